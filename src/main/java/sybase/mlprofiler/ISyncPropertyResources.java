/*
 * Declares the message keys for the sync property pages: general timing, per-phase headings,
 * upload and download counts, statistic and event choices, blocked-connection details and
 * download-acknowledgement fields. Every value matches its constant name except LABEL_SECONDS, and
 * the bundle named by BUNDLE_NAME needs an entry spelled exactly like each value. The interface
 * has no public modifier, so it is visible only inside sybase.mlprofiler.
 */
package sybase.mlprofiler;

/** 
 * Message keys for sync property page
 */
interface ISyncPropertyResources{
	public static final String BUNDLE_NAME = "SyncPropertyResources"; //$NON-NLS-1$
	/**
	 * ACCESSIBLE_DESCRIPTION and STR_GENERAL share their names with fields of other key
	 * interfaces. A class implementing two of them must write, for example,
	 * ISyncPropertyResources.STR_GENERAL, since a simple name inherited from two interfaces does
	 * not compile.
	 */
	public static final String ACCESSIBLE_DESCRIPTION = "ACCESSIBLE_DESCRIPTION"; 	//$NON-NLS-1$

	public static final String STR_PROPERTY_TITLE = "STR_PROPERTY_TITLE"; //$NON-NLS-1$
	public static final String STR_GENERAL = "STR_GENERAL"; //$NON-NLS-1$
	public static final String LABEL_START_TIME = "LABEL_START_TIME"; //$NON-NLS-1$
	public static final String LABEL_END_TIME = "LABEL_END_TIME"; //$NON-NLS-1$
	public static final String LABEL_DURATION = "LABEL_DURATION"; //$NON-NLS-1$
	public static final String TITLE_OVERALL_SYNC = "TITLE_OVERALL_SYNC"; //$NON-NLS-1$
	/**
	 * The STR_PHASE_* keys are only column headings; the phase names themselves have their own
	 * numeric keys in IPhaseResources.
	 */
	public static final String TITLE_SYNC_PHASE = "TITLE_SYNC_PHASE"; //$NON-NLS-1$
	public static final String STR_PHASE_INDEX = "STR_PHASE_INDEX"; //$NON-NLS-1$
	public static final String STR_PHASE_COLOR = "STR_PHASE_COLOR"; //$NON-NLS-1$
	public static final String STR_PHASE_NAME = "STR_PHASE_NAME"; //$NON-NLS-1$
	public static final String STR_PHASE_DURATION = "STR_PHASE_DURATION"; //$NON-NLS-1$
	public static final String STR_PHASE_COMMIT = "STR_PHASE_COMMIT"; //$NON-NLS-1$
	public static final String STR_PHASE_ROLLBACK = "STR_PHASE_ROLLBACK"; //$NON-NLS-1$
	public static final String STR_PHASE_START = "STR_PHASE_START"; //$NON-NLS-1$
	public static final String LABEL_ERR_COUNT = "LABEL_ERR_COUNT"; //$NON-NLS-1$
	public static final String LABEL_WARN_COUNT = "LABEL_WARN_COUNT"; //$NON-NLS-1$
	public static final String LABEL_REMOTEID = "LABEL_REMOTEID"; //$NON-NLS-1$
	public static final String LABEL_USER = "LABEL_USER"; //$NON-NLS-1$
	public static final String LABEL_VERSION = "LABEL_VERSION"; 	//$NON-NLS-1$
	public static final String STR_UPLOAD = "STR_UPLOAD"; //$NON-NLS-1$
	public static final String STR_DOWNLOAD = "STR_DOWNLOAD"; //$NON-NLS-1$
	public static final String STR_SYNC = "STR_SYNC"; //$NON-NLS-1$
	/**
	 * The count labels from LABEL_INSERTED down to LABEL_RETRIES are bare keys; any number shown
	 * beside them is not part of these constants.
	 */
	public static final String LABEL_INSERTED = "LABEL_INSERTED"; //$NON-NLS-1$
	public static final String LABEL_DELETED = "LABEL_DELETED"; //$NON-NLS-1$
	public static final String LABEL_UPDATED = "LABEL_UPDATED"; //$NON-NLS-1$
	public static final String LABEL_CONFLICTED_UPDATES = "LABEL_CONFLICTED_UPDATES"; //$NON-NLS-1$
	public static final String LABEL_IGNORED_INSERTS = "LABEL_IGNORED_INSERTS"; //$NON-NLS-1$
	public static final String LABEL_IGNORED_DELETES = "LABEL_IGNORED_DELETES"; //$NON-NLS-1$
	public static final String LABEL_IGNORED_UPDATES = "LABEL_IGNORED_UPDATES"; //$NON-NLS-1$
	public static final String LABEL_BYTES = "LABEL_BYTES"; //$NON-NLS-1$
	public static final String LABEL_DEADLOCKS = "LABEL_DEADLOCKS"; //$NON-NLS-1$
	public static final String LABEL_ROWS = "LABEL_ROWS"; //$NON-NLS-1$
	public static final String LABEL_FETCHED = "LABEL_FETCHED"; //$NON-NLS-1$
	public static final String LABEL_DOWN_FOR_DELETE = "LABEL_DOWN_FOR_DELETE"; //$NON-NLS-1$
	public static final String LABEL_FILTERED = "LABEL_FILTERED"; //$NON-NLS-1$
	public static final String LABEL_TABLES = "LABEL_TABLES"; //$NON-NLS-1$
	public static final String LABEL_RETRIES = "LABEL_RETRIES"; //$NON-NLS-1$

