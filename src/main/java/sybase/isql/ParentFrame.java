/*
 * Builds and runs one top-level query window: a favorites sidebar and a tab area sit in a
 * collapsing split pane, with a menu bar and toolbar above and a status bar below, and each tab
 * shows its own ISQLPanel as a card. Menu items and toolbar buttons share ISQLAction objects,
 * whose actionPerformed passes the untranslated command name to processMenu; window-level commands
 * are handled there and all others are forwarded to the panel of the selected tab. The field
 * _isqlPanel always follows the selected tab through tabSelected, and most lookups walk the tabs
 * comparing connections by identity. The constructor must attach the IO object before createGUI,
 * and createGUI must create the actions before the menu bar and toolbar, which index into them.
 * Closing runs isOKToClose, then close, which hides the frame and tears it down in guiFini.
 */
package sybase.isql;

import com.ianywhere.textCompleter.TextCompleter;
import com.sqla.logging.ServerLogWindow;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.DialogUtils;
import com.sybase.util.FeatureTracker;
import com.sybase.util.Fortify;
import com.sybase.util.HTMLWindow;
import com.sybase.util.OEMSupport;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButtonMenuItem;
import com.sybase.util.SybTitledPanel;
import com.sybase.util.SybTitledPanelCloseEvent;
import com.sybase.util.SybTitledPanelCloseListener;
import com.sybase.util.SybToolBarButton;
import com.sybase.util.UIUtils;
import com.sybase.util.win32.Registry;

import ianywhere.updateService.UpdateServiceClient;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import sybase.isql.tabbar.Tab;
import sybase.isql.tabbar.TabBar;
import sybase.isql.tabbar.TabBarListener;

/**
 * ParentFrame is the top-level frame within interactive SQL. ParentFrame is responsible for constructing
 * the menu, the tool bar, and (through its tab bar and ISQLPanels) the contents of all of its tabs.
 * <p>
 * ParentFrame also handles navigating the UI, forwarding commands from various parts of the UI
 * to the ISQLPanel for the selected tab.
 */
