/*
 * Supplies the Japanese text for the options dialog as a constant table of key and string pairs
 * that getContents returns as is. Every key matches a key in OptionsResources_fr, in the same
 * order and under the same section comments, so the two tables must be edited together when a key
 * is added, removed or renamed. The values are written as Unicode escape sequences, so the source
 * holds only ASCII characters and compiles the same way whatever source encoding the build uses.
 * As in the French table, no state exists beyond the single static array.
 */
package sybase.mlprofiler;

/**
 * Adds nothing beyond the table and its getter and extends Resources and implements
 * IOptionsResources exactly as the French class does, so code that handles one through those types
 * can take the other in its place.
 */
public class OptionsResources_ja
  extends Resources
  implements IOptionsResources
{
  /**
   * Hands back _contents directly rather than a copy, so every caller shares one array and a
   * change to any row would be visible to all later callers.
   */
  public Object [][] getContents ()
  {
    // Nothing is built lazily: the static final array is complete once the class has been
    // initialized, so the first call already sees every row.
    return _contents;
  }

  /**
   * Rows are two-element arrays of key then text. The compiler turns each Unicode escape into its
   * character before parsing, so an escaped value behaves exactly like the character itself, while
   * keys, placeholders such as {0} and {1}, ampersand markers and Alt+ letters stay plain ASCII
   * between escapes. Here the ampersand and its letter sit in parentheses at the end of a label,
   * as in "(&B)...", not inside a word. When editing, keep every placeholder and exactly four hex
   * digits per escape, since a malformed escape stops compilation even inside a comment.
   */
  static final Object [][] _contents =
  {
    { "STR_TITLE", "\u30aa\u30d7\u30b7\u30e7\u30f3" },
    { "STR_TITLE_MAC", "\u30e6\u30fc\u30b6\u8a2d\u5b9a" },
	
    // Accessible description for tab control
    { "ACCESSIBLE_DESCRIPTION", "\u3053\u306e\u30c0\u30a4\u30a2\u30ed\u30b0\u306f\u3001\u30b0\u30ed\u30fc\u30d0\u30eb\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u5909\u66f4\u306b\u4f7f\u7528\u3057\u307e\u3059\u3002" },
	
    // Chart layout
    { "STR_CHART_LAYOUT", "\u30c1\u30e3\u30fc\u30c8\u30ec\u30a4\u30a2\u30a6\u30c8" },
    { "LABEL_BAR_MIN_HEIGHT", "\u540c\u671f\u30d0\u30fc\u306e\u6700\u5c0f\u306e\u9ad8\u3055(&M): " },
    { "STR_PIXELS", "\u30d4\u30af\u30bb\u30eb" },
    { "ERR_BAD_HEIGHT", "\u9ad8\u3055\u306f\u3001{0} \u3068 {1} \u306e\u9593\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "LABEL_BAR_GAP", "\u540c\u671f\u30d0\u30fc\u9593\u306e\u9ad8\u3055\u306e\u30ae\u30e3\u30c3\u30d7(&G): " },
    { "STR_PERCENT", "%" },
    { "ERR_BAD_GAP", "\u30ae\u30e3\u30c3\u30d7\u306e\u30d1\u30fc\u30bb\u30f3\u30c6\u30fc\u30b8\u306f {0} \u3068 {1} \u306e\u9593\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "ERR_BAD_NUMBER", "\u5024 '{0}' \u306f\u6709\u52b9\u306a\u6574\u6570\u3067\u306f\u306a\u3044\u304b\u3001\u7bc4\u56f2\u5916\u3067\u3059\u3002" },
	
    { "CHECK_SHOW_HORIZONTAL", "\u6a2a\u65b9\u5411\u306e\u30c1\u30e3\u30fc\u30c8\u76ee\u76db\u308a\u306e\u8868\u793a(&Z)" },
    { "CHECK_SHOW_VERTICAL", "\u7e26\u65b9\u5411\u306e\u30c1\u30e3\u30fc\u30c8\u76ee\u76db\u308a\u306e\u8868\u793a(&V)" },
    { "CHECK_AUTO_SCROLL", "\u63a5\u7d9a\u6642\u306f\u3001\u81ea\u52d5\u7684\u306b\u30c1\u30e3\u30fc\u30c8\u3092\u30b9\u30af\u30ed\u30fc\u30eb(&S)" },
	
    // Chart colors
    { "STR_CHART_COLORS", "\u30c1\u30e3\u30fc\u30c8\u306e\u8272" },
    { "LABEL_SYNC_REQUEST", "\u540c\u671f\u8981\u6c42(&Y): " },
    { "LABEL_RECEIVING_UPLOAD", "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u306e\u53d7\u4fe1(&R): " },
    { "LABEL_AWAITING_CONN_FOR_SYNC", "DB \u30ef\u30fc\u30ab\u30fc\u306e\u53d6\u5f97(&W): " },
    { "LABEL_CONNECTING", "\u63a5\u7d9a(&E): " },
    { "LABEL_AUTH_USER", "\u30e6\u30fc\u30b6\u3092\u8a8d\u8a3c(&T): " },
    { "LABEL_BEGIN_SYNC", "\u540c\u671f\u306e\u958b\u59cb(&B): " },
    { "LABEL_APPLY_UPLOAD", "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u306e\u9069\u7528(&U): " },
    { "LABEL_PREPARE_FOR_DOWNLOAD", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306e\u6e96\u5099(&P): " },
    { "LABEL_FETCH_DOWNLOAD", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306e\u30d5\u30a7\u30c3\u30c1(&F): " },
    { "LABEL_END_SYNC", "\u540c\u671f\u306e\u7d42\u4e86(&Z): " },
    { "LABEL_SENDING_DOWNLOAD", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306e\u9001\u4fe1(&N): " },
    { "LABEL_WAITING_FOR_DOWNLOAD_ACK", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u78ba\u8a8d\u306e\u5f85\u6a5f(&I): " },
    { "LABEL_AWAITING_CONN_FOR_ACK", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u78ba\u8a8d\u306e DB \u30ef\u30fc\u30ab\u30fc\u306e\u53d6\u5f97(&O): " },
    { "LABEL_CONNECTING_FOR_ACK", "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u78ba\u8a8d\u306e\u63a5\u7d9a(&K): " },
    { "LABEL_NON_BLOCKING_DOWNLOAD_ACK", "\u975e\u30d6\u30ed\u30c3\u30ad\u30f3\u30b0\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u78ba\u8a8d(&G): " },
    { "LABEL_CHART_BACKGROUND", "\u30c1\u30e3\u30fc\u30c8\u306e\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&C): " },
    { "LABEL_SYNC_OUTLINE_SELECTED", "\u9078\u629e\u3055\u308c\u305f\u540c\u671f\u30a2\u30a6\u30c8\u30e9\u30a4\u30f3(&S): " },
    { "LABEL_SYNC_OUTLINE", "\u540c\u671f\u30a2\u30a6\u30c8\u30e9\u30a4\u30f3(&L): " },
	
    // Overview
    { "STR_OVERVIEW", "\u6982\u8981" },
    { "CHECK_OVERVIEW_EMBED_OVERVIEW", "\u6982\u8981\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u30e1\u30a4\u30f3\u30a6\u30a3\u30f3\u30c9\u30a6\u306b\u7d44\u307f\u8fbc\u3080(&K)" },
    { "LABEL_OVERVIEW_WATCH_COLORS", "\u7d44\u307f\u8fbc\u307f\u30a6\u30a9\u30c3\u30c1\u306e\u8272 (\u30a6\u30a9\u30c3\u30c1\u30de\u30cd\u30fc\u30b8\u30e3\u306e\u4e0b\u3082\u540c\u3058)" },
    { "LABEL_OVERVIEW_ACTIVE_SYNC", "\u30a2\u30af\u30c6\u30a3\u30d6\u306a\u540c\u671f(&T): " },
    { "LABEL_OVERVIEW_BLOCKED_SYNC", "\u30d6\u30ed\u30c3\u30af\u3055\u308c\u305f\u540c\u671f(&L): " },
    { "LABEL_OVERVIEW_COMPLETED_SYNC", "\u5b8c\u4e86\u3057\u305f\u540c\u671f(&S): " },
    { "LABEL_OVERVIEW_FAILED_SYNC", "\u5931\u6557\u3057\u305f\u540c\u671f(&F): " },
    { "LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC", "\u30de\u30fc\u30ad\u30fc(&M): " },
    { "LABEL_OVERVIEW_BACKGROUND", "\u6982\u8981\u306e\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&B): " },
	
    // General
    { "STR_GENERAL", "\u4e00\u822c" },
    { "ERR_BAD_WRITABLE_PATH", "\u30d5\u30a1\u30a4\u30eb\u30d1\u30b9 '{0}' \u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093\u3002" },
    { "CHECK_DROP_DB", "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u518d\u4f5c\u6210(&R)" },
    { "LABEL_DATABASE_FILE", "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30bb\u30c3\u30b7\u30e7\u30f3\u30c7\u30fc\u30bf\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30d5\u30a1\u30a4\u30eb(&D): " },
    { "BUTTON_BROWSE", "\u53c2\u7167(&B)..." },
    { "CHECK_PROMPT_CONNECT", "\u8d77\u52d5\u6642\u306b\u65b0\u3057\u3044\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u958b\u59cb\u3092\u8981\u6c42(&P)" },
    { "INFO_RESTART_REQUIRED", "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u5909\u66f4\u3059\u308b\u304b\u518d\u4f5c\u6210\u3059\u308b\u306b\u306f\u3001\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u518d\u8d77\u52d5\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
	
    // Table
    { "STR_TABLE", "\u30c6\u30fc\u30d6\u30eb" },
    { "LABEL_HIDDEN_COLUMNS", "\u975e\u8868\u793a\u306e\u30ab\u30e9\u30e0(&H): " },
    { "LABEL_VISIBLE_COLUMNS", "\u53ef\u8996\u30ab\u30e9\u30e0(&V): " },
    { "ERR_NO_COLUMNS_SELECTED", "\u53ef\u8996\u30ab\u30e9\u30e0\u3092 1 \u3064\u4ee5\u4e0a\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "BUTTON_ADD_COLUMN_TOOLTIP", "\u9078\u629e\u3057\u305f\u30ab\u30e9\u30e0\u3092\u8868\u793a\u30ea\u30b9\u30c8\u306b\u8ffd\u52a0(Alt+D)" },
    { "BUTTON_ADD_COLUMN_MNEMONIC", "D" },
    { "BUTTON_REMOVE_COLUMN_TOOLTIP", "\u9078\u629e\u3057\u305f\u30ab\u30e9\u30e0\u3092\u8868\u793a\u30ea\u30b9\u30c8\u304b\u3089\u524a\u9664(Alt+R)" },
    { "BUTTON_REMOVE_COLUMN_MNEMONIC", "R" },
    { "BUTTON_MOVE_UP_TOOLTIP", "\u9078\u629e\u3057\u305f\u30ab\u30e9\u30e0\u3092 1 \u3064\u4e0a\u3078\u79fb\u52d5(Alt+U)" },
    { "BUTTON_MOVE_UP_MNEMONIC", "U" },
    { "BUTTON_MOVE_DOWN_TOOLTIP", "\u9078\u629e\u3057\u305f\u30ab\u30e9\u30e0\u3092 1 \u3064\u4e0b\u3078\u79fb\u52d5(Alt+O)" },
    { "BUTTON_MOVE_DOWN_MNEMONIC", "O" },
    { "BUTTON_DEFAULT", "\u30ea\u30bb\u30c3\u30c8(&E)" },
	
    // Graph properties
    { "STR_GRAPH", "\u30b0\u30e9\u30d5" },
    { "LABEL_PROP_TABLE_TITLE", "\u30d5\u30a7\u30fc\u30ba\u30ab\u30a6\u30f3\u30bf(&P): " },
    { "LABEL_GRAPH_COLOR", "\u30b0\u30e9\u30d5\u306e\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&G): " },
    { "LABEL_SELECTION_COLOR", "\u9078\u629e\u67a0(&S): " },
    { "LABEL_GRID_COLOR", "\u30b0\u30ea\u30c3\u30c9\u7dda(&R): " },
	
    { "STR_PROP_SHOW", "\u8868\u793a" },
    { "STR_PROP_NAME", "\u30d7\u30ed\u30d1\u30c6\u30a3" },
    { "STR_PROP_COLOR", "\u8272" },
	
    { "CHECK_ANTIALIAS", "\u30a2\u30f3\u30c1\u30a8\u30a4\u30ea\u30a2\u30b9\u51e6\u7406\u3067\u30b0\u30e9\u30d5\u3092\u6ed1\u3089\u304b\u306b\u3059\u308b(&N)" },
  };
}
