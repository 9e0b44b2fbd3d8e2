/*
 * Declares the message keys used by the Synchronization Profiler options dialog and its
 * chart-color, general, table, graph and phase-label pages, grouped as the comments below mark.
 * Every constant's value is a string identical to its own field name, so a key only resolves if
 * the bundle named by BUNDLE_NAME has an entry spelled exactly the same way. The interface has no
 * public modifier, so only types in sybase.mlprofiler can reach these keys, either by implementing
 * it or by qualifying each name with the interface name.
 */
package sybase.mlprofiler;

/* 
 * Synchronization Profiler Options dialog 
 * message keys
 */
interface IOptionsResources{
	// Options dialog
	public static final String BUNDLE_NAME = "OptionsResources"; //$NON-NLS-1$
	/**
	 * STR_TITLE and STR_TITLE_MAC are distinct keys, so each can hold its own wording of the
	 * title; nothing here chooses between them.
	 */
	public static final String STR_TITLE = "STR_TITLE"; //$NON-NLS-1$
	public static final String STR_TITLE_MAC = "STR_TITLE_MAC"; //$NON-NLS-1$
	public static final String STR_CHART_LAYOUT = "STR_CHART_LAYOUT"; //$NON-NLS-1$
	/**
	 * LABEL_SYNC_REQUEST, LABEL_FETCH_DOWNLOAD and LABEL_END_SYNC also exist in IPhaseResources,
	 * but there their values are numeric strings such as "0", while here each value is the name
	 * itself. A class that implements both interfaces must qualify these names, because Java
	 * rejects a simple reference to a field inherited from two interfaces.
	 */
	public static final String LABEL_SYNC_REQUEST = "LABEL_SYNC_REQUEST"; //$NON-NLS-1$
	public static final String LABEL_AUTH_USER = "LABEL_AUTH_USER"; //$NON-NLS-1$
	public static final String LABEL_FETCH_DOWNLOAD = "LABEL_FETCH_DOWNLOAD"; //$NON-NLS-1$
	public static final String LABEL_END_SYNC = "LABEL_END_SYNC"; //$NON-NLS-1$
	public static final String LABEL_BAR_MIN_HEIGHT = "LABEL_BAR_MIN_HEIGHT"; //$NON-NLS-1$
	public static final String STR_PIXELS = "STR_PIXELS"; //$NON-NLS-1$
	public static final String LABEL_BAR_GAP = "LABEL_BAR_GAP"; //$NON-NLS-1$
	public static final String STR_PERCENT = "STR_PERCENT"; //$NON-NLS-1$
	public static final String CHECK_SHOW_HORIZONTAL = "CHECK_SHOW_HORIZONTAL"; //$NON-NLS-1$
	public static final String CHECK_SHOW_VERTICAL = "CHECK_SHOW_VERTICAL"; //$NON-NLS-1$
	public static final String STR_CHART_COLORS = "STR_CHART_COLORS"; //$NON-NLS-1$
	/**
	 * ERR_BAD_NUMBER uses the same key string as IWatchDialogResources.ERR_BAD_NUMBER, but the two
	 * interfaces name different bundles, so each entry can carry different text.
	 */
	public static final String ERR_BAD_WRITABLE_PATH = "ERR_BAD_WRITABLE_PATH"; //$NON-NLS-1$
	public static final String ERR_BAD_NUMBER = "ERR_BAD_NUMBER"; //$NON-NLS-1$
	/**
	 * Height and gap each get their own error key, separate from ERR_BAD_NUMBER, so the bundle can
	 * word each case on its own.
	 */
	public static final String ERR_BAD_HEIGHT = "ERR_BAD_HEIGHT"; //$NON-NLS-1$
	public static final String ERR_BAD_GAP = "ERR_BAD_GAP"; //$NON-NLS-1$

