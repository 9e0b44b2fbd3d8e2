/*
 * Interns three-level names made of an owner, an object and a child name. getInstance keys a
 * static cache by the dotted SQL name and builds one instance per key. The constructor gives the
 * superclass the SQL name, a display name led by the child name, and the three parts with double
 * quotes removed, then shares the owned object's name through OwnedObjectName's factory.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class TripleObjectName extends ObjectName {
    /**
     * Entries are only added, so every distinct owner, object and name triple keeps a single
     * instance.
     */
    private static final Map<String, TripleObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final OwnedObjectName objectOname;
    final String name;

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of TripleObjectName for a given object owner, object name and name.
     */
    static TripleObjectName getInstance(String objectOwner, String objectName, String name) {
        final String sqlName = buildSQLName(objectOwner, objectName, name);
        TripleObjectName rv = cache.get(sqlName);
        if (rv == null) {
            rv = new TripleObjectName(objectOwner, objectName, name);
            cache.put(sqlName, rv);
        }
        return rv;
    }

    static String buildSQLName(String objectOwner, String objectName, String name) {
        // Parts are joined as given: owner o, object t and name n give "o.t.n".
        return objectOwner + '.' + objectName + '.' + name;
    }

    static String buildDisplayName(String objectOwner, String objectName, String name) {
        // The child name comes first, then the object with its owner: the same inputs display as
        // "n - t (o)".
        return Utils.removeDoubleQuotes(name) + " - " + Utils.removeDoubleQuotes(objectName) + " (" + Utils.removeDoubleQuotes(objectOwner) + ')';
    }

    // CONSTRUCTOR
    // ===========

    private TripleObjectName(String objectOwner, String objectName, String name) {
        super(buildSQLName(objectOwner, objectName, name), buildDisplayName(objectOwner, objectName, name), Utils.removeDoubleQuotes(objectOwner), Utils.removeDoubleQuotes(objectName), Utils.removeDoubleQuotes(name));
        // Only the object part is resolved to a shared OwnedObjectName; the child name is kept as
        // the raw string.
        this.objectOname = OwnedObjectName.getInstance(objectOwner, objectName);
        this.name = name;
    }
}
