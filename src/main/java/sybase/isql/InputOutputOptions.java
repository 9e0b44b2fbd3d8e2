package sybase.isql;

import com.sybase.util.Platform;
import com.sybase.util.win32.Registry;

import java.io.File;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * The options of an OUTPUT or INPUT statement, of the export wizard and of the
 * import wizard: the format, the file, how values are delimited, quoted and
 * escaped, the encoding, the table, the connection of a database source or
 * destination and so on. Scanner reads the clauses of the statements.
 */
class InputOutputOptions
{
    /** What an Excel file is used for (setOptionsForExcel). */
    enum Operation
    {
        FOR_EXPORT,
        FOR_IMPORT
    }

    //	The format numbers (the export wizard uses them too).
    static final int FORMAT_TEXT = 1;
    static final int FORMAT_FIXED = 2;
    static final int FORMAT_HTML = 3;
    static final int FORMAT_SQL = 12;
    static final int FORMAT_XML = 13;
    static final int FORMAT_ODBC = 14;
    static final int FORMAT_EXCEL = 16;			// an Excel workbook, through the Excel ODBC driver
    static final int FORMAT_EXCEL_TEXT = 17;	// a .csv or .txt file for Excel

    //	HEXADECIMAL clause
    static final int HEX_ON = 0;
    static final int HEX_OFF = 1;
    static final int HEX_ASIS = 2;

    //	BY clause
    static final int BY_DEFAULT = 0;
    static final int BY_NAME = 1;
    static final int BY_ORDER = 2;

    /**
     * Must match the registry value name exactly; the same text goes into the DRIVER part of the
     * connection string.
     */
    private static final String EXCEL_ODBC_DRIVER = "Microsoft Excel Driver (*.xls, *.xlsx, *.xlsm, *.xlsb)";
    private static final String[] EXCEL_EXTENSIONS = { "xls", "xlsx", "xlsm", "xlsb" };

    private static final String[] COMMON_ENCODINGS =
    {
        "UTF-8", "UTF-16", "UTF-16BE", "UTF-16LE", "US-ASCII", "ISO-8859-1", "ISO-8859-15",
        "windows-1250", "windows-1251", "windows-1252", "IBM437", "IBM850",
        "Shift_JIS", "EUC-JP", "GBK", "GB18030", "Big5", "EUC-KR"
    };

    /** Export: write only the rows already read, never execute the statement again. */
    boolean outputOnlyCachedData = false;

    /** Import from a database: the source table (null: named by the file name). */
    String odbcCatalog = null;
    String odbcSchema = null;
    String odbcTableName = null;

    private final ISQLConnection _connection;
    private int _format = FORMAT_TEXT;
    private String _fileName = null;
    private File _fileContext = null;
    private String _delimiter;
    private String _quote;
    private boolean _quoteAll = false;
    private boolean _escapes = true;
    private char _escapeCharacter;
    private int _hexadecimal = HEX_ON;
    private String _encoding = null;
    private boolean _includeHeader = false;
    private boolean _append = false;
    private boolean _verbose = false;
    private boolean _byteOrderMark = false;
    private int[] _columnWidths = null;
    private String _excelWorksheet = null;
    private String _connectionString = null;
    private String _catalog = null;
    private String _owner = null;
    private String _tableName = null;
    private boolean _dontCreateTable = false;
    private int _skip = 0;
    private boolean _noStrip = false;
    private int _by = BY_DEFAULT;
    private boolean _prompt = false;
    private String[] _columnNames = null;

    InputOutputOptions(ISQLConnection connection)
    {
        _connection = connection;
        // Only the separator is decoded, so an option value like "\t" means a tab. The quote and
        // escape options are used exactly as written.
        _delimiter = decodeEscapes(getOption(connection, "ISQL_field_separator", ","));
        _quote = getOption(connection, "ISQL_quote", "'");
        String escape = getOption(connection, "ISQL_escape_character", "\\");
        // An empty escape option falls back to a backslash, so charAt(0) never fails.
        _escapeCharacter = escape.isEmpty() ? '\\' : escape.charAt(0);
    }

    /**
     * The value of an Interactive SQL option of the connection, or the default
     * when it has none.
     */
    static String getOption(ISQLConnection connection, String name, String defaultValue)
    {
        String value = null;
        try
        {
            // Only registered Interactive SQL options are read. A RuntimeException from
            // Preferences is treated like an unset option, and the default is returned.
            if (Preferences.isISQLOption(name))
            {
                value = Preferences.getStringOption(connection, name);
            }
        }
        catch (RuntimeException e)
        {
            value = null;
        }
        return value == null ? defaultValue : value;
    }

    ISQLConnection getConnection()
    {
        return _connection;
    }

