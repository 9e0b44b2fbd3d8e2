// Replacement for the maker's com.sybase.util.SybToolBarButton: a tool bar button: it takes no focus, has a
// narrow margin and reacts to the mouse passing over it.
package com.sybase.util;

import java.awt.Insets;

public class SybToolBarButton extends SybButton {
	public SybToolBarButton() {
		super();
		setFocusable(false);
		setRolloverEnabled(true);
		setMargin(new Insets(2, 2, 2, 2));
	}
}
