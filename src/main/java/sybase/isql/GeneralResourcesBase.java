package sybase.isql;

/**
 * The base resource class of the general Interactive SQL strings
 * (GeneralResources and its translations).
 */
class GeneralResourcesBase extends ISQLResource {

    /**
     * Static, so GeneralResources.getName() resolves here; callers pass the result as the bundle
     * name to ISQLResource.
     */
    static String getName() {
        return "GeneralResources";
    }
}
