package sybase.isql;

import java.util.ArrayList;

/**
 * One entry of the favorites list: a connection, a file, some SQL statements or a folder
 * holding other entries. Change the entries of a list through FavoritesList, which tells
 * its listeners.
 */
class FavoritesListItem {
    static final int CONNECTION = 1; // data: the serialized connection info; pluginID: its plug-in
    static final int FILE = 2;       // data: the absolute file name
    static final int SQL = 3;        // data: the SQL statements
    static final int FOLDER = 4;     // no data; holds the children

    private int _type;
    private String _name;
    private String _data;
    private String _pluginID;
    private FavoritesListItem _parent = null;
    private final ArrayList<FavoritesListItem> _children = new ArrayList<FavoritesListItem>();

    FavoritesListItem(int type, String name, String data, String pluginID) {
        _type = type;
        _name = name;
        _data = data;
        _pluginID = pluginID;
    }

    int getType() {
        return _type;
    }

    boolean isFolder() {
        return _type == FOLDER;
    }

    String getName() {
        return _name;
    }

    void setName(String name) {
        _name = name;
    }

    String getStringData() {
        return _data;
    }

    void setStringData(String data) {
        _data = data;
    }

    String getPluginID() {
        return _pluginID;
    }

    FavoritesListItem getParent() {
        return _parent;
    }

    int getChildCount() {
        return _children.size();
    }

    FavoritesListItem getChildAt(int index) {
        return _children.get(index);
    }

    /**
     * Returns the child with the given name (names are compared ignoring case), or null.
     */
    FavoritesListItem getChildByName(String name) {
        if (name != null) {
            for (FavoritesListItem child : _children) {
                // Case is ignored, so "Queries" and "queries" count as one name in a folder. A
                // null name never matches.
                if (name.equalsIgnoreCase(child.getName())) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Returns the position of the child, or -1 when it is not a child of this item.
     */
    int getIndex(FavoritesListItem child) {
        for (int i = 0; i < _children.size(); i++) {
            // Compares identity, not names, so items with equal names are told apart.
            if (_children.get(i) == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends a child (used while a list is being built, before anyone shows it).
     */
    void add(FavoritesListItem child) {
        insert(child, _children.size());
    }

    /**
     * Inserts a child at the index (kept within 0..getChildCount()).
     */
    void insert(FavoritesListItem child, int index) {
        // Clamps the index: -3 inserts first, and 9 in a folder of 2 appends as the third child.
        index = Math.max(0, Math.min(index, _children.size()));
        _children.add(index, child);
        child._parent = this;
    }

    /**
     * Removes a child; returns whether it was one.
     */
    boolean removeChild(FavoritesListItem child) {
        int index = getIndex(child);
        if (index < 0) {
            return false;
        }
        _children.remove(index);
        // Clears the back link only while it still points here; insert sets the parent but never
        // detaches an item from an earlier folder, so that folder's parent link is kept.
        if (child._parent == this) {
            child._parent = null;
        }
        return true;
    }

    /**
     * Returns whether this item is the given one or contains it.
     */
    boolean isAncestorOf(FavoritesListItem item) {
        // Walks up the parent links starting at item itself, so the answer is true when item is
        // this.
        for (FavoritesListItem i = item; i != null; i = i._parent) {
            if (i == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name is what the trees and lists show.
     */
    public String toString() {
        // Never null, so an item without a name shows an empty label.
        return _name == null ? "" : _name;
    }
}