    //	---------------------------------------------------------------------
    //	Format and file
    //	---------------------------------------------------------------------

    int getFormat()
    {
        return _format;
    }

    void setFormat(int format)
    {
        _format = format;
    }

    /** The format number of a format name of the statements, or -1. */
    static int getFormatFromName(String name)
    {
        // Uses English case rules so that under, for example, a Turkish locale "ascii" still
        // upper-cases to "ASCII".
        String n = name.toUpperCase(Locale.ENGLISH);
        if (n.equals("TEXT") || n.equals("ASCII"))
        {
            return FORMAT_TEXT;
        }
        else if (n.equals("FIXED"))
        {
            return FORMAT_FIXED;
        }
        else if (n.equals("HTML"))
        {
            return FORMAT_HTML;
        }
        else if (n.equals("SQL"))
        {
            return FORMAT_SQL;
        }
        else if (n.equals("XML"))
        {
            return FORMAT_XML;
        }
        else if (n.equals("EXCEL"))
        {
            return FORMAT_EXCEL;
        }
        // FORMAT_ODBC and FORMAT_EXCEL_TEXT have no name here, so FORMAT cannot select them.
        return -1;
    }

    String getFileName()
    {
        return _fileName;
    }

    void setFileName(String fileName)
    {
        _fileName = fileName;
    }

    /** The folder (or a file in the folder) relative file names are resolved against. */
    void setFileContext(File fileContext)
    {
        _fileContext = fileContext;
    }

    File getFileContext()
    {
        return _fileContext;
    }

    /** The file, relative names resolved against the file context or the current folder. */
    File getFile()
    {
        if (_fileName == null)
        {
            return null;
        }
        File file = new File(_fileName);
        if (file.isAbsolute())
        {
            return file;
        }
        File folder = _fileContext;
        // A file context that is not a folder stands for its folder. getAbsoluteFile makes sure a
        // bare name like "load.sql" still has a parent. Example: context C:\work\load.sql and name
        // data.csv give C:\work\data.csv.
        if (folder != null && !folder.isDirectory())
        {
            folder = folder.getAbsoluteFile().getParentFile();
        }
        // With no context, a relative name is resolved against the process's current folder.
        return folder != null ? new File(folder, _fileName) : file.getAbsoluteFile();
    }

    //	---------------------------------------------------------------------
    //	Text options
    //	---------------------------------------------------------------------

    String getDelimiter()
    {
        return _delimiter;
    }

    void setDelimiter(String delimiter)
    {
        _delimiter = delimiter;
    }

    String getQuote()
    {
        return _quote;
    }

    void setQuote(String quote, boolean all)
    {
        _quote = quote;
        _quoteAll = all;
    }

    boolean getQuoteAll()
    {
        return _quoteAll;
    }

    boolean getEscapes()
    {
        return _escapes;
    }

    void setEscapes(boolean escapes)
    {
        _escapes = escapes;
    }

    char getEscapeCharacter()
    {
        return _escapeCharacter;
    }

    void setEscapeCharacter(char escapeCharacter)
    {
        _escapeCharacter = escapeCharacter;
    }

    int getHexadecimal()
    {
        return _hexadecimal;
    }

    void setHexadecimal(int hexadecimal)
    {
        _hexadecimal = hexadecimal;
    }

    /** The encoding given (null: the default encoding). */
    String getEncoding()
    {
        return _encoding;
    }

    void setEncoding(String encoding)
    {
        _encoding = encoding;
    }

    boolean getIncludeHeader()
    {
        return _includeHeader;
    }

    void setIncludeHeader(boolean includeHeader)
    {
        _includeHeader = includeHeader;
    }

    boolean getAppend()
    {
        return _append;
    }

    void setAppend(boolean append)
    {
        _append = append;
    }

    boolean getVerbose()
    {
        return _verbose;
    }

    void setVerbose(boolean verbose)
    {
        _verbose = verbose;
    }

    boolean getByteOrderMark()
    {
        return _byteOrderMark;
    }

    void setByteOrderMark(boolean byteOrderMark)
    {
        _byteOrderMark = byteOrderMark;
    }

    /** The widths of the FIXED format columns (null: worked out). */
    int[] getColumnWidths()
    {
        return _columnWidths;
    }

    void setColumnWidths(int[] columnWidths)
    {
        _columnWidths = columnWidths;
    }

    int getSkip()
    {
        return _skip;
    }

    void setSkip(int skip)
    {
        _skip = skip;
    }

    boolean getNoStrip()
    {
        return _noStrip;
    }

    void setNoStrip(boolean noStrip)
    {
        _noStrip = noStrip;
    }

    int getBy()
    {
        return _by;
    }

    void setBy(int by)
    {
        _by = by;
    }

    boolean getPrompt()
    {
        return _prompt;
    }

