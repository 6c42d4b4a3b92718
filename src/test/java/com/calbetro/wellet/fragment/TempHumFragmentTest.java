/*
 * Drives the home screen's temperature and humidity view through the running app and checks the
 * graph points, labels, average and current readings. Each test starts the app, opens the view
 * with the home button, then waits, because the data arrive after the click. The graph is read
 * through Graphs and the text views by id. The failure test points the daily address at a failing
 * path and restores the static field in finally, so later tests get the real address back.
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TempHumFragmentTest {

	/**
	 * Set by each test from AppRun.start(); text() reads from it, so it must be assigned first.
	 */
	private IntroActivity activity;

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tempHumDrawsDayAndWeekWithAverageAndCurrentInTheUsersUnit() throws Exception {
		// User 2 reads temperatures in Fahrenheit.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("USER_SEQ", 2).commit();
		activity = AppRun.start();
		UserManager cache = UserManager.getInstance(activity);
		AppRun.waitFor(() -> cache.getUserUnit() != null && cache.getUserEnvironment() != null);
		activity.findViewById(R.id.home_temp_hum_btn).performClick();
		// Both conditions must hold: the trend_graph view must exist before its point count is
		// trusted, and the day range for this user holds 28 points.
		AppRun.waitFor(() -> activity.findViewById(R.id.trend_graph) != null && Graphs.points(activity).size() == 28);
		assertEquals("Nov\n28", Graphs.last(activity).label);
		assertEquals(72.5f, Graphs.last(activity).value, 0.01f);
		assertEquals("70.1", text(R.id.temp_average_value_id));
		assertEquals("°F", text(R.id.average_unit));
		assertEquals("72.5", text(R.id.temp_current_value_id));
		assertEquals("°F", text(R.id.current_unit));

		activity.findViewById(R.id.temp_humidity_btn).performClick();
		// A metric switch keeps the graph VISIBLE; only the new last value, 42.1, shows that the
		// humidity data have arrived.
		assertEquals(View.VISIBLE, Graphs.graph(activity).getVisibility());
		AppRun.waitFor(() -> Graphs.last(activity).value == 42.1f);
		assertEquals("43.7", text(R.id.temp_average_value_id));
		assertEquals("42.1", text(R.id.temp_current_value_id));
		assertEquals("%", text(R.id.current_unit));

		// A week is one average a day.
		activity.findViewById(R.id.temp_graph_week_id).performClick();
		// A range change, unlike a metric switch, leaves the graph INVISIBLE straight after the
		// click, before the wait for the seven daily points.
		assertEquals(View.INVISIBLE, Graphs.graph(activity).getVisibility());
		AppRun.waitFor(() -> Graphs.points(activity).size() == 7);
		assertEquals("Nov\n22", Graphs.points(activity).get(0).label);
		assertEquals(43.875f, Graphs.points(activity).get(0).value, 0.001f);
		// The average reads 43.7 in both the day and the week range.
		assertEquals("43.7", text(R.id.temp_average_value_id));
	}

	@Test
	public void aFailedRoomGraphRequestShowsTheNetworkError() throws Exception {
		String daily = ServerConfig.API_TEMP_HUM_DAILY;
		ServerConfig.API_TEMP_HUM_DAILY = ServerConfig.DOMAIN + "/missing?device_code=";
		try {
			activity = AppRun.start();
			activity.findViewById(R.id.home_temp_hum_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AppRun.waitFor(() -> Graphs.graph(activity).getVisibility() == View.VISIBLE);
			// Runs main-looper tasks due within the next 500 ms, so the alert raised after the
			// failed request is up before its message is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(activity.getString(R.string.common_network_error), AppRun.alertMessage());
		} finally {
			ServerConfig.API_TEMP_HUM_DAILY = daily;
		}
	}
}
