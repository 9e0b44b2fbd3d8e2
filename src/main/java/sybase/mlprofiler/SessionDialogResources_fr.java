/*
 * Supplies the French texts for the session dialog as key and text pairs returned by getContents.
 * Lookups go by key, so the keys must match those in the other language files exactly; only the
 * texts are translated.
 */
package sybase.mlprofiler;

/**
 * French message resources for SessionDialog class
 */
public class SessionDialogResources_fr extends Resources implements
        ISessionDialogResources
{
    static final Object[][] _contents = {
        { "TITLE",       "Ouvrir une session du Profileur MobiLink" },
        { "ACCESSIBLE_DESCRIPTION",
                         "Cette boîte de dialogue permet d'ouvrir une session de profilage du serveur " +
                         "MobiLink depuis une base de données de profilage." },
        { "STR_PROP_SESSION_ID",    "Session" },
        { "STR_PROP_SERVER",        "Serveur" },
        { "STR_PROP_START_TIME",    "Heure de début" },
        { "STR_PROP_END_TIME",      "Heure de fin" },
        { "STR_PROP_SYNC_COUNT",    "Décompte des synchros" },
        { "STR_PROP_CONNECTION",    "Connexion" },
        { "DELETE_SESSION_ERROR",
                         "Impossible de supprimer la session -- {0}" }
    };

    /**
     * Returns the shared static array itself, so any change a caller makes to it is seen by every
     * later lookup.
     */
    public Object[][] getContents() { return _contents; }
}
