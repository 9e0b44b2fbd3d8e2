/*
 * Enumerates system privileges and maps each constant to two text forms: a privilege name with
 * spaces in place of underscores, and a role name wrapped in SYS_ and _ROLE. Each constant
 * computes both forms in its instance fields. A static initializer then copies them into two
 * lookup maps. The two decode methods read those maps and return null for text that matches no
 * constant. The maps are filled only during class initialization and are read-only afterwards.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the system privileges.
 */
enum SASystemPrivilege {
    /**
     * Declaration order matters only for values(); lookups go through the name maps, so a newly
     * added constant is registered under both of its names without further changes.
     */
    ACCESS_DISK_INFORMATION,
    ACCESS_USER_PASSWORD,
    ALTER_ANY_INDEX,
    ALTER_ANY_MATERIALIZED_VIEW,
    ALTER_ANY_OBJECT,
    ALTER_ANY_OBJECT_OWNER,
    ALTER_ANY_PROCEDURE,
    ALTER_ANY_SEQUENCE,
    ALTER_ANY_TABLE,
    ALTER_ANY_TEXT_CONFIGURATION,
    ALTER_ANY_TRIGGER,
    ALTER_ANY_VIEW,
    ALTER_DATABASE,
    ALTER_DATATYPE,
    BACKUP_DATABASE,
    CHANGE_PASSWORD,
    CHECKPOINT,
    COMMENT_ANY_OBJECT,
    CREATE_ANY_INDEX,
    CREATE_ANY_MATERIALIZED_VIEW,
    CREATE_ANY_MUTEX_SEMAPHORE,
    CREATE_ANY_OBJECT,
    CREATE_ANY_PROCEDURE,
    CREATE_ANY_SEQUENCE,
    CREATE_ANY_TABLE,
    CREATE_ANY_TEXT_CONFIGURATION,
    CREATE_ANY_TRIGGER,
    CREATE_ANY_VIEW,
    CREATE_DATABASE_VARIABLE,
    CREATE_DATATYPE,
    CREATE_EXTERNAL_REFERENCE,
    CREATE_MATERIALIZED_VIEW,
    CREATE_MESSAGE,
    CREATE_PROCEDURE,
    CREATE_PROXY_TABLE,
    CREATE_TABLE,
    CREATE_TEXT_CONFIGURATION,
    CREATE_VIEW,
    DEBUG_ANY_PROCEDURE,
    DELETE_ANY_TABLE,
    DROP_ANY_INDEX,
    DROP_ANY_MATERIALIZED_VIEW,
    DROP_ANY_MUTEX_SEMAPHORE,
    DROP_ANY_OBJECT,
    DROP_ANY_PROCEDURE,
    DROP_ANY_SEQUENCE,
    DROP_ANY_TABLE,
    DROP_ANY_TEXT_CONFIGURATION,
    DROP_ANY_VIEW,
    DROP_CONNECTION,
    DROP_DATATYPE,
    DROP_MESSAGE,
    EXECUTE_ANY_PROCEDURE,
    INSERT_ANY_TABLE,
    LOAD_ANY_TABLE,
    MANAGE_ANY_DATABASE_VARIABLE,
    MANAGE_ANY_DBSPACE,
    MANAGE_ANY_EVENT,
    MANAGE_ANY_EXTERNAL_ENVIRONMENT,
    MANAGE_ANY_EXTERNAL_OBJECT,
    MANAGE_ANY_LDAP_SERVER,
    MANAGE_ANY_LOGIN_POLICY,
    MANAGE_ANY_MIRROR_SERVER,
    MANAGE_ANY_OBJECT_PRIVILEGE,
    MANAGE_ANY_PROPERTY_HISTORY,
    MANAGE_ANY_SPATIAL_OBJECT,
    MANAGE_ANY_STATISTICS,
    MANAGE_ANY_TRACE_SESSION,
    MANAGE_ANY_USER,
    MANAGE_ANY_WEB_SERVICE,
    MANAGE_AUDITING,
    MANAGE_CACHED_PLANS,
    MANAGE_CERTIFICATES,
    MANAGE_LISTENERS,
    MANAGE_ODATA,
    MANAGE_PROFILING,
    MANAGE_REPLICATION,
    MANAGE_ROLES,
    MANAGE_TIME_ZONE,
    MONITOR,
    NOTIFY_TRACE_EVENT,
    OFFLINE_RESET_PASSWORD,
    READ_CLIENT_FILE,
    READ_FILE,
    REORGANIZE_ANY_OBJECT,
    SELECT_PUBLIC_DATABASE_VARIABLE,
    SELECT_ANY_TABLE,
    SEND_EMAIL,
    SERVER_OPERATOR,
    SET_ANY_PUBLIC_OPTION,
    SET_ANY_SECURITY_OPTION,
    SET_ANY_SYSTEM_OPTION,
    SET_ANY_USER_DEFINED_OPTION,
    SET_USER,
    TRUNCATE_ANY_TABLE,
    UPDATE_PUBLIC_DATABASE_VARIABLE,
    UPDATE_ANY_MUTEX_SEMAPHORE,
    UPDATE_ANY_TABLE,
    UPGRADE_ROLE,
    USE_ANY_SEQUENCE,
    VALIDATE_ANY_OBJECT,
    VERIFY_ODATA,
    WRITE_CLIENT_FILE,
    WRITE_FILE;

    /**
     * Keyed by the spaced privilege name, e.g. ALTER_ANY_INDEX is stored under "ALTER ANY INDEX".
     * Constant names contain no spaces, so no two constants map to the same key.
     */
    private static final Map<String, SASystemPrivilege> SYSPRIV_NAME_MAP = new HashMap<>();
    /**
     * Keyed by the role name, e.g. CHECKPOINT is stored under "SYS_CHECKPOINT_ROLE".
     */
    private static final Map<String, SASystemPrivilege> ROLE_NAME_MAP = new HashMap<>();
    static {
        // We store:
        // 1) the system privilege name: the constant name with underscores replaced by spaces.
        for(SASystemPrivilege v : values()) {
            // Enum constants, including their instance fields, are built before this static block
            // runs, so every constant's names are already set here.
            SYSPRIV_NAME_MAP.put(v.systemPrivilegeName, v);
        }
        // 2) the role name.
        for(SASystemPrivilege v : values()) {
            ROLE_NAME_MAP.put(v.roleName, v);
        }
    }

    /**
     * Decode a system privilege name.
     *
     * The name is the constant name with underscores replaced by spaces.
     *
     * @param systemPrivilegeName : system privilege name
     * @return the system privilege or null if not found.
     */
    static SASystemPrivilege decodeSystemPrivilegeName(String systemPrivilegeName) {
        // The match is exact and case-sensitive: "alter any index" and "ALTER_ANY_INDEX" both
        // return null, and so does a null argument.
        return SYSPRIV_NAME_MAP.get(systemPrivilegeName);
    }

    /**
     * Decode a role name
     *
     * @param roleName : role name
     * @return the system privilege or null if not found.
     */
    static SASystemPrivilege decodeRoleName(String roleName) {
        // Expects the role name without surrounding double quotes. "SYS_MONITOR_ROLE" gives
        // MONITOR, but the quoted form returns null, which is why UserObjectName strips the quotes
        // before calling.
        return ROLE_NAME_MAP.get(roleName);
    }

    // INSTANCE
    // ========

    final String systemPrivilegeName = name().replace('_', ' ');
    /**
     * Keeps the underscores of the constant name, unlike systemPrivilegeName: SET_USER gives
     * "SYS_SET_USER_ROLE".
     */
    final String roleName = "SYS_" + name() + "_ROLE";
}
