/*
 * Stores image bytes in an SQLite table keyed by address, opening the database lazily through
 * SQLiteOpenHelper. getImage returns the stored bytes or null when the address is absent, and
 * putImage replaces any earlier entry for the same address; both are synchronized on the helper,
 * so calls from several threads run one at a time.
 */
package com.sohu.cyan.android.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cache of the downloaded images of the comment screens (avatars and attachments), by address.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "image_cache";

    public DatabaseHelper(Context context) {
        super(context, "cyan_images.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every cached image and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized byte[] getImage(String url) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "url = ?", new String[]{url},
                null, null, null);
        try {
            // moveToFirst is false when no row matches, which gives null.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void putImage(String url, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", data);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
