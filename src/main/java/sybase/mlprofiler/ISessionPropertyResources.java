package sybase.mlprofiler;

/** 
 * Message keys for session property page
 */
interface ISessionPropertyResources{
	public static final String BUNDLE_NAME = "SessionPropertyResources"; //$NON-NLS-1$

	/**
	 * LABEL_START_TIME, LABEL_END_TIME and LABEL_DURATION repeat keys of ISyncPropertyResources.
	 * Each resolves in its own bundle and is translated separately.
	 */
	public static final String STR_TITLE = "STR_TITLE"; //$NON-NLS-1$
	public static final String LABEL_SESSION_ID = "LABEL_SESSION_ID"; //$NON-NLS-1$
	public static final String LABEL_SYNC_COUNT = "LABEL_SYNC_COUNT"; //$NON-NLS-1$
	public static final String LABEL_START_TIME = "LABEL_START_TIME"; //$NON-NLS-1$
	public static final String LABEL_END_TIME = "LABEL_END_TIME"; //$NON-NLS-1$
	public static final String LABEL_DURATION = "LABEL_DURATION"; //$NON-NLS-1$
	
	// general page
	public static final String STR_GENERAL = "STR_GENERAL"; //$NON-NLS-1$
	/**
	 * ACCESSIBLE_DESCRIPTION sits under the general page group but, like every key here, is a
	 * single entry for the whole SessionPropertyResources bundle.
	 */
	public static final String ACCESSIBLE_DESCRIPTION = "ACCESSIBLE_DESCRIPTION"; 	//$NON-NLS-1$

	// watch stats page
	public static final String STR_STATS = "STR_STATS"; //$NON-NLS-1$
	public static final String STR_PROP_COLOR = "STR_PROP_COLOR"; //$NON-NLS-1$
	public static final String STR_PROP_NAME = "STR_PROP_NAME"; //$NON-NLS-1$
	public static final String STR_PROP_VALUE = "STR_PROP_VALUE"; //$NON-NLS-1$
	public static final String STR_PROP_LIMIT = "STR_PROP_LIMIT"; //$NON-NLS-1$

	
	// hidden text
	public static final String LABEL_HIDDEN = "LABEL_HIDDEN"; //$NON-NLS-1$

	// server identification
	public static final String LABEL_SERVER_ID = "LABEL_SERVER_ID"; //$NON-NLS-1$
	public static final String LABEL_SERVER_LANG = "LABEL_SERVER_LANG"; //$NON-NLS-1$
	public static final String LABEL_SERVER_VERSION = "LABEL_SERVER_VERSION"; //$NON-NLS-1$

	
}
