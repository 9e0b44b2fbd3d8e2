// Replacement for the maker's com.sybase.util.SybMenu: a JMenu whose text (also when it comes from an
// Action) may carry a "&" mnemonic marker ("&File"); the marker becomes the menu's mnemonic.
package com.sybase.util;

import javax.swing.JMenu;

public class SybMenu extends JMenu {
	public SybMenu(String text) {
		super(text);
	}

	@Override
	public void setText(String text) {
		UIUtils.setTextWithMnemonic(this, text, super::setText);
	}
}
