/*
 * Base for the chart's rulers: it holds the shared ChartInfo, the chart settings and cached font
 * metrics, and reports one fixed size, both preferred and minimum, from _width and _height as set
 * by the subclass's computeSizes. Sizes are recomputed when the view is attached, when chart info
 * changes and when the font changes.
 */
package sybase.mlprofiler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.SystemColor;

import javax.swing.JPanel;

abstract class ChartRuler extends JPanel {

  static final int TICK_LEN = 6;
  private static final int RIGHT_GAP = 4;
  private static final int LEFT_GAP = 2;

  Color _foregroundColor;
  ChartView _view;
  int _width; // preferred width
  int _height; // preferred height
  FontMetrics _fontMetrics = null;
  int _fontHeight;
  int _fontAscent;
  ChartUI _chartUI;
  ChartPane.ChartInfo _chartInfo;

  ChartRuler(ChartPane.ChartInfo ci) {
    setBackground(SystemColor.control);
    _foregroundColor = SystemColor.controlText;
    _chartUI = Profiler.settings.getChartUI();
    _chartInfo = ci;
    // computeSizes runs here before any subclass field is assigned, so subclasses must handle
    // _view still being null.
    computeSizes();
  }

  void setCompactViewForRuler(ChartView v) {
    _view = v;
    computeSizes();
    invalidate();
  }

  /**
   * Recomputes the sizes after the chart info has changed.
   */
  public void updateChartInfo() {
    computeSizes();
    invalidate();
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(_width, _height);
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
    computeSizes();
  }

  @Override
  public Dimension getMinimumSize() {
    return new Dimension(_width, _height);
  }

  abstract void computeSizes();

  /**
   * computeSizes implementations call this first so heights and label widths follow the current
   * font.
   */
  void computeFontSizes() {
    Font font = getFont();
    FontMetrics fm = getFontMetrics(font);
    _fontMetrics = fm;
    _fontAscent = fm.getAscent();
    _fontHeight = fm.getHeight();
  }

}
