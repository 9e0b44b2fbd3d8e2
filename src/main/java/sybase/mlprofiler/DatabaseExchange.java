/*
 * Exports a profiler session into relational tables over JDBC: its syncs with their tables, phase
 * times, event times, stat counts and diagnostics, plus periodic samples and blocked samples. init
 * opens three connections with autocommit off (reusing the caller's connection when one is given),
 * creates or verifies the tables, views and lookup functions, prepares statements for each
 * connection, and starts one worker thread per connection. Syncs are queued to workers chosen by
 * sync number, while samples and blocked samples go to worker 0, whose connection also serves
 * session rows and value lookups and is therefore used under _conn_lock. Numbered markers put into
 * every queue let a caller wait until all workers have handled everything queued before them.
 * finiSession then flushes every batch and commits every connection, and export runs init, the
 * queuing and fini in that order, reporting progress and failures to a listener.
 */
package sybase.mlprofiler;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.util.Fortify;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class DatabaseExchange extends Database
{
	/**
	 * Number of JDBC connections, and therefore of worker queues and worker threads; init asserts
	 * that the connection list reaches exactly this size.
	 */
	private static final int        NUM_WRITE_CONN = 3;
	/**
	 * One lookup cache per name table, each mapping a string such as a client or table name to its
	 * row id; all six are built at the end of init, after the statements they read exist.
	 */
	private ValueCache		clientCache = null;
	private ValueCache		remoteIDCache = null;
	private ValueCache		userCache = null;
	private ValueCache		versionCache = null;
	private ValueCache		tableCache = null;
	private ValueCache		spidCache = null;


	/**
	 * Chooses the queue, and so the connection, for a sync from its number. With one worker the
	 * result is 0. Otherwise a remainder of 0 modulo _workerLoad picks worker 0, and any other
	 * remainder is folded onto workers 1 to _workerQSize-1. With three workers _workerLoad is 5,
	 * so numbers 0, 1, 2, 3 and 4 go to workers 0, 2, 1, 2 and 1: worker 0, whose connection is
	 * shared, gets one sync in five and each other worker gets two.
	 */
	private int		        workerNum( int sync_num )
	{
		int	ret = 0;
		
		if ( _workerQSize != 1 )
		{
			// Example: sync 7 gives 7 % 5 = 2, then 2 % 2 = 0, plus 1, so worker 1.
			ret = sync_num % _workerLoad;
			if ( ret != 0 )
			{
				ret %= (_workerQSize-1);
				ret++;
			}
		}
		
		return ret;
	}

	private List<MLPPreparedStatement>			_getIdent_stmt = null;

        /**
         * Per connection, the statement that adds rows for each table type: a plain INSERT, or a
         * MERGE for types that need merging. Types that insert through a lookup function have no
         * entry here.
         */
        private List<HashMap<TableType,MLPPreparedStatement>>	prep_insert_stmts  = null;

        /**
         * Per connection, UPDATE statements that are keyed by primary key; they exist only for
         * upsert table types.
         */
        private List<HashMap<TableType,MLPPreparedStatement>>	prep_update_stmts = null;

        /**
         * Per connection, SELECT statements that look up generated keys by unique columns, or the
         * lookup-function call for insert-on-existing types. An entry may hold null when a table
         * has no unique non-key column.
         */
        private List<HashMap<TableType,MLPPreparedStatement>>	prep_select_stmts  = null;
        
	/**
	 * One unbounded work queue per worker; producers only offer, and each worker takes from its
	 * own queue alone.
	 */
	private List<LinkedBlockingQueue<DESample>>		_queues = null;

	/**
	 * Connection i belongs to worker i. Connection 0 is also used by init, the session rows,
	 * sample exports and every ValueCache lookup.
	 */
	List<Connection>		_connections = null;
	
	/**
	 * Per worker, the number of outstanding commit requests. commit() and shutdown() raise it, and
	 * processQ consumes one request for each item it takes.
	 */
	private List<AtomicInteger>		_needCommit = null;

	/**
	 * Per worker, the highest marker number that worker has dequeued; waitFor polls these values.
	 */
	private List<AtomicInteger>		_waitFor = null;

	/**
	 * Source of increasing marker numbers for setWaitForMarker.
	 */
	private AtomicInteger		_waitForMarker;

	List<WorkerThread>		_workerThreads;

	/**
	 * Serializes every use of connection 0's statements among worker 0, worker threads calling
	 * ValueCache.getID, and the sample exporters, so that an identity read is not interleaved with
	 * another thread's insert.
	 */
	private final Object		_conn_lock = new Object();

	private int			_workerQSize;

	/**
	 * Modulus used by workerNum; init sets it only when there is more than one worker.
	 */
	private int			_workerLoad;
	
	private  SessionFormatListener	_listener = null;
	/**
	 * Last progress step reported; updateProgress increments it under the object's monitor.
	 */
	private  int			_listener_current;
	/**
	 * Set by shutdown() or by a cancelled progress update. Workers then stop at their next
	 * dequeued item, and waitFor stops polling.
	 */
	private  boolean		_shutting_down = false;

	/**
	 * Row counts written during the current session. addSession zeroes them, and the final update
	 * of the session row stores them.
	 */
	private AtomicInteger	        _syncCount;
	private AtomicInteger	        _syncTableCount;
	private AtomicInteger	        _phaseTimeCount;
	private AtomicInteger	        _eventTimeCount;
	private AtomicInteger	        _statCountCount;
	private AtomicInteger	        _blockedCount;
	private AtomicInteger	        _diagCount;
	private AtomicInteger	        _sampleCount;
	private AtomicInteger	        _eventSampleCount;
	
	
	/**
	 * Name of a class-path resource, resolved next to this class, that holds the SQL run by
	 * createViews.
	 */
	private static final String	CREATE_VIEWS_SQL = "create_views.sql";
	
	public static boolean _debugStop = false;

	DatabaseExchange()
	{
		_debugStop = false;
	}
	
	/**
	 * Base type of a queued work item. doWork returns true when it wrote rows that still need a
	 * flush and commit; the base version writes nothing.
	 */
	private static class	DESample
	{	public boolean		doWork() throws SQLException { return false; }
	}

	/**
	 * Sentinel items recognised by identity in processQ, since DESample does not override equals.
	 */
	private static DESample		_esShutdown = new DESample();

	private static DESample		_esCommit = new DESample();

	/**
	 * Queued export of one sync on the worker chosen by its number.
	 */
	private class	SyncDESample extends DESample
	{	private Sync		_sync;

		SyncDESample( Sync sync ) { _sync = sync; }

		public	boolean		doWork() throws SQLException
					{
						// The queued flag is cleared before exporting, so a change made while this
						// export runs can queue the sync again rather than being lost.
						_sync.setQueuedForExport( false );
						// Recomputing the worker from the sync number gives the same worker that
						// updateSync used, which selects the statements and connection belonging
						// to this thread.
						int	worker = workerNum( _sync.getNum() );
						exportSync( _sync, worker );

						return true;
					}

	}

	/**
	 * Queued export of the session's samples up to the count known when it was queued; it runs on
	 * worker 0 because sample rows use connection 0.
	 */
	private class	SampleDESample extends DESample
	{	private Session		_session;

		private int		_updated;

		SampleDESample( Session session, int updated )
				{
					_session = session;
					_updated = updated;
				}

		public	boolean		doWork() throws SQLException
					{
						int	savedToDB = _session.getSamplesSavedToDB();

						// exportSamples writes only the range from savedToDB up to _updated, so a
						// sample is not written twice.
						exportSamples( _session, _updated, savedToDB );
						_session.setSamplesSavedToDB( _updated );

						return true;
					}

	}

	/**
	 * Queued export of blocked samples up to a known count, also on worker 0.
	 */
	private class	BlockedDESample extends DESample
	{	private Session		_session;

		private int		_updated;

		BlockedDESample( Session session, int updated )
				{
					_session = session;
					_updated = updated;
				}

		public	boolean		doWork() throws SQLException
					{
						int	savedToDB = _session.getBlockedSamplesSavedToDB();

						exportBlockedSamples( _session, _updated, savedToDB );
						_session.setBlockedSamplesSavedToDB( _updated );

						return true;
					}

	}

	/**
	 * Marker item; processQ records its number for the worker and handles it without calling
	 * doWork.
	 */
	private class	WaitForDESample extends DESample
	{	public int	_waitFor;

		WaitForDESample( int marker ) { _waitFor = marker; }

		public	boolean		doWork() { return true; }

	}

	/**
	 * Prepares the whole export target. It builds the connection list, starts the workers, runs
	 * the DDL, prepares statements per connection, fills newly created lookup tables, optionally
	 * records the session, and builds the value caches. Any failure is raised as SQLException, and
	 * fini can clean up after a partial init because it checks each list for null.
	 */
	public void		init(Connection dbConn, ASAConnectionInfo coni, Session session,
					boolean removeExisting)
					throws SQLException
	{
		_connections = new ArrayList<Connection>( NUM_WRITE_CONN );

		// A caller's connection becomes connection 0, so only NUM_WRITE_CONN - 1 new connections
		// are opened; without one, all three are opened from coni.
		int	init = 0;
		if ( dbConn != null )
		{
			init = 1;
			_connections.add( dbConn );
		}
		for ( int i = init;  i < NUM_WRITE_CONN;  i++ )
		{
			// Any exception from the driver, checked or not, becomes an SQLException that carries
			// a localized message and keeps the cause.
			try { dbConn = JDBCDrivers.connect( coni ); }
			catch( Exception e )
			{
				throw new SQLException( _resources.getFormattedString("ERR_CONNECTING_DATABASE", e.getLocalizedMessage()), e );
			}
			_connections.add( dbConn );
		}

		// Autocommit is off so that batches stay open until a worker or finiSession commits
		// explicitly.
		for ( Connection conn: _connections )
			conn.setAutoCommit( false );
		int	numConns = NUM_WRITE_CONN;
		_workerQSize = _connections.size();
		assert( numConns == _workerQSize );
		// _workerLoad is left at 0 with a single worker; workerNum does not divide by it in that
		// case.
		if ( _workerQSize != 1 )
			_workerLoad = 2*(_workerQSize-1)+1;
		
		_queues = new ArrayList<LinkedBlockingQueue<DESample>>( _workerQSize );
		_needCommit = new ArrayList<AtomicInteger>( _workerQSize );
		_waitFor = new ArrayList<AtomicInteger>( _workerQSize );
		// Queues and counters are created before any thread starts, because processQ reads them by
		// index as soon as it runs.
		for ( int i = 0;  i < _workerQSize;  i++ )
		{
			_queues.add( i, new LinkedBlockingQueue<DESample>() );
			_needCommit.add( i, new AtomicInteger( 0 ) );
			_waitFor.add( i, new AtomicInteger( 0 ) );
		}

		_waitForMarker = new AtomicInteger( 0 );

		_syncCount = new AtomicInteger( 0 );
		_syncTableCount = new AtomicInteger( 0 );
		_phaseTimeCount = new AtomicInteger( 0 );
		_eventTimeCount = new AtomicInteger( 0 );
		_statCountCount = new AtomicInteger( 0 );
		_blockedCount = new AtomicInteger( 0 );
		_diagCount = new AtomicInteger( 0 );
		_sampleCount = new AtomicInteger( 0 );
		_eventSampleCount = new AtomicInteger( 0 );

		_workerThreads = new ArrayList<WorkerThread>( _workerQSize );
		// The threads start before the statements are prepared; each one blocks in take until an
		// item is queued.
		for ( int i = 0;  i < _workerQSize;  i++ )
		{
			WorkerThread	wt = new WorkerThread( i );
			wt.start();
			_workerThreads.add( wt );
		}
		// After the loop dbConn refers to the last connection in the list, so the DDL below runs
		// there and not necessarily on the caller's connection.
		DatabaseMetaData	dbMD = dbConn.getMetaData();
		Statement	stmt = dbConn.createStatement();
		List<TableType>	createdTypes;
		try
		{
			// A failure here is replaced by a message saying quoting could not be enabled, which
			// drops the driver's detail.
			try { enableQuote( dbMD, stmt ); }
			catch( SQLException e )
			{
				throw new SQLException( _resources.getMLString("ERR_EXPORT_NO_QUOTE") );
			}
			// Existing tables are dropped first only on request; otherwise existing tables are
			// kept and only checked for their columns.
			if ( removeExisting )
				removeTables( stmt );
			// Collects only the tables this run created, so that lookup data and lookup functions
			// are added only to new tables.
			createdTypes = new ArrayList<TableType>();
			createTables( stmt, createdTypes );
			_debugStop = true;
			createViews( dbConn );
			createFunctions( stmt, createdTypes );
		}
		finally
		{
			try { stmt.close(); }
			catch( SQLException se )
			{ Dbg.println( "close failed for:\n" + stmt.toString() + " -- " + se.toString() ); }
		}
		
		prep_insert_stmts  = new ArrayList<HashMap<TableType,MLPPreparedStatement>>( numConns );
		prep_update_stmts  = new ArrayList<HashMap<TableType,MLPPreparedStatement>>( numConns );
		prep_select_stmts  = new ArrayList<HashMap<TableType,MLPPreparedStatement>>( numConns );
		_getIdent_stmt = new ArrayList<MLPPreparedStatement>( numConns );

		// Every connection gets its own complete set of statements, because a JDBC statement
		// belongs to the connection that prepared it.
		for ( int i = 0;  i < numConns;  i++ )
		{
			prep_insert_stmts.add( new HashMap<TableType,MLPPreparedStatement>() );
			prep_update_stmts.add( new HashMap<TableType,MLPPreparedStatement>() );
			prep_select_stmts.add( new HashMap<TableType,MLPPreparedStatement>() );
			_getIdent_stmt.add( new MLPPreparedStatement( _connections.get( i ).prepareStatement( "SELECT @@identity" ), "SELECT @@identity" ) );
			Connection	conn = _connections.get( i );
			for ( TableType tte: TableType.values() )
			{
				ExportTable		et = new ExportTable( tte );
				// Merge types use a MERGE kept in the insert map; those with generated keys also
				// get a SELECT that reads the key back by unique columns.
				if ( tte.isMergeNeeded() )
				{
					prep_insert_stmts.get( i ).put( tte, prepareMergeStatement( conn, et ) );
					if ( tte.isGeneratedKey() )
						prep_select_stmts.get( i ).put( tte, prepareSelectStatement( conn, et ) );
				}
				else if ( tte.isInsertOnExisting() )
					prep_select_stmts.get( i ).put( tte, prepareOnExistingStatement( conn, et ) );
				else
				{
					prep_insert_stmts.get( i ).put( tte, prepareInsertStatement( conn, et ) );
					// Upsert types get an UPDATE as well, used once a row has already been
					// inserted.
					if ( tte.isUpsert() )
						prep_update_stmts.get( i ).put( tte, prepareUpdateStatement( conn, et ) );
				}
			}
		}
		// Static rows are inserted only into tables created just now, so reused tables do not get
		// duplicate lookup rows.
		populateStaticTables( createdTypes );
		if ( session != null )
			addSession( session );
		// The caches must be built after the select statements exist, because each cache takes its
		// statement from connection 0's select map at construction.
		clientCache = new ValueCache(TableType.CLIENTS);
		remoteIDCache = new ValueCache(TableType.REMOTE_IDS);
		userCache = new ValueCache(TableType.USERS);
		versionCache = new ValueCache(TableType.VERSIONS);
		tableCache = new ValueCache(TableType.TABLES);
		spidCache = new ValueCache(TableType.SPIDS);
	}

	/**
	 * Sends any rows batched on one statement. A type without a statement, or a missing map after
	 * a partial init, is skipped; a failure is rethrown naming the table type.
	 */
	private void	flushPrepStmt( HashMap<TableType, MLPPreparedStatement> prep_stmts, TableType tte )
	    throws SQLException
	{
		if ( prep_stmts == null )
			return;

		MLPPreparedStatement ps = prep_stmts.get(tte);
		if ( ps == null )		// We may or may not have used this table.
			return;
		try { ps.flushBatch(); }
		catch( SQLException e )
		{
			throw new SQLException( _resources.getFormattedString("ERR_USING_DATABASE", "flush failed for " + tte.toString() ), e );
		}
	}
	
	/**
	 * Flushes the insert and update batches of one worker's connection; select statements run at
	 * once and hold no batch.
	 */
	private void	flushStmts(int worker)
	    throws SQLException
	{
		HashMap<TableType,MLPPreparedStatement>	prep_insert_stmt = prep_insert_stmts.get( worker );
		HashMap<TableType,MLPPreparedStatement>	prep_update_stmt = prep_update_stmts.get( worker );
		for( TableType tte: TableType.values() )
		{
			flushPrepStmt( prep_insert_stmt, tte );
			flushPrepStmt( prep_update_stmt, tte );
		}
	}

	/**
	 * Flushes every worker's batches from the calling thread. finiSession calls this after the
	 * workers have finished or been stopped.
	 */
	private void	flushStmts()
	    throws SQLException
	{
		for ( int i = 0;  i < _workerQSize;  i++ )
			flushStmts( i );
	}

	/**
	 * Closes one prepared statement; close errors are only logged so that the remaining statements
	 * and connections still get closed.
	 */
	private void	closePrepStmt( HashMap<TableType, MLPPreparedStatement> prep_stmts, TableType tte )
	{
		if ( prep_stmts == null )
			return;

		MLPPreparedStatement ps = prep_stmts.get( tte );
		if ( ps == null )		// We may or may not have used this table.
			return;
		try { ps.close(); }
		catch( SQLException se )
		{ Dbg.println( "close failed for " + tte.toString() + " -- " + se.toString() ); }
	}

	/**
	 * Stops and joins the workers before any statement is closed, so no worker can still be using
	 * one.
	 */
	public void fini( Session session )
/*
*	This cleans up whatever this exporter created.
*/
	{
		// shutdown sets _shutting_down; each worker then commits its pending writes when it takes
		// its next item and exits, dropping items still queued. In the normal path exportAllSyncs
		// has already drained the queues.
		if ( _workerThreads != null )
		{
			shutdown();
			waitForShutdown();
		}
		// A null list means init failed before any connection was stored, so there is nothing to
		// close.
		if ( _connections == null )
			return;

		// Statements were prepared only if _getIdent_stmt exists, and finiSession needs them. Its
		// failure is reported to the listener and not thrown, so closing still happens.
		if ( _getIdent_stmt != null )
		{
			if ( session != null )
			{
				try { finiSession( session ); }
				catch( SQLException se )
				{
					if ( _listener != null )
						_listener.sessionFailed( _resources.getFormattedString( "ERR_EXPORTING_TO_DATABASE", se.getLocalizedMessage() ));
				}
			}
			
			// The maps were added in step with _getIdent_stmt, so its size bounds valid indexes
			// even after a partial init.
			for ( int i = 0;  i < _getIdent_stmt.size();  i++ )
			{
				if ( _getIdent_stmt.get( i ) != null )
				{
					try { _getIdent_stmt.get( i ).close(); }
					catch( SQLException se ) {}
				}
				
				for ( TableType tte: TableType.values() )
				{
					closePrepStmt( prep_insert_stmts.get( i ), tte );
					closePrepStmt( prep_update_stmts.get( i ), tte );
					closePrepStmt( prep_select_stmts.get( i ), tte );
				}

				prep_insert_stmts.get( i ).clear();
				prep_update_stmts.get( i ).clear();
				prep_select_stmts.get( i ).clear();
			}
		}
		
		// Connections are closed last, after all of their statements; close errors are ignored.
		for( Connection connection: _connections )
		{
			try { connection.close(); }
			catch( SQLException se ) {}
		}
	}

	/**
	 * Writes the server row and a new session row on connection 0, keeps the generated session id
	 * on the session, and zeroes the row counters so the final session update counts only this
	 * session.
	 */
	public	void		addSession( Session session ) throws SQLException
	{
		populateServersTable( session );
		int session_id = populateSessionsTable( session, true );
		session.setSessionId( session_id );

		_syncCount.set( 0 );
		_syncTableCount.set( 0 );
		_phaseTimeCount.set( 0 );
		_eventTimeCount.set( 0 );
		_statCountCount.set( 0 );
		_blockedCount.set( 0 );
		_diagCount.set( 0 );
		_sampleCount.set( 0 );
		_eventSampleCount.set( 0 );
	}
	
	/**
	 * Waits for the workers, then writes the final session row with the counters, flushes every
	 * connection's batches and commits each connection. When called from fini the workers are
	 * already gone, and the wait returns at once because waitFor skips dead threads and stops on
	 * shutdown.
	 */
	public	void		finiSession( Session session ) throws SQLException
/*
*	This lives in the finally block, so tolerate session == null when exception
*/
	{
		waitForAllWorkers();
		if ( session != null )
			session.verifyAllSavedToDB();
		// The update statements exist only after init prepared them; without them the session row
		// is left as first inserted.
		if ( prep_update_stmts != null )
			populateSessionsTable( session, false );
		flushStmts();
		for ( Connection connection: _connections )
			connection.commit();

		// With assertions enabled, checks that every sync in the session produced exactly one
		// inserted sync row.
		assert( _syncCount.get() == session.getSyncCount() );
	}

	/**
	 * Runs one complete export. Failures from init or the queuing are reported through
	 * listener.sessionFailed; failures inside worker threads are reported by the workers
	 * themselves. fini and sessionCompleted run in every case.
	 */
	public void export( Connection dbConn, ASAConnectionInfo coni, Session session,
				SessionFormatListener listener, boolean removeExisting )
	{
		SimpleDateFormat elapsedSDF = new SimpleDateFormat( "mm:ss.SSS" );
		long exportStart = System.currentTimeMillis();

		_listener = listener;
		session.resetAllStamps();
		try
		{			
			init( dbConn, coni, session, removeExisting );
			long exportStage1Done = System.currentTimeMillis();
			exportAllSyncs( session );
		}
		catch(SQLException e)
		{
			listener.sessionFailed( _resources.getFormattedString( "ERR_EXPORTING_TO_DATABASE", e.getLocalizedMessage() ));
		}
		finally
		{
			fini(session);
			listener.sessionCompleted(session);
		}
	}

/**
 * Tests whether a table exists by selecting from it with a false condition: the query returns no
 * rows but fails if the table is missing. Any SQLException, whatever its cause, is read as
 * "absent".
 */
private boolean tableExists(Statement stmt, String tableName)
{
	StringBuilder sql = new StringBuilder();
	
	sql.append("SELECT * FROM ");
	sql.append(quoteString(tableName));
	sql.append(" WHERE 0 = 1");
	
	boolean ret = false;
	
	try
	{
		Fortify.checkedExecuteQuery( stmt, sql.toString() ).close();
		ret = true;
	}
	catch(SQLException e)
	{
		;
	}
	
	return ret;
}

/**
 * Drops the tables in reverse of the order createTables uses, so a table is dropped before the
 * tables it was created after and may reference.
 */
private void removeTables( Statement stmt ) throws SQLException
{
	TableType[]	expTables = TableType.values();
	for ( int i = expTables.length;  i > 0;  i-- )
		removeTable( expTables[i-1].getName(), stmt );
	
}

/**
 * Issues DROP TABLE only when the probe query succeeds, so a missing table is not an error.
 */
private void removeTable(String tableName, Statement stmt) throws SQLException
{
	if (tableExists(stmt, tableName))
	{
		Fortify.checkedExecute( stmt, "DROP TABLE " + quoteString(tableName) );
	}
}

/**
 * Creates missing tables in enum order and records them; existing tables are checked for their
 * expected columns and kept as they are.
 */
private void createTables(Statement stmt, List<TableType> createdTypes) throws SQLException
{
	for ( TableType tte: TableType.values() )
	{
		ExportTable et = new ExportTable(tte);
		
		if ( !tableExists( stmt, tte.getName()))
		{
			createTable( stmt, et );
			createdTypes.add( tte );
		}
		else
			verifyTableSchema( stmt, et );
	}
}

/**
 * Builds and runs one CREATE TABLE from the column list. A table with an id key column and a
 * unique name column gives, with placeholders for type names, CREATE TABLE T ( "id" TYPE NOT NULL,
 * "name" TYPE, PRIMARY KEY ( "id" ), UNIQUE ( "name" ) ).
 */
private void createTable(Statement stmt, ExportTable et) throws SQLException
{
final String	FIELD_END = "\" ";
final String	FIELD_COMMA = ", \"";
final String	JOIN_COMMA = ", ";

	StringBuilder	sb = new StringBuilder();
	StringBuilder	pkCols = null;
	StringBuilder	uCols = null;

	sb.append( "CREATE TABLE ");
	sb.append( quoteString( et.getTableName() ));
	sb.append( " ( ");
	// The opening quote of the first column name is written here; after that, FIELD_END closes
	// each name and FIELD_COMMA opens the next one.
	sb.append( "\"" );

	ArrayList<ColumnData>	columnDataList = getTableLabels( et );
	boolean first = true;
	boolean firstU = true;
	boolean firstPK = true;
	
	for (ColumnData colData: columnDataList)
	{
		if (!( first ))
			sb.append( FIELD_COMMA );
		else
			first = false;

		sb.append( colData.getName() );
		sb.append( FIELD_END );
		sb.append( ExportTable.getTypeName( colData.getTypeName() ));

		if (!colData.isNullable())
		   sb.append( " NOT NULL");
		
		// A foreign key references the primary table named by ColumnData, and optionally cascades
		// deletes from it.
		if (colData.isForeignKey())
		{
			String table = ColumnData.getPrimaryTable( colData ).getName();
			
			sb.append( " REFERENCES ");
			sb.append( quoteString( table ));
			if (colData.referencesCascadeDeleteColumn())
				sb.append( " ON DELETE CASCADE" );
		}
		
		// Key columns are collected into a single PRIMARY KEY clause that is emitted after all
		// column definitions.
		if (colData.isPrimaryKey())
		{
			   if (firstPK)
			   {
				pkCols = new StringBuilder();
				firstPK = false;
			   }
			   else
				pkCols.append( JOIN_COMMA );
			   pkCols.append( quoteString( colData.getName() ));
		}
		
		// All unique columns go into one combined UNIQUE constraint rather than one constraint per
		// column.
		if (colData.isUnique())
		{
			   if (firstU)
			   {
				uCols = new StringBuilder();
				firstU = false;
			   }
			   else
				uCols.append( JOIN_COMMA );
			   uCols.append( quoteString( colData.getName() ));
		}
	}
	
	if ( pkCols != null)
	{
		sb.append( ", PRIMARY KEY ( ");
		sb.append( pkCols );
		sb.append( " )");
	}
	
	if ( uCols != null )
	{
		sb.append( ", UNIQUE ( ");
		sb.append( uCols );
		sb.append( " )");
	}

	sb.append( " )");
	
	Fortify.checkedExecute( stmt, sb.toString() );
}

	/**
	 * Template for the SQL lookup function of a two-column name table. !table, !name and !id are
	 * replaced by the table and column names, and !" becomes a plain quote. The function returns
	 * the id for a name and inserts the name when it is missing, committing first when cmt is 1.
	 * On a unique-key violation (SQLSTATE 23000), raised when another connection inserted the same
	 * name at the same moment, it selects the id again.
	 */
	private static final String		getid_function = 
		"CREATE OR REPLACE FUNCTION mlp_get_!id( IN @!name VARCHAR( 128 ), IN cmt INTEGER )\n" +
		"RETURNS INTEGER\n" +
		"BEGIN\n" +
		"    DECLARE @!id\tINTEGER;\n" +
		"    DECLARE @not_unique EXCEPTION for SQLSTATE '23000';\n" +
		"\n" +
		"    SELECT !\"!id!\" INTO @!id FROM !\"!table!\" WHERE !\"!name!\" = @!name;\n" +
		"    IF @!id IS NULL THEN\n" +
		"\tINSERT INTO !\"!table!\" ( !\"!name!\" ) values( @!name );\n" +
		"\tIF cmt = 1 THEN\n" +
		"\t COMMIT;\n" +
		"\tEND IF;\n" +
        "\tSELECT @@identity INTO @!id;\n" +
		"    END IF;\n" +
		"    RETURN @!id;\n" +
		"EXCEPTION WHEN @not_unique THEN\n" +
		"\tSELECT !\"!id!\" INTO @!id FROM !\"!table!\" WHERE !\"!name!\" = @!name;\n" +
		"\tRETURN @!id;\n" +
		"END;"
		;
	
	/**
	 * Creates a lookup function only for insert-on-existing tables created in this run; a reused
	 * table is expected to have its function already.
	 */
	private void createFunctions(Statement stmt, List<TableType> createdTypes) throws SQLException
	{
		for ( TableType tte: TableType.values() )
		{
			if ( tte.isInsertOnExisting() )
			{
				ExportTable	et = new ExportTable( tte );
				
				if ( createdTypes.contains( tte ))
					createFunction( stmt, et );
			}
		}
	}
	
	/**
	 * The first column is the id and the second the name, as the assertion requires. The function
	 * is named mlp_get_ followed by the id column's name, which is the name
	 * prepareOnExistingStatement calls.
	 */
	private void createFunction( Statement stmt, ExportTable et ) throws SQLException
	{
		String		table = et.getTableName();
		ArrayList<ColumnData>   colData = getTableLabels( et );
		assert( colData.size() == 2 );
		String		id = 	 (colData.get( 0 )).getName();
		String		name = 	 (colData.get( 1 )).getName();
		// The quote marker is replaced last; each replaceAll treats its first argument as a
		// regular expression, and these patterns contain no special characters.
		Fortify.checkedExecute( stmt, getid_function.replaceAll( "!table", table )
							.replaceAll( "!name", name )
							.replaceAll( "!id", id )
							.replaceAll( "!\"", "\"" ) );
	}
	
	/**
	 * Reads the view script from the class path and runs it as one statement on the given
	 * connection. A missing resource, a read error or an execution error each becomes an
	 * SQLException with a localized message.
	 */
	private void	createViews( Connection dbConn ) throws SQLException
	{
		byte[]		buf = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		PreparedStatement	pstmt = null;
		int			bytesRead = 0;
		
		InputStream in = getClass().getResourceAsStream( CREATE_VIEWS_SQL );
		if ( in != null )
		{
			try
			{
				// read returns -1 at the end of the stream, which ends the copy; each chunk is
				// appended at most 1024 bytes at a time.
				while( (bytesRead = in.read( buf )) > 0)
					baos.write( buf, 0, bytesRead );
			}
			catch( IOException ie )
			{
				throw new SQLException( _resources.getFormattedString("ERR_USING_DATABASE", ie.getLocalizedMessage() ));
			}
			finally
			{
				try { in.close(); }
				catch( IOException ie ) {}
			}
		}
		else
			throw new SQLException( _resources.getFormattedString("ERR_FILE_NOT_FOUND", CREATE_VIEWS_SQL) );
		try
		{
			// The bytes are turned into a string with the platform's default charset.
			pstmt = Fortify.checkedPrepareStatement( dbConn, baos.toString() );
			pstmt.executeUpdate();
		}
		catch( SQLException se )
		{
			throw new SQLException( _resources.getFormattedString("ERR_USING_DATABASE", se.getLocalizedMessage() ));
		}
		finally
		{
			if( pstmt != null )
			{
				try { pstmt.close(); }
				catch( SQLException se ) {}
			}
		}
	}

	/**
	 * Fills only the lookup tables created in this run, then commits connection 0, where all four
	 * populate methods batch their rows.
	 */
	private void populateStaticTables( List<TableType> createdTypes ) throws SQLException
	{
		if ( createdTypes.contains( TableType.CATEGORIES ) )
			populateCategoriesTable();
		if ( createdTypes.contains( TableType.PHASES ) )
			populatePhasesTable();
		if ( createdTypes.contains( TableType.EVENTS ) )
			populateEventsTable();
		if ( createdTypes.contains( TableType.STATS ) )
			populateStatsTable();
		Connection conn = _connections.get( 0 );
		conn.commit();
	}

	/**
	 * Queues every sync, then the samples and blocked samples, and returns only after all workers
	 * have handled everything queued. The progress maximum counts one step per sync and one per
	 * unsaved sample or blocked sample, matching the updateProgress calls made by the exporters.
	 */
	private void exportAllSyncs( Session session )
	{
		List<Sync> syncs = session.lockSyncsForRead();
		int	numSteps = syncs.size();
		int samples_updated = session.getSamplesUpdated();
		int saved_to_db = session.getSamplesSavedToDB();
		// Example: 10 syncs, samples updated 25 and saved 20, blocked samples updated 3 and saved
		// 0 give 10 + 5 + 3 = 18 steps.
		numSteps += samples_updated - saved_to_db;
		int	blocked_updated = session.getBlockedSamplesUpdated();
		saved_to_db = session.getBlockedSamplesSavedToDB();
		numSteps += blocked_updated - saved_to_db;
		if ( _listener != null )
		{
			_listener.setProgressMax( numSteps );
			_listener_current = 0;
		}
		
		// The sync list is locked for reading only while the syncs are queued; the workers export
		// them after the lock is released.
		for ( Sync sync: syncs )
			updateSync( sync );
		session.unlockSyncsForRead();
		// Both sample items go to worker 0's queue, behind any syncs already queued there.
		updateSample( session, samples_updated );
		updateBlockedSample( session, blocked_updated );
		// A final marker makes this call wait until every worker has finished the items queued
		// above.
		waitForAllWorkers();
	}
	
	/**
	 * Binds one column of a SAMPLES row. Stat and phase-count columns read the sample arrays at an
	 * index that the column itself supplies; a column not listed here trips the assertion only
	 * when assertions are enabled.
	 */
	private void	setSampleParm( MLPPreparedStatement ps, ColumnData colData, int session_id, Sample sample )
	    throws SQLException
	{
		switch( colData )
		{
		case SAMPLES_SESSIONS_ID:
			ps.setInt( colData, session_id );
			break;
		case SAMPLES_TIME:
			ps.setTimestamp( colData, new Timestamp( sample._sampleTime ));
			break;
		case SAMPLES_TCP_CONNECTIONS_OPENED:
		case SAMPLES_TCP_CONNECTIONS_CLOSED:
		case SAMPLES_TCP_CONNECTIONS_REJECTED:
		case SAMPLES_TCP_BYTES_READ:
		case SAMPLES_TCP_BYTES_WRITTEN:
		case SAMPLES_ML_NUM_CONNECTED_CLIENTS:
		case SAMPLES_NUM_COMMITS:
		case SAMPLES_NUM_ROLLBACKS:
		case SAMPLES_NUM_SUCCESS_SYNCS:
		case SAMPLES_NUM_FAILED_SYNCS:
		case SAMPLES_NUM_ERRORS:
		case SAMPLES_NUM_WARNINGS:
		case SAMPLES_NUM_ROWS_DOWNLOADED:
		case SAMPLES_NUM_ROWS_UPLOADED:
		case SAMPLES_LONGEST_DB_WAIT:
		case SAMPLES_LONGEST_SYNC:
		case SAMPLES_NUM_CONNECTED_SYNCS:
		case SAMPLES_NUM_CONNECTED_PINGS:
		case SAMPLES_NUM_CONNECTED_FILE_XFERS:
		case SAMPLES_NUM_CONNECTED_MONITORS:
		case SAMPLES_NUM_CONNECTED_LISTENERS:
		case SAMPLES_DB_WORKER_CURRENT:
			int sample_stat_num = colData.getSampleStatNumber();
			ps.setInt( colData, sample._stats[sample_stat_num] );
			break;
		case SAMPLES_SYNC_REQUEST:
		case SAMPLES_RECEIVING_UPLOAD:
		case SAMPLES_AWAITING_CONN_FOR_SYNC:
		case SAMPLES_CONNECTING:
		case SAMPLES_AUTHENTICATE_USER:
		case SAMPLES_BEGIN_SYNC:
		case SAMPLES_APPLY_UPLOAD:
		case SAMPLES_PREPARE_FOR_DOWNLOAD:
		case SAMPLES_FETCH_DOWNLOAD:
		case SAMPLES_END_SYNC:
		case SAMPLES_SENDING_DOWNLOAD:
		case SAMPLES_WAITING_FOR_DOWNLOAD_ACK:
		case SAMPLES_AWAITING_CONN_FOR_ACK:
		case SAMPLES_CONNECTING_FOR_ACK:
		case SAMPLES_NONBLOCKING_DOWNLOAD_ACK:
			int sample_phase_cnt_num = colData.getSamplePhaseCountNumber();
			ps.setInt( colData, sample._phaseCounts[sample_phase_cnt_num] );
			break;
		default:
			assert( false );
		}
	}

/**
 * Writes samples from saved_to_db up to updated on connection 0. Each sample is executed, not
 * batched, because its generated id is needed at once for its event-sample rows. Returns false
 * when progress is cancelled and true otherwise, including when there is nothing to write.
 */
private boolean	exportSamples( Session session, int updated, int saved_to_db )
throws SQLException
{
	List<Sample>	samples = session.getSamples();
	MLPPreparedStatement ps = prep_insert_stmts.get( 0 ).get(TableType.SAMPLES);
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.SAMPLES );

	if ( saved_to_db == updated )
		return true;
	int	session_id = session.getSessionId();
	// The lock keeps other users of connection 0 from inserting between this insert and the
	// identity read that follows it.
	synchronized( _conn_lock )
	{
		try
		{
		for ( int i = saved_to_db;  i < updated;  i++ )
		{
			Sample sample = samples.get( i );
			for (ColumnData colData: colDatas)
			{
				if (!( colData.isPrimaryKey() ))
					setSampleParm( ps, colData, session_id, sample );
			}
			_sampleCount.getAndIncrement();
			ps.execute();
			// The identity is read before exportEventSamples runs, because the cache lookups there
			// can insert rows on this same connection and change @@identity.
			MLPResultSet rs = _getIdent_stmt.get( 0 ).executeQuery();
			rs.next();
			int sample_id = rs.getInt( 1 );
			exportEventSamples( sample, sample_id );
			// A cancelled progress update stops the loop at once, before the saved count is
			// advanced.
			if ( !updateProgress() )
				return false;
		}
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception saving samples:\n" +
				ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
	}

	session.setSamplesSavedToDB( updated );
	return true;
}

	/**
	 * Binds one SYNCS column. String attributes are turned into row ids through the value caches,
	 * and a null string becomes SQL NULL rather than a lookup.
	 */
	private void	setSyncParm( MLPPreparedStatement ps, ColumnData colData, Sync sync )
	    throws SQLException
	{
		switch( colData )
		{
		// The sync id is bound only for an update, where it selects the row through the WHERE
		// clause.
		case SYNCS_ID:
			ps.setInt( colData, sync.getSyncId() );
			break;
		case SYNCS_SESSIONS_ID:						
			ps.setInt( colData, sync.getSession().getSessionId() );
			break;
		case SYNCS_SYNC_NUM:
			ps.setInt( colData, sync.getNum() );
			break;
		case SYNCS_CLIENTS_ID:
			String clientStr = sync.getClientStr();
		Integer ir;
			if ( clientStr == null )
				ir = null;
			else
				ir = clientCache.getID( clientStr );
			ps.setIntNullable(colData, ir );
			break;
		case SYNCS_REMOTEIDS_ID:
			String remoteIdStr = sync.getRemoteID();
			if ( remoteIdStr == null )
				ir = null;
			else
				ir = remoteIDCache.getID( remoteIdStr );
			ps.setIntNullable(colData, ir );
			break;
		case SYNCS_USERS_ID:
			String usersStr = sync.getUser();
			if ( usersStr == null )
				ir = null;
			else
				ir = userCache.getID( usersStr );
			ps.setIntNullable(colData, ir );
			break;
		case SYNCS_VERSIONS_ID:
			String versionStr = sync.getVersion();
			if ( versionStr == null )
				ir = null;
			else
				ir = versionCache.getID( versionStr );
			ps.setIntNullable(colData, ir );
			break;					           
		case SYNCS_ACTIVE:
			ps.setBoolean( colData, sync.getActive() );
			break;
		case SYNCS_COMPLETED:
			ps.setBoolean( colData, sync.isComplete() );
			break;
		case SYNCS_HAS_BLOCKED:
			ps.setBoolean( colData, sync.hasBlocked() );
			break;
		case SYNCS_UPLOAD:
			ps.setBoolean( colData, sync.getHasUpload() );
			break;
		case SYNCS_DOWNLOAD:
			ps.setBoolean( colData, sync.getHasDownload() );
			break;
		case SYNCS_DOWNLOAD_ACK:
			ps.setBoolean( colData, sync.getHasDownloadAck() );
			break;
		case SYNCS_SPID:
			String spidStr = sync.getSPID();
			if ( spidStr == null )
				ir = null;
			else
				ir = spidCache.getID( spidStr );
			ps.setIntNullable(colData, ir );
			break;
		case SYNCS_DOWNLOAD_ACK_SPID:
			spidStr = sync.getDownloadAckSPID();
			if ( spidStr == null )
				ir = null;
			else
				ir = spidCache.getID( spidStr );
			ps.setIntNullable(colData, ir );
			break;
		case SYNCS_START_TIME:
			ps.setTimestamp( colData, new Timestamp( sync.getStartTime() ));
			break;
		case SYNCS_END_TIME:
			ps.setTimestamp( colData, new Timestamp( sync.getEndTime() ));
			break;
		default:
			assert( false );
		}
	}

/**
 * Writes one sync row when its update count has moved past its saved count. A sync id of 0 means
 * no row exists yet, so the row is inserted; otherwise the existing row is updated by primary key.
 */
private void exportSync_guts( Sync sync, int worker ) throws SQLException
{
	int	updated = sync.getUpdated();
	int	saved_to_db = sync.getSavedToDB();
	if ( saved_to_db == updated )
		return;
	
	ArrayList<ColumnData>	colDatas = ColumnData.getSyncsLabels();
	// Insert and update parameters differ: the update statement has extra WHERE placeholders for
	// the key columns.
	boolean insert = (sync.getSyncId() == 0);
	MLPPreparedStatement ps;
	if (insert)
	{
		ps = prep_insert_stmts.get( worker ).get( TableType.SYNCS );
	}
	else
	{
		ps = prep_update_stmts.get( worker ).get(TableType.SYNCS);
	}
	try {
		// Non-key columns are bound first; for an update the key columns follow, the same order in
		// which prepareUpdateStatement lays out SET and then WHERE.
		for (ColumnData colData: colDatas)
		{
			if ( !colData.isPrimaryKey() )
		    	       setSyncParm( ps, colData, sync );
		}
	    
		if (!insert)
			for (ColumnData colData: colDatas)
			{
				if ( colData.isPrimaryKey() )
					setSyncParm( ps, colData, sync );
			}
		// Sync rows are executed at once and not batched, because an insert's generated key is
		// read right afterwards.
		ps.execute();
	}
    	catch( SQLException se )
	{
		Dbg.println( "Exception saving sync:\n" +
			ps.getSQL() +
			"\n" +
			se );
		throw se;
	}
	// The saved count is advanced as soon as the row is written, before the id is read.
	sync.setSavedToDB( updated );
	if (insert)
	{
		_syncCount.getAndIncrement();
		MLPPreparedStatement ids_ps = _getIdent_stmt.get( worker );
		try {
			MLPResultSet	rs = ids_ps.executeQuery();
			try {
				rs.next();
				int	sync_id = rs.getInt( 1 );
				// The worker's connection is committed before the id is published on the sync, so
				// other connections, such as connection 0 writing blocked rows, can see the new
				// row by the time they can read its id.
				_connections.get( worker ).commit();

				sync.setSyncId( sync_id );
			}
			finally { rs.close(); }
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception getting sync_id:\n" +
				ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
		
	}

}
	/**
	 * Exports a sync and then its child rows, all on the worker's connection. The sync row comes
	 * first because the children carry its id. Each step on worker 0 takes _conn_lock separately,
	 * so connection 0 can serve other users between steps.
	 */
	private boolean	exportSync( Sync sync, int worker )
				throws SQLException
{
	if ( worker == 0 )
	{
		synchronized( _conn_lock )
		{ exportSync_guts( sync, worker ); }
	}
	else
		exportSync_guts( sync, worker );

	exportAllSyncTables( sync, worker );

	exportAllPhaseTimes( sync, worker );

	exportAllEventTimes( sync, worker );

	exportAllStatCounts( sync, worker );

	exportAllDiags( sync, worker );

	// Returns false when the listener cancelled the export; SyncDESample ignores this result and
	// always reports work done.
	return updateProgress();
}


//////////////////////////////////////////////////////////////////////////////

	private void exportAllSyncTables_guts( Sync sync, int worker ) throws SQLException
	{
		// Batches one row per table touched by the sync, resolving each table name to an id
		// through tableCache. The assertion states that this list is saved at most once for each
		// sync.
		ArrayList<ColumnData>	colDatas = getTableLabels( TableType.SYNC_TABLES );
		MLPPreparedStatement ps = prep_insert_stmts.get( worker ).get( TableType.SYNC_TABLES );

		int updated = sync.getSyncTablesUpdated();
		int saved_to_db = sync.getSyncTablesSavedToDB();
		if ( saved_to_db == updated )
			return;

		int	sync_id = sync.getSyncId();
		assert( updated == 1 );
		try
		{
			List<Sync.SyncTable>		sync_tables = java.util.Arrays.asList( sync.getSyncTables() );
			for( Sync.SyncTable table: sync_tables )
			{
				for ( ColumnData	colData: colDatas )
				{
					switch( colData )
					{
					case SYNC_TABLES_SYNCS_ID:
						ps.setInt( colData, sync_id );
						break;
					case SYNC_TABLES_TABLES_ID:
						ps.setInt( colData, tableCache.getID( table.toString()) );
						break;
					default:
						assert( false );
					}
				}
	    			_syncTableCount.getAndIncrement();
				ps.addBatch();
			}
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching sync tables:\n" +
				ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
		sync.setSyncTablesSavedToDB( updated );
	}

	/**
	 * Worker 0 runs under _conn_lock because its connection is shared; other workers own their
	 * connections.
	 */
	private void exportAllSyncTables( Sync sync, int worker ) throws SQLException
	{
		if ( worker == 0 )
		{
			synchronized( _conn_lock )
			{ exportAllSyncTables_guts( sync, worker ); }
		}
		else
			exportAllSyncTables_guts( sync, worker );
	}

//////////////////////////////////////////////////////////////////////////////


	private void	setPhaseParm( MLPPreparedStatement pt_ps, ColumnData colData, Sync sync, long pstart, ColumnData ptype )
	    throws SQLException
	{
		// Binds one PHASE_TIMES column for the phase given by ptype; durations are read from the
		// sync for that phase.
		switch( colData )
		{
		case PHASE_TIMES_SYNCS_ID:
			pt_ps.setInt( colData, sync.getSyncId() );
			break;
		case PHASE_TIMES_PHASES_ID:
			pt_ps.setInt( colData, ptype.toPhase() );
			break;
		case PHASE_TIMES_START_TIME:
			pt_ps.setTimestamp( colData, new Timestamp( pstart ));
			break;
		case PHASE_TIMES_DURATION:
			pt_ps.setLong( colData, sync.getPhaseDuration( ptype ));
			break;
		case PHASE_TIMES_ROLLBACK_DURATION:
			pt_ps.setLong( colData, sync.getPhaseRollbackDuration( ptype ));
			break;
		case PHASE_TIMES_COMMIT_DURATION:
			pt_ps.setLong( colData, sync.getPhaseCommitDuration( ptype ));
			break;
		default:
			assert( false );
		}
	}

/**
 * For each phase whose count changed, batches an insert on the first save and an update on later
 * saves. Inserts and updates sit on separate statements, so their batches are sent independently.
 */
private void	exportAllPhaseTimes_guts( Sync sync, int worker )
			throws SQLException
{
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.PHASE_TIMES );
	ArrayList<ColumnData>	ptypes = ColumnData.getPhaseColumns();
	MLPPreparedStatement ps_ins = prep_insert_stmts.get( worker ).get( TableType.PHASE_TIMES );
	MLPPreparedStatement	ps_upd = prep_update_stmts.get( worker ).get( TableType.PHASE_TIMES );
	assert( TableType.PHASE_TIMES.isUpsert() );

	for ( ColumnData ptype: ptypes )
	{
		long phase_start = sync.getPhaseStartTime( ptype );
		int	phase = ptype.toPhase();

		int updated = sync.getPhasesUpdated( phase );
		int saved_to_db = sync.getPhasesSavedToDB( phase );
		if ( saved_to_db == updated )
			continue;
		boolean insert;
		MLPPreparedStatement ps;
		// A saved count of 0 means no row exists yet for this phase, so the insert statement is
		// used and the phase-time counter grows.
		if ( saved_to_db == 0 )
		{
			insert = true;
			ps = ps_ins;
			_phaseTimeCount.getAndIncrement();
		}
		else
		{
			insert = false;
			ps = ps_upd;
		}
		
		try
		{
			for (ColumnData colData: colDatas)
			{
				// For an update, key columns are skipped in the first pass and bound after all
				// other columns, which matches the WHERE placeholders at the end of the UPDATE.
				if (!insert && colData.isPrimaryKey())
					continue;
				setPhaseParm( ps, colData, sync, phase_start, ptype );
			}
			if (!insert)
			{
				for (ColumnData colData: colDatas)
				{
					if ( colData.isPrimaryKey() )
						setPhaseParm( ps, colData, sync, phase_start, ptype );
				}
				// When the update batch is about to be sent, pending inserts are flushed first, so
				// a row inserted earlier on this connection exists before an update aimed at it
				// runs.
				if ( ps_upd.isExecuteOnNextAdd() )
					ps_ins.flushBatch();
			}
			ps.addBatch();
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching phase times:\n" +
				ps_ins.getSQL() +
				"\n" +
				se );
			throw se;
		}

		sync.setPhasesSavedToDB( phase, updated );
	}
}

	/**
	 * Same locking rule as the other exporters: only worker 0 takes _conn_lock.
	 */
	private void exportAllPhaseTimes( Sync sync, int worker )
				throws SQLException
	{
		if ( worker == 0 )
		{
			synchronized( _conn_lock )
			{ exportAllPhaseTimes_guts( sync, worker ); }
		}
		else
			exportAllPhaseTimes_guts( sync, worker );
	}

//////////////////////////////////////////////////////////////////////////////
private	void exportAllEventTimes_guts( Sync sync, int worker ) throws SQLException
{
	// Batches connection-level event times once, then the event times for each table in the sync,
	// each set only when its update count differs from its saved count.
	MLPPreparedStatement e_ps = prep_insert_stmts.get( worker ).get( TableType.EVENT_TIMES );

	int updated = sync.getEventsUpdated();
	int saved_to_db = sync.getEventsSavedToDB();
	if ( saved_to_db != updated )
	{
		assert( updated == 1 );
		ArrayList<ColumnData>	conndata = ColumnData.getCSColumns();
		exportEventTimes( e_ps, sync, conndata, null );
		sync.setEventsSavedToDB( updated );
	}

	ArrayList<ColumnData>	syncdata = ColumnData.getTSColumns();

	// Table-level events are checked for every table, independently of whether the
	// connection-level events were saved.
	List<Sync.SyncTable> sync_tables = java.util.Arrays.asList( sync.getSyncTables() );
	for ( Iterator<Sync.SyncTable> ti = sync_tables.iterator();
		ti.hasNext(); )
	{
		Sync.SyncTable table = ti.next();

		int updated_table = sync.getEventsTableUpdated( table );
		int saved_to_db_table = sync.getEventsTableSavedToDB( table );
		if ( saved_to_db_table != updated_table )
		{
			assert( updated_table == 1 );
			exportEventTimes( e_ps, sync, syncdata, table );
			sync.setEventsTableSavedToDB( table, updated_table );
		}
	}
}

	/**
	 * Worker 0 takes _conn_lock around the whole event-time export.
	 */
	private void exportAllEventTimes( Sync sync, int worker )
				throws SQLException
	{
		if ( worker == 0 )
		{
			synchronized( _conn_lock )
			{ exportAllEventTimes_guts( sync, worker ); }
		}
		else
			exportAllEventTimes_guts( sync, worker );
	}

	/**
	 * Batches one EVENT_TIMES row for each listed event that has a statistic. A null table stands
	 * for the connection as a whole and is stored under the pseudo-table name "--connection--",
	 * with -1 as its in-memory table id.
	 */
	private void	exportEventTimes( MLPPreparedStatement e_ps, Sync sync,
						ArrayList<ColumnData> event_datas, Sync.SyncTable table )
	    throws SQLException
{
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.EVENT_TIMES );
	int sync_id = sync.getSyncId();
	int	table_id;
	String table_str;
	if ( table != null )
	{
		table_id = table.getId();
		table_str = table.toString();
	}
	else
	{
		table_id = -1;
		table_str = "--connection--";
	}
	// The table name is resolved once, before the loop, because every row in this call shares it.
	int table_rowid = tableCache.getID( table_str );

	for ( ColumnData event: event_datas )
	{
		Sync.EventStat	eventStat;
		if ( table == null )
			eventStat = sync.getConnEventStat( event );
		else
			eventStat = sync.getTableEventStat( table_id, event );
		// Events without a recorded statistic produce no row.
		if ( eventStat == null )
			continue;
		try
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case EVENT_TIMES_SYNCS_ID:
					e_ps.setInt( colData, sync_id );
					break;
				case EVENT_TIMES_TABLES_ID:
					e_ps.setInt( colData, table_rowid );
					break;
				case EVENT_TIMES_EVENTS_ID:
					e_ps.setInt( colData, event.toEvent() );
					break;
				case EVENT_TIMES_DURATION:
					e_ps.setLong( colData, eventStat._duration );
					break;
				case EVENT_TIMES_COUNT:
					e_ps.setInt( colData, eventStat._num_calls );
					break;
				default:
					assert( false );
				}
			}
			_eventTimeCount.getAndIncrement();
			e_ps.addBatch();
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching event times:\n" +
				e_ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
	}
}

