/*
 * TableProvider is set up with this authority, path and table. createHelper opens DBV3Helper, so
 * the menu rows live in the same database file as the other version-3 tables.
 */
package com.ralreren.glivesports.version3.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ralreren.glivesports.db.TableProvider;

/**
 * Provider over the channel menu rows MenuServiceImpl reads and writes (table MenuTable.TABLE_NAME of DBV3Helper).
 */
public class MenuProvider extends TableProvider {

    public final static String AUTHORITY = "com.ralreren.glivesports.menu.menuprovider";
    private final static String BASE_PATH = "menu";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public MenuProvider() {
        super(AUTHORITY, BASE_PATH, MenuTable.TABLE_NAME, true);
    }

    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        return new DBV3Helper(context);
    }
}
