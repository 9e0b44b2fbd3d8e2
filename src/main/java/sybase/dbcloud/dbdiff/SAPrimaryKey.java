package sybase.dbcloud.dbdiff;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Primary keys are represented as unique constraints in SA
 *
 */
class SAPrimaryKey extends SAUniqueConstraint {
  final String sql;
  String comment;

  // Overrides SAUniqueConstraint
  // Assumes "CLUSTERED" was not placed within quotes.
  static SAPrimaryKey parseSQL(String tableOwner_, String tableName_, Matcher matcher_, String sql_) {
    // The matcher must supply three groups: the constraint name, the CLUSTERED keyword and the
    // column list.
    assert (matcher_.groupCount() == 3);

    String name = matcher_.group(1);
    if (name == null)
      name = "";

    String clustered = matcher_.group(2);
    // When present, the group includes its trailing space.
    assert (clustered == null || clustered.equals("CLUSTERED "));

    boolean isClustered = clustered != null;

    String columnOnames_sql = matcher_.group(3);
    assert (columnOnames_sql != null);

    List<ObjectName> columnOnames = StatementType.parseColumnNames(columnOnames_sql);

    // Primary keys seem to always begin "CONSTRAINT <cons_name>" in SQL Anywhere.
    String oname = !name.isEmpty() ? name : tableName_; // Just in case they ever begin "CONSTRAINT PRIMARY KEY".
    // When no constraint name is given, the object name falls back to the table name.
    return new SAPrimaryKey(tableOwner_, tableName_, name, oname, columnOnames, isClustered, sql_);
  }

  SAPrimaryKey(String tableOwner_, String tableName_, String name_, String oname_, List<ObjectName> columnOnames_,
      boolean isClustered_, String sql_) {
    super(tableOwner_, tableName_, name_, oname_, columnOnames_, isClustered_);
    sql = sql_;
    // The comment starts empty rather than null.
    comment = "";
  }

  // Overrides Object
  @Override
  public boolean equals(Object obj_) {
    if (obj_ == this)
      return true;

    if (obj_ == null || !obj_.getClass().equals(getClass()))
      return false;

    SAPrimaryKey obj = (SAPrimaryKey)obj_;

    // Equality looks only at the SQL text and the comment, not at the inherited name, columns or
    // clustering.
    return (sql == null ? obj.sql == null : sql.equals(obj.sql))
        && (comment == null ? obj.comment == null : comment.equals(obj.comment));
  }

  // Overrides Object
  @Override
  public int hashCode() {
    int result = 17;

    result = 31 * result + (sql != null ? sql.hashCode() : 0);
    result = 31 * result + (comment != null ? comment.hashCode() : 0);

    return result;
  }
}
