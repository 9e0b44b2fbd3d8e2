package sybase.isql;

/**
 * Listens to changes in the history on WindowHistoryView's
 */
interface HistoryListener {
  /**
   * Called when an item has been added to the history
   *
   * @param source The WindowHistoryView sending the event.
   * @param item The item that has been added to the history.
   * @param index The index of the item in the history.
   */
  public abstract void historyItemAdded(WindowHistoryView source, HistoryItem item, int index);

  /**
   * Called when an item has been updated.
   *
   * @param source The WindowHistoryView sending the event.
   * @param item The item that has been updated.
   * @param index The index of the item in the history.
   */
  public abstract void historyItemUpdated(WindowHistoryView source, HistoryItem item, int index);

  /**
   * Called when an item has been removed from the history.
   *
   * @param source The WindowHistoryView sending the event.
   * @param item The item that has been removed from the history.
   * @param index The index of the item in the history.
   */
  public abstract void historyItemRemoved(WindowHistoryView source, HistoryItem item, int index);

  /**
   * Called when the entire history has changed.
   *
   * @param source The WindowHistoryView sending the event.
   */
  public abstract void historyChanged(WindowHistoryView source);
}
