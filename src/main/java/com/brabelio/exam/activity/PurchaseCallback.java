/*
 * Receives the order that PurchaseTask created on the server.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.bean.Order;
import com.brabelio.lib.net.task.TaskCallback;
import com.brabelio.lib.util.ToastUtil;

/**
 * 下单成功后保存订单, 等待支付.
 */
class PurchaseCallback implements TaskCallback<Order> {
	private final BuyCoinsActivity activity;

	PurchaseCallback(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Order order) {
		// The order is kept on the activity so the pay button and the pay-error dialog can pay it
		// later. A failed purchase leaves any earlier order in place.
		activity.order = order;
		ToastUtil.show(activity, "已选择 " + order.getProduct_name() + " ￥" + order.getPrice() + ", 请支付");
	}

	@Override
	public void onFailure(String message) {
		ToastUtil.show(activity, message);
	}
}
