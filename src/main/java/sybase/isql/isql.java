package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Platform;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;

/**
 * The Interactive SQL program: reads the command line, loads the plug-ins and
 * starts the console or the windows. It also holds what the whole program
 * shares: the command line options, the return code, the IO of each
 * connection and the front end.
 */
public class isql {

    /** The options of the command line. */
    static CommandLineOptions options = null;

    /** The program's exit code. */
    static int returnCode = 0;

    /** The SQL being executed (for Ctrl-C and error reports), or null. */
    static String currentlyExectuingStatments = null;

    /** The user interface: the console or the window manager. */
    static FrontEnd _frontEnd = null;

    /**
     * volatile because getIO reads it without a lock; _ioMap is guarded by synchronizing on the
     * map itself.
     */
    private static volatile IO _defaultIO = null;
    private static final Map<ISQLConnection, IO> _ioMap = new HashMap<ISQLConnection, IO>();

    /** Plan files are opened in the windows rather than executed. */
    private static final String[] PLAN_FILE_EXTENSIONS = { ".saplan", ".ulplan", ".aseplan", ".hanaplan", ".sqlap" };

    /** The options (with a value) that are handed to the plug-ins. */
    private static final String[] PLUGIN_OPTIONS = { "c", "datasource", "host", "port", "sqlconnect", "ulsqlconnect" };

    /** The switches that choose the default plug-in, and its ID. */
    private static final String[][] DEFAULT_PLUGIN_SWITCHES = { { "sa", "SQLAnywhere" }, { "iq", "SybaseIQ" },
            { "ul", "UltraLite" }, { "hana", "HANA" }, { "hdl", "HANADataLake" } };

    /** Exit code of a bad command line. */
    private static final int EXIT_USAGE = 255;

    /**
     * Only static members; never instantiated.
     */
    private isql() {
    }

    // ------------------------------------------------------------------------
    // Start

