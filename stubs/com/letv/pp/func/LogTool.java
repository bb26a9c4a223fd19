// Stand-in for the CDE SDK's logger (served by no registry): formats and writes to the Android log.
package com.letv.pp.func;

import android.util.Log;

public class LogTool {

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
