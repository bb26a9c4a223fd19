/*
 * Serves the v_history table through a ContentProvider, where the bare vhistory path addresses the
 * whole table and vhistory/<number> addresses the rows whose version_code equals that number. Each
 * call matches the Uri with the static UriMatcher, gets a database from the DBV3Helper built in
 * onCreate, and runs its SQL on VersionHistoryTable.TABLE_NAME. Delete, insert and update then
 * notify observers of the same Uri. A query first checks the projection against the table's five
 * columns and registers its cursor for notifications on its Uri, so a write through this provider
 * to that Uri can refresh it.
 */
package com.ralreren.glivesports.version3.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public class VersionHistoryProvider extends ContentProvider {

	public final static String AUTHORITY = "com.ralreren.glivesports.vhistory.vhistoryprovider";
	private final static String BASE_PATH = "vhistory";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + BASE_PATH);

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/historys";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/history";

	// database
	private DBV3Helper database;
	// used for the UriMatcher
	private static final int VersionHistoryS = 10;
	private static final int VersionHistory_ID = 20;

	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, BASE_PATH, VersionHistoryS);
		// "#" matches only a segment of digits, so a Uri such as vhistory/abc gets NO_MATCH and
		// each method throws IllegalArgumentException.
		sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", VersionHistory_ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsDeleted = 0;
		switch (uriType) {
		case VersionHistoryS:
			rowsDeleted = sqlDB.delete(VersionHistoryTable.TABLE_NAME,
					selection, selectionArgs);
			break;
		case VersionHistory_ID:
			// The id goes straight into the WHERE text; a caller's selection is joined with "and",
			// and selectionArgs fill only the placeholders in that selection. For example,
			// vhistory/12 with "pcode=?" gives "version_code=12 and pcode=?".
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(VersionHistoryTable.TABLE_NAME,
						VersionHistoryTable.COLUMN_VERSION_CODE + "=" + id,
						null);
			} else {
				rowsDeleted = sqlDB.delete(VersionHistoryTable.TABLE_NAME,
						VersionHistoryTable.COLUMN_VERSION_CODE + "=" + id
								+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		case VersionHistoryS:
			return CONTENT_TYPE;
		case VersionHistory_ID:
			return CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		switch (uriType) {
		case VersionHistoryS:
			// replace removes any row with the same version_code before it inserts, and returns
			// the new rowid, or -1 on error.
			long id = sqlDB.replace(VersionHistoryTable.TABLE_NAME, null,
					values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned Uri is the relative "vhistory/<rowid>", built from the rowid and not
			// from version_code.
			return Uri.parse(BASE_PATH + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// The default ContentProvider bulkInsert calls insert once per value, so each row does its
		// own replace and its own notification.
		return super.bulkInsert(uri, values);
	}

	@Override
	public boolean onCreate() {
		database = new DBV3Helper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// check if the caller has requested a column which does not exists
		checkColumns(projection);
		// Set the table
		queryBuilder.setTables(VersionHistoryTable.TABLE_NAME);
		// For an item Uri, SQLiteQueryBuilder ANDs the appended version_code test with the
		// caller's selection.
		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case VersionHistoryS:
			break;
		case VersionHistory_ID:
			// adding the ID to the original query
			queryBuilder.appendWhere(VersionHistoryTable.COLUMN_VERSION_CODE
					+ "=" + uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		// The cursor watches the Uri it was asked for, so a notification on that exact Uri tells
		// its observers to reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsUpdated = 0;
		switch (uriType) {
		case VersionHistoryS:
			rowsUpdated = sqlDB.update(VersionHistoryTable.TABLE_NAME, values,
					selection, selectionArgs);
			break;
		case VersionHistory_ID:
			String id = uri.getLastPathSegment();
			// The same rules as in delete apply: the path id alone, or the path id joined to the
			// caller's selection with "and".
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(VersionHistoryTable.TABLE_NAME,
						values, VersionHistoryTable.COLUMN_VERSION_CODE + "="
								+ id, null);
			} else {
				rowsUpdated = sqlDB.update(VersionHistoryTable.TABLE_NAME,
						values, VersionHistoryTable.COLUMN_VERSION_CODE + "="
								+ id + " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * A null projection passes and returns every column. Repeated names collapse in the set, and
	 * any name outside the five listed columns throws before the query runs.
	 */
	private void checkColumns(String[] projection) {
		String[] available = { VersionHistoryTable.COLUMN_VERSION_CODE,
				VersionHistoryTable.COLUMN_VERSION_NAME,
				VersionHistoryTable.COLUMN_CHANNEL_NAME,
				VersionHistoryTable.COLUMN_P_CODE,
				VersionHistoryTable.COLUMN_TIME };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						"Unknown columns in projection");
			}
		}
	}
}
