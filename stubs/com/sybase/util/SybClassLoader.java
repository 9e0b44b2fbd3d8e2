// Replacement for the maker's com.sybase.util.SybClassLoader: loads a plug-in's classes from the jar files
// (or folders) of its class path, after asking the parent class loader.
package com.sybase.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class SybClassLoader extends URLClassLoader {
	public SybClassLoader(ClassLoader parent) {
		super(new URL[0], parent);
	}

	// Adds the files of a class path (entries separated by File.pathSeparator; empty entries are skipped).
	public void addToClasspath(String classPath) {
		for (String entry : classPath.split(File.pathSeparator)) {
			if (entry.trim().isEmpty())
				continue;
			try {
				addURL(new File(entry.trim()).toURI().toURL());
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException("not a file name: " + entry, e);
			}
		}
	}

	// Closes the jar files; classes already loaded stay usable, no more can be loaded.
	public void releaseResources() {
		try {
			close();
		} catch (IOException e) {
			// the jar files are closed as far as possible
		}
	}
}
