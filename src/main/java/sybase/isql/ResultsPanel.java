/*
 * Shows the outcome of running SQL batches in tabs: one per result set, or one text tab when grids
 * are off, plus a "no data" placeholder and a history tab. refresh() resets the tabs, starts the
 * elapsed-time clock and calls executeSQLBatch, which runs the parser on a SwingWorker; the parser
 * reports statements and results back into the current HistoryItem. When it finishes, done()
 * anchors statements to editor Positions, and a callback may silently re-run the last query before
 * building result tabs. ResultSetPanel fetches rows on the connection's worker thread,
 * MyResultSetTableClient routes table edits there too, and LogTextOut, installed as the
 * connection's IO, moves messages onto the event dispatch thread. release() undoes all of these
 * hooks.
 */
package sybase.isql;

import com.sybase.resultSetTable.ClipboardFormat;
import com.sybase.resultSetTable.GenericResultSetTableClient;
import com.sybase.resultSetTable.OutOfMemoryException;
import com.sybase.resultSetTable.ResultSetTable;
import com.sybase.resultSetTable.ResultSetTableClient;
import com.sybase.resultSetTable.ResultSetTableEvent;
import com.sybase.resultSetTable.ResultSetTableListener;
import com.sybase.resultSetTable.SAResultSetTableClient;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.resultSetTable.WaitForRowsDialog;
import com.sybase.resultSetTable.WorkerThread;
import com.sybase.util.DialogUtils;
import com.sybase.util.HTMLUtil;
import com.sybase.util.LabelBar;
import com.sybase.util.Platform;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * Acts as listener for table events, tab changes, focus, label-bar clicks, popup-menu and timer
 * actions, parser statement notices and preference changes, and as the ResultsProcessor that feeds
 * row and update counts into the current history item.
 */
