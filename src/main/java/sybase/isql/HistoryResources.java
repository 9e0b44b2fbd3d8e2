/*
 * Supplies English text for the history keys declared in HistoryResourcesBase, as rows that
 * getContents hands to the resource lookup. Many values are MessageFormat patterns whose
 * placeholders callers fill. For example, TIME_FORMAT_MIN_SEC takes minutes and seconds as
 * arguments 0 and 1, so 2 and 5 give "2 min 5 sec".
 */
package sybase.isql;

public class HistoryResources extends HistoryResourcesBase {
	/**
	 * Each row pairs a key constant with its text. TIME_FORMAT_SEC allows up to two decimals, so
	 * 1.234 gives "1.23 sec"; TIME_FORMAT_SEC2 allows one, so 12.34 gives "12.3 sec". In
	 * DATE_FORMAT_PAST_WEEK, the E date pattern shows the abbreviated weekday.
	 */
	static final Object _contents[][] = { 
			{COMMAND_HISTORY, "History"},
	        {COPY_BUTTON_TOOLTIP, "Copy"},
	        {DELETE_BUTTON_TOOLTIP, "Delete selected item"},
	        {SAVE_BUTTON_TOOLTIP, "Save history as .SQL file"},
	        {OK, "OK"},
	        {CANCEL, "Cancel"},
	        {CONFIRM_CLEAR, "Are you sure you want to remove all statements from the history?\nThis action cannot be undone."},
	        {CONFIRM_DELETE,"Are you sure you want to delete the selected statements?\nThis action cannot be undone."},
	        {SEARCH, "Search"}, 
	        {TOOLS_BUTTON, "&Tools"}, 
	        {SHOW_LABEL, "&Show:"},
	        {SHOW_SQL_FROM_WINDOW, "SQL run in this window"}, 
	        {SHOW_SQL_FROM_TAB, "SQL run in this tab"}, 
	        {SHOW_SQL_RUN_ON_DATABASE, "SQL run on {0}"}, 
	        {SHOW_SQL_RUN_ON_ALL_DATABASES, "SQL run on all databases"},
	        {TIME_SORT_ORDER_ASC_TOOLTIP, "Older statements are listed first"}, 
	        {TIME_SORT_ORDER_DESC_TOOLTIP, "Newer statements are listed first"}, 
	        {TIME, "Time"},
	        {SQL_STATEMENTS, "SQL Statements"}, 
	        {TOOLS_COPY_HISTORY, "&Copy selected SQL"},
	        {TOOLS_EXPORT_HISTORY, "&Export selected SQL..."},
	        {TOOLS_DELETE_HISTORY, "&Delete selected SQL"},
	        {TOOLS_CLEAR_HISTORY, "De&lete all history"},
	        {TIME_FORMAT_MS, "{0,number,integer} ms"},
	        {TIME_FORMAT_SEC, "{0,number,#.##} sec"},
	        {TIME_FORMAT_SEC2, "{0,number,##.#} sec"},
	        {TIME_FORMAT_MIN_SEC, "{0,number,integer} min {1,number,integer} sec"},
	        {TIME_FORMAT_HR_MIN, "{0,number,integer} hour {1,number,integer} min"},
	        {DATE_FORMAT_TODAY, "Today {0,time,short}"},
	        {DATE_FORMAT_YESTERDAY, "Yesterday {0,time,short}"},
	        {DATE_FORMAT_PAST_WEEK, "{0,date,E} {0,time,short}"},
	        {DATE_FORMAT_OLD, "{0,date,short} {0,time,short}"},
	        {TIMESTAMP_LABEL, "Date:"},
	        {EXECUTION_TIME_LABEL, "Execution time:"},
	        {ROWS_FETCHED_LABEL, "Rows fetched:"},
	        {RESULT_SETS_LABEL, "Result sets:"},
	        {UPDATE_COUNTS_LABEL, "Update counts:"},
	        {MENU_COPY, "&Copy"},
	        {MENU_COPY_WITH_STATS, "Copy With Statistics"},
	        {MENU_SEND_TO, "Send &to"},
	        {MENU_SEND_TO_EDITOR, "SQL &Editor"},
	        {MENU_SEND_TO_FAVORITE, "&Favorite"},
	        {MENU_DELETE, "&Delete"},
	        {MENU_DELETE_SELECTED_STATEMENTS, "Se&lected Statements"},
	        {MENU_DELETE_HISTORY, "H&istory"},
	        {MENU_SAVE_HISTORY, "&Save History"},
	        {MENU_SELECT_ALL, "Select &All"},
	        {MENU_GOTO_SQL, "&Go To SQL"},
	        {MENU_HELP, "&Help"},
	        {MENU_HELP_FOR_STATEMENT, "For \"{0}\""}, 
	        {MENU_HELP_FOR_ERROR, "For error {0,number,integer}"}, 
	        {MENU_OPTIONS, "&Options"},
	        {SQL_ERROR_HELP_LINK, "Show help for this error"},
	        {ERR_STATEMENT_NOT_IN_EDITOR, "The statement is no longer in the editor."},
	        {ERR_NO_HELP_FOR_ERROR_CODE, "There is no help for error code {0,number,integer}."},
	        {ERR_NO_HELP_FOR_SQL, "There is no help for \"{0}\"."},
	        {WARNING_HISTORY_ITEM_IS_FILTERED_OUT, 
	        	 "The current filter has removed the statement from the list.\n" +
	        	 "Do you want to remove the filter so the statement can be shown?"},
	        };
	
	@Override
	public Object[][] getContents()
    {
        // Returns the same static array on every call, not a copy.
        return _contents;
    }

}
