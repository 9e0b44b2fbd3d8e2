package sybase.isql;

import com.sybase.util.SybTitledPanel;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * A split pane whose left (or top) component, the favorites panel, can be hidden and shown
 * again: hidden, the right component takes all the room and the divider disappears; shown
 * again, the divider goes back to where it was.
 */
class CollapsingSplitPane extends JSplitPane {
    private final int _dividerSize;
    private int _lastLocation = -1;

    CollapsingSplitPane(int orientation, SybTitledPanel left, JPanel right) {
        super(orientation, true, left, right);
        // Kept because hiding sets the divider size to 0; showing restores this value.
        _dividerSize = getDividerSize();
        // Extra space on resizing goes to the right component.
        setResizeWeight(0.0);
    }

    boolean isLeftComponentVisible() {
        return getLeftComponent() != null && getLeftComponent().isVisible();
    }

    void hideLeftComponent() {
        if (!isLeftComponentVisible()) {
            return;
        }
        _lastLocation = getDividerLocation();
        getLeftComponent().setVisible(false);
        setDividerSize(0);
        revalidate();
        repaint();
    }

    void showLeftComponent() {
        if (getLeftComponent() == null || isLeftComponentVisible()) {
            return;
        }
        getLeftComponent().setVisible(true);
        setDividerSize(_dividerSize);
        // _lastLocation is -1 until the first hide; without a saved location the preferred sizes
        // decide.
        if (_lastLocation > 0) {
            setDividerLocation(_lastLocation);
        } else {
            resetToPreferredSizes();
        }
        revalidate();
        repaint();
    }
}
