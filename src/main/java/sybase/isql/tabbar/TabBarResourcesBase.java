/*
 * Defines the keys shared by the tab bar's ListResourceBundle subclasses; each locale subclass
 * pairs these keys with its own text in a contents table, and getName gives the bundles'
 * unqualified base name.
 */
package sybase.isql.tabbar;

import java.util.ListResourceBundle;

/**
 * Base resource bundle for the tab bar, incorporating the keys.
 *
 */
abstract class TabBarResourcesBase extends ListResourceBundle
{
    /**
     * Each key string equals its field name, so keys read the same in code and in every contents
     * table.
     */
    static final String CLOSE_BUTTON_TOOLTIP            = "CLOSE_BUTTON_TOOLTIP";
    static final String NEW_TAB_BUTTON_TOOLTIP          = "NEW_TAB_BUTTON_TOOLTIP";
    static final String NEW_TAB_BUTTON_HINT_TOOLTIP     = "NEW_TAB_BUTTON_HINT_TOOLTIP";
    static final String CLOSE_TAB_MENU                  = "CLOSE_TAB_MENU";
    static final String CLOSE_OTHER_TABS_MENU           = "CLOSE_OTHER_TABS_MENU";
    static final String NEW_TAB_MENU                    = "NEW_TAB_MENU";
    static final String PIN_TAB_MENU                    = "PIN_TAB_MENU";
    static final String UNPIN_TAB_MENU                  = "UNPIN_TAB_MENU";    
    static final String TAB_IS_BUSY_TOOLTIP             = "TAB_IS_BUSY_TOOLTIP";
    static final String TAB_NEEDS_ATTENTION_TOOLTIP     = "TAB_NEEDS_ATTENTION_TOOLTIP";

    /**
     * The returned name has no package prefix and matches the simple name of the English subclass.
     */
    static final String getName()
    {
        return "TabBarResources";
    }
}
