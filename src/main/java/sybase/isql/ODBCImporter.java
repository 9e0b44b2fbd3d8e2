/*
 * Copies a table from an ODBC data source into a table on the destination connection. The
 * constructor works out the source catalog, owner and table, either from options set on the
 * interactive ODBC path or by parsing the file name. open connects to the source through a plugin,
 * and readMetaData fills a set of parallel per-column lists from the source catalog. createTable
 * lets the destination build a missing table by calling back into the column getters, and
 * populateTable runs a SELECT * on the source and passes this object to addTableData, which can
 * read rows through moveNext and getRowData. getColumnTypeMetaData turns each source type into a
 * destination type, using rules chosen by the source kind and the target database type.
 */
package sybase.isql;

import com.ianywhere.textCompleter.DatabaseMetaDataHelper;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.DatabaseTypes;
import com.sybase.util.Fortify;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * As a TableGenitor this object answers column questions by index. Each index is a zero-based
 * position into the lists that readMetaData fills, so those getters only work after readMetaData
 * has succeeded.
 */
class ODBCImporter
implements Importer, TableGenitor
{
    protected InputOutputOptions _options = null;                     // The import options

    /**
     * Source connection. open creates it once and reuses it on later open calls until close sets
     * it back to null.
     */
    private Connection    _odbcConnection = null;
    /**
     * Rows of the SELECT * built in populateTable; moveNext and getRowData read it, so
     * populateTable must run first.
     */
    private ResultSet     _dataResultSet = null;
    /**
     * Set by moveNext when advancing fails; moveNext still returns true, so the caller asks for
     * the row and receives the error.
     */
    private SQLException  _nextRowError = null;                       // getRowData reports it
    /**
     * JDBC type code of each result column, taken from the result set metadata rather than the
     * catalog lists; index 0 holds result column 1.
     */
    private int[]         _dataResultSetType = null;
    /**
     * Whether each result column is signed; getRowData uses it to pick a wider Java type for
     * unsigned integers.
     */
    private boolean[]     _dataResultSetIsSigned = null;

    /**
     * Source catalog, or null when not given, in which case populateTable leaves it out of the
     * FROM clause.
     */
    protected String      _srcDatabase = null;
    /**
     * Source owner, or null when not given; it is then left out of the FROM clause and of the
     * error message.
     */
    protected String      _srcOwner = null;
    protected String      _srcTable = null;
    /**
     * Destination names, taken straight from the options and passed to tableExists, createTable
     * and addTableData.
     */
    private String        _dstDatabase = null;
    private String        _dstOwner = null;
    private String        _dstTable = null;
    /**
     * Set by open and read by getColumnTypeMetaData for the target database type and for type
     * lookups, so type mapping needs open first.
     */
    private ISQLConnectionImpl _dstConnection = null;

    /**
     * Source product name; DatabaseTypes.kindOf turns it into the source kind that selects the
     * type rules.
     */
    private String        _databaseProductName = null;
    /**
     * Identifier quote reported by the source; null means identifiers go into the SELECT unquoted.
     */
    private String        _quoteString = "";
    /**
     * Text placed between the catalog and the owner in the SELECT; readMetaData falls back to "."
     * when the driver reports none.
     */
    private String        _catalogSeparator = ".";
    

    /**
     * Number of source columns found. After a successful readMetaData, each list below holds
     * exactly this many entries, one per column in catalog order.
     */
    protected int              _columnCount = 0;
    protected ArrayList<String>   _columnTable = null;
    protected ArrayList<String>   _columnName = null;
    protected ArrayList<Integer>  _dataType = null;
    protected ArrayList<String>   _typeName = null;
    protected ArrayList<Integer>  _columnSize = null;
    protected ArrayList<Integer>  _decimalDigits = null;
    protected ArrayList<Integer>  _nullable = null;
    protected ArrayList<String>   _default = null;
    protected ArrayList<Integer>  _charByteLength = null;
    protected ArrayList<String>   _isNullable = null;
    protected ArrayList<Boolean>  _isPrimaryKey = null;

    /**
     * Type list of the destination connection, used for the last fallback lookup and for the
     * DECIMAL check when the target is DB_ULTRALITE.
     */
    private DataTypeMetaData[] _dataTypeMetaData = null;

    /**
     * Rejects options that lack a destination table name or a connection string before any state
     * is set, so a bad setup fails here rather than in open.
     */
    ODBCImporter(InputOutputOptions options)
    {
        if (options.getTableName() == null || options.getTableName().length() == 0)
            throw new IllegalArgumentException("Table name is not set");
        
        if (options.getConnectionString() == null || options.getConnectionString().length() == 0)
            throw new IllegalArgumentException("The connection string is not set");

        // The destination names always come from the options; only the source names differ between
        // the two input paths below.
        _dstDatabase = options.getCatalog();
        _dstOwner    = options.getOwner();
        _dstTable    = options.getTableName();

        if (options.odbcTableName != null)
        {
            // input from an ODBC connection in Interactive SQL
            _srcDatabase = options.odbcCatalog;
            _srcOwner = options.odbcSchema;
            _srcTable = options.odbcTableName;
        }
        else
        {
            // input from an ODBC source named as [catalog.][owner.]table in the file name
            Matcher matcher = Pattern.compile("(?:(?:[\\\"\\[]?([^\"\\]]*)[\\\"\\]]?\\.)?[\\\"\\[]?([^\"\\]]*)[\\\"\\]]?\\.)?[\\\"\\[]?([^\"\\]]*)[\\\"\\]]?")
                    .matcher(options.getFileName());
            // Each part may sit inside double quotes or square brackets, which the groups leave
            // out, and missing leading parts leave group 1 or 2 null. For example "owner.tab"
            // gives group 1 null, group 2 "owner" and group 3 "tab". If the name does not match,
            // all three source names stay null.
            if (matcher.matches() && matcher.groupCount()==3) {
                _srcDatabase = matcher.group(1);
                _srcOwner = matcher.group(2);
                _srcTable = matcher.group(3);
                // Empty catalog or owner text, as from a leading dot, becomes null so later code
                // treats the part as absent instead of quoting an empty name.
                if (_srcDatabase != null && _srcDatabase.length()==0)
                    _srcDatabase = null;
                if (_srcOwner != null && _srcOwner.length()==0)
                    _srcOwner = null;
            }
        }

        _options = options;
    }

    /**
     * The destination connection is recorded on every call, but the source connection is made only
     * when none is open, so a second open keeps the first source connection. Returns true, and
     * failures surface as exceptions.
     */
    public boolean open(ISQLConnection connection) throws
        IOException,
        FileNotFoundException,
        UnsupportedEncodingException
    {
        // The cast below needs the concrete connection type; with assertions turned off, any other
        // type fails with ClassCastException instead.
        assert(connection instanceof ISQLConnectionImpl);
        _dstConnection = (ISQLConnectionImpl) connection;

        if (_odbcConnection == null) {
            // connect to the ODBC data source
            ISQLPlugin plugin = ODBCExporter.getPluginFromConnectionString(_options.getConnectionString());
            // When the connection string does not pick a plugin, the destination connection's
            // plugin is used to reach the source.
            if (plugin == null)
                plugin = ((ISQLConnectionImpl)connection).getPlugin();

            AbstractConnectionInfo connectionInfo = plugin.getConnectionInfo();

            // The import connection string is merged into the plugin's connection info, so its
            // settings reach plugin.connect.
            connectionInfo.mergeConnectionString( _options.getConnectionString());

            try {
                _odbcConnection = plugin.connect(null, connectionInfo);
            }
            catch(ISQLPluginException ex) {
                // Plugin failures are rethrown as IOException with the plugin exception as cause,
                // staying within open's declared exceptions.
                throw new IOException(ex.getLocalizedMessage(), ex);
            }
            
            // friendDBMS: set the date/time and geometry output formats for this connection
            Statement stmt = null;
            try {
                // Only for sources accepted by DatabaseTypes.friendDBMS, temporary options are set
                // on this connection so dates and times come back as strings and geometry values
                // as EWKT text.
                if (DatabaseTypes.friendDBMS(_odbcConnection.getMetaData().getDatabaseProductName())) {
                    stmt = _odbcConnection.createStatement();
                    stmt.execute("set temporary option Return_date_time_as_String='On';"+  //NOT NLS-able
                                 "set temporary option time_format=;" +
                                 "set temporary option date_format=;" +
                                 "set temporary option timestamp_format=;" +
                                 "set temporary option timestamp_with_time_zone_format=;" +
                                 "set temporary option st_geometry_describe_type='CHAR';" +
                                 "set temporary option st_geometry_astext_format='EWKT'");
                }
            }
            catch(SQLException ex) {
                // A failure here is ignored and the connection stays usable with its default
                // formats.
                ;
            }
            finally {
                // The statement is closed whether or not setting the options succeeded.
                if (stmt != null) {
                    try { stmt.close(); } catch(SQLException ex) {}
                    stmt = null;
                }
            }
        }

        return true;
    }

    /**
     * Every list is rebuilt from empty, so a repeated call does not append to earlier results. It
     * uses _odbcConnection, which open sets.
     */
    public void readMetaData(ISQLConnection connection) throws
        IOException,
        ImporterFileFormatException,
        ImporterMissingMetaDataException,
        ImporterFailedException
    {
        ResultSet rs = null;

        _columnCount = 0;
        _columnTable = new ArrayList<String>();
        _columnName = new ArrayList<String>();
        _dataType = new ArrayList<Integer>();
        _typeName = new ArrayList<String>();
        _columnSize = new ArrayList<Integer>();
        _decimalDigits = new ArrayList<Integer>();
        _nullable = new ArrayList<Integer>();
        _default = new ArrayList<String>();
        _charByteLength = new ArrayList<Integer>();
        _isNullable = new ArrayList<String>();
        _isPrimaryKey = new ArrayList<Boolean>();

        _dataTypeMetaData = null;

        _databaseProductName = null;

        try {
            DatabaseMetaData dmd = _odbcConnection.getMetaData();

            try {
                // A blank quote string means the source does not support quoted identifiers; it
                // becomes null, so quoteIdentifier leaves names as they are.
                _quoteString = dmd.getIdentifierQuoteString();
                if (_quoteString != null && _quoteString.trim().isEmpty())
                    _quoteString = null;
            }
            catch(SQLException ex) {
                _quoteString = null;
            }

            try {
                // An empty separator, or a failure, falls back to "." so populateTable can still
                // join the catalog to the rest of the name.
                _catalogSeparator = dmd.getCatalogSeparator();
                if (_catalogSeparator != null && _catalogSeparator.equals(""))  //NOT NLS-able
                    _catalogSeparator = "."; //NOT NLS-able
            }
            catch(SQLException ex) {
                _catalogSeparator = ".";
            }

            try {
                // On failure the name stays null and is passed to DatabaseTypes.kindOf and
                // friendDBMS later in that form.
                _databaseProductName = dmd.getDatabaseProductName();
            }
            catch(SQLException ex) {
                _databaseProductName = null;
            }

            // Kept for the fallback lookups in getColumnTypeMetaData.
            _dataTypeMetaData = connection.getDataTypes();

            DatabaseMetaDataHelper helper = DatabaseMetaDataHelper.getHelper(_odbcConnection);
            // Without a helper for this connection no columns are read, the count stays zero, and
            // the check below reports the table as missing.
            if (helper != null) {
                // lookup the metadata 
                rs = helper.getColumns(_srcDatabase, _srcOwner, _srcTable, "%"); //NOT NLS-able
                // Each row appends one value to every list, which keeps the lists parallel: entry
                // i of each list describes the same column, read from fixed result positions.
                while (rs.next()) {
                    _columnCount++;
                    _columnTable.add(rs.getString(3));
                    _columnName.add(rs.getString(4));
                    _dataType.add(rs.getInt(5));
                    _typeName.add(rs.getString(6));
                    _columnSize.add(rs.getInt(7));
                    _decimalDigits.add(rs.getInt(9));
                    _nullable.add(rs.getInt(11));
                    _default.add(rs.getString(13));
                    _charByteLength.add(rs.getInt(16));
                    _isNullable.add(rs.getString(18));
                }
                rs.close();
            }

            // An empty column list is reported as a missing source table, using the message from
            // formatSourceTableName.
            if (_columnCount == 0)
                throw new ImporterFailedException(formatSourceTableName());

            // For DatabaseTypes.ORACLE sources, the whole import is refused before any table is
            // made if any column's type name is BFILE, ROW or UROW. The names are compared
            // case-sensitively.
            if (DatabaseTypes.kindOf(_databaseProductName) == DatabaseTypes.ORACLE) {
                String typeName;
                for (int i=0; i < _columnCount; i++) {
                    typeName = _typeName.get(i);
                    if (typeName.equals("BFILE") ||      //NOT NLS-able
                        typeName.equals("ROW") ||        //NOT NLS-able
                        typeName.equals("UROW")) {       //NOT NLS-able
                        throw new ImporterFailedException(
                            ErrorMessages.getISQLString(ErrorMessages.getName(), "CANNOT_IMPORT_UNSUPPORTED_ORACLE_TYPES"));
                    }
                }
            }
            try {
                // The catalog is passed as null, so the key lookup does not narrow by _srcDatabase
                // and matches by owner and table only. Column 4 of each key row is the column
                // name.
                rs = dmd.getPrimaryKeys(null, _srcOwner, _srcTable);
                String name;
                boolean isPrimaryKey[] = new boolean[_columnCount];
                while(rs.next()) {
                    name = rs.getString(4);
                    // Names are matched exactly, including case; a key name that matches no column
                    // is ignored.
                    for (int i=0; i < _columnCount; i++) {
                        if (_columnName.get(i).equals(name))
                        {
                            isPrimaryKey[i] = true;
                            break;
                        }
                    }
                }
                rs.close();

                // Copying the flags keeps _isPrimaryKey the same length as the other lists.
                for (int i=0; i < _columnCount; i++) {
                    _isPrimaryKey.add(isPrimaryKey[i]);
                }
            }
            catch(SQLException ex) {
                // If the keys cannot be read, every column is marked non-key rather than failing
                // the import.
                for (int i=0; i < _columnCount; i++) {
                    _isPrimaryKey.add(false);
                }
            }

        }
        catch(SQLException ex) {
            // Any other SQL failure while reading metadata becomes the same missing-table error.
            throw new ImporterFailedException(formatSourceTableName());
        }
        finally {
            // Closes the last result set opened, including one left open by an exception.
            if (rs != null) {
                try {
                    rs.close();
                }
                catch(SQLException ex) {
                    ;
                }
            }
        }
    }

    /**
     * Builds the "table does not exist" message and names the owner as well when one is known; for
     * example, owner o and table t use TABLE_DOES_NOT_EXIST2 with both values.
     */
    private String formatSourceTableName() {
        String formattedString;
        if (_srcOwner == null) {
            formattedString = ErrorMessages.getFormattedString(ErrorMessages.getName(), "TABLE_DOES_NOT_EXIST",
                    _srcTable);
        }
        else {  //NOT NLS-able
            formattedString = ErrorMessages.getFormattedString(ErrorMessages.getName(), "TABLE_DOES_NOT_EXIST2",
                    _srcOwner, _srcTable);
        }
        
        return formattedString;
    }

    /**
     * Creates the table only when the destination table is missing; an existing table is reused as
     * is. With the dont-create option set, a missing table raises an IOException. This object is
     * passed so the destination reads column names, types, widths, keys and nullability through
     * the getters below.
     */
    public boolean createTable(ISQLConnection connection) throws IOException, SQLException, ImporterFileFormatException {

        if (!connection.tableExists(_dstDatabase, _dstOwner, _dstTable)) {
            if (_options.getDontCreateTable()) {
                throw new IOException(formatSourceTableName());
            }
            connection.createTable(_dstDatabase, _dstOwner, _dstTable, this);
        }

        return true;
    }

    /**
     * Builds the query from the source names. For example, catalog c, owner o, table t, a
     * double-quote quote string and separator "." give SELECT * FROM "c"."o"."t". Column types and
     * signedness are cached before handing off, because getRowData needs them for every row.
     * Returns whatever addTableData returns.
     */
    public boolean populateTable(ISQLConnection connection) throws IOException, ImporterFailedException {
        Statement stmt = null;
        StringBuilder builder = new StringBuilder();

        try {
            builder.append("SELECT "); //NOT NLS-able
            builder.append("* FROM "); //NOT NLS-able
            if (_srcDatabase != null) {
                builder.append(quoteIdentifier(_srcDatabase));
                builder.append(_catalogSeparator);
            }
            if (_srcOwner != null) {
                builder.append(quoteIdentifier(_srcOwner));
                // The owner is always followed by a plain dot; only the catalog uses the reported
                // separator.
                builder.append('.'); //NOT NLS-able
            }
            builder.append(quoteIdentifier(_srcTable));
            String sql = builder.toString();
            stmt = _odbcConnection.createStatement();
            // The result set is kept in _dataResultSet so it can be read during addTableData.
            _dataResultSet = Fortify.checkedExecuteQuery(stmt, sql);
            ResultSetMetaData meta = _dataResultSet.getMetaData();
            int i;
            // These arrays are sized from the result set, not from _columnCount.
            _dataResultSetType = new int[meta.getColumnCount()];
            _dataResultSetIsSigned = new boolean[_dataResultSetType.length];
            for (i=0; i < _dataResultSetType.length; i++) {
                _dataResultSetType[i] = meta.getColumnType(i+1);
                _dataResultSetIsSigned[i] = meta.isSigned(i+1);
            }

            // This object is passed to addTableData as the source of the rows.
            return connection.addTableData(_dstDatabase, _dstOwner, _dstTable, this);
        }
        catch(SQLException ex) {
            // SQL failures in this block become ImporterFailedException carrying the driver
            // message and the original exception as cause.
            throw new ImporterFailedException(ISQLResource.getFormattedString(ErrorMessages.getName(), "CANNOT_READ_DATA_FROM_SOURCE_TABLE", ex.getLocalizedMessage()), ex);
        }
        finally {
            // Closing a JDBC statement also closes its result set, so rows can only be read during
            // the addTableData call above.
            if (stmt != null) {
                try { stmt.close(); } catch(SQLException ex) {}
                stmt = null;
            }
        }
    }

    /**
     * Wraps the name in the quote string on both sides and doubles a single-character quote found
     * inside the name. For example, with quote " the name a"b becomes "a""b". With a null quote
     * string the name is returned unchanged.
     */
    private String quoteIdentifier(String identifier) {
        if (_quoteString != null) {
            StringBuilder quotedIdentifier = new StringBuilder();
            quotedIdentifier.append(_quoteString);
            for (int i=0, length=identifier.length(); i<length; i++) {
                char c = identifier.charAt(i);
                quotedIdentifier.append(c);
                if (_quoteString.length()==1 && c==_quoteString.charAt(0)) {
                    // if the identifier contains an occurrence of the quoting character,
                    // double the occurrence. This is only done when the quoting
                    // string is a single character; with multiple quoting characters
                    // we can't know which to react to.
                    quotedIdentifier.append(c);
                }
            }
            quotedIdentifier.append(_quoteString);
            identifier = quotedIdentifier.toString();
        }
        
        return identifier;
    }
    
    /**
     * Returns true. A failure closing the source connection is ignored, and the field is cleared
     * either way. Clearing _dstConnection means getColumnTypeMetaData cannot be used after close.
     */
    public boolean close() throws IOException {

        if (_odbcConnection != null) {
            try {
                _odbcConnection.close();
            }
            catch(SQLException ignoreEx) {
                ;
            }
            _odbcConnection = null;
        }

        _dataResultSet = null;
        _options = null;
        _dstConnection = null;
 
        return true;
    }

    public int getColumnCount() {
        return _columnCount;
    }

    /**
     * Column names always come from the source catalog.
     */
    public boolean knowsColumnNames() {
        return true;
    }

    public String getColumnName(int columnIndex) {
        return _columnName.get(columnIndex);
    }

    /**
     * Resolves the type in up to three lookups. The first uses the source type, possibly adjusted
     * for DB_ASA or DB_IQ targets. If that finds nothing, fallback remaps are applied and a second
     * lookup is tried only if one of them applied. Last comes a lookup in the target type list by
     * SQL type alone, with a null type name.
     */
    public DataTypeMetaData getColumnTypeMetaData(int columnIndex) {
        int databaseKind = DatabaseTypes.kindOf(_databaseProductName);
        int sqlType = _dataType.get(columnIndex);
        String typeName = _typeName.get(columnIndex);
        int scale = _decimalDigits.get(columnIndex);
        int width = _columnSize.get(columnIndex);
        int targetDatabaseType = _dstConnection.getDatabaseType();

        // For DB_ASA and DB_IQ targets, source-specific renames run before the first lookup, so a
        // matching native type can be found directly.
        if (targetDatabaseType == ISQLConnection.DB_ASA || targetDatabaseType == ISQLConnection.DB_IQ) {
            // try to map to a SQL Anywhere native type if possible
            if (databaseKind == DatabaseTypes.MYSQL) {
                // More specific SQL Anywhere mappings:
                // 1. TINYINT => SMALLINT
                // 2. BIGINT UNSIGNED => UNSIGNED BIGINT
                // 3. INT UNSIGNED => UNSIGNED INT
                // 4. SMALLINT UNSIGNED => UNSIGNED SMALLINT
                // 5. GEOMETRY => ST_GEOMETRY
                // 6. VARBINARY(length > 32767) => LONG BINARY
                // 7. VARCHAR(length > 32767) => LONG VARCHAR
                switch (sqlType)
                {
                    case Types.VARCHAR:
                        // For example, a DatabaseTypes.MYSQL varchar of width 40000 exceeds 32767
                        // and is looked up as long varchar with type LONGVARCHAR; a width of 255
                        // stays varchar.
                        if (typeName.equalsIgnoreCase("varchar") && width > 32767) { //NOT NLS-able
                            typeName = "long varchar"; //NOT NLS-able
                            sqlType = Types.LONGVARCHAR;
                        }
                        break;
                    case Types.VARBINARY:
                        // Only the SQL type changes here; the type name stays varbinary for the
                        // lookup.
                        if (typeName.equalsIgnoreCase("varbinary") && width > 32767) { //NOT NLS-able
                            sqlType = Types.LONGVARBINARY;
                        }
                        break;
                    case Types.TINYINT:
                        if (typeName.equalsIgnoreCase("tinyint")) { //NOT NLS-able
                            sqlType = Types.SMALLINT;
                            typeName = "smallint"; //NOT NLS-able
                        }
                        break;
                    case Types.SMALLINT:
                        // contains is case-sensitive, so only lower-case type names such as
                        // "smallint unsigned" match here.
                        if (typeName.contains("smallint u")){ //NOT NLS-able
                            typeName = "unsigned smallint"; //NOT NLS-able
                        }
                        break;
                    case Types.INTEGER:
                        if (typeName.contains("integer un")) { //NOT NLS-able
                            typeName = "unsigned int"; //NOT NLS-able
                        }
                        break;
                    case Types.BIGINT:
                        if (typeName.contains("bigint uns")) { //NOT NLS-able
                            typeName = "unsigned bigint"; //NOT NLS-able
                        }
                        break;
                    case Types.LONGVARCHAR:
                        if (typeName.equalsIgnoreCase("text")) { //NOT NLS-able
                            typeName = "long varchar"; //NOT NLS-able
                        }
                        break;
                    case Types.LONGVARBINARY:
                        if (typeName.equalsIgnoreCase("geometry")) { //NOT NLS-able
                            sqlType = Types.LONGVARCHAR;
                            typeName = "st_geometry"; //NOT NLS-able
                        }
                        break;
                    default:
                        break;
                }
            }
            else if (databaseKind == 9) {
                // More specific Sybase Adaptive Server Enterprise mappings
                switch (sqlType){
                    // For source kind 9, only two renames are made; every other type goes to the
                    // lookup unchanged.
                    case Types.LONGVARCHAR:
                        if (typeName.equalsIgnoreCase("text"))  //NOT NLS-able
                            typeName = "long varchar";  //NOT NLS-able
                        break;
                    // For example, a float of width 53 is over 24 and is looked up as double; a
                    // width of 24 or less stays float.
                    case Types.FLOAT:
                        if (typeName.equalsIgnoreCase("float") && width > 24)  //NOT NLS-able
                        {
                            sqlType = Types.DOUBLE;
                            typeName = "double";
                        }
                        break;
                    default:
                }
            }
            else if (databaseKind == DatabaseTypes.ORACLE) {
                // More specific Oracle mappings:
                // clob => long varchar
                switch (sqlType){
                    // A clob name on a LONGVARCHAR column is looked up as long varchar.
                    case Types.LONGVARCHAR:
                        if (typeName.equalsIgnoreCase("clob"))  //NOT NLS-able
                            typeName = "long varchar";  //NOT NLS-able
                        break;
                    default:
                }
            }
            else if (databaseKind == 1) {
                // SQL Server Mappings
                if (typeName.equalsIgnoreCase("timestamp")) //NOT NLS-able
                    typeName = "varbinary"; //NOT NLS-able
                // For source kind 1, a timestamp name has already become varbinary above. The
                // char, nvarchar and longnvarchar names then set the SQL type, whatever code the
                // driver reported.
                if (typeName.equalsIgnoreCase("char"))  //NOT NLS-able
                    sqlType = Types.CHAR;
                else if (typeName.equalsIgnoreCase("nvarchar")) //NOT NLS-able
                    sqlType = Types.NVARCHAR;
                else if (typeName.equalsIgnoreCase("longnvarchar")) //NOT NLS-able
                    sqlType = Types.LONGNVARCHAR;
            }
        }

        // The first lookup on the destination uses the possibly adjusted type, name, width and
        // scale.
        DataTypeMetaData dataTypeMetaData = _dstConnection.getDataTypeMetaData(sqlType, typeName, width, scale);

        // Every fallback below edits the same local values, so later rules see earlier changes,
        // such as a DOUBLE turned NUMERIC. mappingFound only records whether a retry is worth
        // making.
        if (dataTypeMetaData == null) {
            boolean mappingFound = false;

            // Specific database vendor mappings:
            //    These are done with the help of the DataTypeMetaData information 
            //    for the target database.
            if (sqlType == Types.NVARCHAR) {
                // VARCHAR SQL_C_WCHAR mapping
                if (typeName.equalsIgnoreCase("varchar")) { //NOT NLS-able
                    // A varchar name reported with the NVARCHAR type is retried as nvarchar.
                    typeName = "nvarchar"; //NOT NLS-able
                    mappingFound = true;
                }
            }
            else if (sqlType == Types.DOUBLE ) {
                // FLOAT SQLType mapping
                if (scale <= 15)
                    typeName = "double"; //NOT NLS-able
                else {
                    // A DOUBLE is retried as double when its scale is 15 or less, such as scale
                    // 10; a scale of 20 goes to numeric instead.
                    sqlType = Types.NUMERIC;
                    typeName = "numeric"; //NOT NLS-able
                }
                mappingFound = true;
            }
            else if (sqlType == Types.TINYINT && typeName.equalsIgnoreCase("tinyint unsigned")) {
                // These unsigned rules compare the full name ignoring case, unlike the contains
                // checks above, and rewrite it in the unsigned-first form.
                typeName = "unsigned tinyint"; //NOT NLS-able
                mappingFound = true;
            }
            else if (sqlType == Types.SMALLINT && typeName.equalsIgnoreCase("smallint unsigned")){ //NOT NLS-able
                typeName = "unsigned smallint"; //NOT NLS-able
                mappingFound = true;
            }
            else if (sqlType == Types.INTEGER && typeName.equalsIgnoreCase("integer unsigned")) { //NOT NLS-able
                typeName = "unsigned int"; //NOT NLS-able
                mappingFound = true;
            }
            else if (sqlType == Types.BIGINT && typeName.equalsIgnoreCase("bigint unsigned")) { //NOT NLS-able
                typeName = "unsigned bigint"; //NOT NLS-able
                mappingFound = true;
            }
            
            // For DatabaseTypes.MS_SQL_SERVER sources, identity suffixes are stripped; for example
            // "int identity" is retried as int. Matching is exact and case-sensitive.
            if (databaseKind == DatabaseTypes.MS_SQL_SERVER) {
                if (typeName.equals("int identity")) { //NOT NLS-able
                    typeName = "int"; //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("tinyint identity")) { //NOT NLS-able
                    typeName = "tinyint"; //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("bigint identity")) { //NOT NLS-able
                    typeName = "bigint"; //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("numeric() identity")) { //NOT NLS-able
                    typeName = "numeric"; //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("decimal() identity")) { //NOT NLS-able
                    typeName = "decimal"; //NOT NLS-able
                    mappingFound = true;
                }
            }

            // Date Mappings (ODBC 2.x date/time codes 9, 10, 11)
            if (databaseKind == DatabaseTypes.ASE) {
                // For DatabaseTypes.ASE sources, codes 9, 10 and 11 become DATE, TIME and
                // TIMESTAMP whatever the type name, with width and scale set to -1.
                if (sqlType == 9) {
                    sqlType = Types.DATE;
                    typeName = "date";     //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
                else if (sqlType == 10) {
                    sqlType = Types.TIME;
                    typeName = "time";     //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
                else if (sqlType == 11) {
                    sqlType = Types.TIMESTAMP;
                    width = -1;
                    scale = -1;
                    typeName = "timestamp"; //NOT NLS-able
                    mappingFound = true;
                }
            }

            // Oracle Mappings
            if (databaseKind == DatabaseTypes.ORACLE) {

                // For DatabaseTypes.ORACLE sources, names are compared in upper case exactly, and
                // each rename also requires the matching SQL type.
                if (typeName.equals("LONG") && sqlType == Types.LONGVARCHAR) { //NOT NLS-able
                    typeName = "long varchar";  //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("VARCHAR2") && sqlType == Types.VARCHAR) { //NOT NLS-able
                    typeName = "varchar";  //NOT NLS-able
                    mappingFound = true;
                }
                else if (typeName.equals("NVARCHAR2") && sqlType == Types.NVARCHAR) {
                    typeName = "nvarchar"; //NOT NLS-able
                    mappingFound = true;
                } else if (sqlType == -155) {
                    // A -155 type code is retried as a VARCHAR named timestamp with time zone,
                    // with width and scale 0.
                    typeName = "timestamp with time zone"; // NOT NLS-able
                    sqlType = Types.VARCHAR;
                    width = 0;
                    scale = 0;
                    mappingFound = true;
                }

            }

            if (databaseKind == DatabaseTypes.DB2) {
                // DatabaseTypes.DB2 type codes -98, -99 and -350 are retried as long varbinary,
                // long varchar and long nvarchar, with width and scale -1.
                if (sqlType == -98) {
                    sqlType = Types.LONGVARBINARY;
                    typeName = "long varbinary"; //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
                else if (sqlType == -99)
                {
                    sqlType = Types.LONGVARCHAR;
                    typeName = "long varchar"; //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
                else if (sqlType == -350)
                {
                    sqlType = Types.LONGNVARCHAR;
                    typeName = "long nvarchar";     //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
            }
            
            if (databaseKind == DatabaseTypes.MYSQL) {
                // A mediumint name is looked up as int, with width and scale -1.
                if (sqlType == Types.INTEGER && typeName.equalsIgnoreCase("mediumint")) { //NOT NLS-able
                    sqlType = Types.INTEGER;
                    typeName = "int"; //NOT NLS-able
                    width = -1;
                    scale = -1;
                    mappingFound = true;
                }
            }
            
            // General Mappings
            if (sqlType == 9 && typeName.equals("date")) {//NOT NLS-able
                sqlType = Types.DATE;      
                mappingFound = true;
            }
            else if (sqlType == 10 && typeName.equals("time")) {//NOT NLS-able
                sqlType = Types.TIME;
                mappingFound = true;
            }
            else if (sqlType == 11 && typeName.equals("timestamp")) {//NOT NLS-able
                sqlType = Types.TIMESTAMP;
                mappingFound = true;
            }

            // For DB_ULTRALITE targets, types the target may lack are rewritten to close
            // equivalents.
            if (targetDatabaseType == ISQLConnection.DB_ULTRALITE) {
                if (sqlType == Types.DECIMAL) {
                    boolean hasDecimal = false;
                    // Scans the target type list for any DECIMAL entry, and only if none exists is
                    // DECIMAL retried as NUMERIC; this needs readMetaData to have filled
                    // _dataTypeMetaData.
                    for (int i=0; i < _dataTypeMetaData.length; i++) {
                        if (_dataTypeMetaData[i].getSQLType() == Types.DECIMAL) {
                            hasDecimal = true;
                            break;
                        }
                    }
                    if (!hasDecimal) {
                        sqlType = Types.NUMERIC;
                        typeName = "numeric"; //NOT NLS-able
                        mappingFound = true;
                    }
                }
                else if (sqlType == Types.NCHAR || sqlType == Types.NVARCHAR) {
                    typeName = "varchar"; //NOT NLS-able
                    sqlType = Types.VARCHAR;
                    // The width is tripled; for example an NCHAR of width 10 becomes a varchar of
                    // width 30.
                    width *= 3;
                    mappingFound = true;
                } else if (sqlType == Types.REAL && typeName.equalsIgnoreCase("float")) { //NOT NLS-able
                    typeName = "real"; //NOT NLS-able
                    mappingFound = true;
                } else if (sqlType == Types.LONGVARCHAR && typeName.equalsIgnoreCase("st_geometry")) { //NOT NLS-able
                    // An st_geometry name on a LONGVARCHAR column is retried as CHAR and keeps its
                    // name.
                    sqlType = Types.CHAR;
                    mappingFound = true;
                }
            }

            // The retry happens only if a rule applied; a null result still falls through to the
            // standard mapping below.
            if (mappingFound) {
                dataTypeMetaData = _dstConnection.getDataTypeMetaData(sqlType, typeName, width, scale);
                if (dataTypeMetaData != null) {
                    return dataTypeMetaData;
                }
            }

            // ODBC standard mappings
            dataTypeMetaData = ISQLConnectionImpl.getDataTypeMetaData(0, _dataTypeMetaData, sqlType, null, width, scale);
        }

        return dataTypeMetaData;
    }

    /**
     * Width and scale are the catalog values as read, not the remapped ones used inside
     * getColumnTypeMetaData.
     */
    public int getColumnWidth(int columnIndex) {
        return _columnSize.get(columnIndex);
    }

    public int getColumnScale(int columnIndex) {
        return _decimalDigits.get(columnIndex);
    }

    public boolean isColumnInPrimaryKey(int columnIndex) {
        return _isPrimaryKey.get(columnIndex);
    }

    /**
     * Returns -1 unless the column's type name is st_geometry and the source passes friendDBMS;
     * otherwise it queries the source's system tables. Any SQL error, no row or a NULL value also
     * gives -1.
     */
    public int getSRID(int columnIndex)
    {
        int srid = -1;

        if(!_typeName.get(columnIndex).equalsIgnoreCase("st_geometry"))
        {
            return srid;
        }

        if(!DatabaseTypes.friendDBMS( _databaseProductName))
        {
            return srid;
        }

        Statement stmt = null;
        ResultSet rs = null;

        String sql = null;
        // Without an owner the query matches by table and column name only, so tables of that name
        // under several owners can each match, and only the first row returned is used.
        if (_srcOwner == null) {
            sql = "select ST_Geometry::ST_SRIDFromBaseType(STC.base_type_str)" + //NOT NLS-able
                  " from sys.systabcol STC join sys.systable ST" + //NOT NLS-able
                  " on ST.table_id=STC.table_id" + //NOT NLS-able
                  " where ST.table_name=" + ParserUtils.toSQLString(_srcTable) + //NOT NLS-able
                  " and STC.column_name=" + ParserUtils.toSQLString(_columnName.get(columnIndex)); //NOT NLS-able
        }
        else {
            sql = "select ST_Geometry::ST_SRIDFromBaseType(STC.base_type_str)" + //NOT NLS-able
                  " from ( sys.systabcol STC join sys.systable ST" + //NOT NLS-able
                  " on ST.table_id=STC.table_id )" + //NOT NLS-able
                  " join sys.sysuser SU " + //NOT NLS-able
                  "on SU.user_id=ST.creator" + //NOT NLS-able
                  " where ST.table_name=" + ParserUtils.toSQLString(_srcTable) + //NOT NLS-able
                  " and STC.column_name=" + ParserUtils.toSQLString(_columnName.get(columnIndex)) + //NOT NLS-able
                  " and SU.user_name=" + ParserUtils.toSQLString(_srcOwner); //NOT NLS-able
        }

        try
        {
            stmt = _odbcConnection.createStatement();
            rs = Fortify.checkedExecuteQuery(stmt, sql);
            if(rs.next())
            {
                srid = rs.getInt(1);
                // getInt returns 0 for SQL NULL, so wasNull is checked to keep -1 instead.
                if(rs.wasNull())
                {
                    srid = -1;
                }
            }
        }
        catch(SQLException ex)
        {
        }
        finally
        {
            if(rs != null)
            {
                try
                {
                    rs.close();
                }
                catch(SQLException ex) {};
            }

            if(stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch(SQLException ignoreEx) {}
            }
        }

        return srid;
    }

    /**
     * A column counts as nullable if IS_NULLABLE is exactly YES, or otherwise if the NULLABLE code
     * is 1; for example, a null IS_NULLABLE with code 1 is nullable.
     */
    public boolean isNullableColumn(int columnIndex) {
        boolean nullable = false;

        String s = _isNullable.get(columnIndex);
        nullable = s != null && s.equals("YES");
        if (!nullable)
            nullable = (_nullable.get(columnIndex) == 1);
        
        return nullable;
    }

    /**
     * A failed advance is stored and reported as true, so the caller goes on to getRowData, which
     * throws the stored error; false only means the rows are used up.
     */
    public boolean moveNext() {
        try {
            return _dataResultSet.next();
        }
        catch(SQLException ex) {
            _nextRowError = ex;
            return true;
        }
    }

    /**
     * Reads _columnCount values by 1-based position and picks each conversion from the cached
     * result column types.
     */
    public Vector<Object> getRowData() throws IOException {
        Vector<Object> v;
        Object obj;
        InputStream is = null;
        int i;
        try {
            // The stored error is not cleared here, so once it is set every later call throws it.
            if (_nextRowError != null)
                throw _nextRowError;
            v = new Vector<Object>();
            for (i=1; i <= _columnCount; i++) {
                // build up the values to be inserted
                int type = _dataResultSetType[i - 1];

                if (type == java.sql.Types.INTEGER) {
                    // An unsigned INTEGER can exceed the int range, so it is read as a Long; for
                    // example 4000000000 fits a long but not an int.
                    if (_dataResultSetIsSigned[i-1])
                        obj = _dataResultSet.getObject(i);
                    else
                        obj = Long.valueOf(_dataResultSet.getLong(i));
                } else if (type == java.sql.Types.TINYINT) {
                    // A TINYINT is always returned as an Integer.
                    obj = Integer.valueOf(_dataResultSet.getInt(i));
                } else if (type == java.sql.Types.BIGINT) {
                    // An unsigned BIGINT goes through BigDecimal, because values above
                    // Long.MAX_VALUE do not fit a long.
                    if (_dataResultSetIsSigned[i-1])
                        obj = Long.valueOf(_dataResultSet.getLong(i));
                    else
                        obj = _dataResultSet.getBigDecimal(i);
                } else if (type == java.sql.Types.TIMESTAMP) {
                    obj = _dataResultSet.getTimestamp(i);
                } else {
                    obj = _dataResultSet.getObject(i);
                    // Blob contents are copied into a byte array in 1024-byte chunks, so the value
                    // no longer depends on the Blob object.
                    if (obj instanceof Blob) {
                        try {
                            Blob blob = (Blob)obj;
                            is = blob.getBinaryStream();
                            ByteArrayOutputStream bo = new ByteArrayOutputStream();
                            byte[] buf = new byte[1024];
                            int size;
                            while ((size = is.read(buf)) != -1) {
                                bo.write(buf, 0, size);
                            }
                            obj = bo.toByteArray();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                }
                                catch(IOException ignore) {
                                    ;
                                }
                            }
                        }
                    }
                }

                // Primitive getters such as getLong return 0 for SQL NULL, so wasNull turns those
                // values into null; it reflects whichever getter ran last for this column.
                if (_dataResultSet.wasNull()) {
                    obj = null;
                }
                v.addElement(obj);
            }
        }
        catch(SQLException ex) {
            // SQL errors, including the stored one, become an IOException that carries only the
            // driver message.
            throw new IOException(ex.getLocalizedMessage());
        }

        return v;
    }

    public boolean keepGoing(ISQLConnection connection) {
        return InputStatement.keepGoing(connection);
    }

    private static boolean dbgEnabled() {
        return false;
    }

}
