/*
 * Holds the German text for the same keys as the English table in GeneralResources, as key and
 * text pairs. It covers titles, button labels, duration formats, error and progress messages,
 * session states and command-line usage. getContents returns this table as it is. Each translation
 * keeps the placeholder numbers of its English counterpart, so the same arguments fill it.
 */
package sybase.mlprofiler;

/**
 * Rows must stay in step with GeneralResources. A key left out here has no German text in this
 * table, and a key spelled differently becomes a separate entry that matches nothing in the
 * English table.
 */
public class GeneralResources_de extends Resources implements IGeneralResources
{
    /**
     * Hands out the shared static array itself, so changes made through it reach every later
     * reader.
     */
    public Object[][] getContents() { return _contents; }
    /**
     * The texts contain ä, ö, ü, Ü and ß written directly in string literals, so this source must
     * be compiled with the encoding it was saved in or those letters turn into other characters.
     * The & in APPLY sits before the b of Ü&bernehmen, not the first letter, so each language
     * places it on its own. Placeholders may move within a sentence but keep their numbers:
     * ERR_CREATING_DATABASE_FILE still uses {0} for the quoted database and {1} after the line
     * break. In the usage text the option letters stay as in English; only argument names and
     * descriptions are translated.
     */
    static final Object[][] _contents = {
	{"APP_TITLE_NO_NAME",     "MobiLink-Profiler"},
	{"APP_TITLE_WITH_NAME",   "{0} - MobiLink-Profiler"},
	{"ACCESSIBLE_DESCRIPTION", "Dies ist das Hauptfenster des MobiLink-Profilers."},

	{"OK",                    "OK"},
	{"OK_DESCRIPTION",        "Verarbeitet die Eingaben und führt Standardaktionen durch, z.B. Schließen des Dialogfelds"},
	{"CANCEL",                "Abbrechen"},
	{"CANCEL_DESCRIPTION",    "Bricht den aktuellen Vorgang ab und schließt das Dialogfeld"},
	{"APPLY",                 "Ü&bernehmen"},


	{"HELP",                  "Hilfe"},
	{"HELP_DESCRIPTION",      "Zeigt Online-Hilfe für diesen Dialog an"},
	{"DELETE",             "Löschen"},
	{"DELETE_DESCRIPTION", "Löscht die derzeit ausgewählte Sitzung aus der Profiler-Datenbank"},

	{"LONG_DURATION_FORMAT",     "{0} Tage, {1}"},
	{"MEDIUM_DURATION_FORMAT",     "{0}:{1}"},
	{"STR_MILLISECONDS",      "Millisekunden"},
	{"STR_SECONDS",           "Sekunden"},
	{"STR_MINUTES",           "Minuten"},
	{"STR_HOURS",             "Stunden"},
	{"STR_DAYS",              "Tage"},

	{"DATABASE_FILE_DESCRIPTION",    "Datenbankdateien"},
	{"MLM_FILE_DESCRIPTION",  "MobiLink-Profiler-Dateien"},
	{"OVERVIEW_WINDOW_TITLE",       "Überblick über die MobiLink-Profiler-Sitzung"},
	{"ABOUT_BOX_CAPTION",     "MobiLink-Profiler"},
	{"ABOUT_BOX_VERSION",     "SQL Anywhere MobiLink-Profiler Version {0}, Build {1}"},

	// Error Handling Dialog
	{"ERROR_TITLE",                   "MobiLink-Profiler-Fehler"},
	{"ERR_FILE_NOT_FOUND",            "Die Datei {0} wurde nicht gefunden."},
	{"ERR_CREATING_DIRECTORY",            "Das Verzeichnis {0} für die Profiler-Datenbank konnte nicht erstellt werden."},
	{"ERR_CREATING_DIRECTORY_EXISTING_FILE",            "Das Verzeichnis für die Profiler-Datenbank konnte aufgrund der folgenden vorhandenen Datei nicht erstellt werden: {0}"},
	{"ERR_SECURITY_VIOLATION",        "Beim Zugriff auf die Datei {0} ist eine Sicherheitsverletzung aufgetreten."},
	{"ERR_WRITING_TO_FILE",           "Beim Schreiben der Datei ist ein Fehler aufgetreten."},
	{"ERR_DATA_NOT_SUFFICIENT",       "Die aktuellen Synchronisationsdaten reichen nicht aus, um in dem Format gespeichert zu werden, das Sie ausgewählt haben."},
	{"ERR_INVALID_VERSION",           "Diese Version des MobiLink-Profilers ist nicht mit der Version des MobiLink-Servers kompatibel."},
	{"ERR_INVALID_FILE_VERSION",      "Die Version der Datei ist nicht mit dieser Version des MobiLink-Profilers kompatibel."},
	{"ERR_INVALID_FORMAT",            "Ungültiges Dateiformat (*.{0})"},
	{"ERR_READING_FILE",              "Unerwarteter Fehler beim Lesen der Datei.\n(Ausnahmefehler: {0})"},
	{"ERR_READING_CONNECTION",        "Verbindung zum MobiLink-Server ist fehlgeschlagen oder wurde getrennt.\n{0}"},
	{"ERR_CONNECTION_NO_STREAM",      "Kommunikationsdatenstrom konnte nicht erstellt werden."},
	{"ERR_CONNECTION_NOT_OPEN",       "Verbindung konnte nicht geöffnet werden."},
	{"ERR_EXPORTING_TO_DATABASE",     "Beim Export in die Datenbank ist ein Fehler aufgetreten:\n {0}"},

	{"ERR_CREATING_DATABASE_NO_DBINIT",	"Profiler-Datenbank konnte nicht erstellt werden, weil das Programm 'dbinit' in der SQL Anywhere-Installation nicht gefunden wurde."},
	{"ERR_CREATING_DATABASE_FILE",      "Beim Erstellen der Profiler-Datenbank '{0}' ist ein Fehler aufgetreten:\n {1}"},
	{"ERR_CREATING_DATABASE",      "Beim Erstellen der Profiler-Datenbank ist ein Fehler aufgetreten:\n {0}"},
	{"ERR_CONNECTING_DATABASE",      "Beim Herstellen der Verbindung zur Profiler-Datenbank ist ein Fehler aufgetreten:\n {0}"},
	{"ERR_FATAL_CONNECTING_DATABASE",      "Die Verbindung zur Profiler-Datenbank konnte nicht hergestellt werden. Daher muss der MobiLink-Profiler geschlossen werden."},

	{"ERR_NO_DATABASE",      "Bevor Sie mit der Profilerstellung beginnen können, müssen Sie das Problem mit der Profiler-Datenbank beheben und den MobiLink-Profiler neu starten."},
	{"ERR_USING_DATABASE",      "Beim Verwenden der Profiler-Datenbank ist ein Fehler aufgetreten:\n {0}"},
	{"ERR_FATAL_DATABASE_PROBLEM",      "Die Profiler-Datenbank kann nicht verwendet werden. Daher muss der MobiLink-Profiler geschlossen werden. Soll die Profiler-Datenbank beim Neustart neu erstellt werden?\n {0}"},
	{"ERR_OPENING_SESSION_FROM_DATABASE",     "Beim Öffnen einer Sitzung aus der Profiler-Datenbank ist ein Fehler aufgetreten:\n {0}"},

	{"CREATING_DATABASE",        "Profiler-Datenbank wird erstellt..."},
	{"INITIALIZING_DATABASE", "Profiler-Datenbank wird eingerichtet..."},
	{"CONNECTING_TO_DATABASE",    "Verbindung zur Profiler-Datenbank wird hergestellt..."},
	{"CONNECTING_TO_MOBILINK",    "Verbindung mit dem MobiLink-Server..."},


	{"ERR_UNEXPECTED_SCHEMA",      "Tabelle \"{0}\" in der Datenbank hat ein Schema, das mit dieser Version des MobiLink-Profilers nicht kompatibel ist."},
	{"ERR_UNEXPECTED_DATA",        "Wert \"{0}\" für \"{1}.{2}\" in der Datenbank ist nicht kompatibel mit dieser Version des MobiLink-Profilers."},
	{"ERR_EXPORT_NO_QUOTE",       "Bezeichner in Anführungszeichen sind erforderlich, werden aber von der Datenquelle nicht unterstützt. Versuchen Sie, sie in den Einstellungen der Datenquelle vor dem Export zu aktivieren."},

	// Session State
	{"STR_UNKNOWN_USER",      "(Unbekannt)"},
	{"STR_STARTED",           "Gestartet"},
	{"STR_STOPPED",           "Gestoppt"},
	{"STR_PAUSED",            "Pausiert"},
	{"STR_YES",               "Ja"},
	{"STR_NO",                "Nein"},

	// Common command-line parameters
	{"STR_USAGE_ERR", "Unbekannter Befehl bei '{0}'.\n\n"},
	{"STR_USAGE_OPTS",
"Syntax:\n" +
"  mlprof [Optionen]\n" +
"Optionen:\n" +
"  -?              Syntaxinformationen anzeigen\n" +
"  -c              Profiler am Ende der Sitzung schließen\n" +
"  -p <Kennwort>   Kennwort für MobiLink-Benutzer\n" +
"  -r              Profiler-Datenbank erneut erstellen\n" +
"  -u <Benutzer>       MobiLink-Benutzer\n" +
"  -x {tcpip|tls|http|https}[(Schlüsselwort=Wert;...)]\n" +
"                  Sitzung mit angegebenem Netzwerkprotokoll\n" +
"                  und Protokolloptionen beginnen (einschließlich Schlüsselwörter 'Host' und 'Port')\n" +
"  Hinweis: -u und -x sind erforderlich für den Beginn der Profiler-Sitzung beim Start" },
	{"STR_USAGE_CONNECT",
"Sie müssen die Optionen -u und -x angeben, um sich mit einem MobiLink-Server zu verbinden\n" +
"und eine Profiler-Sitzung zu beginnen.\n\n" },

	{"STR_UNKNOWN_REMOTEID", "(Unbekannt)"},
	{"STR_NONE",             "Keine"},

	{"STR_NON_BLOCKING",             "Nicht blockierende"},

	{"STR_UNKNOWN_SERVER", "(Unbekannt)"}
    };
}
