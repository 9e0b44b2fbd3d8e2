/*
 * Drives ISQLLoader's -X options and a -nogui query through one helper. The helper starts a fresh
 * JVM with the test's classpath, a user.home under the temporary folder and that folder as working
 * directory, so relative names such as demo.db and f.zip resolve there. Runs pass state to later
 * runs only through files under each home: the plug-in list and the favorites. The last test
 * builds its own command because it expects a failing exit.
 */
package sybase.isql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The installer options, run as the installer runs them: "ISQLLoader -X..." in a child java process, each
// user a home folder of its own; the plug-in list is read by the next start. Without any plug-in it says so.
public class InstallerOptionsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Output is read to the end before waitFor, so a child that prints a lot cannot block on a
	 * full pipe. The exit code must be 0, and the collected output serves as the assertion
	 * message.
	 */
	private String isql(String home, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + new File(tmp.getRoot(), home).getAbsolutePath(), "-cp",
				System.getProperty("java.class.path"), ISQLLoader.class.getName()));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void registersPlugins() throws Exception {
		new File(tmp.getRoot(), "demo.db").createNewFile();
		// The path is relative to the temporary root; the file sits under home because the helper
		// points user.home at root/home.
		String rep = "home/.config/DBISQL 17.0.11/dbisql_64.rep";
		isql("home", "-XRegister_SQLAnywhere");
		assertTrue(read(rep), read(rep).startsWith("[SQLAnywhere]\nclassLoaderName=sa17\n"
				+ "mainclass=com.sybase.saisqlplugin.SAISQLPlugin\nclasspath=saip17.jar:jodbc4.jar:ngdbc.jar:\n"));
		// Removes the other plug-ins one id at a time, so the later check that HANA is gone covers
		// both HANA and HANADataLake.
		for (String id : new String[] { "SybaseIQ", "HANA", "HANADataLake", "GenericODBC" }) {
			isql("home", "-XUnregister", id);
		}
		// Registers a plug-in whose jar does not exist. The query below must still exit 0 and only
		// report that Other could not load.
		isql("home", "-XRegister", "other", "Other", "com.example.OtherPlugin", "/nowhere/other.jar");
		assertFalse(read(rep), read(rep).contains("HANA"));
		String out = isql("home", "-nogui", "-c", "UID=DBA;PWD=sql;DBF=demo.db", "select 'loaded' x");
		assertTrue(out, out.contains("loaded") && out.contains("could not load the \"Other\" plug-in"));
	}

	@Test
	public void exportsAndImportsFavorites() throws Exception {
		// Two scripts, one inside a reports folder, so the import reports 2 and the export carries
		// a folder field.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(tmp.getRoot(), "f.zip")))) {
			zip.putNextEntry(new ZipEntry("all.sql"));
			zip.write("select *\n\tfrom t;\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("reports/count.sql"));
			zip.write("select count(*) from t;\n".getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(isql("a", "-XImportFavorites", "f.zip").contains("Imported 2 SQL scripts."));
		isql("a", "-XExportFavorites", "a.fav");
		String fav = read("a.fav");
		// Newlines and tabs inside the SQL text are written as \n and \t escapes, while real tabs
		// separate the fields.
		assertTrue(fav, fav.contains("\tall\t") && fav.contains("select *\\n\\tfrom t;\\n") && fav.contains("\treports\t"));
		isql("b", "-XImportFavorites", "a.fav");
		isql("b", "-XImportFavorites", "a.fav");		// the same names again: nothing doubled
		isql("b", "-XExportFavorites", "b.fav");
		// b's export must equal a's exactly, so zip to favorites to file and back loses nothing.
		assertEquals(fav, read("b.fav"));
	}

	@Test
	public void saysSoWhenNoPluginLoads() throws Exception {
		// the classes copied where no SQL Anywhere installation (target/sqlany) is beside them
		Path classes = Path.of(ISQLLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path copy = tmp.newFolder("classes").toPath();
		try (Stream<Path> files = Files.walk(classes)) {
			// Files.walk lists each folder before its contents, so the folder is created first and
			// its files then have a place to go.
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, copy.resolve(classes.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Only the classes entry of the classpath is swapped for the copy. user.home is the
		// temporary root itself, where no plug-in list was written.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + tmp.getRoot(),
				"-cp", System.getProperty("java.class.path").replace(classes.toString(), copy.toString()),
				ISQLLoader.class.getName(), "-nogui", "-c", "UID=DBA;PWD=sql;DBF=demo.db", "select 1 n");
		// SQLANY17 is taken out of the child's environment, so the run depends on nothing the test
		// machine sets there.
		pb.environment().remove("SQLANY17");
		Process p = pb.directory(tmp.getRoot()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// This run must fail with a nonzero exit code and print the message, which is why it
		// bypasses the isql helper's exit-0 check.
		assertTrue(out, p.waitFor() != 0 && out.contains("No database plug-ins have been registered."));
	}
}