    void setPrompt(boolean prompt)
    {
        _prompt = prompt;
    }

    /** INPUT: the table columns the values go to (null: all, in order). */
    String[] getColumnNames()
    {
        return _columnNames;
    }

    void setColumnNames(String[] columnNames)
    {
        _columnNames = columnNames;
    }

    //	---------------------------------------------------------------------
    //	Table and database source or destination
    //	---------------------------------------------------------------------

    String getCatalog()
    {
        return _catalog;
    }

    String getOwner()
    {
        return _owner;
    }

    String getTableName()
    {
        return _tableName;
    }

    void setTable(String catalog, String owner, String tableName)
    {
        _catalog = catalog;
        _owner = owner;
        _tableName = tableName;
    }

    boolean getDontCreateTable()
    {
        return _dontCreateTable;
    }

    void setDontCreateTable(boolean dontCreateTable)
    {
        _dontCreateTable = dontCreateTable;
    }

    String getConnectionString()
    {
        return _connectionString;
    }

    void setConnectionString(String connectionString)
    {
        _connectionString = connectionString;
    }

    //	---------------------------------------------------------------------
    //	Excel
    //	---------------------------------------------------------------------

    String getExcelWorksheet()
    {
        return _excelWorksheet;
    }

    void setExcelWorksheet(String worksheet)
    {
        _excelWorksheet = worksheet;
    }

    /** True for the file name of an Excel workbook (.xls, .xlsx, .xlsm, .xlsb). */
    static boolean isExcelFile(String fileName)
    {
        if (fileName == null)
        {
            return false;
        }
        String extension = getExtension(fileName);
        for (String e : EXCEL_EXTENSIONS)
        {
            if (e.equalsIgnoreCase(extension))
            {
                return true;
            }
        }
        return false;
    }

    static String getExtension(String fileName)
    {
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot of the last path part counts: "archive.tar.xlsx" gives "xlsx", while
        // "a.b/data" and "README" give "".
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * Sets the options of the Excel format for a file with the given extension:
     * a workbook goes through the Excel ODBC driver (FORMAT_EXCEL, its
     * connection string), a .csv or .txt file is comma or tab delimited text
     * with the column names in the first line (FORMAT_EXCEL_TEXT).
     *
     * @return false for an extension Excel does not use
     */
    boolean setOptionsForExcel(String extension, Operation operation)
    {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ENGLISH);
        // The "x." prefix turns a bare extension into a file name isExcelFile can test. A null
        // extension gives "x.", whose extension is "", so it is not Excel.
        if (isExcelFile("x." + ext))
        {
            _format = FORMAT_EXCEL;
            // DBQ is built from the file name already set, so setFileName must come before this
            // call. With no file name, DBQ is empty. Example: C:\data\book.xlsx for import gives
            // DRIVER={...};DBQ=C:\data\book.xlsx;READONLY=1.
            File file = getFile();
            _connectionString = "DRIVER={" + EXCEL_ODBC_DRIVER + "};DBQ="
                + (file == null ? "" : file.getAbsolutePath())
                + (operation == Operation.FOR_IMPORT ? ";READONLY=1" : ";READONLY=0");
            return true;
        }
        if (ext.equals("csv") || ext.equals("txt"))
        {
            _format = FORMAT_EXCEL_TEXT;
            // Excel text settings: comma for .csv, tab for .txt, double quotes, no backslash
            // escapes, and column names in the first line.
            _delimiter = ext.equals("csv") ? "," : "\t";
            _quote = "\"";
            _quoteAll = false;
            _escapes = false;
            _includeHeader = true;
            return true;
        }
        return false;
    }

    /**
     * Looks for the Excel ODBC driver.
     *
     * @return null when it is installed, otherwise the message that tells why
     *         Excel workbooks cannot be used
     */
    static String checkForExcelODBCDriver()
    {
        String general = ISQLResource.getISQLString(GeneralResources.getName(), "ERR_NO_COMPATIBLE_EXCEL_ODBC_DRIVER");
        // Off Windows, or without registry access, workbooks cannot be used at all.
        if (!Platform.isWindows() || !Registry.isInstalled())
        {
            return general + "\n"
                + ISQLResource.getISQLString(GeneralResources.getName(), "ERR_XLS_SUPPORTED_ONLY_ON_WINDOWS");
        }
        String drivers = "SOFTWARE\\ODBC\\ODBCINST.INI\\ODBC Drivers";
        // A missing value compares unequal to "Installed", so it counts as not installed.
        if ("Installed".equalsIgnoreCase(Registry.getValue(0, drivers, EXCEL_ODBC_DRIVER)))
        {
            return null;
        }
        String key;
        // On 64-bit, a driver listed only under Wow6432Node (the 32-bit view of 64-bit Windows)
        // exists but in the other bitness, which needs its own message.
        if (Platform.is64Bit()
            && "Installed".equalsIgnoreCase(Registry.getValue(0, "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI\\ODBC Drivers",
                                                              EXCEL_ODBC_DRIVER)))
        {
            key = "ERR_EXCEL_ODBC_DRIVER_BITNESS";
        }
        else
        {
            key = Platform.is64Bit() ? "ERR_EXCEL_ODBC_DRIVER_MISSING_64" : "ERR_EXCEL_ODBC_DRIVER_MISSING_32";
        }
        return general + "\n" + ISQLResource.getISQLString(GeneralResources.getName(), key);
    }

