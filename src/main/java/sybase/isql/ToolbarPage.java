/*
 * Builds an options page where the user picks, with two mutually exclusive radio buttons, whether
 * the executeToolbarButtonSemantics preference is "all" or "selection". The constructor reads the
 * current value and builds the UI; initialize() selects the matching button, and itemStateChanged
 * enables only the description under the chosen button. acceptChanges() stores a changed choice
 * and has every parent frame rebuild its toolbar, and destroy() removes the listeners before
 * dropping the components.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;

class ToolbarPage extends BasePage implements ItemListener
{
    private SybRadioButton _executeAll = null;
    private SybRadioButton _executeSelection = null;
    private SybMultiLineLabel _executeAllDescription = null;
    private SybMultiLineLabel _executeSelectionDescription = null;
    /**
     * Cached preference value; comparisons against it ignore case, and any value other than
     * "selection" is shown as "all".
     */
    private String _opt_executeToolbarButtonSemantics;

    ToolbarPage(CustomizeDialog parent, ISQLConnection connection) {
        super(parent, connection);
        _opt_executeToolbarButtonSemantics = 
            Preferences.getString("executeToolbarButtonSemantics");
        createUI();
    }
    

	/**
	 * Rows 0 to 4 stack the heading, buttons and descriptions, with the descriptions indented 20
	 * pixels; the glue in row 5 takes all extra height so the content stays at the top.
	 */
	private void createUI() {
		ISQLResource strs = ISQLResource.getISQLResource(GeneralResources.getName());
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		add(new SybLabel(strs.getString("EXECUTE_TOOLBAR_BUTTON_BEHAVIOR")),
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		_executeAll = new SybRadioButton(
				strs.getString("EXECUTE_ALL_STATEMENTS"));
		add(_executeAll, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		_executeAllDescription = new SybMultiLineLabel(strs
				.getString("EXECUTE_ALL_STATEMENTS_DESC"));
		add(_executeAllDescription, new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 5, 0), 0, 0));
		_executeSelection = new SybRadioButton(
				strs.getString("EXECUTE_SELECTED_STATEMENTS"));
		add(_executeSelection, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		_executeSelectionDescription = new SybMultiLineLabel(strs
				.getString("EXECUTE_SELECTED_STATEMENTS_DESC"));
		add(_executeSelectionDescription, new GridBagConstraints(0, 4, 1, 1, 1,
				0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 0), 0, 0));
		// The group keeps exactly one of the two buttons selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(_executeAll);
		bg.add(_executeSelection);

		_executeAll.addItemListener(this);
		_executeSelection.addItemListener(this);

		// A locked preference disables both buttons, but initialize() still shows the stored
		// choice.
		if (Preferences
				.isPreferenceLocked("executeToolbarButtonSemantics")) {
			_executeAll.setEnabled(false);
			_executeSelection.setEnabled(false);
		}
		add(Box.createVerticalGlue(), new GridBagConstraints(0, 5, 1, 1, 0, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Initializes the UI with the correct value.
	 */
	public void initialize() {
		// setSelected fires itemStateChanged, so the descriptions' enabled state follows the
		// initial choice.
		if (_opt_executeToolbarButtonSemantics.equalsIgnoreCase("selection")) {
			_executeSelection.setSelected(true);
		} else {
			_executeAll.setSelected(true);
		}
	}

    public String getTitle() 
    {
       return ISQLResource.getISQLString(GeneralResources.getName(),
                                    "TOOLBAR_PAGE_TITLE"); 
    }
   
    public void showHelp() 
    {
        ISQLHelpManager.showHelp((ISQLConnectionImpl)_connection, _parent, 
	                         "HELP_ISQL_OPTIONS_TOOLBAR");
    }


    public Component getComponent() 
    {
        return this;
    }

	/**
	 * Store changes made to UI.
	 */
	public void acceptChanges() {
		String newSetting;
		if (_executeAll.isSelected()) {
			newSetting = "all";
		} else {
			newSetting = "selection";
		}
		// The preference is written only on a real change; a stored "ALL" with the first button
		// selected causes no write.
		if (!newSetting.equalsIgnoreCase(_opt_executeToolbarButtonSemantics)) {
			_opt_executeToolbarButtonSemantics = newSetting;
			Preferences
					.setString("executeToolbarButtonSemantics",
							_opt_executeToolbarButtonSemantics);
			// Each open parent frame rebuilds its toolbar so the new behavior takes effect at
			// once.
			Object [] parentFrames = WindowManager.getParentFrames();
			for (int i = 0; i < parentFrames.length; i++) {
				ParentFrame frame = (ParentFrame) parentFrames[i];
				frame.recreateToolBar();
			}
		}
	}

    public void destroy() 
    {
       // The listeners are removed before the buttons are set to null, so no event can reach a
       // cleared field.
       _executeAll.removeItemListener(this);
       _executeSelection.removeItemListener(this);
       _executeAll = null;
       _executeSelection = null;
       _executeAllDescription = null;
       _executeSelectionDescription = null;
       super.destroy();
    }


    //
    // Implementation of ItemListener
    //
    public void itemStateChanged(ItemEvent e) 
    {
       // Reads the current selection instead of the event because both the deselect and the select
       // events arrive here.
       if (_executeAll.isSelected()) {
           _executeAllDescription.setEnabled(true);
           _executeSelectionDescription.setEnabled(false);
       }
       else {
           _executeAllDescription.setEnabled(false);
           _executeSelectionDescription.setEnabled(true);
       }
    }
    
    public Icon getCustomizationGroupIcon() {
    	return ISQLImages.getImageIcon("toolbar16");
    }
}
