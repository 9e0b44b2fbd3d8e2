package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;

import java.util.Vector;

/**
 * The user interface the Interactive SQL engine works with: the console
 * (Console) or the windows (WindowManager, which hands every call of this
 * interface to the event dispatch thread through a proxy).
 */
interface FrontEnd {

    /** When connect asks the user for connection information. */
    enum PromptBehavior {
        /** Never ask: fail when the given information does not connect. */
        NEVER,
        /** Always ask, whatever information is given. */
        ALWAYS,
        /** Ask only when the given information does not connect. */
        IF_NEEDED
    }

    /** Starts the user interface with the options of the command line. */
    void run(CommandLineOptions options);

    /**
     * WindowManager hands every call of this interface to the event dispatch thread, so the engine
     * may call from its own thread.
     */
    void requestShutdown();

    boolean isShutdownRequested();

    /** Releases the user interface; false when the user cancelled. */
    boolean destroy();

    void closeUIForConnection(ISQLConnection connection);

    void notifyConnectionOpened(ISQLConnection connection);

    void notifyConnectionClosed(ISQLConnection connection);

    void notifyDatabaseSelected(ISQLConnection connection, String database);

    void notifyDatabaseListChanged(ISQLConnection connection);

    void notifyCurrentUserChanged(ISQLConnection connection);

    ISQLConnection findConnectionByName(String name);

    ISQLConnection getUIActiveConnection();

    boolean activateNamedConnection(String name);

    void closeAllConnections();

    /**
     * Logging is per connection: startLogging, log and stopLogging take the connection whose log
     * is meant.
     */
    boolean startLogging(ISQLConnection connection, String fileName);

    void log(ISQLConnection connection, String text);

    void stopLogging(ISQLConnection connection);

    void enableUIForConnection(ISQLConnection connection, boolean enable);

    void clear(ISQLConnection connection);

    /**
     * Connects the connection with the plug-in and connection information.
     *
     * @param failSilently
     *            true: report no error to the user
     * @param messages
     *            receives the messages of a failure (may be null)
     * @return true if the connection is connected
     */
    boolean connect(ISQLConnection connection, ISQLPlugin plugin, AbstractConnectionInfo info,
            PromptBehavior promptBehavior, boolean failSilently, Vector<String> messages);

    /** The active window (a JFrame), or null. */
    Object getActiveJFrame();

    /** The window (a JFrame) of the connection, or null. */
    Object getJFrameForConnection(ISQLConnection connection);

    void openPreferencesDialog(ISQLConnection connection);

    void openHelp(ISQLConnection connection, String topic);

    void changeWindowConnection(ISQLConnection oldConnection, ISQLConnection newConnection);

    /** The IO of the active window, or null. */
    IO getIO();
}
