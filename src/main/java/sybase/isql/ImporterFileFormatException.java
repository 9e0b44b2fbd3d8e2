package sybase.isql;

/**
 * The source of an import is not in the format it was expected to be in.
 */
class ImporterFileFormatException extends Exception {

    /**
     * Only the message carries the reason; there is no cause.
     */
    ImporterFileFormatException(String message) {
        super(message);
    }
}
