package sybase.isql;

/**
 * French text for the same keys as the de and ja tables. Only the second column differs between
 * them.
 */
public class HistoryResources_fr extends HistoryResourcesBase
{
    /**
     * Each row is {key, text}. Placeholders use java.text.MessageFormat syntax. Arguments bind by
     * index, so {0} and {1} may sit anywhere in the sentence. With #.## a value of 1.234 shows as
     * 1.23 and 2.0 as 2. With ##.# a value of 12.34 shows as 12.3. The integer style rounds, so
     * 12.6 shows as 13. E yields the abbreviated weekday name, and short picks the shortest date
     * or time form. Unlike the de table, the database name in SHOW_SQL_RUN_ON_DATABASE has no
     * quotes around it. Labels end in " :" with a space before the colon. \n splits each
     * confirmation into a question line and a warning line. In menu and button text, & sits
     * directly before the chosen letter.
     */
    static final Object[][] _contents = {
        { "CommandHistory", "Historique" },                      // Command History dialog title
        { "CopyButtonTooltip", "Copie" },                 // copy button tooltip
        { "DeleteButtonTooltip", "Supprime l'élément sélectionné" },           // delete button tooltip
        { "SaveButtonTooltip", "Enregistre l'historique en tant que fichier .SQL" },              // save button tooltip
        { "OK", "OK" },                                   // OK button text
        { "Cancel", "Annuler" },                               // Cancel button text
        { "ConfirmClear", "Etes-vous sûr de vouloir supprimer l'intégralité des instructions dans l'historique ?\nCette action ne peut pas être annulée." },    // clearing history confirmation dialog
        { "CONFIRM_DELETE", "Etes-vous sûr de vouloir supprimer les instructions sélectionnées ?\nCette action ne peut pas être annulée." },  // deleting history item confirmation dialog
        { "SEARCH", "Rechercher" },                               // Search button text
        { "TOOLS_BUTTON", "Ou&tils" },						// Tools button text
        { "SHOW_LABEL", "Affich&er :" },				// "Show:" label
        { "SHOW_SQL_FROM_WINDOW", "Le SQL exécuté dans cette fenêtre" },				// Filter drop-down list: "from this Window"
        { "SHOW_SQL_FROM_TAB", "Le SQL exécuté dans cet onglet" },					   // Filter drop-down list: "from this Tab"
        { "SHOW_SQL_RUN_ON_DATABASE", "Le SQL exécuté sur {0}" },		   // Filter drop-down list: "run on database"
        { "SHOW_SQL_RUN_ON_ALL_DATABASES", "Le SQL exécuté sur toutes les bases de données" },  // Filter drop-down list: "run on all databases"
		{ "TIME_SORT_ORDER_ASC_TOOLTIP", "Les instructions les plus anciennes apparaissent en premier dans la liste." },
		{ "TIME_SORT_ORDER_DESC_TOOLTIP", "Les instructions les plus récentes apparaissent en premier dans la liste." },
        { "TIME", "Heure" },					    // time column header text
		{ "SQLStatements", "Instructions SQL" },		// SQL Statements column header text
        { "TOOLS_COPY_HISTORY", "&Copier le SQL sélectionné" },        // Tools / Copy Selected SQL...
        { "TOOLS_EXPORT_HISTORY", "&Exporter le SQL sélectionné" },        // Tools / Export Selected SQL...
        { "TOOLS_DELETE_HISTORY", "&Supprimer le SQL sélectionné" },        // Tools / Delete Selected SQL
        { "TOOLS_CLEAR_HISTORY", "E&ffacer tout l'historique" },        // Tools / Clear All History
        { "TIME_FORMAT_MS", "{0,number,integer} ms" },		// time format: milliseconds
        { "TIME_FORMAT_SEC", "{0,number,#.##} s" },					  // time format: seconds
        { "TIME_FORMAT_SEC2", "{0,number,##.#} s" },				 // time format: seconds
        { "TIME_FORMAT_MIN_SEC", "{0,number,integer} mn {1,number,integer} s" },	// time format: minutes & seconds
        { "TIME_FORMAT_HR_MIN", "{0,number,integer} h {1,number,integer} mn" },	 // time format: hours & minutes
        { "DATE_FORMAT_TODAY", "Aujourd'hui {0,time,short}" },								// date format: today
        { "DATE_FORMAT_YESTERDAY", "Hier {0,time,short}" },							   // date format: yesterday
        { "DATE_FORMAT_PAST_WEEK", "{0,date,E} {0,time,short}" },						// date format: past week
        { "DATE_FORMAT_OLD", "{0,date,short} {0,time,short}" },						// date format: more than a week old
		{ "TIMESTAMP_LABEL", "Date :" },							// label for Timestamp in History Details window
		{ "EXECUTION_TIME_LABEL", "Durée d'exécution :" },							// label for Execution Time in History Details window
		{ "ROWS_FETCHED_LABEL", "Lignes lues :" },							// label for Rows Fetched in History Details window
		{ "RESULT_SETS_LABEL", "Jeux de résultats :" },							// label for Result Sets in History Details window
		{ "UPDATE_COUNTS_LABEL", "Décomptes de mise à jour :" },					// label for Update Counts in History Details window
		{ "MENU_COPY", "&Copier" },								// "Copy" submenu text
		{ "MENU_SEND_TO", "E&nvoyer à" },							// "Send to" submenu text
		{ "MENU_SEND_TO_EDITOR", "&Editeur SQL" },						  // "Send to" / "Editor" submenu text
		{ "MENU_SEND_TO_FAVORITE", "&Favori" },						  // "Send to" / "Favorite" submenu text
		{ "MENU_DELETE", "&Supprimer" },							  // "Delete" submenu text
		{ "MENU_DELETE_SELECTED_STATEMENTS", "Instructions sé&lectionnées" },   // "Delete" / "Selected statements" submenu text
		{ "MENU_DELETE_HISTORY", "H&istorique" },					// "Delete" / "History" submenu text
		{ "MENU_SAVE_HISTORY", "En&registrer l'historique" },					// "Save history" submenu text
		{ "SELECT_ALL", "Sélectionner &tout" },						// "Select all" submenu text
		{ "MENU_GOTO_SQL", "Atteindre le S&QL" },					// "Go to SQL" submenu text
		{ "MENU_HELP", "&Aide" },							  // "Help" submenu text
		{ "MENU_HELP_FOR_STATEMENT", "Sur \"{0}\"" },		   // "Help" / <statement> submenu text
		{ "MENU_HELP_FOR_ERROR", "Sur l'erreur {0,number,integer}" }, // "Help" / <error code> submenu text
		{ "MENU_OPTIONS", "&Options" },				// "Options" submenu text
        { "SQL_ERROR_HELP_LINK", "Afficher l'aide sur cette erreur" }, // history dialog only - help link
		{ "ERR_STATEMENT_NOT_IN_EDITOR", "L'instruction n'est plus affichée dans l'éditeur." },		// error: statement not in editor
		{ "ERR_NO_HELP_FOR_ERROR_CODE", "Il n'existe pas d'aide sur le code d'erreur {0,number,integer}." },			 // error: no help for this error code
		{ "ERR_NO_HELP_FOR_SQL", "Il n'existe pas d'aide sur \"{0}\"." },					   // error: no help for this statement
		{ "WARNING_HISTORY_ITEM_IS_FILTERED_OUT", "Le filtre actuel a retiré l'instruction de la liste.\nSouhaitez-vous le supprimer pour que l'instruction redevienne visible ?" },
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
