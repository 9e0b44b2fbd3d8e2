/*
 * Records a text index: the owned name of the table or materialized view it is on, its own name,
 * its column names, its text configuration's owned name, and whether the base object is a
 * materialized view.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.Set;

/**
 * Describes a text index.
 */
class SATextIndex extends SAObject {
    final OwnedObjectName objectOname;
    final ObjectName textIndexOname;
    final Set<ObjectName> columnOnames;
    final OwnedObjectName textConfigurationOname;
    final boolean isOnMaterializedView;

    SATextIndex(String objectOwner, String objectName, String textIndexName, Set<ObjectName> columnOnames, String textConfigurationOwner, String textConfigurationName, boolean isOnMaterializedView) {
        this.objectOname = OwnedObjectName.getInstance(objectOwner, objectName);
        this.textIndexOname = ObjectName.getInstance(textIndexName);
        // The set is wrapped, not copied, so later changes the caller makes to the original set
        // still show through this read-only view.
        this.columnOnames = Collections.unmodifiableSet(columnOnames);
        this.textConfigurationOname = OwnedObjectName.getInstance(textConfigurationOwner, textConfigurationName);
        this.isOnMaterializedView = isOnMaterializedView;
    }
}
