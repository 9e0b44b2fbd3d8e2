package sybase.isql;

/**
 * The base resource class of the Interactive SQL error and warning messages
 * (ErrorMessages and its translations).
 */
class ErrorMessagesBase extends ISQLResource {

    /**
     * The name under which these messages are looked up. It matches ErrorMessages.
     */
    static String getName() {
        return "ErrorMessages";
    }
}
