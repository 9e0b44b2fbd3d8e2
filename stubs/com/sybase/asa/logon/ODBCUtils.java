// Replacement for the maker's com.sybase.asa.logon.ODBCUtils: ODBC driver manager helpers. Tracing of
// ODBC calls is a setting of the Windows ODBC driver manager; there is none here, so it is never on.
package com.sybase.asa.logon;

public class ODBCUtils {
	public static boolean isTracingEnabled() {
		return false;
	}
}
