package sybase.mlprofiler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Wraps a PreparedStatement for two purposes. The ColumnData setters bind parameters in call order
 * through a running index, so each row must set its columns in the same order as the SQL
 * placeholders. The wrapper also adds up execution count and wall-clock time, including batch
 * runs.
 */
class MLPPreparedStatement {

    /**
     * How many rows to add to a batch before executing it.
     */
    private final static int BATCH_SIZE = 10;

    /**
     * The prepared statement that this class controls access to.
     */
    private final PreparedStatement _stmt;
    /**
     * The index of the next parameter to set. The value of this field is the
     * index of the first unset parameter, so 1 on a statement with no
     * parameters set but at least one parameter in total. This is updated by
     * calls to set*; the value is unconditionally set to 1 so clients of this
     * class must ensure that the value is correct on all calls to execute.
     */
    private int _parameterIndex = 1;
    /**
     * How many statements are in the current batch.
     */
    private int _batchSize = 0;
    /**
     * The SQL this prepared statement was prepared from.
     */
    private final String _sql;
    /**
     * Total execution time of the PreparedStatement.
     */
    private long _time;
    /**
     * Total number of times it was executed.
     */
    private long _count;

    MLPPreparedStatement(PreparedStatement stmt, String sql) {
        _stmt = stmt;
        _sql = sql;
        _time = 0;
        _count = 0;
    }

    /**
     * Get the SQL statement this prepared statement object was prepared from.
     *
     * @return the SQL for this prepared statement.
     */
    String getSQL() {
        return _sql;
    }

    /**
     * Execute a query (SELECT) statement.
     *
     * @return The resultset from the query.
     * @throws SQLException if the query fails.
     */
    public MLPResultSet executeQuery() throws SQLException {
        // The index is reset before the statement runs, so it is back at 1 even if the query
        // throws. The count is raised before the query, so a failed query is counted but adds no
        // time.
        _parameterIndex = 1;
        _count++;
        // Elapsed time is wall-clock milliseconds. A start of 1000 and an end of 1012 add 12 to
        // _time.
        long startTime = System.currentTimeMillis();
        MLPResultSet s = new MLPResultSet(_stmt.executeQuery());
        long now = System.currentTimeMillis();
        _time += (now - startTime);
        return s;
    }

    /**
     * Set a parameter to the NULL value.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param sqlType The JDBC type of this parameter.
     *
     * @throws SQLException if the parameter cannot be set to NULL.
     */
    public void setNull(ColumnData cd, int sqlType) throws SQLException {
        // These asserts run only when assertions are enabled. Otherwise a type mismatch reaches
        // the driver unchecked.
        assert cd.checkType(sqlType);
        _stmt.setNull(_parameterIndex++, sqlType);
    }

    /**
     * Set a boolean parameter.
     *
     * @param cd ColumnData information for the column this value is to be set
     * @param b The boolean to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setBoolean(ColumnData cd, boolean b) throws SQLException {
        assert cd.checkType(Types.BIT) && !cd.isNullable();
        _stmt.setBoolean(_parameterIndex++, b);
    }

    /**
     * Set an integer parameter.
     *
     * @param index The index of the parameter to set.
     * @param i The int to replace the given parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setInt(int index, int i) throws SQLException {
        // Binds at an explicit index and does not move the running index. Do not mix this with the
        // ColumnData setters on the same row unless the indexes are kept in step.
        _stmt.setInt(index, i);
    }

    /**
     * Set an integer parameter using ColumnData information.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param i The int to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setInt(ColumnData cd, int i) throws SQLException {
        assert cd.checkType(Types.INTEGER) && !cd.isNullable();
        _stmt.setInt(_parameterIndex++, i);
    }

    /**
     * Set an integer parameter that can be null.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param i The (possibly null) Integer to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setIntNullable(ColumnData cd, Integer i) throws SQLException {
        assert cd.checkType(Types.INTEGER) && cd.isNullable();
        // A null Integer binds as SQL NULL of type INTEGER and still uses up one parameter
        // position.
        if (i == null) {
            _stmt.setNull(_parameterIndex++, Types.INTEGER);
        } else {
            _stmt.setInt(_parameterIndex++, i);
        }
    }

    /**
     * Set a long parameter from a column data object.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param i The long to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setLong(ColumnData cd, long i) throws SQLException {
        assert cd.checkType(Types.BIGINT) && !cd.isNullable();
        _stmt.setLong(_parameterIndex++, i);
    }

    /**
     * Set a string parameter at a certain position.
     *
     * @param index The index of the parameter to set.
     * @param s The string to replace the given parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setString(int index, String s) throws SQLException {
        _stmt.setString(index, s);
    }

    /**
     * Set a string parameter from a column data object.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param s The string to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setString(ColumnData cd, String s) throws SQLException {
        assert cd.checkType(Types.VARCHAR) && !cd.isNullable();
        _stmt.setString(_parameterIndex++, s);
    }

    /**
     * Set a (possibly) large string parameter using column data.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param s The string to replace the next parameter with.
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setStringL(ColumnData cd, String s) throws SQLException {
        // Binds exactly like setString; only the method name marks the value as possibly large.
        assert cd.checkType(Types.VARCHAR) && !cd.isNullable();
        _stmt.setString(_parameterIndex++, s);
    }

    /**
     * Set a timestamp parameter using column data.
     *
     * @param cd ColumnData information for the column this value is to be set
     *
     * @param ts The new timestamp to set
     *
     * @throws SQLException if the parameter cannot be set.
     */
    public void setTimestamp(ColumnData cd, Timestamp ts) throws SQLException {
        assert cd.checkType(Types.TIMESTAMP) && !cd.isNullable();
        _stmt.setTimestamp(_parameterIndex++, ts);
    }

