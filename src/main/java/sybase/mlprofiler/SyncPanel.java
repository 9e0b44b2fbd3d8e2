/*
 * Paints one sync as a row of phase bars, each sized by the phase's share of the sync's estimated
 * duration, plus an outline that differs when selected. At construction the panel subscribes to
 * its sync and to the shared tooltip manager. Each change callback refreshes watch state through
 * WatchManager where needed and asks the parent ChartView to lay the panel out again. The tooltip
 * lists the names of current watches the sync passes, and the accessible name reuses that text.
 */
package sybase.mlprofiler;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;

class SyncPanel extends JComponent implements SyncListener, Accessible
{
	Sync _sync;
	private Dimension _size;

	private boolean _isSelected = false;
	private AccessibleContext _accessibleContext;

	SyncPanel(Sync sync)
	{
		super();

		_sync = sync;

		sync.addSyncListener(this);

		// Without this registration Swing never asks getToolTipText for hover text.
		ToolTipManager.sharedInstance().registerComponent(this);
	}


public void paint(Graphics g)
{
	int i;
	Sync sync = _sync;
	long[] phaseDurations = sync.getPhaseDurations();
	Rectangle r = getBounds();
	int curX;

	curX = 1;

	ChartUI chartUI = Profiler.settings.getChartUI();
	// A one-pixel margin on each side; bars start at curX = 1.
	int maxWidth = r.width - 2;
	int height = r.height - 2;

	long estDuration = sync.getEstimatedDuration();

	Graphics2D g2 = (Graphics2D) g;

	// Returning here also keeps getPhaseWidth from dividing by zero; nothing, not even the
	// outline, is drawn.
	if (estDuration <= 0)
		return;

	Watch watch = sync.getWatch();
	if (watch != null)
	{
		Paint oldPaint = g2.getPaint();
		int pattern = watch.getDisplayPattern();

		// Phases are visited from 0 in the order getNextPhase gives, until it returns -1.
		for (i = 0 ; i != -1 ; i = sync.getNextPhase(i))
		{
			int curPhaseWidth = getPhaseWidth(phaseDurations[i], maxWidth, estDuration);
			// Zero-width phases are skipped, so curX does not advance.
			if (curPhaseWidth != 0)
			{
				// pattern 0 means plain phase colors
				if (pattern == 0)
					g.setColor(chartUI.getSyncColor(i).getColor());
				else
					g2.setPaint(chartUI.getPaint(pattern, i));
				g.fillRect(curX, 1, curPhaseWidth, height);
				curX += curPhaseWidth;
			}
		}
		g2.setPaint(oldPaint);

		if (_isSelected)
		{
			g.setColor(chartUI.getSyncOutlineSelectedColor().getColor());
			g2.setStroke(new BasicStroke(2));
			// Width curX - 1 matches the filled bars, drawn with a 2-pixel stroke.
			g.drawRect(1, 1, curX - 1, r.height - 2);
		}
		else
		{
			g.setColor(chartUI.getSyncOutlineColor().getColor());
			g.drawRect(0, 0, curX, r.height - 1);
		}
	}

}

protected class AccessibleSyncPanel extends AccessibleJComponent
{
	SyncPanel _panel;

	AccessibleSyncPanel(SyncPanel panel)
	{
		super();
		_panel = panel;
	}

	public String getAccessibleName()
	{
		//
		// Screen readers announce the tooltip text.
		//
		return (_panel.getToolTipText());
	}
}

public AccessibleContext getAccessibleContext()
{
	// Created on first request and reused afterwards.
	if (_accessibleContext == null)
	{
		_accessibleContext = new AccessibleSyncPanel(this);
	}
	return (_accessibleContext);
}

private int getPhaseWidth(long curPhaseDuration, int maxWidth, long estDuration)
{
	// Multiplying before dividing keeps precision, e.g. 250 * 100 / 1000 = 25 pixels; truncation
	// can leave the bars short of maxWidth.
	return (int) (curPhaseDuration * maxWidth / estDuration);
}

void gettingFocus(boolean isSelected)
{
	_isSelected = isSelected;
	// Repaint so paint switches outline style.
	repaint();
}

public String getToolTipText()
{
	Sync sync = _sync;

	StringBuilder sb = new StringBuilder();

	List currentWatches = WatchManager.instance.getCurrentWatches();

	int numIncludeSyncs = 0;
	for (int i = 0 ; i < currentWatches.size() ; i++)
	{
		Watch watch = (Watch)currentWatches.get(i);

		if (watch.passes(sync))
		{
			// Names are comma-separated; the result is empty when no watch passes.
			if (numIncludeSyncs > 0)
				sb.append(", ");
			sb.append(watch.getName());

			numIncludeSyncs++;
		}
	}

	return sb.toString();
}

public void syncStateChanged(Sync sync)
{
	ChartView cv = (ChartView) getParent();
	// With no parent, the change is ignored entirely, including the watch update.
	if (cv != null)
	{
		WatchManager.instance.updateSync(sync);
		cv.markForLayout(this);
	}

}

public void completeSyncChanged(Sync sync)
{
	WatchManager.instance.updateSync(sync);
	estimatedDurationChanged(sync);
}

public void phaseDurationChanged(Sync sync)
{
	WatchManager.instance.updateSync(sync);
	estimatedDurationChanged(sync);
}

public void estimatedDurationChanged(Sync sync)
{
	ChartView cv = (ChartView) getParent();
	if (cv != null)
	{
		cv.markForLayout(this);
		cv.revalidate();
	}
}

public void remoteIDChanged(Sync sync)
{
	ChartView cv = (ChartView) getParent();
	if (cv != null)
	{
		ChartViewLayout layout = (ChartViewLayout) cv.getLayout();

		// The row is recomputed before marking for layout, since the remote ID can move the panel
		// to another row.
		layout.updateRowNumber(cv.getRowAssigner(), this);

		cv.markForLayout(this);
		cv.revalidate();
	}
}
}
