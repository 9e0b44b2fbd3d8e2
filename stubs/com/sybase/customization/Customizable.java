// Replacement for the maker's com.sybase.customization.Customizable: one page of a CustomizeDialog (the
// options dialog of the SQL Anywhere tools).
package com.sybase.customization;

import java.awt.Component;

import javax.swing.Icon;

public interface Customizable {
	String getTitle();

	Icon getCustomizationGroupIcon();

	Component getComponent();

	/** False: a value on the page is not acceptable (the page has told the user); the dialog stays open on it. */
	boolean validateChanges();

	void acceptChanges();

	void showHelp();

	/** The dialog has closed: let go of what the page holds. */
	void destroy();
}
