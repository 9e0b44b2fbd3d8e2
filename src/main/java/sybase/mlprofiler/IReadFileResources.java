package sybase.mlprofiler;

/** 
 * Message keys for opening and reading a session
 */
interface IReadFileResources{
	/**
	 * ACCESSIBLE_DESCRIPTION here resolves in ReadFileResources, apart from same-named keys in
	 * other bundles.
	 */
	public static final String BUNDLE_NAME = "ReadFileResources"; //$NON-NLS-1$

 	public static final String TITLE_OPEN_SESSION = "TITLE_OPEN_SESSION"; //$NON-NLS-1$
	public static final String STR_LAYING_OUT = "STR_LAYING_OUT"; //$NON-NLS-1$
	public static final String STR_READING_SESSION = "STR_READING_SESSION"; //$NON-NLS-1$
	public static final String STR_PROGRESS = "STR_PROGRESS"; //$NON-NLS-1$
	public static final String ACCESSIBLE_DESCRIPTION = "ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$	
}
