/*
 * Supplies the German text that dbdiff looks up by key: the command-line usage help, error
 * messages about options and files, headings for reported differences, display names for each kind
 * of database object, and notes written to the output where a change cannot be made with an ALTER
 * statement. The class extends ListResourceBundle, so ResourceBundle.getBundle can pick it for a
 * German locale from its _de name suffix and answer getString calls from the key/value table in
 * contents. Its only state is that static table, which getContents hands to the ListResourceBundle
 * machinery. A key missing here is looked up in a parent bundle, if getBundle chained one. The
 * keys are the same as those in the French bundle in this package, because callers fetch each
 * message by key and not by language.
 */
package sybase.dbcloud.dbdiff;

import java.util.ListResourceBundle;

/**
 * Provides German localized content for the dbdiff resource bundle.
 */
public class DbdiffResourceBundle_de extends ListResourceBundle {
   /**
    * ListResourceBundle calls this, not dbdiff code: on the first key lookup it reads the table
    * once and builds a hash map from it, and every later getString or getObject is served from
    * that map. A row whose key or value is null makes that first load throw NullPointerException.
    * A key that is not a String causes a ClassCastException there.
    */
   @Override
   public Object[][] getContents() {
      // Returns the static table itself, so every instance shares it. It is fine that the field is
      // declared below this method, because static initializers run when the class is initialized,
      // before any instance can exist.
      return contents;
   }

