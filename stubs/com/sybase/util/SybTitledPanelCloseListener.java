// Replacement for the maker's com.sybase.util.SybTitledPanelCloseListener: told when the user clicks the close
// button of a SybTitledPanel; the listener decides what closing means.
package com.sybase.util;

import java.util.EventListener;

public interface SybTitledPanelCloseListener extends EventListener {
	void closeRequested(SybTitledPanelCloseEvent event);
}
