/*
 * Decodes a monitoring stream of varint-encoded records into a Session, and writeSession can later
 * hand the StreamSaver used during reading an output stream. readSession wraps the input in a
 * StreamSaver and checks the header through readHeader. It then loops over readEvent, which reads
 * one opcode byte and dispatches to a reader that decodes that record's fields and updates the
 * matching Sync or adds a Sample. Syncs are looked up by the id each record carries; records whose
 * id has no active sync are still fully decoded so the stream stays aligned, and their data is
 * dropped. State shared across records lives in fields: the previous sample chains successive
 * samples, a scratch map tallies running events per sample, and a flag set by finiSession makes
 * later read errors count as a normal end.
 */
package sybase.mlprofiler;

import ianywhere.ml.util.DateTime;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every record starts with a one-byte opcode from the MLEO_ constants; most numbers after it are
 * base-128 varints read by decodeInt, and a few single-byte fields are read raw with readByte.
 */
final class MLStream implements SessionFormat {

	/**
	 * readHeader accepts only MSVER_CURRENT_VERSION; any other header version makes readSession
	 * fail before any event is read.
	 */
	static final int MSVER_FIRST_VERSION = 10;
	static final int MSVER_USER_AND_VERSION_EARLIER = 11;
	static final int MSVER_CURRENT_VERSION = 80;

	/**
	 * Opcodes dispatched by readEvent: 1 through 16 are sync phases handled by applyPhaseEvent,
	 * and 0 ends the stream normally; any value readEvent does not list raises a
	 * ProtocolException.
	 */
	static final int MLEO_SHUTTING_DOWN = 0;
	static final int MLEO_SYNC_REQUEST = 1;
	static final int MLEO_RECEIVING_UPLOAD = 2;
	static final int MLEO_AWAITING_CONN_FOR_SYNC = 3;
	static final int MLEO_CONNECTING = 4;
	static final int MLEO_AUTHENTICATE_USER = 5;
	static final int MLEO_BEGIN_SYNCHRONIZATION = 6;
	static final int MLEO_APPLY_UPLOAD = 7;
	static final int MLEO_PREPARE_FOR_DOWNLOAD = 8;
	static final int MLEO_FETCH_DOWNLOAD = 9;
	static final int MLEO_END_SYNCHRONIZATION = 10;
	static final int MLEO_SENDING_DOWNLOAD = 11;
	static final int MLEO_WAITING_FOR_DOWNLOAD_ACK = 12;
	static final int MLEO_AWAITING_CONN_FOR_ACK = 13;
	static final int MLEO_CONNECTING_FOR_ACK = 14;
	static final int MLEO_NON_BLOCKING_DOWNLOAD_ACK = 15;
	static final int MLEO_SYNCHRONIZATION_COMPLETED = 16;
	static final int MLEO_ERROR = 21;
	static final int MLEO_WARNING = 22;
	static final int MLEO_SAMPLE = 24;
	static final int MLEO_USER_INFO = 48;
	static final int MLEO_SYNC_IN_PROGRESS = 49;
	static final int MLEO_AWAITING_RESTART = 50;
	static final int MLEO_SPID = 51;
	static final int MLEO_BLOCKED_INFO = 52;
	static final int MLEO_TABLES = 53;
	static final int MLEO_CONN_UPLOAD_STATS = 64;
	static final int MLEO_CONN_DOWNLOAD_STATS = 65;
	static final int MLEO_CONN_SYNC_STATS = 66;
	static final int MLEO_TABLE_UPLOAD_STATS = 67;
	static final int MLEO_TABLE_DOWNLOAD_STATS = 68;
	static final int MLEO_TABLE_SYNC_STATS = 69;
	static final int MLEO_CE_TIMINGS = 70;
	static final int MLEO_TE_TIMINGS = 71;
	static final int MLEO_ENDTRAN_TIMINGS = 72;
	static final int MLEO_PHASE_FLAGS = 73;

	/**
	 * Kinds of running event, read as one byte before a RunningEvent payload; only readBlockedInfo
	 * checks for MLEO_EVENT_NONE, which there means no payload follows.
	 */
	static final int MLEO_EVENT_NONE = 0;
	static final int MLEO_EVENT_CONN = 1;
	static final int MLEO_EVENT_TABLE = 2;
	static final int MLEO_EVENT_ROLLBACK = 3;
	static final int MLEO_EVENT_COMMIT = 4;

	/**
	 * Bit flags in the phase-flags record; readPhaseFlags shows how they combine.
	 */
	static final int MLST_UPLOAD = 1;
	static final int MLST_DOWNLOAD = 2;
	static final int MLST_NON_BLOCKING = 4;
	
