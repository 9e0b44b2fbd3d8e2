/*
 * Supplies the German text for the watch manager and watch editor dialogs and hands the table to
 * the Resources base class through getContents. Only the strings differ from WatchDialogResources.
 * The keys must match the English class exactly and keep its order, because callers such as
 * WatchManager look strings up by key, for example WATCH_NAME_FAILED.
 */
package sybase.mlprofiler;

public class WatchDialogResources_de extends Resources implements IWatchDialogResources {
    
    /**
     * The letters after & are chosen for the German words and do not follow the English ones:
     * &Hinzufügen uses H where English uses A. They stay distinct within the manager labels (H, E,
     * V, W, N, B, L, A, R, Z, F) and within the editor labels (G, T, W, N, M, R), so a new label
     * needs a free letter in its group. The {0} slot in the three messages that carry it must
     * survive any rewording.
     */
    static final Object _contents[][] = {
            // Watch manager:
            { "MANAGER_ACCESSIBLE_DESCRIPTION", "Dieses Dialogfeld wird benutzt, um Überwachungen zu steuern." },
            { "BUTTON_ADD",					"&Hinzufügen" },
            { "BUTTON_REMOVE",				"&Entfernen" },
            { "LABEL_AVAILABLE",				"&Verfügbare Überwachungen:" },
            { "LABEL_CURRENT",				"Laufende Über&wachungen:" },
            { "BUTTON_NEW",					"&Neu" },
            { "BUTTON_EDIT",					"&Bearbeiten" },
            { "BUTTON_DELETE",				"&Löschen" },
            { "BUTTON_MOVE_UP",				"&Aufwärts" },
            { "BUTTON_MOVE_DOWN",				"Abwä&rts" },
            { "BUTTON_ADD_ALL",				"Alle hin&zufügen" },
            { "BUTTON_REMOVE_ALL",			"Alle ent&fernen" },
            { "TITLE",                        "Überwachung bearbeiten" },
            // Watch editor:
            { "WATCH_ACCESSIBLE_DESCRIPTION", "Dieses Dialogfeld wird benutzt, um eine Überwachung zu erstellen oder zu bearbeiten." },
            { "NEW_TITLE",					"Neue Überwachung" },
            { "LABEL_PROPERTY",				"Ei&genschaft:" },
            { "LABEL_CONDITIONS",				"Bedingungen" },
            { "LABEL_OPERATOR",				"Opera&tor:" },
            { "LABEL_VALUE",					"&Wert:" },
            { "STR_EQUALS",					"ist gleich" },
            { "STR_NOT_EQUALS",				"ist nicht gleich" },
            { "STR_CONTAINS",					"enthält" },
            { "STR_STARTS_WITH",				"beginnt mit" },
            { "STR_ENDS_WITH",				"endet mit" },
            { "STR_LESS_THAN",				"ist kleiner als" },
            { "STR_GREATER_THAN",				"ist größer als" },
            { "COL_PROPERTY",					"Eigenschaft" },
            { "COL_OPERATOR",					"Operator" },
            { "COL_VALUE",					"Wert" },
            { "LABEL_NAME",					"&Name:" },
            { "LABEL_SYNC_DISPLAY",			"Synchronisationsanzeige" },
            { "LABEL_DISPLAY_PATTERN",		"Diagra&mmmuster:" },
            { "LABEL_OVERVIEW_COLOR",			"Fa&rbe in der Übersicht:" },
            // Messages:
            { "ERR_DELETE_SYSTEM_WATCH",		"Die Überwachung '{0}' kann nicht gelöscht werden, weil sie systemintegriert ist." },
            { "ERR_NO_VALUE",					"Ein Wert ist für diese Bedingung erforderlich." },
            { "ERR_BAD_NUMBER",				"Der Wert '{0}' ist keine gültige Zahl." },
            { "ERR_BAD_DATE",					"Der Wert '{0}' ist kein gültiges Datum." },
            { "ERR_NO_NAME",					"Ein Name ist für diese Überwachung erforderlich." },
            { "ERR_NO_CONDITIONS",			"Eine Überwachung benötigt mindestens eine Bedingung." },
            // Built-in watches:
            { "WATCH_NAME_ACTIVE",			"Aktiv" },
            { "WATCH_NAME_BLOCKED",			"Blockiert" },
            { "WATCH_NAME_COMPLETED",			"Abgeschlossen" },
            { "WATCH_NAME_FAILED",			"Fehlgeschlagen" },
            // Other:
            { "TITLE_MANAGER",				"Überwachungsmanager" }
    };

    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
