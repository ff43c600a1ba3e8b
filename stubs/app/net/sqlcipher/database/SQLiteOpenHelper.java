/*
 * Stand-in for SQLCipher's SQLiteOpenHelper (net.zetetic android-database-sqlcipher), which can't
 * run off Android: it hands on to android.database.sqlite, unencrypted, and reports a database
 * that can't be opened as SQLCipher's SQLiteException.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {
	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Takes no password, unlike SQLCipher's getWritableDatabase, which needs one as argument.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		try {
			return super.getWritableDatabase();
		} catch (android.database.sqlite.SQLiteException e) {
			throw new SQLiteException(e.getMessage());
		}
	}
}
