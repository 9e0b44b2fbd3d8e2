// Plain stand-in for the maker's usage tracking (com.sybase.util.FeatureTracker): no usage data is
// collected or sent anywhere, so recording a launch or counting a feature does nothing.
package com.sybase.util;

public class FeatureTracker {
	public static void trackApplicationLaunch(String application, int major, int minor, int patch, int build) {
	}

	// Counts one use of the feature named by the path of counter names (e.g. isql, menu, Execute).
	public static void increment(String[] counterPath) {
	}

	// A name usable as one counter name: letters and digits kept, every run of other characters made one '_'.
	public static String formatCounterName(String name) {
		if (name == null)
			return "";
		return name.trim().replaceAll("[^\\p{L}\\p{N}]+", "_").replaceAll("^_|_$", "");
	}
}
