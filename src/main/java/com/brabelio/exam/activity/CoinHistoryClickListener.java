/*
 * Opens the coin history list from the buy-coins screen. The explicit Intent names
 * CoinHistoryListActivity as its target.
 */
package com.brabelio.exam.activity;

import android.content.Intent;
import android.view.View;

class CoinHistoryClickListener implements View.OnClickListener {
	private final BuyCoinsActivity activity;

	CoinHistoryClickListener(BuyCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, CoinHistoryListActivity.class));
	}
}
