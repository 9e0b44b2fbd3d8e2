/*
 * Supplies the Japanese text for the table browser's labels, prompts and its one error message as
 * a two-column key/value table handed out by getContents.
 */
package sybase.isql;

/** Contains, in Japanese, the external Strings
 * needed by the table browser. */
public class TableBrowserResources_ja extends TableBrowserResourcesBase {

  /**
   * Each row pairs a lookup key, either English text or an upper-case identifier, with its
   * Japanese text; the parenthesised ampersand letters match the ones used in the Chinese table,
   * and the {0} of the key is kept in the translation.
   */
  static final Object[][] _contents = 
  {
      {"Select Table", "テーブルの選択"},
      {"OK", "OK"},
      {"Cancel", "キャンセル"},
      {"Show Columns...", "カラムを表示(&C)..."},
      {"Tables", "テーブルを表示(&T)"}, 
      {"System tables", "システムテーブルを表示(&S)"}, 
      {"Views", "ビューを表示(&V)"}, 
      {"Type the first few characters of the table you're looking for", "検索するテーブル名の最初の何文字かを入力してください(&Y)"}, 
      {"Show owner names", "所有者名を表示(&O)"}, 
      {"Click the table you want, then click OK or Show Columns", "対象テーブルをクリックしてから、[OK] または [カラムを表示] をクリックしてください(&L)"},
      {"Help", "ヘルプ"},
      {"SELECT_DATABASE", "データベースを選択してください(&D)"},
      {"Select Column", "カラムの選択"},
      {"Columns in {0}", "{0} のカラム(&C): "},
      {"COULD_NOT_GET_COLUMN_LIST", "データベースからカラムリストを読み込めませんでした。"},
      };

  /**
   * Returns the strings and their translations
   */
  @Override
public Object[][] getContents() {
    // Hands back the shared static array itself, not a copy.
    return _contents;
  }
}
