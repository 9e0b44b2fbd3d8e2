// Replacement for the maker's com.sybase.util.SybTable: the product's JTable.
package com.sybase.util;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class SybTable extends JTable {
	public SybTable() {
		super();
	}

	public SybTable(TableModel model) {
		super(model);
	}
}
