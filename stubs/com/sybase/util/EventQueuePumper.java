// Replacement for the maker's com.sybase.util.EventQueuePumper: keeps the user interface alive while the
// caller waits, by dispatching AWT events on the calling thread until a condition no longer holds.
package com.sybase.util;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javax.swing.Timer;

public class EventQueuePumper {
	public interface Condition {
		boolean keepGoing();
	}

	// Returns once condition.keepGoing() is false; it is asked on the event dispatch thread every 10 ms.
	// Called on another thread, it just waits.
	public static void pump(final Condition condition) {
		if (!condition.keepGoing())
			return;
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Timer timer = new Timer(10, null);
		timer.addActionListener(e -> {
			if (!condition.keepGoing())
				loop.exit();	// again on every tick until enter() has returned
		});
		timer.start();
		loop.enter();
		timer.stop();
	}
}
