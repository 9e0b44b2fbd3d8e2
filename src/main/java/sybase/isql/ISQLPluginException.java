package sybase.isql;

/**
 * Thrown by a plug-in when it cannot carry out a request, such as connecting
 * to or disconnecting from a database. The cause, if any, is the underlying
 * exception (often a SQLException).
 */
public class ISQLPluginException extends Exception {

    public ISQLPluginException(String message) {
        super(message);
    }

    public ISQLPluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public ISQLPluginException(Throwable cause) {
        // The cause's localized message becomes this message, so a null cause gives a null
        // message.
        super(cause == null ? null : cause.getLocalizedMessage(), cause);
    }
}
