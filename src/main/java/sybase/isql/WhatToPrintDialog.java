package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A dialog which allows the user to decide what to print.
 *
 */
class WhatToPrintDialog extends JDialog implements 
                                        ActionListener,
                                        ItemListener
{
    // ------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------
    
    /** Enumeration for allowed outcomes of this dialog box. */
    static enum Result {
            /**
             * Returned when the dialog is cancelled or closed with Escape.
             */
            NOTHING,
            SQL_STATEMENTS,
            RESULT_SETS    
        };
    
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey"; //$NON-NLS-1$


    // ------------------------------------------------------------
    // Data members
    // ------------------------------------------------------------
    private static Object _result = null;
    
    private SybRadioButton _rbSQLStatements = null;
    private SybRadioButton _rbResultSets = null;
    private SybCheckBox[] _cbResultSet = null;
    private SybButton _ok = null;
    private SybButton _cancel = null;
    
    /**
     * Opens the dialog and blocks until the user presses the <tt>OK</tt> 
     * or <tt>Cancel</tt> button.
     * 
     * @param parent the dialog's parent frame or <tt>JFrame</tt>
     * @param resultSetCount the number of result sets available for printing
     * @param defaultValue the button's default selected value
     * @return    the object representing the user's choice:
     * {@link Result#SQL_STATEMENTS} if the SQL statements were chosen,
     * an array of int holding the indices of the chosen result sets if
     * the results were chosen, or {@link Result#NOTHING} if the dialog
     * was cancelled.
     */
    static Object open(final JFrame parent, int resultSetCount, Result defaultValue)
    {
        // The dialog is modal, so setVisible blocks until OK, Cancel or Escape hides it. Only then
        // is _result read.
        WhatToPrintDialog dlg = new WhatToPrintDialog(parent, resultSetCount, defaultValue);
        dlg.setVisible(true);
        dlg.destroy();
        
        return _result;
    }
    
    /**
     * The private constructor for the <tt>WhatToPrintDialog</tt>
     * 
     * @param parent    the dialog's parent frame.
     * @param resultSetCount    the count of the result sets available for printing
     * @param defaultValue    the default selected value
     */
    private WhatToPrintDialog( JFrame parent, int resultSetCount, Result defaultValue)
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        
        // Reset on every opening, so Cancel or Escape returns NOTHING rather than an earlier
        // choice.
        _result = Result.NOTHING;
        createUI(parent, resultSetCount, defaultValue);
    }
    
    /** 
     * Initialize the dialog box's user interface.
     */
    private void createUI(final JFrame parent, final int resultSetCount, Result defaultValue)
    {
        int y = 0;
        final ISQLResource res = ISQLResource.getISQLResource(
            WhatToPrintDialogResources.getName());
        
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        final ButtonGroup bg = new ButtonGroup();
        
        // add an about section (image & label)
        final SybLabel aboutLabel = new SybLabel(res.getISQLString("ABOUT")); //$NON-NLS-1$
        final Icon icon = ISQLImages.getImageIcon("printer32"); //$NON-NLS-1$
        final SybLabel imageLabel = new SybLabel(icon);

        panel.add(imageLabel, new GridBagConstraints(0, y, 1, 1, 0, 0, 
            GridBagConstraints.WEST,        
            GridBagConstraints.NONE, 
            new Insets(0, 0, 5, 0), 
            0, 0));
        panel.add(aboutLabel, new GridBagConstraints(1, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, 
            new Insets(0, 10, 5, 0), 
            0, 0));
        // Radio buttons are indented by the icon width plus the 10-pixel gap used before the about
        // label, so they line up under its text.
        final int radioTab = 10 + icon.getIconWidth();
        
        // add the radio buttons
        _rbSQLStatements = new SybRadioButton(res.getISQLString("SQL_STATEMENTS")); //$NON-NLS-1$
        bg.add(_rbSQLStatements);
        panel.add(_rbSQLStatements, new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
            GridBagConstraints.WEST,        
            GridBagConstraints.HORIZONTAL, 
            new Insets(0, radioTab, 0, 0), 
            0, 0));
        _rbResultSets = new SybRadioButton(res.getISQLString("RESULTS")); //$NON-NLS-1$
        bg.add(_rbResultSets);
        // With no result sets, only SQL statements can be chosen. The default selection below also
        // falls back to them.
        if (resultSetCount == 0)
        {
            _rbResultSets.setEnabled(false);
        }
        panel.add(_rbResultSets, new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
            GridBagConstraints.WEST,        
            GridBagConstraints.HORIZONTAL, 
            new Insets(0, radioTab, 0, 0), 
            0, 0));
        
        // Check boxes appear only for two or more result sets, and all start selected. With
        // exactly one, handleOK returns {0}. The item listeners are added only here because
        // itemStateChanged uses _cbResultSet.
        if (resultSetCount > 1)
        {
            _rbSQLStatements.addItemListener(this);
            _rbResultSets.addItemListener(this);
            
            // add check boxes
            _cbResultSet = new SybCheckBox[resultSetCount];
            for (int i = 0; i < resultSetCount; i++)
            {
                _cbResultSet[i] = new SybCheckBox(
                    ISQLResource.getFormattedString(WhatToPrintDialogResources.getName(), "RESULT_SET_N", Integer.toString(i+1))); //$NON-NLS-1$
                _cbResultSet[i].setSelected(true);
                panel.add(_cbResultSet[i], new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
                    GridBagConstraints.WEST,        
                    GridBagConstraints.HORIZONTAL, 
                    new Insets(0, radioTab + 20, 0, 0), 
                    0, 0));
            }

        }
        
        // add the OK & Cancel buttons
        _ok = new SybButton(res.getISQLString("OK")); //$NON-NLS-1$
        _ok.addActionListener(this);
        _cancel = new SybButton(res.getISQLString("CANCEL")); //$NON-NLS-1$
        _cancel.addActionListener(this);
        DialogUtils.makeComponentsSameWidth(new JComponent[] {_ok, _cancel});
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(_ok);
        buttons.add(Box.createHorizontalStrut(5));
        buttons.add(_cancel);
        buttons.add(Box.createHorizontalGlue());
        panel.add(buttons, new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
            GridBagConstraints.WEST,        
            GridBagConstraints.HORIZONTAL, 
            new Insets(10, 0, 0, 0), 
            0, 0));
        // An invisible 200-pixel strut sets a minimum width for the packed dialog.
        panel.add(Box.createHorizontalStrut(200), new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, 
            GridBagConstraints.WEST,        
            GridBagConstraints.HORIZONTAL, 
            new Insets(0, 0, 0, 0), 
            0, 0));
                
        switch (defaultValue)
        {
        case SQL_STATEMENTS:
            _rbSQLStatements.setSelected(true);
            _rbSQLStatements.requestFocusInWindow();
            break;
        default:
            if (resultSetCount > 0)
            {
                _rbResultSets.setSelected(true);
                _rbResultSets.requestFocusInWindow();
            }
            else
            {
                _rbSQLStatements.setSelected(true);
                _rbSQLStatements.requestFocusInWindow();
            }
            break;
        }
        
        // Escape works anywhere in the dialog and closes it without changing _result.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        getContentPane().add(panel);
        getRootPane().setDefaultButton(_ok);
        setTitle(res.getISQLString("TITLE")); //$NON-NLS-1$
        pack();
        
        // Focus is requested again after pack, once the dialog contents are laid out in the
        // window.
        if (_rbSQLStatements.isSelected())
        {
            _rbSQLStatements.requestFocusInWindow();
        }
        else
        {
            _rbResultSets.requestFocusInWindow();
        }
        
        setLocationRelativeTo(parent);
        setResizable(false);
    }
    
    /**
     * Removes all listeners and references for objects created by this dialog. 
     */
    private void destroy()
    {
        // Listeners are removed so the buttons do not keep this dialog reachable.
        if (_ok != null)
        {
            _ok.removeActionListener(this);
            _ok = null;
        }
        if (_cancel != null)
        {
            _cancel.removeActionListener(this);
            _cancel = null;
        }
        DialogUtils.removeComponents(this);
    }
    
    /**
     * Responds to the OK button click event.
     */
    private void handleOK()
    {
        if (_rbSQLStatements.isSelected())
        {
            _result = Result.SQL_STATEMENTS;
        }
        else
        {
            // No check boxes means at most one result set, so the single set at index 0 is chosen.
            if (_cbResultSet == null)
            {
                _result = new int[] {0};
            }
            else
            {
                // count the selected result sets
                int count = 0;
                // Two passes: the first sizes the array, and the second fills it with 0-based
                // indices. For example, with three sets and the first and third checked, the
                // result is {0, 2}. If none are checked, the array is empty.
                for (int i = 0; i < _cbResultSet.length; i++)
                {
                    if (_cbResultSet[i].isSelected())
                    {
                        ++count;
                    }
                }
                // create the array of int.
                int[] indices = new int[count];
                int index = 0;
                for (int i = 0; i < _cbResultSet.length; i++)
                {
                    if (_cbResultSet[i].isSelected())
                    {
                        indices[index++] = i;
                    }
                }
                _result = indices;
            }
        }
        setVisible(false);
    }

    /** 
     * This method handles user input in the dialog box.
     * @param event contains the event and source references.
     */
    public void actionPerformed(ActionEvent event)
    {
        final Object source = event.getSource();
        if (source == _ok)
        {
            handleOK();
        }
        else if (source ==  _cancel)
        {
            setVisible(false);
        }
        else
        {
            final String cmd = event.getActionCommand();
            if (cmd != null)
            {
                if (cmd.equals(ESCAPE_KEY_COMMAND))
                {
                    setVisible(false);
                }
            }
        }
    }
    
    public void itemStateChanged(ItemEvent ie)
    {
        // Check boxes are enabled only while Results is selected.
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
            boolean isResultSet = ie.getItem() == _rbResultSets;
            for (int i = 0; i < _cbResultSet.length; i++)
            {
                _cbResultSet[i].setEnabled(isResultSet);
            }
        }
    }
}