    /**
     * Execute this statement with the parameters set so far.
     *
     * @return true if the first result is a ResultSet object; false if the
     * first result is an update count or there is no result
     *
     * @throws SQLException if an error occurs.
     */
    public boolean execute() throws SQLException {
        // Same order as executeQuery: reset the index, count the run, then time it.
        _parameterIndex = 1;
        _count++;
        long startTime = System.currentTimeMillis();
        boolean ret = _stmt.execute();
        long now = System.currentTimeMillis();
        _time += (now - startTime);
        return ret;
    }

    /**
     * Add the current values of parameters to the batch. Once the batch holds
     * BATCH_SIZE rows it is executed.
     *
     * @throws SQLException if an error occurs.
     */
    public void addBatch() throws SQLException {
        // Each row starts binding at parameter 1, so the next row's setters overwrite this row's
        // positions.
        _parameterIndex = 1;	// reset to beginning of parameters
        _stmt.addBatch();
        _batchSize++;
        // With BATCH_SIZE 10, the tenth addBatch runs the batch and _batchSize drops back to 0.
        // Fewer than 10 pending rows wait until flushBatch.
        if (_batchSize == BATCH_SIZE) {
            executeBatch();
        }
    }

    /**
     * Close the prepared statement.
     *
     * @throws SQLException if an error occurs
     */
    public void close() throws SQLException {
        // Rows still pending in the batch are not executed here; call flushBatch before close.
        _stmt.close();
    }

    /**
     * Execute this batch of statements.
     *
     * @return an integer array of update counts for each statement.
     * @throws SQLException if the execution failed. Depending on the driver,
     * some or all statements may have succeeded. There is no way of
     * determining which succeeded.
     */
    public int[] executeBatch() throws SQLException {
        // The counter is cleared before the batch runs, so after a failed batch the next addBatch
        // starts a new count. A whole batch counts as a single execution, whatever the number of
        // rows.
        _batchSize = 0;
        _count++;
        long startTime = System.currentTimeMillis();
        int[] ret = _stmt.executeBatch();
        long now = System.currentTimeMillis();
        _time += (now - startTime);
        return ret;
    }

    /**
     * Flush any statements waiting to be executed in the batch.
     *
     * @throws SQLException if the execution failed. Depending on the driver,
     * some or all statements may have succeeded. There is no way of
     * determining which succeeded.
     */
    public void flushBatch() throws SQLException {
        // Nothing runs for an empty batch, so no empty execution is counted or timed.
        if (_batchSize != 0) {
            executeBatch();
        }
    }

    /**
     * Check if next addBatch will execute. This is used to accurately sum
     * execution times of statements currently in a batch queue.
     *
     * @return true if addBatch will add to the batch queue, and trigger a
     * statement execution, false if not
     */
    public boolean isExecuteOnNextAdd() {
        // True when 9 rows are pending, because the next addBatch makes 10 and executes the batch.
        return (_batchSize == BATCH_SIZE - 1);
    }

    /**
     * To make the batch execution transparent we keep track of execution times.
     *
     * @return execution time of this statement since it was prepared
     */
    long getExecTime() {
        // Includes the time of every execute, executeQuery and batch run since construction;
        // failed runs add nothing.
        return (_time);
    }

    /**
     * To make batch execution transparent we keep track of execution count.
     *
     * @return number of times this statement was executed.
     */
    long getExecCount() {
        return (_count);
    }

    /**
     * Return the connection that this prepared statement belongs to.
     *
     * @return the connection.
     * @throws SQLException if an error occurs.
     */
    Connection getConnection() throws SQLException {
        return _stmt.getConnection();
    }
}
