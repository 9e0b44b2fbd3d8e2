package sybase.isql;

import com.sybase.customization.Customizable;

import ianywhere.updateService.UpdateServiceClient;

import java.awt.Frame;

/**
 * Initiates UpdateManager activities; namely, checking for	updates and 
 * providing a {@link Customizable} object.
 */
class ISQLUpdateService
{
	/**
	 * Shows the check-for-updates dialog.
	 * 
	 * @param owner 
	 *		The owner frame for the modal dialog to be displayed.
	 * @param restoreWaitCursor 
	 *		Passed to the dialog for both of its flags.
	 */
	static void checkForUpdates (Frame owner, boolean restoreWaitCursor)
	{
		// Both dialog flags always get the same value, so callers cannot set them apart.
		UpdateServiceClient.getInstance().showCheckForUpdatesDialog(owner, restoreWaitCursor, restoreWaitCursor);
	}

	/**
	 * Returns a {@link Customizable} (the UpdateServiceClient singleton).
	 */
	static Customizable getCustomizable () {
		return UpdateServiceClient.getInstance();
	}
}
