// Plain stand-in for the maker's com.sybase.util.SCCFactory: no source control provider is installed on this
// system (there is no default provider, and the custom, command-line based one is not available here), so
// getting one fails with an SCCException that says so.
package com.sybase.util;

import java.awt.Window;

public class SCCFactory {
	// The name under which the custom source control system is chosen.
	public static String getCustomSourceControlName() {
		return "Custom";
	}

	// The name of the machine's default source control provider: none here.
	public static String getDefaultSourceControlName() {
		return null;
	}

	public static SCC getSCC(Window owner, String systemName, String clientName) throws SCCException {
		throw new SCCException("No source control provider is available on this system"
				+ (systemName == null ? "" : " (\"" + systemName + "\" was asked for by " + clientName + ")") + ".");
	}
}
