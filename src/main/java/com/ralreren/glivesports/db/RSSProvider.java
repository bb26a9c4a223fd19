package com.ralreren.glivesports.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over the subscribed matches (table rss of DBHelper) that RssServiceImpl, RssService and the rss screens keep.
 */
public class RSSProvider extends TableProvider {

    public static final String AUTHORITY = "com.ralreren.glivesports.rss.rssprovider";
    private static final String BASE_PATH = "rss";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public RSSProvider() {
        super(AUTHORITY, BASE_PATH, DBHelper.TABLE_RSS, false);
    }

    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        return new DBHelper(context);
    }
}
