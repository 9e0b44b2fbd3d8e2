package sybase.isql;

import java.util.Vector;

/**
 * A session calls startProcessingResults, then one process call per result set, update count or
 * message batch, then endProcessingResults.
 */
interface ResultsProcessor {
    // Session notifies processor that it has begun processing results for this batch
    public void startProcessingResults(ISQLConnection sess);

    // Session will pass the result set to the processor. The sql string might be a single statement
    // out of the batch that was passed in
    public boolean processResultSet(ISQLConnection sess, String sql, ISQLResultSet rs)
    	throws ResultsProcessorException;

    // Session will pass the update count to the processor.  The sql string might be a single
    // statement out of the batch that was passed in
    public boolean processUpdateCount(ISQLConnection sess, String sql, int updateCount);

    // Session will pass the async messages to the processor
    public boolean processAsyncMessages(ISQLConnection sess, Vector<String> msgs);

    // Session notifies processor that it has finished processing results for this batch
    public void endProcessingResults(ISQLConnection sess);

    /**
     * Keeps the underlying cause so that a failure during result processing carries its origin.
     */
    class ResultsProcessorException extends Exception {
    	ResultsProcessorException(final String s, final Throwable cause) {
        	super(s, cause);
        }
    }
}
