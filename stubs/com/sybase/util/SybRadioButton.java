// Replacement for the maker's com.sybase.util.SybRadioButton: a JRadioButton whose text may carry a "&"
// mnemonic marker ("&Yes"); the marker becomes the radio button's mnemonic.
package com.sybase.util;

import javax.swing.JRadioButton;

public class SybRadioButton extends JRadioButton {
	public SybRadioButton(String text) {
		super(text);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
