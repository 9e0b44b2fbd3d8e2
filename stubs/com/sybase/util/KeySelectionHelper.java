// Replacement for the maker's com.sybase.util.KeySelectionHelper: type-ahead for a table: typing selects the
// next row whose first column starts with the letters typed (a pause of a second starts a new prefix).
package com.sybase.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;

public class KeySelectionHelper {
	private static final long PAUSE = 1000;

	private JTable _table;
	private final KeyListener _keyListener;
	private String _prefix = "";
	private long _lastKeyTime = 0;

	public KeySelectionHelper(JTable table) {
		_table = table;
		_keyListener = new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)
						|| (e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK | KeyEvent.META_DOWN_MASK)) != 0) {
					return;
				}
				if (selectMatch(c, e.getWhen())) {
					e.consume();
				}
			}
		};
		table.addKeyListener(_keyListener);
	}

	// Stops listening to the table.
	public void destroy() {
		if (_table != null) {
			_table.removeKeyListener(_keyListener);
			_table = null;
		}
	}

	private boolean selectMatch(char c, long when) {
		boolean continued = when - _lastKeyTime < PAUSE;
		_lastKeyTime = when;
		_prefix = (continued ? _prefix : "") + Character.toLowerCase(c);
		int rows = _table.getRowCount();
		if (rows == 0 || _table.getColumnCount() == 0) {
			return false;
		}
		int current = Math.max(_table.getSelectedRow(), 0);
		// A longer prefix may still match the selected row; a new one looks from the next row on.
		int start = continued && _table.getSelectedRow() >= 0 ? current : current + 1;
		for (int i = 0; i < rows; i++) {
			int row = (start + i) % rows;
			Object value = _table.getValueAt(row, 0);
			if (value != null && value.toString().toLowerCase().startsWith(_prefix)) {
				_table.changeSelection(row, 0, false, false);
				return true;
			}
		}
		return false;
	}
}
