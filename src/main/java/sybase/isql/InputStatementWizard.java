/*
 * A modal Swing wizard gathers the settings of a data import and then runs the import through
 * InputStatement. Its pages are cards in one CardLayout, and they share the wizard's fields as a
 * data model. Next and Back first call the shown page's commit, which copies its controls into
 * those fields. Next also calls validatePage before asking the page for the next page's ID, so the
 * route depends on the chosen source: text file, then text options, then table; Excel, then table;
 * or database logon, then source table, then table. On Import the status page turns the fields
 * into InputOutputOptions, records an equivalent INPUT statement in the history, and runs the
 * import with the connection's output shown on the page.
 */
package sybase.isql;

import com.sybase.asa.logon.LogonSource;
import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.ImageUtils;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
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
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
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
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The import wizard (Data > Import): asks where the data is (a text file, an
 * Excel file or a table of a database), how a text file is laid out (with a
 * preview of its rows), and which table gets the rows (an existing one or a
 * new one); then runs the INPUT statement and adds it to the history.
 */
class InputStatementWizard extends JDialog implements ActionListener
{
	/**
	 * Card names for the shared button slot. showPage and handleImport switch between them, so
	 * only one of Next, Import, Abort or Close is visible at a time.
	 */
	private static final String SHOW_NEXT_BUTTON		= "Next";
	private static final String SHOW_IMPORT_BUTTON		= "Import";
	private static final String SHOW_ABORT_BUTTON		= "Abort";
	private static final String SHOW_CLOSE_BUTTON		= "Close";

	/**
	 * Card names of the pages in _pagePanel. Each page's getPreviousPageID and getNextPageID
	 * returns one of these, or null when there is no such page.
	 */
	private static final String SOURCE_PAGE				= "SOURCE_PAGE";
	private static final String TEXT_FILE_PAGE			= "TEXT_FILE_PAGE";
	private static final String EXCEL_PAGE				= "EXCEL_PAGE";
	private static final String DSN_PAGE				= "DSN_PAGE";
	private static final String SRC_TABLE_PAGE			= "SRC_TABLE_PAGE";
	private static final String TEXT_OPTIONS_PAGE		= "TEXT_OPTIONS_PAGE";
	private static final String TABLE_PAGE				= "TABLE_PAGE";
	private static final String STATUS_PAGE				= "STATUS_PAGE";

	/**
	 * Values of _source. SourcePage.commit sets it, the later pages read it to choose the route,
	 * and StatusPage reads it to choose the import format and the form of the history statement.
	 */
	private static final int SOURCE_TEXT				= 0;
	private static final int SOURCE_EXCEL				= 1;
	private static final int SOURCE_DATABASE			= 2;

	/**
	 * Number of lines read for the text preview and for guessing fixed-width breaks. It is also
	 * the row count passed when the preview's columns are sized.
	 */
	private static final int PREVIEW_ROWS				= 50;

	/**
	 * The list of the kinds of database the plug-ins connect to (their logon
	 * sources), shown by name.
	 */
	static class DBTypeComboBox extends SybComboBox<LogonSource>
	{
		/**
		 * The renderer shows each source's display name instead of the object's toString. Values
		 * that are not LogonSource keep the default text.
		 */
		DBTypeComboBox(LogonSource[] sources)
		{
			super(sources);
			setRenderer(new DefaultListCellRenderer()
				{
					@Override
					public Component getListCellRendererComponent
						(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
					{
						super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						if (value instanceof LogonSource)
						{
							setText(((LogonSource) value).getDisplayName());
						}
						return this;
					}
				});
		}
	}

	/**
	 * Opens the wizard over the frame (modal) for an import into the
	 * connection's database.
	 */
	static void open(ParentFrame frame, ISQLConnection connection)
	{
		// setVisible blocks until the modal dialog is hidden, so destroy runs only after the user
		// closes it by Cancel, Close, Escape or the window's close box.
		InputStatementWizard wizard = new InputStatementWizard(frame, connection);
		UIUtils.ensureWindowIsVisible(wizard);
		wizard.setVisible(true);
		wizard.destroy();
	}

	private ParentFrame			_frame;
	private ISQLConnection		_connection;
	private ISQLResource		_bundle;

	//	the data model the pages fill in
	private int					_source = SOURCE_TEXT;
	private String				_fileName = "";
	private boolean				_fixed = false;
	private String				_worksheet = null;
	/**
	 * Open JDBC connection to the source database, made by DSNPage.validatePage.
	 * closeSourceConnection releases it before each new logon, before the import starts and in
	 * destroy.
	 */
	private Connection			_srcConnection = null;
	/**
	 * Connection string that createOptions passes to the importer. It still contains the real
	 * password, if there is one.
	 */
	private String				_srcConnectionString = null;
	/**
	 * The same connection string with the password written as "***". Only the history statement
	 * uses it.
	 */
	private String				_secureSrcConnectionString = null;
	private String				_srcCatalog = null;
	private String				_srcOwner = null;
	private String				_srcTable = null;
	/**
	 * Starts from the connection's default delimiter. The text options page reads it to pick a
	 * radio button and writes it back in commit.
	 */
	private String				_delimiter;
	private boolean				_escapes = true;
	private char				_escapeCharacter;
	private boolean				_strip = true;
	private String				_encoding = null;
	private int					_skip = 0;
	private boolean				_header = false;
	/**
	 * Column widths for fixed-width text. It stays null until the options page commits valid
	 * breaks, and refresh fills the breaks field with guessed breaks only while it is null.
	 */
	private int[]				_widths = null;
	/**
	 * True when the rows go into a table the import creates; false when they go into an existing
	 * table picked from the list.
	 */
	private boolean				_newTable = false;
	private String				_dstOwner = null;
	private String				_dstTable = null;
	/**
	 * Set by Abort. runImport clears it before the import and reads it afterwards to report an
	 * aborted import instead of a completed one.
	 */
	private boolean				_aborted = false;

	private JPanel				_pagePanel;
	private CardLayout			_pagePanelLayout;
	/**
	 * Pages in the order they were added. destroy and runImport iterate this list, not the panel.
	 */
	private ArrayList<Page>		_pages = new ArrayList<Page>();

	private SybButton			_back;
	private SybButton			_next;
	private SybButton			_import;
	private SybButton			_cancel;
	private SybButton			_abort;
	private SybButton			_close;
	/**
	 * Holds Next, Import, Abort and Close as cards, so they appear in a single place next to Back.
	 */
	private JPanel				_buttonSlot;
	private CardLayout			_buttonSlotLayout;

	private InputStatementWizard(ParentFrame frame, ISQLConnection connection)
	{
		// DOCUMENT_MODAL blocks input to the frame's windows while the wizard is shown.
		super(frame, Dialog.ModalityType.DOCUMENT_MODAL);
		_frame = frame;
		_connection = connection;
		_bundle = ISQLResource.getISQLResource(GeneralResources.getName());

		// A fresh option set supplies the default delimiter and escape character, so the text
		// options page starts from the connection's settings.
		InputOutputOptions defaults = new InputOutputOptions(connection);
		_delimiter = defaults.getDelimiter();
		_escapeCharacter = defaults.getEscapeCharacter();

		_pagePanelLayout = new CardLayout();
		_pagePanel = new JPanel(_pagePanelLayout);
		addPage(new SourcePage(), SOURCE_PAGE);
		addPage(new TextFilePage(), TEXT_FILE_PAGE);
		addPage(new ExcelPage(), EXCEL_PAGE);
		addPage(new DSNPage(), DSN_PAGE);
		addPage(new SourceTablePage(), SRC_TABLE_PAGE);
		addPage(new TextOptionsPage(), TEXT_OPTIONS_PAGE);
		addPage(new TablePage(), TABLE_PAGE);
		addPage(new StatusPage(), STATUS_PAGE);
		// The first page is shown and refreshed directly, because showPage is used only for the
		// moves that come later.
		_pagePanelLayout.show(_pagePanel, SOURCE_PAGE);
		getSelectedPage().refresh();

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(_pagePanel, BorderLayout.CENTER);

		_back = new SybButton(_bundle.getISQLString("< Back"));
		// Back starts disabled because the source page has no previous page.
		_back.setEnabled(false);
		_next = new SybButton(_bundle.getISQLString("Next >"));
		_import = new SybButton(_bundle.getISQLString("IW_IMPORT_BUTTON"));
		_cancel = new SybButton(_bundle.getISQLString("Cancel"));
		// Not default-capable, so Enter never triggers Cancel.
		_cancel.setDefaultCapable(false);
		_abort = new SybButton(_bundle.getISQLString("IW_ABORT_BUTTON"));
		_close = new SybButton(_bundle.getISQLString("IW_CLOSE_BUTTON"));
		SybButton[] buttons = { _back, _next, _import, _cancel, _abort, _close };
		for (SybButton b : buttons)
		{
			b.addActionListener(this);
		}

		//	Next, Import, Abort and Close share one slot.
		_buttonSlotLayout = new CardLayout();
		_buttonSlot = new JPanel(_buttonSlotLayout);
		_buttonSlot.add(_next, SHOW_NEXT_BUTTON);
		_buttonSlot.add(_import, SHOW_IMPORT_BUTTON);
		_buttonSlot.add(_abort, SHOW_ABORT_BUTTON);
		_buttonSlot.add(_close, SHOW_CLOSE_BUTTON);
		// Capping the slot's maximum size at its minimum size keeps the BoxLayout from stretching
		// it across the free width.
		_buttonSlot.setMaximumSize(_buttonSlot.getMinimumSize());
		// Back, Next, Import and Cancel get one width; Abort and Close are not part of this set.
		DialogUtils.makeComponentsSameWidth(new JComponent[] { _back, _next, _import, _cancel });

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(BorderFactory.createCompoundBorder
			(BorderFactory.createMatteBorder(1, 0, 0, 0, SystemColor.controlShadow),
			 BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_back);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_buttonSlot);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_cancel);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel);
		// Enter triggers Next on the first page. showPage and handleImport move the default button
		// whenever the slot changes.
		getRootPane().setDefaultButton(_next);

