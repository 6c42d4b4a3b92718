/*
 * Exercises the trend screen end to end: graphs of each metric for each range, the up and down hit
 * counters, the goal panel, pinch gestures that step the range, and the balance setting flow that
 * creates a goal. start() stores the user number and waits until UserManager holds the latest
 * measurement and, if asked, the goal. openTrend() then opens the screen and waits for the
 * expected point count. Results are read through Graphs, text(), UserManager and the server
 * through AppRun.get. The last test swaps a static address and restores it in finally.
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.entities.UserGoalEntity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {

	private IntroActivity activity;

	/** Starts the app as the user and waits until the latest measurement and the goal are cached. */
	private UserManager start(long userSeq, boolean hasGoal) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("USER_SEQ", userSeq).commit();
		activity = AppRun.start();
		UserManager cache = UserManager.getInstance(activity);
		AppRun.waitFor(() -> cache.getMeasurementInfo() != null && (!hasGoal || cache.getUserGoal() != null));
		return cache;
	}

	/**
	 * points is the day-range point count expected for the user: 16 for user 1, 3 for user 2, 2
	 * for user 3.
	 */
	private void openTrend(int points) throws Exception {
		activity.findViewById(R.id.home_trend_btn).performClick();
		AppRun.waitFor(() -> activity.findViewById(R.id.trend_graph) != null && Graphs.points(activity).size() == points);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void trendDrawsEachMetricForEachRangeWithHitsAndGoal() throws Exception {
		start(1, true);
		openTrend(16);
		assertTrue(activity.findViewById(R.id.title_user_name).isShown() && text(R.id.title_user_name).equals("Mina"));
		assertEquals("Nov\n28", Graphs.last(activity).label);
		assertEquals(22.7f, Graphs.last(activity).value, 0.001f);
		assertEquals("22.7", text(R.id.trend_condition_value_id));
		// Hit counts are shown with two digits, so one hit reads 01.
		assertEquals("01", text(R.id.trend_up_hit));
		assertEquals("06", text(R.id.trend_down_hit));
		assertTrue(text(R.id.trend_day_range).startsWith("2025.10.06 ~ "));
		assertEquals(View.GONE, activity.findViewById(R.id.trend_balance_setting_id).getVisibility());
		assertEquals("20.6", text(R.id.trend_goal_value_id));
		// The grow value is the gap between the current value and the goal: 22.7 - 20.6 = 2.1.
		assertEquals("2.1", text(R.id.trend_goal_value_grow_id));
		assertEquals(Color.parseColor("#3be2ed"), ((TextView) activity.findViewById(R.id.trend_goal_value_grow_id)).getCurrentTextColor());
		assertEquals("/12 Week", text(R.id.trend_total_week));

		// Same-day pairs (Oct 20, Nov 14) count neither way.
		click(R.id.trend_weight_btn);
		// A metric button reloads the current range without hiding the graph; waiting on the new
		// last value tells when the weight data are in.
		assertEquals(View.VISIBLE, Graphs.graph(activity).getVisibility());
		AppRun.waitFor(() -> Graphs.last(activity).value == 59.5f);
		assertEquals("59.5", text(R.id.trend_condition_value_id));
		assertEquals("kg", text(R.id.trend_condition_value_unit_id));
		assertEquals("04", text(R.id.trend_up_hit));
		assertEquals("09", text(R.id.trend_down_hit));
		click(R.id.trend_bodyfat_btn);
		AppRun.waitFor(() -> Graphs.last(activity).value == 27.9f);
		assertEquals("12", text(R.id.trend_down_hit));
		click(R.id.trend_muscle_btn);
		AppRun.waitFor(() -> Graphs.last(activity).value == 39.9f);
		assertEquals("05", text(R.id.trend_up_hit));
		assertEquals("05", text(R.id.trend_down_hit));

		click(R.id.trend_graph_week_id);
		// The range click hides the graph at once. The week range then gives 8 points, and the
		// whole-history range gives 2.
		assertEquals(View.INVISIBLE, Graphs.graph(activity).getVisibility());
		AppRun.waitFor(() -> Graphs.points(activity).size() == 8);
		assertEquals("Oct\n06", Graphs.points(activity).get(0).label);
		assertEquals("Nov\n24", Graphs.last(activity).label);
		click(R.id.trend_graph_all_id);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 2);
		assertEquals("Oct\n01", Graphs.points(activity).get(0).label);
		assertEquals(39.9f, Graphs.last(activity).value, 0.05f);
	}

	@Test
	public void goalViewStartsAtTheGoalStart() throws Exception {
		start(1, true);
		openTrend(16);
		// Tapping the info type label shows the choice group. Picking goal narrows the graph to
		// the 12 points from the goal start, and the range text and hit counts follow (1 up, 4
		// down instead of 1 and 6).
		click(R.id.trend_current_info_type);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.trend_info_type_group).getVisibility());
		click(R.id.trend_spinner_goal_id);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 12);
		assertEquals("GOAL", text(R.id.trend_current_info_type));
		assertEquals("Oct\n20", Graphs.points(activity).get(0).label);
		assertTrue(text(R.id.trend_day_range).startsWith("2025.10.20 ~ "));
		assertEquals("01", text(R.id.trend_up_hit));
		assertEquals("04", text(R.id.trend_down_hit));
	}

	@Test
	public void pinchingPastTheGraphBoundsStepsTheRange() throws Exception {
		start(1, true);
		openTrend(16);
		// This pinch leaves the range unchanged, so the graph stays VISIBLE and nothing is
		// reloaded.
		Graphs.pinch(activity, 300, 450);
		assertEquals(View.VISIBLE, Graphs.graph(activity).getVisibility());
		// Each pinch(600, 100) steps to the next wider range: day (16 points), then week (8), then
		// all (2).
		Graphs.pinch(activity, 600, 100);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 8);
		assertTrue(((RadioButton) activity.findViewById(R.id.trend_graph_week_id)).isChecked());
		Graphs.pinch(activity, 600, 100);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 2);
		// At the widest range a further widening pinch changes nothing, so the graph stays
		// VISIBLE.
		Graphs.pinch(activity, 600, 100);
		assertEquals(View.VISIBLE, Graphs.graph(activity).getVisibility());
		// pinch(200, 1000) steps back the other way: all, then week, then day with 16 points
		// again.
		Graphs.pinch(activity, 200, 1000);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 8);
		Graphs.pinch(activity, 200, 1000);
		AppRun.waitFor(() -> Graphs.points(activity).size() == 16);
		assertTrue(((RadioButton) activity.findViewById(R.id.trend_graph_day_id)).isChecked());
	}

	@Test
	public void withoutAGoalBalanceSettingRegistersOneThatTrendShows() throws Exception {
		UserManager cache = start(3, false);
		// User 3 has no goal, so the balance setting button shows and the goal info stays GONE.
		openTrend(2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.trend_balance_setting_id).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.trend_goal_info).getVisibility());
		click(R.id.trend_balance_setting_id);
		AppRun.waitFor(() -> activity.findViewById(R.id.balance_setting_ok_id) != null);
		click(R.id.balance_goal_athletic);
		click(R.id.balance_weeks_8);
		click(R.id.balance_setting_ok_id);
		// The goal info becoming VISIBLE is the sign that the new goal was saved and the trend
		// screen redrawn.
		AppRun.waitFor(() -> activity.findViewById(R.id.trend_goal_info) != null
				&& activity.findViewById(R.id.trend_goal_info).getVisibility() == View.VISIBLE);

		// A man's athletic goal: BMI 23.5, weight 23.5 x 72.0 / 23.8, muscle 84 % of it, fat 11 %.
		UserGoalEntity.UserGoal goal = cache.getUserGoal().userGoal;
		// Worked numbers: 23.5 × 72.0 / 23.8 = 71.09, stored as 71.1; 84 % of 71.1 = 59.72, stored
		// as 59.7.
		assertEquals(71.1f, goal.goal_weight, 0.001f);
		assertEquals(59.7f, goal.goal_muscle, 0.001f);
		assertEquals(11.0f, goal.goal_fat, 0.001f);
		assertEquals("23.5", text(R.id.trend_goal_value_id));
		// 23.8 - 23.5 = 0.3. The current week is 00 because the goal has just begun.
		assertEquals("0.3", text(R.id.trend_goal_value_grow_id));
		assertEquals("00", text(R.id.trend_current_week));
		assertEquals("/8 Week", text(R.id.trend_total_week));
		assertEquals(View.GONE, activity.findViewById(R.id.trend_balance_setting_id).getVisibility());
		// Reading the goal back from the server shows it was saved there, not only cached. The
		// athletic choice is stored as goal_type 3.
		String stored = AppRun.get("/user/getGoal?user_seq=3");
		assertTrue(stored, stored.contains("\"goal_type\":3") && stored.contains("\"goal_weight\":71.1"));
	}

	@Test
	public void aWomansGoalUsesTheWomanTablesAndTheDefaultChoices() throws Exception {
		UserManager cache = start(1, true);
		UserGoalEntity before = cache.getUserGoal();
		// Skips the trend screen: the first balance step is set directly as the activity's
		// fragment. The main looper is idled so its views exist before OK is clicked with every
		// choice left at its default.
		BalanceSettingFragmentStep1 fragment = new BalanceSettingFragmentStep1();
		fragment.setFragmentLevel(1);
		BaseFragment.setFragment(activity, fragment);
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.balance_setting_ok_id);
		// Saving replaces the cached goal object, so a reference comparison tells when the new
		// goal is in.
		AppRun.waitFor(() -> cache.getUserGoal() != before);

		UserGoalEntity.UserGoal goal = cache.getUserGoal().userGoal;
		assertEquals(1, goal.goal_type);
		assertEquals(20.6f, goal.goal_bmi, 0.001f);
		assertEquals(54.0f, goal.goal_weight, 0.001f);
		assertEquals(39.4f, goal.goal_muscle, 0.001f);
		assertEquals(23.0f, goal.goal_fat, 0.001f);
		// 604800000 ms is one week (7 × 24 × 3600 × 1000), so the default span is 12 weeks.
		assertEquals(12 * 604800000L, goal.goal_end - goal.goal_start);
	}

	@Test
	public void withoutAFullMeasurementBalanceSettingOpensUnknownRecords() throws Exception {
		// User 2 has no goal and lacks a full measurement. For such a user the balance button
		// leads to the unknown-records screen, not the goal steps.
		start(2, false);
		openTrend(3);
		click(R.id.trend_balance_setting_id);
		AppRun.waitFor(() -> activity.findViewById(R.id.unknow_verify_btn) != null);
		assertEquals(activity.getString(R.string.unknow_verify_title), text(R.id.title_screen_name));
		click(R.id.unknow_verify_btn);
		shadowOf(Looper.getMainLooper()).idle();
		HistoryFragment history = (HistoryFragment) activity.getFragmentManager().findFragmentById(R.id.intro_container);
		assertTrue(history.getArguments().getBoolean("fromUnknown"));
		assertTrue(((RadioButton) activity.findViewById(R.id.history_segment_unknown_btn)).isChecked());
		// History was opened with the fromUnknown flag and the unknown segment preselected, and
		// the three screens opened since home are all still on the back stack.
		assertEquals(3, activity.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void aFailedGraphRequestShowsTheNetworkError() throws Exception {
		String daily = ServerConfig.API_GET_DAILY;
		ServerConfig.API_GET_DAILY = ServerConfig.DOMAIN + "/missing?user_seq=";
		try {
			start(1, false);
			activity.findViewById(R.id.home_trend_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AppRun.waitFor(() -> Graphs.graph(activity).getVisibility() == View.VISIBLE);
			// Lets the alert raised after the failed daily request appear before its message is
			// compared.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(activity.getString(R.string.common_network_error), AppRun.alertMessage());
		} finally {
			ServerConfig.API_GET_DAILY = daily;
		}
	}
}
