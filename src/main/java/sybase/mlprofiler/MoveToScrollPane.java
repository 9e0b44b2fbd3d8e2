/*
 * Scroll pane whose subclasses implement moveTo, taking y bounds before x bounds.
 */
package sybase.mlprofiler;

import javax.swing.JScrollPane;

abstract class MoveToScrollPane extends JScrollPane
{
	public abstract void moveTo(float y1, float y2, float x1, float x2);
}
