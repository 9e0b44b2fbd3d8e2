// Replacement for the maker's com.sybase.util.SybTitledPanelCloseEvent: the user asked to close a
// SybTitledPanel (the source).
package com.sybase.util;

import java.util.EventObject;

public class SybTitledPanelCloseEvent extends EventObject {
	public SybTitledPanelCloseEvent(Object source) {
		super(source);
	}
}
