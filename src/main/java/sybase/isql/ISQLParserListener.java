package sybase.isql;

/**
 * This interface is a way for the parser to call out to its owner.
 *
 */

interface ISQLParserListener {
    // This method is called when an ISQL statement (which may be
    // more than one real SQL command) is about to be executed.
    // It returns a HistoryItem.

    public abstract HistoryItem notifyStatementExecution(String sql,
            int begLine, int begColumn, int endLine, int endColumn);

}
