/*
 * Holds an index's owner-qualified target object, index name, column names and clustered and
 * materialized-view flags. It also gives static helpers that remove the clustered structure on a
 * table or materialized view. uncluster takes the materialized-view path when a CREATE
 * MATERIALIZED VIEW statement exists for the name, and the table path otherwise. The table path
 * checks, in order, the primary key, unique constraints, indexes and foreign keys, and drops
 * through dbdiff the first clustered one that is not already dropped. The dropped flags on
 * statements and on SATable keep repeated calls from dropping the same object twice.
 */
package sybase.dbcloud.dbdiff;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

class SAIndex extends SAObject
{
  final OwnedObjectName objectOname;
  final ObjectName indexOname;
  final List<ObjectName> columnOnames;
  final boolean isClustered;
  final boolean isOnMaterializedView;

  static void uncluster(Dbdiff dbdiff, SASchema schema, OwnedObjectName oname) throws IOException
  {
    SAStatement stmt;
    // If the materialized view is already marked dropped, nothing is written for it.
    if ((stmt = schema.getStatement(StatementType.CREATE_MATERIALIZED_VIEW, oname)) != null)
    {
      if (stmt.hasBeenDropped())
      {
        return;
      }
      unclusterMaterializedView(dbdiff, schema, oname);
    }
    else
    {
      unclusterTable(dbdiff, schema, oname);
    }
  }

  static void unclusterTable(Dbdiff dbdiff, SASchema schema, OwnedObjectName oname) throws IOException
  {
    SAStatement stmt;
    // Looks for a regular table first and then a global temporary table; if neither statement
    // exists, the call writes nothing.
    if ((stmt = schema.getStatement(StatementType.CREATE_TABLE, oname)) != null)
    {
      unclusterTable(dbdiff, schema, (SATable) stmt.userData);
    }
    else if ((stmt = schema.getStatement(StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, oname)) != null)
    {
      unclusterTable(dbdiff, schema, (SATable) stmt.userData);
    }
  }

  static void unclusterTable(Dbdiff dbdiff, SASchema schema, SATable table) throws IOException
  {
    OwnedObjectName oname = table.oname;
    SAPrimaryKey pkey = table.pkey;
    // At most one clustered structure is dropped per call, so each branch returns after its drop;
    // pkeyHasBeenDropped stops a second DROP PRIMARY KEY when the same table is unclustered again.
    if ((pkey != null) && pkey.isClustered && !table.pkeyHasBeenDropped)
    {
      dbdiff.writeStatement("ALTER TABLE " + oname + " DROP PRIMARY KEY");
      table.pkeyHasBeenDropped = true;
      return;
    }
    // Both unique-constraint statement types are searched; a constraint matches when its
    // tableOname equals the table name and it is clustered.
    for (StatementType type : EnumSet.of(StatementType.ALTER_TABLE_ADD_UNIQUE, StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE))
    {
      for (SAStatement stmt : schema.getDiffStatements(type))
      {
        if (stmt.hasBeenDropped())
        {
          continue;
        }
        SAUniqueConstraint unique = (SAUniqueConstraint) stmt.userData;
        if (unique.tableOname.equals(oname))
        {
          if (unique.isClustered)
          {
            type.doDrop(dbdiff, schema, stmt, true);
            stmt.setHasBeenDropped(true);
            return;
          }
        }
      }
    }
    // Reached only when no clustered primary key or unique constraint was dropped; an index
    // matches on objectOname.
    for (SAStatement stmt : schema.getDiffStatements(StatementType.CREATE_INDEX))
    {
      if (stmt.hasBeenDropped())
      {
        continue;
      }
      SAIndex index = (SAIndex) stmt.userData;
      if (index.objectOname.equals(oname))
      {
        if (index.isClustered)
        {
          StatementType.CREATE_INDEX.doDrop(dbdiff, schema, stmt, true);
          stmt.setHasBeenDropped(true);
          return;
        }
      }
    }
    for (SAStatement stmt : schema.getDiffStatements(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY))
    {
      if (stmt.hasBeenDropped())
      {
        continue;
      }
      SAForeignKey foreignKey = (SAForeignKey) stmt.userData;
      // A foreign key matches when its foreignTableOname equals the table name and it is flagged
      // clustered.
      if (foreignKey.foreignTableOname.equals(oname))
      {
        if (foreignKey.isClustered)
        {
          StatementType.ALTER_TABLE_ADD_FOREIGN_KEY.doDrop(dbdiff, schema, stmt, true);
          stmt.setHasBeenDropped(true);
          return;
        }
      }
    }
  }

  static void unclusterMaterializedView(Dbdiff dbdiff, SASchema schema, OwnedObjectName oname) throws IOException
  {
    // Only indexes are searched for a materialized view; the first clustered one on it that is not
    // yet dropped is dropped and marked.
    for (SAStatement stmt : schema.getDiffStatements(StatementType.CREATE_INDEX))
    {
      if (stmt.hasBeenDropped())
      {
        continue;
      }
      SAIndex index = (SAIndex) stmt.userData;
      if (index.objectOname.equals(oname))
      {
        if (index.isClustered)
        {
          StatementType.CREATE_INDEX.doDrop(dbdiff, schema, stmt, true);
          stmt.setHasBeenDropped(true);
          return;
        }
      }
    }
  }

  SAIndex(String owner, String objectName, String indexName, List<ObjectName> columnNames,
          boolean isClustered, boolean isOnMaterializedView)
  {
    objectOname = OwnedObjectName.getInstance(owner, objectName);
    indexOname = ObjectName.getInstance(indexName);
    // Wraps the caller's list in a read-only view, so later changes made through the original list
    // reference still show here.
    columnOnames = Collections.unmodifiableList(columnNames);
    this.isClustered = isClustered;
    this.isOnMaterializedView = isOnMaterializedView;
  }
}
