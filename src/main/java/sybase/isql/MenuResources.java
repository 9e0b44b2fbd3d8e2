/*
 * Supplies the English text for menu titles, menu items and tool bar hints as one flat table of
 * key and text pairs, which getContents hands to the base class. The keys are constants taken
 * unqualified from MenuResourcesBase or a type it inherits, so the rest of the code looks texts up
 * by those constants. The indentation groups each item under its menu only for reading; the array
 * itself has no nesting.
 */
package sybase.isql;

/**
 * English resource bundle for the menus, menu items and tool bar hints. A '&amp;' marks the
 * mnemonic of a menu or menu item.
 */
public class MenuResources extends MenuResourcesBase {
    /**
     * Each row is a key followed by its text. Most texts mark a mnemonic with '&', so "E&xit"
     * makes x the key for Exit; NONE, NO_RESULT_SETS, TABS_MENU_ITEM_TEXT and the _HINT entries
     * have no mnemonic. A key ending in _HINT holds the tool bar sentence for the item with the
     * same stem, as with EXECUTE and EXECUTE_HINT. Two texts are message patterns: RESULT_SET_X
     * formats its argument as an integer, so 3 gives "Result Set &3" with the digit as mnemonic,
     * and TABS_MENU_ITEM_TEXT joins two arguments, so 2 and Query give "2. Query".
     */
    static final Object[][] _contents = {

        { FILE                , "&File" },
            { NEW                 , "&New" },
            { OPEN                , "&Open..." },
            { OPEN_PLAN           , "Open Pla&n..." },
            { SAVE_QUERY          , "&Save" },
            { SOURCE_CONTROL      , "Source &Control" },
            { SAVE_QUERY_AS       , "Save &As..." },
            { PRINT_QUERY         , "&Print..." },
            { RUN_SCRIPT          , "&Run Script..." },
            { EXIT                , "E&xit" },

            { SCC_OPEN            , "Open Source Control &Project..." },
            { SCC_GET             , "&Get Latest Version..." },
            { SCC_CHECKOUT        , "Check &Out..." },
            { SCC_CHECKIN         , "Check &In..." },
            { SCC_UNDO_CHECKOUT   , "&Undo Check Out..." },
            { SCC_DIFF            , "&Compare Versions..." },
            { SCC_HISTORY         , "&History" },
            { SCC_PROPERTIES      , "P&roperties..." },
            { SCC_RUN             , "Run Source Control &Manager" },

        { EDIT                , "&Edit" },
            { UNDO                , "&Undo" },
            { REDO                , "&Redo" },
            { CUT                 , "Cu&t" },
            { COPY                , "&Copy" },
            { PASTE               , "&Paste" },
            { DELETE              , "&Delete" },

            { ADVANCED                    , "Ad&vanced" },
            { CLEAR_SQL                   , "C&lear SQL" },
            { INSERT_FILE                 , "&Insert File..." },
            { FIND_REPLACE                , "&Find/Replace..." },
            { FIND_NEXT                   , "Find &Next" },
            { GO_TO_LINE                  , "&Go To..." },
            { SELECT                      , "&Select" },
            { OPEN_TEXT_COMPLETER         , "Open Te&xt Completer" },
            { INDENT_TEXT_LEFT            , "&Decrease Indent" },
            { INDENT_TEXT_RIGHT           , "&Increase Indent" },
            { ADD_REMOVE_DASH_COMMENT     , "Add/Remove Das&h Comments" },
            { ADD_REMOVE_SLASH_COMMENT    , "Add/Remove Sla&sh Comments" },
            { SELECT_ALL                  , "Select &All" },
            { SELECT_LINE                 , "Select &Line" },
            { SELECT_STATEMENT            , "Select &Statement" },
            { SELECT_NEXT_STATEMENT       , "Select &Next Statement" },
            { SELECT_PREV_STATEMENT       , "Select &Previous Statement" },

        { SQL                      , "&SQL" },
            { EXECUTE                  , "&Execute" },
            { EXECUTE_HINT             , "Execute SQL statement(s)" },
            { EXECUTE_SELECTION        , "Execute Selec&tion" },
            { EXECUTE_SELECTION_HINT   , "Execute selected statement(s)" },
            { SINGLE_STEP              , "Sin&gle Step" },
            { STOP                     , "&Stop" },
            { STOP_HINT                , "Interrupt the SQL statement" },
            { PREVIOUS_SQL             , "&Previous SQL" },
            { PREVIOUS_SQL_HINT        , "Recall previous SQL statement" },
            { SQL_HISTORY              , "&History..." },
            { SQL_HISTORY_HINT         , "Open a list of past SQL statements" },
            { NEXT_SQL                 , "&Next SQL" },
            { NEXT_SQL_HINT            , "Recall next SQL statement" },
            { START_LOGGING            , "St&art Logging..." },
            { STOP_LOGGING             , "St&op Logging" },
            { CONNECT                  , "&Connect..." },
            { CONNECT_HINT             , "Connect to a database" },
            { DISCONNECT               , "&Disconnect" },
            { DISCONNECT_HINT          , "Disconnect from the database" },
            { COMMIT                   , "Co&mmit" },
            { ROLLBACK                 , "Roll&back" },

        { DATA                , "&Data" },
            { SAVE_RESULTS        , "&Export..." },
            { IMPORT              , "&Import..." },

            { SHOW_RESULTS_AS_GRID     , "Show Results in a &Scrollable Table" },
            { SHOW_RESULTS_AS_TEXT     , "Show Results as &Text" },
            { NO_RESULT_SETS           , "No Result Sets" },
            { RESULT_SET_X             , "Result Set &{0,number,integer}" },
            { RESULTS                  , "&Results" },

        { FAVORITES                , "F&avorites" },
            { ADD_TO_FAVORITES         , "&Add to Favorites..." },
            { ORGANIZE_FAVORITES       , "&Organize Favorites..." },
            { SHOW_FAVORITES           , "&Show Favorites" },
            { IMPORT_FAVORITES         , "&Import Favorites..." },
            { EXPORT_FAVORITES         , "&Export Favorites..." },

        { TOOLS                , "&Tools" },
            { LOOKUP_TABLE         , "Lookup &Table Name..." },
            { LOOKUP_PROCEDURE     , "Lookup &Procedure Name..." },
            { EDIT_QUERY           , "Edit &Query" },
            { INDEX_WIZARD         , "&Index Consultant" },
            { OPEN_PLAN_VIEWER     , "Plan &Viewer" },
            { OPEN_PLAN_DIFF       , "Compare Pla&ns" },
            { OPEN_SPATIAL_VIEWER  , "&Spatial Viewer" },
            { OPEN_LOCKING_VIEWER  , "Loc&king Viewer" },
            { OPEN_SQLA_PROFILER   , "SQL &Anywhere Profiler" },
            { OPTIONS              , "&Options..." },

        { WINDOW                  , "&Window" },
            { CLOSE_TAB               , "&Close Tab" },
            { CLOSE_WINDOW            , "Close &Window" },
            { NONE                    , "(None)" },
            { NEW_WINDOW              , "&New Window" },
            { NEW_TAB                 , "New &Tab" },
            { NEW_UNCONNECTED_TAB     , "New &Unconnected Tab" },
            { SELECT_NEXT_TAB         , "Select Ne&xt Tab" },
            { SELECT_PREVIOUS_TAB     , "Select &Previous Tab" },
            { TABS                    , "Ta&bs" },
            { TABS_MENU_ITEM_TEXT     , "{0}. {1}" },

        { HELP                    , "&Help" },
            { HELP_INDEX              , "Interactive SQL &Help" },
            { HELP_SQL_SYNTAX         , "&SQL Syntax" },
            { HELP_KEYBOARD_SHORTCUTS , "&Keyboard Shortcuts" },
            { ONLINE_RESOURCES        , "SQL Anywhere &Online Resources" },
            { ABOUT                   , "&About Interactive SQL" },
            { CHECK_FOR_SOFTWARE_UPDATES, "Check for &Updates" }
    };

    /**
     * Returns the static table itself rather than a copy, so callers must not change its rows; any
     * change would show in every later lookup through this class.
     */
    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
