/*
 * Runs ISQL as a console front end: run installs a signal handler when the JVM allows it, fixes
 * the Windows console encoding, creates and optionally connects a first connection, then either
 * executes the command-line tail once or loops reading statements from standard input, and finally
 * saves preferences, disconnects everything and exits with isql.returnCode. As a ResultsProcessor
 * it is called by the parser with startProcessingResults, then processResultSet,
 * processUpdateCount or processAsyncMessages, then endProcessingResults. The fields
 * _resultSetCount, _lastResultHadSummary and _startTime carry state between those calls to place
 * blank lines and timing output. Result sets are printed as fixed-width columns sized by
 * estimateColumnDataWidth and padString.
 */
package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.Platform;
import com.sybase.util.win32.Win32Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOError;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Vector;

/**
 * Implements a console-mode front end.
 */
class Console implements FrontEnd, ResultsProcessor {
    /**
     * Holds every connection this front end knows about; run adds the first one, connect adds each
     * successful one, notifyConnectionClosed removes them, and disconnectAll closes what is left
     * at shutdown.
     */
    private ConnectionList _connectionList = new ConnectionList();
    /**
     * Created lazily by the first startLogging call and then reused; while it is null, log and
     * stopLogging do nothing.
     */
    private LogFile _logFile = null;
    /**
     * Set by requestShutdown and closeUIForConnection, reset at the start of processConsoleInput,
     * and checked after each parse so the input loop can stop.
     */
    private boolean _shutdownRequested = false;

    /**
     * The connection shown in the prompt and used for the next console statement; connect and
     * activateNamedConnection change it, and closeAllConnections sets it to null.
     */
    private ISQLConnection _uiActiveConnection = null;

    /**
     * Set just before each console line is parsed; endProcessingResults measures elapsed time from
     * it and skips timing while it is still 0, as when only the command-line tail is executed.
     */
    private long _startTime;

    /**
     * Installs a ConsoleIO as isql's default IO before handing back the new front end.
     */
    static FrontEnd create() {
        isql.setDefaultIO(new ConsoleIO());
        return new Console();
    }

    /**
     * On Windows, when a console is attached and Win32Util is available, rewraps System.out and
     * System.err in autoflushing PrintStreams encoded with the console code page.
     */
    static void correctSTDIOStreamEncoding() {

        try {
            if (Platform.isWindows() && System.console() != null
                    && Win32Util.isInstalled()) {

                int consolecp = Win32Util.getConsoleCodePage();
                int ansicp = Win32Util.getANSICodePage();

                String fileEnc = System.getProperty("file.encoding");
                String cpStr = null;
                // Code pages 936 and 932 use the MS936 and MS932 charset names; any other number
                // becomes "Cp" plus the number, so page 850 gives "Cp850".
                if (consolecp == 936)
                    cpStr = "MS936";
                else if (consolecp == 932)
                    cpStr = "MS932";
                else
                    cpStr = "Cp" + consolecp;

                // Rewraps when the charset name differs from file.encoding or the ANSI and console
                // code pages differ; for example console page 437 with ANSI page 1252 rewraps both
                // streams as "Cp437".
                if (!cpStr.equals(fileEnc) || ansicp != consolecp) {
                    // If Java does not support the charset, the original streams stay in place.
                    try {
                        PrintStream stdout = new PrintStream(System.out, true, cpStr);
                        PrintStream stderr = new PrintStream(System.err, true,
                                cpStr);
                        System.setOut(stdout);
                        System.setErr(stderr);

                    } catch (UnsupportedEncodingException ex) {

                    }
                }
            }
        } catch (Exception e) {
            // Checked exceptions from the Win32 calls are swallowed so startup continues; runtime
            // exceptions still propagate.
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
        }

    }

