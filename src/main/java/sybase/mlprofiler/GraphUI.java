/*
 * Keeps the graph's display settings: background, selection, grid and per-line colors, per-line
 * visibility and antialiasing, each read from Profiler.settings with a default and written back
 * when set. Line arrays are indexed by property position, while settings keys use the property id.
 * The axis maximum, line scale, visibility array and GraphInfo are static, so
 * GraphPane.GraphInfo.recalculateAxis can push the axis maximum and line scale here, and
 * setLineVisible can call back into GraphInfo.recalculateMaxValue. A GraphUI must be constructed
 * before the static getLineVisible is used, since the visibility array is created there.
 */
package sybase.mlprofiler;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

class GraphUI {
    /**
     * Line keys get the property id appended, so a property with id 3 is shown or hidden under
     * "Graph.ShowLine3".
     */
    private static final String PROP_GRAPH_COLOR        = "Graph.GraphBackground",
                                PROP_SELECTION_COLOR    = "Graph.GraphSelection",
                                PROP_SHOW_LINE          = "Graph.ShowLine",
                                PROP_LINE_COLOR         = "Graph.LineColor",
                                PROP_GRAPH_ANTIALIAS    = "Graph.Antialias",
                                PROP_GRID_COLOR         = "Graph.GridColor";
    /**
     * Axis maximum in effect until GraphInfo.recalculateAxis first calls setAxisMaximum.
     */
    private static final int    DEFAULT_AXIS_MAX        = 1;

    private static FillColor _graphColor = null;
    private static FillColor _selectionColor = null;
    private static FillColor _gridColor = null;
    /**
     * Both arrays are sized to the property count in initProperties; color entries stay null until
     * getLineColor loads them.
     */
    private static FillColor[] _lineColors = null;
    private static boolean[] _lineVisible = null;

    /**
     * Set by recalculateAxis to 1 / axis maximum, so an axis maximum of 50 gives a scale of 0.02.
     */
    private static double _lineScale = 1;       // Factor applied to the line height
                                                // to bring it within the axis height
                                                // range.
    private static int _currentAxisMaximum = DEFAULT_AXIS_MAX;  // The maximum of the current
                                                                // axis

    private static final Color[] DEFAULT_COLORS = new Color[] {
        FillColor.darkGreen, FillColor.seaGreen, FillColor.lavender,
        FillColor.periwinkle, FillColor.gold, FillColor.oceanBlue,
        FillColor.green, FillColor.darkRed, FillColor.red,
        FillColor.paleBlue, FillColor.coral, FillColor.plum,
        FillColor.lavender, FillColor.periwinkle, FillColor.magenta };
    private static boolean _antialias;           // Whether to use line smoothing

    private static SamplePropertyInfo _propInfo = null;
    /**
     * Registered by the GraphPane constructor; setLineVisible needs it to be non-null.
     */
    private static GraphPane.GraphInfo _graphInfo = null;
    private SimpleDateFormat _dateFormat;

    /**
     * The constructor assigns static fields, so each new instance replaces the arrays that all
     * instances share.
     */
    GraphUI() {
        _propInfo = SamplePropertyInfo.getInfo();
        initProperties();
        _dateFormat = new SimpleDateFormat();
        _dateFormat.applyPattern(Profiler.settings.getFullDateFormat());
    }

    private void initProperties()
    {
        Settings settings = Profiler.settings;

        final int numProps = _propInfo.getNumProperties();
        _lineColors = new FillColor[numProps];
        _lineVisible = new boolean[numProps];

        for (int i = 0; i < numProps; i++) {
            int id = _propInfo.getId(i);

            // A stored setting wins; otherwise the property's own default visibility is used.
            _lineVisible[i] = settings.getBoolProperty(PROP_SHOW_LINE + id,
                                                       _propInfo.isVisibleByDefault(i));
        }

        _antialias = Profiler.settings.getBoolProperty(PROP_GRAPH_ANTIALIAS, true);
    }

    static void setGraphInfo(GraphPane.GraphInfo info) {
        _graphInfo = info;
    }

    static void setAxisMaximum(int max) {
        _currentAxisMaximum = max;
    }

