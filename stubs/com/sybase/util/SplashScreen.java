// Replacement for the maker's com.sybase.util.SplashScreen: the window shown while the program starts,
// with the splash image, the title, the copyright and a status line. A click closes it unless a
// subclass overrides mouseClicked.
package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SplashScreen extends JWindow implements MouseListener {
	private static SplashScreen _current = null;
	private final JLabel _status;

	// Null texts show nothing, null colours are the look and feel's.
	public SplashScreen(Image splash, String copyright, String extra, Image icon, String title, Color foreground, Color background) {
		if (foreground == null) {
			foreground = UIManager.getColor("Label.foreground");
		}
		if (foreground == null) {
			foreground = Color.black;
		}
		if (copyright == null) {
			copyright = "";
		}
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBackground(background);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(foreground),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		JLabel titleLabel = new JLabel(title, icon == null ? null : new ImageIcon(icon), SwingConstants.LEFT);
		titleLabel.setForeground(foreground);
		titleLabel.setFont(titleLabel.getFont().deriveFont(18f));
		panel.add(titleLabel, BorderLayout.NORTH);
		JLabel image = new JLabel(splash == null ? null : new ImageIcon(splash));
		image.setPreferredSize(new Dimension(400, 150));
		panel.add(image, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.setOpaque(false);
		JLabel copyrightLabel = new JLabel(extra == null || extra.isEmpty() ? copyright : copyright + " " + extra);
		copyrightLabel.setForeground(foreground);
		bottom.add(copyrightLabel, BorderLayout.NORTH);
		_status = new JLabel(" ");
		_status.setForeground(foreground);
		bottom.add(_status, BorderLayout.SOUTH);
		panel.add(bottom, BorderLayout.SOUTH);
		setContentPane(panel);
		addMouseListener(this);
		pack();
		setLocationRelativeTo(null);
		_current = this;
		setVisible(true);
	}

	// Shows what the program is doing; may be called from any thread.
	public void setStatusMessage(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_status.setText(message == null || message.isEmpty() ? " " : message);
			}
		});
	}

	// Closes the splash screen that is showing.
	public static void close() {
		final SplashScreen splash = _current;
		_current = null;
		if (splash != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					splash.dispose();
				}
			});
		}
	}

	public void mouseClicked(MouseEvent e) {
		close();
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
