/*
 * Coin purchase screen for a logged-in user. It shows the balance, an optional golden-key offer,
 * recharge options and coupon entry, and turns clicks into PurchaseTask, RedeemCouponTask and
 * UserInfoTask requests whose callbacks receive this activity. The activity registers itself with
 * FrameworkBroadcastReceiver in onCreate and unregisters in onDestroy, so payment results from the
 * external package arrive as onPaySuccess or onPayFailure. A successful payment reloads the user
 * so the coin count updates, and couponCode is sent with every purchase.
 */
package com.brabelio.exam.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelio.exam.FrameworkBroadcastReceiver;
import com.brabelio.exam.R;
import com.brabelio.exam.activity.pay.PayHelper;
import com.brabelio.lib.bean.Order;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.dialog.ConfirmDialog;
import com.brabelio.lib.net.task.PurchaseTask;
import com.brabelio.lib.net.task.RedeemCouponTask;
import com.brabelio.lib.net.task.UserInfoTask;
import com.brabelio.lib.util.Logger;
import com.brabelio.lib.util.StringUtil;
import com.brabelio.lib.util.ToastUtil;
import com.brabelio.lib.ui.BaseActivity;

public class BuyCoinsActivity extends BaseActivity implements FrameworkBroadcastReceiver.PayCallback {
	TextView moneyView;
	int selectedProductId = 99;
	LinearLayout softListLayout;
	private LinearLayout goldenKeyBuyLayout;
	LinearLayout coinHistoryLayout;
	LinearLayout buyCoinsLayout;
	private TextView goldenKeyNameView;
	private TextView goldenKeyPriceView;
	TextView payWechatView;
	TextView couponCodeView;
	TextView couponTipsView;
	PayHelper payHelper;
	Order order;
	String couponCode = null;
	int retryCount = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("销毁对象");
		// If onCreate returned early because no user was logged in, no receiver exists and
		// unregister does nothing.
		FrameworkBroadcastReceiver.unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_coins);
		setHeaderTitle("金币充值");
		// Checked before register and initViews, because initViews reads getLoginUser().getCoin().
		if (appContext.getLoginUser() == null) {
			finish();
			return;
		}
		FrameworkBroadcastReceiver.register(this, this);
		String goldenKeyPrice = ConfigStore.get("golden_key_price");
		// The price text below is set in both cases; only the visibility of the golden-key section
		// depends on the price.
		if (StringUtil.isEmpty(goldenKeyPrice)) {
			findViewById(R.id.golden_key_layout).setVisibility(View.GONE);
		} else {
			Logger.log("golden_key=" + goldenKeyPrice);
			findViewById(R.id.golden_key_layout).setVisibility(View.VISIBLE);
		}
		TextView priceView = (TextView) findViewById(R.id.golden_key_price);
		priceView.setText("￥" + goldenKeyPrice);
		initViews();
		bindListeners();
		buyCoinsLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		moneyView = (TextView) findViewById(R.id.my_money);
		coinHistoryLayout = (LinearLayout) findViewById(R.id.my_coin_history);
		buyCoinsLayout = (LinearLayout) findViewById(R.id.buy_coins_layout);
		moneyView.setText(appContext.getLoginUser().getCoin() + "金币");
		softListLayout = (LinearLayout) findViewById(R.id.soft_list);
		goldenKeyNameView = (TextView) findViewById(R.id.golden_key_name);
		goldenKeyPriceView = (TextView) findViewById(R.id.golden_key_price);
		goldenKeyBuyLayout = (LinearLayout) findViewById(R.id.golden_key_buy);
		TextView tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setSelected(true);
		tipsView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		goldenKeyNameView.setText(Html.fromHtml(this.getString(R.string.app_name) + "专用金钥匙 <font color=red>一次全部解锁</font>"));
		payWechatView = (TextView) findViewById(R.id.pay_wechat);
		couponCodeView = (TextView) findViewById(R.id.coupon_code);
		couponTipsView = (TextView) findViewById(R.id.coupon_tips);
	}

	private void bindListeners() {
		goldenKeyBuyLayout.setOnClickListener(new GoldenKeyBuyListener(this));
		softListLayout.setOnClickListener(new SoftListClickListener(this));
		LinearLayout rechargerListView = (LinearLayout) findViewById(R.id.recharger_list);
		for (int i = 0; i < rechargerListView.getChildCount(); i++) {
			LinearLayout itemLayout = (LinearLayout) rechargerListView
					.getChildAt(i);
			LinearLayout priceLayout = (LinearLayout) itemLayout.getChildAt(0);
			// Each row in recharger_list needs a LinearLayout first child whose tag is a numeric
			// String; that parsed price is bound into the row's RechargeClickListener.
			float price = Float.parseFloat((String) priceLayout.getTag());
			priceLayout.setOnClickListener(new RechargeClickListener(this, price));
		}
		coinHistoryLayout.setOnClickListener(new CoinHistoryClickListener(this));
		payWechatView.setOnClickListener(new PayWechatClickListener(this));
		couponCodeView.setOnClickListener(new CouponClickListener(this));
	}

	final void redeemCoupon(String code) {
		RedeemCouponTask task = new RedeemCouponTask(appContext,
				code);
		task.setCallback(new RedeemCallback(this,
				code));
		task.submit();
	}

	void buyByPrice(float price) {
		try {
			Logger.log("pprice = " + price);
			// Maps the clicked price to a product id by exact float comparison. A tag of "19.9"
			// parses to 19.9f and gives product "2", "199.9" gives "5", and any unlisted price
			// falls back to "1".
			if (price == 0.02f) {
				Logger.log("productId = 1");
				startPurchase("1");
			} else if (price == 19.9f) {
				Logger.log("productId = 2");
				startPurchase("2");
			} else if (price == 49.9f) {
				Logger.log("productId = 3");
				startPurchase("3");
			} else if (price == 99.9f) {
				Logger.log("productId = 4");
				startPurchase("4");
			} else if (price == 199.9f) {
				Logger.log("productId = 5");
				startPurchase("5");
			} else {
				Logger.log("productId = 1");
				startPurchase("1");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	final void startPurchase(String productId) {
		PurchaseTask task = new PurchaseTask(
				appContext, productId, couponCode);
		task.setCallback(new PurchaseCallback(this));
		task.submit();
	}

	private void refreshUserCoins() {
		UserInfoTask task = new UserInfoTask(appContext, appContext
				.getLoginUser().getId());
		task.setCallback(new RefreshUserCallback(this));
		task.submit();
	}

	@Override
	public void onPaySuccess() {//微信支付回调接口
		Logger.log("支付成功鸟,这是回调呀.");
		ToastUtil.show(this, "支付成功!");
		// The balance is not changed locally; it is reloaded through UserInfoTask with the
		// logged-in user's id.
		refreshUserCoins();

	}

	@Override
	public void onPayFailure(String reason) {//微信支付回调接口
		Logger.log("支付失败鸟...");
		ToastUtil.show(this, "支付失败!");
	}

	/**
	 * PayHelper listener: success refreshes the coins, an error shows a ConfirmDialog handled by
	 * PayErrorDialogListener, and onPayResult and onPayCancel do nothing.
	 */
	class CoinPayCallback implements PayHelper.PayResultListener {

		@Override
		public void onPayResult(boolean isPaySuccess) {

		}

		@Override
		public void onPaySuccess() {
			refreshUserCoins();
		}

		@Override
		public void onPayError() {
			final ConfirmDialog confirmDialog = new ConfirmDialog(BuyCoinsActivity.this);
			confirmDialog.setTitle("获取金币");
			confirmDialog.setContent("支付失败啦,您可以继续支付,也可以免费获取金币?");
			confirmDialog.setConfirmText("免费获取");
			confirmDialog.setCancelText("继续支付");
			// Here this is the CoinPayCallback, not the activity.
			confirmDialog.setListener(new PayErrorDialogListener(this));
			confirmDialog.show();
		}

		@Override
		public void onPayCancel() {

		}
	}
}