	/**
	 * LABEL_COMPLETED, LABEL_ACTIVE and LABEL_HAS_BLOCKED are keys of this bundle only, separate
	 * from the WATCH_NAME_* keys in IWatchDialogResources.
	 */
	public static final String LABEL_COMPLETED = "LABEL_COMPLETED"; //$NON-NLS-1$
	public static final String LABEL_ACTIVE = "LABEL_ACTIVE"; 			//$NON-NLS-1$
	public static final String LABEL_HAS_BLOCKED = "LABEL_HAS_BLOCKED"; //$NON-NLS-1$


	public static final String LABEL_CHOOSE_STAT = "LABEL_CHOOSE_STAT"; 		//$NON-NLS-1$
	public static final String CHOICE_ALL_TABLES = "CHOICE_ALL_TABLES";			//$NON-NLS-1$

	public static final String LABEL_SYNC_NUM = "LABEL_SYNC_NUM"; //$NON-NLS-1$
	public static final String LABEL_CLIENT_STR = "LABEL_CLIENT_STR"; //$NON-NLS-1$
	public static final String LABEL_DIAGNOSTICS = "LABEL_DIAGNOSTICS"; //$NON-NLS-1$
	public static final String LABEL_DOWNLOAD_ACK = "LABEL_DOWNLOAD_ACK"; //$NON-NLS-1$

	public static final String LABEL_CHOOSE_EVENT = "LABEL_CHOOSE_EVENT"; //$NON-NLS-1$
	public static final String STR_EVENTS = "STR_EVENTS"; //$NON-NLS-1$
	public static final String STR_PROP_EVENT_NAME = "STR_PROP_EVENT_NAME"; //$NON-NLS-1$
	public static final String STR_PROP_TABLE = "STR_PROP_TABLE"; //$NON-NLS-1$
	public static final String STR_PROP_DURATION = "STR_PROP_DURATION"; //$NON-NLS-1$
	public static final String STR_PROP_COUNT = "STR_PROP_COUNT"; //$NON-NLS-1$
	public static final String STR_PROP_THROUGHPUT = "STR_PROP_THROUGHPUT"; //$NON-NLS-1$

	// blocked connections
	public static final String STR_BLOCKED = "STR_BLOCKED";			//$NON-NLS-1$
	/**
	 * This is the one constant here whose value differs from its field name. The key looked up is
	 * "STR_PROP_SECONDS", so the bundle entry must keep that spelling rather than LABEL_SECONDS.
	 */
	public static final String LABEL_SECONDS = "STR_PROP_SECONDS";//$NON-NLS-1$
	public static final String LABEL_ON_WHAT = "LABEL_ON_WHAT"; //$NON-NLS-1$
	/**
	 * The two blocking-type keys are alternatives, so a bundle needs both entries for either kind
	 * of block to show text.
	 */
	public static final String STR_BLOCKING_TYPE_TABLE = "STR_BLOCKING_TYPE_TABLE"; //$NON-NLS-1$
	public static final String STR_BLOCKING_TYPE_OPERATION = "STR_BLOCKING_TYPE_OPERATION"; //$NON-NLS-1$
	public static final String LABEL_TABLE_INFO = "LABEL_TABLE_INFO"; //$NON-NLS-1$
	public static final String LABEL_BLOCKING_CONNECTION_ID = "LABEL_BLOCKING_CONNECTION_ID"; //$NON-NLS-1$
	public static final String LABEL_BLOCKING_SYNC_NUM = "LABEL_BLOCKING_SYNC_NUM"; //$NON-NLS-1$
	public static final String BUTTON_BLOCKING_SYNC_NUM_HINT = "BUTTON_BLOCKING_SYNC_NUM_HINT"; //$NON-NLS-1$
	public static final String LABEL_RS_EVENT = "LABEL_RS_EVENT"; //$NON-NLS-1$
	public static final String LABEL_RS_TABLE = "LABEL_RS_TABLE"; //$NON-NLS-1$
	public static final String LABEL_CHOOSE_BLOCKED = "LABEL_CHOOSE_BLOCKED"; //$NON-NLS-1$

	// blocking-download-ack
	public static final String LABEL_CONNECTION_ID = "LABEL_CONNECTION_ID"; //$NON-NLS-1$
	/**
	 * LABEL_CONNECTION_ID and LABEL_DOWNLOAD_ACK_CONNECTION_ID are separate keys, so the two
	 * connection identifiers can be labelled differently.
	 */
	public static final String LABEL_DOWNLOAD_ACK_CONNECTION_ID = "LABEL_DOWNLOAD_ACK_CONNECTION_ID"; //$NON-NLS-1$
	public static final String LABEL_IN_PROGRESS = "LABEL_IN_PROGRESS"; 			//$NON-NLS-1$


}
