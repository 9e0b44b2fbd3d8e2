// Plain stand-in for the maker's com.sybase.util.DLLLoader: on Windows it loads the native libraries of the
// tools for a console or windowed program. This system is not Windows and those libraries do not exist, so
// nothing native is loaded; the callers' portable paths follow (Win32Util.isInstalled() and
// Registry.isInstalled() are false).
package com.sybase.util;

public final class DLLLoader {
	public enum UIType {
		CONSOLE, WINDOWED
	}

	private static UIType _uiType = null;

	private DLLLoader() {
	}

	// Records the kind of program; no native library is loaded.
	public static void initialize(UIType uiType) {
		_uiType = uiType;
	}
}
