/*
 * Lets the user pick a table or view of the connected database and puts its name, or a
 * comma-separated list of its columns, into the SQL editor. open checks the connection, builds the
 * document-modal dialog and blocks in setVisible until a button hides it; destroy then saves the
 * check-box states and bounds into static fields and detaches the listeners, and insert applies
 * the result. load reads every entry of the chosen database once into _all on the connection's
 * worker thread, and refill derives the visible list from _all each time a check box or the typed
 * text changes. The static helpers below hold the layout, listener wiring and list handling, so
 * another browser dialog can reuse them.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tools > Lookup Table Name: lists the tables, views and system tables of the
 * connection, narrowed to those whose name starts with the characters typed,
 * and inserts the chosen table name (or, through Show Columns, the chosen
 * column names) into the SQL editor.
 */
class TableBrowser extends JDialog implements ActionListener, ItemListener, DocumentListener, ListSelectionListener
{
    /**
     * Action command that setContent binds to Escape on the Cancel button; actionPerformed treats
     * it as Cancel, and chooseColumns's listener hides its dialog through its final else branch.
     */
    static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    /**
     * Action command that setContent binds to F1 on the root pane; both listeners in this class
     * handle it the same way as the Help button.
     */
    static final String F1_KEY = "F1_KEY";

    // Kept between instances of the dialog.
    private static Rectangle _bounds = null;
    /**
     * Read by the constructor as the initial check-box states and written back by destroy, so the
     * next dialog opens with the same choices.
     */
    private static boolean _showTables = true;
    private static boolean _showSystemTables = false;
    private static boolean _showViews = true;
    private static boolean _showOwners = false;

    /** A table or view in the list. */
    private static class Entry extends OwnerAndName
    {
        /**
         * Set in load from the table type and owner; refill tests system before view, so a system
         * view is listed only when System tables is checked.
         */
        boolean view;
        boolean system;

        Entry(String owner, String name)
        {
            super(owner, name);
        }
    }

    /**
     * Cleared by destroy, so nothing may use it once the dialog has closed.
     */
    private ISQLConnection _connection;
    private ISQLResource _bundle;
    private String _currentCatalog; // The connection's database.
    /**
     * Equals _currentCatalog until another database is chosen; getNameToInsert then prefixes names
     * with it.
     */
    private String _catalog;        // The database whose tables are listed.
    /**
     * Every entry from the last load, unfiltered; refill filters from here, so ticking a box or
     * typing never queries the server again.
     */
    private final ArrayList<Entry> _all = new ArrayList<Entry>();
    /**
     * Stays null when the server reports one database or none; the constructor and release both
     * test for that.
     */
    private SybComboBox<String> _databases = null;
    private JTextField _filter;
    private JList<Entry> _list;
    private SybCheckBox _cbTables;
    private SybCheckBox _cbSystemTables;
    private SybCheckBox _cbViews;
    private SybCheckBox _cbOwners;
    private SybButton _ok;
    private SybButton _cancel;
    private SybButton _columns;
    private SybButton _help;
    /**
     * Set by handleOK or handleShowColumns just before the dialog is hidden; it stays null after
     * Cancel or Escape, and insert then does nothing.
     */
    private String _result = null; // The text to insert into the editor.

    /**
     * The steps must run in this order: setVisible returns only when the dialog is hidden, destroy
     * saves state and disposes of it, and _result is still readable afterwards because it is a
     * plain field.
     */
    static void open(ParentFrame frame, ISQLConnection connection, SQLTextComponent editor)
    {
        if (!checkConnected(frame, connection)) {
            return;
        }
        TableBrowser dlg = new TableBrowser(frame, connection);
        dlg.setVisible(true);
        dlg.destroy();
        insert(editor, dlg._result);
    }

