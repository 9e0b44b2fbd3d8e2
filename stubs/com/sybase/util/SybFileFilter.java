// Replacement for the maker's com.sybase.util.SybFileFilter: a file chooser filter for one or more file
// extensions; the extension "*" accepts every file.
package com.sybase.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SybFileFilter extends FileFilter {
	private final String[] _extensions;
	private final String _description;

	public SybFileFilter(String extension, String description) {
		this(new String[] { extension }, description);
	}

	public SybFileFilter(String[] extensions, String description) {
		_extensions = extensions;
		_description = description;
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

	@Override
	public String getDescription() {
		StringBuilder sb = new StringBuilder(_description).append(" (");
		for (int i = 0; i < _extensions.length; i++) {
			sb.append(i > 0 ? ", *." : "*.").append(_extensions[i]);
		}
		return sb.append(')').toString();
	}
}
