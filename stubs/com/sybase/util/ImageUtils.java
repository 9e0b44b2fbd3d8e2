// Replacement for the maker's com.sybase.util.ImageUtils: loads an image that lies beside a class, and draws
// the standard error, warning and OK icons at a given size.
package com.sybase.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;

public class ImageUtils {
	private static final int ERROR = 0;
	private static final int WARNING = 1;
	private static final int OK = 2;

	// The image of that file name in the class's package, or null if there is none.
	public static Image loadImage(Class<?> cls, String fileName) {
		URL url = cls.getResource(fileName);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}

	// A red disc with a white cross, size pixels square.
	public static Icon getErrorIcon(int size) {
		return new StatusIcon(ERROR, size);
	}

	// A yellow triangle with an exclamation mark, size pixels square.
	public static Icon getWarningIcon(int size) {
		return new StatusIcon(WARNING, size);
	}

	// A green disc with a white tick, size pixels square.
	public static Icon getOKIcon(int size) {
		return new StatusIcon(OK, size);
	}

	private static class StatusIcon implements Icon {
		private final int _kind;
		private final int _size;

		StatusIcon(int kind, int size) {
			_kind = kind;
			_size = size;
		}

		public int getIconWidth() {
			return _size;
		}

		public int getIconHeight() {
			return _size;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.translate(x, y);
			float s = _size;
			g2.setStroke(new BasicStroke(Math.max(1.5f, s / 8), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			if (_kind == WARNING) {
				Polygon triangle = new Polygon(new int[] { _size / 2, _size - 1, 0 }, new int[] { 0, _size - 1, _size - 1 }, 3);
				g2.setColor(new Color(0xF2C200));
				g2.fillPolygon(triangle);
				g2.setColor(new Color(0x8A6D00));
				g2.drawPolygon(triangle);
				g2.setColor(Color.black);
				g2.drawLine(Math.round(s / 2), Math.round(s * 0.35f), Math.round(s / 2), Math.round(s * 0.65f));
				g2.drawLine(Math.round(s / 2), Math.round(s * 0.82f), Math.round(s / 2), Math.round(s * 0.82f));
			} else {
				g2.setColor(_kind == ERROR ? new Color(0xD22A2A) : new Color(0x2E9E3E));
				g2.fillOval(0, 0, _size - 1, _size - 1);
				g2.setColor(Color.white);
				if (_kind == ERROR) {
					g2.drawLine(Math.round(s * 0.32f), Math.round(s * 0.32f), Math.round(s * 0.68f), Math.round(s * 0.68f));
					g2.drawLine(Math.round(s * 0.68f), Math.round(s * 0.32f), Math.round(s * 0.32f), Math.round(s * 0.68f));
				} else {
					g2.drawPolyline(new int[] { Math.round(s * 0.27f), Math.round(s * 0.44f), Math.round(s * 0.74f) },
							new int[] { Math.round(s * 0.52f), Math.round(s * 0.7f), Math.round(s * 0.32f) }, 3);
				}
			}
			g2.dispose();
		}
	}
}
