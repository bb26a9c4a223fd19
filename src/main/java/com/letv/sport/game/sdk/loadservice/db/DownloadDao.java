/*
 * SQLite store of download records keyed by gameid, shared through one process-wide open helper.
 * save inserts a new row or updates the existing one, and each update method changes one column of
 * one game's row. Every read goes through query, which maps rows back to Downloader objects in
 * insertion order. The undownloader column splits finished rows (5) from unfinished ones for the
 * list and cleanup methods. Writes synchronize on the DAO object, so two DAO objects don't block
 * each other, though they share the database.
 */
package com.letv.sport.game.sdk.loadservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.sport.game.sdk.loadservice.model.Downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records, one row a game.
 */
public class DownloadDao {

	private static final String DB_NAME = "sport_game_download.db";
	private static final String TABLE = "download_info";

	private static final String GAMEID = "gameid";
	private static final String APP_NAME = "app_name";
	private static final String URL = "url";
	private static final String FILE_NAME = "file_name";
	private static final String SAVED_PATH = "saved_path";
	private static final String IMAGE_PATH = "game_imagepath";
	private static final String VERSION = "game_version";
	private static final String PACKAGE_NAME = "game_packagename";
	private static final String STATUS = "status";
	private static final String UNDOWNLOADER = "undownloader";
	private static final String PERCENT = "percent";
	private static final String CURRENT_SIZE = "current_size";
	private static final String TOTAL_SIZE = "total_size";

	/** undownloader value of a finished download */
	private static final int COMPLETE = 5;

	private static class Helper extends SQLiteOpenHelper {
		/**
		 * Built from the application context, so a single helper serves every DAO in the process.
		 */
		private static Helper instance;

		static synchronized Helper get(Context context) {
			if (instance == null) {
				instance = new Helper(context.getApplicationContext());
			}
			return instance;
		}

		private Helper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// gameid is UNIQUE, so a second insert for the same game is rejected, and save updates
			// instead. New rows default to status 0 and undownloader 6, which is not complete.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ GAMEID + " TEXT UNIQUE, " + APP_NAME + " TEXT, " + URL + " TEXT, "
					+ FILE_NAME + " TEXT, " + SAVED_PATH + " TEXT, " + IMAGE_PATH + " TEXT, "
					+ VERSION + " TEXT, " + PACKAGE_NAME + " TEXT, " + STATUS + " INTEGER DEFAULT 0, "
					+ UNDOWNLOADER + " INTEGER DEFAULT 6, " + PERCENT + " INTEGER DEFAULT 0, "
					+ CURRENT_SIZE + " INTEGER DEFAULT 0, " + TOTAL_SIZE + " INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final Helper helper;

	public DownloadDao(Context context) {
		helper = Helper.get(context);
	}

