/*
 * Creates the glivesports database and its three tables on first open: the FSSTable table through
 * its own helper, then rss and competition from the statements here.
 */
package com.ralreren.glivesports.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralreren.glivesports.focus.database.FSSTable;

/**
 * The app's database: focused teams (FSSProvider), subscribed matches (RSSProvider) and the
 * competition menu (CompetitionProvider).
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "glivesports.db";
    /**
     * onUpgrade runs only when this number is raised above the version already on the device.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_RSS = "rss";
    public static final String TABLE_COMPETITION = "competition";

    /**
     * AUTOINCREMENT gives every row a unique _id that SQLite does not reuse after deletes.
     */
    private static final String CREATE_RSS = "create table " + TABLE_RSS + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "episode_id TEXT, "
            + "match_time INTEGER, "
            + "match_status INTEGER, "
            + "match_json TEXT DEFAULT '');";

    /**
     * The DEFAULT clauses fill in competition rows whose inserts leave those columns out.
     */
    private static final String CREATE_COMPETITION = "create table " + TABLE_COMPETITION + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "competition_id TEXT, "
            + "competition_name TEXT, "
            + "competition_parent_id TEXT DEFAULT '0', "
            + "competition_favourite TEXT DEFAULT '0', "
            + "server_index INTEGER DEFAULT 0, "
            + "favourite_index INTEGER DEFAULT 99999999, "
            + "favourite_global_order INTEGER DEFAULT 0, "
            + "child_image_url TEXT, "
            + "time_stamp INTEGER);";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not yet exist, inside the transaction
        // SQLiteOpenHelper opens for it.
        FSSTable.onCreate(db);
        db.execSQL(CREATE_RSS);
        db.execSQL(CREATE_COMPETITION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only FSSTable is told of upgrades; here rss and competition keep their version-1 layout.
        FSSTable.onUpgrade(db, oldVersion, newVersion);
    }
}
