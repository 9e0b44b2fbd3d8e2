/*
 * Records one synchronization within a Session: start time and duration for each of fifteen phase
 * indexes, connection and per-table statistics and event timings, diagnostics, per-phase rollback
 * and commit timings, and client and server identity strings. Phase times arrive either in steps
 * (setStartTime, then setPhaseStartTime for each new phase, then setPhaseEndTime) or as explicit
 * start and duration pairs through setPhaseStartTimeAndDuration. Both paths keep _duration,
 * _estDuration and the session's end time in step. Listener events are posted to the Swing event
 * thread with invokeLater. Each change to saved data bumps the Stamp for its category and calls
 * _session.updateSync(this), and matching getters expose update and saved-to-DB values per
 * category.
 */
package sybase.mlprofiler;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

class Sync
{
    /**
     * The first three values are sync-level statistics and the last three are table-level ones;
     * the two range sets below depend on this declaration order.
     */
    enum StatType { SYNC_UPLOAD, SYNC_DOWNLOAD, SYNC_SYNC,
										TABLE_UPLOAD, TABLE_DOWNLOAD, TABLE_SYNC }
	/**
	 * EnumSet.range includes both ends and follows declaration order, so reordering StatType
	 * silently changes which types each set holds.
	 */
	static EnumSet<StatType> SYNC_STATS = EnumSet.range(StatType.SYNC_UPLOAD, StatType.SYNC_SYNC);
	static EnumSet<StatType> TABLE_STATS = EnumSet.range(StatType.TABLE_UPLOAD, StatType.TABLE_SYNC);

    /**
     * One message added by addError or addWarning; _diag holds DIAG_ERROR or DIAG_WARNING.
     */
    static class Diagnostic
    {
        Diagnostic(int diag, String str)
        {
            _diag = diag;
            _str = str;
        }
        
        final int _diag;
        final String _str;
    }

    /**
     * Total duration and call count for one event column, stored in the connection or per-table
     * event arrays.
     */
    static class EventStat
    {
	    EventStat(long duration, int numCalls)
	    {
		    _duration = duration;
		    _num_calls = numCalls;
	    }
	    final long _duration;
	    final int _num_calls;
    }

    /**
     * Rollback and commit durations for one phase; setEndTranTimings marks a phase for saving only
     * when at least one of them is nonzero.
     */
    static class EndTranTiming
    {
	    EndTranTiming(long rollback, long commit)
	    {
		    _rollback = rollback;
		    _commit = commit;
	    }
	    final long _rollback;
	    final long _commit;
    }

    // ********** static const ints ****************************************
    static final int SYNC_REQUEST = 0;
    /**
     * Phase indexes 0 to 14 index _phaseDuration, _phaseStartTime, _phases_state and
     * _endtranTimings, and getNextPhase encodes their order; PHASE_COUNT must stay one past the
     * last index.
     */
    static final int RECEIVING_UPLOAD = 1;
    static final int AWAITING_CONN_FOR_SYNC = 2;
    static final int CONNECTING = 3;
    static final int AUTH_USER = 4;
    static final int BEGIN_SYNC = 5;
    static final int APPLY_UPLOAD = 6;
    static final int PREPARE_FOR_DOWNLOAD = 7;
    static final int FETCH_DOWNLOAD = 8;
    static final int END_SYNC = 9;
    static final int SENDING_DOWNLOAD = 10;
    static final int WAITING_FOR_DOWNLOAD_ACK = 11;
    static final int AWAITING_CONN_FOR_ACK = 12;
    static final int CONNECTING_FOR_ACK = 13;
    static final int NON_BLOCKING_DOWNLOAD_ACK = 14;
    static final int PHASE_COUNT = 15;
    /**
     * Used both as the fill value meaning "no duration reported yet" and as the _currentPhase
     * marker meaning no phase is open.
     */
    static final int PHASE_INCOMPLETE = -1;
    static final int PHASE_ERROR = -2;
    static final int DIAG_WARNING = 1;
    static final int DIAG_ERROR = 2;

    // ********** protected data members ***********************************
    /** Session that this sync belongs to. */
    protected Session _session;

    /** Array of sync phase durations. */
    protected long[] _phaseDuration;

    /** Array of sync phase start times. */
    protected long[] _phaseStartTime;

    /** Tables synchronized. */
    protected SyncTable[] _tables;

    /** Table statistics. */
    protected HashMap<Integer, int[]> _tableStats;
    /**
     * Keyed by table id; each array has NUM_TABLE_EVENT_COLUMNS entries, and any entry may be
     * null.
     */
    protected HashMap<Integer, EventStat[]> _tableEventStats;
    
    /** Current sync session statistics. */
    protected int[] _connStats;
    /**
     * Entries may be null; getConnEventStat returns null for them.
     */
    protected EventStat[] _connEventStats;

    /** Registered listeners for sync events. */
    protected final CopyOnWriteArrayList<SyncListener> _listeners;

    protected Watch _watch;
    protected int _watchNumber;
    /**
     * Sync number fixed at construction and returned by getNum.
     */
    protected final int _num;

    protected int _sync_id;

