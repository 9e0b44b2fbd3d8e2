// Replacement for the maker's com.sybase.util.HypertextButton: a button drawn as a link (blue text, no
// border, hand cursor) that is underlined when the mouse is over it, or always when asked.
package com.sybase.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.JButton;

public class HypertextButton extends JButton {
	private boolean _alwaysUnderline = false;
	private boolean _mouseOver = false;

	public HypertextButton(String text, String tooltip) {
		super(text);
		setToolTipText(tooltip);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setForeground(getDefaultColor());
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				_mouseOver = true;
				updateFont();
			}

			public void mouseExited(MouseEvent e) {
				_mouseOver = false;
				updateFont();
			}
		});
	}

	// The colour of links.
	public static Color getDefaultColor() {
		return Color.blue;
	}

	public void setAlwaysUnderline(boolean alwaysUnderline) {
		_alwaysUnderline = alwaysUnderline;
		updateFont();
	}

	private void updateFont() {
		setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE,
				_alwaysUnderline || _mouseOver ? TextAttribute.UNDERLINE_ON : -1)));
	}
}
