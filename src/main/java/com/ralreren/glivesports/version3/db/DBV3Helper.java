/*
 * On a fresh install, onCreate builds all three tables. On a version bump, onUpgrade passes the
 * old and new versions to each table in the same order, so each one applies only its own steps.
 */
package com.ralreren.glivesports.version3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The version-3 database: channel menu, stored recommended news and installed-version history.
 * Version 5 is the last step RecommendNewsTable knows.
 */
public class DBV3Helper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sports_v3.db";
    /**
     * Raising this number runs onUpgrade on existing installs, so every table's onUpgrade must
     * cover the new step.
     */
    private static final int DATABASE_VERSION = 5;

    public DBV3Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MenuTable.onCreate(db);
        RecommendNewsTable.onCreate(db);
        VersionHistoryTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MenuTable.onUpgrade(db, oldVersion, newVersion);
        RecommendNewsTable.onUpgrade(db, oldVersion, newVersion);
        VersionHistoryTable.onUpgrade(db, oldVersion, newVersion);
    }
}
