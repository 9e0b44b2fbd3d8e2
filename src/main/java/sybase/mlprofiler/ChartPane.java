/*
 * Shows the sync timeline in a scroll pane where the horizontal scrollbar position maps to time
 * through a ChartInfo shared with the chart view and both rulers. Zooming and scrolling go through
 * moveViewTo, which sets the pixels-per-millisecond scale, resizes the view, positions the
 * scrollbar and refreshes the rulers. Row and bar heights are recomputed from the row count and
 * the viewport height when the row assigner, the pane size or the horizontal scrollbar's
 * visibility changes. initialize must run before setRowAssigner, and a row assigner must be set
 * before setSession, because each uses what the earlier call stored.
 */
package sybase.mlprofiler;

import com.sybase.util.Dbg;
import com.sybase.util.Platform;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

class ChartPane extends MoveToScrollPane implements SyncSelector, ComponentListener, RowAssignerListener, MouseListener {

  /**
   * Chart geometry shared by reference with the view and rulers, so a change made here is seen by
   * all of them on their next layout or paint.
   */
  static class ChartInfo {

    double widthScale; //in pixels/msec
    /**
     * Pixel width allowed for the longest sync when a session is first shown: two thirds of the
     * work area width, e.g. 1280 for a 1920-pixel work area.
     */
    int maxSize;
    int screenWidth;
    int barHeight; //of the bar that marks the sync
    int rowHeight;
    int rowTopSpace;
    long firstStart;
    long lastEnd;
    int rowCount;

    /**
     * Stays true until a non-null session is applied; the horizontal ruler draws no ticks while it
     * is set.
     */
    boolean noSession = true;

    ChartInfo(Toolkit tk) {
      screenWidth = UIUtils.getWorkArea().width;
      maxSize = (screenWidth * 2) / 3;
      //Long.MAX_VALUE marks "no start yet"; ChartRulerH checks for it
      firstStart = Long.MAX_VALUE;
    }

    /**
     * Picks the scale as the smaller of two limits: the longest sync must fit in maxSize pixels
     * and the whole session in ChartRulerH.MAX_WIDTH pixels. For example, maxSize 1280 and a 6400
     * ms longest sync give 0.2 px/ms, while a one-hour session would allow about 596 px/ms, so 0.2
     * wins. A null session only sets noSession and leaves the other fields as they were.
     */
    void updateInfoFromSession(Session s, ChartPane p) {
      if (s == null) {
        noSession = true;
        return;
      }
      noSession = false;
      long dur = s.getLongestSyncDuration();
      firstStart = s.getStartTime();
      lastEnd = s.getEndTime();
      //widest scrollbar range that still fits in an int
      int hsbWidth = ChartRulerH.MAX_WIDTH;
      widthScale = Math.min(((double)maxSize / dur), ((double)hsbWidth / (lastEnd-firstStart)));
    }
  }

  /**
   * Listens to both scrollbars so that clicking either one takes keyboard focus; the view itself
   * is created later by initialize.
   */
  ChartPane() {
    this.setLayout(new ChartPaneLayout());
    _chartInfo = new ChartInfo(getToolkit());
    _paused = false;
    getHorizontalScrollBar().addMouseListener(this);
    getVerticalScrollBar().addMouseListener(this);
    this.setBackground(SystemColor.control);
  }

  /**
   * The pane listens to its own resizes and to the horizontal scrollbar being shown or hidden,
   * since both change the drawing height that row heights are derived from.
   */
  void initialize(SelectionManager selectionManager) {
    ChartView view = new ChartView(selectionManager, _chartInfo, this);
    JScrollBar scrollBar = getHorizontalScrollBar();
		if(Platform.isMacOS()) {
			this.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
			this.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		}

    view.initialize();
    view.setMinimumSize(new Dimension(30, 30));

    createRulers();
    this.addComponentListener(this);
    scrollBar.addComponentListener(this);
    setViewportView(view);
    ((ChartPaneLayout)getLayout()).syncWithScrollPane(this);

    setProperties();

    //after the call to setProperties, so it skips the view update.
    _list = view;

    // A horizontal click-scroll moves 5 pixels; the vertical increment is set to one row by
    // updateHeights.
    scrollBar.setUnitIncrement(5);
  }

  ChartRulerV getVRuler() {
    return _vRuler;
  }

