package sybase.mlprofiler;

/**
 * The phase constants. The PhaseResources bundles hold a display name for
 * each phase, keyed by the phase's ordinal.
 */

enum Phase {
	/**
	 * Order matters, because PhaseResources keys are ordinals as strings. For example,
	 * SYNC_REQUEST is "0" and NONBLOCKING_DOWNLOAD_ACK is "14". Inserting or reordering constants
	 * shifts every display name.
	 */
	SYNC_REQUEST("sync_request"),
	RECEIVING_UPLOAD("receive_upload"),
	AWAITING_CONN_FOR_SYNC("get_db_worker"),
	CONNECTING("connect"),
	AUTHENTICATE_USER("authenticate_user"), 
	BEGIN_SYNC("begin_sync"),
	APPLY_UPLOAD("apply_upload"), 
	PREPARE_FOR_DOWNLOAD("prepare_for_download"), 
	FETCH_DOWNLOAD("fetch_download"),
	END_SYNC("end_sync"), 
	SENDING_DOWNLOAD("send_download"), 
	WAITING_FOR_DOWNLOAD_ACK("wait_for_download_ack"),
	AWAITING_CONN_FOR_ACK("get_db_worker_for_download_ack"),
	CONNECTING_FOR_ACK("connect_for_download_ack"),
	NONBLOCKING_DOWNLOAD_ACK("nonblocking_download_ack");

	/**
	 * This is a fixed identifier, separate from the localised display name.
	 */
	private final String _name;

	Phase(String name) {
		_name = name;
	}

	final String getName() {
		return _name;
	}
}
