// Replacement for the maker's com.ianywhere.textCompleter.IQTextCompleterClient: the names of an SAP IQ database
// for the text completer (as GenericTextCompleterClient gives them); the catalog objects (owners SYS, dbo,
// rs_systabgroup, SA_DEBUG) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

public class IQTextCompleterClient implements TextCompleterClient {
	private Connection _connection;

	public IQTextCompleterClient(Connection connection) {
		_connection = connection;
	}

	public void setConnection(Connection connection) {
		_connection = connection;
	}

	public List<String> getCompletions(String qualifier) {
		return GenericTextCompleterClient.completions(_connection, qualifier, (schema, name) -> {
			String owner = schema == null ? "" : schema.toUpperCase(Locale.ROOT);
			return owner.equals("SYS") || owner.equals("DBO") || owner.equals("RS_SYSTABGROUP")
					|| owner.equals("SA_DEBUG");
		});
	}
}
