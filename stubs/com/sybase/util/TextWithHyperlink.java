// Replacement for the maker's com.sybase.util.TextWithHyperlink: a text followed by a link; clicking the link
// tells the HyperlinkListener (an ACTIVATED event whose description is the link's text).
package com.sybase.util;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class TextWithHyperlink extends JPanel {
	private HyperlinkListener _listener = null;

	public TextWithHyperlink(String text, final String linkText) {
		super(new FlowLayout(FlowLayout.LEADING, 0, 0));
		setOpaque(false);
		add(new JLabel(text + " "));
		HypertextButton link = new HypertextButton(linkText, null);
		link.setMargin(new Insets(0, 0, 0, 0));
		link.setBorder(BorderFactory.createEmptyBorder());
		link.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (_listener != null) {
					_listener.hyperlinkUpdate(new HyperlinkEvent(TextWithHyperlink.this, HyperlinkEvent.EventType.ACTIVATED,
							null, linkText));
				}
			}
		});
		add(link);
	}

	public void setHyperlinkListener(HyperlinkListener listener) {
		_listener = listener;
	}
}
