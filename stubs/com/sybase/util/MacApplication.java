// Replacement for the maker's com.sybase.util.MacApplication: ties the macOS application menu (About,
// Preferences, Quit) to the program's actions, through java.awt.Desktop.
package com.sybase.util;

import java.awt.Desktop;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class MacApplication {
	private final Desktop _desktop = Desktop.getDesktop();

	MacApplication() {
	}

	public void setAboutAction(final Action action) {
		_desktop.setAboutHandler(e -> action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "about")));
	}

	public void setPreferencesAction(final Action action) {
		_desktop.setPreferencesHandler(e -> action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "preferences")));
	}

	// The action decides whether and how the program ends; the request to quit is then cancelled.
	public void setQuitAction(final Action action) {
		_desktop.setQuitHandler((e, response) -> {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "quit"));
			response.cancelQuit();
		});
	}
}
