package sybase.isql;

import com.sybase.util.DLLLoader;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.win32.Win32Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  This class is used for loading the main isql class.
 */
public class ISQLLoader
{
    //~ Static fields/initializers -------------------------------------------------------------------------------------

    /**
     *  Application name.
     */
    public static final String APP_NAME = "DBISQL";

    /**
     *  Main class name.
     */
    private static final String MAIN_CLASS_NAME = "sybase.isql.isql";

    /**
     *  The location of DBISQL.exe, or on non-Windows boxes, a best guess.
     */
    static String _applicationPath = null;

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     *  Gets the path or name of the dbisql executable.<br>
     *  On commandline platforms, we'll guess where the dbisql executable resides and return that path.  That method
     *  could fail.
     *
     *  @return  Returns the path and name of the dbisql executable.
     */
    static String getApplicationPath()
    {
        // The result is cached in _applicationPath, including the "dbisql" fallback, so the search
        // runs once while the field stays set.
        String   application = null;
        String[] executableNames;
        String   dir;

        // if we already found it, return it
        if (_applicationPath != null)
        {
            return (_applicationPath);
        }

        // support the following possible executable names, add as necessary
        executableNames = new String[] { "dbisql.exe", "dbisql.com", "dbisql.bat", "dbisql.cmd", "dbisql" };

        // try to find the real executable
        if (Win32Util.isInstalled())
        {
            // The process file name is kept only if its lower-cased form ends with one of the
            // names above and it is an existing regular file. Otherwise the directory search below
            // runs.
            application = Win32Util.getCurrentProcessFileName();

            // if what we got is not one of the executable names,
            // ignore it

            boolean notFound = true;

            String appLower = application.toLowerCase();
            for (int i = 0; i < executableNames.length; i++)
            {
                // This is a suffix test, so "mydbisql.exe" also passes.
                if (appLower.endsWith(executableNames[i]))
                {
                    notFound = false;

                    break;
                }
            }

            if (notFound)
            {
                application = null;
            }

            // make sure it is an existing file
            if (application != null)
            {
                File f = new File(application);

                if ((!f.exists()) ||
                        (!f.isFile()))
                {
                    application = null;
                }
            }
        }

        // Search order is user.dir first, then each java.library.path entry in order. Within one
        // directory the names are tried in array order, so dbisql.exe wins over dbisql. The first
        // hit ends both loops.
        if (application == null)
        {
            // it should be in the current directory, or on a path somewhere

            List<String> pathList = new ArrayList<String>();

            // add current dir
            pathList.add(System.getProperty("user.dir"));

            // add all the directories in the java library path
            StringTokenizer dirTokens =
                new StringTokenizer(System.getProperty("java.library.path"),
                                    File.pathSeparator);

            while (dirTokens.hasMoreTokens())
            {
                pathList.add(dirTokens.nextToken());
            }

            // now, for each directory, search for the possible filenames
            // of the executable, to see which one of those exists
            File f;

            // look for the exe in all dirs in the current path
            dirLoop:
            for (int x = 0; x < pathList.size(); x++)
            {
                dir = pathList.get(x);

                // cleanse each element in the path list to prevent against path manipulation
                dir = Fortify.cleanse(dir);

                for (int i = 0; i < executableNames.length; i++)
                {
                    f = new File(dir, executableNames[i]);

                    if ((f.exists()) &&
                            (f.isFile()))
                    {
                        application = f.getAbsolutePath();

                        break dirLoop;
                    }
                }
            }
        }

        // When nothing was found, the bare name "dbisql" is returned and cached without any
        // existence check.
        if (application == null)
        {
            // just give the dbisql executable a fake name.
            application = "dbisql";
        }

        _applicationPath = application;

        return application;
    }

