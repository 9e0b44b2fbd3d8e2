/*
 * Lays out the chart scroll pane so the time ruler sits directly below the viewport instead of
 * above it. The standard layout runs first; then the header is moved down and the row header,
 * viewport and vertical scrollbar move up by the header's height, so the viewport's bottom meets
 * the header's top.
 */
package sybase.mlprofiler;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

class ChartPaneLayout extends ScrollPaneLayout {
  //moves the column header below the viewport and shifts the rest up by its height.
  @Override
  public void layoutContainer(final Container parent)  {
    super.layoutContainer(parent);

    JViewport ch = getColumnHeader();
    Rectangle rh = ch.getBounds();

    JViewport rh_ = getRowHeader();
    Rectangle rh_r = rh_.getBounds();

    JViewport v =	getViewport();
    Rectangle vr = v.getBounds();

    JScrollBar vsb = getVerticalScrollBar();
    Rectangle vrb = vsb.getBounds();

    Rectangle ch0 = new Rectangle(rh.x, vr.y + vr.height - rh.height, rh.width, rh.height);
    Rectangle rh0 = new Rectangle(rh_r.x, rh_r.y - rh.height, rh_r.width, rh_r.height);
    Rectangle vr0 = new Rectangle(vr.x, vr.y - rh.height, vr.width, vr.height);
    Rectangle vrb0= new Rectangle(vrb.x, vrb.y - rh.height, vrb.width, vrb.height);

    ch.setBounds( ch0 );
    rh_.setBounds( rh0 );
    v.setBounds ( vr0 );
    vsb.setBounds( vrb0 );

    ChartUI chartUI = Profiler.settings.getChartUI();
    // Each layout records the vertical scrollbar's visibility in the shared chart settings.
    chartUI.setVSBVisible(vsb.isVisible());
  }
}