  /**
   * When the displayed session is being cleared, the view is first zoomed out to the whole old
   * session while its times are still in ChartInfo. The new session then goes through ChartInfo,
   * the row count, the view and the heights before the rulers are attached, since the rulers size
   * themselves from that updated ChartInfo.
   */
  void setSession(Session session) {
    if (session == null && _session != null) {
      long start = _session.getStartTime();
      long duration = _session.getDuration();
      moveViewTo(start, duration);
    }

    _session = session;
    _chartInfo.updateInfoFromSession(session, this);
    //reset the row count for the new session
    _chartInfo.rowCount = _rowAssigner.getRowCount();
    _list.setSession(session);
    updateHeights();
    _hRuler.setCompactViewForRuler(_list);
    _vRuler.setCompactViewForRuler(_list);
    _list.invalidate();
    revalidate();
  }

  /**
   * Only a time past lastEnd changes the chart. selfDamage records whether the final invalidate is
   * still needed, because moveViewTo already invalidates and revalidates everything.
   */
  void updateGUI(long time) {
    boolean selfDamage = true;
    Session s = _session;
    ChartInfo ci = _chartInfo;
    if (s != null) {
      if (time > ci.lastEnd) {
        ci.lastEnd = time;
        s.setEndTime(time);
        //when the session is changing, keep the live stuff at the end of
        //the pane (rightmost edge).
        if (s.isChanging()) {
          long duration = getViewDuration();
          if (!_paused) {
            // Starting the same duration before the new time pins the right edge to it, e.g. time
            // 70000 with a 4000 ms view starts at 66000.
            long target = time - duration;
            moveViewTo(target, duration);
            selfDamage = false;
          } else { //_paused == true
            // While paused, a longer session raises the minimum duration; re-applying the current
            // start lets moveViewTo widen the view to that minimum so the scrollbar range stays
            // within an int.
            if (duration < getMinimumDuration()) {
              long startTime = getViewStartTime();//leftmost edge stays
              moveViewTo(startTime, duration); //will catch/repair selfDamage
              selfDamage = false;
            } else { //do without moveViewTo
              _hRuler.updateChartInfo();
            }

          }
        } else { //not changing now
          //do without a moveViewTo
          _hRuler.updateChartInfo();
        }
        updateHeights();
      }
    }
    if (selfDamage) {
      _list.invalidate();
      revalidate();
    }
  }

  /**
   * return true if the row height or the bar height changed
   */
  boolean updateHeights() {
    ChartInfo ci = _chartInfo;
    ChartUI cui = Profiler.settings.getChartUI();
    int reqCount = _chartInfo.rowCount;
    int barMin = cui.getBarMinHeight();
    int gap = cui.getBarGap();
    int rowMin = cui.getRowMinHeight();
    int viewHeight = getAvailableDrawingHeight();
    int barHeight;
    int rowHeight;
    // Rows fall back to the configured minimums when there are none, the viewport has no height
    // yet, or they would not all fit; otherwise the height is shared evenly. For example 4 rows in
    // 200 pixels with a gap of 25 give rowHeight 50, barHeight (10000 + 125) / 250 = 40, and
    // rowTopSpace (50 - 40 + 1) / 2 = 5 to centre the bar.
    if ((reqCount == 0) || (viewHeight == 0) || ((rowMin*reqCount) > viewHeight)) {
      rowHeight = rowMin;
      barHeight = barMin;
    } else {
      rowHeight = viewHeight/reqCount;
      //barHeight = rowHeight * 100 / (100 + gap), rounded
      int round = 100 + gap;
      barHeight = ((2*100*rowHeight) + round)/(2*round);
    }
    ci.rowTopSpace = (rowHeight - barHeight + 1) / 2;
    boolean changed = (ci.rowHeight != rowHeight);
    ci.rowHeight = rowHeight;
    changed |= (ci.barHeight != barHeight);
    ci.barHeight = barHeight;
    updateScrollIncrement();
    return changed;
  }

  /**
   * Applies ruler visibility from the chart settings; heights are updated only once the view
   * exists, and the view is fully invalidated only when a height actually changed.
   */
  void setProperties() {
    ChartUI cui = Profiler.settings.getChartUI();
    if (cui.isHRulerShowing()) {
      setColumnHeaderView(_hRuler);
    } else {
      setColumnHeaderView(null);
    }

    if (cui.isVRulerShowing()) {
      setRowHeaderView(_vRuler);
    } else {
      setRowHeaderView(null);
    }
    if (_list != null) {
      boolean changed = updateHeights();
      if (changed) {
        _list.invalidateAll();
        _list.invalidate();
      }
    }
  }

