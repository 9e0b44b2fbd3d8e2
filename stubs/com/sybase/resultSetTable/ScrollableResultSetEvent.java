// Replacement for the maker's com.sybase.resultSetTable.ScrollableResultSetEvent: what a ScrollableResultSet tells
// its listeners (the source is the ScrollableResultSet; an exception when reading rows failed).
package com.sybase.resultSetTable;

import java.util.EventObject;

public class ScrollableResultSetEvent extends EventObject {
	private final Exception _exception;

	public ScrollableResultSetEvent(Object source) {
		this(source, null);
	}

	public ScrollableResultSetEvent(Object source, Exception exception) {
		super(source);
		_exception = exception;
	}

	public Exception getException() {
		return _exception;
	}
}
