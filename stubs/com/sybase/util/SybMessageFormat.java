// Replacement for the maker's com.sybase.util.SybMessageFormat: puts the arguments into {0}, {1}, ...
// Unlike java.text.MessageFormat an apostrophe is plain text ("near '{0}'" keeps its quotes and its
// argument), as the product's message texts are written.
package com.sybase.util;

import java.text.MessageFormat;

public class SybMessageFormat {
	public static String format(String pattern, Object[] args) {
		return MessageFormat.format(pattern.replace("'", "''"), args);
	}
}
