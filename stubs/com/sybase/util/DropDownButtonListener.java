// Replacement for the maker's com.sybase.util.DropDownButtonListener: told when the list of a SybDropDownButton
// is about to open (the listener may still set its items) and when one of its items is clicked.
package com.sybase.util;

import java.util.EventListener;

public interface DropDownButtonListener extends EventListener {
	void dropDownItemClicked(DropDownButtonEvent event);

	void dropDownOpening(DropDownButtonEvent event);
}
