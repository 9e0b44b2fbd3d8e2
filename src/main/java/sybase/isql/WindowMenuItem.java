package sybase.isql;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * A window of Interactive SQL in the Window menu; the current window is checked.
 */
class WindowMenuItem extends JCheckBoxMenuItem {
    /**
     * Set only in the constructor.
     */
    private Frame _window;

    WindowMenuItem(String text, Icon icon, Frame window) {
        super(text, icon);
        _window = window;
    }

    Frame getWindow() {
        return _window;
    }
}
