/*
 * Lets the user run a SELECT on a database connection and draw the geometries of one spatial
 * column of its result in a window of its own. The SQL from the editor is stripped and checked.
 * runQuery then reads it on the connection's worker thread into one geometry list per spatial
 * column, and queryDone, back on the event thread, fills the column chooser and fits the view to
 * the data. The shared View holds centre, scale and options, and resetView, zoom and mouse drags
 * change it. render then draws a snapshot of it into an image on a SwingWorker, and the canvas
 * stretches the last image to the live view until the new one arrives. Saving paints the same
 * scene again, into an image file or as SVG text.
 */
package sybase.isql;

import com.ianywhere.textCompleter.GenericTextCompleterClient;
import com.ianywhere.textCompleter.SATextCompleterClient;
import com.ianywhere.textCompleter.SCEditorWithTextCompleter;
import com.sybase.central.editor.WsqlParser;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybToolBarButton;
import com.sybase.util.DialogUtils;
import com.sybase.util.UIUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKTReader;

/**
 * Tools > Spatial Viewer: runs a SELECT statement and draws the geometries of
 * one spatial column of its result, in a chosen projection, with zooming
 * (buttons, keys, mouse wheel), panning (mouse drag), filled or outlined
 * polygons, an optional grid, and saving the picture as an image or SVG file.
 * The query runs on the connection's worker thread; drawing runs in the
 * background; both can be cancelled.
 */
class SpatialFrame extends JFrame implements ActionListener, ItemListener, WindowListener {

   /**
    * Copies the static list of open viewers into an array; windows join the list in createUI and
    * leave it in handleClose.
    */
   static SpatialFrame[] getAllSpatialFrames() {
      SpatialFrame[] as = new SpatialFrame[_frames.size()];
      _frames.toArray(as);
      return as;
   }

   /** Opens a spatial viewer on the connection; runs sql at once when it is given. */
   static void open(ParentFrame frame, ISQLConnection connection, String sql) {
      // When checkConnected gives false, no window is created at all.
      if(!TableBrowser.checkConnected(frame, connection)) {
         return;
      }
      // The constructor builds and shows the window, so it is already visible when the SQL starts
      // running below.
      SpatialFrame sf = new SpatialFrame(frame, (ISQLConnectionImpl) connection, sql);
      // Null, empty or blank SQL opens an empty viewer that waits for Execute.
      if(sql != null && sql.trim().length() > 0) {
         sf.execute();
      }
   }

   // Action commands of the buttons and their keys.
   private static final String EXECUTE = "Execute";
   /**
    * Each command string serves both as a button's action command and as a keystroke's command in
    * registerKeyboardAction, so actionPerformed handles clicks and keys the same way.
    */
   private static final String CANCEL = "Cancel";
   private static final String ZOOM_IN = "ZoomIn";
   private static final String ZOOM_OUT = "ZoomOut";
   private static final String RESET_VIEW = "ResetView";
   private static final String FILL = "Fill";
   private static final String OUTLINE = "Outline";
   private static final String SAVE = "Save";
   private static final String SHOW_HIDE_SQL = "ShowHideSQL";
   private static final String CLOSE = "Close";
   private static final String HELP = "Help";

   /**
    * currentView compares this string with the projection combo's selected item, so it is both the
    * item's text and the test for the Mercator projection.
    */
   private static final String MERCATOR = "Mercator";
   private static final String[] PROJECTIONS = { "Equirectangular", MERCATOR };
   /**
    * View.project clamps latitudes to plus or minus this value, so tan and log stay finite near
    * the poles.
    */
   private static final double MAX_LATITUDE = 85.05112878;

   private static final int MIN_FRAME_WIDTH = 600;
   private static final int MIN_FRAME_HEIGHT = 500;
   /**
    * Pixels left free on each side when resetView fits the data into the canvas.
    */
   private static final int MARGIN = 20;
   /**
    * Diameter in pixels of the circle drawn for a point, whatever the zoom.
    */
   private static final int POINT_SIZE = 6;
   /**
    * Geometries take their colour from their row: row i gets COLORS[i % 8], so row 8 shares the
    * colour of row 0.
    */
   private static final Color[] COLORS = { new Color(0x1f77b4), new Color(0xd62728), new Color(0x2ca02c),
      new Color(0xff7f0e), new Color(0x9467bd), new Color(0x8c564b), new Color(0xe377c2), new Color(0x17becf) };
   private static final Color GRID_COLOR = new Color(0xd0d0d0);

   /**
    * Highest window number given out; createUI increments it, and handleClose decrements it only
    * when the closing window holds that number.
    */
   private static int _hifn = 0;
   private static ArrayList<SpatialFrame> _frames = new ArrayList<SpatialFrame>();

   private ISQLResource _bundle = ISQLResource.getISQLResource(GeneralResources.getName());
   /**
    * This window's number, shown in its title.
    */
   private int _fn;
   private ParentFrame _parent;
   /**
    * Set to null by handleClose; actionPerformed, handleClose and queryDone read null as "the
    * window is closed".
    */
   private ISQLConnectionImpl _conn;

   private JPanel _sqlPane;
   private SCEditorWithTextCompleter _sql;
   private SybButton _execute, _cancel, _close, _help;
   private SybToolBarButton _zoomIn, _zoomOut, _reset, _save, _showHideSql;
   private JToggleButton _fill, _outline;
   private SybComboBox<String> _column, _projection;
   private SybCheckBox _grid, _approximate;
   private Canvas _canvas;

   // The result of the last query: the spatial columns and, for each, its value in every row.
   private String[] _columnNames = null;
   /**
    * One list per spatial column, in the order of _columnNames and of the combo's items; each list
    * has one entry per row, null where the value could not be read.
    */
   private List<List<Geometry>> _columnData = null;
   /**
    * Points at one list in _columnData, chosen by the combo's index, not a copy of it.
    */
   private List<Geometry> _geometries = null; // Those of the chosen column; null when there is nothing to draw.

   // What the canvas shows.
   private final View _view = new View();
   /**
    * The last finished drawing and the view it was drawn with; the canvas needs the pair to scale
    * and move the image to the live view.
    */
   private BufferedImage _image = null;
   private View _imageView = null;
   /**
    * Text drawn in a box over the canvas whenever it is not null.
    */
   private String _message = null;

   // Work in progress.
   private boolean _querying = false;
   /**
    * Volatile because the event thread sets it and the worker thread's row loop in runQuery reads
    * it.
    */
   private volatile boolean _cancelRequested = false;
   /**
    * Published by the worker while a query runs, so cancelStatement on the event thread can call
    * Statement.cancel on it.
    */
   private volatile Statement _statement = null;
   /**
    * The drawing now running; its done method compares itself with this field to drop results that
    * have been replaced.
    */
   private SwingWorker<BufferedImage, Void> _renderer = null;

   /**
    * Covariant override of Component.getParent: returns the owning ParentFrame rather than an AWT
    * container.
    */
   public ParentFrame getParent() {
      return _parent;
   }

   /**
    * Private: windows are made only through open.
    */
   private SpatialFrame(ParentFrame parent, ISQLConnectionImpl conn, String sql) {
      super();
      _parent = parent;
      _conn = conn;
      createUI(parent, sql);
   }

   // ------------------------------------------------------------------------
   // The window

