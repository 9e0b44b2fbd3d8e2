/*
 * Draws the time axis under the chart: tick marks with time labels across the visible clip, plus a
 * tooltip giving the full date and time under the mouse. computeSizes reads the shared ChartInfo
 * and the pane's visible duration to choose a tick interval and label format from an ascending
 * table, and an anchor date that ticks are aligned to; paintComponent then steps through the clip
 * at that interval.
 */
package sybase.mlprofiler;

import com.sybase.util.Dbg;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This is the header drawn in the 'column header' of the scrollpane.
 * the layout section of the scrollpane is offset to allow for the
 * height of the header.
 */
class ChartRulerH extends ChartRuler {

  ChartRulerH(ChartPane.ChartInfo ci, ChartPane cp) {
    super(ci);
    // The super constructor has already run computeSizes before these fields and the tick table
    // were set; that works only because _view is still null then, which skips the branch that uses
    // them.
    _chartPane = cp;
    _tipDateFormat = new SimpleDateFormat();
    _tipDateFormat.applyPattern(Profiler.settings.getFullDateFormat());
    _timeFormat = new SimpleDateFormat();
    initializeTickInfo();
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    FontMetrics fm = _fontMetrics;
    Rectangle clipRect = g.getClipBounds();
    Color back = getBackground();
    Color shadow = back.darker();
    Color highlight = back.brighter();
    g.setColor(getBackground());
    g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);

    // The border lines are drawn only when the clip reaches rows 0 and 1.
    if (clipRect.y == 0) {  // Top Shadow
      g.setColor(shadow);
      g.drawLine(clipRect.x, 0, clipRect.x + clipRect.width, 0);
    }
    if (clipRect.y <= 1) {  // Top Highlight
      g.setColor(highlight);
      g.drawLine(clipRect.x, 1, clipRect.x + clipRect.width, 1);
    }

    ChartPane.ChartInfo ci = _chartInfo;
    if (_view == null || ci.noSession) {
      return;
    }

