/*
 * Holds the English user-interface text of the profiler as a table of key and text pairs. It
 * covers window titles, button labels and their descriptions, duration formats, file-type labels,
 * error and progress messages, session states and command-line usage text. getContents hands the
 * table out unchanged, and texts are looked up by their key. Numbered placeholders such as {0} and
 * {1} mark where arguments go.
 */
package sybase.mlprofiler;

/**
 * Every row is a two-element array, key first, then text. GeneralResources_de holds the same keys
 * in the same order, so a key added or renamed here needs the same change there.
 */
public class GeneralResources extends Resources implements IGeneralResources
{
    /**
     * Returns the static array itself rather than a copy, so a change any caller makes to a row is
     * seen by every later lookup.
     */
    public Object[][] getContents() { return _contents; }
    /**
     * Each text needs as many arguments as its highest placeholder number plus one.
     * ERR_UNEXPECTED_DATA takes three, with {1} and {2} joined by a dot;
     * ERR_CREATING_DATABASE_FILE takes two. APP_TITLE_WITH_NAME with the argument "sales" reads
     * "sales - MobiLink Profiler". Multi-line texts use \n. STR_USAGE_OPTS is one string joined
     * from literals with +, each line but the last ending in \n. STR_USAGE_ERR and
     * STR_USAGE_CONNECT end with a blank line, which separates them from text that follows.
     */
    static final Object[][] _contents = {
	{"APP_TITLE_NO_NAME",     "MobiLink Profiler"},
	{"APP_TITLE_WITH_NAME",   "{0} - MobiLink Profiler"},
	{"ACCESSIBLE_DESCRIPTION", "This is the main window of the MobiLink Profiler."},

	{"OK",                    "OK"},
	{"OK_DESCRIPTION",        "Processes your input and does any default action, such as closing the dialog"},
	{"CANCEL",                "Cancel"},
	{"CANCEL_DESCRIPTION",    "Cancel the current operation and close the dialog"},
	{"APPLY",                 "&Apply"},


	{"HELP",                  "Help"},
	{"HELP_DESCRIPTION",      "Display online help for this dialog"},
	{"DELETE",             "Delete"},
	{"DELETE_DESCRIPTION", "Delete the currently selected session from the profiling database"},

	{"LONG_DURATION_FORMAT",     "{0} days, {1}"},
	{"MEDIUM_DURATION_FORMAT",     "{0}:{1}"},
	{"STR_MILLISECONDS",      "milliseconds"},
	{"STR_SECONDS",           "seconds"},
	{"STR_MINUTES",           "minutes"},
	{"STR_HOURS",             "hours"},
	{"STR_DAYS",              "days"},

	{"DATABASE_FILE_DESCRIPTION",    "Database Files"},
	{"MLM_FILE_DESCRIPTION",  "MobiLink Profiler Files"},
	{"OVERVIEW_WINDOW_TITLE",       "MobiLink Profiler Session Overview"},
	{"ABOUT_BOX_CAPTION",     "MobiLink Profiler"},
	{"ABOUT_BOX_VERSION",     "SQL Anywhere MobiLink Profiler Version {0}, build {1}"},

	// Error Handling Dialog
	{"ERROR_TITLE",                   "MobiLink Profiler Error"},
	{"ERR_FILE_NOT_FOUND",            "The file {0} could not be accessed."},
	{"ERR_CREATING_DIRECTORY",            "The directory {0} for the profiling database could not be created."},
	{"ERR_CREATING_DIRECTORY_EXISTING_FILE",            "Could not create the directory for the profiling database because of existing file: {0}"},
	{"ERR_SECURITY_VIOLATION",        "There was a security violation accessing the file {0}."},
	{"ERR_WRITING_TO_FILE",           "There was an error writing the file."},
	{"ERR_DATA_NOT_SUFFICIENT",       "The current synchronization data is not sufficient to be saved in the format you selected."},
	{"ERR_INVALID_VERSION",           "This version of the MobiLink Profiler is not compatible with the version of the MobiLink server."},
	{"ERR_INVALID_FILE_VERSION",      "The version of the file is not compatible with this version of the MobiLink Profiler."},
	{"ERR_INVALID_FORMAT",            "Invalid file format (*.{0})"},
	{"ERR_READING_FILE",              "Unexpected error reading file.\n(Exception: {0})"},
	{"ERR_READING_CONNECTION",        "Connection to the MobiLink server failed or was dropped.\n{0}"},
	{"ERR_CONNECTION_NO_STREAM",      "Could not create communication stream."},
	{"ERR_CONNECTION_NOT_OPEN",       "Could not open connection."},
	{"ERR_EXPORTING_TO_DATABASE",     "There was an error exporting to the database:\n {0}"},

	{"ERR_CREATING_DATABASE_NO_DBINIT",	"Could not create profiling database because 'dbinit' program not found in SQL Anywhere installation."},
	{"ERR_CREATING_DATABASE_FILE",      "There was an error creating the profiling database '{0}':\n {1}"},
	{"ERR_CREATING_DATABASE",      "There was an error creating the profiling database:\n {0}"},
	{"ERR_CONNECTING_DATABASE",      "There was an error connecting to the profiling database:\n {0}"},
	{"ERR_FATAL_CONNECTING_DATABASE",      "Could not connect to the profiling database so the MobiLink Profiler must close."},

	{"ERR_NO_DATABASE",      "Before you can begin profiling you must fix the problem with the profiling database and restart the MobiLink Profiler."},
	{"ERR_USING_DATABASE",      "There was an error while using the profiling database:\n {0}"},
	{"ERR_FATAL_DATABASE_PROBLEM",      "The profiling database cannot be used so the MobiLink Profiler must close. Do you want the profiling database to be recreated when you restart?\n {0}"},
	{"ERR_OPENING_SESSION_FROM_DATABASE",     "There was an error opening a session from the profiling database:\n {0}"},

	{"CREATING_DATABASE",        "Creating profiling database..."},
	{"INITIALIZING_DATABASE", "Setting up profiling database..."},
	{"CONNECTING_TO_DATABASE",    "Connecting to profiling database..."},
	{"CONNECTING_TO_MOBILINK",    "Connecting to MobiLink server..."},


	{"ERR_UNEXPECTED_SCHEMA",      "Table \"{0}\" in the database has a schema that is not compatible with this version of the MobiLink Profiler."},
	{"ERR_UNEXPECTED_DATA",        "Value \"{0}\" for \"{1}.{2}\" in the database is not compatible with this version of the MobiLink Profiler."},
	{"ERR_EXPORT_NO_QUOTE",       "Quoted identifiers are required and they are not supported by the data source. Try enabling them in the data source properties before exporting."},

	// Session State
	{"STR_UNKNOWN_USER",      "(Unknown)"},
	{"STR_STARTED",           "Started"},
	{"STR_STOPPED",           "Stopped"},
	{"STR_PAUSED",            "Paused"},
	{"STR_YES",               "Yes"},
	{"STR_NO",                "No"},

	// Common command-line parameters
	{"STR_USAGE_ERR", "Unrecognized command near '{0}'.\n\n"},
	{"STR_USAGE_OPTS",
"Usage:\n" +
"  mlprof [options]\n" +
"Options:\n" +
"  -?              show usage information\n" +
"  -c              close Profiler at end of session\n" +
"  -p <password>   password for MobiLink user\n" +
"  -r              re-create profiling database\n" +
"  -u <user>       MobiLink user\n" +
"  -x {tcpip|tls|http|https}[(keyword=value;...)]\n" +
"                  begin session using the specified network protocol and\n" +
"                  protocol options (including keywords 'host' and 'port')\n" +
"  Note: -u and -x are required to begin a profiling session at startup" },
	{"STR_USAGE_CONNECT",
"You must provide both -u and -x options to connect to a MobiLink server\n" +
"and begin a profiling session.\n\n" },

	{"STR_UNKNOWN_REMOTEID", "(Unknown)"},
	{"STR_NONE",             "None"},

	{"STR_NON_BLOCKING",             "Non blocking"},

	{"STR_UNKNOWN_SERVER", "(Unknown)"}

    };

}
