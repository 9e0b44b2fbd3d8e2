/*
 * The first test starts ISQLLoader in child Java processes, feeding them standard input and
 * reading the merged output and the exit code; the other tests drive ISQLParser inside the test's
 * own process. Those tests swap isql.options for a console-only set before each test, and
 * afterwards clear on_error and command_delimiter and put the saved options back, since both are
 * shared static state. RecordingIO stands in for the output and answers every prompt with a fixed
 * choice.
 */
package sybase.isql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Interactive SQL in console mode as a user runs it ("ISQLLoader -nogui" in a child java process on a fresh
// database file), then the rules it rests on: statement splitting, ISQL options and the on_error branches.
public class ConsoleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private int exitCode;

	private String isql(String stdin, String... args) throws Exception {
		// user.home points at the temporary folder, so anything the child writes under its home
		// directory stays there.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + tmp.getRoot().getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
				ISQLLoader.class.getName()));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
		p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
		// Closing standard input gives the child end of input after the typed text.
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exitCode = p.waitFor();
		return out;
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void runsScriptsStatementsAndTypedInput() throws Exception {
		String c = "UID=DBA;PWD=sql;DBF=demo.db";
		new File(tmp.getRoot(), "demo.db").createNewFile();		// as stubs/bin/dbinit makes it
		new File(tmp.getRoot(), "other.db").createNewFile();
		write("script.sql", "create table t(id int primary key, name varchar(20));\n"
				+ "insert into t values (1, 'one');\ninsert into t values (22, null);\nselect * from t order by id;\n");
		String out = isql("", "-nogui", "-c", c, "script.sql");
		assertEquals(out, 0, exitCode);
		// Columns are padded to the widest value, and a null shows as (NULL).
		assertTrue(out, out.contains("ID NAME   \n---------\n 1 one    \n22 (NULL) \n\n(2 rows)"));
		// the inserts were committed on exit; a statement on the command line, another delimiter
		out = isql("", "-nogui", "-d", "go", "-c", c, "select count(*) n from t go select 'a;b' s");
		assertTrue(out, out.contains("N \n-\n2 \n\n(1 rows)") && out.contains("a;b"));

		write("err.sql", "select * from nosuch;\nselect 42 answer;\n");
		out = isql("", "-nogui", "-onerror", "exit", "-c", c, "err.sql");
		// -onerror exit stops at the first error with exit code 1, so the second select never
		// runs.
		assertEquals(out, 1, exitCode);
		assertTrue(out, out.contains("Table \"NOSUCH\" not found") && !out.contains("ANSWER"));
		out = isql("", "-nogui", "-onerror", "continue", "-c", c, "err.sql");
		assertEquals(out, 0, exitCode);
		assertTrue(out, out.contains("(Continuing after error)") && out.contains("ANSWER"));
		isql("", "-nogui", "-c", "UID=DBA;PWD=bad;DBF=demo.db", "select 1");
		// A failed connection ends the run with exit code 9.
		assertEquals(9, exitCode);

		// typed: statements over lines, connections, an error (on_error Prompt: nobody to ask on a pipe, the
		// next line runs), READ with a missing parameter, EXIT with a code
		write("params.sql", "parameters tname, lim;\nselect name from {tname} where id > {lim};\n");
		out = isql("select id\n  from t\n  where id > 1;\n"
				+ "connect using 'UID=DBA;PWD=sql;DBF=other.db;CON=second';\nselect 'on second' w;\n"
				+ "set connection;\nselect * from nosuch;\nread params.sql t;\n5\nexit 3;\nselect 'not run';\n", "-nogui", "-c", c);
		assertEquals(out, 3, exitCode);
		// Output starts with the (DBA)> prompt, and only id 22 is above 1.
		assertTrue(out, out.startsWith("\n(DBA)> ID \n--\n22 \n\n(1 rows)"));
		assertTrue(out, out.contains("second> W         \n---------\non second"));
		// lim: is the prompt for the missing parameter; id > 5 leaves the row with id 22 and a
		// null name.
		assertTrue(out, out.contains("lim: NAME   \n------\n(NULL) \n\n(1 rows)"));
		assertFalse(out, out.contains("not run"));

		// a parameter value that breaks the quotes it stands in is an error: the statement does not run without it
		write("quote.sql", "parameters n;\nselect '{n}' v;\n");
		out = isql("", "-nogui", "-c", c, "read quote.sql \"O'Brien\"");
		assertTrue(out, out.contains("Could not execute statement.\nSyntax error") && !out.contains("(1 rows)"));
	}

	private CommandLineOptions savedOptions;

	@Before
	public void consoleOptions() {
		// isql.options is static, so it is saved here and restored in restoreOptions.
		savedOptions = isql.options;
		isql.options = new CommandLineOptions();
		isql.options.useGUI = false;
	}

	@After
	public void restoreOptions() {
		Preferences.setStringOption(null, "on_error", null, false);
		Preferences.setStringOption(null, "command_delimiter", null, false);
		isql.options = savedOptions;
	}

	@Test
	public void splitsStatements() throws Exception {
		String text = "select 'a;b' x; -- c;\n/* d; */ select 2\n  from t;\nbegin\n  declare x int;\n  set x = 1;\nend;\n"
				+ "set option command_delimiter = 'go';\nselect 3; select 4\ngo\n\tselect \"go\" go";
		ISQLParser parser = ParserUtils.getParser(null, null, new StringReader(text));
		// There are six statements: the ; in the string and in both comments doesn't split,
		// begin...end counts as one, and once the delimiter is go, select 3; select 4 is one
		// statement and the quoted "go" doesn't end the last. An end is one column past the last
		// character before the delimiter, as in 1:1-1:15 for the 14 characters of select 'a;b' x,
		// and the leading tab puts the last statement at column 5.
		assertEquals("[1:1-1:15, 2:10-3:9, 4:1-7:4, 8:1-8:36, 9:1-9:19, 11:5-11:16]",
				parser.getStatementLocations().toString());
	}

	// An IO that records what is written and answers prompts with the given choice.
	private static class RecordingIO extends IOFilter {
		final StringBuilder text = new StringBuilder();
		int prompts, answer;

		RecordingIO() {
			super(null);
		}

		@Override
		public void writeln(String s, int type) {
			text.append(s).append('\n');
		}

		@Override
		public void writeln(Exception e, String s, int type) {
			writeln(s, type);
		}

		@Override
		public int promptForOptionWithAccessory(int type, String title, String message, String[] options,
				int defaultOption, int escapeOption, JComponent accessory, IO.IOClient client) {
			writeln(message, type);
			// Counts the prompts so the tests can check how often on_error asked.
			prompts++;
			// Returns the fixed choice as the selected option index.
			return answer;
		}
	}

	// Both statements fail (no connection); on_error decides whether the second one is tried.
	private String runWithOnError(String onError, int answer) throws Exception {
		RecordingIO io = new RecordingIO();
		io.answer = answer;
		Preferences.setStringOption(null, "on_error", onError, false);
		ISQLParser parser = ParserUtils.getParser(null, null, new StringReader("select 1;\nselect 2;\n"));
		parser.setIO(io);
		try {
			parser.parse(null, false);
		} catch (UserAbortedParsingError e) {
			// The exit choices end parsing with this error; the return code set at that point is
			// recorded after quit.
			io.text.append("quit ").append(isql.returnCode);
		}
		// Removes the not-connected message and the error locations, so only the echoed statements
		// and the on_error notes remain.
		return io.prompts + "|" + io.text.toString().replace("You are not connected to a database.\n", "")
				.replace("Line 1, column 1\n", "").replace("Line 2, column 1\n", "");
	}

	@Test
	public void handlesISQLOptionsAndErrors() throws Exception {
		Preferences.setStringOption(null, "ON_ERROR", "notify_STOP", false);
		// Option names match in any case, and the value is stored as Notify_stop, with the first
		// letter upper case and the rest lower.
		assertEquals("Notify_stop", Preferences.getStringOption(null, "on_error"));
		Preferences.setStringOption(null, "command_delimiter", "go", false);
		// With go as the delimiter, one line holds two statements.
		assertEquals(2, ParserUtils.getParser(null, null, new StringReader("select 1 go select 2"))
				.getStatementLocations().size());
		Preferences.setStringOption(null, "command_delimiter", null, false);

		assertEquals("0|select 1\n(Continuing after error)\nselect 2\n(Continuing after error)\n",
				runWithOnError("continue", 0));
		assertEquals("0|select 1\n", runWithOnError("stop", 0));
		assertEquals("0|select 1\nquit 1", runWithOnError("exit", 0));
		// Before the | is the number of prompts: each notify_ value asks once per error and then
		// goes on as its plain value does, without the continuing note.
		assertEquals("2|select 1\nselect 2\n", runWithOnError("notify_continue", 0));
		assertEquals("1|select 1\n", runWithOnError("notify_stop", 0));
		assertEquals("1|select 1\nquit 1", runWithOnError("notify_exit", 0));
		String prompt = ISQLResource.getISQLString(ErrorMessages.getName(),
				"You can continue executing, stop executing, or quit ISQL completely.");
		// With prompt, answer 0 goes on to select 2, while answer 1 stops after the first error.
		assertEquals("2|select 1\n\n" + prompt + "\nselect 2\n\n" + prompt + "\n",
				runWithOnError("prompt", 0));
		assertEquals("1|select 1\n\n" + prompt + "\n", runWithOnError("prompt", 1));
	}
}
