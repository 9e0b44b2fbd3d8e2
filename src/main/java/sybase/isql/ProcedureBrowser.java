/*
 * Runs a document-modal lookup dialog over the procedure metadata of one connection. open() checks
 * the connection and builds the dialog, then blocks in setVisible until OK, Cancel or Escape hides
 * it; it then saves the options and passes _result to TableBrowser.insert. load() reads every
 * procedure of the chosen database into _all through a worker task, and refill() copies into the
 * list the entries that pass the system box and the typed prefix. While the SQL pane shows,
 * selectionChanged() builds the call for the selected entry with a second metadata query and
 * caches it by entry in _sqlEntry. Static fields carry the bounds and box states from one opening
 * to the next.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTextArea;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tools > Lookup Procedure Name: lists the procedures and functions of the
 * connection, narrowed to those whose name starts with the characters typed,
 * and inserts the chosen name into the SQL editor. More >> shows the SQL that
 * calls the chosen procedure with its parameters; while it shows, OK inserts
 * that SQL instead of the name.
 */
class ProcedureBrowser extends JDialog implements ActionListener, ItemListener, DocumentListener, ListSelectionListener
{
    // Kept between instances of the dialog.
    private static Rectangle _bounds = null;
    /**
     * Copied in by destroy() and read by the constructor, so the next opening restores them; being
     * static, they outlive every dialog instance.
     */
    private static boolean _showOwners = false;
    private static boolean _showSystem = false;
    private static boolean _showSQL = false;

    /** A procedure in the list. */
    private static class Entry extends OwnerNameNumber
    {
        /**
         * Set in load() from TableBrowser.isSystemOwner for the owner and the database type;
         * refill() hides such entries unless Show system objects is checked.
         */
        boolean system;
        /**
         * Comes from column 8 (PROCEDURE_TYPE) of getProcedures matching procedureReturnsResult;
         * buildSQL() can still choose SELECT when it finds a return column.
         */
        boolean function;     // Returns a value: called in a SELECT.
        String sql = null;    // The SQL calling it, once built.

        /**
         * number is the group number split off the reported name by load(), or null when the name
         * had none.
         */
        Entry(String owner, String name, String number)
        {
            super(owner, name, number);
        }
    }

    private ISQLConnection _connection;
    private ISQLResource _bundle;
    private String _currentCatalog; // The connection's database.
    /**
     * Starts as the combo's selection, or the connection's catalog without a combo, and follows
     * later combo changes; getName() qualifies names whenever it differs from _currentCatalog.
     */
    private String _catalog;        // The database whose procedures are listed.
    /**
     * Every procedure read by the last load(), whatever the filter says; refill() narrows it into
     * the list model, and destroy() empties it.
     */
    private final ArrayList<Entry> _all = new ArrayList<Entry>();
    /**
     * Null when TableBrowser.addDatabases adds no chooser; _catalog then stays the connection's
     * catalog.
     */
    private SybComboBox<String> _databases = null;
    private JTextField _filter;
    private JList<Entry> _list;
    private SybCheckBox _cbOwners;
    private SybCheckBox _cbSystem;
    private SybCheckBox _cbNumbers;
    private SybButton _ok;
    private SybButton _cancel;
    private SybButton _help;
    private SybButton _more;
    private JPanel _sqlPane;
    private SybTextArea _sql;
    /**
     * Reset to null wherever the SQL must be rebuilt (pane toggled, an option box changed), so
     * selectionChanged() regenerates the text even when the same entry stays selected.
     */
    private Entry _sqlEntry = null; // The entry whose SQL _sql shows.
    /**
     * Stays null after Cancel, Escape or closing the window; open() hands it to
     * TableBrowser.insert in every case.
     */
    private String _result = null;  // The text to insert into the editor.

    /**
     * Does nothing when TableBrowser.checkConnected refuses. Otherwise setVisible returns only
     * after the modal dialog is hidden, so destroy() and the insertion run after the user has
     * finished.
     */
    static void open(ParentFrame frame, ISQLConnection connection, SQLTextComponent editor)
    {
        if (!TableBrowser.checkConnected(frame, connection)) {
            return;
        }
        ProcedureBrowser dlg = new ProcedureBrowser(frame, connection);
        dlg.setVisible(true);
        dlg.destroy();
        TableBrowser.insert(editor, dlg._result);
    }

    private ProcedureBrowser(ParentFrame parent, ISQLConnection connection)
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _connection = connection;
        _bundle = ISQLResource.getISQLResource(ProcedureBrowserResources.getName());
        _currentCatalog = connection.getCatalog();