    /**
     * Starts at 0 (SYNC_REQUEST) rather than PHASE_INCOMPLETE, so setStartTime and the first
     * setPhaseStartTime act on phase 0; it becomes PHASE_INCOMPLETE after setPhaseEndTime and
     * advances by one in setPhaseDuration.
     */
    protected int _currentPhase;
    protected long _startTime;
    protected long _currentPhaseStartTime;
    /**
     * Sum of closed phase durations, except after setEndTime, which replaces it with end minus
     * start.
     */
    protected long _duration;	// total sync duration
    protected String _remoteID;
    protected String _user;
    protected String _version;
    /**
     * Matches _duration after each closed phase; while a phase is open, setEstimatedEndTime
     * stretches it to the latest reported time.
     */
    protected long _estDuration;

    protected List<Diagnostic> _diagnostics;
	/**
	 * These three flags are only ever set to true here; _has_download_ack decides whether
	 * getNextPhase continues past SENDING_DOWNLOAD.
	 */
	protected boolean _has_upload;
	protected boolean _has_download;
	protected boolean _has_download_ack;
    protected EndTranTiming[] _endtranTimings;
    /**
     * Cursor for getNextPhaseDuration, kept in 0..PHASE_COUNT-1 by wrapping.
     */
    protected int _phaseIter;
    protected int _connIter;

    protected String _server;
    protected boolean _completed;
    protected boolean _active;
    /**
     * -1 until setRow is called.
     */
    protected int _row;

    // ********** protected data members *************************************
    protected boolean _inProgress = false;
    protected boolean _awaitingRestart = false;
    protected boolean _hasBlocked = false;
    protected String _spid = null;
    protected String _download_ack_spid = null;
    protected String _clientStr;

	/**
	 * An AtomicBoolean so the export flag can be set and read from different threads without a
	 * lock.
	 */
	protected AtomicBoolean _queuedForExport;
    
    // ********** protected members for saving to repository **********
    static class SyncTable implements Comparable
    {
	    SyncTable(String name, int id)
	    {
		    _name = name;
		    _id = id;
		    // Each table keeps its own statistics and events stamps, separate from the sync-level
		    // ones.
		    _stats_state = new StatsState();
		    _events_state = new Stamp();
	    }
	    public String toString()
	    {
		    return _name;
	    }
	    int getId()
	    {
		    return _id;
	    }
	    public int compareTo(Object obj)
	    {
		    return _id - ((SyncTable) obj)._id;
	    }

	    protected String _name;
	    protected int _id;
	    protected StatsState _stats_state;
	    protected Stamp _events_state;
		public void resetAllStamps()
		{
			_stats_state.reset();
			_events_state.reset();
		}
		public void verifyAllSavedToDB()
		{
		}
    }

    /**
     * Three stamps, one for each of the upload, download and sync statistics, used both for the
     * whole sync and for each table.
     */
    private static class StatsState
    {
	    StatsState()
	    {
	    }
	    void reset()
	    {
		    _upload.reset();
		    _download.reset();
		    _sync.reset();
	    }
		void verifyAllSavedToDB()
		{
		}
	    final Stamp _upload = new Stamp();
	    final Stamp _download = new Stamp();
	    final Stamp _sync = new Stamp();
    }
    /**
     * Per-category stamps; each setter below bumps one of these and then tells the session the
     * sync changed.
     */
    protected Stamp _tables_state;
    protected Stamp[] _phases_state;
    protected StatsState _stats_state;
    protected Stamp _events_state;
    protected Stamp _diags_state;
    protected Stamp _endtran_state;
    protected Stamp _sync_state;

    // ********** public instance methods **********************************
    /**
     * Constructor.
     * @param session session that the Sync belongs to.
     * @param num sync number.
     */
    Sync(Session session, int num)
    {
        _session = session;
        _phaseDuration = new long[Sync.PHASE_COUNT];
        // Durations start at PHASE_INCOMPLETE (-1) so unreported phases can be told apart from
        // zero-length ones.
        Arrays.fill(_phaseDuration, Sync.PHASE_INCOMPLETE);
        _phaseStartTime = new long[Sync.PHASE_COUNT];
        Arrays.fill(_phaseStartTime, 0);
		// An empty array lets resetAllStamps, getTableId and getTableName run before
		// createSyncTables without null checks.
		_tables = new SyncTable[0]; 
        _tableStats = new HashMap<Integer, int[]>();
        _tableEventStats = new HashMap<Integer, EventStat[]>();
        // Array sizes come from ColumnData column counts; ColumnData maps each column to its index
        // in these arrays.
        _connStats = new int[ColumnData.NUM_CONN_STAT_COLUMNS];
        _connEventStats = new EventStat[ColumnData.NUM_CONN_EVENT_COLUMNS];

        _listeners = new CopyOnWriteArrayList<SyncListener>();
        // Stays true until setComplete or setActive(false).
        _active = true;		// default
        _num = num;
        
        // A copy-on-write list lets getDiagnostic read while other threads add messages.
        _diagnostics = new CopyOnWriteArrayList<Diagnostic>();

        _phaseIter = 0;
        _connIter = 0;
        
		_queuedForExport = new AtomicBoolean(false);

    	// repository stuff
		_tables_state = new Stamp();
		_phases_state = new Stamp[Sync.PHASE_COUNT];
	    for (int i=0; i < Sync.PHASE_COUNT; i++)	
	    {
			_phases_state[i] = new Stamp();
	    }
		_stats_state = new StatsState();
		_events_state = new Stamp();
		_diags_state = new Stamp();
		_endtran_state = new Stamp();
		_sync_state = new Stamp(); 	
		_row = -1;  
		_has_upload = false;
		_has_download = false;
		_has_download_ack = false;
    }

