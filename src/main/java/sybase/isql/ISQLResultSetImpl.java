/*
 * Wraps a JDBC result set in a ScrollableResultSet that caches up to a row limit, and serves
 * column metadata and cell values to display code, turning nulls, binary data, booleans and
 * decimals into display strings. Construction caches rows through cacheResultSet. While it runs,
 * the connection's ResultSetIO is marked as fetching and this object is registered as the cache's
 * listener, so errors raised during caching are stored by exception() for getException and
 * getExceptionMessage. The second constructor runs an existing result set's SQL again on a new
 * statement, with the return_date_time_as_string option switched Off around the query. After
 * close(), the column and cell methods must not be called, because _resultSet is then null.
 */
package sybase.isql;

import com.sybase.resultSetTable.LongBinaryValue;
import com.sybase.resultSetTable.OutOfMemoryException;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.resultSetTable.ScrollableResultSetEvent;
import com.sybase.resultSetTable.ScrollableResultSetListener;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.NoSuchElementException;

class ISQLResultSetImpl implements ISQLResultSet, ScrollableResultSetListener {

    /**
     * Row count that getRowCount treats as not known; it substitutes _maxRows when the cache
     * reports this value.
     */
    private static final int UNKNOWN = -1;

    private ScrollableResultSet _resultSet = null;
    private String _sql = null;
    private String _nullDisplayString;
    private ISQLConnection _connection;
    /**
     * Both constructors overwrite this default. The value sets the size of the ScrollableResultSet
     * and the number of rows passed to cacheRows.
     */
    protected int _maxRows = 500;
    /**
     * Created on the first decimal value, then reconfigured for each later decimal, so it only
     * ever holds the settings of the last value formatted.
     */
    private NumberFormat _numberFormatter = null;
    /**
     * Set by the exception() listener callback; stays null until the cache reports a failure.
     */
    private Exception _exception;
    private String _exceptionMessage;

    ISQLResultSetImpl(ISQLConnection connection, String sql, ResultSet jdbcResultSet, int maxRows, boolean cacheIt) {
        _connection = connection;
        _sql = sql;
        _maxRows = maxRows;
        _nullDisplayString = Preferences.getPluginStringPreference(_connection, "nulls", "(NULL)");
        // cacheResultSet reads _connection and _maxRows, so both must be assigned before this
        // call.
        cacheResultSet(jdbcResultSet, cacheIt);
    }