   private void createUI(ParentFrame parent, String sql) {
      // Three rows in a GridBag: the SQL pane (row 0, grows only sideways), the results (row 1,
      // takes all extra height) and the buttons (row 2).
      JPanel contentPanel = new JPanel(new GridBagLayout());
      contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      // The SQL.
      _sql = new SCEditorWithTextCompleter() {
         // Keeps the editor's viewport 5 rows high and 500 pixels wide.
         public Dimension getPreferredScrollableViewportSize() {
            // The height follows the font: five times its line height, so five lines of SQL fit
            // whatever font the editor uses.
            FontMetrics fm = getFontMetrics(getFont());
            Dimension viewport = super.getPreferredScrollableViewportSize();
            viewport.height = 5 * fm.getHeight();
            viewport.width = 500;
            return viewport;
         }
      };
      // SQL Anywhere connections (DB_ASA) get the SQL Anywhere completer client and all others the
      // generic one; both read from the JDBC connection.
      Connection jdbc = _conn.getJDBCConnection();
      _sql.setTextCompleterClient(_conn.getDatabaseType() == ISQLConnection.DB_ASA
         ? new SATextCompleterClient(jdbc) : new GenericTextCompleterClient(jdbc));
      _sql.setEditorType(WsqlParser.getInstance());
      if(sql != null) {
         _sql.setText(sql);
      }
      JScrollPane sqlScrollPane = new JScrollPane(_sql, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      // Using the preferred size as the minimum keeps GridBag from squeezing the editor below five
      // rows when the window is small.
      sqlScrollPane.setMinimumSize(sqlScrollPane.getPreferredSize());
      sqlScrollPane.setBorder(BorderFactory.createTitledBorder(_bundle.getISQLString("SPATIAL_FRAME_SQL_LABEL")));
      // The scroll pane sits in its own panel, so showSQLPane can hide or show the whole SQL area
      // at once.
      _sqlPane = new JPanel(new GridBagLayout());
      _sqlPane.add(sqlScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                                         GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      contentPanel.add(_sqlPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

      // The results: the column, projection and drawing options, the tool bar, and the drawing.
      JPanel resultsPane = new JPanel(new GridBagLayout());
      resultsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(_bundle.getISQLString("SPATIAL_FRAME_RESULTS_LABEL")),
         BorderFactory.createEmptyBorder(0, 5, 5, 5)));

      _column = new SybComboBox<String>();
      // The prototype sets the combo's width at twenty characters, whatever the column names are.
      _column.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
      _projection = new SybComboBox<String>(PROJECTIONS);
      _grid = new SybCheckBox(_bundle.getISQLString("SPATIAL_FRAME_CBOX_SHOW_GRID_LINES"));
      _approximate = new SybCheckBox(_bundle.getISQLString("SPATIAL_FRAME_CBOX_APPROXIMATE"));
      SybLabel columnLabel = new SybLabel(_bundle.getISQLString("SPATIAL_FRAME_COLUMN_LABEL"));
      columnLabel.setLabelFor(_column);
      SybLabel projectionLabel = new SybLabel(_bundle.getISQLString("SPATIAL_FRAME_PROJECTION_LABEL"));
      projectionLabel.setLabelFor(_projection);

      // The platform's menu shortcut modifier; its text plus "+" goes into the tooltips, so on
      // Ctrl platforms the save tooltip reads "Ctrl+S".
      int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
      String ctrl = KeyEvent.getModifiersExText(mask) + "+";
      _zoomIn = toolButton("spatial_zoom_in", "SPATIAL_FRAME_ZOOM_IN_TOOLTIP", ctrl + "+", ZOOM_IN);
      _zoomOut = toolButton("spatial_zoom_out", "SPATIAL_FRAME_ZOOM_OUT_TOOLTIP", ctrl + "-", ZOOM_OUT);
      _reset = toolButton("spatial_reset_view", "SPATIAL_FRAME_RESET_VIEW_TOOLTIP", ctrl + "0", RESET_VIEW);
      _save = toolButton("save", "SPATIAL_FRAME_SAVE_BUTTON", ctrl + "S", SAVE);
      _showHideSql = toolButton("spatial_hide_sql", "SPATIAL_FRAME_HIDE_SQL_BUTTON", ctrl + "Q", SHOW_HIDE_SQL);
      _fill = toggleButton("spatial_fill", "SPATIAL_FRAME_FILL_POLYGONS_TOOLTIP", ctrl + "F", FILL);
      _outline = toggleButton("spatial_outline", "SPATIAL_FRAME_OUTLINE_POLYGONS_TOOLTIP", ctrl + "L", OUTLINE);
      // The group makes Fill and Outline exclusive; Fill starts selected, so a new window fills
      // polygons.
      ButtonGroup fillGroup = new ButtonGroup();
      fillGroup.add(_fill);
      fillGroup.add(_outline);
      _fill.setSelected(true);

      JPanel optionsPane = new JPanel();
      optionsPane.setLayout(new BoxLayout(optionsPane, BoxLayout.X_AXIS));
      optionsPane.add(columnLabel);
      optionsPane.add(Box.createHorizontalStrut(5));
      optionsPane.add(_column);
      optionsPane.add(Box.createHorizontalStrut(10));
      optionsPane.add(projectionLabel);
      optionsPane.add(Box.createHorizontalStrut(5));
      optionsPane.add(_projection);
      optionsPane.add(Box.createHorizontalGlue());
      resultsPane.add(optionsPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

      JPanel toolBar = new JPanel();
      toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
      // A strut after Reset and after Outline splits the bar into zoom, fill-mode and save/SQL
      // groups.
      for(AbstractButton b : new AbstractButton[] { _zoomIn, _zoomOut, _reset, _fill, _outline, _save, _showHideSql }) {
         toolBar.add(b);
         if(b == _reset || b == _outline) {
            toolBar.add(Box.createHorizontalStrut(10));
         }
      }
      toolBar.add(Box.createHorizontalGlue());
      toolBar.add(_grid);
      toolBar.add(Box.createHorizontalStrut(5));
      toolBar.add(_approximate);
      resultsPane.add(toolBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

      // The inner Canvas class; 500 by 300 pixels is only its preferred size, because the GridBag
      // stretches it.
      _canvas = new Canvas();
      _canvas.setPreferredSize(new Dimension(500, 300));
      _canvas.setBorder(BorderFactory.createLineBorder(Color.GRAY));
      resultsPane.add(_canvas, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                                      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      contentPanel.add(resultsPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                                           GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

      // Execute, Cancel, Close and Help.
      _execute = new SybButton(_bundle.getISQLString("SPATIAL_FRAME_EXECUTE_BUTTON"));
      _execute.setActionCommand(EXECUTE);
      _cancel = new SybButton(_bundle.getISQLString("SPATIAL_FRAME_CANCEL_BUTTON"));
      _cancel.setActionCommand(CANCEL);
      _close = new SybButton(_bundle.getISQLString("SPATIAL_FRAME_CLOSE_BUTTON"));
      _close.setActionCommand(CLOSE);
      _help = new SybButton(_bundle.getISQLString("SPATIAL_FRAME_HELP_BUTTON"));
      _help.setActionCommand(HELP);
      // Gives the four buttons one common width.
      DialogUtils.makeComponentsSameWidth(new JComponent[] { _execute, _cancel, _close, _help });
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.add(_execute);
      buttonPane.add(Box.createHorizontalStrut(5));
      buttonPane.add(_cancel);
      buttonPane.add(Box.createHorizontalGlue());
      buttonPane.add(_close);
      buttonPane.add(Box.createHorizontalStrut(5));
      buttonPane.add(_help);
      contentPanel.add(buttonPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      // The tool bar buttons already got this listener in toolButton and toggleButton, so only
      // these four are added here.
      for(AbstractButton b : new AbstractButton[] { _execute, _cancel, _close, _help }) {
         b.addActionListener(this);
      }
      // Column and projection changes refit the view, and the two check boxes only re-render;
      // itemStateChanged tells them apart by source.
      _column.addItemListener(this);
      _projection.addItemListener(this);
      _grid.addItemListener(this);
      _approximate.addItemListener(this);

      // Keys: Escape closes, F1 is help, and the tool bar's shortcuts.
      JComponent root = getRootPane();
      root.registerKeyboardAction(this, CLOSE, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
      root.registerKeyboardAction(this, HELP, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
      // Each pair is a key code and an index into commands; for example {VK_MINUS, 1} makes
      // shortcut+minus ZOOM_OUT. '=', '+' and keypad '+' all zoom in, and '-' and keypad '-' zoom
      // out.
      int[][] keys = { { KeyEvent.VK_EQUALS, 0 }, { KeyEvent.VK_PLUS, 0 }, { KeyEvent.VK_ADD, 0 },
         { KeyEvent.VK_MINUS, 1 }, { KeyEvent.VK_SUBTRACT, 1 }, { KeyEvent.VK_0, 2 }, { KeyEvent.VK_NUMPAD0, 2 },
         { KeyEvent.VK_F, 3 }, { KeyEvent.VK_L, 4 }, { KeyEvent.VK_S, 5 }, { KeyEvent.VK_Q, 6 } };
      String[] commands = { ZOOM_IN, ZOOM_OUT, RESET_VIEW, FILL, OUTLINE, SAVE, SHOW_HIDE_SQL };
      for(int[] key : keys) {
         root.registerKeyboardAction(this, commands[key[1]], KeyStroke.getKeyStroke(key[0], mask, false),
                                     JComponent.WHEN_IN_FOCUSED_WINDOW);
      }

      // The SQL is hidden only when the preference has been stored and is false; getString serves
      // to tell an unset preference from a false one, and an unset one leaves the SQL shown.
      String sqlVisible = Preferences.getString("isSQLVisibleInSpatialViewer");
      if(sqlVisible != null && !Preferences.getBoolean("isSQLVisibleInSpatialViewer")) {
         showSQLPane(false);
      }
      getContentPane().add(contentPanel);
      // Packing first gives the preferred size that is used below as the minimum.
      pack();
      _fn = ++_hifn;
      setTitle(ISQLResource.getFormattedString(GeneralResources.getName(), "SPATIAL_FRAME_TITLE",
                                               Integer.toString(_fn)) + " - " + _conn.getDescription());

      setIconImage(parent.getIconImage());
      setLocationRelativeTo(parent);
      // Reuses the bounds saved by the last viewer closed; without them, the packed bounds are
      // widened to at least 600 by 500.
      Rectangle rect = Preferences.getRectangle("spatialViewerWindowSize");
      if(rect == null) {
         rect = getBounds();
         rect.width = Math.max(rect.width, MIN_FRAME_WIDTH);
         rect.height = Math.max(rect.height, MIN_FRAME_HEIGHT);
      }
      // Whatever the bounds came from, they are never made smaller than the packed size, which
      // also becomes the window's minimum size.
      final Dimension minSize = getPreferredSize();
      setMinimumSize(minSize);
      rect.width = Math.max(rect.width, minSize.width);
      rect.height = Math.max(rect.height, minSize.height);
      setBounds(rect);
      UIUtils.ensureWindowIsVisible(this);
      // Closing does nothing by itself; windowClosing calls handleClose, which saves the bounds
      // and stops work before disposing.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      _frames.add(this);
      addWindowListener(this);
      // Sets the enabled states for an empty viewer before it shows.
      updateControls();
      setVisible(true);
   }

   /**
    * Makes a tool bar button whose tooltip text gets the key text filled in, such as "Ctrl+S", and
    * attaches this frame as its listener.
    */
   private SybToolBarButton toolButton(String imageID, String tooltipKey, String keyText, String command) {
      SybToolBarButton b = new SybToolBarButton();
      b.setIcon(ISQLImages.getToolbarIcon(imageID));
      b.setToolTipText(ISQLResource.getFormattedString(GeneralResources.getName(), tooltipKey, keyText));
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   /**
    * Like toolButton but a toggle; setFocusable(false) means clicking it does not take keyboard
    * focus.
    */
   private JToggleButton toggleButton(String imageID, String tooltipKey, String keyText, String command) {
      JToggleButton b = new JToggleButton(ISQLImages.getToolbarIcon(imageID));
      b.setFocusable(false);
      b.setMargin(new Insets(2, 2, 2, 2));
      b.setToolTipText(ISQLResource.getFormattedString(GeneralResources.getName(), tooltipKey, keyText));
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   private void showSQLPane(boolean show) {
      if(!show) {
         // Closes the completer's popup before the editor is hidden, so no popup stays open for a
         // hidden editor.
         _sql.closeCompleter();
      }
      _sqlPane.setVisible(show);
      String keyText = KeyEvent.getModifiersExText(Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()) + "+Q";
      // Icon and tooltip describe the opposite action: a shown pane offers "hide", a hidden one
      // "show".
      _showHideSql.setIcon(ISQLImages.getToolbarIcon(show ? "spatial_hide_sql" : "spatial_show_sql"));
      _showHideSql.setToolTipText(ISQLResource.getFormattedString(GeneralResources.getName(),
         show ? "SPATIAL_FRAME_HIDE_SQL_BUTTON" : "SPATIAL_FRAME_SHOW_SQL_BUTTON", keyText));
      // Lays the window out again, so the results take the space the SQL pane gives up, or give it
      // back.
      getContentPane().validate();
   }

   /** Enables what can be used now. */
   private void updateControls() {
      // Execute needs no query running and a live connection; Cancel works on a running query or a
      // running drawing; Save needs data and no query; the column chooser also needs more than one
      // spatial column.
      boolean haveData = _geometries != null;
      _execute.setEnabled(!_querying && _conn != null && _conn.isConnected());
      _cancel.setEnabled(_querying || _renderer != null);
      _save.setEnabled(haveData && !_querying);
      _zoomIn.setEnabled(haveData);
      _zoomOut.setEnabled(haveData);
      _reset.setEnabled(haveData);
      _column.setEnabled(haveData && !_querying && _column.getItemCount() > 1);
   }

   /**
    * Repaints at once, so the message appears or disappears without waiting for a drawing.
    */
   private void setMessage(String message) {
      _message = message;
      _canvas.repaint();
   }

   public void actionPerformed(ActionEvent ev) {
      String command = ev.getActionCommand();
      // After handleClose, events still queued for this window are ignored.
      if(_conn == null) {
         return; // closed
      }
      if(EXECUTE.equals(command)) {
         // Execute runs only while its button is enabled, which means no query running and a live
         // connection.
         if(_execute.isEnabled()) {
            execute();
         }
      } else if(CANCEL.equals(command)) {
         handleCancel();
      } else if(ZOOM_IN.equals(command)) {
         // Buttons and keys zoom about the canvas centre: a factor of 2 doubles the pixels per
         // unit, and 0.5 halves them.
         zoom(_canvas.getWidth() / 2, _canvas.getHeight() / 2, 2.0);
      } else if(ZOOM_OUT.equals(command)) {
         zoom(_canvas.getWidth() / 2, _canvas.getHeight() / 2, 0.5);
      } else if(RESET_VIEW.equals(command)) {
         resetView();
      } else if(FILL.equals(command) || OUTLINE.equals(command)) {
         (FILL.equals(command) ? _fill : _outline).setSelected(true);
         render();
      } else if(SAVE.equals(command)) {
         // The Save keystroke arrives even while the button is disabled, so the button's state is
         // checked here.
         if(_save.isEnabled()) {
            handleSave();
         }
      } else if(SHOW_HIDE_SQL.equals(command)) {
         boolean show = !_sqlPane.isVisible();
         showSQLPane(show);
         // Stored so that the next viewer opened starts with the SQL shown or hidden the same way
         // (see createUI).
         Preferences.setBoolean("isSQLVisibleInSpatialViewer", show);
      } else if(CLOSE.equals(command)) {
         handleClose();
      } else if(HELP.equals(command)) {
         ISQLHelpManager.showHelp(_conn, this, IISQLHelpConstants.HELP_ISQL_SPATIAL_VIEWER);
      }
   }

   /**
    * Column and projection changes act only on SELECTED events. A new column picks its list by the
    * combo's index and refits; a new projection refits because projected y extents differ. Any
    * other source, meaning the grid or approximate check box, only re-renders with the same view.
    */
   public void itemStateChanged(ItemEvent ev) {
      Object source = ev.getSource();
      if(source == _column) {
         if(ev.getStateChange() == ItemEvent.SELECTED && _columnData != null) {
            int index = _column.getSelectedIndex();
            _geometries = index >= 0 ? _columnData.get(index) : null;
            resetView();
         }
      } else if(source == _projection) {
         if(ev.getStateChange() == ItemEvent.SELECTED) {
            resetView();
         }
      } else {
         render();
      }
   }

   /**
    * Order matters here. The window is hidden, unregistered and its bounds saved; the query and
    * drawing are stopped; the fields are cleared so late callbacks see the window closed; then
    * listeners are removed and the window disposed. The null test makes a second call do nothing.
    */
   private void handleClose() {
      if(_conn == null) {
         return;
      }
      setVisible(false);
      _frames.remove(this);
      Preferences.setRectangle("spatialViewerWindowSize", getBounds());
      // Example: with windows 1, 2 and 3 open, closing 3 lets the next one be 3 again, while
      // closing 2 leaves the counter at 3.
      if(_fn == _hifn) {
         --_hifn;
      }
      if(_querying) {
         _cancelRequested = true;
         cancelStatement();
      }
      if(_renderer != null) {
         // The field is cleared after cancelling, so the worker's done method no longer matches it
         // and returns without touching this window.
         _renderer.cancel(true);
         _renderer = null;
      }
      _conn = null;
      _image = null;
      _columnData = null;
      _geometries = null;
      for(AbstractButton b : new AbstractButton[] { _execute, _cancel, _close, _help, _zoomIn, _zoomOut, _reset,
                                                    _fill, _outline, _save, _showHideSql }) {
         b.removeActionListener(this);
      }
      _column.removeItemListener(this);
      _projection.removeItemListener(this);
      _grid.removeItemListener(this);
      _approximate.removeItemListener(this);
      removeWindowListener(this);
      _sql.closeCompleter();
      DialogUtils.removeComponents(this);
      dispose();
   }

   public void windowActivated(WindowEvent ev) {
   }

   public void windowClosed(WindowEvent ev) {
   }

   public void windowClosing(WindowEvent ev) {
      // Closing from the title bar takes the same path as the Close button and Escape.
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

   // ------------------------------------------------------------------------
   // The query

   /** The result of a query, read on the worker thread. */
   private static final class QueryResult {
      /**
       * Filled on the worker thread and read only by queryDone, which gets it through invokeLater
       * once runQuery has returned.
       */
      String[] columns = null;                  // The spatial columns; null if there were none.
      /**
       * One list per column in columns, each with one entry per row; null after running out of
       * memory.
       */
      List<List<Geometry>> data = null;
      /**
       * Counts every row read, even rows whose spatial values are all null.
       */
      int rows = 0;
      /**
       * Becomes true at the first value that is a geometry and not empty, in any column.
       */
      boolean anyData = false;
      SQLException error = null;
      boolean outOfMemory = false;
   }

   /** Runs the SQL of the editor on the connection's worker thread; queryDone shows the outcome. */
   private void execute() {
      // Leading comments, trailing semicolons and a trailing "go" are removed first, so SQL
      // holding only a comment does nothing.
      String sql = stripStatement(_sql.getText());
      if(sql.length() == 0) {
         return;
      }
      if(!isSelect(sql)) {
         SybOptionPane.showMessageDialog(this, _bundle.getISQLString("SPATIAL_FRAME_ONLY_SELECT_STATEMENTS_SUPPORTED"),
                                         getTitle(), JOptionPane.ERROR_MESSAGE);
         return;
      }
      if(!TableBrowser.checkConnected(this, _conn)) {
         updateControls();
         return;
      }
      // Old results and drawing are dropped before the query starts, so nothing stale is shown or
      // saved while it runs.
      cancelRendering();
      _columnData = null;
      _geometries = null;
      _image = null;
      _imageView = null;
      // _columnData is already null, so any item event this removal fires does nothing in
      // itemStateChanged.
      _column.removeAllItems();
      _querying = true;
      _cancelRequested = false;
      setMessage(_bundle.getISQLString("SPATIAL_FRAME_EXECUTING_QUERY_MESSAGE"));
      updateControls();

      final String query = sql;
      // Captured because handleClose may set _conn to null while the worker still needs the
      // connection.
      final ISQLConnectionImpl conn = _conn;
      final QueryResult result = new QueryResult();
      try {
         // The finally makes queryDone run even if runQuery throws, so _querying is always cleared
         // and the controls come back.
         conn.callbackOnWorkerThread(new Runnable() {
            public void run() {
               try {
                  runQuery(conn, query, result);
               } finally {
                  SwingUtilities.invokeLater(new Runnable() {
                     public void run() {
                        queryDone(result);
                     }
                  });
               }
            }
         }, true);
      } catch(Exception e) {
         // If the work cannot be handed to the worker thread, the window goes back to idle and
         // shows the error.
         _querying = false;
         setMessage(null);
         updateControls();
         showError(ISQLResource.getFormattedString(GeneralResources.getName(), "SPATIAL_FRAME_GENERATE_PREVIEW_ERROR",
                                                   String.valueOf(e.getMessage())));
      }
   }

   /** On the worker thread: runs the query and reads the values of its spatial columns. */
   private void runQuery(ISQLConnectionImpl conn, String query, QueryResult result) {
      Statement stmt = null;
      ResultSet rs = null;
      try {
         // A cancel that comes before the worker starts means no statement is created.
         if(_cancelRequested) {
            return;
         }
         stmt = conn.getJDBCConnection().createStatement();
         // Published before executeQuery, so a cancel during a long execution can reach the
         // statement.
         _statement = stmt;
         rs = stmt.executeQuery(query);
         ResultSetMetaData md = rs.getMetaData();
         ArrayList<Integer> indexes = new ArrayList<Integer>();
         ArrayList<String> names = new ArrayList<String>();
         // JDBC columns are numbered from 1. Only spatial columns are kept, named by their labels
         // so aliases show in the chooser.
         for(int i = 1; i <= md.getColumnCount(); i++) {
            if(isSpatialType(md.getColumnTypeName(i), md.getColumnClassName(i))) {
               indexes.add(i);
               names.add(md.getColumnLabel(i));
            }
         }
         // With no spatial column, columns stays null, which queryDone reports as such.
         if(indexes.isEmpty()) {
            return;
         }
         result.columns = names.toArray(new String[names.size()]);
         result.data = new ArrayList<List<Geometry>>();
         for(int i = 0; i < indexes.size(); i++) {
            result.data.add(new ArrayList<Geometry>());
         }
         // The flag is checked before each row, so a cancel stops the reading even when
         // Statement.cancel has no effect.
         while(!_cancelRequested && rs.next()) {
            result.rows++;
            for(int i = 0; i < indexes.size(); i++) {
               // Unreadable values are stored as null to keep each list aligned with the row
               // numbers that pick the colours.
               Geometry g = toGeometry(rs.getObject(indexes.get(i)));
               result.data.get(i).add(g);
               result.anyData |= g != null && !g.isEmpty();
            }
         }
      } catch(SQLException e) {
         result.error = e;
      } catch(OutOfMemoryError e) {
         // Partial data is dropped so its memory can be reclaimed.
         result.data = null;
         result.outOfMemory = true;
      } finally {
         // Cleared before closing, so later cancel requests no longer reach this statement; errors
         // while closing are ignored.
         _statement = null;
         try {
            if(rs != null) {
               rs.close();
            }
            if(stmt != null) {
               stmt.close();
            }
         } catch(SQLException e) {
         }
      }
   }

   /** Back on the event thread: shows what the query gave. */
   private void queryDone(QueryResult result) {
      // Outcomes are checked in this order: cancelled, out of memory, SQL error, no spatial
      // column, no rows, no data, success. Only success sets geometries.
      _querying = false;
      if(_conn == null) {
         return; // The window was closed meanwhile.
      }
      String message = null;
      // A cancelled query leaves a blank canvas with no message.
      if(_cancelRequested) {
         message = null;
      } else if(result.outOfMemory) {
         message = _bundle.getISQLString("SPATIAL_FRAME_NOT_ENOUGH_MEMORY_ERROR");
      } else if(result.error != null) {
         SQLException e = result.error;
         // A SQL error is shown in a dialog with its error code and SQLState, and the canvas
         // message is cleared.
         String details = ISQLResource.getFormattedString(GeneralResources.getName(), "SPATIAL_FRAME_SQL_ERROR_DETAILS",
                                                          Integer.toString(e.getErrorCode()), String.valueOf(e.getSQLState()));
         setMessage(null);
         showError(ISQLResource.getFormattedString(GeneralResources.getName(), "SPATIAL_FRAME_GENERATE_PREVIEW_ERROR",
                                                   e.getLocalizedMessage() + "\n" + details));
      } else if(result.columns == null) {
         message = _bundle.getISQLString("SPATIAL_FRAME_NO_SPATIAL_COLUMNS_ERROR");
      } else if(result.rows == 0) {
         message = _bundle.getISQLString("SPATIAL_FRAME_EMPTY_SET_ERROR");
      } else if(!result.anyData) {
         message = _bundle.getISQLString("SPATIAL_FRAME_NO_SPATIAL_DATA_ERROR");
      } else {
         _columnNames = result.columns;
         _columnData = result.data;
         // Keep the column shown last if the new result has it; else the first with data.
         String previous = (String) _column.getSelectedItem();
         _column.removeItemListener(this);
         _column.removeAllItems();
         int selected = -1;
         for(int i = 0; i < _columnNames.length; i++) {
            _column.addItem(_columnNames[i]);
            if(_columnNames[i].equals(previous) || (selected < 0 && hasData(_columnData.get(i)))) {
               selected = i;
            }
         }
         _column.setSelectedIndex(Math.max(selected, 0));
         _column.addItemListener(this);
         // The list is read back by the combo's index once the listener is restored.
         _geometries = _columnData.get(_column.getSelectedIndex());
      }
      setMessage(message);
      updateControls();
      // Only a successful result is fitted and drawn.
      if(_geometries != null) {
         resetView();
      }
   }

   private void handleCancel() {
      // A running query is cancelled first; otherwise the running drawing is cancelled and its
      // image dropped, so the canvas shows the message on white.
      if(_querying) {
         _cancelRequested = true;
         setMessage(_bundle.getISQLString("SPATIAL_FRAME_CANCELLING_QUERY_MESSAGE"));
         cancelStatement();
      } else if(_renderer != null) {
         cancelRendering();
         _image = null;
         setMessage(_bundle.getISQLString("SPATIAL_FRAME_RENDERING_CANCELLED_MESSAGE"));
      }
      updateControls();
   }

   private void cancelStatement() {
      // The volatile field is read once, so the null test and the cancel call use the same
      // statement. A failed cancel is ignored, since the row loop also checks _cancelRequested.
      Statement stmt = _statement;
      if(stmt != null) {
         try {
            stmt.cancel();
         } catch(SQLException e) {
         }
      }
   }

   private void showError(String message) {
      SybOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
   }

   /**
    * True when at least one entry is a non-empty geometry; null and empty entries don't count.
    */
   private static boolean hasData(List<Geometry> geometries) {
      for(Geometry g : geometries) {
         if(g != null && !g.isEmpty()) {
            return true;
         }
      }
      return false;
   }

   /** The statement without leading comments and white space and without a trailing delimiter. */
   static String stripStatement(String sql) {
      // Example: "-- note\nSELECT * FROM t\ngo" becomes "SELECT * FROM t", and "SELECT 1;;"
      // becomes "SELECT 1". A comment with no end leaves "". The "go" must follow white space, so
      // "SELECT cargo" is left as it is.
      String s = sql.trim();
      for(;;) {
         if(s.startsWith("--") || s.startsWith("//")) {
            int eol = s.indexOf('\n');
            s = eol < 0 ? "" : s.substring(eol + 1).trim();
         } else if(s.startsWith("/*")) {
            int end = s.indexOf("*/");
            s = end < 0 ? "" : s.substring(end + 2).trim();
         } else {
            break;
         }
      }
      while(s.endsWith(";")) {
         s = s.substring(0, s.length() - 1).trim();
      }
      if(s.toLowerCase(Locale.ENGLISH).matches("(?s).*\\sgo")) {
         s = s.substring(0, s.length() - 2).trim();
      }
      return s;
   }

   /** True for a query: SELECT, WITH ... SELECT, or a parenthesized query. */
   static boolean isSelect(String sql) {
      // Text is compared in lower case with a word boundary, so "WITH t AS (...) SELECT ..."
      // passes, "INSERT ..." fails and "selection" fails. The caller passes stripped text, so
      // leading comments are already gone.
      String s = sql.toLowerCase(Locale.ENGLISH);
      return s.startsWith("(") || s.matches("(?s)(select|with)\\b.*");
   }

   /** True for the type of a spatial column: ST_Geometry and its subtypes, or a JTS geometry. */
   static boolean isSpatialType(String typeName, String className) {
      // A null type name counts as "". The test is a prefix "ST_", a contained "GEOMETRY" or
      // "GEOGRAPHY", or a JTS geometry class; for example "st_point" matches through its
      // upper-case form.
      String t = typeName == null ? "" : typeName.toUpperCase(Locale.ENGLISH);
      return t.startsWith("ST_") || t.contains("GEOMETRY") || t.contains("GEOGRAPHY")
         || (className != null && className.startsWith("org.locationtech.jts.geom."));
   }

   /** The value as a geometry: a JTS geometry as it is, well-known binary, or (extended) well-known text. */
   static Geometry toGeometry(Object value) {
      // Takes JTS geometries as they are, byte arrays as WKB, and strings as WKT. An "SRID=n;"
      // prefix is cut off at the first ';' so "SRID=n;POINT(1 2)" reads as "POINT(1 2)". Any parse
      // error, and any other type, gives null.
      try {
         if(value instanceof Geometry) {
            return (Geometry) value;
         } else if(value instanceof byte[]) {
            return new WKBReader().read((byte[]) value);
         } else if(value instanceof String) {
            String wkt = ((String) value).trim();
            if(wkt.toUpperCase(Locale.ENGLISH).startsWith("SRID=") && wkt.indexOf(';') > 0) {
               wkt = wkt.substring(wkt.indexOf(';') + 1);
            }
            return new WKTReader().read(wkt);
         }
      } catch(Exception e) {
         // Not a geometry we can read: nothing to draw for it.
      }
      return null;
   }

   // ------------------------------------------------------------------------
   // The view

   /** How the drawing shows: the projected point at its centre, pixels per unit, its size and options. */
   private static final class View {
      /**
       * cx is in data x units and cy in projected y units; scale is pixels per unit. copy gives
       * the background drawing a snapshot that later zooms and drags don't change.
       */
      double cx, cy;
      double scale = 0; // 0: not set yet
      int width, height;
      boolean mercator, fill, grid, approximate;

      View copy() {
         View v = new View();
         v.cx = cx;
         v.cy = cy;
         v.scale = scale;
         v.width = width;
         v.height = height;
         v.mercator = mercator;
         v.fill = fill;
         v.grid = grid;
         v.approximate = approximate;
         return v;
      }

      /** The projected y of a latitude (y as it is but in the Mercator projection). */
      double project(double y) {
         // Mercator y is ln(tan(pi/4 + lat/2)), expressed in degrees; for example latitude 0 gives
         // 0 and latitude 45 gives about 50.5.
         if(!mercator) {
            return y;
         }
         double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, y)));
         return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + lat / 2)));
      }

      double unproject(double py) {
         // The inverse of project; a projected 50.5 gives back a latitude of about 45.
         return mercator ? Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(py))) - Math.PI / 2) : py;
      }

      double sx(double x) {
         // Canvas x: the centre cx maps to the middle of the canvas. Example: width 500, cx 10,
         // scale 20 and x 12 give 250 + 2 * 20 = 290.
         return width / 2.0 + (x - cx) * scale;
      }

      double sy(double y) {
         // Canvas y grows downwards, so the projected offset is subtracted and larger latitudes
         // end up higher.
         return height / 2.0 - (project(y) - cy) * scale;
      }
   }

   /** The view for the canvas now, with the options the controls say. */
   private View currentView() {
      // Copies the canvas size and the control states into the live view and returns a snapshot.
      // Sizes are kept at 1 or more for the image size and the arithmetic that follows.
      _view.width = Math.max(_canvas.getWidth(), 1);
      _view.height = Math.max(_canvas.getHeight(), 1);
      _view.mercator = MERCATOR.equals(_projection.getSelectedItem());
      _view.fill = _fill.isSelected();
      _view.grid = _grid.isSelected();
      _view.approximate = _approximate.isSelected();
      return _view.copy();
   }

   /** Fits the geometries into the canvas and draws them. */
   private void resetView() {
      // The envelope is built in projected units from each geometry's y extremes. Projection keeps
      // the order of y values, so the projected extremes bound the data.
      if(_geometries == null) {
         return;
      }
      View v = currentView();
      Envelope env = new Envelope();
      for(Geometry g : _geometries) {
         if(g != null && !g.isEmpty()) {
            Envelope e = g.getEnvelopeInternal();
            env.expandToInclude(e.getMinX(), v.project(e.getMinY()));
            env.expandToInclude(e.getMaxX(), v.project(e.getMaxY()));
         }
      }
      // When every geometry is null or empty, the view is left as it was.
      if(env.isNull()) {
         return;
      }
      // Example: a 540 by 340 canvas gives w 500 and h 300; data 100 wide and 20 high gives min(5,
      // 15) = 5 pixels per unit. A single point uses 1.0, and a horizontal or vertical line fits
      // its one dimension.
      double w = Math.max(v.width - 2 * MARGIN, 1);
      double h = Math.max(v.height - 2 * MARGIN, 1);
      double scale;
      if(env.getWidth() <= 0 && env.getHeight() <= 0) {
         scale = 1.0;
      } else if(env.getWidth() <= 0) {
         scale = h / env.getHeight();
      } else if(env.getHeight() <= 0) {
         scale = w / env.getWidth();
      } else {
         scale = Math.min(w / env.getWidth(), h / env.getHeight());
      }
      _view.scale = scale;
      _view.cx = env.centre().x;
      _view.cy = env.centre().y;
      render();
   }

   /** Zooms by the factor, keeping the point (mx, my) of the canvas where it is. */
   private void zoom(int mx, int my, double factor) {
      // The data point under (mx, my) stays there. Example: w2 250, mx 350, cx 0 and scale 1 give
      // px 100; at scale 2 the new cx is 100 - 50 = 50, and 100 maps to 250 + 50 * 2 = 350 again.
      if(_geometries == null || _view.scale <= 0) {
         return;
      }
      double w2 = _canvas.getWidth() / 2.0;
      double h2 = _canvas.getHeight() / 2.0;
      double px = _view.cx + (mx - w2) / _view.scale;
      double py = _view.cy - (my - h2) / _view.scale;
      _view.scale *= factor;
      _view.cx = px - (mx - w2) / _view.scale;
      _view.cy = py + (my - h2) / _view.scale;
      render();
   }

   /**
    * The field is cleared before cancelling, so the worker's done method sees it has been replaced
    * and returns.
    */
   private void cancelRendering() {
      if(_renderer != null) {
         SwingWorker<BufferedImage, Void> r = _renderer;
         _renderer = null;
         r.cancel(true);
      }
   }

   /** Draws the geometries in the background into an image the canvas shows. */
   private void render() {
      // Only one drawing runs at a time. With no data, no scale or no size, the canvas is only
      // repainted.
      cancelRendering();
      if(_geometries == null || _view.scale <= 0 || _canvas.getWidth() <= 0 || _canvas.getHeight() <= 0) {
         updateControls();
         _canvas.repaint();
         return;
      }
      // The view snapshot and the list reference are fixed for the worker, so later changes on the
      // event thread don't reach it.
      final View v = currentView();
      final List<Geometry> geometries = _geometries;
      setMessage(_bundle.getISQLString("SPATIAL_FRAME_RENDERING_PREVIEW_MESSAGE"));
      _renderer = new SwingWorker<BufferedImage, Void>() {
         protected BufferedImage doInBackground() {
            BufferedImage image = new BufferedImage(v.width, v.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            try {
               // paintScene polls the worker's cancelled state before each row.
               paintScene(g, v, geometries, new BooleanSupplier() {
                  public boolean getAsBoolean() {
                     return isCancelled();
                  }
               });
            } finally {
               g.dispose();
            }
            return image;
         }

         protected void done() {
            // Runs on the event thread; a cancelled or replaced worker no longer matches the
            // field.
            if(this != _renderer) {
               return; // Cancelled, or another drawing replaced it.
            }
            _renderer = null;
            String message = null;
            try {
               // _image changes only on success, so any other outcome leaves the last image under
               // the message.
               _image = get();
               _imageView = v;
            } catch(CancellationException e) {
               message = _bundle.getISQLString("SPATIAL_FRAME_RENDERING_CANCELLED_MESSAGE");
            } catch(ExecutionException e) {
               // OutOfMemoryError from the drawing gets its own message; every other failure gets
               // the general one.
               message = _bundle.getISQLString(e.getCause() instanceof OutOfMemoryError
                  ? "SPATIAL_FRAME_NOT_ENOUGH_MEMORY_ERROR" : "SPATIAL_FRAME_RENDER_PREVIEW_ERROR");
            } catch(InterruptedException e) {
               message = _bundle.getISQLString("SPATIAL_FRAME_RENDERING_CANCELLED_MESSAGE");
            }
            setMessage(message);
            updateControls();
         }
      };
      // Runs before execute, so Cancel is already enabled while the drawing runs.
      updateControls();
      _renderer.execute();
   }

   // ------------------------------------------------------------------------
   // Drawing

   private static final int POINT = 0, LINE = 1, AREA = 2;

   /** Receives the shapes, in canvas coordinates, of a geometry. */
   private interface ShapeSink {
      /**
       * Lets toShapes feed both Graphics2D drawing and the SVG writer.
       */
      void shape(Shape shape, int kind);
   }

   /**
    * Collections, the JTS multi-geometries included, recurse into their parts. A point becomes a
    * circle POINT_SIZE across centred on it, a line string an open path, and a polygon its rings
    * closed in one even-odd path, so holes stay unfilled. Other types give no shape.
    */
   private static void toShapes(Geometry g, View v, ShapeSink sink) {
      if(g == null || g.isEmpty()) {
         return;
      }
      if(g instanceof GeometryCollection) {
         for(int i = 0; i < g.getNumGeometries(); i++) {
            toShapes(g.getGeometryN(i), v, sink);
         }
      } else if(g instanceof Point) {
         Point p = (Point) g;
         sink.shape(new Ellipse2D.Double(v.sx(p.getX()) - POINT_SIZE / 2.0, v.sy(p.getY()) - POINT_SIZE / 2.0,
                                         POINT_SIZE, POINT_SIZE), POINT);
      } else if(g instanceof LineString) {
         Path2D path = new Path2D.Double();
         addPath(path, ((LineString) g).getCoordinateSequence(), v, false);
         sink.shape(path, LINE);
      } else if(g instanceof Polygon) {
         Polygon polygon = (Polygon) g;
         Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
         addPath(path, polygon.getExteriorRing().getCoordinateSequence(), v, true);
         for(int i = 0; i < polygon.getNumInteriorRing(); i++) {
            addPath(path, polygon.getInteriorRingN(i).getCoordinateSequence(), v, true);
         }
         sink.shape(path, AREA);
      }
   }

   /** Adds the points to the path; approximately: leaves out those within a pixel of the one before. */
   private static void addPath(Path2D path, CoordinateSequence cs, View v, boolean close) {
      // With approximate set, a point is left out when it lies less than one pixel from the last
      // kept point in both x and y. The last point is always kept, so the path ends where the data
      // does. Example: canvas x of 10, 10.4, 10.8 and 12 on one y keep 10 and 12.
      int n = cs.size();
      if(n == 0) {
         return;
      }
      double lastX = v.sx(cs.getX(0));
      double lastY = v.sy(cs.getY(0));
      path.moveTo(lastX, lastY);
      for(int i = 1; i < n; i++) {
         double x = v.sx(cs.getX(i));
         double y = v.sy(cs.getY(i));
         if(v.approximate && i < n - 1 && Math.abs(x - lastX) < 1 && Math.abs(y - lastY) < 1) {
            continue;
         }
         path.lineTo(x, y);
         lastX = x;
         lastY = y;
      }
      if(close) {
         path.closePath();
      }
   }

   /** Draws the background, the grid and the geometries, each row in its own colour. */
   private static void paintScene(final Graphics2D g, final View v, List<Geometry> geometries, BooleanSupplier cancelled) {
      // Background first, then grid, then geometries, so the data covers the grid lines.
      // Approximate also turns antialiasing off.
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, v.width, v.height);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, v.approximate ? RenderingHints.VALUE_ANTIALIAS_OFF
                                                                          : RenderingHints.VALUE_ANTIALIAS_ON);
      if(v.grid) {
         g.setStroke(new BasicStroke(1f));
         FontMetrics fm = g.getFontMetrics();
         for(GridLine line : gridLines(v)) {
            // Vertical line labels go at the top beside their line, and horizontal line labels at
            // the left just above their line.
            g.setColor(GRID_COLOR);
            g.draw(line.line);
            g.setColor(Color.GRAY);
            if(line.vertical) {
               g.drawString(line.label, (float) line.line.getX1() + 2, fm.getAscent() + 2);
            } else {
               g.drawString(line.label, 2f, (float) line.line.getY1() - 2);
            }
         }
      }
      g.setStroke(new BasicStroke(1.5f));
      for(int i = 0; i < geometries.size(); i++) {
         // Cancelling stops before the next row and leaves the image partly drawn.
         if(cancelled.getAsBoolean()) {
            return;
         }
         final Color color = COLORS[i % COLORS.length];
         // An alpha of 90 out of 255 is about 35 percent, the same as the SVG fill-opacity.
         final Color fillColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 90);
         toShapes(geometries.get(i), v, new ShapeSink() {
            public void shape(Shape shape, int kind) {
               // Points are filled solid, and areas are filled translucent only in fill mode;
               // every shape is outlined in the row's colour.
               if(kind == POINT || (kind == AREA && v.fill)) {
                  g.setColor(kind == POINT ? color : fillColor);
                  g.fill(shape);
               }
               g.setColor(color);
               g.draw(shape);
            }
         });
      }
   }

