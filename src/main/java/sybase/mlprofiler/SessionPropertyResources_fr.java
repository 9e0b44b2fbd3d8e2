/*
 * Supplies the French texts for the session property sheet as key and text pairs returned by
 * getContents, with the same keys as the English table. The sheet looks each one up by name, so
 * only the right-hand texts may change.
 */
package sybase.mlprofiler;

/**
 * French message resources for SessionPropertySheet class
 */
public class SessionPropertyResources_fr extends Resources implements
        ISessionPropertyResources
{
    /**
     * The space before each colon in the LABEL_ texts is part of the displayed caption, since the
     * sheet shows these strings unchanged.
     */
    static final Object[][] _contents = {
        { "STR_TITLE",         "Propriétés de la session" },
        { "ACCESSIBLE_DESCRIPTION",
                               "Cette boîte de dialogue affiche les propriétés de la session du Profileur en cours." },
        { "STR_GENERAL",       "Général" },
        { "LABEL_SESSION_ID",  "Session :" },
        { "LABEL_SYNC_COUNT",  "Nombre de synchronisations :" },
        { "LABEL_START_TIME",  "Début de la session du Profileur :" },
        { "LABEL_END_TIME",    "Fin de la session du Profileur :" },
        { "LABEL_DURATION",    "Durée de la session du Profileur :" },

        { "STR_STATS",         "Statistiques" },
        { "STR_PROP_COLOR",    "Couleur" },
        { "STR_PROP_NAME",     "Propriété" },
        { "STR_PROP_VALUE",    "Valeur" },
        { "STR_PROP_LIMIT",    "Limite" },
        { "LABEL_HIDDEN",      "Masqué" },

        { "LABEL_SERVER_ID",      "Serveur :" },
        { "LABEL_SERVER_LANG",    "Langue du serveur :" },
        { "LABEL_SERVER_VERSION", "Version du serveur :" }
    };

    public Object[][] getContents() { return _contents; }
}
