/*
 * Supplies the Japanese text of the connect dialog as a table in which each row pairs a key string
 * with the text shown for it, and getContents hands that whole table to the Resources base class.
 * Some error entries carry a {0} placeholder for a detail such as an opcode, return value or
 * auth_status.
 */
package sybase.mlprofiler;

/**
 * Holds the same keys in the same order as the Chinese table, so a given key finds a matching
 * entry in either language.
 */
public class ConnectDialogResources_ja
extends Resources
implements IConnectDialogResources
{
	/** The localized strings */
	static final Object[][] _contents =
	{
		{"TITLE", "Mobile Link サーバへの接続"},
		{"ACCESSIBLE_DESCRIPTION",
			"このダイアログは Mobile Link サーバへの接続に使用します。"},
		{"LABEL_ABOUT_MLUSERID",
			"次の値を使用して Mobile Link サーバにユーザ自身を識別させます。"},
		{"LABEL_MLUSERID", "ユーザ(&U): "},
		{"LABEL_MLPASSWORD", "パスワード(&W): "},
		{"LABEL_ABOUT_MLHOST",
			"次のオプションで、Mobile Link サーバへの接続方法を指定します。"},
		{"LABEL_MLHOST", "ホスト(&H): "},
		{"LABEL_PROTOCOL", "プロトコル(&P): "},
		{"STR_TCPIP", "TCP/IP"},
		{"STR_TLS", "TLS (TCP/IP とトランスポートレイヤセキュリティ)"},
		{"STR_HTTP", "HTTP"},
		{"STR_HTTPS", "HTTPS"},
		{"LABEL_PORT", "ポート(&R): "},
		{"LABEL_ENCRYPTION", "暗号化(&E): "},
		{"STR_RSA", "RSA"},
		{"STR_RSA_FIPS", "RSA (FIPS 140-2 準拠)"},
		{"STREAM_PARAMETERS", "追加のプロトコルオプション(&A): "},
		{"ERR_INVALID_PORT",
			"ポート番号が無効です。有効なポート番号の範囲は 0 \u301c 65535 です。"},
		{"ERR_INVALID_PROTOCOL",
			"認証結果を受け取るときに、予期しないデータを取得しました。\n" +
			"Mobile Link サーバのバージョンを確認してください。\n" +
			"(opcode={0})"},
		{"ERR_AUTHENTICATION_READ",
			"認証結果を受け取るときに読み込みエラーが発生しました。\n" +
			"Mobile Link サーバがビジーの場合はソケットがタイムアウトになった可能性があります。\n" +
			"(戻り値 ={0})"},
		{"ERR_AUTHENTICATION_IO",
			"認証結果を受け取るときに I/O エラーが発生しました。"},
		{"ERR_INVALID_USERID_OR_PASSWORD",
			"ユーザ名またはパスワードが無効です。\n" +
			"(auth_status={0})"},
		{"ERR_USERID_ALREADY_IN_USE",
			"Mobile Link サーバはすでに別の場所からプロファイルされています。\n" +
			"(auth_status={0})"},
		{"ERR_CONNECT_NO_CONNECTION",
			"Mobile Link サーバへの接続中にエラーが発生しました:\n{0}"},
		{"ERR_INVALID_USER", "ユーザを設定してください。"},
		{"ERR_INVALID_HOST", "ホストを設定してください。"},
		{"ERR_CERT_NOT_SET",
			"信頼できる証明書ファイルを設定してください。"},
		{"LABEL_CERTIFICATE",
			"信頼できる証明書ファイル(&T): "},
		{"BUTTON_BROWSE", "参照(&B)..."},
		{"ALL_FILE_DESCRIPTION", "すべてのファイル "},
		{"CRT_FILE_DESCRIPTION", "証明書ファイル "},
	};


	/**
	 * @see sybase.mlprofiler.Resources#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands out the one static array on every call rather than building a new table each time.
		return _contents;
	}
}
