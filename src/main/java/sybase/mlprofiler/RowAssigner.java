/*
 * Contract for mapping each Sync to a row index, after initialization from a Session, with a row
 * count, row names and registered listeners.
 */
package sybase.mlprofiler;

interface RowAssigner 
{
  public void addListener(RowAssignerListener listener);
  public void removeListener(RowAssignerListener listener);
  public void initialize(Session session);
  public int getRowCount();
  public int getRowAssignment(Sync sync);
  public void startRowAssignment(Sync sync);
  public void endRowAssignment(Sync sync);
  public String getRowName(int row);
  
}
