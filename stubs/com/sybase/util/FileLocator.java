// Stand-in for the maker's com.sybase.util.FileLocator (SAP/Sybase utility library, not served by any
// registry): finds the SQL Anywhere installation and its files. The installation is the folder named by
// SQLANY17, or this project's stand-in for it: the folder "sqlany" beside the folder (or jar) these classes
// run from (target/sqlany when running from target/classes), or <user.dir>/target/sqlany. A program is also
// looked for in this project's stand-ins for programs (the stubs/bin folder of the project the program runs
// in or from) and on the PATH.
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
		for (File standIn : standInInstallations())
			dirs.add(new File(standIn, "bin64"));
		List<File> roots = new ArrayList<File>();
		roots.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
		File codeSource = codeSource();
		if (codeSource != null)
			roots.add(codeSource);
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

	// Whether a SQL Anywhere installation (or the stand-in for one) is there.
	public static boolean isInstalled() {
		String sqlany = System.getenv("SQLANY17");
		return (sqlany != null && !sqlany.isEmpty() && new File(sqlany).isDirectory())
				|| !standInInstallations().isEmpty();
	}

	// The first existing file <root>/<relativePath>, <root>/java/<relativePath>, <root>/bin64/<relativePath>
	// for root = SQLANY17, then the stand-in installation; null when there is none.
	public static File find(String relativePath) {
		List<File> roots = new ArrayList<File>();
		String sqlany = System.getenv("SQLANY17");
		if (sqlany != null && !sqlany.isEmpty())
			roots.add(new File(sqlany));
		roots.addAll(standInInstallations());
		for (File root : roots)
			for (String sub : new String[] { null, "java", "bin64" }) {
				File f = new File(sub == null ? root : new File(root, sub), relativePath);
				if (f.isFile())
					return f;
			}
		return null;
	}

	// The existing stand-in installation folders.
	private static List<File> standInInstallations() {
		List<File> folders = new ArrayList<File>();
		File codeSource = codeSource();
		if (codeSource != null && codeSource.getParentFile() != null)
			folders.add(new File(codeSource.getParentFile(), "sqlany"));
		File beside = new File(new File(System.getProperty("user.dir"), "target"), "sqlany").getAbsoluteFile();
		if (!folders.contains(beside))
			folders.add(beside);
		folders.removeIf(f -> !f.isDirectory());
		return folders;
	}

	// The folder or jar these classes run from.
	private static File codeSource() {
		try {
			return new File(FileLocator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			return null;	// no code source: the other places remain
		}
	}
}
