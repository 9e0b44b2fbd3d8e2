package sybase.isql;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A favorite (connection, file or SQL statement) in the Favorites menu.
 */
class FavoritesMenuItem extends JMenuItem {
    /**
     * The icon comes from FSCellRenderer's static methods, the same as in the tree.
     */
    FavoritesMenuItem(String text, Icon icon) {
        super(text, icon);
    }
}
