/*
 * Drives the login screen against the stub server: the right password logs in, saves the
 * credentials and closes the screen, a wrong one is reported by the server and keeps it open, an
 * empty one is refused before any request, and recreating the screen builds the form once.
 */
package com.brabelio.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brabelio.exam.Launch;
import com.brabelio.exam.R;
import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.stub.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private ExamServer server;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		server = Launch.startServer(0);
		activity = Robolectric.setupActivity(LoginActivity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Fills the id and password fields and clicks the login button.
	 */
	private void login(String userId, String password) {
		((TextView) activity.findViewById(R.id.login_user_id)).setText(userId);
		((TextView) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void theRightPasswordLogsInAndSavesTheLogin() throws Exception {
		login("1001", "secret");
		Launch.until(activity::isFinishing);
		assertEquals(1001, ((AppContext) activity.getApplication()).getLoginUser().getId());
		// Saved in ConfigStore under USER_ID and USER_PWD, the keys a later launch logs in with.
		assertEquals("1001", ConfigStore.get("USER_ID"));
		assertEquals("secret", ConfigStore.get("USER_PWD"));
		// With a user logged in, a new login screen finishes at once.
		assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
	}

	@Test
	public void aWrongPasswordSaysSoAndStays() throws Exception {
		login("1001", "wrong");
		// The server's 400 message is shown as a toast.
		Launch.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anEmptyPasswordSendsNothing() {
		login("1001", "");
		// The empty password is caught before sending: the toast shows and /login is never
		// requested.
		assertEquals("请输入用户ID和密码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests("/login"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aRecreatedScreenShowsOneLoginForm() {
		// recreate rebuilds the activity as a configuration change would; one child in R.id.login
		// shows the form is not added twice.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.login)).getChildCount());
	}
}
