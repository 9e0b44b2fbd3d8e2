package sybase.isql.tabbar;

/**
 * English resource bundle for the tab bar UI.
 *
 */
public class TabBarResources extends TabBarResourcesBase
{
    /**
     * The contents: simple properties, a la "Close", "New Tab", etc.
     */
    static final Object[][] _contents = new Object[][]
        {
            //Tool tips
            { CLOSE_BUTTON_TOOLTIP, "Close" },
            { NEW_TAB_BUTTON_TOOLTIP, "New Tab" },
            { NEW_TAB_BUTTON_HINT_TOOLTIP, "Click for a connected tab, or control-click for an unconnected tab" },

            //Menus
            { CLOSE_TAB_MENU, "Close Tab" },
            { CLOSE_OTHER_TABS_MENU, "Close Other Tabs" },
            { NEW_TAB_MENU, "New Tab" },
            { PIN_TAB_MENU, "Pin Tab" },
            { UNPIN_TAB_MENU, "Unpin Tab" },

            //Status
            { TAB_IS_BUSY_TOOLTIP, "Statements are executing on this tab." },
            { TAB_NEEDS_ATTENTION_TOOLTIP, "Select this tab to see a message." }
        };
    
    /**
     * Get this resource bundle's contents.
     *
     * @return this bundle's contents.
     */
    public Object[][] getContents()
    {
        // This unsuffixed English bundle is the parent that ResourceBundle falls back to for any
        // locale without its own class, or for any key a locale class leaves out.
        return _contents;
    }
}