//////////////////////////////////////////////////////////////////////////////

private void exportAllStatCounts_guts( Sync sync, int worker ) throws SQLException
{
	// Batches connection-level stat counts for each sync stat type, then table-level ones for each
	// table and table stat type, each only when its update count differs from its saved count.
	MLPPreparedStatement s_ps = prep_insert_stmts.get( worker ).get( TableType.STAT_COUNTS );

	for ( Sync.StatType stat_type: Sync.SYNC_STATS )
	{
		int updated = sync.getStatsUpdated( stat_type );
		int saved_to_db = sync.getStatsSavedToDB( stat_type );
		if ( saved_to_db != updated )
		{
			assert( updated == 1 );
			exportStatCounts( s_ps, sync, stat_type, null );
			sync.setStatsSavedToDB( stat_type, updated );
		}
	}

	List<Sync.SyncTable> sync_tables = java.util.Arrays.asList( sync.getSyncTables() );
	for ( Sync.SyncTable table : sync_tables )
	{
		for ( Sync.StatType stat_type: Sync.TABLE_STATS )
		{
			int updated_table = sync.getStatsTableUpdated( table, stat_type );
			int saved_to_db_table = sync.getStatsTableSavedToDB( table, stat_type );
			if ( saved_to_db_table != updated_table )
			{
				assert( updated_table == 1 );
				exportStatCounts( s_ps, sync, stat_type, table );
				sync.setStatsTableSavedToDB( table, stat_type, updated_table );
			}
		}
	}
}

