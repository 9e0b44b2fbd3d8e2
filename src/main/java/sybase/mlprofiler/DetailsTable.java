/*
 * Shows the syncs of a session that have a watch as a sortable, single-selection table inside its
 * own scroll pane, and keeps that table in step with the shared selection and the saved column
 * layout. setSession loads a DetailsTableModel and rebuilds the columns. addSync, replaceSync and
 * doUpdates push later changes, and doUpdates restores the selected sync after the model refires.
 * Row selections go out through the SelectionManager, and selectSync brings in selections made
 * elsewhere, with _isSelectionChanging stopping the echo. Column order and widths live in
 * Profiler.settings under the VisibleColumnN and ColumnWidthN keys, which updateColumns reads and
 * the column listeners write.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybTable;

import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * All Functionality that the Details table needs:
 * - Properly updated of sessions and new Watches
 * - Listen for changes
 * - Display dialog of the selected Watch.
 */
class DetailsTable extends SybTable implements SyncSelector, MouseListener,
		KeyListener, AdjustmentListener {

	private static final long serialVersionUID = 1L;

	private DetailsTableModel _model; // store all the data of this table

	private JScrollPane _scroll;

	private SelectionManager _selectionManager; // use to notify all other
	// windows

	private boolean _isSelectionChanging;

	/**
	 * Every column taken out of the column model by updateColumns, keyed by header text, so that a
	 * saved column name can be turned back into its TableColumn.
	 */
	private Hashtable<String, TableColumn> _unusedColumns;

	/**
	 * True while updateColumns rebuilds the columns, so that columnMoved and columnMarginChanged
	 * do not write the rebuild's own moves and widths into the settings.
	 */
	private boolean _updatingColumns = false;

	/**
	 * Set by adjustmentValueChanged when the vertical bar sits at its end; doUpdates then scrolls
	 * to the last row so that new rows stay in view.
	 */
	private boolean _scrollToBottom = false;

	/**
	 * True during doUpdates, so that the scrolling it causes does not change _scrollToBottom.
	 */
	private boolean _isUpdateScrolling = false;

	private JScrollBar _hScroll;

	private JScrollBar _vScroll;

	static final int DEFAULT_COLUMN_WIDTH = 90;

	/**
	 * The table wraps itself in the scroll pane that getComponent hands out. It also listens for
	 * clicks on the pane and on both bars, so that mouseClicked can tell those clicks from clicks
	 * on rows. AUTO_RESIZE_OFF keeps each column at its own width, so wide layouts use the
	 * horizontal bar.
	 */
	DetailsTable(SelectionManager manager) {
		_scroll = new JScrollPane(this);
		this.setAutoCreateRowSorter(true);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		_selectionManager = manager;
		addMouseListener(this);
		addKeyListener(this);
		_unusedColumns = new Hashtable<String, TableColumn>();
		setDefaultRenderer(Boolean.class,
				new Renderers.BooleanTableCellRenderer());
		setDefaultRenderer(Date.class, new Renderers.DateCellRenderer(Profiler.settings
				.getFullDateFormat()));
		_scroll.addMouseListener(this);
		_vScroll = _scroll.getVerticalScrollBar();
		_vScroll.addMouseListener(this);
		_vScroll.addAdjustmentListener(this);
		_hScroll = _scroll.getHorizontalScrollBar();
		_hScroll.addMouseListener(this);
		// On macOS both scroll bars are shown at all times.
		if (Platform.isMacOS()) {
			_scroll
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			_scroll
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		}
	}

	/**
	 * Clears and drops the model and takes the scroll pane apart. After this, getComponent returns
	 * null and valueChanged ignores events because _model is null.
	 */
	void fini() {
		if (_model != null) {
			_model.removeData();
			_model = null;
		}
		DialogUtils.removeComponents(_scroll);
		_scroll = null;
		_selectionManager = null;
	}

	/**
	 * Reuses the current model, emptied, or makes one. The session's syncs are copied into the
	 * model while its read lock is held, and the lock is released straight after. Later session
	 * changes therefore reach the table only through addSync, replaceSync and doUpdates. A null
	 * session leaves the table empty.
	 */
	void setSession(Session session) {
		DetailsTableModel model = _model;
		if (model == null) {
			model = new DetailsTableModel();
			_model = model;
		} else {
			model.removeData();
		}

		if (session != null) {
			model.setData(session.lockSyncsForRead());
			session.unlockSyncsForRead();
		} else {
			model.setData(null);
		}

		tableChanged(null); // reset the table before installing the model
		setModel(model);

		// Single selection is set again and the echo guard cleared, so the new model starts with
		// no selection change in progress.
		getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		_isSelectionChanging = false;

		updateColumns(); // set column widths
		if (session != null) {
			doUpdates(); // add all watches to the table
		}
	}

	/**
	 * Keeps the selection on the same sync across the add. The selected view row is turned into a
	 * model index before the row is added, then back into a view index, because sorting can place
	 * the new row above it. Example: the list is sorted descending and view row 0 is model row 4;
	 * if the new row sorts first, model row 4 shows as view row 1, and row 1 is selected.
	 */
	void addSync(Sync sync) {
		int selectedRow = getSelectedRow();
		if (selectedRow >= 0) {
			selectedRow = convertRowIndexToModel(selectedRow);
		}
		_model.addRow(sync);

		// The row is added at the end of the data, but it will be displayed
		// at the end, or somewhere else if the column is sorted, so:
		if (selectedRow >= 0) {
			int newSelectedRow = convertRowIndexToView(selectedRow);
			// In single-selection mode the selection model keeps only the second argument, so this
			// selects just newSelectedRow.
			getSelectionModel().setSelectionInterval(0, newSelectedRow);
		} else {
			getSelectionModel().clearSelection();
		}
	}

	/**
	 * Only the model changes here; the view shows the new row after the next doUpdates fires the
	 * change.
	 */
	void replaceSync(Sync oldSync, Sync newSync) {
		_model.replaceRow(oldSync, newSync);
	}

	JScrollPane getComponent() {
		return _scroll;
	}

	/**
	 * valueChanged - select next event
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Lets JTable handle the event first. Events that arrive before setSession or after fini,
		// when there is no model, stop here.
		super.valueChanged(e);
		if (_model == null) {
			return;
		}
		// Only the final event of a selection gesture is passed on. A cleared selection gives row
		// -1, which getSyncAtRow turns into null, so the other windows are told that nothing is
		// selected.
		if (e.getValueIsAdjusting() == false) {
			Sync sync;

			int newSelectedRow = getSelectedRow();
			// Convert to model to get back the correct sync
			if (newSelectedRow >= 0) {
				newSelectedRow = convertRowIndexToModel(newSelectedRow);
			}
			sync = _model.getSyncAtRow(newSelectedRow);

			// Set around the call so that selectSync ignores any call the manager makes back to
			// this table while it spreads the change.
			_isSelectionChanging = true;
			_selectionManager.selectionChanged(SelectionManager.TABLE, sync);
			_isSelectionChanging = false;
		}
	}

	/**
	 * Scrolls to and selects the row of a sync chosen in another window, or clears the selection
	 * when the sync is null. It returns at once when this table started the change, so the
	 * selection is not set again while valueChanged is still handling it.
	 */
	public void selectSync(Sync sync) {
		if (_isSelectionChanging) {
			return; // We've started the change
		}
		int index;
		if (sync != null) {
			// Get index in model and convert for sort
			index = _model.getIndexOfSync(sync);
			if (index >= 0) {
				index = convertRowIndexToView(index);
			}
			scrollRectToVisible(getCellRect(index, 1, false));
			getSelectionModel().setSelectionInterval(0, index);
		} else {
			getSelectionModel().clearSelection();
		}
	}

	/**
	 * Rebuilds the visible columns from the settings. Every current column is parked in
	 * _unusedColumns. VisibleColumn0, VisibleColumn1 and so on are then looked up in order, each
	 * with its width from the matching ColumnWidth key or DEFAULT_COLUMN_WIDTH. The loop stops at
	 * the first missing key or at the first name with no column, so any entry after a gap is
	 * hidden. Example: with VisibleColumn0 and VisibleColumn1 set and VisibleColumn2 absent, two
	 * columns are shown.
	 */
	public void updateColumns() {
		TableColumnModel colModel = getColumnModel(); // get the current set
		// of columns

		_updatingColumns = true; // prevent column changed listener from
		// running
		// first remove all columns from this table
		while (colModel.getColumnCount() > 0) {
			TableColumn col = colModel.getColumn(0);
			String name = (String) col.getHeaderValue();
			_unusedColumns.put(name, col);
			colModel.removeColumn(col);
		}

		// Now add the columns required
		int i = 0;
		while (true) {
			String varname = "VisibleColumn" + i;
			String colname = Profiler.settings.getStringProperty(varname, null);
			if (colname == null) {
				break;
			}
			TableColumn col = _unusedColumns.get(colname);
			if (col == null) {
				break;
			}
			String widthname = "ColumnWidth" + i;
			col.setPreferredWidth(Profiler.settings.getIntProperty(widthname,
					DEFAULT_COLUMN_WIDTH));

			colModel.addColumn(col);
			i++;
		}
		// When not even the first saved column could be used, the default set is shown and saved.
		if (i == 0) { // none ?
			defaultColumns();
		}
		_updatingColumns = false;
	}

	/**
	 * Writes the default column list to the settings as VisibleColumn0 onward, each with
	 * DEFAULT_COLUMN_WIDTH. It then adds those columns from _unusedColumns in the same order, so
	 * the next updateColumns finds the same layout. It runs inside updateColumns, so the column
	 * listeners do not write back while it adds.
	 */
	private void defaultColumns() {
		ArrayList<ColumnData> cols;

		TableColumnModel colModel = getColumnModel(); // get the current set
		// of columns
		cols = ColumnData.getDefaultColumns();
		int i = 0;

		// add all of the default columns
		for (ColumnData colData : cols) {
			String newvar = "VisibleColumn" + i;
			Profiler.settings.setStringProperty(newvar, colData.getName());
			String widthname = "ColumnWidth" + i;
			Profiler.settings
					.setIntProperty(widthname, DEFAULT_COLUMN_WIDTH);
			colModel.addColumn(_unusedColumns.get(colData.getName()));
			i++;
		}

	}

	/**
	 * Pushes pending model changes to the view. The selection is restored by sync rather than by
	 * row, because fireTableDataChanged can move or clear the selected row.
	 */
	public void doUpdates() {
		Sync sync = null;

		// To keep from scrolling to the bottom if the user scrolls up during
		// inactivity, use _isUpdateScrolling
		_isUpdateScrolling = true;

		if (_model.getRowCount() >= 0) {
			int selectedRow = getSelectedRow();
			if (selectedRow >= 0) {
				selectedRow = convertRowIndexToModel(selectedRow);
				sync = _model.getSyncAtRow(selectedRow);
			}
		}

		_model.doUpdates();

		if (sync != null) {
			int index = _model.getIndexOfSync(sync);
			if (index >= 0) {
				index = convertRowIndexToView(index);
				getSelectionModel().setSelectionInterval(0, index);
			} else {
				getSelectionModel().clearSelection();
			}
		}
		// Scrolls only vertically when the user had left the bar at the end. The x and width come
		// from the visible area, and the y and height come from the last row's cell.
		if (_scrollToBottom) {
			Rectangle outerBound = getCellRect(_model.getRowCount() - 1, 1,
					false);
			Rectangle r = getVisibleRect();
			scrollRectToVisible(new Rectangle((int) r.getX(), (int) outerBound
					.getY(), (int) r.getWidth(), (int) outerBound.getHeight()));
		}
		_isUpdateScrolling = false;
	}

	/**
	 * A double click on a row opens the property sheet for its sync. Clicks on the header, the
	 * scroll pane or the scroll bars never open it. Every click gives the table keyboard focus, so
	 * that Enter works straight after.
	 */
	public void mouseClicked(MouseEvent e) {

		if (e.getSource() != getTableHeader() && e.getSource() != _scroll
				&& e.getSource() != _hScroll && e.getSource() != _vScroll) {
			if (e.getClickCount() == 2) {
				if (getSelectedRow() != -1) {
					int selectedRow = getSelectedRow();
					if (selectedRow > -1) {
						// Get model information before sort
						selectedRow = convertRowIndexToModel(selectedRow);
					}
					Sync sync = _model.getSyncAtRow(selectedRow);
					SyncPropertySheet.showPropertySheet(MainWindow.getFrame(),
							sync);
				}
			}
		}
		requestFocusInWindow();
	}

	public void mousePressed(MouseEvent e) {
		requestFocusInWindow();
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Enter opens the selected sync's property sheet, as a double click does. The key code is then
	 * changed, so the table's own key binding for Enter no longer matches the event.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (getSelectedRow() != -1) {
				// Get model information before sort
				Sync sync = _model.getSyncAtRow(convertRowIndexToModel(getSelectedRow()));
				SyncPropertySheet.showPropertySheet(MainWindow.getFrame(), sync);
			}
			e.setKeyCode(KeyEvent.CHAR_UNDEFINED);
		}
	}

	/**
	 * When a column is dragged, the names and widths saved under the source and destination
	 * indexes are swapped, so the settings follow the order on screen. Example: a move from 0 to 1
	 * stores the old slot 1 name and width under 0 and the old slot 0 values under 1. A move to
	 * the same index changes nothing, and moves made by updateColumns are skipped.
	 */
	public void columnMoved(TableColumnModelEvent e) {
		if (!_updatingColumns) {
			int old = e.getFromIndex();
			int dest = e.getToIndex();
			if (dest != old) {
				String destname = "VisibleColumn" + dest;
				final String destCol = Profiler.settings.getStringProperty(
						destname, null);
				assert destCol != null;

				String widthname = "ColumnWidth" + dest;
				final int destColWidth = Profiler.settings.getIntProperty(widthname,
						DEFAULT_COLUMN_WIDTH);

				String oldname = "VisibleColumn" + old;
				final String oldCol = Profiler.settings.getStringProperty(oldname,
						null);
				assert oldCol != null;
				widthname = "ColumnWidth" + old;
				final int oldColWidth = Profiler.settings.getIntProperty(widthname,
						DEFAULT_COLUMN_WIDTH);
				String newname = "VisibleColumn" + old;
				Profiler.settings.setStringProperty(newname, destCol);
				widthname = "ColumnWidth" + old;
				Profiler.settings.setIntProperty(widthname, destColWidth);

				newname = "VisibleColumn" + dest;
				Profiler.settings.setStringProperty(newname, oldCol);
				widthname = "ColumnWidth" + dest;
				Profiler.settings.setIntProperty(widthname, oldColWidth);
			}
		}
		super.columnMoved(e);
	}

	/**
	 * After a resize, the current width of each visible column is saved under ColumnWidthN by its
	 * position, so updateColumns restores the widths in the same order.
	 */
	public void columnMarginChanged(ChangeEvent e) {
		if (!_updatingColumns) {
			TableColumnModel colModel = getColumnModel(); // get the current set
			// of columns
			for (int i = 0; i < colModel.getColumnCount(); i++) {
				TableColumn col = colModel.getColumn(i);
				String widthname = "ColumnWidth" + i;
				Profiler.settings.setIntProperty(widthname, col.getWidth());
			}
		}
		super.columnMarginChanged(e);
	}

	/**
	 * Tracks whether the user left the vertical bar at its end. _scrollToBottom becomes true only
	 * when the value equals the maximum minus the visible amount; for example, a maximum of 500
	 * with 200 visible gives true only at 300. Changes made while doUpdates scrolls are ignored. A
	 * value of 0 is also ignored, so the earlier setting stands.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		JScrollBar sb = _scroll.getVerticalScrollBar();
		int value = sb.getValue();
		if (!_isUpdateScrolling) {
			if (value != 0) {
				_scrollToBottom = value == (sb.getMaximum() - sb
						.getVisibleAmount());
			}
		}
	}
}
