/*
 * Splits script text into statements and runs them one at a time. runScript() takes each statement
 * from nextStatement(), which lexes tokens with lex() and tracks the nesting depth so that a
 * delimiter inside a compound block does not end the statement. execute() then either carries out
 * an Interactive SQL command itself or sends the text to the connection through executeSQL(). A
 * Source holds the text, read position and parameter state of the script, a console line or a READ
 * file, and READ nests another runScript() over its file. Errors go through reportError(), which
 * records the location and applies on_error, possibly throwing StopParsing, which parse() catches,
 * or UserAbortedParsingError.
 */
package sybase.isql;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Platform;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The statement parser shared by ASAParser, ASEParser and HANAParser. It
 * splits a script into statements at the command delimiter (the
 * command_delimiter option, ";" by default) and at lines holding only "go",
 * keeps compound statements (BEGIN ... END, IF ... END IF, CASE ... END,
 * LOOP ... END LOOP, FOR ... DO ... END FOR) whole, skips comments and quoted
 * text, carries out the Interactive SQL statements itself and sends every
 * other statement to the database, applying the on_error option when one
 * fails.
 */
abstract class ScriptParser implements ISQLParser {

    // The parser running parse() most recently (for crash reports).
    private static volatile ScriptParser _running;

    // Words that start a statement: the end of the condition of a Transact-SQL IF.
    private static final String[] STATEMENT_WORDS = { "select", "insert", "update", "delete", "set", "return",
            "print", "exec", "execute", "call", "declare", "begin", "if", "while", "raiserror", "goto", "break",
            "continue", "waitfor", "commit", "rollback", "create", "drop", "alter", "truncate", "message" };

    /**
     * Matches an ODBC escape opening such as {fn, {d, {call or {?= with optional blanks;
     * executeSQL() passes whether one is found as the second argument of execute().
     */
    private static final Pattern ODBC_ESCAPE = Pattern.compile(
            "\\{\\s*(fn|d|t|ts|call|oj|escape|guid|\\?\\s*=)\\b", Pattern.CASE_INSENSITIVE);

    // Dialect.
    private final int _databaseType;
    /**
     * The kinds come from the dialect subclass; the constructor treats kinds from _kindSemicolon
     * up to, but not including, _kindNumber as the fixed keywords and punctuation.
     */
    private final int _kindSemicolon;
    private final int _kindIdentifier;
    private final int _kindNumber;
    private final int _kindSingleQuoted;
    private final int _kindDoubleQuoted;
    private final boolean _percentComments;
    /**
     * Maps a lower-case literal image to its token kind, so that lex() gives words and punctuation
     * the dialect's kinds; anything unknown becomes _kindIdentifier.
     */
    private final HashMap<String, Integer> _kinds = new HashMap<String, Integer>();

    // Input.
    private String _text = "";
    /**
     * True for a console line; parse() then lets the top Source pull further standard input lines
     * until the statement is complete.
     */
    private boolean _consoleLine;
    /**
     * The Source walked by getNextToken(); it is separate from the Sources that parse() and
     * getStatementLocations() create, so browsing tokens does not move their positions.
     */
    private Source _tokenSource;

    // Set by the callers.
    private ResultsProcessor _resultsProcessor;
    private ISQLParserListener _listener;
    private IO _io;
    private File _fileContext;

    // State of a parse.
    private volatile boolean _interrupted;
    private ISQLConnection _connection;
    /**
     * SET OPTION command_delimiter changes it during a run; parse() and getStatementLocations()
     * reset it from the preferences.
     */
    private String _delimiter = ";";
    private boolean _quiet;
    /**
     * All four stay -1 until an error is reported; ReInit() and parse() reset them.
     */
    private int _errorStartLine = -1;
    private int _errorStartColumn = -1;
    private int _errorEndLine = -1;
    private int _errorEndColumn = -1;
    /**
     * The top-level statement's location. Statements of a READ file do not update it, so an error
     * inside the file is placed at the READ statement that ran it.
     */
    private StatementLocation _topLocation;
    private Source _currentSource;
    private String _currentStatement;
    /**
     * Offset of the first token of the statement being read, used to place a statement that fails
     * to lex; -1 before that token.
     */
    private int _statementStart = -1;

