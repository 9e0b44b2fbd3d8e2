package sybase.isql;

/**
 * Japanese text for the same keys as the de and fr tables. Only the second column differs between
 * them.
 */
public class HistoryResources_ja extends HistoryResourcesBase
{

    static final Object[][] _contents = {
        { "CommandHistory", "\u5c65\u6b74" },                      // Command History dialog title
        { "CopyButtonTooltip", "\u30b3\u30d4\u30fc" },                 // copy button tooltip
        { "DeleteButtonTooltip", "\u9078\u629e\u3057\u305f\u9805\u76ee\u306e\u524a\u9664" },           // delete button tooltip
        { "SaveButtonTooltip", ".SQL \u30d5\u30a1\u30a4\u30eb\u3068\u3057\u3066\u5c65\u6b74\u3092\u4fdd\u5b58" },              // save button tooltip
        { "OK", "OK" },                                   // OK button text
        { "Cancel", "\u30ad\u30e3\u30f3\u30bb\u30eb" },                               // Cancel button text
        { "ConfirmClear", "\u5c65\u6b74\u304b\u3089\u3059\u3079\u3066\u306e\u6587\u3092\u524a\u9664\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b?\n\u3053\u306e\u64cd\u4f5c\u306f\u53d6\u308a\u6d88\u305b\u307e\u305b\u3093\u3002" },    // clearing history confirmation dialog
        { "CONFIRM_DELETE", "\u9078\u629e\u3055\u308c\u305f\u6587\u3092\u524a\u9664\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b?\n\u3053\u306e\u64cd\u4f5c\u306f\u53d6\u308a\u6d88\u305b\u307e\u305b\u3093\u3002" },  // deleting history item confirmation dialog
        { "SEARCH", "\u691c\u7d22" },                               // Search button text
        { "TOOLS_BUTTON", "\u30c4\u30fc\u30eb(&T)" },						// Tools button text
        { "SHOW_LABEL", "\u8868\u793a(&S): " },				// "Show:" label
        { "SHOW_SQL_FROM_WINDOW", "\u3053\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3067 SQL \u3092\u5b9f\u884c" },				// Filter drop-down list: "from this Window"
        { "SHOW_SQL_FROM_TAB", "\u3053\u306e\u30bf\u30d6\u3067 SQL \u3092\u5b9f\u884c" },					   // Filter drop-down list: "from this Tab"
        { "SHOW_SQL_RUN_ON_DATABASE", "{0} \u3067 SQL \u3092\u5b9f\u884c" },		   // Filter drop-down list: "run on database"
        { "SHOW_SQL_RUN_ON_ALL_DATABASES", "\u3059\u3079\u3066\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067 SQL \u3092\u5b9f\u884c" },  // Filter drop-down list: "run on all databases"
		{ "TIME_SORT_ORDER_ASC_TOOLTIP", "\u53e4\u3044\u6587\u304b\u3089\u9806\u306b\u8868\u793a" },
		{ "TIME_SORT_ORDER_DESC_TOOLTIP", "\u65b0\u3057\u3044\u6587\u304b\u3089\u9806\u306b\u8868\u793a" },
        { "TIME", "\u6642\u9593" },					    // time column header text
		{ "SQLStatements", "SQL \u6587" },		// SQL Statements column header text
        { "TOOLS_COPY_HISTORY", "\u9078\u629e\u3055\u308c\u305f SQL \u3092\u30b3\u30d4\u30fc(&C)" },        // Tools / Copy Selected SQL...
        { "TOOLS_EXPORT_HISTORY", "\u9078\u629e\u3055\u308c\u305f SQL \u3092\u30a8\u30af\u30b9\u30dd\u30fc\u30c8(&E)..." },        // Tools / Export Selected SQL...
        { "TOOLS_DELETE_HISTORY", "\u9078\u629e\u3055\u308c\u305f SQL \u3092\u524a\u9664(&D)" },        // Tools / Delete Selected SQL
        { "TOOLS_CLEAR_HISTORY", "\u3059\u3079\u3066\u306e\u5c65\u6b74\u3092\u524a\u9664(&L)" },        // Tools / Clear All History
        { "TIME_FORMAT_MS", "{0,number,integer} \u30df\u30ea\u79d2" },		// time format: milliseconds
        { "TIME_FORMAT_SEC", "{0,number,#.##} \u79d2" },					  // time format: seconds
        { "TIME_FORMAT_SEC2", "{0,number,##.#} \u79d2" },				 // time format: seconds
        { "TIME_FORMAT_MIN_SEC", "{0,number,integer} \u5206 {1,number,integer} \u79d2" },	// time format: minutes & seconds
        { "TIME_FORMAT_HR_MIN", "{0,number,integer} \u6642\u9593 {1,number,integer} \u5206" },	 // time format: hours & minutes
        { "DATE_FORMAT_TODAY", "\u672c\u65e5 {0,time,short}" },								// date format: today
        { "DATE_FORMAT_YESTERDAY", "\u6628\u65e5 {0,time,short}" },							   // date format: yesterday
        { "DATE_FORMAT_PAST_WEEK", "{0,date,E} {0,time,short}" },						// date format: past week
        { "DATE_FORMAT_OLD", "{0,date,short} {0,time,short}" },						// date format: more than a week old
		{ "TIMESTAMP_LABEL", "\u65e5\u4ed8: " },							// label for Timestamp in History Details window
		{ "EXECUTION_TIME_LABEL", "\u5b9f\u884c\u6642\u9593: " },							// label for Execution Time in History Details window
		{ "ROWS_FETCHED_LABEL", "\u30d5\u30a7\u30c3\u30c1\u3055\u308c\u305f\u30ed\u30fc: " },							// label for Rows Fetched in History Details window
		{ "RESULT_SETS_LABEL", "\u7d50\u679c\u30bb\u30c3\u30c8: " },							// label for Result Sets in History Details window
		{ "UPDATE_COUNTS_LABEL", "\u66f4\u65b0\u30ab\u30a6\u30f3\u30c8: " },					// label for Update Counts in History Details window
		{ "MENU_COPY", "\u30b3\u30d4\u30fc(&C)" },								// "Copy" submenu text
		{ "MENU_SEND_TO", "\u9001\u308b(&T)" },							// "Send to" submenu text
		{ "MENU_SEND_TO_EDITOR", "SQL \u30a8\u30c7\u30a3\u30bf(&E)" },						  // "Send to" / "Editor" submenu text
		{ "MENU_SEND_TO_FAVORITE", "\u304a\u6c17\u306b\u5165\u308a(&F)" },						  // "Send to" / "Favorite" submenu text
		{ "MENU_DELETE", "\u524a\u9664(&D)" },							  // "Delete" submenu text
		{ "MENU_DELETE_SELECTED_STATEMENTS", "\u9078\u629e\u6587(&L)" },   // "Delete" / "Selected statements" submenu text
		{ "MENU_DELETE_HISTORY", "\u5c65\u6b74(&I)" },					// "Delete" / "History" submenu text
		{ "MENU_SAVE_HISTORY", "\u5c65\u6b74\u3092\u4fdd\u5b58(&S)" },					// "Save history" submenu text
		{ "SELECT_ALL", "\u3059\u3079\u3066\u9078\u629e(&A)" },						// "Select all" submenu text
		{ "MENU_GOTO_SQL", "SQL \u306b\u79fb\u52d5(&G)" },					// "Go to SQL" submenu text
		{ "MENU_HELP", "\u30d8\u30eb\u30d7(&H)" },							  // "Help" submenu text
		{ "MENU_HELP_FOR_STATEMENT", "\"{0}\"" },		   // "Help" / <statement> submenu text
		{ "MENU_HELP_FOR_ERROR", "\u30a8\u30e9\u30fc {0,number,integer}" }, // "Help" / <error code> submenu text
		{ "MENU_OPTIONS", "\u30aa\u30d7\u30b7\u30e7\u30f3(&O)" },				// "Options" submenu text
        { "SQL_ERROR_HELP_LINK", "\u3053\u306e\u30a8\u30e9\u30fc\u306e\u30d8\u30eb\u30d7\u3092\u8868\u793a" }, // history dialog only - help link
		{ "ERR_STATEMENT_NOT_IN_EDITOR", "\u6587\u306f\u30a8\u30c7\u30a3\u30bf\u306b\u306f\u5b58\u5728\u3057\u307e\u305b\u3093\u3002" },		// error: statement not in editor
		{ "ERR_NO_HELP_FOR_ERROR_CODE", "\u30a8\u30e9\u30fc\u30b3\u30fc\u30c9 {0,number,integer} \u306e\u30d8\u30eb\u30d7\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },			 // error: no help for this error code
		{ "ERR_NO_HELP_FOR_SQL", "\"{0}\" \u306e\u30d8\u30eb\u30d7\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },					   // error: no help for this statement
		{ "WARNING_HISTORY_ITEM_IS_FILTERED_OUT", "\u73fe\u5728\u306e\u30d5\u30a3\u30eb\u30bf\u3067\u306f\u30ea\u30b9\u30c8\u304b\u3089\u6587\u304c\u524a\u9664\u3055\u308c\u3066\u3044\u307e\u3059\u3002\n\u30d5\u30a3\u30eb\u30bf\u3092\u524a\u9664\u3057\u3066\u6587\u3092\u8868\u793a\u3067\u304d\u308b\u3088\u3046\u306b\u3057\u307e\u3059\u304b?" },
	};

    /**
     * Returns the static array itself rather than a copy, so any change made through the result is
     * seen by every later caller.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
}
