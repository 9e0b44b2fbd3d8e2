/*
 * Declares, as compile-time String constants, the lookup keys for menu labels, toolbar-style hints
 * and window entries, grouped roughly by the menu they belong to. It also exposes the shared name
 * "MenuResources" through a static method. The locale subclasses MenuResources_de and
 * MenuResources_fr inherit these constants and use them as the first column of their key/value
 * tables. The string value of each constant, not its Java name, is what ties a translated label to
 * its key. Some keys are English phrases such as "Open..." and others are upper-case tokens such
 * as "PRINT_QUERY"; both kinds serve as plain keys.
 */
package sybase.isql;

/**
 * Package-private, so only classes in sybase.isql can subclass it or name its constants. It
 * declares no instance fields, so it carries keys only and the translated values live in the
 * subclasses.
 */
class MenuResourcesBase extends ISQLResource {

    /**
     * Every key is a static final String set from a literal, so javac copies its text into each
     * class that uses it, such as the locale tables. After a key's text changes, those classes
     * must be recompiled or they keep the old string.
     */
    static final String FILE                = "File";
    static final String NEW                 = "New";
    static final String OPEN                = "Open...";
    static final String SAVE_QUERY          = "Save";
    static final String SAVE_QUERY_AS       = "Save As...";
    static final String PRINT_QUERY         = "PRINT_QUERY";
    static final String RUN_SCRIPT          = "Run Script...";
    static final String CONNECT             = "Connect";
    /**
     * Hint keys pair with a label key, as CONNECT does with CONNECT_HINT. In both locale tables
     * the hint values contain no ampersand, while the matching labels do.
     */
    static final String CONNECT_HINT        = "CONNECT_HINT";
    static final String DISCONNECT          = "Disconnect";
    static final String DISCONNECT_HINT     = "DISCONNECT_HINT";
    static final String EXIT                = "Exit";
    static final String OPEN_PLAN           = "OpenPlan";

    /**
     * SOURCE_CONTROL is declared with the SCC_* keys, yet both locale tables place its row among
     * the File entries, between Save and Save As; where a key is declared here does not fix where
     * its row sits in a table.
     */
    static final String SOURCE_CONTROL      = "SourceControl";
    static final String SCC_OPEN           = "SCCOpen";
    static final String SCC_GET             = "SCCGet";
    static final String SCC_CHECKOUT        = "SCCCheckOut";
    static final String SCC_CHECKIN         = "SCCCheckIn";
    static final String SCC_UNDO_CHECKOUT   = "SCCUndoCheckout";
    static final String SCC_DIFF            = "SCCDiff";
    static final String SCC_HISTORY         = "SCCHistory";
    static final String SCC_PROPERTIES      = "SCCProperties";
    static final String SCC_RUN             = "SCCRun";

    static final String EDIT                = "Edit";
    static final String UNDO                = "Undo";
    static final String REDO                = "Redo";
    static final String CUT                 = "Cut";        
    static final String COPY                = "Copy";       
    static final String PASTE               = "Paste";      
    static final String DELETE              = "Delete";     
      
    static final String ADVANCED                    = "ADVANCED";
    static final String INDENT_TEXT_LEFT            = "INDENT_TEXT_LEFT";
    static final String INDENT_TEXT_RIGHT           = "INDENT_TEXT_RIGHT";
    /**
     * The key strings differ from the constant names (DASH_COMMENT versus DASH_UNCOMMENT); only
     * the string is used as the key, so tables written with the constants stay in step whichever
     * way it is spelled.
     */
    static final String ADD_REMOVE_DASH_COMMENT     = "ADD_REMOVE_DASH_UNCOMMENT";
    static final String ADD_REMOVE_SLASH_COMMENT    = "ADD_REMOVE_SLASH_UNCOMMENT";
    static final String CLEAR_SQL                   = "Clear SQL";
    static final String INSERT_FILE                 = "Insert File...";      
    static final String OPEN_TEXT_COMPLETER         = "Open Text Completer";

    static final String SELECT              = "SELECT";
    static final String SELECT_ALL          = "SelectAll";
    static final String SELECT_LINE         = "SELECT_LINE";
    static final String SELECT_STATEMENT    = "SELECT_STATEMENT";
    static final String SELECT_PREV_STATEMENT = "SELECT_PREV_STATEMENT";
    static final String SELECT_NEXT_STATEMENT = "SELECT_NEXT_STATEMENT";

    static final String FIND_REPLACE        = "FindReplace";
    static final String FIND_NEXT           = "FindNext";

    static final String GO_TO_LINE          = "GoToLine";

