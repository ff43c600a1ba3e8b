/*
 * Opens the offer wall on click, with the buy-coins activity as its context.
 */
package com.brabelio.exam.activity;

import android.view.View;

import com.brabelio.stub.OfferWall;

class SoftListClickListener implements View.OnClickListener {
	private final BuyCoinsActivity activity;

	SoftListClickListener(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		OfferWall.show(activity);
	}
}
