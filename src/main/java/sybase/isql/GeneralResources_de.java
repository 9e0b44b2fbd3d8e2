/*
 * Supplies the German display text for Interactive SQL as one static table of key/translation
 * pairs, which getContents hands back as it stands. A key is either an English source phrase or an
 * upper-case identifier, and it maps to the German string shown for it. The strings cover the
 * options dialog, the import and export wizards, the plan, spatial and locking viewers,
 * favourites, command-line help and status and error messages. Placeholders such as {0} and
 * {0,number,integer} follow java.text.MessageFormat pattern syntax, while ELAPSED_EXECUTION_TIME
 * uses %1$02d-style format specifiers instead. The only state is the static table, so no order of
 * calls is required.
 */
package sybase.isql;

/**
 * Adds no behaviour beyond getContents, so any lookup logic comes from GeneralResourcesBase.
 */
public class GeneralResources_de extends GeneralResourcesBase {

    /**
     * Each inner array is a two-element pair, with the lookup key first and the German text
     * second. Placeholders use MessageFormat syntax. For example, formatting "Zeile
     * {0,number,integer} wird gelesen" with 1234 under a German locale gives "Zeile 1.234 wird
     * gelesen". The quoted braces in '{'continue|exit'}' in CommandLineHelp come out as the
     * literal text {continue|exit}. Some translations take more arguments than their key shows:
     * the text for "{0} rows read" also uses {1}, the table name.
     */
    static final Object[][] _contents = {
	{"AboutBoxCaption",                                             "Info über Interactive SQL"},
	{"Sybase Adaptive Server Anywhere ISQL Version {0}, build {1}", "Interactive SQL Version {0}, Build {1}"},

	// Tabbed Interface
	{"UNTITLED_TAB_TEXT",                                           "(Unbenannt)"},

	{"MULTIPLE_TABS_PRESENT_OK_TO_CLOSE",                           "Sie sind dabei, {0,number,integer} Registerkarten zu schließen. Möchten Sie wirklich fortfahren?"},
	{"DO_NOT_WARN_WHEN_CLOSING_MULTIPLE_TABS",                      "&Beim Schließen eines Fensters mit mehreren Registerkarten nicht warnen."},
	{"MULTIPLE_TABS_PRESENT_OK_TO_CLOSE_DESCRIPTION",               "Beim Schließen eines Fensters mit mehreren geöffneten Registerkarten warnen"},
	{"CLOSE_WINDOW_TITLE",                                          "Fenster schließen"},

	// System Tray
	{"SYSTEM_TRAY_TOOLTIP", "Interactive SQL {0}"},
	{"SYSTEM_TRAY_64_BIT_SUFFIX", "(64 Bit)"},

        // Printing
        {"PrintingCancel", "Abbrechen"},
        {"PrintingStarting", "Druckauftrag wird gestartet"},
        {"PrintingStatus", "Seite {0,number,integer} wird gedruckt"},


	// Options dialog
	{"Options for {0}",                                             "Optionen für {0}"},
	{"Options",                                                     "Optionen"},
	{"Preferences",                                                 "Voreinstellungen"},


	{"OK",                                                          "OK"},
	{"Cancel",                                                      "Abbrechen"},

	// Commands portion of Options dialog

	{"Commands",                                                    "Allgemein"},
	{"Command Files",                                               "SQL-Skriptdateien"},

	{"When an error occurs:",                                       "Bei Auf&treten eines Fehlers:"},
	{"Continue",                                                    "Fortsetzen"},
	{"Exit",                                                        "Beenden"},
	{"Notify and continue",                                         "Benachrichtigen und fortsetzen"},
	{"Notify and exit",                                             "Benachrichtigen und beenden"},
	{"Notify and stop",                                             "Benachrichtigen und stoppen"},
	{"Prompt",                                                      "Eingabeaufforderung"},
	{"Stop",                                                        "Stopp"},

	{"Echo command files to log",                                   "&SQL-Skriptdateien als Echo in Logdatei schreiben"},

	// Folder for File Browsers
	{"FolderForBrowsers",                                           "Ordner"},
        {"FoldersForBrowsersAbout",                                     "Wo soll der Browser bei der Dateisuche beginnen?"},
	{"UseLastFolderForBrowsers",                                    "Z&uletzt benutzter Ordner"},
	{"UseCurrentFolderForBrowsers",                                 "&Aktueller Ordner"},

	// Async Messages
	{"SUBSEQUENT_MESSAGES_WERE_IGNORED", "(Nur die ersten {0} Meldungen wurden protokolliert)"},

	// Options dialog - Files portion
	{"FileAssociation",                                             "Dateizuordnung"},
	{"AssociateISQLWithSQLFiles",                                   "&Interactive SQL als Standardeditor für .SQL-Dateien und Plandateien einrichten"},

        // History and SQL Statements
        {"HISTORY_OPTIONS_BORDER",                                      "Verlauf"},
        {"HISTORY_OPTIONS_MAX_SIZE_LABEL",                              "Im Verlauf zu behaltende &SQL-Anweisungen:"},
        {"HISTORY_OPTIONS_MAX_SQL_LINES_TO_DISPLAY",                    "Ma&ximal anzuzeigende SQL-Zeilen:"},
        {"RECALL_HISTORY_FROM_SELECTED_TAB_CHECKBOX",                   "&Verlauf nur aus der ausgewählten Registerkarte wieder aufrufen"},
        {"HISTORY_DOUBLE_CLICK_ACTION",                                 "&Doppelklick-Aktion:"},
        {"HISTORY_DOUBLE_CLICK_ACTION_INSERT",                          "SQL einfügen"},
        {"HISTORY_DOUBLE_CLICK_ACTION_GOTO",                            "Gehe zu SQL"},

        // Tabs Options
        {"TAB_OPTIONS_BORDER",                                          "Registerkarten"},
        {"AUTO_HIDE_TAB_BAR_CHECKBOX",                                  "Registerkartenleiste &automatisch ausblenden"},



        // Options Dialog - History Category
        {"HISTORY_CATEGORY_TITLE",                                  "Verlauf"},
        {"HISTORY_SIZE_TITLE",                                      "Verlaufsgröße"},
        {"HISTORY_MAX_STATEMENTS_TO_KEEP",                          "&Maximal zu behaltende Anweisungen:"},
        {"HISTORY_WEEKS_TO_KEEP",                                   "Anzahl der &Wochen, für die Anweisungen behalten werden sollen:"},
        {"HISTORY_DISPLAY_TITLE",                                   "Anzeigeoptionen"},
        {"HISTORY_FILE_SIZE",                                       "Aktuelle Größe der Verlaufsdatei: {0,number,integer} {1}"},
        {"HISTORY_DELETE_BUTTON",                                   "Lös&chen"},

        // Options Dialog - Regional Formats Category
        {"REGIONAL_FORMATS_TITLE",                                  "Regionale Formate"},
        {"REGIONAL_FORMATS_NUMBER_FORMATTING_LABEL",                "Zahlenformatierung"},
        {"REGIONAL_FORMATS_DECIMAL_LABEL",                          "De&zimaltrennzeichen:"},
        {"REGIONAL_FORMATS_GROUPING_LABEL",                         "&Gruppentrennzeichen:"},
        {"REGIONAL_FORMATS_TIME_LABEL",                             "Z&eitformat:"},
        {"REGIONAL_FORMATS_DATE_LABEL",                             "&Datumsformat:"},
        {"REGIONAL_FORMATS_NUMBER_EXAMPLE_LABEL",                   "Zahl:"},
        {"REGIONAL_FORMATS_TIME_EXAMPLE_LABEL",                     "Uhrzeit:"},
        {"REGIONAL_FORMATS_DATE_EXAMPLE_LABEL",                     "Datum:"},
        {"REGIONAL_FORMATS_EXAMPLES_TITLE",                         "Beispiele"},
        {"REGIONAL_FORMATS_DEFAULT_OPTION",                         "Standardwert"},
        {"REGIONAL_FORMATS_NONE_OPTION",                            "Keine"},
        {"REGIONAL_FORMATS_BLANK_OPTION",                           "Leer"},
        {"REGIONAL_FORMATS_COMMA_OPTION",                           "Komma"},
        {"REGIONAL_FORMATS_PERIOD_OPTION",                          "Punkt"},
        {"REGIONAL_FORMATS_12_HOUR_OPTION",                         "12-Stunden-Uhr"},
        {"REGIONAL_FORMATS_12_HOUR_WITH_SEC_OPTION",                "12-Stunden-Uhr mit Sekunden"},
        {"REGIONAL_FORMATS_24_HOUR_OPTION",                         "24-Stunden-Uhr"},
        {"REGIONAL_FORMATS_24_HOUR_WITH_SEC_OPTION",                "24-Stunden-Uhr mit Sekunden"},
        {"REGIONAL_FORMATS_YMD_OPTION",                             "yyyy-MM-dd"},
        {"REGIONAL_FORMATS_MDY_OPTION",                             "MM-dd-yyyy"},
        {"REGIONAL_FORMATS_DMY_OPTION",                             "dd-MM-yyyy"},
        {"REGIONAL_FORMATS_YMD_SLASH_OPTION",                       "yyyy/MM/dd"},
        {"REGIONAL_FORMATS_MDY_SLASH_OPTION",                       "MM/dd/yyyy"},
        {"REGIONAL_FORMATS_DMY_SLASH_OPTION",                       "dd/MM/yyyy"},


	// Options dialog - Import/Export
	{"Import/Export",                                               "Import/Export"},
	{"Default export format:",                                      "Standard-&Exportformat:"},
	{"Default import format:",                                      "Standard-&Importformat:"},
	{"ASCII Options",                                               "Textoptionen"},
	{"Default field separator:",                                    "Standard-&Feldtrennzeichen:"},
	{"Default quote string:",                                       "Standa&rd-Anführungszeichen:"},
	{"Default escape character:",                                   "Standard-Es&cape-Zeichen:"},
	{"DefaultEncoding",                                             "&Standardkodierung:"},
        {"OUTPUT_NULLS_LABEL",                                          "&NULL-Werte exportieren als:"},


	// the text of source control section in Options dialog
	{"SourceControlPageTitle",                              "Versionsverwaltung"},
	{"AboutSourceControl",                                  "Interactive SQL kann ein Versionsverwaltungssystem (Source Control) auf Ihrem Computer " +
	                                                        "verwenden, wenn Sie mit Dateien arbeiten."},
	{"EnableSourceControl",                                 "Inte&gration der Versionsverwaltung aktivieren"},
	{"SourceControlSystem",                                 "&Welches Versionsverwaltungssystem wollen Sie benutzen?"},
	{"CurrentSourceControlSystem",                          "&Ihr aktuelles Versionsverwaltungssystem ({0})"},
	{"CustomSourceControlSystem",                           "&Benutzerdefiniertes Versionsverwaltungssystem"},
	{"AboutCustomSCC",                                      "Interactive SQL führt auf diesem Computer Befehlszeilenprogramme aus, um Versionsverwaltungs" +
                                                                "aktionen wie Einchecken oder Auschecken durchzuführen. Klicken Sie auf die Schaltfläche " +
                                                                "'Konfigurieren', um die Befehlszeilen anzuzeigen und zu ändern."},
	{"AboutCustomSCCOnWindows",                             "Diese Einstellung führt Befehlszeilenprogramme aus, um Versionsverwaltungsaktionen wie Einchecken " +
	                                                        "oder Auschecken durchzuführen. Klicken Sie auf die Schaltfläche 'Konfigurieren', um die Befehlszeilen " +
         						        "anzuzeigen und zu ändern."},
	{"ConfigureSourceControl",                              "&Konfigurieren..."},
	{"AutoCheckout",                                        "&Automatisches Auschecken von Dateien, wenn Editor-Inhalt geändert wird"},
        {"DefaultSCCChanged",                                   "Das Versionsverwaltungssystem, das Sie mit Interactive SQL ({0}) verwendet haben, ist nicht mehr " +
                                                                "der Standard auf diesem Computer. Aus diesem Grund wurde die Versionsverwaltung in Interactive SQL deaktiviert. " +
                                                                "\n\nUm die Versionsverwaltung wieder zu aktivieren, öffnen Sie das Dialogfeld \"Optionen\" und wählen ein " +
                                                                "Versionsverwaltungssystem aus."},
	{"EXECUTE_TOOLBAR_BUTTON_BEHAVIOR", "Wählen Sie den Typ der Schaltfläche \"Ausführen\" für die Symbolleiste:"},
	{"EXECUTE_ALL_STATEMENTS", "&Ausführen"},
	{"EXECUTE_ALL_STATEMENTS_DESC", "Alle Anweisungen ausführen, Auswahl ignorieren"},
	{"EXECUTE_SELECTED_STATEMENTS", "&Auswahl ausführen"},
	{"EXECUTE_SELECTED_STATEMENTS_DESC", "Nur die markierten Anweisungen ausführen. Wenn keine Anweisung markiert ist, werden alle Anweisungen ausgeführt."},
	{"TOOLBAR_PAGE_TITLE", "Symbolleiste"},

	{"Messages", "Meldungen"},
	{"OPTIONAL_MESSAGES", "&Optionale Meldungen:"},
	{"SAVE_SQL_MSG_DESCRIPTION", "Zum Speichern von SQL-Anweisungen auffordern, wenn Fenster geschlossen oder Datei geöffnet wird"},

	{"SHOW_MESSAGE_COLUMN_HEADER", "Anzeigen"},
	{"MESSAGE_DESCRIPTION_COLUMN_HEADER", "Beschreibung"},

	{"COMPATIBILITY", "Kompatibilität"},
	{"COMPATIBILITY_OPTIONS_LABEL", "&Kompatibilitätsoptionen:"},
	{"COMPATIBILITY_OPTION_ESCAPE_CLEARS_SQL_STATEMENTS", "Durch Drücken der Escape-Taste werden die SQL-Anweisungen gelöscht und Ergebnismengen geschlossen"},

        {"Plan", "Plan"},

        // ImportWizard
        {"Import Wizard",                                               "Import-Assistent"},
        {"< Back",                                                      "< &Zurück"},
        {"Next >",                                                      "&Weiter >"},
        {"Cancel",                                                      "Abbrechen"},

        {"Could not create table \"{0}\"\n{1}", "Tabelle \"{0}\" konnte nicht erstellt werden\n{1}"},
        {"IWTooManyColumns", "Tabelle {0} hat {1,number,integer} Spalte(n), Sie haben aber {2,number,integer} für diese Seite definiert. Wenn Sie fortfahren, "
                              + "werden die überzähligen Spaltenwerte an den endgültigen Spaltenwert angehängt.\n\n"
                              + "Möchten Sie die Spaltendefinitionen ändern?"},
        {"IW_IMPORT_BUTTON",                                     "&Importieren"},
        {"IW_CLOSE_BUTTON",                                      "Schließen"},
        {"IW_ABORT_BUTTON",                                      "A&bbrechen"},
        {"IW_SOURCE_COULD_NOT_BE_OPENED",                        "Fehler! Die Quelle der Daten konnte nicht geöffnet werden."},
        {"IW_DATABASE_ERROR",                                    "Ein Datenbankfehler ist aufgetreten.\n{0}"},


        // Destination Table Panel
        {"IW_TABLE_NAME_PANEL_INSTRUCTION",                      "Wo sollen die Daten gespeichert werden?"},
        {"IW_TABLE_NAME_PANEL_EXISTING_TABLE",                   "In einer &bestehenden Tabelle"},
        {"IW_TABLE_NAME_PANEL_NEW_TABLE",                        "In einer &neuen Tabelle"},
        {"IW_TABLE_NAME_PANEL_TABLE_NAME_LABEL",                 "&Tabellenname:"},
        {"IW_TABLE_NAME_PANEL_OWNER_LABEL",                      "&Eigentümer:"},
        {"IW_TABLE_NAME_PANEL_OWNER_COLUMN",                     "Eigentümer"},
        {"IW_TABLE_NAME_PANEL_TABLE_NAME_COLUMN",                "Tabellenname"},
        {"IW_TABLE_NAME_PANEL_MISSING_TABLE_NAME",               "Sie müssen einen Tabellennamen angeben."},
        {"IW_TABLE_NAME_PANEL_DUPLICATE_TABLE_NAME",             "Es ist bereits eine Tabelle mit dem Namen \"{0}\" vorhanden."},
        {"IW_TABLE_NAME_PANEL_UNKNOWN_OWNER",                    "\"{0}\" ist in der Datenbank nicht definiert.\nWählen Sie einen anderen Eigentümer oder lassen Sie das Feld leer, "
                                                                 + "um den aktuellen Benutzer zu verwenden."},
        {"IW_TABLE_NAME_PANEL_NEEDS_OWNER",                      "Sie müssen einen Eigentümer auswählen"},
        {"IW_TABLE_NAME_PANEL_SELECT_A_TABLE",                   "Sie müssen eine der Tabellen auswählen."},
        {"IW_TABLE_NAME_PANEL_DATABASE",                         "D&atenbank:"},



        // ASCII Format Panel
        {"The following options control the way the ASCII file is read.",
                                                                "Die folgenden Optionen steuern die Art und Weise, wie die Textdatei eingelesen wird."},
        {"Change the options to suit your file.",               "Ändern Sie die Optionen, damit sie zu Ihrer Datei passen."},
        {"Field delimiter",                                     "Feldtrennzeichen"},
        {"Comma ( , )",                                         "&Komma ( , )"},
        {"Semicolon ( ; )",                                     "&Semikolon ( ; )"},
        {"Tab",                                                 "&Tabulator"},
        {"Other",                                               "&Andere"},
        {"Other options",                                       "Andere Optionen"},
        {"Strip trailing blanks",                               "Nachgestellte &Leerzeichen kürzen"},
        {"IWEnableEscapes",                                     "Te&xtdaten sind mit Escape-Zeichen versehen"},
        {"Escape character:",                                   "&Escape-Zeichen:"},
        {"IWEncoding",                                          "K&odierung:"},
        {"IWDefaultEncoding",                                   "(Standard)"},
        {"Preview",                                             "Vorschau"},
        {"IW_PREVIEW_COULD_NOT_BE_CREATED",                     "Eine Vorschau der Daten konnte nicht erstellt werden.\n{0}"},
        {"IW_ASCII_PANEL_MISSING_FIELD_DELIMITER",              "Sie müssen einen Feldbegrenzer angeben."},
        {"IW_ASCII_PANEL_MISSING_ESCAPE_CHAR",                  "Sie müssen ein Escape-Zeichen angeben."},
        {"IW_ASCII_PANEL_DELIMITER_ESCAPE_CHAR_CONFLICT",       "Der Feldbegrenzer kann nicht mit dem Escape-Zeichen identisch sein."},
        {"IW_SKIP_LINES",                                       "Erste Zeilen ü&berspringen"},
        {"IW_SKIP_LINE_COUNT",                                  "&Zeilenzähler:"},
        {"IW_FIRST_LINE_HAS_COLUMN_NAMES",                      "Die &erste Zeile enthält Spaltennamen"},
        {"IW_LINE_COUNT_MUST_BE_NUMBER",                        "Der Zeilenzähler muss eine Ganzzahl sein."},

        {"Click between columns in the preview below to add/remove column breaks.",
                                                                "Klicken Sie zwischen die Spalten in der unten gezeigten Vorschau, um Spaltenübergänge einzurichten oder zu verändern."},
        {"To move a column break, drag it with the mouse.",     "Um einen Spaltenwechsel zu verschieben, ziehen Sie ihn mit der Maus an die gewünschte Stelle."},
        {"ColumnBreaks",                                        "Spaltenwechsel: "},

        {"Use this panel to assign the name and data type to each imported column.",
                                                                "Klicken Sie auf eine Spalte in der untenstehenden Tabelle und geben Sie Namen und andere Eigenschaften unten ein."},

        // Fixed Width Format panel
        {"Use this panel to associate a database column with each imported column.",
                                                                        "Benutzen Sie diesen Ausschnitt, um jeder importierten Spalte eine Datenbankspalte zuzuordnen."},


        // Column Format panel
        {"Column properties",                                           "Spalteneigenschaften"},
        {"Column{0}",                                                   "Spalte {0}"},
        {"Column name:",                                                "&Spaltenname:"},
        {"Data type:",                                                  "&Datentyp:"},
        {"IWColumnScale",                                               "D&ezimalstellen:"},
        {"IWColumnPrecision",                                           "&Gesamtstellenzahl:"},
        {"IWColumnMaxLength",                                           "&Maximale Länge:"},
        {"IWIsPrimaryKeyColumn",                                        "&Primärschlüssel"},
        {"IWColumnAllowsNulls",                                         "&NULL-Werte zulassen"},

        // Source Data panel
        {"IW_SRCTYPE_PANEL_INSTRUCTION",                                "Wo sind die Daten, die Sie importieren möchten?"},
        {"IW_SRCTYPE_PANEL_TEXT_FILE",                                  "In einer &Textdatei"},
        {"IW_SRCTYPE_PANEL_ODBC_DATABASE",                              "&In einer Datenbank"},
        {"IW_SRCTYPE_PANEL_SHAPE_FILE",                                 "In einer &Formdatei"},
        {"IW_SRCTYPE_PANEL_EXCEL_FILE",                                 "In einer Microsoft &Excel-Datei"},
        {"IW_SRCTYPE_PANEL_ABOUT_TEXT_FILES",                           "Sie können Textdateien entweder mit kommagetrennten Werten oder mit Spalten mit fester Breite importieren."},
        {"IW_SRCTYPE_PANEL_ABOUT_DATABASES",                            "Sie können Daten aus einer einzelnen Tabelle aus einer beliebigen Datenbank importieren."},
	{"IW_SRCTYPE_PANEL_ABOUT_SHAPEFILES",				"Sie können räumliche Daten aus einer ESRI-Formdatei importieren."},
        {"IW_SRCTYPE_PANEL_ABOUT_EXCEL_FILES",                          "Wählen Sie diese Option aus, um in Excel erstellte Dateien zu importieren. Zu den unterstützten Dateitypen gehören xls*, csv"
                                                                        + " und txt."},
        // Text Format Panel
        {"IW_TEXT_FORMAT_PANEL_INSTRUCTION",                            "Wählen Sie die Datei zum Importieren"},
        {"IW_TEXT_FORMAT_PANEL_FILE_NAME_LABEL",                        "&Dateiname:"},
        {"IW_TEXT_FORMAT_PANEL_BROWSE_BUTTON",                          "D&urchsuchen..."},
        {"IW_TEXT_FORMAT_PANEL_FIXED_WIDTH_CHECKBOX",                   "Diese Datei enthält Daten mit fester &Breite"},
        {"IW_TEXT_FORMAT_PANEL_MISSING_FILE_NAME",                      "Sie müssen einen Dateinamen eingeben."},
        {"IW_TEXT_FORMAT_PANEL_MISSING_FILE",                           "\"{0}\" existiert nicht."},

        // Excel Text Panel
        {"IW_EXCEL_PANEL_INSTRUCTION",                                  "Wählen Sie die zu importierende Excel-Datei aus"},
        {"IW_EXCEL_PANEL_FILE_NAME_LABEL",                              "&Dateiname:"},
        {"IW_EXCEL_PANEL_BROWSE_BUTTON",                                "D&urchsuchen..."},
        {"IW_EXCEL_PANEL_MISSING_FILE_NAME",                            "Sie müssen einen Dateinamen eingeben."},
        {"IW_EXCEL_PANEL_MISSING_FILE",                                 "\"{0}\" ist nicht vorhanden."},
        {"IW_EXCEL_PANEL_WORKSHEET_FILES_DESCRIPTION",                  "Arbeitsblattdateien"},
        {"IW_EXCEL_PANEL_TEXT_FILES_DESCRIPTION",                       "Textdateien"},
        {"IW_EXCEL_PANEL_ALL_EXCEL_FILES_DESCRIPTION",                  "Alle Excel-Dateien"},
        {"IW_EXCEL_PANEL_WORKSHEET_LABEL",                              "&Arbeitsblatt:"},
        {"IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_LABEL",                   "Auf diesem Computer können Sie Excel-Arbeitsmappendateien weder importieren noch exportieren."},
        {"IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_HYPERLINK",               "Klicken Sie hier, um zu erfahren, warum das so ist."},

        // Source Table Panel
        {"IW_SRC_TABLE_PAGE_INSTRUCTION",                               "Wählen Sie die Tabelle, die Sie importieren möchten"},
        {"IW_SRC_TABLE_PAGE_DB_DESCRIPTION_LABEL",                      "Sie haben diese Quelldatenbank gewählt:"},
        {"IW_SRC_TABLE_PAGE_DB_DESCRIPTION_NAME",                       "Name:"},
        {"IW_SRC_TABLE_PAGE_DB_DESCRIPTION_UNKNOWN",                    "(Unbekannt)"},
        {"IW_SRC_TABLE_PAGE_DB_DESCRIPTION_TYPE",                       "Typ:"},
        {"IW_SRC_TABLE_PAGE_DB_DESCRIPTION_VERSION",                    "Version:"},
        {"IW_SRC_TABLE_PAGE_TABLE_NAME_COLUMN",                         "Tabellenname"},
        {"IW_SRC_TABLE_PAGE_OWNER_COLUMN",                              "Eigentümer"},
        {"IW_SRC_TABLE_PAGE_DATABASE_COLUMN",                           "Datenbank"},
        {"IW_SRC_TABLE_PAGE_SELECT_A_TABLE",                            "Sie müssen eine Tabelle zum Importieren auswählen."},
        {"IW_SRC_TABLE_PAGE_DATABASES",                                 "&Datenbanken:"},

        // DSN Selection Panel
        {"IW_DSN_PAGE_INSTRUCTION",                                     "Mit der Quelldatenbank verbinden"},
        {"IW_DSN_PAGE_LABEL",                                           "Wählen Sie den Datenbanktyp und geben Sie dann die Verbindungsdaten ein"},
        {"IW_DSN_PAGE_DATABASE_TYPE_LABEL",                             "&Datenbanktyp:"},

        // import wizard charset warning
        {"IW_CHARSET_MISMATCH",
             "Die Quelldatenbank verwendet den Zeichensatz {0}, die Zieldatenbank hingegen {1}.\n\n"
             + "Spaltennamen und Daten in CHAR-, VARCHAR- und LONG VARCHAR-Spalten, die in {1} nicht dargestellt werden können, "
             + "werden beschädigt.  NCHAR-, NVARCHAR- und LONG NVARCHAR-Daten sowie 7-Bit-ASCII-Werte werden korrekt übertragen.\n\n"
             + "Sind Sie sicher, dass Sie diese Datenbank verwenden möchten?"},

        // Shape File Name Panel
        {"IW_SHAPE_FILE_NAME_PANEL_INSTRUCTION",                        "Wählen Sie die Formdatei aus, die Sie importieren wollen."},
        {"IW_SHAPE_FILE_NAME_PANEL_ABOUT_SHAPEFILES",                   "Eine ESRI-Formdatei besteht aus den folgenden Dateien: .shp, .shx und .dbf.  Sie benötigen alle drei Dateien, um die "
                                                                        + "Formdatei zu importieren. Wählen Sie unten den Namen der .shp-Datei aus."},
        {"IW_SHAPE_FILE_NAME_PANEL_FILE_LABEL",                         "&Dateiname:"},
        {"IW_SHAPE_FILE_PANEL_BROWSE_BUTTON",                           "D&urchsuchen..."},
        {"IW_MISSING_SHAPE_FILE",                                       "Die Formdatei kann nicht importiert werden, weil die folgende Datei fehlt: {0}."},
        {"IW_SHAPE_FILE_NAME_PANEL_BAD_DBF_FILE",                       "Die Formdatei kann nicht importiert werden, weil die .dbf-Datei unerwartete Daten enthält."},
        {"IW_SHAPE_FILE_NAME_PANEL_IO_ERROR",                           "Die Formdatei kann nicht importiert werden, weil ein Problem beim Lesen der Dateien aufgetreten ist.\n{0}"},
        {"IW_TEXT_FORMAT_PANEL_NOT_A_SHAPE_FILE",                       "Die Datei muss eine Formdatei (.shp) sein."},

        // Shape File SRID Panel
        {"IW_SHAPE_FILE_SRID_PANEL_INSTRUCTION",                        "Wählen Sie ein räumliches Bezugssystem"},
        {"IW_SHAPE_FILE_SRID_PANEL_INSTALL_SRS_QUESTION",               "Die Formdatei verwendet ein räumliches Bezugssystem namens \"{0}\".  Dieses Bezugssystem ist derzeit nicht installiert, kann aber in den Satz optionaler, vordefinierter räumlicher Bezugssysteme aufgenommen werden.\nWollen Sie die optionalen räumlichen Bezugssysteme jetzt installieren?"},
        {"IW_SHAPE_FILE_SRID_PANEL_SHOW_ALL_REFERENCE_SYSTEMS",         "&Alle Bezugssysteme anzeigen"},
        {"IW_SHAPE_FILE_SRID_PANEL_INTRO_NO_PRJ_FILE",                  "Die Formdatei hatte keine entsprechende Projektionsdatei (.prj), daher ist das räumliche Bezugssystem der Formdateidaten unbekannt. "
                                                                        + " Wählen Sie ein Bezugssystem aus der folgenden Liste aus."},
        {"IW_SHAPE_FILE_SRID_PANEL_INTRO_WITH_PRJ_FILE",                "Die Formdatei hat eine Projektionsdatei, aber das von ihr verwendete räumliche Bezugssystem ({0}) ist in der Datenbank nicht vorhanden. "
                                                                        + "Sie können möglicherweise die Datei importieren, indem Sie ein kompatibles Bezugssystem aus der untenstehenden Liste wählen.  "
                                                                        + "Der Rang gibt an, wie weit die Bezugssystemdefinition übereinstimmt (1 ist am besten). "},

        {"IW_SHAPE_FILE_SRID_PANEL_RANK_COLUMN",                        "Rang"},
        {"IW_SHAPE_FILE_SRID_PANEL_NAME_COLUMN",                        "Name"},
        {"IW_SHAPE_FILE_SRID_PANEL_SRID_COLUMN",                        "SRID"},
        {"IW_SHAPE_FILE_SRID_PANEL_COMMENT_COLUMN",                     "Kommentar"},
        {"IW_SHAPE_FILE_SRID_PANEL_ERRM_SELECT_A_SRID",                 "Wählen Sie ein räumliches Bezugssystem."},

        /* Status Panel */
        {"IW_STATUS_PANEL_INSTRUCTION",                                 "Daten werden importiert..."},
        {"IW_STATUS_PANEL_IMPORT_COMPLETED",                            "Import abgeschlossen"},
        {"IW_STATUS_PANEL_IMPORT_ABORTED",                              "Import abgebrochen"},
        {"IW_STATUS_PANEL_IMPORT_FAILED",                               "Import fehlgeschlagen"},

        // SQL generated by the import wizard
        {"IW_STATUS_PANEL_SQL_COMMENT",                                 "- Vom Import-Assistenten generiert\n"},

        // Export Wizard
        {"EDExportTitle",                                       "Export-Assistent"},
        {"EDCancelButton",                                      "Abbrechen"},
        {"EW_BACK_BUTTON",                                      "&Zurück"},
        {"EW_NEXT_BUTTON",                                      "&Weiter"},
        {"EW_EXPORT_BUTTON",                                    "&Exportieren"},
        {"EW_ABORT_BUTTON",                                     "A&bbrechen"},
        {"EW_CLOSE_BUTTON",                                     "Schließen"},

        // Choose File Format Panel
        {"EW_FORMAT_PAGE_INSTRUCTION",                          "Wo sollen die Ergebnisse gespeichert werden?"},
        {"EW_DELIMITED_TEXT_FILE",                              "In einer &Textdatei mit Feldbegrenzern"},
        {"EW_EXCEL_FILE",                                       "In einer &Excel-Datei"},
        {"EW_ODBC_DATABASE",                                    "&In einer Datenbank"},
        {"EW_FIXED_WIDTH_TEXT_FILE",                            "In einer Textdatei mit Daten &fester Breite"},
        {"EW_HTML_FILE",                                        "In einer &HTML-Datei"},
        {"EW_XML_FILE",                                         "In einer &XML-Datei"},
        {"EW_CANT_EXPORT_MULTIPLE_RESULT_SETS",                 "Die letzte Datei hat mehr als eine Ergebnismenge zurückgegeben. Sie können nur eine "
                                                                + "einzige Ergebnismenge in eine ODBC-Datenbank exportieren."},
        {"EW_EXCEL_FILE_TYPE_LABEL",                            "Datei&typ:"},
        {"EW_WORKBOOK_FORMAT",                                  "Excel-Arbeitsmappe"},
        {"EW_CSV_FORMAT",                                       "CSV (kommagetrennt)"},
        {"EW_TEXT_FORMAT",                                      "Text (tabulatorgetrennt)"},
        {"EW_WORKSHEET_LABEL",                                  "&Arbeitsblattname:"},
        {"EW_DEFAULT_WORKSHEET_NAME",                           "Ergebnisse"},
        {"EW_MISSING_WORKSHEET_NAME",                           "Der Arbeitsblattname darf nicht leer sein."},

        // Destination File Panel
        {"EW_FILE_PAGE_INSTRUCTION",                            "Ausgabedatei beschreiben"},
        {"EW_FILE_NAME_LABEL",                                  "&Dateiname:"},
        {"EW_BROWSE_BUTTON",                                    "D&urchsuchen..."},
        {"EW_FIELD_SEPARATOR",                                  "Feld&trennzeichen:"},
        {"EW_COMMA_SEPARATOR",                                  "(Komma)"},
        {"EW_TAB_SEPARATOR",                                    "(Tabulator)"},
        {"EW_ENCODING_LABEL",                                   "&Kodierung:"},
        {"EW_MISSING_FILE_NAME",                                "Sie müssen einen Dateinamen angeben."},
        {"EW_MISSING_ESCAPE_CHARACTER",                         "Sie müssen ein Escape-Zeichen angeben."},
        {"EW_INCLUDE_COLUMN_NAMES",                             "Spaltennamen &einbeziehen"},
        {"EW_OVERWRITE_EXISTING_FILE",                          "{0} ist bereits vorhanden.\nWollen Sie die Datei ersetzen?"},

        // DSN Selection Panel
        {"EW_DSN_PAGE_INSTRUCTION",                             "Mit der Zieldatenbank verbinden"},
        {"EW_DSN_PAGE_LABEL",                                   "Wählen Sie den Datenbanktyp und geben Sie dann die Verbindungsdaten ein"},
        {"EW_DATABASE_TYPE_LABEL",                              "&Datenbanktyp:"},
        {"EW_DATABASE_LABEL",                                   "D&atenbank:"},

        // EW UltraLite NCHAR warning
        {"EW_WARNING_NCHAR_AND_ULTRALITE",
            "Die Ergebnisse, die Sie exportieren, enthalten NCHAR-Spalten. Der NCHAR-Datentyp wird von UltraLite jedoch nicht unterstützt. NCHAR-Daten werden in CHAR-Daten konvertiert, wobei nicht garantiert werden kann, dass die Zeichen in der Kodierung der UltraLite-Datenbank dargestellt werden können.\n\nSoll diese UltraLite-Datenbank verwendet werden?"},


        // Destination Table Panel
        {"EW_TABLE_PAGE_INSTRUCTION",                           "Wo sollen die Daten gespeichert werden?"},
        {"EW_DB_DESCRIPTION_LABEL",                             "Sie haben folgende Datenbank für die Übernahme der Daten ausgewählt:"},
        {"EW_DB_DESCRIPTION_NAME",                              "Name:"},
        {"EW_DB_DESCRIPTION_UNKNOWN",                           "(Unbekannt)"},
        {"EW_DB_DESCRIPTION_TYPE",                              "Typ:"},
        {"EW_DB_DESCRIPTION_VERSION",                           "Version:"},
        {"EW_IN_AN_EXISTING_TABLE",                             "In einer &bestehenden Tabelle"},
        {"EW_CREATE_A_NEW_TABLE",                               "&Neue Tabelle erstellen"},
        {"EW_OWNER",                                            "&Eigentümer:"},
        {"EW_TABLE_NAME",                                       "&Tabellenname:"},
        {"EW_COULD_NOT_GET_TABLE_LIST",                         "Die Liste der Tabellen konnte nicht bezogen werden.\n{0}"},
        {"EW_MISSING_TABLE_NAME",                               "Sie müssen einen Tabellennamen angeben."},
        {"EW_TABLE_ALREADY_EXISTS",                             "Es ist bereits eine Tabelle mit dem Namen '{0}' vorhanden."},
        {"EW_CANT_CREATE_TABLE_DUP_COLUMNS",                    "Eine Tabelle kann für die Ergebnisse nicht erstellt werden, weil es zwei oder mehr Spalten mit demselben Namen gibt ('{0}')."},
        {"EW_SELECT_A_TABLE",                                   "Sie müssen eine der Tabellen auswählen."},
        {"EW_TABLE_NAME_COLUMN_HEADING",                        "Tabellenname"},
        {"EW_TABLE_OWNER_COLUMN_HEADING",                       "Eigentümer"},
        {"EW_DB_DATABASES",                                     "&Datenbanken:"},

        // Status Panel
        {"EW_STATUS_PAGE_INSTRUCTION",                          "Daten werden exportiert..."},
        {"EW_EXPORT_COMPLETED",                                 "Export abgeschlossen"},
        {"EW_EXPORT_ABORTED",                                   "Export abgebrochen"},
        {"EW_EXPORT_FAILED",                                    "Export fehlgeschlagen"},


        // SQL generated by Export Wizard
        {"EW_GENERATED_SQL_COMMENT",                            "- Vom Export-Assistenten generiert\n"},

        {"EDEscapeTextData",                                    "Te&xtdaten mit Escape-Zeichen versehen"},
        {"EDEscapeCharacter",                                   "&Escape-Zeichen:"},
        {"EW_NOTHING_TO_EXPORT",                                "Keine Daten zum Exportieren vorhanden."},
        {"ERR_XLS_SUPPORTED_ONLY_ON_WINDOWS",                   "XLS- und XLSX-Dateien werden nur unter Windows unterstützt."},
	{"ERR_NO_COMPATIBLE_EXCEL_ODBC_DRIVER",                 "Es wurde kein kompatibler OBDC-Treiber für Microsoft Excel gefunden."},
	{"ERR_EXCEL_ODBC_DRIVER_BITNESS",			"Sie haben einen 32-Bit-OBDC-Treiber für Excel, verwenden aber 64-Bit-DBISQL. Die Bitversionen von DBISQL und ODBC-Treiber müssen übereinstimmen."},
	{"ERR_EXCEL_ODBC_DRIVER_MISSING_64",                    "Da Sie derzeit 64-Bit-DBISQL ausführen, benötigen Sie eine 64-Bit-Version des OBDC-Treibers für Excel."},
	{"ERR_EXCEL_ODBC_DRIVER_MISSING_32",			"Da Sie derzeit 32-Bit-DBISQL ausführen, benötigen Sie eine 32-Bit-Version des OBDC-Treibers für Excel."},


        // Interactive Input Dialog
        {"Interactive Input",                                   "Interaktive Eingabe"},
        {"You are adding data to table \"{0}\".\nEnter column values in the fields below, "
                                                         + "then click Add or Done.",
                                                                "Sie fügen Daten der Tabelle \"{0}\" hinzu.\n"
                                                                + "Geben Sie Spaltenwerte in die unten stehenden Felder ein und klicken Sie auf \"Hinzufügen\" oder \"Fertig\"."},
        {"INTERACTIVE_EXPLANATION_NOGUI",                       "Sie fügen der Tabelle \"{0}\" Daten hinzu."},
        {"INTERACTIVE_INPUT_PROMPT",                            "Wollen Sie eine weitere Zeile hinzufügen (j = ja, n = nein)? "},
        {"INTERACTIVE_INPUT_RESPONSE_YES",                      "j"},
        {"INTERACTIVE_INPUT_RESPONSE_NO",                       "n"},
        {"Clear Fields",                                        "Feldinhalt &löschen"},
        {"Add",                                                 "&Hinzufügen"},
        {"Done",                                                "&Fertig"},
        {"The dialog contains unadded data. Do you want to add it before closing the dialog?",
                                                                "Das Dialogfeld enthält Daten, die noch nicht hinzugefügt wurden. "
                                                                + "Wollen Sie sie vor dem Schließen des Dialogfelds hinzufügen?"},
        {"YES_BUTTON",                                          "&Ja"},
        {"NO_BUTTON",                                           "&Nein"},

        // RunScriptDialog String Constants

        {"COPY_BUTTON",                                         "&Kopieren"},
        {"CONTINUE_BUTTON",                                     "&Fortsetzen"},
        {"STOP_BUTTON",                                         "&Stopp"},
        {"EXECUTING_FILE",                                      "\"{0}\" wird ausgeführt"},
        {"CLOSE_THIS_DIALOG_WHEN_DONE",                         "Dieses &Fenster nach dem Fertigstellen schließen."},
        {"CANCEL_BUTTON",                                       "Abbrechen"},
        {"CLOSE_BUTTON",                                        "Schließen"},
        {"SHOW_DETAILS_BUTTON",                                 "&Details anzeigen"},
        {"HIDE_DETAILS_BUTTON",                                 "&Details ausblenden"},
        {"EXECUTING_SQL",                                       "A&usgeführte SQL-Anweisung:"},
        {"RUN_SCRIPT_TITLE",                                    "Skript ausführen"},
        {"RUN_SCRIPT_ERROR_TITLE",                              "Fehler - Skript ausführen"},
        {"RUN_SCRIPT_ERROR_MESSAGE",                            "Beim Ausführen der Skriptdatei ist ein Fehler aufgetreten. Sie wurde nicht vollständig ausgeführt."},
        {"EXECUTION_COMPLETE",                                  "Ausführung abgeschlossen"},
        {"EXECUTION_TERMINATED",                                "Die Ausführung wurde beendet"},
        {"RUN_SCRIPT_OUT_OF_MEMORY_MESSAGE",                    "Es war nicht genügend Speicher vorhanden, um die SQL-Datei syntaktisch zu analysieren."},



        // Procedure Browser String Constants
        {"Option",                                              "Option"},
        {"Value",                                               "Wert"},
        {"Property",                                            "Eigenschaft"},


	// File type descriptions
        {"All Files (*.{0})",                                   "Alle Dateien"},
        {"Fixed (*.{0})",                                       "Feste Breite"},
        {"HTML (*.{0})",                                        "HTML"},
        {"XML (*.{0})",                                         "XML"},
        {"SQL Statements (*.{0})",                              "SQL-Anweisungen"},
        {"Favorites (*.{0})",                                   "Favoriten"},
        {"ASCII/Fixed (*.{0})",                                 "Text"},
        {"PLAN_FILE_DESCRIPTION",                               "Ausführungsplan"},
	{"SQL_SCRIPT_FILE_TYPE",                                "SQL-Skript"},
        {"SAPLAN_FILE_TYPE",                                    "SQL Anywhere-Ausführungsplan"},
        {"ASEPLAN_FILE_TYPE",                                   "ASE-Ausführungsplan"},

	{"JPEG_FILE_DESCRIPTION",                               "JPEG-Dateien"},
	{"GIF_FILE_DESCRIPTION",                                "GIF-Dateien"},
	{"PNG_FILE_DESCRIPTION",                                "PNG-Dateien"},
	{"TIFF_FILE_DESCRIPTION",                               "TIFF-Dateien"},
	{"BMP_FILE_DESCRIPTION",                                "Bitmap-Dateien"},
	{"SVG_FILE_DESCRIPTION",                                "SVG-Dateien"},
	{"SHP_FILE_DESCRIPTION",                                "Formdateien"},

        {"ASCII",                                               "Text"},
        {"Fixed",                                               "Feste Breite"},
        {"HTML",                                                "HTML"},
        {"XML",                                                 "XML"},

	{"First {0} rows",                                      "Erste {0,number,integer} Zeilen"},
	{"{0} rows",                                            "{0,number,integer} Zeilen"},
        {"Interrupted by user",                                 "Vom Benutzer unterbrochen"},
        {"Fetching rows...",                                    "Abruf der Zeilen..."},
	{"Loading {0}",                                         "Geladen wird (werden) {0}"},
	{"Line",                                                "Zeile"},
	{"Column",                                              "Spalte"},

	// Locking Status Bar
	{"STATUS_BAR_LOCKING_SUMMARY",                          "Sperren: {0,number,integer}"},
	{"STATUS_BAR_LOCKING_TOOLTIP_NO_PERMISSION",            "Sie haben nicht die Berechtigung, Sperreninformationen anzuzeigen."},
	{"STATUS_BAR_LOCKING_TOOLTIP_LOCK_COUNT",               "Ihre Verbindung hat Sperren in {0,number,integer} Datenbanktabellen inne."},
	{"STATUS_BAR_LOCKING_TOOLTIP_CLICK_INDICATOR",          "Klicken Sie auf den Indikator, um Details anzuzeigen."},
	{"STATUS_BAR_LOCKING_TOOLTIP_NO_LOCKS",                 "Ihre Verbindung sperrt derzeit keine Datenbanktabellen."},
	{"STATUS_BAR_LOCKING_TOOLTIP_ERROR",                    "Sperreninformationen konnten nicht abgerufen werden."},

        // Plan Frame
	{"PLAN_FRAME_TITLE",                                    "Plananzeige {0}"},
        {"PLAN_FRAME_TITLE_WITH_FILENAME",                      "{0} - Plananzeige"},
	{"PLAN_FRAME_SQL_LABEL",                                "SQL"},
	{"PLAN_FRAME_OPEN_BUTTON",                              "Ö&ffnen..."},
	{"PLAN_FRAME_SAVE_BUTTON",                              "Speichern &unter..."},
	{"PLAN_FRAME_PRINT_BUTTON",                             "&Drucken..."},
	{"PLAN_FRAME_SHOW_SQL_BUTTON",                          "S&QL einblenden"},
	{"PLAN_FRAME_HIDE_SQL_BUTTON",                          "S&QL ausblenden"},
	{"PLAN_FRAME_CLOSE_BUTTON",                             "Schließen"},
	{"PLAN_FRAME_HELP_BUTTON",                              "Hilfe"},
	{"PLAN_FRAME_OPTIONS_BUTTON",                           "&Optionen"},

        // Plan Diff Frame
        {"PLAN_DIFF_FRAME_TITLE",                               "Pläne vergleichen: {0}"},
        {"PLAN_DIFF_PLAN1_LABEL",                               "&Plan 1:"},
        {"PLAN_DIFF_PLAN2_LABEL",                               "&Plan 2:"},
        {"PLAN_DIFF_BROWSE_BUTTON",                             "D&urchsuchen..."},
        {"PLAN_DIFF_FRAME_DIFF_BUTTON",                         "Pläne &vergleichen"},
        {"PLAN_DIFF_HELP_BUTTON",                               "Hilfe"},
        {"PLAN_DIFF_CLOSe_BUTTON",                              "Schließen"},
        {"PLAN_DIFF_ERR_NO_FILENAME",                           "Der Plandateiname darf nicht leer sein."},
        {"PLAN_DIFF_INSTRUCTIONS",                              "Wählen Sie zwei zu vergleichende Pläne aus und klicken Sie anschließend auf 'Pläne vergleichen'"},
        {"PLAN_DIFF_WORKING",                                   "Pläne werden verglichen..."},
        {"PLAN_DIFF_TOOLTIP_PREV",                              "Vorherigen Vergleich auswählen"},
        {"PLAN_DIFF_TOOLTIP_NEXT",                              "Nächsten Vergleich auswählen"},
        {"PLAN_DIFF_ERR_FILE_NOT_FOUND",                        "\"{0}\" ist nicht vorhanden."},

        // Ask user what type of the plan should it be opened as
        {"PLAN_TYPE_PROMPT_TITLE",                              "Grafischen Plan öffnen"},
        {"PLAN_TYPE_PROMPT",                                    "Interactive SQL kann aus der Dateierweiterung den Plantyp nicht ermitteln.\n\nVon welchen Datenbanktyp wurde dieser Plan erstellt?"},

        // Spatial Viewer Frame
    	{"SPATIAL_FRAME_TITLE",                                 "Spatial Viewer {0}"},
	{"SPATIAL_FRAME_SQL_LABEL",                             "SQL"},
	{"SPATIAL_FRAME_EXECUTE_BUTTON",                        "&Ausführen"},
	{"SPATIAL_FRAME_CANCEL_BUTTON",                         "Abbre&chen"},
	{"SPATIAL_FRAME_RESULTS_LABEL",                         "Ergebnisse"},
	{"SPATIAL_FRAME_SAVE_BUTTON",                           "Bild speichern ({0})"},
	{"SPATIAL_FRAME_SHOW_SQL_BUTTON",                       "SQL einblenden ({0})"},
	{"SPATIAL_FRAME_HIDE_SQL_BUTTON",                       "SQL ausblenden ({0})"},
	{"SPATIAL_FRAME_ZOOM_OUT_TOOLTIP",                      "Verkleinern ({0})"},
	{"SPATIAL_FRAME_ZOOM_IN_TOOLTIP",                       "Vergrößern ({0})"},
	{"SPATIAL_FRAME_RESET_VIEW_TOOLTIP",			"Ansicht zurücksetzen ({0})"},
	{"SPATIAL_FRAME_FILL_POLYGONS_TOOLTIP",		        "Gefüllte Polygone zeichnen ({0})"},
	{"SPATIAL_FRAME_OUTLINE_POLYGONS_TOOLTIP",		"Polygon-Umrisse zeichnen ({0})"},
        {"SPATIAL_FRAME_CLOSE_BUTTON",                          "Schließen"},
        {"SPATIAL_FRAME_HELP_BUTTON",                           "Hilfe"},
	{"SPATIAL_FRAME_PROJECTION_LABEL",			"&Projektion:"},
	{"SPATIAL_FRAME_COLUMN_LABEL",				"&Spalte:"},
	{"SPATIAL_FRAME_CBOX_SHOW_GRID_LINES",			"&Raster anzeigen"},
	{"SPATIAL_FRAME_CBOX_APPROXIMATE",				"&Annähern"},
	{"SPATIAL_FRAME_EXECUTING_QUERY_MESSAGE",		"Abfrage wird ausgeführt..."},
	{"SPATIAL_FRAME_CANCELLING_QUERY_MESSAGE",		"Abfrage wird abgebrochen..."},
	{"SPATIAL_FRAME_RENDERING_PREVIEW_MESSAGE",		"Ergebnisse werden gerendert..."},
	{"SPATIAL_FRAME_RENDERING_CANCELLED_MESSAGE",	"Rendering wurde abgebrochen."},
	{"SPATIAL_FRAME_GENERATE_PREVIEW_ERROR",		"Beim Generieren der räumlichen Ergebnisse ist ein Problem aufgetreten.\n{0}"},
	{"SPATIAL_FRAME_RENDER_PREVIEW_ERROR",			"Beim Rendern der Ergebnisse ist ein Problem aufgetreten."},
	{"SPATIAL_FRAME_SQL_ERROR_DETAILS",			    "Fehlercode: {0}\nSQL-Status: {1}"},
    {"SPATIAL_FRAME_NO_SPATIAL_COLUMNS_ERROR",		"Die Abfrage enthielt keine räumlichen Spalten."},
    {"SPATIAL_FRAME_NO_SPATIAL_DATA_ERROR",			"Die Abfrage hat keine räumlichen Daten zurückgegeben."},
    {"SPATIAL_FRAME_EMPTY_SET_ERROR",				"Die Abfrage hat die leere Menge zurückgegeben."},
    {"SPATIAL_FRAME_NOT_ENOUGH_MEMORY_ERROR",		"Es ist nicht genügend Speicher zum Rendern der Ergebnisse verfügbar."},
	{"SPATIAL_FRAME_SAVE_IMAGE_ERROR",				"Es ist ein Problem beim Speichern des Bilds aufgetreten.\n{0}"},
    {"SPATIAL_FRAME_SAVE_IMAGE_OUT_OF_MEMORY_ERROR","Nicht genügend Speicher zum Speichern der räumlichen Ergebnisse im angegebenen Bildformat verfügbar.\n" + 
                                                    "Versuchen Sie, die Ergebnisse als SVG-Datei zu speichern."},
	{"SPATIAL_FRAME_SAVE_IMAGE_DIALOG_TITLE",		"Ergebnisse speichern"},
	{"SPATIAL_FRAME_ONLY_SELECT_STATEMENTS_SUPPORTED",	"Der Spatial Viewer unterstützt nur SELECT-Anweisungen."},

        // Locking Viewer
        {"LOCKING_FRAME_TITLE",                                 "Locking Viewer {0,number,integer} - {1}"},
        {"LOCKING_FRAME_COPY_BUTTON",                           "Kopieren"},
        {"LOCKING_FRAME_CLOSE_BUTTON",                          "Schließen"},
	{"LOCKING_FRAME_REFRESH_BUTTON",                        "Aktualisieren"},
	{"LOCKING_FRAME_ERR_READING_INFO",                      "Die Sperreninformationen konnten nicht vom Server gelesen werden."},
	{"LOCKING_FRAME_ERR_NO_CONNECTION",			"Es besteht keine Datenbankverbindung."},
	{"LOCKING_FRAME_ERR_REFRESH_CONNECTION_BUSY",		"Der Viewer kann nicht aktualisiert werden, weil die Verbindung belegt ist."},
	{"LOCKING_FRAME_ERR_OPEN_CONNECTION_BUSY",		"Der Viewer kann nicht geöffnet werden, weil die Verbindung belegt ist."},
	{"LOCKING_FRAME_ERR_OPEN_NO_CONNECTION",		"Der Viewer kann nicht geöffnet werden, weil Sie nicht verbunden sind."},
	{"LOCKING_FRAME_CONNECTION_IS_CLOSED",		"Die Verbindung wurde geschlossen."},

	// Connection labels (shared)
        {"{0} ({1}) on {2}",                                    "{0} ({1}) auf {2}"},
        {"{0} ({1})",                                           "{0} ({1})"},

	// general window titles
        {"Interactive SQL",                                     "Interactive SQL"},
        {"{0} - Interactive SQL",                               "{0} - Interactive SQL"},

        // File recovery
        {"RECOVER_FILES_WINDOW_TITLE",                          "Dateien wiederherstellen"},
        {"RECOVER_FILES_PROMPT",
             "Interactive SQL bearbeitete die folgenden Dateien, als es unerwartet beendet wurde.\n"
             + "Sollen die Änderungen dieser Dateien wiederhergestellt werden?"},
        {"COULD_NOT_RECOVER_FILE",                              "Die Datei \"{0}\" konnte nicht wiederhergestellt werden.\n{1}"},

	// message titles
	{"Help",                                                "Hilfe"},

	{"The database does not have jConnect support installed.\nSome functionality in ISQL will not be available.",
									"Für die Datenbank ist keine jConnect-Unterstützung installiert.\nEinige Funktionen werden in ISQL nicht verfügbar sein."},

	// some progress messages
	{"Aborted by user",                                     "Vom Benutzer abgebrochen"},

	// status bar messages
	{"{0} {1}",                                             "{0} {1}"},

	// window titles
	{"{0} {1}",                                             "{0} {1}"},
        {"{0} - {1}",                                           "{0} - {1}"},

        {"WindowTitleConnectedWithReadOnlyFile",                "{0} (Schreibgeschützt) - {1}"},
        {"WindowTitleReadOnlyFile",                             "{0} (Schreibgeschützt)"},


	{"{0} record(s) inserted",                              "{0,number,integer} Zeile(n) eingefügt"},
	{"{0} record(s) updated",                               "{0,number,integer} Zeile(n) aktualisiert"},
	{"{0} record(s) deleted",                               "{0,number,integer} Zeile(n) gelöscht"},
	{"{0} record(s) affected",                              "{0,number,integer} Zeile(n) betroffen"},
	{"ContinuingAfterError",                                "(Fortsetzung nach Fehler)"},
	{"{0}. {1}",                                            "{0,number,integer}. {1}"},
	{"Select an option: ",                                  "Wählen Sie eine Option: "},
	{"Reading row {0}",                                     "Zeile {0,number,integer} wird gelesen"},
	{"{0} rows read",                                       "{0,number,integer} Zeilen in Tabelle '{1}' gelesen"},
	{"Importing into table {0}",                            "Import in Tabelle {0}"},

	{"Exporting data to \"{0}\"",                           "Export der Daten in \"{0}\""},
	{"Writing row {0}",                                     "Zeile {0,number,integer} wird geschrieben"},
	{"{0} rows written",                                    "{0,number,integer} Zeilen in \"{1}\" geschrieben"},
	{"Import",                                              "Importieren"},
	{"IMPORT_ERROR_WITH_CONTINUE",
         "Die Daten in Zeile {0,number,integer} konnten nicht importiert werden.\n{1}\n\n"
         + "Möchten Sie den Import fortsetzen oder stoppen?"},
	{"IMPORT_ERROR",
         "Die Daten in Zeile {0,number,integer} konnten nicht importiert werden.\n{1}"},

        {"\n--\n-- Start of {0}\n--",                          "\n--\n-- Start von {0}\n--"},
        {"\n--\n-- End of {0}\n--",                            "\n--\n-- Ende von {0}\n--"},

        // The command line help text
        {"CommandLineHelp",     "Interactive SQL-Version {0}\n"
                + "Syntax: DBISQL [Optionen] [SQL-Anweisung|SQL-Skript-Dateiname]\n"
                + "   @<data> erweitert <data> aus der Umgebungsvariablen <data> oder der Datei <data>\n\n"
                + "   Optionen:\n"
                + "    -c \"Schlüsselwort=Wert;...\"        Datenbankverbindungsparameter\n"
                + "    -d \"Trennzeichen\"                Angegebene Zeichenfolge als Trennzeichen in Anweisungen verwenden\n"
                + "    -d1                           Anweisungen während des Ausführens ausgeben\n"
                + "                                    (nur Befehlszeilenmodus)\n"
                + "    -datasource <DSN>             ODBC-Datenquellenname\n"
                + "    -f <Dateiname>                 Angegebene Datei zum Bearbeiten öffnen\n"
				+ "    -hana                         Standardmäßig mit SAP HANA-Datenbank verbinden\n"
                + "    -host <Adresse>               Netzwerkadresse des Datenbankservers\n"
                + "    -iq                           Standardmäßig mit SAP IQ-Datenbanken verbinden\n"
                + "    -nogui                        Im Befehlszeilenmodus ausführen\n"
                + "    -nohistory                    Anweisungen nicht im SQL-Verlauf speichern\n"
                + "    -onerror '{'continue|exit'}'      ON_ERROR-Option für alle Benutzer überschreiben\n"
                + "    -port <Portnummer>            TCP/IP-Portnummer des Datenbankservers\n"
                + "    -q                            Nichtkritische Meldungen unterdrücken\n"
                + "    -sa                           Standardmäßig mit SQL Anywhere-Datenbanken verbinden\n"
                + "    -ul                           Standardmäßig mit UltraLite-Datenbanken verbinden\n"
                + "    -version                      Programmversion anzeigen\n"
                + "    -we                           Warnungen als Fehler behandeln\n"
				+ "    -x                            SQL-Syntax prüfen, aber nicht ausführen\n"
            },

	{"Result set {0} of {1} ",				"Ergebnismenge {0,number,integer} von {1,number,integer}"},
	{"(First {0} rows)",                                    "(Erste {0,number,integer} Zeilen)"},


        {"({0} rows)",                                          "({0,number,integer} Zeilen)"},

	// fixed prompting strings
	{"Executing command:",                                  "Ausführung läuft:"},
	{"{0}> ",                                               "{0}> "},
	{"({0})> ",                                             "({0})> "},
	{"(Not Connected)> ",                                   "(Nicht verbunden)> "},
	{"PASSWORD_PROMPT",                                     "Kennwort für {0}: "},

	// Tabbed Results Panel
	{"Result Set {0}",                                      "Ergebnismenge {0}"},
        {"RESULT_TAB_TOOLTIP",		                        "Ergebnisse für SQL-Anweisung (Ctrl+{0,number,integer})"},
        {"HISTORY_TAB_TOOLTIP",	                                "Verlauf und Meldungen (Ctrl+H)"},
        {"SQL Statements",                                      "SQL-Anweisungen"},
        {"Save Query",                                          "Abfrage speichern"},
        {"Lookup Table Name",                                   "Tabellennamen nachschlagen"},
        {"",                                                    ""},
        {"Results",                                             "Ergebnisse"},
        {"HISTORY_TAB",                                     	"Verlauf"},

	// Enter Command Parameters Dialog
	{"Enter values for the following command file parameters", "Werte für die folgenden Parameter eingeben"},

	{"(no data)",                                           "(Keine Ergebnisse)"},
	{"Execution time: {0} seconds",                         "Ausführungszeit: {0} Sekunden"},
        {"ELAPSED_EXECUTION_TIME",                              "Ausführung: %1$02d:%2$02d:%3$02d"},
        {"DISCONNECTED",                                        "Getrennt."},
        {"DISCONNECTED_FROM_DATABASE",                          "Verbindung mit \"{0}\" getrennt."},
        {"DISCONNECTED_FROM_DATABASE_SERVER",                   "Verbindung mit \"{0}\" auf \"{1}\" getrennt."},
        {"Reconnected to database.",                            "Wieder mit Datenbank verbunden."},
        {"CONNECTED_TO_DATABASE",                               "Verbunden mit \"{0}\" auf \"{1}\"."},
        {"CONNECTED_TO_DATABASE_NO_SERVER",                     "Verbunden mit \"{0}\"."},
	{"CONNECTED_TO_SERVER",                                 "Verbunden mit einer Datenbank auf \"{0}\"."},
        {"CONNECTED",                                           "Verbunden."},
        {"CONNECTION_BUSY_MESSAGE",                             "Die Verbindung wird aktuell verwendet."},

        // File Chooser
        {"Open",                                                "Öffnen"},
        {"Do you want to save your changes?",                   "Wollen Sie die Änderungen speichern?"},
        {"Do you want to save the changes you made to {0}?",    "Wollen Sie die Änderungen in {0} speichern?"},
        {"SAVE_SQL_PROMPT",
             "Die ausgewählte Registerkarte enthält nicht gespeicherte SQL-Anweisungen.\n"
             + "Möchten Sie sie speichern?"},
        {"DO_NOT_WARN_ABOUT_UNSAVED_SQL",
             "&Keine Warnungen mehr zu nicht gespeicherten Änderungen ausgeben"},
        {"Close",                                               "Schließen"},


	// RunScriptWorker messages
	{"Procedure completed",                                 "Prozedur abgeschlossen"},

	// window titles
	{"RunScriptWithFileName",                         "Skript ausführen - {0}"},
	{"OpenFileWithFileName",                                "Datei öffnen - {0}"},
	{"InsertFileWithFileName",                              "Datei einfügen - {0}"},

        {"UNSUPPORTED_DATBASE_WARNING",
             "Warnung! Sie sind mit einer Datenbank verbunden, die nicht ausdrücklich unterstützt wird. "
             + "Einige Funktionen von Interactive SQL arbeiten möglicherweise nicht wie erwartet."},

        // ODBC Protocol Warning
	{"WARNING_ODBC_TRACING_IS_ON",
             "Warnung! Die ODBC-Protokollierung ist derzeit aktiviert.\n"
             + "Dies führt zu einer schlechten Performance von Interactive SQL. Sie können die Protokollierung mit dem ODBC-Datenquellen-Administrator deaktivieren."},

	{"Export",                                              "Export"},

	{"Press any key to continue",                           "Mit EINGABETASTE weiter..."},

	// Query Editor
	{"Query Editor",                                        "Abfrage-Editor"},

	// Favorites Sidebar
	{"FAVORITES_SIDEBAR_TITLE",	                        " Favoriten"},
	{"NO_FAVORITES_MENU_ITEM",                              "(Keine Favoriten)"},

	// some more status messages
	{"TRANSACTION_COMMITTED",				"Transaktion festgeschrieben"},
	{"TRANSACTION_ROLLED_BACK",				"Transaktion zurückgesetzt"},

        // Favorites sidebar tooltip and messages
        {"FAVORITES_SIDEBAR_SAVE_BTTN",                         "Speichern"},
        {"FAVORITES_FILE_TOOLTIP_PREFIX",                       "Datei öffnen:"},
        {"FAVORITES_FILE_TOOLTIP_SUFFIX",                       "Durch Klicken öffnen oder durch Klicken bei gedrückter Befehlstaste in einer neuen Registerkarte öffnen."},
        {"FAVORITES_CONNECTION_TOOLTIP_PREFIX",                 "Mit Datenbank verbinden"},
        {"FAVORITES_CONNECTION_TOOLTIP_SUFFIX",                 "Klicken stellt die Verbindung her, Klicken bei gedrückter Befehlstaste stellt die Verbindung in einer neuen Registerkarte her."},
        {"FAVORITES_SQL_TOOLTIP_PREFIX",                        "SQL zum Editor hinzufügen"},

	// results context menu items
	{"RESULTS_CONTEXT_MENU_GOTO_SQL",				"&Gehe zu SQL"},
	{"RESULTS_CONTEXT_MENU_GOTO_HISTORY",				"Gehe zu &Verlauf"},

        // Connecting to Database
        {"ConnectingToDatabase",                                "Verbindung mit der Datenbank..."},

        // warn user that connection is busy in window being closed
        {"StatementStillRunning",
             "In diesem Fenster wird gerade eine SQL-Anweisung ausgeführt. Wenn Sie es schließen, wird die Anweisung unterbrochen.\n"
             + "Wollen Sie dieses Fenster schließen?"},

        {"STATEMENT_STILL_RUNNING_IN_TAB_OK_TO_CLOSE",
             "Auf dieser Registerkarte wird gerade eine SQL-Anweisung ausgeführt. Wenn Sie sie schließen, wird die Anweisung unterbrochen.\n"
             + "Möchten Sie diese Registerkarte schließen?"},

        // Exit on error warning
        {"WARNING_EXIT_ON_ERROR",
             "Hinweis: Interactive SQL ist derzeit so konfiguriert, dass das Programm beendet wird, wenn eine SQL-Anweisung nicht ausgeführt werden kann."},

        // Child windows warning (Plan frame and spatial viewer)
        {"CHILD_WINDOWS_STILL_OPEN_OK_TO_CLOSE",
             "Es sind noch Plananzeige- oder Spatial Viewer-Fenster geöffnet, die dieselbe Verbindung wie dieses Fenster verwenden."
             + " Wenn Sie es schließen, werden auch diese Fenster geschlossen.\n"
             + "Wollen Sie dieses Fenster wirklich schließen?"},

        // describe dialog
        {"DescribeColumn",                                      "Spalte"},
        {"DescribeType",                                        "Typ"},
        {"DescribeNullable",                                    "Nullwertfähig"},
        {"DescribeArgumentName",                                "Parameter"},
        {"DescribeIn",                                          "Ein"},
        {"DescribeInOut",                                       "Ein/Aus"},
        {"DescribeOut",                                         "Aus"},
        {"DescribeReturn",                                      "Rückgabe"},
        {"DescribeResult",                                      "Ergebnis"},
        {"DescribeUnknown",                                     "(Unbekannt)"},
        {"DescribePrimaryKey",                                  "Primärschlüssel"},
        {"DescribeIndexName",                                   "Indexname"},
        {"DescribeIndexColumns",                                "Spalten"},
        {"DescribeIndexUnique",                                 "Eindeutig"},
        {"DescribeIndexType",                                   "Typ"},
        {"DescribeIndexTypeStatistic",                          "Statistik"},
        {"DescribeIndexTypeClustered",                          "Clustered"},
        {"DescribeIndexTypeHashed",                             "Hashed"},
        {"DescribeIndexTypeOther",                              "Andere"},

        /* DESCRIBE CONNECTION dialog */
        {"DESCRIBE_CONNECTION_DB_PRODUCT",                      "Datenbankprodukt"},
        {"DESCRIBE_CONNECTION_HOST_NAME",                       "Hostname"},
        {"DESCRIBE_CONNECTION_TCPIP_ADDRESS",                   "Host-TCP/IP-Adresse"},
        {"DESCRIBE_CONNECTION_OS",                              "Host-Betriebssystem"},
        {"DESCRIBE_CONNECTION_SERVER_NAME",                     "Servername"},
        {"DESCRIBE_CONNECTION_TCPIP_PORT",                      "TCP/IP-Port des Servers"},
        {"DESCRIBE_CONNECTION_DATABASE_NAME",                   "Datenbankname"},
        {"DESCRIBE_CONNECTION_DATABASE_CHARSET",                "Zeichensatz der Datenbank"},
        {"DESCRIBE_CONNECTION_CONNECTION_STRING",               "Verbindungszeichenfolge"},

	// source control strings
	{"CompareVersions",      "Versionen vergleichen"},
	{"SaveChangesBeforeDIFF", "Diese Datei enthält ungespeicherte Änderungen.\nWollen Sie vor dem Versionsvergleich Ihre Änderungen speichern?"},
	{"CheckedIn",                                           "Eingecheckt"},
	{"CheckedOut",                                          "Ausgecheckt"},

	// change password dialog strings
	{"MSG_AND_CHANGE_PWD_PROMPT", "{0}\nWollen Sie Ihr Datenbank-Kennwort jetzt ändern?"},
	{"PWD_WAS_UPDATED",				"Ihr Kennwort wurde aktualisiert."},
	{"PWD_WAS_NOT_UPDATED",			"Ihr Kennwort wurde nicht aktualisiert."},
	{"PWD_WAS_NOT_UPDATED_WITH_MSG",        "Ihr Kennwort wurde nicht aktualisiert.\n{0}"},

        // Tell user to choose new charset

        {"WRITE_ENCODING_MSG_DEFAULT_ENCODING",
             "Die zu speichernde Datei enthält Zeichen, die nicht mit "
             + "dem Systemzeichensatz dargestellt werden können.\nWählen Sie einen anderen Zeichensatz."},

        {"WRITE_ENCODING_MSG_SPECIFIC_ENCODING",
             "Die zu speichernde Datei enthält Zeichen, die nicht in {0} dargestellt werden können.\n"
             + "Wählen Sie einen anderen Zeichensatz."},


        {"ADD_FAVORITES_TITLE",                        "Zu Favoriten hinzufügen"},
        {"ADD_FAVORITES_OK",                           "OK"},
        {"ADD_FAVORITES_CANCEL",                       "Abbrechen"},
        {"ADD_FAVORITES_HELP",                         "Hilfe"},
        {"ADD_FAVORITE_ADDING_CONNECTION",             "Die aktuelle Verbindung zur Liste der Favoriten hinzufügen."},
        {"ADD_FAVORITE_ADDING_FILE",                   "Die geöffnete Datei '{0}' der Liste der Favoriten hinzufügen."},
        {"ADD_FAVORITE_ADDING_SQL",                    "Die aktuellen SQL-Anweisungen der Liste der Favoriten hinzufügen."},
        {"ADD_FAVORITE_ADDING_SQL_FROM_HISTORY",       "SQL-Code aus im Verlauf ausgewählten Anweisungen wird der Liste der Favoriten hinzugefügt."},
        {"ADD_FAVORITE_WHAT_TO_DO",                    "Was möchten Sie der Liste der Favoriten hinzufügen?"},
        {"ADD_FAVORITE_RB_ADD_CONNECTION",             "Aktuelle &Verbindung hinzufügen"},
        {"ADD_FAVORITE_RB_ADD_FILE",                   "Die geöffnete &Datei '{0}' hinzufügen"},
        {"ADD_FAVORITE_RB_ADD_SQL",                    "SQL-A&nweisungen hinzufügen"},
        {"ADD_FAVORITE_NAME",                          "&Name:"},
        {"ADD_FAVORITE_DEFAULT_SQL_NAME",              "MyScript"},
        {"ADD_FAVORITE_NEW_FOLDER",                    "Neue&r Ordner..."},
        {"ADD_FAVORITE_CREATE_IN",                     "Erstellen &in:"},
        {"ADD_FAVORITE_NEW_FOLDER_TITLE",              "Neuer Favoriten-Ordner"},
        {"ADD_FAVORITE_DUPLICATE_NAME",                "Es ist bereits ein Element namens '{0}' in '{1}' vorhanden."},
        {"ADD_FAVORITE_SQL_TOO_LARGE",
             "Die aktuelle Gruppe von SQL-Anweisungen hat die maximal zulässige Größe von {0,number,integer} Zeichen überschritten.\n"
             + "Sie sollten das Skript in einer Datei speichern und diese stattdessen als Favorit hinzufügen."},
        {"ADD_FAVORITE_NEW_FOLDER_DESC",
             "Interactive SQL erstellt den folgenden Ordner zum Speichern der Elemente in der Liste der Favoriten."},
        {"ADD_FAVORITE_EMPTY_NAME",                    "Sie müssen einen Namen eingeben."},
        {"ADD_FAVORITE_CB_SAVE_PASSWORD",              "Das Verbindungskennwort &speichern"},
        {"ADD_FAVORITE_CB_CURRENT_SELECTION",          "&Nur die aktuell ausgewählten Anweisungen hinzufügen"},
        {"EDIT_SQL_TITLE",                             "SQL-Anweisungen bearbeiten"},
        {"EDIT_SQL_ABOUT",                             "Dieses Fenster zur Bearbeitung der SQL-Anweisungen für '{0}' verwenden."},
        {"EDIT_SQL_SAVE",                              "&Speichern"},
        {"EDIT_SQL_CANCEL",                            "Abbrechen"},
        {"EDIT_SQL_HELP",                              "Hilfe"},
        {"EDIT_SQL_EXCEED_SIZE_LIMIT",
             "Die aktuelle Gruppe von SQL-Anweisungen hat die maximal zulässige Größe von {0} überschritten.\n"
             + "Sie sollten das Skript stattdessen in einer Datei speichern."},
        {"MOVE_FAVORITE_TITLE",                        "Favoriten verschieben"},
        {"MOVE_FAVORITE_ABOUT",                        "Ordner auswählen, in den '{0}' verschoben werden soll."},
        {"MOVE_FAVORITE_MOVE_TO",                      "&Verschieben in:"},
        {"MOVE_FAVORITE_OK",                           "OK"},
        {"MOVE_FAVORITE_CANCEL",                       "Abbrechen"},
        {"MOVE_FAVORITE_HELP",                         "Hilfe"},
        {"ORGANIZE_FAVORITES_TITLE",                   "Favoriten organisieren"},
        {"ORGANIZE_FAVORITES_ABOUT",                   "Organisieren Sie die Liste der Favoriten in diesem Fenster.\n"
                                                       + "Verschieben Sie Elemente durch Ziehen und Ablegen an eine neue Position."},
        {"ORGANIZE_FAVORITES_FAVORITES_LABEL",         "&Favoriten:"},
        {"ORGANIZE_FAVORITES_EDIT",                    "&Bearbeiten..."},
        {"ORGANIZE_FAVORITES_DELETE",                  "Lös&chen"},
        {"ORGANIZE_FAVORITES_RENAME",                  "U&mbenennen"},
        {"ORGANIZE_FAVORITES_MOVE",                    "&Verschieben..."},
        {"ORGANIZE_FAVORITES_MOVE_UP",                 "Nach &oben"},
        {"ORGANIZE_FAVORITES_MOVE_DOWN",               "Nach &unten"},
        {"ORGANIZE_FAVORITES_NEW_FOLDER",              "Neue&r Ordner..."},
        {"ORGANIZE_FAVORITES_CLOSE",                   "Schließen"},
        {"ORGANIZE_FAVORITES_HELP",                    "Hilfe"},
        {"ORGANIZE_FAVORITES_INVALID_MOVE_FOLDER",     "Verschieben an eine Position in '{0}' nicht möglich.\n"
                                                       + "Wählen Sie eine andere Position."},
        {"ORGANIZE_FAVORITES_EMPTY_NAME",              "Sie müssen einen Namen eingeben."},
        {"ORGANIZE_FAVORITES_DUPLICATE_NAME",          "Es ist bereits ein Element namens '{0}' in '{1}' vorhanden."},
        {"ORGANIZE_FAVORITES_CONFIRM_DELETION",        "Wollen Sie '{0}' wirklich aus der Liste der Favoriten löschen?"},
        {"ORGANIZE_FAVORITES_CONFIRM_FOLDER_DELETION", "Wollen Sie den Ordner '{0}' und alle darin enthaltenen Favoriten wirklich löschen?"},
        {"ORGANIZE_FAVORITES_RENAME_PROMPT",           "Geben Sie den Namen für dieses Element der Favoriten ein."},
        {"IMPORT_FAVORITES_FILE_TITLE",                "Zu importierende Favoriten-Datei auswählen"},
        {"IMPORT_FAVORITES_IMPORT",                    "Importieren"},
        {"IMPORT_FAVORITES_FOLDER_EXISTS",             "Ordner '{0}' ist bereits vorhanden"},
        {"IMPORT_FAVORITES_ITEM_EXISTS",               "Favorit '{0}' ist bereits vorhanden"},
        {"IMPORT_FAVORITES_WHAT_TO_DO",                "Beim Versuch, '{0}' zu importieren, wurde ein Konflikt festgestellt.\n"
                                                       + "Vorgehensweise auswählen."},
        {"IMPORT_FAVORITES_RB_MERGE",                  "Inhalt von Ordner '{0}' mit aktuell vorhandenem Ordner &zusammenführen"},
        {"IMPORT_FAVORITES_RB_RENAME",                 "Importiertes Element umbe&nennen"},
        {"IMPORT_FAVORITES_RB_REPLACE",                "Aktuell vorhandenes Element &ersetzen"},
        {"IMPORT_FAVORITES_RB_IGNORE",                 "'{0}' &nicht importieren"},
        {"IMPORT_FAVORITES_OK",                        "OK"},
        {"IMPORT_FAVORITES_CANCEL",                    "Abbrechen"},
        {"IMPORT_FAVORITES_HELP",                      "Hilfe"},
        {"IMPORT_FAVORITES_GENERAL_ERROR",             "Problem beim Versuch, die Favoritendatei zu importieren:\n{0}"},
        {"EXPORT_FAVORITES_FILE_TITLE",                "Speicherort der Exportdatei auswählen"},
        {"EXPORT_FAVORITES_EXPORT",                    "Export"},
        {"EXPORT_FAVORITES_GENERAL_ERROR",             "Problem beim Versuch, Favoriten in die Datei zu exportieren:\n{0}"},
        {"EXPORT_FAVORITES_OVERWRITE_FILE_PROMPT",     "{0} ist bereits vorhanden.\nMöchten Sie die Datei ersetzen?"},
        {"Contains {0} item(s)",                       "Enthält {0} Element(e)"},
        {"DELETE_FAVORITE_MENU",                       "&Löschen"},
        {"RENAME_FAVORITE_MENU",                       "U&mbenennen"},
        {"OPEN_FAVORITE_MENU",                         "Ö&ffnen"},
        {"OPEN_IN_NEW_TAB_FAVORITE_MENU",              "In neuer &Registerkarte öffnen"},
        {"INSERT_FAVORITE_MENU",                       "&Einfügen"},
        {"EDIT_FAVORITE_MENU",                         "&Bearbeiten"},
        {"EMPTY_FAVORITE_MENU",                        "(Leer)"},
        {"FAVORITE_FILE_DOES_NOT_EXIST",               "Die Datei '{0}' existiert nicht.\n"
                                                       + "Wollen Sie sie aus der Liste der Favoriten entfernen?"},
	{"FAVORITES_LIST_ROOT_NAME",                   "Favoriten"},
        {"FAVORITES_EDIT_CONNECTION_TITLE",            "Verbindung bearbeiten"},
        {"FAVORITES_EDIT_LOCATION_TITLE",              "Speicherort der Datei auswählen"},
	{"FAVORITES_EDIT_LOCATION_ACCEPT_TEXT",		"&Auswählen"},

	// editor context menu items
	{"EDITOR_MENU_SELECT_LINE",				"&Zeile auswählen"},
	{"EDITOR_MENU_SELECT_STATEMENT",			"An&weisung auswählen"},

	// change password dialog strings
	{"CHANGE_PASSWORD_TITLE",           "Verbinden"},
	{"CHANGE_PASSWORD_TEXT",            "Ihr Kennwort ist abgelaufen. Geben Sie ein neues Kennwort ein."},

        // shape file importer
        {"SHAPEFILE_IMPORTER_COPYING_SHAPEFILES",       "Formdateien auf den Server kopieren"},
        {"SHAPEFILE_IMPORTER_LOADING_DATA",             "Formdateidaten in {0} laden"},
        {"SHAPEFILE_IMPORTER_REMOVING_TEMP_FILES",      "Temporärdateien bereinigen"},
        {"SHAPEFILE_IMPORTER_SHAPEFILE_LOADED",         "Formdatei ist geladen"},
        {"SHAPEFILE_IMPORTER_GEOMETRY_DATA_PLACEHOLDER", "(Räumliche Daten)"},

        // File already open messages
        {"FAO_TITLE",                                    "Öffnen"},
        {"FAO_FILE_IS_ALREDY_OPEN",                      "Die Datei \"{0}\" ist bereits in einem anderen Interactive SQL-Fenster geöffnet."},
        {"FAO_WHAT_DO_YOU_WANT_TO_DO",                   "Was möchten Sie jetzt tun?"},
        {"FAO_OPEN_IT_ANYWAY",                           "&Dennoch öffnen"},
        {"FAO_SWITCH_TO_EXISTING_WINDOW",                "Zum &vorhandenen Fenster wechseln"},
        {"FAO_OK",                                       "OK"},
        {"FAO_CANCEL",                                   "Abbrechen"},
        {"FAO_ERR_SELECT_A_WINDOW",                      "Sie müssen ein Fenster auswählen."}
    };

    /**
     * Returns the table itself rather than a copy, so each call yields the same array object. Any
     * change made to that array through one caller would be seen by every later caller.
     */
    @Override
    public Object[][] getContents()
    {
	// Hands back every row in declaration order. This includes the two rows keyed "Cancel" and the
	// two keyed "{0} {1}", which carry identical German text, so whichever of each pair resolves a
	// lookup gives the same result.
	return _contents;
    }
}
