/*
 * Pull-down reloads page 1 with direction 1, which RefreshHandler passes to mergeHistory;
 * next-page loads use direction 2.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.views.PullToRefreshListView;

/**
 * 下拉时重新加载第一页.
 */
class RefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final CoinHistoryListActivity activity;

	RefreshListener(CoinHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadHistory(1, activity.loadHandler, 1);
	}
}