class ResultsPanel extends JPanel
    implements ResultSetTableListener, ChangeListener, FocusListener,
               MouseListener, ResultsProcessor, ActionListener,
	       ISQLParserListener, PreferenceChangeListener
{

  /**
   * Icons shared by every instance; the first constructor loads them and the static
   * setStatusMessageForResultSetTable reads them.
   */
  private static ImageIcon _fetchingImage    = null;
  private static ImageIcon _partialTableImage = null;
  private static ImageIcon _tableImage       = null;
    
  private LabelBar      _labelBar            = null;
  private JTabbedPane   _tabbedPane;
  /**
   * Placeholder tab kept at index 0 while there is nothing to show; its "(no data)" label is
   * hidden while a batch runs and shown again when tabs are rebuilt.
   */
  private NoResultsPanel _noResultsPanel     = new NoResultsPanel();
  private JPopupMenu    _popupMenu;
  private JMenuItem     _gotoSQLMenuItem;
  private JMenuItem     _gotoHistoryMenuItem;
  private ISQLParser    _parser              = null;
  private ISQLConnection _connection;
  private LogTextOut    _logTextOut;
  /**
   * Last statement that produced result sets; doLastSQLStatementHousekeeping re-runs it after an
   * update, and it is reset whenever the connection changes.
   */
  private String        _lastResultSetGeneratingStatement = null;
  /**
   * True while tabs are being rebuilt, so the transient selections made then do not rewrite the
   * status bar; it starts true and becomes false only at the end of createResultTabs.
   */
  private boolean       _ignoreStateChangedEvents = true;
  private ParentFrame   _parent              = null;
  private ISQLPanel     _isqlPanel           = null;
  /**
   * Set when a table reports FETCHING_ROWS and cleared on idle, end of result set or interrupt;
   * isInterruptable reads it, possibly from another thread, hence volatile.
   */
  private volatile boolean       _fetchBlockInProgress;
  /**
   * Guards exception() against re-entry while one report is already being written.
   */
  private boolean       _errorDialogIsOpen   = false;

  private TextResultsPanel _textResultsPanel = null;
  private boolean       _showResultsAsText;

  /**
   * Client of the most recently created table only; each createResultSetPanel replaces it, and
   * release destroys only the one held here.
   */
  private MyResultSetTableClient _rstClient  = null;
  private HistoryPanel _historyPanel;
  /**
   * History entry for the batch being executed; executeSQLBatch creates a new one per batch, and
   * counts, messages and the execution time are recorded on it.
   */
  private HistoryItem _historyItem = null;
  /**
   * One entry per result set processed, in arrival order; gotoHistory and
   * selectFirstResultSetForHistory use an entry's position as a tab index. clearTabbedPane empties
   * it.
   */
  private Vector<HistoryItem> _historyItemForResultSets = new Vector<HistoryItem>();
  /**
   * Repeating 500 ms timer that, on each tick, highlights the statement the parser reported most
   * recently; it is stopped when a batch finishes and in release.
   */
  private Timer         _timer               = null;

  // We might be executing more than one selected statement,
  // so compare line numbers in the parser's statements relative
  //  to this offset
  private int           _statementSelectionLineNumberOffset;

  /**
   * Ticks once a second to update the elapsed-time display; created on first use and reused for
   * later batches.
   */
  private Timer         _statementExecutionTimer = null;
  private long          _statementExecutionStartTime = 0;
  private long          _batchExecutionStartTime = 0;
  
  /**
   * Guarded by this panel's monitor: set true before the worker starts and false in the worker's
   * finally block, so isInterruptable sees the parser as running from the moment a batch is
   * launched.
   */
  private boolean _isParserRunning = false;
  
  /**
   * One executed statement: its text plus start and end line and column as the parser reports
   * them, relative to the executed text.
   */
  static class StatementInfo {
    final String sql;
    final int startLine;
    final int startColumn;
    final int endLine;
    final int endColumn;
    /**
     * Document position of the statement's start, set in done(); a Position moves with later
     * edits, so gotoSQL can still find the statement after text above it changes.
     */
    Position position;
    StatementInfo(String sql, int startLine, int startColumn, int endLine, int endColumn) {
      this.sql = sql;
      this.startLine = startLine;
      this.startColumn = startColumn;
      this.endLine = endLine;
      this.endColumn = endColumn;
    }
  }
  /**
   * Statements of the current batch in execution order; cleared at the start of each
   * executeSQLBatch and filled from the parser thread. Index i matches result tab i for tooltips
   * and gotoSQL.
   */
  private Vector<StatementInfo> _batchStatements = new Vector<StatementInfo>();
  
  /**
   * Lines of the statement reported last, or -1 when nothing is pending; written by the parser
   * thread under this panel's lock and consumed by the timer tick on the event dispatch thread.
   */
  private int _lastStatementStartLine = -1;
  private int _lastStatementEndLine = -1;

  /**
   * Builds the tab layout before calling setConnection, because setConnection also updates the
   * history panel, and registers focus listeners only once every child exists.
   */
  ResultsPanel( ParentFrame parent, ISQLPanel isqlPanel, ISQLConnection connection, WindowHistoryView historyView )
  {
    _parent = parent;
    _isqlPanel = isqlPanel;
    // Grid display is on by default ("1"); text mode is its negation and is read again on every
    // setConnection and on preference changes.
    _showResultsAsText = !Preferences.getPluginBooleanPreference((ISQLConnectionImpl)connection, "showResultsWithGrids", "1");

    if (_fetchingImage == null) {
      // A fetching.gif resource next to this class takes precedence over the icon from ISQLImages.
      URL url = ResultsPanel.this.getClass().getResource("fetching.gif");
      if (url != null) {
        _fetchingImage = new ImageIcon(url);
      } else {
        _fetchingImage = ISQLImages.getImageIcon("fetching");
      }
    }

    if (_tableImage == null) {
      _tableImage = ISQLImages.getImageIcon("table");
    }
    if (_partialTableImage == null) {
      _partialTableImage = ISQLImages.getImageIcon("partial_table");
    }

    setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );

    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
    _labelBar = new LabelBar(ISQLResource.getISQLString(GeneralResources.getName(), "Results"));
    _labelBar.setActive(false);
    _labelBar.addMouseListener(this);
    labelPanel.setAlignmentX(LEFT_ALIGNMENT);
    labelPanel.add(_labelBar);

    // Overriding getComponentPopupMenu makes Swing call getTabbedPanePopupMenu each time the menu
    // is about to open, so its enabled state follows the selected tab.
    _tabbedPane = new JTabbedPane()
    {
        @Override
        public JPopupMenu getComponentPopupMenu()
        {
            return getTabbedPanePopupMenu();
        }
    };
    _tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    _tabbedPane.setAlignmentX(LEFT_ALIGNMENT);
    // Scrolling tab layout keeps a single row of tabs however many result sets a batch returns.
    _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    _tabbedPane.addChangeListener(this);
    labelPanel.add(_tabbedPane);
    add( labelPanel );

    // Placeholder at index 0 and history tab after it; result tabs are later inserted from index
    // 0, so they come before the history tab.
    _tabbedPane.addTab(ISQLResource.getISQLString(GeneralResources.getName(), "Results"), _noResultsPanel );

    // add the history tab
    String toolTip = "<html><p><b>" + HTMLUtil.escape(ISQLResource.getISQLString(GeneralResources.getName(), "HISTORY_TAB_TOOLTIP") ) + "</b></p></html>";
    _historyPanel = new HistoryPanel( parent, connection, historyView );
    _tabbedPane.addTab(ISQLResource.getISQLString(GeneralResources.getName(), "HISTORY_TAB"), null, _historyPanel, toolTip );

    // F8 should have no special meaning in this panel.
    unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_F8, 0 ) );

    // _connection is still null here, so this call always wraps the connection's current IO in a
    // new LogTextOut.
    setConnection( connection );
    
    // Every descendant gets this panel as focus listener, so the label bar lights up when any
    // inner component takes focus.
    addFocusListeners();
    
    // Must be matched by removePreferenceChangeListener in release, or the static listener list
    // keeps this panel reachable.
    Preferences.addPreferenceChangeListener(this);
  }

  /**
   * Switches to the history tab and moves keyboard focus into the history list.
   */
  void selectHistoryTab() { 
    _tabbedPane.setSelectedComponent( _historyPanel );
    _historyPanel.setFocusToHistory();
  }
  
  void refreshHistoryShowComboBox() {
    if( _historyPanel != null ) {
      _historyPanel.setConnection( _connection );
    }
  }
  
  /**
   * In text mode results go to the text panel and no grid tabs exist to map a history item to, so
   * the answer is always false.
   */
  boolean hasResultsForHistory( HistoryItem hi ) {
    if( _showResultsAsText ) {
      return false;
    }
    else
      return _historyItemForResultSets.contains( hi );
  }
  
  /**
   * Uses the position of the first matching entry as the tab index and, when that tab holds a
   * grid, focuses its table; an item with no entry does nothing.
   */
  void selectFirstResultSetForHistory( HistoryItem hi ) {
    int idx = _historyItemForResultSets.indexOf( hi );
    if( idx != -1 ) {
      _tabbedPane.setSelectedIndex( idx );
      Component c = _tabbedPane.getComponentAt(idx);
      if( c instanceof ResultSetPanel ) {
        ResultSetTable rst = ((ResultSetPanel)c).getResultSetTable();
        rst.requestFocus();
      }
    }
  }
  
  void notifyHistoryChanged() {
    if( _historyPanel != null ) {
      _historyPanel.historyChanged( null );
    }
  }
  
  /**
   * The menu and its two items are built once and reused; both items are enabled only while a
   * result set tab is selected, since they act on that tab's statement and history entry.
   */
  private JPopupMenu getTabbedPanePopupMenu() {
    if (_popupMenu == null) {
      ISQLResource gr = ISQLResource.getISQLResource("GeneralResources");
      _popupMenu = new JPopupMenu();
      _gotoSQLMenuItem = new SybMenuItem(gr.getISQLString("RESULTS_CONTEXT_MENU_GOTO_SQL"));
      _gotoSQLMenuItem.addActionListener(this);
      _popupMenu.add(_gotoSQLMenuItem);

      _gotoHistoryMenuItem = new SybMenuItem(gr.getISQLString("RESULTS_CONTEXT_MENU_GOTO_HISTORY"));
      _gotoHistoryMenuItem.addActionListener(this);
      _popupMenu.add(_gotoHistoryMenuItem);
    }

    boolean enabled = false;
    Component c = _tabbedPane.getSelectedComponent();
    if (c != null && c instanceof ResultSetPanel) {
      enabled = true;
    }
    _gotoHistoryMenuItem.setEnabled(enabled);
    _gotoSQLMenuItem.setEnabled(enabled);
    return _popupMenu;
  }
  
  
  /**
   * Ignores changes aimed at another connection and, for plugin-scoped changes, those of another
   * plugin; a connection without its own plugin is compared using the global options' plugin.
   */
  public void preferenceChange(String option, Object newValue, String pluginID, ISQLConnection connection) {
    if (connection != null && connection != _connection) {
      return;
    }
    if (pluginID != null && _connection != null) {
      ISQLConnectionImpl conn = (ISQLConnectionImpl)_connection;
      ISQLPlugin plugin = conn.getPlugin();
      if (plugin == null) {
        plugin = isql.options.getPlugin();
      }
      if (!plugin.getPluginID().equals(pluginID)) {
        return;
      }
    }

    // Any of the three clipboard options rebuilds the clipboard format of every open table; this
    // check is separate from the chain below.
    if (option.equals("ISQL_field_separator") ||
      option.equals("ISQL_quote") ||
      option.equals("ISQL_escape_character")) {
      updateResultSetTableClipboardFormat();
    }

    if (option.equals("truncationLength")) {
      updateResultSetTableTruncationLength();
    } else if (option.equals("resultSetFont")) {
      updateResultSetTableFont();
    } else if (option.equals("showResultsWithGrids")) {
        // Only records the mode; existing tabs stay as they are until the next clear, refresh or
        // tab rebuild reads the flag.
        _showResultsAsText = (newValue.toString().equals("0"));
    }
  }

  /**
   * True only when the selected tab holds a grid.
   */
  boolean isResultSetSelected()
  {
    Component c = _tabbedPane.getSelectedComponent();
    return c != null && c instanceof ResultSetPanel;
  }

  /**
   * i counts grid panels only, skipping other children. Example: with children [grid, grid,
   * history], i = 1 prints the second grid; an i beyond the number of grids prints nothing.
   */
  void printResultSet(int i, boolean show)
  {
    int tabCount = _tabbedPane.getComponentCount();
    for( int j = 0; j < tabCount; ++j )
    {
      Component c = _tabbedPane.getComponent( j );
      if( c instanceof ResultSetPanel )
      {
        if( i == 0 )
        {
          ResultSetPanel rsp = (ResultSetPanel) c;
          ResultSetTable rst = rsp.getResultSetTable();
          printResultSet( rst, show );
          return;
        }
        --i;
      }
    }
  }

  /**
   * A table with no selected row reports -1, which gives false.
   */
  boolean isResultSetTableRowSelected()
  {
    boolean hasSelection = false;
    Component c = _tabbedPane.getSelectedComponent();
    if( c != null && c instanceof ResultSetPanel )
    {
      ResultSetPanel rsp = (ResultSetPanel) c;
      ResultSetTable rst = rsp.getResultSetTable();
      int row = rst.getSelectedRow();
      hasSelection = row != -1;
    }
    return hasSelection;
  }

  /**
   * Copy depends on the selected tab: a grid needs a selected row, the text panel selected text,
   * and the history panel selected items; any other tab disables it.
   */
  boolean shouldEnableCopy()
  {
    boolean enableCopy = false;
    Component c = _tabbedPane.getSelectedComponent();
    if (c != null)
    {
      if (c instanceof ResultSetPanel)
      {
        ResultSetPanel rsp = (ResultSetPanel) c;
        ResultSetTable rst = rsp.getResultSetTable();
        int row = rst.getSelectedRow();
        enableCopy = row != -1;
      }
      else if (c instanceof TextResultsPanel)
      {
        enableCopy = ((TextResultsPanel) c).hasSelectedText();
      }
      else if (c == _historyPanel)
      {
        enableCopy = _historyPanel.hasSelectedItems();
      }
    }
    return enableCopy;
  }


  /**
   * False unless the selected tab is a grid whose table reports itself editable.
   */
  boolean isResultSetTableEditable()
  {
    boolean editable = false;
    Component c = _tabbedPane.getSelectedComponent();
    if( c != null && c instanceof ResultSetPanel )
    {
      ResultSetPanel rsp = (ResultSetPanel) c;
      ResultSetTable rst = rsp.getResultSetTable();
      editable = rst.isEditable();
    }
    return editable;
  }

  /**
   * Delegates to the selected grid's table; with any other tab selected nothing happens.
   */
  void deleteSelectedRows()
  {
    Component c = _tabbedPane.getSelectedComponent();
    if( c != null && c instanceof ResultSetPanel )
    {
      ResultSetPanel rsp = (ResultSetPanel) c;
      ResultSetTable rst = rsp.getResultSetTable();
      rst.deleteRows();
    }
  }

  /**
   * Returns the LogTextOut wrapper rather than the connection's original IO.
   */
  IO getMessagePanelIO()
  {
    return _logTextOut;
  }

  /**
   * Removing before adding keeps each component from holding this listener twice, since this runs
   * in the constructor and again after every tab rebuild.
   */
  void addFocusListeners()
  {
    ArrayList l = new ArrayList();
    getComponentList( l, this );
    int sz = l.size();
    for( int i = 0; i < sz; ++i )
    {
      Component c = (Component) l.get(i);
      c.removeFocusListener( this );
      c.addFocusListener( this );
    }
  }

  private void removeFocusListeners()
  {
    ArrayList l = new ArrayList();
    getComponentList( l, this );
    int sz = l.size();
    for( int i = 0; i < sz; ++i )
    {
      Component c = (Component) l.get(i);
      c.removeFocusListener( this );
    }
  }

  /**
   * Depth-first walk that adds each child after its own descendants; the starting container itself
   * is not added.
   */
  private void getComponentList( ArrayList l, Container c )
  {
    int sz = c.getComponentCount();
    for( int i = 0; i < sz; ++i )
    {
      Component c2 = c.getComponent(i);
      if( c2 instanceof Container )
      {
        getComponentList( l, (Container) c2 );
      }
      l.add( c2 );
    }
  }

  /**
   * Teardown order matters: clear() still needs the tabbed pane, and the original IO must be
   * handed back to the connection before fini() drops it. After this call the panel's fields are
   * null and it must not be used again.
   */
  void release()
  {
    if (_timer != null) {
      _timer.stop();
      _timer = null;
    }
    
    Preferences.removePreferenceChangeListener(this);

    removeFocusListeners();

    clear();

    if( _logTextOut != null )
    {
      // Puts back the IO that setConnection wrapped, so the connection no longer writes through
      // this panel.
      isql.setIO(_connection, _logTextOut._io);
      _logTextOut.fini();
      _logTextOut = null;
    }

    if (_tabbedPane != null) {
      _tabbedPane.removeChangeListener(this);
      _tabbedPane = null;
    }

    if( _textResultsPanel != null ) {
      _textResultsPanel.destroy();
      _textResultsPanel = null;
    }

    if( _historyPanel != null ) {
      _historyPanel.destroy();
      _historyPanel = null;
    }

    _labelBar.removeMouseListener( this );
    _labelBar = null;

    _parser = null;
    _connection = null;
    _parent = null;
    _isqlPanel = null;

    // Only the client of the most recent table is held here; tables of removed tabs were destroyed
    // by clear().
    if( _rstClient != null )
    {
      _rstClient.destroy();
      _rstClient = null;
    }

    if (_popupMenu != null) {
      if (_popupMenu.isVisible()) {
        _popupMenu.setVisible(false);
      }
      _popupMenu = null;

      _gotoSQLMenuItem.removeActionListener(this);
      _gotoSQLMenuItem = null;
      _gotoHistoryMenuItem.removeActionListener(this);
      _gotoHistoryMenuItem = null;
    }

    DialogUtils.removeComponents( this );
  }

  ////////////////////////////////////////
  //
  //  FocusListener implementation
  //
  ///////////////////////////////////////

  public void focusGained( FocusEvent e )
  {
    // Temporary focus changes, such as switching windows or opening a popup, leave the label bar
    // as it is.
    if (!e.isTemporary()) {
      _labelBar.setActive( true );
    }
  }

  public void focusLost( FocusEvent e )
  {
    if (!e.isTemporary()) {
      // Deactivates only when focus moves outside this panel or to no component at all; moving
      // between inner components keeps the bar active.
      Component other = e.getOppositeComponent();
      if (other == null || !SwingUtilities.isDescendingFrom(other, this)) {
        _labelBar.setActive( false );
      }
    }
  }


  /**
   * Only a different connection gets a new LogTextOut and forgets the remembered result-generating
   * statement; the grid preference and history panel are refreshed on every call.
   */
  void setConnection( ISQLConnection connection )
  {
    if( _connection != connection )
    {
      _connection = connection;
      // Wraps whatever IO the connection currently has; LogTextOut keeps it as _io, which release
      // later hands back.
      IO io = isql.getIO(connection);
      _logTextOut = new LogTextOut( io );
      isql.setIO(connection, _logTextOut);

      _lastResultSetGeneratingStatement = null;
    }
    _showResultsAsText = !Preferences.getPluginBooleanPreference((ISQLConnectionImpl)connection, "showResultsWithGrids", "1");
    _historyPanel.setConnection( connection );
  }

  ////////////////////////////////////////
  //
  //  ChangeListener implementation
  //
  ///////////////////////////////////////
  
  public void stateChanged( ChangeEvent e)
  {
    // Suppressed while createResultTabs rebuilds the tabs; otherwise each tab change refreshes the
    // status bar.
    if( !_ignoreStateChangedEvents )
    {
      refreshStatusBarMessage();
    }
  }

  // When the selected tab changes, the status bar message has to
  // follow: a result set tab shows its own status, anything else
  // clears it.
  //
  void refreshStatusBarMessage()
  {
    // With no tabs the index is -1 and the status bar is left as it is.
    if( _tabbedPane.getSelectedIndex() != -1 )
    {
      Component c = _tabbedPane.getSelectedComponent();
      if( c != null && c instanceof ResultSetPanel)
      {
	ResultSetPanel rsp = (ResultSetPanel) c;
	rsp.setStatusMessage( _parent );
      }
      else
      {
        _parent.clearStatusMessage(_connection);
      }
    }
  }
  
  /**
   * In text mode the text panel's contents are cleared; in grid mode the placeholder is restored
   * at index 0. Both modes then drop result tabs and select the first tab.
   */
  void clear()
  {
    if( _showResultsAsText )
    {
      getTextResultsPanel().clear();
    }
    else
    {
      // Reads index 0 directly, so the pane must hold at least one tab; the history tab stays
      // until release.
      if(_tabbedPane.getComponentAt(0) != _noResultsPanel)
        _tabbedPane.insertTab(ISQLResource.getISQLString(GeneralResources.getName(), "Results"), null, _noResultsPanel, null, 0);
    }
    clearTabbedPane();
    _tabbedPane.setSelectedIndex(0);
  }

  /**
   * Resets both start times to now and restarts the one-second timer, creating it on first use.
   */
  private void startExecutionTimeTracking()
  {
    if( _statementExecutionTimer == null )
    {
      _statementExecutionTimer = new Timer(1000, new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
          displayExecutionTime();
        }
      });
      _statementExecutionTimer.setCoalesce(true);
      _statementExecutionTimer.setRepeats(true);
    }
    // restart() also stops any previous run, so a timer left going by an earlier batch does not
    // tick twice.
    _statementExecutionTimer.restart();
    _batchExecutionStartTime = System.currentTimeMillis();
    _statementExecutionStartTime = System.currentTimeMillis();
  }

  /**
   * Stores the elapsed milliseconds on the current history item, shows the final time once more,
   * then stops the timer and clears the time display.
   */
  private void stopExecutionTimeTracking()
  {
    if (_historyItem != null) {
      _historyItem.executionTime = System.currentTimeMillis() - _statementExecutionStartTime;
    }
    if( _statementExecutionTimer != null )
    {
      displayExecutionTime();
      _statementExecutionTimer.stop();
    }
    _batchExecutionStartTime = 0;
    _parent.clearExecutionTimeStatusMessage(_connection);
  }

  /**
   * Splits the elapsed time into whole hours, minutes and seconds. Example: 3,725,000 ms gives t =
   * 3725 s, hours = 1, t = 125, minutes = 2, t = 5, seconds = 5, shown as 1:02:05.
   */
  private void displayExecutionTime()
  {
    int hours;
    int minutes;
    int seconds;
    long t = System.currentTimeMillis() - _statementExecutionStartTime;
    t = t / 1000;

    hours = (int) (t/3600);
    t = t - (hours * 3600);
    
    // The cast applies before the division; t is under 3600 here, so the int conversion loses
    // nothing.
    minutes = (int) t / 60;
    t = t - (minutes * 60);
    
    seconds = (int) t;
    if( _parent != null ) {
      _parent.setExecutionTimeStatusMessage(_connection, hours, minutes, seconds);
    }
  }

  /**
   * Parser callback, received only while this panel is registered as parser listener, which
   * executeSQLBatch does when statements are to be selected as they run. Records the statement for
   * tooltips and gotoSQL and exposes its lines to the timer.
   */
  public HistoryItem notifyStatementExecution( String sql, int stmtStrtLine, int stmtStrtCol, int stmtEndLine, int stmtEndCol )
  {
    _batchStatements.add( new StatementInfo( sql, stmtStrtLine, stmtStrtCol, stmtEndLine, stmtEndCol ) );
    synchronized( this )
    {
      // Written under the panel's lock because the timer reads and resets these fields on the
      // event dispatch thread.
      _lastStatementStartLine = stmtStrtLine;
      _lastStatementEndLine = stmtEndLine;
    }
    return _historyItem;
    
  }
  
  /**
   * One listener serves both popup items and the 500 ms statement-selection timer, told apart by
   * the event source.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    if (source == _gotoSQLMenuItem) {
      gotoSQL();
    } else if (source == _gotoHistoryMenuItem) {
      gotoHistory();
    } else if (source == _timer) {
      selectCurrentStatement();
    }
  }

  /**
   * Treats the selected tab's index as a statement index. With an anchored Position the text there
   * must still equal the statement, ignoring case; without one, the first exact match in the
   * editor is used. A tab past the last statement does nothing; any failure shows an error dialog.
   */
  private void gotoSQL() {
    int tabIndex = _tabbedPane.getSelectedIndex();
    // Tabs past the recorded statements, such as the history tab or placeholder, have no statement
    // to go to.
    if (tabIndex < _batchStatements.size()) {
      StatementInfo statementInfo = _batchStatements.get(tabIndex);
      try {
        String sql = statementInfo.sql.trim();
        SQLTextComponent textComponent = _isqlPanel.getTextComponent();
        // When a Position exists but the text at it no longer matches, no search is attempted and
        // the error dialog follows.
        if (statementInfo.position != null) {
          int offset = statementInfo.position.getOffset();
          if (textComponent.getDocument().getText(offset, sql.length()).equalsIgnoreCase(sql)) {
            textComponent.setCaretPosition(offset);
            textComponent.selectCurrentStatement();
            return;
          }
        } else {
          // indexOf matches case-sensitively and finds the first occurrence only.
          int index = textComponent.getText().indexOf(sql);
          if (index != -1) {
            textComponent.setCaretPosition(index);
            textComponent.selectCurrentStatement();
            return;
          }
        }
      } catch (BadLocationException e) {
        // ignore
      }

      // Reached when the statement is no longer found, including when reading past the document's
      // end raised BadLocationException.
      SybOptionPane.showMessageDialog(
        _parent,
        ISQLResource.getISQLString(HistoryResources.getName(), "ERR_STATEMENT_NOT_IN_EDITOR"),
        ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"),
        JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Looks up the history entry recorded for the selected tab's position; one that History no
   * longer contains produces an information dialog instead.
   */
  private void gotoHistory() {
    int tabIndex = _tabbedPane.getSelectedIndex();
    if (tabIndex < _historyItemForResultSets.size()) {
      HistoryItem historyItem = _historyItemForResultSets.get(tabIndex);
      if (History.indexOf(historyItem) == -1) {
        SybOptionPane.showMessageDialog(
            _parent,
            ISQLResource.getISQLString(ErrorMessages.getName(), "ERROR_HISTORY_FOR_RESULT_SET_DOES_NOT_EXIST"),
            ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"),
            JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      selectHistoryTab();
      _historyPanel.selectHistoryItem(historyItem);
    }
  }

  private void selectCurrentStatement() {
    if( _lastStatementStartLine != -1 ) {
      _isqlPanel.getTextComponent().setSelectedLines( _lastStatementStartLine + _statementSelectionLineNumberOffset - 1, _lastStatementEndLine + _statementSelectionLineNumberOffset -1 );

      // re-init
      _lastStatementStartLine = -1;
      // Reset so each reported statement is selected only once, not on every timer tick.
      _lastStatementEndLine = -1;
    }
  }

  /**
   * Entry point for running a batch: resets tabs and status, echoes the statement in text mode,
   * starts the clock and runs the batch asynchronously. The callback given to executeSQLBatch
   * finishes the work on the event dispatch thread.
   */
  void refresh( final ISQLConnectionImpl connection,
      final String statement,
      final int statementSelectionLineNumberOffset,
      final boolean updateCommandHistory,
      final BooleanCallback endCallback)
  {
    // Counted before execution so the housekeeping step can tell whether exactly one result set
    // was showing before this batch.
    final int oldResultSets = connection.getResultSetCount();

    _ignoreStateChangedEvents = true;
    // Remembered so the history tab can be reselected when the batch produces no result sets.
    final boolean historyPanelIsSelected = _tabbedPane.getSelectedComponent() == _historyPanel;

    // Hides "(no data)" while the batch runs; createResultTabs shows it again.
    _noResultsPanel.setLabelVisible(false);

    // The placeholder is restored only when it is missing and no text panel exists.
    if( _tabbedPane.indexOfComponent( _noResultsPanel ) == -1
	&& _textResultsPanel == null )
    {
      _tabbedPane.insertTab(ISQLResource.getISQLString(GeneralResources.getName(), "Results"), null, _noResultsPanel, null, 0 );
      _tabbedPane.setSelectedIndex( 0 );
    }
    clearTabbedPane();

    _parent.clearStatusMessage(connection);

    // In text mode, when the panel appends, a blank line and ">> " plus the statement separate
    // this batch's output from earlier output.
    if( _showResultsAsText )
    {
      TextResultsPanel trp = getTextResultsPanel();
      trp.reset();
      if( trp.getAppendLines() )
      {
	Vector lines = new Vector();
	lines.add( "" );
	lines.add( ">> " + statement );
	trp.addLines( lines );
      }
    }

    connection.notifyBatchStarts();

    // Kept for selectCurrentStatement, which runs later from the timer.
    _statementSelectionLineNumberOffset = statementSelectionLineNumberOffset;

    startExecutionTimeTracking();
    // The same flag plays two roles: updateCommandHistory becomes ignoreErrors, and its negation
    // decides whether statements are highlighted as they run.
    executeSQLBatch( statement, connection, updateCommandHistory, statementSelectionLineNumberOffset, !updateCommandHistory,
		     new Runnable()
                     {
                       public void run()
			 {
                           // _parent is null once the panel has been released, so the clock is
                           // only stopped on a live panel.
                           if (_parent != null) {
                             stopExecutionTimeTracking();
                           }
                           if (_timer != null) {
                             _timer.stop();
                           }

                           // Result handling is skipped for a hidden panel or one without a
                           // connection; the clock is still stopped in that case.
                           if (isVisible() && _connection != null) {
                             // We will be called back on the Swing thread when
                             // these actions have completed
                             String lastSQLStatement = ((ISQLConnectionImpl)_connection).getLastSQLStatement();
                             if( lastSQLStatement != null )
                             {
                               // Must run before createResultTabs because it decides whether the
                               // last query is re-run.
                               doLastSQLStatementHousekeeping( lastSQLStatement, oldResultSets, historyPanelIsSelected );

                               if( ISQLConnectionImpl.statementIsProcedureCall( lastSQLStatement ) )
                               {
                                 _logTextOut.writeln( ISQLResource.getISQLString(GeneralResources.getName(), "Procedure completed"), 0 );
                               }
                             }

                             createResultTabs(historyPanelIsSelected);

                             if (endCallback != null) {
                               // Reports success when the parser is gone or recorded no error
                               // line.
                               endCallback.booleanCallback(_parser == null || _parser.getErrorStartLine() == -1);
                             }
                           } else {
                             if (_statementExecutionTimer != null) {
                               _statementExecutionTimer.stop();
                             }
                           }
                         }
                     });
  }

  // If the last statement returned an update count and a single result set
  // was shown before, re-execute the last result set generating statement
  // to refetch its results.
  //
  private void doLastSQLStatementHousekeeping( final String lastSQLStatement,
                                               final int oldResultSets,
                                               final boolean historyPanelIsSelected )
  {
    // Keeps the remembered statement while the last statement returns result sets on a connection
    // that has some, clears it unless the last statement returns an update count, and re-runs it
    // only when one result set was showing, autoRefetch is on (default "1") and the last statement
    // was an update. Example: SELECT showed one set, then UPDATE runs, so the SELECT is run again
    // silently.
    if( _connection.isConnected() )
    {
      if (_connection.getResultSetCount() != 0 && ISQLConnectionImpl.statementReturnsResultSet(lastSQLStatement)) {
        _lastResultSetGeneratingStatement = lastSQLStatement;
      } else if (!ISQLConnectionImpl.statementReturnsUpdateCount(lastSQLStatement)) {
        _lastResultSetGeneratingStatement = null;
      }

      // Exactly one old result set is required; zero or several never triggers a refetch.
      boolean oldResultsWereSingleSet = oldResultSets == 1;

      boolean lsgsIsntNull = _lastResultSetGeneratingStatement != null;
      boolean autoRefetch = Preferences.getPluginBooleanPreference((ISQLConnectionImpl)_connection, "autoRefetch", "1");
      boolean lastStatementReturnedUpdateCount = ISQLConnectionImpl.statementReturnsUpdateCount( lastSQLStatement );

      if( oldResultsWereSingleSet && lsgsIsntNull && autoRefetch && lastStatementReturnedUpdateCount )
      {
        // Messages of the refetch are not wanted, so they go to a
        // silent IO while it is started.
        //
        IO savedIO = isql.getIO(_connection);
        SilentIO silentIO = new SilentIO(savedIO);
        isql.setIO(_connection, silentIO);
        // Re-run with errors ignored, line offset 0 and no statement highlighting, so the editor
        // selection is not disturbed.
        executeSQLBatch( _lastResultSetGeneratingStatement,
                         _connection, true, 0, false,
                         new Runnable()
                         {
                           public void run()
                           {
                             createResultTabs(historyPanelIsSelected);
                           }
                         } );
        // Restored right after the worker is launched, so the silent IO covers only messages
        // written while the refetch is being started.
        isql.setIO(_connection, savedIO);
      }
    }
    else
    {
      // A disconnected connection forgets the remembered statement.
      _lastResultSetGeneratingStatement = null;
    }
  }

  /**
   * Rebuilds the result tabs from the connection's result sets, chooses which tab to select, shows
   * that tab's status, updates the history row and re-enables tab-change handling.
   */
  private void createResultTabs(boolean historyPanelIsSelected) {
    int newResultSets = _connection.getResultSetCount();

    // Reasonable number of result sets.  Just create the tab
    // panels and add them to the tabbedpane.  The
    // ResultSetTables will be 'busy' until their results
    // have been successfully read from the driver.
    //
    if( _showResultsAsText || newResultSets > 0 )
    {
      if( !_showResultsAsText )
      {
        // Result tab ii is inserted at index ii, so result tabs stay in result-set order ahead of
        // the placeholder and history tabs.
        for( int ii = 0; ii < newResultSets; ++ii )
        {
          // Ask before creating more than ten result set tabs.
          //
          if( ii == 10 )
          {
            // Raised on the 11th result set; answering No keeps the ten tabs already made and
            // stops.
            int i = SybOptionPane.showConfirmDialog(
                            _parent,
                ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_MORE_THAN_N_RESULT_SETS", new Integer(ii)),
                            ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE );
            if( i == JOptionPane.NO_OPTION )
              break;
          }

          // There may be no current result set; then stop creating tabs.
          //
          ISQLResultSet rs = _connection.getResultSet( ii );
          // A missing result set ends tab creation rather than skipping ahead.
          if( rs == null )
            break;

          if( rs instanceof ISQLResultSetImpl )
          {
            ISQLResultSetImpl rsi = (ISQLResultSetImpl) rs;
            // Result sets limited to zero rows get no tab.
            if( rsi.getMaxRows() == 0 )
              continue;

            // Result sets that cache only their last row get no tab either.
            if( rsi.getScrollableResultSet().getCacheLastRowOnly() )
              continue;
          }

          ResultSetPanel panel;

          String title;
          // Several result sets are numbered from 1 ("Result Set 1", "Result Set 2"); a single one
          // is titled "Results".
          if( newResultSets > 1 )
          {
            title = ISQLResource.getFormattedString(GeneralResources.getName(), "Result Set {0}", Integer.toString(ii + 1) );
          }
          else
          {
            title = ISQLResource.getISQLString(GeneralResources.getName(), "Results");
          }

          String toolTip = null;
          // A tooltip exists only when the result set's index has a matching recorded statement.
          if( ii < _batchStatements.size() )
          {
            toolTip = _batchStatements.get(ii).sql;
            if (toolTip != null) {
              final StringBuilder sb = new StringBuilder();
              sb.append("<html><p><b>");
              sb.append(HTMLUtil.escape(SybMessageFormat.format(ISQLResource.getISQLString(GeneralResources.getName(), "RESULT_TAB_TOOLTIP"),
                                    new Object [] { Integer.valueOf(ii + 1) } )));
              sb.append("</b></p><pre>");
              // Splits on single CR or LF characters and keeps at most two non-empty lines, adding
              // "..." once the second is added. Example: "SELECT *\r\nFROM t" yields "SELECT *",
              // "" and "FROM t", shown as "SELECT *", "FROM t", "...".
              final String [] sa = toolTip.split("[\\r\\n]");
              int n = 0;
              for (int i = 0; i < sa.length; i++) {
                if (!sa[i].isEmpty()) {
                  sb.append(HTMLUtil.escape(sa[i]));
                  sb.append("<br>");
                  if (++n == 2) { sb.append("...<br>"); break; }
                }
              }
              sb.append("</pre></html>");
              toolTip = sb.toString();
            }
          }

          panel = createResultSetPanel(rs);
          _tabbedPane.insertTab(title, null, panel, toolTip, ii);
        }
      }
      else
      {
        // In text mode the single text panel becomes the first tab.
        String title = ISQLResource.getISQLString(GeneralResources.getName(), "Results");
        _tabbedPane.insertTab(title, null, getTextResultsPanel(), null, 0 );
      }
      // Removed only when a result or text tab was added above.
      _tabbedPane.remove(_noResultsPanel);
    }

    _noResultsPanel.setLabelVisible( true );
    if( _tabbedPane.getTabCount() > 0 )
    {
      // If there were no result sets, then we want to display the
      // history panel if it was selected before this SQL Batch began
      // execution.
      if( newResultSets == 0 )
      {
        // With no result sets the previously selected history tab wins; otherwise the placeholder
        // (restored if needed) or the text panel is shown.
        if( historyPanelIsSelected )
        {
          _tabbedPane.setSelectedComponent( _historyPanel );
        }
        else {
          if( _textResultsPanel == null )
          {
            if( _tabbedPane.indexOfComponent( _noResultsPanel ) == -1 )
            {
              _tabbedPane.insertTab(ISQLResource.getISQLString(GeneralResources.getName(), "Results"), null, _noResultsPanel, null, 0 );
            }
            _tabbedPane.setSelectedComponent( _noResultsPanel );
          }
          else
          {
            _tabbedPane.setSelectedComponent(_textResultsPanel);
          }
        }
      }
      else
      {
        // With result sets, the first one is selected.
        _tabbedPane.setSelectedIndex( 0 );
      }
    }

    if( _connection.getResultSetCount() > 0 )
    {
      Component c = _tabbedPane.getSelectedComponent();
      if( c != null && c instanceof ResultSetPanel)
      {
        ResultSetPanel rsp = (ResultSetPanel) c;
        rsp.setStatusMessage( _parent );
      }
    }
    
    // Sizes the new history row for its messages and selects the newest history entry.
    _historyPanel.resizeRowForHistoryItem(_historyItem);
    _historyPanel.selectNewestItem();
    
    // New tab components need this panel as focus listener as well.
    addFocusListeners();
    // From here on, tab changes update the status bar again.
    _ignoreStateChangedEvents = false;
  }

  public void startProcessingResults( ISQLConnection ci )
  {
  }

  /**
   * Parser callback on the worker thread for each result set in grid mode. An exception attached
   * to the result set is rethrown as ResultsProcessorException; otherwise its row count is added
   * to the history item and the item is recorded once per result set.
   */
  public boolean processResultSet( ISQLConnection ci, String sql, ISQLResultSet rs ) throws ResultsProcessorException
  {
    Exception e = rs.getException();
    if( e != null )
      throw new ResultsProcessorException( rs.getExceptionMessage(), e );

    int rowCount = rs.getRowCount();
    _historyItem.addRowCount( rowCount );
    _historyItemForResultSets.add(_historyItem);

    return true;
  }

  /**
   * Adds the statement's update count to the current history item.
   */
  public boolean processUpdateCount( ISQLConnection ci, String sql, int updateCount )
  {
    _historyItem.addUpdateCount(updateCount);

    return true;
  }

  /**
   * Adds each message to the current history item as an asynchronous message, in the given order.
   */
  public boolean processAsyncMessages( ISQLConnection connection,
				       Vector<String> asyncMessages )
  {
    int sz = asyncMessages.size();
    for( int i = 0; i < sz; ++i )
    {
      _historyItem.addMessage( HistoryItem.MessageType.ASYNC, asyncMessages.get(i) );
    }
    return true;
  }

  public void endProcessingResults( ISQLConnection ci )
  {
  }

  // Remove any tabs that contain result sets from our
  // tabbed pane.
  //
  private void clearTabbedPane()
  {
    // Walks from the last tab to the first so removals do not shift tabs still to be visited. The
    // text panel is removed and destroyed only in grid mode; in text mode it stays and is reused.
    for( int i = _tabbedPane.getTabCount()-1; i >= 0 ; --i )
    {
      Component c = _tabbedPane.getComponentAt(i);

      if( c instanceof ResultSetPanel )
      {
        _tabbedPane.remove( c );
        ResultSetPanel rsp = (ResultSetPanel) c;
	rsp.destroy();
      }
      else if( !_showResultsAsText && c == _textResultsPanel )
      {
        _tabbedPane.remove( c );
        _textResultsPanel.destroy();
        _textResultsPanel = null;
      }
    }
    // The history mapping is cleared together with the tabs it indexes.
    _historyItemForResultSets.clear();
  }

  /**
   * Text mode counts one tab when the text panel exists; grid mode counts grid panels only.
   */
  int getResultSetTabCount()
  {
    int count;
    if( _showResultsAsText )
    {
      count = _textResultsPanel != null ? 1 : 0;
    }
    else
    {
      count = 0;
      for( int i = 0; i < _tabbedPane.getTabCount(); ++i )
      {
        if( _tabbedPane.getComponentAt(i) instanceof ResultSetPanel )
          ++count;
      }
    }
    return count;
  }

  void setSelectedResultSetTab( int i )
  {
    // Text mode ignores i and selects the first tab, where createResultTabs puts the text panel.
    if( _showResultsAsText )
    {
      _tabbedPane.setSelectedIndex( 0 );
      _textResultsPanel.requestFocusInWindow();
    }
    else if( i < _tabbedPane.getTabCount() )
    {
      Component c = _tabbedPane.getComponentAt(i);
      if( c instanceof ResultSetPanel )
      {
        _tabbedPane.setSelectedIndex( i );
        ResultSetPanel rsp = (ResultSetPanel) c;
        ResultSetTable rst = rsp.getResultSetTable();
        rst.requestFocus();
      }
    }
  }

  // Runs the parser over the batch on a background worker.  When it is
  // done, the statements' positions are recorded, any error is selected
  // in the editor and the callback runs on the event dispatch thread.
  //
  private void executeSQLBatch( final String sql, final ISQLConnection connection,
          final boolean ignoreErrors, final int statementSelectionLineNumberOffset,
          final boolean selectStatementsAsExecuted,
          final Runnable silentPostOp )
  {
    // Resets per-batch state, gets a parser for the text (getParser receives the previous parser),
    // points it at the editor's IO and file, adds a new history item to the view and picks the
    // results processor by display mode.
    isql.currentlyExectuingStatments = sql;
    _batchStatements.clear();
    ParserStringReader in = new ParserStringReader( sql );
    _parser = ParserUtils.getParser(_parser, connection, in);
    _parser.setIO(_isqlPanel.getIO());
    _historyItem = new HistoryItem( _connection, sql );
    _isqlPanel.getHistoryView().add( _historyItem );
    File file = _parent.getFile();
    _parser.setFileContext(file);
    if( _showResultsAsText )
    {
      _parser.setResultsProcessor( getTextResultsPanel() );
    }
    else
    {
      _parser.setResultsProcessor( this );
    }
    // Registered only for this batch; done() removes the listener again.
    if( selectStatementsAsExecuted )
      _parser.setParserListener(this);
    
    // Starts the statement-selection timer unless it is already running, creating it on first use.
    if (_timer == null || !_timer.isRunning()) {
      if (_timer == null) {
        _timer = new Timer(500, this);
        _timer.setRepeats(true);
      }
      _timer.start();
    }
    
    synchronized(this) {
      // Always set this flag before starting the worker thread.
      _isParserRunning = true;
    }
    // doInBackground parses and executes on a worker thread; done() runs on the event dispatch
    // thread afterwards.
    SwingWorker worker = new SwingWorker<Void,Void>()
    {
      @Override
      public Void doInBackground() throws Exception
      {
        // Clears any statement left from an earlier batch so the timer does not select it.
        synchronized( ResultsPanel.this )
        {
          _lastStatementStartLine = -1;
          _lastStatementEndLine = -1;
        }
        try {
          _parser.parse( connection, ignoreErrors );
        } catch (UserAbortedParsingError x) {
          // just bail
        } finally {
          synchronized( ResultsPanel.this )
          {
            _isParserRunning = false;
          }
        }
        return null;
      }

      @Override
      protected void done()
      {
        // The UI is re-enabled before anything else so an exception below cannot leave the
        // connection's UI disabled.
        isql.enableUIForConnection(connection, true);
        try
        {
          get();
        }
        catch( InterruptedException ex )
        {
          // ignore
        }
        catch( ExecutionException ex )
        {
          // Worker failures other than a user abort, which doInBackground swallows, are rethrown
          // here on the event dispatch thread; the post-operation callback then does not run.
          throw new RuntimeException(ex.getCause());
        }

        // A released panel or a closing editor skips the rest, including the callback.
        if( _parent == null )
          return;

        if (_isqlPanel == null || _isqlPanel.isClosing()) {
          return;
        }

        synchronized (this) {
          if( !_batchStatements.isEmpty() )
          {
            SQLTextComponent tc = _isqlPanel.getTextComponent();
            Document doc = tc.getDocument();
            // Converts each statement's (column, line) start into a document offset in one getDots
            // call, then anchors each offset as a Position.
            Point [] points = new Point [ _batchStatements.size() ];
            for( int i = 0; i < _batchStatements.size(); ++i ) {
              StatementInfo si = _batchStatements.get(i);
              points[i] = new Point(si.startColumn, si.startLine );
            }
            int [] dots = tc.getDots( points );
            for( int i = 0; i < dots.length; ++i ) {
              StatementInfo si = _batchStatements.get(i);
              try
              {
                si.position = doc.createPosition( dots[i] );
                // The history item keeps the first statement's position as where its SQL begins.
                if( i == 0 )
                  _historyItem.setSQLPosition( si.position );
              }
              catch( BadLocationException ex )
              {
                // May be that the document changed out from underneath us.  This is no biggie.
              }
            }
          }
        }

        if( _parent != null ) {
          int errStartLine = _parser.getErrorStartLine();
          int errEndLine = _parser.getErrorEndLine();

          // Selects the parser's error range in the editor with the same line-offset arithmetic as
          // selectCurrentStatement; either line at -1 means no error.
          if( errStartLine != -1 && errEndLine != -1 )
            _parent.setSQLStatementsTextSelection( errStartLine + statementSelectionLineNumberOffset - 1,
                                                   _parser.getErrorStartColumn(),
                                                   errEndLine + statementSelectionLineNumberOffset - 1,
                                                   _parser.getErrorEndColumn() );
        }

        if( selectStatementsAsExecuted && _parser != null )
          _parser.setParserListener(null);

        isql.currentlyExectuingStatments = null;

        // Runs last, after positions, error selection and listener cleanup are complete.
        if( silentPostOp != null )
          silentPostOp.run();
      }
    };
    isql.enableUIForConnection(connection, false);
    worker.execute();
  }

  private void updateResultSetTableTruncationLength()
  {
    // Defaults to 256 and is pushed to every ResultSetTable found among this panel's descendants.
    int tl = Preferences.getPluginIntPreference((ISQLConnectionImpl)_connection, "truncationLength", "256");
    ArrayList l = new ArrayList();
    DialogUtils.enumerateComponents( l, this );
    for( int i = 0, sz = l.size(); i < sz; ++i )
    {
      Object c = l.get(i);
      if( c instanceof ResultSetTable )
        ((ResultSetTable)c).setTruncationLength( tl );
    }
  }

  private void updateResultSetTableClipboardFormat()
  {
    ArrayList l = new ArrayList();
    DialogUtils.enumerateComponents( l, this );
    for( int i = 0, sz = l.size(); i < sz; ++i )
    {
      Object c = l.get(i);
      if( c instanceof ResultSetTable )
        setResultSetTableClipboardFormat((ResultSetTable)c);
    }
  }

  private void setResultSetTableClipboardFormat(ResultSetTable rst)
  {
    ClipboardFormat cf = new ClipboardFormat();
    String fieldSep = Preferences.getStringOption(_connection, "ISQL_field_separator");
    // A preference stored as the two characters backslash and t stands for a tab character.
    if (fieldSep.equals("\\t")) {
      fieldSep = "\t";
    }
    cf.columnDelimiter = fieldSep;
    cf.quoteString = Preferences.getStringOption(_connection, "ISQL_quote");
    // Only the first character of the escape option is used.
    cf.escapeChar = Preferences.getStringOption(_connection, "ISQL_escape_character").charAt(0);
    rst.setClipboardFormat(cf);
  }

  private void updateResultSetTableFont()
  {
    ArrayList l = new ArrayList();
    DialogUtils.enumerateComponents( l, this );
    for( int i = 0, sz = l.size(); i < sz; ++i )
    {
      Object c = l.get(i);
      if( c instanceof ResultSetTable )
        setResultSetTableFont((ResultSetTable)c);
    }
  }

  // Font kinds: 0 = system font, 1 = editor font, 2 = the given font.
  private void setResultSetTableFont(ResultSetTable rst) {
    // A missing, empty or "(SYSTEM)" value selects the system font and "(EDITOR)" the editor font;
    // any other value is parsed as a font description, and an unparsable one leaves the table's
    // font unchanged.
    String font = Preferences.getPluginStringPreference((ISQLConnectionImpl)_connection, "resultSetFont", "(SYSTEM)");
    if (font == null || font.length() == 0 || font.equals("(SYSTEM)")) {
      rst.setFont(ResultSetTable.SYSTEM_FONT, null);
    } else if (font.equals("(EDITOR)")) {
      rst.setFont(ResultSetTable.EDITOR_FONT, null);
    } else {
      Font f = Preferences.parseFontDescription(font);
      if (f != null) {
        rst.setFont(ResultSetTable.CUSTOM_FONT, f);
      }
    }
  }

  /**
   * Builds a sortable table for one result set, applies editing, font, clipboard, UUID,
   * row-number, null-text and truncation preferences, and wraps it in a ResultSetPanel that is
   * handed to the table together with the JDBC connection and scrollable result set.
   */
  private ResultSetPanel createResultSetPanel( ISQLResultSet rs )
  {
    Connection conn = _connection.getJDBCConnection();
    ScrollableResultSet srs = rs.getScrollableResultSet();
    // Each table gets its own client; the field keeps only the newest, so release reaches that one
    // alone.
    _rstClient = new MyResultSetTableClient(_connection, _parent);
    ResultSetTable rst = new ResultSetTable(_rstClient);
    rst.setSortable(true);

    // Editing stays at the table's default unless disableResultsEditing (default "0") is set.
    if (Preferences.getPluginBooleanPreference((ISQLConnectionImpl)_connection, "disableResultsEditing", "0")) {
      rst.setEditable(false);
    }

    setResultSetTableFont(rst);

    setResultSetTableClipboardFormat(rst);

    rst.setShowUUIDWithHyphens(Preferences.getBooleanOption(rs.getConnection(), "UUID_has_hyphens"));
    
    if (Preferences.getPluginBooleanPreference((ISQLConnectionImpl)_connection, "showResultsRowNumber", "1")) {
      rst.showRowHeader(true);
    }
    
    // NULL cells show "(NULL)" unless the nulls preference says otherwise.
    rst.setNullDisplayString(Preferences.getPluginStringPreference((ISQLConnectionImpl)rs.getConnection(), "nulls", "(NULL)"));
    
    rst.setTruncationLength(Preferences.getPluginIntPreference((ISQLConnectionImpl)rs.getConnection(), "truncationLength", "256"));

    rst.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // This panel receives the table's notifications, exceptions and select-all, copy and sort
    // requests.
    rst.addResultSetTableListener( this );
    UIUtils.setTabMovesFocus(rst, UIUtils.FocusKey.TAB);


    ResultSetPanel rstPanel = new ResultSetPanel( rst, (ISQLConnectionImpl)_connection );


    // Settings are applied before the result set is attached; the panel, being a WorkerThread, is
    // passed along with it.
    rst.setResultSet( conn, srs, rstPanel );




    // A one-column GridLayout makes the table fill the tab.
    rstPanel.setLayout( new GridLayout(0,1) );
    rstPanel.setOpaque(true);
    rstPanel.setBackground(SystemColor.window);
    rstPanel.setAlignmentX(LEFT_ALIGNMENT);

    return rstPanel;
  }


  /**
   * Created on first use; clearTabbedPane in grid mode and release destroy it and set the field
   * back to null.
   */
  private TextResultsPanel getTextResultsPanel()
  {
    if( _textResultsPanel == null )
    {
      _textResultsPanel = new TextResultsPanel( (ISQLConnectionImpl) _connection );
    }
    return _textResultsPanel;
  }

  /** ResultSetTable implementations */

  public boolean exception( final ResultSetTableEvent e )
  {
    // While one report is being written, further exceptions are dropped and still reported as
    // handled.
    if( _errorDialogIsOpen )
      return true;

    try
    {
      _errorDialogIsOpen = true;

      final Exception ex = e.getException();

      String msg;
      // Running out of memory gets a message that names the Preferences menu on macOS and Options
      // elsewhere.
      if (((Object) ex) instanceof OutOfMemoryException) {
        msg = ISQLResource.getFormattedString(ErrorMessages.getName(), "NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET",
          Platform.isMacOS() ? ISQLResource.getISQLString(GeneralResources.getName(), "Preferences")
                  : ISQLResource.getISQLString(GeneralResources.getName(), "Options"));
      } else {
        msg = ex.getLocalizedMessage();
      }
      msg += "\n";
      
      // With on_error set to "Continue" a warning goes through LogTextOut with status 0 into the
      // history item; otherwise it goes straight to the original IO with status 1.
      if (ex instanceof SQLWarning) {
        String action = Preferences.getStringOption(_connection, "on_error");
        if (action != null && action.equals("Continue")) {
          _logTextOut.writeln( msg, 0 );
        } else {
          _logTextOut._io.writeln( msg, 1 );
        }
      } else {
        // Other exceptions are written with status 2 after a generic heading, using isql's
        // formatting for SQLException and the localized message otherwise.
        StringBuilder defMsg = new StringBuilder(ISQLResource.getISQLString(ErrorMessages.getName(), "ErrorReadingResultSet"));

        if (ex instanceof SQLException) {
          defMsg.append("\n\n");
          defMsg.append(isql.formatSQLExceptionMessage((SQLException) ex));
        } else {
          defMsg.append("\n\n");
          defMsg.append(ex.getLocalizedMessage());
        }
        _logTextOut._io.writeln(ex, defMsg.toString(), 2);
      }
    }
    finally
    {
      // Cleared in finally, so a failure while reporting cannot block later reports.
      _errorDialogIsOpen = false;
    }
    return true;
  }

  public void selectionChanged( ListSelectionEvent e )
  {
  }

  /**
   * Turns fetcher notifications into status bar text and toolbar state and keeps
   * _fetchBlockInProgress in step with them.
   */
  public void notify( ResultSetTableEvent e )
  {
    int id = e.getNotificationId();
    final ResultSetTable rst = (ResultSetTable) e.getSource();
    if( id == ResultSetTableEvent.FETCHING_ROWS )
    {
      _parent.updateStatusMessage(_connection, _fetchingImage, ISQLResource.getISQLString(GeneralResources.getName(), "Fetching rows..."));
      _fetchBlockInProgress = true;
      _parent.enableToolbarButtons();
    }
    else if( id == ResultSetTableEvent.FETCHER_IDLE )
    {
      setStatusMessageForResultSetTable( _connection, _parent, rst );
      _fetchBlockInProgress = false;
      _parent.enableToolbarButtons();
    }
    else if( id == ResultSetTableEvent.END_OF_RESULT_SET )
    {
      setStatusMessageForResultSetTable( _connection, _parent, rst );
      // At the end of a result set, database locks are released when autoReleaseLocks (default
      // "0") is set.
      if (Preferences.getPluginBooleanPreference((ISQLConnectionImpl)_connection, "autoReleaseLocks", "0")) {
        _connection.releaseDatabaseLocks();
      }
      _fetchBlockInProgress = false;
      _parent.enableToolbarButtons();
    }
    else if( id == ResultSetTableEvent.INTERRUPTED )
    {
      _fetchBlockInProgress = false;
      _parent.updateStatusMessage(_connection, null, ISQLResource.getISQLString(GeneralResources.getName(), "Interrupted by user"));
      _parent.enableToolbarButtons();
    }
  }

  private boolean canFetchMore( ScrollableResultSet srs )
  {
    boolean canFetchMore = false;
    return canFetchMore;
  }

  /**
   * When not every row is cached, canFetchMore chooses between asking to fetch the rest and
   * warning that only cached rows print. On the ask path, No caps table and result set at the rows
   * already cached; any other answer lifts the cap and waits for rows before printing.
   */
  void printResultSet( ResultSetTable rst, boolean showPrinterDialog )
  {
    ScrollableResultSet srs = rst.getScrollableResultSet();
    if( srs == null )
      return;

    if( !srs.hasCachedAllRows() )
    {
      int rows = srs.getCachedRowCount();
      String dialogTitle = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
      if( canFetchMore( srs ) )
      {
        int i = SybOptionPane.showConfirmDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_PRINTING_WITH_INCOMPLETE_RESULTS", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE );
        if( i == JOptionPane.NO_OPTION )
        {
          rst.setMaximumRows( rows );
          srs.setMaxRows( rows );
        }
        else
        {
          // Integer.MAX_VALUE lifts the row cap; WaitForRowsDialog then waits while the rows
          // arrive, and the table model is resynchronised.
          rst.setMaximumRows( Integer.MAX_VALUE );
          srs.setMaxRows( Integer.MAX_VALUE );

          new WaitForRowsDialog( _parent, srs );
          rst.synchronizeTableModelWithResultSet();
          setStatusMessageForResultSetTable( _connection, _parent, rst );
        }
      }
      else
      {
        SybOptionPane.showMessageDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_PRINTING_CACHED_ROWS_ONLY", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.WARNING_MESSAGE );
      }
    }
    rst.print( showPrinterDialog );
  }

  /**
   * Reports the request as handled after doing the selection here.
   */
  public boolean selectAll( ResultSetTableEvent rste )
  {
    ResultSetTable rst = (ResultSetTable) rste.getSource();
    selectAllResultSetTable( rst );
    return true;
  }

  /**
   * Same fetch-or-warn sequence as printing, but only an explicit Yes fetches all; No or closing
   * the dialog caps at the cached rows. Selection happens either way.
   */
  private void selectAllResultSetTable( ResultSetTable rst )
  {
    ScrollableResultSet srs = rst.getScrollableResultSet();
    if( srs == null )
      return;

    if( !srs.hasCachedAllRows() )
    {
      int rows = srs.getCachedRowCount();
      String dialogTitle = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
      if( canFetchMore(srs) )
      {
        int i = SybOptionPane.showConfirmDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SELECTING_WITH_INCOMPLETE_RESULTS", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE );
        if( i == JOptionPane.YES_OPTION ) // yes
        {
          rst.setMaximumRows( Integer.MAX_VALUE );
          srs.setMaxRows( Integer.MAX_VALUE );

          new WaitForRowsDialog( _parent, srs );
          rst.synchronizeTableModelWithResultSet();
          setStatusMessageForResultSetTable( _connection, _parent, rst );
        }
        else
        {
          rst.setMaximumRows( rows );
          srs.setMaxRows( rows );
        }
      }
      else
      {
        SybOptionPane.showMessageDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SELECTING_CACHED_ROWS_ONLY", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.WARNING_MESSAGE );
      }
    }
    rst.selectAll();
  }

  /**
   * Same fetch-or-warn sequence as selectAllResultSetTable, then searches for the next match.
   */
  private void findNextResultSetTable( ResultSetTable rst )
  {
    ScrollableResultSet srs = rst.getScrollableResultSet();
    if( srs == null )
      return;

    if( !srs.hasCachedAllRows() )
    {
      int rows = srs.getCachedRowCount();
      String dialogTitle = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
      if( canFetchMore( srs ) )
      {
        int i = SybOptionPane.showConfirmDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SEARCHING_WITH_INCOMPLETE_RESULTS", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE );
        if( i == JOptionPane.YES_OPTION ) // yes
        {
          rst.setMaximumRows( Integer.MAX_VALUE );
          srs.setMaxRows( Integer.MAX_VALUE );

          new WaitForRowsDialog( _parent, srs );
          rst.synchronizeTableModelWithResultSet();
          setStatusMessageForResultSetTable( _connection, _parent, rst );
        }
        else
        {
          rst.setMaximumRows( rows );
          srs.setMaxRows( rows );
        }
      }
      else
      {
        SybOptionPane.showMessageDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SEARCHING_CACHED_ROWS_ONLY", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.WARNING_MESSAGE );
      }
    }
    rst.findNext();
  }


  /**
   * Runs the cached-rows check only and returns false.
   */
  public boolean copyColumn( ResultSetTableEvent rste )
  {
    ResultSetTable rst = (ResultSetTable) rste.getSource();
    copyColumnResultSetTable( rst );
    return false;
  }

  /**
   * Same fetch-or-warn sequence as the others but copies nothing itself.
   */
  private void copyColumnResultSetTable( ResultSetTable rst )
  {
    ScrollableResultSet srs = rst.getScrollableResultSet();
    if( srs == null )
      return;

    if( !srs.hasCachedAllRows() )
    {
      int rows = srs.getCachedRowCount();
      String dialogTitle = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
      if( canFetchMore( srs ) )
      {
        int i = SybOptionPane.showConfirmDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_COPYING_WITH_INCOMPLETE_RESULTS", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE );
        if( i == JOptionPane.YES_OPTION ) // yes
        {
          rst.setMaximumRows( Integer.MAX_VALUE );
          srs.setMaxRows( Integer.MAX_VALUE );

          new WaitForRowsDialog( _parent, srs );
          rst.synchronizeTableModelWithResultSet();
          setStatusMessageForResultSetTable( _connection, _parent, rst );
        }
        else
        {
          rst.setMaximumRows( rows );
          srs.setMaxRows( rows );
        }
      }
      else
      {
        SybOptionPane.showMessageDialog(
                        _parent,
          ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_COPYING_CACHED_ROWS_ONLY", new Integer(rows)),
                        dialogTitle,
                        JOptionPane.WARNING_MESSAGE );
      }
    }
  }

  /**
   * Returns false when there is no result set or every row is cached. Returns true only after a
   * Yes: sorting is switched off, and on a later event-queue turn all rows are fetched and the
   * saved sort key is put back.
   */
  public boolean sortColumn( ResultSetTableEvent rste )
  {
    boolean b = false;

    final ResultSetTable rst = (ResultSetTable) rste.getSource();
    final ScrollableResultSet srs = rst.getScrollableResultSet();
    if( srs == null || srs.hasCachedAllRows() )
      return b; // Sort it!

    int rows = srs.getCachedRowCount();
    String dialogTitle = ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
    if( canFetchMore( srs ) )
    {
      int i = SybOptionPane.showConfirmDialog(
                      _parent,
        ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SORTING_WITH_INCOMPLETE_RESULTS", new Integer(rows)),
                      dialogTitle,
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.WARNING_MESSAGE );
      if( i == JOptionPane.YES_OPTION ) // yes
      {
        rst.setMaximumRows( Integer.MAX_VALUE );
        srs.setMaxRows( Integer.MAX_VALUE );


        // Saved before sorting is cleared so it can be reapplied once all rows are present.
        final RowSorter.SortKey sortKey = rst.getSortKey();
        rst.setSortKey(null); // turn off sorting

        b = true; // We'll sort the results!

        SwingUtilities.invokeLater( new Runnable()
        {
          @Override
          public void run()
          {
            new WaitForRowsDialog( _parent, srs );
            rst.synchronizeTableModelWithResultSet();
            setStatusMessageForResultSetTable( _connection, _parent, rst );
            // With an estimated row count, the key is reapplied while the table ignores sorter
            // changes.
            if( !rst.isRowCountAnEstimate() )
              rst.setSortKey(sortKey);
            else
            {
              rst.setIgnoreSorterChanges(true);
              rst.setSortKey(sortKey);
              rst.setIgnoreSorterChanges(false);
            }
          }
        } );
      }
      else
      {
        // No or closing the dialog caps the table at the rows already cached.
        rst.setMaximumRows( rows );
        srs.setMaxRows( rows );
      }
    }
    else
    {
      SybOptionPane.showMessageDialog(
                      _parent,
        ISQLResource.getFormattedString(ErrorMessages.getName(), "WARNING_SORTING_CACHED_ROWS_ONLY", new Integer(rows)),
                      dialogTitle,
                      JOptionPane.WARNING_MESSAGE );
    }
    return b;
  }

  ParentFrame getParentFrame() {
    return _parent;
  }

  /**
   * Routes select-all to whichever kind of tab is selected; grids first go through the cached-rows
   * check.
   */
  void selectAll() {
    Component c = _tabbedPane.getSelectedComponent();
    if (c instanceof ResultSetPanel) {
      ResultSetPanel rsp = (ResultSetPanel)c;
      ResultSetTable rst = rsp.getResultSetTable();
      selectAllResultSetTable(rst);
      rst.requestFocus();
    } else if (c instanceof TextResultsPanel) {
      ((TextResultsPanel)c).selectAll();
    } else if( c == _historyPanel) {
      _historyPanel.selectAll();
    }
  }

  /**
   * Search applies only to grids; the text panel branch does nothing.
   */
  void findNext() {
    Component c = _tabbedPane.getSelectedComponent();
    if (c instanceof ResultSetPanel) {
      ResultSetPanel rsp = (ResultSetPanel)c;
      ResultSetTable rst = rsp.getResultSetTable();
      findNextResultSetTable( rst );
      rst.requestFocus();
    } else if (c instanceof TextResultsPanel) {
    }
  }

  /**
   * Interrupts every grid and the text panel, then the parser and finally the connection itself.
   */
  void interrupt()
  {
    boolean foundInterruptableComponent = false;

    for( int i = _tabbedPane.getTabCount()-1; i >= 0 ; --i )
    {
      Component c = _tabbedPane.getComponentAt(i);

      if( c instanceof ResultSetPanel )
      {
        ResultSetPanel rsp = (ResultSetPanel) c;
        rsp.interrupt();
        foundInterruptableComponent = true;
      }
      else if( c instanceof TextResultsPanel )
      {
        TextResultsPanel rsp = (TextResultsPanel) c;
        rsp.interrupt();
        foundInterruptableComponent = true;
      }
    }

    if( _parser != null )
    {
      _parser.interrupt();
    }

    _connection.interrupt();
  }

  /**
   * Interruptable while the parser runs or the connection is busy, otherwise while a fetch block
   * is in progress, otherwise when any grid's table is busy.
   */
  boolean isInterruptable()
  {
    boolean b = false;
    boolean parserRunning;
    synchronized(this) {
      parserRunning = _isParserRunning;
    }
    b = parserRunning || _connection.isBusy();
    if( !b )
    {
      b = _fetchBlockInProgress;
      if( !b )
      {
        for( int i = _tabbedPane.getTabCount()-1; i >= 0 ; --i )
        {
          Component c = _tabbedPane.getComponentAt(i);
          if( c instanceof ResultSetPanel )
          {
            ResultSetPanel rsp = (ResultSetPanel) c;
            b = rsp.isInterruptable();
            if( b )
              break;
          }
        }
      }
    }
    return b;
  }

  // ResultsPanel also implements the MouseListener interface
  // so that if the user clicks on the label bar, the tabbed
  // pane will get the focus.
  //
  public void mousePressed( MouseEvent m )
  {
    // A click on the label bar sends focus to the tabbed pane.
    if( m.getSource() == _labelBar )
    {
      _tabbedPane.requestFocus();
    }
  }

  public void mouseEntered( MouseEvent m )
  {
  }

  public void mouseExited( MouseEvent m )
  {
  }

  public void mouseClicked( MouseEvent m )
  {
  }

  public void mouseReleased( MouseEvent m )
  {
  }

  /**
   * Tab content for one result set; it also acts as the table's row fetcher, reading rows on the
   * connection's worker thread until the requested count is read, the rows end or an abort is
   * requested, and it can be paused from the event dispatch thread.
   */
  static class ResultSetPanel extends JPanel
      implements WorkerThread, Runnable
  {
    private ResultSetTable _rst;
    private ISQLConnectionImpl      _connection;

    /**
     * Fetch state shared by the event dispatch thread and the fetcher: rowCount is rows still
     * wanted, abort a pending stop request, fetchInProgress true during srs.next(),
     * fetcherIsRunning true while run() loops.
     */
    static class AsyncFetchInfo
    {
      int rowCount = 0;
      boolean abort = false;
      boolean fetchInProgress = false;
      boolean fetcherIsRunning = false;
    }

    // Using a volatile here for synchronization purposes.
    private volatile AsyncFetchInfo _asyncFetchInfo = new AsyncFetchInfo();

    /**
     * The table is the panel's only child.
     */
    ResultSetPanel( ResultSetTable rst, ISQLConnectionImpl connection )
    {
      _rst = rst;
      _connection = connection;
      add( rst );
    }

    ResultSetTable getResultSetTable()
    {
      return _rst;
    }

    boolean isInterruptable()
    {
      return _rst.isBusy();
    }

    void interrupt()
    {
      _rst.interrupt();
    }

    /**
     * Destroys the table once and drops both references; later calls find null.
     */
    void destroy()
    {
      if( _rst != null )
      {
	_rst.destroy();
      	_rst = null;
      }
      _connection = null;
    }

    void setStatusMessage( ParentFrame parent )
    {
      setStatusMessageForResultSetTable(_connection, parent, _rst);
    }


    /**
     * Raises the number of rows still wanted and starts the fetcher only when it is idle. Example:
     * 0 pending, fetchRows(50) sets 50 and schedules run(); fetchRows(30) then returns at once;
     * fetchRows(100) with 20 left raises it to 100 without a second fetcher.
     */
    public void fetchRows( int rows )
    {
      boolean fetcherIsRunning;
      int currentCount;
      synchronized( _asyncFetchInfo )
      {
        currentCount = _asyncFetchInfo.rowCount;
        if( rows <= currentCount )
          return;
        _asyncFetchInfo.rowCount = rows;
        fetcherIsRunning = _asyncFetchInfo.fetcherIsRunning;
      }
      if( !fetcherIsRunning && currentCount == 0 )
      {
        try
        {
          // Scheduling failure, such as a lost connection, resets the request and tells the table
          // its result set has ended.
          _connection.callbackOnWorkerThread( this, true );
        }
        catch( Exception ex )
        {
          synchronized( _asyncFetchInfo )
          {
            _asyncFetchInfo.rowCount = 0;
          }
          _rst.notifyEndOfResultSet();
        }
      }
    }

    /**
     * Reads one row per pass, checking first for abort or no pending rows, then pausing if asked.
     * Each row is read into the table and decrements the pending count; an error or the end of
     * rows resets the state and notifies the table.
     */
    public void run()
    {
      int lastRow = -1;
      boolean haveMoreRows = false;
      ScrollableResultSet srs = null;
      boolean stopFetching;

      // Driver error codes that have already been reported, so that a
      // driver repeating the same error reports it only once.
      //
      Hashtable reportedErrors = new Hashtable();

      // Marked running before the loop so pause() waits for this thread.
      synchronized( _asyncFetchInfo )
      {
        _asyncFetchInfo.fetcherIsRunning = true;
      }

      for(;;)
      {
        // An abort is consumed here and ends the loop without an idle notice; a pending count of
        // zero ends it with one.
        synchronized( _asyncFetchInfo )
        {
          stopFetching = _asyncFetchInfo.abort;
          if( stopFetching )
          {
            _asyncFetchInfo.abort = false;
            _asyncFetchInfo.fetcherIsRunning = false;
            break;
          }
          else
          {
            stopFetching = _asyncFetchInfo.rowCount == 0;
            if( stopFetching )
              _asyncFetchInfo.fetcherIsRunning = false;
          }
        }
        if( stopFetching )
        {
          int fetching_rows = 0;
          _rst.notifyFetcherIdle();
          break;
        }

        // Wait here while the fetcher is paused.
        //
        allowPause();

        if( srs == null )
        {
          srs = _rst.getScrollableResultSet();
        }

        haveMoreRows = false;
        try
        {
          // fetchInProgress tells abortFetch that a cancel may be needed while next() blocks in
          // the driver.
          _asyncFetchInfo.fetchInProgress = true;
          haveMoreRows = srs.next();
        }
        catch( SQLException ex )
        {
          // Errors raised after an abort request are not reported; other error codes are reported
          // once per run.
          if( !_asyncFetchInfo.abort )
          {
            Integer errCode = ex.getErrorCode();
            if( !reportedErrors.containsKey(errCode) )
            {
              reportedErrors.put( errCode , Boolean.TRUE );
              _rst.notifyFetcherException( ex );
            }
          }

          // With the JDBC-ODBC driver the fetch is retried as long as the
          // current row keeps moving; otherwise the result set ends here,
          // which protects against drivers looping on the same row.
          //
          if( _connection != null && _connection.getDriverType() == DriverType.JDBC_ODBC )
          {
            int ec = ex.getErrorCode();
            if( ec != -308 && ec != -853 && ec != -85 )
            {
              try
              {
                int row = srs.getJDBCResultSet().getRow();
                // lastRow starts at -1, so the first failure retries; a second failure on the same
                // row falls through and ends the result set.
                if( lastRow == -1 || lastRow != row )
                {
                  lastRow = row;
                  continue;
                }
              }
              catch( SQLException sqle )
              {
                // driver probably can't handle this
              }
            }
          }
        }
        finally
        {
          _asyncFetchInfo.fetchInProgress = false;
        }

        // Warnings on the fetched row are passed to the table before its data is read.
        if( haveMoreRows )
        {
          SQLWarning w = srs.getWarnings();
          if( w != null ) {
            _rst.notifyFetcherException( w );
          }
          _rst.readRowData();

          // Clamped at zero so an extra row read never leaves a negative count.
          synchronized( _asyncFetchInfo )
          {
            --_asyncFetchInfo.rowCount;
            if( _asyncFetchInfo.rowCount < 0 )
              _asyncFetchInfo.rowCount = 0;
          }
        }
        else
        {
          // Done reading rows.  Either no more rows, or an SQLException
          // was thrown.

          synchronized( _asyncFetchInfo )
          {
            _asyncFetchInfo.rowCount = 0;
            _asyncFetchInfo.fetcherIsRunning = false;
          }
          if( _rst != null )
          {
            _rst.notifyEndOfResultSet();
          }

          break;
        }
      }
      // Covers the abort and idle exits, where the flag may already be false.
      synchronized( _asyncFetchInfo )
      {
        _asyncFetchInfo.fetcherIsRunning = false;
      }
      reportedErrors.clear();
    }

    /**
     * Rows still wanted, read under the same lock the fetcher uses.
     */
    public int getFetchCount()
    {
      int c;
      synchronized( _asyncFetchInfo )
      {
        c = _asyncFetchInfo.rowCount;
      }
      return c;
    }

    /**
     * Requests a stop and clears the pending count. When a fetch is running and this is called on
     * the event dispatch thread, the JDBC statement is cancelled so a blocked next() returns;
     * called from any other thread, nothing is cancelled.
     */
    public void abortFetch()
    {
      synchronized( _asyncFetchInfo )
      {
        _asyncFetchInfo.rowCount = 0;
        _asyncFetchInfo.abort = true;
      }

      if( _asyncFetchInfo.fetchInProgress )
      {
        synchronized( _asyncFetchInfo )
        {
          _asyncFetchInfo.fetchInProgress = false;
        }

        // On the event dispatch thread, cancel the statement so that a
        // fetch blocked in the driver returns.
        //
        Toolkit tk = Toolkit.getDefaultToolkit();
        EventQueue eq = tk.getSystemEventQueue();
        if( java.awt.EventQueue.isDispatchThread() )
        {
          try
          {
            Statement stmt = _rst.getResultSet().getStatement();
            if( stmt != null )
            {
              try
              {
                // Cancel failures are logged with the statement's hash code and otherwise ignored.
                stmt.cancel();
              }
              catch( Exception e )
              {
                Dbg.printlnEx(e, "Note! Exception caught while canceling statement " + Integer.toHexString(stmt.hashCode()) );
              }
            }
          }
          catch( Exception ex )
          {
            // ignore
          }
        }
      }

    }

    /**
     * Stops fetching, then drops the table and connection so no later fetch can use them.
     */
    public void terminate()
    {
      abortFetch();
      _rst = null;
      _connection = null;
    }

    /**
     * Monitor for pause and resume; _pauseCount is the number of pause() calls not yet matched by
     * unpause().
     */
    private Object _pauseObject = new Object();
    private int _pauseCount = 0;

    /**
     * Must be called on the event dispatch thread. The first pause waits, in 500 ms slices, until
     * the fetcher has stopped or has parked in allowPause; nested pauses return at once. Returns
     * true when the caller may proceed.
     */
    public boolean pause()
    {
      boolean pause_fail = false;
      int waits = 0;

      if( !java.awt.EventQueue.isDispatchThread() )
        throw new IllegalStateException("This method must be called from the AWT thread. It was called from " + Thread.currentThread().getName() );

      synchronized( _pauseObject )
      {
        ++_pauseCount;
        if( _pauseCount == 1 )
        {
          for(;;)
          {
            synchronized( _asyncFetchInfo )
            {
              pause_fail = _asyncFetchInfo.fetcherIsRunning;
            }
            // Leaves when no fetcher runs or it is already parked; wait(500) releases the monitor
            // so allowPause can set _isPaused.
            if( !pause_fail || _isPaused )
              break;
            try
            {
              _pauseObject.wait(500);
            }
            catch( InterruptedException ex )
            {
            }
          }
        }
      }

      return _isPaused || !pause_fail; // return true if we can proceed
    }

    /**
     * Each call undoes one pause; the last one wakes the fetcher parked in allowPause.
     */
    public void unpause()
    {
      if( !java.awt.EventQueue.isDispatchThread() )
        throw new IllegalStateException("This method must be called from the AWT thread. It was called from " + Thread.currentThread().getName() );

      synchronized( _pauseObject )
      {
        if( _pauseCount > 0 )
        {
          --_pauseCount;
          if( _pauseCount == 0 )
          {
            _pauseObject.notify();
          }
        }
      }
    }

    /**
     * Set by the fetcher while parked, so pause() knows it may return.
     */
    private boolean _isPaused = false;
    /**
     * Called by the fetcher between rows: while any pause is outstanding it parks, marking itself
     * paused, and resumes once the count drops to zero.
     */
    private void allowPause()
    {
      synchronized( _pauseObject )
      {
        if( _pauseCount > 0 )
        {
          try
          {
            _isPaused = true;
            while( _pauseCount != 0 )
            {
              _pauseObject.wait();
            }
            _isPaused = false;
          }
          catch( InterruptedException ex )
          {
          }
        }
      }
    }

    private boolean dbgEnabled() {
      return false;
    }
  }

  /**
   * Busy tables show the fetching icon; otherwise an exact count that is below the table's maximum
   * shows "{0} rows", and an estimated or capped count shows "First {0} rows". Example: maximum
   * 500 and 500 rows read gives "First 500 rows"; 120 of at most 500 gives "120 rows".
   */
  static private void setStatusMessageForResultSetTable( ISQLConnection connection,
      ParentFrame parent, ResultSetTable rst )
  {
    int rows = rst.getRowCount();
    ImageIcon icon;
    String message;
    if( rst.isBusy() )
    {
      icon = _fetchingImage;
      message = ISQLResource.getISQLString(GeneralResources.getName(), "Fetching rows...");
    }
    else
    {
      // If the ResultSetTable's row count is not an estimate and not
      // capped at its maximum, show a simple "xxx rows" message.
      // Otherwise the data is not complete and the message says so.
      //
      if( !rst.isRowCountAnEstimate() && rst.getMaximumRows() != rows )
      {
        icon = _tableImage;
        message = ISQLResource.getFormattedString(GeneralResources.getName(), "{0} rows", rows );
      }
      else
      {
        icon = _partialTableImage;
        message = ISQLResource.getFormattedString(GeneralResources.getName(), "First {0} rows", rows );
      }
    }
    parent.updateStatusMessage(connection, icon, message);
  }


  /**
   * Which warning dialog MyResultSetTableClient.run shows once it is scheduled onto the event
   * dispatch thread.
   */
  static enum Warning
  {
    MULTIPLE_ROWS_AFFECTED,
    NO_ROWS_AFFECTED,
    DATA_NOT_REFETCHED
  }

  /**
   * Wraps the database-specific table client and installs itself as that client's UI, so SQL
   * exceptions and warnings come back here. Edit and refetch calls store their arguments in
   * fields, run this object on the connection's worker thread and read the outcome from the
   * fields.
   */
  class MyResultSetTableClient
      implements ResultSetTableClient, ResultSetTableClient.UI, Runnable
  {
    // The worker thread that will be executing all SQL
    // statements (synchronously) is for the connection
    // and not for the ResultSetTable.  Since some method
    // calls can come into these 'client' methods
    // concurrently, we only want to pass one to the worker
    // thread at a time (completing that transaction lifecycle
    // before starting another.
    //
    private ResultSetTableClient _client;
    /**
     * The wrapped client's own UI, consulted when an SQL exception was recorded.
     */
    private ResultSetTableClient.UI _ui;

    // All info that is needed to start the trans-thread
    // execution of SQL statements.
    //
    private ResultSetTableClient.Operation _operation;
    /**
     * Arguments of the pending call, written by executeSQL or executeRefetchSQL and read by run()
     * on the worker thread.
     */
    private ResultSetTable _rst;
    private String _sql;
    private int [] _parmTypes;
    private Object [] _parms;

    /**
     * Outcome of the last edit, CANCEL unless the wrapped client ran and set it.
     */
    private ResultSetTableClient.NextAction _nextAction;

    /**
     * Outcome of the last refetch, false unless the wrapped client ran and set it.
     */
    private boolean             _refetchRetcode;
    private ResultSetTableClient.RefetchCallback      _refetchCallback;

    /**
     * Set by handleSQLException while the wrapped client runs and checked after the worker call
     * returns.
     */
    private boolean             _exceptionWasCaught;
    private SQLException            _e;
    private ISQLConnection      _ci;

    /**
     * Warning waiting to be shown; run() clears it after showing the dialog.
     */
    private Warning             _warningType = null;
    private int                 _warningUpdateCount;
    private ResultSetTableClient.Operation _warningOperation;

    MyResultSetTableClient( ISQLConnection connection, JFrame parent )
    {
      int databaseType = connection.getDatabaseType();
      // The three database types listed get the SA client; any other type gets the generic one.
      if( databaseType == ISQLConnection.DB_ASA
          || databaseType == ISQLConnection.DB_ULTRALITE
          || databaseType == ISQLConnection.DB_IQ )
      {
        _client = new SAResultSetTableClient( connection.getJDBCConnection(), parent );
      }
      else
      {
        _client = new GenericResultSetTableClient( connection.getJDBCConnection(), parent );
      }

      _ci = connection;
 
      _ui = _client.getUI();
      // Installing this object as the wrapped client's UI is what routes its exception and warning
      // callbacks here.
      _client.setUI( this );
    }

    // Runs the statement on the connection's worker thread and
    // returns the next action.
    //

    public ResultSetTableClient.NextAction executeSQL( ResultSetTable rst, ResultSetTableClient.Operation operation, String sql, Object [] parms, int [] parmTypes )
    {
      // Any failure, including a lost connection, returns CANCEL. A recorded SQL exception lets
      // the original UI choose the next action; success adds a history entry for the edit
      // statement.
      _nextAction = ResultSetTableClient.NextAction.CANCEL;
      try
      {
        _rst = rst;
        _operation = operation;
        _sql = sql;
        _parmTypes = parmTypes;
        _parms = parms;

        _e = null;
        _exceptionWasCaught = false;

        ((ISQLConnectionImpl)_ci).callbackOnWorkerThread( this, false );
        if( _exceptionWasCaught )
          _nextAction = _ui.handleSQLException(operation, _e);
        else
          _parent.getCurrentHistoryView().add(new HistoryItem( _ci, _sql ));
      }
      catch( Exception ex )
      {
      }
      return _nextAction;
    }

    /**
     * Same sequence for refetches; a recorded exception goes to the original UI, whose answer is
     * not used, and the result stays false.
     */
    public boolean executeRefetchSQL( ResultSetTable rst,
                                      ResultSetTableClient.Operation operation,
                                      String sql,
                                      Object [] parms, int [] parmTypes,
                      			      ResultSetTableClient.RefetchCallback callback )
    {
       _refetchRetcode = false;
       try
       {
         _rst = rst;
         _operation = operation;
         _sql = sql;
         _parms = parms;
         _parmTypes = parmTypes;
         _refetchCallback = callback;

         _e = null;
         _exceptionWasCaught = false;
         ((ISQLConnectionImpl)_ci).callbackOnWorkerThread( this, false );

         if( _exceptionWasCaught )
         {
           _ui.handleSQLException( operation, _e );
         }
      }
      catch( Exception ex )
      {
      }
      return _refetchRetcode;
    }

    /**
     * Drops the stored arguments, results and connection; the wrapped client is kept.
     */
    void destroy()
    {
      _operation = null;
      _rst = null;
      _sql = null;
      _parmTypes = null;
      _parms = null;
      _nextAction = null;
      _refetchCallback = null;
      _e = null;
      _ci = null;
      _warningType = null;
    }

    /**
     * Serves two roles: on the event dispatch thread with a pending warning it shows that
     * warning's dialog; otherwise, as on the worker thread, it runs the stored operation through
     * the wrapped client.
     */
    public void run()
    {
      if( _warningType != null && java.awt.EventQueue.isDispatchThread() )
      {
        if( _warningType == Warning.NO_ROWS_AFFECTED )
        {
          SybOptionPane.showMessageDialog(
                          _parent,
            ISQLResource.getISQLString(ErrorMessages.getName(), "NO_ROWS_AFFECTED"),
                          _parent.getTitle(),
                          JOptionPane.WARNING_MESSAGE );
        }
        else if( _warningType == Warning.MULTIPLE_ROWS_AFFECTED )
        {
          SybOptionPane.showMessageDialog(
                          _parent,
            ISQLResource.getFormattedString(ErrorMessages.getName(), "MULTIPLE_ROWS_AFFECTED", new Integer(_warningUpdateCount)),
                          _parent.getTitle(),
                          JOptionPane.WARNING_MESSAGE );
        }
        else if( _warningType == Warning.DATA_NOT_REFETCHED )
        {
          ((GenericResultSetTableClient) _client).warnDataNotRefetched(_warningOperation);
        }
        _warningType = null;
      }
      else
      {
        // Plain edits fill _nextAction; refetch operations fill _refetchRetcode. Other operations
        // do nothing.
        switch( _operation )
        {
          case INSERT:
          case UPDATE:
          case DELETE:
          case MULTIPLE_DELETE:
          case SUBSEQUENT_MULTIPLE_DELETE:
            _nextAction = _client.executeSQL( _rst, _operation, _sql, _parms, _parmTypes );
            break;

          case REFETCH_AFTER_INSERT:
          case REFETCH_AFTER_UPDATE:
          case REFETCH_LONG_VALUE:
            _refetchRetcode = _client.executeRefetchSQL( _rst, _operation, _sql, _parms, _parmTypes, _refetchCallback );
            break;
        }
      }
    }

    //
    // This client is its own UI; the ResultSetTable does not get a
    // separate one.
    ////////////////////////////////////////////////////////////////////////////

    public void setUI( ResultSetTableClient.UI ui )
    {
    }

    /**
     * Returns null; this client is its own UI.
     */
    public ResultSetTableClient.UI getUI()
    {
      return null;
    }

    /**
     * Delegates to the wrapped client.
     */
    public boolean isTableEditable( String catalog, String schema, String table )
    {
      return _client.isTableEditable( catalog, schema, table );
    }

    /**
     * Runs the table's callback on the connection's worker thread.
     */
    public void executeCallback(ResultSetTable rst, Runnable runnable)
    {
      try {
        ((ISQLConnectionImpl)_ci).executeOnWorkerThread( runnable, true );
      } catch( Exception ex ) {
        // disconnected (or engine was killed)
      }
    }

    /**
     * Records the exception for executeSQL or executeRefetchSQL and returns COMPLETE to the
     * wrapped client.
     */
    public ResultSetTableClient.NextAction handleSQLException( ResultSetTableClient.Operation operation,
                                                    SQLException ex )
    {
      _exceptionWasCaught = true;
      _e = ex;
      return ResultSetTableClient.NextAction.COMPLETE;
    }

    /**
     * Records the warning and schedules run() on the event dispatch thread; the dialog is then
     * delegated to the wrapped client's own warning, through a cast to
     * GenericResultSetTableClient.
     */
    public void warnDataNotRefetched( ResultSetTableClient.Operation operation )
    {
      _warningType = Warning.DATA_NOT_REFETCHED;
      _warningOperation = operation;
      try
      {
        SwingUtilities.invokeLater( this );
      }
      catch( Exception ex )
      {
      }
    }

    /**
     * Records the count and schedules its dialog, returning COMPLETE without waiting for it.
     */
    public ResultSetTableClient.NextAction warnMultipleRowsAffected( ResultSetTableClient.Operation operation,
                                                         int updateCount )
    {
      _warningType = Warning.MULTIPLE_ROWS_AFFECTED;
      _warningUpdateCount = updateCount;
      try
      {
        SwingUtilities.invokeLater( this );
      }
      catch( Exception ex )
      {
      }
      return ResultSetTableClient.NextAction.COMPLETE;
    }

    /**
     * Records the warning and schedules its dialog on the event dispatch thread.
     */
    public void warnNoRowsAffected( ResultSetTableClient.Operation operation )
    {
      _warningType = Warning.NO_ROWS_AFFECTED;
      try
      {
        SwingUtilities.invokeLater( this );
      }
      catch( Exception ex )
      {
      }
    }
  }

  /**
   * Placeholder tab showing a centered "(no data)" label one point larger than the default, in the
   * control shadow color, hidden until a batch has finished.
   */
  private static class NoResultsPanel extends JPanel {
    SybLabel _label = new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), "(no data)"));
    NoResultsPanel() {
      super(new GridBagLayout());
      Font font = _label.getFont();
      Font newFont = font.deriveFont(Font.PLAIN, font.getSize() + 1);
      _label.setFont(newFont);
      _label.setForeground(SystemColor.controlShadow);
      _label.setVisible(false);
      add(_label, new GridBagConstraints
          (0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
           0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
           new Insets(0, 0, 0, 0), 0, 0));
    }
    void setLabelVisible(boolean visible) {
      _label.setVisible(visible);
    }
  }

  // IO filter that drops all writeln output.
  static class SilentIO extends sybase.isql.IOFilter
  {
    SilentIO(IO target)
    {
      super(target);
    }
    public void writeln( String text, int ioStatus )
    {
    }
  }

  /**
   * IO wrapper installed on the connection. Messages are written on the event dispatch thread,
   * either directly or through the event queue, and go either to the wrapped IO or into a history
   * item depending on their status; prompts and status updates are moved onto that thread too.
   */
  class LogTextOut implements IO, ResultSetIO
  {
    private IO _io;
    private Vector<String> _buffer = new Vector<String>();
    /**
     * Once a message has gone through the event queue, later ones are queued too, even on the
     * event dispatch thread, so they keep their order; this class never clears the flag.
     */
    private boolean _forceMessageSerialization = false;

    LogTextOut(IO io)
    {
      _io = io;
    }

    /**
     * A null buffer marks the wrapper as finished; writeln2 drops messages that arrive afterwards.
     */
    void fini() {
      if (_buffer != null) {
        _buffer.clear();
        _buffer = null;
      }
      _io = null;
    }

    public void writeln(String text, int ioStatus) 
    {
      writeln(null, text, ioStatus);
    }

    /**
     * On the event dispatch thread, with nothing queued yet, the message is written at once.
     * Otherwise it is queued; status 4 instead waits for the write, done with status 1, and falls
     * back to queueing with status 4 if waiting fails.
     */
    public void writeln(final Exception ex, final String msg, final int ioStatus)
    {
      Toolkit tk = Toolkit.getDefaultToolkit();
      EventQueue eq = tk.getSystemEventQueue();
      if( !_forceMessageSerialization && java.awt.EventQueue.isDispatchThread() )
      {
        writeln2(ex, msg, ioStatus, _historyItem);
      }
      else
      {
        // Captured now, so a queued message still lands on its own batch's item after the next
        // batch replaces _historyItem.
        final HistoryItem fHistoryItem = _historyItem; // messages are destined for this historyItem no matter what
        _forceMessageSerialization = true; // force messages thru the dispatch thread
        if (ioStatus != 4) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              writeln2(ex, msg, ioStatus, fHistoryItem);
            }
          });
        } else {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                writeln2(ex, msg, 1, fHistoryItem);
              }
            });
          } catch (Exception ex2) {
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                writeln2(ex, msg, ioStatus, fHistoryItem);
              }
            });
          }
        }
      }
    }

    // Status 1 is written to the IO unless quiet, 2 and 4 always;
    // 3 is added to the history item as an async message, anything
    // else as an info message.
    private void writeln2(Exception ex, String text, int ioStatus, HistoryItem hi)
    {
      // Messages delivered after fini() and null texts are dropped.
      if (_buffer == null) {
        return;
      }
      if( text == null )
        return;

      switch( ioStatus )
      {
        // Status 1 is suppressed in quiet mode.
        case 1:
          if( !isql.options.quiet ) 
          {
            if( ex == null )
              _io.writeln(text, ioStatus);
            else
              _io.writeln(ex, text, ioStatus);
          }
          break;

        case 2:
        case 4:
          if( ex == null )
            _io.writeln(text, ioStatus);
          else
            _io.writeln(ex, text, ioStatus);
          break;

        case 3:
          //
          // Asynchronous messages are a bit different than messages
          // that are part of a SQL statement.
          //
          if( hi != null )
          {
            hi.addMessage( HistoryItem.MessageType.ASYNC, text);
            scheduleHistoryPanelRowSizing( hi );
          }
          break;

        // Any status not listed becomes an info message, as status 0 from exception() does.
        default:
          if( hi != null )
          {
            hi.addMessage( HistoryItem.MessageType.INFO, text );
            scheduleHistoryPanelRowSizing( hi );
          }
          break;
      }
    }

    // When adding a message to a historyItem, the call to
    // HistoryPanel.resizeRowForHistoryItem can be somewhat
    // expensive in and of itself.  So only do sizing reworks after the
    // messages have remained steady for a period of time.
    //
    private ActionListener _resizeHistoryRowAction
    = new ActionListener()
    {
      // Fires one second after being started and stops itself. If the message count moved since
      // the last sizing, it resizes the row and runs again; once the count holds steady it ends
      // the chain. Example: 0 to 5 messages resizes and re-arms; still 5 a second later ends it.
      public void actionPerformed( ActionEvent ae )
      {
        _resizeHistoryRowTimer.stop();
        if( _resizeHistoryRowItem == null || _historyPanel == null )
          return;

        int mc = _resizeHistoryRowItem.getMessageCount();
        if( mc == _lastResizeHistoryMessageCount )
        {
          _resizeHistoryRowItem = null;
          return;
        }

        _lastResizeHistoryMessageCount = mc;
        _historyPanel.resizeRowForHistoryItem(_resizeHistoryRowItem);
        _resizeHistoryRowTimer.restart();
      }
    };
    /**
     * Shared one-second timer for the resize chain; it never repeats on its own, the action
     * restarts it.
     */
    private Timer _resizeHistoryRowTimer
        = new Timer(1000, _resizeHistoryRowAction);
    /**
     * Item whose row is being sized, or null when no chain is active.
     */
    private HistoryItem _resizeHistoryRowItem;
    private int _lastResizeHistoryMessageCount;
    /**
     * Starts a resize chain for a new item; repeat calls for the same item leave the running chain
     * to notice the new messages.
     */
    private void scheduleHistoryPanelRowSizing( HistoryItem hi )
    {
      if( _resizeHistoryRowItem == null )
      {
        // first time a message comes through, delay the row sizing for a while
        _resizeHistoryRowItem = hi;
        _lastResizeHistoryMessageCount = 0;
        _resizeHistoryRowTimer.start();
      }
      else if( _resizeHistoryRowItem != hi )
      {
        // Different HistoryItem: resize the prior element and start
        // this one on its timer chain.
        _historyPanel.resizeRowForHistoryItem(_resizeHistoryRowItem);
        _resizeHistoryRowItem = hi;
        _lastResizeHistoryMessageCount = 0;
        _resizeHistoryRowTimer.start();
      }
    }

    /**
     * Off the event dispatch thread, this method calls itself on that thread and waits for the
     * answer; if waiting fails, the caller gets defaultOption.
     */
    public int promptForOption(int msgType, String title,
                               String message, String[] options,
                               int defaultOption, int escapeOption)
    {
      Toolkit tk = Toolkit.getDefaultToolkit();
      EventQueue eq = tk.getSystemEventQueue();
      if( java.awt.EventQueue.isDispatchThread() )
      {
        return _io.promptForOption(
                        msgType, title,
          message, options, defaultOption, escapeOption );
      }
      else
      {
        final int fTitle = msgType;
        final String fHeader = title;
        final String fMsg = message;
        final String [] fOptions = options;
        final int fDefaultIndex = defaultOption;
        final int fOptionType = escapeOption;
        // One-element array so the runnable can hand its answer back to this thread.
        final int [] fRC = new int[1];
        fRC[0] = defaultOption;
        try
        {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              fRC[0] = promptForOption(
                              fTitle, fHeader,
                fMsg, fOptions, fDefaultIndex, fOptionType );
            }
          });
          defaultOption = fRC[0];
        }
        catch( Exception ex )
        {
        }
      }
      return defaultOption;
    }

    public int promptForOptionWithAccessory(
                    int msgType,
                    String title,
                    String message,
                    String [] labels,
                    int defaultOption,
                    int escapeOption,
                    JComponent accessory,
                    IO.IOClient ioClient ) {

      // The execution clock is stopped before the prompt is shown.
      ResultsPanel.this.stopExecutionTimeTracking();
      return _io.promptForOptionWithAccessory(
                       msgType,
                       title,
                       message,
                       labels,
                       defaultOption,
                       escapeOption,
                       accessory,
                       ioClient );
    }

    /**
     * Passed straight to the wrapped IO on the calling thread.
     */
    public void promptForData( String title,
                    final String [] labels,
                    final Class [] classes,
                    final Object [] data,
                    final int flags,
                    IODataClient dataClient )
    {
      _io.promptForData(
                      title,
                      labels,
                      classes,
                      data,
                      flags,
                      dataClient );
    }

    /**
     * Only the message is shown, on the status bar; the percentage is not used.
     */
    public void showProgress( final String message, final int pct )
    {
      if( java.awt.EventQueue.isDispatchThread() )
      {
        showProgress2(message);
      }
      else
      {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            showProgress2(message);
          }
        });
      }
    }

    private void showProgress2( String message )
    {
      if( _parent != null )
        _parent.updateStatusMessage(_connection, null, message);
    }

    /**
     * Runs on the event dispatch thread; object is cast to the Icon shown with the text.
     */
    public void setStatus( final Object object, final String text )
    {
      if( java.awt.EventQueue.isDispatchThread() )
      {
        setStatus2( object, text );
      }
      else
      {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            setStatus2( object, text );
          }
        });
      }
    }

    private void setStatus2( Object object, String text )
    {
      if( _parent != null )
        _parent.updateStatusMessage(_connection, (Icon) object, text);
    }


    /**
     * Shows the fetching icon and text while fetching and clears the status otherwise.
     */
    public void updateFetchingStatus( boolean fetching )
    {
      if( fetching )
      {
        _parent.updateStatusMessage(_connection, _fetchingImage, ISQLResource.getISQLString(GeneralResources.getName(), "Fetching rows..."));
      }
      else
      {
        _parent.clearStatusMessage(_connection);
      }
    }

    /**
     * Passed straight to the wrapped IO.
     */
    public void displayTable( String caption, String [] headers, String [][] data )
    {
      _io.displayTable( caption, headers, data );
    }
  }
}
