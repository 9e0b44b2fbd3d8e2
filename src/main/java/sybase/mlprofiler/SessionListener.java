package sybase.mlprofiler;

/**
 * Interface for listening to new syncs, samples, and replaced syncs.
 */
public interface SessionListener {
    void newSync(Sync sync);
    void sampleReceived(Sample sample);
    /**
     * Gives both the sync being superseded and its replacement, so listeners can swap one for the
     * other.
     */
    void syncReplaced(Sync oldSync, Sync newSync);
}
