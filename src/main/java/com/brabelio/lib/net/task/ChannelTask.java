/*
 * Fetches the channel name from /channel with an empty form, saves it as a new channel row, and
 * returns it. A reply without channel fails the task.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.data.ChannelStore;
import com.brabelio.lib.net.ApiClient;

/**
 * 取得渠道, 存入 ChannelStore.
 */
public class ChannelTask extends Task<String> {

	public ChannelTask(Context context) {
		super(context);
	}

	@Override
	protected String execute() throws Exception {
		String channel = ApiClient.post("/channel").getString("channel");
		ChannelStore.save(channel);
		return channel;
	}
}
