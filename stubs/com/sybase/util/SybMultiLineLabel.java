// Replacement for the maker's com.sybase.util.SybMultiLineLabel: a label that shows several lines and wraps
// long ones at word boundaries (a read-only text area drawn like a label). As in the other Syb* texts a "&"
// marker is taken out ("&&" is a plain "&").
package com.sybase.util;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SybMultiLineLabel extends JTextArea {
	public SybMultiLineLabel(String text) {
		super(text);
		setEditable(false);
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setHighlighter(null);
		setBorder(null);
	}

	@Override
	public void setText(String text) {
		super.setText(UIUtils.stripMnemonic(text));
	}

	// Looks like a label also after a change of look and feel.
	@Override
	public void updateUI() {
		super.updateUI();
		setOpaque(false);
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
		if (UIManager.getColor("Label.disabledForeground") != null) {
			setDisabledTextColor(UIManager.getColor("Label.disabledForeground"));
		}
	}
}
