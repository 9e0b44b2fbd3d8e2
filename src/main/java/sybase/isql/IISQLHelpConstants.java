/*
 * Gathers the string keys that name help topics, so code asking for help on a window, options page
 * or viewer refers to one shared constant instead of a literal. Interface fields are implicitly
 * public, static and final, so any class can read them as IISQLHelpConstants.NAME or by
 * implementing the interface.
 */
package sybase.isql;

//
// this interface will contain a String constant for each help topic we have
//
public interface IISQLHelpConstants
{
    public final static String HELP_ISQL_MAIN_PAGE          = "HELP_ISQL_MAIN_PAGE";
	public final static String HELP_ISQL_TABLE_BROWSER      = "HELP_ISQL_TABLE_BROWSER"      ;
	public final static String HELP_ISQL_PROCEDURE_BROWSER  = "HELP_ISQL_PROCEDURE_BROWSER"  ;
	
	/**
	 * The options-dialog topics, one key per page; each value repeats its field name exactly.
	 */
	public final static String HELP_ISQL_OPTIONS_GENERAL        = "HELP_ISQL_OPTIONS_GENERAL";   
	public final static String HELP_ISQL_OPTIONS_HISTORY        = "HELP_ISQL_OPTIONS_HISTORY";   
	public final static String HELP_ISQL_OPTIONS_COMMANDS       = "HELP_ISQL_OPTIONS_COMMANDS";   
	public final static String HELP_ISQL_OPTIONS_APPEARANCE     = "HELP_ISQL_OPTIONS_APPEARANCE";   
	public final static String HELP_ISQL_OPTIONS_IMPORTEXPORT   = "HELP_ISQL_OPTIONS_IMPORTEXPORT";   
	public final static String HELP_ISQL_OPTIONS_MESSAGES       = "HELP_ISQL_OPTIONS_MESSAGES";
	public final static String HELP_ISQL_OPTIONS_COMPATIBILITY  = "HELP_ISQL_OPTIONS_COMPATIBILITY";
	public final static String HELP_ISQL_OPTIONS_TOOLBAR  = "HELP_ISQL_OPTIONS_TOOLBAR";
	public final static String HELP_ISQL_OPTIONS_SOURCE_CONTROL = "HELP_ISQL_OPTIONS_SOURCE_CONTROL";
	
	/**
	 * Topics for SQL syntax, keyboard shortcuts, the index wizard, favorites management and the
	 * spatial viewer.
	 */
	public final static String HELP_ISQL_SQL_SYNTAX = "HELP_ISQL_SQL_SYNTAX";
	public final static String HELP_ISQL_KEYBOARD_SHORTCUTS = "HELP_ISQL_KEYBOARD_SHORTCUTS";
	public final static String HELP_ISQL_INDEX_WIZARD="HELP_ISQL_INDEX_WIZARD";
	public final static String HELP_ISQL_ADD_TO_FAVORITES="HELP_ISQL_ADD_TO_FAVORITES";
	public final static String HELP_ISQL_EDIT_SQL_STATEMENTS ="HELP_ISQL_EDIT_SQL_STATEMENTS";
	public final static String HELP_ISQL_IMPORT_FAVORITE ="HELP_ISQL_IMPORT_FAVORITE";
	public final static String HELP_ISQL_MOVE_FAVORITE ="HELP_ISQL_MOVE_FAVORITE";
	public final static String HELP_ISQL_ORGANIZE_FAVORITES ="HELP_ISQL_ORGANIZE_FAVORITES";
	public final static String HELP_ISQL_SPATIAL_VIEWER = "HELP_ISQL_SPATIAL_VIEWER";

	/**
	 * Unlike every other key here, the value drops the ISQL part of the field name, so anything
	 * matching topics by string must use HELP_PLAN_DIFF_VIEWER.
	 */
	public final static String HELP_ISQL_PLAN_DIFF_VIEWER = "HELP_PLAN_DIFF_VIEWER";
}
