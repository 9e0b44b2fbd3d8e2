/*
 * Interns names of synchronization subscriptions, built from publication owner, publication name,
 * subscriber and subscription name. The static cache key includes all four parts, but the SQL name
 * handed to the superclass carries only the first three. The subscription name therefore appears
 * only in the display name and in its own field. The publication is resolved through
 * OwnedObjectName and the subscriber through the plain ObjectName factory.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class SyncSubscriptionObjectName extends ObjectName {
    private static final Map<String, SyncSubscriptionObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final OwnedObjectName publicationOname;
    final ObjectName subscriberOname;
    final String subscriptionName;

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of SyncSubscriptionObjectName for a given publication owner name, publication name, subscriber and subscription name.
     */
    static SyncSubscriptionObjectName getInstance(String publicationOwnerOname, String publicationName,
                                                  String subscriberOname, String subscriptionName) {
        // Owner o, publication p, subscriber u and subscription s give key "o.p.u.s", while the
        // instance's SQL name is "o.p.u". Two subscription names on the same publication and
        // subscriber yield distinct instances that share one SQL name.
        final String sqlName = buildSQLName(publicationOwnerOname, publicationName, subscriberOname) + '.' + subscriptionName;
        SyncSubscriptionObjectName rv = cache.get(sqlName);
        if (rv == null) {
            rv = new SyncSubscriptionObjectName(publicationOwnerOname, publicationName, subscriberOname, subscriptionName);
            cache.put(sqlName, rv);
        }
        return rv;
    }

    static String buildSQLName(String publicationOwnerOname, String publicationName, String subscriberOname) {
        // Builds only the three-part form; getInstance appends the subscription name separately
        // for its cache key.
        return publicationOwnerOname + '.' + publicationName + '.' + subscriberOname;
    }

    static String buildDisplayName(String publicationOwnerOname, String publicationName, String subscriberOname,
                                   String subscriptionName) {
        // The same inputs display as "p (o) - u (s)", with double quotes removed from every part,
        // the subscription name included.
        return Utils.removeDoubleQuotes(publicationName)
                + " (" + Utils.removeDoubleQuotes(publicationOwnerOname) + ") - "
                + Utils.removeDoubleQuotes(subscriberOname)
                + " (" + Utils.removeDoubleQuotes(subscriptionName) + ')';
    }

    // CONSTRUCTOR
    // ===========

    private SyncSubscriptionObjectName(String publicationOwnerOname, String publicationName, String subscriberOname,
                                       String subscriptionName) {
        // Only three cleaned parts are passed, matching the three-part SQL name.
        super(buildSQLName(publicationOwnerOname, publicationName, subscriberOname), buildDisplayName(publicationOwnerOname, publicationName, subscriberOname, subscriptionName),
                Utils.removeDoubleQuotes(publicationOwnerOname),
                Utils.removeDoubleQuotes(publicationName),
                Utils.removeDoubleQuotes(subscriberOname));
        this.publicationOname = OwnedObjectName.getInstance(publicationOwnerOname, publicationName);
        // The subscriber uses the plain ObjectName factory, so no system-privilege check applies
        // here, unlike in SubscriptionObjectName.
        this.subscriberOname = ObjectName.getInstance(subscriberOname);
        this.subscriptionName = subscriptionName;
    }
}