        JPanel content = new JPanel(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The database, when the server has several.
        _databases = TableBrowser.addDatabases(content, 1, connection, _currentCatalog, _bundle, this);
        _catalog = _databases == null ? _currentCatalog : (String) _databases.getSelectedItem();
        // Without a database chooser the rows below start at 0; with one they start two rows
        // lower.
        int row = _databases == null ? 0 : 2;

        // 1. The first characters of the name. 2. The procedures.
        _filter = new JTextField(30);
        _list = new JList<Entry>(new DefaultListModel<Entry>());
        content.add(new SybLabel(_bundle.getISQLString("1.")), new GridBagConstraints(0, row, 1, 1, 0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 2, 5), 0, 0));
        content.add(new SybLabel(_bundle.getISQLString("2.")), new GridBagConstraints(0, row + 2, 1, 1, 0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 2, 5), 0, 0));
        TableBrowser.addFilterAndList(content, 1, row, _filter,
            _bundle.getISQLString("Type the first few characters of the procedure you're looking for"), _list,
            _bundle.getISQLString("Click the procedure you want, then click OK"));
        // Moves past the four rows taken by the two numbered labels and the filter and list.
        row += 4;

        // Options.
        _cbOwners = new SybCheckBox(_bundle.getISQLString("ShowOwnerNames"), _showOwners);
        _cbSystem = new SybCheckBox(_bundle.getISQLString("ShowSystemObjects"), _showSystem);
        // Unlike the other two boxes, this one starts from the static OwnerNameNumber.showNumber,
        // which refill() writes back; no field of this class keeps its state.
        _cbNumbers = new SybCheckBox(_bundle.getISQLString("ShowGroupNumbers"), OwnerNameNumber.showNumber);
        JPanel options = new JPanel();
        options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
        options.add(_cbOwners);
        options.add(_cbSystem);
        options.add(_cbNumbers);
        content.add(options, new GridBagConstraints(1, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        // OK, Cancel, Help and More/Less.
        _ok = new SybButton(_bundle.getISQLString("OK"));
        _cancel = new SybButton(_bundle.getISQLString("Cancel"));
        _help = new SybButton(_bundle.getISQLString("Help"));
        _more = new SybButton(_bundle.getISQLString("ShowMore"));
        // less is only measured: it goes to makeComponentsSameWidth with _more, whose text
        // switches between these two captions in showSQL(), and it is never added to the dialog.
        SybButton less = new SybButton(_bundle.getISQLString("ShowLess"));
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel, _help, _more, less });
        content.add(TableBrowser.buttonRow(_more, _ok, _cancel, _help), new GridBagConstraints(0, row++, 2, 1, 1.0, 0,
            GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // The SQL for the procedure (shown by More >>).
        _sql = new SybTextArea(4, 30);
        _sql.setLineWrap(true);
        new FontHelper(_sql);
        SybLabel sqlLabel = new SybLabel(_bundle.getISQLString("SQLForProcedure"));
        sqlLabel.setLabelFor(_sql);
        _sqlPane = new JPanel(new GridBagLayout());
        // Hidden at first; showSQL() shows it and grows the window by its preferred height.
        _sqlPane.setVisible(false);
        _sqlPane.add(sqlLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(10, 0, 2, 0), 0, 0));
        _sqlPane.add(new JScrollPane(_sql), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        content.add(_sqlPane, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.5, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        TableBrowser.listen(this, new SybButton[] { _ok, _cancel, _help, _more },
            new SybCheckBox[] { _cbOwners, _cbSystem, _cbNumbers }, _filter, _list, _ok);
        setTitle(_bundle.getISQLString("Lookup Procedure Name"));
        TableBrowser.setContent(this, content, _ok, _cancel, this);

        // load() fills the list before place() sizes the dialog with the pane still hidden. That
        // matches the saved bounds, which destroy() stored without the pane's height;
        // showSQL(true) then adds the height back.
        load();

        // Size without the SQL, then show it if it showed last time.
        TableBrowser.place(this, _bounds, parent);
        if (_showSQL) {
            showSQL(true);
        }
    }

    /** Reads the procedures of the database from the connection's metadata. */
    private void load()
    {
        // The catalog and type are copied into finals for the task run by
        // TableBrowser.runOnWorker; rows go into the local list and replace _all only after the
        // task returns.
        final String catalog = _catalog;
        final int dbType = _connection.getDatabaseType();
        final ArrayList<Entry> entries = new ArrayList<Entry>();
        SQLException error = TableBrowser.runOnWorker(this, _connection, new TableBrowser.MetaDataTask() {
            public void run(DatabaseMetaData md) throws SQLException
            {
                // Columns 2 and 3 are PROCEDURE_SCHEM and PROCEDURE_NAME, and column 8 is
                // PROCEDURE_TYPE.
                ResultSet rs = md.getProcedures(catalog, null, "%");
                try {
                    while (rs.next()) {
                        String name = rs.getString(3);
                        String number = null;
                        // Adaptive Server reports the group number as name;number.
                        int semi = name.lastIndexOf(';');
                        // Example: "p;2" gives name p and number 2. "a;b" and a name starting with
                        // ';' keep their full name, because the suffix must be all digits and semi
                        // must be above 0.
                        if (semi > 0 && name.substring(semi + 1).matches("[0-9]+")) {
                            number = name.substring(semi + 1);
                            name = name.substring(0, semi);
                        }
                        Entry e = new Entry(rs.getString(2), name, number);
                        e.system = TableBrowser.isSystemOwner(e.owner, dbType);
                        e.function = rs.getShort(8) == DatabaseMetaData.procedureReturnsResult;
                        entries.add(e);
                    }
                } finally {
                    rs.close();
                }
            }
        });
        // After an error the message is shown, but the entries read before it still replace _all,
        // so the list may be partial or empty.
        if (error != null) {
            TableBrowser.showError(this, getTitle(), error.getMessage());
        }
        _all.clear();
        _all.addAll(entries);
        refill(true);
    }

    /** Fills the list with the entries that pass the check boxes and the typed characters. */
    private void refill(boolean selectFirst)
    {
        // These are static flags of OwnerAndName and OwnerNameNumber, so setting them here affects
        // every use of those classes, not just this dialog's list.
        OwnerAndName.sortByOwnerThenName = _cbOwners.isSelected();
        OwnerNameNumber.showNumber = _cbNumbers.isSelected();
        // Trimmed and lower-cased; an empty prefix is passed to TableBrowser.matches like any
        // other.
        String prefix = _filter.getText().trim().toLowerCase();
        ArrayList<Entry> shown = new ArrayList<Entry>();
        for (Entry e : _all) {
            if ((!e.system || _cbSystem.isSelected()) && TableBrowser.matches(e, prefix)) {
                shown.add(e);
            }
        }
        // selectFirst is true after a load or a keystroke and false after a check box change;
        // selectionChanged() is then called directly to update OK and the SQL.
        TableBrowser.setItems(_list, shown, selectFirst);
        selectionChanged();
    }

    /** The name to use in SQL: qualified when the owner names are shown or it is in another database. */
    private String getName(Entry e)
    {
        // Example: with _catalog "db2", _currentCatalog "db1", owner dbo, name p and group 3
        // shown, the result is quote("db2") + "." + quote("dbo") + "." + quote("p") + ";3".
        boolean otherDatabase = _catalog != null && !_catalog.equals(_currentCatalog);
        String name = OwnerAndName.quote(e.name);
        if (_cbNumbers.isSelected() && e._number != null) {
            name += ";" + e._number;
        }
        if (otherDatabase || (_cbOwners.isSelected() && e.owner != null)) {
            // In another database a null owner still leaves the dot, which gives catalog..name.
            name = (e.owner == null ? "" : OwnerAndName.quote(e.owner)) + "." + name;
        }
        if (otherDatabase) {
            name = OwnerAndName.quote(_catalog) + "." + name;
        }
        return name;
    }

    /** Builds the SQL that calls the procedure: CALL name(parameters), or SELECT name(parameters) for a function. */
    private String buildSQL(final Entry e)
    {
        final String catalog = _catalog;
        final ArrayList<String> parameters = new ArrayList<String>();
        // A one-element array so that the anonymous task can set it; it starts from the
        // PROCEDURE_TYPE read in load().
        final boolean[] returnsValue = { e.function };
        TableBrowser.runOnWorker(this, _connection, new TableBrowser.MetaDataTask() {
            public void run(DatabaseMetaData md) throws SQLException
            {
                // The ;number suffix is put back, matching the name as getProcedures reported it.
                String procName = e._number == null ? e.name : e.name + ";" + e._number;
                // Columns 4 and 5 are COLUMN_NAME and COLUMN_TYPE; result columns and unknown
                // kinds are skipped.
                ResultSet rs = md.getProcedureColumns(catalog, e.owner, procName, "%");
                try {
                    while (rs.next()) {
                        short kind = rs.getShort(5);
                        if (kind == DatabaseMetaData.procedureColumnIn || kind == DatabaseMetaData.procedureColumnInOut
                            || kind == DatabaseMetaData.procedureColumnOut) {
                            parameters.add(rs.getString(4));
                        } else if (kind == DatabaseMetaData.procedureColumnReturn) {
                            returnsValue[0] = true;
                        }
                    }
                } finally {
                    rs.close();
                }
            }
        });
        // Example: parameters a and b with no return column give CALL name(quote(a), quote(b)); a
        // null or empty parameter name becomes a ? placeholder.
        StringBuilder sb = new StringBuilder(returnsValue[0] ? "SELECT " : "CALL ");
        sb.append(getName(e)).append('(');
        for (int i = 0; i < parameters.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            String p = parameters.get(i);
            sb.append(p == null || p.length() == 0 ? "?" : OwnerAndName.quote(p));
        }
        return sb.append(')').toString();
    }

    /** Keeps the OK button and the SQL in step with the selected procedure. */
    private void selectionChanged()
    {
        Entry e = _list.getSelectedValue();
        _ok.setEnabled(e != null);
        // Rebuilds only while the pane shows and the selection differs from the cached entry, so
        // repeated events for the same entry run no further metadata query.
        if (_sqlPane.isVisible() && e != _sqlEntry) {
            _sqlEntry = e;
            _sql.setText(e == null ? "" : buildSQL(e));
            // Moves the caret to the start so that a long call shows its beginning.
            _sql.setCaretPosition(0);
        }
    }

    private void showSQL(boolean show)
    {
        _more.setText(_bundle.getISQLString(show ? "ShowLess" : "ShowMore"));
        _sqlPane.setVisible(show);
        // Clearing the cache makes selectionChanged() rebuild the SQL when the pane opens.
        _sqlEntry = null;
        selectionChanged();
        Rectangle r = getBounds();
        // The minimum is cleared before the height changes and is set again from the new preferred
        // size; an old minimum would otherwise block shrinking.
        setMinimumSize(null);
        // Example: a window 400 high and a pane preferring 120 becomes 520 on show and 400 again
        // on hide; Math.max keeps the height from going below 0.
        r.height = Math.max(r.height + (show ? 1 : -1) * _sqlPane.getPreferredSize().height, 0);
        setBounds(r);
        validate();
        setMinimumSize(getPreferredSize());
    }

    private void handleOK()
    {
        Entry e = _list.getSelectedValue();
        if (e == null) {
            return;
        }
        // While the pane shows, OK inserts the text area's contents as they stand rather than the
        // name.
        if (_sqlPane.isVisible()) {
            _result = _sql.getText();
        } else {
            _result = getName(e);
        }
        setVisible(false);
    }

    private void destroy()
    {
        // The pane's height is left out of the bounds so that the constructor's place() sizes the
        // window before showSQL(true) adds the pane again.
        _bounds = getBounds();
        if (_sqlPane.isVisible()) {
            _bounds.height -= _sqlPane.getHeight();
        }
        _showOwners = _cbOwners.isSelected();
        _showSystem = _cbSystem.isSelected();
        _showSQL = _sqlPane.isVisible();
        // Drops the entries and the connection held by the dialog; release() is given the same
        // components that listen() registered.
        _all.clear();
        _connection = null;
        TableBrowser.release(this, new SybButton[] { _ok, _cancel, _help, _more },
            new SybCheckBox[] { _cbOwners, _cbSystem, _cbNumbers }, _databases, _filter, _list);
    }

    // ActionListener: the buttons, Escape and F1.
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        // F1 and Escape arrive as action commands, not as a button source.
        if (source == _ok) {
            handleOK();
        } else if (source == _more) {
            showSQL(!_sqlPane.isVisible());
        } else if (source == _help || TableBrowser.F1_KEY.equals(event.getActionCommand())) {
            ISQLHelpManager.showHelp(_connection, this, IISQLHelpConstants.HELP_ISQL_PROCEDURE_BROWSER);
        } else if (source == _cancel || TableBrowser.ESCAPE_KEY_COMMAND.equals(event.getActionCommand())) {
            setVisible(false);
        }
    }

    // ItemListener: the check boxes and the database.
    public void itemStateChanged(ItemEvent event)
    {
        // Only SELECTED events reload, so the DESELECTED event of the old item does not trigger a
        // second load.
        if (event.getSource() == _databases) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                _catalog = (String) _databases.getSelectedItem();
                load();
            }
        } else {
            _sqlEntry = null; // The name in the SQL changes with the owner and number options.
            refill(false);
            // Repaints after refill() has changed the static display flags, since entries already
            // shown may be drawn differently.
            _list.repaint();
        }
    }

    // DocumentListener: the typed characters.
    public void insertUpdate(DocumentEvent e)
    {
        refill(true);
    }

    public void removeUpdate(DocumentEvent e)
    {
        refill(true);
    }

    /**
     * Attribute changes leave the text unchanged, so the list is left alone.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    // ListSelectionListener
    public void valueChanged(ListSelectionEvent e)
    {
        // Waits until a drag settles, so buildSQL runs once for the final selection.
        if (!e.getValueIsAdjusting()) {
            selectionChanged();
        }
    }
}
