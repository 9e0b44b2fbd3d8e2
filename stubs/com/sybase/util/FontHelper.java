// Replacement for the maker's com.sybase.util.FontHelper: keeps the text of a component legible whatever its
// characters (such as CJK names): while the component's own font cannot show the text, the component gets
// the logical "Dialog" font (which falls back to the system's fonts), or else an installed font that can.
package com.sybase.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class FontHelper {
	private static String[] _families = null;

	private final JComponent _component;
	private final Font _baseFont;

	// Watches the component's text from now on (a text component's document, a combo box's items and edit
	// field, else its "text" property).
	public FontHelper(JComponent component) {
		_component = component;
		_baseFont = component.getFont();
		if (component instanceof JTextComponent) {
			watch((JTextComponent) component);
		} else if (component instanceof JComboBox) {
			JComboBox<?> combo = (JComboBox<?>) component;
			final ListDataListener itemsListener = new ListDataListener() {
				public void intervalAdded(ListDataEvent e) {
					updateLater();
				}

				public void intervalRemoved(ListDataEvent e) {
					updateLater();
				}

				public void contentsChanged(ListDataEvent e) {
					updateLater();
				}
			};
			combo.getModel().addListDataListener(itemsListener);
			combo.addPropertyChangeListener("model", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					if (e.getOldValue() != null) {
						((ListModel<?>) e.getOldValue()).removeListDataListener(itemsListener);
					}
					((ListModel<?>) e.getNewValue()).addListDataListener(itemsListener);
					updateLater();
				}
			});
			Component editor = combo.getEditor().getEditorComponent();
			if (editor instanceof JTextComponent) {
				watch((JTextComponent) editor);
			}
		} else {
			component.addPropertyChangeListener("text", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					updateLater();
				}
			});
		}
		update();
	}

	private void watch(JTextComponent text) {
		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				updateLater();
			}

			public void removeUpdate(DocumentEvent e) {
				updateLater();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	// A table cell renderer that shows each value in a font that can show it.
	public static TableCellRenderer getTableCellRenderer() {
		return new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				setFont(fontFor(table.getFont(), value == null ? "" : value.toString()));
				return this;
			}
		};
	}

	// Changes the font outside the event that changed the text (a text component is still updating its views).
	private void updateLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				update();
			}
		});
	}

	private void update() {
		Font font = fontFor(_baseFont, textOf(_component));
		if (font != null && !font.equals(_component.getFont())) {
			_component.setFont(font);
		}
	}

	private static String textOf(JComponent component) {
		if (component instanceof JTextComponent) {
			return ((JTextComponent) component).getText();
		}
		if (component instanceof JComboBox) {
			JComboBox<?> combo = (JComboBox<?>) component;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < combo.getItemCount(); i++) {
				sb.append(combo.getItemAt(i));
			}
			Component editor = combo.getEditor().getEditorComponent();
			if (combo.isEditable() && editor instanceof JTextComponent) {
				sb.append(((JTextComponent) editor).getText());
			}
			return sb.toString();
		}
		String text = null;
		if (component instanceof JLabel) {
			text = ((JLabel) component).getText();
		} else if (component instanceof AbstractButton) {
			text = ((AbstractButton) component).getText();
		}
		return text == null ? "" : text;
	}

	// The base font if it can show the text, else the logical Dialog font of its style and size, else the
	// first installed font that can show the text (else the Dialog one).
	static Font fontFor(Font base, String text) {
		if (base == null || text == null || base.canDisplayUpTo(text) == -1) {
			return base;
		}
		Font dialog = new Font(Font.DIALOG, base.getStyle(), base.getSize());
		if (dialog.canDisplayUpTo(text) == -1) {
			return dialog;
		}
		for (String family : families()) {
			Font font = new Font(family, base.getStyle(), base.getSize());
			if (font.canDisplayUpTo(text) == -1) {
				return font;
			}
		}
		return dialog;
	}

	private static synchronized String[] families() {
		if (_families == null) {
			_families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		}
		return _families;
	}
}
