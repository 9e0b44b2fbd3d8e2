package sybase.isql;

import java.text.Collator;

/**
 * The owner and name of a database object, as the table and procedure
 * browsers list it. With sortByOwnerThenName set, objects show as owner.name
 * and sort by owner first; otherwise they show and sort by name alone.
 *
 */
public class OwnerAndName implements Comparable<OwnerAndName> {

    /**
     * Shared by all instances; changing it reorders them, so lists sorted earlier must be sorted
     * again.
     */
    static boolean sortByOwnerThenName = false;
    String owner;
    String name;

    private static final Collator _collator = Collator.getInstance();

    OwnerAndName(String own, String nam) {
        owner = own;
        name = nam;
    }

    public String toString() {
        if (sortByOwnerThenName && owner != null) {
            return owner + "." + name;
        }
        return name;
    }

    public int compareTo(OwnerAndName other) {
        int rc;
        if (sortByOwnerThenName) {
            rc = compare(owner, other.owner);
            if (rc == 0) {
                rc = compare(toString(), other.toString());
            }
        } else {
            rc = compare(toString(), other.toString());
            // Ties on name fall back to owner, so one name under two owners never compares equal.
            if (rc == 0) {
                rc = compare(owner, other.owner);
            }
        }
        return rc;
    }

    private static int compare(String a, String b) {
        // Null sorts before any string.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return _collator.compare(a, b);
    }

    /**
     * Returns the name (owner.name when withOwner and there is an owner), each
     * part quoted when it is not a plain identifier, ready to go into SQL.
     */
    String getQualifiedName(boolean withOwner) {
        String n = quote(name);
        // An empty owner counts as no owner.
        return (withOwner && owner != null && owner.length() > 0) ? quote(owner) + "." + n : n;
    }

    static String quote(String identifier) {
        // Plain identifiers stay bare; others get double quotes with inner quotes doubled, so my"t
        // becomes "my""t".
        if (identifier.matches("[A-Za-z_][A-Za-z0-9_$#@]*")) {
            return identifier;
        }
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
