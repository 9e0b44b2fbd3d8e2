package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes the name of a user or a role.
 *
 * Role names of the form SYS_*_ROLE are recognized as system privileges.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class UserObjectName extends ObjectName {
    private static final Map<String, UserObjectName> cache = new HashMap<>();
    private static int cacheHits;
    private static int total;

    // OBJECT DATA
    // ===========

    final boolean isSystemPrivilege;

    // FACTORY METHODS
    // ===============

    static UserObjectName getInstance(String userName) {
        // Keyed by the raw name, so a quoted and an unquoted spelling of one user are separate
        // instances with the same display name.
        UserObjectName rv = cache.get(userName);
        if (rv == null) {
            rv = new UserObjectName(userName);
            cache.put(userName, rv);
        }
        return rv;
    }

    static String getDisplayName(String userName) {
        userName = Utils.removeDoubleQuotes(userName);

        // System privileges (e.g. SYS_CHANGE_PASSWORD_ROLE) will be displayed as e.g. "CHANGE PASSWORD".
        final String rv;
        // Looked up after quote removal. The match is exact, so only SYS_<constant>_ROLE in the
        // same case is recognized.
        final SASystemPrivilege systemPrivilege = SASystemPrivilege.decodeRoleName(userName);
        if (systemPrivilege != null) {
            rv = systemPrivilege.systemPrivilegeName;
        }
        else {
            rv = userName;
        }
        return rv;
    }

    // CONSTRUCTOR
    // ===========

    private UserObjectName(String name) {
        super(name, getDisplayName(name), name);

        // Same test as getDisplayName, so isSystemPrivilege is true exactly when the display name
        // is a system privilege name.
        isSystemPrivilege = SASystemPrivilege.decodeRoleName(Utils.removeDoubleQuotes(name)) != null;
    }

    // OVERRIDES
    // =========

    /**
     * Sort names that are not system privileges before system privileges, each group by display name.
     */
    @Override
    public int compareTo(ObjectName o) {
        if (o == this)
            return 0;
        // Comparing with any other ObjectName subclass throws ClassCastException.
        final UserObjectName other = (UserObjectName) o;
        final int i1 = this.isSystemPrivilege ? 1 : 0,
                i2 = other.isSystemPrivilege ? 1 : 0;
        if (i1 < i2)
            return -1;
        if (i1 > i2)
            return +1;
        return Dbdiff.COLLATOR.compare(displayName, other.displayName);
    }


}
