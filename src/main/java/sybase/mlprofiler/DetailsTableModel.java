package sybase.mlprofiler;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Details Displays information for a given session about Watches.
 *
 */
class DetailsTableModel extends AbstractTableModel implements SyncListener {

	private CircularArrayList _data = new CircularArrayList(Integer.MAX_VALUE,
			true);

	/**
	 * Dirty flag set by edits and sync notifications; doUpdates turns any number of them into one
	 * table data change.
	 */
	private boolean _changed;

	DetailsTableModel() {
	}

	/***
	 * This should only be called from the Event Display Thread If you call it
	 * you'll need to do a tableChanged(null) event to get this to appear
	 * properly.
	 *
	 * @param syncs
	 */
	void setData(List<Sync> syncs) {
		_data.clear();
		if (syncs != null) {
			for (Sync sync : syncs) {
				// Only syncs with a watch become rows.
				if (sync.getWatch() != null) {
					_data.add(sync);
				}
			}
		}
		_changed = true;
	}

	/**
	 * add a Sync into our model.
	 *
	 * @param sync
	 */
	void addRow(Sync sync) {
		if (sync.getWatch() != null) {
			_data.add(sync);
			// The model listens until the sync reports completion.
			sync.addSyncListener(this);
		    _changed = true;
		}
	}

	/**
	 * The old sync stops notifying this model; the new one becomes a row only if it has a watch.
	 */
	void replaceRow(Sync oldSync, Sync newSync) {
		oldSync.removeSyncListener(this);
		_data.remove(oldSync);
		addRow(newSync);
        _changed = true;
	}

	/**
	 * Return the Sync object at this row. If Row is changed, this will not
	 * return the correct row.
	 *
	 * @param row
	 * @return Sync stored at this row.
	 */
	Sync getSyncAtRow(int row) {
		Sync sync;
		// Any out-of-range row, including -1 for no selection, gives null.
		if (_data.size() == 0 || row < 0 || row >= _data.size()) {
			sync = null;
		} else {
			sync = (Sync) _data.get(row);
		}
		return sync;
	}

	void removeData() {
		if (_data != null) {
			_data.clear();
			_changed = true;
		}
	}

	/**
	 * return index of sync in the model.
	 * <p>
	 * If data == null, return -1
	 * <p>
	 * If sync is not currently in data, return 0
	 * <p>
	 * Otherwise, return the value of _data.indexOf(sync);
	 * @param sync
	 * @return
	 */
	int getIndexOfSync(Sync sync) {
		int index;
		if (_data == null) {
			index = -1;
		} else {
			index = _data.indexOf(sync);
			if (index < 0) {
				index = 0;
			}
		}
		return index;
	}

	public int getRowCount() {
		int count;
		if (_data == null) {
			count = 0;
		} else {
			count = _data.size();
		}
		return count;
	}

	public int getColumnCount() {
		return ColumnData.getDetailsTableColumns().size();
	}

	public String getColumnName(int columnIndex) {
		return getColumn(columnIndex).getName();
	}

	private ColumnData getColumn(int columnIndex) {
		assert columnIndex < getColumnCount();
		return ColumnData.getDetailsTableColumns().get(columnIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object obj = null;
		Sync sync = getSyncAtRow(rowIndex);
		assert sync != null;

		ColumnData col = getColumn(columnIndex);
		// Loads the sync's values into the shared column object; the getters below read what this
		// call loaded.
		col.getValueFromSync(sync);
		DataType type = col.getTypeName();

		// coerce into correct class
		switch (type) {
		case VARCHAR:
		case VARCHARL:
			obj = col.getStringValue();
			break;
		case TIMESTAMP:
			obj = new Date(col.getLongValue());
			break;
		case BIGINT:
			{
				long value;
				if (col.isPhase()) {
					value = sync.getPhaseDuration(col);
					// phase not finished yet
					if (value == Sync.PHASE_ERROR || value == Sync.PHASE_INCOMPLETE) {
						value = 0;
					}
				} else {
					value = col.getIntValue();
				}
				// Shown in thousandths, e.g. 2500 becomes 2.5f, matching the Float class reported
				// for BIGINT.
				obj = value/1000.0f;
			}
			break;
		case INTEGER:
			if (ColumnData.isStatColumn(col.getColumnNumber())) {
				obj = sync.getConnStat(col.getStatNumber());
			} else {
				obj = col.getIntValue();
			}
			break;
		case BIT:
			obj = col.getIntValue() == 1;
			break;
        default :
        	throw new IllegalArgumentException(
        			"Column does not use a supported datatype");
		}
		return obj;
	}

	/**
	 * Classes must match what getValueAt returns; Boolean and Date select the renderers
	 * DetailsTable installs.
	 */
	public Class getColumnClass(int columnIndex) {
		Class cls;
		DataType type = getColumn(columnIndex).getTypeName();
		switch (type) {
		case BIT :
			cls = Boolean.class;
			break;
		case VARCHAR :
		case VARCHARL :
			cls = Object.class;
			break;
		case BIGINT :
			cls = Float.class;
			break;
		case INTEGER :
			cls = Integer.class;
			break;
		case TIMESTAMP :
			cls = Date.class;
			break;
        default :
        	throw new IllegalArgumentException(
        			"Column does not use a supported datatype");
		}
		return cls;
	}

	public void syncStateChanged(Sync sync) {
		_changed = true;
	}

	public void completeSyncChanged(Sync sync) {
		_changed = true;
		sync.removeSyncListener(this); // No longer listening for updates.
	}

	public void phaseDurationChanged(Sync sync) {
		_changed = true;
	}

	public void estimatedDurationChanged(Sync sync) {
		_changed = true;
	}

	public void remoteIDChanged(Sync sync) {
		_changed = true;
	}

	public void doUpdates() {
		CircularArrayList data = _data;
		assert SwingUtilities.isEventDispatchThread();
		if (_changed) {
			// Fires at most one full data change per call, however many notifications arrived.
			data.update();
			fireTableDataChanged();
		}
		_changed = false;
	}
}
