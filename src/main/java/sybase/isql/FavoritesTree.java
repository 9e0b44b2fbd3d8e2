package sybase.isql;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of a favorites list: its folders (a folder picker, as in "Add to Favorites"), or all
 * its items (the favorites side bar, "Organize Favorites"). refresh() shows the list's current
 * contents and keeps the expanded folders and the selection.
 */
class FavoritesTree extends JTree {
    private final FavoritesList _favorites;
    private final boolean _foldersOnly;

    /**
     * A tree of the folders of the list.
     */
    FavoritesTree(FavoritesList favorites) {
        this(favorites, true);
    }

    FavoritesTree(FavoritesList favorites, boolean foldersOnly) {
        super(new FavoritesTreeModel(favorites, foldersOnly));
        _favorites = favorites;
        _foldersOnly = foldersOnly;
        setEditable(false);
        setVisibleRowCount(8);
        // Single selection, because getSelectedItem reads only one path.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new FavoritesSidebar.FSCellRenderer(false));
        // A JTree shows renderer tool tips only once it is registered with the ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    FavoritesList getFavorites() {
        return _favorites;
    }

    /**
     * Shows the current contents of the list, keeping the expanded folders and the selected
     * item where they still exist.
     */
    void refresh() {
        // Expanded folders are kept as items, not paths: the new model has new nodes, so an old
        // TreePath would match nothing.
        Set<FavoritesListItem> expanded = new HashSet<FavoritesListItem>();
        TreePath rootPath = new TreePath(getModel().getRoot());
        // Null when the root itself is not expanded; then only the root is expanded below.
        Enumeration<TreePath> e = getExpandedDescendants(rootPath);
        if (e != null) {
            while (e.hasMoreElements()) {
                expanded.add(FavoritesTreeModel.getItem(e.nextElement()));
            }
        }
        // Read before setModel, which drops the selection and the expanded state of the old model.
        FavoritesListItem selected = getSelectedItem();

        FavoritesTreeModel model = new FavoritesTreeModel(_favorites, _foldersOnly);
        setModel(model);

        // Expand parents before their children.
        ArrayList<TreePath> paths = new ArrayList<TreePath>();
        Enumeration<?> nodes = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            // The root is always expanded so the first level shows. The set finds items with
            // equals/hashCode.
            if (node.isRoot() || expanded.contains(node.getUserObject())) {
                paths.add(new TreePath(node.getPath()));
            }
        }
        for (TreePath path : paths) {
            expandPath(path);
        }
        // An item no longer shown stays unselected: setSelectedItem returns false.
        if (selected != null) {
            setSelectedItem(selected);
        }
    }

    /**
     * The item of the selected node, or null.
     */
    FavoritesListItem getSelectedItem() {
        return FavoritesTreeModel.getItem(getSelectionPath());
    }

    /**
     * Selects the node of the item and scrolls to it; returns false when the tree does not show it.
     */
    boolean setSelectedItem(FavoritesListItem item) {
        TreePath path = ((FavoritesTreeModel) getModel()).findNode(item);
        if (path == null) {
            return false;
        }
        setSelectionPath(path);
        scrollPathToVisible(path);
        return true;
    }

    /**
     * The folder a new item goes into: the selected folder, the folder of the selected item,
     * or the root.
     */
    FavoritesListItem getSelectedFolder() {
        FavoritesListItem item = getSelectedItem();
        // Walks up from a non-folder item; an item with no folder above it ends at null, which
        // gives the root.
        while (item != null && !item.isFolder()) {
            item = item.getParent();
        }
        return item != null ? item : _favorites.getRoot();
    }
}
