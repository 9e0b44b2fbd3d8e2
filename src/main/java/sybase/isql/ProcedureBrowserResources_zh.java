/*
 * Holds a fixed table of two-element rows, each pairing a lookup key with its display text, and
 * hands that table out through getContents. Most values are written as Unicode escapes, while a
 * few, such as the numbered entries and the SQL label, keep plain characters.
 */
package sybase.isql;

public class ProcedureBrowserResources_zh
extends ProcedureBrowserResourcesBase
{
    /**
     * Every one of the fifteen rows has exactly two entries, key first. The keys mix English
     * sentences with camel-case or upper-case identifiers, so a lookup must use them exactly as
     * written.
     */
    static final Object _contents[][] = {
        {"Lookup Procedure Name",                   "\u67E5\u5BFB\u8FC7\u7A0B\u540D"},
        {"1.",                                      "1."},
        {"2.",                                      "2."},
        {"OK",                                      "\u786E\u5B9A"},
        {"Cancel",                                  "\u53D6\u6D88"},
        {"Type the first few characters of the procedure you're looking for", "\u8BF7\u952E\u5165\u60A8\u8981\u67E5\u627E\u7684\u8FC7\u7A0B\u7684\u524D\u51E0\u4E2A\u5B57\u7B26(&T)"},
        {"SELECT_DATABASE",                         "\u9009\u62E9\u6570\u636E\u5E93(&D)"},
        {"Click the procedure you want, then click OK", "\u8BF7\u5355\u51FB\u6240\u9700\u8FC7\u7A0B\uFF0C\u7136\u540E\u5355\u51FB\u201C\u786E\u5B9A\u201D(&C)"},
        {"Help",                                    "\u5E2E\u52A9"},
        {"ShowOwnerNames",                          "\u663E\u793A\u6240\u6709\u8005\u540D\u79F0(&O)"},
        {"ShowSystemObjects",                       "\u663E\u793A\u7CFB\u7EDF\u5BF9\u8C61(&S)"},
        {"ShowGroupNumbers",                        "\u663E\u793A\u7EC4\u7F16\u53F7(&G)"},
        {"SQLForProcedure",                         "SQL(&Q):"},
        {"ShowLess",                                "<< \u66F4\u5C11(&L)"},
        {"ShowMore",                                "\u66F4\u591A(&M) >>"},
    };
    /**
     * Returns the shared static array itself, so a caller that writes into it changes the table
     * for every later lookup.
     */
    public Object[][] getContents() { return _contents; }
}
