/*
 * Lets the user edit the promotion channel. A click shows a dialog prefilled with the current
 * value. The positive button trims the text and puts it in three places: the activity field,
 * preferences under promotion_channel, and the visible label.
 */
package com.brabelio.exam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.brabelio.lib.util.PreferenceUtil;

/**
 * 输入推广渠道, 保存并显示.
 */
class PromotionCodeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final AdvanceSettingActivity activity;
	private EditText input;

	PromotionCodeClickListener(AdvanceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		input = new EditText(activity);
		// Prefilling means that confirming without edits saves the same value again.
		input.setText(activity.promotionChannel);
		new AlertDialog.Builder(activity).setTitle("推广渠道").setView(input)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is trimmed, so input of only spaces saves an empty string.
		activity.promotionChannel = input.getText().toString().trim();
		PreferenceUtil.putString(activity, "promotion_channel", activity.promotionChannel);
		activity.promotionCodeView.setText(activity.promotionChannel);
	}
}
