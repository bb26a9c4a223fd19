/*
 * Holds the schema of the recommend_news SQLite table and the static steps that create it or bring
 * it up to date, with no instance state. A fresh create runs the base CREATE TABLE and then both
 * ALTER steps, so it ends with the same columns as a database migrated to version 5. onUpgrade
 * chooses its steps by newVersion and uses oldVersion to skip the steps a database already has.
 */
package com.ralreren.glivesports.version3.db;

import android.database.sqlite.SQLiteDatabase;

import com.velnolio.utils.LogUtil;

public class RecommendNewsTable {

	private static final String TAG = RecommendNewsTable.class.getSimpleName();

	public static final String TABLE_NAME = "recommend_news";

	public static final String COLUMN_MENU_ID = "news_id";
	public static final String COLUMN_MENU_NAME = "news_name";
	public static final String COLUMN_MENU_TIME = "create_time";
	public static final String COLUMN_MENU_IMAGE_URL = "image_url";
	public static final String COLUMN_MENU_IMAGE_SIZE = "image_size";
	public static final String COLUMN_MENU_NEWSTYPE = "news_type";
	public static final String COLUMN_MENU_GALLERY_IMG1 = "gallery_img1";
	public static final String COLUMN_MENU_GALLERY_IMG2 = "gallery_img2";
	public static final String COLUMN_MENU_GALLERY_IMG3 = "gallery_img3";
	public static final String COLUMN_MENU_FEED_NAME = "feed_name";
	public static final String COLUMN_MENU_FEED_URL = "feed_url";
	public static final String COLUMN_MENU_FEED_ID = "feed_id";
	public static final String COLUMN_MENU_FEED_CONTENT = "feed_content";
	public static final String COLUMN_MENU_H5URL = "h5Url";
	public static final String COLUMN_MENU_GROUP_ID = "group_id";
	public static final String COLUMN_MENU_ADTITLE = "adTitle";
	public static final String COLUMN_MENU_ORDER = "news_order";
	public static final String COLUMN_MENU_ISREAD = "news_isRead";
	public static final String COLUMN_MENU_CONTENTTYPE = "content_type";
	public static final String COLUMN_MENU_USER_ID = "user_id";
	/**
	 * This column and recId are not in DATABASE_CREATE; updateVersion4 and updateVersion5 add them
	 * with ALTER TABLE.
	 */
	public static final String COLUMN_MENU_STORETIME = "stroeTime";
	public static final String COLUMN_MENU_RECID = "recId";

	/**
	 * news_id is the text primary key, and news_order and content_type are NOT NULL, so an insert
	 * without them fails; news_isRead defaults to the string '0'.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME
			+ "(" + COLUMN_MENU_ID + " TEXT PRIMARY KEY,  " + COLUMN_MENU_ORDER
			+ " TEXT NOT NULL, " + COLUMN_MENU_CONTENTTYPE + " TEXT NOT NULL, "
			+ COLUMN_MENU_TIME + " TEXT, " + COLUMN_MENU_NEWSTYPE + " TEXT, "
			+ COLUMN_MENU_NAME + " TEXT, " + COLUMN_MENU_IMAGE_URL
			+ " TEXT, " + COLUMN_MENU_IMAGE_SIZE + " TEXT, "
			+ COLUMN_MENU_GALLERY_IMG1 + " TEXT, " + COLUMN_MENU_GALLERY_IMG2
			+ " TEXT, " + COLUMN_MENU_GALLERY_IMG3 + " TEXT, "
			+ COLUMN_MENU_FEED_NAME + " TEXT, " + COLUMN_MENU_FEED_URL
			+ " TEXT, " + COLUMN_MENU_FEED_ID + " TEXT, "
			+ COLUMN_MENU_FEED_CONTENT + " TEXT, " + COLUMN_MENU_H5URL
			+ " TEXT, " + COLUMN_MENU_GROUP_ID + " TEXT, "
			+ COLUMN_MENU_ADTITLE + " TEXT, " + COLUMN_MENU_USER_ID
			+ " TEXT, " + COLUMN_MENU_ISREAD + " TEXT DEFAULT '0' );";

	public static void onCreate(SQLiteDatabase database) {
		LogUtil.i(TAG, "onCreate before\n" + DATABASE_CREATE);
		database.execSQL(DATABASE_CREATE);
		// The ALTERs need the table, so they run after the CREATE; SQLite rejects adding a column
		// that already exists, so each step may run only once per database.
		updateVersion4(database);
		updateVersion5(database);
		LogUtil.i(TAG, "onCreate end\n");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		LogUtil.i(TAG, "onUpgrade before " + ":::oldVersion:::" + oldVersion
				+ ":::newVersion:::" + newVersion);
		// For example, old 3 and new 5 skip the CREATE, run updateVersion4 because 3 < 4, then
		// updateVersion5; old 4 and new 5 run only updateVersion5. Case 3 runs the CREATE whatever
		// oldVersion is, and any newVersion other than 3, 4 or 5 changes nothing.
		switch (newVersion) {
		case 3:
			LogUtil.i(TAG, "onCreate before\n" + DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE);
			LogUtil.i(TAG, "onCreate end\n");
			break;
		case 4:
			if (oldVersion < 3) {
				db.execSQL(DATABASE_CREATE);
			}
			updateVersion4(db);
			break;
		case 5:
			if (oldVersion < 3) {
				db.execSQL(DATABASE_CREATE);
			}
			if (oldVersion < 4) {
				updateVersion4(db);
			}
			updateVersion5(db);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the nullable stroeTime text column; existing rows get NULL there.
	 */
	private static void updateVersion4(SQLiteDatabase db) {
		LogUtil.i(TAG, "recommend_updateVersion4");
		db.execSQL("ALTER TABLE recommend_news ADD COLUMN " + COLUMN_MENU_STORETIME + " TEXT;");
	}

	/**
	 * Adds the nullable recId text column; existing rows get NULL there.
	 */
	private static void updateVersion5(SQLiteDatabase db) {
		LogUtil.i(TAG, "recommend_updateVersion5");
		db.execSQL("ALTER TABLE recommend_news ADD COLUMN " + COLUMN_MENU_RECID + " TEXT;");
	}
}
