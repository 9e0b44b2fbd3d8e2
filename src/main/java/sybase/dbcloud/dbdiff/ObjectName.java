/*
 * Interns names of objects in a SQL Anywhere database by their exact SQL text, so repeated lookups
 * of the same string return one shared instance. Each instance holds the SQL form, a display form
 * and a fixed list of components. Equality and hashing compare only the SQL form, ignoring case.
 * Ordering compares the components one at a time with Dbdiff.COLLATOR and then by count.
 * Subclasses in this package pass their own component lists through the package-private
 * constructor.
 */
package sybase.dbcloud.dbdiff;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A representation of the name of an object in a SQL Anywhere database.
 */
public class ObjectName implements Comparable<ObjectName> {
    /**
     * Keyed by the exact SQL string, so "a" and "A" become two cached instances that are still
     * equal under equals().
     */
    private static final Map<String,ObjectName> cache = new HashMap<String, ObjectName>();
    private static int cacheHits = 0;
    private static int total = 0;

    public final String sqlName;
    public final String displayName;
    final List<String> components;

    /** Return an ObjectName that reuses components where possible. */
    static ObjectName getInstance(String sqlName) {
        ObjectName result = cache.get(sqlName);
        // A plain name has a single component, the SQL name as given. Its display name is the SQL
        // name passed through removeSingleQuotes and then removeDoubleQuotes.
        if (result == null)
            cache.put(sqlName, result = new ObjectName(sqlName, Utils.removeDoubleQuotes(Utils.removeSingleQuotes(sqlName)), sqlName));
        return result;
    }
    
    ObjectName(String sqlName, String displayName, String ...components) {
        this.sqlName = sqlName;
        this.displayName = displayName;
        // Arrays.asList wraps the varargs array, and the unmodifiable view keeps callers from
        // changing the component list.
        this.components = Collections.unmodifiableList(Arrays.asList(components));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (o == null || !o.getClass().equals(this.getClass()))
            return false;
        ObjectName oname = (ObjectName)o;
        // The getClass() check above means an OwnedObjectName never equals a plain ObjectName,
        // even when both have the same SQL text.
        return (sqlName == null ? oname.sqlName == null : sqlName.equalsIgnoreCase(oname.sqlName));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Lowercasing before hashing keeps hashCode consistent with the case-insensitive equals.
        final String str = (sqlName != null ? sqlName.toLowerCase() : null);
        hash = 31 * hash + (str != null ? str.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return sqlName;
    }

    @Override
    public int compareTo(ObjectName o) {
        if (o == this)
            return 0;
        // Example: components [a, b] against [a] compare equal on the one shared slot, so sz0 (2)
        // > sz1 (1) and the result is 1; the shorter name sorts first.
        final int sz0 = components.size();
        final int sz1 = o.components.size();
        final int sz = Math.min(sz0, sz1);
        for (int i = 0; i < sz; ++i) {
            final int cmp = Dbdiff.COLLATOR.compare(components.get(i), o.components.get(i));
            if (cmp != 0)
                return cmp;
        }
        if (sz0 == sz1)
            return 0;
        return (sz0 < sz1 ? -1 : 1);
    }
}
