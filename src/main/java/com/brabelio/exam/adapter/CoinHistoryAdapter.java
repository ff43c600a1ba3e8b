/*
 * Shows the caller's CoinHistory list as given, without copying it, so changes to that list appear
 * after notifyDataSetChanged. Each row shows the record's content, its time and a signed coin
 * amount.
 */
package com.brabelio.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelio.exam.R;
import com.brabelio.lib.bean.CoinHistory;

import java.util.List;

public class CoinHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<CoinHistory> list;
	private final int layout;

	public CoinHistoryAdapter(Context context, List<CoinHistory> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the record's server id.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given. Inflating with the parent and false takes the
		// parent's layout params without attaching the row.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		// The coin text gets a plus sign only for positive amounts: 5 shows +5, -3 keeps its own
		// minus, and 0 shows 0.
		CoinHistory history = list.get(position);
		((TextView) view.findViewById(R.id.history_content)).setText(history.getContent());
		((TextView) view.findViewById(R.id.history_time)).setText(history.getTime());
		((TextView) view.findViewById(R.id.history_coin)).setText((history.getCoin() > 0 ? "+" : "") + history.getCoin() + "金币");
		return view;
	}
}
