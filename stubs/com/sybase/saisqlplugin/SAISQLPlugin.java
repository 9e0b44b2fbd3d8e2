// Stand-in for SQL Anywhere's plug-in of Interactive SQL (com.sybase.saisqlplugin.SAISQLPlugin, the maker's
// saip17.jar): it takes SQL Anywhere connection strings (-c "UID=DBA;PWD=sql;DBF=demo.db", SQLCONNECT,
// -datasource and DSN= through the ODBC data sources of odbc.ini, the logon dialog's SQL Anywhere page,
// favorites) and connects through the JDBCDrivers stand-in, which opens the database file named by DBF as an
// embedded H2 database (stubs/bin/dbinit makes the file). Connection failures are reported as the SQL Anywhere
// server reports them (SQLCODE, SQLSTATE, text). The database stays H2: Interactive SQL sees a database type
// it does not know. Its plan viewer (SAPlanViewer) shows H2's plans, its locking viewer (SALockingViewer) and
// the status bar's count the locks H2 reports; help through the SAHelpManager stand-in. The build puts these
// classes into target/sqlany/java/saip17.jar, where PluginMgr finds them through FileLocator.
package com.sybase.saisqlplugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonSource;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Profile;
import com.sybase.util.SAHelpManager;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLHost;
import sybase.isql.ISQLLockingViewer;
import sybase.isql.ISQLPlanViewer;
import sybase.isql.ISQLPlugin;
import sybase.isql.ISQLPluginException;
import sybase.isql.ISQLPreference;

public class SAISQLPlugin implements ISQLPlugin {
	static final String PLUGIN_ID = "SQLAnywhere";

	/** The command line options this plug-in takes, each with a value. */
	private static final List<String> OPTIONS = Arrays.asList("c", "datasource", "host", "port", "sqlconnect");

	/** Connection parameters no other kind of database has (UID, PWD, DSN ... are shared). */
	private static final List<String> SA_ONLY_PARAMETERS = Arrays.asList("dbf", "databasefile", "eng", "enginename",
			"server", "servername", "dbn", "databasename", "start", "startline", "astart", "autostart", "astop",
			"autostop", "dbs", "databaseswitches", "links", "commlinks", "dbkey", "databasekey");

	/** The preferences the plug-in keeps (its options page): key, kind, default, label. */
	static final String[][] PREFERENCES = {
			{ ISQLPreference.AUTO_COMMIT, "bool", ISQLPreference.AUTO_COMMIT_DEFAULT, "Commit after every statement" },
			{ ISQLPreference.COMMIT_ON_EXIT, "bool", ISQLPreference.COMMIT_ON_EXIT_DEFAULT, "Commit on exit or disconnect" },
			{ ISQLPreference.AUTO_REFETCH, "bool", ISQLPreference.AUTO_REFETCH_DEFAULT, "Refetch results automatically" },
			{ ISQLPreference.SHOW_RESULTS_WITH_GRIDS, "bool", ISQLPreference.SHOW_RESULTS_WITH_GRIDS_DEFAULT, "Show results in a grid" },
			{ ISQLPreference.SHOW_RESULTS_ROW_NUMBER, "bool", ISQLPreference.SHOW_RESULTS_ROW_NUMBER_DEFAULT, "Show row numbers" },
			{ ISQLPreference.DISABLE_RESULTS_EDITING, "bool", ISQLPreference.DISABLE_RESULTS_EDITING_DEFAULT, "Disable editing of results" },
			{ ISQLPreference.MAX_DISPLAYED_ROWS, "int", ISQLPreference.MAX_DISPLAYED_ROWS_DEFAULT, "Maximum number of rows to display:" },
			{ ISQLPreference.TRUNCATION_LENGTH, "int", ISQLPreference.TRUNCATION_LENGTH_DEFAULT, "Truncation length:" },
			{ ISQLPreference.NULLS, "string", ISQLPreference.NULLS_DEFAULT, "Display null values as:" } };

