/*
 * Builds the SQL that installs a Java jar one component at a time. Each entry of
 * setByteCodeSQLsMap holds statements that load one component's byte code into the @byte_code
 * variable, and each entry is followed by an INSTALL JAVA UPDATE JAR ... COMPONENT statement. The
 * whole sequence is wrapped in a create and a drop of that variable, and any comment SQLs come
 * last. Equality and hashing add both maps to the superclass's checks.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A statement that is retrieved by executing the CREATE JAVA JAR FILE SQL statement.
 *
 */
class SAInstallJarFileStatement extends SACompoundStatement {
  final Map<String, List<String>> setByteCodeSQLsMap;

  /** Maps non-Java classes to their associated SQL statements, or to an empty {@link String} if there is no such SQL statement */
  final Map<String, String> setCommentSQLsMap;

  SAInstallJarFileStatement(SASchema parentSchema_, StatementType stype_, ObjectType otype_, ObjectName oname_,
      ObjectName parentOname_, String sql_, Object userData_, String setuser_,
      Map<String, List<String>> setByteCodeSQLsMap_) {
    super(parentSchema_, stype_, otype_, oname_, parentOname_, sql_, userData_, setuser_);
    setByteCodeSQLsMap = setByteCodeSQLsMap_;
    // Keys are compared with Dbdiff.COLLATOR, so the comment SQLs come out in collator order; the
    // map starts empty.
    setCommentSQLsMap = new TreeMap<String, String>(Dbdiff.COLLATOR);
  }

  // Overrides SACompoundStatement
  List<String> getSQLs(boolean isCreate_) {
    // The capacity is only a sizing hint: ten per component plus the create and the drop, so three
    // components give 32.
    List<String> result = new ArrayList<String>(setByteCodeSQLsMap.size() * 10 + 2);

    // The variable has to exist before any set statement assigns to it or any INSTALL reads it.
    result.add("CREATE VARIABLE @byte_code long binary");
    for (List<String> setByteCodeSQLs : setByteCodeSQLsMap.values()) {
      result.addAll(setByteCodeSQLs);
      // This runs right after each component's set statements, so @byte_code holds that
      // component's bytes; the one variable is reused for every component.
      result.add("INSTALL JAVA UPDATE JAR " + this.oname + " COMPONENT FROM @byte_code");
    }
    result.add("DROP VARIABLE @byte_code");

    // Comment SQLs are added after the variable has been dropped.
    result.addAll(setCommentSQLsMap.values());

    return result;
  }

  // SQLs are not cached...
  List<String> getSQLs(List<String> setByteCodeSQLs_) {
    // Handles a single component and leaves out the comment SQLs; the +3 covers the create, the
    // install and the drop.
    List<String> result = new ArrayList<String>(setByteCodeSQLs_.size() + 3);

    result.add("CREATE VARIABLE @byte_code long binary");
    result.addAll(setByteCodeSQLs_);
    result.add("INSTALL JAVA UPDATE JAR " + this.oname + " COMPONENT FROM @byte_code");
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

    SAInstallJarFileStatement otherStatement = (SAInstallJarFileStatement)obj_;

    return super.equals(otherStatement)
        && (setByteCodeSQLsMap == null ? otherStatement.setByteCodeSQLsMap == null : setByteCodeSQLsMap
            .equals(otherStatement.setByteCodeSQLsMap))
        && (setCommentSQLsMap == null ? otherStatement.setCommentSQLsMap == null : setCommentSQLsMap
            .equals(otherStatement.setCommentSQLsMap));
  }

  // Overrides Object
  @Override
  public int hashCode() {
    int result = super.hashCode();

    result = 31 * result + (setByteCodeSQLsMap != null ? setByteCodeSQLsMap.hashCode() : 0);
    result = 31 * result + (setCommentSQLsMap != null ? setCommentSQLsMap.hashCode() : 0);

    return result;
  }
}
