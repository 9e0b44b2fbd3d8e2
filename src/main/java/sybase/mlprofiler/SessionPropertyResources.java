/*
 * Supplies the English texts for the session property sheet as key and text pairs returned by
 * getContents. SessionPropertySheet looks each one up by key: STR_TITLE, ACCESSIBLE_DESCRIPTION
 * and STR_GENERAL for the window and its tab, and the LABEL_ keys for the left-hand captions of
 * the General page.
 */
package sybase.mlprofiler;

/**
 * English message resources for SessionPropertySheet class
 */
public class SessionPropertyResources extends Resources implements ISessionPropertyResources
{
    /**
     * The German, French, Japanese and Chinese tables carry the same keys as this one.
     */
    static final Object[][] _contents = {
        { "STR_TITLE",         "Session Properties" },
        { "ACCESSIBLE_DESCRIPTION", "This dialog displays properties of the current Profiler session." },
        { "STR_GENERAL",       "General" },
        { "LABEL_SESSION_ID",  "Session:" },
        { "LABEL_SYNC_COUNT",  "Number of synchronizations:" },
        { "LABEL_START_TIME",  "Profiler session started:" },
        { "LABEL_END_TIME",    "Profiler session ended:" },
        { "LABEL_DURATION",    "Profiler session duration:" },

        { "STR_STATS",         "Statistics" },
        { "STR_PROP_COLOR",    "Color" },
        { "STR_PROP_NAME",     "Property" },
        { "STR_PROP_VALUE",    "Value" },
        { "STR_PROP_LIMIT",    "Limit" },
        { "LABEL_HIDDEN",      "Hidden" },

        { "LABEL_SERVER_ID",      "Server:" },
        { "LABEL_SERVER_LANG",    "Server Language:" },
        { "LABEL_SERVER_VERSION", "Server Version:" }
    };

    public Object[][] getContents() { return _contents; }
}
