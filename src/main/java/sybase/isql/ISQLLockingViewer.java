package sybase.isql;

import java.sql.SQLException;

import javax.swing.JComponent;

/**
 *  Interface that all locking views must implement.
 */
public interface ISQLLockingViewer
{
  //---------------------------------------------------------------------------
  /**
   *  Returns the name of the locking view component.
   *  @return Returns the name of the locking view component.
   */
  public String toString();

  //---------------------------------------------------------------------------
  /**
   *  Returns the swing component.
   *  @return Returns the swing component.
   */
  public JComponent getComponent();

  //---------------------------------------------------------------------------
  /**
   *  Repopulates the locking view information.
   */
  public void refresh()
   throws SQLException;
}
