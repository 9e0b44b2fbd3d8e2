// Replacement for the maker's com.sybase.resultSetTable.ScrollableResultSet: a row cache over a JDBC result set.
// Rows are read on demand (cacheRows, next, rowExists/getValueAt) and kept in memory up to a maximum row count;
// long character and binary values are cached truncated to a given length (the whole of a long binary value goes
// to a temporary file, see LongBinaryValue); the column metadata is read once, so everything but fetching works
// after the JDBC result set is gone (notifyResultSetClosure). Whether the rows can be edited (one base table, its
// primary key) is worked out from the metadata and the connection's DatabaseMetaData.
// Columns and rows are numbered from 0.
package com.sybase.resultSetTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScrollableResultSet {
	static final int UNKNOWN = -1;

	// One cached row; partial marks the character values that were cut to the maximum length.
	static final class Row {
		final Object[] values;
		BitSet partial;

		Row(int columns) {
			values = new Object[columns];
		}

		boolean isPartial(int col) {
			Object v = values[col];
			return (partial != null && partial.get(col)) || (v instanceof LongBinaryValue && ((LongBinaryValue) v).isPartialValue());
		}

		void setPartial(int col, boolean b) {
			if (partial == null) {
				partial = new BitSet();
			}
			partial.set(col, b);
		}
	}

	private final Connection _connection;
	private volatile ResultSet _rs;
	private volatile int _maxRows;
	private volatile int _maxClobCharacters;
	private volatile int _maxBlobBytes;
	private final List<Row> _rows = new ArrayList<Row>();
	private volatile boolean _allRowsCached;
	private volatile boolean _interrupted;
	private volatile boolean _partialData;
	private final Object _fetchLock = new Object();
	private final List<ScrollableResultSetListener> _listeners = new CopyOnWriteArrayList<ScrollableResultSetListener>();
	private final List<LongBinaryValue> _spooled = new ArrayList<LongBinaryValue>();

	private int _columnCount;
	private String[] _names, _labels, _tables, _schemas, _catalogs, _typeNames;
	private int[] _types, _widths, _precisions, _scales, _nullabilities;
	private boolean[] _readOnly;

	private boolean _analyzed;
	private String _baseCatalog, _baseSchema, _baseTable;
	private boolean[] _baseColumn, _primaryKey;
	private boolean _completeKey;

	// maxRows: the most rows kept (0: only the last row read is kept); fetchSize: a hint for the driver (0: its
	// default).
	public ScrollableResultSet(Connection connection, ResultSet rs, int maxRows, int fetchSize) {
		_connection = connection;
		_rs = rs;
		_maxRows = maxRows;
		if (rs != null && fetchSize > 0) {
			try {
				rs.setFetchSize(fetchSize);
			} catch (SQLException ex) {
				// only a hint
			}
		}
		readMetaData();
	}

	private void readMetaData() {
		ResultSetMetaData md = null;
		int n = 0;
		try {
			if (_rs != null) {
				md = _rs.getMetaData();
				n = md == null ? 0 : md.getColumnCount();
			}
		} catch (SQLException ex) {
			n = 0;
		}
		_columnCount = n;
		_names = new String[n];
		_labels = new String[n];
		_tables = new String[n];
		_schemas = new String[n];
		_catalogs = new String[n];
		_typeNames = new String[n];
		_types = new int[n];
		_widths = new int[n];
		_precisions = new int[n];
		_scales = new int[n];
		_nullabilities = new int[n];
		_readOnly = new boolean[n];
		for (int i = 0; i < n; i++) {
			int c = i + 1;
			try { _names[i] = md.getColumnName(c); } catch (SQLException ex) { _names[i] = ""; }
			try { _labels[i] = md.getColumnLabel(c); } catch (SQLException ex) { _labels[i] = _names[i]; }
			if (_labels[i] == null || _labels[i].isEmpty()) {
				_labels[i] = _names[i];
			}
			try { _tables[i] = md.getTableName(c); } catch (SQLException ex) { _tables[i] = ""; }
			try { _schemas[i] = md.getSchemaName(c); } catch (SQLException ex) { _schemas[i] = ""; }
			try { _catalogs[i] = md.getCatalogName(c); } catch (SQLException ex) { _catalogs[i] = ""; }
			try { _types[i] = md.getColumnType(c); } catch (SQLException ex) { _types[i] = Types.VARCHAR; }
			try { _typeNames[i] = md.getColumnTypeName(c); } catch (SQLException ex) { _typeNames[i] = ""; }
			try { _widths[i] = md.getColumnDisplaySize(c); } catch (SQLException ex) { _widths[i] = 0; }
			try { _precisions[i] = md.getPrecision(c); } catch (SQLException | RuntimeException ex) { _precisions[i] = 0; }
			try { _scales[i] = md.getScale(c); } catch (SQLException ex) { _scales[i] = 0; }
			try { _nullabilities[i] = md.isNullable(c); } catch (SQLException ex) { _nullabilities[i] = ResultSetMetaData.columnNullableUnknown; }
			try { _readOnly[i] = md.isReadOnly(c); } catch (SQLException ex) { _readOnly[i] = false; }
		}
	}

	public static Class convertSQLTypeToJavaType(int sqlType) {
		switch (sqlType) {
			case Types.BIT:
			case Types.BOOLEAN:
				return Boolean.class;
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
				return Integer.class;
			case Types.BIGINT:
				return Long.class;
			case Types.REAL:
				return Float.class;
			case Types.FLOAT:
			case Types.DOUBLE:
				return Double.class;
			case Types.NUMERIC:
			case Types.DECIMAL:
				return BigDecimal.class;
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.LONGNVARCHAR:
			case Types.CLOB:
			case Types.NCLOB:
			case Types.SQLXML:
				return String.class;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case Types.BLOB:
				return byte[].class;
			case Types.DATE:
				return java.sql.Date.class;
			case Types.TIME:
				return java.sql.Time.class;
			case Types.TIMESTAMP:
				return java.sql.Timestamp.class;
			case Types.TIME_WITH_TIMEZONE:
				return java.time.OffsetTime.class;
			case Types.TIMESTAMP_WITH_TIMEZONE:
				return java.time.OffsetDateTime.class;
			default:
				return Object.class;
		}
	}

	public void addScrollableResultSetListener(ScrollableResultSetListener l) {
		if (l != null && !_listeners.contains(l)) {
			_listeners.add(l);
		}
	}

	public void removeScrollableResultSetListener(ScrollableResultSetListener l) {
		_listeners.remove(l);
	}

	private void fireException(Exception ex) {
		ScrollableResultSetEvent e = new ScrollableResultSetEvent(this, ex);
		for (ScrollableResultSetListener l : _listeners) {
			l.exception(e);
		}
	}

	private void fireStateChanged() {
		ScrollableResultSetEvent e = new ScrollableResultSetEvent(this);
		for (ScrollableResultSetListener l : _listeners) {
			l.stateChanged(e);
		}
	}

	public void setMaxRows(int maxRows) {
		_maxRows = maxRows;
	}

	int getMaxRows() {
		return _maxRows;
	}

	// 0: no limit
	public void setMaxClobCharacters(int max) {
		_maxClobCharacters = Math.max(0, max);
	}

	// 0: no limit
	public void setMaxBlobBytes(int max) {
		_maxBlobBytes = Math.max(0, max);
	}

	// Reads rows until the cache holds the given number of rows (at most the maximum row count), the data ends,
	// reading fails (the listeners get the exception) or interrupt() is called.
	public void cacheRows(int rows) {
		int target = _maxRows > 0 ? Math.min(rows, _maxRows) : rows;
		boolean added = false;
		try {
			while (getCachedRowCount() < target && fetchRow()) {
				added = true;
			}
		} catch (SQLException ex) {
			if (!_interrupted) {
				fireException(ex);
			}
		} catch (OutOfMemoryError err) {
			OutOfMemoryException oom = new OutOfMemoryException("Not enough memory to cache the rows of the result set");
			fireException(new SQLException(oom.getMessage(), oom));
		}
		if (added) {
			fireStateChanged();
		}
	}

	// Reads the next row of the JDBC result set into the cache; false at the end of the data, after
	// interrupt() or when the result set is gone.
	public boolean next() throws SQLException {
		boolean b = fetchRow();
		if (b) {
			fireStateChanged();
		}
		return b;
	}

	private boolean fetchRow() throws SQLException {
		synchronized (_fetchLock) {
			ResultSet rs = _rs;
			if (rs == null || _allRowsCached || _interrupted) {
				return false;
			}
			if (!rs.next()) {
				_allRowsCached = true;
				fireStateChanged();
				return false;
			}
			int[] columns = new int[_columnCount];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = i;
			}
			Row row = readRow(rs, columns, false);
			synchronized (this) {
				if (_maxRows == 0) {
					_rows.clear();
				}
				_rows.add(row);
			}
			return true;
		}
	}

	// Reads the current row of rs: its column j+1 holds the value of column columns[j]. whole: long values are
	// read whole instead of truncated.
	Row readRow(ResultSet rs, int[] columns, boolean whole) throws SQLException {
		Row row = new Row(_columnCount);
		for (int j = 0; j < columns.length; j++) {
			row.values[columns[j]] = readValue(rs, j + 1, columns[j], whole, row);
		}
		return row;
	}

	private Object readValue(ResultSet rs, int index, int col, boolean whole, Row row) throws SQLException {
		int maxChars = whole ? 0 : _maxClobCharacters;
		switch (_types[col]) {
			case Types.CLOB:
			case Types.NCLOB: {
				Reader r = rs.getCharacterStream(index);
				if (r == null) {
					return null;
				}
				try {
					StringBuilder sb = new StringBuilder();
					char[] buf = new char[4096];
					int n;
					while ((n = r.read(buf)) > 0) {
						sb.append(buf, 0, n);
						if (maxChars > 0 && sb.length() > maxChars) {
							break;
						}
					}
					r.close();
					return truncate(sb.toString(), maxChars, col, row);
				} catch (IOException ex) {
					throw new SQLException(ex.getMessage(), ex);
				}
			}
			case Types.LONGVARCHAR:
			case Types.LONGNVARCHAR: {
				String s = rs.getString(index);
				return s == null ? null : truncate(s, maxChars, col, row);
			}
			case Types.BLOB:
			case Types.LONGVARBINARY: {
				InputStream in = rs.getBinaryStream(index);
				if (in == null) {
					return null;
				}
				try {
					return readBytes(in, whole ? 0 : _maxBlobBytes);
				} catch (IOException ex) {
					throw new SQLException(ex.getMessage(), ex);
				}
			}
			default:
				return normalize(rs.getObject(index));
		}
	}

	private String truncate(String s, int maxChars, int col, Row row) {
		if (maxChars > 0 && s.length() > maxChars) {
			row.setPartial(col, true);
			_partialData = true;
			return s.substring(0, maxChars);
		}
		return s;
	}

	// The value as byte[], or, when it is longer than max (> 0), as a LongBinaryValue holding its first max bytes,
	// the whole value going to a temporary file.
	private Object readBytes(InputStream in, int max) throws IOException {
		try (InputStream input = in) {
			if (max <= 0) {
				return input.readAllBytes();
			}
			byte[] head = input.readNBytes(max);
			int next = head.length < max ? -1 : input.read();
			if (next < 0) {
				return head;
			}
			File file = File.createTempFile("rstvalue", ".bin");
			file.deleteOnExit();
			long length = head.length + 1;
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(head);
				out.write(next);
				byte[] buf = new byte[65536];
				int n;
				while ((n = input.read(buf)) > 0) {
					out.write(buf, 0, n);
					length += n;
				}
			}
			LongBinaryValue v = new LongBinaryValue(head, length, file);
			synchronized (_spooled) {
				_spooled.add(v);
			}
			_partialData = true;
			return v;
		}
	}

	// Values that are only valid while the row is current become plain values.
	private static Object normalize(Object o) throws SQLException {
		if (o instanceof Clob) {
			Clob c = (Clob) o;
			return c.getSubString(1, (int) Math.min(Integer.MAX_VALUE, c.length()));
		} else if (o instanceof Blob) {
			Blob b = (Blob) o;
			return b.getBytes(1, (int) Math.min(Integer.MAX_VALUE, b.length()));
		} else if (o instanceof Array) {
			Object a = ((Array) o).getArray();
			return a instanceof Object[] ? Arrays.deepToString((Object[]) a) : String.valueOf(a);
		} else if (o instanceof SQLXML) {
			return ((SQLXML) o).getString();
		} else if (o instanceof Struct) {
			return Arrays.deepToString(((Struct) o).getAttributes());
		}
		return o;
	}

	static String toHex(byte[] bytes, int limit) {
		int n = limit > 0 ? Math.min(limit, bytes.length) : bytes.length;
		StringBuilder sb = new StringBuilder(2 + 2 * n);
		sb.append("0x");
		for (int i = 0; i < n; i++) {
			sb.append(Character.forDigit((bytes[i] >> 4) & 15, 16)).append(Character.forDigit(bytes[i] & 15, 16));
		}
		return sb.toString();
	}

	// Fetches rows (within the maximum row count) until the row is cached; false when it does not exist.
	private boolean ensureRow(int row) {
		if (row < 0) {
			return false;
		}
		try {
			while (getCachedRowCount() <= row) {
				if (_maxRows == 0 || (_maxRows > 0 && getCachedRowCount() >= _maxRows) || !fetchRow()) {
					return false;
				}
			}
		} catch (SQLException ex) {
			if (!_interrupted) {
				fireException(ex);
			}
			return false;
		}
		return true;
	}

	public boolean hasCachedAllRows() {
		return _allRowsCached;
	}

	public synchronized int getCachedRowCount() {
		return _rows.size();
	}

	// True when only the last row read is kept (a maximum row count of 0).
	public boolean getCacheLastRowOnly() {
		return _maxRows == 0;
	}

	// True when a long value was cached truncated.
	public boolean hasPartialData() {
		return _partialData;
	}

	// The number of rows, or -1 (unknown) while more rows can still be read.
	public int getRowCount() {
		int cached = getCachedRowCount();
		if (_allRowsCached || _rs == null || _interrupted || (_maxRows > 0 && cached >= _maxRows)) {
			return cached;
		}
		return UNKNOWN;
	}

	public boolean rowExists(int row) {
		return ensureRow(row);
	}

	public Object getValueAt(int row, int col) {
		if (!ensureRow(row)) {
			throw new NoSuchElementException("Row " + row + " does not exist");
		}
		synchronized (this) {
			return _rows.get(row).values[col];
		}
	}

	public int getColumnCount() {
		return _columnCount;
	}

	public String getColumnName(int col) {
		return _names[col];
	}

	public String getColumnLabel(int col) {
		return _labels[col];
	}

	public String getColumnTableName(int col) {
		return _tables[col];
	}

	public int getColumnType(int col) {
		return _types[col];
	}

	public String getColumnTypeName(int col) {
		return _typeNames[col];
	}

	public Class getColumnClass(int col) {
		return convertSQLTypeToJavaType(_types[col]);
	}

	public int getColumnWidth(int col) {
		return _widths[col];
	}

	public int getColumnPrecision(int col) {
		return _precisions[col];
	}

	public int getColumnScale(int col) {
		return _scales[col];
	}

	public int getColumnNullability(int col) {
		return _nullabilities[col];
	}

	public boolean isColumnBinary(int col) {
		switch (_types[col]) {
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case Types.BLOB:
				return true;
			default:
				return false;
		}
	}

	boolean isColumnLong(int col) {
		switch (_types[col]) {
			case Types.CLOB:
			case Types.NCLOB:
			case Types.LONGVARCHAR:
			case Types.LONGNVARCHAR:
			case Types.BLOB:
			case Types.LONGVARBINARY:
			case Types.SQLXML:
				return true;
			default:
				return false;
		}
	}

	// Not editable: not a column of the base table, or the driver says so.
	public boolean isColumnReadOnly(int col) {
		analyze();
		return _baseColumn == null || !_baseColumn[col] || _readOnly[col];
	}

	public boolean isPrimaryKey(int col) {
		analyze();
		return _primaryKey != null && _primaryKey[col];
	}

	// The rows can be edited: the columns come from one base table.
	public boolean isEditable() {
		analyze();
		return _baseTable != null && _connection != null;
	}

	boolean isAnalyzed() {
		return _analyzed;
	}

	String getBaseCatalog() {
		analyze();
		return _baseCatalog;
	}

	String getBaseSchema() {
		analyze();
		return _baseSchema;
	}

	String getBaseTable() {
		analyze();
		return _baseTable;
	}

	// Every column of the table's primary key is in the result set.
	boolean hasCompleteKey() {
		analyze();
		return _completeKey;
	}

	private synchronized void analyze() {
		if (_analyzed) {
			return;
		}
		_analyzed = true;
		String catalog = null, schema = null, table = null;
		for (int i = 0; i < _columnCount; i++) {
			if (_tables[i] == null || _tables[i].isEmpty()) {
				continue;
			}
			if (table == null) {
				catalog = _catalogs[i];
				schema = _schemas[i];
				table = _tables[i];
			} else if (!table.equals(_tables[i]) || !same(schema, _schemas[i]) || !same(catalog, _catalogs[i])) {
				return; // more than one table
			}
		}
		if (table == null) {
			return;
		}
		_baseCatalog = emptyToNull(catalog);
		_baseSchema = emptyToNull(schema);
		_baseTable = table;
		_baseColumn = new boolean[_columnCount];
		_primaryKey = new boolean[_columnCount];
		Set<String> present = new HashSet<String>();
		for (int i = 0; i < _columnCount; i++) {
			_baseColumn[i] = table.equals(_tables[i]) && _names[i] != null && !_names[i].isEmpty();
			if (_baseColumn[i]) {
				present.add(_names[i]);
			}
		}
		if (_connection == null) {
			return;
		}
		Set<String> keys = new HashSet<String>();
		try (ResultSet pk = _connection.getMetaData().getPrimaryKeys(_baseCatalog, _baseSchema, _baseTable)) {
			while (pk.next()) {
				keys.add(pk.getString("COLUMN_NAME"));
			}
		} catch (SQLException | RuntimeException ex) {
			keys.clear();
		}
		for (int i = 0; i < _columnCount; i++) {
			_primaryKey[i] = _baseColumn[i] && keys.contains(_names[i]);
		}
		_completeKey = !keys.isEmpty() && present.containsAll(keys);
	}

	private static boolean same(String a, String b) {
		return emptyToNull(a) == null ? emptyToNull(b) == null : a.equals(b);
	}

	private static String emptyToNull(String s) {
		return s == null || s.isEmpty() ? null : s;
	}

	// The cached row, without fetching; null when not cached.
	synchronized Row getRow(int row) {
		return row >= 0 && row < _rows.size() ? _rows.get(row) : null;
	}

	synchronized void addRow(Row row) {
		_rows.add(row);
	}

	synchronized void removeRow(int row) {
		if (row >= 0 && row < _rows.size()) {
			_rows.remove(row);
		}
	}

	boolean canFetchMore() {
		return _rs != null && !_allRowsCached && !_interrupted;
	}

	void resetInterrupt() {
		_interrupted = false;
	}

	public ResultSet getJDBCResultSet() {
		return _rs;
	}

	// The warnings of the last fetch (cleared, so each is reported once).
	public SQLWarning getWarnings() {
		ResultSet rs = _rs;
		if (rs == null) {
			return null;
		}
		try {
			SQLWarning w = rs.getWarnings();
			rs.clearWarnings();
			return w;
		} catch (SQLException ex) {
			return null;
		}
	}

	// The owner closes (or closed) the JDBC result set: the cache keeps what it has and reads no more.
	public void notifyResultSetClosure() {
		synchronized (_fetchLock) {
			_rs = null;
		}
		fireStateChanged();
	}

	// Stops the reading of rows (from another thread too).
	public void interrupt() {
		_interrupted = true;
	}

	public void destroy() {
		_interrupted = true;
		_listeners.clear();
		synchronized (this) {
			_rows.clear();
		}
		synchronized (_spooled) {
			for (LongBinaryValue v : _spooled) {
				v.deleteFile();
			}
			_spooled.clear();
		}
		_rs = null;
	}
}
