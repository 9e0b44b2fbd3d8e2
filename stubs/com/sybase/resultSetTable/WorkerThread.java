// Replacement for the maker's com.sybase.resultSetTable.WorkerThread: the background row fetcher a ResultSetTable is
// given; fetchRows(n) asks it to read n more rows (ScrollableResultSet.next(), then ResultSetTable.readRowData(),
// and notifyEndOfResultSet() / notifyFetcherIdle() when it stops).
package com.sybase.resultSetTable;

public interface WorkerThread {
	void fetchRows(int rows);
}
