/*
 * Holds one editor tab: an SQL editor above a results panel in a split pane, the tab's connection,
 * and the file being edited. ParentFrame passes menu and toolbar commands by canonical name to
 * processMenu, which checks shouldEnableMenu and then hands off to the file, editing, execution,
 * connection and tool helpers. Edits reach textChanged through a document listener; it keeps the
 * dirty flag and restarts a one-shot timer that writes a recovery copy of a named file. Loading,
 * saving, a new file and closing delete that copy. Statements run through the results panel, and
 * release must be called when the tab closes.
 */
package sybase.isql;

import com.sqla.logging.ServerLogWindow;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.util.LabelBar;
import com.sybase.util.Platform;
import com.sybase.util.SCC;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.SybTextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * The contents of one tab of the main window: the SQL editor over the results (and the history), the
 * connection of the tab, the file that is being edited, and the menu commands that work on them.
 */
class ISQLPanel extends JPanel {

    /**
     * Backup names take the form prefix + process id + "-" + counter + suffix, e.g.
     * dbisql-4312-2.bak; findBackupFiles parses the process id back out of this form.
     */
    private static final String BACKUP_PREFIX = "dbisql-";
    private static final String BACKUP_SUFFIX = ".bak";
    /**
     * Milliseconds of quiet before the recovery copy is written: each edit restarts the timer, so
     * a burst of typing gives one write 5000 ms after the last change.
     */
    private static final int BACKUP_DELAY = 5000;
    /**
     * Shared by every panel of the process, so two tabs of one process never get the same backup
     * name.
     */
    private static final AtomicInteger _backupCount = new AtomicInteger();

    // The editing commands of the "Advanced" submenu.
    private static final int INDENT_RIGHT = 0;
    private static final int INDENT_LEFT = 1;
    /**
     * DASH_COMMENT and SLASH_COMMENT choose the mark "--" or "//" in changeLines; any operation
     * other than the two indents is handled as commenting.
     */
    private static final int DASH_COMMENT = 2;
    private static final int SLASH_COMMENT = 3;

    // Set and read by ParentFrame, INPUT and OUTPUT: a running INPUT or OUTPUT statement, and requests to
    // stop it.
    volatile boolean interruptInputStatement = false;
    /**
     * Volatile so that a flag changed on one thread is seen by the thread that reads it.
     */
    volatile boolean interruptOutputStatement = false;
    volatile boolean inputStatementInProgress = false;
    volatile boolean outputStatementInProgress = false;

    /**
     * Set to null by release; methods that may run after closing test it before use.
     */
    private ParentFrame _parent;
    private ISQLConnection _connection;
    private SQLTextComponent _textComponent;
    private LabelBar _editorLabel;
    private ResultsPanel _resultsPanel;
    private WindowHistoryView _historyView;
    private JSplitPane _splitPane;
    /**
     * Opened by Start Logging and closed by Stop Logging and by release.
     */
    private LogFile _logFile = new LogFile();
    private ArrayList<ISQLListener> _listeners = new ArrayList<ISQLListener>();

    /**
     * getIO rebuilds _panelIO whenever the results panel hands out a different message IO;
     * _panelIOTarget remembers the one it wraps.
     */
    private ISQLPanelIO _panelIO = null;
    private IO _panelIOTarget = null;

    /**
     * False while statements of this tab run (disablePanel and enablePanel); most commands in
     * shouldEnableMenu require it to be true.
     */
    private boolean _enabled = true;
    /**
     * The last description read from the connection, reused by getWindowTitle while the connection
     * is busy and cannot be asked.
     */
    private String _description = null;
    /**
     * Set once by release; it stops commit-error dialogs and the follow-up steps of statement
     * callbacks while the tab closes.
     */
    private boolean _closing = false;

    // The file being edited: its name, the encoding and byte order mark it was read with (null, false: the
    // default encoding), its line ends, and whether the text changed since it was read or saved.
    private File _file = null;
    /**
     * Null with _bom false means the file had no byte order mark, so it is read and written in
     * defaultEncoding.
     */
    private String _encoding = null;
    private boolean _bom = false;
    /**
     * The line end written to the file on save; load and newFile reset it.
     */
    private String _lineSeparator = System.lineSeparator();
    private boolean _dirty = false;
    /**
     * True only while load or newFile replaces the text, so textChanged neither marks the text
     * dirty nor schedules a backup for it.
     */
    private boolean _loading = false;
    /**
     * Compared in textChanged so the toolbar is refreshed only when the editor goes from empty to
     * non-empty or back.
     */
    private boolean _hadText = false; // whether the editor held text: Execute is enabled by it

    // The copy of the unsaved text kept for recovery after a crash.
    private File _backupFile = null;
    /**
     * A one-shot timer; release sets it to null, and textChanged and deleteBackup test for that.
     */
    private Timer _backupTimer;

