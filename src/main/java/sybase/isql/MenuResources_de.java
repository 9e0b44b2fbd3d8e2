/*
 * Supplies German display text for the keys declared in MenuResourcesBase, as a table of key
 * constant and label that getContents hands out. Each key declared in the base class has a row
 * here, grouped under the menu headings File, Edit, SQL, Data, Results, Favorites, Tools, Window
 * and Help. Letters outside ASCII, such as the umlauts and the sharp s, are written as backslash-u
 * escapes. Java turns these into characters before it parses the source, so the strings hold the
 * real letters and the file itself stays ASCII.
 */
package sybase.isql;

/**
 * Public although its superclass is package-private; the inherited key constants have package
 * access, so only code in sybase.isql can refer to them by name.
 */
public class MenuResources_de extends MenuResourcesBase {
    /**
     * Each row is a two-element Object array, key first and text second. Most menu labels have an
     * ampersand before one letter, while the hints, NO_RESULT_SETS, NONE and TABS_MENU_ITEM_TEXT
     * have none. RESULT_SET_X and TABS_MENU_ITEM_TEXT hold MessageFormat-style patterns with
     * numbered arguments. The trailing comma inside the SCC_PROPERTIES row is allowed in a Java
     * array initializer and adds no third element. When a key is added to MenuResourcesBase, it
     * needs a row here and one in the French table so that both tables still cover every key.
     */
    static final Object[][] _contents = {
 
    { FILE                , "&Datei" },
             { NEW                 , "&Neu" },
             { OPEN                , "\u00d6&ffnen..." },
	     { OPEN_PLAN           , "Pl&an \u00f6ffnen..." },

	     { SAVE_QUERY	    	    , "&Speichern" },
	     { SOURCE_CONTROL          , "&Versionsverwaltung" },
	     { SAVE_QUERY_AS           , "Speichern &unter..." },
	     { PRINT_QUERY             , "&Drucken..." },
	     { RUN_SCRIPT	    , "S&kript ausf\u00fchren..." },      
	     { EXIT		    , "&Beenden" },

	     { SCC_OPEN			, "Versionsverwaltungspro&jekt \u00f6ffnen..." },
	     { SCC_GET			, "Abru&fen..." },
	     { SCC_CHECKOUT		, "&Auschecken..." },
	     { SCC_CHECKIN		, "&Einchecken..." },
	     { SCC_UNDO_CHECKOUT	, "Auschecken &r\u00fcckg\u00e4ngig machen..." },
	     { SCC_DIFF			, "Versionen ver&gleichen..." },
	     { SCC_HISTORY		, "&Verlauf" },
	     { SCC_PROPERTIES	    	, "Eigens&chaft\u0065n...", },
	     { SCC_RUN			, "Versionsverwaltungs&manager ausf\u00fchren" },
 
    { EDIT                , "&Bearbeiten" },
	     { UNDO                , "&R\u00fcckg\u00e4ngig" },
	     { REDO                , "&Wiederherstellen" },
	     { CUT                 , "A&usschneiden" },       
	     { COPY                , "&Kopieren" },       
             { PASTE               , "&Einf\u00fcgen" },      
	     { DELETE              , "&L\u00f6schen" },

	     { ADVANCED                    , "&Erweitert" },
	     { CLEAR_SQL                   , "Er&gebnisse schlie\u00dfen" },      
	     { INSERT_FILE                 , "&Datei einf\u00fcgen..." },	     
	     { FIND_REPLACE                , "Su&chen/Ersetzen..." },
	     { FIND_NEXT                   , "Weitersuc&hen" },
	     { GO_TO_LINE                  , "&Gehe zu..." },
	     { SELECT                      , "A&usw\u00e4hlen" },	     
	     { OPEN_TEXT_COMPLETER         , "&Textvervollst\u00e4ndigung \u00f6ffnen" },
	     { INDENT_TEXT_LEFT            , "Zeileneinzug &verringern" },
	     { INDENT_TEXT_RIGHT           , "Zeileneinzug er&h\u00f6hen" },	     
	     { ADD_REMOVE_DASH_COMMENT     , "&Bindestrich-Kommentarzeichen hinzuf\u00fcgen/entfernen" },
	     { ADD_REMOVE_SLASH_COMMENT    , "&Schr\u00e4gstrich-Kommentarzeichen hinzuf\u00fcgen/entfernen" },
	     { SELECT_ALL      , "&Alle ausw\u00e4hlen" },
	     { SELECT_LINE      , "&Zeile ausw\u00e4hlen" },
	     { SELECT_STATEMENT      , "An&weisung ausw\u00e4hlen" },
	     { SELECT_NEXT_STATEMENT      , "&N\u00e4chste Anweisung ausw\u00e4hlen" },
	     { SELECT_PREV_STATEMENT      , "&Vorherige Anweisung ausw\u00e4hlen" },
 
	     
     { SQL                      , "&SQL" },
	     { EXECUTE                  , "&Ausf\u00fchren" },
	     { EXECUTE_HINT             , "Alle SQL-Anweisungen ausf\u00fchren" },
	     { EXECUTE_SELECTION        , "Mar&kierte Anweisungen ausf\u00fchren" },
	     { EXECUTE_SELECTION_HINT   , "Markierte Anweisungen ausf\u00fchren" },     
	     { SINGLE_STEP              , "&Einzelschritt" },
	     { STOP                     , "&Stopp" },
	     { STOP_HINT                , "SQL-Anweisung unterbrechen" },
	     { PREVIOUS_SQL             , "V&orherige SQL-Anweisung" },
	     { PREVIOUS_SQL_HINT        , "Vorherige SQL-Anweisung wieder aufrufen" },
	     { SQL_HISTORY              , "Verlau&f..." },
	     { SQL_HISTORY_HINT         , "Liste vergangener SQL-Anweisungen aufrufen" },
	     { NEXT_SQL                 , "&N\u00e4chste SQL-Anweisung" },
	     { NEXT_SQL_HINT            , "N\u00e4chste SQL-Anweisung wieder aufrufen" },
	     { START_LOGGING            , "P&rotokollierung starten..." },
	     { STOP_LOGGING             , "&Protokollierung stoppen" },
	     { CONNECT                  , "&Verbinden..." },
	     { CONNECT_HINT             , "Mit einer Datenbank verbinden" },
	     { DISCONNECT               , "&Trennen" },
	     { DISCONNECT_HINT          , "Verbindung zur Datenbank trennen" },
	     { COMMIT                   , "Festsc&hreiben" },
	     { ROLLBACK                 , "&Zur\u00fccksetzen" },
 	     
    { DATA               , "Da&ten" },
	     { SAVE_RESULTS       , "&Exportieren..." },
	     { IMPORT             , "&Importieren..." },	     
	     
       { SHOW_RESULTS_AS_GRID     , "Ergebnisse als &abrollbare Tabelle anzeigen" },
 	     { SHOW_RESULTS_AS_TEXT     , "Ergebnisse als &Text anzeigen" },
	     { NO_RESULT_SETS           , "Keine Ergebnismengen" },
	     { RESULT_SET_X             , "Ergebnismenge &{0,number,integer}" },
 
             { RESULTS                  , "&Ergebnisse"},
  {FAVORITES                  , "F&avoriten"},
             {ADD_TO_FAVORITES           , "Zu Favoriten &hinzuf\u00fcgen.."},
             {ORGANIZE_FAVORITES         , "Favoriten &organisieren..."},
             {SHOW_FAVORITES             , "Favoriten &anzeigen"},
             {IMPORT_FAVORITES           , "Favoriten &importieren..."},
             {EXPORT_FAVORITES           , "Favoriten &exportieren..."},
 
	     { TOOLS                , "E&xtras" },
	     { LOOKUP_TABLE         , "Tabelle&nnamen nachschlagen..." },
	     { LOOKUP_PROCEDURE     , "&Prozedurnamen nachschlagen..." },
	     { EDIT_QUERY           , "&Abfrage bearbeiten" },
	     { INDEX_WIZARD         , "In&dexberater" },
	     { OPEN_PLAN_VIEWER     , "Planan&zeige" },
	     { OPEN_PLAN_DIFF       , "Pl\u00e4ne &vergleichen" },
	     { OPEN_SPATIAL_VIEWER  , "&Spatial Viewer" },
	     { OPEN_LOCKING_VIEWER  , "Loc&king Viewer" },
	     { OPEN_SQLA_PROFILER   , "SQL &Anywhere Profiler" },      
	     { OPTIONS              , "&Optionen..." },      

    { WINDOW, "&Fenster" },
		   { CLOSE_TAB, "&Registerkarte schlie\u00dfen" },
		   { CLOSE_WINDOW, "&Fenster schlie\u00dfen" },
		   { NONE, "(Keines)" },
		   { NEW_WINDOW, "&Neues Fenster" },
		   { NEW_TAB, "Neue &Registerkarte" },
		   { NEW_UNCONNECTED_TAB, "Neue nicht &verbundene Registerkarte" },
		   { SELECT_NEXT_TAB, "&N\u00e4chste Registerkarte ausw\u00e4hlen" },
		   { SELECT_PREVIOUS_TAB, "&Vorherige Registerkarte ausw\u00e4hlen" },
 
 
		   { TABS, "Register&karten" },
		   { TABS_MENU_ITEM_TEXT, "{0}. {1}" },
   
    { HELP            , "&Hilfe" },
             { HELP_INDEX      , "Interactive SQL-&Hilfe" },
             { HELP_SQL_SYNTAX , "&SQL-Syntax" },
	     { HELP_KEYBOARD_SHORTCUTS, "&Tastenk\u00fcrzel" },
             { ONLINE_RESOURCES, "SQL Anywhere-&Online-Ressourcen" },
             { ABOUT           , "&Info \u00fcber Interactive SQL" },
	     { CHECK_FOR_SOFTWARE_UPDATES,"&Updates suchen" }
   };

    /**
     * Returns the static table itself, not a copy, so every call yields the same array. A change a
     * caller makes to a row would be seen by all later callers and by every instance of this
     * class.
     */
    @Override
    public 
	Object[][] getContents() {
	// Because _contents is a static field, the table is built once, when the class is initialised,
	// rather than once per instance.
	return _contents;
    }

 }
