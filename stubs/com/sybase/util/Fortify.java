// Stand-in for the maker's com.sybase.util.Fortify (SAP/Sybase utility library, not served by any
// registry): only the members this project calls. cleanse() hands a value on unchanged; the checked*
// methods do what they wrap.
package com.sybase.util;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class Fortify {
	public static String cleanse(String value) {
		return value;
	}

	// The value of the environment variable, or null.
	public static String checkedGetenv(String name) {
		return System.getenv(name);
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

	public static PreparedStatement checkedPrepareStatement(Connection conn, String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	public static void checkedSetBigDecimal(PreparedStatement stmt, int index, BigDecimal value) throws SQLException {
		stmt.setBigDecimal(index, value);
	}

	public static void checkedSetBlob(PreparedStatement stmt, int index, Blob value) throws SQLException {
		stmt.setBlob(index, value);
	}

	public static void checkedSetBoolean(PreparedStatement stmt, int index, boolean value) throws SQLException {
		stmt.setBoolean(index, value);
	}

	public static void checkedSetBytes(PreparedStatement stmt, int index, byte[] value) throws SQLException {
		stmt.setBytes(index, value);
	}

	public static void checkedSetDate(PreparedStatement stmt, int index, java.sql.Date value) throws SQLException {
		stmt.setDate(index, value);
	}

	public static void checkedSetDouble(PreparedStatement stmt, int index, double value) throws SQLException {
		stmt.setDouble(index, value);
	}

	public static void checkedSetFloat(PreparedStatement stmt, int index, float value) throws SQLException {
		stmt.setFloat(index, value);
	}

	public static void checkedSetInt(PreparedStatement stmt, int index, int value) throws SQLException {
		stmt.setInt(index, value);
	}

	public static void checkedSetLong(PreparedStatement stmt, int index, long value) throws SQLException {
		stmt.setLong(index, value);
	}

	public static void checkedSetShort(PreparedStatement stmt, int index, short value) throws SQLException {
		stmt.setShort(index, value);
	}

	public static void checkedSetString(PreparedStatement stmt, int index, String value) throws SQLException {
		stmt.setString(index, value);
	}

	public static void checkedSetTime(PreparedStatement stmt, int index, Time value) throws SQLException {
		stmt.setTime(index, value);
	}

	public static void checkedSetTimestamp(PreparedStatement stmt, int index, Timestamp value) throws SQLException {
		stmt.setTimestamp(index, value);
	}
}
