// Replacement for the maker's com.sybase.resultSetTable.ResultSetTable: the results grid, a JTable over the rows a
// ScrollableResultSet cached. It sorts (a TableRowSorter; the listeners are asked first), numbers the rows in a row
// header, shows NULL as a given text, cuts long texts to the truncation length, shows UUIDs with or without
// hyphens, copies rows or a column to the clipboard in a ClipboardFormat, finds text, prints, and reads more rows
// through a WorkerThread when the cache is not complete. When the rows come from one base table it can be edited:
// changed cells, deleted rows and added rows become UPDATE / DELETE / INSERT statements (the row picked out by its
// primary key, or by all its values when the key is not in the result set) that the ResultSetTableClient runs;
// the changed row is then read back from the database (REFETCH_AFTER_*), and a cell whose value was cached
// truncated is read whole before it is edited (REFETCH_LONG_VALUE).
// When it is put into a container that is not a scroll pane, it puts itself into a JScrollPane there.
package com.sybase.resultSetTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class ResultSetTable extends JTable {
	public static final int SYSTEM_FONT = 0;
	public static final int EDITOR_FONT = 1;
	public static final int CUSTOM_FONT = 2;

	private final ResultSetTableClient _client;
	private final List<ResultSetTableListener> _listeners = new CopyOnWriteArrayList<ResultSetTableListener>();
	private final Model _model = new Model();
	private final RowHeader _rowHeader = new RowHeader();
	private ScrollableResultSet _srs;
	private WorkerThread _worker;
	private int _rowCount;          // the cached rows shown (model rows 0.._rowCount-1)
	private int _insertedRows;      // rows added here (they do not count against the maximum)
	private Object[] _newRow;       // a row being added, model row _rowCount; null when none
	private int _maximumRows = -1;  // -1: the ScrollableResultSet's maximum
	private boolean _editable = true;
	private Boolean _tableEditable;
	private boolean _ignoreSorterChanges;
	private volatile boolean _busy;
	private volatile boolean _interrupted;
	private boolean _showRowHeader;
	private boolean _widthsSet;
	private int _truncationLength;
	private String _nullDisplayString = "(NULL)";
	private boolean _uuidWithHyphens = true;
	private ClipboardFormat _clipboardFormat = new ClipboardFormat();
	private String _findText;
	private final AtomicBoolean _syncPending = new AtomicBoolean();
	private final JPopupMenu _popup = new JPopupMenu();
	private final JMenuItem _addItem, _deleteItem;
	private int _popupColumn = -1;

	public ResultSetTable(ResultSetTableClient client) {
		_client = client;
		setModel(_model);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setFillsViewportHeight(true);
		setDefaultRenderer(Object.class, new Renderer());
		setDefaultEditor(Object.class, new Editor());
		setTransferHandler(new CopyHandler());
		setFont(SYSTEM_FONT, null);

		getActionMap().put("selectAll", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (!fireSelectAll()) {
					selectAll();
				}
			}
		});
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "rstFind", () -> find());
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "rstFindNext", () -> findNext());
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "rstCancelNewRow", () -> {
			if (isEditing()) {
				getCellEditor().cancelCellEditing();
			} else {
				discardNewRow();
			}
		});

		JMenuItem copy = new JMenuItem("Copy");
		copy.addActionListener(e -> copySelection());
		JMenuItem copyColumn = new JMenuItem("Copy Column");
		copyColumn.addActionListener(e -> copyColumn(_popupColumn));
		_addItem = new JMenuItem("Add Row");
		_addItem.addActionListener(e -> addRow());
		_deleteItem = new JMenuItem("Delete Row(s)");
		_deleteItem.addActionListener(e -> deleteRows());
		_popup.add(copy);
		_popup.add(copyColumn);
		_popup.addSeparator();
		_popup.add(_addItem);
		_popup.add(_deleteItem);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});

		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				for (ResultSetTableListener l : _listeners) {
					l.selectionChanged(e);
				}
				commitNewRowLater();
			}
		});
		_model.addTableModelListener(e -> {
			_rowHeader.revalidate();
			_rowHeader.repaint();
		});
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && e.getChanged() == this
					&& getParent() != null && !(getParent() instanceof JViewport)) {
				SwingUtilities.invokeLater(this::wrapInScrollPane);
			}
		});
	}

	private void bind(KeyStroke key, String name, Runnable r) {
		getInputMap(WHEN_FOCUSED).put(key, name);
		getActionMap().put(name, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				r.run();
			}
		});
	}

	// ---------------------------------------------------------------- listeners

	public void addResultSetTableListener(ResultSetTableListener l) {
		if (l != null && !_listeners.contains(l)) {
			_listeners.add(l);
		}
	}

	public void removeResultSetTableListener(ResultSetTableListener l) {
		_listeners.remove(l);
	}

	private void fireNotify(int id) {
		ResultSetTableEvent e = new ResultSetTableEvent(this, id);
		for (ResultSetTableListener l : _listeners) {
			l.notify(e);
		}
	}

	private void fireException(Exception ex) {
		ResultSetTableEvent e = new ResultSetTableEvent(this, ex);
		for (ResultSetTableListener l : _listeners) {
			if (l.exception(e)) {
				return;
			}
		}
	}

	private boolean fireSelectAll() {
		ResultSetTableEvent e = new ResultSetTableEvent(this);
		for (ResultSetTableListener l : _listeners) {
			if (l.selectAll(e)) {
				return true;
			}
		}
		return false;
	}

	private boolean fireCopyColumn() {
		ResultSetTableEvent e = new ResultSetTableEvent(this);
		for (ResultSetTableListener l : _listeners) {
			if (l.copyColumn(e)) {
				return true;
			}
		}
		return false;
	}

	private boolean fireSortColumn() {
		ResultSetTableEvent e = new ResultSetTableEvent(this);
		for (ResultSetTableListener l : _listeners) {
			if (l.sortColumn(e)) {
				return true;
			}
		}
		return false;
	}

	private static void onEDT(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	// ---------------------------------------------------------------- the result set and fetching

	public void setResultSet(Connection connection, ScrollableResultSet srs, WorkerThread worker) {
		if (isEditing()) {
			getCellEditor().cancelCellEditing();
		}
		_srs = srs;
		_worker = worker;
		_rowCount = 0;
		_insertedRows = 0;
		_newRow = null;
		_tableEditable = null;
		_interrupted = false;
		_widthsSet = false;
		if (srs != null && _editable && !srs.isAnalyzed()) {
			// works out the base table and its key where the client runs its statements
			_client.executeCallback(this, () -> srs.isEditable());
		}
		_model.fireTableStructureChanged();
		synchronizeTableModelWithResultSet();
		initColumnWidths();
		if (srs != null && worker != null && srs.canFetchMore() && _rowCount < getMaximumRows()) {
			_busy = true;
			fireNotify(ResultSetTableEvent.FETCHING_ROWS);
			worker.fetchRows(getMaximumRows() - srs.getCachedRowCount());
		}
	}

	public ResultSet getResultSet() {
		return _srs == null ? null : _srs.getJDBCResultSet();
	}

	public ScrollableResultSet getScrollableResultSet() {
		return _srs;
	}

	public void setMaximumRows(int rows) {
		_maximumRows = rows;
	}

	public int getMaximumRows() {
		if (_maximumRows >= 0) {
			return _maximumRows;
		}
		return _srs != null && _srs.getMaxRows() > 0 ? _srs.getMaxRows() : Integer.MAX_VALUE;
	}

	// The row count is not final: the result set has rows that are not cached.
	public boolean isRowCountAnEstimate() {
		return _srs != null && !_srs.hasCachedAllRows();
	}

	// Shows the rows the ScrollableResultSet has cached (up to the maximum row count).
	public void synchronizeTableModelWithResultSet() {
		if (_srs == null) {
			return;
		}
		long cap = (long) getMaximumRows() + _insertedRows;
		int count = (int) Math.min(_srs.getCachedRowCount(), Math.min(cap, Integer.MAX_VALUE));
		if (count > _rowCount) {
			int old = _rowCount;
			_rowCount = count;
			_model.fireTableRowsInserted(old, count - 1);
			if (!_widthsSet) {
				initColumnWidths();
			}
		} else if (count < _rowCount) {
			_rowCount = count;
			_model.fireTableDataChanged();
		}
	}

	// The WorkerThread read a row (any thread).
	public void readRowData() {
		if (_syncPending.compareAndSet(false, true)) {
			SwingUtilities.invokeLater(() -> {
				_syncPending.set(false);
				synchronizeTableModelWithResultSet();
			});
		}
	}

	public void notifyFetcherIdle() {
		onEDT(() -> {
			synchronizeTableModelWithResultSet();
			_busy = false;
			fireNotify(ResultSetTableEvent.FETCHER_IDLE);
		});
	}

	public void notifyEndOfResultSet() {
		onEDT(() -> {
			synchronizeTableModelWithResultSet();
			_busy = false;
			if (!_interrupted) {
				fireNotify(ResultSetTableEvent.END_OF_RESULT_SET);
			}
		});
	}

	public void notifyFetcherException(SQLException ex) {
		onEDT(() -> fireException(ex));
	}

	public boolean isBusy() {
		return _busy;
	}

	public void interrupt() {
		if (_srs != null) {
			_srs.interrupt();
		}
		if (_busy) {
			_busy = false;
			_interrupted = true;
			onEDT(() -> fireNotify(ResultSetTableEvent.INTERRUPTED));
		}
	}

	public void destroy() {
		if (isEditing()) {
			getCellEditor().cancelCellEditing();
		}
		_listeners.clear();
		_newRow = null;
		_srs = null;
		_worker = null;
		_rowCount = 0;
		_model.fireTableStructureChanged();
	}

	// ---------------------------------------------------------------- display settings

	public void setSortable(boolean sortable) {
		setRowSorter(sortable ? new Sorter() : null);
	}

	public RowSorter.SortKey getSortKey() {
		RowSorter<?> sorter = getRowSorter();
		if (sorter == null || sorter.getSortKeys().isEmpty()) {
			return null;
		}
		return sorter.getSortKeys().get(0);
	}

	// null: unsorted
	public void setSortKey(RowSorter.SortKey key) {
		RowSorter<?> sorter = getRowSorter();
		if (sorter != null) {
			sorter.setSortKeys(key == null ? null : Collections.singletonList(key));
		}
	}

	// While set, sorting does not ask the listeners first.
	public void setIgnoreSorterChanges(boolean ignore) {
		_ignoreSorterChanges = ignore;
	}

	public void showRowHeader(boolean show) {
		_showRowHeader = show;
		JScrollPane sp = getScrollPane();
		if (sp != null) {
			sp.setRowHeaderView(show ? _rowHeader : null);
		}
	}

	public void setTruncationLength(int length) {
		_truncationLength = Math.max(0, length);
		repaint();
	}

	public void setNullDisplayString(String s) {
		_nullDisplayString = s == null ? "" : s;
		repaint();
	}

	public void setShowUUIDWithHyphens(boolean b) {
		_uuidWithHyphens = b;
		repaint();
	}

	public void setClipboardFormat(ClipboardFormat format) {
		_clipboardFormat = format == null ? new ClipboardFormat() : format;
	}

	// kind: SYSTEM_FONT (the look and feel's table font), EDITOR_FONT (a monospaced font of that size) or
	// CUSTOM_FONT (font).
	public void setFont(int kind, Font font) {
		Font system = UIManager.getFont("Table.font");
		if (system == null) {
			system = new Font(Font.DIALOG, Font.PLAIN, 12);
		}
		Font f = kind == CUSTOM_FONT && font != null ? font
				: kind == EDITOR_FONT ? new Font(Font.MONOSPACED, Font.PLAIN, system.getSize()) : system;
		setFont(f);
		if (getTableHeader() != null) {
			getTableHeader().setFont(f);
		}
		_rowHeader.setFont(f);
		FontMetrics fm = getFontMetrics(f);
		setRowHeight(fm.getHeight() + 2);
		if (_srs != null) {
			initColumnWidths();
		}
		_rowHeader.revalidate();
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	// The rows can be changed: editing is on, the columns come from one table, and the client lets it be edited.
	public boolean isEditable() {
		if (!_editable || _srs == null) {
			return false;
		}
		if (_tableEditable == null) {
			_tableEditable = _srs.isEditable()
					&& _client.isTableEditable(_srs.getBaseCatalog(), _srs.getBaseSchema(), _srs.getBaseTable());
		}
		return _tableEditable;
	}

	// ---------------------------------------------------------------- scroll pane and row header

	private void wrapInScrollPane() {
		Container p = getParent();
		if (p == null || p instanceof JViewport) {
			return;
		}
		int index = Arrays.asList(p.getComponents()).indexOf(this);
		LayoutManager lm = p.getLayout();
		Object constraints = lm instanceof BorderLayout ? ((BorderLayout) lm).getConstraints(this)
				: lm instanceof GridBagLayout ? ((GridBagLayout) lm).getConstraints(this) : null;
		boolean focused = isFocusOwner();
		p.remove(this);
		JScrollPane sp = new JScrollPane(this);
		p.add(sp, constraints, index);
		p.revalidate();
		p.repaint();
		if (focused) {
			requestFocusInWindow();
		}
	}

	private JScrollPane getScrollPane() {
		Container p = getParent();
		if (p instanceof JViewport && p.getParent() instanceof JScrollPane) {
			JScrollPane sp = (JScrollPane) p.getParent();
			if (sp.getViewport().getView() == this) {
				return sp;
			}
		}
		return null;
	}

	@Override
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		JScrollPane sp = getScrollPane();
		if (sp != null && _showRowHeader) {
			sp.setRowHeaderView(_rowHeader);
		}
	}

	// The row numbers beside the rows.
	private class RowHeader extends JComponent {
		RowHeader() {
			setOpaque(true);
			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					int row = rowAtPoint(new Point(0, e.getY()));
					if (row < 0 || getColumnCount() == 0) {
						return;
					}
					if (e.isShiftDown()) {
						int anchor = getSelectionModel().getAnchorSelectionIndex();
						setRowSelectionInterval(anchor < 0 ? row : anchor, row);
					} else if (e.isControlDown() || e.isMetaDown()) {
						addRowSelectionInterval(row, row);
					} else {
						setRowSelectionInterval(row, row);
					}
					ResultSetTable.this.requestFocusInWindow();
				}
			});
		}

		@Override
		public Dimension getPreferredSize() {
			FontMetrics fm = getFontMetrics(getFont());
			return new Dimension(fm.stringWidth(String.valueOf(Math.max(getRowCount(), 1))) + 16,
					ResultSetTable.this.getPreferredSize().height);
		}

		@Override
		protected void paintComponent(Graphics g) {
			Color bg = UIManager.getColor("TableHeader.background");
			g.setColor(bg != null ? bg : getBackground());
			Rectangle clip = g.getClipBounds();
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			int first = rowAtPoint(new Point(0, clip.y));
			int last = rowAtPoint(new Point(0, clip.y + clip.height));
			if (first < 0) {
				return;
			}
			if (last < 0) {
				last = getRowCount() - 1;
			}
			Color fg = UIManager.getColor("TableHeader.foreground");
			Color grid = getGridColor();
			int w = getWidth();
			for (int row = first; row <= last; row++) {
				Rectangle r = getCellRect(row, 0, true);
				String s = String.valueOf(row + 1);
				g.setColor(fg != null ? fg : Color.BLACK);
				g.drawString(s, w - 6 - fm.stringWidth(s), r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
				g.setColor(grid);
				g.drawLine(0, r.y + r.height - 1, w, r.y + r.height - 1);
			}
			g.setColor(grid);
			g.drawLine(w - 1, clip.y, w - 1, clip.y + clip.height);
		}
	}

	private void initColumnWidths() {
		if (_srs == null || getColumnModel().getColumnCount() == 0) {
			return;
		}
		FontMetrics fm = getFontMetrics(getFont());
		FontMetrics hfm = getTableHeader() != null ? getFontMetrics(getTableHeader().getFont()) : fm;
		int rows = Math.min(_rowCount, 100);
		for (int c = 0; c < getColumnModel().getColumnCount(); c++) {
			TableColumn tc = getColumnModel().getColumn(c);
			int mc = tc.getModelIndex();
			int w = hfm.stringWidth(_srs.getColumnLabel(mc)) + 16;
			for (int r = 0; r < rows; r++) {
				w = Math.max(w, fm.stringWidth(displayText(_model.getValueAt(r, mc), mc, r)) + 12);
			}
			tc.setPreferredWidth(Math.max(40, Math.min(w, 400)));
		}
		_widthsSet = rows > 0;
	}

	// ---------------------------------------------------------------- values as text

	private static boolean isNumeric(int sqlType) {
		switch (sqlType) {
			case Types.BIGINT:
			case Types.DECIMAL:
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.INTEGER:
			case Types.NUMERIC:
			case Types.REAL:
			case Types.SMALLINT:
			case Types.TINYINT:
				return true;
			default:
				return false;
		}
	}

	private boolean isUUIDColumn(int col) {
		String name = _srs.getColumnTypeName(col);
		return "uniqueidentifier".equalsIgnoreCase(name) || "uuid".equalsIgnoreCase(name);
	}

	private String formatUUID(String hex32) {
		String h = hex32.replace("-", "").toLowerCase(Locale.ROOT);
		if (!_uuidWithHyphens || h.length() != 32) {
			return h;
		}
		return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20)
				+ "-" + h.substring(20);
	}

	// The whole value as text (for editing, copying and finding); null as "".
	private String valueText(Object value, int col) {
		if (value == null) {
			return "";
		}
		if (value instanceof java.util.UUID) {
			return formatUUID(value.toString());
		}
		if (value instanceof byte[]) {
			byte[] b = (byte[]) value;
			if (b.length == 16 && isUUIDColumn(col)) {
				return formatUUID(ScrollableResultSet.toHex(b, 0).substring(2));
			}
			return ScrollableResultSet.toHex(b, 0);
		}
		if (value instanceof LongBinaryValue) {
			return ScrollableResultSet.toHex(((LongBinaryValue) value).getTruncatedValue(), 0);
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}

	// The value as the grid shows it: null as the null text, long texts cut to the truncation length.
	private String displayText(Object value, int col, int modelRow) {
		if (value == null) {
			return _nullDisplayString;
		}
		String s;
		if (value instanceof byte[] && !(((byte[]) value).length == 16 && isUUIDColumn(col))) {
			s = ScrollableResultSet.toHex((byte[]) value, _truncationLength);
			if (_truncationLength > 0 && ((byte[]) value).length > _truncationLength) {
				s += "...";
			}
			return s;
		}
		if (value instanceof LongBinaryValue) {
			byte[] b = ((LongBinaryValue) value).getTruncatedValue();
			return ScrollableResultSet.toHex(b, _truncationLength) + "...";
		}
		s = valueText(value, col);
		if (_truncationLength > 0 && s.length() > _truncationLength) {
			return s.substring(0, _truncationLength) + "...";
		}
		ScrollableResultSet.Row row = modelRow < _rowCount ? _srs.getRow(modelRow) : null;
		if (row != null && row.isPartial(col)) {
			s += "...";
		}
		return s;
	}

	private class Renderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			int mc = convertColumnIndexToModel(column);
			int mr = convertRowIndexToModel(row);
			setForeground(null);
			super.getTableCellRendererComponent(table, _srs == null ? "" : displayText(value, mc, mr), isSelected,
					hasFocus, row, column);
			if (value == null && !isSelected) {
				setForeground(Color.GRAY);
			}
			setHorizontalAlignment(_srs != null && isNumeric(_srs.getColumnType(mc)) ? RIGHT : LEFT);
			return this;
		}
	}

	private class Editor extends DefaultCellEditor {
		Editor() {
			super(new JTextField());
			setClickCountToStart(2);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return super.getTableCellEditorComponent(table, valueText(value, convertColumnIndexToModel(column)),
					isSelected, row, column);
		}
	}

	// Text typed into a cell as the value for the column: the null text is NULL; numbers, booleans and 0x... binary
	// values become Java values; anything else stays text for the database to convert.
	private Object convert(String text, int col) {
		if (text.equals(_nullDisplayString)) {
			return null;
		}
		if (isUUIDColumn(col)) {
			return text.trim();
		}
		String t = text.trim();
		try {
			switch (_srs.getColumnType(col)) {
				case Types.BIT:
				case Types.BOOLEAN:
					if (t.equals("1") || t.equalsIgnoreCase("true") || t.equalsIgnoreCase("on") || t.equalsIgnoreCase("yes")) {
						return Boolean.TRUE;
					}
					if (t.equals("0") || t.equalsIgnoreCase("false") || t.equalsIgnoreCase("off") || t.equalsIgnoreCase("no")) {
						return Boolean.FALSE;
					}
					return text;
				case Types.TINYINT:
				case Types.SMALLINT:
				case Types.INTEGER:
				case Types.BIGINT:
					return Long.valueOf(t);
				case Types.REAL:
				case Types.FLOAT:
				case Types.DOUBLE:
					return Double.valueOf(t);
				case Types.NUMERIC:
				case Types.DECIMAL:
					return new BigDecimal(t);
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
				case Types.BLOB:
					if (t.startsWith("0x") || t.startsWith("0X")) {
						return parseHex(t.substring(2));
					}
					return text.getBytes(StandardCharsets.UTF_8);
				default:
					return text;
			}
		} catch (IllegalArgumentException ex) {
			return text; // the database reports what is wrong with it
		}
	}

	private static byte[] parseHex(String hex) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hexadecimal: " + hex);
			}
			b[i] = (byte) ((hi << 4) | lo);
		}
		return b;
	}

	// ---------------------------------------------------------------- the model

	private class Model extends AbstractTableModel {
		public int getRowCount() {
			return _srs == null ? 0 : _rowCount + (_newRow != null ? 1 : 0);
		}

		public int getColumnCount() {
			return _srs == null ? 0 : _srs.getColumnCount();
		}

		@Override
		public String getColumnName(int col) {
			return _srs.getColumnLabel(col);
		}

		@Override
		public Class<?> getColumnClass(int col) {
			return Object.class;
		}

		public Object getValueAt(int row, int col) {
			if (_newRow != null && row == _rowCount) {
				return _newRow[col];
			}
			ScrollableResultSet.Row r = _srs == null ? null : _srs.getRow(row);
			return r == null ? null : r.values[col];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return isEditable() && !_srs.isColumnReadOnly(col);
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			Object old = getValueAt(row, col);
			String text = value == null ? "" : value.toString();
			if (text.equals(valueText(old, col))) {
				return; // unchanged
			}
			Object v = convert(text, col);
			if (_newRow != null && row == _rowCount) {
				_newRow[col] = v;
				fireTableCellUpdated(row, col);
			} else {
				updateCell(row, col, v);
			}
		}
	}

	private class Sorter extends TableRowSorter<Model> {
		Sorter() {
			super(_model);
		}

		@Override
		public Comparator<?> getComparator(int column) {
			return VALUE_ORDER;
		}

		@Override
		protected boolean useToString(int column) {
			return false;
		}

		@Override
		public void toggleSortOrder(int column) {
			if (!_ignoreSorterChanges && fireSortColumn()) {
				return; // a listener sorts later
			}
			super.toggleSortOrder(column);
		}
	}

	private static final Comparator<Object> VALUE_ORDER = new Comparator<Object>() {
		private final Collator _collator = Collator.getInstance();

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public int compare(Object a, Object b) {
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : -1) : 1;
			}
			if (a instanceof LongBinaryValue) {
				a = ((LongBinaryValue) a).getTruncatedValue();
			}
			if (b instanceof LongBinaryValue) {
				b = ((LongBinaryValue) b).getTruncatedValue();
			}
			if (a instanceof String && b instanceof String) {
				return _collator.compare(a, b);
			}
			if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
				return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
			}
			if (a instanceof byte[] && b instanceof byte[]) {
				return Arrays.compareUnsigned((byte[]) a, (byte[]) b);
			}
			if (a instanceof Comparable && a.getClass() == b.getClass()) {
				return ((Comparable) a).compareTo(b);
			}
			return _collator.compare(a.toString(), b.toString());
		}
	};

	// ---------------------------------------------------------------- editing through the client

	private static String quote(String identifier) {
		return '"' + identifier.replace("\"", "\"\"") + '"';
	}

	private String tableName() {
		String schema = _srs.getBaseSchema();
		return (schema != null ? quote(schema) + "." : "") + quote(_srs.getBaseTable());
	}

	// A WHERE condition with its parameters.
	private static final class Where {
		final StringBuilder sql = new StringBuilder();
		final List<Object> parms = new ArrayList<Object>();
		final List<Integer> types = new ArrayList<Integer>();
	}

	// Picks out the row with these values: by the primary key when the result set has it, else by every column of
	// the base table whose whole value is known. null when no column can be used.
	private Where where(Object[] values, ScrollableResultSet.Row partialInfo, boolean[] given) {
		boolean byKey = _srs.hasCompleteKey();
		Where w = new Where();
		for (int c = 0; c < values.length; c++) {
			boolean use = byKey ? _srs.isPrimaryKey(c)
					: !_srs.isColumnReadOnly(c) && !_srs.isColumnLong(c) && !(values[c] instanceof LongBinaryValue)
						&& (partialInfo == null || !partialInfo.isPartial(c)) && (given == null || given[c]);
			if (!use) {
				continue;
			}
			if (w.sql.length() > 0) {
				w.sql.append(" AND ");
			}
			w.sql.append(quote(_srs.getColumnName(c)));
			if (values[c] == null) {
				w.sql.append(" IS NULL");
			} else {
				w.sql.append(" = ?");
				w.parms.add(values[c]);
				w.types.add(_srs.getColumnType(c));
			}
		}
		return w.sql.length() == 0 ? null : w;
	}

	private static int[] toIntArray(List<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = l.get(i);
		}
		return a;
	}

	private void cannotIdentifyRow() {
		JOptionPane.showMessageDialog(this, "The row cannot be identified in table " + _srs.getBaseTable() + ".",
				title(), JOptionPane.ERROR_MESSAGE);
	}

	private String title() {
		java.awt.Window w = SwingUtilities.getWindowAncestor(this);
		String t = w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
		return t == null || t.isEmpty() ? "Results" : t;
	}

	// Reads the row picked out by where back from the database into row (the columns of the base table).
	private boolean refetch(ScrollableResultSet.Row row, Where where, ResultSetTableClient.Operation operation) {
		List<Integer> cols = new ArrayList<Integer>();
		StringBuilder select = new StringBuilder("SELECT ");
		for (int c = 0; c < _srs.getColumnCount(); c++) {
			if (!_srs.isColumnReadOnly(c)) {
				select.append(cols.isEmpty() ? "" : ", ").append(quote(_srs.getColumnName(c)));
				cols.add(c);
			}
		}
		if (cols.isEmpty() || where == null) {
			return false;
		}
		select.append(" FROM ").append(tableName()).append(" WHERE ").append(where.sql);
		final int[] columns = toIntArray(cols);
		final ScrollableResultSet srs = _srs;
		final ScrollableResultSet.Row[] got = new ScrollableResultSet.Row[1];
		boolean ok = _client.executeRefetchSQL(this, operation, select.toString(), where.parms.toArray(),
				toIntArray(where.types), rs -> got[0] = srs.readRow(rs, columns, false));
		if (!ok || got[0] == null) {
			return false;
		}
		for (int c : columns) {
			row.values[c] = got[0].values[c];
			row.setPartial(c, got[0].isPartial(c));
		}
		return true;
	}

	private void updateCell(int modelRow, int col, Object value) {
		ScrollableResultSet.Row row = _srs.getRow(modelRow);
		if (row == null) {
			return;
		}
		Where where = where(row.values, row, null);
		if (where == null) {
			cannotIdentifyRow();
			return;
		}
		List<Object> parms = new ArrayList<Object>();
		parms.add(value);
		parms.addAll(where.parms);
		List<Integer> types = new ArrayList<Integer>();
		types.add(_srs.getColumnType(col));
		types.addAll(where.types);
		String sql = "UPDATE " + tableName() + " SET " + quote(_srs.getColumnName(col)) + " = ? WHERE " + where.sql;
		ResultSetTableClient.NextAction action = _client.executeSQL(this, ResultSetTableClient.Operation.UPDATE, sql,
				parms.toArray(), toIntArray(types));
		if (action == ResultSetTableClient.NextAction.COMPLETE) {
			row.values[col] = value;
			row.setPartial(col, false);
			refetch(row, where(row.values, row, null), ResultSetTableClient.Operation.REFETCH_AFTER_UPDATE);
		}
		_model.fireTableRowsUpdated(modelRow, modelRow);
	}

	// Reads the whole value of a cell that was cached truncated.
	private boolean refetchLongValue(int modelRow, int col) {
		ScrollableResultSet.Row row = _srs.getRow(modelRow);
		Where where = row == null ? null : where(row.values, row, null);
		if (where == null) {
			return false;
		}
		String sql = "SELECT " + quote(_srs.getColumnName(col)) + " FROM " + tableName() + " WHERE " + where.sql;
		final ScrollableResultSet srs = _srs;
		final ScrollableResultSet.Row[] got = new ScrollableResultSet.Row[1];
		boolean ok = _client.executeRefetchSQL(this, ResultSetTableClient.Operation.REFETCH_LONG_VALUE, sql,
				where.parms.toArray(), toIntArray(where.types), rs -> got[0] = srs.readRow(rs, new int[] { col }, true));
		if (!ok || got[0] == null) {
			return false;
		}
		row.values[col] = got[0].values[col];
		row.setPartial(col, false);
		_model.fireTableRowsUpdated(modelRow, modelRow);
		return true;
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		if (_srs != null && row >= 0 && column >= 0 && row < getRowCount() && column < getColumnCount()
				&& (isEditing() ? getCellEditor().stopCellEditing() : true)) {
			int mr = convertRowIndexToModel(row), mc = convertColumnIndexToModel(column);
			if (mr < _rowCount && _model.isCellEditable(mr, mc)) {
				ScrollableResultSet.Row r = _srs.getRow(mr);
				if (r != null && r.isPartial(mc) && !refetchLongValue(mr, mc)) {
					return false;
				}
			}
		}
		return super.editCellAt(row, column, e);
	}

	@Override
	public void editingStopped(ChangeEvent e) {
		super.editingStopped(e);
		commitNewRowLater();
	}

	// Deletes the selected rows from the table of the result set (one DELETE each).
	public void deleteRows() {
		if (!isEditable()) {
			return;
		}
		if (isEditing()) {
			getCellEditor().cancelCellEditing();
		}
		List<Integer> rows = new ArrayList<Integer>();
		for (int v : getSelectedRows()) {
			int mr = convertRowIndexToModel(v);
			if (_newRow != null && mr == _rowCount) {
				discardNewRow();
			} else if (mr < _rowCount) {
				rows.add(mr);
			}
		}
		Collections.sort(rows);
		List<Integer> deleted = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++) {
			ScrollableResultSet.Row row = _srs.getRow(rows.get(i));
			Where where = row == null ? null : where(row.values, row, null);
			if (where == null) {
				cannotIdentifyRow();
				break;
			}
			ResultSetTableClient.Operation op = rows.size() == 1 ? ResultSetTableClient.Operation.DELETE
					: i == 0 ? ResultSetTableClient.Operation.MULTIPLE_DELETE
					: ResultSetTableClient.Operation.SUBSEQUENT_MULTIPLE_DELETE;
			ResultSetTableClient.NextAction action = _client.executeSQL(this, op,
					"DELETE FROM " + tableName() + " WHERE " + where.sql, where.parms.toArray(), toIntArray(where.types));
			if (action != ResultSetTableClient.NextAction.COMPLETE) {
				break;
			}
			deleted.add(rows.get(i));
		}
		for (int i = deleted.size() - 1; i >= 0; i--) {
			int mr = deleted.get(i);
			_srs.removeRow(mr);
			_rowCount--;
			if (_insertedRows > 0) {
				_insertedRows--;
			}
			_model.fireTableRowsDeleted(mr, mr);
		}
	}

	// Adds an empty row at the end for the user to fill in; it is inserted when the selection leaves it.
	void addRow() {
		if (!isEditable()) {
			return;
		}
		if (isEditing() && !getCellEditor().stopCellEditing()) {
			return;
		}
		if (_newRow != null && !commitNewRow()) {
			return;
		}
		_newRow = new Object[_srs.getColumnCount()];
		_model.fireTableRowsInserted(_rowCount, _rowCount);
		int view = convertRowIndexToView(_rowCount);
		setRowSelectionInterval(view, view);
		scrollRectToVisible(getCellRect(view, 0, true));
		for (int c = 0; c < getColumnCount(); c++) {
			if (isCellEditable(view, c)) {
				editCellAt(view, c);
				if (getEditorComponent() != null) {
					getEditorComponent().requestFocusInWindow();
				}
				break;
			}
		}
	}

	private void discardNewRow() {
		if (_newRow != null) {
			if (isEditing()) {
				getCellEditor().cancelCellEditing();
			}
			_newRow = null;
			_model.fireTableRowsDeleted(_rowCount, _rowCount);
		}
	}

	private boolean onNewRow() {
		int lead = getSelectionModel().getLeadSelectionIndex();
		return lead >= 0 && lead < getRowCount() && convertRowIndexToModel(lead) == _rowCount;
	}

	private void commitNewRowLater() {
		if (_newRow != null && !isEditing() && !onNewRow()) {
			SwingUtilities.invokeLater(() -> {
				if (_newRow != null && !isEditing() && !onNewRow() && !commitNewRow() && _newRow != null) {
					int view = convertRowIndexToView(_rowCount);
					setRowSelectionInterval(view, view);
				}
			});
		}
	}

	// INSERTs the new row with the values entered; false when that failed (the row stays to be corrected).
	private boolean commitNewRow() {
		Object[] values = _newRow;
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		List<Object> parms = new ArrayList<Object>();
		List<Integer> types = new ArrayList<Integer>();
		boolean[] given = new boolean[values.length];
		for (int c = 0; c < values.length; c++) {
			if (values[c] != null && !_srs.isColumnReadOnly(c)) {
				given[c] = true;
				cols.append(parms.isEmpty() ? "" : ", ").append(quote(_srs.getColumnName(c)));
				marks.append(parms.isEmpty() ? "?" : ", ?");
				parms.add(values[c]);
				types.add(_srs.getColumnType(c));
			}
		}
		if (parms.isEmpty()) {
			discardNewRow();
			return true;
		}
		String sql = "INSERT INTO " + tableName() + " (" + cols + ") VALUES (" + marks + ")";
		ResultSetTableClient.NextAction action = _client.executeSQL(this, ResultSetTableClient.Operation.INSERT, sql,
				parms.toArray(), toIntArray(types));
		if (action != ResultSetTableClient.NextAction.COMPLETE) {
			return false;
		}
		ScrollableResultSet.Row row = new ScrollableResultSet.Row(values.length);
		System.arraycopy(values, 0, row.values, 0, values.length);
		boolean keyGiven = _srs.hasCompleteKey();
		for (int c = 0; c < values.length; c++) {
			if (_srs.isPrimaryKey(c) && !given[c]) {
				keyGiven = false;
			}
		}
		refetch(row, keyGiven ? where(values, null, null) : whereGiven(values, given),
				ResultSetTableClient.Operation.REFETCH_AFTER_INSERT);
		int index = _rowCount;
		_newRow = null;
		_srs.addRow(row);
		if (_srs.getCachedRowCount() - 1 != index) {
			// the cache holds rows beyond those shown: keep the new row where it is shown
			_srs.removeRow(_srs.getCachedRowCount() - 1);
			insertCachedRow(index, row);
		}
		_rowCount++;
		_insertedRows++;
		_model.fireTableRowsUpdated(index, index);
		return true;
	}

	private void insertCachedRow(int index, ScrollableResultSet.Row row) {
		List<ScrollableResultSet.Row> tail = new ArrayList<ScrollableResultSet.Row>();
		while (_srs.getCachedRowCount() > index) {
			tail.add(0, _srs.getRow(_srs.getCachedRowCount() - 1));
			_srs.removeRow(_srs.getCachedRowCount() - 1);
		}
		_srs.addRow(row);
		for (ScrollableResultSet.Row r : tail) {
			_srs.addRow(r);
		}
	}

	// A WHERE over the values given for a new row (when its key is not known before the insert).
	private Where whereGiven(Object[] values, boolean[] given) {
		Where w = new Where();
		for (int c = 0; c < values.length; c++) {
			if (!given[c] || _srs.isColumnLong(c)) {
				continue;
			}
			w.sql.append(w.sql.length() > 0 ? " AND " : "").append(quote(_srs.getColumnName(c))).append(" = ?");
			w.parms.add(values[c]);
			w.types.add(_srs.getColumnType(c));
		}
		return w.sql.length() == 0 ? null : w;
	}

	// ---------------------------------------------------------------- copy, find, print

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || _srs == null) {
			return;
		}
		int row = rowAtPoint(e.getPoint());
		_popupColumn = columnAtPoint(e.getPoint());
		if (row >= 0 && !isRowSelected(row)) {
			setRowSelectionInterval(row, row);
		}
		boolean editable = isEditable();
		_addItem.setEnabled(editable);
		_deleteItem.setEnabled(editable && getSelectedRowCount() > 0);
		_popup.show(this, e.getX(), e.getY());
	}

	private boolean quoted(Object value) {
		return !(value instanceof Number || value instanceof Boolean || value instanceof byte[]
				|| value instanceof LongBinaryValue);
	}

	private String copyText(int[] viewRows, int[] viewColumns) {
		StringBuilder sb = new StringBuilder();
		for (int r : viewRows) {
			int mr = convertRowIndexToModel(r);
			for (int i = 0; i < viewColumns.length; i++) {
				int mc = convertColumnIndexToModel(viewColumns[i]);
				Object v = _model.getValueAt(mr, mc);
				if (i > 0) {
					sb.append(_clipboardFormat.columnDelimiter);
				}
				if (v != null) {
					sb.append(_clipboardFormat.format(valueText(v, mc), quoted(v)));
				}
			}
			sb.append(System.lineSeparator());
		}
		return sb.toString();
	}

	private int[] allColumns() {
		int[] cols = new int[getColumnCount()];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = i;
		}
		return cols;
	}

	private String selectionText() {
		int[] cols = getColumnSelectionAllowed() ? getSelectedColumns() : allColumns();
		return copyText(getSelectedRows(), cols);
	}

	private void copySelection() {
		if (_srs != null && getSelectedRowCount() > 0) {
			toClipboard(selectionText());
		}
	}

	private void toClipboard(String text) {
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		} catch (IllegalStateException | HeadlessException ex) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	// Copies every row's value of the column (a view index), one a line.
	private void copyColumn(int viewColumn) {
		if (_srs == null || viewColumn < 0 || viewColumn >= getColumnCount()) {
			return;
		}
		if (fireCopyColumn()) {
			return;
		}
		int[] rows = new int[getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		toClipboard(copyText(rows, new int[] { viewColumn }));
	}

	private class CopyHandler extends TransferHandler {
		@Override
		public int getSourceActions(JComponent c) {
			return COPY;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			return _srs == null || getSelectedRowCount() == 0 ? null : new StringSelection(selectionText());
		}
	}

	// Asks for the text to find, then finds it.
	private void find() {
		Object s = JOptionPane.showInputDialog(this, "Find:", title(), JOptionPane.QUESTION_MESSAGE, null, null,
				_findText);
		if (s != null && !s.toString().isEmpty()) {
			_findText = s.toString();
			findNext();
		}
	}

	// Selects the next cell (after the selected one, row by row, wrapping) whose value contains the text looked
	// for, without regard to case; asks for the text the first time.
	public void findNext() {
		if (_findText == null || _findText.isEmpty()) {
			find();
			return;
		}
		int rows = getRowCount(), cols = getColumnCount();
		if (rows == 0 || cols == 0) {
			return;
		}
		String needle = _findText.toLowerCase(Locale.ROOT);
		int startRow = Math.max(getSelectionModel().getLeadSelectionIndex(), 0);
		int startCol = Math.max(getColumnModel().getSelectionModel().getLeadSelectionIndex(), -1);
		if (getSelectionModel().getLeadSelectionIndex() < 0) {
			startCol = -1;
		}
		long total = (long) rows * cols;
		long pos = (long) startRow * cols + startCol;
		for (long i = 1; i <= total; i++) {
			long p = (pos + i) % total;
			int r = (int) (p / cols), c = (int) (p % cols);
			int mc = convertColumnIndexToModel(c);
			Object v = _model.getValueAt(convertRowIndexToModel(r), mc);
			if (v != null && valueText(v, mc).toLowerCase(Locale.ROOT).contains(needle)) {
				changeSelection(r, c, false, false);
				return;
			}
		}
		JOptionPane.showMessageDialog(this, "\"" + _findText + "\" was not found.", title(),
				JOptionPane.INFORMATION_MESSAGE);
	}

	public void print(boolean showPrintDialog) {
		try {
			print(PrintMode.FIT_WIDTH, null, new MessageFormat("{0}"), showPrintDialog, null, true);
		} catch (PrinterException | HeadlessException | SecurityException ex) {
			JOptionPane.showMessageDialog(this, "The results could not be printed.\n" + ex.getLocalizedMessage(),
					title(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
