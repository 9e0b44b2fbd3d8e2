package sybase.isql;

/**
 * The base resource class of the strings of the encoding dialog
 * (WriteEncodingDialog): EncodingDialogResources and its translations.
 */
class EncodingDialogResourcesBase extends ISQLResource {

    static final String OK = "OK";
    static final String CANCEL = "CANCEL";
    static final String SHOW_MORE_ENCODINGS = "ShowMoreEncodings";
    static final String SHOW_FEWER_ENCODINGS = "ShowFewerEncodings";

    /**
     * The name under which these strings are looked up. It matches the class
     * EncodingDialogResources.
     */
    static String getName() {
        return "EncodingDialogResources";
    }
}
