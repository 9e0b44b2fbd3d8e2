// Stand-in for SQL Anywhere's com.sybase.asa.logon.ASAConnectionInfo (maker's logon library, not served
// by any registry): the parameters of a connection to a SQL Anywhere database, read from and written as
// a SQL Anywhere connection string ("UID=u;PWD=p;DBF=file;Server=name;AutoStop=YES"); long and short
// parameter names are read. Only the members the profiler and Interactive SQL call. JDBCDrivers opens the
// database file named by DBF as an H2 database.
package com.sybase.asa.logon;

import java.util.Map;

import com.sybase.logon.AbstractConnectionInfo;

public class ASAConnectionInfo extends AbstractConnectionInfo {
	public String databaseFile;
	public String serverName;
	/** The name of the connection (CON), shown as the window's description. */
	public String connectionName;
	public boolean autoStart;
	public boolean autoStop;
	private String _databaseKey;
	private String _newPassword;

	public ASAConnectionInfo() {
	}

	public ASAConnectionInfo(String connectionString) {
		deserialize(connectionString);
	}

	public ASAConnectionInfo(ASAConnectionInfo other) {
		copy(other);
	}

	public void copy(ASAConnectionInfo other) {
		copyFrom(other);
		databaseFile = other.databaseFile;
		serverName = other.serverName;
		connectionName = other.connectionName;
		autoStart = other.autoStart;
		autoStop = other.autoStop;
		_databaseKey = other._databaseKey;
		_newPassword = other._newPassword;
	}

	/** 0: SQL Anywhere. */
	@Override
	public int getDatabaseType() {
		return 0;
	}

	/** A user, a password and the database file or server to connect to. */
	@Override
	public boolean canAttemptConnection() {
		return super.canAttemptConnection() && (notEmpty(databaseFile) || notEmpty(serverName));
	}

	/** The URL of SQL Anywhere's JDBC driver: jdbc:sqlanywhere: and the connection string. */
	@Override
	public String getURL() {
		return "jdbc:sqlanywhere:" + getConnectionString();
	}

	@Override
	public ASAConnectionInfo clone() {
		return (ASAConnectionInfo) super.clone();
	}

	/** The key of an encrypted database (DBKEY). */
	public String getDatabaseEncryptionKey() {
		return _databaseKey;
	}

	public void setDatabaseEncryptionKey(String key) {
		_databaseKey = key;
	}

	/** The password to set for the user when connecting (NEWPWD: the old one has expired); null: none. */
	public String getNewPassword() {
		return _newPassword;
	}

	public void setNewPassword(String newPassword) {
		_newPassword = newPassword;
	}

	@Override
	protected boolean setParameter(String key, String value) {
		switch (key.toLowerCase()) {
		case "dbf": case "databasefile": databaseFile = value; return true;
		case "server": case "servername": case "eng": case "enginename": serverName = value; return true;
		case "con": case "connectionname": connectionName = value; return true;
		case "astart": case "autostart": autoStart = isOn(value); return true;
		case "astop": case "autostop": autoStop = isOn(value); return true;
		case "dbkey": case "databasekey": _databaseKey = value; return true;
		case "newpwd": case "newpassword": _newPassword = value; return true;
		default: return super.setParameter(key, value);
		}
	}

	@Override
	protected void getParameters(Map<String, String> params) {
		super.getParameters(params);
		params.put("DBF", databaseFile);
		params.put("Server", serverName);
		params.put("CON", connectionName);
		params.put("AutoStart", autoStart ? "YES" : null);
		params.put("AutoStop", autoStop ? "YES" : null);
		params.put("DBKEY", _databaseKey);
		params.put("NEWPWD", _newPassword);
	}

	@Override
	protected void reset() {
		super.reset();
		databaseFile = null;
		serverName = null;
		connectionName = null;
		autoStart = false;
		autoStop = false;
		_databaseKey = null;
		_newPassword = null;
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	private static boolean isOn(String value) {
		return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true") || value.equals("1");
	}
}
