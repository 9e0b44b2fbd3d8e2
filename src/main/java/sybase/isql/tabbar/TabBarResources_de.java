package sybase.isql.tabbar;

/**
 * German resource bundle for the tab bar.
 *
 */
public class TabBarResources_de extends TabBarResourcesBase
{
    /**
     * The contents: simple properties, a la "Close", "New Tab", etc.
     */
    static final Object[][] _contents = new Object[][]
        {
            //Tool tips
            { CLOSE_BUTTON_TOOLTIP, "Schließen" },
            { NEW_TAB_BUTTON_TOOLTIP, "Neue Registerkarte" },
            { NEW_TAB_BUTTON_HINT_TOOLTIP, "Klicken erstellt eine verbundene Registerkarte, Klicken bei gedrückter Befehlstaste eine nicht verbundene Registerkarte" },

            //Menus
            { CLOSE_TAB_MENU, "Registerkarte schließen" },
            { CLOSE_OTHER_TABS_MENU, "Andere Registerkarten schließen" },
            { NEW_TAB_MENU, "Neue Registerkarte" },
            { PIN_TAB_MENU, "Registerkarte pinnen" },
            { UNPIN_TAB_MENU, "Registerkarte loslösen" },

            //Status
            { TAB_IS_BUSY_TOOLTIP, "Auf dieser Registerkarte werden derzeit Anweisungen ausgeführt." },
            { TAB_NEEDS_ATTENTION_TOOLTIP, "Wählen Sie diese Registerkarte aus, um eine Meldung anzuzeigen." }
            
        };
    
    /**
     * Get this resource bundle's contents.
     *
     * @return this bundle's contents.
     */
    public Object[][] getContents()
    {
        // Any key missing from this German table is resolved from the English TabBarResources
        // parent. Keep this table's keys in step with TabBarResourcesBase.
        return _contents;
    }
}
