package sybase.mlprofiler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Maintains the child window of the application.  The child window consists of
 * the following main components.
 *
 * <UL>
 * <LI>Details Table
 * <LI>ChartPane
 * <LI>GraphPane
 * <LI>OverviewWindow
 * </UL>
 *
 * The DetailsTable, GraphPane and OverviewWindow display may be toggled on or
 * off of the display.  The OverviewWindow may also be detached from and
 * reattached to the main display window.
 */
class ChildWindowManager implements SelectionManager, WindowListener,
                                    SessionListener, FocusListener
{
    /** Main application window. */
    private MainWindow          _mainWindow;
    /** ChartPane instance. */
    private ChartPane           _chart;
    /** GraphPane instance. */
    private GraphPane           _graph;
    /** Instance of OverviewWindow or OverviewPane. */
    private OverviewDisplay     _overviewDisplay;
    /** Details table. */
    private DetailsTable        _table;
    /** Current Session instance.  Null if none. */
    private Session             _session;
    /** Are updates currently paused? */
    private boolean             _paused;
    /** The RowAssigner instance that should be used for assigning rows
     *  in ChartPane and GraphPane. The same instance should be passed
     *  to each pane. */
    private RowAssigner         _rowAssigner;
    /** 
     * The component that has focus.  May be the DetailsTable,
     * GraphPane, ChartPane or OverviewDisplay.
     */
    private JComponent          _focusPane;
    /** Border placed around the focused component. */
    private Border              _focusBorder;
    /** Empty border placed around unfocused components. */
    private Border              _emptyBorder;
    /** Split panes. */
    private JSplitPane          _splitter1, _splitter2, _splitter3;
    /** Size of the dividers. */
    private int                 _dividerSize;

    /** Display Details Table? */
    private static final String PROP_SHOW_TABLE = "ShowTable";
    /** Display Graph Pane? */
    private static final String PROP_SHOW_GRAPH = "ShowGraph";
    /** Display Overview Window? */
    private static final String PROP_SHOW_OVERVIEW = "ShowOverview";
    /** Offset for the Graph pane. */
    private static final String PROP_GRAPH_OFFSET = "Graph.Offset";
    /** Offset for the ChartPane. */
    private static final String PROP_CHART_OFFSET = "Chart.Offset";
    /** Offset for the Overview Window/Pane. */
    private static final String PROP_OVERVIEW_OFFSET = "Overview.Offset";
    /** Zoom factor used in zooming in and out. */
    private static final double ZOOM_SCALE = 1.5;
    /** Default location of the split pane divider separating the details table
     *  and the graph. */
    private static final int DEFAULT_GRAPH_OFFSET = 85;
    /** Default location of the split pane divider separating the overview
     *  display and the other components. */
    private static final int DEFAULT_OVERVIEW_OFFSET = 325;
    /** Default location of the split pane divider separating the chart
     *  pane and the components above it. */
    private static final int DEFAULT_CHART_OFFSET = 140;
    
    /**
     * Create an instance of this class prior to calling initPreDisplay().
     */
    ChildWindowManager(MainWindow mainWindow)
    {
        super();

        _mainWindow = mainWindow;
        _paused = false;
        _focusPane = null;
    }

    /**
     * Release the child components.
     */
    void fini()
    {
        DetailsTable    table;
        ChartPane       chart;
        GraphPane       graph;
        
        table = _table;
        chart = _chart;
        graph = _graph;

        // The overview is cleaned up first, while the split panes are intact, so cleanupOverview
        // can persist divider locations. Needs initPreDisplay to have run, because _chart is used
        // without a null check.
        cleanupOverview(chart);

        if (table != null) {
            table.removeFocusListener(this);
            table.fini();
        }

        if (graph != null) {
            graph.removeFocusListener(this);
            graph.fini();
        }

        chart.removeFocusListener(this);

        _chart = null;
        _table = null;
        _graph = null;
        _overviewDisplay = null;
    }

    /**
     * Initialize the child window before it is displayed. This will create
     * the components that are always displayed, depending on the 
     * appropriate properties settings.
     */
    void initPreDisplay()
    {
        DetailsTable    table;
        GraphPane       graph;
        ChartPane       chart;
        Settings        settings = Profiler.settings;

        if (settings.getBoolProperty(PROP_SHOW_TABLE, true)) {
            // The chart must exist before the graph and the overview, since both are tied to it.
            // Overview creation reads the show flags, and layoutChildren needs _chart and
            // _overviewDisplay set.
            _table = table = new DetailsTable(this);
            table.addFocusListener(this);
        }

        chart = new ChartPane();
        chart.addFocusListener(this);
        chart.initialize(this);
        _chart = chart;

        if (settings.getBoolProperty(PROP_SHOW_GRAPH, true)) {
            graph = new GraphPane(chart);
            graph.initialize();
            graph.addFocusListener(this);
            _graph = graph;
        }

        // The overview is created before layoutChildren, which reads whether it is embedded.
        refreshOrRecreateOverview();
        layoutChildren();
    }

    /**
     * Initialize the child window once it has been displayed.
     */
    void initPostDisplay()
    {
        OverviewDisplay     ovd;

        ovd = _overviewDisplay;

        //
        // Display the Overview window, if we have one.
        //
        if (ovd != null) {
            // Only called once the main window is visible. A detached OverviewWindow is shown
            // here.
            ovd.display();
        }

        //
        // Put focus on the details table if there is one, otherwise on
        // the chart.
        //
        if (_table != null) {
            _table.requestFocusInWindow();
        }
        else {
            assert _chart != null;
            _chart.requestFocusInWindow();
        }
    }

    /**
     * Toggle the state of the details table and its associated split
     * pane on and off of the display.  Force a redisplay as needed.
     *
     * @return  True if the table is now showing;  False otherwise.
     */
    boolean toggleTableDisplay()
    {
        boolean             haveTable, wasShowing;
        DetailsTable        table;
        Settings            settings;

        settings = Profiler.settings;
        // toggleBoolProperty returns the value before the toggle, as the assertion expects. The
        // setting already holds the new state when layoutChildren runs.
        wasShowing = settings.toggleBoolProperty(PROP_SHOW_TABLE);

        assert (_table != null) == wasShowing;

        if (wasShowing) {
            table = _table;
            table.removeFocusListener(this);
            table.fini();
            table = null;
            haveTable = false;
        }
        else {
            table = new DetailsTable(this);
            haveTable = true;

            // synchronize current Session
            table.setSession(_session);
            table.addFocusListener(this);
        }

        _table = table;
        layoutChildren();

        _mainWindow.repaint();
        if (_table != null) {
            _table.requestFocusInWindow();
        }
        else {
            // With the table gone, focus falls back to the chart, which always exists.
            assert _chart != null;
            _chart.requestFocusInWindow();
        }

        return haveTable;
    }

    /**
     * Is the details table currently displayed?
     *
     * @return  True if it is; False if it isn't.
     */
    boolean isTableShowing()
    {
        return Profiler.settings.getBoolProperty(PROP_SHOW_TABLE, true);
    }

    /**
     * Toggle the state of the GraphPane (and its associated split
     * pane) on and off of the display.  Force a redisplay as needed.
     *
     * @return  True if the graph is now showing;  False otherwise.
     */
    boolean toggleGraphDisplay()
    {
        boolean             haveGraph, wasShowing;
        ChartPane           chart;
        GraphPane           graph;
        OverviewDisplay     display;
        Settings            settings;

        settings = Profiler.settings;
        wasShowing = settings.toggleBoolProperty(PROP_SHOW_GRAPH);
        graph = _graph;
        display = _overviewDisplay;

        assert (graph != null) == wasShowing;

        if (wasShowing) {
            graph.removeFocusListener(this);
            graph.fini();
            graph = null;
            haveGraph = false;

            if (display != null) {
                // Scroll listening is restarted against the chart only, so the overview drops the
                // removed graph.
                display.startListeningToScrolls(_chart, null);
            }
        }
        else {
            chart = _chart;
            graph = new GraphPane(chart);
            graph.initialize();
            haveGraph = true;

            // synchronize current Paused state
            graph.setPaused(_paused);

            // synchronize current Session
            graph.restoreGraph(_session);

            graph.addFocusListener(this);

            if (display != null) {
                display.startListeningToScrolls(chart, graph);
            }
        }

        _graph = graph;
        layoutChildren();

        _mainWindow.repaint();

        return haveGraph;
    }

    /**
     * Is the GraphPane currently displayed?
     *
     * @return  True if it is; False if it isn't.
     */
    boolean isGraphShowing()
    {
        return Profiler.settings.getBoolProperty(PROP_SHOW_GRAPH, true);
    }

    /**
     * Toggle the state of the Overview Window or Pane on and off of the
     * display.
     *
     * @return  True if the window is now showing; 
     *          False if neither it nor the Overview Pane is showing.
     */
    boolean toggleOverviewDisplay()
    {
        boolean             wasShowing;

        wasShowing = Profiler.settings.toggleBoolProperty(PROP_SHOW_OVERVIEW);

        assert (_overviewDisplay != null) == wasShowing;

        // redisplayOverview reads the already flipped setting. The return value is therefore the
        // new state.
        redisplayOverview();
        return !wasShowing;
    }

    /**
     * Is the OverviewDisplay currently displayed?
     *
     * @return  True if it is; False if it isn't.
     */
    boolean isOverviewShowing()
    {
        return Profiler.settings.getBoolProperty(PROP_SHOW_OVERVIEW, true);
    }

    /**
     * Set up the graph and other display elements to be associated with the
     * new Session object.
     */
    void setNewSession(Session session)
    {
        //
        // Close all property sheets
        //
        SamplePropertySheet.closePropertySheets();
        SampleRangePropertySheet.closePropertySheets();
        SyncPropertySheet.closePropertySheets();

        //
        // Disassociate the old session (if there is one).
        //
        if (_session != null && session != null) {
            _chart.setSession(null);

            if (_table != null) {
                _table.setSession(null);
            }

            if (_overviewDisplay != null) {
                _overviewDisplay.setData(null);
            }

            if (_graph != null) {
                _graph.setSampleData(null);
            }
        }

        //
        // Set the new session and associate with the various components
        // of the child window.
        //
        _session = session;
        // Requires setRowAssigner to have been called first, because _rowAssigner is used without
        // a null check.
        _rowAssigner.initialize(_session);

        if (_session != null) {
            _session.setRowAssigner(_rowAssigner);
        }

        _chart.setSession(session);

        if (_table != null) {
            _table.setSession(session);
        }

        if (_overviewDisplay != null) {
            _overviewDisplay.setData(session);
        }

        if (_graph != null) {
            _graph.setSampleData(session);
        }

        if (session != null) {
            session.addListener(this);
        }
    }

    /**
     * Convenience method.  Called by manager of the Preferences sheets
     * after a property has been changed.
     *
     * @param   refreshOverview - Should the Overview display be updated?
     *                              (Refreshed or recreated?)
     * @param   updateColumns   - Should the columns of the details table
     *                              be updated.
     */
    void refreshDisplay(boolean refreshOverview, boolean updateColumns)
    {
        _chart.setProperties();
        if (_graph != null) {
            _graph.setProperties();
        }

        if (refreshOverview) {
            redisplayOverview();
        }

        if (updateColumns && _table != null) {
            _table.updateColumns();
        }
    }

    /**
     * Method called when selection in a range changes.
     *
     * @param   src         The originator of the change.
     * @param   sel         The selected Sync, null if none selected.
     */
    public void selectionChanged(int src, Sync sel)
    {
        DetailsTable        table;
        ChartPane           chart;

        table = _table;
        chart = _chart;

        // source 1 selects in the chart, source 2 in the details table
        if (src == SelectionManager.TABLE) {
            chart.selectSync(sel);
        }
        else if (src == SelectionManager.CHART) {
            if (table != null) {
                table.selectSync(sel);
            }
        }
        else {
            com.sybase.util.Dbg.println("*** Assertion:  unknown object source.");
        }

        //
        // Let the main window know that something new is selected.
        //
        _mainWindow.selectionChanged();
    }

    /**
     * Move the selection to the first element.
     */
    public void moveFirst()
    {
        // With focus on either the chart or the table, navigation moves through the table rows.
        // With no table, or focus on the overview, nothing changes.
        if (_focusPane == _table || _focusPane == _chart) {
            DetailsTable        table = _table;

            if (table != null && table.getRowCount() > 0) {
                table.changeSelection(0, 0, false, false);
            }
        }
        else if (_focusPane == _graph) {
            _graph.selectSample(_graph.getFirstSampleId());
        }
    }

    /**
     * Move the selection to one less than the currently selected item.
     * If nothing is currently selected or the selected item is the first
     * one, then the last item is selected.
     */
    public void movePrevious()
    {
        if (_focusPane == _table || _focusPane == _chart) {
            DetailsTable        table = _table;

            if (table != null && table.getRowCount() > 0) {
                int             row;

                row = table.getSelectedRow();

                // No selection wraps to the end, mirroring moveNext.
                if (row == -1) {
                    moveLast();
                }
                else if (row == 0) {
                    table.changeSelection(table.getRowCount() - 1, 0, false,
                                          false);
                }
                else {
                    table.changeSelection(row - 1, 0, false, false);
                }
            }
        }
        else if (_focusPane == _graph) {
            int     sample;
            
            sample = _graph.getSelection().getSampleNumber() - 1;

            // Wraps around. Example: with ids 1 to 50 and sample 1 selected, 0 is below the first
            // id, so sample 50 is selected.
            if (sample < _graph.getFirstSampleId()) {
                sample = _graph.getLastSampleId();
            }

            _graph.selectSample(sample);
        }
    }

    /**
     * Move the selection to one greater than the currently selected item.
     * If nothing is currently selected or the selected item is the last
     * one, then the first item is selected.
     */
    public void moveNext()
    {
        if (_focusPane == _table || _focusPane == _chart) {
            DetailsTable        table = _table;

            if (table != null && table.getRowCount() > 0) {
                int             row;

                row = table.getSelectedRow();

                if (row == -1) {
                    moveFirst();
                }
                else if (row == table.getRowCount() - 1) {
                    table.changeSelection(0, 0, false, false);
                }
                else {
                    table.changeSelection(row + 1, 0, false, false);
                }
            }
        }
        else if (_focusPane == _graph) {
            int     sample;

            sample = _graph.getSelection().getSampleNumber() + 1;

            // Wraps around. Example: with ids 1 to 50 and sample 50 selected, 51 is past the last
            // id, so sample 1 is selected.
            if (sample > _graph.getLastSampleId()) {
                sample = _graph.getFirstSampleId();
            }

            _graph.selectSample(sample);
        }
    }

    /**
     * Move the selection to the last element.
     */
    public void moveLast()
    {
        if (_focusPane == _table || _focusPane == _chart) {
            DetailsTable        table = _table;

            if (table != null && table.getRowCount() > 0) {
                table.changeSelection(table.getRowCount() - 1, 0, false, false);
            }
        }
        else if (_focusPane == _graph) {
            _graph.selectSample(_graph.getLastSampleId());
        }
    }
    
    /**
     * Refresh or recreate the overview display.  This is intended to only
     * be done when a change occurs from a Preferences sheet or the user
     * attaches or detaches the panel from the Overview pane.
     *
     * @return  True if the overview got recreated; false if not.
     */
    private boolean refreshOrRecreateOverview()
    {
        boolean             changed;
        ChartPane           chart;
        GraphPane           graph;
        OverviewDisplay     ovd;
        Settings            uiSettings;
        boolean             attach;

        chart = _chart;
        graph = _graph;
        ovd = _overviewDisplay;

        uiSettings = Profiler.settings;

        changed = false;
        attach = uiSettings.getOverviewDisplayUI().isOverviewAttached();

        // Returns true only when a display was created or removed. A plain repaint (case 3)
        // returns false, so callers skip relayout.
        if (Profiler.settings.getBoolProperty(PROP_SHOW_OVERVIEW, true)) {
            //
            // Three possibilities:
            //  1) we're not showing the Overview Display at all and the
            //      user wants it enabled.
            //  2) ovd.isEmbedded() is different than the user's preference
            //      (e.g. the Window became a Pane or the Pane became a
            //       Window).
            //  3) there are no changes to the pane so we just refresh it.
            //
            if (ovd == null) {
                //
                // #1
                // Recreate in either case.
                //
                changed = true;
            }
            //
            // #2
            //
            else if (attach != ovd.isEmbedded()) {
                cleanupOverview(chart);
                changed = true;
            }

            if (changed) {
                if (attach) {
                    // OverviewPane
                    ovd = new OverviewPane();
                }
                else {
                    // OverviewWindow
                    ovd = new OverviewWindow(_mainWindow);
                    ((OverviewWindow)ovd).addWindowListener(this);
                }

                // Skipped when the overview is built in initPreDisplay before any row assigner has
                // been set. setRowAssigner passes it on later.
                if (_rowAssigner != null) {
                    ovd.setRowAssigner(_rowAssigner);
                }

                ovd.startListeningToScrolls(chart, graph);
            }
            //
            // #3
            //
            else {
                // not changed, update the panel
                ovd.getComponent().repaint();
            }
        }
        //
        //  We no longer wish to show the Overview pane at all.  Cleanup
        //  any existing pane.
        //
        else if (ovd != null) {
             cleanupOverview(chart);
             ovd = null;
             changed = true;
        }

        // make sure our internal reference is properly set once
        // again
        _overviewDisplay = ovd;
        return changed;
    }

    /**
     * Redisplay the overview pane/window if needed.  If it has
     * changed, it will be refreshed or recreated.
     */
    private void redisplayOverview()
    {
        //
        // Refresh or recreate the overview display.  If we created
        // something or destroyed something (i.e. something changed),
        // lay out all the components once again.
        //
        if (refreshOrRecreateOverview()) {
            OverviewDisplay     ovd;

            ovd = _overviewDisplay;

            // Layout comes before display() and setData, so an embedded pane already sits in its
            // split pane. Only a detached window needs display().
            if (ovd != null) {
                layoutChildren();

                if (!ovd.isEmbedded()) {
                    ovd.display();
                }

                ovd.setData(_session);
            }
            else {
                layoutChildren();
            }

            //
            // Repaint the whole main window.
            //
            _mainWindow.paintAll(_mainWindow.getGraphics());
        }
    }

    /**
     * Cleanup the Overview display.  This stops the scrolling listener,
     * removes it from displays and removes the focus listener.
     */
    private void cleanupOverview(ChartPane chart)
    {
        OverviewDisplay ovd = _overviewDisplay;

        // Divider locations are written before the overview is removed, while the overview divider
        // is still visible and can be saved.
        writeSplitLocations();

        if (ovd != null) {
            // The chart may be null; the scroll listener is then left as it is.
            if (chart != null) {
                ovd.stopListeningToScrolls(chart);
            }
            ovd.getComponent().removeFocusListener(this);

            ovd.fini(this);
            _overviewDisplay = null;
        }
    }

    /**
     * Layout the various components included in the display.  The split
     * panes are created first if they don't exist yet; then the various
     * components are added to the proper split panes.
     */
    private void layoutChildren()
    {
        // The split panes are built once and then reused. Later calls only swap the components
        // inside them and reapply borders.
        if (_splitter1 == null || _splitter2 == null || _splitter3 == null) {
            //
            // If the split panes haven't been created yet, lay them out and
            // wire them together.
            //
            createSplitPanes();
        }

        addControls();
        setBorders();
    }

    /**
     * Create the split panes needed to display the various components
     * viewed in the child window.
     */
    private void createSplitPanes()
    {
        JSplitPane      splitter1, splitter2, splitter3;
        Container       childWindowPane;

        // Clears whatever the child window pane held so splitter3 becomes its only content.
        childWindowPane = _mainWindow.getChildWindowPane();
        childWindowPane.removeAll();

        // create splitters
        _splitter1 = splitter1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                false, null, null);
        splitter1.setBorder(null);
        _splitter2 = splitter2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                false, splitter1, _chart);
        splitter2.setBorder(null);
        _splitter3 = splitter3 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                false, splitter2, null);
        // The default divider size is captured before addControls sets any divider to 0. That
        // value is used to restore hidden dividers.
        _dividerSize = splitter1.getDividerSize();

        // A weight of 0 gives extra height to the bottom side (graph, chart). Weight 1 on
        // splitter3 gives it to the top side, so the embedded overview keeps its height.
        splitter1.setResizeWeight(0.0);
        splitter2.setResizeWeight(0.0);
        splitter3.setResizeWeight(1.0);

        childWindowPane.add(splitter3, BorderLayout.CENTER);
    }

    /**
     * Add the various components to the various split panes.  If an 
     * item is to be removed from the split panes, store off the divider
     * location from the split pane to the Properties.
     *
     * This mainly adds items to the split panes if they are showing.
     * If they are not to be displayed, split pane dividers are zeroed
     * out and the divider location is written to the Settings object.
     */
    private void addControls()
    {
        boolean         embedded, graph, table;
        DetailsTable    tbl;
        JSplitPane      splitter1, splitter2, splitter3;
        OverviewDisplay display;
        Settings        settings;
        GraphPane       grf;

        tbl = _table;
        table = tbl != null;
        grf = _graph;
        graph = grf != null;
        display = _overviewDisplay;
        embedded = (display != null) && display.isEmbedded();
        settings = Profiler.settings;

        splitter1 = _splitter1;
        splitter2 = _splitter2;
        splitter3 = _splitter3;

        // enable the Overview pane iff it is embedded
        if (embedded) {
            if (splitter3.getBottomComponent() == null) {
                splitter3.setBottomComponent(display.getComponent());
                splitter3.setDividerSize(_dividerSize);
                splitter3.setDividerLocation(settings.getIntProperty(
                                                PROP_OVERVIEW_OFFSET,
                                                DEFAULT_OVERVIEW_OFFSET));
            }
        }
        else {
            // A divider location is stored only while its component is still present. A location
            // of -1 is never stored, since it carries no position.
            if (splitter3.getBottomComponent() != null &&
                splitter3.getDividerLocation() > -1)
            {
                //
                // Keep value.
                //
                settings.setIntProperty(PROP_OVERVIEW_OFFSET,
                                        splitter3.getDividerLocation());
                splitter3.setBottomComponent(null);
            }
            // A zero divider size hides the divider while a side is empty. writeSplitLocations
            // relies on this to skip hidden dividers.
            splitter3.setDividerSize(0);
        }

        // show the splitter above the chart pane iff we have the details
        // table OR the graph showing.
        if (table || graph) {
            if (splitter2.getTopComponent() == null) {
                splitter2.setTopComponent(splitter1);
            }
            // Reapplied on every layout, so the stored chart offset replaces any current divider
            // position here.
            splitter2.setDividerLocation(settings.getIntProperty(
                                                    PROP_CHART_OFFSET,
                                                    DEFAULT_CHART_OFFSET));
            splitter2.setDividerSize(_dividerSize);
        }
        else {
            if (splitter2.getTopComponent() != null &&
                splitter2.getDividerLocation() > -1)
            {
                settings.setIntProperty(PROP_CHART_OFFSET,
                                        splitter2.getDividerLocation());
                splitter2.setTopComponent(null);
            }
            splitter2.setDividerSize(0);
        }

        // enable the graph pane iff it is showing
        if (graph) {
            if (splitter1.getBottomComponent() == null) {
                splitter1.setBottomComponent(grf);
                splitter1.setDividerSize(_dividerSize);
                splitter1.setDividerLocation(settings.getIntProperty(
                                                            PROP_GRAPH_OFFSET,
                                                            DEFAULT_GRAPH_OFFSET));
            }
        }
        else {
            if (splitter1.getBottomComponent() != null) {
                // The table and graph share PROP_GRAPH_OFFSET. It is saved only while both sides
                // were present, because with one side the divider position has no meaning.
                if (splitter1.getTopComponent() != null &&
                    splitter1.getDividerLocation() > -1)
                {
                    settings.setIntProperty(PROP_GRAPH_OFFSET,
                                            splitter1.getDividerLocation());
                }
                splitter1.setBottomComponent(null);
            }
            splitter1.setDividerSize(0);
        }

        if (table) {
            if (splitter1.getTopComponent() == null) {
                splitter1.setTopComponent(tbl.getComponent());
                splitter1.setDividerSize(_dividerSize);
                splitter1.setDividerLocation(settings.getIntProperty(
                                                            PROP_GRAPH_OFFSET,
                                                            DEFAULT_GRAPH_OFFSET));
            }
        }
        else {
            if (splitter1.getTopComponent() != null) {
                if (splitter1.getBottomComponent() != null &&
                    splitter1.getDividerLocation() > -1)
                {
                    settings.setIntProperty(PROP_GRAPH_OFFSET,
                                            splitter1.getDividerLocation());
                }
                splitter1.setTopComponent(null);
            }
            splitter1.setDividerSize(0);
        }
    }

    /**
     * Set the borders for the various components.  Note that we set the
     * focus border and unfocused border.  The one with focus uses 
     * the focus border and the others will get the unfocused border.
     */
    private void setBorders()
    {
        if (_focusBorder == null) {
            Border      focusBorder, normalBorder, outer;
            Component   pane;

            // splitter2's bottom component is the chart, so both borders wrap the chart's own
            // original border. They are built once and shared by every pane.
            pane = _splitter2.getBottomComponent();
            outer = ((JComponent)pane).getBorder();
            
            // Both borders are 2 pixels wide and differ only in colour, so moving focus never
            // changes a pane's size.
            focusBorder = BorderFactory.createMatteBorder
                                            (2,2,2,2,SystemColor.textHighlight);
            normalBorder = BorderFactory.createMatteBorder
                                            (2,2,2,2,SystemColor.control);

            _focusBorder = new CompoundBorder(outer, focusBorder);
            _emptyBorder = new CompoundBorder(outer, normalBorder);
        }

        // reset all borders
        if (_table != null) {
            _table.getComponent().setBorder(_emptyBorder);
        }
        if (_graph != null) {
            _graph.setBorder(_emptyBorder);
        }
        _chart.setBorder(_emptyBorder);

        // The table's border goes on the component returned by getComponent(), not on the table
        // object itself. focusGained and focusLost follow the same rule.
        if (_focusPane == _table && _table != null) {
            _table.getComponent().setBorder(_focusBorder);
        }
        else if (_focusPane != null) {
            _focusPane.setBorder(_focusBorder);
        }
    }

    /**
     * Persist the location of the split pane dividers to the Settings
     * object.
     */
    private void writeSplitLocations()
    {
        JSplitPane          splitter1, splitter2, splitter3;
        Settings            settings;

        splitter1 = _splitter1;
        splitter2 = _splitter2;
        splitter3 = _splitter3;
        settings = Profiler.settings;

        // Hidden dividers (size 0) are skipped so the last meaningful location survives in the
        // settings.
        if (splitter1 != null && splitter1.getDividerSize() != 0) {
            settings.setIntProperty(PROP_GRAPH_OFFSET, 
                                    splitter1.getDividerLocation());
        }
        if (splitter2 != null && splitter2.getDividerSize() != 0) {
            settings.setIntProperty(PROP_CHART_OFFSET, 
                                    splitter2.getDividerLocation());
        }
        if (splitter3 != null && splitter3.getDividerSize() != 0) {
            settings.setIntProperty(PROP_OVERVIEW_OFFSET, 
                                    splitter3.getDividerLocation());
        }
    }

    /**
     * Are updates currently being paused?
     *
     * @return  True if they are paused;  False otherwise.
     */
    public boolean getPaused()
    {
        return _paused;
    }

    /**
     * Set the Paused state of the chart and graph.
     */
    public void setPaused(boolean pause)
    {
        _chart.setPaused(pause);
        if (_graph != null) {
            _graph.setPaused(pause);
        }

        // Kept so a graph created later by toggleGraphDisplay starts in the same state.
        _paused = pause;
    }

    /**
     * Set the instance of the RowAssigner to use in assigning rows to
     * individual sync and sample information.
     *
     * @param   assigner    The assigner to use.
     */
    public void setRowAssigner(RowAssigner assigner)
    {
        _rowAssigner = assigner;

        // The session and the overview get the same assigner instance as the chart.
        assigner.initialize(_session);
        if (_session != null) {
            _session.setRowAssigner(assigner);
        }
        if (_overviewDisplay != null) {
            _overviewDisplay.setRowAssigner(assigner);
        }
        _chart.setRowAssigner(assigner);
    }

    ///////////////////////WindowListener methods/////////////////////////

    public void windowOpened(WindowEvent event) { }
    public void windowClosed(WindowEvent event) { }
    public void windowIconified(WindowEvent event) { }
    public void windowDeiconified(WindowEvent event) { }
    public void windowActivated(WindowEvent event) { }
    public void windowDeactivated(WindowEvent event) { }

    public void windowClosing(WindowEvent event)
    {
        //
        // The user closed the overview window.
        //
        _mainWindow.closeOverviewWindow();
    }

    //////////////////////////SessionListener methods//////////////////////

    /**
     * Listener method called when a new Sync gets added.
     */
    public void newSync(Sync sync)
    {
        WatchManager.instance.updateSync(sync);
        _chart.addSync(sync);
        if (_table != null) {
            _table.addSync(sync);
        }
    }

    /**
     * Listener method called when a Sync gets replaced by a new Sync.
     */
    public void syncReplaced(Sync oldSync, Sync newSync)
    {
        WatchManager.instance.updateSync(newSync);
        // The chart receives the new sync through addSync. Only the table replaces the old entry.
        _chart.addSync(newSync);

        if (_table != null) {
            _table.replaceSync(oldSync, newSync);
        }
    }

    /**
     * A sample has been received.
     */
    public void sampleReceived(Sample sample)
    {
        //
        // Update displays in preparation for screen updates.
        //
        _chart.updateGUI(sample.getTime());

        if (_overviewDisplay != null) {
            _overviewDisplay.refreshDisplay();
        }

        if (_table != null) {
            _table.doUpdates();
        }

        if (_graph != null) {
            _graph.addSample(sample);
            _graph.updateGUI(sample.getTime());
        }

        // Zoom becomes available once at least one sample has arrived.
        _mainWindow.enableZoomItems(true);
    }

    /**
     * @return  The start time of the visible viewport.
     */
    long getViewStartTime()
    {
        return _chart.getViewStartTime();
    }

    /**
     * @return  The duration of the view which starts at ViewStartTime.
     */
    long getViewDuration()
    {
        return _chart.getViewDuration();
    }

    /**
     * @return  The minimum duration the view can be zoomed to.
     */
    long getMinimumDuration()
    {
        return _chart.getMinimumDuration();
    }

    /**
     * Move the view to show the time range starting at startTime and going
     * for duration.
     *
     * @param   startTime   The start of the interval.
     * @param   duration    The duration of the interval.
     */
    void moveViewTo(long startTime, long duration)
    {
        _chart.moveViewTo(startTime, duration);
        if (_graph != null) {
            _graph.moveViewTo(startTime, duration);
        }
    }

    /**
     * Update the Details Table, if there is one.
     */
    void updateTable()
    {
        if (_table != null) {
            _table.doUpdates();
        }
    }

    /**
     * Zoom in on the time range currently being viewed by a scale factor.
     *
     * @return  true if zoomed to the scale limit, false if not.
     */
    boolean zoomIn()
    {
        long                duration, startTime, minDuration, newDuration;
        boolean             limit;

        limit = false;

        //
        // Zoom in on the current view time.
        //
        duration = getViewDuration();
        // The view is zoomed around its centre, using integer division. Example: start 1000,
        // duration 3000 gives centre 2500. The new duration is 2000 and the new start 1500, so the
        // view spans 1500 to 3500.
        startTime = getViewStartTime() + duration / 2;

        // enforce minimum
        minDuration = getMinimumDuration();

        newDuration = (long)(duration / ZOOM_SCALE);
        // Never narrower than the chart's minimum duration. Reaching that floor is what the return
        // value reports.
        if (newDuration < minDuration) {
            newDuration = minDuration;
            limit = true;
        }
        startTime -= newDuration / 2;

        moveViewTo(startTime, newDuration);
        return limit;
    }

    /**
     * Zoom out on the time range currently being viewed by a scale factor.
     *
     * @return  true if zoomed to the maximum size, false if not.
     */
    boolean zoomOut()
    {
        long                duration, startTime;
        boolean             limit;

        limit = false;

        //
        // Zoom out on the current view time.
        //
        duration = getViewDuration();
        // The view is zoomed around its centre. Example: start 1000, duration 2000 gives centre
        // 2000. The new duration is 3000 and the new start 500. If the session starts at 800 the
        // start becomes 800. If the session ends at 3500, the duration is cut to 2700.
        startTime = getViewStartTime() + duration / 2;

        // zoom out on the duration but don't let it overflow the long
        // or go above the entire session duration.
        if (duration < Long.MAX_VALUE / ZOOM_SCALE) {
            duration = (long)(duration * ZOOM_SCALE);
        }
        startTime -= duration / 2;

        // Clamping the start can leave the end past the session end. In that case the duration is
        // trimmed next. The limit is reported only when both ends are pinned, i.e. the view now
        // spans the whole session. Requires a current session, since _session is dereferenced
        // unguarded.
        if (startTime < _session.getStartTime()) {
            startTime = _session.getStartTime();
        }

        //
        // Keep the end time within the session range as well.
        //
        if ((startTime + duration) > _session.getEndTime()) {
            duration = _session.getEndTime() - startTime;
            if (startTime == _session.getStartTime()) {
                limit = true;
            }
        }

        moveViewTo(startTime, duration);
        return limit;
    }

    /**
     * Zoom the view in to the currently selected Sync.
     */
    void zoomSelected()
    {
        Sync        sync;
        long        startTime, duration, offset;

        sync = _chart.getSelection();
        // Callers must check syncSelected() first.
        assert sync != null;

        //
        // Zoom in on the current selected range.
        //
        duration = sync.getDuration();
        // Pads the sync by 1/40 of its length on each side. Example: duration 4000 gives offset
        // 100, so the view is start-100 for 4200. Durations under 40 get no padding.
        offset = duration / 40;
        startTime = sync.getStartTime();

        moveViewTo(startTime - offset, duration + offset * 2);
    }

    /**
     * @return  True if a Sync is currently selected.
     */
    boolean syncSelected()
    {
        return _chart.getSelection() != null;
    }

    ////////////////////////////////FocusListener interface///////////////

    /**
     * Gets called when one of the child panes gets focus.
     */
    public void focusGained(FocusEvent event)
    {
        JComponent      jcomp;

        jcomp = (JComponent)event.getSource();
        
        if (jcomp == _table) {
            _table.getComponent().setBorder(_focusBorder);
        }
        else {
            jcomp.setBorder(_focusBorder);
        }
        // _focusPane is not cleared in focusLost. Keyboard navigation keeps targeting the last
        // focused pane, and setBorders keeps highlighting it.
        _focusPane = jcomp;
    }

    /**
     * Gets called when one of the child panes loses focus.
     */
    public void focusLost(FocusEvent event)
    {
        JComponent      jcomp;

        jcomp = (JComponent)event.getSource();
        
        if (jcomp == _table) {
            _table.getComponent().setBorder(_emptyBorder);
        }
        else {
            jcomp.setBorder(_emptyBorder);
        }
    }
}
