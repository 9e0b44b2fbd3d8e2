/*
 * Builds an in-memory, read-only JDBC ResultSet by answering every ResultSet call through a
 * dynamic proxy whose handler is a StaticResultSet instance, while a second proxy backed by the
 * inner MetaData handler answers ResultSetMetaData calls from the same column and row arrays. The
 * handler keeps a cursor index, a closed flag and a last-read-null flag; the navigation cases move
 * the cursor and the getter cases read through value(), converting with number() for numeric
 * types. isStaticResultSet lets callers recognise these results, either by the proxy's handler or,
 * once the JDBC set is released, by a missing SQL statement. Calls with no matching case throw
 * SQLFeatureNotSupportedException.
 */
package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;

/**
 * A read-only java.sql.ResultSet over rows held in memory, for the results
 * Interactive SQL makes itself (DESCRIBE).
 */
class StaticResultSet implements InvocationHandler {
    /**
     * Column descriptions: name, type, width, scale and nullable are read by findColumn and the
     * metadata proxy.
     */
    private final ColumnInfo[] _columns;
    private final Object[][] _rows;
    /**
     * Cursor position: -1 is before the first row, _rows.length is after the last, and 0 to
     * length-1 is a current row, reported by getRow as _row + 1.
     */
    private int _row = -1;
    private boolean _closed = false;
    /**
     * Set on each value() read, so wasNull reports on the column read most recently.
     */
    private boolean _wasNull = false;
    /**
     * Only stored and returned by get/setFetchSize; it has no effect on reading.
     */
    private int _fetchSize = 0;
    private final ResultSetMetaData _metaData;

    private StaticResultSet(ColumnInfo[] columns, Object[][] rows) {
        _columns = columns;
        // A null row array becomes an empty one, so the cursor checks work with zero rows.
        _rows = rows == null ? new Object[0][] : rows;
        // The metadata proxy is made once and returned by each getMetaData call; its handler is an
        // inner instance that reads this object's arrays.
        _metaData = (ResultSetMetaData) Proxy.newProxyInstance(StaticResultSet.class.getClassLoader(),
                new Class<?>[] { ResultSetMetaData.class }, new MetaData());
    }

    /** A result set of the rows (rows[i][c] is the value of column c). */
    static ResultSet newInstance(ColumnInfo[] columns, Object[][] rows) {
        return (ResultSet) Proxy.newProxyInstance(StaticResultSet.class.getClassLoader(),
                new Class<?>[] { ResultSet.class }, new StaticResultSet(columns, rows));
    }

    /** True if the result set was made by newInstance. */
    static boolean isStaticResultSet(ResultSet rs) {
        // Checks both the proxy class and the handler type, so proxies with another handler give
        // false.
        return rs != null && Proxy.isProxyClass(rs.getClass())
                && Proxy.getInvocationHandler(rs) instanceof StaticResultSet;
    }

    /** True if the Interactive SQL result set holds a result set made by newInstance. */
    static boolean isStaticResultSet(ISQLResultSet rs) {
        if (rs == null) {
            return false;
        }
        // With no scrollable result set the JDBC result set is treated as released, and the check
        // falls back to the statement test below.
        ScrollableResultSet srs = rs.getScrollableResultSet();
        ResultSet jdbc = srs != null ? srs.getJDBCResultSet() : null;
        if (jdbc != null) {
            return isStaticResultSet(jdbc);
        }
        // the JDBC result set has been read and released: only results made
        // here have no SQL statement
        return rs.getSQLStatement() == null;
    }

    /** The 1-based index of the column given by index or label. */
    private int index(Object arg) throws SQLException {
        // A String argument is looked up by label; any other argument is treated as an Integer
        // index. With three columns, index 4 or 0 throws SQLState 07009.
        int index = (arg instanceof String) ? findColumn((String) arg) : ((Integer) arg).intValue();
        if (index < 1 || index > _columns.length) {
            throw new SQLException("Invalid column index " + index, "07009");
        }
        return index;
    }

    private int findColumn(String label) throws SQLException {
        for (int i = 0; i < _columns.length; i++) {
            // Match ignores case and takes the first of duplicate names; columns with a null name
            // never match.
            if (_columns[i].name != null && _columns[i].name.equalsIgnoreCase(label)) {
                return i + 1;
            }
        }
        throw new SQLException("Column \"" + label + "\" not found", "42S22");
    }

    private Object value(Object arg) throws SQLException {
        if (_closed) {
            throw new SQLException("The result set is closed", "HY010");
        }
        // The row check comes before the column check, so reading before the first or after the
        // last row throws 24000 whatever the column.
        if (_row < 0 || _row >= _rows.length) {
            throw new SQLException("No current row", "24000");
        }
        int i = index(arg) - 1;
        Object[] row = _rows[_row];
        // A null row or one shorter than the column list reads as SQL NULL instead of failing.
        Object v = (row != null && i < row.length) ? row[i] : null;
        _wasNull = v == null;
        return v;
    }

