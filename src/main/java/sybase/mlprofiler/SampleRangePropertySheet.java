/*
 * Builds a dialog that summarizes a range of samples. The dialog has a header panel with the
 * sample number span and the start and end times, and three tabbed, sortable tables of category,
 * phase and event statistics. A static registry, propSheetList, holds the open sheets.
 * showPropertySheet either raises an existing sheet for an equal range or constructs a new one and
 * calls display. fini removes a sheet from the registry. The constructor only stores state;
 * display builds every panel, adds the tabs, then moves the header above the components the base
 * dialog already placed. Each table model computes its averages, percents and maxima once, in its
 * constructor, from the shared sample list.
 */
package sybase.mlprofiler;

import com.sybase.util.SybLabel;
import com.sybase.util.SybTable;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import sybase.mlprofiler.Renderers.ColorCellRenderer;
import sybase.mlprofiler.Renderers.FixedDecimalCellRenderer;
import sybase.mlprofiler.Renderers.NullTextCellRenderer;
import sybase.mlprofiler.Renderers.PercentCellRenderer;

// Dialog to show information for ranges.

class SampleRangePropertySheet extends PropertySheet implements ISamplePropertyResources, ActionListener {

	/**
	 * Registry of open sheets, shared by all instances. It is null whenever no sheet is
	 * registered: showPropertySheet creates it on first use, and fini sets it back to null when
	 * the last sheet leaves.
	 */
	static ArrayList<SampleRangePropertySheet> propSheetList = null;

	JPanel _categoryPanel;
	JTable _categoryTable = null;
	JPanel _phaseSamplePanel;
	JTable _phaseSampleTable = null;
	JPanel _eventSamplePanel;
	JTable _eventSampleTable = null;

	JPanel _overviewPanel;

	/**
	 * Value labels filled in by createSampleSelectionPanel. Each one is tied to its caption label
	 * through setLabelFor.
	 */
	SybLabel _sampleIdRange;
	SybLabel _startTime;
	SybLabel _endTime;

	/**
	 * Also handed to each table model, which uses it only the first time that model class builds
	 * its static column titles.
	 */
	private Resources _resources = Resources.getResources("SamplePropertyResources");

	// The range of samples we're showing info about
	final List<Sample>	_sampleRange;
	final SamplePropertyInfo _propInfo;
	final SampleView _view;

	// the number of decimal digits in the average and percent columns
	private static final int NUM_DECIMAL_DIGITS = 1;

	/**
	 * Cap, in pixels, on the preferred viewport width of each table. Wider tables scroll
	 * horizontally instead.
	 */
	private static final int TABLE_MAX_VISIBLE_WIDTH = 700;

	// Show "sample" for a range of samples
	static void showPropertySheet(JFrame parent, List<Sample> sampleRange, SampleView view) {
		// List.equals decides reuse, so a sheet is raised only when it holds the same samples in
		// the same order. The early return skips creating a duplicate.
		if (propSheetList != null) {
			for (SampleRangePropertySheet psheet : propSheetList) {
				if (psheet._sampleRange.equals(sampleRange)) {
					psheet.toFront();
					return;
				}
			}
		} else {
			propSheetList = new ArrayList<SampleRangePropertySheet>();
		}
		// The sheet is registered before display so that fini can later find it by indexOf.
		SampleRangePropertySheet psheet = new SampleRangePropertySheet(parent, sampleRange, view);
		propSheetList.add(psheet);
		psheet.display();
	}

	/**
	 * Hides every registered sheet and removes it through the iterator, which keeps the removal
	 * legal during iteration. The list is left empty rather than null.
	 */
	static void closePropertySheets() {
		if (propSheetList != null) {
			Iterator<SampleRangePropertySheet> it = propSheetList.iterator();
			while (it.hasNext()) {
				SampleRangePropertySheet psheet = it.next();
				psheet.setVisible(false);
				it.remove();
			}
		}
	}

