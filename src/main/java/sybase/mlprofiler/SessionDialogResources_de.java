/*
 * Supplies the German texts for the session dialog as key and text pairs, which getContents hands
 * out for lookup by key. The keys are the same set used in the French, Japanese and Chinese files,
 * so each key must keep its exact spelling.
 */
package sybase.mlprofiler;

/**
 * German message resources for SessionDialog class
 */
public class SessionDialogResources_de extends Resources implements
        ISessionDialogResources
{
    /**
     * DELETE_SESSION_ERROR keeps the {0} slot where the failure detail is filled in.
     */
    static final Object[][] _contents = {
        { "TITLE",       "MobiLink-Profiler-Sitzung öffnen" },
        { "ACCESSIBLE_DESCRIPTION",
                         "Dieses Dialogfeld wird zum Erstellen von MobiLink-Serverprofilen aus der " +
                         "Profiler-Datenbank verwendet." },
        { "STR_PROP_SESSION_ID",    "Sitzung" },
        { "STR_PROP_SERVER",        "Server" },
        { "STR_PROP_START_TIME",    "Startzeit" },
        { "STR_PROP_END_TIME",      "Endzeit" },
        { "STR_PROP_SYNC_COUNT",    "Anzahl der Synchronisationen" },
        { "STR_PROP_CONNECTION",    "Verbindung" },
        { "DELETE_SESSION_ERROR",
                         "Sitzung kann nicht gelöscht werden: {0}" }
    };

    public Object[][] getContents() { return _contents; }
}
