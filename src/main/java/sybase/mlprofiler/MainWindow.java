/*
 * Builds and runs the profiler's main frame. It parses the command line, starts or creates the
 * profiling database on a background worker, builds the actions, menus and toolbar, and sends each
 * user command to an onCmd handler. Live profiling starts in connect, which opens a native stream,
 * authenticates and starts a SessionReaderThread. That thread's callbacks (sessionStarted,
 * sessionCompleted, sessionFailed) are moved onto the event dispatch thread. When a profiling
 * database is connected, each started session is also registered with a DatabaseExchange, which a
 * StreamingThread commits every second. The fields _session, _profThread, _streamingConnection and
 * _connectionInfo are the shared state from which enableMenus computes which commands are enabled.
 * displayIt must run before any command is handled, because it creates _action and the pause
 * controls.
 */
package sybase.mlprofiler;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.MacApplication;
import com.sybase.util.MacApplicationFactory;
import com.sybase.util.Platform;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRadioButtonMenuItem;
import com.sybase.util.UIUtils;

import ianywhere.ml.protocol.AuthenticationException;
import ianywhere.ml.protocol.ConnectException;
import ianywhere.ml.syncstrm2.JNIStream;
import ianywhere.ml.syncstrm2.JNIStreamException;
import ianywhere.ml.syncstrm2.JNIStreamFactoryImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

final class MainWindow extends JFrame implements SessionFormatListener
{
    /**
     * Settings keys for the saved frame bounds. displayIt reads them with defaults 20, 20, 600 and
     * 450, and setFrameProperties writes them back during close.
     */
    private static final String PROP_X = "Left";
    private static final String PROP_Y = "Top";
    private static final String PROP_WIDTH = "Width";
    private static final String PROP_HEIGHT = "Height";
    /**
     * Settings key for the row layout: true installs the compact row assigner and false the
     * remote-ID one. handleCommand flips it whenever either View radio item is chosen.
     */
    private static final String PROP_Y_AXIS = "YAxis";
    private Resources _resBundle;
    private Resources _menuBundle;
    /**
     * Set once in the constructor and returned by getFrame. ProfAction, the dialogs and the
     * start-up worker reach this window through it.
     */
    static MainWindow _theFrame; // TODO getting rid of this really would be better
    /**
     * Owns the table, graph and overview child windows. Pause state, navigation, zoom and the row
     * assigner are all delegated to it.
     */
    private ChildWindowManager _childManager;

    /**
     * Session currently shown, or null when nothing is loaded. A null value disables every
     * session-dependent command in enableMenus.
     */
    private Session                 _session = null;
    /**
     * Session that SessionStartedEvent registered with _streamingDb. onCmdDisconnect closes it
     * with finiSession, and onCmdStreamDisconnect passes it to fini.
     */
    private Session                 _streamingSession = null;
    /**
     * Reader thread of the live profiling connection, set only through setProfilerThread. While it
     * is non-null, End Profiling and Pause are enabled and Begin Profiling, Open and Open Session
     * are disabled.
     */
    private SessionReaderThread     _profThread = null;
    /**
     * Empty listener added to the glass pane while the wait cursor is on. It makes the visible
     * glass pane take mouse clicks instead of the components beneath it.
     */
    private MouseAdapter            _mouseAdapter;
    private boolean                 _waitCursorOn;
    private Container               _contentPane;
    /**
     * Native stream factory, created in the constructor and also returned by StreamFactory. It is
     * static, so every frame shares it.
     */
    static JNIStreamFactoryImpl     _factory = null;
    /**
     * Stream of the current live connection. It is set by connect, and destroyed and set to null
     * by onCmdDisconnect, or by connect itself when a later step fails.
     */
    private JNIStream               _stream = null;
    /**
     * JDBC connection to the profiling database. Begin Profiling stays disabled while it is null.
     * checkStreamingConnection closes it and sets it to null once it proves invalid.
     */
    private Connection              _streamingConnection = null;
    private DatabaseExchange        _streamingDb = null;
    private StreamingThread         _streamingThread = null;
    /**
     * Set by -c. After a session completes or fails, close is called with the export result as the
     * exit code.
     */
    static boolean                  _closeOnDisconnect = false;
    private static boolean          _recreateDatabase = false;      // if set, the streaming db will be dropped & recreated when created
    /**
     * Set by -enableMLM. It adds six extra commands (open, close, save, export and the two
     * database-stream commands) to _action, the menus and enableMenus.
     */
    private static boolean          _enableMLM = false;
    volatile boolean                _closing = false; // set when the application shuts down after a fatal database error

    /**
     * Commands dispatched by handleCommand. Each ordinal is also the slot in _action. The first 23
     * constants must match action_list1 and the last six action_list2; for example FILE_CLOSE has
     * ordinal 23, so without _enableMLM the 23-slot array has no action for it.
     */
    private enum CMD
    {
        FILE_EXIT,
        FILE_BEGIN_PROFILING,
        FILE_END_PROFILING,
        FILE_OPEN_SESSION,
        FILE_PROPERTIES,
        
        VIEW_TABLE,
        VIEW_GRAPH,
        VIEW_OVERVIEW,
        VIEW_COMPACT,
        VIEW_BY_REMOTEID,
        VIEW_PAUSE,
        VIEW_GO_TO,
        VIEW_FIRST,
        VIEW_PREVIOUS,
        VIEW_NEXT,
        VIEW_LAST,
        VIEW_ZOOM_IN,
        VIEW_ZOOM_OUT,
        VIEW_ZOOM_SELECTED,
        TOOLS_OPTIONS,
        TOOLS_WATCH_MGR,
        HELP_INDEX,
        HELP_ABOUT,

        FILE_CLOSE,
        FILE_OPEN,
        FILE_SAVE_AS,
        FILE_EXPORT,
        PROFILER_STREAM_CONNECT,
        PROFILER_STREAM_DISCONNECT,
    };

    /**
     * Stores the action in the slot given by the command's ordinal. createActions must size
     * _action first.
     */
    private void setCMDAction (CMD a, ProfAction ra)
    {
        _action[a.ordinal()] = ra;
    }
    
    private ProfAction getCMDAction (CMD a)
    {
        return _action[a.ordinal()];
    }
    
    /**
     * The enabled flag is a property of the shared Action, so this updates the menu item and any
     * toolbar button bound to it at once.
     */
    private void setCMDEnabled (CMD a, boolean b)
    {
        _action[a.ordinal()].setEnabled(b);
    }
    
    /**
     * Numeric command id kept in menuInfo and toolbarInfo, which later index _action with it.
     */
    private int getCMDIndex (CMD a)
    {
        return a.ordinal();
    }
    
    /**
     * Entry kinds of the toolbar table built by CreateToolBar.
     */
    private final int    BUTTON      = 1;
    private final int    SEPARATOR   = 2;

    /**
     * Actions indexed by CMD ordinal. It holds 23 or 29 entries and is null until displayIt calls
     * createActions.
     */
    private ProfAction[] _action;
    /**
     * Captured by initMenuItem so that code can change their check state. CreateToolBar captures
     * _pauseButton for the same purpose.
     */
    private SybCheckBoxMenuItem _showOverviewMenuItem;
    private SybCheckBoxMenuItem _pauseMenuItem;
    private ToolbarToggleButton _pauseButton;

    /**
     * Registry of session file formats. initFileFormats builds it on the first open or save.
     */
    private FileFormats _formats = null;
    /**
     * Values from -x, -u and -p. _initProtocol and _initParms are split out of -x only when both
     * -x and -u were given; otherwise _initProtocol stays null and cmdLineConnect does nothing.
     */
    private String _initProtocol = null;
    private String _initParms = null;
    private String _initUser = null;
    @FortifyNotPassword
    private String _initPassword = null;
    private String _oldTitle = null; // used to remember title when pausing profiler

    /**
     * Set by -z, with enclosing quotes removed. When present, sessionCompleted and sessionFailed
     * export the session to that database.
     */
    private String _exportConnectionString = null;
    /**
     * Info that connected to the profiling database, set by the start-up worker. Open Session
     * reconnects with it and stays disabled while it is null.
     */
    private ASAConnectionInfo _connectionInfo = null;


