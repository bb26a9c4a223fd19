// Stand-in for the SuperID face sign-in SDK (com.isnc.facesdk): its value cache, kept in shared preferences.
package com.isnc.facesdk.common;

import android.content.Context;

public class Cache {

    public static String getCached(Context context, String key) {
        return context.getSharedPreferences("superid_cache", Context.MODE_PRIVATE).getString(key, "");
    }
}
