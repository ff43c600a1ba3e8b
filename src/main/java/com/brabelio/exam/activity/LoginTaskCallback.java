/*
 * Sets AppStart.userChecked when the login start task ends, whether or not login worked, then
 * calls goToMain.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.bean.UserInfo;

class LoginTaskCallback extends StartTaskCallback<UserInfo> {

	LoginTaskCallback(AppStart activity) {
		super(activity);
	}

	@Override
	void checked() {
		activity.userChecked = true;
		activity.goToMain();
	}
}
