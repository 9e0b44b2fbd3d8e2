/*
 * Starts the Profiler's start job in a child process with a temporary home folder and checks its
 * printed lines: the window title, the menu names in order, each of the four panes showing, and an
 * exit status of 0.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfilerStartTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	// The program starts into its main window with menus and all panes, and File > Exit ends it.
	@Test
	public void startsIntoMainWindowAndExits() throws Exception
	{
		// Skipped where there is no display.
		assumeFalse(GraphicsEnvironment.isHeadless());
		String out = ProfilerDriver.run(home.getRoot(), "start");
		assertTrue(out, out.contains("RESULT title=MobiLink Profiler\n"));
		assertTrue(out, out.contains("RESULT menus=File View Tools Help\n"));
		assertTrue(out, out.contains("RESULT DetailsTable=showing\n"));
		assertTrue(out, out.contains("RESULT GraphPane=showing\n"));
		assertTrue(out, out.contains("RESULT ChartPane=showing\n"));
		assertTrue(out, out.contains("RESULT OverviewPane=showing\n"));
		// "EXIT 3" or "EXIT timeout" here means File > Exit did not end the program.
		assertTrue(out, out.endsWith("EXIT 0\n"));
	}
}