    public static void main(String[] args) {
        // Reset at every start, so state from an earlier call of main does not carry over.
        options = new CommandLineOptions();
        returnCode = 0;

        List<String> list = new ArrayList<String>(Arrays.asList(args));
        List<String> pluginArgs = new ArrayList<String>();
        String defaultPluginID = null;
        boolean noGUI = false;
        boolean showVersion = false;
        boolean showHelp = false;
        int i = 0;
        for (; i < list.size(); i++) {
            String arg = list.get(i);
            // A lone "@" is not expanded. usageError exits, so a null expansion never reaches the
            // list. The words replace the argument in place, and i-- rescans from the first of
            // them, so an expansion may itself hold options or further @ arguments.
            if (arg.length() > 1 && arg.charAt(0) == '@') {
                List<String> expansion = expand(arg.substring(1));
                if (expansion == null) {
                    usageError(ISQLResource.getFormattedString(ErrorMessages.getName(), "CouldNotFindFile",
                            arg.substring(1)), !noGUI);
                }
                list.remove(i);
                list.addAll(i, expansion);
                i--;
                continue;
            }
            // The first argument that is not an option ends the options; it and everything after
            // it are the tail.
            if (!isOption(arg)) {
                break; // the statement or script file
            }
            // The English locale keeps case mapping independent of the user's locale, so
            // "-ONERROR" matches "onerror" everywhere.
            String name = arg.substring(1).toLowerCase(Locale.ENGLISH);
            String value = null;
            // These options take the next argument as their value; a missing value is a usage
            // error.
            if (name.equals("d") || name.equals("onerror") || name.equals("f") || name.equals("locale")
                    || Arrays.asList(PLUGIN_OPTIONS).contains(name)) {
                if (i + 1 >= list.size()) {
                    usageError(ISQLResource.getFormattedString(ErrorMessages.getName(),
                            "The value you gave for \"{0}\" is not valid.", arg), !noGUI);
                }
                value = list.get(++i);
            }
            switch (name) {
            case "?":
            case "h":
            case "help":
                showHelp = true;
                break;
            case "version":
                showVersion = true;
                break;
            case "nogui":
                noGUI = true;
                break;
            case "q":
                options.quiet = true;
                break;
            case "x":
                options.checkSyntaxOnly = true;
                break;
            case "we":
                options.treatWarningsAsErrors = true;
                break;
            case "nohistory":
                options.saveHistory = false;
                break;
            case "d1":
                options.userDebuggingLevel = 1;
                break;
            case "d":
                try {
                    Preferences.setStringOption(null, "command_delimiter", value, false);
                } catch (IllegalArgumentException e) {
                    usageError(e.getMessage(), !noGUI);
                }
                break;
            case "onerror":
                // Matched case-insensitively, but stored in one fixed spelling.
                if (value.equalsIgnoreCase("continue")) {
                    options.defaultOnErrorAction = "Continue";
                } else if (value.equalsIgnoreCase("exit")) {
                    options.defaultOnErrorAction = "Exit";
                } else {
                    usageError(ISQLResource.getFormattedString(ErrorMessages.getName(), "BadOnErrorCmdLineArgument",
                            value), !noGUI);
                }
                // Reached only with a valid value, since usageError does not return.
                Preferences.setStringOption(null, "on_error", options.defaultOnErrorAction, false);
                break;
            case "f":
                options.file = new File(value);
                break;
            case "locale":
                // "en_US" becomes "en-US", the form forLanguageTag reads.
                Locale.setDefault(Locale.forLanguageTag(value.replace('_', '-')));
                break;
            default:
                String pluginID = null;
                for (String[] s : DEFAULT_PLUGIN_SWITCHES) {
                    if (s[0].equals(name)) {
                        pluginID = s[1];
                    }
                }
                if (pluginID != null) {
                    defaultPluginID = pluginID;
                } else {
                    // connection options, and options only a plug-in knows
                    pluginArgs.add(arg);
                    if (value != null) {
                        pluginArgs.add(value);
                    }
                }
                break;
            }
        }

        // the rest is a statement or a script file (with its parameters), or a plan file
        List<String> tail = list.subList(i, list.size());
        // A single trailing plan file is opened rather than executed; it connects at startup only
        // if connection options were given.
        if (tail.size() == 1 && isPlanFile(tail.get(0))) {
            options.file = new File(tail.get(0));
            options.connectOnStartup = !pluginArgs.isEmpty();
        } else {
            options.tail.append(String.join(" ", tail));
        }
        // Any statement or script forces the console, even without -nogui.
        options.useGUI = !noGUI && options.tail.length() == 0;

        // Checked only after the whole command line is read, and handled before preferences and
        // plug-ins load. v holds four parts, e.g. {17, 0, 9, 1234} prints "17.0.9" and build
        // "1234".
        if (showVersion) {
            int[] v = ISQLHostImpl.getISQLHost().getVersion();
            System.out.println(ISQLResource.getFormattedString(GeneralResources.getName(),
                    "Sybase Adaptive Server Anywhere ISQL Version {0}, build {1}", v[0] + "." + v[1] + "." + v[2],
                    Integer.toString(v[3])));
            System.exit(0);
        }
        if (showHelp) {
            System.out.println(getCommandLineHelp());
            System.exit(0);
        }

        // Must come before choosePlugin, which reads lastConnectedPlugin from the preferences.
        Preferences.load();
        if (!PluginMgr.load()) {
            // PluginMgr has told why
            System.exit(1);
        }
        choosePlugin(pluginArgs.toArray(new String[pluginArgs.size()]), defaultPluginID);

        // Created only after options.setPlugin has run in choosePlugin.
        _frontEnd = options.useGUI ? WindowManager.create() : Console.create();
        // the console runs until the program ends; the windows run on the
        // event dispatch thread and end the program through AppStopped
        _frontEnd.run(options);
    }

    private static boolean isOption(String arg) {
        // A bare "-" or "/" is not an option. "/" counts only on Windows, so elsewhere
        // "/tmp/a.sql" is a file name.
        if (arg.length() < 2) {
            return false;
        }
        char c = arg.charAt(0);
        return c == '-' || (c == '/' && Platform.isWindows());
    }