	static final int MLEAS_READ_ERROR = -3;
	static final int MLEAS_IO_ERROR = -2;
	static final int MLEAS_PROTOCOL_ERROR = -1;
	static final int MLEAS_VALID = 1;
	static final int MLEAS_VALID_PASSWORD_EXPIRES_SOON = 2;
	static final int MLEAS_VALID_USERID_PASSWORD_EXPIRED = 3;
	static final int MLEAS_INVALID_USERID_OR_PASSWORD = 4;
	static final int MLEAS_USERID_ALREADY_IN_USE = 5;

	/**
	 * The resource bundle supplies every message passed to sessionFailed; the event-sample map is
	 * allocated once and cleared for each sample.
	 */
	MLStream() {
		_resources = Resources.getResources("GeneralResources");
		_shutting_down = false;
		_eventSamples = new HashMap<EventSample, Integer>();
	}

	/**
	 * Reads the header and then events until the stream ends, reporting progress and the outcome
	 * to the listener; sessionCompleted is called only from the finally block, and only once
	 * completed has been set.
	 */
	public void readSession(InputStream is, SessionFormatListener listener) {
		Session session = null;
		// Progress is reported against available() only for files, where it approximates the
		// remaining byte count.
		boolean is_file = (is instanceof FileInputStream);
		boolean completed = false;
		int max;

		try {
			max = is.available();
		} catch (IOException e) {
			// If available() fails, the maximum is pinned to Integer.MAX_VALUE so the progress
			// arithmetic still has a bound.
			max = Integer.MAX_VALUE;
		}

		if (is_file)
			listener.setProgressMax(max);

		try {
			// The decoder reads through the saver, and the session keeps the saver in its save
			// info so writeSession can later give it an output stream.
			StreamSaver saver = new StreamSaver(is);
			session = new Session(new MLStreamSaveInfo(saver));
			Decoder decoder = new Decoder(saver, session);

			// Cleared so the first sample of this read is built from the session start time rather
			// than chained to a sample from an earlier read.
			_prevSample = null;

			// readHeader returns false only for a version mismatch; an EOF inside the header is an
			// IOException and lands in the catch below.
			if (!readHeader(decoder, session)) {
				if (is_file)
					listener.sessionFailed(_resources.getMLString("ERR_INVALID_FILE_VERSION"));
				else
					listener.sessionFailed(_resources.getMLString("ERR_INVALID_VERSION"));
			} else {
				// The session stays marked as changing until the finally block clears it on
				// successful completion.
				session.setChanging(true);
				listener.sessionStarted(session);
				while (true) {
					// Progress is checked once per batch of 100 events; a false return from
					// setProgress cancels the read, and breaking out here leaves completed false
					// so sessionCompleted is not called.
					if (is_file) {
						int pos = max - is.available();
						if (!listener.setProgress(pos)) {
							listener.sessionFailed(null);
							break;
						}
					}

					for (int i = 100; i > 0; i--) {
						// readEvent returns false on a shutdown opcode or on EOF, and both end the
						// read as a success; the return still passes through the finally block.
						if (!readEvent(decoder, session)) {
							int pos = max - is.available();
							if (!listener.setProgress(pos)) {
								listener.sessionFailed(null);
								return;
							}
							completed = true;
							return;
						}
					}
				}
			}
		} catch (IOException e) {
			// Errors after finiSession, or when the listener closes on disconnect, are taken as a
			// normal end, except a ProtocolException from an unknown opcode, which is always
			// reported as a failure.
			if (!(_shutting_down || listener.isCloseOnDisconnect()) || e instanceof java.net.ProtocolException) {
				if (is_file)
					listener.sessionFailed(_resources.getFormattedString("ERR_READING_FILE", "IOException: " + e.getLocalizedMessage()));
				else
					listener.sessionFailed(_resources.getFormattedString("ERR_READING_CONNECTION", "IOException: " + e.getLocalizedMessage()));
			} else {
				completed = true;
			}

		} finally {
			if (completed && session != null) {
				session.setChanging(false);

				if (is_file) {
					session.validate();
				}

				listener.sessionCompleted(session);
			}
		}
	}

	/**
	 * Only sessions built by readSession carry an MLStreamSaveInfo; any other session is rejected
	 * as lacking the data to write.
	 */
	public void writeSession(OutputStream os, Session session, SessionFormatListener listener) {
		listener.sessionStarted(session);
		SessionSaveInfo save_info = session.getSaveInfo();
		if (save_info instanceof MLStreamSaveInfo) {
			try {
				StreamSaver saver = ((MLStreamSaveInfo) save_info).getSaver();
				saver.write(os, listener);
			} catch (IOException e) {
				listener.sessionFailed(_resources.getMLString("ERR_WRITING_TO_FILE"));
			}
			listener.sessionCompleted(session);
		} else
			listener.sessionFailed(_resources.getMLString("ERR_DATA_NOT_SUFFICIENT"));
	}

