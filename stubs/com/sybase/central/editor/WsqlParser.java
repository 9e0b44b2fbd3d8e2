// Replacement for the maker's com.sybase.central.editor.WsqlParser: the SQL Anywhere (Watcom SQL and
// Transact-SQL) scanner SCEditor colours SQL with: comments (--, //, /* */), strings ('...'), quoted
// identifiers ("..." and `...`), numbers (also 0x...), keywords, identifiers and operators.
package com.sybase.central.editor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WsqlParser implements Parser {
	// Token kinds.
	public static final int EOF = 0;
	public static final int LINE_COMMENT = 1;
	public static final int BLOCK_COMMENT = 2;
	public static final int STRING = 3;
	public static final int QUOTED_IDENTIFIER = 4;
	public static final int NUMBER = 5;
	public static final int HEX_NUMBER = 6;
	public static final int OPERATOR = 7;
	public static final int KEYWORD = 8;
	public static final int IDENTIFIER = 9;

	private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList((
			"add all alter and any array as asc attach backup begin between bigint binary bit bottom break by "
			+ "call capability cascade case cast char char_convert character check checkpoint close comment "
			+ "commit compressed conflict connect constraint contains continue convert create cross cube "
			+ "current current_timestamp current_user cursor date datetimeoffset dbspace deallocate dec "
			+ "decimal declare default delete deleting desc detach distinct do double drop dynamic else "
			+ "elseif encrypted end endif escape except exception exec execute existing exists externlogin "
			+ "fetch first float for force foreign forward from full function goto grant group having "
			+ "holdlock identified if in index inner inout insensitive insert inserting install instead int "
			+ "integer integrated intersect into is isolation join json kerberos key lateral leave left like "
			+ "limit lock login long loop match membership merge message mode modify natural nchar new no "
			+ "noholdlock not notify null numeric nvarchar of off offset on open openstring openxml option "
			+ "options or order others out outer over passthrough precision prepare primary print privileges "
			+ "proc procedure publication raiserror readtext real reference references refresh release "
			+ "remote remove rename reorganize resignal resource restore restrict result return returns "
			+ "revoke right rollback rollup row rowtype save savepoint scroll select sensitive session set "
			+ "setuser share signal smallint some spatial sqlcode sqlstate start stop subtrans "
			+ "subtransaction synchronize table temporary then time timestamp tinyint to top tran treat "
			+ "trigger truncate tsequal unbounded union unique uniqueidentifier unknown unnest unsigned "
			+ "update updating user using validate values varbinary varbit varchar variable varray varying "
			+ "view wait waitfor when where while window with within work writetext xml").split(" ")));

	private static WsqlParser _instance;

	private String _text = "";
	private int _pos;
	private Token _token;
	private final ArrayList<Token> _ahead = new ArrayList<>();

	public static synchronized WsqlParser getInstance() {
		if (_instance == null) {
			_instance = new WsqlParser();
		}
		return _instance;
	}

	private WsqlParser() {
	}

	public void ReInit(InputStream is) {
		ReInit(new InputStreamReader(is, StandardCharsets.UTF_8));
	}

	public void ReInit(Reader reader) {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[8192];
		try {
			for (int n; (n = reader.read(buf)) > 0;) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			// what could be read is scanned
		}
		_text = sb.toString();
		_pos = 0;
		_token = null;
		_ahead.clear();
	}

	public Token getNextToken() {
		_token = _ahead.isEmpty() ? scan() : _ahead.remove(0);
		return _token;
	}

	public Token getToken(int index) {
		if (index <= 0) {
			return _token;
		}
		while (_ahead.size() < index) {
			_ahead.add(scan());
		}
		return _ahead.get(index - 1);
	}

	public int getBeginOffset() {
		return _token == null ? 0 : _token.beginOffset;
	}

	public int getEndOffset() {
		return _token == null ? 0 : _token.endOffset;
	}

	public char readChar() throws IOException {
		if (!_ahead.isEmpty()) {
			_ahead.clear();
			_pos = getEndOffset();
		}
		if (_pos >= _text.length()) {
			throw new EOFException();
		}
		return _text.charAt(_pos++);
	}

	public int getCategory(int kind) {
		switch (kind) {
		case LINE_COMMENT:
		case BLOCK_COMMENT:
			return CATEGORY_COMMENT;
		case STRING:
			return CATEGORY_STRING;
		case NUMBER:
		case HEX_NUMBER:
			return CATEGORY_NUMBER;
		case KEYWORD:
			return CATEGORY_KEYWORD;
		default:
			return CATEGORY_NORMAL;
		}
	}

	public String getBlockBegin() {
		return "BEGIN";
	}

	public String getBlockEnd() {
		return "END";
	}

	public String getStatementEnd() {
		return ";";
	}

	public boolean isCaseSensitive() {
		return false;
	}

	public boolean isScanWholeDocument() {
		return true;
	}

	private Token scan() {
		String t = _text;
		int n = t.length();
		int i = _pos;
		while (i < n && Character.isWhitespace(t.charAt(i))) {
			i++;
		}
		int start = i;
		int kind;
		if (i >= n) {
			kind = EOF;
		} else {
			char c = t.charAt(i);
			char d = i + 1 < n ? t.charAt(i + 1) : 0;
			if ((c == '-' && d == '-') || (c == '/' && d == '/')) {
				kind = LINE_COMMENT;
				while (i < n && t.charAt(i) != '\n') {
					i++;
				}
			} else if (c == '/' && d == '*') {
				kind = BLOCK_COMMENT;
				int e = t.indexOf("*/", i + 2);
				i = e < 0 ? n : e + 2;
			} else if (c == '\'' || c == '"' || c == '`') {
				kind = c == '\'' ? STRING : QUOTED_IDENTIFIER;
				i++;
				while (i < n) {
					if (t.charAt(i++) == c) {
						if (i < n && t.charAt(i) == c) {
							i++;	// a doubled quote stands for itself
						} else {
							break;
						}
					}
				}
			} else if (c == '0' && (d == 'x' || d == 'X')) {
				kind = HEX_NUMBER;
				i += 2;
				while (i < n && Character.digit(t.charAt(i), 16) >= 0) {
					i++;
				}
			} else if (isDigit(c) || (c == '.' && isDigit(d))) {
				kind = NUMBER;
				i = digits(t, i);
				if (i < n && t.charAt(i) == '.') {
					i = digits(t, i + 1);
				}
				if (i < n && (t.charAt(i) == 'e' || t.charAt(i) == 'E')) {
					int e = i + 1 < n && (t.charAt(i + 1) == '+' || t.charAt(i + 1) == '-') ? i + 2 : i + 1;
					if (e < n && isDigit(t.charAt(e))) {
						i = digits(t, e);
					}
				}
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
				while (i < n && (Character.isLetterOrDigit(t.charAt(i)) || "_@#$".indexOf(t.charAt(i)) >= 0)) {
					i++;
				}
				boolean afterDot = start > 0 && t.charAt(start - 1) == '.';
				kind = !afterDot && KEYWORDS.contains(t.substring(start, i).toLowerCase(Locale.ROOT)) ? KEYWORD
						: IDENTIFIER;
			} else {
				kind = OPERATOR;
				i++;
			}
		}
		_pos = i;
		return new Token(kind, t.substring(start, i), start, i);
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	private static int digits(String t, int i) {
		while (i < t.length() && isDigit(t.charAt(i))) {
			i++;
		}
		return i;
	}
}
