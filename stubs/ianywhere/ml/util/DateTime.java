// Stand-in for the maker's ianywhere.ml.util.DateTime (MobiLink client library, not served by any
// registry). A timestamp as the stand-in MobiLink server (ianywhere.ml.server.MobiLinkServer) sends it:
// seconds since 1970-01-01 00:00 UTC and a fraction in microseconds.
package ianywhere.ml.util;

import java.util.Date;

public class DateTime {
	private final long _millis;

	public DateTime(int seconds, int fraction) {
		_millis = (seconds & 0xFFFFFFFFL) * 1000L + fraction / 1000;
	}

	public Date dateTimeToJavaDate() {
		return new Date(_millis);
	}
}
