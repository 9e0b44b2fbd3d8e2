// Replacement for the maker's com.sybase.util.SCCException: a source control operation failed.
package com.sybase.util;

public class SCCException extends Exception {
	private static final long serialVersionUID = 1L;

	public SCCException(String message) {
		super(message);
	}
}