	public void finiSession() {
		// Makes IOExceptions that readSession sees afterwards count as completion instead of
		// failure.
		_shutting_down = true;
	}

	/**
	 * Decodes an unsigned little-endian base-128 integer: each byte contributes its low 7 bits at
	 * a shift 7 higher than the byte before, and a set high bit means another byte follows. For
	 * bytes 0x96 0x01, the first gives 22 with the high bit set, the second adds 1 << 7 = 128, so
	 * the result is 150. A stream ending mid-value throws EOFException.
	 */
	static long decodeInt(InputStream is) throws IOException {
		long v = 0;
		int s = 0;

		while (true) {
			int v1 = is.read();
			if (v1 == -1)
				throw new EOFException();

			byte b = (byte) v1;
			byte raw = (byte) (b & 127);

			if (0 == s)
				v = raw;
			else
				v += ((long) raw) << s;

			// b equals raw exactly when the high bit is clear, which marks the last byte of the
			// value.
			if (b == raw)
				break;
			s += 7;
		}

		return v;
	}

	/**
	 * Wraps the input stream with varint, timestamp and string readers, reusing one byte buffer
	 * and one char buffer across strings.
	 */
	static final class Decoder {

		Decoder(InputStream is, Session session) {
			_is = is;
			_bufSize = 0;
			growBufs(128);
		}

		/**
		 * Buffers only grow; reallocation discards their contents, which is harmless because each
		 * string is read into them from scratch.
		 */
		void growBufs(int size) {
			if (size > _bufSize) {
				_byteBuf = new byte[size];
				_charBuf = new char[size];
				_bufSize = size;
			}
		}

		int readByte() throws IOException {
			int v = _is.read();
			if (v == -1)
				throw new EOFException();
			return v;
		}

		/**
		 * Loops because InputStream.read may return fewer bytes than asked for; a -1 before len
		 * bytes arrive throws EOFException.
		 */
		void read(byte[] buf, int len) throws IOException {
			int off = 0;
			while (off < len) {
				int n = _is.read(buf, off, len - off);
				if (n == -1)
					throw new EOFException();
				off += n;
			}
		}

		long decodeInt() throws IOException {
			return MLStream.decodeInt(_is);
		}

		/**
		 * A timestamp is two varints, seconds then fraction, which DateTime converts to Java epoch
		 * milliseconds.
		 */
		long decodeTimestamp() throws IOException {
			long seconds = decodeInt();
			long fraction = decodeInt();
			DateTime dt = new DateTime((int) seconds, (int) fraction);
			return dt.dateTimeToJavaDate().getTime();
		}

		/**
		 * A string is a varint byte length followed by that many UTF-8 bytes; a zero length
		 * returns an empty string without reading further.
		 */
		String decodeString() throws IOException {
			int total_in = 0;
			int total_out = 0;
			int len = (int) decodeInt();

			if (0 == len)
				return "";

			growBufs(len);
			read(_byteBuf, len);

			// Each step decodes one char at total_in and advances by that char's encoded size, so
			// total_out counts chars, not bytes.
			while (total_in < len) {
				_charBuf[total_out] = UTF8Support.Utf8Decode(_byteBuf, total_in);
				total_in += UTF8Support.Utf8Size(_charBuf[total_out]);
				total_out++;
			}

			return new String(_charBuf, 0, total_out);
		}

		InputStream _is;
		byte[] _byteBuf;
		char[] _charBuf;
		int _bufSize;
	}

	/**
	 * Header fields must be read in this order: version, start timestamp, four version parts,
	 * language code, server name, priority, then minimum and maximum worker counts.
	 */
	boolean readHeader(Decoder decoder, Session session) throws IOException {
		_version = (int) decoder.decodeInt();

		// Checked before anything else is read, so a mismatch leaves the rest of the header
		// unread.
		if (_version != MSVER_CURRENT_VERSION)
			return false;

		session.setStartTime(decoder.decodeTimestamp());

		int maj = (int) decoder.decodeInt();
		int min = (int) decoder.decodeInt();
		int rel = (int) decoder.decodeInt();
		int build = (int) decoder.decodeInt();

		session.setServerVersion(maj + "." + min + "." + rel + "." + build);
		// The language code is turned into a display name in the main window's locale.
		String lang = new Locale(decoder.decodeString()).getDisplayLanguage(MainWindow.getFrame().getLocale());
		session.setServerLanguage(lang);
		String server = decoder.decodeString();
		// An empty server name falls back to the last connect target, then to a localized
		// unknown-server label.
		if (server.equals("")) {
			server = Profiler.getLastConnect();
			if (server == null)
				server = _resources.getMLString("STR_UNKNOWN_SERVER");
		}
		session.setServerName(server);
		int priority = (int) decoder.decodeInt();
		session.setMinDbWorkers((int) decoder.decodeInt());
		session.setMaxDbWorkers((int) decoder.decodeInt());

		// Reset the sample ids
		Sample.resetIds();

		return true;
	}