    //--------------------------------------------------------------------------
    /**
     *  '-XImportFavorites' has been specified on the command line. Import
     *  the previously exported Favorites to the user's dbisql.ini.
     *
     *  @param  inpList         Favorites list to import into
     *  @param  localFavorite   The local Favorite list item to which the
     *                          imported Favorites shall be appended
     *  @param  importFavorite  The currently processed imported Favorite
     */
    private static void handleImportFavorites(FavoritesList inpList,
                                              FavoritesListItem localFavorite,
                                              FavoritesListItem importFavorite)
    {
        // Only the root level merges. An imported top-level item whose name matches a local one is
        // passed back in with that local item, which then takes the else branch. There the local
        // item and its whole subtree are replaced by the imported item at the same position.
        // Unmatched imported items are appended after the existing children.
        if (localFavorite.getParent() == null)
        {
            // This is the root node.
            for (int i = 0; i < importFavorite.getChildCount(); i++)
            {
                // Append the imported Favorites to the root Favorite
                FavoritesListItem childFavorite = importFavorite.getChildAt(i);
                FavoritesListItem samefavorite = localFavorite.getChildByName(childFavorite.getName());

                if (samefavorite != null)
                {
                    // The current Favorite has a child with the same name.
                    // Don't override, but try to append the imported
                    // Favorites to the existing child Favorite.
                    handleImportFavorites(inpList,
                                          samefavorite,
                                          childFavorite);
                }
                else
                {
                    // Append the current imported Favorite to the root node
                    inpList.add(localFavorite, childFavorite, localFavorite.getChildCount());
                }
            }
        }
        else
        {
            FavoritesListItem parent = localFavorite.getParent();
            // The index is read before removal so the replacement lands in the old position.
            int index = parent.getIndex(localFavorite);

            // Remove the local Favorite, import the Favorite with the same
            // name:
            inpList.remove(localFavorite);
            inpList.add(parent, importFavorite, index);
        }
    }

