package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybChangeNotificationListener;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Base of the property sheets: a dialog with tabbed pages and a row of buttons.
 * The buttons mask picks the buttons shown: OK, CANCEL, APPLY and HELP.
 * Apply is enabled while there are changes not yet applied (setChanged).
 */
class PropertySheet extends BaseDialog
{
	/**
	 * Bits of the buttons mask. Bit i selects the i-th button in the constructor's order: OK,
	 * Cancel, Apply, Help.
	 */
	static final int OK = 1;
	static final int CANCEL = 2;
	static final int APPLY = 4;
	static final int HELP = 8;

	TabbedPane _tabbedPane;
	SybButton _applyButton;
	boolean _isChanged = false;

	PropertySheet(java.awt.Frame owner, String title, boolean modal, int buttons)
	{
		super(owner, title, modal);
		_buttons = buttons;

		Container container = getContentPane();
		GridBagConstraints c = new GridBagConstraints();
		container.setLayout(new GridBagLayout());

		// the pages
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets.top = 10;
		c.insets.left = INSET_LEFT;
		c.insets.right = INSET_RIGHT;
		_tabbedPane = new TabbedPane();
		container.add(_tabbedPane, c);

		// the buttons; Cancel always exists as BaseDialog registers the Escape key on it
		SybButton okButton = getOKButton();
		SybButton cancelButton = getCancelButton();
		_applyButton = new SybButton(Resources.getMLString("GeneralResources", "APPLY"));
		_applyButton.addActionListener(this);
		_applyButton.setEnabled(false);
		SybButton helpButton = getHelpButton();
		SybButton[] all = { okButton, cancelButton, _applyButton, helpButton };
		ArrayList<SybButton> shown = new ArrayList<SybButton>();
		JPanel pnl = new JPanel();
		pnl.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// A button is added only when its bit is set. For example, OK | APPLY (5) shows OK and
		// Apply.
		for (int i = 0; i < all.length; i++) {
			if ((buttons & (1 << i)) != 0) {
				shown.add(all[i]);
				pnl.add(all[i]);
			}
		}
		// Only the shown buttons are sized together, so a hidden button cannot widen the row.
		DialogUtils.makeComponentsSameWidth(shown.toArray(new SybButton[shown.size()]));

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weighty = 0.0;
		c.insets.top = 0;
		c.insets.bottom = INSET_BOTTOM;
		container.add(pnl, c);

		// Enter activates OK.
		getRootPane().setDefaultButton(okButton);
	}

	void addPage(JPanel page, String title)
	{
		_tabbedPane.addTab(title, page);
	}

	void setChanged(boolean changed)
	{
		_isChanged = changed;
		_applyButton.setEnabled(changed);
	}

	// Applies the changes and keeps the sheet open.
	void onApply()
	{
		// Apply is disabled again only when onOK reports success. On failure the changes stay
		// marked as not applied.
		if (onOK()) {
			setChanged(false);
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent ev)
	{
		// Apply is handled here; every other button goes to BaseDialog.
		if (ev.getSource() == _applyButton) {
			onApply();
		}
		else {
			super.actionPerformed(ev);
		}
	}

	/**
	 * Tabbed pane that asks its change notification listeners before
	 * another page is shown; a listener returning false keeps the page.
	 */
	static class TabbedPane extends JTabbedPane
	{
		private ArrayList<SybChangeNotificationListener> _notificationListeners = new ArrayList<SybChangeNotificationListener>();

		void addChangeNotificationListener(SybChangeNotificationListener listener)
		{
			_notificationListeners.add(listener);
		}

		public void setSelectedIndex(int index)
		{
			// Listeners are asked only when switching away from a selected page. While no page is
			// selected (-1), the new index is taken without asking.
			if (index != getSelectedIndex() && getSelectedIndex() >= 0) {
				ChangeEvent event = new ChangeEvent(this);
				for (SybChangeNotificationListener listener : _notificationListeners) {
					// The first listener that refuses keeps the current page, and the listeners
					// after it are not asked.
					if (!listener.notifyChange(event)) {
						return;
					}
				}
			}
			super.setSelectedIndex(index);
		}
	}
}
