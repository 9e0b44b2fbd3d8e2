// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonDialogClient (maker's logon library): the
// callback LogonDialogFactory's dialog calls when the user presses OK.
package com.sybase.asa.logon;

import javax.swing.JDialog;

public interface LogonDialogClient {
	/** Returns true when the connection was made and the dialog may close. */
	boolean handleOK(JDialog dialog, LogonSource source);
}
