package sybase.mlprofiler;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * An interactive view of samples
 */
class SampleView
    extends JPanel
    implements MouseListener, MouseMotionListener
{

    // Component that received the last mouse press
    private Component _mousePressedComp;

    /**
     * Null or empty means nothing is selected. One sample is drawn as a vertical line, and several
     * as a rectangle from the first sample's time to the last.
     */
    private List<Sample> _selection;

    private GraphPane _pane;

    private GraphPane.GraphInfo _graphInfo;

    private Session _session;

    private List<Sample> _samples;

    // Drag origin
    private Point _selectOrigin;

    /**
     * Set by a drag or by painting a multi-sample selection. getSelection reads its x-range back
     * into samples.
     */
    private Rectangle _selectionRect;
    /**
     * The rectangle last XOR-drawn during a drag. Drawing it again in XOR mode removes it from the
     * screen.
     */
    private Rectangle _lastSelectionRect;

    private final GraphUI _graphUI;

    private boolean _dragging;
    /**
     * Holds the result of setPaused(true) at drag start. Release unpauses only when that call
     * reported a change.
     */
    private boolean _needUnpause;

    private static final float SELECTED_WIDTH = 2;

    SampleView(GraphPane.GraphInfo graphInfo, GraphPane pane)
    {
        _graphInfo = graphInfo;
        setLayout(new SampleViewLayout(graphInfo));
        setOpaque(true);
        addMouseListener(this);
        addMouseMotionListener(this);
        _pane = pane;
        _session = null;
        _samples = null;
        _selectOrigin = null;
        _selectionRect = getBounds();
        _lastSelectionRect = getBounds();
        _dragging = false;
        _needUnpause = false;
        _graphUI = Profiler.settings.getGraphUI();
    }

    void fini()
    {
        removeAll();
        _session = null;
        _samples = null;
    }

    /**
     * With a null session the view keeps no samples, and painting stops after the gridlines.
     */
    void setSampleData(Session session)
    {
        fini();
        _session = session;
        if (session == null)
            return;

        _samples = session.getSamples();

        // Sample references from the previous session must not be drawn against the new one.
        _selection = null; // No longer valid
    }

    public void addSample(Sample sample)
    {
        repaint();
    }

    /**
     * Get ID of 1st sample in session.
     */
    public int getFirstSampleId()
    {
        // Requires at least one sample; an empty list throws IndexOutOfBoundsException.
        return _samples.get(0).getSampleNumber();
    }

    /**
     * Get ID of last sample in session.
     */
    public int getLastSampleId()
    {
        return _samples.get(_samples.size()-1).getSampleNumber();
    }

    /**
     * Select sample.  Scroll it into view.
     *
     * \param sampleNumber ID of sample to select
     *
     * \return Sample selected
     */
    public Sample selectSample(int sampleNumber)
    {
        // NOTE: This only works if samples in session are sorted by ID and
        // there are no gaps in ID.
        Sample sample = _samples.get(sampleNumber - getFirstSampleId());
        // The index is the ID offset from the first sample. For example, first ID 10 and
        // sampleNumber 13 give index 3.
        assert sample.getSampleNumber() == sampleNumber;

        _selection = new ArrayList<Sample>();
        _selection.add(sample);

        // Repaint selection
        repaint();

        // Scroll into view
        moveViewToSelection();
        return sample;
    }

    public void deselectSample()
    {
        _selection = null;
        repaint();
    }

    /**
     * Maps the rectangle's left and right edges to times, then to the nearest sample indices. The
     * end index is inclusive, so at least one sample is returned.
     */
    public List<Sample> getSelection()
    {
        Rectangle r = _selectionRect;
        long t0 = getTimeForXPos(r.x);
        long t1 = getTimeForXPos(r.x + r.width);

        int s0 = findIndex(t0);
        int s1 = findIndex(t1);

        return new ArrayList<Sample>(_samples.subList(s0, s1 + 1));
    }

    //
    // Move the minimum distance to bring selected samples into view
    //
    public void moveViewToSelection()
    {
        // Start of the selected range
        long start = _selection.get(0).getTime();

        // Number of selected samples
        int sampleCount = _selection.size();

        // Get corresponding END position.  For a single sample a fixed
        // minimum width is used.
        int x = getXPos(start);
        int width;
        if (sampleCount > 1)
            width = getXPos(_selection.get(_selection.size() - 1).getTime()) - x;
        else {
            // always select at least 1 pixel (at extreme zoom)
            width = Math.max((int)Math.ceil(SELECTED_WIDTH), 1);
        }

        // Full height is passed, so only horizontal scrolling is forced.
        scrollRectToVisible(new Rectangle(x, 0, width, getHeight()));
    }

    // Paint component on surface
    @Override
    public void paintComponent(Graphics graph)
    {
        super.paintComponent(graph);
        Graphics2D g2 = (Graphics2D) graph;

        GraphUI graphUI = Profiler.settings.getGraphUI();
        if (graphUI.useAntialiasing()) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }
        else {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }
        drawGridlines(g2, graphUI);

        // Gridlines are drawn before this check, so an empty view still shows the background and
        // grid.
        if (_session == null || _samples.size() == 0)
            return;

        drawProperties(g2, graphUI);
        drawSelection(g2, graphUI);
    }

    //
    // Draw gridlines in graph area.
    //
    // This must be done BEFORE _any_ data drawing.  Don't draw data first,
    // then draw gridlines.
    //
    private void drawGridlines(Graphics2D g2, GraphUI graphUI)
    {
        int sectionCount = _graphInfo.getNumSections();
        int excess = _graphInfo.getExcess();
        int sectionHeight = _graphInfo.getSectionHeight();
        Rectangle clip = g2.getClipBounds();

        // Get the background
        g2.setColor(graphUI.getGraphColor().getColor());
        g2.fillRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);

        // Draw each of the sections
        g2.setColor(graphUI.getGridColor().getColor());
        for (int i = 0; i < sectionCount; ++i) {
            // Lines are spaced one section height apart, shifted down by the excess.
            int y = i * sectionHeight + excess;
            g2.drawLine(clip.x, y, clip.x + clip.width, y);
        }
    }

    //
    // Draw all property polylines in clip region
    //
    private void drawProperties(Graphics2D g2, GraphUI graphUI)
    {
        //
        // Calculate which data points fall in the visible area, plus 1 sample before and
        // after
        //
        Rectangle clip = getVisibleRect();
        int excess = _graphInfo.getExcess();
        int yBase = getHeight() - excess;
        SamplePropertyInfo sampleInfo = SamplePropertyInfo.getInfo();

        //
        // Calculate value offset, and first and last sample in range (including the
        // sample before and after)
        //
        double widthScale = _graphInfo.widthScale;
        long t0 = _session.getStartTime();
        // Pixels divided by px/ms gives ms. For example, clip.x 100 at 0.5 px/ms is 200 ms after
        // the session start.
        long minTime = t0 + (long)(clip.x / widthScale);
        long maxTime = t0 + (long)((clip.x + clip.width) / widthScale);
        int firstSample = findIndex(minTime);
        // One sample past the visible range is included so the line reaches the right edge.
        int lastSample = findIndex(maxTime) + 1;

        // Keep from walking off end of array
        lastSample = Math.min(lastSample, _samples.size() - 1);

        //
        // Allocate X, Y arrays.
        //
        int nPoints = (lastSample - firstSample) + 2;
        // Slot 0 holds the previous sample's point. Slots 1..n hold firstSample..lastSample
        // inclusive, giving (last - first + 1) + 1 points.
        int x[] = new int[nPoints];
        int y[] = new int[nPoints];

        //
        // Calulate position of first sample.  This is to 1st sample in view.  NOTE: if
        // we are at the first sample, this will be AFTER the graph boundary.
        //
        int firstPos = (int)((_samples.get(firstSample).getPreviousSampleTime() - t0)
                      * widthScale);

        int nProps = sampleInfo.getNumProperties();

        //
        // If number of properties has changed, request panel repaint
        //
        if (sampleInfo.isNeedPanelRepaint())
            _pane.repaint();

        for (int iProp = 0; iProp < nProps; ++iProp) {
            //
            // If property is not visible, skip to next property
            //
            if (!GraphUI.getLineVisible(iProp))
                continue;

            g2.setColor(graphUI.getLineColor(iProp).getColor());

            //
            // Calculate X vals
            //
            x[0] = firstPos;
            for (int i = 1; i < x.length; ++i)
                x[i] = getXPos(_samples.get(firstSample + i - 1).getTime());

            //
            // Calculate Y vals
            //
            double scale = graphUI.getLineScale() * yBase;

            //
            // Y vals for 1st sample.  We use the value from the previous sample.
            //
            y[0] = (int)((yBase) - (_samples.get(firstSample).getPreviousPhaseCount(iProp)
                   * scale)
                   + 0.5 // Round if necessary
                   + excess);

            //
            // Y vals for rest of samples.  We just use this property's count for these
            // samples.
            //
            for (int i = 1; i < y.length; ++i) {
                y[i] = (int)((yBase)
                       - (_samples.get(firstSample + i - 1).getPhaseCounts()[iProp]
                       * scale)
                       + 0.5 // Round if necessary
                       + excess);
            }

            //
            // Draw line segments
            //
            g2.drawPolyline(x, y, x.length);
        }
    }

    //
    // Draw the current selection: a line for a single sample, a rect for a range
    //
    private void drawSelection(Graphics2D g2, GraphUI graphUI)
    {
        if (_selection == null || _selection.isEmpty())
            return;

        int x0 = getXPos(_selection.get(0).getTime());
        if (_selection.size() == 1) {
            g2.setColor(graphUI.getSelectionColor().getColor());
            Stroke oldStroke = g2.getStroke();
            // The previous stroke is restored so later drawing on this Graphics is not widened.
            g2.setStroke(new BasicStroke(SELECTED_WIDTH));
            g2.drawLine(x0, 0, x0, getHeight() - 1);
            g2.setStroke(oldStroke);
        }
        else {
            int x1 = getXPos(_selection.get(_selection.size() - 1).getTime());
            // Width is at least 1 so samples at the same x still leave a visible rectangle.
            _selectionRect.setBounds(x0, 0, Math.max(x1 - x0, 1), getHeight() - 1);
            drawSelectionRect(g2, _selectionRect);
        }
    }

    /**
     * Convert X screen coordinate into a probe time offset
     *
     * \param x Screen x coordinate (0-width)

     * \returns profiled program time, ms
     */
    private long getTimeForXPos(int x)
    {
        // Rounds to the nearest ms. For example, x 150 at 0.5 px/ms is start + 300.
        return _session.getStartTime() + (long)Math.round((x / _graphInfo.widthScale));
    }

    private int getXPos(long t)
    {
        // Inverse of getTimeForXPos. For example, start + 300 ms at 0.5 px/ms gives x 150.
        return (int)Math.round((t - _session.getStartTime()) * _graphInfo.widthScale);
    }

    /**
     * Process mouse clicked
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (_session == null) {
            return;
        }

        // The cast truncates toward zero; it does not round like getTimeForXPos.
        long t = (long)(_session.getStartTime() + e.getX() / _graphInfo.widthScale);

        // A double click also passes this test, so it first selects the sample under the pointer
        // and then opens its property sheet.
        if (e.getClickCount() >= 1) {
            _selection = new ArrayList<Sample>();
            _selection.add(findSample(t));
            repaint();
        }
        if (e.getClickCount() >= 2) {
            if (_selection == null) {
                return;
            }

            SamplePropertySheet.showPropertySheet(MainWindow.getFrame(), _selection.get(0), this);
        }
    }

    /**
     * Process mouse press
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        // Inform listeners that we want keyboard events
        _pane.requestFocusInWindow();

        // A press always clears the old selection; a following drag or release builds the new one.
        deselectSample();
        repaint();

        // Remember component that generated this mouse event
        _mousePressedComp = e.getComponent();

        // Save point where mouse was pressed
        _selectOrigin = new Point(e.getX(), e.getY());
    }

    /**
     * Process mouse release
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        // If mouse was not dragged, treat the release as a click
        if (_mousePressedComp != null && !_dragging) {
            // Generate a click event
            mouseClicked(e);
            return;
        }

        if (_session == null)
            return;

        // The repaint replaces the XOR rectangle, which was drawn straight onto the screen outside
        // paintComponent.
        repaint();

        // Not dragging any more
        _dragging = false;

        // Unpause AFTER repainting graph
        if (_needUnpause) {
            MainWindow.getFrame().setPaused(false);
            _needUnpause = false;
        }

        // Reset anchor
        _selectOrigin = null;

        // Built from _selectionRect as last set by mouseDragged.
        _selection = getSelection();
        if (_selection.size() == 1) {
            SamplePropertySheet.showPropertySheet(MainWindow.getFrame(), _selection.get(0), this);
        }
        else if (_selection.size() > 1) {
            SampleRangePropertySheet.showPropertySheet(MainWindow.getFrame(), _selection, this);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * When mouse exits, forget the component of the last mouse press.
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
        _mousePressedComp = null;
    }

    /**
     * Process mouse drag
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        if (_session == null || _samples.isEmpty())
            return;

        if (_dragging == false) {
            // Pauses only once per drag, on the first drag event.
            _needUnpause = MainWindow.getFrame().setPaused(true);
        }

        // Draws directly on screen, so the rectangle lasts only until the next repaint.
        Graphics2D g = (Graphics2D)getGraphics();

        // Determine X positions of mouse droppoint and selection anchor
        int x0;
        int x1;
        int x = e.getX();
        // Orders the edges so x0 <= x1 whichever way the pointer moves.
        if (x > _selectOrigin.x) {
            x0 = _selectOrigin.x;
            x1 = x;
        }
        else {
            x0 = x;
            x1 = _selectOrigin.x;
        }

        //
        // Find the samples corresponding to x0 and x1
        //
        long t0 = findSample(getTimeForXPos(x0)).getTime();
        long t1 = findSample(getTimeForXPos(x1)).getTime();

        // Selection rect needs X pos
        x0 = getXPos(t0);
        x1 = getXPos(t1);

        int height = getHeight();
        int width = x1 - x0;

        // Width and height are at least 1 so a zero-width drag still draws.
        _selectionRect.setBounds(x0, 0, Math.max(width, 1), Math.max(height - 1, 1));
        drawSelectionRect(g, _selectionRect);
        _dragging = true;
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }

    /**
     * Draw selection rect on screen surface
     */
    private void drawSelectionRect(Graphics2D g, Rectangle r)
    {
        if (r == null) {
            return;
        }
        int x = r.x;
        int y = r.y;
        int w = r.width;
        int h = r.height;

        if (w < 0 || h < 0) {
            return;
        }
        // Drawing an identical rectangle in XOR mode would erase it, so an unchanged drag position
        // is skipped.
        if (_dragging && _lastSelectionRect.equals(r)) {
            return;
        }

        g.setColor(_graphUI.getSelectionColor().getColor());
        // XOR against the graph color. Drawing the same shape twice restores the original pixels.
        g.setXORMode(_graphUI.getGraphColor().getColor());

        // If currently drawing, erase last selection rect
        if (_dragging) {
            // Erases the previous rectangle before the new one is drawn.
            g.drawRect(_lastSelectionRect.x, _lastSelectionRect.y, _lastSelectionRect.width,
                       _lastSelectionRect.height);
        }
        // Draw new selection rect
        _lastSelectionRect.setBounds(x, y, w, h);
        g.drawRect(x, y, w, h);
    }

    /**
     * Find sample closest to given time offset
     *
     * \param time Time offset, in ms.
     *
     * \return Sample closest in time
     */
    private Sample findSample(long time)
    {
        int sampleIdx =  findIndex(time);
        // Returns null when there are no samples, because findIndex returns 0 in that case.
        return _samples.size() == 0 ? null : _samples.get(sampleIdx);
    }

    /**
     * Find sample index closest to given time offset
     *
     * \param time Time offset, in ms.
     *
     * \return Sample index closest in time
     */
    private int findIndex(long time)
    {
        // Holds the last index, not the count. With zero or one sample, index 0 is returned.
        int nSamples = _samples.size() - 1;
        if (nSamples <= 0)
            return 0;

        //
        // Make a best guess at sample index from time.
        //
        long startTime = _samples.get(0).getTime();
        // The cast applies before the division. For example, interval 1000 ms and time 3500 ms
        // after the first sample give 1 + 3 = 4. The result is clamped to 0..last index.
        int samplePeriod = 1 + (int)(time - startTime)
                                 / SamplePropertyInfo.getInfo().getInterval();
        if (samplePeriod < 0)
            samplePeriod = 0;
        else if (samplePeriod > nSamples)
            samplePeriod = nSamples;

        //
        // Make a wild initial guess at sample index by estimating based on the requested
        // time, then walk the array ascending or descending until we find the correct
        // sample.
        //
        int sampleIdx = samplePeriod;
        Sample sample;
        for (;;) {
            sample = _samples.get(sampleIdx);
            long sampleTime = sample.getTime();

            // When at or before this sample, stop if time is at or past the midpoint with the
            // previous sample time; otherwise step down.
            if (time <= sampleTime) {
                if (sampleIdx == 0 ||
                    time >= (sampleTime + sample.getPreviousSampleTime()) >>> 1)
                {
                    break;
                }
                --sampleIdx;   // Select lower neighbor
            }
            else {
                // When after this sample, stop at the last index or at or before the midpoint with
                // the next sample; otherwise step up.
                if (sampleIdx == nSamples ||
                    time <= (sampleTime + _samples.get(sampleIdx+1).getTime()) >>> 1)
                {
                    break;
                }
                ++sampleIdx;   // Select upper neighbor
            }
        }

        return sampleIdx;
    }

    public Sample getSelectedSample()
    {
        return (_selection == null || _selection.isEmpty()) ? null : _selection.get(0);
    }
}