		_cancel.registerKeyboardAction(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Escape closes the dialog only while Cancel is enabled. It therefore does
					// nothing during an import or after a successful one.
					if (_cancel.isEnabled())
					{
						setVisible(false);
					}
				}
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setTitle(_bundle.getISQLString("Import Wizard"));
		pack();
		// The packed size becomes the minimum size, so the dialog cannot be shrunk below its
		// layout.
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(frame);
		// handleImport switches this to DO_NOTHING_ON_CLOSE while the import runs and back to
		// HIDE_ON_CLOSE afterwards.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Pages must be added here rather than straight to the panel, so that destroy and runImport
	 * can find them in _pages.
	 */
	private void addPage(Page page, String id)
	{
		_pages.add(page);
		_pagePanel.add(page, id);
	}

	/** Releases what the wizard holds; called after it closed. */
	private void destroy()
	{
		// The source connection is closed first because a database source may still hold one if
		// the wizard was cancelled before importing.
		closeSourceConnection();
		for (Page page : _pages)
		{
			page.destroy();
		}
		_pages.clear();
		// Removes the Escape binding registered in the constructor.
		_cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
		DialogUtils.removeComponents(this);
		_frame = null;
		_connection = null;
	}

	/**
	 * Errors from close are ignored. The field is cleared either way, so a second call does
	 * nothing.
	 */
	private void closeSourceConnection()
	{
		if (_srcConnection != null)
		{
			try
			{
				_srcConnection.close();
			}
			catch (SQLException e)
			{
				//	nothing to do
			}
			_srcConnection = null;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == _back)
		{
			Page page = getSelectedPage();
			// Back commits the page's values without validating them. Incomplete input is kept and
			// checked only when the user goes forward again.
			page.commit();
			showPage(page.getPreviousPageID(), false);
		}
		else if (source == _next)
		{
			Page page = getSelectedPage();
			page.commit();
			// A failing validatePage has already told the user why, so the wizard stays on the
			// page.
			if (page.validatePage())
			{
				// Going forward refreshes the next page from the data model. Going back does not,
				// so the earlier page shows what it last held.
				showPage(page.getNextPageID(), true);
			}
		}
		else if (source == _import)
		{
			handleImport();
		}
		else if (source == _abort)
		{
			// Abort works once per import. It asks the frame to interrupt the input statement, and
			// _aborted marks the outcome for runImport.
			_abort.setEnabled(false);
			if (_frame != null)
			{
				_frame.requestInterrupt(ParentFrame.INPUT_STATEMENT);
			}
			_aborted = true;
		}
		else if (source == _cancel || source == _close)
		{
			setVisible(false);
		}
	}

	/**
	 * CardLayout keeps only the shown card visible, so the first visible child is the current
	 * page. Returns null when no child is visible.
	 */
	private Page getSelectedPage()
	{
		for (Component c : _pagePanel.getComponents())
		{
			if (c.isVisible())
			{
				return (Page) c;
			}
		}
		return null;
	}

	private void showPage(String id, boolean refresh)
	{
		_pagePanelLayout.show(_pagePanel, id);
		Page page = getSelectedPage();
		if (refresh)
		{
			page.refresh();
		}
		page.setInitialFocus();
		// Back is enabled unless the page is the first one. A page with no next page is the last
		// before the import, so Import takes Next's place there and becomes the default button.
		_back.setEnabled(page.getPreviousPageID() != null);
		if (page.getNextPageID() != null)
		{
			_buttonSlotLayout.show(_buttonSlot, SHOW_NEXT_BUTTON);
			getRootPane().setDefaultButton(_next);
		}
		else
		{
			_buttonSlotLayout.show(_buttonSlot, SHOW_IMPORT_BUTTON);
			getRootPane().setDefaultButton(_import);
		}
	}

	private void handleImport()
	{
		// Import validates the table page the same way Next would, then shows the status page
		// directly instead of going through showPage.
		Page page = getSelectedPage();
		page.commit();
		if (!page.validatePage())
		{
			return;
		}
		// During the import only Abort can be used: Back and Cancel are disabled and the window
		// ignores its close box.
		_back.setEnabled(false);
		_cancel.setEnabled(false);
		_abort.setEnabled(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		_pagePanelLayout.show(_pagePanel, STATUS_PAGE);
		_buttonSlotLayout.show(_buttonSlot, SHOW_ABORT_BUTTON);
		StatusPage status = (StatusPage) getSelectedPage();
		boolean success = status.runImport();
		// Close replaces Abort once the import has ended. Back and Cancel come back only on
		// failure, so after a success the user can only close the dialog.
		_buttonSlotLayout.show(_buttonSlot, SHOW_CLOSE_BUTTON);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		getRootPane().setDefaultButton(_close);
		if (!success)
		{
			_back.setEnabled(true);
			_cancel.setEnabled(true);
		}
		status.setInitialFocus();
	}

	/** The wizard's layout constraints for a component in column x, row y. */
	private static GridBagConstraints gbc(int x, int y, int width, double weightx, int fill, Insets insets)
	{
		// Builds constraints for a single row, anchored at the line start, with no vertical
		// weight. A width of 0 is GridBagConstraints.REMAINDER, which spans the rest of the row.
		return new GridBagConstraints(x, y, width, 1, weightx, 0.0, GridBagConstraints.LINE_START, fill, insets, 0, 0);
	}

	private void showError(Component parent, String message)
	{
		// Error dialogs carry the wizard's title.
		SybOptionPane.showMessageDialog(parent, message, getTitle(), SybOptionPane.ERROR_MESSAGE);
	}

	/** The name as an INPUT statement writes it: quoted unless it reads back the same without. */
	private String sqlName(String name)
	{
		// A name is left bare only when it is a regular identifier and normalizing it changes
		// nothing. Otherwise it is double-quoted with any inner quotes doubled, so a"b becomes
		// "a""b".
		InputOutputOptions o = new InputOutputOptions(_connection);
		if (InputOutputOptions.isRegularIdentifier(name) && o.normalizeIdentifier(name, false).equals(name))
		{
			return name;
		}
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Writes s as a single-quoted literal for the history statement. Single quotes are doubled,
	 * and backslash, tab and newline become backslash escapes: it's becomes 'it''s', and a tab
	 * becomes \t between the quotes.
	 */
	private static String sqlString(String s)
	{
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\'')
			{
				sb.append("''");
			}
			else if (c == '\\')
			{
				sb.append("\\\\");
			}
			else if (c == '\t')
			{
				sb.append("\\t");
			}
			else if (c == '\n')
			{
				sb.append("\\n");
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.append('\'').toString();
	}

	/**
	 * Picks where the chooser starts. A current name that is a folder opens that folder, any other
	 * non-empty name preselects that file, and an empty name falls back to the preferences for the
	 * last import or export folder.
	 */
	private File browse(Component parent, String currentName, SybFileFilter[] filters)
	{
		File startFile = null;
		File startFolder = null;
		if (currentName.length() > 0)
		{
			startFile = new File(currentName);
			if (startFile.isDirectory())
			{
				startFolder = startFile;
				startFile = null;
			}
		}
		if (startFolder == null && startFile == null)
		{
			startFolder = ISQLPanel.getInitialBrowserFolder(Preferences.getFolder("lastImportFolder"),
			                                                Preferences.getFolder("lastExportFolder"));
		}
		SybFileChooser fc = new SybFileChooser(274);
		fc.setFilters(filters, 0);
		// Returns null when the user cancels the chooser.
		return fc.showDialog(this, startFolder, startFile) ? fc.getSelectedFile() : null;
	}

	//	=====================================================================
	//	Pages
	//	=====================================================================

	abstract class Page extends JPanel
	{
		Page(String instruction)
		{
			// Each page is a grid. The vertical glue in row 99 takes all the extra height so the
			// rows above stay at the top, and the instruction, when a bundle key is given, fills
			// row 0 across every column.
			super(new GridBagLayout());
			setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
			setBackground(SystemColor.window);
			setOpaque(true);
			add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START,
			                                                     GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			if (instruction != null)
			{
				add(new ExportWizard.InstructionLabel(_bundle.getISQLString(instruction)),
				    gbc(0, 0, 0, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0)));
			}
		}

		/** Shows the data model (when the page is entered going forward). */
		void refresh()
		{
		}

		/** Takes the values of the page into the data model. */
		abstract void commit();

		/** True when the values are usable; otherwise tells the user why not. */
		boolean validatePage()
		{
			return true;
		}

		abstract String getPreviousPageID();

		abstract String getNextPageID();

		abstract void setInitialFocus();

		void destroy()
		{
		}
	}

	class SourcePage extends Page
	{
		private SybRadioButton _text;
		private SybRadioButton _excel;
		private SybRadioButton _database;

		SourcePage()
		{
			super("IW_SRCTYPE_PANEL_INSTRUCTION");
			_text = new SybRadioButton(_bundle.getISQLString("IW_SRCTYPE_PANEL_TEXT_FILE"));
			_excel = new SybRadioButton(_bundle.getISQLString("IW_SRCTYPE_PANEL_EXCEL_FILE"));
			_database = new SybRadioButton(_bundle.getISQLString("IW_SRCTYPE_PANEL_ODBC_DATABASE"));
			ButtonGroup group = new ButtonGroup();
			SybRadioButton[] radios = { _text, _excel, _database };
			String[] about = { "IW_SRCTYPE_PANEL_ABOUT_TEXT_FILES", "IW_SRCTYPE_PANEL_ABOUT_EXCEL_FILES",
			                   "IW_SRCTYPE_PANEL_ABOUT_DATABASES" };
			for (int i = 0; i < radios.length; i++)
			{
				radios[i].setOpaque(false);
				group.add(radios[i]);
				add(radios[i], gbc(0, 1 + 2 * i, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0)));
				SybMultiLineLabel label = new SybMultiLineLabel(_bundle.getISQLString(about[i]));
				label.setOpaque(false);
				add(label, gbc(0, 2 + 2 * i, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 22, 5, 0)));
			}
			_text.setSelected(true);
		}