/**
 * Worker 0 takes _conn_lock; other workers use their own connection without it.
 */
private void exportAllStatCounts( Sync sync, int worker ) throws SQLException
	{
		if ( worker == 0 )
		{
			synchronized( _conn_lock )
			{ exportAllStatCounts_guts( sync, worker ); }
		}
		else
			exportAllStatCounts_guts( sync, worker );
	}

	/**
	 * Batches one STAT_COUNTS row for each stat of the given type, under the "--connection--" name
	 * when table is null.
	 */
	private void	exportStatCounts( MLPPreparedStatement s_ps, Sync sync, Sync.StatType stat_type, Sync.SyncTable table )
	    throws SQLException
{
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.STAT_COUNTS );
	ArrayList<ColumnData>	stats = getStatsList( stat_type );

	int sync_id = sync.getSyncId();
	int	table_id;
	String table_str;
	if ( table != null )
	{
		table_id = table.getId();
		table_str = table.toString();
	}
	else
	{
		table_id = -1;
		table_str = "--connection--";
	}
	int table_rowid = tableCache.getID( table_str );

	for ( ColumnData stat: stats )
	{
		int	stat_value;
		if ( table == null )
			stat_value = sync.getConnStat( stat );
		else
			stat_value = sync.getTableStat( table_id, stat );
		// Zero values are skipped, so a missing row stands for a count of zero.
		if ( stat_value == 0 )
			continue;
		try
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case STAT_COUNTS_SYNCS_ID:
					s_ps.setInt( colData, sync_id );
					break;
				case STAT_COUNTS_TABLES_ID:
					s_ps.setInt( colData, table_rowid );
					break;
				case STAT_COUNTS_STATS_ID:
					// The stat id depends on whether the row is connection-level or table-level;
					// populateStatsTable makes the same choice when it fills STATS.
					s_ps.setInt( colData, stat.toStat( table == null ) );
					break;
				case STAT_COUNTS_COUNT:
					s_ps.setInt( colData, stat_value );
					break;
				default:
					assert( false );
				}
			}
			_statCountCount.getAndIncrement();
			s_ps.addBatch();
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching stat counts:\n" +
				s_ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
	}
}

	/**
	 * Batches the event-sample rows of one sample on connection 0, linked by the sample id just
	 * read. It is called only from exportSamples, which already holds _conn_lock, and it returns
	 * true in every case that does not throw.
	 */
	private boolean	exportEventSamples( Sample sample, int sample_id )
				throws SQLException
{
	MLPPreparedStatement e_ps = prep_insert_stmts.get( 0 ).get( TableType.EVENT_SAMPLES );
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.EVENT_SAMPLES );
	List<EventSample> event_samples = sample.getEventSamples();

	for( EventSample event_sample: event_samples)
	{
		try
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case EVENT_SAMPLES_SAMPLES_ID:
					e_ps.setInt( colData, sample_id );
					break;
				case EVENT_SAMPLES_VERSIONS_ID:
					e_ps.setInt( colData, versionCache.getID( event_sample._version ) );
					break;
				case EVENT_SAMPLES_EVENTS_ID:
					e_ps.setInt( colData, event_sample._event_id );
					break;
				case EVENT_SAMPLES_TABLES_ID:
					// A sample with no table is filed under the same "--connection--" name that
					// the event-time rows use.
					String table = event_sample._table;
					if ( table == null )
						table = "--connection--";
					e_ps.setInt( colData, tableCache.getID( table ) );
					break;
				case EVENT_SAMPLES_COUNT:
					e_ps.setInt( colData, event_sample._count );
					break;
				default:
					assert( false );
				}
			}
			_eventSampleCount.getAndIncrement();
			e_ps.addBatch();
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching event samples:\n" +
				e_ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
	}
	return true;
}

	/**
	 * Batches the blocked samples from saved_to_db up to updated on connection 0. The rows carry
	 * sync ids, which are in place because worker 0 handles this item only after waiting at the
	 * marker queued just before it. Returns false if progress is cancelled.
	 */
	private boolean	exportBlockedSamples( Session session, int updated, int saved_to_db )
				throws SQLException
{
	MLPPreparedStatement b_ps = prep_insert_stmts.get( 0 ).get( TableType.BLOCKED );
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.BLOCKED );
	List<BlockedSamplePoint> samples = session.getBlockedSamples();

	if ( saved_to_db == updated )
		return true;

	// Held for the whole range so that cache lookups and the batch on connection 0 are not
	// interleaved with other users.
	synchronized( _conn_lock )
	{
		for ( int i = saved_to_db;  i < updated;  i++ )
		{
			BlockedSamplePoint bsp = samples.get( i );
			BlockedSample sample = bsp._sample;

			try
			{
				for (ColumnData colData: colDatas)
				{
					switch (colData)
					{
					case BLOCKED_TIME:
						b_ps.setTimestamp( colData, new Timestamp( bsp._time ) );
						break;
					case BLOCKED_SYNCS_ID:
						b_ps.setInt( colData, bsp._sync.getSyncId() );
						break;
					case BLOCKED_BLOCKING_SPID:
						b_ps.setInt( colData, spidCache.getID( sample._spid ) );
						break;
					// A blocking sync is optional; without one the column is bound as NULL.
					case BLOCKED_BLOCKING_SYNCS_ID:
						Integer bs_id = null;
						if ( sample._blocking_sync != null )
							bs_id = sample._blocking_sync.getSyncId();
						b_ps.setIntNullable( colData, bs_id );
						break;
					case BLOCKED_SECONDS:
						b_ps.setInt( colData, sample._seconds );
						break;
					case BLOCKED_ON_WHAT:
						b_ps.setInt( colData, sample._on_what );
						break;
					case BLOCKED_INFO:
						b_ps.setString( colData, sample._table_info );
						break;
					case BLOCKED_EVENTS_ID:
						Integer ev_id = null;
						if ( sample._rs != null )
							ev_id = sample._rs._event_id;
						b_ps.setIntNullable( colData, ev_id );
						break;
					// The table column is filled only when a running event is present. Its table
					// id -1 means the connection, and any other id is resolved to a name through
					// the sync.
					case BLOCKED_TABLES_ID:
						Integer ibid = null;
						if ( sample._rs != null )
						{
							Integer	bt_id = sample._rs._table_id;
							String table_name;
							if ( bt_id.intValue() == -1 )
								table_name = "--connection--";
							else
								table_name = bsp._sync.getTable( bt_id ).toString();
							ibid = tableCache.getID( table_name );
						}
						b_ps.setIntNullable( colData, ibid );
						break;
					default:
						assert( false );
					}
				}		
				_blockedCount.getAndIncrement();
				b_ps.addBatch();
			}
			catch( SQLException se )
			{
				Dbg.println( "Exception batching blocked samples:\n" +
					b_ps.getSQL() +
					"\n" +
					se );
				throw se;
			}
			// One progress step is taken for each blocked sample, as counted in exportAllSyncs.
			if ( !updateProgress() )
				return false;
		}
	}
	session.setBlockedSamplesSavedToDB( updated );
	return true;
}
//////////////////////////////////////////////////////////////////////////////

	private void	exportAllDiags_guts( Sync sync, int worker )
			throws SQLException
{
	// Batches the diagnostics from the saved index up to the updated count, storing each with its
	// index in the sync's list.
	MLPPreparedStatement b_ps = prep_insert_stmts.get( worker ).get( TableType.DIAGS );
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.DIAGS );

	int updated = sync.getDiagsUpdated();
	int saved_to_db = sync.getDiagsSavedToDB();
	if ( saved_to_db == updated )
		return;

	int sync_id = sync.getSyncId();
	int	index = saved_to_db;
	for ( ; index < updated; index++ )
	{
		Sync.Diagnostic diag = sync.getDiagnostic( index );
		// A missing diagnostic ends the loop early.
		if ( diag == null )
			break;
		try
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case DIAGS_SYNCS_ID:
					b_ps.setInt( colData, sync_id );
					break;
				case DIAGS_INDEX:
					b_ps.setInt( colData, index );
					break;
				case DIAGS_TYPE:
					b_ps.setInt( colData, diag._diag );
					break;
				case DIAGS_MESSAGE:
					String str = diag._str;
					// A message longer than MAX_MESSAGE_LENGTH is cut to its first
					// MAX_MESSAGE_LENGTH - 1 characters; with a limit of L, a message of L + 50
					// characters keeps L - 1.
					if ( str.length() <= MAX_MESSAGE_LENGTH )
						b_ps.setStringL( colData, str );
					else
						b_ps.setStringL( colData, str.substring( 0, MAX_MESSAGE_LENGTH - 1 ));
					break;
				default:
					assert( false );
				}
			}
			_diagCount.getAndIncrement();
			b_ps.addBatch();
		}
		catch( SQLException se )
		{
			Dbg.println( "Exception batching diagnostics:\n" +
				b_ps.getSQL() +
				"\n" +
				se );
			throw se;
		}
	}

	// The saved count is set to updated even when the loop ended early at a missing diagnostic.
	sync.setDiagsSavedToDB( updated );
}

	/**
	 * Worker 0 runs this under _conn_lock, like every other child export.
	 */
	private void exportAllDiags( Sync sync, int worker )
				throws SQLException
	{
		if ( worker == 0 )
		{
			synchronized( _conn_lock )
			{ exportAllDiags_guts( sync, worker ); }
		}
		else
			exportAllDiags_guts( sync, worker );
	}


