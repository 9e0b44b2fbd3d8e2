// Replacement for the maker's com.sybase.util.Platform: the operating system and the user's folders.
package com.sybase.util;

import java.io.File;

public class Platform {
	private static final String OS = System.getProperty("os.name", "");

	public static boolean isMacOS() {
		return OS.startsWith("Mac");
	}

	public static boolean isWindows() {
		return OS.startsWith("Windows");
	}

	// Work-arounds for faults of old Java runtimes; the runtimes this builds for need none.
	public static void installJREFixes() {
	}

	// The folder of the application's settings, <user.home>/.config/<application>/ (made if missing),
	// with a separator at the end so that callers append file names to it.
	public static String getUserConfigurationDirectory(String application) {
		File dir = new File(new File(System.getProperty("user.home"), ".config"), application);
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	// The folder where the user's own files go: the home folder.
	public static String getUserFilesDirectory() {
		return System.getProperty("user.home");
	}
}
