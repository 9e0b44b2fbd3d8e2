// Replacement for the maker's com.sybase.asa.common.ASAComponentsImageLoader: the icons shared by the SQL
// Anywhere tools (such as "vistashield", Windows' administrator shield). The maker's images can't be had:
// each name gives a blank (transparent) 16x16 placeholder, made once.
package com.sybase.asa.common;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class ASAComponentsImageLoader {
	private static final Map<String, ImageIcon> ICONS = new HashMap<String, ImageIcon>();

	public static synchronized ImageIcon getImageIcon(String name, int kind) {
		return ICONS.computeIfAbsent(name, n -> new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), n));
	}
}
