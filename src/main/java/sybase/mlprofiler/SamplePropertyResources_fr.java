/*
 * Supplies French display text for the sample property dialogs as a fixed table of key/value rows,
 * exposed through the getContents override. The keys are the ISamplePropertyResources constants
 * plus one literal accessibility key, and the class holds no state beyond that static table.
 */
package sybase.mlprofiler;

public class SamplePropertyResources_fr extends Resources implements ISamplePropertyResources
{

    /**
     * Each row is a two-element {key, value} pair, and each key appears once. STR_PROP_VALUE and
     * STR_EVENT_COUNT share the text "Nbre", and the spaces around STR_TO are part of the stored
     * value. Labels put a space before the colon, as French punctuation does.
     */
    static final Object[][] _contents = {
        // Accessible
        { "ACCESSIBLE_DESCRIPTION", "Cette boîte de dialogue affiche les propriétés d'un événement d'échantillonnage."  },

        { ISamplePropertyResources.STR_PROPERTY_TITLE,"Propriétés de l'échantillon" },
        { ISamplePropertyResources.STR_PROPERTY_RANGE_TITLE,"Propriétés de l'intervalle d'échantillonnage" },
        { ISamplePropertyResources.LABEL_SAMPLE_ID,"Echantillon :" },
        { ISamplePropertyResources.LABEL_TIME,"Heure :" },
        { ISamplePropertyResources.TITLE_SAMPLE,"Echantillon sélectionné" },
        { ISamplePropertyResources.LABEL_SAMPLE_IDS,"Echantillons :" },
        { ISamplePropertyResources.LABEL_START_TIME,"Heure de début :" },
        { ISamplePropertyResources.LABEL_END_TIME,"Heure de fin :" },
        { ISamplePropertyResources.TITLE_SAMPLE_RANGE,"Intervalle d'échantillonnage sélectionné" },
        { ISamplePropertyResources.STR_TO," à " },
        { ISamplePropertyResources.STR_PHASES,"Phases" },
        { ISamplePropertyResources.STR_PROP_COLOR, "Couleur" },
        { ISamplePropertyResources.STR_PROP_CATEGORY, "Catégorie" },
        { ISamplePropertyResources.STR_PROP_PHASE, "Phase" },
        { ISamplePropertyResources.STR_PROP_VALUE, "Nbre" },
        { ISamplePropertyResources.STR_PROP_PERCENT, "Pourcentage" },
        { ISamplePropertyResources.STR_PROP_AVERAGE, "Moyenne" },
        { ISamplePropertyResources.STR_PROP_MAX, "Maximum" },
        { ISamplePropertyResources.STR_PROP_ID, "Index" },
        { ISamplePropertyResources.STR_SCRIPT_VERSION, "Version de script" },
        { ISamplePropertyResources.STR_EVENT_NAME, "Nom d'événement" },
        { ISamplePropertyResources.STR_EVENT_TABLE, "Table" },
        { ISamplePropertyResources.STR_EVENT_COUNT, "Nbre" },
        { ISamplePropertyResources.STR_EVENTS, "Evénements" },
    	{ ISamplePropertyResources.STR_GENERAL, "Général" },
    	{ ISamplePropertyResources.LABEL_HIDDEN, "Masqué" }
};

    /**
     * Returns the shared static array itself, not a copy, so a caller that edits a row changes it
     * for every later call.
     */
    @Override
    public Object[][] getContents()
    {
        return _contents;
    }
}
