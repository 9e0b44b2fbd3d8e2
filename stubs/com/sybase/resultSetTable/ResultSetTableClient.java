// Replacement for the maker's com.sybase.resultSetTable.ResultSetTableClient: runs the SQL a ResultSetTable makes
// from the user's edits. The table writes the statement (INSERT, UPDATE or DELETE with ? parameters, or the SELECT
// that reads a row back) and hands it over with the parameter values and their java.sql.Types; the client runs it
// and reports through its UI.
package com.sybase.resultSetTable;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetTableClient {
	enum Operation {
		INSERT, UPDATE, DELETE,
		MULTIPLE_DELETE,            // the first row of a delete of several rows
		SUBSEQUENT_MULTIPLE_DELETE, // the other rows of it
		REFETCH_AFTER_INSERT, REFETCH_AFTER_UPDATE,
		REFETCH_LONG_VALUE          // reads the whole value of a cell that was cached truncated
	}

	enum NextAction {
		COMPLETE, // the change is done: the table keeps it
		CANCEL    // the change failed or was refused: the table undoes it (a multiple delete stops)
	}

	// Told of problems; a client that runs statements reports to it.
	interface UI {
		NextAction handleSQLException(Operation operation, SQLException ex);

		void warnDataNotRefetched(Operation operation);

		NextAction warnMultipleRowsAffected(Operation operation, int updateCount);

		void warnNoRowsAffected(Operation operation);
	}

	// Gets the row that a refetch SELECT found; the result set stands on that row.
	interface RefetchCallback {
		void rowRefetched(ResultSet rs) throws SQLException;
	}

	// Runs an INSERT, UPDATE or DELETE; COMPLETE when it changed the row.
	NextAction executeSQL(ResultSetTable rst, Operation operation, String sql, Object[] parms, int[] parmTypes);

	// Runs a SELECT; true when it found a row and gave it to the callback.
	boolean executeRefetchSQL(ResultSetTable rst, Operation operation, String sql, Object[] parms, int[] parmTypes,
			RefetchCallback callback);

	// Runs database work of the table where the client runs its statements.
	void executeCallback(ResultSetTable rst, Runnable runnable);

	UI getUI();

	void setUI(UI ui);

	boolean isTableEditable(String catalog, String schema, String table);
}
