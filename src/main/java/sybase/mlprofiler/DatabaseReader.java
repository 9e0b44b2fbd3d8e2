package sybase.mlprofiler;

import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as a library for reading .mlp database files.  It reads data
 * directly (with normalization intact), then each piece of the Session is
 * calculated from that data individually.
 * <p>
 * The Session is built up in a nested fashion according to the following
 * diagram.  A variable with a [] suffix indicates that it is an ArrayList of
 * that type within it's parent structure.
 * <br>
 * <ul>
 *  <li> Session
 *    <ul>
 *      <li> Samples []
 *        <ul>
 *          <li> EventSamples []
 *        </ul>
 *      <li> Syncs[]
 *        <ul>
 *          <li> [per-sync data collected - HashMaps, etc]
 *          <li> SyncTables[]
 *        </ul>
 *      <li> Times
 *      <li> BlockedSamples[]
 *    </ul>
 * </ul>
 *
 * @see Database
 */
final class DatabaseReader extends Database
{
    // used for building up the Session
    private ValueCache versionCache   = null;
    private ValueCache tableCache     = null;
    private ValueCache spidCache      = null;

    // pool of prepared statements for importing data
    private HashMap<TableType, MLPPreparedStatement> prep_select_stmts   = null;
    
    // for deleting one session
    private MLPPreparedStatement delete_session_stmt = null;
    
    // hash from temporary sync_id to Sync object
    private HashMap<Integer,Sync> syncs;

    /**
     * Progress weight of one sync relative to the other imported objects.
     */
    private static final int SYNC_FACTOR = 16;  // syncs are weighted higher
    
    /**
     * Small class to store data selected from the MLPResultSet
     */
    static final class DRSession
    {
        final int _session_id;
        final String _server_name;       // from servers table
        final int _version;              // e.g. 80
        final int _min_db_workers;
        final int _max_db_workers;
        final Timestamp _start_time;  
        final Timestamp _end_time;
        final int _sync_count;
        final int _sync_table_count;
        final int _phase_time_count;
        final int _event_time_count;
        final int _stat_count_count;
        final int _blocked_count;
        final int _diag_count;
        final int _sample_count;
        final int _event_sample_count;
        final String _connection_string; // not parsed
        final String _server_version;
        final String _language;
        
        DRSession(int session_id, int version, int min_dbworkers,
                  int max_dbworkers, String server_name,
                  Timestamp start_time, Timestamp end_time,
                  int sync_count, int sync_table_count, int phase_time_count,
                  int event_time_count, int stat_count_count, int blocked_count,
                  int diag_count, int sample_count, int event_sample_count,
                  String connection_string, String server_version,
                  String language)
        {
            _session_id = session_id;
            _server_name = server_name;
            _version = version;
            _min_db_workers = min_dbworkers;
            _max_db_workers = max_dbworkers;
            _start_time = start_time;
            _end_time = end_time;
            _sync_count = sync_count;
            _sync_table_count = sync_table_count;
            _phase_time_count = phase_time_count;
            _event_time_count = event_time_count;
            _stat_count_count = stat_count_count;
            _blocked_count = blocked_count;
            _diag_count = diag_count;
            _sample_count = sample_count;
            _event_sample_count = event_sample_count;
            _connection_string = connection_string;
            _server_version = server_version;
            _language = language;
        }
    }

    /**
     * Initializes the connection for the lifetime of a reader.  Read-only.
     * Must be called before the reader is first used.
     */
    public void init(Connection conn) throws SQLException
    {
        // quoting needs to be turned on for the connection
        DatabaseMetaData meta = conn.getMetaData();
        Statement stmt = conn.createStatement();
        try
        {
            // Every identifier in the prepared SQL goes through quoteString, so quoting must be in
            // effect before any statement is prepared.
            enableQuote(meta, stmt);
        }
        catch(SQLException se)
        {
            final String msg = _resources.getMLString("ERR_EXPORT_NO_QUOTE");
            // The original error is replaced by this localized message.
            throw new SQLException(msg);
        }
        finally
        {
            try
            {
                stmt.close();
            }
            catch(SQLException se2)
            {
                Dbg.println("close failed for " + stmt.toString() +
                            " -- " + se2.toString());
            }
        }

        // initialize all the prepared statements
        prep_select_stmts = new HashMap<TableType, MLPPreparedStatement>();
        // Each TableType gets exactly one statement. The kind is chosen by the first test that
        // matches, in this order: session select, syncs select, select all, keyed select.
        for(TableType table : TableType.values())
        {
            ExportTable _table = new ExportTable(table);

            MLPPreparedStatement stmt2 = null;
            if(table.isSessionSelect())
                stmt2 = prepareSessionSelectStatement(conn, _table);
            else if(table.isSyncsSelect())
                stmt2 = prepareSyncsSelectStatement(conn, _table);
            else if(table.isSelectAll())
                stmt2 = prepareSelectAllStatement(conn, _table);
            else
                stmt2 = prepareSelectStatement(conn, _table);
            prep_select_stmts.put(table, stmt2);
        }
        delete_session_stmt = prepareDeleteSession(conn);

        // tables with names to cache as strings
        versionCache = new ValueCache(TableType.VERSIONS);
        // The caches are built after the statement map is filled, because each ValueCache takes
        // its query from prep_select_stmts.
        tableCache = new ValueCache(TableType.TABLES);
        spidCache = new ValueCache(TableType.SPIDS);
        
        // syncs are also maintained in a cache as they are built
        syncs = new HashMap<Integer,Sync>();
    }

    // cleanup tasks after prepared statements have been used
    public void fini()
    {
        for(TableType table : TableType.values())
        {
            MLPPreparedStatement pstmt = prep_select_stmts.get(table);
            if(pstmt != null)
            {
                // Close errors are ignored so that every statement gets a close attempt.
                try { pstmt.close(); } catch(SQLException se) { }
            }
         }
         prep_select_stmts.clear();

         if(delete_session_stmt != null)
         {
            try { delete_session_stmt.close(); } catch(SQLException se) { }
         }
    }
    
