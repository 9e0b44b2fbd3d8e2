// Replacement for the maker's com.ianywhere.textCompleter.SCEditorWithTextCompleter: an SCEditor with a
// TextCompleter, which takes its names from the editor's TextCompleterClient.
package com.ianywhere.textCompleter;

import com.sybase.central.editor.SCEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SCEditorWithTextCompleter extends SCEditor {
	private final TextCompleter _completer = new TextCompleter(this);
	private TextCompleterClient _client;

	public SCEditorWithTextCompleter() {
		getInputMap().put(TextCompleter.getInitiatingKeyStroke(), "openTextCompleter");
		getActionMap().put("openTextCompleter", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				openCompleter();
			}
		});
	}

	public TextCompleterClient getTextCompleterClient() {
		return _client;
	}

	// An open list stays open (the new client's names come the next time it opens).
	public void setTextCompleterClient(TextCompleterClient client) {
		setTextCompleterClient(client, false);
	}

	// closeCompleter: close the list if it is open (it holds the previous client's names).
	public void setTextCompleterClient(TextCompleterClient client, boolean closeCompleter) {
		if (closeCompleter) {
			closeCompleter();
		}
		_client = client;
	}

	// Opens the list of names for the word at the caret.
	public void openCompleter() {
		_completer.open(_client);
	}

	public void closeCompleter() {
		_completer.close();
	}

	@Override
	public void destroy() {
		closeCompleter();
		_client = null;
		super.destroy();
	}
}
