// Replacement for the maker's com.sybase.util.HTMLUtil: makes a plain text safe to put into HTML (tool tips,
// labels): the characters that HTML gives a meaning stand for themselves.
package com.sybase.util;

public class HTMLUtil {
	// The text with &, <, >, " and ' written as character references; null gives "".
	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
