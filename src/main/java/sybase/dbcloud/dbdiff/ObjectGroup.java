/*
 * Declares a fixed catalog of object groups used by the dbdiff package, each pairing an optional
 * display name with an unmodifiable set of ObjectType values and an ordered, unmodifiable list of
 * StatementType entries, each tagged with a set of Flags. The same StatementType can sit in
 * several groups, or twice in one group with different flags. COMMENT is the most widely shared.
 * All data is fixed when the enum class initializes, so the Utils.messageFormat calls made by most
 * constants run at that point, once. After that every field is read-only, and no group or entry
 * changes at runtime.
 */
package sybase.dbcloud.dbdiff;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * This enum is used to group similar object types
 */
public enum ObjectGroup
{
    /**
     * Groups three table kinds, so displayTypeName is null. ALTER_TABLE_ADD_FOREIGN_KEY appears
     * twice, once with FOREIGN_TABLE and once with PRIMARY_TABLE. The entries live in a List, not
     * a Set, so both are kept in declaration order. Several entries here carry the COMMENT flag,
     * and CREATE_TRIGGER also carries SOURCE.
     */
    TABLE(null,
    		EnumSet.of(ObjectType.TABLE, ObjectType.GBLTEMP_TABLE, ObjectType.PROXY_TABLE),
            new StatementTypeWithFlags(StatementType.CREATE_TABLE),
            new StatementTypeWithFlags(StatementType.CREATE_GLOBAL_TEMPORARY_TABLE),
            new StatementTypeWithFlags(StatementType.CREATE_EXISTING_TABLE),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.ALTER_INDEX_PRIMARY_KEY_RENAME),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_UNIQUE, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE, Flags.UNIQUE_CONSTRAINT_RENAME_INDEX, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY, Flags.FOREIGN_TABLE, Flags.FOREIGN_KEY_RENAME_CONSTRAINT, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY, Flags.PRIMARY_TABLE, Flags.FOREIGN_KEY_RENAME_CONSTRAINT, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_INDEX, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_TEXT_INDEX, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_TRIGGER, Flags.COMMENT, Flags.SOURCE),
            new StatementTypeWithFlags(StatementType.GRANT_PERMS)
    ),
    /**
     * Covers plain and materialized views, with a null display name. It repeats the index, text
     * index, trigger and grant entries of TABLE with the same flags, but none of TABLE's key or
     * constraint entries. It adds a bare SOURCE entry, which TABLE lacks.
     */
    VIEW(null,
    		EnumSet.of(ObjectType.VIEW, ObjectType.MATERIALIZED_VIEW),
            new StatementTypeWithFlags(StatementType.CREATE_VIEW),
            new StatementTypeWithFlags(StatementType.ALTER_VIEW_DISABLE),
            new StatementTypeWithFlags(StatementType.CREATE_MATERIALIZED_VIEW),
            new StatementTypeWithFlags(StatementType.ALTER_MATERIALIZED_VIEW_ADD_PCTFREE),
            new StatementTypeWithFlags(StatementType.ALTER_MATERIALIZED_VIEW_ENCRYPTED),
            new StatementTypeWithFlags(StatementType.ALTER_MATERIALIZED_VIEW_DISABLE_USE_IN_OPTIIMIZATION),
            new StatementTypeWithFlags(StatementType.ALTER_MATERIALIZED_VIEW_DISABLE),
            new StatementTypeWithFlags(StatementType.ALTER_MATERIALIZED_VIEW_IMMEDIATE_REFRESH),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.SOURCE),
            new StatementTypeWithFlags(StatementType.CREATE_INDEX, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_TEXT_INDEX, Flags.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_TRIGGER, Flags.COMMENT, Flags.SOURCE),
            new StatementTypeWithFlags(StatementType.GRANT_PERMS)
    ),
    /**
     * Four key, constraint and index object types share this group. CREATE_TABLE and
     * CREATE_GLOBAL_TEMPORARY_TABLE appear here only with PRIMARY_KEY_ONLY, which marks them apart
     * from TABLE's bare entries for the same types. The foreign key entry has only the
     * FOREIGN_TABLE variant, and none of these entries carry COMMENT.
     */
    INDEX(null,
    		EnumSet.of(ObjectType.FOREIGN_KEY, ObjectType.UNIQUE_CONSTRAINT_UNNAMED, ObjectType.UNIQUE_CONSTRAINT_NAMED, ObjectType.INDEX),
            new StatementTypeWithFlags(StatementType.CREATE_TABLE, Flags.PRIMARY_KEY_ONLY),
            new StatementTypeWithFlags(StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, Flags.PRIMARY_KEY_ONLY),
            new StatementTypeWithFlags(StatementType.ALTER_INDEX_PRIMARY_KEY_RENAME),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_UNIQUE),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE, Flags.UNIQUE_CONSTRAINT_RENAME_INDEX),
            new StatementTypeWithFlags(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY, Flags.FOREIGN_TABLE, Flags.FOREIGN_KEY_RENAME_CONSTRAINT),
            new StatementTypeWithFlags(StatementType.CREATE_INDEX),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * Unlike the groups above, this one gets its display name from Utils.messageFormat called with
     * a key. An exception thrown there would stop ObjectGroup from initializing at all, not just
     * this constant.
     */
    TEXT_INDEX(Utils.messageFormat("TXTINDEX_TYPE_TXTINDEX"),
    		EnumSet.of(ObjectType.TEXT_INDEX),
            new StatementTypeWithFlags(StatementType.CREATE_TEXT_INDEX),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * Holds one create entry followed by five separate ALTER_TEXT_CONFIGURATION entries and
     * COMMENT, each unflagged.
     */
    TEXT_CONFIGURATION(Utils.messageFormat("TXTCONFIG_TYPE_TXTCONFIG"),
    		EnumSet.of(ObjectType.TEXT_CONFIGURATION),
            new StatementTypeWithFlags(StatementType.CREATE_TEXT_CONFIGURATION),
            new StatementTypeWithFlags(StatementType.ALTER_TEXT_CONFIGURATION_TERM_BREAKER),
            new StatementTypeWithFlags(StatementType.ALTER_TEXT_CONFIGURATION_MINIMUM_TERM_LENGTH),
            new StatementTypeWithFlags(StatementType.ALTER_TEXT_CONFIGURATION_MAXIMUM_TERM_LENGTH),
            new StatementTypeWithFlags(StatementType.ALTER_TEXT_CONFIGURATION_PREFILTER),
            new StatementTypeWithFlags(StatementType.ALTER_TEXT_CONFIGURATION_STOPLIST),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * A standalone trigger group whose CREATE_TRIGGER entry has no flags. The TABLE and VIEW
     * groups list the same statement type with COMMENT and SOURCE.
     */
    TRIGGER(Utils.messageFormat("TRIGGER_TYPE_TRIGGER"),
    		EnumSet.of(ObjectType.TRIGGER),
            new StatementTypeWithFlags(StatementType.CREATE_TRIGGER),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.SOURCE)
    ),
    /**
     * Procedures and functions share one group with a null display name. GRANT_EXECUTE is also
     * listed under USER.
     */
    PROCEDURE(null,
    		EnumSet.of(ObjectType.PROCEDURE, ObjectType.FUNCTION),
            new StatementTypeWithFlags(StatementType.CREATE_PROCEDURE),
            new StatementTypeWithFlags(StatementType.CREATE_FUNCTION),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.SOURCE),
            new StatementTypeWithFlags(StatementType.GRANT_EXECUTE)
    ),
    EVENT(Utils.messageFormat("EVENT_TYPE_EVENT"),
    		EnumSet.of(ObjectType.EVENT),
            new StatementTypeWithFlags(StatementType.CREATE_EVENT),
            new StatementTypeWithFlags(StatementType.ALTER_EVENT_ADD_SCHEDULE),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.SOURCE)
    ),
    /**
     * DOMAIN has a single entry and, unlike most single-type groups, no COMMENT entry.
     */
    DOMAIN(Utils.messageFormat("DOMAIN_TYPE_DOMAIN"),
        EnumSet.of(ObjectType.DOMAIN),
        new StatementTypeWithFlags(StatementType.CREATE_DOMAIN)
    ),
    SEQUENCE(Utils.messageFormat("SEQUENCEGEN_TYPE_SEQUENCEGEN"),
            EnumSet.of(ObjectType.SEQUENCE),
            new StatementTypeWithFlags(StatementType.CREATE_SEQUENCE),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.GRANT_USAGE_ON_SEQUENCE)
    ),
    /**
     * Maps only the database variable object type and has no COMMENT entry.
     */
    VARIABLE(Utils.messageFormat("VARIABLE_TYPE_VARIABLE"),
            EnumSet.of(ObjectType.DATABASE_VARIABLE),
            new StatementTypeWithFlags(StatementType.CREATE_DATABASE_VARIABLE)
    ),
    SPATIAL_REFERENCE_SYSTEM(Utils.messageFormat("SPATIALREFSYS_TYPE_SPATIALREFSYS"),
    		EnumSet.of(ObjectType.SPATIAL_REFERENCE_SYSTEM),
            new StatementTypeWithFlags(StatementType.CREATE_SPATIAL_REFERENCE_SYSTEM),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    SPATIAL_UNIT_OF_MEASURE(Utils.messageFormat("UNITOFMEASURE_TYPE_UNITOFMEASURE"),
    		EnumSet.of(ObjectType.SPATIAL_UNIT_OF_MEASURE),
            new StatementTypeWithFlags(StatementType.CREATE_SPATIAL_UNIT_OF_MEASURE),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * The only entry besides COMMENT is an ALTER statement, not a CREATE.
     */
    EXTERNAL_ENVIRONMENT(Utils.messageFormat("EXTENV_TYPE_EXTENV"),
    		EnumSet.of(ObjectType.EXTERNAL_ENVIRONMENT),
            new StatementTypeWithFlags(StatementType.ALTER_EXTERNAL_ENVIRONMENT),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    EXTERNAL_ENVIRONMENT_OBJECT(Utils.messageFormat("EXTENVOBJ_TYPE_EXTENVOBJ"),
    		EnumSet.of(ObjectType.EXTERNAL_ENVIRONMENT_OBJECT),
            new StatementTypeWithFlags(StatementType.INSTALL_EXTERNAL_OBJECT),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    JAVA_CLASS(Utils.messageFormat("JAVACLASS_TYPE_JAVACLASS"),
    		EnumSet.of(ObjectType.JAVA_CLASS),
            new StatementTypeWithFlags(StatementType.INSTALL_JAVA),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    JAVA_JAR(Utils.messageFormat("JARFILE_TYPE_JARFILE"),
    		EnumSet.of(ObjectType.JAVA_JAR),
            new StatementTypeWithFlags(StatementType.INSTALL_JAVA_UPDATE_JAR),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * USER has one object type, yet its display name is null. It carries the longest entry list.
     * GRANT_ROLE, CREATE_OR_REPLACE_ROLE and the three GRANT_SYSPRIV variants each appear twice,
     * with PRIV_ROLE and with PRIV_GRANTEE. GRANT_MEMBERSHIP_IN_GROUP appears with GROUP and with
     * MEMBER. SET_PUBLIC_DB_PUBLISHER_OPTION appears once bare and once with PUBLISHER_NAME.
     * GRANT_PERMS is flagged GRANTEE here but is bare in TABLE and VIEW.
     */
    USER(null,
    		EnumSet.of(ObjectType.USER),
            new StatementTypeWithFlags(StatementType.GRANT_CONNECT_OR_CREATE_ROLE),
            new StatementTypeWithFlags(StatementType.CREATE_ROLE_FOR_USER),
            new StatementTypeWithFlags(StatementType.GRANT_ROLE, Flags.PRIV_ROLE),
            new StatementTypeWithFlags(StatementType.GRANT_ROLE, Flags.PRIV_GRANTEE),
            new StatementTypeWithFlags(StatementType.CREATE_OR_REPLACE_ROLE, Flags.PRIV_ROLE),
            new StatementTypeWithFlags(StatementType.CREATE_OR_REPLACE_ROLE, Flags.PRIV_GRANTEE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV, Flags.PRIV_ROLE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV_WITH_USER_LIST, Flags.PRIV_ROLE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV_WITH_ROLE_LIST, Flags.PRIV_ROLE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV, Flags.PRIV_GRANTEE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV_WITH_USER_LIST, Flags.PRIV_GRANTEE),
            new StatementTypeWithFlags(StatementType.GRANT_SYSPRIV_WITH_ROLE_LIST, Flags.PRIV_GRANTEE),
            new StatementTypeWithFlags(StatementType.GRANT_MEMBERSHIP_IN_GROUP, Flags.GROUP),
            new StatementTypeWithFlags(StatementType.GRANT_MEMBERSHIP_IN_GROUP, Flags.MEMBER),
            new StatementTypeWithFlags(StatementType.REVOKE_ROLE_PUBLIC),
            new StatementTypeWithFlags(StatementType.REVOKE_MEMBERSHIP_IN_GROUP_PUBLIC),
            new StatementTypeWithFlags(StatementType.GRANT_PUBLISH),
            new StatementTypeWithFlags(StatementType.GRANT_CONSOLIDATE),
            new StatementTypeWithFlags(StatementType.GRANT_REMOTE),
            new StatementTypeWithFlags(StatementType.SET_PUBLIC_DB_PUBLISHER_OPTION),
            new StatementTypeWithFlags(StatementType.SET_PUBLIC_DB_PUBLISHER_OPTION, Flags.PUBLISHER_NAME),
            new StatementTypeWithFlags(StatementType.SET_PUBLIC_OPTION),
            new StatementTypeWithFlags(StatementType.SET_NON_PUBLIC_OPTION),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.ALTER_USER_LOGIN_POLICY),
            new StatementTypeWithFlags(StatementType.GRANT_INTEGRATED_LOGIN),
            new StatementTypeWithFlags(StatementType.GRANT_KERBEROS_LOGIN),
            new StatementTypeWithFlags(StatementType.CREATE_EXTERNLOGIN_OR_ALTER_SERVER),
            new StatementTypeWithFlags(StatementType.CREATE_SUBSCRIPTION),
            new StatementTypeWithFlags(StatementType.SET_REMOTE_OPTION),
            new StatementTypeWithFlags(StatementType.GRANT_PERMS, Flags.GRANTEE),
            new StatementTypeWithFlags(StatementType.GRANT_EXECUTE),
            new StatementTypeWithFlags(StatementType.GRANT_USAGE_ON_SEQUENCE),
            new StatementTypeWithFlags(StatementType.GRANT_CREATE),
            new StatementTypeWithFlags(StatementType.DROP_ROLE)
    ),
    /**
     * ALTER_USER_LOGIN_POLICY is also listed in USER, so that statement type belongs to both
     * groups.
     */
    LOGIN_POLICY(Utils.messageFormat("LOGINPOL_TYPE_LOGINPOL"),
    		EnumSet.of(ObjectType.LOGIN_POLICY),
            new StatementTypeWithFlags(StatementType.CREATE_LOGIN_POLICY),
            new StatementTypeWithFlags(StatementType.ALTER_LOGIN_POLICY_ROOT),
            new StatementTypeWithFlags(StatementType.ALTER_USER_LOGIN_POLICY),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * Integrated and Kerberos login object types share a group with a null display name. Both
     * grant statements also appear in USER.
     */
    LOGIN_MAPPING(null,
    		EnumSet.of(ObjectType.INTEGRATED_LOGIN, ObjectType.KERBEROS_LOGIN),
            new StatementTypeWithFlags(StatementType.GRANT_INTEGRATED_LOGIN),
            new StatementTypeWithFlags(StatementType.GRANT_KERBEROS_LOGIN),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    LDAP_SERVER(Utils.messageFormat("LDAPSERVER_TYPE_LDAPSERVER"),
        EnumSet.of(ObjectType.LDAP_SERVER),
        new StatementTypeWithFlags(StatementType.CREATE_LDAP_SERVER),
        new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * SET_REMOTE_OPTION is shared with USER.
     */
    REMOTE_TYPE(Utils.messageFormat("SRMSGTYPE_TYPE_SRMSGTYPE"),
    		EnumSet.of(ObjectType.REMOTE_TYPE),
            new StatementTypeWithFlags(StatementType.CREATE_REMOTE_TYPE),
            new StatementTypeWithFlags(StatementType.SET_REMOTE_OPTION),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * CREATE_SYNCHRONIZATION_SUBSCRIPTION is also listed in PUBLICATION and
     * SYNCHRONIZATION_SUBSCRIPTION.
     */
    SYNCHRONIZATION_USER(Utils.messageFormat("MLUSER_TYPE_MLUSER"),
    		EnumSet.of(ObjectType.SYNCHRONIZATION_USER),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_USER),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION)
    ),
    /**
     * PUBLICATION lists both kinds of subscription creation alongside its own create and alter
     * entries.
     */
    PUBLICATION(Utils.messageFormat("PUB_TYPE_PUB"),
    		EnumSet.of(ObjectType.PUBLICATION),
            new StatementTypeWithFlags(StatementType.CREATE_PUBLICATION),
            new StatementTypeWithFlags(StatementType.ALTER_PUBLICATION),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION_TO_PUBLICATION),
            new StatementTypeWithFlags(StatementType.COMMENT),
            new StatementTypeWithFlags(StatementType.CREATE_SUBSCRIPTION),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION)
    ),
    SUBSCRIPTION(Utils.messageFormat("SRSUB_TYPE_SRSUB"),
    		EnumSet.of(ObjectType.SUBSCRIPTION),
            new StatementTypeWithFlags(StatementType.CREATE_SUBSCRIPTION)
    ),
    SYNCHRONIZATION_SUBSCRIPTION(Utils.messageFormat("MLSUB_TYPE_MLSUB"),
    		EnumSet.of(ObjectType.SYNCHRONIZATION_SUBSCRIPTION),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION)
    ),
    SYNCHRONIZATION_PROFILE(Utils.messageFormat("SYNCPROF_TYPE_SYNCPROF"),
    		EnumSet.of(ObjectType.SYNCHRONIZATION_PROFILE),
            new StatementTypeWithFlags(StatementType.CREATE_SYNCHRONIZATION_PROFILE),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * GRANT_CREATE also appears in USER, and this group has no COMMENT entry.
     */
    DBSPACE(Utils.messageFormat("DBSPACE_TYPE_DBSPACE"),
            EnumSet.of(ObjectType.DBSPACE),
            new StatementTypeWithFlags(StatementType.CREATE_DBSPACE),
            new StatementTypeWithFlags(StatementType.GRANT_CREATE)
    ),
    /**
     * CREATE_EXTERNLOGIN_OR_ALTER_SERVER is shared by this group, DIRECTORY_SERVER, EXTERNLOGIN
     * and USER.
     */
    REMOTE_SERVER(Utils.messageFormat("REMSERVER_TYPE_REMSERVER"),
    		EnumSet.of(ObjectType.REMOTE_SERVER),
            new StatementTypeWithFlags(StatementType.CREATE_REMOTE_SERVER),
            new StatementTypeWithFlags(StatementType.CALL_SA_UNLOAD_DEFINE_CAPABILITY),
            new StatementTypeWithFlags(StatementType.CREATE_EXTERNLOGIN_OR_ALTER_SERVER)
    ),
    DIRECTORY_SERVER(Utils.messageFormat("DIRSERVER_TYPE_DIRSERVER"),
    		EnumSet.of(ObjectType.DIRECTORY_SERVER),
            new StatementTypeWithFlags(StatementType.CREATE_DIRECTORY_SERVER),
            new StatementTypeWithFlags(StatementType.CREATE_EXTERNLOGIN_OR_ALTER_SERVER)
    ),
    EXTERNLOGIN(Utils.messageFormat("EXTLOGIN_TYPE_EXTLOGIN"),
    		EnumSet.of(ObjectType.EXTERNLOGIN),
            new StatementTypeWithFlags(StatementType.CREATE_EXTERNLOGIN_OR_ALTER_SERVER)
    ),
    SERVICE(Utils.messageFormat("WEBSERVICE_TYPE_WEBSERVICE"),
    		EnumSet.of(ObjectType.SERVICE),
            new StatementTypeWithFlags(StatementType.CREATE_SERVICE),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    PRODUCER(Utils.messageFormat("ODATAPRODUCER_TYPE_ODATAPRODUCER"),
    		EnumSet.of(ObjectType.ODATA_PRODUCER),
            new StatementTypeWithFlags(StatementType.CREATE_ODATA_PRODUCER),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    CERTIFICATE(Utils.messageFormat("CERTIFICATE_TYPE_CERTIFICATE"),
    		EnumSet.of(ObjectType.CERTIFICATE),
            new StatementTypeWithFlags(StatementType.CREATE_CERTIFICATE),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    /**
     * Two object types share this group with a null display name, and each has its own create
     * entry.
     */
    MUTEXSEMAPHORE(null,
    		EnumSet.of(ObjectType.MUTEX, ObjectType.SEMAPHORE),
            new StatementTypeWithFlags(StatementType.CREATE_MUTEX),
            new StatementTypeWithFlags(StatementType.CREATE_SEMAPHORE)
    ),
    TIME_ZONE(Utils.messageFormat("TIMEZONE_TYPE_TIMEZONE"),
    		EnumSet.of(ObjectType.TIME_ZONE),
            new StatementTypeWithFlags(StatementType.CREATE_TIME_ZONE),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    MIRROR_SERVER(Utils.messageFormat("MIRRORSERVER_TYPE_MIRRORSERVER"),
    		EnumSet.of(ObjectType.MIRROR_SERVER),
            new StatementTypeWithFlags(StatementType.CREATE_MIRROR_SERVER),
            new StatementTypeWithFlags(StatementType.ALTER_MIRROR_SERVER),
            new StatementTypeWithFlags(StatementType.COMMENT)
    ),
    MIRROR_OPTION(Utils.messageFormat("MIRROROPTION_TYPE_MIRROROPTION"),
    		EnumSet.of(ObjectType.MIRROR_OPTION),
            new StatementTypeWithFlags(StatementType.SET_MIRROR_OPTION)
    ),
    /**
     * PUBLIC_OPTION and NON_PUBLIC_OPTION pass the same message key, so they get equal display
     * names. They are told apart by their object types and statements.
     */
    PUBLIC_OPTION(Utils.messageFormat("DBOPTION_TYPE_DBOPTION"),
    		EnumSet.of(ObjectType.PUBLIC_DB_PUBLISHER_OPTION, ObjectType.PUBLIC_OPTION),
            new StatementTypeWithFlags(StatementType.SET_PUBLIC_DB_PUBLISHER_OPTION),
            new StatementTypeWithFlags(StatementType.SET_PUBLIC_OPTION)
    ),
    NON_PUBLIC_OPTION(Utils.messageFormat("DBOPTION_TYPE_DBOPTION"),
    		EnumSet.of(ObjectType.NON_PUBLIC_OPTION),
            new StatementTypeWithFlags(StatementType.SET_NON_PUBLIC_OPTION)
    ),
    /**
     * The last constant ends with a semicolon, which closes the constant list so the nested types,
     * fields and constructor can follow.
     */
    MESSAGE(Utils.messageFormat("MESSAGE_TYPE_MESSAGE"),
            EnumSet.of(ObjectType.MESSAGE),
            new StatementTypeWithFlags(StatementType.CREATE_MESSAGE)
    );

    /**
     * The flags have no behavior of their own here. Each tags a StatementTypeWithFlags entry so
     * that two entries with the same StatementType stay distinct.
     */
    enum Flags
    {
        /**
         * Used only in INDEX, on the two table-creation entries.
         */
        PRIMARY_KEY_ONLY, 
        UNIQUE_CONSTRAINT_RENAME_INDEX, 
        FOREIGN_KEY_RENAME_CONSTRAINT,
        FOREIGN_TABLE,
        /**
         * Used only in TABLE. INDEX uses only FOREIGN_TABLE.
         */
        PRIMARY_TABLE,
        /**
         * GROUP and MEMBER are used only in USER, on the GRANT_MEMBERSHIP_IN_GROUP entries.
         */
        GROUP,
        MEMBER,
        /**
         * PRIV_ROLE and PRIV_GRANTEE are used only in USER, paired on each role and
         * system-privilege grant entry.
         */
        PRIV_ROLE,
        PRIV_GRANTEE,
        /**
         * Used only on USER's GRANT_PERMS entry.
         */
        GRANTEE,
        /**
         * Used only on USER's second SET_PUBLIC_DB_PUBLISHER_OPTION entry.
         */
        PUBLISHER_NAME,
        /**
         * Appears only in TABLE and VIEW, on index, constraint, key and trigger entries. It is
         * distinct from the COMMENT statement type that many groups list as a separate entry.
         */
        COMMENT,
        /**
         * Appears only on CREATE_TRIGGER in TABLE and VIEW, always together with COMMENT.
         */
        SOURCE
    }

    /**
     * Null for TABLE, VIEW, INDEX, PROCEDURE, USER, LOGIN_MAPPING and MUTEXSEMAPHORE. Readers must
     * handle null before showing or comparing it.
     */
    final String displayTypeName;
    
    /**
     * Read-only view over the EnumSet built in each constant. It holds one to four types, since
     * EnumSet.of always gets at least one argument here.
     */
    final Set<ObjectType> objectTypes;
    
    /**
     * Order matches the constructor arguments, and duplicates of a StatementType with different
     * flags are kept. For example, TABLE holds 15 entries, two of them
     * ALTER_TABLE_ADD_FOREIGN_KEY.
     */
    final List<StatementTypeWithFlags> stypesWithFlags;
    
    /**
     * Runs once per constant during enum initialization. Every constant passes at least one
     * statement entry, so no list is empty.
     */
    ObjectGroup(String displayTypeName, Set<ObjectType> set, StatementTypeWithFlags ... stypesWithFlags)
    {
    	this.displayTypeName = displayTypeName;
        // Wraps the set so that callers cannot change it. The EnumSet passed in is built inline by
        // each constant and held nowhere else.
        this.objectTypes = Collections.unmodifiableSet(set);
        // Arrays.asList wraps the varargs array, which the language creates fresh for each
        // constant's call. Wrapping that view again blocks set and sort calls through this field.
        this.stypesWithFlags = Collections.unmodifiableList(Arrays.asList(stypesWithFlags));
    }

    /**
     * Pairs one StatementType with an immutable flag set. It is a plain holder with
     * package-private final fields and no equals or hashCode override, so two entries compare by
     * identity.
     */
    static class StatementTypeWithFlags 
    {
        final StatementType stype;
        final Set<Flags> flags;
    
        /**
         * Shorthand for an entry with no flags, used by most constants.
         */
        StatementTypeWithFlags(StatementType type)
        {
            // Passes an explicit empty array so the main constructor takes its empty-set branch.
            this(type, new Flags[0]);
        }
    
        /**
         * Varargs entry point for flagged entries, such as CREATE_TRIGGER with COMMENT and SOURCE.
         */
        StatementTypeWithFlags(StatementType stype, Flags ... flags)
        {
            this.stype = stype;
            // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not
            // itself an EnumSet, so zero flags go to the shared empty set. For example,
            // (ALTER_TABLE_ADD_FOREIGN_KEY, FOREIGN_TABLE, FOREIGN_KEY_RENAME_CONSTRAINT, COMMENT)
            // yields a three-element set iterated in Flags declaration order. A flag repeated in
            // the arguments collapses into one element.
            this.flags = 
                (flags.length > 0 ? 
                 Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(flags))) :
                 Collections.<Flags>emptySet());
        }
    }
}