    /**
     * Drives the whole session and never returns normally, because every path ends in System.exit
     * with isql.returnCode.
     */
    public void run(CommandLineOptions options) {

        // Install the signal handler only if the JVM provides sun.misc.Signal.
        try {
            // Probing both sun.misc classes first means a JVM without them throws
            // ClassNotFoundException into the empty catch, and no handler is installed; SybHandler
            // is loaded by name so this class has no direct link to it.
            Class.forName("sun.misc.Signal");
            Class.forName("sun.misc.SignalHandler");

            Class cls = Class.forName("sybase.isql.SybHandler");
            Method m = cls.getMethod("install", (Class[]) null);
            m.invoke(null, (Object[]) null);
        } catch (Exception e) {
        }

        // Runs before the password prompt and any other output, so that text already uses the
        // corrected encoding.
        correctSTDIOStreamEncoding();

        // The first connection is registered and made active even before it is connected, so the
        // prompt and the parser always have a connection object.
        ISQLConnectionImpl connection = new ISQLConnectionImpl();
        _uiActiveConnection = connection;
        _connectionList.add(_uiActiveConnection);

        if (options.connectionInfo != null) {
            // Prompts only when not quiet, a console is attached, the connection info cannot yet
            // be used, a non-empty user name is given and no password was supplied.
            if (!isql.options.quiet
                    && System.console() != null
                    && !options.connectionInfo.canAttemptConnection()
                    && options.connectionInfo.getUserName() != null
                    && !options.connectionInfo.getUserName().isEmpty()
                    && options.connectionInfo.getPassword() == null) {
                try {
                    // Console.readPassword does not echo input and returns null at end of input,
                    // in which case the password stays unset.
                    char[] pw = System.console().readPassword(GeneralResources
                            .getFormattedString(GeneralResources.getName(),
                                    "PASSWORD_PROMPT",
                                    options.connectionInfo.getUserName()));
                    if (pw != null) {
                        options.connectionInfo.setPassword(new String(pw));
                        // Zeroes the character array once its contents have been copied into the
                        // String.
                        Arrays.fill(pw, (char) 0);
                    }
                } catch (IllegalFormatException ex) {
                    // not likely
                } catch (IOError ioex) {
                    // shouldn't happen. Intentionally caught.
                }
            }
            // A failed connection attempt sets return code 9; when the info still cannot be used,
            // no attempt is made and the return code is left as it is.
            if (options.connectionInfo.canAttemptConnection()
                    && !connect(_uiActiveConnection, options.getPlugin(),
                            options.connectionInfo,
                            FrontEnd.PromptBehavior.IF_NEEDED, false, null)) {
                isql.returnCode = 9;
            }
        }

        // Non-empty tail text is executed once and the session ends without reading console input.
        if (options.tail.length() != 0) {
            // Skips execution entirely after a failed connection.
            if (isql.returnCode != 9) {
                String command = isql.stripQuotes(options.tail.toString());
                StringBuffer buf = new StringBuffer();
                // If the stripped text names an existing file it is run through a READ statement
                // with the escaped file name, so a tail of script.sql becomes READ "script.sql";
                // otherwise the text is executed as a statement.
                File file = ParserUtils.searchForFile(command, null);
                if (file != null) {
                    buf.append("READ \"");
                    buf.append(ParserUtils.escapeFileName(file.toString()));
                    buf.append('"');
                } else {
                    buf.append(command);
                }
                isql.execute(this, _uiActiveConnection, buf.toString(), this);
            }
        } else {

            // With on_error set to Exit, a failed initial connection ends the program at once with
            // code 9; otherwise a warning is printed unless quiet.
            String onError = Preferences.getStringOption(
                    _uiActiveConnection, "on_error");
            if (onError != null
                    && !onError.isEmpty()
                    && onError.equalsIgnoreCase("Exit")) {
                if (isql.returnCode == 9) {
                    // On this early exit Preferences.save and disconnectAll are not called.
                    isql.uiIndependentFini();
                    System.exit(isql.returnCode);
                } else if (!isql.options.quiet) {
                    System.out
                            .println(GeneralResources
                                    .getISQLString(GeneralResources.getName(),
                                            "WARNING_EXIT_ON_ERROR"));
                }
            }

            // After an interactive session the return code is set to 0 whatever happened in the
            // statements.
            processConsoleInput();
            isql.returnCode = 0;
        }

        // Preferences are saved before connections are closed, then the active reference is
        // cleared and isql's shutdown runs before exiting.
        Preferences.save();
        _connectionList.disconnectAll();
        _uiActiveConnection = null;
        isql.uiIndependentFini();

        System.exit(isql.returnCode);
    }

    // FrontEnd implementation 

