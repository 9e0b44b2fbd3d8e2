/*
 * Interns owner-qualified names such as tables and procedures, keyed by the joined SQL text
 * "owner.name". The display form is "name (owner)", and the components are owner then name, so
 * sorting groups names by owner first. Each instance also links to the owner's interned
 * UserObjectName. The cache here is separate from the base class cache.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * equals and hashCode come from ObjectName and compare class and SQL text, so the extra fields
 * here play no part in equality.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class OwnedObjectName extends ObjectName {
    private static final Map<String,OwnedObjectName> cache = new HashMap<String, OwnedObjectName>();
    private static int cacheHits = 0;
    private static int total = 0;

    final UserObjectName owner;
    final String name;

    /** Return a OwnedObjectName that reuses components where possible. */
    static OwnedObjectName getInstance(String ownerSQLName, String name) {
        // The cache key is built exactly as the constructor builds sqlName, so each key equals its
        // instance's SQL name.
        final String sqlName = buildSQLName(ownerSQLName, name);
        OwnedObjectName result = cache.get(sqlName);
        if (result == null)
            cache.put(sqlName, result = new OwnedObjectName(ownerSQLName, name));
        return result;
    }

    static String buildSQLName(String owner, String name) {
        final StringBuilder buf = new StringBuilder();
        // For example, "u" and "t" join to "u"."t" with no change to the quotes.
        buf.append(owner).append('.').append(name);
        return buf.toString();
    }

    static String buildDisplayName(String owner, String name) {
        // Name first and owner in parentheses, each passed through removeDoubleQuotes.
        final StringBuilder buf = new StringBuilder().append(Utils.removeDoubleQuotes(name));
        buf.append(" (").append(Utils.removeDoubleQuotes(owner)).append(')');
        return buf.toString();
    }

    private OwnedObjectName(String owner, String name) {
        super(buildSQLName(owner, name), buildDisplayName(owner, name), Utils.removeDoubleQuotes(owner), Utils.removeDoubleQuotes(name));
        // The owner resolves through UserObjectName's own cache, and name is stored with its
        // quotes as given.
        this.owner = UserObjectName.getInstance(owner);
        this.name = name;
    }
}
