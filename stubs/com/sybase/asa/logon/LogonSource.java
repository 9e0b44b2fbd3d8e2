// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonSource (maker's logon library): one kind of
// database the logon dialog can connect to (each Interactive SQL plug-in gives one): its name, its page of
// the dialog, and the connection information that page edits. Only the members the profiler and
// Interactive SQL call.
package com.sybase.asa.logon;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;

import javax.swing.JPanel;

import com.sybase.logon.AbstractConnectionInfo;

public interface LogonSource {
	/** The name of the kind of database, listed by the logon dialog and the export wizard. */
	String getDisplayName();

	/** The page that edits the connection information (flags: the caller's; the export wizard passes 1, the logon dialog its own). */
	JPanel getPanel(int flags);

	/** The connection information, with the values the page holds now. */
	AbstractConnectionInfo getConnectionInfo();

	/** The values the page starts with. */
	void setInitialConnectionInfo(AbstractConnectionInfo ci);

	/**
	 * Connects with the current connection information. On failure returns null and adds this source to
	 * errorSources; when errorSources is null it tells the user why itself (parent: the window to show it over).
	 */
	Connection connect(List<LogonSource> errorSources, Window parent, ClassLoader loader);

	/** Tells the source its information connected (it remembers what it keeps of it). */
	void notifyConnectOK();

	/** Tells the user why connecting with ci failed. */
	void reportConnectionFailure(Exception e, AbstractConnectionInfo ci);
}
