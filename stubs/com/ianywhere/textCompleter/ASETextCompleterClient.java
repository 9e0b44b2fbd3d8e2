// Replacement for the maker's com.ianywhere.textCompleter.ASETextCompleterClient: the names of an Adaptive
// Server Enterprise database for the text completer (as GenericTextCompleterClient gives them); the system
// tables and procedures (sys* and sp_* owned by dbo) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.Locale;

public class ASETextCompleterClient extends GenericTextCompleterClient.DatabaseClient {
	public ASETextCompleterClient(Connection connection) {
		super(connection, (schema, name) -> {
			String owner = schema == null ? "" : schema.toUpperCase(Locale.ROOT);
			String lower = name.toLowerCase(Locale.ROOT);
			return owner.equals("DBO") && (lower.startsWith("sys") || lower.startsWith("sp_"));
		});
	}
}
