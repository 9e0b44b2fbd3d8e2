/*
 * A tab component built from a label, an optional busy indicator and a close button, laid out left
 * to right in a BoxLayout. Mouse and key input is passed to the owning TabBar, which decides
 * selection, closing and the menu. The flags for selected, needs attention, rollover and busy feed
 * updateBackground and updateToolTip. These pick the background colour, animated through the
 * Animator while showing, and build an HTML tooltip. After release() clears the bar reference, the
 * close button, mouse button and key handlers do nothing.
 */
package sybase.isql.tabbar;

import com.sybase.util.HTMLUtil;
import com.sybase.util.UIUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * One tab of a TabBar: an icon and a text, a close button, and marks for a tab
 * whose statements are executing (an AnimatedBusyIcon), for a tab that needs the
 * user's attention (its colour) and for a pinned tab (no close button). A click
 * selects the tab, a middle click closes it, the right button opens its menu; with
 * the focus on the tab the left and right arrow keys select the neighbouring tabs.
 */
public class Tab extends JComponent {

    // speed of the colour changes
    private static final float COLOR_ANIMATION_SPEED = 0.1F;

    private static final Color NORMAL_COLOR = UIUtils.tint(SystemColor.control, SystemColor.controlDkShadow, 0.3F);
    private static final Color SELECTED_COLOR = SystemColor.control;
    private static final Color ROLLOVER_COLOR = UIUtils.tint(SystemColor.control, SystemColor.textHighlight, 0.15F);
    private static final Color ATTENTION_COLOR = UIUtils.tint(SystemColor.control, new Color(255, 160, 0), 0.55F);

    /**
     * Shared by all tabs and loaded on the first lookup; if the bundle is not found it stays null
     * and the next call tries again.
     */
    private static ResourceBundle _resources = null;

    /**
     * Not final because release() sets it to null, which every input handler checks before using
     * it.
     */
    private TabBar _tabBar;
    private final JLabel _label;
    private final JButton _closeButton;
    /**
     * Created by the first setBusy(true) only; after that it is hidden and shown but stays a child
     * of the tab.
     */
    private AnimatedBusyIcon _busyIcon = null;

    /**
     * Never null, because setTextAndIcon maps null to "", so updateToolTip can call isEmpty on it.
     */
    private String _text = "";
    private Icon _icon = null;
    private Object _userData = null;

    private boolean _selected = false;
    private boolean _busy = false;
    private boolean _needsAttention = false;
    private boolean _pinned = false;
    private boolean _rollover = false;

