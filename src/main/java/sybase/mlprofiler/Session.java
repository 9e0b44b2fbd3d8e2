package sybase.mlprofiler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The session as saved and stored by the Profiler, managing all info relative to
 * a specific MobiLink Server session and independent of UI.
 */
public class Session {

    /**
     * Long.MAX_VALUE acts as an "unset" marker, so any real start time compares smaller.
     * validate() tests for this value before it searches for the minimum.
     */
    private long _firstStart;	// start time of the first sync (or first sample), or MAX_VALUE
                                // if no first start yet
    private long _lastEnd;      // end of the last sync (or end of last sample); 0 if no syncs yet
    /**
     * These start at 1000 and 10000 ms. validate() only lowers the shortest and raises the longest
     * from there, so the shortest never exceeds 1000 and the longest is never below 10000 unless
     * the sample cap applies.
     */
    private long _shortestSyncDuration;
    private long _longestSyncDuration;

    private ReentrantReadWriteLock	_readWriteLock;
    private ReentrantReadWriteLock.ReadLock _readLock;	// Related locks.
    private ReentrantReadWriteLock.WriteLock _writeLock;
    private List<Sample> _samples;
    /**
     * This is a plain HashMap holding only syncs in progress. Entries are added in addSync and
     * removed in syncEnded.
     */
    private Map<Integer, Sync> _activeSyncs;      	// active syncs by sync number
    private int _rowCount;
    private long[] _sampleTotals;
    private int _numSamples;
    private String _name;
    private String _serverName;
    private String _serverVersion;
    private String _serverLang;
    private int _serverId, _sessionId;
    private boolean _saved;
    private SessionSaveInfo _saveInfo;
    private List<Sync> _syncs_do_not_directly_reference;
    private int _minDbWorkers;
    private int _maxDbWorkers;
    private SessionListener _listener;
    private boolean _changing;
    private JFrame	_modifiedFrame;
    private DatabaseExchange _streamingDb;
    private List<BlockedSamplePoint> _blockedSamples;

    private Stamp _sampleState;
    private Stamp _blockedSamplesState;

    private RowAssigner _rowAssigner;

    /**
     *  Create a new session with default save info.
     */
    Session() {
        this(new SessionSaveInfo());
    }

    /**
     *  Create a new session with the given save info.
     */
    Session(SessionSaveInfo si) {
        _saveInfo = si;
        // The save info keeps a back-reference to this session.
        si.setSession(this);
        _listener = null;
        _firstStart = Long.MAX_VALUE;
        _lastEnd = 0L;
        _shortestSyncDuration = 1000L;
        _longestSyncDuration = 10000L;
        _syncs_do_not_directly_reference = new ArrayList<Sync>();	// Private member; accessed only by lock* unlock* methods.
        _readWriteLock = new ReentrantReadWriteLock();
        _readLock = _readWriteLock.readLock();						// Related locks.
        _writeLock = _readWriteLock.writeLock();
        _samples = new CopyOnWriteArrayList<Sample>();
        _activeSyncs = new HashMap<Integer, Sync>();
        _rowCount = 0;
        _changing = false;
        _saved = true;
        _name = "";
        _numSamples = 0;
        _serverName = "";
        _serverVersion = "";
        _serverLang = "";
        // There is one running total per sample property. Index i matches sample.getStatistic(i).
        _sampleTotals = new long[SamplePropertyInfo.getInfo().getNumProperties()];
        _streamingDb = null;
        // Callers that iterate this list must synchronize on it themselves; only single calls are
        // synchronized.
        _blockedSamples = Collections.synchronizedList(new ArrayList<BlockedSamplePoint>());

        _sampleState = new Stamp();
        _blockedSamplesState = new Stamp();

        _rowAssigner = null;
    }