    /**
     * Runs the source result set's SQL again instead of sharing its cache. Nothing is cached
     * unless the connection is an ISQLConnectionImpl, and any SQLException thrown here leaves
     * _resultSet null.
     */
    ISQLResultSetImpl(ISQLResultSet rs, int maxRows) {
        assert(rs instanceof ISQLResultSetImpl);
        ISQLResultSetImpl resultSet = (ISQLResultSetImpl)rs;

        try {
            _connection = resultSet.getConnection();
            if (_connection instanceof ISQLConnectionImpl) {
                ISQLConnectionImpl isqlConnection = (ISQLConnectionImpl)_connection;
                _sql = resultSet.getSQLStatement();

                // Re-run the query on a separate JDBC Statement
                Statement createStatement = null;
                try {
                    // Asks for a forward-only, read-only statement; if the driver throws
                    // UnsupportedOperationException, a default statement is created on the same
                    // connection instead.
                    createStatement = isqlConnection.getJDBCConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                } catch (UnsupportedOperationException ex) {
                    // fall back to creating default statement
                    createStatement = _connection.getJDBCConnection().createStatement();
                }

                ResultSet jdbcResultSet = null;
                String savedReturnDateTimeAsString = null;

                try {
                    // One batch reads the connection's current return_date_time_as_string value,
                    // sets the option Off temporarily, and returns the old value as a single-row
                    // result. The query below therefore runs with the option Off.
                    String sqlToExecute = "begin " +
                            "declare oldValue varchar(20) = connection_property('return_date_time_as_string'); " +
                            "set temporary option return_date_time_as_string='Off'; " +
                            "select oldValue; " +
                            "end";
                    ResultSet rs2 = createStatement.executeQuery(sqlToExecute);
                    if (rs2.next()) {
                        savedReturnDateTimeAsString = rs2.getString(1);
                    }
                    rs2.close();
                } catch (SQLException e) {  
                    // the option could not be read or changed; carry on with the query
                }
                // Runs the saved SQL on the same statement, after the option change.
                jdbcResultSet = Fortify.checkedExecuteQuery(createStatement, _sql);
                _nullDisplayString = Preferences.getPluginStringPreference(_connection, "nulls", "(NULL)");
                _maxRows = maxRows;
                // Caching is always done here (cacheIt is true), and the JDBC result set is closed
                // once cacheRows has returned.
                cacheResultSet(jdbcResultSet, true);
                jdbcResultSet.close();
                // restore the date format in the Statement
                try {
                    // The option is set back On when the old value was On, or when it could not be
                    // read (null). For example, an old value of "Off" skips this step, because the
                    // option is already Off.
                    if (savedReturnDateTimeAsString == null || savedReturnDateTimeAsString.equalsIgnoreCase("On")) {
                        createStatement.execute("set temporary option Return_date_time_as_string=On");
                    }
                } catch (SQLException e) {
                    // the option could not be restored; nothing more to do
                }

                createStatement.close();
            }
        } catch (SQLException e) {
            // the result set is left uncached
        }
    }

    int getMaxRows() {
        return _maxRows;
    }

    /**
     * Also applies the new limit to the existing cache; before caching, only the field changes.
     */
    void setMaxRows(int maxRows) {
        _maxRows = maxRows;
        if (_resultSet != null) {
            _resultSet.setMaxRows(maxRows);
        }
    }

    public ScrollableResultSet getScrollableResultSet() {
        return _resultSet;
    }

    /**
     * A second call skips destroy() because _resultSet is already null.
     */
    public void close() {
        if (_resultSet != null) {
            _resultSet.destroy();
            _resultSet = null;
        }
        _sql = null;
        _nullDisplayString = null;
        _connection = null;
    }

    public ISQLConnection getConnection() {
        return _connection;
    }

    /**
     * Builds the ScrollableResultSet and, when cacheIt is set, fetches up to _maxRows rows with
     * LOB values truncated. The fetching flag on the ResultSetIO is reset in the finally block
     * even if caching throws. When cacheIt is false, the cache object exists but no rows are
     * fetched here.
     */
    private void cacheResultSet(ResultSet jdbcResultSet, boolean cacheIt) {
        ResultSetIO resultSetIO = null;
        IO io = isql.getIO(_connection);
        try {
            // unwrap filters until the underlying ResultSetIO is found
            while (!(io instanceof ResultSetIO) && io instanceof IOFilter) {
                io = ((IOFilter) io).getOriginalIO();
            }
            if (io instanceof ResultSetIO) {
                resultSetIO = (ResultSetIO) io;
            }
            if (resultSetIO != null) {
                resultSetIO.updateFetchingStatus(true);
            }

            _resultSet = new ScrollableResultSet(_connection.getJDBCConnection(), jdbcResultSet, _maxRows, 0);
            // The listener is registered before cacheRows, so errors raised while caching reach
            // exception().
            _resultSet.addScrollableResultSetListener(this);

            if (cacheIt) {
                // The truncationLength preference (default 256) caps both CLOB characters and BLOB
                // bytes held in the cache.
                int truncationLength = Preferences.getPluginIntPreference(
                        _connection, "truncationLength", "256");
                _resultSet.setMaxClobCharacters(truncationLength);
                _resultSet.setMaxBlobBytes(truncationLength);

                // The connection exposes this cache as its current scrollable result set only
                // while cacheRows runs, and the finally block clears it. The cast requires an
                // ISQLConnectionImpl.
                try {
                    ((ISQLConnectionImpl) _connection).setCurrentScrollableResultSet(_resultSet);
                    _resultSet.cacheRows(_maxRows);
                } finally {
                    ((ISQLConnectionImpl) _connection).setCurrentScrollableResultSet(null);
                }

                if(Preferences.getPluginBooleanPreference(_connection, "disableResultsEditing", "0")
                        == false && _resultSet.getColumnCount() > 0) {
                    if(_resultSet.isEditable()) {
                        _resultSet.isColumnReadOnly(0);
                        _resultSet.isPrimaryKey(0);
                    }
                }

                _resultSet.notifyResultSetClosure();
            }
        } finally {
            if(resultSetIO != null) {
                resultSetIO.updateFetchingStatus(false);
            }
        }
    }

