// Replacement for the maker's com.ianywhere.textCompleter.SATextCompleterClient: the names of a SQL Anywhere
// database for the text completer (as GenericTextCompleterClient gives them); the catalog objects (owners SYS,
// dbo, rs_systabgroup, SA_DEBUG) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.Locale;

public class SATextCompleterClient extends GenericTextCompleterClient.DatabaseClient {
	public SATextCompleterClient(Connection connection) {
		super(connection, SATextCompleterClient::isSystem);
	}

	// Also the system objects of SAP IQ (IQTextCompleterClient).
	static boolean isSystem(String schema, String name) {
		String owner = schema == null ? "" : schema.toUpperCase(Locale.ROOT);
		return owner.equals("SYS") || owner.equals("DBO") || owner.equals("RS_SYSTABGROUP")
				|| owner.equals("SA_DEBUG");
	}
}
