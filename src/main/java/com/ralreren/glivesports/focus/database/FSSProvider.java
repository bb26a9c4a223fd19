/*
 * Exposes the team_focus table through a content provider. Each call matches its URI against two
 * patterns: the whole table ("fss") or one row by numeric entity id ("fss/#"). It then runs the
 * matching SQLite operation through the helper created in onCreate. Row URIs filter by entity id
 * and join any caller selection with "and". Delete and update always notify observers of the URI,
 * and insert notifies only on success; query cursors watch the same URI, so they see those
 * changes. URIs that match neither pattern throw IllegalArgumentException.
 */
package com.ralreren.glivesports.focus.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.ralreren.glivesports.db.DBHelper;

import java.util.Arrays;
import java.util.HashSet;

public class FSSProvider extends ContentProvider {

	// database
	private DBHelper database;
	public static final String AUTHORITY = "com.ralreren.glivesports.focus.fssprovider";
	private static final String BASE_PATH = "fss";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + BASE_PATH);

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/focus";
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/focus";

	private static final int MATCHS = 10;
	private static final int MATCH_ID = 20;

	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(AUTHORITY, BASE_PATH, MATCHS);
		// "#" matches digits only, so "fss/abc" yields NO_MATCH and lands in each method's
		// exception branch.
		sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", MATCH_ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		int rowsDeleted = 0;
		switch (uriType) {
		case MATCHS:
			rowsDeleted = sqlDB.delete(FSSTable.TABLE_NAME, selection,
					selectionArgs);
			break;
		case MATCH_ID:
			// The segment is the digits matched by "#", e.g. fss/42 gives "42" and the filter
			// entity_id=42.
			String id = uri.getLastPathSegment();
			// With no caller selection the id filter stands alone with no arguments; otherwise the
			// caller's clause is appended after "and" and selectionArgs bind only its
			// placeholders.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = sqlDB.delete(FSSTable.TABLE_NAME,
						FSSTable.COLUMN_ENTITY_ID + "=" + id, null);
			} else {
				rowsDeleted = sqlDB.delete(FSSTable.TABLE_NAME,
						FSSTable.COLUMN_ENTITY_ID + "=" + id + " and "
								+ selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when zero rows were deleted.
		if (getContext() != null && getContext().getContentResolver() != null)
			getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		case MATCHS:
			return CONTENT_TYPE;
		case MATCH_ID:
			return CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = database.getWritableDatabase();
		long id = 0;
		switch (uriType) {
		case MATCHS:
			// SQLiteDatabase.insert returns -1 on failure, which skips the notification below.
			id = sqlDB.insert(FSSTable.TABLE_NAME, null, values);
			if (id != -1 && getContext() != null
					&& getContext().getContentResolver() != null)
				getContext().getContentResolver().notifyChange(uri, null);
			// The returned Uri is relative, built from base path and row id, e.g. "fss/42", or
			// "fss/-1" after a failed insert.
			return Uri.parse(BASE_PATH + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// The default implementation calls insert once per ContentValues, so each row gets its own
		// notification.
		return super.bulkInsert(uri, values);
	}

	@Override
	public boolean onCreate() {
		// Every other method reads this field, so none can run before this assignment.
		database = new DBHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Projection is checked before any SQL is built; a null projection passes and selects
		// every column.
		checkColumns(projection);
		queryBuilder.setTables(FSSTable.TABLE_NAME);
		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case MATCHS:
			break;
		case MATCH_ID:
			// The builder ANDs this appended id filter with any caller selection at query time.
			queryBuilder.appendWhere(FSSTable.COLUMN_ENTITY_ID + "="
					+ uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		// make sure that potential listeners are getting notified
		if (getContext() != null && getContext().getContentResolver() != null)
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
		case MATCHS:
			rowsUpdated = sqlDB.update(FSSTable.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case MATCH_ID:
			// Same id-plus-selection combination as in delete, applied to an update.
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = sqlDB.update(FSSTable.TABLE_NAME, values,
						FSSTable.COLUMN_ENTITY_ID + "=" + id, null);
			} else {
				rowsUpdated = sqlDB.update(FSSTable.TABLE_NAME, values,
						FSSTable.COLUMN_ENTITY_ID + "=" + id + " and "
								+ selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		if (getContext() != null && getContext().getContentResolver() != null)
			getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	private void checkColumns(String[] projection) {
		// Only these three columns may be requested; team_json is absent, so asking for it throws.
		String[] available = { FSSTable.COLUMN_ENTITY_ID,
				FSSTable.COLUMN_TEAM_NAME, FSSTable.COLUMN_TEAM_LOGO };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Duplicates collapse in the sets, so the check is membership only, e.g.
			// {"entity_id","team_json"} fails on team_json.
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						"Unknown columns in projection");
			}
		}
	}
}
