package sybase.isql;

import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRadioButtonMenuItem;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

/**
 * A menu of the main window built from a table of DynamicMenuInfo entries. Its
 * items are registered with the ParentFrame, which enables, shows and checks them
 * each time the menu opens, and rebuilds the parts that change (recent files,
 * favorites, result sets, tabs and windows).
 * <P>
 * A sub-menu is itself a DynamicMenu whose canonical text is its localized text.
 * </P>
 */
class DynamicMenu extends ISQLJMenu {
    private ParentFrame _parent;

    DynamicMenu(ParentFrame parent, String canonical, String localized, DynamicMenuInfo[] entries) {
        super(localized, canonical);
        _parent = parent;
        addEntries(entries);
    }

    private void addEntries(DynamicMenuInfo[] entries) {
        ButtonGroup group = null;
        for (DynamicMenuInfo info : entries) {
            // A radio button group spans only a run of consecutive radio entries. Any other entry
            // ends it, so two runs separated by a separator form two groups.
            if (info.type != DynamicMenuInfo.RADIO) {
                group = null;
            }
            switch (info.type) {
                case DynamicMenuInfo.SEPARATOR:
                    addSeparator();
                    break;

                case DynamicMenuInfo.GUARD:
                    getPopupMenu().add(new GuardSeparator());
                    break;

                case DynamicMenuInfo.SUBMENU:
                    // The sub-menu's text is looked up in MenuResources, and the same text serves
                    // as both its canonical and its localized text.
                    String text = ISQLResource.getISQLString(MenuResources.getName(), info.canonicalText);
                    DynamicMenu subMenu = new DynamicMenu(_parent, text, text, info.children);
                    // Registered with the frame so that its items are brought up to date when it
                    // opens, like those of a top-level menu.
                    _parent.registerMenu(subMenu);
                    add(subMenu);
                    break;

                case DynamicMenuInfo.ITEM:
                case DynamicMenuInfo.CHECKBOX:
                case DynamicMenuInfo.RADIO:
                    JMenuItem item;
                    if (info.type == DynamicMenuInfo.CHECKBOX) {
                        item = new SybCheckBoxMenuItem(info.action);
                    } else if (info.type == DynamicMenuInfo.RADIO) {
                        item = new SybRadioButtonMenuItem(info.action);
                        if (group == null) {
                            group = new ButtonGroup();
                        }
                        // Every radio item of one run shares this group, so selecting one
                        // deselects the others.
                        group.add(item);
                    } else {
                        item = new SybMenuItem(info.action);
                    }
                    if (info.keyCode != 0) {
                        item.setAccelerator(KeyStroke.getKeyStroke(info.keyCode, info.modifiers));
                    }
                    // The frame keeps the item with its action so it can enable, show and check
                    // the item when the menu opens.
                    _parent.registerMenuItem(item, info.action);
                    add(item);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * An accelerator acts only on an enabled item, and the frame enables the items when their menu opens:
     * before the key of one of its items is acted on, the menu is brought up to date as if it opened.
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Only a key press updates the menu, not a release. _parent is null once destroy() has
        // run.
        if (_parent != null && pressed) {
            for (Component c : getMenuComponents()) {
                // Only this menu's direct items are matched; sub-menus are skipped.
                if (c instanceof JMenuItem && !(c instanceof JMenu) && ks.equals(((JMenuItem) c).getAccelerator())) {
                    // The menu is updated once, before the binding is acted on, and only if one of
                    // its items has this accelerator.
                    _parent.menuSelected(new MenuEvent(this));
                    break;
                }
            }
        }
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * Takes the menu apart so that it no longer refers to the frame and its actions.
     */
    void destroy() {
        for (Component c : getMenuComponents()) {
            // Sub-menus stop being menu listeners of the frame and are taken apart in turn.
            if (c instanceof DynamicMenu) {
                ((DynamicMenu) c).removeMenuListener(_parent);
                ((DynamicMenu) c).destroy();
            } else if (c instanceof JMenuItem) {
                ((JMenuItem) c).setAction(null);
            }
        }
        removeAll();
        // With no frame, processKeyBinding no longer updates the menu.
        _parent = null;
    }
}