    public void requestShutdown() {
        // Only sets the flag; the input loop sees it after the current parse returns or when
        // parsing is aborted.
        _shutdownRequested = true;
    }

    public boolean isShutdownRequested() {
        return _shutdownRequested;
    }

    /**
     * Always reports that the front end was destroyed.
     */
    public boolean destroy() {
        return true;
    }

    /**
     * There is a single console, so closing the UI for any connection ends the whole session.
     */
    public void closeUIForConnection(ISQLConnection connection) {
        requestShutdown();
    }

    public void notifyConnectionOpened(ISQLConnection connection) {
    }

    public void notifyConnectionClosed(ISQLConnection connection) {
        // Removing the closed connection keeps it out of the final disconnectAll.
        _connectionList.remove(connection);
    }

    public void notifyDatabaseSelected(ISQLConnection connection,
            String database) {
        // Do nothing
    }

    public void notifyDatabaseListChanged(ISQLConnection connection) {
        // Do nothing
    }

    public void notifyCurrentUserChanged(ISQLConnection connection) {
        // Do nothing
    }

    public ISQLConnection findConnectionByName(String name) {
        return _connectionList.findByName(name);
    }

    public ISQLConnection getUIActiveConnection() {
        return _uiActiveConnection;
    }

    /**
     * Returns false and leaves the active connection unchanged when no connection has that name;
     * processConsoleInput picks up a change after the current statement finishes.
     */
    public boolean activateNamedConnection(String name) {
        boolean result = false;
        ISQLConnection connection = _connectionList.findByName(name);
        if (connection != null) {
            _uiActiveConnection = connection;
            result = true;
        }
        return result;
    }

    public void closeAllConnections() {
        // With no active connection afterwards, the prompt shows the not-connected text.
        _connectionList.disconnectAll();
        _uiActiveConnection = null;
    }

    public boolean startLogging(ISQLConnection connection, String filename) {
        // One LogFile is kept and reopened on each call, so starting logging again reuses the same
        // object.
        if (_logFile == null) {
            _logFile = new LogFile();
        }
        return _logFile.open(filename, true, isql.getIO(connection));
    }

    public void log(ISQLConnection connection, String message) {
        // Messages are dropped when logging was never started.
        if (_logFile != null) {
            _logFile.write(message, isql.getIO(connection));
        }
    }

    public void stopLogging(ISQLConnection connection) {
        if (_logFile != null) {
            // The LogFile object is kept after closing so a later startLogging can reuse it.
            _logFile.close(isql.getIO(connection));
        }
    }

    public void enableUIForConnection(ISQLConnection connection, boolean enable) {
    }

    public void clear(ISQLConnection connection) {
    }

    /**
     * Returns false without touching the connection when plugin or connection info is null; the
     * cast requires an ISQLConnectionImpl. The result is the connection's isConnected state after
     * the attempt, not whether an exception occurred.
     */
    public boolean connect(ISQLConnection connection,
            ISQLPlugin plugin, AbstractConnectionInfo aci,
            PromptBehavior promptBehavior, boolean failSilently,
            Vector<String> asyncMessageBuffer) {
        boolean result = false;
        ISQLConnection connToUse = connection;

        if (plugin != null && aci != null) {
            ((ISQLConnectionImpl) connToUse).setConnectionInfo(plugin, aci);
            try {
                connToUse.connect(asyncMessageBuffer);

                // Preferences are loaded after connecting so the isql_log option is read for the
                // new connection; a non-empty value starts logging to that file.
                Preferences.load();

                String filename = Preferences.getStringOption(connToUse, "isql_log");

                if (filename != null && filename.length() != 0) {
                    startLogging(connToUse, filename);
                }
                // Only a successful connect registers the connection and makes it active.
                _connectionList.add(connToUse);
                _uiActiveConnection = connToUse;
            } catch (Exception e) {
                // Runtime exceptions propagate unchanged; checked ones are reported here.
                if (e instanceof RuntimeException)
                    throw (RuntimeException) e;
                if (asyncMessageBuffer != null) {
                    // The message is added to the buffer even when failSilently is set.
                    asyncMessageBuffer.add(e.getLocalizedMessage());
                }
                if (!failSilently) {
                    String msg;
                    // A SQLException is expanded by gatherSQLExceptionInfo; any other exception
                    // gets the generic message followed by its own localized message on a new
                    // line.
                    if (e instanceof SQLException) {
                        SQLException sqlEx = (SQLException) e;
                        msg = ISQLConnectionImpl.gatherSQLExceptionInfo(
                                "Could not connect to the database.", sqlEx);
                    } else {
                        msg = ISQLResource.getISQLString(
                                ErrorMessages.getName(),
                                "Could not connect to the database.")
                                + "\n" + e.getLocalizedMessage();
                    }
                    System.err.println(msg);
                }
            }
            result = connToUse.isConnected();
        }
        return result;
    }

