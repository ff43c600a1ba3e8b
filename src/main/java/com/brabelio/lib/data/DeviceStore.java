/*
 * Gives static access to the device table through the shared database.
 */
package com.brabelio.lib.data;

import android.content.ContentValues;

import com.brabelio.lib.util.DatabaseManager;

/**
 * 服务器登记的设备, 表 device.
 */
public final class DeviceStore {
	private DeviceStore() {
	}

	public static int count() {
		return DatabaseManager.count("device");
	}

	public static void save(int id, String name) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		// replace keys on id, so registering the same id again updates its name rather than adding
		// a row.
		DatabaseManager.getDatabase().replace("device", null, values);
	}
}
