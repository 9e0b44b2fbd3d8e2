package sybase.mlprofiler;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;

// The visual area where sync panels are displayed.
// This also listens for mouse events and handles selection of
// a sync.
class ChartView
extends JPanel
implements MouseListener, SyncSelector
{
	private SyncPanel _currentPanel;	// currently selected panel
	private SelectionManager _selectionManager;
	private Vector<Component> _layoutList;
	private boolean _layoutAll;
	private Component _mousePressedComp;
	private RowAssigner _rowAssigner;
	private SyncPanel _selection;	// sync selected
	private ChartPane _pane;

	// Visible width below which a selected panel is
	// scrolled into view.
	private static final double MAX_PAN_WIDTH = 15.0;

	ChartView(final SelectionManager sm,
		final ChartPane.ChartInfo ci, final ChartPane pane)
	{
		// The layout places each child by the ChartViewConstraints passed to add().
		setLayout(new ChartViewLayout(ci));
		setOpaque(true);

		addMouseListener(this);

		_selectionManager = sm;
		_layoutList = new Vector<Component>();
		_layoutAll = false;
		_pane = pane;
	}

	// (Currently unused)
	void initialize()
	{
	}

	// Empty out all data.
	void fini()
	{
		removeAll();
		_currentPanel = null;
	}

	void setRowAssigner(final RowAssigner ra)
	{
		// Must be called before setSession or addSync, which ask the assigner for each sync's row.
		_rowAssigner = ra;
		((ChartViewLayout) getLayout()).updateRowNumbers(ra);
	}

	// Rebuilds the sync panels from the syncs of the given session.
	void setSession(final Session s)
	{
		fini();

		if (s == null)
			return;

		// Create the constraints based session data.  The session
		// (and the panel within it) has references to the data
		// needed to paint itself.
		final ChartViewConstraints cvc = new ChartViewConstraints();
		SyncPanel panel;
		// Panels are built while the session's sync list is read-locked; the lock is released
		// after the loop.
		for (final Sync sync : s.lockSyncsForRead())
		{
			panel = new SyncPanel(sync);
			panel.addMouseListener(this);
			cvc.rowNumber = _rowAssigner.getRowAssignment(sync);
			cvc.sync = sync;
			add(panel, cvc);
		}
		s.unlockSyncsForRead();

		_selection = null;
		// Every panel was replaced, so the next layout pass must place all of them.
		_layoutAll = true;
	}

	public Component[] getLayoutComponents()
	{
		// get the array of components contained in the container
		// if they all need to be laid out, otherwise return
		// only the marked components

		// after retrieving the array, the layout list is
		// cleared again

		Component[] components;
		// Each call consumes the pending marks, so a component is returned once per mark. After
		// setSession or invalidateAll, the call returns all children and clears the flag.
		if (_layoutAll == false)
		{
			// get the marked components only
			components = _layoutList.toArray(new Component[0]);
			_layoutList.clear();
		}
		else
		{
			// get all the components of the container
			components = getComponents();
			_layoutList.clear();
			_layoutAll = false;
		}

		return components;
	}

	public void invalidateAll()
	{
		_layoutAll = true;
	}

	public void addSync(final Sync s)
	{
		final ChartViewConstraints cvc = new ChartViewConstraints();
		final SyncPanel panel = new SyncPanel(s);

		panel.addMouseListener(this);
		cvc.rowNumber = _rowAssigner.getRowAssignment(s);
		cvc.sync = s;
		add(panel, cvc);
		// Only the new panel is queued, keeping the layout pass incremental.
		_layoutList.add(panel);
	}

	// Marks a component to be laid out on the next layout pass.
	public void markForLayout(final Component c)
	{
		_layoutList.add(c);
	}

	RowAssigner getRowAssigner()
	{
		return _rowAssigner;
	}

	// Selects a sync panel based on the specified sync.
	public void selectSync(final Sync s)
	{
		// find the panel with the sync
		final Component cs[] = getComponents();
		final int limit = cs.length;

		for (int i = 0; i < limit; i++)
		{
			// Assumes every child is a SyncPanel.
			final SyncPanel sp = (SyncPanel) cs[i];
			if (s != sp._sync)
				continue;	// no match, keep checking

			// found the panel that matches the sync, display it
			displayNewPanelSelection(sp);

			// Scrolls only when the selection moves to a different sync, so selecting the current
			// sync again leaves the view where it is.
			if ((_selection == null) || (_selection._sync != s))
			{
				_selection = sp;
				moveViewToSelection();
			}
		}
	}

	// Removes any selected sync panel.
	public void deselectSync()
	{
		_selection = null;
		displayNewPanelSelection(null);
		_selectionManager.selectionChanged(SelectionManager.CHART, null);
	}

	// Scrolls the sync panel that's selected into view.
	// If there isn't a selected sync panel, do nothing.
	public void moveViewToSelection()
	{
		if (_selection == null)
			return;

		// Only scroll if too little of the selection is visible.
		if (_selection.getVisibleRect().getWidth() < MAX_PAN_WIDTH)
		{
			// Scroll at most the width of the view.
			int selectionWidth = _selection.getWidth();
			// When the panel is wider than the view, the scrolled rectangle is clamped so the
			// panel's left edge is brought into view.
			if (getWidth() < selectionWidth)
			{
				selectionWidth = getWidth();
			}

			scrollRectToVisible(new Rectangle(
				_selection.getX(), _selection.getY(),
				selectionWidth, _selection.getHeight()));
		}
	}

	public void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		final Rectangle clip = g.getClipBounds();

		// fill in the necessary background
		g.setColor(Profiler.settings.getChartUI().getChartColor().getColor());
		g.fillRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);
	}

	public void mouseClicked(final MouseEvent e)
	{
		// Clicks are handled when the mouse button is released.
		if (e.getID() == MouseEvent.MOUSE_CLICKED)
			return;

		final Component c = e.getComponent();

		if (c instanceof SyncPanel)
		{
			// The mouse click was performed on a panel
			final SyncPanel panel = (SyncPanel) c;
			final Sync sync = panel._sync;

			// A single click does not set _selection here; only selectSync sets it.
			if (e.getClickCount() == 1)
			{
				// A single click sets the selection
				// to the sync clicked on.
				displayNewPanelSelection(panel);

				_selectionManager.selectionChanged(SelectionManager.CHART, sync);

				_pane.requestFocusInWindow();
			}
			else if (e.getClickCount() == 2)
			{
				// A double click brings up the sync's
				// properties.
				SyncPropertySheet.showPropertySheet(
					MainWindow.getFrame(), sync);
			}
		}
		else
		{
			// a click was done on the background...clear
			// the selection since there was no panel clicked
			_selection = null;
			displayNewPanelSelection(null);
			_selectionManager.selectionChanged(SelectionManager.CHART, null);
			_pane.requestFocusInWindow();
		}
	}

	public void mousePressed(final MouseEvent e)
	{
		_mousePressedComp = e.getComponent();
	}

	public void mouseReleased(final MouseEvent e)
	{
		// Acts only if a press was recorded and the mouse has not left since. Dragging out of the
		// component and releasing does nothing.
		if (_mousePressedComp != null)
		{
			_mousePressedComp = null;
			mouseClicked(e);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(final MouseEvent e)
	{
		_mousePressedComp = null;
	}

	/**
	 * Changes only the highlight; _selection and the selection manager are left alone.
	 */
	private void displayNewPanelSelection(final SyncPanel panel)
	{
		final SyncPanel oldPanel = _currentPanel;

		// Reselecting the same panel does not remove its highlight first.
		if ((oldPanel != panel) && (oldPanel != null))
			oldPanel.gettingFocus(false);

		if (panel != null)
			panel.gettingFocus(true);

		_currentPanel = panel;
	}

	// SyncSelector implementation
	public Sync getSelection()
	{
		if (_selection == null)
			return null;
		return _selection._sync;
	}
}
