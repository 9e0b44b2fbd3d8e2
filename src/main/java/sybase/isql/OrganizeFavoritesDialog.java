/*
 * Shows a document-modal dialog over the favorites tree in which the user edits, renames, deletes,
 * moves and reorders favorites and adds folders. create builds the dialog, and setVisible blocks
 * until it is hidden; destroy then detaches every listener and keeps the bounds in a static field
 * for the next opening. Buttons, keys and drops reach a handle method through actionPerformed or
 * MoveHandler, and each successful change ends in changed, which calls Preferences.save, reselects
 * an item and refreshes the buttons. The dialog also listens to the favorites list, so changes
 * made elsewhere redraw the tree, and enableButtons runs again after every selection or list
 * change.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Favorites > Organize Favorites: the tree of all favorites with buttons to edit, rename,
 * delete, move (MoveFavoriteDialog), move up and down, and to make new folders. Items may
 * also be dragged to another folder. Every change is saved at once.
 */
class OrganizeFavoritesDialog extends JDialog implements ActionListener, TreeSelectionListener, ChangeListener {
    /**
     * actionPerformed compares this command string, not the source, to close the dialog when
     * Escape is pressed.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    private static final String F1_KEY = "F1_KEY";

    /**
     * Static, so every instance shares it: the bounds of the last dialog closed, stored by destroy
     * and restored by the constructor. Null until the first close, and the dialog is then centered
     * over its parent.
     */
    private static Rectangle _bounds = null;

    private ParentFrame _parent;
    private FavoritesList _favorites;
    private FavoritesTree _tree;
    private MouseAdapter _mouseListener;

    private SybButton _edit;
    private SybButton _rename;
    private SybButton _delete;
    private SybButton _move;
    private SybButton _moveUp;
    private SybButton _moveDown;
    private SybButton _newFolder;
    private SybButton _close;
    private SybButton _help;

    /**
     * setVisible(true) on a modal dialog returns only after the dialog is hidden (Close or
     * Escape). That is why destroy runs last: it records the final bounds and releases the
     * listeners.
     */
    static void create(ParentFrame parent) {
        OrganizeFavoritesDialog dlg = new OrganizeFavoritesDialog(parent);
        dlg.setVisible(true);
        dlg.destroy();
    }

