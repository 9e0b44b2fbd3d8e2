/*
 * Interns names of subscriptions, built from a publication's owner and name, a subscriber and an
 * optional subscription value. getInstance derives the SQL name and uses it as the key of a static
 * cache, creating at most one instance per key. The constructor gives the superclass the SQL name,
 * a display name and four cleaned parts. It also resolves the publication through OwnedObjectName
 * and the subscriber through UserObjectName.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class SubscriptionObjectName extends ObjectName {
    private static final Map<String, SubscriptionObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final OwnedObjectName publicationOname;
    final UserObjectName subscriberOname;
    final String subscriptionValue;

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of SubscriptionObjectName for a given publication owner name, publication name, subscriber and subscription value.
     */
    static SubscriptionObjectName getInstance(String publicationOwnerOname, String publicationName, String subscriberOname,
                                              String subscriptionValue) {
        final String sqlName = buildSQLName(publicationOwnerOname, publicationName, subscriberOname, subscriptionValue);
        // The value is part of the key, so subscriptions that differ only in value get separate
        // instances.
        SubscriptionObjectName rv = cache.get(sqlName);
        if (rv == null) {
            rv = new SubscriptionObjectName(publicationOwnerOname, publicationName, subscriberOname, subscriptionValue);
            cache.put(sqlName, rv);
        }
        return rv;
    }

    static String buildSQLName(String publicationOwnerOname, String publicationName, String subscriberOname,
                               String subscriptionValue) {
        // A null subscriptionValue drops the suffix; otherwise the value is wrapped as ."(value)".
        // Owner o, publication p, subscriber u and value v give o.p.u."(v)", and with a null value
        // o.p.u.
        return publicationOwnerOname + '.' + publicationName + '.' + subscriberOname + (subscriptionValue != null ? ".\"(" + subscriptionValue + ")\"" : "");
    }

    static String buildDisplayName(String publicationOwnerOname, String publicationName, String subscriberOname,
                                   String subscriptionValue) {
        // Publication first, owner in parentheses: the same inputs give "p (o) - u (v)". Double
        // quotes are removed from the names and single quotes from the value.
        return Utils.removeDoubleQuotes(publicationName)
                + " (" + Utils.removeDoubleQuotes(publicationOwnerOname) + ") - "
                + Utils.removeDoubleQuotes(subscriberOname)
                + (subscriptionValue != null ? " (" + Utils.removeSingleQuotes(subscriptionValue) + ')' : "");
    }

    // CONSTRUCTOR
    // ===========

    private SubscriptionObjectName(String publicationOwnerOname, String publicationName, String subscriberOname,
                                   String subscriptionValue) {
        // The value part passes through removeSingleQuotes while the three name parts lose double
        // quotes, matching the display name's cleaning.
        super(buildSQLName(publicationOwnerOname, publicationName, subscriberOname, subscriptionValue),
                buildDisplayName(publicationOwnerOname, publicationName, subscriberOname, subscriptionValue),
                Utils.removeDoubleQuotes(publicationOwnerOname),
                Utils.removeDoubleQuotes(publicationName),
                Utils.removeDoubleQuotes(subscriberOname),
                Utils.removeSingleQuotes(subscriptionValue));
        this.publicationOname = OwnedObjectName.getInstance(publicationOwnerOname, publicationName);
        // Going through UserObjectName means a subscriber named in SYS_..._ROLE form is flagged as
        // a system privilege and displayed by its spaced privilege name.
        this.subscriberOname = UserObjectName.getInstance(subscriberOname);
        this.subscriptionValue = subscriptionValue;
    }
}
