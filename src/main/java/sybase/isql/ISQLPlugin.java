package sybase.isql;

import com.sybase.asa.logon.LogonSource;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;

import java.awt.Image;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *  <p>
 *  The interface for ISQL plugins
 *  </p>
 *
 */

public interface ISQLPlugin {

    // -----------------------------------------------------------------------
    /**
     * Indicates the affinity of an option for this plugin.
     */

    public enum CommandLineOptionAffinity { STRONG, WEAK, NONE };

    // -----------------------------------------------------------------------
    /**
     * Process the command line options.
     *
     * @param options
     *            An array of command line options.
     *
     * @return The command line options that are not for this plugin.
     *
     */
    public String[] processCommandLineOptions(String[] options);

    // -----------------------------------------------------------------------
    /**
     *
     * @param affinity The affinity for the plugin of the connection info to
     *        select.
     *
     * @return The Connection info object containing the connection information
     *        specified by the command line options.
     */
    public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(
        String[] options, CommandLineOptionAffinity affinity);

    // -----------------------------------------------------------------------
    /**
     * <P>
     * Tell the plugin what ISQLHost object to use.
     * </P>
     *
     *
     * @return true if the plugin can function with this host, false if it
     *         cannot.
     */
    public boolean setISQLHost(ISQLHost host);

    // -----------------------------------------------------------------------
    /**
    * <P>
    * Get the plugin's unique ID.
    * </P>
    *
    *
    * @return The plugin's ID.
    */
    public String getPluginID();

    // -----------------------------------------------------------------------
    /**
    * <P>
    * Get the plugin's name.
    * </P>
    *
    *
    * @return The plugin's name.
    */
    public String getPluginName();

    // -----------------------------------------------------------------------
    /*
     * Get the plugin's image.
     *
     */
    public Image getPluginImage(int size);

    // -----------------------------------------------------------------------
    /**
     * Get the LogonSource object to be used to obtain connection information.
     *
     */
    public LogonSource getLogonSource();

    // -----------------------------------------------------------------------
    /**
     * <P>
     * Does this plugin support a plan viewer.
     * </P>
     *
     * @return true, if there a plan viewer available for this plugin.
     */
    public boolean supportsPlanViewer();

    // -----------------------------------------------------------------------
    /**
     *
     * @return a GUI to view a query plan
     *
     */
    public ISQLPlanViewer getPlanViewer(ISQLConnection currentisqlc);

    // -----------------------------------------------------------------------
    /**
     * Return the list of preferences for which this plugin has something to say
     *
     */
    public ISQLPreference[] getPreferences(ISQLConnection isqlc);

    // -----------------------------------------------------------------------
    /**
     * Return the values of a set of preferences
     *
     */
    public String[] getPreferenceValues(ISQLConnection isqlc, String... names);

    // -----------------------------------------------------------------------
    /**
     * Set the value of a preference
     *
     */
    public void setPreferenceValue(ISQLConnection isqlc, boolean permanent, String name,
              String value);

    // -----------------------------------------------------------------------
    /**
     * Ask if a preference is locked.
     *
     */
    public boolean isPreferenceLocked(ISQLConnection isqlc, String name);

    // -----------------------------------------------------------------------
    /**
     * Returns the connection information for this plugin.
     *
     * @return the connection information
     */
    public AbstractConnectionInfo getConnectionInfo();

    // -----------------------------------------------------------------------
    /**
     * Can this plugin support the specified ODBC Driver?
     *
     * @param driverName -
     *            The name of the driver to test
     *
     * @return true if the plugin can support this driver
     */
    public boolean supportsODBCDriver(String driverName);

    // -----------------------------------------------------------------------
    /**
     * Can this plugin support this ODBC DSN?
     *
     * @param dsnName -
     *            The name of the DSN to test
     *
     * @return true if the plugin can support this DSN
     */
    public boolean supportsODBCDSN(String dsnName);

    // -----------------------------------------------------------------------
    /**
     *
     * Connect to a database using the provided connection information for this
     * plugin
     *
     * @param currentisqlc the current isql connection
     * @param abstractci
     *            the connection info to use. Get it with getConnectionInfo()
     * @return the JDBC connection to the database
     */
    public Connection connect(ISQLConnection currentisqlc, AbstractConnectionInfo abstractci)
        throws ISQLPluginException;

    // -----------------------------------------------------------------------
    /**
     * Disconnect from a database for this plugin
     *
     * @param currentisqlc the current isql connection
     */
    public void disconnect(ISQLConnection currentisqlc) throws ISQLPluginException;

    // -----------------------------------------------------------------------
    /**
     * What is the extension to use on query plan files?
     *
     * @return The query plan file extension for this plugin
     */
    public String getPlanFileExtension();

