/*
 * Fetches one page of coin history in the background. It posts uid, page number and page size to
 * /history, turns each entry of the reply's list into a CoinHistory, and sends the result to the
 * handler with the page number and direction passed through unchanged.
 */
package com.brabelio.exam.activity;

import android.os.Handler;

import com.brabelio.lib.bean.CoinHistory;
import com.brabelio.lib.net.ApiClient;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 取得当前用户第 num 页的金币记录, 交给 handler.
 */
class LoadHistoryThread extends Thread {
	private final CoinHistoryListActivity activity;
	private final int num;
	private final Handler handler;
	private final int direction;

	LoadHistoryThread(CoinHistoryListActivity activity, int num, Handler handler, int direction) {
		this.activity = activity;
		this.num = num;
		this.handler = handler;
		this.direction = direction;
	}

	@Override
	public void run() {
		try {
			JSONArray list = ApiClient.post("/history", "uid", activity.userId, "page", num,
					"size", activity.pageSize).getJSONArray("list");
			ArrayList<CoinHistory> histories = new ArrayList<CoinHistory>();
			for (int i = 0; i < list.length(); i++) {
				histories.add(new CoinHistory(list.getJSONObject(i)));
			}
			// Success is what 1 with the list as obj; RefreshHandler reads arg1 as the page and
			// arg2 as the direction.
			handler.obtainMessage(1, num, direction, histories).sendToTarget();
		} catch (Exception e) {
			// Any failure, network or JSON, becomes what -1 with the exception message as obj.
			handler.obtainMessage(-1, num, direction, e.getMessage()).sendToTarget();
		}
	}
}
