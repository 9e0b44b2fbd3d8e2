package sybase.isql;

import com.sybase.resultSetTable.ScrollableResultSet;

import java.sql.SQLException;

/**
 * Read access to the results of one SQL statement, addressed by row and column index. It also
 * carries any exception raised while producing those results.
 */
interface ISQLResultSet {

    /**
     * LEFT_ALIGN and RIGHT_ALIGN are values getColumnAlignment() can return. Other values are
     * allowed, so callers should not assume only these two.
     */
    public static final int LEFT_ALIGN = 1;

    public static final int RIGHT_ALIGN = 2;

    /**
     * closes and releases the connections and statement belonging to this
     * resultset.
     */
    public void close();

    /**
     * The ISQLConnection that generated this resultset.
     *
     * @return null or the ISQLConnection object associated with this resultset.
     */
    public ISQLConnection getConnection();

    /**
     * @return the SQL statement that generated this resultset, or null if this
     *         is unknown
     */
    public String getSQLStatement();

    /**
     * Get the number of columns in the resultset.
     *
     * @return the number of columns
     */
    public int getColumnCount();

    /**
     * The Java class used for values in this column.
     */
    public Class getColumnClass(int columnIndex);

    /**
     * get the SQL type of the column.
     *
     * @param columnIndex
     *            index of the column
     */
    public int getColumnSQLType(int columnIndex);

    /**
     * get the SQL type name of the column.
     *
     * @param columnIndex
     *            index of the column
     */
    public String getColumnTypeName(int columnIndex);

    /**
     * Is the column of the table binary?
     *
     * @param columnIndex
     *            index of the column
     * @return true if the column is binary
     */
    public boolean isColumnBinary(int columnIndex);

    /**
     * get the name of the column at the specified index.
     * 
     * @param columnIndex
     *            index of the column
     */
    public String getColumnName(int columnIndex);

    /**
     * get the label of the column at the specified index.
     * 
     * @param columnIndex
     *            index of the column
     */
    public String getColumnLabel(int columnIndex);

    /**
     * @return LEFT_ALIGN, RIGHT_ALIGN or possibly some other alignment value
     *         identifying the alignment of this column
     */
    public int getColumnAlignment(int columnIndex);

    /**
     * get the display width of the column.
     * 
     * @param columnIndex
     *            index of the column to check
     * @return the display width of the column
     */
    public int getColumnWidth(int columnIndex);

    /**
     * get the precision of the column.
     * 
     * @param columnIndex
     *            index of the column to check
     * @return the precision of the column
     */
    public int getPrecision(int columnIndex);

    /**
     * get the scale of the column.
     * 
     * @param columnIndex
     *            index of the column to check
     * @return the scale of the column
     */
    public int getScale(int columnIndex);

    /**
     * get the number of rows in the query result data.
     * 
     * @return the row count
     */
    public int getRowCount();

    /**
     * Does the specified row still exist in the underlying database?
     *
     * @param row
     *            the row of the result set
     * @return true if the row still exists in the database.
     * @exception SQLException -
     *                if the row could not be checked.
     */
    public boolean rowExists(int row) throws SQLException;

    /**
     * get the Object value of column in the specified row.
     * 
     * @param row
     *            the row that contains the column data
     * @param column
     *            the column to get the data for
     * 
     * @return the Object for the specified row and column.
     * @exception SQLException
     *                there is a problem retrieving the data for this row/column
     */
    public Object getValueAt(int row, int column) throws SQLException;

    /**
     * get the String value of column in the specified row.
     * 
     * @param row
     *            the row that contains the column data
     * @param column
     *            the column to get the data for
     * 
     * @return the String representation of the object in the specified row and
     *         column.
     * @exception SQLException
     *                there is a problem retrieving the data for this row/column
     */
    public String getStringValueAt(int row, int column) throws SQLException;

    /** True if the data has not been fully read from the database. */
    public boolean hasPartialData();

    /**
     * get access to the underlying datasource
     * 
     * @return the scrollable result set underlying these results
     */
    public ScrollableResultSet getScrollableResultSet();

    /**
     * Get the exception associated with this ISQLResultSet.
     * 
     * @return the Exception that may be associated with this ISQLResultSet.
     */
    public Exception getException();

    /**
     * Get the SQL error message string. This is only relevant when there is an
     * error saved for this ISQLResultSet.
     * 
     * @return The string for the error information.
     */
    public String getExceptionMessage();

    // ------------------------------------------------------------------------
}