    //	---------------------------------------------------------------------
    //	Encodings
    //	---------------------------------------------------------------------

    static Vector<String> getEncodingListForDisplay()
    {
        return getEncodingListForDisplay(false, null);
    }

    /**
     * The encodings offered to the user: first "(Default)", then the common
     * encodings (all of them when showAll), then the given one when it is not
     * listed yet.
     */
    static Vector<String> getEncodingListForDisplay(boolean showAll, String userSelectedEncoding)
    {
        Vector<String> list = new Vector<String>();
        // Entry 0 is a localized label, not a charset name. Callers must treat it as "no encoding
        // given".
        list.add(ISQLResource.getISQLString(GeneralResources.getName(), "IWDefaultEncoding"));
        if (showAll)
        {
            // availableCharsets already holds canonical names, including the default, so nothing
            // more is added here.
            list.addAll(Charset.availableCharsets().keySet());
        }
        else
        {
            for (String name : COMMON_ENCODINGS)
            {
                if (Charset.isSupported(name))
                {
                    // Canonical names collapse aliases. Encodings this JVM lacks are left out.
                    String canonical = Charset.forName(name).name();
                    if (!list.contains(canonical))
                    {
                        list.add(canonical);
                    }
                }
            }
            // The platform default is always offered, even when it is not one of the common ones.
            String defaultName = Charset.defaultCharset().name();
            if (!list.contains(defaultName))
            {
                list.add(defaultName);
            }
        }
        // An encoding the user chose stays selectable even if it is missing or unsupported. It is
        // compared as written, not by canonical name.
        if (userSelectedEncoding != null && !userSelectedEncoding.isEmpty() && !list.contains(userSelectedEncoding))
        {
            list.add(userSelectedEncoding);
        }
        return list;
    }

    /**
     * The Java name of the encoding to use: the one given, else the default
     * Interactive SQL encoding.
     *
     * @return null when the encoding is not known
     */
    String getJavaEncoding()
    {
        // Order: the ENCODING clause, then the Interactive SQL default, then the JVM default. The
        // canonical lookup can still return null.
        String encoding = _encoding != null ? _encoding : ParserUtils.getDefaultEncoding(_connection);
        if (encoding == null)
        {
            encoding = Charset.defaultCharset().name();
        }
        return ParserUtils.getCanonicalEncodingName(encoding);
    }

    //	---------------------------------------------------------------------
    //	Identifiers
    //	---------------------------------------------------------------------

    /**
     * The name as the database stores it: an identifier written without quotes
     * is folded to upper or lower case when the database folds such names.
     */
    String normalizeIdentifier(String name, boolean quoted)
    {
        // Quoted names, and names that would need quotes, keep their case. Null passes through.
        if (name == null || quoted || !isRegularIdentifier(name))
        {
            return name;
        }
        try
        {
            Connection connection = _connection == null ? null : _connection.getJDBCConnection();
            if (connection != null)
            {
                DatabaseMetaData dmd = connection.getMetaData();
                // Upper is checked first. A database that stores mixed case leaves the name as
                // written.
                if (dmd.storesUpperCaseIdentifiers())
                {
                    return name.toUpperCase(Locale.ENGLISH);
                }
                else if (dmd.storesLowerCaseIdentifiers())
                {
                    return name.toLowerCase(Locale.ENGLISH);
                }
            }
        }
        catch (Exception e)
        {
            //	the name stays as it was written
        }
        return name;
    }

