/*
 * Provides a window where the user picks two saved plan files and has an AccessPlanDiffViewer
 * compare them. Files can be typed in, chosen from a recently used list or found through a file
 * chooser. The constructor builds the whole UI and shows the frame, and actionPerformed routes
 * button and key events to handlers. handleDiff reads both combo boxes and shows the working card,
 * then on a later event-queue turn loads each file through setPlan. If both load, it runs the
 * comparison and shows the diff card; otherwise it returns to the instructions card. A static
 * counter numbers open frames for their titles, and closing stores the window bounds in
 * Preferences.
 */
package sybase.isql;

import com.sybase.asa.planview.AccessPlanDiffViewer;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Receives action events from the buttons it creates and from the F1 and Escape keyboard bindings,
 * so it dispatches on both event source and action command.
 */
class PlanDiffFrame extends JFrame implements ActionListener
{
  private static final String ESCAPE_KEY_COMMAND = "EscapeKey"; //$NON-NLS-1$
  private static final String HELP_KEY_COMMAND = "HelpKey"; //$NON-NLS-1$
  /**
   * Lower limits applied only when no saved bounds exist; the height limit is the larger of the
   * two.
   */
  private static final int MIN_FRAME_WIDTH = 400;
  private static final int MIN_FRAME_HEIGHT = 800;

  /**
   * Shared by every frame of this class; each new frame takes the next number and closing the
   * highest-numbered frame gives that number back.
   */
  private static int _highestFrameNumber = 0;

  /**
   * Card names used by _cardPanel to switch between the instructions, the working indicator and
   * the diff viewer.
   */
  private static String MAIN_CARD = "MAIN_CARD";
  private static String INSTRUCTION_CARD = "INSTRUCTION_CARD";
  private static String WORKING_CARD = "WORKING_CARD";

  private ParentFrame _parent;
  private ISQLConnectionImpl _connection;
  private ISQLResource _bundle = null;
  /**
   * Number shown in the title, taken from _highestFrameNumber when the UI is built.
   */
  private int _frameNumber;

  private SybCardLayoutPanel _cardPanel;
  private AccessPlanDiffViewer _diffPanel;
  private MRUComboBox _plan1CB;
  private MRUComboBox _plan2CB;
  private SybButton _browsePlan1;
  private SybButton _browsePlan2;
  private SybButton _help;
  private SybButton _close;
  private SybButton _diff;
  private SybButton _nextDiff;
  private SybButton _prevDiff;

  // Constructors -------------------------------------------------------------

  PlanDiffFrame(ParentFrame frame)
  {
    // The bundle must be loaded before createUI, because every label and tooltip text comes from
    // it.
    _bundle = ISQLResource.getISQLResource(GeneralResources.getName());
    
    _parent = frame;
    // The connection is kept for the file chooser, which uses its plugin to pick the default file
    // filter.
    _connection = (ISQLConnectionImpl) frame.getConnection();
    createUI(frame);
  }

  // Private methods ----------------------------------------------------------

