/*
 * Shows the stored import sessions in a table so the user can open one or delete it. SessionDialog
 * builds a SortableTable over SessionsTableModel, which reads directly from the same DRSession
 * list the caller passed in. Removing an entry from that list and firing a row-deleted event is
 * therefore all the table needs to update. After display(), showDialog returns the model index of
 * the row chosen by onOK, or null after Cancel. The Delete button hands the work to DeleteWorker,
 * which calls DatabaseReader.removeSession off the event thread while the buttons are disabled,
 * the glass pane absorbs clicks and Cancel is refused.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

/**
 * Run-time methods and attributes for the Dialog to open an existing
 * import session from the database.
 */
class SessionDialog extends BaseDialog implements ISessionDialogResources {

    private SortableTable _table;
    private SessionsTableModel _model;
    protected Resources _resources;
    /**
     * The caller's list itself, not a copy; deleteSession removes entries from it, so the caller
     * sees the shorter list afterwards.
     */
    private ArrayList<DatabaseReader.DRSession> _drSessions;
    private DatabaseReader _reader;
    private SybButton _deleteButton;
    /**
     * True from the Delete button press until DeleteWorker.done(); while set, onCancel refuses to
     * close the dialog.
     */
    private boolean _deleting = false;

    /**
     * Starts at -1, but showDialog resets it to null before display, so it is non-null on return
     * only if onOK ran last.
     */
    Integer result = -1;	// OK sets the selected model row (or -1), Cancel sets null.

    // Table settings.
    private static final int TABLE_MAX_VISIBLE_WIDTH = 800;
    /**
     * The viewport height is this many rows; with a row height of 16 and a margin of 1 it is (16 +
     * 1) * 8 = 136 pixels.
     */
    private static final int TABLE_VISIBLE_ROWS = 8;