    static boolean isRegularIdentifier(String name)
    {
        // Example: "Sales$2" is regular; "2nd", "a-b" and "" are not.
        if (name.isEmpty() || !(Character.isLetter(name.charAt(0)) || name.charAt(0) == '_'))
        {
            return false;
        }
        for (int i = 1; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#' && c != '@')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the escape sequences \t, \n, \r, \\ and \xHH of an option value
     * by the characters they stand for.
     */
    static String decodeEscapes(String s)
    {
        if (s == null || s.indexOf('\\') == -1)
        {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // A lone trailing backslash, and unknown sequences like "\q", are copied unchanged.
            if (c == '\\' && i + 1 < s.length())
            {
                char n = s.charAt(i + 1);
                if (n == 't')
                {
                    sb.append('\t');
                    i++;
                    continue;
                }
                else if (n == 'n')
                {
                    sb.append('\n');
                    i++;
                    continue;
                }
                else if (n == 'r')
                {
                    sb.append('\r');
                    i++;
                    continue;
                }
                else if (n == '\\')
                {
                    sb.append('\\');
                    i++;
                    continue;
                }
                else if ((n == 'x' || n == 'X') && i + 3 < s.length() && isHex(s.charAt(i + 2)) && isHex(s.charAt(i + 3)))
                {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 4), 16));
                    i += 3;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    static boolean isHex(char c)
    {
        return Character.digit(c, 16) != -1;
    }

    //	---------------------------------------------------------------------
    //	Running both statements (statement: ParentFrame.INPUT_STATEMENT or OUTPUT_STATEMENT)
    //	---------------------------------------------------------------------

    /**
     * Runs the task of the statement on the connection's worker thread, the
     * frame showing the statement in progress meanwhile.
     *
     * @param messages
     *            receives the reason when the task could not run
     * @return true when the task ran
     */
    static boolean runOnWorkerThread(ISQLConnection connection, int statement, final Runnable task,
                                     Vector<String> messages)
    {
        // An array so the anonymous task can set it. It stays false when the worker never ran the
        // task, and that case is reported as not connected.
        final boolean[] ran = { false };
        // Switching on also clears any earlier Stop request (setStatementInProgress), so a stale
        // request cannot cancel this run.
        setStatementInProgress(connection, statement, true);
        try
        {
            connection.executeOnWorkerThread(new Runnable()
                {
                    public void run()
                    {
                        ran[0] = true;
                        task.run();
                    }
                }, true);
        }
        catch (Exception e)
        {
            // Unchecked exceptions propagate. Checked ones become a message and a false result.
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            messages.add(e.getLocalizedMessage());
            return false;
        }
        finally
        {
            // Runs even on an exception, so the frame never stays marked as busy.
            setStatementInProgress(connection, statement, false);
        }
        // Read after executeOnWorkerThread returns, so this relies on the task having finished or
        // been skipped by then.
        if (!ran[0])
        {
            messages.add(ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."));
        }
        return ran[0];
    }

    /**
     * False when the user asked to stop the statement (the frame's Stop, or an
     * interrupt of the connection).
     */
    static boolean keepGoing(ISQLConnection connection, int statement)
    {
        boolean stop = false;
        if (isql.useGUI())
        {
            ParentFrame frame = WindowManager.findFrameByConnection(connection);
            if (frame != null && frame.isInterruptRequested(statement))
            {
                // The frame's request is cleared once seen, so it stops only one statement. The
                // connection's interrupt flag is not cleared here.
                frame.clearInterrupt(statement);
                stop = true;
            }
        }
        if (connection instanceof ISQLConnectionImpl && ((ISQLConnectionImpl) connection).getInterruptRequested())
        {
            stop = true;
        }
        if (stop)
        {
            isql.getIO(connection).showProgress(null, -1);
            isql.getIO(connection).writeln
                (ISQLResource.getISQLString(ErrorMessages.getName(), "Operation was cancelled"), 0);
        }
        return !stop;
    }

    private static void setStatementInProgress(ISQLConnection connection, int statement, boolean active)
    {
        if (isql.useGUI())
        {
            ParentFrame frame = WindowManager.findFrameByConnection(connection);
            if (frame != null)
            {
                if (active)
                {
                    frame.clearInterrupt(statement);
                }
                // Any other statement value is treated as OUTPUT.
                if (statement == ParentFrame.INPUT_STATEMENT)
                {
                    frame.setInputStatementInProgress(connection, active);
                }
                else
                {
                    frame.setOutputStatementInProgress(connection, active);
                }
            }
        }
    }

    //	---------------------------------------------------------------------
    //	Clauses both statements have
    //	---------------------------------------------------------------------

    //	What readClause read, beside that it read a clause.
    static final int CLAUSE_READ = 1;
    static final int CLAUSE_USING = 2;
    static final int CLAUSE_INTO = 4;
    static final int CLAUSE_ENCODING = 8;
    static final int CLAUSE_HEADER = 16;		// WITH COLUMN NAMES
    static final int CLAUSE_BOM = 32;			// BYTE ORDER MARK

    /**
     * Reads a clause both statements have into the options, when one comes
     * next: USING, INTO, CREATE TABLE, FORMAT, DELIMITED BY, ESCAPES, ESCAPE
     * CHARACTER, ENCODING, WITH COLUMN NAMES, COLUMN WIDTHS, BYTE ORDER MARK or
     * WORKSHEET.
     *
     * @return 0 when none comes next, else CLAUSE_READ with the CLAUSE_ flag of the clause read
     */
    int readClause(Scanner scanner) throws ParseException
    {
        // Reset to 0 below when no clause word comes next. In that case nothing has been consumed.
        int read = CLAUSE_READ;
        if (scanner.acceptWord("using"))
        {
            String cs = scanner.string();
            if (cs == null)
            {
                throw scanner.error();
            }
            setConnectionString(cs);
            read |= CLAUSE_USING;
        }
        else if (scanner.acceptWord("into"))
        {
            setTable(scanner.qualifiedName());
            read |= CLAUSE_INTO;
        }
        else if (scanner.acceptWord("create"))
        {
            scanner.expectWord("table");
            // CREATE TABLE OFF sets dontCreateTable to true.
            setDontCreateTable(!scanner.onOff());
        }
        else if (scanner.acceptWord("format"))
        {
            setFormat(readFormat(scanner));
        }
        else if (scanner.acceptWord("delimited"))
        {
            scanner.expectWord("by");
            setDelimiter(scanner.stringOrWord());
        }
        else if (scanner.acceptWord("escapes"))
        {
            setEscapes(scanner.onOff());
        }
        else if (scanner.acceptWord("escape"))
        {
            scanner.expectWord("character");
            setEscapeCharacter(readCharacter(scanner));
        }
        else if (scanner.acceptWord("encoding"))
        {
            setEncoding(scanner.stringOrWord());
            read |= CLAUSE_ENCODING;
        }
        else if (scanner.acceptWord("with"))
        {
            scanner.expectWord("column");
            scanner.expectWord("names");
            setIncludeHeader(true);
            read |= CLAUSE_HEADER;
        }
        else if (scanner.acceptWord("column"))
        {
            scanner.expectWord("widths");
            setColumnWidths(readColumnWidths(scanner));
        }
        else if (scanner.acceptWord("byte"))
        {
            scanner.expectWord("order");
            scanner.expectWord("mark");
            setByteOrderMark(scanner.onOff());
            read |= CLAUSE_BOM;
        }
        else if (scanner.acceptWord("worksheet"))
        {
            setExcelWorksheet(scanner.stringOrWord());
        }
        else
        {
            read = 0;
        }
        return read;
    }

    /** Sets the table from a qualified name the scanner read. */
    void setTable(ArrayList<String[]> parts)
    {
        // qualifiedName gives one to three parts, last part first in meaning: "db.dbo.t" gives
        // catalog db, owner dbo, name t; "dbo.t" gives owner dbo. A non-null second element marks
        // a quoted part, whose case is kept.
        String[] name = parts.get(parts.size() - 1);
        String[] owner = parts.size() > 1 ? parts.get(parts.size() - 2) : null;
        String[] catalog = parts.size() > 2 ? parts.get(0) : null;
        setTable(catalog == null ? null : normalizeIdentifier(catalog[0], catalog[1] != null),
                 owner == null ? null : normalizeIdentifier(owner[0], owner[1] != null),
                 normalizeIdentifier(name[0], name[1] != null));
    }

    /** Reads the character of ESCAPE CHARACTER: a string of one character. */
    static char readCharacter(Scanner scanner) throws ParseException
    {
        String s = scanner.string();
        // Escapes are applied first, so '\t' is one character and is accepted.
        if (s == null || s.length() != 1)
        {
            throw scanner.error();
        }
        return s.charAt(0);
    }

    /** Reads the list of COLUMN WIDTHS ( n, ... ). */
    static int[] readColumnWidths(Scanner scanner) throws ParseException
    {
        ArrayList<Integer> widths = new ArrayList<Integer>();
        scanner.expect('(');
        do
        {
            // Read before the width, so the message shows the offending text. A non-number is
            // mapped to width 0, so both cases give "Invalid column width", e.g. "(10, x)" reports
            // x. At least one width is required.
            String near = scanner.near();
            int width;
            try
            {
                width = scanner.integer();
            }
            catch (ParseException e)
            {
                width = 0;
            }
            if (width <= 0)
            {
                throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                                                                         "Invalid column width: {0}", near));
            }
            widths.add(width);
        }
        while (scanner.accept(','));
        scanner.expect(')');
        int[] result = new int[widths.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = widths.get(i);
        }
        return result;
    }

    /** Reads the name of FORMAT. */
    static int readFormat(Scanner scanner) throws ParseException
    {
        // Keeps the case as written, for the error message.
        String name = scanner.word();
        int format = getFormatFromName(name);
        if (format == -1)
        {
            throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                                                                     "Unknown file format \"{0}\"", name));
        }
        return format;
    }

