/*
 * Shows executed SQL statements in a single-column Swing table whose row values are HistoryItem
 * objects read straight from the static History store. Rows are filtered by the Show combo box
 * (current window, current database, or all) and by the search field through MyRowFilter, and
 * sorted by execution time through a TableRowSorter whose order is saved in Preferences.
 * HistoryItemRenderer works out the wrapped SQL, message lines, stats and row height in
 * getTableCellRendererComponent and draws them in paintComponent. While drawing, it records
 * hyperlink rectangles per item in a weak map that the mouse listeners read back to change the
 * cursor and handle clicks. WindowHistoryView callbacks turn History changes into table model
 * events. The context menu and key bindings drive copy, delete, export, insert into the editor,
 * goto, options and help.
 */
package sybase.isql;

import com.sybase.central.editor.SCEditor;
import com.sybase.util.DialogUtils;
import com.sybase.util.HTMLUtil;
import com.sybase.util.HypertextButton;
import com.sybase.util.ImageUtils;
import com.sybase.util.LineSplitter;
import com.sybase.util.SearchField;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTable;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * The body of the History window: a table of executed statements with a
 * search field and a "Show" filter.
 *
 * The renderer wraps the SQL to the available width and elides it after a
 * maximum number of lines. The lines and the row height are calculated in
 * getTableCellRendererComponent; the text is drawn in paintComponent.
 * 
 * This also draws error messages, as well as a hyperlink to the help for that
 * error.
 */