    /**
     * tokenImage: the token images of the dialect's constants (their literal
     * images give the kinds of keywords and punctuation).
     */
    ScriptParser(Reader input, int databaseType, String[] tokenImage, int kindSemicolon, int kindIdentifier,
            int kindNumber, int kindSingleQuoted, int kindDoubleQuoted, boolean percentComments) {
        _databaseType = databaseType;
        _kindSemicolon = kindSemicolon;
        _kindIdentifier = kindIdentifier;
        _kindNumber = kindNumber;
        _kindSingleQuoted = kindSingleQuoted;
        _kindDoubleQuoted = kindDoubleQuoted;
        _percentComments = percentComments;
        // Example: the quoted image for begin, 7 characters with its quotes, gives the key begin.
        // Images that do not start with a double quote, or have 2 characters or fewer, are
        // skipped; escaped quotes and backslashes are undone.
        for (int kind = kindSemicolon; kind < kindNumber; kind++) {
            String image = tokenImage[kind];
            if (image.length() > 2 && image.charAt(0) == '"') {
                String literal = image.substring(1, image.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
                _kinds.put(literal.toLowerCase(Locale.ENGLISH), Integer.valueOf(kind));
            }
        }
        // The whole input is read at once, so later lexing works on a string.
        ReInit(input);
    }

    // -----------------------------------------------------------------------
    // ISQLParser

    public int getDatabaseType() {
        return _databaseType;
    }

    /**
     * Replaces the text, rebuilds the token Source and clears the error location; parse() sets the
     * connection and the delimiter.
     */
    public void ReInit(Reader input) {
        StringBuilder sb = new StringBuilder();
        try {
            char[] buf = new char[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            // a string reader does not fail
        }
        // After an IOException, _text keeps whatever was read before it.
        _text = sb.toString();
        // Only a ParserStringReader marked as a console line allows more lines to be pulled from
        // standard input.
        _consoleLine = input instanceof ParserStringReader && ((ParserStringReader) input).isConsoleLine();
        _tokenSource = new Source(_text, null, false);
        _errorStartLine = _errorStartColumn = _errorEndLine = _errorEndColumn = -1;
    }

    public void setResultsProcessor(ResultsProcessor processor) {
        _resultsProcessor = processor;
    }

    public void setParserListener(ISQLParserListener listener) {
        _listener = listener;
    }

    public void setIO(IO io) {
        _io = io;
    }

    public void setFileContext(File file) {
        _fileContext = file;
    }

    public void interrupt() {
        _interrupted = true;
    }

    public int getErrorStartLine() {
        return _errorStartLine;
    }

    public int getErrorEndLine() {
        return _errorEndLine;
    }

    public int getErrorStartColumn() {
        return _errorStartColumn;
    }

    public int getErrorEndColumn() {
        return _errorEndColumn;
    }

    /** Tracing of the token stream is not offered; printParserState reports the parser's state. */
    public void enableDebuggingOutput() {
    }

    public void printParserState(PrintStream out) {
        out.println("Parser: " + getClass().getSimpleName() + " (database type " + _databaseType + ")");
        out.println("Command delimiter: " + _delimiter);
        Source src = _currentSource;
        if (src != null) {
            out.println("File: " + (src.file != null ? src.file.getPath() : "(none)"));
            // The running Source's read offset, converted to a 1-based line and column.
            int[] pos = src.position(src.pos);
            out.println("Position: line " + pos[0] + ", column " + pos[1]);
        }
        out.println("Statement: " + (_currentStatement != null ? _currentStatement : "(none)"));
    }

    /** Prints the state of the parser that is running (or ran last). */
    static void printCurrentParserState(PrintStream out) {
        // _running keeps the last parser that called parse(), even after it has returned; nothing
        // clears it.
        ScriptParser p = _running;
        if (p == null) {
            out.println("(no parser running)");
        } else {
            p.printParserState(out);
        }
    }

    /**
     * The next token of the text (comments and blanks skipped); kind 0 at the
     * end. Nothing is executed.
     */
    public Token getNextToken() {
        Source src = _tokenSource;
        Token t;
        try {
            // Uses the current delimiter, so delimiter tokens come back with kind _kindSemicolon;
            // file-name mode is not used here.
            t = lex(src, false);
        } catch (TokenMgrError e) {
            // A lexing error ends the stream: the position moves to the end and a kind 0 token is
            // returned instead of an exception.
            src.pos = src.text.length();
            t = token(src, 0, src.pos, src.pos);
        }
        int[] begin = src.position(t.beginOffset);
        // The end column is that of the last character (endOffset - 1), held at beginOffset for
        // the empty end-of-text token.
        int[] end = src.position(Math.max(t.beginOffset, t.endOffset - 1));
        t.beginLine = begin[0];
        t.beginColumn = begin[1];
        t.endLine = end[0];
        t.endColumn = end[1];
        return t;
    }

    /** Where each statement of the text lies; nothing is executed, no error is raised. */
    public ArrayList<StatementLocation> getStatementLocations() {
        ArrayList<StatementLocation> list = new ArrayList<StatementLocation>();
        // A fresh Source that cannot pull console lines; apart from _statementStart and
        // _delimiter, which the finally restores, the parse state is untouched.
        Source src = new Source(_text, null, false);
        String savedDelimiter = _delimiter;
        _delimiter = delimiterOption(null);
        try {
            while (true) {
                Stmt st;
                try {
                    st = nextStatement(src);
                } catch (TokenMgrError e) {
                    // After a lexing error, the rest of the text from the failing statement's
                    // start becomes one final location.
                    int start = _statementStart >= 0 ? _statementStart : e.errorOffset;
                    list.add(src.location(start, src.text.length()));
                    break;
                }
                if (st == null) {
                    break;
                }
                list.add(src.location(st.start, st.end));
                // Follows SET OPTION command_delimiter as parse() would, so the statements after
                // it are split at the new delimiter; an empty value keeps the old one.
                String[] option = optionAssignment(st);
                if (option != null && option[0].equalsIgnoreCase("command_delimiter") && !option[1].isEmpty()) {
                    _delimiter = option[1];
                }
            }
        } finally {
            _delimiter = savedDelimiter;
        }
        return list;
    }

    /**
     * Executes every statement of the text on the connection (null: not
     * connected). Returns the current connection afterwards (CONNECT, SET
     * CONNECTION and DISCONNECT change it). Errors are reported through the
     * IO as the on_error option says; EXIT throws UserAbortedParsingError.
     */
    public ISQLConnection parse(ISQLConnection connection, boolean quiet) throws ParseException {
        _connection = connection;
        _quiet = quiet;
        _interrupted = false;
        _errorStartLine = _errorStartColumn = _errorEndLine = _errorEndColumn = -1;
        // Starts from the connection's command_delimiter option, or ';' when it is unset or blank.
        _delimiter = delimiterOption(connection);
        // Set before running so that printCurrentParserState can report this parser while it
        // works.
        _running = this;
        try {
            // The top Source may pull console lines only when the text came from a console line.
            runScript(new Source(_text, null, _consoleLine), true);
        } catch (StopParsing stop) {
            // on_error said stop
        } finally {
            _currentSource = null;
            _currentStatement = null;
        }
        // CONNECT, DISCONNECT ALL in command-line mode and SET CONNECTION may have replaced the
        // connection this returns.
        return _connection;
    }

    // -----------------------------------------------------------------------
    // Running a script

    private void runScript(Source src, boolean top) {
        // Saves the outer Source so that READ can nest: the inner runScript() points
        // _currentSource at its file, and the finally restores the caller's.
        Source outer = _currentSource;
        _currentSource = src;
        try {
            // interrupt() or a cancelled statement sets _interrupted, which ends this loop and
            // every enclosing one after the current statement.
            while (!_interrupted) {
                Stmt st;
                try {
                    st = nextStatement(src);
                } catch (TokenMgrError e) {
                    // The rest of this text cannot be read.
                    int start = _statementStart >= 0 ? _statementStart : e.errorOffset;
                    // The unreadable remainder becomes one statement with no tokens, from the
                    // failing statement's start (or the error offset) to the end, so reportError()
                    // can place it.
                    Stmt bad = new Stmt(src, src, start, src.text.length(), new ArrayList<Token>());
                    if (top) {
                        _topLocation = src.location(bad.start, bad.end);
                    }
                    String msg = ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.")
                            + "\n" + e.getMessage();
                    if (src.file != null) {
                        msg = msg + "\n" + locationText(src, e.errorOffset);
                    }
                    reportError(msg, null, bad);
                    // Nothing after a lexing error runs, even under on_error continue, because the
                    // text can no longer be split.
                    break;
                }
                if (st == null) {
                    break;
                }
                if (top) {
                    _topLocation = src.location(st.start, st.end);
                }
                // Substitution happens before the listener and the log see the text, so both get
                // the substituted statement; null means substitution failed and was already
                // reported.
                st = substituteParameters(st);
                if (st == null) {
                    continue;
                }
                _currentStatement = st.text;
                if (top && _listener != null) {
                    StatementLocation loc = _topLocation;
                    _listener.notifyStatementExecution(st.text, loc.startLine, loc.startColumn, loc.endLine,
                            loc.endColumn);
                }
                echo(st, top);
                execute(st);
            }
            // A READ given values whose file never reached PARAMETERS gets an error after its last
            // statement; only read() sets args, so src.file is set here.
            if (src.args != null && !src.parametersSeen && !_interrupted) {
                reportError(ISQLResource.getFormattedString(ErrorMessages.getName(), "MISSING_PARAMETERS_STATEMENT",
                        src.file.getPath()), null, null);
            }
        } finally {
            _currentSource = outer;
        }
    }

    // -d1 prints the statements (command-line mode); the log receives the
    // statements typed or run, and those of script files when echo is on.
    private void echo(Stmt st, boolean top) {
        // Each statement is printed only in command-line mode, when not quiet and with a debugging
        // level above 0.
        if (!isql.options.useGUI && !_quiet && isql.options.userDebuggingLevel > 0) {
            io().writeln(ISQLResource.getISQLString(GeneralResources.getName(), "Executing command:") + "\n"
                    + st.text, 0);
        }
        // STOP LOGGING itself is not written to the log.
        boolean stopLogging = "stop".equals(st.word(0)) && "logging".equals(st.word(1));
        if (isql._frontEnd != null && !stopLogging && (top || booleanOption("echo"))) {
            // A word delimiter goes on its own line after the statement, while a symbol is
            // appended directly: with go the log gets "select 1\ngo", with ; it gets "select 1;".
            String delim = Character.isLetter(_delimiter.charAt(0)) ? "\n" + _delimiter : _delimiter;
            isql._frontEnd.log(_connection, History.filterPasswords(st.text) + delim);
        }
    }

    // Carries out one statement.
    private void execute(Stmt st) {
        // word(0) is null when the first token is not a word (a parenthesis, say), and such
        // statements go straight to the database.
        String w0 = st.word(0);
        int n = st.tokens.size();
        if (w0 == null) {
            executeSQL(st);
            return;
        }
        // In syntax-check mode the Interactive SQL commands are skipped, except READ and
        // PARAMETERS, which still run so a READ file's statements get checked; command_delimiter
        // assignments still take effect.
        if (isql.options.checkSyntaxOnly && !w0.equals("read") && !w0.equals("parameters")
                && isISQLStatement(st)) {
            String[] option = optionAssignment(st);
            if (option != null && option[0].equalsIgnoreCase("command_delimiter") && !option[1].isEmpty()) {
                _delimiter = option[1];
            }
            return;
        }
        try {
            switch (w0) {
            case "connect":
                connect(st);
                return;
            case "disconnect":
                disconnect(st);
                return;
            case "set":
                // SET alone lists the options and needs a connection.
                if (n == 1) {
                    if (requireConnection(st)) {
                        ParserUtils.showOptionList(_connection);
                    }
                    return;
                }
                if ("connection".equals(st.word(1))) {
                    setConnection(st);
                    return;
                }
                // SET PERMANENT with nothing after it saves the preferences.
                if (n == 2 && "permanent".equals(st.word(1))) {
                    Preferences.save();
                    return;
                }
                // Handles SET OPTION for an Interactive SQL option here; any other SET falls
                // through to executeSQL().
                if (setISQLOption(st)) {
                    return;
                }
                break;
            case "read":
                read(st);
                return;
            case "parameters":
                parameters(st);
                return;
            case "start":
            case "stop":
                // START and STOP are commands of their own only with LOGGING; anything else goes
                // to the database.
                if ("logging".equals(st.word(1))) {
                    logging(st, w0.equals("start"));
                    return;
                }
                break;
            case "clear":
                // CLEAR and CONFIGURE count as commands only when they stand alone.
                if (n == 1) {
                    isql._frontEnd.clear(_connection);
                    return;
                }
                break;
            case "exit":
            case "quit":
            case "bye":
                exit(st);
                return;
            case "help":
                // The rest of the statement, unquoted, is the help topic; HELP alone passes null.
                isql._frontEnd.openHelp(_connection, n > 1 ? ParserUtils.stripQuotes(st.rest(1).trim()) : null);
                return;
            case "configure":
                if (n == 1) {
                    isql._frontEnd.openPreferencesDialog(_connection);
                    return;
                }
                break;
            case "describe":
                describe(st);
                return;
            case "output":
            case "input":
                inputOutput(st, w0.equals("output"));
                return;
            case "system":
                system(st);
                return;
            default:
                break;
            }
        } catch (ParseException e) {
            // A ParseException from any command goes through on_error with the statement's
            // location, like a database error.
            reportError(e.getMessage(), null, st);
            return;
        }
        executeSQL(st);
    }

    /**
     * Must agree with execute(): it tells which statements execute() carries out itself, for the
     * syntax-check shortcut.
     */
    private boolean isISQLStatement(Stmt st) {
        String w0 = st.word(0);
        switch (w0) {
        case "connect": case "disconnect": case "read": case "parameters": case "exit": case "quit": case "bye":
        case "help": case "describe": case "output": case "input": case "system":
            return true;
        case "set":
            String[] option = optionAssignment(st);
            // SET counts when alone, for SET CONNECTION, or when it assigns an Interactive SQL
            // option.
            return st.tokens.size() == 1 || "connection".equals(st.word(1))
                    || (option != null && Preferences.isISQLOption(option[0]));
        case "start": case "stop":
            return "logging".equals(st.word(1));
        case "clear": case "configure":
            return st.tokens.size() == 1;
        default:
            return false;
        }
    }

    // Sends the statement to the database.
    private void executeSQL(Stmt st) {
        if (!requireConnection(st)) {
            return;
        }
        // Single-element arrays act as out parameters filled by execute() or checkSyntax().
        SQLWarning[] warnings = new SQLWarning[1];
        SQLException[] errors = new SQLException[1];
        String[] messages = new String[1];
        boolean ok;
        if (isql.options.checkSyntaxOnly) {
            ok = _connection.checkSyntax(st.text, errors, messages);
        } else {
            // The escape flag is set when an escape opening appears anywhere in the text, inside
            // quotes as well.
            ok = _connection.execute(st.text, ODBC_ESCAPE.matcher(st.text).find(), false, 0, warnings, errors,
                    messages, resultsProcessor());
        }
        if (!ok) {
            // The connection's message becomes the header when there is one; otherwise the generic
            // text is used.
            String header = messages[0] != null ? messages[0]
                    : ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.");
            reportStatementError(header, errors[0], st);
        } else if (messages[0] != null) {
            // The statement was cancelled.
            io().writeln(messages[0], 0);
            // Stops the remaining statements of this parse, as interrupt() would.
            _interrupted = true;
        } else if (warnings[0] != null) {
            // With warnings treated as errors, a warning goes through on_error like a failure;
            // otherwise it is written with type 0 under Continue and type 1 under any other
            // action.
            if (isql.options.treatWarningsAsErrors) {
                reportStatementError(ISQLResource.getISQLString(ErrorMessages.getName(), "ISQLWarning"),
                        warnings[0], st);
            } else {
                io().writeln(isql.formatSQLExceptionMessage(warnings[0]),
                        "Continue".equalsIgnoreCase(onErrorAction()) ? 0 : 1);
            }
        }
    }

    private ResultsProcessor resultsProcessor() {
        // Without a processor from the caller, each statement gets a new PUResultsProcessor.
        return _resultsProcessor != null ? _resultsProcessor : new ParserUtils.PUResultsProcessor();
    }

    private boolean requireConnection(Stmt st) {
        // Needs a live connection; otherwise it reports through on_error, which may end the parse.
        if (_connection != null && _connection.isConnected()) {
            return true;
        }
        reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."),
                null, st);
        return false;
    }

    // -----------------------------------------------------------------------
    // Errors and on_error

    private void reportStatementError(String header, SQLException e, Stmt st) {
        StringBuilder msg = new StringBuilder(header);
        if (e != null) {
            msg.append('\n').append(isql.formatSQLExceptionMessage(e));
        }
        reportError(msg.toString(), e, st);
    }

    /**
     * Reports an error of the statement (may be null) and does what the
     * on_error option says: continue, stop (StopParsing), or quit
     * (UserAbortedParsingError).
     */
    private void reportError(String message, final SQLException cause, Stmt st) {
        StringBuilder msg = new StringBuilder(message);
        if (st != null) {
            // The location line is added in command-line mode, and in the GUI only for statements
            // from a file; the statement text is added only in command-line mode.
            if (!isql.options.useGUI || st.src.file != null) {
                msg.append('\n').append(locationText(st.src, st.start));
            }
            if (!isql.options.useGUI) {
                msg.append('\n').append(ParserUtils.formatSQL(st.text));
            }
        }
        // The top-level statement's location wins when set, so the editor highlights the READ
        // statement for an error inside its file.
        StatementLocation loc = _topLocation;
        if (loc == null && st != null) {
            loc = st.src.location(st.start, st.end);
        }
        if (loc != null) {
            _errorStartLine = loc.startLine;
            _errorStartColumn = loc.startColumn;
            _errorEndLine = loc.endLine;
            _errorEndColumn = loc.endColumn;
        }

        String text = msg.toString();
        String action = onErrorAction().toLowerCase(Locale.ENGLISH);
        IO io = io();
        String title = ISQLResource.getISQLString(ErrorMessages.getName(), "ISQL Error");
        IO.IOClient help = null;
        // Help is offered only for an ISQLConnectionImpl; the client looks up help IDs from the
        // error code (0 without an SQLException) and the statement text when asked.
        if (_connection instanceof ISQLConnectionImpl) {
            final ISQLConnectionImpl conn = (ISQLConnectionImpl) _connection;
            final int code = cause != null ? cause.getErrorCode() : 0;
            final String sql = st != null ? st.text : "";
            help = new IO.IOClient() {
                public String[] getHelpIDsForIO() {
                    return ParserUtils.getHelpIDs(conn, code, sql);
                }
            };
        }
        // action is lower-cased, so "Continue" from onErrorAction() matches; unknown values fall
        // through to the prompt.
        switch (action) {
        case "continue":
            write(io, cause, text, 0);
            if (!_quiet) {
                io.writeln(ISQLResource.getISQLString(GeneralResources.getName(), "ContinuingAfterError"), 0);
            }
            return;
        case "stop":
            write(io, cause, text, 2);
            // stop() throws StopParsing, which parse() catches; the return after it is not
            // reached.
            stop();
            return;
        case "exit":
            write(io, cause, text, 2);
            // quit() either exits the process or throws, so the return is not reached.
            quit(1);
            return;
        case "notify_continue":
        case "notify_stop":
        case "notify_exit":
            io.promptForOptionWithAccessory(2, title, text,
                    new String[] { ISQLResource.getISQLString(GeneralResources.getName(), "OK") }, 0, 0, null, help);
            if (action.equals("notify_stop")) {
                stop();
            } else if (action.equals("notify_exit")) {
                quit(1);
            }
            return;
        default: // prompt
            String[] options = { ISQLResource.getISQLString(ErrorMessages.getName(), "Continue"),
                    ISQLResource.getISQLString(ErrorMessages.getName(), "Stop") };
            String question = ISQLResource.getISQLString(ErrorMessages.getName(),
                    "You can continue executing, stop executing, or quit ISQL completely.");
            // Choice 0 is Continue; Stop or any other result stops the parse.
            int choice = io.promptForOptionWithAccessory(2, title, text + "\n\n" + question, options, 0, 1, null,
                    help);
            if (choice != 0) {
                stop();
            }
            return;
        }
    }

    private static void write(IO io, Exception cause, String text, int type) {
        if (cause != null) {
            io.writeln(cause, text, type);
        } else {
            io.writeln(text, type);
        }
    }

    private void stop() {
        // Return code 1 is set before unwinding to parse().
        isql.returnCode = 1;
        throw new StopParsing();
    }

    // Ends the program with the return code.
    private void quit(int code) {
        isql.returnCode = code;
        if (isql._frontEnd != null) {
            isql._frontEnd.requestShutdown();
        }
        if (isql._frontEnd instanceof Console) {
            // the console's input loop ends with return code 0: end here
            isql._frontEnd.closeAllConnections();
            isql.uiIndependentFini();
            // System.exit does not return; with other front ends the UserAbortedParsingError below
            // is not caught by parse() and reaches its caller.
            System.exit(code);
        }
        throw new UserAbortedParsingError();
    }

    private String onErrorAction() {
        // A command-line default wins over the connection's on_error option; with neither, the
        // action is Prompt.
        String action = isql.options.defaultOnErrorAction;
        if (action == null || action.isEmpty()) {
            action = Preferences.getStringOption(_connection, "on_error");
        }
        return action == null || action.isEmpty() ? "Prompt" : action;
    }

    private IO io() {
        // The IO set by setIO comes first, then the connection's, then the default.
        IO io = _io;
        if (io == null) {
            io = isql.getIO(_connection);
        }
        return io != null ? io : isql.getDefaultIO();
    }

    private boolean booleanOption(String name) {
        return Preferences.getBooleanOption(_connection, name);
    }

    private static String delimiterOption(ISQLConnection connection) {
        String delimiter = Preferences.getStringOption(connection, "command_delimiter");
        // Blank or unset gives ';'; the value is trimmed, so " go " becomes go.
        return delimiter == null || delimiter.trim().isEmpty() ? ";" : delimiter.trim();
    }

    private static String locationText(Source src, int offset) {
        int[] pos = src.position(offset);
        String rsc = ErrorMessages.getName();
        if (src.file != null) {
            return ISQLResource.getFormattedString(rsc, "File: \"{0}\" on line {1}, column {2}", src.file.getPath(),
                    Integer.toString(pos[0]), Integer.toString(pos[1]));
        }
        return ISQLResource.getFormattedString(rsc, "Line {0}, column {1}", Integer.toString(pos[0]),
                Integer.toString(pos[1]));
    }

    private static ParseException syntaxError(Stmt st, int index) {
        String rsc = ErrorMessages.getName();
        // An index past the last token means the statement ended early, and the reported position
        // is its end.
        if (index >= st.tokens.size()) {
            int[] pos = st.src.position(st.end);
            return new ParseException(ISQLResource.getFormattedString(rsc, "UnexpectedEndOfStatement",
                    Integer.toString(pos[0]), Integer.toString(pos[1])));
        }
        Token t = st.tokens.get(index);
        // For tokens re-lexed after parameter substitution the offsets belong to the substituted
        // text, so the statement's start in the script is reported instead.
        int[] pos = st.src.position(st.start);
        if (st.tokenSrc == st.src) {
            pos = st.src.position(t.beginOffset);
        }
        return new ParseException(ISQLResource.getFormattedString(rsc, "SyntaxErrorTokenLineColumn", t.image,
                Integer.toString(pos[0]), Integer.toString(pos[1])).trim(), t);
    }

    // -----------------------------------------------------------------------
    // Interactive SQL statements

    // CONNECT [TO engine] [DATABASE db] [AS name] [USER] user [IDENTIFIED BY password]
    // CONNECT USING 'connection-string'
    private void connect(Stmt st) throws ParseException {
        int n = st.tokens.size();
        String using = null, engine = null, database = null, name = null, user = null, password = null;
        int i = 1;
        // USING takes exactly one value: CONNECT USING 'x' has three tokens.
        if ("using".equals(st.word(1))) {
            if (n != 3) {
                throw syntaxError(st, n < 3 ? n : 3);
            }
            using = st.value(2);
        } else {
            // Clauses may come in any order, and a bare value with no user set yet is the user
            // name. Example: CONNECT TO srv DATABASE d dba IDENTIFIED BY pw sets engine srv,
            // database d, user dba and password pw.
            while (i < n) {
                String w = st.word(i);
                if ("to".equals(w) && i + 1 < n) {
                    engine = st.value(i + 1);
                    i += 2;
                } else if ("database".equals(w) && i + 1 < n) {
                    database = st.value(i + 1);
                    i += 2;
                } else if ("as".equals(w) && i + 1 < n) {
                    name = st.value(i + 1);
                    i += 2;
                } else if ("user".equals(w) && i + 1 < n) {
                    user = st.value(i + 1);
                    i += 2;
                } else if ("identified".equals(w)) {
                    if (!"by".equals(st.word(i + 1)) || i + 2 >= n) {
                        // The error points at the missing BY, or at the missing password after it.
                        throw syntaxError(st, i + 1 < n && "by".equals(st.word(i + 1)) ? i + 2 : i + 1);
                    }
                    password = st.value(i + 2);
                    i += 3;
                } else if (user == null && st.isValue(i)) {
                    user = st.value(i);
                    i++;
                } else {
                    throw syntaxError(st, i);
                }
            }
        }

        // Plugin order: the current connection's, then the command-line one, then the first
        // registered.
        ISQLPlugin plugin = null;
        if (_connection instanceof ISQLConnectionImpl) {
            plugin = ((ISQLConnectionImpl) _connection).getPlugin();
        }
        if (plugin == null) {
            plugin = isql.options.getPlugin();
        }
        if (plugin == null && PluginMgr.getPluginList().length > 0) {
            plugin = PluginMgr.getPluginList()[0];
        }
        AbstractConnectionInfo template = plugin != null ? plugin.getConnectionInfo() : null;
        if (template == null) {
            throw new ParseException(
                    ISQLResource.getISQLString(ErrorMessages.getName(), "Could not connect to the database."));
        }
        AbstractConnectionInfo info;
        if (using != null) {
            info = template.clone();
            info.deserialize(using);
        } else {
            AbstractConnectionInfo current = _connection != null ? _connection.getConnectionInfo() : null;
            // Same info class and no engine or database given: the current info is copied with the
            // user, password and (for that info type) connection name cleared, so only the given
            // clauses change.
            if (current != null && engine == null && database == null
                    && current.getClass().equals(template.getClass())) {
                // Another connection to the same database.
                info = current.clone();
                info.setUserName(null);
                info.setPassword(null);
                if (info instanceof ASAConnectionInfo) {
                    ((ASAConnectionInfo) info).connectionName = null;
                }
            } else {
                info = template.clone();
            }
            // Example: TO srv AS c gives ENG={srv};CON={c}, which is merged into the info; braces
            // wrap each value.
            StringBuilder cs = new StringBuilder();
            appendParameter(cs, "ENG", engine);
            appendParameter(cs, "DBN", database);
            appendParameter(cs, "CON", name);
            if (cs.length() > 0) {
                info.mergeConnectionString(cs.toString());
            }
            if (user != null) {
                info.setUserName(user);
            }
            if (password != null) {
                info.setPassword(password);
            }
        }

        ISQLConnection target;
        if (isql.options.useGUI) {
            // The window's connection is replaced.
            target = _connection;
            if (target != null && target.isConnected()) {
                target.disconnect();
                isql._frontEnd.notifyConnectionClosed(target);
            }
        } else {
            // Command-line mode reuses a closed connection object or makes a new one, so an open
            // connection stays open alongside the new one.
            target = _connection != null && !_connection.isConnected() ? _connection : new ISQLConnectionImpl();
        }
        if (target == null) {
            throw new ParseException(
                    ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."));
        }
        Vector<String> messages = new Vector<String>();
        // On success this becomes the parser's connection for the following statements and the one
        // parse() returns.
        boolean ok = isql._frontEnd.connect(target, plugin, info, FrontEnd.PromptBehavior.IF_NEEDED, true, messages);
        if (ok) {
            _connection = target;
            return;
        }
        String header = ISQLResource.getISQLString(ErrorMessages.getName(), "Could not connect to the database.");
        StringBuilder msg = new StringBuilder(header);
        // LinkedHashSet drops repeated messages while keeping their order, and the header is not
        // repeated.
        for (String m : new LinkedHashSet<String>(messages)) {
            if (m != null && !m.equals(header)) {
                msg.append('\n').append(m);
            }
        }
        reportError(msg.toString(), null, st);
    }

    private static void appendParameter(StringBuilder cs, String key, String value) {
        if (value != null) {
            if (cs.length() > 0) {
                cs.append(';');
            }
            cs.append(key).append('=').append('{').append(value).append('}');
        }
    }

    // DISCONNECT [ALL | CURRENT | name]
    private void disconnect(Stmt st) throws ParseException {
        int n = st.tokens.size();
        // At most one word may follow DISCONNECT.
        if (n > 2) {
            throw syntaxError(st, 2);
        }
        if ("all".equals(st.word(1))) {
            isql._frontEnd.closeAllConnections();
            if (!isql.options.useGUI) {
                // In command-line mode the parser moves on to the connection the front end now
                // reports as active.
                _connection = isql._frontEnd.getUIActiveConnection();
            }
            return;
        }
        ISQLConnection target = _connection;
        // CURRENT or no word targets the parser's connection; any other word is a connection name.
        if (n == 2 && !"current".equals(st.word(1))) {
            String name = st.value(1);
            target = isql._frontEnd.findConnectionByName(name);
            if (target == null) {
                throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "Unknown connection \"{0}\".", name));
            }
        }
        if (target == null || !target.isConnected()) {
            throw new ParseException(
                    ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."));
        }
        // With commit_on_exit set, a failed COMMIT only produces a warning, and the disconnect
        // goes ahead.
        if (Preferences.getBooleanOption(target, "commit_on_exit")
                && !target.execute("COMMIT", false, false, 0, null, null, null, null)) {
            io().writeln(ISQLResource.getISQLString(ErrorMessages.getName(),
                    "Could not commit changes before disconnecting."), 2);
        }
        target.disconnect();
        isql._frontEnd.notifyConnectionClosed(target);
    }

    // SET CONNECTION [name]
    private void setConnection(Stmt st) throws ParseException {
        int n = st.tokens.size();
        if (n > 3) {
            throw syntaxError(st, 3);
        }
        // Without a name, null asks the front end for the unnamed connection.
        String name = n == 3 ? st.value(2) : null;
        if (isql._frontEnd.activateNamedConnection(name)) {
            ISQLConnection conn = isql._frontEnd.findConnectionByName(name);
            // The parser's connection changes only when a connection of that name is found.
            if (conn != null) {
                _connection = conn;
            }
        } else if (name == null) {
            throw new ParseException(
                    ISQLResource.getISQLString(ErrorMessages.getName(), "There are no unnamed connections."));
        } else {
            throw new ParseException(
                    ISQLResource.getFormattedString(ErrorMessages.getName(), "Unknown connection \"{0}\".", name));
        }
    }

    /**
     * SET [TEMPORARY | PERMANENT] OPTION [user.]name = value for an option of
     * Interactive SQL; false when the statement is for the database.
     */
    private boolean setISQLOption(Stmt st) throws ParseException {
        String[] option = optionAssignment(st);
        if (option == null || !Preferences.isISQLOption(option[0])) {
            return false;
        }
        try {
            // The last argument is true unless TEMPORARY was given.
            Preferences.setStringOption(_connection, option[0], option[1], option[2] == null);
        } catch (IllegalArgumentException e) {
            // An invalid value becomes a ParseException, which is reported through on_error.
            throw new ParseException(e.getLocalizedMessage());
        }
        // The new delimiter applies from the next statement, because this one is already split.
        if (option[0].equalsIgnoreCase("command_delimiter") && !option[1].isEmpty()) {
            _delimiter = option[1];
        }
        return true;
    }

    /**
     * The option name, value and (null unless TEMPORARY) "temporary" of a SET
     * OPTION statement; null for other statements.
     */
    private static String[] optionAssignment(Stmt st) {
        int n = st.tokens.size();
        if (!"set".equals(st.word(0))) {
            return null;
        }
        int i = 1;
        String temporary = null;
        if ("temporary".equals(st.word(i))) {
            temporary = "temporary";
            i++;
        } else if ("permanent".equals(st.word(i))) {
            i++;
        }
        if (!"option".equals(st.word(i))) {
            return null;
        }
        i++;
        // Skips a user qualifier: in SET OPTION u.name = v, tokens i and i + 1 are u and the dot.
        if (i + 1 < n && st.image(i + 1).equals(".")) {
            i += 2;
        }
        // Example: SET TEMPORARY OPTION on_error = stop gives {on_error, stop, temporary}; without
        // = the statement is not an assignment, and null is returned.
        if (i + 1 >= n || !st.image(i + 1).equals("=")) {
            return null;
        }
        String name = ParserUtils.stripQuotes(st.image(i));
        // The value is the raw rest of the statement, trimmed and unquoted, so it may span several
        // tokens; a missing value gives "".
        String value = i + 2 < n ? ParserUtils.stripQuotes(st.rest(i + 2).trim()) : "";
        return new String[] { name, value, temporary };
    }

    // READ [ENCODING encoding] file [parameter ...]
    private void read(Stmt st) throws ParseException {
        int n = st.tokens.size();
        int i = 1;
        String encoding = null;
        // ENCODING needs another token after it, so READ ENCODING alone reads a file named
        // encoding.
        if (n > 2 && "encoding".equals(st.word(1))) {
            encoding = st.fileValue(2);
            i = 3;
        }
        if (i >= n) {
            throw syntaxError(st, n);
        }
        String fileName = st.fileValue(i);
        ArrayList<String> args = new ArrayList<String>();
        for (int k = i + 1; k < n; k++) {
            args.add(st.fileValue(k));
        }
        String rsc = ErrorMessages.getName();
        // Relative names are searched from the file being read, or from the caller's file context
        // for top-level statements.
        File context = st.src.file != null ? st.src.file : _fileContext;
        File file = ParserUtils.searchForFile(fileName, context);
        if (file == null) {
            throw new ParseException(ISQLResource.getFormattedString(rsc, "CouldNotFindFile", fileName));
        }
        if (!file.canRead()) {
            throw new ParseException(ISQLResource.getFormattedString(rsc, "NO_PERMISSION_TO_READ_FILE",
                    file.getPath()));
        }
        String charset;
        if (encoding != null) {
            charset = ParserUtils.getCanonicalEncodingName(encoding);
            if (charset == null) {
                throw new ParseException(ISQLResource.getFormattedString(rsc, "EncodingNotSupported", encoding));
            }
        } else {
            // Without ENCODING, the connection's default encoding is used.
            charset = ParserUtils.getDefaultEncoding(_connection);
        }
        String text;
        try {
            // An unknown charset name makes Charset.forName throw a RuntimeException, which is
            // reported like a read error.
            text = new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            throw new ParseException(ISQLResource.getFormattedString(rsc, "Error reading file \"{0}\".\n{1}",
                    file.getPath(), e.getLocalizedMessage()));
        }
        // Drops a leading byte order mark so that it is not lexed as part of the first token.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // File Sources never pull console lines.
        Source sub = new Source(text, file, false);
        if (!args.isEmpty()) {
            sub.args = args.toArray(new String[args.size()]);
        }
        // caller records the READ statement's location for the too-many-parameters message.
        sub.caller = locationText(st.src, st.start);
        // Runs the file inline: its statements finish before the caller's next statement, and top
        // is false so the READ statement keeps the error location.
        runScript(sub, false);
    }

    // PARAMETERS name, ...: binds the READ statement's values to the names;
    // the user is asked for the missing ones.
    private void parameters(Stmt st) throws ParseException {
        Source src = st.src;
        ArrayList<String> names = new ArrayList<String>();
        for (int k = 1; k < st.tokens.size(); k++) {
            // Commas are skipped, so PARAMETERS a, b and PARAMETERS a b both give a and b.
            if (!st.image(k).equals(",")) {
                names.add(ParserUtils.stripQuotes(st.image(k)));
            }
        }
        // Marks the file as having reached PARAMETERS, so runScript() does not report missing
        // parameters.
        src.parametersSeen = true;
        String[] args = src.args != null ? src.args : new String[0];
        // More READ values than names is an error; fewer values means the rest are prompted for.
        if (args.length > names.size()) {
            String fileName = src.file != null ? src.file.getPath() : "";
            throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "TooManyParametersWithCaller", fileName, src.caller != null ? src.caller : ""));
        }
        src.parameters = new HashMap<String, String>();
        final ArrayList<String> missing = new ArrayList<String>();
        for (int k = 0; k < names.size(); k++) {
            if (k < args.length) {
                // Names are stored in lower case; substituteParameters() lowers the braced name as
                // well, so {A} matches a.
                src.parameters.put(names.get(k).toLowerCase(Locale.ENGLISH), args[k]);
            } else {
                missing.add(names.get(k));
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        // The prompt's callback fills entered[0]; if it is never called, every missing value
        // counts as not given.
        final Object[][] entered = new Object[1][];
        Class<?>[] classes = new Class<?>[missing.size()];
        java.util.Arrays.fill(classes, String.class);
        io().promptForData(ISQLResource.getISQLString(GeneralResources.getName(),
                "Enter values for the following command file parameters"), missing.toArray(new String[0]), classes,
                new Object[missing.size()], 0, new IODataClient() {
                    public void dataEntered(Object[] values) {
                        entered[0] = values;
                    }
                });
        for (int k = 0; k < missing.size(); k++) {
            Object value = entered[0] != null && k < entered[0].length ? entered[0][k] : null;
            if (value == null) {
                // The number is the parameter's position, args.length + k + 1: with two values
                // given, the first missing name is reported as 3.
                io().writeln(ISQLResource.getFormattedString(ErrorMessages.getName(), "PARAMETER_NOT_SPECIFIED",
                        Integer.toString(args.length + k + 1), missing.get(k)), 2);
                // stop() throws, so a null value never reaches the put below.
                stop();
            }
            src.parameters.put(missing.get(k).toLowerCase(Locale.ENGLISH), value.toString());
        }
    }

    // Replaces {name} by the value of the script's parameter of that name.
    private Stmt substituteParameters(Stmt st) {
        Map<String, String> params = st.src.parameters;
        // Statements of a file without parameters, or with no brace, are returned as they are.
        if (params == null || params.isEmpty() || st.text.indexOf('{') < 0) {
            return st;
        }
        StringBuilder sb = new StringBuilder();
        String text = st.text;
        int i = 0;
        boolean changed = false;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            // Example: with x = 5, "select {x}, {y}" becomes "select 5, {y}"; an unknown name
            // keeps its braces, and text after the last closing brace is appended unchanged.
            int close = open < 0 ? -1 : text.indexOf('}', open + 1);
            if (close < 0) {
                break;
            }
            // Blanks inside the braces are trimmed, so { X } matches x.
            String value = params.get(text.substring(open + 1, close).trim().toLowerCase(Locale.ENGLISH));
            if (value != null) {
                sb.append(text, i, open).append(value);
                changed = true;
            } else {
                sb.append(text, i, close + 1);
            }
            i = close + 1;
        }
        // Unchanged text keeps the original statement and its tokens.
        if (!changed) {
            return st;
        }
        sb.append(text.substring(i));
        // The substituted text is read again for its tokens; positions stay those of the script.
        Source again = new Source(sb.toString(), st.src.file, false);
        ArrayList<Token> tokens = new ArrayList<Token>();
        String savedDelimiter = _delimiter;
        // The delimiter is emptied while re-lexing so that a value containing it does not cut the
        // statement; a lone go line still lexes as a delimiter token.
        _delimiter = "";
        try {
            boolean fileNames = false;
            for (Token t = lex(again, false); t.kind != 0; t = lex(again, fileNames)) {
                tokens.add(t);
                // File-name mode is recomputed after each token, as in nextStatement(), so READ
                // values lex the same way.
                fileNames = fileNameMode(tokens);
            }
        } catch (TokenMgrError e) {
            reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.")
                    + "\n" + e.getMessage(), null, st);
            return null;
        } finally {
            _delimiter = savedDelimiter;
        }
        // src, start and end stay those of the script, so errors point into the script; tokenSrc
        // is the substituted text, which rest() and syntaxError() read.
        Stmt result = new Stmt(st.src, again, st.start, st.end, tokens);
        // Replaced because the constructor took the text from the script's Source.
        result.text = again.text.toString();
        return result;
    }

    // START LOGGING file / STOP LOGGING
    private void logging(Stmt st, boolean start) throws ParseException {
        if (!start) {
            if (st.tokens.size() > 2) {
                throw syntaxError(st, 2);
            }
            isql._frontEnd.stopLogging(_connection);
            return;
        }
        // START LOGGING takes exactly one file-name token.
        if (st.tokens.size() != 3) {
            throw syntaxError(st, 3);
        }
        isql._frontEnd.startLogging(_connection, st.fileValue(2));
    }

    // EXIT | QUIT | BYE [return-code]
    private void exit(Stmt st) throws ParseException {
        int code = 0;
        if (st.tokens.size() > 1) {
            String arg = st.rest(1).trim();
            String value = arg;
            // A plain integer, optionally signed, is used as it is; anything else is evaluated by
            // the database as SELECT arg.
            if (!arg.matches("[-+]?\\d+")) {
                // A variable or expression of the database.
                value = null;
                if (_connection != null && _connection.isConnected()) {
                    ParserUtils.OneStringValueResultsProcessor rp = new ParserUtils.OneStringValueResultsProcessor();
                    if (_connection.execute("SELECT " + arg, false, false, 0, null, null, null, rp) && rp.hasValue()) {
                        value = rp.getValue();
                    }
                }
            }
            try {
                // A failed or empty evaluation leaves value null, which parses as "" and is
                // reported as an invalid argument.
                code = Integer.parseInt(value != null ? value.trim() : "");
            } catch (NumberFormatException e) {
                throw new ParseException(
                        ISQLResource.getISQLString(ErrorMessages.getName(), "INVALID_EXIT_STATEMENT_ARGUMENT"));
            }
        }
        // quit() ends the program or throws UserAbortedParsingError; it does not return.
        quit(code);
    }

    // DESCRIBE [TABLE | PROCEDURE | INDEX [FOR] [TABLE] | CONNECTION] [owner.]name
    private void describe(Stmt st) throws ParseException {
        int n = st.tokens.size();
        DescribeOption option = DescribeOption.ANYTHING;
        int i = 1;
        // word(1) is lower case or null, so the keyword tests ignore case.
        String w = st.word(1);
        if ("table".equals(w)) {
            option = DescribeOption.TABLE;
            i = 2;
        } else if ("procedure".equals(w)) {
            option = DescribeOption.PROCEDURE;
            i = 2;
        } else if ("connection".equals(w)) {
            option = DescribeOption.CONNECTION;
            i = 2;
        } else if ("index".equals(w)) {
            option = DescribeOption.INDEX;
            i = 2;
            // INDEX FOR TABLE, INDEX FOR and INDEX TABLE are all accepted before the name.
            if ("for".equals(st.word(i))) {
                i++;
            }
            if ("table".equals(st.word(i))) {
                i++;
            }
        }
        // The connection is checked after the keyword is read but before the rest is checked for
        // syntax errors.
        if (!requireConnection(st)) {
            return;
        }
        String rsc = ErrorMessages.getName();
        if (option == DescribeOption.CONNECTION) {
            if (n > i) {
                throw syntaxError(st, i);
            }
            if (!_connection.describe(null, null, null, option, 0, resultsProcessor())) {
                throw new ParseException(ISQLResource.getISQLString(rsc, "COULD_NOT_DESCRIBE_CONNECTION"));
            }
            return;
        }
        String objectName = i < n ? st.rest(i).trim() : "";
        if (objectName.isEmpty()) {
            throw new ParseException(ISQLResource.getISQLString(rsc, "MissingObjectName"));
        }
        String[] parts = ParserUtils.parseNamePattern(objectName);
        if (!_connection.describe(parts[2], parts[1], parts[0], option, 0, resultsProcessor())) {
            throw new ParseException(ISQLResource.getFormattedString(rsc, "CouldNotFindDBObject", objectName));
        }
    }

    // OUTPUT TO ... / INPUT INTO ...: carried out by OutputStatement / InputStatement.
    private void inputOutput(Stmt st, boolean output) throws ParseException {
        if (!requireConnection(st)) {
            return;
        }
        File context = st.src.file != null ? st.src.file : _fileContext;
        // The folder for relative file names: the context itself when it is a directory, otherwise
        // the folder holding it, or null without a context.
        File folder = context == null ? null : context.isDirectory() ? context : context.getAbsoluteFile().getParentFile();
        try {
            if (output) {
                // The whole statement text is passed on, not its tokens.
                OutputStatement.execute(_connection, st.text, folder);
            } else {
                InputStatement.execute(_connection, st.text, folder);
            }
        } catch (SQLException e) {
            String header = e.getMessage() != null ? e.getMessage()
                    : ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.");
            reportError(header, e, st);
        }
    }

    // SYSTEM command: runs an operating system command, its output to the IO.
    private void system(Stmt st) throws ParseException {
        if (st.tokens.size() < 2) {
            throw syntaxError(st, 1);
        }
        String command = ParserUtils.stripQuotes(st.rest(1).trim());
        // The command runs under cmd /c on Windows and /bin/sh -c elsewhere, so the shell's
        // quoting and redirection apply.
        ProcessBuilder pb = Platform.isWindows() ? new ProcessBuilder("cmd", "/c", command)
                : new ProcessBuilder("/bin/sh", "-c", command);
        try {
            // An IOException from starting or waiting becomes a ParseException that names the
            // command.
            ParserUtils.waitForProcessToComplete(pb.start(), _connection);
        } catch (IOException e) {
            throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "Could not run command: {0}", command));
        }
    }

    // -----------------------------------------------------------------------
    // Splitting the text into statements

    /**
     * The next statement of the source, or null at its end. Throws
     * TokenMgrError when the text cannot be read (_statementStart: where the
     * statement being read starts, -1 before its first token).
     */
    private Stmt nextStatement(Source s) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        int depth = 0;
        boolean fileNames = false;
        _statementStart = -1;
        while (true) {
            Token t = lex(s, fileNames);
            if (t.kind == 0) {
                // At the end of the text, a console Source with an unfinished statement pulls
                // another line and keeps reading; with no tokens yet it does not wait for input.
                if (!tokens.isEmpty() && s.pullLine()) {
                    continue;
                }
                break;
            }
            if (t.delimiter) {
                // Leading delimiters are skipped, so ";;" yields no empty statement.
                if (tokens.isEmpty()) {
                    continue;
                }
                // Example: in "BEGIN select 1; END;" the first ; comes at depth 1 and joins the
                // statement, and the one after END ends it.
                if (depth == 0 || t.image.equalsIgnoreCase("go")) {
                    // Inside a compound statement only a "go" line ends it.
                    break;
                }
            }
            if (tokens.isEmpty()) {
                _statementStart = t.beginOffset;
            }
            tokens.add(t);
            // Quoted text and delimiters never change the depth, and neither do the words after
            // READ or START LOGGING.
            if (!t.delimiter && t.kind != _kindSingleQuoted && t.kind != _kindDoubleQuoted && !fileNames) {
                depth = nesting(s, tokens, t, depth);
            }
            fileNames = fileNameMode(tokens);
        }
        if (tokens.isEmpty()) {
            return null;
        }
        // The statement runs from its first token to its last, without the ending delimiter.
        return new Stmt(s, s, tokens.get(0).beginOffset, tokens.get(tokens.size() - 1).endOffset, tokens);
    }

    // The words after READ and after START LOGGING are file names and values.
    private static boolean fileNameMode(ArrayList<Token> tokens) {
        String w0 = tokens.get(0).image.toLowerCase(Locale.ENGLISH);
        // Checked after each token; once READ or START LOGGING is seen, every later token of the
        // statement is lexed as a file name or value.
        return w0.equals("read") || (w0.equals("start") && tokens.size() >= 2
                && tokens.get(1).image.equalsIgnoreCase("logging"));
    }

    // The nesting depth of compound statements after the word.
    private int nesting(Source s, ArrayList<Token> tokens, Token t, int depth) {
        String w = t.image.toLowerCase(Locale.ENGLISH);
        switch (w) {
        case "begin":
            Token next = peek(s);
            String nw = next.image.toLowerCase(Locale.ENGLISH);
            // BEGIN TRAN, TRANSACTION, WORK or DISTRIBUTED, and a BEGIN at the end of the
            // statement, open no block.
            if (next.kind == 0 || next.delimiter || nw.equals("tran") || nw.equals("transaction")
                    || nw.equals("work") || nw.equals("distributed")) {
                return depth;
            }
            return depth + 1;
        case "case":
        case "loop":
            return depth + 1;
        // Any earlier FOR or WHILE in the statement, however far back, makes DO open a block.
        case "do":
            // FOR ... DO ... END FOR (WHILE ... DO ... END WHILE)
            for (Token before : tokens) {
                String bw = before.image.toLowerCase(Locale.ENGLISH);
                if (before != t && (bw.equals("for") || bw.equals("while"))) {
                    return depth + 1;
                }
            }
            return depth;
        case "if":
            // IF opens a block only when THEN follows before a statement word: IF x > 0 THEN ...
            // END IF opens one, IF x > 0 select 1 does not.
            return ifHasThen(s) ? depth + 1 : depth;
        case "endif":
            // The depth never goes below 0, so a stray END cannot leave later delimiters stuck
            // inside a block.
            return Math.max(0, depth - 1);
        case "end":
            Token after = peek(s);
            String aw = after.image.toLowerCase(Locale.ENGLISH);
            if (!after.delimiter && (aw.equals("if") || aw.equals("loop") || aw.equals("for") || aw.equals("case")
                    || aw.equals("while") || aw.equals("repeat"))) {
                // The second word of END IF, END LOOP and the like is consumed here, so it is not
                // taken as opening a new block.
                tokens.add(lex(s, false));
            }
            return Math.max(0, depth - 1);
        default:
            return depth;
        }
    }

    // The next token, left unread.
    private Token peek(Source s) {
        int pos = s.pos;
        try {
            while (true) {
                Token t = lex(s, false);
                // Pulls console lines as needed, rewinding after each pull to read from the same
                // place; the finally leaves pos unchanged, while the pulled text stays appended.
                if (t.kind == 0 && s.pullLine()) {
                    s.pos = pos;
                    continue;
                }
                return t;
            }
        } finally {
            s.pos = pos;
        }
    }

    // True when an IF is followed by THEN (an IF statement or expression of
    // Watcom SQL) before the statement ends; false for a Transact-SQL IF and
    // IF [NOT] EXISTS of DDL.
    private boolean ifHasThen(Source s) {
        int pos = s.pos;
        // Parentheses are counted so that a THEN or statement word inside a parenthesized part of
        // the condition is ignored.
        int parens = 0;
        try {
            while (true) {
                Token t = lex(s, false);
                if (t.kind == 0) {
                    if (s.pullLine()) {
                        continue;
                    }
                    return false;
                }
                // A delimiter or the end of the text before THEN means no THEN.
                if (t.delimiter) {
                    return false;
                }
                if (t.image.equals("(")) {
                    parens++;
                } else if (t.image.equals(")")) {
                    parens--;
                } else if (parens <= 0 && t.kind != _kindSingleQuoted && t.kind != _kindDoubleQuoted) {
                    String w = t.image.toLowerCase(Locale.ENGLISH);
                    if (w.equals("then")) {
                        return true;
                    }
                    for (String stop : STATEMENT_WORDS) {
                        if (w.equals(stop)) {
                            return false;
                        }
                    }
                }
            }
        } finally {
            s.pos = pos;
        }
    }

    // -----------------------------------------------------------------------
    // Tokens

    /**
     * The next token at s.pos (blanks and comments skipped); kind 0 at the
     * end of the text. fileNames: words are read up to the next blank.
     */
    private Token lex(Source s, boolean fileNames) {
        StringBuilder text = s.text;
        while (true) {
            int len = text.length();
            while (s.pos < len && (Character.isWhitespace(text.charAt(s.pos)) || text.charAt(s.pos) == '\u001a')) {
                s.pos++;
            }
            if (s.pos >= len) {
                return token(s, 0, len, len);
            }
            int start = s.pos;
            char c = text.charAt(start);
            char c1 = start + 1 < len ? text.charAt(start + 1) : 0;

            // Comments.
            if ((c == '-' && c1 == '-') || (c == '/' && c1 == '/' && !fileNames) || (c == '%' && _percentComments)) {
                // Line comments (--, //, and % when the dialect allows it) run up to the newline,
                // which the blank skipper then takes; // is not a comment in file-name mode, so a
                // path such as //host/share stays one name.
                while (s.pos < text.length() && text.charAt(s.pos) != '\n') {
                    s.pos++;
                }
                continue;
            }
            if (c == '/' && c1 == '*') {
                int end;
                while ((end = text.indexOf("*/", start + 2)) < 0) {
                    if (!s.pullLine()) {
                        TokenMgrError e = new TokenMgrError(ISQLResource.getISQLString(ErrorMessages.getName(),
                                "UNTERMINATED_STAR_SLASH_COMMENT"), TokenMgrError.UNTERMINATED_COMMENT);
                        e.errorOffset = start;
                        s.pos = text.length();
                        throw e;
                    }
                }
                s.pos = end + 2;
                continue;
            }

            // The command delimiter, a line holding only "go".
            if (!_delimiter.isEmpty() && matchesAt(text, start, _delimiter)
                    && (!Character.isLetterOrDigit(_delimiter.charAt(_delimiter.length() - 1))
                            || !isWordChar(charAt(text, start + _delimiter.length())))) {
                // The delimiter matches without regard to case, and a delimiter ending in a letter
                // or digit must not be followed by a word character: with go, "gone" stays a word.
                s.pos = start + _delimiter.length();
                Token t = token(s, _kindSemicolon, start, s.pos);
                t.delimiter = true;
                return t;
            }

            // Quoted text.
            if (c == '\'' || c == '"' || (!fileNames && (c == '[' || c == '`'))) {
                // Quoted text: '…' and "…", plus […] and `…` outside file-name mode. A doubled '
                // or " stays inside the text, while ] and ` end at the first match.
                char close = c == '[' ? ']' : c;
                int i = start + 1;
                while (true) {
                    if (i >= text.length()) {
                        // An unclosed quote pulls console lines; otherwise it is an error showing
                        // up to 40 characters of its first line.
                        if (s.pullLine()) {
                            continue;
                        }
                        int[] pos = s.position(start);
                        String near = text.substring(start, Math.min(text.length(), start + 40));
                        int nl = near.indexOf('\n');
                        if (nl > 0) {
                            near = near.substring(0, nl);
                        }
                        TokenMgrError e = new TokenMgrError(TokenMgrError.lexicalError(pos[0], pos[1], c, near.trim()),
                                TokenMgrError.LEXICAL_ERROR);
                        e.errorOffset = start;
                        s.pos = text.length();
                        throw e;
                    }
                    char ch = text.charAt(i);
                    if (ch == close) {
                        if ((close == '\'' || close == '"') && i + 1 < text.length() && text.charAt(i + 1) == close) {
                            i += 2;
                            continue;
                        }
                        break;
                    }
                    i++;
                }
                s.pos = i + 1;
                // Bracketed and back-quoted names are identifiers.
                int kind = c == '\'' ? _kindSingleQuoted : c == '"' ? _kindDoubleQuoted : _kindIdentifier;
                return token(s, kind, start, s.pos);
            }
            // $$…$$ text comes back as one single-quoted token.
            if (c == '$' && c1 == '$' && !fileNames) {
                int end;
                while ((end = text.indexOf("$$", start + 2)) < 0) {
                    if (!s.pullLine()) {
                        int[] pos = s.position(start);
                        TokenMgrError e = new TokenMgrError(TokenMgrError.lexicalError(pos[0], pos[1], c,
                                text.substring(start, Math.min(text.length(), start + 40)).trim()),
                                TokenMgrError.LEXICAL_ERROR);
                        e.errorOffset = start;
                        s.pos = text.length();
                        throw e;
                    }
                }
                s.pos = end + 2;
                return token(s, _kindSingleQuoted, start, s.pos);
            }

            // Words (file names after READ).
            if (fileNames || isWordStart(c)) {
                // In file-name mode any run of non-blank characters is one token, ending early
                // only at a delimiter that starts with a symbol. Example: "READ x.sql;" gives
                // x.sql and then ;.
                int i = start + 1;
                while (i < text.length() && (fileNames ? !Character.isWhitespace(text.charAt(i))
                        && !(!_delimiter.isEmpty() && !Character.isLetterOrDigit(_delimiter.charAt(0))
                                && matchesAt(text, i, _delimiter))
                        : isWordChar(text.charAt(i)))) {
                    i++;
                }
                s.pos = i;
                String image = text.substring(start, i);
                // go alone on its line is a delimiter whatever command_delimiter says, even in
                // file-name mode and while _delimiter is empty.
                if (image.equalsIgnoreCase("go") && aloneOnLine(text, start, i)) {
                    Token t = token(s, _kindSemicolon, start, i);
                    t.delimiter = true;
                    return t;
                }
                // Tokens read in file-name mode are identifiers, so a keyword inside a path does
                // not change its kind.
                Integer kind = fileNames ? null : _kinds.get(image.toLowerCase(Locale.ENGLISH));
                return token(s, kind != null ? kind.intValue() : _kindIdentifier, start, i);
            }

            // Numbers.
            if (Character.isDigit(c) || (c == '.' && Character.isDigit(c1))) {
                // Hex reads 0x followed by hex digits; otherwise digits and dots make one token
                // (1.2.3 included), with an exponent only when a digit follows e or its sign.
                // "1e5" is one number, while "1e" gives 1 and then the word e.
                int i = start;
                if (c == '0' && (c1 == 'x' || c1 == 'X')) {
                    i += 2;
                    while (i < text.length() && Character.digit(text.charAt(i), 16) >= 0) {
                        i++;
                    }
                } else {
                    while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                        i++;
                    }
                    if (i < text.length() && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
                        int j = i + 1;
                        if (j < text.length() && (text.charAt(j) == '+' || text.charAt(j) == '-')) {
                            j++;
                        }
                        if (j < text.length() && Character.isDigit(text.charAt(j))) {
                            i = j;
                            while (i < text.length() && Character.isDigit(text.charAt(i))) {
                                i++;
                            }
                        }
                    }
                }
                s.pos = i;
                return token(s, _kindNumber, start, i);
            }

            // A control character is not part of SQL.
            if (c < ' ') {
                // Tab, newline and carriage return never reach here, because the blank skipper
                // took them; other control characters stop the text with an error.
                int[] pos = s.position(start);
                TokenMgrError e = new TokenMgrError(TokenMgrError.lexicalError(pos[0], pos[1], c, null),
                        TokenMgrError.LEXICAL_ERROR);
                e.errorOffset = start;
                s.pos = text.length();
                throw e;
            }

            // Punctuation.
            s.pos = start + 1;
            // Any other character becomes a one-character token with its dialect kind when known,
            // else an identifier.
            Integer kind = _kinds.get(String.valueOf(c));
            return token(s, kind != null ? kind.intValue() : _kindIdentifier, start, s.pos);
        }
    }

    private static Token token(Source s, int kind, int begin, int end) {
        // Kind 0 marks the end of the text and has an empty image.
        Token t = new Token(kind, kind == 0 ? "" : s.text.substring(begin, end));
        t.beginOffset = begin;
        t.endOffset = end;
        return t;
    }

    // True when the text holds s (without regard to case) at offset i.
    private static boolean matchesAt(StringBuilder text, int i, String s) {
        return i + s.length() <= text.length() && text.substring(i, i + s.length()).equalsIgnoreCase(s);
    }

    private static char charAt(StringBuilder text, int i) {
        return i < text.length() ? text.charAt(i) : 0;
    }

    private static boolean isWordStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$';
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
    }

    // True when only blanks are around begin..end on its line.
    private static boolean aloneOnLine(StringBuilder text, int begin, int end) {
        // Example: "  go  " on its own line counts, while "select 1 go" does not, so a go inside a
        // statement stays a word.
        for (int i = begin - 1; i >= 0 && text.charAt(i) != '\n'; i--) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        for (int i = end; i < text.length() && text.charAt(i) != '\n'; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // The editor expands a tab to its indent size (kept by the editor in this preferences node).
    private static int tabSize() {
        // A zero or negative stored size also gives 4.
        int size = java.util.prefs.Preferences.userRoot().node("com/sybase/central/editor").getInt("indentSize", 4);
        return size > 0 ? size : 4;
    }

    // -----------------------------------------------------------------------

    /** A text being parsed: the script, a file it reads, or console input. */
    private static final class Source {
        final StringBuilder text;
        final File file;
        /**
         * Turns false for good once standard input ends.
         */
        boolean canReadMore;
        int pos;
        /**
         * Offsets where each line starts, extended lazily by position() up to the text's current
         * length, so lines appended by pullLine() are included.
         */
        private final ArrayList<Integer> _lineStarts = new ArrayList<Integer>();
        /**
         * How far the text has been scanned for newlines.
         */
        private int _scanned;
        private final int _tabSize = tabSize();

        // READ values, PARAMETERS names bound to their values.
        String[] args;
        Map<String, String> parameters;
        boolean parametersSeen;
        String caller;

        Source(String text, File file, boolean canReadMore) {
            this.text = new StringBuilder(text);
            this.file = file;
            this.canReadMore = canReadMore;
            _lineStarts.add(Integer.valueOf(0));
        }

        // Appends the next line of the console's standard input; false at its end.
        boolean pullLine() {
            if (!canReadMore) {
                return false;
            }
            String line;
            try {
                // An IOException is treated as the end of input.
                line = ConsoleIO.getReaderForSTDIN().readLine();
            } catch (IOException e) {
                line = null;
            }
            if (line == null) {
                canReadMore = false;
                return false;
            }
            // Each pulled line is joined with a newline, so offsets already handed out stay valid.
            text.append('\n').append(line);
            return true;
        }

        // Line and column (1-based, as the editor counts them) of the offset.
        int[] position(int offset) {
            for (; _scanned < text.length(); _scanned++) {
                if (text.charAt(_scanned) == '\n') {
                    _lineStarts.add(Integer.valueOf(_scanned + 1));
                }
            }
            int line = Collections.binarySearch(_lineStarts, Integer.valueOf(offset));
            if (line < 0) {
                line = -line - 2;
            }
            int column = 1;
            for (int i = _lineStarts.get(line).intValue(); i < offset && i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '\t') {
                    // A tab moves to the next tab stop and carriage returns take no column: with
                    // tab size 4, a tab at column 2 moves to column 5.
                    column += _tabSize - (column - 1) % _tabSize;
                } else if (c != '\r') {
                    column++;
                }
            }
            return new int[] { line + 1, column };
        }

        StatementLocation location(int begin, int end) {
            int[] b = position(begin);
            int[] e = position(end);
            return new StatementLocation(b[0], b[1], e[0], e[1]);
        }
    }

    /** A statement: its tokens and text, and where it lies in its source. */
    private static final class Stmt {
        final Source src;
        /**
         * Same as src, except after parameter substitution, when the tokens' offsets refer to the
         * substituted text.
         */
        final Source tokenSrc;
        final int start;
        final int end;
        final ArrayList<Token> tokens;
        /**
         * Not final: substituteParameters() replaces it with the substituted text.
         */
        String text;

        Stmt(Source src, Source tokenSrc, int start, int end, ArrayList<Token> tokens) {
            this.src = src;
            this.tokenSrc = tokenSrc;
            this.start = start;
            this.end = end;
            this.tokens = tokens;
            // The end is capped at the text length.
            this.text = src.text.substring(start, Math.min(end, src.text.length()));
        }

        String image(int i) {
            return i < tokens.size() ? tokens.get(i).image : "";
        }

        // The token in lower case when it is a word, else null.
        String word(int i) {
            if (i >= tokens.size()) {
                return null;
            }
            String image = tokens.get(i).image;
            return image.length() > 0 && isWordStart(image.charAt(0)) ? image.toLowerCase(Locale.ENGLISH) : null;
        }

        boolean isValue(int i) {
            if (i >= tokens.size()) {
                return false;
            }
            // CONNECT uses this to accept a bare user name; punctuation such as = is not a value.
            char c = tokens.get(i).image.charAt(0);
            return isWordStart(c) || Character.isDigit(c) || c == '\'' || c == '"' || c == '[' || c == '`';
        }

        // A name or value token without its quotes.
        String value(int i) {
            return ParserUtils.stripQuotes(image(i));
        }

        // A file name or READ value: quotes removed, doubled backslashes undone.
        String fileValue(int i) {
            String image = image(i);
            // Doubled backslashes are undone only inside quotes; an unquoted name keeps them.
            if (image.length() >= 2 && (image.charAt(0) == '"' || image.charAt(0) == '\'')) {
                return ParserUtils.stripQuotes(image).replace("\\\\", "\\");
            }
            return ParserUtils.stripQuotes(image);
        }

        // The text from token i to the end of the statement.
        String rest(int i) {
            if (i >= tokens.size()) {
                return "";
            }
            // With re-lexed tokens the rest runs to the end of the substituted text, because end
            // is an offset into the script.
            int endOffset = tokenSrc == src ? end : tokenSrc.text.length();
            return tokenSrc.text.substring(tokens.get(i).beginOffset, endOffset);
        }
    }

    /** Ends the parse (on_error said stop). */
    private static final class StopParsing extends RuntimeException {
        private static final long serialVersionUID = 1L;

        StopParsing() {
            // Carries no message, cause, suppression or stack trace; it only carries control back
            // to parse(), so throwing it costs little.
            super(null, null, false, false);
        }
    }
}
