/*
 * Sets AppStart.sessionChecked when its start task ends, either way, then calls goToMain.
 */
package com.brabelio.exam.activity;

class ConfigTaskCallback extends StartTaskCallback<Void> {

	ConfigTaskCallback(AppStart activity) {
		super(activity);
	}

	@Override
	void checked() {
		activity.sessionChecked = true;
		activity.goToMain();
	}
}
