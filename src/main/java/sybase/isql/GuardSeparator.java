package sybase.isql;

import javax.swing.JPopupMenu;

/**
 * A separator that marks where the recently used files start and end in the
 * File menu.
 */
class GuardSeparator extends JPopupMenu.Separator {
    /**
     * Adds nothing to JPopupMenu.Separator; only its class tells these separators apart from
     * ordinary ones.
     */
    GuardSeparator() {
        super();
    }
}
