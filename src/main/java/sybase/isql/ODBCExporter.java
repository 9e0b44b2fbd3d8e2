/*
 * Copies the single result set left by the session's last statement into a table on a second
 * database, reached through a plugin connection built from a connection string. The static export
 * checks the result set, picks a plugin and runs a new instance on the session's worker thread.
 * run then connects, may re-fetch the rows unbuffered, maps each source column to one of the
 * destination's reported types, and checks or creates the table. It then prepares one
 * parameterised INSERT and calls moveSomeData once per row until the rows run out or the user
 * cancels. The steps share _retcode, which starts true, is cleared by any failure and decides in
 * disconnect whether to commit; _dataTypes and _dstColumnTypes must be filled before the table is
 * created or rows are bound.
 */
package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.DatabaseTypes;
import com.sybase.resultSetTable.LongBinaryValue;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.win32.Registry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * The instance fields hold three kinds of state: inputs fixed by the constructor, destination
 * facts filled by connect, and progress of the current run (_moreData, _rowNumber, _retcode). One
 * instance serves one export and is dropped through destroy.
 */
class ODBCExporter implements Runnable
{
	private ISQLConnectionImpl _connection = null; // The Sybase connection
	private ISQLResultSet      _resultSet = null;
	private ISQLPlugin         _plugin = null;

	private String       _connectionString = null;
	private String       _dstCatalog = null;
	private String       _dstOwner = null;
	private String       _dstTable = null;
	/**
	 * When the destination table is missing, true creates it from the source columns; false
	 * reports that it is missing and writes nothing.
	 */
	private boolean      _createTable = true;
	/**
	 * Vector owned by the caller; failures during the export append their messages here for the
	 * caller to show.
	 */
	private Vector<String> _errorMessages = null;
	/**
	 * Set true by export just before run; later steps only ever set it false, and disconnect
	 * commits only while it is still true.
	 */
	private boolean      _retcode = false;

	private Connection        _odbcConnection = null; // The ODBC connection
	/**
	 * Driver or plugin message from a failed connect, written by run at level 2.
	 */
	private String            _failedConnectionMessage = null;
	private PreparedStatement _insertStatement = null;
	/**
	 * Cleared by moveSomeData when the row after the last one is asked for; keepGoing reads it to
	 * end the copy loop.
	 */
	private boolean           _moreData = true;
	/**
	 * Starts at -1 because moveSomeData increments before reading, so the first row read is row 0.
	 * With 3 source rows the fourth call moves it to 3, finds no row and stops, so the final value
	 * 3 is the count that the summary reports.
	 */
	private int               _rowNumber = -1;
	/**
	 * One entry per row of the destination's getTypeInfo result, kept in the driver's order;
	 * findType returns indexes into this list.
	 */
	private ArrayList<DataTypeMetaData> _dataTypes = null;
	/**
	 * For each source column, the index into _dataTypes of the destination type chosen for it by
	 * getBestDataTypeIndex.
	 */
	private int[]             _dstColumnTypes = null;
	private String            _databaseProductName = null;
	/**
	 * Replaced by connect with the driver's identifier quote string; null means names are written
	 * without quotes.
	 */
	private String            _quoteString = "";

	/**
	 * Longest column name the destination accepts; connect sets Integer.MAX_VALUE when the driver
	 * reports 0 or fails.
	 */
	private int               _maxColumnNameLength;
	/**
	 * These four flags decide whether quoteOwnerAndTableName puts the catalog and owner in front
	 * of the table name, with separate flags for DDL and for DML.
	 */
	private boolean           _supportsCatalogsInTableDefinitions = false;
	private boolean           _supportsSchemasInTableDefinitions = false;
	private boolean           _supportsCatalogsInDataManipulation = false;
	private boolean           _supportsSchemasInDataManipulation = false;

	/**
	 * Read from the session's own connection at the start of run; they keep null and -1 if that
	 * metadata call fails.
	 */
	private String            _srcDatabaseProductName = null;
	private int               _srcDatabaseMajorVer = -1;

    /**
     * Export the data
     *
     * @param    conn                  a  ISQLConnectionImpl
     * @param    plugin                a  ISQLPlugin
     * @param    connectString         a  String
     * @param    catalog               a  String
     * @param    owner                 a  String
     * @param    table                 a  String
     * @param    createTable           a  boolean
     * @param    errors                a  Vector of String
     */
    static boolean export( ISQLConnectionImpl conn, ISQLPlugin plugin,
                           String connectString, String catalog,
                           String owner, String table,
                           boolean createTable, Vector<String> errors )
    {
		boolean			retcode = false;
		// Only the first result set is exported, so a missing list and a list with more than one
		// result set are both refused before any connection is made.
		ISQLResultSet[]	rsv = OutputStatement.getResultSetsForLastStatement( conn );
		
		if ( rsv == null ) {
			errors.add( ISQLResource.getISQLString( ErrorMessages.getName(),
					"Could not execute OUTPUT statement because no result set was available." ) );
			return false;
		}
		if ( rsv.length > 1 ) {
		    errors.add( ISQLResource.getISQLString( ErrorMessages.getName(),
                    "OUTPUT_FAILED_TOO_MANY_RESULTS" ) );
			return false;
		}

		// The plugin is chosen in this order: the one passed in, then one found from the DRIVER=
		// or DSN= value of the connection string, then the session's own plugin.
		if ( plugin == null ) {
			plugin = getPluginFromConnectionString( connectString );
			if ( plugin == null )
				plugin = conn.getPlugin();
		}

		ODBCExporter exporter = new ODBCExporter(
                conn, rsv[0], plugin, connectString, catalog, owner, table,
                createTable, errors );
		
		try {
			// Set before the worker runs because run only ever clears it; a run that hits no
			// failure leaves it true.
			exporter._retcode = true;
			exporter.setOutputStatementActive(true);
			// The result is read from the instance right after this call returns, and the GUI flag
			// is cleared only on that normal path.
			conn.executeOnWorkerThread(exporter, true);
			exporter.setOutputStatementActive(false);
			retcode = exporter._retcode;
			
		} catch ( Exception e ) {
			if ( e instanceof RuntimeException )
				throw (RuntimeException)e;
		}

		exporter.destroy();
		return retcode;
	}


	/**
	 * Looks the plugin up by the value of the first key found. The search is case-insensitive, but
	 * the value is cut from the original string, so its case is kept. For example,
	 * "DSN=Sales;UID=x" has no "driver=", finds "dsn=" at 0, takes "Sales;UID=x" and cuts at the
	 * semicolon to look up "Sales". A DRIVER= key wins over DSN= wherever it appears. A string
	 * with neither key but containing the literal "<HOST>=" gets the ASE plugin; otherwise null is
	 * returned.
	 */
	static ISQLPlugin getPluginFromConnectionString( String connectString )
	{
		ISQLPlugin	retcode = null;
		
		if ( connectString != null ) {
			int	p = connectString.toLowerCase().indexOf( "driver=" );

			if ( p != -1 ) {
				// 7 is the length of "driver=", so s starts right after the equals sign; a value
				// with no following semicolon runs to the end of the string.
				String s = connectString.substring( p + 7 );
				p = s.indexOf( ';' );
				
				if ( p != -1 )
					s = s.substring( 0, p );
									
				retcode = PluginMgr.getPluginForODBCDriver( s );

			} else {
				p = connectString.toLowerCase().indexOf( "dsn=" );
				
				if ( p != -1 ) {
					String s = connectString.substring( p + 4 );
					p = s.indexOf( ';' );
					
					if ( p != -1 )
						s = s.substring( 0, p );
										
					retcode = PluginMgr.getPluginForODBCDSN( s );
					
				} else {
					if ( connectString.indexOf( "<HOST>=" ) != -1 )
						retcode = PluginMgr.getPlugin( "ASE" );
				}

			}

		}
		return retcode;
	}
	
	
	/**
	 * Only stores the arguments; nothing is opened until run calls connect.
	 */
	private ODBCExporter( ISQLConnectionImpl conn, ISQLResultSet rs,
			ISQLPlugin plugin, String connectString, String catalog,
			String owner, String table, boolean createTable,
			Vector<String> errors )
	{
		_connection       = conn;
		_resultSet        = rs;
		_plugin           = plugin;
		_connectionString = connectString;
		_dstCatalog   	  = catalog;
		_dstOwner    	  = owner;
		_dstTable         = table;
		_createTable      = createTable;
		_errorMessages    = errors;
	}
		