    void setWatch(Watch w)   { _watch = w;   }
    Watch getWatch()         { return _watch; }
    
    void setWatchNumber(int i)   { _watchNumber = i;   }
    int getWatchNumber()         { return _watchNumber; }

    /**
     * The column is mapped to its index; an index outside NUM_CONN_STAT_COLUMNS throws
     * ArrayIndexOutOfBoundsException.
     */
    void setConnStat(ColumnData cd, int value)
    {
    	setConnStat(cd.getConnStatNumber(), value);
    }
    void setConnStat(int i, int value)
    {
    	_connStats[i] = value;
	}

    int getConnStat(ColumnData cd)
    {
		return getConnStat(cd.getConnStatNumber());
    }
    int getConnStat(int i)
    {
    	return _connStats[i];
    }

	/**
	 * Stores the caller's array itself; the length is checked only when assertions are enabled.
	 */
	void setConnEventStats(EventStat[] eventStats)
	{
		assert(eventStats.length == ColumnData.NUM_CONN_EVENT_COLUMNS);
		_connEventStats = eventStats;
	}
    EventStat getConnEventStat(ColumnData cd)
    {
		return getConnEventStat(cd.getConnEventNumber());
    }
    EventStat getConnEventStat(int i)
    {
    	// A null array or null entry both give null, so callers need only one check.
    	if (_connEventStats != null && _connEventStats[i] != null)
    		return _connEventStats[i];
    	else
    		return null;
    }

    void setTableStat(int number, ColumnData cd, int value)
    {
    	setTableStat(number, cd.getStatNumber(), value);
    }
    void setTableStat(int number, int i, int value)
    {
    	// The table id must have been registered by createSyncTables; with assertions off an
    	// unknown id leaves a null array and the assignment throws NullPointerException.
    	int a[] = _tableStats.get(number);
		assert(a != null);
    	a[i] = value;
	}
    int getTableStat(int number, ColumnData cd)
    {
    	return getTableStat(number, cd.getStatNumber());
    }
    int getTableStat(int number, int i)
    {
    	int a[] = _tableStats.get(number);
		// An unknown table id reads as 0 instead of failing, unlike setTableStat.
		return a == null ? 0 : a[i];
    }
	void setTableEventStats(int number, EventStat[] eventStats)
	{
		assert(eventStats.length == ColumnData.NUM_TABLE_EVENT_COLUMNS);
		// Replaces any earlier array for the same table id.
		_tableEventStats.put(number, eventStats);
	}
    EventStat getTableEventStat(int number, ColumnData cd)
    {
		return getTableEventStat(number, cd.getTableEventNumber());
    }
    EventStat getTableEventStat(int number, int i)
    {
    	EventStat eventStats[] = _tableEventStats.get(number);
    	if (eventStats != null && eventStats[i] != null)
    		return eventStats[i];
    	else
    		return null;
    }

    /**
     * Called when a new phase has started.
     * @param phase phase that has started.
     * @param startTime time of phase start.
     */
    void setPhaseStartTime(int phase, long startTime)
    {
        // Closes the open phase before opening the new one. For example, CONNECTING opened at 1000
        // and AUTH_USER starting at 1250 sets _phaseDuration[CONNECTING] to 250 and adds 250 to
        // _duration.
        if (_currentPhase != PHASE_INCOMPLETE)
        {
            long duration = startTime - _currentPhaseStartTime;
            // Times out of order give a negative gap; it is stored as 0 and left out of _duration,
            // so the total never shrinks.
            if (duration < 0)	// yes this is possible
            {
            	duration = 0;
            }
            else
            {
            	_duration += duration;
            }
		    _estDuration = _duration;
            _phaseDuration[_currentPhase] = duration;
            setPhasesUpdated(_currentPhase);
        }
        
        // Opens the new phase; the next setPhaseStartTime or setPhaseEndTime measures from
        // _currentPhaseStartTime.
        _currentPhase = phase;
        _currentPhaseStartTime = startTime;
        _phaseStartTime[_currentPhase] = _currentPhaseStartTime;
        setPhasesUpdated(_currentPhase);
    }

    /**
     * Called when sync state has changed, and fires
     * an event to all registered listeners.
     */
    void fireStateChanged()
    {
        // publish event to all listeners
        Iterator<SyncListener> iter = _listeners.iterator();
        // The iterator walks a snapshot of the copy-on-write list, so listeners added or removed
        // meanwhile do not affect this pass; each listener gets its own queued event on the Swing
        // thread.
        while (iter.hasNext())
        {
            SwingUtilities.invokeLater(new Events.SyncStateChangedEvent(iter.next(), this));
        }
    }

