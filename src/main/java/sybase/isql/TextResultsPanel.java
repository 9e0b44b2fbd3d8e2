/*
 * Shows query output as plain text by collecting result sets, update counts and asynchronous
 * messages into a StringBuffer and then moving that text into a read-only text area. The
 * synchronized ResultsProcessor callbacks only append to the buffer; endProcessingResults posts
 * run() to the Swing event thread, which replaces or appends the area's text, empties the buffer
 * and scrolls. reset() loads the append, blank-line and wrap preferences and is meant to precede a
 * batch. interrupt() raises a flag that printResultSet checks before each row, and a
 * pending-separator flag puts blank lines between consecutive outputs.
 */
package sybase.isql;

import com.sybase.util.Platform;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * Panel that displays statement results as plain text.
 */
class TextResultsPanel extends JPanel 
      implements ResultsProcessor, Runnable
{

    /**
     * Set to null by destroy, which is why selectAll and hasSelectedText test it first.
     */
    private JTextArea  _textArea;
    /**
     * Pending text written by the processing callbacks and drained by run().
     */
    private StringBuffer _buffer = null;
    /**
     * False means the next flush replaces the area's text; it turns true after the first flush and
     * reset clears it unless lines are being appended.
     */
    private boolean      _append = false;
    /**
     * Set by interrupt(), read before each row is printed and cleared by reset().
     */
    private boolean      _interrupt = false;
    /**
     * Raised after each output so the next one is preceded by _numBlankLines newlines; lowered
     * once those are written.
     */
    private boolean      _printBlankLines = false;
    private int          _numBlankLines;
    /**
     * Loaded from the textAppendLines preference; when set, earlier output stays in the area and
     * each flush scrolls to the end.
     */
    private boolean      _appendLines = false;
    private ISQLConnectionImpl  _connection = null;
    /**
     * Creates the panel for the given connection.
     */
    TextResultsPanel(ISQLConnectionImpl connection) {
	super(new GridLayout(0,1));
	// Copying a very large selection can run out of memory, so that error is reported through the
	// connection's output instead of escaping the copy action.
	_textArea = new JTextArea() {
	    @Override
	    public void copy() {
	        try {
	            super.copy();
	        } catch (OutOfMemoryError err) {
	            isql.getIO(_connection).writeln(ISQLResource.getISQLString(
	                    ErrorMessages.getName(), 
	                    "NOT_ENOUGH_MEMORY_TO_COPY_TEXT"),
	                       2);
	        }
	    }
	};
	
	_textArea.setEditable(false);
	_connection = connection;
	add(new JScrollPane(_textArea));
        this.setOpaque(true);
        setBackground(SystemColor.window);
	setAlignmentX(Component.LEFT_ALIGNMENT);
        _buffer = new StringBuffer();
    }

    /**
     * Preferences are read again on each call, so a changed option takes effect on the next batch.
     */
    void reset() {
        _appendLines = Preferences.getPluginBooleanPreference(null, 
	                                     "textAppendLines",
					     "0");
        // Outside append mode the old text is cleared and the next flush replaces it rather than
        // appending.
        if (!_appendLines) {
            _textArea.setText("");
            _append = false;
        }
        _interrupt = false;
        _printBlankLines = false;
        _numBlankLines = Preferences.getPluginIntPreference(null, 
	                                     "textEmptyLines",
					     "2");
	boolean wrap = Preferences.getPluginBooleanPreference(null, 
	                                     "textWrapLines",
					     "0");
	_textArea.setLineWrap(wrap);
	
    }

    /**
     * Forwards focus to the text area so keyboard selection and copying act on the results.
     */
    public boolean requestFocusInWindow() {
	return _textArea.requestFocusInWindow();
    }
    
    /**
     * Drops both the shown text and any text still waiting in the buffer.
     */
    void clear() {
        _textArea.setText(""); 
        _buffer.setLength(0);
    }

    void interrupt() {
	_interrupt = true;
    }

    //
    // Implementation of ResultsProcessor
    //
    public synchronized void startProcessingResults(ISQLConnection con) 
    {
        //Nothing to do to start processing results
    }

    public void endProcessingResults(ISQLConnection con) 
    {
        // run() touches Swing components, so it is queued on the event thread and all text
        // gathered for the batch appears in one step.
        SwingUtilities.invokeLater(this);
    }

    //
    // Implementation of Runnable
    //
    public synchronized void run()
    {
        try {
            if (_append) {
                _textArea.append(_buffer.toString());
            }
            else {
                _textArea.setText(_buffer.toString());
                _append = true;
            }
        } catch (OutOfMemoryError err) {
            isql.getIO(_connection).writeln(ISQLResource.getFormattedString(
                    ErrorMessages.getName(), 
                    "NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET",
                    com.sybase.util.Platform.isMacOS()
                    ? ISQLResource.getISQLString(GeneralResources
                                                 .getName(), 
                                                 "Preferences")
                    : ISQLResource.getISQLString(GeneralResources
                                                 .getName(), 
                                                 "Options")) + "\n", 
                       2);
        }
        // Emptying the buffer after the flush keeps the same text from being shown twice.
        _buffer.setLength(0);
        if (_appendLines) {
            // scroll to the bottom 
            _textArea.setCaretPosition(_textArea.getDocument().getLength());
        } else {
            _textArea.setCaretPosition(0);
            try {
                // modelToView may return null when the area has not been laid out yet, hence the
                // check before scrolling to the top.
                Rectangle r1  = _textArea.modelToView(0);
                if (r1 != null) {
                    _textArea.scrollRectToVisible(r1);
                }
            } catch (javax.swing.text.BadLocationException e) {}
        }
    }

    /** Prints the required number of blank lines if set to do so */
    private void printBlankLines() {
	// Writes the separator at most once per raised flag.
	if (_printBlankLines) {
	    for (int i=0; i<_numBlankLines; i++)
		_buffer.append("\n"); //NO18N
	    _printBlankLines = false;
	}
    }

    public synchronized boolean 
        processResultSet(ISQLConnection con,
	                 String statement,  
	                 ISQLResultSet resultSet) 
                         throws ResultsProcessorException
    {
	// The truncation preference bounds column widths; 0 means no truncation (see printResultSet).
	int truncationLength = Preferences.getPluginIntPreference((ISQLConnectionImpl) con, 
	                                         "truncationLength", 
					         "256");
	// Remembered so a failed print can cut the buffer back to its state before this result set and
	// put the message in place of the partial output.
	int initialLength = _buffer.length();
	try {
	    printBlankLines();
	    printResultSet(_buffer, con, statement, 
	                   resultSet, truncationLength);
	    _printBlankLines = true;
	} catch (InterruptedException e) {
	    String msg = ISQLResource.getISQLString(
	        GeneralResources.getName(), 
		"Interrupted by user");
	    _buffer.setLength(initialLength);
	    _buffer.append(msg);
	    throw new ResultsProcessorException(msg, e);
	} catch (OutOfMemoryError err) {
	    String msg = ISQLResource.getFormattedString(
	       ErrorMessages.getName(), 
	       "NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET",
	       com.sybase.util.Platform.isMacOS()
	       ? ISQLResource.getISQLString(GeneralResources.getName(), 
				            "Preferences")
	       : ISQLResource.getISQLString(GeneralResources.getName(), 
				            "Options"));
	    _buffer.setLength(initialLength);
	    _buffer.append(msg);
	    throw new ResultsProcessorException(msg, err);
	}

	return false;
    }

    public synchronized boolean 
       processAsyncMessages(ISQLConnection con, Vector<String> messages) 
    {
        // Each message becomes its own line, and the flag makes the next output start after the
        // blank-line separator.
        for (String msg : messages) {
            _buffer.append(msg);
            _buffer.append('\n');
        }
        _printBlankLines = true;
	return true;
    }

    public synchronized boolean 
        processUpdateCount(ISQLConnection con, 
                           String statement, 
                           int updateCount)
    {
	// The update-count message can be turned off entirely through this preference.
	if (!Preferences.getBoolean("ISQL_show_update_count_message")) {
	    return true;
	}
	// For database type 1, only statements that return an update
	// count are reported
	if ((con.getDatabaseType() != ISQLConnection.DB_ASE) ||
	    (ISQLConnectionImpl.statementReturnsUpdateCount(statement))) {
	    printBlankLines();
	    printUpdateCount(_buffer, statement, updateCount);
	    printBlankLines();
	}
        return true;
    }
    
    /**
     * Appends the given lines to the text area.
     */
    void addLines(Vector<String> lines) 
    {
        // Builds its own text and writes it straight to the area, bypassing _buffer, with the same
        // replace-then-append rule as run().
        StringBuffer buf = new StringBuffer();
        for (String line : lines) {
            buf.append(line);
            buf.append('\n');
        }
        if (_append) {
            _textArea.append(buf.toString());
        }
        else {
            _textArea.setText(buf.toString());
            _append = true;
        }
    }

    /**
     * Afterwards selectAll does nothing and hasSelectedText returns false.
     */
    void destroy() {
        _connection = null;
	_textArea = null;
    }

    void selectAll() {
	if (_textArea != null) {
	    _textArea.requestFocusInWindow();
	    _textArea.selectAll();
	}
    }

    boolean hasSelectedText() {
	boolean result = false;
	if ((_textArea != null) &&
	    (_textArea.getSelectionStart() != _textArea.getSelectionEnd())) {
	    result = true;
	}
	return result;
    }
    /**
     * Prints the required number of rows updated.
     * @param statement The statement that generated the update.
     * @param updateCount The number of rows updated.
     */
    private void printUpdateCount(StringBuffer buffer, 
	                          String statement, 
                                  int updateCount) 
    {
	// A count of zero or less prints nothing.
	if (updateCount > 0) {
	    String msg;
            // The message key depends on the guessed statement kind; 3 rows from an insert give
            // the key "{0} record(s) inserted", formatted with 3.
            switch (ISQLEngine.guessUpdateType(_connection, statement))
            {
                case ISQLEngine.INSERT:
                    msg = "{0} record(s) inserted"; //NO18N
                    break;
                case ISQLEngine.UPDATE:
                    msg = "{0} record(s) updated"; //NO18N
                    break;
                case ISQLEngine.DELETE:
                    msg = "{0} record(s) deleted"; //NO18N
                    break;
                default:
                    msg = "{0} record(s) affected"; //NO18N
                    break;
            }
	    buffer.append(ISQLResource.getFormattedString(
	                     GeneralResources.getName(), 
	                     msg,
	                     Integer.valueOf(updateCount)));
	    buffer.append('\n');
	}
    }

    /**
     * Prints the result set to the specified buffer.
     */
    private void printResultSet(StringBuffer buffer, 
                                ISQLConnection con,
	                        String statement, 
				ISQLResultSet originalResultSet,
	                        int truncateLength) 
        throws InterruptedException
    {
	boolean printRowCount;
	//Procedure calls don't get a row count
	if (ISQLConnectionImpl.statementIsProcedureCall(statement)) {
	    printRowCount = false;
	} else {
	    printRowCount = ISQLConnectionImpl.statementReturnsResultSet(statement);
	}

	// Default 500; a value of -1 lifts the limit, as the checks below show.
	int maxRows = Preferences.getPluginIntPreference((ISQLConnectionImpl) con, 
	                                    "maximumDisplayedRows", 
					    "500");
        UnbufferedISQLResultSet resultSet =
                 new UnbufferedISQLResultSet(originalResultSet.getScrollableResultSet().getJDBCResultSet(), con, statement);
        int columns = resultSet.getColumnCount();

	/* Figure out how wide to print out the columns.
	 * Default (0 pref) is to not do any truncation.
	 */
        int maxWidth = truncateLength;
	if (maxWidth == 0)
	    maxWidth = Integer.MAX_VALUE;

	int[] widths = new int[columns];
	// Each width is the data estimate, raised to at least the trimmed label length, then capped at
	// maxWidth; an estimate of 4 with label "quantity" gives 8, and an estimate of 1000 with
	// truncation 256 gives 256.
	for (int i = 0; i < columns; i++) {
	    widths[i] = estimateColumnDataTypeWidth(resultSet, i);
	    //Make sure col. width is larger than column label width.
	    widths[i] = Math.max(resultSet.getColumnLabel(i).trim().length(), 
	                         widths[i]);
	    //Make sure col. width is smaller than max column width
	    widths[i] = Math.min(maxWidth, widths[i]);
	}

	//Print the column names
	for (int i = 0; i < columns; i++) {
	    // Labels are padded to the column width using the column's alignment, and each column is
	    // followed by one space.
	    buffer.append(Console.padString(resultSet.getColumnLabel(i), 
		                            widths[i], 
					    resultSet.getColumnAlignment(i)));
	    buffer.append(' ');
	}
	buffer.append('\n');

	//Underline the column headings
	for (int i = 0; i < columns; i++) {
	    int width = widths[i];
	    // The underline of dashes is exactly as wide as its column.
	    for (int j = 0; j < width; j++)
		buffer.append('-');
	    buffer.append(' ');
	}
	buffer.append('\n');


	//Now print the column values
	int row = 0;
	// Rows are fetched one at a time through rowExists, and the interrupt flag is tested before
	// each one.
	while (true) {
	    if (_interrupt) {
		throw new InterruptedException();
	    }
	    try {
		if (!resultSet.rowExists(row)) {
		    break;
		}
	    } catch (java.sql.SQLException e) {
	        //These errors clear the buffer and stop without a message
		String sqlState = e.getSQLState();
		int vendorCode = e.getErrorCode();
		if ((sqlState != null) 
		    && sqlState.equals("HY001") 
		    && (vendorCode == -299)) {
		        // Clearing the buffer here discards all pending text, including earlier output of
		        // the batch, not just this result set; trimToSize also frees the buffer's
		        // capacity.
		        buffer.setLength(0);
			buffer.trimToSize();
		    break;
		}
		if ((sqlState != null) && 
		    (sqlState.equals("JZ006"))) {
		    String message = e.getMessage();
		    if ((message != null) && 
		        (message.indexOf("JZ0PA") != -1)) {
		        buffer.setLength(0);
			buffer.trimToSize();
			break;
		    }
		}
		// Any other fetch error is reported, and the rows printed so far stay in the buffer.
		isql.getIO(originalResultSet.getConnection()).writeln(e, ISQLResource.getISQLString(ErrorMessages.getName(),
		                        "ErrorReadingResultSet"),
			           2);
		break;
	    }
	    int rowsToDisplay = maxRows; 
	    // Reaching the limit ends output with a "(First {0} rows)" line; with a limit of 500, the
	    // check fires once 500 rows have been printed and reports 500.
	    if ((rowsToDisplay != -1) && (row == rowsToDisplay)) {
	        buffer.append(ISQLResource.getFormattedString(
		                                GeneralResources.getName(), 
		                                "(First {0} rows)",
						Integer.valueOf(row)));
	        buffer.append('\n');
		break;
	    }
	    try {
		for (int col = 0; col < columns; col++) {
		    buffer.append(Console.padString(resultSet.getStringValueAt(row, col), 
				                    widths[col], 
						    resultSet.getColumnAlignment(col)));
		    buffer.append(' ');
		}
		buffer.append('\n');
		row++;
	    } catch (java.sql.SQLException e) {
		// A failure while reading a value ends the listing without a message, and that row is not
		// counted.
		break;
	    }
	}

	// The count footer is left out when the limit line was printed; 42 rows under a limit of 500
	// give "(42 rows)".
	if (printRowCount &&  ((maxRows == -1) || (row != maxRows))) {
	    buffer.append(ISQLResource.getFormattedString(
	                                     GeneralResources.getName(), 
					     "({0} rows)",
					     Integer.valueOf(row)));
	    buffer.append('\n');
	}
    }

    /**
     * Estimates the display width of a column. Binary columns get room
     * for hex digits and a 0x prefix; the result is capped at 1024.
     */
    private static int estimateColumnDataTypeWidth(UnbufferedISQLResultSet rs, 
	                                           int c) 
    {
	int width = rs.getColumnWidth(c);
	// Binary columns with a bounded width are widened: width 16 becomes 34 for the three listed
	// database types (two hex characters per byte plus 0x) and 18 for the others.
	if (rs.isColumnBinary(c) && (width != Integer.MAX_VALUE)) {
	    ISQLConnection con =  rs.getConnection();
	    if (con != null) {
		final int dbtype = con.getDatabaseType();
		if (dbtype == ISQLConnection.DB_ASA 
		    || dbtype == ISQLConnection.DB_IQ 
		    || dbtype == ISQLConnection.DB_HANA) {
		    // These DBs represent the data as hex, 2 chars a byte.
		    width += width; 
		}
	    }
	    width += 2; // for beginning 0x
	}
	// An unbounded width, one over 1024 or one that turned negative through overflow while
	// doubling is capped at 1024.
	if (width < 0 || width > 1024)
	    width = 1024;
	return width;
    }

    /**
     * Reports the append-lines setting as loaded by the last reset().
     */
    boolean getAppendLines() {
	return _appendLines;
    }

}
