/*
 * Keeps one writable database in a static field for the whole app; init must run first, or
 * getDatabase returns null and count fails. Opening goes through the helper, so its create or
 * upgrade logic runs inside init.
 */
package com.brabelio.lib.util;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开应用数据库, 供各数据存储使用.
 */
public final class DatabaseManager {
	private static SQLiteDatabase database;

	private DatabaseManager() {
	}

	public static void init(Context context, SQLiteOpenHelper helper) {
		database = helper.getWritableDatabase();
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}

	public static int count(String table) {
		// queryNumEntries gives a long; it is cut to int.
		return (int) DatabaseUtils.queryNumEntries(database, table);
	}
}
