/*
 * Turns a tap on the list footer into a next-page load, while taps on history rows do nothing.
 */
package com.brabelio.exam.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击页脚时加载下一页.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final CoinHistoryListActivity activity;

	ItemClickListener(CoinHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == activity.footerView) {
			// loadNextPage skips the request when no more rows exist or a load is already running.
			ScrollListener.loadNextPage(activity);
		}
	}
}
