// Replacement for the maker's com.sybase.util.SybChangeNotificationListener: asked before a change (such as
// a switch of tabs) takes place; returning false stops the change.
package com.sybase.util;

import javax.swing.event.ChangeEvent;

public interface SybChangeNotificationListener {
	boolean notifyChange(ChangeEvent event);
}
