/*
 * Supplies the French text for the watch manager and watch editor dialogs and hands the table to
 * the Resources base class through getContents. The keys and their order match
 * WatchDialogResources, and only the strings change. Callers look strings up by key, so a key
 * renamed here alone would no longer line up with the English table.
 */
package sybase.mlprofiler;

public class WatchDialogResources_fr extends Resources implements IWatchDialogResources {
    
    /**
     * Following French typography, labels put a space before the colon, as in "&Nom :". The
     * letters after & stay distinct within the manager labels (A, R, L, C, N, E, S, U, B, J, O)
     * and within the editor labels (P, T, V, N, E, C). The built-in watch names use feminine
     * plural forms such as "Actives" and "Bloquées", agreeing with "observations". The three
     * messages with {0} keep that slot.
     */
    static final Object _contents[][] = {
            // Watch manager:
            { "MANAGER_ACCESSIBLE_DESCRIPTION", "Cette boîte de dialogue est utilisée pour gérer les observations." },
            { "BUTTON_ADD",					"&Ajouter" },
            { "BUTTON_REMOVE",				"&Retirer" },
            { "LABEL_AVAILABLE",				"Observations disponib&les :" },
            { "LABEL_CURRENT",				"Observations &courantes :" },
            { "BUTTON_NEW",					"&Nouveau" },
            { "BUTTON_EDIT",					"Modifi&er" },
            { "BUTTON_DELETE",				"&Supprimer" },
            { "BUTTON_MOVE_UP",				"Déplacer vers le ha&ut" },
            { "BUTTON_MOVE_DOWN",				"Déplacer vers le &bas" },
            { "BUTTON_ADD_ALL",				"A&jouter tout" },
            { "BUTTON_REMOVE_ALL",			"Retirer t&out" },
            { "TITLE",                        "Modification de l'observation" },
            // Watch editor:
            { "WATCH_ACCESSIBLE_DESCRIPTION", "Cette boîte de dialogue est utilisée pour modifier ou créer une observation." },
            { "NEW_TITLE",					"Nouvelle observation" },
            { "LABEL_PROPERTY",				"&Propriété :" },
            { "LABEL_CONDITIONS",				"Conditions" },
            { "LABEL_OPERATOR",				"Opéra&teur :" },
            { "LABEL_VALUE",					"&Valeur :" },
            { "STR_EQUALS",					"est égal à" },
            { "STR_NOT_EQUALS",				"est différent de" },
            { "STR_CONTAINS",					"contient" },
            { "STR_STARTS_WITH",				"commence par" },
            { "STR_ENDS_WITH",				"finit par" },
            { "STR_LESS_THAN",				"est inférieur à" },
            { "STR_GREATER_THAN",				"est supérieur à" },
            { "COL_PROPERTY",					"Propriété" },
            { "COL_OPERATOR",					"Opérateur" },
            { "COL_VALUE",					"Valeur" },
            { "LABEL_NAME",					"&Nom :" },
            { "LABEL_SYNC_DISPLAY",			"Affichage de la synchronisation" },
            { "LABEL_DISPLAY_PATTERN",		"Motif du graphiqu&e :" },
            { "LABEL_OVERVIEW_COLOR",			"&Couleur de la vue d'ensemble :" },
            // Messages:
            { "ERR_DELETE_SYSTEM_WATCH",		"L'observation '{0}' ne peut pas être supprimée car elle est intégrée." },
            { "ERR_NO_VALUE",					"Une valeur est requise pour cette condition." },
            { "ERR_BAD_NUMBER",				"La valeur '{0}' n'est pas un nombre correct." },
            { "ERR_BAD_DATE",					"La valeur '{0}' n'est pas une date correcte." },
            { "ERR_NO_NAME",					"Un nom est requis pour cette observation." },
            { "ERR_NO_CONDITIONS",			"Une observation requiert au moins une condition." },
            // Built-in watches:
            { "WATCH_NAME_ACTIVE",			"Actives" },
            { "WATCH_NAME_BLOCKED",			"Bloquées" },
            { "WATCH_NAME_COMPLETED",			"Terminées" },
            { "WATCH_NAME_FAILED",			"En échec" },
            // Other:
            { "TITLE_MANAGER",				"Gestionnaire des observations" }
    };

    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
