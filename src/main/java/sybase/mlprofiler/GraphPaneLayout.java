/*
 * Lets the standard scroll pane layout run first, then narrows the viewport by the vertical scroll
 * bar's preferred width whenever that bar's visibility differs from the chart setting
 * isVSBVisible.
 */
package sybase.mlprofiler;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

class GraphPaneLayout extends ScrollPaneLayout
{
    public void layoutContainer(Container parent)
    {
        super.layoutContainer(parent);
        JScrollBar vSBar = this.getVerticalScrollBar();
        
        // If the vertical scroll bar's visibility matches the setting, return
        if (vSBar.isVisible() == Profiler.settings.getChartUI().isVSBVisible())
            return;
        
        // The preferred width is used, so a bar that has never been laid out still gives a usable
        // width.
        Dimension sbarSize = vSBar.getPreferredSize();
        JViewport vPort = this.getViewport();
        Rectangle oldBounds = vPort.getBounds();

        vPort.setBounds(oldBounds.x, oldBounds.y,
                        oldBounds.width - sbarSize.width, oldBounds.height);
    }
}
