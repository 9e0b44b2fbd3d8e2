/*
 * Shows a modal prompt asking which character encoding to write with, offering a short or a full
 * list of encodings and reporting the choice to the caller. The caller constructs the dialog and
 * calls promptForEncoding, which blocks while the dialog is visible; if it returns true, the
 * caller reads getEncoding. actionPerformed ends the prompt: OK stores the selected list value and
 * sets the result flag, while Cancel or Escape only hides the dialog. The show-more button toggles
 * between the two lists and keeps the current selection where it can. destroy detaches the
 * listeners once the dialog is no longer needed.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

//------------------------------------------------------------------------------
// CLASS: WriteEncodingDialog
//------------------------------------------------------------------------------
class WriteEncodingDialog extends JDialog implements ActionListener
{
	//  ------------------------------ Members ------------------------------
	//  Class constants
	private final static String ESCAPE_KEY_COMMAND = "EscapeKey";

	//  Instance data.
	private String _encoding = null;
	/**
	 * Passed to InputOutputOptions when the list is built, and selected at start whenever an
	 * initial encoding is supplied.
	 */
	private String _userSelectedEncoding = "UTF-8";
	/**
	 * Result of the latest prompt; false unless OK was pressed.
	 */
	private boolean _retcode;
	private SybButton _ok = null;
	private SybButton _cancel = null;
	private SybButton _showMoreEncodings = null;
	private JList<String> _encodings = null;
	/**
	 * Chooses between the short and the full list; starts with the short one.
	 */
	private boolean _showingAllEncodings = false;
	private String _initialEncoding = null;



	//  ---------------------------- Constructors ---------------------------
	//------------------------------------------------------------------------
	// METHOD: WriteEncodingDialog
	//------------------------------------------------------------------------

	WriteEncodingDialog (JFrame parent, String title, String initialEncoding)
	{
		// DOCUMENT_MODAL blocks input to the parent's document windows while the dialog is shown,
		// which is what makes setVisible in promptForEncoding wait.
		super (parent, title, Dialog.ModalityType.DOCUMENT_MODAL);
		// Must be set before getEncodingList runs below, since that method appends this encoding
		// to the list.
		_initialEncoding = initialEncoding;
		
		Insets noInsets = new Insets (0, 0, 0, 0);
		EncodingDialogResourcesBase encRes = (EncodingDialogResourcesBase) ISQLResource.getISQLResource (EncodingDialogResources.getName());
		
		//  Encodings list.
		Vector<String> encodingList = getEncodingList();
		_encodings = new JList<String>(encodingList);
		// Six rows are visible; further entries scroll.
		_encodings.setVisibleRowCount (6);
	
		//  Set the appropriate list index.
		if (initialEncoding != null)
		{
			//  Select the user-selected encoding.
			_encodings.setSelectedValue (_userSelectedEncoding, true);
		}
		else
		{
			//  Select the first encoding in the list.
			_encodings.setSelectedIndex(0);
		}

		// The button is first labelled with the other state's text and measured, then relabelled
		// and measured again. Keeping the larger width and height stops the button and the layout
		// from resizing when handleShowMoreEncodings swaps the labels.
		_showMoreEncodings = new SybButton(encRes.getISQLString ("ShowFewerEncodings"));
		_showMoreEncodings.addActionListener (this);
		
		Dimension preferredSize = _showMoreEncodings.getPreferredSize();
		_showMoreEncodings.setText (encRes.getISQLString ("ShowMoreEncodings"));
		Dimension autosize2 = _showMoreEncodings.getPreferredSize();
		preferredSize.width = Math.max (preferredSize.width, autosize2.width);
		preferredSize.height = Math.max (preferredSize.height, autosize2.height);
		_showMoreEncodings.setPreferredSize (preferredSize);
		_showMoreEncodings.setMinimumSize (preferredSize);    //  Width is the only important thing here.
		
		JPanel panel = new JPanel();
		panel.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
		panel.setLayout (new GridBagLayout());

		//  Create and add the components.
		panel.add (new JLabel(UIManager.getIcon("OptionPane.warningIcon")),
				new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets (0, 0, 5, 5), 0, 0));
		String aMessage;
		// With no initial encoding the generic message is shown; otherwise the message is
		// formatted with that encoding's name.
		if (initialEncoding == null)
		{
			aMessage = ISQLResource.getISQLString (GeneralResources.getName(), "WRITE_ENCODING_MSG_DEFAULT_ENCODING");
		}
		else
		{
			aMessage = ISQLResource.getFormattedString (GeneralResources.getName(), "WRITE_ENCODING_MSG_SPECIFIC_ENCODING", initialEncoding);
		}
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message fills the rest of row 0
		// beside the warning icon, and the list in row 1 likewise spans the full width.
		panel.add(new SybMultiLineLabel(aMessage),
				new GridBagConstraints (1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 5, 0), 0, 0));
		JScrollPane encodingListPane = new JScrollPane (_encodings);
		encodingListPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel.add (encodingListPane, new GridBagConstraints (0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 10, 0), 0, 0));
		panel.add (_showMoreEncodings,
				new GridBagConstraints (0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, noInsets, 0, 0));
		// Row 2 holds the toggle on the left; the glue at column 3 takes all spare width (weightx
		// 1.0), pushing OK and Cancel to the right edge.
		panel.add (Box.createHorizontalGlue(),
				new GridBagConstraints (3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, noInsets, 0, 0));
		_ok = new SybButton(encRes.getISQLString ("OK"));
		_cancel = new SybButton(encRes.getISQLString ("CANCEL"));
		// OK and Cancel get equal widths.
		DialogUtils.makeComponentsSameWidth (new JComponent[] {_ok, _cancel});
		panel.add (_ok, new GridBagConstraints (4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 5), 0, 0));
		panel.add (_cancel, new GridBagConstraints (5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, noInsets, 0, 0));

		getContentPane().add (panel);
		
		_ok.addActionListener (this);
		_cancel.addActionListener (this);

		//  Set title.
		setTitle (title);

		//  Set default "ok" button.
		getRootPane().setDefaultButton (_ok);

		//  The <ESC> key generates this command
		_cancel.registerKeyboardAction (this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// pack sizes the dialog from the preferred sizes before resizing is disabled and the
		// dialog is centred.
		pack();
		setResizable(false);
		setLocationRelativeTo (parent);
	}



	//  ---------------------------- Overall control ---------------------------
	//------------------------------------------------------------------------
	// METHOD: promptForEncoding
	//------------------------------------------------------------------------
	boolean promptForEncoding()
	{
		// Reset for every prompt, so closing the window without pressing a button returns false.
		_retcode = false;

		setLocationRelativeTo (getParent());
		// Blocks until actionPerformed or a window close hides the dialog.
		setVisible (true);

		return _retcode;
	}



	//  ---------------------------- Methods ---------------------------
	//------------------------------------------------------------------------
	// METHOD: getEncoding
	//------------------------------------------------------------------------
	String getEncoding()
	{
		// Null until OK is pressed, and also null if OK was pressed with nothing selected.
		return _encoding;
	}


	//	------------------------------------------------------------------------
	//	METHOD:  destroy
	//	------------------------------------------------------------------------

	//	Detaches the listeners and releases the dialog's components.

	void destroy()
	{
		_encodings = null;
		if (_showMoreEncodings != null)
		{
			_showMoreEncodings.removeActionListener (this);
			_showMoreEncodings = null;
		}
		if (_ok != null)
		{
			// The default button is cleared before _ok is dropped, so the root pane no longer
			// refers to it.
			getRootPane().setDefaultButton (null);
			_ok.removeActionListener (this);
			_ok = null;
		}
		if (_cancel != null)
		{
			_cancel.removeActionListener (this);
			_cancel = null;
		}
		DialogUtils.removeComponents (this);
	}



	//------------------------------------------------------------------------------
    //  Private Methods
	//------------------------------------------------------------------------------
	//------------------------------------------------------------------------
	// METHOD: getEncodingList
	//------------------------------------------------------------------------
	private Vector<String> getEncodingList()
	{
		// The flag chooses between the short and the full list. After the first entry is removed,
		// a non-empty initial encoding that is missing from the list is appended, so an unlisted
		// initial encoding still appears as the last row.
		Vector<String> encodingList = InputOutputOptions.getEncodingListForDisplay (_showingAllEncodings, _userSelectedEncoding);
		
		//  Remove default encoding.
		encodingList.remove (0);

		//  Add initial encoding, if there is one.
		if (_initialEncoding != null && _initialEncoding.length() != 0)
			if (! encodingList.contains (_initialEncoding))
				encodingList.add (_initialEncoding);
		
		return encodingList;
	}


	//------------------------------------------------------------------------
	//  METHOD: handleShowMoreEncodings()
	//------------------------------------------------------------------------
	private void handleShowMoreEncodings()
	{
		// The flag is flipped before getEncodingList is called, so the new list matches the new
		// label.
		_showingAllEncodings = ! _showingAllEncodings;
		if (_showingAllEncodings)
			_showMoreEncodings.setText (ISQLResource.getISQLString (EncodingDialogResources.getName(), "ShowFewerEncodings"));
		else
			_showMoreEncodings.setText (ISQLResource.getISQLString (EncodingDialogResources.getName(), "ShowMoreEncodings"));
		
		// setListData replaces the model and drops the selection, so the value is captured first
		// and reselected; if it is absent from the new list, nothing stays selected.
		String selectedValue = _encodings.getSelectedValue();
		_encodings.setListData (getEncodingList());
		if (selectedValue != null)
		{
			_encodings.setSelectedValue (selectedValue, true);
			_encodings.requestFocusInWindow();
		}
	}
	
	
	
	//------------------------------------------------------------------------------
    //  Interface methods
	//------------------------------------------------------------------------------
	//------------------------------------------------------------------------
	// METHOD: actionPerformed
	//------------------------------------------------------------------------
	@Override
	public void actionPerformed (ActionEvent action)
	{
		Object actionSource = action.getSource();
		if (actionSource == _ok)
		{
			setVisible (false);
			// The dialog is hidden first, but the encoding and the flag are set within this same
			// event, before promptForEncoding's blocking call returns.
			_encoding = _encodings.getSelectedValue();
			_retcode = true;
		}
		else if (actionSource == _cancel || action.getActionCommand().equals (ESCAPE_KEY_COMMAND))
		{
			// The Escape key arrives here through the keyboard action registered on Cancel, with
			// the EscapeKey command; _encoding keeps its earlier value.
			setVisible (false);
			_retcode = false;
		}
		else if (actionSource == _showMoreEncodings)
		{
			handleShowMoreEncodings();
		}
	}

	private static boolean dbgEnabled()
	{
		return false;
	}
}