		void commit()
		{
			// Text is the fallback when neither Excel nor database is selected.
			_source = _excel.isSelected() ? SOURCE_EXCEL : _database.isSelected() ? SOURCE_DATABASE : SOURCE_TEXT;
		}

		String getPreviousPageID()
		{
			return null;
		}

		String getNextPageID()
		{
			// The next page depends on the committed source, which is why Next commits the page
			// before asking for this ID.
			return _source == SOURCE_EXCEL ? EXCEL_PAGE : _source == SOURCE_DATABASE ? DSN_PAGE : TEXT_FILE_PAGE;
		}

		void setInitialFocus()
		{
			(_excel.isSelected() ? _excel : _database.isSelected() ? _database : _text).requestFocusInWindow();
		}
	}

	/**
	 * A page that names the file to read, with a Browse button. Its texts are
	 * the bundle keys keys + INSTRUCTION, FILE_NAME_LABEL, BROWSE_BUTTON,
	 * MISSING_FILE_NAME and MISSING_FILE.
	 */
	abstract class FilePage extends Page implements ActionListener
	{
		/**
		 * Prefix for the page's bundle keys; each text is found by appending a suffix to it.
		 */
		private final String _keys;
		private MRUComboBox _fileNameField;
		private SybButton _browse;

		FilePage(String keys)
		{
			super(keys + "INSTRUCTION");
			_keys = keys;
			SybLabel label = new SybLabel(_bundle.getISQLString(keys + "FILE_NAME_LABEL"));
			// The list of recent names is read from a preference that the text and Excel pages
			// share. updateMRUList writes it back after a successful import.
			_fileNameField = new MRUComboBox(Preferences.getString("importWizardMRUFileNameList"));
			new FontHelper(_fileNameField);
			label.setLabelFor(_fileNameField);
			_browse = new SybButton(_bundle.getISQLString(keys + "BROWSE_BUTTON"));
			_browse.addActionListener(this);
			add(label, gbc(0, 1, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 5)));
			add(_fileNameField, gbc(1, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5)));
			add(_browse, gbc(2, 1, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 0)));
		}

		/** The filters of the Browse dialog, the first chosen. */
		abstract SybFileFilter[] getFilters();

		void commit()
		{
			// The name is trimmed, so surrounding blanks neither fail the file check nor end up in
			// the INPUT statement.
			_fileName = _fileNameField.getStringValue().trim();
		}

		boolean validatePage()
		{
			if (_fileName.isEmpty())
			{
				showError(this, _bundle.getISQLString(_keys + "MISSING_FILE_NAME"));
				return false;
			}
			// isFile is false for a folder as well as for a missing path, so both get the
			// missing-file message with the name filled in.
			if (!new File(_fileName).isFile())
			{
				showError(this, ISQLResource.getFormattedString(GeneralResources.getName(), _keys + "MISSING_FILE", _fileName));
				return false;
			}
			return true;
		}

		String getPreviousPageID()
		{
			return SOURCE_PAGE;
		}

		void setInitialFocus()
		{
			_fileNameField.requestFocusInWindow();
		}

		void updateMRUList()
		{
			Preferences.setString("importWizardMRUFileNameList", _fileNameField.getMRUList());
		}

		public void actionPerformed(ActionEvent e)
		{
			// The Browse button is the only action source this page listens to. The current text
			// is used as the chooser's starting point.
			File file = browse(this, _fileNameField.getStringValue(), getFilters());
			if (file != null)
			{
				_fileNameField.setSelectedItem(file.getAbsolutePath());
			}
		}

		void destroy()
		{
			_browse.removeActionListener(this);
		}
	}

	class TextFilePage extends FilePage
	{
		private SybCheckBox _fixedWidth;

		TextFilePage()
		{
			super("IW_TEXT_FORMAT_PANEL_");
			_fixedWidth = new SybCheckBox(_bundle.getISQLString("IW_TEXT_FORMAT_PANEL_FIXED_WIDTH_CHECKBOX"));
			_fixedWidth.setOpaque(false);
			add(_fixedWidth, gbc(0, 2, 0, 1.0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0)));
		}

		void commit()
		{
			super.commit();
			// The fixed-width choice decides which card the options page shows and whether it
			// guesses column breaks.
			_fixed = _fixedWidth.isSelected();
		}

		String getNextPageID()
		{
			return TEXT_OPTIONS_PAGE;
		}

		SybFileFilter[] getFilters()
		{
			// The first filter is the one selected when the chooser opens.
			return new SybFileFilter[]
				{
					new SybFileFilter(new String[] { "csv", "txt" },
					                  ISQLResource.getISQLString(GeneralResources.getName(), "ASCII/Fixed (*.{0})")),
					SybFileFilter.getAllFilesFilter()
				};
		}
	}

	class ExcelPage extends FilePage
	{
		private JTextField _worksheetField;
		private String _driverError;

		ExcelPage()
		{
			super("IW_EXCEL_PANEL_");
			// A non-null result is the text explaining why worksheets cannot be read. It disables
			// the worksheet field and is shown both by the link and during validation.
			_driverError = InputOutputOptions.checkForExcelODBCDriver();
			SybLabel worksheetLabel = new SybLabel(_bundle.getISQLString("IW_EXCEL_PANEL_WORKSHEET_LABEL"));
			_worksheetField = new JTextField(20);
			worksheetLabel.setLabelFor(_worksheetField);
			add(worksheetLabel, gbc(0, 2, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 5)));
			add(_worksheetField, gbc(1, 2, 1, 1.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 5)));
			if (_driverError != null)
			{
				//	only .csv and .txt files can be read
				worksheetLabel.setEnabled(false);
				_worksheetField.setEnabled(false);
				TextWithHyperlink why = new TextWithHyperlink
					(_bundle.getISQLString("IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_LABEL"),
					 _bundle.getISQLString("IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_HYPERLINK"));
				why.setHyperlinkListener(new HyperlinkListener()
					{
						public void hyperlinkUpdate(HyperlinkEvent e)
						{
							SybOptionPane.showMessageDialog(InputStatementWizard.this, _driverError,
							                                getTitle(), SybOptionPane.PLAIN_MESSAGE);
						}
					});
				add(why, gbc(0, 3, 0, 1.0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0)));
			}
		}

		void commit()
		{
			super.commit();
			String sheet = _worksheetField.getText().trim();
			// A blank worksheet name, or any name when the driver check failed, is stored as null,
			// so the INPUT statement gets no worksheet clause.
			_worksheet = sheet.isEmpty() || _driverError != null ? null : sheet;
		}

		boolean validatePage()
		{
			if (!super.validatePage())
			{
				return false;
			}
			String extension = InputOutputOptions.getExtension(_fileName);
			// Spreadsheet files need the driver, and its error text is shown when it is missing.
			if (InputOutputOptions.isExcelFile(_fileName) && _driverError != null)
			{
				showError(this, _driverError);
				return false;
			}
			// Apart from spreadsheet files, only the csv and txt extensions pass, compared without
			// regard to case.
			if (!InputOutputOptions.isExcelFile(_fileName) && !extension.equalsIgnoreCase("csv")
			    && !extension.equalsIgnoreCase("txt"))
			{
				showError(this, ISQLResource.getISQLString(ErrorMessages.getName(),
				                                           "Bad INPUT statement. You cannot import data in the given format."));
				return false;
			}
			return true;
		}

		String getNextPageID()
		{
			// Excel sources skip the text options and go straight to the table page.
			return TABLE_PAGE;
		}

		SybFileFilter[] getFilters()
		{
			// The first filter, which covers every readable kind of file, is selected when the
			// chooser opens.
			return new SybFileFilter[]
				{
					new SybFileFilter(new String[] { "xls", "xlsx", "xlsm", "xlsb", "csv", "txt" },
					                  _bundle.getISQLString("IW_EXCEL_PANEL_ALL_EXCEL_FILES_DESCRIPTION")),
					new SybFileFilter(new String[] { "xls", "xlsx", "xlsm", "xlsb" },
					                  _bundle.getISQLString("IW_EXCEL_PANEL_WORKSHEET_FILES_DESCRIPTION")),
					new SybFileFilter(new String[] { "csv", "txt" },
					                  _bundle.getISQLString("IW_EXCEL_PANEL_TEXT_FILES_DESCRIPTION")),
				};
		}
	}

	class DSNPage extends Page implements ItemListener
	{
		private DBTypeComboBox _dbType;
		private CardLayout _cardLayout;
		private JPanel _cardPanel;
		private ISQLPlugin[] _plugins;
		private LogonSource _selected;

		DSNPage()
		{
			super("IW_DSN_PAGE_INSTRUCTION");
			add(new SybLabel(_bundle.getISQLString("IW_DSN_PAGE_LABEL")),
			    gbc(0, 1, 0, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0)));
			_cardLayout = new CardLayout();
			_cardPanel = new JPanel(_cardLayout);
			// Each plug-in's logon panel becomes a card keyed by its display name. The sources
			// keep plug-in order, so the combo box index also indexes _plugins.
			_plugins = PluginMgr.getPluginList();
			LogonSource[] sources = new LogonSource[_plugins.length];
			for (int i = 0; i < _plugins.length; i++)
			{
				sources[i] = _plugins[i].getLogonSource();
				JPanel logonPanel = sources[i].getPanel(1);
				logonPanel.setBackground(SystemColor.window);
				_cardPanel.add(logonPanel, sources[i].getDisplayName());
			}
			_dbType = new DBTypeComboBox(sources);
			_dbType.addItemListener(this);
			// With no plug-ins, _selected stays null; commit then does nothing and validatePage
			// refuses to move on.
			_selected = sources.length > 0 ? sources[0] : null;
			SybLabel typeLabel = new SybLabel(_bundle.getISQLString("IW_DSN_PAGE_DATABASE_TYPE_LABEL"));
			typeLabel.setLabelFor(_dbType);
			add(typeLabel, gbc(0, 2, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 0)));
			add(_dbType, gbc(0, 3, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 10, 0)));
			add(_cardPanel, new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
			                                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		void commit()
		{
			if (_selected == null)
			{
				return;
			}
			AbstractConnectionInfo info = _selected.getConnectionInfo();
			// For a URL such as jdbc:odbc:Sales the importer gets Sales; any other logon gives its
			// own connection string.
			_srcConnectionString = connectionString(info);
			String password = info.getPassword();
			// Without a password, the history string is the same as the importer's.
			if (password == null || password.isEmpty())
			{
				_secureSrcConnectionString = _srcConnectionString;
			}
			else
			{
				// The password is replaced by "***" only while the history string is built, and
				// then restored, so the logon panel keeps the real one. ASE logons with a non-ODBC
				// URL are written with serialize; all others use the same form as
				// connectionString.
				info.setPassword("***");
				_secureSrcConnectionString = info instanceof ASEConnectionInfo && !info.getURL().regionMatches
					(true, 0, "jdbc:odbc:", 0, 10) ? info.serialize() : connectionString(info);
				info.setPassword(password);
			}
		}

		private String connectionString(AbstractConnectionInfo info)
		{
			// regionMatches with true ignores case, so a JDBC:ODBC: prefix is stripped as well. A
			// null URL falls through to the connection string.
			String url = info.getURL();
			String prefix = "jdbc:odbc:";
			if (url != null && url.regionMatches(true, 0, prefix, 0, prefix.length()))
			{
				return url.substring(prefix.length());
			}
			return info.getConnectionString();
		}

		boolean validatePage()
		{
			// Any earlier connection is closed first, so pressing Next here again replaces the
			// connection instead of keeping two open.
			closeSourceConnection();
			if (_selected == null)
			{
				showError(this, _bundle.getISQLString("IW_SOURCE_COULD_NOT_BE_OPENED"));
				return false;
			}
			// The combo box index picks the plug-in whose class loader is used for the connection.
			ISQLPlugin plugin = _plugins[_dbType.getSelectedIndex()];
			_srcConnection = _selected.connect(null, InputStatementWizard.this, plugin.getClass().getClassLoader());
			// A null connection from connect keeps the wizard on this page.
			return _srcConnection != null;
		}

		String getPreviousPageID()
		{
			return SOURCE_PAGE;
		}

		String getNextPageID()
		{
			return SRC_TABLE_PAGE;
		}

		void setInitialFocus()
		{
			_dbType.requestFocusInWindow();
		}

		void updateMRUList()
		{
			if (_selected != null)
			{
				// After a successful import the chosen logon is reported as good and the logon
				// preferences are made permanent.
				_selected.notifyConnectOK();
				com.sybase.asa.logon.Preferences.makePermanent();
			}
		}

		public void itemStateChanged(ItemEvent e)
		{
			// Item events fire for both the deselected and the selected item; only the selected
			// one changes the card.
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				_selected = (LogonSource) _dbType.getSelectedItem();
				_cardLayout.show(_cardPanel, _selected.getDisplayName());
			}
		}

		void destroy()
		{
			_dbType.removeItemListener(this);
		}
	}

	class SourceTablePage extends Page
	{
		private SybLabel _dbName;
		private SybLabel _dbType;
		private SybMultiLineLabel _dbVersion;
		private JTable _tables;
		/**
		 * Its rows match the rows of _tables one for one, because the table has no sorter, so a
		 * selected row index also indexes this list.
		 */
		private ArrayList<String[]> _tableList = new ArrayList<String[]>();	// catalog, owner, name

		SourceTablePage()
		{
			super("IW_SRC_TABLE_PAGE_INSTRUCTION");
			String unknown = _bundle.getISQLString("IW_SRC_TABLE_PAGE_DB_DESCRIPTION_UNKNOWN");
			JPanel description = new JPanel(new GridBagLayout());
			description.setOpaque(false);
			description.add(new SybLabel(_bundle.getISQLString("IW_SRC_TABLE_PAGE_DB_DESCRIPTION_LABEL")),
			                gbc(0, 0, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)));
			_dbName = new SybLabel(unknown);
			_dbType = new SybLabel(unknown);
			_dbVersion = new SybMultiLineLabel(unknown);
			String[] labels = { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_NAME", "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_TYPE",
			                    "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_VERSION" };
			JComponent[] values = { _dbName, _dbType, _dbVersion };
			for (int i = 0; i < labels.length; i++)
			{
				description.add(new SybLabel(_bundle.getISQLString(labels[i])),
				                gbc(0, i + 1, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 20, 0, 0)));
				description.add(values[i], gbc(1, i + 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0)));
			}
			add(description, gbc(0, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0)));
			_tables = new JTable();
			_tables.setDefaultRenderer(Object.class, FontHelper.getTableCellRenderer());
			_tables.getTableHeader().setReorderingAllowed(false);
			_tables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane scroll = new JScrollPane(_tables);
			scroll.setPreferredSize(new Dimension(300, 200));
			add(scroll, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
			                                   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		void refresh()
		{
			// Without a source connection the list is emptied and nothing else changes.
			_tableList.clear();
			if (_srcConnection == null)
			{
				return;
			}
			ResultSet rs = null;
			try
			{
				DatabaseMetaData dmd = _srcConnection.getMetaData();
				_dbType.setText(dmd.getDatabaseProductName());
				_dbVersion.setText(dmd.getDatabaseProductVersion());
				String catalog = ExportWizard.sanitizeString(_srcConnection.getCatalog());
				if (catalog != null && !catalog.isEmpty())
				{
					_dbName.setText(catalog);
				}
				// Asks for all tables in every catalog and schema. getTables returns catalog,
				// schema, name and type in columns 1 to 4.
				rs = dmd.getTables(null, null, "%", null);
				while (rs.next())
				{
					String schema = rs.getString(2);
					String type = rs.getString(4);
					// Types are lowercased so that names such as SYSTEM TABLE or GLOBAL TEMPORARY
					// match the tests below. Tables in the sys or INFORMATION_SCHEMA schemas are
					// also left out, compared without regard to case.
					type = type == null ? "" : type.toLowerCase();
					if (type.contains("system") || type.contains("temporary")
					    || (schema != null && (schema.equalsIgnoreCase("sys") || schema.equalsIgnoreCase("INFORMATION_SCHEMA"))))
					{
						continue;
					}
					_tableList.add(new String[] { rs.getString(1), schema, rs.getString(3) });
				}
			}
			catch (SQLException e)
			{
				// A metadata error is shown to the user, and the tables read before the error
				// still fill the list.
				showError(this, ISQLResource.getFormattedString(GeneralResources.getName(), "IW_DATABASE_ERROR",
				                                                e.getLocalizedMessage()));
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (SQLException e)
					{
						//	nothing to do
					}
				}
			}
			Object[][] data = new Object[_tableList.size()][];
			for (int i = 0; i < data.length; i++)
			{
				// The table shows the name and then the owner; the catalog is kept only in
				// _tableList.
				data[i] = new Object[] { _tableList.get(i)[2], _tableList.get(i)[1] };
			}
			_tables.setModel(new ExportWizard.MyTableModel(data, new Object[]
				{
					_bundle.getISQLString("IW_SRC_TABLE_PAGE_TABLE_NAME_COLUMN"),
					_bundle.getISQLString("IW_SRC_TABLE_PAGE_OWNER_COLUMN")
				}));
			// Reselects the table committed earlier, matched by name alone. If several owners have
			// that name, the last match stays selected.
			for (int i = 0; i < data.length; i++)
			{
				if (data[i][0].equals(_srcTable))
				{
					_tables.setRowSelectionInterval(i, i);
				}
			}
		}

		void commit()
		{
			// With no selection _srcTable is cleared, so validatePage refuses; the catalog and
			// owner keep their older values.
			int row = _tables.getSelectedRow();
			if (row == -1)
			{
				_srcTable = null;
				return;
			}
			String[] t = _tableList.get(row);
			_srcCatalog = t[0];
			_srcOwner = t[1];
			_srcTable = t[2];
		}

		boolean validatePage()
		{
			if (_srcTable == null)
			{
				showError(this, _bundle.getISQLString("IW_SRC_TABLE_PAGE_SELECT_A_TABLE"));
				return false;
			}
			return true;
		}

		String getPreviousPageID()
		{
			return DSN_PAGE;
		}

		String getNextPageID()
		{
			return TABLE_PAGE;
		}

		void setInitialFocus()
		{
			_tables.requestFocusInWindow();
		}
	}

	class TextOptionsPage extends Page implements ActionListener, ItemListener, DocumentListener
	{
		private CardLayout _cardLayout;
		private JPanel _cards;
		private SybRadioButton _comma;
		private SybRadioButton _semicolon;
		private SybRadioButton _tab;
		private SybRadioButton _other;
		private JTextField _otherDelimiter;
		private SybCheckBox _stripBlanks;
		private SybCheckBox _enableEscapes;
		private JTextField _escapeField;
		private SybComboBox<String> _encodingBox;
		private SybCheckBox _skipLines;
		private JTextField _skipCount;
		private SybCheckBox _firstLineNames;
		private JTextField _breaks;
		private SybCheckBox _fixedStripBlanks;
		private JTable _preview;
		private SybMultiLineLabel _previewError;
		/**
		 * Length of the longest line in the file, measured by guessBreaks. widthsFromBreaks gives
		 * the last column the rest of this length.
		 */
		private int _maxLineLength = 1;
		/**
		 * True while refresh sets the controls. Their listeners would otherwise rebuild the
		 * preview after every single change.
		 */
		private boolean _updating = false;

		TextOptionsPage()
		{
			super("The following options control the way the ASCII file is read.");
			add(new SybLabel(_bundle.getISQLString("Change the options to suit your file.")),
			    gbc(0, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0)));

			//	delimited text
			JPanel delimited = new JPanel(new GridBagLayout());
			delimited.setOpaque(false);
			JPanel delimiterPanel = new JPanel(new GridBagLayout());
			delimiterPanel.setOpaque(false);
			delimiterPanel.setBorder(BorderFactory.createTitledBorder(_bundle.getISQLString("Field delimiter")));
			_comma = new SybRadioButton(_bundle.getISQLString("Comma ( , )"));
			_semicolon = new SybRadioButton(_bundle.getISQLString("Semicolon ( ; )"));
			_tab = new SybRadioButton(_bundle.getISQLString("Tab"));
			_other = new SybRadioButton(_bundle.getISQLString("Other"));
			_otherDelimiter = new JTextField(4);
			ButtonGroup group = new ButtonGroup();
			SybRadioButton[] radios = { _comma, _semicolon, _tab, _other };
			for (int i = 0; i < radios.length; i++)
			{
				radios[i].setOpaque(false);
				group.add(radios[i]);
				radios[i].addItemListener(this);
				delimiterPanel.add(radios[i], gbc(0, i, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5)));
			}
			delimiterPanel.add(_otherDelimiter, gbc(1, 3, 1, 1.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 5)));
			_otherDelimiter.getDocument().addDocumentListener(this);

			JPanel otherPanel = new JPanel(new GridBagLayout());
			otherPanel.setOpaque(false);
			otherPanel.setBorder(BorderFactory.createTitledBorder(_bundle.getISQLString("Other options")));
			_stripBlanks = new SybCheckBox(_bundle.getISQLString("Strip trailing blanks"));
			_enableEscapes = new SybCheckBox(_bundle.getISQLString("IWEnableEscapes"));
			SybLabel escapeLabel = new SybLabel(_bundle.getISQLString("Escape character:"));
			_escapeField = new LimitedTextField(1);
			escapeLabel.setLabelFor(_escapeField);
			SybLabel encodingLabel = new SybLabel(_bundle.getISQLString("IWEncoding"));
			// The first entry stands for the default: options reads index 0 as no encoding, and
			// refresh selects it when the encoding is null.
			_encodingBox = new SybComboBox<String>(InputOutputOptions.getEncodingListForDisplay().toArray(new String[0]));
			encodingLabel.setLabelFor(_encodingBox);
			_skipLines = new SybCheckBox(_bundle.getISQLString("IW_SKIP_LINES"));
			SybLabel countLabel = new SybLabel(_bundle.getISQLString("IW_SKIP_LINE_COUNT"));
			_skipCount = new JTextField(4);
			countLabel.setLabelFor(_skipCount);
			_firstLineNames = new SybCheckBox(_bundle.getISQLString("IW_FIRST_LINE_HAS_COLUMN_NAMES"));
			// The check boxes, radio buttons, encoding box and text fields all report to this
			// page, and every event rebuilds the preview.
			SybCheckBox[] boxes = { _stripBlanks, _enableEscapes, _skipLines, _firstLineNames };
			for (SybCheckBox box : boxes)
			{
				box.setOpaque(false);
				box.addItemListener(this);
			}
			_encodingBox.addItemListener(this);
			_escapeField.getDocument().addDocumentListener(this);
			_skipCount.getDocument().addDocumentListener(this);
			otherPanel.add(_stripBlanks, gbc(0, 0, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5)));
			otherPanel.add(_enableEscapes, gbc(0, 1, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5)));
			otherPanel.add(escapeLabel, gbc(0, 2, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 25, 0, 5)));
			otherPanel.add(_escapeField, gbc(1, 2, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 5)));
			otherPanel.add(_skipLines, gbc(0, 3, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5)));
			otherPanel.add(countLabel, gbc(0, 4, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 25, 0, 5)));
			otherPanel.add(_skipCount, gbc(1, 4, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 5)));
			otherPanel.add(_firstLineNames, gbc(0, 5, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5)));
			otherPanel.add(encodingLabel, gbc(0, 6, 1, 0.0, GridBagConstraints.NONE, new Insets(5, 5, 0, 5)));
			otherPanel.add(_encodingBox, gbc(1, 6, 0, 0.0, GridBagConstraints.NONE, new Insets(5, 0, 0, 5)));

			delimited.add(delimiterPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
			                                                     GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
			delimited.add(otherPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
			                                                 GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			//	fixed-width text
			JPanel fixed = new JPanel(new GridBagLayout());
			fixed.setOpaque(false);
			SybLabel breaksLabel = new SybLabel(_bundle.getISQLString("ColumnBreaks"));
			_breaks = new JTextField(30);
			breaksLabel.setLabelFor(_breaks);
			_breaks.getDocument().addDocumentListener(this);
			_fixedStripBlanks = new SybCheckBox(_bundle.getISQLString("Strip trailing blanks"));
			_fixedStripBlanks.setOpaque(false);
			_fixedStripBlanks.addItemListener(this);
			fixed.add(breaksLabel, gbc(0, 0, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 5)));
			fixed.add(_breaks, gbc(1, 0, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0)));
			fixed.add(_fixedStripBlanks, gbc(0, 1, 0, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)));

			_cardLayout = new CardLayout();
			_cards = new JPanel(_cardLayout);
			_cards.setOpaque(false);
			_cards.add(delimited, "DELIMITED");
			_cards.add(fixed, "FIXED");
			// The delimited and fixed-width cards share one place; refresh shows the one matching
			// _fixed.
			add(_cards, gbc(0, 2, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0)));

			add(new SybLabel(_bundle.getISQLString("Preview")),
			    gbc(0, 3, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0)));
			_preview = new JTable();
			// With automatic resizing off, a wide preview scrolls sideways instead of squeezing
			// its columns.
			_preview.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			_preview.setDefaultRenderer(Object.class, FontHelper.getTableCellRenderer());
			_preview.getTableHeader().setReorderingAllowed(false);
			JScrollPane scroll = new JScrollPane(_preview);
			scroll.setPreferredSize(new Dimension(500, 150));
			add(scroll, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
			                                   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			_previewError = new SybMultiLineLabel("");
			_previewError.setOpaque(false);
			// Red text below the preview tells why the preview could not be built.
			_previewError.setForeground(Color.red);
			add(_previewError, gbc(0, 5, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0)));
		}

		void refresh()
		{
			_updating = true;
			_cardLayout.show(_cards, _fixed ? "FIXED" : "DELIMITED");
			_comma.setSelected(",".equals(_delimiter));
			_semicolon.setSelected(";".equals(_delimiter));
			_tab.setSelected("\t".equals(_delimiter));
			// Any delimiter other than comma, semicolon or tab, including an empty one, selects
			// Other and is placed in its field.
			boolean other = !",".equals(_delimiter) && !";".equals(_delimiter) && !"\t".equals(_delimiter);
			_other.setSelected(other);
			_otherDelimiter.setText(other && _delimiter != null ? _delimiter : "");
			_stripBlanks.setSelected(_strip);
			// Both strip boxes show the same setting; options reads the box on the visible card.
			_fixedStripBlanks.setSelected(_strip);
			_enableEscapes.setSelected(_escapes);
			_escapeField.setText(String.valueOf(_escapeCharacter));
			_skipLines.setSelected(_skip > 0);
			_skipCount.setText(_skip > 0 ? Integer.toString(_skip) : "");
			_firstLineNames.setSelected(_header);
			if (_encoding == null)
			{
				_encodingBox.setSelectedIndex(0);
			}
			else
			{
				_encodingBox.setSelectedItem(_encoding);
			}
			if (_fixed)
			{
				// Guessing runs on every refresh of a fixed-width file, because it also measures
				// _maxLineLength. Its breaks fill the field only while no widths have been
				// committed, so the user's edits survive going Back and then Next.
				String breaks = guessBreaks();
				if (_widths == null)
				{
					_breaks.setText(breaks);
				}
			}
			// The flag is cleared before the last two calls, so the preview is built once for the
			// whole refresh.
			_updating = false;
			updateEnabling();
			updatePreview();
		}

		/**
		 * Column breaks where every line of the start of the file has a blank
		 * before a non-blank; also finds the length of the longest line.
		 */
		private String guessBreaks()
		{
			// The whole file is read to find the longest line, but only the first PREVIEW_ROWS
			// lines are kept for the guess.
			ArrayList<String> lines = new ArrayList<String>();
			_maxLineLength = 1;
			try
			{
				// options(false) sets only the format, so the file is opened without the encoding
				// chosen on the page.
				java.io.BufferedReader in = InputStatement.openReader(new File(_fileName), options(false));
				try
				{
					String line;
					while ((line = in.readLine()) != null)
					{
						_maxLineLength = Math.max(_maxLineLength, line.length());
						if (lines.size() < PREVIEW_ROWS)
						{
							lines.add(line);
						}
					}
				}
				finally
				{
					in.close();
				}
			}
			catch (Exception e)
			{
				// A file that cannot be read gives no breaks; _maxLineLength keeps whatever was
				// measured before the error.
				return "";
			}
			int length = 0;
			for (String line : lines)
			{
				length = Math.max(length, line.length());
			}
			StringBuilder sb = new StringBuilder();
			// A position is a break when no kept line has non-blanks on both sides of it and at
			// least one line starts a field there; past the end of a line counts as blank. For the
			// lines "ab  cd" and "x   yz", position 4 has a blank before it and a letter at it in
			// both lines, so the result is "4". Position 1 fails because "ab" runs across it.
			for (int pos = 1; pos < length; pos++)
			{
				boolean isBreak = true;
				boolean any = false;
				for (String line : lines)
				{
					char before = pos - 1 < line.length() ? line.charAt(pos - 1) : ' ';
					char at = pos < line.length() ? line.charAt(pos) : ' ';
					if (before != ' ' && at != ' ')
					{
						isBreak = false;
						break;
					}
					any |= before == ' ' && at != ' ';
				}
				if (isBreak && any)
				{
					// Breaks come out in rising order, separated by a comma and a space, which is
					// the form widthsFromBreaks parses.
					sb.append(sb.length() == 0 ? "" : ", ").append(pos);
				}
			}
			return sb.toString();
		}

		private void updateEnabling()
		{
			// Each field can be edited only while its radio button or check box is selected.
			_otherDelimiter.setEnabled(_other.isSelected());
			_escapeField.setEnabled(_enableEscapes.isSelected());
			_skipCount.setEnabled(_skipLines.isSelected());
		}

		private String delimiterFromUI()
		{
			// Other yields the field's text as it stands, which may be empty or longer than one
			// character.
			return _comma.isSelected() ? "," : _semicolon.isSelected() ? ";" : _tab.isSelected() ? "\t"
			                                                                                    : _otherDelimiter.getText();
		}

		/** The column widths the column breaks give (null: not valid). */
		private int[] widthsFromBreaks(String text)
		{
			// Breaks are separated by commas, semicolons or whitespace and must rise strictly.
			// Each width is the gap from the previous break, starting at 0. With breaks "4, 10"
			// and a longest line of 15 the widths are 4, 6 and 5. The texts "10, 4", "0" and "x"
			// give null, and an empty text gives a single column.
			ArrayList<Integer> widths = new ArrayList<Integer>();
			int last = 0;
			for (String part : text.split("[,;\\s]+"))
			{
				if (part.isEmpty())
				{
					continue;
				}
				int pos;
				try
				{
					pos = Integer.parseInt(part);
				}
				catch (NumberFormatException e)
				{
					return null;
				}
				if (pos <= last)
				{
					return null;
				}
				widths.add(pos - last);
				last = pos;
			}
			widths.add(Math.max(1, _maxLineLength - last));		// the last column takes the rest of the line
			int[] result = new int[widths.size()];
			for (int i = 0; i < result.length; i++)
			{
				result[i] = widths.get(i);
			}
			return result;
		}

		/** The options of the page (for the preview when fromUI). */
		private InputOutputOptions options(boolean fromUI)
		{
			// Without fromUI only the format is set. The preview and commit pass fromUI to take
			// the current value of every control.
			InputOutputOptions o = new InputOutputOptions(_connection);
			o.setFormat(_fixed ? InputOutputOptions.FORMAT_FIXED : InputOutputOptions.FORMAT_TEXT);
			if (fromUI)
			{
				o.setDelimiter(delimiterFromUI());
				// Escapes count as on only when exactly one escape character is entered; otherwise
				// the option set keeps its own escape character.
				o.setEscapes(_enableEscapes.isSelected() && _escapeField.getText().length() == 1);
				if (_escapeField.getText().length() == 1)
				{
					o.setEscapeCharacter(_escapeField.getText().charAt(0));
				}
				o.setNoStrip(!(_fixed ? _fixedStripBlanks : _stripBlanks).isSelected());
				// Index 0 of the encoding box means no encoding.
				o.setEncoding(_encodingBox.getSelectedIndex() > 0 ? (String) _encodingBox.getSelectedItem() : null);
				int skip = 0;
				if (_skipLines.isSelected())
				{
					try
					{
						// A missing, non-numeric or negative count becomes 0 here; validatePage
						// rejects non-digits separately.
						skip = Math.max(0, Integer.parseInt(_skipCount.getText().trim()));
					}
					catch (NumberFormatException e)
					{
						skip = 0;
					}
				}
				o.setSkip(skip);
				o.setIncludeHeader(_firstLineNames.isSelected());
				if (_fixed)
				{
					// Invalid breaks give null widths. The preview then stays empty and
					// validatePage refuses to move on.
					o.setColumnWidths(widthsFromBreaks(_breaks.getText()));
				}
			}
			return o;
		}

		private void updatePreview()
		{
			// Skipped during refresh, which calls this once itself when it has finished.
			if (_updating)
			{
				return;
			}
			updateEnabling();
			InputOutputOptions o = options(true);
			// With nothing to split lines by, either an empty delimiter or fixed-width text
			// without valid widths, the preview becomes an empty table.
			if (o.getDelimiter().isEmpty() || (_fixed && o.getColumnWidths() == null))
			{
				_preview.setModel(new ExportWizard.MyTableModel(new Object[0][0], new Object[0]));
				return;
			}
			try
			{
				InputStatement.Preview preview = InputStatement.readPreview(new File(_fileName), o, PREVIEW_ROWS);
				// The column count is the widest of the header and all preview rows, so ragged
				// rows still fit. Columns without a header name are named from the Column{0} text,
				// numbered from 1.
				int columns = preview.header == null ? 0 : preview.header.length;
				for (String[] row : preview.rows)
				{
					columns = Math.max(columns, row.length);
				}
				Object[] names = new Object[columns];
				for (int i = 0; i < columns; i++)
				{
					names[i] = preview.header != null && i < preview.header.length && preview.header[i] != null
						? preview.header[i]
						: ISQLResource.getFormattedString(GeneralResources.getName(), "Column{0}", i + 1);
				}
				Object[][] data = new Object[preview.rows.size()][columns];
				for (int r = 0; r < data.length; r++)
				{
					String[] row = preview.rows.get(r);
					for (int c = 0; c < row.length; c++)
					{
						// Null fields show as empty; cells past the end of a shorter row stay
						// null.
						data[r][c] = row[c] == null ? "" : row[c];
					}
				}
				_preview.setModel(new ExportWizard.MyTableModel(data, names));
				UIUtils.sizeTableColumnsToFit(_preview, PREVIEW_ROWS, 300, 10);
				_previewError.setText("");
			}
			catch (Exception e)
			{
				// Any exception empties the preview and shows its message in red below it.
				_preview.setModel(new ExportWizard.MyTableModel(new Object[0][0], new Object[0]));
				_previewError.setText(ISQLResource.getFormattedString(GeneralResources.getName(),
				                                                      "IW_PREVIEW_COULD_NOT_BE_CREATED",
				                                                      e.getLocalizedMessage()));
			}
		}

		void commit()
		{
			// Values come from the same options(true) call the preview uses, so the import reads
			// the file the way the preview showed it.
			InputOutputOptions o = options(true);
			_delimiter = o.getDelimiter();
			_escapes = _enableEscapes.isSelected();
			// If the field does not hold exactly one character, the earlier escape character is
			// kept; validatePage then refuses while escapes are on.
			if (_escapeField.getText().length() == 1)
			{
				_escapeCharacter = _escapeField.getText().charAt(0);
			}
			// The strip setting comes from the box on the visible card.
			_strip = !o.getNoStrip();
			_encoding = o.getEncoding();
			_skip = o.getSkip();
			_header = o.getIncludeHeader();
			_widths = o.getColumnWidths();
		}

		boolean validatePage()
		{
			// Fixed-width text needs only valid widths; the delimited checks below do not apply to
			// it.
			if (_fixed)
			{
				if (_widths == null)
				{
					showError(this, ISQLResource.getFormattedString(ErrorMessages.getName(), "Invalid column width: {0}",
					                                                _breaks.getText()));
					return false;
				}
				return true;
			}
			if (_delimiter.isEmpty())
			{
				showError(this, _bundle.getISQLString("IW_ASCII_PANEL_MISSING_FIELD_DELIMITER"));
				return false;
			}
			if (_escapes && _escapeField.getText().length() != 1)
			{
				showError(this, _bundle.getISQLString("IW_ASCII_PANEL_MISSING_ESCAPE_CHAR"));
				return false;
			}
			// When escapes are on, a delimiter equal to the escape character is refused, for
			// example a backslash used as both.
			if (_escapes && _delimiter.equals(String.valueOf(_escapeCharacter)))
			{
				showError(this, _bundle.getISQLString("IW_ASCII_PANEL_DELIMITER_ESCAPE_CHAR_CONFLICT"));
				return false;
			}
			// The count is checked on the field's text, because commit has already turned invalid
			// text into 0.
			if (_skipLines.isSelected() && !_skipCount.getText().trim().matches("[0-9]+"))
			{
				showError(this, _bundle.getISQLString("IW_LINE_COUNT_MUST_BE_NUMBER"));
				return false;
			}
			return true;
		}

		String getPreviousPageID()
		{
			return TEXT_FILE_PAGE;
		}

		String getNextPageID()
		{
			return TABLE_PAGE;
		}

		void setInitialFocus()
		{
			(_fixed ? _breaks : (JComponent) _comma).requestFocusInWindow();
		}

		public void actionPerformed(ActionEvent e)
		{
			updatePreview();
		}

		public void itemStateChanged(ItemEvent e)
		{
			updatePreview();
		}

		public void insertUpdate(DocumentEvent e)
		{
			updatePreview();
		}

		public void removeUpdate(DocumentEvent e)
		{
			updatePreview();
		}

		public void changedUpdate(DocumentEvent e)
		{
			updatePreview();
		}
	}

	class TablePage extends Page implements ItemListener
	{
		private SybRadioButton _existing;
		private SybRadioButton _create;
		private JTable _tables;
		private SybComboBox<String> _owner;
		private JTextField _tableName;
		/**
		 * Owners and names of the listed tables, matching the table's rows one for one; an owner
		 * may be null.
		 */
		private ArrayList<String> _owners = new ArrayList<String>();
		private ArrayList<String> _names = new ArrayList<String>();

		TablePage()
		{
			super("IW_TABLE_NAME_PANEL_INSTRUCTION");
			_existing = new SybRadioButton(_bundle.getISQLString("IW_TABLE_NAME_PANEL_EXISTING_TABLE"));
			_create = new SybRadioButton(_bundle.getISQLString("IW_TABLE_NAME_PANEL_NEW_TABLE"));
			ButtonGroup group = new ButtonGroup();
			group.add(_existing);
			group.add(_create);
			_existing.setOpaque(false);
			_create.setOpaque(false);
			_existing.addItemListener(this);
			_create.addItemListener(this);
			_tables = new JTable();
			_tables.setDefaultRenderer(Object.class, FontHelper.getTableCellRenderer());
			_tables.getTableHeader().setReorderingAllowed(false);
			_tables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane scroll = new JScrollPane(_tables);
			scroll.setPreferredSize(new Dimension(300, 175));
			SybLabel ownerLabel = new SybLabel(_bundle.getISQLString("IW_TABLE_NAME_PANEL_OWNER_LABEL"));
			_owner = new SybComboBox<String>();
			_owner.setEditable(true);
			ownerLabel.setLabelFor(_owner);
			SybLabel nameLabel = new SybLabel(_bundle.getISQLString("IW_TABLE_NAME_PANEL_TABLE_NAME_LABEL"));
			_tableName = new JTextField(20);
			nameLabel.setLabelFor(_tableName);
			JPanel createPanel = new JPanel(new GridBagLayout());
			createPanel.setOpaque(false);
			createPanel.add(ownerLabel, gbc(0, 0, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 5, 5)));
			createPanel.add(_owner, gbc(1, 0, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0)));
			createPanel.add(nameLabel, gbc(0, 1, 1, 0.0, GridBagConstraints.NONE, new Insets(0, 0, 0, 5)));
			createPanel.add(_tableName, gbc(1, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)));
			add(_existing, gbc(0, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0)));
			add(scroll, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
			                                   GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));
			add(_create, gbc(0, 3, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0)));
			add(createPanel, gbc(0, 4, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0)));
			_existing.setSelected(true);
		}

		void refresh()
		{
			_owners.clear();
			_names.clear();
			ArrayList<String> owners0 = new ArrayList<String>();
			ArrayList<String> names0 = new ArrayList<String>();
			// Owners sys and INFORMATION_SCHEMA are dropped, compared without regard to case;
			// tables with a null owner are kept.
			_connection.listTables(null, null, "%", ISQLConnection.LIST_TABLES, owners0, names0);
			for (int i = 0; i < names0.size(); i++)
			{
				String o = owners0.get(i);
				if (o == null || !(o.equalsIgnoreCase("sys") || o.equalsIgnoreCase("INFORMATION_SCHEMA")))
				{
					_owners.add(o);
					_names.add(names0.get(i));
				}
			}
			Object[][] data = new Object[_names.size()][];
			// The TreeSet sorts the owners for the combo box and drops duplicates; null owners are
			// left out.
			TreeSet<String> owners = new TreeSet<String>();
			for (int i = 0; i < data.length; i++)
			{
				data[i] = new Object[] { _names.get(i), _owners.get(i) };
				if (_owners.get(i) != null)
				{
					owners.add(_owners.get(i));
				}
			}
			_tables.setModel(new ExportWizard.MyTableModel(data, new Object[]
				{
					_bundle.getISQLString("IW_TABLE_NAME_PANEL_TABLE_NAME_COLUMN"),
					_bundle.getISQLString("IW_TABLE_NAME_PANEL_OWNER_COLUMN")
				}));
			// The typed or chosen owner is read before the model is replaced and put back
			// afterwards.
			Object owner = _owner.getSelectedItem();
			String user = _connection.getUserID();
			// The connection's user is offered as an owner unless a listed owner already matches
			// it without regard to case.
			if (user != null && !user.isEmpty() && !owners.contains(user))
			{
				boolean found = false;
				for (String o : owners)
				{
					found |= o.equalsIgnoreCase(user);
				}
				if (!found)
				{
					owners.add(user);
				}
			}
			Vector<String> ownerList = new Vector<String>(owners);
			// The blank first entry means no owner, which commit stores as null.
			ownerList.add(0, "");
			_owner.setModel(new DefaultComboBoxModel<String>(ownerList));
			_owner.setSelectedItem(owner != null ? owner : "");
			// For a database source the new table's name starts as the source table's name, unless
			// the user has already typed one.
			if (_tableName.getText().isEmpty() && _srcTable != null && _source == SOURCE_DATABASE)
			{
				_tableName.setText(_srcTable);
			}
			updateEnabling();
		}

		private void updateEnabling()
		{
			boolean existing = _existing.isSelected();
			_tables.setEnabled(existing);
			_owner.setEnabled(!existing);
			_tableName.setEnabled(!existing);
		}

		void commit()
		{
			_newTable = _create.isSelected();
			if (_newTable)
			{
				Object owner = _owner.getSelectedItem();
				// A blank or whitespace-only owner is stored as null, so the statement names the
				// table without an owner.
				_dstOwner = owner == null || owner.toString().trim().isEmpty() ? null : owner.toString().trim();
				_dstTable = _tableName.getText().trim();
			}
			else
			{
				int row = _tables.getSelectedRow();
				// The selected row indexes _names and _owners directly; no selection leaves both
				// null, which validatePage refuses.
				_dstTable = row == -1 ? null : _names.get(row);
				_dstOwner = row == -1 ? null : _owners.get(row);
			}
		}

		boolean validatePage()
		{
			if (!_newTable)
			{
				if (_dstTable == null)
				{
					showError(this, _bundle.getISQLString("IW_TABLE_NAME_PANEL_SELECT_A_TABLE"));
					return false;
				}
				return true;
			}
			// _dstTable cannot be null here, because commit takes it from the trimmed field for a
			// new table.
			if (_dstTable.isEmpty())
			{
				showError(this, _bundle.getISQLString("IW_TABLE_NAME_PANEL_MISSING_TABLE_NAME"));
				_tableName.requestFocusInWindow();
				return false;
			}
			for (int i = 0; i < _names.size(); i++)
			{
				// A null owner matches every listed owner, and all comparisons ignore case. A new
				// table orders with no owner is refused if any owner has ORDERS; with owner u1,
				// only u1's ORDERS conflicts. Listed tables whose owner is null conflict only when
				// no owner is given.
				boolean sameOwner = _dstOwner == null || _dstOwner.equalsIgnoreCase(_owners.get(i));
				if (sameOwner && _names.get(i).equalsIgnoreCase(_dstTable))
				{
					showError(this, ISQLResource.getFormattedString(GeneralResources.getName(),
					                                                "IW_TABLE_NAME_PANEL_DUPLICATE_TABLE_NAME", _dstTable));
					_tableName.requestFocusInWindow();
					return false;
				}
			}
			return true;
		}

		String getPreviousPageID()
		{
			// Back returns to the page that came before this one for the chosen source.
			return _source == SOURCE_EXCEL ? EXCEL_PAGE : _source == SOURCE_DATABASE ? SRC_TABLE_PAGE : TEXT_OPTIONS_PAGE;
		}

		String getNextPageID()
		{
			// Having no next page makes showPage put Import in the slot.
			return null;
		}

		void setInitialFocus()
		{
			(_existing.isSelected() ? (JComponent) _tables : _tableName).requestFocusInWindow();
		}

		public void itemStateChanged(ItemEvent e)
		{
			updateEnabling();
		}

		void destroy()
		{
			_existing.removeItemListener(this);
			_create.removeItemListener(this);
		}
	}

	class StatusPage extends Page
	{
		private ExportWizard.InstructionLabel _label;
		private ExportWizard.GradientPanel _gradientPanel;
		private SybLabel _progress;
		private JProgressBar _progressBar;
		private JTextArea _messages;

		/** Shows the messages and progress of the import on this page. */
		class StatusIO extends IOFilter implements Runnable
		{
			/**
			 * Writes only queue their text and schedule run with invokeLater, so the Swing
			 * controls are changed on the event thread.
			 */
			private final Vector<String> _pending = new Vector<String>();
			private String _progressText = null;

			StatusIO(IO io)
			{
				super(io);
			}

			@Override
			public synchronized void writeln(String text, int msgType)
			{
				_pending.add(text);
				SwingUtilities.invokeLater(this);
			}

			@Override
			public synchronized void showProgress(String message, int percent)
			{
				// Only the latest progress message is kept; percent is ignored because the bar
				// stays indeterminate during the import.
				_progressText = message;
				SwingUtilities.invokeLater(this);
			}

			/**
			 * Synchronized with the writers, so queuing and draining cannot interleave. One run
			 * may empty the queue for several scheduled calls, and the later calls then find
			 * nothing to do.
			 */
			public synchronized void run()
			{
				if (_progressText != null)
				{
					_progress.setText(_progressText);
					_progressText = null;
				}
				while (!_pending.isEmpty())
				{
					_messages.append(_pending.remove(0));
					_messages.append("\n");
				}
				// Moving the caret to the end scrolls the newest message into view.
				_messages.setCaretPosition(_messages.getText().length());
			}
		}

		StatusPage()
		{
			// No instruction is passed, because this page builds its own heading inside a gradient
			// panel.
			super(null);
			_label = new ExportWizard.InstructionLabel(_bundle.getISQLString("IW_STATUS_PANEL_INSTRUCTION"));
			_gradientPanel = new ExportWizard.GradientPanel(new GridBagLayout());
			_gradientPanel.setGradientColor(Color.blue);
			_gradientPanel.add(_label, gbc(0, 0, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10)));
			add(_gradientPanel, gbc(0, 0, 0, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0)));
			_progress = new SybLabel(" ");
			add(_progress, gbc(0, 1, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 5, 30)));
			_progressBar = new JProgressBar();
			// Stays indeterminate while the import runs; runImport fills the bar once it has
			// ended.
			_progressBar.setIndeterminate(true);
			add(_progressBar, gbc(0, 2, 1, 1.0, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30)));
			_messages = new JTextArea();
			_messages.setLineWrap(true);
			_messages.setWrapStyleWord(true);
			_messages.setEditable(false);
			new FontHelper(_messages);
			add(new JScrollPane(_messages), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
			                                                       GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 0, 0));
		}

		/** Runs the import; true when it succeeded. */
		boolean runImport()
		{
			// Messages and the abort flag are reset, so an import retried after a failure starts
			// fresh.
			_messages.setText("");
			_aborted = false;
			// For a database source createOptions closes the source connection, so it must run
			// before execute.
			InputOutputOptions options = createOptions();
			// The statement is added to the history before the import, so it is recorded whether
			// or not the import succeeds.
			addEquivalentSQLToHistory();

			// The connection's IO is swapped for one that writes to this page, and the finally
			// block restores it even if execute throws.
			IO original = isql.getIO(_connection);
			StatusIO io = new StatusIO(original);
			isql.setIO(_connection, io);
			Vector<String> errors = new Vector<String>();
			boolean success;
			try
			{
				success = InputStatement.execute(_connection, options, errors);
			}
			finally
			{
				isql.setIO(_connection, original);
			}
			_progressBar.setIndeterminate(false);
			_progressBar.setValue(_progressBar.getMaximum());
			// Errors collected by execute are written after the import, with message type 2,
			// through the page's IO, so they appear in the message list.
			for (String error : errors)
			{
				io.writeln(error, 2);
			}
			if (success)
			{
				// Only the page of the source that was used updates its recent list or logon
				// preferences.
				for (Page page : _pages)
				{
					if (page instanceof TextFilePage && _source == SOURCE_TEXT)
					{
						((TextFilePage) page).updateMRUList();
					}
					else if (page instanceof ExcelPage && _source == SOURCE_EXCEL)
					{
						((ExcelPage) page).updateMRUList();
					}
					else if (page instanceof DSNPage && _source == SOURCE_DATABASE)
					{
						((DSNPage) page).updateMRUList();
					}
				}
				if (_source != SOURCE_DATABASE)
				{
					// The file's folder is remembered as the starting folder for the next browse.
					Preferences.setFolder("lastImportFolder", new File(_fileName).getAbsoluteFile().getParentFile());
				}
				// A successful return after Abort is shown as aborted, in orange with a warning
				// icon.
				_gradientPanel.setGradientColor(_aborted ? Color.orange.darker() : Color.green);
				_label.setText(_bundle.getISQLString(_aborted ? "IW_STATUS_PANEL_IMPORT_ABORTED"
				                                              : "IW_STATUS_PANEL_IMPORT_COMPLETED"));
				_label.setIcon(_aborted ? ImageUtils.getWarningIcon(24) : ImageUtils.getOKIcon(24));
			}
			else
			{
				_gradientPanel.setGradientColor(Color.red);
				_label.setText(_bundle.getISQLString("IW_STATUS_PANEL_IMPORT_FAILED"));
				_label.setIcon(ImageUtils.getErrorIcon(24));
			}
			_label.setIconTextGap(10);
			return success;
		}

		private InputOutputOptions createOptions()
		{
			InputOutputOptions options = new InputOutputOptions(_connection);
			// A new table's name is normalized from what was typed, and so is its owner further
			// down; an existing table's name and owner are used as listed.
			options.setTable(null, _dstOwner, _newTable ? options.normalizeIdentifier(_dstTable, false) : _dstTable);
			if (_newTable && _dstOwner != null)
			{
				options.setTable(null, options.normalizeIdentifier(_dstOwner, false), options.getTableName());
			}
			if (_source == SOURCE_DATABASE)
			{
				options.setFormat(InputOutputOptions.FORMAT_ODBC);
				options.setConnectionString(_srcConnectionString);
				options.setFileName(_srcTable);
				options.odbcCatalog = null;
				options.odbcSchema = _srcOwner;
				options.odbcTableName = _srcTable;
				// For a database source the importer creates the table only when a new table was
				// chosen.
				options.setDontCreateTable(!_newTable);
				closeSourceConnection();	// the importer makes its own
			}
			else if (_source == SOURCE_EXCEL)
			{
				options.setFileName(_fileName);
				options.setFormat(InputOutputOptions.FORMAT_EXCEL);
				options.setExcelWorksheet(_worksheet);
				// The Excel options depend on the file's extension.
				options.setOptionsForExcel(InputOutputOptions.getExtension(_fileName),
				                           InputOutputOptions.Operation.FOR_IMPORT);
			}
			else
			{
				options.setFileName(_fileName);
				options.setFormat(_fixed ? InputOutputOptions.FORMAT_FIXED : InputOutputOptions.FORMAT_TEXT);
				options.setNoStrip(!_strip);
				// Fixed-width text uses only the widths and the strip setting; the delimiter,
				// escape, encoding, skip and header settings apply only to delimited text.
				if (_fixed)
				{
					options.setColumnWidths(_widths);
				}
				else
				{
					options.setDelimiter(_delimiter);
					options.setEscapes(_escapes);
					options.setEscapeCharacter(_escapeCharacter);
					options.setEncoding(_encoding);
					options.setSkip(_skip);
					options.setIncludeHeader(_header);
				}
			}
			return options;
		}

		private void addEquivalentSQLToHistory()
		{
			StringBuilder sb = new StringBuilder(_bundle.getISQLString("IW_STATUS_PANEL_SQL_COMMENT"));
			// The target is written as owner.table through sqlName; a new name is normalized the
			// same way createOptions does it.
			String table = (_dstOwner == null ? "" : sqlName(_dstOwner) + ".")
				+ sqlName(_newTable ? new InputOutputOptions(_connection).normalizeIdentifier(_dstTable, false) : _dstTable);
			if (_source == SOURCE_DATABASE)
			{
				// Example: input using '<string>' from "s"."t" into t2 create table on. The
				// history gets the string with the masked password.
				sb.append("input using ").append(sqlString(_secureSrcConnectionString == null ? "" : _secureSrcConnectionString));
				sb.append(" from ");
				if (_srcOwner != null)
				{
					// The source owner and table are always double-quoted, with any inner quotes
					// doubled.
					sb.append('"').append(_srcOwner.replace("\"", "\"\"")).append("\".");
				}
				sb.append('"').append(_srcTable.replace("\"", "\"\"")).append('"');
				sb.append(" into ").append(table);
				sb.append(" create table ").append(_newTable ? "on" : "off");
			}
			else
			{
				// Example for delimited text, with names sqlName leaves bare: input into t from
				// 'data.csv' format text escapes off delimited by ',' skip 1 with column names.
				sb.append("input into ").append(table);
				sb.append(" from ").append(sqlString(_fileName));
				if (_source == SOURCE_EXCEL)
				{
					sb.append(" format excel");
					if (_worksheet != null)
					{
						sb.append(" worksheet ").append(sqlString(_worksheet));
					}
				}
				else if (_fixed)
				{
					sb.append(" format fixed column widths (");
					for (int i = 0; i < _widths.length; i++)
					{
						sb.append(i == 0 ? "" : ", ").append(_widths[i]);
					}
					sb.append(')');
				}
				else
				{
					sb.append(" format text");
					if (_escapes)
					{
						sb.append(" escapes on escape character ").append(sqlString(String.valueOf(_escapeCharacter)));
					}
					else
					{
						sb.append(" escapes off");
					}
					sb.append(" delimited by ").append(sqlString(_delimiter));
					if (_encoding != null)
					{
						sb.append(" encoding ").append(sqlString(_encoding));
					}
					if (_skip > 0)
					{
						sb.append(" skip ").append(_skip);
					}
					if (_header)
					{
						sb.append(" with column names");
					}
				}
				// nostrip is added for text sources, delimited or fixed-width, but never for
				// Excel.
				if (_source == SOURCE_TEXT && !_strip)
				{
					sb.append(" nostrip");
				}
			}
			// Without a frame, the statement is not recorded in any history.
			if (_frame != null)
			{
				_frame.getCurrentHistoryView().add(new HistoryItem(_connection, sb.toString()));
			}
		}

		/**
		 * The status page has no values to take into the data model.
		 */
		void commit()
		{
		}

		String getPreviousPageID()
		{
			return TABLE_PAGE;
		}

		String getNextPageID()
		{
			return null;
		}

		void setInitialFocus()
		{
			_messages.requestFocusInWindow();
		}
	}
}
