// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonDialogFactory (maker's logon library): the modal
// "Connect" dialog. With more than one source it lists them ("Database type") and shows the chosen one's
// page. OK hands the chosen source to the client; once the client has connected the source is told so
// (it remembers the connection) and the dialog closes, else it stays open (a failure the source's own
// connect met is shown). The dialog runs on the event thread whoever calls. Logon tools are not offered
// (every caller passes none); flags are handed to the sources' pages.
package com.sybase.asa.logon;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class LogonDialogFactory {
	public static Object create(Window owner, String title, Image icon, LogonSource[] sources, int initial,
			LogonTool[][] tools, LogonDialogClient client, int flags, Object extra) {
		if (sources == null || sources.length == 0)
			return null;
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> create(owner, title, icon, sources, initial, tools, client, flags, extra));
			} catch (InterruptedException | InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
			return null;
		}
		JDialog dialog = new JDialog(owner, title == null ? "Connect" : title, Dialog.ModalityType.APPLICATION_MODAL);
		if (icon != null)
			dialog.setIconImage(icon);
		CardLayout cards = new CardLayout();
		JPanel pages = new JPanel(cards);
		String[] names = new String[sources.length];
		for (int i = 0; i < sources.length; i++) {
			names[i] = sources[i].getDisplayName();
			pages.add(sources[i].getPanel(flags), Integer.toString(i));
		}
		JComboBox<String> type = new JComboBox<String>(names);
		int first = initial >= 0 && initial < sources.length ? initial : 0;
		type.setSelectedIndex(first);
		cards.show(pages, Integer.toString(first));
		type.addActionListener(e -> {
			cards.show(pages, Integer.toString(type.getSelectedIndex()));
			dialog.pack();
		});
		JPanel center = new JPanel(new BorderLayout(0, 8));
		center.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		if (sources.length > 1) {
			JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
			JLabel typeLabel = new JLabel("Database type:");
			typeLabel.setLabelFor(type);
			typePanel.add(typeLabel);
			typePanel.add(type);
			center.add(typePanel, BorderLayout.NORTH);
		}
		center.add(pages, BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			LogonSource source = sources[type.getSelectedIndex()];
			if (client.handleOK(dialog, source)) {
				source.notifyConnectOK();
				Preferences.makePermanent();
				dialog.dispose();
			} else if (source instanceof ASADatabaseSource && ((ASADatabaseSource) source)._lastError != null) {
				JOptionPane.showMessageDialog(dialog, ((ASADatabaseSource) source)._lastError, "Connection error", JOptionPane.ERROR_MESSAGE);
				((ASADatabaseSource) source)._lastError = null;
			}
		});
		cancel.addActionListener(e -> dialog.dispose());
		dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.add(center, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		return null;
	}
}
