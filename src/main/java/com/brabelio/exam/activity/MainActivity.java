/*
 * Serves as the main screen; its only own work is giving the shared BaseActivity header the app
 * name as its title.
 */
package com.brabelio.exam.activity;

import android.os.Bundle;

import com.brabelio.exam.R;
import com.brabelio.lib.ui.BaseActivity;

public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle(getString(R.string.app_name));
	}
}
