/*
 * Supplies the Chinese text for the error, warning and prompt messages as a table of key and
 * translation pairs. The static array `_contents` holds the pairs, and `getContents` hands that
 * same array to the inherited lookup machinery of `ErrorMessagesBase`. Keys are either a full
 * English sentence or a symbolic identifier in upper or mixed case. Values carry
 * `MessageFormat`-style placeholders such as `{0}` or `{1,number,integer}` that callers fill in at
 * display time. Adding a message means adding one row, with a key that matches exactly what the
 * calling code passes.
 */
package sybase.isql;

/**
 * Chinese ResourceBundle for the error messages.
 */
public class ErrorMessages_zh extends ErrorMessagesBase {
    /**
     * Returns the message table as pairs of key and Chinese translation.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a copy, so every instance and every
        // caller sees one array. The `final` modifier fixes only the reference; the rows stay
        // writable by anything holding the result. Because the field is static, class
        // initialization builds it before any instance method can run, so the array is already
        // filled when this is first called, even though it is declared below.
        return _contents;
    }

    /**
     * Each row has two cells: the lookup key first, then the localized text. A key missing from
     * this table gets no Chinese entry here. Placeholder indices refer to the caller's argument
     * order, not to their position in the sentence. For example, the "File: \"{0}\" on line {1},
     * column {2}" row places `{1}` and `{2}` before `{0}` in its value, yet still receives the
     * file name as argument 0. A `{n,number,integer}` placeholder formats its argument as a whole
     * number, so the argument must be a `Number`. `MessageFormat` throws
     * `IllegalArgumentException` for a `String` argument there. Package-private access lets other
     * classes in `sybase.isql` read the table directly.
     */
    final static Object[][] _contents = {

            {"Could not execute statement.",
             "\u65e0\u6cd5\u6267\u884c\u8bed\u53e5\u3002"},

            {"You are not connected to a database.",
             "\u60a8\u6ca1\u6709\u8fde\u63a5\u5230\u6570\u636e\u5e93\u3002"},

            {"Could not connect to the database.",
             "\u65e0\u6cd5\u8fde\u63a5\u5230\u6570\u636e\u5e93\u3002"},

            {"Could not disconnect from the database.",
             "\u65e0\u6cd5\u65ad\u5f00\u4e0e\u6570\u636e\u5e93\u7684\u8fde\u63a5\u3002"},

            {"Could not save query.\n{0}",
             "\u65e0\u6cd5\u4fdd\u5b58\u67e5\u8be2\u3002\n{0}"},

            {"Could not load query. {0}",
             "\u65e0\u6cd5\u88c5\u8f7d\u67e5\u8be2\u3002{0}"},

            {"Could not insert file.\n{0}",
             "\u65e0\u6cd5\u63d2\u5165\u6587\u4ef6\u3002\n{0}"},

            {"Could not load preferences file. {0}",
             "\u65e0\u6cd5\u88c5\u8f7d\u9996\u9009\u9879\u6587\u4ef6\u3002{0}"},

            {"Could not save preferences file. {0}",
             "\u65e0\u6cd5\u4fdd\u5b58\u9996\u9009\u9879\u6587\u4ef6\u3002{0}"},

            {"Could not execute OUTPUT statement because no result set was available.",
             "\u65e0\u6cd5\u6267\u884c OUTPUT \u8bed\u53e5\uff0c\u56e0\u4e3a\u6ca1\u6709\u7ed3\u679c\u96c6\u53ef\u7528\u3002"},

            {"Could not save result set.\n{0}",
             "\u65e0\u6cd5\u4fdd\u5b58\u7ed3\u679c\u96c6\u3002\n{0}"},

            {"COULD_NOT_SAVE_RESULTSET_ENCODER_FAILED",
             "\u65e0\u6cd5\u4f7f\u7528\u6240\u8bf7\u6c42\u7684\u5b57\u7b26\u7f16\u7801\u4fdd\u5b58\u7ed3\u679c\u96c6\u3002"},

            {"INPUT statement is missing a table name",
             "INPUT \u8bed\u53e5\u7f3a\u5c11\u8868\u540d"},

            {"Could not find \"{0}\"",
             "\u65e0\u6cd5\u627e\u5230 \"{0}\""},

            // Buttons

            {"Yes",
             "\u662f"},
            {"No",
             "\u5426"},

            // File I/O errors

            {"The following file I/O error occured while importing data:\n{0}\n\nDo you want to keep the data that was read?",
             "\u5bfc\u5165\u6570\u636e\u65f6\u51fa\u73b0\u4e86\u4ee5\u4e0b\u6587\u4ef6 I/O \u9519\u8bef: \n{0}\n\n\u662f\u5426\u4fdd\u7559\u8bfb\u53d6\u7684\u6570\u636e\uff1f"},
            {"The following file I/O error occured:\n{0}",
             "\u51fa\u73b0\u4e86\u4ee5\u4e0b\u6587\u4ef6 I/O \u9519\u8bef: \n{0}"},
            {"Could not import {0}.\nThe file may be in an unsupported format, or it could be corrupt.",
             "\u65e0\u6cd5\u5bfc\u5165 {0}\u3002\n\u6587\u4ef6\u7684\u683c\u5f0f\u53ef\u80fd\u4e0d\u53d7\u652f\u6301\uff0c\u6216\u8005\u8be5\u6587\u4ef6\u53ef\u80fd\u5df2\u635f\u574f\u3002"},
            {"The table you selected ({0}) does not exist. Create it first, then try importing the data again.",
             "\u6240\u9009\u8868 ({0}) \u4e0d\u5b58\u5728\u3002\u5148\u521b\u5efa\u8868\u683c\uff0c\u7136\u540e\u5c1d\u8bd5\u91cd\u65b0\u5bfc\u5165\u6570\u636e\u3002"},
            {"Bad INPUT statement. You cannot import data in the given format.",
             "\u9519\u8bef\u7684 INPUT \u8bed\u53e5\u3002\u65e0\u6cd5\u4ee5\u7ed9\u5b9a\u7684\u683c\u5f0f\u5bfc\u5165\u6570\u636e\u3002"},
            {"The result set you are exporting contains binary data, but the file format you have chosen does not.\nDo you want to export the data anyway?",
             "\u60a8\u8981\u5bfc\u51fa\u7684\u7ed3\u679c\u96c6\u5305\u542b\u4e8c\u8fdb\u5236\u6570\u636e\uff0c\u4f46\u60a8\u6240\u9009\u62e9\u7684\u6587\u4ef6\u683c\u5f0f\u5374\u4e0d\u5305\u542b\u3002\n\u662f\u5426\u4ecd\u8981\u5bfc\u51fa\u6570\u636e\uff1f"},
            {"Could not create/open log file.\n{0}",
             "\u65e0\u6cd5\u521b\u5efa/\u6253\u5f00\u65e5\u5fd7\u6587\u4ef6\u3002\n{0}"},
            {"Could not close log file.\n{0}",
             "\u65e0\u6cd5\u5173\u95ed\u65e5\u5fd7\u6587\u4ef6\u3002\n{0}"},
            {"Could not write to log file.\n{0}\nFurther errors writing to this file will not be reported.",
             "\u65e0\u6cd5\u5199\u5165\u65e5\u5fd7\u6587\u4ef6\u3002\n{0}\n\u5c06\u4e0d\u518d\u62a5\u544a\u5199\u5165\u6b64\u6587\u4ef6\u65f6\u51fa\u73b0\u7684\u5176\u5b83\u9519\u8bef\u3002"},

            {"SyntaxErrorTokenLineColumn", //SyntaxErrorTokenLineColumn
             "\u7b2c {1} \u884c\uff0c\u7b2c {2} \u5217 \'{0}\' \u9644\u8fd1\u6709\u8bed\u6cd5\u9519\u8bef\u3002\n"},

            {"Unknown connection \"{0}\".",
             "\u672a\u77e5\u7684\u8fde\u63a5 \"{0}\"\u3002"},

            {"There are no unnamed connections.",
             "\u9519\u8bef\uff01\u6ca1\u6709\u672a\u547d\u540d\u7684\u8fde\u63a5\u3002"},

            {"Could not run command: {0}",
             "\u65e0\u6cd5\u8fd0\u884c\u547d\u4ee4: {0}"},

            {"The value you gave for \"{0}\" is not valid.",
             "\u4e3a \"{0}\" \u6307\u5b9a\u7684\u503c\u65e0\u6548\u3002"},

            {"Syntax error",
             "\u8bed\u6cd5\u9519\u8bef"},

            {"Syntax error in included file \"{0}\"",
             "\u6240\u5305\u542b\u7684\u6587\u4ef6 \"{0}\" \u4e2d\u7684\u8bed\u6cd5\u9519\u8bef"},

            {"File: \"{0}\" on line {1}, column {2}",
             "\u6587\u4ef6: \u7b2c {1} \u884c\u7b2c {2} \u5217\u7684 \"{0}\""},

            {"Line {0}, column {1}",
             "\u7b2c {0} \u884c\uff0c\u7b2c {1} \u5217"},

            {"FILE_LINE_LOCALE", // FILE_LINE_LOCALE
             "\u6587\u4ef6: \"{0}\"\uff0c\u7b2c {1} \u884c"},

            {"LINE_LOCALE", // LINE_LOCALE
             "\u7b2c {0} \u884c"},

            {"FileLine",
             "\"{0}\"\uff0c\u7b2c {1} \u884c"},

            {"ERROR_LINE",
             "\u7b2c {0} \u884c"},

            {"ERROR_FILE_AND_LINE",
             "\u6587\u4ef6: \"{0}\"\uff0c\u7b2c {1} \u884c"},

            {"Could not commit changes before disconnecting.", //Could not commit changes before disconnecting.
             "\u65ad\u5f00\u8fde\u63a5\u4e4b\u524d\u65e0\u6cd5\u63d0\u4ea4\u66f4\u6539\u3002"},

            {"Operation was cancelled",
             "\u64cd\u4f5c\u5df2\u88ab\u53d6\u6d88"},

            {"The CONFIGURE statement is not supported in command line mode.",
             "\u547d\u4ee4\u884c\u6a21\u5f0f\u4e0d\u652f\u6301 CONFIGURE \u8bed\u53e5\u3002"},

            {"CouldNotFindFile", //CouldNotFindFile
             "\u65e0\u6cd5\u627e\u5230\u6587\u4ef6 \"{0}\""},

            {"NO_PERMISSION_TO_READ_FILE", //NO_PERMISSION_TO_READ_FILE
             "\u60a8\u6ca1\u6709\u8bfb\u53d6 \"{0}\" \u7684\u6743\u9650"},

            {"Bad OUTPUT statement. APPEND is not compatible with the selected file format.",
             "\u9519\u8bef\u7684 OUTPUT \u8bed\u53e5\u3002APPEND \u4e0e\u6240\u9009\u6587\u4ef6\u683c\u5f0f\u4e0d\u517c\u5bb9\u3002"},

            {"Bad OUTPUT statement. VERBOSE is not compatible with the selected file format.",
             "\u9519\u8bef\u7684 OUTPUT \u8bed\u53e5\u3002VERBOSE \u4e0e\u6240\u9009\u6587\u4ef6\u683c\u5f0f\u4e0d\u517c\u5bb9\u3002"},

            {"Could not start database engine",
             "\u65e0\u6cd5\u542f\u52a8\u6570\u636e\u5e93\u5f15\u64ce"},

            {"INVALID_OPTION_VALUE", // INVALID_OPTION_VALUE
             "\'{0}\' \u5bf9\u6b64\u9009\u9879\u65e0\u6548"},

            {"\"{0}\" is not a valid value for the TRUNCATION_LENGTH option.",
             "\"{0}\" \u4e0d\u662f TRUNCATION_LENGTH \u9009\u9879\u7684\u6709\u6548\u503c\u3002"},

            {"OUTPUT_LENGTH must be a non-negative number.",
             "OUTPUT_LENGTH \u5fc5\u987b\u662f\u975e\u8d1f\u6570\u3002"},

            {"OUTPUT statement filename is not valid",
             "OUTPUT \u8bed\u53e5\u6587\u4ef6\u540d\u65e0\u6548"},

            {"Error reading file \"{0}\".\n{1}",
             "\u8bfb\u53d6\u6587\u4ef6 \"{0}\" \u65f6\u51fa\u9519\u3002\n{1}"},

            {"Invalid column width: {0}",
             "\u65e0\u6548\u7684\u5217\u5bbd: {0}"},

            {"Note! Data includes LONG VARCHAR and/or LONG VARBINARY columns.\nNote! Data in these columns will be truncated at 64 characters/bytes.",
             "\u6240\u5bfc\u51fa\u7684\u6570\u636e\u5305\u62ec LONG VARCHAR\u3001LONG VARBINARY \u548c/\u6216 JAVA OBJECT \u5217\u3002\n\u5047\u5b9a\u8fd9\u4e9b\u5217\u7684\u5bbd\u5ea6\u4e3a 32768 \u4e2a\u5b57\u8282/\u5b57\u7b26\u3002"},

            {"Error! Could not write statment output to file.\n{0}",
             "\u9519\u8bef\uff01\u65e0\u6cd5\u5c06\u8bed\u53e5\u8f93\u51fa\u5199\u5165\u6587\u4ef6\u3002\n{0}"},

            {"Unknown file format \"{0}\"",
             "\u672a\u77e5\u7684\u6587\u4ef6\u683c\u5f0f \"{0}\""},

            {"BY NAME is not compatible with the selected file format.",
             "BY NAME \u4e0e\u6240\u9009\u6587\u4ef6\u683c\u5f0f\u4e0d\u517c\u5bb9\u3002"},

            {"Too many parameters supplied to command file \"{0}\"",
             "\u4e3a SQL \u811a\u672c\u6587\u4ef6 \"{0}\" \u63d0\u4f9b\u7684\u53c2\u6570\u8fc7\u591a"},

            {"TooManyParametersWithCaller", // TooManyParametersWithCaller
             "\u4e3a\u4ece {1} \u8c03\u7528\u7684 SQL \u811a\u672c\u6587\u4ef6 \"{0}\"\n\u63d0\u4f9b\u7684\u53c2\u6570\u8fc7\u591a"},

            {"Could not load XML plan.\n{0}",
             "\u9519\u8bef\uff01\u65e0\u6cd5\u88c5\u8f7d\u6267\u884c\u8ba1\u5212 \"{0}\"\n{1}"},

            {"ErrorReadingResultSet", // ErrorReadingResultSet
             "\u8bfb\u53d6 SQL \u8bed\u53e5\u7684\u7ed3\u679c\u65f6\u51fa\u9519\u3002\n\u6240\u663e\u793a\u7684\u7ed3\u679c\u53ef\u80fd\u4e0d\u6b63\u786e\u6216\u4e0d\u5b8c\u6574\u3002"},

            {"Help is not supported in command line mode.",
             "\u547d\u4ee4\u884c\u6a21\u5f0f\u4e0d\u652f\u6301\u5e2e\u52a9\u3002"},

            {"ImporterMissingMetaData", // ImporterMissingMetaData
             "\u7531\u4e8e\u6570\u636e\u5e93\u4e0d\u80fd\u63d0\u4f9b\u5143\u6570\u636e\uff0c\u56e0\u6b64\u6570\u636e\u65e0\u6cd5\u5bfc\u5165\u3002"},

            {"IMPORTER_SRC_TABLE_HAS_DUP_COLUMN_NAMES", // IMPORTER_SRC_TABLE_HAS_DUP_COLUMN_NAMES
             "\u6e90\u8868\u5305\u542b\u4e24\u4e2a\u5177\u6709\u76f8\u540c\u540d\u79f0\u7684\u5217\u3002\u5217 {0,number,integer} \u548c {1,number,integer} \u7684\u540d\u79f0\u5747\u4e3a \"{2}\"\u3002"},

            {"NotASelectStatement", // NotASelectStatement
             "\u201c\u67e5\u8be2\u7f16\u8f91\u5668\u201d\u65e0\u6cd5\u5206\u6790\u6240\u9009\u6587\u672c\u3002\n\u662f\u5426\u4ecd\u8981\u6253\u5f00\u201c\u67e5\u8be2\u7f16\u8f91\u5668\u201d\uff1f"},

            {"BadOnErrorCmdLineArgument", // BadOnErrorCmdLineArgument
             "\u9519\u8bef\uff01\"{0}\" \u4e0d\u662f -ONERROR \u9009\u9879\u7684\u6709\u6548\u53c2\u6570"},

            // EXIT statement

            {"INVALID_EXIT_STATEMENT_ARGUMENT", // INVALID_EXIT_STATEMENT_ARGUMENT
             "\u9519\u8bef\uff01EXIT \u8bed\u53e5\u53c2\u6570\u672a\u5b9a\u4e49\u6216\u65e0\u6548\u3002"},

            {"ColumnIsNotInTable", // ColumnIsNotInTable
             "\u9519\u8bef\uff01\u8868 {1} \u4e2d\u6ca1\u6709\u5217 \"{0}\"\u3002"},

            {"ConnectionWasClosed", // ConnectionWasClosed
             "\u9519\u8bef\uff01\u4e0e\u6570\u636e\u5e93\u7684\u8fde\u63a5\u88ab\u670d\u52a1\u5668\u5173\u95ed\u3002"},

            // History

            {"CouldNotSaveHistory", // CouldNotSaveHistory
             "\u9519\u8bef\uff01\u4fdd\u5b58 Interactive SQL \u5386\u53f2\u8bb0\u5f55\u65f6\u51fa\u9519\u3002\n{0}"},
            {"CouldNotLoadHistory", // CouldNotLoadHistory
             "\u65e0\u6cd5\u8bfb\u53d6 Interactive SQL \u5386\u53f2\u8bb0\u5f55\u6587\u4ef6\u3002\n\u5c06\u521b\u5efa\u65b0\u7684\u5386\u53f2\u8bb0\u5f55\u6587\u4ef6\u3002\n{0}\n"},
            {"HISTORY_FILE_IS_CORRUPT", // HISTORY_FILE_IS_CORRUPT
             "\u65e0\u6cd5\u8bfb\u53d6 Interactive SQL \u5386\u53f2\u8bb0\u5f55\u3002"},
            {"ERROR_PREVENTS_MERGING_HISTORY", // ERROR_PREVENTS_MERGING_HISTORY
             "\u4fdd\u5b58\u5386\u53f2\u8bb0\u5f55\u65f6\u51fa\u73b0 I/O \u9519\u8bef\u3002\u8be5\u4f1a\u8bdd\u4e2d\u7684\u8bed\u53e5\u5df2\u4fdd\u5b58\uff0c\u4f46\u65e7\u4f1a\u8bdd\u4e2d\u7684\u8bed\u53e5\u53ef\u80fd\u5df2\u4e22\u5931\u3002\n{0}"},

            {"CouldNotCreateTable", // CouldNotCreateTable
             "\u9519\u8bef\uff01\u65e0\u6cd5\u521b\u5efa\u8868\u3002\n{0}"},

             {"ColumnNameTruncatedForExport",
             "\u8b66\u544a\uff01\u7531\u4e8e\u6587\u4ef6\u683c\u5f0f\u7684\u9650\u5236\uff0c\u5217\u540d\u79f0 \"{0}\" \u88ab\u622a\u65ad\u4e3a \"{1}\"\u3002"},

            {"FileDoesNotExist", // FileDoesNotExist
             "\u9519\u8bef\uff01\u6587\u4ef6 \"{0}\" \u4e0d\u5b58\u5728\u3002"},

            {"NotAFile", // NotAFile
             "\u9519\u8bef\uff01\"{0}\" \u4e0d\u662f\u6587\u4ef6\u3002"},

            {"LexicalError",
             "\u7b2c {0} \u884c\uff0c\u7b2c {1} \u5217\u4e2d\u7684\u8bed\u6cd5\u9519\u8bef: \u975e\u6cd5\u5b57\u7b26 \"{2}\" ({3})"},

            {"LexicalErrorNear",
             "\u7b2c {0} \u884c\uff0c\u7b2c {1} \u5217\u4e2d\u7684\u8bed\u6cd5\u9519\u8bef: \u975e\u6cd5\u5b57\u7b26 \"{4}\" \u9644\u8fd1\u7684 \"{2}\" ({3})"},

            {"EncodingNotSupported", // EncodingNotSupported
             "\u9519\u8bef\uff01\u672a\u77e5\u7684\u7f16\u7801 \"{0}\""},

            {"EncodingSupportedForASCIIOnly",
             "\u9519\u8bef! ENCODING \u9009\u9879\u4ec5\u5bf9 TEXT\u3001EXCEL \u548c SHAPEFILE \u683c\u5f0f\u6587\u4ef6\u6709\u6548"},

            {"CannotSetOptionPermanently",
             "\u9519\u8bef\uff01\u4e0d\u80fd\u6c38\u4e45\u8bbe\u7f6e\u6b64\u9009\u9879\u3002"},

            {"SybaseErrorCode",
             "SQLCODE={0}"},

            {"SybaseErrorCodeAndSQLState",
             "SQLCODE={0}, SQLSTATE=\"{1}\""},

            {"SQLCodeAndODBC3State",
             "SQLCODE={0}\uff0cODBC 3 \u72b6\u6001=\"{1}\""},

            {"NoSQLState", // No SQLState
             "\uff08\u65e0\uff09"},

            {"NoCurrentQuery",
             "\u6ca1\u6709\u5f53\u524d\u67e5\u8be2\u3002"},

            {"NotCompatibleWithOnEngineClause",
             "\u5f53\u6307\u5b9a\u4e86 ON ENGINE \u65f6\uff0c\u4e0d\u80fd\u4f7f\u7528 CHECKSUM\u3001DISKSANDBOX\u3001FOR READ ONLY\u3001MIRROR ON \u548c WITH TRUNCATE AT CHECKPOINT \u5b50\u53e5\u3002"},

            {"CannotWriteStringUsingEncoding",
             "\u9519\u8bef\uff01\u67d0\u4e9b\u6570\u636e\u4e0d\u80fd\u4f7f\u7528 \"{0}\" \u5b57\u7b26\u7f16\u7801\u8868\u793a\u3002\u8fd9\u4e9b\u5b57\u7b26\u5c06\u7528 \'?\' \u66ff\u6362\u3002"},

            {"CannotWriteStringUsingDefaultEncoding",
             "\u9519\u8bef\uff01\u67d0\u4e9b\u6570\u636e\u4e0d\u80fd\u4f7f\u7528\u7f3a\u7701\u7684\u5b57\u7b26\u7f16\u7801\u8868\u793a\u3002\u8fd9\u4e9b\u5b57\u7b26\u5c06\u7528 \'?\' \u66ff\u6362\u3002"},

            {"CannotImportIntoJoin",
             "\u65e0\u6cd5\u6839\u636e\u7ed3\u679c\u96c6\u8f93\u5165\u6570\u636e\u3002\u5217\u5fc5\u987b \u6765\u81ea\u76f8\u540c\u7684\u8868\u3002"},

            {"MISSING_PARAMETERS_STATEMENT", // MISSING_PARAMETERS_STATEMENT
             "\u9519\u8bef\uff01\u6587\u4ef6 {0} \u662f\u7528\u53c2\u6570\u6267\u884c\u7684\uff0c\u4f46\u5176\n\u4e0d\u5305\u542b PARAMETERS \u8bed\u53e5\u3002"},

            {"NOT_ENOUGH_MEMORY_TO_COPY_TEXT", // NOT_ENOUGH_MEMORY_TO_COPY_TEXT
             "\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u590d\u5236\u6240\u9009\u6587\u672c\u3002"},

            {"NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET", // NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET
             "\u6ca1\u6709\u8db3\u591f\u7684\u5185\u5b58\u7528\u4e8e\u663e\u793a\u6574\u4e2a\u7ed3\u679c\u3002\n\u5728\u7ed3\u679c\u96c6\u975e\u5e38\u5927\u4e14\u672a\u5c06 Interactive SQL \u7684\u9009\u9879\u8bbe\u7f6e\u4e3a\u663e\u793a\u6240\u6709\u884c\u3001\u6765\u81ea\u8bed\u53e5\u7684\u6240\u6709\u7ed3\u679c\u6216\u6240\u6709\u7ed3\u679c\u96c6\u65f6\uff0c\u4f1a\u53d1\u751f\u8fd9\u79cd\u60c5\u51b5\u3002\n\u53ef\u901a\u8fc7 \"{0}\" \u7a97\u53e3\u66f4\u6539\u8fd9\u4e9b\u9009\u9879\u3002"},

            {"CANT_CHANGE_READ_ONLY_OPTION", // CANT_CHANGE_READ_ONLY_OPTION
             "\u9519\u8bef\uff01\u65e0\u6cd5\u66f4\u6539\u9009\u9879 '{0}'\u3002"},

            {"CouldNotFindDBObject", // CouldNotFindDBObject
             "\u9519\u8bef\uff01\u65e0\u6cd5\u627e\u5230 '{0}'"},

            {"NotEnoughMemoryToAddText", // NotEnoughMemoryToAddText
             "\u9519\u8bef\uff01\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u6dfb\u52a0\u6587\u672c\u3002"},

            {"NotEnoughMemoryToOpenFile", // NotEnoughMemoryToOpenFile
             "\u9519\u8bef\uff01\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u6253\u5f00 {0}\u3002"},

            {"NotEnoughMemoryToInsertFile", // NotEnoughMemoryToInsertFile
             "\u9519\u8bef\uff01\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u63d2\u5165\u6587\u4ef6\u3002"},

            {"MissingObjectName", // MissingObjectName
             "\u9519\u8bef\uff01\u5bf9\u8c61\u540d\u7f3a\u5c11\u6216\u4e3a\u7a7a\u3002"},

            {"UnexpectedEndOfStatement",
             "\u7b2c {0} \u884c\uff0c\u7b2c {1} \u5217\u7684\u610f\u5916\u7684\u8bed\u53e5\u7ed3\u675f\u3002"},

            {"SyntaxErrorUnexpectedToken", //Syntax error: unexpected token
             "\u8bed\u6cd5\u9519\u8bef: \u6b64\u5904\u4e0d\u5e94\u6709 \'{0}\'\u3002"},

            {"ErrorOpeningSCCProject",
             "\u9519\u8bef\uff01\u65e0\u6cd5\u6253\u5f00\u6e90\u4ee3\u7801\u63a7\u5236\u9879\u76ee\u3002\n\n{0}"},

            {"ErrorShowingSCCFileProperties",
             "\u9519\u8bef\uff01\u65e0\u6cd5\u663e\u793a {0} \u7684\u5c5e\u6027\n\n{1}"},

            {"HelpForStatement",
             "\"{0}\" \u7684\u5e2e\u52a9"},

            {"HelpForErrorCode",
             "\u9519\u8bef {0} \u7684\u5e2e\u52a9"},

            {"SET_NOT_SUPPORTED_BY_ULTRALITE", // SET_NOT_SUPPORTED_BY_ULTRALITE
             "UltraLite \u6570\u636e\u5e93\u4e0d\u652f\u6301 SET \u8bed\u53e5\u3002"},

            {"COLUMN_MISMATCH", // COLUMN_MISMATCH
             "\u9519\u8bef\uff01\u65e0\u6cd5\u5bfc\u5165\u6b64\u6587\u4ef6\uff0c\u56e0\u4e3a \u5b83\u5305\u542b\u4e00\u4e2a\u6216\u591a\u4e2a \u672a\u51fa\u73b0\u5728\u8868\u4e2d\u7684\u5217\u3002"},

            // Source code control

            {"ERROR_CANT_GET_SCC_PROVIDER",
             "Interactive SQL \u65e0\u6cd5\u4e3a\u6e90\u4ee3\u7801\u63a7\u5236\u7cfb\u7edf \u88c5\u8f7d\u63a5\u53e3\u5e93\u3002 \u6e90\u4ee3\u7801\u63a7\u5236\u6269\u5c55\u5df2\u7981\u7528\u3002\n\n{0}"},

            {"FIXED_FORMAT_DATA_CONTAINS_CONTROL_CHAR", //FIXED_FORMAT_DATA_CONTAINS_CONTROL_CHAR
             "\u5bfc\u51fa\u7684\u6570\u636e\u4e2d\u5305\u542b\u63a7\u5236\u5b57\u7b26\u3002 \u5b83\u4eec\u5c06\u88ab\u4ece FIXED \u683c\u5f0f\u8f93\u51fa\u4e2d\u7701\u7565\u3002"},

            {"WARNING_ENCODING_WILL_CORRUPT_DATA",
             "SQL \u5305\u542b\u65e0\u6cd5\u4ee5 {0} \u8868\u793a\u7684\u5b57\u7b26\u3002\n\u5982\u679c\u4f7f\u7528\u6b64\u7f16\u7801\uff0c\u67d0\u4e9b\u5b57\u7b26\u4f1a\u88ab\u7834\u574f\u3002\n\u786e\u5b9e\u8981\u4f7f\u7528\u6b64\u7f16\u7801\u5417\uff1f"},

            {"WARNING_SORTING_CACHED_ROWS_ONLY", // WARNING_SORTING_CACHED_ROWS_ONLY
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\u5c06\u53ea\u5bf9\u8fd9\u4e9b\u884c\u8fdb\u884c\u6392\u5e8f\u3002"
            },
            {"WARNING_SORTING_WITH_INCOMPLETE_RESULTS", // WARNING_SORTING_WITH_INCOMPLETE_RESULTS
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\n\u662f\u5426\u8981\u5728\u5bf9\u5176\u8fdb\u884c\u6392\u5e8f\u4e4b\u524d\u83b7\u53d6\u5176\u4f59\u884c?"
            },
            {"WARNING_SELECTING_CACHED_ROWS_ONLY", // WARNING_SELECTING_CACHED_ROWS_ONLY
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\u5c06\u53ea\u9009\u62e9\u8fd9\u4e9b\u884c\u3002"
            },
            {"WARNING_SELECTING_WITH_INCOMPLETE_RESULTS", // WARNING_SELECTING_WITH_INCOMPLETE_RESULTS
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\n\u662f\u5426\u8981\u5728\u5bf9\u5176\u8fdb\u884c\u9009\u62e9\u4e4b\u524d\u83b7\u53d6\u5176\u4f59\u884c?"
            },
            {"WARNING_COPYING_WITH_INCOMPLETE_RESULTS", // WARNING_COPYING_WITH_INCOMPLETE_RESULTS
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\n\u662f\u5426\u8981\u5728\u590d\u5236\u4e4b\u524d\u83b7\u53d6\u5176\u4f59\u884c?"
            },
            {"WARNING_COPYING_CACHED_ROWS_ONLY", // WARNING_COPYING_CACHED_ROWS_ONLY
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\u5c06\u53ea\u590d\u5236\u8fd9\u4e9b\u884c\u4e2d\u7684\u6570\u636e\u3002"
            },

            {"NO_ROWS_AFFECTED", // NO_ROWS_AFFECTED
             "\u8b66\u544a\uff01\u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46\u672a\u5f71\u54cd\u4efb\u4f55\u884c\u3002"
            },

            {"MULTIPLE_ROWS_AFFECTED", // MULTIPLE_ROWS_AFFECTED
             "\u8b66\u544a! \u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46 {0,number,integer} \u884c\u53d7\u5f71\u54cd\u3002\n\u663e\u793a\u7684\u67d0\u4e9b\u884c\u53ef\u80fd\u4e0d\u518d\u5305\u542b\u5728\u8868\u4e2d\u3002"
            },

            {"WARNING_PRINTING_CACHED_ROWS_ONLY", // WARNING_PRINTING_CACHED_ROWS_ONLY
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\u5c06\u53ea\u6253\u5370\u8fd9\u4e9b\u884c\u3002"
            },
            {"WARNING_PRINTING_WITH_INCOMPLETE_RESULTS", // WARNING_PRINTING_WITH_INCOMPLETE_RESULTS
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\n\u662f\u5426\u8981\u5728\u5bf9\u5176\u8fdb\u884c\u6253\u5370\u4e4b\u524d\u83b7\u53d6\u5176\u4f59\u884c?"
            },
            {"CANT_SINGLE_STEP", // CANT_SINGLE_STEP
             "\u65e0\u6cd5\u5355\u6b65\u8fdb\u884c\u3002\nSQL \u8bed\u53e5\u5b57\u6bb5\u4e2d\u7684\u63d2\u5165\u6807\u8bb0\u672a\u4f5c\u7528\u4e8e\u8bed\u53e5\u3002"
            },
            {"TABLE_DOES_NOT_EXIST", //TABLE_DOES_NOT_EXIST
             "\u8868 \"{0}\" \u4e0d\u5b58\u5728\u3002"
            },
           {"TABLE_DOES_NOT_EXIST2", //TABLE_DOES_NOT_EXIST2
             "\u8868 \"{0}\".\"{1}\" \u4e0d\u5b58\u5728\u3002"
            },
            {"OUTPUT_FAILED_TOO_MANY_RESULTS", // OUTPUT_FAILED_TOO_MANY_RESULTS
             "OUTPUT \u8bed\u53e5\u65e0\u6cd5\u5c06\u591a\u4e2a\u7ed3\u679c\u5bfc\u51fa\u5230 ODBC \u6570\u636e\u6e90\u3002"
            },
            {"INPUT_USING_NEEDS_INTO_CLAUSE", // INPUT_USING_NEEDS_INTO_CLAUSE
             "INPUT USING \u8bed\u53e5\u9700\u8981 INTO \u5b50\u53e5\u3002"
            },
            {"INPUT_USING_NEEDS_FROM_CLAUSE", // INPUT_USING_NEEDS_FROM_CLAUSE
             "INPUT USING \u8bed\u53e5\u9700\u8981 FROM \u5b50\u53e5\u3002"
            },
            {"INPUT_EXCEL_NEEDS_INTO_CLAUSE", // INPUT_EXCEL_NEEDS_INTO_CLAUSE
             "\u8bed\u53e5\u9700\u8981\u5305\u542b\u76ee\u6807\u8868\u540d\u79f0\u7684 INTO \u5b50\u53e5\u3002"
            },
            {"INPUT_EXCEL_NEEDS_FROM_CLAUSE", // INPUT_EXCEL_NEEDS_FROM_CLAUSE
             "\u8bed\u53e5\u9700\u8981\u5305\u542b Excel \u6587\u4ef6\u540d\u79f0\u7684 FROM \u5b50\u53e5\u3002"},

            {"DISPLAY_ENV_VAR_NOT_SET", // DISPLAY_ENV_VAR_NOT_SET
             "\u672a\u8bbe\u7f6e DISPLAY \u73af\u5883\u53d8\u91cf\u3002\n\u5fc5\u987b\u8bbe\u7f6e\u6b64\u73af\u5883\u53d8\u91cf\uff0cInteractive SQL \u624d\u80fd\u6b63\u5e38\u8fd0\u884c\u3002\n"},
            {"SKIP_SUPPORTED_FOR_ASCII_ONLY", // SKIP_SUPPORTED_FOR_ASCII_ONLY
             "SKIP \u5b50\u53e5\u53ea\u80fd\u4e0e TEXT \u6587\u4ef6\u683c\u5f0f\u4e00\u8d77\u4f7f\u7528\u3002"
            },
            {"INVALID_SKIP_ARGUMENT", // INVALID_SKIP_ARGUMENT
             "\u65e0\u6548 SKIP \u53c2\u6570 \"{0}\"\u3002"
            },
            {"WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY", // WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY
             "WITH COLUMN NAMES \u5b50\u53e5\u5fc5\u987b\u4e0e TEXT \u6587\u4ef6\u683c\u5f0f\u4e00\u8d77\u4f7f\u7528\u3002"
            },
            {"BOM_SUPPORTED_FOR_ASCII_ONLY", // BOM_SUPPORTED_FOR_ASCII_ONLY
             "BYTE ORDER MARK \u5b50\u53e5\u53ea\u80fd\u4f7f\u7528\u6587\u672c\u6587\u4ef6\u683c\u5f0f\u3002"
            },
            {"BOM_SUPPORTED_FOR_UTF_ONLY", // BOM_SUPPORTED_FOR_UTF_ONLY
             "BYTE ORDER MARK \u5b50\u53e5\u53ea\u80fd\u4f7f\u7528 UTF-8\u3001UTF-16\u3001UTF-16BE \u548c UTF-16LE \u7f16\u7801\u3002"
            },
            {"CANT_INPUT_FROM_FILE", // CANT_INPUT_FROM_FILE
             "INPUT \u8bed\u53e5\u65e0\u6cd5\u5904\u7406 {0}\n{1}"
            },
            {"INPUT_STATEMENT_ENDIAN_MISMATCH", // INPUT_STATEMENT_ENDIAN_MISMATCH
             "\u9700\u8981 {0} \u6587\u4ef6\uff0c\u4f46\u8be5\u6587\u4ef6\u4f7f\u7528\u4e86 {1} \u8fdb\u884c\u7f16\u7801\u3002"
            },
            {"WARNING_DATA_VALUES_HAVE_BEEN_TRUNCATED", // WARNING_DATA_VALUES_HAVE_BEEN_TRUNCATED
             "\u6ce8\u610f: \u4e3a\u8fdb\u884c\u663e\u793a\uff0c\u67d0\u4e9b\u6570\u636e\u503c\u5df2\u88ab\u622a\u65ad\u3002"
            },
            {"COULD_NOT_READ_PREVIEW_DATA", // COULD_NOT_READ_PREVIEW_DATA
             "\u65e0\u6cd5\u8bfb\u53d6\u9884\u89c8\u6570\u636e"
            },
            {"NOT_ENOUGH_MEMORY_TO_IMPORT", // NOT_ENOUGH_MEMORY_TO_IMPORT
             "\u5185\u5b58\u4e0d\u8db3"},

            {"CANNOT_IMPORT_LINE_TOO_LONG", /* CANNOT_IMPORT_LINE_TOO_LONG */
             "\u6587\u4ef6\u5305\u542b\u7684\u884c\u8fc7\u957f\uff0c\u65e0\u6cd5\u5904\u7406\u3002"},
            /*
             * Plug-ins.
             */
            {"CANNOT_REGISTER_PLUGIN_BAD_ID",				// CANNOT_REGISTER_PLUGIN_BAD_ID
             "\u65e0\u6cd5\u6ce8\u518c\u63d2\u4ef6: ID \u4e0d\u80fd\u4e3a\u7a7a\u3002"},
            {"CANNOT_REGISTER_PLUGIN_NO_MAIN_CLASS",		// CANNOT_REGISTER_PLUGIN_NO_MAIN_CLASS
             "\u65e0\u6cd5\u6ce8\u518c\u63d2\u4ef6: \u4e3b\u7c7b\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\u3002"},
            {"CANNOT_REGISTER_PLUGIN_BAD_CLASSPATH",		// CANNOT_REGISTER_PLUGIN_BAD_CLASSPATH
             "\u65e0\u6cd5\u6ce8\u518c\u63d2\u4ef6: \u7c7b\u8def\u5f84\u4e0d\u80fd\u4e3a\u7a7a\u3002"},
            {"CANNOT_REGISTER_PLUGIN",						// CANNOT_REGISTER_PLUGIN
             "\u65e0\u6cd5\u6ce8\u518c\u6b64\u63d2\u4ef6\u3002\n{0}"},
            {"CANNOT_UNREGISTER_PLUGIN_BAD_ID",				// CANNOT_UNREGISTER_PLUGIN_BAD_ID
             "\u65e0\u6cd5\u6ce8\u9500\u63d2\u4ef6: \u63d2\u4ef6 ID \u4e0d\u80fd\u4e3a\u7a7a\u3002"},
            {"CANNOT_UNREGISTER_PLUGIN",					// CANNOT_UNREGISTER_PLUGIN
             "\u65e0\u6cd5\u6ce8\u9500\u6b64\u63d2\u4ef6\u3002\n{0}"},
            {"IO_ERROR_READING_REPOSITORY_FILE",			// IO_ERROR_READING_REPOSITORY_FILE
             "\u6587\u4ef6\u9519\u8bef\u4f7f Interactive SQL \u65e0\u6cd5\u8bfb\u53d6\u5176\u4e2d\u7684\u4e00\u4e2a\u914d\u7f6e\u6587\u4ef6 (\'{0}\')\u3002 \u53ef\u80fd\u65e0\u6cd5\u8fde\u63a5\u5230\u67d0\u4e9b\u7c7b\u578b\u7684\u6570\u636e\u5e93\u3002 \u8981\u4fee\u590d\u6b64\u95ee\u9898\uff0c\u5e94\u91cd\u65b0\u5b89\u88c5\u7a0b\u5e8f\u3002"},
            {"ERR_REPOSITORY_FILE_HAS_EMPTY_SECTION",		// ERR_REPOSITORY_FILE_HAS_EMPTY_SECTION
             "\u914d\u7f6e\u6587\u4ef6 \'{0}\' \u5305\u542b\u7684\u63d2\u4ef6\u4fe1\u606f\u4e0d\u5b8c\u6574\u3002\u53ef\u80fd\u65e0\u6cd5\u8fde\u63a5\u5230\u67d0\u4e9b\u7c7b\u578b\u7684\u6570\u636e\u5e93\u3002\u8981\u4fee\u590d\u6b64\u95ee\u9898\uff0c\u5e94\u91cd\u65b0\u5b89\u88c5\u7a0b\u5e8f\u3002"},
            {"CANNOT_START_WITHOUT_PLUGINS",				// CANNOT_START_WITHOUT_PLUGINS
             "Interactive SQL \u65e0\u6cd5\u542f\u52a8\uff0c\u56e0\u4e3a\u65e0\u6cd5\u8bfb\u53d6 \u5176\u4e2d\u7684\u4e00\u4e2a\u914d\u7f6e\u6587\u4ef6 (\'{0}\')\u3002 \"\u8981\u4fee\u590d\u6b64\u95ee\u9898\uff0c\u5e94\u91cd\u65b0\u5b89\u88c5\u7a0b\u5e8f\u3002"},
            {"CANNOT_START_NO_PLUGINS_REGISTERED",			// CANNOT_START_NO_PLUGINS_REGISTERED
             "Interactive SQL \u65e0\u6cd5\u542f\u52a8\uff0c\u56e0\u4e3a\u6ca1\u6709\u6b63\u786e\u5b89\u88c5\u8be5\u8f6f\u4ef6\u3002 \u672a\u6ce8\u518c\u4efb\u4f55\u6570\u636e\u5e93\u63d2\u4ef6\u3002\n\u8981\u4fee\u590d\u6b64\u95ee\u9898\uff0c\u5e94\u91cd\u65b0\u5b89\u88c5\u7a0b\u5e8f\u3002"},
            {"CANNOT_LOAD_PLUGIN",							// CANNOT_LOAD_PLUGIN
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\u3002\n\u914d\u7f6e\u6587\u4ef6 \"{1}\" \u4e2d\u6709\u5173\u8be5\u63d2\u4ef6\u7684\u4fe1\u606f\u4e0d\u5b8c\u6574\u3002\u60a8\u5c06\u65e0\u6cd5\u8fde\u63a5\u5230\u7531\u8be5\u63d2\u4ef6\u5904\u7406\u7684\u6570\u636e\u5e93\u3002"},
            {"CANNOT_LOAD_PLUGIN_MISSING_FILES",			// CANNOT_LOAD_PLUGIN_MISSING_FILES
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\u3002\n\u5176 \"{1}\" \u6587\u4ef6\u5df2\u88ab\u79fb\u52a8\u6216\u5220\u9664\u3002 \u60a8\u5c06\u65e0\u6cd5\u8fde\u63a5\u5230\u7531\u8be5\u63d2\u4ef6\u5904\u7406\u7684\u6570\u636e\u5e93\u3002"},
            {"CANNOT_LOAD_PLUGIN_MISSING_DIRS",				// CANNOT_LOAD_PLUGIN_MISSING_DIRS
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\u3002\n\u627e\u4e0d\u5230\u8981\u6c42\u7684 \"{1}\" \u76ee\u5f55\u3002 \u60a8\u5c06\u65e0\u6cd5\u8fde\u63a5\u5230\u7531\u8be5\u63d2\u4ef6\u5904\u7406\u7684\u6570\u636e\u5e93\u3002"},
            {"CANNOT_LOAD_PLUGIN_MISSING_COMPONENTS",		// CANNOT_LOAD_PLUGIN_MISSING_COMPONENTS
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\uff0c\u56e0\u4e3a\u65e0\u6cd5\u88c5\u8f7d \u5b83\u6240\u4f9d\u8d56\u7684\u4e00\u4e2a\u6216\u591a\u4e2a\u7ec4\u4ef6\u3002\n{1}"},
            {"CANNOT_LOAD_PLUGIN_MISSING_MAIN_CLASS",		// CANNOT_LOAD_PLUGIN_MISSING_MAIN_CLASS
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\uff0c\u56e0\u4e3a\u8be5\u63d2\u4ef6\u4e0d\u5305\u542b \u4ee5\u4e0b\u516c\u5171\u7c7b:\n{1}"},
            {"CANNOT_LOAD_PLUGIN_MISSING_ENTRY_POINT",		// CANNOT_LOAD_PLUGIN_MISSING_ENTRY_POINT
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\uff0c\u56e0\u4e3a\u8be5\u63d2\u4ef6\u4e0d\u652f\u6301 \u8981\u6c42\u7684\u5165\u53e3\u70b9\u3002\n{1}"},
            {"CANNOT_LOAD_PLUGIN_UNEXPECTED_ERROR",			// CANNOT_LOAD_PLUGIN_UNEXPECTED_ERROR
             "Interactive SQL \u65e0\u6cd5\u88c5\u8f7d \"{0}\" \u63d2\u4ef6\uff0c\u56e0\u4e3a\u53d1\u751f\u610f\u5916\u9519\u8bef:\n{1}"},
            {"CANNOT_READ_DATA_FROM_SOURCE_TABLE",			// CANNOT_READ_DATA_FROM_SOURCE_TABLE
             "\u65e0\u6cd5\u4ece\u6e90\u8868\u8bfb\u53d6\u6570\u636e\u3002\n{0}"},
            {"ODBC_EXPORT_CANT_DESCRIBE_TYPES",				// ODBC_EXPORT_CANT_DESCRIBE_TYPES
             "\u65e0\u6cd5\u5bfc\u51fa\u6570\u636e\uff0c\u56e0\u4e3a ODBC  \u9a71\u52a8\u7a0b\u5e8f\u65e0\u6cd5\u63cf\u8ff0\u76ee\u6807\u6570\u636e\u5e93\u4e2d\u7684 \u53ef\u7528\u6570\u636e\u7c7b\u578b\u3002"},
            {"ODBC_EXPORT_CANT_MAP_TYPE",					// ODBC_EXPORT_CANT_MAP_TYPE
             "\u65e0\u6cd5\u521b\u5efa\u8868\uff0c\u56e0\u4e3a\u76ee\u6807\u6570\u636e\u5e93\u4e2d \u6ca1\u6709\u4e0e \"{0}\" \u76f8\u5bf9\u5e94\u7684 \u6570\u636e\u7c7b\u578b\u3002"},
            {"ODBC_EXPORT_DST_TABLE_DOES_NOT_EXIST",		// ODBC_EXPORT_DST_TABLE_DOES_NOT_EXIST
             "\u65e0\u6cd5\u5bfc\u51fa\u6570\u636e\uff0c\u56e0\u4e3a\u76ee\u6807 \u8868 \"{0}\" \u4e0d\u5b58\u5728\u3002"},
            {"ODBC_EXPORT_COULD_NOT_INSERT_ROW",			// ODBC_EXPORT_COULD_NOT_INSERT_ROW
             "\u65e0\u6cd5\u63d2\u5165\u884c {0,number,integer}\u3002"},
            {"ODBC_EXPORT_DATA_NOT_ALLOWED",				// ODBC_EXPORT_DATA_NOT_ALLOWED
             "\u76ee\u6807\u6570\u636e\u5e93\u4e0d\u652f\u6301\u5217 \"{0}\" \u4e2d\u7684\u6570\u636e\u3002"},
            {"ODBC_EXPORT_COLUMN_NAME_TOO_LONG",			// ODBC_EXPORT_COLUMN_NAME_TOO_LONG
             "\u65e0\u6cd5\u521b\u5efa\u8868\uff0c\u56e0\u4e3a\u5217\u540d\u79f0\u5217 \"{0}\" \u8fc7\u957f\u3002\n\u76ee\u6807\u6570\u636e\u5e93\u652f\u6301\u5217\u540d\u79f0\u6700\u591a\u4e3a {1,number,integer} \u4e2a\u5b57\u7b26\u3002"},
            {"NO_HELP_FOR_TOPIC", // NO_HELP_FOR_TOPIC
             "\u6ca1\u6709\u5173\u4e8e\u9009\u5b9a\u4e3b\u9898\u7684\u5e2e\u52a9\u3002"},
            {"NO_HELP_AVAILABLE", // NO_HELP_AVAILABLE
             "\u6ca1\u6709\u53ef\u7528\u7684\u5e2e\u52a9\u3002"},
            {"COULD_NOT_FIND_DATA_TYPE_FOR_COLUMN", // COULD_NOT_FIND_DATA_TYPE_FOR_COLUMN
             "\u627e\u4e0d\u5230\u5217 \"{0}\" \u7684\u76f8\u5e94\u6570\u636e\u7c7b\u578b\u3002"},
            {"PARAMETER_NOT_SPECIFIED", // PARAMETER_NOT_SPECIFIED
             "\u9519\u8bef\uff01\u6267\u884c\u88ab\u505c\u6b62\uff0c\u56e0\u4e3a \u672a\u6307\u5b9a\u53c2\u6570 {0} (\"{1}\")\u3002"},
            {"CANNOT_IMPORT_UNSUPPORTED_ORACLE_TYPES", // CANNOT_IMPORT_UNSUPPORTED_ORACLE_TYPES
             "\u65e0\u6cd5\u5bfc\u5165\u6b64\u8868\uff0c\u56e0\u4e3a\u5b83\u4f7f\u7528\u4e86 \u4e00\u4e2a\u6216\u591a\u4e2a\u4ee5\u4e0b\u4e0d\u53d7\u652f\u6301\u7684\u7c7b\u578b: BFILE\u3001ROW\u3001UROW\u3002"},
            {"COULD_NOT_DESCRIBE_CONNECTION", // COULD_NOT_DESCRIBE_CONNECTION
             "\u65e0\u6cd5\u63cf\u8ff0\u8fde\u63a5\u3002"},
            {"OUTPUT_STATEMENT_REEXECUTE_FAILED", // OUTPUT_STATEMENT_REEXECUTE_FAILED
             "\u9519\u8bef\uff01OUTPUT \u8bed\u53e5\u9700\u8981\u91cd\u65b0\u6267\u884c\u524d\u4e00 \u8bed\u53e5\uff0c\u4f46\u662f\u5c1d\u8bd5\u5931\u8d25\uff0c\u51fa\u73b0\u4ee5\u4e0b\u9519\u8bef\u6d88\u606f:\n{0}"},
            {"WARNING_SEARCHING_CACHED_ROWS_ONLY", //WARNING_SEARCHING_CACHED_ROWS_ONLY
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\u5c06\u53ea\u641c\u7d22\u8fd9\u4e9b\u884c\u3002"},
            {"WARNING_SEARCHING_WITH_INCOMPLETE_RESULTS", //WARNING_SEARCHING_WITH_INCOMPLETE_RESULTS
             "\u8be5\u8868\u53ea\u5305\u542b\u7ed3\u679c\u96c6\u7684\u524d {0,number,integer} \u884c\u3002\n\n\u662f\u5426\u8981\u5728\u5bf9\u5176\u8fdb\u884c\u641c\u7d22\u4e4b\u524d\u83b7\u53d6\u5176\u4f59\u884c?"},
            {"INPUT_USING_NEEDS_CONNECTION_STRING",
             "\u9519\u8bef\uff01\u8fde\u63a5\u5b57\u7b26\u4e32\u4e0d\u80fd\u4e3a\u7a7a\u3002"},
            {"FILE_IS_EMPTY",
             "\u6587\u4ef6\u4e3a\u7a7a\u3002"},
	    {"INVALID_SRID_ARGUMENT",
	     "\u9519\u8bef\uff01SRID \u5fc5\u987b\u4e3a\u6570\u5b57\u3002"},
            {"UNTERMINATED_STAR_SLASH_COMMENT",
             "SQL \u4ee5\u672a\u7ec8\u6b62\u7684 /* ... */ \u6ce8\u91ca\u7ed3\u5c3e\u3002"},
            {"TABLE_CANNOT_BE_USED_FOR_IMPORTING",
	     "\u8868\u201c{0}\u201d\u65e0\u6cd5\u7528\u4e8e\u5bfc\u5165\u3002\n{1}"},
            {"TABLE_CANNOT_BE_USED_FOR_EXPORTING",
   	     "\u8868\u201c{0}\u201d\u65e0\u6cd5\u7528\u4e8e\u5bfc\u51fa\u3002\n{1}"},


            {"MAX_HISTORY_SIZE_OUT_OF_RANGE",
             "\u5386\u53f2\u8bb0\u5f55\u5927\u5c0f\u5fc5\u987b\u5728 {0,number,integer} \u5230 {1,number,integer} \u4e4b\u95f4\u3002"},
            {"MAX_HISTORY_SQL_LINES_OUT_OF_RANGE",
             "\u5386\u53f2\u8bb0\u5f55\u4e2d\u663e\u793a\u7684\u6700\u5927 SQL \u884c\u6570\u5fc5\u987b\u5728 {0,number,integer} \u5230 {1,number,integer} \u4e4b\u95f4\u3002"},
            {"HISTORY_RETENTION_PERIOD_OUT_OF_RANGE",
              "\u4fdd\u7559\u8bed\u53e5\u7684\u5468\u6570\u5fc5\u987b\u5728 {0,number,integer} \u5230 {1,number,integer} \u4e4b\u95f4\u3002"},
            {"TOO_MANY_TABS",
              "\u65e0\u6cd5\u5728\u7a97\u53e3\u4e2d\u521b\u5efa\u66f4\u591a\u7684\u9009\u9879\u5361\u3002"},
            {"ERROR_HISTORY_FOR_RESULT_SET_DOES_NOT_EXIST",
              "\u5df2\u5220\u9664\u751f\u6210\u8be5\u7ed3\u679c\u96c6\u7684\u8bed\u53e5\u7684\u5386\u53f2\u8bb0\u5f55\u3002"},
	    {"WARNING_SHOW_MULTIPLE_RESULT_SETS_OFF_NOT_SUPPORTED",
              "\u4e0d\u518d\u652f\u6301\u5c06 isql_show_multiple_result_sets \u8bbe\u7f6e\u4e3a \'Off\'\u3002"},
            {"WARNING_PRINT_RESULT_SET_NOT_SUPPORTED",
              "\u4e0d\u518d\u652f\u6301\u5c06 isql_print_result_set \u8bbe\u7f6e\u4e3a \'Last\' \u6216 \'None\'\u3002"},
            {"WARNING_MORE_THAN_N_RESULT_SETS",
              "\u5df2\u6267\u884c\u7684 SQL \u8fd4\u56de\u7684\u7ed3\u679c\u96c6\u8d85\u8fc7 {0,number,integer}\u3002\u662f\u5426\u60f3\u8981\u67e5\u770b\u540e\u7eed\u7ed3\u679c\u96c6?"},
            {"WARNING_EXPORTING_INCOMPLETE_RESULTS",
             "\u672a\u5b8c\u6574\u8bfb\u53d6\u4e0a\u4e2a SQL \u8bed\u53e5\u7684\u7ed3\u679c\u3002\n\n\u7ed3\u679c\u4e2d\u5305\u542b\u7684\u884c\u53ef\u80fd\u65e0\u6cd5\u5168\u90e8\u663e\u793a\u6216\u8005\u503c\u5df2\u88ab\u622a\u65ad\u3002"},
            {"WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_REEXECUTE",
             "\u91cd\u65b0\u6267\u884c SQL \u8bed\u53e5\u5e76\u5bfc\u51fa\u6574\u4e2a\u7ed3\u679c\u96c6(&R)"},
            {"WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_NOEXECUTE",
             "\u4ec5\u5bfc\u51fa\u76ee\u524d\u5df2\u8bfb\u53d6\u7684\u6570\u636e(&E)"},
            {"ASE_EXCEPTION_MESSAGE",
             "\u4e25\u91cd\u7ea7={0}\uff0c\u72b6\u6001={1}\uff0c\u4e8b\u52a1\u72b6\u6001={2}"},
            {"ISQL Error",
             "ISQL \u9519\u8bef"},
            {"ISQLWarning",
             "ISQL \u8b66\u544a"},
            {"You can continue executing, stop executing, or quit ISQL completely.",
             "\u60a8\u53ef\u4ee5\u7ee7\u7eed\u6267\u884c\u6216\u505c\u6b62\u3002"},
            {"Continue",
             "\u7ee7\u7eed(&O)"},
            {"Stop",
             "\u505c\u6b62(&S)"},
    };

}
