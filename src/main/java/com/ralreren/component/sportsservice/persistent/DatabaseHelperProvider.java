/*
 * Hands out the ORMLite-managed DatabaseHelper, fetching it from OpenHelperManager on the first
 * call and caching it in this instance.
 */
package com.ralreren.component.sportsservice.persistent;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseHelperProvider {
    private DatabaseHelper databaseHelper = null;

    /**
     * The context is used only on the first call. Later calls return the cached helper whatever
     * context they pass.
     */
    public DatabaseHelper getDatabaseHelper(Context context) {
        if (null == databaseHelper) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }
}
