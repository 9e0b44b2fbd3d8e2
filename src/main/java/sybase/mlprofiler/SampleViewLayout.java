/*
 * Sizes the sample view panel from the graph's time extent: its width is the span from the
 * earliest start to the latest end multiplied by the width scale, and its height comes from the
 * graph info. It places no child components, so the add, remove, layout and invalidate callbacks
 * do nothing, preferred size equals minimum size, and maximum size is unbounded.
 */
package sybase.mlprofiler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

class SampleViewLayout
    implements LayoutManager2
{

    /**
     * Shared graph info read on every size query, so changes to its extent or scale apply at the
     * next layout.
     */
    private GraphPane.GraphInfo _graphInfo;

    SampleViewLayout(GraphPane.GraphInfo graphInfo)
    {
        _graphInfo = graphInfo;
    }

    @Override
    public void addLayoutComponent(String name, Component c)
    {
    }

    @Override
    public void addLayoutComponent(Component c, Object constraints)
    {
    }

    @Override
    public void layoutContainer(Container c)
    {
    }

    @Override
    public Dimension minimumLayoutSize(Container c)
    {
        // Use the container's minimum size until the graph extent is known
        long start = _graphInfo.firstStart;
        long end = _graphInfo.lastEnd;
        double widthScale = _graphInfo.widthScale;

        if (start == Long.MAX_VALUE || end == 0 || widthScale == 0)
            return c.getMinimumSize();

        Dimension dim = new Dimension();
        // For example, start 1000, end 6000 and scale 0.05 give ceil(250.0) = 250 pixels; rounding
        // up keeps a fractional last pixel.
        dim.width = (int)Math.ceil((end - start) * _graphInfo.widthScale);
        dim.height = _graphInfo.getHeight();

        return dim;
    }

    @Override
    public Dimension preferredLayoutSize(Container c)
    {
        // The panel always asks for the full graph extent, never less.
        return minimumLayoutSize(c);
    }

    @Override
    public void removeLayoutComponent(Component c)
    {
    }

    @Override
    public float getLayoutAlignmentX(Container c)
    {
        return 0;
    }

    @Override
    public float getLayoutAlignmentY(Container c)
    {
        return 0;
    }

    @Override
    public void invalidateLayout(Container c)
    {
    }

    @Override
    public Dimension maximumLayoutSize(Container c)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); // as close to inf as we get
    }
}
