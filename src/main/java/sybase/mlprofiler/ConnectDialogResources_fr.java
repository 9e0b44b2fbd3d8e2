/*
 * Supplies French text for the MobiLink connect dialog under the same keys as the English table:
 * field labels, protocol and encryption choices, and error messages.
 */
package sybase.mlprofiler;

/**
 * The _fr suffix follows Java resource bundle locale naming, and the keys mirror the English table
 * so each one resolves to French text.
 */
public class ConnectDialogResources_fr extends Resources implements IConnectDialogResources {
	final static Object[][] _contents = {
			{ "TITLE", "Connexion \u00e0 un serveur MobiLink"},
			{ "ACCESSIBLE_DESCRIPTION", "Cette bo\u00eete de dialogue permet de se connecter \u00e0 un serveur MobiLink."},
			{ "LABEL_ABOUT_MLUSERID", "Les valeurs ci-dessous sont utilis\u00e9es pour vous identifier aupr\u00e8s du serveur MobiLink"},
			{ "LABEL_MLUSERID", "&Utilisateur :"},
			{ "LABEL_MLPASSWORD", "&Mot de passe :"},
			{ "LABEL_ABOUT_MLHOST", "Les options ci-dessous d\u00e9finissent le mode de connexion au serveur MobiLink"},
			{ "LABEL_MLHOST", "&H\u00f4te :"},
			{ "LABEL_PROTOCOL", "&Protocole :"},
			{ "STR_TCPIP", "TCP/IP"},
			{ "STR_TLS", "TLS (TCP/IP avec s\u00e9curit\u00e9 de la couche de transport)"},
			{ "STR_HTTP", "HTTP"},
			{ "STR_HTTPS", "HTTPS"},
			{ "LABEL_PORT", "Po&rt :"},
			{ "LABEL_ENCRYPTION", "Cryptag&e :"},
			{ "STR_RSA", "RSA"},
			{ "STR_RSA_FIPS", "RSA (conforme \u00e0 FIPS 140-2)"},
			{ "STREAM_PARAMETERS", "&Autres options de protocole :"},
			{ "ERR_INVALID_PORT", "Num\u00e9ro de port incorrect. La plage de ports valide est comprise entre 0 et 65535."},
			{ "ERR_INVALID_PROTOCOL", "R\u00e9sultat d'authentification inattendu.\nVeuillez v\u00e9rifier la version du serveur MobiLink.\n(opcode={0})"},
			{ "ERR_AUTHENTICATION_READ", "Une erreur est survenue lors de la lecture du r\u00e9sultat d'authentification.\nLe socket a peut-\u00eatre d\u00e9clench\u00e9 une temporisation si le serveur MobiLink \u00e9tait occup\u00e9.\n(valeur renvoy\u00e9e={0})"},
			{ "ERR_AUTHENTICATION_IO", "Une erreur d'E/S est survenue lors de la r\u00e9ception du r\u00e9sultat d'authentification."},
			{ "ERR_INVALID_USERID_OR_PASSWORD", "Nom ou mot de passe utilisateur incorrect.\n(\u00e9tat_auth={0})"},
			{ "ERR_USERID_ALREADY_IN_USE", "Le serveur MobiLink est d\u00e9j\u00e0 en cours de profilage \u00e0 partir d'un autre emplacement.\n(auth_status={0})"},
			{ "ERR_CONNECT_NO_CONNECTION", "Une erreur est survenue lors de la connexion au serveur MobiLink :\n{0}"},
			{ "ERR_INVALID_USER", "L'utilisateur doit \u00eatre d\u00e9fini."},
			{ "ERR_INVALID_HOST", "L'h\u00f4te doit \u00eatre d\u00e9fini."},
			{ "ERR_CERT_NOT_SET", "Un fichier de certificat s\u00e9curis\u00e9 doit \u00eatre d\u00e9fini."},
			{ "LABEL_CERTIFICATE", "Fichier de certifica&t s\u00e9curis\u00e9 :"},
			{ "BUTTON_BROWSE", "Par&courir..."},
			{ "ALL_FILE_DESCRIPTION", "Tous les fichiers "},
			{ "CRT_FILE_DESCRIPTION", "Fichiers de certificat "}
	};


	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so all callers see one table.
		return _contents;
	}
}
