/*
 * Gives the English texts of the print dialog, keyed by the constants of
 * WhatToPrintDialogResourcesBase, through getContents.
 */
package sybase.isql;

/**
 * The English resources for the {@link WhatToPrintDialog}
 */
public class WhatToPrintDialogResources extends WhatToPrintDialogResourcesBase
{
    /**
     * RESULT_SET_N's {0} is filled in when formatted; ampersands precede mnemonic letters.
     */
    static final Object[][] _contents =
    {
        {TITLE, "Print"},

        {ABOUT, "What do you want to print?"},
        {SQL_STATEMENTS, "&SQL statements"},
        {RESULTS, "&Results"},
        {RESULT_SET_N, "Result set &{0}"},

        {OK, "OK"},
        {CANCEL, "Cancel"},
    };

    public Object[][] getContents()
    {
        return _contents;
    }
}
