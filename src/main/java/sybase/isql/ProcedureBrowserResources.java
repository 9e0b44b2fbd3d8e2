/*
 * Supplies the procedure browser's English texts as key/value pairs through getContents(). Most
 * keys are the English text itself; the values add an & before one letter, as in "Show &owner
 * names". Keys such as SELECT_DATABASE, ShowLess and ShowMore are names rather than texts.
 */
package sybase.isql;

public class ProcedureBrowserResources
extends ProcedureBrowserResourcesBase
{
    static final Object _contents[][] = {
        {"Lookup Procedure Name",                   "Lookup Procedure Name"},
        {"1.",                                      "1."},
        {"2.",                                      "2."},
        {"OK",                                      "OK"},
        {"Cancel",                                  "Cancel"},
        {"Type the first few characters of the procedure you're looking for", "&Type the first few characters of the procedure you're looking for"},
        {"SELECT_DATABASE",                         "Select a &database"},
        {"Click the procedure you want, then click OK", "&Click the procedure you want, then click OK"},
        {"Help",                                    "Help"},
        {"ShowOwnerNames",                          "Show &owner names"},
        {"ShowSystemObjects",                       "Show &system objects"},
        {"ShowGroupNumbers",                        "Show &group numbers"},
        {"SQLForProcedure",                         "S&QL:"},
        {"ShowLess",                                "<< &Less"},
        {"ShowMore",                                "&More >>"},
    };
    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() { return _contents; }
}
