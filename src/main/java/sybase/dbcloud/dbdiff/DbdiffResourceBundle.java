/*
 * Supplies the tool's English text as a ListResourceBundle, a fixed table that maps each string
 * key to the message or label shown for it. Keys fall into groups by prefix: INFO_USAGE for the
 * help text, ERRM_ for errors and warnings, DIFFHEADER_ and COMMENT_ for text placed in the
 * output, *_TYPE_* for display names of database object kinds, and MISC_ for the rest. Messages
 * with numbered placeholders such as {0} take their arguments from the caller. For example,
 * DbdiffCmd passes the reload file name to ERRM_CANT_GENERATE_RELOAD_SCRIPT and the output file
 * name to ERRM_CANT_WRITE_OUTPUT. Lookup goes through the inherited ResourceBundle methods, which
 * build their key map from getContents.
 */
package sybase.dbcloud.dbdiff;

import java.util.ListResourceBundle;

/**
 * Callers never read the array directly; they ask for a key through getString or getObject. A key
 * absent from this table and from any parent bundle makes those calls throw
 * MissingResourceException, so a key renamed here must be renamed wherever it is looked up.
 */
public class DbdiffResourceBundle extends ListResourceBundle {
	/**
	 * Each row is a two-element key/value pair, and the base class rejects a null key or value
	 * with an exception when it loads the table. Values are Strings joined at class-load time,
	 * with \n marking line breaks inside multi-line entries such as INFO_USAGE and the COMMENT_
	 * notes. Placeholder numbers follow the argument order the caller passes:
	 * DIFFHEADER_ONLY_IN_DATABASE_N uses three, and DIFFHEADER_DIFFERS_BETWEEN_DATABASES uses
	 * four. Row order has no effect on lookup, which is by key alone.
	 */
	final static Object contents[][] = {
		{"INFO_USAGE", "Usage:\n" + //$NON-NLS-1$ //$NON-NLS-2$
									"    dbdiff [options...]\n" + //$NON-NLS-1$
									"Options:\n" + //$NON-NLS-1$
									"  -c1 conn-string1    connection string for first database\n" + //$NON-NLS-1$
									"  -c2 conn-string2    connection string for second database\n" + //$NON-NLS-1$
									"  -d                  output list of differences between databases\n" + //$NON-NLS-1$
									"  -f  outfile         output file (default is diff.sql)\n" + //$NON-NLS-1$
									"  -nogenerate         use existing reload[N].sql\n" + //$NON-NLS-1$
									"  -noclean            don't delete reload[N].sql at termination\n" + //$NON-NLS-1$
									"  -s                  output SQL script to convert first database to second database (default)\n" + //$NON-NLS-1$
									"  -up                 include passwords when comparing databases\n"}, //$NON-NLS-1$
		
		{"ERRM_UNKNOWN_OPTION", "Unknown option: '{0}'"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_C1_AND_C2_MUST_BE_SPECIFIED", "Both -c1 and -c2 must be specified"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_BOTH_D_AND_S_SPECIFIED", "Only one of -d and -s can be specified"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED", "Only one of -nogenerate and -up can be specified"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_CANT_DELETE_RELOAD_SCRIPT", "Can't delete reload script '{0}'"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_CANT_GENERATE_RELOAD_SCRIPT", "Can't generate reload script '{0}'"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_CANT_WRITE_OUTPUT", "Error writing file '{0}'"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"ERRM_UNHANDLED_STATEMENT", "Unhandled statement in database {0}:"}, //$NON-NLS-1$
		
		{"ERRM_UNMATCHED_COMMENT", "Unhandled comment statement in database {0} (can't find corresponding CREATE <object-type> statement):"}, //$NON-NLS-1$
		
		{"ERRM_UNHANDLED_STATEMENTS_DETECTED", "Unhandled statements detected; see comments in output"}, //$NON-NLS-1$
		
		{"DIFFHEADER_ONLY_IN_DATABASE_N", "Only in database {0}: {1} {2}"}, //$NON-NLS-1$
		
		{"DIFFHEADER_DIFFERS_BETWEEN_DATABASES", "{0} {1} and {2} {3} differ"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"TABLE_TYPE_TABLE", "Table"}, //$NON-NLS-1$
		{"TABLE_TYPE_GBLTEMP", "Global temporary table"}, //$NON-NLS-1$
		{"TABLE_TYPE_PROXY", "Proxy table"}, //$NON-NLS-1$

		{"VIEW_TYPE_VIEW", "View"}, //$NON-NLS-1$
		{"VIEW_TYPE_MATVIEW", "Materialized view"}, //$NON-NLS-1$
		
		{"INDEX_TYPE_PKEY", "Primary key"}, //$NON-NLS-1$
		{"INDEX_TYPE_FKEY", "Foreign key"}, //$NON-NLS-1$
		{"INDEX_TYPE_UNIQUE", "Unique constraint"}, //$NON-NLS-1$
		{"INDEX_TYPE_INDEX", "Index"}, //$NON-NLS-1$
		
		{"TXTINDEX_TYPE_TXTINDEX", "Text index"}, //$NON-NLS-1$

		{"TXTCONFIG_TYPE_TXTCONFIG", "Text configuration object"}, //$NON-NLS-1$
		
		{"TRIGGER_TYPE_TRIGGER", "Trigger"}, //$NON-NLS-1$
		
		{"PROC_TYPE_PROC", "Procedure"}, //$NON-NLS-1$
		{"PROC_TYPE_FUNC", "Function"}, //$NON-NLS-1$
		{"PROC_TYPE_REMPROC", "Remote procedure"}, //$NON-NLS-1$

		{"EVENT_TYPE_EVENT", "Event"}, //$NON-NLS-1$
		
		{"DOMAIN_TYPE_DOMAIN", "Domain"}, //$NON-NLS-1$

		{"SEQUENCEGEN_TYPE_SEQUENCEGEN", "Sequence generator"}, //$NON-NLS-1$
		
		{"VARIABLE_TYPE_VARIABLE", "Variable"}, //$NON-NLS-1$
		
		{"SPATIALREFSYS_TYPE_SPATIALREFSYS", "Spatial reference system"}, //$NON-NLS-1$
		
		{"UNITOFMEASURE_TYPE_UNITOFMEASURE", "Unit of measure"}, //$NON-NLS-1$

		{"EXTENV_TYPE_EXTENV", "External environment"}, //$NON-NLS-1$
		{"EXTENVOBJ_TYPE_EXTENVOBJ", "External environment object"}, //$NON-NLS-1$

		{"JAVACLASS_TYPE_JAVACLASS", "Java class"}, //$NON-NLS-1$

		{"JARFILE_TYPE_JARFILE", "Jar file"}, //$NON-NLS-1$

		{"USER_TYPE_USER", "User"}, //$NON-NLS-1$
		{"USER_TYPE_GROUP", "Group"}, //$NON-NLS-1$
		{"USER_TYPE_PUBLISHER", "Publisher"}, //$NON-NLS-1$
		{"USER_TYPE_REMOTE", "Remote user"}, //$NON-NLS-1$
		{"USER_TYPE_CONSOLIDATED", "Consolidated user"}, //$NON-NLS-1$
		{"USER_TYPE_ROLE", "Role"}, //$NON-NLS-1$
		{"USER_TYPE_USEREXTROLE", "User extended as role"}, //$NON-NLS-1$
		{"USER_TYPE_COMPATROLE", "Compatibility role"}, //$NON-NLS-1$
		{"USER_TYPE_SYSROLE", "System role"}, //$NON-NLS-1$

		{"USER_TYPE_SYSPRIV", "System privilege"}, //$NON-NLS-1$

		{"LOGINPOL_TYPE_LOGINPOL", "Login policy"}, //$NON-NLS-1$

		{"LOGINMAP_TYPE_INTEGRATED", "Integrated login"}, //$NON-NLS-1$

		{"LOGINMAP_TYPE_KERBEROS", "Kerberos login"}, //$NON-NLS-1$

		{"LDAPSERVER_TYPE_LDAPSERVER", "LDAP Server"}, //$NON-NLS-1$

		{"SRMSGTYPE_TYPE_SRMSGTYPE", "SQL Remote message type"}, //$NON-NLS-1$

		{"MLUSER_TYPE_MLUSER", "MobiLink user"}, //$NON-NLS-1$

		{"PUB_TYPE_PUB", "Publication"}, //$NON-NLS-1$

		{"SRSUB_TYPE_SRSUB", "SQL Remote subscription"}, //$NON-NLS-1$

		{"MLSUB_TYPE_MLSUB", "Synchronization subscription"}, //$NON-NLS-1$

		{"SYNCPROF_TYPE_SYNCPROF", "Synchronization profile"}, //$NON-NLS-1$

		{"DBSPACE_TYPE_DBSPACE", "Dbspace"}, //$NON-NLS-1$

		{"REMSERVER_TYPE_REMSERVER", "Remote server"}, //$NON-NLS-1$

		{"DIRSERVER_TYPE_DIRSERVER", "Directory server"}, //$NON-NLS-1$

		{"EXTLOGIN_TYPE_EXTLOGIN", "External login"}, //$NON-NLS-1$
		
		{"WEBSERVICE_TYPE_WEBSERVICE", "Web service"}, //$NON-NLS-1$

		{"ODATAPRODUCER_TYPE_ODATAPRODUCER", "OData producer"}, //$NON-NLS-1$

		{"CERTIFICATE_TYPE_CERTIFICATE", "Certificate"}, //$NON-NLS-1$

		{"MUTEXSEMAPHORE_TYPE_MUTEX", "Mutex"}, //$NON-NLS-1$
		{"MUTEXSEMAPHORE_TYPE_SEMAPHORE", "Semaphore"}, //$NON-NLS-1$

		{"TIMEZONE_TYPE_TIMEZONE", "Time zone"}, //$NON-NLS-1$

		{"MIRRORSERVER_TYPE_MIRRORSERVER", "Mirror server"}, //$NON-NLS-1$

		{"MIRROROPTION_TYPE_MIRROROPTION", "Mirror option"}, //$NON-NLS-1$

		{"DBOPTION_TYPE_DBOPTION", "Database option"}, //$NON-NLS-1$

		{"MESSAGE_TYPE_MESSAGE", "Message"}, //$NON-NLS-1$
		
		// End of object types
		{"COMMENT_DATABASE_N", "Database {0}:"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT",
			"Can modify read-only attribute for remote server {0} for version 17" + //$NON-NLS-1$
			" and later databases only\n" + //$NON-NLS-1$
			"(\"ALTER SERVER ... [ READ ONLY [ [ ON ] | OFF ] ]\" not supported" + //$NON-NLS-1$
			" in version 16 and earlier)"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED",
			"Can't modify dbspace {0}\n" + //$NON-NLS-1$
			"(\"ALTER DBSPACE ... [ AS filename ]\" not supported)"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED",
			"Can't modify domain {0}\n" + //$NON-NLS-1$
			"(\"ALTER DOMAIN ... [ data-type [ [ NOT ] NULL ] [ DEFAULT default-value ] [ CHECK ( condition ) ] ]\" not supported)"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_TABLE_NOT_SUPPORTED",
			"Can't modify dbspace for table {0}\n" + //$NON-NLS-1$
			"(\"ALTER TABLE ... [ IN dbspace-name ]\" not supported)"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED",
			"Can't modify commit action for global temporary table {0}\n" + //$NON-NLS-1$
			"(\"ALTER TABLE ... [ ON COMMIT ... ROWS | NOT TRANSACTIONAL ] [ SHARE BY ALL ]\" not supported)"}, //$NON-NLS-1$

		{"COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED",
			"Can't reorder columns for table {0}\n" + //$NON-NLS-1$
			"(\"ALTER TABLE ... ADD column-name ... \" adds columns to end of table only)"}, //$NON-NLS-1$
		
		{"COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED",
			"Can't modify synchronization type for publication {0}\n" + //$NON-NLS-1$
			"(\"ALTER PUBLICATION ... [ WITH SCRIPTED UPLOAD | FOR DOWNLOAD ONLY ]\" not supported)"}, //$NON-NLS-1$
		
		{"MISC_DEFAULT_PARENTHESIZED", "(Default)"} //$NON-NLS-1$
	};

	/**
	 * Hands back the same static array on every call, without copying. The base class reads it to
	 * fill its lookup map, so this is the single place where the key/value pairs enter the bundle.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
