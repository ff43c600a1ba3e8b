/*
 * Writes debug messages to logcat under the tag brabelio.
 */
package com.brabelio.lib.util;

import android.util.Log;

public final class Logger {
	private Logger() {
	}

	public static void log(String message) {
		Log.d("brabelio", message);
	}
}
