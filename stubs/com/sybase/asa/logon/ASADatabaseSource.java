// Stand-in for SQL Anywhere's com.sybase.asa.logon.ASADatabaseSource (maker's logon library): the SQL
// Anywhere page of the logon dialog (user ID, password, database file, with the files last connected to)
// and the connection it makes through JDBCDrivers (an H2 database in the file). Used by the profiler and
// as the logon source of a SQL Anywhere plug-in of Interactive SQL.
package com.sybase.asa.logon;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sybase.logon.AbstractConnectionInfo;

public class ASADatabaseSource implements LogonSource {
	private ASAConnectionInfo _ci = new ASAConnectionInfo();
	private JPanel _panel;
	private JTextField _user;
	private JPasswordField _password;
	private JComboBox<String> _file;
	/** Why the last connect failed, for the dialog to show. */
	String _lastError;

	public ASADatabaseSource(int flags) {
	}

	@Override
	public String getDisplayName() {
		return "SQL Anywhere";
	}

	@Override
	public String toString() {
		return getDisplayName();
	}

	@Override
	public void setInitialConnectionInfo(AbstractConnectionInfo ci) {
		_ci = ci instanceof ASAConnectionInfo ? new ASAConnectionInfo((ASAConnectionInfo) ci)
				: new ASAConnectionInfo(ci == null ? null : ci.getConnectionString());
		showValues();
	}

	@Override
	public AbstractConnectionInfo getConnectionInfo() {
		takeValues();
		return _ci;
	}

	@Override
	public Connection connect(List<LogonSource> errorSources, Window parent, ClassLoader loader) {
		takeValues();
		try {
			_lastError = null;
			return JDBCDrivers.connect(_ci);
		} catch (SQLException e) {
			if (errorSources != null) {
				_lastError = e.getLocalizedMessage();
				errorSources.add(this);
			} else {
				showError(parent, e);
			}
			return null;
		}
	}

	/** Remembers the database file among those last connected to. */
	@Override
	public void notifyConnectOK() {
		takeValues();
		if (_ci.databaseFile != null)
			Preferences.addRecentDatabaseFile(new File(_ci.databaseFile).getAbsolutePath());
	}

	@Override
	public void reportConnectionFailure(Exception e, AbstractConnectionInfo ci) {
		showError(_panel == null ? null : SwingUtilities.getWindowAncestor(_panel), e);
	}

	@Override
	public JPanel getPanel(int flags) {
		if (_panel == null) {
			_user = new JTextField(24);
			_password = new JPasswordField(24);
			_file = new JComboBox<String>(Preferences.getRecentDatabaseFiles().toArray(new String[0]));
			_file.setEditable(true);
			JButton browse = new JButton("Browse...");
			browse.addActionListener(e -> browse());
			_panel = new JPanel(new GridBagLayout());
			String[] labels = { "User ID:", "Password:", "Database file:" };
			Component[] fields = { _user, _password, _file };
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(4, 4, 4, 4);
			gbc.anchor = GridBagConstraints.WEST;
			for (int i = 0; i < labels.length; i++) {
				gbc.gridy = i;
				gbc.gridx = 0;
				gbc.fill = GridBagConstraints.NONE;
				gbc.weightx = 0;
				JLabel label = new JLabel(labels[i]);
				label.setLabelFor(fields[i]);
				_panel.add(label, gbc);
				gbc.gridx = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1;
				_panel.add(fields[i], gbc);
			}
			gbc.gridx = 2;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0;
			_panel.add(browse, gbc);
		}
		showValues();
		return _panel;
	}

	private void showValues() {
		if (_panel == null)
			return;
		_user.setText(_ci.getUserName());
		_password.setText(_ci.getPassword());
		_file.setSelectedItem(_ci.databaseFile == null ? "" : _ci.databaseFile);
	}

	/** Takes the page's values into the connection information. */
	void takeValues() {
		if (_panel == null)
			return;
		_ci.setUserName(_user.getText().isEmpty() ? null : _user.getText());
		_ci.setPassword(new String(_password.getPassword()));
		Object file = _file.isEditable() ? _file.getEditor().getItem() : _file.getSelectedItem();
		_ci.databaseFile = file == null || file.toString().trim().isEmpty() ? null : file.toString().trim();
	}

	private void browse() {
		JFileChooser chooser = new JFileChooser();
		takeValues();
		if (_ci.databaseFile != null)
			chooser.setSelectedFile(new File(_ci.databaseFile).getAbsoluteFile());
		if (chooser.showOpenDialog(_panel) == JFileChooser.APPROVE_OPTION)
			_file.setSelectedItem(chooser.getSelectedFile().getPath());
	}

	private static void showError(Component parent, Exception e) {
		JOptionPane.showMessageDialog(parent, "Could not connect to the database.\n" + e.getLocalizedMessage(),
				"Connection error", JOptionPane.ERROR_MESSAGE);
	}
}
