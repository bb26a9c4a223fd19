/*
 * Defines the v_history table, with one row per version_code, and creates it through static
 * methods that keep no state.
 */
package com.ralreren.glivesports.version3.db;

import android.database.sqlite.SQLiteDatabase;

import com.velnolio.utils.LogUtil;

public class VersionHistoryTable {

	private static final String TAG = VersionHistoryTable.class.getSimpleName();

	public static final String TABLE_NAME = "v_history";

	public static final String COLUMN_VERSION_CODE = "version_code";
	public static final String COLUMN_VERSION_NAME = "version_name";
	public static final String COLUMN_CHANNEL_NAME = "channel_name";
	public static final String COLUMN_P_CODE = "pcode";
	public static final String COLUMN_TIME = "time_stamp";

	/**
	 * version_name, channel_name and pcode are required, and time_stamp defaults to the Unix time
	 * in seconds at insert when no value is given.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME
			+ "(" + COLUMN_VERSION_CODE + " TEXT PRIMARY KEY, "
			+ COLUMN_VERSION_NAME + " TEXT NOT NULL, " + COLUMN_CHANNEL_NAME
			+ " TEXT NOT NULL, " + COLUMN_P_CODE + " TEXT NOT NULL, "
			+ COLUMN_TIME
			+ " INTEGER DEFAULT (strftime('%s','now')) );";

	public static void onCreate(SQLiteDatabase database) {
		LogUtil.i(TAG, "onCreate before\n" + DATABASE_CREATE);
		database.execSQL(DATABASE_CREATE);
		LogUtil.i(TAG, "onCreate end\n");
	}

	/**
	 * The method only logs, so an upgrade leaves v_history and its rows as they are.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		LogUtil.i(TAG, "onUpgrade before " + ":::oldVersion:::" + oldVersion
				+ ":::newVersion:::" + newVersion);
	}

}
