// Replacement for the maker's com.sybase.util.DetailsErrorDialog: an error message box that also shows the
// details of the error (a longer text, and the stack trace of an exception given) in a scrollable area.
package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class DetailsErrorDialog {
	// Modal. details may be null; exception, if it is a Throwable, adds its stack trace to the details.
	public static void showDialog(Component parent, String title, String message, String details, Object exception) {
		StringBuilder text = new StringBuilder(details == null || details.equals(message) ? "" : details);
		if (exception instanceof Throwable) {
			StringWriter trace = new StringWriter();
			((Throwable) exception).printStackTrace(new PrintWriter(trace));
			if (text.length() > 0) {
				text.append("\n\n");
			}
			text.append(trace);
		}
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		JTextArea messageArea = new JTextArea(message);
		messageArea.setEditable(false);
		messageArea.setOpaque(false);
		messageArea.setFont(UIManager.getFont("Label.font"));
		messageArea.setColumns(50);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		panel.add(messageArea, BorderLayout.NORTH);
		if (text.length() > 0) {
			JTextArea detailsArea = new JTextArea(text.toString(), 8, 50);
			detailsArea.setEditable(false);
			detailsArea.setCaretPosition(0);
			panel.add(new JScrollPane(detailsArea), BorderLayout.CENTER);
		}
		JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.ERROR_MESSAGE);
	}
}
