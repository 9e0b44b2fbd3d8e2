// Replacement for the maker's com.ianywhere.textCompleter.ULTextCompleterClient: the names of an UltraLite
// database for the text completer (as GenericTextCompleterClient gives them); its system tables (sys*) are left
// out.
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.Locale;

public class ULTextCompleterClient extends GenericTextCompleterClient.DatabaseClient {
	public ULTextCompleterClient(Connection connection) {
		super(connection, (schema, name) -> name.toLowerCase(Locale.ROOT).startsWith("sys"));
	}
}
