/*
 * Holds one database object's name, group, optional subgroup and SQL statements, and compares
 * definitions by value over those four fields.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.List;

public class ObjectDefinition {
  public final ObjectName oname;
  public final ObjectGroup ogroup;
  public final ObjectSubgroup osubgroup;
  public final List<String> sqls;
  public final String displayTypeName;

  ObjectDefinition(final ObjectName oname, final ObjectGroup ogroup,
                   final ObjectSubgroup osubgroup, final List<String> sqls) {
    this.oname = oname;
    this.ogroup = ogroup;
    this.osubgroup = osubgroup;
    // The list is a read-only view, so the caller's later changes still show through. A null list
    // throws here, so sqls is never null afterwards.
    this.sqls = Collections.unmodifiableList(sqls);  // caller prevented from modifying
    // A subgroup's type name takes precedence over the group's, so ogroup must be non-null
    // whenever osubgroup is null.
    this.displayTypeName = osubgroup != null ? osubgroup.displayTypeName : ogroup.displayTypeName;
  }
  public boolean equals(final Object o) {
    if(o == this) return true;
    // An exact class match is required, so an instance of a subclass never equals a base instance.
    if(o == null || !o.getClass().equals(getClass())) return false;
    final ObjectDefinition other = (ObjectDefinition) o;
    // displayTypeName is left out because it is derived from ogroup and osubgroup.
    return (this.oname == null ? other.oname == null : this.oname.equals(other.oname)) &&
           (this.ogroup == null ? other.ogroup == null : this.ogroup.equals(other.ogroup)) &&
           (this.osubgroup == null ? other.osubgroup == null : this.osubgroup.equals(other.osubgroup)) &&
           (this.sqls == null ? other.sqls == null : this.sqls.equals(other.sqls));
  }
  public int hashCode() {
    // Combines the same four fields as equals, so equal definitions get equal hashes.
    int hash = 17;
    hash = 31 * hash + (oname != null ? oname.hashCode() : 0);
    hash = 31 * hash + (ogroup != null ? ogroup.hashCode() : 0);
    hash = 31 * hash + (osubgroup != null ? osubgroup.hashCode() : 0);
    hash = 31 * hash + (sqls != null ? sqls.hashCode() : 0);
    return hash;
  }
}