    private TableBrowser(ParentFrame parent, ISQLConnection connection)
    {
        // Document-modal, so setVisible in open blocks until the dialog is hidden.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _connection = connection;
        _bundle = ISQLResource.getISQLResource(TableBrowserResources.getName());
        _currentCatalog = connection.getCatalog();

        JPanel content = new JPanel(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The database, when the server has several.
        _databases = addDatabases(content, 0, connection, _currentCatalog, _bundle, this);
        // With a chooser, the listed database is whatever the chooser selected, which addDatabases
        // set to the current catalog when it is not null.
        _catalog = _databases == null ? _currentCatalog : (String) _databases.getSelectedItem();
        // The chooser's label and combo box use rows 0 and 1, so the filter starts at row 2.
        int row = _databases == null ? 0 : 2;

        // The first characters of the name, and the tables.
        _filter = new JTextField(30);
        _list = new JList<Entry>(new DefaultListModel<Entry>());
        addFilterAndList(content, 0, row, _filter,
            _bundle.getISQLString("Type the first few characters of the table you're looking for"), _list,
            _bundle.getISQLString("Click the table you want, then click OK or Show Columns"));
        // addFilterAndList used four rows (two labels, two components), so the next free row is
        // row + 4.
        row += 4;

        // What to list.
        _cbTables = new SybCheckBox(_bundle.getISQLString("Tables"), _showTables);
        _cbSystemTables = new SybCheckBox(_bundle.getISQLString("System tables"), _showSystemTables);
        _cbViews = new SybCheckBox(_bundle.getISQLString("Views"), _showViews);
        _cbOwners = new SybCheckBox(_bundle.getISQLString("Show owner names"), _showOwners);
        // The four boxes sit in a two-by-two grid, each column taking half the spare width.
        JPanel options = new JPanel(new GridBagLayout());
        options.add(_cbTables, new GridBagConstraints(0, 0, 1, 1, 0.5, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        options.add(_cbViews, new GridBagConstraints(1, 0, 1, 1, 0.5, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        options.add(_cbSystemTables, new GridBagConstraints(0, 1, 1, 1, 0.5, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        options.add(_cbOwners, new GridBagConstraints(1, 1, 1, 1, 0.5, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        content.add(options, new GridBagConstraints(0, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        // OK, Cancel, Show Columns and Help.
        _ok = new SybButton(_bundle.getISQLString("OK"));
        _cancel = new SybButton(_bundle.getISQLString("Cancel"));
        _columns = new SybButton(_bundle.getISQLString("Show Columns..."));
        _help = new SybButton(_bundle.getISQLString("Help"));
        // Show Columns is left out so it keeps its own width at the left end of the row.
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel, _help });
        content.add(buttonRow(_columns, _ok, _cancel, _help), new GridBagConstraints(0, row++, 1, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Passing _ok makes a double click in the list behave as OK.
        listen(this, new SybButton[] { _ok, _cancel, _columns, _help },
            new SybCheckBox[] { _cbTables, _cbSystemTables, _cbViews, _cbOwners }, _filter, _list, _ok);
        setTitle(_bundle.getISQLString("Select Table"));
        // OK becomes the default button; Escape and F1 reach actionPerformed.
        setContent(this, content, _ok, _cancel, this);

        // The list is filled and its first row selected before the dialog is first shown.
        load();

        place(this, _bounds, parent);
    }

    /** Reads the tables and views of the database from the connection's metadata. */
    private void load()
    {
        // Copied into finals for the anonymous task, which runs on the connection's worker thread.
        final String catalog = _catalog;
        final int dbType = _connection.getDatabaseType();
        final ArrayList<Entry> entries = new ArrayList<Entry>();
        // entries is read only after runOnWorker has returned.
        SQLException error = runOnWorker(this, _connection, new MetaDataTask() {
            public void run(java.sql.DatabaseMetaData md) throws SQLException
            {
                // All schemas, all names ("%") and all table types of the catalog; by JDBC,
                // columns 2, 3 and 4 are the schema, the name and the table type.
                ResultSet rs = md.getTables(catalog, null, "%", null);
                try {
                    while (rs.next()) {
                        Entry e = new Entry(rs.getString(2), rs.getString(3));
                        String type = rs.getString(4);
                        // A null type becomes "", so the entry counts as a plain table unless its
                        // owner is a system owner; "SYSTEM TABLE" marks it system, "VIEW" marks it
                        // view.
                        type = type == null ? "" : type.toUpperCase(Locale.ENGLISH);
                        e.view = type.contains("VIEW");
                        e.system = type.contains("SYSTEM") || isSystemOwner(e.owner, dbType);
                        entries.add(e);
                    }
                } finally {
                    // Closed in finally, so a failure while reading a row does not leave the
                    // result set open.
                    rs.close();
                }
            }
        });
        // On error, the rows read before the failure are still listed after the message.
        if (error != null) {
            showError(this, getTitle(), error.getMessage());
        }
        // Replacing rather than appending matters when another database is chosen: the old
        // database's entries must go.
        _all.clear();
        _all.addAll(entries);
        refill(true);
    }

    /** Fills the list with the entries that pass the check boxes and the typed characters. */
    private void refill(boolean selectFirst)
    {
        // Set from the owner box before setItems sorts, so each refill sorts with the box's
        // current state.
        OwnerAndName.sortByOwnerThenName = _cbOwners.isSelected();
        // Trimmed and lower-cased once here; matches expects a lower-case prefix.
        String prefix = _filter.getText().trim().toLowerCase();
        ArrayList<Entry> shown = new ArrayList<Entry>();
        for (Entry e : _all) {
            // The system flag decides first, then the view flag; anything else follows the Tables
            // box.
            boolean wanted = e.system ? _cbSystemTables.isSelected()
                : (e.view ? _cbViews.isSelected() : _cbTables.isSelected());
            if (wanted && matches(e, prefix)) {
                shown.add(e);
            }
        }
        setItems(_list, shown, selectFirst);
        updateButtons();
    }

    /** True when the name (owner.name if the typed text has a period) starts with the typed text. */
    static boolean matches(OwnerAndName item, String lowerCasePrefix)
    {
        // No typed text matches every entry.
        if (lowerCasePrefix.length() == 0) {
            return true;
        }
        // A period in the typed text compares owner.name: "dbo.or" matches dbo.orders, while "or"
        // compares the name alone. An entry with no owner is still compared by its name alone.
        String text = lowerCasePrefix.indexOf('.') >= 0 && item.owner != null ? item.owner + "." + item.name : item.name;
        // An entry with a null name never matches a non-empty prefix.
        return text != null && text.toLowerCase().startsWith(lowerCasePrefix);
    }

    private void updateButtons()
    {
        // OK and Show Columns both act on the selected entry, so both are enabled only while one
        // is selected.
        boolean any = _list.getSelectedValue() != null;
        _ok.setEnabled(any);
        _columns.setEnabled(any);
    }

    /** The name to insert for the entry: qualified when the owner names are shown or it is in another database. */
    private String getNameToInsert(Entry e)
    {
        // A table in another database gets the quoted database name, a period, then the
        // owner-qualified name; with no owner this gives two periods in a row, leaving the owner
        // part empty.
        if (_catalog != null && !_catalog.equals(_currentCatalog)) {
            return OwnerAndName.quote(_catalog) + "." + (e.owner == null ? "." + e.getQualifiedName(false) : e.getQualifiedName(true));
        }
        // In the connection's own database the owner is included only when Show owner names is
        // checked.
        return e.getQualifiedName(_cbOwners.isSelected());
    }

    private void handleOK()
    {
        // A double click or default-button press can come with nothing selected, so a null
        // selection is ignored.
        Entry e = _list.getSelectedValue();
        if (e != null) {
            _result = getNameToInsert(e);
            setVisible(false);
        }
    }

    /** Show Columns: a second dialog lists the table's columns; the chosen ones are inserted. */
    private void handleShowColumns()
    {
        Entry e = _list.getSelectedValue();
        if (e == null) {
            return;
        }
        String[] columns;
        try {
            // The wait cursor is reset in finally, whether the lookup succeeds or throws.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            columns = _connection.getColumnNames(_catalog, e.owner, e.name);
        } catch (SQLException ex) {
            // A failed lookup becomes null, so a failure and a null result both show the same
            // message.
            columns = null;
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
        if (columns == null) {
            showError(this, getTitle(), _bundle.getISQLString("COULD_NOT_GET_COLUMN_LIST"));
            return;
        }
        // Null when the column dialog was cancelled; this dialog then stays open for another
        // choice.
        String chosen = chooseColumns(e, columns);
        if (chosen != null) {
            _result = chosen;
            setVisible(false);
        }
    }

    /** Shows the Select Column dialog; returns the chosen column names separated by commas, or null. */
    private String chooseColumns(Entry table, String[] columns)
    {
        // Document-modal with this dialog as owner, so setVisible below blocks until it is hidden.
        final JDialog dlg = new JDialog(this, _bundle.getISQLString("Select Column"), Dialog.ModalityType.DOCUMENT_MODAL);
        final JList<String> list = new JList<String>(columns);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setVisibleRowCount(12);
        new FontHelper(list);
        // Selecting the first column enables OK at once; an empty table leaves OK disabled.
        if (columns.length > 0) {
            list.setSelectedIndex(0);
        }
        // A one-element array, because the anonymous listener cannot assign a local variable.
        final boolean[] accepted = { false };
        JPanel content = new JPanel(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addLabelled(content, 0, 0, ISQLResource.getFormattedString(TableBrowserResources.getName(), "Columns in {0}",
            table.toString()), list, true);
        final SybButton ok = new SybButton(_bundle.getISQLString("OK"));
        final SybButton cancel = new SybButton(_bundle.getISQLString("Cancel"));
        final SybButton help = new SybButton(_bundle.getISQLString("Help"));
        DialogUtils.makeComponentsSameWidth(new JComponent[] { ok, cancel, help });
        content.add(buttonRow(null, ok, cancel, help), new GridBagConstraints(0, 2, 1, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent ev)
            {
                Object source = ev.getSource();
                if (source == ok) {
                    // With nothing selected accepted stays false and setVisible(true) leaves the
                    // dialog open.
                    accepted[0] = !list.isSelectionEmpty();
                    dlg.setVisible(!accepted[0]);
                } else if (source == help || F1_KEY.equals(ev.getActionCommand())) {
                    ISQLHelpManager.showHelp(_connection, dlg, IISQLHelpConstants.HELP_ISQL_TABLE_BROWSER);
                } else {
                    dlg.setVisible(false);
                }
            }
        };
        ok.addActionListener(listener);
        cancel.addActionListener(listener);
        help.addActionListener(listener);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent ev)
            {
                ok.setEnabled(!list.isSelectionEmpty());
            }
        });
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent ev)
            {
                if (ev.getClickCount() == 2 && !list.isSelectionEmpty()) {
                    // doClick sends the double click through the same listener as the OK button.
                    ok.doClick();
                }
            }
        });
        // Matches OK to the initial selection, since the selection listener only fires on later
        // changes.
        ok.setEnabled(!list.isSelectionEmpty());
        setContent(dlg, content, ok, cancel, listener);
        dlg.pack();
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);

        // Runs after the modal dialog is hidden. For selected columns a and b the text is quote(a)
        // + ", " + quote(b).
        String result = null;
        if (accepted[0]) {
            StringBuilder sb = new StringBuilder();
            for (String column : list.getSelectedValuesList()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(OwnerAndName.quote(column));
            }
            result = sb.toString();
        }
        // Clears the default button and removes the components before dispose, as release does for
        // the main dialog.
        dlg.getRootPane().setDefaultButton(null);
        DialogUtils.removeComponents(dlg);
        dlg.dispose();
        return result;
    }

    /**
     * Runs once the dialog is hidden, before the result is inserted; it disposes of the dialog.
     */
    private void destroy()
    {
        // Kept for place, which reopens the next dialog at these bounds.
        _bounds = getBounds();
        _showTables = _cbTables.isSelected();
        _showSystemTables = _cbSystemTables.isSelected();
        _showViews = _cbViews.isSelected();
        _showOwners = _cbOwners.isSelected();
        _all.clear();
        _connection = null;
        release(this, new SybButton[] { _ok, _cancel, _columns, _help },
            new SybCheckBox[] { _cbTables, _cbSystemTables, _cbViews, _cbOwners }, _databases, _filter, _list);
    }

    // ActionListener: the buttons, Escape and F1.
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        // Escape arrives with _cancel as its source, so either the source test or the command test
        // ends the dialog.
        if (source == _ok) {
            handleOK();
        } else if (source == _columns) {
            handleShowColumns();
        } else if (source == _help || F1_KEY.equals(event.getActionCommand())) {
            ISQLHelpManager.showHelp(_connection, this, IISQLHelpConstants.HELP_ISQL_TABLE_BROWSER);
        } else if (source == _cancel || ESCAPE_KEY_COMMAND.equals(event.getActionCommand())) {
            setVisible(false);
        }
    }

    // ItemListener: the check boxes and the database.
    public void itemStateChanged(ItemEvent event)
    {
        // A combo box reports a DESELECTED event for the old item and a SELECTED event for the new
        // one; reacting only to SELECTED reloads once per change.
        if (event.getSource() == _databases) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                _catalog = (String) _databases.getSelectedItem();
                load();
            }
        } else {
            // Check-box changes keep the current selection when it is still listed (selectFirst
            // false).
            refill(false);
        }
    }

    // DocumentListener: the typed characters.
    public void insertUpdate(DocumentEvent e)
    {
        // Typing selects the first match in sorted order, so Enter takes the closest name.
        refill(true);
    }

    public void removeUpdate(DocumentEvent e)
    {
        refill(true);
    }

    /**
     * Attribute changes do not change the text, so the list is left as it is.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    // ListSelectionListener
    public void valueChanged(ListSelectionEvent e)
    {
        // Also fires when setItems changes the selection, keeping the buttons in step with the
        // list.
        updateButtons();
    }

    // ------------------------------------------------------------------------
    // Shared with the procedure browser.

    /** Work on the connection's DatabaseMetaData. */
    interface MetaDataTask
    {
        void run(java.sql.DatabaseMetaData md) throws SQLException;
    }

    /** Runs the task on the connection's worker thread and waits for it; returns the SQLException it threw, or null. */
    static SQLException runOnWorker(Window window, final ISQLConnection connection, final MetaDataTask task)
    {
        // Lets the Runnable hand an SQLException back to the calling thread.
        final SQLException[] error = { null };
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            connection.executeOnWorkerThread(new Runnable() {
                public void run()
                {
                    try {
                        // The metadata object is also fetched on the worker thread, inside the
                        // try, so its failure is reported the same way.
                        task.run(connection.getJDBCConnection().getMetaData());
                    } catch (SQLException e) {
                        error[0] = e;
                    }
                }
            }, false);
        } catch (Exception e) {
            // Only failures of executeOnWorkerThread itself reach here; any that is not an
            // SQLException is wrapped, keeping it as the cause, so callers handle one type.
            error[0] = e instanceof SQLException ? (SQLException) e : new SQLException(e.getMessage(), e);
        } finally {
            // The cursor is restored in finally, on success or failure.
            window.setCursor(Cursor.getDefaultCursor());
        }
        return error[0];
    }

    /** True for the owners of the database's own objects. dbo owns user objects on Adaptive Server. */
    static boolean isSystemOwner(String owner, int dbType)
    {
        // An entry with no owner is never a system object by owner.
        if (owner == null) {
            return false;
        }
        String o = owner.toUpperCase(Locale.ENGLISH);
        // SYS, INFORMATION_SCHEMA, RS_SYSTABGROUP, SA_DEBUG and owners starting with _SYS are
        // system on every database type; DBO is system except on Adaptive Server, where it owns
        // user tables.
        return o.equals("SYS") || o.equals("INFORMATION_SCHEMA") || o.equals("RS_SYSTABGROUP") || o.equals("SA_DEBUG")
            || o.startsWith("_SYS") || (o.equals("DBO") && dbType != ISQLConnection.DB_ASE);
    }

    /** Puts the chosen text, if any, into the editor in place of its selection. */
    static void insert(SQLTextComponent editor, String text)
    {
        // A null text (Cancel, Escape) leaves the editor untouched.
        if (text != null) {
            editor.replaceSelection(text);
            // Focus returns to the editor so typing can go on after the inserted text.
            editor.requestFocusInWindow();
        }
    }

    /** Shows an error message box if the connection is not open; true if it is. */
    static boolean checkConnected(Component parent, ISQLConnection connection)
    {
        // A null connection and a closed one get the same message.
        if (connection != null && connection.isConnected()) {
            return true;
        }
        showError(parent, ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"),
            ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."));
        return false;
    }

    static void showError(Component parent, String title, String message)
    {
        // Both the title and the message come from the caller.
        SybOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The database chooser, when the server has several: labelled, at column x of rows 0 and 1, the catalog
     * selected, listened to from then on. Returns null when the server has one database.
     */
    static SybComboBox<String> addDatabases(JPanel content, int x, ISQLConnection connection, String catalog,
        ISQLResource bundle, ItemListener listener)
    {
        // With no names or a single name there is nothing to choose, so no chooser is added.
        List<String> names = connection.getDatabaseNames();
        if (names == null || names.size() <= 1) {
            return null;
        }
        SybComboBox<String> databases = new SybComboBox<String>(names.toArray(new String[names.size()]));
        // A null catalog leaves the combo box with its default selection.
        if (catalog != null) {
            databases.setSelectedItem(catalog);
        }
        addLabelled(content, x, 0, bundle.getISQLString("SELECT_DATABASE"), databases, false);
        // The listener is added after the catalog is selected, so setting up the chooser does not
        // start a second load.
        databases.addItemListener(listener);
        return databases;
    }

    /** Adds the text labelling the component, and under it the component (in a scroll pane taking the spare height if scroll). */
    static void addLabelled(JPanel content, int x, int row, String text, JComponent component, boolean scroll)
    {
        // setLabelFor links the label to the component it names.
        SybLabel label = new SybLabel(text);
        label.setLabelFor(component);
        content.add(label, new GridBagConstraints(x, row, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
        // Only the scrolled component gets vertical weight, so it takes all spare height when the
        // dialog grows; others stretch only across.
        content.add(scroll ? new JScrollPane(component) : component, new GridBagConstraints(x, row + 1, 1, 1, 1.0,
            scroll ? 1.0 : 0, GridBagConstraints.LINE_START, scroll ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 10, 0), 0, 0));
    }

    /** Adds the field for the first characters of the name over the list of names (rows row to row + 3), each labelled. */
    static void addFilterAndList(JPanel content, int x, int row, JTextField filter, String filterText, JList<?> list,
        String listText)
    {
        new FontHelper(filter);
        // A single selection, since OK and Show Columns act on one entry.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(12);
        new FontHelper(list);
        addLabelled(content, x, row, filterText, filter, false);
        addLabelled(content, x, row + 2, listText, list, true);
    }

    /** A row of buttons: left (if any) at the left, OK, Cancel and Help at the right. */
    static JPanel buttonRow(JComponent left, JComponent ok, JComponent cancel, JComponent help)
    {
        // Horizontal glue after the left button pushes OK, Cancel and Help to the right edge, with
        // 5-pixel struts between them.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        if (left != null) {
            buttonPane.add(left);
        }
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(ok);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(cancel);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(help);
        return buttonPane;
    }

    /** Makes the dialog the listener of its buttons, check boxes, typed characters and list; a double click in the list acts as OK. */
    static <D extends ActionListener & ItemListener & DocumentListener & ListSelectionListener> void listen(final D dlg,
        SybButton[] buttons, SybCheckBox[] boxes, JTextField filter, final JList<?> list, final SybButton ok)
    {
        for (SybButton b : buttons) {
            b.addActionListener(dlg);
        }
        for (SybCheckBox cb : boxes) {
            cb.addItemListener(dlg);
        }
        // Typing in the filter reaches the dialog's insertUpdate and removeUpdate, which refill
        // the list.
        filter.getDocument().addDocumentListener(dlg);
        list.addListSelectionListener(dlg);
        // Arrow and page keys in the filter move the list selection, so the focus can stay in the
        // filter.
        installListNavigation(filter, list);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                    // A synthetic event with ok as its source, so the dialog's usual OK handling
                    // runs.
                    dlg.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, null));
                }
            }
        });
    }

    /** Undoes listen (and the listening of the database chooser) and disposes of the dialog. */
    static <D extends JDialog & ActionListener & ItemListener & DocumentListener & ListSelectionListener> void release(D dlg,
        SybButton[] buttons, SybCheckBox[] boxes, SybComboBox<String> databases, JTextField filter, JList<?> list)
    {
        // The default button is cleared before the components are removed and the dialog disposed.
        dlg.getRootPane().setDefaultButton(null);
        for (SybButton b : buttons) {
            b.removeActionListener(dlg);
        }
        for (SybCheckBox cb : boxes) {
            cb.removeItemListener(dlg);
        }
        if (databases != null) {
            // The chooser is passed in separately from boxes because addDatabases registered it
            // and it may be null.
            databases.removeItemListener(dlg);
        }
        filter.getDocument().removeDocumentListener(dlg);
        list.removeListSelectionListener(dlg);
        DialogUtils.removeComponents(dlg);
        dlg.dispose();
    }

    /** Puts the content into the dialog with ok as its default button; Escape (as cancel) and F1 go to the listener. */
    static void setContent(JDialog dlg, JPanel content, SybButton ok, SybButton cancel, ActionListener listener)
    {
        dlg.getContentPane().add(content);
        dlg.getRootPane().setDefaultButton(ok);
        // Escape fires on key press and F1 on key release; both bindings work wherever the focus
        // is in the window.
        cancel.registerKeyboardAction(listener, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        dlg.getRootPane().registerKeyboardAction(listener, F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** Sizes the dialog to its content, at least; then puts it where it was last (bounds), or over its parent. */
    static void place(JDialog dlg, Rectangle bounds, Component parent)
    {
        // The minimum size is the packed preferred size, so the dialog cannot be shrunk below its
        // content.
        dlg.pack();
        dlg.setMinimumSize(dlg.getPreferredSize());
        if (bounds != null) {
            // Saved bounds are reused, then ensureWindowIsVisible is called, since they may no
            // longer lie on a screen.
            dlg.setBounds(bounds);
            UIUtils.ensureWindowIsVisible(dlg);
        } else {
            dlg.setLocationRelativeTo(parent);
        }
    }

    /** Shows the items sorted in the list; selects the first, or (unless selectFirst) the one selected before if still there. */
    static <T extends Comparable<? super T>> void setItems(JList<T> list, List<T> items, boolean selectFirst)
    {
        // The old selection is read before the model is replaced.
        T selected = list.getSelectedValue();
        // Sorts the caller's list in place, using the items' natural order.
        Collections.sort(items);
        DefaultListModel<T> model = new DefaultListModel<T>();
        for (T item : items) {
            model.addElement(item);
        }
        list.setModel(model);
        // With selectFirst false, a previous entry now at index 3 gives 3; an entry that vanished
        // gives indexOf -1, clamped to 0.
        int index = (selectFirst || selected == null) ? 0 : Math.max(0, model.indexOf(selected));
        // An empty model gets no selection, which leaves OK and Show Columns disabled.
        if (model.size() > index) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    /** Up, Down, Page Up and Page Down in the text field move the selection of the list. */
    static void installListNavigation(JTextField field, final JList<?> list)
    {
        field.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e)
            {
                // With an empty list the key is not consumed and goes to the text field as usual.
                int size = list.getModel().getSize();
                if (size == 0) {
                    return;
                }
                int step;
                switch (e.getKeyCode()) {
                case KeyEvent.VK_UP:
                    step = -1;
                    break;
                case KeyEvent.VK_DOWN:
                    step = 1;
                    break;
                case KeyEvent.VK_PAGE_UP:
                    step = -list.getVisibleRowCount();
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    step = list.getVisibleRowCount();
                    break;
                default:
                    // Any other key is left to the text field.
                    return;
                }
                // Clamped to the list: with 5 items, item 3 selected and 12 visible rows, Page
                // Down gives min(4, 15) = 4; with no selection (-1), Down gives 0 and Up gives
                // max(0, -2) = 0.
                int index = Math.max(0, Math.min(size - 1, list.getSelectedIndex() + step));
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
                // Consumed so the key does not also move the caret in the field.
                e.consume();
            }
        });
    }
}
