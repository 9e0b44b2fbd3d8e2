package sybase.mlprofiler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Assigns one chart row to each remote ID, in the order the remote IDs are first seen.
 * A sync starts before its remote ID is known (it shows "(Unknown)" until then); when
 * the remote ID arrives the sync moves to the row of that remote ID, and a row that no
 * sync uses any more is taken out.
 */
class RemoteIDRowAssigner extends AbstractRowAssigner implements SyncListener {
	
	RemoteIDRowAssigner() {
	}
	
	public void initialize(sybase.mlprofiler.Session session) {
		// Syncs are reassigned in session order after clearing, so row order follows first
		// appearance.
		synchronized (this) {
			_rowNames.clear();
			_rowOfRemoteID.clear();
			_syncCounts.clear();
			_remoteIDOfSync.clear();
		}
		if (session != null) {
			// Syncs stay locked for reading while they are walked, and are unlocked after the
			// loop.
			Iterable<Sync> syncIterable = session.lockSyncsForRead();
			for (Sync sync : syncIterable) {
				startRowAssignment(sync);
			}
			session.unlockSyncsForRead();
		}
	}
	
	public synchronized int getRowCount() { return _rowNames.size(); }
	
	/**
	 * Gets the row of the remote ID of @c sync.
	 * @throws IllegalArgumentException if @c sync has no row.
	 **/
	public synchronized int getRowAssignment(Sync sync) {
		// A sync never assigned has no remote ID here, and so no row.
		Integer row = _rowOfRemoteID.get(_remoteIDOfSync.get(sync));
		if (row == null) throw new IllegalArgumentException();
		return row;
	}
	
	/**
	 * Puts the new @c sync in the row of its remote ID, and follows
	 * its changes of remote ID.
	 **/
	public void startRowAssignment(Sync sync) {
		// The listener is added before the first assignment, so a remote ID change in between is
		// not missed.
		sync.addSyncListener(this);
		assign(sync);
	}
	
	/**
	 * A sync keeps its row when it ends.
	 **/
	public void endRowAssignment(Sync sync) {
	}
	
	public synchronized String getRowName(int row) {
		return _rowNames.get(row);
	}
	
	public void remoteIDChanged(Sync sync) {
		assign(sync);
	}
	
	public void syncStateChanged(Sync sync) {}
	public void phaseDurationChanged(Sync sync) {}
	public void estimatedDurationChanged(Sync sync) {}
	public void completeSyncChanged(Sync sync) {}
	
	// Puts sync in the row of its current remote ID; tells the listeners
	// when a row was added, or when the sync moved (rows renumbered).
	private void assign(Sync sync) {
		int rowCount;
		boolean moved;
		synchronized (this) {
			String remoteID = sync.getRemoteID();
			String old = _remoteIDOfSync.put(sync, remoteID);
			// An unchanged remote ID changes nothing. A null remote ID throws here.
			if (remoteID.equals(old)) {
				return;
			}
			moved = old != null;
			// A row is removed when its last sync leaves. Every later row moves up one, so the
			// whole index is rebuilt. For example, with rows A, B, C, emptying B moves C from 2 to
			// 1.
			if (moved && _syncCounts.merge(old, -1, Integer::sum) == 0) {
				_syncCounts.remove(old);
				_rowNames.remove(old);
				_rowOfRemoteID.clear();
				for (int i = 0; i < _rowNames.size(); i++) {
					_rowOfRemoteID.put(_rowNames.get(i), i);
				}
			}
			// A remote ID seen for the first time gets a new last row.
			if (_syncCounts.merge(remoteID, 1, Integer::sum) == 1) {
				_rowOfRemoteID.put(remoteID, _rowNames.size());
				_rowNames.add(remoteID);
			} else if (!moved) {
				// A new sync joining an existing row changes neither the count nor any row number,
				// so listeners are not told.
				return;
			}
			rowCount = _rowNames.size();
		}
		// Listeners are told outside the lock. moved says rows may have been renumbered.
		fireRowCountChanged(rowCount, moved);
	}
	
	/// Remote IDs by row
	private ArrayList<String> _rowNames = new ArrayList<String>();
	/// Maps from remote ID to its row
	private Map<String, Integer> _rowOfRemoteID = new HashMap<String, Integer>();
	/// Maps from remote ID to the number of syncs in its row
	private Map<String, Integer> _syncCounts = new HashMap<String, Integer>();
	/// Maps from sync to the remote ID of its row
	private Map<Sync, String> _remoteIDOfSync = new HashMap<Sync, String>();
}
