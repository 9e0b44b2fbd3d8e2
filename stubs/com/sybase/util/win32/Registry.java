// Plain stand-in for the maker's Windows registry access (com.sybase.util.win32.Registry): this system is
// not Windows and has no registry, so isInstalled() is false, no value or key is found and none is deleted;
// callers take their non-Windows path. hKey: 0 HKEY_LOCAL_MACHINE, 1 HKEY_CURRENT_USER, 2 HKEY_CLASSES_ROOT.
package com.sybase.util.win32;

import java.util.Vector;

public class Registry {
	public static boolean isInstalled() {
		return false;
	}

	// The value of the key (null: its default value), or null when there is none.
	public static String getValue(int hKey, String key, String valueName) {
		return null;
	}

	// The names of the key's sub-keys.
	public static Vector<String> enumerateKeys(int hKey, String key) {
		return new Vector<String>();
	}

	// Whether the key was deleted.
	public static boolean deleteKey(int hKey, String key) {
		return false;
	}
}