//////////////////////////////////////////////////////////////////////////////

	private void	populateCategoriesTable()
			throws SQLException
{

	// Fills CATEGORIES with one row per phase category, using the enum ordinal as id, and sends
	// the batch at once.
	MLPPreparedStatement pst = prep_insert_stmts.get( 0 ).get(TableType.CATEGORIES);

	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.CATEGORIES );
	List<PhaseCategory> cvalues = ColumnData.getCategories();
	for (PhaseCategory cat: cvalues)
	{
		for (ColumnData colData: colDatas)
		{
			switch (colData)
			{
			case CATEGORIES_ID:
				pst.setInt( colData, cat.ordinal() );
				break;
			case CATEGORIES_NAME:
				pst.setString( colData, cat.getName() );
				break;
			default:
				assert( false );
			}
		}
		pst.addBatch();
	}
	pst.executeBatch();
}

/**
 * Fills PHASES with one row per phase column, giving the phase id, name and category; the phase
 * ids match those that PHASE_TIMES rows use.
 */
private void	populatePhasesTable()
			throws SQLException
{
	
	MLPPreparedStatement pst = prep_insert_stmts.get( 0 ).get(TableType.PHASES);

	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.PHASES );
	List<ColumnData> pvalues = ColumnData.getPhaseColumns();
	for (ColumnData cd: pvalues)
	{
		for (ColumnData colData: colDatas)
		{
			switch (colData)
			{
			case PHASES_ID:
				pst.setInt( colData, cd.toPhase() );
				break;
			case PHASES_NAME:
				pst.setString( colData, cd.getName() );
				break;
			case PHASES_TYPE:
				pst.setInt( colData, cd.getPhaseCategory() );
				break;
			default:
				assert( false );
			}
		}
		pst.addBatch();
	}
	pst.executeBatch();
}

