/*
 * Runs the Profiler twice in separate processes that share one temporary home folder: the options
 * job sets the minimum bar height to 8 and applies it, then the report job, started afresh, must
 * read 8 back.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsSettingsTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	// A change made and applied in Tools > Options is still in force after a restart.
	@Test
	public void appliedOptionIsKeptAfterRestart() throws Exception
	{
		// Skipped where there is no display.
		assumeFalse(GraphicsEnvironment.isHeadless());
		String out = ProfilerDriver.run(home.getRoot(), "options");
		assertTrue(out, out.contains("RESULT applyEnabled=true\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
		out = ProfilerDriver.run(home.getRoot(), "report");
		assertTrue(out, out.contains("RESULT barMinHeight=8\n"));
	}
}
