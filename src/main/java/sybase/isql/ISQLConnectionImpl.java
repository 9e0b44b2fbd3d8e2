/*
 * Runs all database work for one interactive SQL connection on a single worker thread, so the
 * shared JDBC state is touched by one thread at a time. Each public method wraps its arguments in
 * a Request subclass. It then either calls the matching handle method directly, when already on
 * the worker, or passes the request to enqueueRequest. enqueueRequest offers the request to a
 * one-slot queue and waits, pumping Swing events on the dispatch thread, until run() has
 * dispatched it and marked it done. Handlers write results and errors back into the request's
 * fields and share cached state: the database type, the data type list, the result set list and
 * the statement left open by the last execute. Nothing but connect or disconnect is served until a
 * connect has succeeded, and the worker thread ends after a disconnect request.
 */
package sybase.isql;

import com.ianywhere.errorreporting.ExceptionHandler;
import com.ianywhere.textCompleter.DatabaseMetaDataHelper;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.DatabaseTypes;
import com.sybase.resultSetTable.OutOfMemoryException;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.EventQueuePumper;
import com.sybase.util.Fortify;

import java.awt.EventQueue;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import javax.swing.SwingUtilities;

/**
 * Implements Runnable so that the instance itself is the body of its worker thread. An instance
 * created with the no-argument constructor has no plugin or connection info until
 * setConnectionInfo is called, and until then connect does nothing and canConnect is false.
 */
class ISQLConnectionImpl implements ISQLConnection, Runnable
{

    /**
     * Entry in _resultSetList. Entries flagged internal are skipped by the public
     * getResultSetCount and getResultSet, which count and index only entries whose isInternal is
     * false.
     */
    static class ResultSetListItem
    {

        ResultSetListItem(ISQLResultSet isqlresultset, boolean flag)
        {
            isqlResultSet = isqlresultset;
            isInternal = flag;
        }

        ISQLResultSet isqlResultSet;
        /**
         * Set true by callCustomResultsProcessor for result sets that were read but not displayed,
         * so callers that ask without includeInternal never see them.
         */
        boolean isInternal;
    }


    /**
     * Starts unconnected, with no plugin and no connection info. _maxRows starts at
     * Integer.MAX_VALUE until initializeConnection or updateCachedPreferences reads the
     * maximumDisplayedRows preference.
     */
    ISQLConnectionImpl()
    {
        _connection = null;
        _driverType = DriverType.JDBC_ODBC;
        _jconnectConnectionProxy = null;
        // Capacity one. enqueueRequest peeks before offering, so a new request is refused while an
        // earlier one is still waiting in the queue.
        _requestQueue = new ArrayBlockingQueue<>(1);
        _dbThreadIsBusyLock = new Object();
        _dbThreadIsBusy = false;
        _statement = null;
        _unescapedStatement = null;
        _connected = false;
        _maxRows = 0x7fffffff;
        _resultSetList = new Vector<>();
        _lastSQLStatement = null;
        _databaseType = DB_UNKNOWN;
        _databaseProductName = null;
        _worker = null;
        _inClientAsyncCallback = false;
        _updateCount = -1;
        _interruptRequested = false;
        _userName = null;
        _catalog = null;
        _isUtilityDatabase = false;
        _missingJConnectSupport = false;
        _connectionInfo = null;
        _disconnectAfterRequestFinished = false;
        _dataTypes = null;
        _databaseProductVersion = null;
        _supportsSchemas = true;
        _supportsCatalogs = false;
        _serverName = null;
        _tableTypes = 0;
        _previousStatement = null;
        _isFirstStatementInBatch = true;
        _bufferedAsyncMessages = null;
        _plugin = null;
    }

    /**
     * Uses the same field defaults as the no-argument constructor and then stores the plugin and a
     * clone of the connection info.
     */
    ISQLConnectionImpl(ISQLPlugin isqlplugin, AbstractConnectionInfo abstractconnectioninfo)
    {
        _connection = null;
        _driverType = DriverType.JDBC_ODBC;
        _jconnectConnectionProxy = null;
        _requestQueue = new ArrayBlockingQueue<>(1);
        _dbThreadIsBusyLock = new Object();
        _dbThreadIsBusy = false;
        _statement = null;
        _unescapedStatement = null;
        _connected = false;
        _maxRows = 0x7fffffff;
        _resultSetList = new Vector<>();
        _lastSQLStatement = null;
        _databaseType = DB_UNKNOWN;
        _databaseProductName = null;
        _worker = null;
        _inClientAsyncCallback = false;
        _updateCount = -1;
        _interruptRequested = false;
        _userName = null;
        _catalog = null;
        _isUtilityDatabase = false;
        _missingJConnectSupport = false;
        _connectionInfo = null;
        _disconnectAfterRequestFinished = false;
        _dataTypes = null;
        _databaseProductVersion = null;
        _supportsSchemas = true;
        _supportsCatalogs = false;
        _serverName = null;
        _tableTypes = 0;
        _previousStatement = null;
        _isFirstStatementInBatch = true;
        _bufferedAsyncMessages = null;
        _plugin = null;
        setConnectionInfo(isqlplugin, abstractconnectioninfo);
    }

    /**
     * Stores the plugin and a clone of the info, or null when none is given. canConnect and
     * handleConnect both need a non-null info before they do anything, and releaseData later
     * clears the password on this stored object.
     */
    void setConnectionInfo(ISQLPlugin isqlplugin, AbstractConnectionInfo abstractconnectioninfo)
    {
        _plugin = isqlplugin;
        if(abstractconnectioninfo != null)
            _connectionInfo = abstractconnectioninfo.clone();
        else
            _connectionInfo = null;
    }

    ISQLPlugin getPlugin()
    {
        return _plugin;
    }

    public Connection getJDBCConnection()
    {
        return _connection;
    }

    /**
     * Creates the worker at most once per connection lifetime. run() sets _worker back to null
     * after a disconnect request, so the next request after that starts a fresh thread. Its name
     * shows in thread dumps.
     */
    private void createWorkerThread()
    {
        if(_worker == null)
        {
            _worker = new Thread(this, "Database interface thread");
            _worker.start();
            Thread.currentThread();
            // The worker blocks in take(), so an offer made before it reaches dequeueRequest is
            // still picked up; the yield only lets it start sooner.
            Thread.yield();
        }
    }

    /**
     * Returns the object to its unconnected state after a disconnect or a lost connection. It
     * drops the result set list, closes the current statement and forgets the cached type, user,
     * catalog, server and data type facts, so the next connection recomputes them. It also clears
     * the password, and for SQL Anywhere info the encryption key, from the stored connection info.
     */
    private void releaseData()
    {
        if(_resultSetList != null)
            _resultSetList.removeAllElements();
        _updateCount = -1;
        if(_statement != null)
        {
            try
            {
                _statement.close();
            }
            catch(SQLException _ex) { }
            _statement = null;
        }
        if(_connection != null)
            _connection = null;
        _jconnectConnectionProxy = null;
        _lastSQLStatement = null;
        _connected = false;
        // With DB_UNKNOWN, the next getDatabaseType call recomputes the type. Because _connection
        // is now null, it falls back to the default type from the options.
        _databaseType = DB_UNKNOWN;
        _databaseProductName = null;
        _userName = null;
        _catalog = null;
        _isUtilityDatabase = false;
        _dataTypes = null;
        _serverName = null;
        if(_connectionInfo != null)
        {
            _connectionInfo.setPassword(null);
            if(_connectionInfo instanceof ASAConnectionInfo)
                ((ASAConnectionInfo)_connectionInfo).setDatabaseEncryptionKey(null);
        }
    }

    /**
     * Re-reads maximumDisplayedRows (default 500) into _maxRows, which later statements use as
     * their fetch size and later result sets as their row limit.
     */
    void updateCachedPreferences()
    {
        _maxRows = Preferences.getPluginIntPreference(this, "maximumDisplayedRows", "500");
    }