	/*
	 * Free storage 
	 */
	
	private void destroy()
	{
		// The destination connection is not touched here, because run has already closed it
		// through disconnect on every path that opened it.
		_connection    = null;
		_resultSet     = null;
		_errorMessages = null;
	}


	/*
	 * Sets/clears the output-statement-in-progress flag of the parentframe of the
	 * associated connection.
	 */
	
    private void setOutputStatementActive( boolean active ) 
    {
    	// Has an effect only in GUI mode and only when a frame owns this connection; otherwise it
    	// is a no-op.
    	if (isql.options.useGUI) {
    		ParentFrame w = WindowManager.findFrameByConnection(_connection);
    		if (w!= null)
    			w.setOutputStatementInProgress(_connection, active);
    	}
    }
	

	/*
	 * Run the export as a worker thread
	 */
	
	@Override
	public void run()
	{
		// Zero makes the first row after the start show progress at once, since the first elapsed
		// time is far above 750 ms.
		long  tProgressUpdate = 0;
		Connection  jdbcConnection = _connection.getJDBCConnection();
		
		try {
			
			// The source product and version steer the spatial handling below and the type
			// mapping; a failure leaves the defaults and the export goes on.
			DatabaseMetaData dmd = jdbcConnection.getMetaData();
			
			_srcDatabaseProductName = dmd.getDatabaseProductName();
			_srcDatabaseMajorVer    = dmd.getDatabaseMajorVersion();
			
		} catch (SQLException e) {
			// Ignore
		}

        IO io = isql.getIO(_connection);

		if ( connect() ) {
			ISQLResultSet rs;
			int     n;
			boolean closeRs;
			
			// When the buffered rows cannot be exported as they are, the statement is run again
			// through an unbuffered result set, and that set must be closed here afterwards.
			if ( !OutputStatement.canExportResultSetAsIs( _connection, _resultSet ) ) {
				/*
				 * Re-fetch the result set unbuffered. While doing so, spatial
				 * columns are temporarily described as CHAR in EWKT format.
				 */
				Statement stmt = null;
				int srcDatabaseKind = 0;
				boolean bHasSpatial = false;
				String  geomDescribeType = null; 
				String  geomFormatType   = null; 
				
				try {
					boolean isFriendDBMS = DatabaseTypes.friendDBMS( _srcDatabaseProductName );
					
					if ( isFriendDBMS ) {
						// Spatial options are touched only when the source is a friend DBMS at
						// major version 12 or above; every other source is re-fetched without
						// changing any option.
						srcDatabaseKind = _srcDatabaseMajorVer >= 12 ? 1 : 0 ;

						if ( srcDatabaseKind != 0 ) {
							stmt = jdbcConnection.createStatement();
							bHasSpatial = hasSpatialColumns( _resultSet );
							
							if ( bHasSpatial ) {
								String describeType = "st_geometry_describe_type";
								String formatType   = "st_geometry_astext_format";
								
								// Reads the current values of both options so they can be put back
								// after the re-fetch.
								String q = "SELECT CONNECTION_PROPERTY( '" + describeType + "' ) DescribeType, CONNECTION_PROPERTY( '" + formatType + "' ) FormatType";
								
								ResultSet xrs = stmt.executeQuery( q );

								xrs.next();

								geomDescribeType = xrs.getString( 1 ).trim();
								geomFormatType   = xrs.getString( 2 ).trim();
								
								// Each option is changed only if it differs, and the restore below
								// uses the same test, so an option that already matched is never
								// written at all.
								if ( ! geomDescribeType.equalsIgnoreCase( "CHAR" ) )
									stmt.execute( "SET TEMPORARY OPTION "   + describeType + "='CHAR'" );

								if ( ! geomFormatType.equalsIgnoreCase( "EWKT" ) )
									stmt.execute( "SET TEMPORARY OPTION " + formatType + "='EWKT'" );
								
							}							
						} 
					}

					// The unbuffered set is built while the temporary options are in force; the
					// restore that follows must come after it, or spatial columns would be
					// described with the user's own settings.
					rs = new UnbufferedISQLResultSet( _resultSet, _connection );
					closeRs = true;
				
					if ( isFriendDBMS && srcDatabaseKind != 0 ) {
						if ( bHasSpatial ) {
							if ( ! geomDescribeType.equalsIgnoreCase( "CHAR" ) )
								Fortify.checkedExecute( stmt, "SET TEMPORARY OPTION st_geometry_describe_type=" + ParserUtils.toSQLString( geomDescribeType ) );

							if ( ! geomFormatType.equalsIgnoreCase( "EWKT" ) )
								Fortify.checkedExecute( stmt, "SET TEMPORARY OPTION ST_Geometry_AsText_Format=" + ParserUtils.toSQLString( geomFormatType ) );
						}							
					} 

				} catch ( SQLException e ) {
					// A failure while re-fetching ends the export: the message is kept, and
					// disconnect runs with _retcode false, so nothing is committed. The finally
					// block still closes the helper statement.
					_errorMessages.add( ISQLResource.getFormattedString( 
							ErrorMessages.getName(), "OUTPUT_STATEMENT_REEXECUTE_FAILED", 
							isql.formatSQLExceptionMessage( e ) ));
					_retcode = false;
					disconnect();
					return;

				} finally {
					if ( stmt != null ) {
						try { stmt.close(); } catch ( SQLException igore ) {}
					}
				}
				
			} else {
				// The session's own buffered set is used directly and is not closed here, because
				// the session still owns it.
				rs = _resultSet;
				closeRs = false;
			}
				
			n = rs.getColumnCount();

			// An empty list means the destination's type information could not be read at all, so
			// no column could be mapped.
			_dataTypes = getDataTypes();
			
			if ( _dataTypes.size() == 0 ) {
				_errorMessages.add( ISQLResource.getISQLString( ErrorMessages.getName(),
                        "ODBC_EXPORT_CANT_DESCRIBE_TYPES" ) );
				_retcode = false;
				disconnect();
				return;
			}

			// The first column with no usable destination type stops the whole export before any
			// table is checked or rows are written.
			_dstColumnTypes = new int[n];
			
			for ( int i = 0; i < n; i++ ) {
				 _dstColumnTypes[i] = getBestDataTypeIndex( i );
				if ( _dstColumnTypes[i] == -1 ) {
					_errorMessages.add( ISQLResource.getFormattedString( ErrorMessages.getName(),
                            "ODBC_EXPORT_CANT_MAP_TYPE", _resultSet.getColumnTypeName( i ) ) );
					_retcode = false;
					disconnect();
					return;
				}
			}

			io.writeln(
					ISQLResource.getFormattedString( GeneralResources.getName(),
							"Exporting data to \"{0}\"", _dstTable ), 0 );
			
			boolean tableExists;
			
			try {
				// This only throws when the destination rejects the name in a way that creating
				// the table would not help; other probe failures come back as false.
				tableExists = destinationTableExists();
			} catch ( SQLException e ) {
				_errorMessages.add( ISQLResource.getFormattedString( ErrorMessages.getName(),
                        "TABLE_CANNOT_BE_USED_FOR_EXPORTING", _dstTable,
                        isql.formatSQLExceptionMessage( e ) ) );
				disconnect();
				_retcode = false;
				return;
			}
			
			if ( !tableExists ) {
				/*
				 * Create table if requested
				 */
				
				if ( _createTable ) {
					// Auto-commit is switched on around CREATE TABLE so the DDL is committed on
					// its own, and the earlier mode is put back before the inserts. If reading the
					// mode fails, autoCommit stays false and the restore sets auto-commit off.
					boolean	autoCommit = false;
					
					try {
						autoCommit = _odbcConnection.getAutoCommit();
						if ( ! autoCommit )
							_odbcConnection.setAutoCommit( true );
					} catch ( SQLException ignore ) { }
					
					tableExists = createDestinationTable();
					
					if ( ! autoCommit ) {
						try { 
							_odbcConnection.setAutoCommit( false );
						} catch ( SQLException ignore ) { }
					}
				} else {
					// A missing table with creation off is a warning, not a failure: _retcode
					// stays true, no rows are inserted, and _rowNumber 0 makes the summary report
					// 0 rows.
					io.writeln(
							ISQLResource.getFormattedString( ErrorMessages.getName(),
									"ODBC_EXPORT_DST_TABLE_DOES_NOT_EXIST", _dstTable ), 
							2 );
					_rowNumber = 0;
				}

			}

			/*
			 * Move the data
			 */
			
			if ( tableExists && prepareInsertStatement() ) {
				// moveSomeData returns false only on an insert error. When the rows run out it
				// still returns true but clears _moreData, so keepGoing ends the loop. Progress
				// text is refreshed at most once per 750 ms.
				while ( moveSomeData( rs ) ) {
					long	now = System.currentTimeMillis();

					if ( now - tProgressUpdate >= 750 ) {
						io.showProgress(
								ISQLResource.getFormattedString( GeneralResources.getName(),
										"Writing row {0}", _rowNumber ), -1 );
						tProgressUpdate = now;
					}

					if ( keepGoing() == false )
						break;
				}

				// Closed before disconnect so the statement is released while its connection is
				// still open.
				closePreparedStatement();
			}
			
			// Only a result set re-fetched above is closed; the session's buffered set is left
			// open.
			if ( closeRs )
				rs.close();
			
			// Commits only if _retcode is still true, then closes the destination connection.
			disconnect();
			
			/*
			 * Report final status
			 */
			
			if ( _retcode ) {
				String		s = ISQLResource.getFormattedString(
                        GeneralResources.getName(), "{0} rows written",
                        _rowNumber, _dstTable);

				io.showProgress( s, -1 );
				io.writeln( s, 0 );
			} else {
				// On failure the progress area is cleared instead of showing a row count.
				isql.getIO( rs.getConnection() ).showProgress( "", -1 );
			}
			
		} else {
			io.writeln( _failedConnectionMessage, 2 );
			_retcode = false;
		}
	}

	
	/**
	 * Prepare the "insert into table" statement.
	 */
	private boolean prepareInsertStatement()
	{
		// Builds one INSERT with one placeholder per source column, in source order. For a plain
		// destination with quote " and columns a and b, the text is INSERT INTO "t" ("a","b")
		// VALUES (?,?).
		StringBuilder	sb = new StringBuilder( 256 );
		int dstKind;

		sb.append( "INSERT INTO " );
		sb.append( quoteOwnerAndTableName( false ) );
		
		int	n = _resultSet.getColumnCount();

		sb.append( " (" );
		for ( int i = 0; i < n; i++ ) {
			if ( i != 0 )
				sb.append( ',' );
			sb.append( quoteIdentifier( _resultSet.getColumnName( i ) ) );
		}
		sb.append( ") " );

		dstKind = DatabaseTypes.kindOf( _databaseProductName );

		sb.append( "VALUES (" );
		for ( int i = 0; i < n; i++ ) {
			if ( i != 0 )
				sb.append( "," );

			// For Oracle and for kind 7, date and time placeholders are wrapped in to_date, with
			// patterns that match the strings moveSomeData builds for those values. The
			// placeholder is picked by the source column's SQL type.
			if ( dstKind == DatabaseTypes.ORACLE  ||  dstKind == 7 ) {

				switch ( _resultSet.getColumnSQLType( i ) ) {
				case Types.TIME:
					sb.append( "to_date(?,'hh24:mi:ss')" );
					break;

				case Types.DATE:
					sb.append( "to_date(?,'yyyy-mm-dd')" );
					break;

				case Types.TIMESTAMP:
					sb.append( "to_date(?,'yyyy-mm-dd hh24:mi:ss')" );
					break;

				default:
					sb.append( '?' );
					break;
				}

			} else  if ( dstKind == DatabaseTypes.ASE ) {
				// ASE gets CONVERT(type,?) with the mapped destination type, spelled with the
				// source column's precision and scale, so each bound value is cast on the server.
				DataTypeMetaData	dmd = _dataTypes.get( _dstColumnTypes[i] );
				
				sb.append( "CONVERT(" );
				sb.append( ISQLConnectionImpl.getSQLTypeName( dmd,
						_resultSet.getPrecision( i ), _resultSet.getScale( i ) ) );
				sb.append( ",?)" );

			} else {
				sb.append( '?' );
			}
		}
		sb.append( ")" );

		String query = sb.toString();

		try {
            _insertStatement = Fortify.checkedPrepareStatement( _odbcConnection, query );
		} catch ( SQLException e ) {
			// A prepare failure keeps the driver message and clears _retcode; run then skips the
			// copy loop but still disconnects.
			_errorMessages.add( e.getLocalizedMessage() );
			_retcode = false;
			return false;
		}
		return true;
	}

	
	private void closePreparedStatement()
	{
		// The field is set to null so a second call does nothing.
		if ( _insertStatement != null ) {
			try {
				_insertStatement.close();
			} catch ( SQLException ignore ) { }
			_insertStatement = null;
		}
	}
	
	
	private boolean keepGoing()
	{
		// Continues only while rows remain and, in GUI mode, no interrupt of the output statement
		// is pending. A pending interrupt is cleared here so it does not cancel a later OUTPUT,
		// and a cancel message is written. _retcode stays true, so the rows already inserted are
		// committed.
		boolean		retcode = _moreData;
		
		if ( retcode ) {				
			if ( isql.options.useGUI ) {	
				ParentFrame	frame = WindowManager.findFrameByConnection( _connection );
				
				if ( frame != null  &&  frame.isInterruptRequested( ParentFrame.OUTPUT_STATEMENT ) ) {
					frame.clearInterrupt( ParentFrame.OUTPUT_STATEMENT );
					retcode = false;
					isql.getIO( _connection).showProgress( null, -1 );
					isql.getIO( _connection).writeln( 
							ISQLResource.getISQLString( ErrorMessages.getName(), "Operation was cancelled") 
							, 0);
				}
			}
		} 
		
		return retcode;
	}
	

