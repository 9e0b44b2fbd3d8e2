/*
 * Declares what an overview view must provide. It follows scrolling in a chart pane and a graph
 * pane, accepts session data and a row assigner, shows and refreshes itself, reports whether it is
 * embedded and exposes its component. It is torn down through fini, which takes a window listener.
 */
package sybase.mlprofiler;

import java.awt.Component;
import java.awt.event.WindowListener;

interface OverviewDisplay 
{
    public void startListeningToScrolls( final MoveToScrollPane chart, final MoveToScrollPane graph );
    
    public void stopListeningToScrolls( final MoveToScrollPane chart );
    
    public void setData( Session session );
    
    public void fini( WindowListener listener );
    
    public boolean isEmbedded();
    
    public Component getComponent();
    
    public void display();
    
    public void refreshDisplay();
    
    public void setRowAssigner( RowAssigner assigner );
    
}
