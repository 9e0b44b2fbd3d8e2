/*
 * Holds one system privilege with its targets, stored as a single string, and a flag telling
 * whether those targets form a role list; all three are fixed by the constructor.
 */
package sybase.dbcloud.dbdiff;

/**
 * Describes a system privilege with targets.
 */
class SASystemPrivilegeWithTargets extends SAObject {
    final SASystemPrivilege systemPrivilege;
    final boolean isRoleList;
    final String targetNames;

    SASystemPrivilegeWithTargets(SASystemPrivilege systemPrivilege, boolean isRoleList, String targetNames) {
        this.systemPrivilege = systemPrivilege;
        this.isRoleList = isRoleList;
        this.targetNames = targetNames;
    }
}
