package sybase.isql;

import java.util.Arrays;

/**
 * Debug output of Interactive SQL, written to standard error. The kinds of
 * debug output that are on are named, separated by commas, in the system
 * property "sybase.debug" ("all" or "*" turns every kind on). Messages that
 * are not of a kind are written when any kind is on.
 */
class Dbg {

    private Dbg() {
    }

    /** Whether debug output of the kind is on. */
    static boolean enabled(String kind) {
        String on = System.getProperty("sybase.debug");
        if (on == null || kind == null) {
            return false;
        }
        return Arrays.stream(on.split(",")).map(String::trim)
                .anyMatch(k -> k.equals("*") || k.equalsIgnoreCase("all") || k.equalsIgnoreCase(kind));
    }

    private static boolean anyEnabled() {
        String on = System.getProperty("sybase.debug");
        return on != null && !on.trim().isEmpty();
    }

    static void printlnEx(String message) {
        if (anyEnabled()) {
            System.err.println(message);
        }
    }

    static void printlnEx(Throwable t, String message) {
        if (anyEnabled()) {
            System.err.println(message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }

    /** The class name and identity of the object, for debug output. */
    static String getSignature(Object o) {
        if (o == null) {
            return "null";
        }
        return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }
}
