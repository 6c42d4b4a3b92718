/*
 * Holds process-wide state and is created before any activity. onCreate stores the instance for
 * getApplication, builds the preference helper and applies a saved language again. The Volley
 * queue and the SQLite database are built on first use and then reused, each under this object's
 * lock. getApplication returns null until onCreate has run.
 */
package com.calbetro.wellet.common;

import android.app.Application;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calbetro.wellet.database.ReadHistory;
import com.calbetro.wellet.utils.PrefsUtils;

import java.util.Locale;

/**
 * Holds what the whole app shares: preferences, the Volley queue, the database and the language.
 */
public class WelletApplication extends Application {

	/**
	 * Set in onCreate; null before that.
	 */
	private static WelletApplication application;

	private PrefsUtils sharedPreferencesHelper;

	private RequestQueue requestQueue;

	private SQLiteDatabase sqlDb;

	public static WelletApplication getApplication() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything reached from the rest of onCreate can already call
		// getApplication.
		application = this;
		sharedPreferencesHelper = new PrefsUtils(this);
		// A language picked on the Language screen holds from the start.
		String language = sharedPreferencesHelper.getString(SharedPreConstant.LANGUAGE, null);
		if (language != null) {
			changeLang(language);
		}
	}

	public PrefsUtils getSharedPreferencesHelper() {
		return sharedPreferencesHelper;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	public synchronized SQLiteDatabase getSqlDb() {
		if (sqlDb == null) {
			// A version-1 database whose only table is read_history. It is opened writable once
			// and kept open for the process.
			sqlDb = new SQLiteOpenHelper(this, "wellet.db", null, 1) {

				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL(ReadHistory.CREATE_TABLE);
				}

				// Empty, so raising the version number would leave existing tables unchanged.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
		}
		return sqlDb;
	}

	/**
	 * The language code the user picked, such as "en", else the device's.
	 */
	public String getLocale() {
		return sharedPreferencesHelper.getString(SharedPreConstant.LANGUAGE, Locale.getDefault().getLanguage());
	}

	public void changeLang(String language) {
		// apply writes in the background; the resources below are updated right away.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString(SharedPreConstant.LANGUAGE, language).apply();
		// Copies the current configuration so that only the locale changes. Text loaded before
		// this call keeps its old language until it is loaded again.
		Configuration config = new Configuration(getResources().getConfiguration());
		config.setLocale(new Locale(language));
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
}
