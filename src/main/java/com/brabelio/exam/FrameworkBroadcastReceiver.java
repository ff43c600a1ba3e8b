/*
 * Connects the app to the separate package "com.brabelio.framework" for payments. startPay either
 * downloads that package when it is missing, or launches its ActivityPay with the order's fields
 * as extras. Results come back as broadcasts with the action "com.brabelio.framework", and a
 * receiver registered for the Context turns them into PayCallback calls. register must therefore
 * run before payment so that a listener exists, and unregister during teardown removes the
 * receiver from the shared static map and from Android.
 */
package com.brabelio.exam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.brabelio.lib.bean.Order;
import com.brabelio.lib.util.FileDownloader;
import com.brabelio.lib.util.Logger;
import com.brabelio.lib.util.PackageUtil;
import com.brabelio.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FrameworkBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Holds one receiver per Context, and keeps a strong reference to that Context until
	 * unregister removes the entry.
	 */
	private static Map<Context, FrameworkBroadcastReceiver> receivers = new HashMap<Context, FrameworkBroadcastReceiver>();
	/**
	 * Starts at 1 and is incremented on every broadcast, by any receiver; it feeds the log line
	 * above.
	 */
	public static int launchCount = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("WxPayConnect", "receive broadcast intent:" + intent);
		Log.e("WxPayConnect", "name:" + intent.getStringExtra("name") + " m="+ launchCount);
		launchCount++;
		String payStatus = intent.getStringExtra("payStatus");
		String userId = intent.getStringExtra("userId");
		String payType = intent.getStringExtra("payType");
		// With a listener present, any payStatus other than "successful" or "failure" triggers no
		// callback.
		if(listener==null){
			Log.e("WxPayConnect", "no listener" );
		}else{
			Log.e("WxPayConnect", "payStatus:"+payStatus );
			if(payStatus.equals("successful")){//回调成功接口
				Log.e("WxPayConnect", "回调成功接口");
				listener.onPaySuccess();
			}else if(payStatus.equals("failure")){//回调失败接口
				Log.e("WxPayConnect", "回调失败接口");
				listener.onPayFailure("支付失败");
			}
		}
	}

	public interface PayCallback {
		void onPaySuccess();

		void onPayFailure(String reason);
	}

	private PayCallback listener;

	private FrameworkBroadcastReceiver(PayCallback listener) {
		this.listener = listener;
	}

	public static FrameworkBroadcastReceiver register(Context activity,
													  PayCallback listener) {
		// If this Context already has a receiver, that receiver is returned and the new listener
		// is ignored, so the filter is registered only once per Context.
		if (receivers.containsKey(activity)) {
			return receivers.get(activity);
		} else {
			FrameworkBroadcastReceiver receiver = new FrameworkBroadcastReceiver(
					listener);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.brabelio.framework");
			activity.registerReceiver(receiver, filter);
			receivers.put(activity, receiver);
			return receiver;
		}
	}

	public static void unregister(Context activity) {
		// Removing the entry first means a repeated unregister finds nothing and skips
		// unregisterReceiver, which throws for a receiver that is not registered.
		FrameworkBroadcastReceiver receiver = receivers.remove(activity);
		if (receiver != null)
			activity.unregisterReceiver(receiver);
	}

	public static boolean isInstalled(Activity context) {
		return PackageUtil.isInstalled(context, "com.brabelio.framework");
	}

	public static void downloadFramework(final Activity context) {
		Logger.log("准备下载http://cdn-prod.download.example/assets%2Fapk%2Fframework.apk");
		Logger.log("准备下载文件名framework.apk");
		FileDownloader downloader = new FileDownloader(context);
		downloader.setFileName("framework.apk");
		downloader.setUrl("http://cdn-prod.download.example/assets%2Fapk%2Fframework.apk");
		downloader.setListener(new FrameworkDownloadListener(context));
		downloader.start();
	}

	public static void startPay(Activity context, Order order, String source) {
		// When the package is missing, only the download starts and the order is neither checked
		// nor sent; paying needs another startPay call after installation.
		if (!PackageUtil.isInstalled(context, "com.brabelio.framework")) {
			downloadFramework(context);
		} else {
			if (order == null) {
				ToastUtil.show(context, "请先选择要购买的项目.");
				return;
			}
			Intent intent = new Intent("android.intent.action.MAIN");
			ComponentName com = new ComponentName("com.brabelio.framework",
					"com.brabelio.framework.ActivityPay");
			intent.setComponent(com);
			intent.putExtra("orderId", order.getOrder_id());
			intent.putExtra("orderPrice", order.getPrice());
			intent.putExtra("orderProductName", order.getProduct_name());
			intent.putExtra("orderProductDesc", order.getProduct_desc());
			intent.putExtra("sourcePackage", context.getPackageName());
			intent.putExtra("userId", order.getUser_id());
			intent.putExtra("coupon_code", order.getCoupon_code());
			// FLAG_ACTIVITY_NEW_TASK starts the other package's activity in a task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
