// Replacement for the maker's com.sybase.util.Profile: an ini file held in memory ("[section]" lines followed
// by "key=value" lines; lines starting with ';' or '#' are comments). Section and key names are matched
// without regard to case, as Windows profile files are. Keys before the first section belong to the section
// with the empty name. Text is read and written as UTF-8.
package com.sybase.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Profile {
	private File _file = null;
	private final Map<String, Map<String, String>> _sections = new LinkedHashMap<String, Map<String, String>>();

	public Profile() {
	}

	// Reads the file; a file that does not exist yet gives an empty profile that save() creates.
	public void open(String fileName) throws IOException {
		_file = new File(fileName);
		_sections.clear();
		if (!_file.exists())
			return;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(_file), StandardCharsets.UTF_8))) {
			Map<String, String> section = null;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("\uFEFF"))
					line = line.substring(1).trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]")) {
					section = section(line.substring(1, line.length() - 1).trim(), true);
					continue;
				}
				int eq = line.indexOf('=');
				if (eq < 0)
					continue;
				if (section == null)
					section = section("", true);
				put(section, line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
	}

	// Writes the profile back to the file it was opened from (its folder is made if missing).
	public void save() throws IOException {
		if (_file == null)
			throw new IOException("no profile file has been opened");
		File dir = _file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			throw new IOException("cannot create the folder " + dir);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(_file), StandardCharsets.UTF_8)) {
			String nl = System.lineSeparator();
			boolean first = true;
			for (Map.Entry<String, Map<String, String>> s : _sections.entrySet()) {
				if (!first)
					out.write(nl);
				first = false;
				out.write("[" + s.getKey() + "]" + nl);
				for (Map.Entry<String, String> kv : s.getValue().entrySet())
					out.write(kv.getKey() + "=" + kv.getValue() + nl);
			}
		}
	}

	// Forgets the contents; the profile can be opened again.
	public void close() {
		_sections.clear();
		_file = null;
	}

	public String[] getSections() {
		return _sections.keySet().toArray(new String[0]);
	}

	// The keys of the section, in file order; none when there is no such section.
	public String[] getKeys(String section) {
		Map<String, String> s = section(section, false);
		return s == null ? new String[0] : s.keySet().toArray(new String[0]);
	}

	// The value of the key in the section, or null.
	public String getValue(String section, String key) {
		Map<String, String> s = section(section, false);
		if (s == null)
			return null;
		String k = find(s, key);
		return k == null ? null : s.get(k);
	}

	// Sets the key of the section (both are made if missing) to the value.
	public void addValue(String section, String key, String value) {
		put(section(section, true), key, value == null ? "" : value);
	}

	public void removeSection(String section) {
		String name = find(_sections, section);
		if (name != null)
			_sections.remove(name);
	}

	private Map<String, String> section(String name, boolean create) {
		String found = find(_sections, name);
		if (found != null)
			return _sections.get(found);
		if (!create)
			return null;
		Map<String, String> s = new LinkedHashMap<String, String>();
		_sections.put(name, s);
		return s;
	}

	private static void put(Map<String, String> section, String key, String value) {
		String found = find(section, key);
		section.put(found == null ? key : found, value);
	}

	private static String find(Map<String, ?> map, String name) {
		if (name == null)
			return null;
		for (String k : map.keySet())
			if (k.equalsIgnoreCase(name))
				return k;
		return null;
	}
}
