package sybase.isql;

import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.util.Fortify;
import com.sybase.util.UTLocale;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

class ParserUtils
{

    /**
     * Copies lines from a Process's stdout/stderr to the connection's IO
     * until the process has ended.
     */
    static void waitForProcessToComplete(Process proc, ISQLConnection conn)
    {

        // Make sure we prevent external programs from trying
        // to read our stdin.
        try
        {
            // Closing the child's stdin gives it end-of-file at once, so a program that reads
            // input cannot block waiting on this process.
            OutputStream stdin = proc.getOutputStream();
            stdin.close();
        }
        catch(IOException e)
        {
        }

        BufferedReader stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        BufferedReader stderr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
        IO io = isql.getIO(conn);
        String s;

        while (true)
        {
            try
            {
                // ready() keeps the loop from blocking on one stream while the other fills. Both
                // streams go to the same output at level 0, so stdout and stderr lines may
                // interleave.
                while (stdout.ready())
                {
                    if ((s = stdout.readLine()) == null)
                    {
                        break;
                    }
                    io.writeln(s, 0);
                }

                while (stderr.ready())
                {
                    if ((s = stderr.readLine()) == null)
                    {
                        break;
                    }
                    io.writeln(s, 0);
                }
            }
            catch(IOException e)
            {
            }

            try
            {
                // exitValue throws IllegalThreadStateException while the process is still running.
                // Success here is the only way out of the loop.
                proc.exitValue();
                break;
            }
            catch(IllegalThreadStateException e2)
            {
            }
            try
            {
                // This is the poll interval between draining the streams and checking for exit.
                Thread.sleep(50);
            }
            catch(InterruptedException ei)
            {
            }
        }
        try
        {
            stderr.close();
            stdout.close();
        }
        catch(IOException e)
        {
        }
    }

    /**
     * Displays the available options for a connection.
     */
    static void showOptionList(ISQLConnection conn)
    {
        int dbtype = conn.getDatabaseType();

        // UltraLite has no option listing, so the message is reported and nothing else is shown.
        if (dbtype == ISQLConnection.DB_ULTRALITE)
        {
            String message = ISQLResource.getISQLString(ErrorMessages.getName(), "SET_NOT_SUPPORTED_BY_ULTRALITE");
            isql.getIO(conn).writeln(message, 2);
            return;
        }

        try
        {
            Vector<String> optionList = new Vector<String>();
            Vector<String> optionValues = new Vector<String>();

            conn.listOptions(optionList, optionValues);

            ISQLResource rsc = ISQLResource.getISQLResource(GeneralResources.getName());
            String tableTitle = null;
            // For ASA and IQ, the title includes the connection's user ID.
            if (dbtype == ISQLConnection.DB_ASA || dbtype == ISQLConnection.DB_IQ)
            {
                tableTitle = ISQLResource.getFormattedString(GeneralResources.getName(), "Options for {0}", conn.getUserID());
            }
            else
            {
                tableTitle = rsc.getISQLString("Options");
            }

            String[] colHeadings = { rsc.getISQLString("Option"), rsc.getISQLString("Value") };
            int count = optionList.size();

            String[][] table = new String[count][2];

            // listOptions fills both vectors in parallel, so each value must sit at the same index
            // as its name.
            for (int i = 0; i < count; i++)
            {
                table[i][0] = optionList.get(i);
                table[i][1] = optionValues.get(i);
            }

            isql.getIO(conn).displayTable(tableTitle, colHeadings, table);
        }
        catch (SQLException e)
        {
            isql.getIO(conn).writeln(e.getMessage(), 2);
        }
    }

