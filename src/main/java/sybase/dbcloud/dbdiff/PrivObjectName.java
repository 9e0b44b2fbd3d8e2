/*
 * Interns names for role grants that pair a role with a grantee, keyed by "role.grantee". The
 * display form is "role <- grantee", with each part passed through removeDoubleQuotes. The
 * components are role then grantee, so sorting is by role first. Both the role and the grantee
 * resolve to interned UserObjectName instances, since roles and users share that naming.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/** Represents a role privilege grant, i.e, a 2-element name (role, grantee). */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class PrivObjectName extends ObjectName {
    private static final Map<String, PrivObjectName> cache = new HashMap<String, PrivObjectName>();
    private static int cacheHits = 0;
    private static int total = 0;

    final UserObjectName roleOname;
    final UserObjectName granteeOname;

    /** Return a PrivObjectName that reuses components where possible. */
    static PrivObjectName getInstance(String roleName, String granteeName) {
        final String sqlName = buildSQLName(roleName, granteeName);
        PrivObjectName result = cache.get(sqlName);
        if (result == null)
            cache.put(sqlName, result = new PrivObjectName(roleName, granteeName));
        return result;
    }

    static String buildSQLName(String roleName, String granteeName) {
        final StringBuilder buf = new StringBuilder();
        // Example: "r" and "g" give "r"."g". The getInstance cache key matches this sqlName.
        buf.append(roleName).append('.').append(granteeName);
        return buf.toString();
    }

    static String buildDisplayName(String roleName, String granteeName) {
        final StringBuilder buf = new StringBuilder().append(Utils.removeDoubleQuotes(roleName));
        // The arrow points from grantee to role, the opposite of the "->" used for permission
        // grants.
        buf.append(" <- ").append(Utils.removeDoubleQuotes(granteeName));
        return buf.toString();
    }

    private PrivObjectName(String roleSQLName, String granteeSQLName) {
        super(buildSQLName(roleSQLName, granteeSQLName), buildDisplayName(roleSQLName, granteeSQLName),
                Utils.removeDoubleQuotes(roleSQLName), Utils.removeDoubleQuotes(granteeSQLName));

        // The role resolves as a user name, so it shares UserObjectName's cache with the grantee.
        roleOname = UserObjectName.getInstance(roleSQLName);
        granteeOname = UserObjectName.getInstance(granteeSQLName);
    }
}
