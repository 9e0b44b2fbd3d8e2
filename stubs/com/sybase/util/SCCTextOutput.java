// Replacement for the maker's com.sybase.util.SCCTextOutput: where a source control provider sends its
// messages (with their type).
package com.sybase.util;

public interface SCCTextOutput {
	int write(int messageType, String message);
}
