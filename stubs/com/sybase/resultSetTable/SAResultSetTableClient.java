// Replacement for the maker's com.sybase.resultSetTable.SAResultSetTableClient: the client for SQL Anywhere (and
// its UltraLite / IQ kin): the tables of the catalog, owned by SYS or dbo, are not edited in the grid.
package com.sybase.resultSetTable;

import java.sql.Connection;

import javax.swing.JFrame;

public class SAResultSetTableClient extends GenericResultSetTableClient {
	public SAResultSetTableClient(Connection connection, JFrame parent) {
		super(connection, parent);
	}

	@Override
	public boolean isTableEditable(String catalog, String schema, String table) {
		return super.isTableEditable(catalog, schema, table)
				&& !"SYS".equalsIgnoreCase(schema) && !"dbo".equalsIgnoreCase(schema);
	}
}
