/*
 * Serves one SQLite table through a content provider. Subclasses pass the authority, path, table
 * and replace flag to the constructor and build the helper in createHelper, which onCreate calls
 * once. Each entry point first checks the Uri against the single registered path. It then runs the
 * matching SQLiteDatabase call on the whole table with the caller's selection. Queries register
 * the request Uri for change notification, so the notifyChange calls that writes make on that Uri
 * reach any cursor a caller holds.
 */
package com.ralreren.glivesports.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over one table of a SQLiteOpenHelper at content://AUTHORITY/PATH; the app's providers each name theirs.
 * With replace, an insert replaces a row of the same key and every write notifies; without it, only writes that changed a row do.
 */
public abstract class TableProvider extends ContentProvider {

    /**
     * Match code for the one registered path. Any other Uri, including one with an id appended,
     * gets NO_MATCH (-1) and fails check.
     */
    private static final int ROWS = 10;

    private final String basePath;
    private final String table;
    private final boolean replace;
    private final Uri contentUri;
    private final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate, which the platform runs before it dispatches the other calls.
     */
    private SQLiteOpenHelper database;

    protected TableProvider(String authority, String basePath, String table, boolean replace) {
        this.basePath = basePath;
        this.table = table;
        this.replace = replace;
        // contentUri only builds the Uri that insert returns; matching uses the authority and path
        // registered below.
        this.contentUri = Uri.parse("content://" + authority + "/" + basePath);
        sURIMatcher.addURI(authority, basePath, ROWS);
    }

    protected abstract SQLiteOpenHelper createHelper(Context context);

    @Override
    public boolean onCreate() {
        database = createHelper(getContext());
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
        // groupBy and having are passed as null, so callers can't group rows through this
        // provider.
        Cursor cursor = database.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        check(uri);
        return "vnd.android.cursor.dir/" + basePath;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = replace ? database.getWritableDatabase().replace(table, null, values)
                : database.getWritableDatabase().insert(table, null, values);
        // With replace, the change is announced even when the returned id is -1.
        if (replace || id != -1) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // A failed insert ends in "-1", which the callers check.
        return Uri.withAppendedPath(contentUri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int count = database.getWritableDatabase().delete(table, selection, selectionArgs);
        // Unlike insert and update, a delete notifies even when it removed no rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int count = database.getWritableDatabase().update(table, values, selection, selectionArgs);
        if (replace || count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
