// Stand-in for SQL Anywhere's com.sybase.asa.logon.ASADatabaseSource (maker's logon library): the SQL
// Anywhere page of the logon dialog (user ID, password, database file) and the connection it makes through
// JDBCDrivers. Only the members the profiler calls, and the page LogonDialogFactory shows.
package com.sybase.asa.logon;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ASADatabaseSource implements LogonSource {
	private ASAConnectionInfo _ci = new ASAConnectionInfo();
	private final JTextField _user = new JTextField(24);
	private final JPasswordField _password = new JPasswordField(24);
	private final JTextField _file = new JTextField(24);
	/** Why the last connect failed, for the dialog to show. */
	String _lastError;

	public ASADatabaseSource(int flags) {
	}

	public void setInitialConnectionInfo(ASAConnectionInfo ci) {
		_ci = new ASAConnectionInfo(ci);
	}

	public ASAConnectionInfo getConnectionInfo() {
		return _ci;
	}

	public Connection connect(List<LogonSource> errorSources, Window parent, ClassLoader loader) {
		try {
			_lastError = null;
			return JDBCDrivers.connect(_ci);
		} catch (SQLException e) {
			_lastError = e.getLocalizedMessage();
			if (errorSources != null)
				errorSources.add(this);
			return null;
		}
	}

	JPanel getPanel() {
		_user.setText(_ci.getUserName());
		_password.setText(_ci.getPassword());
		_file.setText(_ci.databaseFile);
		JPanel panel = new JPanel(new GridBagLayout());
		String[] labels = { "User ID:", "Password:", "Database file:" };
		JTextField[] fields = { _user, _password, _file };
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < labels.length; i++) {
			gbc.gridy = i;
			gbc.gridx = 0;
			JLabel label = new JLabel(labels[i]);
			label.setLabelFor(fields[i]);
			panel.add(label, gbc);
			gbc.gridx = 1;
			panel.add(fields[i], gbc);
		}
		return panel;
	}

	/** Takes the page's values into the connection information. */
	void takeValues() {
		_ci.setUserName(_user.getText());
		_ci.setPassword(new String(_password.getPassword()));
		_ci.databaseFile = _file.getText().isEmpty() ? null : _file.getText();
	}
}
