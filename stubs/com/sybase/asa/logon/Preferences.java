// Replacement for the maker's com.sybase.asa.logon.Preferences: what the logon pages remember between
// runs, here the database files last connected to (the SQL Anywhere page lists them). Kept in
// logon.properties in the user's "SQL Anywhere 17" configuration folder; makePermanent writes it.
package com.sybase.asa.logon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.sybase.util.Platform;

public class Preferences {
	private static final int MAX_RECENT = 10;
	private static final String RECENT_FILE = "recentDatabaseFile.";
	private static Properties _properties;
	private static boolean _changed;

	/** The database files connected to, most recent first. */
	static synchronized List<String> getRecentDatabaseFiles() {
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < MAX_RECENT; i++) {
			String file = properties().getProperty(RECENT_FILE + i);
			if (file != null)
				files.add(file);
		}
		return files;
	}

	static synchronized void addRecentDatabaseFile(String file) {
		if (file == null || file.isEmpty())
			return;
		List<String> files = getRecentDatabaseFiles();
		files.remove(file);
		files.add(0, file);
		for (int i = 0; i < MAX_RECENT; i++) {
			if (i < files.size())
				properties().setProperty(RECENT_FILE + i, files.get(i));
			else
				properties().remove(RECENT_FILE + i);
		}
		_changed = true;
	}

	/** Writes what changed to the file. */
	public static synchronized void makePermanent() {
		if (!_changed)
			return;
		try (OutputStream out = new FileOutputStream(file())) {
			properties().store(out, "Logon preferences");
			_changed = false;
		} catch (IOException e) {
			// not kept: they are only conveniences
		}
	}

	private static Properties properties() {
		if (_properties == null) {
			_properties = new Properties();
			File file = file();
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					_properties.load(in);
				} catch (IOException e) {
					// start empty
				}
			}
		}
		return _properties;
	}

	private static File file() {
		return new File(Platform.getUserConfigurationDirectory("SQL Anywhere 17"), "logon.properties");
	}
}
