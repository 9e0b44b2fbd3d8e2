// Plain stand-in for the maker's update service (ianywhere.updateService.UpdateServiceClient): there is no
// network check for updates, so no update address is available.
package ianywhere.updateService;

public class UpdateServiceClient {
	private static final UpdateServiceClient INSTANCE = new UpdateServiceClient();

	public static UpdateServiceClient getInstance() {
		return INSTANCE;
	}

	// The address to check for updates; null: no update check is available.
	public String getUpdateURL() {
		return null;
	}
}
