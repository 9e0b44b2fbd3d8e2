/*
 * Supplies the Chinese texts for the session dialog as key and text pairs returned by getContents,
 * using the same keys as the other language files.
 */
package sybase.mlprofiler;

/**
 * Chinese message resources for SessionDialog class
 */
public class SessionDialogResources_zh extends Resources implements
        ISessionDialogResources
{
    static final Object[][] _contents = {
        { "TITLE",       "打开 MobiLink 分析器会话" },
        { "ACCESSIBLE_DESCRIPTION",
                         "此对话框用于分析数据库中的 MobiLink 服务器分析会话。" },
        { "STR_PROP_SESSION_ID",    "会话" },
        { "STR_PROP_SERVER",        "服务器" },
        { "STR_PROP_START_TIME",    "开始时间" },
        { "STR_PROP_END_TIME",      "结束时间" },
        { "STR_PROP_SYNC_COUNT",    "同步计数" },
        { "STR_PROP_CONNECTION",    "连接" },
        { "DELETE_SESSION_ERROR",   "无法删除会话 -- {0}" }
    };

    /**
     * Returns the same array on every call rather than a copy.
     */
    public Object[][] getContents() { return _contents; }
}
