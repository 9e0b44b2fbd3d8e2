package sybase.mlprofiler;

import com.sybase.util.Platform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollBar;

/**
 *
 * OverviewPane - implements the overview window.
 *
 */
class OverviewPane extends JComponent
           implements AdjustmentListener, MouseListener,
                      MouseMotionListener, OverviewDisplay,
                      RowAssignerListener {
    /**
     * Shows the whole session scaled into this component, with a rectangle for the part visible in
     * the chart pane. Clicking or dragging here scrolls that pane.
     */
    private Session           _session = null;
    private JScrollBar        _hScrollbar;
    private JScrollBar        _vScrollbar;
    private MoveToScrollPane  _chartPane;
    private MoveToScrollPane  _graphPane; // Graphics pane. Can be null.

    private Point             _selectOrigin;
    private OverviewDisplayUI _ui;
    private boolean           _dragging;

    private RowAssigner       _rowAssigner;

    // Mac only. Whether the window shows a "grow box". Its area is
    // subtracted from the width so the component ends before it.
    private boolean           _growBox;
    /**
     * Used only when the grow box is shown and there is no vertical scrollbar to take its width.
     */
    private final static int  GROW_BOX_PADDING = 15; // in pixels

    private Rectangle         _overviewRect = null;
    /**
     * While dragging, scroll events update this rectangle instead of _overviewRect, so they don't
     * overwrite the rectangle being dragged.
     */
    private Rectangle         _oldOverviewRect; // Used when dragging.
    /**
     * The rectangle last drawn in XOR mode. Drawing it again erases it.
     */
    private Rectangle         _lastDrawnRect = new Rectangle();
    /**
     * While true, adjustmentValueChanged does not draw. setNewLocation draws once after it has
     * moved both bars.
     */
    private boolean           _isAdjusting = false; // true while setNewLocation moves the scrollbars.
    /**
     * Starts at -1 so the first scroll event always counts as a change.
     */
    private int               _lastScrollPosition = -1;

    private final static int _Y_GAP = 3; // vertical margin above and below the bars.
    /**
     * All four are only valid after updateHeights(). Read them through it, or through
     * getDrawingHeight().
     */
    private int                       _viewHeight;   // Computed by updateHeights(),
    private int                       _rowHeight;    // updated when we have rows and data.
    private int                       _barHeight;
    private int                       _topSpace;

    /**
     * Constructor
     */
    OverviewPane() {
        addMouseListener(this);
        addMouseMotionListener(this);
        this.setFocusable(false); // prevent from focus traversal
        _selectOrigin = null;
        _dragging = false;
        _growBox = Platform.isMacOS()
                                && System.getProperty("apple.awt.showGrowBox", "false").equalsIgnoreCase("true");
        // Both rectangles must be non-null from the start, because later code only changes them in
        // place with setBounds.
        _overviewRect = getBounds();
        _oldOverviewRect = getBounds();
        _ui = Profiler.settings.getOverviewDisplayUI();
    }

    /**
     * Get the bounds of the control. On Mac with the grow box shown,
     * the width is reduced by the vertical scrollbar's width, or by
     * GROW_BOX_PADDING when there is no vertical scrollbar.
     */
    public Rectangle getBounds() {
        Rectangle r = super.getBounds();

        // Every size used for painting and for mapping the mouse goes through this override, so
        // the grow box area is never drawn on or mapped.
        if (_growBox) {
            // set the new width
            if (_vScrollbar != null)
                r.setBounds(r.x, r.y, r.width - _vScrollbar.getWidth(), r.height);
            else
                r.setBounds(r.x, r.y, r.width - GROW_BOX_PADDING, r.height);
        }
        return r;
    }

    /**
     * Start listening to the horizontal and vertical scroll bars
     * of the given chart pane.
     */
    public void startListeningToScrolls(
        MoveToScrollPane chart,
        MoveToScrollPane graph) {
        JScrollBar hbar = chart.getHorizontalScrollBar();
        JScrollBar vbar = chart.getVerticalScrollBar();

        if (hbar != null) {
            hbar.addAdjustmentListener(this);
            _hScrollbar = hbar;
        }
        if (vbar != null) {
            vbar.addAdjustmentListener(this);
            _vScrollbar = vbar;
        }
        _chartPane = chart;
        _graphPane = graph;
    }

    /**
     * Stop listening to the scrollbar
     */
    public void stopListeningToScrolls(MoveToScrollPane chart) {
        JScrollBar hbar = chart.getHorizontalScrollBar();
        if (hbar != null) {
            hbar.removeAdjustmentListener(this);
            _hScrollbar = null;
        }
        JScrollBar vbar = chart.getVerticalScrollBar();
        if (vbar != null) {
            vbar.removeAdjustmentListener(this);
            _vScrollbar = null;
        }
        _graphPane = null;
    }


    /**
     * Set the data objects for this display.
     * Subclasses should store this, and do whatever they need to do
     * to make use of the new data.
     */
    public void setData(Session session) {
        _session = session;

        JScrollBar vScrollbar = _vScrollbar;
        JScrollBar hScrollbar = _hScrollbar;

        if (vScrollbar != null) {
            setOverviewVertical(
                vScrollbar.getVisibleAmount(),
                vScrollbar.getValue(),
                vScrollbar.getMaximum());
        }
        if (hScrollbar != null) {
            setOverviewHorizontal(
                hScrollbar.getVisibleAmount(),
                hScrollbar.getValue(),
                hScrollbar.getMaximum());
        }
        repaint();
    }

    /**
     *  Clean up.
     */
    public void fini(WindowListener frame) {
        removeMouseListener(this);
        removeMouseMotionListener(this);
        _session = null;
        _selectOrigin = null;
        _overviewRect = null;
    }

    /**
     * Is this class embeded in the main window?
     */
    public boolean isEmbedded() {
        return true;
    }


    /**
     * Return this component.
     */
    public Component getComponent() {
        return this;
    }

    /**
     *  Is not used.
     */
    public void display() { }

    /**
     * Refresh the display
     */
    public void refreshDisplay() {
        repaint();
    }


    /**
     * Set the row assigner.
     *
     */
    public void setRowAssigner(RowAssigner rowAssigner) {
        RowAssigner oldRowAssigner = _rowAssigner;
        _rowAssigner = rowAssigner;
        // rowAssigner must not be null. The new assigner is registered before the old one is
        // dropped.
        rowAssigner.addListener(this);

        if (oldRowAssigner != null) {
            oldRowAssigner.removeListener(this);
            repaint();
        }
    }

    /**
     * Get called by the row assigner when its row count changes.
     */
    public void rowCountChanged(int newCount, boolean redrawCurrentLocation) {
        repaint();
    }


    /**
     *  This method draws a representation of the syncs and other data.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Session session = _session;
        Rectangle bounds = getBounds();
        Color c = _ui.getBackgroundColor().getColor();
        g.setColor(c);
        g.fillRect(0, 0, bounds.width - 1, bounds.height - 1);

        if (session == null) {
            return;
        }

        // Pixels per unit of session time. For example, width 600 and duration 60000 give 0.01, so
        // a sync starting 30000 after the start is drawn at x = 300.
        double scale = (double) bounds.width / session.getDuration();
        long start = session.getStartTime();
        // A row assigner must already be set once a session is set, or this throws.
        int nrows = _rowAssigner.getRowCount();
        // Refreshes the cached heights before the local copies below are read.
        updateHeights();
        int _rowHeight = this._rowHeight;
        int barHeight = this._barHeight;
        int topSpace = this._topSpace;
        int _viewHeight = this._viewHeight;

        List<Watch> watches = WatchManager.instance.getCurrentWatches();
        final int count = watches.size();

        class ArrayListOfSync
                extends ArrayList<Sync> {

        };
        // One bucket per watch, indexed by watch number. A sync's watch number must be below the
        // current watch count.
        final ArrayListOfSync[] syncs = new ArrayListOfSync[count];
        for (int i = 0; i < count; i++) {
            syncs[i] = new ArrayListOfSync();
        }

        // The read lock is held only while the syncs are sorted into buckets. The drawing itself
        // runs after unlock.
        List<Sync> allSyncs = session.lockSyncsForRead();
        for (Sync sync : allSyncs) {
            if (sync.getWatch() == null) {
                // This sync doesn't match any watch.
                continue;
            }

            final int index = sync.getWatchNumber();
            syncs[index].add(sync);
        }
        session.unlockSyncsForRead();

        // Watches are painted from last to first, so lower-numbered watches end up on top.
        for (int i = count - 1; i >= 0; i--) {
            ArrayListOfSync stacks = syncs[i];
            int lastCount = stacks.size();
            Watch watch = watches.get(i);
            g.setColor(watch.getOverviewColor().getColor());
            for (int j = 0; j < lastCount; j++) {
                Sync sync = stacks.get(j);
                int x = (int)
                        Math.floor((sync.getStartTime() - start) * scale);
                int y;
                // _rowHeight is 0 when there are more rows than pixels.
                if (_rowHeight > 0) {
                    y = topSpace + _rowAssigner.getRowAssignment(sync) * _rowHeight;
                } else {
                    // Spread watches over the widget
                    y = topSpace + _rowAssigner.getRowAssignment(sync) * _viewHeight / nrows;
                }
                // Every sync is at least 1 pixel wide, so very short syncs stay visible.
                int width = Math.max(1,
                        (int) Math.ceil(scale * sync.getEstimatedDuration()));
                g.fillRect(x, y, width, barHeight);
            }
        }

        // No erase here, because the background fill above has already cleared the old rectangle.
        drawCurrentPosition(g, _overviewRect, false);
    }


    /**
     *  Handle events generated by the scrollbar.
     *  The overview rectangle is redrawn only when there is
     *  actually a change.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (_session == null) {
            return;
        }

        int max = e.getAdjustable().getMaximum();
        int visible = e.getAdjustable().getVisibleAmount();
        int value = e.getValue();
        Rectangle overviewRect = _overviewRect;
        Graphics g = getGraphics();

        if (e.getSource() == _hScrollbar) {
            setOverviewHorizontal(visible, value, max);
            // Nothing is drawn while the other axis still has a negative position.
            if (overviewRect.y < 0) // not ready yet!
            {
                return;
            }
        } else {
            setOverviewVertical(visible, value, max);
            if (overviewRect.x < 0) // not ready yet!
            {
                return;
            }
        }

        // Redraws only outside a drag and outside setNewLocation, and only when the scroll value
        // or the rectangle width changed.
        if (!_dragging && !_isAdjusting
                && (_lastScrollPosition != e.getValue()
                || _lastDrawnRect.width != _overviewRect.width)) {
            drawCurrentPosition(g, overviewRect, true);
        }
        _lastScrollPosition = e.getValue();
    }

    /**
     *  Set request focus immediately.
     */
    public void mouseClicked(MouseEvent e) {
        // make component (overviewwindow) request focus immediately
        requestFocusInWindow();
    }



    /**
     * Save the mouse coordinates and the current overview rectangle.
     */
    public void mousePressed(MouseEvent event) {
        _selectOrigin = new Point(event.getX(), event.getY());
        // In case a selection or any other event from scrollbar fires
        // up in the middle of a drag operation.
        _oldOverviewRect.setBounds(_overviewRect);
        requestFocusInWindow();
    }


    /**
     *  Jump to the clicked location, or move the panes to the
     *  rectangle that was dragged.
     *
     */
    public void mouseReleased(MouseEvent event) {
        Graphics g = getGraphics();
        // Find the current size and location of the View window
        Rectangle bounds = getBounds();
        int ox = _selectOrigin.x;
        int oy = _selectOrigin.y;
        int mx = event.getX();
        int my = event.getY();

        // A plain click centres the view on the clicked point.
        if (!_dragging) {
            setNewLocation(ox, oy);
        } else if (Math.abs(mx - ox) < 2 && Math.abs(my - oy) < 2) {
            // A minor change. Go there by setNewLocation.
            _dragging = false;
            setNewLocation(ox, oy);
        } else {
            calcOverviewRect(ox, oy, mx, my);
            // The panes take fractions of the whole. For example, width 400 with rect x 100 and
            // width 200 gives 0.25 and 0.5. y is taken relative to the top margin.
            _chartPane.moveTo((float) _overviewRect.x / bounds.width,
                              (float) (_overviewRect.y - _Y_GAP) / _viewHeight,
                              (float) _overviewRect.width / bounds.width,
                              (float) _overviewRect.height / _viewHeight);
            if (_graphPane != null) {
                _graphPane.moveTo((float) _overviewRect.x / bounds.width,
                                  (float) (_overviewRect.y - _Y_GAP) / _viewHeight,
                                  (float) _overviewRect.width / bounds.width,
                                  (float) _overviewRect.height / _viewHeight);
            }

            // The first JFrame above this component is cast to MainWindow.
            Component frame = getParent();
            while ((!(frame instanceof JFrame)) && frame != null) {
                frame = frame.getParent();
            }
            if (frame != null) {
                ((MainWindow) frame).enableZoomItems(false);
            }
            drawCurrentPosition(g, _overviewRect, true);
            _dragging = false;
        }
    }


    /**
     * Implement others in MouseListener interface
     */

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     *  Calculate the _overviewRect area according to
     * the mouse coordinates.
     */
    private void calcOverviewRect(
        int startx,
        int starty,
        int mx,
        int my) {

        // The horizontal span follows the mouse. The height stays the current rectangle's height,
        // and only its top moves.
        int x = startx < mx ? startx : mx;
        int rightx = startx < mx ? mx : startx;
        int y = starty < my ? starty : my;
        int viewheight = getDrawingHeight();
        Rectangle bounds = getBounds();
        int lasty;

        if (y < _Y_GAP) {
            y = _Y_GAP;
        }
        lasty = y + _overviewRect.height;

        // Keeps the rectangle inside the bars. For example, with view height 100 and rect height
        // 40, a top of 80 becomes 63, so the bottom is 103.
        if (lasty > viewheight + _Y_GAP) {
            lasty = viewheight + _Y_GAP;
            y = lasty - _overviewRect.height;
        }
        if (x < 0) {
            x = 0;
        }
        if (rightx > bounds.width) {
            rightx = bounds.width;
        }

        // Width and height are never less than 1.
        _overviewRect.setBounds(x, y, Math.max(1, rightx - x), Math.max(1, lasty - y));
    }


    /**
     *  While the mouse is dragged, enter the drag mode and
     *  update and redraw the overview rectangle.
     *
     */
    public void mouseDragged(MouseEvent e) {
        if (_session == null) {
            return;
        }

        Graphics g = getGraphics();
        int mx = e.getX();
        int my = e.getY();
        _dragging = true;
        // _selectOrigin is set by mousePressed, which comes before any drag.
        calcOverviewRect(_selectOrigin.x, _selectOrigin.y, mx, my);

        drawCurrentPosition(g, this._overviewRect, true);
    }


    /**
     * Implement others in MouseMotionListener interface
     */

    public void mouseMoved(MouseEvent e) {
    }

    // Draws the rectangle in XOR mode; with erase, the previously drawn one is removed first.
    private void drawCurrentPosition(Graphics g, Rectangle rect, boolean erase) {
        if (rect == null || rect.width < 0 || rect.height < 0) {
            return;
        }
        // Erasing and redrawing the same rectangle would leave the screen unchanged, so it is
        // skipped.
        if (erase && _lastDrawnRect.equals(rect)) {
            return;
        }
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height  = rect.height;

        g.setColor(_ui.getOutlineColor().getColor());
        g.setXORMode(_ui.getBackgroundColor().getColor());
        // In XOR mode, drawing the previous rectangle again restores the pixels underneath it.
        if (erase) {
            g.drawRect(
                _lastDrawnRect.x,
                _lastDrawnRect.y,
                _lastDrawnRect.width,
                _lastDrawnRect.height);
        }
        _lastDrawnRect.setBounds(x, y, width, height);
        g.drawRect(x, y, width, height);
    }


    /**
     *  Move the cursor to a specific location from
     *  the mouse (x,y) using scrollbars. Only be called under the non-dragging mode.
     * @param x The x where the mouse clicked on.
     * @param y The y where the mouse clicked on.
     */
    private void setNewLocation(int x, int y) {

        JScrollBar vbar = _vScrollbar;
        JScrollBar hbar = _hScrollbar;
        Rectangle bounds = getBounds();

        _isAdjusting = true;

        if (hbar != null) {
            int max = hbar.getMaximum();
            int min = hbar.getMinimum();
            // Centres the visible range on the click. For example, width 400, range 1000, visible
            // 100 and x = 200 give 500 - 50 = 450. visible / 2 is an integer division.
            double value = ((double) x * (max - min)) / bounds.width
                    - hbar.getVisibleAmount() / 2;
            assert (value <= Integer.MAX_VALUE);
            int iValue = (int) value;
            // Clamped to [min, max]. JScrollBar further limits the value to max minus the visible
            // amount.
            if (iValue < min) {
                iValue = min;
            } else if (iValue > max) {
                iValue = max;
            }

            hbar.setValue(iValue);
        }

        if (vbar != null) {
            int max = vbar.getMaximum();
            int min = vbar.getMinimum();
            double value = ((double) y * (max - min)) / getDrawingHeight()
                    - vbar.getVisibleAmount() / 2;
            assert (value <= Integer.MAX_VALUE);
            int iValue = (int) value;
            if (iValue < min) {
                iValue = min;
            } else if (iValue > max) {
                iValue = max;
            }

            vbar.setValue(iValue);
        }
        _isAdjusting = false;
        drawCurrentPosition(getGraphics(), _overviewRect, true);
    }


    /**
     *  Update _viewHeight, _rowHeight, _barHeight, _topSpace.
     */
    void updateHeights() {
        int sizeFactor = _ui.getOverviewBarGap();

        // A margin of _Y_GAP is kept above and below the bars.
        int drawingHeight = getBounds().height - 2 * _Y_GAP;
        int nrows = this._rowAssigner.getRowCount();
        int rowHeight;
        int barHeight;
        int topSpace;

        // With nothing to draw, rows get a zero bar height and no division by nrows takes place.
        if (_session == null || nrows == 0 || drawingHeight == 0) {
            rowHeight = 1;
            barHeight = 0;
            topSpace = _Y_GAP;
        } else {
            // This is 0 when nrows exceeds drawingHeight. paintComponent then spreads rows over
            // _viewHeight instead.
            rowHeight = drawingHeight / nrows;

            // The bar height is the row height scaled by 100 / (100 + bar gap),
            // rounded, and the bar is centered in its row.
            int altTop = 100 + sizeFactor;
            int altFactor = 2 * altTop;

            // This is round(100 * rowHeight / (100 + gap)), at least 1. For example, gap 25 and
            // row 20 give (4000 + 125) / 250 = 16, and topSpace = 3 + (20 - 16 + 1) / 2 = 5.
            barHeight = Math.max(1,
                    (200 * rowHeight + altTop) / altFactor);
            topSpace = _Y_GAP + (rowHeight - barHeight + 1) / 2;

            if (rowHeight > 0) {
                // Leftover pixels are dropped. For example, 100 pixels over 3 rows gives 33 per
                // row and a view height of 99.
                drawingHeight = nrows * rowHeight;
            }
        }

        this._viewHeight = drawingHeight;
        this._rowHeight = rowHeight;
        this._barHeight = barHeight;
        this._topSpace = topSpace;
    }


    private int getDrawingHeight() {
        updateHeights();
        return _viewHeight;
    }


    /**
     *  Set the _overviewRect layout for vertical.
     *
     * @param visible
     * @param value
     * @param max
     */
    private void setOverviewVertical(int visible, int value, int max) {
        int height = getDrawingHeight();
        // During a drag, the saved rectangle is updated instead of the dragged one.
        Rectangle rect = !_dragging ? _overviewRect : _oldOverviewRect;

        if (_session == null || _rowAssigner == null
                || _rowAssigner.getRowCount() == 0) {
            // There is nothing to be drawn
            rect.height = height;
            rect.y = _Y_GAP;
        } else {
            // For example, height 100 with visible 250, value 500 and max 1000 gives height 25 and
            // y = 3 + 50.
            rect.height = (int) Math.ceil((double) (height * visible) / max);
            rect.y = _Y_GAP + (height * value) / max;
        }
    }


    /**
     * Maps the horizontal scroll range onto the width. For example, width 400 with visible 200,
     * value 100 and max 1000 gives width 80 and x 40.
     */
    private void setOverviewHorizontal(int visible, int value, int max) {
        int width = getBounds().width;
        Rectangle rect = !_dragging ? _overviewRect : _oldOverviewRect;

        double widthValue = (double) width * visible / max;
        assert (widthValue <= Integer.MAX_VALUE);
        rect.width = (int) Math.ceil(widthValue);

        double xValue = (double) width * value / max;
        assert (xValue <= Integer.MAX_VALUE);
        rect.x = (int) xValue;
    }
}
