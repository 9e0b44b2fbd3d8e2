package sybase.mlprofiler;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Gives each Sync a row, reusing a row once the Sync that held it has ended.
 */
class CompactRowAssigner extends AbstractRowAssigner {
	
	CompactRowAssigner() {
	}
	
	public void initialize(sybase.mlprofiler.Session session) {
		_rowCount = 0;
		_availableRows = new TreeMap<Integer, Long>();
		
		if (session != null) {
			Iterable<Sync> syncIterable = session.lockSyncsForRead();
			for (Sync sync : syncIterable) {
				startRowAssignment(sync);
				// A finished Sync frees its row at once, so a later Sync can reuse it.
				if (!sync.getActive()) {
					endRowAssignment(sync);
				}
			}
			session.unlockSyncsForRead();
		}
	}
	
	public int getRowCount() { return _rowCount; }
	
	/**
	 * Gets the row assignment for @c sync.
	 * @param sync The Sync to get a row assignment for.
	 * @throws IllegalArgumentException if the row assignment is -1.
	 **/
	public int getRowAssignment(Sync sync) {
		int row = sync.getRow();
		if (row == -1) throw new IllegalArgumentException();
		return row;
	}
	
	/**
	 * Claims a row for Sync. 
	 * @c sync is new to this RowAssigner.
	 **/
	public void startRowAssignment(Sync sync) {
		// Find the first freed row that became available before this Sync starts.
		int row = -1;
		long startTime = sync.getStartTime();
		// TreeMap order means the lowest-numbered row freed strictly before startTime wins. For
		// example, if row 0 was freed at 100 and row 2 at 50, a start of 80 takes row 2. The break
		// must follow the remove, or the next iteration throws ConcurrentModificationException.
		for (Map.Entry<Integer, Long> entry : _availableRows.entrySet()) {
			if (entry.getValue() < startTime) {
				row = entry.getKey();
				_availableRows.remove(row);
				break;
			}
		}
		if (row == -1) {
			row = _rowCount++;
			fireRowCountChanged(_rowCount, false);
		}
		sync.setRow(row);
	}

	/**
	 * Releases the resource reserved for Sync sync.
	 * Sync is not active.
	 **/
	public void endRowAssignment(Sync sync) {
		assert(!sync.getActive());
		int row = sync.getRow();
		if (row < 0) throw new IllegalArgumentException();
		_availableRows.put(row, sync.getEndTime());
	}
	
	public String getRowName(int row) {
		// Row 0 is shown as "1".
		return java.lang.Integer.toString(row + 1);
	}
	
	private int _rowCount;
	/// Maps from freed row to when its available
	private SortedMap<Integer, Long> _availableRows;
}