    /**
     * Reads lines until end of input, a shutdown request or 1000 blank lines in a row; each
     * non-empty line is parsed as a whole, and getParser is handed the previous parser each time.
     */
    private void processConsoleInput() {
        String line;
        ISQLParser parser = null;
        int numLinesRead = 0;

        // Clears any earlier request so it does not end the loop before the first line.
        _shutdownRequested = false;

        // Refreshed only after a parse completes without error, so a statement that changes the
        // active connection affects the next line, not the current one.
        ISQLConnection dataConnection = _uiActiveConnection;

        while ((line = readLineFromConsole()) != null) {
            if (!line.isEmpty()) {
                // Any non-empty line resets the blank-line count, so 999 blank lines, a statement
                // and 999 more blank lines do not end the loop.
                numLinesRead = 0;
                isql.currentlyExectuingStatments = line;
                parser = ParserUtils.getParser(parser, dataConnection,
                        new ParserStringReader(line));
                // In quiet mode no results processor is attached to the parser.
                if (!isql.options.quiet)
                    parser.setResultsProcessor(this);
                else
                    parser.setResultsProcessor(null);
                try {
                    // Timing starts per console line and is reported by endProcessingResults.
                    _startTime = System.currentTimeMillis();
                    parser.parse(dataConnection, isql.options.quiet);
                    if (_shutdownRequested) {
                        break;
                    }

                    dataConnection = _uiActiveConnection;
                } catch (TokenMgrError error) {
                    // Lexer errors are prefixed with the could-not-execute message and written
                    // with code 2, and the loop goes on to the next line.
                    StringBuffer buf = new StringBuffer();
                    buf.append(ISQLResource.getISQLString(ErrorMessages
                            .getName(), "Could not execute statement."));
                    buf.append("\n"); //$NON-NLS-1$
                    buf.append(error.getMessage());
                    isql.getIO(dataConnection).writeln(buf.toString(),
                            2);
                } catch (ParseException pe) {
                    isql.getIO(dataConnection).writeln(pe.getMessage(),
                            2);
                } catch (UserAbortedParsingError userAbortedError) {
                    // An abort ends the loop only when a shutdown was also requested; otherwise
                    // its message is written and reading continues.
                    if (_shutdownRequested) {
                        break;
                    } else {
                        isql.getIO(dataConnection).writeln(
                                userAbortedError.getMessage(), 2);
                    }
                }

                // Cleared after each non-empty line once its parse and any caught error are
                // handled.
                isql.currentlyExectuingStatments = null;
            } else if (++numLinesRead == 1000) {
                // Stop reading after 1000 consecutive empty lines.
                break;
            }
        }
    }