    static int getAxisMaximum() {
        return _currentAxisMaximum;
    }

    static int getValueMaximum() {
        // With no GraphInfo registered, the maximum is treated as unbounded.
        return (_graphInfo != null) ? _graphInfo.getMaxValue() : Integer.MAX_VALUE;
    }

    String getDisplayTime(long time)
    {
        return (_dateFormat.format(new Date(time)));
    }

    FillColor getGraphColor()
    {
        // Loaded once on first use; later calls return the cached color until setGraphColor
        // replaces it.
        if (_graphColor == null) {
            _graphColor = Profiler.settings.getColorProperty(PROP_GRAPH_COLOR,
                FillColor.white);
        }

        return (_graphColor);
    }

    void setGraphColor(FillColor color)
    {
        _graphColor = color;
        Profiler.settings.setColorProperty(PROP_GRAPH_COLOR, color);
    }

    FillColor getSelectionColor()
    {
        if (_selectionColor == null) {
            _selectionColor = Profiler.settings.getColorProperty(PROP_SELECTION_COLOR,
                FillColor.black);
        }

        return (_selectionColor);
    }

    void setSelectionColor(FillColor color)
    {
        _selectionColor = color;
        Profiler.settings.setColorProperty(PROP_SELECTION_COLOR, color);
    }

    FillColor getGridColor()
    {
        if (_gridColor == null) {
            _gridColor = Profiler.settings.getColorProperty(PROP_GRID_COLOR,
                FillColor.lightGray);
        }

        return (_gridColor);
    }

    void setGridColor(FillColor color)
    {
        _gridColor = color;
        Profiler.settings.setColorProperty(PROP_GRID_COLOR, color);
    }

    /**
     * Colors load on first request; ids 1 to 15 default to DEFAULT_COLORS[id - 1], so id 1 gives
     * darkGreen and id 15 gives magenta, while any other id defaults to blue.
     */
    FillColor getLineColor(int lineIndex)
    {
        int id = _propInfo.getId(lineIndex);

        if (_lineColors[lineIndex] == null) {
            if (isDefaultProperty(id)) {
                // The default list of colors will be used
                _lineColors[lineIndex] = Profiler.settings.getColorProperty(PROP_LINE_COLOR + id,
                    DEFAULT_COLORS[id - 1]);
            }
            else {
                // Outside the default list, default to blue
                _lineColors[lineIndex] = Profiler.settings.getColorProperty(PROP_LINE_COLOR + id,
                    FillColor.blue);
            }
        }

        return (_lineColors[lineIndex]);
    }

    void setLineColor(int lineIndex, FillColor color)
    {
        _lineColors[lineIndex] = color;
        Profiler.settings.setColorProperty(PROP_LINE_COLOR + _propInfo.getId(lineIndex),
            color);
    }

    // the visibility is set as the default, but then recorded in settings,
    // if it's changed
    static boolean getLineVisible(int lineIndex)
    {
        return (_lineVisible[lineIndex]);
    }

    /**
     * Only a real change is stored, and it makes GraphInfo rescan the observed maximums of the
     * visible lines, which can change the axis and line scale through setMaxValue.
     */
    void setLineVisible(int lineIndex, boolean value) {
        if (value != _lineVisible[lineIndex]) {
            _lineVisible[lineIndex] = value;
            Profiler.settings.setBoolProperty(PROP_SHOW_LINE + _propInfo.getId(lineIndex),
                                             value);
            _graphInfo.recalculateMaxValue();
        }
    }

    double getLineScale() {
        return _lineScale;
    }

    static void setLineScale(double newScale) {
        _lineScale = newScale;
    }

    boolean useAntialiasing()
    {
        return (_antialias);
    }

    void setAntialiasing(boolean value)
    {
        _antialias = value;
        Profiler.settings.setBoolProperty(PROP_GRAPH_ANTIALIAS, _antialias);
    }

    /**
     * The range 1 to 15 matches the fifteen entries of DEFAULT_COLORS, keeping DEFAULT_COLORS[id -
     * 1] in bounds.
     */
    private boolean isDefaultProperty(int id)
    {
        return (id > 0 && id <= 15);
    }
}
