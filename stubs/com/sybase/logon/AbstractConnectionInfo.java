// Replacement for the maker's com.sybase.logon.AbstractConnectionInfo (its logon library, not served by
// any registry): the parameters of a connection to one kind of database, read from and written as a
// connection string of key=value pairs separated by ';' (a value holding ';' or edge blanks in {braces}).
// Keys are case-insensitive. The user name and password (UID/UserID, PWD/Password) are held here; a
// subclass holds its own parameters through setParameter/getParameters/reset, and any parameter no class
// holds is kept as given, so that a connection string survives deserialize/serialize.
package com.sybase.logon;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractConnectionInfo implements Cloneable {
	private String _userName;
	private String _password;
	private LinkedHashMap<String, String> _others = new LinkedHashMap<String, String>();

	/** The kind of database: 0 SQL Anywhere, 1 Adaptive Server Enterprise. */
	public abstract int getDatabaseType();

	/** The JDBC URL of the connection these parameters describe. */
	public abstract String getURL();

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

	/** True when the parameters are complete enough to try connecting without asking: a user and a password. */
	public boolean canAttemptConnection() {
		return _userName != null && !_userName.isEmpty() && _password != null;
	}

	/** The connection string of all parameters. */
	public String getConnectionString() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		getParameters(params);
		params.putAll(_others);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append(';');
			String value = e.getValue();
			boolean brace = value.indexOf(';') >= 0 || !value.trim().equals(value) || value.startsWith("{");
			sb.append(e.getKey()).append('=').append(brace ? "{" + value + "}" : value);
		}
		return sb.toString();
	}

	/** These parameters as a string that deserialize reads back (the connection string). */
	public String serialize() {
		return getConnectionString();
	}

	/** Replaces all parameters with those of the connection string. */
	public void deserialize(String connectionString) {
		reset();
		mergeConnectionString(connectionString);
	}

	/** Takes the parameters the connection string gives; the others keep their values. */
	public void mergeConnectionString(String connectionString) {
		for (Map.Entry<String, String> e : parseConnectionString(connectionString).entrySet()) {
			if (!setParameter(e.getKey(), e.getValue())) {
				removeOther(e.getKey());
				_others.put(e.getKey(), e.getValue());
			}
		}
	}

	/** The value of the parameter of that name (without regard to case) in the connection string, or null. */
	public String getProperty(String name) {
		return find(parseConnectionString(getConnectionString()), name);
	}

	@Override
	public AbstractConnectionInfo clone() {
		try {
			AbstractConnectionInfo copy = (AbstractConnectionInfo) super.clone();
			copy._others = new LinkedHashMap<String, String>(_others);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/** The connection string with the password masked. */
	@Override
	public String toString() {
		AbstractConnectionInfo copy = clone();
		if (copy._password != null)
			copy._password = "***";
		return copy.getConnectionString();
	}

	/**
	 * Takes one parameter; key as given (compare without regard to case). Returns false when no field
	 * holds it: it is then kept as given. A subclass handles its own keys and passes the others to super.
	 */
	protected boolean setParameter(String key, String value) {
		switch (key.toLowerCase()) {
		case "uid": case "userid": _userName = value; return true;
		case "pwd": case "password": _password = value; return true;
		default: return false;
		}
	}

	/** Puts the parameters the fields hold (null: not given) in connection-string order; a subclass adds its own after super's. */
	protected void getParameters(Map<String, String> params) {
		params.put("UID", _userName);
		params.put("PWD", _password);
	}

	/** Sets every parameter back to "not given"; a subclass resets its own fields and calls super. */
	protected void reset() {
		_userName = null;
		_password = null;
		_others.clear();
	}

	/** Copies the user name, password and other parameters of another object (for copy constructors). */
	protected void copyFrom(AbstractConnectionInfo other) {
		_userName = other._userName;
		_password = other._password;
		_others = new LinkedHashMap<String, String>(other._others);
	}

	private void removeOther(String key) {
		_others.keySet().removeIf(k -> k.equalsIgnoreCase(key));
	}

	/** The value of the key named without regard to case in a map of parameters, or null. */
	public static String find(Map<String, String> params, String key) {
		for (Map.Entry<String, String> e : params.entrySet())
			if (e.getKey().equalsIgnoreCase(key))
				return e.getValue();
		return null;
	}

	/**
	 * The key=value pairs of a connection string in their order. Pairs are separated by ';'; a value may be
	 * enclosed in {braces} or quotes, and a ';' inside parentheses belongs to the value (LINKS=tcpip(HOST=h;PORT=1));
	 * blanks around keys and plain values are dropped.
	 */
	public static Map<String, String> parseConnectionString(String connectionString) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (connectionString == null)
			return result;
		String s = connectionString;
		int i = 0, n = s.length();
		while (i < n) {
			int eq = s.indexOf('=', i);
			int semi = s.indexOf(';', i);
			if (eq < 0 || (semi >= 0 && semi < eq)) {
				if (semi < 0)
					break;
				i = semi + 1;
				continue;
			}
			String key = s.substring(i, eq).trim();
			int start = eq + 1;
			while (start < n && s.charAt(start) == ' ')
				start++;
			String value;
			int end;
			char c = start < n ? s.charAt(start) : 0;
			int close = c == '{' ? s.indexOf('}', start + 1) : c == '"' || c == '\'' ? s.indexOf(c, start + 1) : -1;
			if (close > 0) {
				value = s.substring(start + 1, close);
				end = close + 1;
			} else {
				end = start;
				for (int depth = 0; end < n && (depth > 0 || s.charAt(end) != ';'); end++)
					depth += s.charAt(end) == '(' ? 1 : s.charAt(end) == ')' && depth > 0 ? -1 : 0;
				value = s.substring(start, end).trim();
			}
			if (!key.isEmpty())
				result.put(key, value);
			int next = s.indexOf(';', end);
			i = next < 0 ? n : next + 1;
		}
		return result;
	}
}
