/*
 * Wraps a JDBC result set and reads its rows forward, one at a time, as callers ask for them,
 * keeping only the current row in memory. The first constructor takes a cursor directly. The
 * second re-runs the SQL text of an existing ISQLResultSetImpl on a new forward-only statement,
 * provided that set's connection is an ISQLConnectionImpl. Column metadata is copied once into
 * per-column arrays, and the column accessors answer from those arrays. getValueAt and rowExists
 * both drive moveToRow, which advances the cursor and fills _rowData through getResultSetValue;
 * getStringValueAt then turns a cached value into display text. Rows can be reached only in
 * increasing order, and close releases the cursor and statement.
 */
package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.Fortify;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * An <code>UnbufferedISQLResultSet</code> reads the rows of a result set on
 * demand. The result set data is not stored in a disk file.
 * 
 */
class UnbufferedISQLResultSet implements ISQLResultSet
{
    /**
     * Wrapped ISQLResultSet, set only by the second constructor; getScrollableResultSet and
     * getSQLStatement delegate to it.
     */
    private ISQLResultSet _rs;

    /**
     * Live JDBC cursor the rows are read from; null when the second constructor could not re-run
     * the statement, and after close.
     */
    private java.sql.ResultSet _resultSet;

    /**
     * Statement created by the second constructor; close closes it along with the cursor.
     */
    private Statement _statement;

    /**
     * Zero-based index of the row the cursor is on, with -1 meaning before the first row;
     * moveToRow increments it once per next() call.
     */
    private int _row;

    /**
     * Text shown for SQL NULL, read from the "nulls" preference with "(NULL)" as the default.
     */
    private String _nullDisplayString;

    /**
     * Becomes false once next() returns false or a fetch fails; moveToRow then refuses every
     * further move.
     */
    private boolean _moreDataExists;

    /**
     * Values of the current row, indexed by zero-based column; the array is allocated once and
     * overwritten on each move.
     */
    private Object[] _rowData;

    /**
     * -1 until metadata is read, 0 when metadata fails in the first constructor or after close;
     * every column accessor bounds-checks against it.
     */
    private int _columnCount;

    private int[] _columnTypes;

    private String[] _columnTypeNames;

    private String[] _columnNames;

    private String[] _columnLabels;

    private int[] _columnDisplaySizes;

    private int[] _columnPrecisions;

    private int[] _columnScales;

    private boolean[] _columnIsSigned;

    private ISQLConnection _connection;

    private String _sql;

    /**
     * Created on first BigDecimal display and then reconfigured for each value.
     */
    private NumberFormat _numberFormatter;

    /**
     * Most recent SQLException from metadata or fetching; the class keeps working with defaults
     * after metadata errors.
     */
    private Exception _exception;

    /**
     * Creates an <code>UnbufferedISQLResultSet</code>.
     * 
     * @param resultSet
     *            the result set to wrap.
     * @param connection
     *            the connection which created the result set.
     * @param sql
     *            the SQL statement which created the result set
     */
    UnbufferedISQLResultSet( java.sql.ResultSet resultSet,
            ISQLConnection connection, String sql )
    {
        _rs = null;
        _resultSet = null;
        _statement = null;
        _rowData = null;
        _columnCount = -1;
        _columnTypes = null;
        _columnTypeNames = null;
        _columnNames = null;
        _columnLabels = null;
        _columnDisplaySizes = null;
        _columnPrecisions = null;
        _columnScales = null;
        _columnIsSigned = null;
        _connection = null;
        _row = -1;
        _sql = null;
        _numberFormatter = null;
        _exception = null;

        // _resultSet has to be assigned before cacheResultSetMetaData runs, because that method
        // reads metadata from this field.
        _resultSet = resultSet;
        _connection = connection;
        _sql = sql;

        try
        {
            cacheResultSetMetaData( resultSet.getMetaData() );
        }
        catch ( SQLException sqle )
        {
            _exception = sqle;
            // A count of 0 makes every column accessor return its default and stops moveToRow from
            // reading any column.
            _columnCount = 0;
        }

        // Query for the "nulls" string.
        _nullDisplayString = Preferences.getPluginStringPreference(
                (ISQLConnectionImpl) connection, "nulls", //$NON-NLS-1$
                "(NULL)" ); //$NON-NLS-1$

        // With _row still at -1, the first moveToRow call begins at the top of the cursor.
        _moreDataExists = true;
    }

