/*
 * Builds the history page of the customization dialog. Two titled panels hold the controls:
 * numeric fields for the number of statements kept, the weeks kept and the SQL lines shown, a
 * combo box for the double-click action, and a checkbox for recalling history from the selected
 * tab. The constructor seeds every control from Preferences. validateChanges checks the three
 * numeric fields in order and stops at the first bad one. acceptChanges writes the controls back
 * and expects validation to have passed first. A delete button clears and saves History after a
 * Yes answer. destroy unhooks that button before handing off to the base class.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.NumericTextField;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UserDataComboBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
* This is the page to support features related to the SQL History.
*/

class HistoryPage extends BasePage implements ActionListener {
    /**
     * Holds the maxHistorySize preference; validateChanges accepts only 0 to 1000.
     */
    private NumericTextField _maxStatements;
    /**
     * Holds the historyRetention preference in weeks; it must be at least 1.
     */
    private NumericTextField _weeksToKeep;
    /**
     * The text is built by getFileSizeText at construction and rebuilt only after a confirmed
     * delete.
     */
    private SybLabel _fileSizeLabel;
    private SybButton _deleteButton;
    /**
     * Starts as null and is always replaced in the constructor before any other method can read
     * it.
     */
    private SybCheckBox _recallHistoryFromSelectedTab = null;
    private NumericTextField _maxHistorySQLLines = null;
    /**
     * Its selected user data, "INSERT" or "GOTO", is stored as the historyWindowDoubleClickAction
     * preference.
     */
    private UserDataComboBox _historyDoubleClickAction;

    /**
     * Each control takes its initial value from Preferences here, so reopening the page shows the
     * saved settings.
     */
    HistoryPage(CustomizeDialog parent, ISQLConnection connection) {
        super(parent, connection);
        setLayout(new GridBagLayout());
        
        // General ISQL strings come from this bundle; later labels fetch from the same bundle name
        // through the static ISQLResource.getISQLString.
        ISQLResource isqlRes = ISQLResource.getISQLResource(GeneralResources.getName());
        
        /*
         * Panel for the history size settings.
         */
        JPanel sizePanel = new JPanel(new GridBagLayout());
        TitledBorder titleBorder = BorderFactory.createTitledBorder(isqlRes.getISQLString("HISTORY_SIZE_TITLE"));
        // The empty border adds 5 pixels of padding on the left, bottom and right inside the title
        // line, and none on top.
        CompoundBorder compoundBorder = 
            BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(0, 5, 5, 5));
        sizePanel.setBorder(compoundBorder);

