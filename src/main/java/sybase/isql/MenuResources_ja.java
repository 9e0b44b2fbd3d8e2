/*
 * Supplies the Japanese text for the Interactive SQL menus, menu hints and related captions as a
 * table of key/label pairs. The static _contents array holds every pair, and getContents hands
 * that array to whatever lookup MenuResourcesBase performs, so the only state is that one array,
 * built once when the class is initialised. Most labels end in a parenthesised ampersand and
 * letter, such as "ファイル(&F)", while hint strings such as CONNECT_HINT carry none. Two entries are
 * patterns with numbered placeholders that a caller fills in before display.
 */
package sybase.isql;

/**
 * Only the table and its accessor are defined here; any other behaviour is inherited from
 * MenuResourcesBase.
 */
public class MenuResources_ja extends MenuResourcesBase {

    /**
     * Each row is a two-element array with the key first and the Japanese text second; the key is
     * the string callers look up by, so it stays untranslated and must keep its exact spelling and
     * case. RESULT_SET_X and TABS_MENU_ITEM_TEXT use java.text.MessageFormat placeholder syntax:
     * formatted with argument 2, "結果セット &{0,number,integer}" gives "結果セット &2", and with arguments
     * 1 and "Query", "{0}。{1}" gives "1。Query". Blank lines only group the rows by menu.
     */
    static final Object[][] _contents = {
        {"File", "ファイル(&F)"},
        {"New", "新規(&N)"},
        {"Open...", "開く(&O)..."},
		{"OpenPlan", "プランを開く(&E)..."},
        {"Save", "保存(&S)"},
        {"SourceControl", "ソース制御(&T)"},
        {"Save As...", "名前を付けて保存(&A)..."},
        {"PRINT_QUERY", "印刷(&P)..."},
        {"Run Script...", "スクリプトの実行(&R)..."},
        {"Exit", "終了(&X)"},

        {"SCCOpen", "ソース制御プロジェクトを開く(&P)..."},
        {"SCCGet", "取得(&G)..."},
        {"SCCCheckOut", "チェックアウト(&O)..."},
        {"SCCCheckIn", "チェックイン(&I)..."},
        {"SCCUndoCheckout", "チェックアウトの取り消し(&U)..."},
        {"SCCDiff", "バージョンの比較(&C)..."},
        {"SCCHistory", "履歴(&H)"},
        {"SCCProperties", "プロパティ(&R)..."},
        {"SCCRun", "ソース制御マネージャの実行(&M)"},

        {"Edit", "編集(&E)"},
        {"Undo", "元に戻す(&U)"},
        {"Redo", "やり直し(&R)"},
        {"Cut", "切り取り(&T)"},
        {"Copy", "コピー(&C)"},
        {"Paste", "貼り付け(&P)"},
        {"Delete", "削除(&D)"},
        {"ADVANCED", "詳細(&A)"},
        {"Clear SQL", "結果を閉じる(&S)"},

        {"Insert File...", "ファイルの挿入(&I)..."},
        {"FindReplace", "検索/置換(&F)..."},
        {"FindNext", "次を検索(&N)"},
        {"GoToLine", "移動(&G)..."},

        {"SELECT", "選択(&L)"},
        {"Open Text Completer", "テキスト補完を開く(&O)"},

        {"INDENT_TEXT_LEFT", "行インデントの減少(&D)"},
        {"INDENT_TEXT_RIGHT", "行インデントの増加(&I)"},
        {"ADD_REMOVE_DASH_UNCOMMENT", "二重ハイフンコメントの追加/削除(&H)"},
        {"ADD_REMOVE_SLASH_UNCOMMENT", "二重スラッシュコメントの追加/削除(&S)"},

        {"SelectAll", "すべて選択(&A)"},
        {"SELECT_LINE", "行を選択(&L)"},
        {"SELECT_STATEMENT", "文を選択(&S)"},
        {"SELECT_NEXT_STATEMENT", "次の文を選択(&N)"},
        {"SELECT_PREV_STATEMENT", "前の文を選択(&P)"},

        {"SQL", "SQL(&S)"},
        {"Execute", "実行(&E)"},
        {"Execute SQL statement(s)", "すべての SQL 文の実行"},
        {"Execute Selection", "選択の実行(&X)"},
        {"Execute selected statement(s)", "選択した文の実行"},
        {"SINGLE_STEP", "シングルステップ(&T)"},
        {"Stop", "停止(&S)"},
        {"Interrupt the SQL statement", "SQL 文の中断"},
        {"Previous SQL", "前の SQL(&P)"},
        {"Recall previous SQL statement", "前の SQL 文の再呼び出し"},
        {"History", "履歴(&H)..."},
        {"Open a list of past SQL statements", "過去の SQL 文のリストを開く"},
        {"Next SQL", "次の SQL(&N)"},
        {"Recall next SQL statement", "次の SQL 文の再呼び出し"},
        {"Start Logging...", "ロギングの開始(&L)..."},
        {"Stop Logging", "ロギングの停止(&O)"},

        {"Connect", "接続(&C)..."},
        {"CONNECT_HINT", "データベースに接続"},
        {"Disconnect", "切断(&D)"},
        {"DISCONNECT_HINT", "データベースから切断"},
        {"COMMIT", "コミット(&M)"},
        {"ROLLBACK", "ロールバック(&R)"},

        {"Data", "データ(&D)"},
        {"Export...", "エクスポート(&E)..."},
        {"Import...", "インポート(&I)..."},

        {"SHOW_RESULTS_AS_GRID", "結果をスクロール可能なテーブルとして表示(&S)"},
        {"SHOW_RESULTS_AS_TEXT", "結果をテキストとして表示(&T)"},

        {"NO_RESULT_SETS", "結果セットなし"},
        {"RESULT_SET_X", "結果セット &{0,number,integer}"},
        {"RESULTS", "結果(&R)"},

        {"FAVORITES", "お気に入り(&A)"},
        {"ADD_TO_FAVORITES", "お気に入りに追加(&A)..."},
        {"ORGANIZE_FAVORITES", "お気に入りの整理(&O)..."},
        {"SHOW_FAVORITES", "お気に入りを表示(&S)"},
        {"IMPORT_FAVORITES", "お気に入りのインポート(&I)..."},
        {"EXPORT_FAVORITES", "お気に入りのエクスポート(&E)..."},

        {"Tools", "ツール(&T)"},
        {"Lookup Table Name", "テーブル名のルックアップ(&L)..."},
        {"Lookup Procedure Name", "プロシージャ名のルックアップ(&P)..."},
        {"Edit Query", "クエリの編集(&E)"},

        {"IndexConsultant", "インデックスコンサルタント(&I)"},

        {"OPEN_PLAN_VIEWER", "プランビューアを開く(&V)"},
        {"OPEN_PLAN_DIFF", "プランを比較(&C)"},
        {"OPEN_SPATIAL_VIEWER", "空間ビューア(&S)"},
        {"OPEN_LOCKING_VIEWER", "ロックビューア(&K)"},
        {"OPEN_SQLA_PROFILER", "SQL Anywhere プロファイラ(&A)"},
        {"Options...", "オプション(&O)..."},

        {"WINDOW", "ウィンドウ(&W)"},
        {"CLOSE_TAB", "タブを閉じる(&C)"},
        {"CLOSE_WINDOW", "ウィンドウを閉じる(&L)"},
        {"NONE", "(なし)"},
        {"NEW_WINDOW", "新しいウィンドウ(&N)"},
        {"NEW_TAB", "新しいタブ(&T)"},
        {"NEW_UNCONNECTED_TAB", "新しい非接続タブ(&U)"},
        {"SELECT_NEXT_TAB", "次のタブを選択(&X)"},
        {"SELECT_PREVIOUS_TAB", "前のタブを選択(&V)"},
        {"TABS", "タブ(&A)"},
        {"TABS_MENU_ITEM_TEXT", "{0}。{1}"},

        {"Help", "ヘルプ(&H)"},
        {"Index", "Interactive SQL ヘルプ(&H)"},
        {"SQL Syntax", "SQL 構文(&S)"},
        {"HELP_KEYBOARD_SHORTCUTS", "キーボードショートカット(&K)"},
        {"OnlineResources", "SQL Anywhere オンラインリソース(&O)"},
        {"About", "Interactive SQL について(&A)"},

        {"CheckForSoftwareUpdates", "更新のチェック(&U)"}
    };

    /**
     * Returns the static array itself rather than a copy, so every call sees the same rows, and
     * any change a caller makes to them is visible to every later caller.
     */
    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
