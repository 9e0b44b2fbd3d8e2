/*
 * Interns names of server capabilities. getInstance keys a static cache by the dotted server and
 * capability name and builds one instance per key. The constructor gives the superclass the SQL
 * and display names, the server part with double quotes removed and the capability part with
 * single quotes removed, then resolves the server name through ObjectName's factory.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class ServerCapabilityObjectName extends ObjectName {
    /**
     * Entries are only added, never removed, so one instance per server and capability pair
     * persists.
     */
    private static final Map<String, ServerCapabilityObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final ObjectName serverOname;
    final String capabilityName;

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of ServerCapabilityObjectName for a given server name and capability name.
     */
    static ServerCapabilityObjectName getInstance(String serverOname, String capabilityName) {
        final String sqlName = buildSQLName(serverOname, capabilityName);
        ServerCapabilityObjectName rv = cache.get(sqlName);
        if (rv == null) {
            rv = new ServerCapabilityObjectName(serverOname, capabilityName);
            cache.put(sqlName, rv);
        }
        return rv;
    }

    static String buildSQLName(String serverOname, String capabilityName) {
        // Example: server "srv" and capability "c" give "srv.c"; nothing is stripped.
        return serverOname + '.' + capabilityName;
    }

    static String buildDisplayName(String serverOname, String capabilityName) {
        // Unlike the SQL parts passed below, the display name keeps any quotes, e.g. "srv - c".
        return serverOname + " - " + capabilityName;
    }

    // CONSTRUCTOR
    // ===========

    private ServerCapabilityObjectName(String serverOname, String capabilityName) {
        // Server and capability are cleaned differently: double quotes are removed from the server
        // part, single quotes from the capability part.
        super(buildSQLName(serverOname, capabilityName), buildDisplayName(serverOname, capabilityName), Utils.removeDoubleQuotes(serverOname), Utils.removeSingleQuotes(capabilityName));
        this.serverOname = ObjectName.getInstance(serverOname);
        this.capabilityName = capabilityName;
    }
}
