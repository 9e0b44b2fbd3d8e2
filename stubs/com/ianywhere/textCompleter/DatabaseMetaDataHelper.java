// Replacement for the maker's com.ianywhere.textCompleter.DatabaseMetaDataHelper: the catalog queries of
// the text completer and Interactive SQL, through the connection's java.sql.DatabaseMetaData.
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseMetaDataHelper {
	private final DatabaseMetaData _metaData;

	private DatabaseMetaDataHelper(DatabaseMetaData metaData) {
		_metaData = metaData;
	}

	// null when there is no open connection or it gives no metadata.
	public static DatabaseMetaDataHelper getHelper(Connection connection) {
		try {
			if (connection == null || connection.isClosed()) {
				return null;
			}
			DatabaseMetaData metaData = connection.getMetaData();
			return metaData == null ? null : new DatabaseMetaDataHelper(metaData);
		} catch (SQLException e) {
			return null;
		}
	}

	// Columns as DatabaseMetaData.getTables gives them (2 schema, 3 name, 4 type).
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
			throws SQLException {
		return _metaData.getTables(catalog, schemaPattern, tableNamePattern, types);
	}

	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException {
		return _metaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
	}

	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
			throws SQLException {
		return _metaData.getProcedures(catalog, schemaPattern, procedureNamePattern);
	}

	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
			throws SQLException {
		return _metaData.getIndexInfo(catalog, schema, table, unique, approximate);
	}
}
