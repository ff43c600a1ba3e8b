/*
 * Copies every top-level key of the /config reply into ConfigStore, overwriting keys already
 * stored.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.net.ApiClient;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 取得服务器配置, 存入 ConfigStore.
 */
public class ConfigTask extends Task<Void> {

	public ConfigTask(Context context) {
		super(context);
	}

	@Override
	protected Void execute() throws Exception {
		JSONObject config = ApiClient.post("/config");
		for (Iterator<String> keys = config.keys(); keys.hasNext();) {
			String key = keys.next();
			// Keys are written one at a time, so a failure partway leaves the earlier keys stored
			// while the task reports failure.
			ConfigStore.put(key, config.getString(key));
		}
		return null;
	}
}
