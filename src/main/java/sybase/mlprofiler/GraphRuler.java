package sybase.mlprofiler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * The GraphRuler class, a simple component that draws axes on a background based
 * on position.
 */

abstract class GraphRuler extends JPanel
{
    protected Color     _foregroundColor;
    protected SampleView   _view;
    protected int       _width, _height;
    protected GraphPane.GraphInfo _graphInfo;

    /**
     * computeSizes runs here, before subclass fields are assigned. In GraphRulerV, _vChartRuler is
     * still null at this point, so the width comes from the font only.
     */
    GraphRuler(GraphPane.GraphInfo info)
    {
        //common initialization
        this.setBackground(SystemColor.control);
        _foregroundColor = SystemColor.controlText;
        this._graphInfo = info;

        this.computeSizes();
    }

    protected abstract void computeSizes();

    /**
     * The parameter shadows the field of the same name.
     */
    void setSampleViewForRuler(SampleView _view)
    {
        this._view = _view;
        this.computeSizes();
        this.invalidate();
    }

    /**
     * Called when the GraphInfo for the ruler changes.
     */
    public void updateGraphInfo()
    {
        computeSizes();
        invalidate();
    }

    /**
     * Both preferred and minimum sizes come from the last computeSizes.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(_width, _height);
    }

    //re-evaluate sizes when font changes
    public void setFont(Font font)
    {
        super.setFont(font);
        computeSizes();
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(_width, _height);
    }
}