	/**
	 * Phase opcodes with no active sync for the id are ignored, except that a completion record's
	 * success flag is always read to keep the stream aligned.
	 */
	void applyPhaseEvent(byte ev, long ts, int id, Decoder decoder, Session session) throws IOException {
		Sync sync = session.getActiveSync(id);

		switch (ev) {
		case MLEO_SYNC_REQUEST:
			// SYNC_REQUEST creates and registers the sync, so later records with this id find it
			// through getActiveSync.
			assert sync == null;
			sync = new Sync(session, id);
			sync.setServer(session.getServerName());
			sync.setStartTime(ts);
			session.addSync(id, sync);
			break;

		case MLEO_RECEIVING_UPLOAD:
		case MLEO_AWAITING_CONN_FOR_SYNC:
		case MLEO_CONNECTING:
		case MLEO_AUTHENTICATE_USER:
		case MLEO_BEGIN_SYNCHRONIZATION:
		case MLEO_APPLY_UPLOAD:
		case MLEO_PREPARE_FOR_DOWNLOAD:
		case MLEO_FETCH_DOWNLOAD:
		case MLEO_END_SYNCHRONIZATION:
		case MLEO_SENDING_DOWNLOAD:
		case MLEO_WAITING_FOR_DOWNLOAD_ACK:
		case MLEO_AWAITING_CONN_FOR_ACK:
		case MLEO_CONNECTING_FOR_ACK:
		case MLEO_NON_BLOCKING_DOWNLOAD_ACK:
			if (sync != null)
				sync.setPhaseStartTime(opcodeToPhase(ev), ts);
			break;

		case MLEO_SYNCHRONIZATION_COMPLETED:
			// Read before the null check because the flag is part of the record whether or not the
			// sync is known.
			boolean success = (decoder.decodeInt() != 0);
			if (sync != null) {
				sync.setPhaseEndTime(ts);
				sync.setComplete(success);
				// The end time and success flag are set before syncEnded is called for the id.
				session.syncEnded(id);
			}
			break;
		}
	}

	void readPhaseEvent(byte ev, Decoder decoder, Session session) throws IOException {
		long ts = decoder.decodeTimestamp();
		int id = (int) decoder.decodeInt();
		applyPhaseEvent(ev, ts, id, decoder, session);
	}

	/**
	 * The record's timestamp is read and discarded; the message string is always consumed even
	 * when the sync is unknown.
	 */
	void readDiagnostic(byte type, Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();
		int id = (int) decoder.decodeInt();
		Sync sync = session.getActiveSync(id);

		switch (type) {
		case MLEO_ERROR:
			String error = decoder.decodeString();
			if (sync != null)
				sync.addError(error);
			break;

		case MLEO_WARNING:
			String warning = decoder.decodeString();
			if (sync != null)
				sync.addWarning(warning);
			break;
		}
	}

	/**
	 * All four strings are decoded before the lookup so the stream stays aligned when the id has
	 * no active sync.
	 */
	void readUserInfo(Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();
		int sync_id = (int) decoder.decodeInt();
		String remote_id = decoder.decodeString();
		String user = decoder.decodeString();
		String version = decoder.decodeString();
		String clientStr = decoder.decodeString();

		Sync sync = session.getActiveSync(sync_id);
		if (sync != null) {
			sync.setRemoteID(remote_id);
			sync.setUser(user);
			sync.setVersion(version);
			sync.setClientStr(clientStr);
		}
	}

	/**
	 * Describes a sync already under way: a phase count, then each phase as a raw opcode byte plus
	 * its own timestamp replayed through applyPhaseEvent, then the same four strings as a
	 * user-info record. The record's first timestamp is overwritten by the replayed ones.
	 */
	void readInProgress(Decoder decoder, Session session) throws IOException {
		long timestamp = decoder.decodeTimestamp();
		int id = (int) decoder.decodeInt();

		int phases = (int) decoder.decodeInt();

		assert phases > 0;
		while (phases-- > 0) {
			byte phase = (byte) decoder.readByte();
			timestamp = decoder.decodeTimestamp();
			applyPhaseEvent(phase, timestamp, id, decoder, session);
		}

		// The sync must exist here, which requires the replayed phases to include
		// MLEO_SYNC_REQUEST for this id.
		Sync sync = session.getActiveSync(id);
		assert sync != null;
		sync.setRemoteID(decoder.decodeString());
		sync.setUser(decoder.decodeString());
		sync.setVersion(decoder.decodeString());
		sync.setClientStr(decoder.decodeString());
		sync.setInProgress();
	}

	void readRestart(Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();
		int id = (int) decoder.decodeInt();
		Sync sync = session.getActiveSync(id);
		// The flag is one raw byte, not a varint; only the value 1 means true.
		boolean restart = (decoder.readByte() == 1);
		if (sync != null)
			sync.setAwaitingRestart(restart);
	}