    /**
     *  Ensure session data is valid, and update derived values.
     */
    public void validate() {
        // Capture this before the loop. The loop overwrites _firstStart, and a test made inside
        // the loop would stop the minimum search after the first sync.
        boolean wasFirstStartUnset = (_firstStart == Long.MAX_VALUE);
        // The read lock is held until the end of the method, including the sample step.
        List<Sync> syncs = lockSyncsForRead();

        if (syncs.size() > 0) {
            for (Sync s : syncs) {
                WatchManager.instance.updateSync(s);

                // For the first start, have to find the one minimum -- ie. it's not necessarily
                // the first one in the list.
                if (wasFirstStartUnset && (s.getStartTime() < _firstStart)) {
                    _firstStart = s.getStartTime();
                }

                // For the end, use the latest.
                if (s.getEndTime() > _lastEnd) {
                    _lastEnd = s.getEndTime();
                }

                // Collect min and max.
                long dur = s.getDuration();
                if (dur < _shortestSyncDuration) {
                    _shortestSyncDuration = dur;
                }
                if (dur > _longestSyncDuration) {
                    _longestSyncDuration = dur;
                }
            }
        }
        else {
            // With no syncs, use a one-second window starting now. For example, now = 50000 gives
            // start 50000 and end 51000.
            long now = System.currentTimeMillis();
            _firstStart = now;
            _lastEnd = now + 1000;
            _shortestSyncDuration = 1000;
            _longestSyncDuration = 100000;
        }

        // Samples are appended in time order by addSample, so the first and last entries bound the
        // session. The last sample's time replaces _lastEnd even when syncs are present.
        if (_samples.size() > 0) {
            if (syncs.size() == 0) {
                _firstStart = _samples.get(0).getTime();
            }
            _lastEnd = _samples.get(_samples.size() - 1).getTime();

            // _longestSyncDuration can't be longer than duration of profile session.
            long sessionDur = _lastEnd - _firstStart;
            if (_longestSyncDuration > sessionDur) {
                _longestSyncDuration = sessionDur;
            }
        }

        unlockSyncsForRead();
    }

    /**
     * Wrapper for lock on readLock on _readWriteLock which controls access to the sync list. 
     */
    List<Sync> lockSyncsForRead() {
        // Every call must be paired with unlockSyncsForRead(). The returned list is the live one,
        // valid only while the lock is held.
        _readLock.lock();
        return _syncs_do_not_directly_reference;
    }

    void unlockSyncsForRead() {
        _readLock.unlock();
    }

    /**
     * Wrapper for lock on writeLock on _readWriteLock which controls access to the sync list.
     */
    List<Sync> lockSyncsForWrite() {
        // A thread already holding the read lock cannot take this write lock, because
        // ReentrantReadWriteLock does not upgrade. Release the read lock first.
        _writeLock.lock();
        return _syncs_do_not_directly_reference;
    }

    void unlockSyncsForWrite() {
        _writeLock.unlock();
    }

    List<Sample> getSamples() {
        return _samples;
    }

    /**
     * Set listener for session events.
     */
    public void addListener(SessionListener l) {
        _listener = l;
    }


    /**
     * Get sync for specified sync num.
     *
     * @param syncNum Sync number of sync to return.
     *
     * @return The sync having the given number. May be an active or finished sync or null.
     */
    public Sync getSync(int syncNum) {
        // Sync numbers start at 1, so anything lower returns null without scanning.
        if (syncNum < 1)
            return null;

        // Start with active syncs.
        Sync sync = getActiveSync(syncNum);
        if (sync == null) {

            // Check the full sync list.
            for (Sync s : lockSyncsForRead()) {
                if (s.getNum() == syncNum) {
                    sync = s;
                    break;
                }
            }
            // Unlock only here, inside the branch that took the lock.
            unlockSyncsForRead();
        }
        return sync;
    }


    /**
     * Get count of syncs in this session.
     */
    int getSyncCount() {
        List<Sync> syncs = lockSyncsForRead();
        int cnt = syncs.size();
        unlockSyncsForRead();
        return cnt;
    }

    long getDuration() {
        return _lastEnd - _firstStart;
    }

    long getStartTime() {
        return _firstStart;
    }

    void setStartTime(long start) {
        _firstStart = start;
        // Keep the end after the start.
        if (_lastEnd < _firstStart) {
            // For example, start 5000 with end 3000 moves the end to 5001. setEndTime does no such
            // check.
            _lastEnd = _firstStart + 1;
        }
    }

    long getEndTime() {
        return _lastEnd;
    }

    void setEndTime(long endTime) {
        _lastEnd = endTime;
    }

    long getLongestSyncDuration() {
        return _longestSyncDuration;
    }

    String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public boolean isChanging() {
        return _changing;
    }

