// Replacement for the maker's com.sybase.util.SybDropDownButton: a button that can drop down a list of items
// (shown by their toString) below itself; clicking an item tells the DropDownButtonListeners its index.
// Clicking the button itself fires its ActionEvent as any button; the caller decides to call showDropDown.
package com.sybase.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class SybDropDownButton extends SybButton {
	private final List<DropDownButtonListener> _listeners = new ArrayList<DropDownButtonListener>();
	private Object[] _items;

	public SybDropDownButton(String text, Object[] items) {
		super(text);
		setListData(items);
	}

	public void addDropDownButtonListener(DropDownButtonListener listener) {
		_listeners.add(listener);
	}

	public void removeDropDownButtonListener(DropDownButtonListener listener) {
		_listeners.remove(listener);
	}

	// The items of the list; null is none.
	public void setListData(Object[] items) {
		_items = items == null ? new Object[0] : items.clone();
	}

	// Tells the listeners the list opens, then shows it below the button.
	public void showDropDown() {
		DropDownButtonEvent opening = new DropDownButtonEvent(this);
		for (DropDownButtonListener listener : new ArrayList<DropDownButtonListener>(_listeners)) {
			listener.dropDownOpening(opening);
		}
		if (_items.length == 0) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < _items.length; i++) {
			final int index = i;
			JMenuItem item = new JMenuItem(String.valueOf(_items[i]));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DropDownButtonEvent clicked = new DropDownButtonEvent(SybDropDownButton.this, index);
					for (DropDownButtonListener listener : new ArrayList<DropDownButtonListener>(_listeners)) {
						listener.dropDownItemClicked(clicked);
					}
				}
			});
			popup.add(item);
		}
		popup.show(this, 0, getHeight());
	}
}
