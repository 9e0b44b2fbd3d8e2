package sybase.isql;

/**
 * The columns of a table, in column order.
 */
class TableInfo {
    /**
     * One entry per column, with index 0 being the first column.
     */
    ColumnInfo[] column;
}
