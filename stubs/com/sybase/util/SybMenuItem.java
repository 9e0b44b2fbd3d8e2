// Replacement for the maker's com.sybase.util.SybMenuItem: a JMenuItem whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&File"); the marker becomes the menu item's mnemonic.
package com.sybase.util;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class SybMenuItem extends JMenuItem {
	public SybMenuItem(String text) {
		super(text);
	}

	public SybMenuItem(Action action) {
		super(action);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
