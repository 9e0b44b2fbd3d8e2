package sybase.mlprofiler;

import com.sybase.util.Dbg;
import com.sybase.util.Platform;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

/**
 * The scrollable pane in which the sample graph is drawn. It owns a SampleView,
 * which does the actual graph drawing, as well as a GraphRulerV.
 *
 * Updating the graph consists of:
 * 1. Updating the GraphInfo structure with current values
 * 2. Resetting the scroll bar and viewport position to span the time range to view.
 *    This may call for setting the viewport start time back in time, scrolling
 *    left.
 * 3. Updating the graph.
 */

class GraphPane extends MoveToScrollPane implements ComponentListener, SamplePropertiesListener {
    private SampleView _view;                  // Integrated view in which sample graph is drawn
    private GraphRulerV _vRuler;               // Vertical ruler
    private GraphInfo _graphInfo;
    private Session _session;

    /**
     * Shared layout state for the graph. It holds the horizontal scale (pixels per millisecond)
     * and the vertical axis split into sections. SampleView, the rulers and GraphUI all read it.
     */
    static class GraphInfo {
        double widthScale;
        int screenWidth;
        int maxSize;
        long firstStart;
        long lastEnd;
        boolean noSession;

        private int _maxValue = 1;                  // Maximum y-axis value
        private int _maxAxisValue;                  // Highest value for y-axis label
        private int _height;                        // The height of the graph, in pixels
        private int _ascentHeight;                  // The vertical ascent
        private int _sectionHeight;                 // The graph section height
        private int _sectionValue;                  // The sample value that corresponds to the section
        private int _sectionCount;                  // The number of graph sections
        private int _excess;
        private Component _comp;                    // The component to get the font from

        private static final double HEIGHT_FACTOR = 2.5;    // Height should be ascent * factor

        GraphInfo() {
            noSession = true;
            // maxSize is two thirds of the work area width. For example, 1920 px gives 1280 px.
            screenWidth = UIUtils.getWorkArea().width;
            // firstStart stays at Long.MAX_VALUE until a session supplies a real start time.
            maxSize = screenWidth * 2 / 3;
            firstStart = Long.MAX_VALUE;
        }

        /**
         * A null session only sets noSession. The previous times and scale are kept.
         */
        void updateInfoFromSession(Session session) {
            if (session == null) {
                noSession = true;
                return;
            }

            noSession = false;

            long implicitMaxWidth = session.getLongestSyncDuration();
            firstStart = session.getStartTime();
            lastEnd = session.getEndTime();

            // Pixels per millisecond is the smaller of two values. One fits the longest sync into
            // maxSize (1280 px / 640 ms = 2.0). The other keeps the whole session under about
            // Integer.MAX_VALUE pixels, so int scroll values cannot overflow (2,000,000,000 ms
            // allows about 1.07). A zero divisor yields infinity here, not an exception, so the
            // other term decides.
            widthScale = Math.min(
                ((double)maxSize / (double)implicitMaxWidth),
                (2.147483607E09 / ((double)(lastEnd - firstStart))));

            // Cleared without recalculating the axis. A value of 0 is drawn as 1, and the caller's
            // updateHeights recomputes the axis.
            _maxValue = 0;

            // Pass over this session's data to update the property maximums
            SamplePropertyInfo propInfo = SamplePropertyInfo.getInfo();
            // Cleared first so the maxima reflect only this session's samples.
            propInfo.clearPropertyMaximums();
            for (Sample sample : session.getSamples()) {
                for (int i = 0; i < sample._phaseCounts.length; i++) {
                    propInfo.checkPropertyMax(i, sample._phaseCounts[i]);
                }
            }
        }

        /**
         * Update the graph info based on the ruler component. If the
         * ruler is null, use the frame.
         * @param vRuler The vertical ruler.
         */
        void updateRulerInfo(GraphRulerV vRuler) {
            // The axis is recalculated only when the font source changes. The frame stands in
            // until a ruler exists.
            Container comp;
            if (vRuler != null) comp = vRuler;
            else comp = MainWindow.getFrame();

            if (comp != _comp) {
                _comp = comp;
                recalculateAxis();
            }
        }

        /**
         * A repeated height is ignored, so it does not trigger another axis recalculation.
         */
        private void setHeight(int height) {
            if (height != _height) {
                this._height = height;
                recalculateAxis();
            }
        }

        void setMaxValue(int maxValue) {
            this._maxValue = maxValue;
            recalculateAxis();
        }

        public int getMaxValue() {
            return _maxValue;
        }

