/*
 * Supplies the Japanese texts for the session property sheet as key and text pairs returned by
 * getContents. The keys are exactly those of the English table, so the sheet's lookups by name
 * find them.
 */
package sybase.mlprofiler;

/**
 * Japanese message resources for SessionPropertySheet class
 */
public class SessionPropertyResources_ja extends Resources implements
        ISessionPropertyResources
{
    /**
     * The LABEL_ texts end with a colon and a space, and that space is shown as part of each
     * caption.
     */
    static final Object[][] _contents = {
        { "STR_TITLE",         "セッションプロパティ" },
        { "ACCESSIBLE_DESCRIPTION",
                               "このダイアログは、現在のプロファイラセッションのプロパティを表示します。" },
        { "STR_GENERAL",       "一般" },
        { "LABEL_SESSION_ID",  "セッション: " },
        { "LABEL_SYNC_COUNT",  "同期の数: " },
        { "LABEL_START_TIME",  "プロファイラセッションの開始時刻: " },
        { "LABEL_END_TIME",    "プロファイラセッションの終了時刻: " },
        { "LABEL_DURATION",    "プロファイラセッションの期間: " },

        { "STR_STATS",         "統計情報" },
        { "STR_PROP_COLOR",    "色" },
        { "STR_PROP_NAME",     "プロパティ" },
        { "STR_PROP_VALUE",    "値" },
        { "STR_PROP_LIMIT",    "制限" },
        { "LABEL_HIDDEN",      "非表示" },

        { "LABEL_SERVER_ID",      "サーバ: " },
        { "LABEL_SERVER_LANG",    "サーバの言語: " },
        { "LABEL_SERVER_VERSION", "サーバのバージョン: " }
    };

    public Object[][] getContents() { return _contents; }
}
