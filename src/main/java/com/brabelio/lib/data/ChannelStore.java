/*
 * Gives static access to the channel table through the shared database.
 */
package com.brabelio.lib.data;

import android.content.ContentValues;

import com.brabelio.lib.util.DatabaseManager;

/**
 * 渠道, 表 channel.
 */
public final class ChannelStore {
	private ChannelStore() {
	}

	public static int count() {
		return DatabaseManager.count("channel");
	}

	public static void save(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// This is a plain insert into a table without a key, so saving the same name twice makes
		// two rows and count grows.
		DatabaseManager.getDatabase().insert("channel", null, values);
	}
}