        /**
         * Take the largest observed maximum of the visible properties as the
         * new maximum, and use it if it's different.
         */
        void recalculateMaxValue() {
            // Only visible lines count toward the maximum. If every line is hidden, newMax is 0
            // and the axis falls back to 1.
            int prevMax = _maxValue, newMax = 0;
            SamplePropertyInfo info = SamplePropertyInfo.getInfo();
            for (int id = 0; id < info.getNumProperties(); id++) {
                int thisMax = info.getObservedMaximum(id);
                if (thisMax > newMax && GraphUI.getLineVisible(id))
                    newMax = thisMax;
            }
            if (newMax != prevMax)
                setMaxValue(newMax);
        }

        /**
         * Recalculate the axis (and excess) based on available height, maximum
         * value, and current font. Called whenever the font, height or maximum
         * value changes.
         */
        private void recalculateAxis() {
            // _comp must already be set by updateRulerInfo, because it is dereferenced here.
            Font font = _comp.getFont();
            FontMetrics metrics         = _comp.getFontMetrics(font);

            int max = _maxValue;
            if (max  <= 0) max = 1;     // Zero values represented as height 1

            _ascentHeight = metrics.getAscent();

            // Half an ascent is reserved at the top so the highest label is not clipped.
            int graphHeight = _height - (_ascentHeight / 2);

            int perLabelHeight = (int)(_ascentHeight * HEIGHT_FACTOR);

            // For example, height 300 and ascent 12 give graphHeight 294 and perLabelHeight 30, so
            // 9 sections.
            int sections = graphHeight / perLabelHeight;

            if (sections > max) sections = max;         // Don't create more graph sections with the
                                                        // same value!
            else if (sections < 1) sections = 1;        // But make sure there is at least one section.

            // Worked example: max 437 over 9 sections. The nice value is 50, the count is
            // ceil(437/50) = 9, and the axis max is 450. Each section is 294/9 = 32 px, and the
            // excess is 300 - 288 = 12.
            _sectionValue = getNiceSectionValue(max, sections);

            _sectionCount = (int)Math.ceil((double)max / (double)_sectionValue);

            _maxAxisValue = _sectionValue * _sectionCount;
            // The section value is always at least 1 because sections never exceed max. So the
            // axis maximum is at least 1 and this scale never divides by zero.
            GraphUI.setAxisMaximum(_maxAxisValue);
            GraphUI.setLineScale(1.0 / _maxAxisValue);

            if (_sectionCount > 0)
                 _sectionHeight = graphHeight / _sectionCount;
            else _sectionHeight = graphHeight;

            // This is the pixels left over from the integer section height. The vertical ruler
            // offsets its labels by this amount.
            _excess = _height - (_sectionCount * _sectionHeight);
        }

        /**
         * Rounds graphValue/numSections up to 1, 2, 5 or 10 times a power of ten. The result is
         * never below the quotient, so the sections always cover graphValue. For example, 48.6
         * becomes 50 and 1.3 becomes 2.
         */
        private int getNiceSectionValue(int graphValue, int numSections) {
            double d = (double)graphValue / (double)numSections;

            double power = Math.pow(10, Math.floor(Math.log10(d)));
            double ratio = d / power;

            if (ratio > 5)
                return (int)power * 10;
            else if (ratio > 2)
                return (int)power * 5;
            else if (ratio > 1)
                return (int)power * 2;
            else return (int)power;
        }

        int getHeight() { return _height; }

        int getNumSections() { return _sectionCount; }

        int getExcess() { return _excess; }

        int getSectionHeight() { return _sectionHeight; }

        int getSectionValue() { return _sectionValue; }
    }

    private int _previousHeight = 0;      // The previous available height
    private boolean _paused;              // Paused execution of streams and thus
                                          // curtailed updates?
    private static final long MIN_DURATION = 5; // Minimum view duration (ms)
    private ChartPane _chart;             // Parent ChartPane

    GraphPane(ChartPane chart) {
        setLayout(new GraphPaneLayout());

        _graphInfo = new GraphInfo();
        GraphUI.setGraphInfo(_graphInfo);
        _paused = false;
        _chart = chart;
        setBackground(SystemColor.control);
    }

