package com.ralreren.glivesports.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over the competition menu (table competition of DBHelper) that the match tab and the competition screens keep.
 */
public class CompetitionProvider extends TableProvider {

    public static final String AUTHORITY = "com.ralreren.glivesports.competition.competitionprovider";
    private static final String BASE_PATH = "competition";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    public CompetitionProvider() {
        super(AUTHORITY, BASE_PATH, DBHelper.TABLE_COMPETITION, false);
    }

    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        return new DBHelper(context);
    }
}
