/*
 * Interns names of event schedules. getInstance builds the dotted SQL name from the event and
 * schedule names and returns one shared instance per SQL name from a static cache. The constructor
 * passes the superclass the SQL name, a display name, and both parts with double quotes removed.
 * It resolves the event part through ObjectName's own factory.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the FindBugs warning about adding fields without overriding equals; equality stays as
 * ObjectName defines it.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class ScheduleObjectName extends ObjectName {
    /**
     * Keyed by SQL name; entries are only ever added, so each distinct event and schedule pair
     * keeps one instance.
     */
    private static final Map<String, ScheduleObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final ObjectName eventOname;
    final String scheduleName;

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of ScheduleObjectName for a given event name and schedule name.
     */
    static ScheduleObjectName getInstance(String eventOname, String scheduleName) {
        final String sqlName = buildSQLName(eventOname, scheduleName);
        ScheduleObjectName rv = cache.get(sqlName);
        if (rv == null) {
            rv = new ScheduleObjectName(eventOname, scheduleName);
            cache.put(sqlName, rv);
        }
        return rv;
    }

    static String buildSQLName(String eventOname, String scheduleName) {
        // Parts are joined as given, quotes included: event "E" and schedule "S" give "E.S".
        return eventOname + '.' + scheduleName;
    }

    static String buildDisplayName(String eventOname, String scheduleName) {
        // Each part goes through Utils.removeDoubleQuotes before being joined with " - ", event
        // first.
        return Utils.removeDoubleQuotes(eventOname) + " - " + Utils.removeDoubleQuotes(scheduleName);
    }

    // CONSTRUCTOR
    // ===========

    private ScheduleObjectName(String eventOname, String scheduleName) {
        super(buildSQLName(eventOname, scheduleName), buildDisplayName(eventOname, scheduleName), Utils.removeDoubleQuotes(eventOname), Utils.removeDoubleQuotes(scheduleName));
        this.eventOname = ObjectName.getInstance(eventOname);
        this.scheduleName = scheduleName;
    }
}
