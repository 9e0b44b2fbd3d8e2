// Stand-in for SQL Anywhere's com.sybase.asa.logon.ASAConnectionInfo (maker's logon library, not served
// by any registry): the parameters of a connection to a SQL Anywhere database, read from and written as
// a SQL Anywhere connection string ("UID=u;PWD=p;DBF=file;Server=name;AutoStop=YES"). Only the members
// the profiler calls. JDBCDrivers opens the database file named by DBF as an H2 database.
package com.sybase.asa.logon;

public class ASAConnectionInfo {
	public String databaseFile;
	public String serverName;
	public boolean autoStart;
	public boolean autoStop;
	private String _userName;
	private String _password;

	public ASAConnectionInfo() {
	}

	public ASAConnectionInfo(String connectionString) {
		deserialize(connectionString);
	}

	public ASAConnectionInfo(ASAConnectionInfo other) {
		copy(other);
	}

	public void copy(ASAConnectionInfo other) {
		databaseFile = other.databaseFile;
		serverName = other.serverName;
		autoStart = other.autoStart;
		autoStop = other.autoStop;
		_userName = other._userName;
		_password = other._password;
	}

	/** 0: SQL Anywhere. */
	public int getDatabaseType() {
		return 0;
	}

	public boolean canAttemptConnection() {
		return _userName != null && !_userName.isEmpty() && databaseFile != null && !databaseFile.isEmpty();
	}

	public String getUserName() {
		return _userName;
	}

	public void setUserName(String userName) {
		_userName = userName;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		_password = password;
	}

	/** The connection string of these parameters. */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		append(sb, "UID", _userName);
		append(sb, "PWD", _password);
		append(sb, "DBF", databaseFile);
		append(sb, "Server", serverName);
		if (autoStart)
			append(sb, "AutoStart", "YES");
		if (autoStop)
			append(sb, "AutoStop", "YES");
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (value == null)
			return;
		if (sb.length() > 0)
			sb.append(';');
		boolean quote = value.indexOf(';') >= 0 || !value.trim().equals(value);
		sb.append(key).append('=').append(quote ? "{" + value + "}" : value);
	}

	/** Takes the parameters given in a connection string (key=value pairs separated by ';'; names are case-insensitive, long and short forms). */
	public void deserialize(String connectionString) {
		if (connectionString == null)
			return;
		int i = 0, n = connectionString.length();
		while (i < n) {
			int eq = connectionString.indexOf('=', i);
			if (eq < 0)
				break;
			String key = connectionString.substring(i, eq).trim().toLowerCase();
			int end = eq + 1;
			while (end < n && connectionString.charAt(end) == ' ')
				end++;
			String value;
			if (end < n && connectionString.charAt(end) == '{' && connectionString.indexOf('}', end) > 0) {
				value = connectionString.substring(end + 1, connectionString.indexOf('}', end));
				end = connectionString.indexOf('}', end) + 1;
			} else if (end < n && (connectionString.charAt(end) == '"' || connectionString.charAt(end) == '\'')
					&& connectionString.indexOf(connectionString.charAt(end), end + 1) > 0) {
				int close = connectionString.indexOf(connectionString.charAt(end), end + 1);
				value = connectionString.substring(end + 1, close);
				end = close + 1;
			} else {
				int semi = connectionString.indexOf(';', end);
				value = connectionString.substring(end, semi < 0 ? n : semi).trim();
				end = semi < 0 ? n : semi;
			}
			i = connectionString.indexOf(';', end);
			i = i < 0 ? n : i + 1;
			switch (key) {
			case "uid": case "userid": _userName = value; break;
			case "pwd": case "password": _password = value; break;
			case "dbf": case "databasefile": databaseFile = value; break;
			case "server": case "servername": case "eng": case "enginename": serverName = value; break;
			case "astart": case "autostart": autoStart = isOn(value); break;
			case "astop": case "autostop": autoStop = isOn(value); break;
			default: break;
			}
		}
	}

	private static boolean isOn(String value) {
		return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true") || value.equals("1");
	}
}