    public void setChanging(boolean changing) {
        _changing = changing;
    }

    /**
     * If nothing in session has changed that needs saving, return true.
     */
    public boolean isSaved() {
        return _saved;
    }

    public void setSaved(boolean saved) {
        _saved = saved;
        // Mirror the saved state onto the window's modified marker.
        setModified(!_saved);
    }

    protected void fireSampleReceived(Sample sample) {

    	// Do some bookkeeping that should happen as early as possible.
		for (Sync s : _activeSyncs.values()) {
			// Active syncs update their state from the sample time on the calling thread, before
			// the listener sees the event.
			assert(s != null);
			s.setState(sample.getTime());
		}

		// Listener notification is posted to the Swing event thread and runs later.
		if (_listener != null)
			SwingUtilities.invokeLater(new Events.SampleReceivedEvent(_listener, sample));
    }

    protected void fireNewSync(Sync sync) {
    	if (_listener != null)
            SwingUtilities.invokeLater(new Events.NewSyncEvent(_listener, sync));
    }

    /**
     * This method is called from the streaming thread when a new sync is created. All we have is a generated sync number.
     *
     * @param syncNum Newly assigned sync num.
     * @param sync The sync object that's newly created.
     */
    public void addSync(int syncNum, Sync sync) {
        // Add to shared lists. Lock writer for access to the list.
        lockSyncsForWrite().add(sync);
        // The unsaved flag is set while the write lock is still held.
        _saved = false;
        setModified(!_saved);
        unlockSyncsForWrite();

        if (_rowAssigner != null)
        	_rowAssigner.startRowAssignment(sync);

    	// Passed through an event to the UI thread.
    	fireNewSync(sync);
    	
        // Keep find index.
        _activeSyncs.put(syncNum, sync);
    }

    /**
     * Add a sample to the session and update the sample totals.
     *
     * @param sample The newly received sample.
     */
    public void addSample(Sample sample) {
        // A sample notes the ending time of the entire profile collection.
        _lastEnd = sample.getTime();

        _samples.add(sample);
        _saved = false;
        // A new sample always marks the session unsaved.
        setModified(!_saved);

        // Increment before addSamplesUpdated(). Its assert expects the stamp's updated count to
        // equal _numSamples.
        _numSamples++;
        addSamplesUpdated();

        // Update total statistics.
        for (int statIdx = 0 ; statIdx < _sampleTotals.length; ++statIdx) {
            // The statistic is widened to long before it is added, so totals accumulate in 64
            // bits.
            _sampleTotals[statIdx] += (long) sample.getStatistic(statIdx);
        }

        fireSampleReceived(sample);
    }

	/**
	 * Get a sync that's in progress. If not found, return null.
	 * @param syncNum The sync number.
	 * @return The sync or null.
	 */
	public Sync getActiveSync(int syncNum) {
		return _activeSyncs.get(syncNum);
	}

    /**
     * Given the SPID, find the active sync. Note, this ONLY finds active syncs. Completed
     * syncs cannot be found.
     *
     * @return The sync with the given SPID, or null if not found.
     */
    public Sync getActiveSyncBySPID(String spid) {
        if (spid == null)
            return null;

        // Check active syncs.
        for (Sync s : _activeSyncs.values()) {
            if (spid.equalsIgnoreCase(s.getSPID()) || spid.equalsIgnoreCase(s.getDownloadAckSPID()))
                return s;
        }

        // not found anywhere
        return null;
    }

    /**
     * Syncs track their own state.
     *
     * The session maintains a list of active syncs, so the session can
     * inform syncs when it's been updated so the syncs can update their
     * states. Once a sync finished, we needn't track it in the session anymore.
     */
    public void syncEnded(int syncNum) {
    	// If syncNum is not active, remove() yields null and that null is passed to the row
    	// assigner.
    	Sync sync = _activeSyncs.remove(syncNum);

    	if (_rowAssigner != null)
    		_rowAssigner.endRowAssignment(sync);
    }

    SessionSaveInfo getSaveInfo() {
        return _saveInfo;
    }

    public int getMinDbWorkers() {
        return _minDbWorkers;
    }
    public void setMinDbWorkers(int min) {
        _minDbWorkers = min;
    }
    public int getMaxDbWorkers() {
        return _maxDbWorkers;
    }
    public void setMaxDbWorkers(int max) {
        _maxDbWorkers = max;
    }

