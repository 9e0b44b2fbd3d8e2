// Replacement for the maker's com.sybase.util.UserDataComboBox: a combo box of texts, each item carrying a
// user-data object (such as the protocol name behind a displayed protocol).
package com.sybase.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDataComboBox extends SybComboBox<String> {
	private final List<Object> _userData = new ArrayList<Object>();

	public UserDataComboBox(String[] items, Object[] userData) {
		super(items);
		_userData.addAll(Arrays.asList(userData));
	}

	public void addItem(String item, Object userData) {
		_userData.add(userData);
		super.addItem(item);
	}

	public Object getUserData(int index) {
		return index >= 0 && index < _userData.size() ? _userData.get(index) : null;
	}

	// The user data of the selected item; null if none is selected.
	public Object getSelectedUserData() {
		return getUserData(getSelectedIndex());
	}

	public void setSelectedByUserData(Object userData) {
		int index = _userData.indexOf(userData);
		if (index >= 0) {
			setSelectedIndex(index);
		}
	}

	@Override
	public void removeAllItems() {
		_userData.clear();
		super.removeAllItems();
	}
}
