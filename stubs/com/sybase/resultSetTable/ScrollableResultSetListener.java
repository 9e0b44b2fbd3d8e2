// Replacement for the maker's com.sybase.resultSetTable.ScrollableResultSetListener: told when reading rows fails
// (exception) and when rows were added to the cache or the end of the data was reached (stateChanged).
package com.sybase.resultSetTable;

import java.util.EventListener;

public interface ScrollableResultSetListener extends EventListener {
	void exception(ScrollableResultSetEvent event);

	void stateChanged(ScrollableResultSetEvent event);
}
