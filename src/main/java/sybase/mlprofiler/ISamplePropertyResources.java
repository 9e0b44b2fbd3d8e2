package sybase.mlprofiler;

/** 
 * Message keys for sample property pages
 */
interface ISamplePropertyResources{
	/**
	 * Keys resolve in SamplePropertyResources only. STR_GENERAL, STR_PROP_COLOR and LABEL_HIDDEN
	 * repeat key text from other interfaces but name separate entries.
	 */
	public static final String BUNDLE_NAME = "SamplePropertyResources"; //$NON-NLS-1$
	public static final String ACCESSIBLE_DESCRIPTION = "ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$
	
	// sample properties page 
	public static final String STR_PROPERTY_TITLE = "STR_PROPERTY_TITLE"; //$NON-NLS-1$
	/**
	 * LABEL_SAMPLE_ID and LABEL_SAMPLE_IDS differ by one letter and are distinct keys, as are
	 * TITLE_SAMPLE and TITLE_SAMPLE_RANGE. Each needs its own entry.
	 */
	public static final String STR_PROPERTY_RANGE_TITLE = "STR_PROPERTY_RANGE_TITLE"; //$NON-NLS-1$
	public static final String LABEL_SAMPLE_ID = "LABEL_SAMPLE_ID"; //$NON-NLS-1$
	public static final String LABEL_TIME = "LABEL_TIME"; //$NON-NLS-1$
	public static final String TITLE_SAMPLE = "TITLE_SAMPLE"; //$NON-NLS-1$
	public static final String LABEL_SAMPLE_IDS = "LABEL_SAMPLE_IDS"; //$NON-NLS-1$
	public static final String LABEL_START_TIME = "LABEL_START_TIME"; //$NON-NLS-1$
	public static final String LABEL_END_TIME = "LABEL_END_TIME"; //$NON-NLS-1$
	public static final String TITLE_SAMPLE_RANGE = "TITLE_SAMPLE_RANGE"; //$NON-NLS-1$
	public static final String STR_TO = "STR_TO"; //$NON-NLS-1$

	// sample phase page 
	public static final String STR_PHASES = "STR_PHASES"; //$NON-NLS-1$
	public static final String STR_PROP_COLOR = "STR_PROP_COLOR"; //$NON-NLS-1$
	public static final String STR_PROP_CATEGORY = "STR_PROP_CATEGORY"; //$NON-NLS-1$
	public static final String STR_PROP_PHASE = "STR_PROP_PHASE"; //$NON-NLS-1$
	public static final String STR_PROP_VALUE = "STR_PROP_VALUE"; //$NON-NLS-1$
	public static final String STR_PROP_PERCENT = "STR_PROP_PERCENT"; //$NON-NLS-1$
	public static final String STR_PROP_AVERAGE = "STR_PROP_AVERAGE"; //$NON-NLS-1$
	public static final String STR_PROP_MAX = "STR_PROP_MAX"; //$NON-NLS-1$

	// sample event page
	public static final String STR_PROP_ID = "STR_PROP_ID"; //$NON-NLS-1$
	/**
	 * STR_EVENTS has the same text as ISyncPropertyResources.STR_EVENTS but resolves in this
	 * bundle.
	 */
	public static final String STR_SCRIPT_VERSION = "STR_SCRIPT_VERSION"; //$NON-NLS-1$
	public static final String STR_EVENT_NAME = "STR_EVENT_NAME"; //$NON-NLS-1$
	public static final String STR_EVENT_TABLE = "STR_EVENT_TABLE"; //$NON-NLS-1$
	public static final String STR_EVENT_COUNT = "STR_EVENT_COUNT"; //$NON-NLS-1$
	public static final String STR_EVENTS = "STR_EVENTS"; 	//$NON-NLS-1$

	// sample general page
	public static final String STR_GENERAL = "STR_GENERAL"; //$NON-NLS-1$
	public static final String LABEL_HIDDEN = "LABEL_HIDDEN"; //$NON-NLS-1$
	
}
