/*
 * Carries out the INPUT statement. parse turns the statement text into an InputOutputOptions, and
 * execute then picks an Importer: an ODBC source table, a spreadsheet, rows the user types, or a
 * TEXT/FIXED file. execute runs that importer through ImportTask on the connection's worker
 * thread, and failure text is gathered in one shared Vector of messages. ImportTask calls the
 * importer in a fixed order (open, readMetaData, createTable, populateTable) and then always calls
 * close. For text files, openReader picks the encoding, RecordReader splits lines into fields, and
 * TextImporter reads the file again for each stage: names, inferred types for a new table, and the
 * rows handed to the connection through moveNext and getRowData.
 */
package sybase.isql;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The INPUT statement: adds rows to a table from a TEXT or FIXED file, from
 * values the user types (PROMPT), from a table of another database (USING,
 * through ODBCImporter) or from an Excel file (ExcelImporter, or a .csv/.txt
 * file read as text). The table is created first when it does not exist,
 * unless CREATE TABLE OFF is given.
 */
class InputStatement
{
    /**
     * Executes an INPUT statement for the parser.
     *
     * @param statement
     *            the statement from the INPUT keyword on
     * @param fileContext
     *            the folder relative file names are resolved against (may be null)
     */
    static void execute(ISQLConnection connection, String statement, File fileContext)
        throws ParseException, SQLException
    {
        // Parsing finishes, and may throw ParseException, before any importer is built or the
        // database is touched.
        InputOutputOptions options = parse(connection, statement, fileContext);
        // Vector's methods are synchronized, so ImportTask can add messages from the worker thread
        // while this list belongs to the caller.
        Vector<String> messages = new Vector<String>();
        if (!execute(connection, options, messages))
        {
            // A failed import that left no message of its own still gets the generic import-failed
            // text, so the SQLException below always carries some text.
            if (messages.isEmpty())
            {
                messages.add(ISQLResource.getISQLString(GeneralResources.getName(), "IW_STATUS_PANEL_IMPORT_FAILED"));
            }
            // Every collected message is joined into the text of a single SQLException.
            throw new SQLException(OutputStatement.join(messages));
        }
    }

