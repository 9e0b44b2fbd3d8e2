/*
 * Writes two fixed reload scripts into a temporary folder, runs DbdiffCmd in a child Java process
 * with the test's class path and that folder as working directory, and checks the diff.sql it
 * leaves there. One test lists the differences with -d; the other checks the conversion script.
 */
package sybase.dbcloud.dbdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The two jobs of dbdiff on existing reload scripts (-nogenerate), run as a user runs DbdiffCmd.
public class DbdiffCmdTest {
	/**
	 * Also used by DbdiffTest as a statement that is the same on both sides.
	 */
	static final String TABLE_T1 =
		"CREATE TABLE \"DBA\".\"t1\" (\n" +
		"    // COLUMN: \"id\" integer NOT NULL\n" +
		"    \"id\"                             integer NOT NULL\n" +
		"    // COLUMN: \"name\" varchar(20) NULL\n" +
		"   ,\"name\"                           varchar(20) NULL\n" +
		"   ,CONSTRAINT \"t1\" PRIMARY KEY (\"id\" ASC) \n" +
		") IN \"system\"\ngo\n\n";
	static final String RELOAD1 = TABLE_T1 +
		"CREATE TABLE \"DBA\".\"old_t\" (\n" +
		"    // COLUMN: \"x\" integer NOT NULL\n" +
		"    \"x\"                              integer NOT NULL\n" +
		") IN \"system\"\ngo\n\n" +
		"// PROCEDURE: \"DBA\".\"p1\"\nCREATE PROCEDURE \"DBA\".\"p1\"()\nBEGIN\n    SELECT 1\nEND\ngo\n";
	/**
	 * Against RELOAD1, t1.name grows to varchar(40), old_t is gone, ix_name is new and p1 selects
	 * 2 instead of 1, so each kind of change appears once.
	 */
	static final String RELOAD2 = TABLE_T1.replace("varchar(20)", "varchar(40)") +
		"CREATE INDEX \"ix_name\" ON \"DBA\".\"t1\"\n    ( \"name\" ASC )\ngo\n\n" +
		"// PROCEDURE: \"DBA\".\"p1\"\nCREATE PROCEDURE \"DBA\".\"p1\"()\nBEGIN\n    SELECT 2\nEND\ngo\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String run(File dir, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = DbdiffCmd.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The process output is the assertion message, so a nonzero exit shows what the command
		// printed.
		assertEquals(output, 0, p.waitFor());
		return output;
	}

	private String runOnReloads(String... args) throws Exception {
		File dir = tmp.getRoot();
		Files.writeString(new File(dir, "reload1.sql").toPath(), RELOAD1);
		Files.writeString(new File(dir, "reload2.sql").toPath(), RELOAD2);
		run(dir, args);
		// Line separators become \n so the expected texts hold on every platform.
		return Files.readString(new File(dir, "diff.sql").toPath()).replace(System.lineSeparator(), "\n");
	}

	@Test
	public void listsTheDifferences() throws Exception {
		String diffs = runOnReloads("-nogenerate", "-d");
		assertTrue(diffs, diffs.startsWith("-- Only in database 1: Table old_t (DBA)\nCREATE TABLE \"DBA\".\"old_t\" (\n"));
		assertTrue(diffs, diffs.contains("-- Table t1 (DBA) and Table t1 (DBA) differ\n-- Database 1:\n"));
		// In the listing, a statement ends with a semicolon instead of a go line.
		assertTrue(diffs, diffs.contains("-- Only in database 2: Index ix_name - t1 (DBA)\nCREATE INDEX \"ix_name\" ON \"DBA\".\"t1\"\n    ( \"name\" ASC );\n"));
		assertTrue(diffs, diffs.contains("-- Procedure p1 (DBA) and Procedure p1 (DBA) differ\n"));
	}

	@Test
	public void writesTheConversionScript() throws Exception {
		// The expected order is the alter, then the create, then the procedure replaced in place,
		// with the drop of old_t last.
		assertEquals(
			"ALTER TABLE \"DBA\".\"t1\" ALTER \"name\" varchar(40)\ngo\n\n" +
			"CREATE INDEX \"ix_name\" ON \"DBA\".\"t1\"\n    ( \"name\" ASC )\ngo\n\n" +
			"CREATE OR REPLACE PROCEDURE \"DBA\".\"p1\"()\nBEGIN\n    SELECT 2\nEND\ngo\n\n" +
			"DROP TABLE \"DBA\".\"old_t\"\ngo\n\n",
			runOnReloads("-nogenerate"));
	}
}
