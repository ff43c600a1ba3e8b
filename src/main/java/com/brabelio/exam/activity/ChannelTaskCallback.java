/*
 * Sets AppStart.channelChecked when its start task ends, either way, without calling goToMain.
 */
package com.brabelio.exam.activity;

class ChannelTaskCallback extends StartTaskCallback<String> {

	ChannelTaskCallback(AppStart activity) {
		super(activity);
	}

	@Override
	void checked() {
		activity.channelChecked = true;
	}
}
