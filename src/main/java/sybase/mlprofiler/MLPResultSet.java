package sybase.mlprofiler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Wraps a ResultSet. The ColumnData getters read by column name, so they can be called in any
 * order. This differs from the setters in MLPPreparedStatement, which bind by position.
 */
class MLPResultSet {

    private final ResultSet _rs;

    MLPResultSet(ResultSet rs) {
        _rs = rs;
    }

    /**
     * Move the cursor to the next row in the result table.
     *
     * @return true if there is another row, false if this was the last entry
     * @throws SQLException if the row cannot be read.
     */
    public boolean next() throws SQLException {
        return _rs.next();
    }

    /**
     * Close the result set.
     *
     * @throws SQLException if an error occurs.
     */
    public void close() throws SQLException {
        _rs.close();
    }

    /**
     * Check if the last read field was set to NULL.
     *
     * @return true if last field was set to NULL, false if not.
     * @throws SQLException if the entry could not be read.
     */
    public boolean wasNull() throws SQLException {
        // Refers to the column read most recently, so call it right after the get call it checks.
        return _rs.wasNull();
    }

    /**
     * Check if the last read field was set to NULL.
     *
     * @param cd ColumnData information for the column that was checked
     * against NULL
     * @return true if last field was set to NULL, false if not.
     * @throws SQLException if the entry could not be read.
     */
    public boolean wasNull(ColumnData cd) throws SQLException {
        // Calling this for a non-nullable column trips the assertion when assertions are enabled.
        assert cd.isNullable();
        return _rs.wasNull();
    }

    /**
     * Get a string from an arbitrary column.
     *
     * @param index The column to get the string from (1 to the number of
     * columns)
     *
     * @return The string in the given column, or null if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public String getString(int index) throws SQLException {
        return _rs.getString(index);
    }

    /**
     * Get an integer from an arbitrary column.
     *
     * @param index The column to get the integer from (1 to the number of
     * columns)
     *
     * @return The integer in the given column, or 0 if the entry is null.
     * @throws SQLException if the entry could not be read.
     */
    public int getInt(int index) throws SQLException {
        // Primitive getters return 0 or false for SQL NULL. Call wasNull afterwards to tell NULL
        // apart from a real zero.
        return _rs.getInt(index);
    }

    /**
     * Get a string from an arbitrary column.
     *
     * @param name The name of the column to get the string from
     *
     * @return The string in the given column, or null if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public String getString(String name) throws SQLException {
        return _rs.getString(name);
    }

    /**
     * Get a string from an arbitrary column.
     *
     * @param cd ColumnData information for the next field
     *
     * @return The string in the given column, or null if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public String getString(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.VARCHAR);
        return _rs.getString(cd.getName());
    }

    /**
     * Get a possibly large string from a column. It is read the same way as
     * with getString.
     *
     * @param cd ColumnData information for the next field
     *
     * @return The string in the next column, or null if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public String getStringL(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.VARCHAR);
        // Reads exactly like getString; only the method name marks the value as possibly large.
        return _rs.getString(cd.getName());
    }

    /**
     * Get a boolean from an arbitrary column.
     *
     * @param cd ColumnData information for the next field
     *
     * @return The boolean in the given column, or false if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public boolean getBoolean(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.BIT);
        // A NULL column comes back as false, the same as a stored false.
        return _rs.getBoolean(cd.getName());
    }

    /**
     * Get an int from an arbitrary column.
     *
     * @param cd ColumnData information for the next field
     *
     * @return The integer in the given column, or 0 if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public int getInt(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.INTEGER);
        return _rs.getInt(cd.getName());
    }

    /**
     * Get a long from an arbitrary column.
     *
     * @param cd ColumnData
     *
     * @return The long in the next column, or 0 if the entry is NULL.
     * @throws SQLException if the entry could not be read.
     */
    public long getLong(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.BIGINT);
        // A NULL column comes back as 0, the same as a stored 0.
        return _rs.getLong(cd.getName());
    }

    /**
     * Get a timestamp.
     *
     * @param cd ColumnData information for the next field
     * @return The timestamp in next column or null if it was null
     * @throws SQLException if the entry could not be read.
     */
    public Timestamp getTimestamp(ColumnData cd) throws SQLException {
        assert cd.checkType(Types.TIMESTAMP);
        return _rs.getTimestamp(cd.getName());
    }

}