   /** A grid line in canvas coordinates with the coordinate value it marks. */
   private static final class GridLine {
      /**
       * Line in canvas pixels, label as the formatted coordinate, and vertical for lines of
       * constant x.
       */
      Line2D line;
      String label;
      boolean vertical;

      GridLine(Line2D line, String label, boolean vertical) {
         this.line = line;
         this.label = label;
         this.vertical = vertical;
      }
   }

   /** Lines at round values of the data's coordinates (latitudes stay round in the Mercator projection). */
   private static List<GridLine> gridLines(View v) {
      List<GridLine> lines = new ArrayList<GridLine>();
      // The visible range in data units; y is unprojected so lines fall on round latitudes even in
      // Mercator. About eight steps per axis; at most 200 vertical lines and 400 lines in all.
      // Example: x from -3.2 to 17 gives a step of niceStep(2.525) = 2 and lines at -2, 0, ...,
      // 16.
      double x0 = v.cx - v.width / 2.0 / v.scale;
      double x1 = v.cx + v.width / 2.0 / v.scale;
      double y0 = v.unproject(v.cy - v.height / 2.0 / v.scale);
      double y1 = v.unproject(v.cy + v.height / 2.0 / v.scale);
      double stepX = niceStep((x1 - x0) / 8);
      double stepY = niceStep((y1 - y0) / 8);
      NumberFormat fx = numberFormat(stepX);
      NumberFormat fy = numberFormat(stepY);
      for(long k = (long) Math.ceil(x0 / stepX); k * stepX <= x1 && lines.size() < 200; k++) {
         double sx = v.sx(k * stepX);
         lines.add(new GridLine(new Line2D.Double(sx, 0, sx, v.height), fx.format(k * stepX), true));
      }
      for(long k = (long) Math.ceil(y0 / stepY); k * stepY <= y1 && lines.size() < 400; k++) {
         double sy = v.sy(k * stepY);
         lines.add(new GridLine(new Line2D.Double(0, sy, v.width, sy), fy.format(k * stepY), false));
      }
      return lines;
   }

