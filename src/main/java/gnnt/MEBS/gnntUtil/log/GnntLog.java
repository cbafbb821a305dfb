/*
 * Wraps android.util.Log behind one static threshold: d, i and w print only when the configured
 * level is at or below their own, while e always prints. String.valueOf turns a null message into
 * printable text instead of passing null on.
 */
package gnnt.MEBS.gnntUtil.log;

import android.util.Log;

public class GnntLog {

	private static ELogLevel logLevel = ELogLevel.DEBUG;

	public static void setLogLevel(ELogLevel level) {
		logLevel = level;
	}

	public static void d(String tag, String msg) {
		// With the level set to WARN, WARN.compareTo(DEBUG) is positive, so debug output is
		// dropped.
		if (logLevel.compareTo(ELogLevel.DEBUG) <= 0) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (logLevel.compareTo(ELogLevel.INFO) <= 0) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (logLevel.compareTo(ELogLevel.WARN) <= 0) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
