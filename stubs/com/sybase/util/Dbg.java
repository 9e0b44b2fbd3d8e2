// Replacement for the maker's com.sybase.util.Dbg: the debug log (written to standard error).
package com.sybase.util;

public class Dbg {
	private static String[] _kinds = new String[0];

	protected Dbg() {
	}

	public static void println(String message) {
		System.err.println(message);
	}

	// The kinds of debug messages the application uses.
	public static void setKinds(String[] kinds) {
		_kinds = kinds.clone();
	}
}
