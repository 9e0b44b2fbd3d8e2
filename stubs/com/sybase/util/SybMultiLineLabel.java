// Replacement for the maker's com.sybase.util.SybMultiLineLabel: a label that shows several lines and wraps
// long ones at word boundaries (a read-only text area drawn like a label). As in the other Syb* texts a "&"
// marker is taken out ("&&" is a plain "&").
package com.sybase.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.View;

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

	// Before it is laid out a wrapping text area has no width to wrap at, so it would ask for a size its
	// text does not fit in: it asks for its longest line (at most MAX_WIDTH) and the height at its width.
	private static final int MAX_WIDTH = 500;

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || getUI() == null) {
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics(getFont());
		int width = 0;
		for (String line : getText().split("\n", -1)) {
			width = Math.max(width, fm.stringWidth(line));
		}
		width = Math.min(width + 1, MAX_WIDTH);
		Insets in = getInsets();
		// Once laid out, the height it needs at the width it has.
		int wrapAt = getWidth() > 0 ? getWidth() - in.left - in.right : width;
		View root = getUI().getRootView(this);
		root.setSize(wrapAt, Integer.MAX_VALUE);
		int height = (int) Math.ceil(root.getPreferredSpan(View.Y_AXIS));
		if (getWidth() > 0) {
			root.setSize(wrapAt, getHeight() - in.top - in.bottom);
		}
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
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
