/*
 * Maps a formation id to a layout resource id by looking up that name in the app's own package,
 * through the global ClientApplication instance.
 */
package com.ralreren.glivesports.race.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ralreren.glivesports.ClientApplication;

public class RaceUtil {
    public static int getFormationResource(String formationId) {
        Resources resources = ClientApplication.instance.getResources();
        String packageName = ClientApplication.instance.getPackageName();
        // A null or empty id skips the lookup and gives 0. getIdentifier also returns 0 when no
        // layout of that name exists, so callers must treat 0 as "no layout".
        int resourceId = !TextUtils.isEmpty(formationId) ? resources.getIdentifier(formationId, "layout", packageName) : 0;
        return resourceId;
    }
}
