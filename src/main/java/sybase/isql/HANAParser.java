package sybase.isql;

import java.io.Reader;

/**
 * The statement parser for SAP HANA (token kinds of HANAParserConstants;
 * '%' starts a comment that ends with the line).
 */
class HANAParser extends ScriptParser implements HANAParserConstants {

    HANAParser(Reader input) {
        // The statement separator, names, numbers and both quoted string forms use the token kinds
        // of HANAParserConstants.
        super(input, ISQLConnection.DB_HANA, tokenImage, T_SEMICOLON, T_IDENTIFIER, T_NUMBER, T_SINGLE_QUOTED_STRING,
                T_DOUBLE_QUOTED_STRING, true);
    }
}
