/*
 * Triggers paging when the last list row comes into view, sharing loadNextPage with the footer tap
 * handler.
 */
package com.brabelio.exam.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动到页脚时加载下一页.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	private final CoinHistoryListActivity activity;

	ScrollListener(CoinHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount > 0 skips an empty list. For example, with 15 rows and 10 visible from
		// row 5, 5 + 10 >= 15 fires a load.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadNextPage(activity);
		}
	}

	/** 有更多记录且没有正在加载时, 加载下一页. */
	static void loadNextPage(CoinHistoryListActivity activity) {
		// An empty list waits for the first load or a pull refresh, a disabled footer means the
		// last page came short, and a visible progress bar means a load is running.
		if (activity.coinHistories.isEmpty() || !activity.footerMoreView.isEnabled()
				|| activity.footerProgress.getVisibility() == View.VISIBLE) {
			return;
		}
		// The progress bar is shown first, so the many scroll events that follow return early
		// until RefreshHandler hides it.
		activity.footerProgress.setVisibility(View.VISIBLE);
		// The next page is counted from the rows held: 20 rows with pageSize 10 asks for page 3.
		// Direction 2 marks an append.
		activity.loadHistory(activity.coinHistories.size() / activity.pageSize + 1, activity.loadHandler, 2);
	}
}