    /**
     * Reads the clauses of an INPUT statement:
     * INPUT INTO [[catalog.]owner.]table [FROM file | PROMPT] [( column, ... )]
     * [FORMAT {TEXT|FIXED|EXCEL}] [DELIMITED BY string] [ESCAPE CHARACTER character]
     * [ESCAPES {ON|OFF}] [SKIP n] [NOSTRIP] [COLUMN WIDTHS (n, ...)] [BY {NAME|ORDER}]
     * [ENCODING encoding] [WITH COLUMN NAMES] [BYTE ORDER MARK {ON|OFF}] [WORKSHEET name]
     * [CREATE TABLE {ON|OFF}], or
     * INPUT USING 'connection-string' FROM [owner.]source-table INTO [[catalog.]owner.]table
     * [CREATE TABLE {ON|OFF}]
     */
    static InputOutputOptions parse(ISQLConnection connection, String statement, File fileContext)
        throws ParseException
    {
        InputOutputOptions options = new InputOutputOptions(connection);
        options.setFileContext(fileContext);
        // The input_format option supplies the default, and TEXT is used when it is unset. Only
        // FIXED is kept from it; any other value becomes TEXT, so other formats need an explicit
        // FORMAT clause.
        int defaultFormat = InputOutputOptions.getFormatFromName
            (InputOutputOptions.getOption(connection, "input_format", "TEXT"));
        options.setFormat(defaultFormat == InputOutputOptions.FORMAT_FIXED ? defaultFormat
                                                                           : InputOutputOptions.FORMAT_TEXT);

        // These bits are tested after the loop to check that INTO, USING, WITH COLUMN NAMES, BYTE
        // ORDER MARK and ENCODING fit the format.
        int clauses = 0;		// the InputOutputOptions.CLAUSE_ flags of the clauses read
        // from holds either the file name or the last part of the source table name. source is
        // only set when FROM comes after USING.
        String from = null;
        ArrayList<String[]> source = null;
        // skip is recorded here and checked later, because SKIP is only accepted for text formats.
        boolean skip = false;
        InputOutputOptions.Scanner scanner = new InputOutputOptions.Scanner(statement);
        // The statement must begin with INPUT, otherwise expectWord fails with a parse error.
        scanner.expectWord("input");
        while (!scanner.atEnd())
        {
            // readClause handles the clauses it knows and returns their flag. A result of 0 means
            // none of them matched, so the INPUT-only words below are tried next.
            int clause = options.readClause(scanner);
            if (clause != 0)
            {
                clauses |= clause;
            }
            else if (scanner.acceptWord("from"))
            {
                // FROM names a source table only when USING was already read. When USING comes
                // after FROM, the text is read as a file name and parsed again as a table name
                // further down.
                if ((clauses & InputOutputOptions.CLAUSE_USING) != 0)
                {
                    // Each part is a String[] whose [0] is the name and whose [1] is non-null when
                    // the part was quoted, as the normalizeIdentifier calls below use it.
                    source = scanner.qualifiedName();		// the source table
                    // from keeps only the last part, which is the table name.
                    from = source.get(source.size() - 1)[0];
                }
                else
                {
                    from = scanner.fileName();
                }
            }
            else if (scanner.acceptWord("prompt"))
            {
                options.setPrompt(true);
            }
            else if (scanner.acceptWord("by"))
            {
                // BY must be followed by NAME or ORDER. Any other word makes expectWord fail.
                if (scanner.acceptWord("name"))
                {
                    options.setBy(InputOutputOptions.BY_NAME);
                }
                else
                {
                    scanner.expectWord("order");
                    options.setBy(InputOutputOptions.BY_ORDER);
                }
            }
            else if (scanner.acceptWord("skip"))
            {
                // The text at the current position is captured before integer() consumes it, so
                // the error can quote what the user wrote after SKIP.
                String near = scanner.near();
                try
                {
                    options.setSkip(scanner.integer());
                }
                catch (ParseException e)
                {
                    // Any failure to read the number becomes the specific invalid-SKIP message
                    // instead of the scanner's generic one.
                    throw new ParseException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                                                                             "INVALID_SKIP_ARGUMENT", near));
                }
                skip = true;
            }
            else if (scanner.acceptWord("nostrip"))
            {
                options.setNoStrip(true);
            }
            else if (scanner.accept('('))
            {
                // A parenthesized column list is a comma-separated list of identifiers. Each one
                // is normalized with its quoted flag, so quoted names keep their spelling.
                ArrayList<String> names = new ArrayList<String>();
                do
                {
                    String[] name = scanner.identifier();
                    names.add(options.normalizeIdentifier(name[0], name[1] != null));
                }
                while (scanner.accept(','));
                // The closing parenthesis is required. A missing one raises the scanner's error.
                scanner.expect(')');
                options.setColumnNames(names.toArray(new String[names.size()]));
            }
            else
            {
                // Any word not recognized above stops parsing with the scanner's error.
                throw scanner.error();
            }
        }

        boolean into = (clauses & InputOutputOptions.CLAUSE_INTO) != 0;
        // For USING the checks run in a fixed order: connection string, then INTO, then FROM. The
        // first one missing decides the message.
        if ((clauses & InputOutputOptions.CLAUSE_USING) != 0)
        {
            // A connection string made only of blanks counts as missing.
            if (options.getConnectionString().trim().isEmpty())
            {
                throw InputOutputOptions.error("INPUT_USING_NEEDS_CONNECTION_STRING");
            }
            if (!into)
            {
                throw InputOutputOptions.error("INPUT_USING_NEEDS_INTO_CLAUSE");
            }
            if (from == null)
            {
                throw InputOutputOptions.error("INPUT_USING_NEEDS_FROM_CLAUSE");
            }
            //	names without quotes are folded as the database of the connection folds them
            if (source == null)
            {
                // FROM was read before USING, so from is still raw text; it is scanned here as a
                // qualified table name.
                source = new InputOutputOptions.Scanner(from).qualifiedName();
            }
            // The last part is the table, the one before it the owner, and the first part the
            // catalog when there are three or more. For example, c.o.t gives catalog c, owner o
            // and table t.
            String[] table = source.get(source.size() - 1);
            String[] owner = source.size() > 1 ? source.get(source.size() - 2) : null;
            String[] catalog = source.size() > 2 ? source.get(0) : null;
            options.odbcTableName = options.normalizeIdentifier(table[0], table[1] != null);
            options.odbcSchema = owner == null ? null : options.normalizeIdentifier(owner[0], owner[1] != null);
            options.odbcCatalog = catalog == null ? null : options.normalizeIdentifier(catalog[0], catalog[1] != null);
            // The file name carries the source table text for the ODBC importer. Returning here
            // means the file-format checks below never apply to USING.
            options.setFileName(from);
            options.setFormat(InputOutputOptions.FORMAT_ODBC);
            return options;
        }

        int format = options.getFormat();
        // A spreadsheet import needs INTO and FROM before setOptionsForExcel can choose the final
        // format from the file's extension.
        if (format == InputOutputOptions.FORMAT_EXCEL)
        {
            if (!into)
            {
                throw InputOutputOptions.error("INPUT_EXCEL_NEEDS_INTO_CLAUSE");
            }
            if (from == null)
            {
                throw InputOutputOptions.error("INPUT_EXCEL_NEEDS_FROM_CLAUSE");
            }
            options.setFileName(from);
            if (!options.setOptionsForExcel(InputOutputOptions.getExtension(from),
                                            InputOutputOptions.Operation.FOR_IMPORT))
            {
                throw InputOutputOptions.error("Bad INPUT statement. You cannot import data in the given format.");
            }
            // The format is read again because setOptionsForExcel may change it, for example to
            // FORMAT_EXCEL_TEXT.
            format = options.getFormat();
        }
        if (!into)
        {
            throw InputOutputOptions.error("INPUT statement is missing a table name");
        }
        // Only these four formats can be imported from a file or by prompting.
        if (format != InputOutputOptions.FORMAT_TEXT && format != InputOutputOptions.FORMAT_FIXED
            && format != InputOutputOptions.FORMAT_EXCEL && format != InputOutputOptions.FORMAT_EXCEL_TEXT)
        {
            throw InputOutputOptions.error("Bad INPUT statement. You cannot import data in the given format.");
        }
        // text covers both plain TEXT and a spreadsheet-named file that is read as text. The
        // following checks use it.
        boolean text = format == InputOutputOptions.FORMAT_TEXT || format == InputOutputOptions.FORMAT_EXCEL_TEXT;
        if (skip && !text)
        {
            throw InputOutputOptions.error("SKIP_SUPPORTED_FOR_ASCII_ONLY");
        }
        if ((clauses & InputOutputOptions.CLAUSE_HEADER) != 0 && !text)
        {
            throw InputOutputOptions.error("WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY");
        }
        if ((clauses & InputOutputOptions.CLAUSE_BOM) != 0 && !text)
        {
            throw InputOutputOptions.error("BOM_SUPPORTED_FOR_ASCII_ONLY");
        }
        // ENCODING is also allowed for FORMAT_EXCEL, unlike the text-only clauses above.
        if ((clauses & InputOutputOptions.CLAUSE_ENCODING) != 0 && !text && format != InputOutputOptions.FORMAT_EXCEL)
        {
            throw InputOutputOptions.error("EncodingSupportedForASCIIOnly");
        }
        // BY NAME needs column names from the source: either a spreadsheet, or text with WITH
        // COLUMN NAMES. A column list in parentheses does not count.
        if (options.getBy() == InputOutputOptions.BY_NAME && format != InputOutputOptions.FORMAT_EXCEL
            && !(text && options.getIncludeHeader()))
        {
            throw InputOutputOptions.error("BY NAME is not compatible with the selected file format.");
        }
        // Without FROM the rows are typed in, so INPUT INTO t on its own prompts for rows.
        if (from == null)
        {
            options.setPrompt(true);
        }
        else
        {
            options.setFileName(from);
        }
        return options;
    }

    /**
     * Adds the rows of the source the options name to their table.
     *
     * @param messages
     *            receives the messages that tell why the import failed
     * @return true when the rows were added
     */
    static boolean execute(ISQLConnection connection, InputOutputOptions options, Vector<String> messages)
    {
        Importer importer;
        int format = options.getFormat();
        // The order of these tests matters. Prompt mode is tested before the file formats, so a
        // PROMPT clause wins over FROM for TEXT and FIXED.
        if (format == InputOutputOptions.FORMAT_ODBC)
        {
            importer = new ODBCImporter(options);
        }
        else if (format == InputOutputOptions.FORMAT_EXCEL)
        {
            // A non-null result is the message explaining why the spreadsheet driver cannot be
            // used. The import stops before any importer is built.
            String error = InputOutputOptions.checkForExcelODBCDriver();
            if (error != null)
            {
                messages.add(error);
                return false;
            }
            importer = new ExcelImporter(options);
        }
        else if (options.getPrompt())
        {
            importer = new PromptImporter(options);
        }
        else if (format == InputOutputOptions.FORMAT_TEXT || format == InputOutputOptions.FORMAT_FIXED
                 || format == InputOutputOptions.FORMAT_EXCEL_TEXT)
        {
            // The file is checked on this thread, so a missing or unreadable file fails before any
            // work is handed to the worker thread.
            File file = findFile(options);
            if (file == null)
            {
                // The message quotes the file name as the user wrote it, because no resolved path
                // exists.
                messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(), "CouldNotFindFile",
                                                             options.getFileName()));
                return false;
            }
            if (!file.canRead())
            {
                messages.add(ISQLResource.getFormattedString(ErrorMessages.getName(), "NO_PERMISSION_TO_READ_FILE",
                                                             file.getPath()));
                return false;
            }
            importer = new TextImporter(options, file);
        }
        else
        {
            messages.add(ISQLResource.getISQLString(ErrorMessages.getName(),
                                                    "Bad INPUT statement. You cannot import data in the given format."));
            return false;
        }

        // task._ok is set only from populateTable's result. The import succeeds only when the
        // worker run reports success and that flag is true.
        ImportTask task = new ImportTask(connection, options, importer, messages);
        return InputOutputOptions.runOnWorkerThread(connection, ParentFrame.INPUT_STATEMENT, task, messages) && task._ok;
    }

    /** The file of the options: resolved against the file context, else the current folder. */
    static File findFile(InputOutputOptions options)
    {
        // When the options' file exists as a regular file it is used as is. Directories are
        // rejected by isFile.
        File file = options.getFile();
        if (file == null)
        {
            return null;
        }
        if (file.isFile())
        {
            return file;
        }
        // An absolute name that was not found gives null. A relative name is tried once more
        // against the user.dir folder; for example data.txt becomes user.dir/data.txt.
        File other = new File(options.getFileName());
        if (!other.isAbsolute())
        {
            other = new File(System.getProperty("user.dir"), options.getFileName());
            if (other.isFile())
            {
                return other;
            }
        }
        return null;
    }

    /**
     * False when the user asked to stop the INPUT statement (the frame's
     * Stop, or an interrupt of the connection).
     */
    static boolean keepGoing(ISQLConnection connection)
    {
        // The INPUT_STATEMENT id tells InputOutputOptions which kind of stop request to check.
        return InputOutputOptions.keepGoing(connection, ParentFrame.INPUT_STATEMENT);
    }

    /** The message for a destination table that does not exist. */
    static String tableDoesNotExist(ISQLConnection connection, InputOutputOptions options)
    {
        // The message shows owner.table when an owner was given and the bare table otherwise. A
        // catalog is never shown.
        String name = options.getOwner() == null ? options.getTableName()
                                                 : options.getOwner() + "." + options.getTableName();
        return ISQLResource.getFormattedString(ErrorMessages.getName(),
            "The table you selected ({0}) does not exist. Create it first, then try importing the data again.", name);
    }

    /** Runs an import on the connection's worker thread. */
    private static final class ImportTask implements Runnable
    {
        private final ISQLConnection _connection;
        private final InputOutputOptions _options;
        private final Importer _importer;
        private final Vector<String> _messages;
        /**
         * _ok stays false when open fails or any exception is caught, because it is only assigned
         * from populateTable.
         */
        boolean _ok = false;

        ImportTask(ISQLConnection connection, InputOutputOptions options, Importer importer, Vector<String> messages)
        {
            _connection = connection;
            _options = options;
            _importer = importer;
            _messages = messages;
        }

        public void run()
        {
            // creating is true only while createTable runs, so an SQLException from it is reported
            // as a failure to create the named table.
            boolean creating = false;
            try
            {
                // When open returns false, a message is added and the method returns; the finally
                // block still closes the importer.
                if (!_importer.open(_connection))
                {
                    _messages.add(ISQLResource.getISQLString(GeneralResources.getName(), "IW_SOURCE_COULD_NOT_BE_OPENED"));
                    return;
                }
                // readMetaData must run before createTable and populateTable, because the
                // importers gather column names, types and flags in it that the later steps use.
                _importer.readMetaData(_connection);
                creating = true;
                _importer.createTable(_connection);
                creating = false;
                _ok = _importer.populateTable(_connection);
            }
            catch (IOException e)
            {
                _messages.add(e.getLocalizedMessage());
            }
            catch (SQLException e)
            {
                // Other SQL errors, from readMetaData or populateTable, are reported with only the
                // formatted database message.
                String error = isql.formatSQLExceptionMessage(e);
                _messages.add(creating
                    ? ISQLResource.getFormattedString(GeneralResources.getName(), "Could not create table \"{0}\"\n{1}",
                                                      _options.getTableName(), error)
                    : error);
            }
            catch (ImporterFailedException e)
            {
                _messages.add(e.getMessage());
            }
            catch (ImporterFileFormatException e)
            {
                _messages.add(e.getMessage());
            }
            catch (ImporterMissingMetaDataException e)
            {
                _messages.add(e.getMessage());
            }
            catch (RuntimeException e)
            {
                //	the statement fails instead of the program
                _messages.add(e.toString());
            }
            finally
            {
                // close runs on every path, including a failed open. An IOException it throws is
                // dropped so it cannot hide the first error.
                try
                {
                    _importer.close();
                }
                catch (IOException e)
                {
                    //	nothing more to tell
                }
            }
        }
    }

    //	---------------------------------------------------------------------
    //	Text files
    //	---------------------------------------------------------------------

    /**
     * Opens a text file for reading: in the encoding the options give (the
     * default encoding when none), or the one its byte order mark tells.
     */
    static BufferedReader openReader(File file, InputOutputOptions options) throws IOException
    {
        // A null Java encoding means the encoding name in the options is not supported. This is
        // reported before the file is opened.
        String encoding = options.getJavaEncoding();
        if (encoding == null)
        {
            throw new IOException(ISQLResource.getFormattedString(ErrorMessages.getName(), "EncodingNotSupported",
                                                                  options.getEncoding()));
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try
        {
            // The mark lets up to three bytes be peeked and then reset, so the byte order mark is
            // still in the stream. At end of file read gives -1, which matches no mark.
            in.mark(4);
            int b0 = in.read();
            int b1 = in.read();
            int b2 = in.read();
            in.reset();
            String bomEncoding = null;
            int bomLength = 0;
            // These are the standard byte order marks for UTF-8 (three bytes) and for big- and
            // little-endian UTF-16 (two bytes each).
            if (b0 == 0xef && b1 == 0xbb && b2 == 0xbf)
            {
                bomEncoding = "UTF-8";
                bomLength = 3;
            }
            else if (b0 == 0xfe && b1 == 0xff)
            {
                bomEncoding = "UTF-16BE";
                bomLength = 2;
            }
            else if (b0 == 0xff && b1 == 0xfe)
            {
                bomEncoding = "UTF-16LE";
                bomLength = 2;
            }
            if (bomEncoding != null)
            {
                // Without an ENCODING clause the byte order mark decides the encoding.
                if (options.getEncoding() == null)
                {
                    encoding = bomEncoding;
                }
                else if (encoding.startsWith("UTF-16") && !encoding.equals("UTF-16") && bomEncoding.startsWith("UTF-16")
                         && !encoding.equals(bomEncoding))
                {
                    throw new IOException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "INPUT_STATEMENT_ENDIAN_MISMATCH", encoding, bomEncoding));
                }
                // The mark's bytes are skipped only when the encoding in use has exactly the
                // mark's name. Otherwise they are passed to the decoder.
                if (encoding.equals(bomEncoding))
                {
                    in.skip(bomLength);
                }
            }
            // The returned reader wraps this stream, and closing the reader closes the file.
            return new BufferedReader(new InputStreamReader(in, encoding));
        }
        catch (IOException | RuntimeException e)
        {
            // On failure the stream is closed here, because no reader exists yet to take ownership
            // of it.
            in.close();
            throw e;
        }
    }

    /**
     * Reads the records of a TEXT or FIXED file: one a line, a quoted value
     * may go on over line ends. Values are strings; an empty value without
     * quotes is NULL (null).
     */
    static final class RecordReader
    {
        private final BufferedReader _in;
        private final boolean _fixed;
        private final String _delimiter;
        private final boolean _escapes;
        private final char _escape;
        private final boolean _noStrip;
        /**
         * The widths are not final because TextImporter replaces them through setWidths with the
         * widths it settled.
         */
        private int[] _widths;

        RecordReader(BufferedReader in, InputOutputOptions options)
        {
            _in = in;
            _fixed = options.getFormat() == InputOutputOptions.FORMAT_FIXED;
            String delimiter = options.getDelimiter();
            // A null or empty delimiter falls back to a comma. Delimiters longer than one
            // character work because matching uses startsWith.
            _delimiter = delimiter == null || delimiter.isEmpty() ? "," : delimiter;
            _escapes = options.getEscapes();
            _escape = options.getEscapeCharacter();
            _noStrip = options.getNoStrip();
            _widths = options.getColumnWidths();
        }

        void setWidths(int[] widths)
        {
            _widths = widths;
        }

        /** Skips lines at the start of the file. */
        void skipLines(int count) throws IOException
        {
            // The loop stops early at end of file, so a SKIP larger than the file just leaves
            // nothing to read.
            for (int i = 0; i < count && _in.readLine() != null; i++)
            {
                //	skipped
            }
        }

        void close() throws IOException
        {
            _in.close();
        }

        /** The next record, or null at the end of the file. */
        String[] next() throws IOException
        {
            String line;
            // Empty lines are skipped entirely, so they never produce a record, and a record
            // always has at least one field.
            do
            {
                line = _in.readLine();
                if (line == null)
                {
                    return null;
                }
            }
            while (line.isEmpty());
            return _fixed ? splitFixed(line) : splitDelimited(line);
        }

        private String[] splitFixed(String line)
        {
            // Without widths the whole line is one field. Characters past the sum of the widths
            // are dropped. For example, widths {3,5} on "ab  hello" give "ab" and "hell".
            int[] widths = _widths == null ? new int[] { line.length() } : _widths;
            String[] fields = new String[widths.length];
            int pos = 0;
            for (int i = 0; i < widths.length; i++)
            {
                // A field that starts past the end of a short line is null. The field that crosses
                // the line end is cut short.
                if (pos >= line.length())
                {
                    fields[i] = null;
                    continue;
                }
                int end = Math.min(line.length(), pos + widths[i]);
                String s = line.substring(pos, end);
                pos = end;
                // NOSTRIP removes only trailing spaces. Otherwise both ends are trimmed. A field
                // left empty becomes NULL.
                s = _noStrip ? stripTrailing(s) : s.trim();
                fields[i] = s.isEmpty() ? null : s;
            }
            return fields;
        }

        private String[] splitDelimited(String line) throws IOException
        {
            ArrayList<String> fields = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            // quoted marks the current field as having come from quotes, so finish keeps it
            // exactly as read, even when empty.
            boolean quoted = false;
            boolean atStart = true;
            int i = 0;
            while (true)
            {
                // Reaching the line end always adds the last field. "a," therefore gives two
                // fields, and the second is null.
                if (i >= line.length())
                {
                    fields.add(finish(sb, quoted));
                    break;
                }
                // At the start of a field, spaces are only skipped to look for an opening quote,
                // and not when the delimiter starts with a space. When no quote follows, i is not
                // moved, so leading spaces stay in an unquoted value.
                if (atStart)
                {
                    atStart = false;
                    int j = i;
                    while (j < line.length() && line.charAt(j) == ' ' && _delimiter.charAt(0) != ' ')
                    {
                        j++;
                    }
                    // Either quote character opens a quoted value, which only the same character
                    // closes. For example, with a comma delimiter, 1, 'a,b' ,x gives "1", "a,b"
                    // and "x".
                    if (j < line.length() && (line.charAt(j) == '\'' || line.charAt(j) == '"'))
                    {
                        char q = line.charAt(j);
                        quoted = true;
                        i = j + 1;
                        while (true)
                        {
                            // A line that ends inside quotes is continued with the next physical
                            // line, joined by a newline. The rest of the record is then parsed
                            // from that new line.
                            if (i >= line.length())
                            {
                                String more = _in.readLine();
                                if (more == null)
                                {
                                    break;	// the quote is never closed: take what there is
                                }
                                sb.append('\n');
                                line = more;
                                i = 0;
                                continue;
                            }
                            char c = line.charAt(i);
                            if (c == q)
                            {
                                // A doubled quote inside the value stands for one quote character.
                                // For example, 'it''s' gives it's.
                                if (i + 1 < line.length() && line.charAt(i + 1) == q)
                                {
                                    sb.append(q);
                                    i += 2;
                                    continue;
                                }
                                i++;
                                break;
                            }
                            // Escape sequences are also decoded inside quoted values when ESCAPES
                            // is on.
                            if (_escapes && c == _escape)
                            {
                                i = unescape(line, i, sb);
                                continue;
                            }
                            sb.append(c);
                            i++;
                        }
                        //	anything between the closing quote and the delimiter is ignored
                        while (i < line.length() && !line.startsWith(_delimiter, i))
                        {
                            i++;
                        }
                        // atStart is now false, so the next step must find a delimiter or reach
                        // the line end.
                        continue;
                    }
                }
                // A delimiter closes the current field, resets the quoting state and moves past
                // the delimiter's full length.
                if (line.startsWith(_delimiter, i))
                {
                    fields.add(finish(sb, quoted));
                    sb.setLength(0);
                    quoted = false;
                    atStart = true;
                    i += _delimiter.length();
                    continue;
                }
                char c = line.charAt(i);
                if (_escapes && c == _escape)
                {
                    i = unescape(line, i, sb);
                    continue;
                }
                sb.append(c);
                i++;
            }
            return fields.toArray(new String[fields.size()]);
        }

        /** Appends the character an escape sequence at line[i] stands for; returns the index after it. */
        private int unescape(String line, int i, StringBuilder sb)
        {
            // An escape character at the very end of the line is kept as a literal character.
            if (i + 1 >= line.length())
            {
                sb.append(_escape);
                return i + 1;
            }
            char n = line.charAt(i + 1);
            if (n == _escape)
            {
                sb.append(_escape);
            }
            else if (n == 'n')
            {
                sb.append('\n');
            }
            else if (n == 't')
            {
                sb.append('\t');
            }
            else if (n == 'r')
            {
                sb.append('\r');
            }
            else if ((n == 'x' || n == 'X') && i + 3 < line.length()
                     && InputOutputOptions.isHex(line.charAt(i + 2)) && InputOutputOptions.isHex(line.charAt(i + 3)))
            {
                sb.append((char) Integer.parseInt(line.substring(i + 2, i + 4), 16));
                return i + 4;
            }
            else
            {
                // An unknown sequence keeps both the escape character and the following character
                // unchanged.
                sb.append(_escape).append(n);
            }
            return i + 2;
        }

        private String finish(StringBuilder sb, boolean quoted)
        {
            String s = sb.toString();
            // A quoted value is returned exactly as read, with its spaces kept. An empty quoted
            // value stays an empty string, not NULL.
            if (quoted)
            {
                return s;
            }
            if (!_noStrip)
            {
                s = stripTrailing(s);
            }
            return s.isEmpty() ? null : s;
        }

        private static String stripTrailing(String s)
        {
            int end = s.length();
            // Only space characters are removed here. Tabs and other whitespace stay.
            while (end > 0 && s.charAt(end - 1) == ' ')
            {
                end--;
            }
            return s.substring(0, end);
        }
    }

    /** The first rows of a text file, as the import wizard previews them. */
    static final class Preview
    {
        /**
         * header stays null unless column names were asked for and the format is not FIXED.
         */
        String[] header = null;
        ArrayList<String[]> rows = new ArrayList<String[]>();
    }

    /** Reads the column names (WITH COLUMN NAMES) and the first rows of a text file. */
    static Preview readPreview(File file, InputOutputOptions options, int maxRows) throws IOException
    {
        Preview preview = new Preview();
        // The reader uses the column widths from the options as they are, not widths taken from a
        // table.
        RecordReader reader = new RecordReader(openReader(file, options), options);
        try
        {
            reader.skipLines(options.getSkip());
            if (options.getIncludeHeader() && options.getFormat() != InputOutputOptions.FORMAT_FIXED)
            {
                preview.header = reader.next();
            }
            String[] row;
            // A maxRows of zero or less gives a preview with no rows.
            while (preview.rows.size() < maxRows && (row = reader.next()) != null)
            {
                preview.rows.add(row);
            }
        }
        finally
        {
            reader.close();
        }
        return preview;
    }

    /** Converts a value of a text file for a binary column: 0x hex digits, else its characters as bytes. */
    static Object toBinary(String s)
    {
        // Hex is only decoded when there is a 0x or 0X prefix and the length is even. For example,
        // "0x1F" gives one byte 0x1F and "0x" gives an empty array, while "0x1" falls through to
        // the plain bytes of the text.
        if (s.length() >= 2 && s.length() % 2 == 0 && (s.startsWith("0x") || s.startsWith("0X")))
        {
            byte[] bytes = new byte[(s.length() - 2) / 2];
            for (int i = 0; i < bytes.length; i++)
            {
                int hi = Character.digit(s.charAt(2 + 2 * i), 16);
                int lo = Character.digit(s.charAt(3 + 2 * i), 16);
                // A single non-hex digit drops the whole hex decoding, and the value's characters
                // are used as bytes instead.
                if (hi < 0 || lo < 0)
                {
                    return s.getBytes(StandardCharsets.ISO_8859_1);
                }
                bytes[i] = (byte) ((hi << 4) | lo);
            }
            return bytes;
        }
        // ISO-8859-1 turns each character up to 0xFF into one byte of the same value.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    static boolean isBinaryType(int sqlType)
    {
        return sqlType == Types.BINARY || sqlType == Types.VARBINARY || sqlType == Types.LONGVARBINARY
            || sqlType == Types.BLOB;
    }

    /**
     * The importer of TEXT and FIXED files (and of .csv and .txt files for
     * Excel). Data types of a table it creates are worked out from the data.
     */
    static final class TextImporter implements Importer, TableGenitor
    {
        /**
         * The numeric kinds are ordered from narrowest to widest, so classify can merge two
         * numbers by taking the larger constant.
         */
        private static final int KIND_NONE = 0;
        private static final int KIND_INTEGER = 1;
        private static final int KIND_BIGINT = 2;
        private static final int KIND_DECIMAL = 3;
        private static final int KIND_TEXT = 4;
        private static final int KIND_DATE = 5;
        private static final int KIND_TIME = 6;
        private static final int KIND_TIMESTAMP = 7;

        private final InputOutputOptions _options;
        private final File _file;
        /**
         * The connection is saved in open because resolveTypes is reached through the TableGenitor
         * getters, which receive no connection.
         */
        private ISQLConnection _connection;
        private RecordReader _reader = null;
        private boolean _tableExists;
        private String[] _names;
        /**
         * _knowsNames tells the connection whether to match file columns to table columns by name
         * or by position.
         */
        private boolean _knowsNames;
        private int _columnCount;
        private int[] _widths;			// FIXED column widths
        /**
         * These per-column statistics are filled by scanTypes only when the table is created. They
         * stay null for an existing table.
         */
        private int[] _kind;
        private int[] _maxLength;
        private int[] _intDigits;
        private int[] _scale;
        private boolean[] _binary;
        /**
         * These three arrays are filled once by resolveTypes and then reused by the getters.
         */
        private DataTypeMetaData[] _types = null;	// of the table to create
        private int[] _typeWidth;
        private int[] _typeScale;
        private String[] _row;
        /**
         * A read error from moveNext is held here so that getRowData can throw it, because
         * moveNext cannot throw IOException.
         */
        private IOException _pending;

        TextImporter(InputOutputOptions options, File file)
        {
            _options = options;
            _file = file;
        }

        public boolean open(ISQLConnection connection) throws IOException
        {
            _connection = connection;
            // Opening and closing the reader at once checks that the file and its encoding can be
            // read. Any failure comes out as an IOException.
            openReader().close();	// tells early when the file cannot be read
            return true;
        }

        /** Opens the file and reads up to the first row of data; returns the header, if any. */
        private String[] openAtData(RecordReader reader) throws IOException
        {
            // SKIP lines come before the header line, so the header is the first line after the
            // skipped ones.
            reader.skipLines(_options.getSkip());
            if (_options.getIncludeHeader() && _options.getFormat() != InputOutputOptions.FORMAT_FIXED)
            {
                String[] header = reader.next();
                if (header == null)
                {
                    // A header was asked for but nothing follows the skipped lines, so the file is
                    // reported as empty.
                    throw new IOException(ISQLResource.getISQLString(ErrorMessages.getName(), "FILE_IS_EMPTY"));
                }
                return header;
            }
            return null;
        }

        private RecordReader openReader() throws IOException
        {
            RecordReader reader = new RecordReader(InputStatement.openReader(_file, _options), _options);
            // Before readMetaData, _widths is null, so FIXED lines read as one field. Only open
            // uses a reader at that point, and it reads nothing.
            reader.setWidths(_widths);
            return reader;
        }

        public void readMetaData(ISQLConnection connection)
            throws IOException, ImporterFileFormatException, ImporterMissingMetaDataException, ImporterFailedException
        {
            try
            {
                // A database error while checking the table becomes an ImporterFailedException
                // that names the table.
                _tableExists = connection.tableExists(_options.getCatalog(), _options.getOwner(), _options.getTableName());
            }
            catch (SQLException e)
            {
                throw new ImporterFailedException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "TABLE_CANNOT_BE_USED_FOR_IMPORTING", _options.getTableName(), isql.formatSQLExceptionMessage(e)), e);
            }
            // With CREATE TABLE OFF a missing table fails the import here, before the file is read
            // for names.
            if (!_tableExists && _options.getDontCreateTable())
            {
                throw new ImporterFailedException(tableDoesNotExist(connection, _options));
            }

            TableInfo info = _tableExists
                ? connection.getTableInfo(_options.getCatalog(), _options.getOwner(), _options.getTableName()) : null;

            if (_options.getFormat() == InputOutputOptions.FORMAT_FIXED)
            {
                // FIXED widths come from COLUMN WIDTHS, or else from the existing table's column
                // widths, each at least 1. For example, table widths {10, 0} become {10, 1}. A new
                // table without COLUMN WIDTHS cannot be read this way.
                _widths = _options.getColumnWidths();
                if (_widths == null)
                {
                    if (info == null || info.column == null || info.column.length == 0)
                    {
                        throw new ImporterFileFormatException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                            "Could not import {0}.\nThe file may be in an unsupported format, or it could be corrupt.",
                            _file.getPath()));
                    }
                    _widths = new int[info.column.length];
                    for (int i = 0; i < _widths.length; i++)
                    {
                        _widths[i] = Math.max(1, info.column[i].width);
                    }
                }
            }

            // This pass reads only the header and the first data row, and then closes. The first
            // row is used only to count the columns when there is no other source of names.
            RecordReader reader = openReader();
            String[] header;
            String[] first;
            try
            {
                header = openAtData(reader);
                first = reader.next();
            }
            finally
            {
                reader.close();
            }

            // The names come from one of three sources, in this order: the column list of the
            // statement, the file's header, or generated Column1, Column2 names.
            String[] listed = _options.getColumnNames();
            if (listed != null)
            {
                _names = listed.clone();
                _knowsNames = true;
            }
            else if (header != null)
            {
                _names = new String[header.length];
                for (int i = 0; i < header.length; i++)
                {
                    // A blank header cell gets a generated name based on its position. Every
                    // header name is normalized as unquoted.
                    String h = header[i] == null ? "" : header[i].trim();
                    _names[i] = h.isEmpty() ? ISQLResource.getFormattedString(GeneralResources.getName(), "Column{0}", i + 1)
                                            : h;
                    _names[i] = _options.normalizeIdentifier(_names[i], false);
                }
                // Header names always name the columns of a created table, but they are used to
                // match an existing table's columns only with BY NAME.
                _knowsNames = _options.getBy() == InputOutputOptions.BY_NAME;
            }
            else
            {
                // The column count comes from the FIXED widths, else from the first data row. With
                // neither, it is 0, and the import fails as an empty file.
                int count = _widths != null ? _widths.length : first != null ? first.length : 0;
                _names = new String[count];
                for (int i = 0; i < count; i++)
                {
                    _names[i] = _options.normalizeIdentifier(
                        ISQLResource.getFormattedString(GeneralResources.getName(), "Column{0}", i + 1), false);
                }
                _knowsNames = false;
            }
            _columnCount = _names.length;
            if (_columnCount == 0)
            {
                throw new IOException(ISQLResource.getISQLString(ErrorMessages.getName(), "FILE_IS_EMPTY"));
            }

            // Names are matched to the table's columns ignoring case and replaced by the table's
            // own spelling, so the exact comparison below can find them. Names with no match stay
            // as they are.
            if (_knowsNames && info != null && info.column != null)
            {
                //	the names as the table has them
                for (int i = 0; i < _columnCount; i++)
                {
                    for (ColumnInfo ci : info.column)
                    {
                        if (ci != null && ci.name.equalsIgnoreCase(_names[i]))
                        {
                            _names[i] = ci.name;
                            break;
                        }
                    }
                }
            }

            // Binary columns are found by exact name, or else by position. File columns beyond the
            // table's column count, or without a match, are not binary.
            _binary = new boolean[_columnCount];
            if (info != null && info.column != null)
            {
                for (int i = 0; i < _columnCount; i++)
                {
                    ColumnInfo target = null;
                    if (_knowsNames)
                    {
                        for (ColumnInfo ci : info.column)
                        {
                            if (ci != null && ci.name.equals(_names[i]))
                            {
                                target = ci;
                            }
                        }
                    }
                    else if (i < info.column.length)
                    {
                        target = info.column[i];
                    }
                    _binary[i] = target != null && target.type != null && isBinaryType(target.type.getSQLType());
                }
            }

            // Only a table that will be created needs its types worked out, and that costs one
            // full pass over the file.
            if (!_tableExists)
            {
                scanTypes();
            }
        }

        /** Reads all the data to work out the data types of the table to create. */
        private void scanTypes() throws IOException
        {
            _kind = new int[_columnCount];
            _maxLength = new int[_columnCount];
            _intDigits = new int[_columnCount];
            _scale = new int[_columnCount];
            RecordReader reader = openReader();
            try
            {
                openAtData(reader);
                String[] row;
                while ((row = reader.next()) != null)
                {
                    // Extra fields in a row are ignored, and short rows leave the missing columns
                    // unchanged. NULL values never affect a column's kind or length.
                    for (int i = 0; i < _columnCount && i < row.length; i++)
                    {
                        if (row[i] != null)
                        {
                            classify(i, row[i]);
                        }
                    }
                }
            }
            finally
            {
                reader.close();
            }
        }

        private void classify(int i, String s)
        {
            // The length is measured before trimming and is kept even after the column becomes
            // text, because it sets the VARCHAR width.
            _maxLength[i] = Math.max(_maxLength[i], s.length());
            if (_kind[i] == KIND_TEXT)
            {
                return;
            }
            String t = s.trim();
            int kind;
            // The kinds are recognized by pattern: yyyy-mm-dd dates, h:mm times with optional
            // seconds and fraction, the two joined by a space or T, and plain decimal numbers with
            // an optional sign.
            if (t.matches("\\d{4}-\\d{2}-\\d{2}"))
            {
                kind = KIND_DATE;
            }
            else if (t.matches("\\d{1,2}:\\d{2}(:\\d{2}(\\.\\d+)?)?"))
            {
                kind = KIND_TIME;
            }
            else if (t.matches("\\d{4}-\\d{2}-\\d{2}[ T]\\d{1,2}:\\d{2}(:\\d{2}(\\.\\d+)?)?"))
            {
                kind = KIND_TIMESTAMP;
            }
            else if (t.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)"))
            {
                // Digits before and after the point are counted without the sign. For example,
                // "-123.45" gives 3 integer digits and a scale of 2. The maximum of each is kept
                // across all rows.
                int start = t.startsWith("-") || t.startsWith("+") ? 1 : 0;
                int dot = t.indexOf('.');
                _intDigits[i] = Math.max(_intDigits[i], (dot == -1 ? t.length() : dot) - start);
                _scale[i] = Math.max(_scale[i], dot == -1 ? 0 : t.length() - dot - 1);
                // Any decimal point makes the value a decimal, so "12." is DECIMAL with scale 0.
                if (dot != -1)
                {
                    kind = KIND_DECIMAL;
                }
                else
                {
                    // Whole numbers are sized by range. "3000000000" is beyond int and becomes
                    // BIGINT, and a 20-digit number beyond long becomes DECIMAL.
                    BigDecimal value = new BigDecimal(t);
                    kind = value.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) <= 0
                           && value.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) >= 0 ? KIND_INTEGER
                         : value.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0
                           && value.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) >= 0 ? KIND_BIGINT : KIND_DECIMAL;
                }
            }
            else
            {
                kind = KIND_TEXT;
            }
            // Merging values: two numbers widen to the wider kind, a date and a timestamp give a
            // timestamp, and any other mix, such as a time with a date, makes the column text for
            // good.
            int old = _kind[i];
            if (old == KIND_NONE || old == kind)
            {
                _kind[i] = kind;
            }
            else if (old <= KIND_DECIMAL && kind <= KIND_DECIMAL)
            {
                _kind[i] = Math.max(old, kind);		// numbers: the widest kind
            }
            else if ((old == KIND_DATE || old == KIND_TIMESTAMP) && (kind == KIND_DATE || kind == KIND_TIMESTAMP))
            {
                _kind[i] = KIND_TIMESTAMP;
            }
            else
            {
                _kind[i] = KIND_TEXT;
            }
        }

        public boolean createTable(ISQLConnection connection) throws IOException, SQLException, ImporterFileFormatException
        {
            // For a new table, the connection builds it from this object's TableGenitor answers,
            // which come from resolveTypes.
            if (!_tableExists)
            {
                connection.createTable(_options.getCatalog(), _options.getOwner(), _options.getTableName(), this);
            }
            return true;
        }

        public boolean populateTable(ISQLConnection connection) throws IOException, ImporterFailedException
        {
            // A fresh reader is placed at the first data row and kept in _reader, so addTableData
            // can pull rows through moveNext and getRowData until close.
            _reader = openReader();
            openAtData(_reader);
            return connection.addTableData(_options.getCatalog(), _options.getOwner(), _options.getTableName(), this);
        }

        public boolean close() throws IOException
        {
            // close can be called more than once, and also when populateTable never ran.
            if (_reader != null)
            {
                _reader.close();
                _reader = null;
            }
            return true;
        }

        public int getColumnCount()
        {
            return _columnCount;
        }

        public boolean knowsColumnNames()
        {
            return _knowsNames;
        }

        public String getColumnName(int columnIndex)
        {
            return _names[columnIndex];
        }

        /** Works out the data type, length and scale of each column of the table to create. */
        private void resolveTypes()
        {
            // Types are worked out once. _connection must already be set by open.
            if (_types != null)
            {
                return;
            }
            DataTypeMetaData[] all = _connection.getDataTypes();
            _types = new DataTypeMetaData[_columnCount];
            _typeWidth = new int[_columnCount];
            _typeScale = new int[_columnCount];
            for (int i = 0; i < _columnCount; i++)
            {
                // Without scanned kinds (an existing table), every column is treated as text. A
                // column whose values were all NULL keeps KIND_NONE and also ends up as text.
                int kind = _kind == null ? KIND_TEXT : _kind[i];
                DataTypeMetaData type = null;
                int width = -1;
                int scale = 0;
                if (kind == KIND_INTEGER)
                {
                    type = findType(all, Types.INTEGER, -1, false);
                }
                else if (kind == KIND_DATE || kind == KIND_TIME || kind == KIND_TIMESTAMP)
                {
                    type = findType(all, kind == KIND_DATE ? Types.DATE : kind == KIND_TIME ? Types.TIME : Types.TIMESTAMP,
                                    -1, false);
                }
                // Each step below runs only when the step before found no type: INTEGER falls back
                // to BIGINT, and both fall back to DECIMAL. Dates and times with no matching type
                // fall through to text.
                if (kind == KIND_BIGINT || (kind == KIND_INTEGER && type == null))
                {
                    type = findType(all, Types.BIGINT, -1, false);
                }
                if (kind == KIND_DECIMAL || ((kind == KIND_INTEGER || kind == KIND_BIGINT) && type == null))
                {
                    // Precision is integer digits plus scale, at least 1. For example, "1.5" and
                    // "-20" give 2 integer digits and scale 1, so DECIMAL(3,1).
                    width = Math.max(1, _intDigits[i] + _scale[i]);
                    scale = _scale[i];
                    type = findType(all, Types.DECIMAL, width, true);
                    if (type == null)
                    {
                        type = findType(all, Types.NUMERIC, width, true);
                    }
                }
                if (type == null)
                {
                    width = getTextWidth(i);
                    scale = 0;
                    // Text longer than 32767 characters asks for LONGVARCHAR or CLOB first.
                    // Shorter text, or text with neither type, uses VARCHAR of that width.
                    if (width > 32767)
                    {
                        type = findType(all, Types.LONGVARCHAR, -1, false);
                        if (type == null)
                        {
                            type = findType(all, Types.CLOB, -1, false);
                        }
                    }
                    if (type == null)
                    {
                        type = findType(all, Types.VARCHAR, width, false);
                    }
                }
                // A width of -1 marks a type that takes no length, such as INTEGER or DATE.
                _types[i] = type;
                _typeWidth[i] = width;
                _typeScale[i] = scale;
            }
        }

        /**
         * The first signed type of the database of the SQL type that holds the
         * length; with scale, one that takes a scale (annotation flag 4).
         */
        private static DataTypeMetaData findType(DataTypeMetaData[] types, int sqlType, int length, boolean scale)
        {
            DataTypeMetaData found = null;
            for (DataTypeMetaData t : types)
            {
                // Types are skipped when the SQL type differs, the name contains unsigned, or a
                // known maximum precision is below the needed length.
                if (t.getSQLType() != sqlType || t.getName().toLowerCase().contains("unsigned")
                    || (length > 0 && t.getMaxPrecision() > 0 && length > t.getMaxPrecision()))
                {
                    continue;
                }
                // Without scale, the first fitting type wins. With scale, the first one with the
                // scale flag wins, and otherwise the first fitting one is used.
                if (!scale || (t.getAnnotationFlags() & 4) != 0)
                {
                    return t;
                }
                if (found == null)
                {
                    found = t;
                }
            }
            return found;
        }

        public DataTypeMetaData getColumnTypeMetaData(int columnIndex)
        {
            resolveTypes();
            return _types[columnIndex];
        }

        private int getTextWidth(int columnIndex)
        {
            // The width is the longest value seen or the FIXED width, whichever is larger, and at
            // least 1. A column of only NULLs therefore gets width 1 when it is delimited.
            int width = _maxLength == null ? 0 : _maxLength[columnIndex];
            if (_widths != null && columnIndex < _widths.length)
            {
                width = Math.max(width, _widths[columnIndex]);
            }
            return Math.max(1, width);
        }

        public int getColumnWidth(int columnIndex)
        {
            resolveTypes();
            return _typeWidth[columnIndex];
        }

        public int getColumnScale(int columnIndex)
        {
            resolveTypes();
            return _typeScale[columnIndex];
        }

        public boolean isColumnInPrimaryKey(int columnIndex)
        {
            // Every column is reported as nullable and none as part of a primary key.
            return false;
        }

        public int getSRID(int columnIndex)
        {
            return -1;
        }

        public boolean isNullableColumn(int columnIndex)
        {
            return true;
        }

        public boolean moveNext()
        {
            // A read error sets _pending and still returns true, so the caller goes on to
            // getRowData, which throws it.
            _pending = null;
            try
            {
                _row = _reader.next();
            }
            catch (IOException e)
            {
                _pending = e;
                return true;	// getRowData reports it
            }
            return _row != null;
        }

        public Vector<Object> getRowData() throws IOException
        {
            if (_pending != null)
            {
                throw _pending;
            }
            Vector<Object> values = new Vector<Object>(_columnCount);
            for (int i = 0; i < _columnCount; i++)
            {
                // Short rows are padded with NULLs and extra fields are dropped. Binary column
                // values are converted with toBinary.
                String s = i < _row.length ? _row[i] : null;
                values.add(s != null && _binary[i] ? toBinary(s) : s);
            }
            return values;
        }

        public boolean keepGoing(ISQLConnection connection)
        {
            return InputStatement.keepGoing(connection);
        }
    }

    /**
     * INPUT ... PROMPT: the user types the rows, one after the other, until he
     * cancels.
     */
    static final class PromptImporter implements Importer, TableGenitor, IODataClient
    {
        private final InputOutputOptions _options;
        private ISQLConnection _connection;
        private String[] _names;
        private boolean[] _binary;
        private Object[] _values;

        PromptImporter(InputOutputOptions options)
        {
            _options = options;
        }

        public boolean open(ISQLConnection connection)
        {
            _connection = connection;
            return true;
        }

        public void readMetaData(ISQLConnection connection) throws ImporterFailedException
        {
            // Any database error is treated the same as a missing table. PROMPT never creates a
            // table.
            TableInfo info = null;
            try
            {
                if (connection.tableExists(_options.getCatalog(), _options.getOwner(), _options.getTableName()))
                {
                    info = connection.getTableInfo(_options.getCatalog(), _options.getOwner(), _options.getTableName());
                }
            }
            catch (SQLException e)
            {
                info = null;
            }
            if (info == null || info.column == null || info.column.length == 0)
            {
                throw new ImporterFailedException(tableDoesNotExist(connection, _options));
            }
            String[] listed = _options.getColumnNames();
            // With a column list, the names are matched to the table ignoring case and take the
            // table's spelling. Unmatched names stay as typed and are not binary. Without a list,
            // every table column is used in order.
            _names = listed != null ? listed.clone() : new String[info.column.length];
            _binary = new boolean[_names.length];
            for (int i = 0; i < _names.length; i++)
            {
                for (int k = 0; k < info.column.length; k++)
                {
                    ColumnInfo ci = info.column[k];
                    if (listed == null ? k == i : ci.name.equalsIgnoreCase(_names[i]))
                    {
                        _names[i] = ci.name;
                        _binary[i] = ci.type != null && isBinaryType(ci.type.getSQLType());
                        break;
                    }
                }
            }
        }

        public boolean createTable(ISQLConnection connection)
        {
            return true;
        }

        public boolean populateTable(ISQLConnection connection) throws ImporterFailedException
        {
            return connection.addTableData(_options.getCatalog(), _options.getOwner(), _options.getTableName(), this);
        }

        public boolean close()
        {
            return true;
        }

        public int getColumnCount()
        {
            return _names.length;
        }

        public boolean knowsColumnNames()
        {
            // Name matching is used only when the statement gave a column list.
            return _options.getColumnNames() != null;
        }

        public String getColumnName(int columnIndex)
        {
            return _names[columnIndex];
        }

        public DataTypeMetaData getColumnTypeMetaData(int columnIndex)
        {
            // No type is ever needed here, because readMetaData has already ensured the table
            // exists.
            return null;	// the table exists
        }

        public int getColumnWidth(int columnIndex)
        {
            return -1;
        }

        public int getColumnScale(int columnIndex)
        {
            return 0;
        }

        public boolean isColumnInPrimaryKey(int columnIndex)
        {
            return false;
        }

        public int getSRID(int columnIndex)
        {
            return -1;
        }

        public boolean isNullableColumn(int columnIndex)
        {
            return true;
        }

        /**
         * promptForData calls this with the row the user entered. The row is stored until
         * getRowData reads it.
         */
        public void dataEntered(Object[] values)
        {
            _values = values;
        }

        public boolean moveNext()
        {
            String table = _options.getTableName();
            // The text shown depends on whether the program runs with a graphical interface.
            String title = isql.useGUI()
                ? ISQLResource.getFormattedString(GeneralResources.getName(),
                    "You are adding data to table \"{0}\".\nEnter column values in the fields below, then click Add or Done.",
                    table)
                : ISQLResource.getFormattedString(GeneralResources.getName(), "INTERACTIVE_EXPLANATION_NOGUI", table);
            // Every field is typed as String, and conversion is left to the insert, apart from
            // binary columns.
            Class[] classes = new Class[_names.length];
            for (int i = 0; i < classes.length; i++)
            {
                classes[i] = String.class;
            }
            // _values is cleared first. When promptForData returns without calling dataEntered,
            // moveNext returns false and the input ends.
            _values = null;
            // The prompt is given a copy of the names, so it cannot change this importer's array.
            isql.getIO(_connection).promptForData(title, _names.clone(), classes, null, 0, this);
            return _values != null;
        }

        public Vector<Object> getRowData()
        {
            Vector<Object> row = new Vector<Object>(_names.length);
            for (int i = 0; i < _names.length; i++)
            {
                // Missing trailing values and empty entries become NULL. Entries for binary
                // columns pass through toBinary.
                Object v = i < _values.length ? _values[i] : null;
                if (v != null && v.toString().isEmpty())
                {
                    v = null;
                }
                row.add(v != null && _binary[i] ? toBinary(v.toString()) : v);
            }
            return row;
        }

        public boolean keepGoing(ISQLConnection connection)
        {
            return InputStatement.keepGoing(connection);
        }
    }
}
