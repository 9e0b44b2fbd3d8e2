package sybase.isql;

import java.io.PrintStream;
import java.io.Reader;

/**
 * The statement parser for Adaptive Server Enterprise (Transact-SQL; token
 * kinds of ASAParserConstants).
 */
class ASEParser extends ScriptParser implements ASAParserConstants {

    ASEParser(Reader input) {
        // Shares ASAParserConstants with ASAParser; the DB_ASE kind is the only difference.
        super(input, ISQLConnection.DB_ASE, tokenImage, T_SEMICOLON, T_IDENTIFIER, T_NUMBER, T_SINGLE_QUOTED_STRING,
                T_DOUBLE_QUOTED_STRING, false);
    }

    /** Prints the state of the running parser (crash reports). */
    static void getCurrentParserState(PrintStream out) {
        printCurrentParserState(out);
    }
}