    /**
     * Called when phase duration has changed, and fires
     * an event to all registered listeners.
     */
    void firePhaseDurationChanged()
    {
        // publish event to all listeners
        Iterator<SyncListener> iter = _listeners.iterator();
        while (iter.hasNext())
        {
            SwingUtilities.invokeLater(new Events.PhaseDurationChangedEvent(iter.next(), this));
        }
    }

    /**
     * Called when estimated sync duration has changed, and fires
     * an event to all registered listeners.
     */
    void fireEstimatedDurationChanged()
    {
        // publish event to all listeners
        Iterator<SyncListener> iter = _listeners.iterator();
        while (iter.hasNext())
        {
            SwingUtilities.invokeLater(new Events.EstimatedDurationChangedEvent(iter.next(), this));
        }
    }

    /**
     * Called when Session's current sync has completed sync, 
     * and fires an event to all registered listeners.
     */
    void fireCompleteSessionChanged()
    {
        // publish event to all listeners
        Iterator<SyncListener> iter = _listeners.iterator();
        while (iter.hasNext())
        {
            SwingUtilities.invokeLater(new Events.CompleteSyncChangedEvent(iter.next(), this));
        }
    }

    /**
     * Called when Session's current sync has client changed, 
     * and fires an event to all registered listeners.
     */
    void fireClientChanged()
    {
    	Iterator<SyncListener> iter = _listeners.iterator();
    	while (iter.hasNext())
    	{
    		SwingUtilities.invokeLater(new Events.ClientChangedEvent(iter.next(), this));
    	}
    }
    
    /**
     * Add a listener for sync events.
     * @param listener the SyncListener to add.
     */
    void addSyncListener(SyncListener listener)
    {
        // addIfAbsent keeps duplicates out, so each listener receives at most one event per fire.
        _listeners.addIfAbsent(listener);
    }

    /**
     * Remove a listener for sync events.
     * @param listener the SyncListener to remove.
     */
    void removeSyncListener(SyncListener listener)
    {
        _listeners.remove(listener);
    }

    /**
     * For phases reported with explicit times; setPhaseDuration already fires a phase-duration
     * event, so each call queues two such events per listener.
     */
    void setPhaseStartTimeAndDuration(ColumnData cd, long startTime, long duration)
    {
    	int phase = cd.toPhase();
    	_phaseStartTime[phase] = startTime;
    	setPhaseDuration(phase, duration);
    	setPhasesUpdated(phase);
    	firePhaseDurationChanged();
    }
    
	/**
	 * Adds the duration to the total and moves the session end time to _startTime + _duration; for
	 * example, start 5000 with phases of 100 and 200 gives an end time of 5300.
	 */
	void setPhaseDuration(int phase, long duration)
	{
		assert(phase < PHASE_COUNT);
		_phaseDuration[phase] = duration;
		setPhasesUpdated(phase);
		_duration += duration;
		_estDuration = _duration;
		_session.setEndTime(_startTime + _duration);
		// Advances to the next index whatever phase was passed, so it assumes phases are reported
		// in order.
		++_currentPhase;
		firePhaseDurationChanged();
	}

    /**
     * Called when a duration for the last phase has arrived.
     * @param endTime system time of sync end.
     */
    void setPhaseEndTime(long endTime)
    {
        // Needs an open phase; unlike setPhaseStartTime, a negative gap is not clamped and is
        // added to _duration.
        assert(_currentPhase != PHASE_INCOMPLETE);
        long phaseDuration = endTime - _currentPhaseStartTime;
        _phaseDuration[_currentPhase] = phaseDuration;
        setPhasesUpdated(_currentPhase);
        
        _duration += phaseDuration;
        _estDuration = _duration;
        // With no phase open, setEstimatedEndTime ignores later calls until setPhaseStartTime
        // opens one.
        _currentPhase = PHASE_INCOMPLETE;
    }

    void setEndTime(long endTime)
    {
    	// Overwrites the phase sum with end minus start and leaves _estDuration unchanged.
    	_duration = endTime - _startTime;
    }
    
    /**
     * Set estimated end time.
     * @param endTime system time of sync end.
     */
    void setEstimatedEndTime(long endTime)
    {
        // Only an open phase is stretched. For example, start 1000, current phase opened at 1400
        // and endTime 1900 give _estDuration 900 and a current phase duration of 500.
        if (_currentPhase != Sync.PHASE_INCOMPLETE)
        {
            assert(_currentPhase >= 0 && _currentPhase < Sync.PHASE_COUNT);

            _estDuration = endTime - _startTime;
            _phaseDuration[_currentPhase] = endTime - _phaseStartTime[_currentPhase];
            _session.setEndTime(endTime);
            fireEstimatedDurationChanged();
        }
    }
    
    /**
     * Return the current phase of the sync.
     * @return the current phase, represented by the phase constants
     * in this class.
     */
    int getCurrentPhase()
    {
        return _currentPhase;
    }

