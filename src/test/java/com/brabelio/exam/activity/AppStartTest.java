/*
 * Launches the start screen against the stub server. With a saved login it signs the user in,
 * fills the stores and opens MainActivity, and a later launch reuses them; with no server it still
 * opens MainActivity, nobody logged in.
 */
package com.brabelio.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brabelio.exam.Launch;
import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.data.AccountStore;
import com.brabelio.lib.data.ChannelStore;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.data.DeviceStore;
import com.brabelio.stub.ExamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * The start screen hands over to MainActivity and finishes itself.
	 */
	private static void assertOpensMain(Activity start) {
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void launchLogsInTheSavedUserFillsTheStoresAndOpensMain() throws Exception {
		ExamServer server = Launch.startServer(0);
		ConfigStore.put("USER_ID", "1001");
		ConfigStore.put("USER_PWD", "secret");

		final AppStart start = (AppStart) Launch.launchApp();
		// launchApp only waits for the next screen to start; the channel and device checks may
		// still be running, so wait on AppStart's flags.
		Launch.until(() -> start.channelChecked && start.deviceChecked);
		assertOpensMain(start);
		assertNull(shadowOf(start).getNextStartedActivity());
		AppContext app = (AppContext) start.getApplication();
		assertEquals(1001, app.getLoginUser().getId());
		// 120 is user 1001's coin count in the sample data.
		assertEquals(120, app.getLoginUser().getCoin());
		assertEquals("30", ConfigStore.get("golden_key_price"));
		assertEquals(1, AccountStore.count());
		assertEquals(1, ChannelStore.count());
		assertEquals(1, DeviceStore.count());
		assertEquals(1, server.devices.size());

		// A second launch fetches account, channel and device no more, so each is asked once
		// across both launches, while login is sent every launch, hence 2.
		assertOpensMain(Launch.launchApp());
		assertEquals(1, server.requests("/account"));
		assertEquals(1, server.requests("/channel"));
		assertEquals(1, server.requests("/device"));
		assertEquals(2, server.requests("/login"));
		server.stop();
	}

	@Test
	public void withTheServerDownMainStillOpensWithNobodyLoggedIn() throws Exception {
		// Started then stopped, so brabelio.server points at a closed port and every request
		// fails.
		Launch.startServer(0).stop();
		ConfigStore.put("USER_ID", "1001");
		ConfigStore.put("USER_PWD", "secret");

		Activity start = Launch.launchApp();
		assertOpensMain(start);
		assertNull(((AppContext) start.getApplication()).getLoginUser());
	}
}
