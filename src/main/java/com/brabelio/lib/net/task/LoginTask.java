/*
 * Posts uid and pwd to /login. On success the reply becomes the app-wide login user, and the id
 * and password are stored in ConfigStore under USER_ID and USER_PWD.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.net.ApiClient;

/**
 * 登录: 成功后为当前用户, 并保存用户名和密码.
 */
public class LoginTask extends Task<UserInfo> {
	private final int userId;
	private final String password;

	public LoginTask(Context context, int userId, String password) {
		super(context);
		this.userId = userId;
		this.password = password;
	}

	@Override
	protected UserInfo execute() throws Exception {
		UserInfo user = new UserInfo(ApiClient.post("/login", "uid", userId, "pwd", password));
		// The user is set before the store writes, so it stays the login user even if a later
		// write throws and the task reports failure.
		appContext.setLoginUser(user);
		ConfigStore.put("USER_ID", String.valueOf(userId));
		ConfigStore.put("USER_PWD", password);
		return user;
	}
}
