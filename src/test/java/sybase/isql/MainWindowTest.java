package sybase.isql;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The main window as ISQLLoader starts it, connected to a fresh database file: SQL > Execute runs a batch and
// its result shows in the panel; a changed file is recovered after a crash from the editor backup. A maximum
// number of rows set on the options page applies to the open tab; Ctrl+H opens the history, not an editor key;
// File > Exit commits what the window did (commit_on_exit) before it disconnects.
public class MainWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String run(String... args) throws Exception {
		// A single argument is a MainWindowDriver job; more arguments are a main class followed by
		// its arguments.
		return run(tmp.getRoot(), args.length == 1 ? new String[] { MainWindowDriver.class.getName(), args[0] } : args);
	}

	/** Runs a main class and its arguments in a new JVM whose home and working folder are dir; its output and exit. */
	static String run(File dir, String... args) throws Exception {
		// Output goes to a file in dir, so a child killed at the time limit still leaves what it
		// printed. "EXIT" is followed by the exit code or "timeout".
		File out = File.createTempFile("out", ".txt", dir);
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + dir, "-cp", System.getProperty("java.class.path")));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) + "EXIT "
				+ (p.isAlive() ? "timeout" : p.exitValue()) + "\n";
	}

	@Test
	public void executesAndRecoversAfterCrash() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		tmp.newFile("demo.db");		// as stubs/bin/dbinit makes it
		Files.write(tmp.newFile("script.sql").toPath(), "-- a script\n".getBytes(StandardCharsets.UTF_8));
		String out = run("edit");
		assertTrue(out, out.contains("RESULT rows=one,two\n"));
		// Exit code 9 is the driver's simulated crash, right after the backup was seen.
		assertTrue(out, out.contains("RESULT backup=written\nEXIT 9\n"));
		out = run("recover");
		assertTrue(out, out.contains("MESSAGE JPanel\n"));		// the list of files to recover
		assertTrue(out, out.contains("RESULT recovered=-- a script|-- changed|\n"));
		// After recovery no .bak file is left in the backup folder.
		assertTrue(out, new File(tmp.getRoot(), ".config/DBISQL 17").list((d, n) -> n.endsWith(".bak")).length == 0);
	}

	@Test
	public void rowLimitHistoryKeyAndExit() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		tmp.newFile("demo.db");
		String out = run("exit");
		assertTrue(out, out.contains("RESULT shown=1\nRESULT ctrlH=true,116\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
		out = run(ISQLLoader.class.getName(), "-nogui", "-c", "UID=DBA;PWD=sql;DBF=demo.db", "select count(*) n from t");
		// A fresh process counts 2 rows: File > Exit committed the inserts the window had left
		// uncommitted.
		assertTrue(out, out.contains("\n2 \n\n(1 rows)"));
	}
}
