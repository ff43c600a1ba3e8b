/*
 * Closes the given AdvanceSettingActivity when the header back view is clicked.
 */
package com.brabelio.exam.activity;

import android.view.View;

/**
 * 顶部返回按钮.
 */
class BackClickListener implements View.OnClickListener {
	private final AdvanceSettingActivity activity;

	BackClickListener(AdvanceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
