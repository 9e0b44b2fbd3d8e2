// Stand-in for the options page of SQL Anywhere's plug-in of Interactive SQL (in the maker's saip17.jar): the
// "SQL Anywhere" page of the Options dialog, which edits the plug-in's preferences (SAISQLPlugin.PREFERENCES:
// commit behaviour and how results are shown). Locked preferences are shown but cannot be changed.
package com.sybase.saisqlplugin;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sybase.customization.Customizable;

import sybase.isql.ISQLConnection;

class SAOptionsPage implements Customizable {
	private final SAISQLPlugin _plugin;
	private final ISQLConnection _connection;
	private JPanel _panel;
	/** The field of each preference (a check box or a text field), and the value it started with. */
	private final Map<String, JComponent> _fields = new LinkedHashMap<String, JComponent>();
	private final Map<String, String> _values = new LinkedHashMap<String, String>();

	SAOptionsPage(SAISQLPlugin plugin, ISQLConnection connection) {
		_plugin = plugin;
		_connection = connection;
	}

	@Override
	public String getTitle() {
		return _plugin.getPluginName();
	}

	@Override
	public Icon getCustomizationGroupIcon() {
		return new ImageIcon(_plugin.getPluginImage(16));
	}

	@Override
	public Component getComponent() {
		if (_panel == null) {
			_panel = new JPanel(new GridBagLayout());
			_panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			String[][] prefs = SAISQLPlugin.PREFERENCES;
			String[] names = new String[prefs.length];
			for (int i = 0; i < prefs.length; i++)
				names[i] = prefs[i][0];
			String[] values = _plugin.getPreferenceValues(_connection, names);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.anchor = GridBagConstraints.WEST;
			for (int i = 0; i < prefs.length; i++) {
				JComponent field;
				gbc.gridy = i;
				gbc.gridx = 0;
				if (prefs[i][1].equals("bool")) {
					field = new JCheckBox(prefs[i][3], isTrue(values[i]));
					gbc.gridwidth = 2;
					_panel.add(field, gbc);
					gbc.gridwidth = 1;
				} else {
					field = new JTextField(values[i], prefs[i][1].equals("int") ? 8 : 16);
					JLabel label = new JLabel(prefs[i][3]);
					label.setLabelFor(field);
					_panel.add(label, gbc);
					gbc.gridx = 1;
					_panel.add(field, gbc);
				}
				field.setEnabled(!_plugin.isPreferenceLocked(_connection, names[i]));
				_fields.put(names[i], field);
				_values.put(names[i], values[i]);
			}
			gbc.gridy = prefs.length;
			gbc.weightx = gbc.weighty = 1;
			_panel.add(new JPanel(), gbc);
		}
		return _panel;
	}

	/** The numbers must be whole numbers, 0 or more. */
	@Override
	public boolean validateChanges() {
		for (String[] p : SAISQLPlugin.PREFERENCES) {
			JComponent field = _fields.get(p[0]);
			if (!p[1].equals("int") || field == null)
				continue;
			String text = ((JTextField) field).getText().trim();
			if (!text.matches("\\d{1,9}")) {
				JOptionPane.showMessageDialog(_panel, "\"" + text + "\" is not a valid value for \""
						+ p[3].replace(":", "") + "\". Enter a whole number, 0 or more.", getTitle(), JOptionPane.ERROR_MESSAGE);
				field.requestFocusInWindow();
				return false;
			}
		}
		return true;
	}

	/** Keeps the values that changed (the plug-in saves them and tells Interactive SQL). */
	@Override
	public void acceptChanges() {
		for (String[] p : SAISQLPlugin.PREFERENCES) {
			JComponent field = _fields.get(p[0]);
			if (field == null || !field.isEnabled())
				continue;
			String value, old = _values.get(p[0]);
			if (p[1].equals("bool")) {
				value = ((JCheckBox) field).isSelected() ? "1" : "0";
				old = isTrue(old) ? "1" : "0";
			} else {
				value = ((JTextField) field).getText();
				value = p[1].equals("int") ? value.trim() : value;
			}
			if (!value.equals(old)) {
				_plugin.setPreferenceValue(_connection, true, p[0], value);
				_values.put(p[0], value);
			}
		}
	}

	@Override
	public void showHelp() {
		_plugin.showHelp(_panel == null ? null : SwingUtilities.getWindowAncestor(_panel), "HELP_SA_OPTIONS");
	}

	@Override
	public void destroy() {
		_fields.clear();
		_values.clear();
		_panel = null;
	}

	private static boolean isTrue(String value) {
		return value != null && (value.equals("1") || value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true")
				|| value.equalsIgnoreCase("yes"));
	}
}
