/*
 * Test helpers that boot the app under Robolectric with ScaleService running, advance the main
 * looper while polling for a condition, read the latest alert text and fetch raw responses from
 * the service. Tests call start first, then waitFor after each action whose result arrives
 * asynchronously.
 */
package com.calbetro.wellet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.calbetro.wellet.activities.IntroActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ScaleService;

/**
 * Runs the app as the phone would, against the scale-service stand-in with fresh data.
 */
public class AppRun {

	public static IntroActivity start() throws IOException {
		ScaleService.start();
		// commit writes synchronously, so the device code is stored before setup creates and
		// resumes IntroActivity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_DEVICE_CODE", "WS-2041").commit();
		return Robolectric.buildActivity(IntroActivity.class).setup().get();
	}

	/** Lets the main looper run until done holds, for at most thirty seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each 50 ms sleep, so one that already holds returns at
		// once. After 600 rounds the final assert fails the test.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The message of the latest alert other than a progress dialog, or null. */
	public static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is an AlertDialog subclass, so the instanceof test is what keeps a
		// spinner out.
		return dialog == null || dialog instanceof ProgressDialog ? null
				: shadowOf(dialog).getMessage().toString();
	}

	/** What the stand-in answers at this path now. */
	public static String get(String path) throws IOException {
		// When wellet.domain is unset, the URL begins with "null" and building it throws
		// MalformedURLException.
		try (InputStream in = new URL(System.getProperty("wellet.domain") + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