    /**
     * Reads row _rowNumber + 1 from rs, binds every column and executes the insert once. Each
     * value is first adjusted for the destination and then bound by its runtime class. Returns
     * false only when binding or executing fails.
     */
    private boolean moveSomeData( ISQLResultSet rs )
    {
        boolean         retcode = true;
        // j tracks the column being bound so an error message can name it; it is set to -1 before
        // executeUpdate, so errors raised by the insert itself name only the row.
        int             j = 0;
        int             dstKind = DatabaseTypes.kindOf( _databaseProductName );
        Object          o = null;

        try {
            int n = rs.getColumnCount();
            _rowNumber++;

            if (rs.rowExists(_rowNumber )) {
                for ( j = 0; j < n; j++ ) {
                    // The mapped destination type gives the SQL type used for setNull and picks
                    // the special cases below.
                    int dataType = _dataTypes
                            .get( _dstColumnTypes[j] ).getSQLType();
                    String dataTypeName = _dataTypes
                            .get( _dstColumnTypes[j] ).getName();

                    o = rs.getValueAt( _rowNumber, j );
                    
                    if ( o != null ) {

                    	/*
                    	 * Spatial values coming from a source of kind 12 and
                    	 * going to a friend DBMS lose their leading 4 bytes.
                    	 */
                    	if ( DatabaseTypes.kindOf( _srcDatabaseProductName ) == DatabaseTypes.MYSQL  && DatabaseTypes.friendDBMS( dstKind ) ) {
                    		// Applies only when the mapped type is LONGVARCHAR named st_geometry.
                    		// A partial LongBinaryValue is read in full from its file, and if that
                    		// read fails the truncated value is used instead.
                    		if ( dataType == Types.LONGVARCHAR  &&  dataTypeName.equalsIgnoreCase( "st_geometry" ) ) {
                    			if ( o instanceof LongBinaryValue ) {
                    				LongBinaryValue lbv = (LongBinaryValue)o;
                    				
                    				if ( lbv.isPartialValue() ) {
                    					try {
                    						o = lbv.getValueFromFile( (int)lbv.getLength() );
                    					} catch ( IOException ex ) {
                    						o = lbv.getTruncatedValue();
                    					}
                    				} else {
                   						o = lbv.getTruncatedValue();
                    				}

                    			} 

                    			// Copies from offset 4 onward; for example, a 25-byte value
                    			// becomes the 21 bytes that followed the first 4.
                    			if ( o instanceof byte[] ) {
                    				byte[] bv = (byte[])o;
                        			byte[] ba = new byte[ bv.length - 4 ];

                        			System.arraycopy( bv, 4, ba, 0, ba.length );
                        			o = ba;
                    			}
                    		}
                    	}

                    	/*
                    	 * Adopt the data as required by destination DBMS
                    	 */
                    	
                        if ( dstKind == DatabaseTypes.ORACLE || dstKind == 7 ) {
                            if ( o instanceof java.sql.Date
                                    || o instanceof java.sql.Time
                                    || o instanceof java.sql.Timestamp ) {
                                // Uses the default calendar and time zone. Date gives yyyy-mm-dd,
                                // Time gives hh:mm:ss, and Timestamp gives both parts joined by a
                                // space, matching the to_date patterns in the INSERT.
                                Calendar cal = Calendar.getInstance();

                                cal.setTime( (java.util.Date) o );

                                StringBuilder str = new StringBuilder();

                                if ( o instanceof java.sql.Date
                                        || o instanceof java.sql.Timestamp ) {
                                    int x = cal.get( Calendar.YEAR );

                                    // Left-pads the year to four digits: year 45 is below 1000 and
                                    // below 100 but not below 10, so it becomes "0045".
                                    if ( x < 1000 )
                                        str.append( '0' );

                                    if ( x < 100 )
                                        str.append( '0' );

                                    if ( x < 10 )
                                        str.append( '0' );

                                    str.append( Integer.toString( x ) );

                                    str.append( '-' );

                                    // Calendar.MONTH counts from 0, so 1 is added to get 01 to 12.
                                    x = cal.get( Calendar.MONTH ) + 1;

                                    if ( x < 10 )
                                        str.append( '0' );

                                    str.append( Integer.toString( x ) );

                                    str.append( '-' );

                                    x = cal.get( Calendar.DAY_OF_MONTH );

                                    if ( x < 10 )
                                        str.append( '0' );

                                    str.append( Integer.toString( x ) );
                                }

                                if ( o instanceof java.sql.Timestamp )
                                    str.append( ' ' );

                                if ( o instanceof java.sql.Time
                                        || o instanceof java.sql.Timestamp ) {
                                    // HOUR_OF_DAY gives the 0 to 23 clock that matches hh24 in the
                                    // to_date pattern.
                                    int x = cal.get( Calendar.HOUR_OF_DAY );
                                    if ( x < 10 )
                                        str.append( '0' );
                                    str.append( Integer.toString( x ) );

                                    str.append( ':' );
                                    x = cal.get( Calendar.MINUTE );
                                    if ( x < 10 )
                                        str.append( '0' );
                                    str.append( Integer.toString( x ) );

                                    str.append( ':' );
                                    x = cal.get( Calendar.SECOND );
                                    if ( x < 10 )
                                        str.append( '0' );
                                    str.append( Integer.toString( x ) );
                                }

                                o = str.toString();
                            } else if ( o instanceof String ) {
                            	String s = (String)o;
                            	// For kind 7, a trailing dot followed by exactly three digits is
                            	// removed: "12:30:45.123" becomes "12:30:45". Strings of 4
                            	// characters or fewer, such as ".123", are left as they are.
                            	if ( dstKind == 7 ) {
                            		int	len = s.length();
                            				
                            		if ( len > 4 && s.charAt( len - 4 ) == '.'   &&
                            				Character.isDigit( s.charAt( len - 3 ) )  &&
                            				Character.isDigit( s.charAt( len - 2 ) )  &&
                            				Character.isDigit( s.charAt( len - 1 ) ) ) {
                            			o = s.substring( 0, len - 4 );
                            		}
                            	}
                            }
                        }

                        if ( dstKind == DatabaseTypes.EXCEL ) {
                            // Applies only on Windows with registry access, and only to decimal
                            // and floating values, which are turned into strings here.
                            if ( Platform.isWindows()
                                    && Registry.isInstalled()
                                    && ( o instanceof BigDecimal
                                        || o instanceof Double
                                        || o instanceof Float ) ) {
                                String s = o.toString();

                                String sDecimal = Registry.getValue(
                                        1,
                                        "Control Panel\\International",
                                        "sDecimal" );
                                char sep = DecimalFormatSymbols
                                        .getInstance().getDecimalSeparator();

                                // The separator is swapped only if the registry's character
                                // differs from Java's default and the text contains Java's one;
                                // with "." as the default and "," in the registry, "3.5" becomes
                                // "3,5".
                                if ( sDecimal != null
                                        && !sDecimal.isEmpty()
                                        && sDecimal.charAt( 0 ) != sep
                                        && s.indexOf( sep ) != -1 ) {
                                    s = s.replace( new String( new char[] {
                                        sep } ), sDecimal );
                                }
                                o = s;
                            } else if ( dataType == Types.TIME
                                    || dataType == Types.DATE
                                    || dataType == Types.TIMESTAMP ) {
                                // Other Excel values whose mapped type is date or time are sent as
                                // their toString text.
                                o = o.toString();
                            }
                        }

                        /*
                         * Now set data in the INSERT statement
                         */
                        
                        if ( o instanceof byte[] ) {
                            Fortify.checkedSetBytes(
                                    _insertStatement, j + 1, (byte[]) o );
                        } else if ( o instanceof ByteArrayInputStream ) {
                            try {
                                ByteArrayInputStream is = (ByteArrayInputStream) o;
                                // Reads what available() reports and shortens the array if fewer
                                // bytes came back. An out-of-memory error is turned into an
                                // SQLException, so it is reported as a failed row.
                                byte[] ba = new byte[is.available()];
                                int x;

                                x = is.read( ba );
                                if ( x >= 0 && x != ba.length ) {
                                    byte[] xa = new byte[x];
                                    System.arraycopy( ba, 0, xa, 0, xa.length );
                                    ba = xa;
                                }
                                Fortify.checkedSetBytes(
                                        _insertStatement, j + 1, ba );

                            } catch ( IOException e ) {
                                throw new SQLException( e );
                            } catch ( OutOfMemoryError e ) {
                                throw new SQLException( e );
                            }
                        } else if ( o instanceof LongBinaryValue ) {
                            _insertStatement.setBytes( j + 1, 
                            		((LongBinaryValue)o).getTruncatedValue() );
                        } else if ( o instanceof Boolean ) {
                            Fortify.checkedSetBoolean(
                                    _insertStatement, j + 1, (Boolean) o );
                        } else if ( o instanceof Integer ) {
                            Fortify.checkedSetInt(
                                    _insertStatement, j + 1, (Integer) o );
                        } else if ( o instanceof Short ) {
                            Fortify.checkedSetShort(
                                    _insertStatement, j + 1, (Short) o );
                        } else if ( o instanceof Long ) {
                        	// Long values sent to Excel are bound as text.
                        	if ( dstKind == DatabaseTypes.EXCEL ) {
                                Fortify.checkedSetString( _insertStatement, j + 1, o.toString() );	
                       		} else {
                       			Fortify.checkedSetLong( _insertStatement, j + 1, (Long)o );
                       		}
                            
                        } else if ( o instanceof Double ) {
                            Fortify.checkedSetDouble(
                                    _insertStatement, j + 1, (Double) o );
                        } else if ( o instanceof BigDecimal ) {

                            if ( dstKind == DatabaseTypes.ASE ) {
                                // ASE receives decimals as text without an exponent, for example
                                // 1E+3 becomes "1000", which the CONVERT in the INSERT then casts.
                                _insertStatement.setString( j + 1,
                                    ((BigDecimal) o).toPlainString() );
                            } else {
                                Fortify.checkedSetBigDecimal(
                                        _insertStatement, j + 1, (BigDecimal) o );
                            }
                        } else if ( o instanceof Float ) {
                            if ( dstKind == DatabaseTypes.EXCEL ) {
                                // Building the BigDecimal from Float.toString keeps the digits the
                                // float prints, so 0.1f is sent as 0.1 rather than its longer
                                // binary expansion.
                                BigDecimal bd = new BigDecimal( o.toString() );
                                Fortify.checkedSetBigDecimal(
                                        _insertStatement, j + 1, bd );
                            } else {
                                Fortify.checkedSetFloat(
                                        _insertStatement, j + 1, ((Float) o).floatValue() );
                            }
                        } else if ( o instanceof java.sql.Date ) {
                            Fortify.checkedSetDate(
                                    _insertStatement, j + 1, (java.sql.Date) o );
                        } else if ( o instanceof java.sql.Time ) {
                            Fortify.checkedSetTime(
                                    _insertStatement, j + 1, (java.sql.Time) o );
                        } else if ( o instanceof java.sql.Timestamp ) {
                            Fortify.checkedSetTimestamp(
                                    _insertStatement, j + 1,
                                    (java.sql.Timestamp) o );
                        } else {
                            // Any other class is bound as its toString text.
                            Fortify.checkedSetString(
                                    _insertStatement, j + 1, o.toString() );
                        }

                    } else {
                        // Nulls are bound with the mapped destination type, not the source type.
                        _insertStatement.setNull( j + 1, dataType );
                    }
                }

                j = -1;
                // A zero update count is not treated as an error, and the row still counts toward
                // the total.
                if ( _insertStatement.executeUpdate() == 0 ) {
                    /* A row that was not inserted is skipped */
                }
            } else {
                _moreData = false;
            }

        } catch ( SQLException e ) {
            {
                // The message uses the zero-based _rowNumber, with the column name added when
                // binding failed; every chained exception then adds its own line.
                String s = ISQLResource.getFormattedString( ErrorMessages.getName(),
                        "ODBC_EXPORT_COULD_NOT_INSERT_ROW", _rowNumber );

                if (j >= 0) {
                    s = s + ISQLResource.getFormattedString( ErrorMessages.getName(),
                            "ODBC_EXPORT_DATA_NOT_ALLOWED", _resultSet.getColumnName( j ) );
                }

                _errorMessages.add( s );
            }
            do {
                _errorMessages.add( e.getLocalizedMessage() );
                e = e.getNextException();
            } while ( e != null );

            _retcode = false;
            // Returning false ends the loop in run, and the cleared _retcode stops disconnect from
            // committing.
            retcode = false;
        }

        return retcode;
    }

	
    private static boolean dbgEnabled() {
        return false;
    }

	
	/**
	 * Quote the catalog, schema and table name as required by
	 * the export destination.
	 * 
	 * @param inTableDefinition If true, the names must be quoted
	 *                          according to the 'supports' flags
	 *                          of an CREATE/ALTER TABLE statement.
	 *                          Otherwise, the 'supports' flags
	 *                          of a DML statement are used.
	 * @return the qualified and quoted table name
	 */
	
