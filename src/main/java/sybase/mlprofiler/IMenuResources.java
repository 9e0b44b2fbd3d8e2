package sybase.mlprofiler;

/**
 * Message keys for menus, tool bar and their hints
 */
interface IMenuResources{
	/**
	 * Base name of the resource bundle that holds these message keys.
	 */
	public static final String BUNDLE_NAME = "MenuResources"; //$NON-NLS-1$
}