    Tab(TabBar tabBar, String text, Icon icon) {
        _tabBar = tabBar;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(new TabBorder());
        setOpaque(true);
        setFocusable(true);
        setBackground(NORMAL_COLOR);

        // The text may be cut short ("...") when the tab is narrow.
        _label = new JLabel() {
            public Dimension getMinimumSize() {
                // A zero minimum width lets BoxLayout give the label less than its preferred
                // width, so the close button stays visible in a narrow tab.
                return new Dimension(0, getPreferredSize().height);
            }
        };
        _label.setIconTextGap(4);

        CloseIcon closeIcon = new CloseIcon(false);
        _closeButton = new JButton(closeIcon);
        _closeButton.setRolloverIcon(new CloseIcon(true));
        _closeButton.setRolloverEnabled(true);
        _closeButton.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        _closeButton.setContentAreaFilled(false);
        _closeButton.setFocusable(false);
        _closeButton.setToolTipText(getLocalizedString(TabBarResourcesBase.CLOSE_BUTTON_TOOLTIP));
        _closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (_tabBar != null) {
                    _tabBar.closeTab(Tab.this);
                }
            }
        });

        // The children are strut, label, glue and close button; the glue pushes the button to the
        // right edge, and setBusy inserts the busy icon at index 1, between the strut and the
        // label.
        add(Box.createHorizontalStrut(2));
        add(_label);
        add(Box.createHorizontalGlue());
        add(_closeButton);

        // One adapter serves both the tab and its close button, so the pointer moving onto the
        // button still counts as inside the tab.
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (_tabBar == null) {
                    return;
                }
                // Popup triggers are checked on both press and release because platforms differ in
                // which of the two events is the trigger.
                if (e.isPopupTrigger()) {
                    _tabBar.showMenu(Tab.this, e.getX(), e.getY());
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    _tabBar.setSelectedTab(Tab.this);
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (_tabBar == null) {
                    return;
                }
                if (e.isPopupTrigger()) {
                    _tabBar.showMenu(Tab.this, e.getX(), e.getY());
                } else if (SwingUtilities.isMiddleMouseButton(e) && contains(e.getPoint()) && !_pinned) {
                    _tabBar.closeTab(Tab.this);
                }
            }

            public void mouseEntered(MouseEvent e) {
                setRollover(true);
            }

            public void mouseExited(MouseEvent e) {
                // Moving onto the close button is still inside the tab.
                setRollover(contains(SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), Tab.this)));
            }
        };
        addMouseListener(mouse);
        _closeButton.addMouseListener(mouse);

        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // && binds tighter than ||, so this returns when there is no bar, or when any
                // modifier is held and the key is not F10. Ctrl+Right is ignored, but Shift+F10
                // reaches the switch.
                if (_tabBar == null || e.getModifiersEx() != 0 && e.getKeyCode() != KeyEvent.VK_F10) {
                    return;
                }
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_LEFT:
                        _tabBar.keySelectPreviousTab(Tab.this);
                        // Focus follows the selection so the next arrow press comes from the newly
                        // selected tab; if a listener refused, focus goes to whichever tab is
                        // still selected.
                        _tabBar.focusSelectedTab();
                        e.consume();
                        break;
                    case KeyEvent.VK_RIGHT:
                        _tabBar.keySelectNextTab(Tab.this);
                        _tabBar.focusSelectedTab();
                        e.consume();
                        break;
                    case KeyEvent.VK_SPACE:
                    case KeyEvent.VK_ENTER:
                        _tabBar.setSelectedTab(Tab.this);
                        e.consume();
                        break;
                    case KeyEvent.VK_CONTEXT_MENU:
                        // With no pointer position from the keyboard, the menu opens at the tab's
                        // lower left corner.
                        _tabBar.showMenu(Tab.this, 0, getHeight());
                        e.consume();
                        break;
                    case KeyEvent.VK_F10:
                        if (e.isShiftDown()) {
                            _tabBar.showMenu(Tab.this, 0, getHeight());
                            e.consume();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Repainting on every focus change keeps anything the tab draws for focus up to date.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                repaint();
            }

            public void focusLost(FocusEvent e) {
                repaint();
            }
        });

        // Called last, once the label and close button exist, because it sets the label and builds
        // the tooltip.
        setTextAndIcon(text, icon);
    }

    // ------------------------------------------------------------------------
    // Public interface

    /**
     * Sets the text and the icon (may be null) shown on the tab.
     */
    public void setTextAndIcon(String text, Icon icon) {
        _text = text == null ? "" : text;
        _icon = icon;
        _label.setText(_text);
        // While busy the label shows no icon, since the busy icon stands in its place; _icon is
        // kept so it comes back when busy ends.
        _label.setIcon(_busy ? null : _icon);
        updateToolTip();
        revalidate();
        repaint();
    }

    public String getText() {
        return _text;
    }

    public Icon getIcon() {
        return _icon;
    }

    /**
     * Keeps an object for the owner of the tab bar.
     */
    public void setUserData(Object userData) {
        _userData = userData;
    }

    public Object getUserData() {
        return _userData;
    }

    /**
     * Shows or hides the mark of a tab whose statements are executing.
     */
    public void setBusy(boolean busy) {
        // Returning early keeps repeated calls from redoing the layout and tooltip.
        if (busy == _busy) {
            return;
        }
        _busy = busy;
        if (busy) {
            if (_busyIcon == null) {
                _busyIcon = new AnimatedBusyIcon();
                add(_busyIcon, 1);
            }
            _busyIcon.setVisible(true);
        } else if (_busyIcon != null) {
            _busyIcon.setVisible(false);
        }
        _label.setIcon(busy ? null : _icon);
        // The 4 pixel left padding keeps the text off the busy icon while the label has no icon of
        // its own.
        _label.setBorder(busy ? BorderFactory.createEmptyBorder(0, 4, 0, 0) : null);
        updateToolTip();
        revalidate();
        repaint();
    }

    public boolean isBusy() {
        return _busy;
    }

    public boolean isSelected() {
        return _selected;
    }

    public boolean isPinned() {
        return _pinned;
    }

    public boolean needsAttention() {
        return _needsAttention;
    }

    // ------------------------------------------------------------------------
    // Package interface (TabBar)

    /**
     * The text of the tab bar resources with the given key, or the key if there is none.
     */
    static String getLocalizedString(String key) {
        try {
            if (_resources == null) {
                // The bundle base name is this package's name, a dot, and the name from
                // TabBarResourcesBase.getName().
                _resources = ResourceBundle.getBundle(Tab.class.getPackage().getName() + "."
                        + TabBarResourcesBase.getName());
            }
            return _resources.getString(key);
        } catch (MissingResourceException e) {
            // A missing bundle or missing entry shows the key itself instead of failing.
            return key;
        }
    }

    /**
     * There is no early return, so each call sets the background target again even when the flag
     * has not changed.
     */
    void setSelected(boolean selected) {
        _selected = selected;
        updateBackground();
    }

    void setNeedsAttention(boolean attention) {
        if (attention == _needsAttention) {
            return;
        }
        _needsAttention = attention;
        updateBackground();
        updateToolTip();
    }

    /**
     * Only records the flag: tabsChanged in TabBar hides the close button, and the middle-click
     * handler reads _pinned.
     */
    void setPinned(boolean pinned) {
        _pinned = pinned;
    }

    /**
     * Shows or hides the close button.
     */
    void setCloseable(boolean closeable) {
        if (_closeButton.isVisible() != closeable) {
            _closeButton.setVisible(closeable);
            revalidate();
        }
    }

    /**
     * Stops the animations of the tab and lets go of the tab bar.
     */
    void release() {
        Animator.getAnimator().cancelAnimations(this, null);
        if (_busyIcon != null) {
            _busyIcon.setVisible(false);
        }
        // From here on, a click or key press on a tab that is being removed cannot reach the bar.
        _tabBar = null;
    }

    // ------------------------------------------------------------------------

    private void setRollover(boolean rollover) {
        if (rollover != _rollover) {
            _rollover = rollover;
            updateBackground();
        }
    }

    private void updateBackground() {
        Color target;
        // Selection outranks attention, attention outranks rollover; a selected tab that needs
        // attention still shows SELECTED_COLOR.
        if (_selected) {
            target = SELECTED_COLOR;
        } else if (_needsAttention) {
            target = ATTENTION_COLOR;
        } else if (_rollover) {
            target = ROLLOVER_COLOR;
        } else {
            target = NORMAL_COLOR;
        }
        // While showing, the colour is animated toward the target. Otherwise, as during
        // construction, any running colour animation is cancelled so it cannot later overwrite the
        // colour set directly.
        if (isShowing()) {
            Animator.getAnimator().animate(this, Animator.Type.BACKGROUND_COLOR, COLOR_ANIMATION_SPEED, target);
        } else {
            Animator.getAnimator().cancelAnimations(this, Animator.Type.BACKGROUND_COLOR);
            setBackground(target);
        }
    }

    private void updateToolTip() {
        StringBuilder sb = new StringBuilder();
        if (!_text.isEmpty()) {
            sb.append(HTMLUtil.escape(_text));
        }
        if (_busy) {
            // A "<br>" goes in only after earlier content. Text "Query", busy and not needing
            // attention gives "<html>Query<br>" plus the busy text and "</html>"; each part is
            // escaped so markup characters in it show as text.
            sb.append(sb.length() > 0 ? "<br>" : "");
            sb.append(HTMLUtil.escape(getLocalizedString(TabBarResourcesBase.TAB_IS_BUSY_TOOLTIP)));
        }
        if (_needsAttention) {
            sb.append(sb.length() > 0 ? "<br>" : "");
            sb.append(HTMLUtil.escape(getLocalizedString(TabBarResourcesBase.TAB_NEEDS_ATTENTION_TOOLTIP)));
        }
        // With empty text, not busy and not needing attention there is nothing to show, and null
        // removes the tooltip.
        setToolTipText(sb.length() == 0 ? null : "<html>" + sb + "</html>");
    }

    protected void paintComponent(Graphics g) {
        // Fills the whole tab with the current background, which may be partway through an
        // animation; the children paint on top.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * A small cross; on a dark disc when the mouse is over the button.
     */
    private static class CloseIcon implements Icon {
        /**
         * The cross's two diagonals run between pixels 3 and 8 of the 12 pixel square.
         */
        private static final int SIZE = 12;
        private final boolean _rollover;

        CloseIcon(boolean rollover) {
            _rollover = rollover;
        }

        public int getIconWidth() {
            return SIZE;
        }

        public int getIconHeight() {
            return SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Works on a copy so the hint, translation and stroke do not leak into the caller's
            // Graphics; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            if (_rollover) {
                g2.setColor(SystemColor.controlDkShadow);
                // A disc of diameter 11 stays inside the 12 pixel box, and the cross is then drawn
                // over it in the light highlight colour.
                g2.fillOval(0, 0, SIZE - 1, SIZE - 1);
                g2.setColor(SystemColor.controlLtHighlight);
            } else {
                g2.setColor(SystemColor.controlDkShadow);
            }
            g2.setStroke(new BasicStroke(1.5F));
            g2.drawLine(3, 3, SIZE - 4, SIZE - 4);
            g2.drawLine(SIZE - 4, 3, 3, SIZE - 4);
            g2.dispose();
        }
    }
}
