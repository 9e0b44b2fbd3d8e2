/*
 * Supplies the French menu texts under the same keys as the English table, as key/value rows
 * returned by getContents. Keys, row order and the item-to-_HINT pairing follow MenuResources;
 * only the text column differs.
 */
package sybase.mlprofiler;

public class MenuResources_fr extends Resources implements IMenuResources {

    /**
     * Mnemonic letters are picked for each French label and may fall mid-word, e.g. 'Afficha&ge'
     * or 'Z&oom arrière'. Accented letters such as é and è appear in the literals, so the file's
     * saved and compiled encodings must agree. Apostrophes, as in 'Vue d'e&nsemble', are plain
     * characters inside the double-quoted strings and need no escaping in Java.
     */
    static final Object[][] _contents = {
        {"FILE", "&Fichier"},
        {"FILE_BEGIN_PROFILING", "&Lancer la session de profilage..."},
        {"FILE_BEGIN_PROFILING_HINT", "Se connecter au serveur MobiLink et lancer une session de profilage"},
        {"FILE_END_PROFILING", "&Terminer la session de profilage"},
        {"FILE_END_PROFILING_HINT", "Terminer le profilage et se déconnecter du serveur MobiLink"},
        {"FILE_OPEN_SESSION", "&Ouvrir la session..."},
        {"FILE_OPEN_SESSION_HINT", "Ouvrir une précédente version de profilage"},
        {"FILE_PROPERTIES", "P&ropriétés"},
        {"FILE_PROPERTIES_HINT", "Propriétés de la session de profilage en cours"},
        {"FILE_EXIT", "&Quitter"},
        {"VIEW", "Afficha&ge"},
        {"VIEW_TABLE", "&Tableau des détails"},
        {"VIEW_TABLE_HINT", "Affiche et masque le tableau des détails"},
        {"VIEW_OVERVIEW", "Vue d'e&nsemble"},
        {"VIEW_OVERVIEW_HINT", "Affiche et masque la vue d'ensemble"},
        {"VIEW_GRAPH", "Courbe d'&utilisation"},
        {"VIEW_GRAPH_HINT", "Affiche et masque la courbe d'utilisation"},
        {"VIEW_COMPACT", "Vue &compacte"},
        {"VIEW_COMPACT_HINT", "Regroupe les synchronisations dans un graphique sous forme compacte"},
        {"VIEW_BY_REMOTEID", "Par &ID distant"},
        {"VIEW_BY_REMOTEID_HINT", "Regroupe les synchronisations dans un graphique par ID distant de synchronisation"},
        {"VIEW_PAUSE", "&Suspendre le défilement"},
        {"VIEW_PAUSE_HINT", "Suspendre le défilement automatique du graphique et de la courbe d'utilisation"},
        {"VIEW_GO_TO", "&Atteindre..."},
        {"VIEW_GO_TO_HINT", "Visualiser un intervalle de temps particulier dans un graphique"},
        {"VIEW_FIRST", "Pre&mière"},
        {"VIEW_FIRST_HINT", "Sélectionne la première synchronisation"},
        {"VIEW_PREVIOUS", "&Précédente"},
        {"VIEW_PREVIOUS_HINT", "Sélectionne la synchronisation précédente"},
        {"VIEW_NEXT", "Sui&vante"},
        {"VIEW_NEXT_HINT", "Sélectionne la synchronisation suivante"},
        {"VIEW_LAST", "&Dernière"},
        {"VIEW_LAST_HINT", "Sélectionne la dernière synchronisation"},
        {"VIEW_ZOOM_IN", "&Zoom avant"},
        {"VIEW_ZOOM_IN_HINT", "Zoom avant sur le graphique"},
        {"VIEW_ZOOM_OUT", "Z&oom arrière"},
        {"VIEW_ZOOM_OUT_HINT", "Zoom arrière sur le graphique"},
        {"VIEW_ZOOM_SELECTED", "Zoom sur la &sélection"},
        {"VIEW_ZOOM_SELECTED_HINT", "Zoom sur la synchronisation sélectionnée dans le graphique"},
        {"TOOLS", "&Outils"},
        {"TOOLS_OPTIONS", "&Options..."},
        {"TOOLS_OPTIONS_HINT", "Modifier les options du programme"},
        {"TOOLS_WATCH_MANAGER", "Ges&tionnaire des observations..."},
        {"TOOLS_WATCH_MANAGER_HINT", "Gère les observations de synchronisation"},
        {"HELP", "&Aide"},
        {"HELP_INDEX", "&Rubriques d'aide"},
        {"HELP_INDEX_HINT", "Rubriques de l'aide en ligne"},
        {"HELP_ABOUT", "&A propos de"},
        {"HELP_ABOUT_HINT", "Informations concernant le programme"},};

    @Override
    public Object[][] getContents() {
        // Returns the shared static array, not a copy, so any change to a row affects every
        // caller.
        return _contents;
    }
}
