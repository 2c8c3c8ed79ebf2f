// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.common;

public class Log {
	public static final String DEBUG_MODE = "DEBUG_MODE";

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	/** The mode only tells when Titanium would print the line; here it is always printed. */
	public static void d(String tag, String msg, String mode) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