    /**
     * Creates an <code>UnbufferedISQLResultSet</code>.
     * 
     * @param rs
     *            the ISQLResultSet to wrap.
     * @param connection
     *            the connection which created the result set.
     * @throws SQLException
     */
    UnbufferedISQLResultSet( ISQLResultSet rs, ISQLConnection connection )
            throws SQLException
    {
        assert ( rs instanceof ISQLResultSetImpl );

        _rs = rs;

        _connection = connection;

        // Provisional count from the wrapped set; cacheResultSetMetaData replaces it when the
        // statement is re-run, and otherwise it stays while _resultSet remains null.
        _columnCount = _rs.getColumnCount();

        try
        {
            if ( rs instanceof ISQLResultSetImpl )
            {
                ISQLResultSetImpl rsImpl = (ISQLResultSetImpl) rs;
                ISQLConnection connImpl = rsImpl.getConnection();

                if ( connImpl instanceof ISQLConnectionImpl )
                {
                    ISQLConnectionImpl realConn = (ISQLConnectionImpl) connImpl;
                    String sql = rsImpl.getSQLStatement();

                    try
                    {
                        _statement = realConn.getJDBCConnection()
                                .createStatement( //
                                        ResultSet.TYPE_FORWARD_ONLY,
                                        ResultSet.CONCUR_READ_ONLY );
                    }
                    catch ( UnsupportedOperationException uoex )
                    {
                        // Fall back to the default statement if the driver
                        // does not support these arguments.
                        _statement = realConn.getJDBCConnection()
                                .createStatement();
                    }

                    // A fetch size of 1 asks the driver to bring rows over one at a time, matching
                    // the on-demand reading done by moveToRow.
                    _statement.setFetchSize( 1 );

                    // Statements known to return rows use executeQuery; others go through execute,
                    // and getFirstResultSet picks out the first result set from the outcome.
                    if ( ISQLConnectionImpl.statementReturnsResultSet( sql ) )
                    {
                        _resultSet = Fortify.checkedExecuteQuery( _statement,
                                sql );
                    }
                    else
                    {
                        boolean hasResults = Fortify.checkedExecute(
                                _statement, sql );
                        _resultSet = ISQLConnectionImpl.getFirstResultSet(
                                _statement, hasResults );
                    }
                    cacheResultSetMetaData( _resultSet.getMetaData() );

                    // Query for the "nulls" string.
                    _nullDisplayString = Preferences.getPluginStringPreference(
                            (ISQLConnectionImpl) connImpl, "nulls", //$NON-NLS-1$
                            "(NULL)" ); //$NON-NLS-1$

                    // Starts before the first row; fields outside this branch keep Java defaults
                    // (_row 0, _moreDataExists false), which makes moveToRow return false.
                    _row = -1;
                    _moreDataExists = true;
                }
            }
        }
        catch ( SQLException sqle )
        {
            throw sqle;
        }
    }

