// Replacement for the maker's com.ianywhere.textCompleter.HANATextCompleterClient: the names of an SAP HANA
// database for the text completer (as GenericTextCompleterClient gives them); the catalog objects (schemas SYS
// and _SYS*) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.util.Locale;

public class HANATextCompleterClient extends GenericTextCompleterClient.DatabaseClient {
	public HANATextCompleterClient(Connection connection) {
		super(connection, (schema, name) -> {
			String owner = schema == null ? "" : schema.toUpperCase(Locale.ROOT);
			return owner.equals("SYS") || owner.startsWith("_SYS");
		});
	}
}
