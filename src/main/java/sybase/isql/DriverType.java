package sybase.isql;

/**
 * The family of the JDBC driver of a connection (decided from the driver
 * name when the connection is made).
 */
enum DriverType {
    /** Sybase jConnect. */
    JCONNECT,
    /** Any other driver, such as the SQL Anywhere JDBC (ODBC based) driver. */
    JDBC_ODBC,
    /** The SAP HANA JDBC driver. */
    HANA_JDBC
}
