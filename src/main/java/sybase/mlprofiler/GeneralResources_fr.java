/*
 * Supplies French text for the profiler's general interface strings as a fixed table of key and
 * message pairs. The class extends Resources and implements IGeneralResources, and its only
 * behaviour is to return that table through getContents. Each row pairs a string key with its
 * French value. Some values carry numbered placeholders such as {0} and {1}, which callers must
 * fill with arguments in that index order. getContents returns the same static table on every
 * call, so instances hold no state of their own and call order does not matter.
 */
package sybase.mlprofiler;

/**
 * Declares no fields, constructors or methods beyond the getContents override. Everything it
 * provides comes from the static table below, so adding or changing a message means editing only
 * that table.
 */
public class GeneralResources_fr extends Resources implements IGeneralResources
{
        /**
         * Every inner array holds exactly two elements: a String key first and its French String
         * value second. Related keys share a prefix. ERR_ rows are error messages, STR_ rows are
         * mostly short labels, and a *_DESCRIPTION row explains the control named by the matching
         * key, as CANCEL_DESCRIPTION does for CANCEL. Placeholder indices must match the argument
         * positions callers pass. For example, ERR_UNEXPECTED_DATA puts {0} first, inside quotes,
         * and then {1}.{2} as a dotted name, so three arguments are expected.
         * ERR_CREATING_DATABASE_FILE likewise needs two. STR_UNKNOWN_USER, STR_UNKNOWN_REMOTEID
         * and STR_UNKNOWN_SERVER all map to the same text. The trailing comma after the last row
         * is legal Java.
         */
        static final Object[][] _contents = {
                { "APP_TITLE_NO_NAME", "Profileur MobiLink" },
                { "APP_TITLE_WITH_NAME", "{0} - Profileur MobiLink" },
                { "ACCESSIBLE_DESCRIPTION", "Il s'agit de la fenêtre principale du Profileur MobiLink." },
                { "OK", "OK" },
                { "OK_DESCRIPTION", "Traite votre saisie et réalise toute action par défaut, telle que la fermeture de la boîte de dialogue" },
                { "CANCEL", "Annuler" },
                { "CANCEL_DESCRIPTION", "Annule l'opération en cours et ferme la boîte de dialogue" },
                { "APPLY", "&Appliquer" },
                { "HELP", "Aide" },
                { "HELP_DESCRIPTION", "Affiche l'aide en ligne pour cette boîte de dialogue" },
                { "DELETE", "Supprimer" },
                { "DELETE_DESCRIPTION", "Supprime la session actuellement sélectionnée de la base de données de profilage" },
                { "LONG_DURATION_FORMAT", "{0} jours, {1}" },
                { "MEDIUM_DURATION_FORMAT", "{0}:{1}" },
                { "STR_MILLISECONDS", "millisecondes" },
                { "STR_SECONDS", "secondes" },
                { "STR_MINUTES", "minutes" },
                { "STR_HOURS", "heures" },
                { "STR_DAYS", "jours" },
                { "DATABASE_FILE_DESCRIPTION", "Fichiers de base de données" },
                { "MLM_FILE_DESCRIPTION", "Fichiers du Profileur MobiLink" },
                { "OVERVIEW_WINDOW_TITLE", "Vue d'ensemble de la session du Profileur MobiLink" },
                { "ABOUT_BOX_CAPTION", "Profileur MobiLink" },
                { "ABOUT_BOX_VERSION", "Profileur MobiLink de SQL Anywhere version {0}, build {1}" },
                { "ERROR_TITLE", "Erreur du Profileur MobiLink" },
                { "ERR_FILE_NOT_FOUND", "Impossible d'accéder au fichier {0}." },
                { "ERR_CREATING_DIRECTORY", "Impossible de créer le répertoire {0} de la base de données de profilage." },
                { "ERR_CREATING_DIRECTORY_EXISTING_FILE", "Impossible de créer le répertoire de la base de données de profilage en raison de l'existence du fichier suivant : {0}" },
                { "ERR_SECURITY_VIOLATION", "Une violation de sécurité est survenue lors de l'accès au fichier {0}." },
                { "ERR_WRITING_TO_FILE", "Une erreur est survenue lors de l'écriture du fichier." },
                { "ERR_DATA_NOT_SUFFICIENT", "Les données de synchronisation actuelles ne sont pas suffisantes pour être sauvegardées dans le format sélectionné." },
                { "ERR_INVALID_VERSION", "Cette version du Profileur MobiLink est incompatible avec la version du serveur MobiLink." },
                { "ERR_INVALID_FILE_VERSION", "Cette version du fichier est incompatible avec la version du Profileur MobiLink." },
                { "ERR_INVALID_FORMAT", "Format de fichier incorrect (*.{0})" },
                { "ERR_READING_FILE", "Erreur inattendue lors de la lecture du fichier.\n(Exception : {0})" },
                { "ERR_READING_CONNECTION", "La connexion au serveur MobiLink a échoué ou a été supprimée.\n{0}" },
                { "ERR_CONNECTION_NO_STREAM", "Impossible de créer le flux de communication." },
                { "ERR_CONNECTION_NOT_OPEN", "Impossible d'ouvrir la connexion." },
                { "ERR_EXPORTING_TO_DATABASE", "Une erreur est survenue lors de l'exportation vers la base de données :\n {0}" },
                { "ERR_CREATING_DATABASE_NO_DBINIT", "Impossible de créer la base de données de profilage car le programme 'dbinit' est introuvable dans l'installation de SQL Anywhere." },
                { "ERR_CREATING_DATABASE_FILE", "Une erreur s'est produite à la création de la base de données de profilage '{0}' :\n {1}" },
                { "ERR_CREATING_DATABASE", "Une erreur s'est produite à la création de la base de données de profilage :\n {0}" },
                { "ERR_CONNECTING_DATABASE", "Une erreur s'est produite à la connexion à la base de données de profilage :\n {0}" },
                { "ERR_FATAL_CONNECTING_DATABASE", "La connexion à la base de données de profilage étant impossible, le Profileur MobiLink doit se fermer." },
                { "ERR_NO_DATABASE", "Pour pouvoir démarrer le profilage, vous devez d'abord résoudre le problème de la base de données de profilage, puis redémarrer le Profileur MobiLink." },
                { "ERR_USING_DATABASE", "Une erreur s'est produite lors de l'utilisation de la base de données de profilage :\n {0}" },
                { "ERR_FATAL_DATABASE_PROBLEM", "L'utilisation de la base de données de profilage étant impossible, le Profileur MobiLink doit se fermer. Souhaitez-vous que la base de données de profilage soit recréée au redémarrage ?\n {0}" },
                { "ERR_OPENING_SESSION_FROM_DATABASE", "Une erreur s'est produite à l'ouverture de la session depuis la base de données de profilage :\n {0}" },
                { "CREATING_DATABASE", "Création de la base de données de profilage..." },
                { "INITIALIZING_DATABASE", "Paramétrage de la base de données de profilage..." },
                { "CONNECTING_TO_DATABASE", "Connexion à la base de données de profilage..." },
                { "CONNECTING_TO_MOBILINK", "Connexion au serveur MobiLink..." },
                { "ERR_UNEXPECTED_SCHEMA", "Le schéma de la table \"{0}\" de la base de données est incompatible avec cette version du Profileur MobiLink." },
                { "ERR_UNEXPECTED_DATA", "La valeur \"{0}\" de \"{1}.{2}\" dans la base de données est incompatible avec cette version du Profileur MobiLink." },
                { "ERR_EXPORT_NO_QUOTE", "Des identificateurs entre guillemets sont requis mais ils ne sont pas supportés par la source de données. Essayez de les mettre en oeuvre dans les propriétés de la source de données avant l'exportation." },
                { "STR_UNKNOWN_USER", "(Inconnu)" },
                { "STR_STARTED", "Démarré" },
                { "STR_STOPPED", "Arrêté" },
                { "STR_PAUSED", "Suspendu" },
                { "STR_YES", "Oui" },
                { "STR_NO", "Non" },
                { "STR_USAGE_ERR", "Commande non reconnue près de '{0}'.\n\n" },
                { "STR_USAGE_OPTS", "Syntaxe :\n  mlprof [options]\nOptions:\n"
                                  + "  -?              affiche les informations d'utilisation\n"
                                  + "  -c              ferme le Profileur à la fin de la session\n"
                                  + "  -p <mdp>              mot de passe de l'utilisateur MobiLink\n"
                                  + "  -r              recrée la base de données de profilage\n"
                                  + "  -u <util>       utilisateur MobiLink\n"
                                  + "  -x {tcpip|tls|http|https}[(mot-clé=valeur;...)]\n"
                                  + "                  commence la session avec le protocole réseau et\n"
                                  + "                  les options de protocole spécifiés (y compris\n"
                                  + "                  les mots-clés 'host' et 'port')\n"
                                  + "  Remarque : spécifiez -u et -x pour lancer une session de profilage au démarrage" },
                { "STR_USAGE_CONNECT", "Vous devez spécifier à la fois les options -u et -x pour vous connecter\nau serveur MobiLink et lancer une session de profilage.\n\n" },
                { "STR_UNKNOWN_REMOTEID", "(Inconnu)" },
                { "STR_NONE", "Aucun" },
                { "STR_NON_BLOCKING", "Non bloquant" },
                { "STR_UNKNOWN_SERVER", "(Inconnu)" },
        };

        /**
         * Overrides getContents from the Resources hierarchy. The annotation makes compilation
         * fail if that inherited signature changes, which keeps the table from silently going
         * unused.
         */
        @Override
        public Object[][] getContents()
        {
                // Returns the shared static array itself rather than a copy, so every call on
                // every instance yields the same reference and the same rows. STR_USAGE_OPTS
                // within it is one value: its literals are joined at compile time, with embedded
                // newlines marking each option line.
                return _contents;
        }
}
