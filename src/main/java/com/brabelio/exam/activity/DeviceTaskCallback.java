/*
 * Sets AppStart.deviceChecked when its start task ends, either way, without calling goToMain.
 */
package com.brabelio.exam.activity;

class DeviceTaskCallback extends StartTaskCallback<Integer> {

	DeviceTaskCallback(AppStart activity) {
		super(activity);
	}

	@Override
	void checked() {
		activity.deviceChecked = true;
	}
}
