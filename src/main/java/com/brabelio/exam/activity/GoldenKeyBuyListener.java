/*
 * Starts a purchase of whatever selectedProductId holds at click time, so a later selection is the
 * one bought.
 */
package com.brabelio.exam.activity;

import android.view.View;

class GoldenKeyBuyListener implements View.OnClickListener {
	private final BuyCoinsActivity activity;

	GoldenKeyBuyListener(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startPurchase(String.valueOf(activity.selectedProductId));
	}
}