/**
 * Fills EVENTS with connection-level events (type 0), then table-level events (type 1), then two
 * extra connection-level rows for rollback and commit, none of which has a phase.
 */
private void	populateEventsTable()
			throws SQLException
{
	MLPPreparedStatement pst = prep_insert_stmts.get( 0 ).get(TableType.EVENTS);

	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.EVENTS );
	// The loop index doubles as the EVENTS_TYPE value, so 0 marks the connection-level list and 1
	// the table-level list.
	for ( int i = 0;  i < 2;  i++ )
	{
		ArrayList<ColumnData>	pvalues;
		switch( i )
		{
		case 0:
			pvalues = ColumnData.getCSColumns();
			break;
		case 1:
			pvalues = ColumnData.getTSColumns();
			break;
		default:
			assert( false );
			pvalues = null;
			break;
		}
		for (ColumnData cd:  pvalues)
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case EVENTS_ID:
					pst.setInt( colData, cd.toEvent() );
					break;
				case EVENTS_NAME:
					pst.setString( colData, cd.getName() );
					break;
				case EVENTS_TYPE:
					pst.setInt( colData, i );
					break;
				case EVENTS_PHASES_ID:
					Integer phase_id = cd.eventPhase();
					
					pst.setIntNullable( colData, phase_id ); // Possible NULL
					break;
				default:
					assert( false );
				}
			}
			pst.addBatch();
		}
	}
	
	// These two rows are bound by column directly instead of through the column list; phase is
	// NULL for both.
	pst.setInt( ColumnData.EVENTS_ID, RunningEvent.RS_ROLLBACK );
	pst.setString( ColumnData.EVENTS_NAME, "ROLLBACK" );
	pst.setInt( ColumnData.EVENTS_TYPE, 0 );
	pst.setIntNullable( ColumnData.EVENTS_PHASES_ID, null );
	pst.addBatch();

	pst.setInt( ColumnData.EVENTS_ID, RunningEvent.RS_COMMIT );
	pst.setString( ColumnData.EVENTS_NAME, "COMMIT" );
	pst.setInt( ColumnData.EVENTS_TYPE, 0 );
	pst.setIntNullable( ColumnData.EVENTS_PHASES_ID, null );
	pst.addBatch();

	pst.executeBatch();
}

