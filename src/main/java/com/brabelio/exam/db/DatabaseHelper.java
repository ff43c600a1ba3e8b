/*
 * Creates the tables the store classes use when the database file is first made: config as key and
 * value, account ids, channel names, and devices as id with name.
 */
package com.brabelio.exam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 应用数据库: 配置, 账号, 渠道, 设备.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE account (id INTEGER PRIMARY KEY)");
		// channel has no key, so every insert adds a row.
		db.execSQL("CREATE TABLE channel (name TEXT)");
		db.execSQL("CREATE TABLE device (id INTEGER PRIMARY KEY, name TEXT)");
	}

	/**
	 * Empty, so a version bump keeps the existing tables and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
