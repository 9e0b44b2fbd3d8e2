package sybase.isql;

import com.sybase.util.OEMSupport;
import com.sybase.util.Platform;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's Interactive SQL settings, kept in the file dbisql.ini (in
 * java.util.Properties format) of the user's configuration folder, and the
 * Interactive SQL options of each connection.
 * <P>
 * An Interactive SQL option (SET OPTION on_error = ...) has a SQL name and an
 * internal key (e.g. default_isql_encoding and "defaultISQLEncoding"); both
 * are accepted, case-insensitively. Its value is looked up in this order: a
 * value locked by the OEM settings; a temporary value of the connection; a
 * temporary value of the session (command line options); the saved value
 * for the plug-in of the connection ("&lt;pluginID&gt;.&lt;key&gt;"); the saved value;
 * the OEM settings; the default.
 * </P>
 */
class Preferences {

    /** The messages the user can turn off. */
    enum SuppressableMessage {
        /**
         * The names are saved as text in "suppressedMessages"; a renamed constant is no longer
         * found there and is dropped.
         */
        SAVE_SQL, WARN_WHEN_CLOSING_MULTIPLE_TABS
    }

    /** Behaviour of older versions that the user can turn on. */
    enum Compatibility {
        /**
         * The names are saved as text under COMPATIBILITY_OPTIONS; a renamed constant is dropped
         * from saved sets.
         */
        ESCAPE_CLEARS_SQL_STATEMENTS
    }

    /** The key of the set of Compatibility options. */
    static final String COMPATIBILITY_OPTIONS = "compatibilityOptions";

    private static final String FILE_NAME = "dbisql.ini";
    private static final String FAVORITES = "favorites";
    private static final String RECENT_FILES = "recentFiles";
    private static final String LAST_FILE_SAVE_FOLDER = "lastFileSaveFolder";
    private static final String LOCKED_PREFERENCES = "lockedPreferences";

    /** The Interactive SQL options: SQL name, internal key, kind of value, default. */
    private static final String[][] ISQL_OPTIONS = {
            { "auto_commit", ISQLPreference.AUTO_COMMIT, "bool", ISQLPreference.AUTO_COMMIT_DEFAULT },
            { "auto_refetch", ISQLPreference.AUTO_REFETCH, "bool", ISQLPreference.AUTO_REFETCH_DEFAULT },
            { "bell", "bell", "bool", "1" },
            { "char_oem_translation", "charOEMTranslation", "string", "Detect" },
            { "command_delimiter", ISQLPreference.COMMAND_DELIMITER, "delimiter",
                    ISQLPreference.COMMAND_DELIMITER_DEFAULT },
            { "commit_on_exit", ISQLPreference.COMMIT_ON_EXIT, "bool", ISQLPreference.COMMIT_ON_EXIT_DEFAULT },
            { "default_isql_encoding", "defaultISQLEncoding", "encoding", null },
            { "echo", "echo", "bool", "1" },
            { "input_format", "input_format", "string", "TEXT" },
            { "isql_allow_read_client_file", ISQLPreference.ALLOW_READ_CLIENT_FILE, "onOffPrompt",
                    ISQLPreference.ALLOW_READ_CLIENT_FILE_DEFAULT },
            { "isql_allow_write_client_file", ISQLPreference.ALLOW_WRITE_CLIENT_FILE, "onOffPrompt",
                    ISQLPreference.ALLOW_WRITE_CLIENT_FILE_DEFAULT },
            { "isql_command_timing", "ISQL_command_timing", "bool", "1" },
            { "isql_escape_character", "ISQL_escape_character", "char", "\\" },
            { "isql_field_separator", "ISQL_field_separator", "string", "," },
            { "isql_log", "isql_log", "string", "" },
            { "isql_maximum_displayed_rows", ISQLPreference.MAX_DISPLAYED_ROWS, "rows",
                    ISQLPreference.MAX_DISPLAYED_ROWS_DEFAULT },
            { "isql_plan", "isql_plan", "string", "None" },
            { "isql_print_result_set", "isql_print_result_set", "printResultSet", "All" },
            { "isql_quote", "ISQL_quote", "string", "'" },
            { "isql_show_multiple_result_sets", "isql_show_multiple_result_sets", "multipleResultSets", "1" },
            { "nulls", ISQLPreference.NULLS, "string", ISQLPreference.NULLS_DEFAULT },
            { "on_error", "on_error", "onError", "Prompt" },
            { "output_format", "output_format", "string", "TEXT" },
            { "output_length", "output_length", "outputLength", "0" },
            { "output_nulls", "output_nulls", "string", "" },
            { "truncation_length", ISQLPreference.TRUNCATION_LENGTH, "truncation",
                    ISQLPreference.TRUNCATION_LENGTH_DEFAULT } };

