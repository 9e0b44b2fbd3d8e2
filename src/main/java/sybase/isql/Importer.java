package sybase.isql;

import java.io.IOException;
import java.sql.SQLException;

/**
 * One source of data for the INPUT statement (a text file, a database table,
 * an Excel file ...). InputStatement calls, in this order, open, readMetaData,
 * createTable, populateTable and close.
 */
interface Importer {

    /** Opens the source. */
    boolean open(ISQLConnection connection) throws IOException;

    /** Reads the description of the columns of the source. */
    void readMetaData(ISQLConnection connection)
        throws IOException, ImporterFileFormatException, ImporterMissingMetaDataException,
        ImporterFailedException;

    /** Creates the destination table when it does not exist (and may be created). */
    boolean createTable(ISQLConnection connection) throws IOException, SQLException, ImporterFileFormatException;

    /** Adds the rows of the source to the destination table. */
    boolean populateTable(ISQLConnection connection) throws IOException, ImporterFailedException;

    /** Closes the source. */
    boolean close() throws IOException;
}
