package sybase.isql;

/**
 * A column of a table (TableInfo) or of a result set Interactive SQL makes
 * itself (StaticResultSet).
 */
class ColumnInfo {
    String name;
    DataTypeMetaData type;
    /** The length or precision. */
    int width;
    int scale;
    boolean nullable;
    /** The 1-based position of the column. */
    int ordinal;

    ColumnInfo() {
    }

    /**
     * Argument order differs from field order: type, ordinal, name, width, scale, nullable.
     */
    ColumnInfo(DataTypeMetaData type, int ordinal, String name, int width, int scale, boolean nullable) {
        this.type = type;
        this.ordinal = ordinal;
        this.name = name;
        this.width = width;
        this.scale = scale;
        this.nullable = nullable;
    }
}
