package sybase.isql;

import javax.swing.Action;

/**
 * One entry of a DynamicMenu table: a menu item, a separator, a guard
 * separator or a sub-menu.
 */
class DynamicMenuInfo {
    static final int ITEM = 1;
    static final int SEPARATOR = 2;
    static final int GUARD = 3;
    static final int SUBMENU = 4;
    static final int CHECKBOX = 5;
    static final int RADIO = 6;

    int type;
    Action action;
    /**
     * Stays -1 for separators, guards and sub-menus; only the item constructor sets it.
     */
    int command = -1;
    /**
     * 0 means no accelerator, and DynamicMenu then sets none.
     */
    int keyCode;
    int modifiers;
    String canonicalText;
    /**
     * Set only for SUBMENU entries, whose DynamicMenu adds each child in order.
     */
    DynamicMenuInfo[] children;

    /**
     * A separator (type 2) or a guard separator (type 3).
     */
    DynamicMenuInfo(int type) {
        this.type = type;
    }

    /**
     * A menu item (1), check box item (5) or radio button item (6) for the
     * action; keyCode 0 means no accelerator.
     */
    DynamicMenuInfo(int type, Action action, int command, int keyCode, int modifiers) {
        this.type = type;
        this.action = action;
        this.command = command;
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    /**
     * A sub-menu named by the MenuResources key, with its entries.
     */
    DynamicMenuInfo(String canonicalText, DynamicMenuInfo[] children) {
        // The type is always SUBMENU here; action stays null.
        this.type = SUBMENU;
        this.canonicalText = canonicalText;
        this.children = children;
    }
}
