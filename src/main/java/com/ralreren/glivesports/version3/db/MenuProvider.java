package com.ralreren.glivesports.version3.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider over the channel menu rows MenuServiceImpl reads and writes (table MenuTable.TABLE_NAME of DBV3Helper).
 */
public class MenuProvider extends ContentProvider {

    public final static String AUTHORITY = "com.ralreren.glivesports.menu.menuprovider";
    private final static String BASE_PATH = "menu";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    private static final int ROWS = 10;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH, ROWS);
    }

    private DBV3Helper database;

    @Override
    public boolean onCreate() {
        database = new DBV3Helper(getContext());
        return true;
    }

    private void check(Uri uri) {
        if (sURIMatcher.match(uri) != ROWS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        Cursor cursor = database.getReadableDatabase().query(MenuTable.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        check(uri);
        return "vnd.android.cursor.dir/" + BASE_PATH;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = database.getWritableDatabase().replace(MenuTable.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int rows = database.getWritableDatabase().delete(MenuTable.TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int rows = database.getWritableDatabase().update(MenuTable.TABLE_NAME, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }
}
