/*
 * Supplies French display text for the keys declared in MenuResourcesBase, as a table of key
 * constant and label that getContents hands out. Each key declared in the base class has a row
 * here, in the same grouping as the German table, so the two locale classes cover the same keys.
 * Accented letters are written as backslash-u escapes that Java turns into characters before
 * parsing, so each string holds the real letter.
 */
package sybase.isql;

/**
 * Public subclass of the package-private base; it adds no fields or methods beyond the table and
 * its accessor, and the key constants keep package access.
 */
public class MenuResources_fr extends MenuResourcesBase {
    /**
     * Rows are two-element Object arrays, key first and text second. The ampersand sits in a
     * different place in UNDO ("A&nnuler") and ROLLBACK ("&Annuler") although the word is the
     * same. Many French values contain an apostrophe, as in "l'extraction", but the two pattern
     * values, RESULT_SET_X and TABS_MENU_ITEM_TEXT, contain none. That matters because
     * java.text.MessageFormat treats a single quote as a quoting character. If one of those
     * patterns needs an apostrophe, it must be written as two quotes.
     */
    static final Object[][] _contents = {
	{ FILE                , "&Fichier" },
	{ NEW                 , "&Nouveau" },
	{ OPEN                , "&Ouvrir..." },
	{ OPEN_PLAN           , "Ou&vrir un plan..." },
	{ SAVE_QUERY          , "&Enregistrer" },
	{ SOURCE_CONTROL      , "Ges&tion du code source" },
	{ SAVE_QUERY_AS       , "Enregistrer &sous..." },
	{ PRINT_QUERY         , "&Imprimer..." },
	{ RUN_SCRIPT	      , "E&x\u00e9cuter un script..." },
	{ EXIT                , "&Quitter" },
	
	{ SCC_OPEN            , "&Ouvrir un projet de gestion du code source..." },
	{ SCC_GET             , "O&btenir..." },
	{ SCC_CHECKOUT        , "E&xtraire..." },
	{ SCC_CHECKIN         , "Arch&iver..." },
	{ SCC_UNDO_CHECKOUT   , "Ann&uler l'extraction..." },
	{ SCC_DIFF            , "&Comparer les versions..." },
	{ SCC_HISTORY         , "&Historique" },
	{ SCC_PROPERTIES      , "P&ropri\u00e9t\u00e9s..." },
	{ SCC_RUN             , "Ex\u00e9cuter l'utilitaire de &gestion du code source" },
	
	{ EDIT                , "&Edition" },
	{ UNDO                , "A&nnuler" },
	{ REDO                , "&R\u00e9tablir" },
	{ CUT                 , "&Couper" },       
	{ COPY                , "Co&pier" },       
	{ PASTE               , "C&oller" },      
	{ DELETE              , "&Supprimer" },
	
	{ ADVANCED                    , "&Avanc\u00e9" },
	{ CLEAR_SQL                   , "Fermer les r\u00e9&sultats" },
	{ INSERT_FILE                 , "&Ins\u00e9rer un fichier..." },	     
	{ FIND_REPLACE                , "Rec&hercher/Remplacer..." },
	{ FIND_NEXT                   , "Rechercher s&uivant" },
	{ GO_TO_LINE                  , "Attein&dre..." },
	{ SELECT                      , "S\u00e9&lectionner" },	     
	{ OPEN_TEXT_COMPLETER         , "Ou&vrir le compl\u00e9teur de texte" },
	{ INDENT_TEXT_LEFT            , "&Diminuer le retrait" },
	{ INDENT_TEXT_RIGHT           , "&Augmenter le retrait" },	     
	{ ADD_REMOVE_DASH_COMMENT     , "Ajouter/Supprimer les commentaires signal\u00e9s par un &tiret double" },
	{ ADD_REMOVE_SLASH_COMMENT    , "Ajouter/Supprimer les commentaires signal\u00e9s par deux &barres obliques" },
	{ SELECT_ALL      , "S\u00e9lectionner &tout" },
	{ SELECT_LINE      , "S\u00e9lectionner la &ligne" },
	{ SELECT_STATEMENT      , "S\u00e9lectionner l'in&struction" },
	{ SELECT_NEXT_STATEMENT      , "S\u00e9lectionner l'instruction suiva&nte" },
	{ SELECT_PREV_STATEMENT      , "S\u00e9lectionner l'instruction &pr\u00e9c\u00e9dente" },
	
	{ SQL                   , "S&QL" },
	{ EXECUTE               , "&Ex\u00e9cuter" },
	{ EXECUTE_HINT          , "Ex\u00e9cute toutes les instructions SQL" },
	{ EXECUTE_SELECTION    , "E&x\u00e9cuter la s\u00e9lection" },
	{ EXECUTE_SELECTION_HINT    , "Ex\u00e9cute les instructions s\u00e9lectionn\u00e9es" },	     
	{ SINGLE_STEP	    , "&Mode pas \u00e0 pas" },
	{ STOP                  , "A&rr\u00eater" },
	{ STOP_HINT             , "Interrompt l'instruction SQL" },
	{ PREVIOUS_SQL          , "&SQL pr\u00e9c\u00e9dent" },
	{ PREVIOUS_SQL_HINT     , "Rappelle l'instruction SQL pr\u00e9c\u00e9dente" },
	{ SQL_HISTORY           , "&Historique..." },
	{ SQL_HISTORY_HINT      , "Ouvre une liste avec l'historique des instructions SQL" },
	{ NEXT_SQL              , "SQL suiva&nt" },
	{ NEXT_SQL_HINT         , "Rappelle l'instruction SQL suivante" },
	{ START_LOGGING         , "D\u00e9marrer la consi&gnation..." },
	{ STOP_LOGGING	    , "Arr\u00eater la c&onsignation" },
	{ CONNECT          , "&Connecter..." },
	{ CONNECT_HINT     , "Se connecter \u00e0 une base de donn\u00e9es" },
	{ DISCONNECT               , "&D\u00e9connecter" },
	{ DISCONNECT_HINT          , "Se d\u00e9connecter de la base de donn\u00e9es" },     
	{ COMMIT	    , "&Valider" },
	{ ROLLBACK	    , "&Annuler" },
	
	{ DATA                , "&Donn\u00e9es" },
	{ SAVE_RESULTS        , "&Exporter..." },
	{ IMPORT              , "&Importer..." },	     
	
	{ SHOW_RESULTS_AS_GRID, "Afficher les &r\u00e9sultats dans une table avec d\u00e9filement" },
	{ SHOW_RESULTS_AS_TEXT, "Afficher les r\u00e9sultats sous forme de &texte" },
	{ NO_RESULT_SETS      , "Aucun jeu de r\u00e9sultats" },
	{ RESULT_SET_X        , "Jeu de r\u00e9sultats &{0,number,integer}" },
	{ RESULTS               , "&R\u00e9sultats"},
	
	{ FAVORITES                  , "Fa&voris" },
	{ ADD_TO_FAVORITES           , "&Ajouter aux favoris" },
	{ ORGANIZE_FAVORITES         , "&Organiser les favoris" },
	{ SHOW_FAVORITES             , "Afficher les favori&s" },
	{ IMPORT_FAVORITES           , "&Importer les favoris..." },
	{ EXPORT_FAVORITES           , "&Exporter les favoris..." },
	
	{ TOOLS                , "&Outils" },
	{ LOOKUP_TABLE         , "Rechercher un nom de &table..." },
	{ LOOKUP_PROCEDURE     , "Rechercher un nom de &proc\u00e9dure..." },
	{ EDIT_QUERY           , "&Modifier la requ\u00eate" },
	{ INDEX_WIZARD         , "Assistant de param\u00e9trage d'ind&ex" },
	{ OPEN_PLAN_VIEWER     , "Fen\u00eatre d'afficha&ge du plan" },
	{ OPEN_PLAN_DIFF       , "&Comparer les plans" },
	{ OPEN_SPATIAL_VIEWER  , "Fen\u00eatre d'&affichage spatial" },
	
	{ OPEN_LOCKING_VIEWER  , "Fen\u00eatre d'informations de &verrouillage" },
	{OPEN_SQLA_PROFILER , "Profileur SQL &Anywhere" },
	{ OPTIONS              , "Optio&ns..." },
	
	{ WINDOW, "Fen\u00ea&tre" },
	{ CLOSE_TAB, "Fermer l'on&glet" },
	{ CLOSE_WINDOW, "&Fermer la fen\u00eatre" },
	{ NONE, "(Aucune)" },
 		{ NEW_WINDOW, "&Nouvelle fen\u00eatre" },
 		{ NEW_TAB, "Nouvel &onglet" },
 		{ NEW_UNCONNECTED_TAB, "Nouvel onglet non &connect\u00e9" },
 		{ SELECT_NEXT_TAB, "&S\u00e9lectionner l'onglet suivant" },
 		{ SELECT_PREVIOUS_TAB, "S\u00e9lectionner l'onglet &pr\u00e9c\u00e9dent" },

 		
 		{ TABS, "O&nglets" },
 		{ TABS_MENU_ITEM_TEXT, "{0}. {1}" },

 		{ HELP                , "&Aide" },
	{ HELP_INDEX          , "Aide d'&Interactive SQL" },
	{ HELP_SQL_SYNTAX     , "Syntaxe &SQL" },
	{ HELP_KEYBOARD_SHORTCUTS, "Ra&ccourcis clavier" },
	{ ONLINE_RESOURCES, "&Ressources en ligne de SQL Anywhere" },
	{ ABOUT               , "A &propos d'Interactive SQL" },
	
	{ CHECK_FOR_SOFTWARE_UPDATES,"&Mises \u00e0 jour disponibles" }
    };
    
    /**
     * Returns the same static array on every call instead of a copy, so any change made to a
     * returned row would be seen by every later caller.
     */
    @Override
    public 
	Object[][] getContents() {
	// The array is filled once, when the class is initialised, because _contents is static.
	return _contents;
    }

}
