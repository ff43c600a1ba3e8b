/*
 * Keeps the code it was created with, since the task result carries nothing.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.net.task.TaskCallback;
import com.brabelio.lib.util.ToastUtil;

/**
 * 优惠码有效时用于下次购买.
 */
class RedeemCallback implements TaskCallback<Void> {
	private final BuyCoinsActivity activity;
	private final String code;

	RedeemCallback(BuyCoinsActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onSuccess(Void result) {
		// couponCode holds only a code the server accepted. On failure any earlier code stays and
		// the server message is shown.
		activity.couponCode = code;
		activity.couponTipsView.setText("优惠码 " + code + " 已生效, 下次购买时使用");
	}

	@Override
	public void onFailure(String message) {
		ToastUtil.show(activity, message);
	}
}
