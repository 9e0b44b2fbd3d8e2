package sybase.isql;

import com.sybase.util.SybMessageFormat;

import java.io.IOException;
import java.util.Iterator;

/**
 * Reads an Excel workbook through the ODBC importer. The worksheet plays the role of the source
 * table, and there is no database or owner level.
 */
class ExcelImporter extends ODBCImporter {

    ExcelImporter(InputOutputOptions options) {
        super(options);

        String sheet = options.getExcelWorksheet();

        // on Excel, worksheet names have a trailing '$'.
        // if the given worksheet name isn't suffixed with '$'
        // then add the suffix (to be user friendly)
        if (sheet != null && !sheet.isEmpty() && sheet.charAt(sheet.length() -1) != '$') {
            sheet += "$";
        }

        _srcDatabase = null;    // always null for Excel
        _srcOwner = null;       // always null for Excel
        _srcTable = sheet;      // worksheet name is the source table...or null if not specified
    }


    @Override
    public void readMetaData(ISQLConnection conn) throws IOException, ImporterFileFormatException, ImporterMissingMetaDataException, ImporterFailedException {

        super.readMetaData(conn);

        // This reads the raw option, not the '$'-suffixed name stored in _srcTable. A null or
        // empty value triggers the fallback below.
        String sheetName = _options.getExcelWorksheet();


        // the user didn't specify a worksheet.
        // fall back to the first worksheet that has a table name
        if (sheetName == null || sheetName.isEmpty()) {
            // Picks the first non-null table name. If every entry is null, _srcTable keeps its
            // constructor value and no columns are dropped.
            for (String table : _columnTable) {
                if (table != null) {
                    // use the first table name as the source
                    _srcTable = table;

                    // remove all other columns
                    for (int i=_columnCount-1; i>=0; i--) {
                        if (!table.equalsIgnoreCase(_columnTable.get(i))) {
                            _columnTable.remove(i);
                            _columnName.remove(i);
                            _dataType.remove(i);
                            _typeName.remove(i);
                            _columnSize.remove(i);
                            _decimalDigits.remove(i);
                            _nullable.remove(i);
                            _default.remove(i);
                            _charByteLength.remove(i);
                            _isNullable.remove(i);
                            _isPrimaryKey.remove(i);
                            _columnCount--;
                        }
                    }

                    break;
                }
            }
        }

        // check for duplicate column names - return failure if we encounter duplicate names
        for (int i=0; i<_columnName.size()-1; i++) {
            String sourceColumn = _columnName.get(i);

            for (int j=i+1; j<_columnName.size(); j++) {
                if (sourceColumn.equals(_columnName.get(j))) {
                    throw new ImporterFailedException(
                        SybMessageFormat.format(ISQLResource.getISQLString(ErrorMessages.getName(), "IMPORTER_SRC_TABLE_HAS_DUP_COLUMN_NAMES"),
                                                new Object[]{(i+1), (j+1), sourceColumn}));
                }
            }
        }
    }

}
