package sybase.mlprofiler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The vertical ruler of a GraphPane. Its width follows the chart's
 * ChartRulerV when there is one.
 */

class GraphRulerV extends GraphRuler implements MouseListener
{
    private static final int   CX_SPACER         = 4;         // pixels
    private static final float FONT_SCALE        = (float).85; // shrunk font scaling factor

    private GraphPane.GraphInfo _graphInfo;
    private GraphPane          _pane;
    private ChartRulerV     _vChartRuler;

    GraphRulerV(GraphPane.GraphInfo info, GraphPane pane, ChartRulerV vChartRuler)
    {
        super(info);
        
        this._graphInfo = info;
        this._pane = pane;
        addMouseListener(this); // So that we can forward click events
                                // and deselect
        Font f = this.getFont();
        // setFont recomputes the sizes with the shrunk font. For example, 12 pt becomes 10.2 pt.
        this.setFont(f.deriveFont((float)f.getSize() * FONT_SCALE));
        this._vChartRuler = vChartRuler;
        // Makes this ruler the font source, so the number of axis sections follows the shrunk
        // label font.
        info.updateRulerInfo(this);
    }

    protected void computeSizes()
    {
        FontMetrics fm = getFontMetrics(getFont());
        // Width is the widest label, the axis maximum, plus a spacer on each side. For example, a
        // 21 px "450" gives 29.
        _width = fm.stringWidth(String.valueOf(GraphUI.getAxisMaximum()))
                      + 2 * CX_SPACER;

        if (_vChartRuler != null)
            _width = _vChartRuler.getPreferredSize().width;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle clip = g.getClipBounds();
        Color vlineColor = this.getBackground().darker();
        Dimension dim = getSize();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int halfAscent = fm.getAscent() / 2;

        //nothing to paint
        if (clip.height == 0 || clip.width == 0)
            return;

        //erase background
        g.setColor(getBackground());
        g.fillRect(0,0, _width, _height);

        //draw divider
        g.setColor(vlineColor);
        g.drawLine(_width-1, 0, _width-1, dim.height);

        //if no view, return
        if (_view == null) return;

        //draw labels, from the top down
        g.setColor(_foregroundColor);
        
        int numSections = _graphInfo.getNumSections();

        // _sectionHeight is the *integer* height of a section; the excess
        // offsets the labels so they line up with the graph.
        if (numSections > 0) {
            int sectionHeight = _graphInfo.getSectionHeight();
            int excess = _graphInfo.getExcess();
            int sectionValue = _graphInfo.getSectionValue();

            for (int i = 0; i < numSections; i++) {
                // The top label is the axis maximum, and each lower label drops by one section
                // value. The zero at the bottom is not drawn. For example, 9 sections of 50 run
                // from 450 down to 50.
                int number = sectionValue * (numSections - i);
                String label = String.valueOf(number);
                int labelWidth = fm.stringWidth(label);

                // The baseline sits half an ascent below the section edge, which centers the text
                // on it. The excess shifts every label down by the leftover pixels.
                int labelPosY = i * sectionHeight + halfAscent + excess;
                int labelPosX = _width - labelWidth - CX_SPACER;

                g.drawString(String.valueOf(label), labelPosX, labelPosY);
            }
        }
    }

    // =========================== Mouse Listener ===============================
    /**
     * Clicking the vertical ruler deselects the selected sample.
     */
    public void mouseClicked(MouseEvent e)
    {
        Component c = e.getComponent();

        // Only do something if this is a vertical ruler
        if (c instanceof GraphRulerV) {
            this._pane.deselectSample();
            this._pane.requestFocusInWindow();
        }
    }

    public void mouseEntered(MouseEvent e) { /* Nothing */ }

    public void mouseExited(MouseEvent e) { /* Nothing */ }

    public void mousePressed(MouseEvent e) { /* Nothing */ }

    public void mouseReleased(MouseEvent e) { /* Nothing */ }
}
