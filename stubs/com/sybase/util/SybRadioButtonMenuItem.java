// Replacement for the maker's com.sybase.util.SybRadioButtonMenuItem: a JRadioButtonMenuItem whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&File"); the marker becomes the radio button menu item's mnemonic.
package com.sybase.util;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

public class SybRadioButtonMenuItem extends JRadioButtonMenuItem {
	public SybRadioButtonMenuItem(Action action) {
		super(action);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
