/*
 * Supplies the German menu texts under the same keys as the English table, as key/value rows
 * returned by getContents. Only the text column is translated. Keys, row order and the pairing of
 * each item with its _HINT row follow MenuResources.
 */
package sybase.mlprofiler;

public class MenuResources_de extends Resources implements IMenuResources {

    /**
     * The '&' may sit inside a word, as in 'Ve&rgrößern' or 'Über&sicht', so the mnemonic letter
     * is chosen for each translation rather than copied from the English label. The literals
     * contain ä, ö, ü and ß, so the source must be compiled with the encoding it is saved in, or
     * these labels come out garbled. Label lengths can differ a lot from English, e.g. 'Nach ID
     * der &entfernten Datenbank' stands for 'By &Remote ID'.
     */
    static final Object[][] _contents = {
        {"FILE", "&Datei"},
        {"FILE_BEGIN_PROFILING", "&Profiler-Sitzung beginnen..."},
        {"FILE_BEGIN_PROFILING_HINT", "Mit einem MobiLink-Server verbinden und eine Profiler-Sitzung beginnen"},
        {"FILE_END_PROFILING", "Profiler-Sitzung &beenden"},
        {"FILE_END_PROFILING_HINT", "Profiler beenden und vom MobiLink-Server trennen"},
        {"FILE_OPEN_SESSION", "&Sitzung öffnen..."},
        {"FILE_OPEN_SESSION_HINT", "Frühere Profiler-Sitzung öffnen"},
        {"FILE_PROPERTIES", "&Eigenschaften"},
        {"FILE_PROPERTIES_HINT", "Eigenschaften für die aktuelle Profiler-Sitzung"},
        {"FILE_EXIT", "&Beenden"},
        {"VIEW", "&Ansicht"},
        {"VIEW_TABLE", "&Detailtabelle"},
        {"VIEW_TABLE_HINT", "Anzeige der Detailtabelle ein- und ausblenden"},
        {"VIEW_OVERVIEW", "Über&sicht"},
        {"VIEW_OVERVIEW_HINT", "Anzeige der Übersicht ein- und ausblenden"},
        {"VIEW_GRAPH", "A&uslastungsdiagramm"},
        {"VIEW_GRAPH_HINT", "Auslastungsdiagramm ein-/ausblenden"},
        {"VIEW_COMPACT", "&Kompakte Ansicht"},
        {"VIEW_COMPACT_HINT", "Synchronisationen im Diagramm in kompakter Form gruppieren"},
        {"VIEW_BY_REMOTEID", "Nach ID der &entfernten Datenbank"},
        {"VIEW_BY_REMOTEID_HINT", "Synchronisationen im Diagramm nach entfernter ID der Synchronisation gruppieren"},
        {"VIEW_PAUSE", "&Abrollen anhalten"},
        {"VIEW_PAUSE_HINT", "Automatisches Abrollen von Diagramm und Auslastungsdiagramm anhalten"},
        {"VIEW_GO_TO", "&Gehe zu..."},
        {"VIEW_GO_TO_HINT", "Speziellen Zeitbereich im Diagramm anzeigen"},
        {"VIEW_FIRST", "&Erste"},
        {"VIEW_FIRST_HINT", "Erste Synchronisation wählen"},
        {"VIEW_PREVIOUS", "&Vorherige"},
        {"VIEW_PREVIOUS_HINT", "Vorherige Synchronisation wählen"},
        {"VIEW_NEXT", "&Nächste"},
        {"VIEW_NEXT_HINT", "Nächste Synchronisation wählen"},
        {"VIEW_LAST", "&Letzte"},
        {"VIEW_LAST_HINT", "Letzte Synchronisation wählen"},
        {"VIEW_ZOOM_IN", "Ve&rgrößern"},
        {"VIEW_ZOOM_IN_HINT", "Diagrammausschnitt vergrößern"},
        {"VIEW_ZOOM_OUT", "Verkle&inern"},
        {"VIEW_ZOOM_OUT_HINT", "Diagrammausschnitt verkleinern"},
        {"VIEW_ZOOM_SELECTED", "Auss&chnitt vergrößern"},
        {"VIEW_ZOOM_SELECTED_HINT", "Diagramm auf die markierte Synchronisation vergrößern"},
        {"TOOLS", "E&xtras"},
        {"TOOLS_OPTIONS", "&Optionen..."},
        {"TOOLS_OPTIONS_HINT", "Programmoptionen ändern"},
        {"TOOLS_WATCH_MANAGER", "Ü&berwachungsmanager..."},
        {"TOOLS_WATCH_MANAGER_HINT", "Synchronisationsüberwachung verwalten"},
        {"HELP", "&Hilfe"},
        {"HELP_INDEX", "&Hilfethemen"},
        {"HELP_INDEX_HINT", "Themen in der Online-Hilfe"},
        {"HELP_ABOUT", "&Info über"},
        {"HELP_ABOUT_HINT", "Informationen über das Programm"},};

    @Override
    public Object[][] getContents() {
        // Returns the shared static array, not a copy, so callers must not modify its rows.
        return _contents;
    }
}
