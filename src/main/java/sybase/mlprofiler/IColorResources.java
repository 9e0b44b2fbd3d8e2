package sybase.mlprofiler;

/**
 * Message keys for colour names
 */
interface IColorResources{
	/**
	 * Name of the resource bundle that holds the colour names.
	 */
	public static final String BUNDLE_NAME = "ColorResources"; //$NON-NLS-1$
}
