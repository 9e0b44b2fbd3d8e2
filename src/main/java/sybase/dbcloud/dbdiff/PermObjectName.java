/*
 * Interns names for permission grants that pair an object with a grantee, keyed by
 * "object.grantee". The display form "object -> grantee" uses the text exactly as passed. The two
 * components go through removeDoubleQuotes, so sorting is by object and then by grantee. Each
 * instance also links to the interned ObjectName of the object and the UserObjectName of the
 * grantee.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/** Represents a Permission grant, i.e, a 2-element name (object, grantee). */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class PermObjectName extends ObjectName {
    private static final Map<String, PermObjectName> cache = new HashMap<String, PermObjectName>();
    private static int cacheHits = 0;
    private static int total = 0;

    final ObjectName objectOname;
    final UserObjectName granteeOname;

    /** Return a PermObjectName that reuses components where possible. */
    static PermObjectName getInstance(String objectName, String granteeName) {
        final String sqlName = buildSQLName(objectName, granteeName);
        PermObjectName result = cache.get(sqlName);
        if (result == null)
            cache.put(sqlName, result = new PermObjectName(objectName, granteeName));
        return result;
    }

    static String buildSQLName(String objectName, String granteeName) {
        // Example: "t" and "g" give "t"."g". The same string is the cache key and the sqlName.
        return objectName + '.' + granteeName;
    }

    static String buildDisplayName(String objectName, String granteeName) {
        // Unlike the components, the display text keeps any quotes.
        return objectName + " -> " + granteeName;
    }

    private PermObjectName(String objectSQLName, String granteeSQLName) {
        super(buildSQLName(objectSQLName, granteeSQLName), buildDisplayName(objectSQLName, granteeSQLName),
                Utils.removeDoubleQuotes(objectSQLName), Utils.removeDoubleQuotes(granteeSQLName));

        // The object goes through ObjectName.getInstance, so even a dotted object name is treated
        // as one component there.
        objectOname = ObjectName.getInstance(objectSQLName);
        granteeOname = UserObjectName.getInstance(granteeSQLName);
    }
}
