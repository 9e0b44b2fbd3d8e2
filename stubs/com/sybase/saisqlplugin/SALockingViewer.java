// Stand-in for the locking viewer of SQL Anywhere's plug-in of Interactive SQL (in the maker's saip17.jar), which
// Tools > Locking Viewer (LockingFrame) shows: the locks H2 reports (INFORMATION_SCHEMA.LOCKS), a row each with
// the table, the session that holds the lock and the lock type; refresh() reads them again.
package com.sybase.saisqlplugin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import sybase.isql.ISQLLockingViewer;

class SALockingViewer implements ISQLLockingViewer {
	private final Connection _connection;
	private final DefaultTableModel _model = new DefaultTableModel(new String[] { "Table", "Session", "Lock type" }, 0);
	private final JScrollPane _pane;

	SALockingViewer(Connection connection) throws SQLException {
		_connection = connection;
		JTable table = new JTable(_model);
		table.setDefaultEditor(Object.class, null);
		_pane = new JScrollPane(table);
		refresh();
	}

	@Override
	public JComponent getComponent() {
		return _pane;
	}

	@Override
	public void refresh() throws SQLException {
		_model.setRowCount(0);
		try (Statement statement = _connection.createStatement(); ResultSet rs = statement.executeQuery(
				"SELECT TABLE_SCHEMA || '.' || TABLE_NAME, SESSION_ID, LOCK_TYPE FROM INFORMATION_SCHEMA.LOCKS ORDER BY 1, 2")) {
			while (rs.next()) {
				_model.addRow(new Object[] { rs.getString(1), rs.getInt(2), rs.getString(3) });
			}
		}
	}
}