    double widthScale = ci.widthScale;
    long ivalAsTime = _incrementAsTime;
    // A zero scale or the Long.MAX_VALUE start means nothing can be mapped yet, and the x-to-time
    // division below needs a non-zero scale.
    if ((widthScale == 0) || (ci.firstStart == Long.MAX_VALUE)) {
      return;
    }
    // Vertical layout: a 2-pixel top border, ticks of TICK_LEN down to y 8, a 2-pixel gap, then
    // labels whose baseline is one ascent below y 10.
    int y = 0;
    int h = 2;
    int h0 = y + h;
    int h1 = h0 + TICK_LEN;
    int top = h1 + 2;
    int textYPos = top + _fontAscent;
    g.setColor(_foregroundColor);
    long clipStart = ci.firstStart + (long)(clipRect.x / widthScale);
    // Ticks are aligned to the anchor date: with 1000 ms ticks and the clip starting 12345 ms
    // after the anchor, drawing starts at 12000; a clip ending at 15500 ends at 16000, so labels
    // straddling the clip edges are drawn whole.
    long start = clipStart - ((clipStart - _baseDate) % ivalAsTime);
    long clipEnd = ci.firstStart
              + (long)(((double)clipRect.x + clipRect.width) / widthScale);
    long end = clipEnd + (ivalAsTime - ((clipEnd - _baseDate) % ivalAsTime));
    for (long curTime = start; curTime <= end; curTime += ivalAsTime) {
      int x = (int)((curTime - ci.firstStart) * widthScale);
      g.drawLine(x, h0, x, h1);
      String s = getTickText(curTime);
      // Labels are centred horizontally on their tick.
      int textXPos = x - fm.stringWidth(s) / 2;
      g.drawString(s, textXPos, textYPos);
    }
  }

  //shows the full date and time under the mouse
  @Override
  public String getToolTipText(MouseEvent e) {
    ChartPane.ChartInfo ci = _chartInfo;
    if ((ci.widthScale == 0) || (ci.firstStart == Long.MAX_VALUE)) {
      return "";
    }
    long mouseTime = ci.firstStart + (long)(e.getX() / ci.widthScale);
    return _tipDateFormat.format(new Date(mouseTime));
  }

  /**
   * Removes _labelTruncate characters from the end, e.g. "1:05.500" with truncate 2 becomes
   * "1:05.5".
   */
  private String getTickText(long time) {
    String s = _timeFormat.format(new Date(time));
    int textLen = s.length() - _labelTruncate;
    return s.substring(0, textLen);
  }

  /**
   * Recomputes the ruler size and the tick spacing for the current zoom.
   */
  @Override
  void computeSizes() {
    computeFontSizes();
    // Height is three 2-pixel gaps, the tick and one line of text, e.g. 27 pixels for a 15-pixel
    // font.
    _height = 3 * V_GAP + TICK_LEN + _fontHeight;

    if (_view == null) {
      _width = 1;
    } else {
      ChartPane.ChartInfo ci = _chartInfo;
      ChartPane cp = _chartPane;
      // Width is the session span in pixels plus EXTRA_HSPACE; a negative result after the cast or
      // one above MAX_WIDTH is clamped to MAX_WIDTH.
      _width = (int)((ci.lastEnd - ci.firstStart) *
                   ci.widthScale + EXTRA_HSPACE);
      if (_width < 0 || _width > MAX_WIDTH) {
        Dbg.println("ChartRulerH: Detected integer overflow. Width " + _width + "->" + MAX_WIDTH);
        _width = MAX_WIDTH;
      }
      long duration = cp.getViewDuration();
      int i = 0;
      // Skips entries whose maxRange is below the visible duration; the last entry's
      // Long.MAX_VALUE ends the search. A 3000 ms view lands on maxRange 5000 with 500 ms ticks.
      while (duration > _tickInfo[i].maxRange) {
        i++;
      }
      // Moves to coarser entries until the pattern text, measured in the ruler font and less
      // truncate, fits in one interval's pixels, or the last entry is reached; at 0.2 px/ms, 500
      // ms ticks are 100 pixels apart.
      while (true) {
        String s = _tickInfo[i].format;
        FontMetrics fm = _fontMetrics;
        int stringWidth = fm.stringWidth(s);
        int adjustedLen = stringWidth - _tickInfo[i].truncate;
        if ((adjustedLen <= (_tickInfo[i].increment * ci.widthScale))
            || (i == _tickInfo.length - 1)) {
          break;
        }
        i++;
      }

      long ivalAsTime = _tickInfo[i].increment;
      // The anchor is midnight of the first start's day, moved back to the first of the month for
      // intervals of 30 days or more, or to the locale's first day of the week for intervals over
      // a day, so ticks fall on those boundaries.
      Calendar c = Calendar.getInstance();
      c.setTime(new Date(ci.firstStart));
      c.set(Calendar.MILLISECOND, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.HOUR_OF_DAY, 0);
      if (ivalAsTime >= MS_PER_DAY * 30) {
        c.set(Calendar.DATE, 1);
      } else if (ivalAsTime > MS_PER_DAY) {
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
      }
      _baseDate = c.getTime().getTime();
      _incrementAsTime = ivalAsTime;

      _timeFormat.applyPattern(_tickInfo[i].format);
      _labelTruncate = _tickInfo[i].truncate;
    }
    // An empty tip text registers the ruler with Swing's tooltip manager so
    // getToolTipText(MouseEvent) supplies the text; null removes it.
    if (_view != null && _chartUI.isShowingHRulerToolTips()) {
      setToolTipText("");
    } else {
      setToolTipText(null);
    }
  }

  /**
   * Tick spacing in milliseconds and the time ticks are aligned to, both set by computeSizes once
   * a view is attached.
   */
  private long _incrementAsTime = 0;
  private long _baseDate = 0;
  private SimpleDateFormat _timeFormat;
  private SimpleDateFormat _tipDateFormat;

  private ChartPane _chartPane;

  private static final int V_GAP = 2;

  private static final long MS_PER_SEC = 1000;
  private static final long MS_PER_MIN = MS_PER_SEC * 60;
  private static final long MS_PER_HOUR = MS_PER_MIN * 60;
  private static final long MS_PER_DAY = MS_PER_HOUR * 24;

  /**
   * Pixels added after the session's end; MAX_WIDTH leaves room for them within an int and also
   * bounds the pane's scale.
   */
  public static final int EXTRA_HSPACE = 40;
  public static final int MAX_WIDTH = Integer.MAX_VALUE - EXTRA_HSPACE;

  /**
   * One zoom level: used for visible durations up to maxRange, with ticks every increment
   * milliseconds labelled in format.
   */
  static class TickInfo {
    long maxRange;
    long increment;
    String format;
    int truncate = 0; //how many chars to truncate, from the end of format.

    TickInfo(long mr, long inc, String fmt) {
      maxRange = mr;
      increment = inc;
      format = fmt;
    }

    TickInfo(long mr, long inc, String fmt, int t) {
      maxRange = mr;
      increment = inc;
      format = fmt;
      truncate = t;
    }
  }

  private TickInfo[] _tickInfo;
  private int _labelTruncate;

  /**
   * Entries are in ascending maxRange order, which the search in computeSizes relies on; the
   * millisecond patterns use the decimal separator from the settings.
   */
  private void initializeTickInfo() {
    char milliSeparator = Settings.getDecimalSeparator();
    String fullTimeFormat = "m:ss" + milliSeparator + "SSS";
    String oneDecimal = "m:ss" + milliSeparator + "SSS";
    String no100ths = "m:ss" + milliSeparator + "SSS";
    String hms = "HH:mm:ss";
    String hm = "HH:mm";
    String mmdd = "yyyy-MM-dd HH";
    String mmdd2 = "yyyy-MM-dd";

    /*
       maxRange(ms) increment date format
       ----------------------------------
       10           1         (no date needed) 0:00.100
       20           2         (no date needed) 0:01.200
       50           5         (no date needed) 0:05.500
       100          10        (no date needed) 0:00.100
       200          20        (no date needed) 0:01.200
       500          50        (no date needed) 0:05.500
       1,000        100       (no date needed) 0:00.100
       2,000        200       (no date needed) 0:01.200
       5,000        500       (no date needed) 0:05.500
       10,000       1,000        HH:mm:ss
       20,000       2,000        HH:mm:ss
       50,000       5,000        HH:mm:ss
       100,000      10,000       HH:mm:ss
       240,000      20,000       HH:mm:ss
       600,000      60,000       HH:mm
       1,200,000    120,000      HH:mm
       3,000,000    300,000      HH:mm
       6,000,000    600,000      HH:mm
       14,400,000   1,200,000    HH:mm
       36,000,000   3,600,000    HH:mm
       72,000,000   7,200,000    HH:mm
       216,000,000  21,600,000   yyyy-MM-dd HH
       345,600,000  43,200,000   yyyy-MM-dd HH
       864,000,000  86,400,000   yyyy-MM-dd
       1,728,000,000   172,800,000  yyyy-MM-dd
       6,048,000,000      604,800,000  yyyy-MM-dd
       12,096,000,000     1,209,600,000   yyyy-MM-dd
       25,920,000,000     2,592,000,000   yyyy-MM-dd
       Long.MAX_VALUE     5,184,000,000   yyyy-MM-dd
     */
    _tickInfo = new TickInfo[] {
      new TickInfo(10, 1, fullTimeFormat),
      new TickInfo(20, 2, fullTimeFormat),
      new TickInfo(50, 5, fullTimeFormat),
      new TickInfo(100, 10, oneDecimal, 1),
      new TickInfo(200, 20, oneDecimal, 1),
      new TickInfo(500, 50, oneDecimal, 1),
      new TickInfo(1000, 100, no100ths, 2),
      new TickInfo(2000, 200, no100ths, 2),
      new TickInfo(5000, 500, no100ths, 2),
      new TickInfo(10000, 1000, hms),
      new TickInfo(20000, 2000, hms),
      new TickInfo(50000, 5000, hms),
      new TickInfo(100000, 10000, hms),
      new TickInfo(240000, 20000, hms),
      new TickInfo(600000, 60000, hm),
      new TickInfo(1200000, 120000, hm),
      new TickInfo(3000000, 300000, hm),
      new TickInfo(6000000, 600000, hm),
      new TickInfo(14400000, 1200000, hm),
      new TickInfo(36000000, 3600000, hm),
      new TickInfo(72000000, 7200000, hm),
      new TickInfo(216000000, 21600000, mmdd),
      new TickInfo(345600000, 43200000, mmdd),
      new TickInfo(864000000, 86400000, mmdd2),
      new TickInfo(1728000000L, 172800000, mmdd2),
      new TickInfo(6048000000L, 604800000, mmdd2),
      new TickInfo(12096000000L, 1209600000, mmdd2),
      new TickInfo(25920000000L, 2592000000L, mmdd2),
      new TickInfo(Long.MAX_VALUE, 5184000000L, mmdd2)
    };
  }
}
