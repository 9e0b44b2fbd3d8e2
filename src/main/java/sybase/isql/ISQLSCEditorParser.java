/*
 * Syntax parser for the editor that passes tokenizing and every editor query to the shared
 * WsqlParser instance. It differs in one place: it reports a fixed set of ISQL command words as
 * keywords when WsqlParser classifies them as ordinary identifiers. Callers get the single
 * instance from getInstance. The parser reference and keyword set are static fields, filled in by
 * the private constructor.
 */
package sybase.isql;

import com.sybase.central.editor.Parser;
import com.sybase.central.editor.WsqlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashSet;

class ISQLSCEditorParser implements Parser {

	private static ISQLSCEditorParser _aParser = null;
	private static WsqlParser _wsqlParser;
	private static HashSet<String> _keywords;

	/**
	 * Lazily creates the single instance on first use; later calls return the same object.
	 */
	static ISQLSCEditorParser getInstance(){
		if( _aParser==null){
			_aParser = new ISQLSCEditorParser();
		}
		return _aParser;
	}

	private ISQLSCEditorParser(){
		_wsqlParser = WsqlParser.getInstance();
		// Words are stored in lowercase, and getCategory lowercases the token text before the
		// lookup, so "GO", "Go" and "go" all match.
		_keywords = new HashSet<>();

		_keywords.add("bye"); //$NON-NLS-1$
		_keywords.add("clear"); //$NON-NLS-1$
		_keywords.add("connect"); //$NON-NLS-1$
		_keywords.add("describe"); //$NON-NLS-1$
		_keywords.add("disconnect"); //$NON-NLS-1$
		_keywords.add("exit"); //$NON-NLS-1$
		_keywords.add("go"); //$NON-NLS-1$
		_keywords.add("help"); //$NON-NLS-1$
		_keywords.add("input"); //$NON-NLS-1$
		_keywords.add("output"); //$NON-NLS-1$
		_keywords.add("parameters"); //$NON-NLS-1$
		_keywords.add("quit"); //$NON-NLS-1$
		_keywords.add("read"); //$NON-NLS-1$

	}

    @SuppressWarnings("javadoc")
    public void ReInit(InputStream is){
    	_wsqlParser.ReInit(is);
    }

	/**
	 * @param rdr Reader
	 */
	public void ReInit (Reader rdr) {
    	_wsqlParser.ReInit(rdr);
	}

    @SuppressWarnings("javadoc")
	public com.sybase.central.editor.Token getNextToken(){
    	return _wsqlParser.getNextToken();
    }

    @SuppressWarnings("javadoc")
    public int getBeginOffset(){
    	return _wsqlParser.getBeginOffset();
    }

    @SuppressWarnings("javadoc")
    public int getEndOffset(){
    	return _wsqlParser.getEndOffset();
    }

	/**
	 * @return char
	 */
	public char readChar() throws IOException {
			return _wsqlParser.readChar();

	}

	/**
	 * @param index int
	 * @return Token
	 */
	public com.sybase.central.editor.Token getToken(int index){
    	return _wsqlParser.getToken(index);
    }
    /**
     * For a given token kind, return the category constant; ISQL commands
     * are reported as keywords.
     * @param kind a token kind.
     * @return int
     */
    public int getCategory (int kind) {
    	// Only an IDENTIFIER that the wrapped parser rates CATEGORY_NORMAL can be upgraded, using
    	// the text of its getToken(0). For example, an identifier reading "Connect" becomes
    	// CATEGORY_KEYWORD, while "connection" stays normal.
    	int category = _wsqlParser.getCategory(kind);

    	if (category == CATEGORY_NORMAL) {
    		if (kind == WsqlParser.IDENTIFIER) {
    			com.sybase.central.editor.Token token = _wsqlParser.getToken(0);

    			if (token != null && _keywords.contains(token.toString().toLowerCase())) {
    				category = CATEGORY_KEYWORD;
    			}
    		}
    	}
		return category;
	}

    public String getBlockBegin() {
    	return _wsqlParser.getBlockBegin();
    }

    public String getBlockEnd() {
    	return _wsqlParser.getBlockEnd();
    }

    @SuppressWarnings("javadoc")
    public String getStatementEnd(){
    	return _wsqlParser.getStatementEnd();
    }

    @SuppressWarnings("javadoc")
    public boolean isCaseSensitive(){
    	return _wsqlParser.isCaseSensitive();
    }

    @SuppressWarnings("javadoc")
    public boolean isScanWholeDocument(){
    	return _wsqlParser.isScanWholeDocument();
    }

}
