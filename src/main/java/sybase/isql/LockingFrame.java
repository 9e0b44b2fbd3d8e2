/*
 * Runs the Locking Viewer windows. open first checks that the window's connection is connected,
 * idle, and backed by both a JDBC connection and a plug-in. It then asks the plug-in for a viewer,
 * and only then builds a frame around the viewer's component. Every frame built is kept in a
 * static list and numbered from a shared counter until handleClose takes it out. Refresh, Copy,
 * Close, Escape and the close box reach the handle methods through actionPerformed or window
 * listeners, and disposing the owning window closes the viewer through a listener added to that
 * window.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * Tools > Locking Viewer: a window around the locking viewer of the plug-in of
 * a connection (ISQLPlugin.getLockingViewer), which shows the locks the
 * connection holds. Refresh reads them again, Copy puts them on the clipboard.
 * The window belongs to the Interactive SQL window it was opened from and
 * closes with it.
 */
class LockingFrame extends JFrame implements ActionListener {

    // ActionCommand string used to identify close actions.
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    /**
     * These floors apply only to the first size; a size saved by an earlier close is used as it
     * stands, even when smaller.
     */
    private static final int MIN_FRAME_WIDTH = 500;
    private static final int MIN_FRAME_HEIGHT = 300;

    /**
     * Highest window number handed out so far, shared by all frames; it supplies the number shown
     * in each title.
     */
    private static int _hifn = 0;
    /**
     * Open frames in the order they were built; handleClose removes a frame, and a failed removal
     * shows the frame was already closed.
     */
    private static final ArrayList<LockingFrame> _frames = new ArrayList<LockingFrame>();

    /**
     * Fixed at construction. For example, with frames 1, 2 and 3 open, closing 3 lowers the
     * counter so the next frame is 3 again, while closing 2 leaves the counter alone, so the next
     * frame is 4 and 2 is not reused.
     */
    private final int _fn;
    private ParentFrame _parent;
    /**
     * After a reconnect this connection hands out a different JDBC connection, which handleRefresh
     * compares against _jdbcConnection.
     */
    private ISQLConnection _connection;
    /**
     * Kept so that handleRefresh can build a viewer for a new JDBC connection.
     */
    private ISQLPlugin _plugin;
    /** The JDBC connection the viewer reads from. */
    private Connection _jdbcConnection;
    /**
     * Replaced by handleRefresh after a reconnect and set to null on close.
     */
    private ISQLLockingViewer _viewer;
    /** The viewer's component, as shown. */
    private JComponent _viewerComponent;
    /**
     * Holds the viewer component in its centre, so a new viewer's component can be swapped in
     * without rebuilding the window.
     */
    private JPanel _viewerPanel;
    private SybButton _refresh;
    private SybButton _copy;
    private SybButton _close;
    /**
     * Kept so that handleClose can take it off the parent; otherwise the parent would keep a
     * reference to the closed frame.
     */
    private WindowListener _parentListener;

    /**
     * The open Locking Viewer windows (for the Window menu).
     */
    static LockingFrame[] getAllLockingFrames() {
        // The result is a new array, so callers can keep it while frames open and close.
        LockingFrame[] frames = new LockingFrame[_frames.size()];
        _frames.toArray(frames);
        return frames;
    }

    /**
     * Opens a Locking Viewer for the connection of the window; tells the user
     * when there is none to be had.
     */
    static void open(ParentFrame frame, ISQLConnection connection) {
        if (connection == null || !connection.isConnected()) {
            showError(frame, ISQLResource.getISQLString(GeneralResources.getName(),
                    "LOCKING_FRAME_ERR_OPEN_NO_CONNECTION"), null);
            return;
        }
        if (connection.isBusy()) {
            showError(frame, ISQLResource.getISQLString(GeneralResources.getName(),
                    "LOCKING_FRAME_ERR_OPEN_CONNECTION_BUSY"), null);
            return;
        }
        Connection jdbcConnection = connection.getJDBCConnection();
        // Only ISQLConnectionImpl supplies a plug-in; any other implementation ends with the same
        // no-connection message as a missing JDBC connection.
        ISQLPlugin plugin = connection instanceof ISQLConnectionImpl ? ((ISQLConnectionImpl) connection).getPlugin()
                : null;
        if (jdbcConnection == null || plugin == null) {
            showError(frame, ISQLResource.getISQLString(GeneralResources.getName(),
                    "LOCKING_FRAME_ERR_NO_CONNECTION"), null);
            return;
        }
        ISQLLockingViewer viewer = getViewer(frame, plugin, jdbcConnection);
        // A null viewer has already been reported by getViewer, so nothing more is shown here.
        if (viewer != null) {
            LockingFrame lockingFrame = new LockingFrame(frame, connection, plugin, jdbcConnection, viewer);
            lockingFrame.setVisible(true);
        }
    }