    private static int sqlType(ColumnInfo c) {
        // A column without a type is reported as VARCHAR, here and in the metadata.
        return c.type != null ? c.type.getSQLType() : Types.VARCHAR;
    }

    private static String typeName(ColumnInfo c) {
        return c.type != null ? c.type.getName() : "varchar";
    }

    /**
     * NULL converts to 0, so getInt on a NULL returns 0 and callers must ask wasNull; true gives
     * 1, and a string such as " 12.5 " is trimmed and parsed to 12.5, while "abc" throws 22018.
     */
    private static Number number(Object v) throws SQLException {
        if (v == null) {
            return Integer.valueOf(0);
        }
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
        }
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new SQLException("Cannot convert \"" + v + "\" to a number", "22018");
        }
    }

    /**
     * Dispatches on the method name alone, so overloads such as getInt(int) and getInt(String)
     * share one case, with the first argument as arg.
     */
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        Object arg = (args != null && args.length > 0) ? args[0] : null;
        switch (name) {
        case "next":
            if (_closed) {
                throw new SQLException("The result set is closed", "HY010");
            }
            // The cursor stops at _rows.length: with two rows, next returns true, true, false and
            // then false again.
            if (_row < _rows.length) {
                _row++;
            }
            return Boolean.valueOf(_row < _rows.length);
        case "previous":
            // Stops at -1, so repeated calls leave the cursor before the first row.
            if (_row >= 0) {
                _row--;
            }
            return Boolean.valueOf(_row >= 0);
        case "beforeFirst":
            _row = -1;
            return null;
        case "afterLast":
            _row = _rows.length;
            return null;
        case "first":
            // With no rows this puts the cursor at 0, which equals _rows.length and is the
            // after-last position, and returns false.
            _row = 0;
            return Boolean.valueOf(_rows.length > 0);
        case "last":
            // With no rows this gives -1, the before-first position.
            _row = _rows.length - 1;
            return Boolean.valueOf(_rows.length > 0);
        case "absolute": {
            int r = ((Integer) arg).intValue();
            // A positive r maps to index r - 1 and a negative one counts from the end; with five
            // rows, absolute(-1) gives 4 (the last), absolute(0) gives -1, and absolute(9) is
            // clamped to 5 and returns false.
            _row = r >= 0 ? r - 1 : _rows.length + r;
            _row = Math.max(-1, Math.min(_row, _rows.length));
            return Boolean.valueOf(_row >= 0 && _row < _rows.length);
        }
        case "relative":
            // Clamped the same way: on index 1, relative(-5) lands at -1 and returns false.
            _row = Math.max(-1, Math.min(_row + ((Integer) arg).intValue(), _rows.length));
            return Boolean.valueOf(_row >= 0 && _row < _rows.length);
        case "isBeforeFirst":
            // The length test makes isBeforeFirst and isAfterLast false on an empty result, as
            // JDBC requires.
            return Boolean.valueOf(_row < 0 && _rows.length > 0);
        case "isAfterLast":
            return Boolean.valueOf(_row >= _rows.length && _rows.length > 0);
        case "isFirst":
            return Boolean.valueOf(_row == 0 && _rows.length > 0);
        case "isLast":
            return Boolean.valueOf(_row == _rows.length - 1 && _rows.length > 0);
        case "getRow":
            return Integer.valueOf(_row >= 0 && _row < _rows.length ? _row + 1 : 0);
        case "close":
            // Only the flag is set; value() and next then throw HY010.
            _closed = true;
            return null;
        case "isClosed":
            return Boolean.valueOf(_closed);
        case "wasNull":
            return Boolean.valueOf(_wasNull);
        case "getMetaData":
            return _metaData;
        case "findColumn":
            return Integer.valueOf(findColumn((String) arg));
        case "getObject":
            return value(arg);
        case "getString":
        case "getNString": {
            Object v = value(arg);
            return v == null ? null : v.toString();
        }
        case "getBoolean": {
            Object v = value(arg);
            if (v instanceof Boolean) {
                return v;
            }
            // Any non-null, non-Boolean value is true when its number is non-zero: "0" gives
            // false, "2" gives true, and an unparseable string throws 22018.
            return Boolean.valueOf(v != null && number(v).doubleValue() != 0);
        }
        case "getByte":
            // Narrowing follows Number.byteValue, so 300 becomes 44.
            return Byte.valueOf(number(value(arg)).byteValue());
        case "getShort":
            return Short.valueOf(number(value(arg)).shortValue());
        case "getInt":
            return Integer.valueOf(number(value(arg)).intValue());
        case "getLong":
            return Long.valueOf(number(value(arg)).longValue());
        case "getFloat":
            return Float.valueOf(number(value(arg)).floatValue());
        case "getDouble":
            return Double.valueOf(number(value(arg)).doubleValue());
        case "getBigDecimal": {
            Object v = value(arg);
            // Goes through the number's string form, so Integer 7 becomes BigDecimal 7 and a NULL
            // stays null.
            return v == null ? null : new BigDecimal(number(v).toString());
        }
        case "getBytes": {
            Object v = value(arg);
            // Values other than byte arrays are encoded from their string form with the platform
            // default charset.
            return v == null ? null : (v instanceof byte[] ? v : v.toString().getBytes());
        }
        case "getType":
            // Reported as scrollable and insensitive, matching the in-memory navigation above.
            return Integer.valueOf(ResultSet.TYPE_SCROLL_INSENSITIVE);
        case "getConcurrency":
            return Integer.valueOf(ResultSet.CONCUR_READ_ONLY);
        case "getHoldability":
            return Integer.valueOf(ResultSet.HOLD_CURSORS_OVER_COMMIT);
        case "getFetchDirection":
            return Integer.valueOf(ResultSet.FETCH_FORWARD);
        case "setFetchDirection":
            return null;
        case "getFetchSize":
            return Integer.valueOf(_fetchSize);
        case "setFetchSize":
            _fetchSize = ((Integer) arg).intValue();
            return null;
        case "getWarnings":
        case "getStatement":
        case "getCursorName":
            return null;
        case "clearWarnings":
            return null;
        case "unwrap":
            // Only the proxy itself can be unwrapped; any other class throws.
            if (((Class<?>) arg).isInstance(proxy)) {
                return proxy;
            }
            throw new SQLException("Not a wrapper of " + arg);
        case "isWrapperFor":
            return Boolean.valueOf(((Class<?>) arg).isInstance(proxy));
        case "equals":
            return Boolean.valueOf(proxy == arg);
        case "hashCode":
            return Integer.valueOf(System.identityHashCode(proxy));
        case "toString":
            return "StaticResultSet@" + Integer.toHexString(System.identityHashCode(proxy));
        default:
            throw new SQLFeatureNotSupportedException(name + " is not supported by this result set");
        }
    }

    /** The ResultSetMetaData of the columns. */
    private class MetaData implements InvocationHandler {
        /**
         * These methods need no column; the remaining ones all take a 1-based column as their
         * first argument.
         */
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String name = m.getName();
            switch (name) {
            case "getColumnCount":
                return Integer.valueOf(_columns.length);
            case "equals":
                return Boolean.valueOf(proxy == args[0]);
            case "hashCode":
                return Integer.valueOf(System.identityHashCode(proxy));
            case "toString":
                return "StaticResultSetMetaData@" + Integer.toHexString(System.identityHashCode(proxy));
            case "unwrap":
                if (((Class<?>) args[0]).isInstance(proxy)) {
                    return proxy;
                }
                throw new SQLException("Not a wrapper of " + args[0]);
            case "isWrapperFor":
                return Boolean.valueOf(((Class<?>) args[0]).isInstance(proxy));
            default:
                break;
            }
            // The same range check as the result set, so a bad column throws 07009.
            int index = index(args[0]) - 1;
            ColumnInfo c = _columns[index];
            int type = sqlType(c);
            // The Java class comes from the ScrollableResultSet mapping and drives the class name,
            // isSigned and isCaseSensitive answers.
            Class<?> javaClass = ScrollableResultSet.convertSQLTypeToJavaType(type);
            switch (name) {
            case "getColumnName":
            case "getColumnLabel":
                return c.name;
            case "getColumnType":
                return Integer.valueOf(type);
            case "getColumnTypeName":
                return typeName(c);
            case "getColumnClassName":
                return javaClass.getName();
            case "getColumnDisplaySize":
            case "getPrecision":
                // Precision is reported as the display size.
                return Integer.valueOf(displaySize(c, index));
            case "getScale":
                return Integer.valueOf(c.scale);
            case "isNullable":
                return Integer.valueOf(c.nullable ? ResultSetMetaData.columnNullable : ResultSetMetaData.columnNoNulls);
            case "isSigned":
                return Boolean.valueOf(Number.class.isAssignableFrom(javaClass));
            case "isCaseSensitive":
                return Boolean.valueOf(javaClass == String.class);
            case "isSearchable":
                return Boolean.TRUE;
            case "isReadOnly":
                return Boolean.TRUE;
            case "isAutoIncrement":
            case "isCurrency":
            case "isWritable":
            case "isDefinitelyWritable":
                return Boolean.FALSE;
            case "getTableName":
            case "getSchemaName":
            case "getCatalogName":
                return "";
            default:
                throw new SQLFeatureNotSupportedException(name + " is not supported by this result set");
            }
        }

        /** The given width, or else the widest value of the column. */
        private int displaySize(ColumnInfo c, int index) {
            // A positive width wins; otherwise the result is the name length (or 1) widened by the
            // longest value string, so column "id" with values 7 and 1234 gives 4.
            if (c.width > 0) {
                return c.width;
            }
            int max = c.name != null ? c.name.length() : 1;
            for (Object[] row : _rows) {
                if (row != null && index < row.length && row[index] != null) {
                    max = Math.max(max, row[index].toString().length());
                }
            }
            return max;
        }
    }
}