    /**
     * For an OutOfMemoryException, builds a message naming the settings dialog (Preferences on
     * macOS, Options elsewhere) and cancels the statement behind the result set so fetching stops.
     * Any other exception, or a null one, gets the generic read-error message.
     */
    public void exception(ScrollableResultSetEvent event) {
        _exception = event.getException();
        if (_exception != null && (Object) _exception instanceof OutOfMemoryException) {
            _exceptionMessage = ISQLResource.getFormattedString(
                    ErrorMessages.getName(),
                    "NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET",
                    Platform.isMacOS() ? ISQLResource.getISQLString(GeneralResources.getName(), "Preferences")
                           : ISQLResource.getISQLString(GeneralResources.getName(), "Options"));
            ScrollableResultSet rset = (ScrollableResultSet)event.getSource();
            // cancel the running statement
            try {
                rset.getJDBCResultSet().getStatement().cancel();
            } catch (SQLException e) {
                // did the cancel fail? not a lot we can do here except keep going
            }
        } else {
            _exceptionMessage = ISQLResource.getISQLString(ErrorMessages.getName(), "ErrorReadingResultSet");
        }
    }

    /**
     * State changes need no handling here; only errors are recorded.
     */
    public void stateChanged(ScrollableResultSetEvent event) {
    }

    public int getColumnCount() {
        return _resultSet.getColumnCount();
    }

    public Class getColumnClass(int col) {
        return _resultSet.getColumnClass(col);
    }

    public int getColumnSQLType(int col) {
        return _resultSet.getColumnType(col);
    }

    public String getColumnTypeName(int col) {
        return _resultSet.getColumnTypeName(col);
    }

    public boolean isColumnBinary(int col) {
        return _resultSet.isColumnBinary(col);
    }

    public String getColumnName(int col) {
        return _resultSet.getColumnName(col);
    }

    public String getColumnLabel(int col) {
        return _resultSet.getColumnLabel(col);
    }

    public int getColumnAlignment(int col) {
        return getAlignmentForSQLType(_resultSet.getColumnType(col));
    }

    /**
     * Numeric types, BIT included, are right-aligned and every other type is left-aligned. For
     * example, Types.INTEGER gives RIGHT_ALIGN and Types.VARCHAR or Types.DATE gives LEFT_ALIGN.
     */
    static int getAlignmentForSQLType(int sqlType) {
        int alignment;
        switch (sqlType) {
            case Types.BIGINT:
            case Types.DECIMAL:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.INTEGER:
            case Types.NUMERIC:
            case Types.REAL:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.BIT:
                // numeric types
                alignment = RIGHT_ALIGN;

                break;
            default:
                alignment = LEFT_ALIGN;

                break;
        }

        return alignment;
    }

    public int getColumnWidth(int col) {
        return _resultSet.getColumnWidth(col);
    }

    public int getScale(int col) {
        return _resultSet.getColumnScale(col);
    }

    public int getPrecision(int col) {
        return _resultSet.getColumnPrecision(col);
    }

