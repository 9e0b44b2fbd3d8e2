/*
 * Defines the operations the tool needs from one database connection: connecting and
 * disconnecting, running SQL and walking its result sets, browsing catalog objects, importing
 * table data, and reporting server, user and product details. Callers identify the server family
 * through getDatabaseType and the DB_ codes, and choose which object kinds listTables returns with
 * a LIST_ bit mask.
 */
package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Vector;

public interface ISQLConnection
{
    /**
     * Server family codes; DB_UNKNOWN and DB_OTHER sit outside the contiguous 0 to 4 range.
     */
    public static final int DB_UNKNOWN = -1;
    public static final int DB_ASA = 0;
    public static final int DB_ASE = 1;
    public static final int DB_IQ = 2;
    public static final int DB_ULTRALITE = 3;
    public static final int DB_HANA = 4;
    public static final int DB_OTHER = 99;

    /**
     * Each LIST_ value is a separate power of two, so kinds combine with bitwise OR; LIST_TABLES |
     * LIST_VIEWS is 1 + 4 = 5.
     */
    public static final int LIST_TABLES = 1;
    public static final int LIST_SYSTEM_TABLES = 2;
    public static final int LIST_VIEWS = 4;
    public static final int LIST_GLOBAL_TEMP = 8;
    public static final int LIST_LOCAL_TEMP = 16;
    public static final int LIST_ALIAS = 32;
    public static final int LIST_SYNONYM = 64;
    public static final int LIST_SYSTEM_VIEWS = 128;
    /**
     * Sets all eight bits, 1 through 128, giving 255.
     */
    public static final int LIST_ALL = LIST_TABLES | LIST_SYSTEM_TABLES | LIST_VIEWS
        | LIST_GLOBAL_TEMP | LIST_LOCAL_TEMP | LIST_ALIAS | LIST_SYNONYM | LIST_SYSTEM_VIEWS;
    
    /**
     * Also distinct bits, 1 and 4, so both can be set in one int as 5.
     */
    public static final int EXEC_DONT_CACHE_RESULTS = 1;
    public static final int EXEC_FOR_EXIT = 4;

    //connection establishment/closing methods
    void connect(Vector<String> params) 
        throws Exception;
    AbstractConnectionInfo getConnectionInfo();
    boolean isConnected();

    /**
     * Apart from the boolean, the signature hands back detail through the caller's arrays and the
     * ResultsProcessor, or afterward through getResultSetCount, getResultSet and getUpdateCount.
     */
    boolean execute(String sql, boolean containsODBCEscapeSequence, boolean disableBlocking, int cachingHint,
		    SQLWarning[] warnings, SQLException[] errors, String[] errorMessages, ResultsProcessor resultsprocessor);
    boolean checkSyntax(String sql, SQLException[] errorRet, String[] sqlRet);
    void interrupt();
    int getResultSetCount();
    ISQLResultSet getResultSet(int index);
    void discardResultSets();
    void setMaximumRowCount(int maxRowCount);
    int getMaximumRowCount();
    int getUpdateCount();
    void disconnect();

    boolean tableExists(String catalog, String userID, String tableName)
	throws SQLException;
    String[] disambiguateIdentifier(IdentifierType identifiertype,
                                    String catalog, String schema, String name);
    /**
     * Returns nothing, so matching schemas and names can come back only through the two
     * caller-supplied lists; options takes a LIST_ mask.
     */
    void listTables(String catalog, String schema, String table,
        int options, ArrayList<String> schemas, ArrayList<String> names);
    void listProcedures(String catalog, String userID, String nameRegex,
        ArrayList<String> shortList, ArrayList<String> longList);
    void createTable(String catalog, String userID, String tableName, TableGenitor t)
        throws SQLException;
    boolean addTableData(String catalog, String userID, String tableName, TableGenitor t)
        throws ImporterFailedException;
    /**
     * Overload that also takes one row of values as strings.
     */
    boolean addTableData(String catalog, String userID, String tableName,
			 TableGenitor t, Vector<String> rowValue)
        throws ImporterFailedException;
    String[] getColumnNames(String catalog, String userID, String tableName)
        throws SQLException;
    TableInfo getTableInfo(String catalog, String owner, String tableName);
    String getDescription();
    
    String getUserID();
    String getServerName();
    String getCatalog();
    boolean setCatalog(String catalog) throws SQLException;
    ArrayList<String> getDatabaseNames();
    // Return one of the above DB_ constants
    int getDatabaseType();
    String getName();

    /**
     * Like listTables, results can reach the caller only through the two vectors passed in.
     */
    void listOptions(Vector<String> names, Vector<String> values) 
        throws SQLException;
    
    Connection getJDBCConnection();
    
    boolean isBusy();

    int getASAMajorVersionNumber();
    
    public DataTypeMetaData[] getDataTypes();
    public boolean describe(String catalog, String schema, String name, DescribeOption describeoption, int cachingHint, ResultsProcessor resultsprocessor);
    
    public DriverType getDriverType();

    public void releaseDatabaseLocks();

    void executeOnWorkerThread(Runnable runnable, boolean pumpEvents) 
                                              throws Exception;

    //returns table types to be retrieved for table completion
    public int getTableTypes();

}
