// Replacement for the maker's com.sybase.util.FileUtil: file helpers.
package com.sybase.util;

import java.io.File;

public class FileUtil {
	// Lets only the file's owner read and write it (the file may hold connection settings).
	public static void limitAccessToCurrentUser(File file) {
		file.setReadable(false, false);
		file.setWritable(false, false);
		file.setReadable(true, true);
		file.setWritable(true, true);
	}
}
