/*
 * Provides the localized text for the options dialog as one fixed table of key/value rows, and
 * getContents hands that table to its caller. Each row pairs a lookup key with its display string,
 * which is written as Unicode escapes. Rows are grouped by indentation under the header keys of
 * each section: STR_CHART_LAYOUT, STR_CHART_COLORS, STR_OVERVIEW, STR_GENERAL, STR_TABLE and
 * STR_GRAPH. INFO_RESTART_REQUIRED stands alone between the general and table groups.
 */
package sybase.mlprofiler;

/**
 * Adds no state of its own beyond the static table, and getContents is its only method.
 */
public class OptionsResources_zh extends Resources implements IOptionsResources
{
	/**
	 * Column 0 of each row holds the key and column 1 holds the text, so every row must stay
	 * exactly two elements long. Java allows the comma after the last row, and it adds no element.
	 * Several ERR_ strings hold {0} and {1} placeholders for a caller to fill in. For example,
	 * ERR_BAD_HEIGHT and ERR_BAD_GAP take the lower bound as {0} and the upper bound as {1}, and
	 * ERR_BAD_NUMBER takes the rejected text as {0}. In a label, the marker (&X) names its
	 * mnemonic letter. Each BUTTON_*_MNEMONIC row gives that letter on its own, and the matching
	 * tooltip repeats it in parentheses, so change both rows together.
	 */
	static final Object[][] _contents = 
	{
		{ "STR_TITLE", "\u9009\u9879" },
			
		{ "STR_TITLE_MAC", "\u9996\u9009\u9879" },

		{ "ACCESSIBLE_DESCRIPTION", "\u6b64\u5bf9\u8bdd\u6846\u7528\u4e8e\u66f4\u6539\u5168\u5c40\u9009\u9879\u3002" },

		{ "STR_CHART_LAYOUT", "\u56fe\u8868\u5e03\u5c40" },
			{ "LABEL_BAR_MIN_HEIGHT", "\u540c\u6b65\u680f\u6700\u5c0f\u9ad8\u5ea6(&M):" },
				{ "STR_PIXELS", "\u50cf\u7d20" },
				{ "ERR_BAD_HEIGHT", "\u9ad8\u5ea6\u5fc5\u987b\u5728 {0} \u548c {1} \u4e4b\u95f4\u3002" },
			{ "LABEL_BAR_GAP", "\u540c\u6b65\u680f\u4e4b\u95f4\u7684\u5782\u76f4\u95f4\u9694(&G):" },
				{ "STR_PERCENT", "%" },
				{ "ERR_BAD_GAP", "\u95f4\u9694\u767e\u5206\u6bd4\u5fc5\u987b\u5728 {0} \u548c {1} \u4e4b\u95f4\u3002" },
			{ "ERR_BAD_NUMBER", "\u503c \'{0}\' \u4e0d\u662f\u6709\u6548\u6574\u6570\u6216\u8d85\u51fa\u8303\u56f4\u3002" },
			{ "CHECK_SHOW_HORIZONTAL", "\u663e\u793a\u6c34\u5e73\u56fe\u8868\u6807\u5c3a(&Z)" },
			{ "CHECK_SHOW_VERTICAL", "\u663e\u793a\u5782\u76f4\u56fe\u8868\u6807\u5c3a(&V)" },
			{ "CHECK_AUTO_SCROLL", "\u8fde\u63a5\u540e\u81ea\u52a8\u6eda\u52a8\u56fe\u8868(&S)" },
		{ "STR_CHART_COLORS", "\u56fe\u8868\u989c\u8272" },
			{ "LABEL_SYNC_REQUEST", "\u540c\u6b65\u8bf7\u6c42(&Y):" },
			{ "LABEL_RECEIVING_UPLOAD", "\u63a5\u6536\u4e0a\u8f7d(&R):" },
			{ "LABEL_AWAITING_CONN_FOR_SYNC", "\u83b7\u53d6 DB \u5de5\u4f5c(&W):" },
			{ "LABEL_CONNECTING", "\u8fde\u63a5(&E):" },
			{ "LABEL_AUTH_USER", "\u9274\u5b9a\u7528\u6237(&T):" },
			{ "LABEL_BEGIN_SYNC", "\u5f00\u59cb\u540c\u6b65(&B):" },
			{ "LABEL_APPLY_UPLOAD", "\u5e94\u7528\u4e0a\u8f7d(&U):" },
			{ "LABEL_PREPARE_FOR_DOWNLOAD", "\u51c6\u5907\u4e0b\u8f7d(&P):" },
			{ "LABEL_FETCH_DOWNLOAD", "\u8bfb\u53d6\u4e0b\u8f7d(&F):" },
			{ "LABEL_END_SYNC", "\u7ed3\u675f\u540c\u6b65(&Z):" },
			{ "LABEL_SENDING_DOWNLOAD", "\u53d1\u9001\u4e0b\u8f7d(&N):" },
			{ "LABEL_WAITING_FOR_DOWNLOAD_ACK", "\u7b49\u5f85\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54(&I):" },
			{ "LABEL_AWAITING_CONN_FOR_ACK", "\u83b7\u53d6\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54\u7684 DB \u5de5\u4f5c(&O):" },
			{ "LABEL_CONNECTING_FOR_ACK", "\u4e3a\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54\u8fde\u63a5(&K):" },
			{ "LABEL_NON_BLOCKING_DOWNLOAD_ACK", "\u975e\u963b\u585e\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54(&G):" },
			{ "LABEL_CHART_BACKGROUND", "\u56fe\u8868\u80cc\u666f(&C):" },
			{ "LABEL_SYNC_OUTLINE_SELECTED", "\u6240\u9009\u7684\u540c\u6b65\u8f6e\u5ed3(&S):" },
			{ "LABEL_SYNC_OUTLINE", "\u540c\u6b65\u8f6e\u5ed3(&L):" },

		{ "STR_OVERVIEW", "\u4e00\u89c8\u8868" },
			{ "CHECK_OVERVIEW_EMBED_OVERVIEW", "\u4f7f\u4e00\u89c8\u8868\u7a97\u53e3\u9644\u52a0\u5230\u4e3b\u7a97\u53e3(&K)" },
			{ "LABEL_OVERVIEW_WATCH_COLORS", "\u5185\u7f6e\u76d1\u89c6\u9879\u76ee\u7684\u989c\u8272\uff08\u4e5f\u4f4d\u4e8e\u76d1\u89c6\u9879\u76ee\u7ba1\u7406\u5668\u4e0b\uff09" },
			{ "LABEL_OVERVIEW_ACTIVE_SYNC", "\u6d3b\u52a8\u7684\u540c\u6b65(&T):" },
			{ "LABEL_OVERVIEW_BLOCKED_SYNC", "\u963b\u585e\u7684\u540c\u6b65(&L):" },
			{ "LABEL_OVERVIEW_COMPLETED_SYNC", "\u5b8c\u6210\u7684\u540c\u6b65(&S):" },
			{ "LABEL_OVERVIEW_FAILED_SYNC", "\u5931\u8d25\u7684\u540c\u6b65(&F):" },
			{ "LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC", "\u9009\u53d6\u6846(&M):" },
			{ "LABEL_OVERVIEW_BACKGROUND", "\u4e00\u89c8\u8868\u80cc\u666f(&B):" },

		{ "STR_GENERAL", "\u5e38\u89c4" },
			{ "ERR_BAD_WRITABLE_PATH", "\u65e0\u6cd5\u5199\u5165\u6587\u4ef6\u8def\u5f84 \'{0}\'\u3002" },
			{ "CHECK_DROP_DB", "\u91cd\u65b0\u521b\u5efa\u5206\u6790\u6570\u636e\u5e93(&R)" },
			{ "LABEL_DATABASE_FILE", "\u5206\u6790\u4f1a\u8bdd\u6570\u636e\u7684\u6570\u636e\u5e93\u6587\u4ef6(&D):" },
			{ "BUTTON_BROWSE", "\u6d4f\u89c8(&B)..." },
			{ "CHECK_PROMPT_CONNECT", "\u542f\u52a8\u65f6\u63d0\u793a\u5f00\u59cb\u65b0\u7684\u5206\u6790\u4f1a\u8bdd(&P)" },

		{ "INFO_RESTART_REQUIRED", "\u9700\u8981\u91cd\u65b0\u542f\u52a8\u7a0b\u5e8f\u4ee5\u66f4\u6539\u6216\u91cd\u65b0\u521b\u5efa\u5206\u6790\u6570\u636e\u5e93" },

		{ "STR_TABLE", "\u8868" },
			{ "LABEL_HIDDEN_COLUMNS", "\u9690\u85cf\u5217(&H):" },
			{ "LABEL_VISIBLE_COLUMNS", "\u53ef\u89c1\u5217(&V):" },
			{ "ERR_NO_COLUMNS_SELECTED", "\u5fc5\u987b\u81f3\u5c11\u6709\u4e00\u4e2a\u53ef\u89c1\u5217\u3002" },

			{ "BUTTON_ADD_COLUMN_TOOLTIP", "\u5c06\u9009\u4e2d\u7684\u5217\u6dfb\u52a0\u5230\u53ef\u89c1\u5217\u8868 (D)" },
			{ "BUTTON_ADD_COLUMN_MNEMONIC", "D" },

			{ "BUTTON_REMOVE_COLUMN_TOOLTIP", "\u4ece\u53ef\u89c1\u5217\u8868\u4e2d\u5220\u9664\u9009\u4e2d\u7684\u5217 (R)" },
			{ "BUTTON_REMOVE_COLUMN_MNEMONIC", "R" },

			{ "BUTTON_MOVE_UP_TOOLTIP", "\u5c06\u9009\u4e2d\u7684\u5217\u4e0a\u79fb (U)" },
			{ "BUTTON_MOVE_UP_MNEMONIC", "U" },

			{ "BUTTON_MOVE_DOWN_TOOLTIP", "\u5c06\u9009\u4e2d\u7684\u5217\u4e0b\u79fb (O)" },
			{ "BUTTON_MOVE_DOWN_MNEMONIC", "O" },

			{ "BUTTON_DEFAULT", "\u91cd\u7f6e(&E)" },

		{ "STR_GRAPH", "\u56fe\u5f62" },
			{ "LABEL_PROP_TABLE_TITLE", "\u9636\u6bb5\u8ba1\u6570\u5668(&P):" },
			{ "LABEL_GRAPH_COLOR", "\u56fe\u5f62\u80cc\u666f(&G):" },
			{ "LABEL_SELECTION_COLOR", "\u9009\u62e9\u8fb9\u754c(&S):" },
			{ "LABEL_GRID_COLOR", "\u7f51\u683c\u7ebf\u6761(&R):" },
			{ "STR_PROP_SHOW", "\u663e\u793a" },
			{ "STR_PROP_NAME", "\u5c5e\u6027" },
			{ "STR_PROP_COLOR", "\u989c\u8272" },

			{ "CHECK_ANTIALIAS", "\u4f7f\u7528\u6297\u952f\u9f7f\u529f\u80fd\u5e73\u6ed1\u56fe\u5f62(&N)" },
	};

	/**
	 * Returns the static array itself and not a copy, so every call shares the same rows. Because
	 * final only fixes the array reference, a caller that writes into a row changes the text seen
	 * by all later callers.
	 */
	public Object [][] getContents()
	{
		return _contents;
	}
}