   /** 1, 2 or 5 times a power of ten, near d. */
   private static double niceStep(double d) {
      // NaN, zero, negative or infinite input gives 1. Examples: 2.525 gives 2, 0.07 gives 0.05
      // and 8 gives 10.
      if(!(d > 0) || Double.isInfinite(d)) {
         return 1;
      }
      double p = Math.pow(10, Math.floor(Math.log10(d)));
      double m = d / p;
      return (m < 1.5 ? 1 : m < 3.5 ? 2 : m < 7.5 ? 5 : 10) * p;
   }

   private static NumberFormat numberFormat(double step) {
      // Fraction digits are -floor(log10(step)), at least 0: step 0.05 gives 2 digits and step 2
      // gives none. Default locale, no grouping.
      NumberFormat nf = NumberFormat.getNumberInstance();
      nf.setGroupingUsed(false);
      nf.setMaximumFractionDigits(Math.max(0, (int) -Math.floor(Math.log10(step))));
      return nf;
   }

   /** The drawing area: the last drawn image, moved and scaled to the view while a new one is drawn. */
   private final class Canvas extends JComponent {
      /**
       * The press position and the view centre at press time, kept for the drag.
       */
      private int _dragX, _dragY;
      private double _dragCX, _dragCY;
      private boolean _dragged;

