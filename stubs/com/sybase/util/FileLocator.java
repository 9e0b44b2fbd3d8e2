// Stand-in for the maker's com.sybase.util.FileLocator (SAP/Sybase utility library, not served by any
// registry): finds a SQL Anywhere program, in the installation named by SQLANY17 (bin64, bin), in this
// project's stand-ins for them (the stubs/bin folder of the project the program runs in or from), or on
// the PATH.
package com.sybase.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileLocator {
	public static File findSAExecutable(String name) {
		List<File> dirs = new ArrayList<File>();
		String sqlany = System.getenv("SQLANY17");
		if (sqlany != null)
			dirs.addAll(Arrays.asList(new File(sqlany, "bin64"), new File(sqlany, "bin")));
		List<File> roots = new ArrayList<File>();
		roots.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
		try {
			roots.add(new File(FileLocator.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception e) {
			// no code source: the other places remain
		}
		for (File root : roots)
			for (File d = root; d != null; d = d.getParentFile())
				dirs.add(new File(d, "stubs" + File.separator + "bin"));
		String path = System.getenv("PATH");
		if (path != null)
			for (String dir : path.split(File.pathSeparator))
				dirs.add(new File(dir));
		for (File dir : dirs) {
			File program = new File(dir, name);
			if (program.isFile() && program.canExecute())
				return program;
		}
		return null;
	}
}
