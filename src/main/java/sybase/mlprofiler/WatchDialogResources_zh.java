/*
 * Supplies the Simplified Chinese text for the watch manager and watch editor dialogs and hands
 * the table to the Resources base class through getContents. The keys and their order match
 * WatchDialogResources, and only the strings change.
 */
package sybase.mlprofiler;

public class WatchDialogResources_zh extends Resources implements IWatchDialogResources {
    
    /**
     * As in the Japanese table, each mnemonic is a Latin letter in parentheses after the text, as
     * in 添加(&A), with the letters taken from the English table. Labels end in a half-width colon
     * with no trailing space. BUTTON_REMOVE and BUTTON_DELETE both read 删除 and differ only in
     * their letters, R and D. Each {0} slot stays inside the translated message.
     */
    static final Object _contents[][] = {
            // Watch manager:
            { "MANAGER_ACCESSIBLE_DESCRIPTION", "此对话框用于管理监视项目。" },
            { "BUTTON_ADD",					"添加(&A)" },
            { "BUTTON_REMOVE",				"删除(&R)" },
            { "LABEL_AVAILABLE",				"可用监视项目(&I):" },
            { "LABEL_CURRENT",				"当前监视项目(&C):" },
            { "BUTTON_NEW",					"新建(&N)" },
            { "BUTTON_EDIT",					"编辑(&E)" },
            { "BUTTON_DELETE",				"删除(&D)" },
            { "BUTTON_MOVE_UP",				"上移(&U)" },
            { "BUTTON_MOVE_DOWN",				"下移(&M)" },
            { "BUTTON_ADD_ALL",				"全部添加(&L)" },
            { "BUTTON_REMOVE_ALL",			"全部删除(&V)" },
            { "TITLE",                        "编辑监视项目" },
            // Watch editor:
            { "WATCH_ACCESSIBLE_DESCRIPTION", "此对话框用于编辑或创建监视项目。" },
            { "NEW_TITLE",					"新建监视项目" },
            { "LABEL_PROPERTY",				"属性(&P):" },
            { "LABEL_CONDITIONS",				"条件" },
            { "LABEL_OPERATOR",				"运算符(&T):" },
            { "LABEL_VALUE",					"值(&V):" },
            { "STR_EQUALS",					"等于" },
            { "STR_NOT_EQUALS",				"不等于" },
            { "STR_CONTAINS",					"包含" },
            { "STR_STARTS_WITH",				"开始为" },
            { "STR_ENDS_WITH",				"结束为" },
            { "STR_LESS_THAN",				"小于" },
            { "STR_GREATER_THAN",				"大于" },
            { "COL_PROPERTY",					"属性" },
            { "COL_OPERATOR",					"运算符" },
            { "COL_VALUE",					"值" },
            { "LABEL_NAME",					"名称(&N):" },
            { "LABEL_SYNC_DISPLAY",			"同步显示" },
            { "LABEL_DISPLAY_PATTERN",		"图表模式(&E):" },
            { "LABEL_OVERVIEW_COLOR",			"一览表颜色(&I):" },
            // Messages:
            { "ERR_DELETE_SYSTEM_WATCH",		"无法删除监视项目 '{0}'，因为它是内置的。" },
            { "ERR_NO_VALUE",					"此条件需要值。" },
            { "ERR_BAD_NUMBER",				"值 '{0}' 不是有效数字。" },
            { "ERR_BAD_DATE",					"值 '{0}' 不是有效日期。" },
            { "ERR_NO_NAME",					"此监视项目需要名称。" },
            { "ERR_NO_CONDITIONS",			"监视项目至少需要一个条件。" },
            // Built-in watches:
            { "WATCH_NAME_ACTIVE",			"活动的" },
            { "WATCH_NAME_BLOCKED",			"阻塞的" },
            { "WATCH_NAME_COMPLETED",			"已完成" },
            { "WATCH_NAME_FAILED",			"失败" },
            // Other:
            { "TITLE_MANAGER",				"监视项目管理器" }
    };

    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
