package sybase.isql;

import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;

/**
 * <p>
 * Interface for the parser that parses user input.
 * </p>
 */

interface ISQLParser {

    // This is the method the parser uses to do the real work.
    // Errors are reported by throwing a ParseException.
    //
    public ISQLConnection parse(ISQLConnection connection, boolean reuse)
                throws ParseException;

    // Sets the processor that receives the results of executed statements.
    //
    public void setResultsProcessor(ResultsProcessor result);

    /*
     * This is used to get the next token. Needed for code completion.
     */
    public Token getNextToken();

    /*
     * Return the database type of the current command.
     */
    public int getDatabaseType();

    /**
     * This and the three getters below give the span of text covered by the most recent error
     * reported through ParseException.
     */
    public int getErrorStartLine();

    public int getErrorEndLine();

    public int getErrorStartColumn();

    public int getErrorEndColumn();

    // The parserListener is notified of statement executions
    //
    public abstract void setParserListener(ISQLParserListener l);

    /**
     * Points the parser at new input, so one instance can be reused for later commands.
     */
    public void ReInit(Reader input);

    public void interrupt();

    /**
     * Statement positions collected by the parser.
     */
    public ArrayList<StatementLocation> getStatementLocations();

    public void setFileContext(File currentDirectory);

    public void enableDebuggingOutput();

    public void printParserState(PrintStream out);

    /**
     * Sets the IO object used by the parser.
     */
    public void setIO(IO io);
}
