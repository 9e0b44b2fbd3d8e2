package sybase.isql;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.text.Position;

/**
 * Represents an item in the History. Holds the SQL that was submitted, the time the
 * SQL was submitted, etc.
 */
class HistoryItem implements Serializable {
  /**
   * The stored form covers sql, time, executionTime, the three lists and databaseID. Fields marked
   * transient are not written.
   */
  private static final long serialVersionUID = 1700L;

  enum MessageType {
    INFO,
    WARNING,
    ERROR,
    ASYNC
  }

  /**
   * Encapsulates a message from the database
   */
  static class Message implements Serializable {
    private static final long serialVersionUID = 1700L;

    static final int NO_ERROR = 0;

    /**
     * Message does not override equals, so two Message objects compare equal only when they are
     * the same instance.
     */
    final MessageType type;
    final String text;
    final int errorCode;

    Message(MessageType type, String text) {
      this(type, text, NO_ERROR);
    }

    Message(MessageType type, String text, int errorCode) {
      this.type = type;
      this.text = text;
      this.errorCode = errorCode;
    }
  }


  /**
   * The SQL that was submitted to the database
   */
  final String sql;

  /**
   * The time the SQL was submitted to the database (approximately, anyway).
   */
  final long time = System.currentTimeMillis();

  /**
   * The number of milliseconds it took to execute the SQL
   */
  long executionTime;


  /**
   * The row counts for the SQL
   */
  private Vector<Integer> _rowCounts;

  /**
   * The update counts for the SQL
   */
  private Vector<Integer> _updateCounts;

  /**
   * The messages for the SQL
   */
  private Vector<Message> _messages;

  /*
   * The ID of the connection the ISQLView for the connection had when
   * the SQL was submitted
   */
  final String databaseID;

  /*
   * The ID of the window the ISQLWindow had when
   * the SQL was submitted
   */
  final transient String windowID;

  /**
   * The position of the SQL for the item
   */
  private transient Position _sqlPosition;
  
  /**
   * Async messages are always inserted ahead of the other
   * messages. To keep track of where to insert them in the list,
   * we keep the count of how many async messages we've inserted,
   * and use it as the next index. So the first async message is
   * inserted at index 0, the second at index 1, etc.
   */
  private transient int _nextAsyncMessageIndex;

  /**
   * Creates the history item
   *
   * @param connection The connection that the SQL was submitted to.
   * @param sql The SQL that was submitted, formatted in the way
   *                 it was submitted.
   */
  HistoryItem(ISQLConnection connection, String sql) {
    // Passwords are filtered before storing, so sql, isEqual and toString only ever see the
    // filtered text.
    this.sql = History.filterPasswords(sql);
    this.databaseID = History.generateDatabaseID(connection);
    // windowID, _sqlPosition and _nextAsyncMessageIndex are transient. A deserialized item has
    // null for the first two and 0 for the index, even when the restored _messages already holds
    // async messages.
    this.windowID = History.generateWindowID(connection);
    _nextAsyncMessageIndex = 0;
  }

  /**
   * Adds the message to the history item, with no error code.
   *
   * @param type The type of the message.
   * @param message The message to add.
   */
  synchronized void addMessage(MessageType type, String message) {
    addMessage(type, message, Message.NO_ERROR);
  }

  /**
   * Adds the message to the history item.
   *
   * @param type The type of the message.
   * @param message The message to add.
   * @param errorCode The error code associated with the message. Use {@link Message#NO_ERROR}
   * if there is no error code associated with the message.
   */
  synchronized void addMessage(MessageType type, String message, int errorCode) {
    // The list is created on the first message, so null means no message has been added yet.
    if (_messages == null) {
      _messages = new Vector<Message>();
    }
    Message msg = new Message(type, message, errorCode);
    if (type == MessageType.ASYNC) {
      // Async messages stay in arrival order ahead of all others. With [E1, W1], the first async
      // message goes to index 0, giving [A1, E1, W1]. The second goes to index 1, giving [A1, A2,
      // E1, W1].
      _messages.insertElementAt(msg, _nextAsyncMessageIndex++);
    }
    else {
      _messages.add(msg);
    }
  }

