package sybase.isql.tabbar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A row of tabs with a button that asks for a new tab. It starts with one tab,
 * which is selected. The owner learns of the user's actions through its
 * TabBarListeners: the new-tab button (a control-click asks for an unconnected
 * tab), selection, closing (which a listener may refuse), pinning and unpinning.
 * Each tab has a menu: Close Tab, Close Other Tabs, New Tab, Pin Tab / Unpin Tab.
 * Pinned tabs are kept at the start of the row and have no close button. Tabs
 * slide into place and change colour through the Animator.
 */
public class TabBar extends JComponent {

    // widths of a tab: its natural width up to MAX, shrunk down to MIN when crowded
    private static final int MAX_TAB_WIDTH = 200;
    /**
     * A tab never gets narrower than this, even if the tabs then overflow the bar.
     */
    private static final int MIN_TAB_WIDTH = 40;
    // space between the tabs
    private static final int GAP = 2;
    // speed of the sliding of the tabs
    private static final float BOUNDS_ANIMATION_SPEED = 0.3F;

    private final boolean _closeLastTab;
    /**
     * Display order, used by layout and keyboard navigation. Pinned tabs are always at the start.
     */
    private final ArrayList<Tab> _tabs = new ArrayList<Tab>();
    private final ArrayList<TabBarListener> _listeners = new ArrayList<TabBarListener>();
    private NewTabButton _newTabButton;
    /**
     * Null only when there are no tabs; paintBorder then draws nothing.
     */
    private Tab _selectedTab = null;

