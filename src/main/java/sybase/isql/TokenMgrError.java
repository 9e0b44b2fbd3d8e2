package sybase.isql;

/**
 * The text of a statement cannot be split into tokens: an illegal character,
 * an unterminated string or an unterminated comment.
 */
class TokenMgrError extends Error {
    private static final long serialVersionUID = 1L;

    /** An illegal character or unterminated quoted text. */
    static final int LEXICAL_ERROR = 0;
    /** A comment that is not closed before the end of the text. */
    static final int UNTERMINATED_COMMENT = 1;

    /**
     * Either LEXICAL_ERROR or UNTERMINATED_COMMENT.
     */
    final int errorCode;

    // Offset in the parser's text where the offending text starts.
    int errorOffset;

    TokenMgrError(String message, int reason) {
        super(message);
        errorCode = reason;
    }

    /**
     * The message of an illegal character at the line and column, with the
     * text it starts (near; may be null).
     */
    static String lexicalError(int line, int column, char ch, String near) {
        String rsc = ErrorMessages.getName();
        String chText = ch < ' ' ? String.format("\\u%04x", (int) ch) : String.valueOf(ch);
        // A null or empty near text picks the message without the near part.
        if (near == null || near.isEmpty()) {
            return ISQLResource.getFormattedString(rsc, "LexicalError", Integer.toString(line),
                    Integer.toString(column), chText, Integer.toString(ch));
        }
        return ISQLResource.getFormattedString(rsc, "LexicalErrorNear", Integer.toString(line),
                Integer.toString(column), chText, Integer.toString(ch), near);
    }
}
