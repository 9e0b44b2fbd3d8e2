// Plain stand-in for the maker's update service (ianywhere.updateService.UpdateServiceClient): there is no
// network check for updates, so no update address is available, no check can be made, and its page of the
// options dialog says so.
package ianywhere.updateService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.sybase.customization.Customizable;

public class UpdateServiceClient implements Customizable {
	private static final UpdateServiceClient INSTANCE = new UpdateServiceClient();
	private static final String NO_SERVICE = "No update service is available here: updates are not checked for.";
	private static final String NO_CHECK = "No update check is available here.";
	private JPanel _page;

	public static UpdateServiceClient getInstance() {
		return INSTANCE;
	}

	/** Whether this installation can check for updates: it can't. */
	public static boolean canCheckForUpdates() {
		return false;
	}

	// The address to check for updates; null: no update check is available.
	public String getUpdateURL() {
		return null;
	}

	/**
	 * The check for updates: says that none is available when the user asked for it (userRequested); the
	 * automatic check at start-up says nothing. restoreWaitCursor: the owner's wait cursor is taken back.
	 */
	public void showCheckForUpdatesDialog(Frame owner, boolean restoreWaitCursor, boolean userRequested) {
		if (restoreWaitCursor && owner != null)
			owner.setCursor(Cursor.getDefaultCursor());
		if (userRequested)
			JOptionPane.showMessageDialog(owner, NO_CHECK, "Check for Updates", JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public String getTitle() {
		return "Updates";
	}

	@Override
	public Icon getCustomizationGroupIcon() {
		return null;
	}

	@Override
	public Component getComponent() {
		if (_page == null) {
			_page = new JPanel(new BorderLayout());
			_page.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			_page.add(new JLabel(NO_SERVICE, SwingConstants.LEFT), BorderLayout.NORTH);
		}
		return _page;
	}

	@Override
	public boolean validateChanges() {
		return true;
	}

	/** The page has no settings to keep. */
	@Override
	public void acceptChanges() {
	}

	@Override
	public void showHelp() {
		JOptionPane.showMessageDialog(_page, NO_SERVICE, getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void destroy() {
		_page = null;
	}
}
