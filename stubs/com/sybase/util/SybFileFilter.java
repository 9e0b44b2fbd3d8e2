// Replacement for the maker's com.sybase.util.SybFileFilter: a file chooser filter for one or more file
// extensions; the extension "*" accepts every file. A "{0}" in the description stands for the extensions
// ("Favorites (*.{0})"); else they are appended.
package com.sybase.util;

import java.io.File;

import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class SybFileFilter extends FileFilter {
	private final String[] _extensions;
	private final String _description;

	public SybFileFilter(String extension, String description) {
		this(new String[] { extension }, description);
	}

	// The third argument (a file type code of other platforms; callers pass null) changes nothing here.
	public SybFileFilter(String extension, String description, String fileType) {
		this(extension, description);
	}

	public SybFileFilter(String[] extensions, String description) {
		_extensions = extensions;
		_description = description;
	}

	// The filter that accepts every file, with the look and feel's "All Files" description.
	public static SybFileFilter getAllFilesFilter() {
		String description = UIManager.getString("FileChooser.acceptAllFileFilterText");
		return new SybFileFilter("*", description == null ? "All Files" : description);
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (String ext : _extensions) {
			if (ext.equals("*") || name.endsWith("." + ext.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	// The filter's extension when it has one other than "*", else null.
	String getSingleExtension() {
		return _extensions.length == 1 && !_extensions[0].equals("*") ? _extensions[0] : null;
	}

	@Override
	public String getDescription() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _extensions.length; i++) {
			sb.append(i > 0 ? ", *." : "").append(_extensions[i]);
		}
		if (_description.contains("{0}")) {
			return _description.replace("{0}", sb);
		}
		return _description + " (*." + sb + ")";
	}
}