  @Override
  public void selectSync(Sync s) {
    _list.selectSync(s);
  }

  public void deselectSync() {
    _list.deselectSync();
  }

  public Sync getSelection() {
    return _list.getSelection();
  }

  private void createRulers() {
    _hRuler = new ChartRulerH(_chartInfo, this);
    _vRuler = new ChartRulerV(_chartInfo, this);
  }

  //scroll one row per unit increment.
  private void updateScrollIncrement() {
    JScrollBar sbv = getVerticalScrollBar();
    if (sbv != null) {
      sbv.setUnitIncrement(_chartInfo.rowHeight);
    }
  }

  // height of chartview display area, i.e. w/o the scrollbars
  public int getAvailableDrawingHeight() {
    JViewport vp = getViewport();
    Dimension e = vp.getExtentSize();
    return (e.height);
  }

  public void addSync(Sync sync) {
    _list.addSync(sync);
  }

  /**
   * when true, the view no longer follows the end of a changing session.
   */
  void setPaused(boolean paused) {
    _paused = paused;
  }

  /**
   * Registers with the new assigner before leaving the old one. Only a replacement refreshes here;
   * after a first assignment, setSession reads the row count later. Needs the view created by
   * initialize.
   */
  public void setRowAssigner(RowAssigner rowAssigner) {
    RowAssigner old = _rowAssigner;
    _rowAssigner = rowAssigner;
    rowAssigner.addListener(this);
    _list.setRowAssigner(rowAssigner);
    if (old != null) {
      old.removeListener(this);
      _chartInfo.rowCount = rowAssigner.getRowCount();
      updateHeights();
      _list.invalidateAll();
      _list.invalidate();
      _vRuler.updateChartInfo();
      _vRuler.repaint();
      revalidate();
    }
  }

  //rowAssignerListener
  @Override
  public void rowCountChanged(int rowCount, boolean requiresReDraw) {
    _chartInfo.rowCount = rowCount;
    updateHeights();  //row heights may need to change for a viewport change
    // Row renumbering goes to the view's layout only when the assigner asks for a redraw; heights
    // and the vertical ruler are refreshed either way.
    if (requiresReDraw) {
      ((ChartViewLayout)_list.getLayout()).updateRowNumbers(_rowAssigner);
    }
    _list.invalidateAll();
    _list.invalidate();
    _vRuler.updateChartInfo();
    _vRuler.repaint();
    revalidate();
  }

  @Override
  public void componentResized(ComponentEvent ce) {
    // The horizontal scrollbar also reports to this listener, so only resizes of the pane itself
    // are handled here.
    if (ce.getComponent() == this) {
      updateHeights();
      _list.invalidateAll();
      _list.invalidate();

      _vRuler.invalidate();
      _vRuler.repaint();
      revalidate();
      repaint();
    }
  }

  @Override
  public void componentMoved(ComponentEvent ce) { }

  @Override
  public void componentShown(ComponentEvent ce) {
    // The horizontal scrollbar appearing takes height from the viewport, so rows are resized to
    // the new drawing height.
    if (ce.getComponent() == getHorizontalScrollBar()) {
      updateHeights();
      _list.invalidateAll();
      _list.invalidate();

      _vRuler.invalidate();
      _vRuler.repaint();
      revalidate();
      repaint();
    }
  }

  @Override
  public void componentHidden(ComponentEvent ce) {
    // Likewise when the scrollbar disappears and the drawing height grows back.
    if (ce.getComponent() == getHorizontalScrollBar()) {
      updateHeights();
      _list.invalidateAll();
      _list.invalidate();

      _vRuler.invalidate();
      _vRuler.repaint();
      revalidate();
      repaint();
    }
  }

  long getViewStartTime() {

    ChartInfo ci = _chartInfo;
    JScrollBar hsb = getHorizontalScrollBar();
    // Converts the scrollbar's pixel offset back to time, e.g. value 2000 at 0.2 px/ms is 10000 ms
    // after firstStart.
    return ci.firstStart + (long)(hsb.getValue() / ci.widthScale);
  }

  long getViewDuration() {
    ChartInfo ci = _chartInfo;
    JScrollBar hsb = getHorizontalScrollBar();
    // Visible pixels divided by the scale, rounded up: 800 pixels at 0.2 px/ms is 4000 ms.
    return (long)Math.ceil(hsb.getVisibleAmount() / ci.widthScale);
  }

