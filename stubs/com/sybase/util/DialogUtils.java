// Replacement for the maker's com.sybase.util.DialogUtils: layout and clean-up helpers for dialogs.
package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

public class DialogUtils {
	// Gives every component the preferred width of the widest one (such as a row of buttons), and keeps
	// layouts from making them narrower.
	public static void makeComponentsSameWidth(Component[] components) {
		int width = 0;
		for (Component c : components) {
			width = Math.max(width, c.getPreferredSize().width);
		}
		for (Component c : components) {
			Dimension size = new Dimension(width, c.getPreferredSize().height);
			if (c instanceof JComponent) {
				((JComponent) c).setPreferredSize(size);
				((JComponent) c).setMinimumSize(new Dimension(width, c.getMinimumSize().height));
			} else {
				c.setSize(size);
			}
		}
	}

	// Takes every component out of the container and its sub-containers, so that a closed window
	// holds on to nothing.
	public static void removeComponents(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof Container) {
				removeComponents((Container) c);
			}
		}
		container.removeAll();
	}
}
