// Stand-in for SQL Anywhere's dbunload utility (the maker's command-line tool; it and the SQL Anywhere server
// it unloads from can't be had). It does what dbdiff (sybase.dbcloud.dbdiff.DbdiffCmd) runs it for,
//     dbunload -dbdiff -q -qr -m -n -y [-up] -r <reload file> -c "<connection string>"
// (those options are accepted; -up changes nothing, as no users or passwords are unloaded): it opens the
// database named by the connection string as an embedded H2 database file (H2 stands in for the SQL Anywhere
// server in this project), reads its schema through JDBC metadata and writes the reload file (UTF-8) in the
// statement shapes dbdiff parses, each statement ended by a "go" line:
//     CREATE TABLE with a "    // COLUMN:" line before each column and its primary key,
//     ALTER TABLE ... ADD [CONSTRAINT "n"] UNIQUE, ALTER TABLE ... ADD FOREIGN KEY, CREATE [UNIQUE] INDEX,
//     "// VIEW:" + CREATE VIEW.
// Connection string: UID/UserID, PWD/Password and DBF/DatabaseFile are used, other parameters are ignored.
// DBF names the H2 file: "/x/y/db1" and "/x/y/db1.mv.db" both open /x/y/db1.mv.db; a relative name is taken
// from the current directory. A missing file is not created (IFEXISTS=TRUE).
// H2 schemas stand for owners; column types get SQL Anywhere's names (varchar(n), numeric(p,s), long varchar,
// ...). H2's generated constraint names (CONSTRAINT_xx) differ between databases, so they are not written: a
// primary key is named after its table (as SQL Anywhere does), a unique constraint stays unnamed and a foreign
// key is named after its primary table. Column defaults, check constraints, users, procedures and triggers
// are not unloaded. Exit code 0 on success, else 1 with a message on stderr.
package sqlanywhere.dbunload;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Dbunload {
	private static final String LS = System.lineSeparator();
	private static final String GENERATED_NAME = "CONSTRAINT_[0-9A-F]+(_[0-9]+)?";

	public static void main(String[] args) {
		String reloadFile = "reload.sql", connString = null;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "-dbdiff": case "-q": case "-qr": case "-m": case "-n": case "-y": case "-up":
					break;
				case "-r": case "-c":
					if (i == args.length - 1) fail("Option " + args[i] + " needs a value");
					if (args[i].equals("-r")) reloadFile = args[++i]; else connString = args[++i];
					break;
				// Any other option ends the run with an error here, although SQL Anywhere's
				// dbunload accepts many more, such as -o for a message log file.
				default:
					fail("Unknown option " + args[i]);
			}
		}
		if (connString == null) fail("No connection string (-c)");

		Map<String, String> params = new HashMap<>();
		for (String param : connString.split(";")) {
			int eq = param.indexOf('=');
			if (eq > 0) params.put(param.substring(0, eq).trim().toLowerCase(Locale.ROOT), param.substring(eq + 1).trim());
		}
		String dbf = param(params, "dbf", "databasefile");
		if (dbf == null) fail("No database file (DBF) in the connection string");
		if (dbf.endsWith(".mv.db")) dbf = dbf.substring(0, dbf.length() - ".mv.db".length());
		String url = "jdbc:h2:file:" + new File(dbf).getAbsolutePath() + ";IFEXISTS=TRUE";
		String user = param(params, "uid", "userid"), password = param(params, "pwd", "password");
		try (Connection conn = DriverManager.getConnection(url, user == null ? "" : user, password == null ? "" : password)) {
			Files.write(Paths.get(reloadFile), unload(conn).getBytes(StandardCharsets.UTF_8));
		}
		catch (SQLException | IOException ex) {
			fail("Can't unload database '" + dbf + "': " + ex.getMessage());
		}
	}

	private static String unload(Connection conn) throws SQLException {
		DatabaseMetaData md = conn.getMetaData();
		Set<String> generated = query(conn, "SELECT INDEX_SCHEMA || '.' || INDEX_NAME, '' FROM INFORMATION_SCHEMA.INDEXES WHERE IS_GENERATED").keySet();
		Map<String, String> uniques = query(conn, "SELECT INDEX_SCHEMA || '.' || INDEX_NAME, CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE CONSTRAINT_TYPE = 'UNIQUE'");
		Map<String, String> views = query(conn, "SELECT TABLE_SCHEMA || '.' || TABLE_NAME, VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS");
		List<String[]> tables = new ArrayList<>();
		try (ResultSet rs = md.getTables(null, null, "%", new String[] {"BASE TABLE", "VIEW"})) {
			while (rs.next())
				if (!rs.getString("TABLE_SCHEM").equals("INFORMATION_SCHEMA"))
					tables.add(new String[] {rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"), rs.getString("TABLE_TYPE")});
		}

		StringBuilder out = new StringBuilder(), constraints = new StringBuilder(), indexes = new StringBuilder(), viewSQL = new StringBuilder();
		for (String[] t : tables) {
			String schema = t[0], name = t[1], table = quote(schema) + '.' + quote(name);
			if (t[2].equals("VIEW")) {
				statement(viewSQL, "// VIEW: " + table + LS + "CREATE VIEW " + table + " AS" + LS + views.get(schema + '.' + name));
				continue;
			}

			StringBuilder sb = new StringBuilder("CREATE TABLE " + table + " (" + LS);
			String esc = md.getSearchStringEscape(), lead = "    ";
			try (ResultSet rs = md.getColumns(null, escape(schema, esc), escape(name, esc), "%")) {
				while (rs.next()) {
					String column = quote(rs.getString("COLUMN_NAME"));
					String def = type(rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"))
							+ (rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls ? " NOT NULL" : " NULL");
					sb.append("    // COLUMN: ").append(column).append(' ').append(def).append(LS);
					sb.append(lead).append(String.format("%-32s %s", column, def)).append(LS);
					lead = "   ,";
				}
			}
			Map<Integer, String> pkey = new TreeMap<>();
			try (ResultSet rs = md.getPrimaryKeys(null, schema, name)) {
				while (rs.next()) pkey.put(rs.getInt("KEY_SEQ"), quote(rs.getString("COLUMN_NAME")) + " ASC");
			}
			if (!pkey.isEmpty()) sb.append("   ,CONSTRAINT ").append(quote(name)).append(" PRIMARY KEY (").append(String.join(",", pkey.values())).append(") ").append(LS);
			statement(out, sb.append(") IN \"system\""));

			Map<String, List<String>> indexColumns = new LinkedHashMap<>();
			Set<String> uniqueIndexes = new HashSet<>();
			try (ResultSet rs = md.getIndexInfo(null, schema, name, false, false)) {
				while (rs.next()) {
					String index = rs.getString("INDEX_NAME");
					indexColumns.computeIfAbsent(index, k -> new ArrayList<>()).add(quote(rs.getString("COLUMN_NAME")) + ("D".equals(rs.getString("ASC_OR_DESC")) ? " DESC" : " ASC"));
					if (!rs.getBoolean("NON_UNIQUE")) uniqueIndexes.add(index);
				}
			}
			for (Map.Entry<String, List<String>> index : indexColumns.entrySet()) {
				String key = schema + '.' + index.getKey(), columns = "( " + String.join(",", index.getValue()) + " )";
				String constraint = uniques.get(key);
				if (constraint != null)
					statement(constraints, "ALTER TABLE " + table + LS + "    ADD " + (constraint.matches(GENERATED_NAME) ? "" : "CONSTRAINT " + quote(constraint) + ' ') + "UNIQUE " + columns);
				if (!generated.contains(key))
					statement(indexes, "CREATE " + (uniqueIndexes.contains(index.getKey()) ? "UNIQUE " : "") + "INDEX " + quote(index.getKey()) + " ON " + table + LS + "    " + columns);
			}

			Map<String, String[]> fkeys = new LinkedHashMap<>();	// name -> foreign columns, primary table, its columns, rules, its name
			try (ResultSet rs = md.getImportedKeys(null, schema, name)) {
				while (rs.next()) {
					String[] fk = fkeys.computeIfAbsent(rs.getString("FK_NAME"), k -> new String[5]);
					String fcol = quote(rs.getString("FKCOLUMN_NAME")) + " ASC", pcol = quote(rs.getString("PKCOLUMN_NAME"));
					fk[0] = fk[0] == null ? fcol : fk[0] + ',' + fcol;
					fk[1] = quote(rs.getString("PKTABLE_SCHEM")) + '.' + quote(rs.getString("PKTABLE_NAME"));
					fk[2] = fk[2] == null ? pcol : fk[2] + ',' + pcol;
					fk[3] = rule(" ON UPDATE ", rs.getInt("UPDATE_RULE")) + rule(" ON DELETE ", rs.getInt("DELETE_RULE"));
					fk[4] = rs.getString("PKTABLE_NAME");
				}
			}
			Set<String> fkNames = new HashSet<>();
			for (Map.Entry<String, String[]> fk : fkeys.entrySet()) {
				String fkName = fk.getKey();
				if (fkName.matches(GENERATED_NAME)) {
					fkName = fk.getValue()[4];
					for (int n = 2; fkNames.contains(fkName); n++) fkName = fk.getValue()[4] + n;
				}
				fkNames.add(fkName);
				statement(constraints, "ALTER TABLE " + table + LS + "    ADD FOREIGN KEY " + quote(fkName) + " (" + fk.getValue()[0] + ")" + LS
						+ "    REFERENCES " + fk.getValue()[1] + " (" + fk.getValue()[2] + ")" + fk.getValue()[3]);
			}
		}
		return out.append(constraints).append(indexes).append(viewSQL).toString();
	}

	// SQL Anywhere's name for an H2 data type.
	private static String type(String h2Type, int size, int scale) {
		switch (h2Type) {
			case "CHARACTER VARYING": case "VARCHAR_IGNORECASE": return "varchar(" + size + ")";
			case "CHARACTER": return "char(" + size + ")";
			case "BINARY VARYING": return "varbinary(" + size + ")";
			case "BINARY": return "binary(" + size + ")";
			case "NUMERIC": case "DECIMAL": return "numeric(" + size + "," + scale + ")";
			case "CHARACTER LARGE OBJECT": return "long varchar";
			case "BINARY LARGE OBJECT": return "long binary";
			case "DOUBLE PRECISION": return "double";
			case "BOOLEAN": return "bit";
			case "UUID": return "uniqueidentifier";
			default: return h2Type.toLowerCase(Locale.ROOT);
		}
	}

	private static String rule(String clause, int rule) {
		switch (rule) {
			case DatabaseMetaData.importedKeyCascade: return clause + "CASCADE";
			case DatabaseMetaData.importedKeySetNull: return clause + "SET NULL";
			case DatabaseMetaData.importedKeySetDefault: return clause + "SET DEFAULT";
			default: return "";
		}
	}

	private static Map<String, String> query(Connection conn, String sql) throws SQLException {
		Map<String, String> result = new HashMap<>();
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			while (rs.next()) result.put(rs.getString(1), rs.getString(2));
		}
		return result;
	}

	private static void statement(StringBuilder sb, CharSequence sql) {
		sb.append(sql).append(LS).append("go").append(LS).append(LS);
	}

	private static String quote(String identifier) {
		return '"' + identifier + '"';
	}

	private static String escape(String name, String esc) {
		return name.replace(esc, esc + esc).replace("_", esc + "_").replace("%", esc + "%");
	}

	private static String param(Map<String, String> params, String name, String longName) {
		return params.containsKey(name) ? params.get(name) : params.get(longName);
	}

	private static void fail(String message) {
		System.err.println("dbunload: " + message);
		System.exit(1);
	}
}