   /**
    * Each row is a two-element array, key first and value second. The keys group by prefix: INFO_
    * for help text, ERRM_ for errors, DIFFHEADER_ for difference headings, the *_TYPE_* keys for
    * object type names, COMMENT_ for notes and MISC_ for small fragments. Numbered placeholders
    * such as {0} are left for the caller to fill. DIFFHEADER_DIFFERS_BETWEEN_DATABASES takes four,
    * so the arguments A, B, C, D give "A B und C D unterscheiden sich." An embedded \n breaks the
    * usage text and the two-part notes into separate lines. If a key appears twice, the later row
    * replaces the earlier one when the map is built.
    */
   static final Object[][] contents = {
      { "INFO_USAGE",
        "Syntax:\n" +
        "    dbdiff [Optionen...]\n" +
        "Optionen:\n" +
        "  -c1 Verbindungszeichenfolge1    Verbindungszeichenfolge für die erste Datenbank\n" +
        "  -c2 Verbindungszeichenfolge2    Verbindungszeichenfolge für die zweite Datenbank\n" +
        "  -d                  Ausgabeliste der Differenzmengen zwischen Datenbanken\n" +
        "  -f  Ausgabedatei         Ausgabedatei (Standardwert diff.sql)\n" +
        "  -nogenerate         Vorhandene Datei reload[N].sql verwenden\n" +
        "  -noclean            Datei reload[N].sql nicht beim Beenden löschen\n" +
        "  -s                  SQL-Skript ausgeben, um die erste Datenbank in die zweite Datenbank zu konvertieren (Standardwert)\n" +
        "  -up                 Kennwörter beim Datenbankvergleich einbeziehen\n" },

      { "ERRM_UNKNOWN_OPTION",
        "Unbekannte Option: '{0}'" },
      { "ERRM_C1_AND_C2_MUST_BE_SPECIFIED",
        "Die Optionen -c1 und -c2 müssen beide angegeben werden." },
      { "ERRM_BOTH_D_AND_S_SPECIFIED",
        "Es kann nur eine der Optionen -d und -s angegeben werden." },
      { "ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED",
        "Es kann nur eine der Optionen -nogenerate und -up angegeben werden." },
      { "ERRM_CANT_DELETE_RELOAD_SCRIPT",
        "Reload-Skript \"{0}\" kann nicht gelöscht werden." },
      { "ERRM_CANT_GENERATE_RELOAD_SCRIPT",
        "Reload-Skript \"{0}\" kann nicht generiert werden." },
      { "ERRM_CANT_WRITE_OUTPUT",
        "Fehler beim Schreiben der Datei \"{0}\"" },
      { "ERRM_UNHANDLED_STATEMENT",
        "Nicht verarbeitete Anweisung in Datenbank \"{0}\":" }, // 0=N
      { "ERRM_UNMATCHED_COMMENT",
        "Nicht verarbeitete Kommentaranweisung in Datenbank \"{0}\" (entsprechende Anweisung CREATE <Objekttyp> nicht gefunden):" },
      { "ERRM_UNHANDLED_STATEMENTS_DETECTED",
        "Nicht verarbeitete Anweisungen erkannt (siehe Kommentare in der Ausgabe)." },

      { "DIFFHEADER_ONLY_IN_DATABASE_N",
        "Nur in Datenbank \"{0}\": {1} {2}" },
      { "DIFFHEADER_DIFFERS_BETWEEN_DATABASES",
        "{0} {1} und {2} {3} unterscheiden sich." },

/*
 * Display names of the database object types.
 */
      { "TABLE_TYPE_TABLE", "Tabelle" },
      { "TABLE_TYPE_GBLTEMP", "Globale temporäre Tabelle" },
      { "TABLE_TYPE_PROXY", "Proxy-Tabelle" },
      { "VIEW_TYPE_VIEW", "Ansicht" },
      { "VIEW_TYPE_MATVIEW", "Materialisierte Ansicht" },
      { "INDEX_TYPE_PKEY", "Primärschlüssel" },
      { "INDEX_TYPE_FKEY", "Fremdschlüssel" },
      { "INDEX_TYPE_UNIQUE", "Eindeutigkeits-Integritätsregel" },
      { "INDEX_TYPE_INDEX", "Index" },
      { "TXTINDEX_TYPE_TXTINDEX", "Textindex" },
      { "TXTCONFIG_TYPE_TXTCONFIG", "Textkonfigurationsobjekt" },
      { "TRIGGER_TYPE_TRIGGER", "Trigger" },
      { "PROC_TYPE_PROC", "Prozedur" },
      { "PROC_TYPE_FUNC", "Funktion" },
      { "PROC_TYPE_REMPROC", "Entfernte Prozedur" },
      { "EVENT_TYPE_EVENT", "Ereignis" },
      { "DOMAIN_TYPE_DOMAIN", "Domäne" },
      { "SEQUENCEGEN_TYPE_SEQUENCEGEN", "Sequenzgenerator" },
      { "VARIABLE_TYPE_VARIABLE", "Variable" },
      { "SPATIALREFSYS_TYPE_SPATIALREFSYS", "Räumliches Bezugssystem" },
      { "UNITOFMEASURE_TYPE_UNITOFMEASURE", "Maßeinheit" },
      { "EXTENV_TYPE_EXTENV", "Externe Umgebung" },
      { "EXTENVOBJ_TYPE_EXTENVOBJ", "Externes Umgebungsobjekt" },
      { "JAVACLASS_TYPE_JAVACLASS", "Java-Klasse" },
      { "JARFILE_TYPE_JARFILE", "JAR-Datei" },
      { "USER_TYPE_USER", "Benutzer" },
      { "USER_TYPE_GROUP", "Gruppe" },
      { "USER_TYPE_PUBLISHER", "Publikationseigentümer" },
      { "USER_TYPE_REMOTE", "Entfernter Benutzer" },
      { "USER_TYPE_CONSOLIDATED", "Konsolidierter Benutzer" },
      { "USER_TYPE_ROLE", "Rolle" },
      { "USER_TYPE_USEREXTROLE", "Benutzer erweitert als Rolle" },
      { "USER_TYPE_COMPATROLE", "Kompatibilitätsrolle" },
      { "USER_TYPE_SYSROLE", "Systemrolle" },
      { "USER_TYPE_SYSPRIV", "Systemberechtigung" },
      { "LOGINPOL_TYPE_LOGINPOL", "Login-Richtlinie" },
      { "LOGINMAP_TYPE_INTEGRATED", "Integriertes Login" },
      { "LOGINMAP_TYPE_KERBEROS", "Kerberos-Login" },
      { "LDAPSERVER_TYPE_LDAPSERVER", "LDAP-Server" },
      { "SRMSGTYPE_TYPE_SRMSGTYPE", "SQL Remote-Nachrichtentyp" },
      { "MLUSER_TYPE_MLUSER", "MobiLink-Benutzer" },
      { "PUB_TYPE_PUB", "Publikation" },
      { "SRSUB_TYPE_SRSUB", "SQL Remote-Subskription" },
      { "MLSUB_TYPE_MLSUB", "Synchronisationssubskription" },
      { "SYNCPROF_TYPE_SYNCPROF", "Synchronisationsprofil" },
      { "DBSPACE_TYPE_DBSPACE", "DBSpace" },
      { "REMSERVER_TYPE_REMSERVER", "Fremdserver" },
      { "DIRSERVER_TYPE_DIRSERVER", "Verzeichnisserver" },
      { "EXTLOGIN_TYPE_EXTLOGIN", "Externes Login" },
      { "WEBSERVICE_TYPE_WEBSERVICE", "Webdienst" },
      { "ODATAPRODUCER_TYPE_ODATAPRODUCER", "OData Producer" },
      { "CERTIFICATE_TYPE_CERTIFICATE", "Zertifikat" },
      { "MUTEXSEMAPHORE_TYPE_MUTEX", "Mutex" },
      { "MUTEXSEMAPHORE_TYPE_SEMAPHORE", "Semaphor" },
      { "TIMEZONE_TYPE_TIMEZONE", "Zeitzone" },
      { "MIRRORSERVER_TYPE_MIRRORSERVER", "Spiegelserver" },
      { "MIRROROPTION_TYPE_MIRROROPTION", "Spiegelserveroption" },
      { "DBOPTION_TYPE_DBOPTION", "Datenbankoption" },
      { "MESSAGE_TYPE_MESSAGE", "Nachricht" },

      { "COMMENT_DATABASE_N", "Datenbank \"{0}\":" },
      { "COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT", "Schreibschutzattribut für Fremdserver \"{0}\" kann nur für Datenbanken ab Version 17 geändert werden\n" +
                                                    "(\"ALTER SERVER ... [ READ ONLY [ [ ON ] | OFF ] ]\" wird bis Version 16 nicht unterstützt)" },
      { "COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED", "DBSpace \"{0}\" kann nicht geändert werden.\n" +
                                                   "(\"ALTER DBSPACE ... [ AS Dateiname ]\" wird nicht unterstützt.)" },
      { "COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED", "Domäne \"{0}\" kann nicht geändert werden.\n" +
                                                   "(\"ALTER DOMAIN ... [ Datentyp [ [ NOT ] NULL ] [ DEFAULT Standardwert ] [ CHECK ( Bedingung ) ] ]\" wird nicht unterstützt.)" },
      { "COMMENT_MODIFYING_TABLE_NOT_SUPPORTED", "DBSpace für Tabelle \"{0}\" kann nicht geändert werden.\n" +
                                                 "(\"ALTER TABLE ... [ IN DBSpace-Name ]\" wird nicht unterstützt.)" },
      { "COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED", "Commit-Aktion für globale temporäre Tabelle \"{0}\" kann nicht geändert werden.\n" +
                                                        "(\"ALTER TABLE ... [ ON COMMIT ... ROWS | NOT TRANSACTIONAL ] [ SHARE BY ALL ]\" wird nicht unterstützt.)" },
      { "COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED", "Spalten für Tabelle \"{0}\" kann nicht neu sortiert werden.\n" +
                                                        "(Mit \"ALTER TABLE ... ADD Spaltenname ... \" werden nur Spalten am Ende der Tabelle hinzugefügt.)" },
      { "COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED", "Synchronisationstyp für Publikation \"{0}\" kann nicht geändert werden.\n" +
                                                       "(\"ALTER PUBLICATION ... [ WITH SCRIPTED UPLOAD | FOR DOWNLOAD ONLY ]\" wird nicht unterstützt.)" },
      { "MISC_DEFAULT_PARENTHESIZED", "(Standard)" },
   };
}
