package sybase.isql;

/**
 * Ends parsing at once: EXIT (or an on_error action that quits) or the user
 * cancelled. The callers stop executing when they catch it.
 */
class UserAbortedParsingError extends Error {
    private static final long serialVersionUID = 1L;

    /**
     * Because this extends Error, catch blocks for Exception do not stop it on its way up to the
     * callers.
     */
    UserAbortedParsingError() {
        super(ISQLResource.getISQLString(GeneralResources.getName(), "Aborted by user"));
    }

    UserAbortedParsingError(String message) {
        super(message);
    }
}
