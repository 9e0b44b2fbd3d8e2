/*
 * Supplies the Simplified Chinese text for the SQL history view, its tools and context menus, and
 * its date and duration displays, as key and text pairs handed to HistoryResourcesBase through
 * getContents.
 */
package sybase.isql;

/**
 * Adds only the table and its accessor; any other behaviour comes from HistoryResourcesBase.
 */
public class HistoryResources_zh extends HistoryResourcesBase
{
    /**
     * Returns the shared static table itself on every call rather than building a new one, so
     * every lookup sees the same pairs.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
    
    /**
     * Each row pairs a lookup key with its translation; callers look entries up by key, so only
     * the second element should change when translating. Placeholders follow
     * java.text.MessageFormat: SHOW_SQL_RUN_ON_DATABASE takes one argument, TIME_FORMAT_MIN_SEC
     * and TIME_FORMAT_HR_MIN take two, and each DATE_FORMAT entry formats one date for both its
     * day and time parts. For 3.456 seconds, TIME_FORMAT_SEC renders 3.46 秒 while TIME_FORMAT_SEC2
     * renders 3.5 秒.
     */
    static final Object[][] _contents =
    {
        {"CommandHistory", "历史记录"},
        {"CopyButtonTooltip", "复制"},
        {"DeleteButtonTooltip", "删除所选项"},
        {"SaveButtonTooltip", "将历史记录另存为 .SQL 文件"},
        {"OK", "确定"},
        {"Cancel", "取消"},
        {"ConfirmClear", "确定要从历史记录中删除所有语句?\n该操作无法撤销。"},
        {"CONFIRM_DELETE", "确定要删除所选语句?\n该操作无法撤销。"},
        {"SEARCH", "搜索"},
        {"TOOLS_BUTTON", "工具(&T)"},
        {"SHOW_LABEL", "显示(&S):"},
        {"SHOW_SQL_FROM_WINDOW", "SQL 在此窗口中运行"},
        {"SHOW_SQL_FROM_TAB", "SQL 在此选项卡中运行"},
        {"SHOW_SQL_RUN_ON_DATABASE", "SQL 在 {0} 上运行"},
        {"SHOW_SQL_RUN_ON_ALL_DATABASES", "SQL 在所有数据库上运行"},
        {"TIME_SORT_ORDER_ASC_TOOLTIP", "先列出旧语句"},
        {"TIME_SORT_ORDER_DESC_TOOLTIP", "先列出新语句"},
        {"TIME", "时间"},
        {"SQLStatements", "SQL 语句"},
        {"TOOLS_COPY_HISTORY", "复制所选 SQL(&C)"},
        {"TOOLS_EXPORT_HISTORY", "导出所选 SQL(&E)..."},
        {"TOOLS_DELETE_HISTORY", "删除所选 SQL(&D)"},
        {"TOOLS_CLEAR_HISTORY", "删除所有历史记录(&L)"},
        {"TIME_FORMAT_MS", "{0,number,integer} 毫秒"},
        {"TIME_FORMAT_SEC", "{0,number,#.##} 秒"},
        {"TIME_FORMAT_SEC2", "{0,number,##.#} 秒"},
        {"TIME_FORMAT_MIN_SEC", "{0,number,integer} 分 {1,number,integer} 秒"},
        {"TIME_FORMAT_HR_MIN", "{0,number,integer} 小时 {1,number,integer} 分"},
        {"DATE_FORMAT_TODAY", "今天 {0,time,short}"},
        {"DATE_FORMAT_YESTERDAY", "昨天 {0,time,short}"},
        {"DATE_FORMAT_PAST_WEEK", "{0,date,E} {0,time,short}"},
        {"DATE_FORMAT_OLD", "{0,date,short} {0,time,short}"},
        {"TIMESTAMP_LABEL", "日期:"},
        {"EXECUTION_TIME_LABEL", "执行时间:"},
        {"ROWS_FETCHED_LABEL", "获取的行数:"},
        {"RESULT_SETS_LABEL", "结果集:"},
        {"UPDATE_COUNTS_LABEL", "更新计数:"},
      
        {"MENU_COPY", "复制(&C)"},
        {"MENU_SEND_TO", "发送至(&T)"},
        {"MENU_SEND_TO_EDITOR", "SQL 编辑器(&E)"},
        {"MENU_SEND_TO_FAVORITE", "收藏夹(&F)"},
        {"MENU_DELETE", "删除(&D)"},
        {"MENU_DELETE_SELECTED_STATEMENTS", "所选语句(&L)"},
        {"MENU_DELETE_HISTORY", "历史记录(&I)"},
        {"MENU_SAVE_HISTORY", "保存历史记录(&S)"},
        {"SELECT_ALL", "全选(&A)"},
        {"MENU_GOTO_SQL", "转到 SQL(&G)"},
        {"MENU_HELP", "帮助(&H)"},
        {"MENU_HELP_FOR_STATEMENT", "针对 \"{0}\""},
        {"MENU_HELP_FOR_ERROR", "针对错误 {0,number,integer}"},
        {"MENU_OPTIONS", "选项(&O)"},
        {"SQL_ERROR_HELP_LINK", "显示此错误的帮助"},
        {"ERR_STATEMENT_NOT_IN_EDITOR", "语句不再位于编辑器中。"},
        {"ERR_NO_HELP_FOR_ERROR_CODE", "没有针对错误代码 {0,number,integer} 的帮助。"},
        {"ERR_NO_HELP_FOR_SQL", "没有针对 \"{0}\" 的帮助。"},
        {"WARNING_HISTORY_ITEM_IS_FILTERED_OUT", "当前过滤器已从列表中删除语句。\n是否要删除过滤器以显示语句?"},
            //this notify user the statement to be deleted is filtered out, ask if user wants to remove the filter
    };

}
