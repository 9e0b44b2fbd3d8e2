/*
 * Sorts a database object into a finer subgroup within its ObjectGroup by matching its DDL text
 * against StatementType patterns and the patterns compiled in the static block. Each constant
 * carries a display label taken from Utils.messageFormat when the enum is initialized. Most groups
 * look only at the first DDL statement. Users are first checked by name against the privilege and
 * authority decoders and a fixed set of role names, then by scanning their statements in order.
 * Any group not handled in the switch yields null.
 */
package sybase.dbcloud.dbdiff;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Types of object subgroups normally processed by Dbdiff, e.g., object groups
 * (table, view, procedure, user, etc.) that are also broken down by object
 * type.
 */
public enum ObjectSubgroup {
    TABLE_BASE(Utils.messageFormat("TABLE_TYPE_TABLE")),
    TABLE_GBLTEMP(Utils.messageFormat("TABLE_TYPE_GBLTEMP")),
    TABLE_PROXY(Utils.messageFormat("TABLE_TYPE_PROXY")),
    VIEW_VIEW(Utils.messageFormat("VIEW_TYPE_VIEW")),
    VIEW_MATVIEW(Utils.messageFormat("VIEW_TYPE_MATVIEW")),
    INDEX_PKEY(Utils.messageFormat("INDEX_TYPE_PKEY")),
    INDEX_FKEY(Utils.messageFormat("INDEX_TYPE_FKEY")),
    INDEX_UNIQUE(Utils.messageFormat("INDEX_TYPE_UNIQUE")),
    INDEX_INDEX(Utils.messageFormat("INDEX_TYPE_INDEX")),
    PROCEDURE_PROC(Utils.messageFormat("PROC_TYPE_PROC")),
    PROCEDURE_FUNC(Utils.messageFormat("PROC_TYPE_FUNC")),
    PROCEDURE_REMPROC(Utils.messageFormat("PROC_TYPE_REMPROC")),
    USER_USER(Utils.messageFormat("USER_TYPE_USER")),
    USER_GROUP(Utils.messageFormat("USER_TYPE_GROUP")),
    USER_PUBLISHER(Utils.messageFormat("USER_TYPE_PUBLISHER")),
    USER_REMOTE(Utils.messageFormat("USER_TYPE_REMOTE")),
    USER_CONSOLIDATED(Utils.messageFormat("USER_TYPE_CONSOLIDATED")),
    USER_ROLE(Utils.messageFormat("USER_TYPE_ROLE")),
    USER_USEREXTROLE(Utils.messageFormat("USER_TYPE_USEREXTROLE")),
    USER_COMPATROLE(Utils.messageFormat("USER_TYPE_COMPATROLE")),
    USER_SYSROLE(Utils.messageFormat("USER_TYPE_SYSROLE")),
    USER_SYSPRIV(Utils.messageFormat("USER_TYPE_SYSPRIV")),
    LOGIN_MAPPING_INTEGRATED(Utils.messageFormat("LOGINMAP_TYPE_INTEGRATED")),
    LOGIN_MAPPING_KERBEROS(Utils.messageFormat("LOGINMAP_TYPE_KERBEROS")),
    MUTEXSEMAPHORE_MUTEX(Utils.messageFormat("MUTEXSEMAPHORE_TYPE_MUTEX")),
    MUTEXSEMAPHORE_SEMAPHORE(Utils.messageFormat("MUTEXSEMAPHORE_TYPE_SEMAPHORE"));

    /** Primary key */
    static final Pattern PAT_PKEY;

    /** Group */
    static final Pattern PAT_GROUP;

    /** Materialized view */
    static final Pattern PAT_MATVIEW;

    /** Procedure: Function */
    static final Pattern PAT_FUNC;

    /** Procedure: Remote */
    static final Pattern PAT_REMPROC;

    /**
     * Filled in the static block. Lookups are exact and case-sensitive against the name after
     * removeDoubleQuotes, so "dbo" matches but "DBO" does not.
     */
    static final Set<String> SYSTEM_ROLE_NAMES;

    /**
     * Localized label for this subgroup, resolved once through Utils.messageFormat.
     */
    final String displayTypeName;

