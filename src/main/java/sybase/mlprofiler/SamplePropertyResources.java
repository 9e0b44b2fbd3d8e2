/*
 * Base English bundle of labels and titles for the sample property dialogs, keyed by names wrapped
 * in Resources.LITERAL. Because its name has no locale suffix, ResourceBundle lookup uses it as
 * the fallback parent of localized bundles such as the German one. getMLString returns the key
 * itself for any key that is absent here.
 */
package sybase.mlprofiler;

public class SamplePropertyResources
    extends Resources
    implements ISamplePropertyResources
{
    /**
     * Each row is a key and its text; keys must be unique within the table. The German bundle must
     * use the same key names for its text to replace these.
     */
    static final Object[][] _contents = {
    { Resources.LITERAL("ACCESSIBLE_DESCRIPTION"), 
      "This dialog displays properties of a sample event." },    
    { Resources.LITERAL("STR_PROPERTY_TITLE"), "Sample Properties" },   
    { Resources.LITERAL("STR_PROPERTY_RANGE_TITLE"), "Sample Range Properties" },   
    { Resources.LITERAL("LABEL_SAMPLE_ID"), "Sample:" },
    { Resources.LITERAL("LABEL_TIME"), "Time:" },    
    { Resources.LITERAL("TITLE_SAMPLE"), "Selected Sample" },
    { Resources.LITERAL("LABEL_SAMPLE_IDS"), "Samples:" },
    { Resources.LITERAL("LABEL_START_TIME"), "Start Time:"},
    { Resources.LITERAL("LABEL_END_TIME"), "End Time:"},
    { Resources.LITERAL("TITLE_SAMPLE_RANGE"), "Selected Sample Range" },
    { Resources.LITERAL("STR_TO"), " to " },   
    { Resources.LITERAL("STR_PHASES"), "Phases" },
    { Resources.LITERAL("STR_PROP_COLOR"), "Color" },
    { Resources.LITERAL("STR_PROP_CATEGORY"), "Category" },
    { Resources.LITERAL("STR_PROP_PHASE"), "Phase" },
    { Resources.LITERAL("STR_PROP_VALUE"), "Count" },
    { Resources.LITERAL("STR_PROP_PERCENT"), "Percent" },
    { Resources.LITERAL("STR_PROP_AVERAGE"), "Average" },    
    { Resources.LITERAL("STR_PROP_MAX"), "Maximum" },
    { Resources.LITERAL("STR_PROP_ID"), "Index" },
    { Resources.LITERAL("STR_SCRIPT_VERSION"), "Script Version" },
    { Resources.LITERAL("STR_EVENT_NAME"), "Event name" },
    { Resources.LITERAL("STR_EVENT_TABLE"), "Table" },
    { Resources.LITERAL("STR_EVENT_COUNT"), "Count" },
    { Resources.LITERAL("STR_EVENTS"), "Events" },
    { Resources.LITERAL("STR_GENERAL"), "General" }, 
    { Resources.LITERAL("LABEL_HIDDEN"), "Hidden" }
    };

    /**
     * Returns the static table itself, so every instance of this bundle shares the one array.
     */
    public Object[][] getContents() {
        return _contents;
    }
}
