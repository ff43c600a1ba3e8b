/*
 * Runs on the main thread and applies the results that LoadHistoryThread sends. It stops both
 * loading indicators. It then either shows the error, or merges the page into the activity's list,
 * refreshes the adapter and sets the footer to show whether another page may exist.
 */
package com.brabelio.exam.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelio.lib.util.ToastUtil;
import com.brabelio.lib.views.PullToRefreshListView;

import java.util.List;

/**
 * 收到一页记录(what 为 1, arg1 页码, arg2 方向)或失败(what 为 -1)后更新列表和页脚.
 */
class RefreshHandler extends Handler {
	private final CoinHistoryListActivity activity;
	private final int pageSize;
	private final PullToRefreshListView listView;
	private final BaseAdapter adapter;
	private final TextView footerMoreView;
	private final ProgressBar footProgress;

	RefreshHandler(CoinHistoryListActivity activity, int pageSize, PullToRefreshListView listView,
			BaseAdapter adapter, TextView footerMoreView, ProgressBar footProgress) {
		// Binding to the main looper makes the view changes run on the UI thread, although
		// messages come from a worker thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		this.pageSize = pageSize;
		this.listView = listView;
		this.adapter = adapter;
		this.footerMoreView = footerMoreView;
		this.footProgress = footProgress;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both indicators stop before the branch, so a failure does not leave them showing.
		footProgress.setVisibility(View.GONE);
		listView.onRefreshComplete();
		if (msg.what < 0) {
			ToastUtil.show(activity, "加载失败: " + msg.obj);
			return;
		}
		List data = (List) msg.obj;
		// arg1 is the page number and arg2 the direction, both as LoadHistoryThread sent them.
		activity.mergeHistory(msg.arg1, data, pageSize, msg.arg2);
		adapter.notifyDataSetChanged();
		// A full page suggests there are more. With pageSize 10, a page of 10 rows keeps the
		// footer enabled and a page of 7 disables it, which makes loadNextPage return early.
		boolean more = data.size() >= pageSize;
		footerMoreView.setText(more ? "加载更多" : "已全部加载");
		footerMoreView.setEnabled(more);
	}
}
