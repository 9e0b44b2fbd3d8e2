package sybase.mlprofiler;

/**
 * Holds no state of its own besides the shared static table, so every instance exposes the same
 * rows through getContents.
 */
public class GeneralResources_ja extends Resources implements IGeneralResources {

    /**
     * Each inner array has exactly two elements: the key first and the localized value second.
     * Values with numbered placeholders need that many arguments in index order. For example,
     * MEDIUM_DURATION_FORMAT given 5 and 07 reads 5:07. ERR_UNEXPECTED_DATA takes three arguments,
     * where {1} and {2} are joined by a literal dot, so table T and column C show as T.C. Rows for
     * STR_USAGE_OPTS and STR_USAGE_CONNECT are built from adjacent literals joined with +, which
     * the compiler folds into one constant with \n line breaks. STR_UNKNOWN_USER,
     * STR_UNKNOWN_REMOTEID and STR_UNKNOWN_SERVER carry identical text.
     */
    static final Object[][] _contents = new Object[][] {

    //////////////////////////////////////////////////////////////
    // Misc application title and description strings           //
    //////////////////////////////////////////////////////////////
        { "APP_TITLE_NO_NAME",            "Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9" },
        { "APP_TITLE_WITH_NAME",          "{0} - Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9" },
        { "ACCESSIBLE_DESCRIPTION",       "\u3053\u308c\u306f Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u306e\u30e1\u30a4\u30f3\u30a6\u30a3\u30f3\u30c9\u30a6\u3067\u3059\u3002" },

    //////////////////////////////////////////////////////////////
    // Button names and descriptions                            //
    //////////////////////////////////////////////////////////////
        { "OK",                           "OK" },
        { "OK_DESCRIPTION",               "\u5165\u529b\u5185\u5bb9\u3092\u51e6\u7406\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u308b\u306a\u3069\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u884c\u3046" },
        { "CANCEL",                       "\u30ad\u30e3\u30f3\u30bb\u30eb" },
        { "CANCEL_DESCRIPTION",           "\u73fe\u5728\u306e\u51e6\u7406\u3092\u53d6\u308a\u6d88\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u308b" },
        { "APPLY",                        "\u9069\u7528(&A)" },
        { "HELP",                         "\u30d8\u30eb\u30d7" },
        { "HELP_DESCRIPTION",             "\u3053\u306e\u30c0\u30a4\u30a2\u30ed\u30b0\u306e\u30aa\u30f3\u30e9\u30a4\u30f3\u30d8\u30eb\u30d7\u3092\u8868\u793a\u3059\u308b" },
        { "DELETE",                       "\u524a\u9664" },
        { "DELETE_DESCRIPTION",           "\u73fe\u5728\u9078\u629e\u3055\u308c\u3066\u3044\u308b\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u524a\u9664\u3057\u307e\u3059\u3002" },

    //////////////////////////////////////////////////////////////
    // Misc. Formatted Strings                                  //
    //////////////////////////////////////////////////////////////
        { "LONG_DURATION_FORMAT",         "{0} \u65e5\u3001{1}" },
        { "MEDIUM_DURATION_FORMAT",       "{0}:{1}" },
        { "STR_MILLISECONDS",             "\u30df\u30ea\u79d2" },
        { "STR_SECONDS",                  "\u79d2" },
        { "STR_MINUTES",                  "\u5206" },
        { "STR_HOURS",                    "\u6642\u9593" },
        { "STR_DAYS",                     "\u65e5" },

        { "DATABASE_FILE_DESCRIPTION",    "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30d5\u30a1\u30a4\u30eb" },
        { "MLM_FILE_DESCRIPTION",         "Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u30d5\u30a1\u30a4\u30eb" },
        { "OVERVIEW_WINDOW_TITLE",        "Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u6982\u8981" },

    ///////////////////////////////////////////////////////////////
    // About Box                                                 //
    ///////////////////////////////////////////////////////////////
        { "ABOUT_BOX_CAPTION",            "Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9" },
        { "ABOUT_BOX_VERSION",            "SQL Anywhere Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9 \u30d0\u30fc\u30b8\u30e7\u30f3 {0}\u3001\u30d3\u30eb\u30c9 {1}" },

    ///////////////////////////////////////////////////////////////
    // Error messages and titles                                 //
    ///////////////////////////////////////////////////////////////

        { "ERROR_TITLE",                              "Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u30a8\u30e9\u30fc" },
        { "ERR_FILE_NOT_FOUND",                       "\u30d5\u30a1\u30a4\u30eb {0} \u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
	    { "ERR_CREATING_DIRECTORY",                   "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7528\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
	    { "ERR_CREATING_DIRECTORY_EXISTING_FILE",     "\u65e2\u5b58\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u305f\u3081\u306b\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7528\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}" },
        { "ERR_SECURITY_VIOLATION",                   "\u30d5\u30a1\u30a4\u30eb {0} \u3078\u306e\u30a2\u30af\u30bb\u30b9\u4e2d\u306b\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u9055\u53cd\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
        { "ERR_WRITING_TO_FILE",                      "\u30d5\u30a1\u30a4\u30eb\u306e\u66f8\u304d\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
        { "ERR_DATA_NOT_SUFFICIENT",                  "\u73fe\u5728\u306e\u540c\u671f\u30c7\u30fc\u30bf\u306f\u3001\u9078\u629e\u3057\u305f\u5f62\u5f0f\u3067\u4fdd\u5b58\u3059\u308b\u306e\u306b\u306f\u4e0d\u5341\u5206\u3067\u3059\u3002" },

        { "ERR_INVALID_VERSION",                      "\u3053\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u306f\u3001Mobile Link \u30b5\u30fc\u30d0\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u4e92\u63db\u6027\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },
        { "ERR_INVALID_FILE_VERSION",                 "\u30d5\u30a1\u30a4\u30eb\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306f\u3001\u3053\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3068\u4e92\u63db\u6027\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },
        { "ERR_INVALID_FORMAT",                       "\u7121\u52b9\u306a\u30d5\u30a1\u30a4\u30eb\u30d5\u30a9\u30fc\u30de\u30c3\u30c8 (*.{0})" },
		{ "ERR_READING_FILE",                         "\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u8fbc\u307f\u4e2d\u306b\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n(\u4f8b\u5916: {0})"},

        { "ERR_READING_CONNECTION",                   "Mobile Link \u30b5\u30fc\u30d0\u3068\u306e\u63a5\u7d9a\u306b\u5931\u6557\u3057\u305f\u304b\u3001\u63a5\u7d9a\u304c\u5207\u65ad\u3055\u308c\u307e\u3057\u305f\u3002\n{0}" },
        { "ERR_CONNECTION_NO_STREAM",                 "\u901a\u4fe1\u30b9\u30c8\u30ea\u30fc\u30e0\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
        { "ERR_CONNECTION_NOT_OPEN",                  "\u63a5\u7d9a\u3092\u958b\u3051\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },

        { "ERR_EXPORTING_TO_DATABASE",                "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f:\n {0}"},

        { "ERR_CREATING_DATABASE_NO_DBINIT",          "SQL Anywhere \u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306b 'dbinit' \u30d7\u30ed\u30b0\u30e9\u30e0\u304c\u898b\u3064\u304b\u3089\u306a\u304b\u3063\u305f\u305f\u3081\u3001\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},
        { "ERR_CREATING_DATABASE_FILE",               "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 '{0}' \u306e\u4f5c\u6210\u6642\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n {1}"},
        { "ERR_CREATING_DATABASE",                    "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u4f5c\u6210\u6642\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n {0}" },
        { "ERR_CONNECTING_DATABASE",                  "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u306e\u63a5\u7d9a\u6642\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n {0}" },
        { "ERR_FATAL_CONNECTING_DATABASE",            "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u63a5\u7d9a\u3067\u304d\u306a\u304b\u3063\u305f\u305f\u3081\u3001Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3092\u9589\u3058\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "ERR_NO_DATABASE",                          "\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u554f\u984c\u3092\u89e3\u6c7a\u3057\u3001Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3092\u518d\u8d77\u52d5\u3057\u3066\u304b\u3089\u3001\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u3092\u958b\u59cb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "ERR_USING_DATABASE",                       "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u4f7f\u7528\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n {0}" },
        { "ERR_FATAL_DATABASE_PROBLEM",               "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u4f7f\u7528\u3067\u304d\u306a\u3044\u306e\u3067\u3001Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3092\u9589\u3058\u3066\u304f\u3060\u3055\u3044\u3002\u518d\u8d77\u52d5\u3059\u308b\u3068\u304d\u306b\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u518d\u4f5c\u6210\u3057\u307e\u3059\u304b?\n {0}" },
        { "ERR_OPENING_SESSION_FROM_DATABASE",        "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u958b\u304f\u3068\u304d\u3001\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n {0}" },

        { "CREATING_DATABASE",                        "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u4f5c\u6210\u3057\u3066\u3044\u307e\u3059..." },
        { "INITIALIZING_DATABASE",                    "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u8a2d\u5b9a\u3057\u3066\u3044\u307e\u3059..." },
        { "CONNECTING_TO_DATABASE",                   "\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u63a5\u7d9a\u3057\u3066\u3044\u307e\u3059..." },

        { "CONNECTING_TO_MOBILINK",                   "Mobile Link \u30b5\u30fc\u30d0\u306b\u63a5\u7d9a\u3057\u3066\u3044\u307e\u3059..." },

        { "ERR_UNEXPECTED_SCHEMA",                    "\u3053\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3068\u306e\u4e92\u63db\u6027\u304c\u306a\u3044\u30b9\u30ad\u30fc\u30de\u304c\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30c6\u30fc\u30d6\u30eb \"{0}\" \u306b\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002" },
        { "ERR_UNEXPECTED_DATA",                      "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e \"{1}.{2}\" \u306e\u5024 \"{0}\" \u306b\u306f\u3001\u3053\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e Mobile Link \u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3068\u306e\u4e92\u63db\u6027\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },

        { "ERR_EXPORT_NO_QUOTE",                      "\u5f15\u7528\u7b26\u4ed8\u304d\u306e\u8b58\u5225\u5b50\u304c\u5fc5\u8981\u3067\u3059\u304c\u3001\u30c7\u30fc\u30bf\u30bd\u30fc\u30b9\u3067\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u307e\u305b\u3093\u3002\u30a8\u30af\u30b9\u30dd\u30fc\u30c8\u3059\u308b\u524d\u306b\u30c7\u30fc\u30bf\u30bd\u30fc\u30b9\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3067\u6709\u52b9\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

        { "STR_UNKNOWN_USER",                         "(\u4e0d\u660e)" },
        { "STR_STARTED",                              "\u8d77\u52d5\u6e08\u307f" },
        { "STR_STOPPED",                              "\u505c\u6b62" },
        { "STR_PAUSED",                               "\u4e00\u6642\u505c\u6b62" },
        { "STR_YES",                                  "\u306f\u3044" },
        { "STR_NO",                                   "\u3044\u3044\u3048" },

        { "STR_USAGE_ERR",
                "'{0}' \u306e\u8fd1\u304f\u306b\u8a8d\u8b58\u3055\u308c\u306a\u3044\u30b3\u30de\u30f3\u30c9\u304c\u3042\u308a\u307e\u3059\u3002\n\n" },
        { "STR_USAGE_OPTS",
                "\u4f7f\u7528\u6cd5:\n" +
                "  mlprof [options]\n" +
                "Options:\n" +
                "  -?              \u4f7f\u7528\u6cd5\u306e\u60c5\u5831\u3092\u8868\u793a\u3059\u308b\n" +
                "  -c              \u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u6700\u5f8c\u306b\u30d7\u30ed\u30d5\u30a1\u30a4\u30e9\u3092\u9589\u3058\u308b\n" +
                "  -p <password>   Mobile Link \u30e6\u30fc\u30b6\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\n" +
                "  -r              \u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u518d\u4f5c\u6210\u3059\u308b\n" +
                "  -u <user>       Mobile Link \u30e6\u30fc\u30b6\n" +
                "  -x {tcpip|tls|http|https}[(keyword=value;...)]\n" +
                "                  \u6307\u5b9a\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30d7\u30ed\u30c8\u30b3\u30eb\u3068\n" +
                "                  \u30d7\u30ed\u30c8\u30b3\u30eb\u30aa\u30d7\u30b7\u30e7\u30f3 (\u30ad\u30fc\u30ef\u30fc\u30c9 'host' \u3068 'port' \u3092\u542b\u3080) \u3092\u4f7f\u7528\u3057\u3066\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u958b\u59cb\u3059\u308b\n" +
                "  \u6ce8: \u8d77\u52d5\u6642\u306b\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u958b\u59cb\u3059\u308b\u306b\u306f\u3001-u \u3068 -x \u304c\u5fc5\u8981\u3067\u3059"},
        { "STR_USAGE_CONNECT",
                "Mobile Link \u30b5\u30fc\u30d0\u306b\u63a5\u7d9a\u3057\u3066\u30d7\u30ed\u30d5\u30a1\u30a4\u30ea\u30f3\u30b0\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u958b\u59cb\u3059\u308b\u306b\u306f\u3001\n" +
                "-u \u30aa\u30d7\u30b7\u30e7\u30f3\u3068 -x \u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u4e21\u65b9\u3068\u3082\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\n"},
        { "STR_UNKNOWN_REMOTEID",                     "(\u4e0d\u660e)" },
        { "STR_NONE",                                 "\u306a\u3057" },
        { "STR_NON_BLOCKING",                         "\u975e\u30d6\u30ed\u30c3\u30ad\u30f3\u30b0" },
        { "STR_UNKNOWN_SERVER",                       "(\u4e0d\u660e)" } };



    /**
     * Returns the contents of the Resources.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every call and every instance
        // sees the same rows. A change made to an element by any caller would show up in all later
        // reads.
        return _contents;
    }
}
