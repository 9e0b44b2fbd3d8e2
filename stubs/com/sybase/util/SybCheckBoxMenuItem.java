// Replacement for the maker's com.sybase.util.SybCheckBoxMenuItem: a JCheckBoxMenuItem whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&File"); the marker becomes the check box menu item's mnemonic.
package com.sybase.util;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class SybCheckBoxMenuItem extends JCheckBoxMenuItem {
	public SybCheckBoxMenuItem(Action action) {
		super(action);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
