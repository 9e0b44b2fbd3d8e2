/*
 * Supplies German text for the MobiLink connect dialog under the same keys as the English table,
 * covering labels, protocol and encryption choices, and error messages.
 */
package sybase.mlprofiler;

/**
 * The _de suffix follows Java resource bundle locale naming, and each key matches the English
 * table so any lookup finds German text.
 */
public class ConnectDialogResources_de extends Resources implements IConnectDialogResources {
	final static Object[][] _contents = {
			{ "TITLE", "Mit dem MobiLink-Server verbinden"},
			{ "ACCESSIBLE_DESCRIPTION", "Dieses Dialogfeld wird f\u00fcr die Verbindung mit dem MobiLink-Server benutzt."},
			{ "LABEL_ABOUT_MLUSERID", "Folgende Werte werden f\u00fcr Ihre Identifikation beim MobiLink-Server benutzt:"},
			{ "LABEL_MLUSERID", "&Benutzer:"},
			{ "LABEL_MLPASSWORD", "&Kennwort:"},
			{ "LABEL_ABOUT_MLHOST", "Folgende Optionen definieren, wie Sie sich mit dem MobiLink-Server verbinden"},
			{ "LABEL_MLHOST", "&Host:"},
			{ "LABEL_PROTOCOL", "&Protokoll:"},
			{ "STR_TCPIP", "TCP/IP"},
			{ "STR_TLS", "TLS (TCP/IP mit Transportschichtsicherheit)"},
			{ "STR_HTTP", "HTTP"},
			{ "STR_HTTPS", "HTTPS"},
			{ "LABEL_PORT", "Po&rt:"},
			{ "LABEL_ENCRYPTION", "&Verschl\u00fcsselung:"},
			{ "STR_RSA", "RSA"},
			{ "STR_RSA_FIPS", "RSA (FIPS 140-2-zertifiziert)"},
			{ "STREAM_PARAMETERS", "&Zus\u00e4tzliche Protokolloptionen:"},
			{ "ERR_INVALID_PORT", "Ung\u00fcltige Portnummer, g\u00fcltige Portnummern liegen zwischen 0 und 65535."},
			{ "ERR_INVALID_PROTOCOL", "Beim Empfang der Authentifizierungsergebnisse sind unerwartete Daten eingetroffen.\nPr\u00fcfen Sie die Version des MobiLink-Servers.\n(Opcode={0})"},
			{ "ERR_AUTHENTICATION_READ","Lesefehler beim Empfang der Daten des Authentifizierungsergebnisses.\nVielleicht liegt eine Zeit\u00fcberschreitung beim Socket vor, wenn der MobiLink-Server \u00fcberlastet ist.\n(R\u00fcckgabewert={0})"},
			{ "ERR_AUTHENTICATION_IO","I/O-Fehler beim Empfang der Daten des Authentifizierungsergebnisses."},
			{ "ERR_INVALID_USERID_OR_PASSWORD", "Benutzername oder Kennwort ung\u00fcltig.\n(auth_status={0})"},
			{ "ERR_USERID_ALREADY_IN_USE", "Das MobiLink-Serverprofil wird bereits von einem anderen Standort aus erstellt.\n(auth_status={0})"},
			{ "ERR_CONNECT_NO_CONNECTION", "Fehler w\u00e4hrend der Verbindungsaufnahme zum MobiLink-Server:\n{0}"},
			{ "ERR_INVALID_USER", "Der Benutzer muss angegeben werden."},
			{ "ERR_INVALID_HOST", "Der Host muss angegeben werden."},
			{ "ERR_CERT_NOT_SET", "Datei des vertrauensw\u00fcrdigen Zertifikats muss angegeben werden."},
			{ "LABEL_CERTIFICATE", "Datei des &vertrauensw\u00fcrdigen Zertifikats:"},
			{ "BUTTON_BROWSE", "Dur&chsuchen..."},
			{ "ALL_FILE_DESCRIPTION", "Alle Dateien "},
			{ "CRT_FILE_DESCRIPTION", "Zertifikatdateien "}
	};


	public Object[][] getContents() {
		// Hands back the same static array each time, with no copy.
		return _contents;
	}

}
