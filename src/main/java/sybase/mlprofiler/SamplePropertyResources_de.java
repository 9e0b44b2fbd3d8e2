/*
 * German counterpart of the base sample property bundle, which getBundle picks when the requested
 * locale's language is German. Any key absent here resolves through the parent English bundle, so
 * adding a key only to the base shows English text in a German session. Umlauts are written as
 * Unicode escapes so the source file needs no special encoding.
 */
package sybase.mlprofiler;

public class SamplePropertyResources_de
    extends Resources
    implements ISamplePropertyResources
{
    /**
     * Keys mirror the base bundle one for one; STR_TO keeps its surrounding spaces, like the
     * English " to ", so it can sit between two values.
     */
    static final Object[][] _contents = {
    { Resources.LITERAL("ACCESSIBLE_DESCRIPTION"), 
      "In diesem Dialogfeld werden Eigenschaften " +
              "eines Beispielereignisses angezeigt." },    
    { Resources.LITERAL("STR_PROPERTY_TITLE"), "Beispieleigenschaften" },   
    { Resources.LITERAL("STR_PROPERTY_RANGE_TITLE"), 
      "Beispiele f\u00fcr Bereichseigenschaften" },
    { Resources.LITERAL("LABEL_SAMPLE_ID"), "Beispiel:" },
    { Resources.LITERAL("LABEL_TIME"), "Zeit:" },    
    { Resources.LITERAL("TITLE_SAMPLE"), "Ausgew\u00e4hltes Beispiel" },
    { Resources.LITERAL("LABEL_SAMPLE_IDS"), "Beispiele:" },
    { Resources.LITERAL("LABEL_START_TIME"), "Startzeit:"},
    { Resources.LITERAL("LABEL_END_TIME"), "Endzeit:"},
    { Resources.LITERAL("TITLE_SAMPLE_RANGE"), "Ausgew\u00e4hlter Beispielbereich" },
    { Resources.LITERAL("STR_TO"), " bis " },   
    { Resources.LITERAL("STR_PHASES"), "Phasen" },
    { Resources.LITERAL("STR_PROP_COLOR"), "Farbe" },
    { Resources.LITERAL("STR_PROP_CATEGORY"), "Kategorie" },
    { Resources.LITERAL("STR_PROP_PHASE"), "Phase" },
    { Resources.LITERAL("STR_PROP_VALUE"), "Anzahl" },
    { Resources.LITERAL("STR_PROP_PERCENT"), "Prozent" },
    { Resources.LITERAL("STR_PROP_AVERAGE"), "Mittelwert" },
    { Resources.LITERAL("STR_PROP_MAX"), "Maximum" },
    { Resources.LITERAL("STR_PROP_ID"), "Index" },
    { Resources.LITERAL("STR_SCRIPT_VERSION"), "Skriptversion" },
    { Resources.LITERAL("STR_EVENT_NAME"), "Ereignisname" },
    { Resources.LITERAL("STR_EVENT_TABLE"), "Tabelle" },
    { Resources.LITERAL("STR_EVENT_COUNT"), "Anzahl" },
    { Resources.LITERAL("STR_EVENTS"), "Ereignisse" },
    { Resources.LITERAL("STR_GENERAL"), "Allgemein" }, 
    { Resources.LITERAL("LABEL_HIDDEN"), "Ausgeblendet" }
    };

    /**
     * Same as the base bundle: the shared static table is returned, not a copy.
     */
    public Object[][] getContents() {
        return _contents;
    }
}
