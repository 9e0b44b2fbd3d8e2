// Replacement for the maker's com.ianywhere.textCompleter.IQTextCompleterClient: the names of an SAP IQ database
// for the text completer (as GenericTextCompleterClient gives them); the catalog objects (owners SYS, dbo,
// rs_systabgroup, SA_DEBUG) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;

public class IQTextCompleterClient extends GenericTextCompleterClient.DatabaseClient {
	public IQTextCompleterClient(Connection connection) {
		super(connection, SATextCompleterClient::isSystem);
	}
}