	/** Stores the record; a game that has one already gets the given values written over it. */
	public synchronized void save(Downloader d) {
		// Only non-null strings and a positive total size are written, so an update never blanks a
		// column with null or 0.
		ContentValues values = new ContentValues();
		values.put(GAMEID, d.getGameid());
		putIfSet(values, APP_NAME, d.getAppName());
		putIfSet(values, URL, d.getUrl());
		putIfSet(values, FILE_NAME, d.getFileName());
		putIfSet(values, SAVED_PATH, d.getSavedPath());
		putIfSet(values, IMAGE_PATH, d.getGame_imagepath());
		putIfSet(values, VERSION, d.getGame_version());
		putIfSet(values, PACKAGE_NAME, d.getGame_packageName());
		if (d.getTotalSize() > 0) {
			values.put(TOTAL_SIZE, d.getTotalSize());
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// The existence check and the write run under the same lock, so two saves on this DAO
		// can't both insert.
		if (getDownloaderByGameId(d.getGameid()) != null) {
			db.update(TABLE, values, GAMEID + "=?", new String[] { d.getGameid() });
		} else {
			// Progress fields are written only on insert. An existing row keeps its status,
			// undownloader, percent and current size, which change only through the update
			// methods.
			values.put(STATUS, d.getStatus());
			values.put(UNDOWNLOADER, d.getUndownloader());
			values.put(PERCENT, d.getPercent());
			values.put(CURRENT_SIZE, d.getCurrentSize());
			db.insert(TABLE, null, values);
		}
	}

	private static void putIfSet(ContentValues values, String column, String value) {
		if (value != null) {
			values.put(column, value);
		}
	}

	/**
	 * A null id returns null without a query; since gameid is unique, at most one row matches.
	 */
	public Downloader getDownloaderByGameId(String gameid) {
		if (gameid == null) {
			return null;
		}
		List<Downloader> list = query(GAMEID + "=?", new String[] { gameid });
		return list.isEmpty() ? null : list.get(0);
	}

	/** The finished downloads. */
	public List<Downloader> get_all_complete() {
		return query(UNDOWNLOADER + "=?", new String[] { String.valueOf(COMPLETE) });
	}

	/** The downloads not finished yet. */
	public List<Downloader> get_all_uncomplete() {
		// Uses <>, so every row whose undownloader is not 5, the default 6 included, counts as
		// unfinished.
		return query(UNDOWNLOADER + "<>?", new String[] { String.valueOf(COMPLETE) });
	}

	/** 0 when the game has no record. */
	public int getStatusBygameid(String gameid) {
		Downloader d = getDownloaderByGameId(gameid);
		return d == null ? 0 : d.getStatus();
	}

	/**
	 * Also 0 when the game has no record.
	 */
	public int getPercentBygameid(String gameid) {
		Downloader d = getDownloaderByGameId(gameid);
		return d == null ? 0 : d.getPercent();
	}

	public void updateStatusBygameid(String gameid, int status) {
		update(gameid, STATUS, status);
	}

	public void updateUndownloaderBygameid(String gameid, int undownloader) {
		update(gameid, UNDOWNLOADER, undownloader);
	}

	public void updatePercentBygameid(String gameid, int percent) {
		update(gameid, PERCENT, percent);
	}

	public void updateCurrentSizeBygameid(String gameid, long size) {
		update(gameid, CURRENT_SIZE, size);
	}

	public void updateTotalSizeBygameid(String gameid, long size) {
		update(gameid, TOTAL_SIZE, size);
	}

	public synchronized void deleteBygameid(String gameid) {
		if (gameid != null) {
			helper.getWritableDatabase().delete(TABLE, GAMEID + "=?", new String[] { gameid });
		}
	}

	public synchronized void deleteAllCompletedRecord() {
		helper.getWritableDatabase().delete(TABLE, UNDOWNLOADER + "=?", new String[] { String.valueOf(COMPLETE) });
	}

	/**
	 * A null id, or an id with no row, changes nothing. Int values widen to long.
	 */
	private synchronized void update(String gameid, String column, long value) {
		if (gameid == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(column, value);
		helper.getWritableDatabase().update(TABLE, values, GAMEID + "=?", new String[] { gameid });
	}

	private synchronized List<Downloader> query(String selection, String[] args) {
		List<Downloader> result = new ArrayList<Downloader>();
		// Null columns select them all, and sorting by _id gives insertion order.
		// getColumnIndexOrThrow throws if the table lacks a column.
		Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				Downloader d = new Downloader();
				d.setGameid(c.getString(c.getColumnIndexOrThrow(GAMEID)));
				d.setAppName(c.getString(c.getColumnIndexOrThrow(APP_NAME)));
				d.setUrl(c.getString(c.getColumnIndexOrThrow(URL)));
				d.setFileName(c.getString(c.getColumnIndexOrThrow(FILE_NAME)));
				d.setSavedPath(c.getString(c.getColumnIndexOrThrow(SAVED_PATH)));
				d.setGame_imagepath(c.getString(c.getColumnIndexOrThrow(IMAGE_PATH)));
				d.setGame_version(c.getString(c.getColumnIndexOrThrow(VERSION)));
				d.setGame_packageName(c.getString(c.getColumnIndexOrThrow(PACKAGE_NAME)));
				d.setStatus(c.getInt(c.getColumnIndexOrThrow(STATUS)));
				d.setUndownloader(c.getInt(c.getColumnIndexOrThrow(UNDOWNLOADER)));
				d.setPercent(c.getInt(c.getColumnIndexOrThrow(PERCENT)));
				d.setCurrentSize(c.getLong(c.getColumnIndexOrThrow(CURRENT_SIZE)));
				d.setTotalSize(c.getLong(c.getColumnIndexOrThrow(TOTAL_SIZE)));
				result.add(d);
			}
		} finally {
			// Closed in finally so that a mapping failure does not leave the cursor open.
			c.close();
		}
		return result;
	}
}