	void readConnectionId(Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();
		int id = (int) decoder.decodeInt();
		Sync sync = session.getActiveSync(id);
		// A raw byte of 1 selects the primary connection id; any other value stores the string as
		// the download-acknowledgement connection id.
		boolean isPrimary = decoder.readByte() == 1;
		String spid = decoder.decodeString();

		if (sync != null)
			if (isPrimary) {
				sync.setSPID(spid);
			} else {
				sync.setDownloadAckSPID(spid);
			}
	}

	void readBlockedInfo(Decoder decoder, Session session) throws IOException {
		Sync blockedSync = null;
		RunningEvent event = null;
		long ts = decoder.decodeTimestamp();

		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		int spid = (int) decoder.decodeInt();
		int waitTime = (int) decoder.decodeInt();
		String desc = decoder.decodeString();
		String lockSpidStr = decoder.decodeString();
		// A positive id names the blocking sync directly through getSync; otherwise it is looked
		// up among active syncs by the lock holder's connection id string.
		int blockingID = (int) decoder.decodeInt();
		if (blockingID > 0)
			blockedSync = session.getSync(blockingID);
		else
			blockedSync = session.getActiveSyncBySPID(lockSpidStr);
		// A raw event-kind byte; MLEO_EVENT_NONE means no running-event payload follows, so
		// nothing more is read and the event stays null.
		byte lockEV = (byte) decoder.readByte();
		if (lockEV != MLEO_EVENT_NONE)
			event = readRunningEvent(decoder, lockEV);

		if (sync != null)
			session.addBlockedSample(ts, sync, new BlockedSample(spid, waitTime, desc, lockSpidStr, blockedSync, event));
	}

	/**
	 * Reads a count and then that many id and name pairs; the pairs are always consumed, and the
	 * array is built only when the sync is known.
	 */
	void readTables(Decoder decoder, Session session) throws IOException {
		Sync.SyncTable[] tables = null;

		decoder.decodeTimestamp();

		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		int count = (int) decoder.decodeInt();
		if (sync != null)
			tables = new Sync.SyncTable[count];

		// count is post-decremented, so entries fill the array from the end: with count 3, the
		// first pair read goes to index 2 and the last to index 0.
		while (count-- != 0) {
			int id = (int) decoder.decodeInt();
			String name = decoder.decodeString();
			if (sync != null)
				tables[count] = new Sync.SyncTable(name, id);
		}

		if (sync != null)
			sync.createSyncTables(tables);
	}

	/**
	 * The stat kind decides how many varints follow: one per column in the matching ColumnData
	 * list, read in that list's order, so the list must match the record layout.
	 */
	void readConnStats(byte type, Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();

		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		ArrayList<ColumnData> columns = null;

		switch (type) {
		case MLEO_CONN_UPLOAD_STATS:
			columns = ColumnData.getConnUploadColumns();
			break;

		case MLEO_CONN_DOWNLOAD_STATS:
			columns = ColumnData.getConnDownloadColumns();
			break;

		case MLEO_CONN_SYNC_STATS:
			columns = ColumnData.getConnSyncColumns();
			break;

		// With assertions off, an unknown type leaves columns null and no values are read.
		default:
			assert false : "unknown opcode";
			break;
		}

		if (columns != null) {
			for (ColumnData column : columns) {
				int value = (int) decoder.decodeInt();
				if (sync != null)
					sync.setConnStat(column, value);
			}
		}

		// The stat group is marked as updated only after all its values are stored.
		if (sync != null) {
			switch (type) {
			case MLEO_CONN_UPLOAD_STATS:
				sync.setStatsUpdated(Sync.StatType.SYNC_UPLOAD);
				break;
			case MLEO_CONN_DOWNLOAD_STATS:
				sync.setStatsUpdated(Sync.StatType.SYNC_DOWNLOAD);
				break;
			case MLEO_CONN_SYNC_STATS:
				sync.setStatsUpdated(Sync.StatType.SYNC_SYNC);
				break;
			}
		}
	}

	/**
	 * Reads index, max and count triples until an index of -1; indices that never appear leave
	 * their array slot null.
	 */
	void readConnEventStats(Decoder decoder, Session session) throws IOException {
		Sync.EventStat[] stats = new Sync.EventStat[ColumnData.NUM_CONN_EVENT_COLUMNS];
		decoder.decodeTimestamp();
		Sync sync = session.getActiveSync((int) decoder.decodeInt());

		while (true) {
			int event = (int) decoder.decodeInt();
			// decodeInt is unsigned, so -1 can only come from the int cast of a value whose low 32
			// bits are all set, such as 0xFFFFFFFF.
			if (event == -1)
				break;
			assert event >= 0 && event < ColumnData.NUM_CONN_EVENT_COLUMNS;
			long max = decoder.decodeInt();
			int count = (int) decoder.decodeInt();
			stats[event] = new Sync.EventStat(max, count);
		}

		if (sync != null) {
			sync.setConnEventStats(stats);
			sync.setEventsUpdated();
		}
	}

