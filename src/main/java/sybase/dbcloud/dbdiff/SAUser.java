package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.List;

/**
 * Describes a user or a role.
 */
class SAUser extends SAObject {
    final UserObjectName oname;
    final boolean isPlainRole;
    final String password;

    /**
     * List of authorities granted to this user or role.
     */
    final List<String> authorities;

    SAUser(String name, boolean isPlainRole, String password, List<String> authorities) {
        this.oname = UserObjectName.getInstance(name);
        this.isPlainRole = isPlainRole;
        this.password = password;
        // Wrapped, not copied, so later changes to the caller's list show through.
        this.authorities = Collections.unmodifiableList(authorities);
    }
}
