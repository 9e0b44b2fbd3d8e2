package sybase.isql;

/**
 * The Base resource class for the procedure browser (Tools > Lookup Procedure Name).
 *
 */
class ProcedureBrowserResourcesBase extends ISQLResource {

    /**
     * The bundle name ProcedureBrowser passes to ISQLResource.getISQLResource; the same as the
     * class ProcedureBrowserResources.
     */
    static final String getName()
    {
        return "ProcedureBrowserResources";
    }
}