	/**
	 * Same layout as readConnStats with a table id after the sync id; values and the updated mark
	 * are stored per table.
	 */
	void readTableStats(byte type, Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();

		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		int table_id = (int) decoder.decodeInt();
		ArrayList<ColumnData> columns = null;

		switch (type) {
		case MLEO_TABLE_UPLOAD_STATS:
			columns = ColumnData.getTableUploadColumns();
			break;

		case MLEO_TABLE_DOWNLOAD_STATS:
			columns = ColumnData.getTableDownloadColumns();
			break;

		case MLEO_TABLE_SYNC_STATS:
			columns = ColumnData.getTableSyncColumns();
			break;

		default:
			assert false : "unknown opcode";
			break;
		}

		if (columns != null) {
			for (ColumnData column : columns) {
				int value = (int) decoder.decodeInt();
				if (sync != null)
					sync.setTableStat(table_id, column, value);
			}
		}

		if (sync != null) {
			switch (type) {
			case MLEO_TABLE_UPLOAD_STATS:
				sync.setStatsTableUpdated(table_id, Sync.StatType.TABLE_UPLOAD);
				break;
			case MLEO_TABLE_DOWNLOAD_STATS:
				sync.setStatsTableUpdated(table_id, Sync.StatType.TABLE_DOWNLOAD);
				break;
			case MLEO_TABLE_SYNC_STATS:
				sync.setStatsTableUpdated(table_id, Sync.StatType.TABLE_SYNC);
				break;
			}
		}
	}

	/**
	 * Same terminator scheme as readConnEventStats, with a table id before the triples.
	 */
	void readTableEventStats(Decoder decoder, Session session) throws IOException {
		Sync.EventStat[] stats = new Sync.EventStat[ColumnData.NUM_TABLE_EVENT_COLUMNS];
		decoder.decodeTimestamp();
		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		int table_id = (int) decoder.decodeInt();

		while (true) {
			int event = (int) decoder.decodeInt();
			if (event == -1)
				break;
			assert event >= 0 && event < ColumnData.NUM_TABLE_EVENT_COLUMNS;
			long max = decoder.decodeInt();
			int count = (int) decoder.decodeInt();
			stats[event] = new Sync.EventStat(max, count);
		}

		if (sync != null) {
			sync.setTableEventStats(table_id, stats);
			sync.setEventsTableUpdated(table_id);
		}
	}

	/**
	 * Exactly PHASE_COUNT kernel and server timing pairs follow, indexed by phase; they are read
	 * in full even when the sync is unknown.
	 */
	void readEndTranTimings(Decoder decoder, Session session) throws IOException {
		Sync.EndTranTiming[] timings = new Sync.EndTranTiming[Sync.PHASE_COUNT];
		decoder.decodeTimestamp();
		Sync sync = session.getActiveSync((int) decoder.decodeInt());

		for (int i = 0; i < Sync.PHASE_COUNT; i++) {
			long kernel = decoder.decodeInt();
			long server = decoder.decodeInt();
			timings[i] = new Sync.EndTranTiming(kernel, server);
		}

		if (sync != null) {
			sync.setEndTranTimings(timings);
			sync.setEndTranTimingsUpdated();
		}
	}

	/**
	 * Flags arrive as a varint truncated to a byte. For example, 1 marks upload only, 6 marks
	 * download and download ack, and 4 alone marks nothing, because the non-blocking bit is tested
	 * only inside the download branch.
	 */
	void readPhaseFlags(Decoder decoder, Session session) throws IOException {
		decoder.decodeTimestamp();
		Sync sync = session.getActiveSync((int) decoder.decodeInt());
		byte flags = (byte) decoder.decodeInt();

		if (sync != null) {
			if ((flags & MLST_UPLOAD) != 0)
				sync.setHasUpload();
			if ((flags & MLST_DOWNLOAD) != 0 ) {
				sync.setHasDownload();
				if ((flags & MLST_NON_BLOCKING) != 0)
					sync.setHasDownloadAck();
			}
		}
	}

