/*
 * Defines the ISQL preference keys and their default values as string constants, and declares a
 * read-only view of one preference: its name, current value, permanent value and locked state.
 * Every value is a String. Flag-like preferences such as autoCommit use "1" and "0", and numeric
 * ones such as maximumDisplayedRows hold decimal digits. Plugins return arrays of this type from
 * getPreferences. They take changes through setPreferenceValue, whose permanent flag parallels the
 * two values read here.
 */
package sybase.isql;

public interface ISQLPreference {
    public static final String ALLOW_READ_CLIENT_FILE = "allowReadClientFile";

    public static final String ALLOW_WRITE_CLIENT_FILE = "allowWriteClientFile";

    /**
     * These three values are shared by the allowReadClientFile and allowWriteClientFile keys, and
     * both keys default to "Prompt".
     */
    public static final String ACFO_ON = "On";

    public static final String ACFO_OFF = "Off";

    public static final String ACFO_PROMPT = "Prompt";

    public static final String ALLOW_READ_CLIENT_FILE_DEFAULT = ACFO_PROMPT;

    public static final String ALLOW_WRITE_CLIENT_FILE_DEFAULT = ACFO_PROMPT;

    // Auto commit.
    //
    public static final String AUTO_COMMIT = "autoCommit";

    /**
     * Flags are encoded as "1" for on and "0" for off, as COMMIT_ON_EXIT_ON and COMMIT_ON_EXIT_OFF
     * show. Here autoCommit starts off, and autoRefetch below starts on.
     */
    public static final String AUTO_COMMIT_DEFAULT = "0";

    // Auto refetch.
    //
    public static final String AUTO_REFETCH = "autoRefetch";

    public static final String AUTO_REFETCH_DEFAULT = "1";

    // Command delimiter
    //
    public static final String COMMAND_DELIMITER = "commandDelimiter";

    public static final String COMMAND_DELIMITER_DEFAULT = ";";

    // Commit on exit
    //
    public static final String COMMIT_ON_EXIT = "commitOnExit";

    public static final String COMMIT_ON_EXIT_ON = "1";

    public static final String COMMIT_ON_EXIT_OFF = "0";

    public static final String COMMIT_ON_EXIT_DEFAULT = COMMIT_ON_EXIT_ON;

    // Disable results editing
    //
    public static final String DISABLE_RESULTS_EDITING = "disableResultsEditing";

    public static final String DISABLE_RESULTS_EDITING_DEFAULT = "0";

    // Maximum displayed result rows
    //
    public static final String MAX_DISPLAYED_ROWS = "maximumDisplayedRows";

    /**
     * The row limit is kept as decimal text, so it must be parsed before use; textEmptyLines and
     * truncationLength use the same form.
     */
    public static final String MAX_DISPLAYED_ROWS_DEFAULT = "500";

    // Empty lines in text mode.
    //
    public static final String TEXT_EMPTY_LINES = "textEmptyLines";

    public static final String TEXT_EMPTY_LINES_DEFAULT = "2";

    // Line wrapping in text mode.
    //
    public static final String TEXT_WRAP_LINES = "textWrapLines";

    public static final String TEXT_WRAP_LINES_DEFAULT = "0";

    // Line appending in text mode.
    //
    public static final String TEXT_APPEND_LINES = "textAppendLines";

    public static final String TEXT_APPEND_LINES_DEFAULT = "0";

    // Nulls
    //
    public static final String NULLS = "nulls";

    public static final String NULLS_DEFAULT = "(NULL)";

    // Truncation length
    //
    public static final String TRUNCATION_LENGTH = "truncationLength";

    public static final String TRUNCATION_LENGTH_DEFAULT = "256";

    // Result set font
    //
    public static final String RESULT_SET_FONT = "resultSetFont";

    // Useful strings for setting the RESULT_SET_FONT preference.
    //
    public static final String RESULT_SET_FONT_SYSTEM = "(SYSTEM)";

    /**
     * Besides other values, resultSetFont can hold one of these two parenthesised markers; its
     * default is "(SYSTEM)".
     */
    public static final String RESULT_SET_FONT_EDITOR = "(EDITOR)";

    public static final String RESULT_SET_FONT_DEFAULT = RESULT_SET_FONT_SYSTEM;

    // Show results row numbers
    //
    public static final String SHOW_RESULTS_ROW_NUMBER = "showResultsRowNumber";

    public static final String SHOW_RESULTS_ROW_NUMBER_DEFAULT = "1";

    // Show results grids
    //
    public static final String SHOW_RESULTS_WITH_GRIDS = "showResultsWithGrids";

    public static final String SHOW_RESULTS_WITH_GRIDS_DEFAULT = "1";

    // Auto-release locks.
    //
    public static final String AUTO_RELEASE_LOCKS = "autoReleaseLocks";

    public static final String AUTO_RELEASE_LOCKS_DEFAULT = "0";

    // -----------------------------------------------------------------------
    // Method to retrieve parameters of a preference.
    //
    public String getName();

    /**
     * Callers get both the current value and the permanent value, so the two can differ for the
     * same name.
     */
    public String getValue();

    public String getPermanentValue();

    public boolean isLocked();

    // -----------------------------------------------------------------------
}
