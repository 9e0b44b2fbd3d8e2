package sybase.isql.tabbar;

/**
 * Chinese resource bundle for the tab bar.
 *
 */
public class TabBarResources_zh extends TabBarResourcesBase
{
    /**
    * The contents: simple properties, a la "Close", "New Tab", etc.
    */
    static final Object[][] _contents = new Object[][]
        {
            //Tool tips
            { CLOSE_BUTTON_TOOLTIP, "关闭" },
            { NEW_TAB_BUTTON_TOOLTIP, "新建选项卡" },
            { NEW_TAB_BUTTON_HINT_TOOLTIP, "单击新建已连接的选项卡，或者按住 Ctrl 键并单击鼠标新建未连接的选项卡" },

            //Menus
            { CLOSE_TAB_MENU, "关闭选项卡" },
            { CLOSE_OTHER_TABS_MENU, "关闭其它选项卡" },
            { NEW_TAB_MENU, "新建选项卡" },
            { PIN_TAB_MENU, "固定选项卡" },
            { UNPIN_TAB_MENU, "释放选项卡" },

            //Status
            { TAB_IS_BUSY_TOOLTIP, "语句正在此选项卡上执行。" },
            { TAB_NEEDS_ATTENTION_TOOLTIP, "选择此选项卡以查看消息。" }
        };


    /**
     * Get this resource bundle's contents.
     *
     * @return this bundle's contents.
     */
    public Object[][] getContents()
    {
        // The Chinese table shares the key constants of TabBarResourcesBase. Missing keys resolve
        // through the English TabBarResources parent.
        return _contents;
    }
}
