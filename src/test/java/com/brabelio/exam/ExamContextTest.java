/*
 * Checks the app's database start-up: the Application is an ExamContext whose onCreate leaves
 * DatabaseManager holding an open libmsc.so database with empty config, account, channel and
 * device tables, and a file left at a higher version is dropped and built again with a toast.
 */
package com.brabelio.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.brabelio.lib.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamContextTest {

	@Test
	public void opensTheAppDatabaseWithItsTables() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ExamContext);
		SQLiteDatabase db = DatabaseManager.getDatabase();
		assertTrue(db.isOpen());
		assertTrue(db.getPath().endsWith("libmsc.so"));
		for (String table : new String[] {"config", "account", "channel", "device"}) {
			assertEquals(0, DatabaseManager.count(table));
		}
	}

	@Test
	public void aDatabaseOfANewerVersionIsDroppedAndCreatedAgain() {
		ExamContext app = (ExamContext) RuntimeEnvironment.getApplication();
		// Closed first so the file can be reopened and rewritten directly.
		DatabaseManager.getDatabase().close();
		SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("libmsc.so"), null);
		// Version 2 is above the 1 the app builds, as the assertion below shows.
		newer.setVersion(2);
		newer.execSQL("CREATE TABLE newer (x TEXT)");
		newer.close();

		// Running onCreate again makes the app open the rewritten file.
		app.onCreate();

		assertEquals("数据升级,请重新登陆并解压最新数据.", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = DatabaseManager.getDatabase();
		assertEquals(1, db.getVersion());
		assertEquals(0, DatabaseManager.count("config"));
	}
}