	private static final Pattern NUMBER = Pattern.compile("\\d+");
	private static final Pattern WORD = Pattern.compile("[A-Za-z_]\\w*");
	private static final Pattern ESCAPE = Pattern.compile("\\\\([0-9a-fA-F]{4})");

	private ISQLHost _host;
	/** Values set for one connection only (setPreferenceValue, not permanent). */
	private final Map<ISQLConnection, Map<String, String>> _temporary = new WeakHashMap<ISQLConnection, Map<String, String>>();

	public SAISQLPlugin() {
	}

	// ------------------------------------------------------------------------
	// Command line

	@Override
	public String[] processCommandLineOptions(String[] options) {
		List<String> rest = new ArrayList<String>();
		for (int i = 0; i < options.length; i++) {
			if (OPTIONS.contains(optionName(options[i])) && i + 1 < options.length)
				i++;
			else
				rest.add(options[i]);
		}
		return rest.toArray(new String[rest.size()]);
	}

	/**
	 * The connection information of -sqlconnect (SQLCONNECT), overridden by -c, -datasource, -host and -port.
	 * STRONG: only when they name parameters only SQL Anywhere has (DBF, ENG ...); WEAK: when any of them is
	 * given; NONE: always (empty when none is given).
	 */
	@Override
	public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(String[] options, CommandLineOptionAffinity affinity) {
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i + 1 < options.length; i++) {
			String name = optionName(options[i]);
			if (OPTIONS.contains(name))
				values.put(name, options[++i]);
		}
		ASAConnectionInfo info = new ASAConnectionInfo();
		info.mergeConnectionString(values.get("sqlconnect"));
		info.mergeConnectionString(values.get("c"));
		if (values.containsKey("datasource"))
			info.mergeConnectionString("DSN=" + brace(values.get("datasource")));
		if (values.containsKey("host") || values.containsKey("port")) {
			String host = values.containsKey("host") ? values.get("host") : "localhost";
			info.mergeConnectionString("Host=" + brace(values.containsKey("port") ? host + ":" + values.get("port") : host));
		}
		switch (affinity) {
		case STRONG:
			Map<String, String> params = AbstractConnectionInfo.parseConnectionString(values.get("sqlconnect"));
			params.putAll(AbstractConnectionInfo.parseConnectionString(values.get("c")));
			for (Map.Entry<String, String> e : params.entrySet()) {
				String key = e.getKey().toLowerCase(Locale.ENGLISH);
				// DBF=*.udb is an UltraLite database
				if (SA_ONLY_PARAMETERS.contains(key) && !((key.equals("dbf") || key.equals("databasefile"))
						&& e.getValue().toLowerCase(Locale.ENGLISH).endsWith(".udb")))
					return info;
			}
			return null;
		case WEAK:
			return values.isEmpty() ? null : info;
		default:
			return info;
		}
	}

	private static String optionName(String option) {
		return option != null && option.length() > 1 && option.charAt(0) == '-' ? option.substring(1).toLowerCase(Locale.ENGLISH) : null;
	}

	private static String brace(String value) {
		return value.indexOf('}') >= 0 ? value : "{" + value + "}";
	}

	// ------------------------------------------------------------------------
	// Identity

	@Override
	public boolean setISQLHost(ISQLHost host) {
		_host = host;
		return host != null;
	}

	@Override
	public String getPluginID() {
		return PLUGIN_ID;
	}

	@Override
	public String getPluginName() {
		return "SQL Anywhere";
	}

	/** A database drum of the size asked for. */
	@Override
	public Image getPluginImage(int size) {
		int s = size > 0 ? size : 16;
		BufferedImage image = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = s * 3 / 4, x = (s - w) / 2, lid = Math.max(2, s / 4), top = s / 8, bottom = s - s / 8;
		g.setColor(new Color(0x2a6ebb));
		g.fillRect(x, top + lid / 2, w, bottom - top - lid);
		g.fillOval(x, bottom - lid, w, lid);
		g.setColor(new Color(0x8fc0ee));
		g.fillOval(x, top, w, lid);
		g.dispose();
		return image;
	}

	@Override
	public LogonSource getLogonSource() {
		return new ASADatabaseSource(0);
	}

	/** A new, empty SQL Anywhere connection information object (callers fill and keep it). */
	@Override
	public AbstractConnectionInfo getConnectionInfo() {
		return new ASAConnectionInfo();
	}

	// ------------------------------------------------------------------------
	// ODBC: the data sources of odbc.ini ($ODBCINI, $ODBCHOME/.odbc.ini, ~/.odbc.ini), as SQL Anywhere reads them

	/** SQL Anywhere's ODBC driver: "SQL Anywhere 17", or its library libdbodbc17.so. */
	@Override
	public boolean supportsODBCDriver(String driverName) {
		String name = driverName == null ? "" : driverName.trim().toLowerCase(Locale.ENGLISH);
		return name.startsWith("sql anywhere") || name.startsWith("adaptive server anywhere") || name.contains("dbodbc");
	}

	/** A data source of odbc.ini that names no driver or SQL Anywhere's. */
	@Override
	public boolean supportsODBCDSN(String dsnName) {
		Map<String, String> dsn = dataSource(dsnName);
		return dsn != null && (dsn.get("driver") == null || supportsODBCDriver(dsn.get("driver")));
	}

	/** The parameters of the data source (keys as written; "driver" also under that key), or null. */
	private static Map<String, String> dataSource(String name) {
		if (name == null || name.isEmpty())
			return null;
		List<File> files = new ArrayList<File>();
		if (System.getenv("ODBCINI") != null)
			files.add(new File(System.getenv("ODBCINI")));
		if (System.getenv("ODBCHOME") != null)
			files.add(new File(System.getenv("ODBCHOME"), ".odbc.ini"));
		files.add(new File(System.getProperty("user.home"), ".odbc.ini"));
		for (File file : files) {
			if (!file.isFile())
				continue;
			Profile profile = new Profile();
			try {
				profile.open(file.getPath());
			} catch (IOException e) {
				continue;
			}
			String[] keys = profile.getKeys(name);
			if (keys.length == 0)
				continue;
			Map<String, String> result = new LinkedHashMap<String, String>();
			for (String key : keys)
				result.put(key.equalsIgnoreCase("driver") ? "driver" : key, profile.getValue(name, key));
			return result;
		}
		return null;
	}

	/** The connection information with the parameters of its data source (DSN) under its own. */
	private static ASAConnectionInfo withDataSource(ASAConnectionInfo ci) throws SQLException {
		String dsn = ci.getProperty("DSN");
		if (dsn == null)
			dsn = ci.getProperty("DataSourceName");
		if (dsn == null || dsn.isEmpty())
			return ci;
		Map<String, String> params = dataSource(dsn);
		if (params == null)
			throw new SQLException("Data source name not found and no default driver specified", "IM002", 0);
		ASAConnectionInfo result = new ASAConnectionInfo();
		for (Map.Entry<String, String> e : params.entrySet())
			if (!e.getKey().equals("driver") && !e.getKey().equalsIgnoreCase("description"))
				result.mergeConnectionString(e.getKey() + "=" + brace(e.getValue()));
		result.mergeConnectionString(ci.getConnectionString());
		return result;
	}

	// ------------------------------------------------------------------------
	// Connecting

	/**
	 * Opens the database file (DBF) as the user (UID, PWD); NEWPWD changes the user's password. The connection
	 * does not commit by itself (Interactive SQL commits as its auto_commit option says).
	 */
	@Override
	public Connection connect(ISQLConnection currentisqlc, AbstractConnectionInfo abstractci) throws ISQLPluginException {
		try {
			if (abstractci == null)
				throw serverError(-100, "08001", "Database server not found", null);
			ASAConnectionInfo given = abstractci instanceof ASAConnectionInfo ? (ASAConnectionInfo) abstractci
					: new ASAConnectionInfo(abstractci.getConnectionString());
			ASAConnectionInfo ci = withDataSource(given);
			if (ci.databaseFile == null || ci.databaseFile.isEmpty())
				throw serverError(-100, "08001", "Database server not found", null);
			if (!new File(ci.databaseFile).isFile())
				throw serverError(-83, "08001", "Specified database not found", null);
			Connection connection;
			try {
				connection = JDBCDrivers.connect(ci);
			} catch (SQLException e) {
				throw asServerError(e);
			}
			try {
				connection.setAutoCommit(false);
				String newPassword = ci.getNewPassword();
				if (newPassword != null) {
					try (Statement statement = connection.createStatement()) {
						statement.execute("ALTER USER " + quote(connection.getMetaData().getUserName()) + " SET PASSWORD '"
								+ newPassword.replace("'", "''") + "'");
					}
					given.setPassword(newPassword);
				}
			} catch (SQLException e) {
				connection.close();
				throw e;
			}
			return connection;
		} catch (SQLException e) {
			throw new ISQLPluginException(e);
		}
	}

	/** The SQL Anywhere server's report of a failure H2 reported its own way (others are kept as they are). */
	private static SQLException asServerError(SQLException e) {
		switch (e.getErrorCode()) {
		case 28000: // WRONG_USER_OR_PASSWORD
			return serverError(-103, "28000", "Invalid user ID or password", e);
		case 90030: // FILE_CORRUPTED_1
		case 90048: // FILE_VERSION_ERROR_1: not an H2 database file
			return serverError(-84, "08001", "Specified database is invalid", e);
		case 90020: // DATABASE_ALREADY_OPEN_1
			return serverError(-82, "08001", "Unable to start specified database: the database file is in use", e);
		default:
			return e;
		}
	}

	private static SQLException serverError(int sqlcode, String sqlState, String message, Throwable cause) {
		return new SQLException(message, sqlState, sqlcode, cause);
	}

	@Override
	public void disconnect(ISQLConnection currentisqlc) throws ISQLPluginException {
		Connection connection = currentisqlc == null ? null : currentisqlc.getJDBCConnection();
		if (connection == null)
			return;
		try {
			connection.close();
		} catch (SQLException e) {
			throw new ISQLPluginException(e);
		}
	}

	// ------------------------------------------------------------------------
	// The database

	/** The version of the database (H2's: major, minor, build). */
	@Override
	public int[] getDatabaseVersion(ISQLConnection currentisqlc) {
		Connection connection = currentisqlc == null ? null : currentisqlc.getJDBCConnection();
		if (connection == null)
			return null;
		try {
			DatabaseMetaData md = connection.getMetaData();
			String text = md.getDatabaseProductVersion();
			int[] version = { md.getDatabaseMajorVersion(), md.getDatabaseMinorVersion(), 0, 0 };
			if (text != null) {
				Matcher m = NUMBER.matcher(text.split(" ")[0]);
				for (int i = 0; i < version.length && m.find(); i++)
					version[i] = Integer.parseInt(m.group());
			}
			return version;
		} catch (SQLException | NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The connection's properties: the database runs in this process (no network address or port); no
	 * server name unless the connection named one.
	 */
	@Override
	public String[] getConnectionProperties(ISQLConnection currentisqlc, ConnectionPropertyID[] properties)
			throws ISQLPluginException {
		Connection connection = currentisqlc == null ? null : currentisqlc.getJDBCConnection();
		if (connection == null)
			throw new ISQLPluginException(serverError(-101, "08003", "Not connected to a database", null));
		AbstractConnectionInfo ci = currentisqlc.getConnectionInfo();
		String[] values = new String[properties.length];
		try {
			DatabaseMetaData md = connection.getMetaData();
			for (int i = 0; i < properties.length; i++) {
				switch (properties[i]) {
				case HOST_NAME:
					try {
						values[i] = InetAddress.getLocalHost().getHostName();
					} catch (IOException e) {
						values[i] = null;
					}
					break;
				case HOST_OPERATING_SYSTEM:
					values[i] = System.getProperty("os.name") + " " + System.getProperty("os.version");
					break;
				case SERVER_NAME:
					values[i] = ci instanceof ASAConnectionInfo ? ((ASAConnectionInfo) ci).serverName : null;
					break;
				case DATABASE_NAME:
					values[i] = md.getConnection().getCatalog();
					break;
				case DATABASE_CHARSET: // H2 stores text as UTF-8
					values[i] = "UTF-8";
					break;
				case CONNECTION_CHARSET: // in-process: Java strings
					values[i] = "UTF-16";
					break;
				case CONNECTION_STRING: // password masked
					values[i] = ci == null ? null : ci.toString();
					break;
				default: // HOST_TCPIP_ADDRESS, SERVER_TCPIP_PORT: no network
					values[i] = null;
					break;
				}
			}
		} catch (SQLException e) {
			throw new ISQLPluginException(e);
		}
		return values;
	}

	/** Line (1-based) of currentSQL at which H2 marked the error ([*] in its message); -1 if none. */
	@Override
	public int getLineNumberFromError(SQLException e, String currentSQL) {
		String message = e == null ? null : e.getMessage();
		int mark = message == null ? -1 : message.indexOf("[*]");
		int start = mark < 0 ? -1 : message.lastIndexOf("statement \"", mark);
		if (start < 0)
			return -1;
		// H2 writes control characters of the statement as \hhhh
		Matcher escape = ESCAPE.matcher(message.substring(start + "statement \"".length(), mark));
		StringBuilder sb = new StringBuilder();
		while (escape.find())
			escape.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
		String before = escape.appendTail(sb).toString();
		int at = currentSQL == null ? -1 : currentSQL.indexOf(before.trim());
		String text = at < 0 ? before : currentSQL.substring(0, at + before.trim().length());
		int line = 1;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) == '\n')
				line++;
		return line;
	}

	// ------------------------------------------------------------------------
	// Preferences

	@Override
	public ISQLPreference[] getPreferences(ISQLConnection isqlc) {
		String[] names = new String[PREFERENCES.length];
		for (int i = 0; i < names.length; i++)
			names[i] = PREFERENCES[i][0];
		String[] values = getPreferenceValues(isqlc, names);
		ISQLPreference[] result = new ISQLPreference[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = new Preference(names[i], values[i], isPreferenceLocked(isqlc, names[i]));
		return result;
	}

	/** The values for the connection: set for it alone, else Interactive SQL's (saved, else the default). */
	@Override
	public String[] getPreferenceValues(ISQLConnection isqlc, String... names) {
		String[] values = new String[names.length];
		synchronized (_temporary) {
			Map<String, String> temporary = _temporary.get(isqlc);
			for (int i = 0; i < names.length; i++)
				values[i] = temporary != null ? temporary.get(names[i]) : null;
		}
		for (int i = 0; i < names.length; i++) {
			if (values[i] == null && _host != null) // the host takes (connection, plug-in ID or null, name)
				values[i] = _host.getStringPreference(isqlc, null, names[i]);
			if (values[i] == null)
				for (String[] p : PREFERENCES)
					if (p[0].equals(names[i]))
						values[i] = p[2];
		}
		return values;
	}

	/** Permanent: Interactive SQL keeps it as this plug-in's and tells its listeners; else for the connection only. */
	@Override
	public void setPreferenceValue(ISQLConnection isqlc, boolean permanent, String name, String value) {
		synchronized (_temporary) {
			Map<String, String> temporary = _temporary.get(isqlc);
			if (permanent) {
				if (temporary != null)
					temporary.remove(name);
			} else {
				if (temporary == null)
					_temporary.put(isqlc, temporary = new HashMap<String, String>());
				temporary.put(name, value);
				return;
			}
		}
		if (_host != null)
			_host.notifyPreferenceChange(this, name, value, isqlc);
	}

	@Override
	public boolean isPreferenceLocked(ISQLConnection isqlc, String name) {
		String[] locked = _host == null ? null : _host.getLockedPluginPreferences(PLUGIN_ID);
		if (locked != null)
			for (String l : locked)
				if (l.equalsIgnoreCase(name))
					return true;
		return false;
	}

	@Override
	public Customizable getCustomizableObject(ISQLConnection currentisqlc) {
		return new SAOptionsPage(this, currentisqlc);
	}

	private static final class Preference implements ISQLPreference {
		private final String _name, _value;
		private final boolean _locked;

		Preference(String name, String value, boolean locked) {
			_name = name;
			_value = value;
			_locked = locked;
		}

		public String getName() {
			return _name;
		}

		public String getValue() {
			return _value;
		}

		public String getPermanentValue() {
			return _value;
		}

		public boolean isLocked() {
			return _locked;
		}
	}

	// ------------------------------------------------------------------------
	// Plans and locks: H2's

	@Override
	public boolean supportsPlanViewer() {
		return true;
	}

	@Override
	public ISQLPlanViewer getPlanViewer(ISQLConnection currentisqlc) {
		return new SAPlanViewer(this, currentisqlc.getJDBCConnection());
	}

	@Override
	public String getPlanFileExtension() {
		return "saplan";
	}

	@Override
	public boolean supportsLocking() {
		return true;
	}

	/** The tables the connection's session holds locks on. */
	@Override
	public int getLockedTableCount(Connection connection) throws SQLException {
		try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery("SELECT COUNT(DISTINCT "
				+ "TABLE_SCHEMA || '.' || TABLE_NAME) FROM INFORMATION_SCHEMA.LOCKS WHERE SESSION_ID = SESSION_ID()")) {
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	@Override
	public ISQLLockingViewer getLockingViewer(Connection connection) throws SQLException {
		return new SALockingViewer(connection);
	}

	// ------------------------------------------------------------------------
	// Help: topics named after SQL Anywhere's errors and statements

	@Override
	public String getHelpIDForError(int nativeErrorCode) {
		return nativeErrorCode == 0 ? null : "HELP_SA_ERROR_" + nativeErrorCode;
	}

	/** The topic of the statement's kind and its name ("CREATE TABLE statement"); null if it has no keyword. */
	@Override
	public String[] getHelpIDForSQL(String sql) {
		List<String> words = new ArrayList<String>();
		String text = sql == null ? "" : sql.replaceAll("(?s)/\\*.*?\\*/|(--|//)[^\\n]*", " ").trim();
		Matcher m = WORD.matcher(text);
		int from = 0;
		while (words.size() < 2 && m.find(from) && text.substring(from, m.start()).trim().isEmpty()) {
			String word = m.group().toUpperCase(Locale.ENGLISH);
			from = m.end();
			if (words.size() == 1 && (word.equals("OR") || word.equals("REPLACE") || word.equals("GLOBAL")
					|| word.equals("LOCAL") || word.equals("TEMPORARY") || word.equals("UNIQUE")))
				continue;
			words.add(word);
			if (!Arrays.asList("CREATE", "ALTER", "DROP").contains(words.get(0)))
				break;
		}
		if (words.isEmpty())
			return null;
		return new String[] { "HELP_SA_STATEMENT_" + String.join("_", words), String.join(" ", words) + " statement" };
	}

	/** Shows the topic with the help viewer (help folder: the isql.helpFolder property). */
	@Override
	public boolean showHelp(Window target, String helpID) {
		if (helpID == null || GraphicsEnvironment.isHeadless())
			return false;
		String folder = System.getProperty("isql.helpFolder");
		File helpFolder = folder != null && new File(folder).isDirectory() ? new File(folder) : null;
		new SAHelpManager(helpFolder).showHelpIndex(helpID, target);
		return true;
	}

	/** The viewer keeps no window open: the topic is shown again. */
	@Override
	public boolean updateHelp(Window target, String helpID) {
		return showHelp(target, helpID);
	}

	// ------------------------------------------------------------------------
	// Procedures (H2's functions and procedures, as DatabaseMetaData lists them)

	@Override
	public boolean supportsStoredProcedures() {
		return true;
	}

	/** A CALL of the procedure with a ? for each parameter. */
	@Override
	public String getProcedureSQL(ISQLConnection currentisqlc, String user, String package1, String storedProcedurename)
			throws SQLException {
		List<String[]> parameters = procedureParameters(currentisqlc, user, storedProcedurename);
		StringBuilder sb = new StringBuilder("CALL ").append(qualified(user, storedProcedurename)).append("(");
		for (int i = 0; i < parameters.size(); i++)
			sb.append(i == 0 ? " ?" : ", ?");
		return sb.append(parameters.isEmpty() ? ")" : " )").toString();
	}

	/** The procedure's name with its parameters' names and types. */
	@Override
	public String getProcedureSignature(ISQLConnection currentisqlc, String user, String package1, String storedProcedurename)
			throws SQLException {
		List<String[]> parameters = procedureParameters(currentisqlc, user, storedProcedurename);
		StringBuilder sb = new StringBuilder(qualified(user, storedProcedurename)).append("(");
		for (int i = 0; i < parameters.size(); i++)
			sb.append(i == 0 ? " " : ", ").append(parameters.get(i)[0]).append(' ').append(parameters.get(i)[1]);
		return sb.append(parameters.isEmpty() ? ")" : " )").toString();
	}

	/** Name and type of each parameter, in order. */
	private static List<String[]> procedureParameters(ISQLConnection currentisqlc, String user, String name) throws SQLException {
		Connection connection = currentisqlc == null ? null : currentisqlc.getJDBCConnection();
		if (connection == null)
			throw serverError(-101, "08003", "Not connected to a database", null);
		DatabaseMetaData md = connection.getMetaData();
		String escape = md.getSearchStringEscape();
		List<String[]> parameters = new ArrayList<String[]>();
		try (ResultSet rs = md.getProcedureColumns(null, escape(user, escape), escape(name, escape), "%")) {
			while (rs.next()) {
				int kind = rs.getInt("COLUMN_TYPE");
				if (kind == DatabaseMetaData.procedureColumnIn || kind == DatabaseMetaData.procedureColumnInOut
						|| kind == DatabaseMetaData.procedureColumnOut)
					parameters.add(new String[] { rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME") });
			}
		}
		return parameters;
	}

	private static String escape(String pattern, String escape) {
		if (pattern == null || escape == null || escape.isEmpty())
			return pattern;
		return pattern.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
	}

	private static String qualified(String user, String name) {
		return (user == null || user.isEmpty() ? "" : quote(user) + ".") + quote(name);
	}

	private static String quote(String identifier) {
		return WORD.matcher(identifier).matches() ? identifier : "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	// ------------------------------------------------------------------------
	// Statements

	/**
	 * Nothing to do here: SQL Anywhere's plug-in routes the server's messages of the statement (MESSAGE ...
	 * TO CLIENT), which H2 does not send; Interactive SQL runs, cancels and checks the statement itself. The
	 * statement may be null (of its prepared and plain statements it passes the one not in use as null).
	 */
	@Override
	public void statementExecuting(ISQLConnection connection, Statement statement, String sql) {
	}

	@Override
	public void statementExecuted(ISQLConnection connection, Statement statement, String sql) {
	}
}