    public Object getValueAt(int row, int col) {
        return _resultSet.getValueAt(row, col);
    }

    /**
     * A null value, or a row the cache cannot supply (NoSuchElementException), shows the null
     * display string. Binary columns become 0x hex truncated to the truncationLength preference,
     * booleans become "1" or "0", and BigDecimals use their own precision and scale.
     */
    public String getStringValueAt(int row, int col) {
        Object value;
        try {
            value = _resultSet.getValueAt(row, col);
        } catch (NoSuchElementException nse) {
            value = null;
        }

        if (value == null) {
            return _nullDisplayString;
        }

        // A binary value of any type other than InputStream, byte[] or LongBinaryValue falls
        // through to toString() at the end.
        if (isColumnBinary(col)) {
            if(value instanceof InputStream) {
                return blobToString((InputStream) value,
                        Preferences.getPluginIntPreference(_connection,
                                "truncationLength", "256"));
            } else if(value instanceof byte[]) {
                return byteArrayToString((byte[]) value,
                        Preferences.getPluginIntPreference(_connection,
                                "truncationLength", "256"));
            } else if (value instanceof LongBinaryValue) {
                return byteArrayToString(((LongBinaryValue) value).getTruncatedValue(),
                        Preferences.getPluginIntPreference(_connection,
                                "truncationLength", "256"));
            }
        } else {
            if (value instanceof Boolean) {
                return (((Boolean) value).booleanValue()) ? "1" : "0";
            } else if (value instanceof BigDecimal) {
                // format with the value's own precision and scale
                int precision = ((BigDecimal) value).precision();
                // For example, 123.450 has precision 6 and scale 3, so it allows up to 6 integer
                // digits and exactly 3 fraction digits, without grouping. It prints as "123.450",
                // using the locale's decimal separator.
                int scale = ((BigDecimal) value).scale();
                if (_numberFormatter == null) {
                    _numberFormatter = NumberFormat.getInstance();
                    _numberFormatter.setGroupingUsed(false);
                }
                _numberFormatter.setMaximumIntegerDigits(precision);
                _numberFormatter.setMaximumFractionDigits(scale);
                _numberFormatter.setMinimumFractionDigits(scale);
                return _numberFormatter.format(value);
            }
        }

        return value.toString();
    }


    /**
     * Hex-encodes up to limit bytes; a limit of 0 converts them all. For example, {0x0F,
     * (byte)0xA1} gives "0x0fa1" with limit 0 and "0x0f" with limit 1, and an empty array gives
     * "0x".
     */
    static String byteArrayToString(byte[] bytes, int limit) {
        // Limit the number of bytes converted; 0 means no limit
        int length = bytes.length;
        if (limit != 0) {
            length = Math.min(length, limit);
        }
        // Capacity is two hex digits per byte plus the "0x" prefix.
        StringBuffer buffer = new StringBuffer(length * 2 + 2);
        int b, msb, lsb;
        buffer.append("0x");
        for (int i=0; i < length; i++) {
            b = bytes[i];
            // Convert signed to unsigned
            if (b < 0) {
                // A signed byte of -95 becomes 161 (0xA1), so its high nibble is 10 and prints as
                // 'a'.
                b += 256;
            }
            // Convert byte value to a hex digit
            msb = (b >> 4);
            lsb = b & 0x0F;
            if (msb < 10) {
                buffer.append ((char) ('0' + msb));
            } else {
                buffer.append ((char) ('a' + (msb - 10)));
            }
            if (lsb < 10) {
                buffer.append ((char) ('0' + lsb));
            } else {
                buffer.append ((char) ('a' +(lsb - 10)));
            }
        }

        return buffer.toString();
    }

