/*
 * Paged list of the logged-in user's coin history, shown in a PullToRefreshListView with a
 * load-more footer. LoadHistoryThread loads the data and reports to RefreshHandler, and
 * mergeHistory folds each page into coinHistories, the list the adapter displays. The first page
 * is requested in onCreate and requested again in onResume whenever items are already shown.
 */
package com.brabelio.exam.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelio.exam.R;
import com.brabelio.exam.adapter.CoinHistoryAdapter;
import com.brabelio.lib.bean.CoinHistory;
import com.brabelio.lib.util.Logger;
import com.brabelio.lib.ui.BaseActivity;
import com.brabelio.lib.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoinHistoryListActivity extends BaseActivity {
	List<CoinHistory> coinHistories = new ArrayList<CoinHistory>();
	PullToRefreshListView listView; // xml中已布局数据，也就是页面数据
	int userId;
	final int pageSize = 20;
	private CoinHistoryAdapter historyAdapter;
	View footerView;
	TextView footerMoreView;
	ProgressBar footerProgress;
	Handler loadHandler;

	/**
	 * 第一次进入时执行的操作.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coin_history_listview);
		setHeaderTitle("金币历史记录");
		// Requires a logged-in user.
		userId = appContext.getLoginUser().getId();
		initViews();
		// initViews must run first, because the handler is built from the list view, adapter and
		// footer views it creates.
		loadHandler = createRefreshHandler(listView,
				historyAdapter, footerMoreView, footerProgress, this.pageSize);
		loadHistory(1, loadHandler, 2);
	}

	private void initViews(){
		historyAdapter = new CoinHistoryAdapter(this, this.coinHistories,
				R.layout.coin_history_item);
		footerView = this.getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		footerMoreView = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.android_list);
		listView.addFooterView(footerView);
		listView.setAdapter(this.historyAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 初始化上拉下拉监听器.
	 */
	private Handler createRefreshHandler(PullToRefreshListView listView,
										 BaseAdapter adapter, TextView footerMoreView,
										 ProgressBar footProgress, int pageSize) {
		return new RefreshHandler(this, pageSize, listView, adapter,
				footerMoreView, footProgress);
	}

	/**
	 * 合并数据.
	 */
	final void mergeHistory(int num, Object data, int pageSize, int direction) {
		Logger.log("旧数据量为" + this.coinHistories.size());
		ArrayList<CoinHistory> datas = (ArrayList<CoinHistory>) data;
		// With existing items, each loaded entry replaces any entry with the same id and is
		// appended at the end. For example, old [3,2,1] plus loaded [4,3] gives [3,2,1,4], then
		// [2,1,4,3].
		if (coinHistories.size() > 0) {
			for (CoinHistory history : datas) {
				Iterator<CoinHistory> iter = this.coinHistories.iterator();
				while (iter.hasNext()) {
					CoinHistory old = iter.next();
					if (history.getId() == old.getId()) {
						Logger.log("发现重复数据" + old.getId());
						this.coinHistories.remove(old);
						// Leaving the loop right after the direct list remove is required; calling
						// next on iter after that change would throw
						// ConcurrentModificationException.
						break;
					}
				}
				this.coinHistories.add(history);

			}
			// num only feeds the log line below; it has no effect on the list.
			num = 0;
		} else {
			// On the first load the page is appended in the order delivered.
			coinHistories.addAll(datas);
		}
		Logger.log("新数据量为" + num);
		Logger.log("刷新后数据量为:" + this.coinHistories.size());
	}

	/**
	 * 执行加载操作.
	 */
	void loadHistory(int num, Handler loadHandler, int direction) {
		Logger.log("准备初始化工作数据");
		LoadHistoryThread loadThread = new LoadHistoryThread(this, num,
				loadHandler, direction);
		loadThread.start();
		Logger.log("开始设置返回OK2");
	}

	/**
	 *  销毁对象.
	 */
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 重复进入.
	 */
	public void onResume() {
		Logger.log("onResume被调用 ");
		super.onResume();
		// The list is normally still empty on the first resume after onCreate, so onCreate's load
		// is not repeated; the arguments (1, 2) match that call.
		if(!this.coinHistories.isEmpty()){
			loadHistory(1, loadHandler, 2);
		}
	}

	/**
	 * pause.
	 */
	public void onPause() {
		super.onPause();
	}
}
