/*
 * Each recharge button gets its own listener fixed to one price, which it passes to
 * BuyCoinsActivity.buyByPrice on click.
 */
package com.brabelio.exam.activity;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	private final BuyCoinsActivity activity;
	private final float price;

	RechargeClickListener(BuyCoinsActivity activity, float price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public void onClick(View view) {
		activity.buyByPrice(price);
	}
}