    /**
     * InputStream.read() returns 0 to 255, so no sign correction is needed here. "0x" is appended
     * only when the first byte arrives, so an empty stream gives "". If limit is 0 or negative, i
     * never equals it after the increment, so the whole stream is read. On an IOException, the hex
     * converted so far is returned.
     */
    static String blobToString(InputStream stream, int limit) {
        // Convert a stream of bytes into a 0x hex string
        // of at most limit bytes
        int b, msb, lsb, i;
        StringBuffer buffer = new StringBuffer(limit * 2 + 2);

        try {
            i = 0;
            while ((b = stream.read()) != -1) {
                if (i == 0) {
                    buffer.append("0x");
                }

                // Convert byte value to a hex digit
                msb = (b >> 4);
                lsb = b & 0x0F;
                if (msb < 10) {
                    buffer.append ((char) ('0' + msb));
                } else {
                    buffer.append ((char) ('a' + (msb - 10)));
                }
                if (lsb < 10) {
                    buffer.append ((char) ('0' + lsb));
                } else {
                    buffer.append ((char) ('a' +(lsb - 10)));
                }
                // Stop once the limit is reached
                i++;

                if (i == limit) {
                    // Bytes after the limit are left unread, but the stream is still closed below.
                    break;
                }
            }
            stream.close();
        } catch (IOException ignored) {
            // Nothing to do here, just return the output
        }
        return buffer.toString();
    }


    private byte[] stringToBlob(String hexString) {
        // Convert a 0x-prefixed string of hex bytes into a byte array;
        // characters that are not hex digits are treated as 0
        int byteCount = (hexString.length() - 2) / 2;
        byte[] b = new byte[byteCount];
        int a,c;
        int i;
        int j = 0;

        for (i = 2; i < hexString.length(); i += 2) {
            a = hexString.charAt(i);
            // Treat the character as an unsigned byte
            if ((a >= '0') && (a <= '9')) {
                a -= '0';
            } else if  ((a >= 'a') && (a <= 'f')) {
                a -= ('a' - 10);
            } else if ((a >= 'A') && (a <= 'F')) {
                a -= ('A' - 10);
            } else {
                a = 0;
            }

            c = hexString.charAt(i + 1);
            // Treat the character as an unsigned byte
            if ((c >= '0') && (c <= '9')) {
                c -= '0';
            } else if  ((c >= 'a') && (c <= 'f')) {
                c -= ('a' - 10);
            } else if ((c >= 'A') && (c <= 'F')) {
                c -= ('A' - 10);
            } else {
                c = 0;
            }

            b[j++] = (byte) ((a<<4) + c);
        }

        return b;
    }

    /**
     * For example, a cache reporting -1 with _maxRows of 500 gives 500.
     */
    public int getRowCount() {
        int rowCount = _resultSet.getRowCount();

        if (rowCount == UNKNOWN) {
            rowCount = _maxRows;
        }

        return rowCount;
    }

    public boolean rowExists(int row) {
        return _resultSet.rowExists(row);
    }

    public String getSQLStatement() {
        return _sql;
    }

    /**
     * True when the cache holds only part of the data or only the last row, or when any column is
     * DATE, TIME or TIMESTAMP. For example, a fully cached result with one DATE column still
     * returns true.
     */
    public boolean hasPartialData() {
        boolean hasPartialData = _resultSet.hasPartialData() || _resultSet.getCacheLastRowOnly();
        if (!hasPartialData) {
            // date and time columns also count as partial data
            int colCount = _resultSet.getColumnCount();
            for (int i = 0; i < colCount; i++) {
                int ct = _resultSet.getColumnType(i);
                if (ct == Types.DATE || ct == Types.TIME || ct == Types.TIMESTAMP) {
                    hasPartialData = true;
                    break;
                }
            }
        }

        return hasPartialData;
    }

    static class CachingAbortedException extends Exception {}


	/**
	 * Null until exception() has been called by the cache.
	 */
	public Exception getException() {
		return _exception;
	}

	/**
	 * Set together with _exception; null until the first failure is reported.
	 */
	public String getExceptionMessage() {
		return _exceptionMessage;
	}
}
