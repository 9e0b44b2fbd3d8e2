package sybase.isql;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * The base of the Interactive SQL pages of the Options dialog (see
 * OptionsPageController). A page reads its settings when it is made, shows
 * them, and writes them in acceptChanges().
 */
abstract class BasePage extends JPanel implements Customizable {

    /** The Options dialog the page is on. */
    protected CustomizeDialog _parent;
    /** The connection of the window the dialog was opened from (may be unconnected). */
    protected ISQLConnection _connection;

    private boolean _initialized = false;

    BasePage(CustomizeDialog parent, ISQLConnection connection) {
        _parent = parent;
        _connection = connection;
        setAlignmentX(LEFT_ALIGNMENT);
    }

    /**
     * Puts the settings into the controls once the controls exist; called
     * when the page is first added to the shown dialog.
     */
    void initialize() {
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (!_initialized) {
            _initialized = true;
            initialize();
        }
    }

    /**
     * Checks the values on the page; a page that finds one it cannot accept
     * tells the user and returns false. This page accepts everything.
     */
    public boolean validateChanges() {
        return true;
    }

    public Component getComponent() {
        return this;
    }

    public void destroy() {
        // After destroy the page holds no dialog or connection and is not to be used again.
        removeAll();
        _parent = null;
        _connection = null;
    }
}