	private String quoteOwnerAndTableName( boolean inTableDefinition )
	{
		// Example: catalog "c", owner "o", table "t", quote ", and only schemas supported in DML
		// gives "o"."t". A null catalog or owner is left out even when supported.
		boolean	supportsCatalog = false;
		boolean supportsSchema = false;

		if ( inTableDefinition ) {
			supportsCatalog = _supportsCatalogsInTableDefinitions;
			supportsSchema  = _supportsSchemasInTableDefinitions;
		} else {
			supportsCatalog = _supportsCatalogsInDataManipulation;
			supportsSchema  = _supportsSchemasInDataManipulation;
		}
		
		StringBuilder	sb = new StringBuilder();
		
		if ( supportsCatalog  &&  _dstCatalog != null ) {
			sb.append( quoteIdentifier( _dstCatalog ) );
			sb.append( '.' );
		}
		
		if ( supportsSchema && _dstOwner != null ) {
			sb.append( quoteIdentifier( _dstOwner ) );
			sb.append( '.' );
		}
		
		sb.append( quoteIdentifier( _dstTable ) );
		
		return sb.toString();
	}
	
	
	/**
	 * Quote an identifier using the character specified by the driver.
	 * If the identifier name contains the quote character, the quote character
	 * must be doubled, if the quote character is a single character.
	 * 
	 * @param nameWithoutQuotes the identifier to quote
	 * @return the quoted identifier, or the identifier itself if the
	 *         driver specifies no quote string
	 */
	private String quoteIdentifier( String nameWithoutQuotes )
	{
		// Doubles the quote character inside the name only when the quote string is one character
		// long: with ", the name a"b becomes "a""b". With a null quote string the name is returned
		// unchanged.
		if ( _quoteString != null ) {
			StringBuilder	sb = new StringBuilder();

			sb.append( _quoteString );

			for ( int i = 0, n = nameWithoutQuotes.length(); i < n; i++ ) {
				char ch = nameWithoutQuotes.charAt( i );

				sb.append( ch );
				if ( _quoteString.length() == 1  &&  ch == _quoteString.charAt( 0 ) )
					sb.append( ch );
			}

			sb.append( _quoteString );
			nameWithoutQuotes = sb.toString();
		}
		return nameWithoutQuotes;		
	}
		
	
	/**
	 * Return true for table destinations that already exist.
	 * 
	 * @return true if the destination table can be selected from
	 * @throws SQLException If the destination cannot be used
	 *                      for exporting
	 */
	
