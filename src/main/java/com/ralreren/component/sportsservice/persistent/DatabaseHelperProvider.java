package com.ralreren.component.sportsservice.persistent;

import android.content.Context;

import com.j256.ormlite.android.apptools.a;

public class DatabaseHelperProvider {
    private DatabaseHelper databaseHelper = null;

    /**
     * The helper is looked up only on the first call. Later calls ignore the context they are
     * given.
     */
    public DatabaseHelper getDatabaseHelper(Context context) {
        if (null == databaseHelper) {
            databaseHelper = a.a(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }
}
