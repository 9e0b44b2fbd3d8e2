// Plain stand-in for the maker's crash reporter (com.ianywhere.errorreporting.ExceptionHandler): nothing is
// sent anywhere. An unexpected exception is written, after the application's information, to standard
// error.
package com.ianywhere.errorreporting;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler {
	private static ExceptionHandlerClient _client = null;

	public static void init(ExceptionHandlerClient client) {
		_client = client;
	}

	// Reports every exception no one catches.
	public static void install() {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handleException(e));
	}

	public static void handleException(Throwable e) {
		StringWriter report = new StringWriter();
		PrintWriter out = new PrintWriter(report);
		if (_client != null) {
			try {
				out.println(_client.getApplicationInformation());
			} catch (RuntimeException e2) {
				out.println(_client.getClass().getName());
			}
		}
		e.printStackTrace(out);
		out.flush();
		System.err.print(report);
	}

	// The title centred in a box of the given width, drawn with text characters.
	public static String printBox(String title, int width) {
		int inner = Math.max(width - 2, title.length() + 2);
		String line = "+" + "-".repeat(inner) + "+";
		int left = (inner - title.length()) / 2;
		return line + "\n|" + " ".repeat(left) + title + " ".repeat(inner - left - title.length()) + "|\n" + line;
	}
}