    /**
     * Returns the Java canonical name for an encoding. Returns null if the
     * encoding name is invalid.
     */
    static String getCanonicalEncodingName(String encoding)
    {
        // convert encoding like UTF8 to UTF-8
        if (UTLocale.isInstalled())
        {
            encoding = UTLocale.getJavaEncoding(encoding);
        }

        try
        {
            // Decoding an empty array only tests that the charset is supported. The name is
            // returned as mapped above, not in Java's canonical form.
            byte[] bytes = new byte[0];
            new String(bytes, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            encoding = null;
        }

        return encoding;
    }

    /**
     * Gets the default character set to use for encoding to and from the file
     * system.
     */
    static String getDefaultEncoding(ISQLConnection c)
    {
        // A stored preference takes precedence over the JVM's file.encoding.
        String encoding = Preferences.getStringOption(c, "defaultISQLEncoding");

        if (encoding == null)
        {
            encoding = System.getProperty("file.encoding");
        }

        return encoding;
    }

    /**
     * Sets the default character set to use for encoding to and from the file
     * system.
     */
    static void setDefaultEncoding(ISQLConnection c, String encoding)
    {
        Preferences.setStringOption(c, "defaultISQLEncoding", encoding);
    }

    /**
     * Returns true if the specified encoding is supported.
     */
    private static boolean isValidEncoding(String encoding)
    {
        boolean result = true;

        try
        {
            // Decoding a single byte only tests that the charset is supported.
            byte[] b = { (byte) 0x41 };
            new String(b, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            result = false;
        }

        return result;
    }

    /**
     * Returns the help IDs to use when looking up and displaying help.
     */
    static String[] getHelpIDs(ISQLConnectionImpl conn, int errcode, String sql)
    {
        String[] ids = null;

        // With the GUI, the result holds pairs in which each help ID is followed by its display
        // title, or is null when nothing was found. Without the GUI it is an empty array.
        if (isql.options.useGUI)
        {
            ArrayList<String> al = new ArrayList<String>();
            ISQLPlugin plugin = conn.getPlugin();
    
            if (plugin != null)
            {
                String id = plugin.getHelpIDForError(errcode);

                if (id != null)
                {
                    String rscName = ErrorMessages.getName();
                    String title = ISQLResource.getFormattedString(rscName, "HelpForErrorCode", Integer.toString(errcode));
                    
                    al.add(id);
                    al.add(title);
                }
    
                String[] rsc = getHelpIDForSQLWithTimeout(plugin, sql);

                if (rsc != null)
                {
                    String rscName = ErrorMessages.getName();
                    String title = ISQLResource.getFormattedString(rscName, "HelpForStatement", rsc[1]);
                    
                    al.add(rsc[0]);
                    al.add(title);
                }
            }
    
            if (al.size() == 0)
            {
                ids = null;
            }
            else
            {
                ids = al.toArray(new String[0]);
            }
        }
        else
        {
            ids = new String[0];
        }

        return ids;
    }

    /**
     * Returns the plugin's two-entry result (the ID, then the text used in the statement title).
     * It returns null without a plugin, or when the lookup gives nothing or does not finish in
     * time.
     */
    static String[] getHelpIDs(ISQLConnectionImpl conn, String sql)
    {
        ISQLPlugin plugin = conn.getPlugin();
        String[] rsc = null;

        if (plugin != null)
        {
            rsc = getHelpIDForSQLWithTimeout(plugin, sql);
        }

        return rsc;
    }

    /**
     * Retrieves help ID from SQL query with time out
     */
    private static String[] getHelpIDForSQLWithTimeout(ISQLPlugin plugin, String sql)
    {
        String[] ids = null;
        BackgroundHelpLookup hl = new BackgroundHelpLookup(plugin, sql);
        hl.start();

        try
        {
            // Set 3 sec time-out value for the help lookup
            hl.join(3 * 1000);
            // If the lookup has not finished after 3 seconds, getIDs returns null and the thread
            // keeps running. Its eventual result is never read.
            ids = hl.getIDs();
        }
        catch (InterruptedException ie)
        {
        }

        return ids;
    }

    /**
     * Helper to retrieves help ID from SQL query with time out
     */
    private static class BackgroundHelpLookup extends Thread
    {
        private String _sql;
        private ISQLPlugin _plugin;
        private String[] _ids;

        BackgroundHelpLookup(ISQLPlugin plugin, String sql)
        {
            _plugin = plugin;
            _sql = sql;
            _ids = null;
        }

        public void run()
        {
            String[] rsc = _plugin.getHelpIDForSQL(_sql);

            // These fields are not read again once the lookup has returned.
            _plugin = null;
            _sql = null;

            // The lock makes _ids, written on the lookup thread, visible to the caller's thread
            // even after a timed-out join.
            synchronized(this)
            {
                _ids = rsc;
            }
        }

        String[] getIDs()
        {
            String[] rsc;
            synchronized(this)
            {
                rsc = _ids;
            }
            return rsc;
        }
    }

    /** Strips quote around a name. */
    static String stripQuotes(String name)
    {
        String result = name;
        // name must not be null. Names shorter than 2 characters come back unchanged.
        int length = name.length();

        if (length >= 2)
        {
            char ch = name.charAt(0);

            if (ch == '\'' || ch == '"')
            {
                // Have to remove pairs of this character inside the quoting
                StringBuilder sb = new StringBuilder(length);

                // The last character is dropped without checking that it matches the opening
                // quote. A doubled quote collapses to one, so 'it''s' gives it's.
                for (int i = 1; i < (length - 1); i++)
                {
                    ch = name.charAt(i);
                    sb.append(ch);

                    if (ch == name.charAt(0))
                    {
                        i++;
                    }
                }
                result = sb.toString();
            }
            else
            {
                if (ch == '[')
                {
                    // Note: don't try to be generous here and accept ']'
                    // without a '['!!!
                    int pos = name.indexOf(']', 1);

                    if (pos != -1)
                    {
                        // Text after the first ']' is discarded, so "[a]b" gives "a".
                        result = name.substring(1, pos);
                    }
                }
                else
                {
                    if (ch == '`')
                    {
                        // A backquoted name is stripped only when it also ends with a backquote.
                        if (name.charAt(length - 1) == '`')
                        {
                            result = name.substring(1, length - 1);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Formats SQL for display in output window. Strip leading whitespace.
     */
    static String formatSQL(String statement, int relLineNo)
    {
        if (statement == null || statement.isEmpty())
        {
            return "";
        }
        int lineNo = relLineNo == 0 ? 1 : relLineNo;
        int idx = 0;

        // Advance to line indicated by relLineNo.
        for (int i = 0; idx < statement.length(); i++)
        {
            int pos = statement.indexOf('\n', idx);

            if (--lineNo == 0)
            {
                if (pos == -1)
                {
                    pos = statement.length();
                }

                statement = statement.substring(idx, pos);
                break;
            }

            // Do not include line break character.
            idx = pos + 1;
        }

        if (lineNo != 0)
        {
            // The requested line was not reached.
            return "";
        }

        return statement.trim();
    }
    
    /**
     * Formats a multi-line SQL statement for display.
     * 
     * In a multi-line command we discard the common number of leading
     * whitespace characters so that all lines are aligned to the same level. 
     * 
     * Tab characters are expanded into 8 spaces.
     */
    static String formatSQL(String statement)
    {
        try
        {
            String line, firstPrefix = "...";
            int firstNSPos, idx = 0, indentDepth, minIndentDepth = Integer.MAX_VALUE, lenPreLines = 5;
            ArrayList<String> sqlLinesList = new ArrayList<String>(); // sql lines
            BufferedReader sqlReader = new BufferedReader(new StringReader(statement));
            while (null != (line = sqlReader.readLine()))
            {
                // replace each tab by 8 spaces
                while (-1 != (idx = line.indexOf('\t',idx)))
                {
                    line = line.substring(0,idx) + "        " + line.substring(idx+1);
                }
                
                // Add this line to sql lines list
                sqlLinesList.add(line);
                
                // Determine the position of the first non-whitespace character
                firstNSPos = 0;
                // Capping the depth by the line length keeps substring(minIndentDepth) below in
                // range for every stored line. A single empty line therefore sets the depth to 0,
                // and no indentation is removed at all.
                if (line.length() < minIndentDepth)
                {
                    minIndentDepth = line.length();
                }
                while (firstNSPos < minIndentDepth)
                {
                    if (!Character.isWhitespace(line.charAt(firstNSPos)))
                    {
                        if (firstNSPos < minIndentDepth)
                        {
                            minIndentDepth = firstNSPos;
                        }
                        break;
                    }
                    firstNSPos++;
                }
                
                // Without the GUI only the first lenPreLines lines are shown, followed by "..."
                if (!isql.options.useGUI && sqlLinesList.size() == lenPreLines)
                {
                    // The prefix keeps the fifth line's indentation, so once the common depth is
                    // stripped the marker line reads just "...".
                    sqlLinesList.add(line.substring(0, minIndentDepth) + firstPrefix);
                    break; 
                }
            }
            
            // In case of an empty block
            if (minIndentDepth == Integer.MAX_VALUE)
            {
                // No line was read, so the loop below produces an empty string.
                minIndentDepth = 0;
            }
            
            // Remove the common leading whitespace
            StringBuffer sqlSB = new StringBuffer();
            // For example, "    a\n      b" gives depth 4 and "a\n  b".
            for (int i=0; i<sqlLinesList.size(); i++)
            {
                if (i > 0)
                {
                    sqlSB.append("\n");
                } 
                sqlSB.append(sqlLinesList.get(i).substring(minIndentDepth));
            }
            sqlLinesList.clear();
            statement = sqlSB.toString();
        } 
        catch (IOException e)
        {
            // do nothing, return statement.
        }
        
        return statement;
    }

    /**
     * Returns a parser for the database type, reusing the given parser when
     * its type matches.
     * 
     * @param reader
     *            source
     */
    static ISQLParser getParser(ISQLParser parser, ISQLConnection connection, Reader reader)
    {
        ISQLParser result = null;
        int type;

        if (connection != null)
        {
            type = connection.getDatabaseType();
            if (type == ISQLConnection.DB_IQ)
            {
                // type 2 uses the same parser as type 0
                type = ISQLConnection.DB_ASA;
            }
        }
        else
        {
            type = isql.options.getDefaultDatabaseType();
        }

        // IQ has been mapped to ASA above, so an ASA parser is reused for IQ connections. A reused
        // parser only gets ReInit; debugging output is enabled only on newly created parsers.
        if (parser != null && type == parser.getDatabaseType())
        {
            result = parser;
            result.ReInit(reader);
        }
        else
        {
            switch (type)
            {
                case ISQLConnection.DB_ASE:
                    result = new ASEParser(reader);
                    break;
                case ISQLConnection.DB_HANA:
                    result = new HANAParser(reader);
                    break;
                default:
                    // if connection information is available use the server type to set the default parser type
                    boolean isASE = false;
                    // Without a connection, this branch always picks the ASA parser.
                    if (connection != null)
                    {
                        if (connection.getConnectionInfo() instanceof ASEConnectionInfo)
                        {
                            isASE = true;
                        }
                    }
                    if (isASE)
                    {
                        result = new ASEParser(reader);
                    } 
                    else {
                        result = new ASAParser(reader);
                    }
                    break;
            }
            result.enableDebuggingOutput();
        }
        return result;
    }

    /**
     * Escape character in file name
     */
    static String escapeFileName(String path)
    {
        StringBuffer sb = new StringBuffer(path.length() + 16);
        char c;
      
        for (int i = 0; i < path.length(); i++)
        {
            c = path.charAt(i);

            // Only backslashes are doubled, so C:\tmp becomes C:\\tmp.
            if (c == '\\') 
                sb.append(c);
            
            sb.append(c); 
        }
    
        return sb.toString();
    }
 
    /**
     * Escape character "'" in SQL.
     */
    static String escapeApostrophes(String sql)
    {
        int len = sql.length();
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < len; i++)
        {
            char c = sql.charAt(i);
            
            // Only apostrophes are doubled, unlike escapeForSQLString, which also doubles
            // backslashes. O'Brien becomes O''Brien.
            if (c =='\'')
                sb.append(c);
            
            sb.append(c);
        }
        
        return sb.toString();
    }
    
    /**
     * Searches for a file for input 
     */
    static File searchForFileForInput (String filename, File parentFile) {
        File f = new File(filename);

        // An absolute name that does not exist still falls through to the searches below.
        if (f.isAbsolute()) {
            if (f.exists() && f.isFile()) {
                return f;
            }
        }

        if (parentFile != null) {
            String parent = parentFile.getParent();

            if (parent != null) {
                f = new File(parent, filename);

                if (f.exists() && f.isFile()) {
                    return f;
                }
            }
        }

        String workingDir = System.getProperty("user.dir");

        if (workingDir != null && workingDir.length() != 0) {
            workingDir = Fortify.cleanse(workingDir);
            f = findFileInPath(filename, workingDir);

            if (f != null) {
                return f;
            }

        }
        // When user.dir is unset or empty, this returns the last candidate built above, which may
        // not exist. Otherwise a failed search returns null.
        return f;
    }
	
    /**
     * Searches for a file in a number of the Java/system properties.
     */
    static File searchForFile(String filename, File parentFile)
    {
        File result = null;
        File f = new File(filename);
        boolean appendSqlExt = false;

        // if the name includes the full path, check it
        if (f.isAbsolute())
        {
            if (f.exists() && f.isFile())
            {
                return f;
            }
        }

        // The dot test covers the whole name, directories included, so "dir.x/script" has a dot
        // and is never retried as "script.sql".
        if (filename.indexOf(".") == -1)
        {
            appendSqlExt = true;
        }

        // Search order is the working directory, the parent file's directory, user.dir, sqlpath or
        // SQLPATH, then path or PATH. The whole sequence runs a second time with ".sql" appended
        // when the name has no dot.
        while (true)
        {
            // A null path list resolves the name against the process working directory.
            result = findFileInPath(filename, null);

            if (result != null)
            {
                break;
            }

            // search for the file in the directory of the parent file
            if (parentFile != null)
            {
                String parentPath = parentFile.getParent();
                if (parentPath != null)
                {
                    result = findFileInPath(filename, parentPath);

                    if (result != null)
                    {
                        break;
                    }
                }
            }

            // search current working directory
            String workingDir = Fortify.cleanse(System.getProperty("user.dir"));
            if (workingDir != null && workingDir.length() != 0)
            {
                result = findFileInPath(filename, workingDir);
                if (result != null)
                {
                    break;
                }
            }

            // search a path if the sqlpath property is set
            String sqlPath = Fortify.cleanse(System.getProperty("sqlpath"));

            if (sqlPath == null)
            {
                // If no property is set but there is an environment variable
                // set, add a property corresponding to the env variable..
                sqlPath = Fortify.checkedGetenv("SQLPATH");

                if (sqlPath == null)
                {
                    // An empty string rather than null is stored as the property, so later calls
                    // find it set and skip the environment lookup. An empty path is then not
                    // searched.
                    sqlPath = "";
                }

                // Make it so we need not try the next time.
                System.setProperty("sqlpath", sqlPath);
            }

            if (sqlPath != null && sqlPath.length() != 0)
            {
                result = findFileInPath(filename, sqlPath);
                if (result != null)
                {
                    break;
                }
            }

            // search a path if the path property is set
            String path = Fortify.cleanse(System.getProperty("path"));

            if (path == null)
            {
                // Not a property, cheat and use the environment variable
                path = Fortify.checkedGetenv("PATH");

                if (path == null)
                {
                    // As with sqlpath, an empty value is stored so that PATH is read from the
                    // environment only once.
                    path = "";
                }

                // Make it easier the next time
                System.setProperty("path", path);
            }

            if (path != null && path.length() != 0)
            {
                result = findFileInPath(filename, path);
                if (result != null)
                {
                    break;
                }
            }

            if (appendSqlExt)
            {
                // Try with the .sql extension one more time.
                filename = filename.concat(".sql");
                appendSqlExt = false;
            }
            else
            {
                break;
            }
        }
        return result;
    }

    /**
     * Finds a file searching for it using a prespecified path. For example
     * 
     * File f = findFileInPath("foo.bat", "c:\bin;d:\test\bin");
     * 
     * searches for c:/bin/foo.bat and if not found it then looks for
     * d:/test/bin/foo.bat.
     */
    private static File findFileInPath(String filename, String pathList)
    {
        StringTokenizer st;
        String token, pathSep, sep;
        File matchingfile = null;

        if (pathList != null)
        {
            pathSep = File.pathSeparator;
            sep = File.separator;

            // StringTokenizer skips empty entries, so "a;;b" with ';' as separator searches only a
            // and b. Only regular files match, so directories are skipped.
            st = new StringTokenizer(pathList, pathSep);
            // Walk each directory of the path list
            StringBuffer sb = new StringBuffer();
            while (st.hasMoreTokens())
            {
                sb.setLength(0);
                sb.append(st.nextToken()); // token
                sb.append(sep);
                sb.append(filename);
                matchingfile = new File(sb.toString());
                if (matchingfile.exists() && matchingfile.isFile() == true)
                {
                    break;
                }
                else
                {
                    matchingfile = null;
                }
            }
        }
        else
        {
            matchingfile = new File(filename);
            // Use current directory
            if (matchingfile.exists() && matchingfile.isFile())
            {
                // matchingfile is kept.
            }
            else
            {
                matchingfile = null;
            }
        }
        return matchingfile;
    }

    /**
     * Parses a name pattern as used for optional schema, table and column name
     * parameters in system catalog methods.
     * 
     * Pure table names like TABLE and qualified with the schema TheOwner.TABLE
     * lead to at most two entries in the result array. Catalog names are
     * also accepted: DB.Owner.TABLE results in three entries.
     * 
     * Names with embedded dots must be quoted as in "User.Name" or [User.Name].
     * 
     * An empty argument, or a trailing dot, is treated as the pattern %.
     * 
     * @param argv
     *              argument as supplied by the user
     * @return an array of three Strings holding the name parts, the last part
     *         first; unused entries are null, and an entry may be the empty
     *         string indicating that no name was specified.
     */
    static String[] parseNamePattern(String argv)
    {
        char closingQuote = '\0';
        int currentParseState = 0;
        
        String result[]; 
        
        // argv must not be null. A trailing dot means "all": "Owner." becomes "Owner.%" and yields
        // {"%", "Owner", null}.
        if (argv.isEmpty())
        {
            argv = "%";
        }
        else if (argv.endsWith("."))
        {
            argv = argv + "%";
        }
        
        Stack<String> stack = new Stack<String>();
        StringBuilder element = new StringBuilder();
        
        for (int i = 0; i < argv.length(); ++i)
        {
            char currentChar = argv.charAt(i);
            
            // State 0 waits for the start of a part and skips whitespace. State 1 collects a part
            // up to an unquoted dot or the closing quote. State 2 ignores everything after a
            // closing quote until the next dot.
            switch (currentParseState)
            {
            case 0 :
                if (! Character.isWhitespace(currentChar))
                {
                    if (currentChar == '"')
                    {
                        closingQuote = currentChar;
                    }
                    else if (currentChar == '[')
                    {
                        closingQuote = ']';
                    }
                    else if (currentChar == '.')
                    {
                        // A dot with no part before it records an empty part, so ".T" yields {"T",
                        // "", null} and "a..b" yields {"b", "", "a"}.
                        stack.push("");
                        break;
                    }
                    else
                    {
                        element.append(currentChar);
                        closingQuote = '\0';
                    }

                    currentParseState = 1;
                }
                break;
                
            case 1:
                // Whitespace inside or after an unquoted part is kept in the part.
                if (closingQuote == '\0' && currentChar == '.')
                {
                    stack.push(element.toString());
                    element.setLength(0);
                    currentParseState = 0;
                }
                else if (closingQuote != '\0' && closingQuote == currentChar)
                {
                    stack.push(element.toString());
                    element.setLength(0);
                    currentParseState = 2;
                }
                else
                {
                    element.append(currentChar);
                }
                break;
                
            case 2:
                if (currentChar == '.')
                {
                    currentParseState = 0;
                }
                break;
                
            default:
                break;
            }
        }
        
        // An unterminated quoted part is still kept here, but a part left empty is dropped.
        if (element.length() > 0)
        {
            stack.push(element.toString());
        }
        
        result = new String[3];
        // Popping reverses the order, so "DB.Owner.T" gives {"T", "Owner", "DB"}. Parts beyond the
        // last three are discarded.
        for (int i = 0; !stack.isEmpty() && i < result.length; i=i+1)
        {
            result[i] = stack.pop();
        }
        
        return result;
    }
    
    /**
     * Converts a String to a quoted SQL string constant with embedded quotes
     * and backslashes escaped. null stays null.
     * 
     * @param arg the original String value
     * @return the quoted String, or null
     */
    static String toSQLString(final String arg)
    {
        String result;
        
        if (arg != null)
        {
            // For example, O'Brien becomes 'O''Brien' and a\b becomes 'a\\b'.
            result = "'" + escapeForSQLString(arg) + "'";
        }
        else
        {
            result = arg;
        }
        
        return result;
    }

    /**
     * Doubles embedded quotes and backslashes in a String for SQL quoted
     * string constants.
     * 
     * @param arg the original String value
     * @return the escaped String value, or null
     */    
    static String escapeForSQLString(String arg)
    {
        if (arg != null)
        {
            StringBuilder escapedArg = new StringBuilder();

            for (int i = 0; i < arg.length(); ++i)
            {
                char currentChar = arg.charAt(i);

                if (currentChar == '\'' || currentChar == '\\')
                {
                    escapedArg.append(currentChar);
                }
                escapedArg.append(currentChar);
            }
            
            arg = escapedArg.toString();
        }
        return arg;
    }

      
    /**
     * Debug output is disabled.
     */
    static private boolean dbgEnabled()
    {
        return false;
    }

    // For processing ISQLConnection.execute() calls so the UI doesn't update
    // anything.
    static class PUResultsProcessor implements ResultsProcessor
    {
        public void startProcessingResults(ISQLConnection conn)
        {
        }
    
        public boolean processResultSet(ISQLConnection conn, String sql, ISQLResultSet rsltSet) throws ResultsProcessorException
        {
            return true;
        }
    
        public boolean processUpdateCount(ISQLConnection conn, String sql, int count)
        {
            return true;
        }
    
        public boolean processAsyncMessages(ISQLConnection conn, Vector<String> messages)
        {
            return true;
        }
    
        public void endProcessingResults(ISQLConnection conn)
        {
        }
    }

    static class OneStringValueResultsProcessor extends PUResultsProcessor
    {
        private boolean _hasValue;
        private String _value;
    
        public boolean processResultSet(ISQLConnection conn, String sql, ISQLResultSet rsltSet) throws ResultsProcessorException
        {
            try
            {
                // Only the first cell of each result set is read, and a later result set
                // overwrites the value. If reading fails, the earlier value and flag are left
                // unchanged.
                _value = rsltSet.getStringValueAt(0, 0);
                _hasValue = true;
            }
            catch (SQLException e)
            {
            }
            return true;
        }
    
        /**
         * Tells an unread value apart from _value's initial null.
         */
        boolean hasValue()
        {
            return _hasValue;
        }
    
        String getValue()
        {
            return _value;
        }
    }
}
