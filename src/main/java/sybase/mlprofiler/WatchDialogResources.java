/*
 * Supplies the English text for the watch manager and watch editor dialogs as rows of key and
 * string, which getContents hands to the Resources base class. The _de, _fr, _ja and _zh classes
 * repeat the same keys in the same order. Their suffixes follow the Java locale naming used for
 * resource bundles.
 */
package sybase.mlprofiler;

public class WatchDialogResources extends Resources implements IWatchDialogResources {
    
    /**
     * Each row is a two-element array, with the lookup key first and the displayed string second.
     * The letters after & differ within the manager labels (A, R, I, C, N, E, D, U, M, L, V) and
     * within the editor labels (P, T, V, N, E, I), so a new label needs a letter not yet used in
     * its group. ERR_DELETE_SYSTEM_WATCH, ERR_BAD_NUMBER and ERR_BAD_DATE each hold one {0} slot,
     * for the watch name or for the rejected value.
     */
    static final Object _contents[][] = {
            // Watch manager:
            { "MANAGER_ACCESSIBLE_DESCRIPTION", "This dialog is used to manage watches." },
            { "BUTTON_ADD",					"&Add" },
            { "BUTTON_REMOVE",				"&Remove" },
            { "LABEL_AVAILABLE",				"Ava&ilable watches:" },
            { "LABEL_CURRENT",				"&Current watches:" },
            { "BUTTON_NEW",					"&New" },
            { "BUTTON_EDIT",					"&Edit" },
            { "BUTTON_DELETE",				"&Delete" },
            { "BUTTON_MOVE_UP",				"Move &Up" },
            { "BUTTON_MOVE_DOWN",				"&Move Down" },
            { "BUTTON_ADD_ALL",				"Add A&ll" },
            { "BUTTON_REMOVE_ALL",			"Remo&ve All" },
            { "TITLE",                        "Edit Watch" },
            // Watch editor:
            { "WATCH_ACCESSIBLE_DESCRIPTION", "This dialog is used to edit or create a watch." },
            { "NEW_TITLE",					"New Watch" },
            { "LABEL_PROPERTY",				"&Property:" },
            { "LABEL_CONDITIONS",				"Conditions" },
            { "LABEL_OPERATOR",				"Opera&tor:" },
            { "LABEL_VALUE",					"&Value:" },
            { "STR_EQUALS",					"is equal to" },
            { "STR_NOT_EQUALS",				"is not equal to" },
            { "STR_CONTAINS",					"contains" },
            { "STR_STARTS_WITH",				"starts with" },
            { "STR_ENDS_WITH",				"ends with" },
            { "STR_LESS_THAN",				"is less than" },
            { "STR_GREATER_THAN",				"is greater than" },
            { "COL_PROPERTY",					"Property" },
            { "COL_OPERATOR",					"Operator" },
            { "COL_VALUE",					"Value" },
            { "LABEL_NAME",					"&Name:" },
            { "LABEL_SYNC_DISPLAY",			"Synchronization display" },
            { "LABEL_DISPLAY_PATTERN",		"Chart patt&ern:" },
            { "LABEL_OVERVIEW_COLOR",			"Overv&iew color:" },
            // Messages:
            { "ERR_DELETE_SYSTEM_WATCH",		"The watch '{0}' cannot be deleted because it is built in." },
            { "ERR_NO_VALUE",					"A value is required for this condition." },
            { "ERR_BAD_NUMBER",				"The value '{0}' is not a valid number." },
            { "ERR_BAD_DATE",					"The value '{0}' is not a valid date." },
            { "ERR_NO_NAME",					"A name is required for this watch." },
            { "ERR_NO_CONDITIONS",			"A watch requires at least one condition." },
            // Built-in watches:
            { "WATCH_NAME_ACTIVE",			"Active" },
            { "WATCH_NAME_BLOCKED",			"Blocked" },
            { "WATCH_NAME_COMPLETED",			"Completed" },
            { "WATCH_NAME_FAILED",			"Failed" },
            // Other:
            { "TITLE_MANAGER",				"Watch Manager" }
    };

    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
