package sybase.isql;

/**
 * Receives the values the user entered when IO.promptForData asked for them
 * (INPUT ... PROMPT).
 */
interface IODataClient {

    /**
     * Called exactly once before promptForData returns.
     *
     * @param values
     *            the values entered, in the order and number of the labels
     *            asked for; null when the user cancelled
     */
    void dataEntered(Object[] values);
}
