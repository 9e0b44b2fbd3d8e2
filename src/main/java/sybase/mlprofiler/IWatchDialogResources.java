/*
 * Declares the message keys for both the watch editor dialog and the watch manager: titles,
 * buttons, condition-table columns, operator wordings, validation errors, display-style labels,
 * names for the active, blocked, completed and failed watches, and accessible descriptions. Each
 * value is its constant's own name, resolved against the bundle named by BUNDLE_NAME. Because one
 * interface serves both dialogs, its two accessible-description keys carry WATCH_ and MANAGER_
 * prefixes instead of the plain ACCESSIBLE_DESCRIPTION used elsewhere.
 */
package sybase.mlprofiler;

/**
 * Message keys for dialog used to compose watches
 */
interface IWatchDialogResources{
	public static final String BUNDLE_NAME = "WatchDialogResources"; //$NON-NLS-1$
	public static final String TITLE = "TITLE"; //$NON-NLS-1$
	public static final String NEW_TITLE = "NEW_TITLE"; //$NON-NLS-1$
	public static final String BUTTON_ADD = "BUTTON_ADD"; //$NON-NLS-1$
	public static final String BUTTON_REMOVE = "BUTTON_REMOVE"; //$NON-NLS-1$
	public static final String LABEL_PROPERTY = "LABEL_PROPERTY"; //$NON-NLS-1$
	public static final String LABEL_CONDITIONS = "LABEL_CONDITIONS"; //$NON-NLS-1$
	public static final String LABEL_OPERATOR = "LABEL_OPERATOR"; //$NON-NLS-1$
	public static final String LABEL_VALUE = "LABEL_VALUE"; //$NON-NLS-1$
	/**
	 * There are seven operator keys, STR_EQUALS through STR_GREATER_THAN. Adding an operator means
	 * adding both a constant here and a bundle entry with the same spelling.
	 */
	public static final String STR_EQUALS = "STR_EQUALS"; //$NON-NLS-1$
	public static final String STR_NOT_EQUALS = "STR_NOT_EQUALS"; //$NON-NLS-1$
	public static final String STR_CONTAINS = "STR_CONTAINS"; //$NON-NLS-1$
	public static final String STR_STARTS_WITH = "STR_STARTS_WITH"; //$NON-NLS-1$
	public static final String STR_ENDS_WITH = "STR_ENDS_WITH"; //$NON-NLS-1$
	public static final String STR_LESS_THAN = "STR_LESS_THAN"; //$NON-NLS-1$
	public static final String STR_GREATER_THAN = "STR_GREATER_THAN"; //$NON-NLS-1$
	public static final String COL_PROPERTY = "COL_PROPERTY"; //$NON-NLS-1$
	public static final String COL_OPERATOR = "COL_OPERATOR"; //$NON-NLS-1$
	public static final String COL_VALUE = "COL_VALUE"; //$NON-NLS-1$
	public static final String LABEL_NAME = "LABEL_NAME"; //$NON-NLS-1$
	public static final String ERR_NO_VALUE = "ERR_NO_VALUE"; //$NON-NLS-1$
	/**
	 * ERR_BAD_NUMBER has the same key string as IOptionsResources.ERR_BAD_NUMBER, but it belongs
	 * to a different bundle name, so the two texts can differ.
	 */
	public static final String ERR_BAD_NUMBER = "ERR_BAD_NUMBER"; //$NON-NLS-1$
	public static final String ERR_BAD_DATE = "ERR_BAD_DATE"; //$NON-NLS-1$
	public static final String LABEL_SYNC_DISPLAY = "LABEL_SYNC_DISPLAY"; //$NON-NLS-1$
	public static final String LABEL_DISPLAY_PATTERN = "LABEL_DISPLAY_PATTERN"; 	//$NON-NLS-1$
	public static final String LABEL_OVERVIEW_COLOR = "LABEL_OVERVIEW_COLOR"; //$NON-NLS-1$
	public static final String ERR_NO_NAME = "ERR_NO_NAME"; 	//$NON-NLS-1$
	public static final String ERR_NO_CONDITIONS = "ERR_NO_CONDITIONS"; 	//$NON-NLS-1$
	/**
	 * There is one name key for each of the four watches: active, blocked, completed and failed.
	 */
	public static final String WATCH_NAME_ACTIVE = "WATCH_NAME_ACTIVE";		//$NON-NLS-1$
	public static final String WATCH_NAME_BLOCKED = "WATCH_NAME_BLOCKED";	//$NON-NLS-1$
	public static final String WATCH_NAME_COMPLETED = "WATCH_NAME_COMPLETED";	//$NON-NLS-1$
	public static final String WATCH_NAME_FAILED = "WATCH_NAME_FAILED";		//$NON-NLS-1$

	// watch manager 
	public static final String TITLE_MANAGER = "TITLE_MANAGER"; //$NON-NLS-1$
	public static final String LABEL_AVAILABLE = "LABEL_AVAILABLE"; //$NON-NLS-1$			
	public static final String LABEL_CURRENT = "LABEL_CURRENT"; //$NON-NLS-1$
	public static final String BUTTON_NEW = "BUTTON_NEW"; //$NON-NLS-1$
	public static final String BUTTON_EDIT = "BUTTON_EDIT"; //$NON-NLS-1$
	public static final String BUTTON_DELETE = "BUTTON_DELETE"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_UP = "BUTTON_MOVE_UP"; //$NON-NLS-1$
	public static final String BUTTON_MOVE_DOWN = "BUTTON_MOVE_DOWN"; //$NON-NLS-1$	
	public static final String BUTTON_ADD_ALL = "BUTTON_ADD_ALL"; //$NON-NLS-1$	
	public static final String BUTTON_REMOVE_ALL = "BUTTON_REMOVE_ALL"; //$NON-NLS-1$	
	/**
	 * This error key is separate from ERR_NO_NAME and ERR_NO_CONDITIONS, so its message can be
	 * worded on its own.
	 */
	public static final String ERR_DELETE_SYSTEM_WATCH = "ERR_DELETE_SYSTEM_WATCH"; //$NON-NLS-1$

	// accessibility
	public static final String WATCH_ACCESSIBLE_DESCRIPTION = "WATCH_ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$	
	public static final String MANAGER_ACCESSIBLE_DESCRIPTION = "MANAGER_ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$	
}
