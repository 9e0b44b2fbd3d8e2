// Replacement for the maker's com.ianywhere.errorreporting.ExceptionHandlerClient: what an application tells
// the error reporter about itself.
package com.ianywhere.errorreporting;

import java.awt.Image;

import javax.swing.JFrame;

public interface ExceptionHandlerClient {
	boolean useGUI();

	String getDefaultFileName();

	JFrame getParent();

	String getApplicationInformation();

	String getApplicationName();

	int getApplicationVersionMajor();

	int getApplicationVersionMinor();

	int getApplicationVersionPatch();

	int getApplicationVersionBuild();

	Image getIconImage();

	String getCheckForUpdatesURL();
}
