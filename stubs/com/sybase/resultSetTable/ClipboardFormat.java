// Replacement for the maker's com.sybase.resultSetTable.ClipboardFormat: how ResultSetTable writes the rows it
// copies to the clipboard (field separator, the quote put around strings, the escape character).
package com.sybase.resultSetTable;

public class ClipboardFormat {
	public String columnDelimiter = "\t";
	public String quoteString = "";
	public char escapeChar = '\\';

	public ClipboardFormat() {
	}

	// One value as text: strings quoted (an embedded quote doubled), the escape character doubled, line breaks
	// and other control characters written as escapes; everything else (numbers, dates ...) as it is shown.
	String format(String text, boolean quote) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() + 2);
		String q = quote && quoteString != null ? quoteString : "";
		sb.append(q);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == escapeChar) {
				sb.append(escapeChar).append(escapeChar);
			} else if (c == '\n') {
				sb.append(escapeChar).append('n');
			} else if (c == '\r') {
				sb.append(escapeChar).append('r');
			} else if (c < 0x20 && c != '\t') {
				sb.append(escapeChar).append('x').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
			} else if (!q.isEmpty() && text.startsWith(q, i)) {
				sb.append(q).append(q);
				i += q.length() - 1;
			} else {
				sb.append(c);
			}
		}
		sb.append(q);
		return sb.toString();
	}
}