    void setState( long time)
    {
        setEstimatedEndTime(time);
        fireStateChanged();
    }

    /**
     * Returns the live array, so writes by callers change this sync's data without marking it
     * updated.
     */
    long[] getPhaseStartTimes()
    {
    	return _phaseStartTime;	
    }
    long getPhaseStartTime(ColumnData cd)
    {
    	return _phaseStartTime[cd.toPhase()];	
    }

    long[] getPhaseDurations()
    {
    	return _phaseDuration;	
    }
    long getPhaseDuration(ColumnData cd)
    {
    	return _phaseDuration[cd.toPhase()];	
    }
    long getPhaseDuration(int phase)
    {
    	return _phaseDuration[phase];	
    }
    /**
     * Reads phases in turn and wraps: after reading index 14 the cursor goes back to 0.
     */
    long getNextPhaseDuration()
    {
    	long duration = _phaseDuration[_phaseIter++];
    	_phaseIter %= _phaseDuration.length;
    	return duration;
    }
    void fini()
    {
		// Afterwards every method that reads or writes phase durations throws
		// NullPointerException.
		_phaseDuration = null;
    }
    int getNum()
    {
    	return _num;
    }


    void setSyncId(int id)
    {
    	_sync_id = id;
    }
	int getSyncId()
	{
		return _sync_id;
	}
    

    void setStartTime(long startTime)
    {
        // Also opens the current phase at the start time, which for a new sync is phase 0.
        _startTime = startTime;
        _currentPhaseStartTime = startTime;
        _phaseStartTime[_currentPhase] = _currentPhaseStartTime;
        setPhasesUpdated(_currentPhase);
    }

    long getStartTime()
    {
    	return _startTime;
    }
    long getEndTime()
    {
    	// Start plus the phase sum, or plus the span set by setEndTime.
    	return _startTime + _duration;
    }
    
    /**
     * Return sync duration (complete only) in millis.
     * @return sync duration (complete only) in millis.
     */
    long getDuration()
    {
    	return _duration;
    }

    /**
     * Return estimated sync duration in millis.
     * @return estimated sync duration in millis.
     */
    long getEstimatedDuration()
    {
    	return _estDuration;
    }

    /**
     * Call when the sync has completed sync.
     * @param complete whether or not sync has completed.
     */
    void setComplete(boolean complete)
    {
        // The sync becomes inactive even when complete is false.
        _completed = complete;
        _active = false;
        setDirty();
        fireCompleteSessionChanged();
    }

    /**
     * Indicates if sync has completed sync.
     * @return true if session has completed sync.
     */
    boolean isComplete()
    {
        return _completed;
    }
    
    boolean getActive()
    {
    	return _active;
    }
    
    void setActive(boolean active)
    {
		_active = active;
        setDirty();
   	}

    Session getSession()                   { return _session; }

    void setServer(String server)
    {
    	_server = server;
        setDirty();
    }
    String getServer()                   { return _server; }

    void setRemoteID(String remoteID) 
    { 
    	_remoteID = remoteID; 
        setDirty();
        fireClientChanged();
    }

    String getRemoteID()                   
    { 
		// The localized placeholder is returned but not stored, so _remoteID stays null.
		if (_remoteID == null)
		{
			String val = Resources.getResources("GeneralResources").getMLString("STR_UNKNOWN_REMOTEID");
			return val;
		}
		else
			return _remoteID; 
	}	
    
    void setUser(String user) 
    { 
    	_user = user;
        setDirty();
   }
    
    String getUser()                   
    { 		
    	if (_user == null)
    	{
    		String val = Resources.getResources("GeneralResources").getMLString("STR_UNKNOWN_USER");
    		return val;
    	}
    	else
    		return _user; 
   }
    
    void setVersion(String version)
    {
        _version = version;
        setDirty();
    }
    
    /**
     * A missing version reads as an empty string rather than null.
     */
    String getVersion()
    {
    	if (_version == null)
    		return "";
    	else
            return _version; 
    }
    
    void setClientStr(String str)
    {
        _clientStr = str;
        setDirty();
    }
    
    String getClientStr()
    {
    	if (_clientStr == null)
    		return "";
    	else
            return _clientStr; 
    }
    
    public void setRow(int row)
    {
        _row = row;
    }

    int getRow()
    {
        return _row;
    }

    void setHasBlocked(boolean hasBlocked)
    {
    	_hasBlocked = hasBlocked;
        setDirty();
    }
    
    boolean hasBlocked()
    {
    	return _hasBlocked;
    }
    
    /**
     * Sorts the caller's array in place by id, as getTable's binary search needs, and gives each
     * table a zeroed stats row, replacing any earlier row for the same id.
     */
    void createSyncTables(SyncTable[] tables)
    {
		assert(tables != null && tables.length != 0);
		_tables = tables;
		java.util.Arrays.sort(_tables);
		for (SyncTable t: _tables)
		{
			int[] values = new int[(ColumnData.NUM_TABLE_STAT_COLUMNS)];
			_tableStats.put(t.getId(), values);
		}
     	setSyncTablesUpdated();
    }
    
