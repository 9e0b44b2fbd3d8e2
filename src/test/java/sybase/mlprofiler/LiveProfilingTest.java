package sybase.mlprofiler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import ianywhere.ml.server.MobiLinkServer;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Live profiling of the stand-in MobiLink server on loopback: the Profiler runs in a process of its own
 * (main below, with ProfilerDriver's helpers) and prints the syncs its details table shows.
 */
public class LiveProfilingTest
{
	static final String SYNCS = "store1:alice:ok store2:store2:failed";

	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private MobiLinkServer _server;
	private int _port;

	@Before
	public void startServer() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		String phases = " phases=50,100,10,10,10,10,300,10,100,10,100";
		_server = new MobiLinkServer("mluser", "sql", Arrays.asList(
				"remote=store1 user=alice tables=Customer,Orders up=12 down=4" + phases,
				"at=0.3 remote=store2 tables=Orders up=3 error=\"duplicate key\"" + phases));
		_port = _server.start(0);
	}

	@After
	public void stopServer() throws Exception
	{
		if (_server != null) {
			_server.stop();
		}
	}

	// Begin Profiling through the Connect dialog: a wrong password is refused with the code's message, the
	// right one shows both syncs until the server ends the session, which is then opened from the database and deleted.
	@Test
	public void connectDialogProfilesAndStoresTheSession() throws Exception
	{
		String out = run("dialog");
		assertTrue(out, out.contains("MESSAGE Invalid user name or password.\n(auth_status=4)\n"));
		assertTrue(out, out.contains("RESULT live=" + SYNCS + "\n"));
		assertTrue(out, out.contains("RESULT opened=" + SYNCS + "\n"));
		assertTrue(out, out.contains("RESULT deleted=0 onEdt\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
	}

	// -x tcpip(host=...;port=...) -u -p starts profiling at once
	@Test
	public void commandLineConnectStartsProfiling() throws Exception
	{
		String out = run("cmdline");
		assertTrue(out, out.contains("RESULT live=" + SYNCS + "\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
	}

	// With -enableMLM the live session is saved to a .mlm file, and opening that file shows the same syncs.
	@Test
	public void mlmFileKeepsTheLiveSession() throws Exception
	{
		String out = run("mlm");
		assertTrue(out, out.contains("RESULT live=" + SYNCS + "\n"));
		assertTrue(out, out.contains("RESULT opened=" + SYNCS + "\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
	}

	private String run(String job) throws Exception
	{
		File out = new File(home.getRoot(), job + ".out");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home.getRoot(), "-cp", System.getProperty("java.class.path"),
				LiveProfilingTest.class.getName(), job, String.valueOf(_port), home.getRoot().getPath())
				.redirectErrorStream(true).redirectOutput(out).start();
		if (!p.waitFor(90, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) + "EXIT " + (p.isAlive() ? "timeout" : p.exitValue()) + "\n";
	}

	// The Profiler's process: args are the job, the server's port and a folder for files.
	public static void main(String[] args) throws Exception
	{
		ProfilerDriver.closeMessageBoxes();
		String x = "tcpip(host=localhost;port=" + args[1] + ")";
		if (args[0].equals("dialog")) {
			Profiler.main(new String[0]);
		} else {
			Profiler.main(new String[] { "-enableMLM", "-x", x, "-u", "mluser", "-p", "sql" });
		}
		final MainWindow mw = MainWindow.getFrame();
		if (args[0].equals("dialog")) {
			ProfilerDriver.onEdt(() -> {
				Profiler.settings.setStringProperty("User", "mluser");
				Profiler.settings.setStringProperty("Host", "localhost");
				Profiler.settings.setIntProperty("TCPIPPort", Integer.parseInt(args[1]));
			});
			final boolean[] enabled = new boolean[1];	// once the profiling database is connected
			while (!enabled[0]) {
				Thread.sleep(100);
				ProfilerDriver.onEdt(() -> enabled[0] = ProfilerDriver.menuItem(mw, "FILE", "FILE_BEGIN_PROFILING").isEnabled());
			}
			ProfilerDriver.later(() -> ProfilerDriver.menuItem(mw, "FILE", "FILE_BEGIN_PROFILING").doClick());
			final ConnectDialog dialog = ProfilerDriver.waitFor(ConnectDialog.class);
			for (String password : new String[] { "wrong", "sql" }) {
				ProfilerDriver.onEdt(() -> {
					ProfilerDriver.find(dialog, JPasswordField.class).setText(password);
					dialog._okButton.doClick();
				});
				Thread.sleep(1000);
			}
		}
		ProfilerDriver.result("live", syncsWhenEnded(mw, null));	// the server ends the session after its syncs
		final Session live = table(mw).getSyncAtRow(0).getSession();
		if (args[0].equals("dialog")) {
			ProfilerDriver.later(() -> ProfilerDriver.menuItem(mw, "FILE", "FILE_OPEN_SESSION").doClick());
			final SessionDialog sessions = ProfilerDriver.waitFor(SessionDialog.class);
			ProfilerDriver.onEdt(() -> {
				ProfilerDriver.find(sessions, JTable.class).setRowSelectionInterval(0, 0);
				sessions._okButton.doClick();
			});
			ProfilerDriver.result("opened", syncsWhenEnded(mw, live));
			// Delete takes the session out of the list, which the table hears of on the event dispatch thread
			ProfilerDriver.later(() -> ProfilerDriver.menuItem(mw, "FILE", "FILE_OPEN_SESSION").doClick());
			final SessionDialog again = ProfilerDriver.waitFor(SessionDialog.class);
			final JTable rows = ProfilerDriver.find(again, JTable.class);
			final StringBuilder deleted = new StringBuilder();
			ProfilerDriver.onEdt(() -> {
				rows.getModel().addTableModelListener(e -> deleted.append(EventQueue.isDispatchThread() ? "onEdt" : "offEdt"));
				for (Component c : again._okButton.getParent().getComponents()) {
					if (((JButton) c).getText().equals(Resources.getMLString("GeneralResources", "DELETE"))) {
						((JButton) c).doClick();
					}
				}
			});
			final boolean[] done = new boolean[1];
			for (int i = 0; i < 100 && !done[0]; i++) {
				Thread.sleep(100);
				ProfilerDriver.onEdt(() -> done[0] = again._cancelButton.isEnabled());
			}
			ProfilerDriver.onEdt(() -> {
				ProfilerDriver.result("deleted", rows.getRowCount() + " " + deleted);
				again._cancelButton.doClick();
			});
		} else if (args[0].equals("mlm")) {
			final File file = new File(args[2], "live.mlm");
			ProfilerDriver.onEdt(() -> {
				table(mw).getSyncAtRow(0).getSession().getSaveInfo().setSavePosition();
				mw.saveToFile(file);
				mw.openFile(file);
			});
			ProfilerDriver.result("opened", syncsWhenEnded(mw, live));
		}
		System.out.flush();
		ProfilerDriver.later(() -> ProfilerDriver.menuItem(mw, "FILE", "FILE_EXIT").doClick());
		Thread.sleep(30000);
		System.exit(3);
	}

	static DetailsTableModel table(MainWindow mw)
	{
		return (DetailsTableModel) ProfilerDriver.find(mw, DetailsTable.class).getModel();
	}

	// Waits until the table shows another session than before, which no longer changes and isn't being
	// profiled, then lists its syncs as remote:user:result.
	static String syncsWhenEnded(MainWindow mw, Session before) throws Exception
	{
		final StringBuilder syncs = new StringBuilder();
		for (int i = 0; i < 150 && syncs.length() == 0; i++) {
			Thread.sleep(200);
			ProfilerDriver.onEdt(() -> {
				DetailsTableModel model = table(mw);
				Session session = model.getRowCount() > 0 ? model.getSyncAtRow(0).getSession() : null;
				if (session != null && session != before && !session.isChanging()
						&& !ProfilerDriver.menuItem(mw, "FILE", "FILE_END_PROFILING").isEnabled()) {
					for (int row = 0; row < model.getRowCount(); row++) {
						Sync sync = model.getSyncAtRow(row);
						syncs.append(row == 0 ? "" : " ").append(sync.getRemoteID()).append(':').append(sync.getUser())
							.append(':').append(sync.isComplete() ? "ok" : "failed");
					}
				}
			});
		}
		return syncs.toString();
	}
}
