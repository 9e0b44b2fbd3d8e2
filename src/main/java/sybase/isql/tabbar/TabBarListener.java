package sybase.isql.tabbar;

/**
 * Class to receive events from a tab bar.
 *
 */
public interface TabBarListener
{
    /**
     * Clicked the add-tab button, returning true to show that it
     * can be added.
     *
     * @param tabBar the tab bar that sent the event.
     * @param modifiers the mask of input modifier flags that should find its
     * way into any subsequently created tab.
     * @return true if the button was handled, and tab should be created.
     */
    boolean tabAddButtonClicked( TabBar tabBar, int modifiers );

    /**
     * A tab was selected, returning true to show that the tab can be
     * selected. If a tab was previously selected and that tab is selected
     * again, this will not happen.
     *
     * @param tabBar the tab bar which sent the event.
     * @param prevTab the tab previously selected, or null if no tab was
     * previously selected.
     * @param nextTab the tab now selected.
     * @return true if the tab selection is okay.
     */
    boolean tabSelected( TabBar tabBar, Tab prevTab, Tab nextTab );

    /**
     * A tab is about to be closed, returning true to show that the tab can
     * really be closed.
     *
     * @param tabBar the tab bar which sent the event.
     * @param tab the target tab.
     * @return true to allow the tab to be closed. If false is returned,
     * then nothing else will be done.
     */
    boolean tabClosing( TabBar tabBar, Tab tab );

    /**
     * A tab was closed.
     *
     * @param tabBar the tab bar which sent the event.
     * @param tab the target tab.
     */
    void tabClosed( TabBar tabBar, Tab tab );

    /**
     * A tab was pinned.
     *
     * @param tabBar the tab bar which sent the event.
     * @param tab the target tab.
     */
    void tabPinned( TabBar tabBar, Tab tab );

    /**
     * A tab was unpinned.
     *
     * @param tabBar the tab bar which sent the event.
     * @param tab the target tab.
     */
    void tabUnpinned( TabBar tabBar, Tab tab );
}
