/*
 * Wraps the default shared preferences. Each instance gets them once in its constructor, and the
 * static storeBoolean builds a short-lived instance for a single write.
 */
package com.calbetro.wellet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PrefsUtils {

	public static final String PREFS_GUIDE_START_SMART_BALANCE = "PREFS_GUIDE_START_SMART_BALANCE";

	private SharedPreferences prefs;

	public PrefsUtils(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void storeBoolean(Context context, String key, boolean value) {
		new PrefsUtils(context).setBoolean(key, value);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// apply changes the in-memory values at once and writes to disk in the background, without
		// reporting a failure.
		prefs.edit().putBoolean(key, value).apply();
	}
}
