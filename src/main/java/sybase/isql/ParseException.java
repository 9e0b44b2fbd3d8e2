package sybase.isql;

/**
 * A statement could not be parsed or carried out; the message is the one
 * shown to the user.
 */
class ParseException extends Exception {
    /**
     * Exception is Serializable, so a fixed id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 1L;

    // The token at which the error was found (may be null).
    Token currentToken;

    /**
     * The generic syntax-error message is looked up in the message resources.
     */
    ParseException() {
        super(ISQLResource.getISQLString(ErrorMessages.getName(), "Syntax error"));
    }

    ParseException(String message) {
        super(message);
    }

    ParseException(String message, Token token) {
        super(message);
        currentToken = token;
    }
}
