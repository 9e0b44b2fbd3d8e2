// Stand-in for the maker's ianywhere.ml.protocol.ProtocolStream (MobiLink client protocol, not served by
// any registry). It speaks a small private handshake with the stand-in server
// (ianywhere.ml.server.MobiLinkServer) over a JNIStream:
//   client: 'H' appName, 'U' user password scriptVersion newPassword, 'S', 'E'   (sent at sendFlush)
//   server: int authStatus, int authValue; when the login is valid the profiling events follow
//   client: 'G' when it says goodbye
// Strings are DataOutput.writeUTF, ints DataOutput.writeInt. The events are handed on untouched
// through getInfoByteAsInt/getInfoBytes.
package ianywhere.ml.protocol;

import ianywhere.ml.syncstrm2.JNIStream;
import ianywhere.ml.syncstrm2.JNIStreamException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProtocolStream {
	private final JNIStream _stream;
	private final String _appName;
	private final ByteArrayOutputStream _buffer = new ByteArrayOutputStream();
	private final DataOutputStream _out = new DataOutputStream(_buffer);
	private DataInputStream _in;
	private boolean _awaitingAuth;
	private int _authStatus;
	private int _authValue;

	public ProtocolStream(JNIStream stream, Object listener, String appName) {
		_stream = stream;
		_appName = appName;
	}

	public void sendHello2() throws IOException {
		_out.writeByte('H');
		_out.writeUTF(_appName == null ? "" : _appName);
	}

	public void sendUserInfo(String user, String password, String scriptVersion, String newPassword) throws IOException {
		_out.writeByte('U');
		for (String s : new String[] { user, password, scriptVersion, newPassword })
			_out.writeUTF(s == null ? "" : s);
	}

	public void sendStartActions() throws IOException {
		_out.writeByte('S');
	}

	public void sendEndActions() throws IOException {
		_out.writeByte('E');
		_awaitingAuth = true;
	}

	public void sendFlush() throws IOException {
		_stream.getOutputStream().write(_buffer.toByteArray());
		_stream.getOutputStream().flush();
		_buffer.reset();
	}

	public void sendGoodbye() throws IOException {
		_out.writeByte('G');
		sendFlush();
	}

	// Reads the server's answer to the login, if one is awaited.
	public void getResponses() throws IOException {
		if (!_awaitingAuth)
			return;
		_awaitingAuth = false;
		DataInputStream in = input();
		_authStatus = in.readInt();
		_authValue = in.readInt();
	}

	public int getAuthStatus() {
		return _authStatus;
	}

	public int getAuthValue() {
		return _authValue;
	}

	public int getInfoByteAsInt() throws IOException {
		return input().read();
	}

	// Fills the whole request; returns less only at the end of the stream (-1 if nothing was left).
	public int getInfoBytes(byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			int n = input().read(b, off + total, len - total);
			if (n < 0)
				return total == 0 && len > 0 ? -1 : total;
			total += n;
		}
		return total;
	}

	public void closeConnection() throws IOException {
		try {
			_stream.closeConnection();
		} catch (JNIStreamException e) {
			throw new IOException(e.getLocalizedMessage());
		}
	}

	private DataInputStream input() throws IOException {
		if (_in == null)
			_in = new DataInputStream(new BufferedInputStream(_stream.getInputStream()));
		return _in;
	}
}
