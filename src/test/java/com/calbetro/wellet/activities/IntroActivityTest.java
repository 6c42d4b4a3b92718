/*
 * Checks the home screen IntroActivity shows once AppRun.start has loaded the user: the nickname
 * title, the seven screen buttons and the new-record mark. The mark must disappear after the
 * latest measurement is stored as read for user 1 and fetched again.
 */
package com.calbetro.wellet.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.database.ReadHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void homeShowsNicknameAndAButtonForEachScreen() throws Exception {
		IntroActivity activity = AppRun.start();
		// Waiting for the nickname ties the button checks to a screen whose user info has arrived.
		AppRun.waitFor(() -> "Mina".equals(((TextView) activity.findViewById(R.id.title_user_name)).getText().toString()));
		// buttons and labels are paired by index. The English labels hold because nothing here
		// changes the locale.
		int[] buttons = { R.id.home_trend_btn, R.id.home_history_btn, R.id.home_temp_hum_btn, R.id.home_unit_btn,
				R.id.home_language_btn, R.id.home_terms_btn, R.id.home_wifi_btn };
		String[] labels = { "Trend", "History", "Temperature and humidity", "Units", "Language", "Terms", "Wi-Fi setup" };
		for (int i = 0; i < buttons.length; i++) {
			TextView button = activity.findViewById(buttons[i]);
			assertEquals(labels[i], button.getText().toString());
			assertEquals(View.VISIBLE, button.getVisibility());
		}
	}

	@Test
	public void newRecordMarkShowsUntilTheLatestMeasurementIsRead() throws Exception {
		IntroActivity first = AppRun.start();
		View mark = first.findViewById(R.id.intro_new_record);
		AppRun.waitFor(() -> mark.getVisibility() == View.VISIBLE);

		UserManager cache = UserManager.getInstance(first);
		// Records the cached latest measurement_seq as read in ReadHistory under user key "1".
		new ReadHistory(WelletApplication.getApplication().getSqlDb(), "1")
				.setRead(cache.getMeasurementInfo().measurementInfo.measurement_seq);
		// Clearing the cache makes the second activity's load observable. The wait below ends only
		// when a fresh measurement info has been cached, and only then is the mark checked.
		cache.setMeasurementInfo(null);
		IntroActivity second = Robolectric.buildActivity(IntroActivity.class).setup().get();
		AppRun.waitFor(() -> cache.getMeasurementInfo() != null);
		assertEquals(View.GONE, second.findViewById(R.id.intro_new_record).getVisibility());
	}
}