    /**
     * Insertions and removals both go to textChanged; attribute changes (changedUpdate) leave the
     * text as it is and are ignored.
     */
    private final DocumentListener _documentListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            textChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            textChanged();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    };

    /**
     * The editor may swap in a new Document; this moves the text listener from the old document to
     * the new one, otherwise edits to a replaced document would no longer mark the text dirty.
     */
    private final PropertyChangeListener _documentChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getOldValue() instanceof Document) {
                ((Document) evt.getOldValue()).removeDocumentListener(_documentListener);
            }
            if (evt.getNewValue() instanceof Document) {
                ((Document) evt.getNewValue()).addDocumentListener(_documentListener);
            }
        }
    };

    /**
     * Builds the editor, the results panel and the split pane between them; the backup timer is
     * created here but first runs after an edit of a named file.
     */
    ISQLPanel(ParentFrame parent, ISQLConnection connection) {
        super(new BorderLayout());
        _parent = parent;
        _connection = connection;
        if (connection != null && parent != null) {
            // Routes the connection's messages to the frame's IO from the start, before this
            // panel's own IO exists.
            isql.setIO(connection, parent.getIO());
        }

        _historyView = new WindowHistoryView();

        _textComponent = SQLTextComponent.newInstance(10, 40);
        // The completer gets the connection only when it is live; otherwise it gets null.
        _textComponent.resetTextCompleter(connection != null && connection.isConnected() ? connection : null);
        _textComponent.getDocument().addDocumentListener(_documentListener);
        // The document listener covers the current document, and this property listener covers any
        // document that replaces it later.
        _textComponent.addPropertyChangeListener("document", _documentChangeListener);
        _editorLabel = new LabelBar(ISQLResource.getISQLString(GeneralResources.getName(), "SQL Statements"));
        // Highlights the editor label while the editor has the focus; a temporary loss, such as a
        // popup opening, leaves it highlighted.
        _textComponent.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                _editorLabel.setActive(true);
            }

            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    _editorLabel.setActive(false);
                }
            }
        });
        JPanel editorPanel = new JPanel(new BorderLayout());
        editorPanel.add(_editorLabel, BorderLayout.NORTH);
        JScrollPane editorScrollPane = new JScrollPane(_textComponent);
        // Sizes the scroll pane like a 10-row, 40-column text area, the same rows and columns the
        // editor was made with.
        editorScrollPane.setPreferredSize(new SybTextArea(10, 40).getPreferredSize());
        editorPanel.add(editorScrollPane, BorderLayout.CENTER);

        _resultsPanel = new ResultsPanel(parent, this, connection, _historyView);

        _splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editorPanel, _resultsPanel);
        // A weight of 0.5 shares extra height equally between the editor and the results when the
        // window is resized.
        _splitPane.setResizeWeight(0.5);
        _splitPane.setBorder(null);
        // A stored position of 0 or less leaves the split pane's own divider location.
        int position = Preferences.getInteger("mainSplitBarPosition");
        if (position > 0) {
            _splitPane.setDividerLocation(position);
        }
        add(_splitPane, BorderLayout.CENTER);

        _backupTimer = new Timer(BACKUP_DELAY, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeBackup();
            }
        });
        // One-shot, so each restart from textChanged postpones the single write instead of adding
        // another.
        _backupTimer.setRepeats(false);
    }

    // ------------------------------------------------------------------------------------------------
    // The parts of the panel
    // ------------------------------------------------------------------------------------------------

    ISQLConnection getConnection() {
        return _connection;
    }

    SQLTextComponent getTextComponent() {
        return _textComponent;
    }

    WindowHistoryView getHistoryView() {
        return _historyView;
    }

    LogFile getLogFile() {
        return _logFile;
    }

    File getFileName() {
        return _file;
    }

    /**
     * The IO of the statements run in this panel: messages go to its history, prompts wait until the
     * panel is the selected tab.
     */
    IO getIO() {
        // The results panel may hand out a different message IO over time; comparing by identity
        // catches that and rebuilds the wrapper around the new target.
        IO target = _resultsPanel.getMessagePanelIO();
        if (_panelIO == null || _panelIOTarget != target) {
            if (_panelIO != null) {
                // The old wrapper is removed as a component listener of this panel before a new
                // one is made, so only one wrapper follows the panel.
                removeComponentListener(_panelIO);
            }
            _panelIO = new ISQLPanelIO(this, target);
            _panelIOTarget = target;
        }
        return _panelIO.getIO();
    }

    int getSplitBarPosition() {
        return _splitPane.getDividerLocation();
    }

    int getResultSetTabCount() {
        return _resultsPanel.getResultSetTabCount();
    }

    void setSelectedResultSetTab(int index) {
        _resultsPanel.setSelectedResultSetTab(index);
    }

    void refreshStatusBarMessage() {
        _resultsPanel.refreshStatusBarMessage();
    }

    void refreshHistoryShowComboBox() {
        _resultsPanel.refreshHistoryShowComboBox();
    }

    void notifyHistoryChanged() {
        _resultsPanel.notifyHistoryChanged();
    }

    /**
     * Closes the result sets (the CLEAR statement).
     */
    void clear() {
        _resultsPanel.clear();
    }

    boolean isSelected() {
        return _parent != null && _parent.isSelectedISQLPanel(this);
    }

    /**
     * Without a parent frame the request is dropped.
     */
    void setNeedsAttention(boolean attention) {
        if (_parent != null) {
            _parent.setNeedsAttention(this, attention);
        }
    }

    boolean isClosing() {
        return _closing;
    }

    boolean isPanelEnabled() {
        return _enabled;
    }

    /**
     * Locks the editor while statements of this panel run.
     */
    void disablePanel() {
        _enabled = false;
        _textComponent.setEditable(false);
    }

    /**
     * The tab's statements have run: it may be edited again, and the locks they took are counted.
     */
    void enablePanel() {
        // Unlocks the editor and asks the frame to recount locks, since the statements just
        // finished may have taken or released some.
        _enabled = true;
        _textComponent.setEditable(true);
        if (_parent != null) {
            _parent.updateLockingIndicator();
        }
    }

    void addISQLListener(ISQLListener listener) {
        _listeners.add(listener);
    }

    void removeISQLListener(ISQLListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Notifies over a copy of the list, so a listener may add or remove listeners while it is
     * called without a ConcurrentModificationException.
     */
    private void fireUpdateWindowTitle() {
        ISQLEvent event = new ISQLEvent(this);
        for (ISQLListener l : new ArrayList<ISQLListener>(_listeners)) {
            l.updateWindowTitle(event);
        }
    }

    /**
     * The title of the tab: the file name and the connection, or null when there is neither.
     */
    String getWindowTitle() {
        // Example: file query.sql with description demo gives the resource "{0} - {1}" filled with
        // query.sql and demo; with no live connection it gives query.sql; with neither file nor
        // connection it returns null.
        String description = null;
        if (_connection != null && _connection.isConnected()) {
            // While a statement runs, the description of the connection cannot be asked for.
            if (!_connection.isBusy()) {
                _description = _connection.getDescription();
            }
            description = _description;
            // An empty description counts as none, so the title falls back to the file name alone.
            if (description != null && description.length() == 0) {
                description = null;
            }
        }
        if (_file == null) {
            return description;
        }
        // A file that exists but cannot be written gets a read-only title; a file not yet on disk
        // counts as writable.
        boolean readOnly = _file.exists() && !_file.canWrite();
        String fileName = _file.getName();
        if (description == null) {
            return readOnly ? formatted(GeneralResources.getName(), "WindowTitleReadOnlyFile", fileName) : fileName;
        }
        return formatted(GeneralResources.getName(),
                readOnly ? "WindowTitleConnectedWithReadOnlyFile" : "{0} - {1}", fileName, description);
    }

    /**
     * Lets go of everything when the tab closes: the connection is closed.
     */
    void release() {
        // The order matters: _closing is set first so disconnectConnection shows no commit-error
        // dialog and pending statement callbacks skip their follow-up; a running command is
        // stopped before the connection is closed.
        _closing = true;
        if (isInterruptable()) {
            stopTheCurrentCommand();
        }
        disconnectConnection();
        if (_connection != null) {
            _logFile.close(isql.getIO(_connection));
        }
        // deleteBackup stops the timer and removes the recovery copy; nulling the timer then keeps
        // textChanged from starting it again.
        deleteBackup();
        _backupTimer = null;
        if (_panelIO != null) {
            removeComponentListener(_panelIO);
            _panelIO = null;
        }
        _resultsPanel.release();
        _historyView.destroy();
        // Listeners are detached from the editor before it is released, so later document events
        // no longer reach this panel.
        _textComponent.removePropertyChangeListener("document", _documentChangeListener);
        _textComponent.getDocument().removeDocumentListener(_documentListener);
        _textComponent.release();
        _listeners.clear();
        // After this the panel no longer refers to the frame; isSelected, setNeedsAttention and
        // the other parent checks then do nothing.
        _parent = null;
    }

    // ------------------------------------------------------------------------------------------------
    // Connection
    // ------------------------------------------------------------------------------------------------

    void setConnection(ISQLConnection connection) {
        // A null connection is stored, but the results panel, completer and history keep their
        // earlier connection; the title is refreshed either way.
        _connection = connection;
        if (connection != null) {
            _resultsPanel.setConnection(connection);
            _textComponent.resetTextCompleter(connection.isConnected() ? connection : null);
            _historyView.moveToEnd(connection);
        }
        fireUpdateWindowTitle();
    }

    /**
     * Connects the tab's connection, from its connection information when that is enough, or else through
     * the logon dialog.
     */
    void handleConnect() {
        // Returns at once when there is no connection, no window manager, or the connection is
        // already live.
        ISQLConnectionImpl conn = (ISQLConnectionImpl) _connection;
        WindowManager wm = WindowManager.getWindowManager();
        if (conn == null || wm == null || conn.isConnected()) {
            return;
        }
        // When this tab's connection is the frame's own, the frame-level connect is used so the
        // frame takes part; otherwise only this connection is connected, prompting only if its
        // information is not enough.
        if (_parent.getConnection() == conn) {
            wm.connectFrameUsingConnectionInfo(_parent, conn.getPlugin(), conn.getConnectionInfo());
        } else {
            wm.connect(conn, conn.getPlugin(), conn.getConnectionInfo(), FrontEnd.PromptBehavior.IF_NEEDED, false, null);
        }
        // Connecting can fail or be cancelled, so the follow-up runs only when the connection is
        // actually live.
        if (conn.isConnected()) {
            doPostConnectionHousekeeping();
        }
    }

    /**
     * Brings the tab up to date with its new connection.
     */
    void doPostConnectionHousekeeping() {
        // Does nothing for a released panel (no parent) or a tab without a connection.
        if (_parent == null || _connection == null) {
            return;
        }
        if (_parent.getConnection() == _connection) {
            _parent.notifyConnectionChanged(); // works on the selected tab
        }
        // Moves the history view to the end for this connection, so Previous SQL starts from its
        // latest statement.
        _historyView.moveToEnd(_connection);
        _resultsPanel.refreshHistoryShowComboBox();
        _parent.updateLockingIndicator();
        fireUpdateWindowTitle();
        // As in getWindowTitle, catalog and server name are asked only from an idle connection.
        if (_connection.isConnected() && !_connection.isBusy()) {
            String catalog = _connection.getCatalog();
            String server = _connection.getServerName();
            _parent.updateStatusMessage(_connection, null, connectionMessage(catalog, server, true));
        }
        // Puts the caret back in the editor so the user can type the first statement at once.
        _textComponent.requestFocusInWindow();
    }

    /**
     * Closes the tab's connection, then calls back with whether it is closed.
     */
    void handleDisconnect(BooleanCallback callback) {
        // The connection is kept in a local so the callback can report on the very object that was
        // disconnected.
        ISQLConnection conn = _connection;
        if (conn != null && conn.isConnected()) {
            if (isInterruptable()) {
                stopTheCurrentCommand();
            }
            // The message is built before disconnecting, while catalog and server can still be
            // read; a busy connection gives the plain message without them.
            String message = conn.isBusy() ? connectionMessage(null, null, false)
                    : connectionMessage(conn.getCatalog(), conn.getServerName(), false);
            disconnectConnection();
            if (_parent != null) {
                _parent.notifyConnectionClosed(conn);
                _parent.updateStatusMessage(conn, null, message);
                _parent.updateLockingIndicator();
            }
            fireUpdateWindowTitle();
        }
        if (callback != null) {
            // Reports true when there was nothing to close or the connection is now closed, and
            // false when it is still open after the attempt.
            callback.booleanCallback(conn == null || !conn.isConnected());
        }
    }

    /**
     * The tab's connection is closed (or is to be closed): the tab forgets the database.
     */
    void discardConnection() {
        // Unlike handleDisconnect, this neither stops a running command nor tells the frame the
        // connection closed, and it shows no status message.
        disconnectConnection();
        fireUpdateWindowTitle();
        if (_parent != null) {
            _parent.updateLockingIndicator();
        }
    }

    /**
     * Closes a live connection, first committing when the connection is idle and the
     * COMMIT_ON_EXIT preference is on; a busy connection is closed without a commit.
     */
    private void disconnectConnection() {
        ISQLConnection conn = _connection;
        if (conn == null || !conn.isConnected()) {
            return;
        }
        if (!conn.isBusy() && Preferences.getPluginBooleanPreference(conn,
                ISQLPreference.COMMIT_ON_EXIT, ISQLPreference.COMMIT_ON_EXIT_DEFAULT)) {
            SQLException error = endTransaction(conn, true);
            // A failed commit is shown only while the tab stays open; the connection is closed in
            // either case.
            if (error != null && !_closing) {
                SybOptionPane.showMessageDialog(_parent,
                        ISQLResource.getISQLString(ErrorMessages.getName(), "Could not commit changes before disconnecting.")
                                + "\n" + isql.formatSQLExceptionMessage(error),
                        interactiveSQL(), JOptionPane.ERROR_MESSAGE);
            }
        }
        conn.disconnect();
    }

    /**
     * Example: connected with catalog demo and an empty server gives
     * CONNECTED_TO_DATABASE_NO_SERVER with demo. The disconnect side has no server-only form, so a
     * server without a catalog gives plain DISCONNECTED.
     */
    private String connectionMessage(String catalog, String server, boolean connected) {
        boolean hasCatalog = catalog != null && catalog.length() != 0;
        boolean hasServer = server != null && server.length() != 0;
        String g = GeneralResources.getName();
        if (connected) {
            if (hasCatalog && hasServer) {
                return formatted(g, "CONNECTED_TO_DATABASE", catalog, server);
            } else if (hasCatalog) {
                return formatted(g, "CONNECTED_TO_DATABASE_NO_SERVER", catalog);
            } else if (hasServer) {
                return formatted(g, "CONNECTED_TO_SERVER", server);
            }
            return ISQLResource.getISQLString(g, "CONNECTED");
        }
        if (hasCatalog && hasServer) {
            return formatted(g, "DISCONNECTED_FROM_DATABASE_SERVER", catalog, server);
        } else if (hasCatalog) {
            return formatted(g, "DISCONNECTED_FROM_DATABASE", catalog);
        }
        return ISQLResource.getISQLString(g, "DISCONNECTED");
    }

    /**
     * Commits or rolls back the transaction of the connection (on its worker thread); the error, or null.
     */
    private static SQLException endTransaction(final ISQLConnection conn, final boolean commit) {
        // The JDBC calls run on the connection's worker thread; any failure comes back through the
        // exception caught below.
        try {
            conn.executeOnWorkerThread(new Runnable() {
                public void run() {
                    try {
                        Connection c = conn.getJDBCConnection();
                        // In auto-commit mode each statement has already committed, so nothing is
                        // done and null is returned.
                        if (c != null && !c.getAutoCommit()) {
                            if (commit) {
                                c.commit();
                            } else {
                                c.rollback();
                            }
                        }
                    } catch (SQLException e) {
                        // Runnable.run cannot throw a checked SQLException, so it is wrapped here
                        // and unwrapped in the catch below.
                        throw new RuntimeException(e);
                    }
                }
            }, true);
        } catch (Exception e) {
            // Unwraps one level: a RuntimeException around an SQLException gives that SQLException
            // back, and any other failure becomes a new SQLException carrying its message and
            // cause.
            Throwable cause = e instanceof RuntimeException && e.getCause() != null ? e.getCause() : e;
            return cause instanceof SQLException ? (SQLException) cause : new SQLException(cause.getLocalizedMessage(), cause);
        }
        return null;
    }

    /**
     * Shows the error or the committed or rolled-back status, then refreshes the lock indicator,
     * which a finished transaction may change.
     */
    private void processEndTransaction(boolean commit) {
        SQLException error = endTransaction(_connection, commit);
        if (error != null) {
            SybOptionPane.showMessageDialog(_parent, isql.formatSQLExceptionMessage(error), interactiveSQL(),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            _parent.updateStatusMessage(_connection, null, ISQLResource.getISQLString(GeneralResources.getName(),
                    commit ? "TRANSACTION_COMMITTED" : "TRANSACTION_ROLLED_BACK"));
        }
        _parent.updateLockingIndicator();
    }

    /**
     * Falls back to the plug-in of the global options when the connection gives none, so
     * preference commands can still work without a connection.
     */
    private ISQLPlugin getPlugin() {
        ISQLPlugin plugin = null;
        if (_connection instanceof ISQLConnectionImpl) {
            plugin = ((ISQLConnectionImpl) _connection).getPlugin();
        }
        if (plugin == null && isql.options != null) {
            plugin = isql.options.getPlugin();
        }
        return plugin;
    }

    private boolean isConnected() {
        return _connection != null && _connection.isConnected();
    }

    // ------------------------------------------------------------------------------------------------
    // Execution
    // ------------------------------------------------------------------------------------------------

    /**
     * Runs the statements (not those of the editor) in this tab.
     */
    void execute(String sql) {
        executeSQL(sql, 0, null);
    }

    /**
     * Runs statements; lineOffset is the editor line (0-based) they start at.
     */
    private void executeSQL(String sql, int lineOffset, BooleanCallback done) {
        // Blank text, or a connection that is not an ISQLConnectionImpl (null included), runs
        // nothing, and the done callback is not called in that case.
        if (sql == null || sql.trim().length() == 0 || !(_connection instanceof ISQLConnectionImpl)) {
            return;
        }
        // Clears stop requests left over from an earlier INPUT or OUTPUT, so they do not stop this
        // run.
        interruptInputStatement = false;
        interruptOutputStatement = false;
        _resultsPanel.refresh((ISQLConnectionImpl) _connection, sql, lineOffset, false, done);
    }

    private void executeSelection(BooleanCallback done) {
        int start = _textComponent.getSelectionStart();
        int end = _textComponent.getSelectionEnd();
        if (start == end) {
            executeSQL(documentText(), 0, done);
        } else {
            // The line holding the selection start is the offset: a selection that starts on the
            // third line gives 2.
            int line = _textComponent.getDocument().getDefaultRootElement().getElementIndex(start);
            executeSQL(_textComponent.getSelectedText(), line, done);
        }
    }

    /**
     * Runs the statement at the caret, then selects the next one.
     */
    private void singleStep() {
        // When no statement can be selected at the caret, an error is shown and nothing runs.
        if (!_textComponent.selectCurrentStatement()) {
            SybOptionPane.showMessageDialog(_parent, ISQLResource.getISQLString(ErrorMessages.getName(), "CANT_SINGLE_STEP"),
                    interactiveSQL(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        executeSelection(new BooleanCallback() {
            public void booleanCallback(boolean success) {
                // Moves on only after a successful statement in an open tab, so a failing
                // statement stays selected for the user to fix.
                if (success && !_closing) {
                    _textComponent.selectNextStatement();
                }
            }
        });
    }

    boolean isInterruptable() {
        // Busy when an INPUT or OUTPUT statement runs, or when the results panel reports something
        // it can interrupt.
        return inputStatementInProgress || outputStatementInProgress
                || (_parent != null && _connection != null && _resultsPanel.isInterruptable());
    }

    void stopTheCurrentCommand() {
        // INPUT and OUTPUT are stopped by setting the flags they read; other statements are
        // interrupted through the results panel.
        if (inputStatementInProgress) {
            interruptInputStatement = true;
        }
        if (outputStatementInProgress) {
            interruptOutputStatement = true;
        }
        if (_parent != null && _connection != null) {
            _resultsPanel.interrupt();
        }
    }

    void setSQLStatementsText(String text) {
        _textComponent.setText(text);
    }

    private void recallHistory(WindowHistoryView.Direction direction) {
        // Steps through the history of this connection; when there is no item in that direction
        // the editor is left as it is and a beep sounds.
        HistoryItem item = _historyView.move(direction, _connection);
        if (item != null) {
            setSQLStatementsText(item.sql);
            _textComponent.requestFocusInWindow();
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Files
    // ------------------------------------------------------------------------------------------------

    /**
     * Where file dialogs start: the folder given (else the other one) when the user wants the last folder
     * used, else the current folder.
     */
    static File getInitialBrowserFolder(File folder, File otherFolder) {
        // With the preference on, folder wins if it is a directory, else otherFolder; e.g. folder
        // deleted and otherFolder present gives otherFolder. With the preference off, or neither a
        // directory, the working directory is used.
        if (Preferences.getBoolean("setInitialFolderForFileBrowsers")) {
            if (folder != null && folder.isDirectory()) {
                return folder;
            }
            if (otherFolder != null && otherFolder.isDirectory()) {
                return otherFolder;
            }
        }
        return new File(System.getProperty("user.dir"));
    }

    /**
     * The editor copies of files left behind by an Interactive SQL that ended without saving them (each in
     * UTF-16BE; the first line is the name of the file, the rest its text).
     */
    static ArrayList<File> findBackupFiles() {
        // Returns an empty list when the folder holds no backups or cannot be listed.
        ArrayList<File> backups = new ArrayList<File>();
        File[] files = getBackupFolder().listFiles();
        // listFiles gives null when the folder does not exist or cannot be read.
        if (files == null) {
            return backups;
        }
        // Sorted by path, so the order of recovery does not depend on the order the file system
        // lists them in.
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            // Only regular files named with the backup prefix and suffix are considered.
            if (!f.isFile() || !name.startsWith(BACKUP_PREFIX) || !name.endsWith(BACKUP_SUFFIX)) {
                continue;
            }
            // The copies of a running Interactive SQL are not left over.
            int dash = name.indexOf('-', BACKUP_PREFIX.length());
            try {
                // For dbisql-4312-2.bak the text between the prefix and the next dash is 4312.
                // With no dash after the prefix, substring(7, 0) throws; text that is not a number
                // throws too, and both fall to the catch, which keeps the file.
                long pid = Long.parseLong(name.substring(BACKUP_PREFIX.length(), dash < 0 ? 0 : dash));
                // Skips copies of this process and of any other live process with that id.
                if (pid == ProcessHandle.current().pid()
                        || ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false)) {
                    continue;
                }
            } catch (RuntimeException e) {
                // not one of ours after all; recover it anyway
            }
            backups.add(f);
        }
        return backups;
    }

    private static File getBackupFolder() {
        // Backups are kept in the per-user configuration directory of the platform.
        return new File(String.valueOf(Platform.getUserConfigurationDirectory("DBISQL 17")));
    }

    /**
     * Runs for every insert and remove, loading included, so the empty/non-empty toolbar state
     * always follows the text; only the dirty mark and the backup are skipped while loading.
     */
    private void textChanged() {
        if (_parent != null && hasText() != _hadText) {
            _hadText = !_hadText;
            _parent.enableToolbarButtons();
        }
        if (_loading) {
            return;
        }
        // Untitled text is marked dirty but, with _file null, never backed up.
        _dirty = true;
        if (_file != null && _backupTimer != null) {
            _backupTimer.restart();
        }
    }

    /**
     * Skipped for untitled text, when a save has already cleared _dirty, and while the tab closes.
     */
    private void writeBackup() {
        if (_file == null || !_dirty || _closing) {
            return;
        }
        // The name is chosen on the first write and kept, so one tab keeps overwriting a single
        // backup file.
        if (_backupFile == null) {
            _backupFile = new File(getBackupFolder(), BACKUP_PREFIX + ProcessHandle.current().pid() + "-"
                    + _backupCount.incrementAndGet() + BACKUP_SUFFIX);
        }
        // FileOutputStream truncates, so each write replaces the whole copy: in UTF-16BE, the file
        // path, a line end, then the full text.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(_backupFile), StandardCharsets.UTF_16BE)) {
            w.write(_file.getPath());
            w.write(System.lineSeparator());
            w.write(documentText());
        } catch (IOException e) {
            // A failed write is only logged; editing goes on, and the next edit schedules another
            // attempt.
            Dbg.printlnEx(e, "Could not write the editor backup " + _backupFile);
        }
    }

    private void deleteBackup() {
        if (_backupTimer != null) {
            // The pending write is stopped first, so a timer tick cannot recreate the file about
            // to be deleted.
            _backupTimer.stop();
        }
        if (_backupFile != null) {
            _backupFile.delete();
            _backupFile = null;
        }
    }

    private String documentText() {
        Document doc = _textComponent.getDocument();
        try {
            return doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            // Cannot happen for offsets 0 to getLength; an empty string is returned if it does.
            return "";
        }
    }

    boolean needsSaving() {
        // Edited untitled text that is empty again, e.g. typed and then all deleted, needs no
        // saving; a named file needs saving whenever it is dirty.
        return _dirty && (_file != null || _textComponent.getDocument().getLength() > 0);
    }

    /**
     * Whether the text may be replaced (or the tab closed): when it has unsaved changes the user is asked
     * to save them.
     */
    boolean canLoadQuery() {
        if (!needsSaving()) {
            return true;
        }
        // When the user has turned the prompt off, the changes and their backup are dropped
        // without asking.
        if (Preferences.isValueInSet("suppressedMessages", Preferences.SuppressableMessage.SAVE_SQL)) {
            deleteBackup();
            return true;
        }
        String g = GeneralResources.getName();
        String message = _file != null ? formatted(g, "Do you want to save the changes you made to {0}?", _file.getName())
                : ISQLResource.getISQLString(g, "SAVE_SQL_PROMPT");
        int answer = GUIIO.showSuppressableConfirmDialog(_parent, message, interactiveSQL(),
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
                ISQLResource.getISQLString(g, "DO_NOT_WARN_ABOUT_UNSAVED_SQL"), Preferences.SuppressableMessage.SAVE_SQL);
        // Yes saves (through Save As for untitled text) and allows the load only if the save
        // worked; No drops the changes and the backup; any other answer keeps the text and refuses
        // the load.
        if (answer == JOptionPane.YES_OPTION) {
            return save();
        } else if (answer == JOptionPane.NO_OPTION) {
            deleteBackup();
            return true;
        }
        return false;
    }

    /**
     * Opens a file in the editor; a plan file opens in a plan viewer.
     */
    boolean load(File file) {
        // A plan file goes to a new plan viewer without touching the editor or asking to save its
        // text.
        ISQLPlugin planPlugin = PluginMgr.getPluginForPlanFile(file.getName());
        if (planPlugin != null) {
            return new PlanFrame(_parent, planPlugin, null).loadPlan(file);
        }
        if (!canLoadQuery()) {
            return false;
        }
        String title = formatted(GeneralResources.getName(), "OpenFileWithFileName", file.getName());
        if (!checkReadable(file, title)) {
            return false;
        }
        try {
            String[] text = readFile(file);
            // _loading hides this replacement from textChanged; the finally resets it even if
            // setText throws.
            _loading = true;
            try {
                _textComponent.setText(text[0]);
            } finally {
                _loading = false;
            }
            _textComponent.setCaretPosition(0);
            // Undo history is cleared so Undo cannot bring back the text of the previous file.
            _textComponent.getUndoManager().discardAllEdits();
            // Stored as an absolute path so later saves and the recent-files list do not depend on
            // the working directory.
            _file = file.getAbsoluteFile();
            _encoding = text[1];
            // An encoding is kept only when a byte order mark named it, so _bom is true exactly
            // then; a file without a mark is later written in the default encoding again.
            _bom = text[1] != null;
            _lineSeparator = text[2];
            _dirty = false;
            deleteBackup();
            Preferences.getMRUList().addOpenedFile(_file);
            Preferences.setFolder("lastFileOpenFolder", _file.getParentFile());
            fireUpdateWindowTitle();
            updateSourceControlIndicator();
            return true;
        } catch (IOException e) {
            showError(formatted(ErrorMessages.getName(), "Could not load query. {0}", e.getLocalizedMessage()), title);
        } catch (OutOfMemoryError e) {
            showError(formatted(ErrorMessages.getName(), "NotEnoughMemoryToOpenFile", file.getName()), title);
        }
        return false;
    }

    private boolean checkReadable(File file, String title) {
        String e = ErrorMessages.getName();
        // Checks in order and reports only the first failure: missing, not a regular file, then
        // not readable.
        if (!file.exists()) {
            showError(formatted(e, "FileDoesNotExist", file.getPath()), title);
        } else if (!file.isFile()) {
            showError(formatted(e, "NotAFile", file.getPath()), title);
        } else if (!file.canRead()) {
            showError(formatted(e, "NO_PERMISSION_TO_READ_FILE", file.getPath()), title);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Reads a text file: { the text, the encoding of its byte order mark (null: none, the default encoding
     * was used), its line end }.
     */
    private String[] readFile(File file) throws IOException {
        // Reads the whole file into memory before decoding.
        byte[] bytes = Files.readAllBytes(file.toPath());
        String bomEncoding = null;
        int skip = 0;
        // The UTF-8 mark is three bytes and each UTF-16 mark two; skip drops the mark so it never
        // appears in the editor text.
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf) {
            bomEncoding = "UTF-8";
            skip = 3;
        } else if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
            bomEncoding = "UTF-16BE";
            skip = 2;
        } else if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe) {
            bomEncoding = "UTF-16LE";
            skip = 2;
        }
        // Without a mark, the connection's default encoding decodes the bytes.
        String text = new String(bytes, skip, bytes.length - skip, bomEncoding != null ? bomEncoding : defaultEncoding());
        // Any CRLF makes the file CRLF, else any LF makes it LF, else (one line or empty) the
        // system line end; a file mixing both counts as CRLF.
        String lineSeparator = text.contains("\r\n") ? "\r\n" : text.contains("\n") ? "\n" : System.lineSeparator();
        return new String[] { text, bomEncoding, lineSeparator };
    }

    private String defaultEncoding() {
        // The connection's default encoding when its name is known, else the JVM's default
        // charset.
        String encoding = canonicalEncoding(ParserUtils.getDefaultEncoding(_connection));
        return encoding != null ? encoding : Charset.defaultCharset().name();
    }

    // The Java name of an encoding (as the encoding dialog lists it), or null when it is unknown.
    private static String canonicalEncoding(String encoding) {
        if (encoding == null) {
            return null;
        }
        // Trimmed first; an unknown full name is tried again with the part before its first space,
        // e.g. "utf8 extra" tries "utf8".
        String name = ParserUtils.getCanonicalEncodingName(encoding.trim());
        if (name == null && encoding.trim().indexOf(' ') > 0) {
            name = ParserUtils.getCanonicalEncodingName(encoding.trim().substring(0, encoding.trim().indexOf(' ')));
        }
        return name;
    }

    private boolean save() {
        // Untitled text goes through Save As; a named file is written in place without a dialog.
        return _file == null ? saveAs() : writeFile(_file);
    }

    private boolean saveAs() {
        // Keeps asking until a file is written or the dialog is cancelled; it starts in the
        // current file's folder, else the preferred save folder.
        SybFileChooser fc = new SybFileChooser(18);
        fc.setFilters(new SybFileFilter[] { sqlFileFilter(), SybFileFilter.getAllFilesFilter() }, 0);
        fc.setDefaultExtension("sql");
        File folder = getInitialBrowserFolder(Preferences.getFolder("lastFileSaveFolder"),
                Preferences.getFolder("lastFileOpenFolder"));
        while (fc.showDialog(_parent, _file != null ? _file.getParentFile() : folder, _file)) {
            File f = fc.getSelectedFile().getAbsoluteFile();
            // Overwriting another existing file asks first, and No brings the chooser back; saving
            // over the current file asks nothing.
            if (f.exists() && !f.equals(_file)) {
                int answer = SybOptionPane.showConfirmDialog(_parent,
                        formatted(GeneralResources.getName(), "EW_OVERWRITE_EXISTING_FILE", f.getName()),
                        menuText("Save As..."), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (answer != JOptionPane.YES_OPTION) {
                    continue;
                }
            }
            return writeFile(f);
        }
        return false;
    }

    /**
     * Writes the text to the file, in the encoding it was read with, or in one the user picks when that
     * encoding cannot hold the text.
     */
    private boolean writeFile(File file) {
        String text = documentText();
        // The editor holds \n line ends; they become the file's own, e.g. \r\n for a CRLF file,
        // before encoding.
        if (!_lineSeparator.equals("\n")) {
            text = text.replace("\n", _lineSeparator);
        }
        // The encoding of the file's mark if it had one, else the default encoding.
        String encoding = _encoding != null ? _encoding : defaultEncoding();
        boolean bom = _bom;
        // While the encoding cannot hold the text, the user picks another. Cancel aborts without
        // writing, and an unknown name shows an error and asks again. A choice that still cannot
        // hold every character is taken only if the user accepts the data-loss warning; otherwise
        // the dialog comes back.
        while (!Charset.forName(encoding).newEncoder().canEncode(text)) {
            WriteEncodingDialog dlg = new WriteEncodingDialog(_parent, menuText("Save As..."), _encoding);
            boolean ok = dlg.promptForEncoding();
            String chosen = dlg.getEncoding();
            dlg.destroy();
            dlg.dispose();
            if (!ok || chosen == null) {
                return false;
            }
            String name = canonicalEncoding(chosen);
            if (name == null) {
                showError(formatted(ErrorMessages.getName(), "EncodingNotSupported", chosen), interactiveSQL());
                continue;
            }
            encoding = name;
            // A chosen encoding is written with a byte order mark when it has one, so the file
            // reopens in the same encoding.
            bom = true;
            if (!Charset.forName(encoding).newEncoder().canEncode(text)
                    && SybOptionPane.showConfirmDialog(_parent,
                            formatted(ErrorMessages.getName(), "WARNING_ENCODING_WILL_CORRUPT_DATA", encoding),
                            interactiveSQL(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                break;
            }
        }
        // Only UTF-8 and the two UTF-16 forms get a mark; any other encoding is written without
        // one even when bom is set.
        byte[] mark = new byte[0];
        String upper = encoding.toUpperCase();
        if (bom && (upper.equals("UTF-8") || upper.equals("UTF8"))) {
            mark = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
        } else if (bom && upper.equals("UTF-16BE")) {
            mark = new byte[] { (byte) 0xfe, (byte) 0xff };
        } else if (bom && upper.equals("UTF-16LE")) {
            mark = new byte[] { (byte) 0xff, (byte) 0xfe };
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(mark);
            // getBytes replaces characters the encoding cannot hold, which is how an accepted
            // lossy encoding still writes.
            out.write(text.getBytes(encoding));
        } catch (IOException e) {
            showError(formatted(ErrorMessages.getName(), "Could not save query.\n{0}", e.getLocalizedMessage()),
                    interactiveSQL());
            return false;
        }
        _file = file;
        // The encoding is remembered when the file had one or the user chose one; otherwise it
        // stays null so the default encoding is used next time.
        _encoding = bom || _encoding != null ? encoding : null;
        // Records whether a mark was actually written, e.g. false for a chosen encoding that has
        // none.
        _bom = mark.length > 0;
        _dirty = false;
        // A successful save makes the recovery copy useless, so it is deleted and its pending
        // write stopped.
        deleteBackup();
        Preferences.getMRUList().addSavedFile(file);
        Preferences.setFolder("lastFileSaveFolder", file.getParentFile());
        fireUpdateWindowTitle();
        updateSourceControlIndicator();
        return true;
    }

    private void newFile() {
        // Asks to save unsaved changes first, and does nothing if the user cancels.
        if (!canLoadQuery()) {
            return;
        }
        _loading = true;
        try {
            _textComponent.setText("");
        } finally {
            _loading = false;
        }
        _textComponent.getUndoManager().discardAllEdits();
        _file = null;
        _encoding = null;
        _bom = false;
        _lineSeparator = System.lineSeparator();
        _dirty = false;
        deleteBackup();
        fireUpdateWindowTitle();
        updateSourceControlIndicator();
    }

    private void openFile() {
        // The plug-ins' plan-file filters are offered too; the frame's processFileMenu receives
        // the chosen path.
        File f = chooseFile(17, null, planFileFilters());
        if (f != null) {
            _parent.processFileMenu(f.getPath());
        }
    }

    private void insertFile() {
        // The inserted text replaces the selection as a normal edit; the tab's file, encoding and
        // line ends stay as they are.
        File f = chooseFile(17, menuText("Insert File..."), null);
        if (f == null) {
            return;
        }
        String title = formatted(GeneralResources.getName(), "InsertFileWithFileName", f.getName());
        if (!checkReadable(f, title)) {
            return;
        }
        try {
            // CRLF becomes LF first, so the file's line ends match the editor's.
            _textComponent.replaceSelection(readFile(f)[0].replace("\r\n", "\n"));
            _textComponent.requestFocusInWindow();
        } catch (IOException e) {
            showError(formatted(ErrorMessages.getName(), "Could not insert file.\n{0}", e.getLocalizedMessage()), title);
        } catch (OutOfMemoryError e) {
            showError(ISQLResource.getISQLString(ErrorMessages.getName(), "NotEnoughMemoryToInsertFile"), title);
        }
    }

    private void runScript() {
        final File f = chooseFile(17, menuText("Run Script..."), null);
        if (f == null) {
            return;
        }
        final String title = formatted(GeneralResources.getName(), "RunScriptWithFileName", f.getName());
        if (!checkReadable(f, title)) {
            return;
        }
        // The script runs through a READ statement with the escaped path, so its text never enters
        // the editor.
        executeSQL("READ \"" + ParserUtils.escapeFileName(f.getPath()) + "\";", 0, new BooleanCallback() {
            public void booleanCallback(boolean success) {
                // The error message is shown only for a tab still open.
                if (!success && !_closing) {
                    showError(ISQLResource.getISQLString(GeneralResources.getName(), "RUN_SCRIPT_ERROR_MESSAGE"), title);
                }
            }
        });
    }

    /**
     * Asks for a file to read (flags as SybFileChooser takes them); the SQL filter comes first, then the
     * extra filters given, then all files.
     */
    private File chooseFile(int flags, String title, SybFileFilter[] extraFilters) {
        // The SQL filter is selected first; the folder of the chosen file is remembered for the
        // next open dialog.
        SybFileChooser fc = new SybFileChooser(flags);
        ArrayList<SybFileFilter> filters = new ArrayList<SybFileFilter>();
        filters.add(sqlFileFilter());
        if (extraFilters != null) {
            filters.addAll(Arrays.asList(extraFilters));
        }
        filters.add(SybFileFilter.getAllFilesFilter());
        fc.setFilters(filters.toArray(new SybFileFilter[filters.size()]), 0);
        if (title != null) {
            fc.setTitle(title);
        }
        File folder = getInitialBrowserFolder(Preferences.getFolder("lastFileOpenFolder"),
                Preferences.getFolder("lastFileSaveFolder"));
        if (!fc.showDialog(_parent, folder, null)) {
            return null;
        }
        File f = fc.getSelectedFile();
        Preferences.setFolder("lastFileOpenFolder", f.getAbsoluteFile().getParentFile());
        return f;
    }

    private static SybFileFilter sqlFileFilter() {
        return new SybFileFilter("sql", ISQLResource.getISQLString(GeneralResources.getName(), "SQL Statements (*.{0})"), null);
    }

    private static SybFileFilter[] planFileFilters() {
        ArrayList<SybFileFilter> filters = new ArrayList<SybFileFilter>();
        // One filter per plug-in with a plan viewer and a plan file extension; none gives an empty
        // array.
        for (ISQLPlugin plugin : PluginMgr.getPluginList()) {
            if (plugin.supportsPlanViewer() && plugin.getPlanFileExtension() != null) {
                filters.add(new SybFileFilter(plugin.getPlanFileExtension(),
                        ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"), null));
            }
        }
        return filters.toArray(new SybFileFilter[filters.size()]);
    }

    private void startLogging() {
        SybFileChooser fc = new SybFileChooser(18);
        fc.setFilters(new SybFileFilter[] { sqlFileFilter(), SybFileFilter.getAllFilesFilter() }, 0);
        fc.setDefaultExtension("sql");
        fc.setTitle(menuText("Start Logging..."));
        File folder = getInitialBrowserFolder(Preferences.getFolder("lastFileSaveFolder"),
                Preferences.getFolder("lastFileOpenFolder"));
        if (fc.showDialog(_parent, folder, null)) {
            // The log file gets the absolute path of the choice; the true flag is passed to
            // LogFile.open with it.
            _logFile.open(fc.getSelectedFile().getAbsolutePath(), true, isql.getIO(_connection));
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Source control
    // ------------------------------------------------------------------------------------------------

    private boolean isSourceControlEnabled() {
        String system = Preferences.getString("sourceControlSystem");
        // Source control counts as on when a system name is stored.
        return system != null && system.length() != 0;
    }

    private void processSourceControl(String name) {
        WindowManager wm = WindowManager.getWindowManager();
        // Getting the provider tells the user when there is none to be had.
        SCC scc = wm == null ? null : wm.getSCC();
        if (scc == null) {
            _parent.updateSourceControlIndicator();
            return;
        }
        // Only SCCOpen does work; every other source control command beeps.
        if (name.equals("SCCOpen")) {
            wm.openSCCProject(true);
            _parent.updateSourceControlIndicator();
        } else {
            // The provider interface has no operations on files.
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Shows the source control state of the file on the status bar; the provider interface reports no
     * file states, so the file shows as not under source control.
     */
    void updateSourceControlIndicator() {
        // Does nothing once the panel has no parent frame.
        if (_parent != null) {
            _parent.setSourceControlIndicator(this, StatusBar.NOT_CONTROLLED);
        }
    }

    /**
     * Shows a message of the source control provider (1 information, 2 warning, 3 error); 0 lets the
     * provider go on.
     */
    int displaySCCMessage(int type, String message) {
        // Types 2 and 3 get a dialog; any other type goes to the status bar when a frame is
        // present.
        if (type == 2 || type == 3) {
            SybOptionPane.showMessageDialog(_parent, message, interactiveSQL(),
                    type == 3 ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
        } else if (_parent != null) {
            _parent.updateStatusMessage(_connection, null, message);
        }
        // The provider is always told to go on.
        return 0;
    }

    // ------------------------------------------------------------------------------------------------
    // Editing
    // ------------------------------------------------------------------------------------------------

    // The component of this panel that has the focus, or null.
    private Component focusedComponent() {
        // The permanent focus owner is used, so a popup or menu holding the focus for a moment
        // does not make the panel look unfocused; focus outside this panel gives null.
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return c != null && SwingUtilities.isDescendingFrom(c, this) ? c : null;
    }

    private boolean isFocusInResults() {
        Component c = focusedComponent();
        return c != null && SwingUtilities.isDescendingFrom(c, _resultsPanel);
    }

    private boolean hasSelection() {
        return _textComponent.getSelectionStart() != _textComponent.getSelectionEnd();
    }

    private boolean hasText() {
        return _textComponent.getDocument().getLength() > 0;
    }

    private void copy() {
        Component c = focusedComponent();
        // A component in the results copies through Swing's transfer handler, as its copy key
        // would; everything else copies the editor selection.
        if (c instanceof JComponent && c != _textComponent && isFocusInResults()) {
            Action copy = TransferHandler.getCopyAction();
            copy.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, (String) copy.getValue(Action.NAME)));
        } else {
            _textComponent.copy();
        }
    }

    private void delete() {
        // In the results, only selected rows of an editable table are deleted; otherwise nothing
        // happens.
        if (isFocusInResults()) {
            if (_resultsPanel.isResultSetTableRowSelected() && _resultsPanel.isResultSetTableEditable()) {
                _resultsPanel.deleteSelectedRows();
            }
            return;
        }
        // In the editor this acts like the Delete key: it removes the selection, or else the next
        // character.
        Action a = _textComponent.getActionMap().get(DefaultEditorKit.deleteNextCharAction);
        if (a != null) {
            a.actionPerformed(new ActionEvent(_textComponent, ActionEvent.ACTION_PERFORMED, DefaultEditorKit.deleteNextCharAction));
        }
    }

    private void clearSQL() {
        // Empties the text through the selection and closes the result sets too.
        _textComponent.selectAll();
        _textComponent.replaceSelection("");
        _resultsPanel.clear();
        _textComponent.requestFocusInWindow();
    }

    /**
     * Indents, outdents, comments or uncomments the lines of the selection, and selects them.
     */
    private void changeLines(int operation) {
        Document doc = _textComponent.getDocument();
        Element root = doc.getDefaultRootElement();
        int selStart = _textComponent.getSelectionStart();
        int selEnd = _textComponent.getSelectionEnd();
        int first = root.getElementIndex(selStart);
        int last = root.getElementIndex(selEnd);
        if (last > first && selEnd == root.getElement(last).getStartOffset()) {
            last--;
        }
        String mark = operation == DASH_COMMENT ? "--" : "//";
        try {
            // A comment mark is taken away when every line that is not blank has one, else added.
            boolean uncomment = true;
            // Blank lines are skipped in the vote, so they neither block uncommenting nor get a
            // mark.
            boolean anyText = false;
            for (int i = first; i <= last; i++) {
                String line = lineText(doc, root.getElement(i)).trim();
                if (line.length() != 0) {
                    anyText = true;
                    uncomment &= line.startsWith(mark);
                }
            }
            // A selection of blank lines only always adds marks.
            uncomment &= anyText;
            // Outdent removes one leading tab, or else up to the indent size of leading spaces:
            // size 4 with six spaces removes four; a size below 1 counts as 1.
            int indentSize = Math.max(1, _textComponent.getIndentSize());
            // Lines change from last to first, so each edit leaves the start offsets of the lines
            // still to do where they were.
            for (int i = last; i >= first; i--) {
                Element line = root.getElement(i);
                int start = line.getStartOffset();
                String text = lineText(doc, line);
                switch (operation) {
                    case INDENT_RIGHT:
                        // Indent always adds one tab at the line start, blank lines included.
                        doc.insertString(start, "\t", null);
                        break;
                    case INDENT_LEFT: {
                        int n = 0;
                        if (text.startsWith("\t")) {
                            n = 1;
                        } else {
                            while (n < text.length() && n < indentSize && text.charAt(n) == ' ') {
                                n++;
                            }
                        }
                        doc.remove(start, n);
                        break;
                    }
                    default:
                        if (uncomment) {
                            int at = text.indexOf(mark);
                            // Only a mark preceded by whitespace alone is removed, so a "--"
                            // inside a statement is left.
                            if (at >= 0 && text.substring(0, at).trim().length() == 0) {
                                doc.remove(start + at, mark.length());
                            }
                        } else {
                            // Adding puts the mark at column 0, before any indentation, on every
                            // line of the range.
                            doc.insertString(start, mark, null);
                        }
                        break;
                }
            }
        } catch (BadLocationException e) {
            // the offsets come from the document
        }
        // The root is read again after the edits; the whole changed lines are selected, and the
        // end leaves out the last line's newline.
        root = doc.getDefaultRootElement();
        int start = root.getElement(first).getStartOffset();
        // The last line's end offset lies one past the document length, hence the limit.
        int end = Math.min(root.getElement(last).getEndOffset() - 1, doc.getLength());
        _textComponent.setCaretPosition(start);
        _textComponent.moveCaretPosition(end);
        _textComponent.requestFocusInWindow();
    }

    private static String lineText(Document doc, Element line) throws BadLocationException {
        int start = line.getStartOffset();
        // The text includes the line's newline, except on the last line, whose end is clipped to
        // the document length.
        int end = Math.min(line.getEndOffset(), doc.getLength());
        return doc.getText(start, end - start);
    }

    // The selected text, else the statement at the caret, or null when the editor is empty.
    private String getSelectedOrCurrentStatement() {
        // May change the editor selection to the statement at the caret; an empty or blank result
        // gives null.
        if (!hasSelection() && hasText()) {
            _textComponent.selectCurrentStatement();
        }
        String sql = _textComponent.getSelectedText();
        return sql != null && sql.trim().length() != 0 ? sql : null;
    }

    // ------------------------------------------------------------------------------------------------
    // Printing, exporting, options and tools
    // ------------------------------------------------------------------------------------------------

    private boolean isShowingGrids() {
        return Preferences.getPluginBooleanPreference(_connection, ISQLPreference.SHOW_RESULTS_WITH_GRIDS, ISQLPreference.SHOW_RESULTS_WITH_GRIDS_DEFAULT);
    }

    private void print() {
        // The choice dialog only appears with grids showing and at least one result set; text mode
        // always prints the statements.
        int resultSets = isShowingGrids() ? _resultsPanel.getResultSetTabCount() : 0;
        Object what = WhatToPrintDialog.Result.SQL_STATEMENTS;
        if (resultSets > 0) {
            // The dialog defaults to result sets when the focus is in the results or the editor is
            // empty.
            what = WhatToPrintDialog.open(_parent, resultSets, isFocusInResults() || !hasText()
                    ? WhatToPrintDialog.Result.RESULT_SETS : WhatToPrintDialog.Result.SQL_STATEMENTS);
        }
        // SQL_STATEMENTS prints the editor; an array prints each result set it lists; any other
        // result prints nothing.
        if (what == WhatToPrintDialog.Result.SQL_STATEMENTS) {
            try {
                _textComponent.print();
            } catch (PrinterException e) {
                showError(e.getLocalizedMessage(), interactiveSQL());
            }
        } else if (what instanceof int[]) {
            for (int index : (int[]) what) {
                _resultsPanel.printResultSet(index, true);
            }
        }
    }

    private void export() {
        ISQLResultSet[] resultSets = OutputStatement.getResultSetsForLastStatement(_connection);
        boolean partial = false;
        if (resultSets != null) {
            for (ISQLResultSet rs : resultSets) {
                // Any result set of the last statement holding only part of its rows makes the
                // export ask first.
                partial |= rs != null && rs.hasPartialData();
            }
        }
        boolean outputOnlyCachedData = false;
        if (partial) {
            String e = ErrorMessages.getName();
            JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
            panel.add(new SybMultiLineLabel(ISQLResource.getISQLString(e, "WARNING_EXPORTING_INCOMPLETE_RESULTS")));
            SybRadioButton reexecute = new SybRadioButton(ISQLResource.getISQLString(e, "WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_REEXECUTE"));
            SybRadioButton cached = new SybRadioButton(ISQLResource.getISQLString(e, "WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_NOEXECUTE"));
            ButtonGroup group = new ButtonGroup();
            group.add(reexecute);
            group.add(cached);
            // Running again is the default; Cancel exports nothing, and otherwise the radio choice
            // picks cached rows only.
            reexecute.setSelected(true);
            panel.add(reexecute);
            panel.add(cached);
            if (SybOptionPane.showConfirmDialog(_parent, panel, ISQLResource.getISQLString(GeneralResources.getName(), "EDExportTitle"),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
                return;
            }
            outputOnlyCachedData = cached.isSelected();
        }
        ExportWizard.create(_parent, (ISQLConnectionImpl) _connection, outputOnlyCachedData);
    }

    private void showResultsWithGrids(boolean grids) {
        ISQLPlugin plugin = getPlugin();
        if (plugin != null) {
            // Stores the mode through the plug-in, then hands the same connection to the results
            // panel again so it picks up the new mode; without a plug-in nothing changes.
            plugin.setPreferenceValue(_connection, true, ISQLPreference.SHOW_RESULTS_WITH_GRIDS, grids ? "1" : "0");
            _resultsPanel.setConnection(_connection);
        }
    }

    void openCustomizationDialog(JFrame frame) {
        openCustomizationDialog(frame, null);
    }

    /**
     * The options dialog, open at the page of the given class (or the first page).
     */
    void openCustomizationDialog(JFrame frame, Class<?> pageClass) {
        // Pages are added in this order: the option pages for the connection, the editor's pages,
        // the plug-in's page, then the update service page.
        CustomizeDialog dlg = new CustomizeDialog(frame, ISQLResource.getISQLString(GeneralResources.getName(),
                Platform.isMacOS() ? "Preferences" : "Options"));
        for (Customizable c : OptionsPageController.getCustomizableComponents(dlg, _connection)) {
            dlg.addCustomizable(c);
        }
        CustomizationPage[] editorPages = _textComponent.getCustomizationPages();
        if (editorPages != null) {
            for (CustomizationPage page : editorPages) {
                dlg.addCustomizable(page);
            }
        }
        ISQLPlugin plugin = getPlugin();
        if (plugin != null) {
            dlg.addCustomizable(plugin.getCustomizableObject(_connection));
        }
        dlg.addCustomizable(ISQLUpdateService.getCustomizable());
        if (pageClass != null) {
            dlg.setSelectedCustomizable(pageClass);
        }
        dlg.showDialog();
        dlg.dispose();
        // The options may change what the toolbar allows, so its buttons are refreshed after the
        // dialog closes.
        if (_parent != null) {
            _parent.enableToolbarButtons();
        }
    }

    void openLockingViewer() {
        // Beeps unless connected with a plug-in that supports locking.
        if (isConnected() && getPlugin() != null && getPlugin().supportsLocking()) {
            LockingFrame.open(_parent, _connection);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    private void openProfiler() {
        ServerLogWindow window = new ServerLogWindow();
        window.setLocationRelativeTo(_parent);
        window.setVisible(true);
    }

    private void openPlanViewer() {
        // Beeps when no plug-in can view plans for this connection; the statement is passed only
        // when connected, else null.
        ISQLPlugin plugin = PlanFrame.getPluginForPlanViewing((ISQLConnectionImpl) _connection);
        if (plugin == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        new PlanFrame(_parent, plugin, isConnected() ? getSelectedOrCurrentStatement() : null);
    }

    // ------------------------------------------------------------------------------------------------
    // Menu commands
    // ------------------------------------------------------------------------------------------------

    /**
     * Carries out a menu or toolbar command (the canonical names of ParentFrame's actions).
     */
    void processMenu(String name) {
        // Stop and the profiler run before the enable check; every other command is ignored when
        // shouldEnableMenu says it cannot run now, so a shortcut cannot run a disabled command.
        if (name.equals("Stop")) {
            stopTheCurrentCommand();
            return;
        } else if (name.equals("OPEN_SQLA_PROFILER")) {
            openProfiler();
            return;
        }
        if (!shouldEnableMenu(name)) {
            return;
        }
        // File
        if (name.equals("New")) {
            newFile();
        } else if (name.equals("Open...")) {
            openFile();
        } else if (name.equals("Save")) {
            save();
        } else if (name.equals("Save As...")) {
            saveAs();
        } else if (name.equals("PRINT_QUERY")) {
            print();
        } else if (name.equals("Run Script...")) {
            runScript();
        } else if (name.startsWith("SCC")) {
            processSourceControl(name);
        // Edit
        } else if (name.equals("Undo")) {
            _textComponent.undo();
        } else if (name.equals("Redo")) {
            _textComponent.redo();
        } else if (name.equals("Cut")) {
            _textComponent.cut();
        } else if (name.equals("Copy")) {
            copy();
        } else if (name.equals("Paste")) {
            _textComponent.paste();
            _textComponent.requestFocusInWindow();
        } else if (name.equals("Delete")) {
            delete();
        } else if (name.equals("FindReplace")) {
            _textComponent.findReplace();
        } else if (name.equals("FindNext")) {
            // Find Next follows the focus: the results when they have it, else the editor.
            if (isFocusInResults()) {
                _resultsPanel.findNext();
            } else {
                _textComponent.findNext();
            }
        } else if (name.equals("GoToLine")) {
            _textComponent.goToLine();
        } else if (name.equals("Open Text Completer")) {
            _textComponent.requestFocusInWindow();
            _textComponent.openCompleter();
        } else if (name.equals("Insert File...")) {
            insertFile();
        } else if (name.equals("Clear SQL")) {
            clearSQL();
        } else if (name.equals("SelectAll")) {
            // Select All follows the focus in the same way; the editor also takes the focus.
            if (isFocusInResults()) {
                _resultsPanel.selectAll();
            } else {
                _textComponent.requestFocusInWindow();
                _textComponent.selectAll();
            }
        } else if (name.equals("SELECT_LINE")) {
            _textComponent.selectCurrentLine();
        } else if (name.equals("SELECT_STATEMENT")) {
            if (!_textComponent.selectCurrentStatement()) {
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (name.equals("SELECT_NEXT_STATEMENT")) {
            _textComponent.requestFocusInWindow();
            _textComponent.selectNextStatement();
        } else if (name.equals("SELECT_PREV_STATEMENT")) {
            _textComponent.requestFocusInWindow();
            _textComponent.selectPreviousStatement();
        } else if (name.equals("INDENT_TEXT_RIGHT")) {
            changeLines(INDENT_RIGHT);
        } else if (name.equals("INDENT_TEXT_LEFT")) {
            changeLines(INDENT_LEFT);
        } else if (name.equals("ADD_REMOVE_DASH_UNCOMMENT")) {
            changeLines(DASH_COMMENT);
        } else if (name.equals("ADD_REMOVE_SLASH_UNCOMMENT")) {
            changeLines(SLASH_COMMENT);
        // SQL
        } else if (name.equals("Execute")) {
            executeSQL(documentText(), 0, null);
        } else if (name.equals("Execute Selection")) {
            executeSelection(null);
        } else if (name.equals("SINGLE_STEP")) {
            singleStep();
        } else if (name.equals("COMMIT")) {
            processEndTransaction(true);
        } else if (name.equals("ROLLBACK")) {
            processEndTransaction(false);
        } else if (name.equals("Previous SQL")) {
            recallHistory(WindowHistoryView.Direction.BACK);
        } else if (name.equals("Next SQL")) {
            recallHistory(WindowHistoryView.Direction.FORWARD);
        } else if (name.equals("History")) {
            _resultsPanel.selectHistoryTab();
        } else if (name.equals("Start Logging...")) {
            startLogging();
        } else if (name.equals("Stop Logging")) {
            _logFile.close(isql.getIO(_connection));
        } else if (name.equals("Connect")) {
            // Always shows the logon dialog, unlike handleConnect, which prompts only when needed.
            ISQLConnectionImpl conn = (ISQLConnectionImpl) _connection;
            WindowManager.getWindowManager().connect(conn, conn.getPlugin(), conn.getConnectionInfo(),
                    FrontEnd.PromptBehavior.ALWAYS, false, null);
            if (conn.isConnected()) {
                doPostConnectionHousekeeping();
            }
        } else if (name.equals("Disconnect")) {
            handleDisconnect(null);
        // Data
        } else if (name.equals("Export...")) {
            // Export is enabled only while connected with result sets, so the cast finds an
            // ISQLConnectionImpl.
            export();
        } else if (name.equals("Import...")) {
            InputStatementWizard.open(_parent, _connection);
        } else if (name.equals("SHOW_RESULTS_AS_GRID")) {
            showResultsWithGrids(true);
        } else if (name.equals("SHOW_RESULTS_AS_TEXT")) {
            showResultsWithGrids(false);
        // Tools
        } else if (name.equals("Lookup Table Name")) {
            TableBrowser.open(_parent, _connection, _textComponent);
        } else if (name.equals("Lookup Procedure Name")) {
            ProcedureBrowser.open(_parent, _connection, _textComponent);
        } else if (name.equals("OPEN_PLAN_VIEWER")) {
            openPlanViewer();
        } else if (name.equals("OPEN_PLAN_DIFF")) {
            new PlanDiffFrame(_parent);
        } else if (name.equals("OPEN_SPATIAL_VIEWER")) {
            SpatialFrame.open(_parent, _connection, hasSelection() ? _textComponent.getSelectedText() : null);
        } else if (name.equals("OPEN_LOCKING_VIEWER")) {
            openLockingViewer();
        } else if (name.equals("Options...")) {
            openCustomizationDialog(_parent);
        } else if (name.equals("Edit Query") || name.equals("IndexConsultant")) {
            // Neither the plug-in interface nor this program has a query editor or index consultant.
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Whether a command can be carried out now. Commands this panel does not carry out are left enabled.
     */
    boolean shouldEnableMenu(String name) {
        // Stop is enabled only while something runs; the profiler, History and Options are always
        // enabled.
        boolean busy = isInterruptable();
        if (name.equals("Stop")) {
            return busy;
        } else if (name.equals("OPEN_SQLA_PROFILER") || name.equals("History") || name.equals("Options...")) {
            return true;
        }
        // ready means the tab is unlocked and nothing runs; editable also needs the editor to
        // accept input.
        boolean ready = _enabled && !busy;
        boolean connected = isConnected();
        boolean inResults = isFocusInResults();
        boolean editable = _enabled && _textComponent.isEditable();
        ISQLPlugin plugin;
        switch (name) {
            case "New":
            case "Open...":
            case "Save As...":
            case "Run Script...":
            case "Start Logging...":
            case "Stop Logging":
                return ready;
            case "Save":
                return ready && (_file != null || hasText());
            case "PRINT_QUERY":
                return ready && (hasText() || _resultsPanel.getResultSetTabCount() > 0);
            case "Undo":
                return editable && _textComponent.canUndo();
            case "Redo":
                return editable && _textComponent.canRedo();
            case "Cut":
                return editable && !inResults && hasSelection();
            case "Copy":
                // Copy depends on neither _enabled nor busy, so it stays available while
                // statements run.
                return inResults ? _resultsPanel.shouldEnableCopy() : hasSelection();
            case "Paste":
            case "Insert File...":
            case "Open Text Completer":
                return editable && !inResults;
            case "Delete":
                // In the results, Delete needs selected rows of an editable table; in the editor,
                // any text.
                return inResults ? _enabled && _resultsPanel.isResultSetTableRowSelected() && _resultsPanel.isResultSetTableEditable()
                        : editable && hasText();
            case "FindReplace":
            case "GoToLine":
            case "SELECT_LINE":
            case "SELECT_STATEMENT":
            case "SELECT_NEXT_STATEMENT":
            case "SELECT_PREV_STATEMENT":
                return _enabled && hasText();
            case "FindNext":
                return _enabled && (inResults || hasText());
            case "SelectAll":
                return _enabled;
            case "Clear SQL":
            case "INDENT_TEXT_LEFT":
            case "INDENT_TEXT_RIGHT":
            case "ADD_REMOVE_DASH_UNCOMMENT":
            case "ADD_REMOVE_SLASH_UNCOMMENT":
                return editable && hasText();
            case "Execute":
            case "Execute Selection":
            case "SINGLE_STEP":
                return ready && hasText();
            case "COMMIT":
            case "ROLLBACK":
            case "Import...":
            case "Lookup Table Name":
            case "OPEN_SPATIAL_VIEWER":
                return ready && connected;
            case "Previous SQL":
                return ready && _historyView.canMove(WindowHistoryView.Direction.BACK, _connection);
            case "Next SQL":
                return ready && _historyView.canMove(WindowHistoryView.Direction.FORWARD, _connection);
            case "Connect":
                return ready && !connected;
            case "Disconnect":
                // Disconnect is allowed while a statement runs, unlike Connect.
                return _enabled && connected;
            case "Export...":
                // Needs result sets of the connection to export.
                return ready && connected && _connection.getResultSetCount() > 0;
            case "SHOW_RESULTS_AS_GRID":
            case "SHOW_RESULTS_AS_TEXT":
                return ready && getPlugin() != null;
            case "Lookup Procedure Name":
                plugin = getPlugin();
                return ready && connected && plugin != null && plugin.supportsStoredProcedures();
            case "OPEN_PLAN_VIEWER":
                return ready && PlanFrame.getPluginForPlanViewing((ISQLConnectionImpl) _connection) != null;
            case "OPEN_PLAN_DIFF":
                return ready; // compares saved plan files (.xml among them): no plug-in or connection needed
            case "OPEN_LOCKING_VIEWER":
                plugin = getPlugin();
                return ready && connected && plugin != null && plugin.supportsLocking();
            case "Edit Query":
            case "IndexConsultant":
                return false;
            case "SCCOpen":
            case "SCCRun":
                return ready && isSourceControlEnabled();
            case "SCCGet":
            case "SCCCheckOut":
            case "SCCCheckIn":
            case "SCCUndoCheckout":
            case "SCCDiff":
            case "SCCHistory":
            case "SCCProperties":
                // File operations of source control also need a named file.
                return ready && isSourceControlEnabled() && _file != null;
            default:
                // Commands not listed here stay enabled.
                return true;
        }
    }

    /**
     * Whether a command belongs in the menus: all do (those that cannot work here show disabled).
     */
    boolean shouldIncludeMenu(String name) {
        // Always true: commands that cannot run here show disabled instead of being left out.
        return true;
    }

    /**
     * Whether the radio item of a command is the selected one.
     */
    boolean shouldSelectMenu(String name) {
        // Only the grid and text items are radio items; exactly one of the two is selected.
        if (name.equals("SHOW_RESULTS_AS_GRID")) {
            return isShowingGrids();
        } else if (name.equals("SHOW_RESULTS_AS_TEXT")) {
            return !isShowingGrids();
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------------

    private static String formatted(String bundle, String key, Object o1, Object... other) {
        // The first value is a required parameter, so every message is given at least one value.
        return ISQLResource.getFormattedString(bundle, key, o1, other);
    }

    private static String interactiveSQL() {
        return ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
    }

    // A menu item's text without its mnemonic marker and dots, for a window title.
    private static String menuText(String key) {
        // Example: a resource text "Save &As..." becomes "Save As".
        String text = ISQLResource.getISQLString(MenuResources.getName(), key).replace("&", "");
        return text.endsWith("...") ? text.substring(0, text.length() - 3) : text;
    }

    private void showError(String message, String title) {
        // All errors of this panel show as modal dialogs over the frame.
        SybOptionPane.showMessageDialog(_parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