    SyncTable[] getSyncTables()
    {
    	assert(_tables != null);
    	return _tables; 
    }
    
    /**
     * Linear search by name; an unknown name returns -1, and trips the assertion when assertions
     * are enabled.
     */
    int getTableId(String name)
    {
		for (SyncTable t : getSyncTables())
		{
			if (t.toString().equals(name))
			{
				return t.getId();
			}
		}
		assert false;
		return -1;
    }
    
    /**
     * Linear search by id; an unknown id returns an empty string, and trips the assertion when
     * assertions are enabled.
     */
    String getTableName(int id)
    {
		for (SyncTable t : getSyncTables())
		{
			if (t.getId() == id)
			{
				return t.toString();
			}
		}
		assert false;
		return "";
    }
    
    void addError(String str)
    {
		_diagnostics.add(new Diagnostic(DIAG_ERROR, str));
		addDiagsUpdated();
    }
    
    void addWarning(String str)
    {
		_diagnostics.add(new Diagnostic(DIAG_WARNING, str));
		addDiagsUpdated();
    }
    
    Diagnostic getDiagnostic(int which)
    {
		Diagnostic d = null;
		// An index past the end gives null; a negative index passes this check and List.get then
		// throws IndexOutOfBoundsException.
		if (which < _diagnostics.size())
			d = _diagnostics.get(which);
		return d;
    }
    
    void setEndTranTimings(EndTranTiming[] timings)
    {
		// Stores the caller's array itself, which must have one slot for each phase.
		assert(timings.length == Sync.PHASE_COUNT);
		_endtranTimings = timings;
	
		// only need to update sync if there is data to be saved.
		for (int i=0; i < Sync.PHASE_COUNT; i++)	
		{
			// Phases with no entry, or with both times zero, are not marked for saving.
			if (timings[i] != null)
				if (timings[i]._rollback != 0 || timings[i]._commit != 0)
					setPhasesUpdated(i);
		}
    }
    void setPhaseEndTran(ColumnData cd, long rollback, long commit)
    {
    	// The array is created on first use, so phases never set keep null entries, and the
    	// getters below read those as 0.
    	if (_endtranTimings == null)
    	{
    		_endtranTimings = new EndTranTiming[PHASE_COUNT];
    	}
    	_endtranTimings[cd.toPhase()] = new EndTranTiming(rollback, commit);
    }
    
    EndTranTiming[] getEndTranTimings()
    {
    	return _endtranTimings;
    }
    /**
     * Returns 0 when no timings exist or the phase has none.
     */
    long getPhaseRollbackDuration(ColumnData cd)
    {
		long ret = 0;
		if (_endtranTimings != null)
		{
			EndTranTiming timing = _endtranTimings[cd.toPhase()];
			if (timing != null)
				ret = timing._rollback;
		}
		return ret;
    }
    long getPhaseCommitDuration(ColumnData cd)
    {
		long ret = 0;
		if (_endtranTimings != null)
		{
			EndTranTiming timing = _endtranTimings[cd.toPhase()];
			if (timing != null)
				ret = timing._commit;
		}
		return ret;
    }
    
    void setHasUpload()
    {
    	_has_upload = true;
    	setDirty();
    }
    boolean getHasUpload()
    {
    	return _has_upload;
    }
    
    void setHasDownload()
    {
    	_has_download = true;
    	setDirty();
    }
    boolean getHasDownload()
    {
    	return _has_download;
    }
    
    void setHasDownloadAck()
    {
    	_has_download_ack = true;
    	setDirty();
    }
    boolean getHasDownloadAck()
    {
    	return _has_download_ack;
    }
    

    /**
     * Returns the phase that follows in a fixed order. After SENDING_DOWNLOAD it returns -1 unless
     * a download acknowledgement was seen, in which case four acknowledgement phases follow before
     * -1.
     */
    int getNextPhase(int phase)
    {
		int ret = -1;
		switch (phase)
		{
			case SYNC_REQUEST:
				ret = RECEIVING_UPLOAD;
				break;
			case RECEIVING_UPLOAD:
				ret = AWAITING_CONN_FOR_SYNC;
				break;
			case AWAITING_CONN_FOR_SYNC:
				ret = CONNECTING;
				break;
			case CONNECTING:
				ret = AUTH_USER;
				break;
			case AUTH_USER:
				ret = BEGIN_SYNC;
				break;
			case BEGIN_SYNC:
				ret = APPLY_UPLOAD;
				break;
			case APPLY_UPLOAD:
				ret = PREPARE_FOR_DOWNLOAD;
				break;
			case PREPARE_FOR_DOWNLOAD:
				ret = FETCH_DOWNLOAD;
				break;
			case FETCH_DOWNLOAD:
				ret = END_SYNC;
				break;
			case END_SYNC:
				ret = SENDING_DOWNLOAD;
				break;
			case SENDING_DOWNLOAD:
				if (_has_download_ack)
					ret = WAITING_FOR_DOWNLOAD_ACK;
				else
					ret = -1;
				break;
			case WAITING_FOR_DOWNLOAD_ACK:
				assert(_has_download_ack);	// just double-checking
				ret = AWAITING_CONN_FOR_ACK;
				break;
			case AWAITING_CONN_FOR_ACK:
				assert(_has_download_ack);	// just double-checking
				ret = CONNECTING_FOR_ACK;
				break;
			case CONNECTING_FOR_ACK:
				assert(_has_download_ack);	// just double-checking
				ret = NON_BLOCKING_DOWNLOAD_ACK;
				break;
			case NON_BLOCKING_DOWNLOAD_ACK:
				assert(_has_download_ack);	// just double-checking
				ret = -1;
				break;
			// An unknown phase returns -1, and trips the assertion when assertions are enabled.
			default:
				assert(false);
				break;
		}
		return ret;
    }
    
