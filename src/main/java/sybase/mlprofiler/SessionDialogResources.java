/*
 * Supplies the session dialog's English strings, keyed by the names that SessionDialog and its
 * table model look up through Resources.
 */
package sybase.mlprofiler;

public class SessionDialogResources extends Resources implements ISessionDialogResources {
    /**
     * In DELETE_SESSION_ERROR, {0} receives the SQLException message through getFormattedString.
     */
    static final Object[][] _contents = {
            { "TITLE", "Open MobiLink Profiler Session" },
            { "ACCESSIBLE_DESCRIPTION", "This dialog is used to MobiLink Server profiling session from the profiling database." },

            { "STR_PROP_SESSION_ID", "Session" },
            { "STR_PROP_SERVER", "Server" },
            { "STR_PROP_START_TIME", "Start time" },
            { "STR_PROP_END_TIME", "End time" },
            { "STR_PROP_SYNC_COUNT", "Sync count" },
            { "STR_PROP_CONNECTION", "Connection" },

            { "DELETE_SESSION_ERROR", "Unable to delete session -- {0}" }
    };

    public Object[][] getContents() {
        return _contents;
    }
}
