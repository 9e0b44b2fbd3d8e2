// Stand-in for the maker's com.sybase.util.Fortify (SAP/Sybase utility library, not served by any
// registry): only the members this project calls. cleanse() hands a value on unchanged; the checked*
// methods do what they wrap.
package com.sybase.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Fortify {
	public static String cleanse(String value) {
		return value;
	}

	// Runs a command line split the way a shell would: blanks separate arguments, "..." and '...' keep
	// blanks inside one argument. The child's output goes to this process's console.
	public static Process checkedExec(String commandLine) throws IOException {
		List<String> args = new ArrayList<String>();
		StringBuilder arg = new StringBuilder();
		boolean inArg = false;
		char quote = 0;
		for (char c : commandLine.toCharArray()) {
			if (quote != 0) {
				if (c == quote) quote = 0; else arg.append(c);
			} else if (c == '"' || c == '\'') {
				quote = c;
				inArg = true;
			} else if (Character.isWhitespace(c)) {
				if (inArg) { args.add(arg.toString()); arg.setLength(0); inArg = false; }
			} else {
				arg.append(c);
				inArg = true;
			}
		}
		if (inArg) args.add(arg.toString());
		return new ProcessBuilder(args).inheritIO().start();
	}

	// Runs the program args[0] with the other elements as its arguments.
	public static Process checkedExec(String[] args) throws IOException {
		return Runtime.getRuntime().exec(args);
	}

	public static boolean checkedExecute(Statement stmt, String sql) throws SQLException {
		return stmt.execute(sql);
	}

	public static ResultSet checkedExecuteQuery(Statement stmt, String sql) throws SQLException {
		return stmt.executeQuery(sql);
	}

	public static PreparedStatement checkedPrepareStatement(Connection conn, String sql) throws SQLException {
		return conn.prepareStatement(sql);
	}
}
