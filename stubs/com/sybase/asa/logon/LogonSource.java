// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonSource (maker's logon library): one kind of
// database the logon dialog can connect to. Only the members the profiler calls.
package com.sybase.asa.logon;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;

public interface LogonSource {
	ASAConnectionInfo getConnectionInfo();

	/** Connects with the current connection information; on failure adds this source to errorSources and returns null. */
	Connection connect(List<LogonSource> errorSources, Window parent, ClassLoader loader);
}
