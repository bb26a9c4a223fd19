// Stand-in for XG push (com.tencent.android.tpush): no push service here, so registration fails.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, -1, "no push service here");
        }
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }
}