    static ParseException error(String key)
    {
        return new ParseException(ISQLResource.getISQLString(ErrorMessages.getName(), key));
    }

    //	---------------------------------------------------------------------
    //	The clause scanner
    //	---------------------------------------------------------------------

    /**
     * Reads the words, names, strings and numbers of an OUTPUT or INPUT
     * statement. Blanks and comments separate them.
     */
    static final class Scanner
    {
        private final String _text;
        private int _pos = 0;

        Scanner(String text)
        {
            // Null text scans as empty.
            _text = text == null ? "" : text;
        }

        /** Skips blanks and comments. */
        void skipSpace()
        {
            while (_pos < _text.length())
            {
                char c = _text.charAt(_pos);
                if (Character.isWhitespace(c))
                {
                    _pos++;
                }
                else if (_text.startsWith("--", _pos) || _text.startsWith("//", _pos))
                {
                    int end = _text.indexOf('\n', _pos);
                    _pos = end == -1 ? _text.length() : end + 1;
                }
                else if (_text.startsWith("/*", _pos))
                {
                    int end = _text.indexOf("*/", _pos + 2);
                    _pos = end == -1 ? _text.length() : end + 2;
                }
                else
                {
                    break;
                }
            }
        }

        boolean atEnd()
        {
            skipSpace();
            //	a trailing delimiter is not part of the statement
            return _pos >= _text.length() || _text.substring(_pos).trim().equals(";");
        }

