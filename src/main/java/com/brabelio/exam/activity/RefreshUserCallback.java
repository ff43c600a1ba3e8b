/*
 * Shows the coin balance of the fetched UserInfo in the buy screen's money view, as the server's
 * count followed by the coin suffix. A failure shows the message in a toast.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.net.task.TaskCallback;
import com.brabelio.lib.util.ToastUtil;

/**
 * 支付后显示服务器上的金币.
 */
class RefreshUserCallback implements TaskCallback<UserInfo> {
	private final BuyCoinsActivity activity;

	RefreshUserCallback(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo user) {
		activity.moneyView.setText(user.getCoin() + "金币");
	}

	@Override
	public void onFailure(String message) {
		ToastUtil.show(activity, message);
	}
}
