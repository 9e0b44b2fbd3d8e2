package sybase.isql;

import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonSource;
import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.DatabaseTypes;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.ImageUtils;
import com.sybase.util.KeySelectionHelper;
import com.sybase.util.MRUComboBox;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.TextWithHyperlink;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Holds all wizard state shared by the inner pages, and is itself the single ActionListener for
 * the navigation buttons and for the Escape key binding registered on the Cancel button.
 */
class ExportWizard extends JDialog implements ActionListener
{
	/**
	 * Card keys for _nextOrExportPanelLayout. handleBack, handleNext and handleExport choose among
	 * them depending on whether the newly visible page reports a next page and whether an export
	 * is running.
	 */
	private static final String SHOW_NEXT_BUTTON			= "Next";
	private static final String SHOW_EXPORT_BUTTON			= "Export";
	private static final String SHOW_ABORT_BUTTON			= "Abort";
	private static final String SHOW_CLOSE_BUTTON			= "Close";

	/**
	 * Card keys in _pagePanel. The Page subclasses return these strings from getPreviousPageID and
	 * getNextPageID, so each returned string must match the key used when the page was added, or
	 * CardLayout.show leaves the current card in place.
	 */
	private static final String	FORMAT_PAGE					= "FORMAT_PAGE";
	private static final String	EXCEL_PAGE					= "EXCEL_PAGE";
	private static final String	FILE_PAGE					= "FILE_PAGE";
	private static final String	DSN_PAGE					= "DSN_PAGE";
	private static final String	TABLE_PAGE					= "TABLE_PAGE";
	private static final String	STATUS_PAGE					= "STATUS_PAGE";

	/**
	 * Action command of the Escape key binding on _cancel. Either the _cancel branch or the
	 * command check at the end of actionPerformed leads to handleCancel, so Escape always behaves
	 * like Cancel.
	 */
	private static final String	ESCAPE_KEY_COMMAND			= "EscapeKey";

	/**
	 * Localized string bundle. It is loaded in the constructor before any page is built, because
	 * every page constructor reads its labels from it.
	 */
	private ISQLResource		_bundle;

	/**
	 * Source connection whose last result sets are exported. StatusPage also swaps its IO during
	 * the export, and TablePage uses it to run table loading on its worker thread.
	 */
	private ISQLConnectionImpl	_connection;

	/**
	 * Base for every wizard card: a white GridBagLayout panel with a padded border. Subclasses add
	 * their rows at small gridy values and implement the navigation and data-model contract
	 * declared below.
	 */
	abstract class Page extends JPanel
	{
		Page()
		{
			// The glue added below sits at gridy 99, above any row a subclass uses, and takes all
			// spare vertical space so the real rows stay packed at the top of the card.
			super(new GridBagLayout());
			this.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

			//
			//	Use a "white" background by default instead of a gray background.
			//
			this.setBackground(SystemColor.window);
			this.setOpaque(true);
			//
			//	Add an invisible component to consume all extra vertical space.
			//
			this.add
				(
				 Box.createVerticalGlue(),
				 new GridBagConstraints
				 (
				  0, 99,
				  1, 1,
				  0.0, 1.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.VERTICAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);						
		}
		//
		//	Whenever we transition to this page, we should refresh the page contents.
		//	We should commit the page to the data model when leaving the page.
		//
		abstract void refresh();
		/**
		 * Copies control values into _format and the _dst* fields. Callers run it before
		 * validatePage and before leaving the page, so validatePage implementations read committed
		 * fields rather than the controls.
		 */
		abstract void commit();
		/**
		 * Returns false to keep the user on the current page. Implementations show their own error
		 * or confirmation dialog before returning, so callers only need to act on the result.
		 */
		abstract boolean validatePage();
		/**
		 * Card key of the previous page, or null for the first page; handleBack uses a null result
		 * to disable the Back button.
		 */
		abstract String getPreviousPageID();
		/**
		 * Card key of the next page, or null when this is the last input page. A null result makes
		 * the shared slot show Export and makes Export the default button.
		 */
		abstract String getNextPageID();
		/**
		 * Removes the page's own listeners and clears its control fields.
		 */
		abstract void destroy();
		/**
		 * Requests keyboard focus for the control on this page that the user most likely edits
		 * next; called right after the page becomes the visible card.
		 */
		abstract void setInitialFocus();

		/**
		 * Persists most-recently-used values. StatusPage calls it on every page, but only after a
		 * successful export, and each override checks _format so that only the page that was
		 * actually used writes its preferences.
		 */
		protected void updateMRULists() {} // overridden in some pages
	}

	/**
	 * Result sets of the last statement. create() builds the wizard only when at least one exists,
	 * and several checks below read only element 0.
	 */
	private ISQLResultSet[]		_resultSets					= null;
	/**
	 * Serialized most-recently-used file names from Preferences. FilePage and ExcelPage seed their
	 * file combo boxes from it and write the updated list back after a successful export.
	 */
	private String				_mruFileNameList;
	private String				_mruDSNList;
	private String				_mruDriverList;
	private int					_format						= InputOutputOptions.FORMAT_TEXT;	// 1 text, 2 fixed, 3 HTML, 13 XML, 14 ODBC, 16 Excel
	/**
	 * Destination path committed by FilePage or ExcelPage, trimmed and possibly with an extension
	 * appended; it is an empty string when nothing was typed, which both validatePage methods
	 * reject.
	 */
	private String				_dstFileName;
	/**
	 * Field delimiter for FORMAT_TEXT: "," for the comma entry, a tab for the tab entry, or any
	 * string typed into the editable combo box.
	 */
	private String				_dstDelimiter;
	private String				_dstEncoding;
	/**
	 * Null means escapes are off. Otherwise createOptions and addEquivalentSQLToHistory use only
	 * its first character, and FilePage.validatePage rejects an empty value while escapes are on.
	 */
	private String				_dstEscapeCharacter;
	private boolean				_dstIncludeColumnNames;
	/**
	 * Plugin whose logon source opened _dstConnection in DSNPage.validatePage; it stays null until
	 * a connection succeeds, and StatusPage hands it to the ODBC exporter.
	 */
	private ISQLPlugin			_dstPlugin;
	private String				_dstConnectionParameters;	// cleartext version
	private String				_secureDstConnectionParameters;	// friendly version, with no password
	/**
	 * Catalog, owner and name of the destination table, set by TablePage.commit. Catalog and owner
	 * may be null, and addEquivalentSQLToHistory then leaves out those qualifier parts.
	 */
	private String				_dstTableCatalog;
	private String				_dstTableOwner;
	private String				_dstTableName;
	/**
	 * True when TablePage's create-new-table radio was chosen. It selects TablePage's validation
	 * path, the create flag passed to the exporter and the "create table on/off" clause in the
	 * history text.
	 */
	private boolean				_createDestinationTable;
	/**
	 * Identifier quote string reported by the destination metadata; null when the driver reports
	 * none, reports an empty string, or the metadata call fails.
	 */
	private String				_dstQuoteString;
	/**
	 * Whether the destination supports schemas in data manipulation statements. It decides whether
	 * the owner combo box on TablePage is shown and filled.
	 */
	private boolean				_dstSQLNeedsSchema			= false;
	/**
	 * Whether the destination supports catalogs in data manipulation statements. run() fetches the
	 * catalog list only while this is true.
	 */
	private boolean				_dstSQLNeedsCatalog			= false;
	/**
	 * Worksheet name for the workbook subformat and null for the CSV and text subformats;
	 * createOptions and the history text use its nullness to tell the two apart.
	 */
	private String				_dstWorksheet;
    private String              _dstDefaultExcelExtension   = null;

	/**
	 * Open connection to the destination database. DSNPage.validatePage closes any previous one
	 * before reconnecting, and destroy() closes whatever is left when the wizard is disposed.
	 */
	private Connection			_dstConnection;
	private ArrayList<TableInfo>	_dstTables;					// list of TableInfo objects

	/**
	 * Card container for the six pages. getSelectedPage finds the current page by scanning its
	 * children for the visible one.
	 */
	private	JPanel				_pagePanel;
	private	CardLayout			_pagePanelLayout;

	private SybButton			_back;
	private SybButton			_next;
	private SybButton			_export;
	private SybButton			_cancel;

	private SybButton			_abort;						// occupies same space as next/export
	private SybButton			_close;

	/**
	 * Card layout for the shared button slot holding Next, Export, Abort and Close.
	 */
	private CardLayout			_nextOrExportPanelLayout;
	private JPanel				_nextOrExportPanel;

	/**
	 * Set by handleAbort. StatusPage reads it after the export returns and reports a successful
	 * run as aborted rather than completed when it is set.
	 */
	private boolean				_aborted					= false;

    /**
     * Copied into InputOutputOptions by createOptions; the FORMAT_ODBC path does not build options
     * and so does not use it.
     */
    private boolean             _outputOnlyCachedData;

	//	factory

	static void create
		(JFrame frame, ISQLConnectionImpl connection, boolean outputOnlyCachedData)
	{
		// Fetches the last statement's result sets before building anything. The constructor,
		// FormatPage, ExcelPage and TablePage index element 0, so the wizard is only created when
		// at least one result set exists; otherwise an error dialog is shown instead.
		ISQLResultSet[] resultSets =
			OutputStatement.getResultSetsForLastStatement(connection);
		if ((resultSets == null) || (resultSets.length == 0))
		{
			String msg = ISQLResource.getISQLString(GeneralResources.getName(), "EW_NOTHING_TO_EXPORT");
			String title = ISQLResource.getISQLString(GeneralResources.getName(), "EDExportTitle");
			SybOptionPane.showMessageDialog(frame, msg, title, SybOptionPane.ERROR_MESSAGE);
		}
		else
		{
			ExportWizard wizard = new ExportWizard(frame, connection, resultSets, outputOnlyCachedData);
			UIUtils.ensureWindowIsVisible(wizard);
			// The dialog is DOCUMENT_MODAL, so setVisible(true) blocks until the dialog is hidden
			// by Cancel, Close, Escape or the window close box; destroy() then runs on the same
			// thread.
			wizard.setVisible(true);
			wizard.destroy();	// disconnect references for early GC
		}
	}

	/**
	 * Cuts a string at its first NUL character, for example "db\0xyz" becomes "db"; a string
	 * without NUL and a null argument come back unchanged. Used on catalog names read from the
	 * destination driver.
	 */
	static String sanitizeString(String s)
	{
		//
		//	Truncate the string at the first zero character.
		//
		if (s != null)
		{
			int idx = s.indexOf((char)0);
			if (idx != -1)
			{
				s = s.substring(0, idx);
			}
		}
		return s;
	}

