package sybase.isql;

import java.io.IOException;
import java.util.Vector;

/**
 * The columns and rows of data to be added to a table
 * (ISQLConnection.createTable and addTableData). Columns are numbered from 0.
 */
interface TableGenitor {

    /**
     * The column indexes passed to the other methods run from 0 to getColumnCount() - 1.
     */
    int getColumnCount();

    /**
     * True when getColumnName gives the names of the table columns the values
     * go to; false when the values go to the table columns in their order.
     */
    boolean knowsColumnNames();

    /**
     * Meaningful when knowsColumnNames returns true.
     */
    String getColumnName(int columnIndex);

    /** The data type of the column of a table to be created. */
    DataTypeMetaData getColumnTypeMetaData(int columnIndex);

    /** The length or precision of the column of a table to be created. */
    int getColumnWidth(int columnIndex);

    /**
     * The digits after the decimal point, paired with the precision from getColumnWidth.
     */
    int getColumnScale(int columnIndex);

    boolean isColumnInPrimaryKey(int columnIndex);

    /** The spatial reference system of a spatial column, -1 for none. */
    int getSRID(int columnIndex);

    boolean isNullableColumn(int columnIndex);

    /** Moves to the next row; false when there is none. */
    boolean moveNext();

    /** The values of the current row, in column order (null: NULL). */
    Vector<Object> getRowData() throws IOException;

    /** False when the user asked to stop. */
    boolean keepGoing(ISQLConnection connection);
}
