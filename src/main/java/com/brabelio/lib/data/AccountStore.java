/*
 * Gives static access to the account table through the shared database.
 */
package com.brabelio.lib.data;

import android.content.ContentValues;

import com.brabelio.lib.util.DatabaseManager;

/**
 * 本机账号, 表 account.
 */
public final class AccountStore {
	private AccountStore() {
	}

	public static int count() {
		return DatabaseManager.count("account");
	}

	/**
	 * replace keys on id, so saving an existing id overwrites that row instead of adding one.
	 */
	public static void save(int id) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		DatabaseManager.getDatabase().replace("account", null, values);
	}
}
