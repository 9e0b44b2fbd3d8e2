package sybase.mlprofiler;

/**
 * Message keys for texts shared by the whole program
 */
interface IGeneralResources{
	/**
	 * Name of the resource bundle that holds the texts shared program-wide.
	 */
	public static final String BUNDLE_NAME = "GeneralResources"; //$NON-NLS-1$
}
