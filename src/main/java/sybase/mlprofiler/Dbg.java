package sybase.mlprofiler;

import java.util.ArrayList;

/**
 * The MLP Dbg class is a utility class.  It has static variables and methods
 * used to debug MLP.  The startup timing methods have empty bodies in this build.
 *
 */
class Dbg
	extends com.sybase.util.Dbg
{

	/*
	 * Here are the currently defined (debug) message types
	 */

	/** print out startup timing information */
	static final String STARTUP_TIMING = "StartupTiming";

	/** print out timing information when reading events */
	static final String READ_EVENTS = "ReadEvents";

	/** print SQL statements */
	static final String SHOW_SQL = "ShowSQL";

	/** hex digits used to convert bytes to hex strings */
	static final char[] hexTable =
	{
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
	};

	// Startup timing diagnostics
	private static long _startupTime = 0;
	private static ArrayList<String> _timingLog = null;
	private static long _lastTimingLogEntryTime = 0;


	/**
	 * Initialize the message categories that will be used in this session
	 */
	static void initMLPDebugMessageKinds()
	{
		// Only these three kinds are registered for this session.
		com.sybase.util.Dbg.setKinds(new String[]{STARTUP_TIMING, READ_EVENTS, SHOW_SQL});
	}


	/**
	 * Log a message to compute startup diagnostics
	 *
	 * @param message the message to be appended to the diagnostic log
	 */
	static void logStartupProgress(String message) {}


	/**
	 * Print diagnostics to compute and show MLP startup time
	 */
	static void printStartupLog() {}


	/**
	 * Print a diagnostic message and the milliseconds since startup time
	 *
	 * @param message the message to be appended
	 */
	static void printTimeAndMsg(String message) {}


    /**
     * Return a string representation of the <code>byte</code> argument as an
     * unsigned hexadecimal value prefixed with "0x".
     *
     * @param   b   a byte
     * @return  the hexadecimal string representation of the specified <code>byte</code> value
     */
    public static String byteToHex(byte b)
    {
		// The mask discards the sign bits that >>> leaves when the byte is widened to int. For b =
		// (byte)0xA7, b >>> 4 is 0x0FFFFFFA; masked it gives 0xA, and the result is "0xA7".
		StringBuilder sb = new StringBuilder("0x");
		// Convert the four upper bits to a hex character
		sb.append(hexTable[(b >>> 4) & 0xF]);
		// Now the four lower bits
		sb.append(hexTable[b & 0xF]);
        return sb.toString();
    }

}