    /**
     * Order matters here. The rulers must exist before updateRulerInfo and setProperties, which
     * installs _vRuler as the row header. _view is assigned only after setProperties, so that call
     * skips its height update.
     */
    void initialize() {
        SampleView view = new SampleView(_graphInfo, this);  // Create the graph component

        JScrollBar horizScrollbar = getHorizontalScrollBar();

        if (Platform.isMacOS()) {
            // Keep both scroll bars always shown on Mac
            setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }

        view.setMinimumSize(new Dimension(30, 30));
        createRulers();
        _graphInfo.updateRulerInfo(_vRuler);

        addComponentListener(this);
        // Showing or hiding the horizontal bar changes the viewport height, so heights are
        // recomputed on those events.
        horizScrollbar.addComponentListener(this);
        _chart.addComponentListener(this);
        SamplePropertyInfo.getInfo().addPropertiesListener(this);

        setViewportView(view);
        ((GraphPaneLayout)getLayout()).syncWithScrollPane(this);
        setProperties();
        
        _view = view;
        // The unit increment is set on the pane's own bar, before it is swapped out below.
        horizScrollbar.setUnitIncrement(5);

        // The pane takes the chart's horizontal scroll bar and hands that same bar back to the
        // chart, so both use one bar.
        setHorizontalScrollBar(_chart.getHorizontalScrollBar());
        _chart.setHorizontalScrollBar(getHorizontalScrollBar());
    }

    void fini() {
        // Replacing the bar separates the pane from the chart's shared bar before the listeners
        // are removed.
        setHorizontalScrollBar(new JScrollBar());
        _chart.removeComponentListener(this);
        SamplePropertyInfo.getInfo().removePropertiesListener(this);
        getHorizontalScrollBar().removeComponentListener(this);
        removeComponentListener(this);
    }
    
    void setSampleData(Session session) {
        // If the session went from non-null to null, move the view to
        // span the whole previous session
        if (session == null && _session != null) {
            // This must run before _session and the GraphInfo are replaced, because it uses the
            // old session's times.
            moveViewTo(_session.getStartTime(), _session.getDuration());
        }
        
        _session = session;
        _graphInfo.updateInfoFromSession(session);
        _view.setSampleData(session);

        // Must follow updateInfoFromSession, which reset the maximum value.
        updateHeights();
        _vRuler.setSampleViewForRuler(_view);
    }

    /**
     * Restore the graph's viewing state for the given session, keeping the
     * scroll bar's relative position and extent.
     * @param session The session to show.
     */
    void restoreGraph(Session session) {
        // Keeps the bar's relative position and extent. For example, a range of 1000, visible
        // amount 200 and value 300 over 60,000 ms give a 12,000 ms view starting 18,000 ms in.
        setSampleData(session);
        GraphInfo info = _graphInfo;

        JScrollBar scrollBar = getHorizontalScrollBar();
        if (session != null && scrollBar.isVisible()) {
            // Time to restore view state for this session.
            info.lastEnd = _chart.getEndTime();

            long start = info.firstStart, end = info.lastEnd;
            int viewDuration = scrollBar.getVisibleAmount();
            int scrollMax = scrollBar.getMaximum(), scrollMin = scrollBar.getMinimum();
            int scrollValue = scrollBar.getValue();

            int range = scrollMax - scrollMin;
            long fullDuration = end - start;
            long slidingDuration = fullDuration * (long)viewDuration / (long)range;

            long scrollPosition = (long)(scrollValue - scrollMin);
            long viewStart = start + (scrollPosition * fullDuration / (long)range);

            moveViewTo(viewStart, slidingDuration);
        }
    }

    /**
     * While streaming and not paused, the view keeps its duration and slides so its right edge
     * sits at the new end. When paused, the view moves only if the minimum duration has grown past
     * the current duration.
     */
    void updateGUI(long newLastEnd) {
        Session session = _session;
        GraphInfo info = _graphInfo;
        boolean updateRequired = true; // Always redraw session line
        
        if (session != null && newLastEnd > info.lastEnd) {
            info.lastEnd = newLastEnd;

            session.setEndTime(info.lastEnd);

            if (session.isChanging()) {
                long duration = getViewDuration();

                if (!this._paused) {
                    long newViewStartTime = info.lastEnd - duration;

                    moveViewTo(newViewStartTime, duration);
                    // moveViewTo already revalidates, so the generic redraw below is skipped.
                    updateRequired = false; // didn't have to ask; moveViewTo() did
                }
                else if (duration < getMinimumDuration()) {
                    long newViewStartTime = getViewStartTime();

                    moveViewTo(newViewStartTime, duration);
                    updateRequired = false; // didn't have to ask; moveViewTo() did
                }
            }

            updateHeights();
        }

        if (updateRequired) {
            _view.invalidate();
            revalidate();
        }
    }

