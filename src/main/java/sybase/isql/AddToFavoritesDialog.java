/*
 * Shows a modal dialog that saves the parent frame's current connection, its file, or SQL text
 * (from the editor or from given history items) as a named entry in the favorites list, inside a
 * folder picked from a tree. The constructor asks the parent which sources exist, builds one of
 * three layouts, and picks the initial choice and default name. The radio buttons' item listener
 * keeps the three _add flags and the name field in step with the choice. OK runs
 * handleAddFavorite, which checks the name against the selected folder, builds the entry's data
 * and adds it; handleOK then saves preferences and hides the dialog. Each create method shows the
 * dialog and, once it is hidden, calls destroy, which records the bounds for the next instance and
 * detaches the listeners.
 */
package sybase.isql;

import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class AddToFavoritesDialog extends JDialog implements ActionListener, ItemListener
{
    /**
     * Action command of the Escape binding on the Cancel button; actionPerformed matches it to
     * close the dialog.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    /**
     * Action command of the F1 binding on the root pane; actionPerformed routes it to handleHelp.
     */
    private static final String F1_KEY = "F1_KEY";

    /**
     * Static, so it is shared by all instances; while it is still null the constructor centres the
     * dialog on the parent instead.
     */
    private static Rectangle _bounds = null; // Set in destroy; kept between instances of the dialog.
    private ParentFrame _parent = null;
    private HistoryItem[] _historyItems = null; // History items whose SQL is added, or null.
    private FavoritesList _favorites = null; // The favorites list that the new favorite is added to.
    /**
     * Name without directory of the parent's file, set only when that file exists on disk; used in
     * the file radio label and as that option's default name.
     */
    private String _fileName = null;
    /**
     * Catalog of the open connection, or its description when the catalog is null or blank; stays
     * null when not connected.
     */
    private String _connectionName = null;
    private ISQLResource _bundle;
    private SybRadioButton _rbConnection = null; // A connection to save as a favorite.
    private SybRadioButton _rbFile = null; // A file to save as a favorite.
    private SybRadioButton _rbStatements = null; // SQL Statements to save as a favorite.
    private SybCheckBox _cbCurSelected = null; // Only save the current selection of statements.
    /**
     * Created whenever a connection option is offered, but added to the panel only when the
     * allowPasswordsInFavorites preference is true; when hidden it stays unchecked, so
     * handleAddFavorite drops the password.
     */
    private SybCheckBox _cbSavePassword = null;
    private JTextField _name; // The user-given name of the favorite being added.
    /**
     * The constructor sets exactly one of these three flags, itemStateChanged switches them
     * together, and handleAddFavorite picks the favorite type from whichever is true.
     */
    private boolean _addConnection = false; // The user wants to add a connection.
    private boolean _addFile = false; // The user wants to add a file.
    private boolean _addStatements = false; // The user wants to add SQL statements.
    private FavoritesTree _folders; // Folder tree in which the new favorite is created.
    private SybButton _newFolder = null;
    private SybButton _ok = null;
    private SybButton _cancel = null;
    private SybButton _help = null;

    /**
     * Offers whatever the parent frame currently has; setVisible blocks until the modal dialog is
     * hidden, so destroy runs after the user is done.
     */
    static void create(ParentFrame parent)
    {
        AddToFavoritesDialog dlg = new AddToFavoritesDialog(parent, null);
        dlg.setVisible(true);
        dlg.destroy();
    }

    /**
     * History variant: only SQL built from the given items is offered, and no connection or file
     * option appears.
     */
    static void create(ParentFrame parent, HistoryItem[] items)
    {
        AddToFavoritesDialog dlg = new AddToFavoritesDialog(parent, items);
        dlg.setVisible(true);
        dlg.destroy();
    }

    private AddToFavoritesDialog(ParentFrame parent, HistoryItem[] items)
    {
        // DOCUMENT_MODAL blocks input to the parent's window tree until the dialog is hidden.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _parent = parent;
        _historyItems = items;
        _favorites = Preferences.getFavorites(); // The favorites that currently exist.
        _folders = new FavoritesTree(_favorites);
        _folders.setSelectionInterval(0, 0); // Select root folder by default.
        _bundle  = ISQLResource.getISQLResource(GeneralResources.getName());
        ISQLConnection conn;
        // rawConn and anySQL are 0/1 flags; anySQL starts at 1 so the history path, which skips
        // the detection block below, counts as having SQL.
        int rawConn = 0;
        File file = null;
        int anySQL = 1;
        boolean selectedSQL = false;

        JPanel content = new JPanel(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        if (_historyItems == null)
        {
            conn = parent.getConnection();
            // A connection counts only when it exists and reports isConnected.
            rawConn = conn != null && conn.isConnected() ? 1 : 0;
            if (rawConn != 0)
            {
                // For example, a catalog of "  " falls back to the connection's description.
                _connectionName = conn.getCatalog();
                if (_connectionName == null || _connectionName.trim().isEmpty())
                {
                    _connectionName = conn.getDescription();
                }
            }
            // A file that does not exist still leaves file non-null, which steers the layout below
            // into the multi-choice case while _fileName stays null.
            file = parent.getFile();
            if (file != null && file.exists())
            {
                _fileName = file.getName();
                anySQL = 1;
                // Whether part of the SQL is selected decides if the current-selection checkbox is
                // offered.
                selectedSQL = parent.hasSelectedSQLStatements();
            }
            else if (parent.hasSQLStatement())
            {
                anySQL = 1;
                selectedSQL = parent.hasSelectedSQLStatements();
            }
            else
            {
                anySQL = 0;
                selectedSQL = false;
            }
            // We should never show this dialog unless there's a raw connection and/or file and/or SQL statements.
            if (rawConn == 0 && file == null && anySQL == 0)
            {
                // Thrown when there is no connection, no file object and no SQL text, so callers
                // of create(parent) must check this first.
                throw new IllegalStateException("Don't show this dialog unless a connection, file, and/or is open, " +
                    "or unless there is text in the SQL panel.");
            }
        }
        else
        {
            // With history items no connection is looked up, so the connection option never
            // appears.
            conn = null;
        }        

        // Row index inside paneCheckboxesOuter; the add*Option helpers take it and return the next
        // free row.
        int row = 0;
        // ------------------------------------------------------------------------------
        // Description label and checkboxes. -----------------------------------------
        
        JPanel paneCheckboxesOuter = new JPanel(new GridBagLayout());;
        // The single-choice cases below replace this text; the multi-choice case keeps it above
        // the radio buttons.
        SybMultiLineLabel labelWhatToDo = new SybMultiLineLabel(_bundle.getISQLString("ADD_FAVORITE_WHAT_TO_DO"));
        paneCheckboxesOuter.add(labelWhatToDo, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Content grid rows: 0 holds the options pane, 1 the name, 2 the folder tree, 4 the
        // buttons.
        content.add(paneCheckboxesOuter, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

        // Name field.
        SybLabel labelName = new SybLabel(_bundle.getISQLString("ADD_FAVORITE_NAME"));
        _name = new JTextField(20);
        new FontHelper(_name);
        labelName.setLabelFor(_name);
        content.add(labelName, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
            new Insets(0, 0, 10, 5), 0, 0));
        content.add(_name, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 10, 0), 0, 0));

        // Connection-only case: no radio button, and the password checkbox sits unindented under
        // the label.
        if (rawConn != 0 && file == null && anySQL == 0)
        {
            // The only info we should show here is the name of the connection.
            labelWhatToDo.setText(ISQLResource.getFormattedString(GeneralResources.getName(), "ADD_FAVORITE_ADDING_CONNECTION",
                _connectionName));
            _cbSavePassword = new SybCheckBox(_bundle.getISQLString("ADD_FAVORITE_CB_SAVE_PASSWORD"));
            if (Preferences.getBoolean("allowPasswordsInFavorites"))
            {
                paneCheckboxesOuter.add(_cbSavePassword, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            }
            _addConnection = true;
        }
        else if (rawConn == 0 && file == null && anySQL != 0)
        {
            // The only info we should show here is the name of SQL script.
            if (_historyItems == null)
            {
                // SQL-only case, which covers both editor text and history items because the
                // history path leaves rawConn 0, file null and anySQL 1.
                labelWhatToDo.setText(_bundle.getISQLString("ADD_FAVORITE_ADDING_SQL"));
            }
            else
            {
                labelWhatToDo.setText(_bundle.getISQLString("ADD_FAVORITE_ADDING_SQL_FROM_HISTORY"));
            }
            // The returned row is not needed because nothing else follows in this pane.
            addSQLSelectionOption(paneCheckboxesOuter, row);
            // Here the checkbox always exists and is disabled when nothing is selected; with
            // history items selectedSQL is false, so it is always disabled.
            _cbCurSelected.setEnabled(selectedSQL);
            _addStatements = true;
        }
        else
        {
            // Multi-choice case: a file in any combination, or a connection together with SQL;
            // each present source gets a radio button in one group.
            ButtonGroup bg = new ButtonGroup();
            if (rawConn != 0)
            {
                // Rows are chained so each option lands under the previous one; the connection
                // option takes two rows when the password checkbox is shown.
                row = addConnectionOption(paneCheckboxesOuter, row);
                bg.add(_rbConnection);
            }
            if (file != null)
            {
                row = addFileOption(paneCheckboxesOuter, row);
                bg.add(_rbFile);
            }
            if (anySQL != 0)
            {
                // nextRow places the selection checkbox just under the SQL radio button.
                int nextRow = addSQLOption(paneCheckboxesOuter, row);
                bg.add(_rbStatements);
                // The selection option goes in the row below the SQL statements radio button.
                if (selectedSQL)
                {
                    // In this case the checkbox is created only when a selection exists, so
                    // _cbCurSelected may be null and later code checks for that.
                    addSQLSelectionOption(paneCheckboxesOuter, nextRow);
                }
            }
            
            // Default choice priority is connection, then file, then statements; setSelected fires
            // itemStateChanged, which also fills the name field.
            if (_rbConnection != null)
            {
                _rbConnection.setSelected(true);
                _addConnection = true;
            }
            else if (_rbFile != null)
            {
                _rbFile.setSelected(true);
                _addFile = true;
            }
            else if (_rbStatements != null)
            {
                _rbStatements.setSelected(true);
                _addStatements = true;
            }
        }
        // The file choice gets its default name only from itemStateChanged above; statements and
        // connections are named here.
        if (_addStatements)
        {
            // getDefaultScriptName uses values of the _folders JTree, so save this to the end.
            _name.setText(getDefaultScriptName());
        }
        else if (_addConnection)
        {
            // conn is non-null here because _addConnection requires a connected conn; ASE
            // connections default to their description rather than _connectionName.
            if (conn.getDatabaseType() == ISQLConnection.DB_ASE)
            {
                _name.setText(conn.getDescription());
            }
            else
            {
                _name.setText(_connectionName);
            }
        }

        // Folder label and FavoritesTree.
        SybLabel labelFolders = new SybLabel(_bundle.getISQLString("ADD_FAVORITE_CREATE_IN"));
        labelFolders.setLabelFor(_folders);
        // The scroll pane has weight 1.0 in both directions, so it absorbs any resizing of the
        // dialog.
        JScrollPane scrollFolders = new JScrollPane(_folders);

        // "New Folder..." button.
        _newFolder = new SybButton(_bundle.getISQLString("ADD_FAVORITE_NEW_FOLDER"));
        _newFolder.addActionListener(this);

        content.add(labelFolders, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        content.add(scrollFolders, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        content.add(_newFolder, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));

        // OK, Cancel, and Help buttons.
        _ok = new SybButton(_bundle.getISQLString("ADD_FAVORITES_OK"));
        _ok.addActionListener(this);
        _cancel = new SybButton(_bundle.getISQLString("ADD_FAVORITES_CANCEL"));
        _cancel.addActionListener(this);
        _help = new SybButton(_bundle.getISQLString("ADD_FAVORITES_HELP"));
        _help.addActionListener(this);
        JPanel buttonPane = new JPanel();
        buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));

        // Place all the buttons in the button panel with the same width.
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel, _help });
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(_ok);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(_cancel);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(_help);
        content.add(buttonPane, new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Final layout.
        setTitle(_bundle.getISQLString("ADD_FAVORITES_TITLE"));
        getRootPane().getContentPane().add(content);
        // Enter activates OK through the default button.
        getRootPane().setDefaultButton(_ok);
        // The Escape binding fires on the Cancel button with ESCAPE_KEY_COMMAND, so
        // actionPerformed closes the dialog without saving.
        _cancel.registerKeyboardAction(this, AddToFavoritesDialog.ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Register Help button so the event is handled by this class.
        getRootPane().registerKeyboardAction(this, AddToFavoritesDialog.F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
        // The packed size becomes the minimum, so the dialog can grow but not shrink below its
        // layout.
        setMinimumSize(getPreferredSize());
        if (_bounds != null)
        {
            // Bounds saved by an earlier destroy are reused here.
            setBounds(_bounds);
            UIUtils.ensureWindowIsVisible(this);
        }
        else
        {
            setLocationRelativeTo(parent);
        }

    } // End AddToFavoritesDialog.

    /**
     * Adds the connection radio labelled with _connectionName and, when the preference allows, an
     * indented password checkbox under it; returns row + 1 or row + 2.
     */
    private int addConnectionOption(JPanel pane, int row)
    {
        _rbConnection = new SybRadioButton(ISQLResource.getFormattedString(GeneralResources.getName(),
            "ADD_FAVORITE_RB_ADD_CONNECTION", _connectionName));
        pane.add(_rbConnection, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _rbConnection.addItemListener(this);
        _cbSavePassword = new SybCheckBox(_bundle.getISQLString("ADD_FAVORITE_CB_SAVE_PASSWORD"));
        if (Preferences.getBoolean("allowPasswordsInFavorites"))
        {
            pane.add(_cbSavePassword, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));
        }
        return row;
    }

    /**
     * Adds the file radio labelled with _fileName and returns row + 1.
     */
    private int addFileOption(JPanel pane, int row)
    {
        _rbFile = new SybRadioButton(ISQLResource.getFormattedString(GeneralResources.getName(),
            "ADD_FAVORITE_RB_ADD_FILE", _fileName));
        pane.add(_rbFile, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _rbFile.addItemListener(this);
        return row;
    }

    /**
     * Adds the SQL radio and returns row + 1.
     */
    private int addSQLOption(JPanel pane, int row)
    {
        _rbStatements = new SybRadioButton(_bundle.getISQLString("ADD_FAVORITE_RB_ADD_SQL"));
        pane.add(_rbStatements, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _rbStatements.addItemListener(this);
        return row;
    }

    /**
     * Creates _cbCurSelected indented 20 pixels in the given row and returns row + 1.
     */
    private int addSQLSelectionOption(JPanel pane, int row)
    {
        _cbCurSelected = new SybCheckBox(_bundle.getISQLString("ADD_FAVORITE_CB_CURRENT_SELECTION"));
        pane.add(_cbCurSelected, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));
        return row;
    }

    /**
     * Runs after the modal dialog is hidden: saves the bounds to the static field, detaches this
     * listener from every button and drops the references, so no handler may run afterwards.
     */
    private void destroy()
    {
        _bounds = getBounds(); // Remember bounds between instances of this dialog.

        _bundle = null;
        _name = null;
        _folders = null;
        if (_rbConnection != null)
        {
            _rbConnection.removeItemListener(this);
            _rbConnection = null;
        }
        if (_cbSavePassword != null)
        {
            _cbSavePassword = null;
        }
        if (_rbFile != null)
        {
            _rbFile.removeItemListener(this);
            _rbFile = null;
        }
        if (_cbCurSelected != null)
        {
            _cbCurSelected = null;
        }
        if (_newFolder != null)
        {
            _newFolder.removeActionListener(this);
            _newFolder = null;
        }
        if (_ok != null)
        {
            // The default button is cleared before _ok is released.
            getRootPane().setDefaultButton(null);
            _ok.removeActionListener(this);
            _ok = null;
        }
        if (_cancel != null)
        {
            _cancel.removeActionListener(this);
            _cancel = null;
        }
        if (_help != null)
        {
            _help.removeActionListener(this);
            _help = null;
        }
        DialogUtils.removeComponents(this);
    }

    // Get the default name for this script.
    private String getDefaultScriptName()
    {
        // Starts from the bundle's default name and, if the selected folder already has a child by
        // that name, tries suffixes _1, _2 and so on; for example, with "X" and "X_1" taken the
        // result is "X_2".
        String suggestedName = _bundle.getISQLString("ADD_FAVORITE_DEFAULT_SQL_NAME");
        if (_folders.getSelectionPath() == null)
        {
            return suggestedName; // No folder is selected.
        }
        // See if the default script name already exists in the selected folder.
        FavoritesListItem parentNode =
            (FavoritesListItem) ((DefaultMutableTreeNode) _folders.getSelectionPath().getLastPathComponent()).getUserObject();
        // Only direct children of the selected folder are checked, so the same name can exist in
        // other folders.
        FavoritesListItem child = parentNode.getChildByName(suggestedName);
        if (child == null)
        {
            return suggestedName; // The default name doesn't exist in the selected folder.
        }
        // There's already a default script in this folder,
        // so append numbers to the default name until we can find a unique name.
        int i = 1;
        String suggestedNameSuffix = "_" + i;
        child = parentNode.getChildByName(suggestedName + suggestedNameSuffix);
        while (child != null)
        {
            // Pre-increment, so the second attempt uses _2.
            suggestedNameSuffix = "_" + ++i;
            child = parentNode.getChildByName(suggestedName + suggestedNameSuffix);
        }
        suggestedName += suggestedNameSuffix;
        return suggestedName;
    }

    // Create a new folder. This is called when New Folder... button is clicked.
    private void handleNewFolder()
    {
        String name; // The user's new folder name.
        FavoritesListItem parentNode; // The parent to add the new folder to.
        // Prompts in a loop until the user cancels or gives a non-empty name not yet used in the
        // selected folder, then appends the folder there, refreshes the tree and selects the new
        // folder.
        String title = _bundle.getISQLString("ADD_FAVORITE_NEW_FOLDER_TITLE");

        for (;;)
        {
            name = SybOptionPane.showInputDialog(this, _bundle.getISQLString("ADD_FAVORITE_NEW_FOLDER_DESC"), title,
                JOptionPane.WARNING_MESSAGE);
            if (name == null)
            {
                // User clicked cancel, so don't create a folder.
                return;
            }
            // Trimmed, so input of only spaces counts as empty and names are stored without outer
            // spaces.
            name = name.trim();
            if (name.length() == 0)
            {
                SybOptionPane.showMessageDialog(this, _bundle.getISQLString("ADD_FAVORITE_EMPTY_NAME"), getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // User clicked OK, and entered a name that isn't an empty string;
                // now see if this new folder name already exists in selected folder.
                if (_folders.getSelectionPath() == null)
                {
                    _folders.setSelectionInterval(0, 0); // Use the root folder when none is selected.
                }
                parentNode =
                    (FavoritesListItem) ((DefaultMutableTreeNode) _folders.getLastSelectedPathComponent()).getUserObject();
                // Any child with the same name blocks it, whatever that child's type.
                FavoritesListItem child = parentNode.getChildByName(name);
                if (child == null)
                {
                    break; // The new folder name doesn't exist, so we can create it.
                }
                else
                {
                    SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(),
                        "ADD_FAVORITE_DUPLICATE_NAME", name, parentNode.getName()), title, JOptionPane.ERROR_MESSAGE);
                    // Fall through, and let user try again.
                }
            }
        }

        // Add the new folder to the selected folder.
        FavoritesListItem newItem = new FavoritesListItem(FavoritesListItem.FOLDER, name, null, null);
        // Inserted at index getChildCount(), after the existing children.
        _favorites.add(parentNode, newItem, parentNode.getChildCount());

        // The tree is rebuilt first so the new node can be found and selected.
        _folders.refresh();

        // Select the folder we just added.
        FavoritesTreeModel treeModel = (FavoritesTreeModel) _folders.getModel();
        TreePath path = treeModel.findNode((DefaultMutableTreeNode) treeModel.getRoot(), name);
        // When findNode returns null the selection is left as it was.
        if (path != null)
        {
            _folders.setSelectionPath(path);
        }
        _folders.requestFocusInWindow();
    }

    /**
     * Returns true only after the favorite is added; every failure shows an error, moves focus and
     * returns false so the dialog stays open.
     */
    private boolean handleAddFavorite()
    {
        int type;
        String data;
        String pluginID;
        
        // Get favorite's name.
        String name = _name.getText().trim();
        if (name.length() == 0)
        {
            String err = _bundle.getISQLString("ADD_FAVORITE_EMPTY_NAME");
            SybOptionPane.showMessageDialog(this, err, this.getTitle(), JOptionPane.ERROR_MESSAGE);
            _name.requestFocusInWindow();
            return false;
        }

        // Verify favorite's name doesn't already exist.
        if (_folders.getSelectionPath() == null)
        {
            _folders.setSelectionInterval(0, 0); // Use the root folder when none is selected.
        }
        FavoritesListItem parentNode =
            (FavoritesListItem) ((DefaultMutableTreeNode) _folders.getLastSelectedPathComponent()).getUserObject();
        // The same uniqueness rule as handleNewFolder, applied to the typed name in the selected
        // folder.
        FavoritesListItem child = parentNode.getChildByName(name);
        if (child != null)
        {
            String err = ISQLResource.getFormattedString(GeneralResources.getName(),
                "ADD_FAVORITE_DUPLICATE_NAME", name, parentNode.getName());
            SybOptionPane.showMessageDialog(this, err, this.getTitle(), JOptionPane.ERROR_MESSAGE);
            _name.requestFocusInWindow();
            return false;
        }

        // Save the favorite to the proper location in the tree.
        if (_addConnection)
        {
            type = FavoritesListItem.CONNECTION;
            ISQLConnection conn = _parent.getConnection();
            AbstractConnectionInfo ci = ((ISQLConnectionImpl) conn).getConnectionInfo();
            // The password is cleared whenever the box is unchecked, including when it was never
            // added to the panel.
            if (!_cbSavePassword.isSelected())
            {
                ci.setPassword(null);
            }
            if (conn.getDatabaseType() == ISQLConnection.DB_ASE && ci instanceof ASEConnectionInfo)
            {
                // Remember DB.
                ((ASEConnectionInfo) ci).setDatabaseName(conn.getCatalog());
            }
            // The favorite's data is the serialized connection info, tagged with the connection
            // plugin's ID.
            data = ci.serialize();
            pluginID = ((ISQLConnectionImpl) conn).getPlugin().getPluginID();
        }
        else if (_addFile)
        {
            type = FavoritesListItem.FILE;
            // The absolute path of the parent's current file is stored.
            data = _parent.getFile().getAbsolutePath();
            pluginID = null;
        }
        else if (_addStatements)
        {
            type = FavoritesListItem.SQL;
            if (_historyItems == null)
            {
                // Null-checked because the multi-choice layout creates the checkbox only when a
                // selection exists.
                if (_cbCurSelected != null && _cbCurSelected.isSelected())
                {
                    data = _parent.getSQLStatementsSelection();
                }
                else
                {
                    data = _parent.getSQLStatement();
                }
            }
            else
            {
                // Put the history item SQL into a string, and end statements with the command delimiter.
                ISQLConnection conn = _parent.getConnection();
                String commandDelimiter;
                // The delimiter preference is read through the connection even if it is now
                // closed; without any connection ";" is used.
                if (conn != null)
                {
                    // Even though the connection may have been closed, use this so we can parse with right delimiter.
                    commandDelimiter = Preferences.getPluginStringPreference((ISQLConnectionImpl) conn, "commandDelimiter", ";");
                }
                else
                {
                    commandDelimiter = ";";
                }
                // Items are trimmed, given a delimiter if missing, and joined by newlines; for
                // example, "select 1" and "select 2;" with ";" give "select 1;\nselect 2;".
                StringBuilder sql = new StringBuilder();
                for (int i = 0; i < _historyItems.length; i++)
                {
                    String s = _historyItems[i].sql.trim();
                    sql.append(s);
                    if (!s.endsWith(commandDelimiter))
                    {
                        // Append the delimiter if the statement doesn't already end with it.
                        sql.append(commandDelimiter);
                    }
                    // A newline goes only between items, never after the last.
                    if (i < _historyItems.length - 1)
                    {
                        sql.append((char) 10);
                    }
                }
                data = sql.toString();
            }
            // The 16384-character limit applies to editor and history SQL alike; the limit is put
            // into the message and focus moves to the folder tree.
            if (data.length() > 16384)
            {
                String err = ISQLResource.getFormattedString(GeneralResources.getName(),
                    "ADD_FAVORITE_SQL_TOO_LARGE", 16384);
                SybOptionPane.showMessageDialog(this, err, this.getTitle(), JOptionPane.ERROR_MESSAGE);
                _folders.requestFocusInWindow();
                return false;
            }
            pluginID = null;
        }
        else
        {
            // With no flag set nothing is added and no message is shown.
            return false;
        }

        // At this point, we should have a parentNode and have validated the name is unique under that parent.
        FavoritesListItem newItem = new FavoritesListItem(type, name, data, pluginID);
        // Appended after the parent's existing children.
        _favorites.add(parentNode, newItem, parentNode.getChildCount());
        return true;
    } // End handleAddFavorite.

    /**
     * Help is shown only when the parent has a connection; otherwise Help and F1 do nothing.
     */
    private void handleHelp()
    {
    	ISQLConnection conn = _parent.getConnection();
    	if (conn != null)
    		ISQLHelpManager.showHelp((ISQLConnectionImpl) conn, this, "HELP_ISQL_ADD_TO_FAVORITES");
    }

    /**
     * Preferences are saved and the dialog hidden only on success; hiding lets create go on to
     * destroy.
     */
    private void handleOK()
    {
        if (handleAddFavorite())
        {
            Preferences.save();
            setVisible(false);
        }
    }

    // Implementation of ActionListener (for OK, Cancel, New Folder, and Help buttons).
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // The button sources are compared first; keyboard bindings are matched by their action
        // commands.
        Object source = event.getSource();
        if (source == _ok)
        {
            handleOK();
        }
        else if (source == _cancel || event.getActionCommand().equals(AddToFavoritesDialog.ESCAPE_KEY_COMMAND))
        {
            setVisible(false);
        }
        else if (source == _help || event.getActionCommand().equals(AddToFavoritesDialog.F1_KEY))
        {
            handleHelp();
        }
        else if (source == _newFolder)
        {
            handleNewFolder();
        }
    }

    // Implementation of ItemListener (when radio buttons are selected).
    @Override
    public void itemStateChanged(ItemEvent event)
    {
        // Enable or disable the checkboxes for the selected radio button.
        if (_rbConnection != null && _rbConnection.isSelected())
        {
            // No null check is needed here because addConnectionOption always creates the password
            // checkbox along with the radio button.
            _cbSavePassword.setEnabled(true);
            if (_cbCurSelected != null)
            {
                _cbCurSelected.setEnabled(false);
            }
            // Each switch of option overwrites whatever the user typed in the name field.
            _name.setText(_connectionName);
            _addConnection = true;
            _addFile = false;
            _addStatements = false;
        }
        else if (_rbFile != null && _rbFile.isSelected())
        {
            if (_cbSavePassword != null)
            {
                _cbSavePassword.setEnabled(false);
            }
            if (_cbCurSelected != null)
            {
                _cbCurSelected.setEnabled(false);
            }
            _name.setText(_fileName);
            _addConnection = false;
            _addFile = true;
            _addStatements = false;
        }
        else if (_rbStatements != null && _rbStatements.isSelected())
        {
            if (_cbSavePassword != null)
            {
                _cbSavePassword.setEnabled(false);
            }
            if (_cbCurSelected != null)
            {
                _cbCurSelected.setEnabled(true);
            }
            // The script name is recomputed for the folder selected at this moment.
            _name.setText(getDefaultScriptName());
            _addConnection = false;
            _addFile = false;
            _addStatements = true;
        }
    }

    /**
     * Always returns the constant false.
     */
    private static boolean dbgEnabled()
    {
        return false;
    }

} // End AddToFavoritesDialog.