	private boolean destinationTableExists() throws SQLException
	{
		// Probes the table with a query whose WHERE clause matches no rows; if it runs, the table
		// exists and can be read.
		boolean		retcode = false;
		Statement	stmt = null;
		ResultSet	rs;
		
		try {
			stmt = _odbcConnection.createStatement();

			rs = Fortify.checkedExecuteQuery( stmt, 
					"select * from " + quoteOwnerAndTableName( false ) + 
					" where 1=2" );

			rs.next();
			
			retcode = true;
			
		} catch ( SQLException e ) {
			
			// Only for friend DBMS destinations reporting that error code together with SQL state
			// 42000 is the exception passed up, and run then reports the table as unusable. Every
			// other failure is taken as a missing table, which leads to the create path.
			if ( DatabaseTypes.friendDBMS( _databaseProductName ) ) {
				int ecode  = e.getErrorCode();
				String ss  = e.getSQLState();
				
				if ( ecode == -121  &&  "42000".equals( ss ) ) {
					throw e;
				}
			}
			/*
			 * Any other error is treated as a missing table
			 */
			retcode = false;
		} finally {
			if ( stmt != null ) {
				try { 
					stmt.close(); 
				} catch ( SQLException drop ) { }
			}
		}
		return retcode;
	}
	
	
	/**
	 * Retrieve the data types of the destination
	 * 
	 * @return the type information reported by the destination,
	 *         empty if it could not be read
	 */
	