class ParentFrame
        extends JFrame
        implements MenuListener, ISQLListener, WindowListener, ActionListener, SybTitledPanelCloseListener,
                   TabBarListener, PreferenceChangeListener, KeyEventDispatcher {

    /**
     * Index values accepted by isInterruptRequested, clearInterrupt and requestInterrupt; any
     * other value makes those methods throw IllegalArgumentException.
     */
    static final int INPUT_STATEMENT = 0;
    static final int OUTPUT_STATEMENT = 1;

    // Toolbar item types.
    private static final int BUTTON = 1;
    /**
     * Marks a toolbarInfo entry in createToolBar that becomes a toolbar separator rather than a
     * button.
     */
    private static final int SEPARATOR = 2;

    private static final String SELECT_PREVIOUS_TAB_COMMAND = "SelectPreviousTab";
    private static final String SELECT_NEXT_TAB_COMMAND = "SelectNextTab";

    // Top-level components in the frame.
    private TabBar                _tabBar;
    /**
     * Holds one ISQLPanel per tab as a card whose name comes from getCardNameForTab, so selecting
     * a tab only has to flip the visible card.
     */
    private SybCardLayoutPanel    _tabBarCardLayoutPanel;
    /**
     * Panel of the currently selected tab. tabSelected reassigns it and tabClosed sets it to null
     * when the selected tab's panel is released, which is why many methods test it for null first.
     */
    private ISQLPanel             _isqlPanel = null;

    /**
     * Created once in the constructor and attached to every connection this window uses through
     * isql.setIO.
     */
    private IO              _io = null;
    private JToolBar        _toolbar = null;
    /**
     * Database chooser that enableToolbarButtons shows only for connected DB_ASE connections using
     * the JCONNECT driver; fillDBNames detaches this frame as its listener while refilling it.
     */
    private JComboBox<String>       _dbComboBox = null;

    /**
     * Favorites tree shown in the left part of the split pane; guiFini destroys it and sets the
     * field to null.
     */
    private FavoritesSidebar      _favoritesSidebar = null;
    /**
     * Left side holds the favorites panel and right side the tab area; whether the left side is
     * visible is stored in the "showFavorites" preference.
     */
    private CollapsingSplitPane   _splitPane = null;
    /**
     * Titled wrapper around the favorites sidebar; its close button reaches closeRequested, which
     * hides the favorites side.
     */
    private SybTitledPanel        _favoritesPanel = null;

    // whether an "Exit" command is needed after the currently running command stops
    private boolean         _deferredShutdownRequested = false;
    /**
     * Single-shot timer created by processMenu once isOKToClose has set
     * _deferredShutdownRequested; it polls until the selected panel stops running and then exits.
     */
    private javax.swing.Timer  _deferredShutdownTimer = null;

    // Used to map menu items to actions. Useful to get the actions associated with the menu items.
    private Hashtable<JMenuItem,Action> _menuItemActionTable = new Hashtable<JMenuItem, Action>();

    // Map ISQLPanels to a tally of the number of times they have been disabled.
    private WeakHashMap<ISQLPanel,Integer> _disabledCountMap = new WeakHashMap<ISQLPanel,Integer>();

    // Status bar.
    private StatusBar       _statusBar = null;

    /**
     * The ACTION_ constants are consecutive indexes into _action, starting at 0 and ending at
     * ACTION_OPEN_SQLA_PROFILER = 81. A new action must take the next number and be listed in
     * createActions, because getCanonicalActionCommand reads every slot of _action without a null
     * check.
     */
    private static final int ACTION_OPEN              = 0;   // _action[] index.
    private static final int ACTION_SAVE_QUERY        = ACTION_OPEN + 1;
    private static final int ACTION_SAVE_RESULTS      = ACTION_OPEN + 2;
    private static final int ACTION_EXIT              = ACTION_OPEN + 3;
    private static final int ACTION_CUT               = ACTION_OPEN + 4;
    private static final int ACTION_COPY              = ACTION_OPEN + 5;
    private static final int ACTION_PASTE             = ACTION_OPEN + 6;
    private static final int ACTION_DELETE            = ACTION_OPEN + 7;
    private static final int ACTION_EXECUTE           = ACTION_OPEN + 8;
    private static final int ACTION_PREVIOUS_SQL      = ACTION_OPEN + 9;
    private static final int ACTION_NEXT_SQL          = ACTION_OPEN + 10;
    private static final int ACTION_SQL_HISTORY       = ACTION_OPEN + 11;
    private static final int ACTION_ABOUT             = ACTION_OPEN + 12;
    private static final int ACTION_NEW_WINDOW        = ACTION_OPEN + 13;
    private static final int ACTION_CLEAR_SQL         = ACTION_OPEN + 14;
    private static final int ACTION_IMPORT            = ACTION_OPEN + 15;
    private static final int ACTION_LOOKUP_TABLE      = ACTION_OPEN + 16;
    private static final int ACTION_START_LOGGING     = ACTION_OPEN + 17;
    private static final int ACTION_STOP_LOGGING      = ACTION_OPEN + 18;
    private static final int ACTION_OPTIONS           = ACTION_OPEN + 19;
    private static final int ACTION_STOP              = ACTION_OPEN + 20;
    private static final int ACTION_LOOKUP_PROCEDURE  = ACTION_OPEN + 21;
    private static final int ACTION_SAVE_QUERY_AS     = ACTION_OPEN + 22;
    private static final int ACTION_RUN_SCRIPT        = ACTION_OPEN + 23;
    private static final int ACTION_EXECUTE_SELECTION = ACTION_OPEN + 24;
    private static final int ACTION_UNDO              = ACTION_OPEN + 25;
    private static final int ACTION_REDO              = ACTION_OPEN + 26;
    private static final int ACTION_CONNECT           = ACTION_OPEN + 27;
    private static final int ACTION_DISCONNECT        = ACTION_OPEN + 28;
    private static final int ACTION_CLOSE_WINDOW      = ACTION_OPEN + 29;
    private static final int ACTION_HELP_INDEX        = ACTION_OPEN + 30;
    private static final int ACTION_INSERT_FILE       = ACTION_OPEN + 31;
    private static final int ACTION_ONLINE_RESOURCES  = ACTION_OPEN + 32;
    private static final int ACTION_EDIT_QUERY        = ACTION_OPEN + 33;
    private static final int ACTION_SELECT_ALL        = ACTION_OPEN + 34;
    private static final int ACTION_FIND_REPLACE      = ACTION_OPEN + 35;
    private static final int ACTION_FIND_NEXT         = ACTION_OPEN + 36;
    private static final int ACTION_GO_TO_LINE        = ACTION_OPEN + 37;
    private static final int ACTION_OPEN_PLAN_VIEWER  = ACTION_OPEN + 38;
    private static final int ACTION_OPEN_SPATIAL_VIEWER= ACTION_OPEN + 39;
    private static final int ACTION_NEW               = ACTION_OPEN + 40;
    private static final int ACTION_HELP_SQL_SYNTAX   = ACTION_OPEN + 41;
    private static final int ACTION_INDEX_WIZARD      = ACTION_OPEN + 42;
    private static final int ACTION_CHECK_FOR_SOFTWARE_UPDATES  = ACTION_OPEN + 43;
    private static final int ACTION_PRINT_QUERY       = ACTION_OPEN + 44;
    private static final int ACTION_SCC_GET           = ACTION_OPEN + 45;
    private static final int ACTION_SCC_CHECKOUT      = ACTION_OPEN + 46;
    private static final int ACTION_SCC_CHECKIN       = ACTION_OPEN + 47;
    private static final int ACTION_SCC_UNDO_CHECKOUT = ACTION_OPEN + 48;
    private static final int ACTION_SCC_DIFF          = ACTION_OPEN + 49;
    private static final int ACTION_SCC_PROPERTIES    = ACTION_OPEN + 50;
    private static final int ACTION_SCC_RUN           = ACTION_OPEN + 51;
    private static final int ACTION_SCC_HISTORY       = ACTION_OPEN + 52;
    private static final int ACTION_SCC_OPEN          = ACTION_OPEN + 53;
    private static final int ACTION_ADD_TO_FAVORITES  = ACTION_OPEN + 54;
    private static final int ACTION_ORGANIZE_FAVORITES= ACTION_OPEN + 55;
    private static final int ACTION_SHOW_FAVORITES    = ACTION_OPEN + 56;
    private static final int ACTION_IMPORT_FAVORITES  = ACTION_OPEN + 57;
    private static final int ACTION_EXPORT_FAVORITES  = ACTION_OPEN + 58;
    private static final int ACTION_SELECT_LINE       = ACTION_OPEN + 59;
    private static final int ACTION_SELECT_STATEMENT  = ACTION_OPEN + 60;
    private static final int ACTION_SELECT_NEXT_STATEMENT = ACTION_OPEN + 61;
    private static final int ACTION_SELECT_PREV_STATEMENT = ACTION_OPEN + 62;
    private static final int ACTION_HELP_KEYBOARD_SHORTCUTS = ACTION_OPEN + 63;
    private static final int ACTION_SINGLE_STEP       = ACTION_OPEN + 64;
    private static final int ACTION_INDENT_TEXT_LEFT  = ACTION_OPEN + 65;
    private static final int ACTION_INDENT_TEXT_RIGHT = ACTION_OPEN + 66;
    private static final int ACTION_ADD_REMOVE_DASH_COMMENT  = ACTION_OPEN + 67;
    private static final int ACTION_ADD_REMOVE_SLASH_COMMENT = ACTION_OPEN + 68;
    private static final int ACTION_SHOW_RESULTS_AS_TEXT = ACTION_OPEN + 69;
    private static final int ACTION_SHOW_RESULTS_AS_GRID = ACTION_OPEN + 70;
    private static final int ACTION_COMMIT            = ACTION_OPEN + 71;
    private static final int ACTION_ROLLBACK          = ACTION_OPEN + 72;
    private static final int ACTION_OPEN_TEXT_COMPLETER      = ACTION_OPEN + 73;
    private static final int ACTION_OPEN_PLAN_DIFF    = ACTION_OPEN + 74;
    private static final int ACTION_NEW_TAB           = ACTION_OPEN + 75;
    private static final int ACTION_CLOSE_TAB         = ACTION_OPEN + 76;
    private static final int ACTION_SELECT_PREVIOUS_TAB = ACTION_OPEN + 77;
    private static final int ACTION_SELECT_NEXT_TAB   = ACTION_OPEN + 78;
    private static final int ACTION_NEW_UNCONNECTED_TAB = ACTION_OPEN + 79;
    private static final int ACTION_OPEN_LOCKING_VIEWER = ACTION_OPEN + 80;
    private static final int ACTION_OPEN_SQLA_PROFILER = ACTION_OPEN + 81;

    /**
     * Equals 82, one past the last index, so it must always be defined from the highest ACTION_
     * constant.
     */
    private static final int NUMBER_OF_ACTIONS = ACTION_OPEN_SQLA_PROFILER + 1;

    /**
     * Action shared by a menu item and, for some commands, a toolbar button, so enabling the
     * action updates both. It keeps the untranslated command name used for dispatch apart from the
     * localized label shown to the user.
     */
    private class ISQLAction extends AbstractAction {
        int _command;
        String _text;
        String _localizedText;
        String _iconID;
        Icon _icon;

        /**
         * Used when the icon is already known, so it is passed straight to AbstractAction.
         */
        ISQLAction(int command, String text, String localizedText, Icon icon) {
            super(localizedText, icon);
            _command = command;
            _text = text;
            _localizedText = localizedText;
            _icon = icon;
        }

        /**
         * Used with an icon identifier; the icon is only looked up when getValue is first asked
         * for SMALL_ICON.
         */
        ISQLAction(int command, String text, String localizedText, String iconID) {
            super(localizedText);
            _command = command;
            _text = text;
            _localizedText = localizedText;
            _iconID = iconID;
        }

        /**
         * Dispatches on the untranslated name, so command handling in processMenu does not depend
         * on the user's language.
         */
        public void actionPerformed(ActionEvent ae) {
            processMenu(_text, ae);
        }

        /**
         * Returns the localized label; getCanonicalActionCommand compares against it to map a
         * label back to its command name.
         */
        String getText() {
            return _localizedText;
        }

        /**
         * Loads the icon lazily on the first SMALL_ICON request, trying the toolbar image first
         * and then the general image for the same identifier. Clearing the identifier afterwards
         * means the lookup runs once, so if both lookups return null the action stays without an
         * icon from then on.
         */
        public Object getValue(String key) {
            if (key.equals(Action.SMALL_ICON)) {
                if (_icon == null && _iconID != null) {
                    _icon = ISQLImages.getToolbarIcon(_iconID);
                    if (_icon == null) {
                        _icon = ISQLImages.getImageIcon(_iconID);
                    }
                    _iconID = null; // no longer needed
                }
                return _icon;
            } else {
                return super.getValue(key);
            }
        }

    }

    /**
     * One action per ACTION_ index, filled by createActions; guiFini sets the field to null when
     * the window is torn down.
     */
    private ISQLAction _action[] = new ISQLAction[NUMBER_OF_ACTIONS];     // Actions.

    /**
     * Shared placeholder icon loaded in createActions and given to every action that has no icon
     * identifier.
     */
    private static Icon _blank = null;

    /**
     * Constructs ParentFrame and creates the UI for the given connection.
     */
    ParentFrame(ISQLConnection conn, Rectangle bounds) {
        // The IO object must exist and be attached to the connection before createGUI builds the
        // first ISQLPanel for it.
        _io = GUIIO.create(this);
        isql.setIO(conn, _io);
        // Registered for the life of the window; close removes this listener again.
        Preferences.addPreferenceChangeListener(this);
        createGUI(conn, bounds);
    }

    /**
     * Reacts to the few preferences that affect already built UI; all other preference names are
     * ignored here.
     */
    public void preferenceChange(String name, Object newValue, String pluginID, ISQLConnection connection) {
        if (name.equals("autoHideTabBar")) {
            updateTabBarVisibility();
        } else if (name.equals("recallHistoryFromSelectedTab")) {
            for (Tab tab : _tabBar.getTabs()) {
                ISQLPanel panelForTab = getISQLPanelForTab(tab);
                panelForTab.getHistoryView().moveToEnd(panelForTab.getConnection());
            }
            enableToolbarButtons();
        } else if (name.equals(ISQLPreference.MAX_DISPLAYED_ROWS)) {
            for (Tab t : _tabBar.getTabs()) {
                ISQLConnection conn = getISQLPanelForTab(t).getConnection();
                if (conn != null) {
                    ((ISQLConnectionImpl) conn).updateCachedPreferences();
                }
            }
        }
    }

    /**
     * Returns 0 before the tab bar exists and after guiFini has destroyed it and set the field to
     * null.
     */
    int getTabCount() {
        if (_tabBar != null) {
            return _tabBar.getTabs().length;
        } else {
            return 0;
        }
    }

    /**
     * A panel with no entry has never been disabled, so its tally is 0. The map holds panels
     * weakly, so released panels drop out on their own.
     */
    private int getDisabledCount(ISQLPanel panel) {
        Integer count = _disabledCountMap.get(panel);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    private void setDisabledCount(ISQLPanel panel, int count) {
        _disabledCountMap.put(panel, count);
    }

    /**
     * The IO created for this window in the constructor.
     */
    IO getIO() {
        return _io;
    }

    /**
     * Returns null while no tab is selected, for example right after the selected tab has been
     * closed.
     */
    ISQLConnection getConnection() {
        if (_isqlPanel == null) {
            return null;
        }
        return _isqlPanel.getConnection();
    }
    /**
     * Set the connection for the selected tab of this window.
     */
    void setConnection(ISQLConnection conn) {
        // A null connection is passed on to the panel but is not given the window's IO.
        if (conn != null) {
            isql.setIO(conn, _io);
        }
        _isqlPanel.setConnection(conn);
        // Refreshes the database chooser, post-login handling and toolbar state for the new
        // connection.
        notifyConnectionChanged();
    }

    /**
     * Returns whether a connection is currently loaded in one of this window's tabs.
     */
    boolean containsConnection(ISQLConnection conn) {
        // Connections are compared by identity, not equals, so only the same object counts as held
        // by this window.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the tab that has <code>conn</code> as the connection.
     */
    Tab getTabForConnection(ISQLConnection conn) {
        // Returns the first tab whose panel holds exactly this connection object, or null when no
        // tab does.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Select the tab in this ParentFrame that has a connection with the given name.
     */
    boolean activateNamedConnection(String name) {
        // Names match without regard to case, and a null name matches only a connection whose name
        // is also null. Tabs without a connection are skipped; for example "Demo" selects a tab
        // whose connection is named "demo".
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            ISQLConnection conn = p.getConnection();
            if (conn != null) {
                String tabName = conn.getName();
                if ((tabName == null && name == null) || (tabName != null && name != null && tabName.equalsIgnoreCase(name))) {
                    _tabBar.setSelectedTab(t);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Selects the first tab whose panel file equals f; when no tab matches, the selection stays as
     * it was. f must not be null, because equals is called on it.
     */
    void activateTabWithFile(File f) {
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (f.equals(p.getFileName())) {
                _tabBar.setSelectedTab(t);
                break;
            }
        }
    }


    /**
     * Notifies this frame that a connection has been opened. If one of this frame's tabs holds
     * the connection, the tab is updated to reflect it.
     */
    boolean notifyConnectionOpened(ISQLConnection conn) {
        // For the selected tab the frame title and toolbar are refreshed, while a background tab
        // only gets its tab text and icon updated. In both cases the text completer is given the
        // opened connection.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                p.refreshHistoryShowComboBox();
                p.getTextComponent().resetTextCompleter(conn);// Sets the TextProvider for the text completer.
                if (p == _isqlPanel) {
                    setWindowTitle();
                    enableToolbarButtons();
                } else {
                    configureTabForISQLPanel(t, p);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies this frame that a connection has been closed. If one of this frame's tabs holds
     * the connection, the tab discards it.
     */
    boolean notifyConnectionClosed(ISQLConnection conn) {
        // The panel drops its connection and the completer loses its provider; toolbar state is
        // refreshed only when the affected tab is the selected one.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                p.discardConnection();
                p.getTextComponent().resetTextCompleter(null);
                if (_tabBar.getSelectedTab() == t) {
                    enableToolbarButtons();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Goes through handleCloseTab, so if the matching tab is the last one the whole window may be
     * closed after the usual confirmations.
     */
    boolean closeUIForConnection(ISQLConnection conn) {
        for (Tab t : _tabBar.getTabs()) {
            if (getISQLPanelForTab(t).getConnection() == conn) {
                handleCloseTab(t);
                return true;
            }
        }
        return false;
    }

    /**
     * Matches names the same way as activateNamedConnection but returns the connection instead of
     * selecting its tab.
     */
    ISQLConnection findConnectionByName(String name) {
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            ISQLConnection conn = p.getConnection();
            if (conn != null) {
                String tabName = conn.getName();
                if ((tabName == null && name == null) || (tabName != null && name != null && tabName.equalsIgnoreCase(name))) {
                    return conn;
                }
            }
        }
        return null;
    }

    /**
     * Discards the connection of every tab, then recomputes Connect/Disconnect enablement for the
     * selected tab.
     */
    void closeAllConnections() {
        for (Tab t : _tabBar.getTabs()) {
            getISQLPanelForTab(t).discardConnection();
        }
        enableToolbarButtons();
    }

    /**
     * This method ensures that a plugin connection is established in the current tab, possibly disconnecting
     * existing connections.
     */
    void openConnection(final ISQLPlugin plugin, final String connectionString) {
        // If this frame's connection is open, close it before connecting.
        ISQLConnection conn = _isqlPanel.getConnection();
        // An open connection is disconnected first through a callback, so openConnection2 runs
        // once the disconnect step has reported back, whatever boolean it passes.
        if (conn != null && conn.isConnected()) {
            _isqlPanel.handleDisconnect(new BooleanCallback() {
                public void booleanCallback(boolean b) {
                    openConnection2(plugin, connectionString);
                }
            });
        } else {
            openConnection2(plugin, connectionString);
        }
    }

    /**
     * Loads the favorite's saved connection string into the plugin's connection info before
     * connecting the window with it.
     */
    private void openConnection2(ISQLPlugin plugin, String connectionString) {
        AbstractConnectionInfo info = plugin.getConnectionInfo();
        // By calling deserialize, the object understands all the current values, like password.
        info.deserialize(connectionString);
        // However, if the user has selected not to save the password with the favorites, null it out here.
        if (Preferences.getBoolean("allowPasswordsInFavorites") == false) {
            // With the "allowPasswordsInFavorites" preference off, any stored password is dropped
            // so the connection prompt has to supply one.
            info.setPassword(null);
        }

        // Connect the frame and set window caption.
        WindowManager.getWindowManager().connectFrameUsingConnectionInfo(this, plugin, info);

        // Once we know the connection succeeded, do more setup.
        if (_isqlPanel.getConnection().isConnected()) {
            // Extra setup runs only after a successful connect; on failure the panel is left as it
            // is.
            _isqlPanel.doPostConnectionHousekeeping();
        }
    }

    /**
     * Reads the selected tab's connection, so it assumes that tab has a connection object.
     */
    void notifyConnectionChanged() {
        ISQLConnection conn = _isqlPanel.getConnection();
        int databaseType = conn.getDatabaseType();
        // DB_ASE connections get the database chooser filled and shown; other types hide it.
        if (databaseType == ISQLConnection.DB_ASE) {
            fillDBNames(conn);
            _dbComboBox.setVisible(true);
        } else {
            _dbComboBox.setVisible(false);
            // Post-login procedures run only in GUI mode without the quiet option, and only for
            // DB_ASA or DB_IQ connections.
            if (isql.options.useGUI && !isql.options.quiet && (databaseType == ISQLConnection.DB_ASA || databaseType == ISQLConnection.DB_IQ)) {
                // Execute any post-login procedures (PLPs) for the current connection.
                PostLoginProcedureHandler.execute((ISQLConnectionImpl) conn);
            }
        }
        enableToolbarButtons();
    }

    /**
     * Enable or disable the UI for a given connection.
     * A tally is kept of the number of times the UI was disabled. The tally is incremented on a disable call
     * and decremented on an enable call, but the UI is only disabled when the tally is zero and is only enabled
     * when it comes down from one to zero.
     */
    boolean enableUIForConnection(ISQLConnection conn, boolean enable) {
        // Returns false without any change when no tab holds this connection.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                enableUI(p, enable);
                return true;
            }
        }
        return false;
    }

    /**
     * Example: disable, disable, enable, enable moves the tally 0→1 (panel disabled), 1→2 (no
     * change), 2→1 (still disabled), 1→0 (panel enabled). An extra enable at 0 keeps the tally at
     * 0 and calls enablePanel again.
     */
    private void enableUI(ISQLPanel isqlPanel, boolean enable) {
        boolean setupToolBar = false;
        int disableCount = getDisabledCount(isqlPanel);
        if (enable == true) {
            if (disableCount != 0) {
                disableCount--;
            }
            if (disableCount == 0) {
                isqlPanel.enablePanel();
                setupToolBar = true;
            }
        } else {
            if (disableCount == 0) {
                isqlPanel.disablePanel();
                setupToolBar = true;
            }
            disableCount++;
        }
        // The tally is written back even when it did not change, which records 0 for a panel that
        // was never disabled.
        setDisabledCount(isqlPanel, disableCount);
        if (setupToolBar) {
            enableToolbarButtons();
        }
    }

    /**
     * Updates the title shown for the tab that holds the given connection.
     */
    boolean notifyCurrentUserChanged(ISQLConnection conn) {
        // Wraps the matching panel in an ISQLEvent so updateWindowTitle can tell a selected tab,
        // which changes the frame title, from a background tab, which only changes its tab text.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                updateWindowTitle(new ISQLEvent(p));
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the ISQLPanel that contains the editor, so cursor moves in background tabs do not
     * overwrite the status bar.
     */
    void updateCursorLocation(JTextComponent sourceComponent, int line, int column) {
        ISQLPanel sourceISQLPanel = (ISQLPanel) SwingUtilities.getAncestorOfClass(ISQLPanel.class, sourceComponent);
        if (sourceISQLPanel != null && sourceISQLPanel == _isqlPanel) {
            _statusBar.setCursorLocation(line, column);
        }
    }

    /**
     * Messages for connections of background tabs are dropped; tabSelected later asks the newly
     * selected panel to restore its own message.
     */
    void updateStatusMessage(ISQLConnection connection, Icon messageIcon, String message) {
        if (_isqlPanel != null && connection == _isqlPanel.getConnection()) {
            _statusBar.setStatusMessage(messageIcon, message);
        }
    }

    /**
     * Resets the message to a single space rather than removing the message area, and only for the
     * selected tab's connection.
     */
    void clearStatusMessage(ISQLConnection connection) {
        if (_isqlPanel != null && connection == _isqlPanel.getConnection()) {
            _statusBar.setStatusMessage(null, " ");
        }
    }

    /**
     * Elapsed time is shown only when the connection belongs to the selected tab.
     */
    void setExecutionTimeStatusMessage(ISQLConnection connection, int hours, int minutes, int seconds) {
        if (_isqlPanel != null && _isqlPanel.getConnection() == connection) {
            _statusBar.setExecutionTimeMessage(hours, minutes, seconds);
        }
    }

    /**
     * tabSelected also clears this message, because the time belonged to the previous tab.
     */
    void clearExecutionTimeStatusMessage(ISQLConnection connection) {
        if (_isqlPanel != null && _isqlPanel.getConnection() == connection) {
            _statusBar.clearExecutionTimeMessage();
        }
    }

    /**
     * With no source control provider the indicator is hidden and the panel is not asked for its
     * state.
     */
    void updateSourceControlIndicator() {
        // Only show the indicator when source control is available.
        if  (WindowManager.getWindowManager().getSCC() != null) {
            _statusBar.setSourceControlIndicatorVisible(true);
            _isqlPanel.updateSourceControlIndicator();
        } else {
            _statusBar.setSourceControlIndicatorVisible(false);
        }
    }

    /**
     * Updates from background panels are ignored; tabSelected asks the new panel to refresh the
     * indicator itself.
     */
    void setSourceControlIndicator(ISQLPanel p, int state) {
        if (_isqlPanel == p) {
            _statusBar.setSourceControlIndicator(state);
        }
    }

    /**
     * Save the position of the SplitPane divider.
     */
    private void saveSplitBarPosition() {
        // A value of -1 means the panel has no divider position to report, so the stored
        // preference is left unchanged.
        int div = _isqlPanel.getSplitBarPosition();
        if (div != -1) {
            Preferences.setInteger("mainSplitBarPosition", div);
        }
    }
    /**
     * Save the window state and, if the window is in its normal state, its bounds.
     */
    private void saveWindowPosition() {
        // Save the current window size and position.
        int state = getExtendedState();
        // The state is always stored, but the bounds only when the window is NORMAL, so a
        // maximized or iconified size never replaces the saved normal bounds.
        Preferences.setInteger("windowState", state);
        if (state == NORMAL) {
            Preferences.setRectangle("windowPosition", getBounds());
        }
    }

    /**
     * Handle the cleanup of the window.
     */
    private void guiFini() {
        // Tears down the frame in an order that matters: preferences are captured from live
        // components first, child windows are asked to close, then the UI pieces are destroyed and
        // the frame unregisters from the WindowManager.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);

        saveWindowPosition();
        saveSplitBarPosition();

        // The favorites width is stored only while the side is visible, because the divider
        // location of a collapsed side would not be a useful width.
        boolean isVisible = _splitPane.isLeftComponentVisible();
        Preferences.setBoolean("showFavorites", isVisible);
        if (isVisible) {
            Preferences.setInteger("favoritesWidth", _splitPane.getDividerLocation());
        }

        // Remove this listener.
        removeWindowListener(this);

        // Close all PlanFrames which have this window as the parent.
        PlanFrame[] frames = PlanFrame.getAllPlanFrames();
        // Each plan frame owned by this window gets a WINDOW_CLOSING event posted on the event
        // queue, so it runs its own closing handling later instead of being disposed here.
        for (PlanFrame frame : frames) {
            if (frame.getParent() == this) {
                WindowEvent we = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(we);
            }
        }

        // Close all SpatialFrames which have this window as the parent.
        SpatialFrame[] spatialFrames = SpatialFrame.getAllSpatialFrames();
        // Spatial frames owned by this window are closed the same way as the plan frames above.
        for (SpatialFrame frame : spatialFrames) {
            if (frame.getParent() == this) {
                WindowEvent we = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(we);
            }
        }
        // After this the tab bar is null, so getTabCount returns 0 and later methods that walk the
        // tabs cannot be used.
        if (_tabBar != null) {
            _tabBar.destroy();
            _tabBar = null;
        }
        // Saves preferences after the window position, split position and favorites settings above
        // have been stored.
        Preferences.save();

        if (_menuItemActionTable != null) {
            _menuItemActionTable.clear();
            _menuItemActionTable = null;
        }

        // Destroy popup menus in the favorites side bar.
        if (_favoritesSidebar != null) {
            _favoritesSidebar.destroy();
            _favoritesSidebar = null;
        }

        // Destroy the dynamic menus.
        JMenuBar mb = getJMenuBar();
        // Each top-level menu stops sending menu events to this frame, and DynamicMenu instances
        // are asked to destroy themselves.
        if (mb != null) {
            int i = mb.getComponentCount();
            for (int k = 0; k < i; k++) {
                Component menu = mb.getComponent(k);
                if (menu instanceof DynamicMenu) {
                    ((DynamicMenu) menu).destroy();
                }
                if (menu instanceof JMenu) {
                    ((JMenu) menu).removeMenuListener(this);
                }
                menu = null;
            }
            mb = null;
        }

        // Clean up the status bar
        if (_statusBar != null) {
            _statusBar.destroy();
            _statusBar = null;
        }

        // Drops the actions and detaches this frame from the favorites panel and database chooser
        // so they do not keep the frame reachable.
        _action = null;
        _favoritesPanel.removeCloseListener(this);
        _favoritesPanel = null;
        _dbComboBox.removeActionListener(this);
        _dbComboBox = null;
        _toolbar = null;

        // Remove the components of the frame so that they don't keep it alive.
        setJMenuBar(null);
        // Removes the frame's components so they do not keep it alive.
        DialogUtils.removeComponents(this);

        // Remove this frame from the WindowManager.
        WindowManager.notifyFrameClosed(this);
    }

    /**
     * Setup ISQLFrame.
     */
    private void createGUI(ISQLConnection conn, Rectangle bounds) {

        // Gives the platform several icon sizes to choose from for the title bar and task
        // switcher.
        ArrayList<Image> windowIcons = new ArrayList<>();
        windowIcons.add(ISQLImages.getImage("dbisql32.png"));
        windowIcons.add(ISQLImages.getImage("dbisql64.png"));
        windowIcons.add(ISQLImages.getImage("isql16")); // For windows.
        setIconImages(windowIcons);

        // The caption is set with no panel yet, which yields the plain application title.
        setBounds(bounds);
        setWindowCaption(null);

        // The sidebar shows the favorites list held by Preferences.
        _favoritesSidebar = new FavoritesSidebar(Preferences.getFavorites());

        JPanel sidePanel = new JPanel(new BorderLayout());
        sidePanel.setOpaque(false);
        sidePanel.add(_favoritesSidebar, BorderLayout.CENTER);
        sidePanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

        // The favorites tree scrolls inside a titled panel whose close button is routed to
        // closeRequested.
        JScrollPane favoritesScrollingPane = new JScrollPane(sidePanel);
        _favoritesPanel = new SybTitledPanel(favoritesScrollingPane, ISQLResource.getISQLString(GeneralResources.getName(), "FAVORITES_SIDEBAR_TITLE"));
        _favoritesPanel.addCloseListener(this);

        _tabBar = new TabBar(false);
        _tabBar.addTabBarListener(this);
        // Adds a 3-pixel bottom band in the control colour under the tab bar's own border.
        _tabBar.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 3, 0, SystemColor.control),
                _tabBar.getBorder()));

        // The SybCardLayoutPanel holds the different ISQLPanel for each tab as cards.
        _tabBarCardLayoutPanel = new SybCardLayoutPanel();

        // The background is the control colour tinted 15% towards the dark shadow colour.
        JPanel tabBarPanel = new JPanel(new GridBagLayout());
        tabBarPanel.setBackground(UIUtils.tint(SystemColor.control, SystemColor.controlDkShadow, 0.15f));
        // Row 0 holds the tab bar stretched horizontally; row 1 holds the card panel, which takes
        // all remaining space.
        tabBarPanel.add(_tabBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        tabBarPanel.add(_tabBarCardLayoutPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        _isqlPanel = new ISQLPanel(this, conn);
        _isqlPanel.addISQLListener(this);
        // Relies on the new tab bar already holding one tab, which becomes the first panel's tab.
        Tab[] tabs = _tabBar.getTabs();
        configureTabForISQLPanel(tabs[0], _isqlPanel);
        // Deferred until createGUI has returned, because enableToolbarButtons reads _action and
        // _dbComboBox, which are only created further down.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _isqlPanel.getHistoryView().moveToEnd(_isqlPanel.getConnection());
                enableToolbarButtons();
            }
        });
        // The card is named from the tab, so tabSelected can show it with the same name.
        _tabBarCardLayoutPanel.addCard(_isqlPanel, getCardNameForTab(tabs[0]));

        _splitPane = new CollapsingSplitPane(JSplitPane.HORIZONTAL_SPLIT, _favoritesPanel, tabBarPanel);
        // The favorites side starts at the saved width and is collapsed when "showFavorites" is
        // false.
        _splitPane.setDividerLocation(Preferences.getInteger("favoritesWidth"));
        if (Preferences.getBoolean("showFavorites") == false) {
            _splitPane.hideLeftComponent();
        }
        getContentPane().add(_splitPane);

        // Order matters: the menu bar and toolbar read _action, the toolbar creates _dbComboBox,
        // and the status bar must exist before the editor reports its status.
        createActions();
        createMenuBar();
        createToolBar();
        createStatusBar();
        _isqlPanel.getTextComponent().updateStatusBarInformation();

        // Closing is handled by windowClosing, which closes the frame only if isOKToClose allows
        // it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(this); // Need to handle destruction internally.

        // Hides the single tab when the auto-hide preference is on.
        updateTabBarVisibility();

        // intercept key events to handle global hotkeys like CTRL+[1-9] for the query results tabs
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }
    
    /**
     * Intercepts key events to allow global hotkeys: CTRL+[1-9] for the query results tabs and
     * CTRL+PAGE_DOWN / CTRL+PAGE_UP for switching tabs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        
        // make sure this method is only invoked if this window is focused...
        if (!this.isActive()) {
            // The dispatcher is registered globally, so inactive windows return false and leave
            // the key to the window that is actually active.
            return false;
        }
        
        boolean consumeKeyEvent = false;
        int keyCode = e.getKeyCode();
        
        // If the user has pressed CTRL+[1-9] then we need to select the corresponding Query Results Tab.
        if (e.isControlDown() && (keyCode >= KeyEvent.VK_1 && keyCode <= KeyEvent.VK_9)) {
            // Example: Ctrl+1 gives index 0 and Ctrl+9 gives index 8. Both the press and the
            // release of the combination are consumed.
            if (_isqlPanel != null) {                           
                int index = keyCode - KeyEvent.VK_1; // Adjust the index so that VK_1 triggers the tab at index 0.
                _isqlPanel.setSelectedResultSetTab(index);
            }
            consumeKeyEvent = true;
        } else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN && e.isControlDown()) {
            // Only the press switches tabs, but the release is also consumed so the editor never
            // sees half of the shortcut.
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                selectNextTab();
            }
            consumeKeyEvent = true;
        } else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP && e.isControlDown()) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                selectPreviousTab();
            }
            consumeKeyEvent = true;
        }

        // A consumed global key is not passed on, so it doesn't also trigger actions in the editor.
        return consumeKeyEvent;
    }

    /**
     * Does nothing when no tab shows the panel.
     */
    void setNeedsAttention(ISQLPanel panel, boolean attention) {
        Tab t = getTabForISQLPanel(panel);
        if (t != null) {
            _tabBar.setTabNeedsAttention(t, attention);
        }
    }

    /**
     * Compares the panel against the one stored in the selected tab's user data.
     */
    boolean isSelectedISQLPanel(ISQLPanel panel) {
        Tab t = _tabBar.getSelectedTab();

        return getISQLPanelForTab(t) == panel;
    }

    /**
     * Selects the next tab from the keyboard and focuses its editor.
     */
    private void selectNextTab() {
        // _isqlPanel is read after the switch so focus goes to the editor of the tab now selected.
        _tabBar.keySelectNextTab(_tabBar.getSelectedTab());
        _isqlPanel.getTextComponent().requestFocusInWindow();
    }

    /**
     * Selects the previous tab from the keyboard and focuses its editor.
     */
    private void selectPreviousTab() {
        _tabBar.keySelectPreviousTab(_tabBar.getSelectedTab());
        _isqlPanel.getTextComponent().requestFocusInWindow();
    }

    /**
     * Updates the visibility of the tab bar. When the auto-hide preference is set, the tab bar is
     * hidden while there is only a single tab.
     */
    private void updateTabBarVisibility() {
        // With auto-hide on, one tab hides the bar and two or more show it; with auto-hide off it
        // is always visible.
        if (Preferences.getBoolean("autoHideTabBar")) {
            if (_tabBar.getTabCount() == 1) {
                _tabBar.setVisible(false);
            } else {
                _tabBar.setVisible(true);
            }
        } else {
            _tabBar.setVisible(true);
        }
    }

    /**
     * Returns whether the tab bar (the component with the collection of tabs) is visible or not.
     */
    boolean isTabBarVisible() {
        // Reports the bar's own visibility, which updateTabBarVisibility controls.
        return _tabBar.isVisible();
    }

    /**
     * Sets the text, icon and user data of the tab to match the given ISQLPanel.
     */
    private void configureTabForISQLPanel(Tab t, ISQLPanel panel) {
        // Falls back to the localized untitled text when the panel has no title.
        String text = panel.getWindowTitle();
        if (text == null) {
            text = ISQLResource.getISQLString(GeneralResources.getName(), "UNTITLED_TAB_TEXT");
        }

        // Create our icon to use if we can find it, or null.
        Icon icon = null;
        // Connected tabs show the plugin's 16-pixel image, tabs with a disconnected connection
        // show the favorites-file icon, and tabs with no connection object show no icon.
        ISQLConnection conn = panel.getConnection();
        if (conn != null) {
            if (conn.isConnected()) {
                ISQLConnectionImpl connImpl = (ISQLConnectionImpl) conn;
                ISQLPlugin plugin = connImpl.getPlugin();
                if (plugin != null) {
                    Image img = plugin.getPluginImage(16);
                    // An image that already implements Icon is used directly; otherwise it is
                    // wrapped in an ImageIcon.
                    if (img instanceof Icon) {
                        icon = (Icon) img;
                    } else {
                        icon = new ImageIcon(img);
                    }
                }
            } else {
                icon = ISQLImages.getImageIcon("favorites_file16");
            }
        }
        
        t.setTextAndIcon(text, icon);
        // The user data links the tab to its panel; getISQLPanelForTab and getTabForISQLPanel
        // depend on every tab having been configured here.
        t.setUserData(new TabUserData(panel));
        // The locking indicator depends on the selected tab's plugin, so it is recomputed whenever
        // a tab is configured.
        updateLockingIndicator();
    }

    /**
     * Per-tab data stored on a Tab so the tab can be mapped back to its panel.
     */
    private static class TabUserData {
        ISQLPanel isqlPanel = null;

        TabUserData(ISQLPanel panel) {
            isqlPanel = panel;
        }
    }

    /**
     * The card name is the tab's hash code in hexadecimal; for example a hash code of 0x1b6d3586
     * gives "1b6d3586". The same tab must yield the same name when its card is added, selected and
     * removed.
     */
    private String getCardNameForTab(Tab t) {
        return Integer.toHexString(t.hashCode());
    }
    /**
     * Assumes the tab's user data was set by configureTabForISQLPanel; an unconfigured tab fails
     * with a null or cast error.
     */
    private ISQLPanel getISQLPanelForTab(Tab t) {
        return ((TabUserData) t.getUserData()).isqlPanel;
    }

    /**
     * Returns the tab that shows the given panel, or null if there is none.
     */
    private Tab getTabForISQLPanel(ISQLPanel panel) {
        // Compares panels by identity and returns null when no tab shows the panel.
        for (Tab t : _tabBar.getTabs()) {
            if (((TabUserData) t.getUserData()).isqlPanel == panel) {
                return t;
            }
        }
        return null;
    }

    /**
     * Adds a new tab to the tab bar.
     * Returns whether successful or not, based on some preconditions.
     */
    boolean addUnconnectedTab() {
        // At 100 tabs an error dialog is shown and no tab is added.
        if (_tabBar.getTabCount() == 100) {
            // Give a message.
            SybOptionPane.showMessageDialog(this, ISQLResource.getISQLString(ErrorMessages.getName(), "TOO_MANY_TABS"), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Every new tab starts with its own fresh, unconnected connection object.
        ISQLConnection conn = new ISQLConnectionImpl();
        ISQLPanel newPanel = new ISQLPanel(this, conn);
        newPanel.addISQLListener(this);
        // The tab is created with empty text and no icon, then filled in from the panel.
        Tab tab = _tabBar.addTab("", null);
        configureTabForISQLPanel(tab, newPanel);
        newPanel.getHistoryView().moveToEnd(conn);
        // The card is added before selection so the selection handling can find it by name.
        _tabBarCardLayoutPanel.addCard(newPanel, getCardNameForTab(tab));
        // tabAddButtonClicked relies on this selection having made the new panel the current
        // _isqlPanel.
        _tabBar.setSelectedTab(tab);
        updateTabBarVisibility();
        // True only when the tab was actually added.
        return true;
    }

    /**
     * Adds a new tab when the plus icon is clicked in the TabBar and, unless the hints say otherwise,
     * starts connecting it using the current tab's connection information.
     */
    public boolean tabAddButtonClicked(TabBar tabBar, int modifiers) {
        // Stores the current tab's editor/results divider before the new panel is created.
        saveSplitBarPosition();
        // Captured before addUnconnectedTab, which changes _isqlPanel to the new tab's panel.
        ISQLConnectionImpl conn = (ISQLConnectionImpl) _isqlPanel.getConnection();
        if (addUnconnectedTab()) {
            // With Ctrl held the new tab is left unconnected; NEW_UNCONNECTED_TAB passes CTRL_MASK
            // to get this.
            if ((modifiers & ActionEvent.CTRL_MASK) == 0) {
                // Copies the previous tab's plugin and connection info into the new tab's
                // connection so the connect step starts from the same settings.
                if (conn != null) {
                    AbstractConnectionInfo ci = conn.getConnectionInfo();
                    ISQLPlugin pi = conn.getPlugin();
                    ((ISQLConnectionImpl) _isqlPanel.getConnection()).setConnectionInfo(pi, ci);
                }
                // The connect step runs even when the previous tab had no connection to copy from.
                _isqlPanel.handleConnect();
            }
        }
        // Always reports success to the tab bar, even when the tab limit stopped the add.
        return true;
    }

    /**
     * Order matters: the panel and card switch first, the status bar is cleared and then refilled
     * by the new panel, then focus, title and toolbar follow.
     */
    public boolean tabSelected(TabBar tabBar, Tab oldTab, Tab newTab) {
        _isqlPanel = getISQLPanelForTab(newTab);
        _tabBarCardLayoutPanel.setSelectedCard(getCardNameForTab(newTab));
        _statusBar.clearExecutionTimeMessage();
        _statusBar.setStatusMessage(null, " ");
        _isqlPanel.refreshStatusBarMessage();
        _isqlPanel.updateSourceControlIndicator();
        updateLockingIndicator();
        SQLTextComponent stc = _isqlPanel.getTextComponent();
        stc.requestFocusInWindow();
        stc.updateStatusBarInformation();
        setWindowTitle();
        enableToolbarButtons();
        // enableToolbarButtons has already set the chooser's visibility for the new tab, so the
        // list is refreshed only when that tab uses it.
        if (_dbComboBox.isVisible()) {
            refreshDatabaseList(_isqlPanel.getConnection());
        }
        return true;
    }

    /**
     * Returns false when isOKToClose refuses, which keeps the tab open.
     */
    public boolean tabClosing(TabBar tabBar, Tab tab) {
        if (!isOKToClose(tab)) {
            return false;
        }
        return true;
    }

    /**
     * The panel is removed from the cards, detached and released; if it was the selected panel,
     * _isqlPanel becomes null until another tab is selected.
     */
    public void tabClosed(TabBar tabBar, Tab tab) {
        ISQLPanel panel = getISQLPanelForTab(tab);
        _tabBarCardLayoutPanel.remove(panel);
        panel.removeISQLListener(this);
        panel.release();
        if (panel == _isqlPanel) {
            _isqlPanel = null;
        }
        updateTabBarVisibility();
    }

    /**
     * Pinning needs no frame-level handling.
     */
    public void tabPinned(TabBar tabBar, Tab tab) {
    }

    public void tabUnpinned(TabBar tabBar, Tab tab) {
    }

    /**
     * Updates the locking indicator to match whether plugin supports locking,
     * and whether locking is enabled for the current tab.
     */
    void updateLockingIndicator() {
        // Also called from configureTabForISQLPanel while createGUI runs, before the status bar
        // exists, so it must tolerate a null status bar.
        if (_statusBar == null || _isqlPanel == null) {
            return;
        }
        boolean isLockingEnabled = false;
        ISQLPlugin plugin = null;
        ISQLConnectionImpl conn = (ISQLConnectionImpl) _isqlPanel.getConnection();
        if (conn == null) {
            isLockingEnabled = false;
        } else {
            plugin = conn.getPlugin();
            // The indicator is shown only when the connection has a plugin and that plugin
            // supports locking.
            isLockingEnabled = plugin != null && plugin.supportsLocking();
        }
        _statusBar.setLockingIndicatorVisible(isLockingEnabled);
        if (isLockingEnabled && plugin != null) {
            try {
                // A busy connection is not queried, so the previous lock count stays on display.
                if (!conn.isBusy()) {
                    Connection jdbcConn = conn.getJDBCConnection();
                    if (jdbcConn != null) {
                        // The plugin counts locked tables over the JDBC connection, and the count
                        // is shown with the indicator enabled.
                        int tableCount = plugin.getLockedTableCount(jdbcConn);
                        _statusBar.setLockCount(tableCount);
                        _statusBar.setLockingIndicatorEnabled(true, null);
                    } else { // Connection is null.
                        // Without a JDBC connection the indicator is disabled with an empty
                        // message.
                        _statusBar.setLockingIndicatorEnabled(false, "");
                    }
                }
            } catch (SQLException e) {
                // A query failure disables the indicator and uses the formatted SQL error as its
                // message.
                _statusBar.setLockingIndicatorEnabled(false, isql.formatSQLExceptionMessage(e));
            }
        }
    }

    /**
     * Set the value of the locking indicator.
     */
    void setLockingIndicatorEnabled(boolean b, String s) {
        // Ignored until the status bar exists and after guiFini has cleared it.
        if (_statusBar != null) {
            _statusBar.setLockingIndicatorEnabled(b, s);
        }
    }

    /**
     * Recomputes enablement for the selected tab only; returns early when no tab is selected.
     */
    void enableToolbarButtons() {
        if (_isqlPanel == null) {
            return;
        }
        ISQLConnection conn = _isqlPanel.getConnection();
        // Connect is enabled with no connection or a disconnected one, and Disconnect is exactly
        // the opposite, so only one of the pair is ever enabled.
        boolean setEnabled = (conn == null) || (conn.isConnected() == false);
        _action[ACTION_CONNECT].setEnabled(setEnabled);
        _action[ACTION_DISCONNECT].setEnabled(!setEnabled);

        setEnabled = _isqlPanel.shouldEnableMenu("Previous SQL");
        _action[ACTION_PREVIOUS_SQL].setEnabled(setEnabled);

        setEnabled = _isqlPanel.shouldEnableMenu("Next SQL");
        _action[ACTION_NEXT_SQL].setEnabled(setEnabled);

        setEnabled = _isqlPanel.shouldEnableMenu("Execute");
        _action[ACTION_EXECUTE].setEnabled(setEnabled);

        setEnabled = _isqlPanel.shouldEnableMenu("Execute Selection");
        _action[ACTION_EXECUTE_SELECTION].setEnabled(setEnabled);

        // The database chooser appears only for a connected DB_ASE connection whose driver type is
        // JCONNECT.
        boolean displayDatabaseButton = _isqlPanel.getConnection() != null && _isqlPanel.getConnection().isConnected()
                && _isqlPanel.getConnection().getDatabaseType() == ISQLConnection.DB_ASE && _isqlPanel.getConnection().getDriverType() == DriverType.JCONNECT;
        _dbComboBox.setVisible(displayDatabaseButton);
        if (displayDatabaseButton) {
            // setEnabled still holds the "Execute Selection" result here, so the chooser is
            // enabled exactly when Execute Selection is.
            _dbComboBox.setEnabled(setEnabled);
            // If we're disabling it, take out the listener so we don't get events.
            if (setEnabled == false) {
                // A disabled chooser stops sending events to this frame; fillDBNames attaches the
                // listener again on the next refill.
                _dbComboBox.removeActionListener(this);
            }
        }

        // Stop is usually enabled only while something runs; processMenu also disables it as soon
        // as it is pressed.
        setEnabled = _isqlPanel.shouldEnableMenu("Stop");
        _action[ACTION_STOP].setEnabled(setEnabled);

        // Update the toolbar, so changes take effect immediately.
        if (_toolbar != null) {
            // Requests an immediate repaint so the new button states show at once.
            _toolbar.repaint(0);
        }
    }

    /**
     * Updates the tab indicator to show whether the tab is busy.
     */
    void setBusyIndicator(ISQLConnection conn, boolean state) {
        // Ignored for connections that no tab in this window holds.
        Tab t = getTabForConnection(conn);
        if (t != null) {
            t.setBusy(state);
        }
    }

    /**
     * Only database chooser events are handled; other sources are ignored.
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == _dbComboBox) {
            String dbname = _dbComboBox.getSelectedItem().toString();

            try {
                // Switches the connection's current database and tells listeners about the change.
                _isqlPanel.getConnection().setCatalog(dbname);
                isql.notifyDatabaseSelected(_isqlPanel.getConnection(), dbname);
            } catch (java.sql.SQLException e) {
                // On failure the chooser is set back to the database the connection still uses.
                Dbg.printlnEx(e, "Could not set database to " + dbname);
                // Revert the combo back to the database that was in use.
                _dbComboBox.setSelectedItem(_isqlPanel.getConnection().getCatalog());
            }
        }
    }

    /**
     * Fills in the list of database names for the database drop-down. The current database
     * is used to indicate the selection.
     */
    void fillDBNames(ISQLConnection connection) {
        // The listener is removed while the list is refilled so that clearing, adding and
        // selecting items does not call setCatalog.
        _dbComboBox.removeActionListener(this);
        ArrayList<String> databases = connection.getDatabaseNames();
        _dbComboBox.removeActionListener(this);
        _dbComboBox.removeAllItems();
        for (String db : databases) {
            _dbComboBox.addItem(db);
        }
        // Selects the connection's current database in the list, but only when that connection
        // belongs to the selected tab.
        setDBName(connection, connection.getCatalog());
        _dbComboBox.addActionListener(this);
    }

    /**
     * Changes text in dbCombo and updates listener.
     */
    boolean setDBName(ISQLConnection conn, String value) {
        // Returns true whenever a tab holds the connection; the chooser and title change only if
        // that tab is selected.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                if (p == _isqlPanel) {
                    _dbComboBox.setSelectedItem(value);
                    setWindowTitle();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the database list if one of this frame's tabs holds the connection.
     */
    boolean notifyDatabaseListChanged(ISQLConnection conn) {
        // Returns false without refreshing when no tab holds the connection.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                refreshDatabaseList(conn);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Skips the refill before the toolbar has created the chooser and after guiFini has cleared
     * it.
     */
    private void refreshDatabaseList(ISQLConnection conn) {
        if (_dbComboBox != null) {
            fillDBNames(conn);
        }
    }

    /**
     * Initialize actions for the display.
     */
    private void createActions() {
        // Table row binding an action index to its untranslated name and optional icon identifier.
        class ActionInfo {
            int index;
            String text;
            String iconID;

            ActionInfo(int a, String t, String i) {
                index = a;
                text = t;
                iconID = i;
            }
        }
        // Each entry names its index explicitly, so the order here does not matter, but all 82
        // indexes must appear.
        ActionInfo txt[] = {
                // File menu actions
                new ActionInfo(ACTION_NEW, "New", "new"),
                new ActionInfo(ACTION_NEW_WINDOW, "NEW_WINDOW", null),
                new ActionInfo(ACTION_OPEN, "Open...", "open"),
                new ActionInfo(ACTION_CLOSE_WINDOW, "CLOSE_WINDOW", null),
                new ActionInfo(ACTION_SAVE_QUERY, "Save", "save"),
                new ActionInfo(ACTION_SAVE_QUERY_AS, "Save As...", null),
                new ActionInfo(ACTION_SAVE_RESULTS, "Export...", null),
                new ActionInfo(ACTION_PRINT_QUERY, "PRINT_QUERY", "print"),
                new ActionInfo(ACTION_RUN_SCRIPT, "Run Script...", null),
                new ActionInfo(ACTION_IMPORT, "Import...", null),
                new ActionInfo(ACTION_EXIT, "Exit", null),

                // Edit menu actions
                new ActionInfo(ACTION_UNDO, "Undo", "undo"),
                new ActionInfo(ACTION_REDO, "Redo", "redo"),
                new ActionInfo(ACTION_CUT, "Cut", "cut"),
                new ActionInfo(ACTION_COPY, "Copy", "copy"),
                new ActionInfo(ACTION_PASTE, "Paste", "paste"),
                new ActionInfo(ACTION_INSERT_FILE, "Insert File...", null),
                new ActionInfo(ACTION_DELETE, "Delete", null),
                new ActionInfo(ACTION_CLEAR_SQL, "Clear SQL", null),

                new ActionInfo(ACTION_EXECUTE, "Execute", "execute"),
                new ActionInfo(ACTION_EXECUTE_SELECTION, "Execute Selection", "execute_selection"),
                new ActionInfo(ACTION_SINGLE_STEP, "SINGLE_STEP", null),
                new ActionInfo(ACTION_OPEN_PLAN_VIEWER, "OPEN_PLAN_VIEWER", null),
                new ActionInfo(ACTION_OPEN_PLAN_DIFF, "OPEN_PLAN_DIFF", null),
                new ActionInfo(ACTION_OPEN_SPATIAL_VIEWER, "OPEN_SPATIAL_VIEWER", null),
                new ActionInfo(ACTION_OPEN_LOCKING_VIEWER, "OPEN_LOCKING_VIEWER", null),
                new ActionInfo(ACTION_OPEN_SQLA_PROFILER, "OPEN_SQLA_PROFILER", null),
                new ActionInfo(ACTION_STOP, "Stop", "stop"),
                new ActionInfo(ACTION_PREVIOUS_SQL, "Previous SQL", "back"),
                new ActionInfo(ACTION_NEXT_SQL, "Next SQL", "forward"),
                new ActionInfo(ACTION_INDENT_TEXT_LEFT, "INDENT_TEXT_LEFT", null),
                new ActionInfo(ACTION_INDENT_TEXT_RIGHT, "INDENT_TEXT_RIGHT", null),
                new ActionInfo(ACTION_ADD_REMOVE_DASH_COMMENT, "ADD_REMOVE_DASH_UNCOMMENT", null),
                new ActionInfo(ACTION_ADD_REMOVE_SLASH_COMMENT, "ADD_REMOVE_SLASH_UNCOMMENT", null),
                new ActionInfo(ACTION_OPEN_TEXT_COMPLETER, "Open Text Completer", null),
                new ActionInfo(ACTION_SQL_HISTORY, "History", "history"),

                new ActionInfo(ACTION_CONNECT, "Connect", "connect"),
                new ActionInfo(ACTION_DISCONNECT, "Disconnect", "disconnect"),
                new ActionInfo(ACTION_START_LOGGING, "Start Logging...", null),
                new ActionInfo(ACTION_STOP_LOGGING, "Stop Logging", null),
                new ActionInfo(ACTION_LOOKUP_TABLE, "Lookup Table Name", null),
                new ActionInfo(ACTION_LOOKUP_PROCEDURE, "Lookup Procedure Name", null),
                new ActionInfo(ACTION_INDEX_WIZARD, "IndexConsultant", null),
                new ActionInfo(ACTION_OPTIONS, "Options...", null),

                // Help menu actions
                new ActionInfo(ACTION_HELP_INDEX, "Index", "help16"),
                new ActionInfo(ACTION_HELP_SQL_SYNTAX, "SQL Syntax", null),
                new ActionInfo(ACTION_HELP_KEYBOARD_SHORTCUTS, "HELP_KEYBOARD_SHORTCUTS", null),
                new ActionInfo(ACTION_CHECK_FOR_SOFTWARE_UPDATES, "CheckForSoftwareUpdates", null),
                new ActionInfo(ACTION_ABOUT, "About", null),
                new ActionInfo(ACTION_ONLINE_RESOURCES, "OnlineResources", null),

                // others
                new ActionInfo(ACTION_EDIT_QUERY, "Edit Query", null),
                new ActionInfo(ACTION_SELECT_ALL, "SelectAll", null),
                new ActionInfo(ACTION_SELECT_LINE, "SELECT_LINE", null),
                new ActionInfo(ACTION_SELECT_STATEMENT, "SELECT_STATEMENT", null),
                new ActionInfo(ACTION_SELECT_NEXT_STATEMENT, "SELECT_NEXT_STATEMENT", null),
                new ActionInfo(ACTION_SELECT_PREV_STATEMENT, "SELECT_PREV_STATEMENT", null),

                new ActionInfo(ACTION_FIND_REPLACE, "FindReplace", null),
                new ActionInfo(ACTION_FIND_NEXT, "FindNext", null),
                new ActionInfo(ACTION_GO_TO_LINE, "GoToLine", null),

                new ActionInfo(ACTION_SCC_GET, "SCCGet", null),
                new ActionInfo(ACTION_SCC_CHECKOUT, "SCCCheckOut", null),
                new ActionInfo(ACTION_SCC_CHECKIN, "SCCCheckIn", null),
                new ActionInfo(ACTION_SCC_UNDO_CHECKOUT, "SCCUndoCheckout", null),
                new ActionInfo(ACTION_SCC_DIFF, "SCCDiff", null),
                new ActionInfo(ACTION_SCC_HISTORY, "SCCHistory", null),
                new ActionInfo(ACTION_SCC_PROPERTIES, "SCCProperties", null),
                new ActionInfo(ACTION_SCC_RUN, "SCCRun", null),
                new ActionInfo(ACTION_SCC_OPEN, "SCCOpen", null),

                new ActionInfo(ACTION_ADD_TO_FAVORITES, "ADD_TO_FAVORITES", null),
                new ActionInfo(ACTION_ORGANIZE_FAVORITES, "ORGANIZE_FAVORITES", null),
                new ActionInfo(ACTION_SHOW_FAVORITES, "SHOW_FAVORITES", null),
                new ActionInfo(ACTION_IMPORT_FAVORITES, "IMPORT_FAVORITES", null),
                new ActionInfo(ACTION_EXPORT_FAVORITES, "EXPORT_FAVORITES", null),

                // Tell the results to be shown in text or in grid (not the results themselves).
                new ActionInfo(ACTION_SHOW_RESULTS_AS_GRID, "SHOW_RESULTS_AS_GRID", null),
                new ActionInfo(ACTION_SHOW_RESULTS_AS_TEXT, "SHOW_RESULTS_AS_TEXT", null),
                new ActionInfo(ACTION_COMMIT, "COMMIT", null),
                new ActionInfo(ACTION_ROLLBACK, "ROLLBACK", null),

                new ActionInfo(ACTION_NEW_TAB, "NEW_TAB", null),
                new ActionInfo(ACTION_CLOSE_TAB, "CLOSE_TAB", null),
                new ActionInfo(ACTION_NEW_UNCONNECTED_TAB, "NEW_UNCONNECTED_TAB", null),
                new ActionInfo(ACTION_SELECT_NEXT_TAB, "SELECT_NEXT_TAB", null),
                new ActionInfo(ACTION_SELECT_PREVIOUS_TAB, "SELECT_PREVIOUS_TAB", null)};

        ISQLResource actionMenu = ISQLResource.getISQLResource(MenuResources.getName());

        // One blank icon is loaded here and shared by every action without its own icon.
        _blank = ISQLImages.getImageIcon("blank16");
        for (int i = 0; i < txt.length; i++) {
            int index = txt[i].index;
            // The untranslated name doubles as the resource key for the menu label.
            String string = actionMenu.getISQLString(txt[i].text);
            // Actions with an identifier get their icon lazily; the others get the shared blank
            // icon at once.
            if (txt[i].iconID != null) {
                _action[index] = new ISQLAction(index, txt[i].text, string, txt[i].iconID);
            } else {
                _action[index] = new ISQLAction(index, txt[i].text, string, _blank);
            }
        }
    }

    /**
     * A menu item's action command is usually its localized label, so it is mapped back to the
     * command name.
     */
    private String getCanonicalActionCommand(JMenuItem mi) {
        return getCanonicalActionCommand(mi.getActionCommand());
    }

    /**
     * ISQLJMenu carries its untranslated name; other menus fall back to their action command.
     */
    private String getCanonicalActionCommand(JMenu menu) {
        String actionCommand;
        if (menu instanceof ISQLJMenu) {
            actionCommand = ((ISQLJMenu) menu).canonicalText;
        } else {
            actionCommand = menu.getActionCommand();
        }
        return actionCommand;
    }

    /**
     * Handles exchange between canonicalText and localizedText.
     */
    private String getCanonicalActionCommand(String name) {
        // Scans all actions for one whose localized label equals name and returns that action's
        // command name. Text that matches no label is returned unchanged, which is how a
        // recent-file path used as an action command reaches processFileMenu intact.
        String result = name;
        for (int k = 0; k < _action.length; k++) {
            if (_action[k].getText().equals(name)) {
                result = _action[k]._text;
                break;
            }
        }
        return result;
    }

    /**
     * Returns whether the selected tab's panel can be closed.
     */
    boolean isCloseable() {
        // A tab can close only when its panel reports canLoadQuery; no selected panel counts as
        // not closeable.
        return isCloseable(_isqlPanel);
    }

    private boolean isCloseable(ISQLPanel isqlPanel) {
        return isqlPanel != null && isqlPanel.canLoadQuery();
    }

    /**
     * Returns true (indicating that this frame is busy). Same as isInterruptable.
     */
    boolean isBusy() {
        // Busy means the selected panel reports that its work can be interrupted.
        return isBusy(_isqlPanel);
    }

    private boolean isBusy(ISQLPanel isqlPanel) {
        return isqlPanel != null && isqlPanel.isInterruptable();
    }

    private boolean needsSaving() {
        return _isqlPanel.needsSaving();
    }

    private void processHelpIndex() {
        showHelpTopic("HELP_ISQL_MAIN_PAGE");
    }

    private void processHelpSQLSyntax() {
        showHelpTopic("HELP_ISQL_SQL_SYNTAX");
    }

    private void processHelpKeyboardShortcuts() {
        showHelpTopic("HELP_ISQL_KEYBOARD_SHORTCUTS");
    }

    /**
     * Help is shown only when the selected tab has a connection object; otherwise nothing happens.
     */
    private void showHelpTopic(String topic) {
        ISQLConnectionImpl conn = (ISQLConnectionImpl)_isqlPanel.getConnection();
        if (conn != null) {
            ISQLHelpManager.showHelp(conn, ParentFrame.this, topic);
        }
    }

    private void processOnlineResources() {
        // On Windows, the page location comes from a registry value under a versioned key; an
        // empty or missing value only beeps, and without the registry nothing happens.
        if (Platform.isWindows()) {
            if (Registry.isInstalled() == true) {
                String root = Integer.toString(17) + "." + Integer.toString(0);
                String resources = Registry.getValue(0, "SOFTWARE\\SAP\\SQL Anywhere\\" + root, "Online Resources");
                if (resources == null || resources.length() == 0) {
                    Toolkit.getDefaultToolkit().beep();
                } else {
                    HTMLWindow.open(resources, ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"), ISQLImages.getImage("isql16"), 800, 600);
                }
            }
        } else {
            // Elsewhere, the install root comes from an environment variable and the page is
            // root/support/<language>/OnlineResources.html; for language "en" that is
            // root/support/en/OnlineResources.html. A missing root, language or file does nothing.
            String root = Fortify.checkedGetenv("SQLANY" + Integer.toString(17));
            String language = Locale.getDefault().getLanguage();

            if (root != null && !root.isEmpty() && language != null && !language.isEmpty()) {
                File path = new File(root + "/support/" + language, "OnlineResources.html");

                if (path.exists()) {
                    HTMLWindow.open(path.getPath(), ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"), ISQLImages.getImage("isql16"), 800, 600);
                }
            }
        }
    }

    private void processAbout() {
        AboutBox.open(this);
    }

    private void processNewWindow() {
        // The new window starts unconnected and receives this tab's plugin and connection info, so
        // its connect step starts from the same settings.
        ParentFrame f = WindowManager.getWindowManager().createUnconnectedWindow();

        // If we have connection information, use it to connect the new window.
        ISQLConnectionImpl conn = (ISQLConnectionImpl) _isqlPanel.getConnection();
        if (conn != null) {
            AbstractConnectionInfo ci = conn.getConnectionInfo();
            ISQLPlugin pi = conn.getPlugin();
            ((ISQLConnectionImpl) f._isqlPanel.getConnection()).setConnectionInfo(pi, ci);
        }
        // The connect step runs even when this tab had no connection to copy.
        f._isqlPanel.handleConnect();
        UIUtils.ensureWindowIsVisible(f);

        f.setVisible(true);
        f.enableToolbarButtons();
        f.requestDefaultFocus();
    }

    /**
     * Closes this window (and associated streams).
     */
    private void processExitMenu() {
        // Passing null asks isOKToClose about the whole frame rather than one tab.
        if (isOKToClose(null)) {
            close();
        }
    }

    /**
     * Toggles the visibility of the favorites sidebar.
     */
    private void toggleFavoritesVisibility() {
        // The new visibility is saved right away, and an opened sidebar also takes keyboard focus.
        boolean visible = _splitPane.isLeftComponentVisible();
        if (visible) {
            _splitPane.hideLeftComponent();
        } else {
            _splitPane.showLeftComponent();
            _favoritesSidebar.requestFocusInWindow();
        }
        Preferences.setBoolean("showFavorites", !visible);
    }

    /**
     * Launches the AddToFavoritesDialog.
     */
    private void processAddToFavorites() {
        AddToFavoritesDialog.create(this);
    }

    /**
     * Launches the OrganizeFavoritesDialog.
     */
    private void processOrganizeFavorites() {
        OrganizeFavoritesDialog.create(this);
    }

    /**
     * Imports a file with favorites.
     */
    private void processImportFavorites() {
        // The first filter, favorites files, is selected by default.
        SybFileChooser fc = new SybFileChooser(17);

        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        SybFileFilter[] filters = new SybFileFilter[]{
            new SybFileFilter("fav", res.getISQLString("Favorites (*.{0})")),
            new SybFileFilter("*", res.getISQLString("All Files (*.{0})"))
        };
        fc.setFilters(filters, 0);
        fc.setTitle(res.getISQLString("IMPORT_FAVORITES_FILE_TITLE"));
        fc.setApproveButtonText(res.getISQLString("IMPORT_FAVORITES_IMPORT"));
        // The export code passes the same two folders to getInitialBrowserFolder in the opposite
        // order.
        if (fc.showDialog(this, ISQLPanel.getInitialBrowserFolder(Preferences.getFolder("lastFileOpenFolder"), Preferences.getFolder("lastFileSaveFolder")), null)) {
            StringBuilder content = null;
            try {
                // The file is read line by line and rejoined with the platform line separator.
                BufferedReader infile = new BufferedReader(new FileReader(fc.getSelectedFile()));
                try {
                    content = new StringBuilder();
                    String line = infile.readLine();
                    while (line != null) {
                        content.append(line);
                        content.append(System.getProperty("line.separator"));
                        line = infile.readLine();
                    }
                } finally {
                    infile.close();
                }
            } catch (IOException ex) {
                // A read error shows an error dialog and leaves content null, so nothing is
                // imported.
                content = null;
                SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(), "IMPORT_FAVORITES_GENERAL_ERROR", fc.getSelectedFile().getAbsolutePath()), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            if (content != null) {
                FavoritesList master = Preferences.getFavorites();
                FavoritesList imported = new FavoritesList();
                // The file is parsed into a separate list first and then merged into the stored
                // favorites.
                imported.load(content.toString());
                handleImportFavorites(master, master.getRoot(), imported.getRoot());
            }
        }
    }

    /**
     * Given a master and an imported tree, perform the proper import based on the user's actions.
     * Assumes both items are folders.
     */
    private boolean handleImportFavorites(FavoritesList model, FavoritesListItem master, FavoritesListItem imported) {
        // At the root no dialog is shown: children whose names already exist are merged
        // recursively and the rest are appended at the end. Example: a stored root with "Work" and
        // an imported root with "Work" and "Home" appends "Home" and asks about "Work".
        if (master.getParent() == null) { // root node.
            for (int importedKid = 0; importedKid < imported.getChildCount(); importedKid++) {
                FavoritesListItem importedChild = imported.getChildAt(importedKid);
                FavoritesListItem masterChild = master.getChildByName(importedChild.getName());
                if (masterChild != null) {
                    // A cancel anywhere below stops the whole import; items already added stay.
                    if (handleImportFavorites(model, masterChild, importedChild) == false) {
                        return false;
                    }
                } else {
                    model.add(master, importedChild, master.getChildCount());
                }
            }
        } else {
            // Based on the feedback from the dialog, perform the remaining operations.
            int action = ImportFavoritesDialog.create(this, master, imported);

            // Below the root the user chooses per clashing folder whether to merge, add alongside,
            // replace or cancel.
            switch (action) {
                case ImportFavoritesDialog.CANCEL: // cancel
                    return false;
                case ImportFavoritesDialog.MERGE: // merge
                    // Call import recursively on the sub-folders whose names are shared.
                    for (int importedKid = 0; importedKid < imported.getChildCount(); importedKid++) {
                        FavoritesListItem importedChild = imported.getChildAt(importedKid);
                        FavoritesListItem masterChild = master.getChildByName(importedChild.getName());
                        if (masterChild != null) {
                            // Now call this method recursively with these two sub-folders.
                            if (handleImportFavorites(model, masterChild, importedChild) == false) {
                                return false;
                            }
                        } else {
                            model.add(master, importedChild, master.getChildCount());
                        }
                    }
                    break;
                // The imported folder is appended to the stored folder's parent, so both folders
                // end up as siblings.
                case ImportFavoritesDialog.RENAME: { // add the imported folder alongside the existing one
                    int index = master.getParent().getChildCount();
                    model.add(master.getParent(), imported, index);
                    break;
                }
                // The imported folder takes the stored folder's position; the position is read
                // before the removal, so the same index is reused.
                case ImportFavoritesDialog.REPLACE: {
                    // overwrite - put the imported node in the place of master node in the parent's child list, removing the master folder.
                    FavoritesListItem parent = master.getParent();
                    int index = parent.getIndex(master);
                    model.remove(master);
                    model.add(parent, imported, index);
                    break;
                }
                // Any other answer leaves this folder unchanged and lets the import continue.
                default:
                    break;
            }
        }
        // True means the caller may go on with the next folder.
        return true;
    }

    /**
     * Exports the favorites to the chosen file.
     */
    private void processExportFavorites() {
        SybFileChooser fc = new SybFileChooser(274);

        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        SybFileFilter[] filters = new SybFileFilter[]{
            new SybFileFilter("fav", res.getISQLString("Favorites (*.{0})")),
            new SybFileFilter("*", res.getISQLString("All Files (*.{0})"))
        };
        fc.setFilters(filters, 0);
        fc.setTitle(res.getISQLString("EXPORT_FAVORITES_FILE_TITLE"));
        fc.setApproveButtonText(res.getISQLString("EXPORT_FAVORITES_EXPORT"));
        File parent = ISQLPanel.getInitialBrowserFolder(Preferences.getFolder("lastFileSaveFolder"), Preferences.getFolder("lastFileOpenFolder"));
        // The chooser reopens whenever the user declines to overwrite an existing file; after one
        // write attempt, successful or not, the loop ends, and cancelling the chooser ends it too.
        while (fc.showDialog(this, parent, null)) {
            File chosenFile = fc.getSelectedFile();
            if (chosenFile.exists()) {
                // Overwrite?
                int overwrite = SybOptionPane.showConfirmDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(), "EXPORT_FAVORITES_OVERWRITE_FILE_PROMPT", chosenFile.getName()), res.getISQLString("EXPORT_FAVORITES_FILE_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (overwrite != JOptionPane.YES_OPTION) {
                    continue; // Loop to select new file.
                }
            }
            // Now, if this file exists, we'll overwrite it.
            try {
                BufferedWriter outfile = new BufferedWriter(new FileWriter(fc.getSelectedFile()));
                try {
                    // The whole favorites list is written as the text returned by save.
                    outfile.write(Preferences.getFavorites().save());
                } finally {
                    outfile.close();
                }
            } catch (IOException ex) {
                SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(), "EXPORT_FAVORITES_GENERAL_ERROR", fc.getSelectedFile().getAbsolutePath()), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            break;
        }
    }

    /**
     * Closing the only tab closes the whole window; otherwise the tab is removed unless tabClosing
     * refuses, in which case it is selected so the user can see why.
     */
    private void handleCloseTab(Tab t) {
        if (_tabBar.getTabCount() == 1) {
            if (isOKToClose(t)) {
                close();
            }
        } else {
            if (tabClosing(_tabBar, t)) {
                _tabBar.removeTab(t);
            } else {
                _tabBar.setSelectedTab(t);
            }
        }
    }

    /**
     * Process action commands which come from the menu and toolbar.
     *
     * @param name menu item label
     * @param ae event which started this method
     */
    void processMenu(String name, final ActionEvent ae) {
        // Both parts must hold for the command to run: the selected panel includes it and it is
        // enabled now.
        assert ae != null;
        if (_isqlPanel.shouldIncludeMenu(name) && shouldEnableMenu(name)) {
            String activation;

            // The activation source and the command name form the usage counter key.
            if (ae.getSource() instanceof ISQLToolbarButton) {
                activation = "toolbar";
            } else {
                activation = "menu";
            }
            String counterSuffix = null;
            // A trailing "..." is stripped before formatting; for example "Open..." is counted as
            // "Open".
            if (name.endsWith("...")) {
                counterSuffix = name.substring(0, name.length() - 3);
            } else {
                counterSuffix = name;
            }
            counterSuffix = FeatureTracker.formatCounterName(counterSuffix);
            FeatureTracker.increment(new String[]{"isql", activation, counterSuffix});

            // Window-level commands are handled here; everything else goes to the selected panel
            // further down.
            if (name.equals("NEW_TAB")) {
                tabAddButtonClicked(_tabBar, 0);
            } else if (name.equals("NEW_UNCONNECTED_TAB")) {
                tabAddButtonClicked(_tabBar, ActionEvent.CTRL_MASK);
            } else if (name.equals("SELECT_NEXT_TAB")) {
                selectNextTab();
            } else if (name.equals("SELECT_PREVIOUS_TAB")) {
                selectPreviousTab();
            } else if (name.equals("NEW_WINDOW")) {
                processNewWindow();
            } else if (name.equals("CLOSE_WINDOW")) {
                if (isOKToClose(null)) {
                    close();
                }
            } else if (name.equals("CLOSE_TAB")) {
                handleCloseTab(_tabBar.getSelectedTab());
            } else if (name.equals("Exit")) {
                processExitMenu();
            } else if (name.equals("About")) {
                processAbout();
            } else if (name.equals("Index")) {
                processHelpIndex();
            } else if (name.equals("SQL Syntax")) {
                processHelpSQLSyntax();
            } else if (name.equals("HELP_KEYBOARD_SHORTCUTS")) {
                processHelpKeyboardShortcuts();
            } else if (name.equals("OnlineResources")) {
                processOnlineResources();
            } else if (name.equals("CheckForSoftwareUpdates")) {
                ISQLUpdateService.checkForUpdates(this, true);
            } else if (name.equals("SHOW_FAVORITES")) {
                toggleFavoritesVisibility();
            } else if (name.equals("ADD_TO_FAVORITES")) {
                processAddToFavorites();
            } else if (name.equals("ORGANIZE_FAVORITES")) {
                processOrganizeFavorites();
            } else if (name.equals("IMPORT_FAVORITES")) {
                processImportFavorites();
            } else if (name.equals("EXPORT_FAVORITES")) {
                processExportFavorites();
            } else {
                // If the ISQLPanel is disabled, beep, with a few exceptions so important things work right.
                if ((_isqlPanel.isPanelEnabled() == false) && name.equals("Stop") == false && name.equals("OPEN_SQLA_PROFILER") == false) {
                    Toolkit.getDefaultToolkit().beep();
                }

                // By default, this button gets disabled immediately.
                if (name.equals("Stop")) {
                    // Stop is disabled at once so a second press cannot repeat it;
                    // enableToolbarButtons re-enables it later if the panel says so.
                    _action[ACTION_STOP].setEnabled(false);
                    if (_toolbar != null) {
                        _toolbar.repaint(0);
                    }
                }

                // When "Clear SQL" is triggered from its keystroke while a menu is open,
                // close the menu instead of clearing the editor.
                boolean menuDismissed = false;
                // Only the keystroke path counts here; choosing Clear SQL from the menu itself
                // always clears.
                if (name.equals("Clear SQL") && ae.getSource() instanceof JMenuItem == false) {
                    JMenuBar mb = getJMenuBar();
                    // The bar counts as selected only if the menu at its selected index is itself
                    // selected.
                    boolean menuSelected = mb.isSelected();
                    int idx = mb.getSelectionModel().getSelectedIndex();
                    if (idx != -1 && mb.getMenu(idx).isSelected() == false) {
                        menuSelected = false;
                    }

                    if (menuSelected) {
                        // An open menu is dismissed and the editor is not cleared.
                        MenuSelectionManager.defaultManager().clearSelectedPath();
                        mb.getSelectionModel().clearSelection();
                        menuDismissed = true;
                    } else {
                        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                        // With focus on the root pane, the selected menu path is cleared and the
                        // editor is left unchanged.
                        if (c != null && c instanceof JRootPane) {
                            MenuSelectionManager.defaultManager().clearSelectedPath();
                            menuDismissed = true;
                        }
                    }
                }
                if (!menuDismissed) {
                    _isqlPanel.processMenu(name);
                    // The command may have released the panel, so it is checked again before
                    // refreshing buttons.
                    if (_isqlPanel != null) {
                        enableToolbarButtons(); // The panel may have been released by the command.
                    }
                }
            }
            // isOKToClose sets the flag when a running statement has to stop before the window can
            // close. The timer is created only once and fires 250 ms later without repeating.
            if (_deferredShutdownRequested) {
                if (_deferredShutdownTimer == null) {
                    _deferredShutdownTimer = new javax.swing.Timer(250, new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            // With no selected panel left, the timer just returns and is not
                            // restarted, so polling ends.
                            if (_isqlPanel == null) {
                                return;
                            }
                            // While statements still run, each tick asks the panel to stop again
                            // and restarts the timer; once nothing runs, the exit path runs again
                            // and the state is reset.
                            boolean statementsStillRunning = _isqlPanel.isInterruptable();
                            // any timer event means we're still waiting for shutdown
                            if (statementsStillRunning == false) {
                                // if all the statements have finished, close the window
                                _deferredShutdownTimer.stop();
                                processExitMenu();
                                _deferredShutdownTimer = null;
                                _deferredShutdownRequested = false;
                            } else {
                                _isqlPanel.stopTheCurrentCommand();
                                _deferredShutdownTimer.restart();
                            }
                        }
                    });
                    _deferredShutdownTimer.setRepeats(false);
                    _deferredShutdownTimer.start();
                }
            }
        } else if (name.equals("Disconnect")) {
            // Even if the command isn't run, refresh the title.
            setWindowTitle();
        }
    }

    /**
     * Return whether a menu should be enabled. A few commands are always enabled; others are
     * decided by the selected ISQLPanel.
     */
    boolean shouldEnableMenu(String name) {
        // A few window-level commands are always enabled; Add to Favorites is decided here and all
        // others by the selected panel.
        boolean setEnabled = false;

        if (name.equals("Exit") || name.equals("NEW_WINDOW") || name.equals("NEW_TAB") || name.equals("CLOSE_WINDOW") || name.equals("CLOSE_TAB")
            || name.equals("OnlineResources") || name.equals("About")) {
            setEnabled = true;
        } else if (name.equals("ADD_TO_FAVORITES")) {
            // Example: a tab that is not running, has no connection, no file and an empty editor
            // disables Add to Favorites; typing any text enables it.
            if (_isqlPanel.isInterruptable()) {
                setEnabled = false;
            } else {
                boolean haveConnection = getConnection() != null && getConnection().isConnected();
                boolean haveFile = getFile() != null;
                setEnabled = haveConnection || haveFile || hasSQLStatement();
            }
        } else {
            setEnabled = _isqlPanel.shouldEnableMenu(name);
        }
        return setEnabled;
    }

    /**
     * Set the text and appropriate mnemonic of a label for a <code>JMenu</code>.
     *
     * @param res the resource holding the label and mnemonic.
     * @param key the label for the <code>JMenu</code>.
     * @param mnemonicKey the mnemonic key for the <code>JMenu</code>.
     * @return the <code>JMenu</code> with the text and mnemonic set.
     */
    private JMenu createMenu(ISQLResource res, String key, String mnemonicKey) {
        // The menu keeps the untranslated key so getCanonicalActionCommand can return it.
        JMenu newMenu = new ISQLJMenu(res.getISQLString(key), key);
        newMenu.setMnemonic(res.getISQLChar(mnemonicKey));

        return newMenu;
    }

    /**
     * Create a statusBar at the south of this window.
     */
    private void createStatusBar() {
        // Placed at the south edge of the content pane.
        _statusBar = new StatusBar();
        getContentPane().add(_statusBar, BorderLayout.SOUTH);
    }

    /**
     * Finds the ToolbarPanel marker among the content pane's children and rebuilds it; nothing
     * changes if none is present.
     */
    void recreateToolBar() {
        Component[] comp  = getContentPane().getComponents();

        for (int i = 0; i < comp.length; i++) {
            if (comp[i] instanceof ToolbarPanel) {
                getContentPane().remove(comp[i]);
                createToolBar();
                validate();
                break;
            }
        }
    }

    /**
     * Marker type that lets recreateToolBar find the toolbar row among the content pane's
     * children.
     */
    static class ToolbarPanel extends JPanel {
    }

    /**
     * Initialize the tool bar.
     */
    private void createToolBar() {

        // Row of the toolbar table: a button bound to an action index and hint key, or a
        // separator.
        class toolbarInfo {
            int type = -1; // BUTTON, or SEPARATOR.

            int command = -1;     // Command id (ACTION_ ...).
            String hintID = null; // Message id in rc file.

            toolbarInfo(int c, String s) {
                type = BUTTON;
                command = c;
                hintID = s;
            }

            toolbarInfo() {
                type = SEPARATOR;
            }
        }
        toolbarInfo txt[] = {
                // ACTION_CONNECT & _DISCONNECT are toggle buttons: connect is disabled if
                // already connected, while disconnect is enabled only when connected. Make
                // sure that both buttons are independently enableable in enableToolbarButtons.
            new toolbarInfo(ACTION_CONNECT, "CONNECT_HINT"),
            new toolbarInfo(ACTION_DISCONNECT, "DISCONNECT_HINT"),
            new toolbarInfo(),
            new toolbarInfo(ACTION_PREVIOUS_SQL, "Recall previous SQL statement"),
            new toolbarInfo(ACTION_NEXT_SQL, "Recall next SQL statement"),
            new toolbarInfo(),
            new toolbarInfo(ACTION_EXECUTE, "Execute SQL statement(s)"),
            new toolbarInfo(ACTION_STOP, "Interrupt the SQL statement")};

        // The toolbar cannot be dragged off the window.
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        String description = null;
        SybButton button;

        for (int i = 0; i < txt.length; i++) {
            if (txt[i].type == BUTTON) {
                // When "executeToolbarButtonSemantics" is "selection", the Execute button is bound
                // to Execute Selection with its own hint. The table is rebuilt on every call, so
                // the swap never carries over.
                if (txt[i].command == ACTION_EXECUTE && (Preferences.getString("executeToolbarButtonSemantics")).equals("selection")) {
                    txt[i].command = ACTION_EXECUTE_SELECTION;
                    txt[i].hintID = "Execute selected statement(s)";
                }
                // Define the buttons based on resource information.
                button = new ISQLToolbarButton(_action[txt[i].command]);
                toolbar.add(button);
                // The label text is removed so the button shows only its icon.
                button.setText(null); // Remove text.

                // Set tool tip text if found.
                description = ISQLResource.getISQLString(MenuResources.getName(), txt[i].hintID);

                // Buttons whose hint is missing get no tool tip.
                if (description != null) {
                    button.setToolTipText(description);
                }
            } else { // Add separator.
                toolbar.addSeparator();
            }
        }

        _dbComboBox = new DBComboBox();

        // Create a panel and add two components to it.
        JPanel panel = new ToolbarPanel();
        GridBagLayout aGridBagLayout = new GridBagLayout();
        GridBagConstraints aGridBagConstraints = new GridBagConstraints();
        panel.setLayout(aGridBagLayout);
        aGridBagConstraints.gridx = 0;
        aGridBagConstraints.gridy = 0;
        aGridBagConstraints.gridwidth = 1;
        aGridBagConstraints.fill = GridBagConstraints.NONE;
        aGridBagConstraints.insets = new Insets(0, 0, 0, 0);
        aGridBagConstraints.anchor = GridBagConstraints.WEST;
        panel.add(toolbar, aGridBagConstraints);
        aGridBagConstraints.gridx = 1;
        aGridBagConstraints.weightx = 1;
        aGridBagConstraints.weighty = 1;
        aGridBagConstraints.anchor = GridBagConstraints.CENTER;
        aGridBagConstraints.fill = GridBagConstraints.BOTH;
        Component gl = Box.createGlue();
        aGridBagLayout.setConstraints(gl, aGridBagConstraints);
        panel.add(gl);
        aGridBagConstraints.gridx = 2;
        aGridBagConstraints.fill = GridBagConstraints.NONE;
        aGridBagConstraints.weightx = 0;
        aGridBagConstraints.weighty = 0;
        aGridBagConstraints.insets = new Insets(5, 5, 5, 5);
        aGridBagConstraints.anchor = GridBagConstraints.WEST;
        aGridBagLayout.setConstraints(_dbComboBox, aGridBagConstraints);
        panel.add(_dbComboBox);
        // Starts hidden; enableToolbarButtons decides per tab whether it appears.
        _dbComboBox.setVisible(false);
        getContentPane().add(panel, BorderLayout.NORTH);
        // The field is set before enableToolbarButtons so its final repaint reaches the new
        // toolbar.
        _toolbar = toolbar;
        enableToolbarButtons();
    }

    /**
     * Menu item that remembers which result-set tab it selects.
     */
    private static class DataMenuItem extends SybMenuItem {
        int index;

        DataMenuItem(String str, int i) {
            super(str);
            index = i;
        }
    }

    /**
     * Check-box menu item that keeps a reference to its tab, so selection does not depend on the
     * item's position.
     */
    private static class TabMenuItem extends JCheckBoxMenuItem {
        Tab tab;

        TabMenuItem(Tab tab, String str) {
            super(str, tab.getIcon());
            this.tab = tab;
        }
    }

    /**
     * Toolbar button that never takes focus, so clicking it leaves keyboard focus in the editor.
     */
    static class ISQLToolbarButton extends SybToolBarButton {
        ISQLToolbarButton(Action a) {
            // Asking for the icon here also triggers the action's lazy icon loading; action text
            // is hidden only when an icon exists.
            Object icon = a.getValue(Action.SMALL_ICON);
            if (icon != null) {
                super.putClientProperty("hideActionText", Boolean.TRUE);
            }
            // Any text that is shown sits centered below the icon.
            super.setHorizontalTextPosition(SwingConstants.CENTER);
            super.setVerticalTextPosition(SwingConstants.BOTTOM);
            setAction(a);
        }
        
        public boolean isFocusable() {
            return false;
        }
        
        public boolean isDefaultCapable() {
            return false;
        }
        
        public boolean isFocusPainted() {
            return false;
        }
        
        public void requestFocus() {
            // Keeps focus out of the toolbar.
        }
        
        public boolean isRequestFocusEnabled() {
            return false;
        }
        
        // Since we're changing the action after creation, we want to make sure 
        // that the property change listener uses the right one. So override 
        // this method, and force the target to be the one we just set, rather
        // than what is passed in, which is the old action.
        @Override
        protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
            return super.createActionPropertyChangeListener(getAction());
        }
    }

    /**
     * Create menuBar of ISQLFrame.
     */
    private void createMenuBar() {
        // Mask for key accelerators.
        int menuMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        DynamicMenuInfo executeMenuItem;
        DynamicMenuInfo executeSelectionMenuItem;
        DynamicMenuInfo singleStepMenuItem;
        DynamicMenuInfo editQueryMenuItem;
        DynamicMenuInfo commitMenuItem;
        DynamicMenuInfo rollbackMenuItem;
        // macOS uses Command-based shortcuts built from menuMask instead of function keys for the
        // execute commands.
        if (Platform.isMacOS()) {
            executeMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXECUTE], ACTION_EXECUTE, KeyEvent.VK_R, menuMask);
            executeSelectionMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXECUTE_SELECTION], ACTION_EXECUTE_SELECTION, KeyEvent.VK_R, menuMask | KeyEvent.ALT_MASK);
            singleStepMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SINGLE_STEP], ACTION_SINGLE_STEP, KeyEvent.VK_R, KeyEvent.CTRL_MASK);
            editQueryMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EDIT_QUERY], ACTION_EDIT_QUERY, 0, 0);
            commitMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_COMMIT], ACTION_COMMIT, 0, 0);
            rollbackMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ROLLBACK], ACTION_ROLLBACK, 0, 0);
        } else {
            executeMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXECUTE], ACTION_EXECUTE, KeyEvent.VK_F5, 0);
            executeSelectionMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXECUTE_SELECTION], ACTION_EXECUTE_SELECTION, KeyEvent.VK_F9, 0);
            singleStepMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SINGLE_STEP], ACTION_SINGLE_STEP, KeyEvent.VK_F9, KeyEvent.SHIFT_MASK);
            editQueryMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EDIT_QUERY], ACTION_EDIT_QUERY, KeyEvent.VK_Q, menuMask);
            commitMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_COMMIT], ACTION_COMMIT, KeyEvent.VK_C, menuMask | KeyEvent.SHIFT_MASK);
            rollbackMenuItem = new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ROLLBACK], ACTION_ROLLBACK, KeyEvent.VK_R, menuMask | KeyEvent.SHIFT_MASK);
        }
        DynamicMenuInfo[] scc = new DynamicMenuInfo[]{
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_OPEN], ACTION_SCC_OPEN, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_GET], ACTION_SCC_GET, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_CHECKOUT], ACTION_SCC_CHECKOUT, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_CHECKIN], ACTION_SCC_CHECKIN, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_UNDO_CHECKOUT], ACTION_SCC_UNDO_CHECKOUT, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_DIFF], ACTION_SCC_DIFF, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_HISTORY], ACTION_SCC_HISTORY, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_PROPERTIES], ACTION_SCC_PROPERTIES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SCC_RUN], ACTION_SCC_RUN, 0, 0)
        };
        // The two GUARD entries bracket the recent-files section that rebuildFileMenu fills each
        // time the File menu opens.
        DynamicMenuInfo[] fileEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_NEW], ACTION_NEW, KeyEvent.VK_N, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN], ACTION_OPEN, KeyEvent.VK_O, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SAVE_QUERY], ACTION_SAVE_QUERY, KeyEvent.VK_S, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SAVE_QUERY_AS], ACTION_SAVE_QUERY_AS, 0, 0), 
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo("SourceControl", scc),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_PRINT_QUERY], ACTION_PRINT_QUERY, KeyEvent.VK_P, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_RUN_SCRIPT], ACTION_RUN_SCRIPT, 0, 0), 
            new DynamicMenuInfo(DynamicMenuInfo.GUARD),
            new DynamicMenuInfo(DynamicMenuInfo.GUARD),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXIT], ACTION_EXIT, KeyEvent.VK_F4, KeyEvent.ALT_MASK)};
        // On macOS the last two entries, the second guard and Exit, are dropped, so only one guard
        // remains; for example 16 entries become 14, and rebuildFileMenu's macOS path expects that
        // single guard.
        if (Platform.isMacOS()) {
            DynamicMenuInfo[] newMenuIm = new DynamicMenuInfo[fileEntries.length - 2];
            System.arraycopy(fileEntries, 0, newMenuIm, 0, fileEntries.length - 2);
            fileEntries = newMenuIm;
        }
        DynamicMenuInfo[] selectSubmenu = new DynamicMenuInfo[]{
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_ALL], ACTION_SELECT_ALL, KeyEvent.VK_A, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_LINE], ACTION_SELECT_LINE, KeyEvent.VK_COMMA, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_STATEMENT], ACTION_SELECT_STATEMENT, KeyEvent.VK_PERIOD, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_NEXT_STATEMENT], ACTION_SELECT_NEXT_STATEMENT, KeyEvent.VK_DOWN, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_PREV_STATEMENT], ACTION_SELECT_PREV_STATEMENT, KeyEvent.VK_UP, menuMask)
        };
        DynamicMenuInfo[] advancedSubmenu = new DynamicMenuInfo[]{
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_INDENT_TEXT_RIGHT], ACTION_INDENT_TEXT_RIGHT, KeyEvent.VK_PERIOD, menuMask | KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_INDENT_TEXT_LEFT], ACTION_INDENT_TEXT_LEFT, KeyEvent.VK_COMMA, menuMask | KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ADD_REMOVE_DASH_COMMENT], ACTION_ADD_REMOVE_DASH_COMMENT, KeyEvent.VK_MINUS, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ADD_REMOVE_SLASH_COMMENT], ACTION_ADD_REMOVE_SLASH_COMMENT, KeyEvent.VK_SLASH, menuMask)
        };
        DynamicMenuInfo[] editEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_UNDO], ACTION_UNDO, KeyEvent.VK_Z, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_REDO], ACTION_REDO, KeyEvent.VK_Y, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CUT], ACTION_CUT, KeyEvent.VK_X, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_COPY], ACTION_COPY, KeyEvent.VK_C, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_PASTE], ACTION_PASTE, KeyEvent.VK_V, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_DELETE], ACTION_DELETE, 0, 0),  
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_FIND_REPLACE], ACTION_FIND_REPLACE, KeyEvent.VK_F, menuMask), 
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_FIND_NEXT], ACTION_FIND_NEXT, KeyEvent.VK_F3, 0), 
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_GO_TO_LINE], ACTION_GO_TO_LINE, KeyEvent.VK_G, menuMask), 
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_TEXT_COMPLETER], ACTION_OPEN_TEXT_COMPLETER,
                                TextCompleter.getInitiatingKeyStroke().getKeyCode(),
                                TextCompleter.getInitiatingKeyStroke().getModifiers()), 
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_INSERT_FILE], ACTION_INSERT_FILE, 0, 0), 
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CLEAR_SQL], ACTION_CLEAR_SQL, 0, 0), 
            new DynamicMenuInfo("SELECT", selectSubmenu), 
            new DynamicMenuInfo("ADVANCED", advancedSubmenu)
        };

        DynamicMenuInfo[] sqlEntries = {
            executeMenuItem,
            executeSelectionMenuItem,
            singleStepMenuItem,
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_STOP], ACTION_STOP, Platform.isWindows() ? KeyEvent.VK_CANCEL : 0, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            commitMenuItem,
            rollbackMenuItem,
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM,
                    _action[ACTION_PREVIOUS_SQL], ACTION_PREVIOUS_SQL,
                    Platform.isSunOS() ? KeyEvent.VK_UP : KeyEvent.VK_LEFT,
                    Platform.isMacOS() ? menuMask | KeyEvent.CTRL_MASK : Platform.isSunOS() ? KeyEvent.CTRL_MASK : KeyEvent.ALT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM,
                    _action[ACTION_NEXT_SQL], ACTION_NEXT_SQL,
                    Platform.isSunOS() ? KeyEvent.VK_DOWN : KeyEvent.VK_RIGHT,
                    Platform.isMacOS() ? menuMask | KeyEvent.CTRL_MASK : Platform.isSunOS() ? KeyEvent.CTRL_MASK : KeyEvent.ALT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SQL_HISTORY], ACTION_SQL_HISTORY, KeyEvent.VK_H, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0)),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_START_LOGGING], ACTION_START_LOGGING, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_STOP_LOGGING], ACTION_STOP_LOGGING, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CONNECT], ACTION_CONNECT, Platform.isMacOS() ? 0 : KeyEvent.VK_F11, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_DISCONNECT], ACTION_DISCONNECT, Platform.isMacOS() ? 0 : KeyEvent.VK_F12, 0)};

        // "Data" menu entries.
        DynamicMenuInfo[] dataEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SAVE_RESULTS], ACTION_SAVE_RESULTS, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_IMPORT], ACTION_IMPORT, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.RADIO, _action[ACTION_SHOW_RESULTS_AS_GRID], ACTION_SHOW_RESULTS_AS_GRID, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.RADIO, _action[ACTION_SHOW_RESULTS_AS_TEXT], ACTION_SHOW_RESULTS_AS_TEXT, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR)};

        // "Favorites" menu entries.
        DynamicMenuInfo[] favoritesEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ADD_TO_FAVORITES], ACTION_ADD_TO_FAVORITES, KeyEvent.VK_D, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ORGANIZE_FAVORITES], ACTION_ORGANIZE_FAVORITES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_IMPORT_FAVORITES], ACTION_IMPORT_FAVORITES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_EXPORT_FAVORITES], ACTION_EXPORT_FAVORITES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.CHECKBOX, _action[ACTION_SHOW_FAVORITES], ACTION_SHOW_FAVORITES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR)
        };
        // On macOS the last two entries, the separator and Options, are dropped below.
        DynamicMenuInfo[] utilEntries = {
            // "Tools" menu entries.
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_LOOKUP_TABLE], ACTION_LOOKUP_TABLE, KeyEvent.VK_F7, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_LOOKUP_PROCEDURE], ACTION_LOOKUP_PROCEDURE, KeyEvent.VK_F8, 0),
            editQueryMenuItem,
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_INDEX_WIZARD], ACTION_INDEX_WIZARD, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_PLAN_VIEWER], ACTION_OPEN_PLAN_VIEWER, KeyEvent.VK_F5, KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_PLAN_DIFF], ACTION_OPEN_PLAN_DIFF, KeyEvent.VK_F12, KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_SPATIAL_VIEWER], ACTION_OPEN_SPATIAL_VIEWER, KeyEvent.VK_F6, KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_LOCKING_VIEWER], ACTION_OPEN_LOCKING_VIEWER, KeyEvent.VK_K, menuMask),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPEN_SQLA_PROFILER], ACTION_OPEN_SQLA_PROFILER, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_OPTIONS], ACTION_OPTIONS, 0, 0)};

        if (Platform.isMacOS()) {
            // On macOS, the options are not in the Tools menu.
            DynamicMenuInfo[] newMenuIm = new DynamicMenuInfo[utilEntries.length - 2];
            System.arraycopy(utilEntries, 0, newMenuIm, 0, utilEntries.length - 2);
            utilEntries = newMenuIm;
        }

        // "Window" menu entries.
        DynamicMenuInfo[] windowEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_NEW_TAB], ACTION_NEW_TAB, KeyEvent.VK_T, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0)),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_NEW_UNCONNECTED_TAB], ACTION_NEW_UNCONNECTED_TAB, KeyEvent.VK_T, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0) | KeyEvent.SHIFT_MASK),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CLOSE_TAB], ACTION_CLOSE_TAB, KeyEvent.VK_W, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0)),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_NEXT_TAB], ACTION_SELECT_NEXT_TAB, KeyEvent.VK_PAGE_DOWN, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0)),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_SELECT_PREVIOUS_TAB], ACTION_SELECT_PREVIOUS_TAB, KeyEvent.VK_PAGE_UP, menuMask | (Platform.isMacOS() ? KeyEvent.CTRL_MASK : 0)),
            new DynamicMenuInfo("TABS", new DynamicMenuInfo[]{}),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_NEW_WINDOW], ACTION_NEW_WINDOW, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CLOSE_WINDOW], ACTION_CLOSE_WINDOW, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR)
        };

        // "Help" menu entries.
        DynamicMenuInfo[] helpEntries = {
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_HELP_INDEX], ACTION_HELP_INDEX, KeyEvent.VK_F1, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_HELP_SQL_SYNTAX], ACTION_HELP_SQL_SYNTAX, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_HELP_KEYBOARD_SHORTCUTS], ACTION_HELP_KEYBOARD_SHORTCUTS, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_CHECK_FOR_SOFTWARE_UPDATES], ACTION_CHECK_FOR_SOFTWARE_UPDATES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ONLINE_RESOURCES], ACTION_ONLINE_RESOURCES, 0, 0),
            new DynamicMenuInfo(DynamicMenuInfo.SEPARATOR),
            new DynamicMenuInfo(DynamicMenuInfo.ITEM, _action[ACTION_ABOUT], ACTION_ABOUT, 0, 0)};

        // Remove some menu items depending on platforms & licenses.
        ArrayList<DynamicMenuInfo> newHelpMiArray = new ArrayList<>();
        // Help entries are filtered by platform and update support before the separators are
        // cleaned up.
        for (int k=0; k<helpEntries.length; k++) {
            switch (helpEntries[k].command) {
                // The About entry is not in the Help menu on Mac.
                case ACTION_ABOUT:
                    if (!Platform.isMacOS()) {
                        newHelpMiArray.add(helpEntries[k]);
                    }
                    break;

                case ACTION_CHECK_FOR_SOFTWARE_UPDATES:
                    // The update check appears only when the update client can check and OEM
                    // support allows it.
                    if (UpdateServiceClient.canCheckForUpdates() && OEMSupport.getOEMSupport().getCheckForUpdates()) {
                        newHelpMiArray.add(helpEntries[k]);
                    }
                    break;

                case ACTION_ONLINE_RESOURCES:
                    if (Platform.isWindows() || Platform.isLinux()) {
                        newHelpMiArray.add(helpEntries[k]);
                    }
                    break;

                default:
                    newHelpMiArray.add(helpEntries[k]);
                    break;
            }
        }
        // Remove extra separators.
        for (int k=newHelpMiArray.size()-1; k>0; k--) {
            // Walking backwards removes a trailing separator and the second of two in a row.
            // Example: on macOS without updates, [Index, SQL Syntax, Shortcuts, SEP, SEP] loses
            // both separators. Index 0 is never checked, so a leading separator would stay.
            if (newHelpMiArray.get(k).type == DynamicMenuInfo.SEPARATOR) {
                if (k == newHelpMiArray.size() - 1 || newHelpMiArray.get(k - 1).type == DynamicMenuInfo.SEPARATOR) {
                    newHelpMiArray.remove(k);
                }
            }
        }
        // The array is replaced only when filtering removed something.
        if (newHelpMiArray.size() != helpEntries.length) {
            helpEntries = new DynamicMenuInfo[newHelpMiArray.size()];
            newHelpMiArray.toArray(helpEntries);
        }

        // Create the menu bar itself.
        JMenuBar mb = new JMenuBar();

        ISQLResource res = ISQLResource.getISQLResource(MenuResources.getName());
        // File
        DynamicMenu fm = new DynamicMenu(this, "File", res.getISQLString("File"), fileEntries);
        // Each menu reports to menuSelected, which rebuilds and re-enables its items just before
        // it is shown.
        fm.addMenuListener(this);
        mb.add(fm);

        // Edit
        DynamicMenu em = new DynamicMenu(this, "Edit", res.getISQLString("Edit"), editEntries);
        em.addMenuListener(this);
        mb.add(em);

        // SQL
        DynamicMenu sm = new DynamicMenu(this, "SQL", res.getISQLString("SQL"), sqlEntries);
        sm.addMenuListener(this);
        mb.add(sm);

        // Data
        DynamicMenu dm = new DynamicMenu(this, "Data", res.getISQLString("Data"), dataEntries);
        // The trailing separator in the Data entries marks where rebuildDataMenu appends
        // result-set items when this menu opens.
        dm.addMenuListener(this);
        mb.add(dm);

        // Favorites
        DynamicMenu favMenu = new DynamicMenu(this, "FAVORITES", res.getISQLString("FAVORITES"), favoritesEntries);
        favMenu.addMenuListener(this);
        mb.add(favMenu);

        // Tools
        DynamicMenu um = new DynamicMenu(this, "Tools", res.getISQLString("Tools"), utilEntries);
        um.addMenuListener(this);
        mb.add(um);

        // Window
        DynamicMenu wm = new DynamicMenu(this, "WINDOW", res.getISQLString("WINDOW"), windowEntries);
        // The Window menu's empty TABS submenu and its trailing separator are filled by
        // rebuildWindowMenu when it opens.
        wm.addMenuListener(this);
        mb.add(wm);

        // Help
        DynamicMenu hm = new DynamicMenu(this, "Help", res.getISQLString("Help"), helpEntries);
        hm.addMenuListener(this);
        mb.add(hm);

        setJMenuBar(mb);
    }

    /**
     * Lets menus created elsewhere get the same refresh in menuSelected as the top-level menus.
     */
    void registerMenu(JMenu menu) {
        // This is set so the menu sizes to the text and not the menu icon, if it has one.
        menu.setIcon(null);
        menu.addMenuListener(this);
    }

    /**
     * Only items registered here are enabled, hidden or shown by menuSelected; other items are
     * left alone.
     */
    void registerMenuItem(JMenuItem menu, Action action) {
        _menuItemActionTable.put(menu, action);
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuSelected(MenuEvent e) {
        // Called just before the menu is shown. Rebuilds the dynamic menus, then enables,
        // shows and selects the menu items as appropriate and tidies up the separators.

        JMenuItem item;
        // Runs just before a menu opens, so all enablement and visibility reflect the selected tab
        // at that moment.
        JMenu menu = (JMenu)e.getSource();
        String name;
        boolean updateIM = false;

        // Uses the untranslated name so the checks below work in every language.
        name = getCanonicalActionCommand(menu);

        // Special treatment for menus which are dynamic.
        if (name.equals("WINDOW")) {
            rebuildWindowMenu(menu);
        } else if (name.equals("Data")) {
            rebuildDataMenu(menu);
        } else if (name.equals("FAVORITES")) {
            rebuildFavoritesMenu(menu);
        } else if (name.equals("File")) {
            rebuildFileMenu(menu);
        }

        boolean setEnabled;
        int k, i;
        // Go through and enable/disable the menu items and set the check boxes.
        int count = menu.getItemCount();
        for (k = 0; k < count; k++) {
            item = menu.getItem(k); // Note x can be a JMenu.
            if (item != null) {
                // Window entries are always enabled, while recent-file and favorites entries
                // follow the enablement of "Open...".
                if (item instanceof WindowMenuItem) {
                    item.setEnabled(true);
                } else if (item instanceof FileMenuItem) {
                    item.setEnabled(shouldEnableMenu("Open..."));
                } else if (item instanceof FavoritesMenuItem) {
                    item.setEnabled(shouldEnableMenu("Open..."));
                } else { // Standard items.
                    // Items created by the rebuild methods have no entry in the map, so they are
                    // skipped.
                    ISQLAction currentAction = (ISQLAction) _menuItemActionTable.get(item);
                    if (currentAction != null) {
                        setEnabled = shouldEnableMenu(currentAction._text);
                        currentAction.setEnabled(setEnabled);
                        boolean isVisible = item.isVisible();
                        // Visibility is changed only when it differs from the panel's answer, and
                        // any change triggers the separator cleanup below.
                        if (isVisible != _isqlPanel.shouldIncludeMenu(currentAction._text)) {
                            item.setVisible(!isVisible);
                            updateIM = true;
                        }
                        // Radio items such as grid versus text results show the panel's current
                        // choice.
                        if (item instanceof SybRadioButtonMenuItem) {
                            item.setSelected(_isqlPanel.shouldSelectMenu(currentAction._text));
                        }
                    }
                }
            }
        }

        // The list keeps every separator, visible or not, plus the visible items. Example: [Cut,
        // SEP, hidden Paste, SEP, Find] becomes [Cut, SEP, SEP, Find]; the first separator is
        // shown and the second hidden. A separator hidden earlier is shown again once it no longer
        // sits next to another.
        if (updateIM) {
            // If we hid or showed a JMenuItem, we need to look for extraneous separators.
            // Collect the separators and visible components of the menu.
            ArrayList menuIm = new ArrayList();

            Component[] mia = menu.getMenuComponents();
            for (i = 0; i < mia.length; i++) {
                if (mia[i] instanceof JSeparator || mia[i].isVisible()) {
                    menuIm.add(mia[i]);
                }
            }

            // Hide a trailing separator and the second of two separators in a row.
            Component currentIm = null;
            for (i = 0; i < menuIm.size(); i++) {
                currentIm = (Component) menuIm.get(i);
                if (currentIm instanceof JSeparator) {
                    if (i == menuIm.size() - 1) {
                        currentIm.setVisible(false);
                    } else {
                        Component nextIm = (Component) menuIm.get(i + 1);
                        if (nextIm instanceof JSeparator) {
                            // Make separator visible, and next one not visible.
                            currentIm.setVisible(true);
                            nextIm.setVisible(false);
                            i++; // Skip over next item.
                        } else {
                            // Make current visible.
                            currentIm.setVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the recently used files section of the File menu.
     * @param menu the menu to rebuild.
     */
    private void rebuildFileMenu(JMenu menu) {
        // On macOS everything after the single guard is removed and rebuilt; elsewhere only the
        // items between the two guards are rebuilt.
        int startGuard = -1;
        int endGuard = -1;
        if (Platform.isMacOS()) {
            boolean discard = false;
            int cnt = menu.getItemCount();
            for (int k = 0; k < cnt; k++) {
                Component c = menu.getMenuComponent(k);
                if (c instanceof GuardSeparator) {
                    discard = true;
                    startGuard = k;
                } else if (discard) {
                    menu.remove(c);
                    cnt--;
                    k--;
                }
            }

            // A guard removed by an earlier empty recent-file list is appended again at the end.
            if (startGuard == -1) { // Didn't find them.
                menu.getPopupMenu().add(new GuardSeparator());
                startGuard = menu.getItemCount() - 1;
            }

        } else {
            // Scanning from the end finds the end guard first and then the start guard before it.
            for (int k = menu.getItemCount() - 1; k >= 0; k--) {
                Component c = menu.getMenuComponent(k);
                if (c instanceof GuardSeparator) {
                    if (endGuard == -1) {
                        endGuard = k;
                    } else {
                        startGuard = k;
                        break;
                    }
                }
            }

            if (startGuard != -1 && endGuard != -1) {
                for (int cnt = endGuard - 1; cnt > startGuard; cnt--) {
                    menu.remove(cnt);
                }
            }

            // If only the end guard remains, a new start guard is inserted at its index, which
            // pushes the end guard down by one.
            if (startGuard == -1) { // Didn't find them.
                startGuard = endGuard;
                menu.getPopupMenu().insert(new GuardSeparator(), startGuard);
            }
        }

        // At most four recent files are listed.
        int fileCount = Preferences.getMRUList().getCount();
        if (fileCount > 4) {
            fileCount = 4;
        }

        // With no recent files the start guard is removed so two separators do not show; the next
        // rebuild inserts it again.
        if (fileCount == 0) {
            if (startGuard != -1) {
                menu.remove(startGuard); // Remove the separator.
            }
        } else {
            // Items go right after the start guard, in list order, with mnemonics 1 to 4.
            startGuard++;
            String menuText = ISQLResource.getISQLString(GeneralResources.getName(), "{0} {1}");
            String[] param = new String[2];
            // Build each menu item, and set the mnemonic.
            for (int j = 0; j < fileCount && j < 10; j++) {
                param[0] = String.valueOf(j + 1);
                param[1] = Preferences.getMRUList().getFile(j);
                String mi = SybMessageFormat.format(menuText, (Object[]) param);
                JMenuItem item = new FileMenuItem(mi, null);
                item.setMnemonic(String.valueOf(j + 1).charAt(0));
                // The file path is the action command, and getCanonicalActionCommand returns it
                // unchanged unless it equals an action's label.
                item.setActionCommand(param[1]);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JMenuItem item = (JMenuItem) ae.getSource();
                        processFileMenu(getCanonicalActionCommand(item));
                    }
                });
                menu.insert(item, startGuard + j);
            }
        }
    }

    boolean processFileMenu(String filename) {
        boolean ok = false;
        File f = new File(filename);

        // Other windows that already show the file are collected so the user can choose where to
        // open it.
        ParentFrame[] framesWithFile = WindowManager.findFramesByFileName(filename, this);

        if (framesWithFile.length != 0) {
            ParentFrame openIn = FileAlreadyOpenDialog.showDialog(this, f, framesWithFile);
            // A null choice means the user cancelled, and nothing is loaded.
            if (openIn == null) {
                return false;
            } else if (openIn == this) {
                ok = _isqlPanel.load(f);
            } else {
                // The chosen window is restored from iconified, shown and switched to the tab with
                // the file; no load happens there.
                if (openIn.getState() == JFrame.ICONIFIED) {
                    openIn.setState(JFrame.NORMAL);
                }
                openIn.setVisible(true);
                openIn.activateTabWithFile(f);
                ok = true;
            }
        } else {
            ok = _isqlPanel.load(f);
        }

        return ok;
    }

    /**
     * Rebuilds the favorites section of the Favorites menu.
     * @param menu the menu to rebuild.
     */
    private void rebuildFavoritesMenu(JMenu menu) {
        // The fixed entries end with a separator, so everything after the last separator is
        // removed and rebuilt.
        for (;;) {
            if (menu.getItemCount() == 0) {
                break;
            }
            Component c = menu.getMenuComponent(menu.getItemCount() - 1);
            if (c instanceof JSeparator) {
                break;
            }
            menu.remove(menu.getItemCount() - 1);
        }

        // Whenever we rebuild a menu, we also refresh the show favorites menu item
        // just in case it is changed independently of the menu.
        int count = menu.getItemCount();
        // Stops before the last component, the separator, and syncs the show-favorites check box
        // with the split pane, which other code can change.
        for (int k=0; k<count-1; k++) {
            Component c = menu.getMenuComponent(k);
            if (c instanceof SybCheckBoxMenuItem) {
                ((SybCheckBoxMenuItem)c).setSelected(_splitPane.isLeftComponentVisible());
            }
        }

        // An empty favorites list gets one disabled placeholder item.
        if (Preferences.getFavorites().getRoot().getChildCount() > 0) {
            addContentsToMenu(menu, Preferences.getFavorites().getRoot());
        } else {
            JMenuItem mi = new JMenuItem(ISQLResource.getISQLString(GeneralResources.getName(), "NO_FAVORITES_MENU_ITEM"));
            mi.setEnabled(false);

            menu.add(mi);
        }
    }

    /**
     * Add all the items from the item to the menu.
     */
    void addContentsToMenu(JMenu menu, FavoritesListItem item) {
        JMenuItem menuItem;
        // One listener serves every item; it reads the favorite from the item's "item" client
        // property.
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Object source = ae.getSource();
                if (source instanceof JMenuItem) {
                    FavoritesListItem localItem = (FavoritesListItem) ((JComponent) source).getClientProperty("item");
                    // Folders never reach this switch, because they become submenus instead of
                    // items.
                    switch (localItem.getType()) {
                        case FavoritesListItem.CONNECTION: // connection
                            // A connection favorite opens through the plugin registered under its
                            // stored ID.
                            ISQLPlugin plugin = PluginMgr.getPlugin(localItem.getPluginID());
                            openConnection(plugin, localItem.getStringData());
                            break;
                        case FavoritesListItem.FILE: // file
                            processFileMenu(localItem.getStringData());
                            break;
                        case FavoritesListItem.SQL: // command
                            // An SQL favorite replaces the editor selection and leaves the
                            // inserted text selected.
                            insertSQLStatement(localItem.getStringData(), true);
                            break;
                    }
                }
            }
        };

        // Iterate through the children of this object and add them. Folders are added
        // recursively as sub-menus.
        String name = null;
        Icon icon = null;
        FavoritesListItem thisItem = null;
        JMenu newMenu = null;
        for (int k = 0; k < item.getChildCount(); k++) {
            thisItem = item.getChildAt(k);
            name = null;
            icon = null;
            switch (thisItem.getType()) {
                case FavoritesListItem.CONNECTION: // connection
                    icon = FavoritesSidebar.FSCellRenderer.getConnectionIcon(thisItem);
                    name = thisItem.getName();
                    break;
                case FavoritesListItem.FILE: // file
                    icon = FavoritesSidebar.FSCellRenderer.getIconForFavorite(thisItem);
                    name = thisItem.getName();
                    break;
                case FavoritesListItem.SQL: // command
                    icon = FavoritesSidebar.FSCellRenderer.getIconForFavorite(thisItem);
                    name = thisItem.getName();
                    break;
                // Folders become submenus filled recursively; an empty folder gets one disabled
                // placeholder.
                case FavoritesListItem.FOLDER: // folder
                    newMenu = new JMenu(thisItem.getName());
                    newMenu.setIcon(FavoritesSidebar.FSCellRenderer.getFolderIcon());
                    if (thisItem.getChildCount() > 0) {
                        addContentsToMenu(newMenu, thisItem);
                    } else {
                        JMenuItem mi = new SybMenuItem(ISQLResource.getISQLString(GeneralResources.getName(), "EMPTY_FAVORITE_MENU"));
                        mi.setEnabled(false);
                        newMenu.add(mi);
                    }
                    menu.add(newMenu);
                    // The sub-menu has already been added to the menu.
                    continue;
                // Entries of any other type are skipped.
                default:
                    continue;
            }
            // If we've made it this far, create a new menu item, and finish setting it up.
            menuItem = new FavoritesMenuItem(name, icon);
            menuItem.putClientProperty("item", thisItem);
            menuItem.addActionListener(l);
            menu.add(menuItem);
        }
    }

    /**
     * Keeps the fixed Data entries up to their trailing separator and rebuilds the result-set
     * items after it.
     */
    private void rebuildDataMenu(JMenu menu) {
        for (;;) {
            if (menu.getItemCount() == 0) {
                break;
            }
            Component c = menu.getMenuComponent(menu.getItemCount() - 1);
            if (c instanceof JSeparator) {
                break;
            }
            menu.remove(menu.getItemCount() - 1);
        }
        int rsCount = _isqlPanel.getResultSetTabCount();
        if (rsCount == 0) {
            JMenuItem mi = new SybMenuItem(ISQLResource.getISQLString(MenuResources.getName(), "NO_RESULT_SETS"));
            mi.setEnabled(false);

            menu.add(mi);
        } else {
            String menuText = ISQLResource.getISQLString(MenuResources.getName(), "RESULT_SET_X");
            String str;
            JMenuItem item;

            for (int x = 0; x < rsCount; x++) {
                // Two or more result sets get numbered labels, while a single one is just labelled
                // with the plain results text.
                if (rsCount > 1) {
                    str = SybMessageFormat.format(menuText, new Object[]{x + 1});
                } else {
                    str = ISQLResource.getISQLString(MenuResources.getName(), "RESULTS"); // Just call it "Results"
                }
                item = new DataMenuItem(str, x);
                // Only the first nine items get Ctrl+1 to Ctrl+9, the same keys dispatchKeyEvent
                // handles globally.
                if (x < 9) {
                    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1 + x, KeyEvent.CTRL_MASK));
                }
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(final ActionEvent ae) {
                        DataMenuItem source = (DataMenuItem) ae.getSource();
                        // Selects by the stored index in the selected tab's panel.
                        _isqlPanel.setSelectedResultSetTab(source.index);
                    }
                });
                menu.add(item);
            }
        }
    }

    private void rebuildWindowMenu(JMenu menu) {
        JMenuItem menuItem;
        Component menuComponent;

        // Rebuild the tabs section of the window menu
        String tabsMenuName = ISQLResource.getISQLString(MenuResources.getName(), "TABS");
        // The TABS submenu is found by comparing each DynamicMenu's canonicalText with the
        // localized TABS string, and is cleared and refilled.
        for (int i = menu.getItemCount() - 1; i >= 0; i--) {
            menuComponent = menu.getMenuComponent(i);
            if (menuComponent instanceof DynamicMenu) {
                DynamicMenu tabsMenu = (DynamicMenu)menuComponent;
                if (tabsMenu.canonicalText.equals(tabsMenuName)) {
                    tabsMenu.removeAll();
                    Tab[] tabs = _tabBar.getTabs();
                    // Tabs are numbered from 1, only the first nine get digit mnemonics, and the
                    // selected tab is checked.
                    for (int k = 0; k < tabs.length; k++) {
                        String menuText = ISQLResource.getFormattedString(MenuResources.getName(), "TABS_MENU_ITEM_TEXT",
                            Integer.toString(k + 1), tabs[k].getText());
                        // Need a custom subclass of JMenuItem that can hold a reference to the tab
                        TabMenuItem item = new TabMenuItem(tabs[k], menuText);
                        if (k < 9) {
                            item.setMnemonic(String.valueOf(k + 1).charAt(0));
                        }
                        item.setActionCommand(String.valueOf(k));
                        item.addActionListener(new ActionListener() {
                            public void actionPerformed(final ActionEvent ae) {
                                TabMenuItem source = (TabMenuItem) ae.getSource();
                                _tabBar.setSelectedTab(source.tab);
                            }
                        });
                        if (tabs[k] == _tabBar.getSelectedTab()) {
                            item.setSelected(true);
                        }
                        tabsMenu.add(item);
                    }

                    break;
                }
            }
        }

        // Remove everything after the last separator.
        for (;;) {
            if (menu.getItemCount() == 0) {
                break;
            }
            menuComponent = menu.getMenuComponent(menu.getItemCount() - 1);
            // if we find a separator, we know we're done.
            if (menuComponent instanceof JSeparator) {
                break;
            }
            menu.remove(menu.getItemCount() - 1);
        }

        // Rebuild the window section of the menu.
        Object[] windows = WindowManager.getParentFrames();

        // Each loop body runs only once; the loop just lets break skip the append when there is
        // nothing to add.
        for (;;) {
            PlanFrame[] pfs = PlanFrame.getAllPlanFrames();
            if (pfs == null || pfs.length <= 0) {
                break;
            }

            Object[] tmpWindows = new Object[windows.length + pfs.length];
            System.arraycopy(windows, 0, tmpWindows, 0, windows.length);
            System.arraycopy(pfs, 0, tmpWindows, windows.length, pfs.length);
            windows = tmpWindows;
            break;
        }

        for (;;) {
            SpatialFrame[] sfs = SpatialFrame.getAllSpatialFrames();
            if (sfs != null && sfs.length > 0) {
                Object[] tmpWindows = new Object[windows.length + sfs.length];
                System.arraycopy(windows, 0, tmpWindows, 0, windows.length);
                System.arraycopy(sfs, 0, tmpWindows, windows.length, sfs.length);
                windows = tmpWindows;
                break;
            } else {
                break;
            }
        }

        for (;;) {
            LockingFrame[] lfs = LockingFrame.getAllLockingFrames();
            if (lfs != null && lfs.length > 0) {
                Object[] tmpWindows = new Object[windows.length + lfs.length];
                System.arraycopy(windows, 0, tmpWindows, 0, windows.length);
                System.arraycopy(lfs, 0, tmpWindows, windows.length, lfs.length);
                windows = tmpWindows;
                break;
            } else {
                break;
            }
        }

        for (;;) {
            // Returns null rather than an empty array when there are no profiler windows.
            ServerLogWindow[] slfs = getAllProfilerFrames();
            if (slfs != null) {
                Object[] tmpWindows = new Object[windows.length + slfs.length];
                System.arraycopy(windows, 0, tmpWindows, 0, windows.length);
                System.arraycopy(slfs, 0, tmpWindows, windows.length, slfs.length);
                windows = tmpWindows;
                break;
            } else {
                break;
            }
        }

        int windowCount = windows.length;

        String menuText = ISQLResource.getISQLString(GeneralResources.getName(), "{0} {1}");
        String[] param = new String[2];
        String mi;
        JMenuItem item;
        // Build each menu item, and set the mnemonic.
        for (int j = 0; j < windowCount && j < 10; j++) {
            param[0] = String.valueOf(j + 1);
            param[1] = ((Frame)windows[j]).getTitle();
            mi = SybMessageFormat.format(menuText, (Object[]) param);
            item = new WindowMenuItem(mi, null, (Frame)windows[j]);
            item.setMnemonic(String.valueOf(j + 1).charAt(0));
            item.setActionCommand(String.valueOf(j));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    processWindowMenu((WindowMenuItem) ae.getSource());
                }
            });
            if (windows[j] == this) {
                item.setSelected(true);
            }
            menu.add(item);
        }

        // With no windows a disabled NONE placeholder is added.
        if (windowCount == 0) {
            ISQLResource res = ISQLResource.getISQLResource(MenuResources.getName());
            item = new SybMenuItem(res.getISQLString("NONE"));
            item.setEnabled(false);
            menu.add(item);
        }

        // Disable the first menu item if there are no windows.
        item = menu.getItem(0);

        if (windowCount == 0) {
            item.setEnabled(false);
        } else {
            item.setEnabled(true);
        }
    }

    /**
     * Collects displayable ServerLogWindow frames among all frames of the application, creating
     * the list only when one is found.
     */
    private static ServerLogWindow[] getAllProfilerFrames() {
        Frame[] ff = Frame.getFrames();
        java.util.ArrayList<ServerLogWindow> a = null;

        for (int i = 0; i < ff.length; i++) {
            if (ff[i].isDisplayable() && ff[i] instanceof ServerLogWindow) {
                if (a == null) {
                    a = new java.util.ArrayList<>();
                }
                a.add((ServerLogWindow) ff[i]);
            }
        }

        if (a == null) {
            return null;
        }

        ServerLogWindow[] rv = new ServerLogWindow[a.size()];
        a.toArray(rv);

        return rv;
    }

    /**
     * Brings the chosen window forward; Linux gets a workaround path, other platforms just restore
     * and show it.
     */
    private static void processWindowMenu(WindowMenuItem wmi) {
        final Frame frame = wmi.getWindow();
        if (Platform.isLinux()) {
            if (!frame.isActive()) {
                final Rectangle bounds = frame.getBounds();
                // The one-shot listener restores the saved bounds on activation or raises the
                // window on deiconify, then removes itself.
                frame.addWindowListener(new WindowAdapter() {
                    public void windowActivated(WindowEvent e) {
                        frame.setBounds(bounds);
                        frame.removeWindowListener(this);
                    }
    
                    public void windowDeiconified(WindowEvent e) {
                        frame.toFront();
                        frame.removeWindowListener(this);
                    }
                });
    
                // An iconified window is restored; otherwise it is hidden and shown again to bring
                // it to the front.
                boolean isIconified = (frame.getExtendedState() & Frame.ICONIFIED) != 0;
                if (isIconified) {
                    frame.setExtendedState(Frame.NORMAL);
                } else {
                    frame.setVisible(false);
                    frame.setVisible(true);
                }
            }
        } else {
            if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
                frame.setExtendedState(Frame.NORMAL);
            }
            frame.setVisible(true);
        }
    }

    /**
     * Sets the frame title from the given panel and updates the panel's tab.
     */
    private void setWindowCaption(ISQLPanel isqlPanel) {
        // With no panel or no panel title the plain application title is used; otherwise it is
        // formatted around the panel's title.
        String windowCaption = null;
        String userName = (isqlPanel == null) ? null : isqlPanel.getWindowTitle();
        if (userName == null) {
            windowCaption = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
        } else {
            windowCaption = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} - Interactive SQL", userName);
        }
        setTitle(windowCaption);

        // Update the tab text.
        if (_tabBar != null) {
            Tab t = getTabForISQLPanel(isqlPanel);
            if (t != null) {
                configureTabForISQLPanel(t, isqlPanel);
            }
        }
    }

    /**
     * Hides the frame and releases its UI.
     */
    void close() {
        // Hides the window first, then tears it down, then stops listening for preference changes.
        setVisible(false);
        guiFini();
        Preferences.removePreferenceChangeListener(this);
    }

    /**
     * Returns whether it's ok to close the given tab, or the whole frame if the tab is null. If any
     * SQL commands are still executing, prompts the user for approval before closing.
     */
    boolean isOKToClose(Tab okToCloseSingleTab) {
        // Runs every check that can refuse a close and returns false at the first refusal; some
        // checks prompt the user or stop running statements on the way.
        int count;
        boolean closingTheLastTab = false;

        count = _tabBar.getTabCount();

        // Closing a single tab while others remain doesn't close the window.
        if (okToCloseSingleTab != null && count != 1) {
            closingTheLastTab = false;
        } else {
            closingTheLastTab = true;
        }

        if (closingTheLastTab) {
            // A visible modal dialog owned by this window blocks the close with a beep.
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++) {
                if (w[i] instanceof Dialog) {
                    Dialog d = (Dialog) w[i];
                    if (d.isVisible() && d.isModal() && SwingUtilities.getAncestorOfClass(ParentFrame.class, d) == this) {
                        Toolkit.getDefaultToolkit().beep();
                        return false;
                    }
                }
            }
        }

        // Closing a window with several tabs asks first unless the user suppressed that warning;
        // for three tabs the message names 3.
        if (closingTheLastTab && count > 1 && !Preferences.isValueInSet("suppressedMessages", Preferences.SuppressableMessage.WARN_WHEN_CLOSING_MULTIPLE_TABS)) {
            if (GUIIO.showSuppressableConfirmDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(), "MULTIPLE_TABS_PRESENT_OK_TO_CLOSE",
                    count),
                    ISQLResource.getISQLString(GeneralResources.getName(), "CLOSE_WINDOW_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                    ISQLResource.getISQLString(GeneralResources.getName(), "DO_NOT_WARN_WHEN_CLOSING_MULTIPLE_TABS"), Preferences.SuppressableMessage.WARN_WHEN_CLOSING_MULTIPLE_TABS) != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        // Make sure we can close all of the tabs we're closing.
        if (okToCloseSingleTab != null) {
            if (isCloseable(getISQLPanelForTab(okToCloseSingleTab)) == false) {
                // A tab that cannot close is selected so the user sees the reason.
                _tabBar.setSelectedTab(okToCloseSingleTab); // Select the still-running tab.
                return false;
            }
        } else {
            for (Tab t : _tabBar.getTabs()) {
                // Each tab is selected in turn, so the first tab that refuses is left on screen.
                _tabBar.setSelectedTab(t); // Show the active tab.
                if (isCloseable(getISQLPanelForTab(t)) == false) {
                    return false;
                }
            }
        }

        // Test to see if there are any child windows.
        if (closingTheLastTab && frameHasChildWindows()) {
            int answer = SybOptionPane.showConfirmDialog(this, ISQLResource.getISQLString(GeneralResources.getName(), "CHILD_WINDOWS_STILL_OPEN_OK_TO_CLOSE"),
                    getTitle(), JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        // Profiler windows are closed unless the isql.splashPage system property is set. This runs
        // before the running-statement prompts below, so windows closed here stay closed if a
        // later prompt is declined.
        if (closingTheLastTab && System.getProperty("isql.splashPage") == null) {
            // Close any profiler windows; stop if one of them refuses.
            ServerLogWindow[] profilerFrames = getAllProfilerFrames();
            if (profilerFrames != null) {
                for (ServerLogWindow win : profilerFrames) {
                    if (!win.close()) {
                        return false;
                    }
                }
            }
        }

        if (closingTheLastTab) {
            Tab[] tabs = _tabBar.getTabs();
            for (Tab t : tabs) {
                ISQLPanel isqlPanel = getISQLPanelForTab(t);
                if (isBusy(isqlPanel)) {
                    // The prompt closes itself once the statement finishes, which returns
                    // CLOSED_OPTION and lets the close go ahead.
                    int choice = showAutoCloseConfirmDialog(isqlPanel,
                            ISQLResource.getISQLString(GeneralResources.getName(), "StatementStillRunning"));
                    switch (choice) {
                        case JOptionPane.CLOSED_OPTION:
                            break;
                        case JOptionPane.YES_OPTION:
                            isqlPanel.stopTheCurrentCommand();
                            // Yes stops the statement; with a single tab the close is also
                            // deferred, so processMenu's timer finishes it when the statement has
                            // ended.
                            if (_tabBar.getTabCount() == 1) {
                                _deferredShutdownRequested = true;
                            }
                            break;
                        default:
                            // Any other answer, such as No, keeps the window open.
                            return false;
                    }
                }
            }
        } else if (isBusy()) {
            int choice = showAutoCloseConfirmDialog(_isqlPanel,
                    ISQLResource.getISQLString(GeneralResources.getName(), "STATEMENT_STILL_RUNNING_IN_TAB_OK_TO_CLOSE"));

            // if the user said yes, stop the statement; the close may be deferred until it finishes
            switch (choice) {
                case JOptionPane.CLOSED_OPTION:
                    if (_tabBar.getTabCount() == 1) {
                        _deferredShutdownRequested = true;
                    }
                    break;
                case JOptionPane.YES_OPTION:
                    _isqlPanel.stopTheCurrentCommand();
                    if (_tabBar.getTabCount() == 1) {
                        _deferredShutdownRequested = true;
                    }
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * Shows a yes/no confirmation that closes itself as soon as the panel is no longer busy.
     * Returns the chosen option, or CLOSED_OPTION if the dialog closed without an answer.
     */
    private int showAutoCloseConfirmDialog(final ISQLPanel isqlPanel, String question) {
        // Builds the dialog from a JOptionPane so the timer can set its value from outside.
        final JOptionPane pane = new JOptionPane(question, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, null, null);
        final JDialog dialog = pane.createDialog(this, getTitle());

        // Every 500 ms the timer checks the panel; when it is no longer busy the pane's value is
        // set to CLOSED_OPTION and the dialog hidden.
        javax.swing.Timer timer = new javax.swing.Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isBusy(isqlPanel) == false) {
                    // close the dialog at the earliest opportunity
                    pane.setValue(JOptionPane.CLOSED_OPTION);
                    dialog.setVisible(false);
                }
            }
        });
        timer.start();
        // The option-pane dialog is modal, so this blocks until the user answers or the timer
        // hides it.
        dialog.setVisible(true);  // answer received, or dialog closed

        // clean up timer and dialog
        timer.stop();
        dialog.dispose();

        // examine the outcome
        Object choice = pane.getValue();
        // A null value or any non-Integer value counts as closed without an answer.
        if (choice == null) {
            return JOptionPane.CLOSED_OPTION;
        }
        if (choice instanceof Integer) {
            return ((Integer) choice).intValue();
        }
        return JOptionPane.CLOSED_OPTION;
    }

    private boolean frameHasChildWindows() {
        // Test to see if there are any frames owned by this one.
       Frame[] f = Frame.getFrames();
       for (int i=0; i<f.length; i++) {
           if (f[i].isDisplayable() && f[i].getParent() == this) {
               return true;
           }
       }
       return false;
    }

    public void windowClosing(WindowEvent we) {
        // The window stays open when isOKToClose refuses.
        if (isOKToClose(null)) {
            close();
        }
    }

    public void windowClosed(WindowEvent we) {
        // Runs the same teardown when the frame is disposed.
        guiFini();
    }

    public void windowOpened(WindowEvent we) {
        // Puts the cursor in the editor of the first tab when the window first opens.
        _isqlPanel.getTextComponent().requestFocusInWindow();
    }

    public void windowActivated(WindowEvent we) {
        // Reload the history and preferences.
        History.load();
        Preferences.load();
    }

    public void windowDeactivated(WindowEvent we) {
        // Saves history so another window can load it when it becomes active.
        History.save();
    }

    public void windowDeiconified(WindowEvent we) {
    }

    public void windowIconified(WindowEvent we) {
    }

    /**
     * The flags live on the selected tab's panel, not on the panel that holds a particular
     * connection.
     */
    boolean isInterruptRequested(int index) {
        boolean b = false;
        switch(index) {
            case INPUT_STATEMENT:
                b = _isqlPanel.interruptInputStatement;
                break;
            case OUTPUT_STATEMENT:
                b = _isqlPanel.interruptOutputStatement;
                break;
            default:
                throw new IllegalArgumentException(Integer.toString(index));
        }
        return b;
    }

    /**
     * Clears the flag selected by index on the selected tab's panel.
     */
    void clearInterrupt(int index) {
        switch(index) {
            case INPUT_STATEMENT:
                _isqlPanel.interruptInputStatement = false;
                break;
            case OUTPUT_STATEMENT:
                _isqlPanel.interruptOutputStatement = false;
                break;
            default:
                throw new IllegalArgumentException(Integer.toString(index));
        }
    }
    /**
     * Sets the flag selected by index on the selected tab's panel.
     */
    void requestInterrupt(int index) {
        switch(index) {
            case INPUT_STATEMENT:
                _isqlPanel.interruptInputStatement = true;
                break;
            case OUTPUT_STATEMENT:
                _isqlPanel.interruptOutputStatement = true;
                break;
            default:
                throw new IllegalArgumentException(Integer.toString(index));
        }
    }

    /**
     * Targets the tab that holds the connection, which need not be the selected tab, and is
     * ignored if no tab holds it.
     */
    void setInputStatementInProgress(ISQLConnection conn, boolean value) {
        Tab t = getTabForConnection(conn);
        if (t != null) {
            ISQLPanel isqlPanel = getISQLPanelForTab(t);
            if (isqlPanel != null) {
                isqlPanel.inputStatementInProgress = value;
            }
        }
    }

    /**
     * Like setInputStatementInProgress, but for the output flag.
     */
    void setOutputStatementInProgress(ISQLConnection conn, boolean value) {
        Tab t = getTabForConnection(conn);
        if (t != null) {
            ISQLPanel isqlPanel = getISQLPanelForTab(t);
            if (isqlPanel != null) {
                isqlPanel.outputStatementInProgress = value;
            }
        }
    }

    /**
     * Resets the title bar (caption) of this frame to indicate the current connection status.
     */
    void setWindowTitle() {
        setWindowCaption(_isqlPanel);
    }

    /**
     * The log file belongs to the selected tab's panel.
     */
    private LogFile getLogFile() {
        return _isqlPanel.getLogFile();
    }

    /**
     * Starts logging to the given file if this window holds the connection.
     */
    boolean startLogging(ISQLConnection conn, String file) {
        // Returns false if no tab here holds the connection or the selected panel has no log; the
        // log used is the selected panel's, whichever tab holds the connection.
        boolean rc = false;
        if (containsConnection(conn) == false) {
            // This window doesn't contain the connection specified so don't perform this function.
            return rc;
        }
        LogFile log = getLogFile();
        if (log != null) {
            rc = log.open(file, true, isql.getIO(conn));
        }
        return rc;
    }

    /**
     * Writes text to the log if this window holds the connection.
     */
    boolean log(ISQLConnection conn, String text) {
        // Returns true whenever this window holds the connection, even if there is no log to write
        // to.
        if (containsConnection(conn) == false) {
            // This window doesn't contain the connection specified so don't perform this function.
            return false;
        }
        LogFile log = getLogFile();
        if (log != null) {
            log.write(text, isql.getIO(conn));
        }
        return true;
    }

    /**
     * Stops logging if this window holds the connection.
     */
    boolean stopLogging(ISQLConnection conn) {
        // Returns true whenever this window holds the connection, even if there is no log to
        // close.
        if (containsConnection(conn) == false) {
            // This window doesn't contain the connection specified so don't perform this function.
            return false;
        }
        LogFile log = getLogFile();
        if (log != null) {
            log.close(isql.getIO(getConnection()));
        }
        return true;
    }

    /**
     * Clears the panel of the tab that holds the given connection.
     */
    boolean clear(ISQLConnection conn) {
        // Clears only the first tab whose panel holds this exact connection object.
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            if (p.getConnection() == conn) {
                p.clear();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the text on the selected tab's panel, and refreshes buttons only once the toolbar
     * exists.
     */
    void executeSQL(String sql) {
        _isqlPanel.execute(sql);
        if (_toolbar != null) {
            enableToolbarButtons();
        }
    }

    /**
     * Any character counts, so an editor holding only "  " still reports a statement.
     */
    boolean hasSQLStatement() {
        return _isqlPanel.getTextComponent().getDocument().getLength() > 0;
    }

    /**
     * True when the selection start and end differ.
     */
    boolean hasSelectedSQLStatements() {
        SQLTextComponent stc = _isqlPanel.getTextComponent();
        return stc.getSelectionStart() != stc.getSelectionEnd();
    }

    /**
     * Returns the SQL statements in the statements edit area.
     */
    String getSQLStatement() {
        return _isqlPanel.getTextComponent().getText();
    }

    /**
     * Sets the SQL statements in the statements edit area.
     */
    void setSQLStatement(String s) {
        _isqlPanel.setSQLStatementsText(s);
    }

    WindowHistoryView getCurrentHistoryView() {
        return _isqlPanel.getHistoryView();
    }

    /**
     * Refreshes toolbar state for the selected tab, then tells every tab's panel about the change.
     */
    void notifyHistoryChanged() {
        if (_isqlPanel != null) {
            enableToolbarButtons();
        }
        for (Tab t : _tabBar.getTabs()) {
            ISQLPanel p = getISQLPanelForTab(t);
            p.notifyHistoryChanged();
        }
    }

    /**
     * Inserts the specified SQL statement into the statements edit area, replacing the selection.
     *
     * @param sql the text to insert
     * @param select if true, the inserted text will be selected after it has been added
     */
    void insertSQLStatement(String sql, boolean select) {
        // Focus moves to the editor first so the inserted text is visible at once.
        SQLTextComponent stc = _isqlPanel.getTextComponent();
        Document doc = stc.getDocument();
        stc.requestFocusInWindow();

        try {
            // Delete the selection, if present, before inserting.
            int selStart = stc.getSelectionStart();
            // Deletes the current selection, which is zero-length when nothing is selected, and
            // inserts at its start.
            doc.remove(selStart, stc.getSelectionEnd() - selStart);
            doc.insertString(selStart, sql, null);

            // Assuming the caret moved past the inserted text, this selects it; for example
            // inserting 5 characters at offset 10 leaves 10 to 15 selected.
            if (select) {
                stc.setSelectionEnd(stc.getSelectionStart());
                stc.setSelectionStart(selStart);
            }
        } catch (BadLocationException e) {
            // Ignored; the offsets come from the current selection.
        }
    }

    /**
     * Returns the selected text in the SQL statements edit area. If no text is selected, returns null.
     */
    String getSQLStatementsSelection() {
        return _isqlPanel.getTextComponent().getSelectedText();
    }

    /**
     * Sets the text selection in the SQL statements edit area.
     */
    void setSQLStatementsTextSelection(int begLine, int begCol, int endLine, int endCol) {
        _isqlPanel.getTextComponent().setSelectedText(begLine, begCol, endLine, endCol);
    }

    /**
     * File of the selected tab, which can be null for an unsaved editor.
     */
    File getFile() {
        return _isqlPanel.getFileName();
    }

    /**
     * Lists files in tab order, skipping tabs without one.
     */
    ArrayList<File> getFiles() {
        ArrayList<File> files = new ArrayList<File>();
        Tab[] tabs = _tabBar.getTabs();
        for (Tab t : tabs) {
            ISQLPanel p = getISQLPanelForTab(t);
            File f = p.getFileName();
            if (f != null) files.add(f);
        }
        return files;
    }

    /**
     * The selected panel changes the frame title; a background panel only changes its own tab text
     * and icon.
     */
    public void updateWindowTitle(ISQLEvent event) {
        ISQLPanel panel = (ISQLPanel) event.getSource();
        if (panel == _isqlPanel) {
            setWindowTitle(); // Selected tab.
        } else {
            Tab t = getTabForISQLPanel(panel);
            if (t != null) {
                configureTabForISQLPanel(t, panel);
            }
        }
    }

    /**
     * Ignores its arguments; progress is shown through showProgressBar instead.
     */
    void showProgress(String caption, int percent) {
    }

    /**
     * Progress bars are added to and removed from the shared status bar.
     */
    void showProgressBar(JProgressBar progressBar, String msg, Icon icon) {
        _statusBar.addProgressBar(progressBar, msg, icon);
    }

    void hideProgressBar(JProgressBar progressBar, String msg, Icon icon) {
        _statusBar.removeProgressBar(progressBar, msg, icon);
    }

    /**
     * Does nothing when no tab is selected.
     */
    void requestDefaultFocus() {
        if (_isqlPanel != null) {
            _isqlPanel.getTextComponent().requestFocus();
        }
    }

    /**
     * Configures isql options based on input from the user (via a dialog).
     */
    void openCustomizationDialog() {
        if (_isqlPanel != null) {
            _isqlPanel.openCustomizationDialog(this);
        }
    }

    /**
     * Skipped while the panel is disabled; otherwise the load runs inside a disable/enable pair so
     * the tally in _disabledCountMap stays balanced.
     */
    void openFile(final File f) {
        if (_isqlPanel != null && _isqlPanel.isPanelEnabled()) {
            enableUI(_isqlPanel, false);
            _isqlPanel.load(f);
            enableUI(_isqlPanel, true);
        }
    }

    /**
     * Combo box that refreshes the database list whenever its popup opens. It takes over mouse
     * handling from the arrow button and the combo itself, keeping their original listeners so
     * release events still reach them.
     */
    class DBComboBox extends JComboBox<String> implements MouseListener {
        private MouseListener[] _listeners;
        private MouseListener[] _cbListeners;

        DBComboBox() {
            super();
            // The prototype value sets the width of the combo box.
            setPrototypeDisplayValue("012345678901234567890123456789012");
            ComboBoxUI ui = this.getUI();
            if (ui instanceof BasicComboBoxUI) {
                try {
                    // Reads the arrow button through reflection on BasicComboBoxUI; any failure is
                    // ignored, leaving the button's default handling in place.
                    Field f = BasicComboBoxUI.class.getDeclaredField("arrowButton");
                    f.setAccessible(true);
                    JButton button = (JButton) f.get(ui);
                    MouseListener[] listeners = button.getMouseListeners();
                    _listeners = new MouseListener[listeners.length];
                    for (int i = 0; i < listeners.length; i++) {
                        _listeners[i] = listeners[i];
                        button.removeMouseListener(listeners[i]);
                    }
                    button.addMouseListener(this);
                } catch (Exception e) {
                }
                // The combo's own mouse listeners are saved and replaced too, so presses anywhere
                // on it come here.
                MouseListener[] listeners = this.getMouseListeners();
                _cbListeners = new MouseListener[listeners.length];
                for (int i = 0; i < listeners.length; i++) {
                    _cbListeners[i] = listeners[i];
                    removeMouseListener(listeners[i]);
                }
                addMouseListener(this);
            }
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        /**
         * A press closes an open popup; otherwise it refreshes the list and opens the popup
         * through super, skipping this class's override so the list is not refreshed twice.
         */
        public void mousePressed(MouseEvent e) {
            if (isPopupVisible() || !isEnabled()) {
                super.setPopupVisible(false);
            } else {
                ISQLConnection conn = _isqlPanel.getConnection();
                if (conn != null) {
                    refreshDatabaseList(conn);
                }
                super.setPopupVisible(true);
            }
        }

        /**
         * Releases go to the saved listeners of whichever component was pressed, so the default
         * release handling still runs.
         */
        public void mouseReleased(MouseEvent e) {
            if (e.getSource() instanceof JButton) {
                for (int i = 0; i < _listeners.length; i++) {
                    _listeners[i].mouseReleased(e);
                }
            } else {
                for (int i = 0; i < _cbListeners.length; i++) {
                    _cbListeners[i].mouseReleased(e);
                }
            }
        }
        
        /**
         * Popups opened by other paths, such as the keyboard, also get a fresh database list
         * first.
         */
        @Override
        public void setPopupVisible(boolean v) {
            if (v && _isqlPanel != null) {
                ISQLConnection conn = _isqlPanel.getConnection();
                if (conn != null) {
                    refreshDatabaseList(conn);
                }
            }
            super.setPopupVisible(v);
        }
    }

    /**
     * Returns 0 without showing anything when no tab is selected.
     */
    int displaySCCMessage(int type, String message) {
        int rc = 0;
        if (_isqlPanel != null) {
            rc = _isqlPanel.displaySCCMessage(type, message);
        }
        return rc;
    }

    /**
     * The favorites panel's close button hides the favorites side.
     */
    public void closeRequested(SybTitledPanelCloseEvent event) {
        hideFavorites();
    }

    /**
     * Hides the favorites panel and remembers that it is hidden.
     */
    private void hideFavorites() {
        // Hides the side and stores that it is hidden, so the next window starts the same way.
        _splitPane.hideLeftComponent();
        Preferences.setBoolean("showFavorites", false);
    }

    /**
     * Does nothing when no tab is selected.
     */
    void openLockingViewer() {
        if (_isqlPanel != null) {
            _isqlPanel.openLockingViewer();
        }
    }
}
