package sybase.isql;

import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

//##########################################################################

/**
 * Utility class for managing the History.  Most of the History events
 * should be controlled by this class.
 */

abstract class History
{
    private static final String FILENAME = ".dbisqlHistory17";

    /**
     * Ordered oldest first. The pruning code removes from index 0, and merges insert by time.
     */
    private static Vector<HistoryItem> _list = new Vector<>();    // default to empty
    private static boolean _needsSaving = false;
    /**
     * Modification time of the file at the last load or save; 0 means no file was seen.
     */
    private static long _lastModified = 0;

    /**
     * Clear all of the entries in the history.
     */
    static void clear() {
        // This and the list methods below expect the Swing event dispatch thread. The assertion
        // only runs when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread();

	// Clearing an empty list neither notifies nor marks the history dirty.
	if (!_list.isEmpty()) {
	    _list.clear();
	    notifyHistoryChanged();
            _needsSaving = true;
	}
    }

    /**
     * Remove a History entry.
     *
     * @param idx The index of the item to remove.
     * @param notify Whether the views are told about the removed item.
     */
    static void internalRemoveItemAt(int idx, boolean notify) {
        assert SwingUtilities.isEventDispatchThread();

        // With an empty list the message reads "between 0 and -1".
        if (idx < 0 || idx >= _list.size()) {
            throw new IllegalArgumentException("Index is " + idx  + ", but must be between 0 and " + (_list.size() - 1));
        }
        HistoryItem item = _list.get(idx);

	_list.remove(idx);
	// Callers removing many items pass false and then send one notifyHistoryChanged instead.
	if (notify) {
        	notifyHistoryItemRemoved(item, idx);
	}
        _needsSaving = true;
    }

    /**
     * Get the size of the history.
     *
     * @return the size.
     */
    static int size() {
        assert SwingUtilities.isEventDispatchThread();

	return _list.size();
    }

    /**
     * Get the position of the specified HistoryItem
     *
     * @return 0..<size if it exists in the list; -1 otherwise
     */
    static int indexOf(HistoryItem item) {
        assert SwingUtilities.isEventDispatchThread();

        return _list.indexOf(item);
    }

    /**
     * Get the history at the specified position.
     *
     * @param idx the position to get.
     * @return item The history item at position idx.
     */
    static HistoryItem get(int idx) {
        assert SwingUtilities.isEventDispatchThread();

	HistoryItem item = null;

	// Out-of-range indexes return null instead of throwing, unlike internalRemoveItemAt.
	if (idx >= 0 && idx < _list.size()) {
	    item = _list.elementAt(idx);
	}

	return item;
    }

    /**
     * Add a new entry to the History and notify the registered views.
     *
     * @param item The HistoryItem to be added.
     * @return The newly added position of the HistoryItem.
     */
    static int internalAdd(HistoryItem item)
    {
        assert SwingUtilities.isEventDispatchThread();

        // New items always go at the end, keeping the list oldest first, which the pruning code
        // relies on.
        int idx = _list.size();

	_list.addElement(item);
        _needsSaving = true;
        notifyHistoryItemAdded(item, idx);
	return idx;
    }

    /**
     * _views will be a list of all the WindowHistoryViews known to the History.
     */
    private static ArrayList<WindowHistoryView> _views = new ArrayList<>();

    /**
     * Register the view so that it can be notified of History changes.
     * This method is provided rather than exposing the _views array.
     */
    static void registerView( WindowHistoryView view )
    {
        // Duplicates are refused, so each view is notified once per change.
        if (!_views.contains(view)) {
            _views.add(view);
        }
    }

    /**
     * Remove this view from the list of views being notified of History changes.
     * This method is provided rather than exposing the _views array.
     */
    static void unregisterView( WindowHistoryView view )
    {
        _views.remove(view);
    }

    /**
     * Let all HistoryViews know that this History change has occurred.
     */
    private static void notifyHistoryItemAdded( HistoryItem item , int idx )
    {
        for( WindowHistoryView view : _views ) {
            view.notifyHistoryItemAdded( item , idx );
        }
    }

    /**
     * Let all HistoryViews know that a item in the History list has been
     * updated.
     */
    static void notifyHistoryItemUpdated( HistoryItem item , int idx )
    {
        for( WindowHistoryView view : _views ) {
            view.notifyHistoryItemUpdated( item , idx );
        }
    }

    /**
     * Let all HistoryViews know that this History change has occurred.
     */
    static void notifyHistoryItemRemoved( HistoryItem item , int idx )
    {
        for( WindowHistoryView view : _views ) {
            view.notifyHistoryItemRemoved( item , idx );
        }
    }

    /**
     * Let all HistoryViews know that this History change has occurred.
     */
    static void notifyHistoryChanged()
    {
        for( WindowHistoryView view : _views ) {
            view.notifyHistoryChanged();
        }

        // Tell every ParentFrame as well, since the History is shared
        // between all windows.

        Object[] frames = WindowManager.getParentFrames();
        for (Object frame : frames) {
            ((ParentFrame) frame).notifyHistoryChanged();
        }
    }

    private static String getFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append(Platform.getUserConfigurationDirectory("DBISQL 17"));

