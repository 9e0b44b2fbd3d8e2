// Replacement for the maker's com.sybase.util.LabelBar: a title bar across a pane (such as "Results"), drawn
// in the selection colours while the pane is active.
package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class LabelBar extends JPanel {
	private final JLabel _label;

	public LabelBar(String text) {
		super(new BorderLayout());
		_label = new JLabel(text);
		_label.setFont(_label.getFont().deriveFont(Font.BOLD));
		_label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		add(_label, BorderLayout.CENTER);
		setActive(false);
	}

	public void setActive(boolean active) {
		setBackground(UIManager.getColor(active ? "textHighlight" : "control"));
		_label.setForeground(UIManager.getColor(active ? "textHighlightText" : "controlText"));
		repaint();
	}

	// As wide as there is room for, as high as the text.
	@Override
	public Dimension getMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}
}
