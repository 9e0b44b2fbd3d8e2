/*
 * Builds and runs a modal options dialog with six tabbed pages: general, table columns, graph,
 * chart layout, chart colors and overview. Each page is a static nested class that fills its
 * controls from Profiler.settings when its panel is built, can check its own input, and writes its
 * changes back in setProperties. Page controls send action and document events to the sheet, which
 * marks itself changed. On OK or Apply the sheet first runs hasErrors on the four pages that have
 * it and stops at the first failure; it then calls setProperties on all six pages and asks the
 * main window to refresh if any of them reports a change. The chart layout and overview pages
 * store the numbers they parse in hasErrors and write them in setProperties, so hasErrors must run
 * first.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybChangeNotificationListener;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.NotSerializableException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The sheet is the shared listener for its pages: their combo boxes, checkboxes, buttons and text
 * documents report to it, and it answers the tabbed pane's change notifications with the selected
 * page's own error check.
 */
class OptionsPropertySheet extends PropertySheet implements IOptionsResources, ActionListener, DocumentListener, SybChangeNotificationListener {

    /**
     * The options resource bundle. Pages read it through _parent._resources to build their error
     * messages, so the constructor must set it before any page's hasErrors can run.
     */
    private Resources _resources = null;
    /**
     * Receives refreshDisplay from onOK when at least one page reports a written change.
     */
    private MainWindow _mainWindow = null;

    /**
     * Page objects, created fresh in display. Each one holds its own controls and any values it
     * parsed in hasErrors and will write back later.
     */
    private ChartColorPage _chartColorPage = null;
    private ChartLayoutPage _chartLayoutPage = null;
    private GeneralPage _generalPage = null;
    private OverviewPage _overviewPage = null;
    private TablePage _tablePage = null;
    private GraphPage _graphPage = null;

    /**
     * Panels returned by each page's getPanel. setHelpPage and notifyChange find the selected tab
     * by comparing the tabbed pane's selected component with these references, so each field must
     * hold the exact panel that was added as a tab.
     */
    private JPanel _chartColorPanel = null;
    private JPanel _chartLayoutPanel = null;
    private JPanel _generalPanel = null;
    private JPanel _overviewPanel = null;
    private JPanel _tablePanel = null;
    private JPanel _graphPanel = null;

    /**
     * The constructor creates a modal sheet on the main frame with OK, Cancel, Apply and Help
     * buttons. Pages are not built here; display builds them.
     */
    OptionsPropertySheet(MainWindow mainWindow) {
        // getPlatformTitle is static because it runs inside the super call, before any instance
        // field of this sheet has been set.
        super(MainWindow.getFrame(), getPlatformTitle(), true, OK | CANCEL | APPLY | HELP);

        // The same bundle is used for the accessible description and is kept in _resources for the
        // pages' messages.
        Resources resources = Resources.getResources("OptionsResources");

        getAccessibleContext().setAccessibleDescription(
                resources.getMLString("ACCESSIBLE_DESCRIPTION"));

        _resources = resources;
        _mainWindow = mainWindow;
    }

    /**
     * Returns the macOS title string on macOS and the general one on other platforms. Both come
     * from the OptionsResources bundle and are read by bundle name, because no instance exists
     * yet.
     */
    private static String getPlatformTitle() {
        String title;

        if (Platform.isMacOS()) {
            title = Resources.getMLString("OptionsResources", "STR_TITLE_MAC");
        }
        else {
            title = Resources.getMLString("OptionsResources", "STR_TITLE");
        }

        return title;
    }

    /**
     * Creates new page objects on each call, so controls are reloaded from the current settings
     * and any earlier unsaved edits are lost. It then adds the six tabs, registers for tab-change
     * notifications and finally shows the dialog through the superclass.
     */
    @Override
    void display() {
        Resources resources = _resources;

        // Add the pages
        _generalPage = new GeneralPage();
        _tablePage = new TablePage();
        _chartLayoutPage = new ChartLayoutPage();
        _chartColorPage = new ChartColorPage();
        _overviewPage = new OverviewPage();
        _graphPage = new GraphPage();

        // Each getPanel stores this sheet as the page's parent where the page keeps one, and hooks
        // the page's controls to this sheet. Panels are built in a different order from the tab
        // order below.
        _generalPanel = _generalPage.getPanel(this, resources);
        _tablePanel = _tablePage.getPanel(this, resources);
        _chartLayoutPanel = _chartLayoutPage.getPanel(this, resources);
        _chartColorPanel = _chartColorPage.getPanel(this, resources);
        _overviewPanel = _overviewPage.getPanel(this, resources);
        _graphPanel = _graphPage.getPanel(this, resources);

        // Tab order is General, Table, Graph, Chart Layout, Chart Colors, Overview. Help topics
        // and notifyChange depend on panel identity, not on this order.
        addPage(_generalPanel, resources.getMLString("STR_GENERAL"));
        addPage(_tablePanel, resources.getMLString("STR_TABLE"));
        addPage(_graphPanel, resources.getMLString("STR_GRAPH"));
        addPage(_chartLayoutPanel, resources.getMLString("STR_CHART_LAYOUT"));
        addPage(_chartColorPanel, resources.getMLString("STR_CHART_COLORS"));
        addPage(_overviewPanel, resources.getMLString("STR_OVERVIEW"));

        // Registered only after every page and panel field exists, so notifyChange never compares
        // against a null panel or calls hasErrors on a missing page.
        _tabbedPane.addChangeNotificationListener(this);

        // Shown last, once tabs and listeners are in place.
        super.display();
    }

    /**
     * Returns true to let the dialog close and false to keep it open. If no edit was recorded, it
     * returns true without touching settings. Otherwise all validation runs before any write, so a
     * page rejected here leaves every setting unchanged.
     */
    @Override
    boolean onOK() {
        if (!_isChanged) {
            return true;
        }

        GeneralPage generalPage = _generalPage;
        TablePage tablePage = _tablePage;
        ChartColorPage chartColorPage = _chartColorPage;
        ChartLayoutPage chartLayoutPage = _chartLayoutPage;
        OverviewPage overviewPage = _overviewPage;
        GraphPage graphPage = _graphPage;

        // Checked in the order General, Table, Chart Layout, Overview. The first failing page has
        // already shown its own message box and focused the bad field, and the later pages are not
        // checked. Chart Colors and Graph pages expose no hasErrors and are not checked.
        if (generalPage.hasErrors()) {
            return false;
        }
        if (tablePage.hasErrors()) {
            return false;
        }
        // Chart Layout's and Overview's hasErrors also store the parsed bar height and gaps that
        // their setProperties writes, so these checks must stay ahead of the setProperties calls
        // below.
        if (chartLayoutPage.hasErrors()) {
            return false;
        }
        if (overviewPage.hasErrors()) {
            return false;
        }

        // Each setProperties is called unconditionally, so every page writes its changes even
        // after an earlier page returned true. The ternary only ORs each result into chartChanged.
        // A short-circuit || written with the calls on its right would skip later pages.
        boolean chartChanged = false;
        chartChanged = generalPage.setProperties() ? true : chartChanged;
        chartChanged = chartColorPage.setProperties() ? true : chartChanged;
        chartChanged = chartLayoutPage.setProperties() ? true : chartChanged;
        chartChanged = graphPage.setProperties() ? true : chartChanged;

        boolean refreshDisplay = false;
        // Overview and table results are kept apart because refreshDisplay takes them as separate
        // flags, while the other four pages only feed the combined refresh decision.
        boolean overviewChanged = overviewPage.setProperties();
        boolean dataColsChanged = tablePage.setProperties();
        // Example: changing only the chart bar gap makes chartChanged true and the other two flags
        // false, so refreshDisplay(false, false) is called. If nothing was written, no refresh
        // happens at all.
        refreshDisplay = overviewChanged || chartChanged || dataColsChanged;
        if (refreshDisplay) {
            _mainWindow.refreshDisplay(overviewChanged, dataColsChanged);
        }

        // Returns true even when no page wrote anything, so a confirmed dialog with unchanged
        // values still closes.
        return true;
    }

    // Applies the changes as the OK button does;
    // it does not set the dialog invisible.
    @Override
    void onApply() {
        // setChanged(false) runs only when onOK succeeded. A validation failure leaves the sheet
        // marked changed, so a later OK validates and writes again.
        if (onOK()) {
            setChanged(false);
        }
    }

    @Override
    void onHelp() {
        // Help opens the topic for whichever tab is currently selected.
        setHelpPage();
    }