    /**
     * True if the row count summary should be shown after the result set
     * produced by the specified SQL.
     * <P>
     */
    private static boolean shouldShowResultSetSummary(
            ISQLConnection connection, String sql) {
        // For ASE the summary appears only when statementReturnsResultSet accepts the SQL; for
        // every other database type it is always shown.
        boolean result;

        if (connection.getDatabaseType() == ISQLConnection.DB_ASE) {
            result = ISQLConnectionImpl.statementReturnsResultSet(sql);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Counts the result sets in one round of results; the second and later ones are preceded by a
     * blank line.
     */
    private int _resultSetCount = 0;
    /**
     * True when the last output of a round ended with a row-count or update-count summary;
     * endProcessingResults uses it to decide where blank lines go.
     */
    private boolean _lastResultHadSummary = false;

    public void startProcessingResults(ISQLConnection connection) {
        // Both counters are reset at the start of each round so blank-line decisions do not carry
        // over from the previous statement.
        _resultSetCount = 0;
        _lastResultHadSummary = false;
    }

    public void endProcessingResults(ISQLConnection connection) {
        // With command timing on and a start time recorded, prints a blank line unless a summary
        // just ended the output, then the elapsed time and another blank line; otherwise prints
        // one blank line only after a summary.
        if (_startTime != 0
                && Preferences
                        .getBooleanOption(
                                connection,
                                "ISQL_command_timing")) {
            long elapsedTime = System.currentTimeMillis() - _startTime;
            if (!_lastResultHadSummary) {
                System.out.println();
            }
            System.out.println(ISQLResource.getISQLString(HistoryResources
                    .getName(), "EXECUTION_TIME_LABEL")
                    + " " + History.formatElapsedTime(elapsedTime));
            System.out.println();
        } else {
            if (_lastResultHadSummary) {
                System.out.println();
            }
        }
    }

    /**
     * Called by the calling thread to display a result set.
     * <P>
     * This method always returns true to ensure that all of the results (result
     * sets, update counts and warnings) are processed.
     * <P>
     * 
     * @return <code>true</code>
     * @throws ResultsProcessorException
     *             An error occurred processing the results.
     */
    public boolean processResultSet(ISQLConnection connection, String sql,
            ISQLResultSet results)
            throws ResultsProcessor.ResultsProcessorException {
        // In quiet mode rows are cached but nothing is printed; static result sets are printed as
        // they are with a summary; others are cached and then printed, with a summary only when
        // shouldShowResultSetSummary allows it.
        _resultSetCount++;
        _lastResultHadSummary = false;
        boolean addDummyResultSet;

        if (isql.options.quiet) {
            cacheAllRows(connection, results);
        } else {
            if (_resultSetCount > 1) {
                System.out.println();
            }

            if (StaticResultSet.isStaticResultSet(results)) {
                printResultSet(results, -1, -1, true);
                addDummyResultSet = false;
            } else {
                cacheAllRows(connection, results);
                addDummyResultSet = shouldShowResultSetSummary(connection, sql);
                printResultSet(results, -1, -1, addDummyResultSet);
                _lastResultHadSummary = addDummyResultSet;
            }
        }

        // The stored exception is checked after printing, so rows read before the failure are
        // shown before the exception is thrown.
        Exception e = results.getException();

        if (e != null) {
            String msg = results.getExceptionMessage();
            throw new ResultsProcessor.ResultsProcessorException(msg, e);
        }

        return true;
    }

    /**
     * Applies the truncationLength preference, default 256, to both CLOB characters and BLOB
     * bytes, then caches up to the connection's maximum row count.
     */
    private void cacheAllRows(ISQLConnection connection, ISQLResultSet results) {
        ScrollableResultSet scrollResults = results.getScrollableResultSet();
        int maxCharacters = Preferences.getPluginIntPreference(
                (ISQLConnectionImpl) connection, "truncationLength", "256");

        scrollResults.setMaxClobCharacters(maxCharacters);
        scrollResults.setMaxBlobBytes(maxCharacters);

        int maxRows = connection.getMaximumRowCount();
        scrollResults.cacheRows(maxRows);
    }

    /**
     * Called by the calling thread to display an update count.
     */
    public boolean processUpdateCount(ISQLConnection connection, String sql,
            int count) {
        // Nothing is written in quiet mode or when ISQL_show_update_count_message is off; either
        // way the method returns true.
        if (!isql.options.quiet) {
            if (!Preferences.getBoolean("ISQL_show_update_count_message")) {
                return true;
            }
            String msgKey = null;

            // The message follows guessUpdateType, so a count of 3 for an INSERT prints "3
            // record(s) inserted"; for an unrecognised type ASE prints nothing and other databases
            // print the affected wording.
            switch (ISQLEngine.guessUpdateType(connection, sql)) {
            case ISQLEngine.INSERT:
                msgKey = "{0} record(s) inserted";
                break;

            case ISQLEngine.UPDATE:
                msgKey = "{0} record(s) updated";
                break;

            case ISQLEngine.DELETE:
                msgKey = "{0} record(s) deleted";
                break;

            default:
                if (connection.getDatabaseType() != ISQLConnection.DB_ASE) {
                    msgKey = "{0} record(s) affected";
                } else {
                    return true;
                }
                break;
            }

            isql.getIO(connection).writeln(
                    ISQLResource.getFormattedString(GeneralResources.getName(),
                            msgKey, new Object[] { Integer.valueOf(count) }),
                    0);

            // Marks the output as ending with a summary so endProcessingResults adds the right
            // blank lines.
            _lastResultHadSummary = true;
        }

        return true;
    }

    /**
     * Called by the calling thread to display warning messages from the
     * database or query engine.
     */
    public boolean processAsyncMessages(ISQLConnection connection,
            Vector<String> messages) {
        // Each message goes to standard output on its own line, even in quiet mode.
        for (int i = 0; i < messages.size(); i++) {
            String msg = messages.elementAt(i);
            System.out.println(msg);
        }

        return true;
    }

    /**
     * Display a result set to STDOUT
     */
    private void printResultSet(ISQLResultSet results, int i, int resultCount,
            boolean addDummyResultSet) {
        int maxCharacters;
        int columnCount = results.getColumnCount();
        boolean needsTrunc = false;
        boolean allRowsInCacheBuffer = true;

        StringBuffer headerSB = new StringBuffer();
        // Callers in this class pass -1, so no header text is built here.
        if (i != -1) {
            headerSB.append(ISQLResource.getFormattedString(GeneralResources
                    .getName(), "Result set {0} of {1} ",
                    new Object[] { Integer.valueOf(i + 1),
                            Integer.valueOf(resultCount) }));
        }

        maxCharacters = Preferences.getPluginIntPreference(
                (ISQLConnectionImpl) results.getConnection(),
                "truncationLength",
                "256");
        // A truncation length of 0 means no limit.
        if (maxCharacters == 0) {
            maxCharacters = Integer.MAX_VALUE;
        }

        ScrollableResultSet scrollResults = results.getScrollableResultSet();

        // Limits are applied only when the result set has a scrollable form.
        if (scrollResults != null) {
            scrollResults.setMaxClobCharacters(maxCharacters);
            scrollResults.setMaxBlobBytes(maxCharacters);
        }
        int[] size = new int[columnCount];

        // Width is the larger of the estimated data width and the trimmed label length, capped at
        // the truncation length; a label of 4 characters with data up to 12 gives 12, or 10 when
        // truncation is 10.
        for (int c = 0; c < columnCount; c++) {
            size[c] = estimateColumnDataWidth(results, c);
            size[c] = Math.max(results.getColumnLabel(c).trim().length(),
                    size[c]);
            size[c] = Math.min(maxCharacters, size[c]);
        }

        // Print the column headers
        for (int c = 0; c < columnCount; c++) {
            StringBuffer b = new StringBuffer();

            b.append(padString(results.getColumnLabel(c), size[c], results
                    .getColumnAlignment(c)));
            // Every column, including the last, is followed by one space.
            b.append(' ');

            System.out.print(b.toString());
        }
        System.out.println();

        // Print the dashes
        StringBuffer dashes = new StringBuffer();

        // Each column gets its width in dashes plus one for the separator, except the last; widths
        // 5 and 3 give 6 + 3 = 9 dashes.
        for (int c = 0; c < columnCount; c++) {
            int width = size[c];

            if (c < columnCount - 1) {
                width++;
            }

            for (int k = 0; k < width; k++) {
                dashes.append('-');
            }
        }
        System.out.println(dashes.toString());

        // Print each row of data
        String value;
        int rowCount = 0;
        StringBuffer line = new StringBuffer();

        for (;;) {
            boolean rowAvailable = false;

            try {
                // An error here is reported and ends the rows; a missing row ends them normally.
                rowAvailable = results.rowExists(rowCount);
            } catch (SQLException ex) {
                isql.getIO(results.getConnection()).writeln(
                        ex,
                        ISQLResource
                                .getISQLString(ErrorMessages.getName(),
                                        "ErrorReadingResultSet"),
                        2);
                break; // for loop
            }

            if (!rowAvailable) {
                allRowsInCacheBuffer = true;
                break;
            }

            try {
                // put every selected value into the line
                line.setLength(0);
                for (int k = 0; k < columnCount; k++) {
                    value = results.getStringValueAt(rowCount, k);
                    line.append(padString(value, size[k], results
                            .getColumnAlignment(k)));
                    line.append(' ');

                    // Flags truncation when a value is longer in characters than its column,
                    // because padString cuts it to fit.
                    if (value.length() > size[k])
                        needsTrunc = true;
                }

                System.out.println(line.toString());

                rowCount++;
            } catch (SQLException ex) { // This means the row wasn't available
                break;
            }
        }

        // We need to find out if the actual result has more rows than is in the
        // cache buffer.
        if (rowCount >= results.getConnection().getMaximumRowCount()) {
            try {
                allRowsInCacheBuffer = true;
                if (scrollResults != null && scrollResults.next()) {
                    allRowsInCacheBuffer = false;
                }
            } catch (SQLException ex) {
                allRowsInCacheBuffer = true;
            }
        }

        if (addDummyResultSet) {
            System.out.println();

            if (allRowsInCacheBuffer) {
                System.out.println(ISQLResource
                        .getFormattedString(GeneralResources.getName(),
                                "({0} rows)",
                                new Object[] { Integer.valueOf(rowCount) }));
            } else { // more rows exist
                System.out
                        .println(ISQLResource
                                .getFormattedString(
                                        GeneralResources.getName(),
                                        "(First {0} rows)",
                                        new Object[] { Integer
                                                .valueOf(rowCount) }));
            }

            if (needsTrunc) {
                System.out
                        .println(ISQLResource
                                .getISQLString(ErrorMessages.getName(),
                                        "WARNING_DATA_VALUES_HAVE_BEEN_TRUNCATED"));
            }
        }
    }

    /**
     *  Determine the string length of column data in a ResultSet. For
     *  unbuffered result sets the column width reported by the result set
     *  is used; otherwise the first 50 rows of data are examined.
     */
    private static int estimateColumnDataWidth(ISQLResultSet resultSet,
            int column) {
        String value;
        int len, maxLen = 0;

        // Unbuffered result sets use the width the result set reports instead of reading data.
        if (resultSet instanceof UnbufferedISQLResultSet) {
            maxLen = resultSet.getColumnWidth(column);

            // Binary columns on ASA, IQ and HANA have their width doubled for hex digits, and
            // every binary column of finite width gets 2 more for the 0x prefix; a width of 100 on
            // ASA becomes 202.
            if (resultSet.isColumnBinary(column)
                    && maxLen != Integer.MAX_VALUE) {
                ISQLConnection connection = resultSet.getConnection();
                if (connection != null) {
                    switch (connection.getDatabaseType()) {
                    case ISQLConnection.DB_ASA:
                        maxLen += maxLen; // double length to hold hex value
                        break; // NOSONAR - case not meant to fall through
                    case ISQLConnection.DB_IQ:
                        maxLen += maxLen; // double length to hold hex value
                        break; // NOSONAR - case not meant to fall through
                    case ISQLConnection.DB_HANA:
                        maxLen += maxLen; // double length to hold hex value
                        break; // NOSONAR - case not meant to fall through
                    }
                }
                maxLen += 2; // add room for '0x' characters

                // Convert to Integer.MAX_VALUE when doubling overflows
                if (maxLen < 0) {
                    maxLen = Integer.MAX_VALUE;
                }
            }

            return maxLen;
        } else {
            // Buffered result sets are measured in ems over at most the first 50 rows; rows whose
            // value cannot be read are skipped.
            for (int row = 0; row < 50; row++) {
                try {
                    value = resultSet.getStringValueAt(row, column);
                } catch (SQLException ex) {
                    continue;
                }

                // The value is read before the row-count check, so a read error on a row past the
                // end skips it rather than ending the scan.
                if (row >= resultSet.getRowCount())
                    break;

                len = ConsoleIO.getStringLengthInEms(value);
                maxLen = Math.max(maxLen, len);
            }

            return maxLen;
        }
    }

    /**
     * Pad a string with spaces on the left or right, depending on whether the
     * text should be left or right justified.
     */
    static char[] padString(String s, int size, int align) {
        // Returns a char array that prints as exactly size ems; any alignment other than
        // LEFT_ALIGN is right-justified, and text longer than the column is cut.
        int endLen = ConsoleIO.getStringLengthInEms(s);
        char[] chars = s.toCharArray();
        // If the string contains fullWidth characters, its width in ems differs
        // from its length in characters. So we select only the characters that
        // fit into the column and adjust the buffer size so that the padded
        // result still fills the column width.
        if (endLen != s.length()) {
            // Walks the characters, counting 2 ems for full-width ones, until the next one would
            // overflow the column. With size 5 and one full-width and one normal character, 3 ems
            // fit, so the array shrinks to 4 chars: 2 characters and 2 spaces, printing as 5 ems.
            int i = 0;
            int lengthInEms = 0;
            while (true) {
                int tmpLength = ConsoleIO.isFullWidth(chars[i]) ? 2 : 1;
                if ((lengthInEms + tmpLength) > size) {
                    endLen = i;
                    // When cut short, the array holds the fitting characters plus spaces for the
                    // remaining ems; with size 3 and two full-width characters, one fits and the
                    // array is that character plus one space.
                    size = endLen + (size - lengthInEms);
                    break;
                } else {
                    lengthInEms += tmpLength;
                    if (i == (chars.length - 1)) {
                        endLen = i + 1;
                        size -= lengthInEms - endLen;
                        break;
                    }
                }
                i++;
            }
        } else if (endLen > size) {
            // Without full-width characters the string is simply cut to size characters.
            endLen = size;
        }
        char[] tempStr = new char[size];
        if (align == ISQLResultSet.LEFT_ALIGN) {
            System.arraycopy(chars, 0, tempStr, 0, endLen);
            Arrays.fill(tempStr, endLen, size, ' ');
        } else {
            System.arraycopy(chars, 0, tempStr, (size - endLen), endLen);
            Arrays.fill(tempStr, 0, (size - endLen), ' ');
        }
        return tempStr;
    }

    /**
     * Print a prompt and read a line of input from the console.
     * <P>
     */
    private String readLineFromConsole() {
        String prompt;

        // The prompt shows the connection name, or the user ID in parentheses when there is no
        // name, or the not-connected text when nothing is connected.
        if ((_uiActiveConnection != null)
                && _uiActiveConnection.isConnected()) {
            String name = _uiActiveConnection.getName();
            if ((name != null) && (name.length() != 0)) {
                prompt = ISQLResource
                        .getFormattedString(
                                GeneralResources.getName(),
                                "{0}> ",
                                new Object[] { name });
            } else {
                prompt = ISQLResource
                        .getFormattedString(
                                GeneralResources.getName(),
                                "({0})> ",
                                new Object[] { _uiActiveConnection.getUserID() });
            }
        } else {
            prompt = ISQLResource.getISQLString(GeneralResources.getName(),
                    "(Not Connected)> ");
        }

        System.out.println();
        System.out.print(prompt);

        // A new BufferedReader is made over the STDIN reader on each call.
        BufferedReader stdin = new BufferedReader(ConsoleIO
                .getReaderForSTDIN());
        String line;

        try {
            line = stdin.readLine();
        } catch (IOException ex) {
            // A read error is treated as end of input, which ends processConsoleInput.
            line = null;
        }

        return line;
    }

    /**
     * The console has no windows, so both window lookups return null.
     */
    public Object getActiveJFrame() {
        return null;
    }

    public Object getJFrameForConnection(ISQLConnection connection) {
        return null;
    }

    public void openPreferencesDialog(ISQLConnection con) {
        // CONFIGURE and HELP only print a not-supported message through the connection's IO.
        isql.getIO(con)
                .writeln(
                        ISQLResource
                                .getISQLString(
                                        ErrorMessages.getName(),
                                        "The CONFIGURE statement is not supported in command line mode."),
                        0);
    }

    public void openHelp(ISQLConnection con, String topic) {
        isql.getIO(con).writeln(
                ISQLResource.getISQLString(ErrorMessages.getName(),
                        "Help is not supported in command line mode."),
                0);
    }

    public void changeWindowConnection(ISQLConnection oldConn,
            ISQLConnection newConn) {
    }

    /**
     * Returns null; output in this class goes through isql.getIO(connection) or System.out
     * instead.
     */
    public IO getIO() {
        return null;
    }
}