/**
 * Fills STATS with every stat of every stat type. The id is computed the same way exportStatCounts
 * computes it, connection-level for sync stat types, and the type column holds the enum ordinal.
 */
private void	populateStatsTable()
			throws SQLException
{
	MLPPreparedStatement pst = prep_insert_stmts.get( 0 ).get(TableType.STATS);

	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.STATS );
	for ( Sync.StatType stat_type: Sync.StatType.values() )
	{
		ArrayList<ColumnData>	pvalues = getStatsList( stat_type );
		for (ColumnData cd:  pvalues)
		{
			for (ColumnData colData: colDatas)
			{
				switch (colData)
				{
				case STATS_ID:
					pst.setInt( colData, cd.toStat( Sync.SYNC_STATS.contains( stat_type ) ));
					break;
				case STATS_NAME:
					pst.setString( colData, cd.getName() );
					break;
				case STATS_TYPE:
					pst.setInt( colData, stat_type.ordinal() );
					break;
				default:
					assert( false );
				}
			}
			pst.addBatch();
		}
	}
	pst.executeBatch();
}

/**
 * Maps a stat type to its list of stat columns; an unknown type trips the assertion, or returns
 * null when assertions are off.
 */
private ArrayList<ColumnData>	getStatsList( Sync.StatType stat_type )
{
	ArrayList<ColumnData>	pvalues;
	
	switch( stat_type )
	{
	case SYNC_UPLOAD:
		pvalues = ColumnData.getConnUploadColumns();
		break;
	case SYNC_DOWNLOAD:
		pvalues = ColumnData.getConnDownloadColumns();
		break;
	case SYNC_SYNC:
		pvalues = ColumnData.getConnSyncColumns();
		break;
	case TABLE_UPLOAD:
		pvalues = ColumnData.getTableUploadColumns();
		break;
	case TABLE_DOWNLOAD:
		pvalues = ColumnData.getTableDownloadColumns();
		break;
	case TABLE_SYNC:
		pvalues = ColumnData.getTableSyncColumns();
		break;
	default:
		assert( false );
		pvalues = null;
	}
	return pvalues;
}
	
	/**
	 * Binds one SERVERS column; the id column is left unbound because it is not among the
	 * placeholders.
	 */
	private void	setServerParm( MLPPreparedStatement pst, ColumnData colData, Session session )
	    throws SQLException
	{
		switch( colData )
		{
		case SERVERS_ID:
			break;
		case SERVERS_NAME:
			pst.setString( colData, session.getServerName() );
			break;
		case SERVERS_CONNECTION_STRING:
			// The last connect string is passed through Fortify.cleanse, and a null result is
			// stored as an empty string.
			String connect = Fortify.cleanse( Profiler.getLastConnect() );
			if (connect == null)
				connect = "";
			pst.setString( colData, connect );
			break;
		case SERVERS_VERSION:
			pst.setString( colData, session.getServerVersion() );
			break;
		case SERVERS_LANGUAGE:
			pst.setString( colData, session.getServerLanguage() );
			break;
		default:
			assert( false );
		}
	}

