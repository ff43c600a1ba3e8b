/*
 * Creates an unpaid order on the server for the logged-in user and returns it as an Order.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.bean.Order;
import com.brabelio.lib.net.ApiClient;

/**
 * 为当前用户下单(未支付), 可带优惠码.
 */
public class PurchaseTask extends Task<Order> {
	private final String productId;
	private final String couponCode;

	public PurchaseTask(Context context, String productId, String couponCode) {
		super(context);
		this.productId = productId;
		this.couponCode = couponCode;
	}

	@Override
	protected Order execute() throws Exception {
		// A logged-in user must be set in AppContext, since the uid comes from it. A null
		// couponCode is left out of the form by ApiClient.post.
		return new Order(ApiClient.post("/purchase", "uid", appContext.getLoginUser().getId(),
				"product", productId, "coupon", couponCode));
	}
}
