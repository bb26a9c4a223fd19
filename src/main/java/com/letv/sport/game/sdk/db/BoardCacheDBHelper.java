/*
 * Defines the boardcache table and hands out one writable SQLiteDatabase for the whole process.
 * getInstance opens it lazily through this helper, using double-checked locking on the volatile
 * field so that concurrent first calls open it only once. The context passed on later calls is
 * ignored. onCreate builds the table with column names matching BoardCacheColumns.
 */
package com.letv.sport.game.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class BoardCacheDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "boardcache.db";
    public static final int DB_VERSION = 1;
    public static final String TB_NAME = "boardcache";

    private static volatile SQLiteDatabase mDb = null;

    /**
     * Column names for the table. _ID comes from BaseColumns and is the autoincrement primary key.
     */
    public static interface BoardCacheColumns extends BaseColumns {
        public static final String NAME = "board_name";
        public static final String KEY = "board_key";
        public static final String CONTENT = "board_content";
        public static final String ORDER = "board_order";
        public static final String MD5_CONTENT = "md5_content";
        public static final String TIMESTAMP_CREATE = "board_timestamp_create";
        public static final String TIMESTAMP_LAST_UPDATE = "board_timestamp_last_update";
    }

    public static SQLiteDatabase getInstance(Context context) {
        if (mDb == null) {
            synchronized (BoardCacheDBHelper.class) {
                if (mDb == null) {
                    mDb = new BoardCacheDBHelper(context).getWritableDatabase();
                }
            }
        }
        return mDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must stay in step with BoardCacheColumns, because the DAO reads
        // columns by those constants.
        db.execSQL("create table " + TB_NAME + "(_id integer primary key autoincrement,"
                + "  board_name text" + ",board_key text, board_content text, board_order integer, md5_content text"
                + ", board_timestamp_create integer, board_timestamp_last_update integer)");
    }

    /**
     * Empty, with DB_VERSION at 1, so no migration ever runs. Raising the version without code
     * here leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public BoardCacheDBHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public BoardCacheDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

}
