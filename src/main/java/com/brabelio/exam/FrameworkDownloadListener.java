/*
 * Receives the outcome of a file download and, on success, asks the system to open the file as an
 * Android package so the installer takes over. On failure it shows the task's message in a toast
 * on the given activity.
 */
package com.brabelio.exam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brabelio.lib.net.task.TaskCallback;
import com.brabelio.lib.util.ToastUtil;

import java.io.File;

/**
 * 支付插件下载完成后交给系统安装.
 */
public class FrameworkDownloadListener implements TaskCallback<File> {
	private final Activity activity;

	public FrameworkDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile gives a file Uri that points straight at the downloaded file, and the
		// package MIME type sends it to the installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(String message) {
		ToastUtil.show(activity, "支付插件下载失败: " + message);
	}
}
