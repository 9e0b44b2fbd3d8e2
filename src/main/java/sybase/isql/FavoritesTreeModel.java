package sybase.isql;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree model of a favorites list: a DefaultMutableTreeNode for each item, with the
 * FavoritesListItem as its user object. It shows only the folders (a folder picker), or
 * every item.
 */
class FavoritesTreeModel extends DefaultTreeModel {
    private final FavoritesList _favorites;
    private final boolean _foldersOnly;

    /**
     * A model of the folders of the list.
     */
    FavoritesTreeModel(FavoritesList favorites) {
        this(favorites, true);
    }

    FavoritesTreeModel(FavoritesList favorites, boolean foldersOnly) {
        super(null, true); // folders are never leaves, even when empty
        _favorites = favorites;
        _foldersOnly = foldersOnly;
        // The root stays null until this first build.
        refresh();
    }

    FavoritesList getFavorites() {
        return _favorites;
    }

    /**
     * Rebuilds the nodes from the list.
     */
    void refresh() {
        FavoritesListItem root = _favorites.getRoot();
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(root, true);
        addNodes(treeNode, root);
        // setRoot replaces every node at once and tells the views the whole structure changed.
        setRoot(treeNode);
    }

    private void addNodes(DefaultMutableTreeNode treeNode, FavoritesListItem item) {
        for (int i = 0, n = item.getChildCount(); i < n; i++) {
            FavoritesListItem child = item.getChildAt(i);
            // In folders-only mode a non-folder is skipped with everything below it.
            if (!_foldersOnly || child.isFolder()) {
                // allowsChildren is isFolder, so an item is a leaf and an empty folder is not.
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(child, child.isFolder());
                treeNode.add(node);
                addNodes(node, child);
            }
        }
    }

    /**
     * Returns the path of the node at or below start whose item has the given name (ignoring
     * case), or null. The item of that name added to the list most recently comes first.
     */
    TreePath findNode(DefaultMutableTreeNode start, String name) {
        if (start == null || name == null) {
            return null;
        }
        // With several items of the name, the one added last wins. If that item is not shown here
        // (a non-folder in folders-only mode), the search below still runs.
        FavoritesListItem last = _favorites.getLastAdded();
        if (last != null && name.equalsIgnoreCase(last.getName())) {
            DefaultMutableTreeNode node = findNode(start, last);
            if (node != null) {
                return new TreePath(node.getPath());
            }
        }
        Enumeration<TreeNode> e = start.preorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // First match in preorder, start included.
            if (name.equalsIgnoreCase(getItem(node).getName())) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

    /**
     * Returns the path of the node of the item, or null when the model does not show it.
     */
    TreePath findNode(FavoritesListItem item) {
        DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode) getRoot(), item);
        return node == null ? null : new TreePath(node.getPath());
    }

    private static DefaultMutableTreeNode findNode(DefaultMutableTreeNode start, FavoritesListItem item) {
        if (start == null || item == null) {
            return null;
        }
        Enumeration<TreeNode> e = start.preorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // Compared by identity: an equal but different item object is not found.
            if (node.getUserObject() == item) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the favorites item of a node of this model (or of a path's last node), or null.
     */
    static FavoritesListItem getItem(Object node) {
        // Takes a path or a node; null or any other object gives null.
        if (node instanceof TreePath) {
            node = ((TreePath) node).getLastPathComponent();
        }
        if (node instanceof DefaultMutableTreeNode) {
            Object o = ((DefaultMutableTreeNode) node).getUserObject();
            if (o instanceof FavoritesListItem) {
                return (FavoritesListItem) o;
            }
        }
        return null;
    }
}
