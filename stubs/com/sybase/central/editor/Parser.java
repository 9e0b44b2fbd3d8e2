// Replacement for the maker's com.sybase.central.editor.Parser: the scanner an SCEditor colours its text
// with. The editor hands it the text (ReInit), reads the tokens to the end (kind 0) and colours each one by
// getCategory(kind).
package com.sybase.central.editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface Parser {
	// The categories getCategory gives.
	int CATEGORY_NORMAL = 0;
	int CATEGORY_KEYWORD = 1;
	int CATEGORY_COMMENT = 2;
	int CATEGORY_STRING = 3;
	int CATEGORY_NUMBER = 4;

	void ReInit(InputStream is);

	void ReInit(Reader reader);

	// The next token; its kind is 0 at the end of the text.
	Token getNextToken();

	// 0: the token getNextToken gave last; 1, 2 ...: the ones after it, not yet consumed.
	Token getToken(int index);

	// Offsets of the token getNextToken gave last (end exclusive).
	int getBeginOffset();

	int getEndOffset();

	// The next character of the text after the last token; IOException at the end of the text.
	char readChar() throws IOException;

	int getCategory(int kind);

	String getBlockBegin();

	String getBlockEnd();

	String getStatementEnd();

	boolean isCaseSensitive();

	// true: the editor scans the whole text (tokens may span lines); false: line by line.
	boolean isScanWholeDocument();
}
