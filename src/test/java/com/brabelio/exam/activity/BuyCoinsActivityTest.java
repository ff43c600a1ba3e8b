/*
 * Exercises the coin shop with user 1001 holding 120 coins and a golden-key price of 30. Payment
 * goes through a separate framework app: when installed, it is started with the order and answers
 * by broadcast; when missing, its package is downloaded and offered for install.
 */
package com.brabelio.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabelio.exam.Launch;
import com.brabelio.exam.R;
import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.stub.ExamServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsActivityTest {
	private ExamServer server;
	private BuyCoinsActivity activity;

	@Before
	public void setUp() throws Exception {
		server = Launch.startServer(0);
		ConfigStore.put("golden_key_price", "30");
		((AppContext) RuntimeEnvironment.getApplication()).setLoginUser(new UserInfo(new JSONObject("{\"id\":1001,\"coin\":120}")));
		activity = Robolectric.setupActivity(BuyCoinsActivity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Registers com.brabelio.framework with Robolectric's package manager, so the shop finds the
	 * framework app installed.
	 */
	private static void installFramework() {
		PackageInfo framework = new PackageInfo();
		framework.packageName = "com.brabelio.framework";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(framework);
	}

	private void buy(String price) throws Exception {
		// Cleared first so until waits for the order this click makes, not an older one.
		activity.order = null;
		// Each product row in recharger_list is tagged with its price string.
		activity.findViewById(R.id.recharger_list).findViewWithTag(price).performClick();
		Launch.until(() -> activity.order != null);
	}

	private void redeem(String code) {
		activity.findViewById(R.id.coupon_code).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void payResult(String status) {
		// Broadcasts action com.brabelio.framework with payStatus as outcome; idle then runs the
		// shop's receiver.
		activity.sendBroadcast(new Intent("com.brabelio.framework").putExtra("payStatus", status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buysAndPaysThroughTheFrameworkApp() throws Exception {
		assertEquals("120金币", activity.moneyView.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.golden_key_layout).getVisibility());
		installFramework();
		buy("19.9");
		activity.payWechatView.performClick();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.brabelio.framework.ActivityPay", pay.getComponent().getClassName());
		assertEquals(activity.order.getOrder_id(), pay.getStringExtra("orderId"));
		assertEquals(19.9f, pay.getFloatExtra("orderPrice", 0), 0.001f);
		assertEquals(1001, pay.getIntExtra("userId", 0));

		// The stub server pays only on markPaid, so the order is paid before the success
		// broadcast; the refreshed balance 320 is 120 plus the 200 coins this product gives.
		server.markPaid(activity.order.getOrder_id());
		payResult("successful");
		Launch.until(() -> "320金币".equals(activity.moneyView.getText().toString()));
		payResult("failure");
		assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAcceptedCouponIsCarriedByTheNextOrder() throws Exception {
		// The server rejects an unknown code with 400 and that message, shown as a toast, and
		// couponCode stays null.
		redeem("UNKNOWN");
		Launch.until(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.couponCode);
		redeem("NEWYEAR");
		Launch.until(() -> activity.couponCode != null);
		buy("19.9");
		assertEquals("NEWYEAR", activity.order.getCoupon_code());
		// 19.9 less this coupon's 5 gives 14.9.
		assertEquals(14.9f, activity.order.getPrice(), 0.001f);
		buy("99.9");
		assertEquals("充值1200金币", activity.order.getProduct_desc());
		activity.findViewById(R.id.golden_key_buy).performClick();
		Launch.until(() -> "金钥匙".equals(activity.order.getProduct_name()));
	}

	@Test
	public void withoutTheFrameworkAppItIsDownloadedAndOffered() throws Exception {
		// A second server on port 80 serves the framework package; startServer also repoints
		// brabelio.server at it, and with the same data the shop's other requests still work.
		ExamServer downloads = Launch.startServer(80);
		activity.payWechatView.performClick();
		Launch.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("framework-apk-placeholder", Files.readString(new File(install.getData().getPath()).toPath()));
		downloads.stop();
		installFramework();
		// With the framework installed and no product picked, the click only toasts.
		activity.payWechatView.performClick();
		assertEquals("请先选择要购买的项目.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyForLoggedInUsersAndTheGoldenKeyOnlyWithItsPrice() {
		// An empty price hides the golden-key row.
		ConfigStore.put("golden_key_price", "");
		assertEquals(View.GONE, Robolectric.setupActivity(BuyCoinsActivity.class).findViewById(R.id.golden_key_layout).getVisibility());
		((AppContext) RuntimeEnvironment.getApplication()).setLoginUser(null);
		// Without a login user the shop finishes at once.
		assertTrue(Robolectric.setupActivity(BuyCoinsActivity.class).isFinishing());
	}
}
