// Replacement for the maker's com.ianywhere.textCompleter.TextCompleterClient: the source of the names a
// TextCompleter offers, one for each kind of database.
package com.ianywhere.textCompleter;

import java.util.List;

public interface TextCompleterClient {
	// The names that may be typed after "qualifier." (qualifier null: a name on its own), sorted; the
	// completer keeps those that start with the text typed. Empty when there is no connection.
	List<String> getCompletions(String qualifier);
}
