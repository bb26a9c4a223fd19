/*
 * Holds the team_focus table's name, column names and create statement, with static hooks for a
 * database helper to call. onCreate executes the create statement, while onUpgrade only logs the
 * old and new versions.
 */
package com.ralreren.glivesports.focus.database;

import android.database.sqlite.SQLiteDatabase;

import com.velnolio.utils.LogUtil;

public class FSSTable {

	public static final String TABLE_NAME = "team_focus";// 球队
	public static final String COLUMN_ENTITY_ID = "entity_id";
	public static final String COLUMN_TEAM_LOGO = "team_logo";
	public static final String COLUMN_TEAM_NAME = "team_name";
	public static final String COLUMN_TEAM_JSON = "team_json";
	/**
	 * entity_id is INTEGER PRIMARY KEY, so it doubles as SQLite's row id and is the value the
	 * provider's id URIs filter on; team_json defaults to an empty string when omitted.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME
			+ "(" + COLUMN_ENTITY_ID + " INTEGER PRIMARY KEY , "

			+ COLUMN_TEAM_LOGO + " TEXT ," + COLUMN_TEAM_NAME
			+ " TEXT ," + COLUMN_TEAM_JSON
			+ " TEXT DEFAULT '');";

	private static final String TAG = FSSTable.class.getSimpleName();

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Logging is the only action here; the schema is left as it is.
		LogUtil.i("focuslog","Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
}
