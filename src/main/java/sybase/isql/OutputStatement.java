/*
 * Carries out the OUTPUT statement. parse reads the clauses into InputOutputOptions and rejects
 * combinations that cannot work. execute(ISQLConnection, String, File) parses, runs the export,
 * and then either throws a SQLException built from the collected messages or prints those
 * messages. The options-based execute gathers the last statement's result sets. It sends USING and
 * Excel workbook exports to ODBCExporter; otherwise it checks the encoding, byte order mark and
 * file, then runs a FileExporter on the connection's worker thread. FileExporter writes a
 * format-specific header, then every result set row by row, then a trailer. It adds failures to
 * the shared message vector and sets _ok only after the file has closed.
 */
package sybase.isql;

import com.sybase.resultSetTable.LongBinaryValue;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.HTMLUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The OUTPUT statement: writes the result sets of the last statement to a
 * file (TEXT, FIXED, HTML, XML, SQL or Excel text) or to a table of another
 * database (USING, through ODBCExporter; Excel workbooks too).
 */
class OutputStatement
{
    /**
     * Every line end written to the file uses the platform's separator, so the output differs
     * between systems.
     */
    private static final String NL = System.lineSeparator();

    /** The width FIXED assumes for long columns. */
    private static final int LONG_COLUMN_WIDTH = 32768;

    /**
     * Executes an OUTPUT statement for the parser.
     *
     * @param statement
     *            the statement from the OUTPUT keyword on
     * @param fileContext
     *            the folder relative file names are resolved against (may be null)
     */
    static void execute(ISQLConnection connection, String statement, File fileContext)
        throws ParseException, SQLException
    {
        // Clause errors surface here as ParseException, before any result set is read or any file
        // opened.
        InputOutputOptions options = parse(connection, statement, fileContext);
        Vector<String> messages = new Vector<String>();
        // On failure, all messages are joined into one SQLException. On success, any messages left
        // in the vector are printed at level 1.
        if (!execute(connection, options, messages))
        {
            throw new SQLException(join(messages));
        }
        for (String message : messages)
        {
            isql.getIO(connection).writeln(message, 1);
        }
    }

    /**
     * Messages are separated by '\n' with no trailing separator, so ["a", "b"] gives "a\nb". An
     * empty vector gives an empty string.
     */
    static String join(Vector<String> messages)
    {
        StringBuilder sb = new StringBuilder();
        for (String m : messages)
        {
            if (sb.length() > 0)
            {
                sb.append('\n');
            }
            sb.append(m);
        }
        return sb.toString();
    }

