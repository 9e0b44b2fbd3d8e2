// Replacement for the maker's com.sybase.resultSetTable.WaitForRowsDialog: a small modal "Fetching rows" dialog.
// The constructor reads the rows of the ScrollableResultSet (up to its maximum row count) on a background thread
// and returns when they are cached or the user pressed Cancel (which interrupts the reading).
package com.sybase.resultSetTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class WaitForRowsDialog extends javax.swing.JDialog {
	private volatile boolean _done;

	public WaitForRowsDialog(Frame owner, final ScrollableResultSet srs) {
		super(owner, "Fetching Rows", true);
		final JLabel label = new JLabel(text(srs));
		label.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> srs.interrupt());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(cancel);
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(cancel);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				srs.interrupt();
			}
		});
		pack();
		setSize(Math.max(getWidth(), 300), getHeight());
		setLocationRelativeTo(owner);

		final Timer timer = new Timer(250, null);
		final Runnable close = () -> {
			if (_done && isVisible()) {
				setVisible(false);
			}
		};
		timer.addActionListener(e -> {
			label.setText(text(srs));
			close.run();
		});
		srs.resetInterrupt();
		Thread reader = new Thread(() -> {
			try {
				srs.cacheRows(srs.getMaxRows() > 0 ? srs.getMaxRows() : Integer.MAX_VALUE);
			} finally {
				_done = true;
				SwingUtilities.invokeLater(close);
			}
		}, "WaitForRowsDialog");
		reader.setDaemon(true);
		reader.start();
		timer.start();
		if (!_done) {
			setVisible(true); // returns when close hides it
		}
		timer.stop();
		dispose();
	}

	private static String text(ScrollableResultSet srs) {
		return "Fetching rows... " + srs.getCachedRowCount() + " rows so far";
	}
}
