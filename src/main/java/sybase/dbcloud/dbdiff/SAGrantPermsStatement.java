/*
 * Represents a compound statement whose SQL is a set of GRANT texts. Table-level grants are keyed
 * by grantee, grantor and grant-option flag, and column-level grants are keyed by those three plus
 * a permission string. getSQLs returns the stored texts and ignores isNew. Equality and hashing
 * combine the base statement's values with both maps, so two statements match only when their
 * keyed grant texts match. The key classes give value-based equals and hashCode for map lookup,
 * and an ordering by grant option, then grantee, then grantor.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SAGrantPermsStatement extends SACompoundStatement
{
  /**
   * Maps each table-level grant key to its SQL text; the order of getSQLs output within this group
   * follows this map's iteration order.
   */
  final Map<GrantPermsKey, String> grantSQLsMap;
  final Map<GrantColumnPermsKey, String> grantColumnSQLsMap;

  SAGrantPermsStatement(SASchema schema,
          StatementType statementType, ObjectType objectType, ObjectName objectName, ObjectName parentOname,
          String trimmedSQL, Object userData, String setuser,
          Map<GrantPermsKey, String> grantSQLsMap, Map<GrantColumnPermsKey, String> grantColumnSQLsMap)
  {
    super(schema, statementType, objectType, objectName, parentOname, trimmedSQL, userData, setuser);
    this.grantSQLsMap = grantSQLsMap;
    this.grantColumnSQLsMap = grantColumnSQLsMap;
  }

  @Override
  List<String> getSQLs(boolean isNew)
  {
    // Capacity is presized to the total entry count, and table-level grants come before
    // column-level ones; both maps must be non-null here, though equals and hashCode accept null
    // maps.
    List<String> result = new ArrayList<>(grantSQLsMap.size() + grantColumnSQLsMap.size());
    result.addAll(grantSQLsMap.values());
    result.addAll(grantColumnSQLsMap.values());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    // Requires an exact class match rather than instanceof, so an instance of a subclass never
    // equals an instance of this class.
    if ((obj == null) || !obj.getClass().equals(getClass()))
    {
      return false;
    }
    SAGrantPermsStatement stmt = (SAGrantPermsStatement) obj;
    return super.equals(stmt) && (grantSQLsMap == null ? stmt.grantSQLsMap == null : grantSQLsMap
            .equals(stmt.grantSQLsMap)) && (grantColumnSQLsMap == null ? stmt.grantColumnSQLsMap == null
                    : grantColumnSQLsMap.equals(stmt.grantColumnSQLsMap));
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    result = 31 * result + (grantSQLsMap != null ? grantSQLsMap.hashCode() : 0);
    result = 31 * result + (grantColumnSQLsMap != null ? grantColumnSQLsMap.hashCode() : 0);
    return result;
  }

  /**
   * T is the self type, which lets a subclass such as GrantColumnPermsKey compare only against its
   * own kind.
   */
  static class GrantPermsKey<T extends GrantPermsKey> implements Comparable<T>
  {
    final String granteeName;
    final String grantorName;
    final boolean isWithGrantOption;

    GrantPermsKey(String granteeName, String grantorName, boolean isWithGrantOption)
    {
      this.granteeName = granteeName;
      this.grantorName = grantorName;
      this.isWithGrantOption = isWithGrantOption;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == this)
      {
        return true;
      }
      if ((obj == null) || !obj.getClass().equals(getClass()))
      {
        return false;
      }
      GrantPermsKey that = (GrantPermsKey) obj;
      return (granteeName == null ? that.granteeName == null : granteeName.equals(that.granteeName)) &&
              (grantorName == null ? that.grantorName == null : grantorName.equals(that.grantorName)) &&
              (isWithGrantOption == that.isWithGrantOption);
    }

    @Override
    public int hashCode()
    {
      // value-based, consistent with equals
      int result = 0;
      // Uses the same three fields as equals; the boolean contributes 1 or 0.
      result = 31 * result + (granteeName != null ? granteeName.hashCode() : 0);
      result = 31 * result + (grantorName != null ? grantorName.hashCode() : 0);
      result = 31 * result + (isWithGrantOption ? 1 : 0);
      return result;
    }

    @Override
    public String toString()
    {
      // A null grantor is written as the text null, so grantee u1 with no grantor and grant option
      // set gives u1.null.true.
      return granteeName + '.' + (grantorName != null ? grantorName : "null") + '.' + isWithGrantOption;
    }

    @Override
    public int compareTo(T that)
    {
      if (that == this)
      {
        return 0;
      }
      // A key without grant option sorts before one with it: false against true returns -1.
      int compare = (this.isWithGrantOption == that.isWithGrantOption ? 0 : (this.isWithGrantOption ? 1 : -1));
      if (compare != 0)
      {
        return compare;
      }
      // Names are compared by the collator after double quotes are removed, so a quoted and an
      // unquoted spelling of the same name can compare as 0 while equals still tells them apart.
      compare = Dbdiff.COLLATOR.compare(Utils.removeDoubleQuotes(granteeName), Utils.removeDoubleQuotes(
              that.granteeName));
      if (compare != 0)
      {
        return compare;
      }
      // A null grantor sorts first: null against non-null returns -1, non-null against null
      // returns 1, and two nulls return 0.
      return (grantorName != null ? (that.grantorName != null ? Dbdiff.COLLATOR.compare(Utils.removeDoubleQuotes(
              grantorName), Utils.removeDoubleQuotes(that.grantorName)) : 1) : (that.grantorName
              != null ? -1 : 0));
    }
  }

  /**
   * Adds the permission text to the key, and perm takes part in equals, hashCode, toString and
   * ordering.
   */
  static class GrantColumnPermsKey extends GrantPermsKey<GrantColumnPermsKey>
  {
    final String perm;

    GrantColumnPermsKey(String granteeName, String grantorName, boolean isWithGrantOption, String perm)
    {
      super(granteeName, grantorName, isWithGrantOption);
      this.perm = perm;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == this)
      {
        return true;
      }
      if ((obj == null) || !obj.getClass().equals(getClass()))
      {
        return false;
      }
      GrantColumnPermsKey that = (GrantColumnPermsKey) obj;
      return super.equals(that) && (perm == null ? that.perm == null : perm.equals(that.perm));
    }

    @Override
    public int hashCode()
    {
      int result = super.hashCode();
      result = 31 * result + (perm != null ? perm.hashCode() : 0);
      return result;
    }

    @Override
    public String toString()
    {
      return super.toString() + '.' + perm;
    }

    @Override
    public int compareTo(GrantColumnPermsKey that)
    {
      if (that == this)
      {
        return 0;
      }
      int compare = super.compareTo(that);
      if (compare != 0)
      {
        return compare;
      }

      // Only reached when the inherited fields tie; perm is compared with plain String.compareTo,
      // which is case-sensitive and does not use the collator, and it must be non-null on both
      // keys.
      return this.perm.compareTo(that.perm);
    }
  }
}
