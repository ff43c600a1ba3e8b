/*
 * Posts the given account id, type and version to /account, saves the returned id through
 * AccountStore, and returns it on Task's worker thread.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.data.AccountStore;
import com.brabelio.lib.net.ApiClient;

/**
 * 向服务器取得本机账号, 存入 AccountStore.
 */
public class AccountTask extends Task<Integer> {
	private final int accountId;
	private final int type;
	private final int version;

	public AccountTask(Context context, int accountId, int type, int version) {
		super(context);
		this.accountId = accountId;
		this.type = type;
		this.version = version;
	}

	@Override
	protected Integer execute() throws Exception {
		// getInt throws if the reply has no id, so nothing is saved and the callback gets
		// onFailure.
		int id = ApiClient.post("/account", "id", accountId, "type", type, "version", version).getInt("id");
		AccountStore.save(id);
		return id;
	}
}
