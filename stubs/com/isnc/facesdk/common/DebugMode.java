// Stand-in for the SuperID face sign-in SDK (com.isnc.facesdk): its debug log.
package com.isnc.facesdk.common;

import android.util.Log;

public class DebugMode {

    public static void debug(String message) {
        Log.d("SuperID", message);
    }
}
