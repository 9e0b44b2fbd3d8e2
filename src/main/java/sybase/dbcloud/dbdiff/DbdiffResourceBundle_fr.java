/*
 * Holds the French text dbdiff shows to users, keyed the same way as the German bundle: usage
 * help, messages for bad options and failed file work, headings that report objects found in only
 * one database or differing between them, names of database object kinds, and notes on changes
 * that no ALTER statement can carry out. Because it extends ListResourceBundle,
 * ResourceBundle.getBundle finds it for a French locale by its _fr suffix and resolves each
 * getString call against the contents table. That static table is the only state. The class adds
 * no lookup logic of its own beyond returning it. A key absent here falls back to whatever parent
 * bundle getBundle attached, if any.
 */
package sybase.dbcloud.dbdiff;

import java.util.ListResourceBundle;

/**
 * Provides French localized content for the dbdiff resource bundle.
 */
public class DbdiffResourceBundle_fr extends ListResourceBundle {
   /**
    * Only the ListResourceBundle superclass needs this. It reads the returned rows once, on the
    * first lookup, fills a hash map from them and answers every later request from that map. A
    * null key or null value in any row makes that first load fail with NullPointerException. A
    * non-String key fails with ClassCastException.
    */
   @Override
   public Object[][] getContents() {
      // Hands back the single static array instead of building a new one per call. Static
      // initialization finishes before any instance exists, so the field declared further down is
      // already set when this runs.
      return contents;
   }

