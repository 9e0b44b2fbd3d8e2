/*
 * Supplies the Simplified Chinese text for the Interactive SQL menus, menu hints and related
 * captions as a table of key/label pairs. The single static _contents array is the only state;
 * getContents passes it to the lookup in MenuResourcesBase. Menu labels follow the same pattern as
 * the other locale tables, a translated word followed by a parenthesised ampersand and letter such
 * as "文件(&F)", while hint strings like DISCONNECT_HINT have no marker. RESULT_SET_X and
 * TABS_MENU_ITEM_TEXT are patterns whose numbered placeholders a caller fills in.
 */
package sybase.isql;

/**
 * Defines nothing beyond the table and the override that exposes it; the rest comes from
 * MenuResourcesBase.
 */
public class MenuResources_zh extends MenuResourcesBase {

    /**
     * Column 0 of each row is the lookup key and stays in its original form, while column 1 is the
     * Chinese text shown to the user. RESULT_SET_X uses its argument twice in MessageFormat
     * syntax, so formatting it with 3 gives "结果集 3(&3)", showing the number once as text and once
     * after the ampersand. TABS_MENU_ITEM_TEXT "{0}. {1}" formatted with 2 and "Query" gives "2.
     * Query". NONE is written with full-width parentheses, "（无）", unlike the ASCII parentheses
     * around the ampersand markers.
     */
    static final Object[][] _contents = {
        {"File", "文件(&F)"},
        {"New", "新建(&N)"},
        {"Open...", "打开(&O)..."},
		{"OpenPlan", "打开计划(&E)..."},
        {"Save", "保存(&S)"},
        {"SourceControl", "源控制(&T)"},
        {"Save As...", "另存为(&A)..."},
        {"PRINT_QUERY", "打印(&P)..."},
        {"Run Script...", "运行脚本(&R)..."},
        {"Exit", "退出(&X)"},

        {"SCCOpen", "打开源代码控制项目(&P)..."},
        {"SCCGet", "获取(&G)..."},
        {"SCCCheckOut", "签出(&O)..."},
        {"SCCCheckIn", "签入(&I)..."},
        {"SCCUndoCheckout", "撤消签出(&U)..."},
        {"SCCDiff", "比较版本(&C)..."},
        {"SCCHistory", "历史记录(&H)"},
        {"SCCProperties", "属性(&R)..."},
        {"SCCRun", "运行源代码控制管理器(&M)"},

        {"Edit", "编辑(&E)"},
        {"Undo", "撤消(&U)"},
        {"Redo", "恢复(&R)"},
        {"Cut", "剪切(&T)"},
        {"Copy", "复制(&C)"},
        {"Paste", "粘贴(&P)"},
        {"Delete", "删除(&D)"},
        {"ADVANCED", "高级(&A)"},
        {"Clear SQL", "关闭结果(&S)"},

        {"Insert File...", "插入文件(&I)..."},
        {"FindReplace", "查找/替换(&F)..."},
        {"FindNext", "查找下一个(&N)"},
        {"GoToLine", "转到(&G)..."},

        {"SELECT", "选择(&L)"},
        {"Open Text Completer", "打开文本自动完成器(&O)"},

        {"INDENT_TEXT_LEFT", "减少行缩进(&D)"},
        {"INDENT_TEXT_RIGHT", "增加行缩进(&I)"},
        {"ADD_REMOVE_DASH_UNCOMMENT", "添加/删除双连字符注释(&H)"},
        {"ADD_REMOVE_SLASH_UNCOMMENT", "添加/删除双斜线注释(&S)"},

        {"SelectAll", "全选(&A)"},
        {"SELECT_LINE", "选择行(&L)"},
        {"SELECT_STATEMENT", "选择语句(&S)"},
        {"SELECT_NEXT_STATEMENT", "选择下一语句(&N)"},
        {"SELECT_PREV_STATEMENT", "选择上一语句(&P)"},

        {"SQL", "SQL(&S)"},
        {"Execute", "执行(&E)"},
        {"Execute SQL statement(s)", "执行所有 SQL 语句"},
        {"Execute Selection", "执行所选内容(&X)"},
        {"Execute selected statement(s)", "执行所选语句"},
        {"SINGLE_STEP","单步(&T)"},
        {"Stop", "停止(&S)"},
        {"Interrupt the SQL statement", "中断 SQL 语句"},
        {"Previous SQL", "上一个 SQL(&P)"},
        {"Recall previous SQL statement", "重新调用前一 SQL 语句"},
        {"History", "历史记录(&H)..."},
        {"Open a list of past SQL statements", "打开过去的 SQL 语句的列表"},
        {"Next SQL", "下一个 SQL(&N)"},
        {"Recall next SQL statement", "重新调用下一 SQL 语句"},
        {"Start Logging...", "开始记录(&L)..."},
        {"Stop Logging", "停止记录(&O)"},

        {"Connect", "连接(&C)..."},
        {"CONNECT_HINT", "连接到数据库"},
        {"Disconnect", "断开连接(&D)"},
        {"DISCONNECT_HINT", "断开与数据库的连接"},
        {"COMMIT", "提交(&M)"},
        {"ROLLBACK", "回退(&R)"},

        {"Data", "数据(&D)"},
        {"Export...", "导出(&E)..."},
        {"Import...", "导入(&I)..."},

        {"SHOW_RESULTS_AS_GRID", "将结果显示为可滚动表(&S)"},
        {"SHOW_RESULTS_AS_TEXT", "将结果显示为文本(&T)"},

        {"NO_RESULT_SETS", "无结果集"},
        {"RESULT_SET_X", "结果集 {0,number,integer}(&{0,number,integer})"},
        {"RESULTS", "结果(&R)"},

        {"FAVORITES", "收藏夹(&A)"},
        {"ADD_TO_FAVORITES", "添加到收藏夹(&A)..."},
        {"ORGANIZE_FAVORITES", "整理收藏夹(&O)..."},
        {"SHOW_FAVORITES", "显示收藏夹(&S)"},
        {"IMPORT_FAVORITES", "导入收藏夹(&I)..."},
        {"EXPORT_FAVORITES", "导出收藏夹(&E)..."},

        {"Tools", "工具(&T)"},
        {"Lookup Table Name", "查寻表名(&L)..."},
        {"Lookup Procedure Name", "查寻过程名(&P)..."},
        {"Edit Query", "编辑查询(&E)"},
        {"IndexConsultant", "索引顾问(&I)"},

        {"OPEN_PLAN_VIEWER", "计划查看器(&V)"},
        {"OPEN_PLAN_DIFF", "比较计划(&C)"},
        {"OPEN_SPATIAL_VIEWER", "空间查看器(&S)"},
        {"OPEN_LOCKING_VIEWER", "锁定查看器(&K)"},
        {"OPEN_SQLA_PROFILER", "SQL Anywhere 分析器(&A)"},

        {"Options...", "选项(&O)..."},

        {"WINDOW", "窗口(&W)"},
        {"CLOSE_TAB", "关闭选项卡(&C)"},
        {"CLOSE_WINDOW", "关闭窗口(&L)"},
        {"NONE", "（无）"},
        {"NEW_WINDOW", "新建窗口(&N)"},
        {"NEW_TAB", "新建选项卡(&T)"},
        {"NEW_UNCONNECTED_TAB", "新建未连接的选项卡(&U)"},
        {"SELECT_NEXT_TAB", "选择下一个选项卡(&X)"},
        {"SELECT_PREVIOUS_TAB", "选择上一个选项卡(&V)"},
        {"TABS", "选项卡(&A)"},
        {"TABS_MENU_ITEM_TEXT", "{0}. {1}"},

        {"Help", "帮助(&H)"},
        {"Index", "Interactive SQL 帮助(&H)"},
        {"SQL Syntax", "SQL 语法(&S)"},
        {"HELP_KEYBOARD_SHORTCUTS", "快捷键(&K)"},
        {"OnlineResources", "SQL Anywhere 在线资源(&O)"},
        {"About", "关于 Interactive SQL(&A)"},

        {"CheckForSoftwareUpdates", "检查更新(&U)"}
    };

    /**
     * Hands back the shared static array directly, not a copy, so changes a caller makes to its
     * rows persist for all later calls.
     */
    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