    // -----------------------------------------------------------------------
    /**
     * Returns the customizable object for this plugin.
     *
     * @param currentisqlc the current connection
     * @return Customizable object for this plugin
     */
    public abstract Customizable getCustomizableObject(ISQLConnection currentisqlc);

    // -----------------------------------------------------------------------
    /**
     * Returns an array of integers identifying the version of the currentisqlc database.
     *
     * @param currentisqlc the current connection
     * @return the database version
     */
    public int[] getDatabaseVersion(ISQLConnection currentisqlc);

    // -----------------------------------------------------------------------
    /**
     * Returns an array of the property values for the property IDs in the
     * input list. The order of the elments in the returned array should maintain
     * the same order as the input list.
     *
     * @param currentisqlc the current connection
     * @param properties the IDs of the properties to get
     * @return the property values
     */
    public String[] getConnectionProperties(ISQLConnection currentisqlc, ConnectionPropertyID[] properties)
              throws ISQLPluginException;


    // -----------------------------------------------------------------------
    /**
     * Get the Help ID for the specified JDBC error code.
     *
     * @param nativeErrorCode   JDBC error code
     * @return helpID           Help ID
     */
    public String getHelpIDForError(int nativeErrorCode);

    // -----------------------------------------------------------------------
    /**
     * Get an array of help IDs for a SQL command.
     *
     * @param sql               SQL command to get help ID(s) for
     *
     * @return helpIDs          Array of Help IDs for the SQL command
     */
    public String[] getHelpIDForSQL(String sql);

    // -----------------------------------------------------------------------
    /**
     * Display the specified help topic
     *
     * @param target            Native window peer to display help atop of. May
     *                          be null.
     * @param helpID            Help ID to display
     *
     * @return true if help could be displayed; false otherwise
     */
    public boolean showHelp(Window target, String helpID);

    // -----------------------------------------------------------------------
    /**
     * Update the displayed help to the specified help topic.
     *
     * @param target            Native window peer to display help atop of. May
     *                          be null.
     *
     * @param helpID            Help id to display
     *
     * @return true if help could be displayed; false otherwise
     */
    public boolean updateHelp(Window target, String helpID);

    /*************** Stored procedure support *************/
    public boolean supportsStoredProcedures();

    /**
     * Returns the SQL text of the stored procedure named by user, package1 and storedProcedurename
     * on the current connection. Belongs with supportsStoredProcedures() above. Database errors
     * surface as SQLException, unlike connect() and disconnect(), which throw ISQLPluginException.
     */
    public String getProcedureSQL(ISQLConnection currentisqlc, String user, String package1,
        String storedProcedurename) throws SQLException;

    /**
     * Takes the same identifying arguments as getProcedureSQL() but returns the procedure's
     * signature instead of its text.
     */
    public String getProcedureSignature(ISQLConnection currentisqlc, String user, String package1,
        String storedProcedurename) throws SQLException;


   /*************** Statement execution notifications *************/
    public void statementExecuting(ISQLConnection connection, Statement statement, String sql);

    /**
     * Counterpart of statementExecuting(). It receives the same connection, statement and SQL text
     * once execution has finished.
     */
    public void statementExecuted(ISQLConnection connection, Statement statement, String sql);


   /**************** Locking support ********************/

   // -----------------------------------------------------------------------
    /**
     * Ask if the plugin supports locking information.
     *
     */
    public boolean supportsLocking();

    // -----------------------------------------------------------------------
    /**
     * Find out how many tables are locked.
     *
     * @return the number of locked tables
     */
    public int getLockedTableCount(java.sql.Connection connection) throws SQLException;


    // -----------------------------------------------------------------------
    /**
     * get the viewer for Locked tables
     *
     * @return the locking viewer
     */
    public ISQLLockingViewer getLockingViewer(java.sql.Connection connection) throws SQLException;

    // -----------------------------------------------------------------------
    /**
     * get the line number for a SQL error message
     *
     */
    public int getLineNumberFromError(SQLException e, String currentSQL);

    /**************** Connection Properties **********************/

    public static enum ConnectionPropertyID {
        /**
         * IDs accepted by getConnectionProperties(). The array that method returns keeps the order
         * of the IDs passed in. For example, {SERVER_NAME, DATABASE_NAME} gives the server name at
         * index 0 and the database name at index 1.
         */
        HOST_NAME,HOST_TCPIP_ADDRESS,HOST_OPERATING_SYSTEM,SERVER_NAME,SERVER_TCPIP_PORT,DATABASE_NAME,DATABASE_CHARSET,CONNECTION_CHARSET,CONNECTION_STRING;
    }
}
