package sybase.mlprofiler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WatchManagerTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	// A watch made in the Watch Manager, on a phase time, the download ack and
	// the upload, is there after a restart; one without a name is refused.
	@Test
	public void newWatchIsKeptAfterRestart() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		String out = ProfilerDriver.run(home.getRoot(), "watch");
		assertTrue(out, out.contains("MESSAGE " + Resources.getMLString("WatchDialogResources", "ERR_NO_NAME") + "\n"));
		assertTrue(out, out.contains("RESULT stillOpen=true\n"));
		assertTrue(out, out.contains("RESULT conditions=begin_sync;download_ack;upload;\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
		out = ProfilerDriver.run(home.getRoot(), "report");
		assertTrue(out, out.contains("RESULT watches=Failed;Blocked;Active;Completed;Slow begin;\n"));
	}
}
