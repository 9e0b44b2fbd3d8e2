// Replacement for the maker's com.ianywhere.textCompleter.TextCompleter: the pop-up list of names of an
// SCEditorWithTextCompleter. It opens on the initiating key stroke (Ctrl+Space) with the names its
// TextCompleterClient gives for the word at the caret (after "x." the names that may follow x), keeps those
// that start with the text typed while it is open, and puts the chosen one in place of the word
// (Enter, Tab or a double click; Escape, leaving the word or the editor close it).
package com.ianywhere.textCompleter;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class TextCompleter {
	private static final KeyStroke INITIATING_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
			InputEvent.CTRL_DOWN_MASK);

	private final JTextComponent _editor;
	private final JList<String> _list = new JList<>();
	private final JScrollPane _scrollPane = new JScrollPane(_list);
	private final InputMap _keys = new InputMap();	// in front of the editor's keys while the list is open
	private Popup _popup;
	private List<String> _names;
	private int _wordStart;

	public static KeyStroke getInitiatingKeyStroke() {
		return INITIATING_KEY_STROKE;
	}

	TextCompleter(JTextComponent editor) {
		_editor = editor;
		_list.setFocusable(false);
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					choose();
				}
			}
		});
		_scrollPane.setPreferredSize(new Dimension(300, 160));
		Object[][] keys = { { KeyEvent.VK_UP, -1 }, { KeyEvent.VK_DOWN, 1 }, { KeyEvent.VK_PAGE_UP, -8 },
				{ KeyEvent.VK_PAGE_DOWN, 8 }, { KeyEvent.VK_ENTER, 0 }, { KeyEvent.VK_TAB, 0 },
				{ KeyEvent.VK_ESCAPE, null } };
		for (Object[] key : keys) {
			String name = "textCompleter." + key[0];
			_keys.put(KeyStroke.getKeyStroke((Integer) key[0], 0), name);
			editor.getActionMap().put(name, new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (key[1] == null) {
						close();
					} else if ((Integer) key[1] == 0) {
						choose();
					} else {
						int index = Math.max(0, Math.min(_list.getModel().getSize() - 1,
								_list.getSelectedIndex() + (Integer) key[1]));
						_list.setSelectedIndex(index);
						_list.ensureIndexIsVisible(index);
					}
				}
			});
		}
		editor.addCaretListener(e -> {
			if (_popup != null) {
				SwingUtilities.invokeLater(this::follow);
			}
		});
		editor.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				close();
			}
		});
	}

	boolean isOpen() {
		return _popup != null;
	}

	// Opens the list for the word at the caret with the client's names; a beep when none fits.
	void open(TextCompleterClient client) {
		close();
		int caret = _editor.getCaretPosition();
		String text = documentText();
		int start = caret;
		while (start > 0 && isWordChar(text.charAt(start - 1))) {
			start--;
		}
		String qualifier = null;
		if (start > 0 && text.charAt(start - 1) == '.') {
			int end = start - 1;
			int begin = end;
			if (begin > 0 && text.charAt(begin - 1) == '"') {
				begin = text.lastIndexOf('"', begin - 2);
				qualifier = begin < 0 ? null : text.substring(begin + 1, end - 1).replace("\"\"", "\"");
			} else {
				while (begin > 0 && isWordChar(text.charAt(begin - 1))) {
					begin--;
				}
				qualifier = begin < end ? text.substring(begin, end) : null;
			}
		}
		_names = client == null ? List.of() : client.getCompletions(qualifier);
		_wordStart = start;
		if (!_editor.isEditable() || !filter(text.substring(start, caret))) {
			UIManager.getLookAndFeel().provideErrorFeedback(_editor);
			return;
		}
		try {
			Rectangle r = _editor.modelToView2D(start).getBounds();
			Point p = new Point(r.x, r.y + r.height);
			SwingUtilities.convertPointToScreen(p, _editor);
			_popup = PopupFactory.getSharedInstance().getPopup(_editor, _scrollPane, p.x, p.y);
		} catch (BadLocationException e) {
			return;
		}
		_popup.show();
		_keys.setParent(_editor.getInputMap());
		_editor.setInputMap(JComponent.WHEN_FOCUSED, _keys);
	}

	void close() {
		if (_popup != null) {
			_popup.hide();
			_popup = null;
			_editor.setInputMap(JComponent.WHEN_FOCUSED, _keys.getParent());
		}
	}

	// Keeps the names that start with the word typed; false when none does.
	private boolean filter(String word) {
		_list.setListData(_names.stream().filter(name -> name.regionMatches(true, 0, word, 0, word.length()))
				.toArray(String[]::new));
		if (_list.getModel().getSize() == 0) {
			return false;
		}
		_list.setSelectedIndex(0);
		_list.ensureIndexIsVisible(0);
		return true;
	}

	// After the caret moved: the list follows the word typed, and closes when the caret left the word.
	private void follow() {
		if (_popup == null) {
			return;
		}
		int caret = _editor.getCaretPosition();
		try {
			String word = caret < _wordStart ? null : _editor.getText(_wordStart, caret - _wordStart);
			if (word == null || !word.chars().allMatch(c -> isWordChar((char) c)) || !filter(word)) {
				close();
			}
		} catch (BadLocationException e) {
			close();
		}
	}

	// Puts the chosen name in place of the word at the caret (quoted when it is not a plain identifier).
	private void choose() {
		String name = _list.getSelectedValue();
		close();
		if (name == null) {
			return;
		}
		String text = documentText();
		int end = Math.max(_editor.getCaretPosition(), _wordStart);
		while (end < text.length() && isWordChar(text.charAt(end))) {
			end++;
		}
		_editor.select(_wordStart, end);
		_editor.replaceSelection(name.matches("[\\p{L}_@#][\\p{L}\\p{Nd}_@#$]*") ? name
				: '"' + name.replace("\"", "\"\"") + '"');
	}

	// The text with "\n" line ends, as the document holds it.
	private String documentText() {
		try {
			return _editor.getDocument().getText(0, _editor.getDocument().getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || "_@#$".indexOf(c) >= 0;
	}
}
