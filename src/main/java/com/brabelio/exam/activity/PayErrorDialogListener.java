/*
 * Handles the two buttons of the payment-failure dialog. Confirm opens the offer wall, and cancel
 * retries payment of the current order on the "wechat" channel.
 */
package com.brabelio.exam.activity;

import com.brabelio.exam.FrameworkBroadcastReceiver;
import com.brabelio.lib.dialog.ConfirmDialog;
import com.brabelio.stub.OfferWall;

/**
 * 支付失败对话框: 确认去免费获取金币, 取消则继续支付.
 */
class PayErrorDialogListener implements ConfirmDialog.Listener {

	PayErrorDialogListener(BuyCoinsActivity.CoinPayCallback callback) {
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		OfferWall.show(dialog.getContext());
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		// The cast holds only when the dialog was built with a BuyCoinsActivity as its context.
		BuyCoinsActivity activity = (BuyCoinsActivity) dialog.getContext();
		FrameworkBroadcastReceiver.startPay(activity, activity.order, "wechat");
	}
}
