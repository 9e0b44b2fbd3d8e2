// Replacement for the maker's com.sybase.util.UIUtils: look and feel, language, screen work area, colour
// tints, table column sizing and focus keys for the product's windows.
package com.sybase.util;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class UIUtils {
	// The keys that setTabMovesFocus makes move the focus out of a component.
	public enum FocusKey {
		TAB
	}

	public static void installLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// the default look and feel stays
		}
	}

	// The language the user chose: the environment variable envName (such as SALANG), else on Windows
	// the registry key (not read here: no registry access), else the language of the default locale.
	public static String getLanguageCode(String envName, String registryKey) {
		String code = System.getenv(envName);
		if (code == null || code.trim().isEmpty()) {
			code = Locale.getDefault().getLanguage();
		}
		return code.trim().toLowerCase();
	}

	// Makes the language code ("de", "zh_CN") the default locale of the program.
	public static void setLocale(String languageCode) {
		if (languageCode == null || languageCode.isEmpty()) {
			return;
		}
		Locale locale = Locale.forLanguageTag(languageCode.replace('_', '-'));
		Locale.setDefault(locale);
		JComponent.setDefaultLocale(locale);
	}

	// The usable part of the screen (without task bars).
	public static Rectangle getWorkArea() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	// The usable part of the screen that holds the point (x, y); the main screen's if none does.
	public static Rectangle getWorkArea(int x, int y) {
		for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			GraphicsConfiguration config = device.getDefaultConfiguration();
			Rectangle bounds = config.getBounds();
			if (bounds.contains(x, y)) {
				Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(config);
				return new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
						bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
			}
		}
		return getWorkArea();
	}

	// True when the Windows look and feel is active with the XP visual styles.
	public static boolean isXPLookAndFeelActive() {
		return "Windows".equals(UIManager.getLookAndFeel().getID())
				&& Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive"));
	}

	// The colour base moved the fraction amount (0 to 1) of the way towards the colour toward.
	public static Color tint(Color base, Color toward, float amount) {
		return new Color(mix(base.getRed(), toward.getRed(), amount), mix(base.getGreen(), toward.getGreen(), amount),
				mix(base.getBlue(), toward.getBlue(), amount), mix(base.getAlpha(), toward.getAlpha(), amount));
	}

	private static int mix(int from, int to, float amount) {
		return Math.max(0, Math.min(255, Math.round(from + (to - from) * amount)));
	}

	// Makes the key (Tab, with Shift backwards; Ctrl+Tab too) move the focus out of the component instead of
	// being handled by it, as a table does with Tab.
	public static void setTabMovesFocus(JComponent component, FocusKey key) {
		Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>();
		Set<AWTKeyStroke> backward = new HashSet<AWTKeyStroke>();
		if (key == FocusKey.TAB) {
			forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0));
			forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK));
			backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
			backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
		}
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
		component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
	}

	// Moves and, if need be, shrinks the window so that it lies wholly inside the work area.
	public static void ensureWindowIsVisible(Window window) {
		Rectangle area = getWorkArea();
		Rectangle bounds = window.getBounds();
		bounds.width = Math.min(bounds.width, area.width);
		bounds.height = Math.min(bounds.height, area.height);
		bounds.x = Math.max(area.x, Math.min(bounds.x, area.x + area.width - bounds.width));
		bounds.y = Math.max(area.y, Math.min(bounds.y, area.y + area.height - bounds.height));
		window.setBounds(bounds);
	}

	// Gives each column the width of its widest header or cell (of the first maxRows rows) plus padding,
	// but no column more than maxWidth.
	public static void sizeTableColumnsToFit(JTable table, int maxRows, int maxWidth, int padding) {
		int rows = Math.min(maxRows, table.getRowCount());
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellRenderer header = column.getHeaderRenderer();
			if (header == null) {
				header = table.getTableHeader().getDefaultRenderer();
			}
			Component c = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
			int width = c.getPreferredSize().width;
			for (int row = 0; row < rows; row++) {
				c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			width = Math.min(width + padding, maxWidth);
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}

	// Shows a text whose "&" marks the mnemonic: superSetText gets the text without the marker, and the marked
	// character becomes the button's mnemonic, or the label's displayed mnemonic.
	static void setTextWithMnemonic(JComponent component, String text, Consumer<String> superSetText) {
		int index = mnemonicIndex(text);
		superSetText.accept(stripMnemonic(text));
		if (index < 0) {
			return;
		}
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) component;
			button.setMnemonic(button.getText().charAt(index));
			button.setDisplayedMnemonicIndex(index);
		} else {
			JLabel label = (JLabel) component;
			label.setDisplayedMnemonic(label.getText().charAt(index));
			label.setDisplayedMnemonicIndex(index);
		}
	}

	// Index, in the text shown, of the character a "&" marks as mnemonic; -1 if none ("&&" is a plain "&").
	static int mnemonicIndex(String text) {
		if (text == null) {
			return -1;
		}
		int shown = 0;
		for (int i = 0; i < text.length() - 1; i++, shown++) {
			if (text.charAt(i) == '&') {
				if (text.charAt(i + 1) != '&') {
					return shown;
				}
				i++;
			}
		}
		return -1;
	}

	// The text without its "&" mnemonic marker.
	static String stripMnemonic(String text) {
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '&' || i + 1 >= text.length()) {
				sb.append(c);
			} else {
				sb.append(text.charAt(++i));
			}
		}
		return sb.toString();
	}
}
