// Replacement for the maker's com.sybase.util.SybTitledPanel: a side panel that shows a component under a
// title bar with a close button; the button asks the close listeners to close the panel.
package com.sybase.util;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SybTitledPanel extends JPanel {
	private final List<SybTitledPanelCloseListener> _listeners = new ArrayList<SybTitledPanelCloseListener>();

	public SybTitledPanel(Component content, String title) {
		super(new BorderLayout());
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		JButton close = new JButton(new CloseIcon());
		close.setToolTipText(UIManager.getString("InternalFrame.closeButtonToolTip"));
		close.setMargin(new Insets(0, 0, 0, 0));
		close.setBorderPainted(false);
		close.setContentAreaFilled(false);
		close.setFocusable(false);
		close.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireCloseRequested();
			}
		});
		JPanel titleBar = new JPanel(new BorderLayout(4, 0));
		titleBar.setBackground(UIUtils.tint(SystemColor.control, SystemColor.controlDkShadow, 0.15f));
		titleBar.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 3));
		titleBar.add(titleLabel, BorderLayout.CENTER);
		titleBar.add(close, BorderLayout.LINE_END);
		add(titleBar, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
	}

	public void addCloseListener(SybTitledPanelCloseListener listener) {
		_listeners.add(listener);
	}

	public void removeCloseListener(SybTitledPanelCloseListener listener) {
		_listeners.remove(listener);
	}

	private void fireCloseRequested() {
		SybTitledPanelCloseEvent event = new SybTitledPanelCloseEvent(this);
		for (SybTitledPanelCloseListener listener : new ArrayList<SybTitledPanelCloseListener>(_listeners)) {
			listener.closeRequested(event);
		}
	}

	// A small cross in the colour of the button's text.
	private static class CloseIcon implements Icon {
		public int getIconWidth() {
			return 12;
		}

		public int getIconHeight() {
			return 12;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(c.getForeground());
			g2.setStroke(new BasicStroke(1.5f));
			g2.drawLine(x + 3, y + 3, x + 9, y + 9);
			g2.drawLine(x + 9, y + 3, x + 3, y + 9);
			g2.dispose();
		}
	}
}
