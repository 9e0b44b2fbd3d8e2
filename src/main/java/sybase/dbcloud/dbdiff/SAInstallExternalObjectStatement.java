/*
 * Represents installing an external object from byte code. getSQLs builds a script around a
 * session variable, and equals and hashCode extend the base statement with the list of byte-code
 * SQL texts.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SAInstallExternalObjectStatement extends SACompoundStatement
{
  final String environmentName;
  final String objectName;
  final List<String> setByteCodeSQLs;

  SAInstallExternalObjectStatement(SASchema schema,
          StatementType statementType, ObjectType objectType, ObjectName oname, ObjectName parentOname,
          String trimmedSQL, Object userData, String setuser, String environmentName, String objectName, List<String> setByteCodeSQLs)
  {
    super(schema, statementType, objectType, oname, parentOname, trimmedSQL, userData, setuser);
    this.environmentName = environmentName;
    this.objectName = objectName;
    this.setByteCodeSQLs = Collections.unmodifiableList(setByteCodeSQLs);
  }

  @Override
  List<String> getSQLs(boolean isNew)
  {
    // Script order: create @byte_code, run the statements that fill it, install with NEW when
    // isNew is true and UPDATE otherwise, then drop the variable. The +3 covers the three fixed
    // statements, so two byte-code statements give five in all.
    List<String> results = new ArrayList<>(setByteCodeSQLs.size() + 3);
    results.add("CREATE VARIABLE @byte_code long binary");
    results.addAll(setByteCodeSQLs);
    results.add("INSTALL EXTERNAL OBJECT " + objectName + (isNew ? " NEW" : " UPDATE") + " FROM VALUE"
            + " @byte_code ENVIRONMENT " + environmentName);
    results.add("DROP VARIABLE @byte_code");
    return results;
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
    SAInstallExternalObjectStatement that = (SAInstallExternalObjectStatement) obj;
    // Beyond the base fields, only the byte-code list is compared; environmentName and objectName
    // do not take part here or in hashCode.
    return super.equals(that) && (setByteCodeSQLs == null ? that.setByteCodeSQLs == null : setByteCodeSQLs
            .equals(that.setByteCodeSQLs));
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    result = 31 * result + (setByteCodeSQLs != null ? setByteCodeSQLs.hashCode() : 0);
    return result;
  }
}
