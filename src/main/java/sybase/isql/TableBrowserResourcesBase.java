package sybase.isql;

/**
 * The Base resource class for the table browser (Tools > Lookup Table Name).
 *
 */
class TableBrowserResourcesBase extends ISQLResource {

    /**
     * The bundle name passed when these strings are looked up.
     */
    static final String getName()
    {
        return "TableBrowserResources";
    }
}
