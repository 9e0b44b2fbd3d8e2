package sybase.mlprofiler;

/**
 * Names of sync phases
 */
public interface IPhaseResources{
	// phases, must be in proper order
	public static final String BUNDLE_NAME = "PhaseResources"; //$NON-NLS-1$
	/**
	 * Each phase key string equals its index, from FIRST_PHASE through LAST_PHASE. A new phase
	 * needs a new key and a higher LAST_PHASE. NUM_PHASE_NAMES is 14 + 1 = 15, one per phase.
	 */
	public static final int FIRST_PHASE = 0;
	public static final int LAST_PHASE = 14;
	public static final int NUM_PHASE_NAMES = LAST_PHASE + 1;

	public static final String LABEL_SYNC_REQUEST = "0"; //$NON-NLS-1$
	public static final String LABEL_RECEIVING_UPLOAD = "1"; //$NON-NLS-1$
	public static final String LABEL_AWAITING_CONN_FOR_SYNC = "2"; //$NON-NLS-1$
	public static final String LABEL_CONNECTING = "3"; //$NON-NLS-1$
	public static final String LABEL_AUTHENTICATE_USER = "4"; //$NON-NLS-1$
	public static final String LABEL_BEGIN_SYNC = "5"; //$NON-NLS-1$
	public static final String LABEL_APPLY_UPLOAD = "6"; //$NON-NLS-1$
	public static final String LABEL_PREPARE_FOR_DOWNLOAD = "7"; //$NON-NLS-1$
	public static final String LABEL_FETCH_DOWNLOAD = "8"; //$NON-NLS-1$
	public static final String LABEL_END_SYNC = "9"; //$NON-NLS-1$
	public static final String LABEL_SENDING_DOWNLOAD = "10"; //$NON-NLS-1$
	public static final String LABEL_WAITING_FOR_DOWNLOAD_ACK = "11"; //$NON-NLS-1$	
	public static final String LABEL_AWAITING_CONN_FOR_ACK = "12"; //$NON-NLS-1$	
	public static final String LABEL_CONNECTING_FOR_ACK = "13"; //$NON-NLS-1$	
	public static final String LABEL_NONBLOCKING_DOWNLOAD_ACK = "14";//$NON-NLS-1$

}
