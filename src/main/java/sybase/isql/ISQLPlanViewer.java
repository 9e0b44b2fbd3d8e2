package sybase.isql;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

/**
 *  Interface that all graphical plan viewers must implement. A plug-in
 *  supplies one (ISQLPlugin.getPlanViewer); the Plan Viewer window
 *  (PlanFrame) shows its component and drives it.
 */
public interface ISQLPlanViewer
{
  /**
   *  Returns the component that shows the plan.
   */
  public JComponent getComponent();

  /**
   *  Gets the plan of the statement from the database and shows it.
   */
  public void showPlan(String sql);

  /**
   *  Returns whether a plan is shown (one that can be saved).
   */
  public boolean hasPlan();

  /**
   *  Returns the SQL of the plan shown, or null.
   */
  public String getSQL();

  /**
   *  Tells the viewer that the user has changed the SQL in the window.
   */
  public void notifySQLChanged(String sql);

  /**
   *  Returns whether the viewer can read plan files.
   */
  public boolean canOpenPlanFiles();

  /**
   *  Returns whether the viewer can write plan files.
   */
  public boolean canSavePlanFiles();

  /**
   *  Reads a plan file and shows the plan.
   *  @return false when the file holds no plan the viewer can show.
   */
  public boolean loadPlan(File f)
   throws IOException;

  /**
   *  Writes the plan shown to a file.
   */
  public void savePlan(File f)
   throws IOException;

  /**
   *  Returns whether the viewer can print its plan.
   */
  public boolean supportsPrinting();

  /**
   *  Prints the plan shown.
   */
  public void print();

  /**
   *  Returns whether the viewer has help.
   */
  public boolean supportsHelp();

  /**
   *  Shows the help of the viewer.
   */
  public void showHelp();

  /**
   *  Returns whether the viewer has an options dialog.
   */
  public boolean hasOptionsDialog();

  /**
   *  Shows the options dialog of the viewer over the frame (the Plan
   *  Viewer window).
   *  @return true when the options changed (the plan is then shown again).
   */
  public boolean showOptionsDialog(Frame frame);

  /**
   *  The window closes: releases what the viewer holds.
   */
  public void destroy();
}
