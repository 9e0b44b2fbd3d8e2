// Replacement for the maker's com.sybase.util.DropDownButtonEvent: an event of a SybDropDownButton; carries the
// index of the item clicked (-1 when the list is about to open).
package com.sybase.util;

import java.util.EventObject;

public class DropDownButtonEvent extends EventObject {
	private final int _index;

	public DropDownButtonEvent(Object source) {
		this(source, -1);
	}

	public DropDownButtonEvent(Object source, int index) {
		super(source);
		_index = index;
	}

	public int getIndex() {
		return _index;
	}
}
