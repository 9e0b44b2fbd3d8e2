/*
 * Callbacks that receive the affected Sync when its state, durations, completion or remote ID
 * change.
 */
package sybase.mlprofiler;

public interface SyncListener {
	void syncStateChanged(Sync sync);
	void phaseDurationChanged(Sync sync);
	void estimatedDurationChanged(Sync sync);
	void completeSyncChanged(Sync sync);
	void remoteIDChanged(Sync sync);
}
