/*
 * Supplies the Chinese text of the connect dialog as key and text rows, which getContents passes
 * to the Resources base class. Error entries such as ERR_CONNECT_NO_CONNECTION hold a {0}
 * placeholder for the detail of the failure.
 */
package sybase.mlprofiler;

/**
 * Uses the same key set as the Japanese table, so a given key finds a matching entry in either
 * language.
 */
public class ConnectDialogResources_zh
extends Resources
implements IConnectDialogResources
{
	// localized strings
	static final Object[][] _contents =
	{
		{"TITLE", "连接到 MobiLink 服务器"},
		{"ACCESSIBLE_DESCRIPTION",
			"使用此对话框连接到 MobiLink 服务器。"},
		{"LABEL_ABOUT_MLUSERID",
			"以下各值用于向 MobiLink 服务器标识您的身份"},
		{"LABEL_MLUSERID", "用户(&U):"},
		{"LABEL_MLPASSWORD", "口令(&W):"},
		{"LABEL_ABOUT_MLHOST",
			"以下选项指定如何连接到 MobiLink 服务器"},
		{"LABEL_MLHOST", "主机(&H):"},
		{"LABEL_PROTOCOL", "协议(&P):"},
		{"STR_TCPIP", "TCP/IP"},
		{"STR_TLS", "TLS（具有传送层安全性的 TCP/IP）"},
		{"STR_HTTP", "HTTP"},
		{"STR_HTTPS", "HTTPS"},
		{"LABEL_PORT", "端口(&R):"},
		{"LABEL_ENCRYPTION", "加密(&E):"},
		{"STR_RSA", "RSA"},
		{"STR_RSA_FIPS", "RSA（经 FIPS 140-2 认证的）"},
		{"STREAM_PARAMETERS", "其它协议选项(&A):"},
		{"ERR_INVALID_PORT",
		"无效端口号。有效端口号范围是 0 到 65535。"},
		{"ERR_INVALID_PROTOCOL",
		"在接收验证结果时得到意外数据。\n请检查 MobiLink 服务器的版本。\n(opcode={0}"},
		{"ERR_AUTHENTICATION_READ",
		"在接收验证结果时出现读取错误。\n如果 MobiLink 服务器正忙，则套接字可能已超时。\n" +
		"（返回值={0}）"},
		{"ERR_AUTHENTICATION_IO",
		"在接收验证结果时出现 I/O 错误。"},
		{"ERR_INVALID_USERID_OR_PASSWORD",
		"无效的用户名或口令。\n(auth_status={0})"},
		{"ERR_USERID_ALREADY_IN_USE",
		"已从其它位置分析 MobiLink 服务器。\n(auth_status={0})"},
		{"ERR_CONNECT_NO_CONNECTION",
		"连接 MobiLink 服务器时出现错误:\n{0}"},
		{"ERR_INVALID_USER", "必须设置用户。"},
		{"ERR_INVALID_HOST", "必须设置主机。"},
		{"ERR_CERT_NOT_SET", "必须设置受信任的证书文件。"},
		{"LABEL_CERTIFICATE", "受信任证书文件(&T):"},
		{"BUTTON_BROWSE", "浏览(&B)..."},
		{"ALL_FILE_DESCRIPTION", "所有文件 "},
		{"CRT_FILE_DESCRIPTION", "证书文件 "},
	};


	/**
	 * @see sybase.mlprofiler.Resources#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static table directly, so every caller gets the same array.
		return _contents;
	}

}