    /**
     * Reads the clauses of an OUTPUT statement:
     * OUTPUT { TO file | USING 'connection-string' INTO [[catalog.]owner.]table [CREATE TABLE {ON|OFF}] }
     * [APPEND] [VERBOSE] [FORMAT {TEXT|FIXED|HTML|XML|SQL|EXCEL}] [DELIMITED BY string]
     * [QUOTE string [ALL]] [ESCAPES {ON|OFF}] [ESCAPE CHARACTER character]
     * [HEXADECIMAL {ON|OFF|ASIS}] [ENCODING encoding] [WITH COLUMN NAMES]
     * [COLUMN WIDTHS (n, ...)] [BYTE ORDER MARK {ON|OFF}] [WORKSHEET name]
     */
    static InputOutputOptions parse(ISQLConnection connection, String statement, File fileContext)
        throws ParseException
    {
        InputOutputOptions options = new InputOutputOptions(connection);
        options.setFileContext(fileContext);
        // A default taken from the output_format option that is unknown (-1) or names EXCEL falls
        // back to TEXT.
        int defaultFormat = InputOutputOptions.getFormatFromName
            (InputOutputOptions.getOption(connection, "output_format", "TEXT"));
        options.setFormat(defaultFormat == -1 || defaultFormat == InputOutputOptions.FORMAT_EXCEL
                          ? InputOutputOptions.FORMAT_TEXT : defaultFormat);

        boolean to = false;
        int clauses = 0;		// the InputOutputOptions.CLAUSE_ flags of the clauses read
        InputOutputOptions.Scanner scanner = new InputOutputOptions.Scanner(statement);
        scanner.expectWord("output");
        while (!scanner.atEnd())
        {
            // Clauses shared with other statements are tried first through readClause, which
            // returns their CLAUSE_ flag or 0. Only a word it does not take reaches the
            // OUTPUT-only branches below, and an unknown word ends in scanner.error.
            int clause = options.readClause(scanner);
            if (clause != 0)
            {
                clauses |= clause;
            }
            else if (scanner.acceptWord("to"))
            {
                options.setFileName(scanner.fileName());
                to = true;
            }
            else if (scanner.acceptWord("append"))
            {
                options.setAppend(true);
            }
            else if (scanner.acceptWord("verbose"))
            {
                options.setVerbose(true);
            }
            else if (scanner.acceptWord("quote"))
            {
                String quote = scanner.string();
                if (quote == null)
                {
                    throw scanner.error();
                }
                // QUOTE needs a string; an ALL right after it makes writeTextRow quote numbers and
                // hexadecimal values too.
                options.setQuote(quote, scanner.acceptWord("all"));
            }
            else if (scanner.acceptWord("hexadecimal"))
            {
                // HEXADECIMAL must be followed by ON, OFF or ASIS; any other word fails in
                // expectWord.
                if (scanner.acceptWord("on"))
                {
                    options.setHexadecimal(InputOutputOptions.HEX_ON);
                }
                else if (scanner.acceptWord("off"))
                {
                    options.setHexadecimal(InputOutputOptions.HEX_OFF);
                }
                else
                {
                    scanner.expectWord("asis");
                    options.setHexadecimal(InputOutputOptions.HEX_ASIS);
                }
            }
            else
            {
                throw scanner.error();
            }
        }

        boolean header = (clauses & InputOutputOptions.CLAUSE_HEADER) != 0;
        // A USING export needs INTO, skips every file check below, and forces FORMAT_ODBC whatever
        // FORMAT said.
        if ((clauses & InputOutputOptions.CLAUSE_USING) != 0)
        {
            if ((clauses & InputOutputOptions.CLAUSE_INTO) == 0)
            {
                throw scanner.error();
            }
            options.setFormat(InputOutputOptions.FORMAT_ODBC);
            return options;
        }
        // Without USING, TO is required, and a name of only blanks is refused.
        if (!to || options.getFileName().trim().isEmpty())
        {
            throw InputOutputOptions.error("OUTPUT statement filename is not valid");
        }
        int format = options.getFormat();
        if (format == InputOutputOptions.FORMAT_EXCEL)
        {
            // setOptionsForExcel chooses from the file's extension and may change the format,
            // which is why the format is read again below. WITH COLUMN NAMES is applied after that
            // call.
            if (!options.setOptionsForExcel(InputOutputOptions.getExtension(options.getFileName()),
                                            InputOutputOptions.Operation.FOR_EXPORT))
            {
                throw InputOutputOptions.error("OUTPUT statement filename is not valid");
            }
            if (header)
            {
                options.setIncludeHeader(true);
            }
            format = options.getFormat();
        }
        // Only TEXT and Excel text accept WITH COLUMN NAMES and BYTE ORDER MARK. ENCODING is
        // additionally accepted for an Excel workbook.
        boolean text = format == InputOutputOptions.FORMAT_TEXT || format == InputOutputOptions.FORMAT_EXCEL_TEXT;
        // APPEND is refused for HTML, XML and Excel workbooks.
        if (options.getAppend()
            && (format == InputOutputOptions.FORMAT_HTML || format == InputOutputOptions.FORMAT_XML
                || format == InputOutputOptions.FORMAT_EXCEL))
        {
            throw InputOutputOptions.error("Bad OUTPUT statement. APPEND is not compatible with the selected file format.");
        }
        // VERBOSE is allowed only with TEXT, FIXED and SQL.
        if (options.getVerbose() && !(format == InputOutputOptions.FORMAT_TEXT
                                      || format == InputOutputOptions.FORMAT_FIXED
                                      || format == InputOutputOptions.FORMAT_SQL))
        {
            throw InputOutputOptions.error("Bad OUTPUT statement. VERBOSE is not compatible with the selected file format.");
        }
        if ((clauses & InputOutputOptions.CLAUSE_ENCODING) != 0 && !text && format != InputOutputOptions.FORMAT_EXCEL)
        {
            throw InputOutputOptions.error("EncodingSupportedForASCIIOnly");
        }
        if (header && !text)
        {
            throw InputOutputOptions.error("WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY");
        }
        if ((clauses & InputOutputOptions.CLAUSE_BOM) != 0 && !text)
        {
            throw InputOutputOptions.error("BOM_SUPPORTED_FOR_ASCII_ONLY");
        }
        return options;
    }

