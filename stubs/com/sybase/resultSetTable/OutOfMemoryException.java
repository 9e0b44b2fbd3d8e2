// Replacement for the maker's com.sybase.resultSetTable.OutOfMemoryException: raised when caching the rows of a
// result set runs out of memory (an Error, as its callers test it with ((Object) ex) instanceof).
package com.sybase.resultSetTable;

public class OutOfMemoryException extends OutOfMemoryError {
	public OutOfMemoryException() {
		super();
	}

	public OutOfMemoryException(String message) {
		super(message);
	}
}
