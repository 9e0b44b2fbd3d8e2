/*
 * Describes a foreign key by its index and constraint names, the foreign and primary tables as
 * owner-qualified names with their ordered column lists, and whether it is clustered.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.List;

class SAForeignKey extends SAObject
{
    final ObjectName indexOname;
    /**
     * Not final, so the constraint name can be reassigned after construction while the other
     * fields cannot.
     */
    ObjectName constraintOname;
    final OwnedObjectName foreignTableOname;
    final List<ObjectName> foreignColumnOnames;
    final OwnedObjectName primaryTableOname;
    final List<ObjectName> primaryColumnOnames;
    final boolean isClustered;
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings( "URF_UNREAD_FIELD" )
    SAForeignKey( final String indexName, final String constraintName, final String foreignOwnerName, final String foreignTableName, final List<ObjectName> foreignColumnOnames, final String primaryOwnerName, final String primaryTableName, final List<ObjectName> primaryColumnOnames, final boolean isClustered )
    {
        this.indexOname = ObjectName.getInstance( indexName );
        this.constraintOname = ObjectName.getInstance( constraintName );
        this.foreignTableOname = OwnedObjectName.getInstance( foreignOwnerName, foreignTableName );
        // Read-only views that keep the caller's column order; the caller's lists still back them.
        this.foreignColumnOnames = Collections.unmodifiableList( foreignColumnOnames );
        this.primaryTableOname = OwnedObjectName.getInstance( primaryOwnerName, primaryTableName );
        this.primaryColumnOnames = Collections.unmodifiableList( primaryColumnOnames );
        this.isClustered = isClustered;
    }
}
