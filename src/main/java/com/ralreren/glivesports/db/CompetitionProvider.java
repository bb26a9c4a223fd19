package com.ralreren.glivesports.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider over the competition menu (table competition of DBHelper) that the match tab and the competition screens keep.
 */
public class CompetitionProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ralreren.glivesports.competition.competitionprovider";
    private static final String BASE_PATH = "competition";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    private static final int ROWS = 10;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH, ROWS);
    }

    private DBHelper database;

    @Override
    public boolean onCreate() {
        database = new DBHelper(getContext());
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
        Cursor cursor = database.getReadableDatabase().query(DBHelper.TABLE_COMPETITION, projection, selection, selectionArgs, null, null, sortOrder);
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
        long id = database.getWritableDatabase().insert(DBHelper.TABLE_COMPETITION, null, values);
        if (id != -1) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // A failed insert ends in "-1", which the callers check.
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int count = database.getWritableDatabase().delete(DBHelper.TABLE_COMPETITION, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int count = database.getWritableDatabase().update(DBHelper.TABLE_COMPETITION, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
