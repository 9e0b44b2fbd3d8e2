/*
 * Pairs each key constant inherited from EncodingDialogResourcesBase with its English text, and
 * getContents hands out the table.
 */
package sybase.isql;

/**
 * The English strings of the encoding dialog (WriteEncodingDialog).
 */
public class EncodingDialogResources extends EncodingDialogResourcesBase {
    /**
     * Each row is a key and its text; getContents returns this array itself rather than a copy.
     */
    static final Object _contents[][] = {
            { OK, "OK" },
            { CANCEL, "Cancel" },
            { SHOW_MORE_ENCODINGS, "Show &More Encodings" },
            { SHOW_FEWER_ENCODINGS, "Show &Fewer Encodings" },
    };

    public Object[][] getContents() {
        return _contents;
    }
}