    /**
     * Get list of available Sessions.  Called to get data to build dialog to
     * choose sessions for importing.
     */
    public ArrayList<DRSession> getSessions()
    {
        ArrayList<DRSession> sessions = new ArrayList<DRSession>();

        MLPPreparedStatement sessions_stmt =
            prep_select_stmts.get(TableType.SESSIONS);
        MLPPreparedStatement servers_stmt =
            prep_select_stmts.get(TableType.SERVERS);
        
        // Any SQLException ends the scan. The list then holds only the sessions read before it.
        try
        {
            MLPResultSet rs = sessions_stmt.executeQuery();
            while(rs.next())
            {
                int session_id = rs.getInt(ColumnData.SESSIONS_ID);
                int server_id = rs.getInt(ColumnData.SESSIONS_SERVER_ID);
                int version = rs.getInt(ColumnData.SESSIONS_VERSION);
                int min_dbworkers =
                    rs.getInt(ColumnData.SESSIONS_MINIMUM_DB_WORKERS);
                int max_dbworkers =
                    rs.getInt(ColumnData.SESSIONS_MAXIMUM_DB_WORKERS);
                // Only sessions with version 80 are listed. Others are skipped before their server
                // row is queried.
                if (version != 80)  // TODO need something here
                    continue;

                // get the servers record
                servers_stmt.setInt(1, server_id);
                MLPResultSet rSet = servers_stmt.executeQuery();
                // A session with no matching servers row is left out of the list.
                if(rSet.next() == false)
                    continue;
                String server_name =
                    rSet.getString(ColumnData.SERVERS_NAME);
                String connection_string =
                    rSet.getString(ColumnData.SERVERS_CONNECTION_STRING);
                String language =
                    rSet.getString(ColumnData.SERVERS_LANGUAGE);
                String server_version =
                    rSet.getString(ColumnData.SERVERS_VERSION);

                // across all syncs for a session, sync stats
                Timestamp start_time =
                    rs.getTimestamp(ColumnData.SESSIONS_START_TIME);
                Timestamp end_time =
                    rs.getTimestamp(ColumnData.SESSIONS_END_TIME);
                int sync_count = rs.getInt(ColumnData.SESSIONS_SYNC_COUNT);
                int sync_table_count =
                    rs.getInt(ColumnData.SESSIONS_SYNC_TABLE_COUNT);
                int phase_time_count =
                    rs.getInt(ColumnData.SESSIONS_PHASE_TIME_COUNT);
                int event_time_count =
                    rs.getInt(ColumnData.SESSIONS_EVENT_TIME_COUNT);
                int stat_count_count =
                    rs.getInt(ColumnData.SESSIONS_STAT_COUNT_COUNT);
                int blocked_count =
                    rs.getInt(ColumnData.SESSIONS_BLOCKED_COUNT);
                int diag_count = rs.getInt(ColumnData.SESSIONS_DIAG_COUNT);
                int sample_count = rs.getInt(ColumnData.SESSIONS_SAMPLE_COUNT);
                int event_sample_count =
                    rs.getInt(ColumnData.SESSIONS_EVENT_SAMPLE_COUNT);

                sessions.add(new DRSession(session_id,
                                 version, min_dbworkers,
                                 max_dbworkers, server_name,
                                 start_time, end_time,
                                 sync_count, sync_table_count, phase_time_count,
                                 event_time_count, stat_count_count, blocked_count,
                                 diag_count, sample_count, event_sample_count,
                                 connection_string, server_version, language));
            }
        }
        catch(SQLException se)
        {
            // TODO: log it
        }
        return sessions;
    }
    
    /**
     * Guess how many objects we'll import.  This is just used for estimating
     * import time with a progress bar and does not need to be exact.  Syncs
     * are weighted higher.
     */
    private int countObjects(DRSession session)
    {
        // Example: 10 syncs, 40 sync tables and 100 samples, with every other count 0, give 16*10
        // + 40 + 100 = 300. Each import step also adds 1 when it starts, so the final progress can
        // exceed this maximum by up to 8.
        int total = (SYNC_FACTOR * session._sync_count) +
                    session._sync_table_count + session._phase_time_count +
                    session._event_time_count + session._stat_count_count +
                    session._blocked_count + session._diag_count +
                    session._sample_count;
        return total;
    }

    /**
     * Reads in a particular session and creates a single Session.  Used when the
     * the user chooses to import a session from a database file.
     */
    public void importSession(ArrayList<DRSession> sessions, int index,
                              SessionFormatListener progress_listener)
    {
        final long start = System.currentTimeMillis();
        final DRSession dr_session = sessions.get(index);
        int _session_id = dr_session._session_id;
        Session session = new Session();
        
        // these are temp for creating Syncs
        session.setSessionId(dr_session._session_id);
        session.setServerName(dr_session._server_name);
        session.setMinDbWorkers(dr_session._min_db_workers);
        session.setMaxDbWorkers(dr_session._max_db_workers);
        // The session start time and server name must be set before the syncs are imported.
        // importSync compares each sync's start time with the session's to mark it in progress,
        // and copies the server name into every Sync.
        session.setStartTime(dr_session._start_time.getTime());
        session.setServerLanguage(dr_session._language);
        session.setServerVersion(dr_session._server_version);
       
        try
        {
            progress_listener.sessionStarted(session);

            // set maximum progress
            progress_listener.setProgressMax(countObjects(dr_session));
            
            // grab each type of data one at a time (syncs - sync tables -
            // times - stats - blocking spids - warnings/errors - samples)
            int progress = 0;
            // The imports run in this order because each later step depends on an earlier one.
            // Every step looks rows up in the syncs map, which importAllSyncs fills. Event times
            // and stat counts walk sync.getSyncTables(), which importAllSyncTables fills. Each
            // step returns -1 when the listener cancels, and that skips every step after it.
            if((progress = importAllSyncs(session, progress_listener, _session_id,
                                          progress)) >= 0)
            if((progress = importAllSyncTables(progress_listener, _session_id,
                                               progress)) >= 0)
            if((progress = importAllPhaseTimes(progress_listener, _session_id,
                                               progress)) >= 0)
            if((progress = importAllEventTimes(progress_listener, _session_id,
                                               progress)) >= 0)
            if((progress = importAllStatCounts(progress_listener, _session_id,
                                               progress)) >= 0)
            if((progress = importAllBlockedSamples(session, progress_listener, _session_id,
                                                   progress)) >= 0)
            if((progress = importAllDiags(progress_listener, _session_id,
                                          progress)) >= 0)
            if((progress = importAllSamples(session, progress_listener, _session_id,
                                            progress)) >= 0)
            ;
            if(progress < 0)
                return;
        }
        catch(SQLException se)
        {
            progress_listener.sessionFailed(_resources.getFormattedString(
                                               "ERR_OPENING_SESSION_FROM_DATABASE",
                                               se.getLocalizedMessage()));
            return;
        }
        finally
        { 
            // The prepared statements are closed and the statement map is cleared after every
            // attempt, whether it completed, was cancelled or failed. init must run again before
            // this reader can be used for anything that needs a statement.
            fini();
        }
        long time = System.currentTimeMillis() - start;
        Dbg.println(time + " import time");
        
        // all objects imported - connect final pieces and go
        session.setChanging(false);
        session.validate();
        session.setName(dr_session._server_name);
        session.setEndTime(dr_session._end_time.getTime());
        progress_listener.sessionCompleted(session);
    }
    
