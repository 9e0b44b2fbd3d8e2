/*
 * Shows a non-modal property window for one profiler sample: a sample selector on top and three
 * tabbed tables below with category counts, phase counts and event counts. display() builds the
 * selector panel and the three table pages, then moves the pages under the selector. When the
 * spinner changes, stateChanged asks the view for the new sample and pushes it into each table
 * model, which recomputes its rows and fires a data change. A static list tracks the open sheets,
 * so each sample object gets at most one window; fini and closePropertySheets take sheets off that
 * list.
 */
package sybase.mlprofiler;

import com.sybase.util.SybLabel;
import com.sybase.util.SybTable;
import com.sybase.util.UIUtils;

import java.awt.Color;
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
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

// purpose       : Sample property sheet.

// this window must maintain the map of sample properties from sample to window
//    - search over a small array of samples 
//   
class SamplePropertySheet extends PropertySheet implements ISamplePropertyResources, ActionListener, ChangeListener {
	
	/**
	 * Registry of open sheets, shared by every instance; it is null whenever no sheet is
	 * registered and is created lazily by showPropertySheet.
	 */
	static ArrayList<SamplePropertySheet> propSheetList = null;
	
	JPanel _categoryPanel = null;
	JTable _categoryTable = null;
	JPanel _phaseSamplePanel = null;
	JTable _phaseSampleTable = null;
	JPanel _eventSamplePanel = null;
	JTable _eventSampleTable = null;
	JPanel _overviewPanel = null;
	/**
	 * Set by createSampleSelectionPanel; its range is the view's first to last sample id, and its
	 * change events drive stateChanged.
	 */
	JSpinner _spin = null;
	Sample _sample;
	SybLabel _timeValue;
	private Resources _resources = Resources.getResources("SamplePropertyResources");
	SamplePropertyInfo _propInfo;
	SampleView _view;
	/**
	 * Upper bound in pixels for the width each table asks for in its scroll pane; wider tables
	 * scroll horizontally.
	 */
	private static final int TABLE_MAX_VISIBLE_WIDTH = 600;		

