/*
 * Declares the keys used by the history resource bundle. Each constant's value is the string that
 * is actually looked up, and HistoryResources pairs each one with its text. getName returns the
 * bundle name that callers pass to ISQLResource.getISQLString. Code can look keys up by their
 * literal value: HistoryPage asks for "ConfirmClear", which equals CONFIRM_CLEAR. Changing a
 * constant's value therefore breaks both the resource row and any literal lookup.
 */
package sybase.isql;

/**
 * The Base resource class for History
 *
 */
class HistoryResourcesBase extends ISQLResource {

	/**
	 * For OK and CANCEL, the key text is the same as the English text.
	 */
	static final String OK = "OK";
    static final String CANCEL = "Cancel";
    static final String COMMAND_HISTORY = "CommandHistory";
    static final String COPY_BUTTON_TOOLTIP = "CopyButtonTooltip";
    static final String DELETE_BUTTON_TOOLTIP = "DeleteButtonTooltip";
    static final String SAVE_BUTTON_TOOLTIP = "SaveButtonTooltip";
    /**
     * HistoryPage.actionPerformed looks up this value as the literal "ConfirmClear", so the two
     * must stay equal.
     */
    static final String CONFIRM_CLEAR = "ConfirmClear";
    static final String SQL_STATEMENTS = "SQLStatements";
    static final String TIME = "TIME";
    static final String SEARCH = "SEARCH";
    static final String TIME_SORT_ORDER_ASC_TOOLTIP = "TIME_SORT_ORDER_ASC_TOOLTIP";
    static final String TIME_SORT_ORDER_DESC_TOOLTIP = "TIME_SORT_ORDER_DESC_TOOLTIP";
    static final String CONFIRM_DELETE = "CONFIRM_DELETE";
    static final String SHOW_LABEL = "SHOW_LABEL";
    static final String SHOW_SQL_FROM_WINDOW = "SHOW_SQL_FROM_WINDOW";
    static final String SHOW_SQL_FROM_TAB = "SHOW_SQL_FROM_TAB";
    static final String SHOW_SQL_RUN_ON_DATABASE = "SHOW_SQL_RUN_ON_DATABASE";
    static final String SHOW_SQL_RUN_ON_ALL_DATABASES = "SHOW_SQL_RUN_ON_ALL_DATABASES";
    static final String SQL_ERROR_HELP_LINK = "SQL_ERROR_HELP_LINK";
    static final String TOOLS_BUTTON = "TOOLS_BUTTON";
    static final String TOOLS_DELETE_HISTORY = "TOOLS_DELETE_HISTORY";
    static final String TOOLS_COPY_HISTORY = "TOOLS_COPY_HISTORY";
    static final String TOOLS_EXPORT_HISTORY = "TOOLS_EXPORT_HISTORY";
    static final String TOOLS_CLEAR_HISTORY = "TOOLS_CLEAR_HISTORY";
    static final String TIME_FORMAT_MS = "TIME_FORMAT_MS";
    static final String TIME_FORMAT_SEC = "TIME_FORMAT_SEC";
    static final String TIME_FORMAT_SEC2 = "TIME_FORMAT_SEC2";
    static final String TIME_FORMAT_MIN_SEC = "TIME_FORMAT_MIN_SEC";
    static final String TIME_FORMAT_HR_MIN = "TIME_FORMAT_HR_MIN";
    static final String DATE_FORMAT_TODAY = "DATE_FORMAT_TODAY";
    static final String DATE_FORMAT_YESTERDAY = "DATE_FORMAT_YESTERDAY";
    static final String DATE_FORMAT_PAST_WEEK = "DATE_FORMAT_PAST_WEEK";
    static final String DATE_FORMAT_OLD = "DATE_FORMAT_OLD";
    static final String TIMESTAMP_LABEL = "TIMESTAMP_LABEL";
    static final String EXECUTION_TIME_LABEL = "EXECUTION_TIME_LABEL";
    static final String ROWS_FETCHED_LABEL = "ROWS_FETCHED_LABEL";
    static final String RESULT_SETS_LABEL = "RESULT_SETS_LABEL";
    static final String UPDATE_COUNTS_LABEL = "UPDATE_COUNTS_LABEL";
    static final String MENU_COPY = "MENU_COPY";
    static final String MENU_COPY_WITH_STATS = "MENU_COPY_WITH_STATS";
    static final String MENU_SEND_TO = "MENU_SEND_TO";
    static final String MENU_SEND_TO_EDITOR = "MENU_SEND_TO_EDITOR";
    static final String MENU_SEND_TO_FAVORITE = "MENU_SEND_TO_FAVORITE";
    static final String MENU_DELETE = "MENU_DELETE";
    static final String MENU_DELETE_SELECTED_STATEMENTS = "MENU_DELETE_SELECTED_STATEMENTS";
    static final String MENU_DELETE_HISTORY = "MENU_DELETE_HISTORY";
    static final String MENU_SAVE_HISTORY = "MENU_SAVE_HISTORY";
    /**
     * The value is "SELECT_ALL", not the constant's own name, so a lookup by literal must use
     * "SELECT_ALL".
     */
    static final String MENU_SELECT_ALL = "SELECT_ALL";
    static final String MENU_GOTO_SQL = "MENU_GOTO_SQL";
    static final String MENU_GOTO_HISTORY = "MENU_GOTO_HISTORY";
    static final String MENU_HELP = "MENU_HELP";
    static final String MENU_HELP_FOR_ERROR = "MENU_HELP_FOR_ERROR";
    static final String MENU_HELP_FOR_STATEMENT = "MENU_HELP_FOR_STATEMENT";
    static final String MENU_OPTIONS = "MENU_OPTIONS";
    static final String ERR_STATEMENT_NOT_IN_EDITOR = "ERR_STATEMENT_NOT_IN_EDITOR";
    static final String ERR_NO_HELP_FOR_ERROR_CODE = "ERR_NO_HELP_FOR_ERROR_CODE";
    static final String ERR_NO_HELP_FOR_SQL = "ERR_NO_HELP_FOR_SQL";
    static final String WARNING_HISTORY_ITEM_IS_FILTERED_OUT = "WARNING_HISTORY_ITEM_IS_FILTERED_OUT";

	/**
	 * Returns the name of the subclass that holds the text rather than this base class.
	 * HistoryPage gets it through HistoryResources.getName(), which resolves to this inherited
	 * static method.
	 */
	static final String getName()
    {
        return "HistoryResources";
    }
}