    public void removeSession(int session_id) throws SQLException
    {
        // This uses the statement prepared in init. fini closes it.
        delete_session_stmt.setInt(1, session_id);
        delete_session_stmt.execute();
    }

    private int importAllSamples(Session session, SessionFormatListener progress_listener,
                                 int session_id, int progress) throws SQLException
    {
        Sample prev = null;
        ++progress;
        // Sample ids restart before the first Sample of this import is constructed.
        Sample.resetIds();
        
        // import rows for this particular Session
        MLPPreparedStatement sel_stmt = prep_select_stmts.get(TableType.SAMPLES);
        sel_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_stmt.executeQuery();
        while(rs.next())
        {
            // create an array of sample stats and phase counts
            int[] sample_stats = new int[ColumnData.getSampleStats().size()];
            Arrays.fill(sample_stats, 0);           
            int[] phase_counts =
                new int[ColumnData.getSamplesPhaseCounts().size()];
            Arrays.fill(phase_counts, 0);             

            // first, collect the scalars at the root level
            int sample_id = rs.getInt(ColumnData.SAMPLES_ID);
            long time = rs.getTimestamp(ColumnData.SAMPLES_TIME).getTime();
            
            // then get each of the sample stats and phase counts
            for(ColumnData col_data : ColumnData.getSampleStats())
                sample_stats[col_data.getSampleStatNumber()] = rs.getInt(col_data);
            for(ColumnData col_data : ColumnData.getSamplesPhaseCounts())
                phase_counts[col_data.getSamplePhaseCountNumber()] = rs.getInt(col_data);

            // and the list of event samples
            ArrayList<EventSample> event_samples =
                importAllEventSamples(sample_id);

            
            // create Sample.  sample data varies slightly depending on
            // whether a previous Sample exists.
            Sample current = null;
            // The first sample is measured from the session start time. Each later one is built
            // from the previous Sample.
            if(prev != null)
            {
                current = new Sample(time,
                                     sample_stats,
                                     phase_counts,
                                     event_samples,
                                     prev);
            }
            else
            {
                current = new Sample(session.getStartTime(), time,
                                     sample_stats,
                                     phase_counts,
                                     event_samples);
            }
            session.addSample(current);
                
            progress++;
            // A cancel closes the result set and returns -1. The samples already added stay on the
            // session.
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            }
            prev = current;
        }
        rs.close();
        
