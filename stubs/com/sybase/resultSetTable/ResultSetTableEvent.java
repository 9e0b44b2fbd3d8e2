// Replacement for the maker's com.sybase.resultSetTable.ResultSetTableEvent: what a ResultSetTable tells its
// listeners. The source is the table. Notification ids: 7 end of the result set, 8 fetching rows started,
// 9 the row fetcher went idle, 10 fetching interrupted by the user.
package com.sybase.resultSetTable;

import java.util.EventObject;

public class ResultSetTableEvent extends EventObject {
	public static final int END_OF_RESULT_SET = 7;
	public static final int FETCHING_ROWS = 8;
	public static final int FETCHER_IDLE = 9;
	public static final int INTERRUPTED = 10;

	private final Exception _exception;
	private final int _notificationId;

	public ResultSetTableEvent(Object source) {
		this(source, null, 0);
	}

	public ResultSetTableEvent(Object source, Exception exception) {
		this(source, exception, 0);
	}

	public ResultSetTableEvent(Object source, int notificationId) {
		this(source, null, notificationId);
	}

	private ResultSetTableEvent(Object source, Exception exception, int notificationId) {
		super(source);
		_exception = exception;
		_notificationId = notificationId;
	}

	public Exception getException() {
		return _exception;
	}

	public int getNotificationId() {
		return _notificationId;
	}
}