    void updateHeights() {
        GraphInfo info = _graphInfo;
        info.setHeight(getAvailableDrawingHeight());
        // Called explicitly because setHeight recalculates only when the height changes. A new
        // maximum value also needs a recalculation.
        info.recalculateAxis();
        _vRuler.computeSizes();
    }

    /**
     * Update various settings, such as the visibility of the vertical ruler.
     *
     * NOTE: This operates with respect to the chart view properties;
     * i.e., it uses Settings.getChartUI().
     */
    void setProperties() {
        if (Profiler.settings.getChartUI().isVRulerShowing())
            setRowHeaderView(_vRuler);
        else setRowHeaderView(null);

        // _view is still null during initialize.
        if (this._view != null) {
            int newHeight = this._graphInfo.getHeight();

            if (this._previousHeight != newHeight) {
                updateHeights();

                this._view.invalidate();

                this._previousHeight = newHeight;
            }
        }
    }

    public int getFirstSampleId() {
        return this._view.getFirstSampleId();
    }

    public int getLastSampleId() {
        return this._view.getLastSampleId();
    }

    public void selectSample(int sampleId) {
        this._view.selectSample(sampleId);
    }

    /** Deselect the selected sample. */
    public void deselectSample() {
        _view.deselectSample();
    }

    public Sample getSelection() {
        return this._view.getSelectedSample();
    }

    private void createRulers() {
        ChartRulerV chartVRuler = _chart.getVRuler();
        
        if (chartVRuler != null)
            this._vRuler = new GraphRulerV(_graphInfo, this, chartVRuler);
        else this._vRuler = new GraphRulerV(_graphInfo, this, null);

        if (chartVRuler != null) {
            chartVRuler.addComponentListener(this);
        }
    }

    /**
     * Return the number of visible pixels for drawing.
     */
    public int getAvailableDrawingHeight() {
        // Extent height excludes a visible horizontal scroll bar, which is why its show and hide
        // events are handled.
        return getViewport().getExtentSize().height;
    }

    public void addSample(Sample sample) {
        _view.addSample(sample);
    }

    void setPaused(boolean paused) { this._paused = paused; }

    // ========================== ComponentListener =============================

    public void componentResized(ComponentEvent e) {
        if (e.getComponent() == this) {
            updateHeights();
            this._view.invalidate();
            this._vRuler.invalidate();  // Recalc scrollable extents so that scrollbar is turned on
            this._vRuler.repaint();     // ...or turned off
            this.revalidate();
            this.repaint();
        }
        else if (e.getComponent() instanceof ChartRulerV) {
            updateHeights();
            this._view.invalidate();
            this._vRuler.computeSizes();
            this._vRuler.invalidate();  // Recalc scrollable extents so that scrollbar is turned on
            this._vRuler.repaint();     // ...or turned off
            this.revalidate();
            this.repaint();
        }
    }

    public void componentMoved(ComponentEvent e) {
        // Nothing to do
    }

    public void componentShown(ComponentEvent e) {
        if (e.getComponent() == this.getHorizontalScrollBar()) {
            updateHeights();
            this._view.invalidate();
            this._vRuler.invalidate();
            this._vRuler.repaint();
            this.revalidate();
            this.repaint();
        }
    }

    public void componentHidden(ComponentEvent e) {
        if (e.getComponent() == this.getHorizontalScrollBar()) {
            updateHeights();
            this._view.invalidate();
            this._vRuler.invalidate();
            this._vRuler.repaint();
            this.revalidate();
            this.repaint();
        }
    }

    public void propertyMaxChanged(int newMax) {
        this._graphInfo.setMaxValue(newMax);

        updateHeights();
        _view.invalidate();
        _vRuler.computeSizes();
        _vRuler.invalidate();   // Recalc scrollable extents so that scrollbar is turned on
        _vRuler.repaint();      // ...or turned off
        this.revalidate();
    }

    // ============================ MoveTo Methods ==============================

    /**
     * Get the left edge of the viewport, referring back to the original
     * timespan (*not* the current sliding window).
     * @return The left edge time, in milliseconds.
     */
    long getViewStartTime() {
        // Converts scroll pixels to time. For example, value 500 at 0.5 px/ms is firstStart + 1000
        // ms.
        GraphInfo info = this._graphInfo;

        final JScrollBar scrollBar = this.getHorizontalScrollBar();
        int scrollPosition = scrollBar.getValue();

        return info.firstStart + (long)((double)scrollPosition / info.widthScale);
    }

