// Replacement for the maker's com.sybase.central.editor.Token: one token a Parser read, with its kind, its
// text and where it sits in the scanned text.
package com.sybase.central.editor;

public class Token {
	public int kind;
	public String image;
	public int beginOffset;	// offset of the first character
	public int endOffset;	// offset just after the last character

	public Token(int kind, String image, int beginOffset, int endOffset) {
		this.kind = kind;
		this.image = image;
		this.beginOffset = beginOffset;
		this.endOffset = endOffset;
	}

	@Override
	public String toString() {
		return image;
	}
}