  /**
   * Returns 'true' if the HistoryItem has any error messages
   */
  synchronized boolean hasErrors() {
    if (_messages == null) {
      return false;
    }
    for (Message msg : _messages) {
      if (msg.type == MessageType.ERROR) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns 'true' if the HistoryItem has any warnings
   */
  synchronized boolean hasWarnings() {
    if (_messages == null) {
      return false;
    }
    for (Message msg : _messages) {
      if (msg.type == MessageType.WARNING) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns an array of the messages for this item, or 'null' if there are no messages.
   */
  synchronized Message[] getMessages() {
    if (_messages == null) {
      return null;
    }

    // The array is a copy taken under the lock, so messages added later do not show up in it.
    Message[] messages = new Message[_messages.size()];
    _messages.copyInto(messages);
    return messages;
  }
  
  /**
   * Returns the number of messages in the message list
   */
  synchronized int getMessageCount() {
  	return _messages.size();
  }
  
  /**
   * Adds the row count for the SQL
   */
  synchronized void addRowCount(int rowCount) {
    if (_rowCounts == null) {
      _rowCounts = new Vector<Integer>();
    }
    _rowCounts.add(rowCount);
  }

  /**
   * Returns an array of the row counts
   */
  synchronized int[] getRowCounts() {
    if (_rowCounts == null) {
      return null;
    }
    // This returns null, not an empty array, when no count was added. Once the list exists it
    // holds at least one entry.
    int[] myRowCounts = new int[_rowCounts.size()];
    for (int i = 0; i < _rowCounts.size(); i++) {
      myRowCounts[i] = _rowCounts.get(i);
    }
    return myRowCounts;
  }

  /**
   * Adds the update count for the SQL
   */
  synchronized void addUpdateCount(int updateCount) {
    if (_updateCounts == null) {
      _updateCounts = new Vector<Integer>();
    }
    _updateCounts.add(updateCount);
  }

  /**
   * Returns an array of the update counts
   */
  synchronized int[] getUpdateCounts() {
    if (_updateCounts == null) {
      return null;
    }
    int[] myUpdateCounts = new int[_updateCounts.size()];
    for (int i = 0; i < _updateCounts.size(); i++) {
      myUpdateCounts[i] = _updateCounts.get(i);
    }
    return myUpdateCounts;
  }

  /**
   * Sets the position of the SQL for the item
   */
  synchronized void setSQLPosition(Position p) {
    _sqlPosition = p;
  }

  /**
   * Returns the position of the SQL for the item
   */
  synchronized Position getSQLPosition() {
    return _sqlPosition;
  }

  /**
   * Determines whether <code>hi</code> is equal to this item
   */
  synchronized boolean isEqual(HistoryItem hi) {
    if (hi == null) {
      return false;
    }

    if (hi == this) {
      return true;
    }

    // Fields are compared by value. Each null/null branch lets two items that both lack a list or
    // an ID match. Messages match only when they are the same instances, because Vector.equals
    // falls back to Message identity. _sqlPosition and the async index are not compared.
    return // Equal SQL
           hi.sql.equals(sql) &&
           // Equal time issued
           hi.time == time &&
           // Equal execution time
           hi.executionTime == executionTime &&
           // Equal database ID
           ((hi.databaseID != null && databaseID != null && hi.databaseID.equals(databaseID)) ||
              (databaseID == null && hi.databaseID == null)
           ) &&
           // Equal window ID
           ((hi.windowID != null && windowID != null && hi.windowID.equals(windowID)) ||
              (windowID == null && hi.windowID == null)
           ) &&
           // Equal update counts
           ((hi._updateCounts == null && _updateCounts == null) ||
              (hi._updateCounts != null && _updateCounts != null && hi._updateCounts.equals(_updateCounts))
           ) &&
           // Equal row counts
           ((hi._rowCounts == null && _rowCounts == null) ||
              (hi._rowCounts != null && _rowCounts != null && hi._rowCounts.equals(_rowCounts))
           ) &&
           // Equal messages
           ((hi._messages == null && _messages == null) ||
              (hi._messages != null && _messages != null && hi._messages.equals(_messages))
           );

  }

  /**
   * Prints the item, replacing whitespace characters with spaces and dropping
   * other control characters
   */
  @Override
  public synchronized String toString() {
    int count = sql.length();
    StringBuilder sb = new StringBuilder(count);
    for (int i = 0; i < count; i++) {
      char c = sql.charAt(i);
      // Whitespace must be tested first. Tab, newline and carriage return are also ISO control
      // characters, so testing control first would drop them instead of turning them into spaces.
      if (Character.isWhitespace(c)) {
        c = ' ';
      }
      else if (Character.isISOControl(c)) {
        // skip this character
        continue;
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
