package sybase.isql;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tree of the user's favorites. The user's own list is Preferences.getFavorites(); it is
 * kept as the text save() returns, which is also the contents of an exported .fav file.
 * <p>
 * The text: a first line "# Interactive SQL favorites 1", then one line per item, parents
 * before their children:
 * <pre>
 *     level TAB type TAB name TAB pluginID TAB data
 * </pre>
 * level 1 is an item of the root folder, level n+1 an item of the last folder of level n;
 * type as FavoritesListItem (1 connection, 2 file, 3 SQL, 4 folder). In the fields a
 * backslash, tab, line feed and carriage return are written as \\, \t, \n and \r; a field
 * that is null is written as \0. Empty lines and lines starting with # are ignored.
 */
class FavoritesList {
    private static final String HEADER = "# Interactive SQL favorites 1";
    /**
     * Only a field that is null is written as exactly this text. A field whose text is
     * backslash-zero is escaped to three characters, backslash backslash zero, and so reads back
     * as text, not null.
     */
    private static final String NULL_FIELD = "\\0";

    private final FavoritesListItem _root;
    private FavoritesListItem _lastAdded = null;
    /**
     * A copy-on-write list lets a listener add or remove listeners while fireChanged runs over a
     * snapshot.
     */
    private final CopyOnWriteArrayList<ChangeListener> _listeners = new CopyOnWriteArrayList<ChangeListener>();

    FavoritesList() {
        _root = new FavoritesListItem(FavoritesListItem.FOLDER,
                ISQLResource.getISQLString(GeneralResources.getName(), "FAVORITES_LIST_ROOT_NAME"), null, null);
    }

    FavoritesListItem getRoot() {
        return _root;
    }

    /**
     * Returns whether the item is in this list (the root or below it).
     */
    boolean contains(FavoritesListItem item) {
        return item != null && _root.isAncestorOf(item);
    }

    /**
     * Adds the item to parent at index (kept within the parent's children). An item that is
     * in this list already leaves its old place; an item of another list (being imported)
     * is taken over, the other list is left as it is.
     */
    void add(FavoritesListItem parent, FavoritesListItem item, int index) {
        FavoritesListItem oldParent = item.getParent();
        // An item is taken from its old parent only when that parent is in this list. An item of
        // another list stays there too.
        if (oldParent != null && contains(oldParent)) {
            oldParent.removeChild(item);
        }
        parent.insert(item, index);
        _lastAdded = item;
        fireChanged();
    }

    /**
     * Removes the item (with its children) from the list.
     */
    void remove(FavoritesListItem item) {
        FavoritesListItem parent = item.getParent();
        // No event is fired when the item had no parent or was not removed.
        if (parent != null && parent.removeChild(item)) {
            fireChanged();
        }
    }

    /**
     * Moves the item from oldParent to newParent, where it becomes the child at index (kept
     * within newParent's children). A folder is not moved into itself or one of its folders.
     */
    void move(FavoritesListItem oldParent, FavoritesListItem newParent, FavoritesListItem item, int index) {
        // Moving a folder into itself or below it would make a cycle that is cut off from the
        // root.
        if (item.isAncestorOf(newParent)) {
            return;
        }
        // If oldParent does not hold the item, it is taken from its real parent, so it is never in
        // two folders at once.
        if ((oldParent == null || !oldParent.removeChild(item)) && item.getParent() != null) {
            item.getParent().removeChild(item);
        }
        newParent.insert(item, index);
        fireChanged();
    }

    void rename(FavoritesListItem item, String name) {
        item.setName(name);
        fireChanged();
    }

    void setStringData(FavoritesListItem item, String data) {
        item.setStringData(data);
        fireChanged();
    }

    /**
     * The item most recently added with add(), or null.
     */
    FavoritesListItem getLastAdded() {
        return _lastAdded;
    }

    // ------------------------------------------------------------------------
    // Listeners: told after every change of the list.

    void addChangeListener(ChangeListener l) {
        _listeners.addIfAbsent(l);
    }

    void removeChangeListener(ChangeListener l) {
        _listeners.remove(l);
    }

    private void fireChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : _listeners) {
            l.stateChanged(e);
        }
    }

    // ------------------------------------------------------------------------
    // The text form

    /**
     * Replaces the contents of the list by the items of the text that save() wrote. Lines that
     * cannot be read are skipped.
     */
    void load(String text) {
        // Emptied child by child from the front; the root itself is kept.
        while (_root.getChildCount() > 0) {
            _root.removeChild(_root.getChildAt(0));
        }
        _lastAdded = null;
        // folders.get(n - 1) is the folder that items of level n go into
        ArrayList<FavoritesListItem> folders = new ArrayList<FavoritesListItem>();
        folders.add(_root);
        if (text != null) {
            // Any line ending is accepted, so text saved with CR LF or CR alone loads the same
            // way.
            for (String line : text.split("\r\n|\r|\n")) {
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // The limit -1 keeps trailing empty fields. Without it, an empty data field would
                // be dropped and the line skipped as too short.
                String[] fields = line.split("\t", -1);
                // Fields after the fifth are ignored.
                if (fields.length < 5) {
                    continue;
                }
                int level;
                int type;
                try {
                    level = Integer.parseInt(fields[0].trim());
                    type = Integer.parseInt(fields[1].trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (level < 1) {
                    continue;
                }
                // A level deeper than any open folder goes into the deepest one. With folders
                // [root, A], level 5 becomes 2 and the item goes into A.
                level = Math.min(level, folders.size());
                // The constructor takes the data before the plugin ID, the reverse of their order
                // in the text.
                FavoritesListItem item = new FavoritesListItem(type, unescape(fields[2]), unescape(fields[4]),
                        unescape(fields[3]));
                folders.get(level - 1).add(item);
                // Folders deeper than this item are closed. With [root, A, B] and a level 1 item
                // F, this leaves [root], then F is pushed, giving [root, F].
                while (folders.size() > level) {
                    folders.remove(folders.size() - 1);
                }
                if (item.isFolder()) {
                    folders.add(item);
                }
            }
        }
        // A single change event covers the whole load, even when nothing was read.
        fireChanged();
    }

    /**
     * Returns the list as text for load().
     */
    String save() {
        // The header is always written first; load() skips it as a comment line.
        StringBuilder sb = new StringBuilder(HEADER).append('\n');
        save(sb, _root, 1);
        return sb.toString();
    }

    private static void save(StringBuilder sb, FavoritesListItem folder, int level) {
        for (int i = 0; i < folder.getChildCount(); i++) {
            FavoritesListItem item = folder.getChildAt(i);
            sb.append(level).append('\t').append(item.getType()).append('\t');
            escape(sb, item.getName());
            sb.append('\t');
            escape(sb, item.getPluginID());
            sb.append('\t');
            escape(sb, item.getStringData());
            sb.append('\n');
            // Children follow their parent directly, one level deeper, which is the order load()
            // needs.
            save(sb, item, level + 1);
        }
    }

    private static void escape(StringBuilder sb, String s) {
        if (s == null) {
            sb.append(NULL_FIELD);
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
    }

    private static String unescape(String s) {
        if (s.equals(NULL_FIELD)) {
            return null;
        }
        // Text without a backslash is returned as it is.
        if (s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the end is kept as it is.
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                switch (n) {
                    case 't':
                        sb.append('\t');
                        break;
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    // Any other escaped character stands for itself, so two backslashes read back
                    // as one.
                    default:
                        sb.append(n);
                        break;
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
