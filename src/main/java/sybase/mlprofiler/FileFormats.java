/*
 * Maps lower-cased file extensions to the SessionFormat that handles them.
 */
package sybase.mlprofiler;

import java.io.File;
import java.util.HashMap;

class FileFormats {
	private HashMap<String, SessionFormat> _formats;

	private String _lastExt;

	FileFormats() {
		_formats = new HashMap<String, SessionFormat>();
	}

	/**
	 * Looks the format up by the text after the last dot, lower-cased, and keeps that text as
	 * typed for getLastExtension. A name with no dot keeps an empty string and returns null.
	 * Example: data.MLP stores MLP and looks up mlp.
	 */
	SessionFormat getFormat(File file) {
		String filename = file.getName();
		int index = filename.lastIndexOf('.');
		SessionFormat format;

		if (index < 0) {
			// no extension included
			format = null;
			_lastExt =  "";
		} else {
			_lastExt = filename.substring(index + 1);
			format = _formats.get(_lastExt.toLowerCase());
		}
		return format;
	}

	String getLastExtension() {
		return _lastExt;
	}

	void registerFormat(String ext, SessionFormat format) {
		_formats.put(ext.toLowerCase(), format);
	}
}
