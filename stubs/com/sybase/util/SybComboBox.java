// Replacement for the maker's com.sybase.util.SybComboBox: the product's JComboBox.
package com.sybase.util;

import java.util.Vector;

import javax.swing.JComboBox;

public class SybComboBox<E> extends JComboBox<E> {
	public SybComboBox() {
		super();
	}

	public SybComboBox(E[] items) {
		super(items);
	}

	public SybComboBox(Vector<E> items) {
		super(items);
	}
}
