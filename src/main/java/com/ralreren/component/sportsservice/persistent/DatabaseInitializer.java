/*
 * Opens a plain SQLite helper on the file "db.sqlite" at schema version 1 with empty create and
 * upgrade hooks, so it creates or opens that file but defines no tables.
 */
package com.ralreren.component.sportsservice.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
public class DatabaseInitializer extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String databasePath = "/data/data/com.ralreren.component.sportsservice/databases/";

    private static String databaseFileName = "db.sqlite";

    private SQLiteDatabase database;

    private final Context context;

    public DatabaseInitializer(Context context) {
        super(context, databaseFileName, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Closes the separately held database handle first, when one was set, and then the helper's
     * own connection.
     */
    @Override
    public synchronized void close() {
        if (database != null) database.close();
        super.close();
    }
}
