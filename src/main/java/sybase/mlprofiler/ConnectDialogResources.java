/*
 * Supplies the English labels, choices and error messages for a dialog that connects to a MobiLink
 * server, as key/value pairs returned from a fixed table. The German and French tables use the
 * same keys with translated text.
 */
package sybase.mlprofiler;

/**
 * Names with no locale suffix follow the default-language naming of Java resource bundles; the
 * suffixed tables carry the same keys.
 */
public class ConnectDialogResources extends Resources implements IConnectDialogResources {

	/**
	 * An '&' sits before one character in many labels, such as '&User:', and the {0} markers are
	 * single-argument slots in java.text.MessageFormat syntax, so those messages expect a value
	 * filled in before display. The port range in ERR_INVALID_PORT is text only; nothing here
	 * checks a port. ALL_FILE_DESCRIPTION and CRT_FILE_DESCRIPTION end with a space that the
	 * translations keep.
	 */
	final static Object[][] _contents = {
			{ "TITLE", "Connect to MobiLink Server"},
			{ "ACCESSIBLE_DESCRIPTION", "This dialog is used to connect to a MobiLink Server."},
			{ "LABEL_ABOUT_MLUSERID", "The following values are used to identify you to the MobiLink server"},
			{ "LABEL_MLUSERID", "&User:"},
			{ "LABEL_MLPASSWORD", "Pass&word:"},
			{ "LABEL_ABOUT_MLHOST", "The following options specify how to connect to the MobiLink server"},
			{ "LABEL_MLHOST", "&Host:"},
			{ "LABEL_PROTOCOL", "&Protocol:"},
			{ "STR_TCPIP", "TCP/IP"},
			{ "STR_TLS", "TLS (TCP/IP with transport layer security)"},
			{ "STR_HTTP", "HTTP"},
			{ "STR_HTTPS", "HTTPS"},
			{ "LABEL_PORT", "Po&rt:"},
			{ "LABEL_ENCRYPTION", "&Encryption:"},
			{ "STR_RSA", "RSA"},
			{ "STR_RSA_FIPS", "RSA (FIPS 140-2 certified)"},
			{ "STREAM_PARAMETERS", "&Additional protocol options:"},
			{ "ERR_INVALID_PORT", "Invalid port number. Range of valid port numbers is 0 to 65535."},
			{ "ERR_INVALID_PROTOCOL", "Got unexpected data when receiving authentication result.\nCheck version of MobiLink server.\n(opcode={0})"},
			{ "ERR_AUTHENTICATION_READ","Read error when receiving authentication result.\nSocket may have timed out if MobiLink server is busy.\n(return value={0})"},
			{ "ERR_AUTHENTICATION_IO","I/O error when receiving authentication result."},
			{ "ERR_INVALID_USERID_OR_PASSWORD", "Invalid user name or password.\n(auth_status={0})"},
			{ "ERR_USERID_ALREADY_IN_USE", "The MobiLink server is already being profiled from another location.\n(auth_status={0})"},
			{ "ERR_CONNECT_NO_CONNECTION", "Error while connecting to the MobiLink server:\n{0}"},
			{ "ERR_INVALID_USER", "User must be set."}, 
			{ "ERR_INVALID_HOST", "Host must be set."},
			{ "ERR_CERT_NOT_SET", "Trusted certificate file must be set."},
			{ "LABEL_CERTIFICATE", "&Trusted certificate file:"},
			{ "BUTTON_BROWSE", "&Browse..."},
			{ "ALL_FILE_DESCRIPTION", "All Files "},
			{ "CRT_FILE_DESCRIPTION", "Certificate Files "}
	};


	public Object[][] getContents() {
		// Returns the shared static array directly, so callers read the one table without a copy.
		return _contents;
	}
}
