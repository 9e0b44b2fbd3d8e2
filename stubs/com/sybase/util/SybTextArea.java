// Replacement for the maker's com.sybase.util.SybTextArea: the product's JTextArea.
package com.sybase.util;

import javax.swing.JTextArea;

public class SybTextArea extends JTextArea {
	public SybTextArea() {
		super();
	}

	public SybTextArea(String text) {
		super(text);
	}

	public SybTextArea(int rows, int columns) {
		super(rows, columns);
	}
}