	private ArrayList<DataTypeMetaData> getDataTypes() 
    {
        // Reads the JDBC getTypeInfo columns TYPE_NAME, DATA_TYPE, PRECISION, CREATE_PARAMS,
        // AUTO_INCREMENT, MINIMUM_SCALE and MAXIMUM_SCALE. An error part-way through returns the
        // rows read so far.
        ArrayList<DataTypeMetaData>	recs = new ArrayList<DataTypeMetaData>();
        ResultSet	rs = null;

        try {
            DatabaseMetaData md = _odbcConnection.getMetaData();
            
            rs = md.getTypeInfo();
            
            while ( rs.next() ) {
                recs.add(new DataTypeMetaData(rs.getInt( 2 ),
                        rs.getString( 1 ), 
                        rs.getInt( 3 ),
                        rs.getInt( 14 ),
                        rs.getInt( 15 ),
                        rs.getBoolean( 12 ), 
                        rs.getString( 6 ) ) );
            }
                
        } catch ( SQLException e ) {
        }
        
        return recs;
    }
	

	/**
	 * Returns the index in the dataTypes vector which contains the
	 * data type of the column <i>col</i> if it was to be exported.
	 * 
	 * @param col            The column index
	 * @return                -1 if no such data type on the
	 *                        destination exists.
	 */
	
	private int getBestDataTypeIndex( int col )
	{
		// Rewrites the source column's SQL type and type name through a chain of destination and
		// source rules, then looks the result up. Each rule block runs in turn, so later blocks
		// see earlier rewrites. The lookup tries name and type, then type alone, then wider
		// numeric types, then LONGVARCHAR.
		int		retcode = -1;
		String	tn = _resultSet.getColumnTypeName( col );
		int		sqlType = _resultSet.getColumnSQLType( col );
		
		/*
		 * A uniqueidentifier column maps to the destination's GUID type (-11) of the same name
		 */
		if ( sqlType == Types.VARBINARY  &&  tn != null  &&  tn.equalsIgnoreCase( "uniqueidentifier" ) ) {
			// This match returns at once, so none of the rewriting below applies to such a column.
			for ( int i = 0; i < _dataTypes.size(); i++ ) {
				DataTypeMetaData	dmd = _dataTypes.get( i );

				if ( dmd.getSQLType() == -11  &&  tn.equalsIgnoreCase( dmd.getName() ) ) {
					return i;
				}
			}
		}
		
		int srcDatabaseKind = DatabaseTypes.kindOf( _srcDatabaseProductName );
		int dstDatabaseKind = DatabaseTypes.kindOf( _databaseProductName );

		/*
		 * Character types become national character types
		 */
		if ( dstDatabaseKind == DatabaseTypes.ACCESS ) {
			// For Access, CHAR becomes NCHAR named "CHAR", so the lookup finds the destination's
			// national type when it carries that name.
			if ( sqlType == Types.CHAR ) {
				tn = "CHAR";
				sqlType = Types.NCHAR; 
			} else if ( sqlType == Types.VARCHAR ) {
				tn = "VARCHAR";
				sqlType = Types.NVARCHAR;
			} else if ( sqlType == Types.LONGVARCHAR ) {
				tn = "LONGCHAR";
				sqlType = Types.LONGNVARCHAR;
			}
		}

		/*
		 * Character types become VARCHAR, numeric types NUMBER,
		 * date and time types VARCHAR
		 */
		if ( dstDatabaseKind == DatabaseTypes.EXCEL ) {
			// For Excel, character types become VARCHAR and numeric types become DOUBLE named
			// NUMBER, except columns named money or smallmoney. date, time and timestamp columns,
			// matched case-sensitively, become varchar.
			if ( sqlType == Types.CHAR || sqlType == Types.LONGVARCHAR || sqlType == Types.NCHAR
					|| sqlType == Types.NVARCHAR || sqlType == Types.LONGNVARCHAR ) {
				sqlType = Types.VARCHAR;
				tn = "VARCHAR";
			} else if ( ( sqlType == Types.NUMERIC || sqlType == Types.INTEGER || sqlType == Types.TINYINT
					|| sqlType == Types.SMALLINT || sqlType == Types.BIGINT || sqlType == Types.FLOAT
					|| sqlType == Types.REAL || sqlType == Types.DECIMAL )
					&& !tn.equalsIgnoreCase( "money" ) && !tn.equalsIgnoreCase( "smallmoney" ) ) {
				sqlType = Types.DOUBLE;
				tn = "NUMBER";
			} else if ( sqlType == Types.DATE && tn.equals( "date" )
					|| sqlType == Types.TIME && tn.equals( "time" )
					|| sqlType == Types.TIMESTAMP && tn.equals( "timestamp" ) ) {
				sqlType = Types.VARCHAR;
				tn = "varchar";
			}
		}

		// For a MySQL destination, the unsigned spellings are rewritten to MySQL's own form, and
		// timestamp becomes datetime.
		if ( dstDatabaseKind == DatabaseTypes.MYSQL ) {
			if ( sqlType == Types.TINYINT  &&  tn.equalsIgnoreCase( "tinyint" ) ) {
				tn = "tinyint unsigned";
			} else if ( sqlType == Types.SMALLINT  &&  tn.equalsIgnoreCase( "unsigned smallint" ) ) {
				tn = "smallint unsigned";
			} else if ( sqlType == Types.INTEGER  &&  tn.equalsIgnoreCase( "unsigned int" ) ) {
				tn = "int unsigned";
			} else if ( sqlType == Types.BIGINT  &&  tn.equalsIgnoreCase( "unsigned bigint" ) ) {
				tn = "bigint unsigned";
			} else if ( sqlType == Types.TIMESTAMP  &&  tn.equalsIgnoreCase( "timestamp" ) ) {
				tn = "datetime";
			}
		} else if ( srcDatabaseKind == DatabaseTypes.MYSQL ) {

			if ( sqlType == Types.VARBINARY ) {
				int		p = _resultSet.getColumnWidth( col );
				
				// Binary width is halved before the test, so a width of 70000 gives 35000, above
				// 32767, and maps to long binary. A VARCHAR width of 40000 likewise maps to long
				// varchar.
				if ( p / 2 > 32767 ) {
					sqlType = Types.LONGVARBINARY;
					tn = "long binary";
				}

			} else if ( sqlType == Types.VARCHAR ) {
				int		p = _resultSet.getColumnWidth( col );
				
				if ( p > 32767 ) {
					sqlType = Types.LONGVARCHAR;
					tn = "long varchar";
				}

			} else if ( sqlType == Types.LONGVARCHAR  &&  tn.equalsIgnoreCase( "text" ) ) {
				tn = "long varchar";

			} else if ( sqlType == Types.LONGVARBINARY  &&  tn.equalsIgnoreCase( "geometry" ) ) {
				sqlType = Types.LONGVARCHAR;
				tn = "st_geometry";
			}

		} 

		// For SQL Server, unsigned types move to the next wider signed type, for example unsigned
		// int becomes bigint, and unsigned bigint and double become real.
		if ( dstDatabaseKind == DatabaseTypes.MS_SQL_SERVER ) {
			if ( tn.equalsIgnoreCase( "timestamp" ) ) {
				tn = "datetime";
			} else if ( tn.equalsIgnoreCase( "double" ) ) {
				tn = "real";
				sqlType = Types.REAL;
			} else if ( tn.equalsIgnoreCase( "unsigned tinyint" ) ) {
				tn = "smallint";
				sqlType = Types.SMALLINT;
			} else if ( tn.equalsIgnoreCase( "unsigned smallint" ) ) {
				tn = "int";
				sqlType = Types.INTEGER;
			} else if ( tn.equalsIgnoreCase( "unsigned int" ) ) {
				tn = "bigint";
				sqlType = Types.BIGINT;
			} else if ( tn.equalsIgnoreCase( "unsigned bigint" ) ) {
				tn = "real";
				sqlType = Types.REAL;
			}
		} 
		
		if ( dstDatabaseKind == DatabaseTypes.ASE  &&  tn.equalsIgnoreCase( "double" ) ) {
			tn = "real";
			sqlType = Types.REAL;
		}

		// For Oracle, date, time and timestamp columns all map to DATE looked up as TIMESTAMP.
		if ( dstDatabaseKind == DatabaseTypes.ORACLE  &&  ( tn.equalsIgnoreCase( "date" ) 
				|| tn.equalsIgnoreCase( "time" ) || tn.equalsIgnoreCase( "timestamp" )  ) ) {
			tn = "DATE";
			sqlType = Types.TIMESTAMP;
		}

		if ( DatabaseTypes.friendDBMS( dstDatabaseKind )  ) {
			// From a MySQL source to a friend DBMS, tinyint widens to smallint and the unsigned
			// spellings are turned around, for example "integer unsigned" becomes "unsigned int".
			if ( srcDatabaseKind == DatabaseTypes.MYSQL ) {
				if ( sqlType == Types.TINYINT  &&  tn.equalsIgnoreCase( "TINYINT" ) ) {
					sqlType = Types.SMALLINT;
					tn = "smallint";
					
				} else if ( sqlType == Types.SMALLINT  &&  tn.equalsIgnoreCase( "smallint unsigned" ) ) {
					tn = "unsigned smallint";
						
				} else if ( sqlType == Types.INTEGER  &&  tn.equalsIgnoreCase( "integer unsigned" ) ) {
					tn = "unsigned int";
					
				} else if ( sqlType == Types.BIGINT  &&  tn.equalsIgnoreCase( "bigint unsigned" ) ) {
					tn = "unsigned bigint";
				}
			} else if ( srcDatabaseKind != DatabaseTypes.MS_SQL_SERVER  &&  srcDatabaseKind == DatabaseTypes.ULTRALITE  &&
					tn.equalsIgnoreCase( "st_geometry" )  &&
					sqlType != Types.LONGVARCHAR ) {

				sqlType = Types.LONGVARCHAR;
			}
		}

		if ( dstDatabaseKind == DatabaseTypes.ULTRALITE  &&
			tn.equalsIgnoreCase( "st_geometry" )  &&
			sqlType != Types.CHAR ) {
			
			sqlType = Types.CHAR;
		}

		// The name-and-type match is tried first; if it fails, the first type with the same SQL
		// type is used, whatever its name.
		int		retval = findType( sqlType, tn );

		if ( retval == -1 ) 
			retval = findType( sqlType, null );
		
		if ( retval == -1 ) {
			/*
			 * Not found. Try the next wider numeric types.
			 */
					
			int[] iva = {
					Types.BIT, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.FLOAT, Types.REAL, Types.NUMERIC, Types.DOUBLE
			};
					
			// A type not found is widened along the list. SMALLINT, for example, tries INTEGER,
			// BIGINT, FLOAT, REAL, NUMERIC and DOUBLE in turn, and the first one found wins.
			// NUMERIC also tries DECIMAL, and DECIMAL tries NUMERIC.
			if ( sqlType == Types.BIT || sqlType == Types.TINYINT || sqlType == Types.SMALLINT || sqlType == Types.INTEGER || sqlType == Types.BIGINT || sqlType == Types.FLOAT || sqlType == Types.REAL || sqlType == Types.NUMERIC ) {
				for ( int j = 0; j < iva.length; j++ ) {
					if ( iva[j] == sqlType ) {
						for ( int x = j + 1; x < iva.length; x++ ) {
							retval = findType( iva[x], null );
							if ( retval != -1 )
								break;
						}
						break;
					}
				}
						
				if ( retval == -1  &&  sqlType == Types.NUMERIC ) {
					retval = findType( Types.DECIMAL, null );
				}
			} else if ( sqlType == Types.DECIMAL ) {
				retval = findType( Types.NUMERIC, null );
			}
		}

		// LONGVARCHAR is the last resort; -1 comes back only if the destination reports no such
		// type.
		if ( retval == -1 )
			retval = findType( Types.LONGVARCHAR, null );
					
		return retval;
	}
	

