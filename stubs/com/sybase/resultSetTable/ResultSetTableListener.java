// Replacement for the maker's com.sybase.resultSetTable.ResultSetTableListener: a ResultSetTable asks its listeners
// before it selects all rows, copies a column or sorts (a listener returning true has done it or will do it
// itself), and tells them of fetch errors (exception), of the fetch state (notify, ids in ResultSetTableEvent)
// and of selection changes.
package com.sybase.resultSetTable;

import java.util.EventListener;

import javax.swing.event.ListSelectionEvent;

public interface ResultSetTableListener extends EventListener {
	boolean exception(ResultSetTableEvent event);

	void notify(ResultSetTableEvent event);

	boolean selectAll(ResultSetTableEvent event);

	boolean copyColumn(ResultSetTableEvent event);

	boolean sortColumn(ResultSetTableEvent event);

	void selectionChanged(ListSelectionEvent event);
}
