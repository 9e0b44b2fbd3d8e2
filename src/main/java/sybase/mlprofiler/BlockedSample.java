package sybase.mlprofiler;

/**
 * One blocked observation, fixed at construction; _blocking_sync is null when nothing is blocking.
 */
class BlockedSample
{
        final int _seconds;    // seconds blocked
        final int _on_what;    // what I am blocked on, e.g. latch
        final String _table_info;// additional information
        final String _spid;    // spid
        final Sync _blocking_sync;// blocking sync (or null if none)
        final RunningEvent _rs;

        BlockedSample(int seconds, int on_what, String table_info,
                String spid, Sync blocking_sync, RunningEvent rs)
        {
                _seconds = seconds;
                _on_what = on_what;
                _table_info = table_info;
                _spid = spid;
                _blocking_sync = blocking_sync;
                _rs = rs;
        }
}
