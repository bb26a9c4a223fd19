// Stand-in for XG push (com.tencent.android.tpush): its settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