    private OrganizeFavoritesDialog(ParentFrame parent) {
        super(parent, ModalityType.DOCUMENT_MODAL);
        _parent = parent;
        _favorites = Preferences.getFavorites();
        ISQLResource bundle = ISQLResource.getISQLResource(GeneralResources.getName());

        _tree = new FavoritesTree(_favorites, false);
        _tree.setVisibleRowCount(14);
        // An initial selection gives the first enableButtons call an item to judge.
        _tree.setSelectionRow(0);
        _tree.addTreeSelectionListener(this);
        _tree.setDragEnabled(true);
        // ON_OR_INSERT accepts a drop both onto a row (child index -1) and between rows.
        // importData handles each case separately.
        _tree.setDropMode(DropMode.ON_OR_INSERT);
        _tree.setTransferHandler(new MoveHandler());
        _mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only double-clicks that land on a row count, because getRowForLocation returns
                // -1 for empty space. Folders are ignored so they keep their usual expand and
                // collapse behaviour.
                if (e.getClickCount() == 2 && _tree.getRowForLocation(e.getX(), e.getY()) >= 0) {
                    FavoritesListItem item = _tree.getSelectedItem();
                    if (item != null && !item.isFolder()) {
                        handleEdit();
                    }
                }
            }
        };
        _tree.addMouseListener(_mouseListener);

        JPanel outerPanel = new JPanel(new GridBagLayout());
        outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        outerPanel.add(new SybMultiLineLabel(bundle.getISQLString("ORGANIZE_FAVORITES_ABOUT")),
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        new Insets(0, 0, 10, 0), 0, 0));
        SybLabel label = new SybLabel(bundle.getISQLString("ORGANIZE_FAVORITES_FAVORITES_LABEL"));
        label.setLabelFor(_tree);
        outerPanel.add(label, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
        JScrollPane treeScrollPane = new JScrollPane(_tree);
        treeScrollPane.setPreferredSize(new Dimension(300, 280));
        outerPanel.add(treeScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));

        _edit = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_EDIT"));
        _rename = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_RENAME"));
        _delete = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_DELETE"));
        _move = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_MOVE"));
        _moveUp = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_MOVE_UP"));
        _moveDown = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_MOVE_DOWN"));
        _newFolder = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_NEW_FOLDER"));
        _close = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_CLOSE"));
        _help = new SybButton(bundle.getISQLString("ORGANIZE_FAVORITES_HELP"));
        SybButton[] buttons = { _edit, _rename, _delete, _move, _moveUp, _moveDown, _newFolder, _close, _help };
        DialogUtils.makeComponentsSameWidth(buttons);
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            // a gap before Move Up, New Folder and Close; Close and Help at the bottom
            int top = (buttons[i] == _moveUp || buttons[i] == _newFolder) ? 10 : (i == 0 ? 0 : 5);
            // Close alone takes all the spare height and is anchored at the bottom of its cell.
            // This pushes Close and Help, which comes after it, to the foot of the panel.
            double weighty = buttons[i] == _close ? 1.0 : 0;
            buttonPanel.add(buttons[i], new GridBagConstraints(0, i, 1, 1, 0, weighty,
                    buttons[i] == _close ? GridBagConstraints.LAST_LINE_START : GridBagConstraints.FIRST_LINE_START,
                    GridBagConstraints.NONE, new Insets(buttons[i] == _close ? 20 : top, 0, 0, 0), 0, 0));
        }
        outerPanel.add(buttonPanel, new GridBagConstraints(1, 2, 1, 1, 0, 1.0, GridBagConstraints.FIRST_LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        setTitle(bundle.getISQLString("ORGANIZE_FAVORITES_TITLE"));
        getRootPane().getContentPane().add(outerPanel);
        // Pressing Enter anywhere in the dialog activates Close.
        getRootPane().setDefaultButton(_close);
        // Escape fires on key press and F1 on key release (the third getKeyStroke argument). Both
        // work wherever focus is in the window.
        getRootPane().registerKeyboardAction(this, ESCAPE_KEY_COMMAND,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(this, F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // F2 and Delete are bound to the tree only and work only while it has focus. changed hands
        // focus back to the tree so they keep working after an action.
        _tree.registerKeyboardAction(this, "F2_KEY", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
                JComponent.WHEN_FOCUSED);
        _tree.registerKeyboardAction(this, "DELETE_KEY", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                JComponent.WHEN_FOCUSED);

        // Registered here and removed in destroy. Without the removal, the long-lived list would
        // keep this disposed dialog reachable and keep calling it.
        _favorites.addChangeListener(this);
        enableButtons();
        pack();
        // The packed size becomes the minimum, so the layout can never be squeezed smaller than it
        // needs.
        setMinimumSize(getPreferredSize());
        // Bounds saved earlier may lie off the current screens, so they are checked with
        // UIUtils.ensureWindowIsVisible before use.
        if (_bounds != null) {
            setBounds(_bounds);
            UIUtils.ensureWindowIsVisible(this);
        } else {
            setLocationRelativeTo(parent);
        }
    }

    /**
     * Undoes the constructor's registrations in turn. The bounds must be read before dispose.
     */
    private void destroy() {
        _bounds = getBounds();
        _favorites.removeChangeListener(this);
        _tree.removeTreeSelectionListener(this);
        _tree.removeMouseListener(_mouseListener);
        _tree.setTransferHandler(null);
        getRootPane().setDefaultButton(null);
        for (SybButton b : new SybButton[] { _edit, _rename, _delete, _move, _moveUp, _moveDown, _newFolder, _close,
                _help }) {
            b.removeActionListener(this);
        }
        _mouseListener = null;
        _favorites = null;
        _parent = null;
        DialogUtils.removeComponents(this);
        dispose();
    }

    /**
     * With no selection, or with the root selected (an item with no parent), every item button is
     * disabled and only New Folder, Close and Help stay usable. Example: in a folder of 3 items,
     * the one at index 2 can move up but not down. Edit also needs a non-folder.
     */
    private void enableButtons() {
        FavoritesListItem item = _tree.getSelectedItem();
        FavoritesListItem parent = item == null ? null : item.getParent();
        boolean notRoot = parent != null;
        _edit.setEnabled(notRoot && !item.isFolder());
        _rename.setEnabled(notRoot);
        _delete.setEnabled(notRoot);
        _move.setEnabled(notRoot);
        _moveUp.setEnabled(notRoot && parent.getIndex(item) > 0);
        _moveDown.setEnabled(notRoot && parent.getIndex(item) < parent.getChildCount() - 1);
    }

    public void valueChanged(TreeSelectionEvent e) {
        enableButtons();
    }

    // The list changed: show it as it is now.
    public void stateChanged(ChangeEvent e) {
        _tree.refresh();
        enableButtons();
    }

    /**
     * The shared ending of every successful change: save first, then select the given item. The
     * caller passes the edited or moved item, a new folder, or the parent of a deleted item. Focus
     * returns to the tree so the F2 and Delete keys work again.
     */
    private void changed(FavoritesListItem select) {
        Preferences.save();
        if (select != null) {
            _tree.setSelectedItem(select);
        }
        enableButtons();
        _tree.requestFocusInWindow();
    }

    private void handleEdit() {
        FavoritesListItem item = _tree.getSelectedItem();
        // changed runs only when editFavorite reports a change, so cancelling the edit neither
        // saves nor moves the selection.
        if (item != null && !item.isFolder() && FavoritesSidebar.editFavorite(this, _parent, _favorites, item)) {
            changed(item);
        }
    }

    private void handleRename() {
        FavoritesListItem item = _tree.getSelectedItem();
        if (item != null && FavoritesSidebar.renameFavorite(this, _favorites, item)) {
            changed(item);
        }
    }

    private void handleDelete() {
        FavoritesListItem item = _tree.getSelectedItem();
        if (item == null) {
            return;
        }
        // The parent is read before deletion, since the item may no longer know it afterwards, and
        // it becomes the new selection.
        FavoritesListItem parent = item.getParent();
        if (FavoritesSidebar.deleteFavorite(this, _favorites, item)) {
            changed(parent);
        }
    }

    private void handleMove() {
        FavoritesListItem item = _tree.getSelectedItem();
        if (item != null && item.getParent() != null) {
            // changed runs whatever happened in MoveFavoriteDialog, so the list is saved and the
            // item reselected even when the move was cancelled.
            MoveFavoriteDialog.create(_parent, item);
            changed(item);
        }
    }

    private void handleMoveBy(int delta) {
        FavoritesListItem item = _tree.getSelectedItem();
        FavoritesListItem parent = item == null ? null : item.getParent();
        if (parent == null) {
            return;
        }
        // delta is -1 for Move Up and +1 for Move Down. Example: the first item with delta -1
        // gives index -1 and nothing happens. The last of 3 with +1 gives 3, which is out of
        // range, so nothing happens either.
        int index = parent.getIndex(item) + delta;
        if (index >= 0 && index < parent.getChildCount()) {
            _favorites.move(parent, parent, item, index);
            changed(item);
        }
    }

    private void handleNewFolder() {
        // The new folder goes under the tree's selected folder. A null result means no folder was
        // made, so nothing is saved.
        FavoritesListItem folder = FavoritesSidebar.newFolder(this, _favorites, _tree.getSelectedFolder());
        if (folder != null) {
            changed(folder);
        }
    }

    /**
     * Buttons are told apart by source, and the key bindings by action command. F2 and Delete
     * share the Rename and Delete paths.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        String command = e.getActionCommand();
        if (source == _edit) {
            handleEdit();
        } else if (source == _rename || "F2_KEY".equals(command)) {
            handleRename();
        } else if (source == _delete || "DELETE_KEY".equals(command)) {
            handleDelete();
        } else if (source == _move) {
            handleMove();
        } else if (source == _moveUp) {
            handleMoveBy(-1);
        } else if (source == _moveDown) {
            handleMoveBy(1);
        } else if (source == _newFolder) {
            handleNewFolder();
        } else if (source == _close || ESCAPE_KEY_COMMAND.equals(command)) {
            // Hiding the dialog lets create return from setVisible and call destroy.
            setVisible(false);
        } else if (source == _help || F1_KEY.equals(command)) {
            ISQLHelpManager.showHelp(_parent.getConnection(), this, IISQLHelpConstants.HELP_ISQL_ORGANIZE_FAVORITES);
        }
    }

    // ------------------------------------------------------------------------

    /**
     * Drag and drop inside the tree: moves the dragged item into the folder it is dropped on,
     * or between the items it is dropped between.
     */
    private class MoveHandler extends TransferHandler {
        /**
         * This flavor identifies a dragged favorite. Only this handler produces it, so drops from
         * outside the tree are refused in canImport.
         */
        private final DataFlavor _flavor = new DataFlavor(FavoritesListItem.class, "Favorite");

        public int getSourceActions(JComponent c) {
            FavoritesListItem item = _tree.getSelectedItem();
            // The root (no parent) cannot be dragged. Everything else can only be moved, never
            // copied.
            return item != null && item.getParent() != null ? MOVE : NONE;
        }

        protected Transferable createTransferable(JComponent c) {
            // The item is captured when the drag starts, so later selection changes during the
            // drag do not alter what is dropped.
            final FavoritesListItem item = _tree.getSelectedItem();
            return new Transferable() {
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[] { _flavor };
                }

                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return _flavor.equals(flavor);
                }

                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                    if (!isDataFlavorSupported(flavor)) {
                        throw new UnsupportedFlavorException(flavor);
                    }
                    return item;
                }
            };
        }

        /**
         * Paste is refused (isDrop false), as is data without the favorite flavor. For an insert
         * drop the path is the parent of the gap, so dropping between the items of a folder counts
         * as dropping into that folder.
         */
        public boolean canImport(TransferSupport support) {
            if (!support.isDrop() || !support.isDataFlavorSupported(_flavor)) {
                return false;
            }
            TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
            FavoritesListItem target = FavoritesTreeModel.getItem(path);
            return target != null && target.isFolder();
        }

        public boolean importData(TransferSupport support) {
            if (!canImport(support)) {
                return false;
            }
            FavoritesListItem item;
            try {
                item = (FavoritesListItem) support.getTransferable().getTransferData(_flavor);
            } catch (Exception e) {
                return false;
            }
            JTree.DropLocation location = (JTree.DropLocation) support.getDropLocation();
            FavoritesListItem folder = FavoritesTreeModel.getItem(location.getPath());
            FavoritesListItem oldParent = item.getParent();
            // The drag may be stale, so the item must still have a parent and _favorites.contains
            // must still report it.
            if (oldParent == null || !_favorites.contains(item)) {
                return false;
            }
            String title = getTitle();
            // A folder dropped on itself or below itself is refused with an error message that
            // names it.
            if (item.isAncestorOf(folder)) {
                SybOptionPane.showMessageDialog(OrganizeFavoritesDialog.this, ISQLResource.getFormattedString(
                        GeneralResources.getName(), "ORGANIZE_FAVORITES_INVALID_MOVE_FOLDER", item.getName()), title,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The name check applies only when the item changes folders. Reordering inside the
            // same folder cannot create a new clash.
            if (folder != oldParent && !FavoritesSidebar.checkName(OrganizeFavoritesDialog.this, title, folder, item,
                    item.getName())) {
                return false;
            }
            // Worked example: an item at index 1 dropped into its own folder at child index 3 gets
            // index 2, because removing it shifts the later items up. It lands between the items
            // that were at 2 and 3. A drop onto a folder's row gives -1, so the item goes to the
            // end.
            int index = location.getChildIndex();
            if (index < 0) {
                index = folder.getChildCount(); // dropped on the folder: at its end
            } else if (folder == oldParent && oldParent.getIndex(item) < index) {
                index--; // the item leaves its place before the drop point
            }
            _favorites.move(oldParent, folder, item, index);
            changed(item);
            return true;
        }
    }
}
