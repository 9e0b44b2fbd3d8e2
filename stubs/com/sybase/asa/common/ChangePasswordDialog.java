// Replacement for the maker's com.sybase.asa.common.ChangePasswordDialog: the modal dialog that asks for
// a new password when the database says the user's password has expired: the current password, the new
// one and the new one again. OK is taken only when the two new ones match and are not empty.
package com.sybase.asa.common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ChangePasswordDialog extends JDialog {
	private final JPasswordField _old = new JPasswordField(20);
	private final JPasswordField _new = new JPasswordField(20);
	private final JPasswordField _confirm = new JPasswordField(20);
	private boolean _ok;

	/** text: what the dialog says above the fields; userName: whose password it is (shown, not editable). */
	public ChangePasswordDialog(Dialog owner, String title, int flags, String text, String userName) {
		super(owner, title, true);
		JPanel fields = new JPanel(new GridBagLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		fields.add(new JLabel(text), gbc);
		gbc.gridwidth = 1;
		JTextField user = new JTextField(userName, 20);
		user.setEditable(false);
		String[] labels = { "User ID:", "Current password:", "New password:", "Confirm new password:" };
		JComponent[] inputs = { user, _old, _new, _confirm };
		for (int i = 0; i < labels.length; i++) {
			gbc.gridy = i + 1;
			gbc.gridx = 0;
			JLabel label = new JLabel(labels[i]);
			label.setLabelFor(inputs[i]);
			fields.add(label, gbc);
			gbc.gridx = 1;
			fields.add(inputs[i], gbc);
		}
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> accept());
		cancel.addActionListener(e -> dispose());
		getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the dialog; true when the user gave a new password and pressed OK. */
	public boolean open() {
		_ok = false;
		setVisible(true);
		return _ok;
	}

	public char[] getOldPassword() {
		return _old.getPassword();
	}

	public String getNewPassword() {
		return new String(_new.getPassword());
	}

	private void accept() {
		char[] a = _new.getPassword(), b = _confirm.getPassword();
		String problem = a.length == 0 ? "Enter the new password." : !Arrays.equals(a, b) ? "The new passwords do not match." : null;
		Arrays.fill(a, (char) 0);
		Arrays.fill(b, (char) 0);
		if (problem != null) {
			JOptionPane.showMessageDialog(this, problem, getTitle(), JOptionPane.ERROR_MESSAGE);
			_new.requestFocusInWindow();
			return;
		}
		_ok = true;
		dispose();
	}
}
