/*
 * Loads user 1001's coin history page by page from the stub server, by scrolling to the footer or
 * clicking it, until the footer says all is loaded, then pulls to refresh and checks that only the
 * new record is added.
 */
package com.brabelio.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.brabelio.exam.Launch;
import com.brabelio.lib.bean.CoinHistory;
import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.core.AppContext;
import com.brabelio.stub.ExamServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CoinHistoryListActivityTest {

	@Before
	public void setUp() throws Exception {
		// A phone is in touch mode; out of it the list keeps its selected footer in view, so a
		// first page that comes after the first layout would load every page.
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		((AppContext) RuntimeEnvironment.getApplication()).setLoginUser(new UserInfo(new JSONObject("{\"id\":1001,\"coin\":120}")));
	}

	private static void showsRows(final CoinHistoryListActivity activity, final int rows) throws Exception {
		// The adapter counts one extra row, the footer; a footerProgress visibility other than 0,
		// View.VISIBLE, means no page is loading.
		Launch.until(() -> activity.listView.getAdapter().getCount() == rows + 1 && activity.footerProgress.getVisibility() != 0);
	}

	@Test
	public void pagesTheHistoryAndRefreshesWithoutDuplicates() throws Exception {
		ExamServer server = Launch.startServer(0);
		// 43 records for user 1001; with the two the sample data holds for that user, 45 in all.
		for (int i = 0; i < 43; i++) {
			server.load("history 1001 1 2026-12-03 签到" + i);
		}
		CoinHistoryListActivity activity = Robolectric.setupActivity(CoinHistoryListActivity.class);
		showsRows(activity, 20);
		assertEquals("加载更多", activity.footerMoreView.getText().toString());
		AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
		// First visible 12, 9 visible, 21 in total: the last visible row, 20, is the footer, so
		// the next page of 20 loads.
		scroll.onScroll(activity.listView, 12, 9, 21);
		showsRows(activity, 40);
		// A click on the footer at position 40 loads the last 5 rows, making 45.
		activity.listView.performItemClick(activity.footerView, 40, 0);
		showsRows(activity, 45);
		assertEquals("已全部加载", activity.footerMoreView.getText().toString());

		// The server lists newest first, so this record heads page 1.
		server.load("history 1001 5 2026-12-15 新记录");
		// Down at y 10 with the top row shown, up at y 400: a 390 px pull, beyond the 60 dp
		// threshold.
		activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 400, 0));
		showsRows(activity, 46);
		Set<Integer> ids = new HashSet<>();
		for (Object history : activity.coinHistories) {
			ids.add(((CoinHistory) history).getId());
		}
		// 46 distinct ids mean no row was added twice.
		assertEquals(46, ids.size());
		server.stop();
	}

	@Test
	public void withTheServerDownTheListSaysSoAndStaysEmpty() throws Exception {
		Launch.startServer(0).stop();
		CoinHistoryListActivity activity = Robolectric.setupActivity(CoinHistoryListActivity.class);
		Launch.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, activity.coinHistories.size());
	}
}