	/**
	 * A connection event is a byte index into the connection event columns with table id -1; a
	 * table event is a byte index into the table columns followed by a varint table id; rollback
	 * and commit carry no payload.
	 */
	RunningEvent readRunningEvent(Decoder decoder, byte ev) throws IOException {
		RunningEvent re = null;
		switch (ev) {
		case MLEO_EVENT_CONN:
			byte oid = (byte) decoder.readByte();
			ColumnData event = ColumnData.getCSColumns().get(oid);
			re = new RunningEvent(event.toEvent(), -1);
			break;

		case MLEO_EVENT_TABLE:
			oid = (byte) decoder.readByte();
			event = ColumnData.getTSColumns().get(oid);
			int table_id = (int) decoder.decodeInt();
			re = new RunningEvent(event.toEvent(), table_id);
			break;

		case MLEO_EVENT_ROLLBACK:
			re = new RunningEvent(false);
			break;

		case MLEO_EVENT_COMMIT:
			re = new RunningEvent(true);
			break;

		// With assertions off, an unknown kind returns null.
		default:
			assert false;
			break;
		}

		return re;
	}

	/**
	 * Layout: timestamp, then sync id and running-event pairs ending at id 0, then one varint per
	 * sample stat, then one varint per phase count.
	 */
	void readSample(Decoder decoder, Session session) throws IOException {
		long ts = decoder.decodeTimestamp();

		// The map is a field reused between samples, so it is cleared to count only this sample's
		// events.
		_eventSamples.clear();
		while (true) {
			int id = (int) decoder.decodeInt();
			if (id == 0)
				break;

			Sync sync = session.getActiveSync(id);
			byte ev = (byte) decoder.readByte();
			// The event is decoded even for an unknown sync so the next pair starts at the right
			// byte.
			RunningEvent re = readRunningEvent(decoder, ev);

			if (sync != null) {
				String tableStr = null;
				// A table id of -1 marks a connection event, which has no table name.
				if (re._table_id != -1)
					tableStr = sync.getTable(re._table_id).toString();
				// Samples with the same version, event and table share a key, so the map counts
				// how many syncs were in that event; three syncs in the same table event yield one
				// entry with count 3.
				EventSample sample = new EventSample(sync.getVersion(), re._event_id, tableStr, 0);
				Integer sampleCount = _eventSamples.get(sample);
				if (sampleCount != null)
					_eventSamples.put(sample, sampleCount + 1);
				else
					_eventSamples.put(sample, 1);
			}
		}

		// Each tallied key is copied into a new EventSample that carries its count.
		ArrayList<EventSample> samples = new ArrayList<EventSample>();
		for (Map.Entry<EventSample, Integer> sample : _eventSamples.entrySet())
			samples.add(new EventSample(sample.getKey(), sample.getValue()));

		int[] sampleStats = new int[ColumnData.getSampleStats().size()];
		Arrays.fill(sampleStats, 0);
		for (int i = 0; i < sampleStats.length; i++)
			sampleStats[i] = (int) decoder.decodeInt();

		int[] sampleCounts = new int[ColumnData.getSamplesPhaseCounts().size()];
		Arrays.fill(sampleCounts, 0);

		// Create raw values for phases
		sampleCounts[ColumnData.SAMPLES_AUTHENTICATE_USER.getSamplePhaseCountNumber()] = -sampleStats[ColumnData.SAMPLES_NUM_CONNECTED_MONITORS.getSampleStatNumber()];

		// The authenticate-user slot starts at minus the number of connected monitors, so adding
		// the raw count removes those connections from it: with 3 monitors and a raw count of 5,
		// the stored count is 2.
		for (int i = 0; i < sampleCounts.length; i++) {
			long count = decoder.decodeInt();
			sampleCounts[i] += count;

			SamplePropertyInfo.getInfo().checkPropertyMax(i, sampleCounts[i]);
		}

		Sample sample;
		// The first sample of a read is built from the session start time; each later one is built
		// from the previous sample, which this one then replaces.
		if (_prevSample != null)
			sample = new Sample(ts, sampleStats, sampleCounts, samples, _prevSample);
		else
			sample = new Sample(session.getStartTime(), ts, sampleStats, sampleCounts, samples);

		session.addSample(sample);
		_prevSample = sample;
	}

	// Phases are numbered from zero in opcode order
	int opcodeToPhase(byte opcode) {
		// Only the phase-start opcodes reach here from applyPhaseEvent; an unknown opcode trips
		// the assertion, or returns 0 when assertions are off.
		switch (opcode) {
		case MLEO_SYNC_REQUEST:
			return Sync.SYNC_REQUEST;
		case MLEO_RECEIVING_UPLOAD:
			return Sync.RECEIVING_UPLOAD;
		case MLEO_AWAITING_CONN_FOR_SYNC:
			return Sync.AWAITING_CONN_FOR_SYNC;
		case MLEO_CONNECTING:
			return Sync.CONNECTING;
		case MLEO_AUTHENTICATE_USER:
			return Sync.AUTH_USER;
		case MLEO_BEGIN_SYNCHRONIZATION:
			return Sync.BEGIN_SYNC;
		case MLEO_APPLY_UPLOAD:
			return Sync.APPLY_UPLOAD;
		case MLEO_PREPARE_FOR_DOWNLOAD:
			return Sync.PREPARE_FOR_DOWNLOAD;
		case MLEO_FETCH_DOWNLOAD:
			return Sync.FETCH_DOWNLOAD;
		case MLEO_END_SYNCHRONIZATION:
			return Sync.END_SYNC;
		case MLEO_SENDING_DOWNLOAD:
			return Sync.SENDING_DOWNLOAD;
		case MLEO_WAITING_FOR_DOWNLOAD_ACK:
			return Sync.WAITING_FOR_DOWNLOAD_ACK;
		case MLEO_AWAITING_CONN_FOR_ACK:
			return Sync.AWAITING_CONN_FOR_ACK;
		case MLEO_CONNECTING_FOR_ACK:
			return Sync.CONNECTING_FOR_ACK;
		case MLEO_NON_BLOCKING_DOWNLOAD_ACK:
			return Sync.NON_BLOCKING_DOWNLOAD_ACK;
		}
		assert false : "unknown phase opcode";
		return 0;
	}

