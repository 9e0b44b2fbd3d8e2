// Replacement for the maker's com.sybase.ase.logon.ASEConnectionInfo (its logon library for Adaptive
// Server Enterprise): the parameters of a connection to an ASE server, read from and written as a
// connection string ("UID=u;PWD=p;HOST=h;PORT=5000;DATABASE=db;CON=name"). Other parameters (SERVERNAME,
// SERVICEFILTER ...) are kept as given and read with getProperty. Only the members Interactive SQL calls.
package com.sybase.ase.logon;

import java.util.Map;

import com.sybase.logon.AbstractConnectionInfo;

public class ASEConnectionInfo extends AbstractConnectionInfo {
	public String host;
	/** -1: not given. */
	public int port = -1;
	private String _databaseName;
	private String _connectionName;

	public ASEConnectionInfo() {
	}

	public ASEConnectionInfo(String connectionString) {
		deserialize(connectionString);
	}

	/** 1: Adaptive Server Enterprise. */
	@Override
	public int getDatabaseType() {
		return 1;
	}

	/** A user, a password, the host and the port. */
	@Override
	public boolean canAttemptConnection() {
		return super.canAttemptConnection() && host != null && !host.isEmpty() && port > 0;
	}

	/** The URL of jConnect: jdbc:sybase:Tds:host:port[/database]. */
	@Override
	public String getURL() {
		return "jdbc:sybase:Tds:" + host + ":" + port + (_databaseName == null || _databaseName.isEmpty() ? "" : "/" + _databaseName);
	}

	@Override
	public ASEConnectionInfo clone() {
		return (ASEConnectionInfo) super.clone();
	}

	/** The name given to the connection (CON), or null. */
	public String getConnectionName() {
		return _connectionName;
	}

	public void setDatabaseName(String databaseName) {
		_databaseName = databaseName;
	}

	@Override
	protected boolean setParameter(String key, String value) {
		switch (key.toLowerCase()) {
		case "host": host = value; return true;
		case "port":
			try {
				port = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				port = -1;
			}
			return true;
		case "database": case "dbn": case "databasename": _databaseName = value; return true;
		case "con": case "connectionname": _connectionName = value; return true;
		default: return super.setParameter(key, value);
		}
	}

	@Override
	protected void getParameters(Map<String, String> params) {
		super.getParameters(params);
		params.put("HOST", host);
		params.put("PORT", port == -1 ? null : Integer.toString(port));
		params.put("DATABASE", _databaseName);
		params.put("CON", _connectionName);
	}

	@Override
	protected void reset() {
		super.reset();
		host = null;
		port = -1;
		_databaseName = null;
		_connectionName = null;
	}
}
