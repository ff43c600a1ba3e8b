/*
 * Fetches a user's record by posting the id to /user and wraps the reply in a UserInfo, which
 * becomes the task's result.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.net.ApiClient;

/**
 * 取得用户信息; 是当前用户时更新当前用户.
 */
public class UserInfoTask extends Task<UserInfo> {
	private final int userId;

	public UserInfoTask(Context context, int userId) {
		super(context);
		this.userId = userId;
	}

	@Override
	protected UserInfo execute() throws Exception {
		UserInfo user = new UserInfo(ApiClient.post("/user", "uid", userId));
		UserInfo loginUser = appContext.getLoginUser();
		// Only a fetch of the logged-in user's own id refreshes the stored login user; other ids
		// and a null login user leave it untouched.
		if (loginUser != null && loginUser.getId() == userId) {
			appContext.setLoginUser(user);
		}
		return user;
	}
}
