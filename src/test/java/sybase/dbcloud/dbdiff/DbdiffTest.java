/*
 * Diffs two reload script texts inside the test's own process with Dbdiff, writes the conversion
 * script or the listing into a StringWriter, and compares the text after line separators become
 * \n.
 */
package sybase.dbcloud.dbdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The rules Dbdiff's two jobs rest on: cutting reload scripts into statements, matching them to
// statement types, and deciding what to create, alter and drop.
public class DbdiffTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * What writeScript returned for the last script call; the tests expect true once an unhandled
	 * statement has been reported.
	 */
	private boolean unhandled;

	private String script(String reload1, String reload2) throws Exception {
		File f1 = tmp.newFile(), f2 = tmp.newFile();
		Files.write(f1.toPath(), reload1.getBytes(StandardCharsets.UTF_8));
		Files.write(f2.toPath(), reload2.getBytes(StandardCharsets.UTF_8));
		Dbdiff dbdiff = new Dbdiff(false);
		dbdiff.diff("1", f1.getPath(), "2", f2.getPath());
		StringWriter out = new StringWriter();
		String ls = Dbdiff.LINE_SEPARATOR;
		// Each statement in the script is followed by a go line and a blank line.
		unhandled = dbdiff.writeScript(true, out, ls + "go" + ls + ls, ls + ls, null);
		return out.toString().replace(ls, "\n");
	}

	@Test
	public void splitsAtGoLinesIgnoringBannersAndLineEndings() throws Exception {
		// Database 1 has a banner comment, CRLF endings, an upper-case GO padded with spaces and a
		// last statement without a go line; as it equals the LF version, the script is empty.
		String crlf = "-- Create tables\r\n\r\n" + DbdiffCmdTest.TABLE_T1.replace("\ngo\n", "\n  GO \n").replace("\n", "\r\n")
			+ "// PROCEDURE: \"DBA\".\"p\"\r\nCREATE PROCEDURE \"DBA\".\"p\"()\r\nBEGIN\r\n    SELECT 1\r\nEND";
		String lf = DbdiffCmdTest.TABLE_T1 + "// PROCEDURE: \"DBA\".\"p\"\nCREATE PROCEDURE \"DBA\".\"p\"()\nBEGIN\n    SELECT 1\nEND\ngo\n";
		assertEquals("", script(crlf, lf));
		assertFalse(unhandled);
	}

	@Test
	public void matchesStatementsFromTheStartInDeclarationOrder() throws Exception {
		String proc = "// PROCEDURE: \"DBA\".\"p\"\nCREATE PROCEDURE \"DBA\".\"p\"()\nBEGIN\n    CREATE ROLE \"x\"\nEND\ngo\n";
		// The CREATE ROLE inside the procedure body stays part of the procedure, the SET OPTION
		// found only in database 1 produces nothing, and SET TEMPORARY OPTION is reported as
		// unhandled.
		String s = script("SET OPTION date_order = 'YMD'\ngo\n",
			proc + "COMMENT ON PROCEDURE \"DBA\".\"p\" IS 'c'\ngo\nSET TEMPORARY OPTION a = 'b'\ngo\n");
		assertEquals("CREATE PROCEDURE \"DBA\".\"p\"()\nBEGIN\n    CREATE ROLE \"x\"\nEND\ngo\n\n"
			+ "COMMENT ON PROCEDURE \"DBA\".\"p\" IS 'c'\ngo\n\n"
			+ "-- Unhandled statement in database 2:\n--     SET TEMPORARY OPTION a = 'b'\n\n", s);
		assertTrue(unhandled);
	}

	@Test
	public void listsAUserGrantedAuthoritiesAndGroupAsAGroup() throws Exception {
		File f1 = tmp.newFile(), f2 = tmp.newFile();
		// Database 1 is the empty file that newFile made.
		Files.write(f2.toPath(), "GRANT CONNECT,DBA,GROUP TO \"g1\"\ngo\n".getBytes(StandardCharsets.UTF_8));
		Dbdiff dbdiff = new Dbdiff(false);
		dbdiff.diff("1", f1.getPath(), "2", f2.getPath());
		StringWriter out = new StringWriter();
		// writeDiffs lists the differences instead of writing a conversion script, ending each
		// statement with the given ";".
		dbdiff.writeDiffs(true, out, ";");
		assertEquals("-- Only in database 2: Group g1\nGRANT CONNECT,DBA,GROUP TO \"g1\";\n",
			out.toString().replace(Dbdiff.LINE_SEPARATOR, "\n"));
	}

	@Test
	public void recreatesWhatAnAlterDropsAndDropsLastUnderItsSetuser() throws Exception {
		// Widening code from char(4) to char(8) needs uq_code dropped first and added back after
		// the ALTER; up exists only in database 1 and is dropped last, between SETUSER "u1" and
		// SETUSER.
		String parent = "CREATE TABLE \"DBA\".\"parent\" (\n    // COLUMN: \"code\" char(4) NULL\n"
			+ "    \"code\"                           char(4) NULL\n) IN \"system\"\ngo\n\n"
			+ "ALTER TABLE \"DBA\".\"parent\"\n    ADD CONSTRAINT \"uq_code\" UNIQUE ( \"code\" ASC )\ngo\n\n";
		String userProc = "SETUSER \"u1\"\ngo\n// PROCEDURE: \"u1\".\"up\"\nCREATE PROCEDURE \"u1\".\"up\"()\nBEGIN\n    SELECT 1\nEND\ngo\nSETUSER\ngo\n";
		assertEquals("ALTER TABLE \"DBA\".\"parent\" DROP CONSTRAINT \"uq_code\"\ngo\n\n"
			+ "ALTER TABLE \"DBA\".\"parent\" ALTER \"code\" char(8)\ngo\n\n"
			+ "ALTER TABLE \"DBA\".\"parent\"\n    ADD CONSTRAINT \"uq_code\" UNIQUE ( \"code\" ASC )\ngo\n\n"
			+ "SETUSER \"u1\"\ngo\n\nDROP PROCEDURE \"u1\".\"up\"\ngo\n\nSETUSER\ngo\n\n",
			script(parent + userProc, parent.replace("char(4)", "char(8)")));
	}
}