    /** The values of on_error, as the code compares them. */
    private static final String[] ON_ERROR_VALUES = { "Continue", "Exit", "Notify_continue", "Notify_exit",
            "Notify_stop", "Prompt", "Stop" };

    /** Defaults of the other preferences. */
    private static final String[][] DEFAULTS = {
            { ISQLPreference.DISABLE_RESULTS_EDITING, ISQLPreference.DISABLE_RESULTS_EDITING_DEFAULT },
            { ISQLPreference.TEXT_EMPTY_LINES, ISQLPreference.TEXT_EMPTY_LINES_DEFAULT },
            { ISQLPreference.TEXT_WRAP_LINES, ISQLPreference.TEXT_WRAP_LINES_DEFAULT },
            { ISQLPreference.TEXT_APPEND_LINES, ISQLPreference.TEXT_APPEND_LINES_DEFAULT },
            { ISQLPreference.RESULT_SET_FONT, ISQLPreference.RESULT_SET_FONT_DEFAULT },
            { ISQLPreference.SHOW_RESULTS_ROW_NUMBER, ISQLPreference.SHOW_RESULTS_ROW_NUMBER_DEFAULT },
            { ISQLPreference.SHOW_RESULTS_WITH_GRIDS, ISQLPreference.SHOW_RESULTS_WITH_GRIDS_DEFAULT },
            { ISQLPreference.AUTO_RELEASE_LOCKS, ISQLPreference.AUTO_RELEASE_LOCKS_DEFAULT },
            { "UUID_has_hyphens", "1" },
            { "ISQL_show_update_count_message", "1" },
            { "allowPasswordsInFavorites", "0" },
            { "autoHideTabBar", "0" },
            { "isSQLVisibleInPlanViewer", "1" },
            { "recallHistoryFromSelectedTab", "0" },
            { "setInitialFolderForFileBrowsers", "1" },
            { "showFavorites", "0" },
            { "favoritesWidth", "200" },
            { "maxHistorySize", "100" },
            { "historyRetention", "4" },
            { "historyMaxSQLLines", "10" },
            { "windowState", "0" },
            { "executeToolbarButtonSemantics", "all" },
            { "historyWindowDoubleClickAction", "INSERT" } };

    /**
     * The saved values as last read, with this session's changes laid over them; every use holds
     * the class lock.
     */
    private static final Properties _props = new Properties();
    /** The keys set since the last load or save, with their values (null: removed). */
    private static final Map<String, String> _dirty = new HashMap<String, String>();
    /**
     * Set even when reading failed, so a bad file is not read again on every call.
     */
    private static boolean _loaded = false;
    private static boolean _needsSaving = false;
    /**
     * The file's modification time at the last read or write; 0 also matches a missing file, whose
     * lastModified is 0.
     */
    private static long _fileTime = 0L;
    /** Temporary values for all connections (from the command line). */
    private static final Properties _session = new Properties();
    /** Temporary values of each connection. */
    private static final Map<ISQLConnection, Properties> _temporary = new WeakHashMap<ISQLConnection, Properties>();
    private static Properties _oem = null;
    /**
     * The OEM settings are read at most once, even when that failed; a null _oem means there are
     * none.
     */
    private static boolean _oemRead = false;
    private static FavoritesList _favorites = null;
    private static final MRUList _mruList = new MRUList();
    /**
     * Copy-on-write, so notifyListeners can loop on another thread while listeners are added or
     * removed.
     */
    private static final CopyOnWriteArrayList<PreferenceChangeListener> _listeners = new CopyOnWriteArrayList<PreferenceChangeListener>();

    private Preferences() {
    }

    // ------------------------------------------------------------------------
    // The settings file

    private static File getFile() {
        return new File(Platform.getUserConfigurationDirectory("DBISQL 17"), FILE_NAME);
    }

    /**
     * Reads the settings file, if it was not read yet or has changed since.
     * The changes of this session that are not saved yet are kept.
     */
    static void load() {
        String error = read();
        if (error != null) {
            report(error);
        }
    }

