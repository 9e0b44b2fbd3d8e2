/*
 * Classifies SQL text as an insert, update, delete or merge by tokenizing it with the connection's
 * parser.
 */
package sybase.isql;

import java.io.StringReader;

/*
 * This class wraps up some infrastructure for guessing what kind
 * of statement is being executed.
 */
class ISQLEngine  {
    static final int UNKNOWN = 0;
    static final int INSERT = 1;
    static final int UPDATE = 2;
    static final int DELETE = 3;
    static final int MERGE = 4;

    /**
     * Returns UNKNOWN unless the text parses as exactly one statement whose first token is one of
     * the four keywords and every later occurrence of those keywords is the same one; for example
     * MERGE ... WHEN MATCHED THEN UPDATE gives UNKNOWN, while INSERT INTO t SELECT ... gives
     * INSERT.
     */
    static int guessUpdateType(ISQLConnection conn, String sql) {
    	int val = UNKNOWN;
    	ISQLParser p = ParserUtils.getParser(null, conn, new StringReader(sql+"\n\n"));
        if(p.getStatementLocations().size() == 1) {
            p.ReInit(new StringReader(sql+"\n\n"));
            Token token = p.getNextToken();
            if(token.image.equalsIgnoreCase("insert")) {
		val = INSERT;
	    } else if(token.image.equalsIgnoreCase("update")) {
		val = UPDATE;
	    } else if(token.image.equalsIgnoreCase("delete")) {
		val = DELETE;
	    } else if(token.image.equalsIgnoreCase("merge")) {
		val = MERGE;
	    } else {
		return UNKNOWN;
	    }
	    
	    while(true) {
		token = p.getNextToken();
		// Kind 0 is the end-of-input token, so reaching it means no conflicting keyword was found.
		if(token.kind == 0) {
		    return val;
		}
		int token_val = 0;
		if(token.image.equalsIgnoreCase("insert")) {
		    token_val = INSERT;
		} else if(token.image.equalsIgnoreCase("update")) {
		    token_val = UPDATE;
		} else if(token.image.equalsIgnoreCase("delete")) {
		    token_val = DELETE;
		} else if(token.image.equalsIgnoreCase("merge")) {
		    token_val = MERGE;
		} else {
		    continue;
		}
		if(token_val != val) return UNKNOWN;
	    }
	}
	return val;
    }
 
}
