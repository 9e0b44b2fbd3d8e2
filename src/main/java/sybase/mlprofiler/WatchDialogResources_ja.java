/*
 * Supplies the Japanese text for the watch manager and watch editor dialogs and hands the table to
 * the Resources base class through getContents. The keys and their order match
 * WatchDialogResources, and only the strings change. Callers look strings up by key.
 */
package sybase.mlprofiler;

public class WatchDialogResources_ja extends Resources implements IWatchDialogResources {
    
    /**
     * Each mnemonic is written as a Latin letter in parentheses after the Japanese text, as in
     * 追加(&A), and reuses the letter of the English table. Labels that end in a colon use a
     * half-width colon followed by a space, which the other tables do not add. BUTTON_REMOVE and
     * BUTTON_DELETE share the word 削除 and differ only in their letters, R and D. The wider gaps
     * between key and value are only layout.
     */
    static final Object _contents[][] = {
            // Watch manager:
            { "MANAGER_ACCESSIBLE_DESCRIPTION", "このダイアログは、ウォッチの管理に使用します。" },
            { "BUTTON_ADD",					    "追加(&A)" },
            { "BUTTON_REMOVE",				        "削除(&R)" },
            { "LABEL_AVAILABLE",				    "使用可能なウォッチ(&I): " }, 
            { "LABEL_CURRENT",				    "現在のウォッチ(&C): " },
            { "BUTTON_NEW",					    "新規(&N)" },
            { "BUTTON_EDIT",					    "編集(&E)" },
            { "BUTTON_DELETE",				        "削除(&D)" },
            { "BUTTON_MOVE_UP",				    "上へ移動(&U)" },
            { "BUTTON_MOVE_DOWN",				    "下へ移動(&M)" },
            { "BUTTON_ADD_ALL",				    "すべて追加(&L)" },
            { "BUTTON_REMOVE_ALL",			        "すべて削除(&V)" },
            { "TITLE",                              "ウォッチの編集" },
            // Watch editor:
            { "WATCH_ACCESSIBLE_DESCRIPTION",       "このダイアログはウォッチの編集または作成に使用します。" },
            { "NEW_TITLE",					    "新しいウォッチ" },
            { "LABEL_PROPERTY",				    "プロパティ(&P): " },
            { "LABEL_CONDITIONS",				    "条件" },
            { "LABEL_OPERATOR",				    "演算子(&T): " },
            { "LABEL_VALUE",					    "値(&V): " },
            { "STR_EQUALS",					    "等しい" },
            { "STR_NOT_EQUALS",				        "等しくない" },
            { "STR_CONTAINS",					    "含む" },
            { "STR_STARTS_WITH",				    "開始する" },
            { "STR_ENDS_WITH",				        "終了する" },
            { "STR_LESS_THAN",				        "より小" },
            { "STR_GREATER_THAN",				    "より大" },
            { "COL_PROPERTY",					    "プロパティ" },
            { "COL_OPERATOR",					    "演算子" },
            { "COL_VALUE",					        "値" },
            { "LABEL_NAME",					    "名前(&N): " },
            { "LABEL_SYNC_DISPLAY",			        "同期の表示" },
            { "LABEL_DISPLAY_PATTERN",		        "チャートパターン(&E): " },
            { "LABEL_OVERVIEW_COLOR",			    "概要の色(&I): " },
            // Messages:
            { "ERR_DELETE_SYSTEM_WATCH",		    "ウォッチ '{0}' は組み込まれているので削除できません。" },
            { "ERR_NO_VALUE",					    "この条件には値が必須です。" },
            { "ERR_BAD_NUMBER",				        "値 '{0}' は有効な数値ではありません。" },
            { "ERR_BAD_DATE",					    "値 '{0}' は有効な日付ではありません。" },
            { "ERR_NO_NAME",					    "このウォッチには名前が必須です。" },
            { "ERR_NO_CONDITIONS",			        "ウォッチには少なくとも 1 つの条件が必要です。" },
            // Built-in watches:
            { "WATCH_NAME_ACTIVE",			        "アクティブ" },
            { "WATCH_NAME_BLOCKED",			        "ブロック済み" },
            { "WATCH_NAME_COMPLETED",			    "完了" },
            { "WATCH_NAME_FAILED",			        "失敗" },
            // Other:
            { "TITLE_MANAGER",				        "ウォッチマネージャ" }
    };

    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
