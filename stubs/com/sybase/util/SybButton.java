// Replacement for the maker's com.sybase.util.SybButton: a JButton whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&Apply"); the marker becomes the button's mnemonic.
package com.sybase.util;

import javax.swing.Icon;
import javax.swing.JButton;

public class SybButton extends JButton {
	public SybButton() {
		super();
	}

	public SybButton(String text) {
		super(text);
	}

	public SybButton(Icon icon) {
		super(icon);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
