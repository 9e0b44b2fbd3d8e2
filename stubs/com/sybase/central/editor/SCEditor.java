// Replacement for the maker's com.sybase.central.editor.SCEditor: the code editor of the maker's tools. A
// JEditorPane (lines are not wrapped) that colours its text with the tokens of its Parser (WsqlParser unless
// setEditorType names another), keeps an undo history, finds and replaces text, goes to a line, has a pop-up
// menu, and offers an options page (font, tab size) whose settings are kept in the user preferences and apply
// to every editor.
package com.sybase.central.editor;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.ViewFactory;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane implements UndoableEditListener, DocumentListener {
	// Text colour of each Parser category (CATEGORY_NORMAL is the editor's foreground).
	private static final Color[] COLORS = { null, new Color(0, 0, 192), new Color(0, 128, 0),
			new Color(160, 32, 32), new Color(128, 0, 128) };
	private static final Preferences PREFS = Preferences.userRoot().node("com/sybase/central/editor");
	private static final Set<SCEditor> EDITORS = Collections.newSetFromMap(new WeakHashMap<>());

	private static Font _font = new Font(PREFS.get("font", Font.MONOSPACED), Font.PLAIN, PREFS.getInt("fontSize", 12));
	private static int _indentSize = PREFS.getInt("indentSize", 4);

	// The last search, shared by all editors (Find Next).
	private static String _findText = "";
	private static String _replaceText = "";
	private static boolean _matchCase;
	private static boolean _wholeWord;
	private static boolean _backward;

	private Parser _parser = WsqlParser.getInstance();
	private final UndoManager _undoManager = new UndoManager();
	private CompoundEdit _compoundEdit;
	private int[] _spans;	// begin, end, category of each coloured token of the whole text; null: scan again
	private JPopupMenu _popup;
	private JMenuItem[] _popupItems;
	private FindDialog _findDialog;

	public SCEditor() {
		addPropertyChangeListener("document", e -> {
			if (e.getOldValue() instanceof Document) {
				((Document) e.getOldValue()).removeDocumentListener(this);
				((Document) e.getOldValue()).removeUndoableEditListener(this);
			}
			if (e.getNewValue() instanceof Document) {
				Document doc = (Document) e.getNewValue();
				doc.addDocumentListener(this);
				doc.addUndoableEditListener(this);
				doc.putProperty(PlainDocument.tabSizeAttribute, _indentSize);
			}
			_undoManager.discardAllEdits();
			_spans = null;
		});
		setEditorKit(new Kit());
		setFont(_font);
		// Ctrl+H belongs to the window's menu (History), not to Swing's delete-previous-character.
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK), "none");
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
		EDITORS.add(this);
	}

	public void setEditorType(Parser parser) {
		_parser = parser == null ? WsqlParser.getInstance() : parser;
		_spans = null;
		repaint();
	}

	public UndoManager getUndoManager() {
		return _undoManager;
	}

	// The columns a tab advances to (a multiple of it).
	public int getIndentSize() {
		return _indentSize;
	}

	// Puts the caret at the start of the line (1-based); past the last line, at the end of the text.
	public void goTo(int line) {
		Element root = getDocument().getDefaultRootElement();
		setCaretPosition(line > root.getElementCount() ? getDocument().getLength()
				: root.getElement(Math.max(line, 1) - 1).getStartOffset());
	}

	public Point getCaretLineAndColumn() {
		return getCaretLineAndColumn(getCaretPosition());
	}

	// x: the column, y: the line of the offset (both 1-based; a tab advances to the next multiple of the
	// indent size).
	public Point getCaretLineAndColumn(int offset) {
		Document doc = getDocument();
		Element root = doc.getDefaultRootElement();
		offset = Math.max(0, Math.min(offset, doc.getLength()));
		int line = root.getElementIndex(offset);
		int start = root.getElement(line).getStartOffset();
		int column = 1;
		try {
			for (char c : doc.getText(start, offset - start).toCharArray()) {
				if (c == '\t') {
					column += _indentSize - (column - 1) % _indentSize;
				} else if (c != '\r') {
					column++;
				}
			}
		} catch (BadLocationException e) {
			// offset is within the document
		}
		return new Point(column, line + 1);
	}

	// The editor's options pages; new ones on each call.
	public CustomizationPage[] getCustomizationPages() {
		return new CustomizationPage[] { new OptionsPage() };
	}

	// Lets go of the document, the undo history and the dialogs; the editor is not used afterwards.
	public void destroy() {
		if (_findDialog != null) {
			_findDialog.dispose();
			_findDialog = null;
		}
		getDocument().removeDocumentListener(this);
		getDocument().removeUndoableEditListener(this);
		_undoManager.discardAllEdits();
		EDITORS.remove(this);
	}

	// The same menu on each call (Undo, Redo, Cut, Copy, Paste, Delete, Select All), enabled for the current
	// state.
	public JPopupMenu getPopupMenu() {
		if (_popup == null) {
			_popup = new JPopupMenu();
			_popupItems = new JMenuItem[] { item("Undo", KeyEvent.VK_U, e -> {
				if (_undoManager.canUndo()) {
					_undoManager.undo();
				}
			}), item("Redo", KeyEvent.VK_R, e -> {
				if (_undoManager.canRedo()) {
					_undoManager.redo();
				}
			}), null, item("Cut", KeyEvent.VK_T, e -> cut()), item("Copy", KeyEvent.VK_C, e -> copy()),
					item("Paste", KeyEvent.VK_P, e -> paste()), item("Delete", KeyEvent.VK_D, e -> replaceSelection("")),
					null, item("Select All", KeyEvent.VK_A, e -> selectAll()) };
			for (JMenuItem item : _popupItems) {
				if (item == null) {
					_popup.addSeparator();
				} else {
					_popup.add(item);
				}
			}
		}
		boolean selection = getSelectionStart() != getSelectionEnd();
		boolean[] enabled = { isEditable() && _undoManager.canUndo(), isEditable() && _undoManager.canRedo(), false,
				isEditable() && selection, selection, isEditable(), isEditable() && selection, false,
				getDocument().getLength() > 0 };
		for (int i = 0; i < _popupItems.length; i++) {
			if (_popupItems[i] != null) {
				_popupItems[i].setEnabled(enabled[i]);
			}
		}
		return _popup;
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		if (_compoundEdit != null) {
			_compoundEdit.addEdit(e.getEdit());
		} else {
			_undoManager.addEdit(e.getEdit());
		}
	}

	public void changedUpdate(DocumentEvent e) {
		_spans = null;
	}

	public void insertUpdate(DocumentEvent e) {
		_spans = null;
		repaint();	// a quote or comment mark may recolour the lines below
	}

	public void removeUpdate(DocumentEvent e) {
		_spans = null;
		repaint();
	}

	// Opens the Find/Replace dialog (not modal), filled with the selected text.
	public void findReplace() {
		if (_findDialog == null) {
			_findDialog = new FindDialog();
		}
		String selected = getSelectedText();
		_findDialog._find.setText(selected != null && !selected.contains("\n") ? selected : _findText);
		_findDialog._find.selectAll();
		_findDialog.setVisible(true);
		_findDialog._find.requestFocusInWindow();
	}

	// Selects the next match of the last search, around the end of the text; false (and a beep) when there is
	// none. Without a last search it opens Find/Replace.
	public boolean findNext() {
		if (_findText.isEmpty()) {
			findReplace();
			return false;
		}
		String text = documentText();
		int n = text.length();
		int from = _backward ? getSelectionStart() - 1 : getSelectionEnd();
		for (int k = 0; k <= n; k++) {
			int i = _backward ? Math.floorMod(from - k, n + 1) : (from + k) % (n + 1);
			if (matches(text, i)) {
				select(i, i + _findText.length());
				return true;
			}
		}
		UIManager.getLookAndFeel().provideErrorFeedback(this);
		return false;
	}

	// Asks for a line number and goes to it.
	public void goToLine() {
		int lines = getDocument().getDefaultRootElement().getElementCount();
		String title = "Go To Line";
		Object answer = JOptionPane.showInputDialog(this, "Line number (1 - " + lines + "):", title,
				JOptionPane.QUESTION_MESSAGE, null, null, String.valueOf(getCaretLineAndColumn().y));
		if (answer == null) {
			return;
		}
		try {
			int line = Integer.parseInt(answer.toString().trim());
			if (line >= 1 && line <= lines) {
				goTo(line);
				requestFocusInWindow();
				return;
			}
		} catch (NumberFormatException e) {
			// told below
		}
		JOptionPane.showMessageDialog(this, "Enter a line number from 1 to " + lines + ".", title,
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		Container parent = SwingUtilities.getUnwrappedParent(this);
		return parent instanceof JViewport && parent.getWidth() > getUI().getPreferredSize(this).width;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		Container parent = SwingUtilities.getUnwrappedParent(this);
		return parent instanceof JViewport && parent.getHeight() > getUI().getPreferredSize(this).height;
	}

	// One step of the undo history.
	@Override
	public void setText(String text) {
		grouped(() -> super.setText(text));
	}

	// The text with "\n" line ends, as the document holds it (getText gives the line ends the text was set
	// with).
	private String documentText() {
		try {
			return getDocument().getText(0, getDocument().getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	private JMenuItem item(String text, int mnemonic, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.setMnemonic(mnemonic);
		item.addActionListener(action);
		return item;
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int pos = viewToModel2D(e.getPoint());
		if (pos >= 0 && (pos < getSelectionStart() || pos > getSelectionEnd())) {
			setCaretPosition(pos);
		}
		requestFocusInWindow();
		getPopupMenu().show(this, e.getX(), e.getY());
	}

	// Runs the edit as one step of the undo history.
	private void grouped(Runnable edit) {
		if (_compoundEdit != null) {
			edit.run();
			return;
		}
		_compoundEdit = new CompoundEdit();
		try {
			edit.run();
		} finally {
			CompoundEdit group = _compoundEdit;
			_compoundEdit = null;
			group.end();
			if (group.canUndo()) {
				undoableEditHappened(new UndoableEditEvent(getDocument(), group));
			}
		}
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || "_@#$".indexOf(c) >= 0;
	}

	private boolean matches(String text, int i) {
		int end = i + _findText.length();
		return end <= text.length() && text.regionMatches(!_matchCase, i, _findText, 0, _findText.length())
				&& (!_wholeWord || ((i == 0 || !isWordChar(text.charAt(i - 1)))
						&& (end == text.length() || !isWordChar(text.charAt(end)))));
	}

	// Replaces the selection when it is a match of the last search, then finds the next one.
	private void replace() {
		int start = getSelectionStart();
		if (isEditable() && getSelectionEnd() - start == _findText.length() && matches(documentText(), start)) {
			grouped(() -> replaceSelection(_replaceText));
		}
		findNext();
	}

	private int replaceAll() {
		if (!isEditable()) {
			UIManager.getLookAndFeel().provideErrorFeedback(this);
			return 0;
		}
		String text = documentText();
		int[] count = { 0 };
		grouped(() -> {
			Document doc = getDocument();
			int len = _findText.length();
			int delta = 0;
			try {
				for (int i = 0; i + len <= text.length();) {
					if (matches(text, i)) {
						doc.remove(i + delta, len);
						doc.insertString(i + delta, _replaceText, null);
						delta += _replaceText.length() - len;
						count[0]++;
						i += len;
					} else {
						i++;
					}
				}
			} catch (BadLocationException e) {
				// the offsets follow the document
			}
		});
		return count[0];
	}

	// The coloured tokens of the line at p0, or of the whole text when the parser scans it whole.
	private int[] spans(int p0) {
		if (!_parser.isScanWholeDocument()) {
			Element root = getDocument().getDefaultRootElement();
			Element line = root.getElement(root.getElementIndex(p0));
			try {
				return scan(getDocument().getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset()),
						line.getStartOffset());
			} catch (BadLocationException e) {
				return new int[0];
			}
		}
		if (_spans == null) {
			_spans = scan(documentText(), 0);
		}
		return _spans;
	}

	private int[] scan(String text, int base) {
		int[] s = new int[48];
		int n = 0;
		_parser.ReInit(new StringReader(text));
		for (Token t = _parser.getNextToken(); t != null && t.kind != 0 && _parser.getBeginOffset() < text.length();
				t = _parser.getNextToken()) {
			int category = _parser.getCategory(t.kind);
			if (category > 0 && category < COLORS.length) {
				if (n + 3 > s.length) {
					s = Arrays.copyOf(s, s.length * 2);
				}
				s[n++] = base + _parser.getBeginOffset();
				s[n++] = base + _parser.getEndOffset();
				s[n++] = category;
			}
		}
		return Arrays.copyOf(s, n);
	}

	private static void setOptions(Font font, int indentSize) {
		_font = font;
		_indentSize = indentSize;
		PREFS.put("font", font.getName());
		PREFS.putInt("fontSize", font.getSize());
		PREFS.putInt("indentSize", indentSize);
		try {
			PREFS.flush();
		} catch (BackingStoreException e) {
			// kept for this run only
		}
		for (SCEditor editor : new ArrayList<>(EDITORS)) {
			editor.getDocument().putProperty(PlainDocument.tabSizeAttribute, indentSize);
			// a new Font object makes the view measure the tabs again
			editor.setFont(new Font(font.getName(), font.getStyle(), font.getSize()));
			editor.revalidate();
			editor.repaint();
		}
	}

	private class Kit extends DefaultEditorKit {
		@Override
		public String getContentType() {
			return "text/sql";
		}

		@Override
		public ViewFactory getViewFactory() {
			return SyntaxView::new;
		}
	}

	private class SyntaxView extends PlainView {
		SyntaxView(Element elem) {
			super(elem);
		}

		@Override
		protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
			int[] s = spans(p0);
			Color normal = isEnabled() ? getForeground() : getDisabledTextColor();
			int lo = 0;
			int hi = s.length / 3;
			while (lo < hi) {	// the first token that ends after p0
				int m = (lo + hi) >>> 1;
				if (s[3 * m + 1] <= p0) {
					lo = m + 1;
				} else {
					hi = m;
				}
			}
			int pos = p0;
			for (int i = 3 * lo; i < s.length && s[i] < p1; i += 3) {
				int a = Math.max(s[i], pos);
				int b = Math.min(s[i + 1], p1);
				if (b > a) {
					if (a > pos) {
						x = draw(g, x, y, pos, a, normal);
					}
					x = draw(g, x, y, a, b, COLORS[s[i + 2]]);
					pos = b;
				}
			}
			return pos < p1 ? draw(g, x, y, pos, p1, normal) : x;
		}

		private float draw(Graphics2D g, float x, float y, int p0, int p1, Color color) throws BadLocationException {
			Segment segment = new Segment();
			getDocument().getText(p0, p1 - p0, segment);
			g.setColor(color);
			return Utilities.drawTabbedText(segment, x, y, g, this, p0);
		}
	}

	private class FindDialog extends JDialog {
		final JTextField _find = new JTextField(_findText, 24);
		final JTextField _replace = new JTextField(_replaceText, 24);
		final SybCheckBox _case = new SybCheckBox("Match &case", _matchCase);
		final SybCheckBox _word = new SybCheckBox("Match &whole word", _wholeWord);
		final SybCheckBox _back = new SybCheckBox("Search &backward", _backward);
		final JLabel _status = new JLabel(" ");

		FindDialog() {
			super(SwingUtilities.getWindowAncestor(SCEditor.this), "Find/Replace", ModalityType.MODELESS);
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			SybLabel findLabel = new SybLabel("Fi&nd what:");
			findLabel.setLabelFor(_find);
			SybLabel replaceLabel = new SybLabel("Re&place with:");
			replaceLabel.setLabelFor(_replace);
			Component[][] rows = { { findLabel, _find }, { replaceLabel, _replace }, { null, _case },
					{ null, _word }, { null, _back }, { null, _status } };
			for (int y = 0; y < rows.length; y++) {
				for (int x = 0; x < 2; x++) {
					if (rows[y][x] != null) {
						panel.add(rows[y][x], new GridBagConstraints(x, y, 1, 1, x, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
					}
				}
			}
			SybButton find = button("&Find Next", e -> status(take() && findNext() ? " " : "Not found."));
			SybButton[] buttons = { find, button("&Replace", e -> {
				if (take()) {
					replace();
				}
			}), button("Replace &All", e -> status(take() ? replaceAll() + " replaced." : " ")),
					button("Close", e -> setVisible(false)) };
			for (int y = 0; y < buttons.length; y++) {
				panel.add(buttons[y], new GridBagConstraints(2, y, 1, 1, 0, 0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
			}
			getRootPane().setDefaultButton(find);
			getRootPane().registerKeyboardAction(e -> setVisible(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			setContentPane(panel);
			pack();
			setLocationRelativeTo(SCEditor.this);
		}

		private SybButton button(String text, ActionListener action) {
			SybButton button = new SybButton(text);
			button.addActionListener(action);
			return button;
		}

		private void status(String text) {
			_status.setText(text);
		}

		// Takes the dialog's entries as the last search; false when there is nothing to find.
		private boolean take() {
			_findText = _find.getText();
			_replaceText = _replace.getText();
			_matchCase = _case.isSelected();
			_wholeWord = _word.isSelected();
			_backward = _back.isSelected();
			return !_findText.isEmpty();
		}
	}

	private static class OptionsPage implements CustomizationPage {
		private JPanel _panel;
		private JComboBox<String> _family;
		private JSpinner _size;
		private JSpinner _tabs;

		public String getTitle() {
			return "Editor";
		}

		public Icon getCustomizationGroupIcon() {
			return null;
		}

		public Component getComponent() {
			if (_panel == null) {
				_family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
				_family.setSelectedItem(_font.getName());
				_size = new JSpinner(new SpinnerNumberModel(_font.getSize(), 6, 72, 1));
				_tabs = new JSpinner(new SpinnerNumberModel(_indentSize, 1, 16, 1));
				_panel = new JPanel(new GridBagLayout());
				_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				String[] labels = { "&Font:", "&Size:", "&Tab size:" };
				JComponent[] fields = { _family, _size, _tabs };
				for (int y = 0; y < labels.length; y++) {
					SybLabel label = new SybLabel(labels[y]);
					label.setLabelFor(fields[y]);
					_panel.add(label, new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
					_panel.add(fields[y], new GridBagConstraints(1, y, 1, 1, 1, 0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
				}
				_panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, labels.length, 2, 1, 0, 1,
						GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			}
			return _panel;
		}

		public boolean validateChanges() {
			return true;	// the fields only take valid values
		}

		public void acceptChanges() {
			if (_panel != null) {
				setOptions(new Font((String) _family.getSelectedItem(), Font.PLAIN, (Integer) _size.getValue()),
						(Integer) _tabs.getValue());
			}
		}

		public void showHelp() {
			JOptionPane.showMessageDialog(_panel, "Font and Size: the font of the SQL editors.\n"
					+ "Tab size: a tab advances to the next multiple of this many columns.", getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		}

		public void destroy() {
			_panel = null;
			_family = null;
			_size = null;
			_tabs = null;
		}
	}
}
