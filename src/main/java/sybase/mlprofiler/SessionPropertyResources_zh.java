/*
 * Supplies the Chinese texts for the session property sheet as key and text pairs returned by
 * getContents, using the same keys as the English table.
 */
package sybase.mlprofiler;

/**
 * Chinese message resources for SessionPropertySheet class
 */
public class SessionPropertyResources_zh extends Resources implements
        ISessionPropertyResources
{
    static final Object[][] _contents = {
        { "STR_TITLE",         "会话属性" },
        { "ACCESSIBLE_DESCRIPTION",
                               "此对话框显示当前分析器会话的属性。" },
        { "STR_GENERAL",       "常规" },
        { "LABEL_SESSION_ID",  "会话:" },
        { "LABEL_SYNC_COUNT",  "同步数:" },
        { "LABEL_START_TIME",  "分析器会话开始时间:" },
        { "LABEL_END_TIME",    "分析器会话结束时间:" },
        { "LABEL_DURATION",    "分析器会话持续时间:" },

        { "STR_STATS",         "统计" },
        { "STR_PROP_COLOR",    "颜色" },
        { "STR_PROP_NAME",     "属性" },
        { "STR_PROP_VALUE",    "值" },
        { "STR_PROP_LIMIT",    "限制" },
        { "LABEL_HIDDEN",      "隐藏" },

        { "LABEL_SERVER_ID",      "服务器:" },
        { "LABEL_SERVER_LANG",    "服务器语言:" },
        { "LABEL_SERVER_VERSION", "服务器版本:" }
    };

    /**
     * Returns the shared static array itself rather than a copy, so a change by a caller would
     * affect every later lookup.
     */
    public Object[][] getContents() { return _contents; }
}
