// Replacement for the maker's com.sybase.util.DialogUtils: layout and clean-up helpers for dialogs, and
// disabling a group of controls for a while.
package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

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

	// Adds every component inside the container (at any depth, not the container itself) to the list.
	public static void enumerateComponents(List list, Container container) {
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container) {
				enumerateComponents(list, (Container) c);
			}
		}
	}

	// Disables the container (unless it is a window) and every enabled component inside it; the returned
	// object, given to enableControls, enables again just those.
	public static Object disableControls(Container container) {
		List<Component> all = new ArrayList<Component>();
		if (!(container instanceof Window)) {
			all.add(container);
		}
		enumerateComponents(all, container);
		List<Component> disabled = new ArrayList<Component>();
		for (Component c : all) {
			if (c.isEnabled()) {
				c.setEnabled(false);
				disabled.add(c);
			}
		}
		return disabled;
	}

	// Enables again the components that disableControls disabled.
	public static void enableControls(Object disabledControls) {
		if (disabledControls instanceof List) {
			for (Object c : (List<?>) disabledControls) {
				((Component) c).setEnabled(true);
			}
		}
	}
}
