/*
 * Interns names for permission grants on owned objects as three parts, owner, object and grantee,
 * keyed by "owner.object.grantee". The display form is "object (owner) -> grantee". The components
 * are owner, object and grantee in that order, so sorting is by owner, then object, then grantee.
 * Each instance links to the OwnedObjectName of the object and the UserObjectName of the grantee,
 * both through their own caches.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/** Represents a Permission grant on an owned object, i.e, a 3-element name (owner, object, grantee). */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class PermOwnedObjectName extends ObjectName {
    private static final Map<String, PermOwnedObjectName> cache = new HashMap<String, PermOwnedObjectName>();
    private static int cacheHits = 0;
    private static int total = 0;

    final OwnedObjectName objectOname;
    final UserObjectName granteeOname;

    /** Return a PermOwnedObjectName that reuses components where possible. */
    static PermOwnedObjectName getInstance(String ownerName, String objectName, String granteeName) {
        final String sqlName = buildSQLName(ownerName, objectName, granteeName);
        PermOwnedObjectName result = cache.get(sqlName);
        if (result == null)
            cache.put(sqlName, result = new PermOwnedObjectName(ownerName, objectName, granteeName));
        return result;
    }

    static String buildSQLName(String ownerName, String objectName, String granteeName) {
        // Example: "u", "t" and "g" give "u"."t"."g". This string is both the cache key and the
        // sqlName.
        return ownerName + '.' + objectName + '.' + granteeName;
    }

    static String buildDisplayName(String ownerName, String objectName, String granteeName) {
        // Matches the OwnedObjectName display form, name then owner in parentheses, with the
        // grantee appended after an arrow.
        final StringBuilder buf = new StringBuilder().append(Utils.removeDoubleQuotes(objectName));
        buf.append(" (").append(Utils.removeDoubleQuotes(ownerName)).append(')');
        buf.append(" -> ").append(Utils.removeDoubleQuotes(granteeName));
        return buf.toString();
    }

    private PermOwnedObjectName(String ownerSQLName, String objectSQLName, String granteeSQLName) {
        super(buildSQLName(ownerSQLName, objectSQLName, granteeSQLName),
                buildDisplayName(ownerSQLName, objectSQLName, granteeSQLName),
                Utils.removeDoubleQuotes(ownerSQLName), Utils.removeDoubleQuotes(objectSQLName), Utils.removeDoubleQuotes(granteeSQLName));

        // Going through OwnedObjectName.getInstance returns the same instance that other code gets
        // for identical owner and object text.
        objectOname = OwnedObjectName.getInstance(ownerSQLName, objectSQLName);
        granteeOname = UserObjectName.getInstance(granteeSQLName);
    }
}
