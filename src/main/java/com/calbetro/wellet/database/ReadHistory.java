/*
 * Records, per user, which measurement sequences have been shown, in the read_history table; the
 * two-column key allows each pair only once.
 */
package com.calbetro.wellet.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Which measurements a user has already seen.
 */
public class ReadHistory {

	/**
	 * Run by the database helper when the file is first created.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE read_history (user_seq TEXT NOT NULL, "
			+ "measurement_seq INTEGER NOT NULL, PRIMARY KEY (user_seq, measurement_seq))";

	private SQLiteDatabase db;

	/**
	 * Stored as text, so callers pass the number as a string; every query is limited to this user.
	 */
	private String user_seq;

	public ReadHistory(SQLiteDatabase db, String user_seq) {
		this.db = db;
		this.user_seq = user_seq;
	}

	public boolean isRead(long measurement_seq) {
		Cursor cursor = db.rawQuery("SELECT 1 FROM read_history WHERE user_seq = ? AND measurement_seq = ?",
				new String[] { user_seq, String.valueOf(measurement_seq) });
		try {
			// True when at least one row matches. The cursor is closed even if moveToFirst throws.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void setRead(long measurement_seq) {
		// OR IGNORE makes a repeated call do nothing instead of failing on the primary key.
		db.execSQL("INSERT OR IGNORE INTO read_history (user_seq, measurement_seq) VALUES (?, ?)",
				new Object[] { user_seq, measurement_seq });
	}
}