        // The name is appended directly, so the directory string returned is used as the exact
        // prefix.
        sb.append(FILENAME);
        return sb.toString();
    }

    private static void insertItemInOrder(Vector<HistoryItem> v, HistoryItem item) {
        boolean added = false;
        for (int i = 0; i < v.size(); i++) {
            HistoryItem item2 = v.get(i);
            if (item2.time > item.time) {
                v.add(i, item);
                added = true;
                break;
            }
        }

        if (!added) {
            v.add(item);
        }
    }

    /**
     * Returns the current on disk size of the dbisql history file.  0 is returned
     * in the event that no history file exists.
     * @return number of bytes in the history file, 0 if no file exists.
     */
    static long getFileSize() {
        // File.length() returns 0 when the file does not exist.
        return new File(getFileName()).length();
    }

    /**
     * Dump the History to disk, merging in items written by other
     * instances since the last load or save.
     */
    static void save()
    {
        String mesgString = null;
        boolean mergedByInsert = false;

        if (isql.options.saveHistory && _needsSaving ) {
            String filename = getFileName();

            File f = new File(filename);

            // A changed timestamp since the last load or save means another instance wrote the
            // file. Zero means no file was seen yet, so the in-memory list is written as is.
            if( _lastModified != 0 && f.exists() && f.lastModified() != _lastModified) {

                // The History file has been updated by another dbisql instance.
                // Merge the items added here since then into the file's contents
                // before writing it back.

                try {
                    Vector v = readHistoryFile(f);
                    // When the file read back is empty, no merge happens and the local list is
                    // written over it unchanged.
                    if (!v.isEmpty()) {
                        for (HistoryItem item : _list) {
                            // Only items newer than the last known file timestamp are merged;
                            // older ones are assumed to be in the file already. This compares item
                            // times with file modification times, so both must be milliseconds
                            // since the epoch.
                            if (item.time > _lastModified) {
                                // Keeps the merged list ordered oldest first. An item whose time
                                // equals existing ones goes after them, e.g. inserting 20 into
                                // [10, 20, 30] gives [10, 20, 20, 30].
                                insertItemInOrder(v, item);
                                mergedByInsert = true;
                            }
                        }

                        // Prune the history to the configured number of items if necessary.
                        int storageLimit = Preferences.getInteger("maxHistorySize");
                        // The list is oldest first, so removing index 0 drops the oldest entries.
                        // With a limit of 100 and 130 merged items, the first 30 are removed.
                        while (v.size() > storageLimit) {
                            v.remove(0);
                        }

                        // After this the merged list becomes the live list. mergedByInsert
                        // triggers a full view refresh once the write succeeds.
                        _list = v;
                    }
                } catch (IOException ioe) {

                                // A failed merge is reported but not fatal; the local list is
                                // still written below, replacing the other instance's entries.
                                mesgString = ISQLResource.getFormattedString(
                                        ErrorMessages.getName(), "ERROR_PREVENTS_MERGING_HISTORY", ioe.getMessage());
                                isql.getDefaultIO().writeln( mesgString, 2 );
                }
            }

            try {
                try (RandomAccessFile raf1 = new RandomAccessFile(f, "rw")) {
                    // Exclusive lock over the whole file; it is released when raf1 is closed.
                    // Readers take a shared lock in readHistoryFile, so they wait until this write
                    // is finished.
                    raf1.getChannel().lock();
                    // Writes through the same descriptor, starting at offset 0, so the lock covers
                    // the write.
                    ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream(raf1.getFD()) );
                    oos.writeObject( _list );
                    oos.flush();

                    //  Shorten the length of the file if need be.
                    long pos = raf1.getChannel().position();
                    // The new content can be shorter than the old. Without truncating at the end
                    // of what was written, stale bytes from the previous content would remain
                    // after the serialized list.
                    raf1.getChannel().truncate(pos);

                    // Limit access to the current user.
                    FileUtil.limitAccessToCurrentUser( f );

                    /* Call notification if contents have changed from disk. */
                    if ( mergedByInsert ) {
                        // Views hold only local items, so they need a full refresh when entries
                        // from another instance were merged in.
                        notifyHistoryChanged();
                    }

                    // The History is no longer dirty
	            _needsSaving = false;
                }

            } catch( IOException e ) {
                String exceptStr = e.getMessage();
                String mesgStr = ISQLResource.getFormattedString(
                    ErrorMessages.getName(),
                    "CouldNotSaveHistory",
                    exceptStr );
                isql.getDefaultIO().writeln( mesgStr, 2 );
            } finally {
                // If (for some reason) the file write failed, do not
                // update the last modified. If we do, a subsequent save attempt will
                // assume that the history file on disk has been previously merged
                // in this save operation. By not updating the last modified, we
                // force a merge to occur.
                if ( ! _needsSaving ) {
                    _lastModified = f.lastModified();
                }
            }
        }
    }

    // Required inner class for SQLTokenizer
    static class Token
    {
	private String _text;
	private String _whitespace;

	/** Constructor */
	Token(String text, String whitespace)
	{
	    // Only text is compared by the matching methods below; the whitespace prefix, which can
	    // hold comments, is used only by toString().
	    _text = text;
	    if (whitespace.isEmpty()) {
		_whitespace = null;
	    } else {
		_whitespace = whitespace;
	    }
	}

	/**
	 * Convert the token to a lower case string, without preceding
	 * whitespace.
	 */
	String toLowerCase()
	{
	    return _text.toLowerCase();
	}

	/**
	 * Test if token is equal ignoring case, without regard to
	 * preceding whitespace.
	 */
	boolean equalsIgnoreCase(String str)
	{
	    return _text.equalsIgnoreCase(str);
	}

	/**
	 * Test if token ends with string, without regard to
	 * preceding whitespace.
	 */
	boolean endsWith(String str)
	{
	    return _text.endsWith(str);
	}

	/**
	 * Test if token begins with string, without regard to
	 * preceding whitespace.
	 */
	boolean startsWith(String str)
	{
	    return _text.startsWith(str);
	}

	/**
	 * Return the length of the token, without regard to whitespace.
	 */
	int length()
	{
	    return _text.length();
	}

	/**
	 * Return a substring of the token, begining at the given index.
	 *
	 * @param start Begin the string at this index.
	 * @param end End the string at one less than this index.
	 */
	String substring(int start, int end)
	{
	    return _text.substring(start, end);
	}

	/**
	 * Convert the token to a string.  Preceding whitespace is
	 * included.
	 */
	public String toString()
	{
	    if (_whitespace == null) {
		return _text;
	    } else {
		return _whitespace + _text;
	    }
	}
    }

    /**
     * Utility class for grouping characters into text and whitespace
     * tokens.  This class is used for recognizing SQL statement boundaries
     * and for parsing SQL statements.  It is specifically intended for parsing
     * SQL of the variety supported by Sybase products.
     */
    static class SQLTokenizer
    {
	/**
	 * Scanner states. Only NORMAL starts new tokens; the others persist across calls until their
	 * closing delimiter.
	 */
	static final int NORMAL = 1;
	static final int IN_SINGLE_LINE_COMMENT = 2;
	static final int IN_C_COMMENT = 3;
	static final int IN_SINGLE_QUOTED_STRING = 4;
	static final int IN_DOUBLE_QUOTED_STRING = 5;
	static final int IN_BRACKETED_IDENTIFIER = 6;

	String _sql;
	int _state = NORMAL;
	boolean _eof = false;
	int _scanIndex = 0;

	SQLTokenizer(String str)
	{
	    _sql = str;
	}

	/**
	 * Scan the string and return an array of tokens
	 * representing a SQL statement terminated with a semicolon.
	 */
	Token[] getStatementTokens()
	{
	    Token[] result = null;
	    ArrayList tokens = new ArrayList();

	    Token t;
	    // A token whose text ends in ';' ends the statement. Tokens are appended in scan order,
	    // and null is returned only when nothing was scanned.
	    while (! _eof) {
		t = scanToken();
		if (t == null) {
		    break;
		}
		tokens.add(t);
		if (t.endsWith(";")) {
		    break;
		}
	    }

	    // Trailing whitespace or comments still yield one final token with empty text, so the last
	    // statement may end in such a token.
	    if (tokens.size() != 0) {
		result = new Token[tokens.size()];
		tokens.toArray(result);
	    }
	    return result;
	}

	/**
	 * Scan the next token in the string.
	 */
	private Token scanToken()
	{
	    char c;
	    StringBuilder text = new StringBuilder();
	    StringBuilder whitespace = new StringBuilder();

	    // Comments and whitespace gather into the whitespace prefix of the next text token. Each
	    // break out of the loop leaves _scanIndex on the first unconsumed character, so the next
	    // call resumes there.
	    whileloop:
	    while (_scanIndex < _sql.length()) {
		c = _sql.charAt(_scanIndex);

	        switch (_state) {
		case NORMAL:
		    if (c == '-' &&
			    _scanIndex < _sql.length() - 1 &&
			    _sql.charAt(_scanIndex + 1) == '-') {
			// "--" line comment
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			whitespace.append("--");
			_state = IN_SINGLE_LINE_COMMENT;
			_scanIndex += 2;
		    } else if (c == '/' &&
			    _scanIndex < _sql.length() - 1 &&
			    _sql.charAt(_scanIndex + 1) == '/') {
			// "//" comment
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			// Put the 2 "/" char in the whitespace
			whitespace.append("//");
			_state = IN_SINGLE_LINE_COMMENT;
			_scanIndex += 2;
		    } else if (c == '%') {
			// Catch % as early as possible.
			_state = IN_SINGLE_LINE_COMMENT;
			// The state is set before the break, so when text is pending the next call starts
			// inside the comment and takes '%' as its first comment character.
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			whitespace.append(c);
			_scanIndex++;
		    } else if (c == '/' &&
			    _scanIndex < _sql.length() - 1 &&
			    _sql.charAt(_scanIndex + 1) == '*') {
			// "/ *" comment
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			// Put the 2 chars in the whitespace
			whitespace.append("/*");
			_state = IN_C_COMMENT;
			_scanIndex += 2;
		    } else if (c == '\'') {
			// Beginning of a string literal
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			_state = IN_SINGLE_QUOTED_STRING;
			_scanIndex++;
			text.append(c);
		    } else if (c == '"') {
			// Beginning of a delimited identifier
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			_state = IN_DOUBLE_QUOTED_STRING;
			text.append(c);
			_scanIndex++;
		    } else if (c == '[') {
			// Beginning of a bracketed identifier
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			_state = IN_BRACKETED_IDENTIFIER;
			text.append(c);
			_scanIndex++;

		    } else if (c == ';') {
			// End of statement terminator
			text.append(c);
			_scanIndex++;
			// The ';' stays in the token's text, e.g. "abc;" scans as one token "abc;".
			break whileloop;
		    } else if (Character.isWhitespace(c)) {
			if (text.length() > 0) {
			    // Set _scanIndex so that we pick up here next time.
			    break whileloop;
			}
			whitespace.append(c);
			_scanIndex++;
		    } else {
			text.append(c);
			_scanIndex++;
		    }

		    break;

		case IN_SINGLE_LINE_COMMENT:
		    whitespace.append(c);

		    // A "\r\n" pair is consumed together, so the comment ends without leaving a lone '\n'
		    // for the next token.
		    if (c == '\r') {

			if (_scanIndex < _sql.length() - 1 &&
				_sql.charAt(_scanIndex + 1) == '\n') {
			    // keep the \n together with the \r
			    whitespace.append('\n');
			    _scanIndex++;
			}
			_scanIndex++;
			_state = NORMAL;
		    } else if (c == '\n') {
			_scanIndex++;
			_state = NORMAL;
		    } else {
			_scanIndex++;
		    }

		    break;

		case IN_C_COMMENT:
		    whitespace.append(c);

		    if (c == '*' &&
			    _scanIndex < _sql.length() - 1 &&
			    _sql.charAt(_scanIndex + 1) == '/') {
			// add the closing '/' to the whitespace
			whitespace.append('/');
			_scanIndex += 2;
			_state = NORMAL;
		    } else {
			_scanIndex++;
		    }

		    break;

		case IN_SINGLE_QUOTED_STRING:
		    if (c == '\'') {
			text.append(c);
			// A doubled quote is an escaped quote and stays inside the literal, e.g. 'it''s' is
			// one token. Only an undoubled quote ends it.
			if (_scanIndex < _sql.length() - 1 &&
				_sql.charAt(_scanIndex + 1) == '\'') {
			    // Escaped single quote, add both quote chars
			    // and keep scanning.
			    text.append(c);
			    _scanIndex += 2;
			} else {
			    // Terminating quote char.
			    _state = NORMAL;
			    _scanIndex++;
			    break whileloop;
			}
		    } else {
			text.append(c);
			_scanIndex++;
		    }

		    break;

		case IN_DOUBLE_QUOTED_STRING:
		    if (c == '"') {
			text.append(c);
			if (_scanIndex < _sql.length() - 1 &&
				_sql.charAt(_scanIndex + 1) == '"') {
			    // Escaped double-quote, add both quote chars
			    // and keep scanning.
			    text.append(c);
			    _scanIndex += 2;
			} else {
			    // Terminating quote char.
			    _state = NORMAL;
			    _scanIndex++;
			    break whileloop;
			}
		    } else {
			text.append(c);
			_scanIndex++;
		    }

		    break;

		case IN_BRACKETED_IDENTIFIER:
		    _scanIndex++;

		    // No escape exists here; the first ']' ends the identifier.
		    if (c == ']') {
			// Terminating quote char.
			text.append(c);
			_state = NORMAL;
			break whileloop;
		    } else {
			text.append(c);
		    }

		    break;

		default:
		    throw new RuntimeException(
			    "SQLTokenizer: Unhandled parser state " + _state);
	        }
	    }

	    // An unterminated string, identifier or comment runs to the end of the input, and the
	    // tokenizer stops there.
	    if (_scanIndex == _sql.length()) {
		_eof = true;
	    }

	    // The constructor stores empty whitespace as null, so toString() returns just the text.
	    return new Token(text.toString(), whitespace.toString());
	}
    }

    // Passwords will be removed by creating a new string with
    // any passwords replaced with "..."
    static String filterPasswords(String sql) {
        // Try to parse it, and fix it.
        boolean fixedPassword = false;
        // Every statement is tokenized even when none needs filtering, because the result is
        // rebuilt only if at least one statement changed.
        SQLTokenizer tokenizer = new SQLTokenizer(sql);

        ArrayList statements = new ArrayList();
        ArrayList newStatements = new ArrayList();
        for (;;) {
	    Token[] statementTokens = tokenizer.getStatementTokens();
	    if (statementTokens == null) {
	        break;
	    }

	    statements.add( statementTokens );
	    StringBuffer replacementTokens = null;

	    replacementTokens = filterStatement( statementTokens );
	    // filterStatement returns null when nothing was masked; such statements are copied token
	    // by token, keeping their original whitespace and comments.
	    fixedPassword |= ( replacementTokens != null );
	    if (replacementTokens == null) {
	        // Not defined, just copy the statementTokens.
	        replacementTokens = new StringBuffer();
	        for (int i=0; i < statementTokens.length ; i++) {
		    replacementTokens.append( statementTokens[ i ] );
	        }
	    }
	    newStatements.add( replacementTokens );
        }
        if( fixedPassword ) {
	    // Create the SQL statement again, won't be exactly the
	    // same as before since an ending ';' may not have been there.
	    StringBuffer newStatement = new StringBuffer();
	    for (int i=0; i < statements.size() ; i++) {
	        // automatically add seperation.
	        if( newStatement.length() > 0 && newStatement.charAt( newStatement.length() - 1 ) != ';' ) {
		    // A ';' is added only between statements whose text does not already end with one, so
		    // a masked statement that lost its ';' is still separated from the next.
		    newStatement.append( ";" );
	        }
	        newStatement.append( ((StringBuffer)newStatements.get( i )).toString() );
	    }
	    return newStatement.toString();
        }

        // Just return the string, no work needed to remove the
        // password.
        return sql;
    }

    /**
     * Returns the statement with secret values replaced by "...", or null if nothing was masked.
     * Tokens are matched case-insensitively, and only the first matching statement form is tried.
     */
    private static StringBuffer filterStatement(Token[] tokens)
    {
	StringBuffer replacement = null;
	boolean filtered = false;
	int len = tokens.length;

	if (len > 3 &&
	        tokens[0].equalsIgnoreCase( "grant" ) &&
	        tokens[1].equalsIgnoreCase( "connect" ) &&
	        tokens[2].equalsIgnoreCase( "to" )) {
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        replacement.append(tokens[i]);
	        // Everything after "identified by" is dropped, including the final ';'. For example
	        // "grant connect to u identified by pw;" becomes "grant connect to u identified by
	        // ...".
	        if (tokens[i].equalsIgnoreCase("by") && i > 0 &&
	            tokens[i-1].equalsIgnoreCase("identified")) {
	            replacement.append(" ...");
	            filtered = true;
	            break;
	        }
	    }
	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len > 2 && tokens[0].equalsIgnoreCase( "connect" )) {
	    if (! tokens[1].equalsIgnoreCase( "using" )) {
	        int i;
	        replacement = new StringBuffer();
	        for (i = 0; i < len; i++) {
	            replacement.append(tokens[i]);
	            if (tokens[i].equalsIgnoreCase("by") && i > 0 &&
	                i < len-1 &&
	                tokens[i-1].equalsIgnoreCase("identified")) {
	                filtered = true;
	                replacement.append(" ...");
	                break;
	            }
	        }
	        if (! filtered) {
	            replacement = null;
	        }
	    } else {
	        replacement = new StringBuffer();
	        replacement.append(tokens[0]);
	        replacement.append(tokens[1]);
	        for (int i = 2; i < len; i++) {

			// Each token already carries its own whitespace prefix, so the added space is extra to
			// it.
			replacement.append(" ");

			// Masks key=value pairs inside the connection string. The value stops at ';' or a
			// quote, and $1 keeps the keyword's original spelling. For example 'uid=u;pwd=pw'
			// becomes 'uid=u;pwd=...'.
			String replaceStr = tokens[i].toString().replaceAll( "(?i)(dbkey|DatabaseKey|enp|EncryptedPassword|pwd|password)=[^;'\"]*", "$1=..." );

			if( ! replaceStr.equals( tokens[i].toString() ) ) {
				filtered = true;
			}
			replacement.append( replaceStr );

	        }
	        if (! filtered) {
	            replacement = null;
	    	}
	    }

	} else if (len > 4 &&
            tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "database" )) {

	    replacement = new StringBuffer();
	    for( int i = 0 ; i < len ; i++ ) {

	        // Appending "dba password" and skipping two more tokens, plus the loop increment,
	        // omits the password token itself.
	        if( i > 2 && i < len - 1 && tokens[i].equalsIgnoreCase( "dba" ) && tokens[i+1].equalsIgnoreCase( "password" ) ) {
	            filtered = true;
                    replacement.append( tokens[i] );
                    replacement.append( tokens[i+1] );
                    replacement.append( " ..." );
                    i += 2;
	        } else if( i > 2 && i < len - 1 && tokens[i].equalsIgnoreCase( "key" ) ) {
                    replacement.append( tokens[i] );
                    replacement.append( " ..." );
	            filtered = true;
                    i += 1;
	        } else {
                    replacement.append( tokens[i] );
	        }
	    }

	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len > 8 &&
	        tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "externlogin" )) {
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        replacement.append(tokens[i]);
	        if (tokens[i].equalsIgnoreCase("by") && i > 0 &&
	            i < len-1 &&
	            tokens[i-1].equalsIgnoreCase("identified")) {
	            filtered = true;
	            replacement.append(" ...");
	            break;
	        }
	    }
	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len >= 6 &&
	       (tokens[0].equalsIgnoreCase( "create" )
		    || tokens[0].equalsIgnoreCase( "alter" ))
	    && tokens[1].equalsIgnoreCase( "user" )) {
	    // create user data_access identified by role;
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        replacement.append(tokens[i]);
	        if (tokens[i].equalsIgnoreCase("by") && i > 0 &&
	            i < len-1 &&
	            tokens[i-1].equalsIgnoreCase("identified")) {
	            filtered = true;
	            replacement.append(" ...");
	            break;
	        }
	    }
	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len > 7 &&
	        tokens[0].equalsIgnoreCase( "grant" ) &&
	        tokens[1].equalsIgnoreCase( "remote" ) &&
	        tokens[2].equalsIgnoreCase( "dba" ) &&
	        tokens[3].equalsIgnoreCase( "to" )) {
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        replacement.append(tokens[i]);
	        if (tokens[i].equalsIgnoreCase("by") && i > 0 &&
	            i < len-1 &&
	            tokens[i-1].equalsIgnoreCase("identified")) {
	            filtered = true;
	            replacement.append(" ...");
	            break;
	        }
	    }
	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len >= 6 &&
	        tokens[0].equalsIgnoreCase( "restore" ) &&
	        tokens[1].equalsIgnoreCase( "database" )) {
	    // restore database encryptedKey key ...
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        replacement.append(tokens[i]);
	        if (tokens[i].equalsIgnoreCase("key") && i >= 5 &&
	            i < len-1 ) {
	            filtered = true;
	            replacement.append(" ...");
	            i++;
	        }
	    }
	    if (! filtered) {
	        replacement = null;
	    }
	} else if (len == 8 &&
	        tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "decrypted" ) &&
	        tokens[2].equalsIgnoreCase( "database" ) &&
	        tokens[4].equalsIgnoreCase( "from" ) &&
	        tokens[6].equalsIgnoreCase( "key" )) {
	    int i;
	    replacement = new StringBuffer();
	    for( i = 0 ; i < len ; i++ ) {
	        // Exactly eight tokens are matched, so the eighth is the value after "key"; it is
	        // replaced and nothing follows it.
	        if( i != 7 ) {
		    replacement.append( tokens[ i ] );
	        } else {
		    replacement.append( "..." );
		    break;
	        }
	    }
	} else if (len > 6 &&
	        tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "encrypted" ) &&
	        (tokens[2].equalsIgnoreCase( "database" ) ||
	         (tokens[2].equalsIgnoreCase( "table" ) &&
	            tokens[3].equalsIgnoreCase( "database" ))) ) {
	    // create encrypted database 'a' from 'a' key ...
	    // create encrypted table database 'a' from 'a' key ...
	    // optional old key
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        // "old key" is checked before plain "key", so the old key's value is also masked. i <
	        // len-2 ensures a value follows it.
	        if (i >= 6 &&
	            i < len-2 &&
	            tokens[i].equalsIgnoreCase("old") &&
	            tokens[i+1].equalsIgnoreCase("key") ) {
	            replacement.append(tokens[i]);
	            replacement.append(tokens[i+1]);
	            replacement.append(" ...");
	            i += 2;
	        } else if (i >= 6 &&
	            tokens[i].equalsIgnoreCase("key") &&
	            i < len-1 ) {
	            replacement.append(tokens[i]);
	            replacement.append(" ...");
	            i++;
	        } else {
	            replacement.append(tokens[i]);
	        }
	    }
	} else if (len > 3 &&
	        tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "encrypted" ) &&
	        tokens[2].equalsIgnoreCase( "file" ) ) {
	    // create encrypted file 'filename' key ...
	    // optional old key
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        if (i >= 6 &&
	            i < len-2 &&
	            tokens[i].equalsIgnoreCase("old") &&
	            tokens[i+1].equalsIgnoreCase("key") ) {
	            replacement.append(tokens[i]);
	            replacement.append(tokens[i+1]);
	            replacement.append(" ...");
	            i += 2;
	        } else if (i >= 6 &&
	            tokens[i].equalsIgnoreCase("key") &&
	            i < len-1 ) {
	            replacement.append(tokens[i]);
	            replacement.append(" ...");
	            i++;
	        } else {
	            replacement.append(tokens[i]);
	        }
	    }
	} else if (len > 7 &&
	        tokens[0].equalsIgnoreCase( "create" ) &&
	        tokens[1].equalsIgnoreCase( "decrypted" ) &&
	        tokens[2].equalsIgnoreCase( "file" )) {
	    // create decrypted file 'filename' key k
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        if (i >= 3 &&
	            tokens[i].equalsIgnoreCase("key") &&
	            i < len-1 ) {
	            replacement.append(tokens[i]);
	            replacement.append(" ...");
	            i++;
	        } else {
	            replacement.append(tokens[i]);
	        }
	    }
	} else if (len > 4 &&
	        (tokens[0].equalsIgnoreCase( "start" ) ||
		 tokens[0].equalsIgnoreCase( "drop" )) &&
	        tokens[1].equalsIgnoreCase( "database" )) {
	    // start database 'filename' ... key ...
	    // drop database 'filename' ... key ...
	    int i;
	    replacement = new StringBuffer();
	    for (i = 0; i < len; i++ ) {
	        if (i >= 2 &&
	            tokens[i].equalsIgnoreCase("key") &&
	            i < len-1 ) {
	            replacement.append(tokens[i]);
	            replacement.append(" ...");
	            i++;
	        } else {
	            replacement.append(tokens[i]);
	        }
	    }
        } else if (len > 3 &&
                tokens[0].equalsIgnoreCase("set") &&
                tokens[1].equalsIgnoreCase("temporary") &&
                tokens[2].equalsIgnoreCase("option")) {
            // Looking for:  SET [ TEMPORARY ] OPTION optionname = value
            int i;
            replacement = new StringBuffer();
            for (i = 0; i < len; i++) {
                replacement.append(tokens[i]);
                if (i < 3) {
                    continue;
                }
                // Four spellings are handled: "k = v", "k= v", "k =v" and "k=v". In each case the
                // value token is skipped or trimmed.
                if ( i < len-3 &&
                        tokens[i].equalsIgnoreCase("secure_feature_key") &&
                        tokens[i+1].equalsIgnoreCase("=") ) {
                    replacement.append(tokens[i+1]);
                    replacement.append(" ...");
                    i += 2;
                } else if ( i < len-2 &&
                        tokens[i].equalsIgnoreCase("secure_feature_key=") ) {
                    replacement.append(" ...");
                    i++;
                } else if ( i < len-2 &&
                        tokens[i].equalsIgnoreCase("secure_feature_key") &&
                        tokens[i+1].startsWith("=") &&
                        tokens[i+1].length() > 1 ) {
                    replacement.append("=...");
                    i++;
                } else if ( i < len-1 &&
                        tokens[i].startsWith( "secure_feature_key=" ) &&
                        tokens[i].length() > "secure_feature_key=".length() )
                {
                    // The token was already appended with its whitespace, and this removes only
                    // its text length. For " secure_feature_key=abc", 22 characters go, the space
                    // stays, and "secure_feature_key=..." is appended.
                    replacement.setLength( replacement.length() - tokens[i].length() );
                    replacement.append( tokens[i].substring(
                                0, "secure_feature_key=".length() ) );
                    replacement.append( "..." );
                }
            }
        }

	// Null here tells filterPasswords to keep the statement unchanged.
	return replacement;
    }

    /**
     * If History has not already been loaded, attempt to load
     * it from disk.
     */
    static void load()
    {
	// The file is reread if it is missing, has never been read, or changed since the last load or
	// save. If it is missing, the list is replaced by an empty one.
	File hist = new File( getFileName() );

	/* Load the History from disk unless the file exists and it has not
	   changed since the History items were last loaded or saved. */
	if (
	     hist.exists() == false ||
	     _lastModified == 0 ||
	     hist.lastModified() != _lastModified
	) {
	    try {
		_list = readHistoryFile(hist);
		notifyHistoryChanged();

		// We just loaded this set, no need to save it the first
		// time around.
		_needsSaving = false;
	    } catch(IOException e) {
		String exceptStr = e.getMessage();
		String mesgStr = ISQLResource.getFormattedString(
		    ErrorMessages.getName(), 
		    "CouldNotLoadHistory", 
		    exceptStr );
		isql.getDefaultIO().writeln( mesgStr, 2 );
		// The in-memory list is left as it was, and marking it dirty makes the next save rewrite
		// the file.
		_needsSaving = true;
	    }
	}

        // Record this files lastModified time
	if (hist.exists()) {
            // Recording zero when there is no file keeps the next save from attempting a merge.
            _lastModified = hist.lastModified();
        } else {
            _lastModified = 0 ;
        }
    }

    /**
     * Reads a history file and returns a Vector of HistoryItem objects.
     */
    private static Vector<HistoryItem> readHistoryFile( File f )
            throws IOException
    {
        Vector<HistoryItem> v = null;
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // Shared lock: several readers may read at once, but none reads while a writer holds
            // the exclusive lock in save().
            raf.getChannel().lock(0, Long.MAX_VALUE, true);
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(raf.getFD()));
            try {
                // Running out of memory on a very large file is reported as an IOException, so
                // callers handle it like any other load failure.
                v = (Vector) ois.readObject();
            } catch (OutOfMemoryError me) {
                String msg = ISQLResource.getISQLString(ErrorMessages.getName(), "NOT_ENOUGH_MEMORY_TO_IMPORT");
                throw new IOException(msg);
            }
            // Test for _corruption_ where an item is null.
            for (int i = v.size() - 1; i >= 0; i--) {
                // Null entries are dropped. Walking backwards keeps the remaining indexes valid
                // after each removal.
                Object o = v.get(i);
                if (o == null) {
                    v.removeElementAt(i);
                }
            }
        } catch (FileNotFoundException fnfe) {
            // Normal  --  this would be the first use, there is no file
        } catch (ClassNotFoundException cnfe) {
            // Ignored; an empty History is used instead.
        } catch (IllegalArgumentException iae) {
            String formatmsg = ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "CouldNotLoadHistory", ISQLResource.getISQLString(ErrorMessages.getName(), "HISTORY_FILE_IS_CORRUPT"));
            throw new IOException(formatmsg, iae);
        }

        // A missing file or an unknown class in the stream leaves v null; callers always get a
        // non-null, possibly empty list.
        if (v == null)
            v = new Vector();
        return v;
    }

    /**
     * Prune the History for a particular database.  The size of the History
     * for a particular database will be calculated, and any items in excess of
     * the maxHistorySize will be removed.
     *
     * @param databaseID The database to prune the History.
     */
    static void pruneHistoryForDatabase( String databaseID ) {
	if (_list.isEmpty()) {
	    return;
	}

	// Count how many are necessary to be deleted.
	int nToDelete = 0;
        for( int i = _list.size() - 1 ; i >= 0 ; i-- ) {
	    if( _list.get(i).databaseID.equals( databaseID ) ) {
		nToDelete++;
	    }
	}
	// The count of matching items minus the limit gives the excess: with 205 items and a limit of
	// 100, the oldest 105 go. Zero or less means nothing is removed.
	nToDelete = nToDelete - Preferences.getInteger( "maxHistorySize" );

	if( nToDelete > 0 ) {

	    // nToDelete is the number of items to delete for this database.
	    boolean singlyNotify = nToDelete < 200;

	    for( int i = 0 ; i < _list.size() ; i++ ) {
		if( _list.get(i).databaseID.equals( databaseID ) ) {
		    internalRemoveItemAt(i, singlyNotify);
		    nToDelete--;
		    if( nToDelete == 0 ) {
			break;
		    }
		    // The removal shifts the next item into slot i, so i is stepped back to check it. The
		    // loop ends once the excess is removed, before this step.
		    i--;
		}
	    }
	    if( ! singlyNotify ) {
		notifyHistoryChanged();
	    }
	}
    }

    /**
     * Utility routine to prune the History.  Prune off the items that are
     * older than the Preference called historyRetention (expressed in weeks),
     * and prune off items so that are no more than the maxHistorySize Preference for
     * any particular database.
     *
     */
    static void pruneHistoryForShutdown() {
	if (_list.isEmpty()) {
	    return;
	}

	// Determine the date calendar that indicates items should be removed
	int weeksToRetain = Preferences.getInteger("historyRetention");

        Calendar c = Calendar.getInstance();
        // Calendar handles year boundaries. With historyRetention 4, everything older than four
        // weeks before now is removed.
        c.add( Calendar.WEEK_OF_YEAR, - weeksToRetain );
	long retentionTimeMillis = c.getTimeInMillis();

	// First, remove the items that are older than preference historyRetention
	// from the front of the _list
	while( _list.get( 0 ).time < retentionTimeMillis ) {
	    internalRemoveItemAt( 0 , true );

	    // Check if the _list is now empty
	    if( _list.isEmpty() ) {
		// An emptied list returns here, before the per-database pass and the final refresh; each
		// removal has already been notified.
		return;
	    }
	}

	// Now remove extraneous items based on per-connection limits
	// Find out how many databaseID's there are in the list.
	ArrayList databaseIDList = new ArrayList();

	String databaseID;
        for( int i = _list.size() - 1 ; i >= 0 ; i-- ) {
	    databaseID = _list.get(i).databaseID;
	    if(! databaseIDList.contains( databaseID ) ) {
	        databaseIDList.add( databaseID );
	    }
	}

	// For each unique databaseID, prune the History based on the maximum
	// allowable history per version for a particular connection.
	for( int i = databaseIDList.size() - 1 ; i >= 0 ; i-- ) {
	    pruneHistoryForDatabase((String) databaseIDList.get(i) );
	}

	notifyHistoryChanged();
    }

    static void setMaximumSize(int maxSize) {
	// The oldest entries are removed first, one notification each. A maxSize of zero or below
	// empties the list.
	while (_list.size() > maxSize) {
	    internalRemoveItemAt(0, true);
	}
    }

    /**
     * Utility routine to assist in generating the database ID to be associated
     * with a history item.  The format is "dbtype.serverName.databaseName".
     */
    static String generateDatabaseID( ISQLConnection conn )
    {
        int dbtype = ISQLConnection.DB_UNKNOWN ;
        String serverName = null;
        String databaseName = null;

        if( conn != null && conn.isConnected() ) {
            dbtype = conn.getDatabaseType() ;
            serverName = conn.getServerName() ;
            databaseName = conn.getCatalog() ;
        }
        if( serverName == null ) {
            serverName = "" ;
        }
        if( databaseName == null ) {
            databaseName = "" ;
        }
        // Example: type 1, server "srv", catalog "demo" gives "1.srv.demo". Without a connection
        // the names are empty, giving the DB_UNKNOWN value followed by "..".
        return Integer.toString(dbtype) + "." +
		serverName + "." +
		databaseName ;
    }

    /**
     * Utility routine to assist in generating the dbtype from a database ID.
     */
    static int getDatabaseTypeFromID( String databaseID ) {
        int dbtype = ISQLConnection.DB_UNKNOWN ;
	if( databaseID != null && ! databaseID.isEmpty() ) {
	    // Only the part before the first dot is parsed, so dots in server or database names do not
	    // matter. A null or empty ID, a missing dot or a non-numeric prefix gives DB_UNKNOWN.
	    int firstdotIndex = databaseID.indexOf ('.');
	    if( firstdotIndex != -1 ) {
		String substr = databaseID.substring(0, firstdotIndex );
		try {
		    dbtype = Integer.valueOf( substr );
		} catch( NumberFormatException e ) {

		    // Just return the default database type.
		}
	    }
	}
	return dbtype;
    }

    /**
     * Utility routine to assist in generating the window ID to be associated
     * with a history item.  The hash code of the connection's tab is used.
     */
    static String generateWindowID( ISQLConnection conn )
    {
	String windowID = null;
	WindowManager windowManager = WindowManager.getWindowManager();
	ParentFrame parentFrame = (ParentFrame) windowManager.getJFrameForConnection( conn );

	if( parentFrame != null ) {
	    // The ID is the tab's hash code in hex. It is null when the connection has no parent
	    // frame.
	    windowID = Integer.toHexString(parentFrame.getTabForConnection(conn).hashCode());
	}

	return windowID;
    }

    static String formatElapsedTime( long elapsedTime ) {
        String sElapsedTime = null;

        // Negative values also land in this branch.
        if( elapsedTime < 1000 ) {                            // 0.0 seconds ... 0.99 seconds
            String mesg =
                ISQLResource.getISQLString(
                    HistoryResources.getName(),
                    "TIME_FORMAT_MS" );
            sElapsedTime =
                SybMessageFormat.format(
                    mesg,
                    new Object[]{
                        (int) elapsedTime
                    }
                );
        } else if( elapsedTime < 10000 ) {                    // 1.00 seconds ... 9.99 seconds
            String mesg =
                ISQLResource.getISQLString(
                    HistoryResources.getName(),
                    "TIME_FORMAT_SEC" );
            sElapsedTime =
                SybMessageFormat.format(
                    mesg,
                    new Object[]{
                        new Float( elapsedTime / 1000.0 )
                    }
                );
        } else if( elapsedTime < ( 60 * 1000 ) ) {            // 10 seconds .. 59.9 seconds
            String mesg =
                ISQLResource.getISQLString(
                    HistoryResources.getName(),
                    "TIME_FORMAT_SEC2" );
            sElapsedTime =
                SybMessageFormat.format(
                    mesg,
                    new Object[]{
                        new Float( elapsedTime / 1000.0 )
                    }
                );
        } else if( elapsedTime < ( 60 * 60 * 1000 ) ) {       // 1 minute ... 59 minutes
            int minutes = (int) ( elapsedTime / ( 60 * 1000 ) );
            // Remaining seconds are rounded, e.g. 125400 ms gives 2 minutes 5 seconds.
            int seconds = (int) Math.round( ( elapsedTime % (60 * 1000) ) / 1000.0 );
            String mesg =
                ISQLResource.getISQLString(
                    HistoryResources.getName(),
                    "TIME_FORMAT_MIN_SEC" );
            sElapsedTime =
                SybMessageFormat.format(
                    mesg,
                    new Object[]{
                        minutes,
                        seconds
                    }
                );
        } else {                                              // 60 minutes and beyond
            int hours = (int) ( elapsedTime / ( 60 * 60 * 1000 ) );
            // Remaining minutes are rounded, e.g. 5400000 ms gives 1 hour 30 minutes.
            int minutes = (int) Math.round( ( elapsedTime - ( hours * ( 60 * 60 * 1000 ) ) ) / ( 60 * 1000.0 ) );
            String mesg =
                ISQLResource.getISQLString(
                    HistoryResources.getName(),
                    "TIME_FORMAT_HR_MIN" );
            sElapsedTime =
                SybMessageFormat.format(
                    mesg,
                    new Object[]{
                        hours,
                        minutes
                    }
                );
        }
        return sElapsedTime;
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
