/*
 * Drives the advanced settings screen: it shows the promotion_channel preference in
 * promotion_code, clicking promotioner opens a dialog whose view is an EditText for a new value,
 * and the header's left button finishes the screen.
 */
package com.brabelio.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brabelio.exam.R;
import com.brabelio.lib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSettingActivityTest {

	private static String shownChannel(AdvanceSettingActivity activity) {
		return ((TextView) activity.findViewById(R.id.promotion_code)).getText().toString();
	}

	@Test
	public void showsAndSetsThePromotionChannel() {
		// Stored before the activity is built so its onCreate finds it.
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "promotion_channel", "abc");
		AdvanceSettingActivity activity = Robolectric.setupActivity(AdvanceSettingActivity.class);
		assertEquals("abc", shownChannel(activity));

		activity.findViewById(R.id.promotioner).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("xyz");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted to the main looper before the label is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("xyz", shownChannel(activity));
		// A second, fresh activity showing xyz proves the value was stored, not just drawn on
		// screen.
		assertEquals("xyz", shownChannel(Robolectric.setupActivity(AdvanceSettingActivity.class)));

		activity.findViewById(R.id.setting_head_left_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