    private static boolean isPlanFile(String name) {
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String ext : PLAN_FILE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The arguments @data stands for: the words of the environment variable
     * data, or else of the file data ("..." groups words); null if neither
     * exists.
     */
    private static List<String> expand(String data) {
        // The environment variable is tried first, so it takes precedence over a file of the same
        // name.
        String text = System.getenv(data);
        if (text == null) {
            File file = new File(data);
            if (!file.isFile()) {
                return null;
            }
            try {
                text = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
            } catch (IOException e) {
                return null;
            }
        }
        List<String> words = new ArrayList<String>();
        StringBuilder word = null;
        boolean quoted = false;
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            // Quotes toggle grouping and are not kept: a "b c" d gives [a, b c, d], and "" gives
            // one empty word.
            if (c == '"') {
                quoted = !quoted;
                if (word == null) {
                    word = new StringBuilder();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                if (word == null) {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        // The last word may have no trailing whitespace; an unclosed quote runs to the end of the
        // text.
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    private static String getCommandLineHelp() {
        int[] v = ISQLHostImpl.getISQLHost().getVersion();
        // the text quotes its braces the MessageFormat way ('{'), but its
        // translations hold plain apostrophes too: only {0} is replaced
        return ISQLResource.getISQLString(GeneralResources.getName(), "CommandLineHelp")
                .replace("{0}", v[0] + "." + v[1] + "." + v[2] + "." + v[3]).replace("'{'", "{").replace("'}'", "}");
    }

    /** Reports a bad command line with the usage, and ends the program. */
    private static void usageError(String message, boolean gui) {
        // Never returns: it always exits with EXIT_USAGE. The help goes to a dialog only when a
        // GUI is wanted and a display exists.
        String help = getCommandLineHelp();
        if (gui && !GraphicsEnvironment.isHeadless()) {
            WindowManager.displayCommandLineHelp(message + "\n\n" + help);
        } else {
            System.err.println(message);
            System.err.println();
            System.err.println(help);
        }
        System.exit(EXIT_USAGE);
    }

    /**
     * Chooses the plug-in and its connection information: the first plug-in
     * that claims the connection options with STRONG affinity, else with
     * WEAK affinity (the default plug-in of -sa, -iq, ... asked first), else
     * the default plug-in (or the one last connected with, or the first)
     * with NONE. That plug-in then takes its other options; any option left
     * that nobody knows is a usage error.
     */
    private static void choosePlugin(String[] pluginArgs, String defaultPluginID) {
        ISQLPlugin[] plugins = PluginMgr.getPluginList();
        ISQLPlugin defaultPlugin = defaultPluginID != null ? PluginMgr.getPlugin(defaultPluginID) : null;
        // The default plug-in comes first, then the rest in list order with the default skipped.
        List<ISQLPlugin> order = new ArrayList<ISQLPlugin>();
        if (defaultPlugin != null) {
            order.add(defaultPlugin);
        }
        for (ISQLPlugin p : plugins) {
            if (p != defaultPlugin) {
                order.add(p);
            }
        }

        ISQLPlugin chosen = null;
        AbstractConnectionInfo info = null;
        // Every plug-in gets the STRONG pass before any plug-in gets the WEAK pass.
        for (ISQLPlugin.CommandLineOptionAffinity affinity : new ISQLPlugin.CommandLineOptionAffinity[] {
                ISQLPlugin.CommandLineOptionAffinity.STRONG, ISQLPlugin.CommandLineOptionAffinity.WEAK }) {
            for (ISQLPlugin p : order) {
                info = connectionInfo(p, pluginArgs, affinity);
                if (info != null) {
                    chosen = p;
                    break;
                }
            }
            if (chosen != null) {
                break;
            }
        }
        // No plug-in claimed the options. With no plug-ins at all, chosen and info stay null.
        if (chosen == null) {
            chosen = defaultPlugin;
            if (chosen == null) {
                String last = Preferences.getString("lastConnectedPlugin");
                chosen = last != null ? PluginMgr.getPlugin(last) : null;
            }
            if (chosen == null && plugins.length > 0) {
                chosen = plugins[0];
            }
            if (chosen != null) {
                info = connectionInfo(chosen, pluginArgs, ISQLPlugin.CommandLineOptionAffinity.NONE);
            }
        }

        // With no plug-in, or if it throws, every argument counts as left over.
        String[] rest = pluginArgs;
        if (chosen != null) {
            try {
                rest = chosen.processCommandLineOptions(pluginArgs);
            } catch (RuntimeException e) {
                Dbg.printlnEx(e, "The plug-in " + chosen.getPluginID() + " failed to read the command line");
            }
        }
        if (rest != null) {
            for (int k = 0; k < rest.length; k++) {
                if (rest[k] != null && isOption(rest[k])) {
                    String name = rest[k].substring(1).toLowerCase(Locale.ENGLISH);
                    if (Arrays.asList(PLUGIN_OPTIONS).contains(name)) {
                        // Skips the value of an option meant for another database kind. Values and
                        // null entries are not options and are passed over.
                        k++; // an option for another kind of database (e.g. from ULSQLCONNECT)
                    } else {
                        usageError(ISQLResource.getFormattedString(ErrorMessages.getName(),
                                "SyntaxErrorUnexpectedToken", rest[k]), options.useGUI);
                    }
                }
            }
        }

        options.setPlugin(chosen);
        options.connectionInfo = info;
    }

    /**
     * A plug-in that throws is treated as not claiming the options, so the search moves on to the
     * next one.
     */
    private static AbstractConnectionInfo connectionInfo(ISQLPlugin plugin, String[] args,
            ISQLPlugin.CommandLineOptionAffinity affinity) {
        try {
            return plugin.getConnectionInfoFromCommandLineOptions(args, affinity);
        } catch (RuntimeException e) {
            Dbg.printlnEx(e, "The plug-in " + plugin.getPluginID() + " failed to read the connection options");
            return null;
        }
    }

    // ------------------------------------------------------------------------
    // Running SQL

    /**
     * Executes the statements (a script, e.g. READ "file") on the connection,
     * giving the results to the results processor.
     */
    static void execute(FrontEnd frontEnd, ISQLConnection connection, String sql, ResultsProcessor processor) {
        // Cleared in finally, even when an unexpected error leaves this method.
        currentlyExectuingStatments = sql;
        IO io = getIO(connection);
        // With neither a connection IO nor a default IO, messages go to a new ConsoleIO.
        if (io == null) {
            io = new ConsoleIO();
        }
        try {
            ISQLParser parser = ParserUtils.getParser(null, connection, new StringReader(sql));
            parser.setResultsProcessor(processor);
            parser.parse(connection, options.quiet);
        } catch (TokenMgrError e) {
            io.writeln(ISQLResource.getISQLString(ErrorMessages.getName(), "Could not execute statement.") + "\n"
                    + e.getMessage(), 2);
            failed();
        } catch (ParseException e) {
            io.writeln(e.getMessage(), 2);
            failed();
        } catch (UserAbortedParsingError e) {
            // An abort during a requested shutdown is silent and leaves the return code unchanged.
            if (frontEnd == null || !frontEnd.isShutdownRequested()) {
                io.writeln(e.getMessage(), 2);
                failed();
            }
        } finally {
            currentlyExectuingStatments = null;
        }
    }

    private static void failed() {
        // Only a zero code becomes 1; a nonzero code already set is kept.
        if (returnCode == 0) {
            returnCode = 1;
        }
    }

    // ------------------------------------------------------------------------
    // IO

    /** The IO of the connection: the one set for it, or else the default IO. */
    static IO getIO(ISQLConnection connection) {
        IO io = null;
        if (connection != null) {
            synchronized (_ioMap) {
                io = _ioMap.get(connection);
            }
        }
        // A null connection, or one with no IO set, gets the default IO, which may itself be null.
        return io != null ? io : _defaultIO;
    }

    /** Sets the IO of the connection (null: the default IO again). */
    static void setIO(ISQLConnection connection, IO io) {
        // A null connection is ignored.
        if (connection == null) {
            return;
        }
        synchronized (_ioMap) {
            if (io == null) {
                _ioMap.remove(connection);
            } else {
                _ioMap.put(connection, io);
            }
        }
    }

    static IO getDefaultIO() {
        return _defaultIO;
    }

    static void setDefaultIO(IO io) {
        _defaultIO = io;
    }

    /**
     * The message of the exception followed by its codes: "SQLCODE=..., ODBC 3
     * State=..." (jConnect: SQLSTATE and the server's severity and state).
     */
    static String formatSQLExceptionMessage(SQLException e) {
        StringBuilder sb = new StringBuilder();
        String message = e.getLocalizedMessage();
        if (message != null) {
            // drop the driver's "[vendor][driver][server]" prefix
            message = message.replaceFirst("^(\\[[^\\]]*\\])+\\s*", "").trim();
            if (!message.isEmpty()) {
                sb.append(message).append('\n');
            }
        }
        String code = Integer.toString(e.getErrorCode());
        String state = e.getSQLState();
        if (e.getClass().getName().startsWith("com.sybase.jdbc")) {
            sb.append(ISQLResource.getFormattedString(ErrorMessages.getName(), "SybaseErrorCodeAndSQLState", code,
                    state != null ? state : ISQLResource.getISQLString(ErrorMessages.getName(), "NoSQLState")));
            try {
                // Called by reflection because these methods exist only on the driver's own
                // classes. All three are read before anything is appended, so a missing one leaves
                // the whole line out.
                Object severity = e.getClass().getMethod("getSeverity").invoke(e);
                Object serverState = e.getClass().getMethod("getState").invoke(e);
                Object tranState = e.getClass().getMethod("getTranState").invoke(e);
                sb.append('\n').append(ISQLResource.getFormattedString(ErrorMessages.getName(), "ASE_EXCEPTION_MESSAGE",
                        String.valueOf(severity), String.valueOf(serverState), String.valueOf(tranState)));
            } catch (ReflectiveOperationException | RuntimeException ex) {
                // not an exception of the server
            }
        } else if (state != null && !state.isEmpty()) {
            sb.append(ISQLResource.getFormattedString(ErrorMessages.getName(), "SQLCodeAndODBC3State", code, state));
        } else {
            sb.append(ISQLResource.getFormattedString(ErrorMessages.getName(), "SybaseErrorCode", code));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------
    // The front end

    static boolean useGUI() {
        return options != null && options.useGUI;
    }

    /** The active window, or null. */
    static JFrame getJFrame() {
        Object frame = _frontEnd != null ? _frontEnd.getActiveJFrame() : null;
        // A front end window that is not a JFrame gives null.
        return frame instanceof JFrame ? (JFrame) frame : null;
    }

    static ISQLConnection getUIActiveConnection() {
        return _frontEnd != null ? _frontEnd.getUIActiveConnection() : null;
    }

    static void enableUIForConnection(ISQLConnection connection, boolean enable) {
        if (_frontEnd != null) {
            _frontEnd.enableUIForConnection(connection, enable);
        }
    }

    static void notifyDatabaseSelected(ISQLConnection connection, String database) {
        if (_frontEnd != null) {
            _frontEnd.notifyDatabaseSelected(connection, database);
        }
    }

    /** Removes one pair of enclosing double quotes. */
    static String stripQuotes(String s) {
        if (s != null) {
            String t = s.trim();
            // A quoted value comes back trimmed without its quotes ("  \"a b\" " gives "a b"), and
            // "\"\"x\"\"" gives "\"x\"". Anything else comes back unchanged, untrimmed.
            if (t.length() >= 2 && t.charAt(0) == '"' && t.charAt(t.length() - 1) == '"') {
                return t.substring(1, t.length() - 1);
            }
        }
        return s;
    }

    /** The end of the program that does not depend on the user interface: the settings are saved. */
    static void uiIndependentFini() {
        // Does not exit; the program ends elsewhere.
        Preferences.save();
        System.out.flush();
        System.err.flush();
    }

    /** The windows have closed: the program ends with the return code. */
    static void AppStopped() {
        System.exit(returnCode);
    }
}
