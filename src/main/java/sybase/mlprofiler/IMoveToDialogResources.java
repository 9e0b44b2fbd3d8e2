package sybase.mlprofiler;

/**
 * Message keys for the Go To dialog
 */
interface IMoveToDialogResources{
	/**
	 * Base name of the resource bundle that holds the Go To dialog's message keys.
	 */
	public static final String BUNDLE_NAME = "MoveToDialogResources"; //$NON-NLS-1$
}
