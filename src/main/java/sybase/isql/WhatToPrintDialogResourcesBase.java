package sybase.isql;

/**
 * The base resource class for the {@link WhatToPrintDialog}:
 * WhatToPrintDialogResources and its translations.
 */
class WhatToPrintDialogResourcesBase extends ISQLResource
{
    /**
     * These keys are shared by the English table and its translations; renaming one means renaming
     * it in every table.
     */
    static final String TITLE = "TITLE";
    static final String ABOUT = "ABOUT";
    static final String SQL_STATEMENTS = "SQL_STATEMENTS";
    static final String RESULTS = "RESULTS";
    static final String RESULT_SET_N = "RESULT_SET_N";
    static final String OK = "OK";
    static final String CANCEL = "CANCEL";

    /**
     * The bundle name passed when the dialog looks up its strings.
     */
    static String getName()
    {
        return "WhatToPrintDialogResources";
    }
}