      Canvas() {
         setOpaque(true);
         MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               _dragX = e.getX();
               _dragY = e.getY();
               _dragCX = _view.cx;
               _dragCY = _view.cy;
               _dragged = false;
            }

            public void mouseDragged(MouseEvent e) {
               if(_geometries != null && _view.scale > 0) {
                  // The centre moves by the pixel offset divided by the scale; y adds because
                  // screen y grows downwards. Only a repaint follows, stretching the old image,
                  // until the release draws again.
                  _view.cx = _dragCX - (e.getX() - _dragX) / _view.scale;
                  _view.cy = _dragCY + (e.getY() - _dragY) / _view.scale;
                  _dragged = true;
                  repaint();
               }
            }

            public void mouseReleased(MouseEvent e) {
               if(_dragged) {
                  _dragged = false;
                  // A plain click with no drag does not draw again.
                  render();
               }
            }

            public void mouseWheelMoved(MouseWheelEvent e) {
               // One notch towards the user (rotation +1) zooms by 0.8 and one away by 1.25, about
               // the point under the mouse.
               zoom(e.getX(), e.getY(), Math.pow(1.25, -e.getPreciseWheelRotation()));
            }
         };
         addMouseListener(mouse);
         addMouseMotionListener(mouse);
         addMouseWheelListener(mouse);
         addComponentListener(new ComponentAdapter() {
            // The first time there is a size and no scale yet, the data is fitted; after that the
            // same centre and scale are drawn at the new size.
            public void componentResized(ComponentEvent e) {
               if(_geometries != null) {
                  if(_view.scale <= 0) {
                     resetView();
                  } else {
                     render();
                  }
               }
            }
         });
      }

      protected void paintComponent(Graphics g0) {
         // Works on a copy of the Graphics, so hints set here don't leak. The image fields are
         // read once into locals for this paint.
         Graphics2D g = (Graphics2D) g0.create();
         try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            BufferedImage image = _image;
            View iv = _imageView;
            if(image != null && iv != null && _view.scale > 0) {
               // r is the ratio of live to drawn scale, and tx, ty put the image's centre where
               // its cx, cy lie in the live view. Example: an unchanged view of the same size
               // gives r 1 and tx 0; panning 10 units right at scale 2 gives tx -20.
               double r = _view.scale / iv.scale;
               double tx = getWidth() / 2.0 + (iv.cx - _view.cx) * _view.scale - iv.width / 2.0 * r;
               double ty = getHeight() / 2.0 - (iv.cy - _view.cy) * _view.scale - iv.height / 2.0 * r;
               g.drawImage(image, new AffineTransform(r, 0, 0, r, tx, ty), null);
            }
            if(_message != null) {
               paintMessage(g, _message);
            }
         } finally {
            g.dispose();
         }
      }

      private void paintMessage(Graphics2D g, String message) {
         // Lines are split on '\n' and centred as a block in a translucent white box, so the
         // drawing shows through.
         g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         FontMetrics fm = g.getFontMetrics();
         String[] lines = message.split("\n");
         int width = 0;
         for(String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
         }
         int height = lines.length * fm.getHeight();
         int x = (getWidth() - width) / 2;
         int y = (getHeight() - height) / 2;
         g.setColor(new Color(255, 255, 255, 220));
         g.fillRect(x - 8, y - 6, width + 16, height + 12);
         g.setColor(Color.DARK_GRAY);
         g.drawRect(x - 8, y - 6, width + 16, height + 12);
         for(int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x, y + i * fm.getHeight() + fm.getAscent());
         }
      }
   }

   // ------------------------------------------------------------------------
   // Saving

   private void handleSave() {
      // Draws again at the canvas size with the live view, not the cached image, so the file shows
      // what the view is set to even while a drawing is still running.
      if(_geometries == null) {
         return;
      }
      String r = GeneralResources.getName();
      SybFileChooser fc = new SybFileChooser(18);
      fc.setTitle(_bundle.getISQLString("SPATIAL_FRAME_SAVE_IMAGE_DIALOG_TITLE"));
      SybFileFilter[] filters = {
         new SybFileFilter("png", ISQLResource.getISQLString(r, "PNG_FILE_DESCRIPTION"), null),
         new SybFileFilter(new String[] { "jpg", "jpeg" }, ISQLResource.getISQLString(r, "JPEG_FILE_DESCRIPTION")),
         new SybFileFilter("gif", ISQLResource.getISQLString(r, "GIF_FILE_DESCRIPTION"), null),
         new SybFileFilter(new String[] { "tif", "tiff" }, ISQLResource.getISQLString(r, "TIFF_FILE_DESCRIPTION")),
         new SybFileFilter("bmp", ISQLResource.getISQLString(r, "BMP_FILE_DESCRIPTION"), null),
         new SybFileFilter("svg", ISQLResource.getISQLString(r, "SVG_FILE_DESCRIPTION"), null),
      };
      fc.setFilters(filters, 0);
      fc.setDefaultExtension("png");
      if(!fc.showDialog(this, ISQLPanel.getInitialBrowserFolder(Preferences.getLastFileSaveFolder(), null), null)) {
         return;
      }
      File file = fc.getSelectedFile();
      Preferences.setLastFileSaveFolder(file.getParentFile());
      String name = file.getName();
      // No dot means PNG. "jpg" and "tif" become the ImageIO format names "jpeg" and "tiff", and
      // other extensions are passed on as they are.
      String ext = name.lastIndexOf('.') < 0 ? "png" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
      View v = currentView();
      try {
         if(ext.equals("svg")) {
            Files.write(file.toPath(), toSVG(v, _geometries).getBytes(StandardCharsets.UTF_8));
         } else {
            String format = ext.equals("jpg") ? "jpeg" : ext.equals("tif") ? "tiff" : ext;
            BufferedImage image = new BufferedImage(v.width, v.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            try {
               paintScene(g, v, _geometries, new BooleanSupplier() {
                  public boolean getAsBoolean() {
                     return false;
                  }
               });
            } finally {
               g.dispose();
            }
            // ImageIO.write gives false when it has no writer for the format; that turns into an
            // IOException, shown as a save error.
            if(!ImageIO.write(image, format, file)) {
               throw new IOException(name);
            }
         }
      } catch(IOException e) {
         showError(ISQLResource.getFormattedString(r, "SPATIAL_FRAME_SAVE_IMAGE_ERROR", String.valueOf(e.getLocalizedMessage())));
      } catch(OutOfMemoryError e) {
         showError(_bundle.getISQLString("SPATIAL_FRAME_SAVE_IMAGE_OUT_OF_MEMORY_ERROR"));
      }
   }

   /** The picture as an SVG document: the grid and the geometries as the canvas shows them. */
   private static String toSVG(final View v, List<Geometry> geometries) {
      // Follows paintScene with the same view, grid, colours, even-odd fill and 0.35 opacity; grid
      // labels sit at y 12 instead of using the font's ascent.
      final StringBuilder sb = new StringBuilder();
      sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(v.width).append("\" height=\"")
        .append(v.height).append("\" viewBox=\"0 0 ").append(v.width).append(' ').append(v.height).append("\">\n");
      sb.append("<rect width=\"100%\" height=\"100%\" fill=\"white\"/>\n");
      if(v.grid) {
         for(GridLine line : gridLines(v)) {
            sb.append("<line x1=\"").append(num(line.line.getX1())).append("\" y1=\"").append(num(line.line.getY1()))
              .append("\" x2=\"").append(num(line.line.getX2())).append("\" y2=\"").append(num(line.line.getY2()))
              .append("\" stroke=\"#d0d0d0\"/>\n");
            double x = line.vertical ? line.line.getX1() + 2 : 2;
            double y = line.vertical ? 12 : line.line.getY1() - 2;
            sb.append("<text x=\"").append(num(x)).append("\" y=\"").append(num(y))
              .append("\" font-size=\"10\" fill=\"gray\">").append(line.label).append("</text>\n");
         }
      }
      for(int i = 0; i < geometries.size(); i++) {
         Color c = COLORS[i % COLORS.length];
         // The row's colour as an "#rrggbb" hex string.
         final String color = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
         toShapes(geometries.get(i), v, new ShapeSink() {
            public void shape(Shape shape, int kind) {
               sb.append("<path d=\"").append(svgPath(shape)).append('"');
               if(kind == POINT) {
                  sb.append(" fill=\"").append(color).append('"');
               } else if(kind == AREA && v.fill) {
                  sb.append(" fill=\"").append(color).append("\" fill-opacity=\"0.35\" fill-rule=\"evenodd\"");
               } else {
                  sb.append(" fill=\"none\"");
               }
               sb.append(" stroke=\"").append(color).append("\" stroke-width=\"1.5\"/>\n");
            }
         });
      }
      sb.append("</svg>\n");
      return sb.toString();
   }

   /**
    * Turns each path segment into an SVG command. The circles of points come out as cubic curves
    * ('C'), and ring and line paths as M, L and Z.
    */
   private static String svgPath(Shape shape) {
      StringBuilder sb = new StringBuilder();
      double[] c = new double[6];
      for(PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
         switch(it.currentSegment(c)) {
         case PathIterator.SEG_MOVETO:
            sb.append('M').append(num(c[0])).append(' ').append(num(c[1]));
            break;
         case PathIterator.SEG_LINETO:
            sb.append('L').append(num(c[0])).append(' ').append(num(c[1]));
            break;
         case PathIterator.SEG_QUADTO:
            sb.append('Q').append(num(c[0])).append(' ').append(num(c[1])).append(' ').append(num(c[2])).append(' ')
              .append(num(c[3]));
            break;
         case PathIterator.SEG_CUBICTO:
            sb.append('C').append(num(c[0])).append(' ').append(num(c[1])).append(' ').append(num(c[2])).append(' ')
              .append(num(c[3])).append(' ').append(num(c[4])).append(' ').append(num(c[5]));
            break;
         case PathIterator.SEG_CLOSE:
            sb.append('Z');
            break;
         default:
            break;
         }
      }
      return sb.toString();
   }

   private static String num(double d) {
      // Locale.ROOT keeps '.' as the decimal separator, whatever the default locale, as SVG
      // numbers need; two decimals are kept.
      return String.format(Locale.ROOT, "%.2f", d);
   }
}
