package sybase.mlprofiler;

/**
 * Message keys for the Connect dialog
 */
interface IConnectDialogResources{
	/**
	 * Name of the resource bundle that holds the Connect dialog texts.
	 */
	public static final String BUNDLE_NAME = "ConnectDialogResources"; //$NON-NLS-1$
}