        _maxStatements = new NumericTextField(5);
        _maxStatements.setIntValue(Preferences.getInteger("maxHistorySize"));
        SybLabel maxStatementsLabel = 
            new SybLabel(isqlRes.getISQLString("HISTORY_MAX_STATEMENTS_TO_KEEP"));
        maxStatementsLabel.setLabelFor(_maxStatements);
        // The label column has weightx 0, so any extra width goes to the field column instead.
        sizePanel.add(maxStatementsLabel, 
                      new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 5, 5), 0, 0));
        // weightx 1 gives this column the spare width, but fill NONE keeps the field at its
        // preferred size and aligned to the line start.
        sizePanel.add(_maxStatements, 
                      new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 5, 0), 0, 0));
        
        _weeksToKeep = new NumericTextField(5);
        _weeksToKeep.setIntValue(Preferences.getInteger("historyRetention"));

        SybLabel weeksLabel = new SybLabel(isqlRes.getISQLString("HISTORY_WEEKS_TO_KEEP"));
        weeksLabel.setLabelFor(_weeksToKeep);
        
        sizePanel.add(weeksLabel, 
                      new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 5, 5), 0, 0));
        sizePanel.add(_weeksToKeep, 
                      new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 5, 0), 0, 0));
        
        // The size is read once here, so it can go stale if the history file changes while the
        // page is open.
        _fileSizeLabel = new SybLabel(getFileSizeText());
        _deleteButton = new SybButton(isqlRes.getISQLString("HISTORY_DELETE_BUTTON"));
        // The page itself is the listener; actionPerformed checks the event source, so other
        // sources are ignored.
        _deleteButton.addActionListener(this);
        
        JPanel filePanel = new JPanel(new GridBagLayout());
        filePanel.add(_fileSizeLabel, 
                      new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 0, 10), 0, 0));
        filePanel.add(_deleteButton, 
                      new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                             new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the size label and button row spans
        // both columns under the fields.
        sizePanel.add(filePanel, 
                      new GridBagConstraints(0, 2, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 
                                             new Insets(0, 0, 0, 0), 0, 0));
        // Row 0 of the page stretches horizontally and leaves a 10-pixel gap below before the
        // display panel.
        add(sizePanel, 
            new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 
                                   new Insets(0, 0, 10, 0), 0, 0));
        
        /*
         * Panel for display settings.
         */
        JPanel displayPanel = new JPanel(new GridBagLayout());
        TitledBorder displayBorder = 
            BorderFactory.createTitledBorder(isqlRes.getISQLString("HISTORY_DISPLAY_TITLE"));
        CompoundBorder compoundDisplayBorder = 
            BorderFactory.createCompoundBorder(displayBorder, 
                                               BorderFactory.createEmptyBorder(0, 5, 5, 5));
        displayPanel.setBorder(compoundDisplayBorder);

        _maxHistorySQLLines = new NumericTextField(5);
        int maxLines = Preferences.getInteger("historyMaxSQLLines");
        // A stored value of 0 or below is shown as 2 instead. For example, a stored 0 displays 2,
        // and accepting the page then saves 2.
        if (maxLines < 1) maxLines = 2;
        _maxHistorySQLLines.setIntValue(maxLines);
        
        SybLabel sqlLinesLabel = 
            new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), 
                                                    "HISTORY_OPTIONS_MAX_SQL_LINES_TO_DISPLAY"));
        sqlLinesLabel.setLabelFor(_maxHistorySQLLines);
        displayPanel.add(sqlLinesLabel, 
                         new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                                new Insets(0, 0, 5, 5), 0, 0));
        
        displayPanel.add(_maxHistorySQLLines, 
                         new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                                new Insets(0, 0, 5, 0), 0, 0));

        // This array must stay in step with the user-data array below: index 0 pairs with "INSERT"
        // and index 1 with "GOTO".
        String[] historyDoubleClickActions = 
            new String[] {ISQLResource.getISQLString(GeneralResources.getName(), 
                                                     "HISTORY_DOUBLE_CLICK_ACTION_INSERT"),
                          ISQLResource.getISQLString(GeneralResources.getName(), 
                                                     "HISTORY_DOUBLE_CLICK_ACTION_GOTO")};
        String[] historyDoubleClickUserData = {"INSERT", "GOTO"};
        
        _historyDoubleClickAction = new UserDataComboBox(historyDoubleClickActions, historyDoubleClickUserData);
        // Picks the entry whose user data equals the stored string, so the preference holds the
        // code, not the translated text.
        _historyDoubleClickAction.setSelectedByUserData(Preferences.getString("historyWindowDoubleClickAction"));
        
        SybLabel historyDoubleClickActionLabel = 
            new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), 
                                                    "HISTORY_DOUBLE_CLICK_ACTION"));
        historyDoubleClickActionLabel.setLabelFor(_historyDoubleClickAction);
        displayPanel.add(historyDoubleClickActionLabel, 
                         new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                                new Insets(0, 0, 5, 5), 0, 0));
        
        displayPanel.add(_historyDoubleClickAction, 
                         new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                                new Insets(0, 0, 5, 0), 0, 0));

        add(displayPanel, 
            new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 
                                   new Insets(0, 0, 10, 0), 0, 0));
        
        /*
         * Recall history checkbox.
         */
        _recallHistoryFromSelectedTab = 
            new SybCheckBox(isqlRes.getISQLString("RECALL_HISTORY_FROM_SELECTED_TAB_CHECKBOX"));
        // The checkbox starts unselected, so it is checked only when the preference is true.
        if (Preferences.getBoolean("recallHistoryFromSelectedTab")) 
            this._recallHistoryFromSelectedTab.setSelected(true);
        // gridwidth 0 (REMAINDER) lets the checkbox take the full row under the display panel.
        add(_recallHistoryFromSelectedTab, 
            new GridBagConstraints(0, 2, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                   new Insets(0, 0, 0, 0), 0, 0));        
        /*
         * End recall history checkbox.
         */
        /*
         * We need one expandable component to force the components to the top of
         * the page.
         */
        add(Box.createVerticalGlue(), 
            new GridBagConstraints(0, 99, 1, 1, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, 
                                   new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Below 1 MiB the size is shown in whole KB, otherwise in whole MB. Integer division
     * truncates, and the result is never less than 1. For example, 500 bytes gives 1 KB, 1,048,575
     * bytes gives 1023 KB, and 1,572,864 bytes gives 1 MB.
     */
    private String getFileSizeText() {
        long fileSize = History.getFileSize();
        long stringSize;
        String stringUnits;
        
        if (fileSize < 1024 * 1024) {
            // Math.max turns an empty or very small file into 1 KB rather than 0.
            stringSize = Math.max(1, fileSize / 1024);
            stringUnits = "KB";
        } else {
            stringSize = Math.max(1, fileSize / (1024 * 1024));
            stringUnits = "MB";
        }
        
        // The size and unit fill placeholders 0 and 1 of the HISTORY_FILE_SIZE pattern.
        return 
            SybMessageFormat.format(ISQLResource.getISQLString(GeneralResources.getName(), 
                                                               "HISTORY_FILE_SIZE"), 
                                    new Object[] {stringSize, stringUnits});
    }
    
    @Override
    public void destroy() {
        _maxStatements = null;
        _weeksToKeep = null;
        _fileSizeLabel = null;
        // The listener must be removed before the field is set to null; reversing these two lines
        // would throw a NullPointerException.
        _deleteButton.removeActionListener(this);
        _deleteButton = null;
        _maxHistorySQLLines = null;
        _recallHistoryFromSelectedTab = null;
        _historyDoubleClickAction = null;
        super.destroy();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only the delete button reaches this code; events from other sources do nothing.
        if (evt.getSource() == _deleteButton) {
            // Yes/No confirmation with a warning icon
            int code = 
                SybOptionPane.showConfirmDialog(this, 
                                                ISQLResource.getISQLString(HistoryResources.getName(), 
                                                                           "ConfirmClear"), 
                                                ISQLResource.getISQLString(GeneralResources.getName(), 
                                                                           "Interactive SQL"), 
                                                SybOptionPane.YES_NO_OPTION, 
                                                SybOptionPane.WARNING_MESSAGE);
            // Any result other than Yes leaves the history untouched.
            if (code == SybOptionPane.YES_OPTION) {
                History.clear();
                // clear empties History and save persists that state; the label is recomputed only
                // after both have run.
                History.save();
                _fileSizeLabel.setText(getFileSizeText());
            }
        }
    }

    @Override
    public boolean validateChanges() {
        boolean ok = true;
        try {
            int historySize = _maxStatements.getIntValue();
            // The bounds are inclusive, so 0 and 1000 pass; text that cannot be parsed lands in
            // the catch below.
            if ((historySize < 0) || (historySize > 1000))
                ok = false;
        } catch (ParseException exc) {
            ok = false;
        }
        
        if (!ok) {
            SybOptionPane.showMessageDialog(this, 
                                            ErrorMessages.getFormattedString(ErrorMessages.getName(), 
                                                                             "MAX_HISTORY_SIZE_OUT_OF_RANGE", 
                                                                             Integer.valueOf(0), 
                                                                             Integer.valueOf(1000)), 
                                            ErrorMessages.getISQLString(ErrorMessages.getName(), 
                                                                        "ISQL Error"), 
                                            SybOptionPane.ERROR_MESSAGE);
            _maxStatements.requestFocusInWindow();
            return false;
        }
        
        // ok is known to be true here, because a failure above has already returned.
        try {
            // Only a lower bound is enforced; the message gives Integer.MAX_VALUE as the upper
            // end.
            if (_weeksToKeep.getIntValue() < 1) {
                ok = false;
            }
        } catch (ParseException exc) {
            ok = false;
        }
        
        if (!ok) {
            SybOptionPane.showMessageDialog(this, 
                                            SybMessageFormat.format(ErrorMessages.getISQLString(ErrorMessages.getName(), 
                                                                                                "HISTORY_RETENTION_PERIOD_OUT_OF_RANGE"), 
                                                                    new Object[] {1, Integer.MAX_VALUE}), 
                                            ErrorMessages.getISQLString(ErrorMessages.getName(), 
                                                                        "ISQL Error"), 
                                            SybOptionPane.ERROR_MESSAGE);
            _weeksToKeep.requestFocusInWindow();
            return false;
        }
        
        try {
            // Checked here because the value typed by the user is saved as-is; the replacement of
            // values below 1 with 2 applies only when the page is built.
            if (_maxHistorySQLLines.getIntValue() < 1) {
                ok = false;
            }
        } catch (ParseException exc) {
            ok = false;
        }
        
        if (!ok) {
            SybOptionPane.showMessageDialog(this, 
                                            SybMessageFormat.format(ErrorMessages.getISQLString(ErrorMessages.getName(), 
                                                                                                "MAX_HISTORY_SQL_LINES_OUT_OF_RANGE"), 
                                                                    new Object[] {1, Integer.MAX_VALUE}), 
                                            ErrorMessages.getISQLString(ErrorMessages.getName(), 
                                                                        "ISQL Error"), 
                                            SybOptionPane.ERROR_MESSAGE);
            _maxHistorySQLLines.requestFocusInWindow();
            return false;
        }
        
        return true;
    }

    @Override
    public void acceptChanges() {
        // All three integers share one try, so a ParseException on an earlier field skips saving
        // the later ones.
        try {
            Preferences.setInteger("maxHistorySize", 
                                   _maxStatements.getIntValue());
            Preferences.setInteger("historyRetention", 
                                   _weeksToKeep.getIntValue());
            Preferences.setInteger("historyMaxSQLLines", 
                                   _maxHistorySQLLines.getIntValue());
        } catch (ParseException exc) {
            // Do nothing. The values were already checked in validateChanges().
        }
        // These writes sit outside the try, so the checkbox and combo settings are saved even when
        // a numeric field fails to parse.
        Preferences.setBoolean("recallHistoryFromSelectedTab", 
                               _recallHistoryFromSelectedTab.isSelected());
        // The cast relies on the user data being the String codes set up in the constructor.
        Preferences.setString("historyWindowDoubleClickAction", 
                              (String) _historyDoubleClickAction.getSelectedUserData());
    }

    @Override
    public Icon getCustomizationGroupIcon() {
        // Looks up the page icon under the key "history".
        return ISQLImages.getButtonIcon("history");
    }

    @Override
    public String getTitle() {
        return ISQLResource.getISQLString(GeneralResources.getName(), 
                                          "HISTORY_CATEGORY_TITLE");
    }

    public void showHelp() {
        // The cast assumes the connection passed to the constructor is an ISQLConnectionImpl;
        // otherwise a ClassCastException is thrown.
        ISQLHelpManager.showHelp((ISQLConnectionImpl) _connection, 
                                 _parent, "HELP_ISQL_OPTIONS_HISTORY");
    }

    public Component getComponent() {
        // The page is its own Swing component, so the dialog shows this panel directly.
        return this;
    }
}
