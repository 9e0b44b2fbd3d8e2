// Replacement for the maker's com.sybase.util.MacApplicationFactory: makes the MacApplication of this program.
package com.sybase.util;

public class MacApplicationFactory {
	public static MacApplication newInstance() {
		return new MacApplication();
	}
}
