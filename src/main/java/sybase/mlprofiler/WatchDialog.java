package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.Collator;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

/**
 * UI to allow the user to edit a watch
 */
class WatchDialog
    extends BaseDialog
    implements IWatchDialogResources, DocumentListener
{

    /** Resources **/
    protected Resources _resources = Resources.getResources("WatchDialogResources");

    /** Date formatter. */
    protected SimpleDateFormat _dateFormat;

    /** Translations of the words yes, no, none and non-blocking */
    String _yesStr, _noStr, _noneStr, _nonblockingStr;

    /** Property list */
    protected SybComboBox<String> _comboProperty;

    /** Operator list */
    protected SybComboBox<String> _comboOperator;

    /** Combo list for boolean values */
    protected SybComboBox<String> _comboValue;


    /** Value text - for numeric and string values */
    protected JTextField _textValue;

    protected SybLabel _labelValue;

    /** Add button */
    protected SybButton _buttonAdd;

    /** Remove button */
    protected SybButton _buttonRemove;

    /** Watch */
    protected Watch _watch;

    /** Result, or null if cancelled */
    protected Watch _result;

    /** Watch name */
    protected JTextField _textName;

    /** Condition Table  */
    protected JTable _tableConditions;

    /** Conditions table model */
    protected WatchConditionTableModel _conditionModel;

    /** Data type of selected property value. */
    protected int _propertyType;

    protected ColorComboBox _color;

    protected PatternComboBox _pattern;

    protected TimeUnitComboBox _comboUnit;

    /** Property Map - Integer(index) --> Integer(ColumnData.getDetailsTableColumns)  */
    protected TreeMap<Integer, Integer> _propertyMap;

    /** Property Data Types. */
    private static final int PROPERTY_TYPE_ENUM = 0;
    private static final int PROPERTY_TYPE_DATE = 1;
    private static final int PROPERTY_TYPE_STRING = 2;
    private static final int PROPERTY_TYPE_INTEGER = 3;

    /**
     * Create a dialog to edit a watch
     * @param dialog Dialog that owns our window
     */
    public WatchDialog(Dialog dialog)
    {
        super(dialog, Resources.getMLString("WatchDialogResources", "TITLE"), true);

        /* For accessability only. */
        getAccessibleContext().setAccessibleDescription(_resources.getMLString("WATCH_ACCESSIBLE_DESCRIPTION"));

        _dateFormat = new SimpleDateFormat();
        _dateFormat.applyPattern(Profiler.settings.getFullDateFormat());
        /* fetch common strings */
        Resources res = Resources.getResources("GeneralResources");
        _yesStr = res.getMLString("STR_YES");
        _noStr = res.getMLString("STR_NO");
        _noneStr = res.getMLString("STR_NONE");
        _nonblockingStr = res.getMLString("STR_NON_BLOCKING");

        _propertyMap = new TreeMap<Integer, Integer> ();
        _propertyType = -1;
    }

    /**
     * Show the new watch dialog
     * @return The new watch. May return null if user cancels.
     */
    Watch showNewDialog()
    {
        setTitle(_resources.getMLString("NEW_TITLE"));
        _watch = new Watch("");
        _helpId = "HELP_MLPROF_NEW_WATCH";
        layoutControl();

        display();

        return _result;
    }

    /**
     * Show the edit watch dialog.
     * @return boolean True if OK clicked. False if cancelled
     */
    boolean showEditDialog(Watch watch)
    {
        _watch = watch;
        _helpId = "HELP_MLPROF_EDIT_WATCH";
        layoutControl();

        display();
        return (_result != null);
    }

    /** getSelectedProperty
     * A helper method to use the index of the selected property to retreive
     * the index of the actual detail table model (0 - n) for the property.
     */
    protected int getSelectedProperty() {
        Integer index = _propertyMap.get(new Integer(_comboProperty.getSelectedIndex()));
        if (index == null) {
            return 0;
        }
        return index.intValue();
    }


    /**
     * getPropertyList - list used to fill the property combo box choices.
     */
    protected String[] getPropertyList() {
        // Sort the items
        TreeMap<String, Integer> sortMap = new TreeMap (Collator.getInstance());

        // An array of names.
        String[] names = new String [ColumnData.getDetailsTableColumns().size()];
        // use an iterator to iterate through the detailsTableColumns
        Iterator<ColumnData> i = ColumnData.getDetailsTableColumns().iterator();
        while(i.hasNext()) {
            ColumnData c = i.next();
            sortMap.put(c.getName(), c.getColumnNumber());
        }

        int count = 0;
        // get first key in the map.  Then remove key and value.
        while(sortMap.size()>0) {
             String name = sortMap.firstKey();
             Integer index = sortMap.remove(name);

            //  Add the name into the names array;
            names[count] = name;
            // Update the propertyMap
            _propertyMap.put(count,index);
            count++;
        }
        return names;
    }

    /**
     * Return the panel that holds the display pattern and overview color
     */
    protected JPanel getDisplayPanel()
    {
        JPanel panel = getTitledPanel(_resources.getMLString("LABEL_SYNC_DISPLAY"));

        GridBagConstraints constraints = new GridBagConstraints();
        JComponent[] objects = new JComponent[2];
        panel.setLayout( new GridBagLayout());
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0;
        constraints.insets.left = 7;
        constraints.insets.top = 0;
        constraints.insets.right = 7;
        constraints.insets.bottom = 4;
        constraints.anchor = constraints.WEST;

        SybLabel lbl = new SybLabel(_resources.getMLString("LABEL_DISPLAY_PATTERN"));
        panel.add(lbl, constraints);

        constraints.gridy++;
        SybLabel colorLbl = new SybLabel(_resources.getMLString("LABEL_OVERVIEW_COLOR"));
        panel.add(colorLbl, constraints);

        // Add the combos
        constraints.gridx++;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        _pattern = new PatternComboBox();
        _pattern.setSelectedPattern(_watch.getDisplayPattern());
        lbl.setLabelFor(_pattern);
        panel.add(_pattern, constraints);
        constraints.gridy++;
        _color = new ColorComboBox();
        _color.populate();
        _color.setSelectedColor(_watch.getOverviewColor());
        colorLbl.setLabelFor(_color);
        panel.add(_color, constraints);

        objects[0] = _pattern;
        objects[1] = _color;
        DialogUtils.makeComponentsSameWidth(objects);

        return panel;
    }

    /**
     * Return the panel that displays the condition table
     */
    protected JPanel getConditionsPanel()
    {
        /* Panel to hold the condition edit fields */
        JPanel panel = getTitledPanel(_resources.getMLString("LABEL_CONDITIONS"));

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagConstraints c1 = new GridBagConstraints();
        SybButton[] buttons = new SybButton[2];
        JComponent[] objects = new JComponent[4];
        panel.setLayout(new GridBagLayout());
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = constraints.REMAINDER;
        constraints.fill = constraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets.left = 7;
        constraints.insets.top = 0;
        constraints.insets.right = 7;
        constraints.insets.bottom = 4;

        /* Include a table instead of a JList to show the conditions */
        JTable table = new JTable();
        table.setSelectionMode(0);
        table.getTableHeader().setReorderingAllowed(false);
        _conditionModel = new WatchConditionTableModel(_watch.getConditions());
        table.setModel(_conditionModel);
        // Set minimum sizes to display most of the table
        table.setPreferredScrollableViewportSize(new Dimension(400, 150));
        _tableConditions = table;
        JScrollPane scroll = new JScrollPane(table);
        if (Platform.isMacOS())
        {
            scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                              VERTICAL_SCROLLBAR_ALWAYS);
        }
        panel.add(scroll, constraints);

        // The remaining component are NOT fill or weight y.
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.fill = constraints.NONE;
        constraints.anchor = constraints.WEST;
        constraints.weightx = 0;
        constraints.weighty = 0;

        /* Property, Operator and Value fields */
        SybLabel prop = new SybLabel(_resources.getMLString("LABEL_PROPERTY"));
        panel.add(prop, constraints);
        constraints.gridy++;
        SybLabel op = new SybLabel(_resources.getMLString("LABEL_OPERATOR"));
        panel.add(op, constraints);
        constraints.gridy++;
        _labelValue = new SybLabel(_resources.getMLString("LABEL_VALUE"));
        panel.add(_labelValue, constraints);

        constraints.gridx++;
        constraints.gridy = 1;
        _comboProperty = new SybComboBox<String> (getPropertyList());
        _comboProperty.addActionListener(this);
        prop.setLabelFor(_comboProperty);
        panel.add(_comboProperty, constraints);
        // operator - equals, less than
        constraints.gridy++;
        _comboOperator = new SybComboBox<String> ();
        op.setLabelFor(_comboOperator);
        panel.add(_comboOperator, constraints);
        _comboOperator.setEnabled(false);

        // Values
        // Value text
        constraints.gridy++;
        _textValue = new JTextField(20);
        _labelValue.setLabelFor(_textValue);
        /* Add listener to add button will only be enabled when values exist */
        _textValue.getDocument().addDocumentListener(this);

        panel.add(_textValue, constraints);
        _textValue.setEnabled(false);
        // Boolean combo
        _comboValue = new SybComboBox<String> ();
        panel.add(_comboValue, constraints);
        _comboValue.setVisible(false);
        constraints.gridx ++;
        constraints.weightx = 1.0;
        constraints.insets.left  = 0;
        _comboUnit = new TimeUnitComboBox();
        _comboUnit.setVisible(false);
        panel.add(_comboUnit, constraints);
        constraints.gridy--;
        panel.add( Box.createHorizontalStrut( _comboUnit.getPreferredSize().width ), constraints );
        constraints.gridy++;

        objects[0] = _comboProperty;
        objects[1] = _comboOperator;
        objects[2] = _textValue;
        objects[3] = _comboValue;
        DialogUtils.makeComponentsSameWidth(objects);

        /* Add and remove buttons */
        _buttonAdd = new SybButton(_resources.getMLString("BUTTON_ADD"));
        _buttonAdd.addActionListener(this);
        _buttonRemove = new SybButton(_resources.getMLString("BUTTON_REMOVE"));
        _buttonRemove.addActionListener(this);
        buttons[0] = _buttonAdd;
        buttons[1] = _buttonRemove;
        DialogUtils.makeComponentsSameWidth(buttons);

        JPanel pan = new JPanel();
        pan.setLayout(new GridBagLayout());
        c1.gridx = 0;
        c1.gridy = 0;
        c1.weightx = 1;
        c1.anchor = c1.EAST;
        c1.insets.left = 7;
        c1.insets.top = 0;
        c1.insets.right = 7;
        c1.insets.bottom = 4;
        pan.add(buttons[0], c1);
        c1.gridy++;
        pan.add(buttons[1], c1);
        constraints.gridx++;
        constraints.gridy=1;
        constraints.gridwidth=constraints.REMAINDER;
        constraints.gridheight=constraints.REMAINDER;
        constraints.fill = constraints.BOTH;
        panel.add(pan,constraints);

        // DEFAULT selections
        // Start with no property selected
        _comboProperty.setSelectedIndex(-1);
        // select the first row if it is there.
        if (_tableConditions.getRowCount() > 0)
                _tableConditions.changeSelection(0,0,false,false);
        // Disable the add button.
        _buttonAdd.setEnabled(false);

        /* Disable editing for system watches, and make name non editable */
        if (_watch.getSystem())
        {
            _textName.setEditable(false);
            _buttonRemove.setEnabled(false);
            _comboProperty.setEnabled(false);
        }

        return panel;
    }


    /**
     * Lay out the controls of the dialog
     */
    protected void layoutControl()
    {
        /* Create the main window */
        Container cp = getContentPane();
        GridBagConstraints constraints = new GridBagConstraints();
        SybButton[] buttons = new SybButton[3];
        cp.setLayout(new GridBagLayout());
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets.left = 15;
        constraints.insets.top = 20;
        constraints.insets.right = 7;
        constraints.insets.bottom = 4;

        // Name
        SybLabel l = new SybLabel(_resources.getMLString("LABEL_NAME"));
        cp.add(l, constraints);
        constraints.gridx++;
        constraints.gridwidth = constraints.REMAINDER;
        constraints.fill = constraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets.left = 7;
        constraints.insets.right = 15;
        _textName = new JTextField(_watch.getName());
        l.setLabelFor(_textName);
        cp.add(_textName, constraints);

        /* Watch panel */
        constraints.gridx = 0;
        constraints.gridy ++;
        constraints.fill = constraints.BOTH;
        constraints.weighty = 1.0;
        constraints.insets.left = 15;
        constraints.insets.top = 0;
        cp.add(getConditionsPanel(), constraints);

        /* Pattern panel */
        constraints.gridy ++;
        constraints.fill = constraints.HORIZONTAL;
        constraints.weighty = 0;
        cp.add(getDisplayPanel(), constraints);

        /* Arrange OK, Cancel and Help buttons */
        constraints.gridy++;
        JPanel pan = new JPanel();
        pan.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttons[0] = getOKButton();
        buttons[1] = getCancelButton();
        buttons[2] = getHelpButton();
        DialogUtils.makeComponentsSameWidth(buttons);
        pan.add(buttons[0]);
        pan.add(buttons[1]);
        pan.add(buttons[2]);
        cp.add(pan, constraints);

        getRootPane().setDefaultButton(buttons[0]);
    }

    /**
     * Do the cancel operation.
     */
    boolean onCancel()
    {
        _result = null;
        return super.onCancel();
    }

    /**
     * Do the ok operation.
     */
    boolean onOK()
    {
        /* Check the name */
        if (_textName.getText().equals(""))
        {
            MessageBox.showError(this, _resources.getMLString("ERR_NO_NAME"));
            _textName.requestFocus();
            return false;
        }

        if( _tableConditions.getRowCount() == 0) {
            MessageBox.showError(this, _resources.getMLString("ERR_NO_CONDITIONS"));
            _tableConditions.requestFocus();
            return false;
        }

        _watch.setName(_textName.getText());

        /* Set up the conditions */
        _watch.setConditions(_conditionModel.getConditions());

        /* Set up the pattern */
       _watch.setDisplayPattern(_pattern.getSelectedPattern());
       _watch.setOverviewColor(_color.getSelectedColor());
        _result = _watch;
        return true;
    }

    /** A table model for our condition table */
    private static class WatchConditionTableModel extends AbstractTableModel
    {
        /** List of conditions */
        private ArrayList<Watch.Condition> _conditions;

        /** Resources */
        private Resources _resources;

        /** Construct a new model */
        WatchConditionTableModel(List<Watch.Condition> l)
        {
            _resources = Resources.getResources("WatchDialogResources");
            _conditions = new ArrayList<Watch.Condition>();
            _conditions.addAll(l);
        }

        /** Get the row count */
        public int getRowCount()
        {
            return _conditions.size();
        }

        /** Get the column count */
        public int getColumnCount()
        {
            return 3;
        }

        /** Get the name of the given column */
        public String getColumnName(int column)
        {
            String key = null;

            switch (column)
            {
            case 0:
                key = "COL_PROPERTY";
                break;

            case 1:
                key = "COL_OPERATOR";
                break;

            case 2:
                key = "COL_VALUE";
                break;
            }

            return _resources.getMLString(key);
        }

        /** Get the value in the table */
        public Object getValueAt(int row, int column)
        {
            Watch.Condition condition = _conditions.get(row);

            switch (column)
            {
            case 0:
                return condition.getPropertyString();

            case 1:
                return condition.getOperatorString();

            case 2:
                return condition.getValue();
            }

            return null;
        }

        /**
         * Remove the condition at the given index.
         * @param index The index to remove.
         * Ignored if the index number is negative.
         */
        void remove(int index)
        {
            if (index > -1)
            {
                _conditions.remove(index);
                fireTableRowsDeleted(index,index);
            }
        }

        /** Add a new condition to the list */
        void add(Watch.Condition condition)
        {
            if (_conditions.indexOf(condition) == -1)
            {
                _conditions.add(condition);
                fireTableRowsInserted(_conditions.size()-1, _conditions.size()-1);
            }
        }

        /** Get the list of conditions */
        List<Watch.Condition> getConditions()
        {
            return _conditions;
        }
    }


    /**
     * Make the condition in the edit fields
     * @return The condition. Null if error.
     */
    Watch.Condition getNewCondition()
    {
        /* First check for a missing value */
        String value = _textValue.getText();
        Watch.Condition result = null;
        long longValue;

        /* Get the column data */
        int col = getSelectedProperty();
        if (col == 0) return null;

        if (_propertyType == PROPERTY_TYPE_ENUM || !value.equals(""))
        {
            /* Get the operator */
            int op = _comboOperator.getSelectedIndex();

            /* Check the value for the relevant data type */
            if (col >= ColumnData.FIRST_BOOL_COLUMN &&
                col <= ColumnData.LAST_BOOL_COLUMN)
            {
                boolean b = ((_comboValue.getSelectedIndex() == 1) ? true : false);
                if (col == ColumnData.ACTIVE.getColumnNumber())
                {
                    result = new Watch.ActiveCondition(op, b);
                }
                else if (col == ColumnData.COMPLETED.getColumnNumber())
                {
                    result = new Watch.CompletedCondition(op, b);
                }
                else if (col == ColumnData.ACK.getColumnNumber())
                {
                    result = new Watch.DownloadAckCondition(op, b);
                }
                else if (col == ColumnData.UPLOAD.getColumnNumber())
                {
                    result = new Watch.UploadCondition(op, b);
                }
                else if (col == ColumnData.DOWNLOAD.getColumnNumber())
                {
                    result = new Watch.DownloadCondition(op, b);
                }
                else
                {
                    result = new Watch.HasBlockedCondition(op, b);
                }
            }
            else if (col >= ColumnData.FIRST_STRING_COLUMN &&
                col <= ColumnData.LAST_STRING_COLUMN)
            {
                if (col == ColumnData.REMOTEID.getColumnNumber())
                {
                    result = new Watch.RemoteIDCondition(op, value);
                }
                else if (col == ColumnData.VERSION.getColumnNumber())
                {
                    result = new Watch.VersionCondition(op, value);
                }
                else if (col == ColumnData.USER.getColumnNumber())
                {
                    result = new Watch.UserCondition(op, value);
                }
            }
            else if (col == ColumnData.START_TIME.getColumnNumber())
            {
                Date date = _dateFormat.parse(value, new ParsePosition(0));
                if (date != null)
                {
                    result = new Watch.StartTimeCondition(op, date.getTime());
                }
                else
                {
                    MessageBox.showError(this, _resources.getFormattedString("ERR_BAD_DATE", value));
                    _textValue.requestFocus();
                }
            }
            else
            {
                try
                {
                    longValue = Long.valueOf(value).longValue();

                    /* Multiply longValue with selected unit if necessary. */
                    if (_comboUnit.isVisible())
                    {
                       longValue *= _comboUnit.getSelectedUnit();
                    }

                    if (col == ColumnData.DURATION.getColumnNumber())
                    {
                        result = new Watch.DurationCondition(op, longValue);
                    }
                    else if (col == ColumnData.SYNC_NUM.getColumnNumber())
                    {
                        result = new Watch.SyncIDCondition(op, longValue);
                    }
                    /* Check if the operation is for the phase duration. */
                    else if (col >= ColumnData.FIRST_PHASE_COLUMN &&
                             col <= ColumnData.LAST_PHASE_COLUMN)
                    {
                        result = new Watch.PhaseDurationCondition((col - ColumnData.FIRST_PHASE_COLUMN), op, longValue);
                    }
                    else if (col >= ColumnData.FIRST_STAT_COLUMN &&
                             col <= ColumnData.LAST_STAT_COLUMN)
                    {
                        result = new Watch.StatCondition((col - ColumnData.FIRST_STAT_COLUMN), op, (int) longValue);
                    }
                }
                catch (NumberFormatException nfe)
                {
                    MessageBox.showError(this, _resources.getFormattedString(
                                             "ERR_BAD_NUMBER", value));
                    _textValue.requestFocus();
                }
            }
        }
        else
        {
            MessageBox.showError(this, _resources.getMLString("ERR_NO_VALUE"));
            _textValue.requestFocus();
        }

        return result;
    }


    //==============================================================
    // ActionListener
    //==============================================================

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == _comboProperty)
        {
           int col = getSelectedProperty();
           if (col == 0)
           {
                // no column is selected.  Disable the operator and value fields
                _comboOperator.setEnabled(false);
                _comboValue.setVisible(false);
                _textValue.setEnabled(false);
                _labelValue.setLabelFor(_textValue);
                return;
           }

            _comboOperator.setEnabled(true);
            _comboOperator.removeAllItems();

            /* Add equals operator to the combo. */
            _comboOperator.addItem(_resources.getMLString("STR_EQUALS"));
            _comboOperator.addItem(_resources.getMLString("STR_NOT_EQUALS"));

            int propertyType = _propertyType;
            if (col >= ColumnData.FIRST_BOOL_COLUMN &&
                col <= ColumnData.LAST_BOOL_COLUMN)
            {
                _propertyType = PROPERTY_TYPE_ENUM;
                _textValue.setVisible(false);
                _comboValue.removeAllItems();
                _comboValue.setVisible(true);
                _labelValue.setLabelFor(_comboValue);
                _comboValue.addItem(_noStr);
                _comboValue.addItem(_yesStr);
                /* Selecting a combo selection enables the add button */
                _buttonAdd.setEnabled(true);
            }
            else if (col == ColumnData.ACK.getColumnNumber() )
            {
                _propertyType = PROPERTY_TYPE_ENUM;
                _textValue.setVisible(false);
                _comboValue.removeAllItems();
                _comboValue.setVisible(true);
                _labelValue.setLabelFor(_comboValue);
                _comboValue.addItem(_noneStr);
                _comboValue.addItem(_nonblockingStr);
                _buttonAdd.setEnabled(true);
            } else if (col >= ColumnData.FIRST_STRING_COLUMN &&
                       col <= ColumnData.LAST_STRING_COLUMN) {

                _comboOperator.addItem(_resources.getMLString("STR_CONTAINS"));
                _comboOperator.addItem(_resources.getMLString("STR_STARTS_WITH"));
                _comboOperator.addItem(_resources.getMLString("STR_ENDS_WITH"));

                _comboValue.setVisible(false);
                _textValue.setEnabled(true);
                _textValue.setVisible(true);
                _labelValue.setLabelFor(_textValue);
                _buttonAdd.setEnabled(false);
                _propertyType = PROPERTY_TYPE_STRING;
            }
            else
            {
                _comboOperator.addItem(_resources.getMLString("STR_LESS_THAN"));
                _comboOperator.addItem(_resources.getMLString("STR_GREATER_THAN"));
                _comboValue.setVisible(false);
                _textValue.setEnabled(true);
                _textValue.setVisible(true);
                _labelValue.setLabelFor(_textValue);
                _propertyType = (col == ColumnData.START_TIME.getColumnNumber() ? 
                    PROPERTY_TYPE_DATE : PROPERTY_TYPE_INTEGER);
                _buttonAdd.setEnabled(false);
            }

            if (_propertyType != propertyType)
            {
                if (_propertyType == PROPERTY_TYPE_STRING)
                {
                    _textValue.setText("");
                }
                else if (_propertyType == PROPERTY_TYPE_INTEGER)
                {
                    _textValue.setText("");
                }
                else if (_propertyType == PROPERTY_TYPE_DATE)
                {
                    Date date = new Date(System.currentTimeMillis());
                    _textValue.setText(_dateFormat.format(date));
                }
                else if (_propertyType == PROPERTY_TYPE_ENUM)
                {
                    _comboValue.setSelectedIndex(0);
                }
            }

            /* Show the unit combo if required for displaying selected column.*/
            if (col == ColumnData.DURATION.getColumnNumber() ||
                (col >= ColumnData.FIRST_PHASE_COLUMN &&
                 col <= ColumnData.LAST_PHASE_COLUMN))
            {
            	_comboUnit.setVisible(true);
            }
            else
            {
            	_comboUnit.setVisible(false);
            }
        }
        else if (e.getSource() == _buttonAdd)
        {
            Watch.Condition condition = getNewCondition();
            if (condition != null)
            {
                _conditionModel.add(condition);
            }
            // If there is only one row - select it so it can be deleted.
            if (_tableConditions.getRowCount() == 1)
                _tableConditions.changeSelection(0,0,false,false);
        }
        else if (e.getSource() == _buttonRemove)
        {
            int index = _tableConditions.getSelectedRow();
            _conditionModel.remove(index);
            if (index < _tableConditions.getRowCount())
            {
                // Keep the selection on the same row if it still exists.
                _tableConditions.changeSelection(index,index,false,false);
            }
        }
        else
        {
            super.actionPerformed(e);
        }
    }

    // These listen for changes to the Value text field that allow
    // the Add button to be turned on.
    public void changedUpdate(DocumentEvent p1)
    {
        // nothing to do
    }

    public void insertUpdate(DocumentEvent p1)
    {
        if (_textValue.isVisible())
            _buttonAdd.setEnabled(!_textValue.getText().equals(""));
    }

    public void removeUpdate(DocumentEvent p1)
    {
        if (_textValue.isVisible())
            _buttonAdd.setEnabled(!_textValue.getText().equals(""));
    }
}
