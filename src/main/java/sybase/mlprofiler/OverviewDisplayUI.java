/*
 * Reads and writes the overview panel's saved preferences through the shared Profiler.settings
 * store. The preferences are whether the panel is attached to the main window, the gap between
 * bars, the outline colour and the background colour. Each getter passes a default value that is
 * used when its key is unset.
 */
package sybase.mlprofiler;

import java.awt.Color;

class OverviewDisplayUI extends Object
{
    // Set/get whether the overview panel is integrated into the main window
    // true = embedded, false = window
    // Default = embedded
    private static final String PROP_EMBED_OVERVIEW    = "Overview.IsAttached";

    // Set/get the gap between each bar
    // Default = 25; 
    private static final String PROP_BAR_GAP           = "Overview.BarGap";
    
    // Outline color
    private static final String PROP_OUTLINE           = "Overview.Outline";
    
    // Background color
    private static final String PROP_BACKGROUND        = "Overview.Background";

    /**
     * Holds no per-instance state, so every instance reads and writes the same settings and sees
     * the changes made by any other instance.
     */
    OverviewDisplayUI()
    {
        return;
    }
    
    boolean isOverviewAttached()
    {
        // Defaults to true, so the overview stays attached to the main window until false is
        // stored.
        return Profiler.settings.getBoolProperty( PROP_EMBED_OVERVIEW, true );
    }
    
    void setOverviewAttached( boolean attached )
    {
        Profiler.settings.setBoolProperty( PROP_EMBED_OVERVIEW, attached );
    }
    
    int getOverviewBarGap()
    {
        // Falls back to 25 when no gap has been saved. The setter stores whatever value it is
        // given, with no range check here.
        return Profiler.settings.getIntProperty( PROP_BAR_GAP, 25 );
    }
    
    void setOverviewBarGap( int barGap )
    {
        Profiler.settings.setIntProperty( PROP_BAR_GAP, barGap );
    }
    
    FillColor getOutlineColor()
    {
        // Falls back to black when no outline colour is stored. The default is passed as a Color,
        // while the stored value is written as a FillColor.
        return Profiler.settings.getColorProperty( PROP_OUTLINE, Color.black );
    }
    
    void setOutlineColor( final FillColor outlineColor )
    {
        Profiler.settings.setColorProperty( PROP_OUTLINE, outlineColor );
    }
    
    FillColor getBackgroundColor()
    {
        // Falls back to white when no background colour has been saved.
        return Profiler.settings.getColorProperty( PROP_BACKGROUND, Color.white );
    }
    
    void setBackgroundColor( final FillColor backgroundColor )
    {
        Profiler.settings.setColorProperty( PROP_BACKGROUND, backgroundColor );
    }
}
