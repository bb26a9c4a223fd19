/*
 * Exposes the recommended-news table of DBV3Helper as a content provider. It passes TableProvider
 * its authority, path and table name, and createHelper supplies the database helper.
 */
package com.ralreren.glivesports.version3.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ralreren.glivesports.db.TableProvider;

/**
 * Provider over the recommended news RecommendServiceImp keeps for the home feed (table RecommendNewsTable.TABLE_NAME of DBV3Helper).
 */
public class RecommendNewsProvider extends TableProvider {

    public final static String AUTHORITY = "com.ralreren.glivesports.recommend.recommendprovider";
    private final static String BASE_PATH = "recommend";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public RecommendNewsProvider() {
        super(AUTHORITY, BASE_PATH, RecommendNewsTable.TABLE_NAME, true);
    }

    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        // A new DBV3Helper is built each time this is called, over the context given.
        return new DBV3Helper(context);
    }
}
