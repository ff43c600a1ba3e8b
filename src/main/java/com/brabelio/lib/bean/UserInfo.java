/*
 * Holds the logged-in user's id and coin balance, read from JSON with 0 for any missing field.
 */
package com.brabelio.lib.bean;

import org.json.JSONObject;

public class UserInfo {
	private final int id;
	private final int coin;

	public UserInfo(JSONObject json) {
		id = json.optInt("id");
		coin = json.optInt("coin");
	}

	public int getId() {
		return id;
	}

	public int getCoin() {
		return coin;
	}
}
