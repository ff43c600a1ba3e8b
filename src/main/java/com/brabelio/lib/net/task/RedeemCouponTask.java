/*
 * Only the status matters: a 200 reply means the code is valid, and any other status throws with
 * the server's msg and reaches onFailure.
 */
package com.brabelio.lib.net.task;

import android.content.Context;

import com.brabelio.lib.net.ApiClient;

/**
 * 向服务器验证优惠码.
 */
public class RedeemCouponTask extends Task<Void> {
	private final String code;

	public RedeemCouponTask(Context context, String code) {
		super(context);
		this.code = code;
	}

	@Override
	protected Void execute() throws Exception {
		ApiClient.post("/coupon", "code", code);
		return null;
	}
}
