// Plain stand-in for a window of SQL Anywhere's profiler (com.sqla.logging.ServerLogWindow), a host program
// that Interactive SQL lists in its Window menu and closes with its last window. The profiler is not
// available here: this window only says so.
package com.sqla.logging;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class ServerLogWindow extends JFrame {
	private static final long serialVersionUID = 1L;

	public ServerLogWindow() {
		super("SQL Anywhere Profiler");
		JLabel label = new JLabel("The SQL Anywhere Profiler is not available on this system.");
		label.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		getContentPane().add(label, BorderLayout.CENTER);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
	}

	// Closes the window; true: it is closed (there is no unsaved work to ask about).
	public boolean close() {
		dispose();
		return true;
	}
}