	/**
	 * Builds no content. The title comes from the resource bundle, and the OK and HELP flags are
	 * passed to PropertySheet.
	 */
	SampleRangePropertySheet(JFrame parent, List<Sample> range, SampleView view) {
		super(parent, Resources.getMLString("SamplePropertyResources", "STR_PROPERTY_RANGE_TITLE"), false, OK | HELP);

		getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));

		// The panels stay null until display runs, so onHelp finds no match before then.
		_categoryPanel = null;
		_phaseSamplePanel = null;
		_eventSamplePanel = null;

		// The list is kept by reference and shared with the table models. It must be non-empty,
		// because createSampleSelectionPanel reads its first and last elements.
		_sampleRange = range;
		_propInfo = SamplePropertyInfo.getInfo();

		_view = view;
	}

	/**
	 * Order matters here. createSampleSelectionPanel must run first, since it sets _overviewPanel
	 * and returns the constraints reorderContainer uses. The pages must be added before
	 * reorderContainer so they are among the components it shifts down. super.display comes last,
	 * once the layout is complete.
	 */
	void display() {
		GridBagConstraints gridbag = createSampleSelectionPanel();

		_categoryPanel = getCategoryStatsPanel();
		_phaseSamplePanel = getPhaseStatsPanel();
		_eventSamplePanel = getEventStatsPanel();

		addPage(_categoryPanel, _resources.getMLString("STR_GENERAL"));
		addPage(_phaseSamplePanel, _resources.getMLString("STR_PHASES"));
		addPage(_eventSamplePanel, _resources.getMLString("STR_EVENTS"));

		reorderContainer(gridbag);

		super.display();
	}

	/**
	 * Puts the overview panel on top of the content pane. It reads each existing component's
	 * constraints from the current GridBagLayout, installs a fresh GridBagLayout, adds the
	 * overview with the given constraints, then re-adds each component with its row shifted by
	 * gridbag.gridy + 1. The content pane must already use a GridBagLayout, or the cast fails.
	 */
	private void reorderContainer(GridBagConstraints gridbag) {
		Container cp = getContentPane();
		Component[] comps = cp.getComponents();
		GridBagLayout layout = (GridBagLayout) cp.getLayout();
		GridBagConstraints[] constraints= new GridBagConstraints[comps.length];
		cp.setLayout(new GridBagLayout());
		cp.add(_overviewPanel, gridbag);
		for (int i = 0; i < comps.length; i++) {
			constraints[i] = layout.getConstraints(comps[i]);
			// With the constraints from createSampleSelectionPanel, gridy is 2. The overview
			// therefore lands in row 2, and a component that sat in row 0 moves to row 3. Rows 0
			// and 1 hold nothing and take no height, so the overview ends up first.
			constraints[i].gridy += gridbag.gridy+1;
			cp.add(comps[i], constraints[i]);
		}
	}

	/**
	 * Builds the titled header panel: captions in column 0 and values in column 1, across rows 0
	 * to 2. The constraints are returned still set for the last value cell (gridx 1, gridy 2,
	 * remainder width, horizontal fill), plus a 20-pixel top inset. reorderContainer uses them to
	 * place this whole panel.
	 */
	private GridBagConstraints createSampleSelectionPanel() {

		Resources resources = _resources;

		GraphUI graphUI = Profiler.settings.getGraphUI();

		JPanel panel = getTitledPanel(resources.getMLString("TITLE_SAMPLE_RANGE"));
		GridBagConstraints gridbag = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());

		// Set up GridBag constraints
		gridbag.gridx = 0;
		gridbag.gridy = 0;
		gridbag.gridheight = 1;
		gridbag.gridwidth = 1;
		gridbag.anchor = GridBagConstraints.NORTHWEST;
		gridbag.insets.top = 0;
		gridbag.insets.left = 7;
		gridbag.insets.bottom = 4;
		gridbag.insets.right = 7;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.weightx = 0.0;
		gridbag.weighty = 0.0;

		SybLabel labSampleIds = new SybLabel(resources.getMLString("LABEL_SAMPLE_IDS"));
		SybLabel labStartTime = new SybLabel(resources.getMLString("LABEL_START_TIME"));
		SybLabel labEndTime = new SybLabel(resources.getMLString("LABEL_END_TIME"));
		panel.add(labSampleIds, gridbag);
		gridbag.gridy++;
		panel.add(labStartTime, gridbag);
		gridbag.gridy++;
		panel.add(labEndTime, gridbag);

		// Second column: back to row 0, spanning the rest of the row and taking all extra width.
		gridbag.gridx++;
		gridbag.gridy = 0;
		gridbag.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.weightx = 1.0;

		// The first and last elements give the bounds. A one-sample range shows the same sample
		// number on both sides of STR_TO, and an empty range throws IndexOutOfBoundsException
		// here.
		Sample s0 = _sampleRange.get(0);
		Sample s1 = _sampleRange.get(_sampleRange.size()-1);

		String txt;
		txt = s0.getSampleNumber() + resources.getMLString("STR_TO") + s1.getSampleNumber();
		_sampleIdRange = new SybLabel(txt);
		labSampleIds.setLabelFor(_sampleIdRange);
		gridbag.fill = GridBagConstraints.HORIZONTAL;
		panel.add(_sampleIdRange, gridbag);

		gridbag.gridy++;
		_startTime = new SybLabel(graphUI.getDisplayTime(s0.getTime()));
		labStartTime.setLabelFor(_startTime);
		panel.add(_startTime, gridbag);

		gridbag.gridy++;
		_endTime = new SybLabel(graphUI.getDisplayTime(s1.getTime()));
		labEndTime.setLabelFor(_endTime);
		panel.add(_endTime, gridbag);

		// Affects only the returned constraints, giving the overview panel 20 pixels of space
		// above it in the content pane.
		gridbag.insets.top = 20;

		_overviewPanel = panel;

		return gridbag;
	}


	// Construct and add the category data tab
	private JPanel getCategoryStatsPanel() {

		Resources resources = _resources;

		// Builds the General tab: a category table in a scroll pane that fills the tab.
		JPanel panel = new JPanel();
		GridBagConstraints gridbag = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());

		CategorySamplesTableModel data = new CategorySamplesTableModel(_sampleRange, resources);
		SybTable table = new SybTable(data);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// An auto-created sorter is a TableRowSorter, which makes the cast below valid.
		table.setAutoCreateRowSorter(true);
		TableRowSorter<?> rs = (TableRowSorter<?>)table.getRowSorter();
		// Rows with the highest percent come first. Ties fall to average, then max (both
		// descending), then id and name (ascending).
		rs.setSortKeys(Arrays.asList(new RowSorter.SortKey(CategorySamplesTableModel.PERCENT_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(CategorySamplesTableModel.AVERAGE_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(CategorySamplesTableModel.MAX_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(CategorySamplesTableModel.ID_COLUMN, javax.swing.SortOrder.ASCENDING),
									 new RowSorter.SortKey(CategorySamplesTableModel.NAME_COLUMN, javax.swing.SortOrder.ASCENDING)));

		// Selects the top row as displayed after sorting. This is skipped for an empty table,
		// where row 0 does not exist.
		if (table.getRowCount() > 0) {
			table.changeSelection(0, 0, false, false);
		}
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);

		// Auto-resize is off, so columns keep the widths set by sizeTableColumnsToFit and a wide
		// table scrolls instead of squeezing.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		TableColumnModel cm = table.getColumnModel();
		int col = CategorySamplesTableModel.PERCENT_COLUMN;
		TableColumn column = cm.getColumn(col);

		PercentCellRenderer pRenderer = new PercentCellRenderer(NUM_DECIMAL_DIGITS);
		column.setCellRenderer(pRenderer);

		col = CategorySamplesTableModel.AVERAGE_COLUMN;
		column = cm.getColumn(col);
		FixedDecimalCellRenderer dRenderer = new FixedDecimalCellRenderer(NUM_DECIMAL_DIGITS);
		column.setCellRenderer(dRenderer);

		col = CategorySamplesTableModel.MAX_COLUMN;
		column = cm.getColumn(col);
		// Zero digits, because the maxima are whole counts; the average and percent columns show
		// one digit.
		FixedDecimalCellRenderer iRenderer = new FixedDecimalCellRenderer(0);
		column.setCellRenderer(iRenderer);

		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);
		// Width is the table's preferred width capped at TABLE_MAX_VISIBLE_WIDTH. Height fits
		// every row: a row height of 16, a margin of 1 and 6 rows give 102 pixels.
		table.setPreferredScrollableViewportSize(new Dimension(Math.min(table.getPreferredSize().width, TABLE_MAX_VISIBLE_WIDTH),
															   (table.getRowHeight() + table.getRowMargin()) * data.getRowCount()));

		JScrollPane pane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setAlignmentX(0.0f);

		gridbag.gridx = 0;
		gridbag.gridy = 0;
		gridbag.gridheight = 1;
		gridbag.gridwidth = 1;
		gridbag.anchor = GridBagConstraints.WEST;
		gridbag.insets.top = 0;
		gridbag.insets.left = 7;
		gridbag.insets.bottom = 4;
		gridbag.insets.right = 7;
		// BOTH fill with full weights lets the scroll pane grow with the tab.
		gridbag.fill = GridBagConstraints.BOTH ;
		gridbag.weightx = 1.0;
		gridbag.weighty = 1.0;
		panel.add(pane, gridbag);

		_categoryTable = table;

		return panel;
	}

	// Construct and add the phase data tab
	private JPanel getPhaseStatsPanel() {

		Resources resources = _resources;

		// Builds the Phases tab. It matches the General tab except for an extra color column and a
		// different column order.
		JPanel panel = new JPanel();
		GridBagConstraints gridbag = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());

		PhaseSamplesTableModel data = new PhaseSamplesTableModel(_sampleRange, resources);
		SybTable table = new SybTable(data);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoCreateRowSorter(true);
		@SuppressWarnings("unchecked")
		TableRowSorter<TableModel> rs = (TableRowSorter<TableModel>)table.getRowSorter();
		// Color is not Comparable, so the sorter would only compare its text; that column is made
		// unsortable.
		rs.setSortable(PhaseSamplesTableModel.COLOR_COLUMN, false);
		rs.setSortKeys(Arrays.asList(new RowSorter.SortKey(PhaseSamplesTableModel.PERCENT_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(PhaseSamplesTableModel.AVERAGE_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(PhaseSamplesTableModel.MAX_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(PhaseSamplesTableModel.ID_COLUMN, javax.swing.SortOrder.ASCENDING),
									 new RowSorter.SortKey(PhaseSamplesTableModel.NAME_COLUMN, javax.swing.SortOrder.ASCENDING)));

		// Selects the top row as displayed after sorting. This is skipped when the table has no
		// rows.
		if (table.getRowCount() > 0) {
			table.changeSelection(0, 0, false, false);
		}
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		TableColumnModel cm = table.getColumnModel();
		int col =  PhaseSamplesTableModel.COLOR_COLUMN;
		TableColumn column = cm.getColumn(col);
		ColorCellRenderer crenderer = new ColorCellRenderer();
		// getValueAt returns null in this column for phases whose graph line is hidden. This
		// renderer is built from the LABEL_HIDDEN text and the color renderer.
		NullTextCellRenderer ntRenderer = new NullTextCellRenderer(resources.getMLString("LABEL_HIDDEN"), crenderer);
		column.setCellRenderer(ntRenderer);

		col =  PhaseSamplesTableModel.AVERAGE_COLUMN;
		column = cm.getColumn(col);
		FixedDecimalCellRenderer dRenderer = new FixedDecimalCellRenderer(NUM_DECIMAL_DIGITS);
		column.setCellRenderer(dRenderer);

		col = PhaseSamplesTableModel.MAX_COLUMN;
		column = cm.getColumn(col);
		FixedDecimalCellRenderer iRenderer = new FixedDecimalCellRenderer(0);
		column.setCellRenderer(iRenderer);

		col = PhaseSamplesTableModel.PERCENT_COLUMN;
		column = cm.getColumn(col);
		PercentCellRenderer pRenderer = new PercentCellRenderer(NUM_DECIMAL_DIGITS);
		column.setCellRenderer(pRenderer);

		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);
		// Same sizing rule as the General tab: capped width, and a height that shows every row.
		table.setPreferredScrollableViewportSize(new Dimension(Math.min(table.getPreferredSize().width, TABLE_MAX_VISIBLE_WIDTH),
															   (table.getRowHeight() + table.getRowMargin()) * data.getRowCount()));
		JScrollPane pane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setAlignmentX(0.0f);

		gridbag.gridx = 0;
		gridbag.gridy = 0;
		gridbag.gridheight = 1;
		gridbag.gridwidth = 1;
		gridbag.anchor = GridBagConstraints.WEST;
		gridbag.insets.top = 0;
		gridbag.insets.left = 7;
		gridbag.insets.bottom = 4;
		gridbag.insets.right = 7;
		gridbag.fill = GridBagConstraints.BOTH ;
		gridbag.weightx = 1.0;
		gridbag.weighty = 1.0;
		panel.add(pane, gridbag);

		_phaseSampleTable = table;

		return panel;
	}

	// Construct and add the event data tab
	private JPanel getEventStatsPanel() {

		Resources resources = _resources;

		// Builds the Events tab. It has no percent column, and its row count depends on which
		// events appear in the range.
		JPanel panel = new JPanel();
		GridBagConstraints gridbag = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());

		EventSamplesTableModel data = new EventSamplesTableModel(_sampleRange, resources);
		SybTable table = new SybTable(data);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoCreateRowSorter(true);
		@SuppressWarnings("unchecked")
		TableRowSorter<TableModel> rs = (TableRowSorter<TableModel>)table.getRowSorter();
		// Highest average first, then max; ties fall to version and then name in ascending order.
		// The table column is not a sort key.
		rs.setSortKeys(Arrays.asList(new RowSorter.SortKey(EventSamplesTableModel.AVERAGE_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(EventSamplesTableModel.MAX_COLUMN, javax.swing.SortOrder.DESCENDING),
									 new RowSorter.SortKey(EventSamplesTableModel.VERSION_COLUMN, javax.swing.SortOrder.ASCENDING),
									 new RowSorter.SortKey(EventSamplesTableModel.NAME_COLUMN, javax.swing.SortOrder.ASCENDING)));

		// Selects the top displayed row. This is skipped for ranges with no events, where the
		// table is empty.
		if (table.getRowCount() > 0) {
			table.changeSelection(0, 0, false, false);
		}
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		TableColumnModel cm = table.getColumnModel();

		int col =  EventSamplesTableModel.AVERAGE_COLUMN;
		TableColumn column = cm.getColumn(col);
		FixedDecimalCellRenderer dRenderer = new FixedDecimalCellRenderer(NUM_DECIMAL_DIGITS);
		column.setCellRenderer(dRenderer);

		col = EventSamplesTableModel.MAX_COLUMN;
		column = cm.getColumn(col);
		FixedDecimalCellRenderer iRenderer = new FixedDecimalCellRenderer(0);
		column.setCellRenderer(iRenderer);

		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);
		table.setPreferredScrollableViewportSize(new Dimension(Math.min(table.getPreferredSize().width, TABLE_MAX_VISIBLE_WIDTH),
															   (table.getRowHeight() + table.getRowMargin()) *data.getRowCount()));
		JScrollPane pane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setAlignmentX(0.0f);

		gridbag.gridx = 0;
		gridbag.gridy = 0;
		gridbag.gridheight = 1;
		gridbag.gridwidth = 1;
		gridbag.anchor = GridBagConstraints.WEST;
		gridbag.insets.top = 0;
		gridbag.insets.left = 7;
		gridbag.insets.bottom = 4;
		gridbag.insets.right = 7;
		gridbag.fill = GridBagConstraints.BOTH ;
		gridbag.weightx = 1.0;
		gridbag.weighty = 1.0;
		panel.add(pane, gridbag);

		_eventSampleTable = table;

		return panel;
	}

	public void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
	}

	/**
	 * Chooses the help topic from the selected tab by comparing identities against the panels
	 * stored by display. When no panel matches, no help is shown. The cast assumes every tab
	 * component is a JPanel.
	 */
	void onHelp() {
		String helpId = null;
		JPanel panel = (JPanel) _tabbedPane.getSelectedComponent();

		if (panel == _categoryPanel) {
			helpId = "HELP_MLPROF_SAMPLE_RANGE_GENERAL";
		} else if (panel == _phaseSamplePanel) {
			helpId = "HELP_MLPROF_SAMPLE_RANGE_PHASE";
		} else if (panel == _eventSamplePanel) {
			helpId = "HELP_MLPROF_SAMPLE_RANGE_EVENT";
		}

		if (helpId != null) {
			MLPHelpManager.showHelpIndex(this, helpId);
		}
	}

	// ***** Fini Methods

	protected void fini() {
		// After the base cleanup, removes this sheet from the registry. Once the registry is empty
		// it becomes null, so the next showPropertySheet starts a fresh list.
		super.fini();
		int ndx = propSheetList.indexOf(this);
		assert ndx >=0;
		propSheetList.remove(ndx);
		if (propSheetList.size() == 0) {
			propSheetList = null;
		}
	}

	// Table model for category samples in a range
	static class CategorySamplesTableModel extends AbstractTableModel {
		/**
		 * Model column indices, also used directly as sort keys and renderer column positions. The
		 * header cannot be dragged, so view order stays the same as model order.
		 */
		static final int ID_COLUMN = 0;
		static final int NAME_COLUMN = 1;
		static final int AVERAGE_COLUMN = 2;
		static final int PERCENT_COLUMN = 3;
		static final int MAX_COLUMN = 4;
		static final int NUM_COLUMNS = 5;

		// ***** Data Members

		SamplePropertyInfo _propInfo;

		/**
		 * Static, so titles are built once from the first Resources passed in and then shared by
		 * every instance.
		 */
		private static String[] _titles; // column titles
		private final List<Sample> _samples;					// the range of samples we add our data for
		private final double[] _average;		// category averages
		private final double[] _percent;		// category percents
		private final int[] _max;				// category max
		/**
		 * Row i stands for PhaseCategory.values()[i] and for position i in each sample's category
		 * counts.
		 */
		int _numCategories;

		// ***** Constructors

		// Construct the table model
		CategorySamplesTableModel(List<Sample> sampleRange, Resources resources) {

			// Get the column titles.
			if (_titles == null) {
				_titles = new String[NUM_COLUMNS];
				_titles[ID_COLUMN] = resources.getMLString("STR_PROP_ID");
				_titles[NAME_COLUMN] = resources.getMLString("STR_PROP_CATEGORY");
				_titles[AVERAGE_COLUMN] = resources.getMLString("STR_PROP_AVERAGE");
				_titles[PERCENT_COLUMN] = resources.getMLString("STR_PROP_PERCENT");
				_titles[MAX_COLUMN] = resources.getMLString("STR_PROP_MAX");
			}

			_samples = sampleRange;

			// Compute the category averages and percent of time spent.

			_propInfo = SamplePropertyInfo.getInfo();
			// _numCategories must be set before the calculations, because they size their arrays
			// from it. Percents are derived from the averages, not from the raw counts.
			_numCategories = PhaseCategory.values().length;
			_average = calculateAverageCategoryCounts();
			_percent = ArrayUtility.getPercents(_average);
			_max = calculateMaxCategoryCounts();

			fireTableDataChanged();
		}


		// ***** Public Methods

		public Class getColumnClass(int col) {
			Class cls = null;
			switch (col) {

			case ID_COLUMN:
				cls = java.lang.Integer.class;
				break;
			case NAME_COLUMN:
				cls = java.lang.String.class;
				break;
			case AVERAGE_COLUMN:
				cls = java.lang.Double.class;
				break;
			case PERCENT_COLUMN:
				cls = java.lang.Double.class;
				break;
			case MAX_COLUMN:
				cls = java.lang.Integer.class;
				break;
			}

			assert cls != null;
			return cls;
		}

		public int getColumnCount() {
			return NUM_COLUMNS;
		}

		public String getColumnName(int columnIndex) {
			return _titles[columnIndex];
		}

		public int getRowCount() {
			return _numCategories;
		}

		public Object getValueAt(int row, int col) {

			Object value = null;
			if (col == ID_COLUMN) {
				// A one-based position in enum order, fixed per model row whatever the sort.
				value = Integer.valueOf(row + 1);
			} else if (col == NAME_COLUMN) {
				value = PhaseCategory.values()[row].getName();
			} else if (col == AVERAGE_COLUMN) {
				// Boxed to Double, matching getColumnClass, so the sorter compares numerically
				// rather than as text.
				value = _average[row];
			} else if (col == PERCENT_COLUMN) {
				value = _percent[row];
			} else if (col == MAX_COLUMN) {
				value = _max[row];
			}

			return value;
		}


		//*** Private Methods

		// Calculate the average duration for each category.
		double[] calculateAverageCategoryCounts() {
			// Sums each category count across all samples, position by position, then divides by
			// the sample count. Samples [3,1] and [5,0] give sums [8,1] and averages [4.0,0.5]. A
			// sample with more counts than _numCategories would index past the array. An empty
			// list divides 0.0 by 0, giving NaN.
			double[] avg = new double[_numCategories];
			Arrays.fill(avg, 0.0);

			for (Sample sample : _samples) {
				int index = 0;
				for (Integer val : sample.getCategoryCounts())
					avg[index++] += val;
			}

			Integer size = _samples.size();
			for (int i = 0; i < avg.length; i++)
				avg[i] = avg[i] / size;
			return avg;
		}

		// Calculate the max category count
		int[] calculateMaxCategoryCounts() {
			// Keeps the largest count seen at each position; samples [3,1] and [5,0] give [5,1].
			// The maxima start at 0, so a column whose counts are all negative would show 0.
			int[] max = new int[_numCategories];
			Arrays.fill(max, 0);

			for (Sample sample : _samples) {
				int index = 0;
				for (int val : sample.getCategoryCounts()) {
					if (max[index] < val)
						max[index] = val;
					index++;
				}
			}
			return max;
		}

	}

	// Table model for phase samples in a range
	static class PhaseSamplesTableModel extends AbstractTableModel {
		/**
		 * Same role as the category indices, with an extra color column at 1 that shifts the later
		 * columns along.
		 */
		static final int ID_COLUMN = 0;
		static final int COLOR_COLUMN = 1;
		static final int NAME_COLUMN = 2;
		static final int AVERAGE_COLUMN = 3;
		static final int PERCENT_COLUMN = 4;
		static final int MAX_COLUMN = 5;
		static final int NUM_COLUMNS = 6;

		// ***** Data Members

		SamplePropertyInfo _propInfo;

		private static String[] _titles; // column titles
		private final List<Sample> _samples;					// the range of samples we add our data for
		private final double[] _average;		// phase averages
		private final double[] _percent;		// phase percents
		private final int[] _max;				// phase max
		/**
		 * Fixed at Sync.PHASE_COUNT. Row i is also the index into each sample's phase counts and
		 * the graph line index used for color.
		 */
		int _numPhases;

		// ***** Constructors

		// Construct the table model
		PhaseSamplesTableModel(List<Sample> sampleRange, Resources resources) {

			// Get the column titles.
			if (_titles == null) {
				_titles = new String[NUM_COLUMNS];
				_titles[ID_COLUMN] = resources.getMLString("STR_PROP_ID");
				_titles[COLOR_COLUMN] = resources.getMLString("STR_PROP_COLOR");
				_titles[NAME_COLUMN] = resources.getMLString("STR_PROP_PHASE");
				_titles[AVERAGE_COLUMN] = resources.getMLString("STR_PROP_AVERAGE");
				_titles[PERCENT_COLUMN] = resources.getMLString("STR_PROP_PERCENT");
				_titles[MAX_COLUMN] = resources.getMLString("STR_PROP_MAX");
			}

			_samples = sampleRange;

			// Compute the phase averages and percent of time spent.

			_propInfo = SamplePropertyInfo.getInfo();
			_numPhases = Sync.PHASE_COUNT;
			// _numPhases must be assigned first, because both calculations size their arrays from
			// it.
			_average = calculateAveragePhaseCounts();
			_percent = ArrayUtility.getPercents(_average);
			_max = calculateMaxPhaseCounts();
			fireTableDataChanged();
		}


		// ***** Public Methods
		public Class getColumnClass(int col) {
			Class cls = null;
			switch (col) {

			case ID_COLUMN:
				cls = java.lang.Integer.class;
				break;
			case COLOR_COLUMN:
				cls = java.awt.Color.class;
				break;
			case NAME_COLUMN:
				cls = java.lang.String.class;
				break;
			case AVERAGE_COLUMN:
				cls = java.lang.Double.class;
				break;
			case PERCENT_COLUMN:
				cls = java.lang.Double.class;
				break;
			case MAX_COLUMN:
				cls = java.lang.Integer.class;
				break;
			}

			assert cls != null;
			return cls;
		}

		public int getColumnCount() {
			return NUM_COLUMNS;
		}

		public String getColumnName(int columnIndex) {
			return _titles[columnIndex];
		}

		public int getRowCount() {
			return _numPhases;
		}

		public Object getValueAt(int row, int col) {

			// Fetched for every cell, so the color column follows the current graph settings
			// whenever a cell is drawn.
			GraphUI graphUI = Profiler.settings.getGraphUI();

			Object value = null;
			if (col == ID_COLUMN) {
				value = Integer.valueOf(row + 1);
			} else if (col == COLOR_COLUMN) {
				// Stays null when the phase's line is hidden, which the color column's renderer
				// receives as a null value.
				if (GraphUI.getLineVisible(row)) {
					value = graphUI.getLineColor(row).getColor();
				}

			} else if (col == NAME_COLUMN) {
				value = _propInfo.getName(row);
			} else if (col == AVERAGE_COLUMN) {
				value = _average[row];
			} else if (col == PERCENT_COLUMN) {
				value = _percent[row];
			} else if (col == MAX_COLUMN) {
				value = _max[row];
			}

			return value;
		}


		//*** Private Methods

		// Calculate the average duration for each phase.
		double[] calculateAveragePhaseCounts() {
			// Same averaging as the category model, over phase counts. Samples [2,4] and [4,0]
			// average to [3.0,2.0], and an empty list gives NaN.
			double[] avg = new double[_numPhases];
			Arrays.fill(avg, 0.0);

			for (Sample sample : _samples) {
				int index = 0;
				for (Integer val : sample.getPhaseCounts())
					avg[index++] += val;
			}

			Integer size = _samples.size();
			for (int i = 0; i < avg.length; i++)
				avg[i] = avg[i] / size;
			return avg;
		}

		// Calculate the max phase count
		int[] calculateMaxPhaseCounts() {
			// Largest phase count per position across the range, starting from 0.
			int[] max = new int[_numPhases];
			Arrays.fill(max, 0);

			for (Sample sample : _samples) {
				int index = 0;
				for (int val : sample.getPhaseCounts()) {
					if (max[index] < val)
						max[index] = val;
					index++;
				}
			}
			return max;
		}

	}

	// Table model for Event samples in a range
	static class EventSamplesTableModel extends AbstractTableModel {
		/**
		 * Model column indices. The version, name and table columns are all strings.
		 */
		static final int VERSION_COLUMN = 0;
		static final int NAME_COLUMN = 1;
		static final int TABLE_COLUMN = 2;

		static final int AVERAGE_COLUMN = 3;
		static final int MAX_COLUMN = 4;
		static final int NUM_COLUMNS = 5;

		// ***** Data Members

		SamplePropertyInfo _propInfo;

		private static String[] _titles; // column titles
		/**
		 * One aggregated row per distinct event, as decided by EventSample equality. _max holds
		 * that row's maximum at the same index.
		 */
		private List<EventSample> _eventSamples;
		private Vector<Integer> _max;					// Event sample maximums
		/**
		 * Number of samples in the range, used as the divisor for every average. An event missing
		 * from some samples is still divided by the full count.
		 */
		Integer _rangeSize;


		// ***** Constructors

		// Construct the table model
		EventSamplesTableModel(List<Sample> sampleRange, Resources resources) {

			// Get the headers
			if (_titles == null) {
				_titles = new String[NUM_COLUMNS];
				_titles[VERSION_COLUMN] = resources.getMLString("STR_SCRIPT_VERSION");
				_titles[NAME_COLUMN] = resources.getMLString("STR_EVENT_NAME");
				_titles[TABLE_COLUMN] = resources.getMLString("STR_EVENT_TABLE");
				_titles[AVERAGE_COLUMN] = resources.getMLString("STR_PROP_AVERAGE");
				_titles[MAX_COLUMN] = resources.getMLString("STR_PROP_MAX");
			}

			// Initialize data
			_propInfo = SamplePropertyInfo.getInfo();
			_eventSamples = new ArrayList<EventSample>();
			_max = new Vector<Integer>();
			_rangeSize = sampleRange.size();

			init(sampleRange);

			fireTableDataChanged();
		}

		// initialize data
		void init(List<Sample> range) {

			// Map containing a count of number of times each event exist for the ranges of samples given
			HashMap<EventSample, Integer> map = new HashMap<EventSample, Integer>();

			// Max count of number of times each event exist for the range of samples given
			HashMap<EventSample, Integer> map2 = new HashMap<EventSample, Integer>();

			// Compute max and count of Event data
			for (Sample sample : range) {
				for (EventSample e: sample.getEventSamples()) {
					Integer curCount = map.get(e);
					if (curCount != null) {
						map.put(e, e._count  + curCount);
					}
					else {
						map.put(e, e._count);
					}
					curCount = map2.get(e);
					if (curCount == null || e._count > curCount)
						map2.put(e, e._count);
				}
			}
			// Clearing first means a second call to init replaces the rows instead of appending to
			// them.
			_eventSamples.clear();
			_max.clear();

			// Add count and max data to vectors
			for (Map.Entry<EventSample, Integer> entry : map.entrySet()) {
				// Builds the row from the key and its summed count. The max lookup below uses this
				// new object, so it must equal the original key and hash the same.
				EventSample e = new EventSample(entry.getKey(), entry.getValue());
				// Rows follow HashMap iteration order, which is unspecified; the sorter sets the
				// order shown.
				_eventSamples.add(e);
				_max.add(map2.get(e));
			}
		}


		// ***** Public Methods
		public Class getColumnClass(int col) {
			Class cls = null;
			switch (col) {

			case VERSION_COLUMN:
				cls = java.lang.String.class;
				break;
			case NAME_COLUMN:
				cls = java.lang.String.class;
				break;
			case TABLE_COLUMN:
				cls = java.lang.String.class;
				break;
			case AVERAGE_COLUMN:
				cls = java.lang.Double.class;
				break;
			case MAX_COLUMN:
				cls = java.lang.Integer.class;
				break;
			}

			assert cls != null;
			return cls;
		}

		public int getColumnCount() {
			return NUM_COLUMNS;
		}

		public String getColumnName(int columnIndex) {
			return _titles[columnIndex];
		}

		public int getRowCount() {
			return _eventSamples.size();
		}

		public Object getValueAt(int row, int col) {

			Object value = null;
			if (col == VERSION_COLUMN) {
				value = _eventSamples.get(row)._version;
			} else if (col == NAME_COLUMN) {

				int eventId = _eventSamples.get(row)._event_id;
				// Commit and rollback get fixed literal names; every other id is named through
				// ColumnData.fromEventId.
				switch (eventId) {
				case RunningEvent.RS_COMMIT:
					value = "commit";
					break;
				case RunningEvent.RS_ROLLBACK:
					value = "rollback";
					break;
				default:
					value = ColumnData.fromEventId(eventId).getName();
				}
			} else if (col == TABLE_COLUMN) {
				String table = _eventSamples.get(row)._table;
				// A missing table name shows as an empty string, so this String column never holds
				// null.
				value = table == null ? "" : table;
			} else if (col == AVERAGE_COLUMN) {
				// Casting before dividing avoids integer division: a total of 7 over 2 samples
				// gives 3.5, not 3.
				value = (double)_eventSamples.get(row)._count / _rangeSize;
			} else if (col == MAX_COLUMN) {
				// Read from the parallel vector at the same model row as the event sample.
				value = _max.get(row);
			}
			return value;
		}

	}

}
