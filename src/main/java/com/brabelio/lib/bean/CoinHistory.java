/*
 * Holds one coin record built from a JSON object. optInt and optString turn missing fields into 0
 * or an empty string instead of throwing.
 */
package com.brabelio.lib.bean;

import org.json.JSONObject;

/**
 * 一条金币记录.
 */
public class CoinHistory {
	private final int id;
	private final int coin;
	private final String time;
	private final String content;

	public CoinHistory(JSONObject json) {
		id = json.optInt("id");
		coin = json.optInt("coin");
		time = json.optString("time");
		content = json.optString("content");
	}

	public int getId() {
		return id;
	}

	public int getCoin() {
		return coin;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
