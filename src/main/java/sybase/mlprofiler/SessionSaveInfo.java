package sybase.mlprofiler;

/**
 * Tracks the position of a session at its last save.
 */
class SessionSaveInfo
{
    protected Session _session;
    protected long _endTime;
    protected int _syncCount;
    
    /**
     * Must be called before setSavePosition, which dereferences _session.
     */
    void setSession(Session session)
    {
        _session = session;
    }
    
    /**
     * Returns end time at last save.
     */
    public long getEndTime() { return _endTime; }
    
    /**
     * Returns sync count at last save.
     */
    public int getSyncCount() { return _syncCount; }
    
    /**
     * Sets current end time and sync count, i.e. after a save occurs.
     */
    public void setSavePosition()
    {
        // Copies primitive values, so later growth of the session leaves this saved position
        // unchanged.
        _endTime = _session.getEndTime();
        _syncCount = _session.getSyncCount();
    }
}
