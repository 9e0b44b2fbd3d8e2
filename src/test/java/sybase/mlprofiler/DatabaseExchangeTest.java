/*
 * Round-trips one hand-encoded profiling session through a fresh profiling database and checks
 * what comes back. decodeSession writes a session's byte stream into the shared buffer and runs
 * MLStream on it. export runs DbExportThread on the test thread and returns the listener's failure
 * text, null on success. reader opens a connection, records it for closing, and initialises a
 * DatabaseReader. describe flattens what is shown of a session into one string, so that two
 * sessions can be compared with assertEquals.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The profiling database as the profiler uses it: sessions decoded by MLStream, exported by DbExportThread
// (DatabaseExchange) and read back, opened and deleted by DatabaseReader, all through JDBCDrivers.
public class DatabaseExchangeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every connection opened by reader, closed after each test; deletedSessionIsGoneWithItsSyncs
	 * queries through the second one.
	 */
	private final List<Connection> connections = new ArrayList<Connection>();

	/**
	 * Runs once for the whole class, and the null check keeps a second MainWindow from being built
	 * if one already exists.
	 */
	@BeforeClass
	public static void mainWindow() {
		// MLStream reads the language of a session's server in the main window's locale; sessions read their watches from the settings
		if (MainWindow.getFrame() == null) {
			// Settings are assigned before the window is constructed.
			Profiler.settings = new Settings();
			new MainWindow(new String[0]);
		}
	}

	@After
	public void close() throws SQLException {
		for (Connection c : connections)
			c.close();
	}

	/**
	 * Keeps only the last completed session and the failure text; a null message is stored as
	 * "cancelled", so failed == null means success in every case.
	 */
	static final class Listener implements SessionFormatListener {
		Session completed;
		String failed;

		public void sessionStarted(Session session) {}
		public void sessionCompleted(Session session) { completed = session; }
		public void sessionFailed(String msg) { failed = msg == null ? "cancelled" : msg; }
		public void setProgressMax(int max) {}
		public boolean setProgress(int p) { return true; }
		public boolean isCloseOnDisconnect() { return false; }
	}

	/**
	 * Shared by the encoders below; decodesAStreamThatArrivesInPieces reads again what the last
	 * decodeSession left here.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	// MobiLink event stream: varints (7 bits a byte, low first), timestamps as seconds and microseconds, strings as length and UTF-8
	private void varint(long v) {
		// Keeps only the low 32 bits, so -1 becomes 0xFFFFFFFF and is written in five bytes, not
		// ten.
		v &= 0xFFFFFFFFL;
		do {
			// The high bit marks that more bytes follow, e.g. 300 gives 0xAC then 0x02; the
			// do-while still writes one byte, 0x00, for zero.
			bytes.write((int) (v & 127) | (v > 127 ? 128 : 0));
			v >>>= 7;
		} while (v != 0);
	}

	/**
	 * The length counts UTF-8 bytes, not chars.
	 */
	private void str(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		varint(b.length);
		bytes.write(b, 0, b.length);
	}

	/**
	 * The microseconds are always 0, so event times are whole seconds.
	 */
	private void event(int opcode, long seconds, int syncId) {
		bytes.write(opcode);
		varint(seconds);
		varint(0);
		varint(syncId);
	}

	/** A session started at t (seconds) with one sync of remote rem1 on table "orders", as a MobiLink server sends it. */
	private Session decodeSession(long t) {
		// Reset so that after this call the buffer holds exactly this session.
		bytes.reset();
		varint(MLStream.MSVER_CURRENT_VERSION);
		varint(t);
		varint(0);
		for (int v : new int[] { 17, 0, 11, 7458 })
			varint(v);
		str("en");
		str("ml1");
		for (int v : new int[] { 0, 5, 5 })
			varint(v);
		// Every event carries sync id 7, the id that describe looks up with getSync.
		event(MLStream.MLEO_SYNC_REQUEST, t + 1, 7);
		event(MLStream.MLEO_USER_INFO, t + 1, 7);
		for (String s : new String[] { "rem1", "user1", "v1", "client1" })
			str(s);
		event(MLStream.MLEO_TABLES, t + 1, 7);
		// One table, whose 3 is written again after MLEO_TABLE_UPLOAD_STATS.
		varint(1);
		varint(3);
		str("orders");
		event(MLStream.MLEO_PHASE_FLAGS, t + 1, 7);
		varint(3);
		// The numbers 2 to 10 are used directly as opcodes, stamped t+2 to t+10, one second apart.
		for (int phase = 2; phase <= 10; phase++)
			event(phase, t + phase, 7);
		event(MLStream.MLEO_CONN_UPLOAD_STATS, t + 10, 7);
		for (int i = 1; i <= 11; i++)
			varint(i);
		event(MLStream.MLEO_TABLE_UPLOAD_STATS, t + 10, 7);
		varint(3);
		// Ten times the connection values (10 to 110), so a table stat read from the wrong column
		// changes describe's output.
		for (int i = 1; i <= 11; i++)
			varint(10 * i);
		event(MLStream.MLEO_CE_TIMINGS, t + 10, 7);
		for (int v : new int[] { 2, 1500, 4, -1 })
			varint(v);
		event(MLStream.MLEO_WARNING, t + 10, 7);
		str("a warning");
		// Sample values cycle 0 to 4 rather than being all zero, so the getSamples comparison
		// after the round trip can catch lost or shifted values.
		bytes.write(MLStream.MLEO_SAMPLE);
		varint(t + 11);
		varint(0);
		varint(7);
		bytes.write(MLStream.MLEO_EVENT_CONN);
		bytes.write(2);
		varint(0);
		for (int i = 0; i < 22 + 15; i++)
			varint(i % 5);
		event(MLStream.MLEO_SYNCHRONIZATION_COMPLETED, t + 12, 7);
		varint(1);
		// A bare opcode with no timestamp, the last byte of the stream.
		bytes.write(MLStream.MLEO_SHUTTING_DOWN);
		Listener listener = new Listener();
		// Decodes synchronously on this thread; failed is asserted null so that a decoding error
		// fails with its message instead of a later NullPointerException.
		new MLStream().readSession(new ByteArrayInputStream(bytes.toByteArray()), listener);
		assertNull(listener.failed);
		return listener.completed;
	}

	/** What the profiler shows of a session. */
	private static String describe(Session session) {
		Sync sync = session.getSync(7);
		// getDiagnostic(0) is read back as its _str field.
		StringBuilder sb = new StringBuilder(session.getServerName() + " " + session.getStartTime() + " " + session.getServerVersion()
				+ " " + sync.getRemoteID() + " " + sync.getUser() + " " + sync.getVersion() + " " + sync.getClientStr()
				+ " " + sync.getStartTime() + "-" + sync.getEndTime() + " " + sync.isComplete() + " " + sync.getDiagnostic(0)._str + "\n");
		// Walks the column lists, so every phase and statistic is compared in a fixed order.
		for (ColumnData phase : ColumnData.getPhaseColumns())
			sb.append(sync.getPhaseDuration(phase)).append(' ');
		for (ColumnData stat : ColumnData.getConnUploadColumns())
			sb.append(sync.getConnStat(stat)).append(' ');
		for (Sync.SyncTable table : sync.getSyncTables())
			for (ColumnData stat : ColumnData.getTableUploadColumns())
				sb.append(table).append('=').append(sync.getTableStat(table.getId(), stat)).append(' ');
		return sb.toString();
	}

	/** A new profiling database: the empty file dbinit makes. */
	private ASAConnectionInfo newDatabase() throws Exception {
		File file = tmp.newFile("profile.db");
		return new ASAConnectionInfo("UID=MLProfiler;PWD=sql;DBF=" + file);
	}

	/**
	 * run() is called directly rather than start(), so the export has finished when this returns;
	 * recreate is passed through to DbExportThread.
	 */
	private static String export(ASAConnectionInfo ci, Session session, boolean recreate) {
		Listener listener = new Listener();
		new DbExportThread(null, ci, session, listener, recreate).run();
		return listener.failed;
	}

	/**
	 * Each call opens a new connection.
	 */
	private DatabaseReader reader(ASAConnectionInfo ci) throws SQLException {
		Connection conn = JDBCDrivers.connect(ci);
		connections.add(conn);
		DatabaseReader reader = new DatabaseReader();
		reader.init(conn);
		return reader;
	}

	@Test
	public void exportedSessionReadsBackEqual() throws Exception {
		Session session = decodeSession(1700000000);
		ASAConnectionInfo ci = newDatabase();
		assertNull(export(ci, session, false));

		DatabaseReader reader = reader(ci);
		ArrayList<DatabaseReader.DRSession> stored = reader.getSessions();
		// A fresh database holds only the session just exported.
		assertEquals(1, stored.size());
		Listener listener = new Listener();
		reader.importSession(stored, 0, listener);
		assertNull(listener.failed);
		assertEquals(describe(session), describe(listener.completed));
		assertEquals(session.getSamples(), listener.completed.getSamples());
	}

	@Test
	public void decodesAStreamThatArrivesInPieces() throws Exception {
		Session whole = decodeSession(1700000000);
		Listener listener = new Listener();
		// Hands MLStream at most one byte per read, so it has to assemble varints and strings
		// across reads.
		new MLStream().readSession(new ByteArrayInputStream(bytes.toByteArray()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));		// as a socket hands on what has come
			}
		}, listener);
		assertNull(listener.failed);
		assertEquals(describe(whole), describe(listener.completed));
	}

	@Test
	public void deletedSessionIsGoneWithItsSyncs() throws Exception {
		ASAConnectionInfo ci = newDatabase();
		assertNull(export(ci, decodeSession(1700000000), false));
		DatabaseReader reader = reader(ci);
		// Removes the only stored session by its id.
		reader.removeSession(reader.getSessions().get(0)._session_id);

		// The second reader's connection is connections.get(1), which the count query then uses.
		assertEquals(0, reader(ci).getSessions().size());
		try (Statement stmt = connections.get(1).createStatement(); ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM \"mlp_syncs\"")) {
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}

	@Test
	public void reopenedDatabaseKeepsSessionsAndRecreateEmptiesIt() throws Exception {
		ASAConnectionInfo ci = newDatabase();
		assertNull(export(ci, decodeSession(1700000000), false));
		// The second session starts 3600 seconds after the first, and both are kept.
		assertNull(export(ci, decodeSession(1700003600), false));
		assertEquals(2, reader(ci).getSessions().size());

		// With recreate true the earlier two sessions are dropped, leaving only this one.
		assertNull(export(ci, decodeSession(1700007200), true));
		assertEquals(1, reader(ci).getSessions().size());
	}

	@Test
	public void exportToDatabaseInMissingFolderFails() throws Exception {
		File missing = new File(tmp.getRoot(), "nofolder/profile.db");
		// The DBF path lies in a folder that was never created, so export must report a failure
		// and must not create the folder.
		assertNotNull(export(new ASAConnectionInfo("UID=dba;PWD=sql;DBF=" + missing), decodeSession(1700000000), false));
		assertFalse(missing.getParentFile().exists());
	}
}