/**
 * Merges the server row on connection 0 and then reads its id back by its unique columns, so
 * repeated exports of the same server reuse one row.
 */
private void	populateServersTable( Session session )
			throws SQLException
{
	MLPPreparedStatement pst = prep_insert_stmts.get( 0 ).get(TableType.SERVERS);
	MLPPreparedStatement pstId = prep_select_stmts.get( 0 ).get(TableType.SERVERS);

	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.SERVERS );
	for (ColumnData colData: colDatas)
	{
		setServerParm( pst, colData, session );
	}
	
	// The MERGE either inserts the row or updates the matching one, so the id cannot be taken from
	// @@identity and is selected instead.
	pst.execute();

	// Only unique columns are bound for the lookup, matching the WHERE clause that
	// prepareSelectStatement builds.
	for (ColumnData colData: colDatas)
	{
		if (colData.isUnique())
		{
			setServerParm( pstId, colData, session );
		}
	}
	MLPResultSet rs = pstId.executeQuery();
	try
	{
		rs.next();
		session.setServerId( rs.getInt( 1 ) );
	}
	finally
	{
		rs.close();
	}
}

	/**
	 * Binds one SESSIONS column. The count columns take the counters at the time of the call, so
	 * the final update in finiSession stores the totals.
	 */
	private void	setSessionParm( MLPPreparedStatement pst, ColumnData colData, Session session )
	    throws SQLException
	{
		switch( colData )
		{
		case SESSIONS_ID:
			pst.setInt( colData, session.getSessionId() );
			break;
		case SESSIONS_SERVER_ID:
			pst.setInt( colData, session.getServerId() );
			break;
		case SESSIONS_VERSION:
			pst.setInt( colData, 80 );
			break;
		case SESSIONS_MINIMUM_DB_WORKERS:
			pst.setInt( colData, session.getMinDbWorkers() );
			break;
		case SESSIONS_MAXIMUM_DB_WORKERS:
			pst.setInt( colData, session.getMaxDbWorkers() );
			break;
		case SESSIONS_START_TIME:
			pst.setTimestamp( colData, new Timestamp( session.getStartTime() ));
			break;
		case SESSIONS_END_TIME:
			pst.setTimestamp( colData, new Timestamp( session.getEndTime() ));
			break;
		case SESSIONS_DURATION:
			pst.setLong( colData, session.getDuration() );
			break;
		case SESSIONS_SYNC_COUNT:
			pst.setInt( colData, _syncCount.get() );
			break;
		case SESSIONS_SYNC_TABLE_COUNT:
			pst.setInt( colData, _syncTableCount.get() );
			break;
		case SESSIONS_PHASE_TIME_COUNT:
			pst.setInt( colData, _phaseTimeCount.get() );
			break;
		case SESSIONS_EVENT_TIME_COUNT:
			pst.setInt( colData, _eventTimeCount.get() );
			break;
		case SESSIONS_STAT_COUNT_COUNT:
			pst.setInt( colData, _statCountCount.get() );
			break;
		case SESSIONS_BLOCKED_COUNT:
			pst.setInt( colData, _blockedCount.get() );
			break;
		case SESSIONS_DIAG_COUNT:
			pst.setInt( colData, _diagCount.get() );
			break;
		case SESSIONS_SAMPLE_COUNT:
			pst.setInt( colData, _sampleCount.get() );
			break;
		case SESSIONS_EVENT_SAMPLE_COUNT:
			pst.setInt( colData, _eventSampleCount.get() );
			break;
		default:
			assert( false );
		}
	}
	
private int	populateSessionsTable( Session session, boolean insert )
			throws SQLException
{
	ArrayList<ColumnData>	colDatas = getTableLabels( TableType.SESSIONS );
	int	session_id = 0;
	if (insert)
	{
		MLPPreparedStatement ps = prep_insert_stmts.get( 0 ).get(TableType.SESSIONS);
		try {
			for (ColumnData colData: colDatas)
			{
			   if ( !colData.isPrimaryKey() )
			       setSessionParm( ps, colData, session );
			}
			ps.execute();
		}
		catch (SQLException e)
		{
			Dbg.println( "Exception populating sessions table:\n" +
				ps.getSQL() +
				"\n" +
				e );
			throw e;
		}
		
		// The identity is read on connection 0, the same connection that just ran the insert.
		MLPPreparedStatement getidps = _getIdent_stmt.get( 0 );
		try {
			MLPResultSet rs = getidps.executeQuery();
			try
			{
				rs.next();
				session_id = rs.getInt( 1 );
			}
			finally 
			{
				rs.close();
			}
		}
		catch (SQLException e)
		{
			Dbg.println( "Exception getting session id:\n" +
				ps.getSQL() +
				"\n" +
				e );
			throw e;
		}
	}
	else
	{
		MLPPreparedStatement ps = prep_update_stmts.get( 0 ).get(TableType.SESSIONS);
		try {
			for (ColumnData colData: colDatas)
			{
			   if ( !colData.isPrimaryKey() )
			       setSessionParm( ps, colData, session );
			}
			// Key columns are bound after the others, matching the WHERE placeholders at the end
			// of the UPDATE.
			for (ColumnData colData: colDatas)
			{
				   if ( colData.isPrimaryKey() )
				       setSessionParm( ps, colData, session );
			}	
			ps.execute();
		}
		catch (SQLException e)
		{
			Dbg.println( "Exception updating sessions table:\n" +
				ps.getSQL() +
				"\n" +
				e );
			throw e;
		}
		
	}
	return session_id;
}

/**
 * Builds a parameterized INSERT of all non-identity columns. With columns id (identity), name and
 * type it yields INSERT INTO T ( "name", "type" ) VALUES ( ?, ? ).
 */
private MLPPreparedStatement	prepareInsertStatement(Connection conn, ExportTable table)
	    throws SQLException
{
	final String	FIELD_END = "\", \"";
	final String	INSERT_END = "\" ) VALUES (";

	StringBuilder	sb = new StringBuilder();
	StringBuilder V = new StringBuilder();
	sb.append( "INSERT INTO ");
	sb.append( quoteString( table.getTableName() ));
	sb.append( " ( ");
	sb.append( "\"" );

	ArrayList<ColumnData>	columnDataList = getTableLabels( table );
	boolean first = true;
	
	for (ColumnData colData: columnDataList)
	{
		if (colData.isIdentity())	// identity columns are generated by the database
			continue;
		
		if (!( first ))
		{
			sb.append( FIELD_END );
			V.append(",");
		}
		else
			first = false;

		sb.append( colData.getName() );

		V.append( " ?");
	}
	sb.append( INSERT_END );
	sb.append( V );
	sb.append( " )" );
	
	String		export_stmt = sb.toString();
	return new MLPPreparedStatement( Fortify.checkedPrepareStatement( conn, export_stmt ), export_stmt );
}


/**
 * Builds UPDATE T SET a = ?, b = ? WHERE k = ?, with the non-key columns first and the key columns
 * last. Column names are written here without quoting.
 */
private MLPPreparedStatement	prepareUpdateStatement(Connection conn, ExportTable table)
	    throws SQLException
{
	final String	SET = " SET ";
	final String	WHERE = " WHERE ";
	final String	NEW_VALUE = " = ?";
	final String	AND = " AND ";
	final String	JOIN_COMMA = ", ";

	StringBuilder	sb = new StringBuilder();
	sb.append( "UPDATE ");
	sb.append( quoteString( table.getTableName() ));
	sb.append( SET );

	ArrayList<ColumnData>	columnDataList = getTableLabels( table );
	
	// Primary key columns are not updated; they only select the row.
	boolean	first = true;
	for ( ColumnData colData: columnDataList)
	{
		if ( colData.isPrimaryKey() )
			continue;
		if ( !first )
			sb.append( JOIN_COMMA );
		else
			first = false;

		sb.append( colData.getName() );
		sb.append( NEW_VALUE );
		
	}

	first = true;
	sb.append( WHERE );
	for ( ColumnData colData: columnDataList )
	{
		if ( !colData.isPrimaryKey() )
			continue;
		
		if ( !first )
			sb.append( AND );
		else
			first = false;

		sb.append( colData.getName() );
		sb.append( NEW_VALUE );
	}
	String		export_stmt = sb.toString();
	return new MLPPreparedStatement( Fortify.checkedPrepareStatement( conn, export_stmt ), export_stmt );
}

/**
 * Builds MERGE INTO T( "a", "b" ) USING ( SELECT ?, ? ) AS tmp( "a", "b" ) ON T."b" = tmp."b" WHEN
 * NOT MATCHED THEN INSERT WHEN MATCHED THEN UPDATE. The match uses the unique non-key columns.
 */
private MLPPreparedStatement	prepareMergeStatement(Connection conn, ExportTable et)
	    throws SQLException
{
final String	ALIAS = "tmp";
final String	SELECTFROM = "USING ( SELECT ";
final String	SELECTAS = " ) AS ";
final String	ON = " ON ";
final String	PRIMARY_KEY = "PRIMARY KEY";
final String	INSERT = " WHEN NOT MATCHED THEN INSERT";
final String	UPDATE = " WHEN MATCHED THEN UPDATE";

	StringBuilder	sb = new StringBuilder();
	String		table = quoteString( et.getTableName() );
	String		alias = ALIAS;
	StringBuilder	vals = new StringBuilder();
	StringBuilder	cvals = new StringBuilder();
	ArrayList<ColumnData>	columnDataList = getTableLabels( et );
	sb.append( "MERGE INTO ");
	sb.append( table );
	cvals.append( "( ");
	boolean first = true;
	for (ColumnData colData: columnDataList)
	{
		if (colData.isIdentity())	// identity columns are generated by the database
			continue;
		
		if (!( first ))
		{
			cvals.append( ", " );
			vals.append(",");
		}
		else
			first = false;

		cvals.append( quoteString( colData.getName() ));

		vals.append( " ?");
	}
	cvals.append( " ) " );
	sb.append( cvals );

	sb.append( SELECTFROM );
	sb.append( vals );
	sb.append( SELECTAS );
	sb.append( alias );
	sb.append( cvals );

	// Each unique non-key column adds one equality between the table and the tmp alias, joined
	// with AND.
	sb.append( ON );
	boolean	first_join = true;
	for( ColumnData colData: columnDataList )
	{
		if ( colData.isPrimaryKey() || !colData.isUnique() )
			continue;
		if ( !first_join )
			sb.append( " AND " );
		else
			first_join = false;
		
		String col = quoteString( colData.getName() );
		sb.append(table);
		sb.append( "." );
		sb.append( col );
		sb.append( " = " );
		sb.append( alias );
		sb.append( "." );
		sb.append( col );
	}
	// With no unique non-key column, the match falls back to ON PRIMARY KEY.
	if ( first_join )
		sb.append( PRIMARY_KEY );

	sb.append( INSERT );
	
	sb.append( UPDATE );
	String		export_stmt = sb.toString();
	return new MLPPreparedStatement( Fortify.checkedPrepareStatement( conn, export_stmt ), export_stmt );
}

/**
 * Builds SELECT of the primary-key columns WHERE each unique non-key column = ?. Returns null when
 * there is no such column, and callers handle the null map entry.
 */
