// Plain stand-in for the maker's update service (ianywhere.updateService.UpdateServiceClient): the maker's
// update server can't be reached here, so no update address is available; a check asked for by the user says
// so (the automatic one at start-up says nothing), and its page of the options dialog says so.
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
	private static final String NO_SERVICE = "No update server can be reached here: there are no update settings.";
	private static final String NO_CHECK = "No update server can be reached here: updates could not be checked for.";
	private JPanel _page;

	public static UpdateServiceClient getInstance() {
		return INSTANCE;
	}

	/** Whether this installation can check for updates: it can ask (the server can't be reached). */
	public static boolean canCheckForUpdates() {
		return true;
	}

	// The address to check for updates; null: no update check is available.
	public String getUpdateURL() {
		return null;
	}

	/**
	 * The check for updates: says that the update server can't be reached when the user asked for it (userRequested); the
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
