// Stand-in for SQL Anywhere's com.sybase.asa.logon.JDBCDrivers (maker's logon library, whose SQL Anywhere
// JDBC driver and auto-started database server can't be had): connect() opens the database file named by
// the connection information (DBF) as an embedded H2 database, with the user and password given, through
// SADialect, which stands in for the server's SQL dialect. As with SQL Anywhere the file must exist
// (dbinit makes it); an empty file becomes a new database whose owner is the first user to connect.
package com.sybase.asa.logon;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JDBCDrivers {
	public static Connection connect(ASAConnectionInfo ci) throws SQLException {
		if (ci == null || ci.databaseFile == null || ci.databaseFile.isEmpty())
			throw new SQLException("Database server not found", "08001");
		File file = new File(ci.databaseFile);
		if (!file.isFile())
			throw new SQLException("Specified database not found: " + file.getAbsolutePath(), "08001");
		return SADialect.wrap(DriverManager.getConnection(SADialect.url(file), ci.getUserName(),
				ci.getPassword() == null ? "" : ci.getPassword()));
	}
}
