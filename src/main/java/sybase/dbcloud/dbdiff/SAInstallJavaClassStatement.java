/*
 * Builds the SQL that installs one Java class from its byte code. The set statements load
 * @byte_code, then INSTALL JAVA NEW runs when creating and INSTALL JAVA UPDATE otherwise, and
 * finally the variable is dropped. Equality and hashing add the byte-code list to the superclass's
 * checks.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A statement that is retrieved by exploding a CREATE JAVA CLASS SQL statement.
 *
 */
class SAInstallJavaClassStatement extends SACompoundStatement {
  final List<String> setByteCodeSQLs;

  SAInstallJavaClassStatement(SASchema parentSchema_, StatementType stype_, ObjectType otype_, ObjectName oname_,
      ObjectName parentOname_, String sql_, Object userData_, String setuser_, List<String> setByteCodeSQLs_) {
    super(parentSchema_, stype_, otype_, oname_, parentOname_, sql_, userData_, setuser_);
    // The field holds a read-only view, so it cannot be changed through this field, but later
    // changes to the caller's list still show through.
    setByteCodeSQLs = Collections.unmodifiableList(setByteCodeSQLs_);
  }

  // Overrides SACompoundStatement
  List<String> getSQLs(boolean isCreate_) {
    // For example, two set statements give five entries: the create, the two sets, the install and
    // the drop.
    List<String> result = new ArrayList<String>(setByteCodeSQLs.size() + 3);

    result.add("CREATE VARIABLE @byte_code long binary");
    result.addAll(setByteCodeSQLs);
    // When isCreate_ is true the class is installed as NEW, and when it is false it replaces the
    // existing class with UPDATE.
    result.add("INSTALL JAVA " + (isCreate_ ? "NEW" : "UPDATE") + " FROM @byte_code");
    result.add("DROP VARIABLE @byte_code");

    return result;
  }

  // Overrides Object
  @Override
  public boolean equals(Object obj_) {
    if (obj_ == this)
      return true;

    if (obj_ == null || !obj_.getClass().equals(getClass()))
      return false;

    SAInstallJavaClassStatement otherStatement = (SAInstallJavaClassStatement)obj_;

    return super.equals(otherStatement)
        && (setByteCodeSQLs == null ? otherStatement.setByteCodeSQLs == null : setByteCodeSQLs
            .equals(otherStatement.setByteCodeSQLs));
  }

  // Overrides Object
  @Override
  public int hashCode() {
    return 31 * super.hashCode() + (setByteCodeSQLs != null ? setByteCodeSQLs.hashCode() : 0);
  }
}
