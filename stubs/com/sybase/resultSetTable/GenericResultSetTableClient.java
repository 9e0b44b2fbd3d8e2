// Replacement for the maker's com.sybase.resultSetTable.GenericResultSetTableClient: runs the statements of a
// ResultSetTable's edits over the JDBC connection (a PreparedStatement with the parameters the table gives) and,
// as its own default UI, tells the user of failures and surprises in message boxes over the parent frame.
package com.sybase.resultSetTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GenericResultSetTableClient implements ResultSetTableClient, ResultSetTableClient.UI {
	private final Connection _connection;
	private final JFrame _parent;
	private UI _ui = this;

	public GenericResultSetTableClient(Connection connection, JFrame parent) {
		_connection = connection;
		_parent = parent;
	}

	protected Connection getConnection() {
		return _connection;
	}

	public NextAction executeSQL(ResultSetTable rst, Operation operation, String sql, Object[] parms, int[] parmTypes) {
		int count;
		try (PreparedStatement ps = _connection.prepareStatement(sql)) {
			setParameters(ps, parms, parmTypes);
			count = ps.executeUpdate();
		} catch (SQLException ex) {
			return getUIOrThis().handleSQLException(operation, ex);
		}
		if (count == 0) {
			getUIOrThis().warnNoRowsAffected(operation);
			return NextAction.CANCEL;
		}
		if (count > 1) {
			return getUIOrThis().warnMultipleRowsAffected(operation, count);
		}
		return NextAction.COMPLETE;
	}

	public boolean executeRefetchSQL(ResultSetTable rst, Operation operation, String sql, Object[] parms,
			int[] parmTypes, RefetchCallback callback) {
		try (PreparedStatement ps = _connection.prepareStatement(sql)) {
			setParameters(ps, parms, parmTypes);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					callback.rowRefetched(rs);
					return true;
				}
			}
		} catch (SQLException ex) {
			getUIOrThis().handleSQLException(operation, ex);
			return false;
		}
		getUIOrThis().warnDataNotRefetched(operation);
		return false;
	}

	// The parameters: null as a NULL of the given type, anything else as the driver maps its Java type.
	static void setParameters(PreparedStatement ps, Object[] parms, int[] parmTypes) throws SQLException {
		if (parms == null) {
			return;
		}
		for (int i = 0; i < parms.length; i++) {
			int type = parmTypes != null && i < parmTypes.length ? parmTypes[i] : Types.VARCHAR;
			if (parms[i] == null) {
				ps.setNull(i + 1, type);
			} else if (parms[i] instanceof byte[]) {
				ps.setBytes(i + 1, (byte[]) parms[i]);
			} else if (parms[i] instanceof String) {
				ps.setString(i + 1, (String) parms[i]);
			} else {
				ps.setObject(i + 1, parms[i]);
			}
		}
	}

	// The client has no thread of its own: the work runs at once.
	public void executeCallback(ResultSetTable rst, Runnable runnable) {
		runnable.run();
	}

	public UI getUI() {
		return _ui;
	}

	public void setUI(UI ui) {
		_ui = ui;
	}

	private UI getUIOrThis() {
		return _ui != null ? _ui : this;
	}

	// A table of the result set can be edited when it is known.
	public boolean isTableEditable(String catalog, String schema, String table) {
		return table != null && !table.isEmpty();
	}

	// --- the default UI ---

	private static String describe(Operation operation) {
		switch (operation) {
			case INSERT:
				return "The row could not be inserted.";
			case UPDATE:
				return "The value could not be changed.";
			case DELETE:
			case MULTIPLE_DELETE:
			case SUBSEQUENT_MULTIPLE_DELETE:
				return "The row could not be deleted.";
			case REFETCH_LONG_VALUE:
				return "The whole value could not be read.";
			default:
				return "The row could not be read back from the database.";
		}
	}

	private String title() {
		String t = _parent != null ? _parent.getTitle() : null;
		return t == null || t.isEmpty() ? "Results" : t;
	}

	public NextAction handleSQLException(Operation operation, SQLException ex) {
		StringBuilder msg = new StringBuilder(describe(operation));
		for (SQLException e = ex; e != null; e = e.getNextException()) {
			msg.append("\n\n").append(e.getLocalizedMessage());
			if (e.getSQLState() != null) {
				msg.append("\nSQLCODE=").append(e.getErrorCode()).append(", ODBC 3 State=\"").append(e.getSQLState()).append('"');
			}
		}
		JOptionPane.showMessageDialog(_parent, msg.toString(), title(), JOptionPane.ERROR_MESSAGE);
		return NextAction.CANCEL;
	}

	public void warnDataNotRefetched(Operation operation) {
		String what = operation == Operation.REFETCH_AFTER_INSERT ? "inserted" : "changed";
		JOptionPane.showMessageDialog(_parent, "The row was " + what + ", but it could not be read back from the database."
				+ "\nThe values shown may differ from those stored.", title(), JOptionPane.WARNING_MESSAGE);
	}

	public NextAction warnMultipleRowsAffected(Operation operation, int updateCount) {
		JOptionPane.showMessageDialog(_parent, updateCount + " rows were affected, not just the one shown.", title(),
				JOptionPane.WARNING_MESSAGE);
		return NextAction.COMPLETE;
	}

	public void warnNoRowsAffected(Operation operation) {
		JOptionPane.showMessageDialog(_parent, "No rows were affected: the row may have been changed or deleted by"
				+ " someone else.", title(), JOptionPane.WARNING_MESSAGE);
	}
}
