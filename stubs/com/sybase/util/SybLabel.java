// Replacement for the maker's com.sybase.util.SybLabel: a JLabel whose text may carry a "&" mnemonic
// marker ("Pass&word:"); the marker is taken out and shown as the label's mnemonic ("&&" is a plain "&").
package com.sybase.util;

import javax.swing.Icon;
import javax.swing.JLabel;

public class SybLabel extends JLabel {
	public SybLabel() {
		super();
	}

	public SybLabel(String text) {
		super(text);
	}

	public SybLabel(Icon icon) {
		super(icon);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
