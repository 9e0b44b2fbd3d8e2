// Replacement for the maker's com.sybase.util.NumericTextField: a text field that takes only a whole number
// (digits, a minus sign in front).
package com.sybase.util;

import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class NumericTextField extends JTextField {
	public NumericTextField(int columns) {
		super(columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
				replace(fb, offset, 0, text, attrs);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				String old = fb.getDocument().getText(0, fb.getDocument().getLength());
				String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
				if (result.matches("-?[0-9]*")) {
					fb.replace(offset, length, text, attrs);
				} else {
					getToolkit().beep();
				}
			}
		});
	}

	// The number entered; a ParseException if the field is empty or the number is not an int.
	public int getIntValue() throws ParseException {
		String text = getText().trim();
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new ParseException(text, 0);
		}
	}

	public void setIntValue(int value) {
		setText(Integer.toString(value));
	}
}
