package sybase.isql;

/**
 * Where a statement lies in the text the parser was given: 1-based lines and
 * columns as the SQL editor counts them (a tab advances to the next multiple
 * of the editor's indent size, '\r' takes no column). The end is the position
 * just after the statement's last character.
 */
class StatementLocation {
    int startLine;
    int startColumn;
    int endLine;
    int endColumn;

    StatementLocation(int startLine, int startColumn, int endLine, int endColumn) {
        this.startLine = startLine;
        this.startColumn = startColumn;
        this.endLine = endLine;
        this.endColumn = endColumn;
    }

    @Override
    public String toString() {
        return startLine + ":" + startColumn + "-" + endLine + ":" + endColumn;
    }
}