    /** The plug-in's viewer for the connection, or null (the user has been told). */
    private static ISQLLockingViewer getViewer(Component parent, ISQLPlugin plugin, Connection jdbcConnection) {
        ISQLLockingViewer viewer = null;
        SQLException error = null;
        try {
            viewer = plugin.getLockingViewer(jdbcConnection);
        } catch (SQLException e) {
            error = e;
        }
        // A null viewer comes both from a thrown SQLException and from a plug-in that returns
        // null; in the second case the message carries no exception text.
        if (viewer == null) {
            showError(parent, ISQLResource.getISQLString(GeneralResources.getName(), "LOCKING_FRAME_ERR_READING_INFO"),
                    error);
        }
        return viewer;
    }

    private static void showError(Component parent, String message, SQLException e) {
        if (e != null) {
            // The exception's text follows the message after a blank line.
            message += "\n\n" + isql.formatSQLExceptionMessage(e);
        }
        SybOptionPane.showMessageDialog(parent, message,
                ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"), JOptionPane.ERROR_MESSAGE);
    }

    private LockingFrame(ParentFrame parent, ISQLConnection connection, ISQLPlugin plugin, Connection jdbcConnection,
            ISQLLockingViewer viewer) {
        super();
        _parent = parent;
        _connection = connection;
        _plugin = plugin;
        _jdbcConnection = jdbcConnection;
        _viewer = viewer;
        // The number is assigned before createUI because the title uses it.
        _fn = ++_hifn;
        createUI();
    }

    /**
     * The Interactive SQL window this viewer belongs to.
     */
    public ParentFrame getParent() {
        return _parent;
    }

    private void createUI() {
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        JPanel contentPanel = new JPanel(new BorderLayout(0, 10));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        _viewerPanel = new JPanel(new BorderLayout());
        _viewerComponent = _viewer.getComponent();
        _viewerPanel.add(_viewerComponent, BorderLayout.CENTER);
        contentPanel.add(_viewerPanel, BorderLayout.CENTER);

        _refresh = new SybButton(res.getISQLString("LOCKING_FRAME_REFRESH_BUTTON"));
        _refresh.addActionListener(this);
        _copy = new SybButton(res.getISQLString("LOCKING_FRAME_COPY_BUTTON"));
        _copy.addActionListener(this);
        _close = new SybButton(res.getISQLString("LOCKING_FRAME_CLOSE_BUTTON"));
        _close.addActionListener(this);
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _refresh, _copy, _close });

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.add(_refresh);
        buttons.add(Box.createHorizontalStrut(5));
        buttons.add(_copy);
        buttons.add(Box.createHorizontalGlue());
        buttons.add(_close);
        contentPanel.add(buttons, BorderLayout.SOUTH);

        // Escape does the same thing as the Close button.
        _close.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        getContentPane().add(contentPanel);
        setTitle(ISQLResource.getFormattedString(GeneralResources.getName(), "LOCKING_FRAME_TITLE",
                Integer.valueOf(_fn), _connection.getDescription()));
        setIconImage(_parent.getIconImage());
        pack();

        // A size saved by handleClose is reused unchanged; otherwise the packed window is centred
        // on the parent and grown to the minimums, so a packed 420 by 260 becomes 500 by 300.
        Rectangle rect = Preferences.getRectangle("lockingViewerWindowSize");
        if (rect == null) {
            setLocationRelativeTo(_parent);
            rect = getBounds();
            rect.width = Math.max(rect.width, MIN_FRAME_WIDTH);
            rect.height = Math.max(rect.height, MIN_FRAME_HEIGHT);
        }
        setBounds(rect);
        UIUtils.ensureWindowIsVisible(this);