    /**
     * Worker loop. It blocks in dequeueRequest, marks itself busy while handling, dispatches on
     * the request type, then marks the request done, which wakes the caller waiting in
     * enqueueRequest. Any Throwable from a handler is stored in runtimeError for enqueueRequest to
     * rethrow on the caller's thread. The loop ends after a disconnect request, or when the
     * blocking take is interrupted.
     */
    public void run()
    {
        // Priority 4 is one below Thread.NORM_PRIORITY, so the GUI threads are favoured over
        // database work.
        Thread.currentThread().setPriority(4);
        Request request;
        do
        {
            // The flag is false while the worker waits for work, so isBusy, and with it interrupt,
            // treat an idle worker as not busy.
            synchronized(_dbThreadIsBusyLock)
            {
                _dbThreadIsBusy = false;
            }
            request = dequeueRequest();
            // Only an interrupt while waiting in take() gives null here, and that ends the thread
            // without clearing _worker.
            if(request == null)
                break;
            synchronized(_dbThreadIsBusyLock)
            {
                _dbThreadIsBusy = true;
            }
            // Until connected, only connect and disconnect are served. Every other request is
            // skipped, and an execute request is answered with the not-connected message.
            if(_connected || request.type == REQ_CONNECT || request.type == REQ_DISCONNECT)
                try
                {
                    switch(request.type)
                    {
                    case REQ_CONNECT:
                        handleConnect((ConnectRequest)request);
                        break;

                    case REQ_DISCONNECT:
                        handleDisconnect();
                        break;

                    case REQ_EXECUTE:
                        handleExecute((ExecuteRequest)request);
                        break;

                    case REQ_CHECK_SYNTAX:
                        handleCheckSyntax((CheckSyntaxRequest)request);
                        break;

                    case REQ_CREATE_TABLE:
                        handleCreateTable(request);
                        break;

                    case REQ_LIST_TABLES:
                        handleListTables(request);
                        break;

                    case REQ_LIST_PROCEDURES:
                        handleListProcedures(request);
                        break;

                    case REQ_ADD_TABLE_DATA:
                        handleAddTableData(request);
                        break;

                    case REQ_GET_TABLE_INFO:
                        handleGetTableInfo(request);
                        break;

                    case REQ_TABLE_EXISTS:
                        handleTableExists((TableExistsRequest)request);
                        break;

                    case REQ_GET_COLUMN_NAMES:
                        handleGetColumnNames(request);
                        break;

                    case REQ_DISAMBIGUATE_IDENTIFIER:
                        handleDisambiguateIdentifier((DisambiguateIdentifierRequest)request);
                        break;

                    case REQ_LIST_OPTIONS:
                        handleListOptions((ListOptionsRequest)request);
                        break;

                    case REQ_CALLBACK:
                        handleCallback(request);
                        break;

                    case REQ_ASYNC_CALLBACK:
                        // The caller does not wait for an asynchronous callback, so release it before running
                        synchronized(_dbThreadIsBusyLock)
                        {
                            _dbThreadIsBusy = false;
                        }
                        // Marking the request done before it runs lets enqueueRequest's wait loop
                        // return at once. _inClientAsyncCallback is true only for the duration of
                        // the callback.
                        removeRequest(request);
                        _inClientAsyncCallback = true;
                        handleCallback(request);
                        _inClientAsyncCallback = false;
                        // No caller waits for the outcome of an async callback, so its exception
                        // goes to the global exception handler instead of back to a caller.
                        if(((CallbackRequest)request).e != null)
                            ExceptionHandler.handleException(((CallbackRequest)request).e);
                        // Disables and then re-enables this connection's UI on the event dispatch
                        // thread once the callback has finished.
                        if(isql.useGUI())
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run()
                                {
                                    isql.enableUIForConnection(ISQLConnectionImpl.this, false);
                                    isql.enableUIForConnection(ISQLConnectionImpl.this, true);
                                }
                            });
                        break;

                    case REQ_SET_CATALOG:
                        handleSetCatalog(request);
                        break;

                    case REQ_GET_CATALOG:
                        handleGetCatalog(request);
                        break;

                    case REQ_GET_DATABASE_NAMES:
                        handleGetDatabaseNames(request);
                        break;

                    case REQ_DESCRIBE:
                        handleDescribe((DescribeRequest)request);
                        break;

                    default:
                        break;
                    }
                }
                catch(Throwable throwable)
                {
                    // On OutOfMemoryError the request is printed to standard output before it is
                    // recorded. The nested catch keeps a failure in that printing from replacing
                    // the original error.
                    if(throwable instanceof OutOfMemoryError)
                        try
                        {
                            System.out.println("*** OutOfMemoryError ***");
                            System.out.println("Request type=" + request.type);
                            System.out.println("Request =" + request);
                        }
                        catch(Throwable _ex) { }
                    // enqueueRequest sees this after the request is marked done and throws it
                    // wrapped in an Error on the calling thread.
                    request.runtimeError = throwable;
                }
            else
            if(request instanceof ExecuteRequest)
                ((ExecuteRequest)request).errorMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database.");
            // A disconnect ends this loop, so clearing _worker makes the next enqueued request
            // create a new thread.
            if(request.type == REQ_DISCONNECT)
                _worker = null;
            // Async callbacks were already marked done before they ran. Every other request is
            // marked done only after its handler finished, which is what the caller waits for.
            if(request.type != REQ_ASYNC_CALLBACK)
            {
                synchronized(_dbThreadIsBusyLock)
                {
                    _dbThreadIsBusy = false;
                }
                removeRequest(request);
            }
        } while(request.type != REQ_DISCONNECT);
        synchronized(_dbThreadIsBusyLock)
        {
            _dbThreadIsBusy = false;
        }
    }

    /**
     * Fills the request's parallel names and values vectors with the current connection options,
     * for SQL Anywhere and IQ only. Version 10 and later read sa_conn_options(-1), already ordered
     * by name. Older servers call sa_conn_properties and the names are sorted here. The
     * connection_authentication entry is left out in both cases. Other database types get ok with
     * no entries.
     */
    private void handleListOptions(ListOptionsRequest listoptionsrequest)
    {
        Statement statement = null;
        // Runs with no execute statement active. It makes its own statement and closes it in
        // finally.
        assert _statement == null;
        int databaseType = getDatabaseType();
        if(databaseType == DB_ASA || databaseType == DB_IQ)
        {
            try
            {
                statement = createReadOnlyStatement();
                // The server's major version selects which system procedure is queried.
                int majorVersion = _connection.getMetaData().getDatabaseMajorVersion();
                if(majorVersion >= 10)
                {
                    listoptionsrequest.ok = statement.execute("select OptionName,Value from dbo.sa_conn_options(-1) order by OptionName");
                    if(listoptionsrequest.ok)
                    {
                        ResultSet resultset = statement.getResultSet();
                        do
                        {
                            if(!resultset.next())
                                break;
                            String optionName = resultset.getString(1);
                            String optionValue = resultset.getString(2);
                            if(!optionName.equalsIgnoreCase("connection_authentication"))
                            {
                                listoptionsrequest.names.add(optionName);
                                listoptionsrequest.values.add(optionValue);
                            }
                        } while(true);
                        resultset.close();
                    }
                } else
                {
                    // Name and value come from columns 3 and 5. A Properties map keeps one value
                    // per name: if a name appears on several rows, the last value read wins.
                    Properties properties = new Properties();
                    listoptionsrequest.ok = statement.execute("call sa_conn_properties()");
                    if(listoptionsrequest.ok)
                    {
                        ResultSet resultset1 = statement.getResultSet();
                        do
                        {
                            if(!resultset1.next())
                                break;
                            String propertyName = resultset1.getString(3);
                            String propertyValue = resultset1.getString(5);
                            if(!propertyName.equalsIgnoreCase("connection_authentication"))
                                properties.setProperty(propertyName, propertyValue);
                        } while(true);
                        resultset1.close();
                        // The names are copied out of the map and sorted with the default-locale
                        // Collator, so their order follows locale rules rather than raw character
                        // codes.
                        String names[] = new String[properties.size()];
                        int count = 0;
                        for(Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements();)
                            names[count++] = enumeration.nextElement().toString();

                        Arrays.sort(names, Collator.getInstance());
                        for(int i = 0; i < names.length; i++)
                        {
                            String name = names[i];
                            String value = properties.getProperty(name);
                            listoptionsrequest.names.add(name);
                            listoptionsrequest.values.add(value);
                        }

                    }
                }
            }
            catch(SQLException sqlexception)
            {
                // checkSQLException fills the request's errorMessage, which listOptions turns into
                // an SQLException for its caller.
                listoptionsrequest.ok = checkSQLException("", sqlexception, listoptionsrequest);
            }
            finally
            {
                closeStatement(statement);
                statement = null;
            }
        } else
        {
            // No option query exists for other types, so the result is success with empty vectors.
            listoptionsrequest.ok = true;
        }
    }

    /**
     * Runs the caller's Runnable on the worker thread. An Exception is kept in the request's e
     * field for callbackOnWorkerThread to rethrow. An Error is not caught here, so it reaches
     * run()'s handler and becomes runtimeError.
     */
    private void handleCallback(Request request)
    {
        CallbackRequest callbackrequest = (CallbackRequest)request;
        try
        {
            callbackrequest.r.run();
        }
        catch(Exception exception)
        {
            callbackrequest.e = exception;
        }
    }

    /**
     * Returns the column names from DatabaseMetaData.getColumns, column 4 of that result, in the
     * order the driver returns them. On SQLException, names becomes an empty array and the
     * exception is kept for getColumnNames to throw. When not connected, names stays null.
     */
    private void handleGetColumnNames(Request request)
    {
        ResultSet resultset = null;
        assert request instanceof GetColumnNamesRequest;
        GetColumnNamesRequest getcolumnnamesrequest = (GetColumnNamesRequest)request;
        if(_connected)
            try
            {
                String catalog = getcolumnnamesrequest.catalog;
                String owner = getcolumnnamesrequest.owner;
                String tableName = getcolumnnamesrequest.tableName;
                // Owner and table are escaped so that '%' or '_' inside real names match
                // literally. The catalog is passed as given, because getColumns does not treat it
                // as a pattern.
                resultset = _connection.getMetaData().getColumns(catalog, escapeSearchString(owner), escapeSearchString(tableName), "%");
                ArrayList<String> columnNames = new ArrayList<>();
                while(resultset.next()) 
                    columnNames.add(resultset.getString(4));
                // The array is sized from the list, so an empty match gives a zero-length array
                // rather than null.
                getcolumnnamesrequest.names = new String[columnNames.size()];
                System.arraycopy(columnNames.toArray(), 0, getcolumnnamesrequest.names, 0, columnNames.size());
                columnNames.clear();
            }
            catch(SQLException sqlexception)
            {
                getcolumnnamesrequest.names = new String[0];
                getcolumnnamesrequest.sqlException = sqlexception;
            }
            finally
            {
                if(resultset != null)
                {
                    try
                    {
                        resultset.close();
                    }
                    catch(SQLException _ex) { }
                    resultset = null;
                }
            }
    }

    /**
     * Resolves a possibly unqualified table or view name to the catalog, schema and table the
     * server binds it to. It runs select * from name where 1=2, which returns no rows but full
     * result metadata, and reads those three names for the first column. Returns null on any
     * SQLException or when the select has no columns. Parts the driver cannot report come back as
     * empty strings, as JDBC specifies.
     */
    private String[] disambiguateTableOrView(String catalog, String schema, String name)
    {
        String result[] = null;
        ResultSet resultset = null;
        Statement statement = null;
        StringBuilder stringbuilder = new StringBuilder();
        try
        {
            statement = createReadOnlyStatement();
            stringbuilder.append("select * from ");
            // Only the parts that were given are added, each quoted. For example catalog null,
            // schema dba and name T give select * from "dba"."T" where 1=2, with the quote
            // character taken from the driver.
            if(catalog != null)
            {
                stringbuilder.append(quoteIdentifier(catalog));
                stringbuilder.append(".");
            }
            if(schema != null)
            {
                stringbuilder.append(quoteIdentifier(schema));
                stringbuilder.append(".");
            }
            stringbuilder.append(quoteIdentifier(name));
            stringbuilder.append(" where 1=2");
            // The where 1=2 clause makes the statement succeed without reading any rows, so only
            // its metadata is used.
            resultset = Fortify.checkedExecuteQuery(statement, stringbuilder.toString());
            ResultSetMetaData resultsetmetadata = resultset.getMetaData();
            if(resultsetmetadata.getColumnCount() > 0)
            {
                String catalogName = resultsetmetadata.getCatalogName(1);
                String schemaName = resultsetmetadata.getSchemaName(1);
                String tableName = resultsetmetadata.getTableName(1);
                result = (new String[] {
                    catalogName, schemaName, tableName
                });
            }
        }
        catch(SQLException _ex)
        {
            result = null;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
            closeStatement(statement);
            statement = null;
        }
        return result;
    }

    /**
     * Only TABLE_OR_VIEW is handled. Any other type throws: on the worker thread it is recorded as
     * runtimeError and rethrown as an Error by enqueueRequest; when called inline it propagates
     * directly.
     */
    private void handleDisambiguateIdentifier(DisambiguateIdentifierRequest disambiguateidentifierrequest)
    {
        switch(disambiguateidentifierrequest.type)
        {
        case TABLE_OR_VIEW:
            disambiguateidentifierrequest.qualifiedName = disambiguateTableOrView(disambiguateidentifierrequest.catalog, disambiguateidentifierrequest.schema, disambiguateidentifierrequest.name);
            break;

        default:
            throw new IllegalArgumentException("Unsupported identifier type :" + disambiguateidentifierrequest.type);
        }
    }

    /**
     * Tests existence by running SELECT * FROM name WHERE 1=2; if it succeeds, the table exists.
     * On failure, SQL Anywhere and IQ error -210 still count as existing, and every other failure
     * counts as not existing. Blocking is turned off around the probe and restored in finally. The
     * request's sqlException is never set here, so tableExists returns a flag rather than throwing
     * for these failures.
     */
    private void handleTableExists(TableExistsRequest tableexistsrequest)
    {
        boolean exists = false;
        Statement statement = null;
        ResultSet resultset = null;
        Object blockingState = null;
        try
        {
            // The token returned here must reach restoreBlocking, which the finally block below
            // guarantees even when the query fails.
            blockingState = disableBlocking();
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("SELECT * FROM ");
            stringbuilder.append(quoteOwnerAndTableName(tableexistsrequest.catalog, tableexistsrequest.owner, tableexistsrequest.tableName));
            stringbuilder.append(" WHERE 1=2");
            statement = createReadOnlyStatement();
            resultset = Fortify.checkedExecuteQuery(statement, stringbuilder.toString());
            exists = true;
        }
        catch(SQLException sqlexception)
        {
            int databaseType = getDatabaseType();
            int errorCode = sqlexception.getErrorCode();
            // Every branch after the -210 case gives false. They are spelled out per database
            // type, but the answer is the same for all of them.
            if((databaseType == DB_ASA || databaseType == DB_IQ) && errorCode == -210)
                exists = true;
            else
            if((databaseType == DB_ASA || databaseType == DB_IQ || databaseType == DB_ULTRALITE) && errorCode == -141)
                exists = false;
            else
            if(databaseType == DB_ASE)
                exists = false;
            else
            if(databaseType == DB_HANA && sqlexception.getErrorCode() == 259)
                exists = false;
            else
                exists = false;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
            // Blocking is restored through a separate statement before the probe statement is
            // closed.
            restoreBlocking(blockingState);
            closeStatement(statement);
            statement = null;
        }
        tableexistsrequest.exists = exists;
    }

    /**
     * Turns the blocking option off; returns TRUE if it was on, so restoreBlocking can turn it back on.
     */
    private Object disableBlocking()
    {
        Statement statement = null;
        Boolean blockingWasOn = null;
        int databaseType = getDatabaseType();
        // Only SQL Anywhere and IQ are handled. Other types get null, which restoreBlocking treats
        // as nothing to undo.
        if(databaseType != DB_ASA && databaseType != DB_IQ)
            return blockingWasOn;
        try
        {
            statement = createReadOnlyStatement();
            // The server-side if/else checks and switches the option in one round trip. It returns
            // 1 only when blocking was on and has just been turned off, and 0 otherwise.
            ResultSet resultset = statement.executeQuery("if((select connection_property('blocking'))='On') then begin set temporary option blocking='Off';select 1; end else select 0; end if");
            if(resultset.next())
            {
                int result = resultset.getInt(1);
                // The token is null, not FALSE, when there is nothing to restore. A failed query
                // also leaves it null, so restoreBlocking then does nothing.
                blockingWasOn = result != 1 ? null : Boolean.TRUE;
            }
        }
        catch(SQLException _ex) { }
        finally
        {
            if(statement != null)
                closeStatement(statement);
        }
        return blockingWasOn;
    }

    /**
     * Undoes disableBlocking. Only a Boolean.TRUE token turns the temporary blocking option back
     * on; null, FALSE or any other object does nothing. SQL errors while restoring are ignored.
     */
    private void restoreBlocking(Object blockingState)
    {
        Statement statement = null;
        if(blockingState == null)
            return;
        if(!(blockingState instanceof Boolean))
            return;
        boolean blockingWasOn = ((Boolean)blockingState).booleanValue();
        if(!blockingWasOn)
            return;
        try
        {
            statement = createReadOnlyStatement();
            statement.execute("set temporary option blocking='on'");
        }
        catch(SQLException _ex) { }
        finally
        {
            if(statement != null)
                closeStatement(statement);
        }
    }

    /**
     * Builds a TableInfo with one ColumnInfo per column, sorted by ordinal position. Missing
     * catalog or owner parts are first resolved through disambiguateTableOrView when the database
     * uses them in data manipulation. The columns then come from DatabaseMetaData.getColumns. If
     * that finds nothing, or the pattern matched more than one table, the result metadata of
     * SELECT * FROM owner.table WHERE 1=2 is used instead. info is null only when the metadata
     * path throws; otherwise it holds a possibly empty array.
     */
    private void handleGetTableInfo(Request request)
    {
        assert request instanceof GetTableInfoRequest;
        GetTableInfoRequest gettableinforequest = (GetTableInfoRequest)request;
        TableInfo tableinfo = new TableInfo();
        tableinfo.column = null;
        Vector<ColumnInfo> vector = new Vector<>();
        try
        {
            String owner = gettableinforequest.owner;
            String tableName = gettableinforequest.tableName;
            String catalog = gettableinforequest.catalog;
            // Loads the cached data type list now, so getDataTypeMetaData can map each column's
            // SQL type and type name.
            getDataTypes();
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            // Disambiguation is tried only when a missing part matters to the database. If it
            // fails, the original parts, possibly null, are used as patterns.
            boolean needsCatalog = catalog == null && databasemetadata.supportsCatalogsInDataManipulation();
            boolean needsOwner = owner == null && databasemetadata.supportsSchemasInDataManipulation();
            if(needsCatalog || needsOwner)
            {
                String qualifiedName[] = disambiguateTableOrView(catalog, owner, tableName);
                if(qualifiedName != null)
                {
                    catalog = qualifiedName[0];
                    owner = qualifiedName[1];
                    tableName = qualifiedName[2];
                }
            }
            // Columns of the standard getColumns result used below: 1 catalog, 2 schema, 4 name, 5
            // SQL type, 6 type name, 7 size, 9 decimal digits, 11 nullable and 17 ordinal
            // position. Columns 9, 11 and 17 are read only when the driver's result is wide
            // enough.
            ResultSet columns = databasemetadata.getColumns(catalog, escapeSearchString(owner), escapeSearchString(tableName), "%");
            int metaDataColumnCount = columns.getMetaData().getColumnCount();
            String firstSchema = null;
            String firstCatalog = null;
            int ordinal = 1;
            do
            {
                if(!columns.next())
                    break;
                ColumnInfo columninfo = new ColumnInfo();
                // Columns from more than one table match the pattern; the result is ambiguous
                if(firstCatalog == null)
                    firstCatalog = columns.getString(1);
                else
                if(!firstCatalog.equals(columns.getString(1)))
                {
                    vector.clear();
                    break;
                }
                // Same check for schema. For example, owner null and table T matching both dba.T
                // and u1.T empties the list, and the fallback query below then lets the server
                // decide which T is meant.
                if(firstSchema == null)
                    firstSchema = columns.getString(2);
                else
                if(!firstSchema.equals(columns.getString(2)))
                {
                    vector.clear();
                    break;
                }
                columninfo.name = columns.getString(4);
                short sqlType = columns.getShort(5);
                String typeName = columns.getString(6);
                columninfo.width = columns.getInt(7);
                if(metaDataColumnCount >= 9)
                    columninfo.scale = columns.getInt(9);
                // Looks up by SQL type and type name first, then by SQL type alone within width
                // and scale limits when the name matched no known type.
                columninfo.type = getDataTypeMetaData(sqlType, typeName, columninfo.width, columninfo.scale);
                if(columninfo.type == null)
                    columninfo.type = getDataTypeMetaData(sqlType, null, columninfo.width, columninfo.scale);
                // Only DatabaseMetaData.columnNullable counts as nullable; columnNullableUnknown
                // is treated as not nullable.
                if(metaDataColumnCount >= 11)
                    columninfo.nullable = columns.getInt(11) == DatabaseMetaData.columnNullable;
                else
                    columninfo.nullable = false;
                // Without column 17 the ordinal is the 1-based position of the row in the
                // getColumns result.
                if(metaDataColumnCount >= 17)
                    columninfo.ordinal = columns.getInt(17);
                else
                    columninfo.ordinal = ordinal;
                vector.addElement(columninfo);
                ordinal++;
            } while(true);
            columns.close();
            // An empty list means either no match or an ambiguous match.
            if(vector.size() == 0)
            {
                Statement statement = null;
                try
                {
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("SELECT * FROM ");
                    // The fallback quotes only the request's original owner and table, without its
                    // catalog and without any disambiguated parts.
                    stringbuffer.append(quoteOwnerAndTableName(gettableinforequest.owner, gettableinforequest.tableName));
                    stringbuffer.append(" WHERE 1=2");
                    String sql = stringbuffer.toString();
                    statement = createReadOnlyStatement();
                    ResultSet resultset = Fortify.checkedExecuteQuery(statement, sql);
                    ResultSetMetaData resultsetmetadata = resultset.getMetaData();
                    for(int i = 1; i <= resultsetmetadata.getColumnCount(); i++)
                    {
                        ColumnInfo columninfo1 = new ColumnInfo();
                        columninfo1.name = resultsetmetadata.getColumnName(i);
                        columninfo1.width = resultsetmetadata.getColumnDisplaySize(i);
                        columninfo1.scale = resultsetmetadata.getScale(i);
                        // A value of 1 is ResultSetMetaData.columnNullable; every other value is
                        // treated as not nullable.
                        columninfo1.nullable = resultsetmetadata.isNullable(i) == 1;
                        columninfo1.ordinal = i;
                        columninfo1.type = getDataTypeMetaData(resultsetmetadata.getColumnType(i), resultsetmetadata.getColumnTypeName(i), columninfo1.width, columninfo1.scale);
                        vector.addElement(columninfo1);
                    }

                }
                catch(SQLException _ex)
                {
                    vector.clear();
                }
                finally
                {
                    if(statement != null)
                    {
                        try
                        {
                            statement.close();
                        }
                        catch(SQLException _ex) { }
                        statement = null;
                    }
                }
            }
            tableinfo.column = new ColumnInfo[vector.size()];
            for(int i = 0; i < vector.size(); i++)
                tableinfo.column[i] = vector.elementAt(i);

            // Sorting by ordinal puts the columns in table order even when the driver returned
            // them in another order. Callers that index by position rely on this.
            Comparator<ColumnInfo> comparator = new Comparator<ColumnInfo>() {

                public int compare(ColumnInfo columninfo, ColumnInfo columninfo1)
                {
                    return columninfo.ordinal - columninfo1.ordinal;
                }
            };
            Arrays.sort(tableinfo.column, comparator);
        }
        catch(SQLException _ex)
        {
            // Only a failure in the metadata path ends up here. The request then gets info null,
            // which handleAddTableData reports as missing metadata.
            if(tableinfo != null)
            {
                tableinfo.column = null;
                tableinfo = null;
            }
        }
        gettableinforequest.info = tableinfo;
    }

    /**
     * Collects catalog names from DatabaseMetaData.getCatalogs into the request's list, which is
     * cleared first, skipping null or empty names. Any SQLException is swallowed, so the caller
     * can get a partial or empty list.
     */
    private void handleGetDatabaseNames(Request request)
    {
        GetDatabaseNamesRequest getdatabasenamesrequest = (GetDatabaseNamesRequest)request;
        getdatabasenamesrequest.names.clear();
        try
        {
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            ResultSet resultset = databasemetadata.getCatalogs();
            Throwable primaryException = null;
            // Works like try-with-resources: the result set is always closed, and a failure during
            // close is attached as suppressed to an earlier failure rather than replacing it.
            try
            {
                do
                {
                    if(resultset == null || !resultset.next())
                        break;
                    String name = resultset.getString(1);
                    // Empty names are skipped so they never appear as entries in a database list.
                    if(name != null && !name.isEmpty())
                        getdatabasenamesrequest.names.add(name);
                } while(true);
            }
            catch(Throwable thrown)
            {
                primaryException = thrown;
                throw thrown;
            }
            finally
            {
                if(resultset != null)
                    if(primaryException != null)
                        try
                        {
                            resultset.close();
                        }
                        catch(Throwable closeException)
                        {
                            primaryException.addSuppressed(closeException);
                        }
                    else
                        resultset.close();
            }
        }
        catch(SQLException _ex) { }
    }

    /**
     * Switches the connection's current catalog. A failure is stored for setCatalog to throw and
     * is also written to the output, using the connect error message.
     */
    private void handleSetCatalog(Request request)
    {
        SetCatalogRequest setcatalogrequest = (SetCatalogRequest)request;
        try
        {
            _connection.setCatalog(setcatalogrequest.catalog);
        }
        catch(SQLException sqlexception)
        {
            setcatalogrequest.sqlException = sqlexception;
            // The message is a resource key that gatherSQLExceptionInfo looks up.
            displaySQLException(this, "Could not connect to the database.", sqlexception);
        }
    }

    /**
     * For ASE reached through connection info that is not an ASEConnectionInfo, the server is
     * asked with select db_name(). Everything else uses Connection.getCatalog. Any SQLException
     * leaves name null.
     */
    private void handleGetCatalog(Request request)
    {
        GetCatalogRequest getcatalogrequest = (GetCatalogRequest)request;
        try
        {
            // The statement and result set are closed in the try-with-resources style, keeping a
            // close failure as suppressed under an earlier exception.
            if(getDatabaseType() == DB_ASE && !(_connectionInfo instanceof ASEConnectionInfo))
            {
                Statement statement = createReadOnlyStatement();
                Throwable statementException = null;
                try
                {
                    String query = "select db_name()";
                    ResultSet resultset = statement.executeQuery(query);
                    Throwable resultSetException = null;
                    try
                    {
                        // The result of next() is not tested. An empty result makes getString
                        // throw, which leaves name null through the outer catch.
                        resultset.next();
                        getcatalogrequest.name = resultset.getString(1);
                    }
                    catch(Throwable thrown)
                    {
                        resultSetException = thrown;
                        throw thrown;
                    }
                    finally
                    {
                        if(resultset != null)
                            if(resultSetException != null)
                                try
                                {
                                    resultset.close();
                                }
                                catch(Throwable closeException)
                                {
                                    resultSetException.addSuppressed(closeException);
                                }
                            else
                                resultset.close();
                    }
                }
                catch(Throwable thrown)
                {
                    statementException = thrown;
                    throw thrown;
                }
                finally
                {
                    if(statement != null)
                        if(statementException != null)
                            try
                            {
                                statement.close();
                            }
                            catch(Throwable closeException)
                            {
                                statementException.addSuppressed(closeException);
                            }
                        else
                            statement.close();
                }
            } else
            {
                getcatalogrequest.name = _connection.getCatalog();
            }
        }
        catch(SQLException _ex) { }
    }

    private void cacheServerName()
    {
        Statement statement = null;
        ResultSet resultset = null;
        int databaseType = getDatabaseType();
        try
        {
            statement = createReadOnlyStatement();
            switch(databaseType)
            {
            case DB_ASA:
            case DB_IQ:
                {
                    String query = "SELECT property('ServerName')";
                    resultset = statement.executeQuery(query);
                    resultset.next();
                    _serverName = resultset.getString(1);
                    break;
                }

            case DB_ASE:
                {
                    String query = "SELECT @@servername";
                    resultset = statement.executeQuery(query);
                    resultset.next();
                    _serverName = resultset.getString(1);
                    break;
                }

            // Other database types have no server-name query here.
            default:
                _serverName = "";
                break;
            }
        }
        catch(SQLException _ex)
        {
            _serverName = "";
        }
        finally
        {
            if(resultset != null)
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
        }
        closeStatement(statement);
        statement = null;
    }

    /**
     * Imports the rows produced by a TableGenitor into an existing table with one prepared INSERT,
     * reused for every row. Order of steps: fetch the table metadata (stopping if it is missing),
     * check the genitor's column names against the table, turn auto-commit and blocking off,
     * reorder the metadata to the genitor's column order, and set a savepoint on SQL Anywhere and
     * IQ. The rows are then inserted in a loop. Finally the savepoint is released or rolled back,
     * auto-commit is restored and blocking is restored.
     */
    private void handleAddTableData(Request request)
    {
        boolean ok = true;
        int columnCount = 0;
        boolean keepData = true;
        Statement statement = null;
        PreparedStatement preparedstatement = null;
        long lastProgressTime = 0L;
        int batchCount = 0;
        assert request instanceof AddTableDataRequest;
        AddTableDataRequest addtabledatarequest = (AddTableDataRequest)request;
        // ignoreErrors starts true only when the request was built with an errors vector. Row
        // errors are then collected instead of prompting the user.
        boolean ignoreErrors = addtabledatarequest.ignoreErrors;
        GetTableInfoRequest gettableinforequest = new GetTableInfoRequest(addtabledatarequest.catalog, addtabledatarequest.owner, addtabledatarequest.tableName);
        handleGetTableInfo(gettableinforequest);
        TableInfo tableinfo = gettableinforequest.info;
        if(tableinfo == null)
        {
            if(addtabledatarequest.errors != null)
                addtabledatarequest.errors.add(ISQLResource.getISQLString(ErrorMessages.getName(), "ImporterMissingMetaData"));
            return;
        }
        // When the genitor supplies column names, each must exist in the table, ignoring case.
        // Otherwise the import fails before any row is written.
        if(addtabledatarequest.genitor.knowsColumnNames())
        {
            boolean containsAllColumns = tableContainsAllGenitorColumns(tableinfo, addtabledatarequest.genitor);
            if(containsAllColumns == false)
            {
                addtabledatarequest.importerException = new ImporterFailedException(ISQLResource.getISQLString(ErrorMessages.getName(), "COLUMN_MISMATCH"));
                return;
            }
        }
        String importingMessage = ISQLResource.getFormattedString(GeneralResources.getName(), "Importing into table {0}", quoteOwnerAndTableName(addtabledatarequest.owner, addtabledatarequest.tableName));
        isql.getIO(this).writeln(importingMessage, 0);
        // Defaults to true when getAutoCommit fails. The value is restored at the end only when it
        // was true.
        boolean autoCommit = true;
        try
        {
            autoCommit = _connection.getAutoCommit();
            _connection.setAutoCommit(false);
        }
        catch(SQLException _ex) { }
        // No return follows this point, so every path out of the loop reaches the restoreBlocking
        // call at the end.
        Object blockingState = disableBlocking();
        // After sortTableInfo, tableinfo.column[i] describes the genitor's column i. Values, types
        // and nullability therefore line up by index with the INSERT's column list.
        if(addtabledatarequest.genitor.knowsColumnNames())
            sortTableInfo(tableinfo, addtabledatarequest.genitor);
        boolean useBatch = false;
        // The savepoint lets the imported rows be rolled back if the user decides not to keep them
        if(_databaseType == DB_ASA || _databaseType == DB_IQ)
        {
            try
            {
                statement = createReadOnlyStatement();
                statement.execute("SAVEPOINT isqlAddTableData");
            }
            catch(SQLException _ex) { }
            finally
            {
                if(statement != null)
                {
                    closeStatement(statement);
                    statement = null;
                }
            }
        }
        // One row per pass. The loop stops when the genitor has no next row or keepGoing says
        // stop, and shows progress at most every 750 ms. It then fetches the row, builds the
        // INSERT on the first row, binds the values and executes, and handles any failure
        // according to the error rules below.
        int rowCount = 0;
        do
        {
            if(!addtabledatarequest.genitor.moveNext())
                break;
            if(!addtabledatarequest.genitor.keepGoing(this))
                break;
            rowCount++;
            long now = System.currentTimeMillis();
            // lastProgressTime starts at 0, so the first row always shows progress. With rows
            // arriving every 100 ms, the line then updates about every eighth row.
            if(now - lastProgressTime >= 750L)
            {
                String progressMessage = ISQLResource.getFormattedString(GeneralResources.getName(), "Reading row {0}", rowCount);
                isql.getIO(this).showProgress(progressMessage, -1);
                lastProgressTime = now;
            }
            Vector rowData;
            try
            {
                rowData = addtabledatarequest.genitor.getRowData();
                // A null row ends the import in the same way as moveNext returning false.
                if(rowData == null)
                    break;
            }
            catch(IOException ioexception)
            {
                String message = ISQLResource.getFormattedString(ErrorMessages.getName(), "The following file I/O error occured while importing data:\n{0}\n\nDo you want to keep the data that was read?", ioexception.getMessage());
                String options[] = (new String[] {
                    ISQLResource.getISQLString(ErrorMessages.getName(), "Yes"), ISQLResource.getISQLString(ErrorMessages.getName(), "No")
                });
                // The user chooses whether rows already inserted are kept. Answer index 1, No,
                // clears keepData, which on SQL Anywhere and IQ later rolls back to the savepoint.
                int choice = isql.getIO(this).promptForOption(1, null, message, options, 0, 0);
                if(choice == 1)
                    keepData = false;
                ok = false;
                break;
            }
            // The INSERT is built once, from the first row, and reused for every later row.
            if(preparedstatement == null)
            {
                StringBuffer stringbuffer1 = new StringBuffer(256);
                stringbuffer1.append("INSERT INTO ");
                stringbuffer1.append(quoteOwnerAndTableName(addtabledatarequest.catalog, addtabledatarequest.owner, addtabledatarequest.tableName));
                // Genitor columns beyond the table's column count are dropped. For example, a
                // genitor with 5 columns into a 3-column table fills only the first 3.
                columnCount = addtabledatarequest.genitor.getColumnCount();
                if(columnCount > tableinfo.column.length)
                    columnCount = tableinfo.column.length;
                stringbuffer1.append(" (");
                for(int i = 0; i < columnCount; i++)
                {
                    String columnName;
                    if(i != 0)
                        stringbuffer1.append(",");
                    // Names come from the genitor when it has them. Otherwise the table's columns
                    // are used in ordinal order, so a genitor without names fills table column i
                    // from its column i.
                    if(addtabledatarequest.genitor.knowsColumnNames())
                        columnName = addtabledatarequest.genitor.getColumnName(i);
                    else
                        columnName = tableinfo.column[i].name;
                    stringbuffer1.append(quoteIdentifier(columnName));
                }

                stringbuffer1.append(")");
                stringbuffer1.append("VALUES (");
                for(int i = 0; i < columnCount; i++)
                {
                    if(i != 0)
                        stringbuffer1.append(",");
                    // On ASE each parameter is wrapped in CONVERT with the target column's type
                    // text from getSQLTypeName, for example CONVERT(varchar(20),?), so the server
                    // converts the bound value to the column's type.
                    if(_databaseType == DB_ASE)
                    {
                        stringbuffer1.append("CONVERT(");
                        stringbuffer1.append(getSQLTypeName(tableinfo.column[i].type, tableinfo.column[i].width, tableinfo.column[i].scale));
                        stringbuffer1.append(",?)");
                    } else
                    {
                        stringbuffer1.append("?");
                    }
                }

                stringbuffer1.append(")");
                String insertSql = stringbuffer1.toString();
                if(Dbg.enabled("Importer"))
                {
                    String source = addtabledatarequest.genitor.knowsColumnNames() ? "the genitor (" + addtabledatarequest.genitor.getClass().getName() + ")" : "the tableInfo structure";
                    Dbg.printlnEx("Table names come from " + source + "\nPrepared statement: " + insertSql);
                }
                try
                {
                    // A failure to prepare stops the import with an ImporterFailedException that
                    // carries the current row number and the formatted SQL error.
                    preparedstatement = createPreparedStatement(insertSql);
                }
                catch(SQLException sqlexception)
                {
                    ok = false;
                    addtabledatarequest.importerException = new ImporterFailedException(ISQLResource.getFormattedString(GeneralResources.getName(), "IMPORT_ERROR", rowCount, isql.formatSQLExceptionMessage(sqlexception)), sqlexception);
                    break;
                }
            }
            SQLException error;
            try
            {
                Object value;
                boolean largeValue = false;
                for(int i = 0; i < columnCount; i++)
                {
                    // A missing or null value is handled in one of two ways. Nullable columns are
                    // bound to SQL NULL with the column's type. Non-nullable columns get a
                    // placeholder: an empty string for the listed character and binary types, and
                    // "0" for every other type.
                    if(i < rowData.size() && rowData.elementAt(i) != null)
                        value = rowData.elementAt(i);
                    else
                    if(tableinfo.column[i].nullable)
                    {
                        preparedstatement.setNull(i + 1, tableinfo.column[i].type.getSQLType());
                        continue;
                    } else
                    {
                        switch(tableinfo.column[i].type.getSQLType())
                        {
                        default:
                            value = "0";
                            break;

                        case Types.LONGVARCHAR:
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARBINARY:
                        case Types.VARBINARY:
                        case Types.BINARY:
                            value = "";
                            break;
                        }
                    }
                    // The bind method follows the value's Java class: byte[], Boolean, Integer,
                    // Double or Blob. Any other value is bound as its toString() text.
                    if(value instanceof byte[])
                    {
                        Fortify.checkedSetBytes(preparedstatement, i + 1, (byte[])value);
                        if(((byte[])value).length > 510)
                            largeValue = true;
                    } else
                    if(value instanceof Boolean)
                        Fortify.checkedSetBoolean(preparedstatement, i + 1, ((Boolean)value).booleanValue());
                    else
                    if(value instanceof Integer)
                        Fortify.checkedSetInt(preparedstatement, i + 1, ((Integer)value).intValue());
                    else
                    if(value instanceof Double)
                        Fortify.checkedSetDouble(preparedstatement, i + 1, ((Double)value).doubleValue());
                    else
                    if(value instanceof Blob)
                        Fortify.checkedSetBlob(preparedstatement, i + 1, (Blob)value);
                    else
                    {
                        Fortify.checkedSetString(preparedstatement, i + 1, value.toString());
                        if(value.toString().length() > 255)
                            largeValue = true;
                    }
                }

                if(useBatch)
                {
                    if(largeValue)
                    {
                        if(batchCount > 0)
                        {
                            preparedstatement.executeUpdate();
                            batchCount = 0;
                        }
                        preparedstatement.execute();
                    } else
                    {
                        preparedstatement.addBatch();
                        batchCount++;
                        if(batchCount == 100)
                        {
                            preparedstatement.executeUpdate();
                            batchCount = 0;
                        }
                    }
                } else
                {
                    preparedstatement.execute();
                }
                error = null;
            }
            catch(SQLException sqlexception)
            {
                ok = false;
                error = sqlexception;
            }
            // Error handling after a failed row, in this order. With ignoreErrors set, the message
            // is collected if there is an errors vector and the import continues. Otherwise
            // ignoreErrors is switched on, so the user is asked at most once, and the on_error
            // option decides: Continue carries on silently, Stop or Exit end the import with an
            // ImporterFailedException, and any other value prompts.
            if(ok)
                continue;
            if(ignoreErrors)
            {
                if(addtabledatarequest.errors != null)
                    addtabledatarequest.errors.addElement(error.getLocalizedMessage());
                ok = true;
                continue;
            }
            ignoreErrors = true;
            String onError = Preferences.getStringOption(this, "on_error");
            if(onError.equalsIgnoreCase("Continue"))
            {
                ok = true;
                continue;
            }
            if(onError.equalsIgnoreCase("Stop") || onError.equalsIgnoreCase("Exit"))
            {
                addtabledatarequest.importerException = new ImporterFailedException(ISQLResource.getFormattedString(GeneralResources.getName(), "IMPORT_ERROR", rowCount, isql.formatSQLExceptionMessage(error)), error);
                break;
            }
            // For SQL Anywhere and IQ the prompt offers Continue unless the error code is -210.
            // For other types Continue is withheld for the stop and exit variants; only
            // Notify_stop and Notify_exit can reach this test, because Stop and Exit already left
            // the loop.
            boolean canContinue = true;
            switch(getDatabaseType())
            {
            case DB_ASA:
            case DB_IQ:
                canContinue = error.getErrorCode() != -210;
                break;

            default:
                if(onError.equalsIgnoreCase("Stop") || onError.equalsIgnoreCase("Notify_stop") || onError.equalsIgnoreCase("Exit") || onError.equalsIgnoreCase("Notify_exit"))
                    canContinue = false;
                break;
            }
            String buttons[] = null;
            String messageKey = null;
            if(canContinue)
            {
                buttons = (new String[] {
                    ISQLResource.getISQLString(GeneralResources.getName(), "CONTINUE_BUTTON"), ISQLResource.getISQLString(GeneralResources.getName(), "STOP_BUTTON")
                });
                messageKey = "IMPORT_ERROR_WITH_CONTINUE";
            } else
            {
                buttons = (new String[] {
                    ISQLResource.getISQLString(GeneralResources.getName(), "OK")
                });
                messageKey = "IMPORT_ERROR";
            }
            String errorMessage = ISQLResource.getFormattedString(GeneralResources.getName(), messageKey, rowCount, isql.formatSQLExceptionMessage(error));
            int choice = isql.getIO(this).promptForOption(1, ISQLResource.getISQLString(GeneralResources.getName(), "Import"), errorMessage, buttons, 0, 0);
            // Continue is button 0. With two buttons, any choice other than 1, Stop, continues;
            // with the single OK button the import ends.
            if(buttons.length != 1 && choice != 1)
            {
                ignoreErrors = true;
                ok = true;
                continue;
            }
            break;
        } while(true);
        if(batchCount > 0)
            try
            {
                preparedstatement.executeUpdate();
            }
            catch(SQLException _ex) { }
        closeStatement(preparedstatement);
        preparedstatement = null;
        // The row count message is shown only when the import ended without an unrecovered error.
        if(ok)
        {
            String rowsReadMessage = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} rows read", rowCount, quoteOwnerAndTableName(addtabledatarequest.owner, addtabledatarequest.tableName));
            isql.getIO(this).showProgress(rowsReadMessage, -1);
            isql.getIO(this).writeln(rowsReadMessage, 0);
        }
        // keepData is false only after the user declined to keep the data following a file I/O
        // error. In every other case the savepoint is released and the rows stay.
        if(_databaseType == DB_ASA || _databaseType == DB_IQ)
        {
            try
            {
                statement = createReadOnlyStatement();
                if(keepData)
                {
                    statement.execute("RELEASE SAVEPOINT isqlAddTableData");
                } else
                {
                    statement.execute("ROLLBACK TO SAVEPOINT isqlAddTableData");
                }
            }
            catch(SQLException _ex) { }
            finally
            {
                closeStatement(statement);
                statement = null;
            }
        }
        // Auto-commit is put back only if it was on before, and ASE gets an explicit commit first.
        // When it was already off, the imported rows stay in the open transaction for the caller
        // to commit.
        if(autoCommit)
        {
            if(getDatabaseType() == DB_ASE)
                try
                {
                    _connection.commit();
                }
                catch(SQLException _ex) { }
            try
            {
                _connection.setAutoCommit(autoCommit);
            }
            catch(SQLException _ex) { }
        }
        restoreBlocking(blockingState);
        // When errors were collected, the result is false even though the import ran to the end.
        if(addtabledatarequest.ignoreErrors && addtabledatarequest.errors != null && addtabledatarequest.errors.size() != 0)
            ok = false;
        addtabledatarequest.ok = ok;
    }

    /**
     * True when each of the genitor's column names matches some table column, ignoring case. Stops
     * at the first name with no match, and skips slots already nulled. A genitor with no columns
     * gives true.
     */
    private boolean tableContainsAllGenitorColumns(TableInfo tableinfo, TableGenitor tablegenitor)
    {
        boolean containsAll = true;
        int columnCount = tablegenitor.getColumnCount();
        for(int i = 0; i < columnCount; i++)
        {
            String columnName = tablegenitor.getColumnName(i);
            boolean found = false;
            for(int k = 0; k < tableinfo.column.length; k++)
            {
                if(tableinfo.column[k] == null || !tableinfo.column[k].name.equalsIgnoreCase(columnName))
                    continue;
                found = true;
                break;
            }

            if(found == true)
                continue;
            containsAll = false;
            break;
        }

        return containsAll;
    }

    /**
     * Rebuilds tableinfo.column in the genitor's column order. For example, genitor columns (b, a)
     * over table columns (a, b, c) give [b, a]; c is no longer in the array, and a genitor name
     * with no match leaves a null slot.
     */
    private void sortTableInfo(TableInfo tableinfo, TableGenitor tablegenitor)
    {
        int columnCount = tablegenitor.getColumnCount();
        ColumnInfo acolumninfo[] = new ColumnInfo[columnCount];
        for(int i = 0; i < columnCount; i++)
        {
            String columnName = tablegenitor.getColumnName(i);
            for(int k = 0; k < tableinfo.column.length; k++)
            {
                if(tableinfo.column[k] == null || !tableinfo.column[k].name.equalsIgnoreCase(columnName))
                    continue;
                acolumninfo[i] = tableinfo.column[k];
                // Nulling the source slot keeps a duplicated genitor name from taking the same
                // table column twice.
                tableinfo.column[k] = null;
                break;
            }

        }

        tableinfo.column = acolumninfo;
    }

    /**
     * Appends the owner (column 2) and name (column 3) of each procedure matching the pattern to
     * the caller's two lists, in parallel. A null pattern becomes '%', meaning all procedures. The
     * lookup goes through DatabaseMetaDataHelper, and when no helper exists for the connection
     * nothing is added. SQL errors are ignored, leaving whatever was appended so far.
     */
    private void handleListProcedures(Request request)
    {
        ResultSet resultset = null;
        ListProceduresRequest listproceduresrequest = (ListProceduresRequest)request;
        if(listproceduresrequest.pattern == null)
            listproceduresrequest.pattern = "%";
        try
        {
            DatabaseMetaDataHelper databasemetadatahelper = DatabaseMetaDataHelper.getHelper(_connection);
            if(databasemetadatahelper != null)
            {
                resultset = databasemetadatahelper.getProcedures(listproceduresrequest.catalog, listproceduresrequest.schema, listproceduresrequest.pattern);
                // Owner is added in the loop body and name in the update step, so each row adds
                // one entry to each list.
                for(; resultset.next(); listproceduresrequest.name.add(resultset.getString(3)))
                    listproceduresrequest.owner.add(resultset.getString(2));

            }
        }
        catch(SQLException _ex) { }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
    }

    /**
     * Appends the schema and name of each matching table to the caller's lists. options is a bit
     * mask turned into the table-type filter; 0 passes null, which means every type. For example,
     * LIST_TABLES|LIST_VIEWS gives {TABLE, VIEW, SYSTEM VIEW} on most drivers but {TABLE, VIEW} on
     * jConnect. SQL errors are ignored.
     */
    private void handleListTables(Request request)
    {
        assert request instanceof ListTablesRequest;
        ResultSet resultset = null;
        ListTablesRequest listtablesrequest = (ListTablesRequest)request;
        if(listtablesrequest.table == null)
            listtablesrequest.table = "%";
        try
        {
            String tableTypes[] = null;
            if(listtablesrequest.options != 0)
            {
                boolean isJConnect = _driverType == DriverType.JCONNECT;
                // The first pass counts entries to size the array exactly. The second pass must
                // test the same bits in the same order, or the index runs past the end.
                int typeCount = 0;
                if((listtablesrequest.options & LIST_TABLES) != 0)
                    typeCount++;
                if((listtablesrequest.options & LIST_GLOBAL_TEMP) != 0)
                    typeCount++;
                if((listtablesrequest.options & LIST_SYSTEM_TABLES) != 0)
                    typeCount++;
                // Views count twice except on jConnect, where SYSTEM VIEW is not requested.
                if((listtablesrequest.options & LIST_VIEWS) != 0)
                    if(isJConnect)
                        typeCount++;
                    else
                        typeCount += 2;
                tableTypes = new String[typeCount];
                int index = 0;
                if((listtablesrequest.options & LIST_TABLES) != 0)
                    tableTypes[index++] = "TABLE";
                if((listtablesrequest.options & LIST_GLOBAL_TEMP) != 0)
                    tableTypes[index++] = "GLOBAL TEMPORARY";
                if((listtablesrequest.options & LIST_SYSTEM_TABLES) != 0)
                    tableTypes[index++] = "SYSTEM";
                if((listtablesrequest.options & LIST_VIEWS) != 0)
                {
                    tableTypes[index++] = "VIEW";
                    if(!isJConnect)
                        tableTypes[index++] = "SYSTEM VIEW";
                }
            }
            DatabaseMetaDataHelper databasemetadatahelper = DatabaseMetaDataHelper.getHelper(_connection);
            if(databasemetadatahelper != null)
            {
                resultset = databasemetadatahelper.getTables(listtablesrequest.catalog, listtablesrequest.schema, listtablesrequest.table, tableTypes);
                while(resultset.next()) 
                {
                    listtablesrequest.schemas.add(resultset.getString(2));
                    listtablesrequest.names.add(resultset.getString(3));
                }
            }
        }
        catch(SQLException _ex) { }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
    }

    /**
     * Builds CREATE TABLE name (col type NULL or NOT NULL, ..., PRIMARY KEY(cols)) from the
     * genitor's columns. Each column needs a data type; otherwise an SQLException naming the
     * column is thrown. For example, a non-nullable key column id and a nullable column name give
     * roughly CREATE TABLE t ("id" integer NOT NULL,"name" varchar(30) NULL, PRIMARY KEY("id")),
     * with quoting and type text taken from the driver.
     */
    String composeCreateTableStatement(String catalog, String owner, String tableName, TableGenitor tablegenitor)
        throws SQLException
    {
        DataTypeMetaData datatypemetadata = null;
        StringBuilder primaryKey = null;
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(quoteOwnerAndTableName(catalog, owner, tableName));
        sql.append(" (");
        int columnCount = tablegenitor.getColumnCount();
        for(int i = 0; i < columnCount; i++)
        {
            if(i != 0)
                sql.append(',');
            sql.append(quoteIdentifier(tablegenitor.getColumnName(i)));
            datatypemetadata = tablegenitor.getColumnTypeMetaData(i);
            if(datatypemetadata == null)
                throw new SQLException(ISQLResource.getFormattedString(ErrorMessages.getName(), "COULD_NOT_FIND_DATA_TYPE_FOR_COLUMN", tablegenitor.getColumnName(i)));
            sql.append(' ');
            sql.append(getSQLTypeName(datatypemetadata, tablegenitor.getColumnWidth(i), tablegenitor.getColumnScale(i), tablegenitor.getSRID(i)));
            // Key columns are collected in column order. The first one starts the list and each
            // later one is preceded by a comma.
            if(tablegenitor.isColumnInPrimaryKey(i))
            {
                if(primaryKey == null)
                    primaryKey = new StringBuilder();
                else
                    primaryKey.append(',');
                primaryKey.append(quoteIdentifier(tablegenitor.getColumnName(i)));
            }
            // Nullability is always written out, so the server's default never applies.
            if(tablegenitor.isNullableColumn(i))
                sql.append(" NULL");
            else
                sql.append(" NOT NULL");
        }

        if(primaryKey != null)
        {
            sql.append(", PRIMARY KEY(");
            sql.append(primaryKey.toString());
            sql.append(")");
        }
        sql.append(')');
        return sql.toString();
    }

    /**
     * Composes and runs the CREATE TABLE. A failure in either step is stored for createTable to
     * throw.
     */
    private void handleCreateTable(Request request)
    {
        assert request instanceof CreateTableRequest;
        CreateTableRequest createtablerequest = (CreateTableRequest)request;
        // On UltraLite, the statement left open by the last execute is closed and its result sets
        // are discarded before the DDL runs.
        if(getDatabaseType() == DB_ULTRALITE)
            closePreviousStatement(true);
        String sql;
        try
        {
            sql = composeCreateTableStatement(createtablerequest.catalog, createtablerequest.owner, createtablerequest.tableName, createtablerequest.genitor);
        }
        catch(SQLException sqlexception)
        {
            createtablerequest.sqlException = sqlexception;
            return;
        }
        Statement statement = null;
        try
        {
            statement = createReadOnlyStatement();
            Fortify.checkedExecute(statement, sql);
        }
        catch(SQLException sqlexception1)
        {
            createtablerequest.sqlException = sqlexception1;
        }
        finally
        {
            if(statement != null)
            {
                closeStatement(statement);
                statement = null;
            }
        }
    }

    /**
     * Uses this connection's database type and its cached, name-sorted type list.
     */
    DataTypeMetaData getDataTypeMetaData(int sqlType, String typeName, int precision, int scale)
    {
        return getDataTypeMetaData(getDatabaseType(), getDataTypes(), sqlType, typeName, precision, scale);
    }

    /**
     * Finds the entry in dataTypes for a JDBC type code and a driver type name. The name is first
     * normalized per database, and some names force the type code. With a name, the first entry
     * with the same code and name, ignoring case, wins. Without one, the first entry with the same
     * code whose precision and scale limits fit is taken. Returns null when nothing matches.
     * fetchDataTypeMetaData sorts the array by name, which decides ties.
     */
    static DataTypeMetaData getDataTypeMetaData(int databaseType, DataTypeMetaData dataTypes[], int sqlType, String typeName, int precision, int scale)
    {
        DataTypeMetaData datatypemetadata = null;
        // An empty name is treated like no name.
        if(typeName != null && typeName.isEmpty())
            typeName = null;
        // SQL Anywhere and IQ spell the type integer, UltraLite spells it int, so a reported name
        // is mapped to the spelling that database's type list uses.
        if(typeName != null)
            if(databaseType == DB_ASA || databaseType == DB_IQ)
            {
                if(typeName.equalsIgnoreCase("int"))
                    typeName = "integer";
            } else
            if(databaseType == DB_ULTRALITE && typeName.equalsIgnoreCase("integer"))
                typeName = "int";
        if((databaseType == DB_ASA || databaseType == DB_IQ) && typeName != null)
        {
            // A float with a REAL or DOUBLE code is renamed, so for example float reported as
            // Types.DOUBLE is looked up as double. time, date and timestamp force the matching
            // type code whatever the driver reported.
            if(typeName.equalsIgnoreCase("float"))
            {
                if(sqlType == Types.REAL)
                    typeName = "real";
                else
                if(sqlType == Types.DOUBLE)
                    typeName = "double";
            } else
            if(typeName.equalsIgnoreCase("time"))
                sqlType = Types.TIME;
            else
            if(typeName.equalsIgnoreCase("date"))
                sqlType = Types.DATE;
            else
            if(typeName.equalsIgnoreCase("timestamp"))
                sqlType = Types.TIMESTAMP;
        }
        // On ASE, driver-reported names are mapped to the names in the type list, for example
        // unsigned int to uint. date, time and nchar instead fix the type code.
        if(databaseType == DB_ASE && typeName != null)
            if(typeName.equalsIgnoreCase("unsigned smallint"))
                typeName = "usmallint";
            else
            if(typeName.equalsIgnoreCase("unsigned int"))
                typeName = "uint";
            else
            if(typeName.equalsIgnoreCase("unsigned bigint"))
                typeName = "ubigint";
            else
            if(typeName.equalsIgnoreCase("double precision"))
                typeName = "float";
            else
            if(typeName.equalsIgnoreCase("unichar"))
                typeName = "nchar";
            else
            if(typeName.equalsIgnoreCase("date"))
                sqlType = Types.DATE;
            else
            if(typeName.equalsIgnoreCase("time"))
                sqlType = Types.TIME;
            else
            if(typeName.equalsIgnoreCase("nchar"))
                sqlType = Types.CHAR;
        // Only entries with the same JDBC code are considered, and the first one accepted ends the
        // search.
        for(int i = 0; i < dataTypes.length; i++)
            if(dataTypes[i].getSQLType() == sqlType)
                if(typeName != null)
                {
                    if(typeName.equalsIgnoreCase(dataTypes[i].getName()))
                    {
                        datatypemetadata = dataTypes[i];
                        break;
                    }
                    // An entry named int also matches the requested name integer. Here the
                    // requested name is compared case-sensitively.
                    if(dataTypes[i].getName().equalsIgnoreCase("int") && typeName.equals("integer"))
                    {
                        datatypemetadata = dataTypes[i];
                        break;
                    }
                } else
                if((precision == -1 || precision <= dataTypes[i].getMaxPrecision()) && (scale == -1 || scale >= dataTypes[i].getMinScale() && scale <= dataTypes[i].getMaxScale()))
                {
                    // -1 for precision or scale means no limit. In this branch typeName is null,
                    // so only entries whose isUnsigned is false are accepted.
                    boolean unsigned = typeName != null && typeName.regionMatches(0, "unsigned ", 0, 9);
                    if(unsigned == dataTypes[i].isUnsigned())
                    {
                        datatypemetadata = dataTypes[i];
                        break;
                    }
                }

        return datatypemetadata;
    }

    /**
     * Same as the four-argument form with no SRID.
     */
    static String getSQLTypeName(DataTypeMetaData datatypemetadata, int width, int scale)
    {
        return getSQLTypeName(datatypemetadata, width, scale, -1);
    }

    /**
     * Appends a size to the type name according to its annotation flags. Bit 1 gives name(length);
     * bits 2 and 4 together give name(precision,scale). Length and precision are at least 1, and
     * scale is at least the type's minimum scale. For example, varchar with width 0 gives
     * varchar(1), and numeric with width 10, scale -1 and minimum scale 0 gives numeric(10,0).
     */
    private static String getSQLTypeName(DataTypeMetaData datatypemetadata, int width, int scale, int srid)
    {
        StringBuilder stringbuilder = new StringBuilder(64);
        int annotationFlags = 0;
        String name = datatypemetadata.getName();
        stringbuilder.append(name);
        int lengthFlag = 1;
        int precisionScaleFlags = 6;
        annotationFlags = datatypemetadata.getAnnotationFlags();
        // The length flag is tested first, so a type with both kinds of flags gets only the length
        // form.
        if((annotationFlags & lengthFlag) != 0)
        {
            int length = width;
            if(length < 1)
                length = 1;
            stringbuilder.append("(");
            stringbuilder.append(length);
            stringbuilder.append(")");
        } else
        if((annotationFlags & precisionScaleFlags) == precisionScaleFlags)
        {
            int precision = width;
            if(precision < 1)
                precision = 1;
            int actualScale = scale;
            if(actualScale < datatypemetadata.getMinScale())
                actualScale = datatypemetadata.getMinScale();
            stringbuilder.append("(");
            stringbuilder.append(precision);
            stringbuilder.append(",");
            stringbuilder.append(actualScale);
            stringbuilder.append(")");
        }
        // Only st_geometry with an SRID of 0 or more gets the suffix, for example
        // st_geometry(SRID=4326).
        if(srid >= 0 && name.equalsIgnoreCase("st_geometry"))
        {
            stringbuilder.append("(SRID=");
            stringbuilder.append(Integer.toString(srid));
            stringbuilder.append(')');
        }
        return stringbuilder.toString();
    }

    /**
     * Checks a statement by preparing it and closing it at once, without executing it. A prepare
     * failure gives ok false, the exception and a generic message.
     */
    private void handleCheckSyntax(CheckSyntaxRequest checksyntaxrequest)
    {
        PreparedStatement preparedstatement = null;
        String sql = checksyntaxrequest.sql;
        boolean ok = false;
        try
        {
            // jConnect goes through the connection proxy's two-argument prepareStatement; other
            // drivers use createPreparedStatement.
            if(_driverType == DriverType.JCONNECT)
                preparedstatement = _jconnectConnectionProxy.prepareStatement(sql, true);
            else
                preparedstatement = createPreparedStatement(sql);
            preparedstatement.close();
            preparedstatement = null;
            ok = true;
        }
        catch(SQLException sqlexception)
        {
            ok = false;
            checksyntaxrequest.error = sqlexception;
            checksyntaxrequest.errorMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.");
        }
        checksyntaxrequest.ok = ok;
    }

    /**
     * Marks the next execute or describe as the first of a batch, which makes it discard earlier
     * result sets even in the GUI.
     */
    void notifyBatchStarts()
    {
        _isFirstStatementInBatch = true;
    }

    /**
     * Runs one SQL statement and routes its results. It closes the previous statement, strips a
     * trailing semicolon, and prepares the statement, or uses a plain statement with escape
     * processing off. It then executes in the way the driver supports, filters warnings, hands
     * results to the results processor, and commits or rolls back when the autoCommit preference
     * is on. A statement whose results are still being read is kept in _previousStatement.
     */
    private void handleExecute(ExecuteRequest executerequest)
    {
        boolean hasResultSet = false;
        boolean canCloseStatement = true;
        ResultSet resultset = null;
        boolean ok = true;
        PreparedStatement preparedstatement = null;
        Statement statement = null;
        Object blockingState = null;
        // For example, in the GUI the second statement of a batch keeps the first one's result
        // sets, so several results can be shown together. Outside the GUI, each statement replaces
        // the previous results.
        boolean discardResults = !isql.options.useGUI || _isFirstStatementInBatch;
        _isFirstStatementInBatch = false;
        closePreviousStatement(discardResults);
        // Only one trailing semicolon is removed: "select 1;;" becomes "select 1;".
        String sql = executerequest.sql.trim();
        if(sql.endsWith(";"))
            sql = sql.substring(0, sql.length() - 1);
        boolean unescaped = false;
        // Server messages arriving during this request are buffered only when a results processor
        // will receive them. sendAsyncMessagesToResultsProcessor flushes the buffer, and
        // callCustomResultsProcessor drops it when processing ends.
        if(executerequest.resultsProcessor != null)
            _bufferedAsyncMessages = new Vector<>();
        if(executerequest.disableBlocking)
            blockingState = disableBlocking();
        try
        {
            // The plain-statement path is taken only for text that contains { or } and is not
            // marked as an ODBC escape by the caller.
            if(executerequest.containsODBCEscapeSequence || sql.indexOf("{") == -1 && sql.indexOf("}") == -1)
            {
                preparedstatement = createPreparedStatement(sql);
                // With jConnect to SQL Anywhere, IQ or ASE, each prepared statement gets a named
                // cursor isql0 to isql254 and a fetch size of _maxRows. The counter is static, so
                // all connections share the cycle.
                if((_databaseType == DB_ASA || _databaseType == DB_IQ || _databaseType == DB_ASE) && _driverType == DriverType.JCONNECT)
                {
                    _cursorCount++;
                    if(_cursorCount >= MAX_CURSOR_COUNT)
                        _cursorCount = 0;
                    preparedstatement.setCursorName("isql" + Integer.toString(_cursorCount));
                    preparedstatement.setFetchSize(_maxRows);
                }
            } else
            {
                // Braces that are not ODBC escapes must reach the server unchanged
                statement = createReadOnlyStatement();
                statement.setEscapeProcessing(false);
                unescaped = true;
            }
            // Set before execution, so getLastSQLStatement returns this text even when execution
            // fails.
            _lastSQLStatement = sql;
            _updateCount = -1;
            boolean supportsMultipleResultSets = true;
            if(supportsMultipleResultSets)
                try
                {
                    supportsMultipleResultSets = _connection.getMetaData().supportsMultipleResultSets();
                }
                catch(SQLException _ex)
                {
                    supportsMultipleResultSets = false;
                }
            // Published in fields so interrupt() on another thread can cancel whichever statement
            // is running. The plugin is told about both, one of which is null.
            _statement = preparedstatement;
            _unescapedStatement = statement;
            _plugin.statementExecuting(this, _statement, sql);
            _plugin.statementExecuting(this, _unescapedStatement, sql);
            // Three ways to execute. The plain statement runs as is. When the driver supports
            // multiple results, execute() is used. Otherwise the leading keyword decides: INSERT,
            // UPDATE or DELETE go through executeUpdate, keeping the count in _updateCount; SELECT
            // goes through executeQuery; anything else goes through execute and getFirstResultSet.
            if(unescaped)
            {
                hasResultSet = Fortify.checkedExecute(statement, sql);
            } else
            if(supportsMultipleResultSets)
            {
                hasResultSet = _statement.execute();
            } else
            {
                // Without multiple-result support, jConnect to these databases fetches one row at
                // a time.
                if((_databaseType == DB_ASA || _databaseType == DB_IQ || _databaseType == DB_ASE) && _driverType == DriverType.JCONNECT)
                    _statement.setFetchSize(1);
                if(statementReturnsUpdateCount(sql))
                    _updateCount = _statement.executeUpdate();
                else
                if(statementReturnsResultSet(sql))
                    try
                    {
                        resultset = _statement.executeQuery();
                    }
                    catch(SQLException sqlexception3)
                    {
                        String message = sqlexception3.getMessage();
                        // A SELECT that produces no result set is treated as having no results,
                        // rather than as an error, when the message carries either of these
                        // markers.
                        if(message.indexOf("JZ0R2") != -1 || message.indexOf("No ResultSet was produced") != -1)
                            resultset = null;
                        else
                            throw sqlexception3;
                    }
                else
                {
                    hasResultSet = _statement.execute();
                    if(executerequest.resultsProcessor == null && !supportsMultipleResultSets)
                        resultset = getFirstResultSet(_statement, hasResultSet);
                }
            }
            SQLWarning sqlwarning = null;
            try
            {
                if(preparedstatement != null)
                    sqlwarning = preparedstatement.getWarnings();
                else
                if(statement != null)
                    sqlwarning = statement.getWarnings();
                // Warnings with SQLSTATE 010P4 are dropped before being reported.
                if(sqlwarning != null)
                {
                    String sqlState = sqlwarning.getSQLState();
                    if(sqlState != null && sqlState.equals("010P4"))
                        sqlwarning = null;
                }
                // On MySQL, SQLSTATE 01S02 with error code 502 is dropped as well.
                if(sqlwarning != null && DatabaseTypes.kindOf(_databaseProductName) == DatabaseTypes.MYSQL)
                {
                    String sqlState = sqlwarning.getSQLState();
                    int errorCode = sqlwarning.getErrorCode();
                    if(sqlState != null && sqlState.equals("01S02") && errorCode == 502)
                        sqlwarning = null;
                }
                executerequest.warning = sqlwarning;
            }
            catch(SQLException _ex) { }
            if(executerequest.resultsProcessor != null)
            {
                // The processor decides whether the statement can be closed now. ok then reflects
                // only whether the processor recorded an error.
                canCloseStatement = callCustomResultsProcessor(executerequest.resultsProcessor, statement != null ? statement : preparedstatement, sql, resultset, hasResultSet, executerequest);
                ok = executerequest.error == null;
            }
            // With the autoCommit preference on, each successful statement is committed unless the
            // connection is to the utility database. A failed one is rolled back in the catch
            // below.
            if(!_isUtilityDatabase && Preferences.getPluginBooleanPreference(this, "autoCommit", "0") && _connection != null)
                _connection.commit();
        }
        catch(SQLException sqlexception)
        {
            executerequest.error = sqlexception;
            // ok comes from checkSQLException: true only for cancelled operations and for the
            // expected failures of shutdown commands.
            ok = checkSQLException(sql, sqlexception, executerequest);
            if(preparedstatement != null)
            {
                closeStatement(preparedstatement);
                preparedstatement = null;
            }
            _statement = null;
            if(_connection != null && Preferences.getPluginBooleanPreference(this, "autoCommit", "0"))
                try
                {
                    _connection.rollback();
                }
                catch(SQLException _ex) { }
        }
        finally
        {
            // The plugin is told that the statement finished on every path; after a failure
            // _statement is already null here.
            _plugin.statementExecuted(this, _statement, sql);
            _plugin.statementExecuted(this, _unescapedStatement, sql);
            _statement = null;
            _unescapedStatement = null;
            if(executerequest.disableBlocking)
                restoreBlocking(blockingState);
        }
        // A statement whose results were not completely fetched stays open until the next one runs
        if(preparedstatement != null)
            if(canCloseStatement)
            {
                closeStatement(preparedstatement);
            } else
            {
                // The next closePreviousStatement call closes it: at the next execute, describe,
                // UltraLite create table or lock release.
                _previousStatement = preparedstatement;
                preparedstatement = null;
            }
        // The plain, unescaped statement is always kept rather than closed here, whatever
        // canCloseStatement says.
        if(statement != null)
            _previousStatement = statement;
        executerequest.ok = ok;
    }

    /**
     * Feeds a statement's results to a ResultsProcessor between its start and end calls. A given
     * result set is wrapped and passed as the only result. Without one, the loop walks every
     * result set and update count of the statement until both run out. Returns false when a
     * wrapped result set may still need its statement, so handleExecute keeps the statement open.
     */
    private boolean callCustomResultsProcessor(ResultsProcessor resultsprocessor, Statement statement, String sql, ResultSet resultset, boolean hasResultSet, ExecuteRequest executerequest)
        throws SQLException
    {
        boolean canCloseStatement = true;
        boolean useGrid = false;
        boolean showAllResultSets = true;
        // cachingHint bit 1 skips result sets and bit 4 turns caching off; no other bits are read
        // here.
        boolean ignoreResultSets = (executerequest.cachingHint & 1) != 0;
        boolean noCaching = (executerequest.cachingHint & 4) != 0;
        boolean cacheResults;
        // With caching off, nothing is cached or displayed and the row limit is 0. In the GUI,
        // results are cached and grids follow the showResultsWithGrids preference. Outside the
        // GUI, results are cached without grids.
        if(noCaching)
        {
            cacheResults = false;
            useGrid = true;
        } else
        if(isql.options.useGUI)
        {
            cacheResults = true;
            useGrid = Preferences.getPluginBooleanPreference(this, "showResultsWithGrids", "1");
        } else
        {
            cacheResults = true;
            showAllResultSets = true;
        }
        resultsprocessor.startProcessingResults(this);
        try
        {
            int maxRows;
            boolean scrollable;
            boolean displayResults;
            if(!cacheResults)
            {
                maxRows = 0;
                scrollable = false;
                displayResults = false;
            } else
            {
                maxRows = _maxRows;
                if(useGrid)
                    scrollable = noCaching || cacheResults || showAllResultSets;
                else
                    scrollable = false;
                displayResults = true;
            }
            if(!cacheResults && !showAllResultSets && resultset == null && hasResultSet)
                resultset = statement.getResultSet();
            // Single result set path, used for describe output and for the first result of drivers
            // without multiple results.
            if(resultset != null)
            {
                if(!ignoreResultSets)
                {
                    ISQLResultSet isqlresultset = new ISQLResultSetImpl(this, sql, resultset, maxRows, scrollable);
                    _resultSetList.addElement(new ResultSetListItem(isqlresultset, false));
                    if(displayResults)
                    {
                        // Only when the processor accepts the set and it is scrollable with a
                        // positive limit is rowExists asked for the last allowed row, for example
                        // index 499 when the limit is 500, and the statement left closable. Every
                        // other outcome keeps the statement open.
                        if(resultsprocessor.processResultSet(this, sql, isqlresultset) && scrollable && maxRows > 0)
                            isqlresultset.rowExists(maxRows - 1);
                        else
                            canCloseStatement = false;
                    } else
                    {
                        canCloseStatement = false;
                    }
                }
                sendAsyncMessagesToResultsProcessor(resultsprocessor);
            } else
            {
                // Loop over the statement's results. Result sets are wrapped and shown unless
                // display is off, and update counts go to processUpdateCount, whose false return
                // ends processing early. The loop ends when there is no result set and the update
                // count is -1, the JDBC end-of-results condition.
                int updateCount = 0;
                do
                {
                    if(hasResultSet)
                    {
                        ResultSet resultset1 = statement.getResultSet();
                        if(!ignoreResultSets)
                        {
                            ISQLResultSet isqlresultset1 = new ISQLResultSetImpl(this, sql, resultset1, maxRows, scrollable);
                            // Result sets that are not displayed are marked internal, which hides
                            // them from the public getResultSet and getResultSetCount.
                            _resultSetList.addElement(new ResultSetListItem(isqlresultset1, !displayResults));
                            if(displayResults)
                            {
                                if(resultsprocessor.processResultSet(this, sql, isqlresultset1) && scrollable && maxRows > 0)
                                    isqlresultset1.rowExists(maxRows - 1);
                                if(!showAllResultSets)
                                    displayResults = false;
                            }
                        }
                        hasResultSet = getMoreResults(statement, sql, executerequest);
                    } else
                    {
                        try
                        {
                            updateCount = statement.getUpdateCount();
                            if(updateCount != -1)
                            {
                                // Returning here skips the remaining results, but the finally
                                // block still ends processing and drops the buffer.
                                if(!resultsprocessor.processUpdateCount(this, sql, updateCount))
                                    return canCloseStatement;
                                hasResultSet = getMoreResults(statement, sql, executerequest);
                            }
                        }
                        catch(SQLException _ex)
                        {
                            updateCount = -1;
                        }
                    }
                    // Messages buffered during each step are flushed right after it, so they reach
                    // the processor next to the result they came with.
                    sendAsyncMessagesToResultsProcessor(resultsprocessor);
                } while(hasResultSet || updateCount != -1);
            }
        }
        catch(ResultsProcessor.ResultsProcessorException resultsprocessorexception)
        {
            // A processor failure sets isql.returnCode to 4 when the cause is out of memory and to
            // 1 otherwise. The cause is stored and rethrown as the request's SQLException, wrapped
            // when it is not one already.
            Throwable cause = resultsprocessorexception.getCause();
            if(cause instanceof OutOfMemoryException || cause instanceof OutOfMemoryError)
                isql.returnCode = 4;
            else
                isql.returnCode = 1;
            executerequest.errorMessage = resultsprocessorexception.getMessage();
            if(cause instanceof SQLException)
                executerequest.error = (SQLException)cause;
            else
                executerequest.error = new SQLException(cause);
            throw executerequest.error;
        }
        finally
        {
            // After this, addLineToBufferedAsyncMessages returns false again, so later messages
            // are written by their caller.
            _bufferedAsyncMessages = null;
            resultsprocessor.endProcessingResults(this);
        }
        return canCloseStatement;
    }

    /**
     * Moves to the next result of the statement. A failure is recorded in the request as the first
     * non-warning exception in the chain and passed to checkSQLException. Some jConnect failures
     * cause a retry; any other failure returns false, which ends the caller's result loop.
     */
    private boolean getMoreResults(Statement statement, String sql, ExecuteRequest executerequest)
    {
        boolean hasMoreResults = false;
        while(true)
        {
            try
            {
                hasMoreResults = statement.getMoreResults();
            }
            catch(SQLException thrown)
            {
                SQLException error;
                // Skips SQLWarning entries in the chain. If the chain holds only warnings, error
                // ends up null and nothing is recorded.
                for(error = thrown; error instanceof SQLWarning; error = error.getNextException());
                if(error != null)
                {
                    executerequest.error = error;
                    checkSQLException(sql, error, executerequest);
                }
                // jConnect reports some server errors between results; keep going past them
                if(error != null && error.getClass().getName().endsWith(".SybSQLException") && (error.getSQLState() == null || "ZZZZZ".equals(error.getSQLState())))
                    continue;
            }
            // False after a failure that is not retried, because the flag is only set by a
            // successful call.
            return hasMoreResults;
        }
    }

    /**
     * Passes the buffered messages to the processor. If the processor does not take them, they are
     * written to the output one line each. The buffer is emptied afterwards either way, so no line
     * is delivered twice.
     */
    private void sendAsyncMessagesToResultsProcessor(ResultsProcessor resultsprocessor)
    {
        if(_bufferedAsyncMessages == null)
            return;
        int messageCount = _bufferedAsyncMessages.size();
        if(messageCount == 0)
        {
            return;
        } else
        {
            // A true return means the processor has shown or stored the messages itself.
            boolean processed = resultsprocessor.processAsyncMessages(this, _bufferedAsyncMessages);
            if(!processed)
            {
                for(int i = 0; i < messageCount; i++)
                    isql.getIO(this).writeln(_bufferedAsyncMessages.elementAt(i), 0);

            }
            _bufferedAsyncMessages.removeAllElements();
            return;
        }
    }

    /**
     * Dispatches by option. ANYTHING tries a table first and falls back to a procedure only when
     * the table describe failed. ok starts false, so an option with no branch reports failure.
     */
    private void handleDescribe(DescribeRequest describerequest)
    {
        describerequest.ok = false;
        if(describerequest.option == DescribeOption.INDEX)
            describeIndex(describerequest);
        else
        if(describerequest.option == DescribeOption.CONNECTION)
            describeConnection(describerequest);
        else
        {
            if(describerequest.option == DescribeOption.TABLE || describerequest.option == DescribeOption.ANYTHING)
                describeTable(describerequest);
            if(describerequest.option == DescribeOption.PROCEDURE || !describerequest.ok && describerequest.option == DescribeOption.ANYTHING)
                describeProcedure(describerequest);
        }
    }

    /**
     * Escapes a name for use as a metadata search pattern, so '%' and '_' match themselves. Each
     * wildcard is preceded by the driver's escape string, and the escape string itself is doubled;
     * for example, with escape \ the name my_tab becomes my\_tab. A null name, a name with none of
     * these characters, a driver without an escape string and a metadata failure all return the
     * name unchanged.
     */
    private String escapeSearchString(String name)
    {
        String result = name;
        try
        {
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            String escape = databasemetadata.getSearchStringEscape();
            if(name != null && escape != null && escape.length() > 0 && (name.indexOf('%') != -1 || name.indexOf('_') != -1 || name.indexOf(escape) != -1))
            {
                int length = result.length();
                StringBuilder stringbuilder = new StringBuilder(length + 8);
                for(int i = 0; i < length; i++)
                {
                    char c = result.charAt(i);
                    if(c == '_' || c == '%')
                    {
                        stringbuilder.append(escape);
                        stringbuilder.append(c);
                    } else
                    if(result.regionMatches(i, escape, 0, escape.length()))
                    {
                        stringbuilder.append(escape);
                        stringbuilder.append(escape);
                        // Skips the rest of a multi-character escape string, so it is doubled once
                        // and not examined again character by character.
                        i += escape.length() - 1;
                    } else
                    {
                        stringbuilder.append(c);
                    }
                }

                result = stringbuilder.toString();
            }
        }
        catch(SQLException _ex) { }
        return result;
    }

    /**
     * Applies the same rule as handleExecute before adding new results, so describe output
     * replaces or joins earlier results in the same way a statement's output would.
     */
    void discardResultsForDescribe()
    {
        boolean discardResults = !isql.options.useGUI || _isFirstStatementInBatch;
        _isFirstStatementInBatch = false;
        closePreviousStatement(discardResults);
    }

    /**
     * 12 is Types.VARCHAR. The entry named varchar is preferred; otherwise any VARCHAR-coded type
     * within unlimited precision and scale (-1) is taken.
     */
    private DataTypeMetaData getVarcharMetaData()
    {
        DataTypeMetaData datatypemetadata = getDataTypeMetaData(12, "varchar", -1, -1);
        if(datatypemetadata == null)
            datatypemetadata = getDataTypeMetaData(12, null, -1, -1);
        return datatypemetadata;
    }

    /**
     * Builds a four-column result (column, type, nullable, primary key) for a table and passes it
     * to the request's results processor. ok is false when no columns are found or the varchar and
     * integer types needed for the result columns are missing. Otherwise ok stays true, even when
     * reading primary keys or the processor fails.
     */
    private void describeTable(DescribeRequest describerequest)
    {
        ResultSet resultset = null;
        String catalog = describerequest.catalog;
        String schema = describerequest.schema;
        String name = describerequest.name;
        int databaseType = getDatabaseType();
        // A missing schema, and on ASE a missing catalog, is filled in from
        // disambiguateTableOrView. UltraLite never resolves a schema this way.
        boolean needsCatalog = catalog == null && databaseType == DB_ASE;
        boolean needsSchema = schema == null && databaseType != DB_ULTRALITE;
        if(needsCatalog || needsSchema)
        {
            String qualifiedName[] = disambiguateTableOrView(describerequest.catalog, describerequest.schema, describerequest.name);
            if(qualifiedName != null)
            {
                catalog = qualifiedName[0];
                schema = qualifiedName[1];
                name = qualifiedName[2];
            }
        }
        TableInfo tableinfo = getTableInfo(catalog, schema, name);
        // A table that exists but yields no columns is reported as not found, which lets
        // handleDescribe try a procedure for ANYTHING.
        describerequest.ok = tableinfo != null && tableinfo.column.length != 0;
        if(describerequest.ok)
        {
            ISQLResource isqlresource = ISQLResource.getISQLResource(GeneralResources.getName());
            DataTypeMetaData varcharType = getVarcharMetaData();
            DataTypeMetaData integerType = getDataTypeMetaData(4, null, -1, -1);
            if(varcharType == null || integerType == null)
            {
                describerequest.ok = false;
                return;
            }
            ColumnInfo columns[] = {
                new ColumnInfo(varcharType, 1, isqlresource.getISQLString("DescribeColumn"), 32, 0, false), new ColumnInfo(varcharType, 2, isqlresource.getISQLString("DescribeType"), 32, 0, false), new ColumnInfo(integerType, 3, isqlresource.getISQLString("DescribeNullable"), 0, 0, false), new ColumnInfo(integerType, 4, isqlresource.getISQLString("DescribePrimaryKey"), 0, 0, false)
            };
            // Nullable and primary key are stored as 1 or 0, and every column starts as not in the
            // key.
            Object rows[][] = new Object[tableinfo.column.length][4];
            for(int i = 0; i < tableinfo.column.length; i++)
            {
                rows[i][0] = tableinfo.column[i].name;
                if(tableinfo.column[i].type != null)
                {
                    // The type is looked up again by name without size limits, so that
                    // getSQLTypeName can render it with the column's own width and scale, for
                    // example varchar(30) for a varchar column of width 30.
                    DataTypeMetaData columnType = getDataTypeMetaData(tableinfo.column[i].type.getSQLType(), tableinfo.column[i].type.getName(), -1, -1);
                    if(columnType != null)
                        rows[i][1] = getSQLTypeName(columnType, tableinfo.column[i].width, tableinfo.column[i].scale);
                    else
                        rows[i][1] = isqlresource.getISQLString("DescribeUnknown");
                } else
                {
                    rows[i][1] = isqlresource.getISQLString("DescribeUnknown");
                }
                rows[i][2] = tableinfo.column[i].nullable ? 1 : 0;
                rows[i][3] = 0;
            }

            try
            {
                resultset = _connection.getMetaData().getPrimaryKeys(catalog, schema, name);
                while(resultset.next()) 
                {
                    String columnName = resultset.getString(4);
                    for(int k = 0; k < tableinfo.column.length; k++)
                    {
                        // Key columns are matched by exact, case-sensitive name.
                        if(!tableinfo.column[k].name.equals(columnName))
                            continue;
                        rows[k][3] = 1;
                        break;
                    }

                }
            }
            catch(SQLException _ex) { }
            finally
            {
                if(resultset != null)
                {
                    try
                    {
                        resultset.close();
                    }
                    catch(SQLException _ex) { }
                    resultset = null;
                }
            }
            // Earlier results are discarded or kept by the batch rule before the new result is
            // added.
            discardResultsForDescribe();
            ResultSet resultset1 = StaticResultSet.newInstance(columns, rows);
            try
            {
                // The statement and SQL are null because the static result set is passed directly.
                // Processor failures are ignored here.
                callCustomResultsProcessor(describerequest.resultsProcessor, null, null, resultset1, true, describerequest);
            }
            catch(SQLException _ex) { }
        }
    }

    /**
     * Builds a two-column property and value result: the product name and version come first, then
     * each connection property from the plugin that is not null, in the fixed order of
     * propertyIds. ok becomes true only after the result has been handed to the processor; SQL or
     * plugin failures return with ok false.
     */
    private void describeConnection(DescribeRequest describerequest)
    {
        ArrayList<Object[]> arraylist = new ArrayList<>();
        Object row[] = null;
        ResultSet resultset = null;
        ISQLResource isqlresource = ISQLResource.getISQLResource(GeneralResources.getName());
        DataTypeMetaData varcharType = getVarcharMetaData();
        if(varcharType == null)
        {
            describerequest.ok = false;
            return;
        }
        ColumnInfo columns[] = {
            new ColumnInfo(varcharType, 1, isqlresource.getISQLString("Property"), 32, 0, false), new ColumnInfo(varcharType, 2, isqlresource.getISQLString("Value"), 128, 0, false)
        };
        try
        {
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            row = (new Object[] {
                ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_DB_PRODUCT"), databasemetadata.getDatabaseProductName() + " " + databasemetadata.getDatabaseProductVersion()
            });
            arraylist.add(row);
            ISQLPlugin.ConnectionPropertyID propertyIds[] = {
                ISQLPlugin.ConnectionPropertyID.HOST_NAME, ISQLPlugin.ConnectionPropertyID.HOST_TCPIP_ADDRESS, ISQLPlugin.ConnectionPropertyID.HOST_OPERATING_SYSTEM, ISQLPlugin.ConnectionPropertyID.SERVER_NAME, ISQLPlugin.ConnectionPropertyID.SERVER_TCPIP_PORT, ISQLPlugin.ConnectionPropertyID.DATABASE_NAME, ISQLPlugin.ConnectionPropertyID.DATABASE_CHARSET, ISQLPlugin.ConnectionPropertyID.CONNECTION_STRING
            };
            String labels[] = {
                ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_HOST_NAME"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_TCPIP_ADDRESS"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_OS"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_SERVER_NAME"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_TCPIP_PORT"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_DATABASE_NAME"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_DATABASE_CHARSET"), ISQLResource.getISQLString(GeneralResources.getName(), "DESCRIBE_CONNECTION_CONNECTION_STRING")
            };
            // values is indexed like propertyIds and labels, so the three arrays must keep the
            // same order and length.
            String values[] = _plugin.getConnectionProperties(this, propertyIds);
            for(int i = 0; i < values.length; i++)
                if(values[i] != null)
                {
                    row = (new Object[] {
                        labels[i], values[i]
                    });
                    arraylist.add(row);
                }

            Object rows[][] = new Object[arraylist.size()][2];
            for(int i = 0; i < arraylist.size(); i++)
                System.arraycopy(arraylist.get(i), 0, rows[i], 0, 2);

            resultset = StaticResultSet.newInstance(columns, rows);
            discardResultsForDescribe();
            try
            {
                callCustomResultsProcessor(describerequest.resultsProcessor, null, "DESCRIBE CONNECTION", resultset, true, describerequest);
            }
            catch(SQLException _ex) { }
            describerequest.ok = true;
        }
        catch(SQLException _ex)
        {
            return;
        }
        catch(ISQLPluginException _ex)
        {
            return;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
    }

    /**
     * Lists a table's indexes as rows of name, comma-separated columns, unique flag and index
     * type. getTables first checks that the table exists. getIndexInfo rows are then grouped by
     * index name, each column being appended to the row of an index already seen. Rows with no
     * column name (column 9) are skipped.
     */
    private void describeIndex(DescribeRequest describerequest)
    {
        ResultSet resultset = null;
        String catalog = escapeSearchString(describerequest.catalog);
        String schema = escapeSearchString(describerequest.schema);
        String tablePattern = escapeSearchString(describerequest.name);
        // getIndexInfo takes a table name, not a pattern, so the unescaped name is kept for it,
        // while getTables gets the escaped pattern.
        String tableName = describerequest.name;
        ISQLResource isqlresource = ISQLResource.getISQLResource(GeneralResources.getName());
        DataTypeMetaData varcharType = getVarcharMetaData();
        // -7 is Types.BIT, used for the unique column.
        DataTypeMetaData bitType = getDataTypeMetaData(-7, "bit", -1, -1);
        if(varcharType == null || bitType == null)
        {
            describerequest.ok = false;
            return;
        }
        ColumnInfo columns[] = {
            new ColumnInfo(varcharType, 1, isqlresource.getISQLString("DescribeIndexName"), 32, 0, false), new ColumnInfo(varcharType, 2, isqlresource.getISQLString("DescribeIndexColumns"), 128, 0, false), new ColumnInfo(bitType, 3, isqlresource.getISQLString("DescribeIndexUnique"), 0, 0, false), new ColumnInfo(varcharType, 4, isqlresource.getISQLString("DescribeIndexType"), 32, 0, false)
        };
        ArrayList<Object[]> arraylist = new ArrayList<>();
        try
        {
            DatabaseMetaDataHelper databasemetadatahelper = DatabaseMetaDataHelper.getHelper(_connection);
            if(databasemetadatahelper == null)
            {
                describerequest.ok = false;
                return;
            }
            resultset = databasemetadatahelper.getTables(catalog, schema, tablePattern, null);
            // ok stays false when no table matches, and the method returns before building any
            // result.
            describerequest.ok = resultset.next();
            resultset.close();
            if(!describerequest.ok)
                return;
            resultset = databasemetadatahelper.getIndexInfo(catalog, schema, tableName, false, false);
            do
            {
                if(!resultset.next())
                    break;
                String columnName = resultset.getString(9);
                // Rows without a column name are skipped.
                if(columnName == null)
                    continue;
                String indexName = resultset.getString(6);
                boolean found = false;
                for(int i = 0; i < arraylist.size(); i++)
                {
                    Object existing[] = arraylist.get(i);
                    if(!((String)existing[0]).equals(indexName))
                        continue;
                    // For example, index ix with rows for columns a then b becomes "a,b", in the
                    // order getIndexInfo returns them.
                    existing[1] = (String)existing[1] + "," + columnName;
                    found = true;
                    break;
                }

                if(found)
                    continue;
                Object row[] = new Object[4];
                row[0] = indexName;
                row[1] = columnName;
                // Column 4 of getIndexInfo is NON_UNIQUE, so the unique flag is its negation.
                // Column 7 is the index type switched on below.
                row[2] = !resultset.getBoolean(4);
                switch(resultset.getShort(7))
                {
                case DatabaseMetaData.tableIndexStatistic:
                    row[3] = isqlresource.getISQLString("DescribeIndexTypeStatistic");
                    break;

                case DatabaseMetaData.tableIndexClustered:
                    row[3] = isqlresource.getISQLString("DescribeIndexTypeClustered");
                    break;

                case DatabaseMetaData.tableIndexHashed:
                    row[3] = isqlresource.getISQLString("DescribeIndexTypeHashed");
                    break;

                default:
                    row[3] = isqlresource.getISQLString("DescribeIndexTypeOther");
                    break;
                }
                arraylist.add(row);
            } while(true);
            resultset.close();
            Object rows[][] = new Object[arraylist.size()][4];
            for(int i = 0; i < arraylist.size(); i++)
                System.arraycopy(arraylist.get(i), 0, rows[i], 0, 4);

            resultset = StaticResultSet.newInstance(columns, rows);
            discardResultsForDescribe();
            try
            {
                callCustomResultsProcessor(describerequest.resultsProcessor, null, null, resultset, true, describerequest);
            }
            catch(SQLException _ex) { }
            describerequest.ok = true;
        }
        catch(SQLException _ex)
        {
            return;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
    }

    /**
     * Lists a procedure's parameters and result columns as rows of name, type and direction. ok is
     * false when getProcedures finds no match. Each row's type comes from the data type (column 6)
     * and type name (column 7) and is written with the precision (column 8) and scale (column 10).
     */
    private void describeProcedure(DescribeRequest describerequest)
    {
        ResultSet resultset = null;
        String catalog = escapeSearchString(describerequest.catalog);
        String schema = escapeSearchString(describerequest.schema);
        String procedureName = escapeSearchString(describerequest.name);
        try
        {
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            ResultSet procedures = databasemetadata.getProcedures(catalog, schema, procedureName);
            // Existence check: no matching procedure gives ok false without building a result.
            if(!procedures.next())
            {
                describerequest.ok = false;
                return;
            }
            procedures.close();
            getDataTypes();
            resultset = databasemetadata.getProcedureColumns(catalog, schema, procedureName, "%");
            ISQLResource isqlresource = ISQLResource.getISQLResource(GeneralResources.getName());
            DataTypeMetaData varcharType = getVarcharMetaData();
            if(varcharType == null)
            {
                describerequest.ok = false;
                return;
            }
            ColumnInfo columns[] = {
                new ColumnInfo(varcharType, 1, isqlresource.getISQLString("DescribeArgumentName"), 32, 0, false), new ColumnInfo(varcharType, 2, isqlresource.getISQLString("DescribeType"), 32, 0, false), new ColumnInfo(varcharType, 3, isqlresource.getISQLString("DescribeInOut"), 32, 0, false)
            };
            ArrayList<String[]> arraylist = new ArrayList<>();
            while(resultset.next()) 
            {
                String row[] = new String[3];
                row[0] = resultset.getString(4);
                short columnType = resultset.getShort(5);
                int sqlType = resultset.getInt(6);
                String typeName = resultset.getString(7);
                int precision = resultset.getInt(8);
                int scale = resultset.getInt(10);
                // The type is looked up without size limits, then written with the parameter's own
                // precision and scale.
                String sqlTypeName = getSQLTypeName(getDataTypeMetaData(sqlType, typeName, -1, -1), precision, scale);
                row[1] = sqlTypeName;
                switch(columnType)
                {
                case DatabaseMetaData.procedureColumnIn:
                    row[2] = isqlresource.getISQLString("DescribeIn");
                    break;

                case DatabaseMetaData.procedureColumnInOut:
                    row[2] = isqlresource.getISQLString("DescribeInOut");
                    break;

                case DatabaseMetaData.procedureColumnResult:
                    row[2] = isqlresource.getISQLString("DescribeResult");
                    break;

                case DatabaseMetaData.procedureColumnOut:
                    row[2] = isqlresource.getISQLString("DescribeOut");
                    break;

                case DatabaseMetaData.procedureColumnReturn:
                    row[2] = isqlresource.getISQLString("DescribeReturn");
                    break;

                default:
                    row[2] = isqlresource.getISQLString("DescribeUnknown");
                    break;
                }
                arraylist.add(row);
            }
            String rows[][] = new String[arraylist.size()][3];
            for(int i = 0; i < arraylist.size(); i++)
                System.arraycopy(arraylist.get(i), 0, rows[i], 0, 3);

            discardResultsForDescribe();
            ResultSet resultset2 = StaticResultSet.newInstance(columns, rows);
            try
            {
                callCustomResultsProcessor(describerequest.resultsProcessor, null, null, resultset2, true, describerequest);
            }
            catch(SQLException _ex) { }
            describerequest.ok = true;
        }
        catch(SQLException _ex)
        {
            describerequest.ok = false;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
    }

    /**
     * Sets the request's error message for a failed statement and returns whether the failure
     * counts as ok. A shutdown command that drops the connection releases cached data and returns
     * true. After an interrupt, or with SQLSTATE JZ0PA, the message is Operation was cancelled and
     * the result is true. Lost-connection states release data and refresh the window title; any
     * other failure keeps an existing message or sets a generic one.
     */
    private boolean checkSQLException(String sql, SQLException sqlexception, Request request)
    {
        boolean ok = false;
        String sqlState = sqlexception.getSQLState();
        int errorCode = sqlexception.getErrorCode();
        int databaseType = getDatabaseType();
        // Compares the first 8 characters ignoring case, so for example shutdown with nowait
        // matches.
        if(databaseType == DB_ASE && sql.regionMatches(true, 0, "SHUTDOWN", 0, 8))
        {
            releaseData();
            return true;
        }
        // On SQL Anywhere, IQ and UltraLite, STOP SERVER counts as a shutdown only when the
        // failure is one of these state and code pairs.
        if((databaseType == DB_ASA || databaseType == DB_IQ || databaseType == DB_ULTRALITE) && sqlState != null && (sqlState.equals("08S01") || sqlState.equals("JZ006") || sqlState.equals("HY000") && errorCode == -308 || sqlState.equals("08001") && errorCode == -100) && sql.regionMatches(true, 0, "STOP SERVER", 0, 11))
        {
            releaseData();
            return true;
        }
        // An interrupt or JZ0PA counts as a cancel, which is reported but treated as ok.
        if(!_interruptRequested && (sqlState == null || !sqlState.equals("JZ0PA")))
        {
            // These state and code pairs mean the connection is gone. Cached data is released, so
            // isConnected becomes false.
            if(sqlState != null && (sqlState.equals("JZ0C0") || sqlState.equals("HY000") && errorCode == -308 || sqlState.equals("08S01") && errorCode == -308 || sqlState.equals("08S01") && errorCode == -85))
            {
                request.errorMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "ConnectionWasClosed");
                releaseData();
                if(isql.useGUI())
                {
                    ParentFrame parentframe = WindowManager.findFrameByConnection(this);
                    if(parentframe != null)
                        parentframe.setWindowTitle();
                }
            } else
            if(request.errorMessage == null)
                request.errorMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.");
        } else
        {
            request.errorMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "Operation was cancelled");
            ok = true;
        }
        return ok;
    }

    /**
     * True when the text is longer than 7 characters, the character at index 6 is whitespace, and
     * the first six characters, uppercased, equal one of the listed keywords. For example, delete
     * from t gives true and deleted x gives false.
     */
    static boolean statementReturnsUpdateCount(String sql)
    {
        boolean result = false;
        if(sql.length() > 7 && Character.isWhitespace(sql.charAt(6)))
        {
            String keyword = sql.substring(0, 6).toUpperCase();
            result = keyword.equals("INSERT") || keyword.equals("UPDATE") || keyword.equals("DELETE") || keyword.equals("MERGE");
        }
        return result;
    }

    /**
     * The same test for SELECT, and null gives false. For example, select 1 gives true, while
     * select1 and a bare select give false.
     */
    static boolean statementReturnsResultSet(String sql)
    {
        boolean result = false;
        result = sql != null && sql.length() > 7 && Character.isWhitespace(sql.charAt(6)) && sql.substring(0, 6).toUpperCase().equals("SELECT");
        return result;
    }

    /**
     * The same test for the four-letter CALL: longer than 5 characters with whitespace at index 4,
     * so call p gives true.
     */
    static boolean statementIsProcedureCall(String sql)
    {
        boolean result = false;
        result = sql != null && sql.length() > 5 && Character.isWhitespace(sql.charAt(4)) && sql.substring(0, 4).toUpperCase().equals("CALL");
        return result;
    }

    /**
     * Skips leading update counts and returns the statement's first result set. Returns null when
     * the results end (no result set and update count -1) or when a call fails. For example, with
     * an update count of 3 followed by a result set, the first pass reads 3 and calls
     * getMoreResults, and the second pass returns that result set.
     */
    static ResultSet getFirstResultSet(Statement oStmt, boolean hasResultSet)
    {
        ResultSet oResultSet = null;
        int nUpdateCount;
        do
        {
            if(hasResultSet)
            {
                try
                {
                    oResultSet = oStmt.getResultSet();
                }
                catch(SQLException _ex) { }
                return oResultSet;
            }
            try
            {
                nUpdateCount = oStmt.getUpdateCount();
            }
            catch(SQLException _ex)
            {
                nUpdateCount = -1;
            }
            if(nUpdateCount != -1)
                try
                {
                    hasResultSet = oStmt.getMoreResults();
                }
                catch(SQLException _ex)
                {
                    return oResultSet;
                }
        } while(hasResultSet || nUpdateCount != -1);
        return oResultSet;
    }

    /**
     * Wraps a result set as non-scrollable with the current row limit and adds it as a visible
     * entry.
     */
    private void cacheSingleResultSet(String sStatement, ResultSet oResultSet)
    {
        ISQLResultSetImpl isqlResultSet = new ISQLResultSetImpl(this, sStatement, oResultSet, _maxRows, false);
        _resultSetList.addElement(new ResultSetListItem(isqlResultSet, false));
    }

    public boolean getInterruptRequested()
    {
        return _interruptRequested;
    }

    /**
     * Null-tolerant close that ignores SQLException, used in every handler's cleanup.
     */
    private void closeStatement(Statement stmt)
    {
        if(stmt != null)
            try
            {
                stmt.close();
            }
            catch(SQLException _ex) { }
    }

    /**
     * Connects through the plugin with the stored info, copies connection warnings into the
     * request's list, then caches facts about the connection. Without a plugin or connection info
     * nothing happens: _connected stays false and ex stays null, so connect returns without an
     * error. A plugin failure with a cause stores the cause for connect to throw; a failure
     * without one is dropped.
     */
    private void handleConnect(ConnectRequest connectrequest)
    {
        if(_plugin != null)
            if(_connectionInfo != null)
                try
                {
                    _connection = _plugin.connect(this, _connectionInfo);
                    if(connectrequest.warnings != null)
                        try
                        {
                            SQLWarning sqlwarning = _connection.getWarnings();
                            if(sqlwarning != null)
                                for(; sqlwarning != null; sqlwarning = sqlwarning.getNextWarning())
                                    connectrequest.warnings.addElement(sqlwarning.getMessage());

                        }
                        catch(SQLException _ex) { }
                    try
                    {
                        // Warnings are cleared so they are not reported again later. An
                        // SQLException from initialization is ignored, and the connection still
                        // counts as connected.
                        _connection.clearWarnings();
                        initializeConnection(connectrequest.warnings);
                    }
                    catch(SQLException _ex) { }
                    // Set only after the plugin returned a connection, so run() starts serving
                    // other requests from here on.
                    _connected = true;
                }
                catch(ISQLPluginException isqlpluginexception)
                {
                    Throwable cause = isqlpluginexception.getCause();
                    if(cause != null)
                    {
                        connectrequest.ex = cause;
                        if(connectrequest.warnings != null)
                            connectrequest.warnings.add(isqlpluginexception.getLocalizedMessage());
                    }
                }
    }

    /**
     * Read at connect time from supportsSchemasInDataManipulation; true when that call failed.
     */
    boolean supportsSchemas()
    {
        return _supportsSchemas;
    }

    boolean supportsCatalogs()
    {
        return _supportsCatalogs;
    }

    /**
     * Caches facts about a new connection: user name, catalog and schema support, driver type,
     * server name, table types, current catalog and utility-database status. It then runs the
     * post-login steps in the GUI and, for SQL Anywhere or IQ over a non-jConnect driver, works
     * out the character set's maximum bytes per character. A JZ0SJ failure in the metadata block
     * instead marks missing jConnect support, unless this is the utility database.
     */
    private void initializeConnection(Vector<String> warnings)
        throws SQLException
    {
        _statement = null;
        _databaseType = DB_UNKNOWN;
        _databaseProductName = null;
        // Reset so that prepareReadOnlyStatement sets no maximum field size until the character
        // set is known.
        _maxBytesPerCharForConnectionCharSet = 0;
        _maxRows = Preferences.getPluginIntPreference(this, "maximumDisplayedRows", "500");
        try
        {
            DatabaseMetaData databasemetadata = _connection.getMetaData();
            _userName = databasemetadata.getUserName();
            try
            {
                _supportsCatalogs = databasemetadata.supportsCatalogsInDataManipulation();
            }
            catch(SQLException _ex)
            {
                // When the driver cannot answer, catalogs and schemas are assumed to be supported.
                _supportsCatalogs = true;
            }
            try
            {
                _supportsSchemas = databasemetadata.supportsSchemasInDataManipulation();
            }
            catch(SQLException _ex)
            {
                _supportsSchemas = true;
            }
            _driverType = DriverType.JDBC_ODBC;
            try
            {
                String driverName = databasemetadata.getDriverName();
                // The driver name prefix decides the driver type. jConnect also gets the
                // connection proxy used for syntax checks and cancel, HDB maps to HANA_JDBC, and
                // anything else counts as JDBC/ODBC.
                if(driverName.startsWith("jConnect"))
                {
                    _driverType = DriverType.JCONNECT;
                    _jconnectConnectionProxy = new JConnectConnectionProxy(_connection);
                } else
                if(driverName.startsWith("HDB"))
                    _driverType = DriverType.HANA_JDBC;
                else
                    _driverType = DriverType.JDBC_ODBC;
            }
            catch(SQLException _ex) { }
            cacheServerName();
            // Collects a LIST_* bit for each table type name the driver reports, compared after
            // trimming and ignoring case. Names not listed add no bit.
            _tableTypes = 0;
            ResultSet resultset = null;
            try
            {
                resultset = databasemetadata.getTableTypes();
                while(resultset.next()) 
                {
                    String tableType = resultset.getString(1).trim();
                    if(tableType.equalsIgnoreCase("table"))
                        _tableTypes |= LIST_TABLES;
                    else
                    if(tableType.equalsIgnoreCase("view"))
                        _tableTypes |= LIST_VIEWS;
                    else
                    if(tableType.equalsIgnoreCase("system table"))
                        _tableTypes |= LIST_SYSTEM_TABLES;
                    else
                    if(tableType.equalsIgnoreCase("system view"))
                        _tableTypes |= LIST_SYSTEM_VIEWS;
                    else
                    if(tableType.equalsIgnoreCase("global temporary"))
                        _tableTypes |= LIST_GLOBAL_TEMP;
                }
            }
            catch(SQLException _ex) { }
            finally
            {
                if(resultset != null)
                {
                    try
                    {
                        resultset.close();
                    }
                    catch(SQLException _ex) { }
                    resultset = null;
                }
            }
            try
            {
                _catalog = _connection.getCatalog();
            }
            catch(SQLException sqlexception)
            {
                // SQLSTATE HYC00 leaves the catalog null; any other failure goes on to the JZ0SJ
                // check below.
                if(sqlexception.getSQLState().equals("HYC00"))
                    _catalog = null;
                else
                    throw sqlexception;
            }
            _isUtilityDatabase = _catalog != null && _catalog.equalsIgnoreCase("UTILITY_DB");
        }
        catch(SQLException sqlexception1)
        {
            // Any other SQLException is rethrown to handleConnect, which ignores it.
            if(sqlexception1.getMessage().indexOf("JZ0SJ") == -1)
                throw sqlexception1;
            _isUtilityDatabase = checkUtilityDatabase();
            if(!_isUtilityDatabase)
            {
                _missingJConnectSupport = true;
                if(warnings == null)
                    isql.getIO(this).writeln(ISQLResource.getISQLString(GeneralResources.getName(), "The database does not have jConnect support installed.\nSome functionality in ISQL will not be available."), 0);
                else
                    warnings.add(ISQLResource.getISQLString(GeneralResources.getName(), "The database does not have jConnect support installed.\nSome functionality in ISQL will not be available."));
            }
        }
        int databaseType = getDatabaseType();
        // Runs only in a visible, non-quiet GUI. SQL Anywhere and IQ run the post-login procedure
        // handler, except on the utility database. ASE fills the frame's list of database names.
        if(isql.options.useGUI && !isql.options.quiet)
            if(!_isUtilityDatabase && (databaseType == DB_ASA || databaseType == DB_IQ))
            {
                PostLoginProcedureHandler.execute(this);
            } else
            if(databaseType == DB_ASE)
            {
                ParentFrame parentframe = WindowManager.findFrameByConnection(this);
                if(parentframe != null)
                    parentframe.fillDBNames(this);
            }
        // UltraLite without a reported user name is shown as dba.
        if(databaseType == DB_ULTRALITE && (_userName == null || _userName.isEmpty()))
            _userName = "dba";
        if(_driverType == DriverType.JDBC_ODBC && (databaseType == DB_ASA || databaseType == DB_IQ))
        {
            Statement statement = _connection.createStatement();
            Throwable primaryException = null;
            try
            {
                String query = "select connection_extended_property('CharSet','Java')";
                ResultSet resultset1 = statement.executeQuery(query);
                if(resultset1.next())
                {
                    String charsetName = resultset1.getString(1);
                    if(charsetName != null && !charsetName.isEmpty())
                        try
                        {
                            // Rounds the encoder's maxBytesPerChar to the nearest int; for
                            // example, UTF-8 reports 3.0 and gives 3. An unsupported charset name
                            // falls back to 6.
                            _maxBytesPerCharForConnectionCharSet = (int)((float)Charset.forName(charsetName).newEncoder().maxBytesPerChar() + 0.5F);
                        }
                        catch(UnsupportedCharsetException unsupportedcharsetexception)
                        {
                            _maxBytesPerCharForConnectionCharSet = 6;
                        }
                }
            }
            catch(Throwable thrown)
            {
                primaryException = thrown;
                throw thrown;
            }
            finally
            {
                if(statement != null)
                    if(primaryException != null)
                        try
                        {
                            statement.close();
                        }
                        catch(Throwable closeException)
                        {
                            primaryException.addSuppressed(closeException);
                        }
                    else
                        statement.close();
            }
        }
    }

    public int getTableTypes()
    {
        return _tableTypes;
    }

    /**
     * -1 unless the database is SQL Anywhere or IQ and the plugin reports a version, whose first
     * element is the major number.
     */
    public int getASAMajorVersionNumber()
    {
        int majorVersion = -1;
        int databaseType = getDatabaseType();
        if(databaseType == DB_ASA || databaseType == DB_IQ)
        {
            int version[] = _plugin.getDatabaseVersion(this);
            if(version != null)
                majorVersion = version[0];
        }
        return majorVersion;
    }

    /**
     * False only after a JZ0SJ failure at connect time outside the utility database.
     */
    boolean isMetaDataAvailable()
    {
        return !_missingJConnectSupport;
    }

    boolean isUtilityDatabase()
    {
        return _isUtilityDatabase;
    }

    /**
     * Asks the server for db_property('ServerName') and reports whether it equals UTILITY_DB,
     * ignoring case. Any error, a null value or an empty value gives false.
     */
    private boolean checkUtilityDatabase()
    {
        boolean isUtility = false;
        ResultSet resultset = null;
        Statement statement = null;
        try
        {
            statement = createReadOnlyStatement();
            String query = "SELECT db_property('ServerName')";
            if(statement.execute(query))
            {
                resultset = statement.getResultSet();
                if(resultset != null && resultset.next())
                {
                    Object value = resultset.getObject(1);
                    if(value != null && value.toString().length() != 0)
                        isUtility = value.toString().equalsIgnoreCase("UTILITY_DB");
                }
            }
        }
        catch(SQLException _ex)
        {
            return isUtility;
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
            if(statement != null)
            {
                closeStatement(statement);
                statement = null;
            }
        }
        return isUtility;
    }

    /**
     * Closes the running statement, asks the plugin to disconnect, and then releases cached data.
     * A plugin failure is reported only when its SQLException does not already show that the
     * connection is gone. Nothing happens when not connected.
     */
    private void handleDisconnect()
    {
        if(_connected)
        {
            if(_statement != null)
            {
                closeStatement(_statement);
                _statement = null;
            }
            try
            {
                _plugin.disconnect(this);
            }
            catch(ISQLPluginException isqlpluginexception)
            {
                Throwable cause = isqlpluginexception.getCause();
                if(cause instanceof SQLException)
                {
                    SQLException sqlexception = (SQLException)cause;
                    // An error that only confirms the connection is already gone is not shown to
                    // the user.
                    boolean report = !exceptionMeansDatabaseIsDisconnected(sqlexception.getErrorCode(), sqlexception.getSQLState(), sqlexception.getMessage());
                    if(report)
                        displaySQLException(this, "Could not disconnect from the database.", sqlexception);
                }
            }
            // Runs even when the plugin failed, so the object always ends up unconnected.
            releaseData();
        }
    }

    /**
     * True when the message mentions JZ006, or on SQL Anywhere and IQ for error -308, or for -85
     * with SQLSTATE 08S01.
     */
    private boolean exceptionMeansDatabaseIsDisconnected(int errorCode, String sqlState, String message)
    {
        if(message != null && message.indexOf("JZ006") != -1)
            return true;
        switch(getDatabaseType())
        {
        case DB_ASA:
        case DB_IQ:
            if(errorCode == -308)
                return true;
            if(errorCode == -85 && sqlState != null && sqlState.equals("08S01"))
                return true;
            break;

        default:
            break;
        }
        return false;
    }

    /**
     * Names a request only by its numeric type, for log and error messages.
     */
    private static String getRequestName(int type)
    {
        return Integer.toString(type);
    }

    /**
     * Hands a request to the worker and blocks until it is done. A new request while one is still
     * in the queue throws IllegalStateException, except a disconnect, which is deferred and
     * interrupts the current work. Without a connection only connect and disconnect are accepted,
     * and a disconnect with no worker does nothing. The worker is created on demand. A
     * runtimeError from the worker is rethrown as an Error.
     */
    private void enqueueRequest(final Request req)
    {
        Request currentRequest = _requestQueue.peek();
        if(currentRequest != null)
        {
            // The deferred disconnect runs at the end of the enqueueRequest call that is waiting
            // for the current request.
            if(req.type == REQ_DISCONNECT)
            {
                _disconnectAfterRequestFinished = true;
                interrupt();
                return;
            } else
            {
                throw new IllegalStateException("ISQLConnectionImpl.enqueueRequest() called while request already in progress\n  Current request is " + getRequestName(currentRequest.type) + "\n  New (ignored) request is " + getRequestName(req.type));
            }
        }
        // Requests other than connect and disconnect are refused here, before the queue, when not
        // connected.
        if(!_connected && req.type != REQ_CONNECT && req.type != REQ_DISCONNECT)
        {
            if(!(req instanceof CallbackRequest) || ((CallbackRequest)req).pumpEvents == true)
                isql.getIO(this).writeln(ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."), 2);
            return;
        }
        // No worker means no connection is open, so a disconnect has nothing to do.
        if(_worker == null)
        {
            if(req.type == REQ_DISCONNECT)
                return;
            createWorkerThread();
        }
        // Each request starts with no interrupt pending, so an earlier cancel cannot affect it.
        _interruptRequested = false;
        _requestQueue.offer(req);
        // On the event dispatch thread, keep the UI responsive while waiting for the worker
        boolean pumpEvents = false;
        // Async callbacks never pump events, and synchronous callbacks pump only when they asked
        // to.
        if(req.type != REQ_ASYNC_CALLBACK && isql.useGUI() && EventQueue.isDispatchThread())
            pumpEvents = true;
        if(pumpEvents && req.type == REQ_CALLBACK && ((CallbackRequest)req).pumpEvents == false)
            pumpEvents = false;
        try
        {
            EventQueuePumper.Condition condition = null;
            Runnable runnable = null;
            if(pumpEvents)
            {
                // Pumping continues until the worker has marked the request done.
                condition = new EventQueuePumper.Condition() {

                    public boolean keepGoing()
                    {
                        return !req.isDone;
                    }
                };
                runnable = new Runnable() {

                    public void run()
                    {
                    }
                };
            }
            do
            {
                if(req.isDone)
                    break;
                if(pumpEvents)
                {
                    EventQueuePumper.pump(condition);
                    if(req.isDone)
                        break;
                    SwingUtilities.invokeLater(runnable);
                }
                // The wait on this object ends early through removeRequest's notify, or after 10
                // ms when the notify came before the wait. isDone is checked again on each pass.
                synchronized(this)
                {
                    wait(10L);
                }
            } while(true);
        }
        catch(InterruptedException _ex) { }
        _interruptRequested = false;
        // The worker-side failure is rethrown on the caller's thread with the original as the
        // cause.
        if(req.runtimeError != null)
            throw new Error("Database worker thread request failed because of a runtime error.\nRequest=" + req.toString(), req.runtimeError);
        // A disconnect that arrived while this request ran is carried out now, after the request
        // has finished.
        if(_disconnectAfterRequestFinished)
        {
            _disconnectAfterRequestFinished = false;
            disconnect();
        }
    }

    /**
     * Blocks in take() until a request is offered. An interrupt returns null, which ends run().
     */
    private Request dequeueRequest()
    {
        Request request = null;
        try
        {
            request = _requestQueue.take();
        }
        catch(InterruptedException _ex)
        {
            request = null;
        }
        return request;
    }

    /**
     * isDone is set before the notify, so the waiting loop sees it whether it wakes from the
     * notify or from its 10 ms timeout.
     */
    private void removeRequest(Request request)
    {
        request.isDone = true;
        synchronized(this)
        {
            notify();
        }
    }

    /**
     * True while the worker is inside a handler, except during an async callback, which clears the
     * flag before running.
     */
    public boolean isBusy()
    {
        boolean busy = false;
        synchronized(_dbThreadIsBusyLock)
        {
            busy = _dbThreadIsBusy;
        }
        return busy;
    }

    /**
     * Cancels the work in progress, at most once per request and only while the worker is busy. It
     * cancels the executing statement if there is one; otherwise, on jConnect, the connection
     * proxy; otherwise the statements behind the stored result sets. It then interrupts the
     * current scrollable result set. _interruptRequested stays set, so prepareReadOnlyStatement
     * and checkSQLException treat later failures as a cancel.
     */
    public void interrupt()
    {
        if(_interruptRequested)
        {
            Dbg.printlnEx(new Exception(), "Warning! Repeated interrupt request for connection " + Integer.toHexString(hashCode()) + " ignored.");
            return;
        }
        // An idle worker has nothing to cancel, and setting the flag then would mark the next
        // request as cancelled.
        if(!isBusy())
        {
            Dbg.printlnEx(new Exception(), "Warning! interrupt request for connection " + Integer.toHexString(hashCode()) + ", but the connection was not busy.");
            return;
        }
        _interruptRequested = true;
        Statement statement = null;
        // A prepared statement takes precedence over the plain one; at most one is set while a
        // statement executes.
        if(_statement != null)
            statement = _statement;
        else
            statement = _unescapedStatement;
        if(statement != null)
            try
            {
                statement.cancel();
            }
            catch(SQLException _ex) { }
            catch(Exception _ex)
            {
                // A failure from cancel other than an SQLException clears the flag, so a later
                // interrupt can try again.
                _interruptRequested = false;
            }
        else
        if(_connection != null && _driverType == DriverType.JCONNECT)
            try
            {
                // With no statement known, jConnect can cancel through the connection proxy.
                _jconnectConnectionProxy.cancel();
            }
            catch(SQLException _ex) { }
        else
        if(getResultSetCount() > 0)
            for(int i = 0; i < _resultSetList.size(); i++)
            {
                // Otherwise each stored result set's statement is cancelled, skipping entries
                // without a JDBC result set.
                ScrollableResultSet scrollableresultset = _resultSetList.get(i).isqlResultSet.getScrollableResultSet();
                if(scrollableresultset == null)
                    continue;
                ResultSet resultset = scrollableresultset.getJDBCResultSet();
                if(resultset == null)
                    continue;
                try
                {
                    resultset.getStatement().cancel();
                }
                catch(SQLException _ex) { }
            }

        // Interrupts the result set currently being read, whichever branch ran above.
        ScrollableResultSet currentScrollableResultSet = getCurrentScrollableResultSet();
        if(currentScrollableResultSet != null)
            currentScrollableResultSet.interrupt();
        _inClientAsyncCallback = false;
    }

    String getLastSQLStatement()
    {
        return _lastSQLStatement;
    }

    public AbstractConnectionInfo getConnectionInfo()
    {
        return _connectionInfo;
    }

    /**
     * Needs stored connection info that itself allows an attempt.
     */
    boolean canConnect()
    {
        return _connectionInfo != null && _connectionInfo.canAttemptConnection();
    }

    /**
     * Uses the ASE format when the database or the connection info is ASE, and the SQL Anywhere
     * format otherwise.
     */
    public String getDescription()
    {
        String description = null;
        if(getDatabaseType() == DB_ASE || getConnectionInfo() instanceof ASEConnectionInfo)
            description = getASEDescription();
        else
            description = getASADescription();
        return description;
    }

    /**
     * Uses the connection name when one is set. Otherwise it builds "server (user)", adds " /
     * catalog (userID)" when a catalog is known, and adds " (SSL)" when the SERVICEFILTER property
     * is ssl. For example, server SRV, user sa, catalog master and user ID sa give "SRV (sa) /
     * master (sa)". Returns an empty string unless the info's database type is 1.
     */
    private String getASEDescription()
    {
        String description = null;
        String connectionName = null;
        ASEConnectionInfo aseconnectioninfo = null;
        boolean isASE = _connectionInfo.getDatabaseType() == 1;
        if(!isASE)
            return "";
        if(_connectionInfo instanceof ASEConnectionInfo)
        {
            aseconnectioninfo = (ASEConnectionInfo)_connectionInfo;
            connectionName = aseconnectioninfo.getConnectionName();
        }
        if(connectionName == null || connectionName.isEmpty())
        {
            String serverName = getServerName();
            if(serverName == null || serverName.isEmpty())
                serverName = _serverName;
            String userName = _connectionInfo.getUserName();
            if(userName != null)
                description = serverName + " (" + userName + ")";
            else
                description = serverName;
            String catalog = getCatalog();
            if(catalog != null && !catalog.isEmpty())
            {
                description = description + " / " + catalog;
                String userID = getUserID();
                if(userID != null && !userID.isEmpty())
                    description += " (" + userID + ")";
            }
            if(aseconnectioninfo != null)
            {
                String serviceFilter = aseconnectioninfo.getProperty("SERVICEFILTER");
                if(serviceFilter != null)
                {
                    boolean isSSL = serviceFilter.equals("ssl");
                    if(isSSL)
                        description += " (SSL)";
                }
            }
        } else
        {
            description = connectionName;
        }
        return description;
    }

    /**
     * Uses the SQL Anywhere connection name when the info is of type 0 and the name is set.
     * Otherwise it builds a description from catalog, user and server.
     */
    private String getASADescription()
    {
        String connectionName = null;
        if(_connectionInfo == null)
            return null;
        if(_connectionInfo.getDatabaseType() == 0 && _connectionInfo instanceof ASAConnectionInfo)
            connectionName = ((ASAConnectionInfo)_connectionInfo).connectionName;
        if(connectionName == null || connectionName.isEmpty())
            connectionName = createDescriptionWithDatabaseName();
        return connectionName;
    }

    /**
     * Picks a format by which of user ID and server name are present. Neither gives the catalog,
     * or the Interactive SQL title when there is none. Server only gives the server. User only
     * gives "catalog (user)", or just the user without a catalog. Both give "catalog (user) on
     * server", for example "demo (dba) on s1".
     */
    private String createDescriptionWithDatabaseName()
    {
        String description = null;
        String serverName = getServerName();
        String userID = getUserID();
        if(userID == null || userID.isEmpty())
            if(serverName == null || serverName.isEmpty())
                if(_catalog == null || _catalog.isEmpty())
                    description = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
                else
                    description = _catalog;
            else
                description = serverName;
        else
        if(serverName == null || serverName.isEmpty())
            if(_catalog == null || _catalog.isEmpty())
                description = userID;
            else
                description = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} ({1})", _catalog, userID);
        else
            description = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} ({1}) on {2}", _catalog, userID, serverName);
        return description;
    }

    /**
     * For ASE, prefers the SERVERNAME property, then host:port, then the name cached at connect.
     * An ASE database reached through non-ASE info gives an empty string. Other databases return
     * the cached name.
     */
    public String getServerName()
    {
        String serverName = null;
        if(getDatabaseType() == DB_ASE || getConnectionInfo() instanceof ASEConnectionInfo)
        {
            if(!(_connectionInfo instanceof ASEConnectionInfo))
                return "";
            ASEConnectionInfo aseconnectioninfo = (ASEConnectionInfo)_connectionInfo;
            serverName = aseconnectioninfo.getProperty("SERVERNAME");
            if(serverName != null)
                return serverName;
            if(aseconnectioninfo.host != null && aseconnectioninfo.port != -1)
            {
                serverName = aseconnectioninfo.host + ":" + aseconnectioninfo.port;
                return serverName;
            }
            return _serverName;
        } else
        {
            return _serverName;
        }
    }

    /**
     * Like every public wrapper here, it runs the handler directly when already on the worker.
     * Calling enqueueRequest from the worker would wait for a request that only the worker itself
     * could handle.
     */
    public ArrayList<String> getDatabaseNames()
    {
        GetDatabaseNamesRequest getdatabasenamesrequest = new GetDatabaseNamesRequest();
        if(Thread.currentThread() == _worker)
            handleGetDatabaseNames(getdatabasenamesrequest);
        else
            enqueueRequest(getdatabasenamesrequest);
        return getdatabasenamesrequest.names;
    }

    /**
     * Writes the message and the exception details to the connection's output, when the connection
     * has one.
     */
    static void displaySQLException(ISQLConnection isqlconnection, String message, SQLException sqlexception)
    {
        IO io = isql.getIO(isqlconnection);
        if(io != null)
            io.writeln(gatherSQLExceptionInfo(message, sqlexception), 2);
    }

    /**
     * message is a resource key looked up before use. Only the first chained exception's message
     * is appended.
     */
    static String gatherSQLExceptionInfo(String message, SQLException sqlexception)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(ISQLResource.getISQLString(ErrorMessages.getName(), message));
        stringbuilder.append("\n");
        stringbuilder.append(isql.formatSQLExceptionMessage(sqlexception));
        stringbuilder.append("\n");
        SQLException nextException = sqlexception.getNextException();
        if(nextException != null)
        {
            stringbuilder.append("\n");
            stringbuilder.append(nextException.getMessage());
        }
        return stringbuilder.toString();
    }

    /**
     * Returns the request's ok; the result rows go to the processor.
     */
    public boolean describe(String catalog, String schema, String name, DescribeOption describeoption, int cachingHint, ResultsProcessor resultsprocessor)
    {
        DescribeRequest describerequest = new DescribeRequest(catalog, schema, name, describeoption, cachingHint, resultsprocessor);
        if(Thread.currentThread() == _worker)
            handleDescribe(describerequest);
        else
            enqueueRequest(describerequest);
        return describerequest.ok;
    }

    /**
     * The three optional arrays are out parameters: element 0 receives the warning, the error and
     * the error message after the request has run. Zero-length arrays are rejected before anything
     * runs.
     */
    public boolean execute(String sql, boolean containsODBCEscapeSequence, boolean disableBlocking, int cachingHint, SQLWarning warnings[], SQLException errors[], String errorMessages[], ResultsProcessor resultsprocessor)
    {
        if(warnings != null && warnings.length == 0)
            throw new IllegalArgumentException("warning array length cannot be zero");
        if(errors != null && errors.length == 0)
            throw new IllegalArgumentException("error array length cannot be zero");
        if(errorMessages != null && errorMessages.length == 0)
            throw new IllegalArgumentException("errorMessage array length cannot be zero");
        ExecuteRequest executerequest = new ExecuteRequest(sql, containsODBCEscapeSequence, disableBlocking, cachingHint, resultsprocessor);
        if(Thread.currentThread() == _worker)
            handleExecute(executerequest);
        else
            enqueueRequest(executerequest);
        if(warnings != null)
            warnings[0] = executerequest.warning;
        if(errors != null)
            errors[0] = executerequest.error;
        if(errorMessages != null)
            errorMessages[0] = executerequest.errorMessage;
        return executerequest.ok;
    }

    /**
     * The same out-parameter arrays as execute, without the warning.
     */
    public boolean checkSyntax(String sql, SQLException errors[], String errorMessages[])
    {
        if(errors != null && errors.length == 0)
            throw new IllegalArgumentException("error array length must be zero");
        if(errorMessages != null && errorMessages.length == 0)
            throw new IllegalArgumentException("errorMessage array length must be zero");
        CheckSyntaxRequest checksyntaxrequest = new CheckSyntaxRequest(sql);
        if(Thread.currentThread() == _worker)
            handleCheckSyntax(checksyntaxrequest);
        else
            enqueueRequest(checksyntaxrequest);
        if(errors != null)
            errors[0] = checksyntaxrequest.error;
        if(errorMessages != null)
            errorMessages[0] = checksyntaxrequest.errorMessage;
        return checksyntaxrequest.ok;
    }

    /**
     * Clears the caller's warning vector, which then collects connection warnings and plugin
     * messages. A stored cause is rethrown as is when it is an Exception, and otherwise wrapped in
     * one.
     */
    public void connect(Vector<String> warnings)
        throws Exception
    {
        if(warnings != null)
            warnings.clear();
        ConnectRequest connectrequest = new ConnectRequest(warnings);
        if(Thread.currentThread() == _worker)
            handleConnect(connectrequest);
        else
            enqueueRequest(connectrequest);
        if(connectrequest.ex != null)
        {
            if(connectrequest.ex instanceof Exception)
                throw (Exception)connectrequest.ex;
            throw new Exception(connectrequest.ex);
        } else
        {
            return;
        }
    }

    public boolean isConnected()
    {
        return _connected;
    }

    /**
     * From another thread, enqueueRequest defers this when a request is still queued and skips it
     * when no worker exists.
     */
    public void disconnect()
    {
        if(Thread.currentThread() == _worker)
            handleDisconnect();
        else
            enqueueRequest(new Request(REQ_DISCONNECT));
    }

    /**
     * Returns the resolved catalog, schema and table, or null when the name could not be resolved.
     */
    public String[] disambiguateIdentifier(IdentifierType identifiertype, String catalog, String schema, String name)
    {
        DisambiguateIdentifierRequest disambiguateidentifierrequest = new DisambiguateIdentifierRequest(identifiertype, catalog, schema, name);
        if(Thread.currentThread() == _worker)
            handleDisambiguateIdentifier(disambiguateidentifierrequest);
        else
            enqueueRequest(disambiguateidentifierrequest);
        return disambiguateidentifierrequest.qualifiedName;
    }

    /**
     * Throws only when the request carries an SQLException; otherwise it returns the existence
     * flag.
     */
    public boolean tableExists(String catalog, String owner, String tableName)
        throws SQLException
    {
        TableExistsRequest tableexistsrequest = new TableExistsRequest(catalog, owner, tableName);
        if(Thread.currentThread() == _worker)
            handleTableExists(tableexistsrequest);
        else
            enqueueRequest(tableexistsrequest);
        if(tableexistsrequest.sqlException != null)
            throw tableexistsrequest.sqlException;
        else
            return tableexistsrequest.exists;
    }

    /**
     * Appends to the caller's lists; nothing is returned.
     */
    public void listTables(String catalog, String schema, String table, int options, ArrayList<String> schemas, ArrayList<String> names)
    {
        ListTablesRequest listtablesrequest = new ListTablesRequest(catalog, schema, table, options, schemas, names);
        if(Thread.currentThread() == _worker)
            handleListTables(listtablesrequest);
        else
            enqueueRequest(listtablesrequest);
    }

    public void listProcedures(String catalog, String schema, String pattern, ArrayList<String> owners, ArrayList<String> names)
    {
        ListProceduresRequest listproceduresrequest = new ListProceduresRequest(catalog, schema, pattern, owners, names);
        if(Thread.currentThread() == _worker)
            handleListProcedures(listproceduresrequest);
        else
            enqueueRequest(listproceduresrequest);
    }

    /**
     * Throws the SQLException stored by handleCreateTable, whether it came from composing or
     * running the statement.
     */
    public void createTable(String catalog, String owner, String tableName, TableGenitor tablegenitor)
        throws SQLException
    {
        CreateTableRequest createtablerequest = new CreateTableRequest(catalog, owner, tableName, tablegenitor);
        if(Thread.currentThread() == _worker)
            handleCreateTable(createtablerequest);
        else
            enqueueRequest(createtablerequest);
        if(createtablerequest.sqlException != null)
            throw createtablerequest.sqlException;
    }

    /**
     * Without an errors vector, ignoreErrors is false, so the first row error prompts or follows
     * the on_error option.
     */
    public boolean addTableData(String catalog, String owner, String tableName, TableGenitor tablegenitor)
        throws ImporterFailedException
    {
        AddTableDataRequest addtabledatarequest = new AddTableDataRequest(catalog, owner, tableName, tablegenitor);
        if(Thread.currentThread() == _worker)
            handleAddTableData(addtabledatarequest);
        else
            enqueueRequest(addtabledatarequest);
        if(addtabledatarequest.importerException != null)
            throw addtabledatarequest.importerException;
        else
            return addtabledatarequest.ok;
    }

    /**
     * With an errors vector, row errors are collected into it and the import continues, returning
     * false if any were collected.
     */
    public boolean addTableData(String catalog, String owner, String tableName, TableGenitor tablegenitor, Vector<String> errors)
        throws ImporterFailedException
    {
        AddTableDataRequest addtabledatarequest = new AddTableDataRequest(catalog, owner, tableName, tablegenitor, errors);
        if(Thread.currentThread() == _worker)
            handleAddTableData(addtabledatarequest);
        else
            enqueueRequest(addtabledatarequest);
        if(addtabledatarequest.importerException != null)
            throw addtabledatarequest.importerException;
        else
            return addtabledatarequest.ok;
    }

    /**
     * Runs the import on the calling thread, bypassing the worker queue, so it shares statement
     * and connection state with whatever the worker is doing at the same time.
     */
    boolean addTableDataOnThisThread(String catalog, String owner, String tableName, TableGenitor tablegenitor, Vector<String> errors)
        throws ImporterFailedException
    {
        AddTableDataRequest addtabledatarequest = new AddTableDataRequest(catalog, owner, tableName, tablegenitor, errors);
        handleAddTableData(addtabledatarequest);
        if(addtabledatarequest.importerException != null)
            throw addtabledatarequest.importerException;
        else
            return addtabledatarequest.ok;
    }

    public String[] getColumnNames(String catalog, String owner, String tableName)
        throws SQLException
    {
        GetColumnNamesRequest getcolumnnamesrequest = new GetColumnNamesRequest(catalog, owner, tableName);
        if(Thread.currentThread() == _worker)
            handleGetColumnNames(getcolumnnamesrequest);
        else
            enqueueRequest(getcolumnnamesrequest);
        if(getcolumnnamesrequest.sqlException != null)
            throw getcolumnnamesrequest.sqlException;
        else
            return getcolumnnamesrequest.names;
    }

    /**
     * Returns null when the metadata lookup failed, otherwise a possibly empty column array in
     * ordinal order.
     */
    public TableInfo getTableInfo(String catalog, String owner, String tableName)
    {
        GetTableInfoRequest gettableinforequest = new GetTableInfoRequest(catalog, owner, tableName);
        if(Thread.currentThread() == _worker)
            handleGetTableInfo(gettableinforequest);
        else
            enqueueRequest(gettableinforequest);
        return gettableinforequest.info;
    }

    /**
     * Affects statements and result sets created later. Existing result sets were given the old
     * limit when they were created.
     */
    public void setMaximumRowCount(int maxRows)
    {
        _maxRows = maxRows;
    }

    public int getMaximumRowCount()
    {
        return _maxRows;
    }

    public int getResultSetCount()
    {
        return getResultSetCount(false);
    }

    /**
     * Counts list entries, skipping internal ones unless includeInternal is true.
     */
    int getResultSetCount(boolean includeInternal)
    {
        int count = 0;
        if(_resultSetList != null)
        {
            for(int i = 0; i < _resultSetList.size(); i++)
                if(includeInternal || !_resultSetList.get(i).isInternal)
                    count++;

        }
        return count;
    }

    public ISQLResultSet getResultSet(int index)
    {
        return getResultSet(index, false);
    }

    /**
     * index counts only the entries that pass the filter. For example, in [visible A, internal B,
     * visible C] with includeInternal false, index 1 gives C. An index past the end gives null.
     */
    ISQLResultSet getResultSet(int index, boolean includeInternal)
    {
        ISQLResultSet isqlresultset = null;
        if(_resultSetList != null && index < _resultSetList.size())
        {
            for(int i = 0; i < _resultSetList.size(); i++)
            {
                ResultSetListItem resultsetlistitem = _resultSetList.get(i);
                if(includeInternal || !resultsetlistitem.isInternal)
                {
                    if(index == 0)
                        return resultsetlistitem.isqlResultSet;
                    index--;
                }
            }

        }
        return isqlresultset;
    }

    /**
     * Closes every wrapped result set before clearing the list.
     */
    public void discardResultSets()
    {
        if(_resultSetList != null)
        {
            int size = _resultSetList.size();
            for(int i = 0; i < size; i++)
                _resultSetList.get(i).isqlResultSet.close();

            _resultSetList.removeAllElements();
        }
    }

    /**
     * Connection name from SQL Anywhere info of type 0 or ASE info of type 1; null otherwise.
     */
    public String getName()
    {
        String name = null;
        if(_connectionInfo != null)
            if(_connectionInfo instanceof ASAConnectionInfo && _connectionInfo.getDatabaseType() == 0)
                name = ((ASAConnectionInfo)_connectionInfo).connectionName;
            else
            if(_connectionInfo instanceof ASEConnectionInfo && _connectionInfo.getDatabaseType() == 1)
                name = ((ASEConnectionInfo)_connectionInfo).getConnectionName();
        return name;
    }

    public String getUserID()
    {
        return _userName;
    }

    void setUserID(String userID)
    {
        _userName = userID;
    }

    /**
     * On SQL Anywhere it returns false without changing anything. Otherwise it switches the
     * catalog on the worker and throws any SQLException from that.
     */
    public boolean setCatalog(String catalog)
        throws SQLException
    {
        if(getDatabaseType() == DB_ASA)
            return false;
        SetCatalogRequest setcatalogrequest = new SetCatalogRequest(catalog);
        if(Thread.currentThread() == _worker)
            handleSetCatalog(setcatalogrequest);
        else
            enqueueRequest(setcatalogrequest);
        if(setcatalogrequest.sqlException != null)
            throw setcatalogrequest.sqlException;
        else
            return true;
    }

    /**
     * SQL Anywhere returns the value cached at connect. DB_OTHER, or a database without catalog
     * support, gives null. Otherwise the worker asks the connection or the server.
     */
    public String getCatalog()
    {
        if(getDatabaseType() == DB_ASA)
            return _catalog;
        if(getDatabaseType() == DB_OTHER || !supportsCatalogs())
            return null;
        GetCatalogRequest getcatalogrequest = new GetCatalogRequest();
        if(Thread.currentThread() == _worker)
            handleGetCatalog(getcatalogrequest);
        else
            enqueueRequest(getcatalogrequest);
        return getcatalogrequest.name;
    }

    /**
     * Computes the type once and caches it until releaseData resets it. With a connection, the
     * product name is mapped through DatabaseTypes, and SQL Anywhere whose version text contains
     * IQ counts as IQ. Without a connection, the default type from the options is used, and that
     * value is cached too. Product name and version are cached along the way.
     */
    public int getDatabaseType()
    {
        if(_databaseType == DB_UNKNOWN)
        {
            if(_connection != null)
            {
                // Set before the lookup, so a metadata failure or an unmatched product leaves
                // DB_OTHER.
                _databaseType = DB_OTHER;
                try
                {
                    DatabaseMetaData databasemetadata = _connection.getMetaData();
                    String productName = databasemetadata.getDatabaseProductName();
                    _databaseProductVersion = databasemetadata.getDatabaseProductVersion();
                    _databaseProductName = productName;
                    int kind = DatabaseTypes.kindOf(productName);
                    if(kind == DatabaseTypes.SQL_ANYWHERE)
                        if(_databaseProductVersion != null && _databaseProductVersion.length() > 0 && _databaseProductVersion.contains("IQ"))
                            _databaseType = DB_IQ;
                        else
                            _databaseType = DB_ASA;
                    else
                    if(kind == DatabaseTypes.ASE)
                        _databaseType = DB_ASE;
                    else
                    if(kind == DatabaseTypes.SYBASE_IQ)
                        _databaseType = DB_IQ;
                    else
                    if(kind == DatabaseTypes.SAP_IQ)
                        _databaseType = DB_IQ;
                    else
                    if(kind == DatabaseTypes.ULTRALITE)
                        _databaseType = DB_ULTRALITE;
                    else
                    if(kind == DatabaseTypes.HANA)
                        _databaseType = DB_HANA;
                }
                catch(SQLException _ex) { }
            } else
            {
                // The default type is cached, so it stays in effect until releaseData resets the
                // field.
                _databaseType = isql.options.getDefaultDatabaseType();
                _databaseProductName = null;
                _databaseProductVersion = null;
            }
        }
        return _databaseType;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so it's becomes 'it''s'.
     */
    private static String quoteString(String value)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("'");
        int length = value.length();
        for(int i = 0; i < length; i++)
        {
            char c = value.charAt(i);
            if(c == '\'')
                stringbuffer.append(c);
            stringbuffer.append(c);
        }

        stringbuffer.append("'");
        return stringbuffer.toString();
    }

    /**
     * Fills the caller's vectors. An error message from the handler is thrown as an SQLException,
     * with the request's runtimeError as its cause.
     */
    public void listOptions(Vector<String> names, Vector<String> values)
        throws SQLException
    {
        ListOptionsRequest listoptionsrequest = new ListOptionsRequest(names, values);
        if(Thread.currentThread() == _worker)
            handleListOptions(listoptionsrequest);
        else
            enqueueRequest(listoptionsrequest);
        if(listoptionsrequest.errorMessage != null)
        {
            SQLException sqlexception = new SQLException(listoptionsrequest.errorMessage);
            sqlexception.initCause(listoptionsrequest.runtimeError);
            throw sqlexception;
        } else
        {
            return;
        }
    }

    /**
     * Fetches the driver's type list once and caches it. Off the worker, the fetch runs as a
     * synchronous callback; if that throws, an empty array is cached, and the fetch is not tried
     * again.
     */
    public DataTypeMetaData[] getDataTypes()
    {
        if(_dataTypes == null)
            if(Thread.currentThread() == _worker)
            {
                fetchDataTypeMetaData();
            } else
            {
                Runnable runnable = new Runnable() {

                    public void run()
                    {
                        fetchDataTypeMetaData();
                    }
                };
                try
                {
                    callbackOnWorkerThread(runnable, false);
                }
                catch(Exception _ex)
                {
                    _dataTypes = new DataTypeMetaData[0];
                }
            }
        return _dataTypes;
    }

    /**
     * Off the worker this is an asynchronous callback. It returns once the worker has taken the
     * request, before the work runs, and exceptions are ignored.
     */
    public void releaseDatabaseLocks()
    {
        if(Thread.currentThread() == _worker)
        {
            handleReleaseDatabaseLocks();
        } else
        {
            Runnable runnable = new Runnable() {

                public void run()
                {
                    handleReleaseDatabaseLocks();
                }
            };
            try
            {
                callbackOnWorkerThread(runnable, true);
            }
            catch(Exception _ex) { }
        }
    }

    /**
     * Closes the previous statement but keeps result sets. Then, on SQL Anywhere versions that
     * report a transaction start time and with auto-commit off, it rolls back. SQL errors are
     * ignored.
     */
    private void handleReleaseDatabaseLocks()
    {
        Statement statement = null;
        closePreviousStatement(false);
        int databaseType = getDatabaseType();
        try
        {
            boolean supportsTransactionStartTime = false;
            if(databaseType == DB_ASA)
            {
                int version[] = _plugin.getDatabaseVersion(this);
                if(version != null && version.length >= 3)
                {
                    // For example, version {9,0,1} qualifies, {9,0,0} does not, and any version 10
                    // or later does. Fewer than three elements never qualifies.
                    supportsTransactionStartTime = version[0] >= 10 || version[0] == 9 && version[2] >= 1;
                }
                if(supportsTransactionStartTime)
                {
                    boolean autoCommit = _connection.getAutoCommit();
                    if(!autoCommit)
                    {
                        // Only roll back when no transaction has been started, so no work is lost
                        statement = _connection.createStatement();
                        String query = "select connection_property('TransactionStartTime')";
                        ResultSet resultset = statement.executeQuery(query);
                        resultset.next();
                        String startTime = resultset.getString(1);
                        if(startTime == null || startTime.length() == 0)
                            _connection.rollback();
                    }
                }
            }
        }
        catch(SQLException _ex) { }
        finally
        {
            if(statement != null)
                closeStatement(statement);
        }
    }

    /**
     * Reads DatabaseMetaData.getTypeInfo into DataTypeMetaData entries, using the standard columns
     * 2 DATA_TYPE, 1 TYPE_NAME, 3 PRECISION, 14 MINIMUM_SCALE, 15 MAXIMUM_SCALE, 10
     * UNSIGNED_ATTRIBUTE and 6 CREATE_PARAMS. The entries are then sorted by name. A failure keeps
     * whatever rows were read, possibly none, so _dataTypes is never left null.
     */
    private void fetchDataTypeMetaData()
    {
        ResultSet resultset = null;
        ArrayList<DataTypeMetaData> arraylist = new ArrayList<>();
        try
        {
            resultset = _connection.getMetaData().getTypeInfo();
            if(resultset != null)
                while(resultset.next()) 
                    arraylist.add(new DataTypeMetaData(resultset.getInt(2), resultset.getString(1), resultset.getInt(3), resultset.getInt(14), resultset.getInt(15), resultset.getBoolean(10), resultset.getString(6)));
        }
        catch(SQLException sqlexception)
        {
            Dbg.printlnEx(sqlexception, "Could not get type info");
        }
        finally
        {
            if(resultset != null)
            {
                try
                {
                    resultset.close();
                }
                catch(SQLException _ex) { }
                resultset = null;
            }
        }
        _dataTypes = new DataTypeMetaData[arraylist.size()];
        for(int i = 0; i < arraylist.size(); i++)
            _dataTypes[i] = arraylist.get(i);

        // getDataTypeMetaData returns the first match, so this sort by name with the locale
        // collator decides which of several same-coded types wins.
        Comparator<DataTypeMetaData> comparator = new Comparator<DataTypeMetaData>() {

            public int compare(DataTypeMetaData datatypemetadata, DataTypeMetaData datatypemetadata1)
            {
                return _collator.compare(datatypemetadata.getName(), datatypemetadata1.getName());
            }

            Collator _collator = Collator.getInstance();
        };
        Arrays.sort(_dataTypes, comparator);
    }

    /**
     * Public synchronous callback that can pump events on the dispatch thread while waiting.
     */
    public void executeOnWorkerThread(Runnable runnable, boolean pumpEvents)
        throws Exception
    {
        callbackOnWorkerThread(runnable, pumpEvents, false);
    }

    void callbackOnWorkerThread(Runnable runnable)
        throws Exception
    {
        callbackOnWorkerThread(runnable, false, false);
    }

    void callbackOnWorkerThread(Runnable runnable, boolean asynchronous)
        throws Exception
    {
        callbackOnWorkerThread(runnable, false, asynchronous);
    }

    /**
     * Runs inline when already on the worker, so exceptions then propagate directly. Otherwise it
     * sends a callback request. For a synchronous request the Runnable's Exception is rethrown
     * here. For an asynchronous one, e is checked as soon as enqueueRequest returns, before the
     * callback has run, so failures go to the global exception handler in run().
     */
    void callbackOnWorkerThread(Runnable runnable, boolean pumpEvents, boolean asynchronous)
        throws Exception
    {
        if(Thread.currentThread() == _worker)
        {
            runnable.run();
        } else
        {
            CallbackRequest callbackrequest = new CallbackRequest(runnable, pumpEvents);
            if(asynchronous)
                callbackrequest.type = REQ_ASYNC_CALLBACK;
            enqueueRequest(callbackrequest);
            if(callbackrequest.e != null)
                throw callbackrequest.e;
        }
    }

    /**
     * -1 unless the last statement ran through executeUpdate on a driver without multiple-result
     * support.
     */
    public int getUpdateCount()
    {
        return _updateCount;
    }

    /**
     * Base request. type selects the handler in run(). isDone is set by removeRequest and polled
     * by enqueueRequest. runtimeError and errorMessage carry failures back to the caller.
     */
    static class Request
    {

        Request(int type)
        {
            this.type = type;
            runtimeError = null;
            errorMessage = null;
            isDone = false;
        }

        public String toString()
        {
            return "[Request: type=" + ISQLConnectionImpl.getRequestName(type) + (runtimeError == null ? "" : ", runtimeError=" + runtimeError.getClass().getName()) + ", errorMessage=" + (errorMessage == null ? "" : errorMessage) + ", isDone=" + isDone + "]";
        }

        boolean isDone;
        int type;
        Throwable runtimeError;
        String errorMessage;
    }

    /**
     * warnings may be null. ex holds the cause of a plugin connect failure, for connect to throw.
     */
    static class ConnectRequest extends Request
    {

        ConnectRequest(Vector<String> warnings)
        {
            super(REQ_CONNECT);
            this.warnings = warnings;
            ex = null;
        }

        public String toString()
        {
            return "[ConnectRequest]";
        }

        Vector<String> warnings;
        Throwable ex;
    }

    /**
     * Extends ExecuteRequest so that callCustomResultsProcessor can record error and errorMessage
     * on it and read its cachingHint. Its own ok and resultsProcessor fields hide the inherited
     * ones of the same name, and handleDescribe and describe use these.
     */
    static class DescribeRequest extends ExecuteRequest
    {

        DescribeRequest(String catalog, String schema, String name, DescribeOption option, int cachingHint, ResultsProcessor resultsProcessor)
        {
            super(null, false, false, cachingHint, resultsProcessor);
            type = REQ_DESCRIBE;
            this.catalog = catalog;
            this.schema = schema;
            this.name = name;
            this.option = option;
            this.resultsProcessor = resultsProcessor;
            ok = false;
        }

        public String toString()
        {
            return "[DescribeRequest:catalog=" + (catalog == null ? "null" : "\"" + catalog + "\"") + ",schema=" + (schema == null ? "null" : "\"" + schema + "\"") + ",name=" + (name == null ? "null" : "\"" + name + "\"") + ",option=" + option + ",resultsProcessor=" + (resultsProcessor == null ? "null" : Dbg.getSignature(resultsProcessor)) + ",ok=" + ok + "]";
        }

        String catalog;
        String schema;
        String name;
        DescribeOption option;
        boolean ok;
        ResultsProcessor resultsProcessor;
    }

    /**
     * Inputs are the SQL text, the ODBC escape flag, the blocking flag, the cachingHint bits and
     * an optional processor. Outputs are warning, error, errorMessage and ok.
     */
    static class ExecuteRequest extends Request
    {

        ExecuteRequest(String sql, boolean containsODBCEscapeSequence, boolean disableBlocking, int cachingHint, ResultsProcessor resultsProcessor)
        {
            super(REQ_EXECUTE);
            this.sql = sql;
            warning = null;
            error = null;
            this.containsODBCEscapeSequence = containsODBCEscapeSequence;
            this.disableBlocking = disableBlocking;
            this.cachingHint = cachingHint;
            this.resultsProcessor = resultsProcessor;
            ok = false;
        }

        public String toString()
        {
            return "[ExecuteRequest:sql=" + sql + ",containsODBCEscapeSequence=" + containsODBCEscapeSequence + ",cachingHint=" + cachingHint + ",warning=" + warning + ",error=" + error + ",errorMessage=" + errorMessage + ",resultsProcessor=" + (resultsProcessor == null ? "null" : resultsProcessor.getClass().getName()) + "]";
        }

        String sql;
        SQLException error;
        SQLWarning warning;
        boolean containsODBCEscapeSequence;
        boolean disableBlocking;
        int cachingHint;
        ResultsProcessor resultsProcessor;
        boolean ok;
    }

    /**
     * Reuses ExecuteRequest's error fields. The type is changed so that run() sends it to
     * handleCheckSyntax.
     */
    static class CheckSyntaxRequest extends ExecuteRequest
    {

        CheckSyntaxRequest(String sql)
        {
            super(sql, false, true, 0, null);
            type = REQ_CHECK_SYNTAX;
        }

        public String toString()
        {
            return "[CheckSyntaxRequest:sql=" + sql + ",error=" + error + ",errorMessage=" + errorMessage + "]";
        }
    }

    /**
     * sqlException receives a failure from composing or running the CREATE TABLE.
     */
    static class CreateTableRequest extends Request
    {

        CreateTableRequest(String catalog, String owner, String tableName, TableGenitor genitor)
        {
            super(REQ_CREATE_TABLE);
            this.catalog = catalog;
            this.owner = owner;
            this.tableName = tableName;
            this.genitor = genitor;
            sqlException = null;
        }

        public String toString()
        {
            return "[CreateTableRequest:catalog=" + catalog + ",owner=" + owner + ",tableName=" + tableName + ",genitor=" + genitor + "]";
        }

        String catalog;
        String owner;
        String tableName;
        TableGenitor genitor;
        SQLException sqlException;
    }

    /**
     * schemas and names are the caller's lists, and the handler appends to them in parallel.
     */
    static class ListTablesRequest extends Request
    {

        ListTablesRequest(String catalog, String schema, String table, int options, ArrayList<String> schemas, ArrayList<String> names)
        {
            super(REQ_LIST_TABLES);
            this.catalog = catalog;
            this.schema = schema;
            this.table = table;
            this.options = options;
            this.schemas = schemas;
            this.names = names;
        }

        public String toString()
        {
            return "[ListTablesRequest:catalog=" + catalog + ",schema=" + schema + ",table=" + table + ",options=" + options + ",schemas=" + schemas + ",names=" + names + "]";
        }

        ArrayList<String> schemas;
        ArrayList<String> names;
        String catalog;
        String schema;
        String table;
        int options;
    }

    /**
     * owner and name are the caller's lists, filled in parallel; a null pattern is replaced with
     * '%'.
     */
    static class ListProceduresRequest extends Request
    {

        ListProceduresRequest(String catalog, String schema, String pattern, ArrayList<String> owner, ArrayList<String> name)
        {
            super(REQ_LIST_PROCEDURES);
            this.catalog = catalog;
            this.schema = schema;
            this.pattern = pattern;
            this.name = name;
            this.owner = owner;
        }

        public String toString()
        {
            return "[ListProceduresRequest:catalog=" + catalog + ",schema=" + schema + ",pattern=" + pattern + ",owner=" + owner + ",name=" + name + "]";
        }

        String catalog;
        String schema;
        String pattern;
        ArrayList<String> owner;
        ArrayList<String> name;
    }

    /**
     * The two constructors differ in error handling. Without an errors vector, ignoreErrors is
     * false and the first error prompts. With one, even null, ignoreErrors is true and errors are
     * collected.
     */
    static class AddTableDataRequest extends Request
    {

        AddTableDataRequest(String catalog, String owner, String tableName, TableGenitor genitor)
        {
            super(REQ_ADD_TABLE_DATA);
            this.catalog = catalog;
            this.tableName = tableName;
            this.owner = owner;
            this.genitor = genitor;
            ignoreErrors = false;
            errors = null;
            ok = false;
        }

        AddTableDataRequest(String catalog, String owner, String tableName, TableGenitor genitor, Vector<String> errors)
        {
            super(REQ_ADD_TABLE_DATA);
            this.catalog = catalog;
            this.owner = owner;
            this.tableName = tableName;
            this.genitor = genitor;
            ignoreErrors = true;
            this.errors = errors;
            ok = false;
        }

        public String toString()
        {
            return "[AddTableDataRequest:catalog=" + catalog + ",owner=" + owner + ",tableName=" + tableName + ",genitor=" + genitor + ",ignoreErrors=" + ignoreErrors + ",errors=" + errors + ",importerFailedExcepton=" + importerException + "]";
        }

        boolean ok;
        String catalog;
        String owner;
        String tableName;
        TableGenitor genitor;
        boolean ignoreErrors;
        Vector<String> errors;
        /**
         * Set when the import stops because of a column mismatch, a prepare failure or on_error
         * Stop or Exit; the public methods throw it.
         */
        ImporterFailedException importerException = null;
    }

    static class GetDatabaseNamesRequest extends Request
    {

        GetDatabaseNamesRequest()
        {
            super(REQ_GET_DATABASE_NAMES);
        }

        public String toString()
        {
            return "[GetDatabaseNamesRequest]";
        }

        /**
         * Starts empty, is cleared again by the handler, and is returned to the caller as is.
         */
        ArrayList<String> names = new ArrayList<>();
    }

    static class GetCatalogRequest extends Request
    {

        GetCatalogRequest()
        {
            super(REQ_GET_CATALOG);
        }

        public String toString()
        {
            return "[GetCatalogRequest]";
        }

        /**
         * Stays null when the catalog cannot be read.
         */
        String name = null;
    }

    static class SetCatalogRequest extends Request
    {

        SetCatalogRequest(String catalog)
        {
            super(REQ_SET_CATALOG);
            this.catalog = catalog;
            sqlException = null;
        }

        public String toString()
        {
            return "[SetCatalogRequest: catalog=" + catalog + "]";
        }

        String catalog;
        SQLException sqlException;
    }

    static class GetTableInfoRequest extends Request
    {

        GetTableInfoRequest(String catalog, String owner, String tableName)
        {
            super(REQ_GET_TABLE_INFO);
            this.catalog = catalog;
            this.owner = owner;
            this.tableName = tableName;
        }

        public String toString()
        {
            return "[GetTableInfoRequest:catalog=" + catalog + "owner=" + owner + ",tableName=" + tableName + "]";
        }

        String catalog;
        String owner;
        String tableName;
        /**
         * Stays null when the metadata lookup throws; otherwise it holds a possibly empty column
         * array.
         */
        TableInfo info;
    }

    static class DisambiguateIdentifierRequest extends Request
    {

        DisambiguateIdentifierRequest(IdentifierType type, String catalog, String schema, String name)
        {
            super(REQ_DISAMBIGUATE_IDENTIFIER);
            this.type = type;
            this.catalog = catalog;
            this.schema = schema;
            this.name = name;
            qualifiedName = null;
        }

        public String toString()
        {
            return "[DisambiguateIdentifierRequest:catalog=" + catalog + ",schema=" + schema + ",name=" + name + ",retcode=" + Arrays.toString(qualifiedName) + "]";
        }

        IdentifierType type;
        String catalog;
        String schema;
        String name;
        /**
         * Catalog, schema and table as the server resolved them, or null when the name could not
         * be resolved.
         */
        String qualifiedName[];
    }

    static class TableExistsRequest extends Request
    {

        TableExistsRequest(String catalog, String owner, String tableName)
        {
            super(REQ_TABLE_EXISTS);
            this.catalog = catalog;
            this.owner = owner;
            this.tableName = tableName;
            exists = false;
            sqlException = null;
        }

        public String toString()
        {
            return "[GetTableExistsRequest:catalog=" + catalog + ",owner=" + owner + ",tableName=" + tableName + ",sqlException=" + sqlException + "]";
        }

        String catalog;
        String owner;
        String tableName;
        boolean exists;
        /**
         * Not set by handleTableExists.
         */
        SQLException sqlException;
    }

    static class GetColumnNamesRequest extends Request
    {

        GetColumnNamesRequest(String catalog, String owner, String tableName)
        {
            super(REQ_GET_COLUMN_NAMES);
            this.catalog = catalog;
            this.owner = owner;
            this.tableName = tableName;
            names = null;
            sqlException = null;
        }

        public String toString()
        {
            return "[GetColumnNamesRequest:catalog=" + catalog + "owner=" + owner + ",tableName=" + tableName + ",sqlException=" + sqlException + "]";
        }

        String catalog;
        String owner;
        String tableName;
        /**
         * Null when not connected, an empty array after an SQLException.
         */
        String names[];
        SQLException sqlException;
    }

    static class ListOptionsRequest extends Request
    {

        ListOptionsRequest(Vector<String> names, Vector<String> values)
        {
            super(REQ_LIST_OPTIONS);
            this.names = names;
            this.values = values;
            ok = false;
        }

        public String toString()
        {
            return "[ListOptionsRequest:,names=" + names + ",values=" + values + "]";
        }

        Vector<String> names;
        Vector<String> values;
        /**
         * True when the option query ran or when the database type has no option query.
         */
        boolean ok;
    }

    /**
     * r is the Runnable that handleCallback runs and e the Exception it threw. pumpEvents decides
     * whether the waiting caller on the event thread pumps events. callbackOnWorkerThread changes
     * type to REQ_ASYNC_CALLBACK for asynchronous calls.
     */
    static class CallbackRequest extends Request
    {

        CallbackRequest(Runnable r, boolean pumpEvents)
        {
            super(REQ_CALLBACK);
            this.r = r;
            e = null;
            this.pumpEvents = pumpEvents;
        }

        public String toString()
        {
            return "[CallbackRequest:type=" + (type == REQ_ASYNC_CALLBACK ? "asynchronous" : "synchronous") + ",pumpEvents=" + pumpEvents + ",runnable is a " + r.getClass().getName() + "]";
        }

        Runnable r;
        boolean pumpEvents;
        Exception e;
    }

    /**
     * Creates a forward-only, read-only statement. It falls back to a default createStatement when
     * the driver throws UnsupportedOperationException or SQLSTATE HYC00; other failures propagate.
     * jConnect to SQL Anywhere, IQ or ASE also gets a fetch size of _maxRows.
     */
    private Statement createReadOnlyStatement()
        throws SQLException
    {
        Statement statement = null;
        try
        {
            try
            {
                statement = _connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            catch(UnsupportedOperationException _ex)
            {
                statement = _connection.createStatement();
            }
            catch(SQLException sqlexception)
            {
                if(sqlexception.getSQLState() == null || !sqlexception.getSQLState().equals("HYC00"))
                    throw sqlexception;
                statement = _connection.createStatement();
            }
            if((_databaseType == DB_ASA || _databaseType == DB_IQ || _databaseType == DB_ASE) && _driverType == DriverType.JCONNECT)
                statement.setFetchSize(_maxRows);
        }
        catch(SQLException sqlexception1)
        {
            throw sqlexception1;
        }
        return statement;
    }

    /**
     * Uses the current row limit as the fetch size.
     */
    private PreparedStatement createPreparedStatement(String sql)
        throws SQLException
    {
        return prepareReadOnlyStatement(_connection, sql, _maxRows);
    }

    /**
     * Closes the statement kept open by the last execute and, when discardResults is true, also
     * closes and drops all stored result sets.
     */
    private void closePreviousStatement(boolean discardResults)
    {
        if(_previousStatement != null)
        {
            closeStatement(_previousStatement);
            _previousStatement = null;
        }
        if(discardResults)
            discardResultSets();
    }

    /**
     * Prepares a forward-only, read-only statement with the same fallbacks as
     * createReadOnlyStatement; other exceptions become an SQLException with their message. A
     * pending interrupt turns into an Operation was cancelled SQLException. On JDBC/ODBC with a
     * known bytes-per-character value, the maximum field size is (truncationLength + 1) times that
     * value, for example (256 + 1) * 3 = 771.
     */
    private PreparedStatement prepareReadOnlyStatement(Connection connection, String sql, int fetchSize)
        throws SQLException
    {
        if(false & Dbg.enabled("Connection"))
            Dbg.printlnEx("Preparing: " + sql);
        PreparedStatement preparedstatement = null;
        try
        {
            try
            {
                preparedstatement = Fortify.checkedPrepareStatement(connection, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            catch(UnsupportedOperationException _ex)
            {
                preparedstatement = connection.prepareStatement(sql);
            }
            catch(SQLException sqlexception)
            {
                String sqlState = sqlexception.getSQLState();
                if(sqlState != null && sqlState.equals("HYC00"))
                    preparedstatement = Fortify.checkedPrepareStatement(connection, sql);
                else
                {
                    if(false & Dbg.enabled("Connection"))
                        Dbg.printlnEx(sqlexception, "Note! Got exception during call to Connection.prepareStatement");
                    throw sqlexception;
                }
            }
            catch(Exception exception)
            {
                throw new SQLException(exception.getLocalizedMessage());
            }
            // Checked after the prepare, so a cancel that arrived during it stops the statement
            // before it executes.
            if(_interruptRequested)
                throw new SQLException(ISQLResource.getISQLString(ErrorMessages.getName(), "Operation was cancelled"));
            if((_databaseType == DB_ASA || _databaseType == DB_IQ || _databaseType == DB_ASE) && _driverType == DriverType.JCONNECT)
                preparedstatement.setFetchSize(fetchSize);
            if(_driverType == DriverType.JDBC_ODBC && _maxBytesPerCharForConnectionCharSet != 0)
                try
                {
                    int truncationLength = Preferences.getPluginIntPreference(this, "truncationLength", "256");
                    // A truncationLength of 0 sets no limit, and a product of 0 or less is not
                    // applied.
                    if(truncationLength != 0)
                    {
                        int maxFieldSize = (truncationLength + 1) * _maxBytesPerCharForConnectionCharSet;
                        if(maxFieldSize > 0)
                            preparedstatement.setMaxFieldSize(maxFieldSize);
                    }
                }
                catch(SQLException sqlexception1)
                {
                    Dbg.printlnEx(sqlexception1, "Error! Could not set the maximum field size");
                }
            return preparedstatement;
        }
        catch(SQLException sqlexception2)
        {
            throw sqlexception2;
        }
    }

    boolean validateCurrentThread()
    {
        return validateCurrentThread(this);
    }

    static boolean validateCurrentThread(ISQLConnectionImpl isqlconnectionimpl)
    {
        return true;
    }

    private boolean dbgEnabled()
    {
        return false;
    }

    /**
     * Wraps an identifier in the driver's quote string and doubles a single-character quote found
     * inside it; for example, with " the name a"b becomes "a""b". ASE identifiers, and drivers
     * that report a null, empty or single-space quote string, are returned unquoted. If the quote
     * lookup throws, a double quote is used. On HANA the identifier is first folded to the case
     * the database stores.
     */
    private String quoteIdentifier(String identifier)
    {
        String defaultQuote = "\"";
        if(_databaseType == DB_ASE)
            return identifier;
        DatabaseMetaData databasemetadata = null;
        try
        {
            databasemetadata = _connection.getMetaData();
        }
        catch(SQLException sqlexception)
        {
            return identifier;
        }
        String quote = null;
        try
        {
            quote = databasemetadata.getIdentifierQuoteString();
            if(quote == null || quote.isEmpty() || quote.equals(" "))
                return identifier;
        }
        catch(Exception exception)
        {
            quote = defaultQuote;
        }
        if(getDatabaseType() == DB_HANA)
            try
            {
                boolean storesCase = databasemetadata.storesLowerCaseIdentifiers();
                if(storesCase)
                    identifier = identifier.toLowerCase();
                else
                {
                    storesCase = databasemetadata.storesUpperCaseIdentifiers();
                    if(storesCase)
                        identifier = identifier.toUpperCase();
                }
            }
            catch(SQLException sqlexception1)
            {
                return identifier;
            }
        StringBuilder stringbuilder = new StringBuilder(identifier.length() + 16);
        stringbuilder.append(quote);
        int length = identifier.length();
        for(int i = 0; i < length; i++)
        {
            char c = identifier.charAt(i);
            stringbuilder.append(c);
            if(quote.length() == 1 && c == quote.charAt(0))
                stringbuilder.append(c);
        }

        stringbuilder.append(quote);
        return stringbuilder.toString();
    }

    String quoteOwnerAndTableName(String owner, String tableName)
    {
        return quoteOwnerAndTableName(null, owner, tableName);
    }

    /**
     * The catalog is used only together with an owner. For example, (cat, null, t) gives "t" and
     * (null, dba, t) gives "dba"."t", with the quoting from quoteIdentifier.
     */
    String quoteOwnerAndTableName(String catalog, String owner, String tableName)
    {
        String quotedName = null;
        if(owner == null || owner.isEmpty())
            quotedName = quoteIdentifier(tableName);
        else
        if(catalog == null || catalog.isEmpty())
            quotedName = quoteIdentifier(owner) + "." + quoteIdentifier(tableName);
        else
            quotedName = quoteIdentifier(catalog) + "." + quoteIdentifier(owner) + "." + quoteIdentifier(tableName);
        return quotedName;
    }

    public DriverType getDriverType()
    {
        return _driverType;
    }

    /**
     * Returns false when no execute with a results processor is collecting, so the caller must
     * write the line itself.
     */
    boolean addLineToBufferedAsyncMessages(String line)
    {
        boolean buffered = false;
        if(_bufferedAsyncMessages != null)
        {
            _bufferedAsyncMessages.addElement(line);
            buffered = true;
        }
        return buffered;
    }

    /**
     * Synchronized on this, because interrupt() reads the value from another thread through
     * getCurrentScrollableResultSet.
     */
    void setCurrentScrollableResultSet(ScrollableResultSet scrollableresultset)
    {
        synchronized(this)
        {
            _currentScrollableResultSet = scrollableresultset;
        }
    }

    private ScrollableResultSet getCurrentScrollableResultSet()
    {
        ScrollableResultSet scrollableresultset = null;
        synchronized(this)
        {
            scrollableresultset = _currentScrollableResultSet;
        }
        return scrollableresultset;
    }

    private static final int SQL_WCHAR = -8;
    private static final int SQL_WVARCHAR = -9;
    private static final int SQL_WLONGVARCHAR = -10;
    /**
     * Request type codes stored in Request.type and dispatched by run(). REQ_ASYNC_CALLBACK is
     * only ever set by callbackOnWorkerThread.
     */
    private static final int REQ_CONNECT = 1;
    private static final int REQ_DISCONNECT = 2;
    private static final int REQ_EXECUTE = 3;
    private static final int REQ_CHECK_SYNTAX = 4;
    private static final int REQ_CREATE_TABLE = 5;
    private static final int REQ_LIST_TABLES = 6;
    private static final int REQ_LIST_PROCEDURES = 7;
    private static final int REQ_ADD_TABLE_DATA = 8;
    private static final int REQ_GET_TABLE_INFO = 10;
    private static final int REQ_TABLE_EXISTS = 11;
    private static final int REQ_GET_COLUMN_NAMES = 12;
    private static final int REQ_DISAMBIGUATE_IDENTIFIER = 13;
    private static final int REQ_LIST_OPTIONS = 14;
    private static final int REQ_CALLBACK = 15;
    private static final int REQ_ASYNC_CALLBACK = 16;
    private static final int REQ_GET_DATABASE_NAMES = 17;
    private static final int REQ_GET_CATALOG = 18;
    private static final int REQ_SET_CATALOG = 19;
    private static final int REQ_DESCRIBE = 20;
    /**
     * Bound for the static cursor counter, so cursor names cycle from isql0 to isql254.
     */
    private static final int MAX_CURSOR_COUNT = 255;
    private Connection _connection;
    private DriverType _driverType;
    /**
     * Set only for jConnect drivers, and used by handleCheckSyntax and interrupt.
     */
    private JConnectConnectionProxy _jconnectConnectionProxy;
    /**
     * 0 means unknown, in which case prepareReadOnlyStatement sets no maximum field size.
     */
    private int _maxBytesPerCharForConnectionCharSet;
    private ArrayBlockingQueue<Request> _requestQueue;
    /**
     * Guards _dbThreadIsBusy, which the worker writes and isBusy reads from other threads.
     */
    private Object _dbThreadIsBusyLock;
    private boolean _dbThreadIsBusy;
    /**
     * Set only while handleExecute runs a prepared statement, so interrupt can cancel it;
     * _unescapedStatement plays the same part for the plain statement.
     */
    private PreparedStatement _statement;
    private Statement _unescapedStatement;
    private boolean _connected;
    /**
     * Row limit and fetch size for new statements and result sets.
     */
    private int _maxRows;
    /**
     * Result sets of recent statements, in order; some entries are marked internal.
     */
    private Vector<ResultSetListItem> _resultSetList;
    private String _lastSQLStatement;
    private int _databaseType;
    private String _databaseProductName;
    private String _databaseProductVersion;
    /**
     * Every public method compares Thread.currentThread() with this to decide whether to run the
     * handler inline.
     */
    private Thread _worker;
    /**
     * True only while an async callback runs on the worker; interrupt clears it.
     */
    private boolean _inClientAsyncCallback;
    private int _updateCount;
    /**
     * Set by interrupt and cleared at the start and end of each enqueued request.
     */
    private boolean _interruptRequested;
    /**
     * Static, so all connections share one cursor-name cycle.
     */
    private static int _cursorCount = 0;
    private String _userName;
    private String _catalog;
    private boolean _isUtilityDatabase;
    private boolean _missingJConnectSupport;
    private AbstractConnectionInfo _connectionInfo;
    /**
     * Set when a disconnect arrives while a request is queued; enqueueRequest disconnects after
     * that request finishes.
     */
    private boolean _disconnectAfterRequestFinished;
    /**
     * Null until first requested; sorted by name once loaded.
     */
    private DataTypeMetaData _dataTypes[];
    private boolean _supportsSchemas;
    private boolean _supportsCatalogs;
    private String _serverName;
    private int _tableTypes;
    private ScrollableResultSet _currentScrollableResultSet;
    /**
     * Statement whose results may still be read; closed by closePreviousStatement.
     */
    private Statement _previousStatement;
    /**
     * True until the next execute or describe; notifyBatchStarts sets it again.
     */
    private boolean _isFirstStatementInBatch;
    /**
     * Non-null only while an execute with a results processor runs; collects server messages for
     * that processor.
     */
    private Vector<String> _bufferedAsyncMessages;
    private ISQLPlugin _plugin;

}