class HistoryPanel extends JPanel implements ActionListener,
    ComponentListener, FocusListener, HistoryListener, MouseListener,
    MouseMotionListener
{
    /**
     * Values saved under the "historyWindowShowSelection" preference; restoreShowComboBoxSelection
     * and actionPerformed map them to combo box indexes, which depend on whether the database item
     * is present.
     */
    private static String SHOW_ALL = "all";
    private static String SHOW_TAB = "tab";
    private static String SHOW_DB = "db";

    /*
     * Stores information for the items in the "Show" combo box.
     */
    private static class ComboBoxItem
    {
        /**
         * Displayed text in dropdown.
         */
        String displayText;

        /**
         * The database ID. This is null if statements are shown regardless
         * of which database they were run on.
         */
        String databaseID;

        /**
         * The window ID. This is null if statements are shown regardless of
         * which window they were run in.
         */
        String windowID;

        /**
         * The window ID comes before the database ID here, unlike the field order;
         * createShowBoxItems fills at most one of them, and MyRowFilter treats a null ID as
         * matching every item.
         */
        ComboBoxItem(String displayText, String windowID, String databaseID)
        {
            this.displayText = displayText;
            this.windowID = windowID;
            this.databaseID = databaseID;
        }

        /**
         * The combo box's default renderer shows this string, so the display text is what the user
         * sees in the dropdown.
         */
        public String toString()
        {
            return this.displayText;
        }
    }

    /**
     * A clickable area in a history cell. The renderer draws the hyperlink,
     * but it's the table's mouse listener that has to find it, so the
     * renderer records the bounding rectangle of each link per HistoryItem.
     * The map holding them is weak, so entries go away with their items.
     */
    private static class HyperlinkInfo
    {
        /**
         * Click is on this item.
         */
        HistoryItem historyItem;

        /**
         * Bounding box for item.
         */
        Rectangle bounds;

        /**
         * Bounds are in the renderer's coordinates, which are relative to the cell; mouseReleased
         * and mouseMoved subtract the cell origin from the table point before calling contains.
         */
        HyperlinkInfo(HistoryItem historyItem, Rectangle bounds)
        {
            this.historyItem = historyItem;
            this.bounds = bounds;
        }
    }

    /**
     * A link, drawn right below an error message, that opens the help for
     * the error code.
     */
    private static class HelpHyperlinkInfo extends HyperlinkInfo
    {
        /**
         * Passed to openHelpForError together with the database type derived from the item's
         * databaseID.
         */
        int errorCode;

        HelpHyperlinkInfo(HistoryItem item, Rectangle rectangle, int errorCode)
        {
            super(item, rectangle);
            this.errorCode = errorCode;
        }
    }

    /**
     * A link, drawn on the right of a cell, that shows the result set of the
     * statement.
     */
    private static class ResultSetHyperlinkInfo extends HyperlinkInfo
    {
        /**
         * Carries no extra data; its type alone makes handleHyperlinkClick select the item's first
         * result set instead of opening help.
         */
        ResultSetHyperlinkInfo(HistoryItem item, Rectangle rectangle)
        {
            super(item, rectangle);
        }
    }

    /**
     * Areas recorded while painting a history item.
     */
    private static class HotspotInfo
    {
        /**
         * Bounds of the drawn SQL, relative to the cell.
         */
        Rectangle sqlBounds;
        /**
         * Created lazily when paintComponent records the first link for the item, and cleared at
         * the start of each repaint of that item, so it holds only the links of the latest paint;
         * null means no link has been drawn yet.
         */
        ArrayList<HyperlinkInfo> hyperlinks;
    }

    /**
     * Filled only by paintComponent, so an item that has not been painted has no entry and its
     * links cannot be clicked; weak keys let entries go once the HistoryItem is no longer
     * referenced elsewhere.
     */
    private WeakHashMap<HistoryItem, HotspotInfo> _hotspotMap = new WeakHashMap<HistoryItem, HotspotInfo>();

    /**
     * 16 px icons; paintComponent always reserves 16 px plus 4 px of padding for them, whether or
     * not an icon is drawn.
     */
    private static Icon _errorIcon = ImageUtils.getErrorIcon(16);

    private static Icon _warningIcon = ImageUtils.getWarningIcon(16);

    /**
     * Its selected ComboBoxItem supplies the window and database IDs to handleSearch, so
     * handleSearch must not run while the box is empty and getSelectedItem returns null.
     */
    private SybComboBox<ComboBoxItem> _show;

    /**
     * Set to null in destroy, which is why hasSelectedItems, selectAll and the focus listeners
     * check it first.
     */
    private HistoryTable _list;

    /**
     * Owns no data; it reads History directly, and this panel fires its row events from the
     * WindowHistoryView callbacks.
     */
    private HistoryTableModel _tableModel;

    /**
     * An empty field means no text filter: handleSearch passes null to MyRowFilter in that case.
     */
    private SearchField _search;

    // Right click menu and its menu items

    private JPopupMenu _popupMenu = null;

    /**
     * The menu items below are created once, in getHistoryTablePopupMenu, and actionPerformed
     * recognizes them by identity against event.getSource().
     */
    private SybMenuItem _copyMenuItem;

    private SybMenuItem _copyWithStatsMenuItem;

    private SybMenuItem _sendToEditorMenuItem;

    private SybMenuItem _sendToFavoriteMenuItem;

    private SybMenuItem _deleteSelectedStatementsMenuItem;

    private SybMenuItem _deleteHistoryMenuItem;

    private SybMenuItem _saveHistoryMenuItem;

    private SybMenuItem _selectAllMenuItem;

    private SybMenuItem _gotoSQLMenuItem;

    /**
     * Replaced each time the menu is built for a selected row with non-empty SQL, so it refers to
     * the entry in the current Help submenu.
     */
    private SQLMenuItem _helpForStatementMenuItem;

    private SybMenuItem _optionsMenuItem;

    // The Help submenu. Help menu items for the selected item are added to it.
    private SybMenu _helpMenu;

    /**
     * Created on the first handleSearch and afterwards updated in place, then reinstalled on the
     * sorter so that filtering runs again.
     */
    private MyRowFilter _rowFilter;

    private boolean _isContextMenuOpen = false;

    /**
     * May be null; getCommandDelimiter falls back to ";" and createShowBoxItems leaves out the
     * database item in that case.
     */
    private ISQLConnection _connection = null;

    private WindowHistoryView _historyView;

    private ParentFrame _parentFrame;

    /**
     * The panel registers as a history listener before the table exists, but createGUI builds
     * _list and _tableModel in the same constructor call, before any callback can be dispatched on
     * the event thread.
     */
    HistoryPanel(ParentFrame parentFrame,
                 ISQLConnection connection,
                 WindowHistoryView historyView)
    {
        assert historyView != null;
        _parentFrame = parentFrame;
        _connection = connection;
        _historyView = historyView;
        _historyView.addHistoryListener(this);
        createGUI();
    }

    /**
     * The database item of the Show box exists only for a connected connection with a non-empty
     * catalog, so the items are rebuilt and the filter is applied again whenever the connection
     * changes.
     */
    void setConnection(ISQLConnection conn)
    {
        _connection = conn;
        populateShowComboBox();
    }

    /**
     * Assign items to the Show combo box.
     */
    private void populateShowComboBox()
    {
        // Two or three items: the window item first, the database item if there is one, and the
        // all-databases item last.
        Vector items = createShowBoxItems();
        DefaultComboBoxModel model = new DefaultComboBoxModel<ComboBoxItem>(items);
        _show.setModel(model);

        // Must follow setModel, because the restored index refers to the new item list.
        restoreShowComboBoxSelection();

        // Apply the filter for the selected item
        handleSearch();
    }

    /**
     * Detaches this panel from the history view, the table, the scroll pane and the search field,
     * and drops its references; after this call _list, _search and _historyView are null, so no
     * other method of the panel may be called.
     */
    void destroy()
    {
        if (_popupMenu != null && _popupMenu.isVisible())
        {
            _popupMenu.setVisible(false);
            _copyMenuItem.removeActionListener(this);
            _copyMenuItem = null;

            _copyWithStatsMenuItem.removeActionListener(this);
            _copyWithStatsMenuItem = null;

            _sendToEditorMenuItem.removeActionListener(this);
            _sendToEditorMenuItem = null;

            _sendToFavoriteMenuItem.removeActionListener(this);
            _sendToFavoriteMenuItem = null;

            _deleteSelectedStatementsMenuItem.removeActionListener(this);
            _deleteSelectedStatementsMenuItem = null;

            _deleteHistoryMenuItem.removeActionListener(this);
            _deleteHistoryMenuItem = null;

            _saveHistoryMenuItem.removeActionListener(this);
            _saveHistoryMenuItem = null;

            _selectAllMenuItem.removeActionListener(this);
            _selectAllMenuItem = null;

            _gotoSQLMenuItem.removeActionListener(this);
            _gotoSQLMenuItem = null;

            if (_helpForStatementMenuItem != null)
            {
                _helpForStatementMenuItem.removeActionListener(this);
                _helpForStatementMenuItem = null;
            }

            _optionsMenuItem.removeActionListener(this);
            _optionsMenuItem = null;

            _helpMenu = null;
            _popupMenu = null;
        }
        _connection = null;
        _historyView.removeHistoryListener(this);
        _historyView = null;
        _list.removeFocusListener(this);

        // createGUI registered the component listener on the scroll pane wrapping the table, and
        // no field keeps that pane, so it is found again as the table's ancestor.
        JScrollPane historyPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class,
                                                                                  _list);
        historyPane.removeComponentListener(this);
        _list.removeMouseListener(this);
        _list.removeMouseMotionListener(this);
        _list = null;
        _tableModel = null;

        _search.removeActionListener(this);
        _search = null;
        _rowFilter = null;
        DialogUtils.removeComponents(this);
    }

    void setFocusToHistory()
    {
        _list.requestFocusInWindow();
    }

    /**
     * Given an item in the History, select the table row for that item.
     */
    void selectHistoryItem(HistoryItem item)
    {
        // History.indexOf gives a model index; convertRowIndexToView returns -1 when the current
        // filter hides that row.
        int modelIndex = History.indexOf(item);
        RowSorter rowSorter = _list.getRowSorter();
        int viewIndex;

        viewIndex = rowSorter.convertRowIndexToView(modelIndex);
        if (viewIndex == -1)
        {
            // The history item isn't visible because of search or
            // filter. Ask whether they want to clear search. (Show
            // drop down is still in effect).
            int retval;
            retval = SybOptionPane.showConfirmDialog(_parentFrame,
                                                     ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                "WARNING_HISTORY_ITEM_IS_FILTERED_OUT"),
                                                     ISQLResource.getISQLString(GeneralResources.getName(),
                                                                                "Interactive SQL"),
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.WARNING_MESSAGE);
            if (retval != JOptionPane.YES_OPTION)
            {
                return;
            }
            // They clicked ok to clear search.
            _search.reset();
            viewIndex = rowSorter.convertRowIndexToView(modelIndex);
            // still can't find it, bail.
            if (viewIndex == -1)
            {
                return;
            }
        }
        // viewIndex is now a valid view row: select it alone, scroll it into view and give the
        // table focus so the selection shows in the focused colors.
        _list.setRowSelectionInterval(viewIndex, viewIndex);
        _list.scrollRectToVisible(_list.getCellRect(viewIndex, 0, true));
        _list.requestFocusInWindow();
    }

    /**
     * Return true if there are selected items in the table.
     */
    boolean hasSelectedItems()
    {
        return _list != null && _list.getSelectedRow() != -1;
    }

    /**
     * Select all items in table.
     */
    void selectAll()
    {
        if (_list != null)
            _list.selectAll();
    }

    // History listener methods
    public void historyItemAdded(WindowHistoryView historyView,
                                 HistoryItem item,
                                 int position)
    {
        // position is a model index; HistoryTableModel's override records it in _lastInsertedIndex
        // before notifying the sorter and table.
        _tableModel.fireTableRowsInserted(position, position);
    }

    public void historyItemUpdated(WindowHistoryView historyView,
                                   HistoryItem item,
                                   int position)
    {
        _tableModel.fireTableRowsUpdated(position, position);
    }

    public void historyItemRemoved(WindowHistoryView historyView,
                                   HistoryItem item,
                                   int position)
    {
        _tableModel.fireTableRowsDeleted(position, position);
    }

    /**
     * JTable clears the selection on a full data change, so the selected item is kept by reference
     * and found again afterwards by identity.
     */
    public void historyChanged(WindowHistoryView history)
    {
        // Retain current selection and scroll to it after the model changes
        HistoryItem selectedItem;
        int lastSelectedRow = _list.getSelectedRow();
        if (lastSelectedRow != -1)
        {
            selectedItem = (HistoryItem) _list.getValueAt(lastSelectedRow, 0);
        }
        else
        {
            selectedItem = null;
        }
        _tableModel.fireTableDataChanged();
        int rowCount = _list.getRowCount();
        if (rowCount > 0)
        {
            // Hint to the renderer about our preferred sizes
            TableCellRenderer renderer = _list.getCellRenderer(0, 0);
            for (int i = 0; i < rowCount; i++)
            {
                HistoryItem item = (HistoryItem) _list.getValueAt(i, 0);
                renderer.getTableCellRendererComponent(_list,
                                                       item,
                                                       false,
                                                       false,
                                                       i,
                                                       0);
            }

            if (selectedItem != null)
            {
                // Rows are searched by identity in view order; if the item was removed or filtered
                // out, nothing stays selected.
                for (int i = 0; i < rowCount; i++)
                {
                    if ((HistoryItem) _list.getValueAt(i, 0) == selectedItem)
                    {
                        _list.setRowSelectionInterval(i, i);
                        Rectangle bounds = _list.getCellRect(i, 0, true);
                        _list.scrollRectToVisible(bounds);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The Table needs to sort using time (storing the HistoryItem in the
     * tableModel), but it needs to draw using our custom renderer.
     */
    private class HistoryTable extends SybTable
    {
        /**
         * Installs a header whose tooltip states the current time sort direction.
         */
        protected JTableHeader createDefaultTableHeader()
        {
            return new HistoryTableHeader(this);
        }

        public void setModel(TableModel dataModel)
        {
            super.setModel(dataModel);
            // Setting the model clears the row sorter so we have to
            // set the order
            if (dataModel instanceof HistoryTableModel)
            {
                // Column 0 holds HistoryItem objects, so the comparator sorts on HistoryItem.time;
                // equal times compare as 0.
                TableRowSorter<HistoryTableModel> sorter = new TableRowSorter<HistoryTableModel>((HistoryTableModel) dataModel);
                sorter.setComparator(0, new Comparator<HistoryItem>()
                {
                    public int compare(HistoryItem item1, HistoryItem item2)
                    {
                        if (item1.time < item2.time)
                        {
                            return -1;
                        }
                        else if (item1.time == item2.time)
                        {
                            return 0;
                        }
                        else
                        {
                            return 1;
                        }
                    }

                    public boolean equals(Object obj)
                    {
                        return obj == this;
                    }
                });
                SortOrder sortOrder = SortOrder.ASCENDING;
                try
                {
                    // The saved value must be a SortOrder constant name such as "DESCENDING";
                    // valueOf throws IllegalArgumentException for any other text, which is caught
                    // so that ASCENDING stays the default.
                    String sortOrderStr = Preferences.getString("historyWindowSortOrder");
                    if (sortOrderStr != null && !sortOrderStr.isEmpty())
                    {
                        sortOrder = SortOrder.valueOf(sortOrderStr);
                    }
                }
                catch (IllegalArgumentException e)
                {
                }
                RowSorter.SortKey sortKey = new RowSorter.SortKey(0, sortOrder);
                ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
                sortKeys.add(sortKey);
                sorter.setSortKeys(sortKeys);
                // Whenever the sorter changes, the order of the first sort key is saved under the
                // same preference name that is read above, so a header click that flips to
                // DESCENDING is restored the next time a model is set.
                sorter.addRowSorterListener(new RowSorterListener()
                {
                    public void sorterChanged(RowSorterEvent event)
                    {
                        List sortKeys = _list.getRowSorter().getSortKeys();
                        if (sortKeys.size() > 0)
                        {
                            RowSorter.SortKey sortKey = (RowSorter.SortKey) sortKeys.get(0);
                            String sortOrderStr = sortKey.getSortOrder().toString();
                            Preferences.setString("historyWindowSortOrder",
                                                  sortOrderStr);
                        }
                    }
                });

                setRowSorter(sorter);
            }
        }

        /**
         * Swing asks for the component's popup menu on each popup trigger, so the menu's Help
         * submenu is rebuilt for the row selected at that moment.
         */
        public JPopupMenu getComponentPopupMenu()
        {
            return getHistoryTablePopupMenu();
        }

    } // end of inner class HistoryTable

    /*
     * A menu item for API help with an associated error code.
     */
    private static class ErrorCodeMenuItem extends SybMenuItem
    {
        /**
         * The menu item keeps the error code and the item it belongs to; actionPerformed reads the
         * item's databaseID to pick the plugin that shows the help.
         */
        int errorCode;

        HistoryItem historyItem;

        ErrorCodeMenuItem(String menuItemName,
                          int errorCode,
                          HistoryItem historyItem)
        {
            super(menuItemName);
            this.errorCode = errorCode;
            this.historyItem = historyItem;
        }
    }

    /*
     * A menu item for API help having a single SQL keyword.
     */
    private static class SQLMenuItem extends SybMenuItem
    {
        /**
         * sql is the full statement passed to the plugin's help lookup; keyword is only used in
         * the message shown when no help is found.
         */
        String sql;

        String keyword;

        HistoryItem historyItem;

        SQLMenuItem(String menuItemName,
                    String sql,
                    String keyword,
                    HistoryItem historyItem)
        {
            super(menuItemName);
            this.sql = sql;
            this.keyword = keyword;
            this.historyItem = historyItem;
        }
    }

    /**
     * Format the execution date, relative to today when possible (today,
     * yesterday, past week, older).
     * 
     * @param now
     *            The current time in milliseconds.
     * @param then
     *            The time in milliseconds that the SQL completed executing.
     * @return A formatted string.
     */
    private static String formatExecutionDate(long now, long then)
    {
        // Classifies the item's time against now by calendar year and day of year. Example: the
        // item on day 40 of a year and now on day 41 of the same year is not "today"; adding one
        // day to the item gives day 41, so it is "yesterday". Each branch picks a resource pattern
        // and formats a Date with it.
        String executionDateString;
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(now);

        Calendar itemCal = Calendar.getInstance();
        itemCal.setTimeInMillis(then);

        int thisYear = todayCal.get(Calendar.YEAR);
        int historyItemYear = itemCal.get(Calendar.YEAR);

        int thisDay = todayCal.get(Calendar.DAY_OF_YEAR);
        int historyItemDay = itemCal.get(Calendar.DAY_OF_YEAR);

        // Today?
        if ((historyItemYear == thisYear) && (historyItemDay == thisDay))
        {
            executionDateString = SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                     "DATE_FORMAT_TODAY"),
                                                          new Object[]
                                                          {
                                                              itemCal.getTime()
                                                          });
            // Yesterday?
        }
        else
        {
            // Adding a day also rolls the year over, so an item on the last day of a year is still
            // matched as yesterday on the first day of the next year.
            itemCal.add(Calendar.DAY_OF_YEAR, 1);
            if ((itemCal.get(Calendar.YEAR) == thisYear)
                    && (itemCal.get(Calendar.DAY_OF_YEAR) == thisDay))
            {
                executionDateString = SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                         "DATE_FORMAT_YESTERDAY"),
                                                              new Object[]
                                                              {
                                                                  itemCal.getTime()
                                                              });
                // Past week
            }
            else
            {
                // Go back to the item's day, then go up a week. If
                // it's then later than now, the item's date is less
                // than a week old.
                itemCal.add(Calendar.DAY_OF_YEAR, -1);
                // Example: an item 3 days ago at 10:00 plus 7 days lies 4 days in the future,
                // which is after now, so it counts as the past week. An item exactly 7 days ago,
                // earlier in the day, lands before now and is formatted as old.
                itemCal.add(Calendar.DAY_OF_YEAR, 7);
                if (itemCal.compareTo(todayCal) > 0)
                {
                    // Undoes the week shift so that the pattern receives the item's own execution
                    // time.
                    itemCal.add(Calendar.DAY_OF_YEAR, -7);
                    executionDateString = SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                             "DATE_FORMAT_PAST_WEEK"),
                                                                  new Object[]
                                                                  {
                                                                      itemCal.getTime()
                                                                  });
                    // Older (more than a week old)
                }
                else
                {
                    itemCal.add(Calendar.DAY_OF_YEAR, -7);
                    executionDateString = SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                             "DATE_FORMAT_OLD"),
                                                                  new Object[]
                                                                  {
                                                                      itemCal.getTime()
                                                                  });
                }
            }
        }

        return executionDateString;
    }

    /**
     * Create the popup menu that fires when you right-click on the history
     * table. The help menu items are created on demand so that they match the
     * currently selected history item.
     */
    private JPopupMenu getHistoryTablePopupMenu()
    {
        // Looked up on each call; only the Help entries depend on the selection, but the labels
        // come from the same resource.
        ISQLResource resources = ISQLResource.getISQLResource("HistoryResources");

        // The fixed items are built once and kept for the panel's lifetime; later calls reuse them
        // and only refill the Help submenu.
        if (_popupMenu == null)
        {
            _popupMenu = new JPopupMenu();

            // Goto SQL
            _gotoSQLMenuItem = new SybMenuItem(resources.getISQLString("MENU_GOTO_SQL"));
            _gotoSQLMenuItem.addActionListener(this);
            _popupMenu.add(_gotoSQLMenuItem);

            // Send to
            _sendToEditorMenuItem = new SybMenuItem(resources.getISQLString("MENU_SEND_TO_EDITOR"));
            _sendToEditorMenuItem.addActionListener(this);
            _sendToFavoriteMenuItem = new SybMenuItem(resources.getISQLString("MENU_SEND_TO_FAVORITE"));
            _sendToFavoriteMenuItem.addActionListener(this);
            SybMenu sendToMenu = new SybMenu(resources.getISQLString("MENU_SEND_TO"));
            sendToMenu.add(_sendToEditorMenuItem);
            sendToMenu.add(_sendToFavoriteMenuItem);
            _popupMenu.add(sendToMenu);

            // Separator
            _popupMenu.addSeparator();

            // Copy
            _copyMenuItem = new SybMenuItem(resources.getISQLString("MENU_COPY"));
            _copyMenuItem.addActionListener(this);
            _popupMenu.add(_copyMenuItem);

            // Copy with stats
            _copyWithStatsMenuItem = new SybMenuItem(resources.getISQLString("MENU_COPY_WITH_STATS"));
            _copyWithStatsMenuItem.addActionListener(this);
            _popupMenu.add(_copyWithStatsMenuItem);

            // Separator
            _popupMenu.addSeparator();

            // Delete
            _deleteSelectedStatementsMenuItem = new SybMenuItem(resources.getISQLString("MENU_DELETE_SELECTED_STATEMENTS"));
            _deleteSelectedStatementsMenuItem.addActionListener(this);
            _deleteHistoryMenuItem = new SybMenuItem(resources.getISQLString("MENU_DELETE_HISTORY"));
            _deleteHistoryMenuItem.addActionListener(this);
            SybMenu deleteMenu = new SybMenu(resources.getISQLString("MENU_DELETE"));
            deleteMenu.add(_deleteSelectedStatementsMenuItem);
            deleteMenu.add(_deleteHistoryMenuItem);
            _popupMenu.add(deleteMenu);

            // Save History
            _saveHistoryMenuItem = new SybMenuItem(resources.getISQLString("MENU_SAVE_HISTORY"));
            _saveHistoryMenuItem.addActionListener(this);
            _popupMenu.add(_saveHistoryMenuItem);

            // Select All
            _selectAllMenuItem = new SybMenuItem(resources.getISQLString("SELECT_ALL"));
            _selectAllMenuItem.addActionListener(this);
            _popupMenu.add(_selectAllMenuItem);

            // Help
            _helpMenu = new SybMenu(resources.getISQLString("MENU_HELP"));
            _popupMenu.add(_helpMenu);

            // Separator
            _popupMenu.addSeparator();

            // Options
            _optionsMenuItem = new SybMenuItem(resources.getISQLString("MENU_OPTIONS"));
            _optionsMenuItem.addActionListener(this);
            _popupMenu.add(_optionsMenuItem);
        }
        else
        {
            // The popup menu is already built so remove the items we
            // added to the help menu, along with our action listeners.
            for (Component item : _helpMenu.getMenuComponents())
            {
                if (item instanceof SybMenuItem)
                {
                    ((SybMenuItem) item).removeActionListener(this);
                }
            }
            _helpMenu.removeAll();
        }

        // getSelectedRow returns a view index; JTable.getValueAt converts it to the model row, so
        // the right HistoryItem is returned under sorting and filtering.
        int rowIndex = _list.getSelectedRow();
        if (rowIndex != -1)
        {
            HistoryItem historyItem = (HistoryItem) _list.getValueAt(rowIndex,
                                                                     0);

            String sql = historyItem.sql.trim();
            if (!sql.isEmpty())
            {
                // Word delimiters; the statement keyword is everything
                // before the first one.
                String delimiters = " \t\r\n=+-*/|()[].,<>'\";";

                // Scans up to the first delimiter. Example: "SELECT * FROM t" gives "SELECT"; SQL
                // that starts with a delimiter, such as "(SELECT 1)", gives an empty keyword, and
                // the item is still added.
                int k = 0;
                while (k < sql.length())
                {
                    char c = sql.charAt(k);
                    if (delimiters.indexOf(c) != -1)
                    {
                        break;
                    }
                    k++;
                }

                String name = sql.substring(0, k);
                // The label shows only the leading keyword, but the untrimmed statement is handed
                // to the plugin's help lookup when the item is chosen.
                _helpForStatementMenuItem = new SQLMenuItem(SybMessageFormat.format(resources.getISQLString("MENU_HELP_FOR_STATEMENT"),
                                                                                    new Object[]
                                                                                    {
                                                                                        name
                                                                                    }),
                                                            historyItem.sql,
                                                            name,
                                                            historyItem);
                _helpForStatementMenuItem.addActionListener(this);
                _helpMenu.add(_helpForStatementMenuItem);
            }

            HistoryItem.Message[] messages = historyItem.getMessages();
            if (messages != null)
            {
                for (HistoryItem.Message message : messages)
                {
                    // One Help entry per message that carries an error code, so the same code
                    // appearing in two messages gives two entries.
                    if (message.errorCode != HistoryItem.Message.NO_ERROR)
                    {
                        ErrorCodeMenuItem menuItem = new ErrorCodeMenuItem(SybMessageFormat.format(resources.getISQLString("MENU_HELP_FOR_ERROR"),
                                                                                                   new Object[]
                                                                                                   {
                                                                                                       message.errorCode
                                                                                                   }),
                                                                           message.errorCode,
                                                                           historyItem);
                        menuItem.addActionListener(this);
                        _helpMenu.add(menuItem);
                    }
                }
            }
        }
        return _popupMenu;
    }

    /**
     * Create a table header where the tooltip changes based on the sort order
     * for the time column.
     */
    private static class HistoryTableHeader extends JTableHeader
    {
        private JTable _table;

        HistoryTableHeader(JTable table)
        {
            // Shares the table's column model, so getHeaderRect(0) covers the single time-sorted
            // column.
            super(table.getColumnModel());
            _table = table;
        }

        public String getToolTipText(MouseEvent e)
        {
            // The tooltip appears only over the header of column 0 when column 0 is the primary
            // sort key. Any order other than ASCENDING, including UNSORTED, selects the descending
            // text.
            String tip = null;
            TableColumnModel columnModel = getColumnModel();
            if (columnModel != null)
            {
                Point p = e.getPoint();
                Rectangle timeRect = getHeaderRect(0);
                if (timeRect.contains(p))
                {
                    RowSorter rowSorter = _table.getRowSorter();
                    if (rowSorter != null)
                    {
                        List sortKeys = rowSorter.getSortKeys();
                        if (!sortKeys.isEmpty())
                        {
                            RowSorter.SortKey sortKey = (RowSorter.SortKey) sortKeys.get(0);
                            if (sortKey.getColumn() == 0)
                            {
                                String sortOrderKey;
                                if (sortKey.getSortOrder() == SortOrder.ASCENDING)
                                {
                                    sortOrderKey = "TIME_SORT_ORDER_ASC_TOOLTIP";
                                }
                                else
                                {
                                    sortOrderKey = "TIME_SORT_ORDER_DESC_TOOLTIP";
                                }
                                ISQLResource resources = ISQLResource.getISQLResource("HistoryResources");

                                tip = resources.getISQLString(sortOrderKey);
                            }
                        }
                    }
                }
            }
            return tip;
        }
    } // end of inner class HistoryTableHeader

    private void createGUI()
    {
        ISQLResource resources = ISQLResource.getISQLResource("HistoryResources");

        JScrollPane scrollPane;

        // Layout rows: the top panel with the Show box and search field in grid row 0, and the
        // table's scroll pane, which takes all extra space, in row 1.
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        _list = new HistoryTable();
        _list.getTableHeader().setReorderingAllowed(false);
        // Sets the table's own font; HistoryItemRenderer draws with its own fixed fonts instead.
        _list.setFont(new SCEditor().getFont());
        _list.setGridColor(SystemColor.controlShadow);
        _list.setDragEnabled(false);
        // The column class is HistoryItem, and JTable looks for a renderer by walking up the class
        // hierarchy, so the renderer registered for Object is the one used for every cell.
        _list.setDefaultRenderer(Object.class, new HistoryItemRenderer());
        _list.addMouseListener(this);
        _list.addMouseMotionListener(this);
        _list.addFocusListener(this);
        UIUtils.setTabMovesFocus(_list, UIUtils.FocusKey.TAB);

        scrollPane = new JScrollPane(_list);
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);
        // Rows are wrapped to the column width rather than scrolled sideways; the component
        // listener added below recomputes row heights when the width changes.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        add(scrollPane,
            new GridBagConstraints(0, 1, 0, 1, 1, 1, GridBagConstraints.LINE_START,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 0,
                                                                       0), 0,
                                   0));
        _tableModel = new HistoryTableModel();
        // HistoryTable.setModel installs the time-sorting TableRowSorter, so the sorter exists
        // only after this call; selectNewestItem and handleSearch depend on it.
        _list.setModel(_tableModel);
        scrollPane.addComponentListener(this);

        // ENTER acts like a double click.
        _list.registerKeyboardAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDoubleClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);

        //
        // Create and add the status combo box and search field on the top.
        //

        _show = new SybComboBox<ComboBoxItem>();
        // Fill the combo box and select the newest item later on the
        // event queue; only then start listening to the combo box.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                populateShowComboBox();
                selectNewestItem();
                _show.addActionListener(HistoryPanel.this);
            }
        });

        SybLabel showLabel = new SybLabel(resources.getISQLString("SHOW_LABEL"));

        showLabel.setLabelFor(_show);
        // Both Enter in the search field and changes to its text reach actionPerformed through
        // this listener, which reapplies the row filter.
        _search = new SearchField();
        _search.addActionListener(this);

        JPanel topPanel = new JPanel(new GridBagLayout());
        topPanel.add(showLabel,
                     new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                            GridBagConstraints.LINE_START,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 5, 5), 0, 0));
        topPanel.add(_show,
                     new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                            GridBagConstraints.LINE_START,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 5, 5), 0, 0));
        topPanel.add(_search,
                     new GridBagConstraints(2, 0, 1, 1, 1, 1,
                                            GridBagConstraints.LINE_END,
                                            GridBagConstraints.VERTICAL, new Insets(
                                                                                0,
                                                                                0,
                                                                                5,
                                                                                0),
                                            0, 0));
        add(topPanel,
            new GridBagConstraints(0, 0, 0, 1, 1, 0, GridBagConstraints.LINE_START,
                                   GridBagConstraints.HORIZONTAL, new Insets(0,
                                                                             0,
                                                                             5,
                                                                             0),
                                   0, 0));

        // Handle hitting the DELETE key by deleting the current selection.
        _list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                                "deleteSelection");
        _list.getActionMap().put("deleteSelection", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDelete();
            }
        });

        // Replaces the table's standard "copy" action, so the usual copy keystroke puts the
        // selected SQL and its messages, without stats, on the clipboard as text.
        _list.getActionMap().put("copy", new AbstractAction("copy")
        {
            public void actionPerformed(ActionEvent e)
            {
                boolean copyWithStats = false;
                boolean copyMessages = true;
                handleCopy(copyMessages, copyWithStats);
            }
        });

    }

    /**
     * Restore the Show selection saved in the preferences. The database item
     * is only restored if the combo box has one.
     */
    private void restoreShowComboBoxSelection()
    {
        // Indexes depend on the item count: "all" is always the last item (index 1 or 2), "tab" is
        // index 0, and "db" is index 1 only when there are three items. Otherwise the first item,
        // which the new model selects by default, stays selected.
        String selection = Preferences.getString("historyWindowShowSelection");
        if (selection != null)
        {
            if (selection.equals(SHOW_ALL))
            {
                _show.setSelectedIndex(_show.getItemCount() - 1);
            }
            else if (selection.equals(SHOW_TAB))
            {
                _show.setSelectedIndex(0);
            }
            else if (selection.equals(SHOW_DB) && _show.getItemCount() == 3)
            {
                _show.setSelectedIndex(1);
            }
        }
    }

    void selectNewestItem()
    {
        // Nothing to select when every row is filtered out or the history is empty.
        if (_list.getRowCount() == 0)
        {
            return;
        }

        int indexToSelect;

        // The sorter created in setModel always has one sort key, so get(0) has an element to
        // return.
        RowSorter rowSorter = _list.getRowSorter();
        List sortKeys = rowSorter.getSortKeys();
        RowSorter.SortKey sortKey = (RowSorter.SortKey) sortKeys.get(0);
        SortOrder sortOrder = sortKey.getSortOrder();
        // Ascending time puts the newest statement in the last view row, descending puts it in the
        // first.
        if (sortOrder == SortOrder.ASCENDING)
        {
            indexToSelect = _list.getRowCount() - 1;
        }
        else
        {
            indexToSelect = 0;
        }
        _list.setRowSelectionInterval(indexToSelect, indexToSelect);

        // Ensure the row is visible
        Rectangle bounds = _list.getCellRect(indexToSelect, 0, true);
        _list.scrollRectToVisible(bounds);
    }

    // Focus listener methods
    public void focusGained(FocusEvent e)
    {
        // The renderer paints selected rows in the selection color only while the table has focus
        // or the popup is visible, so the rows are repainted whenever focus changes.
        if (_list != null)
        {
            _list.repaint();
        }
    }

    public void focusLost(FocusEvent e)
    {
        if (_list != null)
        {
            _list.repaint();
        }
    }

    // Component listener methods
    private int _previousWidth = -1;

    public void componentHidden(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentShown(ComponentEvent e)
    {
    }

    /**
     * Uses this panel's width; resizes that change only the height leave the wrapping as it is and
     * skip the costly pass over all rows.
     */
    public void componentResized(ComponentEvent e)
    {
        int width = getWidth();
        if (width != _previousWidth)
        {
            _previousWidth = width;
            setRowHeights(_list);
        }
    }

    /**
     * Create a list of items for the drop down.
     */
    private Vector<ComboBoxItem> createShowBoxItems()
    {
        Vector<ComboBoxItem> items = new Vector<ComboBoxItem>();
        String displayName;
        String targetWindow;
        String targetDatabase;
        String windowID;
        String databaseID;

        // Current query window
        targetWindow = ISQLResource.getISQLString(HistoryResources.getName(),
                                                  "SHOW_SQL_FROM_WINDOW");
        // Only the label differs between tab and window mode; both items filter on the same window
        // ID.
        if (_parentFrame.isTabBarVisible())
        {
            targetWindow = ISQLResource.getISQLString(HistoryResources.getName(),
                                                      "SHOW_SQL_FROM_TAB");
        }
        windowID = History.generateWindowID(_connection);
        items.add(new ComboBoxItem(targetWindow, windowID, null));

        // The database item is offered only for a live connection whose catalog is non-empty, so
        // the box has two or three items, and restoreShowComboBoxSelection and actionPerformed
        // rely on that.
        if (_connection != null && _connection.isConnected())
        {
            // Current database.
            String catalog = _connection.getCatalog();

            // The catalog may be null or empty if the plugin has no
            // concept of a database.
            if (catalog != null && !catalog.isEmpty())
            {
                databaseID = History.generateDatabaseID(_connection);
                targetDatabase = ISQLResource.getFormattedString(HistoryResources.getName(),
                                                                 "SHOW_SQL_RUN_ON_DATABASE",
                                                                 catalog);
                items.add(new ComboBoxItem(targetDatabase, null, databaseID));
            }
        }

        // Query any window connected to any database
        displayName = ISQLResource.getISQLString(HistoryResources.getName(),
                                                 "SHOW_SQL_RUN_ON_ALL_DATABASES");
        items.add(new ComboBoxItem(displayName, null, null));

        return items;
    }

    /**
     * Hint to the renderer about the table cell content size for each row in
     * the given table. This must be done after the table has been laid out in
     * its parent so we can guess a suitable size for each *wrapped* row. This
     * method has the side-effect of changing row heights.
     */
    private void setRowHeights(JTable table)
    {
        // getRowCount and getValueAt work in view rows, so only visible rows are measured; rows
        // hidden by the filter are measured when historyChanged runs or when they are rendered.
        int rowCount = table.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            Object value = table.getValueAt(i, 0); // column zero only
            TableCellRenderer renderer = table.getCellRenderer(i, 0);
            Component c = renderer.getTableCellRendererComponent(table,
                                                                 value,
                                                                 false,
                                                                 false,
                                                                 i,
                                                                 0);
            Dimension preferredSize = c.getPreferredSize();
            // The renderer returns itself without resizing when the table has no Graphics yet,
            // leaving a preferred height of 0 or 1; such heights are not applied to the row.
            if (table.getRowHeight(i) != preferredSize.height
                    && preferredSize.height > 1)
            {
                table.setRowHeight(i, preferredSize.height);
            }
        }

        // Our row heights are likely to change, so scroll to whatever
        // is selected. selectedRow is relative to the view, not the model.
        int selectedRow = table.getSelectedRow();
        if (selectedRow != -1)
        {
            Rectangle bounds = table.getCellRect(selectedRow, 0, true);
            table.scrollRectToVisible(bounds);
        }

        // Layout may change because the height of many of our rows
        // changed.
        table.doLayout();
    }

    /**
     * The size of this item may have changed. Resize its row if necessary.
     */
    void resizeRowForHistoryItem(HistoryItem item)
    {
        // Finds the item's view row by identity; when the item is filtered out, the loop ends
        // without finding it and nothing changes.
        int rowCount = _list.getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            Object value = _list.getValueAt(row, 0); // column zero only
            if (value == item)
            {
                // getCellRect will still show the bounds even if the
                // row is not visible. Only interested if the row was
                // previously visible.
                boolean isVisible = false;
                // Only the row's top-left corner is tested against the viewport, so a row counts
                // as visible if its top is on screen.
                Rectangle bounds = _list.getCellRect(row, 0, false);
                if (bounds != null)
                {
                    JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class,
                                                                                       _list);
                    if (viewport != null && viewport.getViewRect().contains(bounds.x,
                                                                            bounds.y))
                    {
                        isVisible = true;
                    }
                }

                TableCellRenderer renderer = _list.getCellRenderer(row, 0);
                Component c = renderer.getTableCellRendererComponent(_list,
                                                                     value,
                                                                     false,
                                                                     false,
                                                                     row,
                                                                     0);
                Dimension preferredSize = c.getPreferredSize();
                // A preferred height of 0 means the renderer returned before measuring, because
                // the table is not yet displayable, so the row is left alone.
                if (preferredSize.height == 0)
                {
                    return; // not ready yet
                }

                if (_list.getRowHeight(row) != preferredSize.height)
                {
                    _list.setRowHeight(row, preferredSize.height);
                }

                // If it was visible previously, scroll to just below the
                // row so that we move down instead of up.
                if (isVisible)
                {
                    // Scrolls to a 1 px strip just below the row, so a row that grew pushes the
                    // view down to show its new bottom.
                    Rectangle cellRect = _list.getCellRect(row, 0, false);
                    cellRect.y += cellRect.height;
                    cellRect.height = 1;
                    _list.scrollRectToVisible(cellRect);
                }
                break;
            }
        }
    }

    private Hashtable<String, Integer> _rowHeightCache = new Hashtable<String, Integer>();

    /**
     * Single-column table model over the History items.
     */
    static class HistoryTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            // Reads the live History size; the sorter's model row count stays in step only because
            // every History change is announced through the fire methods below.
            return History.size();
        }

        public int getColumnCount()
        {
            return 1;
        }

        public Class<?> getColumnClass(int column)
        {
            // Declared as HistoryItem so that the sorter's comparator and the renderer receive
            // HistoryItem values.
            return HistoryItem.class;
        }

        public String getColumnName(int col)
        {
            return ISQLResource.getISQLString(HistoryResources.getName(),
                                              "SQLStatements");
        }

        public Object getValueAt(int row, int col)
        {
            return History.get(row);
        }

        /**
         * The highest model row reported as inserted, or -1; it serves only to detect a second
         * insertion notice for a row that was already reported.
         */
        private int _lastInsertedIndex = -1;

        public void fireTableRowsInserted(int firstRow, int lastRow)
        {
            assert SwingUtilities.isEventDispatchThread();

            // Example: after rows 0 to 5 were inserted (last index 5), a notice for row 5 again
            // prints the diagnostic; the event is still passed on to the listeners.
            if ((_lastInsertedIndex != -1)
                    && (lastRow <= _lastInsertedIndex))
            {
                Dbg.printlnEx("ERROR! We're going to notify that an item was added twice");
            }

            _lastInsertedIndex = lastRow;
            super.fireTableRowsInserted(firstRow, lastRow);
        }

        public void fireTableRowsDeleted(int firstRow, int lastRow)
        {
            assert SwingUtilities.isEventDispatchThread();

            // Adjust _lastInsertedIndex, if it will be affected by removing
            // this row(s).
            if ((_lastInsertedIndex != -1) && (lastRow <= _lastInsertedIndex))
            {
                // Example: with the last index at 5, deleting rows 2 to 3 subtracts 2, giving 3.
                // Deleting rows above the last index leaves it unchanged.
                _lastInsertedIndex -= lastRow - firstRow + 1;
            }
            super.fireTableRowsDeleted(firstRow, lastRow);
        }

        public void fireTableDataChanged()
        {
            super.fireTableDataChanged();
            // After a full refresh every current row counts as reported: size minus one, or -1 for
            // an empty history.
            _lastInsertedIndex = History.size() - 1;
        }
    } // end of inner class HistoryTableModel

    /**
     * Renders a history item:
     * 
     * 1) The SQL, wrapped to the available width and elided with "..." after
     * the maximum number of lines from the preferences.
     * 
     * 2) An error or warning icon.
     * 
     * 3) The messages, each error with a hyperlink to its help.
     * 
     * 4) On the right, the execution stats: timestamp, execution time, rows
     * fetched (a hyperlink if results are available) and update counts.
     * 
     * The lines and the row height are calculated in
     * getTableCellRendererComponent; paintComponent draws them.
     */
    class HistoryItemRenderer extends JComponent implements TableCellRenderer
    {
        /*
         * Borders around cell areas
         */
        private Border _emptyBorder;

        /**
         * Built by createBorders from the look and feel's focused cell border plus 2 px of
         * padding, and used for the cell that has focus.
         */
        private Border _focusBorder;

        private Color _selectionBackground;

        /**
         * Bold version of the 12 pt message font; SQL wrapping, SQL drawing and SQL height all use
         * it.
         */
        private Font _sqlFont;

        private Font _messageFont;

        /**
         * The message font, underlined and colored with the default hyperlink color, used for help
         * links and for row counts that link to a result set.
         */
        private Font _hyperlinkFont;

        /**
         * The item last prepared by getTableCellRendererComponent; paintComponent and
         * getToolTipText read it, so they describe the most recently prepared cell.
         */
        private HistoryItem _historyItem;

        /**
         * The upper left coordinate of table.getCellRect(row, col, true). This
         * is set by getTableCellRendererComponent.
         */
        private Point _cellPosition;

        /**
         * The filtered SQL to draw, as calculated from the available work area.
         */
        private ArrayList<String> _sql = new ArrayList<String>();

        /*
         * A collection of information regarding History messages.
         */
        private ArrayList<MessageInfo> _messages = new ArrayList<MessageInfo>();

        private String _timestamp;

        /**
         * Width of the label, a space and the value in the message font; the stats column is made
         * at least this wide.
         */
        private int _timestampWidth;

        private String _executionTime;

        private int _executionTimeWidth;

        private String _rowsRead;

        private int _rowsReadWidth;

        private String _updateCounts;

        private int _updateCountsWidth;

        /**
         * Width of the right-hand stats column: at least 200 px, or 0 when the cell is too narrow,
         * in which case paintComponent skips the stats.
         */
        private int _executionStatsWidth;

        HistoryItemRenderer()
        {
            // Fonts are fixed here rather than taken from the table, so the cached row heights
            // stay valid for the renderer's lifetime.
            _messageFont = new Font("Dialog", Font.PLAIN, 12);
            _sqlFont = _messageFont.deriveFont(Font.BOLD);

            Map attributes = new Hashtable();
            attributes.put(TextAttribute.FOREGROUND,
                           HypertextButton.getDefaultColor());
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            _hyperlinkFont = _messageFont.deriveFont(attributes);
        }

        /**
         * Borrows the look and feel's cell borders by preparing a throwaway
         * DefaultTableCellRenderer on a dummy value, first without focus and then with focus, and
         * adds 2 px padding to each. It needs the table, so it runs on the first render.
         */
        private void createBorders(JTable table)
        {
            // Empty and focus borders
            DefaultTableCellRenderer stupidRenderer = new DefaultTableCellRenderer();
            stupidRenderer.getTableCellRendererComponent(table,
                                                         "X",
                                                         false,
                                                         false,
                                                         0,
                                                         0);
            _emptyBorder = BorderFactory.createCompoundBorder(stupidRenderer.getBorder(),
                                                              BorderFactory.createEmptyBorder(2,
                                                                                              2,
                                                                                              2,
                                                                                              2));
            stupidRenderer.getTableCellRendererComponent(table,
                                                         "X",
                                                         false,
                                                         true,
                                                         0,
                                                         0);
            _focusBorder = BorderFactory.createCompoundBorder(stupidRenderer.getBorder(),
                                                              BorderFactory.createEmptyBorder(2,
                                                                                              2,
                                                                                              2,
                                                                                              2));
        }

        public String getToolTipText(MouseEvent mouseEvent)
        {
            // JTable asks the renderer prepared for the cell under the mouse, with the event moved
            // into cell coordinates, so the fields set for that cell are current here.
            StringBuffer html = new StringBuffer();
            html.append("<html>");
            Rectangle bounds = getBounds();

            // Build tooltip
            if (mouseEvent.getX() >= bounds.getWidth() - _executionStatsWidth)
            {
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();

                // timestamp
                html.append(HTMLUtil.escape(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                       "TIMESTAMP_LABEL")));
                html.append(' ');
                html.append(HTMLUtil.escape(_timestamp));
                html.append("<br>");

                // time
                html.append(HTMLUtil.escape(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                        "EXECUTION_TIME_LABEL")));
                html.append(' ');
                html.append(HTMLUtil.escape(_executionTime));
                html.append("<br>");

                // rows
                int[] rowCounts = _historyItem.getRowCounts();
                if (rowCounts != null)
                {
                    html.append(HTMLUtil.escape(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                           "ROWS_FETCHED_LABEL")));
                    html.append(' ');
                    boolean semicolon = false;
                    for (int rowCount : rowCounts)
                    {
                        if (semicolon)
                        {
                            html.append("; ");
                        }
                        semicolon = true;
                        html.append(HTMLUtil.escape(numberFormat.format(rowCount)));
                    }
                    html.append("<br>");
                }

                // updates
                if (_updateCounts != null)
                {
                    html.append(HTMLUtil.escape(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                            "UPDATE_COUNTS_LABEL")));
                    html.append(' ');
                    html.append(HTMLUtil.escape(_updateCounts));
                    html.append("<br>");
                }
            }
            else
            // SQL
            {
                // Split on newlines so the tooltip keeps the statement's own line breaks, while
                // the cell shows it with whitespace squeezed and wrapped by width.
                String[] lines = _historyItem.sql.split("\\n");
                for (String line : lines)
                {
                    html.append(HTMLUtil.escape(line));
                    html.append("<br>");
                }
            }

            html.append("</html>");
            return html.toString();
        }

        /**
         * Draw the SQL (as much of it as fits), the message icon, the messages
         * and the execution stats. Matches of the search text are highlighted.
         * What to draw has been calculated in getTableCellRendererComponent.
         */
        protected void paintComponent(Graphics g)
        {
            // Draws from fields that getTableCellRendererComponent computed for this cell, so that
            // method must run first; it also sets the border this code reads.
            super.paintComponent(g);
            assert _historyItem != null;
            // A copy of the Graphics, so the rendering hints and translations made here do not
            // reach the table's Graphics; it is disposed at the end.
            Graphics2D g2d = (Graphics2D) g.create();
            // Desktop font hints, when the toolkit provides them, make the text antialiasing match
            // the rest of the desktop.
            Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
            if (desktopHints != null)
            {
                g2d.setRenderingHints(desktopHints);
            }
            Insets borderInsets = getBorder().getBorderInsets(this);

            float ux = borderInsets.left;
            float uy = borderInsets.top;

            // Clear our clip area.
            Rectangle clipBounds = g2d.getClipBounds();
            g2d.setColor(getBackground());
            g2d.fillRect(clipBounds.x,
                         clipBounds.y,
                         clipBounds.width,
                         clipBounds.height);

            FontRenderContext frc = g2d.getFontRenderContext();

            // Highlight search text if we have it.
            String highlightText;
            // highlightText is lower-cased here and compared with lower-cased lines in
            // drawMessages, so highlighting ignores case like MyRowFilter does.
            if (_search.isEmpty())
            {
                // Null is our indicator we don't have search text
                highlightText = null;
            }
            else
            {
                String tmp = _search.getText();
                if (tmp.isEmpty())
                {
                    highlightText = null;
                }
                else
                {
                    highlightText = tmp.toLowerCase();
                }
            }

            // Draw icons if the entry has errors or warnings
            if (_historyItem.hasErrors())
            {
                _errorIcon.paintIcon(this, g2d, (int) ux, (int) uy);
            }
            else if (_historyItem.hasWarnings())
            {
                _warningIcon.paintIcon(this, g2d, (int) ux, (int) uy);
            }
            // The icon is 16x16; leave 4 px of padding after it.

            ux += 16 + 4;

            // Get this History item's hotspots (one info object per item)
            HotspotInfo info = _hotspotMap.get(_historyItem);
            if (info != null)
            {
                if (info.hyperlinks != null)
                {
                    info.hyperlinks.clear();
                }
            }
            else
            {
                info = new HotspotInfo();
                _hotspotMap.put(_historyItem, info);
            }

            // Draw SQL. These have already been vetted for the available work area
            Rectangle[] outBounds = new Rectangle[1];
            g2d.setColor(getForeground());
            uy = drawMessages(_sql, highlightText, g2d, ux, uy, _sqlFont, frc,
                              outBounds);
            info.sqlBounds = outBounds[0];

            // Draw message text
            float messageLineHeight = 0f;
            // Messages are drawn below the SQL at the same left edge. The height of the first
            // drawn message serves as the step for messages that lie above the clip area.
            for (MessageInfo messageInfo : _messages)
            {
                // Skip messages above the clip area
                if (messageLineHeight != 0f
                        && (uy + messageLineHeight < clipBounds.y))
                {
                    uy += messageLineHeight;
                    continue;
                }

                // Draw the history message
                if (!messageInfo.messages.isEmpty())
                {
                    float tempY = uy;
                    uy = drawMessages(messageInfo.messages,
                                      highlightText,
                                      g2d,
                                      ux,
                                      uy,
                                      _messageFont,
                                      frc,
                                      null);
                    if (messageLineHeight == 0f)
                    {
                        // The height of the first drawn message.
                        messageLineHeight = uy - tempY;
                    }
                }

                // Draw the help link for the error message
                if (messageInfo.errorCode != HistoryItem.Message.NO_ERROR)
                {
                    String label = ISQLResource.getISQLString(HistoryResources.getName(),
                                                              "SQL_ERROR_HELP_LINK");
                    TextLayout labelLayout = new TextLayout(label,
                                                            _hyperlinkFont, frc);
                    // The help link takes its own line below the message, with its baseline one
                    // ascent below the current y.
                    uy += labelLayout.getAscent();

                    // Paint hyperlink
                    labelLayout.draw(g2d, ux, uy);
                    uy += labelLayout.getDescent() + labelLayout.getLeading();

                    // Map this message to the hyperlink area
                    Rectangle pixelBounds = labelLayout.getPixelBounds(frc, ux,
                                                                       uy);

                    // Associate this history message with the
                    // rectangle where the hyperlink was
                    // drawn. The panel's mouse listener opens the help
                    // if the user clicks on this hyperlink
                    HelpHyperlinkInfo hyperlinkInfo = new HelpHyperlinkInfo(_historyItem,
                                                                            pixelBounds,
                                                                            messageInfo.errorCode);
                    if (info.hyperlinks == null)
                    {
                        info.hyperlinks = new ArrayList<HyperlinkInfo>();
                    }
                    info.hyperlinks.add(hyperlinkInfo);
                }

                // Stop below the clip area.
                if (uy > clipBounds.y + clipBounds.height)
                {
                    break;
                }
            }

            // Draw execution stats, if there is room, on the right hand
            // side of the cell
            if (_executionStatsWidth != 0)
            {
                // The stats column hugs the right border, starts at the top of the cell (y = 0)
                // and is _executionStatsWidth wide.
                float x = getWidth() - borderInsets.right
                        - _executionStatsWidth;
                float y = 0;

                // Labels are drawn in a color halfway between background and foreground, values in
                // the foreground color.
                Color altColor = UIUtils.tint(getBackground(),
                                              getForeground(),
                                              0.5f);

                // Paint timestamp
                y = drawLabelAndValue(g2d,
                                      x,
                                      y,
                                      ISQLResource.getISQLString(HistoryResources.getName(),
                                                                 "TIMESTAMP_LABEL"),
                                      _timestamp,
                                      altColor,
                                      _messageFont,
                                      _messageFont,
                                      frc,
                                      null);

                // Paint execution time
                y = drawLabelAndValue(g2d,
                                      x,
                                      y,
                                      ISQLResource.getISQLString(HistoryResources.getName(),
                                                                 "EXECUTION_TIME_LABEL"),
                                      _executionTime,
                                      altColor,
                                      _messageFont,
                                      _messageFont,
                                      frc,
                                      null);

                // Paint rows if they exist.
                if (_rowsRead != null)
                {
                    Rectangle[] resultSetBounds = null;

                    Font valueFont = _messageFont;

                    // Draw as a link if this has result sets.
                    ResultsPanel resultsPanel = (ResultsPanel) SwingUtilities.getAncestorOfClass(ResultsPanel.class,
                                                                                                 this);
                    if (resultsPanel != null)
                    {
                        if (resultsPanel.hasResultsForHistory(_historyItem))
                        {
                            valueFont = _hyperlinkFont;
                            // Asking for bounds makes drawLabelAndValue return the area of both
                            // label and value, so clicking either one selects the result set.
                            resultSetBounds = new Rectangle[1];
                        }
                    }

                    y = drawLabelAndValue(g2d,
                                          x,
                                          y,
                                          ISQLResource.getISQLString(HistoryResources.getName(),
                                                                     "ROWS_FETCHED_LABEL"),
                                          _rowsRead,
                                          altColor,
                                          valueFont,
                                          valueFont,
                                          frc,
                                          resultSetBounds);

                    if (resultSetBounds != null)
                    {
                        // Associate History message with this hotspot
                        ResultSetHyperlinkInfo hyperlinkInfo = new ResultSetHyperlinkInfo(_historyItem,
                                                                                           resultSetBounds[0]);
                        if (info.hyperlinks == null)
                        {
                            info.hyperlinks = new ArrayList<HyperlinkInfo>();
                        }
                        info.hyperlinks.add(hyperlinkInfo);
                    }
                }

                // Paint update counts if they exist
                if (_updateCounts != null)
                {
                    drawLabelAndValue(g2d,
                                      x,
                                      y,
                                      ISQLResource.getISQLString(HistoryResources.getName(),
                                                                 "UPDATE_COUNTS_LABEL"),
                                      _updateCounts,
                                      altColor,
                                      _messageFont,
                                      _messageFont,
                                      frc,
                                      null);
                }
            }

            g2d.dispose();
        }

        /*
         * Draw messages, highlighting text, and optionally saving off the bounds of drawn
         * text.
         */
        private float drawMessages(ArrayList<String> messages,
                                   String highlightText,
                                   Graphics2D g2d,
                                   float ux,
                                   float uy,
                                   Font font,
                                   FontRenderContext frc,
                                   Rectangle[] outBounds)
        {
            // Draws each line at baseline uy + ascent, then moves down by descent + leading, and
            // returns the y below the last line for the next block.
            Rectangle bounds = null;
            for (String message : messages)
            {
                // Get text layout
                TextLayout layout = new TextLayout(message, font, frc);

                // Highlight text if necessary
                if (highlightText != null)
                {
                    // There may be several matches in this line.
                    message = message.toLowerCase();
                    // Matches are searched in the lower-cased line but highlighted in the layout
                    // of the original line; the search resumes after each match, so "aaa" searched
                    // for "aa" highlights only the first two characters.
                    int start = message.indexOf(highlightText);
                    if (start != -1)
                    {
                        // Move to the baseline of this line
                        g2d.translate(ux, uy + layout.getAscent());

                        // Highlight text
                        g2d.setColor(Color.yellow);
                        do
                        {
                            Shape shape = layout.getLogicalHighlightShape(start,
                                                                          start
                                                                                  + highlightText.length());
                            g2d.fill(shape);

                            // Get next instance after pos we just
                            // highlighted
                            start = message.indexOf(highlightText,
                                                    start
                                                            + highlightText.length());
                        } while (start != -1);

                        // Back to where we were
                        g2d.setColor(getForeground());
                        g2d.translate(-ux, -uy - layout.getAscent());
                    }
                }

                uy += layout.getAscent();
                layout.draw(g2d, ux, uy);

                // If we need to save out the bounds, do so.
                if (outBounds != null)
                {
                    // The first line's bounds start the union and each later line widens it,
                    // giving one rectangle around all drawn lines.
                    if (bounds == null)
                    {
                        bounds = layout.getPixelBounds(frc, ux, uy);
                    }
                    else
                    {
                        bounds = bounds.union(layout.getPixelBounds(frc, ux, uy));
                    }
                }
                uy += layout.getDescent() + layout.getLeading();
            }

            if (outBounds != null)
                outBounds[0] = bounds;

            return uy;
        }

        /**
         * Draw a label and its value. Optionally return the bounding area.
         * 
         * @param frc
         *            Our Font rendering context.
         * @param resultSetBounds
         *            Receives the area containing the label and the value. If
         *            null, don't calculate bounds.
         */
        private float drawLabelAndValue(Graphics2D g2d,
                                        float ux,
                                        float uy,
                                        String label,
                                        String value,
                                        Color textColor,
                                        Font labelFont,
                                        Font valueFont,
                                        FontRenderContext frc,
                                        Rectangle[] resultSetBounds)
        {
            // Draw label
            g2d.setColor(textColor);
            // A trailing space separates label and value; the value starts at the label's advance,
            // which includes that space.
            label = label + ' ';
            TextLayout layout = new TextLayout(label, labelFont, frc);
            uy += layout.getAscent();
            if (resultSetBounds != null)
            {
                resultSetBounds[0] = layout.getPixelBounds(frc, ux, uy);
            }
            layout.draw(g2d, ux, uy);

            // Draw value
            ux += layout.getAdvance();
            // The label color was set above; values always use the foreground color, while their
            // font may carry the hyperlink color.
            g2d.setColor(getForeground());
            layout = new TextLayout(value, valueFont, frc);
            layout.draw(g2d, ux, uy);
            if (resultSetBounds != null)
            {
                // Extend the label bounds to cover the value
                resultSetBounds[0] = resultSetBounds[0].union(layout.getPixelBounds(frc, ux, uy));
            }
            // Returns the y of the next line, so that successive stats calls stack lines.
            uy += layout.getDescent() + layout.getLeading();

            return uy;
        }

        /**
         * Update the renderer for the History item. In here, we wrap the SQL
         * and the messages to the available width and calculate the row
         * height, which is set on the table if it changed.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // Used only for its FontRenderContext when measuring messages and heights; a table
            // that is not displayable has no Graphics, and the renderer then returns unchanged.
            Graphics2D stupidGraphics = (Graphics2D) table.getGraphics();
            // The table has no graphics yet if it isn't displayable.
            if (stupidGraphics == null)
            {
                return this;
            }
            // A null value also returns the renderer unchanged, with the fields left from the
            // previous cell.
            if (value == null)
            {
                return this;
            }
            if (_emptyBorder == null)
            {
                createBorders(table);
            }

            // Background and foreground
            Color background;
            // A selected row gets the selection background only while the table has focus or the
            // context menu is showing; otherwise it keeps the normal background, but its text
            // still uses the selection foreground.
            if (isSelected)
            {
                if (table.hasFocus()
                        || (_popupMenu != null && _popupMenu.isVisible()))
                {
                    background = table.getSelectionBackground();
                }
                else
                {
                    background = table.getBackground();
                }
            }
            else
            {
                background = table.getBackground();
            }
            setBackground(background);

            if (isSelected)
            {
                setForeground(table.getSelectionForeground());
            }
            else
            {
                setForeground(table.getForeground());
            }
            if (hasFocus)
            {
                setBorder(_focusBorder);
            }
            else
            {
                setBorder(_emptyBorder);
            }

            // The work area is the width of the single column.
            _historyItem = (HistoryItem) value;
            // The single column's width is the whole work area; the SQL, the messages and the
            // stats are fitted into it below.
            int width = table.getColumnModel().getColumn(0).getWidth();

            Rectangle bounds = table.getCellRect(row, column, true);
            _cellPosition = new Point(bounds.x, bounds.y);

            // Calculate how much SQL and timestamp we have to draw.
            _sql.clear();
            _messages.clear();
            FontMetrics messageFontMetrics = getFontMetrics(_messageFont);
            FontMetrics sqlFontMetrics = getFontMetrics(_sqlFont);

            NumberFormat numberFormat = NumberFormat.getIntegerInstance();

            // Timestamp
            String temp;
            // Relative to the current time, so a label such as today or yesterday changes only
            // when the cell is rendered again.
            _timestamp = HistoryPanel.formatExecutionDate(System.currentTimeMillis(),
                                                    _historyItem.time);
            temp = ISQLResource.getISQLString(HistoryResources.getName(),
                                              "TIMESTAMP_LABEL")
                    + ' ' + _timestamp;
            _timestampWidth = messageFontMetrics.charsWidth(temp.toCharArray(),
                                                            0, temp.length());

            // Time
            _executionTime = History.formatElapsedTime(_historyItem.executionTime);
            temp = ISQLResource.getISQLString(HistoryResources.getName(),
                                              "EXECUTION_TIME_LABEL")
                    + ' ' + _executionTime;
            _executionTimeWidth = messageFontMetrics.charsWidth(temp.toCharArray(),
                                                                0,
                                                                temp.length());

            // The execution stats are at least 200 px wide, and at least as
            // wide as the timestamp and the execution time.
            _executionStatsWidth = 200;
            _executionStatsWidth = Math.max(_executionStatsWidth,
                                            _timestampWidth);
            _executionStatsWidth = Math.max(_executionStatsWidth,
                                            _executionTimeWidth);

            // Updates
            int[] updateCounts = _historyItem.getUpdateCounts();
            if (updateCounts != null)
            {
                StringBuilder builder = new StringBuilder();
                String keyword = ISQLResource.getISQLString(HistoryResources.getName(),
                                                            "UPDATE_COUNTS_LABEL");
                int accumulatedWidth = messageFontMetrics.stringWidth(keyword);

                boolean semicolon = false;
                for (int updateCount : updateCounts)
                {
                    String item;
                    if (semicolon)
                    {
                        item = "; " + numberFormat.format(updateCount);
                    }
                    else
                    {
                        semicolon = true;
                        item = numberFormat.format(updateCount);
                    }
                    int itemWidth = messageFontMetrics.stringWidth(item);
                    if (itemWidth + accumulatedWidth > _executionStatsWidth)
                    {
                        builder.append("...");
                        break;
                    }
                    builder.append(item);
                    accumulatedWidth += itemWidth;
                }
                _updateCounts = builder.toString();
                // Includes the label width but not the trailing "...".
                _updateCountsWidth = accumulatedWidth;
            }
            else
            {
                _updateCounts = null;
            }

            // Rows
            int[] rowCounts = _historyItem.getRowCounts();
            // Same fitting rule as the update counts, applied to the fetched row counts.
            if (rowCounts != null)
            {
                StringBuilder builder = new StringBuilder();
                String keyword = ISQLResource.getISQLString(HistoryResources.getName(),
                                                            "ROWS_FETCHED_LABEL");
                int accumulatedWidth = messageFontMetrics.stringWidth(keyword);

                boolean semicolon = false;
                for (int rowCount : rowCounts)
                {
                    String item;
                    if (semicolon)
                    {
                        item = "; " + numberFormat.format(rowCount);
                    }
                    else
                    {
                        semicolon = true;
                        item = numberFormat.format(rowCount);
                    }
                    int itemWidth = messageFontMetrics.stringWidth(item);
                    if (itemWidth + accumulatedWidth > _executionStatsWidth)
                    {
                        builder.append("...");
                        break;
                    }
                    builder.append(item);
                    accumulatedWidth += itemWidth;
                }
                _rowsRead = builder.toString();
                _rowsReadWidth = accumulatedWidth;
            }
            else
            {
                _rowsRead = null;
            }

            // Calculate available space for SQL and messages. If the stats
            // don't fit, they are not drawn.
            int aw = width - 20 - 20 - _executionStatsWidth;
            if (aw < 0)
            {
                aw = width;
                _executionStatsWidth = 0;
            }

            // Maximum number of SQL lines to draw, at least one.
            int maxSQLLines = Preferences.getInteger("historyMaxSQLLines");
            if (maxSQLLines < 1)
            {
                maxSQLLines = 1;
            }

            // Squeeze whitespace.
            String sql = _historyItem.sql.replaceAll("\\s+", " ");
            int start = 0;
            int accumulatedWidth = 0;

            // Measures character by character; the character that overflows starts the next line.
            // Example: aw 100 and 10 px characters: characters 0 to 9 fill 100 px, character 10
            // would reach 110, so line one is characters 0 to 9 and the width restarts at 10.
            // Empty SQL produces no lines.
            for (int k = 0; k < sql.length(); k++)
            {
                char c = sql.charAt(k);
                int charWidth = sqlFontMetrics.charWidth(c);

                // If accumulated width and char width add to more than
                // the allowed pixel width, we have found a line. Don't
                // break within the first few characters.
                if (k > 5 && accumulatedWidth + charWidth > aw)
                {
                    String line = sql.substring(start, k);
                    _sql.add(line);
                    start = k;
                    accumulatedWidth = charWidth;

                    // When we fill the last line allowed, elide and stop.
                    if (_sql.size() == maxSQLLines)
                    {
                        // "..." is added only when text remains after the cut point; the loop then
                        // stops, so later text is never measured.
                        if (k != sql.length() - 1)
                        {
                            int last = _sql.size() - 1;
                            String lineN = _sql.get(last);
                            lineN += "...";
                            _sql.set(last, lineN);
                        }
                        break;
                    }
                }
                else if (k == sql.length() - 1)
                {
                    // Last character, add the current line and stop.
                    String line = sql.substring(start, k + 1);
                    _sql.add(line);
                    break;
                }
                else
                {
                    accumulatedWidth += charWidth;
                }
            }

            // Count errors and wrap the message text.
            setFont(_messageFont);
            int messageCount = 0;
            HistoryItem.Message[] history = _historyItem.getMessages();
            if (history != null)
            {
                for (HistoryItem.Message errorMessage : history)
                {
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.errorCode = errorMessage.errorCode;
                    // Each message with an error code adds one help link line below it, which the
                    // height calculation counts through messageCount.
                    if (messageInfo.errorCode != HistoryItem.Message.NO_ERROR)
                    {
                        messageCount++;
                    }

                    // An empty message becomes a single spacer line; empty
                    // lines within a message are skipped.
                    if (errorMessage.text.isEmpty())
                    {
                        messageInfo.messages.add(" ");
                    }
                    else
                    {
                        FontRenderContext frc = stupidGraphics.getFontRenderContext();
                        String[] strings = errorMessage.text.split("\n");
                        for (String string : strings)
                        {
                            if (string.isEmpty())
                            {
                                continue;
                            }
                            Rectangle2D messageItem = _messageFont.getStringBounds(string,
                                                                                   frc);
                            // Lines narrower than the work area are kept whole; wider ones are
                            // wrapped by LineSplitter to aw, and any empty wrapped line becomes "
                            // " so every line has a height.
                            if (messageItem.getWidth() < aw)
                            {
                                // String fits
                                messageInfo.messages.add(string);
                            }
                            else
                            {
                                // String is too big, must word wrap
                                LineSplitter splitter = new LineSplitter(string,
                                                                         aw,
                                                                         this);

                                while (splitter.hasMoreLines())
                                {
                                    String aLine = splitter.nextLine();
                                    if (aLine.isEmpty())
                                    {
                                        aLine = " "; // lines never become empty strings
                                    }
                                    messageInfo.messages.add(aLine);
                                }
                            }
                        }
                    }
                    _messages.add(messageInfo);
                }
            }

            int messageLineCount = 0;
            for (MessageInfo messageInfo : _messages)
            {
                messageLineCount += messageInfo.messages.size();
            }

            // Determine row height. It only depends on the number of lines
            // of each kind, so it is cached by those counts. The left side
            // holds the SQL, the messages and the help links; the right side
            // holds 2 to 4 lines of stats.
            int tempRowHeight;
            String rowHeightCacheKey = Integer.toString(_sql.size())
                    + "."
                    + Integer.toString(2
                            + (_updateCounts != null ? 1 : 0)
                            + (_rowsRead != null ? 1 : 0))
                    + "."
                    + Integer.toString(messageLineCount)
                    + "."
                    + Integer.toString(messageCount);
            if (_rowHeightCache.containsKey(rowHeightCacheKey))
            {
                // Row height cached, retrieve it
                tempRowHeight = _rowHeightCache.get(rowHeightCacheKey);
            }
            else
            {
                // Measure the lines with TextLayouts

                FontRenderContext frc = stupidGraphics.getFontRenderContext();
                // Each SQL line adds ascent + descent + leading of its own layout.
                float sqlHeight = 0;
                for (String aSQLLine : _sql)
                {
                    TextLayout aLayout = new TextLayout(aSQLLine, _sqlFont, frc);
                    sqlHeight += aLayout.getAscent() + aLayout.getDescent()
                            + aLayout.getLeading();
                }

                float messageHeight = 0;
                float messageLineHeight = 0;
                Iterator<MessageInfo> itr = _messages.iterator();
                while (itr.hasNext())
                {
                    MessageInfo messageInfo = itr.next();

                    // All message lines have the height of the first one.
                    for (String aMessageLine : messageInfo.messages)
                    {
                        if (messageLineHeight == 0f)
                        {
                            TextLayout aLayout = new TextLayout(aMessageLine,
                                                                _messageFont,
                                                                frc);
                            messageLineHeight = aLayout.getAscent()
                                    + aLayout.getDescent()
                                    + aLayout.getLeading();
                        }
                        messageHeight += messageLineHeight;
                    }
                }
                // If we have errors, account for one help link per error.
                if (messageCount > 0)
                {
                    // Each error adds one line in the hyperlink font for its help link.
                    TextLayout aLayout = new TextLayout("X", _hyperlinkFont,
                                                        frc);
                    messageHeight += messageCount * (aLayout.getAscent()
                            + aLayout.getDescent() + aLayout.getLeading());
                }

                // Determine the number of stats lines we have
                // - time and timestamp (2)
                // - updates, if they exist, 1
                // - rows read, if it exists, 1
                float statsHeight;
                int linesShown = 2
                        + (_updateCounts != null ? 1 : 0);
                TextLayout aLayout = new TextLayout("X", _messageFont, frc);
                // The timestamp and execution time lines, plus the update line when present; the
                // rows line is added separately in the hyperlink font, whether or not it is drawn
                // as a link.
                statsHeight = linesShown
                        * (aLayout.getAscent() + aLayout.getDescent() + aLayout.getLeading());
                // Rows read may be drawn as a hyperlink
                if (_rowsRead != null)
                {
                    aLayout = new TextLayout("X", _hyperlinkFont, frc);
                    statsHeight += (aLayout.getAscent() + aLayout.getDescent() + aLayout.getLeading());
                }

                // The taller of the left side (SQL plus messages) and the stats column, cut to an
                // int, plus the border insets. Example: 60.4 and 58 give 60, and insets of 3 + 3
                // give 66.
                tempRowHeight = (int) Math.max(sqlHeight + messageHeight,
                                               statsHeight);
                Insets insets = getBorder().getBorderInsets(this);
                tempRowHeight += insets.top + insets.bottom;

                _rowHeightCache.put(rowHeightCacheKey, tempRowHeight);
            }

            // Set our size to the cell size, keeping our location.
            bounds = getBounds();
            bounds.width = width;
            bounds.height = tempRowHeight;

            setBounds(bounds);
            setPreferredSize(new Dimension(width, tempRowHeight));
            setMinimumSize(new Dimension(width, tempRowHeight));

            // Only set the row height if it changed, as setting it
            // relayouts the table.

            if (_list.getRowHeight(row) != tempRowHeight)
            {
                _list.setRowHeight(row, tempRowHeight);
            }

            return this;
        }

    } // end of inner class HistoryItemRenderer

    /*
     * Per History Message information.
     */
    private static class MessageInfo
    {
        /**
         * The message's error code; any value other than HistoryItem.Message.NO_ERROR gets a help
         * link drawn below the message.
         */
        int errorCode;

        /**
         * The message's display lines after splitting at newlines and wrapping to the work area.
         */
        ArrayList<String> messages = new ArrayList<String>();
    }

    // ActionListener methods
    public void actionPerformed(ActionEvent e)
    {
        // Events are told apart by identity against the stored fields, except error help items,
        // which are told apart by type.
        Object source = e.getSource();
        if (source == _search)
        {
            handleSearch();
        }
        else if (source == _show)
        {
            // A new Show choice re-filters first, so that selectNewestItem picks from the rows
            // that remain visible.
            handleSearch();
            selectNewestItem();

            // Remember the selection in the preferences.
            int popupIndex = _show.getSelectedIndex();
            switch (popupIndex)
            {
                case 0:
                {
                    // Window (tab)
                    Preferences.setString("historyWindowShowSelection",
                                          SHOW_TAB);
                    break;
                }
                case 1:
                {
                    if (_show.getItemCount() == 2)
                    {
                        // There is no database item, so this is
                        // "all databases"
                        Preferences.setString("historyWindowShowSelection",
                                              SHOW_ALL);
                    }
                    else
                    {
                        // Database item exists
                        Preferences.setString("historyWindowShowSelection",
                                              SHOW_DB);
                    }
                    break;
                }
                case 2:
                {
                    // All databases
                    Preferences.setString("historyWindowShowSelection",
                                          SHOW_ALL);
                    break;
                }
                default:
                    break;
            }
        }
        else if (source == _copyMenuItem)
        {
            handleCopy(true, false);
        }
        else if (source == _copyWithStatsMenuItem)
        {
            handleCopy(true, true);
        }
        else if (source == _sendToEditorMenuItem)
        {
            insertSQL();
        }
        else if (source == _sendToFavoriteMenuItem)
        {
            // Selected view rows are turned into their HistoryItems through getValueAt, in
            // selection order.
            int[] selectedRows = _list.getSelectedRows();
            if (selectedRows.length > 0)
            {
                HistoryItem[] selectedItems = new HistoryItem[selectedRows.length];

                for (int i = 0; i < selectedRows.length; i++)
                {
                    selectedItems[i] = (HistoryItem) _list.getValueAt(selectedRows[i],
                                                                      0);
                }
                AddToFavoritesDialog.create(_parentFrame, selectedItems);
            }

        }
        else if (source == _deleteSelectedStatementsMenuItem)
        {
            handleDelete();
        }
        else if (source == _deleteHistoryMenuItem)
        {
            handleClearHistory();
        }
        else if (source == _saveHistoryMenuItem)
        {
            handleExport();
        }
        else if (source == _selectAllMenuItem)
        {
            // Focus the table, then select all rows.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    _list.requestFocusInWindow();
                    selectAll();
                }
            });
        }
        else if (source == _gotoSQLMenuItem)
        {
            gotoSQL();
        }
        else if (source instanceof ErrorCodeMenuItem)
        {
            // The item's databaseID selects the plugin whose help is searched for the error code.
            int databaseType = History.getDatabaseTypeFromID(((ErrorCodeMenuItem) source).historyItem.databaseID);
            openHelpForError(databaseType,
                             ((ErrorCodeMenuItem) source).errorCode);
        }
        else if (source == _helpForStatementMenuItem)
        {
            SQLMenuItem menuItem = (SQLMenuItem) source;
            int databaseType = History.getDatabaseTypeFromID(menuItem.historyItem.databaseID);
            openHelpForSQL(databaseType, menuItem.sql, menuItem.keyword);
        }
        else if (source == _optionsMenuItem)
        {
            // Opens the customization dialog on the History page, owned by the frame that contains
            // the ISQLPanel; nothing happens outside an ISQLPanel.
            ISQLPanel parent = (ISQLPanel) SwingUtilities.getAncestorOfClass(ISQLPanel.class,
                                                                             this);
            if (parent != null)
            {
                JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class,
                                                                          parent);
                parent.openCustomizationDialog(frame, HistoryPage.class);
            }
        }
    }

    private void handleSearch()
    {
        // A null text means no text filter. The selected Show item must be non-null, which holds
        // once populateShowComboBox has run.
        String text = _search.isEmpty() ? null : _search.getText();
        String databaseID = ((ComboBoxItem) _show.getSelectedItem()).databaseID;
        String windowID = ((ComboBoxItem) _show.getSelectedItem()).windowID;
        if (_rowFilter == null)
        {
            _rowFilter = new MyRowFilter(windowID, databaseID, text);
        }
        else
        {
            _rowFilter.update(windowID, databaseID, text);
        }
        ((TableRowSorter) _list.getRowSorter()).setRowFilter(_rowFilter);
    }

    /*
     * Filter for the contents of the History table, by window, database and
     * search text.
     */
    private static class MyRowFilter extends
        RowFilter<HistoryTableModel, Integer>
    {
        private String _databaseID;

        private String _windowID;

        // Lower case search text, or null
        private String _searchText;

        /**
         * Keeps the search text lower-cased, so include can compare it with lower-cased SQL and
         * message text.
         */
        MyRowFilter(String windowID, String databaseID, String searchText)
        {
            update(windowID, databaseID, searchText);
        }

        void update(String windowID, String databaseID, String searchText)
        {
            _windowID = windowID;
            _databaseID = databaseID;
            _searchText = searchText == null ? null
                                            : searchText.toLowerCase();
        }

        /**
         * A null database or window ID matches every item. If there is search
         * text, the SQL or one of the messages must contain it.
         */
        public boolean include(RowFilter.Entry<? extends HistoryTableModel, ? extends Integer> entry)
        {
            // For a TableRowSorter the entry identifier is the model row, which is also the
            // History index.
            HistoryItem item = History.get(entry.getIdentifier().intValue());

            // Db match
            if (_databaseID != null)
            {
                if (!_databaseID.equals(item.databaseID))
                {
                    return false;
                }
            }

            // Window match
            if (_windowID != null)
            {
                if (!_windowID.equals(item.windowID))
                {
                    return false;
                }
            }

            if (_searchText == null)
            {
                return true;
            }

            // Check search text
            for (int i = 0; i < entry.getValueCount(); i++)
            {
                HistoryItem historyItem = (HistoryItem) entry.getValue(i);
                if (historyItem.sql.toLowerCase().indexOf(_searchText) != -1)
                {
                    return true;
                }
                HistoryItem.Message[] messages = historyItem.getMessages();
                if (messages != null)
                {
                    for (HistoryItem.Message message : messages)
                    {
                        if (message.text.toLowerCase().indexOf(_searchText) != -1)
                            return true;
                    }
                }
            }
            return false;
        }
    }

    private void handleExport()
    {
        // Show file chooser with sql files if they want to save
        SybFileChooser chooser = new SybFileChooser(18);
        String desc = ISQLResource.getISQLString(GeneralResources.getName(),
                                                 "SQL Statements (*.{0})");
        SybFileFilter sqlFilter = new SybFileFilter("sql", desc, null);
        chooser.setFilters(new SybFileFilter[]
        { sqlFilter }, 0);
        chooser.setDefaultExtension("sql");

        if (chooser.showDialog(SwingUtilities.getWindowAncestor(this), null,
                               null))
        {
            File sqlFile = chooser.getSelectedFile();
            BufferedWriter bufferedWriter = null;
            // Stays true unless every row is written, so any write failure leads to the file's
            // deletion in the finally block.
            boolean anyErrors = true;
            try
            {
                bufferedWriter = new BufferedWriter(new FileWriter(sqlFile));
                String commandDelimiter = getCommandDelimiter();
                // Exports the rows currently shown, in view order, so the search and Show filter
                // and the time sort decide what is written.
                int rowCount = _list.getRowCount();
                for (int i = 0; i < rowCount; i++)
                {
                    HistoryItem item = (HistoryItem) _list.getValueAt(i, 0);
                    bufferedWriter.write(item.sql);
                    // Example: with ";" as delimiter, "SELECT 1" is written as "SELECT 1;" and
                    // "SELECT 2;" is written unchanged, each followed by a line break.
                    if (!item.sql.endsWith(commandDelimiter))
                    {
                        bufferedWriter.write(commandDelimiter);
                    }
                    bufferedWriter.newLine();
                }
                anyErrors = false;
            }
            catch (IOException error)
            {
            }
            finally
            {
                if (bufferedWriter != null)
                {
                    try
                    {
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
                // Write errors are not reported to the user; the partly written file is removed
                // instead.
                if (anyErrors)
                {
                    // Get rid of this file if we weren't able to write
                    // all the lines
                    sqlFile.delete();
                }
            }
        }
    }

    /*
     * Copy the selected lines to the clipboard. The SQL is always copied. If
     * copyMessages is true, the messages are copied as comments as well. If
     * copyWithStats is true, the timestamp, execution time, row counts and
     * update counts are copied as comments too.
     */
    private void handleCopy(boolean copyMessages, boolean copyWithStats)
    {
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        int[] selectedRows = _list.getSelectedRows();
        if (selectedRows.length == 0)
        {
            return;
        }

        // Between statements the connection's delimiter and a newline are inserted, so the
        // clipboard text can be run as a script.
        String commandDelimiter = getCommandDelimiter();
        StringBuilder copy = new StringBuilder(512);
        // Rows are copied in the order of the selected view rows; SQL is trimmed.
        for (int i = 0; i < selectedRows.length; i++)
        {
            HistoryItem item = (HistoryItem) _list.getValueAt(selectedRows[i],
                                                              0);

            // Separations from previous entry
            if (i > 0)
            {
                copy.append(commandDelimiter);
                copy.append('\n');
            }

            // SQL
            copy.append(item.sql.trim());

            // Warnings and errors
            if (copyMessages)
            {
                // Each message line becomes a "-- " comment. Splitting on either \r or \n turns a
                // CRLF break into an extra empty comment line, e.g. "a\r\nb" gives "-- a", "-- ",
                // "-- b".
                copy.append('\n');
                HistoryItem.Message[] messages = item.getMessages();
                if (messages != null)
                {
                    for (int k = 0; k < messages.length; k++)
                    {
                        // Each line, prefix it with a comment
                        String[] lines = messages[k].text.split("[\\r\\n]");

                        for (String line : lines)
                        {
                            copy.append("-- ");
                            copy.append(line);
                            copy.append('\n');
                        }
                    }
                }
            }

            // Stats
            if (copyWithStats)
            {
                // Timestamp
                copy.append("-- ");
                copy.append(ISQLResource.getISQLString(HistoryResources.getName(),
                                                       "TIMESTAMP_LABEL"));
                copy.append(' ');
                // The timestamp is formatted relative to now, like in the cell, so the copied text
                // can read today or yesterday.
                copy.append(formatExecutionDate(System.currentTimeMillis(),
                                                item.time));
                copy.append("\n");

                // Execution time
                copy.append("-- ");
                copy.append(ISQLResource.getISQLString(HistoryResources.getName(),
                                                       "EXECUTION_TIME_LABEL"));
                copy.append(' ');
                copy.append(History.formatElapsedTime(item.executionTime));
                copy.append("\n");

                // Rows
                int[] rowCounts = item.getRowCounts();
                if (rowCounts != null)
                {
                    copy.append("-- ");
                    copy.append(ISQLResource.getISQLString(HistoryResources.getName(),
                                                           "ROWS_FETCHED_LABEL"));
                    copy.append(' ');
                    boolean printed = false;
                    for (int rowCount : rowCounts)
                    {
                        if (printed)
                            copy.append("; ");
                        printed = true;
                        copy.append(numberFormat.format(rowCount));
                    }
                    copy.append("\n");
                }

                // Updates
                int[] updateCounts = item.getUpdateCounts();
                if (updateCounts != null)
                {
                    copy.append("-- ");
                    copy.append(ISQLResource.getISQLString(HistoryResources.getName(),
                                                           "UPDATE_COUNTS_LABEL"));
                    copy.append(' ');
                    boolean printed = false;
                    for (int updateCount : updateCounts)
                    {
                        if (printed)
                            copy.append("; ");
                        printed = true;
                        copy.append(numberFormat.format(updateCount));
                    }
                    copy.append("\n");
                }
            }
        }

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(copy.toString());
        // The StringSelection serves as both the contents and their clipboard owner.
        clipboard.setContents(selection, selection);
    }

    private String getCommandDelimiter()
    {
        String commandDelimiter;
        if (_connection != null)
        {
            // Read from the connection's plugin preferences with ";" as the default; with no
            // connection, ";" is used.
            commandDelimiter = Preferences.getPluginStringPreference((ISQLConnectionImpl) _connection,
                                                                     "commandDelimiter",
                                                                     ";");
        }
        else
        {
            commandDelimiter = ";";
        }
        return commandDelimiter;
    }

    /*
     * Delete the selected history items after asking for confirmation.
     */
    private void handleDelete()
    {

        // Selected rows are view indexes in ascending order; nothing happens without a selection
        // or without a yes to the confirmation.
        int[] selectedRows = _list.getSelectedRows();
        if (selectedRows == null || selectedRows.length <= 0)
        {
            return;
        }

        int retval;
        retval = SybOptionPane.showConfirmDialog(this,
                                                 ISQLResource.getISQLString(HistoryResources.getName(),
                                                                            "CONFIRM_DELETE"),
                                                 ISQLResource.getISQLString(GeneralResources.getName(),
                                                                            "Interactive SQL"),
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.WARNING_MESSAGE);
        if (retval != JOptionPane.YES_OPTION)
        {
            return;
        }

        // Remember the first selected index that has been deleted, we'll place
        // the cursor here after the delete.
        int indexOfItemToSelect = selectedRows[0];

        // Selected rows are view indexes; delete the model items, bottom up
        // so the remaining indexes stay valid.
        for (int i = selectedRows.length - 1; i >= 0; i--)
        {
            // Each view row is converted to a model index just before its removal, after the
            // earlier removals have been reported to the table.
            _historyView.removeItemAt(_list.convertRowIndexToModel(selectedRows[i]),
                                      _connection);
        }

        // Shift cursor to item after the deleted one
        int index = indexOfItemToSelect;
        int rowCount = _list.getRowCount();
        // The first deleted view position is selected again, clamped to the last row. Example:
        // deleting rows 3 and 4 of 5 leaves 3 rows, so index 3 becomes 2; an empty table gives -1
        // and nothing is selected.
        index = index > rowCount - 1 ? rowCount - 1 : index;
        if (index >= 0)
        {
            _list.setRowSelectionInterval(index, index);
            ensureModelRowIsVisible(_list, _list.convertRowIndexToModel(index));
        }
    }

    private void ensureModelRowIsVisible(JTable table_, int row)
    {
        // Converts the model row back to a view row and scrolls that cell into view.
        int viewRow = table_.convertRowIndexToView(row);
        Rectangle rect = table_.getCellRect(viewRow, 0, true);
        table_.scrollRectToVisible(rect);
    }

    /**
     * Clear the entire history if they are sure by posting a warning dialog.
     */
    private void handleClearHistory()
    {
        int count = History.size();
        if (count == 0)
        {
            return;
        }

        // Clears the whole History, not only the rows that the filter currently shows.
        String text = ISQLResource.getISQLResource("HistoryResources").getISQLString("ConfirmClear");

        try
        {
            int result = SybOptionPane.showConfirmDialog(this,
                                                         text,
                                                         ISQLResource.getISQLString(GeneralResources.getName(),
                                                                                    "Interactive SQL"),
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.WARNING_MESSAGE);
            if (result == JOptionPane.YES_OPTION)
            {
                // Tell the table that all rows are deleted before clearing
                // the history.
                TableModelEvent event = new TableModelEvent(_tableModel,
                                                            0, // start row
                                                            count - 1, // end row
                                                            TableModelEvent.ALL_COLUMNS, // column
                                                            TableModelEvent.DELETE); // delete
                _list.tableChanged(event);
                History.clear();
            }
        }
        catch (HeadlessException e)
        {
        }
    }

    /**
     * Insert the selected SQL into the editor or go to it, depending on the
     * preferences.
     */
    private void handleDoubleClick()
    {
        // "INSERT" in any case replaces the editor text; every other value goes to the statement
        // in the editor.
        if (Preferences.getString("historyWindowDoubleClickAction").equalsIgnoreCase("INSERT"))
        {
            insertSQL();
        }
        else
        {
            gotoSQL();
        }
    }

    /**
     * Select the SQL of the first selected item in the editor.
     */
    private void gotoSQL()
    {
        // Only the first selected row is used, even with several rows selected.
        int row = _list.getSelectedRow();
        if (row != -1)
        {
            HistoryItem item = (HistoryItem) _list.getValueAt(row, 0);
            gotoSQL(item);
        }
    }

    /**
     * Given a History item, select its statement in the editor, if it still
     * exists there. Otherwise show an error message.
     */
    void gotoSQL(HistoryItem item)
    {
        ISQLPanel panel = (ISQLPanel) SwingUtilities.getAncestorOfClass(ISQLPanel.class,
                                                                        this);
        SQLTextComponent doc = panel.getTextComponent();
        try
        {
            String sql = item.sql.trim();
            // If the item has a position in the editor, the text there
            // must still match ours. Otherwise search the editor text.
            Position position = item.getSQLPosition();
            // With a recorded position, the editor text at that offset must equal the trimmed SQL
            // ignoring case; a mismatch does not fall back to a text search and ends in the error
            // message.
            if (position != null)
            {
                int offset = position.getOffset();

                // Reading past the end of the document throws BadLocationException, which is
                // caught and leads to the same error message.
                String text = doc.getDocument().getText(offset, sql.length());

                // Don't consider case
                if (text.equalsIgnoreCase(sql))
                {
                    doc.setCaretPosition(offset);
                    doc.selectCurrentStatement();
                    return;
                }
            }
            else
            {
                String text = doc.getText();
                // Without a position, the first exact, case-sensitive occurrence of the trimmed
                // SQL in the editor is used.
                int offset = text.indexOf(sql);
                if (offset != -1)
                {
                    doc.setCaretPosition(offset);
                    doc.selectCurrentStatement();
                    return;
                }
            }
        }
        catch (BadLocationException e)
        {
        }
        SybOptionPane.showMessageDialog(_parentFrame,
                                        ISQLResource.getISQLString(HistoryResources.getName(),
                                                                   "ERR_STATEMENT_NOT_IN_EDITOR"),
                                        ISQLResource.getISQLString(GeneralResources.getName(),
                                                                   "Interactive SQL"),
                                        JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Replace the editor text with the SQL of the selected items.
     */
    private void insertSQL()
    {
        // Builds one script from the selected rows in selection order and replaces the whole
        // editor text with it.
        int numEntries = History.size();
        if (numEntries > 0)
        {
            int[] selectedRows = _list.getSelectedRows();
            if (selectedRows == null || selectedRows.length <= 0)
            {
                return;
            }

            String commandDelimiter = getCommandDelimiter();
            StringBuilder buf = new StringBuilder(512);
            RowSorter rowSorter = _list.getRowSorter();
            for (int i = 0; i < selectedRows.length; i++)
            {
                HistoryItem item = History.get(rowSorter.convertRowIndexToModel(selectedRows[i]));
                String sql = item.sql.trim();
                if (i > 0)
                {
                    // Example: with ";" as delimiter, "SELECT 1" followed by "SELECT 2" gives
                    // "SELECT 1;\nSELECT 2". A delimiter is added only between statements, never
                    // after the last one.
                    if (!buf.toString().endsWith(commandDelimiter))
                    {
                        buf.append(commandDelimiter);
                    }
                    buf.append("\n");
                }
                buf.append(sql);
            }
            ISQLPanel panel = (ISQLPanel) SwingUtilities.getAncestorOfClass(ISQLPanel.class,
                                                                            this);
            if (panel != null)
            {
                SQLTextComponent doc = panel.getTextComponent();
                doc.setText(buf.toString());
                doc.requestFocusInWindow();
            }
        }
    }

    /**
     * Take action when clicking on a HyperlinkInfo, based on its type.
     */
    private void handleHyperlinkClick(HyperlinkInfo hyperlinkInfo)
    {
        // Help links open the help for their error code; result set links select the item's first
        // result set in the enclosing ResultsPanel, if there is one.
        if (hyperlinkInfo instanceof HelpHyperlinkInfo)
        {
            HelpHyperlinkInfo helpHyperlinkInfo = (HelpHyperlinkInfo) hyperlinkInfo;
            int databaseType = History.getDatabaseTypeFromID(helpHyperlinkInfo.historyItem.databaseID);
            openHelpForError(databaseType, helpHyperlinkInfo.errorCode);
        }
        else if (hyperlinkInfo instanceof ResultSetHyperlinkInfo)
        {
            ResultsPanel resultsPanel = (ResultsPanel) SwingUtilities.getAncestorOfClass(ResultsPanel.class,
                                                                                         this);
            if (resultsPanel != null)
            {
                resultsPanel.selectFirstResultSetForHistory(hyperlinkInfo.historyItem);
            }
        }
    }

    /**
     * Find the help ID for this error and open the help dialog.
     */
    private void openHelpForError(int databaseType, int errorCode)
    {
        // The plugin for the database type supplies the help ID; a null ID shows an error message
        // that names the code.
        ISQLPlugin plugin = PluginMgr.getPluginForDatabaseType(databaseType);
        String helpID = plugin.getHelpIDForError(errorCode);
        if (helpID != null)
        {
            plugin.showHelp(SwingUtilities.getWindowAncestor(this), helpID);
        }
        else
        {
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                               "ERR_NO_HELP_FOR_ERROR_CODE"),
                                                                    new Object[]
                                                                    {
                                                                        errorCode
                                                                    }),
                                            ISQLResource.getISQLString(GeneralResources.getName(),
                                                                       "Interactive SQL"),
                                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Find the help ID for this statement and open the help dialog.
     */
    private void openHelpForSQL(int databaseType,
                                String statement,
                                String keyword)
    {
        ISQLPlugin plugin = PluginMgr.getPluginForDatabaseType(databaseType);

        // Only the first help ID returned is shown; a null array shows an error message that names
        // the statement keyword.
        String[] helpIDs = plugin.getHelpIDForSQL(statement);
        if (helpIDs != null)
        {
            plugin.showHelp(SwingUtilities.getWindowAncestor(this), helpIDs[0]);
        }
        else
        {
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            SybMessageFormat.format(ISQLResource.getISQLString(HistoryResources.getName(),
                                                                                               "ERR_NO_HELP_FOR_SQL"),
                                                                    new Object[]
                                                                    {
                                                                        keyword
                                                                    }),
                                            ISQLResource.getISQLString(GeneralResources.getName(),
                                                                       "Interactive SQL"),
                                            JOptionPane.ERROR_MESSAGE);
        }
    }

    // MouseListeners methods

    public void mouseClicked(MouseEvent e)
    {
        // The second click of a double click runs the same action as ENTER.
        if (e.getClickCount() == 2)
        {
            handleDoubleClick();
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        Point point = e.getPoint();
        // rowAtPoint gives a view row; getValueAt converts it, so the hotspots of the clicked item
        // are found.
        int rowIndex = _list.rowAtPoint(point);
        if (rowIndex == -1)
        {
            // Clicked outside of cells
            return;
        }

        HistoryItem item = (HistoryItem) _list.getValueAt(rowIndex, 0);
        HotspotInfo info = _hotspotMap.get(item);
        // Items that have not been painted, or that have no links, ignore the release.
        if (info == null)
        {
            // There's nothing in this item
            return;
        }

        if (info.hyperlinks == null)
        {
            // This item has no hyperlinks
            return;
        }

        // Translate the point from table coordinates into cell
        // coordinates.
        Rectangle cellRect = _list.getCellRect(rowIndex, 0, true);
        // The stored link bounds are relative to the cell, so the point is moved into the same
        // coordinates first.
        point.x -= cellRect.x;
        point.y -= cellRect.y;

        // A cell may have more than one hyperlink
        for (HyperlinkInfo hyperlinkInfo : info.hyperlinks)
        {
            // Only the first link containing the point is handled.
            if (hyperlinkInfo.bounds.contains(point))
            {
                handleHyperlinkClick(hyperlinkInfo);
                return;
            }
        }
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    /**
     * When we mouse over a hyperlink, change the cursor to a little hand.
     */
    public void mouseMoved(MouseEvent mouseEvent)
    {
        boolean onHyperlink = false;
        Point point = mouseEvent.getPoint();
        // Outside any row the cursor is left as it is.
        int rowIndex = _list.rowAtPoint(point);
        if (rowIndex == -1)
        {
            // Not over a cell
            return;
        }

        HistoryItem item = (HistoryItem) _list.getValueAt(rowIndex, 0);
        HotspotInfo info = _hotspotMap.get(item);
        if (info == null)
        {
            // There's nothing in this item
            return;
        }

        if (info.hyperlinks == null)
        {
            // This item has no hyperlinks
            return;
        }

        // Translate the point from table coordinates into cell
        // coordinates.
        Rectangle cellRect = _list.getCellRect(rowIndex, 0, true);
        point.x -= cellRect.x;
        point.y -= cellRect.y;

        // A cell may have more than one hyperlink
        for (HyperlinkInfo hyperlinkInfo : info.hyperlinks)
        {
            // Same hit test as mouseReleased, so the hand cursor appears exactly where a release
            // would follow a link.
            onHyperlink = hyperlinkInfo.bounds.contains(point);
            if (onHyperlink)
            {
                break;
            }
        }

        // Adjust the cursor accordingly
        int cursorType = _list.getCursor().getType();
        // The cursor is set only when it has to change, so moving within a link or within plain
        // text does not reset it each time.
        if (onHyperlink && cursorType != Cursor.HAND_CURSOR)
        {
            _list.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else if (!onHyperlink && cursorType != Cursor.DEFAULT_CURSOR)
        {
            _list.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private boolean dbgEnabled()
    {
        return false;
    }

}
