package sybase.isql;

import java.io.PrintStream;
import java.io.Reader;

/**
 * The statement parser for SQL Anywhere, SAP IQ, UltraLite and databases of
 * other kinds (token kinds of ASAParserConstants).
 */
class ASAParser extends ScriptParser implements ASAParserConstants {

    ASAParser(Reader input) {
        // Same token kinds as ASEParser; only the database kind passed up differs.
        super(input, ISQLConnection.DB_ASA, tokenImage, T_SEMICOLON, T_IDENTIFIER, T_NUMBER, T_SINGLE_QUOTED_STRING,
                T_DOUBLE_QUOTED_STRING, false);
    }

    /** Prints the state of the running parser (crash reports). */
    static void getCurrentParserState(PrintStream out) {
        printCurrentParserState(out);
    }
}
