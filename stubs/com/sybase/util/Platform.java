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

	public static boolean isLinux() {
		return OS.startsWith("Linux");
	}

	public static boolean isSunOS() {
		return OS.startsWith("SunOS") || OS.startsWith("Solaris");
	}

	// Windows Vista or a later Windows (version 6.0 and up, where changing file associations needs elevation).
	public static boolean isVista() {
		if (!isWindows())
			return false;
		try {
			return Integer.parseInt(System.getProperty("os.version", "0").split("\\.")[0]) >= 6;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// Whether this Java runs as a 64-bit process.
	public static boolean is64Bit() {
		String model = System.getProperty("sun.arch.data.model");
		return model != null ? model.equals("64") : System.getProperty("os.arch", "").contains("64");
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

	// The folder of the application's own configuration files (such as Interactive SQL's list of
	// plug-ins), <user.home>/.config/<application> (made if missing).
	public static File getApplicationConfigurationDirectory(String application) {
		File dir = new File(new File(System.getProperty("user.home"), ".config"), application);
		dir.mkdirs();
		return dir;
	}

	// The folder where the user's own files go: the home folder.
	public static String getUserFilesDirectory() {
		return System.getProperty("user.home");
	}
}
