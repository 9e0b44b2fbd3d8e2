package sybase.mlprofiler;

/**
 * Receives selection changes and navigation keys from the table or the chart.
 */
interface SelectionManager
{
    /**
     * Control synchronization flags (see Sync).
     */
    int TABLE = 1;
    /**
     * Distinct bits, so both can be combined in one int.
     */
    int CHART = 2;

    /**
     * Called when selected sample changes.
     *
     * \param changeSource Control that initiated change (TABLE or CHART)
     */
    void selectionChanged(int changeSource, Sync sync);

    /**
     * Callbacks for navigation keys.
     */
    void moveFirst();
    void movePrevious();
    void moveNext();
    void moveLast();
}
