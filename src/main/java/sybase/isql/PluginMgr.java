package sybase.isql;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.Profile;
import com.sybase.util.SybClassLoader;
import com.sybase.util.SybOptionPane;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Handles registration, loading and initialization of ISQL plugins.
 */
class PluginMgr {
    /**
     * One loaded plugin, together with the loader it came from. The loader name lets later plugins
     * reuse the loader.
     */
    private static class Plugin {
        ISQLPlugin _plugin;
        SybClassLoader _classLoader;
        Properties _installerProperties;
        String _classLoaderName;

        Plugin(ISQLPlugin plugin, SybClassLoader classLoader, String classLoaderName, Properties installerProperties) {
            _plugin = plugin;
            _classLoader = classLoader;
            _classLoaderName = classLoaderName;
            _installerProperties = installerProperties;
        }

        void releaseResources() {
            _plugin = null;
            _classLoader.releaseResources();

            if(_installerProperties != null) {
                _installerProperties.clear();
                _installerProperties = null;
            }
            _classLoaderName = null;
        }
    }

    private static ArrayList<Plugin> _pluginList = new ArrayList<Plugin>();
    private static boolean _reportErrors = true;
    private static long _repositoryFileTimestamp = 0L;

    /**
     * Registers a new plugin into the program's plugin repository file.
     * @param classLoaderName - name by which the Class Loader will be identified by ISQL. This is optional and can be 
     *                          set to NULL if not needed.
     * @param pluginId - this the name that this plugin will be referenced in the ISQL UI.
     * @param mainClass - provides ISQL with the name of the mainClass that serves as an entry point for this plugin.
     * @param classpath - this string lists the jar files that should be made available to the plugin via its Class 
     *                    Loader, separated by the platform path separator.
     * @param path - optional - can also be set to NULL.  A list of directories used by the plugin.
     * @param options - optional - can also be set to NULL. This serves as a generic routine for a plugin to pass in a 
     *                  semicolon-separated list of name=value properties.
     */
    static void register(String classLoaderName, String pluginId, String mainClass, String classpath, String path,
        String options) {
        if(pluginId == null || pluginId.length() == 0) {
            reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "CANNOT_REGISTER_PLUGIN_BAD_ID"));
            return;
        }

        if(mainClass == null || mainClass.length() == 0) {
            reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "CANNOT_REGISTER_PLUGIN_NO_MAIN_CLASS"));
            return;
        }

        if(classpath == null || classpath.length() == 0) {
            reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "CANNOT_REGISTER_PLUGIN_BAD_CLASSPATH"));
            return;
        }

        File repositoryFile = getRepositoryFile();
        Profile profile = new Profile();

        try {
            profile.open(repositoryFile.getAbsolutePath());
            // Now simply provide all values.
            // First cleanup the section
            profile.removeSection(pluginId);
            // also remove a section stored under the quoted name
            profile.removeSection('"'+pluginId+'"');
            if(classLoaderName != null) {
                profile.addValue(pluginId, "classLoaderName", classLoaderName);
            }

            profile.addValue(pluginId, "mainclass", mainClass);
            profile.addValue(pluginId, "classpath", classpath);

            if(path != null) {
                profile.addValue(pluginId, "path", path);
            }

            if(options != null) {
                // Each option is split at its first '='. "a=b=c" stores key "a" with value "b=c",
                // "a=" stores an empty value, and an option with no '=' is ignored.
                String[] opts = options.split(";");

                for(int i = 0; i < opts.length; i++) {
                    int pos = opts[i].indexOf("=");

                    if(pos != -1) {
                        profile.addValue(pluginId, opts[i].substring(0, pos), opts[i].substring(pos + 1));
                    }
                }
            }

            profile.save();
        } catch(IOException e) {
            String message = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_REGISTER_PLUGIN", e.getLocalizedMessage());
            reportError(message);
        }
    }

    /**
     * Removes an existing plugin from the program's plugin repository file.
     * @param pluginId - this the name that this plugin will be referenced in the ISQL UI.
     */
    static void unregister(String pluginId) {
        if(pluginId == null || pluginId.length() == 0) {
            reportError(ISQLResource.getISQLString(ErrorMessages.getName(), "CANNOT_UNREGISTER_PLUGIN_BAD_ID"));
            return;
        }

        File repositoryFile = getRepositoryFile();
        Profile profile = new Profile();

        try {
            profile.open(repositoryFile.getAbsolutePath());
            profile.removeSection(pluginId);
            // also remove a section stored under the quoted name
            profile.removeSection('"'+pluginId+'"');
            profile.save();
        } catch(IOException e) {
            String message = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_UNREGISTER_PLUGIN", e.getLocalizedMessage());
            reportError(message);
        }
    }

    private static void unload() {
        try {
            Field f = ClassLoader.class.getDeclaredField("nativeLibraries");

            f.setAccessible(true);

            Object v = null;

            for(int i = 0; i < _pluginList.size(); i++) {
                // The field is read by reflection from each plugin's loader. Only a Vector value
                // is cleared, under the vector's own lock. Any other type, or a missing or
                // inaccessible field, leaves the libraries alone, and the empty catches below let
                // unloading go on to release the plugins.
                v = f.get(_pluginList.get(i)._classLoader);

                if(v != null) {
                    if(v instanceof Vector) {
                        synchronized(v) {
                            ((Vector)v).clear();
                        }
                    }
                }
            }
        } catch(IllegalAccessException e) {
        } catch(NoSuchFieldException e) {
        } catch(SecurityException e) {
        }

        // Releasing every entry and then clearing the list leaves no references to the plugin
        // classes.
        for(int i = 0; i < _pluginList.size(); i++) {
            _pluginList.get(i).releaseResources();
        }

        // the array list is cleared and allocated for garbage collection to clean up the plugin classes.
        _pluginList.clear();
    }

    /**
     * Loads the plugins from the program's plugin repository file.
     */
    static boolean load() {
        boolean retval = true;
        boolean reportErrors = true;

        String error = null;
        File repositoryFile = getRepositoryFile();

        long fileTimestamp = repositoryFile.lastModified();

        // nothing to do.
        if(_pluginList.size() != 0 && _repositoryFileTimestamp == fileTimestamp) {
            return true;
        }

        // set the repository timestamp
        _repositoryFileTimestamp = fileTimestamp;

        // Existing plugins are dropped before the file is read. An I/O error part way through
        // therefore leaves only the sections read so far.
        unload();

        if(repositoryFile.exists()) {
            Profile profile = new Profile();
            try {
                profile.open(repositoryFile.getAbsolutePath());
                // read each plugin section in turn to ultimately load the plugin into the plugin list.
                String[] sections = profile.getSections();
                if(sections != null) {
                    // Empty section names are skipped and reported once, after all valid sections
                    // have been processed.
                    boolean emptySectionFound = false;
                    for(int i = 0; i < sections.length; i++) {
                        if(sections[i] != null && sections[i].length() != 0) {
                            processProfileSection(profile, sections[i]);
                        } else {
                            emptySectionFound = true;
                        }
                    }
                    if(emptySectionFound) {
                        error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                                "ERR_REPOSITORY_FILE_HAS_EMPTY_SECTION", repositoryFile.getName());
                        reportError(error);
                    }
                }
            } catch(IOException e) {
                // if the profile was read in completely, then ISQL can still run
                if(_pluginList.size() != 0) {
                    error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "IO_ERROR_READING_REPOSITORY_FILE", repositoryFile.getName());
                } else {
                    // otherwise we don't have enough information to run. ISQL won't run if no plugins.
                    error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "CANNOT_START_WITHOUT_PLUGINS", repositoryFile.getName());
                    // This suppresses the second "no plugins registered" message below, since this
                    // error already says ISQL cannot start. The built-in plugins are still tried.
                    reportErrors = false;
                    retval = false;
                }
                reportError(error);
            } finally {
                if(profile != null) {
                    profile.close();
                }
            }
        }

        // attempt to load the standard SQL Anywhere plugins if the plugin list is empty even after reading the
        // repository file.
        if(_pluginList.size() == 0) {
            loadSQLAnywherePlugins();

            if(_pluginList.size() == 0 && reportErrors) {
                error = ISQLResource.getISQLString(ErrorMessages.getName(), "CANNOT_START_NO_PLUGINS_REGISTERED");
                reportError(error);
                retval = false;
            }
        }

        return retval;
    }

    /**
     * Lists of the following plugins - or any others we add as they become available.
     * The can be specified as strings in the order in which they should be loaded as part of the repository file.
     *	- SQLAnywhere
     * 	- IQ
     * 	- ASE
     * 	- XOLTP(ASE)
     * 	- Ultralite
     * 	- HANA
     * 	- HDL
     * 	- GenericODBC
     *
     * The repository file is updated via register() calls.
     */
    static void registerPluginList(String[] args) {
        String saClassLoaderName = 	"sa17";
        String saClassPath = "saip17.jar" + File.pathSeparator + "jodbc4.jar" + File.pathSeparator;
        String saBuiltinAdditionalClassPath = "ngdbc.jar" + File.pathSeparator;
        String saClassPathAllJars = saClassPath + saBuiltinAdditionalClassPath;

        // Arguments are matched case-insensitively. An unknown one stops the loop, but plugins
        // registered for earlier arguments have already been saved, because each register call
        // saves the file.
        for(int i=0; i < args.length; i++) {
             String  arg = args[i].toLowerCase();

             if(arg.equals("ase")) {
                 String aseClassLoaderName = "ase17";
                 String aseClassPath = "aseip17.jar" + File.pathSeparator + "jconn42.jar";

                 register(aseClassLoaderName, "ASE",
                         "com.sybase.aseisqlplugin.ASEISQLPlugin",
                         aseClassPath, null, null);
             } else if(arg.equals("xoltp")) {
                 String xoltpClassLoaderName = "xoltp17";
                 String xoltpClassPath = "aseip17.jar" + File.pathSeparator + "jconn42.jar";

                 register(xoltpClassLoaderName, "XOLTP",
                         "com.sybase.aseisqlplugin.XOLTPISQLPlugin",
                         xoltpClassPath, null, null);
             } else if(arg.equals("genericodbc")) {
                 register(saClassLoaderName, "GenericODBC",
                         "com.sybase.saisqlplugin.GenericODBCPlugin",
                         saClassPath, null, null);

             } else if(arg.equals("hana")) {
                 register(saClassLoaderName, "HANA",
                         "com.sybase.saisqlplugin.HANAPlugin",
                         saClassPathAllJars, null, null);
              } else if(arg.equals("hdl")) {
                  register(saClassLoaderName, "HANADataLake",
                          "com.sybase.saisqlplugin.HDLISQLPlugin",
                          saClassPathAllJars, null, null);
               } else if(arg.equals("iq")) {
                   // "iq" and "hdl" are registered under the IDs "SybaseIQ" and "HANADataLake",
                   // not under their argument names.
                   register(saClassLoaderName, "SybaseIQ",
                           "com.sybase.saisqlplugin.IQISQLPlugin",
                           saClassPathAllJars, null, null);
               } else if(arg.equals("sqlanywhere")) {
                register(saClassLoaderName, "SQLAnywhere",
                        "com.sybase.saisqlplugin.SAISQLPlugin",
                        saClassPathAllJars, null, null);
            } else if(arg.equals("ultralite")) {
                if (isUltraLiteSupported()) {
                    register(saClassLoaderName, "UltraLite",
                         "com.sybase.saisqlplugin.ULISQLPlugin",
                         saClassPathAllJars, null, null);
                } else {
                    // On an unsupported platform any existing UltraLite entry is removed rather
                    // than left in the file.
                    unregister("UltraLite");
                }
            } else {
                 String msg = ISQLResource.getFormattedString(ErrorMessages.getName(),
                         "CANNOT_REGISTER_PLUGIN_UNSUPPORTED_ID", arg, getRepositoryFile().getAbsolutePath());
                 reportError(msg);
                 break;
            }
        }
     }


    /**
     * Lists of the following plugins - or any others we add as they become available.
     * The can be specified as strings in the order in which they should be loaded as part of the repository file.
     *	- SQLAnywhere
     * 	- IQ
     * 	- UltraLite
     * 	- HANA
     * 	- HDL
     * 	- GenericODBC
     *
     * The repository file is updated via registerPluginList().
     */
    static void registerSQLAnywherePlugins() {
        final String [] plugins = { "SQLAnywhere",
	                                "IQ",
	                                "UltraLite",
	                                "HANA",
	                                "HDL",
	                                "GenericODBC"
                                  };
        registerPluginList(plugins);
    }

    static boolean isUltraLiteSupported() {
        // Windows, Linux, or 64 bit MacOS
        if (Platform.isWindows() == true || Platform.isLinux() == true
                || (Platform.isMacOS() == true && Platform.is64Bit() == true)) {
            // without an installation, or with the UltraLite engine installed
            if (!FileLocator.isInstalled()) {
                return true;
            }

            if (FileLocator.findSAExecutable("uleng17") != null) {
                return true;
            }
        }

        return false; // default platform condition not supported
    }

    /**
     * Loads the SQL Anywhere plugins from the program's known jar files.
     */
    private static void loadSQLAnywherePlugins() {
        // Errors are silenced while the built-in set is tried, so a missing jar or unsupported
        // plugin is skipped quietly. Every entry uses all three jars, and loadPlugin requires each
        // one to exist.
        _reportErrors = false;

        String pathSep = File.pathSeparator;
        String saClassLoaderName = 	"sa17";
        String saClassPath = "saip17.jar" + pathSep + "jodbc4.jar" + pathSep + "ngdbc.jar" + File.pathSeparator;

        loadPlugin(saClassLoaderName, "SQLAnywhere",
                "com.sybase.saisqlplugin.SAISQLPlugin",
                saClassPath, null, null);
        loadPlugin(saClassLoaderName, "SybaseIQ",
                "com.sybase.saisqlplugin.IQISQLPlugin",
                saClassPath, null, null);

        if(isUltraLiteSupported()) {
            loadPlugin(saClassLoaderName, "UltraLite",
                    "com.sybase.saisqlplugin.ULISQLPlugin",
                    saClassPath, null, null);
        }

        loadPlugin(saClassLoaderName, "HANA",
                "com.sybase.saisqlplugin.HANAPlugin",
                saClassPath, null, null);
        loadPlugin(saClassLoaderName, "HANADataLake",
                "com.sybase.saisqlplugin.HDLISQLPlugin",
                saClassPath, null, null);

        loadPlugin(saClassLoaderName, "GenericODBC",
                "com.sybase.saisqlplugin.GenericODBCPlugin",
                saClassPath, null, null);
        _reportErrors = true;
    }

    /**
     * Retrieves the list of known plugins in the program's plugin list.
     */
    static ISQLPlugin[] getPluginList() {
        ISQLPlugin[] retval = new ISQLPlugin[_pluginList.size()];

        for(int i = 0; i < _pluginList.size(); i++) {
            retval[i] = _pluginList.get(i)._plugin;
        }

        return retval;
    }

    /**
     * Retrieves a plugin by searching the program's known list of plugins.
     */
    static ISQLPlugin getPlugin(String pluginId) {
        ISQLPlugin plugin = null;

        // The first plugin in list order with an equal ID is returned. A null ID matches none.
        for(int i = 0; i < _pluginList.size(); i++) {
            plugin = _pluginList.get(i)._plugin;

            if(plugin.getPluginID().equals(pluginId)) {
                break;
            } else {
                plugin = null;
            }
        }

        return plugin;
    }

    /**
     * Accesses the program's known list of plugins to determine if one of them supports the given ODBC driver.
     */
    static ISQLPlugin getPluginForODBCDriver(String driverName) {
        ISQLPlugin plugin = null;

        // The first plugin in list order that accepts the driver wins.
        for(int i = 0; i < _pluginList.size(); i++) {
            plugin = _pluginList.get(i)._plugin;

            if(plugin.supportsODBCDriver(driverName)) {
                break;
            } else {
                plugin = null;
            }
        }

        return plugin;
    }

    /**
     * Accesses the program's known list of plugins to determine if one of them supports the given ODBC DSN.
     */
    static ISQLPlugin getPluginForODBCDSN(String dsn) {
        ISQLPlugin plugin = null;

        for(int i = 0; i < _pluginList.size(); i++) {
            plugin = _pluginList.get(i)._plugin;

            if(plugin.supportsODBCDSN(dsn)) {
                break;
            } else {
                plugin = null;
            }
        }

        return plugin;
    }

    /**
     * Accesses the program's known plugins to determine which one supports the given plan viewer file.
     */
    static ISQLPlugin getPluginForPlanFile(String planFileName) {
        ISQLPlugin plugin = null;

        int lastDot = planFileName.lastIndexOf(".");

        if(lastDot != -1) {
            // If the platform ignores case... then check case insensitive...
            boolean ignoreCase = Platform.isWindows();

            for(int i = 0; i < _pluginList.size(); i++) {
                plugin = _pluginList.get(i)._plugin;

                if(plugin.supportsPlanViewer()) {
                    String fileExt = plugin.getPlanFileExtension();

                    if(fileExt != null && fileExt.length() != 0) {
                        // This compares the characters right after the last dot with the plugin's
                        // extension, ignoring case only on Windows. A name with no dot matches no
                        // plugin.
                        if(fileExt.regionMatches(ignoreCase, 0, planFileName, lastDot + 1, fileExt.length())) {
                            break;
                        }

                        // A plugin whose extension is "xml" is chosen even when the file's
                        // extension differs, so the first such plugin in list order wins for any
                        // unmatched file.
                        if(fileExt.equalsIgnoreCase("xml")) {
                            // default to the current Plan Viewer.
                            break;
                        }
                    }
                }

                plugin = null;
            }
        }

        return plugin;
    }

    /**
     * Accesses information from the program's plugin repository file and attempts to load a plugin.
     */
    private static void processProfileSection(Profile profile, String sectionName) {
        String classLoaderName = null;
        String classPath = null;
        String mainClass = null;
        String dirPath = null;
        Properties installerProperties = null;
        String[] keys = profile.getKeys(sectionName);

        // Keys are matched case-insensitively. Any other key goes into installerProperties, which
        // stays null when there are none, and a repeated key keeps its last value.
        for(int i = 0; i < keys.length; i++) {
            String keyValue = profile.getValue(sectionName, keys[i]);

            if(keyValue != null) {
                if(keys[i].equalsIgnoreCase("mainclass")) {
                    mainClass = keyValue;
                } else if(keys[i].equalsIgnoreCase("classpath")) {
                    classPath = keyValue;
                } else if(keys[i].equalsIgnoreCase("path")) {
                    dirPath = keyValue;
                } else if(keys[i].equalsIgnoreCase("classLoaderName")) {
                    classLoaderName = keyValue;
                } else {
                    if(installerProperties == null) {
                        installerProperties = new Properties();
                    }

                    installerProperties.setProperty(keys[i], keyValue);
                }
            }
        }

        loadPlugin(classLoaderName, sectionName, mainClass, classPath, dirPath, installerProperties);
    }

    /**
     * Attempts to instantiate a plugin by providing information to the new instance to identify itself and give
     * a friendly plugin name for reporting purposes.
     */
    private static void loadPlugin(String classLoaderName, String section, String mainClass, String classPath,
        String dirPath, Properties installerProperties) {
        // A section without a main class or classpath is reported and skipped. The other sections
        // still load.
        if(mainClass == null || mainClass.length() == 0 || classPath == null || classPath.length() == 0) {
            String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_LOAD_PLUGIN", section, getRepositoryFile().getAbsolutePath());
            reportError(error);
            return;
        }

        boolean checkInstall = false;
        // String.split drops trailing empty strings, so "a.jar;b.jar;" gives two entries. A
        // leading or doubled separator gives an empty entry, which does not exist as a file and
        // fails the whole plugin.
        String[] allFiles = classPath.split(File.pathSeparator);
        File[] jarFiles = new File[allFiles.length];

        // check that all of these files exist...
        for(int i = 0; i < allFiles.length; i++) {
            jarFiles[i] = new File(allFiles[i]);

            // A relative name is looked up in the installation only when one exists. Otherwise it
            // stays relative to the working directory.
            if(!jarFiles[i].isAbsolute() && FileLocator.isInstalled()) {
                File f = FileLocator.find(jarFiles[i].getPath());

                if(f != null) {
                    jarFiles[i] = f;
                    checkInstall = true;
                }
            }

            if(!jarFiles[i].exists() || !jarFiles[i].isFile()) {
                // couldn't load the jar file.
                String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "CANNOT_LOAD_PLUGIN_MISSING_FILES", section, jarFiles[i].getName());
                reportError(error);
                return;
            }
        }

        // The classpath is rewritten to absolute paths only if at least one entry was found in the
        // installation. Entries that were already absolute or relative are kept as File paths but
        // made absolute too.
        if(checkInstall) {
            StringBuilder adjustedClass = new StringBuilder();

            for(int i = 0; i < jarFiles.length; i++) {
                if(i > 0) {
                    adjustedClass.append(File.pathSeparator);
                }

                adjustedClass.append(jarFiles[i].getAbsolutePath());
            }

            classPath = adjustedClass.toString();
        }

        // check that the dirs exist.
        if(dirPath != null && dirPath.length() > 0) {
            String[] dirs = dirPath.split(File.pathSeparator);

            for(int i = 0; i < dirs.length; i++) {
                File f = new File(dirs[i]);

                if(!f.exists() || !f.isDirectory()) {
                    // couldn't find the directory.
                    String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "CANNOT_LOAD_PLUGIN_MISSING_DIRS", section, f.getName());
                    reportError(error);
                    return;
                }
            }
        }

        SybClassLoader classLoader = null;

        // Plugins that name the same class loader share the first loader created for that name,
        // and that loader keeps the classpath of the first such plugin; the classpath of later
        // plugins with the same name is never added. For example, with "sa17", GenericODBC
        // (registered without ngdbc.jar) gets all three jars if SQLAnywhere was loaded first. This
        // makes load order matter.
        if (classLoaderName != null) {
            for (int i = 0; i < _pluginList.size(); i++) {
                Plugin loadedPlugin = _pluginList.get(i);
                if (classLoaderName.equals(loadedPlugin._classLoaderName)) {
                    classLoader = loadedPlugin._classLoader;
                    break;
                }
            }
        }

        if (classLoader == null) {
            ClassLoader myLoader = PluginMgr.class.getClassLoader();
            classLoader = new SybClassLoader(myLoader);
            classLoader.addToClasspath(classPath);
        }

        try {
            Class<?> pluginClass = classLoader.loadClass(mainClass);

            // make sure a public no-argument constructor exists
            pluginClass.getConstructor();

            ISQLPlugin isqlPlugin = (ISQLPlugin)pluginClass.newInstance();
            // Give the plugin our host so it can use us to create windows, etc.
            boolean loadSuccess = isqlPlugin.setISQLHost(ISQLHostImpl.getISQLHost());

            // A plugin that refuses the host is dropped without any error message.
            if(loadSuccess) {
                _pluginList.add(new Plugin(isqlPlugin, classLoader, classLoaderName, installerProperties));
            }
        } catch(NoClassDefFoundError e) {
            String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_LOAD_PLUGIN_MISSING_COMPONENTS", section, "" + e.getLocalizedMessage());
            reportError(error);
        } catch(ClassNotFoundException e) {
            String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_LOAD_PLUGIN_MISSING_MAIN_CLASS", section, "" + e.getLocalizedMessage());
            reportError(error);
        } catch(NoSuchMethodException e) {
            // no entry point - can't run plugin
            String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_LOAD_PLUGIN_MISSING_ENTRY_POINT", section, "" + e.getLocalizedMessage());
            reportError(error);
        } catch(Exception e) {
            String error = ISQLResource.getFormattedString(ErrorMessages.getName(),
                "CANNOT_LOAD_PLUGIN_UNEXPECTED_ERROR", section, "" + e.getLocalizedMessage());
            reportError(error);
        }
    }

    /**
     * Reports an error on standard error (default) or, when running from a native .exe launcher, in a dialog.
     */
    private static void reportError(String message) {
        // _reportErrors is false only while the built-in plugins are being tried, and then every
        // message is dropped.
        if (!_reportErrors)
            return;
        boolean outputToStdErr = true;
        String envVar = System.getProperty("sybase.native.executable");

        if(envVar != null && envVar.length() > 4) {
            int whereDot = envVar.lastIndexOf('.');

            if(whereDot != -1) {
                // The dialog is used when the property ends in a dot followed by "exe" in any
                // case, such as "dbisql.EXE". A value of 4 characters or fewer, for example ".exe"
                // alone, still goes to standard error.
                if(envVar.regionMatches(true, whereDot + 1, "exe", 0, 3)) {
                    outputToStdErr = false;
                }
            }
        }

        if(outputToStdErr) {
            System.err.println(message);
        } else {
            SybOptionPane.showMessageDialog(null, message,
                ISQLResource.getISQLString(ErrorMessages.getName(), "ISQL Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Retrieves the File object that represents the program's plugin repository file.
     *
     * The file is named "dbisql_64.rep" or "dbisql_32.rep" depending on the platform bitness. It resides in the
     * directory given by the "isql.repositoryDirectory" system property, or otherwise in the application
     * configuration directory. On Windows the containing directory is marked hidden.
     */
    private static File getRepositoryFile() {
        // Form the name of the repository file.
        String repFileName;
        boolean is64 = Platform.is64Bit();

        // Separate 64-bit and 32-bit files keep each bitness's registrations apart.
        if(is64) {
            repFileName = "dbisql_64.rep";
        } else {
            repFileName = "dbisql_32.rep";
        }

        String dir;

        dir = Fortify.cleanse(System.getProperty("isql.repositoryDirectory"));

        File repFile;

        if(dir == null || dir.length() == 0) {
            // Now get the directory where the rep file is located.
            File configDir = Platform.getApplicationConfigurationDirectory("DBISQL 17.0.11");

            repFile = new File(configDir, repFileName);
        } else {
            repFile = new File(dir, repFileName);
        }

        // The directory is checked on every call and marked hidden only if it exists and is not
        // hidden yet. A failed attrib leaves it visible and is not reported.
        if(Platform.isWindows())  {
            File oldDir = repFile.getParentFile();

            if(oldDir.exists()) {
                if(!oldDir.isHidden()) {
                    try {
                        Fortify.checkedExec("attrib +h \"" + oldDir.getPath() + "\"");
                    } catch(IOException ioe) {
                        // Don't worry if attrib fails.
                    }
                }
            }
        }

        return repFile;
    }

    private static boolean dbgEnabled() {
        return false;
    }

    /**
     * Return the Plugin Index for Database Type from the plugin ID
     *
     */
    static int getDatabaseTypeForPlugin(ISQLPlugin plugObj) {
        String s = plugObj.getPluginID();
        // Any other ID, including "HANADataLake" and "GenericODBC", maps to DB_OTHER.
        int dbType = ISQLConnection.DB_OTHER; // dummy

        if(s.equals("SQLAnywhere"))
            dbType = ISQLConnection.DB_ASA;
        else if (s.equals("Ultralite"))
            dbType =  ISQLConnection.DB_ULTRALITE;
        else if (s.equals("ASE"))
            dbType = ISQLConnection.DB_ASE;
        else if(s.equals("SybaseIQ"))
            dbType = ISQLConnection.DB_IQ;
        else if(s.equals("HANA"))
            dbType = ISQLConnection.DB_HANA;

        return dbType;
    }

  /**
     * Return the Plugin Reference based on Database Type
     */

    static ISQLPlugin getPluginForDatabaseType(int dbType) {
        ISQLPlugin retval = null;
        // Accesses the program's known list of plugins to determine if one of them matches the given database type.
        if (_pluginList != null) {
            for (int i = 0; i < _pluginList.size(); i++) {
                retval = _pluginList.get(i)._plugin;
                String  pluginName = retval.getPluginID();

                if(dbType == ISQLConnection.DB_ASA && pluginName.equals("SQLAnywhere"))
                    break;

                if(dbType == ISQLConnection.DB_ULTRALITE && pluginName.equals( "Ultralite"))
                    break;

                if(dbType ==ISQLConnection.DB_ASE && pluginName.equals("ASE"))
                    break;

                if(dbType ==ISQLConnection.DB_HANA && pluginName.equals("HANA"))
                    break;

                if(dbType == ISQLConnection.DB_IQ && pluginName.equals("SybaseIQ"))
                    break;

                retval = null;

            }
        }

        return retval;
    }

    static ISQLPlugin getPluginForConnectionInfo(AbstractConnectionInfo ci) {
        ISQLPlugin retval = null;
        // Accesses the program's known list of plugins to determine if one of them supports the given
        // Connection Info
        if (_pluginList != null) {
            for (int i = 0; i < _pluginList.size(); i++) {
                retval = _pluginList.get(i)._plugin;
                AbstractConnectionInfo ciInfo = retval.getConnectionInfo();

                if ( ciInfo == null) {
                    retval = null;
                    continue;
                }
                // Only an exact class match counts, so a subclass of the plugin's connection info
                // class is not matched. Plugins with no connection info are skipped.
                if (ciInfo.getClass().equals(ci.getClass()))
                    break;

                retval = null;

            }
        }

        return retval;
    }
}