	// chart colors
	public static final String STR_OVERVIEW = "STR_OVERVIEW"; //$NON-NLS-1$
	/**
	 * The overview color keys that follow are plain strings; they hold no colors or defaults, only
	 * the names of the label entries.
	 */
	public static final String LABEL_OVERVIEW_BACKGROUND = "LABEL_OVERVIEW_BACKGROUND"; //$NON-NLS-1$
	public static final String CHECK_OVERVIEW_EMBED_OVERVIEW = "CHECK_OVERVIEW_EMBED_OVERVIEW"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_WATCH_COLORS =  "LABEL_OVERVIEW_WATCH_COLORS"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_ACTIVE_SYNC =  "LABEL_OVERVIEW_ACTIVE_SYNC"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_BLOCKED_SYNC =  "LABEL_OVERVIEW_BLOCKED_SYNC"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_COMPLETED_SYNC =  "LABEL_OVERVIEW_COMPLETED_SYNC"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_FAILED_SYNC =  "LABEL_OVERVIEW_FAILED_SYNC"; //$NON-NLS-1$
	public static final String LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC = "LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC"; //$NON-NLS-1$
	public static final String LABEL_CHART_BACKGROUND = "LABEL_CHART_BACKGROUND"; //$NON-NLS-1$
	public static final String LABEL_SYNC_OUTLINE_SELECTED = "LABEL_SYNC_OUTLINE_SELECTED"; //$NON-NLS-1$
	public static final String LABEL_SYNC_OUTLINE = "LABEL_SYNC_OUTLINE"; //$NON-NLS-1$
	/**
	 * LABEL_BEGIN_SYNC, LABEL_APPLY_UPLOAD and LABEL_PREPARE_FOR_DOWNLOAD reuse field names that
	 * IPhaseResources maps to "5", "6" and "7", so the same qualification rule applies if both
	 * interfaces are implemented together.
	 */
	public static final String LABEL_BEGIN_SYNC =  "LABEL_BEGIN_SYNC"; //$NON-NLS-1$
	public static final String LABEL_APPLY_UPLOAD = "LABEL_APPLY_UPLOAD"; //$NON-NLS-1$
	public static final String LABEL_PREPARE_FOR_DOWNLOAD = "LABEL_PREPARE_FOR_DOWNLOAD"; //$NON-NLS-1$

	// behaviors
	public static final String CHECK_AUTO_SCROLL =  "CHECK_AUTO_SCROLL"; //$NON-NLS-1$

	// table behaviors
	public static final String STR_GENERAL =  "STR_GENERAL"; //$NON-NLS-1$
	/**
	 * Although this group sits under the table-behaviors comment, its keys belong to the general
	 * page section that STR_GENERAL opens.
	 */
	public static final String CHECK_DROP_DB =  "CHECK_DROP_DB"; //$NON-NLS-1$
	public static final String LABEL_DATABASE_FILE =  "LABEL_DATABASE_FILE"; //$NON-NLS-1$
	public static final String BUTTON_BROWSE =  "BUTTON_BROWSE"; //$NON-NLS-1$
	public static final String CHECK_PROMPT_CONNECT =  "CHECK_PROMPT_CONNECT"; //$NON-NLS-1$
	public static final String INFO_RESTART_REQUIRED =  "INFO_RESTART_REQUIRED"; //$NON-NLS-1$
	/**
	 * The key string "ACCESSIBLE_DESCRIPTION" recurs in other key interfaces of this package, each
	 * paired with a different BUNDLE_NAME, so one spelling can carry different text per bundle.
	 */
	public static final String ACCESSIBLE_DESCRIPTION =  "ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$
	