	/**
	 * Returns true after decoding one record and false when reading should stop.
	 */
	boolean readEvent(Decoder decoder, Session session) throws IOException {
		boolean ret = true;
		try {
			// EOF anywhere in a record, including before the opcode, is caught below and ends the
			// read as a normal stop, not a failure.
			byte opcode = (byte) decoder.readByte();

			switch (opcode) {
			case MLEO_SHUTTING_DOWN:
				ret = false;
				break;

			case MLEO_SYNC_REQUEST:
			case MLEO_RECEIVING_UPLOAD:
			case MLEO_AWAITING_CONN_FOR_SYNC:
			case MLEO_CONNECTING:
			case MLEO_AUTHENTICATE_USER:
			case MLEO_BEGIN_SYNCHRONIZATION:
			case MLEO_APPLY_UPLOAD:
			case MLEO_PREPARE_FOR_DOWNLOAD:
			case MLEO_FETCH_DOWNLOAD:
			case MLEO_END_SYNCHRONIZATION:
			case MLEO_SENDING_DOWNLOAD:
			case MLEO_WAITING_FOR_DOWNLOAD_ACK:
			case MLEO_AWAITING_CONN_FOR_ACK:
			case MLEO_CONNECTING_FOR_ACK:
			case MLEO_NON_BLOCKING_DOWNLOAD_ACK:
			case MLEO_SYNCHRONIZATION_COMPLETED:
				readPhaseEvent(opcode, decoder, session);
				break;

			case MLEO_PHASE_FLAGS:
				readPhaseFlags(decoder, session);
				break;

			case MLEO_ERROR:
			case MLEO_WARNING:
				readDiagnostic(opcode, decoder, session);
				break;

			case MLEO_SAMPLE:
				readSample(decoder, session);
				break;

			case MLEO_USER_INFO:
				readUserInfo(decoder, session);
				break;

			case MLEO_SYNC_IN_PROGRESS:
				readInProgress(decoder, session);
				break;

			case MLEO_AWAITING_RESTART:
				readRestart(decoder, session);
				break;

			case MLEO_SPID:
				readConnectionId(decoder, session);
				break;
			
			case MLEO_BLOCKED_INFO:
				readBlockedInfo(decoder, session);
				break;

			case MLEO_TABLES:
				readTables(decoder, session);
				break;

			case MLEO_CONN_UPLOAD_STATS:
			case MLEO_CONN_DOWNLOAD_STATS:
			case MLEO_CONN_SYNC_STATS:
				readConnStats(opcode, decoder, session);
				break;

			case MLEO_TABLE_UPLOAD_STATS:
			case MLEO_TABLE_DOWNLOAD_STATS:
			case MLEO_TABLE_SYNC_STATS:
				readTableStats(opcode, decoder, session);
				break;

			case MLEO_CE_TIMINGS:
				readConnEventStats(decoder, session);
				break;

			case MLEO_TE_TIMINGS:
				readTableEventStats(decoder, session);
				break;

			case MLEO_ENDTRAN_TIMINGS:
				readEndTranTimings(decoder, session);
				break;

			// An unknown opcode cannot be skipped because nothing gives its length, so it raises a
			// ProtocolException, which readSession always reports as a failure.
			default:
				throw new java.net.ProtocolException("Read unknown opcode from ML Server: " + opcode);
			}

		} catch (EOFException e) {
			ret = false;
		}

		return ret;
	}

	int _version;
	Resources _resources;
	/**
	 * Set by finiSession and consulted only in readSession's error handling.
	 */
	boolean _shutting_down;

	static HashMap<Integer, String> _opcodeNames = null;

	/**
	 * Last sample added, used to chain the next one; reset at the start of each readSession.
	 */
	Sample _prevSample = null;
	/**
	 * Scratch tally of running events for the sample being read, keyed by version, event and
	 * table.
	 */
	HashMap<EventSample, Integer> _eventSamples = null;
};
