/*
 * Stand-in for SQLCipher's SQLiteException (net.zetetic android-database-sqlcipher). The real
 * library loads a native library built for Android only, so here the app's database is a plain
 * android.database.sqlite one and this is what a database that can't be opened raises.
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
	public SQLiteException(String error) {
		super(error);
	}
}