    /** Reads the settings file; returns the error message, or null. */
    private static synchronized String read() {
        File file = getFile();
        // Re-read only when the file's time differs from the last read or write.
        if (_loaded && file.lastModified() == _fileTime) {
            return null;
        }
        // Read into a new Properties, so a failed read leaves _props as it was.
        Properties p = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException | IllegalArgumentException e) {
                _loaded = true; // the file stays as it is: write reads it again first
                return ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not load preferences file. {0}",
                        e.getLocalizedMessage());
            }
        }
        // Unsaved changes win over the file's values, so a reload never loses them; a null entry
        // removes a key the session removed.
        for (Map.Entry<String, String> e : _dirty.entrySet()) {
            if (e.getValue() == null) {
                p.remove(e.getKey());
            } else {
                p.setProperty(e.getKey(), e.getValue());
            }
        }
        _props.clear();
        _props.putAll(p);
        _fileTime = file.lastModified();
        _loaded = true;
        return null;
    }

    /** Writes the settings file if anything changed. */
    static void save() {
        String error = write();
        if (error != null) {
            report(error);
        }
    }

    /** Writes the settings file; returns the error message, or null. */
    private static synchronized String write() {
        // Loaded first, so the comparison below and the store work on the file's values.
        ensureLoaded();
        // The favorites are edited on the FavoritesList itself, so their text is compared with the
        // stored text on every save.
        if (_favorites != null) {
            String text = _favorites.save();
            if (text != null && !text.equals(_props.getProperty(FAVORITES))) {
                put(FAVORITES, text);
            }
        }
        // Nothing changed: the file is not touched, even if another instance changed it.
        if (!_needsSaving && _dirty.isEmpty()) {
            return null;
        }
        File file = getFile();
        // Keys changed by this session keep their values; all other keys take the file's values.
        if (file.lastModified() != _fileTime) {
            String error = read(); // merge in what another instance saved meanwhile
            if (error != null) {
                return error;
            }
        }
        // Creates the configuration folder on the first save; if that fails, the error shows when
        // the file is opened.
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            _props.store(out, "Interactive SQL preferences");
        } catch (IOException e) {
            return ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not save preferences file. {0}",
                    e.getLocalizedMessage());
        }
        // Cleared only after a successful write, so a failed save is retried with the same
        // changes.
        _dirty.clear();
        _needsSaving = false;
        // Taken after writing, so the next load does not re-read this instance's own save.
        _fileTime = file.lastModified();
        return null;
    }

    /** Marks the settings as changed, so that save writes them. */
    static synchronized void setNeedsSaving() {
        _needsSaving = true;
    }

    private static synchronized void ensureLoaded() {
        // An error goes to standard error only; _loaded is true afterwards either way, so a bad
        // file is reported once.
        if (!_loaded) {
            String error = read();
            if (error != null) {
                System.err.println(error);
            }
        }
    }

    private static void report(String message) {
        IO io = isql.getDefaultIO();
        if (io != null) {
            io.writeln(message, 2);
        } else {
            System.err.println(message);
        }
    }

    /** Stores a saved value (null removes it); returns the old value. */
    private static synchronized String put(String key, String value) {
        ensureLoaded();
        String old = _props.getProperty(key);
        if (value == null) {
            _props.remove(key);
        } else {
            _props.setProperty(key, value);
        }
        _dirty.put(key, value);
        return old;
    }

    private static synchronized String get(String key) {
        ensureLoaded();
        return _props.getProperty(key);
    }

    // ------------------------------------------------------------------------
    // Plain preferences

    /** The saved value, or else the default (may be null). */
    static String getString(String key) {
        // Order: saved value, OEM value for no plug-in, then the table default; temporary and
        // plug-in values are not looked at.
        String value = get(key);
        if (value == null) {
            value = getOEMValue(null, key);
        }
        return value != null ? value : getDefault(key);
    }

    /** Saves the value (null removes it). */
    static void setString(String key, String value) {
        String old = put(key, value);
        if (!equal(old, value)) {
            notifyListeners(key, value, null, null);
        }
    }

    static boolean getBoolean(String key) {
        return isTrue(getString(key));
    }

    static void setBoolean(String key, boolean value) {
        String old = put(key, value ? "1" : "0");
        // Also notifies when nothing was saved before, even for false: an unset key compares as
        // false.
        if (isTrue(old) != value || old == null) {
            notifyListeners(key, Boolean.valueOf(value), null, null);
        }
    }

    /** The saved integer, or else the default, or else 0. */
    static int getInteger(String key) {
        // An unparsable saved value falls back to the default, e.g. "abc" with default "100" gives
        // 100.
        Integer i = parseInt(getString(key));
        if (i == null) {
            i = parseInt(getDefault(key));
        }
        return i != null ? i.intValue() : 0;
    }

    static void setInteger(String key, int value) {
        String old = put(key, Integer.toString(value));
        if (!equal(old, Integer.toString(value))) {
            notifyListeners(key, Integer.valueOf(value), null, null);
        }
    }

    /** The rectangle saved as "x,y,width,height", or null. */
    static Rectangle getRectangle(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        // For example "10,20,800,600"; any other number of parts, or a non-number, gives null.
        String[] parts = value.split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            return new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void setRectangle(String key, Rectangle r) {
        setString(key, r == null ? null : r.x + "," + r.y + "," + r.width + "," + r.height);
    }

    /** The saved folder, or null. */
    static File getFolder(String key) {
        String value = getString(key);
        return (value == null || value.isEmpty()) ? null : new File(value);
    }

    static void setFolder(String key, File folder) {
        setString(key, folder == null ? null : folder.getAbsolutePath());
    }

    static File getLastFileSaveFolder() {
        return getFolder(LAST_FILE_SAVE_FOLDER);
    }

    static void setLastFileSaveFolder(File folder) {
        setFolder(LAST_FILE_SAVE_FOLDER, folder);
    }

    // ------------------------------------------------------------------------
    // Interactive SQL options

    /** The entry of ISQL_OPTIONS for the SQL name or internal key, or null. */
    private static String[] findOption(String name) {
        if (name != null) {
            for (String[] option : ISQL_OPTIONS) {
                // The SQL name and the key of one entry can be the same, e.g. "echo".
                if (option[0].equalsIgnoreCase(name) || option[1].equalsIgnoreCase(name)) {
                    return option;
                }
            }
        }
        return null;
    }

    /** True for the SQL name or internal key of an Interactive SQL option (case-insensitive). */
    static boolean isISQLOption(String name) {
        return findOption(name) != null;
    }

    /** The internal key of an Interactive SQL option; other names as given. */
    private static String keyOf(String name) {
        String[] option = findOption(name);
        return option != null ? option[1] : name;
    }

    /**
     * Option defaults first, then DEFAULTS by exact case; an option's default may itself be null
     * (default_isql_encoding).
     */
    private static String getDefault(String key) {
        String[] option = findOption(key);
        if (option != null) {
            return option[3];
        }
        for (String[] d : DEFAULTS) {
            if (d[0].equals(key)) {
                return d[1];
            }
        }
        return null;
    }

    /** The plug-in whose saved values apply to the connection. */
    private static ISQLPlugin pluginOf(ISQLConnection c) {
        // The connection's own plug-in first, then the one of the command-line options.
        ISQLPlugin plugin = null;
        if (c instanceof ISQLConnectionImpl) {
            plugin = ((ISQLConnectionImpl) c).getPlugin();
        }
        if (plugin == null && isql.options != null) {
            plugin = isql.options.getPlugin();
        }
        return plugin;
    }

    /** The value of the option without its default, or null. */
    private static synchronized String lookup(ISQLConnection c, String key, boolean includeTemporary) {
        ensureLoaded();
        ISQLPlugin plugin = pluginOf(c);
        String pluginID = plugin != null ? plugin.getPluginID() : null;
        // Only the key is checked here; a locked key without an OEM value is looked up like any
        // other.
        if (isPreferenceLocked(key)) {
            String locked = getOEMValue(pluginID, key);
            if (locked != null) {
                return locked;
            }
        }
        String value = null;
        if (includeTemporary) {
            // Connection values win over session values; both are skipped when includeTemporary is
            // false.
            Properties temporary = c != null ? _temporary.get(c) : null;
            if (temporary != null) {
                value = temporary.getProperty(key);
            }
            if (value == null) {
                value = _session.getProperty(key);
            }
        }
        // The plug-in's saved value hides the general one, which is why a permanent set removes
        // it.
        if (value == null && pluginID != null) {
            value = _props.getProperty(pluginID + "." + key);
        }
        if (value == null) {
            value = _props.getProperty(key);
        }
        if (value == null) {
            value = getOEMValue(pluginID, key);
        }
        return value;
    }

    /** The value of the option for the connection (may be null), temporary values included. */
    static String getStringOption(ISQLConnection c, String name) {
        return getStringOption(c, name, true);
    }

    /**
     * The value of the option for the connection (may be null).
     *
     * @param includeTemporary
     *            false: the saved value (or default) only, as the options
     *            dialog shows it
     */
    static String getStringOption(ISQLConnection c, String name, boolean includeTemporary) {
        String key = keyOf(name);
        String value = lookup(c, key, includeTemporary);
        return value != null ? value : getDefault(key);
    }

    static boolean getBooleanOption(ISQLConnection c, String name) {
        return isTrue(getStringOption(c, name, true));
    }

    static boolean getBooleanOption(ISQLConnection c, String name, boolean includeTemporary) {
        return isTrue(getStringOption(c, name, includeTemporary));
    }

    /** Sets the option permanently (it is saved). */
    static void setStringOption(ISQLConnection c, String name, String value) {
        setStringOption(c, name, value, true);
    }

    static void setBooleanOption(ISQLConnection c, String name, boolean value) {
        setStringOption(c, name, value ? "1" : "0", true);
    }

    /**
     * Sets the option (SQL name or internal key). A null value resets it.
     *
     * @param c
     *            the connection; null for all connections
     * @param permanent
     *            true: the value is saved and applies to later sessions too;
     *            false: it applies to the connection (or, for c null, this
     *            session) only
     * @throws IllegalArgumentException
     *             (with a message for the user) if the value is not valid for
     *             the option or the option is locked
     */
    static void setStringOption(ISQLConnection c, String name, String value, boolean permanent) {
        String[] option = findOption(name);
        String key = option != null ? option[1] : name;
        // Both names are checked, as the OEM list may use either.
        if (isPreferenceLocked(key) || (option != null && isPreferenceLocked(option[0]))) {
            throw new IllegalArgumentException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "CANT_CHANGE_READ_ONLY_OPTION", name));
        }
        // A blank resets a non-string option; for a "string" option a blank such as " " is kept as
        // the value.
        if (option != null && value != null && value.trim().isEmpty() && !option[2].equals("string")) {
            value = null; // no value: back to the default
        }
        if (option != null && value != null) {
            // normalize throws for an invalid value before anything is changed.
            value = normalize(c, option, value);
            if (value == null) {
                return; // not supported: the user was warned
            }
        }
        synchronized (Preferences.class) {
            ensureLoaded();
            Properties temporary = c != null ? _temporary.get(c) : null;
            // A permanent value drops this connection's temporary value, the session value and the
            // plug-in's saved value, so lookup finds the new one.
            if (permanent) {
                if (temporary != null) {
                    temporary.remove(key);
                }
                _session.remove(key);
                ISQLPlugin plugin = pluginOf(c);
                if (plugin != null && _props.getProperty(plugin.getPluginID() + "." + key) != null) {
                    put(plugin.getPluginID() + "." + key, null);
                }
                put(key, value);
            } else if (c == null) {
                if (value == null) {
                    _session.remove(key);
                } else {
                    _session.setProperty(key, value);
                }
            } else {
                // Made on first use; the weak map drops it with the connection.
                if (temporary == null) {
                    temporary = new Properties();
                    _temporary.put(c, temporary);
                }
                if (value == null) {
                    temporary.remove(key);
                } else {
                    temporary.setProperty(key, value);
                }
            }
        }
        // The connection caches this value, so the cache is refreshed here.
        if (key.equals(ISQLPreference.MAX_DISPLAYED_ROWS) && c instanceof ISQLConnectionImpl) {
            ((ISQLConnectionImpl) c).updateCachedPreferences();
        }
        // Listeners get the normalized value, even when it did not change, with c as given.
        notifyListeners(key, value, null, c);
    }

    /**
     * The value in the form the option keeps, or null when the value is not
     * supported any more (after a warning).
     */
    private static String normalize(ISQLConnection c, String[] option, String value) {
        String kind = option[2];
        // Checks use the trimmed value; "char" and "delimiter" keep the value exactly as given.
        String v = value.trim();
        switch (kind) {
        case "bool":
            if (isTrue(v)) {
                return "1";
            } else if (isFalse(v)) {
                return "0";
            }
            break;
        case "onError":
            for (String s : ON_ERROR_VALUES) {
                if (s.equalsIgnoreCase(v)) {
                    return s;
                }
            }
            break;
        case "onOffPrompt":
            for (String s : new String[] { ISQLPreference.ACFO_ON, ISQLPreference.ACFO_OFF,
                    ISQLPreference.ACFO_PROMPT }) {
                if (s.equalsIgnoreCase(v)) {
                    return s;
                }
            }
            break;
        case "rows":
            // "All" is stored as Integer.MAX_VALUE, i.e. "2147483647"; negatives and non-numbers
            // are rejected.
            if (v.equalsIgnoreCase("All")) {
                return Integer.toString(Integer.MAX_VALUE);
            }
            Integer rows = parseInt(v);
            if (rows != null && rows.intValue() >= 0) {
                return rows.toString();
            }
            break;
        case "truncation": {
            Integer length = parseInt(v);
            if (length != null && length.intValue() >= 0) {
                return length.toString();
            }
            throw new IllegalArgumentException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "\"{0}\" is not a valid value for the TRUNCATION_LENGTH option.", value));
        }
        case "outputLength": {
            Integer length = parseInt(v);
            if (length != null && length.intValue() >= 0) {
                return length.toString();
            }
            throw new IllegalArgumentException(
                    ISQLResource.getISQLString(ErrorMessages.getName(), "OUTPUT_LENGTH must be a non-negative number."));
        }
        case "encoding":
            if (ParserUtils.getCanonicalEncodingName(v) != null) {
                return v;
            }
            throw new IllegalArgumentException(
                    ISQLResource.getFormattedString(ErrorMessages.getName(), "EncodingNotSupported", value));
        case "char":
            // Exactly one character of the untrimmed value.
            if (value.length() == 1) {
                return value;
            }
            break;
        case "delimiter":
            // No whitespace anywhere: v.equals(value) fails when trimming changed it, e.g. "go "
            // is rejected.
            if (!v.isEmpty() && v.equals(value) && v.chars().noneMatch(Character::isWhitespace)) {
                return value;
            }
            break;
        case "multipleResultSets":
            // Only on is accepted; off gives a warning and leaves the option unchanged, it is not
            // reset.
            if (isTrue(v)) {
                return "1";
            } else if (isFalse(v)) {
                warn(c, "WARNING_SHOW_MULTIPLE_RESULT_SETS_OFF_NOT_SUPPORTED");
                return null;
            }
            break;
        case "printResultSet":
            if (v.equalsIgnoreCase("All")) {
                return "All";
            } else if (v.equalsIgnoreCase("Last") || v.equalsIgnoreCase("None")) {
                warn(c, "WARNING_PRINT_RESULT_SET_NOT_SUPPORTED");
                return null;
            }
            break;
        default:
            // Kind "string": stored untrimmed, as given.
            return value;
        }
        // Reached by break: the value fits none of the forms of its kind.
        throw new IllegalArgumentException(
                ISQLResource.getFormattedString(ErrorMessages.getName(), "INVALID_OPTION_VALUE", value));
    }

    private static void warn(ISQLConnection c, String key) {
        IO io = isql.getIO(c);
        String message = ISQLResource.getISQLString(ErrorMessages.getName(), key);
        if (io != null) {
            io.writeln(message, 1);
        } else {
            System.err.println(message);
        }
    }

    // ------------------------------------------------------------------------
    // Preferences of the plug-ins' options (looked up as the options above)

    static String getPluginStringPreference(ISQLConnection c, String key, String defaultValue) {
        // A SQL name works too; the caller's default wins over the table default.
        key = keyOf(key);
        String value = lookup(c, key, true);
        if (value == null) {
            value = defaultValue != null ? defaultValue : getDefault(key);
        }
        return value;
    }

    static boolean getPluginBooleanPreference(ISQLConnection c, String key, String defaultValue) {
        return isTrue(getPluginStringPreference(c, key, defaultValue));
    }

    static int getPluginIntPreference(ISQLConnection c, String key, String defaultValue) {
        Integer i = parseInt(getPluginStringPreference(c, key, defaultValue));
        if (i == null) {
            // A non-numeric value or caller default falls back to the table default, then to 0.
            i = parseInt(getDefault(key));
        }
        return i != null ? i.intValue() : 0;
    }

    /** The saved preferences of the plug-in (keys without the "&lt;pluginID&gt;." prefix). */
    static synchronized Properties getPluginPreferences(String pluginID) {
        ensureLoaded();
        Properties result = new Properties();
        String prefix = pluginID + ".";
        for (String key : _props.stringPropertyNames()) {
            // A key equal to the bare prefix is skipped; e.g. "<id>.echo" is returned as "echo".
            if (key.startsWith(prefix) && key.length() > prefix.length()) {
                result.setProperty(key.substring(prefix.length()), _props.getProperty(key));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------------
    // OEM settings: values and locked preferences

    private static synchronized Properties getOEM() {
        if (!_oemRead) {
            _oemRead = true;
            try {
                // Any runtime failure counts as no OEM settings, and it is not retried.
                _oem = OEMSupport.getOEMSupport().getApplicationProperties("dbisql");
            } catch (RuntimeException e) {
                _oem = null;
            }
        }
        return _oem;
    }

    /** The OEM value of the key for the plug-in (may be null). */
    private static String getOEMValue(String pluginID, String key) {
        Properties oem = getOEM();
        if (oem == null) {
            return null;
        }
        String[] option = findOption(key);
        // Internal key before SQL name; for each name the plug-in's value, then the "*." value for
        // all plug-ins, then the bare name.
        String[] names = option != null ? new String[] { option[1], option[0] } : new String[] { key };
        for (String name : names) {
            String value = pluginID != null ? oem.getProperty(pluginID + "." + name) : null;
            if (value == null) {
                value = oem.getProperty("*." + name);
            }
            if (value == null) {
                value = oem.getProperty(name);
            }
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static List<String> split(String list) {
        List<String> result = new ArrayList<String>();
        if (list != null) {
            // Commas, semicolons and whitespace all separate, e.g. "a, b;c" gives a, b and c.
            for (String s : list.split("[,;\\s]+")) {
                if (!s.isEmpty()) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /** True if the OEM settings lock the preference (its name listed in "lockedPreferences"). */
    static boolean isPreferenceLocked(String name) {
        Properties oem = getOEM();
        if (oem == null || name == null) {
            return false;
        }
        // Only the global list is checked here; plug-in lists are read by
        // getLockedPluginPreferences.
        for (String locked : split(oem.getProperty(LOCKED_PREFERENCES))) {
            if (locked.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** The preferences of the plug-in that the OEM settings lock, or null. */
    static String[] getLockedPluginPreferences(String pluginID) {
        Properties oem = getOEM();
        if (oem == null) {
            return null;
        }
        // The plug-in's own list, then the list for all plug-ins; duplicates are kept.
        List<String> locked = split(oem.getProperty(pluginID + "." + LOCKED_PREFERENCES));
        locked.addAll(split(oem.getProperty("*." + LOCKED_PREFERENCES)));
        return locked.isEmpty() ? null : locked.toArray(new String[locked.size()]);
    }

    // ------------------------------------------------------------------------
    // Favorites, recent files, sets of messages and compatibility options

    /** The user's favorites; changes to them are saved by save(). */
    static synchronized FavoritesList getFavorites() {
        // Made once from the saved text; after that, save writes this object back, and the file's
        // text is not read again.
        if (_favorites == null) {
            _favorites = new FavoritesList();
            String text = get(FAVORITES);
            if (text != null && !text.isEmpty()) {
                _favorites.load(text);
            }
        }
        return _favorites;
    }

    static MRUList getMRUList() {
        return _mruList;
    }

    /** The files opened or saved most recently, newest first. */
    static class MRUList {
        private static final int MAX_FILES = 10;

        private MRUList() {
        }

        /**
         * Rebuilt from the saved string on every call: paths separated by newlines, empty lines
         * dropped.
         */
        private static List<String> files() {
            List<String> files = new ArrayList<String>();
            String list = getString(RECENT_FILES);
            if (list != null) {
                for (String s : list.split("\n")) {
                    if (!s.isEmpty()) {
                        files.add(s);
                    }
                }
            }
            return files;
        }

        int getCount() {
            return files().size();
        }

        /** The path of the file, 0 the newest. */
        String getFile(int index) {
            return files().get(index);
        }

        void addOpenedFile(File file) {
            add(file);
        }

        void addSavedFile(File file) {
            add(file);
        }

        /**
         * Static synchronized locks MRUList.class, so adds are serialized among themselves.
         */
        private static synchronized void add(File file) {
            if (file == null) {
                return;
            }
            String path = file.getAbsolutePath();
            List<String> files = files();
            // Case-insensitive on Windows, so the same file under another case moves to the front
            // and is not listed twice.
            files.removeIf(f -> Platform.isWindows() ? f.equalsIgnoreCase(path) : f.equals(path));
            files.add(0, path);
            // Capped at MAX_FILES; the oldest go first.
            while (files.size() > MAX_FILES) {
                files.remove(files.size() - 1);
            }
            setString(RECENT_FILES, String.join("\n", files));
        }
    }

    static EnumSet<SuppressableMessage> getSuppressableMessageEnumSet() {
        return getEnumSet("suppressedMessages", SuppressableMessage.class);
    }

    static EnumSet<Compatibility> getCompatibilityEnumSet() {
        return getEnumSet(COMPATIBILITY_OPTIONS, Compatibility.class);
    }

    /** The set saved as a comma-separated list of names. */
    private static <E extends Enum<E>> EnumSet<E> getEnumSet(String key, Class<E> cls) {
        EnumSet<E> set = EnumSet.noneOf(cls);
        for (String name : split(getString(key))) {
            try {
                set.add(Enum.valueOf(cls, name));
            } catch (IllegalArgumentException e) {
                // a value of another version: ignored
            }
        }
        return set;
    }

    static <E extends Enum<E>> void setEnumSet(String key, EnumSet<E> set) {
        StringBuilder sb = new StringBuilder();
        if (set != null) {
            for (E e : set) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(e.name());
            }
        }
        setString(key, sb.toString());
    }

    /**
     * Exact-case match of the name in the saved list; unknown names in the list do not matter.
     */
    static <E extends Enum<E>> boolean isValueInSet(String key, E value) {
        return value != null && split(getString(key)).contains(value.name());
    }

    // ------------------------------------------------------------------------
    // Listeners

    static void addPreferenceChangeListener(PreferenceChangeListener listener) {
        if (listener != null) {
            // A listener is registered only once, however often it is added.
            _listeners.addIfAbsent(listener);
        }
    }

    static void removePreferenceChangeListener(PreferenceChangeListener listener) {
        _listeners.remove(listener);
    }

    /**
     * A plug-in changed one of its preferences: the value is saved as
     * "&lt;pluginID&gt;.&lt;name&gt;" and the listeners are told.
     */
    static void firePreferenceChange(String pluginID, String name, Object value, ISQLConnection c) {
        if (pluginID != null && name != null) {
            // Saved with toString, e.g. Boolean.TRUE as "true", which isTrue accepts.
            put(pluginID + "." + name, value == null ? null : value.toString());
        }
        // Listeners are told even when pluginID or name is null and nothing was saved.
        notifyListeners(name, value, pluginID, c);
    }

    private static void notifyListeners(final String name, final Object value, final String pluginID,
            final ISQLConnection c) {
        if (_listeners.isEmpty()) {
            return;
        }
        Runnable r = new Runnable() {
            public void run() {
                for (PreferenceChangeListener l : _listeners) {
                    l.preferenceChange(name, value, pluginID, c);
                }
            }
        };
        // Off the event thread in GUI mode the listeners run later, so callers cannot rely on them
        // having run on return.
        if (isql.useGUI() && !EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(r); // the listeners are windows
        } else {
            r.run();
        }
    }

    // ------------------------------------------------------------------------
    // Helpers

    /**
     * The font of a description "name,style,size" (style: a java.awt.Font
     * style number or plain, bold, italic, bolditalic) or in the form of
     * java.awt.Font.decode ("name-style-size"); null if it is not one.
     */
    static Font parseFontDescription(String description) {
        if (description == null || description.trim().isEmpty()) {
            return null;
        }
        // Any other number of commas, e.g. "Dialog-BOLD-12", is handed to Font.decode.
        String[] parts = description.split(",");
        if (parts.length != 3) {
            return Font.decode(description.trim());
        }
        // For example "Bold Italic" and "bold-italic" both become "bolditalic".
        String style = parts[1].trim().toLowerCase().replace(" ", "").replace("-", "");
        int s;
        switch (style) {
        case "plain":
            s = Font.PLAIN;
            break;
        case "bold":
            s = Font.BOLD;
            break;
        case "italic":
            s = Font.ITALIC;
            break;
        case "bolditalic":
        case "italicbold":
            s = Font.BOLD | Font.ITALIC;
            break;
        default:
            Integer i = parseInt(style);
            if (i == null) {
                return null;
            }
            // Only the bold and italic bits of a number are kept, e.g. 7 gives 3 (bold and
            // italic).
            s = i.intValue() & (Font.BOLD | Font.ITALIC);
            break;
        }
        Integer size = parseInt(parts[2].trim());
        // The size must be positive, e.g. "Courier,plain,0" gives null.
        if (size == null || size.intValue() <= 0) {
            return null;
        }
        return new Font(parts[0].trim(), s, size.intValue());
    }

    private static boolean isTrue(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        // Only the words are case-insensitive; "2" is not true.
        return v.equals("1") || v.equalsIgnoreCase("on") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes");
    }

    private static boolean isFalse(String value) {
        // Callers pass a non-null value only.
        String v = value.trim();
        return v.equals("0") || v.equalsIgnoreCase("off") || v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no");
    }

    private static Integer parseInt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Trims first; a number outside the int range gives null, like a non-number.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
