package sybase.mlprofiler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Public methods dealing with a number of utility time functions.
 * All times are in milliseconds.
 */
class TimeUtility
{
	private static final int MS_PER_SEC = 1000;
	private static final int MS_PER_MIN = 60000; // MS_PER_SEC * SECS_PER_MIN
	private static final int MS_PER_HOUR = 3600000; // MS_PER_MIN * MINS_PER_HR
	private static final int MS_PER_DAY = 86400000; // MS_PER_HOUR * HRS_PER_DAY
	
	/**
	 * Return a String that represents the duration in a more human-readable format,
	 * including milliseconds.
	 * 
	 * @param duration The duration, in ms, to display.
	 * 
	 * @return A string representing the duration.
	 */
	static String getDisplayDuration(long duration)
	{
		return getDisplayDuration(duration, true);
	}

	/**
	 * Return a String that represents the duration in a more human-readable format.
	 * 
	 * @param duration The duration, in ms, to display.
	 * 
	 * @param includeMS If true, the duration will display milliseconds
	 * 
	 * @return A string representing the duration.
	 */
	static String getDisplayDuration(long duration, boolean includeMS)
	{
		Resources res = Resources.getResources("GeneralResources");
		
		// The duration is split from the largest unit down, each remainder feeding the next; for
		// example 3723004 ms gives 0 days, 1 hour, 2 mins, 3 secs and 4 ms.
		long days    = duration / MS_PER_DAY;
		     duration %= MS_PER_DAY;
	
		long hours   = duration / MS_PER_HOUR;
		     duration %= MS_PER_HOUR;
	
		int  mins    = (int) (duration / MS_PER_MIN);
		     duration %= MS_PER_MIN;
	
		int  secs    = (int) (duration / MS_PER_SEC);
		     duration %= MS_PER_SEC;
	
		int  ms      = (int)  duration;
	
		// Seconds are always padded to two digits and milliseconds to three, so 3 secs 4 ms shows
		// as 03 and 004.
		String temp = res.getFormattedString("MEDIUM_DURATION_FORMAT",
			String.valueOf(mins),
			(secs > 9 ? "" : "0") + String.valueOf(secs));
	
		if (includeMS)
		{
			temp+= Settings.getDecimalSeparator() + (ms > 99 ? "" : ms > 9 ? "0" : "00") + String.valueOf(ms);
		}
	
		// Hours appear only once the duration reaches one hour. The minutes-and-seconds text is
		// then nested inside the same format, with minutes padded to two digits.
		if ((hours > 0) || (days > 0))
		{
			temp = res.getFormattedString("MEDIUM_DURATION_FORMAT",
				String.valueOf(hours), 
				(mins > 9 ? "" : "0") + temp);
				
			if (days > 0)
			{
				temp = res.getFormattedString("LONG_DURATION_FORMAT",
					String.valueOf(days),
					temp);
			}
		}
		
		return temp;
	}
	
	/**
	 * Return a String that represents the time in a human-readable format.
	 * 
	 * @param time The time, in ms since the beginning of the epoch.
	 * 
	 * @return A string representing the full time.
	 */
	static String getDisplayFullTime(long time)
	{
		// A new formatter is built on every call, so the current settings format is always used
		// and no instance is shared between threads.
		DateFormat dateFormat = new SimpleDateFormat(Profiler.settings.getFullDateFormat());
		String s = dateFormat.format(new Date(time));
		return s;
	}
	
	/**
	 * Return a String that represents the time in a human-readable format.
	 * 
	 * @param time The time, in ms since the beginning of the epoch.
	 * 
	 * @return A string representing the time.
	 */
	static String getDisplayTime(long time)
	{
		DateFormat dateFormat = new SimpleDateFormat(Profiler.settings.getTimeFormat());
		String s = dateFormat.format(new Date(time));
		return s;
	}


}
