// Replacement for the maker's com.sybase.customization.CustomizeDialog: the modal options dialog, one tab
// per page (title and icon). OK asks every page to validate its values (the first that refuses is selected
// and the dialog stays open), then to accept them, and closes; Cancel or closing the window drops the
// changes. Every page is destroyed when the dialog closes. Help shows the selected page's help.
package com.sybase.customization;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class CustomizeDialog extends JDialog {
	private final List<Customizable> _pages = new ArrayList<Customizable>();
	private final JTabbedPane _tabs = new JTabbedPane();
	private boolean _accepted;
	private boolean _closed;

	public CustomizeDialog(Frame owner, String title) {
		super(owner, title, true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close(false);
			}
		});
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JButton help = new JButton("Help");
		ok.addActionListener(e -> ok());
		cancel.addActionListener(e -> close(false));
		help.addActionListener(e -> {
			Customizable page = getSelectedCustomizable();
			if (page != null)
				page.showHelp();
		});
		getRootPane().registerKeyboardAction(e -> close(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(help.getActionListeners()[0], KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(help);
		_tabs.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		add(_tabs, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	public void addCustomizable(Customizable page) {
		if (page == null)
			return;
		_pages.add(page);
		Component component = page.getComponent();
		_tabs.addTab(page.getTitle(), page.getCustomizationGroupIcon(), component);
	}

	/** Selects the first page that is an instance of pageClass. */
	public void setSelectedCustomizable(Class<?> pageClass) {
		for (int i = 0; i < _pages.size(); i++) {
			if (pageClass != null && pageClass.isInstance(_pages.get(i))) {
				_tabs.setSelectedIndex(i);
				return;
			}
		}
	}

	/** Shows the dialog; true when it closed with OK (every page accepted its changes). */
	public boolean showDialog() {
		_accepted = false;
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return _accepted;
	}

	private Customizable getSelectedCustomizable() {
		int i = _tabs.getSelectedIndex();
		return i < 0 ? null : _pages.get(i);
	}

	private void ok() {
		for (int i = 0; i < _pages.size(); i++) {
			if (!_pages.get(i).validateChanges()) {
				_tabs.setSelectedIndex(i);
				return;
			}
		}
		for (Customizable page : _pages)
			page.acceptChanges();
		close(true);
	}

	private void close(boolean accepted) {
		if (_closed)
			return;
		_closed = true;
		_accepted = accepted;
		setVisible(false);
		for (Customizable page : _pages)
			page.destroy();
		dispose();
	}
}
