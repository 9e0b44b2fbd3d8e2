/*
 * Records a unique constraint: owning table, constraint name, backing index name, ordered column
 * names and clustered flag.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.List;

/**
 * Describes a unique constraint.
 */
class SAUniqueConstraint extends SAObject {
    final OwnedObjectName tableOname;
    final ObjectName constraintOname;
    /**
     * Not final, unlike the other fields, so the index name can be replaced after construction.
     */
    ObjectName indexOname;
    final List<ObjectName> columnOnames;
    final boolean isClustered;

    SAUniqueConstraint(String tableOwner, String tableName, String constraintName, String indexName, List<ObjectName> columnOnames, boolean isClustered) {
        this.tableOname = OwnedObjectName.getInstance(tableOwner, tableName);
        this.constraintOname = ObjectName.getInstance(constraintName);
        this.indexOname = ObjectName.getInstance(indexName);
        // The list is wrapped rather than copied; column order follows the caller's list.
        this.columnOnames = Collections.unmodifiableList(columnOnames);
        this.isClustered = isClustered;
    }
}