	/**
	 * Return the index of the data type in <i>dataTypes</i> vector
	 * corresponding to the data type specified
	 * 
	 * @param sqlType                    SQL data type (Types.int)
	 * @param optionalTypeName           Optional type name or <i>null</i>.
	 * 										If given, the name of a
	 *                                      returned type matches this
	 *                                      type name, ignoring case.
	 * @return                           Index in DataTypeMetaData vector
	 *                                      or -1 if not found.
	 */ 
	private int findType( int sqlType, String optionalTypeName )
	{
		// The first match in driver order wins, so when the name is null, the driver's order
		// decides among several types sharing one SQL type.
		int	retcode = -1;
		
		for ( int i = 0; i < _dataTypes.size(); i++ ) {
			DataTypeMetaData m = _dataTypes.get( i );
			
			if ( ( optionalTypeName == null  ||  m.getName().equalsIgnoreCase( optionalTypeName ) )  &&
					m.getSQLType() == sqlType ) {
				
				retcode = i;
				break;
			}

		}
		
		return retcode;
	}
	
	
	/**
	 * Create the destination table
	 * 
	 */
	private boolean createDestinationTable()
	{
		StringBuilder	q;				// The DDL string
		int				n;				// column count
		int				p;				// precision of data
		String			s;				// The data type string like TYPE(precision, scale)
		String			fns;			// Field name

		/*
		 * Check column names for max column length
		 */
		n = _resultSet.getColumnCount();
		// Every column name is checked before any DDL is built, so one name that is too long stops
		// the create with nothing sent.
		for ( int i = 0; i < n; i++ ) {
			fns = _resultSet.getColumnName( i );
			if ( fns.length() > _maxColumnNameLength ) {
				_errorMessages.add( ISQLResource.getFormattedString( ErrorMessages.getName(),
                        "ODBC_EXPORT_COLUMN_NAME_TOO_LONG", fns, Integer.valueOf( _maxColumnNameLength ) ) );
				_retcode = false;
				return false;
			}
		}
		
		ScrollableResultSet	srs = _resultSet.getScrollableResultSet();
		StringBuilder primaryKey;
		DataTypeMetaData dmd;
		
		q = new StringBuilder();
		q.append( "create table " );
		// Uses the table-definition flags, which may differ from the DML flags later used by the
		// INSERT and the existence probe.
		q.append(  quoteOwnerAndTableName( true ) );
		q.append( '(' );

		primaryKey = new StringBuilder();
		
		int srcDatabaseKind = DatabaseTypes.kindOf( _srcDatabaseProductName );
		int dstDatabaseKind = DatabaseTypes.kindOf( _databaseProductName );
			
		for ( int i = 0; i < n; i++ ) {
			int		columnType;
			
			dmd = _dataTypes.get( _dstColumnTypes[i] );
			columnType = dmd.getSQLType();

            // A binary destination type from a MySQL source uses half the column width. From any
            // other source, binary falls through to the NUMERIC and DECIMAL case and uses the
            // precision. Every other type uses the column width.
            switch ( columnType ) {
            case java.sql.Types.VARBINARY:
            case java.sql.Types.BINARY:
            	if ( srcDatabaseKind == DatabaseTypes.MYSQL ) {
            		p = _resultSet.getColumnWidth( i ) / 2;
            		break;
            	}
            case java.sql.Types.NUMERIC:
            case java.sql.Types.DECIMAL:
                p = _resultSet.getPrecision( i );
                break;

            default:
                p = _resultSet.getColumnWidth( i );
                break;
            }

			boolean bNullOkay = true;
			int     cn = i;

			s = ISQLConnectionImpl.getSQLTypeName( dmd, p, _resultSet.getScale( i ) );

			if ( i > 0 ) {
				q.append( ',' );
			}

			q.append( quoteIdentifier( _resultSet.getColumnName( i ) ) );
			q.append( ' ' );
			q.append( s );

			// Primary key and nullability clauses are added only when the result set offers a
			// scrollable form; without it, columns get only name and type.
			if ( srs != null ) {
				if ( srs.isPrimaryKey( cn ) ) {
					if ( primaryKey.length() > 0 ) {
						primaryKey.append( ',' );
					}
					primaryKey.append( quoteIdentifier( _resultSet.getColumnName( i ) ) );
				}

				boolean	mayUseNotNull = false;
				
				// Asked once per column; if the call fails, no null clause is written for that
				// column.
				try { 
					mayUseNotNull = _odbcConnection.getMetaData().supportsNonNullableColumns(); 
				}
				catch ( SQLException e ) {
				}
				
				if ( mayUseNotNull ) {
					int nb = srs.getColumnNullability( cn );

					// Any nullability other than columnNullable, unknown included, produces not
					// null. Kind 7 gets no explicit null keyword.
					if ( nb == ResultSetMetaData.columnNullable ) {
						bNullOkay = true;
					} else {
						bNullOkay = false;
					}

					if ( bNullOkay ) {
						if ( dstDatabaseKind != 7 )
							q.append( " null" );
					} else {
						q.append( " not null" );
					}
				}
			}
		}

		// The key clause comes after all columns, for example create table "t"("id" <type> not
		// null,"name" <type> null,primary key("id")). It is left out for Excel.
		if ( primaryKey.length() > 0 && dstDatabaseKind != DatabaseTypes.EXCEL ) {
			q.append( ",primary key(" );
			q.append( primaryKey.toString() );
			q.append( ')' );
		}

		q.append( ')' );

		String query = q.toString();
		Statement stmt = null;
		
		try {
			stmt = _odbcConnection.createStatement();
			Fortify.checkedExecute( stmt, query );

		} catch ( SQLException e ) {
			// A failed CREATE clears _retcode and returns false, so run skips the inserts and
			// disconnect does not commit.
			_errorMessages.add( e.getLocalizedMessage() );
			_retcode = false;
			return false;

		} finally {
			if ( stmt != null ) {
				try { 
					stmt.close(); 
				} catch ( SQLException e ) { }
			}
		}
		
		return true;
	}