	private ExportWizard
		(JFrame frame, ISQLConnectionImpl connection, ISQLResultSet[] resultSets,
		 boolean outputOnlyCachedData)
	{
		// DOCUMENT_MODAL blocks input to the owning frame's document while the wizard is open,
		// which is what makes create() wait in setVisible(true).
		super(frame, Dialog.ModalityType.DOCUMENT_MODAL);

		_resultSets = resultSets;	// save pointer in field
		_connection = connection;	// save pointer in field

		_outputOnlyCachedData = outputOnlyCachedData;

		//
		//	Lay out the contents of this dialog.
		//
		JPanel panel = new JPanel(new BorderLayout());

		_bundle = ISQLResource.getISQLResource(GeneralResources.getName());

		// Defaults for the text-format options come from the connection's ISQL options. The
		// encoding may be null, which the file pages show as the first entry of the encoding list.
		_dstDelimiter = Preferences.getStringOption(connection, "ISQL_field_separator");
		_dstEncoding = Preferences.getStringOption(connection, "defaultISQLEncoding");
		String escapeCharacter = Preferences.getStringOption(connection, "ISQL_escape_character");
		//
		//	Use the escape character only if it is exactly one character long;
		//	otherwise there is no escape character.
		//
		if ((escapeCharacter != null) && (escapeCharacter.length() == 1))
		{
			_dstEscapeCharacter = escapeCharacter;
		}
		else
		{
			_dstEscapeCharacter = null;
		}
		// The column-name header starts off every time the wizard opens; it is not read from
		// stored options.
		_dstIncludeColumnNames = false;

		_mruFileNameList = Preferences.getString("exportWizardMRUFileNameList");
		_mruDSNList = Preferences.getString("exportWizardMRUDSNList");
		_mruDriverList = Preferences.getString("exportWizardMRUDriverList");

		_pagePanelLayout = new CardLayout();
		_pagePanel = new JPanel(_pagePanelLayout);
		// Each page constructor reads _bundle, _mruFileNameList, _dstEncoding and
		// _dstEscapeCharacter, and ExcelPage also reads _resultSets[0], so these fields have to be
		// set before the pages are built.
		_pagePanel.add(new FormatPage(), FORMAT_PAGE);
		_pagePanel.add(new ExcelPage(), EXCEL_PAGE);
		_pagePanel.add(new FilePage(), FILE_PAGE);
		_pagePanel.add(new DSNPage(), DSN_PAGE);
		_pagePanel.add(new TablePage(), TABLE_PAGE);
		_pagePanel.add(new StatusPage(), STATUS_PAGE);
		// Only the format page is refreshed here; every other page is refreshed by handleNext when
		// it is first shown, after the earlier pages have committed.
		_pagePanelLayout.show(_pagePanel, FORMAT_PAGE);
		getSelectedPage().refresh();
		//
		//	All panes go in the center.
		//
		panel.add(_pagePanel, BorderLayout.CENTER);

		_cancel = new SybButton(_bundle.getISQLString("EDCancelButton"));
		// Not default-capable, so pressing Enter never activates Cancel.
		_cancel.setDefaultCapable(false);
		_cancel.addActionListener(this);

		_back = new SybButton(_bundle.getISQLString("EW_BACK_BUTTON"));
		_back.setEnabled(false);	// on first pane
		_back.addActionListener(this);

		_next = new SybButton(_bundle.getISQLString("EW_NEXT_BUTTON"));
		_next.addActionListener(this);

		_export = new SybButton(_bundle.getISQLString("EW_EXPORT_BUTTON"));
		_export.addActionListener(this);

		_abort = new SybButton(_bundle.getISQLString("EW_ABORT_BUTTON"));
		_abort.addActionListener(this);

		_close = new SybButton(_bundle.getISQLString("EW_CLOSE_BUTTON"));
		_close.addActionListener(this);

		//
		//	The Next, Export, Abort and Close buttons share the same slot;
		//	only one of them is shown at a time.
		//
		_nextOrExportPanelLayout = new CardLayout();
		_nextOrExportPanel = new JPanel(_nextOrExportPanelLayout);
		_nextOrExportPanel.add(_next, SHOW_NEXT_BUTTON);
		_nextOrExportPanel.add(_export, SHOW_EXPORT_BUTTON);
		_nextOrExportPanel.add(_abort, SHOW_ABORT_BUTTON);
		_nextOrExportPanel.add(_close, SHOW_CLOSE_BUTTON);
		// The slot is capped at its minimum size so the horizontal BoxLayout does not stretch it;
		// CardLayout reports the largest minimum size of its four buttons.
		Dimension d = _nextOrExportPanel.getMinimumSize();
		_nextOrExportPanel.setMaximumSize(d);

		//
		//	Make the buttons all the same width.
		//
		DialogUtils.makeComponentsSameWidth
		(
			new JComponent[] {_back, _next, _export, _cancel}
		);
		//
		//	The NEXT button on the "export format" page is always the "default"
		//	button.
		//
		getRootPane().setDefaultButton(_next);
		//
		//	The buttons are at the bottom, aligned to the right.
		//	There's a 5 pixel gap between each button.
		//	We have a 10 pixel border margin on the top, 10 pixels border on left,
		//	10 on right and 10 on the bottom.
		//	The border on the top is a matte (1 pixel) just like a "status bar".
		//
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder
			(
			 BorderFactory.createCompoundBorder
			 (
			  BorderFactory.createMatteBorder(1, 0, 0, 0, SystemColor.controlShadow),
			  BorderFactory.createEmptyBorder(10, 10, 10, 10)
			 )
			);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_back);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_nextOrExportPanel);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_cancel);
		panel.add(buttonPanel, BorderLayout.SOUTH);


		this.getContentPane().add(panel);
		//
		//	If the user hits the ESCAPE key, then it's equivalent to hitting
		//	the CANCEL button.
		//
		_cancel.registerKeyboardAction
		(
			this,
			ESCAPE_KEY_COMMAND,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);

		setTitle(_bundle.getISQLString("EDExportTitle"));
		//
		//	Let the layout manager set the size of the dialog.
		//	Set the minimum size of this dialog to be equal to its 
		//	preferred size.
		//
		pack();
		// Making the packed size the minimum lets the user enlarge the dialog but not shrink it
		// below its laid-out size.
		setMinimumSize(getPreferredSize());
		//
		//	Center the dialog over the ISQL main window.
		//
		setLocationRelativeTo(frame);

		//
		//	Closing the window only hides the dialog.
		//
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * This function is not called when the dialog "closes".
	 * Just call it by hand after doing a setVisible(true).
	 */
	private void destroy()
	{
		//
		//	Help the garbage collector release memory more quickly.
		//	First close the destination connection.
		//
		if (_dstConnection != null)
		{
			// A failure while closing is ignored; the reference is cleared either way so no later
			// code reuses the connection.
			try
			{
				_dstConnection.close();
			}
			catch (SQLException e) {}
			_dstConnection = null;
		}
		//
		//	Next, disconnect "pointers" on field variables.
		//
		_connection = null;
		_resultSets = null;

		// Each listener is removed before its button field is cleared, so the buttons no longer
		// reference this dialog.
		_back.removeActionListener(this);
		_back = null;
		_next.removeActionListener(this);
		_next = null;
		_export.removeActionListener(this);
		_export = null;
		_cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
		_cancel.removeActionListener(this);
		_cancel = null;

		_pagePanel = null;
		_pagePanelLayout = null;

		_nextOrExportPanel = null;
		_nextOrExportPanelLayout = null;

		//
		//	Finally, release the contents of all sub-panels.
		//
		DialogUtils.removeComponents(this);
	}


	/**
	 * Dispatches on the event source; the final branch handles the Escape binding when its event
	 * arrives with a source other than the listed buttons.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == _back)
		{
			handleBack();
		}
		else if (source == _next)
		{
			handleNext();
		}
		else if (source == _export)
		{
			handleExport();
		}
		else if (source == _cancel)
		{
			handleCancel();
		}
		else if (source == _abort)
		{
			handleAbort();
		}
		else if (source == _close)
		{
			//	same as cancel
			this.setVisible(false);
		}
		else
		{
			String command = e.getActionCommand();
			if ((command != null) && command.equals(ESCAPE_KEY_COMMAND))
			{
				handleCancel();
			}
		}
	}

	/**
	 * Only one card of a CardLayout is visible at a time, so the first visible child is the
	 * current page; the result is null only if no child is visible.
	 */
	private Page getSelectedPage()
	{
		Page currentPanel = null;
		Component children[] = _pagePanel.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i].isVisible())
			{
				currentPanel = (Page) children[i];
				break;
			}
		}
		return currentPanel;
	}


	private void handleAbort()
	{
		// Disabled at once so a second click cannot send another interrupt request.
		_abort.setEnabled(false);
		// The interrupt is requested from the ParentFrame ancestor of this dialog for
		// OUTPUT_STATEMENT, and the flag below is recorded for StatusPage's result message.
		Component c =
			(ParentFrame) SwingUtilities.getAncestorOfClass(ParentFrame.class, this);
		((ParentFrame) c).requestInterrupt(ParentFrame.OUTPUT_STATEMENT);
		_aborted = true;
	}


	/**
	 * Back does not validate: it commits the current page so its input is kept, shows the previous
	 * card without refreshing it, and re-derives the Back state and the Next/Export slot from the
	 * newly shown page.
	 */
	private void handleBack()
	{

		Page currentPanel = getSelectedPage();
		currentPanel.commit();//->transient data is committed to dialog status
		String id = currentPanel.getPreviousPageID();

		_pagePanelLayout.show(_pagePanel, id);

		Page newPanel = getSelectedPage();
		newPanel.setInitialFocus();
		// Back stays enabled unless the new page is the first page, whose previous ID is null.
		_back.setEnabled(newPanel.getPreviousPageID() != null);

		if(newPanel.getNextPageID() != null)
		{
			_nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_NEXT_BUTTON);
			getRootPane().setDefaultButton(_next);
		}
		else
		{
			_nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_EXPORT_BUTTON);
			getRootPane().setDefaultButton(_export);
		}
	}

	private void handleNext()
	{

		Page currentPanel = getSelectedPage();
		// Commit runs before validation because each validatePage checks the committed fields, not
		// the controls.
		currentPanel.commit(); 
        //
        //  Validate the page, and only if it is valid do we make
        //  the page change
        //
        if(currentPanel.validatePage())
        {
            String id = currentPanel.getNextPageID();

            if(id != null)
            {
                _pagePanelLayout.show(_pagePanel, id);
                _back.setEnabled(true);

                Page newPanel = getSelectedPage();
                // Unlike Back, Next refreshes the new page so it reloads from the data model; for
                // example TablePage re-reads the destination metadata and table list on every
                // arrival.
                newPanel.refresh();
                newPanel.setInitialFocus();
                // For example going from FORMAT_PAGE to FILE_PAGE: FilePage has no next ID, so the
                // slot switches to Export and Enter triggers the export.
                if(newPanel.getNextPageID() != null)
                {
                    _nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_NEXT_BUTTON);
                    getRootPane().setDefaultButton(_next);
                }
                else
                {
                    _nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_EXPORT_BUTTON);
                    getRootPane().setDefaultButton(_export);
                }
            }
        }
	}

	/**
	 * Runs the export on the calling thread: StatusPage.refresh does the work, so the button and
	 * close-operation changes before and after it bracket the whole export.
	 */
	private void handleExport()
	{
		Page currentPanel = getSelectedPage();
		currentPanel.commit();//->transient data is committed to dialog status
		if(currentPanel.validatePage())
		{
			// Back, Cancel and the window close box are disabled for the run; StatusPage
			// re-enables Back and Cancel only when the export fails.
			_back.setEnabled(false);
			_cancel.setEnabled(false);
			this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			_pagePanelLayout.show(_pagePanel, STATUS_PAGE);
			// Abort occupies the slot while refresh() runs the export.
			_nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_ABORT_BUTTON);
			Page newPanel = getSelectedPage();
			newPanel.refresh(); // note: this panel does the export
			// After the export the slot shows Close, and the window close box hides the dialog
			// again.
			_nextOrExportPanelLayout.show(_nextOrExportPanel, SHOW_CLOSE_BUTTON);
			this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			getRootPane().setDefaultButton(_close);
			((StatusPage) newPanel).setFocusToMessageList();	// do this last
		}
	}


	private void handleCancel()
	{
		setVisible(false);		//	create() calls destroy() to clean up.
	}

	private static boolean dbgEnabled() { return false; }

	/**
	 * First page: a six-way radio group that reads and writes _format; the chosen format decides
	 * which page follows.
	 */
	class FormatPage extends Page
	{
		private SybRadioButton	_ascii;
		private SybRadioButton	_fixed;
		private SybRadioButton	_html;
		private SybRadioButton	_xml;
		private SybRadioButton  _odbc;
		private SybRadioButton  _excel;

		FormatPage()
		{
			super();

			this.add
				(
				 new InstructionLabel
				 (
					_bundle.getISQLString("EW_FORMAT_PAGE_INSTRUCTION")
				 ),
				 new GridBagConstraints
				 (
				  0, 0,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 10, 0),
				  0, 0
				 )
				);

			_ascii =
				new SybRadioButton(_bundle.getISQLString("EW_DELIMITED_TEXT_FILE"));
			_ascii.setOpaque(false);

			_excel = new SybRadioButton(_bundle.getISQLString("EW_EXCEL_FILE"));
			_excel.setOpaque(false);
			_odbc = new SybRadioButton(_bundle.getISQLString("EW_ODBC_DATABASE"));
			_odbc.setOpaque(false);
			_fixed = 
				new SybRadioButton(_bundle.getISQLString("EW_FIXED_WIDTH_TEXT_FILE"));
			_fixed.setOpaque(false);
			_html = 
				new SybRadioButton(_bundle.getISQLString("EW_HTML_FILE"));
			_html.setOpaque(false);
			_xml = 
				new SybRadioButton(_bundle.getISQLString("EW_XML_FILE"));
			_xml.setOpaque(false);

			// One ButtonGroup makes the radios mutually exclusive, so commit finds at most one
			// selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(_ascii);
			bg.add(_excel);
			bg.add(_odbc);
			bg.add(_fixed);
			bg.add(_html);
			bg.add(_xml);

			this.add
				(
				 _ascii,
				 new GridBagConstraints
				 (
				  0, 1,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
			this.add
				(
				 _excel,
				 new GridBagConstraints
				 (
				  0, 2,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);

			this.add
				(
				 _odbc,
				 new GridBagConstraints
				 (
				  0, 3,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
			this.add
				(
				 _fixed,
				 new GridBagConstraints
				 (
				  0, 4,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
			this.add
				(
				 _html,
				 new GridBagConstraints
				 (
				  0, 5,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
			this.add
				(
				 _xml,
				 new GridBagConstraints
				 (
				  0, 6,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
		}

		@Override
		void setInitialFocus()
		{
			// Focuses whichever radio is selected, falling back to _xml when none of the other
			// five is selected.
			if (_ascii.isSelected())
			{
				_ascii.requestFocusInWindow();
			}
			else if (_excel.isSelected())
			{
				_excel.requestFocusInWindow();
			}
			else if (_html.isSelected())
			{
				_html.requestFocusInWindow();
			}
			else if (_odbc.isSelected())
			{
				_odbc.requestFocusInWindow();
			}
			else if (_fixed.isSelected())
			{
				_fixed.requestFocusInWindow();
			}
			else
			{
				_xml.requestFocusInWindow();
			}
		}

		@Override
		void refresh()
		{
			//
			//	Restore UI from persistent data model
			//
			if (_format == InputOutputOptions.FORMAT_XML)
			{
				_xml.setSelected(true);
			}
			else if (_format == InputOutputOptions.FORMAT_FIXED)
			{
				_fixed.setSelected(true);
			}
			else if (_format == InputOutputOptions.FORMAT_ODBC)
			{
				_odbc.setSelected(true);
			}
			else if (_format == InputOutputOptions.FORMAT_HTML)
			{
				_html.setSelected(true);
			}
			else if (_format == InputOutputOptions.FORMAT_EXCEL)
			{
				_excel.setSelected(true);
			}
			else
			{
				_ascii.setSelected(true);
			}
			return;
		}

		@Override
		void commit()
		{
			//
			//	Save UI info to persistent data model
			//
			if (_ascii.isSelected())
			{
				_format = InputOutputOptions.FORMAT_TEXT;
			}
			else if (_excel.isSelected())
			{
				_format = InputOutputOptions.FORMAT_EXCEL;
			}
			else if (_fixed.isSelected())
			{
				_format = InputOutputOptions.FORMAT_FIXED;
			}
			else if (_xml.isSelected())
			{
				_format = InputOutputOptions.FORMAT_XML;
			}
			else if (_html.isSelected())
			{
				_format = InputOutputOptions.FORMAT_HTML;
			}
			else if (_odbc.isSelected())
			{
				_format = InputOutputOptions.FORMAT_ODBC;
			}
			return;
		}

        //
        //  Make sure the page inputs are valid
        //
        boolean validatePage()
        {
            boolean isValid = true;

            //
            //	ODBC and Excel exports take only a single result set
            //
            if ((_resultSets.length > 1) &&
                ((_format == InputOutputOptions.FORMAT_ODBC) ||
                 (_format == InputOutputOptions.FORMAT_EXCEL)))
            {
                SybOptionPane.showMessageDialog
                    (this,
                     _bundle.getISQLString("EW_CANT_EXPORT_MULTIPLE_RESULT_SETS"),
                     getTitle(),
                     SybOptionPane.ERROR_MESSAGE);
                isValid = false;
            }
            return isValid;
        }


		@Override
		String getPreviousPageID() { return null; }

		@Override
		String getNextPageID() {	if (_format == InputOutputOptions.FORMAT_EXCEL)
									{
										return EXCEL_PAGE;
									} 
									else if (_format == InputOutputOptions.FORMAT_ODBC)
									{
										return DSN_PAGE;
									}
									else
									{
										return FILE_PAGE;
									}
								}

		@Override
		void destroy()
		{
			_excel = null;
			_odbc = null;
			_xml = null;
			_html = null;
			_fixed = null;
			_ascii = null;
		}
	}

	/**
	 * File destination page for the text, fixed, HTML and XML formats. The delimiter, encoding,
	 * escape and header controls live in _asciiPanel and are usable only for FORMAT_TEXT.
	 */
	class FilePage extends Page implements ActionListener, ItemListener
	{
		private MRUComboBox	_fileName;
		private SybButton	_browse;
		private SybComboBox<String> _delimiter;
		private SybComboBox<String> _encoding;
		private SybCheckBox	_escapeTextData;
		private JTextField _escapeCharacter;
		private SybLabel _escapeCharacterLabel;
		private SybCheckBox    _includeColumnNames;
		/**
		 * Token from DialogUtils.disableControls while _asciiPanel is disabled, null while it is
		 * enabled; refresh checks it so each disable is paired with exactly one enable.
		 */
		private Object _enablingCookie = null;
		private JPanel _asciiPanel = null;

		FilePage()
		{
			super();

			this.add
				(
				 new InstructionLabel
				 (
					_bundle.getISQLString("EW_FILE_PAGE_INSTRUCTION")
				 ),
				 new GridBagConstraints
				 (
				  0, 0,
				  0, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 10, 0),
				  0, 0
				 )
				);

			SybLabel fileLabel = new SybLabel(_bundle.getISQLString("EW_FILE_NAME_LABEL"));
			// Seeded with the saved most-recently-used file list.
			_fileName = new MRUComboBox(_mruFileNameList);
			new FontHelper(_fileName);
			fileLabel.setLabelFor(_fileName);
			_browse = new SybButton(_bundle.getISQLString("EW_BROWSE_BUTTON"));
			_browse.addActionListener(this);
			this.add
				(
				 fileLabel,
				 new GridBagConstraints
				 (
				  0, 1,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			this.add
				(
				 _fileName,
				 new GridBagConstraints
				 (
				  1, 1,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			this.add
				(
				 _browse,
				 new GridBagConstraints
				 (
				  2, 1,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 0),
				  0, 0
				 )
				);
			
			_asciiPanel = new JPanel(new GridBagLayout());
			_asciiPanel.setOpaque(false);
			SybLabel separatorLabel = new SybLabel(_bundle.getISQLString("EW_FIELD_SEPARATOR"));
			_delimiter =
				new SybComboBox(new String []
				{
					_bundle.getISQLString("EW_COMMA_SEPARATOR"),
					_bundle.getISQLString("EW_TAB_SEPARATOR")
				});
			// Editable so any delimiter string can be typed; commit maps the two localized entries
			// back to "," and a tab.
			_delimiter.setEditable(true);
			separatorLabel.setLabelFor(_delimiter);

			_asciiPanel.add
				(
				 separatorLabel,
				 new GridBagConstraints
				 (
				  0, 2,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			_asciiPanel.add
				(
				 _delimiter,
				 new GridBagConstraints
				 (
				  1, 2,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 0),
				  0, 0
				 )
				);

			SybLabel encodingLabel = new SybLabel(_bundle.getISQLString("EW_ENCODING_LABEL"));
			_encoding =
				new SybComboBox(InputOutputOptions.getEncodingListForDisplay());

			// A null encoding selects entry 0, which commit maps back to null; any other stored
			// value is selected by name.
			if (_dstEncoding == null)
			{
				_encoding.setSelectedIndex(0);
			}
			else
			{
				_encoding.setSelectedItem(_dstEncoding);
			}
			encodingLabel.setLabelFor(_encoding);

			_asciiPanel.add
				(
				 encodingLabel,
				 new GridBagConstraints
				 (
				  0, 3,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			_asciiPanel.add
				(
				 _encoding,
				 new GridBagConstraints
				 (
				  1, 3,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 0),
				  0, 0
				 )
				);

			_escapeTextData = new SybCheckBox(_bundle.getISQLString("EDEscapeTextData"));
			_escapeTextData.setOpaque(false);
			// Escapes start on, and itemStateChanged keeps the escape character field and its
			// label enabled only while this box is checked.
			_escapeTextData.setSelected(true);
			_escapeTextData.addItemListener(this);

			_escapeCharacterLabel = new SybLabel(_bundle.getISQLString("EDEscapeCharacter"));
			// The initial single space trims to an empty string in commit, so unless a stored
			// escape character replaces it, validatePage reports a missing escape character while
			// escapes are on.
			_escapeCharacter = new LimitedTextField(1);
			_escapeCharacter.setText(" ");
			_escapeCharacterLabel.setLabelFor(_escapeCharacter);
			Dimension d = _escapeCharacter.getPreferredSize();
			d.width *= 3;
			_escapeCharacter.setPreferredSize(d);
			if (_dstEscapeCharacter != null)
			{
				_escapeCharacter.setText(_dstEscapeCharacter);
			}

			_asciiPanel.add
				(
				 _escapeTextData,
				 new GridBagConstraints
				 (
				  0, 4,
				  0, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);
			_asciiPanel.add
				(
				 _escapeCharacterLabel,
				 new GridBagConstraints
				 (
				  0, 5,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 20, 0, 5),
				  0, 0
				 )
				);
			_asciiPanel.add
				(
				 _escapeCharacter,
				 new GridBagConstraints
				 (
				  1, 5,
				  0, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);

			_includeColumnNames = 
				new SybCheckBox(_bundle.getISQLString("EW_INCLUDE_COLUMN_NAMES"));
			_includeColumnNames.setOpaque(false);

			_asciiPanel.add
				(
				 _includeColumnNames,
				 new GridBagConstraints
				 (
				  0, 6,
				  0, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(5, 0, 0, 0),
				  0, 0
				 )
				);

			//
			//	Add an invisible component to consume all extra horizontal space.
			//
			_asciiPanel.add
				(
				 Box.createHorizontalGlue(),
				 new GridBagConstraints
				 (
				  99, 99,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);

			this.add
				(
				 _asciiPanel,
				 new GridBagConstraints
				 (
				  0, 2,
				  0, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 10, 0),
				  0, 0
				 )
				);
		}

		void setInitialFocus()
		{
			_fileName.requestFocusInWindow();
			return;
		}

		void refresh()
		{
			//
			//	Restore UI from persistent data model
			//
			if ((_dstDelimiter == null) || _dstDelimiter.equals(","))
			{
				_delimiter.setSelectedIndex(0); // comma
			}
			else if (_dstDelimiter.equals("\t"))
			{
				_delimiter.setSelectedIndex(1);	// tab
			}
			else
			{
				_delimiter.setSelectedItem(_dstDelimiter);	// make this the selected value
			}

			// Enables _asciiPanel only for FORMAT_TEXT; the cookie null checks make sure the panel
			// is disabled at most once and re-enabled with the token from that disable.
			if (_format == InputOutputOptions.FORMAT_TEXT)
			{
				if (_enablingCookie != null)
				{
					DialogUtils.enableControls(_enablingCookie);
					_enablingCookie = null;
				}
			}
			else
			{
				if (_enablingCookie == null)
				{
					_enablingCookie = DialogUtils.disableControls(_asciiPanel);
				}
			}
			_fileName.requestFocusInWindow();
			return;
		}

		void commit()
		{
			//
			//	Save UI info to persistent data model.
			//
			String fn = _fileName.getStringValue().trim();
			
			//
			// On Windows, add a default extension unless the file name
			// already ends with one of the known extensions for the
			// selected format.
			//        
			if (Platform.isWindows() && !fn.isEmpty())
			{
				// get the extension, default to empty
			    int index = fn.lastIndexOf(".");
			    String extension = "";
			    if (index != -1 && index < fn.length() - 1)
				{
			    	extension = fn.substring(index + 1);
			    }

			    String defaultExtension = null;
			    // FORMAT_TEXT accepts csv or txt, FORMAT_FIXED txt, FORMAT_HTML htm or html,
			    // FORMAT_XML xml, all case-insensitive; any other format adds nothing.
			    switch(_format)
			    {
			    case InputOutputOptions.FORMAT_TEXT:	// delimited text
			    	// For example "report.TXT" is kept as is, while "report.dat" becomes
			    	// "report.dat.csv" because the existing extension is not replaced, only
			    	// appended to.
			    	if(extension.isEmpty() || 
						(!extension.equalsIgnoreCase("csv") && !extension.equalsIgnoreCase("txt")))
					{
						defaultExtension = "csv";
					}
					break;

			    case InputOutputOptions.FORMAT_FIXED:	// fixed width
					if (extension.isEmpty() || !extension.equalsIgnoreCase("txt")) 
					{
						defaultExtension = "txt";
					}
					break;

			    case InputOutputOptions.FORMAT_HTML:	// HTML
					if (extension.isEmpty() || 
						(!extension.equalsIgnoreCase("htm") && !extension.equalsIgnoreCase("html"))) 
					{
						defaultExtension = "html";
					}
					break;

			    case InputOutputOptions.FORMAT_XML:	// XML
					if(extension.isEmpty() || !extension.equalsIgnoreCase("xml"))
					{
						defaultExtension = "xml";
					}
					break;
			    }
			    
			    if (defaultExtension != null) 
				{
			    	fn = fn + "." + defaultExtension;
			    }
			}

			//
			//	Commit to the export wizard's fields.
			//
			_dstFileName = fn;
			// The text-only options are committed only for FORMAT_TEXT; other formats leave the
			// earlier values in the fields, and createOptions ignores them for those formats.
			if (_format == InputOutputOptions.FORMAT_TEXT)
			{
				// The editable combo returns either typed text or one of the localized entries;
				// the two localized entries are turned back into the real separator characters.
				String delimiter = _delimiter.getSelectedItem().toString();
				if (delimiter.equals(_bundle.getISQLString("EW_COMMA_SEPARATOR")))
				{
					delimiter = ",";
				}
				else if (delimiter.equals(_bundle.getISQLString("EW_TAB_SEPARATOR")))
				{
					delimiter = "\t";
				}
				_dstDelimiter = delimiter;
				// Index 0 is stored as null, matching the constructor, which selects index 0 when
				// the encoding is null.
				if (_encoding.getSelectedIndex() > 0)
				{
					_dstEncoding = _encoding.getSelectedItem().toString();	
				}
				else
				{
					_dstEncoding = null;
				}
				if (_escapeTextData.isSelected())
				{
					// Trimmed text, so a field holding only a space becomes an empty string, which
					// validatePage rejects while escapes are on.
					_dstEscapeCharacter = _escapeCharacter.getText().trim();	
				}
				else
				{
					//
					//	Setting escape character to null is different from setting escape
					//	character to blank.
					//
					_dstEscapeCharacter = null;
				}
				_dstIncludeColumnNames = _includeColumnNames.isSelected();
			}
			return;
		}

		boolean validatePage()
		{
			// Checks the committed, trimmed name, so a name of only spaces is rejected here before
			// any file system check.
			if(_dstFileName.length() == 0)
			{
				SybOptionPane.showMessageDialog
					(this,
					 _bundle.getISQLString("EW_MISSING_FILE_NAME"),
					 getTitle(),
					 SybOptionPane.ERROR_MESSAGE);
				_fileName.requestFocusInWindow();
				return false;
			}
			else // ask before overwriting an existing file
			{
				// An existing file needs an explicit Yes before it is overwritten; No or closing
				// the confirmation dialog keeps the user on this page.
				File file = new File(_dstFileName);
				if(file.exists())
				{
					int choice =
						SybOptionPane.showConfirmDialog
							(this,
							 ISQLResource.getFormattedString
							 (
								GeneralResources.getName(),
								"EW_OVERWRITE_EXISTING_FILE",
								_dstFileName
							 ),
							 getTitle(),
							 SybOptionPane.YES_NO_OPTION,
							 SybOptionPane.WARNING_MESSAGE);
					_fileName.requestFocusInWindow();
					if (choice != SybOptionPane.YES_OPTION)
					{
						return false;
					}
				}
			}
			if (_format == InputOutputOptions.FORMAT_TEXT)
			{
				if(_escapeTextData.isSelected())
				{
					// _dstEscapeCharacter is non-null here, because commit sets it from the field
					// whenever the escape box is checked.
					if (_dstEscapeCharacter.length() == 0)
					{
						SybOptionPane.showMessageDialog
							(this,
							 _bundle.getISQLString("EW_MISSING_ESCAPE_CHARACTER"),
							getTitle(),
							SybOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
			return true;
		}

		protected void updateMRULists()
		{
			// Runs on every page after a success, so it checks _format and writes only for the
			// file formats this page handles; it also remembers the exported file's folder as the
			// starting point for the next browse.
			if ((_format != InputOutputOptions.FORMAT_ODBC) && 
			    (_format != InputOutputOptions.FORMAT_EXCEL))
			{
				_mruFileNameList = _fileName.getMRUList();
				Preferences.setString
				(
					"exportWizardMRUFileNameList",
					_mruFileNameList
				);
				// getParentFile returns null for a bare name such as "out.csv", and that null is
				// what Preferences.setFolder receives.
				File lastFolder = (new File(_dstFileName)).getParentFile();
				Preferences.setFolder
				(
					"lastExportFolder",
					lastFolder
				);
			}
			return;
		}


		@Override
		String getPreviousPageID() { return FORMAT_PAGE; }

		@Override
		String getNextPageID()
		{
			return null;
		}

		public void actionPerformed(ActionEvent e)
		{
			handleBrowse();
			return;
		}

		/**
		 * Starts the chooser at the typed path: a directory becomes the start folder and anything
		 * else the start file; with nothing typed it uses ISQLPanel.getInitialBrowserFolder with
		 * the last export and import folders.
		 */
		private void handleBrowse()
		{
			File startFile = null;
			File startFolder = null;

			String fn = _fileName.getStringValue();
			if (fn.length() > 0)
			{
				startFile = new File(fn);
				if (startFile.isDirectory())
				{
					startFolder = startFile;
					startFile = null;
				}
			}

			//	If no file nor folder was explicitly specified, use the last-used
			//	export folder.
			if ((startFolder == null) && (startFile == null))
			{
				startFolder = ISQLPanel.getInitialBrowserFolder(
						Preferences.getFolder("lastExportFolder"),
						Preferences.getFolder("lastImportFolder"));
			}

			SybFileChooser fc = new SybFileChooser(274);
			//
			//	Data file filters for the selected format.
			//
			SybFileFilter[] dataFilter = null;
			// The default case covers FORMAT_TEXT with csv and txt; each filter list ends with an
			// all-files filter, and index 0 preselects the format's own filter.
			switch (_format)
			{
				default:
					dataFilter = new SybFileFilter[] {
						new SybFileFilter(
							new String[] {"csv", "txt"},
							ISQLResource.getISQLString(GeneralResources.getName(),
								"ASCII/Fixed (*.{0})")),
						SybFileFilter.getAllFilesFilter()
					};
					break;
				case InputOutputOptions.FORMAT_FIXED:
					dataFilter = new SybFileFilter[] {
						new SybFileFilter(
							"txt",
							ISQLResource.getISQLString(GeneralResources.getName(),
								"Fixed (*.{0})")),
						SybFileFilter.getAllFilesFilter()
					};
					break;
				case InputOutputOptions.FORMAT_XML:
					dataFilter = new SybFileFilter[] {
						new SybFileFilter(
							"xml",
							ISQLResource.getISQLString(GeneralResources.getName(),
								"XML (*.{0})")),
						SybFileFilter.getAllFilesFilter()
					};
					break;
				case InputOutputOptions.FORMAT_HTML:
					dataFilter = new SybFileFilter[] {
						new SybFileFilter(
							new String[] {"html", "htm"},
							ISQLResource.getISQLString(GeneralResources.getName(),
								"HTML (*.{0})")),
						SybFileFilter.getAllFilesFilter()
					};
					break;
			}
			fc.setFilters(dataFilter, 0);

			boolean ok = fc.showDialog(ExportWizard.this, startFolder, startFile);

			if (ok)
			{
				File selectedFile = fc.getSelectedFile();
				// The absolute path is placed in the combo box; commit still appends an extension
				// later if the chosen name does not end in one that fits the format.
				_fileName.setSelectedItem(selectedFile.getAbsolutePath());				
			}
		}

		public void itemStateChanged(ItemEvent e)
		{
			// Only _escapeTextData registers this listener, so every event simply re-reads that
			// box.
			boolean enablingNeeded = _escapeTextData.isSelected();
			_escapeCharacter.setEnabled(enablingNeeded);
			_escapeCharacterLabel.setEnabled(enablingNeeded);
			return;
		}

		@Override
		void destroy()
		{
			_fileName = null;
			_browse.removeActionListener(this);
			_browse = null;
			_delimiter = null;
			_encoding = null;
			if (_escapeTextData != null)
			{
				_escapeTextData.removeItemListener(this);
				_escapeTextData = null;
			}
			_escapeCharacter = null;
			_escapeCharacterLabel = null;
			_includeColumnNames = null;
		}
	}

    /**
     * Destination page for FORMAT_EXCEL. A subformat combo chooses between a workbook with a
     * worksheet name and CSV or text output with an encoding, and a card panel shows the options
     * that match the choice.
     */
    class ExcelPage extends Page implements ActionListener, ItemListener
	{
		private static final String WORKBOOK_CARD = "WORKBOOK_CARD";
		private static final String TEXT_CARD     = "TEXT_CARD";

		private MRUComboBox            _fileName;
		private SybButton              _browse;
        private com.sybase.util.UserDataComboBox _subformat;
        private SybCardLayoutPanel     _cardPanel;
        private JTextField             _worksheet;
        private SybComboBox<String>    _encoding;
        /**
         * Decided once in the constructor; when false, the workbook entry is left out of the
         * subformat list and a hyperlink row explains why.
         */
        private boolean                _excelODBCDriverExists;

		ExcelPage()
		{
			super();

            int currentRow = 0;
            ArrayList<SybLabel> labels = new ArrayList<SybLabel>();

            //
            //  Check to see if the ODBC Excel driver is installed
            //

            String errorMsg = InputOutputOptions.checkForExcelODBCDriver();
            // checkForExcelODBCDriver returns null when the driver check passes, otherwise a
            // message that the hyperlink listener later shows.
            if (errorMsg == null) {
                _excelODBCDriverExists = true;
            } else {
                _excelODBCDriverExists = false;
            }

			this.add
				(
				 new InstructionLabel
				 (
					_bundle.getISQLString("EW_FILE_PAGE_INSTRUCTION")
				 ),
				 new GridBagConstraints
				 (
				  0, currentRow, 0, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 10, 0),
				  0, 0
				 )
				);
            currentRow++;

            SybLabel fmtLabel = new SybLabel(_bundle.getISQLString("EW_EXCEL_FILE_TYPE_LABEL"));
            labels.add(fmtLabel);

            if (_excelODBCDriverExists) {
                // Display names pair with user data: the workbook entry carries FORMAT_EXCEL, and
                // the CSV and text entries both carry FORMAT_EXCEL_TEXT, so CSV and text are told
                // apart later by comparing the displayed string.
                _subformat = new com.sybase.util.UserDataComboBox(new String []
                    {
                        _bundle.getISQLString("EW_WORKBOOK_FORMAT"),
                        _bundle.getISQLString("EW_CSV_FORMAT"),
                        _bundle.getISQLString("EW_TEXT_FORMAT")
                    }, new Object []
                    {
                        InputOutputOptions.FORMAT_EXCEL,
                        InputOutputOptions.FORMAT_EXCEL_TEXT,
                        InputOutputOptions.FORMAT_EXCEL_TEXT
                    });
            } else {
                // only CSV format and text format are available
                _subformat = new com.sybase.util.UserDataComboBox(new String []
                    {
                        _bundle.getISQLString("EW_CSV_FORMAT"),
                        _bundle.getISQLString("EW_TEXT_FORMAT")
                    }, new Object []
                    {
                        InputOutputOptions.FORMAT_EXCEL_TEXT,
                        InputOutputOptions.FORMAT_EXCEL_TEXT
                    });
            }

            _subformat.addActionListener(this);
            fmtLabel.setLabelFor(_subformat);

            this.add
                (
                 fmtLabel,
                 new GridBagConstraints
                 (
                  0, currentRow,
                  1, 1,
                  0.0, 0.0,
                  GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, _excelODBCDriverExists ? 5 : 0, 5),
                  0, 0
                 )
                );
            this.add
                (
                 _subformat,
                 new GridBagConstraints
                 (
                  1, currentRow,
                  1, 1,
                  0.0, 0.0,
                  GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, _excelODBCDriverExists ? 5 : 0, 0),
                  0, 0
                 )
                );
            currentRow++;

            // if the Excel driver does not exist add hyperlink explaining

            if (!_excelODBCDriverExists) {
                TextWithHyperlink noWorksheetSupport = new TextWithHyperlink(
                        _bundle.getISQLString(
                                "IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_LABEL"),
                        _bundle.getISQLString(
                                "IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_HYPERLINK"));
                noWorksheetSupport.setHyperlinkListener(new HyperlinkListener()
                    {
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                            // errorMsg is effectively final, so the anonymous listener can show
                            // the same message computed in the constructor.
                            SybOptionPane.showMessageDialog(ExportWizard.this,
                                    errorMsg,
                                    _bundle.getISQLString("Import Wizard"),
                                    SybOptionPane.PLAIN_MESSAGE);
                        }
                    });

                this.add
                    (
                     noWorksheetSupport,
                     new GridBagConstraints
                     (
                      1, currentRow,
                      1, 1,
                      1.0, 0.0,
                      GridBagConstraints.LINE_START,
                      GridBagConstraints.HORIZONTAL,
                      new Insets(0, 0, 5, 0),
                      0, 0
                     )
                    );
                currentRow++;
            }
            
            //
            //	Add common components
            //

			SybLabel fileLabel = new SybLabel(_bundle.getISQLString("EW_FILE_NAME_LABEL"));
            labels.add(fileLabel);
			_fileName = new MRUComboBox(_mruFileNameList);
			new FontHelper(_fileName);
			fileLabel.setLabelFor(_fileName);
			_browse = new SybButton(_bundle.getISQLString("EW_BROWSE_BUTTON"));
			_browse.addActionListener(this);
			this.add
				(
				 fileLabel,
				 new GridBagConstraints
				 (
                        0, currentRow,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			this.add
				(
				 _fileName,
				 new GridBagConstraints
				 (
                        1, currentRow,
				  1, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 5, 5),
				  0, 0
				 )
				);
			this.add
				(
				 _browse,
				 new GridBagConstraints
				 (
                        2, currentRow,
				  1, 1,
				  0.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.NONE,
				  new Insets(0, 0, 5, 0),
				  0, 0
				 )
				);
            currentRow++;

            // Holds the workbook card with the worksheet field and the text card with the encoding
            // combo; only one is visible at a time.
            _cardPanel = new SybCardLayoutPanel();
            _cardPanel.setBackground(SystemColor.window);
            this.add
                (
                 _cardPanel,
                 new GridBagConstraints
                 (
                        0, currentRow,
                  0, 1,
                  0.0, 0.0,
                  GridBagConstraints.FIRST_LINE_START,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 0, 0),
                  0, 0
                 )
                );
            currentRow++;
                
            //
            //  Fill the workbook card
            //

            JPanel workbookPane = new JPanel(new GridBagLayout());
            workbookPane.setOpaque(false);

            SybLabel worksheetLabel = new SybLabel(_bundle.getISQLString("EW_WORKSHEET_LABEL"));
            labels.add(worksheetLabel);
            _worksheet = new JTextField(20);
            worksheetLabel.setLabelFor(_worksheet);
            workbookPane.add(worksheetLabel,
                    new GridBagConstraints
                    (
                            0, 0,
                            1, 1,
                            0.0, 0.0,
                            GridBagConstraints.LINE_START,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 5),
                            0, 0));
            workbookPane.add(_worksheet,
                    new GridBagConstraints
                    (
                            1, 0,
                            1, 1,
                            1.0, 0.0,
                            GridBagConstraints.LINE_START,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0),
                            0, 0));

            _cardPanel.addCard(workbookPane, WORKBOOK_CARD);

            //
            //  Fill the text card:     encoding
            //

            SybLabel encodingLabel = new SybLabel(_bundle.getISQLString("EW_ENCODING_LABEL"));
            labels.add(encodingLabel);
            _encoding =
                new SybComboBox(InputOutputOptions.getEncodingListForDisplay());

            if (_dstEncoding == null)
            {
                _encoding.setSelectedIndex(0);
            }
            else
            {
                _encoding.setSelectedItem(_dstEncoding);
            }
            encodingLabel.setLabelFor(_encoding);

            JPanel textPane = new JPanel(new GridBagLayout());
            textPane.setOpaque(false);
            textPane.add
                (
                 encodingLabel,
                 new GridBagConstraints
                 (
                  0, 0,
                  1, 1,
                  0.0, 0.0,
                  GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 0, 5),
                  0, 0
                 )
                );
            textPane.add
                (
                 _encoding,
                 new GridBagConstraints
                 (
                  1, 0,
                  1, 1,
                  1.0, 0.0,
                  GridBagConstraints.LINE_START,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 0, 0),
                  0, 0
                 )
                );

            _cardPanel.addCard(textPane, TEXT_CARD);

            //
            //  Align the labels
            //

            int maxWidth = 0;
            for (SybLabel label : labels) {
                maxWidth = Math.max(maxWidth, label.getPreferredSize().width);
            }

            for (SybLabel label : labels) {
                Dimension labelSize = label.getPreferredSize();
                labelSize.width = maxWidth;
                label.setPreferredSize(labelSize);
            }

            // Default the worksheet name to the first table name in the result set.
            if (_excelODBCDriverExists) {
                String qid = null;
                ScrollableResultSet srs =
                    _resultSets[0].getScrollableResultSet();
                if (srs != null) {
                    int count = srs.getColumnCount();
                    for (int i = 0; i < count; ++i) {
                        qid = srs.getColumnTableName(i);
                        if (qid == null || qid.isEmpty()) {
                            qid = null;
                        } else {
                            break;
                        }
                    }
                }

                if (qid == null) {
                    qid = _bundle.getISQLString("EW_DEFAULT_WORKSHEET_NAME");
                }

                _worksheet.setText(qid);
            }

            // Shows the card for the initially selected subformat, which is the workbook when the
            // driver exists and CSV otherwise.
            showOptionsCardForSubformat();
        }

        @Override
		void setInitialFocus()
		{
			_fileName.requestFocusInWindow();
			return;
		}

        @Override
		void refresh()
		{
            // Same rule as showOptionsCardForSubformat: user data FORMAT_EXCEL shows the workbook
            // card and anything else the text card.
            if (((Integer) _subformat.getSelectedUserData()).intValue() == InputOutputOptions.FORMAT_EXCEL)
            {
                _cardPanel.setSelectedCard(WORKBOOK_CARD);
            }
            else
            {
                _cardPanel.setSelectedCard(TEXT_CARD);
            }

			_fileName.requestFocusInWindow();
			return;
		}

        /**
         * Derives the extension from the visible card, not directly from the combo: the workbook
         * card gives ".xlsb"; the text card gives ".csv" when the CSV entry is selected and ".txt"
         * otherwise.
         */
        private String getExpectedFileExtension()
        {
            String ext;

            if (_cardPanel.getSelectedCard() == WORKBOOK_CARD) {
                //  Workbook
                ext = ".xlsb";
            } else {
                //  Text
                if (_subformat.getSelectedItem().toString().equals(
                            _bundle.getISQLString("EW_CSV_FORMAT"))) {
                    ext = ".csv";
                } else {
                    ext = ".txt";
                }
            }

            return ext;
        }

        @Override
		void commit()
		{
			//
			//	Save UI info to persistent data model
			//
            if (_format == InputOutputOptions.FORMAT_EXCEL) {
                //
                // Add the default extension if necessary.
                // The desired default extension depends on the output subformat.
                //
                // If the file name already ends with the expected extension, then
                // we use what is there exactly.  Otherwise, we append the
                // extension for the subformat.
                //

                String fn = _fileName.getStringValue().trim();

                if ( ! fn.isEmpty()) {
                    String expected = getExpectedFileExtension();
                    boolean append = true;

                    // The existing extension is compared including its dot; with ".csv" expected,
                    // "a.CSV" is kept, "a.xlsb" becomes "a.xlsb.csv" and "a." becomes "a..csv".
                    int index = fn.lastIndexOf(".");
                    if (index != -1 && index < fn.length() - 1)
                    {
                        String found = fn.substring(index);
                        if (found.equalsIgnoreCase(expected)) {
                            append = false;
                        }
                    }

                    if (append) {
                        fn += expected;
                    }
                }

                // An empty name stays empty, and validatePage rejects it.
                _dstFileName = fn;

                // Save UI info for desired subformat, data options, and filename to
                // persistent data model.

                if (_cardPanel.getSelectedCard() == WORKBOOK_CARD) 
				{
                    _dstWorksheet = _worksheet.getText().trim();
                    _dstEncoding = null;
                } else {
                    if (_encoding.getSelectedIndex() > 0)
                    {
                        _dstEncoding = _encoding.getSelectedItem().toString();
                    }
                    else
                    {
                        _dstEncoding = null;
                    }
                    _dstWorksheet = null;
                }

			}
			return;
		}

        @Override
		boolean validatePage()
		{
			if (_dstFileName.length() == 0)
			{
				SybOptionPane.showMessageDialog
					(this,
					 _bundle.getISQLString("EW_MISSING_FILE_NAME"),
					 getTitle(),
					 SybOptionPane.ERROR_MESSAGE);
				_fileName.requestFocusInWindow();
				return false;
			}
			else // ask before overwriting an existing file
			{
				File file = new File(_dstFileName);
				if (file.exists())
				{
					int choice =
						SybOptionPane.showConfirmDialog
							(this,
							 ISQLResource.getFormattedString
							 (
								GeneralResources.getName(),
								"EW_OVERWRITE_EXISTING_FILE",
								_dstFileName
							 ),
							 getTitle(),
							 SybOptionPane.YES_NO_OPTION,
							 SybOptionPane.WARNING_MESSAGE);
					_fileName.requestFocusInWindow();
					if (choice != SybOptionPane.YES_OPTION)
					{
						return false;
					}
				}
			}

            // A worksheet name is required only on the workbook card; _dstWorksheet is non-null
            // there because commit set it from the trimmed field.
            if (_cardPanel.getSelectedCard() == WORKBOOK_CARD)
            {
                if (_dstWorksheet.isEmpty())
                {
                    SybOptionPane.showMessageDialog
                        (this, _bundle.getISQLString("EW_MISSING_WORKSHEET_NAME"),
                         getTitle(),
                         SybOptionPane.ERROR_MESSAGE);
                    _worksheet.requestFocusInWindow();
                    return false;
                }
            }

			return true;
		}

        @Override
		protected void updateMRULists()
		{
			// Writes the shared file-name list and last folder only for FORMAT_EXCEL; FilePage's
			// override covers the other file formats.
			if (_format == InputOutputOptions.FORMAT_EXCEL)
			{
				_mruFileNameList = _fileName.getMRUList();
				Preferences.setString
				(
					"exportWizardMRUFileNameList",
					_mruFileNameList
				);
				File lastFolder = (new File(_dstFileName)).getParentFile();
				Preferences.setFolder
				(
					"lastExportFolder",
					lastFolder
				);
			}
			return;
		}


        @Override
		String getPreviousPageID() { return FORMAT_PAGE; }

        @Override
		String getNextPageID()
		{
			return null;
		}

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            // The browse button and the subformat combo both report to this listener and are told
            // apart by source.
            if (source == _browse) {
                handleBrowse();
            } else if (source == _subformat) {
                handleSubformatChange();
            }
        }

        /**
         * Switches the card first, because getExpectedFileExtension reads the visible card. A name
         * ending in txt, csv, xls or xlsb gets its extension replaced, e.g. switching from
         * workbook to CSV turns "sales.xlsb" into "sales.csv"; other names are left alone.
         */
        private void handleSubformatChange()
        {
            showOptionsCardForSubformat();

            //
            //  Change the extension if applicable.
            //

            String fn = _fileName.getStringValue().trim();

            if ( ! fn.isEmpty()) {
                int index = fn.lastIndexOf(".");
                if (index != -1 && index < fn.length() - 1)
                {
                    String found = fn.substring(index + 1);
                    if (   found.equalsIgnoreCase("txt")
                        || found.equalsIgnoreCase("csv")
                        || found.equalsIgnoreCase("xls")
                        || found.equalsIgnoreCase("xlsb"))
                    {
                        String newName = fn.substring(0, index)
                                       + getExpectedFileExtension();
                        _fileName.setSelectedItem(newName);
                    }
                }
            }
        }

        private void showOptionsCardForSubformat()
        {
            if (((Integer) _subformat.getSelectedUserData()).intValue() == InputOutputOptions.FORMAT_EXCEL) {
                _cardPanel.setSelectedCard(WORKBOOK_CARD);
            } else {
                _cardPanel.setSelectedCard(TEXT_CARD);
            }
        }
            
        /**
         * Uses the same start-location rules as FilePage.handleBrowse; the filter offers only xlsb
         * files for the workbook subformat and csv or txt otherwise, with no all-files entry.
         */
        private void handleBrowse()
        {
            File startFolder = null;
            File startFile = null;

            String fn = _fileName.getStringValue();
            if (fn.length() > 0) {
                startFile = new File(fn);
                if (startFile.isDirectory()) {
                    startFolder = startFile;
                    startFile = null;
                }
            }

            if (startFolder == null && startFile == null) {
                startFolder = ISQLPanel.getInitialBrowserFolder(
                        Preferences.getFolder("lastExportFolder"),
                        Preferences.getFolder("lastImportFolder"));
            }

            SybFileChooser fc = new SybFileChooser(274);

            SybFileFilter[] dataFilter = null;
            
            if (((Integer) _subformat.getSelectedUserData()).intValue() == InputOutputOptions.FORMAT_EXCEL) {
                dataFilter = new SybFileFilter[] {
                    new SybFileFilter(
                        new String[] {"xlsb"},
                        _bundle.getISQLString("IW_EXCEL_PANEL_WORKSHEET_FILES_DESCRIPTION"))
                };
            } else {
                dataFilter = new SybFileFilter[] {
                    new SybFileFilter(
                        new String[] {"csv", "txt"},
                        _bundle.getISQLString("IW_EXCEL_PANEL_TEXT_FILES_DESCRIPTION"))
                };
            }

            fc.setFilters(dataFilter, 0);

            boolean ok = fc.showDialog(ExportWizard.this, startFolder, startFile);

            if (ok) {
                File selectedFile = fc.getSelectedFile();
                _fileName.setSelectedItem(selectedFile.getAbsolutePath());				
            }
        }

        /**
         * Present for the ItemListener interface; this page registers no item listeners.
         */
        public void itemStateChanged(ItemEvent e) { }

		@Override
		void destroy()
		{
			_fileName = null;
			_browse.removeActionListener(this);
			_browse = null;
            _subformat.removeActionListener(this);
            _subformat = null;
            _worksheet = null;
            _encoding = null;
		}

	}

	/**
	 * Destination database page: one logon panel per plugin, chosen through a combo box.
	 * validatePage opens _dstConnection with the chosen logon source, and commit derives the
	 * connection strings the export and history use.
	 */
	class DSNPage extends Page implements ItemListener
	{
		private CardLayout			_cardLayout;
		private JPanel				_cardPanel;
		private InputStatementWizard.DBTypeComboBox _dbType;		// always lists plugins only
        private LogonSource         _selectedLogonSource;
		/**
		 * Element i pairs with card i and combo index i; validatePage relies on this to map the
		 * selected combo index back to a plugin.
		 */
		private ISQLPlugin []		_plugins;

		DSNPage()
		{
			super();
			this.setName(DSN_PAGE);
			this.setLayout(new GridBagLayout());
			InstructionLabel	label1 = new InstructionLabel
										(
										 _bundle.getISQLString("EW_DSN_PAGE_INSTRUCTION")
										);
			SybLabel label2 = new SybLabel(_bundle.getISQLString("EW_DSN_PAGE_LABEL"));

			this.add(label1, new GridBagConstraints
							(0,0,0,1,1.0,0.0,GridBagConstraints.LINE_START,
							 GridBagConstraints.HORIZONTAL,
							new Insets(0,0,0,0),0,0));

			this.add(label2, new GridBagConstraints
							(0,1,0,1,1.0,0.0,GridBagConstraints.LINE_START,
							 GridBagConstraints.HORIZONTAL,
							new Insets(0,0,15,0),0,0));

			_cardLayout = new CardLayout();
			_cardPanel = new JPanel(_cardLayout);

            _plugins = PluginMgr.getPluginList();
            LogonSource[] dbLogonSource = new LogonSource[_plugins.length];
			//
			//	Populate all the cards.
			//
			for (int i = 0;i < _plugins.length;i++)
			{
				dbLogonSource[i] = _plugins[i].getLogonSource();
				// Each card is keyed by the logon source's display name, which itemStateChanged
				// passes back to CardLayout.show when the selection changes.
				JPanel logonPanel = dbLogonSource[i].getPanel(1);
				logonPanel.setBackground(SystemColor.window);
				_cardPanel.add(logonPanel, dbLogonSource[i].getDisplayName());
			}

            _dbType = new InputStatementWizard.DBTypeComboBox(dbLogonSource);
			_dbType.addItemListener(this);
			// With no plugins the combo is empty and _selectedLogonSource stays null.
			if (dbLogonSource.length > 0)
			{
				_dbType.setSelectedIndex(0);
                _selectedLogonSource = dbLogonSource[0];
			}
            else {
                _selectedLogonSource = null;
            }

			SybLabel typeLabel = new SybLabel(_bundle.getISQLString("EW_DATABASE_TYPE_LABEL"));
			typeLabel.setLabelFor(_dbType);

			this.add(typeLabel, new GridBagConstraints
							(0,2,1,1,0.0,0.0,GridBagConstraints.LINE_START,
							 GridBagConstraints.NONE,
							new Insets(0,0,5,0),0,0));

			this.add(_dbType, new GridBagConstraints
							(0,3,1,1,0.0,0.0,GridBagConstraints.LINE_START,
							 GridBagConstraints.NONE,
							new Insets(0,0,10,0),0,0));

			this.add(_cardPanel, new GridBagConstraints
							(0,4,0,1,1.0,1.0,GridBagConstraints.LINE_START,
							 GridBagConstraints.BOTH,
							new Insets(0,0,0,0),0,0));
			//
			//	Add an invisible component to consume all extra vertical space.
			//
			this.add
				(
				 Box.createVerticalGlue(),
				 new GridBagConstraints
				 (
				  0, 99,
				  1, 1,
				  0.0, 1.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.VERTICAL,
				  new Insets(0, 0, 0, 0),
				  0, 0
				 )
				);						
			
		}


		@Override
		void setInitialFocus()
		{
			_dbType.requestFocusInWindow();
		}

		@Override
		void destroy()
		{
			_dbType.removeItemListener(this);
			_dbType = null;
			_cardLayout = null;
			_cardPanel = null;
			_plugins = null;
		}

		@Override
		void refresh()
		{
			_dbType.requestFocusInWindow();
		}
		/**
		 * Function to write UI to the persistent data model
		 */
		@Override
		void commit()
		{
            // Derives the cleartext parameters: for a URL starting with "jdbc:odbc:"
            // (case-insensitive) the rest of the URL, e.g. "jdbc:odbc:DSN1" gives "DSN1";
            // otherwise the logon source's connection string.
            AbstractConnectionInfo info = _selectedLogonSource.getConnectionInfo();

			String url = info.getURL();
			String URLprefix = "jdbc:odbc:";
			if (url
				.regionMatches
				(
					true, 0,
					URLprefix, 0,
					URLprefix.length()
				))
			{
				_dstConnectionParameters = url.substring(URLprefix.length());
			} 
			else 
			{
				_dstConnectionParameters = info.getConnectionString();	
			}
			//
			//	For the _secureDstConnectionParameters, temporarily change
			//	the password to "***".
			//
			String password = info.getPassword();
			if ((password == null) || password.isEmpty())
			{
				//
				//	Trivial case:	There's no password.
				//
				_secureDstConnectionParameters = _dstConnectionParameters;
			}
			else
			{
				// The connection info is changed in place, so the real password is restored right
				// after the masked strings are built; the masked form is used only for the history
				// text.
				info.setPassword("***");
				String url2 = info.getURL();
				if (url2
					.regionMatches
					(
						true, 0,
						URLprefix, 0,
						URLprefix.length()
					))
				{
					_secureDstConnectionParameters = url2.substring(URLprefix.length());
				} 
				else if (info instanceof ASEConnectionInfo)
				{
					// For ASEConnectionInfo the masked form comes from serialize() rather than
					// getConnectionString().
					_secureDstConnectionParameters = info.serialize();	
				} 
				else 
				{
					_secureDstConnectionParameters = info.getConnectionString();
				}
				//
				//	And make sure to fix the password back up again after the
				//	temporary use of the dummy password.
				//
				info.setPassword(password);
			}
		}


		/**
		* Validate the dialog fields, return true if things look
		* okay.
		*/
		@Override
		boolean validatePage()
		{
			// Each validation closes the previous destination connection and reconnects, so
			// pressing Next again after Back always connects with the current logon settings.
			if (_dstConnection != null)
			{
				try
				{
					_dstConnection.close();
				}
				catch (SQLException e) {}
				_dstConnection = null;
			}

			boolean connected = false;

			_dstPlugin = null;
            if (_selectedLogonSource != null) {
                int index = _dbType.getSelectedIndex();
                // The selected combo index picks the plugin, and that plugin's class loader is
                // handed to connect.
                ISQLPlugin plugin = _plugins[index];

                ClassLoader classLoader = plugin.getClass().getClassLoader();

                _dstConnection = _selectedLogonSource.connect(null, null, classLoader);

                // A null connection means the logon failed; _dstPlugin stays null and the page
                // returns false, keeping the user here.
                if (_dstConnection != null) {
                    _dstPlugin = plugin;
                    connected = true;
                }
            }
			try
			{
				if (connected)
				{
					DatabaseMetaData dmd = _dstConnection.getMetaData();
					int kindOfDatabase = DatabaseTypes.kindOf
											(dmd.getDatabaseProductName());
					// For a DatabaseTypes.ULTRALITE destination, the first NCHAR or NVARCHAR
					// column in _resultSets[0] triggers a Yes/No warning whose answer is returned
					// directly; the connection stays open either way.
					if (kindOfDatabase == DatabaseTypes.ULTRALITE)
					{
						//
						//	Ask for confirmation if the result set has NCHAR or
						//	NVARCHAR columns.
						//
						for (int i = 0;i < _resultSets[0].getColumnCount();i++)
						{
							String typeName = _resultSets[0].getColumnTypeName(i);
							if (typeName.equalsIgnoreCase("NCHAR") ||
								typeName.equalsIgnoreCase("NVARCHAR"))
							{
								return SybOptionPane.showConfirmDialog
									(this,
									 _bundle.getISQLString("EW_WARNING_NCHAR_AND_ULTRALITE"),
									 getTitle(),
									 SybOptionPane.YES_NO_OPTION,
									 SybOptionPane.WARNING_MESSAGE) == SybOptionPane.YES_OPTION;
							}
						}
					}
				}
			}
			catch (SQLException e)
			{
				//	ignore exception.  Benign.
			}

			return connected;
		}

		protected void updateMRULists()
		{
			// After a successful FORMAT_ODBC export, notifies the logon source that the connection
			// worked and makes the logon preferences permanent.
			if ((_format == InputOutputOptions.FORMAT_ODBC) && 
			    (_selectedLogonSource != null))
			{
                _selectedLogonSource.notifyConnectOK();
                com.sybase.asa.logon.Preferences.makePermanent();
			}
			return;
		}

		@Override
		String getPreviousPageID() 
		{ 
			return FORMAT_PAGE; 
		}

		@Override
		String getNextPageID() 
		{ 
			return TABLE_PAGE; 
		}


        private class ConnectionClient implements LogonDialogClient
        {
                private AbstractConnectionInfo    _connectionInfo;

                ConnectionClient()
                {
                        super();
                        _connectionInfo = null;
                        return;
                }

                public boolean handleOK(JDialog parent, LogonSource editor)
                {
                        //
                        //	Remember the connection parameters that were accepted.
                        //
                        _connectionInfo = editor.getConnectionInfo();
                        return true;
                }
                AbstractConnectionInfo getConnectionInfo()
                {
                        return _connectionInfo;
                }
        }

		//-- implement ItemListener
        public void itemStateChanged(ItemEvent e)
        {
                // Fires for both deselection and selection; only SELECTED switches the card and
                // _selectedLogonSource, so the visible card and the connect target stay in step.
                if (e.getSource() == _dbType)
                {
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            // change logon source
                            LogonSource logonSource =
                                (LogonSource) _dbType.getSelectedItem();

                            _cardLayout.show(_cardPanel,
                                             logonSource.getDisplayName());

                            _selectedLogonSource = logonSource;
                        }
                }
        }
	}

	/**
	 * Destination table page for FORMAT_ODBC. It shows the destination's name, type and version
	 * and lets the user pick an existing table, optionally within a catalog, or name a new table
	 * with optional catalog and owner. run() loads catalogs and tables on the connection's worker
	 * thread and fills the JTable on the event thread.
	 */
	class TablePage extends Page implements ItemListener, Runnable
	{
		private SybRadioButton _useExistingTable;
		private SybRadioButton _createTable;

		private JPanel		_createTablePanel;

		private JTable		_tables;

		private KeySelectionHelper  _ksh;

		private Object		_cookie = null;

		private SybComboBox<String>	_newCatalogCB;
		private SybLabel	_newCatalogLabel;

		private SybComboBox<String>	_owner;
		private SybLabel	_ownerLabel;

		private JTextField				_tableName;

		/**
		 * Non-null while _createTablePanel is disabled; itemStateChanged pairs each disable with
		 * one enable, as FilePage does for its options panel.
		 */
		private Object		_enablingCookie = null;

		private SybLabel	_dbName;
		private SybLabel	_dbType;
		private SybMultiLineLabel _dbVersion;

		/**
		 * Product name read in the last refresh; run() and refreshSchemaList classify the
		 * destination database from it.
		 */
		private String		_dbProductName;

		private SybComboBox<String> 	_catalogsCB = null;
		private SybLabel		_catalogsCBLabel = null;
		/**
		 * Catalog names loaded by run(); null when catalogs are not supported, none are returned,
		 * or the query fails.
		 */
		private Vector<String>		_catalogs = null;
		private String		_currentCatalog = null;
		private JPanel		_catalogPanel;

		/**
		 * Hand-off from refreshTableList to run(), which as a Runnable takes no parameters.
		 */
		private boolean		_refreshCatalogList;

		TablePage()
		{
			super();

			this.add
				(
				 new InstructionLabel
				 (
					_bundle.getISQLString("EW_TABLE_PAGE_INSTRUCTION")
				 ),
				 new GridBagConstraints
				 (
				  0, 0,
				  0, 1,
				  1.0, 0.0,
				  GridBagConstraints.LINE_START,
				  GridBagConstraints.HORIZONTAL,
				  new Insets(0, 0, 10, 0),
				  0, 0
				 )
				);

			//	Add a little panel which displays a little bit of info about the server.
			JPanel databasePanel = new JPanel(new GridBagLayout());
			databasePanel.setOpaque(false);
			databasePanel.add
				(
					new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_LABEL")),
					new GridBagConstraints
					(
						0, 0,
						0, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0
					)
				);
			databasePanel.add
				(
					new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_NAME")),
					new GridBagConstraints
					(
						0, 1,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			_dbName = new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_UNKNOWN"));
			new FontHelper(_dbName);
			databasePanel.add
				(
					_dbName,
					new GridBagConstraints
					(
						1, 1,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			databasePanel.add
				(
					new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_TYPE")),
					new GridBagConstraints
					(
						0, 2,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			_dbType = new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_UNKNOWN"));
			databasePanel.add
				(
					_dbType,
					new GridBagConstraints
					(
						1, 2,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			databasePanel.add
				(
					new SybLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_VERSION")),
					new GridBagConstraints
					(
						0, 3,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			_dbVersion = new SybMultiLineLabel(_bundle.getISQLString("EW_DB_DESCRIPTION_UNKNOWN"));
			databasePanel.add
				(
					_dbVersion,
					new GridBagConstraints
					(
						1, 3,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);


			_useExistingTable =
				new SybRadioButton(_bundle.getISQLString("EW_IN_AN_EXISTING_TABLE"));
			_useExistingTable.setOpaque(false);

			_createTable =
				new SybRadioButton(_bundle.getISQLString("EW_CREATE_A_NEW_TABLE"));
			_createTable.setOpaque(false);

			ButtonGroup bg = new ButtonGroup();
			bg.add(_useExistingTable);
			bg.add(_createTable);

			_catalogsCB = new SybComboBox<String>();
			_catalogsCB.addItemListener(this);
			_catalogsCBLabel = new SybLabel(_bundle.getISQLString("EW_DATABASE_LABEL"));
			_catalogsCBLabel.setLabelFor(_catalogsCB);

			_catalogPanel = new JPanel(new GridBagLayout());
			_catalogPanel.setOpaque(false);
			_catalogPanel.add
				(
					_catalogsCBLabel,
					new GridBagConstraints
					(
						0, 0,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 5),
						0, 0
					)
				);

			_catalogPanel.add
				(
					_catalogsCB,
					new GridBagConstraints
					(
						1, 0,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0, 0
					)
				);

			_tables = new JTable();
			_tables.setDefaultRenderer(Object.class, FontHelper.getTableCellRenderer());
            _ksh = new KeySelectionHelper(_tables);
			_tables.getTableHeader().setReorderingAllowed(false);
			_tables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane tablesScrollPane = new JScrollPane(_tables);
			// Enter in the table list takes the same path as the Export button, including commit
			// and validation.
			_tables.registerKeyboardAction
				(
					new ActionListener()
	                {
						public void actionPerformed(ActionEvent e)
						{
							handleExport();	// same as clicking on Export
						}
					},
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
					JComponent.WHEN_FOCUSED
				);
			tablesScrollPane.setPreferredSize(new Dimension(200, 175));


			_createTablePanel = new JPanel(new GridBagLayout());
			_createTablePanel.setOpaque(false);

			//
			//	The catalog controls are shown only when the destination
			//	database reports a list of catalogs.
			//
			_newCatalogLabel = new SybLabel(_bundle.getISQLString("EW_DATABASE_LABEL"));
			_newCatalogCB = new SybComboBox<String>();
			_newCatalogLabel.setLabelFor(_newCatalogCB);

			_createTablePanel.add
				(
					_newCatalogLabel,
					new GridBagConstraints
					(
						0, 0,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 0, 5, 5),
						0, 0
					)
				);
			_createTablePanel.add
				(
					_newCatalogCB,
					new GridBagConstraints
					(
						1, 0,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 5, 10),
						0, 0
					)
				);

			_ownerLabel = new SybLabel(_bundle.getISQLString("EW_OWNER"));
			_owner = new SybComboBox<String>();
			new FontHelper(_owner);
			_ownerLabel.setLabelFor(_owner);
			_createTablePanel.add
				(
					_ownerLabel,
					new GridBagConstraints
					(
						0, 1,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 0, 5, 5),
						0, 0
					)
				);
			_createTablePanel.add
				(
					_owner,
					new GridBagConstraints
					(
						1, 1,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 5, 10),
						0, 0
					)
				);
			SybLabel nameLabel = new SybLabel(_bundle.getISQLString("EW_TABLE_NAME"));
			_tableName = new JTextField(20);
			new FontHelper(_tableName);
			nameLabel.setLabelFor(_tableName);
			_createTablePanel.add
				(
					nameLabel,
					new GridBagConstraints
					(
						0, 2,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 5),
						0, 0
					)
				);
			_createTablePanel.add
				(
					_tableName,
					new GridBagConstraints
					(
						1, 2,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 10),
						0, 0
					)
				);

			this.add
				(
					databasePanel,
					new GridBagConstraints
					(
						0, 1,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 20, 0),
						0, 0
					)
				);
			this.add
				(
					_useExistingTable,
					new GridBagConstraints
					(
						0, 2,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0, 0
					)
				);
			this.add
				(
					_catalogPanel,
					new GridBagConstraints
					(
						0, 3,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 5, 0),
						0, 0
					)
				);
			this.add
				(
					tablesScrollPane,
					new GridBagConstraints
					(
						0, 4,
						1, 1,
						1.0, 1.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.BOTH,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);
			this.add
				(
					_createTable,
					new GridBagConstraints
					(
						0, 5,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 0, 0, 0),
						0, 0
					)
				);
			this.add
				(
					_createTablePanel,
					new GridBagConstraints
					(
						0, 6,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0),
						0, 0
					)
				);

            // The listeners are added before the default selection, so setSelected fires
            // itemStateChanged, which disables _createTablePanel from the start.
            _useExistingTable.addItemListener(this);
            _createTable.addItemListener(this);
            //
            //	By default, the "use existing table" is selected.
            //
            _useExistingTable.setSelected(true);
		}

		@Override
		void setInitialFocus()
		{
			JComponent componentToFocus = (_useExistingTable.isSelected())?
											_useExistingTable :
											_createTable;
			componentToFocus.requestFocusInWindow();
		}

		@Override
		void refresh()
		{
			// Nothing is read from the database without a destination connection; the focus
			// handling at the end still runs.
			if (_dstConnection != null)
			{
				String dbProductName = null;
				String dbProductVersion = null;
				String dbName = null;

				// Reset before probing so a failing metadata call leaves no values from an earlier
				// connection.
				_dstQuoteString = null;
				_dstSQLNeedsSchema = false;
				_dstSQLNeedsCatalog = false;

				try
				{
					DatabaseMetaData dmd = _dstConnection.getMetaData();
					// Product name and version each have their own try block so one failure does
					// not skip the other; a failure in the capability calls below keeps whatever
					// was read before it.
					try
					{
						dbProductName = dmd.getDatabaseProductName();
					}
					catch (SQLException e) {}
					try
					{
						dbProductVersion = dmd.getDatabaseProductVersion();
					}
					catch (SQLException e) {}
					_dstSQLNeedsSchema = dmd.supportsSchemasInDataManipulation();
					_dstSQLNeedsCatalog = dmd.supportsCatalogsInDataManipulation();
					_dstQuoteString = dmd.getIdentifierQuoteString();
					if ((_dstQuoteString != null) && _dstQuoteString.isEmpty())
					{
						_dstQuoteString = null;
					}
				}
				catch (SQLException e)
				{
					//
					//	Don't report exception here, because error cases will be handled
					//	while attempting to perform the action against the database.
					//
				}

				_dbProductName = dbProductName;	// save product name in instance data

				try
				{
					// The current catalog is shown as the database name; after cutting at a NUL,
					// an empty name counts as no catalog.
					dbName = _dstConnection.getCatalog();
					dbName = ExportWizard.sanitizeString(dbName);
					//
					//	Treat an empty string as "no catalog".
					//
					if ((dbName != null) && dbName.isEmpty())
					{
						dbName = null;
					}
				}
				catch (SQLException e)
				{
					// For databases DatabaseTypes.friendDBMS accepts, a failed getCatalog falls
					// back to "select db_name()"; any error there leaves the name null.
					if (DatabaseTypes.friendDBMS(_dbProductName))
					{
						Statement stmt = null;
						try
						{
							//
							//	Attempt to get the current catalog another way.
							//
							stmt = _dstConnection.createStatement();
							ResultSet rs = stmt.executeQuery("select db_name()");
							if (rs.next())
							{
								dbName = rs.getString(1);
							}
						}
						catch (SQLException e2)
						{
						}
						finally
						{
							if (stmt != null)
							{
								try
								{
									stmt.close();
								}
								catch (SQLException e2) {}
							}
						}
					}
					else
					{
						dbName = null;
					}
				}

				// A label whose value is null keeps its earlier text, which starts as the
				// localized unknown string.
				if (dbName != null)
				{
					_dbName.setText(dbName);
				}
				if (dbProductName != null)
				{
					_dbType.setText(dbProductName);
				}
				if (dbProductVersion != null)
				{
					_dbVersion.setText(dbProductVersion);
				}

				// The table and catalog lists are loaded before the combos are filled, because
				// run() sets _catalogs and _currentCatalog on the worker thread.
				refreshTableList(true);
				if ((_catalogs != null) && (_catalogs.size() > 0))
				{
					_catalogsCB.setModel
						(
							new  DefaultComboBoxModel<String>(_catalogs)
						);
					if (_currentCatalog != null)
					{
						// A change of selection here reaches itemStateChanged, which reloads the
						// table list for the newly selected catalog.
						_catalogsCB.setSelectedItem(_currentCatalog);
					}
					_catalogPanel.setVisible(true);

					_newCatalogCB.setModel
						(
							new  DefaultComboBoxModel<String>(_catalogs)
						);
					if (_currentCatalog != null)
					{
						_newCatalogCB.setSelectedItem(_currentCatalog);
					}
					_newCatalogCB.setVisible(true);
					_newCatalogLabel.setVisible(true);
				}
				else
				{
					// Without catalogs both catalog selectors are hidden, and commit then stores a
					// null catalog because it checks visibility.
					_catalogPanel.setVisible(false);

					_newCatalogCB.setVisible(false);
					_newCatalogLabel.setVisible(false);
				}
			}

			//
			//	Restore UI from persistent data model
			//
			if (_createDestinationTable)
			{
				_tableName.requestFocusInWindow();
			}
			else
			{
				_tables.requestFocusInWindow();
			}
			return;
		}

		/**
		 * Fills the owner combo from getSchemas, limited to the catalog selected for the new table
		 * when that combo is visible, and preselects the schema whose name equals the connection's
		 * user name.
		 */
		private void refreshSchemaList()
		{
			ResultSet rs = null;
			int selectIndex = -1;
			Vector<String> schemas = new Vector<String>();

			//
			//	Only list schemas of the catalog selected for the new table.
			//
			String currentCatalog = null;
			if (_newCatalogCB.isVisible())
			{
				Object cat = _newCatalogCB.getSelectedItem();
				if (cat != null)
				{
					currentCatalog = cat.toString();
				}
			}

			try
			{
				String userName;
				DatabaseMetaData dmd = _dstConnection.getMetaData();
				int kindOfDatabase = DatabaseTypes.kindOf(_dbProductName);

				try
				{
					//
					//	Not every driver supports this.
					//
					userName = dmd.getUserName();
				}
				catch (SQLException ignored)
				{
					userName = null;
			 	}

				rs = dmd.getSchemas();

				while (rs.next())	// for all schemas
				{
					try
					{
						// Column 2 of getSchemas is TABLE_CATALOG; a row whose catalog is null, or
						// any row when no catalog is chosen, is kept.
						String cat = rs.getString(2);
						if ((cat != null) && (currentCatalog != null))
						{
							if (!cat.equals(currentCatalog))
							{
								continue;	// skip to next row in schema result set
							}
						}
					}
					catch (SQLException e)
					{
						//	do nothing here, benign
					}
					String name = rs.getString(1);
					// For friendDBMS destinations, names starting with "SYS_" or ending with
					// "_ROLE" are skipped.
					if
						(
							//	system schemas and roles of friend DBMSs
							(DatabaseTypes.friendDBMS(kindOfDatabase) &&
							 (name.startsWith("SYS_") ||
							 name.endsWith("_ROLE")))
						)
					{
						continue;	// skip to next row in schema result set
					}
					// Repeated schema names are dropped only for DatabaseTypes.ASE; other
					// databases list every row.
					if
						(
							(kindOfDatabase == DatabaseTypes.ASE) &&
							(schemas.contains(name))
						)
					{
						continue;	// skip duplicate schema names
					}
					schemas.add(name);
					if (userName != null)
					{
						if (userName.equals(name))
						{
							// If the user name matches several rows, the last match wins; for
							// example with schemas [app, u1] and user u1, index 1 is preselected.
							selectIndex = schemas.size() - 1;
						}
					}
				}
			}
			catch (SQLException e1)
			{
				//	benign; do nothing
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (SQLException e2) {}
					rs = null;
				}
			}

			// Rows read before an exception still fill the combo; an empty list leaves nothing
			// selected.
			_owner.setModel(new  DefaultComboBoxModel<String>(schemas));

			if (selectIndex != -1)
			{
				_owner.setSelectedIndex(selectIndex); // preselect the current user
			}
		}

		private void refreshTableList(boolean refreshCatalogList)
		{
			//
			//	Perform the table list refresh in another thread,
			//	and block until it is finished.
			//
			Window parentWindow = SwingUtilities.getWindowAncestor(this);
			// The whole dialog is disabled and shows a wait cursor during the load; the finally
			// block restores both even when the worker call throws.
			Object cookie = DialogUtils.disableControls(parentWindow);
			parentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try
			{
				_refreshCatalogList = refreshCatalogList;
				// run() posts the JTable update with invokeLater, so the visible table changes
				// only after this method, which runs on the event thread, has returned.
				_connection.executeOnWorkerThread(this, true);
			}
			catch (Exception e)
			{
				// Runtime exceptions propagate to the caller, while checked ones become an error
				// dialog.
				if (e instanceof RuntimeException)
				{
					//	Re-throw runtime exceptions.
					throw (RuntimeException) e;
				}
				else
				{
					SybOptionPane.showMessageDialog
						(this,
						 ISQLResource.getFormattedString
						 (
							GeneralResources.getName(),
							"EW_COULD_NOT_GET_TABLE_LIST",
							e.getLocalizedMessage()
						 ),
						 getTitle(),
						 SybOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			finally
			{
				DialogUtils.enableControls(cookie);
				parentWindow.setCursor(Cursor.getDefaultCursor());
			}

			return;
		}

		@Override
		void commit()
		{
			//
			//	Save UI info to persistent data model
			//
			_createDestinationTable = _createTable.isSelected();
			if (_createDestinationTable)
			{
				String catalog = null;
				if (_newCatalogCB.isVisible())
				{
					// The catalog is read only while its combo is visible, that is, when the
					// destination reported catalogs.
					catalog = _newCatalogCB.getSelectedItem().toString();
				}
				_dstTableCatalog = catalog;

				String owner;
				if (_owner.isVisible())
				{
					owner = _owner.getSelectedItem().toString();
					// An empty owner is stored as null, so no owner part is written into the
					// generated statement.
					if (owner.isEmpty())
					{
						owner = null;
					}

				}
				else
				{
					owner = null;
				}
				_dstTableOwner = owner;

				String name = _tableName.getText().trim();

				_dstTableName = name;
			}
			else
			{
				// getSelectedRow returns a view index and JTable.getValueAt takes view indexes, so
				// the sorted view yields the matching row; column 0 holds the table name and
				// column 1 the owner.
				int rSel = _tables.getSelectedRow();
				if (rSel != -1)
				{
					String catalog = null;
					if (_catalogPanel.isVisible())
					{
						catalog = _catalogsCB.
										getSelectedItem().toString();
					}
					_dstTableCatalog = catalog;

					Object ownerObj = _tables.getValueAt(rSel, 1);
					String owner;
					if (ownerObj == null)
					{
						owner = null;
					}
					else
					{
						owner = ownerObj.toString();
					}
					_dstTableOwner = owner;

					String name = _tables.getValueAt(rSel, 0).toString();
					_dstTableName = name;
				}
				else
				{
					// With no selection all three parts are cleared, and validatePage then asks
					// the user to select a table.
					_dstTableCatalog = null;
					_dstTableOwner = null;
					_dstTableName = null;
				}				
			}
		}

		@Override
		boolean validatePage()
		{
			if (_createDestinationTable)
			{
				//	Validation for creating a new table goes here.
				if ((_dstTableName == null) || (_dstTableName.length() == 0))
				{
					SybOptionPane.showMessageDialog
						(this,
						 _bundle.getISQLString("EW_MISSING_TABLE_NAME"),
						 getTitle(),
						 SybOptionPane.ERROR_MESSAGE);
					_tableName.requestFocusInWindow();
					return false;
				}
				// Compares only against the listed tables, which leave out views and system tables
				// filtered in run(); the owner must match exactly, with two nulls counting as
				// equal, and the catalog is not compared.
				if ((_dstTables != null) && (_dstTableName != null))
				{
					for (int i = 0;i < _dstTables.size();i++)
					{
						TableInfo table =
							_dstTables.get(i);
						if (_dstTableName.equals(table.tableName))
						{
							//	Approximate check for table name.
							if
								(
									((_dstTableOwner == null) && (table.owner == null)) ||
									((_dstTableOwner != null) && _dstTableOwner.equals(table.owner))
								)
							{
								SybOptionPane.showMessageDialog
									(this,
									 ISQLResource.getFormattedString
										(GeneralResources.getName(),
										 "EW_TABLE_ALREADY_EXISTS",
										 _dstTableName),
									 getTitle(),
									 SybOptionPane.ERROR_MESSAGE);
								_tableName.requestFocusInWindow();
								return false;
							}

						}
					}
				}

				// Column names of _resultSets[0] must be unique for the new table; the check is
				// case-sensitive, so "ID" and "id" both pass.
				HashSet<String> names = new HashSet<String>();
				for (int i = 0;i < _resultSets[0].getColumnCount();i++) // just use first
				{
					//
					//	The new table needs unique column names.
					//
					String name = _resultSets[0].getColumnName(i);
					if (names.contains(name))
					{
						String message = ISQLResource.getFormattedString
										 (
											GeneralResources.getName(),
											"EW_CANT_CREATE_TABLE_DUP_COLUMNS",
											name
										 );
						SybOptionPane.showMessageDialog
							(
								this,
								message,
								getTitle(),
								SybOptionPane.ERROR_MESSAGE
							);
						return false;
					}
					names.add(name);
				}
			}
			else
			{
				//	Validation for using an existing table goes here.
				if ((_dstTableName == null) || (_dstTableName.length() == 0))
				{
					SybOptionPane.showMessageDialog
						(this,
						 _bundle.getISQLString("EW_SELECT_A_TABLE"),
						 getTitle(),
						 SybOptionPane.ERROR_MESSAGE);
					_tables.requestFocusInWindow();
					return false;
				}
			}
			return true;
		}

		@Override
		String getPreviousPageID()
		{
			return DSN_PAGE;
		}

		@Override
		String getNextPageID() { return null; }

		@Override
		void destroy()
		{
			_ksh.destroy();
			_ksh = null;

			_catalogsCB.removeItemListener(this);
			_catalogsCB = null;
			_catalogPanel = null;
			_tables = null;
			_owner = null;
			_ownerLabel = null;
			_tableName = null;
			_useExistingTable.removeItemListener(this);
			_useExistingTable = null;
			_createTable.removeItemListener(this);
			_createTable = null;
			_dbVersion = null;
			_dbType = null;
			_dbName = null;
		}

		public void itemStateChanged(ItemEvent e)
		{
			// A catalog change reloads only the table list, since refreshTableList(false) keeps
			// the current catalog list. Radio changes enable the existing-table controls and
			// disable _createTablePanel, or the reverse.
			if (e.getSource() == _catalogsCB)
			{
				_currentCatalog = _catalogsCB.getSelectedItem().toString();
				refreshTableList(false);
			}
			else
			{
				if (_useExistingTable.isSelected())
				{
					_catalogsCB.setEnabled(true);
					_catalogsCBLabel.setEnabled(true);
					_tables.setEnabled(true);
					if (_enablingCookie == null)
					{
						_enablingCookie = DialogUtils.disableControls(_createTablePanel);
					}
				}
				else
				{
					_catalogsCB.setEnabled(false);
					_catalogsCBLabel.setEnabled(false);
					_tables.setEnabled(false);
					if (_enablingCookie != null)
					{
						DialogUtils.enableControls(_enablingCookie);
						_enablingCookie = null;
					}
				}
			}
		}

		//
		//	Runs on the worker thread to load the catalog and table lists,
		//	then updates the table list on the event thread.
		//
		public void run()
		{
			ResultSet rs = null;
			try
			{
				DatabaseMetaData dmd = _dstConnection.getMetaData();
				//
				//	Get the list of catalogs only if the DBMS supports
				//	catalogs in data manipulation statements and the
				//	catalog list was asked for.
				//
				if (_dstSQLNeedsCatalog && _refreshCatalogList)
				{
					_catalogs = new Vector<String>();
					try
					{
						rs = dmd.getCatalogs();
						while (rs.next())
						{
							String catalog = rs.getString(1);
							if ((catalog != null) && (! catalog.isEmpty()))
							{
								_catalogs.add(catalog);
							}
						}
						// An empty catalog list is stored as null so refresh hides the catalog
						// controls; otherwise the connection's current catalog, cut at any NUL,
						// becomes the default selection.
						if (_catalogs.size() != 0)
						{
							_currentCatalog = _dstConnection.getCatalog();
							_currentCatalog = ExportWizard.sanitizeString(_currentCatalog);
						}
						else
						{
							_catalogs = null;	// none
							_currentCatalog = null;
						}
					}
					catch (SQLException se)
					{
						//	Benign case:	Catalogs aren't supported.
						_catalogs = null;
						_currentCatalog = null;
					}
					finally
					{
						if (rs != null)
						{
							try
							{
								rs.close();
							}
							catch (SQLException ee) {}
							rs = null;
						}
					}
				}

				// For DatabaseTypes.SQL_ANYWHERE tables are listed with no catalog filter; other
				// databases pass _currentCatalog, where null also means no filter under JDBC
				// getTables.
				int ourDBMS = DatabaseTypes.kindOf(_dbProductName);
				String currentCatalog =
					(ourDBMS == DatabaseTypes.SQL_ANYWHERE) ? null : _currentCatalog;

				_dstTables = new ArrayList<TableInfo>();

				rs = dmd.getTables(currentCatalog, null, "%", null);

				while (rs.next())	// for all tables
				{
					// getTables columns 2, 3 and 4 are TABLE_SCHEM, TABLE_NAME and TABLE_TYPE.
					String schemaName = rs.getString(2);
					String tableName  = rs.getString(3);
					String tableType = rs.getString(4);
					// Skips any type containing "system" or "view" and schema "sys", and for
					// SQL_ANYWHERE also schema "dbo" and types "text", "local temporary" and
					// "partition"; e.g. a "SYSTEM TABLE" row is dropped and a "TABLE" row in
					// schema "app" is kept.
					if (
							(tableType.toLowerCase().contains("system")) ||
							(schemaName != null &&
							 schemaName.toLowerCase().equals("sys")) ||
							(tableType.toLowerCase().contains("view")) ||
							(
								(ourDBMS == DatabaseTypes.SQL_ANYWHERE) &&
								(
									(schemaName != null &&
									 schemaName.equalsIgnoreCase("dbo")) ||
									(tableType.toLowerCase().equals("text")) ||
									(tableType.toLowerCase().equals("local temporary")) ||
									(tableType.toLowerCase().equals("partition"))
								)
							)
						)
					{
						continue;	// do not add table
					}
					_dstTables.add(new TableInfo(schemaName, tableName, tableType));
				}
				rs.close();
				rs = null;
			}
			catch (SQLException se)
			{
				//	Do not display DB errors.  Simply display nothing.
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (SQLException ee) {}
					rs = null;
				}
			}
			// The Swing updates are posted to the event thread, since this method runs on the
			// worker thread.
			SwingUtilities.invokeLater
				(
					new Runnable()
					{
						public void run()
						{
							int row = 0;
							// Rows are built in _dstTables order, so model row i matches
							// _dstTables.get(i).
							Object[][] data = new Object[_dstTables.size()][2];
							for (Iterator<TableInfo> it = _dstTables.iterator();it.hasNext();row++)
							{
								TableInfo table = it.next();
								data[row][0] = table.tableName;
								data[row][1] = table.owner;
							}
							Object[] columnHeadings =
							{
								_bundle.getISQLString("EW_TABLE_NAME_COLUMN_HEADING"),
								_bundle.getISQLString("EW_TABLE_OWNER_COLUMN_HEADING")
							};
							_tables.setModel(new MyTableModel(data, columnHeadings));

							// Sorted by name and then owner, both ascending; the model keeps the
							// unsorted order, so the saved table is found by model index and
							// converted to a view index.
							TableRowSorter<TableModel> sorter =
								new TableRowSorter<TableModel>(_tables.getModel());
							List<RowSorter.SortKey> sortKeys =
								new ArrayList<RowSorter.SortKey>();
							sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
							sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
							sorter.setSortKeys(sortKeys);
							_tables.setRowSorter(sorter);

							// Reselects the previously committed table by name (first match, owner
							// ignored) and scrolls it into view; if nothing was selected, the
							// first row in view order is selected.
							if ((_dstTableName != null) && (_dstTableName.length() != 0))
							{
								for (int i = 0;i < data.length;i++)
								{
									if (data[i][0].equals(_dstTableName))
									{
										int vi = _tables.convertRowIndexToView(i);
										_tables.setRowSelectionInterval(vi, vi);
										Rectangle r = _tables.getCellRect(vi, 0, true);
										_tables.scrollRectToVisible(r);
										break;
									}
								}
							}

							if ((_tables.getSelectedRow() == -1) && (_tables.getRowCount() > 0))
							{
								_tables.setRowSelectionInterval(0, 0);
							}

							// Owner controls appear only when the destination supports schemas in
							// data manipulation, and the schema list is loaded only then.
							_owner.setVisible(_dstSQLNeedsSchema);
							_ownerLabel.setVisible(_dstSQLNeedsSchema);
							if (_dstSQLNeedsSchema)
							{
								refreshSchemaList(); // populate the owner combo box
							}
						}
					}
				);
		}
	}

	/**
	 * Table model in which every cell is read-only.
	 */
	static class MyTableModel extends DefaultTableModel
	{
		MyTableModel(Object [][] data, Object [] columnNames)
		{
			super(data, columnNames);
		}
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	}

	/**
	 * One row of the destination table list; owner holds the schema column, which may be null.
	 */
	static class TableInfo
	{
		String owner;
		String tableName;
		String type;

		TableInfo(String owner, String tableName, String type)
		{
			this.owner = owner;
			this.tableName = tableName;
			this.type = type;
		}
	}

	/**
	 * Final page: refresh() runs the export, routing the connection's IO through MyIOFilter
	 * meanwhile so messages appear in the text area, then reports success, abort or failure with a
	 * coloured banner and icon.
	 */
	class StatusPage extends Page
	{
		private InstructionLabel _iLabel;
		private JProgressBar _progressBar;
		private SybLabel	_text;
		private JTextArea	_messages;
		private GradientPanel	_gradientPanel;

		/**
		 * Collects messages and progress text under its own lock from any thread, and schedules
		 * itself with invokeLater to copy them into the Swing controls.
		 */
		class MyIOFilter extends IOFilter implements Runnable
		{
			private Vector<String>	_messages;
			private String		_progress;

			MyIOFilter(IO io)
			{
				super(io);
				_messages = new Vector<String>();
			}

			/**
			 * Each call queues the message and schedules a run; one run may drain several
			 * messages, and later runs then find the queue empty.
			 */
			public synchronized void writeln(String msg, int msgType)
			{
				_messages.add(msg);
				SwingUtilities.invokeLater(this);	// schedule event
			}


			public synchronized void showProgress(String message, int type)
			{
				_progress = message;
				SwingUtilities.invokeLater(this);	// schedule event
			}

			/**
			 * Runs on the event thread and shares the lock with the writers, so no message is lost
			 * between the size check and the removal. Progress text replaces the label, queued
			 * messages are appended in arrival order, and the caret moves to the end to show the
			 * newest line.
			 */
			public synchronized void run()
			{
				if (_progress != null)
				{
					_text.setText(_progress);
					_progress = null;
				}
				while (_messages.size() > 0)
				{
					String msg = _messages.get(0);
					_messages.remove(0);
					StatusPage.this._messages.append(msg);
					StatusPage.this._messages.append("\n");
				}
				StatusPage.this._messages.setCaretPosition(StatusPage.this._messages.getText().length());
			}
		}

		StatusPage()
		{
			super();

			_iLabel = new InstructionLabel
						 (
							_bundle.getISQLString("EW_STATUS_PAGE_INSTRUCTION")
						 );

			_gradientPanel = new GradientPanel(new GridBagLayout());
			_gradientPanel.setGradientColor(Color.blue);
			_gradientPanel.add
				(
					_iLabel,
					new GridBagConstraints
					(
						0, 0,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 10, 10),
						0, 0
					)
				);
			this.add
				(
					_gradientPanel,
					new GridBagConstraints
					(
						0, 0,
						0, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 10, 0),
						0, 0
					)
				);

			_text = new SybLabel();
			new FontHelper(_text);
			// The minimum width is measured from forty "M" characters and the text is then
			// blanked, so changing progress text never shrinks the label below that width.
			_text.setText("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
			Dimension textSize = _text.getPreferredSize();
			_text.setMinimumSize(textSize);
			_text.setText(" ");

			this.add
				(
					_text,
					new GridBagConstraints
					(
						0, 1,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 30, 5, 30),
						0, 0
					)
				);

			_progressBar = new JProgressBar();
				// Indeterminate while the export runs; refresh switches it to a full determinate
				// bar afterwards.
				_progressBar.setIndeterminate(true);
			this.add
				(
					_progressBar,
					new GridBagConstraints
					(
						0, 2,
						1, 1,
						1.0, 0.0,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 30, 0, 30),
						0, 0
					)
				);

			_messages = new JTextArea();
			_messages.setLineWrap(true);
			_messages.setWrapStyleWord(true);
			_messages.setEditable(false);
			_messages.setFont(_text.getFont());
			new FontHelper(_messages);
            this.add(new JScrollPane(_messages),
					 new GridBagConstraints
					 (
					  0, 3,
					  1, 1,
					  1.0, 1.0,
					  GridBagConstraints.LINE_START,
					  GridBagConstraints.BOTH,
					  new Insets(10, 30, 0, 30),
					  0, 0
					 )
					);
                
		}

		@Override
		void setInitialFocus()
		{
			_messages.requestFocusInWindow();
		}

		@Override
		void refresh()
		{
			//	Clear out the messages upon any refresh.
			_messages.setText("");

			IOFilter statusIO;
			{
				// The connection's IO is swapped before the export and restored afterwards with
				// getOriginalIO.
				statusIO = new MyIOFilter(isql.getIO(_connection));
				isql.setIO(_connection, statusIO);
			}
			//
			//	Add the equivalent OUTPUT statement to the history.
			//

			addEquivalentSQLToHistory();

			Vector<String> outputMessages = new Vector<String>();
			boolean success;

			if (_format == InputOutputOptions.FORMAT_ODBC)
			{
				// FORMAT_ODBC passes the cleartext connection parameters to the exporter; the
				// masked version goes only into the history text.
				success = ODBCExporter.export
							(
								_connection,
								_dstPlugin,
								_dstConnectionParameters,	// where to connect to
                                _dstTableCatalog,
								_dstTableOwner,
								_dstTableName,				// where to put data
								_createDestinationTable,	// output into new table
								outputMessages
							);
			}
            else if (_format == InputOutputOptions.FORMAT_EXCEL)
            {
                InputOutputOptions options = createOptions();
                // For FORMAT_EXCEL, a file name that isExcelFile accepts goes through ODBCExporter
                // with the connection string and worksheet from the options and always creates a
                // new table; other names go through OutputStatement.
                if (InputOutputOptions.isExcelFile(_dstFileName))
                {
                    //	Excel workbooks are written through ODBCExporter.
                    success = ODBCExporter.export
                                (
                                    _connection,
                                    null,
                                    options.getConnectionString(),	// where to connect to
                                    null,
                                    null,
                                    options.getExcelWorksheet(),      // where to put data
                                    true,                             // output into new table
                                    outputMessages
                                );
                }
                else
                {
                    success = OutputStatement.execute
                        (
                            _connection,
                            options,
                            outputMessages
                         );
                }
            }
            else
            {
                InputOutputOptions options = createOptions();

                success = OutputStatement.execute
					(
						_connection,
						options,
						outputMessages
					 );
			}

			isql.setIO(_connection, statusIO.getOriginalIO());

			_progressBar.setIndeterminate(false);
			// The bar is filled to its maximum to mark the end of the run, whatever the outcome.
			_progressBar.setValue(_progressBar.getMaximum());

			//
			//	Ship out accumulated message to the actual dialog.
			//
			for (int i = 0;i < outputMessages.size();i++)
			{
				// The exporter's messages are written after the IO was restored, through statusIO
				// itself, so they still reach the text area.
				statusIO.writeln
					(
						outputMessages.get(i),
						2
					 );
			}

			//
			//	On failure only, re-enable all the buttons that were previously
			//	shoved into a disabled state ahead of the export.
			//
			if (!success)
			{
				_back.setEnabled(true);
				_cancel.setEnabled(true);
			}
			else
			{
	            //
    	        //  Update the MRU's on success.
				//
				Component[] pages = this.getParent().getComponents();
				for (int i = 0; i < pages.length; ++i) {
					Page page = (Page)pages[i];
					page.updateMRULists();
				}
			}

			if (success)
			{
				// A successful run with _aborted set is reported in orange as aborted; a failed
				// run is red whether or not Abort was pressed.
				if (!_aborted)
				{
					_gradientPanel.setGradientColor(Color.green);
					_iLabel.setText
						(_bundle.getISQLString("EW_EXPORT_COMPLETED"));
					_iLabel.setIcon(ImageUtils.getOKIcon(24));
				}
				else
				{
					_gradientPanel.setGradientColor(Color.orange.darker());
					_iLabel.setText
						(_bundle.getISQLString("EW_EXPORT_ABORTED"));
					_iLabel.setIcon(ImageUtils.getWarningIcon(24));
				}
			}
			else
			{
				_gradientPanel.setGradientColor(Color.red);
				_iLabel.setText
					(_bundle.getISQLString("EW_EXPORT_FAILED"));
				_iLabel.setIcon(ImageUtils.getErrorIcon(24));
			}
			_iLabel.setIconTextGap(10);
		}

		/**
		 * Builds InputOutputOptions from the committed fields: text options apply only to
		 * FORMAT_TEXT and worksheet and encoding only to FORMAT_EXCEL, while fixed, HTML and XML
		 * get just the format, the file name and the cached-data flag.
		 */
		private InputOutputOptions createOptions()
		{
			InputOutputOptions options = new InputOutputOptions(_connection);
			options.setFormat(_format);
            options.outputOnlyCachedData = _outputOnlyCachedData;
			options.setFileName(_dstFileName);
			if (_format == InputOutputOptions.FORMAT_TEXT)
			{
				if (_dstEscapeCharacter != null)
				{
					options.setEscapes(true);
					options.setEscapeCharacter(_dstEscapeCharacter.charAt(0));
				}
				else
				{
					options.setEscapes(false);
				}

				if (_dstDelimiter != null)
				{
					options.setDelimiter(_dstDelimiter);
				}

				if (_dstEncoding != null)
				{
					options.setEncoding(_dstEncoding);
				}

				options.setIncludeHeader(_dstIncludeColumnNames);
			}
            else if (_format == InputOutputOptions.FORMAT_EXCEL)
            {
                if (_dstWorksheet != null) {
					options.setExcelWorksheet(_dstWorksheet);
				}
                if (_dstEncoding != null) {
                    options.setEncoding(_dstEncoding);
                }
                // Passes the text after the last dot, e.g. "book.xlsb" passes "xlsb"; a name
                // without a dot would pass the whole name, since lastIndexOf returns -1.
                options.setOptionsForExcel(
                        _dstFileName.substring(_dstFileName.lastIndexOf(".")+1),
                        InputOutputOptions.Operation.FOR_EXPORT);
            }
			return options;
		}

		/**
		 * Builds a localized comment line plus an OUTPUT statement matching the chosen options and
		 * adds it to the current history view of the enclosing ParentFrame.
		 */
		private void addEquivalentSQLToHistory()
		{
			StringBuilder sb = new StringBuilder();
			sb.append(_bundle.getISQLString("EW_GENERATED_SQL_COMMENT"));
			sb.append("output ");
			if (_format == InputOutputOptions.FORMAT_ODBC)
			{
				// For example with quote string ", owner "app", table "t1" and a new table this
				// yields: output using '...' into "app"."t1" create table on; the masked
				// parameters pass through ParserUtils.escapeApostrophes.
				sb.append("using '");
				if (_secureDstConnectionParameters != null)
				{
					sb.append
					(
						ParserUtils.escapeApostrophes
						(
							_secureDstConnectionParameters
						)
					);
				}
				sb.append("' into ");
				if (_dstTableCatalog != null)
				{
					//
					//	Catalog first
					//
					if (_dstQuoteString != null)
					{
						sb.append(_dstQuoteString);
					}
					sb.append(_dstTableCatalog);
					if (_dstQuoteString != null)
					{
						sb.append(_dstQuoteString);
					}
					sb.append('.');
				}
				if (_dstTableOwner != null)
				{
					//
					//	Owner next
					//
					if (_dstQuoteString != null)
					{
						sb.append(_dstQuoteString);
					}
					sb.append(_dstTableOwner);
					if (_dstQuoteString != null)
					{
						sb.append(_dstQuoteString);
					}
					sb.append('.');
				}
				//
				//	Table name last
				//
				if (_dstQuoteString != null)
				{
					sb.append(_dstQuoteString);
				}
				sb.append(_dstTableName);
				if (_dstQuoteString != null)
				{
					sb.append(_dstQuoteString);
				}
				sb.append(" create table ");
				if (_createDestinationTable)
				{
					sb.append("on");
				}
				else
				{
					sb.append("off");
				}
			}
            else if (_format == InputOutputOptions.FORMAT_EXCEL)
            {
                sb.append("to '");
                sb.append(ParserUtils.escapeFileName(_dstFileName));
                sb.append("' format excel");
                // A non-null worksheet marks the workbook subformat; otherwise the encoding clause
                // is written instead.
                if (_dstWorksheet != null) {
                    sb.append(" worksheet '");
                    sb.append(_dstWorksheet);
                    sb.append('\'');
                } else {
                    sb.append(" encoding '");
                    sb.append(_dstEncoding);
                    sb.append('\'');
                }
            }
			else
			{
				sb.append("to '");
				sb.append(ParserUtils.escapeFileName(_dstFileName));
				sb.append("' ");

				if (_format == InputOutputOptions.FORMAT_TEXT)
				{
					sb.append("format text");
					// For example escape "\", delimiter "," and column names on give: format text
					// escapes on escape character '\' delimited by ',' with column names.
					if (_dstEscapeCharacter != null)
					{
						sb.append(" escapes on escape character '");
						sb.append(_dstEscapeCharacter.charAt(0));
						sb.append("'");
					}
					else
					{
						sb.append(" escapes off");
					}
					if (_dstDelimiter != null)
					{
						sb.append(" delimited by '");
						sb.append(_dstDelimiter);
						sb.append("'");
					}
					if (_dstEncoding != null)
					{
						sb.append(" encoding '");
						sb.append(_dstEncoding);
						sb.append("'");
					}
					if (_dstIncludeColumnNames)
					{
						sb.append(" with column names");
					}
				}
				else if (_format == InputOutputOptions.FORMAT_FIXED)
				{
					sb.append("format fixed");
				}
				else if (_format == InputOutputOptions.FORMAT_HTML)
				{
					sb.append("format html");
				}
				else if (_format == InputOutputOptions.FORMAT_XML)
				{
					sb.append("format xml");
				}
			}
			String message = sb.toString();

			// The history view belongs to the ParentFrame that is an ancestor of this dialog.
			Component c = (ParentFrame)
					SwingUtilities.getAncestorOfClass
				 	(
						ParentFrame.class,
						this
					);
			((ParentFrame) c).
				getCurrentHistoryView().add
				(
					new HistoryItem(_connection, message)
				);
		}

        @Override
		void commit()
		{
		}

        @Override
		boolean validatePage()
		{
			return true;
		}

		/**
		 * Reached through Back after a failed export re-enabled it; returns the page that led here
		 * for the current _format.
		 */
		@Override
		String getPreviousPageID()
		{
			if (_format == InputOutputOptions.FORMAT_ODBC)
			{
				return TABLE_PAGE;
			}
			else if (_format == InputOutputOptions.FORMAT_EXCEL)
			{
				return EXCEL_PAGE;
			}
			else
			{
				return FILE_PAGE;
			}
		}

		@Override
		String getNextPageID() { return null; }

		@Override
		void destroy()
		{
			_iLabel = null;
			_progressBar = null;
			_text = null;
			_messages = null;
		}

		void setFocusToMessageList()
		{
			_messages.requestFocusInWindow();
		}
	}

	/**
	 * Panel painted with a horizontal gradient from a tint at the left edge to the background
	 * colour at the right edge.
	 */
	static class GradientPanel extends JPanel
	{
		private Color _color;

		GradientPanel(LayoutManager layout)
		{
			super(layout);
			init();
		}

		GradientPanel()
		{
			init();
		}

		private void init()
		{
			this.setOpaque(true);
			this.setBackground(SystemColor.window);
			_color = this.getBackground();
			this.setBorder(BorderFactory.createLineBorder(SystemColor.controlShadow));
		}

		/**
		 * The tint moves one-eighth of the way from the background to the given colour in each
		 * channel, clamped to 0..255. With a white background and Color.blue, red and green change
		 * by (0-255)/8 = -31 to 224 and blue stays 255, giving (224,224,255).
		 */
		void setGradientColor(Color top)
		{
			int t = top.getRGB();
			int tr = (t & 0x00ff0000) >>> 16;
			int tg = (t & 0x0000ff00) >>> 8;
			int tb = (t & 0x000000ff);
			int b = this.getBackground().getRGB();
			int br = (b & 0x00ff0000) >>> 16;
			int bg = (b & 0x0000ff00) >>> 8;
			int bb = (b & 0x000000ff);
			int steps = 8;

			int dr = (tr - br) / steps;
			int newR = 0;
			if (dr > 0)
			{
				newR = Math.min(0xff, br + dr);
			}
			else
			{
				newR = Math.max(0x00, br + dr);
			}

			int dg = (tg - bg) / steps;
			int newG = 0;
			if (dg > 0)
			{
				newG = Math.min(0xff, bg + dg);
			}
			else
			{
				newG = Math.max(0x00, bg + dg);
			}

			int db = (tb - bb) / steps;
			int newB = 0;
			if (db > 0)
			{
				newB = Math.min(0xff, bb + db);
			}
			else
			{
				newB = Math.max(0x00, bb + db);
			}
			_color = new Color(newR, newG, newB);
			this.repaint();
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			int w = this.getWidth();
			int h = this.getHeight();

			// Paints on a copy of the Graphics so the paint change does not leak into other
			// painting; the copy is disposed at the end.
			Graphics2D g2 = (Graphics2D) g.create();

			Color background = this.getBackground();
			GradientPaint paint =
				new GradientPaint
					(
						0f, 0f, _color,
						(float) w, 0f, background
					);
			// A solid background fill comes first, and the gradient is drawn over it across the
			// full width.
			g2.setColor(background);
			g2.fillRect(0, 0, w, h);
			g2.setPaint(paint);
			g2.fillRect(0, 0, w, h);
			g2.dispose();
		}
	}

	/**
	 * Heading label drawn bold at 1.25 times the inherited font size, so a 12 point font becomes
	 * 15 point.
	 */
	static class InstructionLabel extends SybLabel
	{
		InstructionLabel(String text)
		{
			super(text);
			Font font = this.getFont();
			this.setFont
				(
					font.deriveFont
					(
						Font.BOLD, 1.25f * font.getSize2D()
					)
				);
			if (! Platform.isMacOS())
			{
				//
				//	Keep the default label color on Mac OS.
				//
				this.setForeground(SystemColor.textHighlight);
			}
		}
	}

}
