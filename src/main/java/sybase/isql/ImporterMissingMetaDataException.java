package sybase.isql;

/**
 * The database cannot describe the table the data is imported into.
 */
class ImporterMissingMetaDataException extends Exception {

    /**
     * Only the message carries the reason; there is no cause.
     */
    ImporterMissingMetaDataException(String message) {
        super(message);
    }
}
