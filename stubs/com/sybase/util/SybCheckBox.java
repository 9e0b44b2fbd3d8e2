// Replacement for the maker's com.sybase.util.SybCheckBox: a JCheckBox whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&File"); the marker becomes the check box's mnemonic.
package com.sybase.util;

import javax.swing.JCheckBox;

public class SybCheckBox extends JCheckBox {
	public SybCheckBox() {
		super();
	}

	public SybCheckBox(String text) {
		super(text);
	}

	public SybCheckBox(String text, boolean selected) {
		super(text, selected);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
