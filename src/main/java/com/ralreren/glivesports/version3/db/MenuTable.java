/*
 * A single create statement serves both a fresh install and an upgrade from a database older than
 * version 3. onUpgrade runs nothing for versions 3 and up.
 */
package com.ralreren.glivesports.version3.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The channel menu rows MenuServiceImpl keeps through MenuProvider: parents (menu_uid "0"),
 * channels (menu_uid "1") and favourite channels (menu_uid set to a tag id).
 */
public class MenuTable {

    public static final String TABLE_NAME = "menu";

    /**
     * _id is a TEXT primary key, so a second row with the same id is rejected. favourite_index
     * defaults to 99999999, so rows never given an index sort after ordered favourites in an
     * ascending sort.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "("
            + "_id TEXT PRIMARY KEY, menu_id TEXT, menu_type TEXT, menu_h5url TEXT, menu_name TEXT, "
            + "menu_parent_id TEXT DEFAULT '0', server_index INTEGER, time_stamp TEXT, menu_uid TEXT, "
            + "menu_index TEXT, menu_level TEXT, menu_is_new TEXT, menu_is_hot TEXT, menu_order INTEGER, "
            + "menu_is_match TEXT, menu_is_recommend TEXT, menu_is_toplist TEXT, menu_cid TEXT, "
            + "menu_is_suggesest TEXT, menu_imageUrl TEXT, menu_force_order TEXT, menu_force_type TEXT, "
            + "menu_favourite TEXT DEFAULT '0', favourite_index INTEGER DEFAULT 99999999, tags_desc TEXT, "
            + "menu_hasForceRecomended TEXT DEFAULT '0' );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases below version 3 get the table here.
        if (oldVersion < 3) {
            db.execSQL(DATABASE_CREATE);
        }
    }
}
