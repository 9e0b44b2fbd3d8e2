// Replacement for the maker's com.sybase.resultSetTable.LongBinaryValue: a long binary value that ScrollableResultSet
// cached only in part (its first bytes); the whole value is spooled to a temporary file, from which
// getValueFromFile reads it back.
package com.sybase.resultSetTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LongBinaryValue {
	private final byte[] _truncated;
	private final long _length;
	private File _file;

	LongBinaryValue(byte[] truncated, long length, File file) {
		_truncated = truncated;
		_length = length;
		_file = file;
	}

	public boolean isPartialValue() {
		return _truncated.length < _length;
	}

	// The length of the whole value in bytes.
	public long getLength() {
		return _length;
	}

	// The cached first bytes.
	public byte[] getTruncatedValue() {
		return _truncated;
	}

	// The first length bytes of the whole value.
	public byte[] getValueFromFile(int length) throws IOException {
		int n = (int) Math.min(Math.max(length, 0), _length);
		if (n <= _truncated.length) {
			byte[] b = new byte[n];
			System.arraycopy(_truncated, 0, b, 0, n);
			return b;
		}
		if (_file == null) {
			throw new IOException("The value is not available any more");
		}
		byte[] b = new byte[n];
		try (InputStream in = new FileInputStream(_file)) {
			int off = 0;
			while (off < n) {
				int r = in.read(b, off, n - off);
				if (r < 0) {
					throw new IOException("Unexpected end of file " + _file);
				}
				off += r;
			}
		}
		return b;
	}

	void deleteFile() {
		if (_file != null) {
			_file.delete();
			_file = null;
		}
	}

	@Override
	public String toString() {
		return ScrollableResultSet.toHex(_truncated, _truncated.length) + (isPartialValue() ? "..." : "");
	}
}