    static final String SQL                 = "SQL";
    static final String EXECUTE             = "Execute";
    /**
     * The key text here is a full English sentence, so rewording it changes the key itself; rows
     * that use the constant follow once recompiled, but a row written with the literal would not.
     */
    static final String EXECUTE_HINT        = "Execute SQL statement(s)";
    static final String EXECUTE_SELECTION   = "Execute Selection";
    static final String EXECUTE_SELECTION_HINT   = "Execute selected statement(s)";
    static final String SINGLE_STEP         = "SINGLE_STEP";
    static final String COMMIT              = "COMMIT";
    static final String ROLLBACK            = "ROLLBACK";
    static final String STOP                = "Stop";
    static final String STOP_HINT           = "Interrupt the SQL statement";
    static final String PREVIOUS_SQL        = "Previous SQL";
    static final String PREVIOUS_SQL_HINT   = "Recall previous SQL statement";
    static final String SQL_HISTORY         = "History";
    static final String SQL_HISTORY_HINT    = "Open a list of past SQL statements";
    static final String NEXT_SQL            = "Next SQL";
    static final String NEXT_SQL_HINT       = "Recall next SQL statement";
    static final String START_LOGGING       = "Start Logging...";
    static final String STOP_LOGGING        = "Stop Logging";

    static final String DATA                = "Data";
    static final String SAVE_RESULTS        = "Export...";
    static final String IMPORT              = "Import...";

    static final String SHOW_RESULTS_AS_GRID= "SHOW_RESULTS_AS_GRID";
    static final String SHOW_RESULTS_AS_TEXT= "SHOW_RESULTS_AS_TEXT";
    static final String NO_RESULT_SETS      = "NO_RESULT_SETS";
    /**
     * In both locale tables this key maps to a pattern in java.text.MessageFormat syntax whose
     * argument 0 is formatted as an integer. Formatted with 2, the German value gives
     * "Ergebnismenge &2".
     */
    static final String RESULT_SET_X        = "RESULT_SET_X";
    static final String RESULTS             = "RESULTS";

    static final String FAVORITES           = "FAVORITES";
    static final String ADD_TO_FAVORITES    = "ADD_TO_FAVORITES";
    static final String ORGANIZE_FAVORITES  = "ORGANIZE_FAVORITES";
    static final String SHOW_FAVORITES      = "SHOW_FAVORITES";
    static final String IMPORT_FAVORITES    = "IMPORT_FAVORITES";
    static final String EXPORT_FAVORITES    = "EXPORT_FAVORITES";

    static final String TOOLS               = "Tools";
    static final String LOOKUP_TABLE        = "Lookup Table Name";
    static final String LOOKUP_PROCEDURE    = "Lookup Procedure Name";
    static final String EDIT_QUERY          = "Edit Query";
    static final String INDEX_WIZARD        = "IndexConsultant";
    static final String OPEN_PLAN_VIEWER    = "OPEN_PLAN_VIEWER";
    static final String OPEN_PLAN_DIFF      = "OPEN_PLAN_DIFF";
    static final String OPEN_SPATIAL_VIEWER = "OPEN_SPATIAL_VIEWER";
    static final String OPEN_LOCKING_VIEWER = "OPEN_LOCKING_VIEWER";
    static final String OPEN_SQLA_PROFILER  = "OPEN_SQLA_PROFILER";
    static final String OPTIONS             = "Options...";

    static final String WINDOW              = "WINDOW";
    static final String NEW_TAB             = "NEW_TAB";
    static final String NEW_UNCONNECTED_TAB = "NEW_UNCONNECTED_TAB";
    static final String SELECT_NEXT_TAB     = "SELECT_NEXT_TAB";
    static final String SELECT_PREVIOUS_TAB = "SELECT_PREVIOUS_TAB";    
    static final String NEW_WINDOW          = "NEW_WINDOW";
    static final String CLOSE_TAB           = "CLOSE_TAB";
    static final String CLOSE_WINDOW        = "CLOSE_WINDOW";
    static final String TABS                = "TABS";
    /**
     * Both locale tables map this key to the pattern "{0}. {1}", two arguments joined by a period
     * and a space, so arguments 3 and "Query" give "3. Query".
     */
    static final String TABS_MENU_ITEM_TEXT = "TABS_MENU_ITEM_TEXT";    
    static final String NONE                = "NONE";
    
    static final String HELP                = "Help";
    static final String HELP_INDEX          = "Index";
    static final String HELP_SQL_SYNTAX     = "SQL Syntax";
    static final String HELP_KEYBOARD_SHORTCUTS = "HELP_KEYBOARD_SHORTCUTS";
    static final String ONLINE_RESOURCES    = "OnlineResources";
    static final String ABOUT               = "About";
    static final String CHECK_FOR_SOFTWARE_UPDATES = "CheckForSoftwareUpdates";
    
    /**
     * Static and final: a call through a subclass name such as MenuResources_de.getName() binds at
     * compile time to this method, and final stops a subclass from hiding it. Every locale class
     * therefore reports "MenuResources", the class-name stem that the _de and _fr suffixes extend.
     */
    static final String getName() {
	return "MenuResources";
    }
}