    void setInProgress() { _inProgress = true;  } 
    boolean getInProgress() {return _inProgress;}
    /**
     * Stored but not marked dirty, unlike most other setters.
     */
    void setAwaitingRestart(boolean awaitingRestart) { _awaitingRestart = awaitingRestart;  } 
    
    void setSPID(String spid)
    {
		_spid = spid;
		setDirty();
    }
    String getSPID() {return _spid;}
    
    void setDownloadAckSPID(String spid)
    {
		_download_ack_spid = spid;
		setDirty();
    }
    String getDownloadAckSPID() {return _download_ack_spid;}

    void setQueuedForExport(boolean queuedForExport)
    {
    	_queuedForExport.set(queuedForExport);
    }
    boolean getQueuedForExport()
    {
    	return _queuedForExport.get();
    }

	/**
	 * The private helpers below each bump one stamp and then call _session.updateSync(this); the
	 * SavedToDB setters record a value without notifying, apart from setStatsSavedToDB.
	 */
	private void setSyncTablesUpdated()
	{
		_tables_state.setUpdated();
		_session.updateSync(this);
	}
	int getSyncTablesUpdated()
	{ 
		return _tables_state.getUpdated();
	}
	void setSyncTablesSavedToDB(int updated)
	{
		_tables_state.setSavedToDB(updated);
	}
	int getSyncTablesSavedToDB()
	{ 
		return _tables_state.getSavedToDB();
	}

	private void setPhasesUpdated(int phase)
	{
		_phases_state[phase].setUpdated();
		_session.updateSync(this);
	}
	int getPhasesUpdated(int phase)
	{ 
		return _phases_state[phase].getUpdated();
	}
	void setPhasesSavedToDB(int phase, int updated)
	{
		_phases_state[phase].setSavedToDB(updated);
	}
	int getPhasesSavedToDB(int phase)
	{ 
		return _phases_state[phase].getSavedToDB();
	}

	/**
	 * Accepts only sync-level StatTypes; a table-level type bumps nothing but still notifies the
	 * session.
	 */
	void setStatsUpdated(StatType type)
	{
		switch (type)
		{
			case SYNC_UPLOAD:
				_stats_state._upload.setUpdated();
				break;
			case SYNC_DOWNLOAD:
				_stats_state._download.setUpdated();
				break;
			case SYNC_SYNC:
				_stats_state._sync.setUpdated();
				break;
			default:
				assert(false);
				break;
		} 
		_session.updateSync(this);
	}
	/**
	 * Table-level types read as 0 when assertions are disabled.
	 */
	int getStatsUpdated(StatType type)
	{
		int timesUpdated = 0;
		switch (type)
		{
			case SYNC_UPLOAD:
				timesUpdated = _stats_state._upload.getUpdated();
				break;
			case SYNC_DOWNLOAD:
				timesUpdated = _stats_state._download.getUpdated();
				break;
			case SYNC_SYNC:
				timesUpdated = _stats_state._sync.getUpdated();
				break;
			default:
				assert(false);
				break;
		} 
		return timesUpdated;
	}
	void setStatsSavedToDB(StatType type, int updated)
	{
		switch (type)
		{
			case SYNC_UPLOAD:
				_stats_state._upload.setSavedToDB(updated);
				break;
			case SYNC_DOWNLOAD:
				_stats_state._download.setSavedToDB(updated);
				break;
			case SYNC_SYNC:
				_stats_state._sync.setSavedToDB(updated);
				break;
			default:
				assert(false);
				break;
		} 
		_session.updateSync(this);
	}
	int getStatsSavedToDB(StatType type)
	{
		int timesUpdated = 0;
		switch (type)
		{
			case SYNC_UPLOAD:
				timesUpdated = _stats_state._upload.getSavedToDB();
				break;
			case SYNC_DOWNLOAD:
				timesUpdated = _stats_state._download.getSavedToDB();
				break;
			case SYNC_SYNC:
				timesUpdated = _stats_state._sync.getSavedToDB();
				break;
			default:
				assert(false);
				break;
		} 
		return timesUpdated;
	}

	/**
	 * The probe table compares by id alone; an unknown id gives binarySearch a negative result,
	 * and indexing with it throws ArrayIndexOutOfBoundsException.
	 */
	SyncTable getTable(int id)
	{
		SyncTable[] tables = getSyncTables();
		return tables[Arrays.binarySearch(tables, new SyncTable("", id))];
	}
	