    private boolean hasSpatialColumns( ISQLResultSet rs )
    {
        // Stops at the first column whose type name is ST_Geometry, in any case.
        for ( int i = 0; i < rs.getColumnCount(); i++ ) {
            if ( rs.getColumnTypeName( i ).equalsIgnoreCase( "ST_Geometry" ) )
                return true;
        }
        return false;
    }
    
    
    /**
     * Return the column type's name for the source DBMS
     * 
     * @param col the column index
     * @return the type name, followed by precision and scale where applicable
     */
    private String getColumnTypeName( int col )
    {
        int     type = _resultSet.getColumnSQLType( col );
        String  typeName = _resultSet.getColumnTypeName( col );
        int     precision = _resultSet.getPrecision( col );
        int     scale = _resultSet.getScale( col );
        StringBuilder	retcode = new StringBuilder();
        
        retcode.append( typeName );
        
        switch ( type ) {
        case Types.NCHAR:
        case Types.NVARCHAR:
        case Types.VARBINARY:
        case Types.BINARY:
        case Types.CHAR:
        case Types.VARCHAR:
            retcode.append( '(' );
            retcode.append( Integer.toString( precision ) );
            retcode.append( ')' );
            break;

        case Types.NUMERIC:
            retcode.append( '(' );
            retcode.append( Integer.toString( precision ) );
            retcode.append( ',' );
            retcode.append( Integer.toString( scale ) );
            retcode.append( ')' );
            break;

        default:
            break;
        }
        
        return retcode.toString();
    }
	
    
	/*
		Establish the ODBC connection
	*/
	
	private boolean connect()
	{
		// Merges the connection string into the plugin's connection info and connects through the
		// plugin. It then reads every destination fact the other methods rely on. Each capability
		// is read in its own try, so one unsupported call only leaves a default instead of failing
		// the connect.
		boolean		retcode = false;
		
		_failedConnectionMessage = null;

		try {
			AbstractConnectionInfo	connInfo = _plugin.getConnectionInfo();
			
			connInfo.mergeConnectionString( _connectionString );
			
			_odbcConnection = _plugin.connect( null, connInfo );
			
			DatabaseMetaData		dmd = _odbcConnection.getMetaData();
			
			_quoteString = dmd.getIdentifierQuoteString();
			// JDBC reports a single space when identifier quoting is not supported; null makes
			// quoteIdentifier leave names bare.
			if ( _quoteString != null  &&  _quoteString.equals( " " ) )
				_quoteString = null;
			
			try {
				_databaseProductName = dmd.getDatabaseProductName();
			} catch ( SQLException rude ) {
				_databaseProductName = null;
			}

			try {
				_maxColumnNameLength = dmd.getMaxColumnNameLength();
				if ( _maxColumnNameLength <= 0 )	// JDBC: 0 is no limit or unknown
					_maxColumnNameLength = Integer.MAX_VALUE;
			} catch ( SQLException rude ) {
				_maxColumnNameLength = Integer.MAX_VALUE;
			}
			
			try {
				_supportsCatalogsInTableDefinitions = dmd.supportsCatalogsInTableDefinitions();
			} catch ( SQLException rude ) {
				_supportsCatalogsInTableDefinitions = false;
			}
			
			try {
				_supportsSchemasInTableDefinitions  = dmd.supportsSchemasInTableDefinitions();
			} catch ( SQLException rude ) {
				_supportsSchemasInTableDefinitions = false;
			}
			
			try {
				_supportsCatalogsInDataManipulation = dmd.supportsCatalogsInDataManipulation();
			} catch ( SQLException rude ) {
				_supportsCatalogsInDataManipulation = false;
			}
			
			try {
				_supportsSchemasInDataManipulation  = dmd.supportsSchemasInDataManipulation();
			} catch ( SQLException rude ) {
				_supportsSchemasInDataManipulation = false;
			}
			
			retcode = true;
						
		} catch ( SQLException e ) {
			// Either failure leaves the message for run to print, and the method returns false, so
			// run does no export work.
			_failedConnectionMessage = e.getLocalizedMessage();

		} catch ( ISQLPluginException e ) {
			_failedConnectionMessage = e.getLocalizedMessage();
		}
		
		return retcode;
	}

	
	private void disconnect()
	{
		try {
			// Commits only when no step has failed; a failed commit is ignored, and the close
			// still runs. Any exception from close is ignored too, and the field is set to null in
			// every case.
			if ( _retcode ) {
				/*
				 * Commit work if no error occurred.
				 */
				try { _odbcConnection.commit(); } catch ( SQLException ignored) { }
			}
			_odbcConnection.close();
		} catch ( SQLException ignored ) {	
		}
		_odbcConnection = null;
	}
}
