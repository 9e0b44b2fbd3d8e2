// Replacement for the maker's com.sybase.util.HTMLWindow: shows an HTML page (a URL or a file name) in the
// desktop's web browser where there is one, else in a window of its own that follows the links.
package com.sybase.util;

import java.awt.Desktop;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class HTMLWindow {
	private HTMLWindow() {
	}

	// location: a URL ("https://...", "file:...") or the name of a file. title, icon, width and height are those
	// of the window used when there is no browser.
	public static void open(String location, String title, Image icon, int width, int height) {
		URI uri = location.matches("[A-Za-z][A-Za-z0-9+.-]+:.*") && !new File(location).isAbsolute()
				? URI.create(location) : new File(location).toURI();
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(uri);
				return;
			} catch (IOException | RuntimeException e) {
				// no browser after all: the window below shows it
			}
		}
		final JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		pane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
					show(pane, e.getURL());
				}
			}
		});
		try {
			show(pane, uri.toURL());
		} catch (IOException | IllegalArgumentException e) {
			pane.setContentType("text/plain");
			pane.setText(location + "\n" + e.getLocalizedMessage());
		}
		JFrame frame = new JFrame(title);
		if (icon != null) {
			frame.setIconImage(icon);
		}
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(pane));
		frame.setSize(width, height);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	// Loads the page into the pane; a page that cannot be read shows why.
	private static void show(JEditorPane pane, URL url) {
		try {
			pane.setPage(url);
		} catch (IOException e) {
			pane.setContentType("text/plain");
			pane.setText(url + "\n" + e.getLocalizedMessage());
		}
	}
}