	/**
	 * Only stores the sample, the view and the shared property info; no pages are built until
	 * display() is called.
	 */
	SamplePropertySheet(JFrame owner, Sample sample, SampleView view) {

		super(owner, Resources.getMLString("SamplePropertyResources", "STR_PROPERTY_TITLE"), false, OK | HELP);
		getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));

		_sample = sample;
		_propInfo = SamplePropertyInfo.getInfo();
		_view = view;
	}

	void display() {

		// Must run first, because it sets _overviewPanel, which reorderContainer places at the
		// top.
		GridBagConstraints gridBagConstraints = createSampleSelectionPanel();
		_categoryPanel = getCategoryStatsPanel();
		_phaseSamplePanel = getPhaseStatsPanel();
		_eventSamplePanel = getEventStatsPanel();

		addPage(_categoryPanel, _resources.getMLString("STR_GENERAL"));
		addPage(_phaseSamplePanel, _resources.getMLString("STR_PHASES"));
		addPage(_eventSamplePanel, _resources.getMLString("STR_EVENTS"));

		// Runs after the addPage calls, so whatever they put into the content pane is shifted
		// below the selector panel.
		reorderContainer(gridBagConstraints);

		super.display();
		
	}
	
	/**
	 * Rebuilds the content pane's grid so the selector panel comes first and every component
	 * already there moves down. It assumes the content pane already uses a GridBagLayout; any
	 * other layout makes the cast fail.
	 */
	private void reorderContainer(GridBagConstraints originalGridBagConstraint) {
		
	    Container container = this.getContentPane();
	    // The component array is captured before the overview panel is added, so the loop below
	    // moves only the components that were already there.
	    Component components[] = container.getComponents();
	    GridBagLayout sourceGridBagLayout = (GridBagLayout)container.getLayout();
	    GridBagConstraints constraints[] = new GridBagConstraints[components.length];
	    // A fresh layout is installed because each component is re-added with shifted constraints;
	    // the old layout is kept only to read those constraints.
	    container.setLayout(new GridBagLayout());

	    // The overview panel goes on top; the existing components are moved below it
	    container.add(_overviewPanel, originalGridBagConstraint);
	    
	    for(int i=0; i < components.length; i++) {
	    	constraints[i] = sourceGridBagLayout.getConstraints(components[i]);
	    	// getConstraints returns a copy, so shifting it does not touch the old layout. With
	    	// the constraints returned by createSampleSelectionPanel (gridy 1), a component at
	    	// gridy 0 moves to gridy 2, below the overview panel.
	    	constraints[i].gridy += originalGridBagConstraint.gridy + 1;
	    	container.add(components[i], constraints[i]);    	        	
	    }
	}

	/**
	 * Builds the titled selector panel as a two-column grid. Labels sit in column 0 (sample id in
	 * row 0, time in row 1), and the spinner and time value sit in column 1. It returns the last
	 * constraints it used, which reorderContainer reuses to place the panel itself.
	 */
	private GridBagConstraints createSampleSelectionPanel() {
		
		Resources resources = _resources;
		GraphUI graphUI = Profiler.settings.getGraphUI();

		JPanel panel = getTitledPanel(resources.getMLString("TITLE_SAMPLE"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		panel.setLayout(new GridBagLayout());

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets.top = 0;
		gridBagConstraints.insets.left = 7;
		gridBagConstraints.insets.bottom = 4;
		gridBagConstraints.insets.right = 7;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;

		SybLabel sampleLabel = new SybLabel(resources.getMLString("LABEL_SAMPLE_ID"));
		SybLabel timeLabel = new SybLabel(resources.getMLString("LABEL_TIME"));

		panel.add(sampleLabel, gridBagConstraints);
		gridBagConstraints.gridy++;
		panel.add(timeLabel, gridBagConstraints);

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1;

		// The sample number must lie between the view's first and last sample ids, or the spinner
		// model throws IllegalArgumentException; the step is one sample.
		SpinnerNumberModel sampleModel = new SpinnerNumberModel(_sample.getSampleNumber(), _view.getFirstSampleId(), _view.getLastSampleId(), 1);
		_spin = new JSpinner(sampleModel);
		_spin.addChangeListener(this);
		panel.add(_spin, gridBagConstraints);

		gridBagConstraints.gridy++;
		_timeValue = new SybLabel(graphUI.getDisplayTime(_sample.getTime()));
		timeLabel.setLabelFor(_timeValue);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add( _timeValue, gridBagConstraints);

		// Set after the last add, so this 20 pixel top inset only affects where reorderContainer
		// puts the whole panel, not the cells inside it.
		gridBagConstraints.insets.top = 20;

		_overviewPanel = panel;
		
		return gridBagConstraints;

	}

	/**
	 * Builds the General page: a sortable, single-selection table of per-category counts and
	 * percentages inside a scroll pane that fills its cell. The table is kept in _categoryTable so
	 * stateChanged can reach its model.
	 */
	private JPanel getCategoryStatsPanel() {

		Resources resources = _resources;
		Sample sample = _sample;

		JPanel panel = new JPanel();
		SybTable table;
		JScrollPane scrollPane;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		panel.setLayout(new GridBagLayout());
		CategorySamplesTableModel model = new CategorySamplesTableModel(sample, resources);

		table = new SybTable(model);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		table.setAutoCreateRowSorter(true);
		TableRowSorter rowSorter = (TableRowSorter)table.getRowSorter();
		// Initial order: highest percent first, ties broken by higher count, then by ascending id
		// and name.
		rowSorter.setSortKeys(Arrays.asList(
				new RowSorter.SortKey(CategorySamplesTableModel.PERCENT_COLUMN, SortOrder.DESCENDING),
				new RowSorter.SortKey(CategorySamplesTableModel.VALUE_COLUMN, SortOrder.DESCENDING),
				new RowSorter.SortKey(CategorySamplesTableModel.ID_COLUMN, SortOrder.ASCENDING),
				new RowSorter.SortKey(CategorySamplesTableModel.NAME_COLUMN, SortOrder.ASCENDING)));
		// changeSelection takes a view index, so this selects the top row after sorting, that is
		// the largest percentage; it is skipped when the table is empty.
		if (table.getRowCount() > 0) {
				table.changeSelection(0 /*row*/, 0 /*column*/, false /*toggle*/, false /*extend*/);
		}
		table.getTableHeader().setReorderingAllowed(false);

		// Auto-resize is off so the fitted column widths stay as they are, and the scroll pane
		// shows a horizontal bar when their sum is wider than the viewport.
		table.setAutoResizeMode(SybTable.AUTO_RESIZE_OFF);
		table.getColumnModel().getColumn(CategorySamplesTableModel.PERCENT_COLUMN).setCellRenderer(new Renderers.PercentCellRenderer(1) );
		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);

		// Width is the table width capped at 600; height is enough for every row. For example,
		// with a 16 pixel row height, a 1 pixel margin and 8 rows, the viewport asks for 136
		// pixels. An empty table asks for zero height.
		table.setPreferredScrollableViewportSize(new Dimension(Math.min(
				table.getPreferredSize().width,
				TABLE_MAX_VISIBLE_WIDTH),
			(table.getRowHeight() + table.getRowMargin()) * model.getRowCount()));
		
		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets.top = 0;
		gridBagConstraints.insets.left = 7;
		gridBagConstraints.insets.bottom = 4;
		gridBagConstraints.insets.right = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		panel.add(scrollPane, gridBagConstraints);

		_categoryTable = table;
		return panel;
	}

	// The phase table lists the phase counts and percentages of the sample
	private JPanel getPhaseStatsPanel() {

		Resources resources = _resources;
		Sample sample = _sample;

		JPanel panel = new JPanel();
		SybTable table;
		JScrollPane scrollPane;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		panel.setLayout(new GridBagLayout());
		PhaseSamplesTableModel model = new PhaseSamplesTableModel(sample, resources);

		table = new SybTable(model);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		table.setAutoCreateRowSorter(true);
		TableRowSorter rowSorter = (TableRowSorter)table.getRowSorter();
		// The colour cells hold Color values, or null for hidden lines, so sorting on that column
		// is disabled.
		rowSorter.setSortable(PhaseSamplesTableModel.COLOR_COLUMN, false);
		rowSorter.setSortKeys(Arrays.asList(
				new RowSorter.SortKey(PhaseSamplesTableModel.PERCENT_COLUMN, SortOrder.DESCENDING),
				new RowSorter.SortKey(PhaseSamplesTableModel.VALUE_COLUMN, SortOrder.DESCENDING),
				new RowSorter.SortKey(PhaseSamplesTableModel.ID_COLUMN, SortOrder.ASCENDING),
				new RowSorter.SortKey(PhaseSamplesTableModel.NAME_COLUMN, SortOrder.ASCENDING)));
		if (table.getRowCount() > 0) {
				table.changeSelection(0 /*row*/, 0 /*column*/, false /*toggle*/, false /*extend*/);
		}
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(SybTable.AUTO_RESIZE_OFF);
		
		TableColumnModel model2 = table.getColumnModel();
		// A null colour (a hidden line) is drawn as the localized hidden label; any other value
		// goes to the colour renderer.
		model2.getColumn(PhaseSamplesTableModel.COLOR_COLUMN).setCellRenderer(
				new Renderers.NullTextCellRenderer(
						resources.getMLString("LABEL_HIDDEN"),
						new Renderers.ColorCellRenderer()) );
		model2.getColumn(PhaseSamplesTableModel.PERCENT_COLUMN).setCellRenderer(new Renderers.PercentCellRenderer(1) );
		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);

		table.setPreferredScrollableViewportSize(new Dimension(Math.min(
				table.getPreferredSize().width,
				TABLE_MAX_VISIBLE_WIDTH),
			(table.getRowHeight() + table.getRowMargin()) * model.getRowCount()));
		
		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets.top = 0;
		gridBagConstraints.insets.left = 7;
		gridBagConstraints.insets.bottom = 4;
		gridBagConstraints.insets.right = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		panel.add(scrollPane, gridBagConstraints);

		_phaseSampleTable = table;
		return panel;
	}


	// The event table lists the events recorded in the sample
	private JPanel getEventStatsPanel() {

		Resources resources = _resources;
		Sample sample = _sample;

		JPanel panel = new JPanel();
		SybTable table;
		JScrollPane scrollPane;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		panel.setLayout(new GridBagLayout());
		EventSamplesTableModel model = new EventSamplesTableModel(sample, resources);
		
		

		table = new SybTable(model);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		table.setAutoCreateRowSorter(true);
		TableRowSorter rowSorter = (TableRowSorter)table.getRowSorter();
		// Events with the most occurrences come first; equal counts are ordered by script version
		// and then by event name.
		rowSorter.setSortKeys(Arrays.asList(
				new RowSorter.SortKey(EventSamplesTableModel.COUNT_COLUMN, SortOrder.DESCENDING),
				new RowSorter.SortKey(EventSamplesTableModel.VERSION_COLUMN, SortOrder.ASCENDING),
				new RowSorter.SortKey(EventSamplesTableModel.NAME_COLUMN, SortOrder.ASCENDING)));
		if (table.getRowCount() > 0) {
				table.changeSelection(0 /*row*/, 0 /*column*/, false /*toggle*/, false /*extend*/);
		}
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(SybTable.AUTO_RESIZE_OFF);
		UIUtils.sizeTableColumnsToFit(table, Integer.MAX_VALUE, Toolkit.getDefaultToolkit().getScreenSize().width, 10);

		table.setPreferredScrollableViewportSize(new Dimension(Math.min(
			table.getPreferredSize().width,
			TABLE_MAX_VISIBLE_WIDTH),
		(table.getRowHeight() + table.getRowMargin()) * model.getRowCount()));

		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets.top = 0;
		gridBagConstraints.insets.left = 7;
		gridBagConstraints.insets.bottom = 4;
		gridBagConstraints.insets.right = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		panel.add(scrollPane, gridBagConstraints);

		_eventSampleTable = table;
		
		return panel;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
	}

	// the spinner selected another sample: refresh all pages
	public void stateChanged(ChangeEvent e) {
		// Only the spinner registers this sheet as a change listener, so any other source breaks
		// that assumption.
		assert(e.getSource() == _spin);
		GraphUI graphUI = Profiler.settings.getGraphUI();
		CategorySamplesTableModel categoryModel = ((CategorySamplesTableModel)_categoryTable.getModel());
		PhaseSamplesTableModel phaseModel = ((PhaseSamplesTableModel)_phaseSampleTable.getModel());
		EventSamplesTableModel eventModel = ((EventSamplesTableModel)_eventSampleTable.getModel());
		// The spinner model was built from int arguments, so its value is an Integer and the cast
		// is valid.
		int sampleNumber = (Integer)_spin.getValue();
		// The view supplies the sample object, and it becomes the sheet's current sample;
		// showPropertySheet then compares against this new sample, not the one the sheet was
		// opened for.
		_sample = _view.selectSample(sampleNumber);	
		categoryModel.setSamplePoint(_sample);
		phaseModel.setSamplePoint(_sample);
		eventModel.setSamplePoint(_sample);
		_timeValue.setText(graphUI.getDisplayTime(_sample.getTime()));
	}

	//
	//	override help handler to show tab-specific help
	//
	void onHelp() {

		// The tag stays null for any tab that is not one of the three pages, and in that case no
		// help is shown.
		String helpTag = null;
		JPanel panel = (JPanel)_tabbedPane.getSelectedComponent();

		if (panel == _categoryPanel) {
			helpTag = "HELP_MLPROF_SAMPLE_GENERAL";
		} else if (panel == _phaseSamplePanel) {
			helpTag = "HELP_MLPROF_SAMPLE_PHASE";
		} else if (panel == _eventSamplePanel) {
			helpTag = "HELP_MLPROF_SAMPLE_EVENT";
		}
		if (helpTag != null) {
			MLPHelpManager.showHelpIndex(this, helpTag);
		}
	}

	/**
	 * Takes this sheet off the shared registry after the base class cleanup. The assert expects
	 * the sheet to still be registered.
	 */
	protected void fini() {
		super.fini();
		int index = propSheetList.indexOf(this);
		assert(index >= 0);
		propSheetList.remove(index);
		// The list goes back to null when it empties, matching the null-means-none rule used by
		// showPropertySheet.
		if (propSheetList.size() == 0) {
			propSheetList = null;
		}
	}

	/**
	 * Opens at most one sheet per sample object: an open sheet whose current sample is the same
	 * instance (compared with ==, not equals) is brought to the front instead of a new one being
	 * created.
	 */
	static void showPropertySheet(JFrame owner, Sample sample, SampleView view) {

		if (propSheetList != null) {
			for (SamplePropertySheet propertySheet : propSheetList) {
				if (propertySheet._sample == sample) {
					propertySheet.toFront();
					return;
				}
			}
		} else {
			// First sheet since the registry was last emptied, so the list is created here.
			propSheetList = new ArrayList<SamplePropertySheet>();
		}
		SamplePropertySheet propertySheet = new SamplePropertySheet(owner, sample, view);
		propSheetList.add(propertySheet);
		propertySheet.display();
		
	}

	/**
	 * Hides every registered sheet and empties the registry; the list is left empty but not null.
	 */
	static void closePropertySheets() {
		
		if (propSheetList != null) {
			Iterator<SamplePropertySheet> i = propSheetList.iterator();
			while (i.hasNext()) {
				SamplePropertySheet propertySheet = i.next();
				propertySheet.setVisible(false);	
				// Removing through the iterator lets the list be emptied during the loop without a
				// ConcurrentModificationException.
				i.remove();
			}
		}
	}

	/**
	 * Table model with one row per phase category, giving a 1-based id, the category name, the
	 * sample's count and that count's percentage.
	 */
	static class CategorySamplesTableModel extends AbstractTableModel {

		static final int ID_COLUMN = 0;
		static final int NAME_COLUMN = 1;
		static final int VALUE_COLUMN = 2;
		static final int PERCENT_COLUMN = 3;
		
		static final int NUM_COLUMNS = PERCENT_COLUMN + 1;
		
		SamplePropertyInfo _propInfo;
		
		int _numCategories;
		
		/**
		 * Titles are static and filled only by the first instance, so the resources passed to
		 * later constructors are ignored for them.
		 */
		private static String[] _titles;
		private Sample _sample;
		private double[] _percents;
	
		CategorySamplesTableModel(Sample sample, Resources resources) {

			if (_titles == null) {

				_titles = new String[NUM_COLUMNS];
				_titles[ID_COLUMN] = resources.getMLString("STR_PROP_ID");
				_titles[NAME_COLUMN] = resources.getMLString("STR_PROP_CATEGORY");
				_titles[VALUE_COLUMN] = resources.getMLString("STR_PROP_VALUE");
				_titles[PERCENT_COLUMN] = resources.getMLString("STR_PROP_PERCENT");
			}
			setSamplePoint(sample);
		}

		/**
		 * Rebinds the model to another sample and recomputes the percentages once. The
		 * data-changed event then makes the table and its sorter refresh.
		 */
		void setSamplePoint(Sample sample) {

			_sample = sample;
			_propInfo = SamplePropertyInfo.getInfo();
			
			_numCategories = PhaseCategory.values().length;
			// Percentages are computed once per sample here rather than on each cell read;
			// getValueAt reads them by model row.
			_percents = ArrayUtility.getPercents(_sample._categoryCounts);
	
			fireTableDataChanged();

		}
		
		/**
		 * Numeric classes let the row sorter compare ids, counts and percents as numbers instead
		 * of text; an unknown column trips the assert.
		 */
		public Class getColumnClass(int column) {

			Class c;

			switch (column) {
			
				case ID_COLUMN:
					c = Integer.class;
					break;
				
				case NAME_COLUMN:
					c = String.class;
					break;
				
				case VALUE_COLUMN:
					c = Integer.class;
					break;
				
				case PERCENT_COLUMN:
					c = Double.class;
					break;

				default:
					c = null;
			}
			assert(c != null);
			return c;
		}

		public int getColumnCount() {
			return NUM_COLUMNS;
		}

		public String getColumnName(int column) {
			return _titles[column];
		}
		
		/**
		 * The row count comes from the number of phase categories, not from the length of the
		 * sample's count array, so the two are expected to match.
		 */
		public int getRowCount() {
			return _numCategories;
		}

		public Object getValueAt(int row, int column) {
			
			Object value = null; 
			
			if (column == ID_COLUMN) {
				// Ids are 1-based: model row 0 shows id 1.
				value = row + 1;
			} else if (column == NAME_COLUMN) {
				value = PhaseCategory.values()[row].getName();
			} else if (column == VALUE_COLUMN) {
				value = _sample.getCategoryCounts()[row];
			} else if (column == PERCENT_COLUMN) {
				value = _percents[row];
			}
			return value;
		}
	}
	
	/**
	 * Table model with one row per phase, giving a 1-based id, the line colour, the phase name,
	 * the sample's count and its percentage.
	 */
	static class PhaseSamplesTableModel extends AbstractTableModel {

		static final int ID_COLUMN = 0;
		static final int COLOR_COLUMN = 1;
		static final int NAME_COLUMN = 2;
		static final int VALUE_COLUMN = 3;
		static final int PERCENT_COLUMN = 4;
		
		static final int NUM_COLUMNS = PERCENT_COLUMN + 1;
		
		SamplePropertyInfo _propInfo;
		
		int _numPhaseCounts;
		
		private static String[] _titles;
		private Sample _sample;
		private double[] _percents;

		PhaseSamplesTableModel(Sample sample, Resources resources) {

			if (_titles == null) {

				_titles = new String[NUM_COLUMNS];
				_titles[ID_COLUMN] = resources.getMLString("STR_PROP_ID");
				_titles[COLOR_COLUMN] = resources.getMLString("STR_PROP_COLOR");
				_titles[NAME_COLUMN] = resources.getMLString("STR_PROP_PHASE");
				_titles[VALUE_COLUMN] = resources.getMLString("STR_PROP_VALUE");
				_titles[PERCENT_COLUMN] = resources.getMLString("STR_PROP_PERCENT");
			}
			setSamplePoint(sample);

		}

		void setSamplePoint(Sample sample) {

			_sample = sample;
			_propInfo = SamplePropertyInfo.getInfo();
			
			// The row count is the fixed phase count, independent of the sample.
			_numPhaseCounts = Sync.PHASE_COUNT;
			_percents = ArrayUtility.getPercents(_sample._phaseCounts);
	
			fireTableDataChanged();

		}

		public Class getColumnClass(int column) {

			Class c;

			switch (column) {
			
				case ID_COLUMN:
					c = Integer.class;
					break;
				
				case COLOR_COLUMN:
					c = Color.class;
					break;
				
				case NAME_COLUMN:
					c = String.class;
					break;
				
				case VALUE_COLUMN:
					c = Integer.class;
					break;
				
				case PERCENT_COLUMN:
					c = Double.class;
					break;

				default:
					c = null;
			}
			assert(c != null);
			return c;
		}
		
		public int getColumnCount() {
			return NUM_COLUMNS;
		}
		
		public String getColumnName(int column) {
			return _titles[column];
		}

		public int getRowCount() {
			return _numPhaseCounts;
		}
		
		/**
		 * Values are read by model row, which the sorter maps from view rows; the colour is looked
		 * up on every call, so it follows the current graph settings.
		 */
		public Object getValueAt(int row, int column) {
			
			Object value = null;
			GraphUI graphUI = Profiler.settings.getGraphUI();
			
			if (column == ID_COLUMN) {
				value = row + 1;
			} else if (column == COLOR_COLUMN) {
				// hidden lines have no color
				if (GraphUI.getLineVisible(row)) {
					// Visible lines yield a Color; hidden lines leave the value null, which the
					// page's renderer shows as the hidden label.
					value = graphUI.getLineColor(row).getColor();
				}
			} else if (column == NAME_COLUMN) {
				value = _propInfo.getName(row);
			} else if (column == VALUE_COLUMN) {
				value = _sample.getPhaseCounts()[row];
			} else if (column == PERCENT_COLUMN) {
				value = _percents[row];
			}
			return value;
		}
	}

	/**
	 * Table model with one row per event recorded in the sample, giving script version, event
	 * name, table name and count.
	 */
	static class EventSamplesTableModel extends AbstractTableModel {

		static final int VERSION_COLUMN = 0;
		static final int NAME_COLUMN = 1;
		static final int TABLE_COLUMN = 2;
		static final int COUNT_COLUMN = 3;
		
		static final int NUM_COLUMNS = COUNT_COLUMN + 1;
		
		SamplePropertyInfo _propInfo;
		
		int _numProperties;
		
		private static String[] _titles;
		private Sample _sample;

		EventSamplesTableModel(Sample sample, Resources resources) {

			if (_titles == null) {

				_titles = new String[NUM_COLUMNS];
				_titles[VERSION_COLUMN] = resources.getMLString("STR_SCRIPT_VERSION");
				_titles[NAME_COLUMN] = resources.getMLString("STR_EVENT_NAME");
				_titles[TABLE_COLUMN] = resources.getMLString("STR_EVENT_TABLE");
				_titles[COUNT_COLUMN] = resources.getMLString("STR_EVENT_COUNT");
			}
			setSamplePoint(sample);
		}

		/**
		 * A sample without an event list gives an empty table rather than a failure; the list
		 * itself is fetched again on each cell read.
		 */
		void setSamplePoint(Sample sample) {

			_sample = sample;
			_propInfo = SamplePropertyInfo.getInfo();
			
			List<EventSample> samples = _sample.getEventSamples();
			// A null list is treated as zero rows.
			if (samples == null) {
				_numProperties = 0;
			} else {
				_numProperties = samples.size();
			}
			fireTableDataChanged();

		}
		
		public Class getColumnClass(int column) {

			Class c;

			switch (column) {
			
				case VERSION_COLUMN:
					c = String.class;
					break;
				
				case NAME_COLUMN:
					c = String.class;
					break;
				
				case TABLE_COLUMN:
					c = String.class;
					break;
				
				case COUNT_COLUMN:
					c = Integer.class;
					break;

				default:
					c = null;
			}
			assert(c != null);
			return c;
		}
		
		public int getColumnCount() {
			return NUM_COLUMNS;
		}
		
		public String getColumnName(int column) {
			return _titles[column];
		}

		public int getRowCount() {
			return _numProperties;
		}
		
		/**
		 * Each call fetches the sample's event list again and indexes it by model row.
		 */
		public Object getValueAt(int row, int column) {
			List<EventSample> samples = _sample.getEventSamples();
			
			Object value = null;
			
			if (column == VERSION_COLUMN) {
				value = samples.get(row)._version;
			} else if (column == NAME_COLUMN) {
				int eventId = samples.get(row)._event_id;
				// negative ids are the transaction end events
				switch (eventId) {
					// Commit and rollback get fixed English labels; every other id is resolved
					// through ColumnData.
					case RunningEvent.RS_COMMIT:
						value = "commit";
						break;
					case RunningEvent.RS_ROLLBACK:
						value = "rollback";
						break;
					default:
						value = ColumnData.fromEventId(eventId).getName();
				}
			} else if (column == TABLE_COLUMN) {
				String tableName = samples.get(row)._table;
				// A missing table name is shown as an empty string, so the String column never
				// holds null when it is rendered or sorted.
				if (tableName == null) {
					value = "";
				} else {
					value = tableName;
				}
			} else if (column == COUNT_COLUMN) {
				value = samples.get(row)._count;
			}
			return value;
		}
	}
}
