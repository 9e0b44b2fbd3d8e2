// Replacement for the maker's com.sybase.util.ImageLoader: loads the images of the product's windows from
// the class's package; a name without an extension is a ".png" file. The kind (toolbar, menu, push button,
// property sheet, plain) selects nothing here: each name has one image.
package com.sybase.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageLoader {
	public static Image getImage(Class<?> cls, String name, int kind) {
		ImageIcon icon = getImageIcon(cls, name, kind);
		return icon == null ? null : icon.getImage();
	}

	// The icon of that name, or null if there is no such image.
	public static ImageIcon getImageIcon(Class<?> cls, String name, int kind) {
		URL url = cls.getResource(name.indexOf('.') < 0 ? name + ".png" : name);
		return url == null ? null : new ImageIcon(url);
	}
}
