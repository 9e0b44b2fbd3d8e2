package sybase.mlprofiler;

public interface SyncListener {
	void syncStateChanged(Sync capture);
	void phaseDurationChanged(Sync capture);
	void estimatedDurationChanged(Sync capture);
	void completeSyncChanged(Sync capture);
	void remoteIDChanged(Sync sync);
}