    /**
     * Writes the result sets of the last statement as the options say.
     *
     * @param messages
     *            receives the messages that tell why the export failed
     * @return true when the data was written
     */
    static boolean execute(ISQLConnection connection, InputOutputOptions options, Vector<String> messages)
    {
        ISQLResultSet[] resultSets = getResultSetsForLastStatement(connection);
        // Null covers both a missing connection and a last statement with no result sets.
        if (resultSets == null)
        {
            messages.add(ISQLResource.getISQLString(ErrorMessages.getName(),
                "Could not execute OUTPUT statement because no result set was available."));
            return false;
        }

        int format = options.getFormat();
        // FORMAT_EXCEL still set here means a workbook export. It goes through ODBCExporter with
        // the worksheet as the table, no catalog or owner, a default sheet name when none was
        // given, and the table always created.
        if (format == InputOutputOptions.FORMAT_ODBC || format == InputOutputOptions.FORMAT_EXCEL)
        {
            String catalog = options.getCatalog();
            String owner = options.getOwner();
            String table = options.getTableName();
            boolean createTable = !options.getDontCreateTable();
            if (format == InputOutputOptions.FORMAT_EXCEL)
            {
                String error = InputOutputOptions.checkForExcelODBCDriver();
                if (error != null)
                {
                    messages.add(error);
                    return false;
                }
                catalog = null;
                owner = null;
                table = options.getExcelWorksheet();
                if (table == null || table.isEmpty())
                {
                    table = ISQLResource.getISQLString(GeneralResources.getName(), "EW_DEFAULT_WORKSHEET_NAME");
                }
                createTable = true;
            }
            // ODBCExporter needs the concrete ISQLConnectionImpl, so other connection types are
            // refused with a message.
            if (!(connection instanceof ISQLConnectionImpl))
            {
                messages.add(ISQLResource.getISQLString(ErrorMessages.getName(), "You are not connected to a database."));
                return false;
            }
            return ODBCExporter.export((ISQLConnectionImpl) connection, null, options.getConnectionString(),
                                       catalog, owner, table, createTable, messages);
        }

        String encoding;
        // HTML and XML without ENCODING use UTF-8, the name that writeStart then puts into their
        // declarations. Otherwise getJavaEncoding maps the option, and null means unsupported.
        if ((format == InputOutputOptions.FORMAT_HTML || format == InputOutputOptions.FORMAT_XML)
            && options.getEncoding() == null)
        {
            encoding = "UTF-8";
        }
        else
        {
            encoding = options.getJavaEncoding();
        }
        if (encoding == null)
        {
            messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(), "EncodingNotSupported",
                                                         options.getEncoding()));
            return false;
        }
        // The byte order mark needs an encoding whose name starts with "UTF", ignoring case:
        // "utf-8" passes and "Cp1252" is refused.
        if (options.getByteOrderMark() && !encoding.toUpperCase().startsWith("UTF"))
        {
            messages.add(ISQLResource.getISQLString(ErrorMessages.getName(), "BOM_SUPPORTED_FOR_UTF_ONLY"));
            return false;
        }
        File file = options.getFile();
        // A missing or directory target is refused before the worker starts, so no file is
        // touched.
        if (file == null || file.isDirectory())
        {
            messages.add(ISQLResource.getISQLString(ErrorMessages.getName(), "OUTPUT statement filename is not valid"));
            return false;
        }

        FileExporter exporter = new FileExporter(connection, options, resultSets, file, encoding, messages);
        // Success needs both the worker run and the exporter's own _ok flag, because run reports
        // its failures only through the shared messages and _ok.
        return InputOutputOptions.runOnWorkerThread(connection, ParentFrame.OUTPUT_STATEMENT, exporter, messages)
            && exporter._ok;
    }

    /**
     * The result sets of the last statement executed on the connection, or null
     * when it returned none.
     */
    static ISQLResultSet[] getResultSetsForLastStatement(ISQLConnection connection)
    {
        if (connection == null)
        {
            return null;
        }
        // Null entries are skipped. An empty result becomes null, so callers test for null only.
        ArrayList<ISQLResultSet> list = new ArrayList<ISQLResultSet>();
        int count = connection.getResultSetCount();
        for (int i = 0; i < count; i++)
        {
            ISQLResultSet rs = connection.getResultSet(i);
            if (rs != null)
            {
                list.add(rs);
            }
        }
        return list.isEmpty() ? null : list.toArray(new ISQLResultSet[list.size()]);
    }

    /**
     * True when the rows of the result set that have been read are all of it
     * and whole, so it can be written without executing its statement again.
     */
    static boolean canExportResultSetAsIs(ISQLConnection connection, ISQLResultSet rs)
    {
        // Result sets that are not ISQLResultSetImpl, have no statement text, or are static cannot
        // be executed again, so their rows in hand are written as they are.
        if (!(rs instanceof ISQLResultSetImpl) || rs.getSQLStatement() == null
            || StaticResultSet.isStaticResultSet(rs))
        {
            return true;	// nothing to execute again
        }
        // Rows known to be partial always force a new execution. Otherwise all rows must be
        // cached; a result set without a scrollable set counts as complete.
        if (rs.hasPartialData())
        {
            return false;
        }
        ScrollableResultSet srs = rs.getScrollableResultSet();
        return srs == null || srs.hasCachedAllRows();
    }

    //	---------------------------------------------------------------------
    //	Values
    //	---------------------------------------------------------------------

    /**
     * The value as a plain object: binary values as byte[], character large
     * objects as String.
     */
    static Object readValue(Object value) throws SQLException, IOException
    {
        if (value instanceof LongBinaryValue)
        {
            LongBinaryValue lbv = (LongBinaryValue) value;
            // A partial long binary value is read from its file up to its full length, capped at
            // Integer.MAX_VALUE. Otherwise its truncated value is used.
            return lbv.isPartialValue() ? lbv.getValueFromFile((int) Math.min(Integer.MAX_VALUE, lbv.getLength()))
                                        : lbv.getTruncatedValue();
        }
        else if (value instanceof InputStream)
        {
            InputStream in = (InputStream) value;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Streams and readers are read in 8 KB chunks until read returns a non-positive count.
            // Streams are closed afterwards.
            while ((n = in.read(buf)) > 0)
            {
                bo.write(buf, 0, n);
            }
            in.close();
            return bo.toByteArray();
        }
        else if (value instanceof Blob)
        {
            Blob b = (Blob) value;
            // Blob and Clob positions start at 1. The length is capped at Integer.MAX_VALUE before
            // the int cast.
            return b.getBytes(1, (int) Math.min(Integer.MAX_VALUE, b.length()));
        }
        else if (value instanceof Clob)
        {
            Clob c = (Clob) value;
            return c.getSubString(1, (int) Math.min(Integer.MAX_VALUE, c.length()));
        }
        else if (value instanceof Reader)
        {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            while ((n = ((Reader) value).read(buf)) > 0)
            {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
        // Any other value, null included, is returned unchanged.
        return value;
    }

    /** The text of a value that is not binary. */
    static String valueToString(Object value)
    {
        // Callers pass non-null values only. Booleans become "1" or "0". BigDecimal uses
        // toPlainString, so 1E+3 is written as "1000", not in exponent form.
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue() ? "1" : "0";
        }
        else if (value instanceof BigDecimal)
        {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    static String toHex(byte[] bytes)
    {
        // Each byte becomes two lowercase digits: {0x0A, 0xFF} gives "0x0aff". The & 15 mask
        // removes the sign extension of b >> 4.
        StringBuilder sb = new StringBuilder(2 + 2 * bytes.length);
        sb.append("0x");
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    static boolean isNumericType(int sqlType)
    {
        // "Numeric" means right-aligned by getAlignmentForSQLType. The result controls quoting in
        // TEXT and SQL and alignment in FIXED and HTML.
        return ISQLResultSetImpl.getAlignmentForSQLType(sqlType) == ISQLResultSet.RIGHT_ALIGN;
    }

    static boolean isLongType(int sqlType)
    {
        // FIXED gives these types LONG_COLUMN_WIDTH instead of their reported width.
        switch (sqlType)
        {
            case Types.LONGVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.LONGVARBINARY:
            case Types.CLOB:
            case Types.NCLOB:
            case Types.BLOB:
            case Types.JAVA_OBJECT:
            case Types.SQLXML:
                return true;
            default:
                return false;
        }
    }

    //	---------------------------------------------------------------------
    //	Writing a file
    //	---------------------------------------------------------------------

    /**
     * Writes the result sets to the file; runs on the connection's worker
     * thread.
     */
    private static final class FileExporter implements Runnable
    {
        private final ISQLConnection _connection;
        private final InputOutputOptions _options;
        private final ISQLResultSet[] _resultSets;
        private final File _file;
        private final String _encoding;
        private final Vector<String> _messages;
        private final int _format;
        private final int _databaseType;

        /**
         * Used only by writeChecked. It stays null when no encoder can be built for the encoding,
         * and the check is then skipped.
         */
        private CharsetEncoder _encoder;
        /**
         * Each warning flag makes its warning appear at most once per export.
         */
        private boolean _warnedEncoding = false;
        private boolean _warnedControlChars = false;
        private boolean _warnedLongColumns = false;
        /**
         * The text written for NULL values, from the output_nulls option; it defaults to empty.
         */
        private String _nulls;
        /**
         * The limit from output_length applies to text values in TEXT format. 0 means no limit.
         */
        private int _outputLength;
        /**
         * Set when keepGoing returns false. It ends both the row loop and the loop over result
         * sets.
         */
        private boolean _stopped = false;
        private long _lastProgress = 0;
        private int _rowCount = 0;

        /**
         * Read by execute after the worker returns. It becomes true only after every result set
         * has been written and the file closed.
         */
        boolean _ok = false;

        FileExporter(ISQLConnection connection, InputOutputOptions options, ISQLResultSet[] resultSets, File file,
                     String encoding, Vector<String> messages)
        {
            _connection = connection;
            _options = options;
            _resultSets = resultSets;
            _file = file;
            _encoding = encoding;
            _messages = messages;
            _format = options.getFormat();
            _databaseType = connection.getDatabaseType();
        }

        public void run()
        {
            IO io = isql.getIO(_connection);
            String fileName = _file.getPath();
            io.writeln(ISQLResource.getFormattedString(GeneralResources.getName(), "Exporting data to \"{0}\"", fileName), 0);

            _nulls = InputOutputOptions.getOption(_connection, "output_nulls", "");
            try
            {
                // Negative values are raised to 0, and text that does not parse becomes 0.
                _outputLength = Math.max(0, Integer.parseInt
                    (InputOutputOptions.getOption(_connection, "output_length", "0").trim()));
            }
            catch (NumberFormatException e)
            {
                _outputLength = 0;
            }
            try
            {
                _encoder = Charset.forName(_encoding).newEncoder();
            }
            catch (RuntimeException e)
            {
                _encoder = null;
            }

            Writer out = null;
            try
            {
                // Only used for the byte order mark: appending to a non-empty file would put the
                // mark mid-file. The stream truncates unless APPEND was given.
                boolean append = _options.getAppend() && _file.exists() && _file.length() > 0;
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_file, _options.getAppend()),
                                                                _encoding));
                // Java's "UTF-16" encoder writes its own byte order mark, so a second one would be
                // doubled.
                if (_options.getByteOrderMark() && !append && !_encoding.equalsIgnoreCase("UTF-16"))
                {
                    out.write('\uFEFF');
                }
                writeStart(out);
                for (int i = 0; i < _resultSets.length && !_stopped; i++)
                {
                    ISQLResultSet rs = _resultSets[i];
                    ISQLResultSet data = rs;
                    // Incomplete cached rows make the statement run again through
                    // UnbufferedISQLResultSet, unless outputOnlyCachedData is set. If that fails,
                    // the message is recorded and run returns with _ok still false, and the
                    // finally block closes the file.
                    if (!_options.outputOnlyCachedData && !canExportResultSetAsIs(_connection, rs))
                    {
                        try
                        {
                            data = new UnbufferedISQLResultSet(rs, _connection);
                        }
                        catch (SQLException e)
                        {
                            _messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(),
                                "OUTPUT_STATEMENT_REEXECUTE_FAILED", isql.formatSQLExceptionMessage(e)));
                            return;
                        }
                    }
                    try
                    {
                        // Rows come from data. The verbose statement text and the SQL table name
                        // come from the original result set.
                        writeResultSet(out, data, rs, i);
                    }
                    finally
                    {
                        // Only a re-executed copy is closed here; the original stays with the
                        // connection.
                        if (data != rs)
                        {
                            data.close();
                        }
                    }
                }
                writeEnd(out);
                out.close();
                // Clearing out keeps the finally block from closing it a second time.
                out = null;
                _ok = true;
                // _rowCount covers all result sets; the file name is passed as a second format
                // argument.
                String s = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} rows written",
                                                           _rowCount, fileName);
                io.showProgress(s, -1);
                io.writeln(s, 0);
            }
            catch (IOException e)
            {
                _messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not save result set.\n{0}",
                                                              e.getLocalizedMessage()));
            }
            catch (SQLException e)
            {
                _messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not save result set.\n{0}",
                                                              isql.formatSQLExceptionMessage(e)));
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                        //	the failure is reported already
                    }
                }
                // After any failure the progress text is cleared, so the last "Writing row"
                // message does not remain.
                if (!_ok)
                {
                    io.showProgress("", -1);
                }
            }
        }

        private void writeStart(Writer out) throws IOException
        {
            if (_format == InputOutputOptions.FORMAT_HTML)
            {
                // The page title is the first result set's statement, trimmed and escaped.
                String title = _resultSets[0].getSQLStatement();
                out.write("<html>" + NL + "<head>" + NL);
                out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + _encoding + "\">" + NL);
                out.write("<title>" + escapeMarkup(title == null ? "" : title.trim(), false) + "</title>" + NL);
                out.write("</head>" + NL + "<body>" + NL);
            }
            else if (_format == InputOutputOptions.FORMAT_XML)
            {
                out.write("<?xml version=\"1.0\" encoding=\"" + _encoding + "\"?>" + NL);
                // The <resultsets> wrapper appears only for several result sets, so a single one
                // gives <resultset> as the root element.
                if (_resultSets.length > 1)
                {
                    out.write("<resultsets>" + NL);
                }
            }
        }

        private void writeEnd(Writer out) throws IOException
        {
            if (_format == InputOutputOptions.FORMAT_HTML)
            {
                out.write("</body>" + NL + "</html>" + NL);
            }
            else if (_format == InputOutputOptions.FORMAT_XML && _resultSets.length > 1)
            {
                out.write("</resultsets>" + NL);
            }
        }

        /**
         * Writes one result set.
         *
         * @param data
         *            where the rows come from
         * @param original
         *            the result set as the statement returned it
         */
        private void writeResultSet(Writer out, ISQLResultSet data, ISQLResultSet original, int index)
            throws IOException, SQLException
        {
            int columns = data.getColumnCount();
            // In SQL format the statement becomes "-- " comment lines, so the script stays
            // executable. Other formats get the text followed by a blank line.
            if (_options.getVerbose() && original.getSQLStatement() != null)
            {
                String sql = original.getSQLStatement().trim();
                if (_format == InputOutputOptions.FORMAT_SQL)
                {
                    for (String line : sql.split("\r?\n"))
                    {
                        out.write("-- " + line + NL);
                    }
                }
                else
                {
                    out.write(sql + NL + NL);
                }
            }

            int[] widths = null;
            String tableName = null;
            String columnList = null;
            if (_format == InputOutputOptions.FORMAT_FIXED)
            {
                widths = getFixedWidths(data, columns);
            }
            else if (_format == InputOutputOptions.FORMAT_HTML)
            {
                out.write("<table border=\"1\">" + NL + "<tr>");
                for (int c = 0; c < columns; c++)
                {
                    out.write("<th>" + escapeMarkup(data.getColumnLabel(c), false) + "</th>");
                }
                out.write("</tr>" + NL);
            }
            else if (_format == InputOutputOptions.FORMAT_XML)
            {
                out.write("<resultset>" + NL);
            }
            else if (_format == InputOutputOptions.FORMAT_SQL)
            {
                // The table name and column list are built once per result set and reused for
                // every INSERT.
                tableName = getSQLTableName(original);
                StringBuilder sb = new StringBuilder("(");
                for (int c = 0; c < columns; c++)
                {
                    if (c != 0)
                    {
                        sb.append(',');
                    }
                    sb.append(quoteIdentifier(data.getColumnName(c)));
                }
                columnList = sb.append(')').toString();
            }
            else if (_options.getIncludeHeader())
            {
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < columns; c++)
                {
                    if (c != 0)
                    {
                        sb.append(_options.getDelimiter());
                    }
                    sb.append(quoteText(escapeText(data.getColumnLabel(c))));
                }
                writeChecked(out, sb.append(NL).toString());
            }

            IO io = isql.getIO(_connection);
            Object[] values = new Object[columns];
            // Rows are read until rowExists is false. The cancel check runs before each row, so a
            // stop leaves the rows already written in the file.
            for (int row = 0; data.rowExists(row); row++)
            {
                if (!InputOutputOptions.keepGoing(_connection, ParentFrame.OUTPUT_STATEMENT))
                {
                    _stopped = true;
                    break;
                }
                long now = System.currentTimeMillis();
                // Progress updates at most every 750 ms. The row number shown is 1-based and
                // counts across result sets.
                if (now - _lastProgress >= 750)
                {
                    io.showProgress(ISQLResource.getFormattedString(GeneralResources.getName(), "Writing row {0}",
                                                                    _rowCount + 1), -1);
                    _lastProgress = now;
                }
                for (int c = 0; c < columns; c++)
                {
                    // The values array is reused for every row. readValue turns large objects into
                    // byte[] or String before formatting.
                    values[c] = readValue(data.getValueAt(row, c));
                }
                switch (_format)
                {
                    case InputOutputOptions.FORMAT_FIXED:
                        writeFixedRow(out, data, values, widths);
                        break;
                    case InputOutputOptions.FORMAT_HTML:
                        writeHTMLRow(out, data, values);
                        break;
                    case InputOutputOptions.FORMAT_XML:
                        writeXMLRow(out, data, values);
                        break;
                    case InputOutputOptions.FORMAT_SQL:
                        writeSQLRow(out, data, values, tableName, columnList);
                        break;
                    default:
                        writeTextRow(out, data, values);
                        break;
                }
                _rowCount++;
            }

            if (_format == InputOutputOptions.FORMAT_HTML)
            {
                out.write("</table>" + NL);
            }
            else if (_format == InputOutputOptions.FORMAT_XML)
            {
                out.write("</resultset>" + NL);
            }
        }

        //	--- TEXT (and Excel text) ---

        private void writeTextRow(Writer out, ISQLResultSet rs, Object[] values) throws IOException
        {
            StringBuilder sb = new StringBuilder();
            String quote = _options.getQuote() == null ? "" : _options.getQuote();
            for (int c = 0; c < values.length; c++)
            {
                if (c != 0)
                {
                    sb.append(_options.getDelimiter());
                }
                Object v = values[c];
                if (v == null)
                {
                    // NULL is written as the output_nulls text, never quoted or escaped.
                    sb.append(_nulls);
                }
                else if (v instanceof byte[])
                {
                    byte[] bytes = (byte[]) v;
                    // HEXADECIMAL ON writes 0x digits, quoted only with QUOTE ALL. Otherwise bytes
                    // become characters, always quoted.
                    if (_options.getHexadecimal() == InputOutputOptions.HEX_ON)
                    {
                        sb.append(_options.getQuoteAll() ? quote + toHex(bytes) + quote : toHex(bytes));
                    }
                    else
                    {
                        StringBuilder chars = new StringBuilder(bytes.length);
                        boolean asis = _options.getHexadecimal() == InputOutputOptions.HEX_ASIS;
                        char esc = _options.getEscapeCharacter();
                        for (byte b : bytes)
                        {
                            int x = b & 0xff;
                            // Unless ASIS, bytes outside printable ASCII and the escape character
                            // itself become escape, 'x' and two hex digits. For example, byte 0x0A
                            // with escape '\' becomes "\x0a".
                            if (!asis && (x < 0x20 || x > 0x7e || x == esc))
                            {
                                chars.append(esc).append('x').append(Character.forDigit(x >> 4, 16))
                                     .append(Character.forDigit(x & 15, 16));
                            }
                            else
                            {
                                chars.append((char) x);
                            }
                        }
                        sb.append(quote).append(doubleQuotes(chars.toString(), quote)).append(quote);
                    }
                }
                else
                {
                    String s = valueToString(v);
                    // Truncation comes before escaping. With output_length 5, "abcdefg" is written
                    // as "abcde".
                    if (_outputLength > 0 && s.length() > _outputLength)
                    {
                        s = s.substring(0, _outputLength);
                    }
                    // Numeric columns are written unquoted unless QUOTE ALL was given.
                    if (_options.getQuoteAll() || !isNumericType(rs.getColumnSQLType(c)))
                    {
                        sb.append(quoteText(escapeText(s)));
                    }
                    else
                    {
                        sb.append(escapeText(s));
                    }
                }
            }
            writeChecked(out, sb.append(NL).toString());
        }

        /** Escapes the escape character, line ends and control characters. */
        private String escapeText(String s)
        {
            if (!_options.getEscapes())
            {
                return s;
            }
            char esc = _options.getEscapeCharacter();
            String quote = _options.getQuote() == null ? "" : _options.getQuote();
            String delimiter = _options.getDelimiter();
            StringBuilder sb = new StringBuilder(s.length() + 8);
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                // Worked example with escape '\': "a\nb" becomes "a\nb" with a literal backslash,
                // a tab becomes "\x09", and "\" becomes "\\".
                if (c == esc)
                {
                    sb.append(esc).append(esc);
                }
                else if (c == '\n')
                {
                    sb.append(esc).append('n');
                }
                else if (c < 0x20
                         || (quote.isEmpty() && delimiter != null && !delimiter.isEmpty() && c == delimiter.charAt(0)))
                {
                    sb.append(esc).append('x').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
                }
                else
                {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        private String quoteText(String s)
        {
            String quote = _options.getQuote() == null ? "" : _options.getQuote();
            if (quote.isEmpty())
            {
                return s;
            }
            // Quote characters inside the value are doubled: with quote ' the value it's becomes
            // 'it''s'.
            return quote + doubleQuotes(s, quote) + quote;
        }

        private String doubleQuotes(String s, String quote)
        {
            return quote.isEmpty() ? s : s.replace(quote, quote + quote);
        }

        //	--- FIXED ---

        private int[] getFixedWidths(ISQLResultSet rs, int columns)
        {
            int[] given = _options.getColumnWidths();
            int[] widths = new int[columns];
            for (int c = 0; c < columns; c++)
            {
                // COLUMN WIDTHS values apply to the first columns in order. Later columns get
                // widths from the result set.
                if (given != null && c < given.length)
                {
                    widths[c] = given[c];
                    continue;
                }
                int type = rs.getColumnSQLType(c);
                int w = rs.getColumnWidth(c);
                if (rs.isColumnBinary(c))
                {
                    // Binary columns are written as hex, "0x" plus two digits per byte. Precision
                    // 4 gives 2 + 2 * 4 = 10.
                    w = 2 + 2 * (rs.getPrecision(c) > 0 ? rs.getPrecision(c) : w);
                }
                if (isLongType(type) || w > LONG_COLUMN_WIDTH || w < 0)
                {
                    w = LONG_COLUMN_WIDTH;
                    if (!_warnedLongColumns)
                    {
                        _warnedLongColumns = true;
                        isql.getIO(_connection).writeln(ISQLResource.getISQLString(ErrorMessages.getName(),
                            "Note! Data includes LONG VARCHAR and/or LONG VARBINARY columns.\n"
                            + "Note! Data in these columns will be truncated at 64 characters/bytes."), 1);
                    }
                }
                // Every width is at least 1 and at least the length of the NULL text, so NULL is
                // never cut short.
                widths[c] = Math.max(Math.max(w, 1), _nulls.length());
            }
            return widths;
        }

        private void writeFixedRow(Writer out, ISQLResultSet rs, Object[] values, int[] widths) throws IOException
        {
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < values.length; c++)
            {
                Object v = values[c];
                String s = v == null ? _nulls : v instanceof byte[] ? toHex((byte[]) v) : valueToString(v);
                // Characters below 0x20 are dropped, so each row stays one line of fixed columns.
                // A warning is printed once.
                if (hasControlCharacters(s))
                {
                    StringBuilder clean = new StringBuilder(s.length());
                    for (int i = 0; i < s.length(); i++)
                    {
                        if (s.charAt(i) >= 0x20)
                        {
                            clean.append(s.charAt(i));
                        }
                    }
                    s = clean.toString();
                    if (!_warnedControlChars)
                    {
                        _warnedControlChars = true;
                        isql.getIO(_connection).writeln(ISQLResource.getISQLString(ErrorMessages.getName(),
                            "FIXED_FORMAT_DATA_CONTAINS_CONTROL_CHAR"), 1);
                    }
                }
                int w = widths[c];
                if (s.length() > w)
                {
                    s = s.substring(0, w);
                }
                // Non-null numbers are right-aligned and everything else left-aligned. With width
                // 6, "42" becomes "    42" and "ab" becomes "ab    ".
                boolean right = v != null && !(v instanceof byte[]) && isNumericType(rs.getColumnSQLType(c));
                if (right)
                {
                    pad(sb, w - s.length());
                    sb.append(s);
                }
                else
                {
                    sb.append(s);
                    pad(sb, w - s.length());
                }
            }
            writeChecked(out, sb.append(NL).toString());
        }

        private boolean hasControlCharacters(String s)
        {
            for (int i = 0; i < s.length(); i++)
            {
                if (s.charAt(i) < 0x20)
                {
                    return true;
                }
            }
            return false;
        }

        private void pad(StringBuilder sb, int n)
        {
            for (int i = 0; i < n; i++)
            {
                sb.append(' ');
            }
        }

        //	--- HTML and XML ---

        private void writeHTMLRow(Writer out, ISQLResultSet rs, Object[] values) throws IOException
        {
            StringBuilder sb = new StringBuilder("<tr>");
            for (int c = 0; c < values.length; c++)
            {
                Object v = values[c];
                String s = v == null ? _nulls : v instanceof byte[] ? toHex((byte[]) v) : valueToString(v);
                // Empty text becomes &nbsp;, so the cell still shows its border.
                boolean right = v != null && isNumericType(rs.getColumnSQLType(c));
                sb.append(right ? "<td align=\"right\">" : "<td>");
                sb.append(s.isEmpty() ? "&nbsp;" : escapeMarkup(s, false));
                sb.append("</td>");
            }
            writeChecked(out, sb.append("</tr>").append(NL).toString());
        }

        private void writeXMLRow(Writer out, ISQLResultSet rs, Object[] values) throws IOException
        {
            StringBuilder sb = new StringBuilder(" <row>").append(NL);
            for (int c = 0; c < values.length; c++)
            {
                Object v = values[c];
                sb.append("  <column name=\"").append(escapeMarkup(rs.getColumnLabel(c), true)).append('"');
                // NULL becomes a self-closing element with null="true", which keeps it apart from
                // an empty string.
                if (v == null)
                {
                    sb.append(" null=\"true\"/>");
                }
                else
                {
                    String s = v instanceof byte[] ? toHex((byte[]) v) : valueToString(v);
                    sb.append('>').append(escapeMarkup(s, true)).append("</column>");
                }
                sb.append(NL);
            }
            writeChecked(out, sb.append(" </row>").append(NL).toString());
        }

        /**
         * Replaces the characters markup gives a meaning to by entities, as
         * HTMLUtil does but for the apostrophe (its "&#39;" stands only for
         * one); in XML also the control characters XML does not allow.
         */
        private String escapeMarkup(String s, boolean xml)
        {
            String escaped = HTMLUtil.escape(s).replace("&#39;", "'");
            // Tab, line feed and carriage return are kept. Other control characters below 0x20
            // become '?'.
            return xml ? escaped.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "?") : escaped;
        }

        //	--- SQL ---

        private String getSQLTableName(ISQLResultSet rs)
        {
            // The first column that names a table supplies the INSERT target. Otherwise the file
            // name without its last extension is used: "sales.sql" gives "sales", while ".sql"
            // (dot at 0) stays whole.
            ScrollableResultSet srs = rs.getScrollableResultSet();
            if (srs != null)
            {
                for (int c = 0; c < srs.getColumnCount(); c++)
                {
                    String t = srs.getColumnTableName(c);
                    if (t != null && !t.isEmpty())
                    {
                        return quoteIdentifier(t);
                    }
                }
            }
            String name = _file.getName();
            int dot = name.lastIndexOf('.');
            return quoteIdentifier(dot > 0 ? name.substring(0, dot) : name);
        }

        private String quoteIdentifier(String name)
        {
            // The quote string comes from JDBC metadata. A blank string, or any failure, falls
            // back to a double quote. Quotes inside the name are doubled.
            String quote = "\"";
            try
            {
                DatabaseMetaData dmd = _connection.getJDBCConnection().getMetaData();
                String q = dmd.getIdentifierQuoteString();
                if (q != null && !q.trim().isEmpty())
                {
                    quote = q;
                }
            }
            catch (Exception e)
            {
                //	double quotes then
            }
            return quote + name.replace(quote, quote + quote) + quote;
        }

        private void writeSQLRow(Writer out, ISQLResultSet rs, Object[] values, String tableName, String columnList)
            throws IOException
        {
            // SQL Anywhere, IQ and ASE take binary as 0x literals. Other databases get X'...' and
            // TRUE or FALSE for Booleans.
            boolean sqlAnywhere = _databaseType == ISQLConnection.DB_ASA || _databaseType == ISQLConnection.DB_IQ;
            boolean sybase = sqlAnywhere || _databaseType == ISQLConnection.DB_ASE;
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            sb.append(tableName).append(columnList).append(" VALUES(");
            for (int c = 0; c < values.length; c++)
            {
                if (c != 0)
                {
                    sb.append(',');
                }
                Object v = values[c];
                if (v == null)
                {
                    sb.append("NULL");
                }
                else if (v instanceof byte[])
                {
                    String hex = toHex((byte[]) v);
                    sb.append(sybase ? hex : "X'" + hex.substring(2) + "'");
                }
                else if (v instanceof Boolean && !sybase)
                {
                    sb.append(((Boolean) v).booleanValue() ? "TRUE" : "FALSE");
                }
                else if (isNumericType(rs.getColumnSQLType(c)) && !(v instanceof String))
                {
                    sb.append(valueToString(v));
                }
                else
                {
                    String s = valueToString(v);
                    // SQL Anywhere and IQ literals come from ParserUtils.toSQLString. Others are
                    // single-quoted with quotes doubled: O'Neil becomes 'O''Neil'.
                    sb.append(sqlAnywhere ? ParserUtils.toSQLString(s) : "'" + s.replace("'", "''") + "'");
                }
            }
            writeChecked(out, sb.append(");").append(NL).toString());
        }

        //	--- all ---

        /** Writes the text; warns once when the encoding cannot express all of it. */
        private void writeChecked(Writer out, String s) throws IOException
        {
            // The check stops after the first warning or without an encoder, and pure ASCII text
            // skips canEncode. The text is written either way.
            if (!_warnedEncoding && _encoder != null)
            {
                boolean plain = true;
                for (int i = 0; i < s.length() && plain; i++)
                {
                    plain = s.charAt(i) < 0x80;
                }
                if (!plain && !_encoder.canEncode(s))
                {
                    _warnedEncoding = true;
                    String message = _options.getEncoding() != null
                        ? ISQLResource.getFormattedString(ErrorMessages.getName(), "CannotWriteStringUsingEncoding",
                                                          _options.getEncoding())
                        : ISQLResource.getISQLString(ErrorMessages.getName(), "CannotWriteStringUsingDefaultEncoding");
                    isql.getIO(_connection).writeln(message, 1);
                }
            }
            out.write(s);
        }
    }
}
