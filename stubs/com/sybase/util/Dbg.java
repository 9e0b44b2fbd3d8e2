// Replacement for the maker's com.sybase.util.Dbg: the debug log (written to standard error). The kinds of
// debug messages that are on are named, separated by commas, in the system property "sybase.debug"
// ("all" or "*" turns every kind on); printlnEx writes only when some kind is on.
package com.sybase.util;

import java.util.Arrays;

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

	// Whether debug messages of this kind are on.
	public static boolean enabled(String kind) {
		String on = System.getProperty("sybase.debug");
		if (on == null || kind == null)
			return false;
		return Arrays.stream(on.split(",")).map(String::trim)
				.anyMatch(k -> k.equals("*") || k.equalsIgnoreCase("all") || k.equalsIgnoreCase(kind));
	}

	// Writes the message, with the thread it comes from, when debug output is on.
	public static void printlnEx(String message) {
		if (isOn())
			System.err.println("[" + Thread.currentThread().getName() + "] " + message);
	}

	// Writes the message and the stack trace of the exception when debug output is on.
	public static void printlnEx(Throwable e, String message) {
		if (isOn()) {
			printlnEx(message);
			if (e != null)
				e.printStackTrace();
		}
	}

	// The class name and identity hash of the object, e.g. "sybase.isql.ResultsPanel@1b6d3586".
	public static String getSignature(Object o) {
		return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
	}

	private static boolean isOn() {
		String on = System.getProperty("sybase.debug");
		return on != null && !on.trim().isEmpty();
	}
}