    /** Compute the object type subgroup for the specified object */
    static ObjectSubgroup getObjectSubgroup(ObjectName oname, ObjectGroup groupType, List<String> ddlStmts) {
        // Every case except USER calls ddlStmts.get(0), so the list must hold at least one
        // statement for those groups; in the USER case an empty list falls through to USER_USER.
        String ename;
        switch (groupType) {
        // The tests are tried in order, proxy before global temporary, and anything else counts as
        // a base table.
        case TABLE:
            // only the first DDL statement is considered
            if (StatementType.CREATE_EXISTING_TABLE.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.TABLE_PROXY;
            else if (StatementType.CREATE_GLOBAL_TEMPORARY_TABLE.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.TABLE_GBLTEMP;
            else
                return ObjectSubgroup.TABLE_BASE;
        case VIEW:
            // PAT_MATVIEW is anchored with \A, so it matches only a statement that begins with
            // CREATE MATERIALIZED VIEW; the match ignores case.
            if (PAT_MATVIEW.matcher(ddlStmts.get(0)).find()) 
                return ObjectSubgroup.VIEW_MATVIEW;
            else
                return ObjectSubgroup.VIEW_VIEW;
        case INDEX:
            // PAT_PKEY is anchored at the start and accepts only double-quoted identifiers. For
            // example, ALTER TABLE "u"."t" ADD PRIMARY KEY ("id" ASC) matches, with an optional
            // CONSTRAINT name and CLUSTERED. Primary keys are tested first, then foreign keys,
            // then unique constraints; everything else is a plain index.
            if (PAT_PKEY.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.INDEX_PKEY;
            else if (StatementType.ALTER_TABLE_ADD_FOREIGN_KEY.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.INDEX_FKEY;
            else if (StatementType.ALTER_TABLE_ADD_UNIQUE.pattern.matcher(ddlStmts.get(0)).find() || StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.INDEX_UNIQUE;
            else
                return ObjectSubgroup.INDEX_INDEX;
        case PROCEDURE:
            // PAT_FUNC must match at the start of the statement. PAT_REMPROC is anchored at the
            // end with \z: it needs AT, then whitespace or comments, then a single-quoted string
            // that closes the text. So text ending in AT 'x' matches, while AT 'x' followed by
            // more characters does not.
            if (PAT_FUNC.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.PROCEDURE_FUNC;
            else if (PAT_REMPROC.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.PROCEDURE_REMPROC;
            else
                return ObjectSubgroup.PROCEDURE_PROC;
        case USER:
            // Double quotes are removed so that the raw name can be compared with the decoders and
            // with SYSTEM_ROLE_NAMES.
            ename = Utils.removeDoubleQuotes(oname.sqlName);
            // The name tests run in a fixed order: system privilege, then built-in system role,
            // then compatibility role. Only names matching none of them reach the DDL scan.
            if (SASystemPrivilege.decodeRoleName(ename) != null) {
                return ObjectSubgroup.USER_SYSPRIV;
            } else if (SYSTEM_ROLE_NAMES.contains(ename)) {
                return ObjectSubgroup.USER_SYSROLE;
            } else if (SAAuthority.decodeRoleName(ename) != null) {
                return ObjectSubgroup.USER_COMPATROLE;
            } else {
                // The first statement that matches any test decides the result, and within one
                // statement the tests run in the order listed. PAT_GROUP matches text that starts
                // with GRANT CONNECT, optionally followed by comma-separated privileges, and then
                // ,GROUP. For example, GRANT CONNECT,DBA,GROUP matches, and so does GRANT
                // CONNECT,GROUP.
                for (String ddl : ddlStmts) {
                    if (StatementType.CREATE_ROLE_FOR_USER.pattern.matcher(ddl).find())
                        return ObjectSubgroup.USER_USEREXTROLE;
                    else if (ddl.startsWith("CREATE ROLE") && !ddl.startsWith("CREATE ROLE FOR USER"))
                        return ObjectSubgroup.USER_ROLE;
                    else if (StatementType.GRANT_CONSOLIDATE.pattern.matcher(ddl).find())
                        return ObjectSubgroup.USER_CONSOLIDATED;
                    else if (StatementType.GRANT_REMOTE.pattern.matcher(ddl).find())
                        return ObjectSubgroup.USER_REMOTE;
                    else if (StatementType.GRANT_PUBLISH.pattern.matcher(ddl).find() || (!ename.equals("PUBLIC") && StatementType.SET_PUBLIC_DB_PUBLISHER_OPTION.pattern.matcher(ddl).find()))
                        return ObjectSubgroup.USER_PUBLISHER;
                    else if (PAT_GROUP.matcher(ddl).find())
                        return ObjectSubgroup.USER_GROUP;
                }
                // Reached when no statement matched, including when the statement list is empty.
                return ObjectSubgroup.USER_USER;
            }
        case LOGIN_MAPPING:
            // Only the first statement is tested: a Kerberos grant makes a Kerberos mapping, and
            // anything else counts as integrated.
            if (StatementType.GRANT_KERBEROS_LOGIN.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.LOGIN_MAPPING_KERBEROS;
            else
                return ObjectSubgroup.LOGIN_MAPPING_INTEGRATED;
        case MUTEXSEMAPHORE:
            // Anything that is not a CREATE MUTEX statement counts as a semaphore.
            if (StatementType.CREATE_MUTEX.pattern.matcher(ddlStmts.get(0)).find())
                return ObjectSubgroup.MUTEXSEMAPHORE_MUTEX;
            else
                return ObjectSubgroup.MUTEXSEMAPHORE_SEMAPHORE;
        }
        return null;
    }

    static {
        // An ALTER TABLE ... ADD PRIMARY KEY statement
        PAT_PKEY = Pattern.compile(new StringBuilder()
                //   "ALTER"
                .append("\\AALTER TABLE ")
                //   TableOwnerName
                // $1 TableOwnerName
                .append("((?:\"(?:[^\"])+\"))")
                //   "."
                .append("\\.")
                //   TableName
                // $2 TableName
                .append("((?:\"(?:[^\"])+\"))")
                //   "ADD"
                .append(" ADD ")
                //   [ "CONSTRAINT" ConstraintName ]
                // $3 ConstraintName
                .append("(?:CONSTRAINT ((?:\"(?:[^\"])+\")) )?")
                //   "PRIMARY" "KEY"
                .append("PRIMARY KEY ")
                //   [ "CLUSTERED" ]
                // $4 CLUSTERED.
                .append("(CLUSTERED )?")
                //   "("
                .append("\\(")
                //   Column "," ...
                // $5 Column ...
                .append("((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*)")
                //   ")".
                .append("\\)").toString(), Pattern.CASE_INSENSITIVE);

        // a GRANT CONNECT AS GROUP statement
        PAT_GROUP = Pattern.compile(new StringBuilder()
                //   "GRANT" "CONNECT"
                .append("\\AGRANT CONNECT")
                //   [ "," Privileges ]
                .append("(?:,")
                // $1 Privileges
                .append('(')
                //     "GROUP"|"DBA"|"RESOURCE"|"REMOTE" "DBA"|"BACKUP"|"VALIDATE"|"PROFILE"|...
                .append("(?:GROUP|DBA|RESOURCE|REMOTE DBA|BACKUP|VALIDATE|PROFILE|READFILE|READCLIENTFILE|WRITECLIENTFILE)")
                //     ("," Privilege)*
                .append("(?:,(?:GROUP|DBA|RESOURCE|REMOTE DBA|BACKUP|VALIDATE|PROFILE|READFILE|READCLIENTFILE|WRITECLIENTFILE))*")
                .append(')')
                .append(")?")
                //   ","
                //   "GROUP"
                .append(",GROUP").toString(),
                Pattern.CASE_INSENSITIVE);

        // a CREATE MATERIALIZED VIEW statement
        PAT_MATVIEW = Pattern.compile("\\ACREATE MATERIALIZED VIEW", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

        // a CREATE FUNCTION statement
        PAT_FUNC = Pattern.compile("\\ACREATE FUNCTION", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

        // a remote external login procedure
        PAT_REMPROC = Pattern.compile(new StringBuilder()
                //    "AT" ServerName
                .append("\\bAT")
                //    whitespace or comments
                .append("(?:(?:\\s+|//[^\\n]*\\n|--[^\\n]*\\n|/\\*(?:[^*]|\\*[^/])*\\*/)+)")
                //    "'"StringConstantChar*"'"
                .append("(?:'(?:''|[^'])*')").append("\\z").toString(),
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

        // The entries are stored in mixed case exactly as written, and matching depends on that
        // case.
        SYSTEM_ROLE_NAMES = new HashSet<String>(Arrays.asList(
            "SYS",
            "PUBLIC",
            "dbo",
            "diagnostics",
            "SA_DEBUG",
            "rs_systabgroup",
            "SYS_SPATIAL_ADMIN_ROLE",
            "SYS_REPLICATION_ADMIN_ROLE",
            "SYS_SAMONITORL_ADMIN_ROLE",
            "SYS_RUN_REPLICATION_ROLE"
        ));
    }

    ObjectSubgroup(String displayTypeName) {
        this.displayTypeName = displayTypeName;
    }
}
