/*
 * Records a trigger by the owned name of its table or view, its own name, and whether it is
 * defined on a view; all three are fixed at construction.
 */
package sybase.dbcloud.dbdiff;

/**
 * Describes a trigger.
 */
class SATrigger extends SAObject {
    final OwnedObjectName objectOname;
    final ObjectName triggerOname;
    final boolean isOnView;

    SATrigger(String objectOwner, String objectName, String triggerName, boolean isOnView) {
        this.objectOname = OwnedObjectName.getInstance(objectOwner, objectName);
        this.triggerOname = ObjectName.getInstance(triggerName);
        this.isOnView = isOnView;
    }
}
