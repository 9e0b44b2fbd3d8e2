/*
 * Supplies the English texts for the progress dialog's message keys as key and text pairs;
 * STR_PROGRESS puts the percentage in place of {0}.
 */
package sybase.mlprofiler;

public class ReadFileResources extends Resources implements IReadFileResources {
    static final Object[][] _contents = {
            { "TITLE_OPEN_SESSION", "Open MobiLink Profiler Session" },
            { "STR_LAYING_OUT", "Laying out the session..." },
            { "STR_READING_SESSION", "Reading the session..." },
            { "STR_PROGRESS", "{0}%" },
            { "ACCESSIBLE_DESCRIPTION", "This dialog shows the progress of reading, saving or exporting a session." }
    };

    public Object[][] getContents() {
        return _contents;
    }
}