   /**
    * Rows are key/value pairs, grouped by key prefix into help text (INFO_), errors (ERRM_),
    * difference headings (DIFFHEADER_), object type names (*_TYPE_*), output notes (COMMENT_) and
    * fragments (MISC_). Placeholders like {0} are filled in by the caller, and their numbers must
    * match what the caller passes. For example, DIFFHEADER_DIFFERS_BETWEEN_DATABASES with A, B, C,
    * D becomes "A B et C D sont différentes". Unlike the German text, most placeholders here are
    * not wrapped in double quotes, so COMMENT_DATABASE_N with 1 reads "Base de données 1 :" rather
    * than "Datenbank \"1\":". A repeated key would leave only its last row in effect.
    */
   static final Object[][] contents = {
      { "INFO_USAGE",
        "Syntaxe :\n" +
        "    dbdiff [options...]\n" +
        "Options :\n" +
        "  -c1 chaîne_conn1    chaîne de connexion à la première base de données\n" +
        "  -c2 chaîne_conn2    chaîne de connexion à la seconde base de données\n" +
        "  -d                  liste des différences entre les bases de données\n" +
        "  -f  fichier_rés         fichier de sortie (diff.sql par défaut)\n" +
        "  -nogenerate         utiliser le fichier reload[N].sql existant\n" +
        "  -noclean            ne pas supprimer reload[N].sql à la fin\n" +
        "  -s                  produire un script SQL qui convertit la première base de données en seconde base de données (par défaut)\n" +
        "  -up                 inclure les mots de passe à la comparaison des bases de données\n" },
      { "ERRM_UNKNOWN_OPTION",
        "Option inconnue : '{0}'" },
      { "ERRM_C1_AND_C2_MUST_BE_SPECIFIED",
        "Les options -c1 et -c2 doivent être spécifiées toutes les deux" },
      { "ERRM_BOTH_D_AND_S_SPECIFIED",
        "Seule l'option -d ou -s peut être spécifiée" },
      { "ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED",
        "Seule l'option -nogenerate ou -up peut être spécifiée" },
      { "ERRM_CANT_DELETE_RELOAD_SCRIPT",
        "Impossible de supprimer le script de rechargement '{0}'" },
      { "ERRM_CANT_GENERATE_RELOAD_SCRIPT",
        "Impossible de générer le script de rechargement '{0}'" },
      { "ERRM_CANT_WRITE_OUTPUT",
        "Erreur d'écriture du fichier '{0}'" },
      { "ERRM_UNHANDLED_STATEMENT",
        "Instruction non gérée dans la base de données {0} :" }, // 0=N
      { "ERRM_UNMATCHED_COMMENT",
        "Instruction COMMENT non gérée dans la base de données {0} (instruction CREATE <type_objet> correspondante introuvable) :" },
      { "ERRM_UNHANDLED_STATEMENTS_DETECTED",
        "Instructions non gérées détectées ; consulter les commentaires dans le résultat" },

      { "DIFFHEADER_ONLY_IN_DATABASE_N",
        "Uniquement dans la base de données {0} : {1} {2}" },
      { "DIFFHEADER_DIFFERS_BETWEEN_DATABASES",
        "{0} {1} et {2} {3} sont différentes" },

/*
 * Display names of the database object types.
 */
      { "TABLE_TYPE_TABLE", "Table" },
      { "TABLE_TYPE_GBLTEMP", "Table temporaire globale" },
      { "TABLE_TYPE_PROXY", "Table proxy" },
      { "VIEW_TYPE_VIEW", "Affichage" },
      { "VIEW_TYPE_MATVIEW", "Vue matérialisée" },
      { "INDEX_TYPE_PKEY", "Clé primaire" },
      { "INDEX_TYPE_FKEY", "Clé étrangère" },
      { "INDEX_TYPE_UNIQUE", "Contrainte d'unicité" },
      { "INDEX_TYPE_INDEX", "Index" },
      { "TXTINDEX_TYPE_TXTINDEX", "Index textuel" },
      { "TXTCONFIG_TYPE_TXTCONFIG", "Objet de configuration de texte" },
      { "TRIGGER_TYPE_TRIGGER", "Trigger" },
      { "PROC_TYPE_PROC", "Procédure" },
      { "PROC_TYPE_FUNC", "Fonction" },
      { "PROC_TYPE_REMPROC", "Procédure distante" },
      { "EVENT_TYPE_EVENT", "Evénement" },
      { "DOMAIN_TYPE_DOMAIN", "Domaine" },
      { "SEQUENCEGEN_TYPE_SEQUENCEGEN", "Générateur de séquence" },
      { "VARIABLE_TYPE_VARIABLE", "Variable" },
      { "SPATIALREFSYS_TYPE_SPATIALREFSYS", "Système de référence spatiale" },
      { "UNITOFMEASURE_TYPE_UNITOFMEASURE", "Unité de mesure" },
      { "EXTENV_TYPE_EXTENV", "Environnement externe" },
      { "EXTENVOBJ_TYPE_EXTENVOBJ", "Objet d'environnement externe" },
      { "JAVACLASS_TYPE_JAVACLASS", "Classe Java" },
      { "JARFILE_TYPE_JARFILE", "Fichier JAR" },
      { "USER_TYPE_USER", "Utilisateur" },
      { "USER_TYPE_GROUP", "Groupe" },
      { "USER_TYPE_PUBLISHER", "Editeur" },
      { "USER_TYPE_REMOTE", "Utilisateur distant" },
      { "USER_TYPE_CONSOLIDATED", "Utilisateur consolidé" },
      { "USER_TYPE_ROLE", "Rôle" },
      { "USER_TYPE_USEREXTROLE", "Rôle d'utilisateur étendu" },
      { "USER_TYPE_COMPATROLE", "Rôle de compatibilité" },
      { "USER_TYPE_SYSROLE", "Rôle système" },
      { "USER_TYPE_SYSPRIV", "Privilège système" },
      { "LOGINPOL_TYPE_LOGINPOL", "Stratégie de login" },
      { "LOGINMAP_TYPE_INTEGRATED", "Login intégré" },
      { "LOGINMAP_TYPE_KERBEROS", "Login Kerberos" },
      { "LDAPSERVER_TYPE_LDAPSERVER", "Serveur LDAP" },
      { "SRMSGTYPE_TYPE_SRMSGTYPE", "Type de message SQL Remote" },
      { "MLUSER_TYPE_MLUSER", "Utilisateur MobiLink" },
      { "PUB_TYPE_PUB", "Publication" },
      { "SRSUB_TYPE_SRSUB", "Souscription SQL Remote" },
      { "MLSUB_TYPE_MLSUB", "Souscription de synchronisation" },
      { "SYNCPROF_TYPE_SYNCPROF", "Profil de synchronisation" },
      { "DBSPACE_TYPE_DBSPACE", "Dbspace" },
      { "REMSERVER_TYPE_REMSERVER", "Serveur distant" },
      { "DIRSERVER_TYPE_DIRSERVER", "Serveur d'accès aux répertoires" },
      { "EXTLOGIN_TYPE_EXTLOGIN", "Login externe" },
      { "WEBSERVICE_TYPE_WEBSERVICE", "Service Web" },
      { "ODATAPRODUCER_TYPE_ODATAPRODUCER", "Producteur OData" },
      { "CERTIFICATE_TYPE_CERTIFICATE", "Certificat" },
      { "MUTEXSEMAPHORE_TYPE_MUTEX", "Mutex" },
      { "MUTEXSEMAPHORE_TYPE_SEMAPHORE", "Sémaphore" },
      { "TIMEZONE_TYPE_TIMEZONE", "Fuseau horaire" },
      { "MIRRORSERVER_TYPE_MIRRORSERVER", "Serveur miroir" },
      { "MIRROROPTION_TYPE_MIRROROPTION", "Option de miroir" },
      { "DBOPTION_TYPE_DBOPTION", "Option de base de données" },
      { "MESSAGE_TYPE_MESSAGE", "Message" },

      { "COMMENT_DATABASE_N", "Base de données {0} :" },
      { "COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT", "L'attribut en lecture seule du serveur distant {0} est modifiable uniquement pour les bases de données en version 17 et ultérieure\n" +
                                                    "(\"ALTER SERVER ... [ READ ONLY [ [ ON ] | OFF ] ]\" n'est pas prise en charge en version 16 et antérieure)" },
      { "COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED", "Impossible de modifier le dbspace {0}\n" +
                                                   "(\"ALTER DBSPACE ... [ AS nom_fich ]\" n'est pas prise en charge)" },
      { "COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED", "Impossible de modifier le domaine {0}\n" +
                                                  "(\"ALTER DOMAIN ... [ type_données [ [ NOT ] NULL ] [ DEFAULT valeur_défaut] [ CHECK ( condition ) ] ]\" n'est pas prise en charge)" },
      { "COMMENT_MODIFYING_TABLE_NOT_SUPPORTED", "Impossible de modifier le dbspace de la table {0}\n" +
                                                 "(\"ALTER TABLE ... [ IN nom_dbspace ]\" n'est pas prise en charge)" },
      { "COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED", "Impossible de modifier l'action de validation de la table temporaire {0}\n" +
                                                        "(\"ALTER TABLE ... [ ON COMMIT ... ROWS | NOT TRANSACTIONAL ] [ SHARE BY ALL ]\" n'est pas prise en charge)" },
      { "COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED", "Impossible de réorganiser les colonnes de la table {0}\n" +
                                                        "(\"ALTER TABLE ... ADD nom_colonne ... \" ajoute des colonnes en fin de table uniquement)" },
      { "COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED", "Impossible de modifier le type de synchronisation de la publication {0}\n" +
                                                       "(\"ALTER PUBLICATION ... [ WITH SCRIPTED UPLOAD | FOR DOWNLOAD ONLY ]\" n'est pas prise en charge)" },
      { "MISC_DEFAULT_PARENTHESIZED", "(Par défaut)" },
   };
}
