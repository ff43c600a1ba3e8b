/*
 * A ListView that calls its listener when a drag that began with the first row visible is released
 * far enough below its start. refreshing holds off further calls until the owner calls
 * onRefreshComplete.
 */
package com.brabelio.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 在列表顶部下拉时刷新的列表.
 */
public class PullToRefreshListView extends ListView {
	private static final int PULL_DP = 60;
	private OnRefreshListener onRefreshListener;
	private float downY = -1;
	private boolean refreshing;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** 刷新结束. */
	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 marks a gesture that began scrolled away from the top, which can never trigger.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 60 dp in pixels: at density 2 the finger must end more than 120 px below where it
			// went down.
			boolean pulled = downY >= 0 && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density;
			downY = -1;
			if (pulled && !refreshing && onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
		}
		// The event still reaches ListView, so scrolling and taps work as usual.
		return super.onTouchEvent(event);
	}
}
