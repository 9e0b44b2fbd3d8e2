// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonDialogFactory (maker's logon library): the modal
// "Connect" dialog. It shows the page of the first source; OK takes the page's values and hands the source
// to the client, and the dialog closes once the client has connected, else it shows why the connection
// failed. Only the member the profiler calls; the dialog runs on the event thread whoever calls.
package com.sybase.asa.logon;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LogonDialogFactory {
	public static Object create(Window owner, String title, Image icon, LogonSource[] sources, int initial,
			LogonTool[][] tools, LogonDialogClient client, int flags, Object extra) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> create(owner, title, icon, sources, initial, tools, client, flags, extra));
			} catch (InterruptedException | InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
			return null;
		}
		ASADatabaseSource source = (ASADatabaseSource) sources[initial];
		JDialog dialog = new JDialog(owner, title == null ? "Connect" : title, Dialog.ModalityType.APPLICATION_MODAL);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			source.takeValues();
			if (client.handleOK(dialog, source))
				dialog.dispose();
			else if (source._lastError != null)
				JOptionPane.showMessageDialog(dialog, source._lastError, "Connection error", JOptionPane.ERROR_MESSAGE);
		});
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.add(source.getPanel(), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		return null;
	}
}
