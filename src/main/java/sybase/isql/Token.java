package sybase.isql;

/**
 * A token of the statement parser. kind is one of the token kinds of the
 * parser's constants (ASAParserConstants, HANAParserConstants; EOF = 0);
 * image is the text as written. Lines and columns are 1-based, the end
 * position is that of the last character.
 */
class Token {
    int kind;
    int beginLine;
    int beginColumn;
    int endLine;
    int endColumn;
    String image;
    Token next;
    Token specialToken;

    // Offsets in the parser's text: first character and just after the last.
    int beginOffset;
    /**
     * endOffset - beginOffset is the length of the text; "abc" at offset 10 gives 10 and 13.
     */
    int endOffset;

    // True for the command delimiter and for a line holding only "go".
    boolean delimiter;

    Token() {
    }

    Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    /**
     * Returns the image, so a token prints as its text.
     */
    @Override
    public String toString() {
        return image;
    }
}
