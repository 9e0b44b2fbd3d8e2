// Replacement for the maker's com.sybase.util.UTLocale: turns a SQL Anywhere / Sybase character set label
// (UTF8, iso_1, cp850, sjis, eucjis, windows-1252 ...) into the name Java knows the encoding by. Pure Java:
// always installed.
package com.sybase.util;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class UTLocale {
	// Sybase labels whose spelling Java does not know.
	private static final Map<String, String> SYBASE_LABELS = new HashMap<String, String>();
	static {
		String[][] labels = {
			{ "iso_1", "ISO-8859-1" }, { "iso15", "ISO-8859-15" }, { "ascii_7", "US-ASCII" }, { "ascii_8", "ISO-8859-1" },
			{ "iso88592", "ISO-8859-2" }, { "iso88595", "ISO-8859-5" }, { "iso88596", "ISO-8859-6" },
			{ "iso88597", "ISO-8859-7" }, { "iso88598", "ISO-8859-8" }, { "iso88599", "ISO-8859-9" },
			{ "eucjis", "EUC-JP" }, { "eucgb", "GB2312" }, { "eucksc", "EUC-KR" }, { "euccns", "x-EUC-TW" },
			{ "mac", "x-MacRoman" }, { "mac_cyr", "x-MacCyrillic" }, { "mac_ee", "x-MacCentralEurope" },
			{ "macgrk2", "x-MacGreek" }, { "macturk", "x-MacTurkish" }, { "koi8", "KOI8-R" }, { "tis620", "TIS-620" },
			{ "utf8", "UTF-8" }, { "utf16", "UTF-16" },
		};
		for (String[] label : labels)
			SYBASE_LABELS.put(label[0], label[1]);
	}

	public static boolean isInstalled() {
		return true;
	}

	// Java's canonical name of the encoding; a name that matches no encoding is returned unchanged.
	public static String getJavaEncoding(String label) {
		if (label == null)
			return null;
		String name = SYBASE_LABELS.getOrDefault(label.trim().toLowerCase(), label.trim());
		try {
			if (Charset.isSupported(name))
				return Charset.forName(name).name();
		} catch (IllegalArgumentException e) {
			// not a legal charset name
		}
		return label;
	}
}
