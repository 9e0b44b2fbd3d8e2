/*
 * Exercises RemoteIDRowAssigner with syncs of one Session. start builds a Sync, sets its remote ID
 * when one is given, and passes it to startRowAssignment; the tests then read back row count,
 * names and assignments. The second test also records each listener notification as "rows rebuild"
 * in _events.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RemoteIDRowAssignerTest
{
	private final Session _session = new Session();
	private final RemoteIDRowAssigner _assigner = new RemoteIDRowAssigner();
	private final List<String> _events = new ArrayList<String>();

	private Sync start(int num, String remoteID)
	{
		Sync sync = new Sync(_session, num);
		// With null the sync keeps the remote ID it was constructed with, and the assigner gives
		// it a row under that name.
		if (remoteID != null) {
			sync.setRemoteID(remoteID);
		}
		_assigner.startRowAssignment(sync);
		return sync;
	}

	// one row per remote ID, in the order the remote IDs are first seen
	@Test
	public void syncsOfOneRemoteIDShareItsRow()
	{
		Sync a = start(1, "store01");
		Sync b = start(2, "store02");
		Sync c = start(3, "store01");
		// Ending a keeps its assignment: it stays in row 0 and the row count stays 2.
		_assigner.endRowAssignment(a);
		assertEquals(2, _assigner.getRowCount());
		assertEquals("store01", _assigner.getRowName(0));
		assertEquals("store02", _assigner.getRowName(1));
		assertEquals(0, _assigner.getRowAssignment(a));
		assertEquals(1, _assigner.getRowAssignment(b));
		assertEquals(0, _assigner.getRowAssignment(c));
	}

	// a sync starts before its remote ID is known and moves when it arrives; a row left empty goes
	@Test
	public void syncMovesWhenItsRemoteIDArrives() throws Exception
	{
		_assigner.addListener((rows, rebuild) -> _events.add(rows + " " + rebuild));
		Sync a = start(1, "store01");
		Sync b = start(2, null);
		String unknown = b.getRemoteID();
		assertEquals(unknown, _assigner.getRowName(1));
		b.setRemoteID("store02");
		// Waits until work already queued on the event thread has run before checking.
		EventQueue.invokeAndWait(() -> {});
		assertEquals(2, _assigner.getRowCount());
		assertEquals("store02", _assigner.getRowName(1));
		assertEquals(1, _assigner.getRowAssignment(b));
		Sync c = start(3, null);
		c.setRemoteID("store01");
		EventQueue.invokeAndWait(() -> {});
		assertEquals(2, _assigner.getRowCount());
		assertEquals(0, _assigner.getRowAssignment(c));
		assertEquals(0, _assigner.getRowAssignment(a));
		// Trace: a opens row 1 (1 false), b opens a row under its unknown ID (2 false), b is
		// renamed in place (2 true), c opens a third row (3 false), and c joins store01 so its
		// emptied row goes (2 true).
		assertEquals("[1 false, 2 false, 2 true, 3 false, 2 true]", _events.toString());
	}
}
