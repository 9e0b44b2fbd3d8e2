// Replacement for the maker's com.sybase.util.SybCardLayoutPanel: a panel that shows one of its cards at a
// time, chosen by name. getSelectedCard returns the very String given to addCard for the card showing.
package com.sybase.util;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class SybCardLayoutPanel extends JPanel {
	private final CardLayout _layout = new CardLayout();
	private final Map<Component, String> _names = new HashMap<Component, String>();

	public SybCardLayoutPanel() {
		super();
		setLayout(_layout);
	}

	// Adds a card; the first card added shows until another is selected.
	public void addCard(Component card, String name) {
		_names.put(card, name);
		add(card, name);
	}

	public void setSelectedCard(String name) {
		_layout.show(this, name);
	}

	// The name of the card showing; null if there is no card.
	public String getSelectedCard() {
		for (Component c : getComponents()) {
			if (c.isVisible()) {
				return _names.get(c);
			}
		}
		return null;
	}

	@Override
	public void remove(int index) {
		_names.remove(getComponent(index));
		super.remove(index);
	}

	@Override
	public void removeAll() {
		_names.clear();
		super.removeAll();
	}
}