    /**
     * processArgs runs first because it may exit the process and because it sets the locale used
     * by the resource bundles loaded below. Showing the window is left to displayIt.
     */
    MainWindow (String[] arg)
    {
        processArgs(arg);

        Image icon = MLPImageLoader.getImage("mlprof16");
        setIconImage(icon);

        // The close box does not hide or dispose the frame; the shutdown sequence is in
        // close(int).
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        _resBundle = Resources.getResources("GeneralResources");
        getAccessibleContext().setAccessibleDescription(_resBundle.getMLString("ACCESSIBLE_DESCRIPTION"));
        _menuBundle = Resources.getResources("MenuResources");
        _theFrame = this;

        _waitCursorOn = false;

        _childManager = new ChildWindowManager(this);
        // A tls stream is created and destroyed straight away. Any exception from this is
        // discarded, so a failure here does not stop start-up.
        _factory = new JNIStreamFactoryImpl();
        // TODO get rid of this
        try
        {
            JNIStream stream = _factory.createStream("tls", "");
            _factory.destroyStream(stream);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Creates the registry on first use with one format, MLStream under the mlm extension. Later
     * calls reuse it.
     */
    private void initFileFormats()
    {
        if (_formats == null)
        {
            _formats = new FileFormats();
            MLStream f1 = new MLStream();
            _formats.registerFormat("mlm", f1);
        }
    }

    /**
     * Shows usage help and always exits. A null argument means help was asked for (exit 0). An
     * empty string means the connection options were incomplete. Any other string is the offending
     * option, echoed in the message (exit 1).
     */
    private void displayUsage (String arg)
    {
        // processArgs calls this before the constructor has loaded the bundle, so it may have to
        // load it here.
        if (_resBundle == null)
            _resBundle = Resources.getResources("GeneralResources");

        if (arg != null)
        {
            if (arg.equals(""))
                displayCommandLineHelp (_resBundle.getMLString("STR_USAGE_CONNECT") + _resBundle.getMLString("STR_USAGE_OPTS"), JOptionPane.ERROR_MESSAGE);
            else
                displayCommandLineHelp (_resBundle.getFormattedString("STR_USAGE_ERR", arg) + _resBundle.getMLString("STR_USAGE_OPTS"), JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        else
        {
            displayCommandLineHelp (_resBundle.getMLString("STR_USAGE_OPTS"), JOptionPane.PLAIN_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * A monospaced, transparent text area keeps the message's fixed-width layout. The dialog has
     * no parent frame, since it can appear before the window exists.
     */
    static void displayCommandLineHelp (String msg, int type)
    {
        String title = Resources.getResources("GeneralResources").getMLString("APP_TITLE_NO_NAME");
        JTextArea textArea = new JTextArea(msg);
        Font font = textArea.getFont();
        Font monoFont = new Font("monospaced", font.getStyle(), font.getSize());
        textArea.setFont(monoFont);
        textArea.setOpaque(false);

        JOptionPane.showMessageDialog (null, textArea, title, type);
    }

    // process args
    private void processArgs (String[] arg)
    {
        // Options begin with '-' or '/' and are matched without regard to case. When an option
        // that needs a value comes last, usageError is set and the loop breaks with i unchanged,
        // so arg[i] still names that option; for example a lone "-u" gives displayUsage("-u").
        String connect = null;
        // If the user has set the locale we'll use that value to decide
        // the language
        boolean localeSet = false;
        // Set when an option is missing its value
        boolean usageError = false;
        int     i = 0;
        int     len = arg.length;

        while (i < len)
        {
            // An argument that starts with neither '-' nor '/' is skipped without error.
            int c = arg[i].charAt(0);
            if (c == '/')
                c = '-';

            if (c == '-')
            {
                String option = arg[i].substring(1); // text after '-'

                if (option.equalsIgnoreCase("?"))
                {
                    displayUsage(null);
                    break;
                }
                else if (option.equalsIgnoreCase("x"))
                {
                    if (i >= len - 1)
                    {
                        usageError = true;
                        break;
                    }
                    // An empty -x value is consumed but leaves connect null, which then counts as
                    // no connection given.
                    if (arg[i + 1].length() != 0)
                        connect = arg[i + 1];
                    i++;
                }
                else if (option.equalsIgnoreCase("u"))
                {
                    if (i >= len - 1)
                    {
                        usageError = true;
                        break;
                    }
                    _initUser = arg[i + 1];
                    i++;
                }
                else if (option.equalsIgnoreCase("p"))
                {
                    if (i >= len - 1)
                    {
                        usageError = true;
                        break;
                    }
                    _initPassword = arg[i + 1];
                    i++;
                }
                else if (option.equalsIgnoreCase("locale"))
                {
                    if (i >= len - 1)
                    {
                        usageError = true;
                        break;
                    }
                    localeSet = true;
                    // Setting the locale here prevents the default language lookup after the loop.
                    UIUtils.setLocale(arg[i + 1]);
                    i++;
                }
                else if (option.equalsIgnoreCase("c"))
                {
                    _closeOnDisconnect = true;
                }
                else if (option.equalsIgnoreCase("r"))
                {
                    _recreateDatabase = true;
                }
                else if (option.equalsIgnoreCase("z"))
                {
                    if (i >= len - 1)
                    {
                        usageError = true;
                        break;
                    }
                    // The value may be quoted to keep spaces, for example "-z \"uid=a;dbf=b c\"".
                    _exportConnectionString = stripQuotes(arg[i + 1]);
                    i++;
                }
                else if (option.equalsIgnoreCase("enableMLM"))
                {
                    _enableMLM = true;
                }
                else
                {
                    // An unknown option ends parsing through displayUsage, which exits.
                    displayUsage(arg[i]);
                    break;
                }
            }
            i++;
        } // while
        if (usageError)
            displayUsage(arg[i]);

        // Without -locale, the language comes from UIUtils.getLanguageCode, using the variable
        // name and key given here.
        if (!localeSet)
        {
            String lang = UIUtils.getLanguageCode("SALANG", "SOFTWARE\\SAP\\SQL Anywhere\\" + Integer.toString(17) + "." + Integer.toString(0));
            UIUtils.setLocale(lang);
        }
        // Include possible connection string
        if (connect == null || _initUser == null)
        {
            // Giving neither -x nor -u means an interactive start. Giving only one of them is
            // rejected through displayUsage(""), which exits with the connection-usage text.
            if (connect == null && _initUser == null)
            {
                // No args are okay
            }
            else
            {
                // You must pass in all args if one is present
                displayUsage ("");
            }
        }
        else // get user name, connect string, etc
        {
            // The value is PROTOCOL or PROTOCOL(parms), and the last character is dropped as the
            // closing parenthesis. For example "tcpip(host=h)" has '(' at index 5, giving protocol
            // "tcpip" and parms substring(6, 12), which is "host=h".
            int begin_count = connect.indexOf('(');
            if (begin_count == -1)
            {
                _initProtocol = connect;
                _initParms = "";
            }
            else
            {
                _initProtocol = connect.substring(0, begin_count);
                _initParms = connect.substring(begin_count + 1,
                                               connect.length() - 1);
            }
            // A missing -p becomes an empty password, so later connect calls get a string.
            if (_initPassword == null)
                _initPassword = "";
        }
    }

    /**
     * Removes one pair of enclosing double quotes: "\"a b\"" gives a b. Input that starts with a
     * quote but does not end with one, including a single quote character, becomes empty. Unquoted
     * input is returned unchanged.
     */
    static String stripQuotes (String s)
    {
        String ret;

        ret = s;
        char ch = s.charAt(0);
        if (ch == '"') // remove quotes if they exist
        {
            ch = s.charAt(s.length() - 1);
            if (ch == '"' && s.length() > 1) // 1st and last char are quotes
                ret = s.substring(1, s.length() - 1);
            else
                ret = ""; // missing quote
        }
        return ret;
    }

    /**
     * Matches the protocol name without regard to case, creates a native stream, opens it,
     * authenticates and starts a SessionReaderThread that reports to this frame. Each stage that
     * fails undoes the earlier ones: the inner finally closes the input and the connection, and
     * the outer finally destroys the stream. A native stream error becomes ConnectException, a
     * ConnectException passes through, and any other exception becomes AuthenticationException.
     */
    void connect (String user, String password, String protocol, String parms) throws ConnectException
    {
        String streamProtocol = null;
        boolean ok = false;

        if (protocol.compareToIgnoreCase("tcpip") == 0)
        {
            streamProtocol = "tcpip";
        }
        else if (protocol.compareToIgnoreCase("tls") == 0)
        {
            streamProtocol = "tls";
        }
        else if (protocol.compareToIgnoreCase("http") == 0)
        {
            streamProtocol = "http";
        }
        else if (protocol.compareToIgnoreCase("https") == 0)
        {
            streamProtocol = "https";
        }
        else if (protocol.compareToIgnoreCase("tls") == 0)
        {
            streamProtocol = "tls";
        }
        try
        {
            // A null stream from the factory is treated as a connection failure, with its own
            // message.
            _stream = _factory.createStream(streamProtocol, parms);
            if (_stream == null)
                throw new ConnectException(_resBundle.getMLString("ERR_CONNECTION_NO_STREAM"));

            try
            {
                _stream.openConnection();
                // The parameters are recorded only after the connection opens, so a failed attempt
                // does not replace the remembered ones.
                Profiler.setLastConnect(parms);

                // Construct the reader processor and the input stream.
                MLStream profiler = new MLStream();
                StreamInputStream in = new StreamInputStream();
                try
                {
                    in.setStream(_stream);
                    // Authentication comes before the reader thread exists, so a rejected login
                    // never starts profiling.
                    in.authenticate(user, password);

                    SessionReaderThread prof = new SessionReaderThread(profiler, in, this);
                    // setProfilerThread first disconnects any running profiler, then sets the
                    // pause state and menus for the new thread. The thread is started only after
                    // that.
                    setProfilerThread(prof);
                    prof.start();

                    // Marks success so that neither finally block tears down the stream the reader
                    // now uses.
                    ok = true;
                }
                finally
                {
                    if (!ok)
                    {
                        try { in.close(); } catch (Exception e) { }
                        try { _stream.closeConnection(); } catch (Exception e) { }
                    }
                }
            }
            finally
            {
                // Reached on any failure after createStream; _stream is reset so onCmdDisconnect
                // finds nothing to destroy.
                if (!ok)
                {
                    try
                    {
                        _factory.destroyStream(_stream);
                        _stream = null;
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        }
        catch(JNIStreamException e)
        {
            throw new ConnectException(_resBundle.getMLString("ERR_CONNECTION_NOT_OPEN"));
        }
        catch(ConnectException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new AuthenticationException(_resBundle.getMLString("ERR_CONNECTION_NOT_OPEN"));
        }
    }


    /**
     * Connects with the command-line values behind a connecting dialog. It does nothing unless -x
     * and -u were given and the profiling database is connected, the same database Begin Profiling
     * requires.
     */
    void cmdLineConnect ()
    {
        if (_initProtocol == null || _streamingConnection == null)
            return;
        String connectingMessage = _resBundle.getMLString("CONNECTING_TO_MOBILINK");
        ConnectDialog dc = new ConnectDialog(this);
        ConnectDialog.ConnectingDialogClient client = dc.getConnectingDialogDialogClient(_initUser, _initPassword, _initProtocol, _initParms);
        new ConnectingDialog(getFrame(), client, connectingMessage);
        if (client.successful())
            Profiler.setLastConnect(_initParms);
    }

    static MainWindow getFrame ()
    {
        return _theFrame;
    }
    
    /**
     * A worker thread that starts a database in the background, then connects to it and
     * manages Streaming DB state.
     */
    
    enum MsgType { ERROR, FATAL, FATAL_ASK_RECREATE_DB, STATUS, DONE }
    
    /**
     * Runs startDB off the event dispatch thread and publishes WorkerStatusMsg values, which
     * process shows on the splash screen or in dialogs. When it finishes, done may open the
     * connect dialog and always refreshes the menus.
     */
    class StartDBWorker extends SwingWorker<Boolean, StartDBWorker.WorkerStatusMsg> {
        
        /**
         * May be null, in which case status text has nowhere to go and is dropped.
         */
        private SplashScreen _splashScreen = null;
        
        /**
         * One message from the worker: its kind, its text, and the exit code that the fatal kinds
         * pass to close. The two-argument form uses exit code 0.
         */
        class WorkerStatusMsg {
            MsgType _type;
            String  _msg;
            int     _exitCode = 0;
            WorkerStatusMsg(MsgType type, String msg) {
                this(type, msg, 0);
            }
            WorkerStatusMsg(MsgType type, String msg, int exitCode) {
                _type = type;
                _msg  = msg;
                _exitCode = exitCode;
            }
        };
        
        public StartDBWorker(SplashScreen splashScreen) {
            _splashScreen = splashScreen; // may be null
        }

        /**
         * True only when a profiling database connection was made and the DatabaseExchange set up
         * without error.
         */
        protected Boolean doInBackground() throws Exception {
            return startDB();
        }
        
        // this is called on the EDT at some point
        protected void process(List<WorkerStatusMsg> chunks) {
            // Chunks arrive in publish order and may be batched. DONE clears the splash text,
            // ERROR shows a dialog and STATUS sets the splash text. FATAL shows the error and
            // calls close with its exit code. FATAL_ASK_RECREATE_DB asks whether to drop the
            // database on the next run, stores the answer and closes.
            for (WorkerStatusMsg chunk : chunks) {
                switch (chunk._type) {
                case DONE:
                    if (_splashScreen != null) {
                        _splashScreen.setStatusMessage("");
                    }
                    break;
                case ERROR:
                    MessageBox.showError(MainWindow.getFrame(), chunk._msg);
                    break;
                case FATAL:
                    MessageBox.showError(MainWindow.getFrame(), chunk._msg);
                    MainWindow.this.close(chunk._exitCode);
                case FATAL_ASK_RECREATE_DB:
                    // offer user to recreate database at the next run
                    boolean recreateDB = MessageBox.showConfirmation(
                            JOptionPane.YES_NO_OPTION,
                            MainWindow.getFrame(), 
                            chunk._msg,
                            true);
                    // On the next start, startDB reads DropDatabase and passes it to
                    // DatabaseExchange.init as the recreate flag.
                    Profiler.settings.setBoolProperty("DropDatabase", recreateDB);
                    MainWindow.this.close(chunk._exitCode);
                case STATUS:
                    if (_splashScreen != null) {
                        _splashScreen.setStatusMessage(chunk._msg);
                    }
                }
            }
        };

        // called on the EDT when done
        protected void done() {
            // The connect dialog opens on its own only when the PromptConnect setting is on, a
            // profiling database is connected and no -x connection came from the command line.
            if (Profiler.settings.getBoolProperty("PromptConnect", false) &&
                MainWindow.this._streamingConnection != null &&
                MainWindow.this._initProtocol == null /* don't connect here if command-line connection */) {
                MainWindow.this.onCmdConnect();
            }
            // always update menus regardless of connection state
            MainWindow.this.enableMenus();
        };

        /**
         * Tries to reach the profiling database in up to four ways. It tries the saved connection
         * string when it names the same file, then the default credentials, then the saved info
         * with its path resolved, then a logon dialog. A missing file is created with dbinit and
         * connected to instead. On success it saves the info to settings and starts the
         * DatabaseExchange and its StreamingThread. Fatal failures set _closing.
         */
        private boolean startDB() {
            boolean error = false;
            Settings settings = Profiler.settings;

            ASAConnectionInfo settingsConnectionInfo = null; 
            Connection connection = null;
            
            // An absent or empty DatabaseFile setting falls back to the per-user path from
            // getDefaultDatabaseFile.
            String fileFromSettings = settings.getStringProperty("DatabaseFile", null);
            if (fileFromSettings == null || fileFromSettings.isEmpty()) {
                fileFromSettings = MainWindow.getDefaultDatabaseFile();
            }
            ASAConnectionInfo ciToTest = new ASAConnectionInfo();
            String connectionString = settings.getStringProperty("DatabaseConnectionString", "");
            if (!connectionString.isEmpty()) {
                // A copy is kept in settingsConnectionInfo for the retry below, because ciToTest
                // is reused.
                ciToTest.deserialize(connectionString);
                settingsConnectionInfo = new ASAConnectionInfo(ciToTest);
                // only connect if the connection string refers to the database file
            
                boolean isSameFile = false;
                
                // Files.isSameFile can throw IOException, for example for a missing file. That
                // leaves isSameFile false and skips this first attempt.
                try {
                    isSameFile = ciToTest.databaseFile != null && 
                        Files.isSameFile(Paths.get(ciToTest.databaseFile), Paths.get(fileFromSettings));                
                } catch (IOException e) {
                    // ignore
                }
                 
                // All three conditions must hold before this attempt is made. A connect exception
                // only leaves connection null, so the fallbacks below still run.
                if (ciToTest.getDatabaseType() == 0 && 
                    ciToTest.canAttemptConnection() && 
                    isSameFile) {
                    publish(new WorkerStatusMsg(MsgType.STATUS, _resBundle.getMLString("CONNECTING_TO_DATABASE")));
                    try {
                        connection = JDBCDrivers.connect(ciToTest);
                    } catch (Exception e) {
                        // don't do anything yet
                        connection = null;
                    }
                }
            }
            
            // use ASAConnectionInfo in this case to normalize path to the database
            normal:
            if (connection == null) {
                /*
                 * the state of the settings doesn't suggest we could connect. First,
                 * we try to connect to a database using a default connection info,
                 * as this database might just have appeared in the system. If that fails,
                 * we will ask the user for the credentials.
                 */
                ciToTest = getDefaultConnectionInfo();
                // The block labelled normal runs only without a connection; break normal jumps to
                // the setup below with either a working connection or error set. The cleansed path
                // is resolved to an absolute one, which is what gets stored in the settings.
                String normalizedFileName = Fortify.cleanse(fileFromSettings);
                java.io.File databaseFile = new java.io.File(normalizedFileName);
                // once we compute the absolute file name, we will store it in the settings.
                // We will at least have a name to store in there if we otherwise fail.
                ciToTest.databaseFile = databaseFile.getAbsolutePath();
                // The saved info is pointed at the same absolute path, so the retry below opens
                // the file that was actually checked.
                if (settingsConnectionInfo != null) {
                    settingsConnectionInfo.databaseFile = ciToTest.databaseFile;
                }
                // An existing file is only connected to. Creation happens in the else branch.
                if (databaseFile.exists()) {
                    
                    // try once with the default connection info
                    publish(new WorkerStatusMsg(MsgType.STATUS, _resBundle.getMLString("CONNECTING_TO_DATABASE")));
                    try {
                        connection = JDBCDrivers.connect(ciToTest);
                    } catch (Exception e) {
                        // don't do anything yet
                        connection = null;
                    }

                    // The default credentials failed, so the saved info is tried next. Success
                    // there skips the logon dialog through break normal.
                    if (connection == null) {
                        // try to use the settings
                        if (settingsConnectionInfo != null) {
                            ciToTest = settingsConnectionInfo;
                            try {
                                connection = JDBCDrivers.connect(ciToTest);
                            } catch (Exception e) {
                                // don't do anything yet
                                connection = null;
                            }
                            
                            if (connection != null) {
                                // skip to the setup that follows
                                break normal;
                            }
                        }
                        // need to ask user for credentials
                        ExportClient client = new ExportClient(ciToTest);
                        // After create returns, the result is read from ExportClient, which
                        // handleOK fills in. A null connection means no logon succeeded.
                        ASADatabaseSource dbsrc = new ASADatabaseSource(2);
                        dbsrc.setInitialConnectionInfo(ciToTest);
                        LogonDialogFactory.create (_theFrame, null, null, new LogonSource[]{dbsrc}, 0, (LogonTool[][]) null, client, 0, null);
                        connection = client._connection;
                        ciToTest = client._ci;
                        if (connection == null) {
                            // no connection to this database, bail
                            String msg = _resBundle.getMLString("ERR_FATAL_CONNECTING_DATABASE");
                            // The exit code 1 reaches close through process. _closing is set so
                            // that onFailedDBWorker does not show a second error.
                            publish(new WorkerStatusMsg(MsgType.FATAL, msg, /*exitCode*/1));
                            // The splashscreen = app will shut down here...
                            _closing = true;
                            return false;
                        }
                    }
            
                } else {
                    // database doesn't exist: create one
                    java.io.File dbDir = new java.io.File(normalizedFileName).getParentFile();
                    if (!dbDir.exists()) {
                        if (!dbDir.mkdirs()) {
                            String msg = _resBundle.getFormattedString("ERR_CREATING_DIRECTORY", dbDir.toString());
                            publish(new WorkerStatusMsg(MsgType.ERROR, msg));
                            error = true;
                            break normal;
                        }
                    } else if (!dbDir.isDirectory()) {
                        String msg = _resBundle.getFormattedString("ERR_CREATING_DIRECTORY_EXISTING_FILE", dbDir.toString());
                        publish(new WorkerStatusMsg(MsgType.ERROR, msg));
                        error = true;
                        break normal;
                    }
                    
                    publish(new WorkerStatusMsg(MsgType.STATUS, _resBundle.getMLString("CREATING_DATABASE")));
                    
                    // run dbinit like this:
                    // dbinit [-mpl<n>] -dba <user>,<password> -dbs 200m <db_file>
                    // In case ciToTest.getPassword() gives password shorter than 6 characters,
                    // specify -mpl<n> so that password with number of characters from 3 to 5 can be accepted.
                    File dbinit = FileLocator.findSAExecutable("dbinit");
                    // Without dbinit, error is set and the fatal check below closes the
                    // application.
                    if (dbinit == null) {
                        publish(new WorkerStatusMsg(MsgType.ERROR, _resBundle.getMLString("ERR_CREATING_DATABASE_NO_DBINIT")));
                        error = true;
                    } else {
                        Process process = null;
                        // For example a 4-character password gives the option -mpl4. A password
                        // under 3 or of 6 or more characters gives an empty option string.
                        int len = ciToTest.getPassword().length();
                        String option = len < 6 && len >= 3 ? "-mpl" + len : "";
                        String[] commands = new String[] {
                             dbinit.getAbsolutePath(),
                             option,
                             "-dba", ciToTest.getUserName() + "," + ciToTest.getPassword(),
                             "-dbs", "200m",
                             ciToTest.databaseFile // ask dbinit to figure out page size on its own
                        };
                        // Standard output is read to its end before standard error, and both are
                        // collected in buf for the error message.
                        StringBuilder buf = new StringBuilder();
                        String line;
                        try {
                            process = Fortify.checkedExec(commands);
                            BufferedReader stdOutputReader = Utils.createBufferedReaderForConsole(process.getInputStream());
                            BufferedReader errorReader = Utils.createBufferedReaderForConsole(process.getErrorStream());
                            while ((line = stdOutputReader.readLine ()) != null) {
                                buf.append(line);
                                buf.append(System.lineSeparator());
                            }
                            while ((line = errorReader.readLine ()) != null) {
                                buf.append(line);
                                buf.append(System.lineSeparator());
                            }
                            // The exit value is read only after waitFor returns.
                            process.waitFor();
                        } catch (IOException e) {
                            String msg = _resBundle.getFormattedString("ERR_CREATING_DATABASE_FILE", normalizedFileName, buf.toString() + e.getLocalizedMessage());
                            publish(new WorkerStatusMsg(MsgType.ERROR, msg));
                            error = true;
                        } catch (InterruptedException e) {
                            // dbinit failed: try to quit 
                            buf.append(e.getLocalizedMessage());
                            error = true;
                        }
                        // Any earlier error, or a non-zero dbinit exit value, is fatal. The
                        // captured output is shown and the application closes with dbinit's exit
                        // value.
                        if (error || process.exitValue() != 0) {
                            String msg = _resBundle.getFormattedString("ERR_CREATING_DATABASE_FILE", normalizedFileName, buf.toString());
                            // dbinit may not have started at all
                            int exitCode = process != null ? process.exitValue() : 1;
                            publish(new WorkerStatusMsg(MsgType.FATAL, msg, exitCode));
                            _closing = true;
                            return false;
                        }
                        
                        // The new file's path is saved as soon as creation succeeds, before the
                        // connection attempt.
                        settings.setStringProperty("DatabaseFile", ciToTest.databaseFile);

                        // connect to the newly created database
                        if (!error) {
                            publish(new WorkerStatusMsg(MsgType.STATUS, _resBundle.getMLString("CONNECTING_TO_DATABASE")));
                            try {
                                connection = JDBCDrivers.connect(ciToTest);
                            } catch (Exception e) {
                                connection = null;
                                error = true;
                            }
                        }
                    }
                }
            }

            // Setup runs only with a connection and no error. recreateDB is true when -r was given
            // or the DropDatabase setting is on.
            if (!error && connection != null) {
                boolean recreateDB = _recreateDatabase || settings.getBoolProperty("DropDatabase", false );
                try {
                   // Set connection info 
                   _connectionInfo = ciToTest;
                   // The working info and file are written back, so the first attempt can succeed
                   // on the next start.
                   settings.setStringProperty(
                       "DatabaseConnectionString", ciToTest.serialize());
                   settings.setStringProperty("DatabaseFile", ciToTest.databaseFile);
                   if (recreateDB) {
                      publish(new WorkerStatusMsg(MsgType.STATUS, _resBundle.getMLString("INITIALIZING_DATABASE")));
                   }
                   _streamingDb = new DatabaseExchange();
                   _streamingDb.init(connection, ciToTest, null, recreateDB);
                   _streamingSession = null;
                   _streamingThread = new StreamingThread(_streamingDb);
                   _streamingThread.start();
                   // Assigned last, so _streamingConnection stays null if init or starting the
                   // thread throws.
                   _streamingConnection = connection;
                } catch (Exception e) {
                    // Cleanup joins the commit thread, retrying after each interrupt until the
                    // join completes, and then finishes the exchange. The user is then asked
                    // whether to recreate the database, and the application closes with exit code
                    // 1.
                    if (_streamingThread != null) {
                        boolean interrupted = false;
                        do {
                            interrupted = false;
                            try {
                                _streamingThread.join();
                            } catch (InterruptedException exc) {
                                interrupted = true;
                            }
                        } while (interrupted);
                    }
                    if (_streamingDb != null) {
                       _streamingDb.fini(null);
                       _streamingSession = null;
                    }
                    String msg = _resBundle.getFormattedString("ERR_FATAL_DATABASE_PROBLEM", e.getLocalizedMessage());
                    publish(new WorkerStatusMsg(MsgType.FATAL_ASK_RECREATE_DB, msg, /*exitCode*/1));
                    _closing = true;
                    error = true;
                }
                
                // DropDatabase is cleared only after a setup that included recreation succeeded.
                if (recreateDB && !error) {
                   // recreateDB done, no need to consider it anymore
                   settings.setBoolProperty("DropDatabase", false);
                }
            }

            return !error;
        }
        
    } // StartDBWorker
    
    static boolean getEnableMLM() {
        return _enableMLM;
    }

    /**
     * For example, with a user files directory of D the result is D/MLProfiler17/mlprofiler.db,
     * using the platform's separator.
     */
    static String getDefaultDatabaseFile() {
        StringBuilder result = new StringBuilder();
        result.append(Platform.getUserFilesDirectory());
        result.append(File.separatorChar);
        result.append("MLProfiler");
        result.append(17);
        result.append(File.separatorChar);
        result.append("mlprofiler.db");
        return result.toString();
    }

    /**
     * Fixed credentials and server name, used for the first connection attempt and for the
     * database that dbinit creates. autoStart and autoStop are set on the returned info.
     */
    static ASAConnectionInfo getDefaultConnectionInfo() {
        final String user = "MLProfiler";
        final String password = "sql";
        final String serverName = "MLProfilerDB";
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.setUserName(user);
        ci.setPassword(password);
        ci.serverName = serverName;
        ci.autoStart = true;
        ci.autoStop = true;
        return ci;
    }

    /**
     * The build order matters. Actions come before the menu and toolbar, which index _action. The
     * menu and toolbar come before setProfilerThread, which uses _pauseMenuItem and _pauseButton.
     * The toolbar comes before initPreDisplay, since CreateToolBar installs _contentPane.
     */
    void displayIt()
    {
        Settings settings = Profiler.settings;

        int _x = settings.getIntProperty(PROP_X, 20);
        int _y = settings.getIntProperty(PROP_Y, 20);
        int _width = settings.getIntProperty(PROP_WIDTH, 600);
        int _height = settings.getIntProperty(PROP_HEIGHT, 450);
        setTitle(_resBundle.getMLString("APP_TITLE_NO_NAME"));

        createActions();

        // Menu Bar
        new CreateMenuBar();

        // Tool Bar
        new CreateToolBar();

        // displaying tiled child windows requires a content pane, so we must
        // call this function prior to fully setting up the child window
        // structure
        _childManager.initPreDisplay();

        // A missing YAxis setting defaults to true, the compact layout.
        if (settings.getBoolProperty(PROP_Y_AXIS, true))
            _childManager.setRowAssigner(new CompactRowAssigner());
        else
            _childManager.setRowAssigner(new RemoteIDRowAssigner());

        // Both calls put the frame in an idle state and run enableMenus, now that the actions
        // exist.
        setProfilerThread(null);
        setSessionForApplication(null);
        setBounds (_x, _y, _width, _height);
        UIUtils.ensureWindowIsVisible(this);
        setVisible (true);

        _childManager.initPostDisplay();
    }

    /**
     * Action shared by a menu item and possibly a toolbar button. Every activation ends up in
     * handleCommand on the single frame.
     */
    static final class ProfAction extends AbstractAction
    {
        final CMD _command;
        final String _text;
        final Icon _icon;

        public ProfAction (CMD command, String text, Icon icon)
        {
            super(text, icon);
            _command = command;
            _text = text;
            _icon = icon;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Clicks and accelerators on menu items refresh the child windows without recomputing
            // first. Toolbar buttons skip this refresh.
            if (e.getSource() instanceof JMenuItem) // menu items only
            {
                getFrame().refreshDisplay (false, false);
            }
            
            getFrame().handleCommand (_command);
        }
    }

    /**
     * Shuts down in this order: hide, save the bounds, stop live profiling, disconnect the
     * profiling database, drop the session, release the child windows, write the settings, exit.
     * The profiler is stopped first because onCmdStreamDisconnect asserts that no profiler thread
     * remains.
     */
    void close(int exitCode)
    {
        if (!isConfirmProceed())
            return;

        setVisible (false);
        _mouseAdapter = null;

        // The bounds are read while the frame still has them, just after it is hidden.
        setFrameProperties();

        onCmdDisconnect();
        onCmdStreamDisconnect();
        onCmdClose();

        _childManager.fini();

        Profiler.settings.writeSettings();

        System.exit(exitCode);
    }

    void setFrameProperties ()
    {
        Settings settings = Profiler.settings;

        Rectangle bounds = getBounds();
        settings.setIntProperty(PROP_X, bounds.x);
        settings.setIntProperty(PROP_Y, bounds.y);
        settings.setIntProperty(PROP_WIDTH, bounds.width);
        settings.setIntProperty(PROP_HEIGHT, bounds.height);
    }

    void refreshDisplay(boolean recompute, boolean force_update)
    {
        _childManager.refreshDisplay(recompute, force_update);
        repaint();
    }

    /**
     * Runs the handler for one command. On macOS every action is disabled while the handler runs,
     * and enableMenus restores the computed states afterwards.
     */
    private void handleCommand (CMD command)
    {
        if (Platform.isMacOS())
            disableMenus();
        
        switch (command)
        {
        case PROFILER_STREAM_CONNECT:
            onCmdStreamConnect();
            break;

        case PROFILER_STREAM_DISCONNECT:
            onCmdStreamDisconnect();
            break;

        case FILE_BEGIN_PROFILING:
            onCmdConnect();
            break;

        case FILE_END_PROFILING:
            onCmdDisconnect();
            break;

        case FILE_OPEN:
            onCmdOpen();
            break;

        case FILE_CLOSE:
            // Closing stops a live profiler before dropping the session.
            if (!isConfirmProceed()) break;
            onCmdDisconnect();    // disconnect from Mobilink
            onCmdClose();
            break;

        case FILE_EXIT:
            close(0);
            break;

        case FILE_SAVE_AS:
            onCmdSaveAs();
            break;

        case FILE_EXPORT:
            onCmdExportToDatabase();
            break;

        case FILE_OPEN_SESSION:
            onCmdOpenSession();
            break;

        case FILE_PROPERTIES:
            new SessionPropertySheet(this, _session).display();
            break;

        case VIEW_PAUSE:
            onCmdPause();
            break;

        case VIEW_TABLE:
            startWaitCursor();
            _childManager.toggleTableDisplay();
            endWaitCursor();
            enableMenus();
            break;

        case VIEW_GRAPH:
            startWaitCursor();
            _childManager.toggleGraphDisplay();
            endWaitCursor();
            enableMenus();
            break;

        case VIEW_OVERVIEW:
            startWaitCursor();
            // The toggle returns the new state, and the check item is set to it.
            // closeOverviewWindow also routes through here.
            boolean now_showing = _childManager.toggleOverviewDisplay();
            _showOverviewMenuItem.setState(now_showing);
            endWaitCursor();
            break;

        case VIEW_COMPACT:
            // Installs the assigner and flips the saved YAxis flag.
            _childManager.setRowAssigner(new CompactRowAssigner());
            Profiler.settings.toggleBoolProperty(PROP_Y_AXIS);
            break;

        case VIEW_BY_REMOTEID:
            _childManager.setRowAssigner(new RemoteIDRowAssigner());
            Profiler.settings.toggleBoolProperty(PROP_Y_AXIS);
            break;

        case VIEW_GO_TO:
            onCmdMoveTo();
            break;

        case VIEW_FIRST:
        case VIEW_PREVIOUS:
        case VIEW_NEXT:
        case VIEW_LAST:
            onCmdMove (command);
            break;

        case VIEW_ZOOM_IN:
            // Zooming in makes zoom out possible again. A true result from zoomIn disables further
            // zooming in; the zoom-out case mirrors this.
            setCMDEnabled (CMD.VIEW_ZOOM_OUT, _session != null);
            if (_childManager.zoomIn())
                setCMDEnabled (CMD.VIEW_ZOOM_IN, false);
            break;

        case VIEW_ZOOM_OUT:
            setCMDEnabled (CMD.VIEW_ZOOM_IN, _session != null);
            if (_childManager.zoomOut())
                setCMDEnabled (CMD.VIEW_ZOOM_OUT, false);
            break;

        case VIEW_ZOOM_SELECTED:
            setCMDEnabled (CMD.VIEW_ZOOM_IN, _session != null);
            setCMDEnabled (CMD.VIEW_ZOOM_OUT, _session != null);
            _childManager.zoomSelected();
            break;

        case TOOLS_WATCH_MGR:
            onCmdWatchManager();
            break;
            
        case TOOLS_OPTIONS:
            new OptionsPropertySheet(this).display();
            break;

        case HELP_INDEX:
            onCmdHelpIndex();
            break;

        case HELP_ABOUT:
            AboutBox.open(this);
            break;

        // Every current CMD constant has its own case, so only constants added later would reach
        // this branch.
        default:
            MessageBox.showInformation(this, "Feature not yet implemented.");
            break;
        }
        
        // re-enable the menus disabled above on Mac OS
        if (Platform.isMacOS()) {
            enableMenus();
        }
    }

    /**
     * Disables every action in _action, which holds only the 23 base commands when _enableMLM is
     * off.
     */
    private void disableMenus()
    {
        for (ProfAction action : _action) {
            action.setEnabled(false);
        }
    }
    
    // initialize menu items
    private void enableMenus()
    {
        // Each state comes from the shared fields. Begin Profiling needs a profiling database and
        // no live profiler. End Profiling and Pause need a live profiler. Session commands need
        // _session, and the four navigation commands also need the table window showing.
        setCMDEnabled (CMD.FILE_BEGIN_PROFILING, _profThread == null && _streamingConnection != null);
        setCMDEnabled (CMD.FILE_END_PROFILING, _profThread != null);
        setCMDEnabled (CMD.FILE_OPEN_SESSION, _connectionInfo != null && _profThread == null);
        setCMDEnabled (CMD.FILE_PROPERTIES, _session != null);
        setCMDEnabled (CMD.FILE_EXIT, true);
        
        // These actions exist only with _enableMLM. Without it their ordinals would lie past the
        // end of _action.
        if (_enableMLM) {
            // File menu
            setCMDEnabled (CMD.FILE_OPEN, _profThread == null);
            setCMDEnabled (CMD.FILE_CLOSE, _session != null);
            setCMDEnabled (CMD.FILE_SAVE_AS, _session != null);
            setCMDEnabled (CMD.FILE_EXPORT, _profThread == null && _session != null);
            setCMDEnabled (CMD.PROFILER_STREAM_CONNECT, _streamingConnection == null);
            setCMDEnabled (CMD.PROFILER_STREAM_DISCONNECT, _streamingConnection != null && _profThread == null);
        }
        // View menu
        setCMDEnabled (CMD.VIEW_PAUSE, _profThread != null);
        setCMDEnabled (CMD.VIEW_TABLE, true);
        setCMDEnabled (CMD.VIEW_GRAPH, true);
        setCMDEnabled (CMD.VIEW_OVERVIEW, true);
        setCMDEnabled (CMD.VIEW_COMPACT, true);
        setCMDEnabled (CMD.VIEW_BY_REMOTEID, true);
        setCMDEnabled (CMD.VIEW_GO_TO, _session != null);
        setCMDEnabled (CMD.VIEW_FIRST, _session != null && _childManager.isTableShowing());
        setCMDEnabled (CMD.VIEW_PREVIOUS, _session != null && _childManager.isTableShowing());
        setCMDEnabled (CMD.VIEW_NEXT, _session != null && _childManager.isTableShowing());
        setCMDEnabled (CMD.VIEW_LAST, _session != null && _childManager.isTableShowing());
        setCMDEnabled (CMD.VIEW_ZOOM_IN, _session != null);
        setCMDEnabled (CMD.VIEW_ZOOM_OUT, _session != null);
        setCMDEnabled (CMD.VIEW_ZOOM_SELECTED, _session != null && _childManager.syncSelected());
        
        // Tools menu
        setCMDEnabled (CMD.TOOLS_OPTIONS, true);
        setCMDEnabled (CMD.TOOLS_WATCH_MGR, true);
        
        // Help menu
        setCMDEnabled (CMD.HELP_INDEX, true);
        setCMDEnabled (CMD.HELP_ABOUT, true);
    }
    
    /**
     * With force_disable true, zoom in is left as it is and only zoom out is recomputed. With
     * false, both follow whether a session exists.
     */
    public void enableZoomItems (boolean force_disable)
    {
        if (!force_disable)
           setCMDEnabled (CMD.VIEW_ZOOM_IN, _session != null);
        setCMDEnabled (CMD.VIEW_ZOOM_OUT, _session != null);
    }
    
    /**
     * Called when the selection changes, so Zoom Selected follows the child manager's current
     * selection.
     */
    void selectionChanged()
    {
        setCMDEnabled (CMD.VIEW_ZOOM_SELECTED, _session != null && _childManager.syncSelected());
    }

    void onCmdPause()
    {
        setPaused(!_childManager.getPaused());
    }

    /**
     * Returns whether the state changed. The menu item, toggle button and child manager are
     * updated together. Pausing stores the current title and shows the paused title; resuming
     * restores the stored title.
     */
    boolean setPaused (boolean newPaused)
    {
        boolean didChange = newPaused != _childManager.getPaused();
        if (didChange)
        {
            _pauseMenuItem.setState(newPaused);
            _pauseButton.setSelected(newPaused);
            _childManager.setPaused(newPaused);
            if (newPaused)
            {
                _oldTitle = getTitle();
                setTitle(_resBundle.getFormattedString("APP_TITLE_WITH_NAME",
                             _resBundle.getMLString("STR_PAUSED")));
            }
            else
            {
                if (_oldTitle != null)
                    setTitle(_oldTitle); // restore title remembered from when paused
            }
        }
        return didChange;
    }

    private void onCmdWatchManager()
    {
        new WatchManagerDialog(this, _childManager, _session).display();
    }

    /**
     * Only the four navigation commands act; any other command is ignored.
     */
    void onCmdMove (CMD command)
    {
        switch (command)
        {
        case VIEW_FIRST:
            _childManager.moveFirst();
            break;

        case VIEW_PREVIOUS:
            _childManager.movePrevious();
            break;

        case VIEW_NEXT:
            _childManager.moveNext();
            break;

        case VIEW_LAST:
            _childManager.moveLast();
            break;

        default:
            break;
        }
    }

    /**
     * If live updates are running, they are paused for the time the dialog is open and resumed
     * afterwards. The view moves only when the dialog returns true.
     */
    void onCmdMoveTo()
    {
        MoveToDialog dlg = new MoveToDialog(this);
        ChildWindowManager childManager = _childManager;
        boolean wasPaused = childManager.getPaused();
        if (!wasPaused)
            onCmdPause();

        if (dlg.showDialog(childManager.getViewStartTime(), childManager.getViewDuration(),
                           childManager.getMinimumDuration(), _session))
        {
            childManager.moveViewTo(dlg.getStartTime(), dlg.getDuration());
        }

        if (!wasPaused)
            onCmdPause();
    }

    /**
     * Shows the connect dialog. Starting the reader thread happens within the dialog's connection
     * path, so nothing more is done after a successful connection.
     */
    private void onCmdConnect ()
    {
        if (!isConfirmProceed())
            return;

        ConnectDialog dlg = new ConnectDialog (this);

        dlg.display();

        if (dlg.connectOK())
        {
            // The connection to Mobilink succeeded and
            // a profiler session thread created. Now
            // the ChartUI is redrawn as more data is streamed in.
        }
    }

    void onCmdHelpIndex()
    {
        MLPHelpManager.showHelpIndex(this);
    }

    /**
     * Built in sessionStarted only when that is called off the event dispatch thread. Its
     * constructor therefore registers the session with the profiling database on the calling
     * thread, before the event is queued. A session started on the event dispatch thread itself is
     * not registered.
     */
    protected final class SessionStartedEvent implements Runnable
    {
        final SessionFormatListener _listener;
        final Session _session;

        SessionStartedEvent (SessionFormatListener listener, Session session)
        {
            _listener = listener;
            _session = session;
            // A SQL error is shown, and the session continues without the profiling database.
            if (_streamingDb != null) {
                try {
                    _streamingDb.addSession(_session);
                    _session.setStreamingDb(_streamingDb);
                    _streamingSession = _session;
                } catch (SQLException e) {
                    String msg = _resBundle.getFormattedString("ERR_USING_DATABASE", e.getLocalizedMessage());
                    MessageBox.showError(_theFrame, msg);
                }
            }
        }

        public final void run()
        {
            // sessionStarted checks for the event dispatch thread
            // so this code will never be re-entered
            _listener.sessionStarted(_session);
        }
    }

    /**
     * On the event dispatch thread it installs the session, titles the window with the server name
     * or the started text, and names the session. From any other thread it blocks in invokeAndWait
     * until that has run, and discards any exception.
     */
    public void sessionStarted (Session session)
    {
        String name = session.getServerName();

        if (SwingUtilities.isEventDispatchThread())
        {
            setSessionForApplication (session);
            setTitle (_resBundle.getFormattedString("APP_TITLE_WITH_NAME",
                                          (!name.equals("")) ? name :
                                           _resBundle.getMLString("STR_STARTED")));
            // _session is the session just installed. An empty server name leaves its name
            // unchanged.
            if (!name.equals(""))
                _session.setName(name);
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait (new SessionStartedEvent(this, session));
            }
            catch (Exception e) { }
        }
    }

    /**
     * Runnable that replays sessionCompleted on the event dispatch thread.
     */
    protected static class SessionCompletedEvent implements Runnable
    {
        final SessionFormatListener _listener;
        final Session _session;

        SessionCompletedEvent (SessionFormatListener listener, Session session)
        {
            _listener = listener;
            _session = session;
        }

        public final void run()
        {
            // sessionCompleted checks for the event dispatch thread
            // so this code will never be re-entered
            _listener.sessionCompleted (_session);
        }
    }

    /**
     * Unlike sessionStarted, the call from another thread is queued with invokeLater and returns
     * at once. On the event dispatch thread it stops profiling, exports to the -z database if one
     * was given, and with -c exits with 0, or 2 when the export reported failure.
     */
    public void sessionCompleted (Session session)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            int nExitCode = 0;
            
            onCmdDisconnect();

            if (_exportConnectionString != null) {
                if (!exportToDatabase(_exportConnectionString)) {
                    nExitCode = 2; // failed to open the output database
                } 
            }

            if (_closeOnDisconnect) {
                close(nExitCode);
            }
        }
        else
        {
            SwingUtilities.invokeLater (new SessionCompletedEvent(this, session));
        }
    }

    protected static class SessionFailedEvent implements Runnable
    {
        final SessionFormatListener _listener;
        final String _message;

        SessionFailedEvent (SessionFormatListener listener, String message)
        {
            _listener = listener;
            _message = message;
        }

        public final void run()
        {
            // sessionFailed always checks for the event dispatch thread
            // so this code will never be re-entered
            _listener.sessionFailed (_message);
        }
    }

    /**
     * Same flow as sessionCompleted, after showing the failure text when there is one.
     */
    public void sessionFailed (String txt)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            int nExitCode = 0;
            
            if (txt != null)
            {
                MessageBox.showError(this, txt);
            }
            
            // Stop profiling
            onCmdDisconnect();
            
            if (_exportConnectionString != null)
            {
                if (!exportToDatabase(_exportConnectionString))
                {
                    nExitCode = 2; // failed to open the output database
                } 
            }


            if (_closeOnDisconnect)
            {
                // Close will not object and will exit app
                close(nExitCode);
            }
            
        }
        else
        {
            SwingUtilities.invokeLater (new SessionFailedEvent(this, txt));
        }
    }

    /**
     * The frame ignores progress; the progress dialogs handle it for file and export work.
     */
    public void setProgressMax (int n)
    {
    }

    /**
     * Always returns true.
     */
    public boolean setProgress (int n)
    {
        return true;
    }

    public boolean isCloseOnDisconnect ()
    {
        return _closeOnDisconnect;
    }

    /**
     * Requires _session, which enableMenus ensures by enabling Save As only when a session exists.
     * Live updates are paused during the file dialog and the save, then restored. The chosen
     * file's folder becomes PrevDir.
     */
    void onCmdSaveAs()
    {
        Settings settings = Profiler.settings;
        Resources rb = _resBundle;

        _session.getSaveInfo().setSavePosition(); // to beginning of profiling or loading

        boolean wasPaused = _childManager.getPaused();
        if (!wasPaused)
            onCmdPause();

        SybFileFilter[] filters;
        
        filters = new SybFileFilter[1];
        filters[0] = new SybFileFilter("mlm", rb.getMLString("MLM_FILE_DESCRIPTION"));

        SybFileChooser fc = new SybFileChooser(18);

        fc.setFilters(filters, 0);
        fc.setDefaultExtension("mlm");


        // PrevDir is shared with onCmdOpen, so both dialogs start in the last folder used.
        String d = Fortify.cleanse(settings.getStringProperty("PrevDir", null));
        File defaultDir;
        if (d != null)
        {
            defaultDir = new File(d);
        }
        else
        {
            defaultDir = null;
        }

        boolean ok = fc.showDialog(this, defaultDir, null);

        if (ok)
        {
            File file = fc.getSelectedFile();
            String dir = file.getParent();
            settings.setStringProperty("PrevDir", dir);
            saveToFile(file);
        }
        
        if (!wasPaused)
            onCmdPause();
        return;
    }

    /**
     * Picks the format from the file's extension. An MLStream save is refused unless the session
     * kept MLStreamSaveInfo. The data is written on a SessionWriterThread behind a progress
     * dialog. Returns false, after a message, on an unknown extension, that mismatch, a file that
     * cannot be opened, or a close failure.
     */
    boolean saveToFile (File file)
    {
        Resources rb = _resBundle;

        initFileFormats();
        SessionFormat format = _formats.getFormat(file);

        if (format == null)
        {
            MessageBox.showError
              (this, rb.getFormattedString("ERR_INVALID_FORMAT",
                                           _formats.getLastExtension()));
            return false;
        }

        SessionSaveInfo info = _session.getSaveInfo();
        // Only MLStreamSaveInfo holds enough data for the mlm format, so any other save info is
        // rejected before a file is created.
        if (format instanceof MLStream && !(info instanceof MLStreamSaveInfo) )
        {
            MessageBox.showError(this, rb.getMLString("ERR_DATA_NOT_SUFFICIENT"));
            return false;
        }

        OutputStream out;
        try
        {
            out = new FileOutputStream (file);
        }
        catch (FileNotFoundException e)
        {
            MessageBox.showError(this, rb.getFormattedString("ERR_FILE_NOT_FOUND", file.getAbsolutePath()));
            return false;
        }
        catch (SecurityException e)
        {
            MessageBox.showError(this, rb.getFormattedString("ERR_SECURITY_VIOLATION", file.getAbsolutePath()));
            return false;
        }

        ReadFileDialog rfd = new ReadFileDialog(this);

        rfd.showSaveDialog(new SessionWriterThread(format, out,_session, rfd));

        boolean success = true;

        try
        {
            // The session is marked saved only when the output closes without an IOException.
            out.close();
            _session.setSaved(success);
        }
        catch (IOException e)
        {
            MessageBox.showError(this, rb.getMLString("ERR_WRITING_TO_FILE"));
            return false;
        }

        return success;
    }

    /**
     * Starts from the saved profiling database connection string and lets the user change it in
     * the logon dialog. It then exports _session through DbExportThread behind a progress dialog,
     * recreating when -r was given or DropDatabase is set.
     */
    void onCmdExportToDatabase()
    {
        // connect to database server
        String connStr = Profiler.settings.getStringProperty("DatabaseConnectionString", "");
        ASAConnectionInfo ci = new ASAConnectionInfo(connStr);

        ExportClient client = new ExportClient(ci);

        ASADatabaseSource dbsrc = new ASADatabaseSource(2);
        dbsrc.setInitialConnectionInfo(ci);

        LogonDialogFactory.create (this, null, null, new LogonSource[]{dbsrc}, 0, (LogonTool[][]) null, client, 0, null);
        // check connection 
        Connection dest = client._connection;
        ci = client._ci; // in case it was modified
        if (dest != null)
        {
            try
            {
                ReadFileDialog rfd = new ReadFileDialog(this);
                rfd.showExportDialog (new DbExportThread(dest, ci, _session, rfd, _recreateDatabase || Profiler.settings.getBoolProperty("DropDatabase", false)));
            }
            catch (Exception e)
            {
                MessageBox.showError(this, _resBundle.getFormattedString("ERR_EXPORTING_TO_DATABASE", e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Runnable given to ConnectingDialog. It connects through the logon source and keeps the
     * connection for getConnection, or null when connecting failed.
     */
    final class ExportConnectingDialogClient implements Runnable
    {
        private Connection _connection;
        private final LogonSource _dbsrc;

        ExportConnectingDialogClient(LogonSource dbsrc)
        {
            _connection = null;
            _dbsrc = dbsrc;
        }
        
        public void run()
        {
            ArrayList<LogonSource> errorSources = new ArrayList<LogonSource>();
            _connection = _dbsrc.connect(errorSources, null, null);
        }

        Connection getConnection()
        {
            return _connection;
        }
    }

    /**
     * Logon dialog client used by start-up, export and stream connect. After the dialog, callers
     * read _connection and _ci directly; _connection stays null if no logon succeeded.
     */
    final class ExportClient implements LogonDialogClient
    {
        private ASAConnectionInfo _ci;
        private Connection _connection;

        ExportClient(ASAConnectionInfo ci)
        {
            _ci = ci;
        }

        /**
         * Returns true only when a connection was made. On success _ci is replaced by the info
         * that connected, so callers use the values the user actually entered.
         */
        public boolean handleOK (JDialog dialog, LogonSource src)
        {
            boolean ok = true;
            ASAConnectionInfo ci = (ASAConnectionInfo)src.getConnectionInfo();
            String connectingMessage = _resBundle.getMLString("CONNECTING_TO_DATABASE");
            ExportConnectingDialogClient client = new ExportConnectingDialogClient(src);
            new ConnectingDialog(dialog, client, connectingMessage);
            _connection = client.getConnection();
            
            if (_connection == null)
            {
                // Update the connection information based on the ASA connection info used with the
                // Logon dialog box since the dialog doesn't automatically update it
                // after a failed connection.
                ci.copy((ASAConnectionInfo)src.getConnectionInfo());
            }
            else
            {
                _ci = (ASAConnectionInfo)src.getConnectionInfo();
            }
            ok = _connection != null;
            return ok;
        }
    }

    /**
     * Non-interactive export used for -z. It builds the info from the string and passes null as
     * the connection. Returns true when the export dialog finishes without throwing, and false
     * after showing the error otherwise.
     */
    boolean exportToDatabase (String connectionString)
    {
        Boolean exported = false;
        
        ASAConnectionInfo ci = new ASAConnectionInfo(connectionString);
        
        try
        {
            ReadFileDialog rfd = new ReadFileDialog(this);
            rfd.showExportDialog (new DbExportThread(null, ci, _session, rfd, _recreateDatabase));
            exported = true;
        }
        catch (Exception e)
        {
            MessageBox.showError(this, _resBundle.getFormattedString("ERR_EXPORTING_TO_DATABASE", e.getLocalizedMessage()));
        }
        
        return exported;
    }
    
    /**
     * Connects with _connectionInfo, lists the stored sessions and imports the chosen one on an
     * ImportThread behind a progress dialog. Cancelling the choice calls reader.fini. When the
     * connection cannot be made nothing happens, and the JDBC connection is closed in the finally
     * block on every path that opened it.
     */
    void onCmdOpenSession ()
    {
        if (!isConfirmProceed())
            return;
        
        Connection conn;
        try
        {
            conn = JDBCDrivers.connect(_connectionInfo);
        }
        catch (Exception e)
        {
            conn = null;
        }

        if (conn != null)
        {
            try
            {
                DatabaseReader reader = new DatabaseReader();
                reader.init(conn);
                ArrayList<DatabaseReader.DRSession> sessions = reader.getSessions();
                SessionDialog d = new SessionDialog(this, sessions, reader);
                // d.result is the chosen position, passed on to importSession together with the
                // listed sessions.
                if (d.showDialog() != null)
                {
                    ReadFileDialog rfd = new ReadFileDialog(this);
                    rfd.showOpenSessionDialog(new ImportThread (reader, sessions, d.result, rfd));
                }
                else
                {
                    reader.fini();
                }
            }
            catch (SQLException e)
            {
                MessageBox.showError(this, _resBundle.getFormattedString("ERR_OPENING_SESSION_FROM_DATABASE", e.getLocalizedMessage()));
            }
            finally
            {
                try
                {
                    conn.close();
                }
                catch (SQLException e)
                {
                }
            }
        }

    }

    /**
     * Runs importSession off the event dispatch thread, reporting to the listener given, which is
     * the progress dialog.
     */
    class ImportThread extends Thread
    {
        final DatabaseReader _reader;
        final int _session;
        final SessionFormatListener _listener;
        final ArrayList<DatabaseReader.DRSession> _drSessions;

        ImportThread (DatabaseReader reader, ArrayList<DatabaseReader.DRSession> drSessions, int session, SessionFormatListener listener)
        {
            _reader = reader;
            _drSessions = drSessions;
            _session = session;
            _listener = listener;
            setName("ImportThread");
        }

        public void run()
        {
            _reader.importSession(_drSessions, _session, _listener);
        }
    }

    /**
     * Interactive version of the start-up database setup. It logs on, initializes a
     * DatabaseExchange, starts the commit thread and only then records _streamingConnection. On
     * failure it joins the thread, finishes the exchange and shows the error.
     */
    void onCmdStreamConnect()
    {
        // connect to database server
        String connStr = Profiler.settings.getStringProperty("DatabaseConnectionString", "");
        ASAConnectionInfo ci = new ASAConnectionInfo(connStr);

        ExportClient client = new ExportClient(ci);

        ASADatabaseSource dbsrc = new ASADatabaseSource(2);
        dbsrc.setInitialConnectionInfo(ci);

        // Unlike the other logon calls, this one passes its own dialog title.
        LogonDialogFactory.create (this, "Connect to profiler database", null, new LogonSource[]{dbsrc}, 0, (LogonTool[][]) null, client, 0, null);
        // check connection 
        Connection dest = client._connection;
        ci = client._ci; // in case it was modified
        if (dest != null)
        {
            try
            {
                _streamingDb = new DatabaseExchange();
                _streamingDb.init(dest, ci, null, _recreateDatabase || Profiler.settings.getBoolProperty("DropDatabase", false));
                _streamingSession = null;
                _streamingThread = new StreamingThread(_streamingDb);
                _streamingThread.start();
                _streamingConnection = dest;
                enableMenus();
            }
            catch (Exception e)
            {
                if (_streamingThread != null)
                {
                    boolean interrupted = false;
                    do
                    {
                        interrupted = false;
                        try
                        {
                            _streamingThread.join();
                        }
                        catch (InterruptedException exc)
                        {
                            interrupted = true;
                        }
                    }
                    while (interrupted);
                }
                if (_streamingDb != null)
                {
                    _streamingDb.fini(null);
                    _streamingSession = null;
                }
                MessageBox.showError(this, _resBundle.getFormattedString("ERR_CONNECTING_DATABASE",
                        e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Precondition: no live profiler remains, as asserted. close calls onCmdDisconnect first for
     * this reason. The connection field is cleared even when no commit thread exists.
     */
    void onCmdStreamDisconnect()
    {
        assert  _profThread == null;
        if (_streamingConnection != null)
        {
            if (_streamingThread != null)
            {
                // shutdown comes before join, since the thread's run blocks in waitForShutdown
                // until then. fini then receives the remaining streaming session, which may be
                // null.
                _streamingDb.shutdown();
                try
                {
                    _streamingThread.join();
                }
                catch (InterruptedException exc)
                {
                }
                _streamingDb.fini(_streamingSession);
                _streamingSession = null;
            }
            _streamingConnection = null;
        }
        enableMenus();
    }

    /**
     * Keeps a one-second Swing timer that commits the exchange for as long as waitForShutdown
     * blocks. Timer ticks run on the event dispatch thread, so the commits happen there.
     */
    class StreamingThread extends Thread implements ActionListener
    {
        private final DatabaseExchange _db;
        private Timer _timer;

        StreamingThread (DatabaseExchange db)
        {
            _db = db;
            try
            {
                // A SecurityException from setName is ignored; the thread simply keeps its default
                // name.
                setName("streamingDb");
            }
            catch (SecurityException se)
            {
            }
        }

        /**
         * Each tick commits everything written to the exchange since the last tick.
         */
        public synchronized void actionPerformed (ActionEvent e)
        {
            _db.commit();
        }
        
        /**
         * The timer is created and stopped inside run, so it lives exactly as long as this thread
         * waits.
         */
        public void run ()
        {
            _timer = new Timer(1000, this);
            _timer.start();
            _db.waitForShutdown();
            _timer.stop();
        }

    }

    /**
     * Lets the user pick an mlm file, starting in PrevDir, and opens it with openFile.
     */
    void onCmdOpen()
    {
        Settings settings = Profiler.settings;

        if (!isConfirmProceed())
            return;

        SybFileFilter[] filters;
        
        filters = new SybFileFilter[1];
        filters[0] = new SybFileFilter("mlm", _resBundle.getMLString("MLM_FILE_DESCRIPTION"));

        SybFileChooser fc = new SybFileChooser(17);

        fc.setFilters(filters, 0);

        String d = Fortify.cleanse(settings.getStringProperty("PrevDir", null));
        File defaultDir;
        if (d != null)
        {
            defaultDir = new File(d);
        }
        else
        {
            defaultDir = null;
        }
    
        boolean ok = fc.showDialog(this, defaultDir, null);

        if (ok)
        {
            // Opening a file replaces the remembered live-connection parameters before the file is
            // read.
            Profiler.clearLastConnect();
            openFile(fc.getSelectedFile());
        }
    }

    /**
     * Opens the file, records its folder as PrevDir, and reads it with the format for its
     * extension on a SessionReaderThread behind a progress dialog. On success the session and
     * window title take the file name. The input stream is closed on every path after it opened.
     */
    void openFile (File file)
    {
        Settings settings = Profiler.settings;

        String name = file.getName();

        InputStream in;
        try
        {
            in = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            MessageBox.showError(this, _resBundle.getFormattedString("ERR_FILE_NOT_FOUND", name));
            return;
        }

        // getParent can be null for a bare file name, in which case PrevDir keeps its value.
        String dir = file.getParent();
        if (dir != null)
            settings.setStringProperty("PrevDir", dir);
        
        initFileFormats();
        SessionFormat format = _formats.getFormat(file);

        if (format != null)
        {
            ReadFileDialog rfd = new ReadFileDialog(this);

            boolean success = rfd.showOpenDialog(
                                new SessionReaderThread(format, in, rfd));

            if (success)
            {
                _session.setName(name);
                setTitle(_resBundle.getFormattedString("APP_TITLE_WITH_NAME", name));
            }
        }
        else
        {
            MessageBox.showError(this, _resBundle.getFormattedString("ERR_INVALID_FORMAT", _formats.getLastExtension()));
        }

        try
        {
            in.close();
        }
        catch (IOException e)
        {
            /* ignored */
        }
    }

    /**
     * Stops the live profiler, if any. It clears _profThread, saves the table, ends the reader
     * unless it is the current thread, closes the session in the profiling database and shows the
     * stopped title. The native stream is destroyed whether or not a profiler was running.
     */
    void onCmdDisconnect()
    {
        SessionReaderThread prof;

        prof = _profThread;
        if (prof != null)
        {
            _profThread = null; // so recursive close don't come back here
            _childManager.updateTable(); // save old data in table for a moment

            // When called on the reader thread itself, fini is skipped and the thread is not asked
            // to end itself.
            if (Thread.currentThread() != prof)
                prof.fini();
            
            // The session is detached from the profiling database before finiSession, so no more
            // data is sent to it.
            if (_streamingConnection != null) {
                if (_session != null) {
                    _session.setStreamingDb(null);
                }
                if (_streamingSession != null) {
                    try
                    {
                        _streamingDb.finiSession(_streamingSession);
                    }
                    catch (SQLException e)
                    {
                        String msg = _resBundle.getFormattedString("ERR_USING_DATABASE", e.getLocalizedMessage());
                        MessageBox.showError(_theFrame, msg);
                        // When finiSession fails and the connection also proves invalid,
                        // onFailedDBWorker reports the lost database. checkStreamingConnection has
                        // already set the connection to null by then.
                        if (!checkStreamingConnection())
                            onFailedDBWorker();
                    }

                    _streamingSession = null;
                }
            }

            setProfilerThread(null);
            setTitle (_resBundle.getFormattedString("APP_TITLE_WITH_NAME",
                                         _resBundle.getMLString("STR_STOPPED")));
        }
        // Runs even without a profiler thread, so a stream left by a partial connect is still
        // released.
        if (_stream != null)
        {
            try
            {
                _factory.destroyStream(_stream);
            }
            catch(Exception e)
            {
            }
            _stream = null;
        }
    }

    /**
     * Drops the current session under a wait cursor, resets the title and then calls System.gc.
     */
    private void onCmdClose()
    {
        startWaitCursor();
            // must first null out session so charttable won't try to save it!
        _session = null;

        // This does not call back into onCmdClose, because _session is already null.
        setSessionForApplication (null);
        setTitle (_resBundle.getMLString("APP_TITLE_NO_NAME"));
        endWaitCursor();
        System.gc();
    }

    /**
     * Replacing a thread first disconnects the old one. A new thread starts paused when the
     * chart's auto-scroll setting is off, and clearing the thread unpauses. The menu and toolbar
     * must already exist.
     */
    void setProfilerThread(SessionReaderThread prof)
    {
        if (_profThread != null)
            onCmdDisconnect();

        // do not set auto-scroll if there's no prof object
        boolean paused = prof == null ? false :
                         !Profiler.settings.getChartUI().isAutoScroll();

        _pauseMenuItem.setState(paused);
        _pauseButton.setSelected(paused);
        _childManager.setPaused(paused);
        _profThread = prof;
        enableMenus();
    }

    /**
     * Closing the old session goes through onCmdClose, which calls back here with null. That
     * nested call finds _session null and stops; this call then installs the new session and
     * refreshes the menus.
     */
    void setSessionForApplication (Session session)
    {
        if (_session != null)
                onCmdClose();
        
        _session = session;
        if (_session != null) 
            _session.setModifiedFrame(this);
        _childManager.setNewSession(session);
        enableMenus();   //update MainWindow menu when a new sesstion exists.
    }

    /**
     * Does nothing if the wait cursor is already on; calls do not nest, so one endWaitCursor
     * undoes any number of calls. It shows the glass pane with a wait cursor and an empty mouse
     * listener, blocking clicks until endWaitCursor.
     */
    void startWaitCursor()
    {
        if (_waitCursorOn)
            return;

        setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

        getGlassPane().setVisible (true);

        // swallow mouse events on the glass pane while waiting
        if (_mouseAdapter == null)
        {
            // Created once and reused; close sets it to null.
            _mouseAdapter = new MouseAdapter()
            {
            };
        }

        getGlassPane().addMouseListener (_mouseAdapter);
        getGlassPane().setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        _waitCursorOn = true;
    }

    /**
     * Reverses startWaitCursor in the opposite order and does nothing if it is not on.
     */
    void endWaitCursor()
    {
        if (!_waitCursorOn)
            return;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getGlassPane().setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getGlassPane().removeMouseListener (_mouseAdapter);
        getGlassPane().setVisible (false);
        _waitCursorOn = false;
    }

    /**
     * Flips the check item, then runs VIEW_OVERVIEW, which toggles the window and sets the item
     * from the state it returns.
     */
    void closeOverviewWindow()
    {
        SybCheckBoxMenuItem cbmi = _showOverviewMenuItem;
        if (cbmi != null)
            cbmi.setState(!cbmi.getState());
        handleCommand (CMD.VIEW_OVERVIEW);
    }

    /**
     * Builds one ProfAction per command into _action. Labels in the first list are looked up in
     * the menu bundle; labels in the second list are used as written.
     */
    private void createActions()
    {
        // Actions without an icon that need one are given the blank icon
        class actionInfo
        {
            public final CMD    cmd;
            public final String str_id;
            public final Icon   icon;
            public final boolean  need_icon;

            /**
             * This form needs an icon only when one is given, so a null icon stays null. The
             * four-argument form sets the flag explicitly.
             */
            actionInfo(CMD cmd, String str_id, ImageIcon icon)
            {
                this.cmd = cmd;
                this.str_id = str_id;
                this.icon = icon;
                this.need_icon = icon != null;
            }
            actionInfo(CMD cmd, String str_id, ImageIcon icon, boolean need_icon)
            {
                this.cmd = cmd;
                this.str_id  = str_id;
                this.icon    = icon;
                this.need_icon = need_icon;
            }
        }
        
        // Order here does not matter because each action is stored by its CMD ordinal. The list
        // must cover every constant up to HELP_ABOUT and nothing after it, or enableMenus would
        // meet an empty slot or go past the end.
        actionInfo[] action_list1 = 
        {
            new actionInfo(CMD.FILE_EXIT,        "FILE_EXIT"                                         , null, true),
            new actionInfo(CMD.FILE_OPEN_SESSION,"FILE_OPEN_SESSION"     , MLPImageLoader.getMenuImageIcon("open")      ),
            new actionInfo(CMD.FILE_PROPERTIES,  "FILE_PROPERTIES"                                   , null, true),
            
            new actionInfo(CMD.VIEW_TABLE,       "VIEW_TABLE"                                        , null, true),
            new actionInfo(CMD.VIEW_OVERVIEW,    "VIEW_OVERVIEW"                                     , null, true),
            new actionInfo(CMD.VIEW_GRAPH,       "VIEW_GRAPH"                                        , null, true),
            new actionInfo(CMD.VIEW_COMPACT,     "VIEW_COMPACT"                                      , null, true),
            new actionInfo(CMD.VIEW_BY_REMOTEID, "VIEW_BY_REMOTEID"                                  , null, true),
            new actionInfo(CMD.VIEW_GO_TO,       "VIEW_GO_TO"                                        , null, true),
            new actionInfo(CMD.VIEW_FIRST,       "VIEW_FIRST"                                        , null, true),
            new actionInfo(CMD.VIEW_PREVIOUS,    "VIEW_PREVIOUS"                                     , null, true),
            new actionInfo(CMD.VIEW_NEXT,        "VIEW_NEXT"                                         , null, true),
            new actionInfo(CMD.VIEW_LAST,        "VIEW_LAST"                                         , null, true),
            new actionInfo(CMD.VIEW_ZOOM_IN,     "VIEW_ZOOM_IN"               , MLPImageLoader.getMenuImageIcon("zoomIn")    ),
            new actionInfo(CMD.VIEW_ZOOM_OUT,    "VIEW_ZOOM_OUT"              , MLPImageLoader.getMenuImageIcon("zoomOut")   ),
            new actionInfo(CMD.VIEW_ZOOM_SELECTED,"VIEW_ZOOM_SELECTED"        , MLPImageLoader.getMenuImageIcon("zoomSelection")   ),

            new actionInfo(CMD.TOOLS_OPTIONS,    "TOOLS_OPTIONS"                                     , null),
            new actionInfo(CMD.TOOLS_WATCH_MGR,  "TOOLS_WATCH_MANAGER"                               , null),

            new actionInfo(CMD.HELP_INDEX,       "HELP_INDEX"                 , MLPImageLoader.getMenuImageIcon("help")      ),
            new actionInfo(CMD.HELP_ABOUT,       "HELP_ABOUT"                                        , null, true),

            new actionInfo(CMD.FILE_BEGIN_PROFILING,"FILE_BEGIN_PROFILING"   , MLPImageLoader.getMenuImageIcon("connect")),
            new actionInfo(CMD.FILE_END_PROFILING,"FILE_END_PROFILING"        , MLPImageLoader.getMenuImageIcon("disconnect")),
            new actionInfo(CMD.VIEW_PAUSE,       "VIEW_PAUSE"                 , MLPImageLoader.getMenuImageIcon("pause"))
                                                         
        };
        // Used only with _enableMLM. These labels are used as written rather than looked up.
        actionInfo[] action_list2 = 
        {
            new actionInfo(CMD.FILE_OPEN,   "&Open..."           ,  MLPImageLoader.getMenuImageIcon("open")),
            new actionInfo(CMD.FILE_CLOSE,  "&Close"             ,  null, true),
            new actionInfo(CMD.FILE_EXPORT, "Export &Session..." ,  null),
            new actionInfo(CMD.FILE_SAVE_AS,"&Save As..."        ,  MLPImageLoader.getMenuImageIcon("save")),
            new actionInfo(CMD.PROFILER_STREAM_CONNECT, "C&onnect To Profiling Database", null),
            new actionInfo(CMD.PROFILER_STREAM_DISCONNECT, "D&isconnect From Profiling Database", null),
        };
        
        // 23 + 6 = 29 slots with _enableMLM, otherwise 23, matching the ordinals the lists cover.
        _action = new ProfAction[_enableMLM ? action_list1.length + action_list2.length : action_list1.length];

        ImageIcon blank_icon = MLPImageLoader.getMenuImageIcon("blank");

        for (actionInfo ai : action_list1)
        {
            CMD cmd = ai.cmd;
            // The blank icon is used only when no icon is given and the entry asks for one.
            if (ai.icon == null && ai.need_icon)
                setCMDAction (cmd, new ProfAction(cmd, _menuBundle.getMLString(ai.str_id), blank_icon));
            else
                setCMDAction (cmd, new ProfAction(cmd, _menuBundle.getMLString(ai.str_id), ai.icon));
        }
        if (_enableMLM)
        {
            for (actionInfo ai : action_list2)
            {
                CMD cmd = ai.cmd;
                if (ai.icon == null && ai.need_icon)
                    setCMDAction (cmd, new ProfAction(cmd, ai.str_id, blank_icon));
                else
                    setCMDAction (cmd, new ProfAction(cmd, ai.str_id, ai.icon));
            }
        }
    }

    /**
     * The constructor builds the menu bar from a sequence of menuInfo entries. A POPUP_MENU entry
     * starts the menu that later items go into, items take their action by command index, and
     * separators also start a new radio group. On macOS the About, Preferences and Quit actions go
     * to the application menu in place of the About, Options and Exit items.
     */
    class CreateMenuBar
    {
        final JMenuBar menuBar;
        /**
         * popup is the menu currently being filled, and group the current radio button group.
         */
        SybMenu popup = null;
        ButtonGroup group;

        CreateMenuBar()
        {
          // Menu Bar
          menuBar = new JMenuBar();
          group = new ButtonGroup();
          {
              // The sequence must start with a POPUP_MENU entry, since items need a current menu
              // to be added to.
              addMenuInfo (new menuInfo(menuInfo.POPUP_MENU     , "FILE"));

              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_BEGIN_PROFILING, "FILE_BEGIN_PROFILING_HINT",  KeyEvent.VK_F11, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_END_PROFILING  , "FILE_END_PROFILING_HINT"  ,  KeyEvent.VK_F12, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_OPEN_SESSION   , "FILE_OPEN_SESSION_HINT"   ,  KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
              if (_enableMLM)
              {
                  addMenuInfo (new menuInfo(menuInfo.SEPARATOR      ));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_OPEN           , "Open a file"              ,  0, 0));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_CLOSE          , "Close the current file"   ,  0, 0));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_SAVE_AS        , "Save file"                ,  KeyEvent.VK_S,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_EXPORT         , "Export the current profiling session",0, 0));
              }
              
              addMenuInfo (new menuInfo (menuInfo.SEPARATOR     ));
              addMenuInfo(new menuInfo  (menuInfo.MENU_ITEM     ,CMD.FILE_PROPERTIES, "FILE_PROPERTIES_HINT"    ,  0, 0));
              if (!Platform.isMacOS()) {
                  addMenuInfo (new menuInfo (menuInfo.SEPARATOR     ));
                  addMenuInfo(new menuInfo(menuInfo.MENU_ITEM      ,CMD.FILE_EXIT           , "FILE_EXIT_HINT"           ,  KeyEvent.VK_F4, KeyEvent.ALT_MASK));
              }
              
              if (_enableMLM)
              {
                  addMenuInfo (new menuInfo(menuInfo.POPUP_MENU     , "&Database"));
                  addMenuInfo(new menuInfo  (menuInfo.MENU_ITEM     ,CMD.PROFILER_STREAM_CONNECT , "Connect to the database for saving profiling sessions",    0, 0));
                  addMenuInfo(new menuInfo  (menuInfo.MENU_ITEM     ,CMD.PROFILER_STREAM_DISCONNECT, "Disconnect from the database currently saving profiling sessions",    0, 0));
              }

              addMenuInfo (new menuInfo(menuInfo.POPUP_MENU     , "VIEW"));
              addMenuInfo (new menuInfo(menuInfo.CHECKBOX_MENU_ITEM, CMD.VIEW_TABLE                 , "VIEW_TABLE_HINT"            ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.CHECKBOX_MENU_ITEM, CMD.VIEW_GRAPH                 , "VIEW_GRAPH_HINT"            ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.CHECKBOX_MENU_ITEM, CMD.VIEW_OVERVIEW              , "VIEW_OVERVIEW_HINT"            ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.SEPARATOR));                                     
              // The two layout items share one ButtonGroup because no separator lies between them.
              addMenuInfo (new menuInfo(menuInfo.RADIOBUTTON_MENU_ITEM,CMD.VIEW_COMPACT             , "VIEW_COMPACT_HINT"          ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.RADIOBUTTON_MENU_ITEM,CMD.VIEW_BY_REMOTEID         , "VIEW_BY_REMOTEID_HINT"      ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.SEPARATOR));                                     
              addMenuInfo (new menuInfo(menuInfo.CHECKBOX_MENU_ITEM, CMD.VIEW_PAUSE                 , "VIEW_PAUSE_HINT"            ,  KeyEvent.VK_SPACE, 0));
              addMenuInfo (new menuInfo(menuInfo.SEPARATOR));                                     
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_GO_TO              , "VIEW_GO_TO_HINT"         ,  KeyEvent.VK_G,  Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
              addMenuInfo (new menuInfo(menuInfo.SEPARATOR));                                     
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_FIRST              , "VIEW_FIRST_HINT"         ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_PREVIOUS           , "VIEW_PREVIOUS_HINT"      ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_NEXT               , "VIEW_NEXT_HINT"          ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_LAST               , "VIEW_LAST_HINT"          ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.SEPARATOR));                                     
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_ZOOM_IN            , "VIEW_ZOOM_IN_HINT"       ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_ZOOM_OUT           , "VIEW_ZOOM_OUT_HINT"      ,  0, 0));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.VIEW_ZOOM_SELECTED      , "VIEW_ZOOM_SELECTED_HINT" ,  0, 0));
              
              addMenuInfo (new menuInfo(menuInfo.POPUP_MENU     , "TOOLS"));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.TOOLS_WATCH_MGR         , "TOOLS_WATCH_MANAGER_HINT",  0, 0));
              if (!Platform.isMacOS()) {
                  addMenuInfo (new menuInfo(menuInfo.SEPARATOR));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.TOOLS_OPTIONS           , "TOOLS_OPTIONS_HINT"      ,  0, 0));
              }
              
              addMenuInfo (new menuInfo(menuInfo.POPUP_MENU     , "HELP"));
              addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.HELP_INDEX              , "HELP_INDEX_HINT"         , KeyEvent.VK_F1, 0));
              if (!Platform.isMacOS())
              {
                  addMenuInfo (new menuInfo(menuInfo.SEPARATOR     ));
                  addMenuInfo (new menuInfo(menuInfo.MENU_ITEM      ,CMD.HELP_ABOUT              , "HELP_ABOUT_HINT"         , 0, 0));
              }
          }

          MainWindow.this.setJMenuBar(menuBar);

          // macOS items are bound to the same actions, so they follow the same enabled states.
          if (Platform.isMacOS())
          {
              try
              {
                MacApplication macapp = MacApplicationFactory.newInstance();
                macapp.setAboutAction(getCMDAction(CMD.HELP_ABOUT));
                macapp.setPreferencesAction(getCMDAction(CMD.TOOLS_OPTIONS));
                macapp.setQuitAction(getCMDAction(CMD.FILE_EXIT));
                } catch (NoClassDefFoundError e){ /* thrown when loading the classes in an incomplete distribution (no Mac .jar file) */ }
          }
        }   
        /**
         * One entry of the menu sequence. command is the CMD ordinal, or -1 for menus and
         * separators. text_id is a bundle key used only by menus. hint is set as the item's
         * accessible description as given.
         */
        private class menuInfo
        {
          static final int POPUP_MENU = 1, MENU_ITEM = 2, SEPARATOR = 3, CHECKBOX_MENU_ITEM = 4, RADIOBUTTON_MENU_ITEM = 5;

          public final int     type;
          public final int     command;
          public final String  text_id;
          public final String  hint;
          public final int     accelerator;
          public final int     modifiers;
  
          public menuInfo(int type, String text_id)
          {
            this.type        = type;
            this.command     = -1;
            this.text_id     = text_id;
            this.hint        = null;
            this.accelerator = 0;
            this.modifiers   = 0;
          }
  
          public menuInfo(int type, CMD command, String hint, int acc, int mod)
          {
            this.type        = type;
            this.command     = getCMDIndex (command);
            this.text_id     = null;
            this.hint        = hint;
            this.accelerator = acc;
            this.modifiers   = mod;
          }
  
          // separator
          public menuInfo(int type)
          {
            this.type        = type;
            this.command     = -1;
            this.text_id     = null;
            this.hint        = null;
            this.accelerator = 0;
            this.modifiers   = 0;
          }
        }
        void addMenuInfo (menuInfo info)
        {
          switch (info.type)
          {
            case menuInfo.POPUP_MENU:
              popup = createMenu(info.text_id);
              menuBar.add (popup);
              break;
  
            case menuInfo.MENU_ITEM:
            case menuInfo.CHECKBOX_MENU_ITEM:
            case menuInfo.RADIOBUTTON_MENU_ITEM:
              // info.command indexes _action directly, so the command's action must exist.
              ProfAction action = _action[info.command];
              
              JMenuItem item;
              if (info.type == menuInfo.MENU_ITEM)
              {
                 item = new SybMenuItem (action);
                 popup.add(item);
              }
              else
              {
                  if (info.type == menuInfo.RADIOBUTTON_MENU_ITEM)
                  {
                      item = new SybRadioButtonMenuItem (action);
                      // Radio and check items drop the action's icon, showing only their
                      // indicator.
                      item.setIcon(null);
                      group.add(item);
                      popup.add(item);
                  }
                  else
                  {
                      JMenuItem cbmi = new SybCheckBoxMenuItem (action);
                      cbmi.setIcon(null);
                      item = popup.add(cbmi);
                  }
              }
              item.getAccessibleContext().setAccessibleDescription(info.hint);
              // A non-zero key gets an accelerator, registered on the item for the focused window
              // as well; for example Exit uses VK_F4 with ALT_MASK.
              if (info.accelerator != 0)
              {
                KeyStroke ks = KeyStroke.getKeyStroke(info.accelerator, info.modifiers);
                item.setAccelerator(ks);
                item.registerKeyboardAction (action, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
              }

              // Sets starting check states and keeps the pause and overview items for later
              // updates.
              MainWindow.this.initMenuItem (action, item);
              break;
  
            case menuInfo.SEPARATOR:
              popup.add (new JSeparator());
              // A fresh group after every separator keeps each radio section independent.
              group = new ButtonGroup();
              break;
          }
        }
    }
    /**
     * Builds a fixed, non-floating toolbar from a table of entries. The pause entry becomes a
     * toggle button kept in _pauseButton, and all buttons get the largest preferred size. The
     * toolbar goes at the top of the content pane and _contentPane, a grid panel for the child
     * windows, in the centre.
     */
    class CreateToolBar
    {
      final JToolBar  toolbar;
      AbstractButton  button;
      String          hintText;
      int             i;
      Insets          margin;
      /**
       * Fields are used as loop state and scratch values while the constructor runs.
       */
      Container       cp = MainWindow.this.getContentPane();
      ArrayList<toolbarInfo> table = new ArrayList<toolbarInfo>();
  
      CreateToolBar()
      {
        // command, hint, icon
        table.add (new toolbarInfo(CMD.FILE_BEGIN_PROFILING, "FILE_BEGIN_PROFILING_HINT", "connect"));
        table.add (new toolbarInfo(CMD.FILE_END_PROFILING  , "FILE_END_PROFILING_HINT"  , "disconnect"));
        table.add (new toolbarInfo(CMD.VIEW_PAUSE          , "VIEW_PAUSE_HINT"          , "pause"));
        table.add (new toolbarInfo());
        table.add (new toolbarInfo(CMD.VIEW_ZOOM_IN,         "VIEW_ZOOM_IN_HINT",       "zoomIn"));
        table.add (new toolbarInfo(CMD.VIEW_ZOOM_OUT,        "VIEW_ZOOM_OUT_HINT",      "zoomOut"));
        table.add (new toolbarInfo(CMD.VIEW_ZOOM_SELECTED,   "VIEW_ZOOM_SELECTED_HINT"  ,"zoomSelection"));

        final AbstractButton[] buttons = new AbstractButton[table.size()];
  
        toolbar = new JToolBar();
        toolbar.setFloatable(false);
        margin  = new Insets (2, 2, 2, 2);
        for (i = 0; i < table.size(); i++)
        {
          toolbarInfo info = table.get(i);
          if (info._type == MainWindow.this.BUTTON)
          {
             // Pause is the only toggle entry, so its selected state can show whether updates are
             // paused.
             if (info._command == MainWindow.this.getCMDIndex(CMD.VIEW_PAUSE))
            {
              button = new ToolbarToggleButton (_action[info._command], MLPImageLoader.getToolbarImageIcon(info._iconId));
              MainWindow.this._pauseButton = (ToolbarToggleButton)button;
            }
            else
            button = new ToolbarButton(_action[info._command], MLPImageLoader.getToolbarImageIcon(info._iconId));

            button.setMargin (margin);
            toolbar.add (button);
            // The text is cleared so only the icon shows; the tooltip comes from the hint key
            // through the menu bundle.
            button.setText(null);
            if (info._hintText != null)
            {
              hintText = _menuBundle.getMLString(info._hintText);
              button.setToolTipText(hintText);
            }
            buttons[i] = button;
          }
          else
          {
             toolbar.addSeparator();
             buttons[i] = null;
          }
        }
  
        // ---------------------------------------------------------
        // Give all buttons the size of the largest one.
        // ----------------------------------------------------------
  
        Dimension d = new Dimension (0,0);
        // Widest and tallest preferred sizes over all real buttons, skipping separators. For
        // example sizes 24x22 and 26x20 give every button 26x22.
        int  x_max = 0;
        int  y_max = 0;
        for (i = 0; i < buttons.length; i++)
        {
          if (buttons[i] != null)
          {
            d = buttons[i].getPreferredSize();
            if ( d.width > x_max)
               x_max = d.width;
            if ( d.height > y_max)
               y_max = d.height;
          }
       }
       d.width  = x_max;
       d.height = y_max;
      
       for (i = 0; i < buttons.length; i++)
       {
           if (buttons[i] != null)
           {
               buttons[i].setMinimumSize(d);
               buttons[i].setPreferredSize(d);
               buttons[i].setMaximumSize(d);
           }
       }
  
        // The grid panel in the centre is the pane the child manager tiles its windows into.
        cp.add (toolbar, BorderLayout.NORTH);
        _contentPane = new JPanel();
        _contentPane.setLayout(new GridLayout());
        cp.add (_contentPane, BorderLayout.CENTER);
      }
      
      /**
       * A button entry holds the command ordinal, hint key and icon id. A separator entry has
       * command -1 and no hint or icon.
       */
      class toolbarInfo
      {
        final int     _type;
        final int     _command;
        final String  _hintText;
        final String  _iconId;
    
        toolbarInfo(CMD command, String hintText, String iconId)
        {
          _type      = BUTTON;
          _command   = getCMDIndex(command);;
          _hintText  = hintText;
          _iconId    = iconId;
        }
  
        // separator
        toolbarInfo ()
        {
          _type      = SEPARATOR;
          _command   = -1;
          _hintText  = null;
          _iconId    = null;
        }
      }

    }

    /**
     * Toolbar button that never takes keyboard focus and is never a default button, so clicking it
     * leaves focus where it was. When an icon is given, the action's text is hidden and the given
     * icon replaces the action's own.
     */
    static class ToolbarButton extends SybButton
    {
        ToolbarButton (Action a)
        {
            // Uses the action's SmallIcon value, which AbstractAction's name-and-icon constructor
            // sets.
            this(a, (Icon)a.getValue("SmallIcon"));                    
        }
           
        ToolbarButton (Action a, Icon i)
        {
            // "hideActionText" makes the button display the image only (no text)
           
            if (i != null)
                putClientProperty("hideActionText", Boolean.TRUE);
            
            setAction(a);
            if (i != null)
                setIcon(i);
            
            // Text centered below the icon
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);
        }

        /**
         * Together with the empty requestFocus below, these overrides keep focus out of the
         * toolbar.
         */
        public boolean isFocusable()
        {
            return false;
        }

        public boolean isDefaultCapable()
        {
            return false;
        }

        public boolean isFocusPainted()
        {
            return false;
        }
            
        public void requestFocus()
        {
            // do nothing so we don't get focus on button click
        }
            
        public boolean isRequestFocusEnabled()
        {
            return false;
        }
    }

    /**
     * Toggle version of ToolbarButton with the same focus behaviour, used for Pause. setPaused and
     * setProfilerThread set its selected state from code.
     */
    static class ToolbarToggleButton extends JToggleButton
    {
        ToolbarToggleButton (Action a)
        {
            this(a, (Icon)a.getValue("SmallIcon"));
        }
        
        ToolbarToggleButton (Action a, Icon i)
        {
            // "hideActionText" makes the button display the image only (no text)
            
            if (i != null)
                putClientProperty("hideActionText", Boolean.TRUE);
            
            setAction(a);
            if (i != null)
                setIcon(i);
            
            // Text centered below the icon
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);

        }
        
        public boolean isFocusable()
        {
            return false;
        }
        
        public boolean isFocusPainted()
        {
            return false;
        }
        
        public void requestFocus()
        {
            // do nothing so we don't get focus on button click
        }
    
        public boolean isRequestFocusEnabled()
        {
            return false;
        }
    }
    
    /**
     * Grid panel created by CreateToolBar; it is null until displayIt has built the toolbar.
     */
    public Container getChildWindowPane()
    {
        return _contentPane;
    }

    /**
     * Sets the starting state of the check and radio items from the child manager and settings,
     * and keeps the pause and overview items. Those commands must be added as check items, since
     * the item is cast. Other commands are left alone.
     */
    private void initMenuItem (ProfAction a, JMenuItem item)
    {
        if (a == null)
            return;

        CMD command = a._command;
        switch (command)
        {
        case VIEW_TABLE:
            ((SybCheckBoxMenuItem)item).setState(_childManager.isTableShowing());
            break;
        case VIEW_GRAPH:
            ((SybCheckBoxMenuItem)item).setState(_childManager.isGraphShowing());
            break;
        case VIEW_OVERVIEW:
            _showOverviewMenuItem = (SybCheckBoxMenuItem)item;
            ((SybCheckBoxMenuItem)item).setState(_childManager.isOverviewShowing());
            break;
        case VIEW_COMPACT:
            // Compact is selected when YAxis is true, and the remote-ID item when it is false.
            item.setSelected(Profiler.settings.getBoolProperty(PROP_Y_AXIS, true));
            break;
        case VIEW_BY_REMOTEID:
            item.setSelected(!Profiler.settings.getBoolProperty(PROP_Y_AXIS, true));
            break;
        case VIEW_PAUSE:
            _pauseMenuItem = (SybCheckBoxMenuItem)item;
            ((SybCheckBoxMenuItem)item).setState(false);
            break;

        }
    }

    private SybMenu createMenu(String str_id)
    {
        return new SybMenu(_menuBundle.getMLString(str_id));
    }


    /**
     * Returns true unconditionally, so the checks in its callers never stop them.
     */
    private boolean isConfirmProceed ()
    {
        return true;
    }

    /**
     * Tests the profiling connection with a one-second isValid. An invalid or failing connection
     * is closed and the field set to null, which disables Begin Profiling the next time
     * enableMenus runs. Returns false when there is no connection as well.
     */
    private boolean checkStreamingConnection() {
        boolean result = false;
        if (_streamingConnection != null) {
            try {
                result = _streamingConnection.isValid(/*timeout in seconds*/1);
            } catch (SQLException e) {
                result = false;
            }
            if (result == false) {
                try {
                    _streamingConnection.close();
                } catch (SQLException e) {
                    
                } finally {
                    _streamingConnection = null;              
                }
            }
        }

        return result;
    }
    
    /**
     * Returns the same factory as the static _factory field.
     */
    public JNIStreamFactoryImpl StreamFactory()
    {
        return _factory;
    }
    
    /**
     * Each call makes a new worker, since a SwingWorker runs only once.
     */
    StartDBWorker getStartDBWorker(SplashScreen splashScreen) {
        return new StartDBWorker(splashScreen);
    }
    
    /**
     * Shows the no-database error unless the application is already closing after a fatal worker
     * message.
     */
    void onFailedDBWorker() {
        if (!_closing) {
            MessageBox.showError(_theFrame, _resBundle.getMLString("ERR_NO_DATABASE"));
        }
    }
};