        private static boolean isWordChar(char c)
        {
            return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '@';
        }

        /** The next word in lower case, or null when the next item is not a word. */
        String peekWord()
        {
            skipSpace();
            int end = _pos;
            while (end < _text.length() && isWordChar(_text.charAt(end)))
            {
                end++;
            }
            // Lower case is only for keyword comparison; the position does not move.
            return end == _pos ? null : _text.substring(_pos, end).toLowerCase(Locale.ENGLISH);
        }

        /** Reads the next word. */
        String word() throws ParseException
        {
            String w = peekWord();
            if (w == null)
            {
                throw error();
            }
            String original = _text.substring(_pos, _pos + w.length());
            _pos += w.length();
            return original;
        }

        /** Reads the given keyword if it comes next. */
        boolean acceptWord(String keyword)
        {
            String w = peekWord();
            if (w != null && w.equals(keyword))
            {
                _pos += w.length();
                return true;
            }
            return false;
        }

        void expectWord(String keyword) throws ParseException
        {
            if (!acceptWord(keyword))
            {
                throw error();
            }
        }

        /** Reads ON or OFF. */
        boolean onOff() throws ParseException
        {
            if (acceptWord("on"))
            {
                return true;
            }
            expectWord("off");
            return false;
        }

        boolean accept(char c)
        {
            skipSpace();
            if (_pos < _text.length() && _text.charAt(_pos) == c)
            {
                _pos++;
                return true;
            }
            return false;
        }

        void expect(char c) throws ParseException
        {
            if (!accept(c))
            {
                throw error();
            }
        }

        boolean peek(char c)
        {
            skipSpace();
            return _pos < _text.length() && _text.charAt(_pos) == c;
        }

