/*
 * Supplies the Simplified Chinese text for the table browser's labels, prompts and its one error
 * message as a two-column key/value table handed out by getContents.
 */
package sybase.isql;

/** Contains, in Simplified Chinese, the external Strings
 * needed by the table browser. */
public class TableBrowserResources_zh extends TableBrowserResourcesBase {

  /**
   * Each row pairs a lookup key, either English text or an upper-case identifier, with its Chinese
   * text; the ampersand letters and the {0} of the keys are kept in the translations.
   */
  static final Object[][] _contents = 
  {
      {"Select Table", "选择表"},
      {"OK", "确定"},
      {"Cancel", "取消"},
      {"Show Columns...", "显示列(&C)..."},
      {"Tables", "显示表(&T)"}, 
      {"System tables", "显示系统表(&S)"}, 
      {"Views", "显示视图(&V)"}, 
      {"Type the first few characters of the table you're looking for", "请键入您要查找的表的前几个字符(&Y)"}, 
      {"Show owner names", "显示所有者名称(&O)"}, 
      {"Click the table you want, then click OK or Show Columns", "单击所需表，然后单击“确定”或“显示列”(&L)"},
      {"Help", "帮助"},
      {"SELECT_DATABASE", "选择数据库(&D)"},
      {"Select Column", "选择列"},
      {"Columns in {0}", "{0} 中的列(&C):"},
      {"COULD_NOT_GET_COLUMN_LIST", "无法从数据库读取列列表。"},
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