    //--------------------------------------------------------------------------
    /**
     *  Import the Favorites not currently in the user's dbisql.ini. Existing
     * Favorites will not be overwritten.
     *
     *  @param file The previously exported Favorites file (*.fav).
     *  @see #handleImportFavorites(FavoritesList,FavoritesListItem,FavoritesListItem)
     *  @see #exportFavorites(File)
     */
    private static void importFavoritesFromFAVFile(File file)
    {
        // The whole file is read first. A read failure or an empty file returns before preferences
        // are loaded or saved.
        StringBuilder buffer = new StringBuilder();
        String      ln;

        try
        {
            // Lines will be separated with platform specific line separators
            String nl = System.getProperty("line.separator");
            BufferedReader in = new BufferedReader(new FileReader(file));

            try
            {
                // Lines are rejoined with the platform separator, so a file without a trailing
                // newline gains one.
                for (ln = in.readLine(); ln != null; ln = in.readLine())
                {
                    buffer.append(ln);
                    buffer.append(nl);
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException ex)
        {
            System.err.println("Error! \"" + file.getName() + "\" " +
                               "could not be read.\n" +
                               ex.getLocalizedMessage());

            return;
        }

        if (buffer.length() == 0)
        {
            System.out.println("\"" + file.getName() + "\" " +
                               "is empty. Nothing was imported.");

            return;
        }

        // Load the FavoritesList from the file contents:
        FavoritesList impfavorites = new FavoritesList();

        impfavorites.load(buffer.toString());

        // Loading first makes the merge start from the stored Favorites; save writes the merged
        // result back.
        Preferences.load();
        FavoritesList localFavorites = Preferences.getFavorites();

        handleImportFavorites(localFavorites,
                              localFavorites.getRoot(),
                              impfavorites.getRoot());
        Preferences.save();
    }

    //--------------------------------------------------------------------------
    /**
     *  Import the Favorites not currently in the user's dbisql.ini.
     *  Existing Favorites will not be overwritten.
     *
     *  @param file The previously exported Favorites file (*.zip).
     *  @see #handleImportFavorites(FavoritesList,FavoritesListItem,FavoritesListItem)
     *  @see #exportFavorites(File)
     */
    private static void importFavoritesFromZIPFile(File file)
    {
        // Only non-directory entries whose name ends in ".sql", in any case, become scripts; other
        // entries are ignored. Each entry path becomes a folder chain: "Reports/Daily/sales.sql"
        // gives folder Reports, then Daily, holding a script named "sales".
        ZipFile   zipFile    = null;
        FavoritesList impfavorites = new FavoritesList();
        int       scriptCount = 0;

        try
        {
            // Each SQL script is contained in a ZIP entry with a folder-like
            // path representing the Favorite path.
            // Get all ZIP entries with the extension '.sql'
            zipFile = new ZipFile(file);

            String                 entryName;
            String[]               folderNames = null;
            String                 scriptName = null;
            Enumeration<?>            entries = zipFile.entries();
            FavoritesListItem root        = impfavorites.getRoot();
            int                     i = 0;

            while (entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry)entries.nextElement();

                entryName = entry.getName();

                if (!entry.isDirectory())
                {
                    int extIndex;

                    extIndex = entryName.lastIndexOf('.');

                    if ((extIndex != -1) &&
                            (entryName.substring(extIndex).toUpperCase().equals(".SQL")))
                    {
                        // Create the Favorites tree structure:
                        folderNames = entryName.split("/");
                        // The last segment always holds a '.' because the entry name ends in
                        // ".sql", so the substring below cannot receive -1.
                        scriptName = folderNames[folderNames.length - 1];
                        scriptName = scriptName.substring(0, scriptName.lastIndexOf("."));

                        // Each entry restarts at the root, so entries with the same leading
                        // folders share those folder items by name.
                        root = impfavorites.getRoot();

                        FavoritesListItem favorite;

                        for (i = 0; i < folderNames.length - 1; i++)
                        {
                            favorite = root.getChildByName(folderNames[i]);

                            if (favorite == null)
                            {
                                // folder item
                                favorite =
                                    new FavoritesListItem(FavoritesListItem.FOLDER,
                                                                        folderNames[i],
                                                                        null,
                                                                        null);
                                root.add(favorite);
                            }

                            root = favorite;
                        }

                        // Add the last path element - the actual script name:
                        InputStream      input        = null;
                        BufferedReader   reader       = null;
                        StringBuffer     scriptBuffer = new StringBuffer();
                        String           currentLine;

                        try
                        {
                            // Get the current SQL script and add it to the
                            // Favorites list:
                            input = zipFile.getInputStream(entry);
                            reader = new BufferedReader(new InputStreamReader(input));

                            while ((currentLine = reader.readLine()) != null)
                            {
                                // Lines are joined with '\n' on every platform, unlike the .fav
                                // import.
                                scriptBuffer.append(currentLine).append('\n');
                            }
                        }
                        catch (IOException ex)
                        {
                            // A read failure is only reported. The script is still added with
                            // whatever text was read, and still counted.
                            System.err.println("Error! The contents of " +
                                               "\"" + entryName + "\"" +
                                               " could not be read.\n" +
                                               ex.getLocalizedMessage());
                        }
                        finally
                        {
                            if (reader != null)
                            {
                                try
                                {
                                    reader.close();
                                }
                                catch (IOException ex)
                                {
                                }
                            }

                            if (input != null)
                            {
                                try
                                {
                                    input.close();
                                }
                                catch (IOException ex)
                                {
                                }
                            }
                        }

                        // SQL script item
                        root.add(new FavoritesListItem(FavoritesListItem.SQL,
                                                       scriptName,
                                                       scriptBuffer.toString(),
                                                       null));
                        scriptCount++;
                    }
                }
            }

            // Preferences are touched only after every entry is parsed. If the ZIP cannot be
            // opened, the merge and save are skipped entirely.
            Preferences.load();
            FavoritesList localFavorites = Preferences.getFavorites();

            handleImportFavorites(localFavorites,
                                  localFavorites.getRoot(),
                                  impfavorites.getRoot());
            Preferences.save();

            System.out.println("Imported " + scriptCount + " SQL scripts.");
        }
        catch (IOException ex)
        {
            System.err.println("Error! \"" + file.getName() + "\" " +
                               "could not be read.\n" +
                               ex.getLocalizedMessage());
        }
        finally
        {
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     *  Exports the Favorites to the specified file. The Favorites stored in the
     *  current user's dbisql.ini will be exported.
     *
     *  @param  file File to export the Favorites to.
     *  @see    #importFavoritesFromFAVFile(File)
     *  @see    #importFavoritesFromZIPFile(File)
     */
    private static void exportFavorites(File file)
    {
        // Loads from storage first, so the export reflects the stored Favorites. A write error
        // goes to standard output, not standard error.
        Preferences.load();

        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));

            try
            {
                writer.write(Preferences.getFavorites().save());
            }
            finally
            {
                writer.close();
            }
        }
        catch (IOException ex)
        {
            System.out.println("Error! \"" + file.getName() + "\" " +
                               "could not be written: " + ex.getLocalizedMessage());
        }
    }