    /**
     * Constructor  Create dialog and initialize member variables.
     *
     */
    public SessionDialog(MainWindow mainFrame, ArrayList<DatabaseReader.DRSession> drSessions, DatabaseReader reader) {
        super(mainFrame, Resources.getMLString("SessionDialogResources", "TITLE"), true, "HELP_MLPROF_SESSION");
        _resources = Resources.getResources("SessionDialogResources");

        // set accessibleDescription
        this.getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));
        _drSessions = drSessions;
        _reader = reader;
        layoutControl();
    }

    /**
     * onOK and onCancel write result while the dialog is shown, and this method returns whatever
     * was written last.
     */
    public Integer showDialog() {
        result = null;
        display();
        return result;
    }

    /**
     *  layout super class called just before centering dialog
     */
    protected void layoutControl() {

        Container pane = this.getContentPane();
        GridBagConstraints gridbagConstraints = new GridBagConstraints();

        // we handle Cancel manually, so nothing happens when clicking the X or selecting Esc.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        pane.setLayout( new GridBagLayout() );

        // The model and this dialog hold the same _drSessions reference, which is what keeps the
        // model in step after deleteSession removes an entry.
        _model = new SessionsTableModel(_drSessions, _resources);
        _table = new SortableTable(_model);
        _table.setRowSelectionAllowed(true);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sort is set before the first row is selected, so view row 0 is the session with the
        // latest start time.
        _table.setSortColumn(SessionsTableModel.START_TIME_COLUMN, SortOrder.DESCENDING);
        // Select the first row, if there is one.
        if (_table.getRowCount() > 0)
            _table.changeSelection(0, 0, false, false);

        _table.getTableHeader().setReorderingAllowed(false);
        // The model reports Timestamp for the time columns; JTable finds renderers by walking up
        // the class hierarchy, so this Date renderer is used for them.
        _table.setDefaultRenderer(Date.class, new Renderers.DateCellRenderer(Profiler.settings.getFullDateFormat()));
        // With auto-resize off the columns keep their fitted widths, and a table wider than the
        // viewport gets the horizontal scroll bar instead of squeezed columns.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        UIUtils.sizeTableColumnsToFit(_table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 20);
        // The width is capped at TABLE_MAX_VISIBLE_WIDTH; a table 1100 pixels wide opens 800
        // pixels wide and scrolls the rest.
        _table.setPreferredScrollableViewportSize(
                new Dimension(
                        Math.min(_table.getPreferredSize().width, TABLE_MAX_VISIBLE_WIDTH),
                        (_table.getRowHeight() + _table.getRowMargin()) * TABLE_VISIBLE_ROWS
                )
        );

        JScrollPane scroll = new JScrollPane(_table);
        scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 0;
        gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagConstraints.fill = GridBagConstraints.BOTH;
        gridbagConstraints.weightx = 1;
        gridbagConstraints.weighty = 1;
        gridbagConstraints.insets = new Insets(0, 0, 0, 0);

        pane.add(scroll, gridbagConstraints);

        // OK/Cancel/Delete/Help row
        gridbagConstraints.gridx = 0;
        // Moves to grid row 1, under the table, and reuses the other constraint settings from the
        // table cell.
        gridbagConstraints.gridy++;
        gridbagConstraints.fill = GridBagConstraints.NONE;
        gridbagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagConstraints.weightx = 1;
        gridbagConstraints.weighty = 0;
        gridbagConstraints.insets.top = 20;
        gridbagConstraints.insets.left = 15;
        gridbagConstraints.insets.bottom = 10;
        JPanel buttons = new JPanel();
        buttons.setLayout( new FlowLayout(FlowLayout.CENTER) );
        SybButton okButton = getOKButton();
        SybButton cancelButton = getCancelButton();
        // getDeleteButton also stores the button in _deleteButton, which enableButtons and
        // actionPerformed rely on, so it must run before enableButtons below.
        SybButton deleteButton = getDeleteButton();
        SybButton helpButton = getHelpButton();
        DialogUtils.makeComponentsSameWidth(new SybButton[]{okButton, cancelButton, deleteButton, helpButton});
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(deleteButton);
        buttons.add(helpButton);
        pane.add(buttons, gridbagConstraints);

        // Sets OK and Delete from the selection made above; they are disabled when the session
        // list is empty.
        enableButtons();

        // an [enter] keyboard action in the table should be the same as the [OK] button.
        _table.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {
                        // fini() is called only when onOK found a selected row; otherwise the
                        // dialog stays open.
                        if (onOK()) {
                            fini();
                        }
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_FOCUSED
        );

        // a double-click in the table is the same as the [OK] button.
        _table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() == 2) {
                    if (onOK()) {
                        fini();
                    }
                }
            }
        });



        // Enter elsewhere in the dialog triggers OK; inside the table the WHEN_FOCUSED binding
        // above takes that key.
        getRootPane().setDefaultButton(okButton);

        // The Delete key calls deleteSession directly on the event thread, without DeleteWorker,
        // the wait cursor, disabled buttons or the _deleting flag.
        _table.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event)
                    {
                        deleteSession();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                JComponent.WHEN_FOCUSED
        );

    }

    /**
     * While a delete is running this returns false and leaves result untouched; otherwise it
     * clears result to null and lets the base class close.
     */
    boolean onCancel() {
        if (!_deleting) {
            result = null;
            return super.onCancel();
        }
        return false;
    }

    /**
     * The selected index is a view index and must be converted, because sorting reorders rows; for
     * example, view row 0 of a descending sort may be model row 5. It returns false when nothing
     * is selected, with result left at -1.
     */
    boolean onOK()
    {
        result = _table.getSelectedRow();
        if (result != -1)
            result = _table.convertRowIndexToModel(result);
        return (result != -1);
    }

    SybButton getDeleteButton() {
        _deleteButton =
                new SybButton( Resources.getMLString("GeneralResources", "DELETE"));
        _deleteButton.getAccessibleContext().setAccessibleDescription(
                Resources.getMLString(
                        "GeneralResources",
                        "DELETE_DESCRIPTION"));

        _deleteButton.addActionListener(this);
        return _deleteButton;
    }

    /**
     * OK and Delete need a selected row; Cancel and Help are always re-enabled here, undoing
     * disableButtons.
     */
    void enableButtons() {
        int row = _table.getSelectedRow();
        _okButton.setEnabled(row != -1);
        _deleteButton.setEnabled(row != -1);
        _cancelButton.setEnabled(true);
        _helpButton.setEnabled(true);
    }

    void disableButtons() {
        _okButton.setEnabled(false);
        _deleteButton.setEnabled(false);
        _cancelButton.setEnabled(false);
        _helpButton.setEnabled(false);
    }

    /**
     * A Delete press disables every control and starts the worker; the buttons come back only in
     * DeleteWorker.done(). Other sources go to the base class, and the buttons are re-evaluated
     * afterwards.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _deleteButton) {

            // disable controls while the delete runs.
            disableButtons();
            startWaitCursor();

            _deleting = true;	// prevent cancel while deleting.

            DeleteWorker delw = new DeleteWorker();
            delw.execute();

        } else {
            super.actionPerformed(e);
            enableButtons();
        }
    }

    /**
     * Delete the selected session from the database and from the list.
     */
    private void deleteSession() {
        // It reads the selection from whichever thread calls it, either the worker or the Delete
        // key binding.
        int modelRow, viewRow = _table.getSelectedRow();

        if (viewRow != -1) {
            modelRow = _table.convertRowIndexToModel(viewRow);
            // The session id column holds an Integer per getColumnClass, so the cast matches what
            // getValueAt returns.
            int sessionId = (Integer)_model.getValueAt(modelRow, SessionsTableModel.SESSION_ID_COLUMN);

            try {
                // The database row goes first; if removeSession throws, the list and the table
                // keep the session and only the error is shown.
                _reader.removeSession(sessionId);
                final int deletedModelRow = modelRow, deletedViewRow = viewRow;
                // the list and the table change on the event dispatch thread, as the worker runs apart from it
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        int viewRow = deletedViewRow;
                        _drSessions.remove(deletedModelRow);
                        _model.fireTableRowsDeleted(deletedModelRow, deletedModelRow);

                        // The view row is clamped to the new list size. Deleting view row 2 of 3
                        // leaves 2 rows, so row 1 is selected. Deleting the only row gives -1, and
                        // nothing is selected.
                        if (viewRow >= _drSessions.size()) {
                            --viewRow;
                        }
                        if (viewRow != -1) { // _drSessions.size() > 0
                            _table.setRowSelectionInterval(viewRow, viewRow);
                        }
                    }
                });
            }
            catch (final SQLException ex) {
                // The SQLException is handed to the event thread to show the message box, because
                // this method may be running on the worker thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        MessageBox.showError(SessionDialog.this, _resources.getFormattedString("DELETE_SESSION_ERROR", ex.getMessage()));
                    }
                });
            }
        }
    }

    /**
     * It runs deleteSession in the background; the result value is not read, since done() only
     * restores the UI.
     */
    class DeleteWorker extends SwingWorker<Boolean, Object> {

        protected Boolean doInBackground() throws Exception {
            deleteSession();
            return true;
        }

        /**
         * SwingWorker calls done() on the event thread even if doInBackground threw, so the
         * cursor, the Cancel guard and the buttons are restored in every case.
         */
        public void done() {
            endWaitCursor();
            _deleting = false;
            enableButtons();
        }
    }

    /**
     * It is created once and reused, so endWaitCursor removes the same listener instance that
     * startWaitCursor added.
     */
    private MouseAdapter _mouseAdapter;

    private void startWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getGlassPane().setVisible(true);

        // swallow mouse clicks over dialog
        if (_mouseAdapter == null) {
            // An empty listener is enough: once the glass pane has a mouse listener, it consumes
            // mouse events instead of letting them reach the components beneath it.
            _mouseAdapter = new MouseAdapter() {};
        }

        getGlassPane().addMouseListener(_mouseAdapter);
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * This undoes startWaitCursor step for step; a glass pane left visible with the listener
     * attached would keep blocking clicks.
     */
    private void endWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getGlassPane().removeMouseListener(_mouseAdapter);
        getGlassPane().setVisible(false);
    }




    /******************************************************************************************
     * SessionsTableModel -- extends AbstractTableModel
     ******************************************************************************************/
    static class SessionsTableModel extends AbstractTableModel {

        /**
         * These are column indexes into _titles and the switch statements below; NUM_COLUMNS must
         * stay one more than the highest index.
         */
        static final int SESSION_ID_COLUMN = 0;
        static final int SERVER_COLUMN = 1;
        static final int START_TIME_COLUMN = 2;
        static final int END_TIME_COLUMN = 3;
        static final int SYNC_COUNT_COLUMN = 4;
        static final int CONNECTION_COLUMN = 5;

        static final int NUM_COLUMNS = 6;

        private ArrayList<DatabaseReader.DRSession> _drSessions;
        private String[] _titles;

        SessionsTableModel(ArrayList<DatabaseReader.DRSession> drSessions, Resources resources) {
            _drSessions = drSessions;
            _titles = new String[NUM_COLUMNS];
            _titles[SESSION_ID_COLUMN] = resources.getMLString("STR_PROP_SESSION_ID");
            _titles[SERVER_COLUMN] = resources.getMLString("STR_PROP_SERVER");
            _titles[START_TIME_COLUMN] = resources.getMLString("STR_PROP_START_TIME");
            _titles[END_TIME_COLUMN] = resources.getMLString("STR_PROP_END_TIME");
            _titles[SYNC_COUNT_COLUMN] = resources.getMLString("STR_PROP_SYNC_COUNT");
            _titles[CONNECTION_COLUMN] = resources.getMLString("STR_PROP_CONNECTION");
        }

        /**
         * The time columns report Timestamp, which the Date renderer registered by the dialog
         * covers; an index outside 0..5 trips the assertion, or returns null when assertions are
         * off.
         */
        public Class<?> getColumnClass(int col) {
            switch (col) {
                case SESSION_ID_COLUMN:
                    return Integer.class;
                case SERVER_COLUMN:
                    return String.class;
                case START_TIME_COLUMN:
                case END_TIME_COLUMN:
                    return Timestamp.class;
                case SYNC_COUNT_COLUMN:
                    return Integer.class;
                case CONNECTION_COLUMN:
                    return String.class;
                default:
                    assert(false);
                    return null;
            }
        }

        public int getColumnCount() {
            return NUM_COLUMNS;
        }

        public String getColumnName(int col) {
            return _titles[col];
        }

        public int getRowCount() {
            return _drSessions.size();
        }

        /**
         * Each row maps one to one onto the shared _drSessions list, so model row n is always
         * _drSessions.get(n), and removing an entry shifts the rows after it.
         */
        public Object getValueAt(int row, int col) {
            switch (col) {
                case SESSION_ID_COLUMN:
                    return _drSessions.get(row)._session_id;
                case SERVER_COLUMN:
                    return _drSessions.get(row)._server_name;
                case START_TIME_COLUMN:
                    return _drSessions.get(row)._start_time;
                case END_TIME_COLUMN:
                    return _drSessions.get(row)._end_time;
                case SYNC_COUNT_COLUMN:
                    return _drSessions.get(row)._sync_count;
                case CONNECTION_COLUMN:
                    return _drSessions.get(row)._connection_string;
                default:
                    assert(false);
                    return null;
            }
        }
        /**
         * The table is read-only: no cell is editable, so setValueAt below should never be
         * reached.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        public void setValueAt(Object value, int row, int col) {
            assert(false);
        }
    };

}
