/*
 * Gives English display names for the fifteen synchronization phases. Each key is the decimal
 * string of a Phase constant's ordinal.
 */
package sybase.mlprofiler;

public class PhaseResources extends Resources implements IPhaseResources {
	
	/**
	 * Rows are listed out of numeric order, but each key still matches its ordinal. For example,
	 * AUTHENTICATE_USER is the fifth Phase constant, so its ordinal is 4 and its label sits under
	 * "4".
	 */
	static final Object _contents[][] = {
		{ "0","Synchronization request" },		
		{ "4","Authenticate user" },
		{ "5","Begin synchronization" },
		{ "6","Apply upload" },
		{ "7","Prepare for download" },
		{ "8","Fetch download" },
		{ "9","End synchronization" },
		{ "1","Receive upload" },
		{ "2","Get DB worker" },
		{ "3","Connect" },
		{ "10","Send download" },
		{ "11","Wait for download ack" },
		{ "12","Get DB worker for download ack" },
		{ "13","Connect for download ack" },
		{ "14","Non-blocking download ack" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		return _contents;
	}
}
