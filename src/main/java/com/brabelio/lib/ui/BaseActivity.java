/*
 * Base of the app's screens: appContext holds the Application cast to AppContext, set in onCreate,
 * so it is null before super.onCreate runs.
 */
package com.brabelio.lib.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brabelio.lib.core.AppContext;

/**
 * 所有页面的基类.
 */
public class BaseActivity extends FragmentActivity {
	protected AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
	}

	public void setHeaderTitle(String title) {
		setTitle(title);
	}
}