	// table preferences page
	public static final String STR_TABLE =  "STR_TABLE"; //$NON-NLS-1$
	public static final String LABEL_HIDDEN_COLUMNS =  "LABEL_HIDDEN_COLUMNS"; //$NON-NLS-1$
	public static final String LABEL_VISIBLE_COLUMNS =  "LABEL_VISIBLE_COLUMNS"; //$NON-NLS-1$
	public static final String ERR_NO_COLUMNS_SELECTED =  "ERR_NO_COLUMNS_SELECTED"; //$NON-NLS-1$
	public static final String BUTTON_ADD_COLUMN_TOOLTIP = "BUTTON_ADD_COLUMN_TOOLTIP"; //$NON-NLS-1$
	/**
	 * Each column button has a separate tooltip key and mnemonic key, so either entry can be
	 * changed in the bundle without touching the other.
	 */
	public static final String BUTTON_ADD_COLUMN_MNEMONIC = "BUTTON_ADD_COLUMN_MNEMONIC"; //$NON-NLS-1$
	public static final String BUTTON_REMOVE_COLUMN_TOOLTIP = "BUTTON_REMOVE_COLUMN_TOOLTIP"; //$NON-NLS-1$
	public static final String BUTTON_REMOVE_COLUMN_MNEMONIC = "BUTTON_REMOVE_COLUMN_MNEMONIC"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_UP_TOOLTIP = "BUTTON_MOVE_UP_TOOLTIP"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_UP_MNEMONIC = "BUTTON_MOVE_UP_MNEMONIC"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_DOWN_TOOLTIP = "BUTTON_MOVE_DOWN_TOOLTIP"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_DOWN_MNEMONIC = "BUTTON_MOVE_DOWN_MNEMONIC"; //$NON-NLS-1$
	public static final String BUTTON_DEFAULT = "BUTTON_DEFAULT"; //$NON-NLS-1$

	// graph preferences page
	public static final String LABEL_PROP_TABLE_TITLE = "LABEL_PROP_TABLE_TITLE"; //$NON-NLS-1$
	public static final String LABEL_GRAPH_COLOR = "LABEL_GRAPH_COLOR"; //$NON-NLS-1$
	public static final String STR_PROP_SHOW = "STR_PROP_SHOW"; //$NON-NLS-1$
	public static final String STR_PROP_NAME = "STR_PROP_NAME"; //$NON-NLS-1$
	public static final String STR_PROP_COLOR = "STR_PROP_COLOR"; //$NON-NLS-1$
	public static final String STR_GRAPH = "STR_GRAPH"; //$NON-NLS-1$
	public static final String CHECK_ANTIALIAS = "CHECK_ANTIALIAS"; //$NON-NLS-1$
	public static final String LABEL_SELECTION_COLOR = "LABEL_SELECTION_COLOR"; //$NON-NLS-1$
	public static final String LABEL_GRID_COLOR = "LABEL_GRID_COLOR"; //$NON-NLS-1$
	
	// sync phase labels
	public static final String LABEL_RECEIVING_UPLOAD = "LABEL_RECEIVING_UPLOAD"; 	//$NON-NLS-1$
	/**
	 * These sync phase labels match IPhaseResources fields whose values are "1", "2", "3" and
	 * "10"; here the values are the names themselves.
	 */
	public static final String LABEL_AWAITING_CONN_FOR_SYNC = "LABEL_AWAITING_CONN_FOR_SYNC"; 	//$NON-NLS-1$
	public static final String LABEL_CONNECTING = "LABEL_CONNECTING"; //$NON-NLS-1$
	public static final String LABEL_SENDING_DOWNLOAD = "LABEL_SENDING_DOWNLOAD"; //$NON-NLS-1$
	
	// blocking-download-ack-related labels for graph
	public static final String LABEL_WAITING_FOR_DOWNLOAD_ACK = "LABEL_WAITING_FOR_DOWNLOAD_ACK"; //$NON-NLS-1$	
	public static final String LABEL_AWAITING_CONN_FOR_ACK = "LABEL_AWAITING_CONN_FOR_ACK"; //$NON-NLS-1$	
	public static final String LABEL_CONNECTING_FOR_ACK = "LABEL_CONNECTING_FOR_ACK"; //$NON-NLS-1$	
	/**
	 * This name has an underscore between NON and BLOCKING, while the matching IPhaseResources
	 * field is LABEL_NONBLOCKING_DOWNLOAD_ACK, so a search for one spelling will miss the other.
	 */
	public static final String LABEL_NON_BLOCKING_DOWNLOAD_ACK = "LABEL_NON_BLOCKING_DOWNLOAD_ACK"; //$NON-NLS-1$
	
}
