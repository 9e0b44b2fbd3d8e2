// Replacement for the maker's com.sybase.util.SearchField: a search box that searches as the user types: every
// change of its text (also reset) fires an ActionEvent, as does Enter.
package com.sybase.util;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchField extends JTextField {
	public SearchField() {
		super(15);
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireActionPerformed();
			}

			public void removeUpdate(DocumentEvent e) {
				fireActionPerformed();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	// True when there is nothing to search for.
	public boolean isEmpty() {
		return getText().isEmpty();
	}

	// Clears the search (the listeners are told).
	public void reset() {
		setText("");
	}
}
