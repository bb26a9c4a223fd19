// Stand-in for the MobSDK (com.mob) that ShareSDK needs: init keeps the application context.
package com.mob;

import android.content.Context;

public class a_2 {

    private static Context context;

    /** init(Context) */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
