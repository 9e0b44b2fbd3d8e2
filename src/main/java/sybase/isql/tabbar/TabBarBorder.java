package sybase.isql.tabbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.border.AbstractBorder;

/**
 * Border drawing the bottom line of the tab bar, left open beneath the
 * selected tab.
 *
 */
class TabBarBorder extends AbstractBorder
{
    /**
     * paint Yet Another Border.
     */
    public void paintBorder( Component component, Graphics g, int x, int y, int width, int height )
    {
        // This border is meant only for a TabBar; any other component fails this cast.
        TabBar tabBar = (TabBar) component;
        
        Graphics2D g2d = (Graphics2D) g;
        Color colorSave = g2d.getColor();
        // Requires a selected tab; if there is none, getBounds is called on null.
        Rectangle selectedTabBounds = tabBar.getSelectedTab().getBounds();

        //Draw shadowed line left of the selected tab
        g2d.setColor( SystemColor.controlDkShadow );
        g2d.drawLine( x, height - 1, selectedTabBounds.x, height - 1 );

        //Draw control-colored line beneath the selected tab
        g2d.setColor( SystemColor.control );
        // A control-coloured segment replaces the dark line under the selected tab, so that tab
        // appears joined to the content below it.
        g2d.drawLine( selectedTabBounds.x, height - 1,
                      selectedTabBounds.x + selectedTabBounds.width, height - 1 );

        //Draw shadowed line right of the selected tab
        g2d.setColor( SystemColor.controlDkShadow );
        g2d.drawLine( selectedTabBounds.x + selectedTabBounds.width, height - 1,
                      x + width - 1, height - 1 );

        g2d.setColor( colorSave );
    }

    /**
     * I need room to draw!
     */
    public Insets getBorderInsets( Component component, Insets insets )
    {
        // One pixel at the bottom holds the line drawn at height - 1.
        insets.set( 0, 0, 1, 0 );
        return insets;
    }
}
