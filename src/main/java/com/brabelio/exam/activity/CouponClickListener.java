/*
 * Works in two steps: a click shows a dialog with a fresh text field, and the positive button
 * hands the trimmed text to BuyCoinsActivity.redeemCoupon.
 */
package com.brabelio.exam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * 输入优惠码并验证.
 */
class CouponClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final BuyCoinsActivity activity;
	private EditText input;

	CouponClickListener(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A new field is made on each click and kept in input, so the button callback reads the
		// dialog that was actually shown.
		input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("优惠码").setView(input)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.redeemCoupon(input.getText().toString().trim());
	}
}
