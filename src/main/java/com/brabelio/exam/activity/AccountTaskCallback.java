/*
 * Sets AppStart.configChecked when its start task ends, either way, then calls goToMain.
 */
package com.brabelio.exam.activity;

class AccountTaskCallback extends StartTaskCallback<Integer> {

	AccountTaskCallback(AppStart activity) {
		super(activity);
	}

	@Override
	void checked() {
		activity.configChecked = true;
		activity.goToMain();
	}
}
