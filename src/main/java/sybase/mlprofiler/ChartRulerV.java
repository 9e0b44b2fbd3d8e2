package sybase.mlprofiler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Vertical ruler used to draw device/user/machine names.
// Listens for clicks in order to deselect the sync that
// may be currently selected.
class ChartRulerV extends ChartRuler implements MouseListener
{
	private static final int MAGIC_CLIP_Y = 50;
	private static final int CX_SPACER = 4;

	private int _ascentHeight;
	private ChartPane.ChartInfo _chartInfo;
	private ChartPane _pane;

	/**
	 * Registers itself as its own mouse listener, so clicks on the ruler's empty area reach
	 * mouseClicked.
	 */
	ChartRulerV(final ChartPane.ChartInfo ci, final ChartPane pane)
	{
		super(ci);
		_chartInfo = ci;
		_pane = pane;

		addMouseListener(this);
	}

	// Determine dimensions based on row names
	void computeSizes()
	{
		final ChartView cv = _view;
		final FontMetrics fm = getFontMetrics(getFont());

		_height = 1;
		// Fallback width used when there is no view or chart info: room for "100" plus 8 px of
		// padding. For example, "100" at 21 px gives 29.
		_width = fm.stringWidth("100") + 8;
		_ascentHeight = 0;	// not known yet

		if (cv == null || _chartInfo == null)
			return;

		final RowAssigner ra = cv.getRowAssigner();
		final int rowCount = ra.getRowCount();
		int maxWidth = 0;

		// Based on the current row names, what is
		// the maximum width needed for the ruler?
		// (Compact assigners only check the last row,
		// others check every row.)
		for (int i = (ra instanceof CompactRowAssigner ? rowCount - 1 : 0);
			 i < rowCount;
			 i++)
		{
			final int w = fm.stringWidth(ra.getRowName(i));
			if (w > maxWidth)
				maxWidth = w;
		}

		// Leave room for at least three digits.
		final int hmax = fm.stringWidth("100");
		if (hmax > maxWidth)
			maxWidth = hmax;
		_width = maxWidth + 8;

		// The ascent is used to center the row names vertically.
		_ascentHeight = fm.getAscent();
		// All rows plus 40 px of slack. For example, 10 rows of 12 px give 160.
		_height = (rowCount * _chartInfo.rowHeight) + 40;
	}

	public void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		// get the clip rectangle
		final Rectangle clip = g.getClipBounds();
		final Color dc = getBackground().darker();
		final Dimension size = getSize();
		int y_pixels;

		if (clip.height == 0 || clip.width == 0)
			return;		// there's nothing to paint


		// clear the ruler area to background color
		g.setColor(getBackground());
		g.fillRect(0, 0, _width, _height);

		// draw the vertical line (one pixel wide, along the
		// entire height of the ruler)
		g.setColor(dc);
		g.drawLine(_width - 1, 0, _width - 1, size.height);

		final ChartView cv = _view;
		// A view must be attached before painting; this path does not check _view for null.
		final RowAssigner ra = cv.getRowAssigner();
		if (ra == null)
			return;

		final int rowCount = ra.getRowCount();
		final int rowAdv = _chartInfo.rowHeight;
		int x_pixels;
		String rowName;

		final FontMetrics fm = getFontMetrics(getFont());

		// set text color
		g.setColor(_foregroundColor);

		// starting from top, draw all the row names,
		// right-aligned against the vertical line

		// y_pixels is the baseline of the string to be drawn
		// at the current row.
		y_pixels = _chartInfo.rowTopSpace +
			((_chartInfo.barHeight + _ascentHeight) / 2) - 2;
		// Baseline example: rowTopSpace 4, barHeight 10 and ascent 12 give 4 + 11 - 2 = 13 for row
		// 0. Each later row adds rowHeight.
		for (int i = 0; i < rowCount; i++)
		{
			rowName = ra.getRowName(i);
			// Right-aligned, with CX_SPACER px kept before the divider at _width - 1. For example,
			// width 60 and a name 30 px wide give x = 26.
			x_pixels = _width - fm.stringWidth(rowName) - CX_SPACER;
			g.drawString(rowName, x_pixels, y_pixels);
			y_pixels += rowAdv;
		}
	}

	public void mouseClicked(final MouseEvent e)
	{
		final Component c = e.getComponent();
		// Only clicks on the ruler itself clear the selection.
		if (c instanceof ChartRulerV == false) return;
		// Deselects first, then gives keyboard focus back to the pane.
		_pane.deselectSync();
		_pane.requestFocusInWindow();
	}

	public void mousePressed(final MouseEvent e) {}
	public void mouseReleased(final MouseEvent e) {}
	public void mouseEntered(final MouseEvent e) {}
	public void mouseExited(final MouseEvent e) {}
}
