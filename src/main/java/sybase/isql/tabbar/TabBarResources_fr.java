package sybase.isql.tabbar;

/**
 * French resource bundle for the tab bar.
 *
 */
public class TabBarResources_fr extends TabBarResourcesBase
{
    /**
     * The contents: simple properties, a la "Close", "New Tab", etc.
     */
    static final Object[][] _contents = new Object[][]
        {
            //Tool tips
            { CLOSE_BUTTON_TOOLTIP, "Fermer" },
            { NEW_TAB_BUTTON_TOOLTIP, "Nouvel onglet" },
            { NEW_TAB_BUTTON_HINT_TOOLTIP, "Cliquer pour un onglet connecté ou appuyer sur Ctrl et cliquer pour un onglet non connecté" },

            //Menus
            { CLOSE_TAB_MENU, "Fermer l'onglet" },
            { CLOSE_OTHER_TABS_MENU, "Fermer les autres onglets" },
            { NEW_TAB_MENU, "Nouvel onglet" },
            { PIN_TAB_MENU, "Epingler l'onglet" },
            { UNPIN_TAB_MENU, "Désépingler l'onglet" },

            //Status
            { TAB_IS_BUSY_TOOLTIP, "Des instructions sont en cours d'exécution dans cet onglet." },
            { TAB_NEEDS_ATTENTION_TOOLTIP, "Sélectionner cet onglet pour afficher un message." }
            
        };
    
    /**
     * Get this resource bundle's contents.
     *
     * @return this bundle's contents.
     */
    public Object[][] getContents()
    {
        // The French table uses the same keys as TabBarResourcesBase. Entries left out here fall
        // back to the English TabBarResources bundle.
        return _contents;
    }
}
