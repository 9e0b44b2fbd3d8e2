// Replacement for the maker's com.ianywhere.textCompleter.GenericTextCompleterClient: the names of a database
// of any kind for the text completer, read from its catalog: tables, views and procedures with their owners;
// after "owner." that owner's tables and procedures, after "table." its columns. The catalog schemas
// (INFORMATION_SCHEMA and the like) are offered only after "owner.".
package com.ianywhere.textCompleter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiPredicate;

public class GenericTextCompleterClient implements TextCompleterClient {
	private static final Set<String> SYSTEM_SCHEMAS = Set.of("INFORMATION_SCHEMA", "SYS", "SYSTEM", "PG_CATALOG",
			"SYSIBM", "SYSCAT");

	private Connection _connection;

	public GenericTextCompleterClient(Connection connection) {
		_connection = connection;
	}

	public void setConnection(Connection connection) {
		_connection = connection;
	}

	public List<String> getCompletions(String qualifier) {
		return completions(_connection, qualifier,
				(schema, name) -> schema != null && SYSTEM_SCHEMAS.contains(schema.toUpperCase(Locale.ROOT)));
	}

	// A client of one kind of database (not a GenericTextCompleterClient: Interactive SQL tells the kinds apart
	// with instanceof): the completions of its connection, its system objects (schema, name) being the ones
	// isSystem names.
	abstract static class DatabaseClient implements TextCompleterClient {
		private Connection _connection;
		private final BiPredicate<String, String> _isSystem;

		DatabaseClient(Connection connection, BiPredicate<String, String> isSystem) {
			_connection = connection;
			_isSystem = isSystem;
		}

		public void setConnection(Connection connection) {
			_connection = connection;
		}

		public List<String> getCompletions(String qualifier) {
			return completions(_connection, qualifier, _isSystem);
		}
	}

	// The completions of a client whose system objects (schema, name) are the ones isSystem names.
	static List<String> completions(Connection connection, String qualifier, BiPredicate<String, String> isSystem) {
		TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		DatabaseMetaDataHelper helper = DatabaseMetaDataHelper.getHelper(connection);
		if (helper != null) {
			try {
				List<String[]> tables = rows(helper.getTables(null, null, "%", null));
				List<String[]> procedures = rows(helper.getProcedures(null, null, "%"));
				for (List<String[]> objects : List.of(tables, procedures)) {
					for (String[] object : objects) {
						if (qualifier == null && !isSystem.test(object[0], object[1])) {
							names.add(object[1]);
							if (object[0] != null) {
								names.add(object[0]);
							}
						} else if (qualifier != null && qualifier.equalsIgnoreCase(object[0])) {
							names.add(object[1]);
						}
					}
				}
				for (String[] table : qualifier == null ? List.<String[]>of() : tables) {
					if (qualifier.equalsIgnoreCase(table[1])) {
						for (String[] column : rows(helper.getColumns(null, table[0], table[1], "%"))) {
							names.add(column[2]);
						}
					}
				}
			} catch (SQLException e) {
				// the names read so far are offered
			}
		}
		return new ArrayList<>(names);
	}

	// Columns 2, 3 and 4 of each row (schema, name and, for columns, the column name); a procedure's
	// ";1" number is left out.
	private static List<String[]> rows(ResultSet rs) throws SQLException {
		List<String[]> rows = new ArrayList<>();
		try (rs) {
			while (rs.next()) {
				String name = rs.getString(3);
				if (name != null) {
					rows.add(new String[] { rs.getString(2), name.replaceFirst(";\\d+$", ""), rs.getString(4) });
				}
			}
		}
		return rows;
	}
}
