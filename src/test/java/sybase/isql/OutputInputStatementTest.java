/*
 * Each test writes a script to script.sql and runs it through one helper in a fresh JVM. That
 * JVM's working folder and user.home are the temporary root. The test then checks the printed
 * output and the files the statements wrote. Database files are created empty and reused by later
 * runs, so a table made in one run can be read in the next. The first test covers every OUTPUT
 * format plus a copy into a second database; the second covers INPUT options and its error
 * reports.
 */
package sybase.isql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// OUTPUT TO in each file format and to another database, and INPUT INTO from TEXT files, run as a user runs
// them: scripts given to "ISQLLoader -nogui" in a child java process, on fresh database files.
public class OutputInputStatementTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * createNewFile leaves an existing file as it is, while script.sql is overwritten on each
	 * call. The process is waited for but its exit code is not checked, so scripts with failing
	 * statements still return their output.
	 */
	private String isql(String db, String script) throws Exception {
		File dbFile = new File(tmp.getRoot(), db);
		dbFile.createNewFile();		// as stubs/bin/dbinit makes it
		write("script.sql", script);
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + tmp.getRoot().getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
				ISQLLoader.class.getName(), "-nogui", "-c", "UID=DBA;PWD=sql;DBF=" + db, "script.sql")
				.directory(tmp.getRoot()).redirectErrorStream(true);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void outputWritesEachFormat() throws Exception {
		// Exists before the script runs, as the target of OUTPUT USING below.
		new File(tmp.getRoot(), "other.db").createNewFile();
		// Each OUTPUT follows this same SELECT, so every format writes the same two rows. One row
		// has a quote in its name; the other has a comma, double quotes and a NULL price.
		String select = "SELECT * FROM t ORDER BY id;\n";
		String out = isql("demo.db", "CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(10,2));\n"
				+ "INSERT INTO t VALUES (1, 'it''s', 1.50);\nINSERT INTO t VALUES (2, 'a, \"b\"', NULL);\n"
				+ select + "OUTPUT TO 'o.txt' WITH COLUMN NAMES;\n"
				+ select + "OUTPUT TO 'o.txt' APPEND DELIMITED BY '|' QUOTE '\"' ALL;\n"
				+ select + "OUTPUT TO 'o.fix' FORMAT FIXED;\n"
				+ select + "OUTPUT TO 'o.html' FORMAT HTML;\n"
				+ select + "OUTPUT TO 'o.xml' FORMAT XML;\n"
				+ select + "OUTPUT TO 'o.sql' FORMAT SQL;\n"
				+ select + "OUTPUT USING 'UID=DBA;PWD=sql;DBF=other.db' INTO t2;\n"
				+ select + "OUTPUT TO 'o.xls' FORMAT EXCEL;\n");
		// Trace: the first block has a header, uses single quotes, doubles the inner quote (it''s)
		// and leaves NULL empty. The appended block has no header and quotes every value with a
		// double quote, doubling the inner ones; NULL is still empty.
		assertEquals("'ID','NAME','PRICE'\n1,'it''s',1.50\n2,'a, \"b\"',\n\"1\"|\"it's\"|\"1.50\"\n\"2\"|\"a, \"\"b\"\"\"|\n",
				read("o.txt"));
		// FIXED writes no header and pads each column, so both lines have one width and row 1
		// reads padded 1, it's, 1.50.
		String[] fixed = read("o.fix").split("\n");
		assertEquals(2, fixed.length);
		assertEquals(fixed[0].length(), fixed[1].length());
		assertTrue(fixed[0], fixed[0].matches(" +1it's +1\\.50"));
		// In HTML the quotes become &quot; and the NULL cell becomes &nbsp;. In XML a NULL is an
		// empty element marked null="true".
		String html = read("o.html");
		assertTrue(html, html.contains("<tr><th>ID</th><th>NAME</th><th>PRICE</th></tr>")
				&& html.contains("<td>a, &quot;b&quot;</td><td>&nbsp;</td>"));
		String xml = read("o.xml");
		assertTrue(xml, xml.contains("<column name=\"NAME\">it's</column>") && xml.contains("<column name=\"PRICE\" null=\"true\"/>"));
		assertEquals("INSERT INTO \"T\"(\"ID\",\"NAME\",\"PRICE\") VALUES(1,'it''s',1.50);\n"
				+ "INSERT INTO \"T\"(\"ID\",\"NAME\",\"PRICE\") VALUES(2,'a, \"b\"',NULL);\n", read("o.sql"));
		assertTrue(out, out.contains("2 rows written to \"T2\""));		// an H2 target: no column name limit
		// EXCEL needs an ODBC driver; the output must hold the resource text for its absence.
		assertTrue(out, out.contains(ISQLResource.getISQLString(GeneralResources.getName(), "ERR_NO_COMPATIBLE_EXCEL_ODBC_DRIVER")));
		// Reads the copy back from other.db. The row with a NULL price is row 2, and its name must
		// arrive intact.
		String copied = isql("other.db", "SELECT name FROM t2 WHERE price IS NULL;");
		assertTrue(copied, copied.contains("a, \"b\"") && copied.contains("(1 rows)"));
	}

	@Test
	public void inputReadsTextFiles() throws Exception {
		// Row 1 uses single quotes with a doubled quote. Row 2 uses double quotes with doubled
		// quotes and an \x41 escape, which the check below expects as a trailing A. Both rows
		// leave price empty.
		write("plain.txt", "1,'it''s',1.50\n2,\"a, \"\"b\"\"\\x41\",\n");
		// SKIP 1 drops the first line and the next one supplies column names. The padded three is
		// expected back without its blanks and with a NULL price.
		write("piped.txt", "skipped line\nID|NAME|PRICE\n3|three  |\n");
		// colour is not a column of u, so the by-name import reports COLUMN_MISMATCH; on_error
		// continue lets the script go on.
		write("names.txt", "id,colour\n4,red\n");
		// Its second line repeats id 1, which plain.txt already inserted, so the primary key fails
		// there; 23505 is the standard SQLSTATE for a unique violation.
		write("dup.txt", "5,'five',\n1,'again',\n");
		// The table made does not exist, so INPUT creates it, and DESCRIBE then shows generated
		// names COLUMN1, COLUMN2 with the types the check below expects.
		String out = isql("demo.db", "CREATE TABLE u (id INT PRIMARY KEY, name VARCHAR(20), price NUMERIC(10,2));\n"
				+ "INPUT INTO u FROM 'plain.txt';\n"
				+ "INPUT INTO u FROM 'piped.txt' DELIMITED BY '|' SKIP 1 WITH COLUMN NAMES;\n"
				+ "INPUT INTO made FROM 'plain.txt';\nDESCRIBE made;\n"
				+ "SELECT id || '=' || name || '/' || COALESCE(CAST(price AS VARCHAR), 'null') AS r FROM u ORDER BY id;\n"
				+ "SET TEMPORARY OPTION on_error = 'continue';\nINPUT INTO u FROM 'names.txt' WITH COLUMN NAMES BY NAME;\n"
				+ "SET TEMPORARY OPTION on_error = 'stop';\nINPUT INTO u FROM 'dup.txt';\n");
		// COALESCE turns a NULL price into the word null, so each row prints as id=name/price.
		assertTrue(out, out.contains("1=it's/1.50") && out.contains("2=a, \"b\"A/null") && out.contains("3=three/null"));
		assertTrue(out, out.matches("(?s).*COLUMN1 +INTEGER.*COLUMN2 +CHARACTER VARYING.*"));	// the table INPUT made
		assertTrue(out, out.contains(ISQLResource.getISQLString(ErrorMessages.getName(), "COLUMN_MISMATCH")));
		// on_error stop: the failing row and the database's reason are told
		assertTrue(out, out.contains("The data on line 2 could not be imported.") && out.contains("23505"));
	}
}
