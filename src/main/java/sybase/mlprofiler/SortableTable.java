/*
 * Table that installs an automatic row sorter when built and lets callers choose which columns may
 * be sorted and which key is primary.
 */
package sybase.mlprofiler;

import com.sybase.util.SybTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

class SortableTable extends SybTable {
	public SortableTable(TableModel model) {
		super(model);
		setAutoCreateRowSorter(true); 
	}
	
	/**
	 * Sets columns that can be sorted in a list, by column index.
	 */
	public void setSortableColumns(int[] sortableCols) {
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		// The cast holds because setAutoCreateRowSorter(true) in the constructor installs a
		// TableRowSorter.
		TableRowSorter<?> rowSorter = (TableRowSorter<?>)getRowSorter();
		int colCount = getModel().getColumnCount();
		for (int i = 0; i < colCount; i++) {
			rowSorter.setSortable(i, false);
		}
		// Listed columns become ascending sort keys in the order given, so the first one listed is
		// the primary key.
		for (Integer col : sortableCols) {
			rowSorter.setSortable(col.intValue(), true);
			sortKeys.add(new RowSorter.SortKey(col.intValue(), SortOrder.ASCENDING)); 
		}
		rowSorter.setSortKeys(sortKeys);
	}
	
	/**
	 * Makes col the primary sort key and keeps the others after it; remove drops only a key equal
	 * in both column and order.
	 */
	public void setSortColumn(int col, SortOrder order) {
		RowSorter.SortKey keyToMove = new RowSorter.SortKey(col, order);
		RowSorter<?> rowSorter = getRowSorter();
		List<? extends RowSorter.SortKey> existingKeys = rowSorter.getSortKeys();
		List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>(existingKeys);
		newKeys.remove(keyToMove);
		newKeys.add(0, keyToMove);
		rowSorter.setSortKeys(newKeys);		
	}
	
	public void setSortColumn(int col) {
		setSortColumn(col, SortOrder.ASCENDING);
	}
}