        // The close box then runs handleClose instead of hiding the window, so the size is saved
        // and listeners are removed exactly as for the Close button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                handleClose();
            }
        });
        // The viewer goes when its Interactive SQL window goes.
        _parentListener = new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                handleClose();
            }
        };
        _parent.addWindowListener(_parentListener);
        // The frame is listed only after the window is built; open makes it visible afterwards.
        _frames.add(this);
    }

    public void actionPerformed(ActionEvent ev) {
        Object o = ev.getSource();
        if (o == _refresh) {
            handleRefresh();
        } else if (o == _copy) {
            handleCopy();
        } else if (o == _close || ESCAPE_KEY_COMMAND.equals(ev.getActionCommand())) {
            handleClose();
        }
    }

    /**
     * Reads the locks again. A connection that has been closed, reconnected or
     * is running a statement is reported.
     */
    private void handleRefresh() {
        if (!_connection.isConnected()) {
            showError(this, ISQLResource.getISQLString(GeneralResources.getName(), "LOCKING_FRAME_CONNECTION_IS_CLOSED"),
                    null);
            return;
        }
        if (_connection.isBusy()) {
            showError(this, ISQLResource.getISQLString(GeneralResources.getName(),
                    "LOCKING_FRAME_ERR_REFRESH_CONNECTION_BUSY"), null);
            return;
        }
        Connection jdbcConnection = _connection.getJDBCConnection();
        if (jdbcConnection == null) {
            showError(this, ISQLResource.getISQLString(GeneralResources.getName(), "LOCKING_FRAME_ERR_NO_CONNECTION"),
                    null);
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Compared by identity: a different JDBC object means the connection was
            // re-established after this viewer was made, so the old viewer would still be reading
            // through the old connection.
            if (jdbcConnection != _jdbcConnection) {
                // connected again since: the viewer of the new connection
                ISQLLockingViewer viewer = getViewer(this, _plugin, jdbcConnection);
                if (viewer == null) {
                    // This return still runs the finally block that restores the cursor, but it
                    // skips updateLockingIndicator, and the old viewer stays in place.
                    return;
                }
                _viewerPanel.remove(_viewerComponent);
                _viewer = viewer;
                _jdbcConnection = jdbcConnection;
                _viewerComponent = _viewer.getComponent();
                _viewerPanel.add(_viewerComponent, BorderLayout.CENTER);
                // The panel is already showing, so without revalidate and repaint the new
                // component would not be laid out or drawn.
                _viewerPanel.revalidate();
                _viewerPanel.repaint();
            }
            _viewer.refresh();
        } catch (SQLException e) {
            showError(this, ISQLResource.getISQLString(GeneralResources.getName(), "LOCKING_FRAME_ERR_READING_INFO"),
                    e);
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Reached after a successful refresh and after a reported SQLException, but not after any
        // of the early returns above.
        _parent.updateLockingIndicator();
    }

    /**
     * Puts the locking information on the clipboard: the selected rows of the
     * viewer's table (all rows when none is selected) as tab-separated text
     * with the column names first, or the text of a text viewer.
     */
    private void handleCopy() {
        String text = null;
        // The table is searched for first, so a viewer holding both a table and a text component
        // copies the table.
        JTable table = findComponent(_viewerComponent, JTable.class);
        if (table != null) {
            text = getTableText(table);
        } else {
            JTextComponent textComponent = findComponent(_viewerComponent, JTextComponent.class);
            if (textComponent != null) {
                text = textComponent.getSelectedText();
                // With no selection, the whole text is copied.
                if (text == null || text.length() == 0) {
                    text = textComponent.getText();
                }
            }
        }
        // Null when neither a table nor a text component was found; the user gets a beep instead.
        if (text == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        StringSelection selection = new StringSelection(text);
        // The selection acts as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    private static String getTableText(JTable table) {
        int[] rows = table.getSelectedRows();
        // With no selection every row is taken in view order; the selected rows are view indices
        // too, which is what getValueAt expects.
        if (rows.length == 0) {
            rows = new int[table.getRowCount()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = i;
            }
        }
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder text = new StringBuilder();
        int columns = table.getColumnCount();
        // The header line comes first. For example, columns Owner and Type with one row holding 12
        // and null give Owner, a tab, Type, then 12 followed by a tab, with each line ended by the
        // platform line separator.
        for (int c = 0; c < columns; c++) {
            if (c > 0) {
                text.append('\t');
            }
            text.append(table.getColumnName(c));
        }
        text.append(lineSeparator);
        for (int row : rows) {
            for (int c = 0; c < columns; c++) {
                if (c > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, c);
                text.append(value == null ? "" : value.toString());
            }
            text.append(lineSeparator);
        }
        return text.toString();
    }

    /** The first component of the class in the tree of the component (itself included), or null. */
    private static <T> T findComponent(Component component, Class<T> cls) {
        // Searches depth first, checking the parent before its children, so the first match in
        // component order wins.
        if (cls.isInstance(component)) {
            return cls.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = findComponent(child, cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void handleClose() {
        // The window's close box, the Close button, Escape and the parent's closing can each reach
        // this; once the frame is off the list, removal returns false and later calls do nothing.
        if (!_frames.remove(this)) {
            return; // closed already
        }
        setVisible(false);
        // Saved on every close, so the next viewer opens with this size and position.
        Preferences.setRectangle("lockingViewerWindowSize", getBounds());
        // Only the highest number is given back, as described at _fn.
        if (_fn == _hifn) {
            --_hifn;
        }
        _parent.removeWindowListener(_parentListener);
        _parentListener = null;
        _refresh.removeActionListener(this);
        _copy.removeActionListener(this);
        _close.removeActionListener(this);
        _close.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
        // References are dropped so the closed frame no longer holds the viewer, connection or
        // plug-in.
        _viewer = null;
        _viewerComponent = null;
        _viewerPanel = null;
        _connection = null;
        _plugin = null;
        _jdbcConnection = null;
        DialogUtils.removeComponents(this);
        dispose();
    }
}
