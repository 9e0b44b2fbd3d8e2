/*
 * Shows a query plan for one SQL statement in its own window, with an editor holding the SQL at
 * the top, a plan viewer supplied by a plugin in the middle, and a row of buttons at the bottom.
 * The constructor builds the UI, asks the viewer to plan the given SQL, and registers the frame in
 * a static list that getAllPlanFrames copies out. Button clicks, Escape and F1 all arrive at
 * actionPerformed, which dispatches to open, save, print, show or hide SQL, close, help or
 * options. Opening a plan file picks a plugin by file extension or by asking the user, and may
 * swap the viewer in place. Every edit in the SQL editor is passed on to the current viewer, and
 * closing saves the window bounds before releasing listeners and disposing the frame.
 */
package sybase.isql;

import com.ianywhere.textCompleter.SATextCompleterClient;
import com.ianywhere.textCompleter.SCEditorWithTextCompleter;
import com.sybase.central.editor.WsqlParser;
import com.sybase.util.DialogUtils;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own buttons, to the SQL editor's document and to its own window events, so one
 * instance handles all of its input.
 */
class PlanFrame extends JFrame implements ActionListener, DocumentListener, WindowListener {
   /**
    * Returns a new array copied from the static frame list, so callers can loop over it while
    * frames close and remove themselves from that list.
    */
   static PlanFrame[] getAllPlanFrames() {
      PlanFrame[] as = new PlanFrame[_frames.size()];
      _frames.toArray(as);
      return as;
   }

   // ActionCommand string used to identify close actions.
   private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
   /**
    * Action command bound to F1 on the root pane, checked in actionPerformed alongside the Help
    * button.
    */
   private static final String HELP_KEY_COMMAND = "HelpKey";

   /**
    * Lower bounds applied only when no window size was saved; the packed preferred size is applied
    * as a further lower bound afterwards.
    */
   private static final int MIN_FRAME_WIDTH = 600;
   private static final int MIN_FRAME_HEIGHT = 400;

   /**
    * Highest frame number handed out so far; each new frame takes the next one for its title, and
    * closing the highest-numbered frame gives that number back.
    */
   private static int _hifn = 0;

   private static PrinterJob _printer_job = null;
   private static PageFormat _page_format = null;
   /**
    * Every open plan frame, added at the end of createUI and removed in handleClose.
    */
   private static ArrayList<PlanFrame> _frames = new ArrayList<PlanFrame>();

   private ISQLResource _bundle = ISQLResource.getISQLResource(GeneralResources.getName());
   /**
    * This frame's number, shown in the title until a file is opened or saved.
    */
   private int _fn;
   /**
    * Null until a plan is loaded or saved; after that its name replaces the frame number in the
    * title.
    */
   private File _currentFile = null;
   private ParentFrame _parent;
   private ISQLPlugin _plugin;
   private ISQLConnectionImpl _conn;
   private ISQLPlanViewer _planViewer = null;
   private JPanel _sqlPane;
   private SCEditorWithTextCompleter _sql = null;
   private SybButton _options = null, _save, _open, _print, _showSql, _hideSql;
   private SybButton _close, _help;
   private JPanel _showHidePanel;
   /**
    * Swaps the Show SQL and Hide SQL buttons in one slot, so only the button for the opposite
    * action is visible.
    */
   private CardLayout _showHideLayout;

   private static final String SHOW_SQL_CARD = "ShowSQL";
   private static final String HIDE_SQL_CARD = "HideSQL";

   public ParentFrame getParent() {
      return _parent;
   }

   private void showSQLPane() {
      _sqlPane.setVisible(true);
      _showHideLayout.show(_showHidePanel, HIDE_SQL_CARD);
   }

   private void hideSQLPane() {
      // Closes any open completion popup first so it does not stay on screen over a hidden editor.
      _sql.closeCompleter();
      _sqlPane.setVisible(false);
      _showHideLayout.show(_showHidePanel, SHOW_SQL_CARD);
   }

