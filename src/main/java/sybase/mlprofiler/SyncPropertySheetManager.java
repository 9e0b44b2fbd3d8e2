/*
 * Listens for changes to a sync and refreshes the property sheet through static SyncPropertySheet
 * calls; four events pass false to the general update, and completion alone uses a separate
 * method.
 */
package sybase.mlprofiler;

class SyncPropertySheetManager implements SyncListener
{

    public void syncStateChanged( Sync sync )
    {
        SyncPropertySheet.updatePropertySheet( sync, false );
    }

    public void phaseDurationChanged( Sync sync )
    {
        SyncPropertySheet.updatePropertySheet( sync, false );
    }

    public void estimatedDurationChanged( Sync sync )
    {
        SyncPropertySheet.updatePropertySheet( sync, false );
    }

    public void completeSyncChanged( Sync sync )
    {
        // Completion is routed to its own update method instead of the false-flag update used by
        // the other events.
        SyncPropertySheet.updatePropertySheetCompleted( sync );
    }

    public void remoteIDChanged( Sync sync )
    {
        SyncPropertySheet.updatePropertySheet( sync, false );
    }
}
