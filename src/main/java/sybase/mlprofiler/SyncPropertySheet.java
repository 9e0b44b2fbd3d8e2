/*
 * Shows a non-modal, tabbed property sheet of statistics for one Sync. The pages are general info
 * with a phase table, upload, download and sync counts, an events table and, once the sync has
 * blocked samples, a blocked-sample page. The static methods keep at most one sheet per Sync
 * object in the shared propSheetList and bring an open sheet to front instead of opening another.
 * They attach the shared propSheetMgr listener to incomplete syncs so updatePropertySheet can
 * refresh the matching sheet. display() builds every page once, filling widget fields that
 * update() and the combo-box handler later refill from the Sync.
 */
package sybase.mlprofiler;

import com.sybase.util.HypertextButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTable;
import com.sybase.util.SybTextArea;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Acts as the ActionListener for every table-choice combo box, the blocked-sample combo and the
 * blocking-sync link, so all of their events go through one actionPerformed dispatcher.
 */
class SyncPropertySheet extends PropertySheet
			implements ISyncPropertyResources, ActionListener
{
    /**
     * Registry of open sheets. It is created lazily by showPropertySheet and set back to null by
     * fini when the last sheet closes, so callers other than showPropertySheet must cope with it
     * being null. Entries are matched to a Sync by reference identity, not equals.
     */
    static ArrayList<SyncPropertySheet> propSheetList = null;
    /**
     * One listener object is shared by every sheet. It is added to a Sync only while that sync is
     * incomplete, and removed on completion, when a sheet closes, or by closePropertySheets.
     */
    static SyncPropertySheetManager propSheetMgr = new SyncPropertySheetManager();
	/**
	 * Opens or raises the sheet for a Sync. A linear scan finds an existing sheet by identity; if
	 * found it is only brought to front and nothing is rebuilt. Otherwise a new sheet is created,
	 * recorded, optionally wired to the listener, and displayed. The blocking-sync link in
	 * actionPerformed also comes through here, so it reuses an already open sheet.
	 */
	static void
		showPropertySheet(JFrame owner, Sync sync)
	{
		if (propSheetList != null) {
			for (SyncPropertySheet sps : propSheetList) {
				if (sps._sync == sync) {
					sps.toFront();
					return;
				}
			}
		} else {
			// The first sheet shown, or the first after every sheet was closed through fini,
			// starts a new list.
			propSheetList = new ArrayList<SyncPropertySheet>();
		}
		SyncPropertySheet ps = new SyncPropertySheet(owner, sync);
		// The sheet is recorded before display() runs, so fini can always find it in the list when
		// the sheet is later closed.
		propSheetList.add(ps);
		// A completed sync gets no listener, so its sheet is filled only once, by display(), and
		// is never refreshed through updatePropertySheet.
		if (!ps._sync.isComplete()) {
		    ps._sync.addSyncListener(propSheetMgr);
		}
		ps.display();
	}
	/**
	 * Refreshes the one sheet showing this Sync and stops at the first match; if no sheet shows
	 * it, nothing happens. With events true the cached event list is rebuilt before update(), so
	 * the events page's all-tables view reflects new stats. With false the events page keeps
	 * showing the old cached list. The list must already exist, since the assert expects at least
	 * one sheet to have been shown.
	 */
	static void
        updatePropertySheet(Sync sync, boolean events)
	{
		assert(propSheetList != null);
	    for (SyncPropertySheet sps : propSheetList) {
	        if (sps._sync == sync) {
	            if (events) sps.makeAllEvents();
	            sps.update();
	            return;
    	    }
	    }
	}

	/**
	 * Final refresh when a sync finishes. The event list is always rebuilt here, and the listener
	 * is then detached so this Sync no longer drives refreshes.
	 */
	static void updatePropertySheetCompleted(Sync sync) {
	    updatePropertySheet(sync, true);
	    sync.removeSyncListener(propSheetMgr);
	}
	
	/**
	 * Hides every open sheet and detaches the shared listener from each sheet's Sync. Removing
	 * through the iterator empties the list without a concurrent modification error. The emptied
	 * list object is left in place, not set to null.
	 */
	static void
		closePropertySheets()
	{
		if (propSheetList != null) {
			Iterator<SyncPropertySheet> it = propSheetList.iterator();
			while (it.hasNext()) {
				SyncPropertySheet sps = it.next();
				sps.setVisible(false);
				sps._sync.removeSyncListener(propSheetMgr);
				it.remove();
			}
		}
	}

	/**
	 * Label and value widgets for the general page are created eagerly, unlike the other pages'
	 * widgets. getGeneralOverallPanel sets the label texts and lays them out, and
	 * updateGeneralOverallPanel writes the values.
	 */
	SybLabel
		_syncNum_label = new SybLabel();
	SybLabel
		_syncNum = new SybLabel();
	SybLabel
		_clientStr_label = new SybLabel();
	SybLabel
		_clientStr = new SybLabel();
	SybLabel
		_remoteID_label = new SybLabel();
	SybLabel
		_remoteID = new SybLabel();
	SybLabel
		_user_label = new SybLabel();
	SybLabel
		_user = new SybLabel();
	SybLabel
		_version_label = new SybLabel();
	SybLabel
		_version = new SybLabel();
	SybLabel
		_start_label = new SybLabel();
	SybLabel
		_start = new SybLabel();
	SybLabel
		_end_label = new SybLabel();
	SybLabel
		_end = new SybLabel();
	SybLabel
		_duration_label = new SybLabel();
	SybLabel
		_duration = new SybLabel();
	SybLabel
		_active_label = new SybLabel();
	SybLabel
		_active = new SybLabel();
	SybLabel
		_hasBlocked_label = new SybLabel();
	SybLabel
		_hasBlocked = new SybLabel();
	SybLabel
		_ack_label = new SybLabel();
	SybLabel
		_ack = new SybLabel();
	SybLabel
		_completed_label = new SybLabel();
	SybLabel
		_completed = new SybLabel();
	SybLabel
		_spid_label = new SybLabel();
	SybLabel
		_spid = new SybLabel();
	SybLabel
		_inProgress_label = new SybLabel();
	SybLabel
		_inProgress = new SybLabel();
	/**
	 * This pair is placed in the panel only when the sync has a download acknowledgement, though
	 * the objects always exist.
	 */
	SybLabel
		_da_spid_label = new SybLabel();
	SybLabel
		_da_spid = new SybLabel();
	/**
	 * Upload-page label and value pairs. They stay null until getUploadStatsPanel creates them, so
	 * updateUploadStats must not run before display() has built the pages.
	 */
	SybLabel
		_upload_err_label,
		_upload_err,
		_upload_warn,
		_upload_warn_label,
		_inserted_label,
		_inserted,
		_deleted_label,
		_deleted,
		_updated_label,
		_updated,
		_conflicted_u_label,
		_conflicted_u,
		_ignored_i_label,
		_ignored_i,
		_ignored_d_label,
		_ignored_d,
		_ignored_u_label,
		_ignored_u,
		_up_bytes_label,
		_up_bytes,
		_deadlocks_label,
		_deadlocks,
		_up_rows_label,
		_up_rows;
	/**
	 * Download-page pairs, created by getDownloadStatsPanel and filled by updateDownloadStats.
	 */
	SybLabel
		_download_err,
		_download_err_label,
		_download_warn_label,
		_download_warn,
		_fetched_label,
		_fetched,
		_down_deletes_label,
		_down_deletes,
		_filtered_label,
		_filtered,
		_down_bytes_label,
		_down_bytes,
		_down_rows_label,
		_down_rows;
	/**
	 * Sync-page pairs. The deadlock, table-count, retry and diagnostics rows are only meaningful
	 * at connection level and are hidden when a single table is chosen.
	 */
	SybLabel
		_sync_err_label,
		_sync_err,
		_sync_warn_label,
		_sync_warn,
		_sync_deadlocks_label,
		_sync_deadlocks,
		_tables_label,
		_tables,
		_retries_label,
		_retries,
		_diag_label;
	/**
	 * The diagnostics scroll pane and _diag_filler are placed in the same grid cell, and the
	 * update methods keep exactly one of them visible.
	 */
	JScrollPane
		_diag_scroll;
	SybTextArea
		_diag_text;
	JPanel
		_diag_filler;
	/**
	 * Blocked-page widgets, created only if the sync has blocked samples. _sync_num is a link that
	 * opens the blocking sync's own sheet.
	 */
	SybLabel
		_seconds_label,
		_seconds,
		_on_what_label,
		_on_what,
		_table_info_label,
		_table_info,
		_conn_id_label,
		_conn_id,
		_sync_num_label;
	HypertextButton
		_sync_num;
	/**
	 * The replication-event rows appear only when the chosen sample has an _rs record, and its
	 * table row only when that record names a table.
	 */
	SybLabel
	    _rs_event_label,
        _rs_event,
        _rs_table_label,
        _rs_table;

	/**
	 * Read-only table of the phases the sync went through, one row per phase. Rows are found by
	 * following getNextPhase from phase 0 until it returns -1. Per-phase arrays are indexed by
	 * phase id, so every lookup first maps the row index through _phases_map.
	 */
	static class PhasesTableModel
					extends AbstractTableModel
					implements IPhaseResources
	{
	    /**
	     * Column indexes. The sheet also uses them to attach renderers and default sort keys, and
	     * NUM_COLUMNS sizes the title array.
	     */
	    static final int PHASE_INDEX_COLUMN = 0;
	    static final int PHASE_COLOR_COLUMN = 1;
	    static final int PHASE_NAME_COLUMN = 2;
	    static final int PHASE_DURATION_COLUMN = 3;
	    static final int PHASE_COMMIT_COLUMN = 4;
	    static final int PHASE_ROLLBACK_COLUMN = 5;
	    static final int PHASE_START_TIME_COLUMN = 6;
	    static final int NUM_COLUMNS = 7;
	    
	    private String[] _titles = new String[NUM_COLUMNS];
	    private String[] _phase_labels;
	    private ChartUI _chart_ui;
	    private Sync _sync;
	    private long[] _phase_duration;
	    private long[] _phase_start;
	    /**
	     * May be null, in which case the commit and rollback cells report -1, which
	     * BlankLongRenderer draws as an empty cell.
	     */
	    private Sync.EndTranTiming[] _end_tran;
	    private int _num_phases;	// number of phases present in the sync
	    /**
	     * Sized to Sync.PHASE_COUNT, which bounds how many phases the chain may hold. For a chain
	     * 0, 2, 5 the map is {0, 2, 5} and getRowCount is 3; row 1 then shows phase 2.
	     */
	    private int[] _phases_map;	// row index to phase id
	    
	    /**
	     * Titles come from r. Phase names come from p, keyed by the phase id as a decimal string,
	     * so phase 3 is looked up as "3". The start-time, duration and end-transaction arrays are
	     * fetched here. Only the end-transaction timings are fetched again later, by updateData.
	     */
	    PhasesTableModel(Sync sync, Resources r, Resources p) {
	        _titles[PHASE_INDEX_COLUMN] = r.getMLString("STR_PHASE_INDEX");
	        _titles[PHASE_COLOR_COLUMN] = r.getMLString("STR_PHASE_COLOR");
	        _titles[PHASE_NAME_COLUMN] = r.getMLString("STR_PHASE_NAME");
	        _titles[PHASE_DURATION_COLUMN] = r.getMLString("STR_PHASE_DURATION");
	        _titles[PHASE_COMMIT_COLUMN] = r.getMLString("STR_PHASE_COMMIT");
	        _titles[PHASE_ROLLBACK_COLUMN] = r.getMLString("STR_PHASE_ROLLBACK");
	        _titles[PHASE_START_TIME_COLUMN] = r.getMLString("STR_PHASE_START");
	                    
	        _phase_labels = new String[NUM_PHASE_NAMES];
	        for (int i = 0; i < NUM_PHASE_NAMES; ++i) {
	            _phase_labels[i] = p.getMLString(String.valueOf(i));
	        }
	        _chart_ui = Profiler.settings.getChartUI();
	        _sync = sync;
	        _phase_start = sync.getPhaseStartTimes();
	        _phase_duration = sync.getPhaseDurations();
	        _end_tran = sync.getEndTranTimings();
	        _phases_map = new int[Sync.PHASE_COUNT];
	        _num_phases = 0;
	        // Phase 0 is always the first entry, and the chain ends when getNextPhase returns -1.
	        // The row set is fixed here and never grows on later updates.
	        for (int i = 0; i != -1; i = sync.getNextPhase(i)) {
	            _phases_map[_num_phases] = i;
	            ++_num_phases;
	        }
	    }
	    
	    /**
	     * The declared classes let the row sorter compare the index, duration, commit and rollback
	     * columns numerically. The start-time column is declared String, so it sorts as text.
	     */
	    @Override
	    public Class<?> getColumnClass(int columnIndex) {
	        switch (columnIndex) {
	        case PHASE_INDEX_COLUMN: return Integer.class;
	        case PHASE_COLOR_COLUMN: return FillColor.class;
	        case PHASE_NAME_COLUMN: return String.class;
	        case PHASE_DURATION_COLUMN: return Long.class;
	        case PHASE_COMMIT_COLUMN: return Long.class;
	        case PHASE_ROLLBACK_COLUMN: return Long.class;
	        case PHASE_START_TIME_COLUMN: return String.class;
	        default: assert(false);
	        }
	        return null;
	    }

	    @Override
	    public int getColumnCount() {
	        return NUM_COLUMNS;
	    }

	    @Override
	    public String getColumnName(int columnIndex) {
	        return _titles[columnIndex];
	    }

	    @Override
	    public int getRowCount() {
	        return _num_phases;
	    }

	    @Override
	    public Object getValueAt(int rowIndex, int columnIndex) {
	        int phase = _phases_map[rowIndex];
	        switch (columnIndex) {
	        // The displayed index is one-based, so phase id 0 shows as 1.
	        case PHASE_INDEX_COLUMN: return phase + 1;
	        case PHASE_COLOR_COLUMN: return _chart_ui.getSyncColor(phase).getColor();
	        case PHASE_NAME_COLUMN: return _phase_labels[phase];
	        case PHASE_DURATION_COLUMN: return _phase_duration[phase];
	        // -1 means no value: there are no timings, the phase never started (start time 0), or
	        // the phase is not in the DATABASE category. The rollback column below applies the
	        // same three tests.
	        case PHASE_COMMIT_COLUMN:
	            if (_end_tran == null || _phase_start[phase] == 0 ||
            		ColumnData.fromPhaseId(phase).getPhaseCategory() != PhaseCategory.DATABASE.ordinal())
                    return (long) -1;
	            return _end_tran[phase]._commit;
	        case PHASE_ROLLBACK_COLUMN:
                if (_end_tran == null || _phase_start[phase] == 0 ||
                    ColumnData.fromPhaseId(phase).getPhaseCategory() != PhaseCategory.DATABASE.ordinal())
                        return (long) -1;
                return _end_tran[phase]._rollback;
	        // A phase that never started has start time 0 and shows an empty string instead of a
	        // formatted time.
	        case PHASE_START_TIME_COLUMN:
	        	String str = "";
	            if (_phase_start[phase] != 0) 
	                str = TimeUtility.getDisplayTime(_phase_start[phase]);
	            return str;
	        default: assert(false);
	        }
	        return null;
	    }
	    
	    /**
	     * Fetches the end-transaction timings again and fires a full data change, so the table
	     * repaints and the sorter reapplies its keys. The rows and the other arrays fetched by the
	     * constructor stay as they were.
	     */
	    public void updateData() {
	    	_end_tran = _sync.getEndTranTimings();
	        fireTableDataChanged();
	    }

	    /**
	     * Every cell is read-only, so the table never calls setValueAt and no editor is ever
	     * started.
	     */
	    @Override
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	        return false;
	    }

	    /**
	     * Reached only by a caller that ignores isCellEditable; it asserts, and without assertions
	     * it silently does nothing.
	     */
	    @Override
	    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	        assert(false);
	    }
	}
	private PhasesTableModel phases_model;
	
	/**
	 * One row of the events table. An empty table name marks a connection-level event, and a
	 * throughput of -1 means none was computed.
	 */
	static class EventDesc {
	    final String	_event;
	    final String	_table;
	    final long		_duration;
	    final int 		_count;
	    final float 	_throughput;
	    
	    EventDesc(String event, String table, long duration, int count,
	              float throughput)
	    {
	        _event = event;
	        _table = table;
	        _duration = duration;
	        _count = count;
	        _throughput = throughput;
	    }
	}

	/**
	 * Read-only table over a list of EventDesc rows. The list is only ever replaced as a whole,
	 * through updateData, and this model never modifies it.
	 */
	static class EventsTableModel
					extends AbstractTableModel
	{
	    static final int EVENT_NAME_COLUMN = 0;
	    static final int EVENT_TABLE_COLUMN = 1;
	    static final int EVENT_DURATION_COLUMN = 2;
	    static final int EVENT_COUNT_COLUMN = 3;
	    static final int EVENT_THROUGHPUT_COLUMN = 4;
	    static final int NUM_COLUMNS = 5;
	    
	    /**
	     * Held by reference. The sheet passes either the cached _all_events or a list freshly
	     * built for one table.
	     */
	    private ArrayList<EventDesc> _events;
	    private String[] _titles;
	    
	    EventsTableModel(ArrayList<EventDesc> e, Resources r) {
	        _events = e;
	        _titles = new String[NUM_COLUMNS];
	        _titles[EVENT_NAME_COLUMN] = r.getMLString("STR_PROP_EVENT_NAME");
	        _titles[EVENT_TABLE_COLUMN] = r.getMLString("STR_PROP_TABLE");
	        _titles[EVENT_DURATION_COLUMN] = r.getMLString("STR_PROP_DURATION");
	        _titles[EVENT_COUNT_COLUMN] = r.getMLString("STR_PROP_COUNT");
	        _titles[EVENT_THROUGHPUT_COLUMN] = r.getMLString("STR_PROP_THROUGHPUT");
	    }
	    
	    /**
	     * Replaces the row list and fires a full data change so the JTable and its row sorter pick
	     * up the new row count and reorder it.
	     */
	    public void updateData(ArrayList<EventDesc> e) {
	        _events = e;
	        fireTableDataChanged();
	    }
	    
	    /**
	     * The sorter compares cells by these declared classes, giving numeric ordering for the
	     * duration, count and throughput columns.
	     */
	    @Override
	    public Class<?> getColumnClass(int columnIndex) {
	        switch (columnIndex) {
	        case EVENT_NAME_COLUMN: 		return String.class;
	        case EVENT_TABLE_COLUMN: 		return String.class;
	        case EVENT_DURATION_COLUMN: 	return Integer.class;
	        case EVENT_COUNT_COLUMN: 		return Integer.class;
	        case EVENT_THROUGHPUT_COLUMN: 	return Float.class;
	        default: assert(false);
	        }
	        return null;
	    }

	    @Override
	    public int getColumnCount() {
	        return NUM_COLUMNS;
	    }

	    @Override
	    public String getColumnName(int columnIndex) {
	        return _titles[columnIndex];
	    }

	    @Override
	    public int getRowCount() {
	        return _events.size();
	    }

	    /**
	     * rowIndex is a model index; the JTable converts view rows to model rows through its
	     * sorter before calling this.
	     */
	    @Override
	    public Object getValueAt(int rowIndex, int columnIndex) {
	        switch (columnIndex) {
	        case EVENT_NAME_COLUMN:			return _events.get(rowIndex)._event;
	        case EVENT_TABLE_COLUMN: 		return _events.get(rowIndex)._table;
	        case EVENT_DURATION_COLUMN:		return _events.get(rowIndex)._duration;
	        case EVENT_COUNT_COLUMN: 		return _events.get(rowIndex)._count;
	        case EVENT_THROUGHPUT_COLUMN:   return _events.get(rowIndex)._throughput;
	        default: assert(false);
	        }
	        return null;
	    }
	    
	    @Override
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	        return false;
	    }

	    @Override
	    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	        assert(false);
	    }
	}

	/**
	 * Draws a Long cell empty when it equals the given sentinel, and right-aligned otherwise. The
	 * value must be a non-null Long, or the cast fails.
	 */
	private class BlankLongRenderer extends DefaultTableCellRenderer {
        private final long _blank_value;

        public BlankLongRenderer(long blank_value) {
            _blank_value = blank_value;
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
        											   boolean isSelected,
        											   boolean hasFocus,
        											   int row, int column)
        {
            // The superclass call first sets the cell text from the value, so the setText("")
            // below can replace it for the sentinel.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            long l = ((Long)value).longValue();
            if (l == _blank_value) {
                setText("");
            } else {
                setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            }
            return this;        
        }
    }

	/**
	 * Float counterpart of BlankLongRenderer, used with sentinel -1; min_frac_digits is passed on
	 * to Renderers.FixedDecimalCellRenderer.
	 */
	private class BlankFloatRenderer extends Renderers.FixedDecimalCellRenderer {
		private final float _blank_value;
		
		public BlankFloatRenderer(float blank_value, int min_frac_digits) {
			super(min_frac_digits);
			_blank_value = blank_value;
		}
		
        @Override
		public Component getTableCellRendererComponent(JTable table, Object value,
        											   boolean isSelected,
        											   boolean hasFocus,
        											   int row, int column)
		{
		    super.getTableCellRendererComponent(table, value, isSelected,
		            							hasFocus, row, column);
			Float f = ((Float)value).floatValue();
			// The sentinel is compared exactly. This matches because makeAllEvents and
			// makeTableEvents store exactly -1.0f for no throughput, and the int -1 given at
			// construction widens to the same float.
			if (f == _blank_value) {
			    setText("");
			} else {
			    setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
			return this;
		}
	}
	
	private EventsTableModel events_model;
	/**
	 * Connection-level events followed by every table's events. makeAllEvents rebuilds it, and the
	 * events page shows it when the all-tables entry is chosen.
	 */
	private ArrayList<EventDesc> _all_events;
    
	/**
	 * Builds the full event list. One row is added for each connection-level column that has a
	 * stat, with an empty table name and no throughput. Then makeTableEvents' rows for each sync
	 * table are appended in the order getSyncTables returns them. Columns whose stat is null are
	 * skipped, so a sync with no stats yields an empty list and an empty table.
	 */
	private void
        makeAllEvents()
	{
	    ArrayList<EventDesc> a = new ArrayList<EventDesc>();
	    Sync sync = _sync;
	    // Events at the connection level
        for (ColumnData id : ColumnData.getCSColumns()) {
            Sync.EventStat es = sync.getConnEventStat(id);
            if (es != null) {
                a.add(new EventDesc(id.getName(), "", es._duration, es._num_calls, -1.0f));
            }
        }
        // table-level events.
        Sync.SyncTable[] tables = sync.getSyncTables();
        for (Sync.SyncTable t : tables) {
            a.addAll(makeTableEvents(sync, t));
        }
        _all_events = a;
	}
	
	/**
	 * Builds the rows for one table, skipping events with no stat. Five row-moving events get a
	 * throughput from the matching row count: upload insert, delete and update, download cursor
	 * and download delete cursor. Every other event keeps d at -1 and so gets throughput -1.
	 */
	private ArrayList<EventDesc>
        makeTableEvents(Sync sync, Sync.SyncTable t)
	{
	    ArrayList<EventDesc> a = new ArrayList<EventDesc>();
	    int table_id = t.getId();
	    String table_name = t.toString();
        for (ColumnData id : ColumnData.getTSColumns()) {
            Sync.EventStat es = sync.getTableEventStat(table_id, id);
            if (es == null) continue;
            // Some events we want to add a throughput column.
            int d = -1;
            switch (id) {
            case TE_UPLOAD_INSERT:
                d = sync.getTableStat(table_id, ColumnData.INSERTED_ROWS);
                break;
            case TE_UPLOAD_DELETE:
                d = sync.getTableStat(table_id, ColumnData.DELETED_ROWS);
                break;
            case TE_UPLOAD_UPDATE:
                d = sync.getTableStat(table_id, ColumnData.UPDATED_ROWS);
                break;
            case TE_DOWNLOAD_CURSOR:
                d = sync.getTableStat(table_id, ColumnData.FETCHED_ROWS);
                break;
            case TE_DOWNLOAD_DELETE_CURSOR:
                d = sync.getTableStat(table_id, ColumnData.DOWNLOAD_DELETES);
                break;
            }
            float throughput;
            // A zero duration also gets -1, even when a row count exists.
            if (es._duration == 0) {
                // milliseconds * 1000 / 0 would be bad. 
                throughput = -1.0f;
            } else if (d != -1) {
                // Rows per second, since the duration is in milliseconds. For example, 500
                // inserted rows over 250 ms give 500 * 1000 / 250 = 2000. The d * 1000 product is
                // computed in int before the conversion to float.
                throughput = (((float) (d * 1000)) / ((float) es._duration));
            } else {
                throughput = -1.0f;
            }
            a.add(new EventDesc(id.getName(), table_name, es._duration, es._num_calls, throughput));
        }
        return a;
	}
	
	/**
	 * Table-choice combos. Index 0 always holds the synthetic all-tables entry added by
	 * getChoicePanel, and every other index holds a real Sync.SyncTable whose id the update
	 * methods pass on.
	 */
	SybComboBox<Sync.SyncTable>
		_upload_combo,
		_download_combo,
		_sync_combo,
		_event_combo;
	SybComboBox<BlockedSamplePoint>
		_blocked_combo;
	/**
	 * Page roots. onHelp compares them by identity with the selected tab to pick a help topic, and
	 * addBlockedPage uses a null _blockedPanel to mean the blocked page is not yet added.
	 */
	JPanel
		_generalPanel = null,
		_uploadPanel = null,
		_downloadPanel = null,
		_syncPanel = null,
		_eventsPanel = null,
		_blockedPanel = null;
	Sync _sync;
	
	private Resources _resources;

	/**
	 * Sets only the title (the sync number formatted into STR_PROPERTY_TITLE), the accessible
	 * description and the Sync. The window is non-modal with OK and Help buttons. No page widgets
	 * exist until display() runs, so update() and actionPerformed depend on display() having run
	 * first.
	 */
	SyncPropertySheet(JFrame owner, Sync sync) {
		super(owner,
			Resources.getResources("SyncPropertyResources").getFormattedString("STR_PROPERTY_TITLE",
					 Integer.toString(sync.getNum())),
			  false, OK | HELP);
		_resources = Resources.getResources("SyncPropertyResources");
		getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));
    	_sync = sync;
	}
	
	/**
	 * Builds all five standard pages before adding any, then adds each page and sets its combo to
	 * index 0, the all-tables entry. The selection is meant to fire an action event, so the page
	 * opens showing connection-level totals through actionPerformed. The general page needs no
	 * selection because it fills itself while being built. The blocked page is added only if the
	 * sync has blocked, and the superclass display shows the window.
	 */
	void display() {
		_generalPanel = getGeneralPage();
		_uploadPanel = getUploadPage();
		_downloadPanel = getDownloadPage();
		_syncPanel = getSyncPage();
		_eventsPanel = getEventsPage();
		addPage(_generalPanel, _resources.getMLString("STR_GENERAL"));
		addPage(_uploadPanel, _resources.getMLString("STR_UPLOAD"));
        _upload_combo.setSelectedIndex(0);
		addPage(_downloadPanel, _resources.getMLString("STR_DOWNLOAD"));
        _download_combo.setSelectedIndex(0);
		addPage(_syncPanel, _resources.getMLString("STR_SYNC"));
        _sync_combo.setSelectedIndex(0);
		addPage(_eventsPanel, _resources.getMLString("STR_EVENTS"));
        _event_combo.setSelectedIndex(0);
		addBlockedPage();
		super.display();
	}
	
	/**
	 * Adds the blocked page at most once, and only when the sync reports blocking; the null check
	 * lets update() call this on every refresh. A sync that first blocks while its sheet is open
	 * gains the page on the next refresh. createBlockedSamples asserts that at least one sample
	 * exists.
	 */
	void addBlockedPage() {
	    if (_sync.hasBlocked() && _blockedPanel == null) {
	        _blockedPanel = getBlockedPage();
	        addPage(_blockedPanel, _resources.getMLString("STR_BLOCKED"));
	        _blocked_combo.setSelectedIndex(0);
	    }
	}
	
	/**
	 * Refills every page from the Sync's current data. The per-table pages keep the user's current
	 * combo choice. The events page uses the cached _all_events, which only makeAllEvents
	 * rebuilds.
	 */
	void update() {
	    updateGeneralPage();
	    updateUploadPage();
	    updateDownloadPage();
	    updateSyncPage();
	    updateEventsPage();
	    addBlockedPage();
	}

	/**
	 * Routes an action by its source object. Any source not matched here, such as the sheet's own
	 * buttons, falls through to PropertySheet. A link click opens or raises the blocking sync's
	 * sheet through showPropertySheet; nothing happens if no blocking sync is recorded.
	 */
	public void
		actionPerformed(ActionEvent evt)
	{
        if (evt.getSource() == _upload_combo) {
            updateUploadPage();
		} else if (evt.getSource() == _download_combo) {
            updateDownloadPage();
		} else if (evt.getSource() == _sync_combo) {
            updateSyncPage();
		} else if (evt.getSource() == _event_combo) {
            updateEventsPage();
        } else if (evt.getSource() == _blocked_combo) {
            updateBlocked( (BlockedSamplePoint) _blocked_combo.getSelectedItem());
        } else if (evt.getSource() == _sync_num) {
            if (_blockingSync != null) showPropertySheet(MainWindow.getFrame(), _blockingSync);
		} else {
		    super.actionPerformed(evt);
		}
	}
	
	void updateUploadPage() {
        // Index 0 is the all-tables entry; any other index holds a real table whose id selects
        // per-table stats.
        if (_upload_combo.getSelectedIndex() == 0) {
            updateAllUploadStats();
        } else {
            updateUploadStats(((Sync.SyncTable) _upload_combo.getSelectedItem()).getId());
        }
	}
    
    void updateAllUploadStats() {
        updateUploadStats(ColumnData.ALL_TABLES);
    }
    
    /**
     * Clamps negative stats to zero for display: -1 becomes 0 and 7 stays 7.
     */
    private int pos(int a) {
        if (a < 0) {
            a = 0;
        }
        return a;
    }

    /**
     * ALL_TABLES selects the connection-level stat, and any other id selects that table's stat.
     * Either way the result is clamped to zero or more.
     */
    private int getStat(Sync s, int table_id, ColumnData id) {
        int stat;
        if (table_id == ColumnData.ALL_TABLES) {
            stat = pos(s.getConnStat(id));
        } else {
            stat = pos(s.getTableStat(table_id, id));
        }
        return pos(stat);
    }
    
    /**
     * Fills the upload counts for one table or, with ALL_TABLES, for the connection. The row total
     * adds inserted, deleted, updated, conflicted updates and ignored inserts, deletes and
     * updates. For example 10 + 2 + 3 + 1 + 0 + 0 + 0 gives 16. Bytes and deadlocks are shown but
     * not added to the total.
     */
    void updateUploadStats(int table_id) {
        Sync s = _sync;
        
        _upload_err.setText(String.valueOf(getStat(s, table_id, ColumnData.UPLOAD_ERRORS)));
        _upload_warn.setText(String.valueOf(getStat(s, table_id, ColumnData.UPLOAD_WARNINGS)));

        int ui  = getStat(s, table_id, ColumnData.INSERTED_ROWS);
        int uip = ui;
        _inserted.setText(String.valueOf(ui));
        int ud  = getStat(s, table_id, ColumnData.DELETED_ROWS); 
        int udp = uip + ud;
        _deleted.setText(String.valueOf(ud));
        int uu  = getStat(s, table_id, ColumnData.UPDATED_ROWS);  
        int uup = udp + uu;
        _updated.setText(String.valueOf(uu));

        int uu2  = getStat(s, table_id, ColumnData.CONFLICTED_UPDATES);
        int uu2p = uup + uu2;
        _conflicted_u.setText(String.valueOf(uu2));

        int iui  = getStat(s, table_id, ColumnData.IGNORED_INSERTS);  
        int iuip = uu2p + iui;
        _ignored_i.setText(String.valueOf(iui));
        int iui2  = getStat(s, table_id, ColumnData.IGNORED_DELETES);  
        int iuip2 = iuip + iui2;
        _ignored_d.setText(String.valueOf(iui2));
        int iuu  = getStat(s, table_id, ColumnData.IGNORED_UPDATES);  
        int iuup = iuip2 + iuu;
        _ignored_u.setText(String.valueOf(iuu));

        int ubt  = getStat(s, table_id, ColumnData.UPLOAD_BYTES);  
        _up_bytes.setText(String.valueOf(ubt));

        int udl  = getStat(s, table_id, ColumnData.UPLOAD_DEADLOCKS);  
        _deadlocks.setText(String.valueOf(udl));

        _up_rows.setText(String.valueOf(iuup));
	}
	
	void updateDownloadPage() {
        if (_download_combo.getSelectedIndex() == 0) {
            updateAllDownloadStats();
        } else {
            updateDownloadStats(((Sync.SyncTable) _download_combo.getSelectedItem()).getId());
        }
	}
	
    void updateAllDownloadStats() {
        updateDownloadStats(ColumnData.ALL_TABLES);
    }

    /**
     * Fills the download counts. The row total is fetched plus download deletes minus filtered
     * rows, each read through getStat; for example 100 + 5 - 20 gives 85.
     */
    void updateDownloadStats(int table_id) {
        Sync s = _sync;
        
        int d;
        d = getStat(s, table_id, ColumnData.DOWNLOAD_ERRORS);
        _download_err.setText(String.valueOf(d));

        d = getStat(s, table_id, ColumnData.DOWNLOAD_WARNINGS);
        _download_warn.setText(String.valueOf(d));
        
        d = getStat(s, table_id, ColumnData.FETCHED_ROWS); 
        _fetched.setText(String.valueOf(d));
        
        d = getStat(s, table_id, ColumnData.DOWNLOAD_DELETES);  
        _down_deletes.setText(String.valueOf(d));

        d = getStat(s, table_id, ColumnData.FILTERED_ROWS);
        _filtered.setText(String.valueOf(d));
        
        d = getStat(s, table_id, ColumnData.DOWNLOAD_BYTES);  
        _down_bytes.setText(String.valueOf(d));
        
        d = getStat(s, table_id, ColumnData.FETCHED_ROWS) + 
            getStat(s, table_id, ColumnData.DOWNLOAD_DELETES) -
            getStat(s, table_id, ColumnData.FILTERED_ROWS);
        _down_rows.setText(String.valueOf(d));
    }
	
	void updateSyncPage() {
        if (_sync_combo.getSelectedIndex() == 0) {
            updateAllSyncStats();
        } else {
            updateSyncStats(((Sync.SyncTable) _sync_combo.getSelectedItem()).getId());
        }
	}
    
    /**
     * Connection-level sync stats. All rows are made visible again because updateSyncStats may
     * have hidden them. The diagnostics text is then rebuilt by reading getDiagnostic from index 0
     * until it returns null.
     */
    void updateAllSyncStats() {
        Sync s = _sync;
        int t;

        t = pos(s.getConnStat(ColumnData.SYNC_ERRORS));
        _sync_err.setText(String.valueOf(t));

        t = pos(s.getConnStat(ColumnData.SYNC_WARNINGS));
        _sync_warn.setText(String.valueOf(t));
        
        t = pos(s.getConnStat(ColumnData.SYNC_DEADLOCKS));
        _sync_deadlocks.setText(String.valueOf(t));

        t = pos(s.getConnStat(ColumnData.SYNC_TABLES));
        _tables.setText(String.valueOf(t));

        t = pos(s.getConnStat(ColumnData.CONNECTION_RETRIES));
        _retries.setText(String.valueOf(t));

        _sync_deadlocks_label.setVisible(true);
        _tables_label.setVisible(true);
        _retries_label.setVisible(true);

        _sync_deadlocks.setVisible(true);
        _tables.setVisible(true);
        _retries.setVisible(true);
        
        _diag_label.setVisible(true);
        // Cleared before appending, otherwise each refresh would add the diagnostics again below
        // the old ones.
        _diag_text.setText("");
        for (int i = 0; ; ++i) {
            Sync.Diagnostic diag = s.getDiagnostic(i);
            if (diag == null) break;
            // 1 marks a warning, anything else an error
            if (diag._diag == Sync.DIAG_WARNING)
                _diag_text.append("W. ");
            else
                _diag_text.append("E. ");
            _diag_text.append(diag._str + "\n");
        }
        
        _diag_scroll.setVisible(true);
        // After refilling, the view returns to the first diagnostic line.
        _diag_scroll.getVerticalScrollBar().setValue(0);
        // The filler shares the scroll pane's cell, so hiding it lets the diagnostics area take
        // the cell.
        _diag_filler.setVisible(false);
    }        
    
    /**
     * A single table only has error and warning counts. The connection-only rows and the
     * diagnostics are hidden, and the filler takes their cell so the layout keeps its space.
     */
    void updateSyncStats(int table_id) {
        Sync s = _sync;
        int t;
        
        t = pos(s.getTableStat(table_id, ColumnData.SYNC_ERRORS));
        _sync_err.setText(String.valueOf(t));
        
        t = pos(s.getTableStat(table_id, ColumnData.SYNC_WARNINGS));
        _sync_warn.setText(String.valueOf(t));

        _sync_deadlocks_label.setVisible(false);
        _tables_label.setVisible(false);
        _retries_label.setVisible(false);

        _sync_deadlocks.setVisible(false);
        _tables.setVisible(false);
        _retries.setVisible(false);
        
        _diag_label.setVisible(false);

        _diag_scroll.setVisible(false);
        _diag_filler.setVisible(true);
    }

    void updateEventsPage() {
        if (_event_combo.getSelectedIndex() == 0) {
            updateAllEvents();
        } else {
            updateEvents((Sync.SyncTable) _event_combo.getSelectedItem());
        }
    }
    
    /**
     * Shows the cached list as it is; this does not rebuild it, so the stats are as recent as the
     * last makeAllEvents.
     */
    void updateAllEvents() {
        events_model.updateData(_all_events);
    }

    /**
     * Builds a new list from the table's current stats each time that table is chosen or the sheet
     * refreshes.
     */
    void updateEvents(Sync.SyncTable st) {
        events_model.updateData(makeTableEvents(_sync, st));
    }

    /**
     * Fills the blocked page from the chosen sample and records the blocking sync for the link.
     * The link and its label are hidden when the sample has no blocking sync. Both
     * replication-event rows are hidden first, so a previous sample's rows never remain on screen.
     * The event row is then shown when the sample has an _rs record, and the table row when that
     * record's table id is not -1.
     */
    void updateBlocked(BlockedSamplePoint bsp) {
        _seconds.setText(String.valueOf(bsp._sample._seconds));
        // 1 means blocked on a table
        if (bsp._sample._on_what == 1) {
            _on_what.setText(_resources.getMLString("STR_BLOCKING_TYPE_TABLE"));
        } else {
            _on_what.setText(_resources.getMLString("STR_BLOCKING_TYPE_OPERATION"));
        }
        _table_info.setText(bsp._sample._table_info);
        _conn_id.setText(bsp._sample._spid);
        // actionPerformed reads this field when the link is clicked.
        _blockingSync = bsp._sample._blocking_sync;
        if (_blockingSync == null) {
            _sync_num_label.setVisible(false);
            _sync_num.setText("");
            _sync_num.setVisible(false);
        } else {
            _sync_num_label.setVisible(true);
            _sync_num.setText(String.valueOf(_blockingSync.getNum()));
            _sync_num.setVisible(true);
        }
        // Initialize to off
        _rs_table_label.setVisible(false);
        _rs_table.setVisible(false);
        if (bsp._sample._rs == null) {
            _rs_event_label.setVisible(false);
            _rs_event.setVisible(false);
        } else {
            _rs_event_label.setVisible(true);
            _rs_event.setVisible(true);
            _rs_event.setText(ColumnData.fromEventId(bsp._sample._rs._event_id).getName());
            if (bsp._sample._rs._table_id != -1) {
                _rs_table_label.setVisible(true);
                _rs_table.setVisible(true);
                _rs_table.setText(_sync.getTableName(bsp._sample._rs._table_id));
            }
        }
    }
    
    /**
     * The overall panel sits in the top row and the phase table fills the rest, so it is built
     * without the expand filler.
     */
    private JPanel
        getGeneralPage()
    {
        JPanel p1 = getGeneralOverallPanel();
        JPanel p2 = getGeneralPhasePanel();
        return (get2PanelPage(p1, p2, false));
    }
	
	/**
	 * Uses the expanding layout: the stats panel keeps its natural height in the second row, and
	 * an empty panel below takes the remaining space so the stats stay at the top.
	 */
	private JPanel
		getUploadPage()
	{
		JPanel p1 = getUploadChoicePanel();
		JPanel p2 = getUploadStatsPanel();
		return (get2PanelPage(p1, p2));
	}
	
	private JPanel
		getDownloadPage()
	{
		JPanel p1 = getDownloadChoicePanel();
		JPanel p2 = getDownloadStatsPanel();
		return (get2PanelPage(p1, p2));
	}

	private JPanel
		getSyncPage()
	{
		JPanel p1 = getSyncChoicePanel();
		JPanel p2 = getSyncStatsPanel();
		return (get2PanelPage(p1, p2, false));
	}

	private JPanel
		getEventsPage()
	{
	    JPanel p1 = getEventsChoicePanel();
	    JPanel p2 = getEventsPanel();
	    return (get2PanelPage(p1, p2, false));
	}
    
    /**
     * Collects, from the session-wide sample list, the samples whose _sync is this sheet's Sync by
     * identity. The result is stored as an array for the blocked combo's model. Callers reach this
     * only when the sync reports blocking, hence the assert that the list is not empty.
     */
    private void
        createBlockedSamples()
    {
        ArrayList<BlockedSamplePoint> ab = new ArrayList<BlockedSamplePoint>();
        for (BlockedSamplePoint bsp : _sync.getSession().getBlockedSamples()) {
            if (bsp._sync == _sync) {
                ab.add(bsp);
            }
        }
        assert(ab.size() != 0);
        _blocked_samples = ab.toArray(new BlockedSamplePoint[ab.size()]);
    }

    private JPanel
		getBlockedPage()
	{
	    // The samples must exist before the combo panel is built, because getBlockedComboPanel
	    // passes _blocked_samples to its model.
	    createBlockedSamples();
		JPanel p1 = getBlockedChoicePanel();
		JPanel p2 = getBlockedPanel();
		return (get2PanelPage(p1, p2));
	}

	private JPanel
		get2PanelPage(JPanel p1, JPanel p2)
	{
	    return (get2PanelPage(p1, p2, true));
	}
	
	/**
	 * Lays out a page as p1 in the first row, with a 20-pixel top inset and 15-pixel side insets,
	 * then resets the top inset to 0. With expand, p2 goes in the next row at its natural height
	 * and a new empty panel takes the last, stretching row. Without expand, p2 itself fills the
	 * last row in both directions.
	 */
	private JPanel
		get2PanelPage(JPanel p1, JPanel p2, boolean expand)
	{
		JPanel p = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());
        p.setBackground(SystemColor.control);
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.top = 20;
		gbc.insets.left = 15;
		gbc.insets.bottom = 4;
		gbc.insets.right = 15;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		p.add(p1, gbc);
		
		gbc.insets.top = 0;
		
		if (expand) {
		    gbc.gridy++;
		    p.add(p2, gbc);
		    p2 = new JPanel();
	         p2.setBackground(SystemColor.control);
		}
		
        gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		p.add(p2, gbc);
		return (p);
	}
	
	/**
	 * Two-column grid: labels go down column 0 and values down column 1 with matching row numbers.
	 * Each setLabelFor pairs a label with its value for accessibility. A new row must be added to
	 * both columns in the same position, or labels and values go out of line.
	 */
	private JPanel
		getUploadStatsPanel()
	{
		Resources rsr = _resources;
		JPanel p = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.top = 0;
		gbc.insets.left = 7;
		gbc.insets.bottom = 4;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		
		_upload_warn_label = new SybLabel(rsr.getMLString("LABEL_WARN_COUNT"));
		p.add(_upload_warn_label, gbc);
		gbc.gridy++;
		_upload_err_label = new SybLabel(rsr.getMLString("LABEL_ERR_COUNT"));
		p.add(_upload_err_label, gbc);
		gbc.gridy++;
		_inserted_label = new SybLabel(rsr.getMLString("LABEL_INSERTED"));
		p.add(_inserted_label, gbc);
		gbc.gridy++;
		_deleted_label = new SybLabel(rsr.getMLString("LABEL_DELETED"));
		p.add(_deleted_label, gbc);
		gbc.gridy++;
		_updated_label = new SybLabel(rsr.getMLString("LABEL_UPDATED"));
		p.add(_updated_label, gbc);
		gbc.gridy++;
		_conflicted_u_label = new SybLabel(rsr.getMLString("LABEL_CONFLICTED_UPDATES"));
		p.add(_conflicted_u_label, gbc);
		gbc.gridy++;
		_ignored_i_label = new SybLabel(rsr.getMLString("LABEL_IGNORED_INSERTS"));
		p.add(_ignored_i_label, gbc);
		gbc.gridy++;
		_ignored_d_label = new SybLabel(rsr.getMLString("LABEL_IGNORED_DELETES"));
		p.add(_ignored_d_label, gbc);
		gbc.gridy++;
		_ignored_u_label = new SybLabel(rsr.getMLString("LABEL_IGNORED_UPDATES"));
		p.add(_ignored_u_label, gbc);
		gbc.gridy++;
		_up_bytes_label = new SybLabel(rsr.getMLString("LABEL_BYTES"));
		p.add(_up_bytes_label, gbc);
		gbc.gridy++;
		_deadlocks_label = new SybLabel(rsr.getMLString("LABEL_DEADLOCKS"));
		p.add(_deadlocks_label, gbc);
		gbc.gridy++;
		_up_rows_label = new SybLabel(rsr.getMLString("LABEL_ROWS"));
		p.add(_up_rows_label, gbc);
		
		gbc.gridx++;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		_upload_warn = new SybLabel();
		_upload_warn_label.setLabelFor(_upload_warn);
		p.add(_upload_warn, gbc);
		gbc.gridy++;
		_upload_err = new SybLabel();
		_upload_err_label.setLabelFor(_upload_err);
		p.add(_upload_err, gbc);
		gbc.gridy++;
		_inserted = new SybLabel();
		_inserted_label.setLabelFor(_inserted);
		p.add(_inserted, gbc);
		gbc.gridy++;
		_deleted = new SybLabel();
		_deleted_label.setLabelFor(_deleted);
		p.add(_deleted, gbc);
		gbc.gridy++;
		_updated = new SybLabel();
		_updated_label.setLabelFor(_updated);
		p.add(_updated, gbc);
		gbc.gridy++;
		_conflicted_u = new SybLabel();
		_conflicted_u_label.setLabelFor(_conflicted_u);
		p.add(_conflicted_u, gbc);
		gbc.gridy++;
		_ignored_i = new SybLabel();
		_ignored_i_label.setLabelFor(_ignored_i);
		p.add(_ignored_i, gbc);
		gbc.gridy++;
		_ignored_d = new SybLabel();
		_ignored_d_label.setLabelFor(_ignored_d);
		p.add(_ignored_d, gbc);
		gbc.gridy++;
		_ignored_u = new SybLabel();
		_ignored_u_label.setLabelFor(_ignored_u);
		p.add(_ignored_u, gbc);
		gbc.gridy++;
		_up_bytes = new SybLabel();
		_up_bytes_label.setLabelFor(_up_bytes);
		p.add(_up_bytes, gbc);
		gbc.gridy++;
		_deadlocks = new SybLabel();
		_deadlocks_label.setLabelFor(_deadlocks);
		p.add(_deadlocks, gbc);
		gbc.gridy++;
		_up_rows = new SybLabel();
		_up_rows_label.setLabelFor(_up_rows);
		p.add(_up_rows, gbc);
		
		return (p);
	}
	
	/**
	 * Same two-column layout as the upload panel, with seven rows. The warning count comes before
	 * the error count, as on the other stats pages.
	 */
	private JPanel
		getDownloadStatsPanel()
	{
		Resources rsr = _resources;
		JPanel p = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.top = 0;
		gbc.insets.left = 7;
		gbc.insets.bottom = 4;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		
		_download_warn_label = new SybLabel(rsr.getMLString("LABEL_WARN_COUNT"));
		p.add(_download_warn_label, gbc);
		gbc.gridy++;
		_download_err_label = new SybLabel(rsr.getMLString("LABEL_ERR_COUNT"));
		p.add(_download_err_label, gbc);
		gbc.gridy++;
		_fetched_label = new SybLabel(rsr.getMLString("LABEL_FETCHED"));
		p.add(_fetched_label, gbc);
		gbc.gridy++;
		_down_deletes_label = new SybLabel(rsr.getMLString("LABEL_DOWN_FOR_DELETE"));
		p.add(_down_deletes_label, gbc);
		gbc.gridy++;
		_filtered_label = new SybLabel(rsr.getMLString("LABEL_FILTERED"));
		p.add(_filtered_label, gbc);
		gbc.gridy++;
		_down_bytes_label = new SybLabel(rsr.getMLString("LABEL_BYTES"));
		p.add(_down_bytes_label, gbc);
		gbc.gridy++;
		_down_rows_label = new SybLabel(rsr.getMLString("LABEL_ROWS"));
		p.add(_down_rows_label, gbc);
		
		gbc.gridx++;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		_download_warn = new SybLabel();
		_download_warn_label.setLabelFor(_download_warn);
		p.add(_download_warn, gbc);
		gbc.gridy++;
		_download_err = new SybLabel();
		_download_err_label.setLabelFor(_download_err);
		p.add(_download_err, gbc);
		gbc.gridy++;
		_fetched = new SybLabel();
		_fetched_label.setLabelFor(_fetched);
		p.add(_fetched, gbc);
		gbc.gridy++;
		_down_deletes = new SybLabel();
		_down_deletes_label.setLabelFor(_down_deletes);
		p.add(_down_deletes, gbc);
		gbc.gridy++;
		_filtered = new SybLabel();
		_filtered_label.setLabelFor(_filtered);
		p.add(_filtered, gbc);
		gbc.gridy++;
		_down_bytes = new SybLabel();
		_down_bytes_label.setLabelFor(_down_bytes);
		p.add(_down_bytes, gbc);
		gbc.gridy++;
		_down_rows = new SybLabel();
		_down_rows_label.setLabelFor(_down_rows);
		p.add(_down_rows, gbc);
		
		return (p);
	}
	
	/**
	 * Five label and value rows plus a diagnostics label in row 5, column 0. After the retries row
	 * (row 4) gridy reaches 5 and is then bumped to 6. The scroll pane therefore spans the full
	 * width in row 6, below its label, and stretches in both directions.
	 */
	private JPanel
		getSyncStatsPanel()
	{
		Resources rsr = _resources;
		JPanel p = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.top = 0;
		gbc.insets.left = 7;
		gbc.insets.bottom = 4;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		
		_sync_warn_label = new SybLabel(rsr.getMLString("LABEL_WARN_COUNT"));
		p.add(_sync_warn_label, gbc);
		gbc.gridy++;
		_sync_err_label = new SybLabel(rsr.getMLString("LABEL_ERR_COUNT"));
		p.add(_sync_err_label, gbc);
		gbc.gridy++;
		_sync_deadlocks_label = new SybLabel(rsr.getMLString("LABEL_DEADLOCKS"));
		p.add(_sync_deadlocks_label, gbc);
		gbc.gridy++;
		_tables_label = new SybLabel(rsr.getMLString("LABEL_TABLES"));
		p.add(_tables_label, gbc);
		gbc.gridy++;
		_retries_label = new SybLabel(rsr.getMLString("LABEL_RETRIES"));
		p.add(_retries_label, gbc);
		gbc.gridy++;
		_diag_label = new SybLabel(rsr.getMLString("LABEL_DIAGNOSTICS"));
		p.add(_diag_label, gbc);
		
		gbc.gridx++;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		_sync_warn = new SybLabel();
		_sync_warn_label.setLabelFor(_sync_warn);
		p.add(_sync_warn, gbc);
		gbc.gridy++;
		_sync_err = new SybLabel();
		_sync_err_label.setLabelFor(_sync_err);
		p.add(_sync_err, gbc);
		gbc.gridy++;
		_sync_deadlocks = new SybLabel();
		_sync_deadlocks_label.setLabelFor(_sync_deadlocks);
		p.add(_sync_deadlocks, gbc);
		gbc.gridy++;
		_tables = new SybLabel();
		_tables_label.setLabelFor(_tables);
		p.add(_tables, gbc);
		gbc.gridy++;
		_retries = new SybLabel();
		_retries_label.setLabelFor(_retries);
		p.add(_retries, gbc);
		gbc.gridy++;
		
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		_diag_text = new SybTextArea();
		// The preferred size of 300 by 150 pixels sets the initial diagnostics area; the
		// stretching cell can make it larger.
		_diag_scroll = new JScrollPane(_diag_text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_diag_scroll.setPreferredSize(new Dimension(300, 150));
		_diag_label.setLabelFor(_diag_scroll);
		_diag_text.setEditable(false);
		_diag_text.setFont(_diag_label.getFont());
        _diag_text.setAlignmentX(0);
		_diag_text.setEnabled(true);
		// Read-only but enabled; the disabled text colour is also matched to the label colour.
		_diag_text.setDisabledTextColor(_diag_label.getForeground());
		_diag_text.setLineWrap(true);
		_diag_text.setWrapStyleWord(true);
		// Zero insets let the diagnostics area reach the panel edges.
		gbc.insets = new Insets(0, 0, 0, 0);
		p.add(_diag_scroll, gbc);
		// The filler uses the same constraints and cell as the scroll pane and starts hidden.
		// updateSyncStats shows it when the diagnostics are hidden.
		_diag_filler = new JPanel();
		_diag_filler.setVisible(false);
		p.add(_diag_filler, gbc);
		
		return (p);
	}
	
    /**
     * Builds the cached event list and the events table. The default sort is duration descending,
     * then count descending, then table and event name ascending. The first view row is then
     * selected. Columns are sized to fit their contents, and the viewport is capped at 600 pixels
     * wide and 8 rows high. Throughput uses the blank renderer with sentinel -1 and 2 fraction
     * digits.
     */
    private JPanel
        getEventsPanel()
    {
        JPanel p = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(new GridBagLayout());
        
        makeAllEvents();
        events_model = new EventsTableModel(_all_events, _resources);
        SybTable table = new SybTable(events_model);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoCreateRowSorter(true);
        ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        keys.add(new RowSorter.SortKey(EventsTableModel.EVENT_DURATION_COLUMN, SortOrder.DESCENDING));
        keys.add(new RowSorter.SortKey(EventsTableModel.EVENT_COUNT_COLUMN, SortOrder.DESCENDING));
        keys.add(new RowSorter.SortKey(EventsTableModel.EVENT_TABLE_COLUMN, SortOrder.ASCENDING));
        keys.add(new RowSorter.SortKey(EventsTableModel.EVENT_NAME_COLUMN, SortOrder.ASCENDING));
        table.getRowSorter().setSortKeys(keys);
        // changeSelection works on view rows, so this selects the top row after sorting; an empty
        // table is skipped.
        if (table.getRowCount() > 0) table.changeSelection(0,0,false,false);
        JTableHeader table_header = table.getTableHeader();
        table_header.setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        UIUtils.sizeTableColumnsToFit(table,
                                      Integer.MAX_VALUE, 
                                      Toolkit.getDefaultToolkit().getScreenSize().width,
                                      20);
        // For example, a table preferring 750 pixels is shown 600 wide, with a horizontal scroll
        // bar for the rest.
        int visibleWidth = Math.min(table.getPreferredSize().width, 600);
        table.setPreferredScrollableViewportSize(
                new Dimension(visibleWidth,
                        (table.getRowHeight() + table.getRowMargin()) * 8));
        table.getColumnModel().getColumn(EventsTableModel.EVENT_THROUGHPUT_COLUMN).setCellRenderer(new BlankFloatRenderer(-1, 2));
        
        JScrollPane jsp = new JScrollPane(table,
                                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(0, 0, 0, 0);
        p.add(jsp, gbc);
        
        return p;
    }

    private Sync _blockingSync = null;
    private BlockedSamplePoint[] _blocked_samples;
    
    /**
     * Seven label and value rows for one blocked sample. The last value is a link button rather
     * than a label; it is not stretched and reports clicks to actionPerformed. All values start
     * empty until updateBlocked fills them for the selected sample.
     */
    private JPanel
        getBlockedPanel()
    {
        Resources rsr = _resources;
        JPanel p = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 0;
        gbc.insets.left = 7;
        gbc.insets.bottom = 4;
        gbc.insets.right = 7;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        
        _seconds_label = new SybLabel(rsr.getMLString("STR_PROP_SECONDS"));
        p.add(_seconds_label, gbc);
        gbc.gridy++;
        _on_what_label = new SybLabel(rsr.getMLString("LABEL_ON_WHAT"));
        p.add(_on_what_label, gbc);
        gbc.gridy++;
        _table_info_label = new SybLabel(rsr.getMLString("LABEL_TABLE_INFO"));
        p.add(_table_info_label, gbc);
        gbc.gridy++;
        _rs_event_label = new SybLabel(rsr.getMLString("LABEL_RS_EVENT"));
        p.add(_rs_event_label, gbc);
        gbc.gridy++;
        _rs_table_label = new SybLabel(rsr.getMLString("LABEL_RS_TABLE"));
        p.add(_rs_table_label, gbc);
        gbc.gridy++;
        _conn_id_label = new SybLabel(rsr.getMLString("LABEL_BLOCKING_CONNECTION_ID"));
        p.add(_conn_id_label, gbc);
        gbc.gridy++;
        _sync_num_label = new SybLabel(rsr.getMLString("LABEL_BLOCKING_SYNC_NUM"));
        p.add(_sync_num_label, gbc);
        
        gbc.gridx++;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        _seconds = new SybLabel();
        _seconds_label.setLabelFor(_seconds);
        p.add(_seconds, gbc);
        gbc.gridy++;
        _on_what = new SybLabel();
        _on_what_label.setLabelFor(_on_what);
        p.add(_on_what, gbc);
        gbc.gridy++;
        _table_info = new SybLabel();
        _table_info_label.setLabelFor(_table_info);
        p.add(_table_info, gbc);
        gbc.gridy++;
        _rs_event = new SybLabel();
        _rs_event_label.setLabelFor(_rs_event);
        p.add(_rs_event, gbc);
        gbc.gridy++;
        _rs_table = new SybLabel();
        _rs_table_label.setLabelFor(_rs_table);
        p.add(_rs_table, gbc);
        gbc.gridy++;
        _conn_id = new SybLabel();
        _conn_id_label.setLabelFor(_conn_id);
        p.add(_conn_id, gbc);
        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        _sync_num = new HypertextButton("", rsr.getMLString("BUTTON_BLOCKING_SYNC_NUM_HINT"));
        _sync_num_label.setLabelFor(_sync_num);
        _sync_num.addActionListener(this);
        _sync_num.setAlwaysUnderline(true);
        p.add(_sync_num, gbc);
        
        return (p);
    }
    
    /**
     * Builds a label and table-choice combo row. The combo's model holds the sync's tables plus an
     * extra Sync.SyncTable named by labels[1], with id 0, inserted at position 0. The update
     * methods treat selected index 0 as all tables and never read that entry's id. labels[0] is
     * the resource key for the row label.
     */
    private JPanel
		getChoicePanel(SybComboBox<Sync.SyncTable> cb, String[] labels)
	{
		Resources rsr = _resources;
		Sync s = _sync;
		JPanel p = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.top = 0;
		gbc.insets.left = 7;
		gbc.insets.bottom = 4;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		
		SybLabel l = new SybLabel(rsr.getMLString(labels[0]));
		p.add(l, gbc);
		
		gbc.gridx++;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		@SuppressWarnings("unchecked")
        SortedComboBoxModel<Sync.SyncTable> cbm =
		    new SortedComboBoxModel<Sync.SyncTable>(s.getSyncTables());
		cbm.insertElementAt(
		        new Sync.SyncTable( rsr.getMLString(labels[1]), 0 ),0
		  );
		cb.setModel(cbm);
		l.setLabelFor(cb);
		p.add(cb, gbc);
		
		return (p);
	}

    /**
     * Like getChoicePanel but for blocked samples, with no all-tables entry, so index 0 is simply
     * the first sample in the model.
     */
    private JPanel
        getBlockedComboPanel(SybComboBox<BlockedSamplePoint> cb, String label)
    {
        Resources rsr = _resources;
        JPanel p = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.top = 0;
        gbc.insets.left = 7;
        gbc.insets.bottom = 4;
        gbc.insets.right = 7;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        
        SybLabel l = new SybLabel(rsr.getMLString(label));
        p.add(l, gbc);
        
        gbc.gridx++;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        @SuppressWarnings("unchecked")
        SortedComboBoxModel<BlockedSamplePoint> cbm = 
            new SortedComboBoxModel<BlockedSamplePoint>(_blocked_samples);
        cb.setModel(cbm);
        l.setLabelFor(cb);
        p.add(cb, gbc);
        
        return (p);
    }

    /**
     * Table-choice panel for the three stats pages, using the choose-stat label and the all-tables
     * entry.
     */
    private JPanel
		getStatChoicePanel(SybComboBox<Sync.SyncTable> cb)
	{
		return (
				getChoicePanel(cb,
							   new String[] {"LABEL_CHOOSE_STAT", "CHOICE_ALL_TABLES"})
			   );
	}

	/**
	 * Same as getStatChoicePanel but with the choose-event label.
	 */
	private JPanel
		getEventChoicePanel(SybComboBox<Sync.SyncTable> cb)
	{
		return (
				getChoicePanel(cb,
							   new String[] {"LABEL_CHOOSE_EVENT", "CHOICE_ALL_TABLES"})
			   );
	}

	/**
	 * The combo exists before the choice panel installs its model, and the listener is added after
	 * the model is set. The value labels this combo refreshes are created afterwards by
	 * getUploadStatsPanel.
	 */
	private JPanel
		getUploadChoicePanel()
	{
		_upload_combo = new SybComboBox<Sync.SyncTable>();
		JPanel p = getStatChoicePanel(_upload_combo);
		_upload_combo.addActionListener(this);
		return (p);
	}
	
	private JPanel
		getDownloadChoicePanel()
	{
		_download_combo = new SybComboBox<Sync.SyncTable>();
		JPanel p = getStatChoicePanel(_download_combo);
		_download_combo.addActionListener(this);
		return (p);
	}
	
	private JPanel
		getSyncChoicePanel()
	{
		_sync_combo = new SybComboBox<Sync.SyncTable>();
        JPanel p = getStatChoicePanel(_sync_combo);
		_sync_combo.addActionListener(this);
		return (p);
	}

	private JPanel
		getEventsChoicePanel()
	{
		_event_combo = new SybComboBox<Sync.SyncTable>();
		JPanel p = getEventChoicePanel(_event_combo);
		_event_combo.addActionListener(this);
		return (p);
	}
	
    private JPanel
		getBlockedChoicePanel()
	{
        _blocked_combo = new SybComboBox<BlockedSamplePoint>();
        JPanel p = getBlockedComboPanel(_blocked_combo, "LABEL_CHOOSE_BLOCKED");
        _blocked_combo.addActionListener(this);
        return (p);
	}

	/**
	 * Lays out the general page's label and value columns and then fills the values. The optional
	 * download-ack row is added to both columns under the same hasDownloadAck test, which keeps
	 * each later label in line with its value.
	 */
	private JPanel
		getGeneralOverallPanel()
	{
		Resources rsr = _resources;
		Sync s = _sync;
		JPanel p = getTitledPanel(rsr.getMLString("TITLE_OVERALL_SYNC"));
		GridBagConstraints gbc = new GridBagConstraints();
		p.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.top = 0;
		gbc.insets.left = 7;
		gbc.insets.bottom = 4;
		gbc.insets.right = 7;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		
		// Read once, so whether the ack connection row exists is fixed when the panel is built.
		boolean hasDownloadAck = s.getHasDownloadAck();
    
		_syncNum_label.setText(rsr.getMLString("LABEL_SYNC_NUM"));
		p.add(_syncNum_label, gbc);
        gbc.gridy++;
		_clientStr_label.setText(rsr.getMLString("LABEL_CLIENT_STR"));
		p.add(_clientStr_label, gbc);
        gbc.gridy++;
		_remoteID_label.setText(rsr.getMLString("LABEL_REMOTEID"));
		p.add(_remoteID_label, gbc);
		gbc.gridy++;
		_user_label.setText(rsr.getMLString("LABEL_USER"));
		p.add(_user_label, gbc);
		gbc.gridy++;
		_version_label.setText(rsr.getMLString("LABEL_VERSION"));
		p.add(_version_label, gbc);
		gbc.gridy++;
		_start_label.setText(rsr.getMLString("LABEL_START_TIME"));
		p.add(_start_label, gbc);
		gbc.gridy++;
		_end_label.setText(rsr.getMLString("LABEL_END_TIME"));
		p.add(_end_label, gbc);
		gbc.gridy++;
		_duration_label.setText(rsr.getMLString("LABEL_DURATION"));
		p.add(_duration_label, gbc);
        gbc.gridy++;
		_active_label.setText(rsr.getMLString("LABEL_ACTIVE"));
		p.add(_active_label, gbc);
        gbc.gridy++;
        _hasBlocked_label.setText(rsr.getMLString("LABEL_HAS_BLOCKED"));
        p.add(_hasBlocked_label, gbc);
        gbc.gridy++;
		_ack_label.setText(rsr.getMLString("LABEL_DOWNLOAD_ACK"));
		p.add(_ack_label, gbc);
        gbc.gridy++;
		_completed_label.setText(rsr.getMLString("LABEL_COMPLETED"));
		p.add(_completed_label, gbc);
        gbc.gridy++;
		_spid_label.setText(rsr.getMLString("LABEL_CONNECTION_ID"));
		p.add(_spid_label, gbc);
        if (hasDownloadAck) {
            gbc.gridy++;
    		_da_spid_label.setText(rsr.getMLString("LABEL_DOWNLOAD_ACK_CONNECTION_ID"));
    		p.add(_da_spid_label, gbc);
        }
        gbc.gridy++;
		_inProgress_label.setText(rsr.getMLString("LABEL_IN_PROGRESS"));
		p.add(_inProgress_label, gbc);
		
		gbc.gridx++;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		p.add(_syncNum, gbc);
        gbc.gridy++;
		p.add(_clientStr, gbc);
        gbc.gridy++;
		p.add(_remoteID, gbc);
        gbc.gridy++;
		p.add(_user, gbc);
        gbc.gridy++;
		p.add(_version, gbc);
		gbc.gridy++;
		p.add(_start, gbc);
		gbc.gridy++;
		p.add(_end, gbc);
		gbc.gridy++;
		p.add(_duration, gbc);
        gbc.gridy++;
		p.add(_active, gbc);
        gbc.gridy++;
		p.add(_hasBlocked, gbc);
        gbc.gridy++;
		p.add(_ack, gbc);
        gbc.gridy++;
		p.add(_completed, gbc);
        gbc.gridy++;
		p.add(_spid, gbc);
        if (hasDownloadAck) {
            gbc.gridy++;
    		p.add(_da_spid, gbc);
        }
        gbc.gridy++;
		p.add(_inProgress, gbc);
		
		// Update all the widgets.
		updateGeneralOverallPanel();
		
		return (p);
	}
	
	/**
	 * Builds the phase table. Rows default to sorting by phase index ascending, with the other
	 * keys as tie-breakers; the colour column cannot be sorted. The viewport height is the row
	 * count times (row height + row margin), so every phase shows without vertical scrolling: 6
	 * rows of 16 pixels with a 1-pixel margin give 102. Width is capped at 500 pixels.
	 */
	private JPanel
		getGeneralPhasePanel()
	{
		Resources rsr = _resources;
		JPanel p = (getTitledPanel(rsr.getMLString("TITLE_SYNC_PHASE")));
	    GridBagConstraints gbc = new GridBagConstraints();
	    p.setLayout(new GridBagLayout());
	        
	    phases_model = new PhasesTableModel(_sync, rsr, Resources.getResources("PhaseResources"));
	    SybTable table = new SybTable(phases_model);
	    table.setRowSelectionAllowed(true);
	    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    table.setAutoCreateRowSorter(true);
	    TableRowSorter<?> rs = (TableRowSorter<?>) table.getRowSorter();
	    rs.setSortable(PhasesTableModel.PHASE_COLOR_COLUMN, false);
	    ArrayList<RowSorter.SortKey> sk = new ArrayList<RowSorter.SortKey>();
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_INDEX_COLUMN, SortOrder.ASCENDING));
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_DURATION_COLUMN, SortOrder.DESCENDING));
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_START_TIME_COLUMN, SortOrder.ASCENDING));
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_COMMIT_COLUMN, SortOrder.DESCENDING));
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_ROLLBACK_COLUMN, SortOrder.DESCENDING));
	    sk.add(new RowSorter.SortKey(PhasesTableModel.PHASE_NAME_COLUMN, SortOrder.ASCENDING));
	    rs.setSortKeys(sk);
	    if (table.getRowCount() > 0) table.changeSelection(0,0,false,false);
	    JTableHeader table_header = table.getTableHeader();
	    table_header.setReorderingAllowed(false);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    TableColumnModel tcm = table.getColumnModel();
	    tcm.getColumn(PhasesTableModel.PHASE_COLOR_COLUMN).setCellRenderer(new Renderers.ColorCellRenderer());
	    // Duration, commit and rollback all use -1 as the blank sentinel, matching what getValueAt
	    // returns when a timing does not apply.
	    tcm.getColumn(PhasesTableModel.PHASE_DURATION_COLUMN).setCellRenderer(new BlankLongRenderer(-1));
	    tcm.getColumn(PhasesTableModel.PHASE_COMMIT_COLUMN).setCellRenderer(new BlankLongRenderer(-1));
        tcm.getColumn(PhasesTableModel.PHASE_ROLLBACK_COLUMN).setCellRenderer(new BlankLongRenderer(-1));
        UIUtils.sizeTableColumnsToFit(table,
                                      Integer.MAX_VALUE, 
                                      Toolkit.getDefaultToolkit().getScreenSize().width,
                                      10);
        int visibleWidth = Math.min(table.getPreferredSize().width, 500);
        table.setPreferredScrollableViewportSize(
        		new Dimension(visibleWidth,
        				(table.getRowHeight() + table.getRowMargin()) * phases_model.getRowCount()));
        
        JScrollPane jsp = new JScrollPane(table,
                                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setAlignmentX(Component.LEFT_ALIGNMENT);
        
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.gridheight = GridBagConstraints.REMAINDER;
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.weightx = 1.0;
	    gbc.weighty = 1.0;
	    gbc.insets = new Insets(0, 0, 0, 0);
	    p.add(jsp, gbc);
    
		return (p);
	}
    
	/**
	 * Picks a help topic by comparing the selected tab component with each stored page root by
	 * identity. If nothing matches, help_id stays null and no help is shown.
	 */
	void
		onHelp() {
		JPanel p = (JPanel) _tabbedPane.getSelectedComponent();
		String help_id = null;
		
		if (p == _generalPanel) {
			help_id = "HELP_MLPROF_SYNC_PROPERTIES_GENERAL";
		} else if (p == _uploadPanel) {
			help_id = "HELP_MLPROF_SYNC_PROPERTIES_UPLOAD";
		} else if (p == _downloadPanel) {
			help_id = "HELP_MLPROF_SYNC_PROPERTIES_DOWNLOAD";
		} else if (p == _syncPanel) {
			help_id = "HELP_MLPROF_SYNC_PROPERTIES_SYNC";
		} else if (p == _eventsPanel) {
            help_id = "HELP_MLPROF_SYNC_PROPERTIES_EVENT";
		} else if (p == _blockedPanel) {
		    help_id = "HELP_MLPROF_SYNC_PROPERTIES_BLOCKED";
		}
	
		if (help_id != null) {
			MLPHelpManager.showHelpIndex(this, help_id);
		}
	}
	
	/**
	 * Runs the superclass teardown, then detaches the listener and removes this sheet from the
	 * registry. When the last sheet goes the list is set to null, so the next showPropertySheet
	 * starts a new one. updatePropertySheet expects a non-null list.
	 */
	protected void
		fini()
	{
		super.fini();
		// Remove from the list of managed sheets.
		int i = propSheetList.indexOf(this);
		assert(i >= 0);
		_sync.removeSyncListener(propSheetMgr);
		propSheetList.remove(i);
		if (propSheetList.size() == 0) {
			propSheetList = null;
		}
	}
	
	/****************
	 * update
	 ****************/
	private void
		updateGeneralPage()
	{
		// Refreshes the value labels first, then the phase table's end-transaction timings.
		updateGeneralOverallPanel();
		updateGeneralPhasePanel();
	}
	
	/**
	 * Rewrites every general-page value from the Sync's current state. Yes and no texts come from
	 * GeneralResources, and times are formatted by the chart settings' getDisplayTime. The ack
	 * connection id is written only when the sync has a download ack, matching the row's presence
	 * in the panel.
	 */
	private void
		updateGeneralOverallPanel()
	{
		Resources resGeneral = Resources.getResources("GeneralResources");
	    ChartUI ui = Profiler.settings.getChartUI();
	    boolean comp = _sync.isComplete();
	    boolean hasDownloadAck = _sync.getHasDownloadAck();
		
		_syncNum.setText(String.valueOf(_sync.getNum()));
        _clientStr.setText(_sync.getClientStr());
		_remoteID.setText(_sync.getRemoteID());
		_user.setText(_sync.getUser());
		_version.setText(_sync.getVersion());
		_start.setText(ui.getDisplayTime(_sync.getStartTime()));
		_end.setText(ui.getDisplayTime(_sync.getEndTime()));
		String duration;
		// A completed sync shows its exact duration and one still running shows the estimate. For
		// example, 1234 is shown followed by a space and the STR_MILLISECONDS text.
		if (comp) {
		    duration = Long.toString(_sync.getDuration());
		} else {
		    duration = Long.toString(_sync.getEstimatedDuration());
		}
		_duration.setText(
		        duration + " " + resGeneral.getMLString("STR_MILLISECONDS")
		);
	    String tempStr;
        if (_sync.getActive()) {
            tempStr = resGeneral.getMLString("STR_YES");
        } else {
            tempStr = resGeneral.getMLString("STR_NO");
        }
		_active.setText(tempStr);
		if (_sync.hasBlocked()) {
            tempStr = resGeneral.getMLString("STR_YES");
        } else {
            tempStr = resGeneral.getMLString("STR_NO");
        }
        _hasBlocked.setText(tempStr);
        if (hasDownloadAck) {
            tempStr = resGeneral.getMLString("STR_NON_BLOCKING");
        } else {
            tempStr = resGeneral.getMLString("STR_NONE");
        }
		_ack.setText(tempStr);
        if (comp) {
            tempStr = resGeneral.getMLString("STR_YES");
        } else {
        	tempStr = resGeneral.getMLString("STR_NO");
        }
		_completed.setText(tempStr);
        _spid.setText(_sync.getSPID());
        if (hasDownloadAck) {
        	_da_spid.setText(_sync.getDownloadAckSPID());
        }
        if (_sync.getInProgress()) {
            tempStr = resGeneral.getMLString("STR_YES");
        } else {
        	tempStr = resGeneral.getMLString("STR_NO");
        }
		_inProgress.setText(tempStr);
	}
	
	/**
	 * Only the end-transaction timings are fetched again; the rows stay as the table model's
	 * constructor built them.
	 */
	private void updateGeneralPhasePanel() {
		phases_model.updateData();
	}
}
