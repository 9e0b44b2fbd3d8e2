/*
 * Supplies French texts for the program's user-facing messages as a single static table of
 * two-element rows, and hands that table out through getContents, which overrides a method of
 * ErrorMessagesBase. In each row, the first string is the lookup key and the second is the French
 * message. Some keys are whole English sentences, including their "\n" breaks and braces, and
 * others are symbolic identifiers such as "LexicalError". Many French values hold numbered
 * placeholders like {0}, {1} or {0,number,integer}, so whatever formats these messages must supply
 * arguments in that position order. The class keeps no other state, and the table is built once
 * when the class is initialised.
 */
package sybase.isql;

/**
 * Tables to contain error messages in the French language.
 */
public class ErrorMessages_fr extends ErrorMessagesBase {

    /**
     * The contents table.
     */
    final static Object _contents[][] = {
    	{ "Could not execute statement.",
    		"Impossible d'exécuter l'instruction." },
    	{ "You are not connected to a database.",
    		"Vous n'êtes pas connecté à la base de données." },
    	{ "Could not connect to the database.",
    		"Impossible de se connecter à la base de données." },
    	{ "Could not disconnect from the database.",
    		"Impossible de se déconnecter de la base de données." },
   		{ "Could not save query.\n{0}",
   			"Impossible d'enregistrer la requête.\n{0}" },
		{ "Could not load query. {0}",
			"Impossible de charger la requête. {0}" },
		{ "Could not insert file.\n{0}",
    		"Impossible d'insérer le fichier.\n{0}" },
       	{ "Could not load preferences file. {0}",
       		"Impossible de charger le fichier de préférences. {0}" },
       	{ "Could not save preferences file. {0}",
       		"Impossible d'enregistrer le fichier de préférences. {0}" },
    	{ "Could not execute OUTPUT statement because no result set " +
    		"was available.",
    		"Impossible d'exécuter l'instruction OUTPUT car aucun jeu de " +
    		"résultats n'est disponible." },
		{ "Could not save result set.\n{0}",
			"Impossible d'enregistrer le jeu de résultats.\n{0}" },
		{ "COULD_NOT_SAVE_RESULTSET_ENCODER_FAILED",
			"Impossible d'enregistrer le jeu de résultats à l'aide du " +
			"codage de caractères demandé." },
		{ "INPUT statement is missing a table name",
			"Nom de table manquante dans l'instruction INPUT" },
		{ "Could not find \"{0}\"", "Impossible de trouver \"{0}\"" },
		{ "Yes", "Oui" },
		{ "No", "Non" },
		{ "The following file I/O error occured while importing data:\n" +
			"{0}\n\n" +
			"Do you want to keep the data that was read?",
			"L'erreur suivante d'E/S fichier s'est produite pendant " +
			"l'importation des données :\n{0}\n\n" +
			"Voulez-vous conserver les données qui ont été lues ?" },
		{ "The following file I/O error occured:\n{0}",
			"L'erreur suivante d'E/S fichier s'est produite :\n{0}" },
		{ "Could not import {0}.\nThe file may be in an unsupported format, " +
			"or it could be corrupt.",
			"Impossible d'importer {0}.\nLe fichier a un format non " +
			"supporté ou il est endommagé." },
		{ "The table you selected ({0}) does not exist. Create it first, " +
			"then try importing the data again.",
			"La table sélectionnée ({0}) n'existe pas. Créez-la puis " +
			"recommencez l'importation." },
		{ "Bad INPUT statement. You cannot import data in the given format.",
			"Instruction INPUT incorrecte. Vous ne pouvez pas importer " +
			"les données dans le format spécifié." },
		{ "The result set you are exporting contains binary data, but the " +
			"file format you have chosen does not.\nDo you want to export " +
			"the data anyway?",
			"Le jeu de résultats que vous exportez contient des données " +
			"binaires, mais pas le format de fichier choisi.\n" +
			"Voulez-vous continuer l'exportation ?" },
		{ "Could not create/open log file.\n{0}",
			"Impossible de créer/ouvrir le journal.\n{0}" },
		{ "Could not close log file.\n{0}",
			"Impossible de fermer le journal.\n{0}" },
		{ "Could not write to log file.\n{0}\n" +
			"Further errors writing to this file will not be reported.",
			"Impossible d'écrire dans le journal.\n{0}\n" +
			"Les erreurs suivantes d'écriture dans ce fichier ne seront " +
			"pas signalées." },
		{ "SyntaxErrorTokenLineColumn",
			"Erreur de syntaxe près de '{0}' à la ligne {1}, dans la " +
			"colonne {2}.\n" },
		{ "Unknown connection \"{0}\".", "Connexion inconnue \"{0}\"." },
		{ "There are no unnamed connections.",
			"Erreur ! Il n'y a pas de connexions non nommées." },
		{ "Could not run command: {0}",
			"Impossible d'exécuter la commande : {0}" },
		{ "The value you gave for \"{0}\" is not valid.",
			"La valeur attribuée à \"{0}\" n'est pas correcte." },
		{ "Syntax error", "Erreur de syntaxe" },		
		{ "Syntax error in included file \"{0}\"",
			"Erreur de syntaxe dans le fichier inclus \"{0}\"" },
		{ "File: \"{0}\" on line {1}, column {2}",
			"Fichier : \"{0}\" ligne {1}, colonne {2}" },
		{ "Line {0}, column {1}", "Ligne {0}, colonne {1}" },
		{ "FILE_LINE_LOCALE", "Fichier : \"{0}\", ligne {1}" },
		{ "LINE_LOCALE", "Ligne {0}" },
		{ "FileLine", "\"{0}\", ligne {1}" },
		{ "ERROR_LINE", "Ligne {0}" },
		{ "ERROR_FILE_AND_LINE", "Fichier : \"{0}\", ligne {1}" },		
		{ "Could not commit changes before disconnecting.",
			"Impossible de valider les modifications avant la " +
			"déconnexion." },
		{ "Operation was cancelled", "L'opération a été annulée" },
		{ "The CONFIGURE statement is not supported in command line mode.",
			"L'instruction CONFIGURE n'est pas supportée en mode ligne de " +
			"commande." },
		{ "CouldNotFindFile", "Impossible de trouver le fichier \"{0}\"" },
		{ "NO_PERMISSION_TO_READ_FILE",
			"Vous n'avez pas l'autorisation requise pour lire \"{0}\"" },
		{ "Bad OUTPUT statement. APPEND is not compatible with the " + 
			"selected file format.",
			"Instruction OUTPUT incorrecte. APPEND n'est pas compatible " +
			"avec le format de fichier sélectionné." },
		{ "Bad OUTPUT statement. VERBOSE is not compatible with the " + 
			"selected file format.",
			"Instructions OUTPUT incorrecte. VERBOSE n'est pas compatible " +
			"avec le format de fichier sélectionné." },
		{ "Could not start database engine",
			"Impossible de démarrer le moteur de base de données" },
		{ "INVALID_OPTION_VALUE",
			"\'{0}\' n\'est pas une valeur correcte pour cette option" },
		{ "\"{0}\" is not a valid value for the TRUNCATION_LENGTH option.",
			"\"{0}\" n'est pas une valeur correcte pour l'option " +
			"TRUNCATION_LENGTH." },
		{ "OUTPUT_LENGTH must be a non-negative number.",
			"OUTPUT_LENGTH doit être un nombre non négatif." },
		{ "OUTPUT statement filename is not valid",
			"Le nom de fichier dans l\'instruction OUTPUT est incorrect" },
		{ "Error reading file \"{0}\".\n{1}",
			"Erreur de lecture du fichier \"{0}\".\n{1}" },
		{ "Invalid column width: {0}",
			"Largeur de colonne incorrecte : {0}" },
		{ "Note! Data includes LONG VARCHAR and/or LONG VARBINARY columns." +
			"\nNote! Data in these columns will be truncated at 64 " +
			"characters/bytes.",
			"Les données exportées incluent des colonnes LONG VARCHAR, " +
			"LONG VARBINARY, et/ou JAVA OBJECT.\n" +
			"Une largeur de 32768 octets/caractères sera utilisée pour ces " +
			"colonnes." },
		{ "Error! Could not write statment output to file.\n{0}",
			"Erreur ! Impossible d'écrire les résultats de l'instruction " +
			"dans le fichier.\n{0}" },
		{ "Unknown file format \"{0}\"", "Format de fichier inconnu \"{0}\"" },
		{ "BY NAME is not compatible with the selected file format.",
			"BY NAME n'est pas compatible avec le format de fichier " +
			"sélectionné." },
	    { "Too many parameters supplied to command file \"{0}\"",
	    	"Nombre trop élevé de paramètres fourni au fichier de script " +
	    	"SQL \"{0}\"" },
	    { "TooManyParametersWithCaller",
	    	"Nombre trop élevé de paramètres fourni au fichier de script " +
	    	"SQL \"{0}\"\nAppel effectué depuis {1}" },
		{ "Could not load XML plan.\n{0}",
			"Erreur ! Impossible de charger le plan d\'exécution " +
			"\"{0}\"\n{1}" },
		{ "ErrorReadingResultSet", 
			"Une erreur s'est produite lors de la lecture de " +
			"l'instruction SQL.\nLes résultats affichés risquent d'être " +
			"incorrects ou incomplets." },
		{ "Help is not supported in command line mode.",
			"L\'Aide n\'est pas supportée en mode de ligne de commande." },
		{ "ImporterMissingMetaData",
			"Les données n'ont pas pu être importées parce que la base " +
			"de données ne peut pas fournir de métadonnées." },
		{ "IMPORTER_SRC_TABLE_HAS_DUP_COLUMN_NAMES",
			"La table source contient deux colonnes de même nom. Les " +
			"colonnes {0,number,integer} et {1,number,integer} sont " +
			"toutes deux nommées \"{2}\"." },
		{ "NotASelectStatement",
			"L\'éditeur de requête n\'a pas pu analyser le texte " +
			"sélectionné.\nVoulez-vous ouvrir l\'éditeur de requête malgré " +
			"tout ?" },
		{ "BadOnErrorCmdLineArgument",
			"Erreur ! \"{0}\" n'est pas un argument correct pour l'option " +
			"-ONERROR" },
		{ "INVALID_EXIT_STATEMENT_ARGUMENT",
			"Erreur ! L\'argument d\'instruction EXIT n\'était pas défini " +
			"ou était incorrect." },
		{ "ColumnIsNotInTable",
			"Erreur ! Il n\'y a pas de colonne \"{0}\" dans la table {1}." },
		{ "ConnectionWasClosed",
			"Erreur ! La connexion à la base de données a été interrompue " +
			"par le serveur." },
		{ "CouldNotSaveHistory",
			"Erreur ! Une erreur s\'est produite lors de l\'enregistrement " +
			"de l\'historique d\'Interactive SQL.\n{0}" },
		{ "CouldNotLoadHistory",
			"Impossible de lire l\'historique d\'Interactive SQL.\n" +
			"Un nouveau fichier d\'historique sera créé.\n" +
			"{0}\n" },
		{ "HISTORY_FILE_IS_CORRUPT",
			"Impossible de lire l\'historique d\'Interactive SQL." },
		{ "ERROR_PREVENTS_MERGING_HISTORY",
			"Une erreur d\'E/S s\'est produite pendant l\'enregistrement " +
			"de l\'historique. Les instructions de la session en cours ont " +
			"été enregistrées, mais celles des sessions précédentes ont " +
			"peut-être été perdues.\n" +
			"{0}" },
		{ "CouldNotCreateTable",
			"Erreur ! Impossible de créer la table.\n{0}" },
		{ "ColumnNameTruncatedForExport",
			"Avertissement ! Le nom de colonne \"{0}\" a été tronqué à " +
			"\"{1}\"en raison des restrictions de format de fichier." },
		{ "FileDoesNotExist",
			"Erreur ! Le fichier \"{0}\" n\'existe pas." },
		{ "NotAFile",
			"Erreur ! \"{0}\" n\'est pas un fichier." },
		{ "LexicalError",
			"Erreur de syntaxe sur la ligne {0}, dans la colonne {1} : " +
			"caractère non admis \"{2}\" ({3})" },
		{ "LexicalErrorNear",
			"Erreur de syntaxe à la ligne {0}, dans la colonne {1} : " +
			"caractère non admis \"{2}\" ({3}) près de \"{4}\"" },
		{ "EncodingNotSupported", "Erreur ! Codage inconnu \"{0}\"" },
		{ "EncodingSupportedForASCIIOnly",
			"Erreur ! L'option ENCODING s'applique uniquement aux fichiers " +
			"TEXT, EXCEL et SHAPEFILE." },
		{ "CannotSetOptionPermanently",
			"Erreur ! Cette option ne peut être définie en permanence." },
		{ "SybaseErrorCode", "SQLCODE={0}" },
		{ "SybaseErrorCodeAndSQLState", "SQLCODE={0}, SQLSTATE=\"{1}\"" },
		{ "SQLCodeAndODBC3State", "SQLCODE={0}, Etat ODBC 3=\"{1}\"" },
		{ "NoSQLState", "(aucun)" },
		{ "NoCurrentQuery", "Aucune requête en cours." },
		{ "NotCompatibleWithOnEngineClause",
			"Les clauses CHECKSUM, DISKSANDBOX, FOR READ ONLY, MIRROR ON " +
			"et WITH TRUNCATE AT CHECKPOINT ne peuvent pas être " +
			"utilisées lorsque ON ENGINE est spécifié." },
		{ "CannotWriteStringUsingEncoding",
			"Erreur ! Certaines données n'ont pas pu être fournies à " +
			"l'aide du codage de caractères \"{0}\". Ces caractères " +
			"seront remplacés par '?'." },
		{ "CannotWriteStringUsingDefaultEncoding",
			"Erreur ! Certaines données n'ont pas pu être fournies à " +
			"l'aide du codage de caractères par défaut. Ces caractères " +
			"seront remplacés par '?'." },
		{ "CannotImportIntoJoin",
			"Impossible d'importer des données à partir du jeu de " +
			"résultats. Les colonnes doivent être issues de la même table." },
		{ "MISSING_PARAMETERS_STATEMENT", 
			"Erreur ! Le fichier {0} a été exécuté avec des paramètres, " +
			"mais il ne\n" +
			"contient pas d'instruction PARAMETERS."},
		{ "NOT_ENOUGH_MEMORY_TO_COPY_TEXT", 
			"La mémoire est insuffisante pour copier le texte sélectionné."},
		{ "NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET", 
			"Mémoire insuffisante pour afficher l'intégralité du résultat." +
			"\nCela peut se produire si le jeu de résultats est " +
			"particulièrement volumineux et que les options d'Interactive " +
			"SQL sont définies de façon à afficher toutes les lignes, " +
			"les résultats de toutes les instructions ou tous les jeux " +
			"de résultats.\nVous pouvez modifier ces options dans la " +
			"fenêtre \"{0}\"." },
		{ "CANT_CHANGE_READ_ONLY_OPTION",
			"Erreur ! Impossible de modifier l\'option \'{0}\'." },
		{ "CouldNotFindDBObject",
			"Erreur ! Impossible de trouver \'{0}\'." },
		{ "NotEnoughMemoryToAddText", 
			"Erreur ! La mémoire est insuffisante pour ajouter le texte." },
		{ "NotEnoughMemoryToOpenFile", 
			"Erreur ! La mémoire est insuffisante pour ouvrir {0}." },
		{ "NotEnoughMemoryToInsertFile", 
			"Erreur ! La mémoire est insuffisante pour insérer le fichier." },
		{ "MissingObjectName",
			"Erreur ! Le nom de l\'objet est manquant ou vide." },
		{ "UnexpectedEndOfStatement",
			"Fin d\'instruction inattendue à la ligne {0}, dans la colonne " +
			"{1}." },
		{ "SyntaxErrorUnexpectedToken",
			"Erreur de syntaxe : \'{0}\' n\'était pas attendu à cet " +
			"emplacement." },
		{ "ErrorOpeningSCCProject", 
			"Erreur ! Impossible d\'ouvrir le projet de gestion du code " +
			"source.\n\n{0}" },
		{ "ErrorShowingSCCFileProperties", 
			"Erreur ! Impossible d\'afficher les propriétés de {0}.\n\n{1}" },
		{ "HelpForStatement", "Aide sur \"{0}\"" },
		{ "HelpForErrorCode", "Aide sur l\'erreur {0}" },
		{ "SET_NOT_SUPPORTED_BY_ULTRALITE",
			"L\'instruction SET n\'est pas prise en charge par les bases " +
			"de données UltraLite." },
		{ "COLUMN_MISMATCH",
			"Erreur ! Impossible d\'importer le fichier car il contient " +
			"une ou plusieurs colonnes absentes de la table." },
		{ "ERROR_CANT_GET_SCC_PROVIDER",
			"Interactive SQL n\'a pas pu charger la bibliothèque " +
			"d\'interface de votre système de gestion du code source. " +
			"Les extensions de gestion du code source ont été désactivées." +
			"\n\n{0}" },
		{ "FIXED_FORMAT_DATA_CONTAINS_CONTROL_CHAR",
			"Les données exportées contiennent des caractères de contrôle " +
			"qui seront exclus de la sortie au format FIXED." },
		{ "WARNING_ENCODING_WILL_CORRUPT_DATA",
			"Le code SQL contient des caractères qui ne peuvent pas " +
			"être représentés dans {0}.\n" +
			"Si vous utilisez ce codage, certains caractères seront " +
			"altérés.\n" +
			"Voulez-vous vraiment utiliser ce codage ?" },
		{ "WARNING_SORTING_CACHED_ROWS_ONLY",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n" +
			"Seules ces lignes seront triées." },
		{ "WARNING_SORTING_WITH_INCOMPLETE_RESULTS",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n\n" +
			"Voulez-vous procéder à la lecture des autres lignes avant " +
			"l'opération de tri ?" },
		{ "WARNING_SELECTING_CACHED_ROWS_ONLY",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n" +
			"Seules ces lignes seront sélectionnées." },
		{ "WARNING_SELECTING_WITH_INCOMPLETE_RESULTS",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n\n" +
			"Voulez-vous procéder à la lecture des autres lignes avant " +
			"l'opération de sélection ?" },
		{ "WARNING_COPYING_WITH_INCOMPLETE_RESULTS",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n\n" +
			"Voulez-vous procéder à la lecture des autres lignes avant " +
			"l'opération de copie ?" },
		{ "WARNING_COPYING_CACHED_ROWS_ONLY",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n" +
			"Seules les données de ces lignes seront copiées." },		
		{ "NO_ROWS_AFFECTED",
			"Avertissement ! La demande de base de données a été " +
			"correctement traitée mais n'a concerné aucune ligne." },		
		{ "MULTIPLE_ROWS_AFFECTED",
			"Avertissement ! La demande de base de données a été " +
			"correctement traitée, mais {0,number,integer} lignes " +
			"ont été concernées.\n" +
			"Certaines lignes affichées ne figurent peut-être plus dans " +
			"la table." },
		{ "WARNING_PRINTING_CACHED_ROWS_ONLY",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n" +
			"Seules ces lignes seront affichées." },
		{ "WARNING_PRINTING_WITH_INCOMPLETE_RESULTS",
			"Cette table contient uniquement les {0,number,integer} " +
			"premières lignes du jeu de résultats.\n\n" +
			"Voulez-vous procéder à la lecture des autres lignes avant " +
			"l'opération d'affichage ?" },
		{ "CANT_SINGLE_STEP",
			"Impossible d'exécuter l'instruction en mode pas à pas.\n" +
			"Le caret du champ Instructions SQL ne figure pas dans une " +
			"instruction." },
		{ "TABLE_DOES_NOT_EXIST", "La table \"{0}\" n'existe pas." },
		{ "TABLE_DOES_NOT_EXIST2",
			"La table \"{0}\".\"{1}\" n'existe pas." },
		{ "OUTPUT_FAILED_TOO_MANY_RESULTS",
			"L\'instruction OUTPUT ne peut pas exporter plus d\'un résultat " +
			"vers une source de données ODBC." },
		{ "INPUT_USING_NEEDS_INTO_CLAUSE",
			"L\'instruction INPUT USING requiert une clause INTO." },
		{ "INPUT_USING_NEEDS_FROM_CLAUSE",
			"L\'instruction INPUT USING requiert une clause FROM." },			
		{ "INPUT_EXCEL_NEEDS_INTO_CLAUSE",
			"Cette instruction requiert une clause INTO contenant le " + 
			"nom de la table cible." },
		{ "INPUT_EXCEL_NEEDS_FROM_CLAUSE",
			"Cette instruction requiert une clause FROM contenant le " +
			"nom du fichier Excel." },
		{ "DISPLAY_ENV_VAR_NOT_SET",
			"La variable d\'environnement DISPLAY n\'est pas " +
			"définie.\n" +
			"Or, elle doit l\'être pour qu\'Interactive SQL fonctionne " +
			"correctement.\n" },
		{ "SKIP_SUPPORTED_FOR_ASCII_ONLY",
			"La clause SKIP ne peut être utilisée qu'avec le format de " +
			"fichier texte." },
		{ "INVALID_SKIP_ARGUMENT",
			"Argument SKIP incorrect \"{0}\"." },
		{ "WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY",
			"La clause WITH COLUMN NAMES doit être utilisée avec le " +
			"format de fichier texte." },
		{ "BOM_SUPPORTED_FOR_ASCII_ONLY",
			"La clause BYTE ORDER MARK ne peut être utilisée " +
			"qu'avec le format texte." },
		{ "BOM_SUPPORTED_FOR_UTF_ONLY",
			"La clause BYTE ORDER MARK ne peut être utilisée " +
			"qu'avec les codages UTF-8, UTF-16, UTF-16BE et " +
			"UTF-16LE." },
		{ "CANT_INPUT_FROM_FILE",
			"L'instruction INPUT ne peut pas traiter {0}\n" +
			"{1}" },
		{ "INPUT_STATEMENT_ENDIAN_MISMATCH",
			"Un fichier {0} était attendu. Or, il est codé avec {1}." },
		{ "WARNING_DATA_VALUES_HAVE_BEEN_TRUNCATED",
			"Remarque : certaines valeurs ont été tronquées pour des " +
			"questions d'affichage." },
		{ "COULD_NOT_READ_PREVIEW_DATA",
			"Impossible de lire l'aperçu des données." },
		{ "NOT_ENOUGH_MEMORY_TO_IMPORT", "Mémoire saturée" },
		{ "CANNOT_IMPORT_LINE_TOO_LONG",
			"Le fichier contient des lignes trop longues à gérer." },
		{ "CANNOT_REGISTER_PLUGIN_BAD_ID",
			"Impossible d'enregistrer le module de connexion : l'ID ne peut " +
			"pas être vide." },
		{ "CANNOT_REGISTER_PLUGIN_NO_MAIN_CLASS",
			"Impossible d'enregistrer le module de connexion : le nom de la " +
			"classe principale ne peut pas être vide." },
		{ "CANNOT_REGISTER_PLUGIN_BAD_CLASSPATH",
			"Impossible d'enregistrer le module de connexion : le chemin " +
			"d'accès aux classes ne peut pas être vide." },
		{ "CANNOT_REGISTER_PLUGIN",
			"Impossible d\u0092enregistrer le module de connexion. \n" +
			"{0}" },
		{ "CANNOT_UNREGISTER_PLUGIN_BAD_ID",
			"Impossible d'annuler l'enregistrement du module de connexion : " +
			"l'ID ne peut pas être vide." },
		{ "CANNOT_UNREGISTER_PLUGIN",
			"Impossible d\u0092annuler l\u0092enregistrement du module de connexion.\n" +
			"{0}" },
		{ "IO_ERROR_READING_REPOSITORY_FILE",
			"Une erreur de fichier a empêché Interactive SQL de lire " +
			"l'un de ses fichiers de configuration (\'{0}\'). Il se peut que " +
			"vous ne puissiez pas vous connecter à certains types de bases " +
			"de données. Pour résoudre ce problème, réinstallez le programme." },
		{ "ERR_REPOSITORY_FILE_HAS_EMPTY_SECTION",
			"Les informations relatives au module de connexion sont " +
			"incomplètes dans le fichier de configuration \'{0}\'. " +
			"Vous ne pourrez peut-être pas vous connecter à certains types " +
			"de base de données. Installez de nouveau le programme pour " +
			"résoudre ce problème." },
		{ "CANNOT_START_WITHOUT_PLUGINS",
			"Impossible de démarrer Interactive SQL car le programme ne peut " +
			"pas lire l'un de ses fichiers de configuration (\'{0}\'). \n" +
			"Pour résoudre ce problème, réinstallez le programme." },
		{ "CANNOT_START_NO_PLUGINS_REGISTERED",
			"Impossible de démarrer Interactive SQL car il n'a pas été " +
			"installé correctement. Aucun module de connexion de base de " +
			"données n'a été enregistré.\n" +
			"Pour résoudre ce problème, réinstallez le programme." },
		{ "CANNOT_LOAD_PLUGIN",
			"Interactive SQL n'a pas pu charger le module de connexion " +
			"\"{0}\".\n" +
			"Les informations relatives à ce module de connexion sont " +
			"incomplètes dans le fichier de configuration \"{1}\". Vous ne " +
			"pourrez pas vous connecter aux bases de données gérées par ce " +
			"module de connexion." },
		{ "CANNOT_LOAD_PLUGIN_MISSING_FILES",
			"Interactive SQL n'a pas pu charger le module de connexion " +
			"\"{0}\".\n" +
			"Le fichier \"{1}\" du programme a été déplacé ou supprimé. Vous " +
			"ne pourrez pas vous connecter aux bases de données gérées par ce " +
			"module de connexion." },
		{ "CANNOT_LOAD_PLUGIN_MISSING_DIRS",
			"Interactive SQL n'a pas pu charger le module de connexion " +
			"\"{0}\".\n" +
			"Le répertoire \"{1}\" requis est introuvable. Vous ne pourrez " +
			"pas vous connecter aux bases de données gérées par ce " +
			"module de connexion." },
		{ "CANNOT_LOAD_PLUGIN_MISSING_COMPONENTS",
			"Interactive SQL n'a pas pu charger le module de connexion " +
			"\"{0}\" car un ou plusieurs composants sur lesquels repose " +
			"le programme ne peuvent pas être chargés.\n" +
			"{1}" },
		{ "CANNOT_LOAD_PLUGIN_MISSING_MAIN_CLASS",
			"Interactive SQL n'a pas pu charger le module de connexion " +
			"\"{0}\" car il ne contient pas la classe publique suivante :\n" +
			"{1}" },
		{ "CANNOT_LOAD_PLUGIN_MISSING_ENTRY_POINT",
			"Interactive SQL na pas pu charger le module de connexion " +
			"\"{0}\" car il ne supporte pas les points dentrée requis.\n" +
			"{1}" },
		{ "CANNOT_LOAD_PLUGIN_UNEXPECTED_ERROR",
			"Interactive SQL na pas pu charger le module de connexion " +
			"\"{0}\" en raison dune erreur inattendue :\n" +
			"{1}" },
		{ "CANNOT_READ_DATA_FROM_SOURCE_TABLE",
			"Impossible de lire les données de la table source.\n{0}" },
		{ "ODBC_EXPORT_CANT_DESCRIBE_TYPES",
			"Impossible d'exporter les données car le pilote ODBC ne peut " +
			"pas décrire les types de données disponibles dans la base de " +
			"données cible." },
		{ "ODBC_EXPORT_CANT_MAP_TYPE",
			"Impossible de créer la table car aucun type de données ne " +
			"correspond à \"{0}\" dans la base de données cible." },
		{ "ODBC_EXPORT_DST_TABLE_DOES_NOT_EXIST",
			"Impossible d'exporter les données car la table cible \"{0}\" " +
			"n'existe pas." },
		{ "ODBC_EXPORT_COULD_NOT_INSERT_ROW",
			"Impossible d'insérer la ligne {0,number,integer}." },
		{ "ODBC_EXPORT_DATA_NOT_ALLOWED",
			"Les données de la colonne \"{0}\" ne sont pas autorisées " +
			"dans la base de données cible." },
		{ "ODBC_EXPORT_COLUMN_NAME_TOO_LONG",
			"Impossible de créer la table car le nom de colonne " +
			"\"{0}\" est trop long.\n" +
			"La base de données cible supporte les noms de colonne " +
			"comportant jusqu'à {1,number,integer} caractères." },
		{ "NO_HELP_FOR_TOPIC",
			"Aucune aide n'est disponible pour la rubrique sélectionnée." },
		{ "NO_HELP_AVAILABLE",
			"Aucune aide n'est disponible." },
		{ "COULD_NOT_FIND_DATA_TYPE_FOR_COLUMN",
			"Impossible de trouver le type de données approprié pour " +
			"la colonne \"{0}\"." },
		{ "PARAMETER_NOT_SPECIFIED",
			"Erreur ! L'exécution a été arrêtée car le paramètre {0} " +
			"(\"{1}\") n'a pas été spécifié." },
		{ "CANNOT_IMPORT_UNSUPPORTED_ORACLE_TYPES",
			"Cette table ne peut pas être importée car elle utilise un ou " +
			"plusieurs des types non supportés suivants : BFILE, ROW et " +
			"UROW." },
		{ "COULD_NOT_DESCRIBE_CONNECTION",
			"Impossible de décrire la connexion." },
		{ "OUTPUT_STATEMENT_REEXECUTE_FAILED",
			"Erreur ! L'instruction OUTPUT a requis la réexécution de " +
			"l'instruction précédente mais la tentative a échoué, " +
			"générant l'erreur suivante :\n" +
			"{0}" },
		{ "WARNING_SEARCHING_CACHED_ROWS_ONLY",
			"Cette table contient uniquement les {0,number,integer} premières " +
			"lignes du jeu de résultats.\n" +
			"La recherche se limitera à celles-ci." },
		{ "WARNING_SEARCHING_WITH_INCOMPLETE_RESULTS",
			"Cette table contient uniquement les {0,number,integer} premières " +
			"lignes du jeu de résultats.\n\n" +
			"Voulez-vous procéder à la lecture des autres lignes avant " +
			"l'opération de recherche ?" },
		{ "INPUT_USING_NEEDS_CONNECTION_STRING",
			"Erreur ! La chaîne de connexion ne peut pas être vide." },
		{ "FILE_IS_EMPTY", "Le fichier est vide." },
		{ "INVALID_SRID_ARGUMENT", "Erreur ! Le SRID doit être un nombre." },
		{ "UNTERMINATED_STAR_SLASH_COMMENT", 
			"Le code SQL se termine par un commentaire /* ... */ incomplet." },
		{ "TABLE_CANNOT_BE_USED_FOR_IMPORTING", 
			"La table \"{0}\" ne peut pas être utilisée pour l'importation.\n" +
			"{1}" },
		{ "TABLE_CANNOT_BE_USED_FOR_EXPORTING", 
			"La table \"{0}\" ne peut pas être utilisée pour l'exportation.\n" +
			"{1}" },
		{ "MAX_HISTORY_SIZE_OUT_OF_RANGE",
			"La taille de l'historique doit être comprise entre " +
			"{0,number,integer} et {1,number,integer}." },
		{ "MAX_HISTORY_SQL_LINES_OUT_OF_RANGE",
			"Le nombre maximal de lignes SQL à afficher dans l'historique doit " +
			"être compris entre {0,number,integer} et {1,number,integer}." },
		{ "HISTORY_RETENTION_PERIOD_OUT_OF_RANGE",
			"Le nombre de semaines de conservation des instructions doit être " +
			"compris entre {0,number,integer} et {1,number,integer}." },
		{ "TOO_MANY_TABS",
			"Vous ne pouvez plus créer d'onglet dans la fenêtre." },
		{ "ERROR_HISTORY_FOR_RESULT_SET_DOES_NOT_EXIST",
			"L'historique de l'instruction qui a généré ce jeu de résultats " +
			"a été supprimé." },
		{ "WARNING_SHOW_MULTIPLE_RESULT_SETS_OFF_NOT_SUPPORTED",
			"L'attribution de la valeur 'Off' à l'option " +
			"isql_show_multiple_result_sets n'est plus supportée." },
		{ "WARNING_PRINT_RESULT_SET_NOT_SUPPORTED",
			"L'attribution de la valeur 'Last' ou 'None' à l'option " +
			"isql_print_result_set n'est plus supportée." },
		{ "WARNING_MORE_THAN_N_RESULT_SETS",
			"Les instructions SQL exécutées ont renvoyé plus de " +
			"{0,number,integer} jeux de résultats. Voulez-vous consulter " +
			"les jeux de résultats suivants ?" },
		{ "WARNING_EXPORTING_INCOMPLETE_RESULTS",
			"Les résultats de la dernière instruction SQL n'ont pas été " +
			"lus dans leur intégralité.\n\n" +
			"Ils peuvent contenir plus de lignes que celles affichées ou " +
			"des valeurs tronquées." },
		{ "WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_REEXECUTE", 
			"&Réexécuter l'instruction SQL et exporter le jeu de résultats " +
			"complet" },
		{ "WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_NOEXECUTE",
			"&Exporter uniquement les données lues jusqu'à présent" },
		{ "ASE_EXCEPTION_MESSAGE",
			"Niveau de gravité={0}, Etat={1}, Etat de la transaction={2}" },
		{ "ISQL Error", "Erreur ISQL" },
		{ "ISQLWarning", "Avertissement ISQL" },
	    { "You can continue executing, stop executing, or quit ISQL completely.",
		    "Vous pouvez continuer ou arrêter l'exécution." },
	    { "Continue", "&Continuer" },
	    { "Stop", "&Arrêter" }
    };


    /**
     * Get the contents table.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call, not a copy. The field's final modifier only
        // fixes the reference, so Java still allows the rows and their strings to be replaced in
        // place, and any caller that writes into the returned array changes the table seen by
        // every later caller in the same class loader. When adding a message, append one more
        // two-element row to the static initializer above; this method needs no change.
        return _contents;
    }
}
