package sybase.isql;

import javax.swing.JComponent;

/**
 * The messages and prompts between the Interactive SQL engine and its user
 * interface (console or windows).
 * <P>
 * Message types: 0 information, 1 warning, 2 error, 3 asynchronous message
 * from the database, 4 prompt.
 * </P>
 */
public interface IO {

    /** Writes a message of the given type. */
    void writeln(String text, int msgType);

    /** Writes a message of the given type caused by the exception. */
    void writeln(Exception ex, String text, int msgType);

    /**
     * Asks the user to choose one of the options.
     *
     * @param msgType
     *            2 error, 1 warning, anything else information
     * @param title
     *            the title (may be null)
     * @param message
     *            the message
     * @param options
     *            the option labels ('&amp;' marks a mnemonic)
     * @param defaultOption
     *            the index of the default option
     * @param escapeOption
     *            the index returned when the user cancels, -1 for none
     * @return the index of the chosen option
     */
    int promptForOption(int msgType, String title, String message, String[] options, int defaultOption,
            int escapeOption);

    /**
     * As promptForOption, with an extra component shown below the message and
     * a source of help topics (both may be null).
     */
    int promptForOptionWithAccessory(int msgType, String title, String message, String[] options,
            int defaultOption, int escapeOption, JComponent accessory, IO.IOClient client);

    /**
     * Asks the user for values. client.dataEntered is called exactly once
     * before this returns: with the values entered (same order and length as
     * labels), or with null when the user cancelled.
     *
     * @param data
     *            the initial values (may be null)
     */
    void promptForData(String title, String[] labels, Class[] classes, Object[] data, int flags,
            IODataClient client);

    /** Shows progress of a long operation (percent -1: unknown). */
    void showProgress(String message, int percent);

    /** Shows a status message, with an icon (may be null). */
    void setStatus(Object icon, String text);

    /** Shows a table of values. */
    void displayTable(String caption, String[] headers, String[][] rows);

    /**
     * Supplies the help topics of a prompt.
     */
    public interface IOClient {
        /** Pairs of help ID and display text. */
        String[] getHelpIDsForIO();
    }
}
