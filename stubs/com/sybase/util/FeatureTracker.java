// Plain stand-in for the maker's usage tracking (com.sybase.util.FeatureTracker): no usage data is
// collected or sent anywhere, so recording a launch does nothing.
package com.sybase.util;

public class FeatureTracker {
	public static void trackApplicationLaunch(String application, int major, int minor, int patch, int build) {
	}
}