   /**
    * The frame is built and made visible before any plan is computed; with null sql the viewer
    * starts empty and the editor stays blank.
    */
   PlanFrame(ParentFrame parent, ISQLPlugin plugin, String sql) {
      super();
      _parent = parent;
      _plugin = plugin;
      _conn = (ISQLConnectionImpl) parent.getConnection();
      createUI(parent, sql);
      if(sql != null) {
         // The wait cursor and disabled buttons cover the call to showPlan and are restored after
         // it returns.
         setBusy(true);
         _planViewer.showPlan(sql);
         setBusy(false);
      }
   }

   /**
    * Toggles the wait cursor. The buttons are only toggled when an Options button was created,
    * which happens only if the viewer has an options dialog; Help and the show/hide buttons are
    * not touched here.
    */
   private void setBusy(boolean isBusy) {
      if(isBusy)
         this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      else
         this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      if(_options != null) {
         _options.setEnabled(!isBusy);
         _open.setEnabled(!isBusy);
         // When busy ends, Save stays disabled if the viewer holds no plan, so it tracks whether
         // there is anything to save.
         _save.setEnabled(_planViewer.hasPlan() && !isBusy);
         _print.setEnabled(!isBusy);
         _close.setEnabled(!isBusy);
      }
   }

   /**
    * Lays out three rows in a GridBagLayout: the SQL pane in row 0, the plan viewer in row 1 and
    * the button row in row 2. It must run before any handler, since it creates every component the
    * others use.
    */
   private void createUI(ParentFrame parent, String sql) {
      JPanel contentPanel = new JPanel(new GridBagLayout());
      JScrollPane sqlScrollPane;
      JPanel sqlButtonPane;
      contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      _sql = new SCEditorWithTextCompleter() {
         // Keeps the editor's viewport 5 rows high and 500 pixels wide.
         public Dimension getPreferredScrollableViewportSize() {
            FontMetrics fm = getFontMetrics(getFont());
            // Get the superclass's suggestion.
            Dimension viewport = super.getPreferredScrollableViewportSize();
            // Override superclass height and width.
            viewport.height = 5 * fm.getHeight();
            viewport.width = 500;
            return viewport;
         }
      };
      _sql.setTextCompleterClient(new SATextCompleterClient(_conn
                                                               .getJDBCConnection()));
      _sql.setEditorType(WsqlParser.getInstance());
      // The SQL can be edited only while the connection is live and belongs to the same plugin as
      // this frame's viewer.
      _sql.setEditable(_conn.isConnected() && _conn.getPlugin() == _plugin);
      sqlScrollPane = new JScrollPane(_sql,
                                      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                      JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      // Pinning the minimum to the preferred size keeps the GridBagLayout from collapsing the
      // editor when the frame shrinks.
      sqlScrollPane.setMinimumSize(sqlScrollPane.getPreferredSize());
      _sqlPane = new JPanel(new GridBagLayout());
      sqlScrollPane.setBorder(BorderFactory
         .createTitledBorder(_bundle.getISQLString("PLAN_FRAME_SQL_LABEL")));
      _sqlPane.add(sqlScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.LINE_START,
                                     GridBagConstraints.BOTH,
                                     new Insets(0, 0, 0, 0), 0, 0));
      _sqlPane.add(new JSeparator(), new GridBagConstraints(0, 1, 1, 1, 1.0,
                                        0.0, GridBagConstraints.LINE_START,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 0, 10, 0), 0, 0));
      // Row 0 has zero vertical weight, so resizing the window grows the plan viewer, not the SQL
      // pane.
      contentPanel.add(_sqlPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 5, 0), 0, 0));
      if(sql != null)
         _sql.setText(sql);

      // plan panel stuff
      _planViewer = _plugin.getPlanViewer(_conn);
      // The viewer's component takes all extra height; loadPlan later reads these same constraints
      // to put a replacement viewer in this cell.
      contentPanel.add(_planViewer.getComponent(), new GridBagConstraints(0, 1,
                                                      1, 1, 1.0, 1.0,
                                                      GridBagConstraints.LINE_START,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 0, 10, 0),
                                                      0, 0));
      _open = new SybButton(_bundle.getISQLString("PLAN_FRAME_OPEN_BUTTON"));
      _open.addActionListener(this);
      _save = new SybButton(_bundle.getISQLString("PLAN_FRAME_SAVE_BUTTON"));
      _save.addActionListener(this);
      _print = new SybButton(_bundle.getISQLString("PLAN_FRAME_PRINT_BUTTON"));
      _print.addActionListener(this);
      _showSql = new SybButton(_bundle
         .getISQLString("PLAN_FRAME_SHOW_SQL_BUTTON"));
      _showSql.addActionListener(this);
      _hideSql = new SybButton(_bundle
         .getISQLString("PLAN_FRAME_HIDE_SQL_BUTTON"));
      _hideSql.addActionListener(this);

      // Keep the show and hide buttons the same width.
      DialogUtils.makeComponentsSameWidth(new JComponent[] { _showSql, _hideSql });

      _showHideLayout = new CardLayout();
      _showHidePanel = new JPanel(_showHideLayout);
      _showHidePanel.add(_showSql, SHOW_SQL_CARD);
      _showHidePanel.add(_hideSql, HIDE_SQL_CARD);
      // The SQL pane starts visible, so the Hide button is shown; hideSQLPane below flips it when
      // the saved preference says hidden.
      _showHideLayout.show(_showHidePanel, HIDE_SQL_CARD);
      final Dimension btnPanelMinSize = _showHidePanel.getMinimumSize();
      // Capping the maximum at the minimum stops BoxLayout from stretching the card panel across
      // the button row.
      _showHidePanel.setMaximumSize(btnPanelMinSize);

      _close = new SybButton(_bundle.getISQLString("PLAN_FRAME_CLOSE_BUTTON"));
      _close.addActionListener(this);
      _help = new SybButton(_bundle.getISQLString("PLAN_FRAME_HELP_BUTTON"));
      _help.addActionListener(this);
      sqlButtonPane = new JPanel();
      sqlButtonPane.setLayout(new BoxLayout(sqlButtonPane, BoxLayout.X_AXIS));

      // The Options button and the strut after it exist only for viewers with an options dialog;
      // otherwise _options stays null, which setBusy and handleClose check.
      if(_planViewer.hasOptionsDialog()) {
         _options = new SybButton(_bundle
            .getISQLString("PLAN_FRAME_OPTIONS_BUTTON"));
         _options.addActionListener(this);
         sqlButtonPane.add(_options);
         sqlButtonPane.add(Box.createHorizontalStrut(5));
      }
      sqlButtonPane.add(_open);
      sqlButtonPane.add(Box.createHorizontalStrut(5));
      sqlButtonPane.add(_save);
      sqlButtonPane.add(Box.createHorizontalStrut(5));
      sqlButtonPane.add(_print);
      sqlButtonPane.add(Box.createHorizontalStrut(5));
      sqlButtonPane.add(_showHidePanel);

      // Glue pushes Close and Help to the right edge, leaving the file and SQL buttons at the
      // left.
      sqlButtonPane.add(Box.createHorizontalGlue());
      sqlButtonPane.add(_close);
      sqlButtonPane.add(Box.createHorizontalStrut(5));
      sqlButtonPane.add(_help);

      contentPanel.add(sqlButtonPane, new GridBagConstraints(0, // col
                                                             2, // row
                                                             1, // width
                                                             1, // height
                                                             1.0, // weightx
                                                             0.0, // weighty
                                                             GridBagConstraints.LINE_START, // anchor
                                                             GridBagConstraints.HORIZONTAL, // fill
                                                             new Insets(0, 0, 0, 0), // insets
                                                             0, // ipadx
                                                             0)); // ipady

      // set up keyboard actions
      // Escape does the same thing as the Close button.
      _close.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke
         .getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                    JComponent.WHEN_IN_FOCUSED_WINDOW);
      // F1 shows help when the plan viewer supports it.
      if(!_planViewer.supportsHelp()) {
         // Without help support the F1 binding is never registered and the button is hidden.
         _help.setVisible(false);
      } else {
         KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
         JRootPane rp = getRootPane();
         // Bound on the root pane so F1 works whichever component inside the frame has focus.
         rp.registerKeyboardAction(this, HELP_KEY_COMMAND, ks,
                                   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      }
      if(!_planViewer.supportsPrinting()) {
         _print.setVisible(false);
      }
      if(!_planViewer.canOpenPlanFiles()) {
         _open.setVisible(false);
      }

      if(!_planViewer.canSavePlanFiles()) {
         _save.setVisible(false);
      }
      // The preference is shared by all plan frames and updated by the show and hide buttons.
      boolean sqlPaneVisible = Preferences.getBoolean("isSQLVisibleInPlanViewer");
      if(!sqlPaneVisible)
         hideSQLPane();
      getContentPane().add(contentPanel);
      // Packing first gives the natural size used for the default bounds and for the minimum size
      // below.
      pack();
      // Numbering happens after the frame is built but before refreshTitle, which needs _fn.
      _fn = ++_hifn;
      refreshTitle();

      setIconImage(parent.getIconImage());
      setLocationRelativeTo(parent);
      // A saved rectangle sets both position and size, replacing the centring just done; otherwise
      // the packed bounds are used, grown to at least 600 by 400, so a packed 550 by 350 frame
      // opens at 600 by 400.
      Rectangle rect = Preferences.getRectangle("planViewerWindowSize");
      if(rect == null) {
         rect = this.getBounds();
         if(rect.width < MIN_FRAME_WIDTH)
            rect.width = MIN_FRAME_WIDTH;
         if(rect.height < MIN_FRAME_HEIGHT)
            rect.height = MIN_FRAME_HEIGHT;
      }
      // The packed preferred size is also a floor for a saved rectangle: a saved width of 500
      // against a preferred width of 640 becomes 640.
      final Dimension minSize = this.getPreferredSize();
      this.setMinimumSize(minSize);
      if(rect.width < minSize.width) {
         rect.width = minSize.width;
      }
      if(rect.height < minSize.height) {
         rect.height = minSize.height;
      }
      this.setBounds(rect);
      UIUtils.ensureWindowIsVisible(this);
      // The close box does nothing by itself; windowClosing calls handleClose, which runs the same
      // cleanup as the Close button.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      _frames.add(this);
      // Listeners are attached last, so the setText in createUI did not notify the viewer while
      // the frame was still being built.
      _sql.getDocument().addDocumentListener(this);
      addWindowListener(this);
      setVisible(true);
   }

   /**
    * The title is the frame number, or the file name once a plan has been opened or saved,
    * followed by the connection's description.
    */
   private void refreshTitle() {
      String title;
      if(_currentFile == null) {
         title = ISQLResource.getFormattedString(GeneralResources.getName(), "PLAN_FRAME_TITLE",
                                                 Integer.toString(_fn));
      } else {
         title = ISQLResource.getFormattedString(GeneralResources.getName(), "PLAN_FRAME_TITLE_WITH_FILENAME",
                                                 _currentFile.getName());
      }
      title += " - " + _conn.getDescription();
      setTitle(title);
   }

   /**
    * Matches the event source against the buttons, and for Close and Help also the action commands
    * of the Escape and F1 bindings. Options re-plans only when showOptionsDialog returns true,
    * using the SQL returned by the viewer.
    */
   public void actionPerformed(ActionEvent ev) {
      Object o = ev.getSource();
      if(o == _open) {
         handleOpen();
      } else if(o == _save) {
         handleSaveAs();
      } else if(o == _print) {
         _planViewer.print();
      } else if(o == _showSql) {
         this.showSQLPane();
         // The choice is saved so later frames open with the same pane state.
         Preferences.setBoolean("isSQLVisibleInPlanViewer", true);
      } else if(o == _hideSql) {
         this.hideSQLPane();
         Preferences.setBoolean("isSQLVisibleInPlanViewer", false);
      } else if(o == _close || ev.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
         handleClose();
      } else if(o == _help || ev.getActionCommand().equals(HELP_KEY_COMMAND)) {
         _planViewer.showHelp();
      } else if(o == _options && _planViewer.showOptionsDialog(this)) {
         setBusy(true);
         _planViewer.showPlan(_planViewer.getSQL());
         setBusy(false);
      }
   }

   private void handleOpen() {
      // Null means the chooser returned no selection, and the current plan is kept.
      File file = promptForPlanFileName(this, 1, _conn);
      if(file != null)
         loadPlan(file);
   }

   /**
    * Prefers the connection's own plugin if it supports plan viewing, otherwise the first
    * plan-capable plugin in PluginMgr order; a null connection goes straight to that search.
    * Returns null only when no candidate supports plan viewing.
    */
   static ISQLPlugin getPluginForPlanViewing(ISQLConnectionImpl conn) {
      ISQLPlugin plugin = null;
      if(conn != null) {
         plugin = conn.getPlugin();
         if(plugin != null && !(plugin.supportsPlanViewer()))
            plugin = null;
      }

      if(plugin == null) {
         ISQLPlugin[] all_plugins = PluginMgr.getPluginList();
         if(all_plugins.length > 0) {
            // Resetting to null on each skipped plugin makes a list with no plan viewer end with
            // null rather than the last plugin.
            for(int i = 0; i < all_plugins.length; ++i) {
               plugin = all_plugins[i];
               if(!(plugin.supportsPlanViewer())) {
                  plugin = null;
                  continue;
               }
               break;
            }
         }
      }

      return plugin;
   }

   /**
    * Builds one filter per plan-capable plugin, then an xml filter and an all-files filter. The
    * default index is read before the preferred plugin's filter is added, so for plugins A
    * (viewer), B (not), C (viewer) with C preferred the filters are A, C, xml, all and the default
    * is 1; with no match it stays 0.
    */
   private static File promptForPlanFileName(Window parent, int fileDialogSettings, ISQLConnectionImpl conn) {
      File file = null;
      String inputName = null;
      SybFileChooser fileChooser = new SybFileChooser(0x10 | fileDialogSettings);
      ArrayList<SybFileFilter> alfilters = new ArrayList<SybFileFilter>();
      int defi = 0;
      ISQLPlugin planPlugin = getPluginForPlanViewing(conn);

      ISQLPlugin[] all_plugins = PluginMgr.getPluginList();
      for(int i = 0; i < all_plugins.length; ++i) {
         if(!(all_plugins[i].supportsPlanViewer()))
            continue;
         if(all_plugins[i] == planPlugin)
            defi = alfilters.size();
         String pluginSuffix = all_plugins[i].getPlanFileExtension();

         alfilters.add(new SybFileFilter(pluginSuffix,
                         ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"),
                                         null));
      }
      alfilters.add(new SybFileFilter("xml",
                      ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"),
                                      null));
      alfilters.add(SybFileFilter.getAllFilesFilter());
      SybFileFilter[] filters = new SybFileFilter[alfilters.size()];
      alfilters.toArray(filters);

      fileChooser.setFilters(filters, defi);
      if(fileChooser.showDialog(parent, ISQLPanel.getInitialBrowserFolder(Preferences.getFolder("lastFileOpenFolder"), null), null)) {
         file = fileChooser.getSelectedFile();
         // Remembers the folder of the chosen file for the next open dialog.
         Preferences.setFolder("lastFileOpenFolder", file.getParentFile());
      }
      return file;
   }

   /**
    * Picks the plugin whose plan-file extension ends the file name, ignoring case; failing that,
    * uses the only plan-capable plugin, or asks the user when there are several. Returns true only
    * if the viewer loaded the file, and only then updates the editor, MRU list, current file and
    * title.
    */
   boolean loadPlan(File file) {
      ISQLPlugin planPlugin = null;
      final String fileName = file.getName().toLowerCase();

      ISQLPlugin[] all_plugins = PluginMgr.getPluginList();

      for(int i = 0; i < all_plugins.length; ++i) {
         if(!(all_plugins[i].supportsPlanViewer()))
            continue;
         // Both sides are lowercased, so a file named Q1.ABC matches an extension of abc.
         if(fileName.endsWith(all_plugins[i].getPlanFileExtension().toLowerCase())) {
            planPlugin = all_plugins[i];
            break;
         }
      }

      if(planPlugin == null) {
         // Checks whether exactly one plugin supports plans: the first sets planPlugin, a second
         // clears it and stops. With one, it is used silently; with two or more, planPlugin is
         // null and viewers is 2, so the user is prompted.
         int viewers = 0;
         for(int i = 0; i < all_plugins.length; ++i) {
            if(!(all_plugins[i].supportsPlanViewer()))
               continue;
            ++viewers;
            if(planPlugin != null) {
               planPlugin = null;
               break;
            }
            planPlugin = all_plugins[i];
         }
         if(planPlugin == null && viewers > 0) {
            ArrayList<String> alviewers = new ArrayList<String>();
            for(int i = 0; i < all_plugins.length; ++i) {
               if(!(all_plugins[i].supportsPlanViewer()))
                  continue;
               alviewers.add(all_plugins[i].getPluginName());
            }
            String[] viewerNames = new String[alviewers.size()];

            alviewers.toArray(viewerNames);
            // Lists every plan-capable plugin by name; a null selection leaves planPlugin null and
            // the load fails below.
            Object selection = SybOptionPane
               .showInputDialog(this,
                                ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_TYPE_PROMPT"),
                                ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_TYPE_PROMPT_TITLE"),
                                JOptionPane.QUESTION_MESSAGE,
                                ImageLoader.getImageIcon(getClass(), "question", 1003),
                                viewerNames, Integer.valueOf(0));
            if(selection != null) {
               for(int i = 0; i < all_plugins.length; ++i) {
                  if(all_plugins[i].supportsPlanViewer() && all_plugins[i].getPluginName().equals(selection)) {
                     planPlugin = all_plugins[i];
                     break;
                  }
               }
            }
         }
      }
      boolean rtn;

      if(planPlugin == null) {
         // Reports the failure through the connection's output with an empty detail, since there
         // is no exception message here.
         isql.getIO(_conn)
            .writeln(ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not load XML plan.\n{0}",
                                                     file.getName(), ""),
                     2);
            return false;
      } else if(planPlugin != _plugin) {
        JComponent comp = _planViewer.getComponent();
        JPanel container = (JPanel) comp.getParent();

        {   // get the component's constraints
          GridBagLayout lm = (GridBagLayout) container.getLayout();
          GridBagConstraints cn = lm.getConstraints(comp);

          container.remove(comp);
          _planViewer.destroy();
          _plugin = planPlugin;
          _planViewer = _plugin.getPlanViewer(_conn);

          container.add(_planViewer.getComponent(), cn);
        }
          // Revalidates so the new component is laid out at once.
          container.validate();
      }

      try {
         // The viewer's SQL overwrites the editor only when it is not null; that setText now
         // notifies the viewer through the document listener.
         rtn = _planViewer.loadPlan(file);
         if(rtn) {
            String sql = _planViewer.getSQL();
            if(sql != null) {
               _sql.setText(sql);
            }

            Preferences.getMRUList().addOpenedFile(file);
            _currentFile = file;
            refreshTitle();
         }
      } catch(IOException ex) {
         // Read failures go to the connection's output rather than a dialog, and false is returned
         // with the current file and title unchanged; any viewer swap above has already taken
         // effect.
         isql.getIO(_conn)
            .writeln(ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not load XML plan.\n{0}",
                                                     file.getName(), ex.getLocalizedMessage()),
                     2);
         rtn = false;
      }
      return rtn;
   }

   /**
    * Returns false without a dialog when the viewer has no plan. Offers only the current plugin's
    * extension plus all files, and returns true only after savePlan succeeds, when the title
    * switches to the saved file name.
    */
   private boolean handleSaveAs() {
      if(!_planViewer.hasPlan())
         return false;
      SybFileChooser fc = new SybFileChooser(18);
      String sfx = _plugin.getPlanFileExtension();
      SybFileFilter ffs = new SybFileFilter(sfx,
                    ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"),
                                            null);
      SybFileFilter[] filters = { ffs, SybFileFilter.getAllFilesFilter() };
      fc.setFilters(filters, 0);
      fc.setDefaultExtension(sfx);
      boolean rtn = false;
      if(fc.showDialog(this, ISQLPanel.getInitialBrowserFolder(Preferences.getLastFileSaveFolder(), null), null)) {
         File file = fc.getSelectedFile();
         Preferences.setLastFileSaveFolder(file.getParentFile());
         try {
            _planViewer.savePlan(file);
            _currentFile = file;
            refreshTitle();
            rtn = true;
         } catch(IOException ex) {
            // Save errors, unlike load errors, appear in a modal dialog titled with this frame's
            // title.
            SybOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), getTitle(),
                                            JOptionPane.ERROR_MESSAGE);
         }
      }
      return rtn;
   }

   /**
    * Hides the frame and drops it from the shared list first, so getAllPlanFrames stops returning
    * it; the bounds are saved while the frame still has them, before dispose.
    */
   private void handleClose() {
      this.setVisible(false);
      _frames.remove(this);

      Preferences.setRectangle("planViewerWindowSize", this.getBounds());
      // Only the highest number is given back: with frames 1, 2 and 3 open, closing 3 makes the
      // next frame 3 again, while closing 2 leaves the next frame as 4.
      if(_fn == _hifn)
         --_hifn;
      _conn = null;
      // The frame destroys its viewer; the connection is only dereferenced.
      _planViewer.destroy();
      _planViewer = null;
      _sqlPane = null;
      if(_options != null) {
         _options.removeActionListener(this);
         _options = null;
      }
      // Every listener this frame added is removed; removing the window listener also stops
      // windowClosing from reaching handleClose again.
      _sql.getDocument().removeDocumentListener(this);
      _sql = null;
      _save.removeActionListener(this);
      _save = null;
      _open.removeActionListener(this);
      _open = null;
      _print.removeActionListener(this);
      _print = null;
      _showSql.removeActionListener(this);
      _showSql = null;
      _hideSql.removeActionListener(this);
      _hideSql = null;
      _close.removeActionListener(this);
      _close = null;
      _help.removeActionListener(this);
      _help = null;
      _showHidePanel = null;
      _showHideLayout = null;
      removeWindowListener(this);
      DialogUtils.removeComponents(this);
      dispose();
   }

   public void windowActivated(WindowEvent ev) {
   }

   public void windowClosed(WindowEvent ev) {
   }

   /**
    * Needed because the default close operation does nothing.
    */
   public void windowClosing(WindowEvent ev) {
      handleClose();
   }

   public void windowDeactivated(WindowEvent ev) {
   }

   public void windowDeiconified(WindowEvent ev) {
   }

   public void windowIconified(WindowEvent ev) {
   }

   public void windowOpened(WindowEvent ev) {
   }

   public void changedUpdate(DocumentEvent ev) {
      handleDocumentChange();
   }

   public void insertUpdate(DocumentEvent ev) {
      handleDocumentChange();
   }

   public void removeUpdate(DocumentEvent ev) {
      handleDocumentChange();
   }

   /**
    * Every insert, remove or attribute change passes the whole editor text to the viewer, so the
    * viewer holds the SQL as edited.
    */
   private void handleDocumentChange() {
      String sql = _sql.getText();
      _planViewer.notifySQLChanged(sql);
   }
}
