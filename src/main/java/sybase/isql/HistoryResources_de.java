package sybase.isql;

/**
 * German text for the history dialog, its Tools button, its context menus and its details window.
 * The fr and ja tables use the same keys, and only the second column differs between them.
 */
public class HistoryResources_de extends HistoryResourcesBase
{
    /**
     * Each row is {key, text}, and the keys match across the three tables. Placeholders use
     * java.text.MessageFormat syntax. {0} and {1} bind by index, not by position, so a translation
     * may move them within the sentence. A doubled quote, as in ''{0}'', prints one literal quote,
     * so the database name appears between single quotes. With #.## a value of 1.234 shows as 1.23
     * and 2.0 as 2. With ##.# a value of 12.34 shows as 12.3. The integer style rounds to a whole
     * number, so 12.6 shows as 13. In dates, E gives the abbreviated weekday name, and short picks
     * the shortest date or time form. In menu and button text, & sits directly before the chosen
     * letter. \n splits each confirmation into a question line and a warning line.
     */
    static final Object[][] _contents = {
        { "CommandHistory", "Verlauf" },                      // Command History dialog title
        { "CopyButtonTooltip", "Kopieren" },                 // copy button tooltip
        { "DeleteButtonTooltip", "Markiertes Element löschen" },           // delete button tooltip
        { "SaveButtonTooltip", "Verlauf als .SQL-Datei speichern" },              // save button tooltip
        { "OK", "OK" },                                   // OK button text
        { "Cancel", "Abbrechen" },                               // Cancel button text
        { "ConfirmClear", "Möchten Sie wirklich alle Anweisungen aus dem Verlauf löschen?\nDiese Aktion kann nicht rückgängig gemacht werden." },    // clearing history confirmation dialog
        { "CONFIRM_DELETE", "Möchten Sie wirklich die ausgewählten Anweisungen löschen?\nDiese Aktion kann nicht rückgängig gemacht werden." },  // deleting history item confirmation dialog
        { "SEARCH", "Suchen" },                               // Search button text
        { "TOOLS_BUTTON", "E&xtras" },						// Tools button text
        { "SHOW_LABEL", "&Anzeigen:" },				// "Show:" label
        { "SHOW_SQL_FROM_WINDOW", "In diesem Fenster ausgeführte SQL-Anweisungen" },				// Filter drop-down list: "from this Window"
        { "SHOW_SQL_FROM_TAB", "Auf dieser Registerkarte ausgeführte SQL-Anweisungen" },					   // Filter drop-down list: "from this Tab"
        { "SHOW_SQL_RUN_ON_DATABASE", "In ''{0}'' ausgeführte SQL-Anweisungen" },		   // Filter drop-down list: "run on database"
        { "SHOW_SQL_RUN_ON_ALL_DATABASES", "In allen Datenbanken ausgeführte SQL-Anweisungen" },  // Filter drop-down list: "run on all databases"
		{ "TIME_SORT_ORDER_ASC_TOOLTIP", "Ältere Anweisungen sind zuerst aufgelistet" },
		{ "TIME_SORT_ORDER_DESC_TOOLTIP", "Neuere Anweisungen sind zuerst aufgelistet" },
        { "TIME", "Uhrzeit" },					    // time column header text
		{ "SQLStatements", "SQL-Anweisungen" },		// SQL Statements column header text
        { "TOOLS_COPY_HISTORY", "Ausgewählte SQL-Anweisungen &kopieren" },        // Tools / Copy Selected SQL...
        { "TOOLS_EXPORT_HISTORY", "Ausgewählte SQL-Anweisungen &exportieren..." },        // Tools / Export Selected SQL...
        { "TOOLS_DELETE_HISTORY", "Ausgewählte SQL-Anweisungen &löschen" },        // Tools / Delete Selected SQL
        { "TOOLS_CLEAR_HISTORY", "Gesamten &Verlauf löschen" },        // Tools / Clear All History
        { "TIME_FORMAT_MS", "{0,number,integer} ms" },		// time format: milliseconds
        { "TIME_FORMAT_SEC", "{0,number,#.##} s" },					  // time format: seconds
        { "TIME_FORMAT_SEC2", "{0,number,##.#} s" },				 // time format: seconds
        { "TIME_FORMAT_MIN_SEC", "{0,number,integer} min, {1,number,integer} s" },	// time format: minutes & seconds
        { "TIME_FORMAT_HR_MIN", "{0,number,integer} h, {1,number,integer} min" },	 // time format: hours & minutes
        { "DATE_FORMAT_TODAY", "Heute {0,time,short}" },								// date format: today
        { "DATE_FORMAT_YESTERDAY", "Gestern {0,time,short}" },							   // date format: yesterday
        { "DATE_FORMAT_PAST_WEEK", "{0,date,E} {0,time,short}" },						// date format: past week
        { "DATE_FORMAT_OLD", "{0,date,short} {0,time,short}" },						// date format: more than a week old
		{ "TIMESTAMP_LABEL", "Datum:" },							// label for Timestamp in History Details window
		{ "EXECUTION_TIME_LABEL", "Ausführungszeit:" },							// label for Execution Time in History Details window
		{ "ROWS_FETCHED_LABEL", "Abgerufene Zeilen:" },							// label for Rows Fetched in History Details window
		{ "RESULT_SETS_LABEL", "Ergebnismengen:" },							// label for Result Sets in History Details window
		{ "UPDATE_COUNTS_LABEL", "Aktualisierungsanzahlen:" },					// label for Update Counts in History Details window
		{ "MENU_COPY", "&Kopieren" },								// "Copy" submenu text
		{ "MENU_SEND_TO", "&Senden an" },							// "Send to" submenu text
		{ "MENU_SEND_TO_EDITOR", "SQL &Editor" },						  // "Send to" / "Editor" submenu text
		{ "MENU_SEND_TO_FAVORITE", "&Favorit" },						  // "Send to" / "Favorite" submenu text
		{ "MENU_DELETE", "&Löschen" },							  // "Delete" submenu text
		{ "MENU_DELETE_SELECTED_STATEMENTS", "&Ausgewählte Anweisungen" },   // "Delete" / "Selected statements" submenu text
		{ "MENU_DELETE_HISTORY", "&Verlauf" },					// "Delete" / "History" submenu text
		{ "MENU_SAVE_HISTORY", "Verlauf s&peichern" },					// "Save history" submenu text
		{ "SELECT_ALL", "Alle &markieren" },						// "Select all" submenu text
		{ "MENU_GOTO_SQL", "&Gehe zu SQL" },					// "Go to SQL" submenu text
		{ "MENU_HELP", "&Hilfe" },							  // "Help" submenu text
		{ "MENU_HELP_FOR_STATEMENT", "Für \"{0}\"" },		   // "Help" / <statement> submenu text
		{ "MENU_HELP_FOR_ERROR", "Für Fehler {0,number,integer}" }, // "Help" / <error code> submenu text
		{ "MENU_OPTIONS", "&Optionen" },				// "Options" submenu text
        { "SQL_ERROR_HELP_LINK", "Hilfe für diesen Fehler anzeigen" }, // history dialog only - help link
		{ "ERR_STATEMENT_NOT_IN_EDITOR", "Die Anweisung befindet sich nicht mehr im Editor." },		// error: statement not in editor
		{ "ERR_NO_HELP_FOR_ERROR_CODE", "Für Fehlercode {0,number,integer} ist keine Hilfe verfügbar." },			 // error: no help for this error code
		{ "ERR_NO_HELP_FOR_SQL", "Für \"{0}\" ist keine Hilfe verfügbar." },					   // error: no help for this statement
		{ "WARNING_HISTORY_ITEM_IS_FILTERED_OUT", "Durch den aktuellen Filter wurde die Anweisung aus der Liste entfernt.\nMöchten Sie den Filter entfernen, damit die Anweisung angezeigt werden kann?" },
	};

    /**
     * Returns the static array itself rather than a copy, so any change made through the result is
     * seen by every later caller.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
}
