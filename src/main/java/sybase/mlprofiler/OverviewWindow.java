package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 *
 * OverviewWindow is used to bring up a display which depicts the
 * session in an overview format.
 *
 */
class OverviewWindow extends JDialog implements OverviewDisplay {
    /**
     * A non-modal dialog holding an OverviewPane. The row assigner, session and scroll panes given
     * before display() are kept here and passed on once the pane exists.
     */
    private OverviewPane _overviewControl = null;
    private MainWindow _parent;
    private MoveToScrollPane _chart = null;
    private MoveToScrollPane _graph = null;
    private RowAssigner _rowAssigner;
    private Session _session;
    /**
     * Keys under which fini saves the dialog's bounds, so that display() can restore them.
     */
    private static String PROP_X = "OverviewWindow.x";
    private static String PROP_Y = "OverviewWindow.y";
    private static String PROP_WIDTH = "OverviewWindow.width";
    private static String PROP_HEIGHT = "OverviewWindow.height";

    /**
     * Constructor
     *
     * @param parent - the frame from which the window is launched
     */
    OverviewWindow(MainWindow parent) {
        super(
                parent,
                Resources.getMLString("GeneralResources", "OVERVIEW_WINDOW_TITLE"));
        setModal(false);
        setResizable(true);  // Just to implicitly declare it is resizable
        _parent = parent;
    }

    /**
     * Displays window
     */
    public void display() {
        Container content = getContentPane();
        Settings settings = Profiler.settings;

        _overviewControl = new OverviewPane();
        // The row assigner is set before the data, because the pane's height computation reads it.
        if (_rowAssigner != null) {
            _overviewControl.setRowAssigner(_rowAssigner);
        }
        if (null != _session) {
            _overviewControl.setData(_session);
        }
        if (_chart != null) {
            _overviewControl.startListeningToScrolls(_chart, _graph);
        }
        content.add(_overviewControl, BorderLayout.CENTER);

        Rectangle mr = _parent.getBounds();
        Rectangle thisr = new Rectangle();
        // By default the dialog is 20% of the main window's height and sits along its bottom. For
        // example, a height of 800 gives 160, at y = mr.y + 640.
        int defaultHeight = (int) (mr.height * 0.2);

        thisr.x = settings.getIntProperty(PROP_X, mr.x);
        thisr.y = settings.getIntProperty(
                PROP_Y,
                mr.y + mr.height - defaultHeight);
        thisr.width = settings.getIntProperty(PROP_WIDTH, mr.width);
        thisr.height = settings.getIntProperty(PROP_HEIGHT, defaultHeight);
        setBounds(thisr);
        UIUtils.ensureWindowIsVisible(this);
        setVisible(true);
    }


    /**
     * Set the data objects for this display.
     * Subclasses should store this, and do whatever they need to do
     * to make use of the new data.
     */
    public void setData(
            Session session) {
        // Scroll panes stored before the pane existed are handed over here, then cleared.
        if (_chart != null && _overviewControl != null) {
            // Pick up the scroll bars.
            _overviewControl.startListeningToScrolls(_chart, _graph);
            _chart = null;
        }
        _session = session;
        if (_overviewControl != null) {
            _overviewControl.setData(session);
        }
    }


    /**
     * Stops listening to scrolls.
     */
    public void stopListeningToScrolls(MoveToScrollPane chartPane) {
        // Only valid after display() has created the pane.
        _overviewControl.stopListeningToScrolls(chartPane);
    }

    /**
     * Start listening to this scrollpane.
     */
    public void startListeningToScrolls(MoveToScrollPane chartPane, MoveToScrollPane graphPane) {
        if (_overviewControl != null) {
            _overviewControl.startListeningToScrolls(chartPane, graphPane);
        } else {
            _chart = chartPane;
            _graph = graphPane;
        }
    }

    /**
     * Do whatever is needed to clean up.
     */
    public void fini(WindowListener frame) {
        removeWindowListener(frame);
        // Bounds are saved only if the dialog was displayed.
        if (_overviewControl != null) {
            Settings settings = Profiler.settings;
            Rectangle thisBounds = this.getBounds();
            settings.setIntProperty(PROP_X, thisBounds.x);
            settings.setIntProperty(PROP_Y, thisBounds.y);
            settings.setIntProperty(PROP_WIDTH, thisBounds.width);
            settings.setIntProperty(PROP_HEIGHT, thisBounds.height);
            _overviewControl.fini(frame);
            DialogUtils.removeComponents(getContentPane());
        }
        _chart = null;
        _graph = null;
        dispose();
    }

    /**
     * Is this class embeded in the main window?
     */
    public boolean isEmbedded() {
        return false;
    }


    /**
     * Return this component.
     */
    public Component getComponent() {
        return this;
    }


    /**
     * Refresh the display
     */
    public void refreshDisplay() {
        if (_overviewControl != null) {
            _overviewControl.repaint();
        }
    }


    /**
     * Set the row assigner.
     *
     */
    public void setRowAssigner(RowAssigner rowAssigner) {
        _rowAssigner = rowAssigner;
        if (_overviewControl != null) {
            _overviewControl.setRowAssigner(rowAssigner);
        }
    }
}
