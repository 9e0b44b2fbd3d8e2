/*
 * Builds two H2 database files through JDBC in a temporary folder, runs DbdiffCmd in a child Java
 * process against them, and checks the exit code, the printed output and the diff.sql left in the
 * folder. The second test points one connection at a file that doesn't exist.
 */
package sybase.dbcloud.dbdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// DbdiffCmd without -nogenerate: both databases are unloaded by "dbunload" (stubs/bin) into reload1.sql and
// reload2.sql, which are compared and deleted.
public class DbdiffGenerateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Exit code of the last dbdiff run, kept apart from the returned output.
	 */
	private int exitCode;

	private String dbdiff(String... args) throws Exception {
		String[] cmd = new String[5 + args.length];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		// -ea turns on Java assertions in the child process.
		cmd[1] = "-ea";
		cmd[2] = "-cp";
		cmd[3] = System.getProperty("java.class.path");
		cmd[4] = DbdiffCmd.class.getName();
		System.arraycopy(args, 0, cmd, 5, args.length);
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true);
		// basedir falls back to the working directory; putting stubs/bin first on PATH makes its
		// dbunload the one that is found.
		pb.environment().put("PATH", new File(System.getProperty("basedir", "."), "stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("DBUNLOAD_CLASSPATH", cmd[3]);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exitCode = p.waitFor();
		return out;
	}

	private static String conn(File db) {
		// An absolute DBF path keeps the string valid whatever working directory the child uses.
		return "UID=DBA;PWD=sql;DBF=" + db.getAbsolutePath();
	}

	private File database(String name, String sql) throws Exception {
		File db = new File(tmp.getRoot(), name);
		// H2 folds unquoted names to upper case, which is why the script holds "PUBLIC"."T1" and
		// "NAME".
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + db.getAbsolutePath(), "DBA", "sql"); Statement s = c.createStatement()) {
			s.execute(sql);
		}
		return db;
	}

	@Test
	public void unloadsAndComparesTwoDatabases() throws Exception {
		File db1 = database("db1", "CREATE TABLE same(k INT PRIMARY KEY); CREATE TABLE t1(id INT PRIMARY KEY, name VARCHAR(20))");
		File db2 = database("db2", "CREATE TABLE same(k INT PRIMARY KEY); CREATE TABLE t1(id INT PRIMARY KEY, name VARCHAR(40), price NUMERIC(10,2));"
				+ "CREATE TABLE t2(x INT); CREATE INDEX ix_x ON t2(x)");

		// A run without problems prints nothing.
		assertEquals("", dbdiff("-c1", conn(db1), "-c2", conn(db2)));
		assertEquals(0, exitCode);
		String script = new String(Files.readAllBytes(new File(tmp.getRoot(), "diff.sql").toPath()), StandardCharsets.UTF_8);
		assertTrue(script, script.contains("ALTER TABLE \"PUBLIC\".\"T1\" ALTER \"NAME\" varchar(40)"));
		assertTrue(script, script.contains("ALTER TABLE \"PUBLIC\".\"T1\" ADD \"PRICE\" numeric(10,2) NULL"));
		assertTrue(script, script.contains("CREATE TABLE \"PUBLIC\".\"T2\" ("));
		assertTrue(script, script.contains("CREATE INDEX \"IX_X\" ON \"PUBLIC\".\"T2\""));
		// Table same is identical in both databases, so no statement names it.
		assertFalse(script, script.contains("SAME"));
		// The generated reload scripts are deleted after the comparison.
		assertFalse(new File(tmp.getRoot(), "reload1.sql").exists() || new File(tmp.getRoot(), "reload2.sql").exists());
	}

	@Test
	public void missingDatabaseFileCantBeUnloaded() throws Exception {
		File db1 = database("db1", "CREATE TABLE t1(id INT)");
		File missing = new File(tmp.getRoot(), "nosuch");

		String result = dbdiff("-c1", conn(db1), "-c2", conn(missing));
		assertNotEquals(0, exitCode);
		// The message names reload2.sql, the script for the second connection.
		assertTrue(result, result.contains(Utils.messageFormat("ERRM_CANT_GENERATE_RELOAD_SCRIPT", "reload2.sql")));
		// H2 keeps a database in name.mv.db, so this checks that the failed unload did not create
		// the missing database.
		assertFalse(new File(tmp.getRoot(), "nosuch.mv.db").exists());
	}
}
