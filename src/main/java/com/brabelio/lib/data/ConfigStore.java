/*
 * Gives key and value access to the config table through the database DatabaseManager shares.
 */
package com.brabelio.lib.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabelio.lib.util.DatabaseManager;

/**
 * 配置项, 表 config.
 */
public final class ConfigStore {
	private ConfigStore() {
	}

	public static String get(String key) {
		return get(key, null);
	}

	public static String get(String key, String defaultValue) {
		Cursor cursor = DatabaseManager.getDatabase().query("config", new String[] {"value"}, "key = ?",
				new String[] {key}, null, null, null);
		try {
			// Returns the value of the first matching row, or defaultValue when the key is absent;
			// the cursor is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
		} finally {
			cursor.close();
		}
	}

	public static void put(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// CONFLICT_REPLACE on the key column makes put an upsert: writing an existing key replaces
		// its value.
		DatabaseManager.getDatabase().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