    /**
     * Get the duration of the viewport.
     * @return The duration, in milliseconds.
     */
    long getViewDuration() {
        GraphInfo info = this._graphInfo;

        final JScrollBar scrollBar = this.getHorizontalScrollBar();
        double weight = scrollBar.getVisibleAmount() / info.widthScale;
        // Rounded up so the reported duration never shrinks through truncation.
        return (long)Math.ceil(weight);
    }

    /**
     * Get the absolute minimum duration that is possible for this graph,
     * which depends on the total session time, the current scroll bar state,
     * and hard-coded limits.
     * @return The minimum duration, in milliseconds.
     */
    long getMinimumDuration() {
        // The duration below which the full view width would pass about Integer.MAX_VALUE pixels.
        // For example, 800 visible px over a 10,000,000,000 ms session gives ceil(8e12 / 2.147e9)
        // = 3726 ms.
        long minWeight = MIN_DURATION;     // Absolute minimum
        if (_session != null) {
            JScrollBar scrollBar = getHorizontalScrollBar();
            long totalDuration = this._session.getDuration();
            double propWeight = (double)scrollBar.getVisibleAmount() * totalDuration;
            long sessionMin = (long)Math.ceil(propWeight / 2.147483607E09);
            minWeight = Math.max(MIN_DURATION, sessionMin);
        }

        return minWeight;
    }

    /**
     * Move to a particular time slice, expressed in milliseconds. The
     * duration is raised to the minimum duration if it is smaller.
     * @param startTime The requested view start time, in milliseconds.
     * @param duration The requested timespan, in milliseconds.
     */
    void moveViewTo(long startTime, long duration) {
        // The scale is derived from the visible width and the requested duration. For example, 800
        // px over 4000 ms is 0.2 px/ms. A 60,000 ms session is then 12,000 px wide, and a start
        // 10,000 ms in becomes scroll value 2000.
        GraphInfo info = this._graphInfo;
        final JScrollBar scrollBar = this.getHorizontalScrollBar();
        
        long overallStart = info.firstStart;
        long fullTime = (info.lastEnd - overallStart);
        long minDuration = getMinimumDuration();

        // Check to be sure that the duration is not below the minimum.
        if (duration < minDuration) {
            Dbg.println("GraphPane: Adjusted zoom to prevent integer overflow, Duration " + duration + "->" + minDuration);
            duration = minDuration;
        }
        
        double intSize = (double)scrollBar.getVisibleAmount();
        double newWeight = intSize / (double)duration;
        info.widthScale = newWeight;
        int newViewWidth = (int)Math.ceil(newWeight * (double)fullTime);

        Dimension curViewSize = this._view.getSize();
        curViewSize.width = newViewWidth;

        this._view.setSize(curViewSize);
        // The maximum must be set before the value. Otherwise setValue is clamped to the old
        // maximum minus the extent.
        scrollBar.setMaximum(newViewWidth);

        // Checked only when assertions are enabled.
        assert Math.round(newWeight * (double)(startTime - overallStart))
            <= Integer.MAX_VALUE;

        scrollBar.setValue((int)Math.round(newWeight * (double)(startTime - overallStart)));

        this._vRuler.updateGraphInfo();

        this._vRuler.repaint();
        this._view.invalidate();
        scrollBar.invalidate();
        scrollBar.repaint();
        this.revalidate();
    }

    /**
     * Move to a specific slice of the current session. The slice data is
     * expected to be expressed against the *full* session duration.
     * @param startFraction The start time, relative to the overall session
     *                      duration.
     * @param startY The y-value, expressed as a fraction of the vertical
     *               scroll bar's maximum.
     * @param extentW The slice duration, relative to the overall session
     *                duration.
     * @param extentH The y-slice size; not used.
     */
    public void moveTo(float startFraction, float startY, float extentW, float extentH) {
        // For example, startFraction 0.25 and extentW 0.1 of 60,000 ms start the view 15,000 ms in
        // and make it 6,000 ms long. extentH is ignored.
        JScrollBar yScroll = getVerticalScrollBar();
        GraphInfo info = this._graphInfo;

        // Set the y-value.
        yScroll.setValue((int)(startY * yScroll.getMaximum()));

        double overallDuration = (double)(info.lastEnd - info.firstStart);
        long xPosition = info.firstStart + (long)((double)startFraction * overallDuration);
        long durationWeight = (long)(overallDuration * extentW);

        moveViewTo(xPosition, durationWeight);
    }
}
