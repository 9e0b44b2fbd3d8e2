package sybase.isql;

import java.io.StringReader;

/**
 * The SQL text handed to a parser: an editor batch or one line typed at the
 * console. When the console's input loop made it (Console hands over single
 * lines), a statement the line leaves unfinished is completed with further
 * lines from the console's standard input.
 */
class ParserStringReader extends StringReader {
    private final boolean _consoleLine;

    ParserStringReader(String s) {
        super(s);
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        _consoleLine = caller == Console.class && !isql.options.useGUI;
    }

    /** True when more lines may be read from the console to finish a statement. */
    boolean isConsoleLine() {
        return _consoleLine;
    }
}
