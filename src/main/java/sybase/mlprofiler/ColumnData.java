/*
 * Describes every column the profiler handles as one enum constant, holding its database name,
 * data type, property flags and either a helper that reads its value from a Sync or, for a key
 * column, the table it identifies. Declaration order matters: each constant's ordinal is its
 * column number, and the FIRST_/LAST_ bounds turn runs of ordinals into zero-based phase, stat,
 * event and sample numbers. A static block walks values() once, after every static field is set,
 * and sorts the constants into shared lists and maps by flag, helper and range; the static getters
 * hand these out. Values flow from a Sync through a HelperType constant's fields into the column's
 * own fields, read back with getIntValue, getLongValue and getStringValue.
 */
package sybase.mlprofiler;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Constants up to TE_END_SYNCHRONIZATION carry a HelperType and hold per-sync values. The
 * constants after them have none and describe columns of the profiler's own tables, grouped by a
 * *_LABEL property. Inserting or moving a constant shifts every later ordinal, so the range bounds
 * below move with it, as does anything keyed by column, phase, stat or event number.
 */
enum ColumnData
{
    /**
     * SERVER, SYNC_NUM and TABLE_NAME are flagged PK, so the static block puts them in the primary
     * key list alongside the key columns of the label tables.
     */
    SERVER("server", DataType.VARCHAR,
	   EnumSet.of(Property.GUI_DETAILS, Property.PK),  
	   HelperType.SERVER_TYPE),
    /**
     * SYNC_NUM and the later DEFAULT columns end up in getDefaultColumns; each of them also
     * carries GUI_DETAILS, as the static block asserts.
     */
    SYNC_NUM("number", DataType.INTEGER, 
	     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT, 
			Property.PK), 
	     HelperType.SYNC_NUM_TYPE), 
    /**
     * TABLE_NAME uses NON_SYNC_TYPE, whose getValueFromSync sets nothing, so a read copies back
     * fields this enum never writes: 0, 0 and null. It has no GUI_DETAILS flag and stays out of
     * the details lists.
     */
    TABLE_NAME("table_name", DataType.VARCHAR, 
	       EnumSet.of(Property.PK), 
	       HelperType.NON_SYNC_TYPE), 
    /**
     * ACTIVE through ACK are the six BIT columns between FIRST_BOOL_COLUMN (3) and
     * LAST_BOOL_COLUMN (8); each of their helpers turns a Sync boolean into 1 or 0.
     */
    ACTIVE("active", DataType.BIT,
	   EnumSet.of(Property.GUI_DETAILS), 
	   HelperType.ACTIVE_TYPE), 
    COMPLETED("completed", DataType.BIT,
	      EnumSet.of(Property.GUI_DETAILS), 
	      HelperType.COMPLETED_TYPE), 
    HAS_BLOCKED("has_blocked", DataType.BIT,
		EnumSet.of(Property.GUI_DETAILS), 
		HelperType.HAS_BLOCKED_TYPE), 
    UPLOAD("upload", DataType.BIT,
		EnumSet.of(Property.GUI_DETAILS), 
		HelperType.UPLOAD), 
    DOWNLOAD("download", DataType.BIT,
		EnumSet.of(Property.GUI_DETAILS), 
		HelperType.DOWNLOAD), 
    ACK("download_ack", DataType.BIT,
	EnumSet.of(Property.GUI_DETAILS), 
	HelperType.ACK_TYPE), 
    /**
     * CLIENT (9) is a VARCHAR but lies just before FIRST_STRING_COLUMN, so the string range covers
     * only REMOTEID, USER and VERSION, ordinals 10 to 12.
     */
    CLIENT("client", DataType.VARCHAR,
	   EnumSet.of(Property.GUI_DETAILS), HelperType.CLIENT_TYPE), 
    REMOTEID("remote_id", DataType.VARCHAR,
	     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	     HelperType.REMOTEID_TYPE), 
    USER("user", DataType.VARCHAR,
	 EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	 HelperType.USER_TYPE), 
    VERSION("version", DataType.VARCHAR,
	    EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	    HelperType.VERSION_TYPE), 
    /**
     * START_TIME fills the long value rather than the int value, so callers read it with
     * getLongValue.
     */
    START_TIME("start_time", DataType.TIMESTAMP,
	       EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	       HelperType.START_TIME_TYPE), 
    /**
     * DURATION is declared BIGINT, while its helper casts the Sync duration to int and stores it
     * in the int value.
     */
    DURATION("duration", DataType.BIGINT,
	     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	     HelperType.DURATION_TYPE), 
    /**
     * The fifteen phase columns, ordinals 15 to 29, take their names from Phase and share
     * PHASE_TYPE. Their order defines the phase numbers 0 to 14 from toPhase, the order of
     * _phaseColumns used by fromPhaseId, and the cases of getPhaseCategory. Example: BEGIN_SYNC is
     * ordinal 20, so its phase number is 20 - 15 = 5.
     */
    SYNC_REQUEST(Phase.SYNC_REQUEST.getName(), DataType.BIGINT,
		 EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		 HelperType.PHASE_TYPE), 
    RECEIVING_UPLOAD(Phase.RECEIVING_UPLOAD.getName(), DataType.BIGINT,
		     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		     HelperType.PHASE_TYPE), 
    AWAITING_CONN_FOR_SYNC(Phase.AWAITING_CONN_FOR_SYNC.getName(), 
			   DataType.BIGINT,
			   EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
			   HelperType.PHASE_TYPE), 
    CONNECTING(Phase.CONNECTING.getName(), DataType.BIGINT,
	       EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	       HelperType.PHASE_TYPE), 
    AUTHENTICATE_USER(Phase.AUTHENTICATE_USER.getName(), DataType.BIGINT,
		      EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		      HelperType.PHASE_TYPE), 
    BEGIN_SYNC(Phase.BEGIN_SYNC.getName(), DataType.BIGINT,
	       EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	       HelperType.PHASE_TYPE), 
    APPLY_UPLOAD(Phase.APPLY_UPLOAD.getName(), DataType.BIGINT,
		 EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		 HelperType.PHASE_TYPE),
    PREPARE_FOR_DOWNLOAD(Phase.PREPARE_FOR_DOWNLOAD.getName(), 
			 DataType.BIGINT,
			 EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
			 HelperType.PHASE_TYPE),
    FETCH_DOWNLOAD(Phase.FETCH_DOWNLOAD.getName(), DataType.BIGINT,
		   EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		   HelperType.PHASE_TYPE),
    END_SYNC(Phase.END_SYNC.getName(), DataType.BIGINT,
	     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
	     HelperType.PHASE_TYPE), 
    SENDING_DOWNLOAD(Phase.SENDING_DOWNLOAD.getName(), DataType.BIGINT,
		     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		     HelperType.PHASE_TYPE), 
    WAITING_FOR_DOWNLOAD_ACK(Phase.WAITING_FOR_DOWNLOAD_ACK.getName(), 
			     DataType.BIGINT,
			     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
			     HelperType.PHASE_TYPE),
    AWAITING_CONN_FOR_ACK(Phase.AWAITING_CONN_FOR_ACK.getName(), 
			  DataType.BIGINT,
			  EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
			  HelperType.PHASE_TYPE), 
    CONNECTING_FOR_ACK(Phase.CONNECTING_FOR_ACK.getName(), DataType.BIGINT,
		       EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
		       HelperType.PHASE_TYPE), 
    NONBLOCKING_DOWNLOAD_ACK(Phase.NONBLOCKING_DOWNLOAD_ACK.getName(), 
			     DataType.BIGINT,
			     EnumSet.of(Property.GUI_DETAILS, Property.DEFAULT), 
			     HelperType.PHASE_TYPE), 
    /**
     * The 22 connection stat columns, ordinals 30 to 51, split into an upload run (30 to 40,
     * eleven columns), a download run (41 to 46, six) and a sync run (47 to 51, five). The static
     * block copies each run into the matching conn list.
     */
    UPLOAD_WARNINGS("upload_warnings",  DataType.INTEGER,
		    EnumSet.of(Property.GUI_DETAILS), 
		    HelperType.CONNSTAT_TYPE), 
    UPLOAD_ERRORS("upload_errors",  DataType.INTEGER,
		  EnumSet.of(Property.GUI_DETAILS), 
		  HelperType.CONNSTAT_TYPE), 
    INSERTED_ROWS("upload_inserted_rows",  DataType.INTEGER,
		  EnumSet.of(Property.GUI_DETAILS), 
		  HelperType.CONNSTAT_TYPE), 
    DELETED_ROWS("upload_deleted_rows",  DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE), 
    UPDATED_ROWS("upload_updated_rows",  DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE), 
    CONFLICTED_UPDATES("conflicted_updates",  DataType.INTEGER,
		       EnumSet.of(Property.GUI_DETAILS), 
		       HelperType.CONNSTAT_TYPE), 
    IGNORED_INSERTS("ignored_inserts",  DataType.INTEGER,
		  EnumSet.of(Property.GUI_DETAILS), 
		  HelperType.CONNSTAT_TYPE), 
    IGNORED_DELETES("ignored_deletes",  DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE), 
    IGNORED_UPDATES("ignored_updates",  DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE), 
    UPLOAD_BYTES("upload_bytes", DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE),
    UPLOAD_DEADLOCKS("upload_deadlocks",  DataType.INTEGER,
		     EnumSet.of(Property.GUI_DETAILS), 
		     HelperType.CONNSTAT_TYPE), 
    DOWNLOAD_WARNINGS("download_warnings",  DataType.INTEGER,
		      EnumSet.of(Property.GUI_DETAILS), 
		      HelperType.CONNSTAT_TYPE), 
    DOWNLOAD_ERRORS("download_errors",  DataType.INTEGER,
		    EnumSet.of(Property.GUI_DETAILS), 
		    HelperType.CONNSTAT_TYPE), 
    FETCHED_ROWS("download_fetched_rows",  DataType.INTEGER,
		 EnumSet.of(Property.GUI_DETAILS), 
		 HelperType.CONNSTAT_TYPE), 
    DOWNLOAD_DELETES("download_deleted_rows",  DataType.INTEGER,
		     EnumSet.of(Property.GUI_DETAILS), 
		     HelperType.CONNSTAT_TYPE), 
    FILTERED_ROWS("download_filtered_rows",  DataType.INTEGER,
		  EnumSet.of(Property.GUI_DETAILS), 
		  HelperType.CONNSTAT_TYPE),
    DOWNLOAD_BYTES("download_bytes",  DataType.INTEGER,
		   EnumSet.of(Property.GUI_DETAILS), 
		   HelperType.CONNSTAT_TYPE),
    /**
     * Only SYNC_WARNINGS and SYNC_ERRORS fall inside the table-level sync range, which ends at
     * SYNC_ERRORS (48). The three columns after them exist only at connection level.
     */
    SYNC_WARNINGS("sync_warnings",  DataType.INTEGER,
		  EnumSet.of(Property.GUI_DETAILS), 
		  HelperType.CONNSTAT_TYPE),
    SYNC_ERRORS("sync_errors",  DataType.INTEGER,
		EnumSet.of(Property.GUI_DETAILS), 
		HelperType.CONNSTAT_TYPE),
    SYNC_DEADLOCKS("sync_deadlocks",  DataType.INTEGER,
		   EnumSet.of(Property.GUI_DETAILS), 
		   HelperType.CONNSTAT_TYPE),
    SYNC_TABLES("sync_tables", DataType.INTEGER,
		EnumSet.of(Property.GUI_DETAILS), 
		HelperType.CONNSTAT_TYPE),
    CONNECTION_RETRIES("connection_retries",  DataType.INTEGER, 
		       EnumSet.of(Property.GUI_DETAILS), 
		       HelperType.CONNSTAT_TYPE), 
    /**
     * The 34 connection event columns, ordinals 52 to 85, use the constructor without properties,
     * so they carry no flags and are not shown in the details table. CETIMING_TYPE reads each one
     * through its zero-based connection event number; for example CE_BEGIN_UPLOAD is 60, giving 60
     * - 52 = 8.
     */
    CE_BEGIN_CONNECTION_AUTOCOMMIT("begin_connection_autocommit", 
				   DataType.INTEGER, 
				   HelperType.CETIMING_TYPE), 
    CE_BEGIN_CONNECTION("begin_connection", DataType.INTEGER, 
			HelperType.CETIMING_TYPE), 
    CE_AUTHENTICATE_USER("authenticate_user",  DataType.INTEGER, 
			 HelperType.CETIMING_TYPE), 
    CE_AUTHENTICATE_USER_HASHED("authenticate_user_hashed",  
				DataType.INTEGER, 
				HelperType.CETIMING_TYPE), 
    CE_MODIFY_USER("modify_user",  DataType.INTEGER,
		   HelperType.CETIMING_TYPE), 
    CE_AUTHENTICATE_FILE_TRANSFER("authenticate_file_transfer",  DataType.INTEGER, 
				  HelperType.CETIMING_TYPE), 
    CE_AUTHENTICATE_FILE_UPLOAD("authenticate_file_upload", 
				DataType.INTEGER,
				HelperType.CETIMING_TYPE), 
    CE_BEGIN_SYNCHRONIZATION("begin_synchronization", DataType.INTEGER,
			     HelperType.CETIMING_TYPE), 
    CE_BEGIN_UPLOAD("begin_upload", DataType.INTEGER,
		    HelperType.CETIMING_TYPE), 
    CE_UPLOAD_STATISTICS("upload_statistics", DataType.INTEGER,
			 HelperType.CETIMING_TYPE), 
    CE_END_UPLOAD("end_upload", DataType.INTEGER,
		  HelperType.CETIMING_TYPE), 
    CE_GENERATE_NEXT_LAST_DOWNLOAD_TIMESTAMP("generate_next_last_download_timestamp", 
					     DataType.INTEGER,
					     HelperType.CETIMING_TYPE), 
    CE_MODIFY_LAST_DOWNLOAD_TIMESTAMP("modify_last_download_timestamp", 
				      DataType.INTEGER,
				      HelperType.CETIMING_TYPE), 
    CE_MODIFY_NEXT_LAST_DOWNLOAD_TIMESTAMP("modify_next_last_download_timestamp", 
					   DataType.INTEGER,
					   HelperType.CETIMING_TYPE), 
    CE_PREPARE_FOR_DOWNLOAD("prepare_for_download", 
			    DataType.INTEGER,
			    HelperType.CETIMING_TYPE), 
    CE_BEGIN_DOWNLOAD("begin_download", 
		      DataType.INTEGER,
		      HelperType.CETIMING_TYPE), 
    CE_DOWNLOAD_STATISTICS("download_statistics", 
			   DataType.INTEGER,
			   HelperType.CETIMING_TYPE), 
    CE_END_DOWNLOAD("end_download", 
		    DataType.INTEGER,
		    HelperType.CETIMING_TYPE), 
    CE_SYNCHRONIZATION_STATISTICS("synchronization_statistics",
				  DataType.INTEGER,
				  HelperType.CETIMING_TYPE), 
    CE_TIME_STATISTICS("time_statistics", 
		       DataType.INTEGER,
		       HelperType.CETIMING_TYPE), 
    CE_END_SYNCHRONIZATION("end_synchronization", 
			   DataType.INTEGER,
			   HelperType.CETIMING_TYPE), 
    CE_END_CONNECTION("end_connection", 
		      DataType.INTEGER,
		      HelperType.CETIMING_TYPE), 
    CE_HANDLE_ERROR("handle_error",  
		    DataType.INTEGER,
		    HelperType.CETIMING_TYPE), 
    CE_HANDLE_ODBC_ERROR("handle_odbc_error", 
			 DataType.INTEGER,
			 HelperType.CETIMING_TYPE), 
    CE_REPORT_ERROR("report_error",  
		    DataType.INTEGER,
		    HelperType.CETIMING_TYPE), 
    CE_REPORT_ODBC_ERROR("report_odbc_error", 
			 DataType.INTEGER,
			 HelperType.CETIMING_TYPE), 
    CE_AUTHENTICATE_PARAMETERS("authenticate_parameters",  
			       DataType.INTEGER,
			       HelperType.CETIMING_TYPE), 
    CE_MODIFY_ERROR_MESSAGE("modify_error_message", 
			    DataType.INTEGER,
			    HelperType.CETIMING_TYPE), 
    CE_BEGIN_PUBLICATION("begin_publication", 
			 DataType.INTEGER,
			 HelperType.CETIMING_TYPE), 
    CE_END_PUBLICATION("end_publication",  
		       DataType.INTEGER,
		       HelperType.CETIMING_TYPE), 
    CE_HANDLE_DOWNLOAD_DATA("handle_DownloadData",  
			    DataType.INTEGER,
			    HelperType.CETIMING_TYPE), 
    CE_HANDLE_UPLOAD_DATA("handle_UploadData", 
			  DataType.INTEGER,
			  HelperType.CETIMING_TYPE), 
    CE_PUBLICATION_NONBLOCKING_DOWNLOAD_ACK("publication_nonblocking_download_ack", 
					    DataType.INTEGER,
					    HelperType.CETIMING_TYPE), 
    CE_NONBLOCKING_DOWNLOAD_ACK("nonblocking_download_ack", 
				DataType.INTEGER,
				HelperType.CETIMING_TYPE),  
    /**
     * The 28 table event columns, ordinals 86 to 113, follow straight after the connection events,
     * so toEvent numbers them 34 to 61 and fromEventId can split its input at 34. Several reuse a
     * connection event's name, such as begin_upload, so a name alone does not identify an event
     * column.
     */
    TE_DOWNLOAD_CURSOR("download_cursor",  
		       DataType.INTEGER,
		       HelperType.TETIMING_TYPE), 
    TE_DOWNLOAD_DELETE_CURSOR("download_delete_cursor", 
			      DataType.INTEGER,
			      HelperType.TETIMING_TYPE), 
    TE_UPLOAD_INSERT("upload_insert",  
		     DataType.INTEGER,
		     HelperType.TETIMING_TYPE), 
    TE_UPLOAD_DELETE("upload_delete", 
		     DataType.INTEGER,
		     HelperType.TETIMING_TYPE), 
    TE_UPLOAD_UPDATE("upload_update",  
		     DataType.INTEGER,
		     HelperType.TETIMING_TYPE), 
    TE_UPLOAD_NEW_ROW_INSERT("upload_new_row_insert", 
			     DataType.INTEGER,
			     HelperType.TETIMING_TYPE), 
    TE_UPLOAD_OLD_ROW_INSERT("upload_old_row_insert", 
			     DataType.INTEGER,
			     HelperType.TETIMING_TYPE), 
    TE_UPLOAD_FETCH_COLUMN_CONFLICT("upload_fetch_column_conflict", 
				    DataType.INTEGER,
				    HelperType.TETIMING_TYPE), 
    TE_UPLOAD_FETCH("upload_fetch",  
		    DataType.INTEGER,
		    HelperType.TETIMING_TYPE), 
    TE_BEGIN_SYNCHRONIZATION("begin_synchronization",  
			     DataType.INTEGER,
			     HelperType.TETIMING_TYPE), 
    TE_BEGIN_UPLOAD("begin_upload",  
		    DataType.INTEGER,
		    HelperType.TETIMING_TYPE), 
    TE_BEGIN_UPLOAD_ROWS("begin_upload_rows", 
			 DataType.INTEGER,
			 HelperType.TETIMING_TYPE), 
    TE_RESOLVE_CONFLICT("resolve_conflict", 
			DataType.INTEGER,
			HelperType.TETIMING_TYPE), 
    TE_END_UPLOAD_ROWS("end_upload_rows", 
		       DataType.INTEGER,
		       HelperType.TETIMING_TYPE), 
    TE_BEGIN_UPLOAD_DELETES("begin_upload_deletes", 
			    DataType.INTEGER,
			    HelperType.TETIMING_TYPE), 
    TE_END_UPLOAD_DELETES("end_upload_deletes",  
			  DataType.INTEGER,
			  HelperType.TETIMING_TYPE), 
    TE_UPLOAD_STATISTICS("upload_statistics",  
			 DataType.INTEGER,
			 HelperType.TETIMING_TYPE), 
    TE_END_UPLOAD("end_upload",  
		  DataType.INTEGER,
		  HelperType.TETIMING_TYPE), 
    TE_BEGIN_DOWNLOAD("begin_download",  
		      DataType.INTEGER,
		      HelperType.TETIMING_TYPE), 
    TE_BEGIN_DOWNLOAD_ROWS("begin_download_rows", 
			   DataType.INTEGER,
			   HelperType.TETIMING_TYPE), 
    TE_END_DOWNLOAD_ROWS("end_download_rows", 
			 DataType.INTEGER,
			 HelperType.TETIMING_TYPE), 
    TE_BEGIN_DOWNLOAD_DELETES("begin_download_deletes", 
			      DataType.INTEGER,
			      HelperType.TETIMING_TYPE), 
    TE_END_DOWNLOAD_DELETES("end_download_deletes", 
			    DataType.INTEGER,
			    HelperType.TETIMING_TYPE), 
    TE_DOWNLOAD_STATISTICS("download_statistics", 
			    DataType.INTEGER,
			    HelperType.TETIMING_TYPE), 
    TE_END_DOWNLOAD("end_download", 
		    DataType.INTEGER,
		    HelperType.TETIMING_TYPE), 
    TE_SYNCHRONIZATION_STATISTICS("synchronization_statistics", 
				  DataType.INTEGER,
				  HelperType.TETIMING_TYPE), 
    TE_TIME_STATISTICS("time_statistics", 
		       DataType.INTEGER,
		       HelperType.TETIMING_TYPE), 
    TE_END_SYNCHRONIZATION("end_synchronization", 
			   DataType.INTEGER,
			   HelperType.TETIMING_TYPE), 

    // categories table
    CATEGORIES_ID("category_id", DataType.INTEGER,
		  EnumSet.of(Property.CATEGORIES_LABEL, Property.PK,
			     Property.SELECT_KEY), TableType.CATEGORIES), 
    /**
     * Label constants use the three-argument constructor, so _helperType is null and the static
     * block files them by their *_LABEL flags instead. The key constant just above each group also
     * names its TableType, which getPrimaryTable finds again by column name.
     */
    CATEGORIES_NAME("name", DataType.VARCHAR,
		    EnumSet.of(Property.CATEGORIES_LABEL, Property.UNIQUE)), 
    // phases table
    PHASES_ID("phase_id", DataType.INTEGER,
	      EnumSet.of(Property.PHASES_LABEL, Property.PK, 
			 Property.SELECT_KEY), TableType.PHASES),
    PHASES_NAME("name", DataType.VARCHAR,
	      EnumSet.of(Property.PHASES_LABEL, Property.UNIQUE)),
    /**
     * PHASES_TYPE reuses the name category_id, so getPrimaryTable resolves it to CATEGORIES
     * through CATEGORIES_ID.
     */
    PHASES_TYPE("category_id", DataType.INTEGER,
		EnumSet.of(Property.PHASES_LABEL, Property.FK)),
    // events table
    EVENTS_ID("event_id", DataType.INTEGER,
	      EnumSet.of(Property.EVENTS_LABEL, Property.PK,
			 Property.SELECT_KEY), TableType.EVENTS), 
    EVENTS_NAME("name", DataType.VARCHAR, 
		EnumSet.of(Property.EVENTS_LABEL, Property.UNIQUE)), 
    EVENTS_TYPE("type", DataType.INTEGER, 
		EnumSet.of(Property.EVENTS_LABEL, Property.UNIQUE)),
    /**
     * NULLABLE lets an events row carry no phase; eventPhase returns null for six of the
     * connection events.
     */
    EVENTS_PHASES_ID("phase_id", DataType.INTEGER,
		    EnumSet.of(Property.EVENTS_LABEL, Property.FK, 
			       Property.NULLABLE)), 
    // stats table
    STATS_ID("stat_id", DataType.INTEGER, 
	    EnumSet.of(Property.STATS_LABEL, Property.PK, 
		       Property.SELECT_KEY), TableType.STATS), 
    STATS_NAME("name", DataType.VARCHAR, 
	    EnumSet.of(Property.STATS_LABEL, Property.UNIQUE)),
    STATS_TYPE("type", DataType.INTEGER, 
		EnumSet.of(Property.STATS_LABEL, Property.UNIQUE)), 
    // Clients table
    CLIENTS_ID("client_id", DataType.IDENTITY,
	       EnumSet.of(Property.CLIENTS_LABEL, Property.PK, 
			  Property.SELECT_KEY), TableType.CLIENTS), 
    CLIENTS_CLIENT("client", DataType.VARCHAR,
		   EnumSet.of(Property.CLIENTS_LABEL, Property.UNIQUE)), 
    // remote IDs table
    REMOTEIDS_ID("remoteID_id", DataType.IDENTITY,
		 EnumSet.of(Property.REMOTEIDS_LABEL, Property.PK, 
			    Property.SELECT_KEY), TableType.REMOTE_IDS), 
    REMOTEIDS_REMOTEID("remoteID", DataType.VARCHAR,
		       EnumSet.of(Property.REMOTEIDS_LABEL, Property.UNIQUE)),
    // Users table
    USERS_ID("user_id", DataType.IDENTITY,
	     EnumSet.of(Property.USERS_LABEL, Property.PK, 
			Property.SELECT_KEY), TableType.USERS),
    USERS_USER("user", DataType.VARCHAR,
	       EnumSet.of(Property.USERS_LABEL, Property.UNIQUE)),
    // Versions table
    VERSIONS_ID("version_id", DataType.IDENTITY,
		EnumSet.of(Property.VERSIONS_LABEL, Property.PK, 
			   Property.SELECT_KEY), TableType.VERSIONS), 
    VERSIONS_VERSION("version", DataType.VARCHAR,
		     EnumSet.of(Property.VERSIONS_LABEL, Property.UNIQUE)), 
    // Tables table
    TABLES_ID("table_id", DataType.IDENTITY,
	      EnumSet.of(Property.TABLES_LABEL, Property.PK, 
			 Property.SELECT_KEY), TableType.TABLES),
    TABLES_NAME("name", DataType.VARCHAR,
		EnumSet.of(Property.TABLES_LABEL, Property.UNIQUE)), 
    // SPIDs table
    SPIDS_SPID_ID("connectionID_id", DataType.IDENTITY,
		  EnumSet.of(Property.SPIDS_LABEL, Property.PK, 
			     Property.SELECT_KEY), TableType.SPIDS), 
    SPIDS_NAME("name", DataType.VARCHAR,
             EnumSet.of(Property.SPIDS_LABEL, Property.UNIQUE)), 
    // Servers table
    SERVERS_ID("server_id", DataType.IDENTITY,
	       EnumSet.of(Property.SERVERS_LABEL, Property.PK, 
			  Property.SELECT_KEY), TableType.SERVERS), 
    SERVERS_NAME("name", DataType.VARCHAR, 
                EnumSet.of(Property.SERVERS_LABEL, Property.UNIQUE)), 
    SERVERS_CONNECTION_STRING("connection_string", DataType.VARCHAR,
                       EnumSet.of(Property.SERVERS_LABEL, Property.UNIQUE)), 
    SERVERS_VERSION("version", DataType.VARCHAR,
		    EnumSet.of(Property.SERVERS_LABEL)), 
    SERVERS_LANGUAGE("language", DataType.VARCHAR,
		     EnumSet.of(Property.SERVERS_LABEL)), 
    // Sessions table
    SESSIONS_ID("session_id", DataType.IDENTITY,
		EnumSet.of(Property.SESSIONS_LABEL, Property.PK, Property.CASCADE_DELETE), TableType.SESSIONS), 
    /**
     * SESSIONS_ID, just above, is flagged CASCADE_DELETE, which the static block accepts only on
     * PK columns. referencesCascadeDeleteColumn then matches any column named session_id against
     * it.
     */
    SESSIONS_VERSION("version", DataType.INTEGER,
		     EnumSet.of(Property.SESSIONS_LABEL)), 
    /**
     * IDENTITY_REF is accepted by checkType as an INTEGER column but is not counted by isIdentity.
     */
    SESSIONS_SERVER_ID("server_id", DataType.IDENTITY_REF,
		      EnumSet.of(Property.SESSIONS_LABEL, Property.FK, Property.UNIQUE)), 
    SESSIONS_MINIMUM_DB_WORKERS("minimum_db_workers", DataType.INTEGER,
				EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_MAXIMUM_DB_WORKERS("maximum_db_workers", DataType.INTEGER,
				EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_START_TIME("start_time", DataType.TIMESTAMP,
			EnumSet.of(Property.SESSIONS_LABEL, Property.UNIQUE)), 
    SESSIONS_END_TIME("end_time", DataType.TIMESTAMP,
		      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_DURATION("duration", DataType.BIGINT,
		      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_SYNC_COUNT("sync_count", DataType.INTEGER,
			EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_SYNC_TABLE_COUNT("sync_table_count", DataType.INTEGER,
			      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_PHASE_TIME_COUNT("phase_time_count", DataType.INTEGER,
			      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_EVENT_TIME_COUNT("event_time_count", DataType.INTEGER,
			      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_STAT_COUNT_COUNT("stat_count_count", DataType.INTEGER,
			      EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_BLOCKED_COUNT("blocked_count", DataType.INTEGER,
			   EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_DIAG_COUNT("diag_count", DataType.INTEGER,
			EnumSet.of(Property.SESSIONS_LABEL)), 
    SESSIONS_SAMPLE_COUNT("sample_count", DataType.INTEGER,
			  EnumSet.of(Property.SESSIONS_LABEL)),
    SESSIONS_EVENT_SAMPLE_COUNT("event_sample_count", DataType.INTEGER,
				EnumSet.of(Property.SESSIONS_LABEL)),
    /**
     * SYNCS_ID is both the syncs key and a cascade-delete column. As a result, every column named
     * sync_id (sync tables, phase times, event times, stat counts, diags, blocked) answers true in
     * referencesCascadeDeleteColumn.
     */
    SYNCS_ID("sync_id", DataType.IDENTITY,
	     EnumSet.of(Property.SYNCS_LABEL, Property.PK, Property.CASCADE_DELETE), 
	     TableType.SYNCS), 
    /**
     * In the syncs group the SELECT_KEY flag sits on this session reference rather than on the
     * identity key, unlike the simple label tables above.
     */
    SYNCS_SESSIONS_ID("session_id", DataType.IDENTITY_REF,
		      EnumSet.of(Property.SYNCS_LABEL, Property.UNIQUE,
				 Property.FK, Property.SELECT_KEY)),
    SYNCS_SYNC_NUM("sync_num", DataType.INTEGER,
		   EnumSet.of(Property.SYNCS_LABEL, Property.UNIQUE)), 
    /**
     * SYNCS_CLIENTS_ID is typed INTEGER while its sibling references are IDENTITY_REF; checkType
     * expects Types.INTEGER for both types.
     */
    SYNCS_CLIENTS_ID("client_id",  DataType.INTEGER,
		    EnumSet.of(Property.SYNCS_LABEL, Property.FK, 
			       Property.NULLABLE)), 
    SYNCS_REMOTEIDS_ID("remoteID_id", DataType.IDENTITY_REF,
		       EnumSet.of(Property.SYNCS_LABEL, Property.FK, 
				  Property.NULLABLE)), 
    SYNCS_USERS_ID("user_id", DataType.IDENTITY_REF,
		  EnumSet.of(Property.SYNCS_LABEL, Property.FK, 
			     Property.NULLABLE)), 
    SYNCS_VERSIONS_ID("version_id", DataType.IDENTITY_REF,
		      EnumSet.of(Property.SYNCS_LABEL, Property.FK, 
				 Property.NULLABLE)), 
    SYNCS_ACTIVE("active", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_COMPLETED("completed", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_HAS_BLOCKED("has_blocked", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_UPLOAD("upload", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_DOWNLOAD("download", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_DOWNLOAD_ACK("download_ack", DataType.BIT,
		EnumSet.of(Property.SYNCS_LABEL)),
    /**
     * SYNCS_SPID is named connectionID_id, so getPrimaryTable maps it to SPIDS through
     * SPIDS_SPID_ID. SYNCS_DOWNLOAD_ACK_SPID has a different name and no FK flag, so it maps to no
     * table.
     */
    SYNCS_SPID("connectionID_id", DataType.IDENTITY_REF,
		  EnumSet.of(Property.SYNCS_LABEL, Property.NULLABLE,
			     Property.FK)), 
    SYNCS_DOWNLOAD_ACK_SPID("download_ack_connectionID_id", DataType.IDENTITY_REF,
			EnumSet.of(Property.SYNCS_LABEL, Property.NULLABLE)), 
    SYNCS_START_TIME("start_time", DataType.TIMESTAMP,
		EnumSet.of(Property.SYNCS_LABEL)),
    SYNCS_END_TIME("end_time", DataType.TIMESTAMP,
		EnumSet.of(Property.SYNCS_LABEL)),
    /**
     * The sync tables, phase times, event times and stat counts groups have composite keys made of
     * several PK references and no identity column of their own.
     */
    SYNC_TABLES_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
			 EnumSet.of(Property.SYNC_TABLES_LABEL, Property.PK, 
				    Property.FK, Property.ORDER_BY)),
    SYNC_TABLES_TABLES_ID("table_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.SYNC_TABLES_LABEL, Property.PK, 
				     Property.FK)), 
    PHASE_TIMES_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
			 EnumSet.of(Property.PHASE_TIMES_LABEL, Property.PK, 
				    Property.FK)),
    PHASE_TIMES_PHASES_ID("phase_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.PHASE_TIMES_LABEL, Property.PK, 
				     Property.FK)), 
    PHASE_TIMES_START_TIME("start_time", DataType.TIMESTAMP,
			   EnumSet.of(Property.PHASE_TIMES_LABEL)), 
    PHASE_TIMES_DURATION("duration", DataType.BIGINT,
			 EnumSet.of(Property.PHASE_TIMES_LABEL)), 
    PHASE_TIMES_ROLLBACK_DURATION("rollback_duration", DataType.BIGINT,
				EnumSet.of(Property.PHASE_TIMES_LABEL)), 
    PHASE_TIMES_COMMIT_DURATION("commit_duration", DataType.BIGINT,
				EnumSet.of(Property.PHASE_TIMES_LABEL)), 
    EVENT_TIMES_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
			 EnumSet.of(Property.EVENT_TIMES_LABEL, Property.PK, 
				    Property.FK, Property.ORDER_BY)),
    EVENT_TIMES_EVENTS_ID("event_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.EVENT_TIMES_LABEL, Property.PK, 
				     Property.FK)), 
    EVENT_TIMES_TABLES_ID("table_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.EVENT_TIMES_LABEL, Property.PK,
				     Property.FK, Property.ORDER_BY)), 
    EVENT_TIMES_DURATION("duration", DataType.BIGINT,
			 EnumSet.of(Property.EVENT_TIMES_LABEL)),
    EVENT_TIMES_COUNT("count", DataType.INTEGER,
		      EnumSet.of(Property.EVENT_TIMES_LABEL)), 
    STAT_COUNTS_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
			 EnumSet.of(Property.STAT_COUNTS_LABEL, Property.PK, 
				    Property.FK)),
    STAT_COUNTS_STATS_ID("stat_id", DataType.IDENTITY_REF,
			 EnumSet.of(Property.STAT_COUNTS_LABEL, Property.PK, 
				    Property.FK)),
    STAT_COUNTS_TABLES_ID("table_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.STAT_COUNTS_LABEL, Property.PK,
				     Property.FK)),
    STAT_COUNTS_COUNT("count", DataType.INTEGER,
		      EnumSet.of(Property.STAT_COUNTS_LABEL)),
    /**
     * SAMPLES_ID is the third cascade-delete key. Its group's SELECT_KEY is SAMPLES_SESSIONS_ID,
     * and rows are ordered by sample_time.
     */
    SAMPLES_ID("sample_id", DataType.IDENTITY,
	       EnumSet.of(Property.SAMPLES_LABEL, Property.PK, Property.CASCADE_DELETE),
	       TableType.SAMPLES), 
    SAMPLES_SESSIONS_ID("session_id", DataType.IDENTITY_REF,
		        EnumSet.of(Property.SAMPLES_LABEL, Property.UNIQUE,
				   Property.FK, Property.SELECT_KEY)),
    SAMPLES_TIME("sample_time", DataType.TIMESTAMP,
		 EnumSet.of(Property.SAMPLES_LABEL, Property.UNIQUE, Property.ORDER_BY)), 
    /**
     * The 22 SAMPLES_STAT columns run contiguously from SAMPLES_TCP_CONNECTIONS_OPENED, so
     * getSampleStatNumber is the offset from it; for example SAMPLES_TCP_BYTES_READ gives 3. New
     * sample stats must stay inside this run to keep those numbers dense.
     */
    SAMPLES_TCP_CONNECTIONS_OPENED("tcp_connections_opened", DataType.INTEGER,
				   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_TCP_CONNECTIONS_CLOSED("tcp_connections_closed", DataType.INTEGER,
				   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_TCP_CONNECTIONS_REJECTED("tcp_connections_rejected", DataType.INTEGER,
				     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_TCP_BYTES_READ("tcp_bytes_read", DataType.INTEGER,
			   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_TCP_BYTES_WRITTEN("tcp_bytes_written", DataType.INTEGER,
			      EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_ML_NUM_CONNECTED_CLIENTS("ml_num_connected_clients", DataType.INTEGER,
				     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_COMMITS("num_commits", DataType.INTEGER,
			EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_ROLLBACKS("num_rollbacks", DataType.INTEGER,
			  EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_SUCCESS_SYNCS("num_success_syncs", DataType.INTEGER,
			      EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_FAILED_SYNCS("num_failed_syncs", DataType.INTEGER,
			     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_ERRORS("num_errors", DataType.INTEGER,
                       EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_WARNINGS("num_warnings", DataType.INTEGER,
                         EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_ROWS_DOWNLOADED("num_rows_downloaded", DataType.INTEGER,
				EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_ROWS_UPLOADED("num_rows_uploaded", DataType.INTEGER,
			      EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_LONGEST_DB_WAIT("longest_db_wait", DataType.INTEGER,
			    EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_LONGEST_SYNC("longest_sync", DataType.INTEGER,
			 EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_CONNECTED_SYNCS("num_connected_syncs", DataType.INTEGER,
				EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_CONNECTED_PINGS("num_connected_pings", DataType.INTEGER,
				EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_CONNECTED_FILE_XFERS("num_connected_file_xfers", DataType.INTEGER,
				     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_CONNECTED_MONITORS("num_connected_monitors", DataType.INTEGER,
				   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_NUM_CONNECTED_LISTENERS("num_connected_listeners", DataType.INTEGER,
				    EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    SAMPLES_DB_WORKER_CURRENT("db_worker_current", DataType.INTEGER,
			      EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_STAT)), 
    /**
     * The sample phase count columns repeat the phase columns with the same names and order. Each
     * one's getSamplePhaseCountNumber therefore equals the matching phase's toPhase;
     * SAMPLES_BEGIN_SYNC gives 5, as BEGIN_SYNC does.
     */
    SAMPLES_SYNC_REQUEST(Phase.SYNC_REQUEST.getName(), DataType.INTEGER,
			 EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_RECEIVING_UPLOAD(Phase.RECEIVING_UPLOAD.getName(), DataType.INTEGER,
			     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_AWAITING_CONN_FOR_SYNC(Phase.AWAITING_CONN_FOR_SYNC.getName(), 
				   DataType.INTEGER,
				   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_CONNECTING(Phase.CONNECTING.getName(), DataType.INTEGER,
		       EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_AUTHENTICATE_USER(Phase.AUTHENTICATE_USER.getName(), DataType.INTEGER,
			      EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_BEGIN_SYNC(Phase.BEGIN_SYNC.getName(), DataType.INTEGER,
		       EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_APPLY_UPLOAD(Phase.APPLY_UPLOAD.getName(), DataType.INTEGER,
			 EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_PREPARE_FOR_DOWNLOAD(Phase.PREPARE_FOR_DOWNLOAD.getName(), 
				 DataType.INTEGER,
				 EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)),
    SAMPLES_FETCH_DOWNLOAD(Phase.FETCH_DOWNLOAD.getName(), DataType.INTEGER,
			   EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)),
    SAMPLES_END_SYNC(Phase.END_SYNC.getName(), DataType.INTEGER,
		     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_SENDING_DOWNLOAD(Phase.SENDING_DOWNLOAD.getName(), DataType.INTEGER,
			     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_WAITING_FOR_DOWNLOAD_ACK(Phase.WAITING_FOR_DOWNLOAD_ACK.getName(), 
				     DataType.INTEGER,
				     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)),
    SAMPLES_AWAITING_CONN_FOR_ACK(Phase.AWAITING_CONN_FOR_ACK.getName(), 
				  DataType.INTEGER,
				  EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_CONNECTING_FOR_ACK(Phase.CONNECTING_FOR_ACK.getName(), DataType.INTEGER,
			       EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    SAMPLES_NONBLOCKING_DOWNLOAD_ACK(Phase.NONBLOCKING_DOWNLOAD_ACK.getName(), 
				     DataType.INTEGER,
				     EnumSet.of(Property.SAMPLES_LABEL, Property.SAMPLES_PHASE_COUNT)), 
    /**
     * Every event samples key column carries PK, FK and UNIQUE together, and only the sample
     * reference is the SELECT_KEY.
     */
    EVENT_SAMPLES_SAMPLES_ID("sample_id", DataType.IDENTITY_REF,
			     EnumSet.of(Property.EVENT_SAMPLES_LABEL, Property.PK, 
					Property.FK, Property.UNIQUE, Property.SELECT_KEY)), 
    EVENT_SAMPLES_VERSIONS_ID("version_id", DataType.IDENTITY_REF,
			      EnumSet.of(Property.EVENT_SAMPLES_LABEL, Property.PK, 
					 Property.FK, Property.UNIQUE)), 
    EVENT_SAMPLES_EVENTS_ID("event_id", DataType.IDENTITY_REF,
			    EnumSet.of(Property.EVENT_SAMPLES_LABEL, Property.PK, 
				       Property.FK, Property.UNIQUE)), 
    EVENT_SAMPLES_TABLES_ID("table_id", DataType.IDENTITY_REF,
			    EnumSet.of(Property.EVENT_SAMPLES_LABEL, Property.PK, 
				       Property.FK, Property.UNIQUE)), 
    EVENT_SAMPLES_COUNT("count",  DataType.INTEGER,
		      EnumSet.of(Property.EVENT_SAMPLES_LABEL)),
    /**
     * Diags rows are ordered by their index key and blocked rows by their time key. The message
     * and info columns use VARCHARL, which checkType treats like VARCHAR.
     */
    DIAGS_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
		   EnumSet.of(Property.DIAGS_LABEL, Property.PK, Property.FK)),
    DIAGS_INDEX("index", DataType.INTEGER,
		EnumSet.of(Property.DIAGS_LABEL, Property.PK, Property.ORDER_BY)), 
    DIAGS_TYPE("type", DataType.INTEGER,
		EnumSet.of(Property.DIAGS_LABEL)), 
    DIAGS_MESSAGE("message", DataType.VARCHARL,
		EnumSet.of(Property.DIAGS_LABEL)), 
    BLOCKED_TIME("time", DataType.TIMESTAMP, 
		 EnumSet.of(Property.BLOCKED_LABEL, Property.PK, Property.ORDER_BY)), 
    BLOCKED_SYNCS_ID("sync_id", DataType.IDENTITY_REF,
		     EnumSet.of(Property.BLOCKED_LABEL, Property.PK, Property.FK)), 
    /**
     * BLOCKED_BLOCKING_SPID is part of the key but has no FK flag and a name no key constant uses,
     * so getPrimaryTable returns null for it.
     */
    BLOCKED_BLOCKING_SPID("blocking_connectionID_id", DataType.IDENTITY_REF,
			  EnumSet.of(Property.BLOCKED_LABEL, Property.PK)), 
    BLOCKED_BLOCKING_SYNCS_ID("blocking_sync_id", DataType.IDENTITY_REF,
			      EnumSet.of(Property.BLOCKED_LABEL, Property.NULLABLE)), 
    BLOCKED_SECONDS("seconds",  DataType.INTEGER,
		    EnumSet.of(Property.BLOCKED_LABEL)), 
    BLOCKED_ON_WHAT("on_what",  DataType.INTEGER,
		    EnumSet.of(Property.BLOCKED_LABEL)), 
    BLOCKED_INFO("info",  DataType.VARCHARL,
		EnumSet.of(Property.BLOCKED_LABEL)), 
    BLOCKED_EVENTS_ID("event_id",  DataType.IDENTITY_REF,
		      EnumSet.of(Property.BLOCKED_LABEL, Property.FK, Property.NULLABLE)), 
    BLOCKED_TABLES_ID("table_id",  DataType.IDENTITY_REF,
		      EnumSet.of(Property.BLOCKED_LABEL, Property.FK, Property.NULLABLE)); 
    
    /**
     * Table number passed through getValueFromSync to mean connection-level values. CONNSTAT_TYPE
     * branches on it, while TETIMING_TYPE hands it to Sync unchanged.
     */
    static final int ALL_TABLES = -1;

    /**
     * Database column name; it is not unique across constants, since many tables reuse names such
     * as sync_id or name.
     */
    private final String _columnName;
    private final DataType _typeName;
    private final HelperType _helperType;
    /**
     * Last value read by getValueFromSync. Each enum constant is a single shared instance, so
     * these fields hold one value per column for the whole program, and each read replaces the
     * previous one.
     */
    private int _intValue;
    private long _longValue;
    private String _stringValue;

    /**
     * Flags fixed at construction. The timing constructor gives an empty set, so every flag check
     * on a timing column returns false.
     */
    private EnumSet<Property> _properties;
    /**
     * Set only by the primary table constructor and left null on every other constant.
     */
    private TableType _primaryTable;
    
    /**
     * Bounds are read from the ordinals of marker constants, so they follow declaration order.
     * They are not compile-time constants, so they read as 0 to anything running before this line
     * during class initialisation.
     */
    static final int FIRST_BOOL_COLUMN = ACTIVE.getColumnNumber();
    static final int LAST_BOOL_COLUMN = ACK.getColumnNumber();

    static final int FIRST_STRING_COLUMN = REMOTEID.getColumnNumber();
    static final int LAST_STRING_COLUMN = VERSION.getColumnNumber();

    /**
     * Phase bounds are 15 and 29; toPhase subtracts the first.
     */
    static final int FIRST_PHASE_COLUMN = 
	SYNC_REQUEST.getColumnNumber();
    static final int LAST_PHASE_COLUMN = 
	NONBLOCKING_DOWNLOAD_ACK.getColumnNumber();
    /**
     * FIRST_STAT/LAST_STAT and FIRST/LAST_CONN_STAT name the same range, ordinals 30 to 51.
     */
    static final int FIRST_STAT_COLUMN = UPLOAD_WARNINGS.getColumnNumber();
    static final int LAST_STAT_COLUMN = CONNECTION_RETRIES.getColumnNumber();
    /**
     * The event range spans both connection and table events, 52 to 113, giving the 62 event
     * numbers that toEvent produces.
     */
    private static final int FIRST_EVENT_COLUMN =
	CE_BEGIN_CONNECTION_AUTOCOMMIT.getColumnNumber();
    private static final int LAST_EVENT_COLUMN =
	TE_END_SYNCHRONIZATION.getColumnNumber();
    private static final int FIRST_CONN_STAT_COLUMN = 
	UPLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_CONN_STAT_COLUMN = 
	CONNECTION_RETRIES.getColumnNumber();
    private static final int FIRST_CONN_EVENT_COLUMN =
	CE_BEGIN_CONNECTION_AUTOCOMMIT.getColumnNumber();
    private static final int LAST_CONN_EVENT_COLUMN =
	CE_NONBLOCKING_DOWNLOAD_ACK.getColumnNumber();
    /**
     * Table stats start with the connection stats at 30 but stop at SYNC_ERRORS (48), so there are
     * 19 in all.
     */
    private static final int FIRST_TABLE_STAT_COLUMN = 
	UPLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_TABLE_STAT_COLUMN = 
	SYNC_ERRORS.getColumnNumber();
    private static final int FIRST_TABLE_EVENT_COLUMN = 
	TE_DOWNLOAD_CURSOR.getColumnNumber();
    private static final int LAST_TABLE_EVENT_COLUMN = 
	TE_END_SYNCHRONIZATION.getColumnNumber();
    /**
     * The upload and download bounds are the same at connection and table level; only the sync
     * runs differ, ending at 51 and 48 respectively.
     */
    private static final int FIRST_CONN_UPLOAD_STAT_COLUMN =
	UPLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_CONN_UPLOAD_STAT_COLUMN =
	UPLOAD_DEADLOCKS.getColumnNumber();
    private static final int FIRST_CONN_DOWNLOAD_STAT_COLUMN =
        DOWNLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_CONN_DOWNLOAD_STAT_COLUMN =
        DOWNLOAD_BYTES.getColumnNumber();
    private static final int FIRST_CONN_SYNC_STAT_COLUMN =
        SYNC_WARNINGS.getColumnNumber();
    private static final int LAST_CONN_SYNC_STAT_COLUMN = 
	CONNECTION_RETRIES.getColumnNumber();
    private static final int FIRST_TABLE_UPLOAD_STAT_COLUMN =
	UPLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_TABLE_UPLOAD_STAT_COLUMN =
	UPLOAD_DEADLOCKS.getColumnNumber();
    private static final int FIRST_TABLE_DOWNLOAD_STAT_COLUMN =
        DOWNLOAD_WARNINGS.getColumnNumber();
    private static final int LAST_TABLE_DOWNLOAD_STAT_COLUMN =
        DOWNLOAD_BYTES.getColumnNumber();
    private static final int FIRST_TABLE_SYNC_STAT_COLUMN =
        SYNC_WARNINGS.getColumnNumber();
    private static final int LAST_TABLE_SYNC_STAT_COLUMN = 
	SYNC_ERRORS.getColumnNumber();
    private static final int FIRST_SAMPLES_STAT_COLUMN = 
	SAMPLES_TCP_CONNECTIONS_OPENED.getColumnNumber();
    private static final int FIRST_SAMPLES_PHASE_COUNT_COLUMN =
	SAMPLES_SYNC_REQUEST.getColumnNumber();
    /**
     * Counts derived from the bounds are 22 connection stats, 34 connection events, 19 table stats
     * and 28 table events. NUM_TABLE_STAT_COLUMNS subtracts FIRST_STAT_COLUMN, which equals
     * FIRST_TABLE_STAT_COLUMN.
     */
    static final int NUM_CONN_STAT_COLUMNS = 
	LAST_CONN_STAT_COLUMN - FIRST_CONN_STAT_COLUMN + 1;
    static final int NUM_CONN_EVENT_COLUMNS = 
	LAST_CONN_EVENT_COLUMN - FIRST_CONN_EVENT_COLUMN + 1;
    static final int NUM_TABLE_STAT_COLUMNS = 
	LAST_TABLE_STAT_COLUMN - FIRST_STAT_COLUMN + 1;
    static final int NUM_TABLE_EVENT_COLUMNS = 
	LAST_TABLE_EVENT_COLUMN - FIRST_TABLE_EVENT_COLUMN + 1;

    /**
     * Indexed by column number; after the static block, slot i holds the constant with ordinal i
     * and its name.
     */
    private static final String[] _columnNamesByNumber = new String[values().length];
    private static final ColumnData[] _columnsByNumber = new ColumnData[values().length];
    /**
     * Lists and maps are built once by the static block and returned directly by the getters, so
     * they are shared with every caller. Each list keeps declaration order because the block walks
     * values() in order.
     */
    private static ArrayList<ColumnData> _detailsTableColumns = new ArrayList<ColumnData>();
    /**
     * Keyed by column name, so a later details column with the same name would replace the earlier
     * entry.
     */
    private static HashMap<String, ColumnData> _detailsTableHashMap = new HashMap<String, ColumnData>();	
    private static ArrayList<ColumnData> _defaultColumns = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _pKeyColumns = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _fKeyColumns = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _connUploadColumns =
	new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _connDownloadColumns =
        new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _connSyncColumns = 
        new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _tableUploadColumns =
	new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _tableDownloadColumns =
        new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _tableSyncColumns = 
        new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _ceColumns = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _teColumns = new ArrayList<ColumnData>();

    private static ArrayList<ColumnData> _categoriesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _phaseColumns = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _phasesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _eventsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _statsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _clientsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _remoteIDsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _usersLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _versionsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _tablesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _spidsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _serversLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _sessionsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _syncsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _syncTablesLabels = new ArrayList<ColumnData>();
    
    private static ArrayList<ColumnData> _phaseTimesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _eventTimesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _statCountsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _eventSamplesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _diagsLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _samplesLabels = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _samplesStats = new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _samplesPhaseCounts =
	new ArrayList<ColumnData>();
    private static ArrayList<ColumnData> _blockedLabels = new ArrayList<ColumnData>();

    /**
     * Key columns flagged CASCADE_DELETE: SESSIONS_ID, SYNCS_ID and SAMPLES_ID, in that order.
     */
    private static ArrayList<ColumnData> _cascadeDeleteColumns = new ArrayList<ColumnData>();
    /**
     * Maps a key column's name to its TableType. Only constants built with the primary table
     * constructor add entries, and keying by name lets any column with the same name, such as a
     * foreign key, find the table.
     */
    private static HashMap<String, TableType> _primaryTables = new HashMap<String, TableType>();

    /**
     * Literal copies of names given to key constants above, for example C_SYNC_ID and SYNCS_ID;
     * keep each pair equal when renaming a column.
     */
    static final class N // static column names
    {
	static final String C_CATEGORY_ID = "category_id";
	static final String C_PHASE_ID = "phase_id";
	static final String C_EVENT_ID = "event_id";
	static final String C_TABLE_ID = "table_id";
	static final String C_USER_ID = "user_id";
	static final String C_STAT_ID = "stat_id";
	static final String C_CLIENT_ID = "client_id";
	static final String C_REMOTEID_ID = "remoteID_id";
	static final String C_VERSION_ID = "version_id";
	static final String C_SESSION_ID = "session_id";
	static final String C_SERVER_ID = "server_id";
	static final String C_SYNC_ID = "sync_id";
	static final String C_SAMPLE_ID = "sample_id";
	static final String C_CONNECTIONID_ID = "connectionID_id";
    }

    /**
     * Static initialisers run in textual order, so this block sees every bound and collection
     * above already set. Placed above them, it would read zero bounds and null collections.
     */
    static 
    {
	for (ColumnData columnData : values())
	{
	    // Both arrays are sized values().length and indexed by ordinal, so this loop fills every
	    // slot exactly once.
	    _columnNamesByNumber[columnData.getColumnNumber()] = columnData.getName();
	    _columnsByNumber[columnData.getColumnNumber()] = columnData;

	    if (columnData.isInDetailsTable())
	    {
		_detailsTableColumns.add(columnData);
		_detailsTableHashMap.put(columnData.getName(), columnData);
	    }
	    // DEFAULT columns must also be GUI_DETAILS columns; the assert checks this only when
	    // assertions are enabled.
	    if (columnData.isDefault())
	    {
		assert columnData.isInDetailsTable();
		_defaultColumns.add(columnData);
	    }
	    if (columnData.isPrimaryKey())
		_pKeyColumns.add(columnData);
	    // CASCADE_DELETE must sit on a PK column; this is also checked only when assertions are
	    // enabled.
	    if (columnData.isCascadeDelete())
	    {
		assert columnData.isPrimaryKey();
		_cascadeDeleteColumns.add(columnData);
	    }
	    if (columnData.isForeignKey())
		_fKeyColumns.add(columnData);
	    
	    // Each chain below is if/else-if, so a stat column lands in at most one conn list and at
	    // most one table list. DOWNLOAD_ERRORS (42) goes to both download lists, while
	    // SYNC_DEADLOCKS (49) lands only in _connSyncColumns.
	    int columnNumber = columnData.getColumnNumber();
	    
	    if (columnNumber >= FIRST_CONN_UPLOAD_STAT_COLUMN &&
		columnNumber <= LAST_CONN_UPLOAD_STAT_COLUMN)
		_connUploadColumns.add(columnData);	
	    else if (columnNumber >= FIRST_CONN_DOWNLOAD_STAT_COLUMN &&
		     columnNumber <= LAST_CONN_DOWNLOAD_STAT_COLUMN)
		_connDownloadColumns.add(columnData); 
	    else if (columnNumber >= FIRST_CONN_SYNC_STAT_COLUMN && 
		   columnNumber <= LAST_CONN_SYNC_STAT_COLUMN)
		_connSyncColumns.add(columnData); 
	    if (columnNumber >= FIRST_TABLE_UPLOAD_STAT_COLUMN &&
		columnNumber <= LAST_TABLE_UPLOAD_STAT_COLUMN)
		_tableUploadColumns.add(columnData);	
	    else if (columnNumber >= FIRST_TABLE_DOWNLOAD_STAT_COLUMN &&
		     columnNumber <= LAST_TABLE_DOWNLOAD_STAT_COLUMN)
		_tableDownloadColumns.add(columnData); 
	    else if (columnNumber >= FIRST_TABLE_SYNC_STAT_COLUMN && 
		   columnNumber <= LAST_TABLE_SYNC_STAT_COLUMN)
		_tableSyncColumns.add(columnData); 

	    // Columns with a helper are sync columns: timing helpers go to the event lists, and phase
	    // columns are recognised by their helper too. The else branch handles only label columns.
	    if (columnData._helperType != null)
	    {
		if (columnData._helperType.equals(HelperType.CETIMING_TYPE))
		    _ceColumns.add(columnData);
		else if (columnData._helperType.equals(HelperType.TETIMING_TYPE))
		    _teColumns.add(columnData);
		// isPhase dereferences the helper, so it can only be called inside this non-null branch.
		if (columnData.isPhase())
		    _phaseColumns.add(columnData);
	    }
	    else
	    { // label columns
		// A label column can pass several of these tests; a SAMPLES_STAT column is both a samples
		// label and a sample stat, so each test is a separate if.
		if (columnData.isCategoriesLabel())
		    _categoriesLabels.add(columnData);
		if (columnData.isPhasesLabel())
		    _phasesLabels.add(columnData);
		if (columnData.isEventsLabel())
		    _eventsLabels.add(columnData);
		if (columnData.isStatsLabel())
		    _statsLabels.add(columnData);
		if (columnData.isClientsLabel())
		    _clientsLabels.add(columnData);
		if (columnData.isRemoteIDsLabel())
		    _remoteIDsLabels.add(columnData);
		if (columnData.isUsersLabel())
		    _usersLabels.add(columnData);
		if (columnData.isVersionsLabel())
		    _versionsLabels.add(columnData);
		if (columnData.isTablesLabel())
		    _tablesLabels.add(columnData);
		if (columnData.isSPIDsLabel())
		    _spidsLabels.add(columnData);
		if (columnData.isServersLabel())
		    _serversLabels.add(columnData);
		if (columnData.isSessionsLabel())
		    _sessionsLabels.add(columnData);
		if (columnData.isSyncsLabel())
		    _syncsLabels.add(columnData);
		if (columnData.isSyncTablesLabel())
		    _syncTablesLabels.add(columnData);
		if (columnData.isPhaseTimesLabel())
		    _phaseTimesLabels.add(columnData);
		if (columnData.isEventTimesLabel())
		    _eventTimesLabels.add(columnData);
		if (columnData.isStatCountsLabel())
		    _statCountsLabels.add(columnData);
		if (columnData.isEventSamplesLabel())
		    _eventSamplesLabels.add(columnData);
		if (columnData.isDiagsLabel())
		    _diagsLabels.add(columnData);
		if (columnData.isSamplesLabel())
		    _samplesLabels.add(columnData);
		if (columnData.isSamplesStat())
		    _samplesStats.add(columnData);
		if (columnData.isSamplesPhaseCount())
		    _samplesPhaseCounts.add(columnData);
		if (columnData.isBlockedLabel())
		    _blockedLabels.add(columnData);
		// Only key constants of a primary table set _primaryTable, and all of them have a null
		// helper, so this check inside the label branch reaches every one.
		if (columnData._primaryTable != null)
		    _primaryTables.put(columnData.getName(), columnData._primaryTable);
	    }
	}
    }
    
    /**
     * Flags carried per column; the *_LABEL values mark which profiler table a label column
     * belongs to.
     */
    private enum Property
    {
	GUI_DETAILS, //default details table properties
	/**
	 * Marks details columns shown by default; getDefaultColumns collects them.
	 */
	DEFAULT,
	PK, // primary key property
	FK,  // foreign key property
	NULLABLE,
	UNIQUE,
	/**
	 * Marks the column that isSelectKey reports for a group; most simple label tables put it on
	 * their identity key.
	 */
	SELECT_KEY,
	ORDER_BY,
	CATEGORIES_LABEL,
	PHASES_LABEL,
	EVENTS_LABEL,
	STATS_LABEL,
	CLIENTS_LABEL,
	REMOTEIDS_LABEL,
	USERS_LABEL,
	VERSIONS_LABEL,
	TABLES_LABEL,
	SPIDS_LABEL,
	SERVERS_LABEL,
	SESSIONS_LABEL,
	SYNCS_LABEL, 
	SYNC_TABLES_LABEL, 
	PHASE_TIMES_LABEL, 
	EVENT_TIMES_LABEL, 
	STAT_COUNTS_LABEL, 
	EVENT_SAMPLES_LABEL, 
	DIAGS_LABEL,
	SAMPLES_LABEL, 
	SAMPLES_STAT, 
	SAMPLES_PHASE_COUNT, 
	BLOCKED_LABEL,
	/**
	 * Set on three key columns, which the static block collects for referencesCascadeDeleteColumn.
	 */
	CASCADE_DELETE
    }

    /**
     * Each constant overrides getValueFromSync to pull one value from a Sync and leave it in its
     * own fields. One helper serves many columns (PHASE_TYPE serves fifteen, CONNSTAT_TYPE
     * twenty-two), so those fields are scratch space that ColumnData.getValueFromSync copies out
     * right after each call.
     */
    enum HelperType 
    {
	PHASE_TYPE
	{
	    // Sync is not told which column asks, so the duration returned does not depend on the
	    // phase column; the result is cast to int.
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = (int)sync.getNextPhaseDuration();
	    }
	},
	CONNSTAT_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// ALL_TABLES selects the connection-level stat for this column; any other number selects
		// that table's stat for the same column.
		if (tableNum == ColumnData.ALL_TABLES)
		    intValue = sync.getConnStat(cd);
		else
		    intValue = sync.getTableStat(tableNum, cd);
	    }
	},
	SERVER_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// Only stringValue is set here, so the intValue and longValue copied out are fields this
		// enum never writes.
		stringValue = sync.getServer();
	    }
	},
	SYNC_NUM_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.getNum();
	    }
	},
	ACTIVE_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// True becomes 1 and false becomes 0 so the value fits a BIT column.
		intValue = sync.getActive() ? 1 : 0;
	    }
	},
	COMPLETED_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.isComplete() ? 1 : 0;
	    }
	},
	HAS_BLOCKED_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.hasBlocked() ? 1 : 0;
	    }
	},
	UPLOAD
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.getHasUpload() ? 1 : 0;
	    }
	},
	DOWNLOAD
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.getHasDownload() ? 1 : 0;
	    }
	},
	ACK_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = sync.getHasDownloadAck() ? 1 : 0;
	    }
	}, 
	CLIENT_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		stringValue = sync.getClientStr();
	    }
	}, 
	REMOTEID_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		stringValue = sync.getRemoteID();
	    }
	}, 
	USER_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		stringValue = sync.getUser();
	    }
	}, 
	VERSION_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		stringValue = sync.getVersion();
	    }
	}, 
	START_TIME_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// Only the long and string fields change. The string is the literal three asterisks on
		// every call, and intValue is never written.
		longValue = sync.getStartTime();
		stringValue = "***";
	    }
	}, 
	DURATION_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		intValue = (int)sync.getDuration();
	    }
	}, 
	NON_SYNC_TYPE
	{
	    // Sets nothing, so columns using this helper read back fields this enum never writes.
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
	    }
	},
	CETIMING_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// Looks up the connection event by its zero-based number (CE_BEGIN_UPLOAD asks for 8) and
		// keeps its duration cast to int; tableNum is not used.
		intValue = (int)sync.getConnEventStat( 
				cd.getConnEventNumber())._duration;
	    }
	},
	TETIMING_TYPE
	{
	    void getValueFromSync(Sync sync, int tableNum, ColumnData cd)
	    {
		// Needs a real table number: tableNum goes straight to Sync together with the table event
		// number, for example 2 for TE_UPLOAD_INSERT.
		intValue = (int)sync.getTableEventStat(tableNum,  
				cd.getTableEventNumber())._duration;
	    }
	};

	/**
	 * Scratch outputs written by the overrides above and copied out by
	 * ColumnData.getValueFromSync. Each override writes the same fields on every call, so the
	 * fields it never touches keep their initial 0 or null.
	 */
	int intValue;
	long longValue;
	String stringValue;
	String error;
	
	/**
	 * ColumnData.getValueFromSync passes the column itself as cd, so a shared helper such as
	 * CONNSTAT_TYPE can tell which column it is filling.
	 */
	abstract void getValueFromSync(Sync sync, int tableNum, ColumnData cd);
    }
    
    /**
     * Constructor for sync columns with flags. The assert keeps timing helpers off this path, so
     * timing columns end up with an empty flag set from the constructor below.
     */
    ColumnData(String name, DataType typeName, EnumSet<Property> properties,
	   HelperType helperType)
    {
	// timing helper types use the constructor without properties
	assert (helperType != HelperType.CETIMING_TYPE && 
		helperType != HelperType.TETIMING_TYPE);
	_columnName = name;
	_typeName = typeName; 
	_properties = properties;
	_helperType = helperType;
    }

    /**
     * Constructor for timing columns. With no flags, these columns are never details, default, key
     * or label columns.
     */
    ColumnData(String name, DataType typeName, HelperType helperType)
    {
	_columnName = name;
	_typeName = typeName; 
	_properties = EnumSet.noneOf(Property.class);
	_helperType = helperType;
    }

    // Constructor for label columns
    ColumnData(String name, DataType typeName, EnumSet<Property> properties)
    {
	_columnName = name;
	_typeName = typeName; 
	_properties = properties;
	// A null helper sends this constant to the label branch of the static block, and makes
	// getValueFromSync and isPhase throw NullPointerException on it.
	_helperType = null;
    }

    // Constructor for primary key columns of a primary table
    ColumnData(String name, DataType typeName, EnumSet<Property> properties,
	       TableType primaryTable)
    {
	_columnName = name;
	_typeName = typeName; 
	_properties = properties;
	_helperType = null;
	assert _properties.contains(Property.PK);
	// Stored so the static block can map this column's name to its table.
	_primaryTable = primaryTable;
    }

    int getColumnNumber()  
    {
	// Column numbers start at 0 with SERVER and run to values().length - 1.
	return this.ordinal();
    }

    int getConnStatNumber()  
    {
	// Same offset as getStatNumber but without the range assert, so a column outside 30 to 51
	// gives a negative or oversized number. UPLOAD_ERRORS (31) gives 1.
	return this.getColumnNumber() - FIRST_CONN_STAT_COLUMN;
    }

    int getConnEventNumber()  
    {
	// This is the zero-based position among the 34 connection events; CE_END_CONNECTION (73) gives
	// 21.
	int columnNumber = this.getColumnNumber();
	assert(columnNumber >= FIRST_CONN_EVENT_COLUMN &&
	       columnNumber <= LAST_CONN_EVENT_COLUMN);
	return columnNumber - FIRST_CONN_EVENT_COLUMN;
    }

    int getSamplePhaseCountNumber()  
    {
	// Allowed only on sample phase count columns; the result is the offset from
	// SAMPLES_SYNC_REQUEST.
	assert this.isSamplesPhaseCount();
	return this.getColumnNumber() - FIRST_SAMPLES_PHASE_COUNT_COLUMN;
    }

    int getSampleStatNumber()  
    {
	// Allowed only on sample stat columns; the result is the offset from
	// SAMPLES_TCP_CONNECTIONS_OPENED.
	assert this.isSamplesStat();
	return this.getColumnNumber() - FIRST_SAMPLES_STAT_COLUMN;
    }

    int getStatNumber() 
    {
	// This is the zero-based number across all 22 connection stats; DOWNLOAD_BYTES (46) gives 16.
	int columnNumber = this.getColumnNumber();
	assert(columnNumber >= FIRST_STAT_COLUMN &&
	       columnNumber <= LAST_STAT_COLUMN);
	return columnNumber - FIRST_STAT_COLUMN;
    }

    int getTableEventNumber()  
    {
	// This is the zero-based table event number; TE_END_SYNCHRONIZATION (113) gives 27, the last
	// of 28.
	int columnNumber = this.getColumnNumber();
	assert(columnNumber >= FIRST_TABLE_EVENT_COLUMN &&
	       columnNumber <= LAST_TABLE_EVENT_COLUMN);
	return columnNumber - FIRST_TABLE_EVENT_COLUMN;
    }

    final String getName() 
    {
	return _columnName;
    }

    final DataType getTypeName() 
    {
	return _typeName;
    }

    String getStringValue()
    {
	// These getters return whatever the last getValueFromSync call on this column stored, or 0 and
	// null before any call.
	return _stringValue;
    }

    int getIntValue()
    {
	return _intValue;
    }

    long getLongValue()
    {
	return _longValue;
    }

    boolean isNullable()
    {
	return _properties.contains(Property.NULLABLE);
    }

    private boolean isInDetailsTable()
    {
	return _properties.contains(Property.GUI_DETAILS);
    }

    private boolean isDefault()
    {
	return _properties.contains(Property.DEFAULT);
    }

    boolean isPrimaryKey()
    {
	return _properties.contains(Property.PK);
    }

    boolean isForeignKey()
    {
	return _properties.contains(Property.FK);
    }

    boolean isIdentity()
    {
	// Only IDENTITY counts; IDENTITY_REF columns, which refer to an identity, return false.
	return _typeName == DataType.IDENTITY;
    }

    boolean isSelectKey()
    {
	return _properties.contains(Property.SELECT_KEY);
    }

    boolean isOrderBy()
    {
	return _properties.contains(Property.ORDER_BY);
    }

    private boolean isPhaseTimesLabel()
    {
	return _properties.contains(Property.PHASE_TIMES_LABEL);
    }

    private boolean isEventTimesLabel()
    {
	return _properties.contains(Property.EVENT_TIMES_LABEL);
    }

    private boolean isServersLabel()
    {
	return _properties.contains(Property.SERVERS_LABEL);
    }

    private boolean isSessionsLabel()
    {
	return _properties.contains(Property.SESSIONS_LABEL);
    }

    private boolean isCategoriesLabel()
    {
	return _properties.contains(Property.CATEGORIES_LABEL);
    }

    private boolean isPhasesLabel()
    {
	return _properties.contains(Property.PHASES_LABEL);
    }

    private boolean isEventsLabel()
    {
	return _properties.contains(Property.EVENTS_LABEL);
    }

    private boolean isStatsLabel()
    {
	return _properties.contains(Property.STATS_LABEL);
    }

    private boolean isClientsLabel()
    {
	return _properties.contains(Property.CLIENTS_LABEL);
    }

    private boolean isRemoteIDsLabel()
    {
	return _properties.contains(Property.REMOTEIDS_LABEL);
    }
    private boolean isUsersLabel()
    {
	return _properties.contains(Property.USERS_LABEL);
    }
    private boolean isVersionsLabel()
    {
	return _properties.contains(Property.VERSIONS_LABEL);
    }

    private boolean isTablesLabel()
    {
	return _properties.contains(Property.TABLES_LABEL);
    }

    private boolean isSPIDsLabel()
    {
	return _properties.contains(Property.SPIDS_LABEL);
    }

    private boolean isSyncsLabel()
    {
	return _properties.contains(Property.SYNCS_LABEL);
    }

    private boolean isSyncTablesLabel()
    {
	return _properties.contains(Property.SYNC_TABLES_LABEL);
    }

    private boolean isStatCountsLabel()
    {
	return _properties.contains(Property.STAT_COUNTS_LABEL);
    }

    private boolean isEventSamplesLabel()
    {
	return _properties.contains(Property.EVENT_SAMPLES_LABEL);
    }

    private boolean isDiagsLabel()
    {
	return _properties.contains(Property.DIAGS_LABEL);
    }

    private boolean isSamplesLabel()
    {
	return _properties.contains(Property.SAMPLES_LABEL);
    }

    private boolean isSamplesStat()
    {
	return _properties.contains(Property.SAMPLES_STAT);
    }

    private boolean isSamplesPhaseCount()
    {
	return _properties.contains(Property.SAMPLES_PHASE_COUNT);
    }

    private boolean isBlockedLabel()
    {
	return _properties.contains(Property.BLOCKED_LABEL);
    }
	
    boolean isUnique()
    {
	// UNIQUE is read per column only; several columns in one group can carry it.
	return _properties.contains(Property.UNIQUE);
    }

    boolean isPhase()
    {
	// Throws NullPointerException on label columns, whose helper is null, so call it only on sync
	// columns.
	return _helperType.equals(HelperType.PHASE_TYPE);
    }

    boolean isCascadeDelete()
    {
	return _properties.contains(Property.CASCADE_DELETE);
    }

    // Is there a cascade delete column with the same name as this column.
    boolean referencesCascadeDeleteColumn()
    {
	// Compares names only, so any column sharing a cascade key's name counts. PHASE_TIMES_SYNCS_ID
	// (sync_id) matches SYNCS_ID, and the key columns also match themselves.
	for (ColumnData cascadeDeleteColumn : _cascadeDeleteColumns)
	    if (cascadeDeleteColumn.getName().equals(_columnName))
		return true;
	return false;
    }

    void getValueFromSync(Sync sync)
    {
	// Connection-level read through ALL_TABLES. This suits stat and connection event columns;
	// table event columns need the two-argument form with a real table.
	getValueFromSync(sync, ALL_TABLES);
    }

    // This does no error checking; it assumes table nums are valid.
    void getValueFromSync(Sync sync, int tableNum)
    {
	// The helper writes its shared fields first, and they are copied at once, before another
	// column using the same helper can overwrite them.
	_helperType.getValueFromSync(sync, tableNum, this);
	_intValue = _helperType.intValue;
	_longValue = _helperType.longValue;
	_stringValue = _helperType.stringValue;
    }

    boolean checkType(int type) 
    {
	// Compares a java.sql.Types code with the code this column's DataType expects. Both string
	// types expect VARCHAR, and both identity types expect INTEGER; for example, a BIGINT column
	// given Types.INTEGER returns false.
	switch (_typeName)
	{
	case VARCHAR:
	case VARCHARL:
	    return type == Types.VARCHAR;
	case TIMESTAMP:
	    return type == Types.TIMESTAMP;
	case BIGINT:
	    return type == Types.BIGINT;
	case INTEGER:
	    return type == Types.INTEGER;
	case BIT:
	    return type == Types.BIT;
	case IDENTITY:
	case IDENTITY_REF:
	    return type == Types.INTEGER;
	}
	// Reached only for a DataType value with no case above.
	assert false;
	return false;
    }

    // return the columns that are displayed in the details table
    static ArrayList<ColumnData> getDetailsTableColumns()
    {
	// Returns the shared list itself, so any change a caller makes is seen by every later caller.
	return _detailsTableColumns;
    }

    // get hashMap of the details table columns
    static HashMap<String, ColumnData> getDetailsTableHashMap()
    {
	// Lookups for a name that is not a details column return null.
	return _detailsTableHashMap;
    }

    // return the columns that are displayed in the details table by default
    static ArrayList<ColumnData> getDefaultColumns()
    {
	// Holds the DEFAULT columns in declaration order, starting with SYNC_NUM.
	return _defaultColumns;
    }

    // return the columns that are marked as primary key columns
    static ArrayList<ColumnData> getPrimaryKeyColumns()
    {
	// Mixes the three PK sync columns with the key columns of every label table.
	return _pKeyColumns;
    }

    // return the columns that are marked as foreign key columns
    static ArrayList<ColumnData> getForeignKeyColumns()
    {
	return _fKeyColumns;
    }

    static ArrayList<ColumnData> getCSColumns()
    {
	// The CS and TS getters return the CETIMING_TYPE and TETIMING_TYPE columns in ordinal order,
	// which fromEventId indexes into.
	return _ceColumns;
    }

    static ArrayList<ColumnData> getTSColumns()
    {
	return _teColumns;
    }

    static ArrayList<ColumnData> getConnUploadColumns()
    {
	// The connection-level upload, download and sync lists hold 11, 6 and 5 columns; fromStatId
	// walks them in that order.
	return _connUploadColumns;
    }

    static ArrayList<ColumnData> getConnDownloadColumns()
    {
	return _connDownloadColumns;
    }

    static ArrayList<ColumnData> getConnSyncColumns()
    {
	return _connSyncColumns;
    }

    static ArrayList<ColumnData> getTableUploadColumns()
    {
	// The table-level lists hold 11, 6 and 2 columns; the sync list stops at SYNC_ERRORS.
	return _tableUploadColumns;
    }

    static ArrayList<ColumnData> getTableDownloadColumns()
    {
	return _tableDownloadColumns;
    }

    static ArrayList<ColumnData> getTableSyncColumns()
    {
	return _tableSyncColumns;
    }

    static ArrayList<ColumnData> getPhaseTimesLabels()
    {
	return _phaseTimesLabels;
    }

    static ArrayList<ColumnData> getCategoriesLabels()
    {
	// Each *Labels getter returns the columns of one profiler table in the order they are declared
	// in this enum.
	return _categoriesLabels;
    }

    static ArrayList<ColumnData> getPhasesLabels()
    {
	return _phasesLabels;
    }

    static ArrayList<ColumnData> getEventsLabels()
    {
	return _eventsLabels;
    }

    static ArrayList<ColumnData> getStatsLabels()
    {
	return _statsLabels;
    }

    static ArrayList<ColumnData> getClientsLabels()
    {
	return _clientsLabels;
    }

    static ArrayList<ColumnData> getRemoteIDsLabels()
    {
	return _remoteIDsLabels;
    }

    static ArrayList<ColumnData> getUsersLabels()
    {
	return _usersLabels;
    }

    static ArrayList<ColumnData> getVersionsLabels()
    {
	return _versionsLabels;
    }

    static ArrayList<ColumnData> getTablesLabels()
    {
	return _tablesLabels;
    }

    static ArrayList<ColumnData> getSPIDsLabels()
    {
	return _spidsLabels;
    }

    static ArrayList<ColumnData> getServersLabels()
    {
	return _serversLabels;
    }

    static ArrayList<ColumnData> getSessionsLabels()
    {
	return _sessionsLabels;
    }

    static ArrayList<ColumnData> getSyncsLabels()
    {
	return _syncsLabels;
    }

    static ArrayList<ColumnData> getSyncTablesLabels()
    {
	return _syncTablesLabels;
    }

    static List<PhaseCategory> getCategories()
    {
	// Fixed-size list view of the PhaseCategory constants in ordinal order, so an index from
	// getPhaseCategory selects its entry.
	return Arrays.asList(PhaseCategory.values());
    }

    static ArrayList<ColumnData> getPhaseColumns()
    {
	// Holds the fifteen PHASE_TYPE columns in phase-number order.
	return _phaseColumns;
    }

    static ArrayList<ColumnData> getEventTimesLabels()
    {
	return _eventTimesLabels;
    }

    static ArrayList<ColumnData> getStatCountsLabels()
    {
	return _statCountsLabels;
    }

    static ArrayList<ColumnData> getEventSamplesLabels()
    {
	return _eventSamplesLabels;
    }

    static ArrayList<ColumnData> getDiagsLabels()
    {
	return _diagsLabels;
    }

    static ArrayList<ColumnData> getSamplesLabels()
    {
	return _samplesLabels;
    }

    static ArrayList<ColumnData> getSampleStats()
    {
	// Holds the sample stats in the order getSampleStatNumber numbers them.
	return _samplesStats;
    }

    static ArrayList<ColumnData> getSamplesPhaseCounts()
    {
	// Holds the sample phase counts in phase order, matching getSamplePhaseCountNumber.
	return _samplesPhaseCounts;
    }

    static ArrayList<ColumnData> getBlockedLabels()
    {
	return _blockedLabels;
    }

    static TableType getPrimaryTable(ColumnData columnData)
    {
	// Looks up by name, not by constant: SYNC_TABLES_TABLES_ID (table_id) yields TABLES through
	// TABLES_ID, and a name with no key constant, such as blocking_connectionID_id, yields null.
	return _primaryTables.get(columnData.getName());
    }

    static boolean isStatColumn(int column)
    {
	// True for column numbers 30 to 51, the connection stats, a range that also covers every table
	// stat.
	return column >= FIRST_STAT_COLUMN && column <= LAST_STAT_COLUMN;
    }

    static String getNameFromNumber(int column)
    {
	assert(column >= 0 && column <= values().length);
	// Plain array lookup by ordinal, so 0 returns SERVER's name.
	return _columnNamesByNumber[column];
    }

    int toPhase()
    {
	// APPLY_UPLOAD (21) gives 21 - 15 = 6; the assert limits the input to phase columns.
	int columnNum = this.getColumnNumber();
	assert(columnNum >= FIRST_PHASE_COLUMN &&
	       columnNum <= LAST_PHASE_COLUMN);
	return columnNum - FIRST_PHASE_COLUMN;
    }

    int toEvent()
    {
	// Numbers both event kinds in one run, connection events 0 to 33 and table events 34 to 61;
	// TE_UPLOAD_INSERT (88) gives 36.
	int columnNum = this.getColumnNumber();
	assert(columnNum >= FIRST_EVENT_COLUMN && 
	       columnNum <= LAST_EVENT_COLUMN);
	return columnNum - FIRST_EVENT_COLUMN;
    }

    int toConnEvent()
    {
	// Gives the same number as getConnEventNumber.
	int columnNum = this.getColumnNumber();
	assert(columnNum >= FIRST_CONN_EVENT_COLUMN && 
	       columnNum <= LAST_CONN_EVENT_COLUMN);
	return columnNum - FIRST_CONN_EVENT_COLUMN;
    }

    int toTableEvent()
    {
	// Gives the same number as getTableEventNumber: TE_UPLOAD_INSERT gives 2 here, not the 36 that
	// toEvent gives.
	int columnNum = this.getColumnNumber();
	assert(columnNum >= FIRST_TABLE_EVENT_COLUMN &&
	       columnNum <= LAST_TABLE_EVENT_COLUMN);
	return columnNum - FIRST_TABLE_EVENT_COLUMN;
    }

    // Table-level stat numbers follow the connection-level ones.
    int toStat(boolean connectionLevelStats)
    {
	// DOWNLOAD_ERRORS (42) gives 42 - 30 = 12 at connection level and 12 + 22 = 34 at table level;
	// fromStatId maps both back to the same column.
	int columnNum = this.getColumnNumber();
	assert(columnNum >= FIRST_STAT_COLUMN && 
	       columnNum <= LAST_STAT_COLUMN);
	int statNumber = columnNum - FIRST_STAT_COLUMN;
	// The added offset is the connection stat count, 22, the same value as NUM_CONN_STAT_COLUMNS.
	if (!connectionLevelStats)
	    statNumber  += LAST_CONN_STAT_COLUMN - FIRST_CONN_STAT_COLUMN + 1;
	return statNumber;
    }

    int getPhaseCategory()
    {
	// Returns a PhaseCategory ordinal, so getCategories().get(result) gives the category. Each of
	// the fifteen phase columns has a case, and AWAITING_CONN_FOR_ACK shares WAIT_FOR_DATABASE
	// with AWAITING_CONN_FOR_SYNC.
	assert this.isPhase();
	switch (this)
	{
	    case SYNC_REQUEST:
	    case RECEIVING_UPLOAD:
		return PhaseCategory.NETWORK_UPLOAD.ordinal();
	    case AWAITING_CONN_FOR_SYNC:
		return PhaseCategory.WAIT_FOR_DATABASE.ordinal();
	    case CONNECTING:
	    case AUTHENTICATE_USER:
	    case BEGIN_SYNC:
	    case APPLY_UPLOAD:
	    case PREPARE_FOR_DOWNLOAD:
	    case FETCH_DOWNLOAD:
	    case END_SYNC:
		return PhaseCategory.DATABASE.ordinal();
	    case SENDING_DOWNLOAD:
		return PhaseCategory.NETWORK_DOWNLOAD.ordinal();
	    case WAITING_FOR_DOWNLOAD_ACK:
		return PhaseCategory.WAIT_FOR_REMOTE.ordinal();
	    case AWAITING_CONN_FOR_ACK:
		return PhaseCategory.WAIT_FOR_DATABASE.ordinal();
	    case CONNECTING_FOR_ACK:
	    case NONBLOCKING_DOWNLOAD_ACK:
		return PhaseCategory.DATABASE.ordinal();
	    default:
		return -1;
	}
    }

    // Return the phase number an event belongs to, or null if it has none.
    Integer eventPhase()
    {
	// Every table event has a case. The connection events with none are CE_END_CONNECTION, the
	// four error handling and reporting events and CE_MODIFY_ERROR_MESSAGE; these six return null,
	// as does every non-event column. Example: CE_BEGIN_UPLOAD gives APPLY_UPLOAD.toPhase(), which
	// is 6.
	switch (this)
	{
	    case CE_BEGIN_CONNECTION_AUTOCOMMIT:
	    case CE_BEGIN_CONNECTION:
		return CONNECTING.toPhase();
	    case CE_AUTHENTICATE_USER:
	    case CE_AUTHENTICATE_USER_HASHED:
	    case CE_MODIFY_USER:
	    case CE_AUTHENTICATE_FILE_TRANSFER:
	    case CE_AUTHENTICATE_FILE_UPLOAD:
	    case CE_AUTHENTICATE_PARAMETERS:
		return AUTHENTICATE_USER.toPhase();
	    case CE_BEGIN_SYNCHRONIZATION:
	    case CE_BEGIN_PUBLICATION:
	    case TE_BEGIN_SYNCHRONIZATION:
		return BEGIN_SYNC.toPhase();
	    case CE_BEGIN_UPLOAD:
	    case CE_HANDLE_UPLOAD_DATA:
	    case TE_BEGIN_UPLOAD:
	    case TE_BEGIN_UPLOAD_ROWS:
	    case TE_UPLOAD_INSERT:
	    case TE_UPLOAD_DELETE:
	    case TE_UPLOAD_UPDATE:
	    case TE_UPLOAD_NEW_ROW_INSERT:
	    case TE_UPLOAD_OLD_ROW_INSERT:
	    case TE_UPLOAD_FETCH_COLUMN_CONFLICT:
	    case TE_UPLOAD_FETCH:
	    case TE_RESOLVE_CONFLICT:
	    case TE_END_UPLOAD_ROWS:
	    case TE_BEGIN_UPLOAD_DELETES:
	    case TE_END_UPLOAD_DELETES:
	    case TE_UPLOAD_STATISTICS:
	    case TE_END_UPLOAD:
	    case CE_UPLOAD_STATISTICS:
	    case CE_END_UPLOAD:
		return APPLY_UPLOAD.toPhase();
	    case CE_GENERATE_NEXT_LAST_DOWNLOAD_TIMESTAMP:
	    case CE_MODIFY_LAST_DOWNLOAD_TIMESTAMP:
	    case CE_PREPARE_FOR_DOWNLOAD:
		return PREPARE_FOR_DOWNLOAD.toPhase();
	    case CE_BEGIN_DOWNLOAD:
	    case CE_HANDLE_DOWNLOAD_DATA:
	    case TE_DOWNLOAD_CURSOR:
	    case TE_DOWNLOAD_DELETE_CURSOR:
	    case CE_DOWNLOAD_STATISTICS:
	    case CE_MODIFY_NEXT_LAST_DOWNLOAD_TIMESTAMP:
	    case CE_END_DOWNLOAD:
	    case TE_BEGIN_DOWNLOAD:
	    case TE_BEGIN_DOWNLOAD_ROWS:
	    case TE_END_DOWNLOAD_ROWS:
	    case TE_BEGIN_DOWNLOAD_DELETES:
	    case TE_END_DOWNLOAD_DELETES:
	    case TE_DOWNLOAD_STATISTICS:
	    case TE_END_DOWNLOAD:
		return FETCH_DOWNLOAD.toPhase();
	    case CE_END_PUBLICATION:
	    case CE_END_SYNCHRONIZATION:
	    case CE_SYNCHRONIZATION_STATISTICS:
	    case CE_TIME_STATISTICS:
	    case TE_SYNCHRONIZATION_STATISTICS:
	    case TE_TIME_STATISTICS:
	    case TE_END_SYNCHRONIZATION:
		return END_SYNC.toPhase();
	    case CE_PUBLICATION_NONBLOCKING_DOWNLOAD_ACK:
	    case CE_NONBLOCKING_DOWNLOAD_ACK:
		return NONBLOCKING_DOWNLOAD_ACK.toPhase();
	    default:
		return null;
	}
    }

    static ColumnData fromPhaseId(int phaseId)
    {
	// Inverse of toPhase: _phaseColumns is in ordinal order, so 5 returns BEGIN_SYNC. Ids outside
	// 0 to 14 make ArrayList.get throw IndexOutOfBoundsException.
	return _phaseColumns.get(phaseId);
    }

    static ColumnData fromEventId(int eventId)
    {
	// Inverse of toEvent. Ids from 34 (86 - 52) on are table events and are shifted down by 34, so
	// 36 becomes _teColumns index 2, TE_UPLOAD_INSERT. Smaller ids index the connection events
	// directly, and a negative id or one above 61 makes get throw.
	if (eventId >= FIRST_TABLE_EVENT_COLUMN - FIRST_CONN_EVENT_COLUMN)
	    return _teColumns.get(eventId - (FIRST_TABLE_EVENT_COLUMN - 
					      FIRST_CONN_EVENT_COLUMN));
	return _ceColumns.get(eventId);
    }

    static ColumnData fromStatId(int statId)
    {
	// Inverse of toStat: subtracts each list's size in turn (connection upload, download, sync,
	// then table upload, download, sync). Example: 34 drops by 11, 6, 5 and 11 to 1, which indexes
	// _tableDownloadColumns and gives DOWNLOAD_ERRORS.
	if (statId < _connUploadColumns.size())
	    return _connUploadColumns.get(statId);
	statId -= _connUploadColumns.size();

	if (statId < _connDownloadColumns.size())
	    return _connDownloadColumns.get(statId);
	statId -= _connDownloadColumns.size();
	
	if (statId < _connSyncColumns.size())
	    return _connSyncColumns.get(statId);
	statId -= _connSyncColumns.size();

	if (statId < _tableUploadColumns.size())
	    return _tableUploadColumns.get(statId);
	statId -= _tableUploadColumns.size();

	if (statId < _tableDownloadColumns.size())
	    return _tableDownloadColumns.get(statId);
	statId -= _tableDownloadColumns.size();
	
	if (statId < _tableSyncColumns.size())
	    return _tableSyncColumns.get(statId);

	// Ids from 41 on, past the 22 connection and 19 table stats, return null. A negative id passes
	// the first test and makes ArrayList.get throw.
	return null;
    }
}
