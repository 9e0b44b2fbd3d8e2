// Replacement for the maker's com.sybase.util.LineSplitter: breaks a text into lines that fit a width in pixels
// in the font of a component, at spaces where it can, else inside a word; line breaks in the text are kept.
package com.sybase.util;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class LineSplitter {
	private final List<String> _lines = new ArrayList<String>();
	private int _next = 0;

	public LineSplitter(String text, int width, Component component) {
		FontMetrics metrics = component.getFontMetrics(component.getFont());
		for (String paragraph : text.split("\n", -1)) {
			split(paragraph, width, metrics);
		}
	}

	public boolean hasMoreLines() {
		return _next < _lines.size();
	}

	public String nextLine() {
		return _lines.get(_next++);
	}

	private void split(String text, int width, FontMetrics metrics) {
		boolean wrapped = false;
		while (metrics.stringWidth(text) > width && text.length() > 1) {
			// The longest start that fits (at least one character).
			int fit = 1;
			while (fit < text.length() && metrics.stringWidth(text.substring(0, fit + 1)) <= width) {
				fit++;
			}
			int end = fit;
			int space = text.lastIndexOf(' ', fit);
			if (space > 0) {
				end = space;
			}
			_lines.add(text.substring(0, end));
			int rest = end;
			while (rest < text.length() && text.charAt(rest) == ' ') {
				rest++;
			}
			text = text.substring(rest);
			wrapped = true;
		}
		if (!wrapped || !text.isEmpty()) {
			_lines.add(text);
		}
	}
}