    /**
     * Maps the selected tab's panel to a help topic key by reference comparison. If the selected
     * component matches none of the six panels, topic stays null and no help is shown.
     */
    void setHelpPage() {
        String topic = null;
        JPanel visibleCard = (JPanel) _tabbedPane.getSelectedComponent();
        if (visibleCard == _generalPanel) {
            topic = "HELP_MLPROF_OPTIONS_GENERAL";
        }
        else if (visibleCard == _chartLayoutPanel) {
            topic = "HELP_MLPROF_OPTIONS_CHART_LAYOUT";
        }
        else if (visibleCard == _chartColorPanel) {
            topic = "HELP_MLPROF_OPTIONS_CHART_COLORS";
        }
        else if (visibleCard == _graphPanel) {
            topic = "HELP_MLPROF_OPTIONS_GRAPH";
        }
        else if (visibleCard == _overviewPanel) {
            topic = "HELP_MLPROF_OPTIONS_OVERVIEW";
        }
        else if (visibleCard == _tablePanel) {
            topic = "HELP_MLPROF_OPTIONS_TABLE";
        }
        if (topic != null) {
            MLPHelpManager.showHelpIndex(this, topic);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The source identifies the dialog's own buttons. The action command covers the F1 and
        // Escape key bindings.
        Object source = event.getSource();
        String actionCommand = event.getActionCommand();

        // Any action except the four dialog buttons and the F1 and ESC commands counts as an edit.
        // For example, picking a color or ticking a checkbox sets the changed flag, while pressing
        // Help does not. The event then always goes on to the superclass.
        if ((source != _applyButton) && (source != _okButton) && (source != _cancelButton) && (source != _helpButton)
            && !actionCommand.equals("F1_KEY") && !actionCommand.equals("ESC")) {
            setChanged(true);
        }

        super.actionPerformed(event);
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        // Text edits in any registered field mark the sheet changed: the database path, the chart
        // bar height and gap, and the overview bar gap. Nothing is validated here; validation
        // waits for OK, Apply or a tab change.
        setChanged(true);
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        setChanged(true);
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        setChanged(true);
    }

    /**
     * Answers a tab-change notification with false when the selected page reports errors; that
     * page has already shown the error and focused the field. General, Table, Chart Layout and
     * Overview are checked. For Graph, Chart Colors or an unknown component, ok stays true.
     */
    public boolean notifyChange(ChangeEvent event) {
        boolean ok = true;
        JPanel card = (JPanel) _tabbedPane.getSelectedComponent();
        if (card == _generalPanel) {
            ok = !_generalPage.hasErrors();
        }
        else if (card == _tablePanel) {
            ok = !_tablePage.hasErrors();
        }
        else if (card == _chartLayoutPanel) {
            ok = !_chartLayoutPage.hasErrors();
        }
        else if (card == _overviewPanel) {
            ok = !_overviewPage.hasErrors();
        }
        return ok;
    }

    //-------------------------------------------------
    // Inner class: GeneralPage
    //-------------------------------------------------
    static class GeneralPage implements ActionListener {
        /**
         * General page controls: the connect-prompt checkbox, the database file path with its
         * label and Browse button, and the drop-database checkbox.
         */
        private SybCheckBox _dropDBCheckBox;
        private SybLabel _fileLabel;
        private JTextField _fileField;
        private SybButton _browseButton;
        private SybCheckBox _promptConnectCheckBox;
        /**
         * Stays null until getPanel runs; actionPerformed checks it before forwarding, and the
         * messages in hasErrors and setProperties read the bundle through it.
         */
        private OptionsPropertySheet _parent = null;

        GeneralPage() {}

        /**
         * Lays the rows out top to bottom in a GridBagLayout. One constraints object is reused and
         * gridy is bumped per row, so every field left over from a previous row carries into the
         * next, and each row resets only what differs. Initial values come from Profiler.settings,
         * with the database path defaulting to MainWindow.getDefaultDatabaseFile().
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            Settings settings = Profiler.settings;

            // Stored before any control is built, so events from the controls can be forwarded at
            // once.
            _parent = parent;

            panel.setLayout(new GridBagLayout());

            //---------------------------------------------
            // Add the prompt for connect checkbox
            //---------------------------------------------
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            gbc.weightx = 0.0;
            // Two columns wide with no fill, so the checkbox keeps its natural size at the left
            // edge.
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;

            // Starts unchecked when no PromptConnect setting is stored.
            _promptConnectCheckBox = new SybCheckBox(
                    resources.getMLString("CHECK_PROMPT_CONNECT"), settings
                            .getBoolProperty("PromptConnect", false));
            // Goes to this page's actionPerformed, which forwards the event to the sheet so the
            // change is recorded.
            _promptConnectCheckBox.addActionListener(this);
            panel.add(_promptConnectCheckBox, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.insets.top = 20;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            // ipady pads the cell by the separator's own preferred height so the line gets visible
            // room. It is reset to 0 just after, so later rows are not padded.
            gbc.ipady = separator.getPreferredSize().height;

            panel.add(separator, gbc);
            gbc.ipady = 0;

            //---------------------------------------------
            // Add the database choice
            //---------------------------------------------
            gbc.gridx = 0;
            // Database label row: full width, 20 pixels above to split it from the separator.
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 0.0;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 20;

            _fileLabel = new SybLabel(resources.getMLString("LABEL_DATABASE_FILE"));
            panel.add(_fileLabel, gbc);

            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            // weightx 1 with horizontal fill lets the path field stretch across the page width.
            gbc.weightx = 1.0;
            gbc.insets.top = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;

            // The second argument, 15, is a column-count hint for the field's preferred width; the
            // horizontal fill can widen it.
            _fileField = new JTextField(settings
                    .getStringProperty("DatabaseFile",
                                       MainWindow.getDefaultDatabaseFile()), 15);
            // Typing in the path field reaches the sheet's DocumentListener methods directly,
            // marking it changed without going through this page.
            _fileField.getDocument().addDocumentListener(parent);
            _fileLabel.setLabelFor(_fileField);
            panel.add(_fileField, gbc);

            //---------------------------------------------
            // Add the Browse button
            //---------------------------------------------
            gbc.gridy++;
            // gridx 1 with REMAINDER width and an EAST anchor puts the button right-aligned on the
            // row under the field.
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 0;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;

            _browseButton = new SybButton(resources.getMLString("BUTTON_BROWSE"));
            // Keeps the Browse button from becoming the dialog's default button, so pressing Enter
            // does not open the chooser.
            _browseButton.setDefaultCapable(false);
            _browseButton.addActionListener(this);
            panel.add(_browseButton, gbc);

            //---------------------------------------------
            // Add the checkbox to drop/create a new database
            //---------------------------------------------
            gbc.gridy++;
            // Resets the insets and anchor that the Browse row changed, so the checkbox lines up
            // left with the rows above.
            gbc.weightx = 0.0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.anchor = GridBagConstraints.WEST;

            // Starts unchecked when no DropDatabase setting is stored.
            _dropDBCheckBox = new SybCheckBox(resources.getMLString("CHECK_DROP_DB"), settings
                    .getBoolProperty("DropDatabase", false));
            _dropDBCheckBox.addActionListener(this);
            panel.add(_dropDBCheckBox, gbc);

            //---------------------------------------------
            // Last line: add filler panel to absorb spare space
            //---------------------------------------------
            gbc.gridy++;
            // A blank panel with REMAINDER height and weighty 1 absorbs all spare vertical space,
            // so the rows above stay at the top.
            gbc.gridx = 0;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weighty = 1.0;
            panel.add(new JPanel(), gbc);

            return panel;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Browse is handled here and does not itself mark the sheet changed; only the text
            // change that follows does. Both checkboxes fall through to the sheet.
            if (event.getSource() == _browseButton) {
                handleBrowseFile();
            }
            else if (_parent != null) {
                _parent.actionPerformed(event);
            }
        }

        // Handles the action of the File Browse button.
        // Display a SybFileChooser window for the user to
        // specify the database file and store the user
        // data in the text field.
        public void handleBrowseFile() {
            // Uses the GeneralResources bundle, not the options bundle, for the file filter
            // description.
            Resources resources = Resources.getResources("GeneralResources");
            SybFileChooser fileChooser = new SybFileChooser(274);
            SybFileFilter[] fileFilters = new SybFileFilter[1];
            // A single filter for the db extension, installed as the selected one at index 0, with
            // db also used as the default extension.
            fileFilters[0] = new SybFileFilter("db",
                    resources.getMLString("DATABASE_FILE_DESCRIPTION"));

            fileChooser.setFilters(fileFilters, 0);
            fileChooser.setDefaultExtension("db");

            // The field's current text, passed through cleanse, seeds the chooser's starting
            // location.
            File defaultPath = new File(Fortify.cleanse(_fileField.getText()));

            // showDialog returns true only when the user confirmed a selection; on cancel the
            // field is left alone.
            if (fileChooser.showDialog(_parent, null, defaultPath)) {
                String filePath = fileChooser.getSelectedFile().getAbsolutePath();
                // Appends .db when the chosen name lacks it in any letter case. For example, prof
                // becomes prof.db, while PROF.DB is kept as it is.
                if (!filePath.toLowerCase().endsWith(".db")) {
                    filePath = filePath.concat(".db");
                }
                // Setting the text fires the document listener, which marks the sheet changed.
                _fileField.setText(filePath);
            }
        }

        /**
         * Returns true after showing ERR_BAD_WRITABLE_PATH with the path and focusing the field;
         * returns false otherwise. Only a path different from the stored one is tested, so an
         * unchanged path that has since become unwritable still passes.
         */
        boolean hasErrors() {
            // Don't check for errors if the user did not change the field
            String f = Fortify.cleanse(_fileField.getText());
            // With no stored DatabaseFile, oldPath is null and equals is false, so the path is
            // always tested in that case.
            String oldPath = Profiler.settings.getStringProperty("DatabaseFile", null);
            if (!f.equals(oldPath)) {
                if (!checkPath(f)) {
                    String msg = _parent._resources.getFormattedString("ERR_BAD_WRITABLE_PATH", f);
                    MessageBox.showError(_parent, msg);
                    _fileField.requestFocusInWindow();
                    return true;
                }
            }
            return false;
        }

        // Checks to see that a path is valid and that it
        // is a path to which the user has write access.
        boolean checkPath(String path) {
            // Empty input fails at once; blank text therefore never passes once it differs from
            // the stored value.
            if (path.isEmpty()) {
                return false;
            }
            try {
                // Takes the parent directory of the absolute path and walks upward. The first
                // ancestor that exists decides the answer, true only if it is a writable
                // directory. Example: for /data/new/sub/prof.db where only /data exists,
                // /data/new/sub and /data/new raise NoSuchFileException and /data is tested.
                Path f = Paths.get(path).toAbsolutePath().getParent();
                // The loop runs at most one time more than the number of names in the parent,
                // enough to reach the root. A missing parent, or stepping past the root, gives a
                // null path, and the resulting exception is caught below as false.
                for (int i = f.getNameCount(); i >= 0; i--) {
                    try {
                        Path real = f.toRealPath();
                        // toRealPath resolves links and raises NoSuchFileException for a missing
                        // path. Other failures, such as access being denied, are caught by the
                        // outer handler as false.
                        return Files.isDirectory(real) && Files.isWritable(real);
                    }
                    catch (NoSuchFileException ex) {
                        // Steps one level up and tries again.
                        f = f.getParent();
                    }
                }
                // Reached only when every ancestor up to the root was missing.
                return false;
            }
            catch (Exception ex) {
                // In case of any exception the path is not okay
                return false;
            }
        }

        /**
         * Compares each control with its stored setting, writes only what differs, and returns
         * true if anything was written. A restart notice is shown at most once: the drop-database
         * notice appears only when the option is being turned on and the path notice was not
         * already shown.
         */
        boolean setProperties() {
            boolean setChart = false;
            Settings settings = Profiler.settings;
            boolean showInformation = false;

            // Set the prompt for connect data
            boolean promptForConnectSettings = _promptConnectCheckBox.isSelected();
            // The value read for comparison defaults to true when absent, while getPanel's initial
            // checkbox state defaults to false.
            if (settings.getBoolProperty("PromptConnect", true) != promptForConnectSettings) {
                settings.setBoolProperty("PromptConnect", promptForConnectSettings);
                setChart = true;
            }

            // Set the File Name Data
            String pathToDatabase = _fileField.getText();
            // Any text different from the stored DatabaseFile counts as a change, including when
            // no path was stored.
            if (!pathToDatabase.equals(settings.getStringProperty("DatabaseFile", null))) {
                settings.setStringProperty("DatabaseFile", pathToDatabase);
                // The stored connection string is removed together with the path change.
                settings.removeProperty("DatabaseConnectionString");

                // inform the user that the app needs to be restarted
                // for the database file name changes to take hold
                String infoMessage = _parent._resources.getMLString("INFO_RESTART_REQUIRED");
                MessageBox.showInformation(_parent, infoMessage);
                // Remembered so the drop-database branch below does not show the same notice a
                // second time.
                showInformation = true;
                setChart = true;
            }

            boolean dropDatabase = _dropDBCheckBox.isSelected();
            if (settings.getBoolProperty("DropDatabase", false) != dropDatabase) {
                settings.setBoolProperty("DropDatabase", dropDatabase);
                // Example: changing the path and ticking drop-database shows one notice. Ticking
                // drop-database alone shows one notice. Unticking it alone shows none.
                if (!showInformation && dropDatabase) {
                    String infoMessage = _parent._resources.getMLString("INFO_RESTART_REQUIRED");
                    MessageBox.showInformation(_parent, infoMessage);
                }
                setChart = true;
            }

            return setChart;
        }
    }

    //-------------------------------------------------
    // Inner class: ChartLayoutPage
    //-------------------------------------------------
    static class ChartLayoutPage {
        /**
         * Chart layout controls: text fields for minimum bar height and bar gap, and checkboxes
         * for the horizontal ruler, the vertical ruler and auto-scroll.
         */
        private JTextField _barMinHeightField;
        private JTextField _barGapField;
        private SybCheckBox _hRulerCheckbox;
        private SybCheckBox _vRulerCheckbox;
        private SybCheckBox _autoScrollCheckBox;
        /**
         * _height and _gap hold values parsed by hasErrors and are read by setProperties. They
         * stay 0 until hasErrors has passed at least once.
         */
        private int _height;
        /**
         * Allowed minimum bar height, 4 through 40 inclusive.
         */
        private final static int _minMinHeight = 4;
        private final static int _maxMinHeight = 40;
        private int _gap;
        /**
         * Allowed bar gap, 0 through 400 inclusive.
         */
        private final static int _minGap = 0;
        private final static int _maxGap = 400;
        /**
         * Set in getPanel; hasErrors uses it for the bundle and as the owner of message boxes.
         */
        private OptionsPropertySheet _parent;

        ChartLayoutPage() {}

        /**
         * Builds rows of three cells: a label, a field that stretches, and a unit label. The
         * checkboxes follow under separators. Listeners are attached only at the end, after all
         * initial values are set.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            ChartUI chartUI = Profiler.settings.getChartUI();

            _parent = parent;

            panel.setLayout(new GridBagLayout());

            //----------------------------------------------------
            // Add the "Minimum Bar Height" Controls
            //----------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;

            SybLabel barMinHeightLabel = new SybLabel(resources.getMLString("LABEL_BAR_MIN_HEIGHT"));
            panel.add(barMinHeightLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.left = 7;
            // weightx 1 lets the value field take the spare width, while the label and unit cells
            // keep their natural size.
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Starts with the current chart minimum bar height; 4 is a column-count hint for the
            // field width.
            _barMinHeightField = new JTextField(Integer.toString(chartUI.getBarMinHeight()), 4);
            barMinHeightLabel.setLabelFor(_barMinHeightField);

            panel.add(_barMinHeightField, gbc);

            gbc.gridx++;
            gbc.gridwidth = 1;
            // Only the unit label, the last cell in the row, gets the 15-pixel right inset,
            // matching the page's outer margin.
            gbc.insets.right = 15;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;

            SybLabel textLabel = new SybLabel(resources.getMLString("STR_PIXELS"));
            panel.add(textLabel, gbc);

            //----------------------------------------------------
            // Add the "Bar Gap" Controls
            //----------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            // Top inset 0 keeps the gap row close under the height row; only the first row has a
            // 20-pixel top.
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;

            SybLabel barGapLabel = new SybLabel(resources.getMLString("LABEL_BAR_GAP"));
            panel.add(barGapLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.left = 7;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Starts with the current bar gap, which the unit label beside it marks as a
            // percentage.
            _barGapField = new JTextField(Integer.toString(chartUI.getBarGap()), 4);
            barGapLabel.setLabelFor(_barGapField);

            panel.add(_barGapField, gbc);

            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.right = 15;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;

            SybLabel percentageLabel = new SybLabel(resources.getMLString("STR_PERCENT"));
            panel.add(percentageLabel, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator1 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Same separator padding as elsewhere: ipady from the separator's height, reset right
            // after.
            gbc.ipady = separator1.getPreferredSize().height;

            panel.add(separator1, gbc);

            gbc.ipady = 0;

            //----------------------------------------------------
            // Add the horizontal ruler checkbox
            //----------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            // Both ruler checkboxes start from ChartUI's current state; the vertical one reuses
            // these constraints one row lower.
            _hRulerCheckbox = new SybCheckBox(
                    resources.getMLString("CHECK_SHOW_HORIZONTAL"), chartUI.isHRulerShowing());
            panel.add(_hRulerCheckbox, gbc);

            //---------------------------------------------
            // Add the vertical ruler checkbox
            //---------------------------------------------
            gbc.gridy++;
            gbc.insets.top = 0;

            _vRulerCheckbox = new SybCheckBox(
                    resources.getMLString("CHECK_SHOW_VERTICAL"), chartUI.isVRulerShowing());
            panel.add(_vRulerCheckbox, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator2 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.ipady = separator2.getPreferredSize().height;

            panel.add(separator2, gbc);

            gbc.ipady = 0;

            //----------------------------------------------------
            // Add the "auto scroll window when charting" Controls
            //----------------------------------------------------
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.anchor = GridBagConstraints.WEST;

            // Auto-scroll checkbox, initialised from ChartUI.
            _autoScrollCheckBox = new SybCheckBox(
                    resources.getMLString("CHECK_AUTO_SCROLL"), chartUI.isAutoScroll());
            panel.add(_autoScrollCheckBox, gbc);

            //---------------------------------------------
            // Last line: add filler panel to absorb spare space
            //---------------------------------------------
            gbc.gridy++;
            // A blank panel filling both directions with REMAINDER width and height takes up the
            // leftover space at the bottom.
            gbc.gridx = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets.left = 15;
            panel.add(new JPanel(), gbc);

            // Listeners are attached only after every value is set, so filling the page does not
            // mark the sheet changed. Checkbox events and text edits go straight to the sheet.
            _barMinHeightField.getDocument().addDocumentListener(parent);
            _barGapField.getDocument().addDocumentListener(parent);
            _hRulerCheckbox.addActionListener(parent);
            _vRulerCheckbox.addActionListener(parent);
            _autoScrollCheckBox.addActionListener(parent);

            return panel;
        }

        /**
         * Parses the height, then the gap, with Integer.valueOf. Text with spaces or decimals,
         * such as " 8" or "8.5", or an empty field, raises NumberFormatException and gives
         * ERR_BAD_NUMBER. A value out of range gives ERR_BAD_HEIGHT or ERR_BAD_GAP with both
         * limits. The first failure shows a message, focuses that field and returns true without
         * checking the other field.
         */
        boolean hasErrors() {
            // Cache the fields since they are accessed multiple times
            JTextField barMinHeightField = _barMinHeightField;
            JTextField barGapField = _barGapField;
            Resources resources = _parent._resources;

            // Assume integer
            int height;
            try {
                height = Integer.valueOf(barMinHeightField.getText()).intValue();
            } catch (NumberFormatException ex) {
                String msg = resources.getFormattedString("ERR_BAD_NUMBER", barMinHeightField.getText());
                MessageBox.showError(_parent, msg);
                barMinHeightField.requestFocusInWindow();
                return true;
            }
            // Integer, but check min & max heights
            if (height < _minMinHeight || height > _maxMinHeight) {
                String msg = resources.getFormattedString("ERR_BAD_HEIGHT", Integer.toString(_minMinHeight),
                                               Integer.toString(_maxMinHeight));
                MessageBox.showError(_parent, msg);
                barMinHeightField.requestFocusInWindow();
                return true;
            }
            // Stored as soon as the height passes, so a gap failure that follows still leaves the
            // new _height in place.
            _height = height;

            // Assume integer
            int gap;
            try {
                gap = Integer.valueOf(barGapField.getText()).intValue();
            } catch (NumberFormatException ex) {
                String msg = resources.getFormattedString("ERR_BAD_NUMBER", barGapField.getText());
                MessageBox.showError(_parent, msg);
                barGapField.requestFocusInWindow();
                return true;
            }
            // Integer, but check min & max gaps
            if (gap < _minGap || gap > _maxGap) {
                String msg = resources.getFormattedString("ERR_BAD_GAP", Integer.toString(_minGap),
                                               Integer.toString(_maxGap));
                MessageBox.showError(_parent, msg);
                barGapField.requestFocusInWindow();
                return true;
            }
            _gap = gap;

            return false;
        }

        /**
         * Writes each value that differs from ChartUI and returns true if any was written. The
         * height and gap come from the last successful hasErrors, not from the fields, so this
         * must run after hasErrors, as onOK does.
         */
        boolean setProperties() {
            ChartUI chartUI = Profiler.settings.getChartUI();
            boolean setProp = false;

            // Set the minimum height
            if (_height != chartUI.getBarMinHeight()) {
                chartUI.setBarMinHeight(_height);
                setProp = true;
            }

            // Set the bar gap
            if (_gap != chartUI.getBarGap()) {
                chartUI.setBarGap(_gap);
                setProp = true;
            }

            // Set whether to show the horizontal ruler
            if (chartUI.isHRulerShowing() != _hRulerCheckbox.isSelected()) {
                chartUI.setHRulerShowing(_hRulerCheckbox.isSelected());
                setProp = true;
            }

            // Set whether to show the vertical ruler
            if (chartUI.isVRulerShowing() != _vRulerCheckbox.isSelected()) {
                chartUI.setVRulerShowing(_vRulerCheckbox.isSelected());
                setProp = true;
            }

            // Set whether to auto scroll
            if (chartUI.isAutoScroll() != _autoScrollCheckBox.isSelected()) {
                chartUI.setAutoScroll(_autoScrollCheckBox.isSelected());
                setProp = true;
            }

            return setProp;
        }
    }

    //-------------------------------------------------
    // Inner class: GraphPage
    //-------------------------------------------------
    static class GraphPage {
        /**
         * Graph page controls: a table of per-line visibility and colors, combo boxes for
         * selection, grid and graph background colors, and an antialias checkbox.
         */
        private SortableTable _table;
        private GraphOptionsTableModel _model;
        private ColorComboBox _graphBackgroundCB;
        private ColorComboBox _graphSelectionCB;
        private ColorComboBox _gridCB;
        private SybCheckBox _antialiasCheckBox;
        /**
         * Only the name column can be used for sorting.
         */
        private int[] _sortableColumns = { GraphOptionsTableModel.NAME_COLUMN };

        GraphPage() {}

        /**
         * Builds the property table and sizes its Show and Name columns from font metrics. It then
         * adds the three color pickers and the antialias box, and attaches the sheet as listener
         * to the pickers, the checkbox and the table model only after all initial values are set.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            GraphUI graphUI = Profiler.settings.getGraphUI();

            panel.setLayout(new GridBagLayout());

            SybLabel tableLabel = new SybLabel(resources.getMLString("LABEL_PROP_TABLE_TITLE"));
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets.top = 20;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.bottom = 4;
            panel.add(tableLabel, gbc);

            // Init table model, table, and its scrollPane
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 2;
            gbc.gridheight = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.fill = GridBagConstraints.BOTH;
            // The model reads line colors and visibility lazily, so building it does not read
            // every line yet.
            _model = new GraphOptionsTableModel(graphUI, resources);
            _table = new SortableTable(_model);
            _table.setSortableColumns(_sortableColumns);
            // Row selection is off, so clicks edit cells without highlighting whole rows.
            _table.setRowSelectionAllowed(false);
            _table.setSortColumn(GraphOptionsTableModel.NAME_COLUMN);
            // A very small preferred viewport; weightx and weighty of 1 with fill BOTH let the
            // scroll pane grow to fill the space the layout gives it.
            _table.setPreferredScrollableViewportSize(new Dimension(25, 15));
            // Columns cannot be dragged to new positions in the header.
            _table.getTableHeader().setReorderingAllowed(false);

            JScrollPane scroller = new JScrollPane(_table);
            tableLabel.setLabelFor(_table);

            // Handle the Color column
            TableColumn colorColumn = _table.getColumnModel().getColumn(GraphOptionsTableModel.COLOR_COLUMN);
            ColorComboBox cb = new ColorComboBox(false);
            cb.populate();
            colorColumn.setCellEditor(new DefaultCellEditor(cb));
            colorColumn.setCellRenderer(new Renderers.ColorComboBoxCellRenderer());

            // Initialize the Show Column
            Font font = _table.getFont();
            FontMetrics fm = _table.getFontMetrics(font);
            String str = resources.getMLString("STR_PROP_SHOW");
            int width = fm.stringWidth(str) + 20;
            TableColumn column = _table.getColumnModel().getColumn(GraphOptionsTableModel.SHOW_COLUMN);
            int chkWidth = new SybCheckBox().getMinimumSize().width;
            if (chkWidth > width) {
                width = chkWidth;
            }
            column.setPreferredWidth(width);
            column.setMaxWidth(width);
            column.setResizable(false);

            // Initialize the Name Column
            str = resources.getMLString("STR_PROP_NAME");
            width = fm.stringWidth(str) + 20;
            for (int i = 0; i < _model.getRowCount(); i++) {
                // getValueAt for the name column returns the property name, which is cast to
                // String here.
                int w = (int) (fm.stringWidth((String) _model.getValueAt(i, GraphOptionsTableModel.NAME_COLUMN)) * 1.05);
                if (w > width) {
                    width = w;
                }
            }
            column = _table.getColumnModel().getColumn(GraphOptionsTableModel.NAME_COLUMN);
            column.setPreferredWidth(width);

            panel.add(scroller, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator1 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            // Separator between the table and the color pickers, padded by its own height.
            gbc.ipady = separator1.getPreferredSize().height;

            panel.add(separator1, gbc);

            gbc.ipady = 0;

            // Each color row is a label with a 7-pixel gap before a combo box that stretches to
            // the right margin.
            SybLabel selectionLabel = new SybLabel(resources.getMLString("LABEL_SELECTION_COLOR"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            panel.add(selectionLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            _graphSelectionCB = new ColorComboBox(true);
            selectionLabel.setLabelFor(_graphSelectionCB);
            _graphSelectionCB.populate();
            panel.add(_graphSelectionCB, gbc);

            // Grid color
            SybLabel gridLabel = new SybLabel(resources.getMLString("LABEL_GRID_COLOR"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            panel.add(gridLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            _gridCB = new ColorComboBox(true);
            gridLabel.setLabelFor(_gridCB);
            _gridCB.populate();
            panel.add(_gridCB, gbc);

            // Graph color
            SybLabel graphLabel = new SybLabel(resources.getMLString("LABEL_GRAPH_COLOR"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            panel.add(graphLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            _graphBackgroundCB = new ColorComboBox(true);
            graphLabel.setLabelFor(_graphBackgroundCB);
            _graphBackgroundCB.populate();
            panel.add(_graphBackgroundCB, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator2 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 1;
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.ipady = separator2.getPreferredSize().height;

            panel.add(separator2, gbc);

            gbc.ipady = 0;

            //------------------------------------
            // Add the "Anti-alias" controls
            //------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.top = 0;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            // Bottom inset 10 on the last row leaves room above the dialog's buttons.
            gbc.insets.bottom = 10;
            gbc.gridwidth = 1;
            _antialiasCheckBox = new SybCheckBox(resources.getMLString("CHECK_ANTIALIAS"), graphUI.useAntialiasing());
            panel.add(_antialiasCheckBox, gbc);

            // Colors are selected before listeners are added, so these initial selections do not
            // mark the sheet changed.
            _graphBackgroundCB.setSelectedColor(graphUI.getGraphColor());
            _graphBackgroundCB.addActionListener(parent);
            _graphSelectionCB.setSelectedColor(graphUI.getSelectionColor());
            _graphSelectionCB.addActionListener(parent);
            _gridCB.setSelectedColor(graphUI.getGridColor());
            _gridCB.addActionListener(parent);
            _antialiasCheckBox.addActionListener(parent);
            // Cell edits in the table reach the sheet as action events with the model as source,
            // so they mark the sheet changed like any other control.
            _model.addActionListener(parent);

            return panel;
        }

        /**
         * Writes each of the three colors, the table's buffered line changes and the antialias
         * flag where they differ from GraphUI, and returns true if anything was written. Every
         * check runs; none stops the others.
         */
        boolean setProperties() {
            boolean setChart = false;
            GraphUI graphUI = Profiler.settings.getGraphUI();

            if (!_graphBackgroundCB.getSelectedColor().equals(graphUI.getGraphColor())) {
                graphUI.setGraphColor(_graphBackgroundCB.getSelectedColor());
                setChart = true;
            }

            if (!_graphSelectionCB.getSelectedColor().equals(graphUI.getSelectionColor())) {
                graphUI.setSelectionColor(_graphSelectionCB.getSelectedColor());
                setChart = true;
            }

            if (!_gridCB.getSelectedColor().equals(graphUI.getGridColor())) {
                graphUI.setGridColor(_gridCB.getSelectedColor());
                setChart = true;
            }

            if (_model.setProperties()) {
                setChart = true;
            }

            if (_antialiasCheckBox.isSelected() != graphUI.useAntialiasing()) {
                graphUI.setAntialiasing(_antialiasCheckBox.isSelected());
                setChart = true;
            }

            return setChart;
        }
    }

    //-------------------------------------------------
    // Inner class: GraphOptionsTableModel
    //-------------------------------------------------
    static class GraphOptionsTableModel extends AbstractTableModel {
        /**
         * Column indexes of the graph property table. SHOW and COLOR are editable and NAME is
         * read-only; NUM_COLUMNS sizes the title array.
         */
        static final int SHOW_COLUMN = 0;
        static final int NAME_COLUMN = 1;
        static final int COLOR_COLUMN = 2;
        static final int NUM_COLUMNS = 3;

        /**
         * _colors and _visible buffer edits per row, one entry per sample property. A null entry
         * means the row has not been read yet; it is loaded from GraphUI on the first getValueAt.
         * setProperties skips null entries, so rows never shown or edited are never written.
         */
        private GraphUI _graphUI;
        private FillColor[] _colors;
        private Boolean[] _visible;
        private String[] _titles;

        /**
         * The source of property names and of the row count used to size the buffers.
         */
        SamplePropertyInfo _propInfo = SamplePropertyInfo.getInfo();
        /**
         * Listeners told of each cell edit, in the order they were added.
         */
        private List<ActionListener> _listeners;

        /**
         * Both buffers are sized to the property count, so getRowCount equals the number of sample
         * properties. Column titles come from the options bundle.
         */
        GraphOptionsTableModel(GraphUI graphUI, Resources resources) {

            // Grab the number of properties to allocate the correct size
            // for our state arrays
            int numProps = _propInfo.getNumProperties();
            _graphUI = graphUI;
            _colors = new FillColor[numProps];
            _visible = new Boolean[numProps];
            _titles = new String[NUM_COLUMNS];
            _titles[SHOW_COLUMN] = resources.getMLString("STR_PROP_SHOW");
            _titles[NAME_COLUMN] = resources.getMLString("STR_PROP_NAME");
            _titles[COLOR_COLUMN] = resources.getMLString("STR_PROP_COLOR");
            _listeners = new LinkedList<ActionListener>();
        }

        void addActionListener(ActionListener listener) {
            _listeners.add(listener);
        }

        void fireActionEvent() {
            // One ActionEvent with this model as source, id 0 and a fixed command is sent to each
            // listener.
            ActionEvent event = new ActionEvent(this, 0, "table data changed");
            for (ActionListener listener : _listeners) {
                listener.actionPerformed(event);
            }
        }

        /**
         * Boolean lets JTable use its default checkbox renderer and editor for the Show column.
         * The Color column's renderer and editor are set on the column itself in GraphPage.
         */
        @Override
        public Class getColumnClass(int column) {
            if (column == SHOW_COLUMN) {
                return Boolean.class;
            }
            else if (column == NAME_COLUMN) {
                return String.class;
            }
            else if (column == COLOR_COLUMN) {
                return FillColor.class;
            }
            else {
                // An unknown column trips the assert when assertions are enabled and otherwise
                // returns null.
                assert false;
                return null;
            }
        }

        @Override
        public int getColumnCount() {
            return NUM_COLUMNS;
        }

        @Override
        public String getColumnName(int column) {
            // Titles are indexed by column number; a column outside 0 through 2 raises
            // ArrayIndexOutOfBoundsException.
            return _titles[column];
        }

        @Override
        public int getRowCount() {
            // One row per sample property, the length both buffers were given.
            return _colors.length;
        }

        /**
         * Names come straight from the property info. Visibility is read through the static
         * GraphUI.getLineVisible, while colors come from the _graphUI instance. Each is cached in
         * its buffer on first read, so later reads show the user's edits.
         */
        @Override
        public Object getValueAt(int row, int column) {
            if (column == NAME_COLUMN) {
                return _propInfo.getName(row);
            }
            else if (column == SHOW_COLUMN) {
                if (_visible[row] == null) {
                    _visible[row] = GraphUI.getLineVisible(row);
                }
                return _visible[row];
            }
            else if (column == COLOR_COLUMN) {
                if (_colors[row] == null) {
                    _colors[row] = _graphUI.getLineColor(row);
                }
                return _colors[row];
            }
            else {
                return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the Show and Color cells accept edits; the name column is fixed.
            return column == SHOW_COLUMN || column == COLOR_COLUMN;
        }

        /**
         * Stores the edit only in the buffer; GraphUI is changed later, in setProperties. The
         * Color column's editor hands over a ComboBoxColorItem, whose FillColor is kept. Listeners
         * hear of the edit before fireTableCellUpdated repaints the cell.
         */
        @Override
        public void setValueAt(Object value, int row, int column) {
            if (column == SHOW_COLUMN) {
                _visible[row] = (Boolean) value;
                fireActionEvent();
            }
            else if (column == COLOR_COLUMN) {
                ColorComboBox.ComboBoxColorItem cci = (ColorComboBox.ComboBoxColorItem) value;
                _colors[row] = cci.getFillColor();
                fireActionEvent();
            }
            else {
                assert false;
            }

            fireTableCellUpdated(row, column);
        }

        /**
         * For each row with a buffered value, writes it to GraphUI only when it differs from the
         * current value, and returns true if any row was written. Example: a row whose color was
         * shown but left unchanged has a buffer equal to GraphUI's value and is skipped.
         */
        boolean setProperties() {
            boolean setGraph = false;
            int i;
            for (i = 0; i < _colors.length; i++) {
                FillColor fc = _colors[i];
                if ((fc != null) && !fc.equals(_graphUI.getLineColor(i))) {
                    _graphUI.setLineColor(i, fc);
                    setGraph = true;
                }
            }
            for (i = 0; i < _visible.length; i++) {
                Boolean sv = _visible[i];
                if ((sv != null) && (sv.booleanValue() != GraphUI.getLineVisible(i))) {
                    _graphUI.setLineVisible(i, sv);
                    setGraph = true;
                }
            }
            return setGraph;
        }
    }

    //-------------------------------------------------
    // Inner class: ChartColorPage
    //-------------------------------------------------
    static class ChartColorPage {
        /**
         * One combo box for each of the fifteen sync states, plus the chart background and the two
         * sync outline colors.
         */
        private ColorComboBox _syncRequestCB;
        private ColorComboBox _receivingUploadCB;
        private ColorComboBox _awaitingConnForSyncCB;
        private ColorComboBox _connectingCB;
        private ColorComboBox _authUserCB;
        private ColorComboBox _beginSyncCB;
        private ColorComboBox _applyUploadCB;
        private ColorComboBox _prepForDownloadCB;
        private ColorComboBox _fetchDownloadCB;
        private ColorComboBox _endSyncCB;
        private ColorComboBox _sendingDownloadCB;
        private ColorComboBox _waitingForDownloadAckCB;
        private ColorComboBox _awaitingConnForAckCB;
        private ColorComboBox _connectingForAckCB;
        private ColorComboBox _nonBlockingDownloadAckCB;
        private ColorComboBox _chartBackgroundCB;
        private ColorComboBox _syncOutlineSelectedCB;
        private ColorComboBox _syncOutlineCB;

        ChartColorPage() {}

        /**
         * Fills column 0 with fifteen state labels, then goes back to row 0 in column 1 for the
         * fifteen combo boxes in the same order, so label row i and box row i must stay in step.
         * The outline and background rows follow after a separator, and all eighteen boxes get the
         * sheet as listener at the end.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            ChartUI chartUI = Profiler.settings.getChartUI();

            panel.setLayout(new GridBagLayout());

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.weightx = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            gbc.fill = GridBagConstraints.NONE;

            //---------------------------------------------
            // Add the sync request label
            //---------------------------------------------
            String str = resources.getMLString("LABEL_SYNC_REQUEST");
            SybLabel syncRequestLabel = new SybLabel(str);
            panel.add(syncRequestLabel, gbc);

            //---------------------------------------------
            // Add the receiving upload label
            //---------------------------------------------
            gbc.insets.top = 0;
            str = resources.getMLString("LABEL_RECEIVING_UPLOAD");
            gbc.gridy++;
            SybLabel receivingUploadLabel = new SybLabel(str);
            panel.add(receivingUploadLabel, gbc);

            //---------------------------------------------
            // Add the awaitingConnForSync label
            //---------------------------------------------
            str = resources.getMLString("LABEL_AWAITING_CONN_FOR_SYNC");
            gbc.gridy++;
            SybLabel awaitingConnForSyncLabel = new SybLabel(str);
            panel.add(awaitingConnForSyncLabel, gbc);

            //---------------------------------------------
            // Add the connecting label
            //---------------------------------------------
            str = resources.getMLString("LABEL_CONNECTING");
            gbc.gridy++;
            SybLabel connectingLabel = new SybLabel(str);
            panel.add(connectingLabel, gbc);

            //---------------------------------------------
            // Add the auth user label
            //---------------------------------------------
            str = resources.getMLString("LABEL_AUTH_USER");
            gbc.gridy++;
            SybLabel authUserLabel = new SybLabel(str);
            panel.add(authUserLabel, gbc);

            //---------------------------------------------
            // Add the begin sync label
            //---------------------------------------------
            str = resources.getMLString("LABEL_BEGIN_SYNC");
            gbc.gridy++;
            SybLabel beginSyncLabel = new SybLabel(str);
            panel.add(beginSyncLabel, gbc);

            //---------------------------------------------
            // Add ApplyUploadLabel
            //---------------------------------------------
            str = resources.getMLString("LABEL_APPLY_UPLOAD");
            gbc.gridy++;
            SybLabel applyUploadLabel = new SybLabel(str);
            panel.add(applyUploadLabel, gbc);

            //---------------------------------------------
            // Add prep for download label
            //---------------------------------------------
            str = resources.getMLString("LABEL_PREPARE_FOR_DOWNLOAD");
            gbc.gridy++;
            SybLabel prepForDownloadLabel = new SybLabel(str);
            panel.add(prepForDownloadLabel, gbc);

            //---------------------------------------------
            // Add the fetching download label
            //---------------------------------------------
            str = resources.getMLString("LABEL_FETCH_DOWNLOAD");
            gbc.gridy++;
            SybLabel fetchDownloadLabel = new SybLabel(str);
            panel.add(fetchDownloadLabel, gbc);

            //---------------------------------------------
            // Add the end sync label
            //---------------------------------------------
            str = resources.getMLString("LABEL_END_SYNC");
            gbc.gridy++;
            SybLabel endSyncLabel = new SybLabel(str);
            panel.add(endSyncLabel, gbc);

            //---------------------------------------------
            // Add the sending download label
            //---------------------------------------------
            str = resources.getMLString("LABEL_SENDING_DOWNLOAD");
            gbc.gridy++;
            SybLabel sendingDownloadLabel = new SybLabel(str);
            panel.add(sendingDownloadLabel, gbc);

            //---------------------------------------------
            // Add the wait for download ack label
            //---------------------------------------------
            str = resources.getMLString("LABEL_WAITING_FOR_DOWNLOAD_ACK");
            gbc.gridy++;
            SybLabel waitingForDownloadAckLabel = new SybLabel(str);
            panel.add(waitingForDownloadAckLabel, gbc);

            //---------------------------------------------
            // Add the awaitingConnForAck label
            //---------------------------------------------
            str = resources.getMLString("LABEL_AWAITING_CONN_FOR_ACK");
            gbc.gridy++;
            SybLabel awaitingConnForAckLabel = new SybLabel(str);
            panel.add(awaitingConnForAckLabel, gbc);

            //---------------------------------------------
            // Add the connecting for ack label
            //---------------------------------------------
            str = resources.getMLString("LABEL_CONNECTING_FOR_ACK");
            gbc.gridy++;
            SybLabel connectingForAckLabel = new SybLabel(str);
            panel.add(connectingForAckLabel, gbc);

            //---------------------------------------------
            // Add the non-blocking download ack label
            //---------------------------------------------
            str = resources.getMLString("LABEL_NON_BLOCKING_DOWNLOAD_ACK");
            gbc.gridy++;
            SybLabel nonBlockingDownloadAckLabel = new SybLabel(str);
            panel.add(nonBlockingDownloadAckLabel, gbc);

            //---------------------------------------------
            // Add the color combo box column
            //---------------------------------------------
            gbc.gridx++;
            gbc.gridy = 0;
            // REMAINDER width and weightx 1 make the combo column take the rest of each row.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.top = 20;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;

            _syncRequestCB = new ColorComboBox();
            _receivingUploadCB = new ColorComboBox();
            _awaitingConnForSyncCB = new ColorComboBox();
            _connectingCB = new ColorComboBox();
            _authUserCB = new ColorComboBox();
            _beginSyncCB = new ColorComboBox();
            _applyUploadCB = new ColorComboBox();
            _prepForDownloadCB = new ColorComboBox();
            _fetchDownloadCB = new ColorComboBox();
            _endSyncCB = new ColorComboBox();
            _sendingDownloadCB = new ColorComboBox();
            _waitingForDownloadAckCB = new ColorComboBox();
            _awaitingConnForAckCB = new ColorComboBox();
            _connectingForAckCB = new ColorComboBox();
            _nonBlockingDownloadAckCB = new ColorComboBox();

            _syncRequestCB.populate();
            _receivingUploadCB.populate();
            _awaitingConnForSyncCB.populate();
            _connectingCB.populate();
            _authUserCB.populate();
            _beginSyncCB.populate();
            _applyUploadCB.populate();
            _prepForDownloadCB.populate();
            _fetchDownloadCB.populate();
            _endSyncCB.populate();
            _sendingDownloadCB.populate();
            _waitingForDownloadAckCB.populate();
            _awaitingConnForAckCB.populate();
            _connectingForAckCB.populate();
            _nonBlockingDownloadAckCB.populate();

            // After the first box, the top inset drops to 0 to match the label rows.
            panel.add(_syncRequestCB, gbc);
            gbc.insets.top = 0;
            gbc.gridy++;
            panel.add(_receivingUploadCB, gbc);
            gbc.gridy++;
            panel.add(_awaitingConnForSyncCB, gbc);
            gbc.gridy++;
            panel.add(_connectingCB, gbc);
            gbc.gridy++;
            panel.add(_authUserCB, gbc);
            gbc.gridy++;
            panel.add(_beginSyncCB, gbc);
            gbc.gridy++;
            panel.add(_applyUploadCB, gbc);
            gbc.gridy++;
            panel.add(_prepForDownloadCB, gbc);
            gbc.gridy++;
            panel.add(_fetchDownloadCB, gbc);
            gbc.gridy++;
            panel.add(_endSyncCB, gbc);
            gbc.gridy++;
            panel.add(_sendingDownloadCB, gbc);
            gbc.gridy++;
            panel.add(_waitingForDownloadAckCB, gbc);
            gbc.gridy++;
            panel.add(_awaitingConnForAckCB, gbc);
            gbc.gridy++;
            panel.add(_connectingForAckCB, gbc);
            gbc.gridy++;
            panel.add(_nonBlockingDownloadAckCB, gbc);

            // Each box starts on ChartUI's current color for its Sync state constant.
            _syncRequestCB.setSelectedColor(chartUI.getSyncColor(Sync.SYNC_REQUEST));
            _receivingUploadCB.setSelectedColor(chartUI.getSyncColor(Sync.RECEIVING_UPLOAD));
            _awaitingConnForSyncCB
                    .setSelectedColor(chartUI.getSyncColor(Sync.AWAITING_CONN_FOR_SYNC));
            _connectingCB.setSelectedColor(chartUI.getSyncColor(Sync.CONNECTING));
            _authUserCB.setSelectedColor(chartUI.getSyncColor(Sync.AUTH_USER));
            _beginSyncCB.setSelectedColor(chartUI.getSyncColor(Sync.BEGIN_SYNC));
            _applyUploadCB.setSelectedColor(chartUI.getSyncColor(Sync.APPLY_UPLOAD));
            _prepForDownloadCB.setSelectedColor(chartUI.getSyncColor(Sync.PREPARE_FOR_DOWNLOAD));
            _fetchDownloadCB.setSelectedColor(chartUI.getSyncColor(Sync.FETCH_DOWNLOAD));
            _endSyncCB.setSelectedColor(chartUI.getSyncColor(Sync.END_SYNC));
            _sendingDownloadCB.setSelectedColor(chartUI.getSyncColor(Sync.SENDING_DOWNLOAD));
            _waitingForDownloadAckCB
                    .setSelectedColor(chartUI.getSyncColor(Sync.WAITING_FOR_DOWNLOAD_ACK));
            _awaitingConnForAckCB
                    .setSelectedColor(chartUI.getSyncColor(Sync.AWAITING_CONN_FOR_ACK));
            _connectingForAckCB.setSelectedColor(chartUI.getSyncColor(Sync.CONNECTING_FOR_ACK));
            _nonBlockingDownloadAckCB
                    .setSelectedColor(chartUI.getSyncColor(Sync.NON_BLOCKING_DOWNLOAD_ACK));

            // Links each label to its box for mnemonics and accessibility, pairing them by state.
            syncRequestLabel.setLabelFor(_syncRequestCB);
            receivingUploadLabel.setLabelFor(_receivingUploadCB);
            awaitingConnForSyncLabel.setLabelFor(_awaitingConnForSyncCB);
            connectingLabel.setLabelFor(_connectingCB);
            authUserLabel.setLabelFor(_authUserCB);
            beginSyncLabel.setLabelFor(_beginSyncCB);
            applyUploadLabel.setLabelFor(_applyUploadCB);
            prepForDownloadLabel.setLabelFor(_prepForDownloadCB);
            fetchDownloadLabel.setLabelFor(_fetchDownloadCB);
            endSyncLabel.setLabelFor(_endSyncCB);
            sendingDownloadLabel.setLabelFor(_sendingDownloadCB);
            waitingForDownloadAckLabel.setLabelFor(_waitingForDownloadAckCB);
            awaitingConnForAckLabel.setLabelFor(_awaitingConnForAckCB);
            connectingForAckLabel.setLabelFor(_connectingForAckCB);
            nonBlockingDownloadAckLabel.setLabelFor(_nonBlockingDownloadAckCB);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator1 = new JSeparator();
            // gridy continues from the last state row, so the separator lands below both columns.
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.ipady = separator1.getPreferredSize().height;

            panel.add(separator1, gbc);

            gbc.ipady = 0;

            //-------------------------------------------------------
            // Add a label for the Synchronization Outline (selected)
            //-------------------------------------------------------
            SybLabel syncOutlineSelectedLabel = new SybLabel(
                    resources.getMLString("LABEL_SYNC_OUTLINE_SELECTED"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.gridwidth = 1;
            panel.add(syncOutlineSelectedLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            ColorComboBox cb = new ColorComboBox(true);
            syncOutlineSelectedLabel.setLabelFor(cb);
            cb.populate();
            panel.add(cb, gbc);

            // The selected-outline color is read from the current settings' ChartUI, like the
            // other two colors below.
            cb.setSelectedColor(Profiler.settings.getChartUI().getSyncOutlineSelectedColor());
            _syncOutlineSelectedCB = cb;

            //---------------------------------------------------
            // Add a label for the Synchronization Outline
            //---------------------------------------------------
            SybLabel syncOutlineLabel = new SybLabel(resources.getMLString("LABEL_SYNC_OUTLINE"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.gridwidth = 1;
            panel.add(syncOutlineLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            ColorComboBox soCB = new ColorComboBox(true);
            syncOutlineLabel.setLabelFor(soCB);
            soCB.populate();
            panel.add(soCB, gbc);

            soCB.setSelectedColor(Profiler.settings.getChartUI().getSyncOutlineColor());
            _syncOutlineCB = soCB;

            //---------------------------------------------------
            // Add a label for the Chart Background
            //---------------------------------------------------
            SybLabel chartBackgroundLabel = new SybLabel(
                    resources.getMLString("LABEL_CHART_BACKGROUND"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            // Bottom inset 10 on the last row separates it from the filler below.
            gbc.insets.bottom = 10;
            gbc.gridwidth = 1;
            panel.add(chartBackgroundLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            ColorComboBox bgCB = new ColorComboBox(true);
            chartBackgroundLabel.setLabelFor(bgCB);
            bgCB.populate();
            panel.add(bgCB, gbc);

            bgCB.setSelectedColor(Profiler.settings.getChartUI().getChartColor());
            _chartBackgroundCB = bgCB;

            //---------------------------------------------
            // Last line: add filler panel to absorb spare space
            //---------------------------------------------
            gbc.gridy++;

            // The blank filler panel takes up all remaining space so the color rows stay at the
            // top.
            gbc.gridx = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets.left = 15;
            panel.add(new JPanel(), gbc);

            // All eighteen boxes are hooked to the sheet only after their colors are selected, so
            // the initial selection does not mark it changed.
            _syncRequestCB.addActionListener(parent);
            _receivingUploadCB.addActionListener(parent);
            _awaitingConnForSyncCB.addActionListener(parent);
            _connectingCB.addActionListener(parent);
            _authUserCB.addActionListener(parent);
            _beginSyncCB.addActionListener(parent);
            _applyUploadCB.addActionListener(parent);
            _prepForDownloadCB.addActionListener(parent);
            _fetchDownloadCB.addActionListener(parent);
            _endSyncCB.addActionListener(parent);
            _sendingDownloadCB.addActionListener(parent);
            _waitingForDownloadAckCB.addActionListener(parent);
            _awaitingConnForAckCB.addActionListener(parent);
            _connectingForAckCB.addActionListener(parent);
            _nonBlockingDownloadAckCB.addActionListener(parent);
            _syncOutlineSelectedCB.addActionListener(parent);
            _syncOutlineCB.addActionListener(parent);
            _chartBackgroundCB.addActionListener(parent);

            return panel;
        }

        /**
         * Compares each of the fifteen state colors, the chart background and the two outline
         * colors with ChartUI, writes only those that differ, and returns true if any was written.
         * There is no validation step; every check always runs.
         */
        boolean setProperties() {
            ChartUI chartUI = Profiler.settings.getChartUI();
            boolean setChart = false;

            if (!chartUI.getSyncColor(Sync.SYNC_REQUEST).equals(_syncRequestCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.SYNC_REQUEST, _syncRequestCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.RECEIVING_UPLOAD).equals(_receivingUploadCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.RECEIVING_UPLOAD, _receivingUploadCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.AWAITING_CONN_FOR_SYNC).equals(_awaitingConnForSyncCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.AWAITING_CONN_FOR_SYNC, _awaitingConnForSyncCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.CONNECTING).equals(_connectingCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.CONNECTING, _connectingCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.AUTH_USER).equals(_authUserCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.AUTH_USER, _authUserCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.BEGIN_SYNC).equals(_beginSyncCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.BEGIN_SYNC, _beginSyncCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.APPLY_UPLOAD).equals(_applyUploadCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.APPLY_UPLOAD, _applyUploadCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.PREPARE_FOR_DOWNLOAD).equals(_prepForDownloadCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.PREPARE_FOR_DOWNLOAD, _prepForDownloadCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.FETCH_DOWNLOAD).equals(_fetchDownloadCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.FETCH_DOWNLOAD, _fetchDownloadCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.END_SYNC).equals(_endSyncCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.END_SYNC, _endSyncCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.SENDING_DOWNLOAD).equals(_sendingDownloadCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.SENDING_DOWNLOAD, _sendingDownloadCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.WAITING_FOR_DOWNLOAD_ACK).equals(
                    _waitingForDownloadAckCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.WAITING_FOR_DOWNLOAD_ACK, _waitingForDownloadAckCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.AWAITING_CONN_FOR_ACK).equals(_awaitingConnForAckCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.AWAITING_CONN_FOR_ACK, _awaitingConnForAckCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.CONNECTING_FOR_ACK).equals(_connectingForAckCB
                    .getSelectedColor())) {
                chartUI.setSyncColor(Sync.CONNECTING_FOR_ACK, _connectingForAckCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncColor(Sync.NON_BLOCKING_DOWNLOAD_ACK).equals(
                    _nonBlockingDownloadAckCB.getSelectedColor())) {
                chartUI.setSyncColor(Sync.NON_BLOCKING_DOWNLOAD_ACK, _nonBlockingDownloadAckCB
                        .getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getChartColor().equals(_chartBackgroundCB.getSelectedColor())) {
                chartUI.setChartColor(_chartBackgroundCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncOutlineSelectedColor()
                    .equals(_syncOutlineSelectedCB.getSelectedColor())) {
                chartUI.setSyncOutlineSelectedColor(_syncOutlineSelectedCB.getSelectedColor());
                setChart = true;
            }

            if (!chartUI.getSyncOutlineColor().equals(_syncOutlineCB.getSelectedColor())) {
                chartUI.setSyncOutlineColor(_syncOutlineCB.getSelectedColor());
                setChart = true;
            }

            return setChart;
        }
    }

    //-------------------------------------------------------------
    // Inner class: OverviewPage
    // This panel displays options relative to the Overview window.
    // The dialog contains a color combo box for each system Watch
    // and a textfield for the bar gap.
    //-------------------------------------------------------------
    static class OverviewPage {
        /**
         * Overview page controls: the embed checkbox, the bar gap field, four watch color boxes,
         * and the region outline and background color boxes.
         */
        private SybCheckBox _embedCheckbox;
        private JTextField _barGapField;
        private ColorComboBox _activeSyncCB;
        private ColorComboBox _blockedSyncCB;
        private ColorComboBox _completedSyncCB;
        private ColorComboBox _failedSyncCB;
        private ColorComboBox _regionOutlineCB;
        private ColorComboBox _backgroundCB;
        /**
         * The four system watches whose overview colors this page edits. getPanel finds them, and
         * setProperties changes them directly.
         */
        private Watch _activeWatch = null;
        private Watch _blockedWatch = null;
        private Watch _completedWatch = null;
        private Watch _failedWatch = null;

        /**
         * Bar gap parsed by hasErrors and written by setProperties; stays 0 until hasErrors has
         * passed once. Allowed range 0 through 400.
         */
        private int _gap;
        private final static int _minGap = 0;
        private final static int _maxGap = 400;
        private OptionsPropertySheet _parent;

        OverviewPage() {}

        /**
         * Finds the four system watches, then builds the embed checkbox, the bar gap row, four
         * watch color rows, and outline and background rows. Listeners are attached last, in
         * initControls.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            OverviewDisplayUI overviewDisplayUI = Profiler.settings.getOverviewDisplayUI();

            _parent = parent;

            // Get the system state watches.
            List<Watch> watches = WatchManager.instance.getAllWatches();
            int numSysWatches = 0;
            for (int i = 0; i < watches.size(); i++) {
                Watch w = watches.get(i);
                if (w.getSystem()) {
                    if (w.getConditions().size() == 1) {
                        Watch.Condition c = w.getConditions().get(0);
                        if (c instanceof Watch.ActiveCondition) {
                            _activeWatch = w;
                            numSysWatches++;
                        }
                        else if (c instanceof Watch.CompletedCondition) {
                            _completedWatch = w;
                            numSysWatches++;
                        }
                        else if (c instanceof Watch.HasBlockedCondition) {
                            _blockedWatch = w;
                            numSysWatches++;
                        }
                    }
                    else {
                        _failedWatch = w;
                        numSysWatches++;
                    }
                }
            }
            // Expects exactly four system watches to match. The check runs only with assertions
            // enabled.
            assert numSysWatches == 4;

            panel.setLayout(new GridBagLayout());

            //---------------------------------------------------
            // Add the "Embed Overview in Main Window" checkbox
            //---------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            // The checkbox starts from whether the overview is currently attached to the main
            // window.
            SybCheckBox embedCheckbox = new SybCheckBox(
                    resources.getMLString("CHECK_OVERVIEW_EMBED_OVERVIEW"));
            panel.add(embedCheckbox, gbc);
            _embedCheckbox = embedCheckbox;
            _embedCheckbox.setSelected(overviewDisplayUI.isOverviewAttached());

            //----------------------------------------------------
            // Add the "Bar Gap" Controls
            //----------------------------------------------------
            Container temp = Box.createHorizontalBox();

            SybLabel barGapLabel = new SybLabel(resources.getMLString("LABEL_BAR_GAP"));
            temp.add(barGapLabel);

            temp.add(Box.createHorizontalStrut(14));

            // Starts with the current overview bar gap; 4 is a column-count hint for the field
            // width.
            JTextField textField = new JTextField(
                    Integer.toString(overviewDisplayUI.getOverviewBarGap()), 4);
            _barGapField = textField;
            barGapLabel.setLabelFor(_barGapField);
            temp.add(_barGapField);

            temp.add(Box.createHorizontalStrut(14));
            SybLabel label = new SybLabel(resources.getMLString("STR_PERCENT"));
            temp.add(label, gbc);

            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            panel.add(temp, gbc);

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator1 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.ipady = separator1.getPreferredSize().height;

            panel.add(separator1, gbc);

            gbc.ipady = 0;

            //---------------------------------------------
            // Add the label
            //---------------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            // Heading over the four watch color rows.
            String str = resources.getMLString("LABEL_OVERVIEW_WATCH_COLORS");
            panel.add(new SybLabel(str), gbc);

            //---------------------------------------------
            // Add the label and color combo box for state
            //---------------------------------------------
            str = resources.getMLString("LABEL_OVERVIEW_ACTIVE_SYNC");
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel activeSyncLabel = new SybLabel(str);
            panel.add(activeSyncLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Each watch row's box starts on that watch's current overview color. The asserts
            // guard against a watch that getPanel did not find; without assertions, a missing
            // watch raises NullPointerException here.
            ColorComboBox cb = new ColorComboBox(true);
            activeSyncLabel.setLabelFor(cb);
            cb.populate();
            panel.add(cb, gbc);
            assert _activeWatch != null;
            cb.setSelectedColor(_activeWatch.getOverviewColor());
            _activeSyncCB = cb;

            //------------------------------------------------------
            // Add the label and color combo box for BlockedState
            //------------------------------------------------------
            str = resources.getMLString("LABEL_OVERVIEW_BLOCKED_SYNC");
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel blockedSyncLabel = new SybLabel(str);
            panel.add(blockedSyncLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            cb = new ColorComboBox(true);
            blockedSyncLabel.setLabelFor(cb);
            cb.populate();
            panel.add(cb, gbc);
            assert _blockedWatch != null;
            cb.setSelectedColor(_blockedWatch.getOverviewColor());
            _blockedSyncCB = cb;

            //----------------------------------------------------------
            // Add the label and color combo box for Completed Sync
            //----------------------------------------------------------
            str = resources.getMLString("LABEL_OVERVIEW_COMPLETED_SYNC");
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel completedSyncLabel = new SybLabel(str);
            panel.add(completedSyncLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            cb = new ColorComboBox(true);
            completedSyncLabel.setLabelFor(cb);
            cb.populate();
            panel.add(cb, gbc);
            assert _completedWatch != null;
            cb.setSelectedColor(_completedWatch.getOverviewColor());
            _completedSyncCB = cb;

            //--------------------------------------------------------
            // Add the label and color combo box for Failed Sync
            //--------------------------------------------------------
            str = resources.getMLString("LABEL_OVERVIEW_FAILED_SYNC");
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.bottom = 4;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel failedSyncLabel = new SybLabel(str);
            panel.add(failedSyncLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            cb = new ColorComboBox(true);
            failedSyncLabel.setLabelFor(cb);
            cb.populate();
            panel.add(cb, gbc);
            assert _failedWatch != null;
            cb.setSelectedColor(_failedWatch.getOverviewColor());
            _failedSyncCB = cb;

            //---------------------------------------------
            // Add a separator
            //---------------------------------------------
            JSeparator separator2 = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.insets.left = 15;
            gbc.insets.right = 15;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.ipady = separator2.getPreferredSize().height;

            panel.add(separator2, gbc);

            gbc.ipady = 0;

            //-------------------------------------------------
            // Add the label and color combo box for the chart
            // region outline color
            //-------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            str = resources.getMLString("LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC");
            SybLabel regionOutlineLabel = new SybLabel(str);
            panel.add(regionOutlineLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            cb = new ColorComboBox(true);
            cb.populate();
            panel.add(cb, gbc);
            _regionOutlineCB = cb;
            _regionOutlineCB.setSelectedColor(overviewDisplayUI.getOutlineColor());
            regionOutlineLabel.setLabelFor(cb);

            //-------------------------------------------------
            // Add the label and color combo box for the chart
            // background color
            //-------------------------------------------------
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.top = 0;
            // Bottom inset 10 on the last row separates it from the filler below.
            gbc.insets.bottom = 10;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            str = resources.getMLString("LABEL_OVERVIEW_BACKGROUND");
            SybLabel backgroundLabel = new SybLabel(str);
            panel.add(backgroundLabel, gbc);

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1;
            cb = new ColorComboBox(true);
            cb.populate();
            panel.add(cb, gbc);
            _backgroundCB = cb;
            _backgroundCB.setSelectedColor(overviewDisplayUI.getBackgroundColor());
            backgroundLabel.setLabelFor(cb);

            // Filler row with weighty 1 that takes up the leftover height.
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weighty = 1;
            panel.add(new JPanel(), gbc);

            // Listeners are attached only after every value has been set.
            initControls(parent);

            return panel;
        }

        /**
         * Hooks all eight controls to the sheet: the checkbox and color boxes as action listeners,
         * and the gap field's document as a document listener.
         */
        private void initControls(OptionsPropertySheet parent) {

            _embedCheckbox.addActionListener(parent);
            _barGapField.getDocument().addDocumentListener(parent);
            _regionOutlineCB.addActionListener(parent);
            _backgroundCB.addActionListener(parent);

            _activeSyncCB.addActionListener(parent);
            _blockedSyncCB.addActionListener(parent);
            _completedSyncCB.addActionListener(parent);
            _failedSyncCB.addActionListener(parent);
        }

        /**
         * Parses the gap with Integer.valueOf and requires 0 through 400. Non-integer text gives
         * ERR_BAD_NUMBER and an out-of-range value gives ERR_BAD_GAP. Either way it shows the
         * message, focuses the field and returns true. On success it stores the value in _gap for
         * setProperties.
         */
        boolean hasErrors() {
            // Cache the field since it is accessed multiple times
            JTextField barGapField = _barGapField;
            Resources resources = _parent._resources;

            // Assume integer
            int gap;
            try {
                gap = Integer.valueOf(barGapField.getText()).intValue();
            } catch (NumberFormatException ex) {
                String msg = resources.getFormattedString("ERR_BAD_NUMBER", barGapField.getText());
                MessageBox.showError(_parent, msg);
                barGapField.requestFocusInWindow();
                return true;
            }
            // Integer, but check min & max gaps
            if (gap < _minGap || gap > _maxGap) {
                String msg = resources.getFormattedString("ERR_BAD_GAP", Integer.toString(_minGap),
                                               Integer.toString(_maxGap));
                MessageBox.showError(_parent, msg);
                barGapField.requestFocusInWindow();
                return true;
            }
            _gap = gap;

            return false;
        }

        /**
         * Writes display settings through OverviewDisplayUI and the four watch colors onto the
         * watch objects themselves, and returns true if anything changed. Only a watch color
         * change also writes the whole WatchManager back to settings.
         */
        boolean setProperties() {
            OverviewDisplayUI overviewDisplayUI = Profiler.settings.getOverviewDisplayUI();
            boolean setChart = false;
            boolean saveConfig = false;

            // Set whether to embed the overview in the main window
            if (_embedCheckbox.isSelected() != overviewDisplayUI.isOverviewAttached()) {
                overviewDisplayUI.setOverviewAttached(_embedCheckbox.isSelected());
                setChart = true;
            }

            // Set the bar gap
            if (_gap != overviewDisplayUI.getOverviewBarGap()) {
                overviewDisplayUI.setOverviewBarGap(_gap);
                setChart = true;
            }

            // Set the region outline color
            if (!overviewDisplayUI.getOutlineColor().equals(_regionOutlineCB.getSelectedColor())) {
                overviewDisplayUI.setOutlineColor(_regionOutlineCB.getSelectedColor());
                setChart = true;
            }

            // Set the background color
            if (!overviewDisplayUI.getBackgroundColor().equals(_backgroundCB.getSelectedColor())) {
                overviewDisplayUI.setBackgroundColor(_backgroundCB.getSelectedColor());
                setChart = true;
            }

            // The states are saved directly.
            if (!_activeWatch.getOverviewColor().equals(_activeSyncCB.getSelectedColor())) {
                _activeWatch.setOverviewColor(_activeSyncCB.getSelectedColor());
                setChart = true;
                saveConfig = true;
            }

            // The states are saved directly.
            if (!_blockedWatch.getOverviewColor().equals(_blockedSyncCB.getSelectedColor())) {
                _blockedWatch.setOverviewColor(_blockedSyncCB.getSelectedColor());
                setChart = true;
                saveConfig = true;
            }

            // The states are saved directly.
            if (!_completedWatch.getOverviewColor().equals(_completedSyncCB.getSelectedColor())) {
                _completedWatch.setOverviewColor(_completedSyncCB.getSelectedColor());
                setChart = true;
                saveConfig = true;
            }

            // The states are saved directly.
            if (!_failedWatch.getOverviewColor().equals(_failedSyncCB.getSelectedColor())) {
                _failedWatch.setOverviewColor(_failedSyncCB.getSelectedColor());
                setChart = true;
                saveConfig = true;
            }

            // A NotSerializableException from the write trips the assert when assertions are
            // enabled and is otherwise ignored, leaving the in-memory colors already changed.
            if (saveConfig) {
                try {
                    Profiler.settings.writeWatchManager(WatchManager.instance);
                }
                catch (NotSerializableException ex) {
                    assert false : "Not Serializable Exception: " + ex.getMessage();
                }
            }

            return setChart;
        }
    }

    //-------------------------------------------------
    // Inner class: TablePage
    //-------------------------------------------------
    static class TablePage implements ActionListener, ListSelectionListener, MouseListener {
        /**
         * The hidden list shows columns in collation order; the visible list shows them in display
         * order. Each move takes a column out of one model and puts it into the other.
         */
        JList<ColumnData> _availableList;
        DefaultListModel<ColumnData> _availableModel;
        JList<ColumnData> _usedList;
        DefaultListModel<ColumnData> _usedModel;

        /**
         * The add and remove buttons move the selected column between the lists, up and down
         * reorder the visible list, and default restores the default column set.
         */
        SybButton _addButton;
        SybButton _removeButton;
        SybButton _upButton;
        SybButton _downButton;
        SybButton _defaultButton;

        /**
         * Widths read from settings for the columns visible at load. setProperties uses them when
         * it rewrites a slot and falls back to DetailsTable.DEFAULT_COLUMN_WIDTH for columns
         * without an entry.
         */
        Hashtable<ColumnData, Integer> _columnWidths = new Hashtable<ColumnData, Integer>();
        OptionsPropertySheet _parent;
        /**
         * Set by setDefaults so the next setProperties rewrites every visible slot even where the
         * stored name already matches; cleared at the end of setProperties.
         */
        boolean _resetAll = false;

        /**
         * Cached list cell width, computed once by getListWidth; 0 means not yet computed.
         */
        private int _listWidth = 0;
        /**
         * Number of visible columns last loaded from or written to settings. setProperties uses it
         * to know how far to remove stale VisibleColumn and ColumnWidth keys.
         */
        int _numColumns = 0;

        /**
         * Bounds for the computed list cell width, in pixels.
         */
        private static final int MAX_LIST_WIDTH = 250;
        private static final int MIN_LIST_WIDTH = 50;

        TablePage() {}

        /**
         * Renders each entry by passing its name to the default renderer in place of the object
         * itself; every list value must be a ColumnData.
         */
        static class ColumnDataListCellRenderer extends DefaultListCellRenderer {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, ((ColumnData) value).getName(), index,
                                                          isSelected, cellHasFocus);
            }
        }

        /**
         * Handles dragging columns within and between the two lists; each list gets its own
         * instance. The ColumnData object itself is carried in this handler's flavor, and all
         * moves happen in importData.
         */
        class ListTransferHandler extends TransferHandler {
            ColumnDataDataFlavor _cddf;

            // This class extends java.awt.datatransfer.DataFlavor; the three
            // representation class checks below always return false.
            class ColumnDataDataFlavor extends DataFlavor {
                public ColumnDataDataFlavor() {
                    super();
                }

                @Override
                public boolean isRepresentationClassRemote() {
                    return false;
                }

                @Override
                public boolean isRepresentationClassInputStream() {
                    return false;
                }

                @Override
                public boolean isRepresentationClassSerializable() {
                    return false;
                }
            }

            /**
             * Wraps one ColumnData and offers it only in the handler's _cddf flavor; any other
             * flavor raises UnsupportedFlavorException.
             */
            class ColumnDataTransferable implements Transferable {
                ColumnData _cd;

                ColumnDataTransferable(ColumnData cd) {
                    _cd = cd;
                }

                @Override
                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                    if (flavor.equals(_cddf)) {
                        return _cd;
                    }
                    else {
                        throw new UnsupportedFlavorException(flavor);
                    }
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return flavor.equals(_cddf);
                }

                @Override
                public DataFlavor[] getTransferDataFlavors() {
                    DataFlavor[] flavors = new DataFlavor[1];
                    flavors[0] = _cddf;
                    return flavors;
                }
            }

            public ListTransferHandler() {
                _cddf = new ColumnDataDataFlavor();
            }

            /**
             * Accepts only data in the handler's flavor whose ColumnData can be read. The visible
             * list takes any column, including its own entries for reordering. The hidden list
             * refuses a column it already holds, so dragging within the hidden list does nothing.
             */
            @Override
            public boolean canImport(TransferSupport support) {
                boolean result = false;

                if (support.isDataFlavorSupported(_cddf)) {
                    Transferable t = support.getTransferable();
                    ColumnData cd;
                    try {
                        cd = (ColumnData) t.getTransferData(_cddf);
                    }
                    catch (Exception ex) {
                        return false;
                    }

                    JList list = (JList) support.getComponent();
                    if (list == _usedList) {
                        // Any column may be dropped on the used list.
                        result = true;
                    }
                    else {
                        // The available list only accepts columns it
                        // does not already contain.
                        int i = _availableModel.indexOf(cd);
                        result = i < 0;
                    }
                }

                return result;
            }

            /**
             * A drop on the visible list inserts at the drop index, then removes the old entry
             * from whichever list held it. A drop on the hidden list returns the column to its
             * sorted place. Either way the buttons are refreshed and the sheet is marked changed,
             * since drops do not pass through actionPerformed.
             */
            @Override
            public boolean importData(TransferSupport support) {
                Transferable t = support.getTransferable();
                // The drop location is read for both lists, but only the visible-list branch uses
                // its index.
                JList.DropLocation loc = (JList.DropLocation) support.getDropLocation();
                ColumnData cd;
                try {
                    cd = (ColumnData) t.getTransferData(_cddf);
                }
                catch (Exception ex) {
                    return false;
                }

                JList list = (JList) support.getComponent();
                if (list == _usedList) {
                    // Insert at the drop location, then remove the old
                    // entry from whichever list held it. The old index
                    // shifts if it was after the insertion point.
                    int oldIndex = _usedModel.indexOf(cd);
                    int newIndex = loc.getIndex();
                    _usedModel.insertElementAt(cd, newIndex);
                    _usedList.setSelectedIndex(newIndex);
                    // Example: visible [A,B,C] with C (index 2) dropped at 0 becomes [C,A,B,C];
                    // since 2 > 0 the old index shifts to 3, and removing it leaves [C,A,B]. A
                    // (index 0) dropped at 2 becomes [A,B,A,C]; 0 is not after 2, so index 0 is
                    // removed, leaving [B,A,C]. A column from the hidden list is removed from
                    // there.
                    if (oldIndex < 0) {
                        _availableModel.removeElement(cd);
                    }
                    else {
                        if (oldIndex > newIndex) {
                            oldIndex++;
                        }
                        _usedModel.removeElementAt(oldIndex);
                    }
                }
                else {
                    // The data was in _usedList, so it's now in the
                    // _availableList.  Just remove it from _usedList.
                    insertColumnSorted(cd);
                    // The old selection index is kept if still in range; if it now points past the
                    // end, the last row is selected.
                    _usedModel.removeElement(cd);

                    // Reset the selection index.
                    int sIndex = _usedList.getSelectedIndex();
                    if (sIndex < _usedModel.size()) {
                        _usedList.setSelectedIndex(sIndex);
                    }
                    else {
                        _usedList.setSelectedIndex(_usedModel.size() - 1);
                    }

                    // Clear the selection in the available list
                    _availableList.clearSelection();
                }

                // The visible list's contents and selection changed, so remove, up and down are
                // recomputed.
                updateUpDownButtons();

                // Drops are not action events, so the sheet is marked changed here.
                _parent.setChanged(true);

                return true;
            }

            /**
             * Offers the list's selected column; with nothing selected, an empty StringSelection
             * is returned in its place.
             */
            @Override
            protected Transferable createTransferable(JComponent c) {
                JList list = (JList) c;
                ColumnData cd = (ColumnData) list.getSelectedValue();
                Transferable t;
                if (cd == null) {
                    t = new StringSelection("");
                }
                else {
                    t = new ColumnDataTransferable(cd);
                }
                return t;
            }

            @Override
            public int getSourceActions(JComponent c) {
                // Only moves are offered, never copies, so a column is never in both lists at
                // once.
                return TransferHandler.MOVE;
            }
        }

        /**
         * Three columns: the hidden list, the middle buttons and the visible list with its up and
         * down buttons. The two lists share spare width equally through weightx 0.5. Listeners are
         * attached before populate, so populate's initial selections trigger valueChanged and set
         * the button states.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            // _parent must be set before the lists are built, because getListWidth reads the
            // sheet's font.
            _parent = parent;

            panel.setLayout(new GridBagLayout());

            // Set up the available panel
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0.5;
            gbc.weighty = 1;
            gbc.insets.left = 0;
            gbc.insets.right = 0;
            gbc.insets.top = 0;
            gbc.insets.bottom = 0;
            JPanel availablePanel = getAvailablePanel(resources);
            panel.add(availablePanel, gbc);

            // Set up the Buttons panel
            gbc.gridx++;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.NONE;
            JPanel buttonPanel = getButtonPanel(resources);
            panel.add(buttonPanel, gbc);

            // Set up the Used panel
            gbc.gridx++;
            gbc.weightx = 0.5;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            JPanel usedPanel = getUsedPanel(resources);
            panel.add(usedPanel, gbc);

            _availableList.addListSelectionListener(this);
            _availableList.addMouseListener(this);
            _usedList.addListSelectionListener(this);
            _usedList.addMouseListener(this);

            populate();

            return panel;
        }

        // Creates the left panel (hidden columns).
        private JPanel getAvailablePanel(Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();

            panel.setLayout(new GridBagLayout());

            // Create the hidden columns label
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets.left = 15;
            gbc.insets.right = 7;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            SybLabel availLabel = new SybLabel(resources.getMLString("LABEL_HIDDEN_COLUMNS"));
            panel.add(availLabel, gbc);

            // Create the hidden columns list
            gbc.gridy++;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets.top = 0;
            gbc.insets.bottom = 10;
            // A single-selection list with drag enabled and its own transfer handler; the visible
            // list is set up the same way.
            _availableModel = new DefaultListModel<ColumnData>();
            _availableList = new JList<ColumnData>(_availableModel);
            _availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _availableList.setCellRenderer(new ColumnDataListCellRenderer());
            _availableList.setDragEnabled(true);
            _availableList.setTransferHandler(new ListTransferHandler());
            availLabel.setLabelFor(_availableList);

            // Use a fixed cell width computed from the column names
            _availableList.setFixedCellWidth(getListWidth());

            JScrollPane availListScrollpane = new JScrollPane(_availableList);
            availListScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (Platform.isMacOS()) {
                availListScrollpane
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            panel.add(availListScrollpane, gbc);

            return panel;
        }

        // Creates the right panel (including the up/down buttons)
        private JPanel getUsedPanel(Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();

            JPanel buttonPanel = new JPanel();

            panel.setLayout(new GridBagLayout());

            // Create the visible columns label
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets.left = 7;
            gbc.insets.right = 15;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            SybLabel usedLabel = new SybLabel(resources.getMLString("LABEL_VISIBLE_COLUMNS"));
            panel.add(usedLabel, gbc);

            // Create the visible columns list
            gbc.gridy++;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            _usedModel = new DefaultListModel<ColumnData>();
            _usedList = new JList<ColumnData>(_usedModel);
            _usedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _usedList.setCellRenderer(new ColumnDataListCellRenderer());
            _usedList.setDragEnabled(true);
            _usedList.setTransferHandler(new ListTransferHandler());
            usedLabel.setLabelFor(_usedList);

            // Use a fixed cell width computed from the column names
            _usedList.setFixedCellWidth(getListWidth());

            JScrollPane usedListScrollpane = new JScrollPane(_usedList);
            usedListScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (Platform.isMacOS()) {
                usedListScrollpane
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            panel.add(usedListScrollpane, gbc);

            /*----- BUTTON PANEL -----*/
            gbc.gridy++;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets.bottom = 4;
            panel.add(buttonPanel, gbc);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets.left = 0;
            gbc.insets.right = 7;
            gbc.insets.bottom = 0;
            gbc.insets.top = 0;
            gbc.fill = GridBagConstraints.NONE;

            // Create the up button
            _upButton = new SybButton(MLPImageLoader.getPushButtonImageIcon("arrowUp"));
            _upButton.addActionListener(this);
            _upButton.setToolTipText(resources.getMLString("BUTTON_MOVE_UP_TOOLTIP"));
            // The mnemonic is the first character of the localized mnemonic string; the other
            // buttons follow the same rule.
            _upButton.setMnemonic(resources.getMLString("BUTTON_MOVE_UP_MNEMONIC").charAt(0));
            buttonPanel.add(_upButton, gbc);

            // Create the Down button
            gbc.gridx++;
            gbc.insets.right = 0;
            gbc.insets.left = 7;
            _downButton = new SybButton(MLPImageLoader.getPushButtonImageIcon("arrowDown"));
            _downButton.addActionListener(this);
            _downButton.setToolTipText(resources.getMLString("BUTTON_MOVE_DOWN_TOOLTIP"));
            _downButton.setMnemonic(resources.getMLString("BUTTON_MOVE_DOWN_MNEMONIC").charAt(0));
            buttonPanel.add(_downButton, gbc);

            // Up and down start disabled; updateUpDownButtons enables them once the visible list
            // has a selection.
            _upButton.setEnabled(false);
            _downButton.setEnabled(false);

            return panel;
        }

        // Adds the buttons in the middle of the dialog
        private JPanel getButtonPanel(Resources resources) {
            JPanel panel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            panel.setLayout(new GridBagLayout());

            // Create the constraints
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets.left = 7;
            gbc.insets.right = 7;
            gbc.insets.top = 20;
            gbc.insets.bottom = 4;
            // The right arrow moves a column to the visible list and the left arrow moves one
            // back.
            _addButton = new SybButton(MLPImageLoader.getPushButtonImageIcon("arrowRight"));
            _addButton.setToolTipText(resources.getMLString("BUTTON_ADD_COLUMN_TOOLTIP"));
            _addButton.setMnemonic(resources.getMLString("BUTTON_ADD_COLUMN_MNEMONIC").charAt(0));
            _addButton.addActionListener(this);
            panel.add(_addButton, gbc);

            gbc.gridy++;
            gbc.insets.top = 0;
            gbc.insets.bottom = 4;
            _removeButton = new SybButton(MLPImageLoader.getPushButtonImageIcon("arrowLeft"));
            _removeButton.setToolTipText(resources.getMLString("BUTTON_REMOVE_COLUMN_TOOLTIP"));
            _removeButton.setMnemonic(resources.getMLString("BUTTON_REMOVE_COLUMN_MNEMONIC")
                    .charAt(0));
            _removeButton.addActionListener(this);
            panel.add(_removeButton, gbc);

            gbc.gridy++;
            gbc.insets.bottom = 10;
            _defaultButton = new SybButton(resources.getMLString("BUTTON_DEFAULT"));
            _defaultButton.addActionListener(this);
            panel.add(_defaultButton, gbc);

            // Make all the buttons on this panel the same size
            SybButton[] buttonArray = new SybButton[3];
            buttonArray[0] = _addButton;
            buttonArray[1] = _removeButton;
            buttonArray[2] = _defaultButton;
            DialogUtils.makeComponentsSameWidth(buttonArray);

            // Add and remove start disabled until a selection event in the matching list enables
            // them.
            _addButton.setEnabled(false);
            _removeButton.setEnabled(false);

            return panel;
        }

        /**
         * Computes the width once from the widest details-table column name in the sheet's font
         * and clamps it to 50 through 250. Because the cached value then lies inside that range,
         * later calls return it without measuring again. Example: a widest name of 312 pixels
         * gives 250, and one of 30 gives 50.
         */
        int getListWidth() {
            if (_listWidth < MIN_LIST_WIDTH || _listWidth > MAX_LIST_WIDTH) {
                // Determine the max width needed for the available list.
                // Once it's determined, this size is not changed.
                Font font = _parent.getFont();
                FontMetrics fm = _parent.getFontMetrics(font);

                ArrayList<ColumnData> allColumns = ColumnData.getDetailsTableColumns();

                for (ColumnData cd : allColumns) {
                    int w = fm.stringWidth(cd.getName());
                    if (w > _listWidth) {
                        _listWidth = w;
                    }
                }

                // Make sure the list width is between the allowed minimum
                // and maximum sizes.
                if (_listWidth > MAX_LIST_WIDTH) {
                    _listWidth = MAX_LIST_WIDTH;
                }
                else if (_listWidth < MIN_LIST_WIDTH) {
                    _listWidth = MIN_LIST_WIDTH;
                }
            }

            return _listWidth;
        }

        /**
         * Puts every details-table column into the hidden list in sorted order, then reads
         * VisibleColumn0, VisibleColumn1 and so on until the first missing key. Each name found is
         * moved to the visible list in that order together with its stored width. An unknown name
         * is skipped but still uses up its index. Example: VisibleColumn0 holding a known name and
         * VisibleColumn1 an unknown one give one visible column and _numColumns 1.
         */
        private void populate() {
            ArrayList<ColumnData> allColumns = ColumnData.getDetailsTableColumns();
            HashMap<String, ColumnData> allColumnsHash = ColumnData.getDetailsTableHashMap();

            for (ColumnData cd : allColumns) {
                // Insert each column in the appropriate available list
                insertColumnSorted(cd);
            }

            // Initialize the used list with persisted data.
            String name = null;
            _numColumns = 0;
            int i = 0;
            while (true) {
                String prop = "VisibleColumn" + i;
                name = Profiler.settings.getStringProperty(prop, null);
                if (name == null) {
                    break;
                }

                prop = "ColumnWidth" + i;
                // A missing width key falls back to DetailsTable.DEFAULT_COLUMN_WIDTH.
                int width = Profiler.settings.getIntProperty(prop, DetailsTable.DEFAULT_COLUMN_WIDTH);

                ColumnData cd = allColumnsHash.get(name);
                if (cd != null) {
                    _availableModel.removeElement(cd);
                    _usedModel.addElement(cd);
                    _columnWidths.put(cd, Integer.valueOf(width));
                    _numColumns++;
                }
                i++;
            }

            // Selecting the first entry of each non-empty list fires valueChanged, which enables
            // the matching buttons.
            if (_availableModel.size() > 0) {
                _availableList.setSelectedIndex(0);
            }
            if (_usedModel.size() > 0) {
                _usedList.setSelectedIndex(0);
            }
        }

        /**
         * Scans for the first entry whose name collates after cd's name under the default locale's
         * Collator and inserts before it, so equal names go after existing ones. This keeps the
         * hidden list sorted only if it was sorted before. Example: [Alpha, Delta] with Beta
         * inserts at index 1.
         */
        private void insertColumnSorted(ColumnData cd) {
            Collator c = Collator.getInstance();

            int i;
            for (i = 0; i < _availableModel.size(); i++) {
                ColumnData cd_i = _availableModel.getElementAt(i);

                if (c.compare(cd.getName(), cd_i.getName()) < 0) {
                    break;
                }
            }

            _availableModel.add(i, cd);
        }

        /**
         * Writes VisibleColumn and ColumnWidth for each visible slot whose stored name differs, or
         * for every slot after setDefaults, then removes keys from the new count up to the old
         * _numColumns. Returns true if anything was written or removed. Example: with five columns
         * before and three now, slots 0 to 2 are rewritten as needed and keys 3 through 5 are
         * removed.
         */
        boolean setProperties() {
            boolean setChart = false;
            int i;

            // For each entry in the used list: if different than before,
            // save away the new data. Keep track of how many there were.
            // If there were less than last time, reset the extra ones.
            for (i = 0; i < _usedModel.size(); i++) {
                ColumnData cd = _usedModel.get(i);
                String name = cd.getName();
                String prop = "VisibleColumn" + i;
                String storedName = Profiler.settings.getStringProperty(prop, null);

                if (!name.equals(storedName) || _resetAll) {
                    Profiler.settings.setStringProperty(prop, name);
                    int width;
                    // Width comes from the widths loaded at start; columns added since then, or
                    // reset by setDefaults, get the default width.
                    if (_columnWidths.containsKey(cd)) {
                        width = _columnWidths.get(cd).intValue();
                    }
                    else {
                        width = DetailsTable.DEFAULT_COLUMN_WIDTH;
                    }
                    prop = "ColumnWidth" + i;
                    Profiler.settings.setIntProperty(prop, width);
                    setChart = true;
                }
            }

            // Remove the extra settings.
            int newNumColumns = i;
            while (i <= _numColumns) {
                String prop = "VisibleColumn" + i;
                Profiler.settings.removeProperty(prop);
                prop = "ColumnWidth" + i;
                Profiler.settings.removeProperty(prop);
                i++;
                setChart = true;
            }

            _numColumns = newNumColumns;
            _resetAll = false;

            return setChart;
        }

        /**
         * At least one visible column is required. On failure ERR_NO_COLUMNS_SELECTED is shown and
         * no field is focused.
         */
        boolean hasErrors() {
            Resources resources = _parent._resources;

            if (_usedModel.size() < 1) {
                String msg = resources.getMLString("ERR_NO_COLUMNS_SELECTED");
                MessageBox.showError(_parent, msg);
                return true;
            }

            return false;
        }

        /**
         * Handles the five page buttons, then always forwards the event to the sheet, which marks
         * it changed because the source is not a dialog button. Focus goes back to the pressed
         * button through invokeLater, after the list updates have been processed.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            final Object source = event.getSource();

            // Find out which button was pushed and stuff the data accordingly
            if (source == _addButton) {
                // The column is inserted above the visible list's selection, or appended when
                // nothing is selected there.
                ColumnData cd = _availableList.getSelectedValue();
                if (cd != null) {
                    // Move the item
                    int i = _usedList.getSelectedIndex();
                    if (i == -1) {
                        _usedModel.addElement(cd);
                    }
                    else {
                        _usedModel.insertElementAt(cd, i);
                    }

                    // Then remove it from the available list
                    int si = _availableList.getSelectedIndex();
                    _availableModel.removeElement(cd);
                    if (si < _availableModel.size()) {
                        _availableList.setSelectedIndex(si);
                    }
                    else {
                        _availableList.setSelectedIndex(_availableModel.size() - 1);
                    }

                    // Selects the moved column and scrolls it into view in the visible list.
                    _usedList.setSelectedValue(cd, true);

                    updateUpDownButtons();

                    SwingUtilities.invokeLater(
                            new Runnable() {
                                        @Override
                                        public void run() {
                                            _addButton.requestFocusInWindow();
                                        }
                                    });
                }
            }
            else if (source == _removeButton) {
                // Returns the selected visible column to its sorted place in the hidden list, then
                // keeps the visible selection at the same index or moves it to the new last row.
                // Button states follow from the resulting selection events.
                ColumnData cd = _usedList.getSelectedValue();
                if (cd != null) {
                    int ui = _usedList.getSelectedIndex();

                    // Insert the column back into the correct available position
                    insertColumnSorted(cd);

                    _usedModel.removeElement(cd);
                    if (ui < _usedModel.size()) {
                        _usedList.setSelectedIndex(ui);
                    }
                    else {
                        _usedList.setSelectedIndex(_usedModel.size() - 1);
                    }

                    SwingUtilities.invokeLater(
                            new Runnable() {
                                        @Override
                                        public void run() {
                                            _removeButton.requestFocusInWindow();
                                        }
                                    });
                }
            }
            else if (source == _upButton) {
                // Moves the selected visible column one row up by removing and re-adding it, keeps
                // it selected and scrolls it into view. It does nothing for row 0 or when nothing
                // is selected.
                int i = _usedList.getSelectedIndex();

                if (i > 0) {
                    ColumnData cd = _usedModel.get(i);
                    _usedModel.remove(i);
                    _usedModel.add(i - 1, cd);
                    _usedList.setSelectedIndex(i - 1);
                    Rectangle rect = _usedList.getCellBounds(i - 1, i - 1);
                    _usedList.scrollRectToVisible(rect);
                    updateUpDownButtons();

                    SwingUtilities.invokeLater(
                            new Runnable() {
                                        @Override
                                        public void run() {
                                            _upButton.requestFocusInWindow();
                                        }
                                    });
                }
            }
            else if (source == _downButton) {
                int i = _usedList.getSelectedIndex();

                // Moves the selected column one row down; it does nothing on the last row or with
                // no selection.
                if (i < (_usedModel.size() - 1) && i >= 0) {
                    ColumnData cd = _usedModel.get(i);
                    _usedModel.remove(i);
                    _usedModel.add(i + 1, cd);
                    _usedList.setSelectedIndex(i + 1);
                    Rectangle rect = _usedList.getCellBounds(i + 1, i + 1);
                    _usedList.scrollRectToVisible(rect);
                    updateUpDownButtons();

                    SwingUtilities.invokeLater(
                            new Runnable() {
                                        @Override
                                        public void run() {
                                            _downButton.requestFocusInWindow();
                                        }
                                    });
                }
            }
            else if (source == _defaultButton) {
                // The defaults are applied only to the lists here; settings change only when OK or
                // Apply runs setProperties.
                setDefaults();

                SwingUtilities.invokeLater(
                        new Runnable() {
                                    @Override
                                    public void run() {
                                        _defaultButton.requestFocusInWindow();
                                    }
                                });
            }

            // Forward to the sheet so it records the change
            _parent.actionPerformed(event);
        }

        /**
         * Moves every visible column back to the sorted hidden list, then moves the default
         * columns to the visible list in the order given. _resetAll makes the next setProperties
         * rewrite every slot.
         */
        void setDefaults() {
            // Remove any previous settings
            _resetAll = true;
            while (_usedModel.getSize() > 0) {
                ColumnData cd = _usedModel.get(0);
                _usedModel.remove(0);
                insertColumnSorted(cd);
            }

            // Show the default columns
            ArrayList<ColumnData> defaultCols = ColumnData.getDefaultColumns();
            for (ColumnData cd : defaultCols) {
                _availableModel.removeElement(cd);
                _usedModel.addElement(cd);
                // Dropping the stored widths makes setProperties write the default width for these
                // columns.
                _columnWidths.remove(cd);
            }
        }

        /**
         * Selection in the hidden list drives the add button; selection in the visible list drives
         * remove, up and down.
         */
        @Override
        public void valueChanged(ListSelectionEvent event) {
            if (event.getSource() == _availableList) {
                boolean enabled = _availableList.getSelectedIndex() != -1;
                _addButton.setEnabled(enabled);
            }
            else if (event.getSource() == _usedList) {
                updateUpDownButtons();
            }
        }

        /**
         * A double click moves the selected item only if the click lies inside that item's cell,
         * so double clicks on empty space below the rows move nothing. From the hidden list, the
         * item goes above the visible selection or to the end; from the visible list, it returns
         * to its sorted place. The sheet is marked changed on any double click, even when nothing
         * moved.
         */
        @Override
        public void mouseClicked(MouseEvent event) {

            // If double-clicking on an active item,
            // add or remove it.
            if (event.getClickCount() == 2) {
                if (event.getSource() == _availableList) {
                    int i = _availableList.getSelectedIndex();
                    // getCellBounds returns null when nothing is selected, which the null check
                    // below turns into no move.
                    Rectangle rect = _availableList.getCellBounds(i, i);
                    if (rect != null && rect.contains(event.getPoint())) {
                        ColumnData cd = _availableList.getSelectedValue();
                        if (cd != null) {
                            _availableModel.removeElement(cd);
                            int index = _usedList.getSelectedIndex();
                            if (index == -1) {
                                _usedModel.addElement(cd);
                            }
                            else {
                                _usedModel.insertElementAt(cd, index);
                            }
                            _usedList.setSelectedValue(cd, true);
                        }
                    }
                }
                else if (event.getSource() == _usedList) {
                    int i = _usedList.getSelectedIndex();
                    Rectangle rect = _usedList.getCellBounds(i, i);

                    if (rect != null && rect.contains(event.getPoint())) {
                        ColumnData cd = _usedList.getSelectedValue();
                        if (cd != null) {
                            insertColumnSorted(cd);
                            _usedModel.removeElement(cd);
                        }
                    }
                }
                _parent.setChanged(true);
            }
        }

        /**
         * The remaining MouseListener methods are required by the interface and do nothing; only
         * clicks are used.
         */
        @Override
        public void mouseEntered(MouseEvent event) {}

        @Override
        public void mouseExited(MouseEvent event) {}

        @Override
        public void mousePressed(MouseEvent event) {}

        @Override
        public void mouseReleased(MouseEvent event) {}

        /**
         * Enables remove, up and down when a visible row is selected, then turns up off on the
         * first row and down off on the last. Example: with three rows and row 2 selected, remove
         * and up are enabled and down is disabled; a single selected row disables both up and
         * down.
         */
        void updateUpDownButtons() {
            int i = _usedList.getSelectedIndex();
            boolean selectionExists = (i != -1);
            boolean upEnabled = selectionExists;
            boolean downEnabled = selectionExists;

            // Always enable the remove button if there's a selection
            _removeButton.setEnabled(selectionExists);

            if (i == 0) {
                upEnabled = false;
            }

            if (i == _usedModel.size() - 1) {
                downEnabled = false;
            }

            _upButton.setEnabled(upEnabled);
            _downButton.setEnabled(downEnabled);
        }
    }
}
