/*
 * Shows the favorites list as a tree in the main window and turns clicks, keys and a context menu
 * into actions on its items. The constructor wires a mouse listener and key bindings to the tree
 * and subscribes to the list's change events, which refresh the tree on the event thread; destroy
 * undoes that when the window closes. The static helpers open, rename, delete, edit and create
 * items, and change the list only through FavoritesList so every listener is told. Most leave
 * saving the preferences to their caller. The nested dialog edits the text of a SQL favorite, and
 * the nested renderer draws the icons and tool tips.
 */
package sybase.isql;

import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The favorites side bar of the main window: the tree of the user's favorites. A click on a
 * connection connects the window to it, on a file opens the file, on SQL statements adds them
 * to the editor (control-click or Ctrl+Enter: in a new tab); Enter does the same. Its context
 * menu opens, edits, renames, deletes and moves items and makes new folders (also F2 and
 * Delete). The static helpers do these for OrganizeFavoritesDialog too.
 */
class FavoritesSidebar extends JPanel implements ChangeListener {
    /**
     * Upper limit, in characters, on the SQL text the edit dialog will save: a text of 16385
     * characters is refused with a message and the dialog stays open.
     */
    private static final int MAX_SQL_LENGTH = 16384; // as AddToFavoritesDialog

    /**
     * Set to null by destroy, together with _tree.
     */
    private FavoritesList _favorites;
    private FavoritesTree _tree;
    private MouseAdapter _mouseListener;

    FavoritesSidebar(FavoritesList favorites) {
        super(new BorderLayout());
        _favorites = favorites;
        // The tree shows this same list object, so changes made through it come back here as
        // change events.
        _tree = new FavoritesTree(favorites, false);
        // true: the side bar's tool tips also say what a click does.
        _tree.setCellRenderer(new FSCellRenderer(true));
        // The root is hidden, so the top-level items are the rows, drawn with root handles so
        // their folders can still be expanded.
        _tree.setRootVisible(false);
        _tree.setShowsRootHandles(true);
        // One click toggles a folder, which matches the single click that opens any other item in
        // mouseClicked.
        _tree.setToggleClickCount(1);
        _tree.setVisibleRowCount(4);
        // The panel takes the tree's background so the space below the last row looks like part of
        // the tree.
        setBackground(_tree.getBackground());
        add(_tree, BorderLayout.CENTER);

        // The popup check runs on both press and release because Swing reports the popup trigger
        // on press on some platforms and on release on others.
        _mouseListener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseClicked(MouseEvent e) {
                // Only the first click of a left-button sequence acts, so a double click opens an
                // item once, not twice.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
                    int row = _tree.getRowForLocation(e.getX(), e.getY());
                    if (row >= 0) {
                        // getItem may give null for a path that is not an item; folders are left
                        // to the tree's own one-click toggle.
                        FavoritesListItem item = FavoritesTreeModel.getItem(_tree.getPathForRow(row));
                        if (item != null && !item.isFolder()) {
                            // The row is selected first so that later keys and the context menu
                            // refer to the clicked item.
                            _tree.setSelectionRow(row);
                            // Holding Ctrl while clicking opens the item in a new tab of the
                            // frame.
                            open(item, (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0);
                        }
                    }
                }
            }
        };
        _tree.addMouseListener(_mouseListener);

