/*
 * Checks the unit settings screen. Applying pounds and Fahrenheit saves them, updates the cached
 * units so UnitUtil converts with them, and returns home with an empty back stack. When the server
 * refuses, the network error alert shows and the screen stays open.
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.utils.UnitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitaryTransformationFragmentTest {

	@Test
	public void applyingUnitsSendsRereadsCachesAndReturnsHome() throws Exception {
		IntroActivity activity = AppRun.start();
		// Waits for the cached units, so the radio buttons start from the stored values: kilograms
		// and Celsius for the default user.
		AppRun.waitFor(() -> UserManager.getInstance(activity).getUserUnit() != null);
		activity.findViewById(R.id.home_unit_btn).performClick();
		AppRun.waitFor(() -> activity.findViewById(R.id.unitaty_apply_btn) != null);
		assertTrue(((RadioButton) activity.findViewById(R.id.weight_kg)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.temperature_celsius)).isChecked());

		activity.findViewById(R.id.weight_lb).performClick();
		activity.findViewById(R.id.temperature_fahrenheit).performClick();
		activity.findViewById(R.id.unitaty_apply_btn).performClick();
		// Getting back home is detected by the home unit button being found again.
		AppRun.waitFor(() -> activity.findViewById(R.id.home_unit_btn) != null);

		assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
		assertEquals(1, UserManager.getInstance(activity).getUserUnit().weight);
		assertEquals(1, UserManager.getInstance(activity).getUserUnit().temperature);
		// 50 kg is 50 × 2.2046 ≈ 110.2 lb. Index 0 is the weight unit, as getUnitName(0) returning
		// lb confirms.
		assertEquals(110.2f, UnitUtil.getInstance(activity).convertUnit(0, 50f), 0.05f);
		assertEquals("lb", UnitUtil.getInstance(activity).getUnitName(0));
	}

	@Test
	public void refusedUnitsShowTheNetworkError() throws Exception {
		// User 99 makes the apply request fail. The apply button still being found afterwards
		// shows the screen was not left.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("USER_SEQ", 99).commit();
		IntroActivity activity = AppRun.start();
		activity.findViewById(R.id.home_unit_btn).performClick();
		AppRun.waitFor(() -> activity.findViewById(R.id.unitaty_apply_btn) != null);
		activity.findViewById(R.id.unitaty_apply_btn).performClick();
		AppRun.waitFor(() -> AppRun.alertMessage() != null);
		assertEquals(activity.getString(R.string.common_network_error), AppRun.alertMessage());
		assertNotNull(activity.findViewById(R.id.unitaty_apply_btn));
	}
}
