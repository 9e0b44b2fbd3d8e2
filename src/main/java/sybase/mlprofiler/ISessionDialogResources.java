/*
 * Holds the message keys for the delete-session dialog: its title, its accessible description,
 * headings for session properties, and the deletion error text. Each value equals its constant
 * name and is looked up in the bundle named by BUNDLE_NAME.
 */
package sybase.mlprofiler;

/** 
 * Message keys for delete session dialog
 */
interface ISessionDialogResources{
	public static final String BUNDLE_NAME = "SessionDialogResources"; //$NON-NLS-1$

	public static final String TITLE = "TITLE"; //$NON-NLS-1$
	public static final String ACCESSIBLE_DESCRIPTION = "ACCESSIBLE_DESCRIPTION"; //$NON-NLS-1$
	public static final String STR_PROP_SESSION_ID = "STR_PROP_SESSION_ID"; //$NON-NLS-1$
	public static final String STR_PROP_SERVER = "STR_PROP_SERVER"; //$NON-NLS-1$
	public static final String STR_PROP_START_TIME = "STR_PROP_START_TIME"; //$NON-NLS-1$
	public static final String STR_PROP_END_TIME = "STR_PROP_END_TIME"; //$NON-NLS-1$
	public static final String STR_PROP_SYNC_COUNT = "STR_PROP_SYNC_COUNT"; //$NON-NLS-1$
	public static final String STR_PROP_CONNECTION = "STR_PROP_CONNECTION"; //$NON-NLS-1$
	public static final String DELETE_SESSION_ERROR = "DELETE_SESSION_ERROR"; //$NON-NLS-1$
}