	void setStatsTableUpdated(int tableId, StatType type)
	{
		setStatsTableUpdated(getTable(tableId), type);
	}
	/**
	 * Accepts only table-level StatTypes; a sync-level type bumps nothing but still notifies the
	 * session.
	 */
	void setStatsTableUpdated(SyncTable table, StatType type)
	{
		switch (type)
		{
			case TABLE_UPLOAD:
				table._stats_state._upload.setUpdated();
				break;
			case TABLE_DOWNLOAD:
				table._stats_state._download.setUpdated();
				break;
			case TABLE_SYNC:
				table._stats_state._sync.setUpdated();
				break;
			default:
				assert(false);
				break;
		} 
		_session.updateSync(this);
	}
	/**
	 * Sync-level types read as 0 when assertions are disabled.
	 */
	int getStatsTableUpdated(SyncTable table, StatType type)
	{
		int timesUpdated = 0;
		switch (type)
		{
			case TABLE_UPLOAD:
				timesUpdated = table._stats_state._upload.getUpdated();
				break;
			case TABLE_DOWNLOAD:
				timesUpdated = table._stats_state._download.getUpdated();
				break;
			case TABLE_SYNC:
				timesUpdated = table._stats_state._sync.getUpdated();
				break;
			default:
				assert(false);
				break;
		} 
		return timesUpdated;
	}
	
	void setStatsTableSavedToDB(SyncTable table, StatType type, int updated)
	{
		switch (type)
		{
			case TABLE_UPLOAD:
				table._stats_state._upload.setSavedToDB(updated);			
				break;
			case TABLE_DOWNLOAD:
				table._stats_state._download.setSavedToDB(updated);			
				break;
			case TABLE_SYNC:
				table._stats_state._sync.setSavedToDB(updated);			
				break;
			default:
				assert(false);
				break;
		} 
	}
	int getStatsTableSavedToDB(SyncTable table, StatType type)
	{
		int timesUpdated = 0;
		switch (type)
		{
			case TABLE_UPLOAD:
				timesUpdated = table._stats_state._upload.getSavedToDB();
				break;
			case TABLE_DOWNLOAD:
				timesUpdated = table._stats_state._download.getSavedToDB();
				break;
			case TABLE_SYNC:
				timesUpdated = table._stats_state._sync.getSavedToDB();
				break;
			default:
				assert(false);
				break;
		} 
		return timesUpdated;
	}

	/**
	 * Sets the sync id back to 0 and resets every sync-level stamp and every table's stamps.
	 */
	void resetAllStamps()
	{
		_sync_id = 0;
		_diags_state.reset();
		_tables_state.reset();
		for (Stamp s: _phases_state)
			s.reset();
		_stats_state.reset();
		_events_state.reset();
		_diags_state.reset();
		_endtran_state.reset();
		_sync_state.reset();
		
		for (SyncTable t : _tables)
			t.resetAllStamps();
	}
	
	void setEventsUpdated()
	{
		// The assertion expects this to be the first update of the sync's event stamp.
		int times = _events_state.setUpdated();
		assert(times == 1);
		_session.updateSync(this);
	}
	int getEventsUpdated()
	{
		return _events_state.getUpdated();
	}
	void setEventsSavedToDB(int updated)
	{
		_events_state.setSavedToDB(updated);
	}
	int getEventsSavedToDB()
	{
		return _events_state.getSavedToDB();
	}
	
	void setEventsTableUpdated(int tableId)
	{
		setEventsTableUpdated(getTable(tableId));
	}
	void setEventsTableUpdated(SyncTable table)
	{
		table._events_state.setUpdated();
		_session.updateSync(this);
	}
	int getEventsTableUpdated(SyncTable table)
	{
		return table._events_state.getUpdated();
	}
	void setEventsTableSavedToDB(SyncTable table, int updated)
	{
		table._events_state.setSavedToDB(updated);
	}
	int getEventsTableSavedToDB(SyncTable table)
	{
		return table._events_state.getSavedToDB();
	}
	
	void addDiagsUpdated()
	{
		_diags_state.setUpdated();
		_session.updateSync(this);
	}
	int getDiagsUpdated()
	{ 
		return _diags_state.getUpdated();
	}
	void setDiagsSavedToDB(int updated)
	{
		_diags_state.setSavedToDB(updated);
	}
	int getDiagsSavedToDB()
	{ 
		return _diags_state.getSavedToDB();
	}

	void setEndTranTimingsUpdated()
	{
		_endtran_state.setUpdated();
		_session.updateSync(this);
	}

	/**
	 * Shared by the setters of identity strings and flags; it bumps the sync-level stamp that
	 * getUpdated and getSavedToDB report.
	 */
	private void setDirty()
	{
		_sync_state.setUpdated();
		_session.updateSync(this);
	}
	int getUpdated()
	{ 
		return _sync_state.getUpdated();
	}
	void setSavedToDB(int updated)
	{
		_sync_state.setSavedToDB(updated);
	}
	int getSavedToDB()
	{ 
		return _sync_state.getSavedToDB();
	}
	void verifyAllSavedToDB()
	{
	}
}
