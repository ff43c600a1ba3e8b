/*
 * Holds the logged-in user for the whole app: LoginTask sets it and PurchaseTask reads its id.
 */
package com.brabelio.lib.core;

import android.app.Application;

import com.brabelio.lib.bean.UserInfo;

/**
 * 应用上下文, 保存当前登录用户.
 */
public class AppContext extends Application {
	/**
	 * volatile, so a user set on a task thread is seen by the main thread.
	 */
	private volatile UserInfo loginUser;

	public UserInfo getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(UserInfo loginUser) {
		this.loginUser = loginUser;
	}
}