        // Bindings go into the tree's WHEN_FOCUSED maps, so they act only while the tree has the
        // focus, and are looked up before the look and feel's own bindings for the same keys.
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "openFavorite", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                openSelected(false);
            }
        });
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "openFavoriteInNewTab",
                new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        openSelected(true);
                    }
                });
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "renameFavorite", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FavoritesListItem item = _tree.getSelectedItem();
                // The preferences are saved only when the rename really changed the list.
                if (item != null && renameFavorite(FavoritesSidebar.this, _favorites, item)) {
                    Preferences.save();
                }
            }
        });
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteFavorite", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FavoritesListItem item = _tree.getSelectedItem();
                if (item != null && deleteFavorite(FavoritesSidebar.this, _favorites, item)) {
                    Preferences.save();
                }
            }
        });
        // Keyboard-opened menus appear at the bottom centre of the lead row: bounds x=20, y=36,
        // width 80, height 18 put it at (60, 54). Without a lead row getRowBounds gives null and
        // the menu opens at the tree's corner.
        AbstractAction popup = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Rectangle r = _tree.getRowBounds(_tree.getLeadSelectionRow());
                if (r == null) {
                    r = new Rectangle(0, 0, 0, 0);
                }
                // With nothing selected the item is null and the menu is the list's own, which
                // only offers a new folder.
                showPopup(_tree.getSelectedItem(), r.x + r.width / 2, r.y + r.height);
            }
        };
        // The Context Menu key and Shift+F10 share one action name, so both open the same menu.
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), "favoritePopup", popup);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK), "favoritePopup", popup);

        // Registered last, once the tree exists; destroy removes this listener again.
        favorites.addChangeListener(this);
    }

    /**
     * The name links the key to the action; binding two keys to one name shares the action.
     */
    private void bindKey(KeyStroke ks, String name, AbstractAction action) {
        _tree.getInputMap(JComponent.WHEN_FOCUSED).put(ks, name);
        _tree.getActionMap().put(name, action);
    }

    /**
     * Releases the side bar's hold on the favorites list; called when the window closes.
     */
    void destroy() {
        // The null checks make a second call to destroy do nothing.
        if (_favorites != null) {
            _favorites.removeChangeListener(this);
            _favorites = null;
        }
        if (_tree != null) {
            _tree.removeMouseListener(_mouseListener);
            // Drops the shared tool-tip manager's reference to the tree before the tree is let go.
            ToolTipManager.sharedInstance().unregisterComponent(_tree);
            _tree = null;
        }
        _mouseListener = null;
        DialogUtils.removeComponents(this);
    }

    /**
     * Puts the focus into the tree, selecting its first item if none is selected.
     */
    public boolean requestFocusInWindow() {
        // After destroy there is no tree, so the panel takes the focus itself.
        if (_tree == null) {
            return super.requestFocusInWindow();
        }
        // Selecting the first row gives Enter, F2 and Delete an item to work on; an empty list has
        // no rows and stays unselected.
        if (_tree.getSelectionCount() == 0 && _tree.getRowCount() > 0) {
            _tree.setSelectionRow(0);
        }
        return _tree.requestFocusInWindow();
    }

    // The list changed (here, in another window or a dialog).
    public void stateChanged(ChangeEvent e) {
        // Change events may come from other threads, and the tree may only be touched on the event
        // dispatch thread, so those refreshes are queued.
        if (SwingUtilities.isEventDispatchThread()) {
            if (_tree != null) {
                _tree.refresh();
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Checked again because destroy may run between queueing and running this
                    // refresh.
                    if (_tree != null) {
                        _tree.refresh();
                    }
                }
            });
        }
    }

    /**
     * Null while the side bar is not inside a ParentFrame window; open and showPopup then do
     * nothing.
     */
    private ParentFrame getParentFrame() {
        Window w = SwingUtilities.getWindowAncestor(this);
        return w instanceof ParentFrame ? (ParentFrame) w : null;
    }

    /**
     * Enter on a folder toggles it, as a click does, instead of opening it.
     */
    private void openSelected(boolean newTab) {
        FavoritesListItem item = _tree.getSelectedItem();
        if (item == null) {
            return;
        }
        if (item.isFolder()) {
            TreePath path = _tree.getSelectionPath();
            if (_tree.isExpanded(path)) {
                _tree.collapsePath(path);
            } else {
                _tree.expandPath(path);
            }
        } else {
            open(item, newTab);
        }
    }

    private void open(FavoritesListItem item, boolean newTab) {
        ParentFrame frame = getParentFrame();
        if (frame != null) {
            openFavorite(frame, _favorites, item, newTab);
        }
    }

    /**
     * A popup on a row selects that row; one on empty space clears the selection, so the menu is
     * the list's own and a new folder goes to the root.
     */
    private void maybeShowPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = _tree.getRowForLocation(e.getX(), e.getY());
        FavoritesListItem item = null;
        if (row >= 0) {
            _tree.setSelectionRow(row);
            item = FavoritesTreeModel.getItem(_tree.getPathForRow(row));
        } else {
            _tree.clearSelection();
        }
        // The focus moves to the tree so F2 and Delete work on the selection right after the menu
        // closes.
        _tree.requestFocusInWindow();
        showPopup(item, e.getX(), e.getY());
    }

    /**
     * Shows the context menu of the item (null: the list itself) at x, y of the tree.
     */
    private void showPopup(final FavoritesListItem item, int x, int y) {
        // Every menu action needs the frame, so without one no menu is shown.
        final ParentFrame frame = getParentFrame();
        if (frame == null) {
            return;
        }
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());
        JPopupMenu popup = new JPopupMenu();
        // Open, new-tab and edit entries exist only for non-folders; a SQL favorite says insert
        // because its statements are added to the editor.
        if (item != null && !item.isFolder()) {
            if (item.getType() == FavoritesListItem.SQL) {
                addMenuItem(popup, res.getISQLString("INSERT_FAVORITE_MENU"), new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        openFavorite(frame, _favorites, item, false);
                    }
                });
            } else {
                addMenuItem(popup, res.getISQLString("OPEN_FAVORITE_MENU"), new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        openFavorite(frame, _favorites, item, false);
                    }
                });
            }
            addMenuItem(popup, res.getISQLString("OPEN_IN_NEW_TAB_FAVORITE_MENU"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openFavorite(frame, _favorites, item, true);
                }
            });
            popup.addSeparator();
            addMenuItem(popup, res.getISQLString("EDIT_FAVORITE_MENU"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (editFavorite(FavoritesSidebar.this, frame, _favorites, item)) {
                        Preferences.save();
                    }
                }
            });
        }
        // Rename, delete and move are offered for folders as well as for the other items.
        if (item != null) {
            addMenuItem(popup, res.getISQLString("RENAME_FAVORITE_MENU"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (renameFavorite(FavoritesSidebar.this, _favorites, item)) {
                        Preferences.save();
                    }
                }
            });
            addMenuItem(popup, res.getISQLString("DELETE_FAVORITE_MENU"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (deleteFavorite(FavoritesSidebar.this, _favorites, item)) {
                        Preferences.save();
                    }
                }
            });
            addMenuItem(popup, res.getISQLString("ORGANIZE_FAVORITES_MOVE"), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The preferences are saved after the move dialog returns, whether or not it
                    // moved anything.
                    MoveFavoriteDialog.create(frame, item);
                    Preferences.save();
                }
            });
            popup.addSeparator();
        }
        addMenuItem(popup, res.getISQLString("ORGANIZE_FAVORITES_NEW_FOLDER"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Empty space means the root; otherwise the folder is whatever
                // FavoritesTree.getSelectedFolder derives from the selected row.
                FavoritesListItem parent = item == null ? _favorites.getRoot() : _tree.getSelectedFolder();
                FavoritesListItem folder = newFolder(FavoritesSidebar.this, _favorites, parent);
                if (folder != null) {
                    Preferences.save();
                    // The new folder is selected so the user sees where it went.
                    _tree.setSelectedItem(folder);
                }
            }
        });
        popup.show(_tree, x, y);
    }

    /**
     * Each entry is a plain menu item wired to its listener.
     */
    private static void addMenuItem(JPopupMenu popup, String text, ActionListener l) {
        SybMenuItem mi = new SybMenuItem(text);
        mi.addActionListener(l);
        popup.add(mi);
    }

    // ------------------------------------------------------------------------
    // What the side bar and OrganizeFavoritesDialog do with an item. Each returns whether the
    // list changed; the caller saves the preferences.

    /**
     * Opens a favorite in the frame, as its entry of the Favorites menu does: connects to a
     * connection, opens a file (a file that no longer exists may be removed from the list),
     * adds SQL statements to the editor. newTab: in a new tab of the frame.
     */
    static void openFavorite(ParentFrame frame, FavoritesList favorites, FavoritesListItem item, boolean newTab) {
        // Folders have nothing to open, and a null item is ignored.
        if (item == null || item.isFolder()) {
            return;
        }
        // Opening into the current tab needs its "Open..." menu to be enabled; when it is not, the
        // user hears a beep and nothing changes. A new tab skips this check.
        if (!newTab && !frame.shouldEnableMenu("Open...")) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        switch (item.getType()) {
            case FavoritesListItem.CONNECTION: {
                // The connection is opened by the plug-in whose ID the item stores; an unknown ID
                // only beeps.
                ISQLPlugin plugin = PluginMgr.getPlugin(item.getPluginID());
                if (plugin == null) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                // The new tab is created just before opening, so a failed addUnconnectedTab stops
                // here without opening anything.
                if (newTab && !frame.addUnconnectedTab()) {
                    return;
                }
                // The stored string is the serialized connection information the plug-in reads
                // back.
                frame.openConnection(plugin, item.getStringData());
                break;
            }
            case FavoritesListItem.FILE: {
                String fileName = item.getStringData();
                // A missing or non-regular file is checked before any tab is made, so no empty tab
                // is left behind; the message names the item when no file name is stored.
                if (fileName == null || !new File(fileName).isFile()) {
                    int answer = SybOptionPane.showConfirmDialog(frame,
                            ISQLResource.getFormattedString(GeneralResources.getName(), "FAVORITE_FILE_DOES_NOT_EXIST",
                                    fileName == null ? item.getName() : fileName),
                            getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    // Removed and saved right here, because this method returns nothing that would
                    // let its caller save.
                    if (answer == JOptionPane.YES_OPTION) {
                        favorites.remove(item);
                        Preferences.save();
                    }
                    return;
                }
                if (newTab && !frame.addUnconnectedTab()) {
                    return;
                }
                frame.processFileMenu(fileName);
                break;
            }
            case FavoritesListItem.SQL:
                if (newTab && !frame.addUnconnectedTab()) {
                    return;
                }
                // A SQL favorite with no data inserts an empty string.
                frame.insertSQLStatement(item.getStringData() == null ? "" : item.getStringData(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a new name of the item; no empty name, no name another item of its folder has.
     */
    static boolean renameFavorite(Component owner, FavoritesList favorites, FavoritesListItem item) {
        // The root has no parent and cannot be renamed.
        FavoritesListItem parent = item.getParent();
        if (parent == null) {
            return false; // the root
        }
        String title = plain(ISQLResource.getISQLString(GeneralResources.getName(), "ORGANIZE_FAVORITES_RENAME"));
        String name = item.getName();
        // The prompt repeats until a valid name or a cancel, each time showing the text last typed
        // so the user can correct it.
        for (;;) {
            Object answer = SybOptionPane.showInputDialog(owner,
                    ISQLResource.getISQLString(GeneralResources.getName(), "ORGANIZE_FAVORITES_RENAME_PROMPT"), title,
                    JOptionPane.QUESTION_MESSAGE, null, null, name);
            if (answer == null) {
                return false;
            }
            // Spaces around the name are dropped before it is compared or checked.
            name = answer.toString().trim();
            // An unchanged name is no change; a case-only change such as "Sales" to "sales" passes
            // here and checkName accepts it because the match it finds is the item itself.
            if (name.equals(item.getName())) {
                return false;
            }
            // checkName shows its own message; on false the loop asks again.
            if (checkName(owner, title, parent, item, name)) {
                favorites.rename(item, name);
                return true;
            }
        }
    }

    /**
     * Returns whether name may be given to item (null: a new item) in the folder; if not, says why.
     */
    static boolean checkName(Component owner, String title, FavoritesListItem folder, FavoritesListItem item,
            String name) {
        // Callers trim the name first, so a name of spaces alone arrives here empty and is
        // refused.
        if (name.length() == 0) {
            SybOptionPane.showMessageDialog(owner,
                    ISQLResource.getISQLString(GeneralResources.getName(), "ORGANIZE_FAVORITES_EMPTY_NAME"), title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // getChildByName ignores case, so "Reports" collides with "reports"; a match that is the
        // item itself is allowed, and for a new item (null) any match is refused.
        FavoritesListItem other = folder.getChildByName(name);
        if (other != null && other != item) {
            SybOptionPane.showMessageDialog(owner, ISQLResource.getFormattedString(GeneralResources.getName(),
                    "ORGANIZE_FAVORITES_DUPLICATE_NAME", name, folder.getName()), title, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Deletes the item (a folder with its contents) once the user confirms it.
     */
    static boolean deleteFavorite(Component owner, FavoritesList favorites, FavoritesListItem item) {
        // The root has no parent and cannot be deleted.
        if (item.getParent() == null) {
            return false; // the root
        }
        // Folders get their own question because their contents are deleted with them.
        String question = ISQLResource.getFormattedString(GeneralResources.getName(),
                item.isFolder() ? "ORGANIZE_FAVORITES_CONFIRM_FOLDER_DELETION" : "ORGANIZE_FAVORITES_CONFIRM_DELETION",
                item.getName());
        int answer = SybOptionPane.showConfirmDialog(owner, question, getTitle(), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) {
            return false;
        }
        // Removing through the list tells its listeners, including this side bar's stateChanged.
        favorites.remove(item);
        return true;
    }

    /**
     * Asks for the name of a new folder in parent and adds it; returns it, or null.
     */
    static FavoritesListItem newFolder(Component owner, FavoritesList favorites, FavoritesListItem parent) {
        String title = ISQLResource.getISQLString(GeneralResources.getName(), "ADD_FAVORITE_NEW_FOLDER_TITLE");
        // The first prompt starts empty; later ones show the text last typed.
        String name = "";
        for (;;) {
            Object answer = SybOptionPane.showInputDialog(owner,
                    ISQLResource.getISQLString(GeneralResources.getName(), "ADD_FAVORITE_NEW_FOLDER_DESC"), title,
                    JOptionPane.QUESTION_MESSAGE, null, null, name);
            if (answer == null) {
                return null;
            }
            name = answer.toString().trim();
            // item is null: the new folder may not share a name with any child of parent.
            if (checkName(owner, title, parent, null, name)) {
                FavoritesListItem folder = new FavoritesListItem(FavoritesListItem.FOLDER, name, null, null);
                // The folder is appended after the last child; it is returned so the caller can
                // select it.
                favorites.add(parent, folder, parent.getChildCount());
                return folder;
            }
        }
    }

    /**
     * Edits what the item stands for: the connection (in the logon dialog), the file's location,
     * or the SQL statements.
     */
    static boolean editFavorite(Component owner, ParentFrame frame, FavoritesList favorites, FavoritesListItem item) {
        // data stays null when the user cancels, which ends the edit with no change.
        String data = null;
        switch (item.getType()) {
            case FavoritesListItem.CONNECTION:
                data = editConnection(owner, item);
                break;
            case FavoritesListItem.FILE: {
                ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());
                SybFileChooser fc = new SybFileChooser(17);
                // The second argument, 0, picks the first filter, the .sql one, to start with.
                fc.setFilters(new SybFileFilter[] {
                        new SybFileFilter("sql", res.getISQLString("SQL Statements (*.{0})")),
                        new SybFileFilter("*", res.getISQLString("All Files (*.{0})")) }, 0);
                fc.setTitle(res.getISQLString("FAVORITES_EDIT_LOCATION_TITLE"));
                fc.setApproveButtonText(plain(res.getISQLString("FAVORITES_EDIT_LOCATION_ACCEPT_TEXT")));
                // No stored name means no file to start from.
                File file = item.getStringData() == null ? null : new File(item.getStringData());
                // The chooser starts in the file's folder when that still exists, else in a folder
                // worked out from the last open and save folders in the preferences.
                File folder = file != null && file.getParentFile() != null && file.getParentFile().isDirectory()
                        ? file.getParentFile()
                        : ISQLPanel.getInitialBrowserFolder(Preferences.getFolder("lastFileOpenFolder"),
                                Preferences.getFolder("lastFileSaveFolder"));
                // The old file is preselected only if it still exists.
                if (fc.showDialog(owner, folder, file != null && file.exists() ? file : null)) {
                    // Stored as an absolute path, the form openFavorite checks and opens.
                    data = fc.getSelectedFile().getAbsolutePath();
                }
                break;
            }
            case FavoritesListItem.SQL:
                data = EditSQLDialog.edit(owner, frame, item);
                break;
            default:
                break;
        }
        // Returning false both on cancel and on unchanged data keeps callers from saving when
        // nothing changed.
        if (data == null || data.equals(item.getStringData())) {
            return false;
        }
        // Set through the list so its listeners are told.
        favorites.setStringData(item, data);
        return true;
    }

    // Shows the logon dialog of the connection's plug-in with its values; returns the new
    // serialized connection information, or null.
    private static String editConnection(Component owner, FavoritesListItem item) {
        // Without the item's plug-in there is no logon dialog to show, so the user hears a beep
        // and the edit ends.
        ISQLPlugin plugin = PluginMgr.getPlugin(item.getPluginID());
        if (plugin == null) {
            Toolkit.getDefaultToolkit().beep();
            return null;
        }
        // The plug-in's connection info is filled from the stored string, if any, so the dialog
        // opens with the favorite's values.
        AbstractConnectionInfo info = plugin.getConnectionInfo();
        if (item.getStringData() != null) {
            info.deserialize(item.getStringData());
        }
        LogonSource source = plugin.getLogonSource();
        source.setInitialConnectionInfo(info);
        // A one-element array lets the anonymous client hand its result back; it stays null unless
        // handleOK runs.
        final String[] result = new String[1];
        LogonDialogClient client = new LogonDialogClient() {
            public boolean handleOK(JDialog dialog, LogonSource logonSource) {
                AbstractConnectionInfo ci = logonSource.getConnectionInfo();
                // The password is dropped before serializing unless the allowPasswordsInFavorites
                // preference is set.
                if (!Preferences.getBoolean("allowPasswordsInFavorites")) {
                    ci.setPassword(null);
                }
                result[0] = ci.serialize();
                return true;
            }
        };
        // The logon dialog needs a window owner; a component is replaced by its window.
        Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        LogonDialogFactory.create(window,
                ISQLResource.getISQLString(GeneralResources.getName(), "FAVORITES_EDIT_CONNECTION_TITLE"),
                ISQLImages.getImage("isql16"), new LogonSource[] { source }, 0, null, client, 2, null);
        // Holds the new serialized info only if handleOK ran before this line, otherwise null.
        return result[0];
    }

    /** The title of the favorites message boxes. */
    static String getTitle() {
        // Message boxes use the name shown for the list's root as their title.
        return ISQLResource.getISQLString(GeneralResources.getName(), "FAVORITES_LIST_ROOT_NAME");
    }

    /** The text without its mnemonic marker. */
    static String plain(String text) {
        // Only the first '&' is removed, and one at the very end is kept: "&Rename" gives
        // "Rename", "Save && Exit" gives "Save & Exit", "A&" stays "A&".
        int i = text.indexOf('&');
        return i < 0 || i == text.length() - 1 ? text : text.substring(0, i) + text.substring(i + 1);
    }

    // ------------------------------------------------------------------------

    /**
     * The "Edit SQL Statements" dialog of a SQL favorite.
     */
    private static class EditSQLDialog extends JDialog implements ActionListener {
        /**
         * Bounds of the last closed dialog, shared by every later one, so it reopens where the
         * user left it.
         */
        private static Rectangle _bounds = null;
        private final ParentFrame _frame;
        private final JTextArea _text;
        private final SybButton _save;
        private final SybButton _cancel;
        private final SybButton _help;
        /**
         * Stays null unless Save accepts the text; Cancel, Escape and closing the window all give
         * null.
         */
        private String _result = null;

        /**
         * setVisible blocks until the modal dialog hides; the bounds are saved and the dialog
         * disposed before the result is returned.
         */
        static String edit(Component owner, ParentFrame frame, FavoritesListItem item) {
            Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
            EditSQLDialog dlg = new EditSQLDialog(window, frame, item);
            dlg.setVisible(true);
            _bounds = dlg.getBounds();
            dlg.dispose();
            return dlg._result;
        }

        private EditSQLDialog(Window owner, ParentFrame frame, FavoritesListItem item) {
            // Document modal: only the windows of the owner's document are blocked while it is
            // open.
            super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
            _frame = frame;
            ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());
            setTitle(res.getISQLString("EDIT_SQL_TITLE"));

            JPanel content = new JPanel(new BorderLayout(0, 10));
            content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            content.add(new SybMultiLineLabel(ISQLResource.getFormattedString(GeneralResources.getName(),
                    "EDIT_SQL_ABOUT", item.getName())), BorderLayout.NORTH);
            // A SQL favorite without data starts from empty text; 15 rows by 60 columns sets the
            // first size.
            _text = new JTextArea(item.getStringData() == null ? "" : item.getStringData(), 15, 60);
            // Monospaced at the text area's own font size, so only the face changes.
            _text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, _text.getFont().getSize()));
            // The caret goes to the start so a long text opens scrolled to its top.
            _text.setCaretPosition(0);
            content.add(new JScrollPane(_text), BorderLayout.CENTER);

            _save = new SybButton(res.getISQLString("EDIT_SQL_SAVE"));
            _cancel = new SybButton(res.getISQLString("EDIT_SQL_CANCEL"));
            _help = new SybButton(res.getISQLString("EDIT_SQL_HELP"));
            DialogUtils.makeComponentsSameWidth(new JComponent[] { _save, _cancel, _help });
            content.add(TableBrowser.buttonRow(null, _save, _cancel, _help), BorderLayout.SOUTH);
            _save.addActionListener(this);
            _cancel.addActionListener(this);
            _help.addActionListener(this);
            // Escape reaches actionPerformed with the root pane as source, so it falls to the last
            // branch and closes like Cancel.
            getRootPane().registerKeyboardAction(this, "EscapeKey", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            // F1 is recognized by its action command, since its source is the root pane, not the
            // help button.
            getRootPane().registerKeyboardAction(this, "F1_KEY", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            setContentPane(content);
            pack();
            // The first dialog is packed and centred on its owner; later ones take the saved
            // bounds.
            if (_bounds != null) {
                setBounds(_bounds);
            } else {
                setLocationRelativeTo(owner);
            }
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == _save) {
                String sql = _text.getText();
                // Length counts characters: exactly 16384 passes, one more is refused and the text
                // stays open for editing.
                if (sql.length() > MAX_SQL_LENGTH) {
                    SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(),
                            "EDIT_SQL_EXCEED_SIZE_LIMIT", MAX_SQL_LENGTH), getTitle(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                _result = sql;
                setVisible(false);
            } else if (source == _help || "F1_KEY".equals(e.getActionCommand())) {
                // Help may use the frame's connection; without a frame it gets null.
                ISQLHelpManager.showHelp(_frame == null ? null : _frame.getConnection(), this,
                        IISQLHelpConstants.HELP_ISQL_EDIT_SQL_STATEMENTS);
            } else {
                // Cancel and Escape close with _result still null.
                setVisible(false);
            }
        }
    }

    // ------------------------------------------------------------------------

    /**
     * Draws the items of a favorites tree with their icons and tool tips; its static methods
     * give the icons to the Favorites menu.
     */
    static class FSCellRenderer extends DefaultTreeCellRenderer {
        /**
         * SQL tool tips show at most 10 lines of at most 80 characters each.
         */
        private static final int MAX_TOOLTIP_LINES = 10;
        private static final int MAX_TOOLTIP_LINE_LENGTH = 80;

        /**
         * Icons are loaded on first use and shared by all renderers and the Favorites menu; the
         * class lock guards the lazy loading.
         */
        private static Icon _rootIcon = null;
        private static Icon _folderIcon = null;
        private static Icon _connectionIcon = null;
        private static Icon _fileIcon = null;
        private static Icon _sqlIcon = null;

        private final boolean _clickHints;

        /**
         * clickHints: the tool tips say what a click does (the side bar).
         */
        FSCellRenderer(boolean clickHints) {
            _clickHints = clickHints;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            // The superclass sets the text from the node, the colours and the default icons; the
            // icon and tip are then replaced.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            FavoritesListItem item = FavoritesTreeModel.getItem(value);
            if (item != null) {
                // Only the root has no parent, so it alone gets the root icon.
                setIcon(item.getParent() == null ? getRootIcon() : getIconForFavorite(item));
                setToolTipText(getToolTip(item));
            } else {
                // Renderers are reused from row to row, so a row that is not an item must clear
                // the previous row's tip.
                setToolTipText(null);
            }
            return this;
        }

        private String getToolTip(FavoritesListItem item) {
            String gr = GeneralResources.getName();
            // Names and data are escaped because the tips are HTML and a name such as "a<b" would
            // otherwise break the markup.
            String name = html(item.getName());
            String data = item.getStringData() == null ? "" : item.getStringData();
            switch (item.getType()) {
                case FavoritesListItem.CONNECTION:
                    return "<html>" + html(ISQLResource.getISQLString(gr, "FAVORITES_CONNECTION_TOOLTIP_PREFIX")) + " <b>"
                            + name + "</b>" + (_clickHints ? "<br>" + html(ISQLResource.getISQLString(gr,
                                    "FAVORITES_CONNECTION_TOOLTIP_SUFFIX")) : "") + "</html>";
                case FavoritesListItem.FILE:
                    return "<html>" + html(ISQLResource.getISQLString(gr, "FAVORITES_FILE_TOOLTIP_PREFIX")) + " <b>"
                            + html(data) + "</b>" + (_clickHints ? "<br>" + html(ISQLResource.getISQLString(gr,
                                    "FAVORITES_FILE_TOOLTIP_SUFFIX")) : "") + "</html>";
                case FavoritesListItem.SQL: {
                    StringBuilder sb = new StringBuilder("<html>");
                    sb.append(html(ISQLResource.getISQLString(gr, "FAVORITES_SQL_TOOLTIP_PREFIX"))).append("<pre>");
                    // Any line ending splits lines; empty data gives one empty line. A 12-line
                    // text whose first line has 100 characters shows 10 lines, the first cut to 80
                    // characters plus "...", and then a line of "...".
                    String[] lines = data.split("\r\n|\r|\n");
                    for (int i = 0; i < lines.length && i < MAX_TOOLTIP_LINES; i++) {
                        String line = lines[i];
                        if (line.length() > MAX_TOOLTIP_LINE_LENGTH) {
                            line = line.substring(0, MAX_TOOLTIP_LINE_LENGTH) + "...";
                        }
                        sb.append(html(line)).append('\n');
                    }
                    if (lines.length > MAX_TOOLTIP_LINES) {
                        sb.append("...\n");
                    }
                    return sb.append("</pre></html>").toString();
                }
                case FavoritesListItem.FOLDER:
                    // A folder's tip is plain text with its number of direct children.
                    return ISQLResource.getFormattedString(gr, "Contains {0} item(s)", item.getChildCount());
                default:
                    return null;
            }
        }

        /**
         * '&' is replaced first so the ampersands of the entities added next are not escaped
         * again: "a<b" gives "a&lt;b".
         */
        private static String html(String s) {
            if (s == null) {
                return "";
            }
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }

        /**
         * The application image wins; when it is missing, the look and feel's icon for the given
         * key is used.
         */
        private static Icon load(String id, String fallbackKey) {
            Icon icon = ISQLImages.getImageIcon(id);
            return icon != null ? icon : UIManager.getIcon(fallbackKey);
        }

        /**
         * Synchronized because the renderer and the Favorites menu may both ask for it first.
         */
        static synchronized Icon getRootIcon() {
            if (_rootIcon == null) {
                _rootIcon = load("favorites_root16", "Tree.openIcon");
            }
            return _rootIcon;
        }

        static synchronized Icon getFolderIcon() {
            if (_folderIcon == null) {
                _folderIcon = load("favorites_folder16", "Tree.closedIcon");
            }
            return _folderIcon;
        }

        /**
         * The icon of a connection: the image of its plug-in, else the general connection icon.
         */
        static Icon getConnectionIcon(FavoritesListItem item) {
            // The plug-in's image is converted each time and not cached, since it differs from
            // plug-in to plug-in.
            ISQLPlugin plugin = item == null ? null : PluginMgr.getPlugin(item.getPluginID());
            if (plugin != null) {
                Image img = plugin.getPluginImage(16);
                // An image that is already an Icon is used as is; any other is wrapped in an
                // ImageIcon.
                if (img instanceof Icon) {
                    return (Icon) img;
                } else if (img != null) {
                    return new ImageIcon(img);
                }
            }
            // The general connection icon is shared and loaded once, under the same class lock as
            // the other icons.
            synchronized (FSCellRenderer.class) {
                if (_connectionIcon == null) {
                    _connectionIcon = load("favorites_connection16", "Tree.leafIcon");
                }
                return _connectionIcon;
            }
        }

        /**
         * The icon of any kind of favorite.
         */
        static Icon getIconForFavorite(FavoritesListItem item) {
            // The default branch gives the SQL icon to SQL favorites and to any type not listed
            // here.
            switch (item.getType()) {
                case FavoritesListItem.CONNECTION:
                    return getConnectionIcon(item);
                case FavoritesListItem.FOLDER:
                    return getFolderIcon();
                case FavoritesListItem.FILE:
                    synchronized (FSCellRenderer.class) {
                        if (_fileIcon == null) {
                            _fileIcon = load("favorites_file16", "Tree.leafIcon");
                        }
                        return _fileIcon;
                    }
                default:
                    synchronized (FSCellRenderer.class) {
                        if (_sqlIcon == null) {
                            _sqlIcon = load("favorites_sql16", "Tree.leafIcon");
                        }
                        return _sqlIcon;
                    }
            }
        }
    }
}
