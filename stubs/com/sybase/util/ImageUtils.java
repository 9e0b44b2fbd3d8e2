// Replacement for the maker's com.sybase.util.ImageUtils: loads an image that lies beside a class.
package com.sybase.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageUtils {
	// The image of that file name in the class's package, or null if there is none.
	public static Image loadImage(Class<?> cls, String fileName) {
		URL url = cls.getResource(fileName);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}
}
