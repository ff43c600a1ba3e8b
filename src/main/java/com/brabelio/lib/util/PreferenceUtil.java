/*
 * Reads and writes strings in the app's default SharedPreferences, fetched anew on each call, so
 * any Context of the app reaches the same store.
 */
package com.brabelio.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认偏好设置.
 */
public final class PreferenceUtil {
	private PreferenceUtil() {
	}

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit saves synchronously before returning, so a read right after, even from a new
		// screen, sees the value.
		preferences(context).edit().putString(key, value).commit();
	}
}
