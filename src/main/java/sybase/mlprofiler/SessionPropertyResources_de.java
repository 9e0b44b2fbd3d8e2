/*
 * Supplies the German texts for the session property sheet as key and text pairs returned by
 * getContents. Its keys are the same as the English table's, and the sheet fetches them by name
 * for the window title, the General tab, and the captions beside each session value.
 */
package sybase.mlprofiler;

/**
 * German message resources for SessionPropertySheet class
 */
public class SessionPropertyResources_de extends Resources implements
        ISessionPropertyResources
{
    /**
     * Captions keep their trailing colon because the sheet shows each text unchanged next to its
     * value.
     */
    static final Object[][] _contents = {
        { "STR_TITLE",         "Sitzungseigenschaften" },
        { "ACCESSIBLE_DESCRIPTION",
                               "In diesem Dialogfeld werden Eigenschaften der aktuellen Profiler-Sitzung angezeigt." },
        { "STR_GENERAL",       "Allgemein" },
        { "LABEL_SESSION_ID",  "Sitzung:" },
        { "LABEL_SYNC_COUNT",  "Anzahl von Synchronisationen:" },
        { "LABEL_START_TIME",  "Beginn der Profiler-Sitzung:" },
        { "LABEL_END_TIME",    "Ende der Profiler-Sitzung:" },
        { "LABEL_DURATION",    "Dauer der Profiler-Sitzung:" },

        { "STR_STATS",         "Statistiken" },
        { "STR_PROP_COLOR",    "Farbe" },
        { "STR_PROP_NAME",     "Eigenschaft" },
        { "STR_PROP_VALUE",    "Wert" },
        { "STR_PROP_LIMIT",    "Limit" },
        { "LABEL_HIDDEN",      "Ausgeblendet" },

        { "LABEL_SERVER_ID",      "Server:" },
        { "LABEL_SERVER_LANG",    "Serversprache:" },
        { "LABEL_SERVER_VERSION", "Serverversion:" }
    };

    public Object[][] getContents() { return _contents; }
}
