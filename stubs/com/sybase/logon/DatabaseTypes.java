// Replacement for the maker's com.sybase.logon.DatabaseTypes: the kind of database a JDBC driver's
// DatabaseMetaData.getDatabaseProductName() names. The kinds are the numbers Interactive SQL tests:
// 0 SQL Anywhere, 1 Adaptive Server Enterprise, 2 UltraLite, 3 HANA, 4 and 5 IQ (ISQLConnectionImpl.
// getDatabaseType), and those of the foreign databases its ODBC import/export treats specially (their type
// names and functions tell which): 8 DB2 (BLOB/CLOB/DBCLOB type codes -98/-99/-350), 9 Microsoft SQL Server
// ("int identity"), 10 Access (LONGCHAR), 11 Excel (NUMBER), 12 MySQL/MariaDB (unsigned integers,
// mediumint), 13 Oracle (VARCHAR2, to_date). Any other product (H2, PostgreSQL ...) is of no kind: -1.
package com.sybase.logon;

import java.util.Locale;

public class DatabaseTypes {
	public static final int UNKNOWN = -1;
	public static final int SQL_ANYWHERE = 0;
	public static final int ASE = 1;
	public static final int ULTRALITE = 2;
	public static final int HANA = 3;
	public static final int SYBASE_IQ = 4;
	public static final int SAP_IQ = 5;
	public static final int DB2 = 8;
	public static final int MS_SQL_SERVER = 9;
	public static final int ACCESS = 10;
	public static final int EXCEL = 11;
	public static final int MYSQL = 12;
	public static final int ORACLE = 13;

	public static int kindOf(String productName) {
		if (productName == null)
			return UNKNOWN;
		String p = productName.trim().toLowerCase(Locale.ROOT);
		if (p.contains("anywhere"))
			return SQL_ANYWHERE;
		if (p.startsWith("ultralite"))
			return ULTRALITE;
		if (p.equals("adaptive server enterprise") || p.equals("ase") || p.equals("sql server") || p.equals("sybase sql server"))
			return ASE;
		if (p.equals("hdb") || p.contains("hana"))
			return HANA;
		if (p.equals("sybase iq") || p.equals("adaptive server iq"))
			return SYBASE_IQ;
		if (p.equals("sap iq") || p.equals("iq"))
			return SAP_IQ;
		if (p.startsWith("db2"))
			return DB2;
		if (p.equals("microsoft sql server"))
			return MS_SQL_SERVER;
		if (p.equals("access"))
			return ACCESS;
		if (p.equals("excel"))
			return EXCEL;
		if (p.equals("mysql") || p.equals("mariadb"))
			return MYSQL;
		if (p.equals("oracle"))
			return ORACLE;
		return UNKNOWN;
	}

	/** True for the SQL Anywhere family (SQL Anywhere and IQ servers), which share SQL Anywhere's SQL, options and catalog. */
	public static boolean friendDBMS(int kind) {
		return kind == SQL_ANYWHERE || kind == SYBASE_IQ || kind == SAP_IQ;
	}

	public static boolean friendDBMS(String productName) {
		return friendDBMS(kindOf(productName));
	}
}
