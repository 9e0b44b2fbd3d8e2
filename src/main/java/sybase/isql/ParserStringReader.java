package sybase.isql;

import java.io.StringReader;

/**
 * The SQL text handed to a parser: an editor batch or one line typed at the
 * console. In console mode (the only other maker, isql.execute, hands over a
 * plain StringReader) a statement the line leaves unfinished is completed with
 * further lines from the console's standard input.
 */
class ParserStringReader extends StringReader {
    private final boolean _consoleLine;

    ParserStringReader(String s) {
        super(s);
        // Decided once, when the reader is made: with no options yet, or in GUI mode, it is never
        // a console line.
        _consoleLine = isql.options != null && !isql.options.useGUI;
    }

    /** True when more lines may be read from the console to finish a statement. */
    boolean isConsoleLine() {
        return _consoleLine;
    }
}