    void setModifiedFrame(JFrame frame) {
        _modifiedFrame = frame;
        // Push the current saved state onto the newly attached frame.
        setModified(!_saved);  // ensure frame heirarchy is up to date
    }

    void setModified(boolean modified) {
    	if (_modifiedFrame != null) {
    		// The Swing client property "windowModified" is read by the macOS look and feel to
    		// mark the window as edited.
    		_modifiedFrame.getRootPane().putClientProperty("windowModified", modified);
    	}
    }

    /**
     * Obtain number of samples for session.
     */
    int getNumSamples() {
        return _numSamples;
    }

    long getSampleTotal(int statIdx) {
        if (_sampleTotals != null) {
            return _sampleTotals[statIdx];
        }
        else {
            return 0;
        }
    }

    void setServerName(String serverName) {
        _serverName = serverName;
    }
    String getServerName() {
        return _serverName;
    }
    void setServerVersion(String serverVersion) {
        _serverVersion = serverVersion;
    }
    String getServerVersion() {
        return _serverVersion;
    }
    void setServerLanguage(String serverLang) {
        _serverLang = serverLang;
    }
    String getServerLanguage() {
        return _serverLang;
    }

    void setServerId(int id) {
        _serverId = id;
    }
    int getServerId() {
        return _serverId;
    }
    void setSessionId(int id) {
        _sessionId = id;
    }
    int getSessionId() {
        return _sessionId;
    }

    void verifyAllSavedToDB() {
    }

    public void setStreamingDb(DatabaseExchange streamingDb) {
        _streamingDb = streamingDb;
    }

    public void setRowAssigner(RowAssigner rowAssigner) {
    	_rowAssigner = rowAssigner;
    }

    public void updateSync(Sync sync) {
        if (_streamingDb != null)
            _streamingDb.updateSync(sync);
    }

    public void updateSample(int index) {
        if (_streamingDb != null) {
            _streamingDb.updateSample(this, index);
        }
    }

    public void updateBlockedSample(int index) {
        if (_streamingDb != null) {
            _streamingDb.updateBlockedSample(this, index);
        }
    }

    void addSamplesUpdated() {
        updateSample(_sampleState.setUpdated());
        assert (_sampleState.getUpdated() == _numSamples);
    }

    int getSamplesUpdated() {
        return _sampleState.getUpdated();
    }

    void setSamplesSavedToDB(int index) {
        _sampleState.setSavedToDB(index);
    }

    int getSamplesSavedToDB() {
        return _sampleState.getSavedToDB();
    }

    void addBlockedSamplesUpdated() {
        updateBlockedSample(_blockedSamplesState.setUpdated());
    }

    int getBlockedSamplesUpdated() {
        return _blockedSamplesState.getUpdated();
    }

    void setBlockedSamplesSavedToDB(int index) {
        _blockedSamplesState.setSavedToDB(index);
    }

    int getBlockedSamplesSavedToDB() {
        return _blockedSamplesState.getSavedToDB();
    }

    int[] getCurrentPhaseCounts() {
        int[] counts = new int [Sync.PHASE_COUNT];
        Arrays.fill(counts, 0);

        for (Sync s : _activeSyncs.values()) {
            // getCurrentPhase() must lie in 0 .. PHASE_COUNT-1, or the array index throws.
            ++counts[s.getCurrentPhase()];
        }

        return counts;
    }


    void addBlockedSample(long parseTime, Sync sync, BlockedSample blockedSample) {
        // Add to list and count.
        _blockedSamples.add(new BlockedSamplePoint(parseTime, sync, blockedSample));

        addBlockedSamplesUpdated();

        // The sync is flagged only after its blocked point has been recorded and stamped.
        sync.setHasBlocked(true);
    }

    List<BlockedSamplePoint> getBlockedSamples() {
        return _blockedSamples;
    }


    void resetAllStamps() {
        // Per-sync stamps are reset under the read lock, then the session-level stamps.
        for (Sync s : lockSyncsForRead()) {
            s.resetAllStamps();
        }
        unlockSyncsForRead();

        _sampleState.reset();
        _blockedSamplesState.reset();
    }

}
