package sybase.isql;

/**
 * Debug output of Interactive SQL: the maker's debug log (com.sybase.util.Dbg),
 * switched on by the system property "sybase.debug".
 */
class Dbg extends com.sybase.util.Dbg {

    /**
     * The private constructor means this class is never instantiated.
     */
    private Dbg() {
    }
}
