package sybase.isql.tabbar;

/**
 * Japanese resource bundle for the tab bar.
 */
public class TabBarResources_ja extends TabBarResourcesBase
{
    /**
     * The contents: simple properties, a la "Close", "New Tab", etc.
     */
    static final Object[][] _contents = new Object[][]
        {
            //Tool tips
            { CLOSE_BUTTON_TOOLTIP, "閉じる" },
            { NEW_TAB_BUTTON_TOOLTIP, "新しいタブ" },
            { NEW_TAB_BUTTON_HINT_TOOLTIP, "クリックで接続タブ、コントロールクリックで非接続タブ" },

            //Menus
            { CLOSE_TAB_MENU, "タブを閉じる" },
            { CLOSE_OTHER_TABS_MENU, "他のタブを閉じる" },
            { NEW_TAB_MENU, "新しいタブ" },
            { PIN_TAB_MENU, "タブの固定" },
            { UNPIN_TAB_MENU, "タブの固定解除" },

            //Status
            { TAB_IS_BUSY_TOOLTIP, "文はこのタブで実行されています。" },
            { TAB_NEEDS_ATTENTION_TOOLTIP, "このタブを選択してメッセージを確認してください。" }
        };


    /**
     * Get this resource bundle's contents.
     */
    public Object[][] getContents()
    {
        // The Japanese entries are looked up by the shared key constants. An absent key falls back
        // to the English parent bundle.
        return _contents;
    }
}