        return progress;
    }
 
    private RunningEvent makeRunningEvent(Sync sync, int events_id,
                                          int tables_id) throws SQLException
    {    
        // The table id is resolved even for commit and rollback events. An id missing from the
        // cache throws SQLException before the event kind is checked.
        String table_string = tableCache.getString(tables_id);
        int table_id;
        if(table_string.equals("--connection--"))
            table_id = -1;   // connection event, no table
        else
            table_id = sync.getTableId(table_string);
        
        // -2 and -1 are special event ids without a table
        RunningEvent event;
        switch(events_id)
        {
            case RunningEvent.RS_COMMIT:
                event = new RunningEvent(true);
                break;
            
            case RunningEvent.RS_ROLLBACK:
                event = new RunningEvent(false);
                break;
            
            default:
                event = new RunningEvent(events_id, table_id);
                break;
            
        }
        return event;
    }
    
    /**
     * Reads the event samples belonging to one Sample.
     */
    private ArrayList<EventSample> importAllEventSamples(int sample_id)
        throws SQLException
    {
        MLPPreparedStatement sel_stmt =
            prep_select_stmts.get(TableType.EVENT_SAMPLES);
        sel_stmt.setInt(1, sample_id);
        ArrayList<EventSample> event_samples = new ArrayList<EventSample>();
        MLPResultSet rs = sel_stmt.executeQuery();
        while(rs.next())
        {
            int versions_id = rs.getInt(ColumnData.EVENT_SAMPLES_VERSIONS_ID);
            int events_id = rs.getInt(ColumnData.EVENT_SAMPLES_EVENTS_ID);
            int tables_id = rs.getInt(ColumnData.EVENT_SAMPLES_TABLES_ID);
            int count = rs.getInt(ColumnData.EVENT_SAMPLES_COUNT);
            String table = tableCache.getString(tables_id);
            // The "--connection--" table marks a connection-level event, which is stored with a
            // null table.
            if(table.equals("--connection--"))
                table = null;
            event_samples.add(new EventSample(versionCache.getString(versions_id),
                                              events_id, table, count));
        }
        return event_samples;
    }
    
    /**
     * Imports all syncs of the session.  Creates a Sync for each row.
     */
    private int importAllSyncs(Session session, SessionFormatListener progress_listener,
                               int session_id, int progress) throws SQLException
    {
        ++progress;
        MLPPreparedStatement sels_stmt =
            prep_select_stmts.get(TableType.SYNCS);
        sels_stmt.setInt(1, session_id);
        MLPResultSet rs = sels_stmt.executeQuery();
        while(rs.next())
        {
            importSync(rs, session);
            progress += SYNC_FACTOR;
            if(progress_listener.setProgress(progress) == false)
            {
                // A cancel during the sync step is reported through sessionFailed with no message.
                progress_listener.sessionFailed(null);
                return -1;
            }               
        }
        return progress;
    }
    
    private void importSync(MLPResultSet rs, Session session)
        throws SQLException
    {
        // sync_id is the database key that all later tables reference, and it keys the syncs map.
        // sync_num is the number the session itself uses.
        int sync_id = rs.getInt(ColumnData.SYNCS_ID);
        int sync_num = rs.getInt(ColumnData.SYNCS_SYNC_NUM);

        Sync sync = new Sync(session, sync_num);
        sync.setSyncId(sync_id);
        
        String client = rs.getString(ColumnData.CLIENTS_CLIENT);
        sync.setClientStr(client);
        
        String remote_id = rs.getString(ColumnData.REMOTEIDS_REMOTEID);
        sync.setRemoteID(remote_id);
        
        String user = rs.getString(ColumnData.USERS_USER);
        sync.setUser(user);

        String version = rs.getString(ColumnData.VERSIONS_VERSION);
        sync.setVersion(version);
        
        boolean active = rs.getBoolean(ColumnData.SYNCS_ACTIVE);
        sync.setActive(active);

        boolean completed = rs.getBoolean(ColumnData.SYNCS_COMPLETED);

        boolean has_upload = rs.getBoolean(ColumnData.SYNCS_UPLOAD);
        // These setters take no value, so a false column leaves the flag unchanged.
        if(has_upload)
            sync.setHasUpload();

        boolean has_download = rs.getBoolean(ColumnData.SYNCS_DOWNLOAD);
        if(has_download)
            sync.setHasDownload();

        boolean has_ack = rs.getBoolean(ColumnData.SYNCS_DOWNLOAD_ACK);
        if(has_ack)
            sync.setHasDownloadAck();

        boolean has_blocked = rs.getBoolean(ColumnData.SYNCS_HAS_BLOCKED); 
        sync.setHasBlocked(has_blocked);

        // These names are the column aliases "cid" and "ack_cid" written by
        // prepareSyncsSelectStatement. The two places must change together.
        String cid = rs.getString("cid");
        sync.setSPID(cid);

        String ack_cid = rs.getString("ack_cid");
        sync.setDownloadAckSPID(ack_cid);

        long start_time =
            (rs.getTimestamp(ColumnData.SYNCS_START_TIME)).getTime();
        sync.setStartTime(start_time);
        
        // if start occurs before session start, then it must have been in
        // progress at the start of the session
        if(start_time < session.getStartTime())
            sync.setInProgress(); 

        long end_time = (rs.getTimestamp(ColumnData.SYNCS_END_TIME)).getTime();
        sync.setEndTime(end_time);

        sync.setServer(session.getServerName());

        // save the sync in the table and let the session know
        syncs.put(sync_id, sync);
        // The completed flag is applied only to syncs that are no longer active.
        if(sync.getActive() == false)
            sync.setComplete(completed);
        session.addSync(sync_num, sync);
        session.syncEnded(sync_num); 
        sync.setEndTime(start_time);
    }
    
    private int importAllSyncTables(SessionFormatListener progress_listener,
                                    int session_id, int progress) throws SQLException
    {
        MLPPreparedStatement sel_stmt =
            prep_select_stmts.get(TableType.SYNC_TABLES);

        // create a SyncTable array for each sync
        ArrayList<Sync.SyncTable> st_list = new ArrayList<Sync.SyncTable>();
        Sync.SyncTable[] empty = new Sync.SyncTable[0];
        // Grouping assumes all rows of one sync are adjacent. The session select provides this by
        // always ordering by sync_num first.
        int prev_sync_id = 0;

        // read all rows for the session containing the sync, ordered by sync
        ++progress;
        sel_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_stmt.executeQuery();
        while(rs.next())
        {
            // get the row
            int cur_sync_id = rs.getInt(ColumnData.SYNCS_ID);
            int tables_id = rs.getInt(ColumnData.SYNC_TABLES_TABLES_ID);
            String table = tableCache.getString(tables_id);

            // save array for past sync and reset
            if(cur_sync_id != prev_sync_id)
            {
                // A sync id of 0 means no sync has been seen yet, so real sync ids must be
                // non-zero. Example: the rows (5,A), (5,B), (7,C) give sync 5 the tables [A,B]
                // when the row for 7 arrives. Sync 7 gets [C] after the loop.
                if(prev_sync_id != 0)
                {
                    // save the array
                    if(st_list.size() > 0)
                    {
                        // A group with no rows is never stored, so such a sync keeps whatever
                        // tables it already had.
                        Sync sync = syncs.get(prev_sync_id);
                        sync.createSyncTables(st_list.toArray(empty));
                    }
                    st_list = new ArrayList<Sync.SyncTable>();
                }
                prev_sync_id = cur_sync_id;
            }

            // row - add another SyncTable
            st_list.add(new Sync.SyncTable(table, tables_id));
            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            }
        }

        // save the last array (if the query selected items)
        if(st_list.size() > 0)
        {
            Sync sync = syncs.get(prev_sync_id);
            sync.createSyncTables(st_list.toArray(empty));          
        }
        rs.close();
        return progress;
    }

    private int importAllPhaseTimes(SessionFormatListener progress_listener,
                                    int session_id, int progress) throws SQLException
    {
        // loop rows and call update methods in Sync
        MLPPreparedStatement sel_timeline_stmt =
            prep_select_stmts.get(TableType.PHASE_TIMES);
        ++progress;
        sel_timeline_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_timeline_stmt.executeQuery();
        while(rs.next())
        {
            // get the row
            int sync_id = rs.getInt(ColumnData.SYNCS_ID);
            // Phase rows must belong to syncs imported earlier in this session.
            Sync sync = syncs.get(sync_id);
            assert(sync != null);
            int phases_id = rs.getInt(ColumnData.PHASE_TIMES_PHASES_ID);

            ColumnData phase_data = ColumnData.fromPhaseId(phases_id);
            Timestamp start_timestamp =
                rs.getTimestamp(ColumnData.PHASE_TIMES_START_TIME);
            long duration =
                rs.getLong(ColumnData.PHASE_TIMES_DURATION);
            sync.setPhaseStartTimeAndDuration(phase_data,
                                              start_timestamp.getTime(), duration);

            long rollback_duration =
                rs.getLong(ColumnData.PHASE_TIMES_ROLLBACK_DURATION);
            long commit_duration =
                rs.getLong(ColumnData.PHASE_TIMES_COMMIT_DURATION);
            sync.setPhaseEndTran(phase_data, rollback_duration, commit_duration);

            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            } 
        }
        rs.close();
        return progress;
    }

    /**
     * Event times are grabbed all with a single select.
     * We assume they are ordered by sync and table, so we don't have to look up
     * the Sync and table from IDs collected from the set.  All we have to do is
     * group the rows into arrays of event lists, so just loop the set and pass
     * them to the right sync when hitting a new table.
     */
    private int importAllEventTimes(SessionFormatListener progress_listener,
                                    int session_id, int progress) throws SQLException
    {
        // loop rows and call update methods in Sync
        MLPPreparedStatement sel_event_times_stmt =
            prep_select_stmts.get(TableType.EVENT_TIMES);
        Sync sync = null;
        int cur_sync_id = 0;
        int cur_tables_id = -1;
        // The offset is -1 for the "--connection--" table. Connection arrays have
        // NUM_CONN_EVENT_COLUMNS slots and are indexed by toConnEvent(). Table arrays have
        // NUM_TABLE_EVENT_COLUMNS slots and are indexed by toTableEvent(). A slot with no row
        // stays null.
        int cur_table_offset = 0;       // -1 while collecting connection events
        Sync.EventStat[] cur_event_stats = null;
        ++progress;
        sel_event_times_stmt.setInt(1, session_id);
        final MLPResultSet rs = sel_event_times_stmt.executeQuery();
        while(rs.next())
        {
            // get the row
            int next_sync_id = rs.getInt(ColumnData.SYNCS_ID);
            if(cur_sync_id != next_sync_id)
            {
                // save map for last sync
                if(cur_sync_id != 0)
                {
                    // The events-updated flags are set for the sync and for every one of its sync
                    // tables, including tables that had no event rows.
                    if(cur_event_stats != null)
                        setEventStats(sync, cur_tables_id, cur_event_stats);
                    sync.setEventsUpdated();
                    Sync.SyncTable[] syncTables = sync.getSyncTables();
                    for(Sync.SyncTable t : syncTables)
                      sync.setEventsTableUpdated(t);
                }
                cur_event_stats = null;
                cur_tables_id = -1;
                // get the next Sync object
                cur_sync_id = next_sync_id;
            }
            // This lookup comes after the flush above. Until here, sync still refers to the
            // previous sync, which is the one the flush must update.
            sync = syncs.get(cur_sync_id);
            
            // each row for a table_id:event_id pair is unique
            int events_id = rs.getInt(ColumnData.EVENT_TIMES_EVENTS_ID);
            ColumnData event_data = ColumnData.fromEventId(events_id);
            long duration = rs.getLong(ColumnData.EVENT_TIMES_DURATION);
            int occurrences = rs.getInt(ColumnData.EVENT_TIMES_COUNT);
  
            // save Sync.ConnEventStat or Sync.TableEventStat arrays
            int next_tables_id = rs.getInt(ColumnData.EVENT_TIMES_TABLES_ID);
            // A new table id within the same sync starts a new array, and the array just finished
            // is stored first. The rows of one table must be adjacent, or a later group replaces
            // the earlier stats for that table.
            if(next_tables_id != cur_tables_id)
            {
                if(cur_event_stats != null) // not first
                    setEventStats(sync, cur_tables_id, cur_event_stats);
                // get the event ordinal and create a new array
                String table = tableCache.getString(next_tables_id);
                if(table.equals("--connection--"))
                {
                    cur_event_stats =
                        new Sync.EventStat[ColumnData.NUM_CONN_EVENT_COLUMNS];
                    cur_table_offset = -1;
                }
                else
                {
                    cur_event_stats =
                        new Sync.EventStat[ColumnData.NUM_TABLE_EVENT_COLUMNS];
                    cur_table_offset = 0;
                }
                cur_tables_id = next_tables_id;
            }

            // event ordinal is looked up from ColumnData
            Sync.EventStat stat = new Sync.EventStat(duration, occurrences);
            final boolean isConnEvent = (cur_table_offset == -1);
            assert(cur_event_stats != null);
            if(isConnEvent)
                cur_event_stats[event_data.toConnEvent()] = stat;
            else
                cur_event_stats[event_data.toTableEvent()] = stat;

            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            }            
        }

        // dont forget the last map
        if(sync != null)
        {
            // sync is non-null only if at least one row was read, so the array flushed here is
            // never null.
            setEventStats(sync, cur_tables_id, cur_event_stats);
            sync.setEventsUpdated();
            Sync.SyncTable[] syncTables = sync.getSyncTables();
            for(Sync.SyncTable t : syncTables)
              sync.setEventsTableUpdated(t);
        }
        rs.close();
        return progress;
    }

    // store the completed connevents or table events
    private void setEventStats(Sync sync, int tables_id, Sync.EventStat[] event_stats) throws SQLException
    {
        if(tableCache.getString(tables_id).equals("--connection--"))
            sync.setConnEventStats(event_stats);
        else
            sync.setTableEventStats(tables_id, event_stats);
    }

    /**
     * Imports stat counts, per sync and per table or connection.
     */
    private int importAllStatCounts(SessionFormatListener progress_listener,
                                    int session_id, int progress) throws SQLException
    {
        // loop rows and call update methods in Sync
        MLPPreparedStatement sel_stat_counts_stmt =
            prep_select_stmts.get(TableType.STAT_COUNTS);
        Sync sync = null;
        int cur_sync_id = 0;
        ++progress;

        sel_stat_counts_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_stat_counts_stmt.executeQuery();
        while(rs.next())
        {
            // get the row
            int next_sync_id = rs.getInt(ColumnData.SYNCS_ID);
            int stats_id = rs.getInt(ColumnData.STAT_COUNTS_STATS_ID);
            ColumnData stat_data = ColumnData.fromStatId(stats_id);
            // An unknown stat id aborts the whole import. importSession reports it through
            // sessionFailed.
            if(stat_data == null)
                throw new SQLException(
                    _resources.getFormattedString("ERR_UNEXPECTED_DATA",
                                                  Integer.toString(stats_id),
                                                  TableType.STAT_COUNTS.getName(),
                                                  ColumnData.STAT_COUNTS_STATS_ID.getName()));
            
            int tables_id = rs.getInt(ColumnData.STAT_COUNTS_TABLES_ID);
            String table = tableCache.getString(tables_id);
            int count = rs.getInt(ColumnData.STAT_COUNTS_COUNT);

            // if next id changed, we're on the next sync - update old one
            if(cur_sync_id != next_sync_id)
            {
                // if not first row, set stats modified on last Sync object
                if(cur_sync_id != 0)
                {
                    // Every stat type is marked updated for the sync and each of its tables,
                    // whether or not rows were read for them.
                    sync.setStatsUpdated(Sync.StatType.SYNC_UPLOAD);
                    sync.setStatsUpdated(Sync.StatType.SYNC_DOWNLOAD);
                    sync.setStatsUpdated(Sync.StatType.SYNC_SYNC);
                    Sync.SyncTable[] syncTables = sync.getSyncTables();
                    for(Sync.SyncTable t : syncTables)
                    {
                        sync.setStatsTableUpdated(t, Sync.StatType.TABLE_UPLOAD);
                        sync.setStatsTableUpdated(t, Sync.StatType.TABLE_DOWNLOAD);
                        sync.setStatsTableUpdated(t, Sync.StatType.TABLE_SYNC);
                    }
                }
                cur_sync_id = next_sync_id;
            }
            // As in importAllEventTimes, sync still refers to the previous sync until this line,
            // so the flags above land on the sync that just ended.
            sync = syncs.get(cur_sync_id);
            
            if(table.equals("--connection--"))
                sync.setConnStat(stat_data, count);
            else
                sync.setTableStat(tables_id, stat_data, count);
            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            } 
        }

        // dont forget the last Sync
        if(sync != null)
        {
            sync.setStatsUpdated(Sync.StatType.SYNC_UPLOAD);
            sync.setStatsUpdated(Sync.StatType.SYNC_DOWNLOAD);
            sync.setStatsUpdated(Sync.StatType.SYNC_SYNC);
            Sync.SyncTable[] syncTables = sync.getSyncTables();
            for(Sync.SyncTable t : syncTables)
            {
                sync.setStatsTableUpdated(t, Sync.StatType.TABLE_UPLOAD);
                sync.setStatsTableUpdated(t, Sync.StatType.TABLE_DOWNLOAD);
                sync.setStatsTableUpdated(t, Sync.StatType.TABLE_SYNC);
            }
        }
        rs.close();
        return progress;
    }

    /**
     * Imports warnings and errors.
     */
    private int importAllDiags(SessionFormatListener progress_listener, int session_id,
                               int progress) throws SQLException
    {
        // loop rows and call update methods in Sync
        MLPPreparedStatement sel_diags_stmt =
            prep_select_stmts.get(TableType.DIAGS);
        ++progress;
        sel_diags_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_diags_stmt.executeQuery();
        while(rs.next())
        {
            // get the row
            int sync_id = rs.getInt(ColumnData.SYNCS_ID);
            final Sync sync = syncs.get(sync_id);
            // Only the error and warning types are stored. Any other type is ignored when
            // assertions are off.
            int type = rs.getInt(ColumnData.DIAGS_TYPE);
            String message = rs.getStringL(ColumnData.DIAGS_MESSAGE);

            // type 2 is an error, type 1 a warning
            if(type == Sync.DIAG_ERROR)
                sync.addError(message);
            else if(type == Sync.DIAG_WARNING)
                sync.addWarning(message); 
            else
                assert(false);         // shouldn't get here

            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            }
        }
        rs.close();
        return progress;
    }
    
    /**
     * Imports blocked samples.
     */
    private int importAllBlockedSamples(Session session, SessionFormatListener progress_listener,
                                        int session_id, int progress) throws SQLException
    {
        MLPPreparedStatement sel_blocked_stmt = prep_select_stmts.get(TableType.BLOCKED);
        ++progress;
        sel_blocked_stmt.setInt(1, session_id);
        MLPResultSet rs = sel_blocked_stmt.executeQuery();
        while(rs.next())
        {
            Timestamp time = rs.getTimestamp(ColumnData.BLOCKED_TIME);
            int sync_id = rs.getInt(ColumnData.BLOCKED_SYNCS_ID);
            Sync sync = syncs.get(sync_id);
            int spids_id = rs.getInt(ColumnData.BLOCKED_BLOCKING_SPID);
            String spid = spidCache.getString(spids_id);
            int other_sync_id = rs.getInt(ColumnData.BLOCKED_BLOCKING_SYNCS_ID);
            Sync other_sync = syncs.get(other_sync_id);
            int seconds = rs.getInt(ColumnData.BLOCKED_SECONDS);
            int onWhat = rs.getInt(ColumnData.BLOCKED_ON_WHAT);
            String info = rs.getStringL(ColumnData.BLOCKED_INFO);
            int events_id = rs.getInt(ColumnData.BLOCKED_EVENTS_ID);
            RunningEvent re = null;
            // A running event is built only when the row's event id is not NULL and the blocked
            // sync is in this session's map.
            if(rs.wasNull(ColumnData.BLOCKED_EVENTS_ID) == false && sync != null)
            {
                int tables_id = rs.getInt(ColumnData.BLOCKED_TABLES_ID);
                re = makeRunningEvent(sync, events_id, tables_id);
            }
            BlockedSample bs = new BlockedSample(seconds, onWhat, info, spid,
                                                 other_sync, re);
            // Rows whose sync is not in the map are dropped, but they still count toward progress.
            // The blocking sync may be null.
            if(sync != null)
                session.addBlockedSample(time.getTime(), sync, bs);
            progress++;
            if(progress_listener.setProgress(progress) == false)
            {
                rs.close();
                return -1;
            }
        }
        rs.close();
        return progress;
    }
    
    /**
     * Table lookups for strings, based on an id, are repeated for each set of
     * values when creating a Session from a database file, so we just
     * create this local HashMap once for each table, hold onto the prepared
     * statement created for it, and use it throughout the import.
     */
    final class ValueCache
    {
        private HashMap<Integer, String> cache; 
        private MLPPreparedStatement sel_stmt;

        ValueCache(TableType table) throws SQLException
        {
            // The table's statement is run once with no parameters set, so it must contain no ?
            // placeholders. Column 1 is read as the id and column 2 as the value.
            assert(table.isInsertOnExisting());
            assert(getTableLabels(table).size() == 2); // id:value

            cache = new HashMap<Integer, String>();
            sel_stmt = prep_select_stmts.get(table);
            // The whole table is loaded once. Rows added later are not seen by this cache.
            MLPResultSet rs = sel_stmt.executeQuery();
            try
            {
                while(rs.next())
                {
                    int id = rs.getInt(1);
                    String value = rs.getString(2);
                    cache.put(id, value);
                }
            }
            finally
            {
                try {
                    rs.close();
                }
                catch (SQLException se) {
                    Dbg.println("close failed for " + rs.toString() +
                                " -- " + se.toString());
                }
            }
        }

        final String getString(int id) throws SQLException
        {
            final String value = cache.get(id);
            // An unknown id raises SQLException instead of returning null. During an import this
            // aborts the session through sessionFailed.
            if(value == null)
                throw new SQLException("unable to find id " + id);
            return value;
        }
    }
    
    /**
     * Functions called to prepare the statements used for reading
     * session data, one for each kind of table as given by the
     * TableType.is*Select() methods.
     */

    // =================================================================
    // table select
    private MLPPreparedStatement prepareSelectStatement(Connection conn,
                                                     ExportTable table)
        throws SQLException
    {
        StringBuilder sb = new StringBuilder();
        boolean hasKey = false;
        boolean hasOrderBy = false;
        ArrayList<ColumnData> columns = getTableLabels(table);

        // go through each row of columns.
        sb.append("SELECT ");

        // first do all the columns that aren't select keys.
        boolean first = true;
        for(ColumnData selectColumn : columns)
        {
            // Key columns are not selected, so they cannot be read back from the result. The ?
            // placeholders follow the key columns' order in getTableLabels. Example: id (key), a,
            // b (order by) give SELECT "a", "b" FROM "T" WHERE "id" = ? ORDER BY "b".
            if(selectColumn.isSelectKey() == false)
            {
                if(first == false)
                    sb.append(", ");
                else
                    first = false;

                sb.append(quoteString(selectColumn.getName()));
            }
            else
                hasKey = true;
            
            if(selectColumn.isOrderBy())
                hasOrderBy = true;
        }
        sb.append(" FROM ");
        sb.append(quoteString(table.getTableName()));

        // finally the key columns.
        if(hasKey)
        {
            sb.append(" WHERE ");
            first = true;
            for(ColumnData selectColumn : columns)
            {
                if(selectColumn.isSelectKey() == false)
                    continue;
                if(first == false)
                    sb.append(" AND ");
                else
                    first = false;

                sb.append(quoteString(selectColumn.getName()));
                sb.append(" = ?");
            }
        }
        
        // ORDER by anything?
        if(hasOrderBy)
        {
            sb.append(" ORDER BY ");
            first = true;
            for(ColumnData selectColumn : columns)
            {
                if(selectColumn.isOrderBy() == false)
                    continue;
                if(first == false)
                    sb.append(", ");
                else
                    first = false;

                sb.append(quoteString(selectColumn.getName()));
            }
        }

        String stmt_str = sb.toString();
        
        // make a new statement and save it
        return new MLPPreparedStatement(
                       Fortify.checkedPrepareStatement(conn, stmt_str),
                       stmt_str);
    }

    // =================================================================
    // select of all columns and all rows
    private MLPPreparedStatement prepareSelectAllStatement(Connection conn,
                                                     ExportTable table)
        throws SQLException
    {
        StringBuilder sb = new StringBuilder();
        ArrayList<ColumnData> columns = getTableLabels(table);

        // No WHERE clause is written, and the columns appear in label order. ValueCache depends on
        // this when it reads columns 1 and 2 by position.
        sb.append("SELECT ");

        boolean first = true;
        for(ColumnData selectColumn : columns)
        {
            if(first == false)
                sb.append(", ");
            else
                first = false;

            sb.append(quoteString(selectColumn.getName()));
        }
        sb.append(" FROM ");
        sb.append(quoteString(table.getTableName()));

        String stmt_str = sb.toString();

        // make a new statement and save it
        return new MLPPreparedStatement(
                       Fortify.checkedPrepareStatement(conn, stmt_str),
                       stmt_str);
    }

    // =================================================================
    // session select
    private MLPPreparedStatement prepareSessionSelectStatement(Connection conn,
                                                     ExportTable table)
        throws SQLException
    {
        StringBuilder sb = new StringBuilder();
        boolean hasOrderBy = false;
        ArrayList<ColumnData> columns = getTableLabels(table);

        final String tablePrefix = "t";

        // go through each row of columns.
        sb.append("SELECT ");

        // the sync_num is the first in select
        sb.append(" s.");
        sb.append(quoteString(ColumnData.SYNCS_SYNC_NUM.getName()));

        for(ColumnData selectColumn : columns)
        {
            // Column 1 is always the sync number. The table's own columns follow with the t
            // prefix.
            sb.append(", ");
            sb.append(quoteString(tablePrefix)).append(".");
            sb.append(quoteString(selectColumn.getName()));
            if(selectColumn.isOrderBy())
                hasOrderBy = true;
        }
        
        // the "FROM" clause.  Note that we use "KEY JOIN" syntax to properly
        // join the tables together.
        sb.append(" FROM ");
        sb.append(quoteString(TableType.SYNCS.getName()));
        sb.append(" s");
        // KEY JOIN joins on the declared foreign key between syncs and the table, so no ON clause
        // is written.
        sb.append(" KEY JOIN ");
        sb.append(quoteString(table.getTableName()));
        sb.append(" ");
        sb.append(tablePrefix);

        sb.append(" WHERE ");
        // The session id column is written unqualified, so its name must be unambiguous across the
        // joined tables.
        sb.append(quoteString(ColumnData.SESSIONS_ID.getName()));
        sb.append(" = ?");

        // always order by sync_num
        sb.append(" ORDER BY ");
        // The importers that group rows by sync rely on this leading sort key.
        sb.append(" s.");
        sb.append(quoteString(ColumnData.SYNCS_SYNC_NUM.getName()));

        // and anything else?
        if(hasOrderBy)
        {
            for(ColumnData selectColumn : columns)
            {
                if(selectColumn.isOrderBy() == false)
                    continue;
                sb.append(", ");
                sb.append(tablePrefix).append(".");
                sb.append(quoteString(selectColumn.getName()));
            }
        }

        String stmt_str = sb.toString();
        
        // make a new statement and save it
        return new MLPPreparedStatement(
                       Fortify.checkedPrepareStatement(conn, stmt_str),
                       stmt_str);
    }

    // =================================================================
    // syncs select
    private MLPPreparedStatement prepareSyncsSelectStatement(Connection conn,
                                                     ExportTable table)
        throws SQLException
    {
        StringBuilder sb = new StringBuilder();
        ArrayList<ColumnData> columns = getTableLabels(table);

        // go through each row
        sb.append("SELECT ");


        /* Similar to select with columns, but each of the join tables is a
         * separate case here, since most of the time we're just selecting
         * columns from the sync table. */
        boolean first = true;
        for(ColumnData selectColumn : columns)
        {
            if(first == false)
                sb.append(", ");
            else
                first = false;
            // Example: the columns sync_id, sessions_id, clients_id produce s."sync_id",
            // c."client". Every foreign id column is replaced by the value column of its joined
            // table.
            switch(selectColumn)
            {
                // The session id column is not selected. Setting first back to true makes the next
                // column reuse the ", " already appended, so no doubled comma appears. This relies
                // on the column not being last in the list.
                case SYNCS_SESSIONS_ID:
                    first = true;
                    break;
                case SYNCS_CLIENTS_ID:
                    sb.append("c.");
                    sb.append(quoteString(ColumnData.CLIENTS_CLIENT.getName()));
                    break;
                case SYNCS_REMOTEIDS_ID:
                    sb.append("r.");
                    sb.append(quoteString(ColumnData.REMOTEIDS_REMOTEID.getName()));
                    break;
                case SYNCS_USERS_ID:
                    sb.append("u.");
                    sb.append(quoteString(ColumnData.USERS_USER.getName()));
                    break;
                case SYNCS_VERSIONS_ID:
                    sb.append("v.");
                    sb.append(quoteString(ColumnData.VERSIONS_VERSION.getName()));
                    break;
                case SYNCS_SPID:
                    sb.append("cids.");
                    sb.append(quoteString(ColumnData.SPIDS_NAME.getName()));
                    sb.append(" cid");
                    break;
                case SYNCS_DOWNLOAD_ACK_SPID:
                    sb.append("ack_cids.");
                    sb.append(quoteString(ColumnData.SPIDS_NAME.getName()));
                    sb.append(" ack_cid");
                    break;
                default:
                    sb.append("s.");
                    sb.append(quoteString(selectColumn.getName()));
                    break;
            }
        }
        
        // the "FROM" clause.  Note that we use "KEY JOIN" syntax to
        // join the tables together.
        sb.append(" FROM ");
        sb.append(quoteString(table.getTableName()));
        sb.append(" s");
        // LEFT joins keep a sync whose client, remote id, user, version or spid has no matching
        // row. Those values come back as NULL.
        sb.append(" KEY LEFT JOIN ");
        sb.append(quoteString(TableType.CLIENTS.getName()));
        sb.append(" c"); // alias
        sb.append(" KEY LEFT JOIN ");
        sb.append(quoteString(TableType.REMOTE_IDS.getName()));
        sb.append(" r");
        sb.append(" KEY LEFT JOIN ");
        sb.append(quoteString(TableType.USERS.getName()));
        sb.append(" u");
        sb.append(" KEY LEFT JOIN ");
        sb.append(quoteString(TableType.VERSIONS.getName()));
        sb.append(" v");

        // the spids table is joined twice: for the sync and for its download ack
        sb.append(" KEY LEFT JOIN ");
        sb.append(quoteString(TableType.SPIDS.getName()));
        sb.append(" cids");
        // The second copy needs its own alias and an explicit ON clause that ties it to the
        // download-ack spid column. The two spid values can then be read separately as cid and
        // ack_cid.
        sb.append(" LEFT JOIN ");
        sb.append(quoteString(TableType.SPIDS.getName()));
        sb.append(" ack_cids");
        sb.append(" ON ");
        sb.append(quoteString(ColumnData.SYNCS_DOWNLOAD_ACK_SPID.getName()));
        sb.append(" = ack_cids.");
        sb.append(quoteString(ColumnData.SPIDS_SPID_ID.getName()));

        sb.append(" WHERE ");
        sb.append(quoteString(ColumnData.SESSIONS_ID.getName()));
        sb.append(" = ?");
        // Syncs arrive in sync_num order, and importSync adds them to the session in that order.
        sb.append(" ORDER BY ");
        sb.append(" s.");
        sb.append(quoteString(ColumnData.SYNCS_SYNC_NUM.getName()));
        String stmt_str = sb.toString();
        
        // make a new statement and save it
        return new MLPPreparedStatement(
                       Fortify.checkedPrepareStatement(conn, stmt_str),
                       stmt_str);
    }
    
    // =================================================================
    private MLPPreparedStatement prepareDeleteSession(Connection conn) throws SQLException
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ");
        sb.append(quoteString(TableType.SESSIONS.getName()));        
        sb.append(" WHERE ");
        sb.append(quoteString(ColumnData.SESSIONS_ID.getName()));
        // The delete and the commit are sent as one statement string. The deletion is committed as
        // part of the same execute.
        sb.append(" = ?; COMMIT");
        String stmt_str = sb.toString();
        return new MLPPreparedStatement(
                       Fortify.checkedPrepareStatement(conn, stmt_str),
                       stmt_str);
    }
}
