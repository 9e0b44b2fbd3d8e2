/*
 * Supplies the English menu texts as key/value rows returned by getContents. Each menu or item key
 * maps to its label, and most item keys have a matching key ending in _HINT that holds a one-line
 * description. The German and French classes list the same keys in the same order.
 */
package sybase.mlprofiler;

public class MenuResources extends Resources implements IMenuResources {

    /**
     * Each row is {key, text}. Every label carries one '&' before a letter, e.g. 'E&xit', and
     * hints carry none. The top-level menus and FILE_EXIT have no _HINT row. Adding or renaming a
     * key here means doing the same in MenuResources_de and MenuResources_fr. The comma after the
     * last row is legal Java.
     */
    static final Object[][] _contents = {
        {"FILE", "&File"},
        {"FILE_BEGIN_PROFILING", "&Begin Profiling Session..."},
        {"FILE_BEGIN_PROFILING_HINT", "Connect to a MobiLink server and start a profiling session"},
        {"FILE_END_PROFILING", "&End Profiling Session"},
        {"FILE_END_PROFILING_HINT", "Finish profiling and disconnect from the MobiLink server"},
        {"FILE_OPEN_SESSION", "&Open Session..."},
        {"FILE_OPEN_SESSION_HINT", "Open a previous profiling session"},
        {"FILE_PROPERTIES", "P&roperties"},
        {"FILE_PROPERTIES_HINT", "Properties for the current profiling session"},
        {"FILE_EXIT", "E&xit"},
        {"VIEW", "&View"},
        {"VIEW_TABLE", "&Details Table"},
        {"VIEW_TABLE_HINT", "Toggle display of the Details Table"},
        {"VIEW_OVERVIEW", "&Overview"},
        {"VIEW_OVERVIEW_HINT", "Toggle display of the Overview"},
        {"VIEW_GRAPH", "&Utilization Graph"},
        {"VIEW_GRAPH_HINT", "Toggle display of the Utilization Graph"},
        {"VIEW_COMPACT", "&Compact View"},
        {"VIEW_COMPACT_HINT", "Group synchronizations in Chart in a compact form"},
        {"VIEW_BY_REMOTEID", "By &Remote ID"},
        {"VIEW_BY_REMOTEID_HINT", "Group synchronizations in Chart by synchronization remote id"},
        {"VIEW_PAUSE", "&Pause Scrolling"},
        {"VIEW_PAUSE_HINT", "Pause automatic scrolling of Chart and Utilization Graph"},
        {"VIEW_GO_TO", "&Go To..."},
        {"VIEW_GO_TO_HINT", "View particular time range in Chart"},
        {"VIEW_FIRST", "&First"},
        {"VIEW_FIRST_HINT", "Select first synchronization"},
        {"VIEW_PREVIOUS", "Pre&vious"},
        {"VIEW_PREVIOUS_HINT", "Select previous synchronization"},
        {"VIEW_NEXT", "&Next"},
        {"VIEW_NEXT_HINT", "Select next synchronization"},
        {"VIEW_LAST", "&Last"},
        {"VIEW_LAST_HINT", "Select last synchronization"},
        {"VIEW_ZOOM_IN", "Zoom &In"},
        {"VIEW_ZOOM_IN_HINT", "Zoom the chart in"},
        {"VIEW_ZOOM_OUT", "Zoom Ou&t"},
        {"VIEW_ZOOM_OUT_HINT", "Zoom the chart out"},
        {"VIEW_ZOOM_SELECTED", "Zoom to &Selection"},
        {"VIEW_ZOOM_SELECTED_HINT", "Zoom the chart to the selected synchronization"},
        {"TOOLS", "&Tools"},
        {"TOOLS_OPTIONS", "&Options..."},
        {"TOOLS_OPTIONS_HINT", "Change program options"},
        {"TOOLS_WATCH_MANAGER", "&Watch Manager..."},
        {"TOOLS_WATCH_MANAGER_HINT", "Manage synchronization watches"},
        {"HELP", "&Help"},
        {"HELP_INDEX", "&Help Topics"},
        {"HELP_INDEX_HINT", "Topics in online help"},
        {"HELP_ABOUT", "&About"},
        {"HELP_ABOUT_HINT", "Information about the program"},};

    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so a change to any row is
        // seen by every caller.
        return _contents;
    }
}
