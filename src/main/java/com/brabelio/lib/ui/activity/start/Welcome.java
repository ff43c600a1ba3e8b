/*
 * A splash screen whose subclasses pick the image resource and the start-up work; onCreate shows
 * the image as the whole content view, then calls onStartTasks.
 */
package com.brabelio.lib.ui.activity.start;

import android.os.Bundle;
import android.widget.ImageView;

import com.brabelio.lib.ui.BaseActivity;

/**
 * 启动页: 显示启动图, 执行启动任务.
 */
public abstract class Welcome extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashImage());
		setContentView(splash);
		onStartTasks();
	}

	protected abstract int getSplashImage();

	protected abstract void onStartTasks();
}
