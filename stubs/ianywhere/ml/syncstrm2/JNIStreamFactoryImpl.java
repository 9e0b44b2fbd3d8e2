// Stand-in for the maker's ianywhere.ml.syncstrm2.JNIStreamFactoryImpl (native MobiLink stream library,
// not served by any registry). Makes plain TCP streams for "tcpip" and "http" (no HTTP framing: the
// stand-in server, ianywhere.ml.server.MobiLinkServer, reads the same bytes on either); "tls" and
// "https" are refused, as there is no TLS here. Parameters are "name=value;..." as the Connect dialog
// and the -x option give them; host (default localhost) and port (default 2439) are read, others ignored.
package ianywhere.ml.syncstrm2;

public class JNIStreamFactoryImpl {
	public JNIStream createStream(String protocol, String parms) throws JNIStreamException {
		if (protocol == null)
			return null;
		if (protocol.equalsIgnoreCase("tls") || protocol.equalsIgnoreCase("https"))
			throw new JNIStreamException(protocol + " is not available: no TLS support");
		if (!protocol.equalsIgnoreCase("tcpip") && !protocol.equalsIgnoreCase("http"))
			return null;
		String host = "localhost";
		String port = "2439";
		for (String parm : (parms == null ? "" : parms).split(";")) {
			int eq = parm.indexOf('=');
			if (eq < 0)
				continue;
			String name = parm.substring(0, eq).trim();
			if (name.equalsIgnoreCase("host"))
				host = parm.substring(eq + 1).trim();
			else if (name.equalsIgnoreCase("port"))
				port = parm.substring(eq + 1).trim();
		}
		try {
			return new JNIStream(host, Integer.parseInt(port));
		} catch (NumberFormatException e) {
			throw new JNIStreamException("invalid port: " + port);
		}
	}

	public void destroyStream(JNIStream stream) {
		try {
			if (stream != null)
				stream.closeConnection();
		} catch (JNIStreamException e) {
			// already closed
		}
	}

	public boolean isTlsRsaFipsAvailable() throws JNIStreamException {
		return false;
	}
}
