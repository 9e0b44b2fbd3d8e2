// Plain stand-in for the maker's help viewer (com.sybase.util.SAHelpManager). No help content ships with
// this project: a topic is opened in the browser when the help folder holds <topic>.html, else a message
// names the topic asked for.
package com.sybase.util;

import java.awt.Desktop;
import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;

public class SAHelpManager {
	private final File _helpFolder;

	public SAHelpManager(File helpFolder) {
		_helpFolder = helpFolder;
	}

	public void showHelpIndex(String topic, Window owner) {
		File page = _helpFolder == null ? null : new File(_helpFolder, topic + ".html");
		if (page != null && page.isFile() && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(page.toURI());
				return;
			} catch (Exception e) {
				// falls back to the message below
			}
		}
		JOptionPane.showMessageDialog(owner, "Help topic: " + topic + "\n\nNo help content is installed.",
				"Help", JOptionPane.INFORMATION_MESSAGE);
	}
}