    /**
     * Creates the tab bar with one selected tab.
     *
     * @param closeLastTab whether the user may close the last remaining tab from
     * the tab bar (its close button and menu); when false the owner decides what
     * closing the last tab means.
     */
    public TabBar(boolean closeLastTab) {
        _closeLastTab = closeLastTab;
        setLayout(null);
        setOpaque(false);
        setBorder(new TabBarBorder());

        _newTabButton = new NewTabButton();
        _newTabButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The modifiers are passed on, so a control-click can ask for an unconnected tab.
                fireTabAddButtonClicked(e.getModifiers());
            }
        });
        add(_newTabButton);

        // Selected directly, without asking listeners; none can be registered yet.
        Tab tab = addTab("", null);
        _selectedTab = tab;
        tab.setSelected(true);
    }

    // ------------------------------------------------------------------------
    // Public interface

    public void addTabBarListener(TabBarListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    public void removeTabBarListener(TabBarListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Adds a tab at the end of the row; it is not selected.
     */
    public Tab addTab(String text, Icon icon) {
        Tab tab = new Tab(this, text, icon);
        _tabs.add(tab);
        add(tab);
        // Updates every tab's close button, because canClose depends on the count: adding a second
        // tab makes the first closeable.
        tabsChanged();
        return tab;
    }

    /**
     * Removes the tab without asking the listeners; when it was selected its neighbour
     * is selected. The listeners are told that the tab was closed.
     */
    public void removeTab(Tab tab) {
        int index = _tabs.indexOf(tab);
        // A tab not in this bar is ignored.
        if (index < 0) {
            return;
        }
        _tabs.remove(index);
        tab.release();
        remove(tab);
        if (tab == _selectedTab) {
            _selectedTab = null;
            if (!_tabs.isEmpty()) {
                // The tab now at the same index, or the new last one. Example: removing the
                // selected index 2 of 3 selects index 1. The listeners' answers are ignored here.
                Tab next = _tabs.get(Math.min(index, _tabs.size() - 1));
                _selectedTab = next;
                next.setSelected(true);
                for (TabBarListener l : listeners()) {
                    l.tabSelected(this, tab, next);
                }
            }
        }
        // Runs before tabClosed, so listeners see the updated tabs and close buttons.
        tabsChanged();
        for (TabBarListener l : listeners()) {
            l.tabClosed(this, tab);
        }
    }

    /**
     * The tabs in the order shown.
     */
    public Tab[] getTabs() {
        return _tabs.toArray(new Tab[_tabs.size()]);
    }

    public int getTabCount() {
        return _tabs.size();
    }

    public Tab getSelectedTab() {
        return _selectedTab;
    }

    /**
     * Selects the tab; the listeners are asked, and any of them may refuse.
     */
    public void setSelectedTab(Tab tab) {
        // Null, the current tab and a tab of another bar are ignored.
        if (tab == null || tab == _selectedTab || !_tabs.contains(tab)) {
            return;
        }
        Tab previous = _selectedTab;
        // The selection changes before the listeners are asked. A refusal reverts it only if the
        // previous tab still exists; later listeners are not called.
        select(previous, tab);
        for (TabBarListener l : listeners()) {
            if (!l.tabSelected(this, previous, tab)) {
                if (previous != null && _tabs.contains(previous)) {
                    select(tab, previous);
                }
                return;
            }
        }
    }

    /**
     * Marks the tab as needing the user's attention (or not).
     */
    public void setTabNeedsAttention(Tab tab, boolean attention) {
        if (tab != null) {
            tab.setNeedsAttention(attention);
        }
    }

    /**
     * Selects the tab after the given one (from the keyboard), the first after the last.
     */
    public void keySelectNextTab(Tab tab) {
        int count = _tabs.size();
        if (count > 0) {
            // An unknown tab has index -1 and gives the first tab. Example: index 2 of 3 gives (3)
            // % 3 = 0.
            setSelectedTab(_tabs.get((_tabs.indexOf(tab) + 1) % count));
        }
    }

    /**
     * Selects the tab before the given one (from the keyboard), the last before the first.
     */
    public void keySelectPreviousTab(Tab tab) {
        int count = _tabs.size();
        if (count > 0) {
            // An unknown tab counts as index 0 and gives the last tab. Example: index 0 of 3 gives
            // (0 - 1 + 3) % 3 = 2.
            int index = Math.max(_tabs.indexOf(tab), 0);
            setSelectedTab(_tabs.get((index - 1 + count) % count));
        }
    }

    /**
     * Takes the tab bar apart when its window closes; the listeners are told that each tab was closed.
     */
    public void destroy() {
        for (Tab tab : _tabs) {
            tab.release();
            // Listeners are only told, never asked, and are cleared afterwards.
            for (TabBarListener l : listeners()) {
                l.tabClosed(this, tab);
            }
        }
        _listeners.clear();
        _tabs.clear();
        _selectedTab = null;
        Animator.getAnimator().cancelAnimations(_newTabButton, null);
        removeAll();
    }

    // ------------------------------------------------------------------------
    // Package interface (Tab)

    /**
     * Closes the tab on the user's request, if the listeners agree.
     */
    void closeTab(Tab tab) {
        // The last tab cannot be closed unless _closeLastTab is set.
        if (!canClose(tab)) {
            return;
        }
        for (TabBarListener l : listeners()) {
            if (!l.tabClosing(this, tab)) {
                return;
            }
        }
        removeTab(tab);
    }

    /**
     * Shows the menu of the tab at the given point of the tab.
     */
    void showMenu(final Tab tab, int x, int y) {
        JPopupMenu menu = new JPopupMenu();

        JMenuItem close = new JMenuItem(Tab.getLocalizedString(TabBarResourcesBase.CLOSE_TAB_MENU));
        close.setEnabled(canClose(tab));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeTab(tab);
            }
        });
        menu.add(close);

        JMenuItem closeOthers = new JMenuItem(Tab.getLocalizedString(TabBarResourcesBase.CLOSE_OTHER_TABS_MENU));
        boolean others = false;
        for (Tab t : _tabs) {
            // Enabled when at least one other unpinned tab exists.
            others |= t != tab && !t.isPinned();
        }
        closeOthers.setEnabled(others);
        closeOthers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeOtherTabs(tab);
            }
        });
        menu.add(closeOthers);
        menu.addSeparator();

        JMenuItem newTab = new JMenuItem(Tab.getLocalizedString(TabBarResourcesBase.NEW_TAB_MENU));
        newTab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Modifiers 0: a new tab from the menu is never the unconnected kind.
                fireTabAddButtonClicked(0);
            }
        });
        menu.add(newTab);
        menu.addSeparator();

        JMenuItem pin = new JMenuItem(Tab.getLocalizedString(tab.isPinned() ? TabBarResourcesBase.UNPIN_TAB_MENU
                : TabBarResourcesBase.PIN_TAB_MENU));
        pin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPinned(tab, !tab.isPinned());
            }
        });
        menu.add(pin);

        menu.show(tab, x, y);
    }

    /**
     * Gives the keyboard focus to the selected tab.
     */
    void focusSelectedTab() {
        if (_selectedTab != null) {
            _selectedTab.requestFocusInWindow();
        }
    }

    // ------------------------------------------------------------------------

    private TabBarListener[] listeners() {
        // A copy, so listeners may add or remove listeners while being called.
        return _listeners.toArray(new TabBarListener[_listeners.size()]);
    }

    private void select(Tab from, Tab to) {
        if (from != null) {
            from.setSelected(false);
        }
        _selectedTab = to;
        to.setSelected(true);
        repaint();
    }

    private boolean canClose(Tab tab) {
        // False only when this would close the only remaining tab and _closeLastTab is not set.
        return _closeLastTab || _tabs.size() > 1;
    }

    private void closeOtherTabs(Tab keep) {
        // Selecting keep first means the removals below never move the selection onto a tab that
        // is about to go.
        setSelectedTab(keep);
        // Iterates over a copy because removeTab changes _tabs. The contains check skips tabs a
        // listener has already removed.
        for (Tab t : getTabs()) {
            if (t != keep && !t.isPinned() && _tabs.contains(t)) {
                for (TabBarListener l : listeners()) {
                    if (!l.tabClosing(this, t)) {
                        return; // the user stopped it
                    }
                }
                removeTab(t);
            }
        }
    }

    private void setPinned(Tab tab, boolean pinned) {
        if (!_tabs.contains(tab) || tab.isPinned() == pinned) {
            return;
        }
        _tabs.remove(tab);
        tab.setPinned(pinned);
        // A pinned tab goes after the other pinned tabs, an unpinned one before the other unpinned tabs.
        int index = 0;
        // Example: pinning B in [P1, A, B] gives [P1, B, A]. Unpinning P1 in [P1, P2, A] gives
        // [P2, P1, A].
        while (index < _tabs.size() && _tabs.get(index).isPinned()) {
            index++;
        }
        _tabs.add(index, tab);
        tabsChanged();
        for (TabBarListener l : listeners()) {
            if (pinned) {
                l.tabPinned(this, tab);
            } else {
                l.tabUnpinned(this, tab);
            }
        }
    }

    private void fireTabAddButtonClicked(int modifiers) {
        for (TabBarListener l : listeners()) {
            // A listener returning false has handled the request, and later listeners are not
            // called.
            if (!l.tabAddButtonClicked(this, modifiers)) {
                return;
            }
        }
    }

    private void tabsChanged() {
        for (Tab t : _tabs) {
            // Pinned tabs never have a close button. Neither does a single tab, unless
            // _closeLastTab is set.
            t.setCloseable(!t.isPinned() && canClose(t));
        }
        revalidate();
        repaint();
    }

    // ------------------------------------------------------------------------
    // Layout and painting

    /**
     * The widths of the tabs: their natural widths, shrunk to fit the space.
     */
    private int[] tabWidths(int space) {
        int[] widths = new int[_tabs.size()];
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = Math.min(_tabs.get(i).getPreferredSize().width, MAX_TAB_WIDTH);
            total += widths[i] + GAP;
        }
        // Each width plus its gap is scaled, then the gap is taken off. Example: natural widths
        // 200, 150, 150 in space 300 give total 506 and widths 117, 88, 88. With space 0 or less,
        // every tab gets MIN_TAB_WIDTH.
        if (total > space && total > 0) {
            float scale = (float) space / total;
            for (int i = 0; i < widths.length; i++) {
                widths[i] = Math.max(MIN_TAB_WIDTH, (int) ((widths[i] + GAP) * scale) - GAP);
            }
        }
        return widths;
    }

    public void doLayout() {
        Insets insets = getInsets();
        int height = getHeight() - insets.top - insets.bottom;
        Dimension buttonSize = _newTabButton.getPreferredSize();
        // The space left after the insets, the new-tab button and one gap.
        int[] widths = tabWidths(getWidth() - insets.left - insets.right - buttonSize.width - GAP);
        boolean animate = isShowing();
        int x = insets.left;
        for (int i = 0; i < widths.length; i++) {
            Tab tab = _tabs.get(i);
            Rectangle r = tab.getBounds();
            // A new tab, with width 0, or any tab when not showing, is placed directly. Otherwise
            // it keeps its current x and width, and only its height changes at once.
            if (!animate || r.width == 0) {
                // a new tab grows from nothing at its place
                tab.setBounds(x, insets.top, animate ? 0 : widths[i], height);
            } else {
                tab.setBounds(r.x, insets.top, r.width, height);
            }
            // Starts an animation only when the tab is not already at its target.
            if (animate && (tab.getX() != x || tab.getWidth() != widths[i])) {
                Animator.getAnimator().animate(tab, Animator.Type.BOUNDS, BOUNDS_ANIMATION_SPEED, x, widths[i]);
            }
            // Lays out the tab's own children at its current, possibly animated, width.
            tab.validate();
            x += widths[i] + GAP;
        }
        // The button sits at the tabs' final x and at the bottom of the bar, no taller than the
        // bar.
        _newTabButton.setBounds(x, insets.top + Math.max(0, height - buttonSize.height), buttonSize.width,
                Math.min(height, buttonSize.height));
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        Dimension buttonSize = _newTabButton.getPreferredSize();
        int width = buttonSize.width;
        int height = buttonSize.height;
        for (Tab tab : _tabs) {
            Dimension d = tab.getPreferredSize();
            // The natural tab widths, capped as in tabWidths but never shrunk.
            width += Math.min(d.width, MAX_TAB_WIDTH) + GAP;
            height = Math.max(height, d.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension getMinimumSize() {
        if (isMinimumSizeSet()) {
            return super.getMinimumSize();
        }
        // A minimum width of 0 lets the bar shrink; tabWidths then narrows the tabs.
        return new Dimension(0, getPreferredSize().height);
    }

    /**
     * The border (TabBarBorder) is open under the selected tab: nothing to draw without one.
     */
    protected void paintBorder(Graphics g) {
        if (_selectedTab != null) {
            super.paintBorder(g);
        }
    }
}
