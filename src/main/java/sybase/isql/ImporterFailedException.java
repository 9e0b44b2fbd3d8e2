package sybase.isql;

import java.sql.SQLException;

/**
 * The data could not be imported; the message tells why.
 */
class ImporterFailedException extends Exception {

    ImporterFailedException(String message) {
        super(message);
    }

    /**
     * Keeps the SQLException as the cause, so its details can be reached through getCause.
     */
    ImporterFailedException(String message, SQLException cause) {
        super(message, cause);
    }
}
