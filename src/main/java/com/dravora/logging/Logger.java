/*
 * Passes each tagged message straight to android.util.Log at debug, error or verbose level.
 */
package com.dravora.logging;

import android.util.Log;

public class Logger {
	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logVerbose(String tag, String msg) {
		Log.v(tag, msg);
	}
}
