package sybase.mlprofiler;

interface SyncSelector       // implemented by objects that can select a sync
{
    /**
     * Implementations receive the sync to select.
     */
    public void selectSync( Sync sync );
}
