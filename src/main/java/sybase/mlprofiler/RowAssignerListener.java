/*
 * Callback that receives a new row count along with a force flag.
 */
package sybase.mlprofiler;

interface RowAssignerListener
{
  public void rowCountChanged(int numRows, boolean force);
}
