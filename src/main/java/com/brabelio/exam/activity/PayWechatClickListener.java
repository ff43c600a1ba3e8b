/*
 * Pays the order held in BuyCoinsActivity.order through FrameworkBroadcastReceiver on the "wechat"
 * channel. PurchaseCallback sets that order when a purchase succeeds.
 */
package com.brabelio.exam.activity;

import android.view.View;

import com.brabelio.exam.FrameworkBroadcastReceiver;

class PayWechatClickListener implements View.OnClickListener {
	private final BuyCoinsActivity activity;

	PayWechatClickListener(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FrameworkBroadcastReceiver.startPay(activity, activity.order, "wechat");
	}
}
