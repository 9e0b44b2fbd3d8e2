// Replacement for the maker's com.ianywhere.textCompleter.ULTextCompleterClient: the names of an UltraLite
// database for the text completer (as GenericTextCompleterClient gives them); its system tables (sys*) are left
// out.
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

public class ULTextCompleterClient implements TextCompleterClient {
	private Connection _connection;

	public ULTextCompleterClient(Connection connection) {
		_connection = connection;
	}

	public void setConnection(Connection connection) {
		_connection = connection;
	}

	public List<String> getCompletions(String qualifier) {
		return GenericTextCompleterClient.completions(_connection, qualifier, (schema, name) -> {
			String lower = name.toLowerCase(Locale.ROOT);
			return lower.startsWith("sys");
		});
	}
}
