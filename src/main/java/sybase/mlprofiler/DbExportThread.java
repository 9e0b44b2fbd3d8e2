package sybase.mlprofiler;

import com.sybase.asa.logon.ASAConnectionInfo;

import java.sql.Connection;

/**
 * DbExportThread is a helper class that encloses a database export in a thread.
 *
 * @see DatabaseExchange
 *
 */
class DbExportThread
	extends Thread
{

	/** Database adapter to deal with implementation differences. */
	private final DatabaseExchange _format = new DatabaseExchange();

	/**
	 * Used only by run(). The caller must keep it open until the export completes.
	 */
	private final Connection _connection;
	/** The connection information encapsulated into an object */
	private final ASAConnectionInfo _connectionInfo;
	/** The session currently being exported */
	private final Session _session;
	/** The listener that informs the enclosing dialog of export progress and completion.*/
	private final SessionFormatListener _listener;
	/* Remove any existing content in the database first. */
	private final boolean _removeExisting;

    
	/**
	 * Construct a database export thread.
	 *
	 * @param connection an active connection to a database
	 * @param connectionInfo the connection information of the database
	 * @param session the session to be exported
	 * @param listener receives export progress and completion
	 * @param removeExisting set this to <code>true</code> to cause any existing data to be deleted first
	 *
	 * @see java.lang.Thread#Thread()
	 */
	DbExportThread(Connection connection, ASAConnectionInfo connectionInfo, Session session,
			SessionFormatListener listener, boolean removeExisting)
	{
		_connection = connection;
		_connectionInfo = connectionInfo;
		_session = session;
		_listener = listener;
		_removeExisting = removeExisting;
		// A fixed name identifies this thread in thread dumps.
		setName("DbExportThread");
	}


	/**
	 * Exports the session to the database.
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// All export work happens on this thread. The constructor only stores references, and
		// progress and completion go to _listener.
		_format.export(_connection, _connectionInfo, _session, _listener, _removeExisting); 
	}


}