    //--------------------------------------------------------------------------
    /**
     *  Process options that are used only by the installer. If an installer
     *  option was seen, return 'true', and return 'false' if no installer option
     *  was seen.
     *
     *  @param args The arguments given to this program
     *
     *  @return 'true' if an installer option was seen, otherwise 'false' is
     *          returned.
     */
    private static boolean processInstallerOptions(String[] args)
    {
        // The loop never steps past the values of -XRegister, -XUnregister, -XImportFavorites or
        // -XExportFavorites, so those values are also compared against the option names. Options
        // run in argument order, and several may run in one call.
        boolean installerOptionProcessed = false;

        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equalsIgnoreCase("-XRegister"))
            {
                // Arguments are: <PluginID> <PluginName> <PluginClass> <PluginFile> [<ConditionForInclusion>[ <ClasspathExtension>]]

                String pluginID;
                String pluginName;
                String pluginClass;
                String pluginFile;
                String condition = null;
                String extClassPath = null;

                // Ensure there are enough parameters for this option
                if (args.length - i < 5)
                {
                    System.err.println("Error! Not enough parameters for " + args[i]);
                }
                else
                {
                    // Reached only with the option plus at least four values; with the option at
                    // index 0, that needs five arguments.
                    pluginID = stripQuotes(args[i + 1]);
                    pluginName = stripQuotes(args[i + 2]);
                    pluginClass = stripQuotes(args[i + 3]);
                    pluginFile = stripQuotes(args[i + 4]);
                    // These count the values after the option. Five or more means a condition at i
                    // + 5; six or more adds the classpath at i + 6. Whatever sits there is taken,
                    // even another option.
                    if (args.length - i - 1 >= 5)
                    {
                        condition = stripQuotes(args[i + 5]);
                    }
                    if (args.length - i - 1 >= 6)
                    {
                        extClassPath = stripQuotes(args[i + 6]);
                    }

                    PluginMgr.register(pluginID, pluginName, pluginClass, pluginFile, condition, extClassPath);
                }

                // Set even when the parameter check failed, so main still exits.
                installerOptionProcessed = true;
            }
            else if (args[i].equalsIgnoreCase("-XRegisterPlugins"))
            {
                // Arguments consist of a list separated with ',':
                // The list contains the complete argument strings given
                // to the -XRegister option:
                if (args.length - i < 2)
                {
                    System.err.println("Error! Not enough parameters for " + args[i]);
                }
                else
                {
                    i++;

                    String pluginList;

                    pluginList = stripQuotes(args[i]);
                    // Quotes are removed from the whole list before splitting on ',', so a comma
                    // inside quotes still splits.
                    PluginMgr.registerPluginList(pluginList.split(","));

                    // Unlike the other options, a missing list leaves this false.
                    installerOptionProcessed = true;
                }
            }
            else if (args[i].equalsIgnoreCase("-XRegister_SQLAnywhere"))
            {
                // -XRegister_SQLAnywhere doesn't have any parameters
                // This method registers the installed SQL Anywhere plugin
                // packages:
                PluginMgr.registerSQLAnywherePlugins();

                installerOptionProcessed = true;
            }
            else if (args[i].equalsIgnoreCase("-XUnregister"))
            {
                // Arguments: <PluginClass>

                String pluginClass;

                // Ensure there is at least one parameter for this option:
                if (args.length - i < 2)
                {
                    System.err.println("Error! Not enough parameters for " + args[i]);
                }
                else
                {
                    // This value is passed without stripQuotes.
                    pluginClass = args[i + 1];
                    PluginMgr.unregister(pluginClass);
                }

                installerOptionProcessed = true;
            }
            else if (args[i].equalsIgnoreCase("-XImportFavorites"))
            {
                // Arguments: <file>

                // Ensure there is a parameter to this option:
                if ((i + 1) >= args.length)
                {
                    System.err.println("Error! You have to provide a file with -XImportFavorites");
                }
                else
                {
                    String fname = args[i + 1];
                    File file = new File(fname);

                    if (!file.exists())
                    {
                        System.err.println("Error! The file does not exist: " + fname);
                    }
                    else
                    {
                        // Determine the file type and import the Favorites.
                        // File types: .zip, or anything else as a Favorites file.
                        int extIndex = fname.lastIndexOf('.');

                        // The '.' is searched in the whole path as given. A path with no '.'
                        // imports nothing and prints nothing. ".zip" in any case selects the ZIP
                        // import; any other extension selects the Favorites-file import.
                        if (extIndex != -1)
                        {
                            if (fname.substring(extIndex).toUpperCase().equals(".ZIP"))
                            {
                                importFavoritesFromZIPFile(file);
                            }
                            else
                            {
                                importFavoritesFromFAVFile(file);
                            }
                        }
                    }
                }

                installerOptionProcessed = true;
            }
            else if (args[i].equalsIgnoreCase("-XExportFavorites"))
            {
                // Arguments: <file>

                // Ensure there is a parameter to this option:
                if ((i + 1) >= args.length)
                {
                    System.err.println("Error! You have to provide a file with -XExportFavorites");
                }
                else
                {
                    String fname = args[i + 1];
                    exportFavorites(new File(fname));
                }

                installerOptionProcessed = true;
            }
        }

        return (installerOptionProcessed);
    }

    //--------------------------------------------------------------------------
    /**
     *  Removes quotation marks from the specified string.
     *
     *  @param inputString The input string that may contain quotation marks
     *
     *  @return The input string without quotation marks.
     */
    private static String stripQuotes(String inputString)
    {
        // Removes every double quote, not only surrounding ones: "\"My Plugin\"" gives My Plugin,
        // and a"b gives ab.
        StringBuilder outputString = new StringBuilder(inputString.length());

        // Strip the quotes
        for (int i = 0; i < inputString.length(); i++)
        {
            char chr = inputString.charAt(i);

            if (chr != '"')
            {
                outputString.append(chr);
            }
        }

        return (outputString.toString());
    }

    //--------------------------------------------------------------------------
    /**
     *  Starts the ISQL application by calling the main method of the isql.java.
     *
     *  @param args the command line args
     */
    public static void main(String[] args)
    {
        // The DISPLAY check runs before any native or window setup. Installer options are handled,
        // and exit with 0, before the Windows relaunch below, so they never start a second
        // process.
        Object dummy;
        boolean loadPreferences = false;
        boolean useConsole = shouldRunInConsole(args);

        if( !Platform.isWindows() && !Platform.isMacOS() && !useConsole )
        {
            // if the DISPLAY env. variable is not set, report a readable error and exit
            if( System.getenv("DISPLAY") == null || System.getenv("DISPLAY").isEmpty() )
            {
                String msg = ISQLResource.getISQLString(ErrorMessages.getName(), "DISPLAY_ENV_VAR_NOT_SET");
                System.err.println( msg );
                System.err.flush();
                System.exit(1);
            }
        }

        DLLLoader.initialize( (useConsole ? DLLLoader.UIType.CONSOLE : DLLLoader.UIType.WINDOWED ));

        Platform.installJREFixes();

        // Exits 0 whenever any installer option was seen, even if its parameters were rejected.
        if( processInstallerOptions(args) )
        {
            System.exit(0);
        }

        // if we're running in Windows GUI mode and the command .com file exists in place of the .exe
        // we need to exec the exe.
        // this is true because we have a dbisql.com file which has the subsystem set
        // to console so we can get the exit code
        // and we have a dbisql.exe file which has the subsystem set to window so
        // where there is no dos box
        if (Platform.isWindows() && !useConsole)
        {
            // get the location of the native executable from sybase.native.executable
            String execName = System.getProperty("sybase.native.executable");
            if (execName != null && execName.length() > 4) // at least x.com is the name
            {
                // check to see if executable name ends in com
                // get the base part of the name
                int index = execName.lastIndexOf('.');
                if (index != -1)
                {
                    // Compares the three characters after the last '.', ignoring case.
                    // "C:\bin\dbisql.com" relaunches as "C:\bin\dbisql.exe", followed by the same
                    // arguments.
                    if (execName.regionMatches(true, index+1, "com", 0, 3))
                    {
                        String exeName = execName.substring(0, index)+".exe";
                        String	args2[] = new String[args.length+1];
                        // now we must put quotes around the exeName in case it has spaces in it
                        // use string builder so we don't keep creating strings
						StringBuilder  buf = new StringBuilder(exeName.length()+2);
						buf.append('"');
						buf.append(exeName);
						buf.append('"');
                        // put exe as first arg
                        args2[0] = buf.toString();
                        // copy rest
                        System.arraycopy(args, 0, args2, 1, args.length);
                        try
                        {
                            // Only an IOException from the launch falls through to starting the
                            // GUI in this process. Otherwise System.exit(0) follows as soon as the
                            // launch call returns.
                            Fortify.checkedExec(args2);
                            // we do want to exit the java process
                            System.exit(0);
                        }
                        catch (IOException e)
                        {
                            // don't do anything, just start this jvm to bring up GUI
                        }
                    }
                }
            }
            // Reached on every Windows GUI path that did not exit, including a relaunch that
            // failed.
            loadPreferences = true;
        }

        // preferences are loaded here only in Windows GUI mode
        if( loadPreferences )
        {
            Preferences.load();
        }

        // Environment connect strings are prepended, so they come before the user's own arguments.
        String[] newArgs = addSQLConnectToArgs(args);
        

        // The return value is unused; any failure of the call is swallowed by callISQLMethod.
        dummy = callISQLMethod (MAIN_CLASS_NAME, "main", new Class[] {String[].class}, new Object[] {newArgs} );
    }

    /**
     * Tries the exact name, then its lower-case form. Values are trimmed and blank ones count as
     * unset: with SQLCONNECT unset and sqlconnect set to "  abc ", the result is "abc".
     */
    private static String getEnvVar( String envVarName )
    {
        // try all caps
        String envVarContent = System.getenv(envVarName);

        if( envVarContent != null )
        {
            envVarContent = envVarContent.trim();
            if( envVarContent.isEmpty() )
            {
                envVarContent = null;
            }
        }

        // try all lower; no need to fallback to all upper, since we would have tried that
        // first in the section above.
        if( envVarContent == null )
        {
            envVarContent = System.getenv(envVarName.toLowerCase());
        }

        if( envVarContent != null )
        {
            envVarContent = envVarContent.trim();
            if( envVarContent.isEmpty() )
            {
                envVarContent = null;
            }
        }

        return( envVarContent );
    }

    private static String[] addSQLConnectToArgs( String[] args )
    {
        // only look up SQLConnect and ULSQLConnect
        String sqlcon = getEnvVar("SQLCONNECT");

        if( sqlcon != null )
        {
            String[] newArgs = new String[args.length + 2];
            System.arraycopy(args,0,newArgs,2,args.length);
            newArgs[0] = "-sqlconnect";
            newArgs[1] = sqlcon;
            args = newArgs;
        }


        // Prepended after SQLCONNECT, so with both set the order is -ulsqlconnect U, -sqlconnect
        // S, then the original arguments.
        String ulsqlcon = getEnvVar("ULSQLCONNECT");

        if( ulsqlcon != null )
        {
            String[] newArgs = new String[args.length + 2];
            System.arraycopy(args,0,newArgs,2,args.length);
            newArgs[0] = "-ulsqlconnect";
            newArgs[1] = ulsqlcon;
            args = newArgs;
        }

        return( args );
    }

    /**
     * Switches may start with '-' or '/'. Any argument that is neither a switch nor ends in a plan
     * extension forces console mode: "query.sql" does, "plan.saplan" does not. Every argument must
     * be non-empty, since charAt(0) throws on an empty one.
     */
    private static boolean shouldRunInConsole(String[] args)
    {
        boolean useConsole = false;

        // walk commandline getting options and filenames
        for(int ii=0; ii < args.length; ii++ )
        {
            char firstChar = args[ii].charAt(0);
            // if we find a switch...
            if( firstChar == '-' || firstChar == '/' )
            {
                String option = args[ii].substring(1); // grab the option ignoring the leading '-' or '/'
                // if we have any of these switches then we know the user wants the commandline version
                if( option.equalsIgnoreCase("nogui") || option.equalsIgnoreCase("version") ||
                    option.equals("?") ||
                    option.equalsIgnoreCase("XRegister") || option.equalsIgnoreCase("XUnregister") || option.equalsIgnoreCase("XRegister_SQLAnywhere") )
                {
                    useConsole = true;
                    break;
                }
                // these switches take a value, so skip over it
                else if( option.equalsIgnoreCase("c") || option.equalsIgnoreCase("dataSource") ||
                       option.equalsIgnoreCase("f") || option.equalsIgnoreCase("host") ||
                       option.equalsIgnoreCase("locale") || option.equalsIgnoreCase("port") ||
                       option.equalsIgnoreCase("onerror") || option.equalsIgnoreCase("sqlconnect") ||
                       option.equalsIgnoreCase("ulsqlconnect") )
                {
                    // Skips the value, so a connection string or file name after these switches
                    // cannot force console mode.
                    ii++;
                }
            }
            // if we don't start with a - or / and we don't end with a sybase planfile extension then we know
            // they want the commandline version
            else 
            {
                String fileName = args[ii].toLowerCase(); 
                if ( !(fileName.endsWith(".saplan") || fileName.endsWith(".ulplan") || fileName.endsWith(".aseplan") 
                    || fileName.endsWith(".hanaplan") || fileName.endsWith(".sqlap")) )
                {
                    useConsole = true;
                    break;
                }
            }
        }
        return( useConsole );
    }

    /**
     * Any exception, including one thrown inside the invoked method, is swallowed and null is
     * returned.
     */
    private static Object callISQLMethod( String className, String methodName, Class[] params, Object[] args )
    {
        Object ret = null;
            
        try
        {
            Class c = Class.forName( className );
            
            Method method = c.getMethod(methodName, params);

            // For a static method the Class object passed as receiver is ignored.
            ret = method.invoke(c,args);

        }
        catch( Exception e )
        {
        }

        return(ret);
    }
}
