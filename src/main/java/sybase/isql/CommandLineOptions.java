/*
 * Holds the settings parsed from the command line, with defaults set in the constructor, plus the
 * chosen plugin. The default database type uses -1 to mean "not yet known". Choosing a different
 * plugin resets it to -1, and getDefaultDatabaseType then asks PluginMgr and caches the answer.
 * toString builds a multi-line report of every setting, the resolved database type, the plugin
 * name and two connection environment variables, using the platform line separator.
 */
package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;

import java.io.File;

class CommandLineOptions
{
    boolean quiet;

    boolean checkSyntaxOnly;

    boolean useGUI;

    boolean connectOnStartup;

    AbstractConnectionInfo connectionInfo;

    /**
     * Starts empty rather than null, so toString can test its length directly and print "(none)"
     * when nothing was appended.
     */
    StringBuffer tail;

    String initialSQL;

    boolean executeInitialSQL;

    String defaultOnErrorAction;

    int userDebuggingLevel;

    File file;

    boolean saveHistory;

    boolean noExecute;

    boolean treatWarningsAsErrors;

    private ISQLPlugin _plugin;

    private int _defaultDatabaseType;

    CommandLineOptions()
    {
	quiet = false;
	checkSyntaxOnly = false;
	useGUI = true;
	connectOnStartup = true;
	connectionInfo = null;
	tail = new StringBuffer();
	initialSQL = null;
	executeInitialSQL = false;
	defaultOnErrorAction = null;
	userDebuggingLevel = 0;
	file = null;
	saveHistory = true;
	noExecute = false;
	treatWarningsAsErrors = false;
	_plugin = null;
	// -1 is the sentinel that getDefaultDatabaseType treats as "look it up from the plugin".
	_defaultDatabaseType = -1;				// undefined
    }

    void setPlugin(ISQLPlugin plugin)
    {
	// The cached type is reset only when a different plugin object is passed; passing the same
	// reference keeps it. Passing null clears both, so getDefaultDatabaseType then returns -1.
	if(plugin != _plugin)
	{
	    _plugin = plugin;
	    _defaultDatabaseType = -1;				// force lookup based on plugin
	}
    }

    ISQLPlugin getPlugin()
    {
	return _plugin;
    }

    /**
     * Resolves the type lazily: the PluginMgr answer is stored in _defaultDatabaseType, so later
     * calls return it without another lookup. If the lookup itself yields -1, the next call asks
     * again.
     */
    int getDefaultDatabaseType()
    {
	/*
	 * If no type was set explicitly then try to use the plugin if possible.
	 */
	if(_defaultDatabaseType == -1 && _plugin != null)
	    _defaultDatabaseType = PluginMgr.getDatabaseTypeForPlugin(_plugin);

	return _defaultDatabaseType;
    }

    @Override
    public String toString()
    {
	final String RETURN = System.getProperty("line.separator");
	StringBuilder builder = new StringBuilder();

	builder.append("CommandLineOptions").append(RETURN);
	builder.append("  ConnectionInfo: ");
	if(connectionInfo != null)
	    builder.append(connectionInfo.toString());
	else
	    builder.append("(none)");
	builder.append(RETURN);

	builder.append("  Command tail: ");
	if(tail.length() == 0)
	    builder.append("(none)");
	else
	    builder.append(tail.toString());
	builder.append(RETURN);

	builder.append("  Initial SQL statement: ");
	if(initialSQL == null)
	    builder.append("(none)");
	else
	    builder.append(initialSQL);
	builder.append(RETURN);

	builder.append("  Save history: ");
	builder.append(saveHistory ? "Yes" : "No");
	builder.append(RETURN);

	builder.append("  Execute initial SQL statement: ");
	if(executeInitialSQL)
	    builder.append("Yes");
	else
	    builder.append("No");
	builder.append(RETURN);

	builder.append("  Use GUI: ");
	if(useGUI)
	    builder.append("Yes");
	else
	    builder.append("No");
	builder.append(RETURN);

	builder.append("  Quiet mode is: ");
	if(quiet)
	    builder.append("On");
	else
	    builder.append("Off");
	builder.append(RETURN);

	builder.append("  Syntax check mode is: ");
	if(checkSyntaxOnly)
	    builder.append("On");
	else
	    builder.append("Off");
	builder.append(RETURN);

	builder.append("  Default database type: ");
	// Calling getDefaultDatabaseType here may trigger the plugin lookup, so printing the options
	// can fill the cache; the default branch calls it a second time, which returns the cached
	// value.
	switch(getDefaultDatabaseType())
	{
	    case ISQLConnection.DB_ASA:
		builder.append("ASA");
		break;

	    case ISQLConnection.DB_ASE:
		builder.append("ASE");
		break;

	    case ISQLConnection.DB_IQ:
		builder.append("IQ");
		break;

	    default:
		builder.append("Unknown, code=").append(getDefaultDatabaseType());
		break;
	}

	builder.append(RETURN);

	if(_plugin == null)
	    builder.append("  No default plugin");
	else
	    builder.append("  Default plugin: ").append(_plugin.getPluginName());
	builder.append(RETURN);

	builder.append("  SQLCONNECT environment variable: ");
	// System.getenv is case-sensitive on most platforms, so the lower-case name is tried when the
	// upper-case one is unset; the same pattern follows for ULSQLCONNECT.
	String value = System.getenv("SQLCONNECT");
	if(value == null)
	    value = System.getenv("sqlconnect");
	if(value != null)
	    builder.append(value);
	else
	    builder.append("(Undefined)");
	builder.append(RETURN);

	builder.append("  ULSQLCONNECT environment variable: ");
	value = System.getenv("ULSQLCONNECT");
	if(value == null)
	    value = System.getenv("ulsqlconnect");
	if(value != null)
	    builder.append(value);
	else
	    builder.append("(Undefined)");
	builder.append(RETURN);

	builder.append("  Treat warnings as errors: ");
	if(treatWarningsAsErrors)
	    builder.append("Yes");
	else
	    builder.append("No");
	builder.append(RETURN);

	return builder.toString();
    }
}
