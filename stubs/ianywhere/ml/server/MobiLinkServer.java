// Stand-in for a running MobiLink server (SAP SQL Anywhere mlsrv17, which can't be had here), as far as
// the MobiLink Profiler sees it: it listens on a loopback port, takes the profiler's login (the private
// handshake of the ProtocolStream stand-in) for the one MobiLink user and password given on its command
// line, answers a wrong one with status 4 (invalid user or password), and then runs the synchronizations
// it is given, sending their events, a sample every second while the session lasts, and at the end the
// shutdown event, in the byte format that sybase.mlprofiler.MLStream reads. Every byte comes from its
// input and the clock. Each profiler connection gets the whole list, timed from the moment it logs in.
//
//   java -cp <classes> ianywhere.ml.server.MobiLinkServer [-port 2439] -u user [-p password]
//        [-f syncs.txt] ["sync spec" ...]
//
// A sync spec (one per line in the file, # starts a comment) is a list of name=value words:
//   at=2.5              start, in seconds after the login (default: 1 s after the previous sync)
//   remote=rem1         remote ID (default remN)            user=alice   MobiLink user (default: remote ID)
//   version=v1          script version (default v1)          tables=Customer,Orders   (at least one)
//   up=120 down=40      rows uploaded / downloaded, spread over the tables (100 bytes a row)
//   phases=100,500,...  milliseconds of the phases sync request, receiving upload, awaiting a DB worker,
//                       connecting, authenticate user, begin sync, apply upload, prepare for download,
//                       fetch download, end sync, sending download (default 100,500,50,50,50,50,1000,50,500,50,500)
//   error="text"        the sync fails after applying the upload: this error, then end sync, no download
package ianywhere.ml.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MobiLinkServer {
	static final String[] PHASE_NAMES = { "request", "upload", "wait", "connect", "auth", "begin", "apply",
		"prepare", "fetch", "end", "download" };
	static final int[] DEFAULT_PHASES = { 100, 500, 50, 50, 50, 50, 1000, 50, 500, 50, 500 };
	static final int WORKERS = 5, ROW_BYTES = 100;

	final String _user, _password;
	final List<SyncSpec> _syncs = new ArrayList<SyncSpec>();
	ServerSocket _listener;

	public MobiLinkServer(String user, String password, List<String> specs) {
		_user = user;
		_password = password == null ? "" : password;
		double at = -1;
		for (String spec : specs) {
			SyncSpec s = new SyncSpec(spec, _syncs.size() + 1, at + 1);
			_syncs.add(s);
			at = s.at / 1000.0;
		}
	}

	/** Listens on the loopback port (0 = any free one) and serves each connection in its own thread. */
	public int start(int port) throws IOException {
		_listener = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!_listener.isClosed()) {
				try {
					Socket s = _listener.accept();
					new Thread(() -> serve(s), "MobiLink connection").start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "MobiLink listener");
		t.setDaemon(true);
		t.start();
		return _listener.getLocalPort();
	}

	public void stop() throws IOException {
		_listener.close();
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			int status = 1;
			if (in.readByte() != 'H')
				status = -1;
			in.readUTF();
			String user = null, password = null, version = null;
			if (in.readByte() == 'U') {
				user = in.readUTF();
				password = in.readUTF();
				version = in.readUTF();
				in.readUTF();
			}
			if (user == null || in.readByte() != 'S' || in.readByte() != 'E' || !"for_ML_Monitor_only".equals(version))
				status = -1;
			else if (!_user.equals(user) || !_password.equals(password))
				status = 4;
			out.writeInt(status);
			out.writeInt(status);
			out.flush();
			log("profiler login as '" + user + "': " + (status == 1 ? "accepted" : "refused, status " + status));
			if (status == 1)
				new Session(out).run();
		} catch (IOException | InterruptedException e) {
			log("profiler connection ended: " + e);
		}
	}

	static void log(String msg) {
		System.out.println("[MobiLink stand-in] " + msg);
	}

	/** One synchronization to run, read from a spec line. Times are in ms after the login. */
	static final class SyncSpec {
		final int id;
		long at;
		String remote, user, version = "v1", error;
		String[] tables;
		int up, down;
		final int[] phases = DEFAULT_PHASES.clone();

		SyncSpec(String spec, int id, double defaultAt) {
			this.id = id;
			double atSec = defaultAt;
			remote = "rem" + id;
			for (String word : words(spec)) {
				int eq = word.indexOf('=');
				String name = eq < 0 ? word : word.substring(0, eq), value = eq < 0 ? "" : word.substring(eq + 1);
				switch (name) {
				case "at": atSec = Double.parseDouble(value); break;
				case "remote": remote = value; break;
				case "user": user = value; break;
				case "version": version = value; break;
				case "tables": tables = value.split(","); break;
				case "up": up = Integer.parseInt(value); break;
				case "down": down = Integer.parseInt(value); break;
				case "error": error = value; break;
				case "phases":
					String[] ms = value.split(",");
					for (int i = 0; i < ms.length && i < phases.length; i++)
						phases[i] = Integer.parseInt(ms[i].trim());
					break;
				default: throw new IllegalArgumentException("unknown word '" + word + "' in sync spec: " + spec);
				}
			}
			if (tables == null || tables.length == 0 || tables[0].isEmpty())
				throw new IllegalArgumentException("sync spec needs tables=...: " + spec);
			if (user == null)
				user = remote;
			at = Math.round(atSec * 1000);
			if (error != null) { // no download after a failed upload
				down = 0;
				phases[7] = phases[8] = phases[10] = 0;
			}
		}

		boolean failed() {
			return error != null;
		}

		/** Start of the phase with this opcode (1..11), or -1 if the sync skips it. */
		long phaseStart(int opcode) {
			if (failed() && (opcode == 8 || opcode == 9 || opcode == 11))
				return -1;
			long t = at;
			for (int i = 0; i < opcode - 1; i++)
				t += phases[i];
			return t;
		}

		long end() {
			return phaseStart(1) + java.util.Arrays.stream(phases).sum();
		}

		/** Opcode of the phase running at time t, 0 if the sync isn't running. */
		int phaseAt(long t) {
			if (t < at || t >= end())
				return 0;
			int op = 1;
			for (int i = 2; i <= 11; i++)
				if (phaseStart(i) >= 0 && phaseStart(i) <= t)
					op = i;
			return op;
		}

		int rows(int total, int table) {
			return total / tables.length + (table < total % tables.length ? 1 : 0);
		}

		static List<String> words(String spec) {
			List<String> words = new ArrayList<String>();
			StringBuilder w = new StringBuilder();
			boolean quoted = false;
			for (char c : (spec + " ").toCharArray()) {
				if (c == '"')
					quoted = !quoted;
				else if (Character.isWhitespace(c) && !quoted) {
					if (w.length() > 0)
						words.add(w.toString());
					w.setLength(0);
				} else
					w.append(c);
			}
			return words;
		}
	}

	/** The events of one profiler connection. */
	final class Session {
		final OutputStream _out;
		final ByteArrayOutputStream _buf = new ByteArrayOutputStream();
		long _t0;

		Session(OutputStream out) {
			_out = out;
		}

		void run() throws IOException, InterruptedException {
			_t0 = System.currentTimeMillis();
			// header
			varint(80); ts(0); varint(17); varint(0); varint(11); varint(7458);
			str("en"); str(""); varint(0); varint(WORKERS); varint(WORKERS);
			send(0);
			long last = 0;
			for (SyncSpec s : _syncs)
				last = Math.max(last, s.end());
			long prev = -1;
			for (long sample = 1000; ; sample += 1000) {
				// the events since the last sample, in time order
				List<long[]> events = new ArrayList<long[]>(); // {time, sync index, opcode}
				for (int i = 0; i < _syncs.size(); i++) {
					SyncSpec s = _syncs.get(i);
					for (int op = 1; op <= 11; op++)
						events.add(new long[] { s.phaseStart(op), i, op });
					if (s.failed())
						events.add(new long[] { s.phaseStart(7) + s.phases[6], i, 21 });
					events.add(new long[] { s.end(), i, 16 });
				}
				final long from = prev, to = sample; // skipped phases start at -1
				events.removeIf(e -> e[0] <= from || e[0] > to);
				events.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : a[1] != b[1] ? Long.compare(a[1], b[1])
					: Long.compare(a[2] == 21 ? 9 : a[2], b[2] == 21 ? 9 : b[2])); // the error comes before end sync
				for (long[] e : events) {
					event(_syncs.get((int) e[1]), (int) e[2], e[0]);
					send(e[0]);
				}
				sample(prev, sample);
				send(sample);
				prev = sample;
				if (sample > last)
					break;
			}
			_buf.write(0); // shutting down
			send(prev);
			log("session of " + _syncs.size() + " syncs sent, shutting down the profiler connection");
		}

		/** Waits until the time (ms after login) and sends what is in the buffer. */
		void send(long t) throws IOException, InterruptedException {
			long wait = _t0 + t - System.currentTimeMillis();
			if (wait > 0)
				Thread.sleep(wait);
			_buf.writeTo(_out);
			_out.flush();
			_buf.reset();
		}

		/** The events of a sync at time t: its request, a phase start, its error, or its end. */
		void event(SyncSpec s, int op, long t) {
			if (op == 21) {
				head(21, t, s); str(s.error);
				return;
			}
			if (op == 16) {
				int n = s.tables.length, errors = s.failed() ? 1 : 0;
				// connection upload, download and sync statistics
				head(64, t, s); varint(0); varint(errors); varint(s.up); for (int i = 0; i < 6; i++) varint(0); varint(s.up * ROW_BYTES); varint(0);
				head(65, t, s); varint(0); varint(0); varint(s.down); varint(0); varint(0); varint(s.down * ROW_BYTES);
				head(66, t, s); varint(0); varint(errors); varint(0); varint(n); varint(0);
				for (int k = 0; k < n; k++) {
					int up = s.rows(s.up, k), down = s.rows(s.down, k);
					head(67, t, s); varint(k + 1); varint(0); varint(errors); varint(up); for (int i = 0; i < 6; i++) varint(0); varint(up * ROW_BYTES); varint(0);
					head(68, t, s); varint(k + 1); varint(0); varint(0); varint(down); varint(0); varint(0); varint(down * ROW_BYTES);
					head(69, t, s); varint(k + 1); varint(0); varint(errors);
				}
				// script timings: connection events, then table events (max ms, count), -1 ends a list
				head(70, t, s);
				int[][] ce = { { 1, 4 }, { 2, 5 }, { 7, 6 }, { 14, 8 }, { 20, 10 } }; // event index, phase opcode
				for (int[] e : ce)
					if (s.phaseStart(e[1]) >= 0) { varint(e[0]); varint(s.phases[e[1] - 1]); varint(1); }
				varint(-1);
				for (int k = 0; k < n; k++) {
					head(71, t, s); varint(k + 1);
					int up = s.rows(s.up, k);
					if (up > 0) { varint(2); varint(s.phases[6] / n); varint(up); }        // upload_insert
					if (!s.failed()) { varint(0); varint(s.phases[8] / n); varint(1); }    // download_cursor
					varint(-1);
				}
				head(72, t, s); // rollback and commit times of the 15 phases: none measured here
				for (int i = 0; i < 15; i++) { varint(0); varint(0); }
				head(16, t, s); varint(s.failed() ? 0 : 1);
				return;
			}
			head(op, t, s);
			if (op == 1) {
				head(48, t, s); str(s.remote); str(s.user); str(s.version); str("MobiLink stand-in client");
				head(53, t, s); varint(s.tables.length);
				for (int k = 0; k < s.tables.length; k++) { varint(k + 1); str(s.tables[k]); }
				head(73, t, s); varint(s.failed() ? 1 : 3);
			} else if (op == 4) {
				head(51, t, s); _buf.write(1); str(String.valueOf((s.id - 1) % WORKERS + 1));
			}
		}

		/** A sample for the interval (prev, t]: running syncs, 22 statistics, 15 phase counts. */
		void sample(long prev, long t) {
			_buf.write(24);
			ts(t);
			int[] stats = new int[22], counts = new int[15];
			for (SyncSpec s : _syncs) {
				int op = s.phaseAt(t);
				if (s.at > prev && s.at <= t)
					stats[0]++;
				if (s.end() > prev && s.end() <= t) {
					stats[1]++;
					stats[3] += s.up * ROW_BYTES;
					stats[4] += s.down * ROW_BYTES;
					stats[s.failed() ? 7 : 6]++;
					stats[s.failed() ? 9 : 8]++;
					stats[10] += s.failed() ? 1 : 0;
					stats[12] += s.down;
					stats[13] += s.up;
				}
				if (op == 0)
					continue;
				counts[op - 1]++;
				stats[5]++;
				stats[16]++;
				stats[15] = (int) Math.max(stats[15], t - s.at);
				if (op == 3)
					stats[14] = (int) Math.max(stats[14], t - s.phaseStart(3));
				if (op >= 4 && op <= 10) { // running a script: a connection or table event, or the commit
					stats[21]++;
					varint(s.id);
					int table = (int) ((t / 1000) % s.tables.length) + 1;
					switch (op) {
					case 4: _buf.write(1); _buf.write(1); break;      // begin_connection
					case 5: _buf.write(1); _buf.write(2); break;      // authenticate_user
					case 6: _buf.write(1); _buf.write(7); break;      // begin_synchronization
					case 7: _buf.write(2); _buf.write(2); varint(table); break; // upload_insert
					case 8: _buf.write(1); _buf.write(14); break;     // prepare_for_download
					case 9: _buf.write(2); _buf.write(0); varint(table); break; // download_cursor
					default: _buf.write(s.failed() ? 3 : 4);        // rollback or commit
					}
				}
			}
			varint(0);
			stats[19] = 1; // this monitor
			counts[4] += stats[19];
			for (int v : stats)
				varint(v);
			for (int v : counts)
				varint(v);
		}

		void head(int op, long t, SyncSpec s) {
			_buf.write(op);
			ts(t);
			varint(s.id);
		}

		void ts(long t) {
			long ms = _t0 + t;
			varint(ms / 1000);
			varint(ms % 1000 * 1000);
		}

		void varint(long v) {
			v &= 0xFFFFFFFFL; // negative values go as 32-bit two's complement
			do {
				int b = (int) (v & 127);
				v >>>= 7;
				_buf.write(v != 0 ? b | 128 : b);
			} while (v != 0);
		}

		void str(String s) {
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			varint(b.length);
			_buf.write(b, 0, b.length);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = 2439;
		String user = null, password = "";
		List<String> specs = new ArrayList<String>();
		try {
			for (int i = 0; i < args.length; i++) {
				switch (args[i]) {
				case "-port": port = Integer.parseInt(args[++i]); break;
				case "-u": user = args[++i]; break;
				case "-p": password = args[++i]; break;
				case "-f":
					for (String line : Files.readAllLines(Paths.get(args[++i]), StandardCharsets.UTF_8)) {
						line = line.replaceAll("#.*", "").trim();
						if (!line.isEmpty())
							specs.add(line);
					}
					break;
				default: specs.add(args[i]);
				}
			}
			if (user == null || specs.isEmpty())
				throw new IllegalArgumentException("a user (-u) and at least one sync are needed");
			MobiLinkServer server = new MobiLinkServer(user, password, specs);
			log("listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.start(port)
				+ " for MobiLink user '" + user + "', " + specs.size() + " syncs per profiler connection");
			Thread.currentThread().join();
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			System.err.println("MobiLink stand-in: " + e.getMessage());
			System.err.println("usage: MobiLinkServer [-port 2439] -u user [-p password] [-f syncs.txt] [\"sync spec\" ...]");
			System.exit(1);
		}
	}
}
