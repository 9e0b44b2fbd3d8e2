// Replacement for the maker's com.sybase.util.OEMSupport: the settings an OEM edition puts in the file
// oem.ini of the SQL Anywhere installation (found with FileLocator.find). Section [<application>] holds the
// application's properties (e.g. [dbisql]: "SQLAnywhere.nulls=(NULL)", "lockedPreferences=..."); key
// checkForUpdates of section [Global] ("yes"/"no", "true"/"false", "1"/"0") allows checking for updates.
// Without oem.ini (no OEM edition) or that key there are no application properties and updates may be checked for.
package com.sybase.util;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class OEMSupport {
	private static OEMSupport _instance = null;
	private final Profile _profile = new Profile();

	private OEMSupport() {
		File ini = FileLocator.isInstalled() ? FileLocator.find("oem.ini") : null;
		if (ini != null) {
			try {
				_profile.open(ini.getPath());
			} catch (IOException e) {
				System.err.println("Cannot read " + ini + ": " + e.getLocalizedMessage());
				_profile.close();
			}
		}
	}

	public static synchronized OEMSupport getOEMSupport() {
		if (_instance == null)
			_instance = new OEMSupport();
		return _instance;
	}

	public boolean getCheckForUpdates() {
		String value = _profile.getValue("Global", "checkForUpdates");
		return value == null || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equals("1");
	}

	// The properties of the application's section, or null when oem.ini has none.
	public Properties getApplicationProperties(String application) {
		String[] keys = _profile.getKeys(application);
		if (keys.length == 0)
			return null;
		Properties properties = new Properties();
		for (String key : keys)
			properties.setProperty(key, _profile.getValue(application, key));
		return properties;
	}
}
