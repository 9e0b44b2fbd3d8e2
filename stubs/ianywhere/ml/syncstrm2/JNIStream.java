// Stand-in for the maker's ianywhere.ml.syncstrm2.JNIStream (native MobiLink network stream, not served
// by any registry): a plain TCP connection to host:port, made by JNIStreamFactoryImpl.createStream.
// ProtocolStream reads and writes through it.
package ianywhere.ml.syncstrm2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class JNIStream {
	private final String _host;
	private final int _port;
	private Socket _socket;

	JNIStream(String host, int port) {
		_host = host;
		_port = port;
	}

	public void openConnection() throws JNIStreamException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(_host, _port), 15000);
		} catch (IOException e) {
			try { socket.close(); } catch (IOException x) { }
			throw new JNIStreamException(_host + ":" + _port + ": " + e.getLocalizedMessage());
		}
		_socket = socket;
	}

	// Closing the socket also ends a read that another thread is blocked in.
	public void closeConnection() throws JNIStreamException {
		try {
			if (_socket != null)
				_socket.close();
		} catch (IOException e) {
			throw new JNIStreamException(e.getLocalizedMessage());
		}
	}

	public InputStream getInputStream() throws IOException {
		if (_socket == null)
			throw new IOException("stream not open");
		return _socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		if (_socket == null)
			throw new IOException("stream not open");
		return _socket.getOutputStream();
	}
}
