/*
 * Tests LanguageFragment. Saving sends the language id to the service, switches the app locale and
 * restarts IntroActivity. A stored language is applied at start, a refused or failed request
 * leaves the locale alone, and the code and id mapping works both ways (ids 1 to 4 are ko, en, zh,
 * ja).
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.SharedPreConstant;
import com.calbetro.wellet.common.WelletApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

	private IntroActivity openLanguage() throws Exception {
		IntroActivity activity = AppRun.start();
		activity.findViewById(R.id.home_language_btn).performClick();
		// The save button exists only once the language screen is shown, so its presence ends the
		// wait.
		AppRun.waitFor(() -> activity.findViewById(R.id.language_save_btn) != null);
		return activity;
	}

	@Test
	public void savingAnotherLanguageSendsItsIdAndRestartsInIt() throws Exception {
		IntroActivity activity = openLanguage();
		// English starts checked, matching the default en locale.
		assertTrue(((CheckBox) activity.findViewById(R.id.language_english_btn)).isChecked());

		activity.findViewById(R.id.language_japanese_btn).performClick();
		activity.findViewById(R.id.language_save_btn).performClick();
		AppRun.waitFor(activity::isFinishing);

		assertEquals("ja", WelletApplication.getApplication().getLocale());
		assertEquals("ja", WelletApplication.getApplication().getResources().getConfiguration().getLocales().get(0)
				.getLanguage());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
		// The restart Intent is replayed into a new IntroActivity, whose label must now be
		// Japanese. The service stores ja as id 4.
		IntroActivity restarted = Robolectric.buildActivity(IntroActivity.class, restart).setup().get();
		assertEquals("推移", ((Button) restarted.findViewById(R.id.home_trend_btn)).getText().toString());
		assertTrue(AppRun.get("/user/getInfo?user_seq=1").contains("\"user_lang\":4"));
	}

	@Test
	public void startingAgainOpensInTheStoredLanguage() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(SharedPreConstant.LANGUAGE, "zh").commit();
		// Robolectric creates the application before the test body runs, so onCreate is called
		// again to pick up the stored zh.
		RuntimeEnvironment.getApplication().onCreate();
		IntroActivity activity = AppRun.start();
		assertEquals("趋势", ((Button) activity.findViewById(R.id.home_trend_btn)).getText().toString());
	}

	@Test
	public void refusedChangeKeepsTheLanguage() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("USER_SEQ", 99).commit();
		IntroActivity activity = openLanguage();
		activity.findViewById(R.id.language_korean_btn).performClick();
		activity.findViewById(R.id.language_save_btn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		AppRun.waitFor(() -> !progress.isShowing());

		// A refused answer neither restarts the screen nor changes the en locale.
		assertFalse(activity.isFinishing());
		assertEquals("en", WelletApplication.getApplication().getLocale());
	}

	@Test
	public void failedRequestShowsTheNetworkError() throws Exception {
		String api = ServerConfig.API_LANGUAGE;
		// Sends the request to /user/none on the same domain; finally restores the static field.
		// Saving with English still checked still sends it.
		ServerConfig.API_LANGUAGE = ServerConfig.DOMAIN + "/user/none?user_seq=%s&user_lang=%s";
		try {
			IntroActivity activity = openLanguage();
			activity.findViewById(R.id.language_save_btn).performClick();
			AppRun.waitFor(() -> AppRun.alertMessage() != null);
			assertEquals(activity.getString(R.string.common_network_error), AppRun.alertMessage());
		} finally {
			ServerConfig.API_LANGUAGE = api;
		}
	}

	@Test
	public void languageIdsBothWays() {
		String[] codes = { "ko", "en", "zh", "ja" };
		for (int id = 1; id <= 4; id++) {
			assertEquals(id, LanguageFragment.getLanguageId(codes[id - 1]));
			assertEquals(codes[id - 1], LanguageFragment.getLanguageById(id));
		}
		// Unknown inputs fall back to Korean: code fr gives 1 and id 7 gives ko.
		assertEquals(1, LanguageFragment.getLanguageId("fr"));
		assertEquals("ko", LanguageFragment.getLanguageById(7));
	}
}