    private void cacheResultSetMetaData( ResultSetMetaData rsmd )
            throws SQLException
    {
        // The argument is replaced by metadata read from _resultSet, so _resultSet must already be
        // set when this is called.
        rsmd = _resultSet.getMetaData();
        _columnCount = rsmd.getColumnCount();
        _columnTypes = new int[_columnCount];
        _columnTypeNames = new String[_columnCount];
        _columnNames = new String[_columnCount];
        _columnLabels = new String[_columnCount];
        _columnDisplaySizes = new int[_columnCount];
        _columnPrecisions = new int[_columnCount];
        _columnScales = new int[_columnCount];
        _columnIsSigned = new boolean[_columnCount];
        // Defaults fill every slot first, so a column whose metadata call fails still reads as a
        // signed CHAR with empty names and zero sizes.
        Arrays.fill( _columnTypes, Types.CHAR );
        Arrays.fill( _columnTypeNames, "CHAR" ); //$NON-NLS-1$
        Arrays.fill( _columnNames, "" ); //$NON-NLS-1$
        Arrays.fill( _columnLabels, "" ); //$NON-NLS-1$
        Arrays.fill( _columnDisplaySizes, 0 );
        Arrays.fill( _columnPrecisions, 0 );
        Arrays.fill( _columnScales, 0 );
        Arrays.fill( _columnIsSigned, true );

        // Each property sits in its own try, so one failing call loses only that value; _exception
        // keeps the last failure, and the column indexes are shifted by one for JDBC.
        for ( int i = 0; i < _columnCount; i++ )
        {
            try
            {
                _columnTypes[i] = rsmd.getColumnType( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnTypeNames[i] = rsmd.getColumnTypeName( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnNames[i] = rsmd.getColumnName( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnLabels[i] = rsmd.getColumnLabel( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnDisplaySizes[i] = rsmd.getColumnDisplaySize( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnPrecisions[i] = rsmd.getPrecision( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnScales[i] = rsmd.getScale( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
            try
            {
                _columnIsSigned[i] = rsmd.isSigned( i + 1 );
            }
            catch ( SQLException ex )
            {
                _exception = ex;
            }
        }
    }

    @Override
    public void close()
    {
        // Null out our references to allow them to be garbage collected.
        _connection = null;
        _rs = null;
        _rowData = null;
        // A count of 0 sends every later column accessor to its out-of-range default.
        _columnCount = 0;
        _columnTypes = null;
        _columnTypeNames = null;
        _columnNames = null;
        _columnLabels = null;
        _columnDisplaySizes = null;
        _columnPrecisions = null;
        _columnScales = null;
        _columnIsSigned = null;

        // Make sure to close the JDBC result set if it exists.
        // Errors are ignored because the result set may already
        // have been closed.
        if ( _resultSet != null )
        {
            try
            {
                _resultSet.close();
            }
            catch ( SQLException ex )
            {
            }
            // Closing errors are swallowed, so close can be called even after the driver has
            // already closed the cursor.
            _resultSet = null;
        }
        if ( _statement != null )
        {
            try
            {
                _statement.close();
            }
            catch ( SQLException ex )
            {
            }
        }
    }

    @Override
    public ScrollableResultSet getScrollableResultSet()
    {
        if ( _rs != null )
        {
            // Delegates only when this object wraps another ISQLResultSet; a set built directly
            // from a JDBC cursor returns null.
            return _rs.getScrollableResultSet();
        }

        return null;
    }

    @Override
    public ISQLConnection getConnection()
    {
        return _connection;
    }

    @Override
    public String getSQLStatement()
    {
        if ( _sql != null )
        {
            return _sql;
        }
        else
        {
            // Reached only when _sql is null, which is the case when the object was built from
            // another ISQLResultSet.
            return _rs.getSQLStatement();
        }
    }

    @Override
    public int getColumnCount()
    {
        return _columnCount;
    }

    @Override
    public int getColumnSQLType( int columnNum )
    {
        // Columns are zero-based and only the upper bound is checked; any index at or past the
        // count reads as CHAR.
        if ( columnNum < _columnCount )
        {
            return _columnTypes[columnNum];
        }
        else
        {
            return Types.CHAR;
        }
    }

    @Override
    public String getColumnTypeName( int columnNum )
    {
        String name = null;
        if ( columnNum < _columnCount )
        {
            // Unlike getColumnName and getColumnLabel, an out-of-range index here yields null
            // rather than an empty string.
            name = _columnTypeNames[columnNum];
        }
        return name;
    }

    @Override
    public Class getColumnClass( int columnNum )
    {
        // Out-of-range columns map through CHAR, so they get the same Java class as a CHAR column.
        int type = getColumnSQLType( columnNum );
        return ScrollableResultSet.convertSQLTypeToJavaType( type );
    }

    @Override
    public boolean isColumnBinary( int columnNum )
    {
        boolean isBinary = false;
        if ( columnNum < _columnCount )
        {
            int type = _columnTypes[columnNum];
            // BLOB counts as binary here even though getResultSetValue fetches it with getObject;
            // getStringValueAt handles that case through its Blob branch.
            isBinary = type == Types.BINARY || type == Types.BLOB
                    || type == Types.LONGVARBINARY
                    || type == Types.VARBINARY;
        }

        return isBinary;
    }

    @Override
    public String getColumnName( int columnNum )
    {
        String name = ""; //$NON-NLS-1$
        if ( columnNum < _columnCount )
        {
            name = _columnNames[columnNum];
        }
        return name;
    }

    @Override
    public String getColumnLabel( int columnNum )
    {
        String label = ""; //$NON-NLS-1$
        if ( columnNum < _columnCount )
        {
            label = _columnLabels[columnNum];
        }
        return label;
    }

    @Override
    public int getColumnAlignment( int columnNum )
    {
        // Default alignment.
        int align = LEFT_ALIGN;

        if ( columnNum < _columnCount )
        {
            // The alignment comes from the cached SQL type, so a column whose type lookup failed
            // is aligned as CHAR.
            align = ISQLResultSetImpl
                    .getAlignmentForSQLType( _columnTypes[columnNum] );
        }

        return align;
    }

    @Override
    public int getColumnWidth( int columnNum )
    {
        int width = 0;
        if ( columnNum < _columnCount )
        {
            width = _columnDisplaySizes[columnNum];
        }

        return width;
    }

    @Override
    public int getPrecision( int columnNum )
    {
        int precision = 0;
        if ( columnNum < _columnCount )
        {
            precision = _columnPrecisions[columnNum];
        }

        return precision;
    }

    @Override
    public int getScale( int columnNum )
    {
        int scale = 0;
        if ( columnNum < _columnCount )
        {
            scale = _columnScales[columnNum];
        }

        return scale;
    }

    @Override
    public int getRowCount()
    {
        // The real row total is not known until the cursor runs out, so callers get the largest
        // int and probe rows with rowExists instead.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean rowExists( int row ) throws SQLException
    {
        // Probing advances the cursor to the row, so checking row 10 makes rows 0 to 9 unreachable
        // afterwards.
        return moveToRow( row );
    }

    @Override
    public Object getValueAt( int row, int col ) throws SQLException
    {
        Object value = null;
        if ( _resultSet != null )
        {
            // Only the current row is cached: after reading row 5, asking for row 3 returns null,
            // while row 5 again returns the stored value without touching the cursor.
            boolean moveOK = moveToRow( row );
            if ( moveOK )
            {
                // col is not bounds-checked against _rowData, so it must be below the column
                // count.
                value = _rowData[col];
            }
        }
        return value;
    }

    @Override
    public String getStringValueAt( int row, int col ) throws SQLException
    {
        Object value = getValueAt( row, col );
        if ( value == null )
        {
            return _nullDisplayString;
        }

        String s;

        if ( isColumnBinary( col ) )
        {
            // BLOB columns arrive as java.sql.Blob from getObject, while BINARY and VARBINARY
            // columns arrive as the InputStream from getBinaryStream; both are read with no length
            // limit.
            s = ISQLResultSetImpl.blobToString( //
                    ( value instanceof java.sql.Blob ) //
                            ? ( (java.sql.Blob) value ).getBinaryStream()
                            : (InputStream) value, //
                    Integer.MAX_VALUE );
        }
        else if ( value instanceof Boolean )
        {
            // Bit values display as digits, for example true as "1".
            s = ( ( (Boolean) value ).booleanValue() ) ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if ( value instanceof java.math.BigDecimal )
        {
            BigDecimal bd = (BigDecimal) value;
            int precision = bd.precision();
            int scale = bd.scale();

            if ( _numberFormatter == null )
            {
                _numberFormatter = NumberFormat.getInstance();
                _numberFormatter.setGroupingUsed( false );
            }
            // Integer and fraction digits are taken from the value itself; for 123.45, precision 5
            // and scale 2 give "123.45", and 2.50 keeps its trailing zero because the minimum
            // fraction digits are also set to 2. The decimal separator follows the default locale.
            _numberFormatter.setMaximumIntegerDigits( precision );
            _numberFormatter.setMaximumFractionDigits( scale );
            _numberFormatter.setMinimumFractionDigits( scale );
            s = _numberFormatter.format( value );
        }
        else
        {
            s = value.toString();
        }

        return s;
    }

    @Override
    public boolean hasPartialData()
    {
        return false;
    }

    private boolean moveToRow( int startRow ) throws SQLException
    {
        boolean moveOK = false;

        // Once the cursor has ended or failed, every request returns false without touching the
        // driver.
        if ( _resultSet != null && _moreDataExists )
        {
            try
            {
                // State should be for -1 representing before the
                // beginning of the result set. 0 represents first row.
                if ( ( _row < startRow ) && _moreDataExists )
                {
                    // Skip rows until we get to the requested row.
                    while ( ( _row < startRow ) && ( _moreDataExists ) )
                    {
                        // _row is incremented even when next() returns false. With two rows,
                        // asking for row 5 stops at _row 2 with no data, and later requests for
                        // row 1 also return false.
                        _moreDataExists = _resultSet.next();
                        _row++;
                    }

                    if ( _moreDataExists )
                    {
                        // The holder is allocated on the first successful move and reused for
                        // every later row.
                        if ( _rowData == null )
                        {
                            // Create a data holder for each column.
                            _rowData = new Object[_columnCount];
                        }

                        // Get the data for each column in our holder.
                        for ( int i = 1; i <= _columnCount; ++i )
                        {
                            // Columns are read in order with their cached types; getResultSetValue
                            // takes the zero-based index and adds one for JDBC.
                            _rowData[i - 1] = getResultSetValue( _resultSet,
                                    i - 1, getColumnSQLType( i - 1 ) );
                        }
                    }
                }

                // A request behind the cursor skips the loop and succeeds only when it names the
                // current row, so backward moves return false.
                moveOK = _moreDataExists && ( startRow == _row );
            }
            catch ( SQLException re )
            {
                // A failed fetch ends the cursor for good, so later calls return false instead of
                // retrying, and the error is still thrown to this caller.
                _moreDataExists = false;
                _exception = re;
                throw re;
            }
        }
        return moveOK;
    }

    private Object getResultSetValue( ResultSet rs, int columnNumber,
            int columnType ) throws SQLException
    {
        Object value = null;

        switch ( columnType )
        {
        case Types.BIT:
            value = Boolean.valueOf( rs.getBoolean( columnNumber + 1 ) );
            break;

        case Types.TINYINT:
            // Value is unsigned. Adjust a negative value back to unsigned.
            int tinyint = rs.getInt( columnNumber + 1 );
            // A driver that hands back the byte as signed gives, for example, -1, which becomes
            // 255, so the values stay in the 0 to 255 range.
            if ( tinyint < 0 )
            {
                tinyint = tinyint + 256;
            }
            value = Integer.valueOf( tinyint );
            break;

        case Types.SMALLINT:
            // The signed flag falls back to true when isSigned failed, so such columns are read as
            // short.
            if ( _columnIsSigned[columnNumber] )
            {
                value = Short.valueOf( rs.getShort( columnNumber + 1 ) );
            }
            else
            {
                // Use a int to get value larger than 32767 for unsigned.
                value = Integer.valueOf( rs.getInt( columnNumber + 1 ) );
            }
            break;

        case Types.BIGINT:
            if ( _columnIsSigned[columnNumber] )
            {
                value = Long.valueOf( rs.getLong( columnNumber + 1 ) );
            }
            else
            {
                // Use a BigDecimal to get values larger than the long range
                // for unsigned
                value = rs.getBigDecimal( columnNumber + 1 );
            }
            break;

        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
            value = rs.getString( columnNumber + 1 );
            break;

        case Types.DECIMAL:
        case Types.NUMERIC:
            try
            {
                // Each fallback is tried only when the previous getter throws, and the last one,
                // getString, may still throw to the caller.
                value = rs.getBigDecimal( columnNumber + 1 );
            }
            catch ( Exception ex )
            {
                try
                {
                    // If getBigDecimal() is not properly implemented, try
                    // getObject().
                    value = rs.getObject( columnNumber + 1 );
                }
                catch ( Exception ex2 )
                {
                    // If getBigDecimal() and getObject() cannot deal with
                    // this value, then use a string so we can see the value.
                    value = rs.getString( columnNumber + 1 );
                }
            }
            break;

        case Types.INTEGER:
            if ( _columnIsSigned[columnNumber] )
            {
                value = Integer.valueOf( rs.getInt( columnNumber + 1 ) );
            }
            else
            {
                // Use a long to get value larger than 2147483647 for unsigned.
                value = Long.valueOf( rs.getLong( columnNumber + 1 ) );
            }
            break;

        case Types.REAL:
            value = Float.valueOf( rs.getFloat( columnNumber + 1 ) );
            break;

        case Types.FLOAT:
        case Types.DOUBLE:
            value = Double.valueOf( rs.getDouble( columnNumber + 1 ) );
            break;

        case Types.DATE:
            value = rs.getDate( columnNumber + 1 );
            break;

        case Types.TIME:
            value = rs.getTime( columnNumber + 1 );
            break;

        case Types.TIMESTAMP:
            value = rs.getTimestamp( columnNumber + 1 );
            break;

        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            // The stream is stored in _rowData and is consumed later by getStringValueAt when it
            // converts the value for display.
            value = rs.getBinaryStream( columnNumber + 1 );
            break;

        case Types.CLOB:
        case Types.BLOB:
        case Types.DATALINK:
        case Types.DISTINCT:
        case Types.ARRAY:
        case Types.REF:
        case Types.STRUCT:
        case Types.OTHER:
        default:
            // Every type without its own case, including the listed ones, is fetched as whatever
            // object the driver returns.
            value = rs.getObject( columnNumber + 1 );
        }

        // Primitive getters return 0 or false for SQL NULL, so without this check a NULL INTEGER
        // would come back as Integer 0 rather than null.
        if ( rs.wasNull() )
        {
            value = null;
        }

        return value;
    }

    @Override
    public Exception getException()
    {
        // Can hold a metadata failure that left default values in place, or the fetch error that
        // ended the cursor.
        return _exception;
    }

    @Override
    public String getExceptionMessage()
    {
        // Always null here, whatever getException holds.
        return null;
    }
}