        /**
         * Reads a string constant: '...' with '' for a quote and the escapes
         * \\, \n, \t, \r and \xHH; "..." as written.
         *
         * @return null when no string comes next
         */
        String string() throws ParseException
        {
            skipSpace();
            if (_pos >= _text.length())
            {
                return null;
            }
            char q = _text.charAt(_pos);
            if (q != '\'' && q != '"')
            {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            int i = _pos + 1;
            while (true)
            {
                if (i >= _text.length())
                {
                    // An unterminated string is a syntax error.
                    throw error();
                }
                char c = _text.charAt(i);
                if (c == q)
                {
                    // A doubled quote stands for one quote in both kinds of string: 'It''s' gives
                    // It's.
                    if (i + 1 < _text.length() && _text.charAt(i + 1) == q)
                    {
                        sb.append(q);
                        i += 2;
                        continue;
                    }
                    i++;
                    break;
                }
                // Backslash escapes apply only inside single quotes: 'a\tb' holds a tab, but
                // "a\tb" stays as written.
                if (c == '\\' && q == '\'' && i + 1 < _text.length())
                {
                    char n = _text.charAt(i + 1);
                    if (n == '\\')
                    {
                        sb.append('\\');
                        i += 2;
                        continue;
                    }
                    else if (n == 'n')
                    {
                        sb.append('\n');
                        i += 2;
                        continue;
                    }
                    else if (n == 't')
                    {
                        sb.append('\t');
                        i += 2;
                        continue;
                    }
                    else if (n == 'r')
                    {
                        sb.append('\r');
                        i += 2;
                        continue;
                    }
                    else if ((n == 'x' || n == 'X') && i + 3 < _text.length()
                             && isHex(_text.charAt(i + 2)) && isHex(_text.charAt(i + 3)))
                    {
                        sb.append((char) Integer.parseInt(_text.substring(i + 2, i + 4), 16));
                        i += 4;
                        continue;
                    }
                }
                sb.append(c);
                i++;
            }
            _pos = i;
            return sb.toString();
        }

        /** Reads a string constant or, without quotes, the text up to the next blank. */
        String stringOrWord() throws ParseException
        {
            String s = string();
            if (s != null)
            {
                return s;
            }
            return rawRun();
        }

        /** The text up to the next blank (no quotes removed). */
        String rawRun() throws ParseException
        {
            skipSpace();
            int end = _pos;
            while (end < _text.length() && !Character.isWhitespace(_text.charAt(end)))
            {
                end++;
            }
            String s = _text.substring(_pos, end);
            // A ';' is stripped only when it ends the statement: "ENCODING utf8;" gives utf8.
            if (s.endsWith(";") && _text.substring(end).trim().isEmpty())
            {
                s = s.substring(0, s.length() - 1);
                end--;
            }
            // An empty run (end of text) is a syntax error.
            if (s.isEmpty())
            {
                throw error();
            }
            _pos = end;
            return s;
        }

        /** Reads a file name: a string constant or a name without quotes. */
        String fileName() throws ParseException
        {
            return stringOrWord();
        }

        /**
         * Reads a name: an identifier, "quoted", [bracketed] or `backquoted`.
         *
         * @return {name, "q"} for a quoted name, {name, null} otherwise
         */
        String[] identifier() throws ParseException
        {
            skipSpace();
            if (_pos < _text.length())
            {
                char c = _text.charAt(_pos);
                char close = c == '"' ? '"' : c == '[' ? ']' : c == '`' ? '`' : 0;
                if (close != 0)
                {
                    StringBuilder sb = new StringBuilder();
                    int i = _pos + 1;
                    while (true)
                    {
                        if (i >= _text.length())
                        {
                            throw error();
                        }
                        char d = _text.charAt(i);
                        if (d == close)
                        {
                            // Only double-quoted names allow a doubled closing quote. A
                            // [bracketed] or `backquoted` name ends at its first closing
                            // character.
                            if (close == '"' && i + 1 < _text.length() && _text.charAt(i + 1) == '"')
                            {
                                sb.append('"');
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        sb.append(d);
                        i++;
                    }
                    _pos = i;
                    // "q" is only a marker: callers test for non-null to know the name was quoted.
                    return new String[] { sb.toString(), "q" };
                }
            }
            return new String[] { word(), null };
        }

        /**
         * Reads a qualified name: [catalog.][owner.]name.
         *
         * @return the parts, each as identifier() gives it; the last one is the name
         */
        ArrayList<String[]> qualifiedName() throws ParseException
        {
            ArrayList<String[]> parts = new ArrayList<String[]>();
            parts.add(identifier());
            // peek and identifier skip blanks, so "dbo . t" is accepted too.
            while (peek('.'))
            {
                _pos++;
                parts.add(identifier());
            }
            // More than catalog, owner and name is a syntax error.
            if (parts.size() > 3)
            {
                throw error();
            }
            return parts;
        }

        /** Reads a whole number. */
        int integer() throws ParseException
        {
            skipSpace();
            int end = _pos;
            while (end < _text.length() && Character.isDigit(_text.charAt(end)))
            {
                end++;
            }
            // Digits followed directly by a word character, like "10px", are rejected. On failure
            // the position does not move.
            if (end == _pos || (end < _text.length() && isWordChar(_text.charAt(end))))
            {
                throw error();
            }
            try
            {
                int n = Integer.parseInt(_text.substring(_pos, end));
                _pos = end;
                return n;
            }
            catch (NumberFormatException e)
            {
                // A number too large for an int, like 99999999999, is reported as a syntax error.
                throw error();
            }
        }

        /** The text of the next item, for messages. */
        String near()
        {
            skipSpace();
            if (_pos >= _text.length())
            {
                return "";
            }
            int end = _pos + 1;
            // A word is shown whole, anything else as one character. At the end this gives "", and
            // error() then omits the quote.
            if (isWordChar(_text.charAt(_pos)))
            {
                while (end < _text.length() && isWordChar(_text.charAt(end)))
                {
                    end++;
                }
            }
            return _text.substring(_pos, end);
        }

        /** A syntax error at the next item. */
        ParseException error()
        {
            String near = near();
            String message = ISQLResource.getISQLString(ErrorMessages.getName(), "Syntax error");
            if (!near.isEmpty())
            {
                message = message + ": '" + near + "'";
            }
            return new ParseException(message);
        }
    }
}
