// Replacement for the maker's com.sybase.util.MRUComboBox: an editable combo box whose list holds the most
// recently used values (such as file names). The list travels as one String, the values separated by the
// path separator; getMRUList puts the value entered first.
package com.sybase.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class MRUComboBox extends JComboBox<String> {
	private static final int MAX_ENTRIES = 10;

	// mruList may be null or empty (no values yet).
	public MRUComboBox(String mruList) {
		super();
		setEditable(true);
		setMRUList(mruList);
	}

	// Makes the values of the list the items; the text entered stays empty.
	public void setMRUList(String mruList) {
		removeAllItems();
		if (mruList != null) {
			for (String value : mruList.split(File.pathSeparator)) {
				if (!value.trim().isEmpty()) {
					addItem(value);
				}
			}
		}
		setSelectedItem(null);
	}

	// The list of the items with the value entered moved (or added) to the front; at most 10 values.
	public String getMRUList() {
		String current = getStringValue().trim();
		List<String> values = new ArrayList<String>();
		if (!current.isEmpty()) {
			values.add(current);
		}
		for (int i = 0; i < getItemCount() && values.size() < MAX_ENTRIES; i++) {
			String value = getItemAt(i);
			if (!values.contains(value)) {
				values.add(value);
			}
		}
		return String.join(File.pathSeparator, values);
	}

	// The text in the edit field, as typed (also before it is committed); never null.
	public String getStringValue() {
		String text = ((JTextComponent) getEditor().getEditorComponent()).getText();
		return text == null ? "" : text;
	}
}
