/*
 * Its static helpers serve the activity tests too: startServer first, so requests have somewhere
 * to go, then launchApp, and until to pump the main looper while background work finishes and
 * posts its results.
 */
package com.brabelio.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.data.AccountStore;
import com.brabelio.lib.data.ChannelStore;
import com.brabelio.lib.data.ConfigStore;
import com.brabelio.lib.data.DeviceStore;
import com.brabelio.stub.ExamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The app's start under Robolectric, its host here: starts the stub server on
 * stubs/server/sample.txt, launches the manifest's launcher activity as Android does and prints
 * the screen it reaches. Run it with
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dlogin=ID:PASSWORD saves a login first, as an earlier login would have).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Starts the stub server on the sample data at port (0: any free one) and points the app at it. */
	public static ExamServer startServer(int port) throws Exception {
		// The path is relative to the working directory, so this must run from the project root.
		ExamServer server = new ExamServer(Files.readString(Paths.get("stubs/server/sample.txt"), StandardCharsets.UTF_8));
		server.start(port);
		// port() reads the bound port, so asking for 0 still yields a real one here.
		System.setProperty("brabelio.server", "http://localhost:" + server.port());
		return server;
	}

	/** Starts the launcher activity as Android does and waits until it has opened the next screen. */
	public static Activity launchApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's MAIN/LAUNCHER activity; with none, intent is null and the next line
		// throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start, resume and visible, so its onCreate has
		// already run.
		final Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// peek leaves the intent queued, so callers can still take it with getNextStartedActivity.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idle runs every message queued on the main looper, which is where task results
			// arrive; the sleep gives worker threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void start() throws Exception {
		ExamServer server = startServer(0);
		// Limit 2 keeps colons in the password, so 1001:a:b saves password a:b; with no colon the
		// array has one element and nothing is saved.
		String[] login = System.getProperty("login", "").split(":", 2);
		if (login.length == 2) {
			ConfigStore.put("USER_ID", login[0]);
			ConfigStore.put("USER_PWD", login[1]);
		}
		Activity start = launchApp();
		AppContext app = (AppContext) start.getApplication();
		// getNextStartedActivity takes the intent that launchApp only peeked at.
		System.out.println("screen: " + shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		System.out.println("login user: " + (app.getLoginUser() == null ? "none"
				: app.getLoginUser().getId() + " (" + app.getLoginUser().getCoin() + " coins)"));
		System.out.println("stores: account " + AccountStore.count() + ", channel " + ChannelStore.count()
				+ ", device " + DeviceStore.count() + ", golden_key_price " + ConfigStore.get("golden_key_price"));
		server.stop();
	}
}
