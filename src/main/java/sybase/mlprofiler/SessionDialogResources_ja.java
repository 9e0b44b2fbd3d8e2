/*
 * Supplies the Japanese texts for the session dialog as key and text pairs that getContents
 * returns; the keys match the other language files and only the texts differ.
 */
package sybase.mlprofiler;

/**
 * Japanese message resources for SessionDialog class
 */
public class SessionDialogResources_ja extends Resources implements
        ISessionDialogResources
{
    /**
     * The {0} in DELETE_SESSION_ERROR must survive translation, as it marks where the error detail
     * goes.
     */
    static final Object[][] _contents = {
        { "TITLE",       "Mobile Link プロファイラセッションを開く" },
        { "ACCESSIBLE_DESCRIPTION",
                         "このダイアログは、プロファイリングデータベースからの " +
                         "Mobile Link サーバプロファイリングセッションに使用されます。" },
        { "STR_PROP_SESSION_ID",    "セッション" },
        { "STR_PROP_SERVER",        "サーバ" },
        { "STR_PROP_START_TIME",    "開始時刻" },
        { "STR_PROP_END_TIME",      "終了時刻" },
        { "STR_PROP_SYNC_COUNT",    "同期数" },
        { "STR_PROP_CONNECTION",    "接続" },
        { "DELETE_SESSION_ERROR",
                         "セッションを削除できません -- {0}" }
    };

    public Object[][] getContents() { return _contents; }
}
