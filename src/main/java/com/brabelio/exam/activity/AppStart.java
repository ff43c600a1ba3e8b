/*
 * Splash screen whose start tasks check the local account, channel and device records, log in a
 * saved user and load configuration. Missing data is fetched through asynchronous tasks whose
 * callbacks receive this activity. goToMain may be called from several places: it opens
 * MainActivity and finishes this screen only once userChecked, configChecked and sessionChecked
 * are all true.
 */
package com.brabelio.exam.activity;

import android.content.Intent;

import com.brabelio.exam.R;
import com.brabelio.lib.data.AccountStore;
import com.brabelio.lib.data.ChannelStore;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.data.DeviceStore;
import com.brabelio.lib.net.task.AccountTask;
import com.brabelio.lib.net.task.ChannelTask;
import com.brabelio.lib.net.task.ConfigTask;
import com.brabelio.lib.net.task.DeviceTask;
import com.brabelio.lib.net.task.LoginTask;
import com.brabelio.lib.util.StringUtil;
import com.brabelio.lib.ui.activity.start.Welcome;

public class AppStart extends Welcome {
	boolean userChecked = false;
	boolean configChecked = false;
	boolean sessionChecked = false;
	boolean channelChecked = false;
	boolean deviceChecked = false;

	/**
	 * 执行操作.
	 */
	@Override
	protected void onStartTasks() {
		checkAccount();
		// checkAccount runs first, so when a local account exists configChecked is already true
		// before loginSavedUser can call goToMain.
		this.loginSavedUser();
		loadConfig();
		checkChannel();
		checkDevice();
	}

	@Override
	protected int getSplashImage() {
		return R.drawable.main;
	}

	final void goToMain() {
		// channelChecked and deviceChecked do not gate navigation; only these three flags do.
		if (userChecked && configChecked && sessionChecked) {
			Intent intent = new Intent(appContext,
					MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void checkDevice() {
		int deviceCount = DeviceStore.count();
		if (deviceCount > 0) {
			deviceChecked = true;
		} else {
			DeviceTask dt = new DeviceTask(appContext);
			dt.setCallback(new DeviceTaskCallback(
					this));
			dt.submit();
		}
	}

	private void checkChannel() {
		int channelCount = ChannelStore.count();
		if (channelCount > 0) {
			channelChecked = true;
		} else {
			ChannelTask ct = new ChannelTask(appContext);
			ct.setCallback(new ChannelTaskCallback(
					this));
			ct.submit();
		}
	}

	private void checkAccount() {
		int accountCount = AccountStore.count();
		if (accountCount > 0) {
			configChecked = true;
		} else {
			AccountTask st = new AccountTask(appContext, 0, 0,
					0);
			st.setCallback(new AccountTaskCallback(
					this));
			st.submit();
		}
	}

	private void loadConfig() {
		ConfigTask ct = new ConfigTask(appContext);
		ct.setCallback(new ConfigTaskCallback(
				this));
		ct.submit();
	}

	private void loginSavedUser() {
		String userId = ConfigStore.get("USER_ID",
				"0");
		String pwd = ConfigStore.get("USER_PWD",
				"");
		int uid = StringUtil.toInt(userId);
		// A stored id of "0", which is also the default when no id is saved, or an empty password
		// skips login and marks the user as checked right away.
		if (uid != 0 && !StringUtil.isEmpty(pwd)) {
			LoginTask loginTask = new LoginTask(appContext,
					uid, pwd);
			loginTask.setCallback(new LoginTaskCallback(
					this));
			loginTask.submit();
		} else {
			userChecked = true;
			goToMain();
		}
	}
}
