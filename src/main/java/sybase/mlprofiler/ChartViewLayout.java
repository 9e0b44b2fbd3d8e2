/*
 * Lays out SyncPanel components inside a ChartView as timeline bars. Each panel's constraints are
 * stored in a TreeMap ordered by the sync's start time, then its number. At each layout, the
 * sync's start time and estimated duration are turned into x and width using the ChartInfo given
 * at construction, and its row number into y. RowAssigner results are written into the stored
 * constraints by updateRowNumbers or updateRowNumber before a later layout uses them.
 */
package sybase.mlprofiler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * ChartViewLayout is only useful for ChartView objects, and should be used
 * only for such.
 */
class ChartViewLayout implements LayoutManager2
{
     // _constraintTable holds a ChartViewConstraints object with the associated component
     // as the key in the TreeMap.
    private TreeMap<SyncPanel, ChartViewConstraints> _constraintTable;
     // _chartInfo holds the chart measurements used for the layout.
    private ChartPane.ChartInfo _chartInfo;

    /**
     * Constructor for ChartViewLayout is package-private.
     */
    ChartViewLayout(ChartPane.ChartInfo chartInfo)
    {
        // Keys are ordered by start time, then number, so a panel's sync values must not change
        // while it is a key or lookups will miss it.
        SyncTimeComparator c = new SyncTimeComparator();
        _constraintTable = new TreeMap<SyncPanel, ChartViewConstraints>(c);
        _chartInfo = chartInfo;
    }

    public void addLayoutComponent(String s, Component c)
    {
    }

    public void addLayoutComponent(Component c, Object oConstraints)
    {
        assert (c instanceof SyncPanel) : "ChartViewLayout only works with SyncPanels";
        SyncPanel panel = (SyncPanel)c;
        assert (oConstraints instanceof ChartViewConstraints) : "ChartViewLayout only works with synchronization constraints";
        ChartViewConstraints constraints = (ChartViewConstraints)oConstraints;

        // Stores the result of clone() rather than the caller's object; the row-number updates
        // below write into this stored object.
        _constraintTable.put(panel, (ChartViewConstraints)constraints.clone());
    }

    public void layoutContainer(Container container)
    {
        Component[] components = ((ChartView)container).getLayoutComponents();

        Rectangle rect = new Rectangle();

        // copy the chart information into local variables for the loop below
        double widthScale = _chartInfo.widthScale;
        int rowHeight = _chartInfo.rowHeight;
        int barHeight = _chartInfo.barHeight;
        int rowTopSpace = _chartInfo.rowTopSpace;
        long firstStart = _chartInfo.firstStart;

        rect.height = barHeight;
        for (Component component : components)
        {
            // Components with no registered constraints are skipped and keep their current bounds.
            ChartViewConstraints cons = getConstraints(component);
            if (cons != null)
            {
                Sync sync = cons.sync;
			      	// For example, a start of 5000 with firstStart 3000 and widthScale 0.05 gives
			      	// x = 100; the cast truncates any fraction.
			      	rect.x = (int)(((sync.getStartTime() - firstStart) * widthScale));
			      	// For example, row 2 with rowHeight 20 and rowTopSpace 3 gives y = 43.
			      	rect.y = (cons.rowNumber * rowHeight) + rowTopSpace;
                // Rounds up and keeps at least one pixel, so a duration of 0 still draws a
                // one-pixel bar, and 10 at scale 0.05 gives 1.
                rect.width = Math.max(1, (int)Math.ceil(sync.getEstimatedDuration() * widthScale));
                component.setBounds(rect);
                // A sync with no watch keeps its bounds but is hidden.
                component.setVisible((sync.getWatch() != null));
            }
        }
    }

    public Dimension minimumLayoutSize(Container container)
    {
        ChartPane.ChartInfo ci = _chartInfo;
        long firstStart = ci.firstStart;
        long lastEnd = ci.lastEnd;
        double scale = ci.widthScale;
        // These values mean there is no chart data yet, so the container's own minimum size is
        // returned instead.
        if ((firstStart == Long.MAX_VALUE) || (lastEnd == 0) || (scale == 0))
            return container.getMinimumSize();
        Dimension dim = new Dimension();
		  	// For example, lastEnd 9000 and firstStart 3000 at scale 0.05 give a width of 300.
		  	dim.width = (int)Math.ceil((lastEnd - firstStart) * ci.widthScale);
		  	dim.height = (_chartInfo.rowCount * ci.rowHeight);
        return dim;
    }

    public Dimension preferredLayoutSize(Container container)
    {
        return minimumLayoutSize(container);
    }

    public void removeLayoutComponent(Component component)
    {
        // Removal finds the entry through the comparator, so it works only while the panel's sync
        // start time and number match their values when it was added.
        _constraintTable.remove(component);
    }

    public float getLayoutAlignmentX(Container container)
    {
        return 0.0F;
    }

    public float getLayoutAlignmentY(Container container)
    {
        return 0.0F;
    }

    public void invalidateLayout(Container container)
    {
    }

    public Dimension maximumLayoutSize(Container container)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    ChartViewConstraints getConstraints(Component component)
    {
        return _constraintTable.get(component);
    }

    void updateRowNumbers(RowAssigner assigner)
    {
        for (ChartViewConstraints cvc : _constraintTable.values())
        {
            cvc.rowNumber = assigner.getRowAssignment(cvc.sync);
        }
    }

    void updateRowNumber(RowAssigner assigner, SyncPanel panel)
    {
        ChartViewConstraints cvc = getConstraints(panel);
        // A panel that was never added gives null here and causes a NullPointerException.
        cvc.rowNumber = assigner.getRowAssignment(cvc.sync);
    }

    static class SyncTimeComparator implements Comparator<SyncPanel>
    {
        public int compare(SyncPanel sp1, SyncPanel sp2)
        {
            // All SyncPanels in _constraintTable must have their _sync
            // variable set.

            // caution - the keys in _constraintTable cannot be changed, and
            // must stay congruent with the Sync objects saved in
            // _constraintTable.

            int result = Long.compare(sp1._sync.getStartTime(), sp2._sync.getStartTime());
            if (result == 0)
            {
                // Equal start times are ordered by sync number, so two distinct syncs with the
                // same start both stay in the map.
                result = sp1._sync.getNum() - sp2._sync.getNum();
            }

            return result;
        }
    }
}
