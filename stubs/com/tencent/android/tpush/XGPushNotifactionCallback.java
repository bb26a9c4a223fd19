// Stand-in for XG push (com.tencent.android.tpush): handles an incoming notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
