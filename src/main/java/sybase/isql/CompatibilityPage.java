/*
 * Provides a customization page that lists the compatibility options as a two-column table of
 * check boxes and descriptions. The model copies the current Preferences set once, at
 * construction, into parallel arrays covering every Preferences.Compatibility value. The table
 * flips a row's check on a mouse click or the space bar. Edits stay in the model until
 * acceptChanges writes the checked values back to Preferences, so acceptChanges must run before
 * destroy clears the model.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class CompatibilityPage extends BasePage
{
	private CompatibilityTable _table;
	private CompatibilityTableModel _tableModel;

	/**
	 * Creates a pane that can be used to tune compability options.
	 */
	CompatibilityPage(CustomizeDialog customizeDialog, ISQLConnection conn)
	{
		super(customizeDialog, conn);
		createUI();
	}

	private void createUI()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		_tableModel = new CompatibilityTableModel(Preferences.getCompatibilityEnumSet());
		_table = new CompatibilityTable(_tableModel);
		JScrollPane scrollPane = new JScrollPane(_table);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);

		Dimension prefSize = scrollPane.getPreferredSize();
		// Caps the visible height at eight rows; it only ever shrinks. For example, with a row
		// height of 16 the limit is 128 pixels, and a shorter table keeps its own preferred size.
		final int height = _table.getRowHeight() * 8;

		if(prefSize.height > height)
		{
			prefSize.height = height;
			scrollPane.setPreferredSize(prefSize);
		}
		SybLabel comment = new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), "COMPATIBILITY_OPTIONS_LABEL"));
		// Ties the label to the table so that assistive tools and label mnemonics address the
		// table.
		comment.setLabelFor(_table);

		add(comment);
		add(Box.createVerticalStrut(3));
		add(scrollPane);

	}

	@Override
	public String getTitle()
	{
		return ISQLResource.getISQLString(GeneralResources.getName(), "COMPATIBILITY");
	}

	@Override
	public void destroy()
	{
		_table = null;
		_tableModel = null;
		super.destroy();
	}

	public void showHelp()
	{
		ISQLHelpManager.showHelp((ISQLConnectionImpl) _connection, _parent, "HELP_ISQL_OPTIONS_COMPATIBILITY");
	}

	public Component getComponent()
	{
		return this;
	}

	@Override
	public void acceptChanges()
	{
		// Replaces the stored set with exactly the rows checked now, so an unchecked row removes
		// that option from the preferences.
		Preferences.setEnumSet(Preferences.COMPATIBILITY_OPTIONS,
							_tableModel.getCompatibilityOptions());
	}

	@Override
	public Icon getCustomizationGroupIcon()
	{
		return ISQLImages.getImageIcon("compatibilityOptions16");
	}

	private static class CompatibilityTable extends JTable implements KeyListener,
						MouseListener
	{
		CompatibilityTable(CompatibilityTableModel model)
		{
			super(model);

			getTableHeader().setReorderingAllowed(false);
			// Turning auto-resize off keeps the widths set by the following sizing call instead of
			// stretching the columns to the viewport.
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			setDragEnabled(false);
			UIUtils.sizeTableColumnsToFit(this, model.getRowCount(), Integer.MAX_VALUE,
										20);
			UIUtils.setTabMovesFocus(this, UIUtils.FocusKey.TAB);
			addMouseListener(this);
			addKeyListener(this);
		}

		private void toggleRow(int rowIndex)
		{
			CompatibilityTableModel model = (CompatibilityTableModel) getModel();
			model.toggleCheck(rowIndex);
		}

		@Override
		public void keyReleased(KeyEvent e)
		{}

		@Override
		public void keyPressed(KeyEvent e)
		{}

		/**
		 * The space bar acts on the selected row; getSelectedRow returns -1 when nothing is
		 * selected, and then nothing changes.
		 */
		@Override
		public void keyTyped(KeyEvent e)
		{
			if(e.getKeyChar() == ' ')
			{
				int selectedRow = getSelectedRow();
				if(selectedRow != -1)
				{
					toggleRow(selectedRow);
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{}

		@Override
		public void mouseExited(MouseEvent e)
		{}

		@Override
		public void mousePressed(MouseEvent e)
		{}

		@Override
		public void mouseReleased(MouseEvent e)
		{}

		/**
		 * A click anywhere in a row, including its description, flips the check. Each mouseClicked
		 * event flips it, so a double-click, which delivers two such events, leaves the row as it
		 * was.
		 */
		@Override
		public void mouseClicked(MouseEvent e)
		{
			int rowIndex = rowAtPoint(e.getPoint());
			if(rowIndex != -1)
			{
				toggleRow(rowIndex);
			}
		}
	}

	private static class CompatibilityTableModel extends AbstractTableModel
	{
		/**
		 * Parallel arrays share one index per row, in the enum's natural order, because
		 * EnumSet.toArray yields its values in ordinal order.
		 */
		private boolean _selected[];
		private String _description[];
		private Preferences.Compatibility _enum[];

		CompatibilityTableModel(EnumSet<Preferences.Compatibility> set)
		{
			final EnumSet<Preferences.Compatibility> ALL_COMPATIBILITY_OPTIONS = EnumSet.allOf (Preferences.Compatibility.class);
			final int N = ALL_COMPATIBILITY_OPTIONS.size();
			_selected = new boolean[N];
			_description = new String[N];
			_enum = new Preferences.Compatibility[N];
			ALL_COMPATIBILITY_OPTIONS.toArray(_enum);

			for(int i = 0; i < N; i++)
			{
				// A null set leaves every row unchecked.
				_selected[i] = (set != null) && set.contains(_enum[i]);

				// Every Compatibility constant needs a case here; a constant without one makes
				// construction throw IllegalArgumentException.
				switch(_enum[i])
				{
					case ESCAPE_CLEARS_SQL_STATEMENTS:
						_description[i] = ISQLResource.getISQLString(GeneralResources.getName(), "COMPATIBILITY_OPTION_ESCAPE_CLEARS_SQL_STATEMENTS");
						break;

					default:
						throw new IllegalArgumentException("Unexpected message: "+_enum[i]);
				}
			}
		}

		EnumSet<Preferences.Compatibility> getCompatibilityOptions()
		{
			ArrayList<Preferences.Compatibility> arrayList = new ArrayList<Preferences.Compatibility>();

			for(int i = 0; i < _enum.length; i++)
			{
				if(_selected[i])
				{
					arrayList.add(_enum[i]);
				}
			}

			EnumSet<Preferences.Compatibility> result;

			// EnumSet.copyOf(Collection) throws IllegalArgumentException for an empty collection
			// that is not an EnumSet, so the empty case uses noneOf instead.
			if(arrayList.size() != 0)
			{
				result = EnumSet.copyOf (arrayList);
			}
			else
			{
				result = EnumSet.noneOf (Preferences.Compatibility.class);
			}

			return result;
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public int getRowCount()
		{
			return _description.length;
		}

		@Override
		public String getColumnName(int column)
		{
			String result;

			if(column == 0)
				result = " ";
			else
			{
				result = ISQLResource.getISQLString(GeneralResources.getName(), "MESSAGE_DESCRIPTION_COLUMN_HEADER");
			}

			return result;
		}

		@Override
		public Class getColumnClass(int columnIndex)
		{
			// Reporting Boolean for column 0 makes JTable draw a check box. AbstractTableModel
			// leaves cells non-editable, so checks change only through toggleCheck.
			Class result;

			if(columnIndex == 0)
			{
				result = Boolean.class;
			}
			else
			{
				result = String.class;
			}

			return result;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Object result;

			if(columnIndex == 0)
			{
				result = _selected[rowIndex];
			}
			else
			{
				result = _description[rowIndex];
			}

			return result;
		}

		void toggleCheck(int rowIndex)
		{
			// Only column 0 changes, so only that cell is announced for repaint.
			_selected[rowIndex] = !_selected[rowIndex];
			fireTableCellUpdated(rowIndex, 0);
		}
	}
}
