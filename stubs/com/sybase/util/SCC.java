// Replacement for the maker's com.sybase.util.SCC: a source control provider (the SCC interface of Windows
// source control systems). No provider exists on this system: SCCFactory.getSCC never returns one.
package com.sybase.util;

public interface SCC {
	String getName() throws SCCException;

	int getVersion() throws SCCException;

	int getCapabilities();	// bit 0x200: the provider works with projects the user opens

	// Lets the user choose a project; the one-element arrays carry the values in and out.
	boolean getProjectPath(String[] user, String[] project, String[] localProjPath, String[] auxProjPath,
			boolean allowChangePath, boolean allowCreate, boolean[] created) throws SCCException;

	void openProject(String[] user, String[] project, String[] localProjPath, String[] auxProjPath,
			String comment, SCCTextOutput output, int flags) throws SCCException;

	void closeProject() throws SCCException;

	void destroy();
}
