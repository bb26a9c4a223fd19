/*
 * Saves and reads one string per key in a single private SharedPreferences file, so later requests
 * can reuse a value saved earlier.
 */
package com.velnolio.requestdata;

import android.content.Context;
import android.content.SharedPreferences;

public class LastModified {
    private static final String LAST_MODIFIED_SP="last_request_modified_sp";
    public static void saveLastModified(Context context, String url,String lastModified){
        SharedPreferences sp=context.getSharedPreferences(LAST_MODIFIED_SP,
                Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor edit=sp.edit();
        edit.putString(url,lastModified);
        edit.apply();
    }
    public static String getLastModified(Context context, String url){
        SharedPreferences sp=context.getSharedPreferences(LAST_MODIFIED_SP, Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved under this key.
        return sp.getString(url,"");
    }

}
