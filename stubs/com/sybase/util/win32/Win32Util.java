// Plain stand-in for the maker's native Windows helper library (com.sybase.util.win32.Win32Util): the
// native library is not available, so isInstalled() is false and callers take their portable path.
package com.sybase.util.win32;

public class Win32Util {
	public static boolean isInstalled() {
		return false;
	}

	public static int getConsoleCodePage() {
		throw new UnsupportedOperationException("the native Windows library is not installed");
	}

	public static int getANSICodePage() {
		throw new UnsupportedOperationException("the native Windows library is not installed");
	}

	// The file name of the running program (e.g. ...\dbisql.exe).
	public static String getCurrentProcessFileName() {
		throw new UnsupportedOperationException("the native Windows library is not installed");
	}

	// Java's name for a Windows code page, such as Cp437 or Cp1252.
	public static String getCharsetNameForCodePage(int codePage) {
		return "Cp" + codePage;
	}
}