  private void createUI(ParentFrame frame)
  {
    // Row index in mainPanel's single column, incremented as each section is added from top to
    // bottom.
    int row = 0;

    // main panel
    JPanel mainPanel = new JPanel(new GridBagLayout());
    mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // Create the file panel
    JPanel fileParmsPanel = new JPanel(new GridBagLayout());
    SybLabel label1 = new SybLabel(_bundle.getISQLString("PLAN_DIFF_PLAN1_LABEL"));//$NON-NLS-1$
    _plan1CB = new MRUComboBox(""); //$NON-NLS-1$
    // Caps the combo width at 40 'm' widths so a long remembered path cannot stretch the row.
    setComboBoxPreferredWidth(_plan1CB, 40);
    label1.setLabelFor(_plan1CB);
    _browsePlan1 = new SybButton(_bundle.getISQLString("PLAN_DIFF_BROWSE_BUTTON"));//$NON-NLS-1$
    _browsePlan1.addActionListener(this);
    fileParmsPanel.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    fileParmsPanel.add(_plan1CB, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    fileParmsPanel.add(_browsePlan1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Fixed 32-pixel gap that separates the first plan's controls from the second plan's on the
    // same row.
    fileParmsPanel.add(Box.createHorizontalStrut(32), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    SybLabel label2 = new SybLabel(_bundle.getISQLString("PLAN_DIFF_PLAN2_LABEL"));//$NON-NLS-1$
    _plan2CB = new MRUComboBox(""); //$NON-NLS-1$
    setComboBoxPreferredWidth(_plan2CB, 40);
    label2.setLabelFor(_plan2CB);
    _browsePlan2 = new SybButton(_bundle.getISQLString("PLAN_DIFF_BROWSE_BUTTON"));//$NON-NLS-1$
    _browsePlan2.addActionListener(this);
    fileParmsPanel.add(label2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    fileParmsPanel.add(_plan2CB, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    fileParmsPanel.add(_browsePlan2, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(fileParmsPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

    // Pressing Enter in the editor starts a comparison, but not while the popup is open, so Enter
    // used to pick a list entry does not trigger a diff.
    _plan1CB.getEditor().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        if (!_plan1CB.isPopupVisible())
        {
          handleDiff();
        }
      }
    });

    _plan2CB.getEditor().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        if (!_plan2CB.isPopupVisible())
        {
          handleDiff();
        }
      }
    });

    // Create the diff navigation buttons
    JPanel navigationPanel = new JPanel(new GridBagLayout());

    _diff = new SybButton(_bundle.getISQLString("PLAN_DIFF_FRAME_DIFF_BUTTON"));//$NON-NLS-1$
    _diff.addActionListener(this);
    // The tooltip is rebuilt on every request, so it always describes the difference that the
    // button would move to from the current selection.
    _prevDiff = new SybButton() {
      @Override
      public String getToolTipText()
      {
        StringBuilder sb = new StringBuilder("<html><b>");//$NON-NLS-1$
        sb.append(_bundle.getISQLString("PLAN_DIFF_TOOLTIP_PREV"));//$NON-NLS-1$
        sb.append("</b>");//$NON-NLS-1$

        if (_diffPanel != null)
        {
          String desc = _diffPanel.getPrevRowDescription();
          if (desc != null)
          {
            sb.append("<br><br>");//$NON-NLS-1$
            // The tooltip is HTML, so plain newlines in the description would be collapsed; they
            // are turned into line breaks.
            sb.append(desc.replaceAll("\n", "<br>"));//$NON-NLS-1$//$NON-NLS-2$
          }
        }
        sb.append("</html>");//$NON-NLS-1$

        return sb.toString();
      }
    };
    // Registration is needed because no tooltip text is ever set on the button, and without it the
    // overridden getToolTipText would never be asked for.
    ToolTipManager.sharedInstance().registerComponent(_prevDiff);
    _prevDiff.setText("<-"); //$NON-NLS-1$
    // Navigation stays disabled until a comparison gives enableButtons something to check.
    _prevDiff.setEnabled(false);
    _prevDiff.addActionListener(this);
    _nextDiff = new SybButton() {
      @Override
      public String getToolTipText()
      {
        StringBuilder sb = new StringBuilder("<html><b>");//$NON-NLS-1$
        sb.append(_bundle.getISQLString("PLAN_DIFF_TOOLTIP_NEXT"));//$NON-NLS-1$
        sb.append("</b>");//$NON-NLS-1$

        if (_diffPanel != null)
        {
          String desc = _diffPanel.getNextRowDescription();
          if (desc != null)
          {
            sb.append("<br><br>");//$NON-NLS-1$
            sb.append(desc.replaceAll("\n", "<br>"));//$NON-NLS-1$//$NON-NLS-2$
          }
        }
        sb.append("</html>");//$NON-NLS-1$

        return sb.toString();
      }
    };
    ToolTipManager.sharedInstance().registerComponent(_nextDiff);
    _nextDiff.setText("->"); //$NON-NLS-1$
    _nextDiff.setEnabled(false);
    _nextDiff.addActionListener(this);
    
    navigationPanel.add(new JSeparator(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    navigationPanel.add(_prevDiff, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    navigationPanel.add(_diff, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    navigationPanel.add(_nextDiff, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    navigationPanel.add(new JSeparator(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(navigationPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

    // Create a panel for plan diff instructions
    JPanel instructionPanel = new JPanel(new GridBagLayout());
    SybLabel text = new SybLabel(_bundle.getISQLString("PLAN_DIFF_INSTRUCTIONS"));//$NON-NLS-1$
    Font font = text.getFont();
    // Instruction text is drawn two points larger than the default label font, and the same
    // derived font is reused for the working label.
    float size = font.getSize2D() + 2;
    font = font.deriveFont(size);
    text.setFont(font);
    text.setForeground(Color.DARK_GRAY);
    instructionPanel.add(text, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Create a panel for plan diff working indicator
    JPanel workingPanel = new JPanel(new GridBagLayout());
    SybLabel working = new SybLabel(_bundle.getISQLString("PLAN_DIFF_WORKING"));//$NON-NLS-1$
    working.setForeground(Color.DARK_GRAY);
    working.setFont(font);
    workingPanel.add(working, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Create the diff panel
    _diffPanel = new AccessPlanDiffViewer();
    // Selecting a row in the viewer moves the current position, so the navigation buttons are
    // re-evaluated once the selection has settled.
    _diffPanel.addTableSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent ev)
      {
        if (!ev.getValueIsAdjusting())
        {
          enableButtons();
        }
      }
    });

    // Create the card panel
    _cardPanel = new SybCardLayoutPanel();
    _cardPanel.addCard(instructionPanel, INSTRUCTION_CARD);
    _cardPanel.addCard(workingPanel, WORKING_CARD);
    _cardPanel.addCard(_diffPanel, MAIN_CARD);
    mainPanel.add(_cardPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

    _help = new SybButton(_bundle.getISQLString("PLAN_DIFF_HELP_BUTTON"));//$NON-NLS-1$
    _help.addActionListener(this);
    // F1 is bound on the root pane, so the event's source is not _help and actionPerformed
    // recognises it by its action command.
    getRootPane().registerKeyboardAction(this, HELP_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    _close = new SybButton(_bundle.getISQLString("PLAN_DIFF_CLOSe_BUTTON"));//$NON-NLS-1$
    _close.addActionListener(this);
    // Escape works anywhere in the window because it uses WHEN_IN_FOCUSED_WINDOW, and its event
    // comes from _close itself.
    _close.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(_close);
    buttonPanel.add(_help);
    mainPanel.add(buttonPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // add main panel to frame
    getContentPane().add(mainPanel);

    // pack the dialog and set its size to prevent shrinking
    pack();
    // After pack the preferred size becomes the minimum size, so the user cannot shrink the frame
    // below its packed layout.
    Dimension size2 = getPreferredSize();
    setMinimumSize(size2);
    setPreferredSize(size2);
    
    setMRULists();
    // Pre-increment, so the first frame is numbered 1; for example, with frames 1 and 2 open the
    // next frame becomes 3.
    _frameNumber = ++_highestFrameNumber;
    refreshTitle();
    setIconImage(frame.getIconImage());

    // Saved bounds from an earlier close take priority; otherwise the packed bounds are raised to
    // at least 400 by 800. For example, packed 700x500 becomes 700x800.
    Rectangle bounds = Preferences.getRectangle("planDiffWindowSize");
    if (bounds == null)
    {
      bounds = getBounds();
      if (bounds.width < MIN_FRAME_WIDTH)
      {
        bounds.width = MIN_FRAME_WIDTH;
      }
      if (bounds.height < MIN_FRAME_HEIGHT)
      {
        bounds.height = MIN_FRAME_HEIGHT;
      }
    }
    // Either source of bounds is then raised to the packed size, so a smaller saved rectangle
    // cannot cut off the layout.
    if (bounds.width < size2.width)
    {
      bounds.width = size2.width;
    }
    if (bounds.height < size2.height)
    {
      bounds.height = size2.height;
    }
    setBounds(bounds);

    // This keeps the size from bounds but replaces its location with one relative to the parent
    // window.
    setLocationRelativeTo(frame);
    UIUtils.ensureWindowIsVisible(this);

    setVisible(true);
  }

  /**
   * Can only shrink the preferred width, never widen it. For example, with an 'm' 10 pixels wide
   * and 40 characters, a preferred width of 550 becomes 400, while 300 is left unchanged.
   */
  private static void setComboBoxPreferredWidth(JComboBox comboBox, int numChars)
  {
    Dimension size = comboBox.getPreferredSize();
    Font font = comboBox.getFont();
    FontMetrics metrics = comboBox.getFontMetrics(font);
    int width = metrics.charWidth('m') * numChars;
    if (size.width > width) {
      size.width = width;
      comboBox.setPreferredSize(size);
    }
  }
  
  /**
   * Builds one string of remembered files ending in .saplan in any letter case, joined with
   * File.pathSeparator. Both combo boxes get the same list. For example, a.saplan, b.sql and
   * c.SAPLAN give "a.saplan;c.SAPLAN" on Windows.
   */
  private void setMRULists()
  {
    Preferences.MRUList list = Preferences.getMRUList();
    StringBuilder builder = new StringBuilder();
    String filename;

    // Make sure we only display saved plan files
    for (int i = 0; i < list.getCount(); i++)
    {
      filename = list.getFile(i);
      if (filename.toLowerCase().endsWith(".saplan")) //$NON-NLS-1$
      {
        if (builder.length() > 0)
        {
          builder.append(File.pathSeparator);
        }
        builder.append(filename);
      }
    }

    _plan1CB.setMRUList(builder.toString());
    _plan2CB.setMRUList(builder.toString());
  }


  /**
   * The title carries _frameNumber so that several open comparison windows can be told apart.
   */
  private void refreshTitle()
  {
    setTitle(ISQLResource.getFormattedString(GeneralResources.getName(), "PLAN_DIFF_FRAME_TITLE", Integer.toString(_frameNumber)));//$NON-NLS-1$
  }

  // ActionListener methods ---------------------------------------------------

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    // Buttons are matched by source first; only the keyboard bindings reach the action-command
    // tests below.
    if (source == _browsePlan1)
    {
      handleOpen(1);
    }
    else if (source == _browsePlan2)
    {
      handleOpen(2);
    }
    else if (source == _diff)
    {
      handleDiff();
    }
    else if (source == _prevDiff)
    {
      showNextDiff(false);
    }
    else if (source == _nextDiff)
    {
      showNextDiff(true);
    }
    else if (source == _help || e.getActionCommand().equals(HELP_KEY_COMMAND))
    {
      handleHelp();
    }
    else if (source == _close || e.getActionCommand().equals(ESCAPE_KEY_COMMAND))
    {
      handleClose();
    }
  }

  /**
   * Moves the viewer's selection one difference forward or back, then updates both navigation
   * buttons for the new position.
   */
  private void showNextDiff(boolean next)
  {
    if (next)
    {
      _diffPanel.showNextDifference();
    }
    else
    {
      _diffPanel.showPrevDifference();
    }
    enableButtons();
  }

  /**
   * Each button is enabled only when the viewer reports a difference in its direction, so both are
   * disabled at a boundary with nothing further.
   */
  private void enableButtons()
  {
    _nextDiff.setEnabled(_diffPanel != null && _diffPanel.hasNextDifference());
    _prevDiff.setEnabled(_diffPanel != null && _diffPanel.hasPrevDifference());
  }

  // Private methods ----------------------------------------------------------

  private void handleClose()
  {
    // Saves the bounds before hiding, so the next frame opens at this size and location.
    Preferences.setRectangle("planDiffWindowSize", this.getBounds());
    
    setVisible(false);

    // if this is the highest numbered window then decrement highest number
    if (_frameNumber == _highestFrameNumber)
    {
      --_highestFrameNumber;
    }

    // Detaches this frame from the buttons it listens to and drops the references.
    _browsePlan1.removeActionListener(this);
    _browsePlan1 = null;
    _browsePlan2.removeActionListener(this);
    _browsePlan2 = null;
    _diff.removeActionListener(this);
    _diff = null;
    _close.removeActionListener(this);
    _close = null;
    _help.removeActionListener(this);
    _help = null;

  }

  /**
   * Puts the chosen path into the combo box for the given plan number; a cancelled chooser leaves
   * both boxes unchanged.
   */
  private void handleOpen(int plan)
  {
    File file = promptForPlanFileName(this, 1, _connection);
    if (file != null)
    {
      if (plan == 1)
      {
        _plan1CB.setSelectedItem(file.getPath());
      }
      else
      {
        _plan2CB.setSelectedItem(file.getPath());
      }
    }
  }

  /**
   * Each empty combo box stops the comparison with an error message before any card changes, so
   * the first empty box found is the one that gets focus.
   */
  private void handleDiff()
  {
    File plan1 = getFileFromComboBox(_plan1CB);
    if (plan1 == null)
    {
      return;
    }
    File plan2 = getFileFromComboBox(_plan2CB);
    if (plan2 == null)
    {
      return;
    }

    // The working card is selected first and the loading is deferred with invokeLater. This lets
    // the queued repaint show the indicator before the comparison occupies the event thread.
    _cardPanel.setSelectedCard(WORKING_CARD);
    _cardPanel.repaint();

    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {   
        // setPlan(2, ...) runs only if plan 1 loaded. On failure the error has already been shown
        // by setPlan or the viewer, and the instructions card returns.
        if (setPlan(1, plan1) && setPlan(2, plan2))
        {
          // Earlier matches are cleared before comparing, so a second comparison in the same frame
          // starts fresh.
          _diffPanel.clearMatches();
          _diffPanel.comparePlans();

          Preferences.MRUList list = Preferences.getMRUList();
          // Both files join the shared recently used list only after a successful load.
          list.addSavedFile(plan2);
          list.addSavedFile(plan1);

          enableButtons();

          _cardPanel.setSelectedCard(MAIN_CARD);
        }
        else
        {
          _cardPanel.setSelectedCard(INSTRUCTION_CARD);
        }
      }
    });
  }

  /**
   * Returns null after showing an error and focusing the box when the text is empty. Any non-empty
   * text becomes a File without checking that it exists; a missing file is reported later by
   * setPlan.
   */
  private File getFileFromComboBox(MRUComboBox comboBox)
  {
    String filename = comboBox.getStringValue();
    if (filename.isEmpty())
    {
      SybOptionPane.showMessageDialog(this, _bundle.getISQLString("PLAN_DIFF_ERR_NO_FILENAME"), getTitle(), JOptionPane.ERROR_MESSAGE);
      comboBox.requestFocusInWindow();
      return null;
    }
    else
    {
      return new File(filename);
    }
  }

  /**
   * Returns the viewer's own result, or false with an error dialog when the file cannot be opened.
   * The reader is always closed here, and errors from closing are ignored.
   */
  private boolean setPlan(int planNo, File planFile)
  {
    Reader planReader = null;
    boolean ret = false;
    
    try
    {
      // Strips the last extension to form the plan's display name: "query.saplan" gives "query",
      // "plan" stays "plan", and ".saplan" gives an empty name.
      String baseName = planFile.getName();
      int index = baseName.lastIndexOf('.');
      if (index != -1) {
        baseName = baseName.substring(0, index);
      }
      // The reader decodes with the platform default character set.
      planReader = new InputStreamReader(new FileInputStream(planFile));
      ret = _diffPanel.setPlan(planNo, planReader, baseName);
    }
    catch (FileNotFoundException e)
    {
      SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(GeneralResources.getName(), "PLAN_DIFF_ERR_FILE_NOT_FOUND", planFile.getPath()), getTitle(), JOptionPane.ERROR_MESSAGE);
      ret = false;
    }
    finally
    {
      if (planReader != null)
      {
        try
        {
          planReader.close();
        }
        catch (IOException ex)
        {
          // Ignore this exception
        }
      }
    }

    return ret;
  }
  
  /**
   * Offers one filter for each plugin that supports plan viewing, then an xml filter, then all
   * files. The current plugin's filter is preselected. On success, the chosen file's folder is
   * remembered as lastFileOpenFolder.
   */
  private static File promptForPlanFileName(Window parent, int dialogType, ISQLConnectionImpl isqlCon)
  {
    File fileName = null;

    // 0x10 restricts the chooser to files
    SybFileChooser fc = new SybFileChooser(dialogType | 0x10);
    SybFileFilter[] filterArray = null;
    List filterList = new ArrayList();
    ISQLPlugin plugin = null;
    int defaultFilter = 0;

    ISQLPlugin currentPlugin = getPluginForPlanViewing(isqlCon);

    ISQLPlugin pluginList[] = PluginMgr.getPluginList();
    String extension;

    for (int i = 0; i < pluginList.length; i++)
    {
      plugin = pluginList[i];
      if (plugin.supportsPlanViewer())
      {
        if (plugin == currentPlugin)
        {
          // Records the position this plugin's filter is about to take. For example, with plugins
          // A (no viewer), B and current C, the filters are B, C, xml, all and the default is 1. A
          // null or absent current plugin leaves the default at 0.
          defaultFilter = filterList.size();
        }

        extension = plugin.getPlanFileExtension();
        filterList.add(new SybFileFilter(extension, ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"), null)); //$NON-NLS-1$
      }
    }

    filterList.add(new SybFileFilter("xml", ISQLResource.getISQLString(GeneralResources.getName(), "PLAN_FILE_DESCRIPTION"), null));  //$NON-NLS-1$ //$NON-NLS-2$
    filterList.add(SybFileFilter.getAllFilesFilter());
    filterArray = new SybFileFilter[filterList.size()];
    filterList.toArray(filterArray);
    fc.setFilters(filterArray, defaultFilter);

    File folder = Preferences.getFolder("lastFileOpenFolder"); //$NON-NLS-1$
    boolean ret = fc.showDialog(parent, ISQLPanel.getInitialBrowserFolder(folder, null), null);
    if (ret)
    {
      fileName = fc.getSelectedFile();
      File parentDir = fileName.getParentFile();
      Preferences.setFolder("lastFileOpenFolder", parentDir); //$NON-NLS-1$
    }

    return fileName;
  }

  /**
   * With a connection, returns its plugin only if that plugin supports the plan viewer, else null.
   * Without a connection, the result depends on the first listed plugin: null when the list is
   * empty or that plugin lacks the viewer.
   */
  static ISQLPlugin getPluginForPlanViewing(ISQLConnectionImpl connection)
  {
    ISQLPlugin plugin = null;

    // If we have a connection and it supports plan viewing
    if (connection != null)
    {
      plugin = connection.getPlugin();
      if (plugin != null && !plugin.supportsPlanViewer())
      {
        plugin = null;
      }
    }
    else // no connection
    {
      // just use the first plugin available
      ISQLPlugin plugins[] = PluginMgr.getPluginList();
      if (plugins.length > 0)
      {
        for (int i = 0; i < plugins.length; i++)
        {
          plugin = plugins[0];
          if (!plugin.supportsPlanViewer())
          {
            // if this one does not support the plan viewer then
            // we don't support it at all
            plugin = null;
            break;
          }
        }
      }
    }

    return plugin;
  }
  
  /**
   * Help opens only when the parent frame currently has a connection; otherwise F1 and the help
   * button do nothing.
   */
  private void handleHelp()
  {
    ISQLConnection con = _parent.getConnection();
    if (con != null)
    {
      ISQLHelpManager.showHelp((ISQLConnectionImpl) con, this, "HELP_PLAN_DIFF_VIEWER"); //$NON-NLS-1$
    }
  }

}