private MLPPreparedStatement		prepareSelectStatement( Connection conn, ExportTable et )
	    throws SQLException
{
final String		SELECT = "SELECT ";
final String		FROM = " FROM ";
final String		WHERE = " WHERE ";
final String		NEWVAL = " = ?";
final String		AND = " AND ";
final String		JOIN_COMMA = ",";

	StringBuilder	sb = new StringBuilder();
	ArrayList<ColumnData>	columnDataList = getTableLabels( et );
	sb.append( SELECT );

	boolean	first = true;
	for( ColumnData colData: columnDataList)
	{
		if ( !colData.isPrimaryKey() )
			continue;
		if ( !first )
			sb.append( JOIN_COMMA );
		else
			first = false;
		sb.append( quoteString( colData.getName() ));
	} 
	sb.append( FROM );
	sb.append( quoteString( et.getTableName() ) );

	sb.append( WHERE );
	first = true;
	for( ColumnData colData: columnDataList )
	{
		if ( colData.isPrimaryKey() || !colData.isUnique() )
			continue;
		if ( !first )
			sb.append( AND );
		else
			first = false;

		sb.append( quoteString( colData.getName() ));
		sb.append( NEWVAL );
	}
	if (first)
	return null;
	
	String		export_stmt = sb.toString();
	return new MLPPreparedStatement( Fortify.checkedPrepareStatement( conn, export_stmt ), export_stmt );
}

/**
 * Builds SELECT mlp_get_<id column>( ?, ? ); the first parameter is the name to look up and the
 * second is the commit flag of the function that createFunction defines.
 */
private MLPPreparedStatement	prepareOnExistingStatement( Connection conn, ExportTable et )
	    throws SQLException
{
final String		SELECT = "SELECT ";
final String		SELECT_FUNC = "mlp_get_";
final String		OPEN_PAREN = "( ";
final String		QUESTIONS = "?, ?";
final String		CLOSE_PAREN = " )";

	StringBuilder	sb = new StringBuilder();
	ArrayList<ColumnData>	columnDataList = getTableLabels( et );
	assert( columnDataList.size() == 2 );
	String func_name = columnDataList.get( 0 ).getName();
	sb.append( SELECT );
	sb.append( SELECT_FUNC );
	sb.append( func_name );
	sb.append( OPEN_PAREN );
	sb.append( QUESTIONS );
	sb.append( CLOSE_PAREN );
	
	String		export_stmt = sb.toString();
	return new MLPPreparedStatement( Fortify.checkedPrepareStatement( conn, export_stmt ), export_stmt );
}

/**
 * Checks an existing table by selecting every expected column with a false condition. The query
 * fails when any column is missing, but column types and extra columns are not checked.
 */
private void	verifyTableSchema(Statement stmt, ExportTable table) throws SQLException
{
final String	SELECT = "SELECT ";
final String	FIELD_FIRST = "\"";
final String	FIELD_END = "\" ";
final String	FIELD_COMMA = "\", \"";
final String	FROM = "FROM ";
final String	WHERE = " WHERE 0 = 1";
	
	StringBuilder	sb = new StringBuilder();
	
	sb.append( SELECT );
	sb.append( FIELD_FIRST );

	ArrayList<ColumnData>	columnDataList = getTableLabels( table );
	boolean first = true;
	for (ColumnData colData: columnDataList)
	{
		if ( !first )
			sb.append( FIELD_COMMA );
		else
			first = false;

		sb.append( colData.getName() );
	}
	sb.append( FIELD_END );
	sb.append( FROM );
	sb.append( quoteString( table.getTableName() ));
	sb.append( WHERE );
	
	try { Fortify.checkedExecuteQuery( stmt, sb.toString() ).close(); }
	catch( SQLException se )
	{
		// The replacement exception names the table and appends the driver message, but does not
		// keep the original as its cause.
		se = new SQLException( _resources.getFormattedString("ERR_UNEXPECTED_SCHEMA", table.getTableName()) + "\n" + se.getLocalizedMessage() );
		throw se;
	}
}

/**
 * Caches the id for each name of one two-column lookup table, filling misses through the lookup
 * function on connection 0. Worker threads share one instance, so the map is synchronized and
 * misses are handled under _conn_lock.
 */
class	ValueCache
{
	private Map<String, Integer>		cache;
	private MLPPreparedStatement		selectStmt;
	private final int			commit; // Needed to push the function-produced inserts

	ValueCache( TableType ttype )
	{
		assert( ttype.isInsertOnExisting() );
		assert( getTableLabels( ttype ).size() == 2 );

		cache = Collections.synchronizedMap( new HashMap<String, Integer>() );
		selectStmt = prep_select_stmts.get( 0 ).get( ttype );
		// Several workers means the rows may be referenced from other connections, so the function
		// commits its inserts; with one worker everything runs on connection 0 and no commit is
		// needed.
		commit = _workerQSize == 1 ? 0 : 1;
	}

	/**
	 * Returns the row id for a name, creating the row if needed. Hits avoid the lock; a miss runs
	 * the function on connection 0's statement, even when the caller is another worker, and caches
	 * the result.
	 */
	int	getID( String value ) throws SQLException
	{
		Integer		vid = cache.get( value );
		if ( vid == null )
		{
			// With several workers another thread may have cached the value meanwhile.
			synchronized( _conn_lock )
			{
				// The second lookup under the lock only happens with several workers, where
				// another thread may have filled the entry between the first check and taking the
				// lock.
				if ( commit == 1 )
					vid = cache.get( value );
				if ( vid == null )
				{
					selectStmt.setString( 1, value );
					// With cmt 1 the function's COMMIT also commits anything else still pending on
					// connection 0.
					selectStmt.setInt( 2, commit );
					MLPResultSet rs = selectStmt.executeQuery();
					try {
						rs.next();
						vid = rs.getInt( 1 );
						cache.put( value, vid );
					}
					finally { rs.close(); }
				}
			}
		}
		return vid;
	}
}

//////////////////////////////////////////////////////////////////////////////

	void		updateSync( Sync sync )
	{
		// Queues a sync at most once until its worker starts exporting it. The worker comes from
		// the sync number, so all exports of one sync run in order on one queue and one
		// connection.
		if ( !sync.getQueuedForExport() )
		{
			sync.setQueuedForExport( true );
			int	worker = workerNum( sync.getNum() );
			_queues.get( worker ).offer( new SyncDESample( sync ) );
		}
	}

	/**
	 * Samples always go to worker 0, because sample rows and their identity reads use connection
	 * 0.
	 */
	void		updateSample( Session session, int updated )
	{
		_queues.get( 0 ).offer( new SampleDESample( session, updated ) );
	}

	/**
	 * A marker is queued first, so worker 0 reaches the blocked samples only after every worker
	 * has handled the syncs queued before them and their ids have been assigned.
	 */
	void		updateBlockedSample( Session session, int updated )
	{
		setWaitForMarker();
		_queues.get( 0 ).offer( new BlockedDESample( session, updated ) );
	}

	/**
	 * Main loop of one worker. It blocks on its queue and handles each item in order until a
	 * shutdown sentinel arrives or _shutting_down is seen. A commit failure is thrown wrapped;
	 * doWork failures propagate to WorkerThread.run.
	 */
	void		processQ( int worker )
			throws SQLException
	{
		boolean	tainted = false;
		int	count = 0;
		LinkedBlockingQueue<DESample> q = _queues.get( worker );
		Connection	conn = _connections.get( worker );
		AtomicInteger	nc = _needCommit.get( worker );
		AtomicInteger	wf = _waitFor.get( worker );
		while( true )
		{
			DESample es;

			// Interrupts are logged and ignored; the worker keeps waiting.
			try { es = q.take(); }
			catch( InterruptedException ie )
			{
				Dbg.println( "q( " + worker + ") interrupted" );
				continue;
			}
			// A pending commit request is honoured before the item is handled. Batches are flushed
			// and committed only if this worker wrote since its last commit, and exactly one
			// request is consumed either way.
			if ( nc.get() != 0 )
			{
				try
				{
					if ( tainted )
					{
						flushStmts( worker );
						conn.commit();
						tainted = false;
					}

					nc.getAndDecrement();
				}
				catch( SQLException e )
				{
					throw new SQLException(  _resources.getFormattedString("ERR_USING_DATABASE", "processQ"), e );
				}
			}
			// Checked after the commit step, so a shutdown still commits pending work but drops
			// the item just taken and everything still queued.
			if ( _shutting_down )
				break;

			if ( es instanceof WaitForDESample )
			{
				wf.set( ((WaitForDESample) es)._waitFor );
				// Worker 0 also waits for all other workers to reach this marker; that is how
				// blocked samples queued behind it wait for the syncs they reference.
				if ( worker == 0 )
					waitFor( ((WaitForDESample) es)._waitFor );
			}
			else if ( es.equals( _esCommit ) )
			{}
			else if ( es.equals( _esShutdown ) )
				break;
			else
			{
				// The flag is replaced and not combined with the previous value, relying on every
				// real work item returning true.
				tainted = es.doWork();
			}
		}
	}

	/**
	 * Requests one commit from every worker. The counter is raised before the sentinel is queued,
	 * so the worker sees the request when it takes the sentinel.
	 */
	void		commit()
	{
		for ( AtomicInteger nc: _needCommit )
			nc.getAndIncrement();
		for ( LinkedBlockingQueue<DESample> q: _queues )
			q.offer( _esCommit );
	}

	/**
	 * Flags shutdown and requests a final commit from each worker, then wakes each one with the
	 * sentinel. A worker exits at its next dequeued item, whichever item that is.
	 */
	void		shutdown()
	{
		_shutting_down = true;
		for ( AtomicInteger nc: _needCommit )
			nc.getAndIncrement();
		for ( LinkedBlockingQueue<DESample> q: _queues )
			q.offer( _esShutdown );
	}

	/**
	 * Puts the same marker, with the next number, into every queue and returns the number. Markers
	 * count upwards from 1, so a worker's recorded value at or above n means it has passed marker
	 * n.
	 */
	int		setWaitForMarker()
	{
		int wfm = _waitForMarker.incrementAndGet();
		WaitForDESample	wfes = new WaitForDESample( wfm );

		for ( LinkedBlockingQueue<DESample> q: _queues )
			q.offer( wfes );

		return wfm;
	}

	/**
	 * Polls every 100 ms until each worker that is alive has recorded a marker at least this
	 * large. Dead workers are skipped, and the wait ends early once shutdown is flagged.
	 */
	void		waitFor( int marker )
	{
		for ( int w = 0;  w < _workerQSize;  w++ )
		{
			if ( _workerThreads.get( w ).isAlive() )
				while ( _waitFor.get( w ).get() < marker )
					if ( _shutting_down )
						break;
					else
					{
						try { Thread.sleep( 100 ); }
						catch( InterruptedException ie ) {}
					}
		}
	}

	/**
	 * Queues a fresh marker behind all current work and waits for every worker to reach it.
	 */
	void		waitForAllWorkers()
	{	waitFor( setWaitForMarker() );
	}

	/**
	 * Joins the worker threads in order; an interrupted join moves on to the next thread.
	 */
	void		waitForShutdown()
	{
		for ( Thread t: _workerThreads )
			try
			{
				t.join();
			}
			catch( InterruptedException ie ) {}
	}

	/**
	 * Synchronized because several workers report progress. A listener refusal cancels the export:
	 * it is reported as a failure with no message, shutdown is flagged so workers stop and waits
	 * end, and false tells the caller to stop its loop.
	 */
	synchronized boolean		updateProgress()
	{
		boolean	ret = true;
		
		if ( _listener != null )
		{
			if ( !_listener.setProgress( ++_listener_current ) )
			{
				_listener.sessionFailed( null );
				_shutting_down = true;
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Runs processQ for one worker number, which selects its queue, its connection and its set of
	 * statements.
	 */
	class	WorkerThread extends Thread
	{	private final int	_number;
		WorkerThread( int number )
				{
					_number = number;
					setName( "WorkerThread" + number );
				}
		/**
		 * A normal return means the queue loop stopped. An SQLException is reported to the
		 * listener, and any abnormal end, including an unchecked exception, calls shutdown so the
		 * other workers stop and waiting callers are released.
		 */
		public void	run()
				{
					boolean	normal = false;
					try
					{
						processQ( _number );
						normal = true;
					}
					catch( SQLException se )
					{
						if ( _listener != null )
							_listener.sessionFailed( _resources.getFormattedString("ERR_USING_DATABASE", se.getLocalizedMessage() ));
					}
					finally
					{
						if ( !normal )
							DatabaseExchange.this.shutdown();
					}
				}
	}

}
