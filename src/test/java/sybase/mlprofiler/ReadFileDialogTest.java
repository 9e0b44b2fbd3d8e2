package sybase.mlprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import org.junit.Test;

public class ReadFileDialogTest
{
	// The dialog returns only once the worker has ended: true if it completed the session,
	// false if it failed (as after Cancel).
	@Test
	public void returnsWhenWorkerEndsWithItsOutcome() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Index 0 holds the completing run and 1 the failing one, each as "result workerAlive".
		final String[] outcome = new String[2];
		for (final boolean fail : new boolean[] { false, true }) {
			EventQueue.invokeAndWait(() -> {
				final ReadFileDialog rfd = new ReadFileDialog(null);
				final Thread worker = new Thread(() -> {
					rfd.setProgressMax(10);
					rfd.setProgress(5);
					try {
						// Lets the dialog come up before the worker ends.
						Thread.sleep(300);
					}
					catch (InterruptedException e) {
					}
					if (fail) {
						// A null message, as after Cancel.
						rfd.sessionFailed(null);
					}
					else {
						rfd.sessionCompleted(null);
					}
				});
				// Modal: it blocks until the worker ends, so the worker is expected to be dead
				// when this returns.
				boolean result = rfd.showSaveDialog(worker);
				outcome[fail ? 1 : 0] = result + " " + worker.isAlive();
			});
		}
		assertEquals("true false", outcome[0]);
		assertEquals("false false", outcome[1]);
	}
}