  //shortest visible duration for which the whole session width still fits in an int
  long getMinimumDuration() {
    long minDuration = MIN_DURATION;
    if (_session != null) {
      JScrollBar hsb = getHorizontalScrollBar();
      // For example, 1000 visible pixels over a 10,000,000,000 ms session need at least ceil(1e13
      // / 2147483607) = 4657 ms, below which the full chart width would pass MAX_WIDTH; without a
      // session only the 5 ms floor applies.
      minDuration = Math.max(MIN_DURATION,
          (long)Math.ceil((double)hsb.getVisibleAmount() * _session.getDuration() / ChartRulerH.MAX_WIDTH));
    }
    return minDuration;
  }

  long getEndTime() {
    ChartInfo ci = _chartInfo;
    return ci.lastEnd;
  }

  /**
   * Update the scrollbar to show view containing duration
   * beginning at startTime.
   */
  void moveViewTo(long startTime, long duration) {
    ChartInfo ci = _chartInfo;
    JScrollBar hsb = getHorizontalScrollBar();
    long minimum = ci.firstStart;
    long range = ci.lastEnd - minimum;
    long minDuration = getMinimumDuration();
    // Too-short durations are widened rather than rejected, so each caller gets a scale whose full
    // width fits in an int.
    if (duration < minDuration) {
      Dbg.println("ChartPane: Adjusted zoom to prevent integer overflow, Duration "
                  + duration + "->" + minDuration);
      duration = minDuration;
    }

    // The scale makes duration fill the visible width: 800 pixels for 4000 ms is 0.2 px/ms, so a
    // 60000 ms session is 12000 pixels wide and a start 10000 ms in puts the scrollbar at 2000.
    double widthScale = ((double)hsb.getVisibleAmount()) / duration;
    ci.widthScale = widthScale;
    int width = (int)Math.ceil(widthScale * range);

    // The ruler recomputes its width and tick spacing from the new scale, so this must come after
    // the assignment above.
    _hRuler.updateChartInfo();

    Dimension d;
    d = _list.getSize();
    d.width = width;
    _list.setSize(d);

    // The maximum is raised before the value is set because the scrollbar model clamps the value
    // into its current range.
    hsb.setMaximum(width);

    assert Math.round(widthScale*(startTime - minimum)) <= Integer.MAX_VALUE;
    hsb.setValue((int)Math.round(widthScale*(startTime - minimum)));

    _vRuler.updateChartInfo();
    _vRuler.repaint();
    _list.invalidateAll();
    _list.invalidate();
    hsb.invalidate();
    hsb.repaint();
    revalidate();
  }

  /*
   * The fractions are relative to the session's time range
   * and to the vertical scrollbar's maximum.
   */
  //MoveToScrollPane
  @Override
  public void moveTo(float startFraction, float verticalFraction,
                     float durationFraction, float rowFraction)
  {
    JScrollBar vsb = getVerticalScrollBar();
    ChartInfo ci = _chartInfo;
    // Vertical position is a fraction of the scrollbar maximum; start and duration are fractions
    // of the session span, e.g. 0.25 and 0.1 of 60000 ms start 15000 ms in and show 6000 ms, which
    // moveViewTo may still widen to the minimum.
    vsb.setValue((int)(verticalFraction * vsb.getMaximum()));
    double range =  (ci.lastEnd - ci.firstStart);
    long startTime = ci.firstStart + (long)(startFraction * range);
    long duration = (long)(durationFraction * range);
    moveViewTo(startTime, duration);
  }

  //AWT Listener Methods (request focus when a scrollbar is clicked)
  @Override
  public void mouseClicked(MouseEvent evt) {
    requestFocusInWindow();
  }
  @Override
  public void mousePressed(MouseEvent evt) {
    requestFocusInWindow();
  }
  @Override
  public void mouseReleased(MouseEvent evt) { }
  @Override
  public void mouseEntered(MouseEvent evt) { }
  @Override
  public void mouseExited(MouseEvent evt) { }

  /**
   * The chart view; null until the end of initialize, which lets setProperties skip the height
   * update on its first call.
   */
  private ChartView _list;
  private ChartRulerH _hRuler;
  private ChartRulerV _vRuler;

  /**
   * Created in the constructor and shared with the view and both rulers; never replaced.
   */
  private ChartInfo _chartInfo;
  private Session _session;

  private RowAssigner _rowAssigner;

  //when true, the view does not follow the end of a changing session.
  private boolean _paused;

  /**
   * Floor, in milliseconds, for any visible duration regardless of session length.
   */
  private static final long MIN_DURATION = 5;
}
